/*
 * Maps workspace file extensions to the kinds of studio component, model file and script they
 * hold, and tells which script language a file uses. Three enums carry the lookup tables:
 * AdditionalFileType for model and test files, ComponentFileType for component files with their
 * TDE name and type string, and ScriptFileType for script files with their script language code.
 * Each lookup walks its enum's values() in declaration order and returns the first match, so the
 * order of the constants decides ties. The static helpers pair a script file with its component
 * file in the same folder, derive a file's base name and pick a file's script language.
 */
package com.branerix.ln.studio.common.core.tde.resource;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;

public final class FourglStudioFileExtensions {

	/**
	 * Script language codes returned by getLanguageScriptType and stored in ScriptFileType;
	 * ScriptFileType.getScriptType returns -2, outside this set, for a file whose extension
	 * matches no constant.
	 */
	public static final int SCRIPT_TYPE_UNKNOWN = -1;
	public static final int SCRIPT_TYPE_THREEGL = 0;
	public static final int SCRIPT_TYPE_FOURGL = 1;
	public static final int SCRIPT_TYPE_REPORT = 2;

	/**
	 * Type strings that ComponentFileType and ScriptFileType compare with equals, so case matters;
	 * TYPE_CLEAN is used only by ScriptFileType.CleanSourceScript.
	 */
	public static final String TYPE_SESSION = "session";
	public static final String TYPE_LIBRARY = "library";
	public static final String TYPE_FUNCTION = "function";
	public static final String TYPE_REPORT = "report";
	public static final String TYPE_TABLE = "table";
	public static final String TYPE_LABEL = "label";
	public static final String TYPE_DOMAIN = "domain";
	public static final String TYPE_MESSAGE = "message";
	public static final String TYPE_QUESTION = "question";
	public static final String TYPE_ADDITIONAL = "additional";
	public static final String TYPE_MENU = "menu";
	public static final String TYPE_CLEAN = "clean Source Script";

	public static final String TYPE_BUSINESS_OBJECT = "businessobject";
	public static final String TYPE_CHART = "chart";
	/**
	 * Extensions are stored without the leading dot, in the same form IResource.getFileExtension
	 * returns.
	 */
	private static final String EXTENSION_SESSION = "ses";
	private static final String EXTENSION_LIBRARY = "lib";
	private static final String EXTENSION_FUNCTION = "fnc";
	private static final String EXTENSION_REPORT = "rpt";
	private static final String EXTENSION_TABLE = "tbl";
	private static final String EXTENSION_LABEL = "lbl";
	private static final String EXTENSION_DOMAIN = "dmn";
	private static final String EXTENSION_MESSAGE = "msg";
	private static final String EXTENSION_QUESTION = "qst";
	private static final String EXTENSION_ADDITIONAL = "add";
	private static final String EXTENSION_MENU = "mnu";
	private static final String EXTENSION_BUSINESS_OBJECT = "bus";
	private static final String EXTENSION_CHART = "cht";
	/**
	 * TDE names looked up by ComponentFileType.getComponentTypeFromTDEName; MODULE_BDE_NAME is
	 * shared by Library and Function.
	 */
	private static final String REPORT_BDE_NAME = "DR_Report";
	private static final String MODULE_BDE_NAME = "DR_Module";
	private static final String CONTROLLER_BDE_NAME = "DR_Controller";
	private static final String TABLE_BDE_NAME = "DR_Table";
	private static final String DOMAIN_BDE_NAME = "DR_Domain";
	private static final String ADDITIONAL_BDE_NAME = "DR_AdditionalFile";
	private static final String LABEL_BDE_NAME = "DR_Label";
	private static final String MESSAGE_BDE_NAME = "DR_Message";
	private static final String MENU_BDE_NAME = "DR_Menu";
	private static final String QUESTION_BDE_NAME = "DR_Question";
	private static final String MESSAGE_BUSINESS_OBJECT = "DR_BusinessObject";
	private static final String CHART_BDE_NAME = "DR_Chart";

	/**
	 * Extensions of the additional file kinds; a file carrying one of them keeps its full name as
	 * its base name in getBaseFileName.
	 */
	private static final String EXTENSION_SESSION_MODEL = "sessicim";
	private static final String EXTENSION_TABLE_MODEL = "tabicim";
	private static final String EXTENSION_BFLOW_TEST_SCRIPT = "bflow";
	private static final String EXTENSION_BFLOW_TEST_CASE = "bfcase";

	public static final String FOLDER_SESSION = "session";
	public static final String FOLDER_TABLE = "table";
	public static final String FOLDER_BFLOW = "bflow";

