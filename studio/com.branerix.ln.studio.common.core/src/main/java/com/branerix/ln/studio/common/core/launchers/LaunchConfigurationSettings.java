/*
 * Reads a debug launch configuration once, in the constructor, and caches its values in fields
 * exposed through getters: the workspace project, the session name, the company number, launch
 * mode, attach port, profiling options and an XML document of environment variables. The
 * constructor's order matters, since setProject must run before setCompanyNumber, whose
 * connection-point lookup reads aProject. Most read failures are logged and leave the field at its
 * default. A CoreException escapes only from the company-number step, and that makes construction
 * fail.
 */
package com.branerix.ln.studio.common.core.launchers;

import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchManager;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class LaunchConfigurationSettings
 */
public class LaunchConfigurationSettings {


	/**
	 * Attribute key formed by appending a suffix to the debug plug-in's unique identifier.
	 */
	public static final String ATTR_APPEND_ENVIRONMENT_VARIABLES = DebugPlugin.getUniqueIdentifier() + ".appendEnvironmentVariables";	
	
	private IProject aProject;
	private ILaunchConfiguration lConfig;
	/**
	 * Each setListLaunchSessions call appends the configured session name when it is non-empty, so
	 * after construction the list holds zero or one entry. A further public call adds the same
	 * name again.
	 */
	private List<String> listLaunchSessions = new ArrayList<String>();
	/**
	 * Stays 0 when the user-entered value is missing, unparsable or outside 0 to 9999.
	 */
	private int companyNumber = 0;
	private boolean isProfileMode = false;
	private boolean profileSort = false;
	private String txtProfileFilter = "";
	private String txtProfileServerDir = "";
	private String txtProfileClientDir = "";
	private boolean profileDefaultBrowser = false;
	private Document docLaunchVariables;
	private LaunchMode launchMode = LaunchMode.BW;
	private int attachPort = 0;
	
	public LaunchConfigurationSettings(ILaunchConfiguration configuration) throws CoreException {
		this.lConfig = configuration;
		setProject();
		setListLaunchSessions();
		setCompanyNumber();
		setLaunchMode();
		setAttachPort();
		setProfileMode();
		setDocumentLaunchVariables();
	}
	
	private void setCompanyNumber() throws CoreException {
		boolean compnrFromConnPoint = true;
		String compNrByUser = null;
		try {
			// The attribute defaults to true, so a configuration that never stored it takes the
			// company from the connection point. Otherwise the user string is parsed: "120" sets
			// 120, "12345" parses but fails the range check, and "12a" throws and is logged; the
			// last two both leave 0.
			compnrFromConnPoint = lConfig.getAttribute("com.branerix.ln.studio.ATTR_COMPNR_AS_BUS", true);
			if(!compnrFromConnPoint) {
				compNrByUser = lConfig.getAttribute("com.branerix.ln.studio.ATTR_COMPNR", (String) null);
				
				if (compNrByUser != null && !compNrByUser.equals("")) {
					try {  
						int companyNumber = Integer.valueOf(compNrByUser);
						if (companyNumber >= 0 && companyNumber <= 9999) {
							this.companyNumber = companyNumber;
						}
					} catch (Exception e) {
						LNStudioCommonCorePlugin.log(LNStudioCommonCorePlugin.newErrorStatus("Exception reading company number from run configuration", e));
					}
				} 
			} else {
				this.companyNumber = getCompanyFromConnectionPoint();
			}
		} catch (CoreException ce) {			
			LNStudioCommonCorePlugin.log(LNStudioCommonCorePlugin.newErrorStatus("Exception reading run configuration", ce));
			// Rethrown after logging, unlike in the other settings readers, so the constructor
			// fails.
			throw ce;
		}				
	}	
	
