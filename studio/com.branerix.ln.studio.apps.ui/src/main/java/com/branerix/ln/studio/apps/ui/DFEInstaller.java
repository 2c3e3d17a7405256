/*
 * Installs the Dynamic Form Editor from DFESetup.exe in the UI plugin bundle, passing /a, /s and a
 * /f1 option that names the DFE.iss playback file from the same resources folder. The product is
 * not required, so declining a retry never closes the workbench. Its install directory counts as
 * present only when the editor's registry value exists, and it is then the BSE directory that
 * findInstallDir finds.
 */
package com.branerix.ln.studio.apps.ui;

import com.branerix.ln.studio.apps.core.WinRegistry;
import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Status;

public class DFEInstaller extends AbstractInstaller {
	
	private static final String PRODUCT_NAME = "Infor Dynamic Form Editor"; //$NON-NLS-1$
	private static final String DFE_SETUPFILE = "DFESetup.exe"; //$NON-NLS-1$
	private static final String DFE_INSTALLED_COMPONENT = "//bin//dfe.exe"; //$NON-NLS-1$
	private static final String DFE_PLAYBACK_FILE = "/DFE.iss"; //$NON-NLS-1$
	private static final String DFE_VERSION_KEY = "DFE_VERSION"; //$NON-NLS-1$
	private static final String DFE_KEY_NAME = "Software\\Baan\\Dynamic Form Editor";
	private static final String DFE_VALUE_NAME = "Userlanguage";
	
	public DFEInstaller() {
		super(PRODUCT_NAME, false);
	}

	/**
	 * Install the DFE determined by its setup file.
	 */
	@Override
	public void install() {
		List<String> options = new ArrayList<String>();
		options.add("/a"); //$NON-NLS-1$
		options.add("/s"); //$NON-NLS-1$
		try {
			URL playbackFile = FileLocator.resolve(FourglstudioUiPlugin.getDefault().getBundle().getEntry(SETUPDIR + DFE_PLAYBACK_FILE));
			// The path keeps its drive letter once the URL's leading slash is dropped, and it is
			// quoted inside the option, e.g. /f1"C:/studio/resources/DFE.iss".
			options.add("/f1\"" + playbackFile.getFile().substring(1) + "\""); //$NON-NLS-1$ //$NON-NLS-2$
		}
		catch (Exception e) {
			FourglstudioProxyPlugin.log(new Status(Status.ERROR, "com.branerix.ln.studio.apps.proxy", String.format("Unable to install or update %s.", PRODUCT_NAME), e));
			// If the playback file cannot be resolved, the setup is never started.
			return;
		}
		installProduct(FourglstudioUiPlugin.getDefault().getBundle(), DFE_SETUPFILE, DFE_INSTALLED_COMPONENT, DFE_VERSION_KEY, options);
	}

	@Override
	public String getInstallDir() throws IllegalAccessException, InvocationTargetException {
		String userlanguage = WinRegistry.readString(
				-2147483646, // HKEY_LOCAL_MACHINE
				DFE_KEY_NAME, // Key
				DFE_VALUE_NAME, // Value Name
				WinRegistry.is64bitSystem() ? 512 : 0);

		// Without the Userlanguage value this returns null, which makes installProduct run the
		// setup.
		if (userlanguage != null) {
			return findInstallDir();
		}
		return null;
	}
}
