/*
 * Holds one configuration entry as class ID, class name and full automation command, and derives
 * the configuration file from the command text.
 */
package com.branerix.erpln.jca.connectivity.preferences;

public class BaanWindowsConfiguration {
	private String ClassID;
	private String ClassName;
	private String ConfigurationFile;
	private String AutomationCommand;

	public BaanWindowsConfiguration(String aClassID, String aClassName,
			String aCommand) {
		setClassID(aClassID);
		setClassName(aClassName);
		// The file is the text between the first two double quotes, trimmed: for run " app.cfg "
		// -x it is app.cfg; with fewer than two quotes substring throws.
		int startPos = aCommand.indexOf("\"") + 1;
		int endPos = aCommand.indexOf("\"", startPos);
		setConfigurationFile(aCommand.substring(startPos, endPos).trim());
		setAutomationCommand(aCommand);
	}

	public String getClassID() {
		return ClassID;
	}

	public void setClassID(String classID) {
		ClassID = classID;
	}

	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public String getConfigurationFile() {
		return ConfigurationFile;
	}

	public void setConfigurationFile(String configurationFile) {
		ConfigurationFile = configurationFile;
	}

	public String getAutomationCommand() {
		return AutomationCommand;
	}

	public void setAutomationCommand(String automationCommand) {
		AutomationCommand = automationCommand;
	}

}
