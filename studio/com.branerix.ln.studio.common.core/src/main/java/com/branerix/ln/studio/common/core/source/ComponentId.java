/*
 * Identifies a component by name and type inside either a workspace project or a related software
 * project, and copies that component into storage that can be read. Each constructor sets one of
 * the two owners and leaves the other null. copyToWorkSpace checks the project first and uses the
 * related software project otherwise.
 */
package com.branerix.ln.studio.common.core.source;

import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.TDEPropertiesFile;
import com.branerix.ln.studio.common.core.model.tde.TDEStorage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;

public class ComponentId {

    private IProject project = null;

    private String type = null;

    private String componentName = null;

    private RelatedSoftwareProject relatedSoftwareProject;

    /**
     * Builds a workspace-backed identity. relatedSoftwareProject stays null, so copyToWorkSpace
     * goes through the CM provider.
     */
    public ComponentId(IProject project, String componentName, String type) {
        this.project = project;
        this.componentName = componentName;
        this.type = type;
    }

    /**
     * Builds an identity in another software project. project stays null, so getProject returns
     * null and copyToWorkSpace takes the TDE path.
     */
    public ComponentId(RelatedSoftwareProject relatedSoftwareProject, String componentName, String type) {
        this.relatedSoftwareProject = relatedSoftwareProject;
        this.componentName = componentName;
        this.type = type;
    }

    public IProject getProject() {
        return project;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns storage for the component. A non-null project hands the name and type, unchanged, to
     * the CM component built for that project.
     */
    public IStorage copyToWorkSpace() throws CoreException {

        if (project != null) {
            ICMComponent cmComponent = CMFactory.createCMComponent(project);
            return cmComponent.copyToWorkspace(componentName, type);
        }

        /* Get component from another software project */
        TDEProperties tdeProps =
            RelatedComponents.getTDE(ProjectProperties.instance(relatedSoftwareProject),
                FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromType(type), componentName);
        // Wraps the looked-up properties in storage for the related project. It then links the
        // properties back to a properties file built on that same storage, so each refers to the
        // other.
        IStorage storage = new TDEStorage(ProjectProperties.instance(relatedSoftwareProject), tdeProps);
        tdeProps.setTDEPropertiesFile(new TDEPropertiesFile(storage));
        return storage;
    }

    public RelatedSoftwareProject getRelatedSoftwareProject() {
        return relatedSoftwareProject;
    }

}
