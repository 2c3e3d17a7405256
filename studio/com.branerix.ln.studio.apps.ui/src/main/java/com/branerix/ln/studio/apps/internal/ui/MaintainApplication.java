package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.internal.ApplicationLanguage;
import com.branerix.ln.studio.common.core.ps.internal.ApplicationLocalization;
import com.branerix.ln.studio.common.core.ps.internal.ApplicationPackage;

import java.util.Iterator;
import java.util.List;

/**
 * This class is used to build and send requests that maintain Application records.
 */
public class MaintainApplication extends DynamicConnection {
	/**
	 * Each constant is a placeholder in the template passed to the constructor. The setters below
	 * overwrite them with request values.
	 */
	private static final String APP_ACTIONTYPE = "%applicationActionType";
	private static final String APP_NAME = "%name";
	private static final String APP_DESCRIPTION = "%description";
	private static final String APP_RELEASE = "%release";
	private static final String APP_ISSCM = "%isSCM";
	private static final String APP_PACKAGES = "%ApplicationPackage";
	private static final String APP_LANGUAGES = "%SoftwareLanguage";
	private static final String APP_LOCALIZATIONS = "%SoftwareLocalization";
	private static final String APP_TIME_STAMP = "%timeStamp";
	private static final String APP_BASE = "%base";
	private static final String APP_DOCUMENTATION = "%documentation";
	private static final String APP_REFMODEL = "%RefModel";
	private static final String BUSINESSOBJECT = "Application";
	

	/**
	 * @param owTemplate Object Write name
	 */
	public MaintainApplication(String owTemplate) {
		// The template name comes from the caller, so one class serves every Application action
		// the templates define.
		super(FourglstudioUiPlugin.getDefault(), owTemplate);
	}
	
	/**
	 * Sets the application Action type
	 * @param appActionType
	 */	
	public void setApplicationActionType(String appActionType){
		super.replaceCode(APP_ACTIONTYPE, appActionType);
	}	
	
	/**
	 * Sets the application name 
	 * @param appName
	 */
	public void setApplicationName(String appName){
		// The name, the list fields, the base release and customer, and the reference model use
		// replaceCodeWithoutPattern. The other fields use replaceCode.
		super.replaceCodeWithoutPattern(APP_NAME, appName);
	}	
	
	/**
	 * Sets the application description
	 * @param appDescription
	 */
	public void setApplicationDescription(String appDescription){
		super.replaceCode(APP_DESCRIPTION, appDescription);
	}	
	
	/**
	 * Sets the application release
	 * @param appRelease
	 */
	public void setApplicationRelease(String appRelease){
		super.replaceCode(APP_RELEASE, appRelease);
	}	
	
	/**
	 * Sets the time stamp of user Application
	 * @param appTimeStamp 
	 */
	public void setApplicationTimeStamp(String appTimeStamp){
		super.replaceCode(APP_TIME_STAMP, appTimeStamp);
	}	
	
	/**
	 * Sets the base application name
	 * @param appBase
	 */
	public void setApplicationBase(String appBase){
		super.replaceCode(APP_BASE, appBase);
	}	
	
	/**
	 * Sets whether the application is SCM application or not
	 * @param isSCM
	 */
	public void setIsSCM(String isSCM){
		super.replaceCode(APP_ISSCM, isSCM);
	}	
	
