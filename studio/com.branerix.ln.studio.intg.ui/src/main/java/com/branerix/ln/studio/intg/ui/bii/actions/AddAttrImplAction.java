/*
 * Lets the user pick attributes of the component behind a component implementation and adds an
 * attribute implementation for each one picked. calculateEnabled accepts a single selected
 * attribute implementation, or a single attribute implementation list whose parent is a component
 * implementation. run climbs from the selected edit part up to the component implementation and
 * shows a multi-select attribute dialog on its component. The dialog is filtered to eligible
 * attributes that have no implementation yet. run then executes one
 * AddAttributeImplementationCommand per chosen attribute inside a single CompoundCommand.
 */
package com.branerix.ln.studio.intg.ui.bii.actions;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.AddAttributeImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.editparts.AttrImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.AttrImplListEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.CompImplEditPart;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.explorer.ISelectionFilter;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionDialog;

import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Add attribute implementations to a component implementation
 * 
 * 
 */
public class AddAttrImplAction extends StudioSelectionAction {

	/** Id used to register this action to the action registry */
	public static final String ADD_ATTR_IMPL = "com.branerix.ln.studio.intg.ui.bii.AddRelatedAttributeImplementation";

	/**
	 * Create a new instance of {@link AddAttrImplAction}
	 * 
	 * @param part
	 *            The part that displays the selection.
	 */
	public AddAttrImplAction(IWorkbenchPart part) {
		super(part);
		setText(IStudioUIPlugin.getString("AddAttrImplAction.AddRelatedAttrImpl"));
		setId(ADD_ATTR_IMPL);
	}
	
	// -----------------------------------------------------------------------------------
	// Overridden methods
	// -----------------------------------------------------------------------------------

	/**
	 * @see org.eclipse.gef.ui.actions.WorkbenchPartAction#calculateEnabled()
	 */
	@Override
	protected boolean calculateEnabled() {
		if (super.calculateEnabled()) {
			ISelectionProvider selectionProvider = getWorkbenchPart().getSite()
					.getSelectionProvider();

			if (selectionProvider != null
					&& selectionProvider.getSelection() instanceof IStructuredSelection) {
				IStructuredSelection selection = (IStructuredSelection) selectionProvider
						.getSelection();

				
				if (selection.size() == 1) {
					Object selectedEditPart = selection.getFirstElement();
					
					// An attribute implementation is accepted without checking its parents here.
					// run does that check when it climbs to the component implementation, and does
					// nothing if it finds none.
					if(selectedEditPart instanceof AttrImplEditPart) {
						return true;
					}
					
					if (selectedEditPart instanceof AttrImplListEditPart) {
						AttrImplListEditPart part = (AttrImplListEditPart) selectedEditPart;
						
						// A list only counts when it sits directly under a component
						// implementation, which is exactly the edit part run reaches from it in
						// one step.
						if(part.getParent() instanceof CompImplEditPart) {
							return true;
						}
					}
				}				
			}			
		}

		return false;
	}	

	/**
	 * @see org.eclipse.jface.action.IAction#run()
	 */
	@Override
	public void run() {
		ISelectionProvider selectionProvider = getWorkbenchPart().getSite()
			.getSelectionProvider();
		IStructuredSelection selection = (IStructuredSelection) selectionProvider
				.getSelection();
		BaseEditPart selectedEditPart = (BaseEditPart) selection
				.getFirstElement();
		// From a list the parent is already the component implementation. When the parent is
		// itself a list, as for an attribute implementation inside one, one more step up reaches
		// the component implementation.
		EditPart compImplEditPart = selectedEditPart.getParent();
		if(compImplEditPart instanceof AttrImplListEditPart) {
			compImplEditPart = compImplEditPart.getParent();
		}
		// If climbing does not end at a component implementation, the action quietly does nothing.
		if (compImplEditPart instanceof CompImplEditPart) {
			final ComponentImplementation compImpl = (ComponentImplementation)((CompImplEditPart) compImplEditPart).getModel();
			ComponentRefDT compRef = compImpl.getComponent();
			if (compRef != null) {
				Component comp = compRef.getIdref();
				if (comp != null) {
					List attributes = ModelTypeSelectionDialog
					.selectMultiAttribute(
							getWorkbenchPart().getSite().getShell(), comp,
							null, new ISelectionFilter() {
								@Override
								public boolean showObject(EModelObject object) {
									if (object instanceof Attribute) {
										// An attribute is hidden only when all three flags are
										// false: not simple, not a qualifier and not marked as
										// needing special implementation. Any one flag makes it
										// eligible, so a non-simple qualifier is still offered.
										if (!((Attribute)object).isSimple() &&
											!((Attribute)object).isQualifier() &&
											!((Attribute)object).isIsSpecialImplNeeded())  {
											return false;
										}
										// Attributes already referred to by one of this component
										// implementation's attribute implementations are hidden,
										// so picking cannot create a second implementation for the
										// same attribute.
										for (Iterator it = compImpl.getAttributeImplementation().iterator(); it
												.hasNext();) {
											AttributeImplementation ai = (AttributeImplementation) it
													.next();
											Attribute attribute = ai.getReferredAttribute();
											if (attribute != null && object.equals(attribute)) {
												return false;
											}
										}
										return true;
									}
									return false;
								}
							});
					
					// Create and execute the create command
					CompoundCommand compoundCmd = new CompoundCommand();
					// Each chosen attribute becomes its own command bound to the same component
					// implementation. They are gathered into one compound so they are executed
					// together by one execute call.
					Iterator iter = attributes.iterator();
					while(iter.hasNext()) {
						Attribute attr = (Attribute)iter.next();
						AddAttributeImplementationCommand cmd = new AddAttributeImplementationCommand();
						cmd.setAttribute(attr);
						cmd.setCompImpl(compImpl);
						compoundCmd.add(cmd);
					}
					
					execute(compoundCmd);
				}
			}
		}
	}	
}
