/*
 * Installs or updates a Windows product from a setup executable packaged in an Eclipse bundle, and
 * finds existing installations through the Windows registry. Subclasses supply the setup file,
 * command options and getInstallDir(). installProduct compares the setup file's version with the
 * version last recorded in a studio preference file. It then runs the setup through cmd, judges
 * success by the installed component's modification time and records the new version. The product
 * name, the required flag and the continue-without-update flag are static, so all installers share
 * them. findInstallDir is the common registry lookup that a subclass's getInstallDir can delegate
 * to.
 */
package com.branerix.ln.studio.apps.ui;

import com.branerix.erpln.jca.connectivity.preferences.FileVersionInfo;
import com.branerix.ln.studio.apps.core.WinRegistry;
import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;

public abstract class AbstractInstaller {
	
	/**
	 * Set to true when the user declines a retry, which ends the install loop; this class never
	 * sets it back to false.
	 */
	private static boolean continueWithoutUpdate = false;
	/**
	 * Each constructor call overwrites these static fields, so every instance reports the name and
	 * required flag of the most recently constructed installer.
	 */
	private static String productName;
	private static boolean isRequiredProduct;
	public static final String SETUPDIR = "/resources"; //$NON-NLS-1$
	/**
	 * Per-user preference file that holds, under one key per product, the version the studio
	 * itself last installed.
	 */
	private static final String PREFERENCE_FILE = System.getenv("LOCALAPPDATA") + "\\Infor\\LNStudio\\studio.prefs";
	/**
	 * Sentinel meaning the studio has recorded no version; while it is in place, the update part
	 * of the loop condition is off.
	 */
	private static final String VERSION_NOT_INSTALLED = "0.0.0.0";
	private static final String PRODUCT_KEY_NAME = "Software\\Baan";
	private static final String PRODUCT_VALUE_NAME = "BSE";
	
	public AbstractInstaller(final String prodName, final boolean isRequired) {
		productName = prodName;
		isRequiredProduct = isRequired;
	}
	
	/**
	 * Starts the installation of the product process.
	 */
	public abstract void install();
	
	/**
	 * Returns the product installation directory.
	 */
	public abstract String getInstallDir() throws IllegalAccessException, InvocationTargetException;
	
