/*
 * Loads one software application's definition from a server and holds it as simple fields and
 * three lists: packages, languages and localizations. showApplication sends the request over a
 * dynamic connection named after the development environment plus "_admin". On success it passes
 * the response to setValues, which parses the XML data area; on a fault it may only log.
 * Reference-model and localization parsing run only when that same connection name reports the
 * matching capability. The localization step makes a second request that lists every dev
 * localization. The remaining getters project the lists into per-column lists or newline-joined
 * strings.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SoftwareApplication {

	/**
	 * Every text field starts as "", so a getter returns an empty string, not null, when the
	 * response gives no text for that element.
	 */
	private String softwareApplicationName = "";
	private String softwareApplicationDescription = "";
	private String softwareApplicationRelease = "";
	private String softwareApplicationTimeStamp = "";
	private String softwareApplicationBase = "";	
	private String softwareApplicationUseSCM = "";
	private String softwareApplicationDocumentation = "";
	private String softwareApplicationPrimaryLanguageName = "";
	private String softwareApplicationPrimaryLanguageDescription = "";
	/**
	 * All three lists start empty and setValues only appends to them, so a second successful load
	 * on the same instance adds entries after the earlier ones.
	 */
	private List<ApplicationPackage> appPackages = new ArrayList<ApplicationPackage>();
	private List<ApplicationLanguage> appLanguages = new ArrayList<ApplicationLanguage>();
	private List<ApplicationLocalization> appLocalizations = new ArrayList<ApplicationLocalization>();
	/**
	 * Stays null unless the in-context-modeler capability is present and the response has text in
	 * its refModel element.
	 */
	private ReferenceModel softwareApplicationRefModel;

	/**
	 * Joins the values in the *String getters, placed only between entries, never after the last.
	 */
	private static final char STRING_ARRAY_SEPARATOR = (char) 0x0a; //new line
	
	/**
	 * showMessage only controls logging of a fault from this first request; either way a fault
	 * leaves every field and list unchanged.
	 */
	public void showApplication(String aSoftwareApplication, String aDevEnv, boolean showMessage) {

		ShowSoftwareApplication swApp = new ShowSoftwareApplication();
		// The same env + "_admin" name is used again in setValues for the capability checks and
		// the localization request.
		swApp.startDynamicConnection(aDevEnv + "_admin");
		swApp.setName(aSoftwareApplication);
		ResponseMessage rspMessage = swApp.execute();
		
		if (rspMessage.hasFault()) {
			if (showMessage) {
				logErrorMessage(rspMessage);
			}
		} else {
			setValues(aDevEnv, rspMessage);
		}

	}
	
	/**
	 * Same as showApplication with fault logging switched on.
	 */
	public void show(String aSoftwareApplication, String aDevEnv) {
		showApplication(aSoftwareApplication,aDevEnv,true);
	}

	/**
	 * Each scalar lookup takes the first matching element anywhere in the document, in document
	 * order. The response must contain every one of these tags. An element with no child node
	 * leaves the field at its previous value rather than clearing it.
	 */
	private void setValues(String aDevEnv, ResponseMessage rspMessage) {
		Document docSwpApp = rspMessage.getResponseMessageDataAreaAsDocument();

		Node node = docSwpApp.getElementsByTagName("name").item(0).getFirstChild();
		if (node != null) {
			setSoftwareApplicationName(node.getNodeValue());
		}

		node = docSwpApp.getElementsByTagName("description").item(0).getFirstChild();
		if (node != null) {
			setSoftwareApplicationDescription(node.getNodeValue());
		}

		node = docSwpApp.getElementsByTagName("release").item(0).getFirstChild();
		if (node != null) {
			setSoftwareApplicationRelease(node.getNodeValue());
		}

		node = docSwpApp.getElementsByTagName("timeStamp").item(0).getFirstChild();
		if (node != null) {
			setSoftwareApplicationTimeStamp(node.getNodeValue());
		}

		node = docSwpApp.getElementsByTagName("base").item(0).getFirstChild();
		if (node != null) {
			setSoftwareApplicationBase(node.getNodeValue());
		}
		
		node = docSwpApp.getElementsByTagName("isSCM").item(0).getFirstChild();
		if (node != null) {
			setSoftwareApplicationUseSCM(node.getNodeValue());
		}

		node = docSwpApp.getElementsByTagName("documentation").item(0).getFirstChild();
		if (node != null) {
			setSoftwareApplicationDocumentation(node.getNodeValue());
		}

		// Package children are looked up inside each ApplicationPackage element, so values from
		// one package never leak into another. Each package must contain all three child tags.
		NodeList nodeList = docSwpApp.getElementsByTagName("ApplicationPackage");
				
		for (int i = 0; i < nodeList.getLength(); i++) {
			ApplicationPackage appPackage = new ApplicationPackage();
			
			Element appElement = (Element) nodeList.item(i);
			node = appElement.getElementsByTagName("applicationPackageName").item(0).getFirstChild();
			if (node != null) {
				appPackage.setApplicationPackageName(node.getNodeValue());
			}

			node = appElement.getElementsByTagName("packageDescription").item(0).getFirstChild();
			if (node != null) {
				appPackage.setApplicationPackageDescription(node.getNodeValue());
			}
						
			node = appElement.getElementsByTagName("isActive").item(0).getFirstChild();
			if (node != null) {
				// Any spelling of "yes" in any case gives true; any other text gives false, e.g.
				// "YES" gives true and "Y" gives false.
				appPackage.setActive(node.getNodeValue().equalsIgnoreCase("yes") );
			}
			
			appPackages.add(appPackage);
		}	

		// Languages are appended in document order, which fixes the order of every
		// secondary-language getter below.
		nodeList = docSwpApp.getElementsByTagName("SoftwareLanguage");
		for (int i = 0; i < nodeList.getLength(); i++) {
			ApplicationLanguage appLanguage = new ApplicationLanguage();
			
			Element appElement = (Element) nodeList.item(i);
			node = appElement.getElementsByTagName("language").item(0).getFirstChild();
			if (node != null) {
				appLanguage.setLanguage(node.getNodeValue());
			}
			
			node = appElement.getElementsByTagName("languageDescription").item(0).getFirstChild();
			if (node != null) {
				appLanguage.setLanguageDescription(node.getNodeValue());
			}
			node = appElement.getElementsByTagName("isPrimaryLanguage").item(0).getFirstChild();
			if (node != null) {
				appLanguage.setPrimary(node.getNodeValue().equalsIgnoreCase("yes") );
				// Each language flagged primary overwrites the primary name and description, so if
				// several are flagged the last one in the document wins. If none is flagged, both
				// stay "" or keep their earlier values.
				if (node.getNodeValue().equalsIgnoreCase("yes")) {
					setSoftwareApplicationPrimaryLanguageName(appLanguage.getApplicationLanguage());
					setSoftwareApplicationPrimaryLanguageDescription(appLanguage.getLanguageDescription());
				}
			}
			appLanguages.add(appLanguage);
		}
		
		// The capability is checked per call against the same connection name, so the same XML can
		// yield a reference model in one environment and none in another.
		if (FourglStudioCapabilities.Capability.supportsInContextModeler
				.hasCapability(aDevEnv + "_admin")) {
			
			node = docSwpApp.getElementsByTagName("refModel").item(0).getFirstChild();
			if (node != null) {
				ReferenceModel refModel = new ReferenceModel();
				refModel.setId(node.getNodeValue());
				// The description is optional; a reference model without one is still stored with
				// just its id.
				node = docSwpApp.getElementsByTagName("refModelDescription").item(0).getFirstChild();
				if (node != null) {
					refModel.setDescription(node.getNodeValue());
				}	
				setSoftwareApplicationRefModel(refModel);
			}
		}
		
		if (FourglStudioCapabilities.Capability.supportsLocalizationDevelopment
				.hasCapability(aDevEnv + "_admin")) {
			// Localizations named in the application's own response are added first and all marked
			// active.
			nodeList = docSwpApp.getElementsByTagName("SoftwareLocalization");
			for (int i = 0; i < nodeList.getLength(); i++) {
				ApplicationLocalization appLocalization = new ApplicationLocalization();
				
				Element appElement = (Element) nodeList.item(i);
				node = appElement.getElementsByTagName("localization").item(0).getFirstChild();
				if (node != null) {
					appLocalization.setLocalization(node.getNodeValue());
				}
				appLocalization.setActive(true);
				appLocalizations.add(appLocalization);
			}
			//Adding the remaining dev localizations (inactive)
			ListLocalizations listLocalization = new ListLocalizations();
			// A second request fetches the full localization list of the development environment,
			// independent of the application.
			listLocalization.startDynamicConnection(aDevEnv + "_admin");
			ResponseMessage lMessage = listLocalization.execute();
			
			// This fault is logged even when showMessage was false. The early return keeps the
			// active localizations already added and skips the inactive ones.
			if (lMessage.hasFault()) {
				logErrorMessage(lMessage);
				return;
			} else {
				Document docLocalizations = lMessage.getResponseMessageDataAreaAsDocument();
				NodeList locNodeList = docLocalizations.getElementsByTagName("localization");
						
				// Each entry is checked against the whole list, including inactive entries added
				// earlier in this loop, so repeats in the server list are added once. For example,
				// active ["en"] and server list ["en","nl","nl"] give en active and nl inactive.
				for (int i = 0; i < locNodeList.getLength(); i++) {
					boolean isPresent = false;
					
					
					Element devElement = (Element) locNodeList.item( i);
					 // Each localization element is expected to have a child node holding its
					 // name.
					 node = devElement.getFirstChild();
					
					ApplicationLocalization localization = new ApplicationLocalization();
					
					localization.setLocalization(node.getNodeValue());
					localization.setActive(false);
					
					//Checking if the localization was already in the active list.
					for(ApplicationLocalization appLoc: appLocalizations)
					{
						// The match is case-sensitive, so "EN" and "en" are treated as different
						// localizations.
						if(appLoc.getLocalization().equals(localization.getLocalization()))
						{
							isPresent = true;
							break;
						}
					}
					//If not present, we can add the inactive localization in the list.
					if (!isPresent)
						appLocalizations.add(localization);
				}
			}
		}
	}
	
	/**
	 * Builds an ERROR status with code 4. It prefixes the server's fault message and attaches the
	 * fault's exception, then hands the status to the plugin log.
	 */
	private void logErrorMessage(ResponseMessage rspMessage) {
		IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 4, "Failed to connect with Server: "
				+ rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
		LNStudioCommonCorePlugin.log(status);
	}

	public String getSoftwareApplicationBase() {
		return softwareApplicationBase;
	}

	public void setSoftwareApplicationBase(String softwareApplicationBase) {
		this.softwareApplicationBase = softwareApplicationBase;
	}

	public String getSoftwareApplicationDescription() {
		return softwareApplicationDescription;
	}

	public void setSoftwareApplicationDescription(
			String softwareApplicationDescription) {
		this.softwareApplicationDescription = softwareApplicationDescription;
	}

	public String getSoftwareApplicationDocumentation() {
		return softwareApplicationDocumentation;
	}

	public void setSoftwareApplicationDocumentation(
			String softwareApplicationDocumentation) {
		this.softwareApplicationDocumentation = softwareApplicationDocumentation;
	}

	public String getSoftwareApplicationName() {
		return softwareApplicationName;
	}

	public void setSoftwareApplicationName(String aSoftwareApplicationName) {
		this.softwareApplicationName = aSoftwareApplicationName;
	}

	public String getSoftwareApplicationRelease() {
		return softwareApplicationRelease;
	}

	public void setSoftwareApplicationRelease(String aSoftwareApplicationRelease) {
		this.softwareApplicationRelease = aSoftwareApplicationRelease;
	}

	public String getSoftwareApplicationTimeStamp() {
		return softwareApplicationTimeStamp;
	}

	public void setSoftwareApplicationTimeStamp(String aSoftwareApplicationTimeStamp) {
		this.softwareApplicationTimeStamp = aSoftwareApplicationTimeStamp;
	}

	public String getSoftwareApplicationUseSCM() {
		return softwareApplicationUseSCM;
	}

	public void setSoftwareApplicationUseSCM(String softwareApplicationUseSCM) {
		this.softwareApplicationUseSCM = softwareApplicationUseSCM;
	}
	

	public ReferenceModel getSoftwareApplicationRefModel() {
		return softwareApplicationRefModel;
	}

	public void setSoftwareApplicationRefModel(
			ReferenceModel softwareApplicationRefModel) {
		this.softwareApplicationRefModel = softwareApplicationRefModel;
	}

	/**
	 * Returns the list itself, so callers that change it change this object's packages.
	 */
	public List<ApplicationPackage> getAppPackages() {
		return appPackages;
	}

	/**
	 * Replaces the list reference; a later load appends to whatever list was set here.
	 */
	public void setAppPackages(List<ApplicationPackage> appPackages) {
		this.appPackages = appPackages;
	}

	/**
	 * Returns the live language list, which the secondary-language getters iterate.
	 */
	public List<ApplicationLanguage> getAppLanguages() {
		return appLanguages;
	}

	public void setAppLanguages(List<ApplicationLanguage> appLanguages) {
		this.appLanguages = appLanguages;
	}

	/**
	 * Returns the live list; after a load, active entries come before inactive ones.
	 */
	public List<ApplicationLocalization> getAppLocalizations() {
		return appLocalizations;
	}

	public void setAppLocalizations(List<ApplicationLocalization> appLocalizations) {
		this.appLocalizations = appLocalizations;
	}
	
	public String getSoftwareApplicationPrimaryLanguageDescription() {
		return softwareApplicationPrimaryLanguageDescription;
	}

	public void setSoftwareApplicationPrimaryLanguageDescription(
			String softwareApplicationPrimaryLanguageDescription) {
		this.softwareApplicationPrimaryLanguageDescription = softwareApplicationPrimaryLanguageDescription;
	}

	/**
	 * Set only while parsing languages, from the last one flagged primary.
	 */
	public String getSoftwareApplicationPrimaryLanguageName() {
		return softwareApplicationPrimaryLanguageName;
	}
	
	/**
	 * Every language not flagged primary, in the order stored; the result is a new list each call.
	 */
	public List<String> getSoftwareApplicationSecondaryLanguageNames() {
		List<String> lstSecLanguageNames = new ArrayList<String>();
		Iterator<ApplicationLanguage> it = getAppLanguages().iterator();
		while (it.hasNext()) {
			ApplicationLanguage al = it.next();
			if (!al.isPrimary()) {
				lstSecLanguageNames.add(al.getApplicationLanguage());		
			}
		}
		return lstSecLanguageNames;
	}
	
	/**
	 * A separator is added only when the text built so far is non-empty, e.g. secondary "nl" and
	 * "de" give "nl\nde". Because the test looks at the text, not a count, an empty first name
	 * adds no separator before the next.
	 */
	public String getSoftwareApplicationSecondaryLanguageNamesString() {
		String appSecLanguageNames = "";
		Iterator<ApplicationLanguage> it = getAppLanguages().iterator();
		while (it.hasNext()) {
			ApplicationLanguage al = it.next();
			if (!al.isPrimary()) {
				if (!appSecLanguageNames.equalsIgnoreCase("")) {
					appSecLanguageNames = appSecLanguageNames + STRING_ARRAY_SEPARATOR;
				}				
				appSecLanguageNames = appSecLanguageNames + al.getApplicationLanguage();		
			}
		}
		return appSecLanguageNames;
	}
	
	/**
	 * One name per package in list order, index-aligned with the package actives and descriptions
	 * lists.
	 */
	public List<String> getSoftwareApplicationPackageNames() {
		List<String> lstPackageNames = new ArrayList<String>();
		Iterator<ApplicationPackage> it = getAppPackages().iterator();
		while (it.hasNext()) {
			ApplicationPackage al = it.next();
			lstPackageNames.add(al.getApplicationPackageName());	
		}
		return lstPackageNames;
	}
	
	/**
	 * Names joined by newline with the same non-empty test; zero packages give "".
	 */
	public String getSoftwareApplicationPackageNamesString() {
		String appPackageNames = "";
		Iterator<ApplicationPackage> it = getAppPackages().iterator();
		while (it.hasNext()) {
			ApplicationPackage al = it.next();
			if (!appPackageNames.equalsIgnoreCase("")) {
				appPackageNames = appPackageNames + STRING_ARRAY_SEPARATOR;
			}				
			appPackageNames = appPackageNames + al.getApplicationPackageName();
			
		}
		return appPackageNames;
	}
	
	/**
	 * Each package's active flag rendered back as "yes" or "no", aligned by index with the package
	 * names.
	 */
	public List<String> getSoftwareApplicationPackageActives() {
		List<String> lstPackageActives = new ArrayList<String>();
		Iterator<ApplicationPackage> it = getAppPackages().iterator();
		while (it.hasNext()) {
			ApplicationPackage al = it.next();
			lstPackageActives.add(al.isActive() ? "yes" : "no");	
		}
		return lstPackageActives;
	}
	
	/**
	 * Same "yes"/"no" values joined by newline; because these are never empty, n packages always
	 * give n−1 separators.
	 */
	public String getSoftwareApplicationPackageActivesString() {
		String appPackageActives = "";
		Iterator<ApplicationPackage> it = getAppPackages().iterator();
		while (it.hasNext()) {
			ApplicationPackage al = it.next();
			if (!appPackageActives.equalsIgnoreCase("")) {
				appPackageActives = appPackageActives + STRING_ARRAY_SEPARATOR;
			}				
			appPackageActives = appPackageActives + (al.isActive() ? "yes" : "no");
			
		}
		return appPackageActives;
	}
	
	/**
	 * Same join as the secondary names, so the two strings line up entry by entry unless a value
	 * is empty.
	 */
	public String getSoftwareApplicationSecondaryLanguageDescriptionsString() {
		String appSecLanguageDescriptions = "";
		Iterator<ApplicationLanguage> it = getAppLanguages().iterator();
		while (it.hasNext()) {
			ApplicationLanguage al = it.next();
			if (!al.isPrimary()) {
				if (!appSecLanguageDescriptions.equalsIgnoreCase("")) {
					appSecLanguageDescriptions = appSecLanguageDescriptions + STRING_ARRAY_SEPARATOR;
				}				
				appSecLanguageDescriptions = appSecLanguageDescriptions + al.getLanguageDescription();		
			}
		}
		return appSecLanguageDescriptions;
	}
	
	/**
	 * Package descriptions joined by newline; an empty description shifts later separators just as
	 * with names.
	 */
	public String getSoftwareApplicationPackageDescriptionsString() {
		String appPackageDescriptions = "";
		Iterator<ApplicationPackage> it = getAppPackages().iterator();
		while (it.hasNext()) {
			ApplicationPackage al = it.next();
			if (!appPackageDescriptions.equalsIgnoreCase("")) {
				appPackageDescriptions = appPackageDescriptions + STRING_ARRAY_SEPARATOR;
			}				
			appPackageDescriptions = appPackageDescriptions + al.getApplicationPackageDescription();		
		}
		return appPackageDescriptions;
	}
	/**
	 * Descriptions of non-primary languages, index-aligned with
	 * getSoftwareApplicationSecondaryLanguageNames.
	 */
	public List<String> getSoftwareApplicationSecondaryLanguageDescriptions() {
		List<String> lstSecLanguageDescriptions = new ArrayList<String>();
		Iterator<ApplicationLanguage> it = getAppLanguages().iterator();
		while (it.hasNext()) {
			ApplicationLanguage al = it.next();
			if (!al.isPrimary()) {
				lstSecLanguageDescriptions.add(al.getLanguageDescription());		
			}
		}
		return lstSecLanguageDescriptions;
	}
	
	/**
	 * One description per package, aligned by index with the package names.
	 */
	public List<String> getSoftwareApplicationPackageDescriptions() {
		List<String> lstPackageDescriptions = new ArrayList<String>();
		Iterator<ApplicationPackage> it = getAppPackages().iterator();
		while (it.hasNext()) {
			ApplicationPackage al = it.next();
			lstPackageDescriptions.add(al.getApplicationPackageDescription());		
		}
		return lstPackageDescriptions;
	}
	/**
	 * Paired with the description setter; setValues always updates both together.
	 */
	public void setSoftwareApplicationPrimaryLanguageName(
			String softwareApplicationPrimaryLanguageName) {
		this.softwareApplicationPrimaryLanguageName = softwareApplicationPrimaryLanguageName;
	}
	
	/**
	 * Localization names in stored order: the application's own ones first, then the remaining dev
	 * ones.
	 */
	public List<String> getSoftwareApplicationLocalizationNames() {
		List<String> lstLocalizationNames = new ArrayList<String>();
		Iterator<ApplicationLocalization> it = getAppLocalizations().iterator();
		while (it.hasNext()) {
			ApplicationLocalization al = it.next();
			lstLocalizationNames.add(al.getLocalization());		
		}
		return lstLocalizationNames;
	}
	
	/**
	 * "yes" for localizations from the application's response and "no" for ones added only from
	 * the dev list, aligned by index with the names.
	 */
	public List<String> getSoftwareApplicationLocalizationActives() {
		List<String> lstLocalizationActives = new ArrayList<String>();
		Iterator<ApplicationLocalization> it = getAppLocalizations().iterator();
		while (it.hasNext()) {
			ApplicationLocalization al = it.next();
			lstLocalizationActives.add(al.isActive() ? "yes" : "no");		
		}
		return lstLocalizationActives;
	}

	
	
}
