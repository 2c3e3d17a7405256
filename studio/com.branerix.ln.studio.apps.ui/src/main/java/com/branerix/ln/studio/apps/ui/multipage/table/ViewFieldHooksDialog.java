/*
 * Shows a list dialog of hook functions with a help context attached. The label provider uses a
 * function's name and falls back to toString. The content provider takes an ArrayList of functions
 * as input and falls back to a single "No hooks found" row.
 */
package com.branerix.ln.studio.apps.ui.multipage.table;

import com.branerix.ln.studio.common.core.ast.model.FourglFunction;

import java.util.ArrayList;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ListDialog;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class ViewFieldHooksDialog extends ListDialog {

	class FieldHooksLabelProvider extends LabelProvider {
		public Image getImage(Object element) {
			return null;
		}

		@Override
		public String getText(Object element) {
			if (element instanceof FourglFunction) {
				FourglFunction fd = (FourglFunction) element;
				return fd.getName();
			}
			// Also used for the placeholder string, so the empty case is shown as its own text.
			return element.toString();
		}
	}

	class FieldHooksContentProvider implements IStructuredContentProvider {
		/**
		 * A one-element array holding a message, shown in place of an empty list so the dialog
		 * never appears blank.
		 */
		private final Object[] EMPTY = new String[] { "No hooks found" }; //$NON-NLS-1$

		@Override
		public Object[] getElements(Object a_inputElement) {
			ArrayList<FourglFunction> arr;
			try {
				// Generics are erased, so this cast only checks that the input is an ArrayList and
				// not what it holds; any other input type gives the placeholder.
				arr = (ArrayList<FourglFunction>) a_inputElement;
			} catch (ClassCastException e) {
				return EMPTY;
			}
			return arr.isEmpty() ? EMPTY : arr.toArray();
		}

		public void dispose() {
			// Do nothing
		}

		public void inputChanged(Viewer a_viewer, Object a_oldInput,
				Object a_newInput) {
			// do nothing
		}

	}

	protected ViewFieldHooksDialog(Shell a_parentShell) {
		super(a_parentShell);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// The providers must be set before super.createDialogArea, because ListDialog builds its
		// table viewer there and hands these providers to it.
		setMessage("Select a hook to view its source"); //$NON-NLS-1$
		IStructuredContentProvider fContentProvider = new FieldHooksContentProvider();
		setContentProvider(fContentProvider);

		ILabelProvider lp = new FieldHooksLabelProvider();

		setLabelProvider(lp);

		Composite composite = (Composite) super.createDialogArea(parent);

		// The help context is attached only when the base class returns a composite.
		if (composite != null) {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(composite,
					"com.branerix.ln.studio.apps.help.ViewFieldHooksDialog"); //$NON-NLS-1$
		}
		return composite;

	}
}
