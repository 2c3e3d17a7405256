/*
 * Loads all tables from the backend on a background daemon thread and adds each one to the owning
 * FourglCache, following the same pattern as the domain reader. start launches the thread, and run
 * fetches the table document through the cache's runtime, converts its DR_Table elements with
 * getTablesFromList and passes them to addTable. stop and isFinished share the volatile thread
 * reference. getTablesFromList is static so FourglCache can reuse it for single-table lookups.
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

public class AllTablesReader implements Runnable {
	
	/**
	 * Public so FourglCache selects the same elements in its single-table browse responses.
	 */
	public static final String TABLE_TDE = "DR_Table";

	//--- Definition of document tags
	private static final String NAME = "name";
	private static final String DESC = "description";
	
	/**
	 * Null when the reader was never started or has been stopped. It is read without the lock by
	 * isFinished.
	 */
	private volatile Thread allTablesReaderThread;
	private FourglCache mCache;
	
	AllTablesReader(FourglCache cache) {
		mCache = cache;
	}
	
	public void dispose() {
		stop();
	}
	
	public synchronized void stop() {
		Thread kill = allTablesReaderThread;
		if (kill != null) {
			kill.interrupt();
		}
		allTablesReaderThread = null;
	}
	
	public synchronized void start() {
		allTablesReaderThread = new Thread(this);
		allTablesReaderThread.setName("Get all tables");
		allTablesReaderThread.setDaemon(true);
		allTablesReaderThread.start();
	}
	
	@Override
	public void run() {
		try {
			if (mCache == null) {
				return;
			}
			IBseRuntime bseRuntime = mCache.getBseRuntime();
			Document w3cDoc = bseRuntime.getAllTablesInApplication();
			NodeList list = w3cDoc.getElementsByTagName(TABLE_TDE);
			for (FourglTable table : getTablesFromList(list))
				mCache.addTable(table);
			// The reference is cleared only if no later start replaced this thread.
			synchronized (this) {
				if (allTablesReaderThread == Thread.currentThread()) {
					stop();
				}
			}
		} catch (Exception e) {
			IStatus status = new Status(IStatus.ERROR, 
					"com.branerix.ln.studio.common.core", 
					IStatus.ERROR, 
					"Tables could not be retrieved from backend", e);
			LNStudioCommonCorePlugin.log(status);
		}
	}

	/**
	 * Only name and description are read. A present name element must have a child node, and a
	 * missing or empty description becomes "".
	 */
	static List<FourglTable> getTablesFromList(NodeList list) {
		List<FourglTable> tables = new ArrayList<FourglTable>();
		
		for(int i = 0; i<list.getLength(); i++) {
			Node n = list.item(i);
			if(n instanceof Element) {	
				Element component = (Element) list.item(i);
				Element eName = (Element) component.getElementsByTagName(NAME).item(0);
				Element eDesc = (Element) component.getElementsByTagName(DESC).item(0);
				
				// entries without a name are skipped
				if(eName!= null) {
					String tableName = eName.getFirstChild().getNodeValue();
					String tableDesc;
					if (eDesc == null || eDesc.getFirstChild() == null) {
						tableDesc = "";
					} else {
						tableDesc = eDesc.getFirstChild().getNodeValue();
					}
					FourglTable fourglTable = new FourglTable(tableName);
					fourglTable.setDescription(tableDesc);
					// Each parsed table carries "-1" as its last-updated value, which addTable
					// copies onto an already cached entry.
					fourglTable.setLastUpdated("-1");
					
					tables.add(fourglTable);
				}
			}
		}
		return tables;
	}
	
	/**
	 * True when the reference is null, including before any start, or when the thread has
	 * terminated.
	 */
	boolean isFinished() {
		if (allTablesReaderThread == null || allTablesReaderThread.getState() == Thread.State.TERMINATED) {
			return true;
		} else {
			return false;
		}
	}
}
