/*
 * Asks an already attached Web UI to start a session for a project, and registers that session in
 * the Eclipse launch first. The constructor stores every launch setting and creates a random
 * session ID. launch() adds either a debug target or a plain process to the ILaunch, then fetches
 * the Web UI URI over the runtime connection. It then sends a positional "runprogram" request over
 * the communication channel. A missing reply, an unsuccessful reply or a sending failure each ends
 * as a CoreException.
 */
package com.branerix.ln.studio.apps.core.launchers;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.bseruntime.proxies.GetURIForWebTop;
import com.branerix.ln.studio.common.core.debug.model.FourglDebugTarget;
import com.branerix.ln.studio.common.core.debug.model.FourglProcess;
import com.branerix.ln.studio.common.core.debug.model.IFourglDebugTarget;
import com.branerix.ln.studio.common.core.debug.model.IFourglProcess;
import com.branerix.ln.studio.common.core.launchers.LaunchMode;
import com.branerix.ln.studio.common.core.launchers.communication.CommunicationChannel;
import com.branerix.ln.studio.common.core.launchers.communication.ReplyMessage;
import com.branerix.ln.studio.common.core.launchers.communication.ReplyMessage.InnerMessage;
import com.branerix.ln.studio.common.core.launchers.communication.ReplyMessage.MessageLevel;
import com.branerix.ln.studio.common.core.launchers.communication.RequestMessage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectServer;