	/**
	 * Sets Application Packages
	 * @param appPackages List of Application packages
	 */
	public void setApplicationPackages(List<ApplicationPackage> appPackages){
		// Starts empty, so a null or empty list replaces the placeholder with nothing.
		String applicationPackages = "";
		//If the List contains any packages use it else send empty
		if(appPackages!=null){
			// This builds one ApplicationPackage element per entry, in list order. One active
			// package "tc" gives
			// <ApplicationPackage><applicationPackageName>tc</applicationPackageName><isActive>yes</isActive></ApplicationPackage>.
			for (Iterator it = appPackages.listIterator(); it.hasNext();) {
				applicationPackages += "<ApplicationPackage>";
				applicationPackages += "<applicationPackageName>";
				ApplicationPackage appPackage = ((ApplicationPackage)it.next());
				applicationPackages += appPackage.getApplicationPackageName();
				applicationPackages += "</applicationPackageName>";
				applicationPackages += "<isActive>";
				// "+=" binds more loosely than "?:", so only "yes" or "no" is appended.
				applicationPackages += appPackage.isActive()?"yes":"no";
				applicationPackages += "</isActive>";
				applicationPackages += "</ApplicationPackage>";
			}
		}
		// Runs even when the list is null, so the placeholder is always replaced.
		super.replaceCodeWithoutPattern(APP_PACKAGES, applicationPackages);
	}	
	
	/**Sets Application Languages
	 * @param appLanguages
	 */
	public void setApplicationLanguages(List<ApplicationLanguage> appLanguages){
		// A null list leaves this empty, and the placeholder is replaced by nothing.
		String applicationLanguages = "";
		//If the List contains any languages use it else send empty
		if(appLanguages!=null){
			// One SoftwareLanguage element is produced per entry. isPrimary is written as yes or
			// no, and the language text is inserted as returned.
			for (Iterator it = appLanguages.listIterator(); it.hasNext();) {
				applicationLanguages += "<SoftwareLanguage>";
				applicationLanguages += "<language>";
				ApplicationLanguage appLanguage = ((ApplicationLanguage)it.next());
				applicationLanguages += appLanguage.getApplicationLanguage();
				applicationLanguages += "</language>";
				applicationLanguages += "<isPrimaryLanguage>";
				// The conditional is evaluated before "+=", so only "yes" or "no" is appended.
				applicationLanguages += appLanguage.isPrimary()?"yes":"no";
				applicationLanguages += "</isPrimaryLanguage>";
				applicationLanguages += "</SoftwareLanguage>";
			}
		}
		super.replaceCodeWithoutPattern(APP_LANGUAGES, applicationLanguages);
	}	
	
	/**
	 * Sets Application Localization
	 * @param appLocalizations
	 */
	public void setApplicationLocalizations(List<ApplicationLocalization> appLocalizations){
		String applicationLocalizations = "";
		//If the List contains any localizations use it else send empty
		if(appLocalizations!=null){
			// Each localization becomes
			// <SoftwareLocalization><localization>value</localization></SoftwareLocalization>, in
			// list order.
			for (ApplicationLocalization appLocalization: appLocalizations) {
				applicationLocalizations += "<SoftwareLocalization>";
				applicationLocalizations += "<localization>";
				applicationLocalizations += appLocalization.getLocalization();
				applicationLocalizations += "</localization>";
				applicationLocalizations += "</SoftwareLocalization>";
			}
		}
		super.replaceCodeWithoutPattern(APP_LOCALIZATIONS, applicationLocalizations);
	}	
	
	/**
	 * Sets the reference model to the given application
	 * @param appRefModel
	 */
	public void setReferenceModel(String appRefModel){
		// A null model still produces the element, as "<refModel></refModel>". It is never left
		// out.
		String refModel = "<refModel>" + (appRefModel == null ? "":appRefModel) + "</refModel>";
		super.replaceCodeWithoutPattern(APP_REFMODEL, refModel);
	}
	
	
	/**Sets the application documentation file  
	 * @param appDocumentation 
	 */
	public void setApplicationDocumentation(String appDocumentation){
		super.replaceCode(APP_DOCUMENTATION, appDocumentation);
	}
	
	
	/**
	 * Sends the request to Server
	 * @param method - The method name of BOD
	 * @return  the response message
	 */
	public ResponseMessage execute(String method) {
		// The caller supplies the method, so the same filled template can be sent with any
		// Application BOD method.
		return super.executeBde(BUSINESSOBJECT, method);
	}
}
