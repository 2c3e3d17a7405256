/*
 * Caches development components for code assistance: tables, library, function and DAL scripts,
 * domains, labels, questions, messages, sessions, additional files and icons. It consults shared
 * FourglCache instances first and a backend otherwise. Most lookups check a per-instance map, then
 * load from the current project or, when there is none, from the integrated related software
 * projects. Most of them then record the outcome, often including null, so a miss is not requested
 * again. A daemon worker started by start waits, then walks each script component provider's list
 * and compares each entry's lastChanged value with the cached copy. It fetches details for new or
 * changed entries in one request, then stores them in the provider's cache and the related maps.
 * getCaches builds its cache list once, so set the project properties and related projects before
 * the first lookup.
 */
package com.branerix.ln.studio.common.core.cache;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.erpln.jca.bdeclient.BdeFilter.Expression;
import com.branerix.ln.studio.apps.progguide.FunctionInfo;
import com.branerix.ln.studio.apps.progguide.HelpInfo;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.bseruntime.BseRuntime;
import com.branerix.ln.studio.common.core.bseruntime.BseRuntimeFactory;
import com.branerix.ln.studio.common.core.bseruntime.IBseRuntime;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.cm.proxies.CmGet;
import com.branerix.ln.studio.common.core.cm.proxies.CmGetBrowseList;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_AdditionalFile;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Message;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Question;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProjectActivity;
import com.branerix.ln.studio.common.core.request.Icon;
import com.branerix.ln.studio.common.core.request.ListIcons;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * run executes on the worker thread and writes mRelatedTables, mRelatedScripts and mRelatedDals,
 * which are synchronized maps for that reason. The other maps are plain HashMaps filled lazily by
 * the calling thread.
 */
public class RelatedComponents implements Runnable {

	/**
	 * Written by start and stop and compared against the current thread at the end of run;
	 * volatile so the worker sees the value last written by another thread.
	 */
	private volatile java.lang.Thread relatedComponentsThread;
	/**
	 * Read by run only after its initial sleep, so providers set before the sleep ends are used.
	 * When this is null at that point, run returns without doing anything.
	 */
	private List<IScriptComponentProvider> providers;
	/**
	 * Delay in milliseconds before the worker starts retrieval; it is set by start just before the
	 * thread is created.
	 */
	private int mSleepTime;
	
	/**
	 * Summary records built from provider lists and keyed by component name. They keep the first
	 * description and lastChanged value seen, are never cleared, and storeTableDetails only
	 * completes tables that appear here.
	 */
	private Map<String, FourglTable> lstTables = new HashMap<String, FourglTable>();
	/**
	 * Library and function summaries keyed by name. storeScriptDetails checks this map before
	 * lstDals, so a name present in both is handled as a script.
	 */
	private Map<String, FourglScript> lstScripts = new HashMap<String, FourglScript>();
	/**
	 * DAL summaries keyed by name; their script type is set to the DAL tag value.
	 */
	private Map<String, FourglScript> lstDals = new HashMap<String, FourglScript>();
	/**
	 * Work list of components whose details must be fetched. It also serves as the lock that
	 * serializes getComponentsFromListAndUpdateCache and is emptied at the end of every call.
	 */
	private List<FourglComponent> subComponentDetails = new ArrayList<FourglComponent>();

	/**
	 * Domains loaded from the backend, with null values remembering names that could not be found
	 * so getRelatedDomain does not ask again.
	 */
	private Map<String, FourglDomain> mRelatedDomains = new HashMap<String, FourglDomain>();
	/**
	 * Filled by the worker from cache hits and fetched details, and by getRelatedTableWithDetails
	 * on a miss, where a null value is also stored.
	 */
	private Map<String, FourglTable> mRelatedTables = Collections.synchronizedMap(new HashMap<String, FourglTable>());
	private Map<String, FourglScript> mRelatedScripts = Collections.synchronizedMap(new HashMap<String, FourglScript>());
	private Map<String, FourglScript> mRelatedDals = Collections.synchronizedMap(new HashMap<String, FourglScript>());
	/**
	 * Sessions keyed by the requested name; loadRelatedSession stores null when nothing was found.
	 */
	private Map<String, FourglSession> mRelatedSessions = new HashMap<String, FourglSession>();
	/**
	 * Values are wrapped so that a lookup returning null still leaves a non-null entry, on which
	 * getSession can call getContent.
	 */
	private Map<String, Container<DR_Controller>> mRelatedSessionTDEs = new HashMap<String, Container<DR_Controller>>();
	/**
	 * A null value records a failed lookup; getRelatedAdditionalFile tests with containsKey, so
	 * that failure is not retried.
	 */
	private Map<String, DR_AdditionalFile> mRelatedAdditionalFiles = new HashMap<String, DR_AdditionalFile>();
	/**
	 * Two levels keyed by component name, then by file type, so the same name under different
	 * types is kept apart. A null result is not kept and is fetched again on the next call.
	 */
	private Map<String, Map<ComponentFileType, TDEProperties>> mRelatedTDEs = new HashMap<String, Map<ComponentFileType, TDEProperties>>();
	/**
	 * Label descriptions keyed by label code; a null value marks a code the backend did not
	 * return.
	 */
	private Map<String, String> mRelatedLabels = new HashMap<String, String>();
	/**
	 * Wrapped for the same reason as mRelatedSessionTDEs: getRelatedQuestion calls getContent on
	 * whatever the map holds.
	 */
	private Map<String, Container<DR_Question>> mRelatedQuestions = new HashMap<String, Container<DR_Question>>();
	private Map<String, Container<DR_Message>> mRelatedMessages = new HashMap<String, Container<DR_Message>>();

	/**
	 * Filled only by callers through addContextRelatedComponent; nothing in this class loads it.
	 */
	private Map<String, String> mContextRelatedComponents = new HashMap<String, String>();
	/**
	 * Keyed by packageName + iconName. A null value records a failed or empty lookup, so it is not
	 * repeated.
	 */
	private Map<String, Icon> mRelatedIcons = new HashMap<String, Icon>();

	/**
	 * When null, the loaders that branch on it search mRelatedSoftwareProjects instead of querying
	 * a single project.
	 */
	private IProject mCurrentProject;
	/**
	 * Contributes the first cache in getCaches and picks the backend in
	 * getRelatedTableWithDetails; only the first two constructors set it.
	 */
	private ProjectProperties mProjectProperties;
	/**
	 * Starts empty and is replaced, not copied, by the third constructor and the setter; only
	 * integrated entries are ever used.
	 */
	private List<RelatedSoftwareProject> mRelatedSoftwareProjects = new ArrayList<RelatedSoftwareProject>();

	/**
	 * Null until the first getCaches call. It is never rebuilt afterwards, not even when
	 * setRelatedSoftwareProjects replaces the project list.
	 */
	private List<FourglCache> caches;

	/**
	 * Element names read from the component XML returned by providers and by the backend.
	 */
	private static final String NAME = "name";
	private static final String TYPE = "type";

	// Tablefields tags
	private static final String DOMAIN = "domain";
	private static final String DEFAULTVALUE = "defaultValue";
	private static final String REFERENCETABLE = "referenceTable";

	private static final String DESC = "description";
	private static final String SEQNR = "seq";
	private static final String FIELD = "field";
	private static final String LIBRARY = "library";
	private static final String DAL = "dal";

	/**
	 * FUNCTIONS is the container element for a script's functions, and FUNCTION is both the
	 * element for each entry and a type compared case-insensitively. FUNCTION_LC is the type as it
	 * appears in provider lists.
	 */
	private static final String FUNCTIONS = "Functions";
	private static final String FUNCTION = "Function";
	private static final String FUNCTION_LC = "function";
	private static final String TABLE = "table";
	private static final String COMPONENT = "Component";
	private static final String LASTCHANGED = "lastChanged";

	/**
	 * A table component lists each field as a tableField element, and compound fields list their
	 * parts as childField elements carrying seq and field.
	 */
	private static final String TABLEFIELD = "tableField";
	private static final String CHILDFIELD = "childField";
	
	// ControllerTableRelationship tags
	private static final String CONTROLLERTABLERELATIONSSHIP = "ControllerTableRelationship";

	/**
	 * Constructor
	 * @param project the current project
	 */
	public RelatedComponents(IProject project) {
		// Both the project and its properties are set, so lookups query this project directly and
		// its cache heads the cache list.
		mCurrentProject = project;
		mProjectProperties = ProjectProperties.instance(mCurrentProject);
	}

	/**
	 * Constructor
	 * @param projectProperties the project properties of the current project
	 */
	public RelatedComponents(ProjectProperties projectProperties) {
		// mCurrentProject stays null here, so the loaders that branch on it search
		// mRelatedSoftwareProjects, which stays empty until setRelatedSoftwareProjects is called.
		mProjectProperties = projectProperties;
	}

