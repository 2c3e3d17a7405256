/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The in-memory state of the stand-in: users, business objects (per BDE name, by key), server
 * files, and free entries handlers may keep.
 */
public class ServerState {

	/** Business objects per BDE name, keyed by the text of their first child element. */
	public static class Store {
		private final Map<String, LinkedHashMap<String, Element>> mObjects = new HashMap<String, LinkedHashMap<String, Element>>();

		public synchronized LinkedHashMap<String, Element> objects(String iBdeName) {
			return mObjects.computeIfAbsent(iBdeName, k -> new LinkedHashMap<String, Element>());
		}

		/** @return a deep copy, for a transaction */
		public synchronized Store copy() {
			Store copy = new Store();
			for (Map.Entry<String, LinkedHashMap<String, Element>> entry : mObjects.entrySet()) {
				LinkedHashMap<String, Element> objects = new LinkedHashMap<String, Element>();
				for (Map.Entry<String, Element> object : entry.getValue().entrySet()) {
					Document document = Xml.newDocument();
					objects.put(object.getKey(), (Element) document.importNode(object.getValue(), true));
				}
				copy.mObjects.put(entry.getKey(), objects);
			}
			return copy;
		}
	}

	private final Map<String, String> mUsers = new ConcurrentHashMap<String, String>();
	private volatile Store mStore = new Store();
	private final Map<String, byte[]> mFiles = new ConcurrentHashMap<String, byte[]>();
	private final Map<String, Object> mEntries = new ConcurrentHashMap<String, Object>();
	private volatile long mToolsVersion = 10800;

	public ServerState() {
		mUsers.put("lnuser", "lnpass");
		seed();
	}

	/**
	 * What the project server holds from the start: the development environment "dev" on this host and its
	 * application "erp" (packages tc with module com and td with modules dvl, edt and tst, language 2 primary,
	 * localization nl, InContext reference model tcref), the release (base VRC) B61_a_stnd that a new
	 * application can take, the runtime's company 0, and the standard objects.
	 */
	private void seed() {
		Element environment = Xml.newDocument().createElement("DevelopmentEnvironment");
		environment.getOwnerDocument().appendChild(environment);
		String[][] fields = {{"environment", "dev"}, {"hostname", "localhost"}, {"bshell", "bshell"}, {"bsePath", "/bse"}};
		for (String[] field : fields) {
			Xml.add(environment, field[0], field[1]);
		}
		mStore.objects("DevelopmentEnvironment").put("dev", environment);

		Element application = Xml.newDocument().createElement("Application");
		application.getOwnerDocument().appendChild(application);
		fields = new String[][] {{"name", "erp"}, {"description", "Application of dev"}, {"release", "10.8"},
				{"timeStamp", "0"}, {"base", "B61"}, {"isSCM", "yes"}, {"documentation", "Stand-in application"},
				{"refModel", "tcref"}, {"refModelDescription", "InContext reference model of erp"}};
		for (String[] field : fields) {
			Xml.add(application, field[0], field[1]);
		}
		String[][] modules = {{"tc", "com"}, {"td", "dvl", "edt", "tst"}};
		for (String[] code : modules) {
			Element applicationPackage = Xml.add(application, "ApplicationPackage", null);
			Xml.add(applicationPackage, "applicationPackageName", code[0]);
			Xml.add(applicationPackage, "packageDescription", "Package " + code[0]);
			Xml.add(applicationPackage, "isActive", "yes");
			for (int i = 1; i < code.length; i++) {
				Element module = Xml.add(applicationPackage, "SubGroup", null);
				Xml.add(module, "subGroupName", code[i]);
				Xml.add(module, "subGroupDescription", "Module " + code[i]);
			}
		}
		Element language = Xml.add(application, "SoftwareLanguage", null);
		Xml.add(language, "language", "2");
		Xml.add(language, "languageDescription", "English");
		Xml.add(language, "isPrimaryLanguage", "yes");
		Element localization = Xml.add(application, "SoftwareLocalization", null);
		Xml.add(localization, "localization", "nl");
		mStore.objects("Application").put("erp", application);

		Element baseVrc = Xml.newDocument().createElement("BaseVrcs");
		baseVrc.getOwnerDocument().appendChild(baseVrc);
		fields = new String[][] {{"baseVersion", "B61"}, {"baseRelease", "a"}, {"baseCustomer", "stnd"}};
		for (String[] field : fields) {
			Xml.add(baseVrc, field[0], field[1]);
		}
		mStore.objects("BaseVrcs").put("B61", baseVrc);

		Element company = Xml.newDocument().createElement("Company");
		company.getOwnerDocument().appendChild(company);
		Xml.add(company, "company", "0");
		Xml.add(company, "description", "Company of erp");
		mStore.objects("Company").put("0", company);
		seedStandardObjects();
	}

	/**
	 * The server's standard objects: the report default sizes (size, margins, page length and width,
	 * line font index) and the standard command sets (OptionSet: name, description and its
	 * StandardCommand entries: name, position, active) that the studio's browses list.
	 */
	private void seedStandardObjects() {
		String[][] sizes = {{"A3", "0", "1", "1", "1", "92", "132", "2"}, {"A4L", "0", "1", "1", "1", "46", "132", "2"},
				{"LEGAL", "0", "1", "1", "1", "78", "80", "1"}};
		String[] fields = {"size", "LeftMargin", "TopMargin", "BottomMargin", "FootMargin", "PageLength", "PageWidth", "Font"};
		for (String[] size : sizes) {
			Element object = Xml.newDocument().createElement("ReportDefaultSizes");
			object.getOwnerDocument().appendChild(object);
			for (int i = 0; i < fields.length; i++) {
				Xml.add(object, fields[i], size[i]);
			}
			mStore.objects("ReportDefaultSizes").put(size[0], object);
		}
		String[][] sets = {{"display", "Display session", "first.view", "next.view", "prev.view", "last.view"},
				{"maintain", "Maintain session", "add.set", "modify.set", "delete.set", "first.view", "next.view"}};
		for (String[] set : sets) {
			Element object = Xml.newDocument().createElement("OptionSet");
			object.getOwnerDocument().appendChild(object);
			Xml.add(object, "name", set[0]);
			Xml.add(object, "description", set[1]);
			Element options = Xml.add(object, "Options", null);
			for (int i = 2; i < set.length; i++) {
				Element command = Xml.add(options, "StandardCommand", null);
				Xml.add(command, "name", set[i]);
				Xml.add(command, "position", Integer.toString(i - 1));
				Xml.add(command, "active", "yes");
			}
			mStore.objects("OptionSet").put(set[0], object);
		}
	}

	public void addUser(String iUser, String iPassword) {
		mUsers.put(iUser, iPassword);
	}

	/** @return the password of the user, or null for an unknown user */
	public String getPassword(String iUser) {
		return mUsers.get(iUser);
	}

	public Store getStore() {
		return mStore;
	}

	/** Makes the store of a committed transaction the current one. */
	public synchronized void setStore(Store iStore) {
		mStore = iStore;
	}

	public Map<String, byte[]> getFiles() {
		return mFiles;
	}

	/** Free entries for handlers (components, projects, breakpoints, ...). */
	public Map<String, Object> getEntries() {
		return mEntries;
	}

	public long getToolsVersion() {
		return mToolsVersion;
	}

	public void setToolsVersion(long iVersion) {
		mToolsVersion = iVersion;
	}
}
