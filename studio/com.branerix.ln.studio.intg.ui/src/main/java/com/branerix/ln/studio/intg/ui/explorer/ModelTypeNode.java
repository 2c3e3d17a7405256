/*
 * Represents one model type inside one project as a grouping node in the explorer tree. getNode
 * interns nodes in a static two-level map keyed by project and then type, so repeated calls for
 * the same pair return the same instance. The tree relies on that, because the class does not
 * override equals. A node's children are the model files of its type, searched in the project's
 * configured model folder or, if there is none, in the whole project.
 */
package com.branerix.ln.studio.intg.ui.explorer;

import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.util.HashMap;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;

public final class ModelTypeNode implements IAdaptable {

    private IProject project;
    private ModelType modelType;
    private String label;
    /**
     * Cache of nodes per project and type; this class never removes entries, so a node lives as
     * long as the class.
     */
    private static HashMap<IProject, HashMap<ModelType, ModelTypeNode>> projectTypes = new HashMap<IProject, HashMap<ModelType, ModelTypeNode>>();

    public static ModelTypeNode getNode(IProject project, ModelType type) {
        HashMap<ModelType, ModelTypeNode> types = projectTypes.get(project);
        if (types == null) {
            types = new HashMap<ModelType, ModelTypeNode>();
            projectTypes.put(project, types);
        }
        ModelTypeNode node = types.get(type);
        if (node == null) {
            // The label is looked up once, when the node is created, from the key "Type." plus the
            // type's extension; for example, extension "xyz" gives key "Type.xyz".
            String label = IStudioUIPlugin.getString("Type." + type.getExtension()); //$NON-NLS-1$
            node = new ModelTypeNode(project, type, label);
            types.put(type, node);
        }
        return node;
    }

    private ModelTypeNode(IProject project, ModelType type, String label) {
        this.project = project;
        this.modelType = type;
        this.label = label;
    }

    public IProject getProject() {
        return project;
    }

    public ModelType getModelType() {
        return modelType;
    }

    public Object[] getChildren() {
        // A null model folder means no folder is configured, so files are searched in the whole
        // project.
        IFolder modelFolder = StudioProjectSettings.getModelFolder(project);
        if (modelFolder == null) {
            return modelType.getFiles(project);
        } else {
            return modelType.getFiles(modelFolder);
        }
    }

    public String getLabel() {
        return label;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object getAdapter(Class adapter) {
        // Adapter lookup goes to the platform adapter manager, which is how the workbench adapter
        // for labels and children is found.
        return Platform.getAdapterManager().getAdapter(this, adapter);
    }
}
