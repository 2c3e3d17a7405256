/*
 * Sends an Application ListPackages show request for one application name and release when the
 * object is built, and keeps the response. Later calls parse that response into ERPPackage
 * objects. A fault is logged in the constructor, and afterwards the getters return empty results.
 * getAllPackages is built on getERPPackages, so every call to either one parses the response
 * again.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.ps.ERPPackage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The packages of an application release, read with Application.ListPackages over the admin
 * connection point of the development environment ("<environment>_admin").
 */
public class PackageListFromRelease {

	/**
	 * The constructor replaces %name and %release with its arguments before it starts the
	 * connection.
	 */
	private static final String REQUESTTEMPLATE = "@<Application><name>%name</name><release>%release</release></Application>";

	private ResponseMessage rspMessage;

	public PackageListFromRelease(String aDevEnv, String name, String release) {
		DynamicConnection packageList = new DynamicConnection(LNStudioCommonCorePlugin.getDefault(), REQUESTTEMPLATE);
		packageList.replaceCode("%name", name);
		packageList.replaceCode("%release", release);
		// The connection point is the environment name with "_admin" added, so "dev" becomes
		// "dev_admin".
		packageList.startDynamicConnection(aDevEnv + "_admin");
		rspMessage = packageList.executeShow("Application", "ListPackages");
		// A fault is only logged and not thrown, so the object is still built and keeps the faulty
		// response.
		if (rspMessage.hasFault()) {
			LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", IStatus.ERROR,
					rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException()));
		}
	}

	/** @return the packages as "name:description" */
	public List<String> getAllPackages() {
		List<String> result = new ArrayList<String>();
		for (ERPPackage erpPackage : getERPPackages().values()) {
			result.add(erpPackage.getPackageName() + ":" + erpPackage.getPackageDescription());
		}
		return result;
	}

	/** @return the packages by name, in server order; empty after a fault */
	public Map<String, ERPPackage> getERPPackages() {
		// LinkedHashMap keeps the document order. A repeated package name replaces the earlier
		// value but keeps its first position. A package with no name is stored under "".
		Map<String, ERPPackage> result = new LinkedHashMap<String, ERPPackage>();
		if (rspMessage == null || rspMessage.hasFault()) {
			return result;
		}
		Document doc = rspMessage.getResponseMessageDataAreaAsDocument();
		if (doc == null) {
			return result;
		}
		// getElementsByTagName finds Package elements at any depth in the data area.
		NodeList packages = doc.getElementsByTagName("Package");
		for (int i = 0; i < packages.getLength(); i++) {
			Element element = (Element) packages.item(i);
			ERPPackage erpPackage = new ERPPackage();
			erpPackage.setPackageName(text(element, "name"));
			erpPackage.setPackageDescription(text(element, "description"));
			erpPackage.setIsActive(text(element, "isActive"));
			erpPackage.setIsReadonly(text(element, "isReadonly"));
			result.put(erpPackage.getPackageName(), erpPackage);
		}
		return result;
	}

	private static String text(Element element, String tag) {
		NodeList nodes = element.getElementsByTagName(tag);
		// A missing tag or an empty element gives "" instead of null, so isActive() then returns
		// false.
		if (nodes.getLength() == 0 || nodes.item(0).getFirstChild() == null) {
			return "";
		}
		// Returns the value of the first child node, so <name>abc</name> gives "abc".
		return nodes.item(0).getFirstChild().getNodeValue();
	}
}