	/**
	 * Constructor
	 * @param relatedProjects a list of related software projects
	 */
	public RelatedComponents(List<RelatedSoftwareProject> relatedProjects) {
		// Without project properties, getCaches uses only the related projects' caches, and
		// getRelatedTableWithDetails searches the related projects' runtimes.
		mRelatedSoftwareProjects = relatedProjects;
	}
	
	/**
	 * Returns a list of related software projects
	 * @return a list of related software projects
	 */
	public List<RelatedSoftwareProject> getRelatedSoftwareProjects() {
		// Returns the live list, so changes made by the caller affect every later lookup that
		// walks it.
		return mRelatedSoftwareProjects;
	}
	
	/**
	 * Sets the current list of related software projects 
	 * @param relatedProjects a list of related software projects
	 */
	public void setRelatedSoftwareProjects(List<RelatedSoftwareProject> relatedProjects) {
		// Call this before the first cache lookup; the cache list built by getCaches is not
		// rebuilt from the new projects.
		mRelatedSoftwareProjects = relatedProjects;
	}

	/**
	 * Cache order matters because every lookup stops at the first hit, so the own project's cache
	 * shadows the related ones. Related projects are added in list order, and non-integrated ones
	 * are skipped.
	 */
	private List<FourglCache> getCaches() {
		if(caches == null) {
			caches = new ArrayList<FourglCache>();

			if (mProjectProperties != null) {
				caches.add(FourglCache.getDefault(mProjectProperties));
			}

			for (RelatedSoftwareProject relatedSoftwareProject : mRelatedSoftwareProjects) {
				// An integrated project contributes its most relevant activity's cache when it has
				// one. Otherwise it contributes its own cache, but only if its repository supports
				// LN Studio; failing both, it contributes nothing.
				if (relatedSoftwareProject.getIsIntegrated()) {
					RelatedSoftwareProjectActivity mostRelevantActivity = relatedSoftwareProject.getMostRelevantActivity();

					if (mostRelevantActivity != null) {
						caches.add(FourglCache.getDefault(mostRelevantActivity));
					}
					else {
						// Activity is not available, use the software project itself if it supports LN Studio
						if (FourglStudioCapabilities.Capability.supportsLNStudio.hasCapability( ProjectProperties.instance(relatedSoftwareProject).getDevelopmentTimeRepositoryAddress())) {
							caches.add(FourglCache.getDefault(relatedSoftwareProject));
						}
					}

				}
			}
		}
		return caches;
	}

	/**
	 * Gets all currently available domains 
	 * @return a map with domains
	 */
	public Map<String, FourglDomain> getAllCachedDomains() {
		// putAll lets later caches overwrite earlier ones. When two caches both hold a domain,
		// this map returns the related project's copy, while getRelatedDomain returns the first
		// cache's copy.
		Map<String, FourglDomain> domains = new HashMap<String, FourglDomain>();

		for (FourglCache cache : getCaches()) {
			domains.putAll(cache.getDomains());
		}

		return domains;
	}
	/**
	 * Gets all currently available tables 
	 * @return a map with tables
	 */
	public Map<String, FourglTable> getAllCachedTables() {
		// Same merge as getAllCachedDomains: for a duplicate table name, the entry from the cache
		// latest in the list is returned.
		Map<String, FourglTable> tables = new HashMap<String, FourglTable>();

		for (FourglCache cache : getCaches()) {
			tables.putAll(cache.getTables());
		}

		return tables;
	}

	/**
	 * Gets the related domain based on domain name
	 * @param domainName the name of the domain
	 * @return the domain
	 */
	public FourglDomain getRelatedDomain(String domainName) {
		// Names of two characters or fewer, and null, give null without any lookup; for example
		// "ab" returns null while "abc" is searched.
		if (domainName != null && domainName.length() > 2) {
			FourglDomain domain = null;
			// Caches are searched in getCaches order, and the first one that knows the domain
			// supplies it.
			for (FourglCache cache : getCaches()) {
				domain = cache.getDomain(domainName);

				if (domain != null) {
					break;
				}
			}

			if (domain == null) {
				// The containsKey test keeps a remembered null from triggering another backend
				// browse; only names never tried before call loadRelatedDomain.
				if (!mRelatedDomains.containsKey(domainName)) loadRelatedDomain(domainName);
				domain = mRelatedDomains.get(domainName); 
			}
			return domain;


		}
		else return null;
	}
	/**
	 * Gets all related tables
	 * @return a map with tables
	 */
	public Map<String, FourglTable> getRelatedTables() {
		// Returns the live synchronized map; callers that iterate it must synchronize on it
		// themselves.
		return mRelatedTables;
	}
	/**
	 * Gets a related tables with details
	 * @param tableName name of the table
	 * @return a tables
	 */
	public FourglTable getRelatedTableWithDetails(String tableName) {
		// Only names of exactly eight characters are looked up: a seven- or nine-character name
		// returns null at once.
		if (tableName != null && tableName.length() == 8) {
			FourglTable table = null;
			for (FourglCache cache : getCaches()) {
				table = cache.getTableWithDetails(tableName);

				if (table != null) {
					break;
				}
			}

			if (table == null) {
				// containsKey rather than a null test, so a table the backend did not know about,
				// stored as null, is not requested again.
				if (!mRelatedTables.containsKey(tableName)) {
					FourglTable tableDetails = null;

					// Without own project properties, the integrated related projects are tried in
					// list order until one runtime returns details. A CoreException from one
					// project is logged and the next project is tried.
					if (mProjectProperties == null) {
						// checks all available projects for related software
						for (int i = 0; i < mRelatedSoftwareProjects.size(); i++) {
							try {								
								RelatedSoftwareProject softwareProject = mRelatedSoftwareProjects.get(i);
								if (softwareProject.getIsIntegrated()) {
									IBseRuntime bseRuntime = softwareProject.getBseRuntime();

									tableDetails = getTableDetails( tableName, bseRuntime);
									if (tableDetails != null) {
										break;
									}
								}				
							} catch (CoreException e) {
								IStatus status = new Status( IStatus.ERROR, "com.branerix.ln.studio.common.core.cache.RelatedComponents", IStatus.ERROR, e.getMessage(), e.getCause());
								LNStudioCommonCorePlugin.log( status);
							}
						}						
					}
					else {

						try {
							// With project properties, only this project's runtime is asked, and a
							// CoreException leaves tableDetails null.
							IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime( mProjectProperties); 
							tableDetails = getTableDetails( tableName, bseRuntime);
						} catch (CoreException e) {
							IStatus status = new Status( IStatus.ERROR, "com.branerix.ln.studio.common.core.cache.RelatedComponents", IStatus.ERROR, e.getMessage(), e.getCause());
							LNStudioCommonCorePlugin.log( status);
						}		
					}

					// Stored even when null. The table goes only into this instance's map, never
					// into a FourglCache, and its lastUpdated value stays unset.
					mRelatedTables.put( tableName, tableDetails);
				}
				table = mRelatedTables.get(tableName);
			}

			return table;
		}
		else {
			return null;
		}
	}
	
	/**
	 * Gets a related script
	 * @param scriptType the type of the script
	 * @param scriptName name of the script
	 * @return a script
	 */
	public FourglScript getRelatedScript(ComponentFileType scriptType, String scriptName) {
		// Names of five characters or fewer, and null, return null without any lookup.
		if (scriptName != null && scriptName.length() > 5) {
			FourglScript script;

			script = mRelatedScripts.get(scriptName); 
			// loadRelatedScript stores nothing when the backend has no matching component with
			// functions. In that case the second get returns null and the next call asks the
			// backend again.
			if (script == null) loadRelatedScript(scriptType, scriptName, false); 

			return mRelatedScripts.get(scriptName);
		}
		else return null;
	}
	/**
	 * Gets the related DAL of a table
	 * @param tableName name of the table
	 * @return a DAL script
	 */
	public FourglScript getRelatedDal(String tableName) {
		FourglScript dal; 
		dal = mRelatedDals.get(tableName); 
		// Requests the component as a library and routes the result into mRelatedDals. The result
		// is stored under the name the backend returns, which the final get must match.
		if (dal == null) loadRelatedScript(ComponentFileType.Library, tableName, true); 
		return mRelatedDals.get(tableName);
	}

