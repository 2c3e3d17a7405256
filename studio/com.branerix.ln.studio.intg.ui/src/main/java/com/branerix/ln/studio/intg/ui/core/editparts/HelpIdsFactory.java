/*
 * Produces arrays of help context ids, each made of a base id and that id plus "_topic", with
 * caller-supplied extra ids appended after them. The base id comes either from an IHelpId or from
 * a model object. For a model object it is the runtime class name plus suffixes: a diagram's
 * first-content extension, a DummyObject's name and its parent's extension, or otherwise an
 * optional type literal name and the model type extension.
 */
package com.branerix.ln.studio.intg.ui.core.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.impl.ApplicationImpl;
import com.branerix.ln.studio.intg.core.model.bid.impl.BusinessInterfaceDefinitionImpl;
import com.branerix.ln.studio.intg.core.model.bii.impl.BusinessInterfaceImplementationImpl;
import com.branerix.ln.studio.intg.core.model.datatype.impl.DatatypeImpl;
import com.branerix.ln.studio.intg.core.model.module.impl.ModuleImpl;
import com.branerix.ln.studio.intg.core.model.table.impl.TableImpl;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EStructuralFeature;

public final class HelpIdsFactory {

    /**
     * Maps each model type to an implementation class; FORM and TABLE both map to TableImpl.
     */
    private static Map<ModelType, Class<?>> typemap = new HashMap<ModelType, Class<?>>();

    private static final String TOPIC = "topic";
    
    static {
        typemap.put(ModelType.APPLICATION, ApplicationImpl.class);
        typemap.put(ModelType.BID, BusinessInterfaceDefinitionImpl.class);
        typemap.put(ModelType.BII, BusinessInterfaceImplementationImpl.class);
        typemap.put(ModelType.DATATYPE, DatatypeImpl.class);
        typemap.put(ModelType.FORM, TableImpl.class);
        typemap.put(ModelType.MODULE, ModuleImpl.class);
        typemap.put(ModelType.TABLE, TableImpl.class);
    }

    private HelpIdsFactory() {
        // prevent instantiation
    }

    /**
     * The qualifier is passed as null here, so the id carries no qualifier suffix.
     */
    public static String[] get(EModelObject specificObject, String[] additionalIds) {
        return concat(getSpecificArray(specificObject, null), additionalIds);
    }

    public static String[] get(IHelpId helpId, String[] additionalIds) {
        String[] ids = null;
        if (helpId != null) {
            // For example, help id "x" with additional ids {"y"} gives {"x", "x_topic", "y"}.
            ids = new String[] { helpId.getHelpId(), helpId.getHelpId() + HelpIdHelper.SEPARATOR + TOPIC };
        }
        return concat(ids, additionalIds);
    }

    public static String[] get(IHelpId helpId) {
        if (helpId != null) {
            String id = helpId.getHelpId();
            String helpTopicId = helpId.getHelpId() + HelpIdHelper.SEPARATOR + TOPIC;
            return new String[] { id, helpTopicId };
        }
        return null;
    }

    /**
     * When one side is null or empty, the other array itself is returned without copying, and two
     * null inputs give null. For example, arrays of length 2 and 3 produce a new array of length
     * 5, with the specific ids first.
     */
    private static String[] concat(String[] specificArray, String[] additionalIds) {
        String[] result = null;
        if (specificArray != null) {
            if (additionalIds != null && additionalIds.length > 0) {
                String[] specAndAdd = new String[specificArray.length + additionalIds.length];
                System.arraycopy(specificArray, 0, specAndAdd, 0, specificArray.length);
                System.arraycopy(additionalIds, 0, specAndAdd, specificArray.length, additionalIds.length);
                result = specAndAdd;
            } else {
                result = specificArray;
            }
        } else {
            result = additionalIds;
        }

        return result;
    }

    private static String[] getSpecificArray(EModelObject specificObject, String qualifier) {
        if (specificObject != null) {
            String id = getSpecificObjectName(specificObject);

            if (qualifier != null && qualifier.length() == 0) {
                id = id + HelpIdHelper.SEPARATOR + qualifier;
            }

            return new String[] { id, id + HelpIdHelper.SEPARATOR + TOPIC };
        }
        return null;
    }



    /**
     * The id is built by appending separator-joined parts to the class name. For example, class
     * a.B with a type literal named "X" in a model whose extension is "e" gives "a.B_X_e"; a null
     * extension is appended as the text "null".
     */
    private static String getSpecificObjectName(EModelObject specificObject) {
        String id = specificObject.getClass().getName();
        if (specificObject instanceof Diagram) {
            Diagram diagram = (Diagram) specificObject;
            EModelObject object = diagram.getContents().isEmpty() ? null
                    : (EModelObject) diagram.getContents().get(0);
            if (object != null) {
                // Only the first content object decides the diagram's extension; an empty diagram
                // keeps just the class name.
                id = new StringBuilder(id).append(HelpIdHelper.SEPARATOR).append(getModelTypeExtension(object))
                        .toString();
            }
        } else if (specificObject instanceof DummyObject) {
            DummyObject dummyObject = (DummyObject) specificObject;
            id = new StringBuilder(id).append(HelpIdHelper.SEPARATOR).append(dummyObject.getName())
                    .append(HelpIdHelper.SEPARATOR)
                    .append(getModelTypeExtension((EModelObject) dummyObject.getParent()))
                    .toString();
        } else {

            // attach type
            EStructuralFeature structuralFeature = specificObject.eClass().getEStructuralFeature("type");
            if (structuralFeature != null) {
                Object object = specificObject.eGet(structuralFeature);
                if (object instanceof Enumerator) {
                    id = new StringBuilder(id).append(HelpIdHelper.SEPARATOR).append(((Enumerator) object).getName())
                            .toString();
                }
            }

            // attach model type extension
            id = new StringBuilder(id).append(HelpIdHelper.SEPARATOR)
                    .append(getModelTypeExtension(specificObject)).toString();

        }
        return id;
    }

    /**
     * Uses getModelType and climbs only through eContainer until a model type is found; a root
     * without one gives null.
     */
    private static String getModelTypeExtension(EModelObject modelObject) {

        ModelType modelType = modelObject.getModelType();
        if (modelType == null) {
            EModelObject parent = (EModelObject) modelObject.eContainer();
            if (parent != null) {
                return getModelTypeExtension(parent);
            }
            return null;
        }
        return modelType.getExtension();
    }

}
