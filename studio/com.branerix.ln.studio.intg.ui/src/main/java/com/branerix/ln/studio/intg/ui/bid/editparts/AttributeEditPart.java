/*
 * Shows one attribute of a business interface definition as a collapsible row in a GEF diagram and
 * keeps that row in step with the EMF model. On activation the part also listens to the
 * attribute's parent relationship. Changes to either reach handleCoreNotification. That method
 * dispatches on notifier type and feature: it refreshes visuals, children or connections, or runs
 * the datatype-change flow, which may ask the user, delete dependent attributes and rebuild the
 * attribute. Figure creation and refreshVisuals pick icons, colours and font from the attribute's
 * kind and its hidden and special-implementation flags. The property methods split attribute
 * features into editable and read-only sets, and a MultiEditPartPropertySource merges them with
 * the parent relationship's properties through the inner AttrRelEditPart.
 */
package com.branerix.ln.studio.intg.ui.bid.editparts;

import com.branerix.ln.studio.common.ui.dialogs.YesNoCancelDetailDialog;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.types.ArgumentTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.commands.SetIsHiddenCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.SetIsSpecialImplNeededCommand;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.AttributeDirectEditPolicy;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.AttributeNodeEditPolicy;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.DeletePartEditPolicy;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.GraphicalAddEditPolicy;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.MoveAddPartEditPolicy;
import com.branerix.ln.studio.intg.ui.bid.helper.BIDUIUtil;
import com.branerix.ln.studio.intg.ui.core.commands.RefactorDeleteCommand;
import com.branerix.ln.studio.intg.ui.core.commands.SetValueCommand;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.CollapsibleEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.MultiEditPartPropertySource;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editpolicies.LinkPropertyReferenceEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ICollapsibleFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.util.RangeSelectDragEditPartsTracker;
import com.branerix.ln.studio.intg.ui.core.util.RangeSelectEditPartsTracker;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.tools.DragEditPartsTracker;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.views.properties.IPropertySource;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

/**
 * Collapsible node part that also acts as a connection source: both source-anchor methods return
 * the row's ListFigure anchor, while both target-anchor methods return null, so no connection ends
 * on an attribute.
 */
public class AttributeEditPart extends CollapsibleEditPart implements NodeEditPart {

    /**
     * Built lazily by getPropertySource and reused afterwards, so the merged sources are fixed by
     * whatever parent relationship exists on the first request.
     */
    private IPropertySource propertySource;
    /**
     * Hand cursor for the drag tracker, created on the first draggable drag request and disposed
     * in deactivate.
     */
    private Cursor cursor;
    /**
     * Answer from the datatype-change dialog; it is a field rather than a local because the
     * anonymous Runnable passed to syncExec assigns it.
     */
    private int result;
    /**
     * Property-only part for the attribute's parent AttributeRelationship; it has no figure or
     * policies and is only created inside getPropertySource, so the relationship's properties show
     * in the same sheet as the attribute's.
     */
    private class AttrRelEditPart extends BaseEditPart {

        /**
         * Taken from eContainer at construction; the cast assumes the relationship always sits
         * inside an Attribute.
         */
        private Attribute parentAttribute;

        public AttrRelEditPart(final AttributeRelationship model) {
            super(model);
            parentAttribute = (Attribute) model.eContainer();
        }

