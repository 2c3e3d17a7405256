/*
 * Lets the user link attribute implementations to an aggregation relationship implementation shown
 * on the diagram. calculateEnabled accepts a single selection: the aggregation part itself, one of
 * its relationship attribute parts, or an attribute list part whose parent is an aggregation part.
 * run climbs the edit part tree to the aggregation and asks the user to pick attribute
 * implementations of the enclosing component implementation that are not yet a link source. It
 * then executes one add command per pick, all inside a single compound command.
 */
package com.branerix.ln.studio.intg.ui.bii.actions;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationAttribute;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.AddRelImplAttributeCommand;
import com.branerix.ln.studio.intg.ui.bii.editparts.AggregationImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.AttrImplListEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.RelImplAttributeEditPart;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.explorer.ISelectionFilter;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

public class AddRelImplAttributeAction extends StudioSelectionAction {
	
	/**
	 * Identifier handed to setId in the constructor.
	 */
	public static final String ADD_RELIMPL_ATTR = "com.branerix.ln.studio.intg.ui.bii.AddRelImplAttribute"; 

	public AddRelImplAttributeAction(IWorkbenchPart part) {
		super(part);
		setText(IStudioUIPlugin.getString("AddRelImplAttrAction.AddRelImplAttr"));
        setId(ADD_RELIMPL_ATTR);
	}

	@Override
	protected boolean calculateEnabled() {
		
		// The inherited checks run first; if they fail, the selection is never inspected.
		if(!super.calculateEnabled()) {
			return false;
		}
		
		//Pre-requisite: Only one selection, on an aggregation implementation or one of its attribute parts
		ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
		if(selectionProvider != null && selectionProvider.getSelection() instanceof IStructuredSelection) {
			IStructuredSelection selection = (IStructuredSelection) selectionProvider.getSelection();
			
			// An empty selection or one with several elements leaves the action disabled.
			if(selection.size() == 1) {			
				Object selectedEditPart = selection.getFirstElement();
				if(selectedEditPart instanceof AggregationImplEditPart) {
					return true;
				} else if(selectedEditPart instanceof RelImplAttributeEditPart) {
					return true;
				} else if(selectedEditPart instanceof AttrImplListEditPart) {
					// A list part only counts when its direct parent is an aggregation part; a
					// list under any other parent disables the action.
					return ((AttrImplListEditPart)selectedEditPart).getParent() instanceof AggregationImplEditPart;
				}
			}
		}
		return false;
	}
	
	@Override
	public void run() {
		ISelectionProvider selectionProvider = getWorkbenchPart().getSite().getSelectionProvider();
		IStructuredSelection selection = (IStructuredSelection)selectionProvider.getSelection();
		// The cast relies on calculateEnabled having accepted the selection, so the first element
		// is one of the three accepted edit parts.
		BaseEditPart selectedEditPart = (BaseEditPart)selection.getFirstElement();
		
		EditPart aggrEditPart = selectedEditPart;
		// The walk starts at the selected part, so a directly selected aggregation ends the loop
		// at once. Attribute and list parts are climbed through getParent until an aggregation
		// ancestor turns up or the root yields null.
		while(aggrEditPart != null && !(aggrEditPart instanceof AggregationImplEditPart)) {
			aggrEditPart = aggrEditPart.getParent();
		}
		// With no aggregation ancestor, run does nothing.
		if(aggrEditPart instanceof AggregationImplEditPart) {
			final RelationshipImplementation aggrImpl = (RelationshipImplementation)((AggregationImplEditPart)aggrEditPart).getModel();
			// The aggregation's container is cast to a component implementation; it sets which
			// attribute implementations the dialog lists.
			ComponentImplementation parentCompImpl = (ComponentImplementation)aggrImpl.eContainer();
			
			//Push all the attribute implementations already added to List
			final List alreadyPresent = new ArrayList();
			
			// Collects the source attribute of each existing link. Entries whose from reference or
			// idref is null are skipped and hide nothing. For example, links from A and B give
			// alreadyPresent = [A, B].
			EList relImplAttributes = aggrImpl.getRelationshipImplementationAttribute();
			Iterator iter = relImplAttributes.iterator();
			while(iter.hasNext()) {
				RelationshipImplementationAttribute relImplAttr = (RelationshipImplementationAttribute) iter.next();
				AttributeImplementationRefDT fromRef = relImplAttr.getFrom();
				AttributeImplementation fromImpl = (fromRef == null) ? null : fromRef.getIdref();
				if(fromImpl != null) {
					alreadyPresent.add(fromImpl);
				}
			}
			
			try { 
				// The filter hides every object in alreadyPresent (List.contains, so by equals),
				// so the dialog never offers a source that is already linked.
				final ISelectionFilter filter = new ISelectionFilter() {
					public boolean showObject(EModelObject object) {
						if(alreadyPresent.contains(object)) {
							return false;
						} else {
							return true;
						}
					}
				};
				
				List selectedAttrImpls = ModelTypeSelectionDialog.selectMultiAttributeImplementation(getWorkbenchPart().getSite().getShell(), 
																												 parentCompImpl, 
																												 null, 
																												 filter);
				// Bundling every pick into one compound command runs them as one unit. An empty
				// pick list yields an empty compound.
				final CompoundCommand compoundCmd = new CompoundCommand();
				Iterator iter1 = selectedAttrImpls.iterator();
				while(iter1.hasNext()) {
					AttributeImplementation selectedAttrImpl = (AttributeImplementation) iter1.next();
					AddRelImplAttributeCommand cmd = new AddRelImplAttributeCommand();
					cmd.setFromAttr(selectedAttrImpl);
					// Each command gets the same aggregation as its target, with a different
					// source attribute.
					cmd.setRelImpl(aggrImpl);
					compoundCmd.add(cmd);
				}
				execute(compoundCmd);
			} catch(Exception e) {
				// Any exception from the dialog or from building or executing the commands is
				// shown in an error box. The box is titled with the action text and shows the
				// exception's string form.
				MessageDialog.openError(getWorkbenchPart().getSite().getShell(), getText(), String.valueOf(e));
			}
		}
	}
}
