/*
 * Graphical edit part for one attribute implementation in a list. It draws a ListEntryFigure whose
 * font, tooltip and ellipsis icon follow the model's related-attribute flag, type and
 * relationships, and a first-button click opens UsedAttributesDialog. It draws a single source
 * connection, the DummyObject held by the MappingInfo display info, whenever the mapping for the
 * current type value is set. The property sheet is steered by editable and read-only feature lists
 * that depend on the related flag, identifier flag and type, and by showObject, which filters
 * candidate tables and datatypes. Model notifications re-run refreshVisuals,
 * refreshSourceConnections or the parent's refresh, so each view follows the feature that changed.
 */
package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.types.AttributeImplTypeDT;
import com.branerix.ln.studio.intg.core.model.types.DatatypeTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.SetAttributeImplementationTypeCommand;
import com.branerix.ln.studio.intg.ui.bii.dialogs.UsedAttributesDialog;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.DeleteEditPolicy;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.LinkPropertyReferenceEditPolicy;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.MappingEditPolicy;
import com.branerix.ln.studio.intg.ui.core.commands.SetValueCommand;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.impl.DisplayInfoImpl;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editpolicies.StudioDirectEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ListEntryFigure;
import com.branerix.ln.studio.intg.ui.core.util.RangeSelectDragEditPartsTracker;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.tools.DragEditPartsTracker;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Represents the editpart for the attribute implementation.
 * Has roughly 2 states:
 * <ul>
 * <li>It is implementing a real bid attribute, 
 * mapped to an column, interactionpoint, ... </li>
 * <li>It is only showing the attributes related to a bid attribute implemented in another component. 
 * These are the "related" attributes. </li>
 * </ul>
 * <p>
 * It shows also a little ellipsis icon and will open the necessary dialog 
 * showing the attributes.
 * </p>
 */
public class AttrImplEditPart extends BaseEditPart implements NodeEditPart {

	/**
	 * Display info that owns the one DummyObject used as this edit part's source connection model;
	 * getConnectionDummyObject casts the part's display info to this class, so the part must be
	 * given a MappingInfo.
	 */
	public static class MappingInfo extends DisplayInfoImpl {

		/**
		 * The dummy connection is used to show the connection of the attribute
		 * implementation to the referred (column, ...)
		 */
		private DummyObject connection;
		
		/**
		 * The dummy is created once per info and parented to the implementation, so every refresh
		 * returns the same object and the existing connection edit part is kept rather than
		 * rebuilt.
		 */
		public MappingInfo(AttributeImplementation implementation) {
			super();
			this.connection = DisplaymodelFactory.eINSTANCE.createDummyObject();
			this.connection.setParent(implementation);
			this.connection.setName("AttributeMapping");
		}
		
		public DummyObject getConnectionDummyObject() {
			return this.connection;
		}
	}
	
	/**
	 * The image shown if the attribute implementation has relationships.
	 */
	private final static Image ELLIPSIS = IStudioUIPlugin.getImage("ellipsis.ico"); //$NON-NLS-1$
	/**
	 * Used cursor while dragging
	 */
	private Cursor cursor;
	
	public AttrImplEditPart(AttributeImplementation model) {
		super(model);
	}

