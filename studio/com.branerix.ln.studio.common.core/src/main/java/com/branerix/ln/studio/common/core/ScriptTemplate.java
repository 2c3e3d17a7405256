/*
 * Builds script text from a template file chosen by script template type, filling in placeholder
 * keys with values set beforehand through the setters. getScriptFromTemplate first resolves the
 * template filename, reads that file through the plugin, strips carriage returns, then replaces
 * each %KEY with its field value. Resolving the filename can also set the table value, so it must
 * run before the replacements. Every value defaults to an empty string, so an unset key is
 * replaced by nothing rather than left in the text.
 */
package com.branerix.ln.studio.common.core;

import com.branerix.ln.studio.common.connectivity.core.TemplateFile;
import com.branerix.ln.studio.common.core.FourglstudioEnums.ScriptTemplateType;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class ScriptTemplate extends TemplateFile {
	/*
	 * Script template keys
	 */
	private String scriptTemplate = null;
	
	private static final String NAME = "%NAME"; //$NON-NLS-1$
	private static final String VERSION = "%VERSION"; //$NON-NLS-1$
	private static final String DESCRIPTION = "%DESCRIPTION"; //$NON-NLS-1$
	private static final String USER = "%USER"; //$NON-NLS-1$
	private static final String DATE = "%DATE"; //$NON-NLS-1$
	private static final String TIME = "%TIME"; //$NON-NLS-1$
	private static final String TABLE = "%TABLE"; //$NON-NLS-1$
	private static final String METHOD_NAME = "%METHOD_NAME"; //$NON-NLS-1$
	
	/*
	 * Script template values
	 */
	private String name = "";
	private String version="";
	private String description = "";
	private String user = "";
	private String date = "";
	private String time = "";
	private String table = "";
	private String methodName = "";
	
	public String getScriptFromTemplate(ScriptTemplateType scriptTemplateType) throws Exception {
		try {
			// The filename lookup runs before any replacement because, for a user exit library, it
			// also sets the table field that %TABLE is replaced with below.
			scriptTemplate = readScriptTemplateFileAsString(LNStudioCommonCorePlugin.getDefault(), getScriptTypeFilename(scriptTemplateType)).toString();
			
			// Removing every carriage return leaves only line feeds in the result, whatever line
			// endings the template file uses.
			scriptTemplate = scriptTemplate.replaceAll("\r", "");
			// replace treats each key and each value as literal text, so '$'
			// or '\' in a value is copied as is.
			scriptTemplate = scriptTemplate.replace(NAME, name);
			scriptTemplate = scriptTemplate.replace(VERSION, version);
			scriptTemplate = scriptTemplate.replace(DESCRIPTION, description);
			scriptTemplate = scriptTemplate.replace(USER, user);
			scriptTemplate = scriptTemplate.replace(DATE, date);
			scriptTemplate = scriptTemplate.replace(TIME, time);
			scriptTemplate = scriptTemplate.replace(TABLE, table);
			scriptTemplate = scriptTemplate.replace(METHOD_NAME, methodName);

		} catch (Exception e) {
			LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, this.getClass().getName() + ": " + e.getMessage(), e));
            // Any failure while reading or filling the template is logged with its cause, and the
            // caller gets null instead of an exception.
            return null;
		}
		return scriptTemplate;
	}
	
	/**
	 * Determines the template that will be used for the object
	 * @param scriptTemplateType
	 * @return
	 */
	private String getScriptTypeFilename(ScriptTemplateType scriptTemplateType){
		// Stays empty when no enum constant's item name matches the requested one.
		String filename = "";
		
		for(ScriptTemplateType sTemplateType : ScriptTemplateType.values()){
			// Item names are compared without regard to case, and the loop stops at the first
			// match.
			if(!sTemplateType.getItemName().equalsIgnoreCase(scriptTemplateType.getItemName())) {
				continue;
			}
			filename = sTemplateType.getItemTemplateName();
			/*
			 * User exit library distinction
			 * The filename is set as 'UserExitDLL' and the table is taken from the name
			 */
			if(sTemplateType.getItemName().equalsIgnoreCase(ScriptTemplateType.Library.getItemName())){
				// A library whose name is exactly 10 characters long and ends in "ue" uses the
				// user exit template, and its first 8 characters become the table: "abcdef01ue"
				// gives table "abcdef01". Other library names keep the enum's template name.
				if(name.length() == 10 && name.endsWith("ue")){
					filename = "UserExitDLL";
					table = name.substring(0, 8);
				}
			}
			break;
		}
		return filename;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

}
