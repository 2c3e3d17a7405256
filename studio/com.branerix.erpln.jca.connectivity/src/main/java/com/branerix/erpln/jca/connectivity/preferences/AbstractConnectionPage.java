/*
 * Base wizard page that gives connection pages numeric checks for company and port fields, plus a
 * helper that marks every other page of the wizard complete. Failed checks report through the page
 * error message.
 */
package com.branerix.erpln.jca.connectivity.preferences;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;

public abstract class AbstractConnectionPage extends WizardPage {

	protected AbstractConnectionPage(String pageName) {
		super(pageName);
	}

	protected boolean isValidCompany(String sCompany) {
		// The pattern also matches an empty string, so "" passes isNumber and is rejected only by
		// the explicit empty check; "12a" fails isNumber itself.
		boolean isValid = isNumber(sCompany);
		if ((!isValid) || ((null != sCompany) && (sCompany.equalsIgnoreCase("")))) {
			setErrorMessage("Company must be a numeric value.");
			isValid = false;
		}
		return isValid;
	}

	protected boolean isValidPortNumber(String sPort) {
		boolean isValid = isNumber(sPort);
		if ((!isValid) || ((null != sPort) && (sPort.equalsIgnoreCase("")))) {
			setErrorMessage("Port Number must be a numeric value.");
			isValid = false;
		}
		return isValid;
	}

	protected boolean isNumber(String sNumber) {
		Pattern p = Pattern.compile("[0-9]*");
		Matcher m = p.matcher(sNumber);
		return m.matches();
	}

	protected void setAllPagesComplete(WizardPage currentPage) {
		IWizardPage[] pages = this.getWizard().getPages();
		for (int i = 0; i < pages.length; ++i) {
			WizardPage pg = (WizardPage) pages[i];
			// The page passed in is skipped, so its completion stays whatever its own validation
			// set.
			if (pg != currentPage) {
				pg.setPageComplete(true);
			}
		}
	}
}
