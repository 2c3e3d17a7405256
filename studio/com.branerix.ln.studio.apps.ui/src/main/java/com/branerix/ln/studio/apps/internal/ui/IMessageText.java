/*
 * Holds fixed user-facing validation texts as constants of an interface, so other code can refer
 * to each message by name instead of repeating the string. Interface fields are implicitly public,
 * static and final, so these values cannot change at run time.
 */
package com.branerix.ln.studio.apps.internal.ui;

/**
 * Externalize messages
 */
public interface IMessageText {

	/**
	 * Messages for required fields left empty and for an application name that is a duplicate or
	 * has bad characters; the empty-field texts ask the user to specify a value.
	 */
	public static final String APPLICATION_NAME_EMPTY = "Please specify an Application Name.";
	public static final String DUPLICATE_APPLICATION_NAME = "Application already exists.";
	public static final String INVALID_APPLICATION_NAME = "Application name contains invalid characters.";
	public static final String INVALID_APPLICATION_DESC = "Application description contains invalid characters.";
	public static final String VERSION_EMPTY = "Please specify a Version.";
	public static final String PRIMARY_LANGUAGE_EMPTY = "Please specify a Primary Language.";
	public static final String BASE_RELEASE_EMPTY = "Please specify a Base Release.";
	public static final String RELEASE_EMPTY = "Please specify a Release.";

	/**
	 * Messages for fields containing invalid characters, plus the rule that the base may not equal
	 * the application name and that occurrences must be numeric.
	 */
	public static final String INVALID_VERSION = "Version contains invalid characters.";
	public static final String INVALID_RELEASE = "Release contains invalid characters.";
	public static final String INVALID_CUSTOMER = "Customer contains invalid characters.";
	public static final String INVALID_BASE = "Base contains invalid characters.";
	public static final String INVALID_REFMODEL = "InContext Reference Model contains invalid characters.";
	public static final String INVALID_BASE_NAME_EQUAL = "Base could not be equal to Application name.";
	public static final String INVALID_BASE_VERSION = "Base Version contains invalid characters.";
	public static final String INVALID_BASE_RELEASE = "Base Release contains invalid characters.";
	public static final String INVALID_BASE_CUSTOMER = "Base Customer contains invalid characters.";
	public static final String INVALID_FULLTEXT = "Documentation contains invalid characters.";
	public static final String INVALID_OCCURENCE = "Occurences must be numeric.";

	/**
	 * The only empty-field message for development environments is for the name.
	 */
	public static final String DEVELOPMENT_ENVIRONMENT_NAME_EMPTY = "Please specify a Development Environment name.";

	/**
	 * Invalid-character messages for the four development environment fields: name, hostname, BSE
	 * path and bshell.
	 */
	public static final String INVALID_DEVELOPMENT_ENVIRONMENT_NAME = "Development Environment name contains invalid characters.";
	public static final String INVALID_DEVELOPMENT_ENVIRONMENT_HOSTNAME = "Development Environment hostname contains invalid characters.";
	public static final String INVALID_DEVELOPMENT_ENVIRONMENT_BSE_PATH = "Development Environment BSE path contains invalid characters.";
	public static final String INVALID_DEVELOPMENT_ENVIRONMENT_BSHELL = "Development Environment bshell contains invalid characters.";
}