	/* Scripts / Artifacts Support */
	public static final String SCRIPT_EXTENSION = "src";
	/**
	 * The undotted values are compared with getFileExtension by ScriptFileType, while the dotted
	 * ones carry their leading dot and so are suffixes of whole file names rather than extension
	 * values.
	 */
	public static final String EXTENSION_REPORT_DEBUG_SCRIPT = "rptdsrc";
	public static final String EXTENSION_CLEAN_SOURCE_SCRIPT = "clnsrc";
	public static final String EXTENSION_XML_SCRIPT = "xml";
	public static final String EXTENSION_BFLOW_XML_FILE = ".bflow.xml";
	public static final String EXTENSION_BFCASE_XML_FILE = ".bfcase.xml";
	public static final String EXTENSION_BFLOW_FILE = ".bflow";
	public static final String EXTENSION_BFCASE_FILE = ".bfcase";

	public static final String EXTENSION_DOM_DOCTYPE_SCRIPT = "doctsrc";
	public static final String EXTENSION_DOM_REPORT_RULE_SCRIPT = "rulesrc";

	private FourglStudioFileExtensions() {
	}

	/**
	 * Model and test file kinds, each with a display name, an extension and the component folder
	 * its files go into; BFlowTestScript and BFlowTestCase share the bflow folder.
	 */
	public static enum AdditionalFileType {
		SessionModel("Session Model", FourglStudioFileExtensions.EXTENSION_SESSION_MODEL, FourglStudioFileExtensions.FOLDER_SESSION),
		TableModel("Table Model", FourglStudioFileExtensions.EXTENSION_TABLE_MODEL, FourglStudioFileExtensions.FOLDER_TABLE),
		BFlowTestScript("BFlow Test Script", FourglStudioFileExtensions.EXTENSION_BFLOW_TEST_SCRIPT, FourglStudioFileExtensions.FOLDER_BFLOW),
		BFlowTestCase("BFlow Test Case", FourglStudioFileExtensions.EXTENSION_BFLOW_TEST_CASE, FourglStudioFileExtensions.FOLDER_BFLOW);

		private final String name;
		private final String extension;
		private final String folder;

		private AdditionalFileType(String itemName, String itemExtension, String itemFolder) { 
			this.name = itemName;
			this.extension = itemExtension;
			this.folder = itemFolder;
		}

		public String getItemName() {
			return name;
		}

		public String getItemExtension() {
			return extension;
		}

		public String getItemFolder() {
			return folder;
		}
		/**
		 * Matches the exact extension, given without a dot; returns null when nothing matches,
		 * which includes a null argument since equals(null) is false.
		 */
		public static AdditionalFileType getAdditionalTypeFromExtension(String sExtension) {
			for (AdditionalFileType aft: AdditionalFileType.values()) {
				if (aft.extension.equals(sExtension)) {
					return aft;
				}
			}
			return null;
		}

		/**
		 * Matches by name suffix with the dot included, so "tdabc.sessicim" gives SessionModel
		 * while a name merely ending in "sessicim" gives null; componentName must not be null.
		 */
		public static AdditionalFileType getAdditionalTypeFromComponentName(String componentName){
			for (AdditionalFileType aft: AdditionalFileType.values()) {
				if (componentName.endsWith("." + aft.extension)) {
					return aft;
				}
			}
			return null;
		}
		/**
		 * True only when the component name ends in one of the four dotted extensions.
		 */
		public static boolean isSupportedComponent(String componentName) {
			if(AdditionalFileType.getAdditionalTypeFromComponentName(componentName) != null) {
				return true;
			}
			return false;
		}
	}