	/**
	 * Gets a related label
	 * @param labelCode the code of the label
	 * @return a label
	 */
	public String getRelatedLabel(String labelCode) {
		// A code already mapped to null is not loaded again; loadRelatedLabel and
		// loadRelatedLabels both store null for unknown codes.
		if (!mRelatedLabels.containsKey(labelCode)) {
			loadRelatedLabel(labelCode);
		}
		return mRelatedLabels.get(labelCode);
	}
	/**
	 * Gets a related question
	 * @param questionCode the code of the question
	 * @return a question
	 */
	public DR_Question getRelatedQuestion(String questionCode) {
		// After loadRelatedQuestion the map holds a Container even when no question was found, so
		// getContent can be called and returns that outcome.
		if (!mRelatedQuestions.containsKey(questionCode)) {
			loadRelatedQuestion(questionCode);
		}

		return mRelatedQuestions.get(questionCode).getContent();
	}
	/**
	 * Gets a related message
	 * @param messageCode the code of the message
	 * @return a message
	 */
	public DR_Message getRelatedMessage(String messageCode) {
		if (!mRelatedMessages.containsKey(messageCode)) {
			loadRelatedMessage(messageCode);
		}

		return mRelatedMessages.get(messageCode).getContent();
	}

	/**
	 * Stops the thread for retriving the related components
	 */
	public synchronized void stop() {
		// Reads the field into a local first, then clears it. Clearing makes the identity check at
		// the end of run fail for a thread that has already been stopped.
		java.lang.Thread kill = relatedComponentsThread;
		if (kill != null) kill.interrupt();
		relatedComponentsThread = null;
	}

	/**
	 * Starts the thread for retriving the related components
	 * @param sleepTime sleep time in miliseconds
	 */
	public void start(int sleepTime) {
		mSleepTime = sleepTime;
		// Each call creates a new thread and replaces the field. An earlier worker keeps running,
		// but it no longer matches the field when it finishes.
		relatedComponentsThread = new java.lang.Thread(this);
		relatedComponentsThread.setName("Get related components");
		// As a daemon, the worker does not keep the JVM alive while it sleeps or waits on the
		// backend.
		relatedComponentsThread.setDaemon(true);
		relatedComponentsThread.start();
	}

	/**
	 * Executes the retriving of related components
	 * Entry conditions:
	 * - Project properties are set,
	 * - Script providers are set
	 */
	public void run() {		
		
		// Interrupting during the sleep only ends the wait early: the exception is swallowed and
		// the provider walk still runs.
		try {
			// sleep a while
			java.lang.Thread.sleep(mSleepTime);

		} catch (InterruptedException e) {
			// no problem here
		}
		
		if (getScriptComponentProviders() == null) return;
		
		// Providers are handled one at a time. An exception from one is logged with its cause, and
		// the loop goes on with the next provider.
		for (IScriptComponentProvider provider : getScriptComponentProviders()) {
			// looping through the available providers and get all script components
			try {
				NodeList list = provider.getScriptComponents().getElementsByTagName(COMPONENT);
				getComponentsFromListAndUpdateCache(list, provider);
			}
			catch (Exception e) {
				IStatus status = new Status( IStatus.ERROR, "com.branerix.ln.studio.apps.ui.script", IStatus.ERROR, "Script components (" + provider.getName() + ") could not be retrieved from backend" , e.getCause());
				LNStudioCommonCorePlugin.log(status);
			}
		}
		// Only while the field still names this worker: a retrieval started meanwhile is not
		// interrupted.
		if (relatedComponentsThread == java.lang.Thread.currentThread()) stop();
	}

	/**
	 * Get the current selected project
	 * @return the selected IProject
	 */
	public IProject getProject() {
		return mCurrentProject;
	}

	/**
	 * Gets the available component providers 
	 * @return a list of script component providers
	 */
	public List<IScriptComponentProvider> getScriptComponentProviders() {
		// Returns the list as set; run reads it twice after its sleep, first for the null test and
		// then for the loop.
		return providers;
	}

	/**
	 * Set a list of script component providers
	 * @param providers a list of providers
	 */
	public void setScriptComponentProviders(
			List<IScriptComponentProvider> providers) {
		// Must be called before the worker's sleep ends for the providers to take part in the run
		// started by start.
		this.providers = providers;
	}

	/**
	 * For each listed table, script or DAL, this records a summary, publishes any cached copy
	 * right away, and queues the name when no cache has it or its lastChanged differs. One backend
	 * request then fetches all queued names, and the details go into the provider source's cache.
	 * The lock on subComponentDetails keeps two calls from mixing their queues.
	 */
	private void getComponentsFromListAndUpdateCache(NodeList list, IScriptComponentProvider provider) {
		synchronized (subComponentDetails) {
			// parses through the list

			if (lstTables == null) lstTables = new HashMap<String, FourglTable>();
			if (lstScripts == null) lstScripts = new HashMap<String, FourglScript>();
			if (lstDals == null) lstDals = new HashMap<String, FourglScript>();

			for (int i = 0; i<list.getLength(); i++) {
				Node n = list.item(i);
				if (n instanceof Element) {
					Element component = (Element)list.item(i);
					Element eName = (Element)component.getElementsByTagName(NAME).item(0);
					Element eType = (Element)component.getElementsByTagName(TYPE).item(0);
					Element eDesc = (Element)component.getElementsByTagName(DESC).item(0);
					Element eLastChanged = (Element)component.getElementsByTagName(LASTCHANGED).item(0);

					// Entries without a name or type element are skipped; a missing description
					// becomes the empty string.
					if (eType == null || eName == null) continue;

					String componentType = eType.getFirstChild().getNodeValue();
					String componentName = eName.getFirstChild().getNodeValue();
					String componentDesc = "";
					if (eDesc!= null && eDesc.getFirstChild() != null) componentDesc = eDesc.getFirstChild().getNodeValue();
					String componentLastChanged = eLastChanged.getFirstChild().getNodeValue();

					// Types are compared ignoring case, so "TABLE" and "table" both take this
					// branch.
					if (componentType.equalsIgnoreCase(TABLE)) {
						// The first summary for a name is kept, so a later entry with the same
						// name does not update its description or lastChanged value.
						if (! lstTables.containsKey(componentName)) {
							FourglTable fourglTable = new FourglTable(componentName);
							fourglTable.setDescription(componentDesc);
							fourglTable.setLastUpdated(componentLastChanged);
							lstTables.put(componentName, fourglTable);
						}

						FourglTable cachedTable = null;
						for (FourglCache cache : getCaches()) {
							cachedTable = cache.getTable(componentName);
							if (cachedTable != null) {
								break;
							}
						}

						// Example: the cache holds lastUpdated "100" and the provider reports
						// "101", so the table is queued; with "100" on both sides nothing is
						// fetched.
						if (cachedTable == null || !cachedTable.getLastUpdated().equals(componentLastChanged)) {
							subComponentDetails.add( new FourglComponent(componentType, componentName));
						}

						// A stale cached copy is published now and is replaced only when
						// storeTableDetails adds the fetched version.
						if (cachedTable != null) addRelatedTable(cachedTable);
					}
					else if (componentType.equalsIgnoreCase(LIBRARY) || componentType.equalsIgnoreCase(FUNCTION_LC)) {
						if ( !lstScripts.containsKey(componentName)) {
							FourglScript libraryInfo = new FourglScript(componentName);
							libraryInfo.setDescription(componentDesc);
							libraryInfo.setScriptType(componentType.toLowerCase());
							libraryInfo.setLastUpdated(componentLastChanged);
							lstScripts.put(componentName, libraryInfo);
						}

						FourglScript cachedScript = null;
						for (FourglCache cache : getCaches()) {
							cachedScript = cache.getScript(componentName);
							if (cachedScript != null) {
								break;
							}
						}

						if (cachedScript == null || !cachedScript.getLastUpdated().equals(componentLastChanged)) {
							subComponentDetails.add( new FourglComponent(componentType, componentName));
						}

						if (cachedScript != null) addRelatedScript(cachedScript);
					}
					else if (componentType.equalsIgnoreCase(DAL)) {
						if ( !lstDals.containsKey(componentName)) {
							FourglScript dalInfo = new FourglScript(componentName);
							dalInfo.setDescription(componentDesc);
							dalInfo.setScriptType(DAL);
							dalInfo.setLastUpdated(componentLastChanged);
							lstDals.put(componentName, dalInfo);
						}

						FourglScript cachedScript = null;
						for (FourglCache cache : getCaches()) {
							cachedScript = cache.getScript(componentName);
							if (cachedScript != null) {
								break;
							}
						}

						if (cachedScript == null || !cachedScript.getLastUpdated().equals(componentLastChanged)) {
							// DALs are requested with the library type. storeComponentDetails then
							// sends them to storeScriptDetails, which finds them in lstDals.
							subComponentDetails.add( new FourglComponent(LIBRARY, componentName));
						}

						// The cached DAL goes into mRelatedDals, keeping it apart from ordinary
						// scripts even though both come from getScript.
						if (cachedScript != null) addRelatedDal(cachedScript);
					}

				}

			} 

			// The backend is contacted only when at least one component was queued during this
			// call.
			if (!subComponentDetails.isEmpty()) {

				ProjectProperties projectProperties = null;
				IBseRuntime bseRuntime = null;
				try {
					// The provider's source decides the runtime and the cache. An IProject or a
					// ProjectProperties source creates a runtime from its properties. A
					// RelatedSoftwareProject uses its own runtime, with its activity's properties
					// when it has one and its own otherwise.
					if (provider.getSource() instanceof IProject) {
						projectProperties = ProjectProperties.instance((IProject) provider.getSource());
						bseRuntime = BseRuntimeFactory.createBseRuntime(projectProperties);				
					}
					else if (provider.getSource() instanceof RelatedSoftwareProject) {
						RelatedSoftwareProject relatedSoftwareProject = (RelatedSoftwareProject) provider.getSource();
						RelatedSoftwareProjectActivity mostRelatedAct = relatedSoftwareProject.getMostRelevantActivity();

						if (mostRelatedAct != null) {
							projectProperties = ProjectProperties.instance(mostRelatedAct);
						}
						else {
							projectProperties = ProjectProperties.instance(relatedSoftwareProject);						
						}
						bseRuntime = relatedSoftwareProject.getBseRuntime();
					}
					else if (provider.getSource() instanceof ProjectProperties) {
						projectProperties = (ProjectProperties) provider.getSource();
						bseRuntime = BseRuntimeFactory.createBseRuntime(projectProperties);				
					}
					// Any other source type leaves bseRuntime null, and getComponentDetails then
					// returns an empty map without any request.
					Map<String, Element> componentDetails = getComponentDetails( subComponentDetails, bseRuntime);
					storeComponentDetails( componentDetails, FourglCache.getDefault( projectProperties));
				}
				catch (CoreException e) {
					IStatus status = new Status( IStatus.ERROR, "com.branerix.ln.studio.common.core.cache.RelatedComponents", IStatus.ERROR, e.getMessage(), e.getCause());
					LNStudioCommonCorePlugin.log(status);
				}			
			}
			// Placed outside the try, so the queue is emptied even after a logged CoreException
			// and never carries over to the next provider.
			subComponentDetails.clear();
		}
	}

