/*
 * Holds fixed user-facing validation texts as public constants, grouped by the field they concern;
 * the class cannot be instantiated.
 */
package com.branerix.ln.studio.common.core.ps.internal;

/**
 * Purpose: Container class to hold all message texts in a uniform manner
 */
public final class MessageText {

	// Validation messages
    public static final String INVALID_REQUIREMENT_ID = "Only numeric values allowed for Requirement ID.";
    /**
     * The limit of 20 appears only in the text; nothing in this class enforces it, so changing the
     * limit means editing the text too.
     */
    public static final String REQUIREMENT_ID_TOO_LONG = "Requirement ID exceeds maximum length (20).";

    /**
     * The project name texts cover the empty, too long, duplicate and invalid-character cases.
     */
    public static final String PROJECT_NAME_TOO_LONG = "Project name exceeds maximum length (20).";
    public static final String PROJECT_NAME_EMPTY = "Please specify a Project Name.";
    public static final String DUPLICATE_PROJECT_NAME = "Project already exists.";
    public static final String INVALID_PROJECT_NAME = "Project name contains invalid characters.";
    public static final String INVALID_PROJECT_DESC = "Project description contains invalid characters.";

    public static final String TASK_NAME_EMPTY = "Please specify an Activity Name.";
    public static final String DUPLICATE_TASK_NAME = "Activity already exists for this Project.";
    public static final String TASK_NAME_TOO_LONG = "Activity name exceeds maximum length (20).";
    public static final String INVALID_TASK_NAME = "Activity name contains invalid characters.";
    public static final String INVALID_TASK_DESC = "Activity description contains invalid characters.";

    /**
     * The description texts state a limit of 50 characters, against 20 for names and IDs.
     */
    public static final String PROJECT_DESCRIPTION_EMPTY = "Please specify a Project Description.";
    public static final String PROJECT_DESCRIPTION_TOO_LONG = "Project description exceeds maximum length (50).";

    public static final String TASK_DESCRIPTION_EMPTY = "Please specify an Activity Description.";
    public static final String TASK_DESCRIPTION_TOO_LONG = "Activity description exceeds maximum length (50).";

    public static final String ASSIGNEE_INVALID = "Please specify a valid Owner.";
    public static final String TYPE_OF_TASK_EMPTY = "Please specify a Type of Activity.";


    /**
     * Application states the same limit of 20 as project and activity names.
     */
    public static final String APPLICATION_TOO_LONG = "Application exceeds maximum length (20).";
    public static final String APPLICATION_EMPTY = "Please specify an Application.";

    public static final String DEVELOPMENT_ENVIRONMENT_EMPTY = "Please specify a Development Environment.";
    /**
     * Development Environment is the only field whose text states a limit of 30.
     */
    public static final String DEVELOPOMENT_ENVIRONMENT_TOO_LONG = "Development Environment exceeds maximum length (30).";

    public static final String DEVELOPMENT_ADDRESS_EMPTY = "Please specify a Development Address.";
    public static final String RUNTIME_ADDRESS_EMPTY = "Please specify a Runtime Address.";
    /**
     * Both address texts state a limit of 50, the same as the descriptions.
     */
    public static final String DEVELOPOMENT_ADDRESS_TOO_LONG = "Development Address exceeds maximum length (50).";
    public static final String RUNTIME_ADDRESS_TOO_LONG = "Runtime Address exceeds maximum length (50).";

    /**
     * Documentation has only an invalid-character text, with no empty or length text.
     */
    public static final String INVALID_FULLTEXT = "Documentation contains invalid characters.";

    /**
     * The constructor is private and empty, so this final class cannot be instantiated or
     * subclassed.
     */
    private MessageText() {
    }

}