	// Class that has the list of supported tde files and their corresponding extensions handled in Studio
	public static enum ComponentFileType {
		/**
		 * Declaration order matters: Library precedes Function, so a lookup by the shared TDE name
		 * DR_Module returns Library.
		 */
		Session("Session", FourglStudioFileExtensions.EXTENSION_SESSION, FourglStudioFileExtensions.CONTROLLER_BDE_NAME, FourglStudioFileExtensions.TYPE_SESSION),
		Report("Report", FourglStudioFileExtensions.EXTENSION_REPORT, FourglStudioFileExtensions.REPORT_BDE_NAME, FourglStudioFileExtensions.TYPE_REPORT),
		Table("Table", FourglStudioFileExtensions.EXTENSION_TABLE, FourglStudioFileExtensions.TABLE_BDE_NAME, FourglStudioFileExtensions.TYPE_TABLE),
		Domain("Domain", FourglStudioFileExtensions.EXTENSION_DOMAIN, FourglStudioFileExtensions.DOMAIN_BDE_NAME,
				FourglStudioFileExtensions.TYPE_DOMAIN),
		Library("Library", FourglStudioFileExtensions.EXTENSION_LIBRARY, FourglStudioFileExtensions.MODULE_BDE_NAME,
				FourglStudioFileExtensions.TYPE_LIBRARY),
		Function("Function", FourglStudioFileExtensions.EXTENSION_FUNCTION, FourglStudioFileExtensions.MODULE_BDE_NAME,
				FourglStudioFileExtensions.TYPE_FUNCTION),
		Menu("Menu", FourglStudioFileExtensions.EXTENSION_MENU, FourglStudioFileExtensions.MENU_BDE_NAME, FourglStudioFileExtensions.TYPE_MENU),
		Label("Label", FourglStudioFileExtensions.EXTENSION_LABEL, FourglStudioFileExtensions.LABEL_BDE_NAME, FourglStudioFileExtensions.TYPE_LABEL),
		Message("Message", FourglStudioFileExtensions.EXTENSION_MESSAGE, FourglStudioFileExtensions.MESSAGE_BDE_NAME,
				FourglStudioFileExtensions.TYPE_MESSAGE),
		Question("Question", FourglStudioFileExtensions.EXTENSION_QUESTION, FourglStudioFileExtensions.QUESTION_BDE_NAME,
				FourglStudioFileExtensions.TYPE_QUESTION),
		Additional("Additional File", FourglStudioFileExtensions.EXTENSION_ADDITIONAL,
				FourglStudioFileExtensions.ADDITIONAL_BDE_NAME, FourglStudioFileExtensions.TYPE_ADDITIONAL),
		BusinessObject("Business Object", FourglStudioFileExtensions.EXTENSION_BUSINESS_OBJECT,
				FourglStudioFileExtensions.MESSAGE_BUSINESS_OBJECT, FourglStudioFileExtensions.TYPE_BUSINESS_OBJECT),
		/**
		 * Charts are browsed and looked up on the server by their type; they are not edited as
		 * workspace files.
		 */
		Chart("Chart", FourglStudioFileExtensions.EXTENSION_CHART, FourglStudioFileExtensions.CHART_BDE_NAME, FourglStudioFileExtensions.TYPE_CHART);

		private final String name;
		private final String extenstion;
		private final String bdeName;
		private final String type;

		private ComponentFileType(String itemName, String extension, String nameBde, String compType) {
			this.name = itemName;
			this.extenstion = extension;
			this.bdeName = nameBde;
			this.type = compType;
		}

		public String getItemName() {
			return name;
		}

		public String getItemExtension() {
			return extenstion;
		}

		public String getItemBdeName() {
			return bdeName;
		}

		public String getItemType() {
			return type;
		}

		/**
		 * Tries an exact extension match first, then maps any additional-kind extension such as
		 * "sessicim" to Additional; returns null for anything else, including a null extension.
		 */
		public static ComponentFileType getComponentTypeFromExtension(String sExtension) {
			ComponentFileType[] cft = ComponentFileType.values();

			for (int i = 0; i < cft.length; i++) {
				if (cft[i].extenstion.equals(sExtension)) {
					return cft[i];
				}
			}
			if (AdditionalFileType.getAdditionalTypeFromExtension(sExtension) != null) {
				return Additional;
			}
			return null;
		}

		/**
		 * Returns the first constant with that TDE name, so "DR_Module" yields Library and never
		 * Function.
		 */
		public static ComponentFileType getComponentTypeFromTDEName(String sName) {

			ComponentFileType[] cft = ComponentFileType.values();

			for (int i = 0; i < cft.length; i++) {
				if (cft[i].bdeName.equals(sName)) {
					return cft[i];
				}
			}
			return null;
		}

		/**
		 * Exact, case-sensitive match on the type string; null when no constant has it.
		 */
		public static ComponentFileType getComponentTypeFromType(String componentType) {
			ComponentFileType[] cft = ComponentFileType.values();
			for (int i = 0; i < cft.length; i++) {
				if (cft[i].type.equals(componentType)) {
					return cft[i];
				}
			}
			return null;
		}

		/**
		 * Both helpers return null instead of throwing when the type string is unknown.
		 */
		public static String getBdeNameFromType(String sType) {
			ComponentFileType compType = getComponentTypeFromType(sType);
			return compType != null ? compType.bdeName : null;
		}

		public static String getExtensionFromType(String sType) {
			ComponentFileType compType = getComponentTypeFromType(sType);
			return compType != null ? compType.extenstion : null;
		}