	/**
	 * Gets the details of a component
	 * @param allDetails list of all components
	 * @param bseRuntime IBseRuntime implementation
	 * @return A list of components
	 */
	public static Map<String, Element> getComponentDetails( List<FourglComponent> allDetails, IBseRuntime bseRuntime) {

		// Example: two queued components produce a 2x2 array, each row holding the type and then
		// the name. One backend call covers all rows, and the answer is indexed by component name.
		Map<String, Element> components = new HashMap<String, Element>(); 

		try {
			String[][] detailsList = new String[allDetails.size()][2];
			for (int i = 0; i<allDetails.size(); i++) {
				detailsList[i][0] = allDetails.get(i).getType();
				detailsList[i][1] = allDetails.get(i).getName();
			}
			// With a null runtime, no request is made and the empty map is returned.
			if (bseRuntime != null) {

				Document w3cDoc = bseRuntime.getComponentDetails( detailsList);
				if (w3cDoc != null) {
					NodeList list = w3cDoc.getElementsByTagName(COMPONENT);

					for (int i = 0; i<list.getLength(); i++) {
						// map each returned component element by its name

						Node n = list.item(i);
						if (n instanceof Element) {
							Element component = (Element)list.item(i);
							Element eName = (Element)component.getElementsByTagName(NAME).item(0);
							Element eType = (Element)component.getElementsByTagName(TYPE).item(0);

							// Returned components without a name or type are skipped. When two
							// share a name, the later element replaces the earlier one in the map.
							if (eName == null || eType == null) continue;

							String componentName = eName.getFirstChild().getNodeValue();

							components.put(componentName, component);					
						}				
					}					
				}

			}
		} catch (CoreException e) {
			IStatus status = new Status( IStatus.ERROR, "com.branerix.ln.studio.common.core.cache.RelatedComponents", IStatus.ERROR, e.getMessage(), e.getCause());
			LNStudioCommonCorePlugin.log( status);
		}
		return components;
	}

	/**
	 * Gets the details of a table
	 * @param tableName name of the table
	 * @param bseRuntime IBseRuntime implemenation
	 * @return FourGlTable object containing the table details
	 */
	public static FourglTable getTableDetails( String tableName, IBseRuntime bseRuntime) {

		// Builds a standalone table with description and fields but no lastUpdated value. It is
		// not added to any cache here, and the result is null when the backend did not return the
		// table.
		FourglTable fourglTable = new FourglTable(tableName);

		// Retrieve the details of this single table
		FourglComponent table = new FourglComponent(TABLE, tableName);
		List<FourglComponent> tables = new ArrayList<FourglComponent>();
		tables.add(table);

		Map<String, Element> componentDetails = getComponentDetails(tables, bseRuntime);

		// The response is keyed by returned name, so a table returned under a different name
		// counts as not found.
		Element eComp = componentDetails.get(tableName);
		if (eComp!= null){
			Element eDesc = (Element)eComp.getElementsByTagName(DESC).item(0);
			String desc = "";
			if (eDesc != null && eDesc.getFirstChild() != null) desc = eDesc.getFirstChild().getNodeValue();
			fourglTable.setDescription(desc);
			NodeList listTableFields = eComp.getElementsByTagName(TABLEFIELD);
			fourglTable.setTableFields(getTableFields(listTableFields));

			return fourglTable;
		}
		
		return null;
	}


	private void storeComponentDetails( Map<String, Element> components, FourglCache fourglCache) {

		// Only table, library and function components are stored; other types in the response are
		// ignored. DALs arrive here typed as library.
		for (Map.Entry<String, Element> componentEntry : components.entrySet()) {

			Element component = componentEntry.getValue();
			Element eName = (Element)component.getElementsByTagName(NAME).item(0);
			Element eType = (Element)component.getElementsByTagName(TYPE).item(0);

			String componentType = eType.getFirstChild().getNodeValue();
			String componentName = eName.getFirstChild().getNodeValue();

			if (componentType.equalsIgnoreCase(TABLE)) {
				storeTableDetails(componentName, component, fourglCache);
			}
			else if (componentType.equalsIgnoreCase(LIBRARY) || componentType.equalsIgnoreCase(FUNCTION)) {
				storeScriptDetails( componentName, component, fourglCache);
			}
		}
	}

	/**
	 * Completes the summary object in place with the fetched functions, adds it to the cache, and
	 * publishes whatever addScript returns.
	 */
	private void storeScriptDetails( String componentName, Element component, FourglCache fourglCache) {
		if (lstScripts.containsKey(componentName)) {
			FourglScript newFourglScript = lstScripts.get(componentName);

			// getElementsByTagName searches at any depth, so every Function element inside the
			// component is collected.
			newFourglScript.setScriptFunctions(HelpInfo.buildFunctionInfoList(component.getElementsByTagName(FUNCTION)));

			FourglScript script = fourglCache.addScript(newFourglScript);
			addRelatedScript( script);

		} else if (lstDals.containsKey(componentName)) {
			// Reached only for names absent from lstScripts; the result is published as a DAL
			// rather than a script.
			FourglScript newFourglScript = lstDals.get(componentName);

			newFourglScript.setScriptFunctions(HelpInfo.buildFunctionInfoList(component.getElementsByTagName(FUNCTION)));

			FourglScript script = fourglCache.addScript(newFourglScript);
			addRelatedDal( script);
		}
	}

	private void storeTableDetails( String componentName, Element component, FourglCache fourglCache) {
		// Only tables first seen in a provider list are stored, because the fetched fields are
		// attached to that summary object.
		if (lstTables.containsKey(componentName)) {
			NodeList listTableFields = component.getElementsByTagName(TABLEFIELD);
			lstTables.get(componentName).setTableFields(getTableFields(listTableFields));

			FourglTable table = fourglCache.addTable(lstTables.get(componentName));
			addRelatedTable(table);

		}
	}

