/*
 * Builds a software-task record by running a ShowSoftwareTask request for a project and task name,
 * then copying values from the XML data area of the response into string fields and two lists. The
 * two-argument constructor is the only code here that reads a response. The no-argument
 * constructor and the setters leave the fields for callers to fill. After construction the class
 * is a plain holder of getters and setters, with isOpenTask as its single derived check.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SoftwareTask {
    
    /**
     * Response of the request made in the two-argument constructor; stays null when the
     * no-argument constructor is used or when either argument is null or empty.
     */
    private ResponseMessage rspMessage;
    private String name;
    private String description;
    private String label;
    private String documentation;
    private String assignee;
    private String requirementID;
    private String status;
    private String type;
    private String versionID;
    private String solutionCode;
    /**
     * Both lists start empty, so their getters return an empty list rather than null when the
     * response has no matching elements, unless a setter has replaced them.
     */
    private List<TaskAssignee> tskAssignee = new ArrayList<>();
    private List<TaskRelationship> tskRels = new ArrayList<>();
    
    public SoftwareTask() {
    }
    
    /**
     * Needs both names non-null and non-empty; otherwise nothing is requested and every field
     * keeps its default.
     */
    public SoftwareTask(String aSoftwareProject, String aSoftwareTask) {
        
        if (    aSoftwareProject != null    &&
                !aSoftwareProject.isEmpty() &&
                aSoftwareTask != null       &&
                !aSoftwareTask.isEmpty()) {
            
            ShowSoftwareTask swTask = new ShowSoftwareTask();
            swTask.setProjectName(aSoftwareProject);
            swTask.setTaskName(aSoftwareTask);
            // The request runs here, inside the constructor, so building the object waits for the
            // response.
            this.rspMessage = swTask.execute(); 
            // A fault is logged and the data area is not read, so every field keeps its default.
            if (this.rspMessage.hasFault()) {
                // The fault's message and exception are carried into the logged status, so the
                // cause is kept although the constructor returns normally.
                IStatus errorStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", IStatus.ERROR, 
                        this.rspMessage.getFaultStatus().getMessage(), this.rspMessage.getFaultStatus().getException());
                LNStudioCommonCorePlugin.log(errorStatus);                  
                return;
            }
			Document docSwTask = this.rspMessage.getResponseMessageDataAreaAsDocument();	    
            // Each scalar value comes from the first element with that tag anywhere in the
            // document. An empty element such as <taskName/> has no first child, so its field
            // stays null rather than becoming an empty string.
            Node node = docSwTask.getElementsByTagName("taskName").item(0).getFirstChild();
            if (node != null) {
                this.setSoftwareTaskName(node.getNodeValue());
            }
            node = docSwTask.getElementsByTagName("taskDescription").item(0).getFirstChild();
            if (node != null) {
                this.setSoftwareTaskDescription(node.getNodeValue());
            }
            node = docSwTask.getElementsByTagName("taskRequirementID").item(0).getFirstChild();
            if (node != null) {
                this.setSoftwareTaskRequirementID(node.getNodeValue());
            }
            node = docSwTask.getElementsByTagName("assignedTo").item(0).getFirstChild();
            if (node != null) {
                this.setSoftwareTaskAssignee(node.getNodeValue());
            }            
            // The labelUUID value is what gets stored as the task label.
            node = docSwTask.getElementsByTagName("labelUUID").item(0).getFirstChild();
            if (node != null) {
                this.setSoftwareTaskLabel(node.getNodeValue());
            }
            node = docSwTask.getElementsByTagName("taskDocumentation").item(0).getFirstChild();
            if (node != null) {
                this.setSoftwareTaskDocumentation(node.getNodeValue());
            }
            node = docSwTask.getElementsByTagName("taskStatus").item(0).getFirstChild();
            if (node != null) {
                this.setStatus(node.getNodeValue());
            }
            node = docSwTask.getElementsByTagName("typeOfTask").item(0).getFirstChild();
            if (node != null) {
                this.setSoftwareTaskType(node.getNodeValue());
            }            
            node = docSwTask.getElementsByTagName("taskVersionID").item(0).getFirstChild();
            if (node != null) {
                this.setSoftwareTaskVersionID(node.getNodeValue());
            }
            // The taskUUID value is kept as the solution code.
            node = docSwTask.getElementsByTagName("taskUUID").item(0).getFirstChild();
            if (node != null) {
                this.setSolutionCode(node.getNodeValue());
            }   
            
            // Each ActivityRelationship element yields one TaskRelationship, appended in document
            // order. The child lookups below search only inside that element, so values from one
            // relationship never leak into another.
            NodeList nodeList = docSwTask.getElementsByTagName("ActivityRelationship");
            for (int i = 0; i < nodeList.getLength(); i++) {
                TaskRelationship taskRel = new TaskRelationship();
                Element taskRelElement = (Element) nodeList.item(i);
                node = taskRelElement.getElementsByTagName("relatedProjectName").item(0).getFirstChild();
                if (node != null) {
                    taskRel.setRelatedProject(node.getNodeValue());
                }
                node = taskRelElement.getElementsByTagName("relatedActivityName").item(0).getFirstChild();
                if (node != null) {
                    taskRel.setRelatedActivity(node.getNodeValue());
                }
                node = taskRelElement.getElementsByTagName("relatedActivityType").item(0).getFirstChild();
                if (node != null) {
                    taskRel.setRelatedActivityType(node.getNodeValue());
                }
                node = taskRelElement.getElementsByTagName("relatedActivityID").item(0).getFirstChild();
                if (node != null) {
                    // The relatedActivityID value is stored as the related activity label.
                    taskRel.setRelatedActivityLabel(node.getNodeValue());
                }
                node = taskRelElement.getElementsByTagName("mandatoryRelationship").item(0).getFirstChild();
                if (node != null) {
                    // Only "yes" in any letter case gives true; for example "YES" gives true,
                    // while "no" or "1" give false. An empty element skips the setter entirely.
                    taskRel.setMandatory(node.getNodeValue().equalsIgnoreCase("yes"));
                }
                tskRels.add(taskRel);
            }
            
            // Every assigneeName element in the document adds one entry, duplicates included.
            // getTextContent joins all descendant text, so an empty element adds an entry holding
            // "" rather than being skipped.
            NodeList assignees = docSwTask.getElementsByTagName("assigneeName");
            for (int k = 0; k < assignees.getLength(); k++) {
                TaskAssignee anAssignee = new TaskAssignee();
                anAssignee.setAssignee(assignees.item(k).getTextContent());
                tskAssignee.add(anAssignee);
            }
        }
    }
    
    public String getSoftwareTaskAssignee() {
        return this.assignee;
    }
    public void setSoftwareTaskAssignee(String softwareTaskAssignee) {
        this.assignee = softwareTaskAssignee;
    }

    public String getSoftwareTaskDescription() {
        return this.description;
    }
    public void setSoftwareTaskDescription(String softwareTaskDescription) {
        this.description = softwareTaskDescription;
    }

    public String getSoftwareTaskDocumentation() {
        return this.documentation;
    }
    public void setSoftwareTaskDocumentation(String softwareTaskDocumentation) {
        this.documentation = softwareTaskDocumentation;
    }
    
    public String getSoftwareTaskLabel() {
        return this.label;
    }
    public void setSoftwareTaskLabel(String softwareTaskLabel) {
        this.label = softwareTaskLabel;
    }

    public String getSoftwareTaskName() {
        return this.name;
    }
    public void setSoftwareTaskName(String softwareTaskName) {
        this.name = softwareTaskName;
    }
    
    public String getSoftwareTaskRequirementID() {
        return this.requirementID;
    }
    public void setSoftwareTaskRequirementID(String softwareTaskRequirementID) {
        this.requirementID = softwareTaskRequirementID;
    }
    
    public String getSolutionCode() {
        return this.solutionCode;
    }
    public void setSolutionCode(String solutionCode) {
        this.solutionCode = solutionCode;
    }    

    public String getStatus() {
        return this.status;
    }
    public void setStatus(String softwareTaskStatus) {
        this.status = softwareTaskStatus;
    }

    public String getSoftwareTaskType() {
        return this.type;
    }
    public void setSoftwareTaskType(String softwareTaskType) {
        this.type = softwareTaskType;
    }
    
    public String getSoftwareTaskVersionID() {
        return this.versionID;
    }
    public void setSoftwareTaskVersionID(String softwareTaskVersion) {
        this.versionID = softwareTaskVersion;
    }
    
    /**
     * The match is exact and case-sensitive, so a status of "Opened" or a null status both give
     * false.
     */
    public boolean isOpenTask() {
        if ("opened".equals(this.status)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the field's own list, so a caller's additions or removals change this task's
     * assignees.
     */
    public List<TaskAssignee> getTskAssignee() {
        return this.tskAssignee;
    }

    /**
     * Replaces the list reference as given; passing null makes the getter return null afterwards.
     */
    public void setTskAssignee(List<TaskAssignee> tskAssignee) {
        this.tskAssignee = tskAssignee;
    }

    public List<TaskRelationship> getTskRelationships() {
        return this.tskRels;
    }

    /**
     * Replaces the list reference as given; passing null makes getTskRelationships return null.
     */
    public void setTskRelationships(List<TaskRelationship> tskRels) {
        this.tskRels = tskRels;
    }

}