	/**
	 * Install the product identified by given setup file name environment.
	 * @param bundle bundle identifier.
	 * @param setupfile name of  setup file (executable).
	 * @param installedComponent sub directory name to check existence to access to valid product installation directory.
	 * @param prefstoreKey preference where product installation version is stored. 
	 * @param commandOptions setup command options.
	 */
	public void installProduct(Bundle bundle, String setupfile, String installedComponent, String prefstoreKey, List<String> commandOptions) {
		try {
			// The setup folder becomes the working directory of the setup process, so cmd finds
			// the setup file by its bare name.
			URL setupfileDir = FileLocator.resolve(bundle.getEntry(SETUPDIR));
			URL setupfileUrl = FileLocator.resolve(bundle.getEntry(SETUPDIR + "/" + setupfile));
			// A studio whose bundle holds no setup file of the product has nothing to install.
			if (setupfileUrl == null) {
				FourglstudioProxyPlugin.log(new Status(Status.INFO, "com.branerix.ln.studio.apps.proxy", String.format("No setup file %s of %s in bundle %s: nothing to install.", setupfile, productName, bundle.getSymbolicName()), null));
				return;
			}
			// substring(1) drops the leading slash of the resolved file URL path, e.g.
			// /C:/studio/resources/setup.exe becomes C:/studio/resources/setup.exe, so the version
			// reader gets a Windows path.
			FileVersionInfo fv = new FileVersionInfo(setupfileUrl.getFile().substring(1));
			String availableVersionNumber = fv.getVersionNumberText();
			String installedByStudioVersionNumber = VERSION_NOT_INSTALLED;
			File preferenceFile = new File(PREFERENCE_FILE);
			// If the preference file or the key is missing, the installed version stays the
			// sentinel.
			if (preferenceFile.exists()) {
				PreferenceStore studioPrefs = new PreferenceStore(preferenceFile.getAbsolutePath());
				studioPrefs.load();
				if (studioPrefs.contains(prefstoreKey)) {
					installedByStudioVersionNumber = studioPrefs.getString(prefstoreKey);
				}
			}
			
			// && binds tighter than ||, so the setup runs when getInstallDir() gives null, or when
			// a studio-recorded version exists and the available one is newer. A product installed
			// outside the studio has no recorded version and is not updated. After a success the
			// recorded version equals the available one, so isNewer is false and the loop ends if
			// the directory is still found.
			while (getInstallDir() == null || !(VERSION_NOT_INSTALLED.equals(installedByStudioVersionNumber)) && isNewer(availableVersionNumber, installedByStudioVersionNumber)) {
				//first save the installed component timestamp if it exists
				File lastInstallationFile = new File(getInstallDir() + installedComponent);
				// Stays 0 when the component is absent, so a component file created by the setup
				// counts as a change.
				long lastInstallationTimestamp = 0;
				if (lastInstallationFile.exists()) {
					lastInstallationTimestamp = lastInstallationFile.lastModified();
				}
	
				List<String> options = new ArrayList<String>();
				// The setup runs through cmd /c, e.g. cmd /c setup.exe /s for Baan Windows.
				options.add("cmd"); //$NON-NLS-1$
				options.add("/c"); //$NON-NLS-1$
				options.add(setupfile);
				options.addAll(commandOptions);
				FourglstudioProxyPlugin.log(new Status(Status.INFO, "com.branerix.ln.studio.apps.proxy", String.format("Install command to execute: '%s'.", Arrays.toString(options.toArray())), null));
				ProcessBuilder processBuilder = new ProcessBuilder(options);
				processBuilder.directory(new File(setupfileDir.getFile()));
				// Merging stderr into stdout and draining it before waitFor keeps the setup from
				// stalling on a full output pipe.
				processBuilder.redirectErrorStream(true);
				Process installProcess = processBuilder.start();
				
				// Shows the install message
				BufferedReader in = new BufferedReader(new InputStreamReader(installProcess.getInputStream()));
				try {
					String str = ""; //$NON-NLS-1$
					while ((str = in.readLine()) != null) {
						System.out.println(str);
					}
				} finally {
					in.close();
				}
				// Blocks until the setup exits; the exit code is not checked, and success is
				// judged by the component file instead.
				installProcess.waitFor();
	
				// Determine if the installation was successful comparing the timestamp
				String installDir = getInstallDir();
				File installedFile = new File(installDir + installedComponent);
				// The run counts as failed when there is no install directory, no component file,
				// or the file's modification time equals the one saved before the run, e.g. bw.exe
				// still carries its old date.
				if (installDir == null || !installedFile.exists() || lastInstallationTimestamp == installedFile.lastModified()) {
					// Installation failed
					final IWorkbench workbench = PlatformUI.getWorkbench();
					// syncExec shows the dialog on the UI thread and waits for the answer; Yes
					// leaves the flag false, so the loop runs the setup again.
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
							MessageBox messageBox = new MessageBox(window.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
							messageBox.setMessage(String.format("%s seems not yet installed. Retry installation ? (recommended)", productName)); 
							messageBox.setText(String.format("%s Installation", productName));
							int response = messageBox.open();
							if (response == SWT.NO) {
								// Declining a required product whose component is still missing
								// closes the workbench.
								if (isRequiredProduct && !installedFile.exists()) {
									workbench.close();
								}
								continueWithoutUpdate = true;
							}
						}
					});
				}
				else {
					// Installation ok
					installedByStudioVersionNumber = availableVersionNumber;
					// Creates the folder for a first-time preference file, and loads an existing
					// file before saving so the keys of other products survive.
					if (!preferenceFile.getParentFile().exists()) {
						preferenceFile.getParentFile().mkdirs();
					}
					PreferenceStore studioPrefs = new PreferenceStore(preferenceFile.getAbsolutePath());
					if (preferenceFile.exists()) {
						studioPrefs.load();
					}
					studioPrefs.setValue(prefstoreKey, availableVersionNumber);
					studioPrefs.save();
				}
				if (continueWithoutUpdate) {
					break;
				}
			}
		}
		catch (Exception e) {
			// Any exception from locating, running or recording the setup is logged as an error
			// and not rethrown.
			FourglstudioProxyPlugin.log(new Status(Status.ERROR, "com.branerix.ln.studio.apps.proxy", String.format("Unable to install or update %s.", productName), e));
		}
		
	}
	
	/**
	 * Returns the product installation directory.
	 */
	public String findInstallDir() throws IllegalAccessException, InvocationTargetException {
		String bseValue = null;
		String installedBseValue = null;
		// First choice is the BSE value under Software\Baan\ERPLN in HKEY_LOCAL_MACHINE, which is
		// returned as it is, without a version check.
		installedBseValue = WinRegistry.readString(
				-2147483646, // HKEY_LOCAL_MACHINE
				AbstractInstaller.PRODUCT_KEY_NAME + "\\ERPLN", //$NON-NLS-1$
				AbstractInstaller.PRODUCT_VALUE_NAME, // Value Name
				WinRegistry.is64bitSystem() ? 512 : 0);
		if (installedBseValue != null) {
			bseValue = installedBseValue;
			return bseValue;
		}
		// Otherwise every subkey of Software\Baan is scanned, and the first whose BSE directory
		// holds a bin\bw.exe with a qualifying version wins; the result is null if none qualifies.
		List<String> subKeys = WinRegistry.readStringSubKeys(
				-2147483646, // HKEY_LOCAL_MACHINE
				AbstractInstaller.PRODUCT_KEY_NAME,
				WinRegistry.is64bitSystem() ? 512 : 0);
		if (subKeys != null) {
			for (String subKey : subKeys) {
				installedBseValue = WinRegistry.readString(
						-2147483646, // HKEY_LOCAL_MACHINE
						AbstractInstaller.PRODUCT_KEY_NAME + "\\" + subKey, //$NON-NLS-1$
						AbstractInstaller.PRODUCT_VALUE_NAME, // Value Name
						WinRegistry.is64bitSystem() ? 512 : 0);
				if (installedBseValue != null) {
					FileVersionInfo fv = new FileVersionInfo(installedBseValue + "\\bin\\bw.exe" );
					String availableVersionNumber = fv.getVersionNumberText();
					// Only the first character is tested, so a 9.x version qualifies and a 10.x
					// version does not.
					if (availableVersionNumber.substring(0,1).equals("9")) {
						bseValue = installedBseValue;
						break;
					}
				}
			}
		}
		return bseValue;
	}
	
	/**
	 * Returns <code>true</code> is version v1 is greater than version v2; <code>false</code> otherwise.
	 */
	private boolean isNewer(String v1, String v2) {
		String s1 = normalisedVersion(v1);
		String s2 = normalisedVersion(v2);
		int cmp = s1.compareTo(s2);
		String cmpStr = cmp < 0 ? "is older than" : cmp > 0 ? "is newer than" : "equals";
		FourglstudioProxyPlugin.log(new Status(Status.INFO, "com.branerix.ln.studio.apps.proxy", String.format("Available %s version '%s' %s version installed by LN Studio '%s'%n", productName, v1, cmpStr, v2), null));
		// An empty v2 never counts as older. Example: 10.1 against 9.5 normalises to "  10   1"
		// and "   9   5"; at the third character '1' sorts after the space, so 10.1 is newer.
		return (cmp > 0 && !v2.isEmpty());
	}
	
	/*
	 * padding each segment of the number version to 4 places to do the comparison correctly
	 * example 3.2 vs 3.19 => "   3   2" vs "   3  19"
	 */
	private String normalisedVersion(String version) {
		// Pattern.LITERAL makes the dot a plain separator rather than the regex wildcard.
		String[] split = Pattern.compile(".", Pattern.LITERAL).split(version);
		StringBuilder sb = new StringBuilder();
		for (String s : split) {
			// %4s left-pads each segment with spaces to a width of four.
			sb.append(String.format("%4s", s));
		}
		return sb.toString();
	}

}