	private static LinkedHashMap<String, FourglTableField> getTableFields( NodeList list) {

		// A LinkedHashMap keeps the fields in document order. A repeated field name replaces the
		// earlier value but keeps its original position.
		LinkedHashMap<String, FourglTableField> lfields = new LinkedHashMap<String, FourglTableField>();

		for (int i = 0; i<list.getLength(); i++) {
			// retrieve all details of a table field and put the details in a FourGlTablefield object

			Node n = list.item(i);
			if (n instanceof Element) {
				Element eField = (Element)list.item(i);

				Element eName = (Element)eField.getElementsByTagName(FIELD).item(0);
				Element eDesc = (Element)eField.getElementsByTagName(DESC).item(0);
				Element eType = (Element)eField.getElementsByTagName(TYPE).item(0);


				NodeList listChilds = eField.getElementsByTagName(CHILDFIELD);

				// Fields lacking a field or type element are skipped; the child field list is read
				// before this test but used only afterwards.
				if (eName == null || eType == null) continue;

				String fieldName = eName.getFirstChild().getNodeValue();
				String fieldDesc = "";
				if (eDesc!= null && eDesc.getFirstChild() != null) fieldDesc = eDesc.getFirstChild().getNodeValue();
				String fieldType = eType.getFirstChild().getNodeValue();

				FourglTableField fourglTableField = new FourglTableField();
				fourglTableField.setName(fieldName);
				fourglTableField.setType(fieldType);
				fourglTableField.setDescription(fieldDesc);

				for (int j = 0; j<listChilds.getLength(); j++) {
					Node m = listChilds.item(j);
					if (m instanceof Element) {
						Element childElement = (Element)listChilds.item(j);

						Element mNumber = (Element)childElement.getElementsByTagName(SEQNR).item(0);
						Element mField = (Element)childElement.getElementsByTagName(FIELD).item(0);


						if (mNumber == null || mField == null) continue;
						// The sequence text is trimmed before parsing, so " 2 " gives 2; a
						// non-numeric value throws NumberFormatException out of this method.
						String sequenceNumber = mNumber.getFirstChild().getNodeValue().trim();
						String childFieldName = mField.getFirstChild().getNodeValue();

						fourglTableField.addChildField(Integer.parseInt(sequenceNumber), childFieldName);

					}			
				}

				// The domain, default value and reference table are optional; only the default
				// value is trimmed.
				Element eDomain = (Element)eField.getElementsByTagName(DOMAIN).item(0);
				if (eDomain != null) {
					String fieldDomain = eDomain.getFirstChild().getNodeValue();
					fourglTableField.setDomain(fieldDomain);
				}

				NodeList nodes = eField.getElementsByTagName(DEFAULTVALUE);
				if (nodes.getLength() > 0) {
					String defaultValue = ((Element)nodes.item(0)).getFirstChild().getNodeValue().trim();
					fourglTableField.setDefaultValue(defaultValue);
				}
				
				nodes = eField.getElementsByTagName(REFERENCETABLE);
				if (nodes.getLength() > 0) {
					String referenceTable = ((Element)nodes.item(0)).getFirstChild().getNodeValue();
					fourglTableField.setReferenceTable(referenceTable);
				}
				
				lfields.put(fieldName, fourglTableField);
			}				
		}

		return lfields;

	}

	/**
	 * Keyed by the object's own name, so a newer object for the same table replaces the published
	 * one.
	 */
	private void addRelatedTable( FourglTable tableInfo) {
		mRelatedTables.put(tableInfo.getName(), tableInfo);
	}

	private void addRelatedScript( FourglScript script) {
		mRelatedScripts.put(script.getName(), script);
	}

	private void addRelatedDal( FourglScript script) {
		mRelatedDals.put(script.getName(), script);
	}

	/**
	 * Without a current project, the integrated related projects are tried in list order until one
	 * returns at least one Component. If none does, the loop ends holding the last tried project's
	 * document and cache.
	 */
	private void loadRelatedScript(ComponentFileType scriptType, String scriptName, boolean isDal) {
		try {
			FourglScript script;
			Document w3cDoc = null;
			FourglCache cache = null;
			NodeList list;

			RelatedSoftwareProject softwareProject = null;

			if (mCurrentProject == null) {
				for (int i = 0; i < mRelatedSoftwareProjects.size(); i++) {
					softwareProject = mRelatedSoftwareProjects.get(i);
					if (softwareProject.getIsIntegrated()) {
						cache = FourglCache.getDefault( softwareProject);
						IBseRuntime bseRuntime = softwareProject.getBseRuntime();
						w3cDoc = bseRuntime.getComponentDetails( new String[][] { { scriptType.getItemType(), scriptName } });

						if (w3cDoc != null  && w3cDoc.getElementsByTagName(COMPONENT).getLength() > 0) {
							break;
						}			
					}				
				}
			}
			else {
				IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(mCurrentProject);
				w3cDoc = bseRuntime.getComponentDetails( new String[][] { { scriptType.getItemType(), scriptName } });
				cache = FourglCache.getDefault(mCurrentProject);
			}

			// The method returns without storing anything when there is no document, no component
			// or no Functions element, so the caller's next request tries again.
			if (w3cDoc == null) return;

			list = w3cDoc.getElementsByTagName(COMPONENT);

			if (list.getLength() == 0) return;

			NodeList functionsList = ((Element) list.item(0)).getElementsByTagName(FUNCTIONS);

			if (functionsList.getLength() == 0) return;

			Element component = (Element) list.item(0);
			Element eName = (Element)component.getElementsByTagName(NAME).item(0);
			Element eType = (Element)component.getElementsByTagName(TYPE).item(0);
			Element eDesc = (Element)component.getElementsByTagName(DESC).item(0);

			String componentType = eType.getFirstChild().getNodeValue();
			String componentName = eName.getFirstChild().getNodeValue();
			String componentDesc = "";
			if (eDesc!= null && eDesc.getFirstChild() != null) componentDesc = eDesc.getFirstChild().getNodeValue();

			script = new FourglScript(componentName);
			script.setDescription(componentDesc);
			script.setScriptType(componentType.toLowerCase());
			// If the cache keeps this object, a later provider walk that reports any other
			// lastChanged value sees a mismatch and queues the script for a full detail fetch.
			script.setLastUpdated("0");
			// Only the first Functions element of the first component supplies the function list.
			script.setScriptFunctions(HelpInfo.buildFunctionInfoList(((Element)functionsList.item(0)).getElementsByTagName( FUNCTION)));

			// Without a cache, the script is published only in this instance's maps; with one, the
			// object returned by addScript is published.
			if (cache != null) script = cache.addScript( script); 

			if (isDal) {
				addRelatedDal( script);
			}
			else {
				addRelatedScript( script);
			}

		} catch (CoreException e) {
			IStatus status = new Status( IStatus.ERROR, "com.branerix.ln.studio.apps.ui.script.codeassist", IStatus.ERROR, e.getMessage(), e.getCause());
			LNStudioCommonCorePlugin.log( status);
		}

	}
	
	private void loadRelatedLabel(String labelCode) {
		// Stores the description even when it is null, which makes getRelatedLabel treat the code
		// as settled.
		ICMStore cmStore = CMFactory.createCMStore(mCurrentProject);
		mRelatedLabels.put(labelCode, cmStore.getComponentDescription(ComponentFileType.Label, labelCode));
	}

	/**
	 * Loads a set of related labels in batches per package
	 * @param labelCodes set of labels to retrieve
	 */
	public void loadRelatedLabels(Set<String> labelCodes)
	{
		try {
			// Codes are removed from this set as they are found. Whatever is left at the end is
			// stored as null.
			Set<String> notProcessedlabelCodes = new HashSet<String>(labelCodes);
			Map<String, List<String>> labelCodesByPackage = new HashMap<String, List<String>>(); 

			for (String labelCode : labelCodes) {
				if (mRelatedLabels.containsKey(labelCode)) {
					notProcessedlabelCodes.remove(labelCode);
				}
				else {
					// Codes are grouped by package so that each browse targets a single package.
					String pack = CommonFunctions.getErpPackage(labelCode);
					List<String> l = labelCodesByPackage.get(pack);
					if (l == null) {
						l = new ArrayList<String>();
						labelCodesByPackage.put(pack, l);
					}
					l.add(labelCode);
				}
			}


			for (Entry<String, List<String>> e : labelCodesByPackage.entrySet()) {
				// Each pass sends up to 20 codes joined with OR. Example: 45 codes in one package
				// give 45/20 = 2, so n runs 0 to 2 and the passes cover codes 0-19, 20-39 and
				// 40-44.
				for (int n = 0; n <= e.getValue().size() / 20; n ++) {
					ICMStore cmStore = CMFactory.createCMStore(mCurrentProject);
					CmBrowseComponents browseComponents = cmStore.browseComponents(ComponentFileType.Label.getItemType(), e.getKey(), "", 5);
					browseComponents.setDefaultSelectionAndFilter();

					BdeFilter filter = browseComponents.getFilter();
					Expression expression = null;

					for (int m = n * 20; (m < (n + 1) * 20 && m < e.getValue().size()); m++) {
						String labelCode = e.getValue().get(m);
						if (expression == null) {
							expression = filter.createComparisonEqual(ComponentFileType.Label.getItemBdeName() + ".name", labelCode );
						}
						else {
							expression = filter.createLogicalOr(expression, filter.createComparisonEqual(ComponentFileType.Label.getItemBdeName() + ".name", labelCode ));
						}
					}
					browseComponents.setResultFilterExpression( expression );
					// Up to 1000 objects may come back per pass.
					browseComponents.setMaxNumberOfObjects(1000);

					ResponseMessage response = browseComponents.execute();
					if (response.hasFault()) {
						// A fault ends the whole method through the catch below. Codes not yet
						// returned are then not recorded as null, so later single lookups still
						// query them.
						throw new CoreException(response.getFaultStatus());
					}

					Document doc = response.getResponseMessageDataAreaAsDocument();
					NodeList list = doc.getElementsByTagName(ComponentFileType.Label.getItemBdeName());

					for (int i = 0; i < list.getLength(); i++) {
						Element el = (Element)list.item(i);
						Element nameElement = (Element)el.getElementsByTagName("name").item(0);
						Element descElement = (Element)el.getElementsByTagName("description").item(0);

						String name = nameElement.getFirstChild().getNodeValue();
						String desc = "";
						if (descElement != null && descElement.getFirstChild() != null) desc = descElement.getFirstChild().getNodeValue(); 

						// Every returned label is stored, including any the caller did not ask
						// for.
						mRelatedLabels.put(name, desc);
						notProcessedlabelCodes.remove(name);
					}
				}
			}

			// Requested codes that no batch returned are stored as null, so getRelatedLabel does
			// not query them again.
			for (String labelCode : notProcessedlabelCodes) {
				mRelatedLabels.put(labelCode, null);
			}
		}
		catch (Exception e) {
			IStatus status = new Status( IStatus.ERROR, "com.branerix.ln.studio.common.core.cache", IStatus.ERROR, "Unable to retrieve TDE properties for labels.", e );
			LNStudioCommonCorePlugin.log(status);
		}

	}

