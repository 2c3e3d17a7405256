/*
 * Shows one method argument as a row, nested one indent below its parent, and decides how its
 * properties appear in the property sheet. The displayed name drops the referred component's name
 * prefix. Notifications keep the argument in step: a rename of a referred component or attribute
 * rewrites the stored reference text, and a rename of the argument re-sorts the parent when
 * needed. A scope change into or out of the return literal reorders the method's arguments. The
 * argument's type decides which references are editable or read-only and which enum literals are
 * offered; attributes that are not simple and complex datatypes are never offered for selection.
 */
package com.branerix.ln.studio.intg.ui.bid.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.types.ArgumentTypeDT;
import com.branerix.ln.studio.intg.core.model.types.DatatypeTypeDT;
import com.branerix.ln.studio.intg.core.model.types.ScopeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.DeletePartEditPolicy;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.MoveAddPartEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editpolicies.LinkPropertyReferenceEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editpolicies.StudioDirectEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.util.RangeSelectDragEditPartsTracker;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.tools.DragEditPartsTracker;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;

public class ArgumentEditPart extends BaseEditPart {

    /**
     * Hand cursor created on the first drag and disposed in deactivate.
     */
    private Cursor cursor;

    public ArgumentEditPart(EObject model) {
        super(model);
    }

    private static final String ARG = "argument.gif"; //$NON-NLS-1$
    private static final String MINUS = "attribute_complex_minus.gif"; //$NON-NLS-1$
    private static final String PLUS = "attribute_complex_plus.gif"; //$NON-NLS-1$

    @Override
    protected IFigure createFigure() {
        ListFigure parentAttributeFigure = null;
        int parentIndents = 0;
        // The parent figure must be a ListFigure; its indent count plus one nests this row beneath
        // it.
        parentAttributeFigure = (ListFigure) ( (BaseEditPart) getParent()).getFigure();
        parentIndents = parentAttributeFigure.getNrIndents();

        ListFigure figure = new ListFigure(getName(), parentIndents + 1, false);
        // Icons are fetched by file name from the plugin each time a figure is created.
        figure.setMinusIcon(IStudioUIPlugin.getImage(MINUS));
        figure.setPlusIcon(IStudioUIPlugin.getImage(PLUS));
        figure.setIcon(IStudioUIPlugin.getImage(ARG));

        return figure;
    }

