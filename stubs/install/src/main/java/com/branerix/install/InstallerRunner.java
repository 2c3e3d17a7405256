/*
 * Runner of the installer framework stand-in: runs installer actions as the installer would, handing
 * them the installer variables of a properties file.
 *
 *   InstallerRunner <properties file> install|uninstall <action class>...
 *
 * Each InstallerAction that does not skip() is installed or uninstalled, in the order given; for a
 * BaseSummaryAction the summary text is printed.
 */
package com.branerix.install;

import com.branerix.install.base.BaseSummaryAction;
import com.branerix.install.base.BaseTextPanel;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class InstallerRunner {

	public static void main(String[] args) throws Exception {
		if (args.length < 3 || !(args[1].equals("install") || args[1].equals("uninstall"))) {
			System.err.println("Syntax: InstallerRunner <properties file> install|uninstall <action class>...");
			System.exit(2);
		}
		Properties variables = new Properties();
		try (InputStream in = new FileInputStream(args[0])) {
			variables.load(in);
		}
		InstallerSupport support = new InstallerSupport(variables);
		for (int i = 2; i < args.length; i++) {
			Object action = Class.forName(args[i]).getDeclaredConstructor().newInstance();
			if (action instanceof BaseSummaryAction) {
				BaseSummaryAction summary = (BaseSummaryAction) action;
				summary.setSupport(support);
				System.out.println(summary.getSummaryText(BaseTextPanel.getDefaultFontColor()));
			} else {
				InstallerAction installerAction = (InstallerAction) action;
				installerAction.setSupport(support);
				if (installerAction.skip()) {
					continue;
				}
				if (args[1].equals("install")) {
					installerAction.install();
				} else {
					installerAction.uninstall();
				}
				System.err.println(args[i] + ": " + args[1] + " done");
			}
		}
	}
}