        @Override
        public List<EAttribute> getEditableEAttributes() {
            List<EAttribute> attrs = new ArrayList<EAttribute>();
            attrs.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttributeRelationship_Documentation());
            // Documentation is always editable; the relationship name is editable only for a group
            // container, or when the enclosing part's own attribute (not parentAttribute) is a
            // stand-alone qualifier.
            if (parentAttribute.isGroup() || isStandAloneQualifierAttribute()) {
                attrs.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttributeRelationship_Name());
            }
            return attrs;
        }

        @Override
        public List<EAttribute> getReadOnlyEAttributes() {
            // The name is left out of the read-only list for a group container, or for a
            // stand-alone qualifier whose container is not complex; in every other case the name
            // is marked read-only.
            if (parentAttribute.isGroup() || (!parentAttribute.isComplex() && isStandAloneQualifierAttribute())) {
                return Collections.emptyList();
            }
            List<EAttribute> attrs = new ArrayList<EAttribute>();
            attrs.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttributeRelationship_Name());
            return attrs;
        }

        @Override
        protected IFigure createFigure() {
            // No figure is needed because this part only feeds the property sheet.
            return null;
        }

        @Override
        protected void createEditPolicies() {
        }

        @Override
        public EditPart getParent() {
            // Reports the enclosing attribute part as parent, so code that walks up from this part
            // reaches the diagram's edit part hierarchy.
            return AttributeEditPart.this;
        }

    }

    private static final String ATTR = "attribute.gif"; //$NON-NLS-1$
    private static final String COMPLEX_MINUS = "attribute_complex_minus.gif"; //$NON-NLS-1$
    private static final String COMPLEX_PLUS = "attribute_complex_plus.gif"; //$NON-NLS-1$
    private static final String SIMPLE_MINUS = "attribute_simple_minus.gif"; //$NON-NLS-1$
    private static final String SIMPLE_PLUS = "attribute_simple_plus.gif"; //$NON-NLS-1$
    private static final String QUALIFIER = "attribute_qualifier.gif"; //$NON-NLS-1$

    /**
     * Each icon is loaded once per class through the plugin's image lookup and shared by every
     * instance.
     */
    private static final Image ATTR_IMAGE = IStudioUIPlugin.getImage(ATTR);
    private static final Image COMPLEX_MINUS_IMAGE = IStudioUIPlugin.getImage(COMPLEX_MINUS);
    private static final Image COMPLEX_PLUS_IMAGE = IStudioUIPlugin.getImage(COMPLEX_PLUS);
    private static final Image SIMPLE_MINUS_IMAGE = IStudioUIPlugin.getImage(SIMPLE_MINUS);
    private static final Image SIMPLE_PLUS_IMAGE = IStudioUIPlugin.getImage(SIMPLE_PLUS);
    private static final Image QUALIFIER_IMAGE = IStudioUIPlugin.getImage(QUALIFIER);

    /**
     * Greyed copies made with SWT.IMAGE_DISABLE, used whenever the attribute is hidden; being
     * static, they are built once when the class initialises and shared by all parts.
     */
    private static final Image HIDDEN_ATTR_IMAGE = new Image(ATTR_IMAGE.getDevice(), ATTR_IMAGE, SWT.IMAGE_DISABLE);
    private static final Image HIDDEN_COMPLEX_MINUS_IMAGE = new Image(COMPLEX_MINUS_IMAGE.getDevice(), COMPLEX_MINUS_IMAGE, SWT.IMAGE_DISABLE);
    private static final Image HIDDEN_COMPLEX_PLUS_IMAGE = new Image(COMPLEX_PLUS_IMAGE.getDevice(), COMPLEX_PLUS_IMAGE, SWT.IMAGE_DISABLE);
    private static final Image HIDDEN_SIMPLE_MINUS_IMAGE = new Image(SIMPLE_MINUS_IMAGE.getDevice(), SIMPLE_MINUS_IMAGE, SWT.IMAGE_DISABLE);
    private static final Image HIDDEN_SIMPLE_PLUS_IMAGE = new Image(SIMPLE_PLUS_IMAGE.getDevice(), SIMPLE_PLUS_IMAGE, SWT.IMAGE_DISABLE);
    private static final Image HIDDEN_QUALIFIER_IMAGE = new Image(QUALIFIER_IMAGE.getDevice(), QUALIFIER_IMAGE, SWT.IMAGE_DISABLE);

    /**
     * Constructor needing element of where to find the context.
     * @param model applicable model element
     */
    public AttributeEditPart(final EObject model) {
        super(model);
    }

    /**
     * Listens to the attribute relationship for changes to the reference.
     */
    @Override
    public void activate() {
        // The guard stops the listener from being added twice when activate is called on a part
        // that is already active.
        if (!isActive()) {
            super.activate();
            // The parent relationship is outside this part's model, so it is listened to
            // explicitly; its name is the label of a child attribute (see getName), and a rename
            // must reach refreshVisuals.
            AttributeRelationship parentAttributeRelationship = getAttribute().getParentAttributeRelationship();
            if (parentAttributeRelationship != null) {
                parentAttributeRelationship.eAdapters().add(getModelListener());
            }
        }
    }

    /**
     * Unregister the model listener.
     */
    @Override
    public void deactivate() {
        if (isActive()) {
            AttributeRelationship parentAttributeRelationship = getAttribute().getParentAttributeRelationship();
            if (parentAttributeRelationship != null) {
                // Removes the same listener instance that activate added.
                parentAttributeRelationship.eAdapters().remove(getModelListener());
            }
            // The cursor is an operating-system resource, so it is disposed here and set to null,
            // and a later drag after reactivation creates a fresh one.
            if (cursor != null) {
                cursor.dispose();
                cursor = null;
            }
            super.deactivate();
        }
    }

    @Override
    protected ICollapsibleFigure createCollapsibleFigure() {
        ListFigure listFigure;
        ListFigure parentAttributeFigure = null;
        int parentIndents = 0;
        // Assumes the parent part's figure is a ListFigure.
        parentAttributeFigure = (ListFigure) ((BaseEditPart) getParent()).getFigure();
        parentIndents = parentAttributeFigure.getNrIndents();

        // Indents one level deeper than the parent row; for example, a parent with 2 indents gives
        // this row 3.
        listFigure = new ListFigure(getName(), parentIndents + 1, false);

        // Hidden attributes get the hidden colour scheme and the greyed icons; the same key "Comp"
        // is passed in both branches.
        if (isHidden()) {
            listFigure.setHiddenColors("Comp"); //$NON-NLS-1$
        } else {
            listFigure.setEditableColors("Comp"); //$NON-NLS-1$
        }

        // Complex attributes and simple attributes with children can expand, so they get plus and
        // minus icons; a qualifier or any other leaf gets a single icon. The order of the tests
        // decides which icon wins if an attribute matches more than one.
        if (isComplexAttribute()) {
            listFigure.setPlusIcon(isHidden() ? HIDDEN_COMPLEX_PLUS_IMAGE : COMPLEX_PLUS_IMAGE);
            listFigure.setMinusIcon(isHidden() ? HIDDEN_COMPLEX_MINUS_IMAGE : COMPLEX_MINUS_IMAGE);
        } else if (getAttribute().isSimple() && getAttribute().hasChildren()) {
            listFigure.setPlusIcon(isHidden() ? HIDDEN_SIMPLE_PLUS_IMAGE : SIMPLE_PLUS_IMAGE);
            listFigure.setMinusIcon(isHidden() ? HIDDEN_SIMPLE_MINUS_IMAGE : SIMPLE_MINUS_IMAGE);
        } else if (getAttribute().isQualifier()) {
            listFigure.setIcon(isHidden() ? HIDDEN_QUALIFIER_IMAGE : QUALIFIER_IMAGE);
        } else {
            listFigure.setIcon(isHidden() ? HIDDEN_ATTR_IMAGE : ATTR_IMAGE); 
        }

        return listFigure;
    }

    @Override
    protected void createEditPolicies() {
        Attribute attribute = getAttribute();
        NonResizableEditPolicy nonResizableEditPolicy = new NonResizableEditPolicy();
        // A child that is not a stand-alone qualifier cannot be dragged and gets no direct edit
        // unless its referred parent is a group; top-level attributes and stand-alone qualifiers
        // always get direct edit and stay draggable.
        if (attribute.isChild() && !isStandAloneQualifierAttribute()) {
            Attribute parentAttribute = attribute.getReferredParentAttribute();
            if (parentAttribute == null || !parentAttribute.isGroup()) {
                nonResizableEditPolicy.setDragAllowed(false);
            } else { // Part of method argument 
                installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new AttributeDirectEditPolicy());
            }
        } else {
            installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new AttributeDirectEditPolicy());
        }
        // The remaining policies are installed for every attribute, whatever its kind.
        installEditPolicy(EditPolicy.LAYOUT_ROLE, new MoveAddPartEditPolicy());
        installEditPolicy(EditPolicy.CONTAINER_ROLE, new GraphicalAddEditPolicy());
        installEditPolicy(EditPolicy.NODE_ROLE, new AttributeNodeEditPolicy());
        installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeletePartEditPolicy());
        installEditPolicy(EditPolicy.PRIMARY_DRAG_ROLE, nonResizableEditPolicy);
        // These two policies are keyed by custom role strings, so anything that looks them up must
        // use these exact names.
        installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy()); //$NON-NLS-1$
        installEditPolicy("LinkPropertyReferenceEditPolicy", new LinkPropertyReferenceEditPolicy()); //$NON-NLS-1$
    }

    @Override
    protected String getName() {
        Attribute attribute = getAttribute();
        // A child attribute shows the name of the relationship that links it to its parent, not
        // its own name; this is why activate listens to that relationship.
        if (!attribute.isChild()) {
            return attribute.getName();
        }
        // Direct link to part of collection method argument
        return attribute.getParentAttributeRelationship().getName();
    }

    private Attribute getAttribute() {
        return (Attribute) getModel();
    }

    private boolean isComplexAttribute() {
        return getAttribute().isComplex();
    }

    private boolean isHidden() {
        return getAttribute().isIsHidden();
    }

    /**
     * A qualifier is stand-alone when it has no referred parent, when the parent is a group, or
     * when the parent is simple and its datatype is missing or has no children. A qualifier under
     * a simple parent whose datatype has children is not stand-alone, and non-qualifiers always
     * return false.
     */
    private boolean isStandAloneQualifierAttribute() {
        Attribute attribute = getAttribute();
        if (attribute.isQualifier()) {
            Attribute parentAttribute = attribute.getReferredParentAttribute();
            if (parentAttribute == null || parentAttribute.isGroup()) { // Part of method arguments
                return true;
            } else if (parentAttribute.isSimple()) {
                Datatype parentDatatype = parentAttribute.getReferredDatatype();
                if (parentDatatype == null || !parentDatatype.hasChildren()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Object getDirectEditObject() {
        Attribute attribute = getAttribute();
        // Matches getName: for a child, direct edit targets the parent relationship, because that
        // is the label being shown.
        if (attribute.isChild()) {
            // Direct link to part of collection method argument
            return attribute.getParentAttributeRelationship();
        }
        return attribute;
    }

    @Override
    public DragTracker getDragTracker(final Request request) {
        // Hidden attributes and non-draggable children get only a selection tracker; everything
        // else gets a drag tracker with a hand cursor.
        if (getAttribute().isIsHidden()) {
            return new RangeSelectEditPartsTracker(this);
        }
        // This child test mirrors the one in createEditPolicies, so the two must change together
        // or drag rules and policies will disagree.
        if (getAttribute().isChild() && !isStandAloneQualifierAttribute()) {
            Attribute parentAttribute = getAttribute().getReferredParentAttribute();
            if (parentAttribute == null || !parentAttribute.isGroup()) { // Part of method arguments
                return new RangeSelectEditPartsTracker(this);
            }
        }

        DragEditPartsTracker tracker = new RangeSelectDragEditPartsTracker(this);
        // Created once and reused across drag requests until deactivate disposes it.
        if (cursor == null) {
            cursor = new Cursor(null, SWT.CURSOR_HAND);
        }

        tracker.setDefaultCursor(cursor);
        return tracker;
    }

    @Override
    protected void refreshVisuals() {
        // Repeats the setup from createCollapsibleFigure, so a change to the name, hidden flag or
        // type shows without recreating the figure; super.refreshVisuals is only called for the
        // two expandable cases.
        ListFigure listFigure = (ListFigure) getFigure();
        listFigure.setName(getName());
        if (isHidden()) {
            listFigure.setHiddenColors("Comp"); //$NON-NLS-1$
        } else {
            listFigure.setEditableColors("Comp"); //$NON-NLS-1$
        }
        if (isComplexAttribute()) {
            listFigure.setPlusIcon(isHidden() ? HIDDEN_COMPLEX_PLUS_IMAGE : COMPLEX_PLUS_IMAGE);
            listFigure.setMinusIcon(isHidden() ? HIDDEN_COMPLEX_MINUS_IMAGE : COMPLEX_MINUS_IMAGE);
            super.refreshVisuals();
        } else if (getAttribute().isSimple() && getAttribute().hasChildren()) {
            listFigure.setPlusIcon(isHidden() ? HIDDEN_SIMPLE_PLUS_IMAGE : SIMPLE_PLUS_IMAGE);
            listFigure.setMinusIcon(isHidden() ? HIDDEN_SIMPLE_MINUS_IMAGE : SIMPLE_MINUS_IMAGE);
            super.refreshVisuals();
        } else if (getAttribute().isQualifier()) {
            listFigure.setIcon(isHidden() ? HIDDEN_QUALIFIER_IMAGE : QUALIFIER_IMAGE);
        } else {
            listFigure.setIcon(isHidden() ? HIDDEN_ATTR_IMAGE : ATTR_IMAGE);
        }

        // Only the first FontData entry is read to find the current style.
        FontData fd = listFigure.getFont().getFontData()[0];
        int curStyle = fd.getStyle();
        final int newStyle;
        // Attributes that need special implementation are drawn in italics; both fonts come from
        // the JFace registry, which owns them, so nothing is disposed here.
        if (getAttribute().isIsSpecialImplNeeded()) {
            Font italicFont = JFaceResources.getFontRegistry().getItalic(fd.getName());
            listFigure.setFont(italicFont);
            newStyle = SWT.ITALIC;
        } else {
            Font normalFont = JFaceResources.getFontRegistry().get(fd.getName());
            listFigure.setFont(normalFont);
            newStyle = 0;
        }
        // Example: an attribute that turns from normal (0) to italic (SWT.ITALIC) has differing
        // styles, so the figure is shrunk and then set to its preferred size for the new font; if
        // the style is unchanged, the size is left alone.
        if (curStyle != newStyle) {
            // Reset the figure size first so it is resized after the font style change.
            listFigure.setSize(0, 0);
            listFigure.setSize(listFigure.getPreferredSize());
        }
    }

    @Override
    protected List<EModelObject> getModelChildren() {
        List<EModelObject> groupChildren = new ArrayList<EModelObject>();
        CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();
        // A collapsed row has no model children, so nothing below it is built.
        if (!collapseInfo.isCollapsed()) {
            boolean hideUnusedObjects = BIDUIUtil.hideUnusedObjects(getRoot());

            Attribute model = (Attribute) getModel();
            EList<AttributeRelationship> attrRelations = model.getAttributeRelationship();
            Iterator<AttributeRelationship> iter = attrRelations.iterator();

            while (iter.hasNext()) {
                AttributeRelationship attrRelation = iter.next();
                Attribute refAttr = attrRelation.getReferredAttribute();
                // Relationships with no referred attribute are skipped. With the hide-unused
                // option on, hidden attributes are dropped unless they need special
                // implementation; for example, a hidden attribute with the special flag is still
                // listed.
                if (refAttr != null && (!hideUnusedObjects || !refAttr.isIsHidden() || refAttr.isIsSpecialImplNeeded())) {
                    groupChildren.add(refAttr);
                }
            }
            // Sorts by name only when the editor is set to alphabetical order; otherwise the order
            // of the relationship list is kept.
            if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
                UICoreUtil.sortStringAlpabetic(groupChildren, 0);
            }
        }
        return groupChildren;
    }

    /**
     * Return the ContentPane not the figure itself.
     */
    @Override
    public IFigure getContentPane() {
        // Child parts go into the inner list area of the ListFigure, so they appear nested under
        // this row.
        ListFigure listFigure = (ListFigure) getFigure();
        return listFigure.getListContentFigure();
    }

    // ---------------------------------------------------------------------------
    // Model notifications

    @Override
    public void handleDisplayNotification(final Notification notification) {
        // Toggling the hide-unused-attributes option changes what getModelChildren returns, so the
        // children are rebuilt; the event is then passed on to the superclass.
        if (notification.getNotifier() instanceof HideInfo) {
            switch (notification.getFeatureID(HideInfo.class)) {
                case DisplaymodelPackage.HIDE_INFO__UNUSED_ATTRIBUTES:
                    refreshChildren();
                    break;
                default:
                    break;
            }
        }
        super.handleDisplayNotification(notification);
    }

    @Override
    public void handleCoreNotification(final Notification notification) {
        // A change to a relationship attribute's from reference can add or remove this attribute's
        // source connections, which getModelSourceConnections derives from that reference.
        if (notification.getNotifier() instanceof RelationshipAttribute) {
            switch (notification.getFeatureID(RelationshipAttribute.class)) {
                case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE__FROM:
                    refreshSourceConnections();
                    break;
                default:
                    break;
            }
        }

        if (notification.getNotifier() instanceof AttributeRelationship) {
            switch (notification.getFeatureID(AttributeRelationship.class)) {
                // Renaming the parent relationship changes a child attribute's label; see getName.
                case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP__NAME:
                    refreshVisuals();
                    break;
                default:
                    break;
            }
        }

        if (notification.getNotifier() instanceof Attribute) {
            switch (notification.getFeatureID(Attribute.class)) {
                case BusinessinterfacedefinitionPackage.ATTRIBUTE__NAME:
                    // With alphabetical ordering, a rename can move this row, so the parent part
                    // refreshes to re-sort; method arguments that point to this attribute are told
                    // as well.
                    if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
                        getParent().refresh();
                    }
                    refreshVisuals();
                    notifyMethodArguments(notification);
                    break;

                case BusinessinterfacedefinitionPackage.ATTRIBUTE__POSITION:
                    // Position events whose old and new values are equal are ignored, so
                    // checkConnections runs only on a real move.
                    if (notification.getNewLongValue() != notification.getOldLongValue()) {
                        checkConnections();
                    }
                    break;

                case BusinessinterfacedefinitionPackage.ATTRIBUTE__TYPE:
                    refreshVisuals();
                    break;
                case BusinessinterfacedefinitionPackage.ATTRIBUTE__DATATYPE:
                    // Only plain SET events run this flow. It collects every reference that would
                    // break, asks the user if there are any, and then either restores the old
                    // datatype or deletes the dependants and rebuilds the attribute from the new
                    // datatype.
                    if (notification.getEventType() == Notification.SET) {

                        // Either reference may be null, for example when a datatype is set for the
                        // first time, so both datatypes are read with null checks.
                        DatatypeRefDT oldDatatypeRefDT = (DatatypeRefDT) notification.getOldValue();
                        Datatype oldDatatype = oldDatatypeRefDT == null ? null : oldDatatypeRefDT.getIdref();
                        DatatypeRefDT newDatatypeRefDT = (DatatypeRefDT) notification.getNewValue();
                        Datatype newDatatype = newDatatypeRefDT == null ? null : newDatatypeRefDT.getIdref();
                        Attribute attribute = (Attribute) notification.getNotifier();
                        // Gathers one child status per reported reference; the message names the
                        // attribute by its display name.
                        MultiStatus multiStatus = new MultiStatus(
                                "com.branerix.ln.studio.intg.ui", IStatus.OK, IStudioUIPlugin.getString("DeleteAction.ReferedObject", attribute //$NON-NLS-1$ //$NON-NLS-2$
                                        .getDisplayName()), null);
                        // Going from no datatype or a simple one to a complex one removes what
                        // hangs below the attribute, so the attribute itself is checked for
                        // references.
                        if ((oldDatatype == null || oldDatatype.isSimple()) && newDatatype != null && newDatatype.isComplex()) {
                            attribute.canDelete(multiStatus);
                        }
                        List<Attribute> childLeaves = attribute.getChildLeaves();
                        boolean removeChildLeaves = false;
                        // Leaves are checked, and later deleted, if either the old or the new
                        // datatype has children; for example, changing from a simple datatype with
                        // children to a plain one sets the flag, and so does the reverse.
                        if (oldDatatype != null && oldDatatype.hasChildren()) {
                            removeChildLeaves = true;
                        } else if (newDatatype != null && newDatatype.hasChildren()) {
                            removeChildLeaves = true;
                        }
                        if (removeChildLeaves) {
                            for (int i = 0; i < childLeaves.size(); i++) {
                                Attribute leaveAttr = childLeaves.get(i);
                                leaveAttr.canDelete(multiStatus);
                            }
                        }

                        // 2 means the datatype change goes ahead
                        result = 2;
                        // The dialog opens only when some reference was reported. syncExec runs it
                        // on the UI thread and blocks until the user answers, leaving the pressed
                        // button in the result field.
                        if (multiStatus.getChildren().length > 0) {
                            final YesNoCancelDetailDialog dialog = new YesNoCancelDetailDialog(getStudioGEFEditor().getSite()
                                    .getShell(), IStudioUIPlugin.getString("DeleteResourceAction.titleHasReferences"), //$NON-NLS-1$
                                    IStudioUIPlugin.getString("AttributeEditPart.ChangeDatatype"), multiStatus, 6); //$NON-NLS-1$

                            Display.getDefault().syncExec(new Runnable() {
                                public void run() {
                                    result = dialog.open();
                                }
                            });
                        }

                        // Delivery is switched off on the attribute and its container, so the
                        // rollback or rebuild below does not fire notifications back into this
                        // handler; both paths switch it on again.
                        attribute.eSetDeliver(false);
                        attribute.eContainer().eSetDeliver(false);

                        // Any answer other than 2 restores the old datatype reference and stops;
                        // break only leaves the switch, so the superclass still receives the
                        // notification.
                        if (result != 2) {
                            attribute.setDatatype(oldDatatypeRefDT);
                            attribute.eSetDeliver(true);
                            attribute.eContainer().eSetDeliver(true);
                            break;
                        }

                        // remove all referenced relationships
                        if (removeChildLeaves) {
                            // Leaves are removed first, before the children of a simple-to-complex
                            // change and before the rebuild.
                            RefactorDeleteCommand leavesRefactorDeleteCommand = new RefactorDeleteCommand();
                            leavesRefactorDeleteCommand.addSelectedModelObjects(childLeaves);
                            leavesRefactorDeleteCommand.execute();
                        }

                        // The same test as before the dialog, recomputed after the leaves have
                        // been deleted.
                        boolean oldSimple = (oldDatatype == null || oldDatatype.isSimple());
                        boolean newComplex = (newDatatype != null && newDatatype.isComplex());
                        if (oldSimple && newComplex) {
                            // remove children
                            RefactorDeleteCommand attrRefactorDeleteCommand = new RefactorDeleteCommand();
                            attrRefactorDeleteCommand.addSelectedModelObject(attribute);
                            attrRefactorDeleteCommand.setDeleteSelectedObject(false);
                            attrRefactorDeleteCommand.execute();
                        }

                        // Runs while delivery is still off, so its model changes raise no
                        // notifications; the display is refreshed by hand afterwards instead.
                        BIDUtil.UpdateAttributeFromDatatype(attribute, removeChildLeaves);
                        attribute.eSetDeliver(true);
                        attribute.eContainer().eSetDeliver(true);

                        // With notifications suppressed, the figure, the children list and each
                        // child's figure are refreshed explicitly. The editor is marked dirty
                        // because the delete commands were run through execute directly.
                        refreshVisuals();

                        refreshChildren();

                        // refresh the child attribute nodes
                        refreshAttributes();

                        getStudioGEFEditor().setDirty(true);
                    }
                    break;
                case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_IDENTIFIER:
                    if (notification.getEventType() == Notification.SET) {
                        // Identifier changes are re-sent to every adapter on the model of the part
                        // two levels up, so listeners there see the change as if it came from
                        // their own model.
                        Iterator<Adapter> iter = ((EObject) getParent().getParent().getModel()).eAdapters().iterator();
                        while (iter.hasNext()) {
                            Adapter adapter = iter.next();
                            adapter.notifyChanged(notification);
                        }
                    }
                    break;

                case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_HIDDEN:
                // Both flags only affect colours, icons or font; see refreshVisuals.
                case BusinessinterfacedefinitionPackage.ATTRIBUTE__IS_SPECIAL_IMPL_NEEDED:
                    refreshVisuals();
                    break;

                case BusinessinterfacedefinitionPackage.ATTRIBUTE__ATTRIBUTE_RELATIONSHIP:
                    // Added or removed relationships change the list that getModelChildren builds.
                    refreshChildren();
                    break;

                default:
                    break;
            }
        }
        super.handleCoreNotification(notification);
    }

    @SuppressWarnings("unchecked")
    private void notifyMethodArguments(Notification notification) {
        // Walks up the containment chain to the enclosing BusinessInterfaceDefinition. It then
        // forwards the notification to the part of each attribute-typed method argument whose
        // reference is this exact attribute object (compared by identity).
        EObject container = null;

        EObject currentObject = (EObject) getModel();
        // Starting with container null makes the loop take at least one step up.
        while (!(container instanceof BusinessInterfaceDefinition)) {
            container = currentObject.eContainer();
            currentObject = container;
        }
        BusinessInterfaceDefinition bid = (BusinessInterfaceDefinition) currentObject;

        // Loop over all methods
        Iterator<Method> iter = bid.getMethod().iterator();
        while (iter.hasNext()) {
            Method method = iter.next();

            // Loop over all the arguments of the method
            Iterator<MethodArgument> iterator = method.getMethodArgument().iterator();
            while (iterator.hasNext()) {
                MethodArgument argument = iterator.next();
                if (argument.getType() == ArgumentTypeDT.ATTRIBUTE_LITERAL && argument.getAttribute() != null
                        && argument.getAttribute().getIdref() == getModel()) {
                    try {
                        // Argument parts are found through the viewer's edit part registry; an
                        // argument with no registered part is skipped.
                        ArgumentEditPart argumentEP = (ArgumentEditPart) getViewer().getEditPartRegistry().get(argument);
                        if (argumentEP != null) {
                            argumentEP.handleCoreNotification(notification);
                        }
                    } catch (Exception e) {
                        final IStatus error = new Status(IStatus.ERROR,
                                "com.branerix.ln.studio.intg.ui", 1, IStudioUIPlugin.getString("UnExpectedError", e.getMessage()), e); //$NON-NLS-1$ //$NON-NLS-2$
                        IStudioUIPlugin.getDefault().getLog().log(error);
                    }
                }
            }
        }
    }

    /**
     * Refreshes each current child part in full, which redraws the child rows after the datatype
     * rebuild.
     */
    private void refreshAttributes() {
        Iterator<?> it = getChildren().iterator();
        while (it.hasNext()) {
            EditPart childAttribute = (EditPart) it.next();
            childAttribute.refresh();
        }
    }

    // ---------------------------------------------------------------------------
    // 1x Design
    /**
     * Source connections The anchor for attribute is the ListFigure which resides inside.
     */
    @Override
    public ConnectionAnchor getSourceConnectionAnchor(final ConnectionEditPart connection) {
        return (((ListFigure) getFigure()).getAnchor());
    }

    /**
     * Target connections An attribute has no target anchor.
     */
    @Override
    public ConnectionAnchor getTargetConnectionAnchor(final ConnectionEditPart connection) {
        return null;
    }

    /**
     * Source connections The anchor for attribute is the ListFigure which resides inside.
     */
    @Override
    public ConnectionAnchor getSourceConnectionAnchor(final Request request) {
        return (((ListFigure) getFigure()).getAnchor());
    }

    /**
     * Target connections An attribute has no target anchor.
     */
    @Override
    public ConnectionAnchor getTargetConnectionAnchor(final Request request) {
        return null;
    }

    @Override
    protected List<DummyObject> getModelSourceConnections() {
        // Walks up to the enclosing Component. For each of its relationships whose type value is
        // 0, it collects the in-arrow display object of every relationship attribute whose from
        // reference is this attribute.
        Attribute attribute = null;
        List<DummyObject> sourceConns = new ArrayList<DummyObject>();
        List<Relationship> relations = new ArrayList<Relationship>();
        List<RelationshipAttribute> relationAttributes = new ArrayList<RelationshipAttribute>();
        Iterator<Relationship> itRel = null;
        Iterator<RelationshipAttribute> itAttr = null;
        Relationship relation = null;
        RelationshipAttribute relationAttribute = null;
        EObject container = null;
        EObject currentObject = null;

        attribute = (Attribute) getModel();
        currentObject = attribute;

        // As in notifyMethodArguments, container starts as null so that at least one step up is
        // taken.
        while (!(container instanceof Component)) {
            container = currentObject.eContainer();
            currentObject = container;
        }
        relations = ((Component) container).getRelationship();
        itRel = relations.iterator();
        while (itRel.hasNext()) {
            relation = itRel.next();
            if (relation.getType().getValue() == 0) {
                relationAttributes = relation.getRelationshipAttribute();
                itAttr = relationAttributes.iterator();
                while (itAttr.hasNext()) {
                    relationAttribute = itAttr.next();
                    // Matched by identity, so only this attribute object counts; the display info
                    // is cast on the assumption that it is a RelationshipAttrDisplayInfo.
                    if (relationAttribute.getFrom() != null && relationAttribute.getFrom().getIdref() == attribute) {
                        RelationshipAttrEditPart.RelationshipAttrDisplayInfo info = (RelationshipAttrEditPart.RelationshipAttrDisplayInfo) getDisplayInfoForModel(relationAttribute);
                        sourceConns.add(info.getInArrow());
                    }
                }
            }
        }
        return sourceConns;
    }

    // ---------------------------------------------------------------------------
    // Design Time Properties

    @Override
    public List<EAttribute> getEditableEAttributes() {
        // The editable list is built rule by rule, and getReadOnlyEAttributes holds the
        // complementary rules, so a change here usually needs a matching change there.
        Attribute attribute = getAttribute();

        List<EAttribute> attrs = new ArrayList<EAttribute>();
        attrs.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_Description());
        // An identifier's mandatory flag is not editable; getReadOnlyEAttributes lists it instead.
        if (!attribute.isIsIdentifier()) {
            attrs.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_IsMandatory());
        }
        attrs.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_IsReadOnly());

        // Hidden cannot be edited while the parent needs special implementation; it is then
        // read-only.
        if (!attribute.isSpecialImplementationNeededForParent()) {
            attrs.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_IsHidden());
        }

        attrs.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_Documentation());
        // Complex attributes have no editable default value.
        if (!attribute.isComplex()) {
            attrs.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_DefaultValue());
        }

        Attribute parentAttribute = attribute.getReferredParentAttribute();

        // A child takes its label from the parent relationship, so its own name is read-only.
        if (!attribute.isChild()) {
            attrs.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_Name());
        }

        // Identifier is editable for top-level attributes, for children of a non-identifier group,
        // and for children of a simple parent whose own parent is missing or is not an identifier.
        if (parentAttribute == null
                || (parentAttribute.isGroup() && !parentAttribute.isIsIdentifier())
                || (parentAttribute.isSimple() && (parentAttribute.getReferredParentAttribute() == null || (parentAttribute
                        .getReferredParentAttribute() != null && !parentAttribute.getReferredParentAttribute().isIsIdentifier())))) {
            attrs.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_IsIdentifier());
        }

        // Type is editable only when the attribute has no relationships, is a qualifier or a
        // non-identifier simple attribute, and is top-level or under a group; for example, a
        // simple non-identifier child of a group qualifies, while the same attribute under a
        // simple parent does not.
        if (attribute.getAttributeRelationship().isEmpty()
                && (attribute.isQualifier()
                    || (attribute.isSimple() && !attribute.isIsIdentifier())
                   )
                && (parentAttribute == null || parentAttribute.isGroup())) {
          attrs.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_Type());

        }
        
        // The special-implementation flag is offered for complex attributes, for simple attributes
        // with children, and for attributes whose parent needs special implementation.
        if (attribute.isComplex()
                || attribute.isSpecialImplementationNeededForParent()
                || ((attribute.isSimple() && attribute.getChildren().size() > 0))) {
            attrs.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_IsSpecialImplNeeded());
        }
        return attrs;
    }

    @Override
    public List<EAttribute> getReadOnlyEAttributes() {
        Attribute attribute = getAttribute();

        List<EAttribute> attrs = new ArrayList<EAttribute>();
        if (attribute.isIsIdentifier()) {
            attrs.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_IsMandatory());
        }

        Attribute parentAttribute = attribute.getReferredParentAttribute();

        if (attribute.isChild()) {
            attrs.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_Name());
        }

        // Identifier is read-only under a complex parent, under an identifier group, or under a
        // simple parent whose own parent is an identifier; because && binds tighter than ||, the
        // first test reads as parent present and complex.
        if (parentAttribute != null && parentAttribute.isComplex()
                || (parentAttribute != null && ((parentAttribute.isGroup() && parentAttribute.isIsIdentifier()) || (parentAttribute.isSimple()
                        && parentAttribute.getReferredParentAttribute() != null && parentAttribute.getReferredParentAttribute().isIsIdentifier())))) {

            attrs.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_IsIdentifier());
        }
        
        // Type is read-only whenever relationships exist; otherwise it is read-only exactly when
        // the editable test fails on kind or on a parent that is not a group, so the two lists
        // split the cases between them.
        if (!attribute.getAttributeRelationship().isEmpty()) {
            attrs.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_Type());
        }
        else {
            if (!(attribute.isQualifier()
                || (attribute.isSimple() && !attribute.isIsIdentifier())) || 
               (parentAttribute != null && !parentAttribute.isGroup())) {
                attrs.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_Type());
            }
        }
    
        if (getAttribute().isSpecialImplementationNeededForParent()) {
            attrs.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_IsHidden());
        }
        return attrs;
    }

    @Override
    public List<EReference> getEditableEReferences() {
        Attribute attribute = getAttribute();
        List<EReference> refs = new ArrayList<EReference>();

        Attribute parentAttribute = attribute.getReferredParentAttribute();
        // Datatype is editable for top-level attributes, children of groups and stand-alone
        // qualifiers.
        if (parentAttribute == null || parentAttribute.isGroup() || isStandAloneQualifierAttribute()) {
            refs.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_Datatype());
        }

        return refs;
    }

    @Override
    public List<EReference> getReadOnlyEReferences() {
        Attribute attribute = getAttribute();

        // This local list named result hides the dialog-answer field of the same name inside this
        // method.
        List<EReference> result = new ArrayList<EReference>();

        final Attribute parentAttribute = attribute.getReferredParentAttribute();
        // Datatype is read-only for children of a parent that is not a group, except stand-alone
        // qualifiers whose parent is not complex.
        if (parentAttribute != null && !parentAttribute.isGroup() && !(!parentAttribute.isComplex() && isStandAloneQualifierAttribute())) {
            result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getAttribute_Datatype());
        }

        return result;
    }

    @Override
    public List<EEnumLiteral> getEnumLiterals(final int featureId, final EEnum values) {
        // For feature id 3, the choice is cut down to two literals, looked up by value: the one
        // with value 3 followed by the one with value 0; other features use the superclass list.
        if (featureId == 3) {
            List<EEnumLiteral> literals = new ArrayList<EEnumLiteral>();
            literals.add(values.getEEnumLiteral(3));
            literals.add(values.getEEnumLiteral(0));
            return literals;
        }
        return super.getEnumLiterals(featureId, values);
    }

    @Override
    public boolean showObject(final int featureID, final EModelObject object) {
        // Filters the datatypes offered in choice lists: a qualifier may not pick one that has
        // children, is translatable or is repeatable, and no attribute may pick a complex datatype
        // without relationships. Datatypes that pass, and non-datatype objects, go on to the
        // superclass.
        if (object instanceof Datatype) {
            Datatype dType = (Datatype) object;
            if (getAttribute().isQualifier()) {
                if (dType.hasChildren()) {
                    return false;
                } else if (dType.isIsTranslatable() || dType.isRepeatable()) {
                    return false;
                }
            }

            if (dType.isComplex() && dType.getDatatypeRelationship().isEmpty()) {
                return false;
            }
        }
        return super.showObject(featureID, object);
    }

    @Override
    protected IPropertySource getPropertySource() {
        // The merged source holds this part first, then an AttrRelEditPart for the parent
        // relationship if there is one, so both sets of properties appear together.
        if (propertySource == null) {
            propertySource = new MultiEditPartPropertySource();
            ((MultiEditPartPropertySource) propertySource).addSource(this);
            AttributeRelationship parentRelation = ((Attribute) getModel()).getParentAttributeRelationship();
            if (parentRelation != null) {
                ((MultiEditPartPropertySource) propertySource).addSource(new AttrRelEditPart(parentRelation));
            }
        }
        return propertySource;
    }

    @Override
    public SetValueCommand getSetValueCommand(final String propertyDescription, final int featureID) {
        // Feature ids 9 and 10 get dedicated command classes in place of the generic set-value
        // command; every other feature uses the superclass command.
        switch (featureID) {
            case 9:
                return new SetIsHiddenCommand(propertyDescription);
            case 10:
                return new SetIsSpecialImplNeededCommand(propertyDescription);
            default:
                return super.getSetValueCommand(propertyDescription, featureID);
        }
    }
}
