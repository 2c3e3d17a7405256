/*
 * Holds the attributes of one task as plain strings, each read and written through its own getter
 * and setter, with no validation and no derived values.
 */
package com.branerix.ln.studio.common.ui.ps.wizards;

/**
 * <class>TaskModel </class> holds all variables/attributes of a Task.
 */
public class TaskModel {
    /**
     * Every field starts as an empty string, so a getter returns "" rather than null unless a
     * setter was given null. The setters store the given value as is.
     */
    private String projectName = "";
    private String taskName = "";
    private String taskDescription = "";
    private String typeOfTask = "";
    private String taskRequirementID = "";
    private String owner = "";
    private String assignees = "";
    private String taskDocumentation = "";
    private String taskStatus = "";
    private String taskLabel = "";
    private String taskVersionID = "";

    
    /**
     * Assignees are kept as one string; no splitting or checking of its content is done here.
     */
    public String getAssignees() {
        return assignees;
    }
    public void setAssignees(String assignees) {
        this.assignees = assignees;
    }
    public String getOwner() {
        return owner;
    }
    public void setOwner(String owner) {
        this.owner = owner;
    }
    public String getProjectName() {
        return projectName;
    }
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
    public String getTaskDescription() {
        return taskDescription;
    }
    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }
    public String getTaskDocumentation() {
        return taskDocumentation;
    }
    public void setTaskDocumentation(String taskDocumentation) {
        this.taskDocumentation = taskDocumentation;
    }
    public String getTaskName() {
        return taskName;
    }
    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
    public String getTaskRequirementID() {
        return taskRequirementID;
    }
    public void setTaskRequirementID(String taskRequirementID) {
        this.taskRequirementID = taskRequirementID;
    }
    public String getTaskStatus() {
        // Status, label and version ID are free text here; this class sets no default status value
        // of its own.
        return taskStatus;
    }
    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }
    public String getTypeOfTask() {
        return typeOfTask;
    }
    public void setTypeOfTask(String typeOfTask) {
        this.typeOfTask = typeOfTask;
    }
    /**
     * @return the taskLabel
     */
    public String getTaskLabel() {
        return taskLabel;
    }
    /**
     * @param taskLabel the taskLabel to set
     */
    public void setTaskLabel(String taskLabel) {
        this.taskLabel = taskLabel;
    }
    
    /**
     * @return the taskVersionID
     */
    public String getTaskVersionID() {
        return taskVersionID;
    }
    /**
     * @param taskVersionID the taskVersionID to set
     */
    public void setTaskVersionID(String taskVersionID) {
        this.taskVersionID = taskVersionID;
    }
}
