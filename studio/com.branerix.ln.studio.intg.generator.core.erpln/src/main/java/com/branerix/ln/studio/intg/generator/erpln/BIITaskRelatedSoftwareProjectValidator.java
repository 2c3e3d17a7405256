/*
 * Validates related software project settings for a task on a BII; each method returns null when
 * valid and a message otherwise. The project check requires at least one activity, across all
 * given projects, to be marked for use before the base validator runs. The activity check first
 * applies the base rules. For marked activities it then requires that the user can open the
 * activity, that its project contains the BII's package, and that its status is opened or created.
 * Subclasses reach the held BII through getBii.
 */
package com.branerix.ln.studio.intg.generator.erpln;

import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProjectActivity;
import com.branerix.ln.studio.common.core.ps.internal.ApplicationPackage;
import com.branerix.ln.studio.common.core.ps.internal.SoftwareTask;
import com.branerix.ln.studio.common.ui.preferences.DefaultRelatedSoftwareProjectValidator;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;

import java.util.List;

/**
 * Validator for the related software projects. Adds an extra check to
 * ensure that the activity is still within the scope of the project.
 */
public class BIITaskRelatedSoftwareProjectValidator extends DefaultRelatedSoftwareProjectValidator {
    /**
     * Set once by the constructor. Its implementation identifier supplies the package code
     * compared with each activity's project packages.
     */
    private BusinessInterfaceImplementation bii;

    /**
     * Constructor.
     * 
     * @param bii
     *            The BIS
     */
    public BIITaskRelatedSoftwareProjectValidator(BusinessInterfaceImplementation bii) {
        this.bii = bii;
    }

    @Override
    public String isValidRelatedSoftwareProject(RelatedSoftwareProject relatedProject, List<RelatedSoftwareProject> allProjects) {
        // Every activity of every project in allProjects is scanned, not just relatedProject, so
        // the rule concerns the whole selection. The break ends only the current project's
        // activity loop.
        boolean isUseForSelected = false;
        for (RelatedSoftwareProject rp : allProjects) {
            for (RelatedSoftwareProjectActivity rpa : rp.getActivities()) {
                if (rpa.getUseForTask()) {
                    isUseForSelected = true;
                    break;
                }
            }
        }

        // With no marked activity anywhere, this message is returned and the base project
        // validation is skipped.
        if (!isUseForSelected) {
            return "At least one activity should be marked as to be used.";
        }

        return super.isValidRelatedSoftwareProject(relatedProject, allProjects);
    }

    @Override
    public String isValidRelatedSoftwareProjectActivity(RelatedSoftwareProjectActivity relatedActivity) {
        String errorMsg = super.isValidRelatedSoftwareProjectActivity(relatedActivity);
        if (errorMsg != null) {
            return errorMsg;
        }

        // Unmarked activities skip all extra checks. For marked ones, the rules run in a fixed
        // order and the first failure's message is returned.
        if (relatedActivity.getUseForTask()) {
            if (!relatedActivity.getCanOpen()) {
                return "Cannot use activty " + relatedActivity.getActivityName() + " as you are not assigned to it.";
            }

            // the activity must be within the scope of the project
            String biiPackage = bii.getImplementationIdentifier().substring(0, 2);
            // The package is the first two characters of the implementation identifier, so "abxyz"
            // gives "ab". It must equal an application package name of the activity's software
            // project exactly, compared case-sensitively with String.equals.
            boolean found = false;

            for (ApplicationPackage appPackage : relatedActivity.getParent().getPackages()) {
                if (appPackage.getApplicationPackageName().equals(biiPackage)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                return "Implementation identifier package " + biiPackage + " is not present in software project " + relatedActivity.getParent().getProjectName();
            }

            // only opened or created activities
            SoftwareTask actDetails = new SoftwareTask(relatedActivity.getParent().getProjectName(), relatedActivity.getActivityName());
            // The status is read through a new SoftwareTask built from the project and activity
            // names. Only the exact strings "opened" and "created" are accepted.
            if (!(actDetails.getStatus().equals("opened") || actDetails.getStatus().equals("created"))) {
                return "Cannot use activty " + relatedActivity.getActivityName() + " as the activity isn't open (anymore).";
            }
        }

        return null;
    }

    /**
     * Returns the bis. To be used by the derived classes.
     * 
     * @return The BIS
     */
    protected BusinessInterfaceImplementation getBii() {
        // Returns the same BII instance given to the constructor, which the expire validator uses
        // for its component lookup.
        return bii;
    }
}
