/*
 * Builds the tree once in addParts and refills it in fileChanged. addParts reloads the TDE if
 * needed, builds a titled section holding a single-selection tree, wires a TreeViewer to a
 * TDEContentProvider and a plain LabelProvider, then calls fileChanged for the first fill.
 * fileChanged hands the provider the current TDE, uses the root from initialize as viewer input
 * and opens the top levels; a CoreException is logged and the tree keeps its old content.
 */
package com.branerix.ln.studio.apps.ui.multipage;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Read-only page that shows the component's TDE XML as a tree: one node per element, a leaf
 * element as "name = value".
 */
public class TDEPage extends AbstractComponentFormPage {

	private TreeViewer viewer;

	private TDEContentProvider contentProvider;

	public TDEPage(AbstractFourglEditor editor, String id, String title) {
		super(editor, id, title);
	}

	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {
		// Runs before anything reads the TDE, so the section title and the content provider both
		// see the reloaded document.
		checkAndIfNeededReloadTDE();

		setForm(managedForm.getForm());
		setToolkit(managedForm.getToolkit());
		form.setText("TDE Overview");

		Section section = toolkit.createSection(parent, ExpandableComposite.TITLE_BAR);
		section.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		section.setText(getTDE().getTDEPropertiesFile().getFile().getName());

		Composite client = toolkit.createComposite(section);
		client.setLayout(new GridLayout());
		Tree tree = toolkit.createTree(client, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		// Gives the tree a preferred height of 400 pixels inside the filling section.
		gd.heightHint = 400;
		tree.setLayoutData(gd);

		viewer = new TreeViewer(tree);
		contentProvider = new TDEContentProvider(getTDE());
		viewer.setContentProvider(contentProvider);
		viewer.setLabelProvider(new LabelProvider());
		fileChanged();
		section.setClient(client);
	}

	/**
	 * Rebuilds the tree from the TDE's current XML document.
	 */
	@Override
	public void fileChanged() {
		// Skips calls made before addParts has built the viewer or after its control is disposed.
		if (viewer == null || viewer.getControl().isDisposed()) {
			return;
		}
		try {
			// The TDE is passed again so that a TDE object replaced since addParts is picked up.
			contentProvider.setTde(getTDE());
			viewer.setInput(contentProvider.initialize());
			// Expands the first two levels of the new input.
			viewer.expandToLevel(2);
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.OK,
					"Cannot show the TDE: " + e.getMessage(), e));
		}
	}
}
