/*
 * Runs an application search on a remote repository as an Eclipse search query and loads the hits
 * into an ApplicationSearchResult. run clears the result and sends a StartSearch request built
 * from the query's options, which returns a search ID. It then polls RetrieveSearchResults with
 * that ID and turns each returned searchResult element into matches on workspace files. Polling
 * ends when the server stops reporting searchFinished as no, a poll yields no progress, the user
 * cancels or the hit cap is reached. A CancelSearch request with the same ID follows in every path
 * where an ID was obtained. The three nested request classes each fill an XML template and send it
 * through the inherited executeBde.
 */
package com.branerix.ln.studio.common.ui.search;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.search.internal.core.text.PatternConstructor;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.ISearchResult;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.Match;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Each run reuses one result object and overwrites the search ID, polling fields and cancel
 * reason, so runs of one instance share this state.
 */
public class ApplicationSearchQuery implements ISearchQuery {

	private final String fSearchText;
	private final boolean fIsCaseSensitive;
	private final boolean includeExpired;
	private final boolean excludeComments;
	private final String activity;
	private final ApplicationSearchType searchType;
	/**
	 * The where-used search asked for besides (or instead of) a script search; NONE when none.
	 */
	private ApplicationSearchType searchTypeWU;
	/**
	 * ID of the server-side search, taken from the searchID element of the StartSearch response.
	 * It is null when starting failed, and the retrieve and cancel requests send it.
	 */
	private String searchProcessNumber;
	/**
	 * progress, progressInfo, searchFinished and dataReadyToBeRead hold the text of the last
	 * poll's elements, or an empty string when an element is missing. readResults reads them right
	 * after each retrieveSearch call.
	 */
	private String progress;
	private String progressInfo;
	private String searchFinished;
	private String dataReadyToBeRead;
	/**
	 * Reset to an empty string when polling starts and set to a note when polling stops early;
	 * exposed through getCancelReason.
	 */
	private String cancelReason = "";
	/**
	 * Cap on hits kept per run. retrieveSearch trims each batch to fit, and readResults cancels
	 * once the total reaches it.
	 */
	private int maxHits = 50000;
	/**
	 * Both lists are replaced by the constructor arguments; startSearch sends one element per
	 * entry.
	 */
	List<String> packageList = new ArrayList<String>();
	List<String> componentTypeList = new ArrayList<String>();
	/**
	 * Created lazily by getSearchResult. run calls that before polling, so retrieveSearch can add
	 * matches to it.
	 */
	private ApplicationSearchResult fResult;
	/**
	 * Supplies the repository address and activity ID for every request; files for matches are
	 * resolved in the project named by activity instead.
	 */
	public IProject m_project;

	/**
	 * Bounds of the component range. An empty toComp sends no range; see addSearchRange.
	 */
	private final String toComp;
	private final String fromComp;

	public ApplicationSearchQuery(String searchText, boolean isCaseSensitive, 
			boolean includeExpired, boolean excludeComments, String activity, 
			List<String> packageCodes, List<String> componentTypes, String fromComp, String toComp,
			ApplicationSearchType searchType, IProject m_project) {
		this.fSearchText = searchText;
		this.fIsCaseSensitive = isCaseSensitive;
		this.includeExpired = includeExpired;
		this.excludeComments = excludeComments;
		this.activity = activity;
		this.packageList = packageCodes;
		this.componentTypeList = componentTypes;
		this.m_project = m_project;
		this.toComp = toComp;
		this.fromComp = fromComp;
		this.searchType = searchType;	
		// A pure script search has no where-used part, so it gets NONE; any other type counts as
		// both the main and the where-used type.
		this.searchTypeWU = searchType == ApplicationSearchType.SCRIPT ? ApplicationSearchType.NONE : searchType;
	}

