/*
 * Lets the user pick association relationships of the component behind a selected component
 * implementation and adds a relationship implementation for each one picked. calculateEnabled
 * turns the action on when the selected edit part is a CompImplEditPart. run reads the site's
 * selection and casts its first element to CompImplEditPart, so it assumes that selection holds
 * one. It then opens a multi-select relationship dialog on the component and filters it to
 * associations that have no implementation yet. Each chosen relationship becomes an
 * AddRelationshipImplementationCommand, and all of them are executed together as one
 * CompoundCommand.
 */
package com.branerix.ln.studio.intg.ui.bii.actions;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.AddRelationshipImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;
import com.branerix.ln.studio.intg.ui.bii.editparts.CompImplEditPart;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;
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
 * Add an association implementation to a component implementation.
 * 
 * 
 */
public class AddAssocImplAction extends StudioSelectionAction {

	/** Id used to register this action to the action registry */
	public static final String ADD_ASSOC_IMPL = "com.branerix.ln.studio.intg.ui.bii.AddAssociationImplementation";

	/**
	 * Create a new instance of {@link AddAssocImplAction}
	 * 
	 * @param part
	 *            The part that displays the selection.
	 */
	public AddAssocImplAction(IWorkbenchPart part) {
		super(part);
		setText(IStudioUIPlugin.getString("AddAssocImplAction.AddAssocImpl")); //$NON-NLS-1$
		setId(ADD_ASSOC_IMPL);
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
			// The edit part from getSelectedEditPart is tried first, and a component
			// implementation there enables the action without looking at the selection provider.
			EditPart part = getSelectedEditPart();

			if (part != null && part instanceof CompImplEditPart) {
				return true;
			}

			ISelectionProvider selectionProvider = getWorkbenchPart().getSite()
					.getSelectionProvider();

			if (selectionProvider != null
					&& selectionProvider.getSelection() instanceof IStructuredSelection) {
				IStructuredSelection selection = (IStructuredSelection) selectionProvider
						.getSelection();

				// Only a one-element selection counts, so two selected component implementations
				// leave the action disabled.
				if (selection.size() == 1) {
					Object selectedEditPart = selection.getFirstElement();

					if (selectedEditPart instanceof CompImplEditPart) {
						return true;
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
		CompImplEditPart compImplEditPart = (CompImplEditPart) selection
				.getFirstElement();
		final ComponentImplementation compImpl = (ComponentImplementation) compImplEditPart
				.getModel();
		ComponentRefDT compRef = compImpl.getComponent();
		// Without a component reference, or one that resolves to null, there is nothing to pick
		// from and run does nothing.
		if (compRef != null) {
			Component compOfImpl = compRef.getIdref();
			if (compOfImpl != null) {
				List selectedAssocs = ModelTypeSelectionDialog
						.selectMultiRelationship(getWorkbenchPart().getSite()
								.getShell(), compOfImpl, null,
								new ISelectionFilter() {
									@Override
									public boolean showObject(
											EModelObject object) {
										if (object instanceof Relationship) {
											Relationship relation = (Relationship) object;
											// Only association-typed relationships are shown, and
											// those already referred to by one of compImpl's
											// relationship implementations are hidden. For
											// example, with associations A and B where A is
											// already implemented, only B is listed.
											if (relation.getType() == RelationshipTypeDT.ASSOCIATION_LITERAL) {
												for (Iterator iter = compImpl
														.getRelationshipImplementation()
														.iterator(); iter
														.hasNext();) {
													RelationshipImplementation relImpl = (RelationshipImplementation) iter
															.next();
													if (object
															.equals(relImpl
																	.getReferredRelationship())) {
														return false;
													}
												}
												return true;
											}
										}
										return false;
									}
								});

				// Create and execute the create command
				CompoundCommand compoundCmd = new CompoundCommand();
				// Each selected relationship gets its own command, collected in one compound so
				// the whole pick runs through a single execute call.
				Iterator iter = selectedAssocs.iterator();
				while (iter.hasNext()) {
					Relationship assoc = (Relationship) iter.next();
					AddRelationshipImplementationCommand cmd = new AddRelationshipImplementationCommand();
					// The main BII is looked up from the selected edit part for each command, and
					// every command also gets the parent component implementation and its
					// relationship.
					cmd.setBII(BIIUtil.findMainBII(compImplEditPart));
					cmd.setParentCompImpl(compImpl);
					cmd.setRelation(assoc);
					compoundCmd.add(cmd);
				}

				execute(compoundCmd);
			}
		}
	}
}
