/*
 * Caches backend component metadata per project and activity: domains, tables, library scripts,
 * questions, messages and sessions, plus lazily built BFlow-domain and user maps. getDefault
 * returns one instance per key and holds it weakly, so an unused cache can be collected and is
 * rebuilt on the next request. Domains and tables are bulk-loaded by two reader threads, started
 * in the constructor or on the first getDomains or getTables call, which then block until both
 * finish. Single-name table and domain lookups fall back to a CM browse-list query. Each add
 * method copies fields onto an already cached object instead of replacing it, so existing holders
 * see the update.
 */
package com.branerix.ln.studio.common.core.cache;

import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.bseruntime.BseRuntimeFactory;
import com.branerix.ln.studio.common.core.bseruntime.IBseRuntime;
import com.branerix.ln.studio.common.core.cm.proxies.CmGetBrowseList;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Message;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Question;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProjectActivity;
import com.branerix.ln.studio.common.core.ps.internal.ListUsers;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import com.branerix.ln.studio.apps.progguide.FunctionInfo;
import com.branerix.ln.studio.apps.progguide.HelpInfo;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class FourglCache {

	/**
	 * Polling interval in milliseconds for waitUntilInitialized.
	 */
	private final static int CACHE_WAIT_SLEEP_TIME = 500;

	/**
	 * Weak values let an instance be collected once no caller holds it. The stale entry stays
	 * until getDefault replaces it. The map is synchronized because contains reads it without the
	 * class lock.
	 */
	private static Map<CacheKey, WeakReference<FourglCache>> cacheInstances = Collections.synchronizedMap(new HashMap<CacheKey, WeakReference<FourglCache>>());
	
	private ProjectProperties projectProperties;

	/**
	 * Domains and tables are held strongly in synchronized maps, because reader threads write them
	 * while callers read.
	 */
	private Map<String, FourglDomain> domains = Collections.synchronizedMap(new HashMap<String, FourglDomain>());
	private Map<String, FourglTable> tables = Collections.synchronizedMap(new HashMap<String, FourglTable>());
	/**
	 * Soft references may be cleared under memory pressure. A cleared entry keeps its key, and
	 * lookups then return null as if it were never cached.
	 */
	private Map<String, SoftReference<FourglScript>> scripts = Collections.synchronizedMap(new HashMap<String, SoftReference<FourglScript>>());
	/**
	 * Questions, messages and sessions are wrapped in a Container, so add can swap the content
	 * while the same soft-referenced container stays in the map.
	 */
	private Map<String,SoftReference<Container<DR_Question>>> questions = Collections.synchronizedMap(new HashMap<String,SoftReference<Container<DR_Question>>>());
	private Map<String,SoftReference<Container<DR_Message>>> messages = Collections.synchronizedMap(new HashMap<String,SoftReference<Container<DR_Message>>>());
	private Map<String,SoftReference<Container<DR_Controller>>> sessions = Collections.synchronizedMap(new HashMap<String,SoftReference<Container<DR_Controller>>>());

	/**
	 * Both maps stay null until first built by getBFlowDomains or getUsers, under the instance
	 * lock.
	 */
	private Map<String,String> bflowDomains;
	private Map<String,String> users;
	private AllDomainsReader allDomainsReader;
	private AllTablesReader allTablesReader;
	
	/**
	 * Set once both readers have been started, so waitUntilInitialized does not start them again.
	 */
	private boolean readersStarted;
	
	/**
	 * Readers start here only when the project has all required capabilities. Otherwise loading
	 * waits for the first getDomains or getTables call.
	 */
	private FourglCache(ProjectProperties projectProperties) {
		this.projectProperties = projectProperties;
		this.allDomainsReader = new AllDomainsReader(this);
		this.allTablesReader = new AllTablesReader(this);
		if(projectProperties.hasAllRequiredCapabilities()) {
			allDomainsReader.start();
			allTablesReader.start();
			readersStarted = true;
		}
	}
	
	/**
	 * The class lock makes concurrent callers with the same key share one instance. The key is
	 * project name plus task name: a second call for the same project with a null task reuses the
	 * cache, while a different task gets its own. A collected instance is replaced by a new one,
	 * which starts new readers.
	 */
	public static synchronized FourglCache getDefault(ProjectProperties projectProperties) {
		FourglCache cacheInstance = null;
		CacheKey key = new CacheKey(projectProperties.getProjectName(), projectProperties.getTaskName());
		if (cacheInstances.containsKey(key)) {
			cacheInstance = cacheInstances.get(key).get();
			if (cacheInstance != null) {
				return cacheInstance;
			}
		}
		cacheInstance = new FourglCache(projectProperties);
		cacheInstances.put(key, new WeakReference<FourglCache>(cacheInstance));
		return cacheInstance;
	}
	
	/**
	 * Resolves the project to its ProjectProperties and uses the same keyed lookup.
	 */
	public static FourglCache getDefault(IProject selectedProject) {
		return getDefault(ProjectProperties.instance(selectedProject));
	}
	
	public static FourglCache getDefault(RelatedSoftwareProject selectedProject) {
		return getDefault(ProjectProperties.instance(selectedProject));
	}
	
	public static FourglCache getDefault(RelatedSoftwareProjectActivity selectedProject) {
		return getDefault(ProjectProperties.instance(selectedProject));
	}

	/**
	 * @return whether a cache of the project and activity is alive, without creating one
	 */
	public static boolean contains(ProjectProperties projectProperties) {
		CacheKey key = new CacheKey(projectProperties.getProjectName(), projectProperties.getTaskName());
		WeakReference<FourglCache> ref = cacheInstances.get(key);
		// A key whose instance was already collected counts as absent.
		return ref != null && ref.get() != null;
	}

	public ProjectProperties getProjectProperties() {
		return projectProperties;
	}

	/**
	 * Same map as getTables.
	 */
	public Map<String, FourglTable> getAllTables() {
		return getTables();
	}

	/**
	 * The trusted application interface: the library scripts with trusted functions (the project's
	 * libraries read through CM first, see readLibraries), as one group per package (the first two
	 * characters of the library name) holding one Dll per library.
	 */
	public List<Object> getTrustedApplicationInterface() {
		// Uncached libraries are loaded first, so the groups below cover every library known to
		// the backend.
		readLibraries();
		Map<String, TrustedApplicationInterface.Group> groups = new TreeMap<String, TrustedApplicationInterface.Group>();
		List<FourglScript> libraries = new ArrayList<FourglScript>();
		// Iterating a synchronized map's values needs the map's own lock. The live scripts are
		// copied out so grouping runs outside the lock.
		synchronized (scripts) {
			for (SoftReference<FourglScript> ref : scripts.values()) {
				FourglScript script = ref.get();
				if (script != null && script.getScriptFunctions() != null) {
					libraries.add(script);
				}
			}
		}
		for (FourglScript script : libraries) {
			// A library qualifies if at least one of its functions is trusted.
			boolean trusted = false;
			for (FunctionInfo info : script.getScriptFunctions().values()) {
				trusted |= info.isTrusted();
			}
			// Names shorter than two characters are skipped because the group key is the first two
			// characters. Example: a trusted library "ab123" goes into group "ab" as a Dll named
			// "ab123", described by its description or, when that is null, by its name.
			if (!trusted || script.getName().length() < 2) {
				continue;
			}
			String pack = script.getName().substring(0, 2);
			TrustedApplicationInterface.Group group = groups.get(pack);
			if (group == null) {
				group = new TrustedApplicationInterface.Group(pack, pack);
				groups.put(pack, group);
			}
			group.add(new TrustedApplicationInterface.Dll(script.getName(),
					script.getDescription() == null ? script.getName() : script.getDescription()));
		}
		// Groups come out sorted by package because the TreeMap orders its keys.
		return new ArrayList<Object>(groups.values());
	}
	
	/** Caches the project's libraries that are not cached yet, read through CM (all packages) with their functions. */
	private void readLibraries() {
		// Runs two backend steps. It first browses all library names, then requests details only
		// for names getScript does not return, in one getComponentDetails call. A library whose
		// soft reference was cleared is therefore fetched again. A component without a Functions
		// element is not cached, so it is requested again on every call. Any failure is logged and
		// nothing is thrown.
		String type = FourglStudioFileExtensions.ComponentFileType.Library.getItemType();
		String address = projectProperties.getDevelopmentTimeRepositoryAddress();
		List<String[]> libraries = new ArrayList<String[]>();
		try {
			CmGetBrowseList cmGetBrowseList = new CmGetBrowseList(type);
			cmGetBrowseList.setBdeManager(ConnectivityProxyPlugin.getOLEBdeManager(address), projectProperties.getActivityID());
			// The StudioComponent BDE is used only when the repository reports that capability.
			if (FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(address)) {
				cmGetBrowseList.setBdeName("StudioComponent");
			}
			cmGetBrowseList.addSelection("name");
			ResponseMessage response = cmGetBrowseList.execute(0, false);
			if (response.hasFault())
				throw new CoreException(response.getFaultStatus());
			NodeList names = response.getResponseMessageDataAreaAsDocument().getElementsByTagName("name");
			for (int i = 0; i < names.getLength(); i++) {
				if (getScript(names.item(i).getTextContent()) == null) {
					libraries.add(new String[] { type, names.item(i).getTextContent() });
				}
			}
			// Skips the details request when every library is already cached.
			if (libraries.isEmpty()) {
				return;
			}
			NodeList components = getBseRuntime().getComponentDetails(libraries.toArray(new String[0][])).getElementsByTagName("Component");
			for (int i = 0; i < components.getLength(); i++) {
				Element component = (Element) components.item(i);
				NodeList functions = component.getElementsByTagName("Functions");
				// The first name descendant names the script, and an absent description leaves
				// null.
				FourglScript script = new FourglScript(component.getElementsByTagName("name").item(0).getTextContent());
				NodeList description = component.getElementsByTagName("description");
				script.setDescription(description.getLength() == 0 ? null : description.item(0).getTextContent());
				if (functions.getLength() != 0) {
					script.setScriptFunctions(HelpInfo.buildFunctionInfoList(((Element) functions.item(0)).getElementsByTagName("Function")));
					addScript(script);
				}
			}
		} catch (Exception e) {
			LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core.cache", IStatus.ERROR,
					"Unable to retrieve the libraries of " + projectProperties.getProjectName(), e));
		}
	}

	/**
	 * Asks the factory for a runtime on every call. Nothing is stored here.
	 */
	public IBseRuntime getBseRuntime() throws CoreException {
		return BseRuntimeFactory.createBseRuntime(projectProperties);
	}

	/**
	 * Blocks until both readers finish. If a reader failed, the map holds only what was added
	 * before the failure.
	 */
	public Map<String, FourglDomain> getDomains() {
		waitUntilInitialized();
		return domains;
	}

	public Map<String, FourglTable> getTables() {
		waitUntilInitialized();
		return tables;
	}
	
	/**
	 * Looks in the map first and does not wait for the readers. On a miss, a name of two or more
	 * characters triggers a browse-list query filtered by the package in its first two characters
	 * and by the name, for example "ab123" gives package "ab". The first parsed table is cached
	 * and returned. Null or shorter names, empty results and failures, which are logged, return
	 * null.
	 */
	public FourglTable getTable(String name) {		
		FourglTable table = internalGetTable (name);
		if (table == null) {
			if (name != null && name.length()>=2) {
				try {
					CmGetBrowseList cmGetBrowseList = new CmGetBrowseList(
							FourglStudioFileExtensions.ComponentFileType.Table.getItemType());
					cmGetBrowseList.setBdeManager(
							ConnectivityProxyPlugin.getOLEBdeManager(projectProperties.getDevelopmentTimeRepositoryAddress()),
							projectProperties.getActivityID());
					cmGetBrowseList.setErpPackage(name.substring(0, 2));
					cmGetBrowseList.addNamefilter(name, null, true);
					if (FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(projectProperties.getDevelopmentTimeRepositoryAddress())) {
						cmGetBrowseList.setBdeName("StudioComponent");
					}
					cmGetBrowseList.addSelection("name");
					cmGetBrowseList.addSelection("description");
					
					ResponseMessage response = cmGetBrowseList.execute(0, false);
					if (response.hasFault())
						throw new CoreException(response.getFaultStatus());

					// Parsed with the bulk reader's method, so the same skip and default rules
					// apply.
					NodeList list = response.getResponseMessageDataAreaAsDocument().getElementsByTagName(AllTablesReader.TABLE_TDE);
					List<FourglTable> tablesFromResponse = AllTablesReader.getTablesFromList(list);
					if (!tablesFromResponse.isEmpty()) {
						table = tablesFromResponse.get(0);
						addTable(table);
					}
				} catch (Exception e) {
					IStatus status = new Status(IStatus.ERROR, 
							"com.branerix.fourglstudio.core.cache", 
							IStatus.ERROR, 
							"Unable to retrieve table " + name, e);
					LNStudioCommonCorePlugin.log(status);
				}
			}
		}
		return table;
	}
	
	private FourglTable internalGetTable (String name) {
		return tables.get(name);
	}
	
	/**
	 * Works like getTable but selects the native datatype, enumerations and segments. The response
	 * is parsed with AllDomainsReader.getDomainsFromList.
	 */
	public FourglDomain getDomain(String name) {
		FourglDomain domain =  internalGetDomain (name);
		if (domain == null) {
			if (name != null && name.length()>=2) {
				try {
					CmGetBrowseList cmGetBrowseList = new CmGetBrowseList(
							FourglStudioFileExtensions.ComponentFileType.Domain.getItemType());

					cmGetBrowseList.setBdeManager(
							ConnectivityProxyPlugin.getOLEBdeManager(projectProperties.getDevelopmentTimeRepositoryAddress()),
							projectProperties.getActivityID());
					cmGetBrowseList.setErpPackage(name.substring(0, 2));
					cmGetBrowseList.addNamefilter(name, null, true);
					if (FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(projectProperties.getDevelopmentTimeRepositoryAddress())) {
						cmGetBrowseList.setBdeName("StudioComponent");
					}
					cmGetBrowseList.addSelection("name");
					cmGetBrowseList.addSelection("datatype.nativeDatatype");
					cmGetBrowseList.addSelection("description");
					cmGetBrowseList.addSelection("Enumeration");
					cmGetBrowseList.addSelection("Segments");
					
					ResponseMessage response = cmGetBrowseList.execute(0, false);
					if (response.hasFault())
						throw new CoreException(response.getFaultStatus());

					NodeList list = response.getResponseMessageDataAreaAsDocument()
						.getElementsByTagName(AllDomainsReader.DOMAIN_TDE);
					List<FourglDomain> domainsFromResponse = AllDomainsReader.getDomainsFromList(list);
					if (!domainsFromResponse.isEmpty()) {
						domain = domainsFromResponse.get(0);
						addDomain(domain);
					}				
				} catch (Exception e) {
					IStatus status = new Status(IStatus.ERROR, 
							"com.branerix.fourglstudio.core.cache", 
							IStatus.ERROR, 
							"Unable to retrieve domain " + name, e);
					LNStudioCommonCorePlugin.log(status);
				}
			}
		}
		return domain;
	}
	
	private FourglDomain internalGetDomain (String name) {
		return domains.get(name);
	}
	
	/**
	 * Has no backend fallback. Returns null for a name never added or one whose soft reference was
	 * cleared.
	 */
	public FourglScript getScript(String name) {
		return internalGetScript (name);
	}
	
	private FourglScript internalGetScript(String name) {
		SoftReference<FourglScript> scriptRef = scripts.get(name);
		if (scriptRef != null) {
			return scriptRef.get();
		}
		return null;
	}
	
	/**
	 * Null when no container exists or the soft reference was cleared.
	 */
	public DR_Question getQuestion(String name) {
		Container<DR_Question> questionRef = internalGetQuestion(name);
		if (questionRef != null) {
			return questionRef.getContent();
		}
		return null;
	}
	
	private Container<DR_Question> internalGetQuestion(String name) {
		SoftReference<Container<DR_Question>> questionRef = questions.get(name);
		if (questionRef != null) {
			return questionRef.get();
		}
		return null;
	}
	
	/**
	 * Same lookup as getQuestion, over the message map.
	 */
	public DR_Message getMessage(String name) {
		Container<DR_Message> messageRef = internalGetMessage(name);
		if (messageRef != null) {
			return messageRef.getContent();
		}
		return null;
	}

	private Container<DR_Message> internalGetMessage(String name) {
		SoftReference<Container<DR_Message>> messageRef = messages.get(name);
		if (messageRef != null) {
			return messageRef.get();
		}
		return null;
	}
	
	/**
	 * Same lookup as getQuestion, over the session map.
	 */
	public DR_Controller getSession(String name) {
		Container<DR_Controller> sessionRef = internalGetSession(name);
		if (sessionRef != null) {
			return sessionRef.getContent();
		}
		return null;
	}
	
	private Container<DR_Controller> internalGetSession(String name) {
		SoftReference<Container<DR_Controller>> sessionRef = sessions.get(name);
		if (sessionRef != null) {
			return sessionRef.get();			}
		return null;
	}

	/**
	 * The given map replaces the synchronized one and is then used as given by the readers and all
	 * lookups.
	 */
	void setDomains(Map<String, FourglDomain> domains) {
		this.domains = domains;
	}

	/**
	 * An existing entry keeps its identity: description, last-updated value and table fields are
	 * copied onto it and it is returned. Otherwise the argument itself is stored.
	 */
	public FourglTable addTable(FourglTable table) {
		FourglTable cachedTable = internalGetTable(table.getName()); 
		if (cachedTable != null) {
			cachedTable.setDescription(table.getDescription());
			cachedTable.setLastUpdated(table.getLastUpdated());
			cachedTable.setTableFields(table.getTableFields());
			return cachedTable;
		}
		tables.put(table.getName(), table);
		return table;	
	}
	
	/**
	 * Copies only description, datatype and enumerations onto an existing entry. Segments of the
	 * incoming domain are not transferred.
	 */
	public FourglDomain addDomain(FourglDomain domain) {
		FourglDomain cachedDomain = internalGetDomain(domain.getName()); 
		if (cachedDomain != null) {
			cachedDomain.setDescription(domain.getDescription());
			cachedDomain.setDatatype(domain.getDatatype());
			cachedDomain.setEnumerations(domain.getEnumerations());
			return cachedDomain;
		}
		domains.put(domain.getName(), domain);
		return domain;
	}
	
	/**
	 * A cleared soft reference counts as absent, so a new reference to the argument is stored.
	 */
	public FourglScript addScript(FourglScript script) {
		FourglScript cachedScript = internalGetScript(script.getName()); 
		if (cachedScript != null) {
			cachedScript.setDescription(script.getDescription());
			cachedScript.setLastUpdated(script.getLastUpdated());
			cachedScript.setScriptFunctions(script.getScriptFunctions());
			return cachedScript;
		}
		scripts.put(script.getName(), new SoftReference<FourglScript>(script));
		return script;
	}

	/**
	 * An existing container gets the new question as its content. Otherwise a fresh container is
	 * stored under a new soft reference.
	 */
	public DR_Question addQuestion(DR_Question question) {
			Container<DR_Question> cachedQuestionRef = internalGetQuestion(question.getName());
			if (cachedQuestionRef != null) {
				cachedQuestionRef.setContent(question);
			return cachedQuestionRef.getContent();			
			}
		Container<DR_Question> container = new Container<DR_Question>(question);
		questions.put(question.getName(), new SoftReference<Container<DR_Question>>(container));
		return question;
	}


	/**
	 * Same replace-or-store rule as addQuestion.
	 */
	public DR_Message addMessage(DR_Message message) {
		Container<DR_Message> cachedMessageRef = internalGetMessage(message.getName());
		if (cachedMessageRef != null) {
			cachedMessageRef.setContent(message);
			return cachedMessageRef.getContent();
		}
	Container<DR_Message> container = new Container<DR_Message>(message);
	messages.put(message.getName(), new SoftReference<Container<DR_Message>>(container));
	return message;
}
	
	/**
	 * Same replace-or-store rule as addQuestion.
	 */
	public DR_Controller addSession(DR_Controller session) {
		Container<DR_Controller> cachedSessionRef = internalGetSession(session.getName());
		if (cachedSessionRef != null) {
			cachedSessionRef.setContent(session);
			return cachedSessionRef.getContent();			
		}
	Container<DR_Controller> container = new Container<DR_Controller>(session);
	sessions.put(session.getName(), new SoftReference<Container<DR_Controller>>(container));
	return session;
}
	
	/**
	 * Fetches details only when the table exists but has null or empty fields. Merging through
	 * addTable puts the fields on the cached object, which is returned. If the details lookup
	 * yields null or throws, which is logged, the table from getTable comes back without fields.
	 */
	public FourglTable getTableWithDetails(String tableName) {
		FourglTable tableDetails = getTable(tableName);
		if (tableDetails != null && (tableDetails.getTableFields() == null || tableDetails.getTableFields().isEmpty())) {
			try {
				tableDetails = RelatedComponents.getTableDetails(tableName, getBseRuntime());
				if (tableDetails != null) {
					tableDetails = addTable(tableDetails);
				}
			} catch (CoreException e) {
				IStatus status = new Status(IStatus.ERROR, 
						"com.branerix.fourglstudio.core.cache", 
						IStatus.ERROR, 
						"Unable to retrieve table details for table " + tableName, e);
				LNStudioCommonCorePlugin.log(status);
			}
		}
		return tableDetails;
	}

	/**
	 * Built once per instance under the lock. If the capability is missing, the map stays empty
	 * and is kept that way; a backend failure is logged and retried on the next call.
	 */
	public synchronized Map<String,String> getBFlowDomains() {
		if (bflowDomains == null) {
			Map<String,String> domains = new TreeMap<String,String> ();
			// The capability is checked against the run-time repository address, not the
			// development-time one.
			if (FourglStudioCapabilities.Capability.supportsBFlowDomains.hasCapability(
							projectProperties.getRunTimeRepositoryAddress())) {
					try {
						IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(
								projectProperties);
						domains.putAll(bseRuntime.getBFlowDomains());
					} catch (CoreException e) {
						LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core.cache",
								IStatus.ERROR, "Unable to retrieve the BFlow domains", e));
						// not kept, so the next call asks again
						return domains;
					}				
			}
			bflowDomains = domains;
		}
		return bflowDomains;
	}

	
	/**
	 * Built once. A failing backend is logged and retried on the next call.
	 */
	public synchronized Map<String, String> getUsers() {
		// The user list is not filtered by this cache's project properties.
		if (users == null) {
			Map<String, String> userMap = new TreeMap<String, String>();
			try {
				ListUsers listUsers = new ListUsers();
				ListUsers.UserStruct[] listUsersResult = listUsers.execute();
				for (ListUsers.UserStruct us : listUsersResult) {
					userMap.put(us.name, us.description);
				}
			} catch (CoreException e) {
				LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core.cache",
						IStatus.ERROR, "Unable to retrieve the users", e));
				// not kept, so the next call asks again
				return userMap;
			}
			users = userMap;
		}
		return users;
	}
	
	/**
	 * A reader that was never started also counts as finished.
	 */
	public boolean isInitialized() {
		if (allDomainsReader.isFinished() && allTablesReader.isFinished())
			return true;
		else
			return false;
	}
	
	/**
	 * Starts the readers if the constructor did not, then polls. Example: if loading takes 1.2
	 * seconds, the checks at 0, 0.5 and 1.0 seconds fail and the call returns at 1.5. Interrupts
	 * are swallowed, which clears the flag, and waiting continues.
	 */
	private void waitUntilInitialized() {
		if (!readersStarted) {
			allDomainsReader.start();
			allTablesReader.start();
			readersStarted = true;
		}
		while(!isInitialized()) {
			try {
				Thread.sleep(CACHE_WAIT_SLEEP_TIME);
			} catch (InterruptedException ignore) {
			}
		}
	}
	
	/**
	 * Identifies a cache by project name and activity name. A null activity equals only another
	 * null activity.
	 */
	private static final class CacheKey {
		
		private String projectName;
		private String activityName;
		
		private CacheKey(String projectName) {
			this(projectName, null);
		}
		
		private CacheKey(String projectName, String activityName) {
			this.projectName = projectName;
			this.activityName = activityName;
		}
		
		@Override
		public boolean equals(Object obj) {
			// Casts without a type check, so keys are compared only with other CacheKeys, and
			// projectName must be non-null.
			CacheKey other = (CacheKey)obj;
			if (projectName.equals(other.projectName) && (activityName == null ?
					other.activityName == null : activityName.equals(other.activityName)))
				return true;
			else
				return false;
		}

		@Override
		public int hashCode() {
			// Sums the two hashes, with a null activity adding 0, so keys that are equal always
			// hash alike.
			return projectName.hashCode() + (activityName == null ? 0 : activityName.hashCode());
		}
		
	}
	
}