	/**
	 * Without a current project, each integrated project whose repository supports LN Studio is
	 * browsed in turn, and the first one returning a question supplies it and its cache. With a
	 * current project, the question is copied to memory from that project.
	 */
	private void loadRelatedQuestion(String questionCode) {
		DR_Question question = null;
		FourglCache cache = null;

		if (mCurrentProject == null) {
			for (RelatedSoftwareProject relatedSoftwareProject : mRelatedSoftwareProjects) {
				if (relatedSoftwareProject.getIsIntegrated()) {
					try {
						BseRuntime bseRuntime = (BseRuntime) relatedSoftwareProject.getBseRuntime();

						if (FourglStudioCapabilities.Capability.supportsLNStudio.hasCapability(bseRuntime.getProjectProperties().getDevelopmentTimeRepositoryAddress())) {
							CmGetBrowseList cmGetBrowseList = new CmGetBrowseList(ComponentFileType.Question.getItemType());
							cmGetBrowseList.setBdeManager(ConnectivityProxyPlugin.getOLEBdeManager(bseRuntime.getProjectProperties().getDevelopmentTimeRepositoryAddress()), bseRuntime.getActivityContext());
							// The package is the first two characters of the code, so codes
							// shorter than two characters throw StringIndexOutOfBoundsException.
							// That exception is not caught here.
							cmGetBrowseList.setErpPackage(questionCode.substring(0, 2));
							cmGetBrowseList.addNamefilter(questionCode, null, true);
							// When supported, the StudioComponent BDE is used instead of the
							// default one.
							if( FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(bseRuntime.getProjectProperties().getDevelopmentTimeRepositoryAddress()))
								cmGetBrowseList.setBdeName("StudioComponent");
							cmGetBrowseList.addSelection("name");
							cmGetBrowseList.addSelection("description");
							ResponseMessage response = cmGetBrowseList.execute(1, false);
							if (!response.hasFault()) {
								TDEFactory tdeFactory = new TDEFactory(); 
								question = (DR_Question) tdeFactory.getTDEProperties(response);
							}

							// A CoreException from one project is ignored silently, and the loop
							// goes on to the next project.
							if (question != null) {
								cache = FourglCache.getDefault(relatedSoftwareProject);
								break;
							}

						}
					} catch (CoreException e) {

					}
				}
			}
		}
		else {
			ICMComponent cmComponent = CMFactory.createCMComponent(mCurrentProject);
			try {
				question = (DR_Question) cmComponent.copyToMemory(questionCode, ComponentFileType.Question.getItemType(), true);
				cache = FourglCache.getDefault(mCurrentProject);
			} catch (Exception e) {
				IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core.cache", IStatus.ERROR, "Unable to retrieve TDE properties for question " + questionCode, e );
				LNStudioCommonCorePlugin.log(status);
			}
		}

		if (cache != null) {
			// addQuestion may return a different instance than the one passed in; the returned one
			// is what gets stored.
			question = cache.addQuestion(question);
		}

		// Stored even when null, so getRelatedQuestion does not repeat a failed lookup.
		mRelatedQuestions.put(questionCode, new Container<DR_Question>(question));
	}

	/**
	 * Same flow as loadRelatedQuestion, applied to messages, with the package likewise taken from
	 * the first two characters of the code.
	 */
	private void loadRelatedMessage(String messageCode) {
		DR_Message message = null;
		FourglCache cache = null;

		if (mCurrentProject == null) {
			for (RelatedSoftwareProject relatedSoftwareProject : mRelatedSoftwareProjects) {
				if (relatedSoftwareProject.getIsIntegrated()) {
					try {
						BseRuntime bseRuntime = (BseRuntime) relatedSoftwareProject.getBseRuntime();

						if (FourglStudioCapabilities.Capability.supportsLNStudio.hasCapability(bseRuntime.getProjectProperties().getDevelopmentTimeRepositoryAddress())) {
							CmGetBrowseList cmGetBrowseList = new CmGetBrowseList(ComponentFileType.Message.getItemType());
							cmGetBrowseList.setBdeManager(ConnectivityProxyPlugin.getOLEBdeManager( bseRuntime.getProjectProperties().getDevelopmentTimeRepositoryAddress()), bseRuntime.getActivityContext());
							cmGetBrowseList.setErpPackage(messageCode.substring(0, 2));
							cmGetBrowseList.addNamefilter(messageCode, null, true);
							if( FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(bseRuntime.getProjectProperties().getDevelopmentTimeRepositoryAddress())) 
								cmGetBrowseList.setBdeName("StudioComponent");
							cmGetBrowseList.addSelection("name");
							cmGetBrowseList.addSelection("description");
							ResponseMessage response = cmGetBrowseList.execute(1, false);
							if (!response.hasFault()) {
								TDEFactory tdeFactory = new TDEFactory(); 
								message = (DR_Message) tdeFactory.getTDEProperties(response);
							}

							if (message != null) {
								cache = FourglCache.getDefault(relatedSoftwareProject);
								break;
							}
						}
					} catch (CoreException e) {

					}
				}
			}
		}
		else {
			ICMComponent cmComponent = CMFactory.createCMComponent(mCurrentProject);
			try {
				message = (DR_Message) cmComponent.copyToMemory(messageCode, ComponentFileType.Message.getItemType(), true);
				cache = FourglCache.getDefault(mCurrentProject);
			} catch (Exception e) {
				IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core.cache", IStatus.ERROR, "Unable to retrieve TDE properties for message " + messageCode, e );
				LNStudioCommonCorePlugin.log(status);
			}
		}

		if (cache != null) {
			message = cache.addMessage(message);
		}

		mRelatedMessages.put(messageCode, new Container<DR_Message>(message));
	}

	private void loadRelatedDomain (String domainName) {
		FourglDomain domain = null;
		try {
			// Always queries through mCurrentProject, whichever constructor was used; any
			// exception is logged and leaves the domain null.
			domain = RelatedComponents.getDomain(mCurrentProject, domainName);
		}
		catch (Exception e) {
			IStatus status = new Status( IStatus.ERROR, "com.branerix.fourglstudio.core.cache", IStatus.ERROR, "Unable to retrieve TDE properties for domain " + domainName, e );
			LNStudioCommonCorePlugin.log( status);
		}

		// A null domain is stored too, and getRelatedDomain's containsKey test keeps it from being
		// fetched again.
		mRelatedDomains.put( domainName, domain);

	}

	/**
	 * Gets a session TDE
	 * @param code name of the session
	 * @return a DR_Controller
	 */
	public DR_Controller getSession(String code) {
		if (!mRelatedSessionTDEs.containsKey(code)) {
			// For sessions, getRelatedTDE also adds the result to a FourglCache, which is where
			// getLocationOfComponent later finds it.
			DR_Controller session = (DR_Controller) getRelatedTDE(ComponentFileType.Session, code);
			mRelatedSessionTDEs.put(code, new Container<DR_Controller>(session));
		}
		return mRelatedSessionTDEs.get(code).getContent();
	}