import java.util.UUID;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IProcess;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class LaunchSessionInAttachedWebUI {

	private static final String ERROR_UNSUCCESSFUL_REPLY = "An unsuccessful reply was received on the request to start a session in Web UI"; //$NON-NLS-1$
	private static final String ERROR_NO_REPLY = "No reply was received on the request to start a session in Web UI"; //$NON-NLS-1$
	private static final String ERROR_REQUEST_NOT_SENT = "Request to start session could not be sent to Web UI"; //$NON-NLS-1$

	private String sessionCode = ""; //$NON-NLS-1$
	/**
	 * "0" means no session ID; addProcess and addDebugTarget check for it, and the constructor
	 * replaces it with a UUID.
	 */
	private String sessionID = "0"; //$NON-NLS-1$
	private String application = ""; //$NON-NLS-1$
	private String taskName;
	private String taskLabel;
	private String baseVersion;
	private String taskContext;
	private IProject project;
	private int companyNumber;
	private boolean profileMode;
	private boolean profileSort;
	private String profileFilter;
	private String profileServerDir;
	private String profileClientDir;
	private boolean profileDefaultBrowser;
	private boolean debugMode;
	private String runTimeAddress;
	
	private ILaunch launch;
	private CommunicationChannel channel;

	
	public LaunchSessionInAttachedWebUI(ILaunch aLaunch, IProject aProject, String taskName, String taskLabel, String baseVersion, String taskContext, String application,
			String sessionCode, int companyNumber, boolean profileMode, boolean profileSort, String profileFilter, String profileServerDir, String profileClientDir,
			boolean profileDefaultBrowser, boolean debugMode, String runTimeAddress, CommunicationChannel channelToWebUI) {
		super();
		setLaunch(aLaunch);
		setProject(aProject);
		// Each instance gets its own UUID string, which is later sent as the sixteenth request
		// argument and used as the process ID.
		setSessionID();
		setTaskName(taskName);
		setTaskLabel(taskLabel);
		setBaseVersion(baseVersion);
		setTaskContext(taskContext);
		setApplication(application);
		setSessionCode(sessionCode);
		setCompanyNumber(companyNumber);
		setProfileMode(profileMode);
		setProfileSort(profileSort);
		setProfileFilter(profileFilter);
		setProfileServerDir(profileServerDir);
		setProfileClientDir(profileClientDir);
		setProfileDefaultBrowser(profileDefaultBrowser);
		setDebugMode(debugMode);
		setRunTimeAddress(runTimeAddress);
		// No setter exists for the channel, and launch() uses it without a null check, so the
		// caller must supply a live channel.
		this.channel = channelToWebUI;
	}

	public void launch() throws CoreException {
		// The session is registered before anything is sent, so a later failure in the URI lookup
		// or the request leaves the process or debug target in the launch.
		if (isDebugMode()) {
			addDebugTarget(LaunchMode.Attach);
		} else {
			addProcess(LaunchMode.Attach);
		}
				
		RequestMessage request = new RequestMessage();
		request.setBackend("erp");
		// Arguments are read by position, so inserting or reordering one shifts every later value.
		// A blank task context, filter or directory arrives through its getter as "empty".
		// Booleans become "true" or "false", and company number 100 becomes "100".
		request.setCommand("runprogram", new String[] {
				"ttidesesstart", 
				getSessionCode(), 
				getTaskName(), 
				getTaskLabel(), 
				getBaseVersion(), 
				getTaskContext(), 
				String.valueOf(getCompanyNumber()),
				String.valueOf(getProfileMode()), 
				String.valueOf(getProfileSort()), 
				getProfileFilter(), 
				getProfileServerDir(), 
				getProfileClientDir(), 
				"true", 
				String.valueOf(getProfileDefaultBrowser()), 
				String.valueOf(isDebugMode()), 
				getSessionID(),
				ProjectServer.getDebugConnectionEventAddress(ProjectProperties.instance(getProject()))}); 
		 // getURIForWebTop is called outside the try below, so its CoreException reaches the
		 // caller as is, and no request is sent.
		 request.addParameter("jca.debug.uri", getURIForWebTop()); 
		 request.addParameter("fromStudio", "true");
		 
		// The CoreExceptions thrown by handleNoReply and handleUnsuccessfulReply inside this block
		// are caught below, and handleException throws them again unchanged. Any other exception
		// is wrapped.
		try 
		{
			ReplyMessage reply = channel.sendMessage(request);
			if (reply == null)
			{			
			    handleNoReply();
			} 
			else
			{
				if (!reply.isSuccess())
				{
				    handleUnsuccessfulReply(reply);
				}
			}
		} 
		catch (Exception ex)
		{
		    handleException(ex);
		}
	}

	/**
	 * Builds a FourglProcess from the session code, session ID and project, and adds it to the
	 * launch. When the ID is still "0" it only logs the LaunchFailed message.
	 */
	protected void addProcess(LaunchMode launchMode) {
		IFourglProcess proc = null;
		if (!getSessionID().equals("0")) { //$NON-NLS-1$
			proc = new FourglProcess(getLaunch(), getSessionCode(), getSessionID(), getProject());
			proc.setLaunchMode(launchMode);
			getLaunch().addProcess((IProcess) proc);
		} else {
			FourglstudioProxyPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.proxy", 0, Messages.getString("LaunchSession.LaunchFailed"), null));
		}
	}

	/**
	 * The process is wrapped in a FourglDebugTarget and only the target is added to the launch.
	 * The "0" case here returns without logging.
	 */
	protected void addDebugTarget(LaunchMode launchMode) {
		IFourglDebugTarget target = null;
		if (!getSessionID().equals("0")) { //$NON-NLS-1$
			IFourglProcess process = new FourglProcess(getLaunch(), getSessionCode(), getSessionID(), getProject());
			process.setLaunchMode(launchMode);
			FourglDebugTarget debugTarget = new FourglDebugTarget(process);
			getLaunch().addDebugTarget(debugTarget);
		}
	}

	/**
	 * Runs GetURIForWebTop against the BDE manager for the runtime address, with tracing off, and
	 * returns the text of the first "uri" element. Without such an element, item(0) gives null and
	 * the URI stays "".
	 */
	protected String getURIForWebTop() throws CoreException {
	    String webTopURI = "";
	    Node nodeUri = null;
	    GetURIForWebTop getURI = new GetURIForWebTop();
	    getURI.setRuntimeAddress(getRunTimeAddress());
	    getURI.setTrace("false");
	    try {
	    	BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(getRunTimeAddress());
	    	getURI.setBdeManager(bdeManager, null);
	    	ResponseMessage rspMessage = getURI.execute();
			Document uriDoc = rspMessage.getResponseMessageDataAreaAsDocument();
			nodeUri = uriDoc.getElementsByTagName("uri").item(0);
			if (nodeUri != null) {
			    // An empty "uri" element has no first child; the resulting exception is caught
			    // below like any other failure.
			    webTopURI = nodeUri.getFirstChild().getNodeValue();
			}
			// This CoreException is thrown inside the try, so the catch below logs it again and
			// wraps it. The caller then sees the message naming the connection point, with this
			// status as the cause.
			if (webTopURI.trim().equalsIgnoreCase("")) {
		    	IStatus errorStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.proxy", 0, "Web UI URI is empty.", null);	    	
		    	FourglstudioProxyPlugin.log(errorStatus);
		    	throw new CoreException(errorStatus);					
			}
		    return webTopURI;
	    }
	    catch (Exception e) {
	    	IStatus errorStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.proxy", 0, 
	    			"Unable to determine the Web UI URI. Probably the connection parameters for Connection Point " 
	    			+ getRunTimeAddress() 
	    			+ " are not correct.", e);	    	
	    	FourglstudioProxyPlugin.log(errorStatus);
	    	throw new CoreException(errorStatus);	    	
	    }
	}

	public int getCompanyNumber() {
		return companyNumber;
	}

	public void setCompanyNumber(int companyNumber) {
		this.companyNumber = companyNumber;
	}

	public boolean getProfileMode() {
		return profileMode;
	}

	public void setProfileMode(boolean profileMode) {
		this.profileMode = profileMode;
	}

	public boolean getProfileSort() {
		return profileSort;
	}

	public void setProfileSort(boolean profileSort) {
		this.profileSort = profileSort;
	}

	/**
	 * "" is sent as "empty" so the positional request keeps a value in this slot.
	 * getProfileServerDir, getProfileClientDir and getTaskContext do the same. A null field throws
	 * a NullPointerException here.
	 */
	public String getProfileFilter() {
		if (profileFilter.equalsIgnoreCase("")) {
			return "empty";
		}
		return profileFilter;
	}

	public void setProfileFilter(String profileFilter) {
		this.profileFilter = profileFilter;
	}

	public String getProfileServerDir() {
		if (profileServerDir.equalsIgnoreCase("")) {
			return "empty";
		}
		return profileServerDir;
	}

	public void setProfileServerDir(String profileServerDir) {
		this.profileServerDir = profileServerDir;
	}

	public String getProfileClientDir() {
		if (profileClientDir.equalsIgnoreCase("")) {
			return "empty";
		}
		return profileClientDir;
	}

	public void setProfileClientDir(String profileClientDir) {
		this.profileClientDir = profileClientDir;
	}

	public boolean getProfileDefaultBrowser() {
		return profileDefaultBrowser;
	}

	public void setProfileDefaultBrowser(boolean profileDefaultBrowser) {
		this.profileDefaultBrowser = profileDefaultBrowser;
	}

	public String getSessionCode() {
		return sessionCode;
	}
	
	public void setSessionCode(String sessionCode) {
		this.sessionCode = sessionCode;
	}
	
	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskLabel() {
		return taskLabel;
	}

	public void setTaskLabel(String taskLabel) {
		this.taskLabel = taskLabel;
	}

	public String getBaseVersion() {
		return baseVersion;
	}

	public void setBaseVersion(String baseVersion) {
		this.baseVersion = baseVersion;
	}

	public String getTaskContext() {
		if (taskContext.equalsIgnoreCase("")) {
			return "empty";
		}
		return taskContext;
	}

	public void setTaskContext(String taskContext) {
		this.taskContext = taskContext;
	}

	public String getApplication() {
		return application;
	}
	
	public void setApplication(String application) {
		this.application = application;
	}
	
	private ILaunch getLaunch() {
		return launch;
	}

	public void setProject(IProject aProject) {
		this.project = aProject;
	}

	public IProject getProject() {
		return project;
	}

	private void setLaunch(ILaunch aLaunch) {
		this.launch = aLaunch;
	}

	public boolean isDebugMode() {
		return debugMode;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void setRunTimeAddress(String rtAddress) {
		this.runTimeAddress = rtAddress;
	}

	public String getRunTimeAddress() {
		return this.runTimeAddress;
	}

	/**
	 * Called only from the constructor, so the session ID stays fixed for the life of the object.
	 */
	private void setSessionID() {
		this.sessionID = UUID.randomUUID().toString();
	}
	
	protected String getSessionID() {
		return this.sessionID;
	}
	
    /**
     * Rethrows CoreExceptions as they are, so statuses built by handleNoReply and
     * handleUnsuccessfulReply are kept. Anything else is wrapped with ERROR_REQUEST_NOT_SENT and
     * the original as the cause.
     */
    private void handleException(Exception ex) throws CoreException 
    {
        if (ex instanceof CoreException)
        {
            throw (CoreException)ex;
        } 
        else
        {
            IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", ERROR_REQUEST_NOT_SENT, ex); 
            throw new CoreException(status);
        }
    }

    private void handleNoReply() throws CoreException 
    {
        IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", ERROR_NO_REPLY); 
        throw new CoreException(status);
    }

    /**
     * With an inner message, builds a MultiStatus whose children are the summary and then each
     * detail, all at the severity mapped from the message level. MultiStatus takes the highest
     * child severity. Without one, a plain ERROR status is used. Either way the method always
     * throws.
     */
    private void handleUnsuccessfulReply(ReplyMessage reply) throws CoreException 
    {
        IStatus result;
        InnerMessage innerMessage = reply.getInnerMessage();
        if (innerMessage != null)
        {
            result = new MultiStatus("com.branerix.ln.studio.apps.core", 0, ERROR_UNSUCCESSFUL_REPLY, null);
                    
            int severity = getSeverity(innerMessage.getLevel());
            String summary = innerMessage.getSummary();
            ((MultiStatus)result).add(new Status(severity, "com.branerix.ln.studio.apps.core", summary));
            
            for (String detail : innerMessage.getDetails())
            {
                ((MultiStatus)result).add(new Status(severity, "com.branerix.ln.studio.apps.core", detail));
            }
            // Informational replies are logged before the throw. For example, an INFO summary with
            // two details logs one status with three INFO children and still throws.
            if ((severity == IStatus.INFO) || (severity == IStatus.OK))
            {
                FourglstudioCorePlugin.log(result);
            }
        }
        else
        {
            result = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core", ERROR_UNSUCCESSFUL_REPLY); 
        }
        
        throw new CoreException(result);
    }
    
    /**
     * A null level, or a level outside the three cases, maps to INFO.
     */
    private int getSeverity(MessageLevel level) 
    {
        if (level != null)
        {
            switch (level)
            {
            case INFO:
                return IStatus.INFO;
            case WARNING:
                return IStatus.WARNING;
            case ERROR:
                return IStatus.ERROR;
            }
        }
        
        return IStatus.INFO;
    }
    
}
