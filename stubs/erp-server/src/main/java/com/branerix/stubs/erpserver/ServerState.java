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
