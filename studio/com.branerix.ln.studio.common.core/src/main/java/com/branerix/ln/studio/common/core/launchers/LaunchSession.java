/*
 * Carries the parameters of one session launch and starts that session in a background Job.
 * launch() first requires an existing project and an active debug events listener in the core
 * plug-in. Depending on debugMode, the job then registers either a FourglDebugTarget wrapping a
 * FourglProcess or a bare FourglProcess with the ILaunch. Finally it asks a runtime created for
 * the project to launch the session, and the sessionID assigned at construction goes both to the
 * process and to the runtime.
 */
package com.branerix.ln.studio.common.core.launchers;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.bseruntime.BseRuntimeFactory;
import com.branerix.ln.studio.common.core.bseruntime.IBseRuntime;
import com.branerix.ln.studio.common.core.debug.model.FourglDebugTarget;
import com.branerix.ln.studio.common.core.debug.model.FourglProcess;
import com.branerix.ln.studio.common.core.debug.model.IFourglDebugTarget;
import com.branerix.ln.studio.common.core.debug.model.IFourglProcess;

import java.util.UUID;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.debug.core.ILaunch;

/**
 * Class LaunchSession
 */
public class LaunchSession
{

    protected ILaunch launch = null;
    protected IProject project = null;
	protected String sessionCode = "";
	protected int companyNumber = -1;
	protected boolean debugMode = false;
	protected boolean profileMode = false;
	protected boolean profileSort = false;
	protected boolean profileDefaultBrowser = false;
	protected String profileFilter = "";
	protected String profileServerDir ="";
	protected String profileClientDir = "";
	protected String sessionID = "0";
    
	/**
	 * LaunchSession constructor
	 * @param launch
	 * @param project 
	 * @param sessionCode
	 * @param companyNumber
	 * @param debugMode
	 * @param profileMode
	 * @param profileSort
	 * @param profileFilter
	 * @param profileServerDir
	 * @param profileClientDir
	 * @param profileDefaultBrowser
	 */
	public LaunchSession(ILaunch launch, IProject project, String sessionCode, int companyNumber,  boolean debugMode, boolean profileMode, boolean profileSort, String profileFilter, String profileServerDir, String profileClientDir, boolean profileDefaultBrowser)
    {
        this.launch = launch;
        this.project = project;
		this.sessionCode = sessionCode;
		this.companyNumber = companyNumber;
		// A new random UUID per instance, so two sessions built from the same settings still get
		// distinct IDs.
		this.sessionID = UUID.randomUUID().toString();
		this.debugMode = debugMode;
		this.profileMode = profileMode;
		this.profileSort = profileSort;
		this.profileFilter = profileFilter;
		this.profileServerDir = profileServerDir;
		this.profileClientDir = profileClientDir;
		this.profileDefaultBrowser = profileDefaultBrowser;
    }
	
    /**
	 * Returns the corresponding IProject
	 * @return project
	 */
	
    protected IProject getProject(){
    	return project ;
    }
    
    /**
     * Launches the session
     * @param buildFirst
     * @throws CoreException
     */
    public void launch(final boolean buildFirst) throws CoreException  {
    	// Checked before scheduling, so the caller gets this error synchronously rather than
    	// through a job status.
    	if (project == null || !project.exists()) {
			throw new CoreException(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, Messages.getString("LaunchSession.FailureProjectUnknown"), null));
    	}

    	if (LNStudioCommonCorePlugin.getDefault().hasDebugEventsListener()) {
            // Failures inside the job are logged and returned as the job's result status rather
            // than thrown, since launch() has already returned by then.
            Job job = new Job("Launching "+sessionCode) {
    	        protected IStatus run(IProgressMonitor monitor) {
    	             try
                     {
    	            	if (debugMode) {	
    	            		debugSession();
    	            	} else {
                    		runSession();	
    	            	}                    	
                    }
                    catch (CoreException e)
                    {
                        LNStudioCommonCorePlugin.log(e.getStatus());
                        return e.getStatus();
                    }
    	            return Status.OK_STATUS;
    	        }
    	    };
    	    // The workspace-root rule conflicts with every resource rule, so with buildFirst the
    	    // job waits until no build or other resource job holds a rule. It is also delayed by
    	    // 500 ms.
    	    if (buildFirst) {
    	        job.setRule(ResourcesPlugin.getWorkspace().getRoot());
    	    }
    	    job.schedule(buildFirst ? 500 : 0);
    
    	} else {
    		// The listener's recorded error, if any, becomes the cause of the reported status.
    		Exception debugError = LNStudioCommonCorePlugin.getDefault().getDebugEventsListenerError();
    		throw new CoreException(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, Messages.getString("LaunchSession.FailureListenerNotActive"),debugError));
    	}
	}

	/**
	 * Starts a session
	 * @throws CoreException
	 */
	protected void start () 
				throws CoreException
	{
		
		// A runtime is created on each call and receives every stored setting together with
		// sessionID.
		IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(project);
			bseRuntime.launchSession(sessionID,  sessionCode, companyNumber, debugMode, profileMode,profileSort, profileFilter, profileServerDir, profileClientDir, profileDefaultBrowser, null, project );	 	
	}
	
	private void runSession () throws CoreException
	{
		IFourglProcess proc = null;
		
		if (!sessionID.equals("0"))
		{
			proc = new FourglProcess(launch, sessionCode, sessionID, project);
			// The process is added to the launch before start(), so a failed start can mark it
			// terminated before the exception propagates.
			launch.addProcess(proc);
		} else {
			LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, Messages.getString("LaunchSession.LaunchFailed"), null));
		}
		
		try {
			start();
		} catch (CoreException e) {
			proc.terminated();
			throw e;
		}
	}
	
	private void debugSession () throws CoreException
	{
		IFourglDebugTarget target = null;
		
		if (!sessionID.equals("0"))
		{
			IFourglProcess process = new FourglProcess(launch, sessionCode, sessionID, project);
			target = new FourglDebugTarget(process);
			// Registered before start() for the same reason: on failure the target is marked
			// terminated.
			launch.addDebugTarget(target);
			try {
				start();					
			} catch (CoreException e) {
				target.terminated();
				throw e;
			}
		} else {
			LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, Messages.getString("LaunchSession.DebugFailed"), null));
		}
	}

}