	/**
	 * Gets a additional file TDE
	 * @param name name of the additional file
	 * @return a DR_AdditionalFile
	 */
	public DR_AdditionalFile getRelatedAdditionalFile(String name) {
		if (!mRelatedAdditionalFiles.containsKey(name)) {
			// The cast assumes getRelatedTDE returns an additional file for this type; a null
			// result is stored and not retried.
			DR_AdditionalFile additionalFile = (DR_AdditionalFile) getRelatedTDE(ComponentFileType.Additional, name);
			mRelatedAdditionalFiles.put(name, additionalFile);
		}
		return mRelatedAdditionalFiles.get(name);
	}

	/**
	 * Gets a related TDE from cache or the backend if not found in cache 
	 * @param fileType type of the component
	 * @param name name of the component
	 * @return a TDEProperties object
	 */
	public TDEProperties getRelatedTDEFromCache(ComponentFileType fileType, String name) {
		// The inner map is created the first time a name is seen, before any lookup, so a failed
		// lookup still leaves an empty inner map.
		Map<ComponentFileType, TDEProperties> map = mRelatedTDEs.get(name);
		if (map == null) {
			map = new HashMap<ComponentFileType, TDEProperties>();
			mRelatedTDEs.put(name, map);
		}
		TDEProperties tdeProperties = map.get(fileType);
		// Only a non-null entry counts as cached; null results are fetched again on every call.
		if (tdeProperties == null) {
			tdeProperties = getRelatedTDE(fileType, name);
			map.put(fileType, tdeProperties);
		}
		return tdeProperties;
	}

	/**
	 * Gets all context related components
	 * @return a map containing all components
	 */
	public Map<String, String> getContextRelatedComponents() {
		// Returns the live map; callers see additions and clears made later.
		return mContextRelatedComponents; 
	}

	/**
	 * Adds a context related component to the current list of components 
	 * @param code the code of the component
	 * @param description description of the component
	 */
	public void addContextRelatedComponent(String code, String description) {
		// A second call with the same code replaces the stored description.
		mContextRelatedComponents.put(code, description);
	}

	/**
	 * Clears all context related components from the list of components
	 */
	public void clearContextRelatedComponent() {
		mContextRelatedComponents.clear();
	}

	/**
	 * Gets an Fourgl domain  
	 * @param project the current project
	 * @param domainName the name of the domain
	 * @return a Fourgl domain 
	 * @throws Exception
	 */
	public static FourglDomain getDomain(IProject project, String domainName) throws Exception {
		// Browses the domain's package filtered on its name, asks for the listed attributes, and
		// limits the result to one object. A fault is rethrown as CoreException.
		ICMStore cmStore = CMFactory.createCMStore(project);
		CmBrowseComponents browseComponents = cmStore.browseComponents( ComponentFileType.Domain.getItemType(), CommonFunctions.getErpPackage(domainName), domainName, 0);
		browseComponents.addSelection("name");
		browseComponents.addSelection("datatype.nativeDatatype");
		browseComponents.addSelection("description");
		browseComponents.addSelection("Enumeration");
		browseComponents.addSelection("Segments");
		browseComponents.setDefaultSelectionAndFilter();
		browseComponents.setMaxNumberOfObjects(1);

		ResponseMessage response = browseComponents.execute();
		if (response.hasFault()) {
			throw new CoreException(response.getFaultStatus());
		}

		Document doc = response.getResponseMessageDataAreaAsDocument();
		NodeList list = doc.getElementsByTagName("DR_Domain");

		FourglDomain domain = null;
		List<FourglDomain> domains = AllDomainsReader.getDomainsFromList(list);
		// Accepted only when exactly one domain was read and its name matches exactly, with case
		// counting; any other outcome gives null.
		if (domains.size() == 1 && domainName.equals(domains.get(0).getName())) {
			domain = domains.get(0);
		}
		return domain;
	}

