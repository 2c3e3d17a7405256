/*
 * Checks an activity chosen for an expire task on a business interface implementation (BII). Once
 * the inherited task checks pass, it finds or opens the activity's workspace project. It then
 * makes sure the business object component for the BII's implementation identifier is present and
 * current there. Finally it asks the CM store whether that component may be expired, returning
 * null when acceptable and a user message otherwise.
 */
package com.branerix.ln.studio.intg.generator.erpln;

import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProjectActivity;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.tde.resource.TDEResource;
import com.branerix.ln.studio.common.ui.ps.ActivityUtil;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

/**
 * Project validator when using the expire task. The related software project which has the
 * BIS open for expire must allow expire.
 */
public class BIIExpireRelatedSoftwareProjectValidator extends BIITaskRelatedSoftwareProjectValidator {
    /**
     * Constructor.
     * 
     * @param bii
     *            The BIS
     */
    public BIIExpireRelatedSoftwareProjectValidator(BusinessInterfaceImplementation bii) {
        super(bii);
    }

    /**
     * Inherited task checks run first, and their message is returned unchanged. Only activities
     * marked for use by the task get the expire check; all others pass with null.
     */
    @Override
    public String isValidRelatedSoftwareProjectActivity(RelatedSoftwareProjectActivity relatedActivity) {
        String errorMsg = super.isValidRelatedSoftwareProjectActivity(relatedActivity);
        if (errorMsg != null) {
            return errorMsg;
        }

        if (relatedActivity.getUseForTask()) {
            try {
                IProject refProject;
                // The workspace project for an activity is named "<activity> [<project>]", so
                // activity A1 of project P gives "A1 [P]". If that project is accessible, it is
                // used directly and nothing is opened.
                IProject localActivityProject = ResourcesPlugin.getWorkspace().getRoot()
                        .getProject(relatedActivity.getActivityName() + " [" + relatedActivity.getParent().getProjectName() + "]");
                if (localActivityProject.isAccessible()) {
                    refProject = localActivityProject;
                } else {
                    // Otherwise the related software projects of the BII's own project are copied,
                    // together with this activity's project and activity names, and the resulting
                    // list is handed to ActivityUtil.open to obtain the activity project.
                    List<RelatedSoftwareProject> currentRelatedSoftwareProjects = StudioProjectSettings.getProjectRelatedSoftwareProjects(getBii()
                            .getResource().getProject());
                    List<RelatedSoftwareProject> targetRelatedSoftwareProjects = ProjectProperties.copyRelatedSoftwareProjects(currentRelatedSoftwareProjects, "",
                            "", relatedActivity.getParent().getProjectName(), relatedActivity.getActivityName());
                    refProject = ActivityUtil.open(relatedActivity.getParent().getProjectName(), relatedActivity.getActivityName(),
                            targetRelatedSoftwareProjects);
                }

                // Verify that the existing BO can be expired in the specified activity
                TDEResource compRes = new TDEResource(refProject, getBii().getImplementationIdentifier(),
                        FourglStudioFileExtensions.ComponentFileType.BusinessObject.getItemType(), false);

                // The path comes from a TDEResource that treats the implementation identifier as a
                // business object item inside refProject.
                IPath loadPath = compRes.filePath();
                IResource compFile = refProject.getFile(loadPath);

                ICMStore cmStore = CMFactory.createCMStore(refProject);

                // A component file already in the workspace is updated from the CM store. A
                // missing one is copied in only if the store holds that business object. If
                // neither applies, compFile keeps the absent workspace path and is still passed to
                // isExpireAllowed.
                if (compFile.exists()) {
                    cmStore.getCMComponent().updateComponent(compFile);
                } else {
                    if (cmStore.exists(FourglStudioFileExtensions.ComponentFileType.BusinessObject, getBii().getImplementationIdentifier(), false)) {
                        compFile = cmStore.getCMComponent().copyToWorkspace(getBii().getImplementationIdentifier(),
                                FourglStudioFileExtensions.ComponentFileType.BusinessObject.getItemType());
                    }
                }

                ICMComponent cmCompStore = cmStore.getCMComponent();
                // The answer has three outcomes: null allows the expire, an empty string refuses
                // it without a reason, and any other text is a refusal reason quoted in the
                // message.
                String reason = cmCompStore.isExpireAllowed(compFile);
                if (reason == null) {
                    // Expire is allowed
                    return null;
                } else if (reason.length() == 0) {
                    return "Expire component " + compFile.getName() + " not allowed.";
                } else {
                    return "Expire component " + compFile.getName() + " not allowed. Reason: '" + reason + "'";
                }
            } catch (CoreException e) {
                // A CoreException from opening the project or from the CM calls ends the check
                // with null, the same value an allowed expire returns.
                return null;
            }
        }
        // Activities not marked for use by the task are never checked for expire.
        return null;
    }

}
