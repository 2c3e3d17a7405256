/*
 * Fills a server request template for changing a software project task, then sends it. The
 * constructor loads the named template through the superclass. Each simple setter swaps one
 * %-placeholder for a value. setAssignee and setActivityRelation insert whole XML child nodes that
 * end with their own placeholder again. Once every value is set, execute sends the result as the
 * Change method of the SoftwareProject business object, so the setters must run before execute.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.ProjectServerConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

public class MaintainSoftwareTask extends ProjectServerConnection {

    /**
     * Placeholder keys the template text is expected to contain, one for each simple setter below.
     */
    private static final String PROJECTNAME = "%projectName";
    private static final String TASKACTIONTYPE = "%taskActionType";
    private static final String TASKNAME = "%taskName";
    private static final String ASSIGNEDTO = "%assignedTo";
    private static final String ASSIGNEE = "%Assignee";
    private static final String TASKDESCRIPTION = "%taskDescription";
    private static final String TASKDOCUMENTATION = "%taskDocumentation";
    private static final String TASKREQUIREMENTID = "%taskRequirementID";
    private static final String TASKSTATUS = "%taskStatus";
    private static final String TASKVERSIONID = "%taskVersionID";
    private static final String TYPOFTASK = "%typeOfTask";

    /**
     * Pieces of an Assignee node; the end tag repeats the %Assignee placeholder, so a slot stays
     * open after each node is inserted.
     */
    private static final String ASSIGNEE_ACTIONTYPE_TAG = "<Assignee actionType=";
    private static final String ASSIGNEE_ENDTAG = "</assigneeName></Assignee>%Assignee";
    private static final String ASSIGNEE_TAG = "<assigneeName>";

    /**
     * Pieces of an ActivityRelationship node; the inner tags carry their own placeholders, which
     * are filled after the node is placed.
     */
    private static final String TASKRELATION = "%TaskRelation";
    private static final String TASKRELATION_TAG = "<ActivityRelationship>";
    private static final String TASKRELATION_ACTIONTYPE_TAG = "<ActivityRelationship actionType=";
    private static final String TASKRELATION_ENDTAG = "</ActivityRelationship>%TaskRelation";
    private static final String TASKRELATION_MANDATORY_TAG = "<mandatoryRelationship>%mandatoryRelationship</mandatoryRelationship>";
    private static final String TASKRELATION_ACTIVITYNAME_TAG = "<relatedActivityName>%relatedActivityName</relatedActivityName>";
    private static final String TASKRELATION_PROJECTNAME_TAG = "<relatedProjectName>%relatedProjectName</relatedProjectName>";
    private static final String TASK_MANDATORY = "%mandatoryRelationship";
    private static final String TASK_ACTIVITYNAME = "%relatedActivityName";
    private static final String TASK_PROJECTNAME = "%relatedProjectName";
    private static final String TASK_SOLUTIONCODE = "%taskSolutionCode";

    private static final String BUSINESSOBJECT = "SoftwareProject";
    private static final String METHOD = "Change";

    public MaintainSoftwareTask(final String owTemplate) {
        super(LNStudioCommonCorePlugin.getDefault(), owTemplate);
    }

    public void setProjectName(final String projectName) {
        super.replaceCode(PROJECTNAME, projectName);
    }

    public void setTaskActionType(final String taskActionType) {
        super.replaceCode(TASKACTIONTYPE, taskActionType);
    }

    public void setTaskName(final String taskName) {
        super.replaceCode(TASKNAME, taskName);
    }

    public void setAssignedTo(final String assignedTo) {
        super.replaceCode(ASSIGNEDTO, assignedTo);
    }

    public void setTaskDescription(final String taskDescription) {
        super.replaceCode(TASKDESCRIPTION, taskDescription);
    }

    public void setTaskDocumentation(final String taskDocumentation) {
        super.replaceCode(TASKDOCUMENTATION, taskDocumentation);
    }

    public void setTaskRequirementID(final String taskRequirementID) {
        super.replaceCode(TASKREQUIREMENTID, taskRequirementID);
    }

    public void setTaskSolutionCode(final String taskSolutionCode) {
        super.replaceCode(TASK_SOLUTIONCODE, taskSolutionCode);
    }

    public void setTaskStatus(final String taskStatus) {
        super.replaceCode(TASKSTATUS, taskStatus);
    }

    public void setTaskVersionID(final String taskVersionID) {
        super.replaceCode(TASKVERSIONID, taskVersionID);
    }

    public void setTypeOfTask(final String typeOfTask) {
        super.replaceCode(TYPOFTASK, typeOfTask);
    }

    /**
     * assignee must not be null, because equalsIgnoreCase is called on it.
     */
    public void setAssignee(final String assignee, final String assigneeActionType) {
        String assigneeNode = null;

        // An empty assignee replaces the %Assignee slot with nothing, so no further assignee node
        // can be added there.
        if (assignee.equalsIgnoreCase("")) {
            assigneeNode = "";
        } else {

            // Example: assignee u1 with action type add gives <Assignee
            // actionType='add'><assigneeName>u1</assigneeName></Assignee>%Assignee, and the
            // trailing placeholder lets a later call add another node.
            assigneeNode = new StringBuilder(ASSIGNEE_ACTIONTYPE_TAG).append("'")
                    .append(assigneeActionType).append("'>")
                    .append(ASSIGNEE_TAG).append(assignee)
                    .append(ASSIGNEE_ENDTAG).toString();
        }

        super.replaceCodeWithoutPattern(ASSIGNEE, assigneeNode);
    }

    public void setActivityRelation(final String relatedActivityName,
            final String mandatoryRelationship,
            final String relatedProjectName,
            final String actionType) {
        String activityRelationNode = null;

        // An empty activity name removes the %TaskRelation slot instead of writing a node, and the
        // other three arguments are then not read.
        if (relatedActivityName.equalsIgnoreCase("")) {
            activityRelationNode = "";
            super.replaceCodeWithoutPattern(TASKRELATION, activityRelationNode);
        } else {
            // Without an action type the opening tag has no attribute; otherwise the type is put
            // in single quotes, e.g. add gives <ActivityRelationship actionType='add'>.
            if (actionType.equalsIgnoreCase("")) {
                activityRelationNode = TASKRELATION_TAG;
            } else {
                activityRelationNode = new StringBuilder(TASKRELATION_ACTIONTYPE_TAG)
                        .append("'").append(actionType).append("'>").toString();
            }

            activityRelationNode = new StringBuilder(activityRelationNode)
                    .append(TASKRELATION_MANDATORY_TAG).append(TASKRELATION_ACTIVITYNAME_TAG)
                    .append(TASKRELATION_PROJECTNAME_TAG)
                    .append(TASKRELATION_ENDTAG).toString();

            // The node must be inserted first, because the three placeholders filled next exist
            // only inside the node just written.
            super.replaceCodeWithoutPattern(TASKRELATION, activityRelationNode);
            // Only the exact lowercase text true maps to yes; TRUE, an empty string or any other
            // value gives no, and a null value throws.
            super.replaceCodeWithoutPattern(TASK_MANDATORY, mandatoryRelationship.equals(Boolean.TRUE
                    .toString()) ? "yes" : "no");
            super.replaceCodeWithoutPattern(TASK_ACTIVITYNAME, relatedActivityName);
            super.replaceCodeWithoutPattern(TASK_PROJECTNAME, relatedProjectName);
        }
    }

    /**
     * Sends the filled template with a fixed business object and method, unlike MaintainSolution,
     * where the caller picks the method.
     */
    public ResponseMessage execute() {
        return super.executeBde(BUSINESSOBJECT, METHOD);
    }

}
