/*
 * Loads every domain from the backend on a background daemon thread and feeds each one into the
 * owning FourglCache. start launches a thread that runs run, which asks the cache's runtime for an
 * XML document of all domains, converts its DR_Domain elements through getDomainsFromList and
 * passes each result to addDomain. The volatile thread reference is the shared state: stop
 * interrupts and clears it, and isFinished reports true once it is cleared or the thread has
 * terminated, which is how the cache learns the load is over. getDomainsFromList is static and is
 * also used by FourglCache to parse single-domain lookups.
 */
package com.branerix.ln.studio.common.core.cache;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.bseruntime.IBseRuntime;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AllDomainsReader implements Runnable {
	
	/**
	 * Package-visible so FourglCache can select the same elements in its own browse-list
	 * responses.
	 */
	static final String DOMAIN_TDE = "DR_Domain";

	//--- Definition of document tags
	private static final String NAME = "name";
	/**
	 * getElementsByTagName searches all descendants in document order, so each item(0) below takes
	 * the first matching tag anywhere inside the domain element.
	 */
	private static final String DESC = "description";
	private static final String DATATYPE = "nativeDatatype";
	private static final String ENUMERATION = "Enumeration";
	private static final String SEGMENT = "Segment";
	
	//--- Definition of enumeration and segment tags
	private static final String POSITION = "position";
	private static final String START = "start";
	private static final String LENGTH = "length";
	
	/**
	 * Volatile because isFinished reads it without the lock. Null means the reader was never
	 * started or has been stopped.
	 */
	private volatile Thread allDomainsReaderThread;
	private FourglCache mCache;
	
	AllDomainsReader(FourglCache cache) {
		mCache = cache;
	}
	
	public void dispose() {
		stop();
	}
	
	/**
	 * Clearing the reference makes isFinished return true at once, even if the interrupted thread
	 * is still running.
	 */
	public synchronized void stop() {
		Thread kill = allDomainsReaderThread;
		if (kill != null) {
			kill.interrupt();
		}
		allDomainsReaderThread = null;	
	}
	
	/**
	 * Each call installs a new thread. A thread from an earlier call keeps running but is no
	 * longer tracked. The daemon flag keeps it from holding the JVM open.
	 */
	public synchronized void start() {
		allDomainsReaderThread = new Thread(this);
		allDomainsReaderThread.setName("Get all domains");
		allDomainsReaderThread.setDaemon(true);
		allDomainsReaderThread.start();
	}
	
	@Override
	public void run() {
		try {
			// Returning here leaves the reference set, so isFinished turns true only when this
			// thread terminates.
			if (mCache == null) {
				return;
			}
			
			IBseRuntime bseRuntime = mCache.getBseRuntime();
					
			Document w3cDoc = bseRuntime.getAllDomainsInApplication();
			NodeList list = w3cDoc.getElementsByTagName(DOMAIN_TDE);
			for (FourglDomain domain : getDomainsFromList(list))
				mCache.addDomain(domain);
			// Under the same lock as start and stop, the reference is cleared only if it still
			// points at this thread, so an older thread finishing cannot stop a newer one
			// installed by a later start.
			synchronized (this) {
				if (allDomainsReaderThread == Thread.currentThread()) {
					stop();
				}
			}
		} catch (Exception e) {
			IStatus status = new Status(IStatus.ERROR, 
					"com.branerix.ln.studio.common.core", 
					IStatus.ERROR, 
					"Domains could not be retrieved from backend", e);
			LNStudioCommonCorePlugin.log(status);
		}
	}

	/**
	 * Non-element nodes and domains without a name tag are skipped. A present name element must
	 * have a child node. Description and datatype default to an empty string when the tag is
	 * missing or empty. An enumeration without a position gets null. A segment needs both start
	 * and length, and non-numeric text throws NumberFormatException out of this method.
	 */
	static List<FourglDomain> getDomainsFromList(NodeList list) {
		List<FourglDomain> domains = new ArrayList<FourglDomain>();
		
		for(int i = 0; i<list.getLength(); i++) {
			Node n = list.item(i);
			if(n instanceof Element) {	
				Element component = (Element) list.item(i);
				Element eName = (Element) component.getElementsByTagName(NAME).item(0);
				Element eDesc = (Element) component.getElementsByTagName(DESC).item(0);
				Element eDatatype = (Element) component.getElementsByTagName(DATATYPE).item(0);
				NodeList listEnums = component.getElementsByTagName(ENUMERATION);
				NodeList listSegments = component.getElementsByTagName(SEGMENT);
				
				// entries without a name are skipped
				if(eName!= null) {
					String domainName = eName.getFirstChild().getNodeValue();
					String domainDesc;
					if (eDesc == null || eDesc.getFirstChild() == null) {
						domainDesc = "";
					} else {
						domainDesc = eDesc.getFirstChild().getNodeValue();
					}
					String domainDatatype;
					if (eDatatype == null || eDatatype.getFirstChild() == null) {
						domainDatatype = "";
					} else {
						domainDatatype = eDatatype.getFirstChild().getNodeValue();
					}
					FourglDomain fourglDomain = new FourglDomain(domainName);
					fourglDomain.setDescription(domainDesc);
					fourglDomain.setDatatype(domainDatatype);
					
					// Example: an Enumeration holding only a name "open" is added as ("open", "",
					// null).
					for(int j = 0; j<listEnums.getLength(); j++) {
						Node m = listEnums.item(j);
						if(m instanceof Element) {	
							Element enumElement = (Element) listEnums.item(j);
							Element mName = (Element) enumElement.getElementsByTagName(NAME).item(0);
							Element mDesc = (Element) enumElement.getElementsByTagName(DESC).item(0);
							Element mPos = (Element) enumElement.getElementsByTagName(POSITION).item(0);
							if(mName!= null) {
								String enumName = mName.getFirstChild().getNodeValue();
								String enumDesc;
								if (mDesc == null || mDesc.getFirstChild() == null) {
									enumDesc = "";
								} else {
									enumDesc = mDesc.getFirstChild().getNodeValue();
								}
								
								String enumPos;
								if (mPos == null || mPos.getFirstChild() == null) {
									enumPos = null;
								} else {
									enumPos = mPos.getFirstChild().getNodeValue();
								}
								fourglDomain.addEnum(enumName, enumDesc, enumPos);
							}
						}
					}
					
					for(int j = 0; j<listSegments.getLength(); j++) {
						Node m = listSegments.item(j);
						if(m instanceof Element) {
							Element segmnentElement = (Element) listSegments.item(j);
							Element mStart = (Element) segmnentElement.getElementsByTagName(START).item(0);
							Element mLength = (Element) segmnentElement.getElementsByTagName(LENGTH).item(0);
							if (mStart != null && mLength != null) {
								// Example: start "3" and length "2" give Segment(3, 2).
								int start = Integer.parseInt(mStart.getFirstChild().getNodeValue());
								int length = Integer.parseInt(mLength.getFirstChild().getNodeValue());
								// Segment is an inner class, so it is created bound to this domain
								// instance.
								FourglDomain.Segment segment = fourglDomain.new Segment(start, length);
								fourglDomain.addSegment(segment);
							}
						}
					}
					domains.add(fourglDomain);
				}
			}
		}
		return domains;
	}

	/**
	 * Also true before the first start, because the reference is still null then.
	 */
	boolean isFinished() {
		if (allDomainsReaderThread == null || allDomainsReaderThread.getState() == Thread.State.TERMINATED) {
			return true;
		} else {
			return false;
		}
	}
}
