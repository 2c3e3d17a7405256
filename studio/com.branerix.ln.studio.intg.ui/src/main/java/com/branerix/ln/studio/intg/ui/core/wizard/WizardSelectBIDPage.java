/*
 * Lists the business interface definitions of the wizard's project in a single-selection list and
 * records the chosen one. createControl builds a label above a list viewer and registers the page
 * as the viewer's selection listener. Each time the page is shown, setVisible reloads the list
 * from the project and restores the earlier choice. selectionChanged stores that choice and
 * completes the page, and getBID returns it to the wizard.
 */
package com.branerix.ln.studio.intg.ui.core.wizard;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.explorer.StudioLabelProvider;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;

public class WizardSelectBIDPage extends WizardPage implements ISelectionChangedListener {
	
	/**
	 * Serves as both the outer layout margin and the gap between the label and the list.
	 */
	private static final int MARGIN = 5;
	
	/** The viewer. */
	private ListViewer viewer;
	
	/** The BID. */
	private BusinessInterfaceDefinition bid = null;
	
	public WizardSelectBIDPage() {
		super("selectBID");
		// The page starts incomplete, so only a selection can let the wizard advance.
		setPageComplete(false);
		setTitle(IStudioUIPlugin.getString("WizardSelectBIDPage.SelectBIDTitle"));
		setDescription(IStudioUIPlugin.getString("WizardSelectBIDPage.SelectBIDDesciption"));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.
	 * swt.widgets.Composite)
	 */
	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		FormLayout layout = new FormLayout();
		layout.marginHeight = MARGIN;
		layout.marginWidth = MARGIN;
		container.setLayout(layout);
		setControl(container);
		
		Label label = new Label(container, SWT.LEFT);
		label.setText(IStudioUIPlugin.getString("WizardSelectBIDPage.BIDLabel"));
		FormData formData = new FormData();
		formData.top = new FormAttachment(0, 0);
		formData.left = new FormAttachment(0, 0);
		formData.right = new FormAttachment(100, 0);
		label.setLayoutData(formData);
		
		// SWT.SINGLE allows at most one selected element, so the first element of the selection is
		// the whole choice.
		viewer = new ListViewer(container, SWT.V_SCROLL | SWT.SINGLE | SWT.BORDER);
		viewer.setLabelProvider(new StudioLabelProvider());
		viewer.setContentProvider(new ArrayContentProvider());
		viewer.addSelectionChangedListener(this);
		
		List list = viewer.getList();
		formData = new FormData();
		// The list sits 5 pixels below the label, and its bottom attachment at 100 stretches it to
		// fill the rest of the page.
		formData.top = new FormAttachment(label, MARGIN);
		formData.bottom = new FormAttachment(100, 0);
		formData.left = new FormAttachment(0, 0);
		formData.right = new FormAttachment(100, 0);
		list.setLayoutData(formData);

	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.DialogPage#setVisible(boolean)
	 */
	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			// The cast requires the page to be hosted by a StudioNewResourceWizard; the project is
			// read again on every showing.
			StudioNewResourceWizard wizard = (StudioNewResourceWizard) getWizard();
			IProject project = wizard.getProject();
			EModelObject[] bids = ModelType.BID.getEModelObjects(project);
			viewer.setInput(bids);
			
			// Re-selects the definition kept from an earlier visit and scrolls it into view.
			if (bid != null) {
				viewer.setSelection(new StructuredSelection(bid), true);
			}
			
			// With no definitions, an error is shown and the page stays incomplete; otherwise the
			// error is cleared, and completeness still depends on the selection.
			if (bids.length == 0) {
				setErrorMessage(IStudioUIPlugin.getString("WizardSelectBIDPage.NoBIDFound"));
				setPageComplete(false);
			} else {
				setErrorMessage(null);
			}
		}
		
		super.setVisible(visible);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
	 */
	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		IStructuredSelection selection = (IStructuredSelection) event.getSelection();
		// An empty selection yields null, which makes the page incomplete again.
		bid = (BusinessInterfaceDefinition) selection.getFirstElement();
		setPageComplete(bid != null);
	}
	
	/**
	 * Returns the bid.
	 *
	 * @return the bid
	 */
	public BusinessInterfaceDefinition getBID() {
		return bid;
	}

}
