/*
 * Installs Baan Windows silently, with setup.exe /s taken from the resources of the JCA plugin
 * bundle, and finds it through the shared registry lookup. The product is marked required, so
 * declining a retry while bin\bw.exe is still missing closes the workbench.
 */
package com.branerix.ln.studio.apps.ui;

import com.branerix.erpln.jca.connectivity.JCAPlugin;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class BWInstaller extends AbstractInstaller {

	private static final String PRODUCT_NAME = "Baan Windows"; //$NON-NLS-1$
	private static final String BW_SETUPFILE = "setup.exe"; //$NON-NLS-1$
	/**
	 * Appended to the install directory to name the file whose modification time decides success.
	 */
	private static final String BW_INSTALLED_COMPONENT = "//bin//bw.exe"; //$NON-NLS-1$
	private static final String BW_VERSION_KEY = "BW_VERSION"; //$NON-NLS-1$

	
	public BWInstaller() {
		super(PRODUCT_NAME, true);
	}

	/**
	 * Install the BW windows determined by its setup file.
	 */
	@Override
	public void install() {
		List<String> options = new ArrayList<String>();
		options.add("/s"); //$NON-NLS-1$
		installProduct(JCAPlugin.getDefault().getBundle(), BW_SETUPFILE, BW_INSTALLED_COMPONENT, BW_VERSION_KEY, options);
	}
	
	@Override
	public String getInstallDir() throws IllegalAccessException, InvocationTargetException {
		return findInstallDir();
	}
	
}