	/**
	 * Gets a related function
	 * @param functionName name of the function
	 * @return a related function
	 */
	public FunctionInfo getRelatedFunction(String functionName) {
		// Any exception while scanning is swallowed and gives null.
		try {

			HashMap<String, FunctionInfo> table = getRelatedFunctions();

			if (table == null)
				return null;

			Iterator<String> keys = table.keySet().iterator();

			// Matches function names ignoring case and returns the first hit in
			// getRelatedFunctions order: scripts sorted by name, then each script's own function
			// order.
			while (keys.hasNext()) {
				String key = keys.next();
				FunctionInfo function = table.get(key);
				if (function.getName().equalsIgnoreCase(functionName)) {
					return function;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}
	/**
	 * Gets all related functions
	 * @return a LinghedHashMap containing all functions
	 */
	public LinkedHashMap<String, FunctionInfo> getRelatedFunctions() {
		LinkedHashMap<String, FunctionInfo> functions = new LinkedHashMap<String, FunctionInfo>();
		SortedMap<String, FourglScript> relatedScripts;
		// Collections.synchronizedMap requires holding the map's lock while copying it, because
		// the worker may add scripts meanwhile.
		synchronized (mRelatedScripts) {
			relatedScripts = new TreeMap<String, FourglScript>(getRelatedScripts());
		}
		for (FourglScript script : relatedScripts.values()) {
			// putAll means that when two scripts share a function key, the script later in name
			// order supplies the value, while the key keeps its first position.
			functions.putAll(script.getScriptFunctions());
		}

		// An empty result is returned as null rather than an empty map, and getRelatedFunction
		// handles that case.
		if (functions.isEmpty())
			return null;
		return functions;
	}
	/**
	 * Gets all related scripts
	 * @return a map containing all scripts
	 */
	public Map<String, FourglScript> getRelatedScripts() {
		// Live synchronized map; iterate it only while holding its lock, as getRelatedFunctions
		// does.
		return mRelatedScripts;
	}

	/**
	 * Gets the FourglSession with details
	 * @param sessionName name of the session
	 * @return FourglSession with details
	 */
	public FourglSession getRelatedSession(String sessionName) {
		// Names of two characters or fewer, and null, return null.
		if (sessionName != null && sessionName.length()>2) {

			FourglSession session = mRelatedSessions.get(sessionName);

			// Only a non-null entry counts as cached, so a session stored as null after a failed
			// load is fetched again on the next call.
			if (session == null) {
				session = loadRelatedSession(sessionName);
			}

			return session;
		}
		else return null;
	}

	private FourglSession loadRelatedSession(String sessionName) {

		FourglSession session = null;
		try {
			ICMStore cmStore = CMFactory.createCMStore(mCurrentProject);
			// Browses the session's package filtered on its name, adds the controller table
			// relationship name to the selection, and limits the result to one object.
			CmBrowseComponents browseComponents = cmStore.browseComponents( ComponentFileType.Session.getItemType(), CommonFunctions.getErpPackage(sessionName), sessionName, 5);
			browseComponents.setDefaultSelectionAndFilter();
			browseComponents.addSelection("ControllerTableRelationship.name");
			browseComponents.setMaxNumberOfObjects(1);

			ResponseMessage response = browseComponents.execute();
			if (response.hasFault()) {
				throw new CoreException(response.getFaultStatus());
			}

			Document doc = response.getResponseMessageDataAreaAsDocument();
			NodeList list = doc.getElementsByTagName(ComponentFileType.Session.getItemBdeName());

			if (list.getLength() > 0) {
				Element component = (Element) list.item(0);
				Element eName = (Element)component.getElementsByTagName(NAME).item(0);
				session = new FourglSession(eName.getFirstChild().getNodeValue());

				Element eDesc = (Element)component.getElementsByTagName(DESC).item(0);
				if (eDesc != null && eDesc.getFirstChild() != null) session.setDescription(eDesc.getFirstChild().getNodeValue());

				// The main table name comes from the first ControllerTableRelationship element; a
				// session without one keeps no main table.
				NodeList tableRelNodes = component.getElementsByTagName(CONTROLLERTABLERELATIONSSHIP);
				if (tableRelNodes.getLength() > 0) {
					Element eTableRel = (Element)tableRelNodes.item(0);
					session.setMainTableName(((Element)eTableRel.getElementsByTagName(NAME).item(0)).getFirstChild().getNodeValue());
				}
			}
		}
		catch (Exception e) {
			IStatus status = new Status( IStatus.ERROR, "com.branerix.fourglstudio.core.cache", IStatus.ERROR, "Unable to retrieve TDE properties for session " + sessionName, e );
			LNStudioCommonCorePlugin.log( status);
		}

		mRelatedSessions.put(sessionName, session);

		return session;
	}

	/**
	 * Gets the project properties where the component is located 
	 * @param componentType type of the component
	 * @param componentName name of the component
	 * @return a ProjectProperties object
	 */
	public ProjectProperties getLocationOfComponent (final ComponentFileType componentType, final String componentName) {
		// Returns the project properties of the first cache holding the component, or null for
		// names of two characters or fewer and for unhandled types.
		if (componentName != null && componentName.length()>2)
		{
			Object cachedObject = null;	

			switch (componentType) {
			case Session:
				// For sessions, messages and questions, the related loader runs first; its add
				// calls on a cache can make the component findable in the search that follows.
				cachedObject = getSession(componentName);
				for (FourglCache cache : getCaches()) {
					cachedObject = cache.getSession(componentName);
					if (cachedObject != null) {
						return cache.getProjectProperties();
					}
				}
				break;

			case Table:
				// Tables, domains and scripts are found only if a cache already holds them;
				// nothing is loaded for them here.
				for (FourglCache cache : getCaches()) {
					cachedObject = cache.getTables().get(componentName);
					if (cachedObject != null) {
						return cache.getProjectProperties();
					}
				}
				break;

			case Domain:
				for (FourglCache cache : getCaches()) {
					cachedObject = cache.getDomains().get(componentName);
					if (cachedObject != null) {
						return cache.getProjectProperties();
					}
				}
				break;

			case Function:
			case Library:
				for (FourglCache cache : getCaches()) {
					cachedObject = cache.getScript(componentName);
					if (cachedObject != null) {
						return cache.getProjectProperties();
					}
				}
				break;

			case Message:
				cachedObject = getRelatedMessage(componentName);
				for (FourglCache cache : getCaches()) {
					cachedObject = cache.getMessage(componentName);
					if (cachedObject != null) {
						return cache.getProjectProperties();
					}
				}
				break;

			case Question:
				cachedObject = getRelatedQuestion(componentName);
				for (FourglCache cache : getCaches()) {
					cachedObject = cache.getQuestion(componentName);
					if (cachedObject != null) {
						return cache.getProjectProperties();
					}
				}
				break;
			default:
				break;
			}
		}

		return null;
	}

	/**
	 * Get a related TDE
	 * @param componentType type of the component
	 * @param componentCode code of the component
	 * @return TDEPropeties
	 */
	public TDEProperties getRelatedTDE(ComponentFileType componentType, String componentCode) {

		TDEProperties tde = null;
		FourglCache cache = null;

		// Without a current project, getTDE is tried for each integrated related project in list
		// order until one returns a TDE; getTDE caches sessions itself.
		if (mCurrentProject == null) {

			for (RelatedSoftwareProject relatedSoftwareProject : mRelatedSoftwareProjects) {
				if (relatedSoftwareProject.getIsIntegrated()) {
					tde = RelatedComponents.getTDE(ProjectProperties.instance(relatedSoftwareProject), componentType, componentCode);
					if (tde != null) {
						break;
					}
				}
			}

		}
		else {
			ICMComponent cmComponent = CMFactory.createCMComponent(mCurrentProject);
			try {
				// With a current project, the TDE is copied to memory from it. A failure is logged
				// and leaves both tde and cache null, so nothing is cached.
				tde = cmComponent.copyToMemory(componentCode, componentType.getItemType(), true);
				cache = FourglCache.getDefault(mCurrentProject);
			} catch (Exception e) {
				IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", IStatus.ERROR, "Unable to retrieve TDE properties for component " + componentCode + "(" + componentType.getItemType() + ")", e );
				LNStudioCommonCorePlugin.log( status );
			}
		}

		if (cache != null) {
			// Only sessions are added to the cache, and the instance returned by addSession
			// replaces the fetched one.
			if (componentType.equals(ComponentFileType.Session)) tde = cache.addSession((DR_Controller) tde);
		}

		return tde;
	}


	/**
	 * Get a related TDE
	 * @param projectProperties project properties 
	 * @param componentType type of the component
	 * @param componentCode code of the component
	 * @return TDEPropeties
	 */
	public static TDEProperties getTDE(ProjectProperties projectProperties, ComponentFileType componentType, String componentCode) {
		TDEProperties tde = null;
		FourglCache cache = null;

		try {
			// The backend is queried only when the repository supports LN Studio; otherwise the
			// result is null.
			BseRuntime bseRuntime = (BseRuntime) BseRuntimeFactory.createBseRuntime(projectProperties);

			if (FourglStudioCapabilities.Capability.supportsLNStudio.hasCapability(bseRuntime.getProjectProperties().getDevelopmentTimeRepositoryAddress())) {

				CmGet cmGet = new CmGet(componentType.getItemType(), true);
				cmGet.setGetProperties(componentCode, componentType.getItemType());
				// When supported, the StudioComponent BDE is used instead of the default one.
				if( FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(bseRuntime.getProjectProperties().getDevelopmentTimeRepositoryAddress()))
					cmGet.setBdeName("StudioComponent");
				cmGet.setBdeManager(ConnectivityProxyPlugin.getOLEBdeManager(bseRuntime.getProjectProperties().getDevelopmentTimeRepositoryAddress()), bseRuntime.getActivityContext());

				ResponseMessage response = cmGet.execute();
				if (!response.hasFault()) {
					TDEFactory tdeFactory = new TDEFactory(); 
					tde = tdeFactory.getTDEProperties(response);

					if (componentType == ComponentFileType.Session) {
						cache = FourglCache.getDefault(projectProperties);
						// The session is added to the project's cache, but the fetched TDE is
						// returned rather than addSession's result.
						cache.addSession((DR_Controller) tde);
					}
				}

			}
		} catch (CoreException e) {
		}

		return tde;
	}

	/**
	 * Get a related icon
	 * @param packageName package name of the icon
	 * @param iconName name of the icon
	 * @return Icon
	 */
	public Icon getRelatedIcon(final String packageName, final String iconName) {
		// The key is a plain concatenation, so ("ab", "cde") and ("abc", "de") share the key
		// "abcde" and the same cached icon.
		Icon icon = mRelatedIcons.get(packageName + iconName);
		if (icon == null) {
			try {
				icon = new Icon();
				Class<?> c = icon.getClass();
				BseRuntime bseRuntime = (BseRuntime) BseRuntimeFactory.createBseRuntime(getProject());
				ResponseMessage responseMessage = null;
				ListIcons listIcons = new ListIcons();
				listIcons.setMaxNoOfObjects(1);
				// Asks for one Icons attribute per field declared in Icon, so the selection
				// follows that class's fields.
				for (Field f : c.getDeclaredFields()) {
					listIcons.addSelection(String.format("%s.%s", "Icons", f.getName()));
				}
				listIcons.setBdeManager(ConnectivityProxyPlugin.getOLEBdeManager(bseRuntime.getProjectProperties()
						.getDevelopmentTimeRepositoryAddress()), bseRuntime.getActivityContext());
				BdeFilter bdeFilter = listIcons.getBdeFilter();
				Expression iconGroupFilter = bdeFilter.createComparisonEqual("Icons.iconGroup",
						ListIcons.getIconGroup(packageName));
				Expression iconFilter = bdeFilter.createComparisonEqual("Icons.icon", iconName);
				// The filter requires both the icon group derived from the package name and the
				// exact icon name.
				listIcons.addFilter(bdeFilter.createLogicalAnd(iconGroupFilter, iconFilter));
				listIcons.startServerOWConnection(getProject());

				// Execute the BSE
				responseMessage = listIcons.execute();

				if (responseMessage.hasFault()) {
					icon = null;
				} else {
					Document documentResult = responseMessage.getResponseMessageDataAreaAsDocument();
					NodeList nodeList = documentResult.getElementsByTagName("Icons");
					if (nodeList.getLength() > 0) {
						Element element = (Element) nodeList.item(0);
						// Copies each matching element's text into the Icon field of the same
						// name, using the empty string when the element has no child node.
						for (Field f : c.getDeclaredFields()) {
							NodeList elements = element.getElementsByTagName(f.getName());
							if (elements != null && elements.getLength() > 0) {
								Node node = elements.item(0).getFirstChild();
								String value = node != null ? node.getNodeValue() : "";
								f.set(icon, value);
							}
						}
					} else {
						icon = null;
					}
				}
			} catch (Exception e) {
				// Any exception, a fault or an empty result leaves the icon null. That null is
				// stored below, so the lookup is not retried.
				icon = null;
			}
			mRelatedIcons.put(packageName + iconName, icon);
		}
		return icon;
	}

	/**
	 * Contains information of a component
	 */
	static public class FourglComponent {
		/**
		 * A pair of component type and name forming one row of a detail request; the type is the
		 * string sent to the backend, such as the table or library tag value.
		 */
		private String type;
		private String name;

		public FourglComponent (String type, String name) {
			this.name = name;
			this.type = type;
		}

		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
	}
}