	/**
	 * A script search, a where-used search, or both. The script search, when asked for, is the
	 * main search type; the where-used search is sent with it.
	 */
	public ApplicationSearchQuery(String searchText, boolean isCaseSensitive, 
			boolean includeExpired, boolean excludeComments, String activity, 
			List<String> packageCodes, List<String> componentTypes, String fromComp, String toComp,
			ApplicationSearchType searchTypeScript, ApplicationSearchType searchTypeWU, IProject m_project) {
		// The main type is the script type when a script search is asked for, else the where-used
		// type. Example: SCRIPT with WHERE_USED_MESSAGE gives main SCRIPT and where-used
		// WHERE_USED_MESSAGE, while NONE with WHERE_USED_QUESTION gives WHERE_USED_QUESTION for
		// both.
		this(searchText, isCaseSensitive, includeExpired, excludeComments, activity, packageCodes, componentTypes, fromComp, toComp,
				searchTypeScript == ApplicationSearchType.SCRIPT ? searchTypeScript : searchTypeWU, m_project);
		// Overrides the value the delegated constructor derived, so a script search can carry a
		// where-used type too.
		this.searchTypeWU = searchTypeWU;
	}

	@Override
	public boolean canRunInBackground() {
		return true;
	}

	@Override
	public IStatus run(IProgressMonitor monitor) {
		monitor.setTaskName("Application Search");
		// getSearchResult also creates fResult on first use, which retrieveSearch relies on; old
		// matches are cleared so a rerun starts empty.
		AbstractTextSearchResult textResult = (AbstractTextSearchResult) getSearchResult();
		textResult.removeAll();
		searchProcessNumber = startSearch();
		// A failed start was already logged in startSearch; run returns OK status on this path as
		// on every other.
		if (searchProcessNumber == null) {
			return Status.OK_STATUS;
		}
		// readResults returns true only when polling ended without a user cancel or the hit cap.
		// Otherwise it has already sent the cancel itself, so the cancel request goes out once per
		// started search.
		if (readResults(monitor)) {
			cancelSearch();
		}
		return Status.OK_STATUS;
	}