    @Override
    protected void createEditPolicies() {
        installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new StudioDirectEditPolicy());
        installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeletePartEditPolicy());
        installEditPolicy(EditPolicy.LAYOUT_ROLE, new MoveAddPartEditPolicy());
        installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy());
        installEditPolicy("LinkPropertyReferenceEditPolicy", new LinkPropertyReferenceEditPolicy());
    }

    @Override
    protected String getName() {
        MethodArgument argument = getArgument();
        String name = argument.getName();
        //for methodargument that add a component type parameter, component name is put as prefix.
        //here we use the prefix to translate it.
        Component component = argument.getReferredComponent();
        // Example: with component name Order and argument name Order_Id, the shown name is Id. A
        // name without that exact prefix and underscore, or an argument with no component, is
        // shown unchanged.
        if (component != null && name.startsWith(component.getName() + "_")) {
        	name = name.substring(component.getName().length()+1);
        }
        
        return name;
    }

    private MethodArgument getArgument() {
        return (MethodArgument) getModel();
    }

    @Override
    protected void refreshVisuals() {
        ListFigure listFigure = (ListFigure) getFigure();
        listFigure.setName(getName());

        // The argument's container is cast to Method, so the argument must sit directly in a
        // Method. For a default method, the font is replaced by the registry font stored under the
        // current face name.
        if (BIDUtil.methodIsDefaultMethod(((Method) getArgument().eContainer()).getName())) {
            Font normalFont = JFaceResources.getFontRegistry().get(listFigure.getFont().getFontData()[0].getName());
            listFigure.setFont(normalFont);
        }
    }

    @Override
    public void handleCoreNotification(Notification notification) {
        // When a Component notifier carries the attribute-name feature id, the new name is written
        // into the argument's component reference. In alphabetic mode the parent is refreshed so
        // row order follows the new name, and then this row is redrawn.
        if (notification.getNotifier() instanceof Component) {
            switch (notification.getFeatureID(Attribute.class)) {
                case BusinessinterfacedefinitionPackage.ATTRIBUTE__NAME:
                    {
                    
                        ComponentRefDT componentRef = getArgument().getComponent();
                        componentRef.setValue(notification.getNewStringValue());
                        
                        if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
                            getParent().refresh();
                        }
                        refreshVisuals();
                    }
                    break;
            }
        }
        
        // Same handling for a referred attribute: its new name is written into the argument's
        // attribute reference, which must therefore be non-null.
        if (notification.getNotifier() instanceof Attribute) {
            switch (notification.getFeatureID(Attribute.class)) {
                case BusinessinterfacedefinitionPackage.ATTRIBUTE__NAME:
                    {
                    
                        AttributeRefDT attributeRef = getArgument().getAttribute();
                        attributeRef.setValue(notification.getNewStringValue());
                        
                        if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
                            getParent().refresh();
                        }
                        refreshVisuals();
                    }
                    break;
            }
        }
        
        // These cases are checked for every notifier, not only the argument itself.
        switch (notification.getFeatureID(MethodArgument.class)) {
            case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__NAME:
                if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
                    getParent().refresh();
                }
                refreshVisuals();
                break;
            case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__SCOPE:
                // Only moves into or out of the return scope touch the list; a change between two
                // other scopes needs no parent refresh.
                if ( (notification.getOldValue() == ScopeDT.RETURN_LITERAL) || (notification.getNewValue() == ScopeDT.RETURN_LITERAL)) {
                    Method method = (Method) getArgument().eContainer();
                    // Moving to index size - 1 puts the argument last: with arguments [a, b, c],
                    // making a the return argument gives [b, c, a]. The parent refresh below then
                    // redraws the rows in that order.
                    if (notification.getNewValue() == ScopeDT.RETURN_LITERAL) {
                        // the return argument is kept last
                        method.getMethodArgument().move(method.getMethodArgument().size() - 1, getArgument());
                    }
                    getParent().refresh();
                }
                break;
            case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__ATTRIBUTE:
                // A changed attribute reference refreshes the parent rather than just this row.
                getParent().refresh();
                break;
        }
        // The base class sees every notification after the cases above.
        super.handleCoreNotification(notification);
    }

    @Override
    public List<EAttribute> getEditableEAttributes() {
        List<EAttribute> result = new ArrayList<EAttribute>();
        result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getMethodArgument_Description());
        result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getMethodArgument_IsMandatory());
        result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getMethodArgument_Name());
        result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getMethodArgument_Scope());
        result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getMethodArgument_Documentation());
        result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getMethodArgument_DefaultValue());
        return result;
    }

    @Override
    public List<EAttribute> getReadOnlyEAttributes() {
        List<EAttribute> result = new ArrayList<EAttribute>();
        // Type is shown but cannot be changed from the sheet.
        result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getMethodArgument_Type());
        return result;
    }

    @Override
    public List<EReference> getEditableEReferences() {
        List<EReference> result = new ArrayList<EReference>();
        // Datatype appears in exactly one list: here it is editable unless the type is attribute,
        // and for attribute-typed arguments it is listed as read-only instead.
        if (getArgument().getType() != ArgumentTypeDT.ATTRIBUTE_LITERAL) {
            result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getMethodArgument_Datatype());
        }
        return result;
    }

    @Override
    public List<EReference> getReadOnlyEReferences() {
        List<EReference> result = new ArrayList<EReference>();
        // Component is read-only for every type except controlling attribute. Attribute-typed
        // arguments also show their attribute and datatype as read-only.
        if (getArgument().getType() != ArgumentTypeDT.CONTROLLING_ATTRIBUTE_LITERAL) {
            result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getMethodArgument_Component());
        }
        if (getArgument().getType() == ArgumentTypeDT.ATTRIBUTE_LITERAL) {
            result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getMethodArgument_Attribute());
            result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getMethodArgument_Datatype());
        }
        return result;
    }

    @Override
    public DragTracker getDragTracker(Request request) {
        DragEditPartsTracker tracker = new RangeSelectDragEditPartsTracker(this);
        if (cursor == null) {
            cursor = new Cursor(null, SWT.CURSOR_HAND);
        }
        tracker.setDefaultCursor(cursor);
        return tracker;
    }

    @Override
    public void deactivate() {
        // Freeing the SWT cursor here ties its lifetime to the part; the null reset lets a later
        // drag build a new one.
        if (cursor != null) {
            cursor.dispose();
            cursor = null;
        }
        super.deactivate();
    }

    @Override
    public List<EEnumLiteral> getEnumLiterals(int featureId, EEnum values) {
        // For feature id 5 only, the offered literals are restricted and ordered: the literals
        // with values 1, 4 and 2 always come first. When the argument's type value is 0, the
        // literals with values 5 and 0 follow. Every other feature uses the base list.
        if (featureId == 5) {
            List<EEnumLiteral> literals = new ArrayList<EEnumLiteral>();
            MethodArgument argument = getArgument();
            literals.add(values.getEEnumLiteral(1));
            literals.add(values.getEEnumLiteral(4));
            literals.add(values.getEEnumLiteral(2));
            if (argument.getType().getValue() == 0) {
                // The parent must be an ArgumentComponentEditPart to reach the method. Example: if
                // another argument is already the return argument, the values offered are 1, 4, 2,
                // 0; if none is, or this one is, they are 1, 4, 2, 5, 0.
                MethodArgument returnArgument = BIDUtil.findMethodReturnArgument(((ArgumentComponentEditPart) getParent()).getMethod());
                // only one argument of a method may be the return argument
                if (returnArgument == null || returnArgument == getModel()) {
                    literals.add(values.getEEnumLiteral(5));
                }
                literals.add(values.getEEnumLiteral(0));
            }
            return literals;
        }
        return super.getEnumLiterals(featureId, values);
    }

    @Override
    public boolean showObject(int featureID, EModelObject object) {
        // Attributes that are not simple and datatypes of the complex type are hidden from
        // selection; every other object is decided by the base class.
        if (object instanceof Attribute && ! ( (Attribute) object).isSimple()) {
            return false;
        }
        if (object instanceof Datatype && ( (Datatype) object).getType() == DatatypeTypeDT.COMPLEX_LITERAL) {
            return false;
        }
        return super.showObject(featureID, object);
    }
}
