package com.branerix.ln.studio.intg.ui.bii.actions;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgumentRefDT;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.types.ProcessingOrderDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.AddArgumentImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;
import com.branerix.ln.studio.intg.ui.bii.editparts.MethArgImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.MethImplEditPart;
import com.branerix.ln.studio.intg.ui.core.actions.StudioSelectionAction;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.explorer.ISelectionFilter;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionDialog;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Add an argument implementation to a method implementation
 * 
 * 
 */
public class AddArguImplAction extends StudioSelectionAction {

	/** Id used to register this action to the action registry */
	public static final String ADD_ARGU_IMPL = "com.branerix.ln.studio.intg.ui.bii.AddMethodArgumentImplementation";

	/** Id used to register this action to the action registry */
	public static final String ADD_ATTR_IMPL_ARGU_IMPL = "com.branerix.ln.studio.intg.ui.bii.AddAttrImplRelatedMethodArgumentImplementation";

	/**
	 * <code>1</code> if this action is relating method argument impl's to method impl's,
	 * <code>2</code> if this action is relating method argument impl's to attribute impl's. 
	 */
	private int relatedTo;

	/**
	 * Create a new instance of {@link AddArguImplAction}
	 * 
	 * @param part
	 *            The part that displays the selection.
	 * @param relatedTo The constant for method argument impl related to attribute(s) or method(s) 
	 */
	public AddArguImplAction(IWorkbenchPart part, int relatedTo) {
		super(part);
		this.relatedTo = relatedTo;
		// Only 1 and 2 set a label and id; any other value leaves both unset.
		if (relatedTo == 1) {
			setText(IStudioUIPlugin.getString("AddArguImplAction.AddArguImpl"));
			setId(ADD_ARGU_IMPL);
		} else if (relatedTo == 2) {
			setText(IStudioUIPlugin
					.getString("AddArguImplAction.AddAttrImplArguImpl"));
			setId(ADD_ATTR_IMPL_ARGU_IMPL);
		}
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

				// Enabled only for exactly one selected element; a multi-selection disables the
				// action.
				if (selection.size() == 1) {
					Object selectedEditPart = selection.getFirstElement();

					if (selectedEditPart instanceof MethArgImplEditPart
							|| selectedEditPart instanceof MethImplEditPart) {
						
						MethodImplementation selectedMethImpl = null;
						if(selectedEditPart instanceof MethArgImplEditPart) {
							// An argument implementation's container is its method implementation,
							// so selecting an argument applies the same checks as selecting the
							// method implementation itself.
							selectedMethImpl = (MethodImplementation)((MethodArgumentImplementation)((MethArgImplEditPart)selectedEditPart)
									.getModel()).eContainer();
						} else {
							selectedMethImpl = (MethodImplementation)((MethImplEditPart)selectedEditPart).getModel();
						}
						// A method implementation with an alternative business interface
						// implementation never takes new argument implementations, in either mode.
						if(selectedMethImpl.getAlternativeBusinessInterfaceImplementation() != null) {
							return false;
						}
						// A protected method blocks mode 1 entirely and allows mode 2 only when
						// the method has no event.
						if(selectedMethImpl.isProtectedMethod()) {
							
							//If a direct method arg impl add is requested and the referred method is protected than no add.
							if(relatedTo == 1) {
								return false;
							}
							
							//If this method is an event method than this isn't allowed.
							if(selectedMethImpl.getEvent() != null) {
								return false;
							}
							
						}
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
		EditPart methImplEditPart = null;
		ISelectionProvider selectionProvider = getWorkbenchPart().getSite()
				.getSelectionProvider();
		IStructuredSelection selection = (IStructuredSelection) selectionProvider
				.getSelection();
		BaseEditPart selectedEditPart = (BaseEditPart) selection
				.getFirstElement();



		if (selectedEditPart instanceof MethArgImplEditPart) {
			// An argument implementation edit part is resolved to its parent edit part, so both
			// selection kinds lead to the same method implementation.
			methImplEditPart = selectedEditPart.getParent();
		} else {
			methImplEditPart = selectedEditPart;
		}


		if (methImplEditPart instanceof MethImplEditPart) {
			List<?> selected = null;
			final MethodImplementation methImpl = (MethodImplementation) ((MethImplEditPart) methImplEditPart)
					.getModel();

			if (relatedTo == 1) {
				
				final int processingOrder = methImpl.getProcessingOrder().getValue();
				
				Method meth = methImpl.getReferredMethod();
				if (meth != null) {
					
					if(relatedTo == 1) {
					
						/*
						 * This is a direct method arg impl add, make sure to have available those 
						 * attribute impl's for this component implementation to be selected.
						 */
						final List<Attribute> attributesOfImplementations = new ArrayList<Attribute>();
						List<EModelObject> attributeImplementations;
						// Processing order value 2 widens the candidate attribute implementations
						// to include those of child component implementations.
						if(processingOrder == 2) {
							attributeImplementations = ModelTypeSelectionList
									.selectAttributeImplementationInclChildren((ComponentImplementation)methImpl.eContainer(), null).get();
						} else {
							attributeImplementations = ModelTypeSelectionList
									.selectAttributeImplementation((ComponentImplementation)methImpl.eContainer(), null).get();
						}
						// Only attribute implementations with a referred attribute are collected,
						// so implementations without one can never match an argument below.
						Iterator<EModelObject> iter = attributeImplementations.iterator();
						while(iter.hasNext()) {
							AttributeImplementation attrImpl = (AttributeImplementation)iter.next();
							Attribute attr = attrImpl.getReferredAttribute();
							if(attr != null) {
								attributesOfImplementations.add(attr);
							}
						}
						
						selected = ModelTypeSelectionDialog.selectMultiMethodArgument(
								getWorkbenchPart().getSite().getShell(), meth,
								null, new ISelectionFilter() {

									@Override
									public boolean showObject(EModelObject object) {
										if (object instanceof MethodArgument) {
											MethodArgument arg = (MethodArgument) object;
											
											//It makes sense to verify that an identifier of the specific component
											//can be found on a related attribute impl under the component impl
											// So it could be mapped.
											int type = arg.getType().getValue();
											
											/*
											 * If this is a general impl that is not batch than new arguments
											 * are only available when there are attributes implemented for this component
											 * on this component impl.
											 */
											if(type == 0 && processingOrder != 2) {
												
												Attribute attr = arg.getReferredAttribute();
												if(attr != null) {
													// Filter out attributes for which no implementation
													// exist
													// when a referenced attribute of the argument is
													// specified
													// and not available as an attribute implementation
													// for the parent component implementation.
													if (!attributesOfImplementations
															.contains(attr)) {
														return false;
													}
													
													ComponentImplementation compImpl = (ComponentImplementation)methImpl.eContainer();
													ComponentRefDT compRef = compImpl.getComponent();
													Component comp = (compRef == null ? null : compRef.getIdref());
													// An attribute of another component is accepted only
													// if it is an identifier of an ancestor component
													// found by the loop below; otherwise the argument is
													// hidden.
													if(comp == null || !comp.equals(attr.eContainer())) {
														boolean attrIsIdentOfParent = false;
														
														//Make sure that identifiers of parent component can be 
														//related
														identParent: if(attr.isIsIdentifier()) {
															EObject myComp = comp;
															EObject attrComp = attr.eContainer();
															// Each pass climbs two containment levels, so only
															// components an even number of levels above are
															// compared. For example, a match at
															// comp.eContainer().eContainer() succeeds on the
															// first pass. If the chain ends in null first, the
															// break leaves the flag false.
															do {
																if(myComp == null) {
																	break identParent;
																}
																
																// Step up to main component
																myComp = myComp.eContainer();
																
																// Step up inter component relationship.
																myComp = (myComp == null ? null : myComp.eContainer());
																
															} while(!attrComp.equals(myComp));
															
															attrIsIdentOfParent = true; 
														}
														
														if(!attrIsIdentOfParent) {
															return false;
														}
													}
												}
											}
											// Filter out arguments that are already used.
											for (Iterator<MethodArgumentImplementation> it = methImpl
													.getMethodArgumentImplementation()
													.iterator(); it.hasNext();) {
												MethodArgumentImplementation ai = it
														.next();
												MethodArgumentRefDT aRef = ai
														.getMethodArgument();
												if (aRef != null
														&& object.equals(aRef
																.getIdref())) {
													return false;
												}
											}
											return true;
										}
										// Objects that are not method arguments are never offered.
										return false;
									}
								});
					}
				}
			} else if(relatedTo == 2) {
				ComponentImplementation compImpl = 
					(ComponentImplementation)methImpl.eContainer();
				
				ISelectionFilter filter = new ISelectionFilter() {
					
					@Override
					public boolean showObject(EModelObject object) {
						// The cast assumes the dialog only offers attribute implementations. An
						// attribute implementation is hidden if an argument implementation already
						// references it, or if an existing argument already refers to the same
						// attribute.
						Attribute attribute = BIIUtil.findAttributeOfAttrImpl(
								(AttributeImplementation)object);
						
						for (Iterator<MethodArgumentImplementation> it = methImpl
							.getMethodArgumentImplementation()
							.iterator(); it.hasNext();) {
							MethodArgumentImplementation ai = it
									.next();
							AttributeImplementationRefDT aRef = ai
									.getAttributeImplementation();
							if (aRef != null
									&& object.equals(aRef
											.getIdref())) {
								return false;
							}
							if (attribute != null) {
								MethodArgument argu = ai.getReferredMethodArgument();
								if(argu != null && attribute.equals(argu.getReferredAttribute())) {
									return false;
								}
							}
						}
						return true;
					}
				};
				
				/*
				 * When batch method impl than a attribute impl of a child component impl
				 * needs to be included for selection.
				 */
				if(methImpl.getProcessingOrder() == ProcessingOrderDT.BATCH_LITERAL) {
					selected = ModelTypeSelectionDialog
						.selectMultiAttributeImplementationInclChildren(
								getWorkbenchPart().getSite().getShell(), compImpl, 
								null, filter);
				} else {
					selected = ModelTypeSelectionDialog
						.selectMultiAttributeImplementation(
								getWorkbenchPart().getSite().getShell(), compImpl, 
								null, filter);
				}				
			}
			
			if (selected == null) {
				return;
			}
			// Create and execute the create command
			CompoundCommand compoundCmd = new CompoundCommand();
			Iterator<?> iter = selected.iterator();
			while (iter.hasNext()) {
				AddArgumentImplementationCommand cmd = new AddArgumentImplementationCommand();
				// The element type depends on the mode: MethodArgument in mode 1,
				// AttributeImplementation in mode 2.
				if(relatedTo == 1) {
					MethodArgument argu = (MethodArgument) iter.next();
					cmd.setArgument(argu);
				} else if(relatedTo == 2) {
					AttributeImplementation attrImpl = (AttributeImplementation)iter.next();
					cmd.setAttributeImplementation(attrImpl);
				}
				// Every command targets the same method implementation, whichever edit part was
				// selected.
				cmd.setMethImpl(methImpl);
				compoundCmd.add(cmd);
			}

			execute(compoundCmd);

		}
	}

}
