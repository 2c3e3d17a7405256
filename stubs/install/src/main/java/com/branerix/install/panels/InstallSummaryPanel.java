/*
 * Stand-in for com.branerix.install.panels.InstallSummaryPanel of the installer framework (not served
 * by Maven Central): only the formatting of one "label: value" line of the summary.
 */
package com.branerix.install.panels;

public class InstallSummaryPanel {

	public static String addLine(String label, String value) {
		return label + ": " + value + "<br>";
	}
}