	private String startSearch() {
		try {

			StartSearch search = new StartSearch();
			// The raw search text fills the pattern element; case sensitivity travels separately
			// as MatchCase.
			search.setSearchPattern(getSearchString());

			// Set BdeManager
			ProjectProperties projectProperties = ProjectProperties.instance(m_project);
			// The repository address selects the connection and is also checked for the
			// search-type capability below.
			String bc_address = projectProperties.getDevelopmentTimeRepositoryAddress();
			BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bc_address);

			Element cmContext = projectProperties.getActivityID();
			search.setBdeManager(bdeManager, cmContext);

			//add search items			
			for (String pack : packageList) {
				search.addPackageCode(pack);
			}
			
			for (String type : componentTypeList) {
				search.addComponentType(type);
			}
			
			search.addSearchRange(fromComp, toComp);

			// Expired, match-case and comment options are sent as chosen only for script searches;
			// where-used searches always send no for all three.
			if (searchType == ApplicationSearchType.SCRIPT) {
				search.setExpired(includeExpired);
				search.setMatchcase(fIsCaseSensitive);
				search.setExcludeComments(excludeComments);				
			}
			else {
				search.setExpired(false);
				search.setMatchcase(false);
				search.setExcludeComments(false);								
			}

			// Search types are sent only when the server at this address reports the capability.
			// Otherwise the searchComponentType placeholder is removed and no type is sent.
			if (FourglStudioCapabilities.Capability.supportsApplicationSearchIncludeMessQues.hasCapability(bc_address)) 
				search.addSearchType(searchType.getQueryType());
			// The where-used type is added as a second entry only when it differs from the main
			// type, so a where-used-only query sends its type once.
			if (FourglStudioCapabilities.Capability.supportsApplicationSearchIncludeMessQues.hasCapability(bc_address)
					&& searchTypeWU != ApplicationSearchType.NONE && searchTypeWU != searchType)
				search.addSearchType(searchTypeWU.getQueryType());
			
			ResponseMessage rspMessage = search.execute();
			Document doc = rspMessage.getResponseMessageDataAreaAsDocument();
			Node node=null;

			// The text of the first errMsg element is logged and thrown. The catch below logs it
			// again as a connection failure and the method returns null.
			node = doc.getElementsByTagName("errMsg").item(0);
			if (node!= null) {
				String error = node.getFirstChild().getNodeValue();
				Status status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, error, null);
				LNStudioCommonUIPlugin.log(status);
				throw new RuntimeException(error);
			}
			// The text of the first searchID element identifies the search for later retrieve and
			// cancel calls. A response without it throws here and ends in the catch below.
			return doc.getElementsByTagName("searchID").item(0).getFirstChild().getNodeValue();
		} catch (Exception e) {
			LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, "Global search connection failed. ", e));
		}		
		// Reached after any failure above, which is already logged. No search was started, so run
		// sends no retrieve or cancel requests.
		return null;
	}

	/**
	 * Asks the server to stop the search named by searchProcessNumber. A reported error or failure
	 * is only logged, and nothing is returned.
	 */
	private void cancelSearch()
	{
		try{
			CancelSearch search = new CancelSearch();
			search.setSearchID(searchProcessNumber);
			// Set BdeManager
			ProjectProperties projectProperties = ProjectProperties.instance(m_project);
			String bc_address = projectProperties.getDevelopmentTimeRepositoryAddress();
			BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bc_address);

			Element cmContext = projectProperties.getActivityID();
			search.setBdeManager(bdeManager, cmContext);
			ResponseMessage rspMessage = search.execute();
			Document doc = rspMessage.getResponseMessageDataAreaAsDocument();

			Node node=null;

			node = doc.getElementsByTagName("errMsg").item(0);
			if (node!= null) {
				String error = node.getFirstChild().getNodeValue();
				Status status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, error, null);
				LNStudioCommonUIPlugin.log(status);			
				throw new RuntimeException(error);
			}
		}
		catch (Exception e) {
			LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, "Global search connection failed. ", e));
		}

	}

	/**
	 * Fetches one batch of results, updates the polling fields and adds matches to fResult.
	 * Returns the running hit total: numHitsTotal plus the hits counted in this batch.
	 */
	private int retrieveSearch(int numHitsTotal)
	{
		// Stays 0 if the request fails, so a failed poll adds nothing to the total.
		int numHits = 0;
		try{
			RetrieveSearchResults search = new RetrieveSearchResults();
			search.setSearchID(searchProcessNumber);
			// Set BdeManager
			ProjectProperties projectProperties = ProjectProperties.instance(m_project);
			String bc_address = projectProperties.getDevelopmentTimeRepositoryAddress();
			BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bc_address);

			Element cmContext = projectProperties.getActivityID();
			search.setBdeManager(bdeManager, cmContext);
			ResponseMessage rspMessage = search.execute();
			Document doc = rspMessage.getResponseMessageDataAreaAsDocument();

			Node node=null;

			node = doc.getElementsByTagName("errMsg").item(0);
			if (node!= null) {
				String error = node.getFirstChild().getNodeValue();
				Status status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, error, null);
				LNStudioCommonUIPlugin.log(status);			
				throw new RuntimeException(error);
			}
			// Read only after the errMsg check, so on an error progress keeps the null set by
			// readResults and the polling loop stops.
			progress = getNodeValue(doc,"Progress");
			progressInfo = getNodeValue(doc,"ProgressInfo"); 
			searchFinished = getNodeValue(doc,"searchFinished");
			dataReadyToBeRead = getNodeValue(doc,"dataReadyToBeRead");

			NodeList list = doc.getElementsByTagName("searchResults");
			if (list.getLength()>0) {
				Node root = list.item(0);
				NodeList children = root.getChildNodes();
				// Each child node of searchResults counts as one hit, trimmed so the total cannot
				// pass maxHits. Example: with 49990 hits so far and 25 children, only the first 10
				// are read and the total becomes 50000.
				numHits = children.getLength();
				if (numHits > maxHits - numHitsTotal) {
					numHits = maxHits - numHitsTotal;
				}
				LineElement lineElement;

				for (int i = 0; i < numHits; i++) {
					// Each element has its own try, so one bad element is skipped without losing
					// the rest of the batch.
					try {
						if (children.item(i).getNodeName().equals("searchResult")) {
							NodeList resChildren = children.item(i).getChildNodes();
							String pack = "", modu = "", comp = "", comT = "", line = "", numb = "";
							MatchLocation location = null;
							for (int j = 0; j < resChildren.getLength(); j++) {
								Node child = resChildren.item(j);
								String childName = child.getNodeName();
								// An element with no child text keeps the empty string.
								String childValue = "";

								if (child.getFirstChild() != null)
									childValue = child.getFirstChild().getNodeValue();

								if (childName.equals("Package")) {
									pack = childValue;
								}
								else if (childName.equals("Module")) {
									modu = childValue;
								}
								else if (childName.equals("CompName")) {
									// The component name is trimmed and the type lower-cased
									// before they are used to find the file type and build the
									// file name.
									comp = childValue.trim();
								}
								else if (childName.equals("CompType")) {
									comT = childValue.toLowerCase();
								}
								else if (childName.equals("Line")) {
									line = childValue;
								}
								else if (childName.equals("LineNr")) {
									numb = childValue;
								}								
								else if (childName.equals("Location")) {
									// A Location child gives a position in the component. It is
									// built without a line element and is bound to a file below.
									location = new MatchLocation(null, fResult, child);
								}
							}

							// Files are resolved in the workspace project named by activity, not
							// in m_project.
							IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(activity);		
							FourglStudioFileExtensions.ComponentFileType compType = FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromType(comT);
							// The file gets the component type's extension, except supported
							// additional components, whose names are used without one.
							String sExtension = "." + compType.getItemExtension();
							if (compType == FourglStudioFileExtensions.ComponentFileType.Additional && 
									FourglStudioFileExtensions.AdditionalFileType.isSupportedComponent(comp)) {
								sExtension = ""; //$NON-NLS-1$
							}
							String scriptTypeExt = FourglStudioFileExtensions.ScriptFileType.getExtensionFromType(comT);
							FourglStudioFileExtensions.AdditionalFileType addType = (compType == FourglStudioFileExtensions.ComponentFileType.Additional) ? 
																			FourglStudioFileExtensions.AdditionalFileType.getAdditionalTypeFromComponentName(comp) : null;
							// Additional components sit in their additional type's folder; all
							// others sit in the folder named by the component type.
							String comFolder;
							if (addType != null)
								comFolder = addType.getItemFolder();
							else
								comFolder = compType.getItemType();
							IFile file = null;
							if (project != null) {
								// Both branches build the same path: package folder, type folder,
								// module folder, then the package, module and component names
								// joined with the extension. Example: package p, module m and
								// component c give p/folder/m/pmc plus the extension.
								if (scriptTypeExt != null && 
										(	searchType == ApplicationSearchType.SCRIPT || (location != null && location.inSourceTab()))) {
									file = project.getFolder(pack)
											.getFolder(comFolder)
											.getFolder(modu)
											.getFile(pack + modu + comp + sExtension);
								}
								else if (compType != null) {
										file = project.getFolder(pack)
												.getFolder(comFolder)
												.getFolder(modu)
												.getFile(pack + modu + comp + sExtension);
								}
							}
							if (file != null) {
								if (location != null) {//search term found in app

									// The location is bound to the file first and then asked for
									// its line element. When one exists, the search pattern runs
									// over that line and each occurrence becomes its own match.
									location.setFile(file);
									lineElement = location.getLineElement();
									if (lineElement != null) {
										Matcher matcher = getSearchPattern().matcher(lineElement.getContents());
										while (matcher.find()) {
											MatchLocation loc = new MatchLocation(lineElement,
													matcher.start(), matcher.end() - matcher.start());
											fResult.addMatch(new ApplicationComponentMatch(file, loc));
										}
									}
									else {
										// Without a line element the location itself is the match.
										fResult.addMatch(new ApplicationComponentMatch(file, location));
									}
								}
								else {//no location: match on the reported line, or on the component itself
									// LineNr must be numeric here. An empty or non-numeric value
									// throws, and the catch below skips the element.
									int lineNumber = Integer.valueOf(numb);
									if (lineNumber > 0) {
										List<Match> matches = new ArrayList<Match>();

										Pattern pattern = getSearchPattern();

										Matcher matcher = pattern.matcher(line);
										// Each tab becomes one space, which keeps the line length,
										// so offsets found in the original line still fit the
										// stored contents.
										lineElement = new LineElement(file, lineNumber, line.replace('\t', ' '), fResult);
										while (matcher.find()) {
											MatchLocation loc = new MatchLocation(lineElement, matcher.start(),
													matcher.end() - matcher.start());
											matches.add(new ApplicationComponentMatch(file, loc));
										}
										// The matches for one line are added to fResult as one
										// batch.
										fResult.addMatches(matches.toArray(new Match[0]));
									}
									else
										fResult.addMatch(new ApplicationComponentMatch(file));
								}
							}

						}
					} catch (Exception e){
						// ignore this element
					}
				}

			}
		} catch (Exception e) {
			LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, "Global search connection failed. ", e));
		}
		// The returned total feeds the next call and the hit-cap check in readResults.
		return numHits + numHitsTotal;
	}

	/**
	 * Returns the text of the first element with that tag, or an empty string when the element or
	 * its text is missing.
	 */
	private String getNodeValue(Document doc,String nodeName){
		String value = "";
		Node node = doc.getElementsByTagName(nodeName).item(0);
		if (node != null) {
			node = node.getFirstChild();
			if (node != null ) {
				value = node.getNodeValue();
			}
		}
		return value;
	}
	/**
	 * Polls retrieveSearch until searchFinished is anything but no, a poll yields no progress, the
	 * user cancels or maxHits is reached. When stopped by the user or the hit cap, it sends the
	 * cancel itself and returns false; otherwise it returns true.
	 */
	private boolean readResults(IProgressMonitor monitor)
	{
		int numHits = 0; 
		boolean cancelled = false;

		// The server's Progress value is used as a 0 to 100 amount, and the monitor gets the
		// increase since the last poll. Example: 30 then 55 reports 30 units, then 25.
		monitor.beginTask("Searching", 100);
		int lstProgr = 0;
		monitor.worked(lstProgr);
		// Primes the loop so at least one poll runs; later values come from the server.
		searchFinished = "no";
		setCancelReason("");
		while (searchFinished.equals("no"))
		{
			// Reset so that a poll failing before Progress is read leaves null and ends the loop.
			progress = null;
			numHits = retrieveSearch(numHits);
			if (progress == null || progress.isEmpty()) {
				break;
			}
			int progr = Integer.valueOf(progress);
			monitor.worked(progr - lstProgr);
			monitor.setTaskName(progressInfo);
			lstProgr = progr;
			// Checked after the batch is added, so the last hits are already in the result before
			// cancelling.
			if (monitor.isCanceled() || numHits >= maxHits) {
				cancelled = true;
				break;
			}
			// Waits two seconds only when the server says no data is ready; otherwise it polls
			// again at once.
			if (dataReadyToBeRead.equals("no")) {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
				}
			}
		}	
		if (cancelled == true) {
			cancelSearch();
			// The hit-cap reason wins whenever the cap was reached, even if the user also
			// cancelled.
			if (numHits >= maxHits)
				setCancelReason("(Maximun number of hits reached)");
			else
				setCancelReason("(Cancelled)");
			return false;
		}
		return true;
	}

	@Override
	public String getLabel() {
		return "Application Search";
	}

	public String getSearchString() {
		return this.fSearchText;
	}

	/**
	 * Builds the result label. Example: a script search for foo with 3 matches gives Script search
	 * for expression 'foo' - found 3 matches; a count of 1 uses match, and types without a case
	 * get no prefix.
	 */
	public String getResultLabel(int nMatches) {
		StringBuilder result = new StringBuilder();
		
		switch(searchType) {
		case SCRIPT: result.append("Script search for expression "); break;
		case WHERE_USED_MESSAGE: result.append("Where Used Message "); break;
		case WHERE_USED_QUESTION: result.append("Where Used Question "); break;
		default: break;
		}

		result.append("'").
			append(getSearchString()).
			append("'").
			append(" - found ").
			append(nMatches);

		if (nMatches == 1) {
			result.append(" match");
		} else {
			result.append(" matches");
		}

		return result.toString();
	}
	
	public ApplicationSearchType getSearchType() {
		return searchType;
	}

	public ApplicationSearchType getSearchTypeWU() {
		return searchTypeWU;
	}

	/**
	 * A new Pattern is built from the stored text and case flag on every call, including once per
	 * result line in retrieveSearch.
	 */
	public Pattern getSearchPattern() {
		return PatternConstructor.createPattern(fSearchText, fIsCaseSensitive, false);
	}
	
	public boolean isCaseSensitive() {
		return this.fIsCaseSensitive;
	}

	@Override
	public boolean canRerun() {
		return true;
	}

	@Override
	public ISearchResult getSearchResult() {
		// Created once and reused, so reruns of this query fill the same result object after run
		// empties it.
		if (fResult == null) {
			fResult = new ApplicationSearchResult(this);
		}
		return fResult;
	}

	public String getCancelReason()
	{
		return cancelReason;
	}

	public void setCancelReason(String reason)
	{
		cancelReason = reason;
	}

	/**
	 * Builds the StartSearch request from an XML template. Single values replace their
	 * placeholder, while list entries and the range go through addNode, one call per entry.
	 */
	public class StartSearch extends  SearchRequest  {
		private static final String METHOD                   = "StartSearch";
		private static final String OWTEMPLATE               = 
				"@<FglStudio>" + 
						"<pattern>%pattern</pattern>" + 
						"<searchPackages>%packageCode</searchPackages>" + 
						"%searchRange" + 
						"<searchSelection>%compType</searchSelection>" + 
						"%searchComponentType" + 
						"<searchOptions>" + 
						"<Expired>%expired</Expired>" + 
						"<MatchCase>%matchcase</MatchCase>" + 
						"<ExcludeComments>%excludeComments</ExcludeComments>" + 
						"</searchOptions>" + 
						"</FglStudio>";
		private static final String PATTERN                  = "%pattern";
		private static final String PACKAGECODE              = "%packageCode";
		private static final String SEARCHRANGE              = "%searchRange";
		private static final String COMPTYPE                 = "%compType";
		private static final String EXPIRED                  = "%expired";
		private static final String MATCHCASE                = "%matchcase";
		private static final String EXCLUDECOMMENTS          = "%excludeComments";
		private static final String SEARCHTYPE               = "%searchComponentType";

		// Constructors
		public StartSearch(){
			// define our transaction context (template) -->
			super(OWTEMPLATE);
			// <-- define our transaction context (template)
		}
		public void setSearchPattern(String pattern) {
			replace(PATTERN, pattern);
		}
		public void addPackageCode(String packageCode) {
			addNode(PACKAGECODE, "<packageCode>" + packageCode + "</packageCode>");
		}
		
		public void addSearchRange(String fromValue, String toValue) {
			// An empty upper bound sends no range at all. An empty lower bound sends an empty from
			// element followed by the to element.
			if (toValue.isEmpty())
				return;
			String rangeValues;
			if (fromValue.isEmpty()) 
				rangeValues =  "<searchRange><from/>";
			else
				rangeValues =  "<searchRange><from>" + fromValue + "</from>";
			rangeValues = rangeValues.concat("<to>" + toValue + "</to></searchRange>");
			addNode(SEARCHRANGE, rangeValues);
		}
		
		public void addComponentType(String compType) {
			addNode(COMPTYPE, "<compType>" + compType + "</compType>");
		}
		
		public void addSearchType(String type) {
			addNode(SEARCHTYPE, "<searchComponentType>" +
					"<searchComponent>" + type + "</searchComponent>" +  
					"</searchComponentType>");			
		}

		public void setExpired(boolean inlcudeExpired) {
			if (inlcudeExpired) 
				replace(EXPIRED, "yes");
			else
				replace(EXPIRED, "no");
		}

		public void setMatchcase(boolean matchcase) {
			if (matchcase) 
				replace(MATCHCASE, "yes");
			else
				replace(MATCHCASE, "no");
		}

		public void setExcludeComments(boolean excludeComments) {
			if (excludeComments) 
				replace(EXCLUDECOMMENTS, "yes");
			else
				replace(EXCLUDECOMMENTS, "no");
		}

		/**
		 * Cleanup unused parts from the template
		 */
		public void finishTemplate() {
			// Removes the placeholders filled through addNode, so unused lists vanish from the
			// message, then drops the template's leading @ character.
			remove(PACKAGECODE);
			remove(SEARCHRANGE);
			remove(COMPTYPE);
			remove(SEARCHTYPE);
			super.setCompleteTDEMessage(template.substring(1));
		}

		public ResponseMessage execute() {
			// finishTemplate trims the first character each time it runs, and this class builds a
			// new request object for every call.
			finishTemplate();
			super.addInputControllingAttribute(METHOD, "processingScope", "not_applicable");
			return super.executeBde("FglStudio", METHOD );
		}

	}

	/**
	 * Request carrying only the search ID, sent to stop a started search.
	 */
	public class CancelSearch extends  SearchRequest  {
		private static final String METHOD                   = "CancelSearch";
		private static final String OWTEMPLATE               = 
				"@<FglStudio>" + 
						"<searchID>%searchID</searchID>" + 
						"</FglStudio>";
		private static final String SEARCHID                 = "%searchID";

		// Constructors
		public CancelSearch(){
			// define our transaction context (template) -->
			super(OWTEMPLATE);
			// <-- define our transaction context (template)
		}
		public void setSearchID(String searchID) {
			replace(SEARCHID, searchID);
		}
		
		public void finishTemplate() {
			super.setCompleteTDEMessage(template.substring(1));
		}

		public ResponseMessage execute() {
			finishTemplate();
			super.addInputControllingAttribute(METHOD, "processingScope", "not_applicable");
			return super.executeBde("FglStudio", METHOD );
		}
	}

	/**
	 * Request carrying only the search ID; each execute fetches results and status for that
	 * search.
	 */
	public class  RetrieveSearchResults extends SearchRequest{
		private static final String METHOD                   = "RetrieveSearchResults";
		private static final String OWTEMPLATE               = 
				"@<FglStudio>" + 
						"<searchID>%searchID</searchID>" + 
						"</FglStudio>";
		private static final String SEARCHID                 = "%searchID";

		// Constructors
		public RetrieveSearchResults(){
			// define our transaction context (template) -->
			super(OWTEMPLATE);

			// <-- define our transaction context (template)
		}
		public void setSearchID(String searchID) {
			replace(SEARCHID, searchID);
		}
		
		public void finishTemplate() {
			// Drops the template's leading @ before the message is set, as the other two requests
			// do.
			super.setCompleteTDEMessage(template.substring(1));
		}

		public ResponseMessage execute() {
			finishTemplate();
			super.addInputControllingAttribute(METHOD, "processingScope", "not_applicable");
			return super.executeBde("FglStudio", METHOD );
		}
	}

}