		/**
		 * Script extensions such as "rptdsrc" are not matched here, because this check needs an
		 * exact component or additional extension.
		 */
		public static boolean isSupportedFile(String fileExtension) {
			if (getComponentTypeFromExtension(fileExtension) != null) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Same test as the string overload, applied to the file's own extension.
		 */
		public static boolean isSupportedFile(IFile file) {
			if (getType(file) != null) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * A file without an extension gives a null extension, which falls through to a null
		 * result.
		 */
		public static ComponentFileType getType(IFile file) {
			return getComponentTypeFromExtension(file.getFileExtension());
		}
	}

	// Script file types with their component type, extension and script language type.
	public static enum ScriptFileType {
		/**
		 * Three constants share the type "report", so lookups by type return ReportDebugScript,
		 * the first declared; BFlowScript pairs the "additional" type with the "xml" extension and
		 * an unknown language.
		 */
		ReportDebugScript(FourglStudioFileExtensions.TYPE_REPORT, FourglStudioFileExtensions.EXTENSION_REPORT_DEBUG_SCRIPT,
				FourglStudioFileExtensions.SCRIPT_TYPE_THREEGL), CleanSourceScript(FourglStudioFileExtensions.TYPE_CLEAN,
				FourglStudioFileExtensions.EXTENSION_CLEAN_SOURCE_SCRIPT, FourglStudioFileExtensions.SCRIPT_TYPE_THREEGL), DocTypeScript(
				FourglStudioFileExtensions.TYPE_REPORT, FourglStudioFileExtensions.EXTENSION_DOM_DOCTYPE_SCRIPT,
				FourglStudioFileExtensions.SCRIPT_TYPE_THREEGL), ReportRuleScript(FourglStudioFileExtensions.TYPE_REPORT,
				FourglStudioFileExtensions.EXTENSION_DOM_REPORT_RULE_SCRIPT, FourglStudioFileExtensions.SCRIPT_TYPE_THREEGL), BFlowScript(
				FourglStudioFileExtensions.TYPE_ADDITIONAL, FourglStudioFileExtensions.EXTENSION_XML_SCRIPT,
				FourglStudioFileExtensions.SCRIPT_TYPE_UNKNOWN);

		private final String type;
		private final String extension;
		private final int scriptType;

		ScriptFileType(String fileType, String fileExtension, int scriptFileType) {
			type = fileType;
			extension = fileExtension;
			scriptType = scriptFileType;
		}

		public int getScriptType() {
			return scriptType;
		}

		public String getExtension() {
			return extension;
		}

		/**
		 * True for "report", "clean Source Script" and "additional", the type strings of the
		 * declared constants.
		 */
		public static boolean isScriptFileType(String sType) {
			ScriptFileType[] s = ScriptFileType.values();
			for (int i = 0; i < s.length; i++) {
				if (s[i].type.equals(sType)) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Returns the script language of the first constant with the file's extension, or -2 when
		 * none matches, which differs from SCRIPT_TYPE_UNKNOWN carried by BFlowScript for "xml".
		 */
		public static int getScriptType(IFile file) {
			String sExtension = file.getFileExtension();
			ScriptFileType[] sft = ScriptFileType.values();
			for (int i = 0; i < sft.length; i++) {
				if (sft[i].extension.equals(sExtension)) {
					return sft[i].scriptType;
				}
			}
			return -2;
		}

		/**
		 * Exact match of the file's extension against the five script extensions.
		 */
		public static boolean isSupportedFile(IFile file) {
			return isSupportedFile(file.getFileExtension());
		}

		public static boolean isSupportedFile(String fileExtension) {
			ScriptFileType[] sft = ScriptFileType.values();
			for (int i = 0; i < sft.length; i++) {
				if (sft[i].extension.equals(fileExtension)) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Script types win over component types: "report" gives "rptdsrc" rather than "rpt", while
		 * "session" falls through to ComponentFileType and gives "ses".
		 */
		public static String getExtensionFromType(String sType) {
			ScriptFileType[] sft = ScriptFileType.values();
			for (int i = 0; i < sft.length; i++) {
				if (sft[i].type.equals(sType)) {
					return sft[i].extension;
				}
			}
			return ComponentFileType.getExtensionFromType(sType);
		}

		/**
		 * Exact match, unlike the prefix match of getComponentTypeFromExtension below; null when
		 * nothing matches.
		 */
		public static ScriptFileType getScriptFileTypeFromExtension(String sExtension) {
			ScriptFileType[] sft = ScriptFileType.values();
			for (int i = 0; i < sft.length; i++) {
				if (sft[i].extension.equals(sExtension)) {
					return sft[i];
				}
			}
			return null;
		}
		
		/**
		 * Matches by prefix, so a source extension maps to its component: "sessrc" starts with
		 * "ses" and gives Session, and "rptdsrc" gives Report. The first constant in declaration
		 * order whose extension is a prefix wins, and only then are additional-kind extensions
		 * tried; sExtension must not be null.
		 */
		public static ComponentFileType getComponentTypeFromExtension(String sExtension) {
			ComponentFileType[] cft = ComponentFileType.values();
			for (int i = 0; i < cft.length; i++) {
				if (sExtension.startsWith(cft[i].extenstion)) {
					return cft[i];
				}
			}
			if (AdditionalFileType.getAdditionalTypeFromExtension(sExtension) != null) {
				return ComponentFileType.Additional;
			}
			return null;
		}
	}

	/**
	 * For a script file, scans its parent folder for a component file with the same base name, so
	 * "abc.rptdsrc" pairs with "abc.rpt", and returns the first found. A component file returns
	 * itself. Any exception during the scan, such as a CoreException from members(), ends the
	 * search with null, as do a null file and a file of neither kind.
	 */
	public static IFile getPropertiesFile(IFile file) {
		if (file != null) {
			if (ScriptFileType.isSupportedFile(file)) {
				try {
					String baseFileName = getBaseFileName(file);
					IContainer container = file.getParent();
					// The order of members decides which sibling wins when several component files
					// share the base name, such as "abc.rpt" and "abc.ses".
					for (IResource resource : container.members()) {
						if (resource instanceof IFile) {
							if (ComponentFileType.isSupportedFile((IFile) resource)) {
								String baseResourceName = getBaseFileName(resource);
								if (baseFileName.equals(baseResourceName)) {
									return (IFile) resource;
								}
							}
						}
					}
				} catch (Exception e) {
				}
			} else {
				if (ComponentFileType.isSupportedFile(file)) {
					return file;
				}
			}
		}
		return null;
	}

	/**
	 * Cuts off the last extension and its dot: "abc.ses" has extension "ses" of 3 characters, so
	 * the 7-character name is cut at 7 - 3 - 1 = 3, giving "abc". Additional-kind files keep their
	 * whole name, and non-files, null and files without an extension give null.
	 */
	public static String getBaseFileName(IResource file) {
		if (file != null && file instanceof IFile) {
			String ext = file.getFileExtension();

			if (AdditionalFileType.getAdditionalTypeFromExtension(ext) != null) {
				return file.getName();
			}
			String fileName = file.getName();
			if (ext != null) {
				return fileName.substring(0, fileName.length() - ext.length() - 1);
			}
		}
		return null;
	}

	/**
	 * Decides the language from the storage's path extension: a session is 3GL only when its
	 * module's script type is NoEngine and 4GL otherwise, a report gives SCRIPT_TYPE_REPORT, a
	 * table gives 4GL, and any other extension, a null file or a CoreException gives 3GL.
	 */
	public static int getLanguageScriptType(IStorage file) {
		try {
			if (file == null) {
				return SCRIPT_TYPE_THREEGL;
			}

			String sExtension = file.getFullPath().getFileExtension();
			if (EXTENSION_SESSION.equals(sExtension)) {
				TDEFactory t = new TDEFactory();
				TDEProperties tde = t.getTDEProperties(file);
				// Session properties are read as a DR_Controller, the class named by Session's TDE
				// name, and the script type comes from its DR_Module field.
				FourglstudioEnums.ScriptType sSessionType = ((DR_Controller) tde).DR_Module.getScriptTypeEnum();

				if (sSessionType == FourglstudioEnums.ScriptType.NoEngine) {
					return SCRIPT_TYPE_THREEGL;
				}
				return SCRIPT_TYPE_FOURGL;
			} else if (EXTENSION_REPORT.equals(sExtension)) {
				return SCRIPT_TYPE_REPORT;
			} else if (EXTENSION_TABLE.equals(sExtension)) {
				return SCRIPT_TYPE_FOURGL;
			} else if (EXTENSION_LIBRARY.equals(sExtension)) {
				return SCRIPT_TYPE_THREEGL;
			} else if (EXTENSION_FUNCTION.equals(sExtension)) {
				return SCRIPT_TYPE_THREEGL;
			} else if (EXTENSION_CLEAN_SOURCE_SCRIPT.equals(sExtension)) {
				return SCRIPT_TYPE_THREEGL;
			}
			return SCRIPT_TYPE_THREEGL;

		} catch (CoreException e) {
			return SCRIPT_TYPE_THREEGL;
		}
	}

}