	@Override
	protected IFigure createFigure() {
		// The "?" name is only a placeholder until refreshVisuals sets the display name.
		ListEntryFigure result = new ListEntryFigure("?",1) { //$NON-NLS-1$

			@Override
			public void mousePressed(MouseEvent me) {
				// Only the first mouse button opens the dialog; consuming the event keeps the
				// press from being handled further, and other buttons fall through to the normal
				// handling.
				if (me.button == 1) {
					showUsedAttrDialog();
					me.consume();
				}
			}
		};
		return result;
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy("GraphicalNodeEditPolicy", new MappingEditPolicy()); //$NON-NLS-1$
		installEditPolicy("ComponentEditPolicy", new DeleteEditPolicy()); //$NON-NLS-1$
		installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy()); //$NON-NLS-1$
		// Related attributes get no direct edit policy, so their name cannot be edited in place,
		// matching their read-only Name in getReadOnlyEAttributes.
		if (!getAttrImplModel().isRelatedAttribute()) {
			installEditPolicy("DirectEditPolicy", new StudioDirectEditPolicy()); //$NON-NLS-1$
		}
		installEditPolicy("LinkPropertyReferenceEditPolicy", new LinkPropertyReferenceEditPolicy());		 //$NON-NLS-1$
	}

	@Override
	protected List<DummyObject> getModelSourceConnections() {
		List<DummyObject> result = new ArrayList<DummyObject>(1);
		// Defaults to true, so for any type value other than 0 and 1 the connection is always
		// shown; only values 0 and 1 check a reference.
		boolean mappingPresent = true;
		AttributeImplementation model = getAttrImplModel();
		int type = model.getType().getValue();
		// Example: type value 0 with no column set gives an empty list and no connection is drawn;
		// setting the column later triggers refreshSourceConnections through
		// handleCoreNotification.
		if (type == 0) {
			mappingPresent = model.getColumn() != null;
		} else if (type == 1) {
			mappingPresent = model.getInteractionPoint() != null;
		}
		if (mappingPresent) {
			result.add(getConnectionDummyObject());
		}
		return result;
	}

	@Override
	protected void refreshVisuals() {
		ListEntryFigure fig = (ListEntryFigure) getFigure();
		AttributeImplementation model = getAttrImplModel();
		String name = model.getDisplayName();
		fig.setName(name);
		// The current style is read before the font is replaced, so the part can tell below
		// whether the style really changed and a resize is needed.
		FontData fd = fig.getFont().getFontData()[0];
		int curStyle = fd.getStyle();
		
		//Attributes that are not related attributes get a distinct font.
		if (!model.isRelatedAttribute()) {
			int newStyle = SWT.NORMAL;

			// Type value 4 drops the bold part of the style: italic only for non-related
			// attributes, plain for related ones.
			if (model.getType().getValue() != 4) {
				// Font registry get returns the default font when no font is registered under this
				// symbolic name, so a missing entry gives no error, only a different look.
				Font italicBoldFont = JFaceResources.getFontRegistry().get(JFaceResources.getDefaultFont().getFontData()[0].getName() + "_bold_italic"); //$NON-NLS-1$
				newStyle = SWT.BOLD | SWT.ITALIC;
				fig.setFont(italicBoldFont);

			} else {
				Font italicFont = JFaceResources.getFontRegistry().getItalic( fig.getFont().getFontData()[0].getName() );
				newStyle = SWT.ITALIC;
				fig.setFont(italicFont);
			}
			fig.setToolTip(new Label(IStudioUIPlugin.getString("AttrImpl.notRelatedAttribute", name))); //$NON-NLS-1$
			// Bold or italic text changes the width, so the figure is shrunk and then set to its
			// preferred size for the new font; when the style is unchanged the size is left alone.
			if (curStyle != newStyle) {
				fig.setSize(0, 0);
				fig.setSize(fig.getPreferredSize());
			}
		} else {

			int newStyle = SWT.NORMAL;
			if (model.getType().getValue() != 4) {
				newStyle = SWT.BOLD;
				Font boldFont = JFaceResources.getFontRegistry().getBold( fig.getFont().getFontData()[0].getName() );
				fig.setFont(boldFont);
			} else {
				Font normalFont = JFaceResources.getFontRegistry().get( fig.getFont().getFontData()[0].getName() );
				fig.setFont(normalFont);
			}

			
			// Same resize rule as above, comparing against the style read before the font was
			// changed.
			if (curStyle != newStyle) {
				fig.setSize(0, 0);
				fig.setSize(fig.getPreferredSize());
			}
			// The tooltip shows the referred attribute's description, if it has a non-empty one.
			fig.setToolTip(null);
			Attribute attr = model.getReferredAttribute();
			if (attr != null) {
				if (attr.getDescription() != null && !attr.getDescription().isEmpty()) {
					fig.setToolTip(new Label(attr.getDescription()));
				}
			}
		}
		
		// The ellipsis icon marks implementations with relationships; the list is checked on every
		// refresh, so removing the last relationship also removes the icon.
		if (!model.getAttributeImplementationRelationship().isEmpty()) {
			fig.setAdditionalIcon(ELLIPSIS);
		} else {
			fig.setAdditionalIcon(null);
		}

		fig.repaint();
	}

	@Override
	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		// Source and target connections share the one anchor of the list entry figure.
		return getListEntryFigure().getAnchor();
	}

	@Override
	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return getListEntryFigure().getAnchor();
	}

	@Override
	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return getListEntryFigure().getAnchor();
	}

	@Override
	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		// Connection creation requests get no target anchor here, while source requests do.
		return null;
	}

	@Override
	public List<EEnumLiteral> getEnumLiterals(int featureId, EEnum anEnum) {
		// For feature id 2 only the literals with values 4, 2 and 3 are offered, in that order;
		// other literals of the enum are hidden. Any other feature uses the inherited list.
		if (featureId == 2) {
			List<EEnumLiteral> literals = new ArrayList<EEnumLiteral>();
			literals.add(anEnum.getEEnumLiteral(4));
			literals.add(anEnum.getEEnumLiteral(2));			
			literals.add(anEnum.getEEnumLiteral(3));
			return literals;
		}
		return super.getEnumLiterals(featureId, anEnum);
	}

	@Override
	public List<EAttribute> getEditableEAttributes() {
		// Documentation, default value, additional instructions and the on-set hook are always
		// editable. Example: a non-related, non-identifier calculated implementation gets 2 + 4 +
		// 1 + 1 + 6 + 1 = 15 features.
		List<EAttribute> result = new ArrayList<EAttribute>();
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_Documentation());
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_DefaultValue());
		// Related attributes may only change their conversion hooks; name and flags come from the
		// implementing component and are listed in getReadOnlyEAttributes instead.
		if (getAttrImplModel().isRelatedAttribute()) {
			
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_ConversionGetHookExpression());
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_ConversionSetHookExpression());
		} else {
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_Name());
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_IsIdentifier());
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_IsReadOnly());
			// Mandatory is offered only for non-identifiers; for identifiers
			// getReadOnlyEAttributes shows it read-only.
			if (!getAttrImplModel().isIsIdentifier()) {
				result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_IsMandatory());
			}
		}
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_AdditionalInstructions());
		AttributeImplTypeDT type = getAttrImplModel().getType();
		// Type is editable only for association, calculated and not-applicable; column and
		// interaction-point types show it read-only, and any other type shows it in neither list.
		if (type == AttributeImplTypeDT.ASSOCIATION_LITERAL ||
				type == AttributeImplTypeDT.CALCULATED_LITERAL ||
				type == AttributeImplTypeDT.NOT_APPLICABLE_LITERAL) {
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_Type());
		}
		// Each type gets its own set of hook expressions; the on-get hook is offered only for
		// calculated implementations.
		if (type == AttributeImplTypeDT.CALCULATED_LITERAL) {
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_AfterGetHookExpression());
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_AfterSetHookExpression());
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_BeforeGetHookExpression());
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_BeforeSetHookExpression());
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_DefaultValueHookExpression());
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_OnGetHookExpression());
		} else if (type == AttributeImplTypeDT.ASSOCIATION_LITERAL) {
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_AfterGetHookExpression());			
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_BeforeGetHookExpression());
		} else if (type == AttributeImplTypeDT.INTERACTIONPOINT_LITERAL) {
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_AfterSetHookExpression());
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_BeforeSetHookExpression());
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_DefaultValueHookExpression());
		} else if (type == AttributeImplTypeDT.COLUMN_LITERAL) {
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_AfterGetHookExpression());
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_AfterSetHookExpression());
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_BeforeGetHookExpression());
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_BeforeSetHookExpression());
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_DefaultValueHookExpression());
		}
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_OnSetHookExpression());
		return result;
	}

	@Override
	public List<EAttribute> getReadOnlyEAttributes() {
		// Mirrors getEditableEAttributes: a feature moved out of the editable list for the related
		// or identifier case is listed here so it still shows.
		List<EAttribute> result = new ArrayList<EAttribute>();
		if (getAttrImplModel().isRelatedAttribute()) {
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_Name());
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_IsIdentifier());
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_IsMandatory());
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_IsReadOnly());
		} else if (getAttrImplModel().isIsIdentifier()) {
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_IsMandatory());
		}
		
		// Column and interaction-point implementations cannot change their type from the property
		// sheet.
		AttributeImplTypeDT type = getAttrImplModel().getType();
		if (type == AttributeImplTypeDT.COLUMN_LITERAL || type == AttributeImplTypeDT.INTERACTIONPOINT_LITERAL) {
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_Type());
		}		
		return result;
	}

	@Override
	public List<EReference> getEditableEReferences() {
		List<EReference> result = new ArrayList<EReference>(3);
		// Association and its attribute are editable only while the type is association; Datatype
		// is always editable.
		if (getAttrImplModel().getType() == AttributeImplTypeDT.ASSOCIATION_LITERAL) {
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_Association());
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_AttributeFromAssociation());
		}
		result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_Datatype());
		return result;
	}

	@Override
	public List<EReference> getReadOnlyEReferences() {
		List<EReference> result = new ArrayList<EReference>(2);
		// Type value 0 shows the table and column, value 1 the table and interaction point, both
		// read-only; other values list no read-only references.
		int type = getAttrImplModel().getType().getValue();
		
		if (type == 0) {
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_ComponentImplementationTable());
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_Column());			
		} else if (type == 1) {
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_ComponentImplementationTable());
			result.add(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_InteractionPoint());
		}
		return result;
	}

	@Override
	public void handleCoreNotification(Notification notification) {
		// Each case refreshes only what depends on the changed feature; super is called for every
		// notification after the switch.
		switch(notification.getFeatureID(AttributeImplementation.class)) {
			case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION__NAME: {
				//Check if we need to refresh as a different sort order is used, we need to refresh as well.
				if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
					getParent().refresh();
				}
				refreshVisuals();
				break;
			}
			case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION__ATTRIBUTE :
				refreshVisuals();
				break;
			case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION__TYPE : {
				// The type decides both whether a connection exists and which font is used, so
				// both views are refreshed.
				refreshSourceConnections();
				refreshVisuals();
				break;
			}
			case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION__COLUMN:
			case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION__INTERACTION_POINT:
			case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION__ASSOCIATION: {
				// A changed mapping reference can add or remove the connection; the figure's text
				// and font do not depend on these features.
				refreshSourceConnections();
				break;
			}
			case BusinessinterfaceimplementationPackage.ATTRIBUTE_IMPLEMENTATION__ATTRIBUTE_IMPLEMENTATION_RELATIONSHIP :
				refreshVisuals();
				break;					
			default:
		}
		super.handleCoreNotification(notification);
	}

	@Override
	public SetValueCommand getSetValueCommand(String propertyDescription, int featureID) {
		// Feature id 2 uses a dedicated SetAttributeImplementationTypeCommand; every other feature
		// uses the inherited command.
		switch(featureID) {
			case 2:
				return new SetAttributeImplementationTypeCommand(propertyDescription);
			default:
		}
		return super.getSetValueCommand(propertyDescription, featureID);
	}
	
	@Override
	public boolean showObject(int featureID, EModelObject object) {
		// A table is shown only if its referred table contains this implementation's referred
		// column; without a referred column the choice falls to super.
		if (object instanceof ComponentImplementationTable) {
			Column referredColumn =  getAttrImplModel().getReferredColumn();
			if (referredColumn != null) {
				return referredColumn.eContainer().equals(((ComponentImplementationTable)object).getReferredTable());
			}
		} else if (object instanceof Datatype) {
			Datatype dType = (Datatype)object;
			Attribute referedAttr = getAttrImplModel().getReferredAttribute();
			// Qualifier attributes also exclude datatypes with children and translatable or
			// repeatable ones.
			if (referedAttr != null && referedAttr.isQualifier()) {
				if (dType.hasChildren() ) {
					return false;
				}
				if (dType.isIsTranslatable() || dType.isRepeatable()) {
					return false;
				}
			}
			// Every attribute excludes complex datatypes and datatypes without a native datatype,
			// whether null or empty.
			if (dType.getType() == DatatypeTypeDT.COMPLEX_LITERAL) {
				return false;
			}
			if (dType.getNativeDatatype() == null || dType.getNativeDatatype().equals("")) { //$NON-NLS-1$
				return false;
			}
		}
		return super.showObject(featureID, object);
	}

	private void showUsedAttrDialog() {
		// The dialog is parented to the active workbench window's shell and opened for the model
		// of this part.
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getShell();
		AttributeImplementation attrImpl = getAttrImplModel();
		UsedAttributesDialog dialog = new UsedAttributesDialog(shell, attrImpl);
		dialog.open();
	}
	
	private DummyObject getConnectionDummyObject() {
		return ((MappingInfo)getDisplayInfo()).getConnectionDummyObject();
	}

	private AttributeImplementation getAttrImplModel() {
		return (AttributeImplementation) getModel();
	}
	
	private ListEntryFigure getListEntryFigure(){
		return (ListEntryFigure) getFigure();
	}

	@Override
	public DragTracker getDragTracker(Request request) {
		// A new tracker is built per request, but the hand cursor is created once and reused until
		// deactivate disposes it.
		DragEditPartsTracker tracker = new RangeSelectDragEditPartsTracker(this);
		if (cursor == null) {
			// A null device makes SWT use the current display, so this must run on the UI thread.
			cursor = new Cursor(null, SWT.CURSOR_HAND);
		}
		tracker.setDefaultCursor(cursor);
		return tracker;
	}	

	@Override
	public void deactivate() {
		// The cursor is an SWT resource this part owns; it is disposed and cleared so a later
		// getDragTracker after reactivation creates a fresh one.
		if (cursor != null) {
			cursor.dispose();
			cursor = null;
		}
		super.deactivate();
	}
}