	/**
	 * Resolves the project's run-time repository address to its connection point preferences and
	 * parses their company string. A value outside 0 to 9999 ends in a CoreException. Non-numeric
	 * text such as an empty string is reported with the connection point's name and the offending
	 * value, and any other failure during the lookup becomes a CoreException pointing to the
	 * Connectivity Preferences.
	 */
	private int getCompanyFromConnectionPoint () throws CoreException {
		ProjectProperties pp = ProjectProperties.instance(aProject);
		String sCompany = "";
		int iCompany = 0;
		try {
			sCompany = ConnectivityProxyPlugin.getConnectionPointPreferences(pp.getRunTimeRepositoryAddress()).getCompany();
			iCompany = Integer.valueOf(sCompany);
			if (iCompany < 0 || iCompany > 9999) {
				IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Wrong company has been defined for Connection Point "+ConnectivityProxyPlugin.getConnectionPointPreferences(pp.getRunTimeRepositoryAddress()).getName()+" ["+sCompany+"]", null);
				throw new CoreException(status);	    		
			} else {
				return iCompany;
			}	    	  
		} catch (NumberFormatException e) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Wrong company has been defined for Connection Point "+ConnectivityProxyPlugin.getConnectionPointPreferences(pp.getRunTimeRepositoryAddress()).getName()+" ["+sCompany+"]", null);
			throw new CoreException(status);
		} catch (Exception ne) {			
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Problem detected during the retrieval of attributes of Connection Point "+pp.getRunTimeRepositoryAddress()+". Check your Connectivity Preferences.", ne);
			throw new CoreException(status);
		}
	}

	/**
	 * @return Returns the companyNumber.
	 */
	public int getCompanyNumber() {
		return companyNumber;
	}

	/**
	 * @return Returns the launchMode
	 */
	public LaunchMode getLaunchMode() {
		return launchMode;
	}

	/**
	 * Matches the stored text against the enum constant names with valueOf, which is
	 * case-sensitive: "Attach" selects Attach, while "attach" or an unknown name throws, is logged
	 * and falls back to BW, as does a failed read.
	 */
	private void setLaunchMode() {
		String mode;
		try {
			mode = lConfig.getAttribute("com.branerix.ln.studio.ATTR_LAUNCH_MODE", LaunchMode.BW.name());
			launchMode = LaunchMode.valueOf(mode);
		} catch (Exception ex) {
			LNStudioCommonCorePlugin.log(LNStudioCommonCorePlugin.newErrorStatus("Exception reading LaunchMode string", ex));
			launchMode = LaunchMode.BW;
		}		
	}

	/**
	 * @return Returns the AttachPort.
	 */
	public int getAttachPort() {
		return attachPort;
	}
	
	/**
	 * An absent attribute yields 0; a failed read is logged and also leaves 0.
	 */
	private void setAttachPort () {
		try {
			attachPort = lConfig.getAttribute("com.branerix.ln.studio.ATTR_ATTACH_PORT", 0);
		} catch (CoreException ce) {
			LNStudioCommonCorePlugin.log(LNStudioCommonCorePlugin.newErrorStatus("Exception reading AttachPort number", ce));
		}
	}

	/**
	 * The five detail readers run only when profiling is enabled; otherwise the profile fields
	 * keep their initial false or empty values. A failed read of the flag counts as disabled.
	 */
	private void setProfileMode() {
		
		boolean profileMode = false;
	
		try {
			profileMode = lConfig.getAttribute(LaunchConstants.ATTR_ENABLE_PROFILE, false);
			isProfileMode = profileMode;
		} catch (CoreException ce) {
			LNStudioCommonCorePlugin.log(LNStudioCommonCorePlugin.newErrorStatus("Exception reading profile mode", ce));
		}

		if (profileMode) {
			setProfileSort();
			setProfileFilter();
			setProfileServerDir();
			setProfileClientDir();
			setProfileDefaultBrowser();
		} else {
			profileSort = false;
		}
	}
	
	/**
	 * @return Returns the isProfileMode.
	 */
	public boolean getProfileMode() {
		return isProfileMode;
	}	

	private void setProfileSort() {

		boolean profileSort = false;
	
		try {
			profileSort = lConfig.getAttribute(LaunchConstants.ATTR_PROFILE_SORT, false);
			this.profileSort = profileSort;
		} catch (CoreException ce) {
			LNStudioCommonCorePlugin.log(LNStudioCommonCorePlugin.newErrorStatus("Exception reading profile settings", ce));
		}
	}
	
	/**
	 * @return Returns the profileSort.
	 */
	public boolean getProfileSort() {
		return profileSort;
	}	

	/**
	 * Two-step read: the boolean filter flag gates the text attribute. The text is stored only
	 * when the flag is true and its read succeeds; otherwise the field stays empty.
	 */
	private void setProfileFilter() {

		boolean profileFilter = false;
		String txtProfileFilter = "";
	
		try {
			profileFilter = lConfig.getAttribute(LaunchConstants.ATTR_PROFILE_FILTER, false);
		} catch (CoreException ce) {
			LNStudioCommonCorePlugin.log(LNStudioCommonCorePlugin.newErrorStatus("Exception reading profile settings", ce));
		}

		if (profileFilter) {
			try {
				txtProfileFilter = lConfig.getAttribute(LaunchConstants.ATTR_PROFILE_TXT_FILTER, "");
				this.txtProfileFilter = txtProfileFilter;
			} catch (CoreException ce) {
				LNStudioCommonCorePlugin.log(LNStudioCommonCorePlugin.newErrorStatus("Exception reading profile settings", ce));
			}
		}
	}
	
	/**
	 * @return Returns the profileFilter.
	 */
	public String getProfileFilter() {
		return txtProfileFilter;
	}	

	/**
	 * Same flag-then-text pattern as setProfileFilter, applied to the server directory.
	 */
	private void setProfileServerDir() {
		boolean profileServerDir = false;
		String txtProfileServerDir = "";
	
		try {
			profileServerDir = lConfig.getAttribute(LaunchConstants.ATTR_PROFILE_SDIR, false);
		} catch (CoreException ce) {
			LNStudioCommonCorePlugin.log(LNStudioCommonCorePlugin.newErrorStatus("Exception reading profile settings", ce));
		}

		if (profileServerDir) {
			try {
				txtProfileServerDir = lConfig.getAttribute(LaunchConstants.ATTR_PROFILE_TXT_SDIR, "");
				this.txtProfileServerDir = txtProfileServerDir;
			} catch (CoreException ce) {
				LNStudioCommonCorePlugin.log(LNStudioCommonCorePlugin.newErrorStatus("Exception reading profile settings", ce));
			}
		}
	}
	
	/**
	 * @return Returns the profileServerDir.
	 */
	public String getProfileServerDir() {
		return txtProfileServerDir;
	}	

	/**
	 * Same flag-then-text pattern again, for the client directory.
	 */
	private void setProfileClientDir() {
		boolean profileClientDir = false;
		String txtProfileClientDir = "";
	
		try {
			profileClientDir = lConfig.getAttribute(LaunchConstants.ATTR_PROFILE_CDIR, false);
		} catch (CoreException ce) {
			LNStudioCommonCorePlugin.log(LNStudioCommonCorePlugin.newErrorStatus("Exception reading profile settings", ce));
		}

		if (profileClientDir) {
			try {
				txtProfileClientDir = lConfig.getAttribute(LaunchConstants.ATTR_PROFILE_TXT_CDIR, "");
				this.txtProfileClientDir = txtProfileClientDir;
			} catch (CoreException ce) {
				LNStudioCommonCorePlugin.log(LNStudioCommonCorePlugin.newErrorStatus("Exception reading profile settings", ce));
			}
		}		
	}
	
	/**
	 * @return Returns the profileClientDir.
	 */
	public String getProfileClientDir() {
		return txtProfileClientDir;
	}	

	private void setProfileDefaultBrowser() {

		boolean profileDefaultBrowser = false;
	
		try {
			profileDefaultBrowser = lConfig.getAttribute(LaunchConstants.ATTR_PROFILE_DEFAULT_BROWSER, false);
			this.profileDefaultBrowser = profileDefaultBrowser;
		} catch (CoreException ce) {
			LNStudioCommonCorePlugin.log(LNStudioCommonCorePlugin.newErrorStatus("Exception reading profile settings", ce));
		}
	}
	
	/**
	 * @return Returns the profileDefaultBrowser.
	 */
	public boolean getProfileDefaultBrowser() {
		return profileDefaultBrowser;
	}	
	
	/**
	 * An empty or unreadable task name leaves aProject null. Otherwise the workspace root returns
	 * a handle, which may refer to a project that does not exist.
	 */
	private void setProject() {
		String projectName = null;
        
		try {
			projectName = lConfig.getAttribute("com.branerix.ln.studio.ATTR_TASK", "");
		} catch (CoreException ce) {
			LNStudioCommonCorePlugin.log(LNStudioCommonCorePlugin.newErrorStatus("Exception reading run configuration", ce));
			return;
		}

		if (projectName.length() > 0) {
			aProject = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
		}
	}
	
	/**
	 * @return Returns the project.
	 */
	public IProject getProject() {
		return aProject;
	}
	
	public void setListLaunchSessions() {
		String sessionName = null;
        
		try {
			sessionName = lConfig.getAttribute("com.branerix.ln.studio.ATTR_SESSION", "");
		} catch (CoreException ce) {
			LNStudioCommonCorePlugin.log(LNStudioCommonCorePlugin.newErrorStatus("Exception reading run configuration", ce));
			return;
		}
		
		// equalsIgnoreCase against the empty string works here simply as an emptiness test.
		if (!sessionName.equalsIgnoreCase("")) {
			listLaunchSessions.add(sessionName);
		}
	}
	
	/**
	 * @return Returns the listLaunchSessions.
	 */
	public List<String> getListLaunchSessions() {
		return listLaunchSessions;
	}

	/**
	 * @return Returns the docLaunchVariables.
	 */
	public Document getDocLaunchVariables() {
		return docLaunchVariables;
	}

	/**
	 *Setting a Document from the existing Launch variables
	 */
	public void setDocumentLaunchVariables () {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = null;
		String varNames[];
		
		try {
			docBuilder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e1) {
			LNStudioCommonCorePlugin.log(e1);
		}
		
		Document docLaunchVariables = docBuilder.newDocument();	
		Element root = docLaunchVariables.createElement("root");
		docLaunchVariables.appendChild(root);
		// Stored before the variables are read, so callers get at least an empty root element when
		// the map is absent, empty or unreadable.
		this.docLaunchVariables = docLaunchVariables;

		Map m = null;

		try {
			m = lConfig.getAttribute(ILaunchManager.ATTR_ENVIRONMENT_VARIABLES, (Map) null);
		} catch (CoreException e) {
			LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", IStatus.ERROR, "Error reading configuration", e));
		}
		if (m != null && !m.isEmpty()) {
			// Keys are copied into an array for indexed access; elements follow the map's key-set
			// order and values are cast to String.
			varNames = (String[]) m.keySet().toArray(new String[m.size()]);
			for (int i=0;i<m.size();i++) {
				Element envVar = docLaunchVariables.createElement("EnvironmentVariable");
				root.appendChild(envVar);

				Element nameElement = docLaunchVariables.createElement("Name");
				envVar.appendChild(nameElement);
				Node nameNode = docLaunchVariables.createTextNode(varNames[i]);
				nameElement.appendChild(nameNode);
				
				Element valueElement = docLaunchVariables.createElement("Value");
				envVar.appendChild(valueElement);
				Node valueNode = docLaunchVariables.createTextNode((String) m.get(varNames[i]));
				valueElement.appendChild(valueNode);
			}
		}
	}	
}
