/*
 * Builds help context id strings and finds the model type extension that belongs to a model
 * object. Each id starts from the object's runtime class name; a DummyObject appends its name, and
 * the two listed relationship classes append the name of their "type" enum literal. The extension
 * comes from the first content of a Diagram, or from the object's own model type, or else
 * recursively from its parent.
 */
package com.branerix.ln.studio.intg.ui.core.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.impl.RelationshipImpl;
import com.branerix.ln.studio.intg.core.model.table.impl.TableRelationshipImpl;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EStructuralFeature;

public final class HelpIdHelper {

    /**
     * Matching uses Class equality through List.contains, so only these exact classes get the type
     * suffix, not their subclasses.
     */
    private static final List<Class<?>> TYPED_CLASSES = new ArrayList<Class<?>>();
    static {
        TYPED_CLASSES.add(TableRelationshipImpl.class);
        TYPED_CLASSES.add(RelationshipImpl.class);
    }

    private HelpIdHelper() {
        // prevent instantiations
    }

    public static final char SEPARATOR = '_';

    public static String getHelpId(EModelObject modelObject) {
        if (modelObject != null) {
            String id = modelObject.getClass().getName();
            if (modelObject instanceof DummyObject) {
                DummyObject dummyObject = (DummyObject) modelObject;
                // For example, a DummyObject of class a.B named "Tables" gets the id "a.B_Tables".
                id = new StringBuilder(id).append(SEPARATOR).append(dummyObject.getName()).toString();
            } else if (TYPED_CLASSES.contains(modelObject.getClass())) {
                // When getType returns null, StringBuilder appends the text "null", so the id
                // still ends with the separator and that text.
                id = new StringBuilder(id).append(SEPARATOR).append(getType(modelObject)).toString();
            }
            return id;
        }
        return null;
    }

    // reflective access to the type attribute of a relation stored in the enum
    private static String getType(EModelObject modelObject) {
        // The feature is looked up by the name "type". The result is the literal's name only when
        // the value is an Enumerator; a missing feature or a non-enum value gives null.
        EStructuralFeature structuralFeature = modelObject.eClass().getEStructuralFeature("type");
        if (structuralFeature != null) {
            Object object = modelObject.eGet(structuralFeature);
            if (object instanceof Enumerator) {
                return ((Enumerator) object).getName();
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static String getModelTypeExtension(EModelObject modelObject) {
        // A diagram takes the extension of the model type of its first content object; an empty
        // diagram has no extension and yields null.
        if (modelObject instanceof Diagram) {
            if (((Diagram) modelObject).getContents().size() > 0) {
                EModelObject rootModel = (EModelObject) ((Diagram) modelObject).getContents().get(0);
                return rootModel.getModelType().getExtension();
            } else {
                return null;
            }
        }

        // With no object-based model type, the search climbs one level and recurses: a DummyObject
        // goes to its getParent and other objects to their eContainer. It stops at the first
        // ancestor that has a type, or returns null at a root with no parent.
        ModelType modelType = modelObject.getObjectBasedModelType();
        if (modelType == null) {

            EModelObject parent = null;
            if (modelObject instanceof DummyObject) {
                parent = (EModelObject) ((DummyObject) modelObject).getParent();
            } else {
                parent = (EModelObject) modelObject.eContainer();
            }

            if (parent != null) {
                return getModelTypeExtension(parent);
            }
            return null;

        }
        return modelType.getExtension();

    }


}
