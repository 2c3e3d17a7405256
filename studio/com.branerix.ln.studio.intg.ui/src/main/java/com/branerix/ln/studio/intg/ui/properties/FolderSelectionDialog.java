package com.branerix.ln.studio.intg.ui.properties;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;

/**
 * Tree dialog for choosing a folder of the project (the model and output folders of the property
 * page). The tree, filters and result handling are those of {@link ElementTreeSelectionDialog}.
 */
public class FolderSelectionDialog extends ElementTreeSelectionDialog {

	/**
	 * Creates the dialog.
	 * 
	 * @param parent the parent shell
	 * @param labelProvider the label provider of the tree
	 * @param contentProvider the content provider of the tree
	 */
	public FolderSelectionDialog(Shell parent, ILabelProvider labelProvider, ITreeContentProvider contentProvider) {
		super(parent, labelProvider, contentProvider);
	}

}
