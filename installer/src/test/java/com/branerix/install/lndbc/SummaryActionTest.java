/*
 * Checks that the summary lists the DSN settings when the unit's key is an entry of the chosen
 * feature list, and is an empty string when it is not.
 */
package com.branerix.install.lndbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branerix.install.InstallerSupport;

import java.util.Properties;

import org.junit.Test;

public class SummaryActionTest {

	@Test
	public void summaryShowsTheDsnSettingsOfAChosenUnit() {
		Properties v = new Properties();
		v.put("INSTALLER_IU_KEY", "lndbc");
		// lndbc is the second entry of a comma-separated list, so matching must work on list
		// entries.
		v.put("INSTALLER_CHOSEN_INSTALL_FEATURE_LIST", "other,lndbc");
		v.put("LNDBC_U_BSE_HOSTNAME", "erp.example");
		v.put("LNDBC_U_DSN", "ERPDSN");
		v.put("L_HOSTMAS_BSE_HOSTNAME", "Host name");
		SummaryAction summary = new SummaryAction();
		summary.setSupport(new InstallerSupport(v));
		// Labels with no variable of their own, such as L_SUM_LNDBC and L_DSN, appear under their
		// own names, while L_HOSTMAS_BSE_HOSTNAME is replaced by its text.
		String text = summary.getSummaryText("#123456");
		assertTrue(text, text.contains("L_SUM_LNDBC"));
		assertTrue(text, text.contains("Host name: erp.example<br>"));
		assertTrue(text, text.endsWith("L_DSN: ERPDSN<br></font>"));

		// Without lndbc in the list, the whole summary is empty.
		v.put("INSTALLER_CHOSEN_INSTALL_FEATURE_LIST", "other");
		summary.setSupport(new InstallerSupport(v));
		assertEquals("", summary.getSummaryText("#123456"));
	}
}
