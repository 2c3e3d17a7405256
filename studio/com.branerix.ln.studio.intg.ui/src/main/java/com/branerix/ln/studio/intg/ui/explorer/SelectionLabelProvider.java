/*
 * Builds qualified labels for selection viewers, starting from the base StudioLabelProvider text.
 * Attributes, components, their implementations and procedures get their containers' labels
 * prefixed with dots. Implementation tables get their container's display name, and datatypes get
 * their kind and description. After that, any model object stored in a file with the BI model
 * type's extension gets the file name appended, whichever branch ran before.
 */
package com.branerix.ln.studio.intg.ui.explorer;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.plugin.ModelType;

import org.eclipse.core.resources.IResource;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.ui.model.IWorkbenchAdapter;

public class SelectionLabelProvider extends StudioLabelProvider {

    public SelectionLabelProvider() {
        super();
    }

    @Override
    public String getText(Object anElement) {
        // Each branch below starts from this base text, except the Attribute branch, which
        // replaces it with the attribute's own name.
        String text = super.getText(anElement);

        if (anElement instanceof Attribute) {
            Attribute attribute = (Attribute) anElement;
            // Example: an attribute named "id" whose container is labelled "Order" becomes
            // "Order.id"; with a complex referred parent attribute, the display name is used in
            // place of "id".
            text = attribute.getName();

            EObject container = attribute.eContainer();
            IWorkbenchAdapter adapter = getWorkbenchAdapter(container);

            Attribute parent = attribute.getReferredParentAttribute();
            if (parent != null && parent.isComplex()) {
                // use the display name when the parent is complex
                text = attribute.getDisplayName();
            }
            if (adapter != null) {
                text = adapter.getLabel(container) + "." + text; //$NON-NLS-1$
            }
        } else if (anElement instanceof Component) {
            Component component = (Component) anElement;

            // Walks up two containment levels per step and prefixes each reached component's
            // label, stopping at the BusinessInterfaceDefinition. For component C whose
            // grandparent is B, and B's grandparent the definition D, the result is "D.B.C". A
            // definition passed in directly keeps its base text. Each grandparent must be a
            // Component, or the cast fails.
            while (!(component instanceof BusinessInterfaceDefinition)) {
                component = (Component) component.eContainer().eContainer();
                IWorkbenchAdapter adapter = getWorkbenchAdapter(component);
                if (adapter != null) {
                    text = adapter.getLabel(component) + "." + text; //$NON-NLS-1$
                }
            }
        } else if (anElement instanceof AttributeImplementation) {
            AttributeImplementation attrImpl = (AttributeImplementation) anElement;

            // Only the direct container, which must be a ComponentImplementation, is prefixed,
            // unlike the full walk used for components.
            ComponentImplementation compImpl = (ComponentImplementation) attrImpl.eContainer();
            IWorkbenchAdapter adapter = getWorkbenchAdapter(compImpl);
            if (adapter != null) {
                text = adapter.getLabel(compImpl) + "." + text; //$NON-NLS-1$
            }
        } else if (anElement instanceof ComponentImplementation) {
            ComponentImplementation compImpl = (ComponentImplementation) anElement;

            // Same two-level walk as for components, ending at the
            // BusinessInterfaceImplementation.
            while (!(compImpl instanceof BusinessInterfaceImplementation)) {
                compImpl = (ComponentImplementation) compImpl.eContainer().eContainer();
                IWorkbenchAdapter adapter = getWorkbenchAdapter(compImpl);
                if (adapter != null) {
                    text = adapter.getLabel(compImpl) + "." + text; //$NON-NLS-1$
                }
            }
        } else if (anElement instanceof ComponentImplementationTable) {
            ComponentImplementationTable compImplTable = (ComponentImplementationTable) anElement;
            // The table label is followed by its container's display name in parentheses, which
            // tells apart tables with the same name.
            text = text + " (" + ((EModelObject) compImplTable.eContainer()).getDisplayName() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
        } else if (anElement instanceof Procedure) {
            Procedure proc = (Procedure) anElement;

            EObject container = proc.eContainer();
            IWorkbenchAdapter adapter = getWorkbenchAdapter(container);
            if (adapter != null) {
                text = adapter.getLabel(container) + "." + text; //$NON-NLS-1$
            }
        } else if (anElement instanceof Datatype) {
            Datatype datatype = (Datatype) anElement;

            // Examples: a complex datatype without description gives "name (complex)"; a simple
            // one with description "d" gives "name (<primitive>, d)". A null or empty description
            // only closes the parenthesis.
            if (datatype.isComplex()) {
                text += " (complex"; //$NON-NLS-1$
            } else {
                text += " (" + datatype.getPrimitiveDatatype(); //$NON-NLS-1$
            }
            if (datatype.getDescription() != null && !"".equals(datatype.getDescription())) { //$NON-NLS-1$
                text += ", " + datatype.getDescription() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
            } else {
                text += ")"; //$NON-NLS-1$
            }
        }
        
        // Runs after every branch above, so a qualified label can still get " - file name"
        // appended when the object's file has the BI model type's extension.
        if (anElement instanceof EModelObject) {
            final IResource resource = ((EModelObject) anElement).getResource();
            if (resource != null && ModelType.BI.getExtension().equals(resource.getFileExtension())) {
                text = text + " - " + resource.getName(); //$NON-NLS-1$
            }
        }

        return text;
    }

}
