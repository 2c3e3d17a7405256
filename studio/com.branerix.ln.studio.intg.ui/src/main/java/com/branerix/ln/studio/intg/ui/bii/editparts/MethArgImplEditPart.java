/*
 * Shows one method argument implementation as a list entry and acts as the source end of a mapping
 * connection to a procedure argument. refreshVisuals draws the name, font and tooltip from the
 * model. getModelSourceConnections supplies the connection dummy object kept in this part's
 * MappingInfo display info while a procedure argument is set. handleCoreNotification chooses
 * between redrawing, re-sorting the parent and refreshing that connection, based on the changed
 * feature. The property methods split features into editable and read-only. getDragTracker creates
 * a cursor that deactivate disposes.
 */
package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.types.DatatypeTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.DeleteEditPolicy;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.MappingEditPolicy;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplayInfoImpl;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editpolicies.LinkPropertyReferenceEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ListEntryFigure;
import com.branerix.ln.studio.intg.ui.core.util.RangeSelectDragEditPartsTracker;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.tools.DragEditPartsTracker;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;

/**
 * EditPart for method argument implementation
 */
public class MethArgImplEditPart 
	extends BaseEditPart
	implements NodeEditPart {

	/**
	 * Created on the first getDragTracker call and disposed in deactivate; null whenever no cursor
	 * is held.
	 */
	private Cursor cursor;	

	/**
	 * Display information needed for the connection between the mapped method argument and procedure argument
	 */
	public static class MappingInfo extends DisplayInfoImpl {

		/**
		 * One dummy object per MappingInfo means every refresh offers the same connection model.
		 * GEF matches connection edit parts by model, so the existing connection is reused rather
		 * than rebuilt.
		 */
		private DummyObject connection = DisplaymodelFactory.eINSTANCE.createDummyObject();
		
		/**
		 * Constructor
		 * @param methArgImpl Method argument implementation
		 */
		public MappingInfo(MethodArgumentImplementation methArgImpl) {
			// Setting the argument implementation as parent ties the connection model to its
			// source argument.
			connection.setParent(methArgImpl);
			connection.setName("MethodArgumentMapping");
		}
		
		/**
		 * DummyObject to connect the mapped method and procedure arguments
		 */
		public DummyObject getConnectionDummyObject() {
			return connection;
		}
	}
	
	
	/**
	 * @param model Method argument to show
	 */
	public MethArgImplEditPart(MethodArgumentImplementation model) {
		super(model);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected IFigure createFigure() {
		// "?" is only a placeholder; refreshVisuals sets the real name.
		return new ListEntryFigure("?", 2); //$NON-NLS-1$
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void createEditPolicies() {
		// GEF asks the graphical node role for connection requests, so MappingEditPolicy decides
		// how mapping connections start from this entry.
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new MappingEditPolicy());		
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeleteEditPolicy());
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new NonResizableEditPolicy());
		installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy()); //$NON-NLS-1$
		installEditPolicy("LinkPropertyReferenceEditPolicy", new LinkPropertyReferenceEditPolicy()); //$NON-NLS-1$
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void handleCoreNotification(Notification notification) {
		// Feature IDs are resolved against MethodArgumentImplementation. Features not handled here
		// only reach super.
		switch (notification.getFeatureID(MethodArgumentImplementation.class)) {
		case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__NAME:			
			// A rename can move the entry in an alphabetic list, so the parent is refreshed to
			// reorder its siblings before this entry redraws.
			if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
				getParent().refresh();
			}
			refreshVisuals();
			break;
		case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__METHOD_ARGUMENT:
			refreshVisuals();
			break;
		case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__PROCEDURE_ARGUMENT:
			// Setting or clearing the procedure argument adds or removes the connection through
			// getModelSourceConnections.
			refreshSourceConnections();
			break;
		}
		super.handleCoreNotification(notification);
	}	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void refreshVisuals() {
		//Grab data from the model we work with.
		MethodArgumentImplementation model = getMethArgImplModel();
		String name = model.getDisplayName();
		ListEntryFigure fig = getListEntryFigure();
		//Update the font of the figure if this argument is not related.
		if (model.getReferredMethodArgument() == null) {
			// An argument with no referred method argument is shown in the italic variant of its
			// current font family, with a tooltip built from its name. The family comes from the
			// figure font's first FontData.
			Font italicFont = JFaceResources.getFontRegistry().getItalic(fig.getFont().getFontData()[0].getName());
			fig.setFont(italicFont);
			fig.setToolTip(new Label(IStudioUIPlugin.getString("MethodArgImpl.notRelatedAttribute", name)));
		} else {
			Font normalFont = JFaceResources.getFontRegistry().get(fig.getFont().getFontData()[0].getName());
			fig.setFont(normalFont);
			fig.setToolTip(null);
			// A related argument gets the method argument's description as tooltip, but only if it
			// is non-empty. Otherwise the tooltip cleared above stays null.
			if (model.getMethodArgument() != null) {
				MethodArgument methodArg = model.getMethodArgument().getIdref();
				if (methodArg !=null) {
					String desc = methodArg.getDescription();
					if (desc != null && desc.isEmpty() == false) {
						getFigure().setToolTip(new Label(desc));	
					}
				} 
			}
		}
		
		fig.setName(name);
		fig.repaint();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected List<DummyObject> getModelSourceConnections() {
		//This list will always have zero or one element depending on a procedure argument reference being set. 
		List<DummyObject> result = new ArrayList<DummyObject>(1);
		MethodArgumentImplementation model = getMethArgImplModel();
		// Example: with a procedure argument set, the list holds the single MappingInfo dummy
		// object and one connection is drawn. Once it is cleared, the list is empty and the
		// connection disappears.
		if (model.getProcedureArgument() != null) {
			result.add(getConnectionDummyObject());
		}
		return result;
	}	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		// Source and target connections share the one anchor of the list entry figure.
		return getListEntryFigure().getAnchor();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return getListEntryFigure().getAnchor();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return getListEntryFigure().getAnchor();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		//This is the source connection
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<EAttribute> getEditableEAttributes() {
		List<EAttribute> result = new ArrayList<EAttribute>();
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getMethodArgumentImplementation_Documentation());
		// Documentation is always editable. Mandatory, default value and scope become editable
		// only while an attribute implementation is set.
		if (getMethArgImplModel().getAttributeImplementation() != null) {
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getMethodArgumentImplementation_IsMandatory());
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getMethodArgumentImplementation_DefaultValue());
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getMethodArgumentImplementation_Scope());
		}
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<EReference> getEditableEReferences() {
		List<EReference> result = new ArrayList<EReference> (1);
		// Datatype is the only reference the property view may change. The three references listed
		// below are shown read-only.
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getMethodArgumentImplementation_Datatype());
		return result;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<EReference> getReadOnlyEReferences() {
		List<EReference> result = new ArrayList<EReference> (3);
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getMethodArgumentImplementation_AttributeImplementation());
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getMethodArgumentImplementation_MethodArgument());
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getMethodArgumentImplementation_ProcedureArgument());
		return result;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<EEnumLiteral> getEnumLiterals(int featureId, EEnum values) {
				
		// For feature ID 6, only the enum literals at indexes 1, 4, 2, 5 and 0 are offered, in
		// that order. Any other literal of the enum is left out, and every other feature uses the
		// inherited list.
		if (featureId == 6) {
			List<EEnumLiteral> literals=new ArrayList<EEnumLiteral>();
			literals.add(values.getEEnumLiteral(1));
			literals.add(values.getEEnumLiteral(4));
			literals.add(values.getEEnumLiteral(2));
			literals.add(values.getEEnumLiteral(5));
			literals.add(values.getEEnumLiteral(0));	
			return literals;
		}
		return super.getEnumLiterals(featureId, values);
	}

	private ListEntryFigure getListEntryFigure() {
		// Assumes the figure is the ListEntryFigure created in createFigure.
		return (ListEntryFigure)getFigure();
	}
	
	private MethodArgumentImplementation getMethArgImplModel() {
		return (MethodArgumentImplementation)getModel();
	}
	
	private DummyObject getConnectionDummyObject() {
		// Assumes this part's display info is a MappingInfo; another type would raise a
		// ClassCastException.
		return ((MappingInfo)getDisplayInfo()).getConnectionDummyObject();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean showObject(int featureID, EModelObject object) {

		// The attribute is looked up first through the referred attribute implementation, then
		// through the referred method argument. For a qualifier attribute, datatypes with
		// children, translatable ones and repeatable ones are hidden. Complex datatypes are hidden
		// whatever the attribute is, and all other objects go to super.
		if (object instanceof Datatype) {

			Attribute referedAttr = null;

			Datatype dType = (Datatype) object;
			if (getMethArgImplModel().getReferredAttributeImplementation() != null) {
				referedAttr = getMethArgImplModel().getReferredAttributeImplementation().getReferredAttribute();
			}
			if (referedAttr == null && getMethArgImplModel().getReferredMethodArgument() != null) {
				referedAttr = getMethArgImplModel().getReferredMethodArgument().getReferredAttribute();
			}

			if (referedAttr != null && referedAttr.isQualifier()) {
				if (dType.hasChildren()) {
					return false;
				}

				if (dType.isIsTranslatable() || dType.isRepeatable()) {
					return false;
				}
			}
			if (((Datatype)object).getType() == DatatypeTypeDT.COMPLEX_LITERAL) {
				return false;
			}
		}
		return super.showObject(featureID, object);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public DragTracker getDragTracker(Request request) {
		// A new tracker is built for each request, but all of them share the one lazily created
		// cursor.
		DragEditPartsTracker tracker = new RangeSelectDragEditPartsTracker(this);
		if (cursor == null) {
			//Hand cursor
			cursor = new Cursor(null, 21);
		}
		tracker.setDefaultCursor(cursor);
		return tracker;
	}	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void deactivate() {
		// The SWT cursor must be disposed explicitly. Resetting it to null lets a later
		// getDragTracker create a fresh one if the part is activated again.
		if (cursor != null) {
			cursor.dispose();
			cursor = null;
		}
		super.deactivate();
	}

}
