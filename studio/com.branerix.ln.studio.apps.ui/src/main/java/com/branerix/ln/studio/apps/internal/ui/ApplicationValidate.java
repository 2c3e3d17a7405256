package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.ps.internal.ApplicationLanguage;

import java.util.Iterator;
import java.util.List;

/**
 * This class is to validate the user input in the application editor
 * 
 */
public class ApplicationValidate {
	
	/**
	 * Holds the message of the most recent failed check. A passing check does not clear it.
	 */
	String errorMessage;	
	CommonFunctions commonFunctions = new CommonFunctions();

	/**
	 * To validate the Release
	 * @param aRelease String
	 * @return true when the release is valid
	 */
	public boolean isValidRelease(String aRelease) {
		
		boolean validRelease = false;
		
        // A null argument throws. Only the exact empty string counts as missing, so whitespace
        // passes this test.
        if (aRelease.equals("")) {
            setErrorMessage("Please specify a Release.");
        } else if (commonFunctions.stringHasInvalidChars(aRelease, "/\\&<>:*?|'\"@!#%^")) {
            setErrorMessage("Release contains invalid characters.");
        } else {
        	validRelease = true;
        }
        
		return validRelease;
	}
	
	/**
	 * To validate the Application name
	 * @param anApplicationName
	 * @param anAppList existing application names, may be null
	 * @return true when the name is valid
	 */
	public boolean isValidApplicationName(String anApplicationName, List anAppList) {
		
		boolean validAppName = false;
		
        if (anApplicationName.equals("")) {
	        setErrorMessage("Please specify an Application Name.");		       		   		        		      
	    } else if (anAppList!=null && applicationExists(anApplicationName, anAppList)) {
	        setErrorMessage("Application already exists.");
	    } else if (commonFunctions.stringHasInvalidChars(anApplicationName, "/\\&<>:*?|'\"@!#%^")) {
	         setErrorMessage("Application name contains invalid characters.");			       
	    } else {
	    	validAppName = true;
	    }
        
        return validAppName;
	}

	/**
	 * To validate the Application Description
	 * @param anAppDesc
	 * @return true when the description is valid
	 */
	public boolean isValidApplicationDescription(String anAppDesc) {
		
		boolean validAppDescription = false;
		
		if (commonFunctions.stringHasInvalidChars(anAppDesc, "/\\&<>:*?|'\"@!#%^")) {
			setErrorMessage("Application description contains invalid characters.");
		} else {
			validAppDescription = true;
		}
		
		return validAppDescription;
	}
	
	/**
	 * To validate the Application Base
	 * @param aBase
	 * @param appName 
	 * @return true when the base is valid
	 */
	public boolean isValidBase(String aBase, String appName) {
		
		boolean validBase = false;
		
        if (commonFunctions.stringHasInvalidChars(aBase, "/\\&<>:*?|'\"@!#%^")) {
            setErrorMessage("Base contains invalid characters.");
        } else if (aBase.equals(appName)) {
        	setErrorMessage("Base could not be equal to Application name.");
        } else {
        	validBase = true;
        }
        
		return validBase;
	}
	
	/**
	 * To validate the Application Reference Model
	 * @param aRefModel
	 * @return true when the reference model is valid
	 */
	public boolean isValidRefModel(String aRefModel) {
		
		boolean validRefModel = false;
		
		 if (commonFunctions.stringHasInvalidChars(aRefModel, "/\\&<>:*?|'\"@!#%^")) {
			 setErrorMessage("InContext Reference Model contains invalid characters.");
		 } else {
			 validRefModel = true;
		 }
		 
		return validRefModel;
	}
		
	
	/**
	 * To validate the Application Documentation
	 * @param aDocText
	 * @return true when the documentation is valid
	 */

	public boolean isValidDocumentation(String aDocText) {
		
		boolean validDoc = false;
		
		if (commonFunctions.stringHasInvalidChars(aDocText, "/\\&<>:*?|'\"@!#%^")) {
			setErrorMessage("Documentation contains invalid characters.");
		} else {
			validDoc = true;
		}
		
		return validDoc;
	}	

	/**
	 * This method will check if atleast one primary language is set
	 * @param appLanguages 
	 * @return boolean
	 */
	public boolean isPrimaryLanguageSet(List<ApplicationLanguage> appLanguages) {
		boolean hasPrimary = false;
		ApplicationLanguage appLanguage;
		
		// An empty list counts as having no primary language.
		if (appLanguages.size() > 0) {
			Iterator it = appLanguages.listIterator();			
			// Stops at the first primary language found.
			while(it.hasNext() && !hasPrimary) {
				appLanguage = (ApplicationLanguage) it.next();
				hasPrimary = appLanguage.isPrimary();
			}
		}
			
		if (!hasPrimary) {
			setErrorMessage("Please specify a Primary Language.");
		}
		
		return hasPrimary;
	}
	
	 
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	private boolean applicationExists(String appName, List anAppList) {		
		boolean found = false;		
		
		String projectName = null;
		Iterator iter = anAppList.listIterator();		
		while (iter.hasNext() && !found) {
			projectName = (String) iter.next();			
			// The match is exact and case-sensitive. Every list element must be a String, or the
			// cast throws ClassCastException.
			if (projectName.equals(appName)) {
				found = true;				
			}
		}
		
		return found;		
	}
	
}
