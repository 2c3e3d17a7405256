/*
 * Runs a test scenario as an Eclipse debug launch. When the project has no related software
 * projects, a utility runs the whole scenario. Otherwise this class runs each regression test
 * itself against a runtime built from the integrated related projects, after the tests' types
 * decide which resources to open: a BDE manager, a BDE event listener, a DAO. Each test gets a
 * fresh session ID, its own process or debug target in the launch, and its XML response goes into
 * a combined XML element and an HTML report. executeTest starts a session and polls the volatile
 * testResponse field, which a debug-event listener fills when that session's terminate event
 * arrives.
 */
package com.branerix.ln.studio.intg.test.launchers;

import com.branerix.erpln.jca.bdeclient.BdeEventReceiver;
import com.branerix.erpln.jca.bdeclient.JcaBdeResultException;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.ln.studio.common.core.BinBase64;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.bseruntime.IBseRuntime;
import com.branerix.ln.studio.common.core.debug.events.FourglDebugEventsHandler;
import com.branerix.ln.studio.common.core.debug.events.IDebugEvent;
import com.branerix.ln.studio.common.core.debug.events.IFourglDebugEventsHandlerListener;
import com.branerix.ln.studio.common.core.debug.model.FourglDebugTarget;
import com.branerix.ln.studio.common.core.debug.model.FourglProcess;
import com.branerix.ln.studio.common.core.debug.model.IFourglProcess;
import com.branerix.ln.studio.common.core.debug.proxies.events.ProcessTerminateEvent;
import com.branerix.ln.studio.common.core.launchers.LaunchSession;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.test.RegressionTest;
import com.branerix.ln.studio.intg.core.model.test.ResultDT;
import com.branerix.ln.studio.intg.core.model.test.ScenarioResult;
import com.branerix.ln.studio.intg.core.model.test.TestFactory;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;
import com.branerix.ln.studio.intg.core.model.types.TestTypeDT;
import com.branerix.ln.studio.intg.core.model.types.VisibilityDT;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.test.TestPlugin;
import com.branerix.ln.studio.intg.test.util.JCADAO;
import com.branerix.ln.studio.intg.test.util.NiceW3CDOMWriter;
import com.branerix.ln.studio.intg.test.util.TestUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IMarkerDelta;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IMemoryBlock;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.IStreamsProxy;
import org.eclipse.debug.core.model.IThread;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the launch, project, sessionID, companyNumber, debug and profile fields it inherits from
 * LaunchSession, and writes project and sessionID.
 */
public class LaunchIntegrationTestScenario extends LaunchSession {

    /**
     * Name of the session program launched for every regression test; it is also the prefix of
     * each per-test process label.
     */
    private static final String RUN_INTEGRATION_TEST_SESSION = "tlbct3232m000";
    
    /**
     * Scenario being run; its regression tests are run in list order, and its result list and
     * resource are updated at the end of the run.
     */
    private TestScenario testScenario;
    
    /**
     * Placeholder process that lets the launch finish: it has no streams, no attributes and always
     * reports exit value 0. Terminating it only sets a flag and fires a TERMINATE debug event.
     */
    private class DummyProcess implements IProcess {
        private boolean terminated = false;

        @Override
        public String getLabel() {
            return TestPlugin.getResourceString("LaunchScenario.DummyProcessName");
        }

        public void setAttribute(String key, String value) {
        }

        public String getAttribute(String key) {
            return null;
        }

        public int getExitValue() throws DebugException {
            return 0;
        }

        @SuppressWarnings("unchecked")
        public Object getAdapter(Class adapter) {
            return null;
        }

        @Override
        public boolean canTerminate() {
            // Terminable once only; after terminate() this returns false.
            return !terminated;
        }

        @Override
        public boolean isTerminated() {
            return terminated;
        }

        @Override
        public void terminate() throws DebugException {
            terminated  = true;

            // The event goes through the debug plugin, so every registered debug event listener
            // learns that this process has ended.
            DebugPlugin.getDefault().fireDebugEventSet(new DebugEvent[] { new DebugEvent(this, DebugEvent.TERMINATE) });
        }

        @Override
        public ILaunch getLaunch() {
            return launch;
        }

        public IStreamsProxy getStreamsProxy() {
            return null;
        }
    }

    /**
     * Debug-mode counterpart of DummyProcess: a target with no threads and no breakpoint, suspend,
     * resume, disconnect or memory support. Its name, launch and termination are all delegated to
     * the wrapped process.
     */
    private class DummyTarget implements IDebugTarget {

        private IProcess process;

        /**
         * process must not be null, since name, launch and termination calls go straight to it;
         * the assertion only checks this when assertions are enabled.
         */
        public DummyTarget(IProcess process) {
            assert process != null;
            this.process = process;
        }

        public String getModelIdentifier() {
            return "com.branerix.ln.studio.common.core.debug.4gl";
        }

        public IDebugTarget getDebugTarget() {
            return this;
        }

        public boolean canResume() {
            return false;
        }

        public boolean canSuspend() {
            return false;
        }

        public boolean isSuspended() {
            return false;
        }

        public void resume() throws DebugException {

        }

        public void suspend() throws DebugException {

        }

        public void breakpointAdded(IBreakpoint breakpoint) {

        }

        public void breakpointRemoved(IBreakpoint breakpoint, IMarkerDelta delta) {

        }

        public void breakpointChanged(IBreakpoint breakpoint, IMarkerDelta delta) {

        }

        public boolean canDisconnect() {
            return false;
        }

        public void disconnect() throws DebugException {

        }

        public boolean isDisconnected() {
            return false;
        }

        public boolean supportsStorageRetrieval() {
            return false;
        }

        public IMemoryBlock getMemoryBlock(long startAddress, long length) throws DebugException {
            return null;
        }

        public IProcess getProcess() {
            return process;
        }

        public IThread[] getThreads() throws DebugException {
            return new IThread[0];
        }

        public boolean hasThreads() throws DebugException {
            return false;
        }

        public String getName() throws DebugException {
            return process.getLabel();
        }

        public boolean supportsBreakpoint(IBreakpoint breakpoint) {
            return false;
        }

        public ILaunch getLaunch() {
            return process.getLaunch();
        }

        @SuppressWarnings("unchecked")
        public Object getAdapter(Class adapter) {
            return null;
        }

        public boolean canTerminate() {
            return process.canTerminate();
        }

        public boolean isTerminated() {
            return process.isTerminated();
        }

        /**
         * Terminating the target terminates the wrapped process, which fires the TERMINATE event.
         */
        public void terminate() throws DebugException {
            process.terminate();
        }
    }

    // Stores the result of the regression test, which is handled in the launch listener method.
    private volatile Element testResponse = null;
    /**
     * Parent progress monitor from the constructor; it may be null, which is why launch() checks
     * it before calling done().
     */
    private IProgressMonitor monitor;

	/**
     * Creates a launcher for the given test scenario.
     * 
     * @param launch
     * @param project IProject containing the test scenario.
     * @param testScenario Test scenario to execute.
     * @param monitor
     */
    public LaunchIntegrationTestScenario(
    		ILaunch launch,
            IProject project, 
            TestScenario testScenario,
            int companyNumber,
            boolean debugMode,
            IProgressMonitor monitor, 
            boolean profileMode, 
            boolean profileSort,
            String profileFilter,
            String profileServerDir,
            String profileClientDir,
            boolean profileDefaultBrowser) {
        // The scenario name is used as the session name, so testScenario must not be null here.
        super(launch, project, testScenario.getName(), companyNumber, debugMode, profileMode, profileSort, profileFilter, profileServerDir, profileClientDir, profileDefaultBrowser);

        this.project = project;
        this.testScenario = testScenario;
        this.monitor = monitor;
    }

    /**
     * Executes the test scenario.
     * @throws CoreException Unable to launch resource.
     */
    public void launch() throws CoreException {
        ProjectProperties projectProperties;
        List<RelatedSoftwareProject> relatedSoftwareProjects;

        // Ensure the resource project exists.
        if (project == null || !project.exists()) {
            throw new CoreException(new Status(
                    IStatus.ERROR,
                    "com.branerix.ln.studio.intg.test",
                    0, 
                    TestPlugin.getResourceString("LaunchScenario.FailureProjectUnknown"),
                    null));
        }

        // Ensure the debug events listener active.
        if (!LNStudioCommonCorePlugin.getDefault().hasDebugEventsListener()) {
            // Error that kept the listener from starting, attached as the status cause; it may be
            // null.
            Exception debugError = LNStudioCommonCorePlugin.getDefault().getDebugEventsListenerError();

            throw new CoreException(new Status(
                    IStatus.ERROR,
                    "com.branerix.ln.studio.common.core",
                    0, 
                    TestPlugin.getResourceString("LaunchScenario.FailureListenerNotActive"),
                    debugError));
        }

        projectProperties = ProjectProperties.instance(project);
        // References are included; an empty list selects the utility path, while any entries make
        // this class run the tests itself.
        relatedSoftwareProjects = projectProperties.getRelatedSoftwareProjectsIncludingReferences();
        if (relatedSoftwareProjects.isEmpty()) {
        	try {
        	    // Runs the whole scenario through TestUtil with a 100-unit child monitor. Only an
        	    // IOException is caught, so any other failure reaches the caller after the finally
        	    // block.
        	    TestUtil.executeTestScenario(testScenario, SubMonitor.convert(monitor, 100), null);
        	    // The result is saved, as the other path saves it.
        	    testScenario.save();
        	}
        	catch (IOException e) {
        	    // A failed save is logged rather than thrown, so the launch still ends normally.
        	    TestPlugin.log(IStatus.ERROR, TestPlugin.getResourceString("LaunchScenario.SaveFailed"), e);
        	}
        	finally {
                // In both branches the launch is terminated if still possible and the monitor
                // finished, even when an exception is propagating.
                if (launch.canTerminate()) {
                    launch.terminate();
                }
                if (monitor != null)
                	monitor.done();
        	}
        }
        else {
            try {
            	// Its CoreExceptions propagate to the caller once the finally block has cleaned
            	// up.
            	executeTestScenario(relatedSoftwareProjects);
            }
            finally {
                if (launch.canTerminate()) {
                    launch.terminate();
                }
                if (monitor != null) {
                    monitor.done();
                }
            }
        }
    }
    
    /**
     * Setup failures are thrown as CoreException. These are a BDE manager, BDE listener or DAO
     * that cannot be created. Failures inside a single test become that test's response element
     * instead, so the loop goes on.
     */
    private void executeTestScenario(List<RelatedSoftwareProject> relatedSoftwareProjects) throws CoreException {
        // response from 4GL side
    	boolean bdeManagerNeeded = false;
        // Connection on 4GL side to listen to BDE events
    	boolean bdeListenerNeeded = false;
        // Connection on 4GL side to BOD Log
    	boolean daoNeeded = false;
    	List<RegressionTest> allTests = testScenario.getRegressionTest();
        // prepare for creating needed resources
        for (Iterator<RegressionTest> iter = allTests.iterator(); iter.hasNext();) {
            RegressionTest test = iter.next();
            // This first pass only decides which resources to open. RECEIVE_EVENT and SEND_EVENT
            // need the DAO; every other type needs the BDE manager, and RECEIVE_BDE_EVENT also
            // needs the listener. Example: one EXECUTE_METHOD test plus one RECEIVE_EVENT test
            // open the manager and the DAO, but no listener.
            if (test.getType().equals(TestTypeDT.RECEIVE_EVENT_LITERAL) || test.getType().equals(TestTypeDT.SEND_EVENT_LITERAL))
            	daoNeeded = true;
            else {
            	bdeManagerNeeded = true;
	            if (test.getType().equals(TestTypeDT.RECEIVE_BDE_EVENT_LITERAL))
	                bdeListenerNeeded = true;
            }
        }
        String mainTaskLabel = TestPlugin.getResourceString("TestScenarioExecuteAction.title", testScenario.getDisplayName());
        // 100 units: 5 for setup, 5 more after the administration step, 80 for the test loop, and
        // the last 10 as two steps of 5 during finalization.
        SubMonitor submonitor = SubMonitor.convert(this.monitor, mainTaskLabel, 100);

        submonitor.subTask(TestPlugin.getResourceString("TestExecuteAction.initialize"));

        BdeManager bdeManager = null;

        // Bring together all integrated projects of related software projects
    	List<RelatedSoftwareProject> integratedProjects = new ArrayList<RelatedSoftwareProject>();
    	// Clones of only the integrated projects are passed to createBseRuntime; non-integrated
    	// related projects play no part in the run.
    	for (RelatedSoftwareProject p : relatedSoftwareProjects)
    		if (p.getIsIntegrated())
    			integratedProjects.add((RelatedSoftwareProject) p.clone());
    	// Instantiate runtime
		IBseRuntime bseRuntime = RelatedSoftwareProject.createBseRuntime(integratedProjects);
		
    	if (bdeManagerNeeded) {
            // Instantiate bde manager
 	        try {
 	            // Records the runtime's repository address in the scenario project's properties
 	            // before the manager is fetched.
 	            ProjectProperties.instance(testScenario.getResource().getProject()).setRunTimeRepositoryAddress(bseRuntime.getRunTimeRepositoryAddress());
 	        	bdeManager = bseRuntime.getRuntimeBdeManager();
 	        } catch (CoreException e) {
 	            throw new CoreException(new Status(
 	                    IStatus.ERROR,
 	                    "com.branerix.ln.studio.intg.test",
 	                    TestPlugin.getResourceString("TestExecuteAction.BDEManagerInitializeFailed"), e));
 	        }
 
            // A null manager is reported with the same message as a thrown failure.
            if (bdeManager == null) {
                throw new CoreException(new Status(
                        IStatus.ERROR,
                        "com.branerix.ln.studio.intg.test",
                        TestPlugin.getResourceString("TestExecuteAction.BDEManagerInitializeFailed")));
            }
    	}
    	
    	TestUtil.ExecuteTestBdeListener bdeListener = null;
        if (bdeListenerNeeded) {
            // Instantiate bde listener
            try {
                // The port comes from TestUtil under a fixed key; any exception while opening the
                // receiver or creating the listener is wrapped in a CoreException.
                int portNumber = TestUtil.portNumberRequest("TestBdeEventConnection");
                BdeEventReceiver receiver = JCAPlugin.getDefault().getBdeEventReceiver(portNumber);
                bdeListener = new TestUtil.ExecuteTestBdeListener(submonitor.newChild(0), receiver);
            } 
            catch (Exception e) {
                throw new CoreException(new Status(
                        IStatus.ERROR,
                        "com.branerix.ln.studio.intg.test",
                        TestPlugin.getResourceString("TestExecuteAction.BDEEventListenerFailed"), e));
            }
        }

        JCADAO dao = null;
        if (daoNeeded) {
            // Instantiate dll manager
            try {
                dao = new JCADAO(bseRuntime.getRunTimeRepositoryAddress());
            } 
            catch (Exception e) {
                // The listener opened just before is closed when the DAO cannot be created, so
                // this failed setup does not leave it open.
                if (bdeListener != null)
                    bdeListener.close();
                throw new CoreException(new Status(
                        IStatus.ERROR,
                        "com.branerix.ln.studio.intg.test",
                        TestPlugin.getResourceString("TestExecuteAction.DLLManagerInitializeFailed"), e));
            }
        }

        // Create result structure
        ScenarioResult result = TestFactory.eINSTANCE.createScenarioResult();
        // The result starts as SUCCESS and any failing test switches it to FAILURE; nothing
        // switches it back.
        result.setExecutionDateNow();
        result.setResult(ResultDT.SUCCESS_LITERAL);

        // resultString holds the header table and regressionResults one row per executed test;
        // they are joined after the loop. Name and description are appended as given.
        StringBuffer resultString = new StringBuffer();
        resultString.append("<html><body><h2>Test Scenario:");
        resultString.append(this.testScenario.getName());
        resultString.append("</h2>");
        resultString.append("<table id='head' cellspacing=10><tbody>");
        resultString.append("<TR><TD>Description:<TD>");
        resultString.append(this.testScenario.getDescription());
        resultString.append("<TR><TD>Executed on:<TD>");
        resultString.append(result.getExecutionDateAsLocalString());
        StringBuffer regressionResults = new StringBuffer();
        regressionResults.append("<h4>Executed Regression Tests</h4><table cellspacing=5><tbody>");
        int number = 0;
        // if it has stopped the test scenario.
        RegressionTest stopAtError = null;
        
        // Root XML element named after the scenario; handleRegressionTestResponse adds each test's
        // response to it, and setAdministration adds its data.
        Element totalXmlResult = TestUtil.createElement(this.testScenario.getName(), null);

        // Substituted into each request document by resolveProperties inside executeTest.
        Dictionary<String, String> properties = TestUtil.getProperties();

        submonitor.worked(5);
        // setAdministration is called with true before the tests and with false after them, and
        // only when a DAO exists.
        if (dao != null)
            TestUtil.setAdministration(this.testScenario, dao, true, totalXmlResult);

        IDebugTarget finalTarget = null;

        // Always create a finalProcess to be terminated at the end to finish the launch.
        final IProcess finalProcess = new DummyProcess();

        // In debug mode the placeholder is wrapped in a DummyTarget; otherwise it is added as a
        // plain process. Either way it is terminated at the end of this method.
        if (this.debugMode) {
            finalTarget = new DummyTarget(finalProcess);
            this.launch.addDebugTarget(finalTarget);
        }
        else {
            this.launch.addProcess(finalProcess);
        }

        submonitor.worked(5);
        SubMonitor loopMonitor = submonitor.newChild(80);
        // Each test gets 100 units of this 80-unit child. Example: 4 tests give 400 units, so each
        // test is worth 20 units of the parent.
        loopMonitor.setWorkRemaining(allTests.size() * 100);

        // loop through all regression tests and execute them
        for (Iterator<RegressionTest> testIterator = allTests.iterator(); testIterator.hasNext();) {
            RegressionTest test = testIterator.next();

            // After a cancel the remaining tests are skipped with continue, not break. The
            // finalize steps still run, and only executed tests appear in the report.
            if (loopMonitor.isCanceled()) {
                continue;
            }
            SubMonitor testMonitor = loopMonitor.newChild(100);

            // Create a new 4gl session for each regressionTest.
            this.sessionID = UUID.randomUUID().toString();

            IDebugTarget target = null;

            // Example: a test named Order1 gives the session name followed by ("Order1").
            String processName = new StringBuilder(RUN_INTEGRATION_TEST_SESSION).append("(\"").append(test.getName()).append("\")").toString();

            // Each test has its own process keyed by the new session ID. In debug mode it is
            // wrapped in a FourglDebugTarget; otherwise it is added as a process.
            IFourglProcess process = new FourglProcess(
            		this.launch,
                    processName,
                    this.sessionID,
                    this.project);
            if (this.debugMode) {
                target = new FourglDebugTarget(process);
                this.launch.addDebugTarget(target);
            }
            else {
                this.launch.addProcess(process);
            }

            testMonitor.subTask(TestPlugin.getResourceString("TestScenarioExecuteAction.executeRegressionTest", test.getName()));

            // Rows are numbered from 1 in execution order; the test description is added in
            // parentheses only when it is non-null and non-empty.
            regressionResults.append("<TR><TD>").append(++number);
            regressionResults.append(".<TD>Test:");
            regressionResults.append("<TD><i><b>");
            regressionResults.append(test.getName());
            regressionResults.append("</b></i>");
            String regTestDescription = test.getDescription();
            if ((regTestDescription != null) && !"".equals(regTestDescription)) {
                regressionResults.append(" (");
                regressionResults.append(regTestDescription);
                regressionResults.append(")");
            }
            Element responseElement = null;
            // A type not listed here leaves responseElement null, and it is passed on as null to
            // handleRegressionTestResponse.
            switch (test.getType().getValue()) {
                case TestTypeDT.EXECUTE_METHOD :
                case TestTypeDT.SEND_BDE_EVENT :
                    try {
                    	// For these two types 5 units are spent first and 85 are given to
                    	// executeTest; after the switch the rest is set to 10.
                    	testMonitor.worked(5);
                    	// Determine if Business Interface needs to be provided
                        BusinessInterfaceDefinition def = test.getReferredBusinessInterfaceDefinition();
                        String name = def.getName();
                    	EModelObject[] biis = ModelType.BII.getEModelObjects(test.getResource().getProject(), true);
                    	for (int i =0;i<biis.length; ++i) {
                    		BusinessInterfaceImplementation impl = (BusinessInterfaceImplementation)biis[i];
                    		BusinessInterfaceDefinition otherDef = impl.getBusinessInterfaceDefinition().getIdref();
                    		if (!(def.equals(otherDef)))
                    			continue;
                    		else {
                    			String businessInterface = null;
                    			if(!(impl.getVisibility() == VisibilityDT.PUBLIC_LITERAL))
                    			     businessInterface = impl.getName();
                    			break;
                    		}
                    	}
                    	
                        // executeTest returns null when the test has no request element or its
                        // upload fails, because those errors are only logged there.
                        responseElement = executeTest(bseRuntime, test, totalXmlResult, regressionResults, properties, testMonitor.newChild(85));
                        
                        // After a subscribe/unsubscribe test, reconnect the BDE manager
                        String subscribe = "SubscribeEvent";
                        String unsubscribe = "UnSubscribeEvent";
                        // After a SubscribeEvent or UnSubscribeEvent test, the BDE manager is
                        // closed and fetched again from the plugin. A null replacement is thrown,
                        // and the catch below turns it into this test's error response.
                        if (test.getReferredMethod().getName().equals(subscribe) || test.getReferredMethod().getName().equals(unsubscribe)) {
                        	bdeManager.closeConnection();
                        	bdeManager = JCAPlugin.getDefault().getBdeManager(bseRuntime.getRunTimeRepositoryAddress());
                        	if (bdeManager == null)
                        		throw new Exception(TestPlugin.getResourceString("TestExecuteAction.BDEManagerInitializeFailed"));
                        }
                    }
                    catch (JcaBdeResultException e) {
                        // The exception carries its own result element, which becomes the response
                        // instead of a generic error element.
                        responseElement = e.getResultElement();
                    }
                    catch (Throwable t) {
                        // Any other throwable, errors included, becomes an error result element,
                        // so the next test still runs.
                        responseElement = TestUtil.createResultElement(t);
                    }
                    break;
                case TestTypeDT.SEND_EVENT :
                    try {
                        // SEND_EVENT tests give 90 units to executeTest.
                        responseElement = executeTest(bseRuntime, test, totalXmlResult, regressionResults, properties, testMonitor.newChild(90));
                    }
                    catch (Throwable t) {
                        responseElement = TestUtil.createResultElement(t);
                    }
                    break;
                case TestTypeDT.RECEIVE_EVENT :
                    // Listen for a BOD via the DAO
                    try {
                        // Waits for a BOD through the DAO, up to the test's timeout.
                        TestUtil.ExecuteTestBodListener listener = new TestUtil.ExecuteTestBodListener(testMonitor.newChild(90), test.getTimeout(), dao);
                        responseElement = listener.listen();
                    }
                    catch (Throwable t) {
                        responseElement = TestUtil.createResultElement(t);
                    }
                    break;
                case TestTypeDT.RECEIVE_BDE_EVENT :
                    // Listen for a BDE event
                    try {
                        // bdeListener is non-null here, because any RECEIVE_BDE_EVENT test made
                        // setup create it.
                        responseElement = bdeListener.listen(test.getTimeout());
                    }
                    catch (Throwable t) {
                        responseElement = TestUtil.createResultElement(t);
                    }
                    break;
            }
            // Whichever branch ran, 10 units are left for handling the result.
            testMonitor.setWorkRemaining(10);

            // Appends the response to the combined XML and the test's row to the report, and
            // returns the test's result.
            ResultDT resultDT = TestUtil.handleRegressionTestResponse(test, responseElement, totalXmlResult, regressionResults);
            if (resultDT == ResultDT.FAILURE_LITERAL) {
                result.setResult(ResultDT.FAILURE_LITERAL);
                // A failure with stop-if-error set ends the loop and is named in the report.
                // Without that flag the remaining tests still run.
                if (test.isStopIfError()) {
                    stopAtError = test;
                    // End loop through all regression tests and execute them.
                    break;
                }
            }

            // Test completed.
            testMonitor.done();
        }

        // The loop's unspent work is dropped; 10 units remain for the two finalize steps.
        submonitor.setWorkRemaining(10);
        submonitor.subTask(TestPlugin.getResourceString("TestExecuteAction.finalize"));
        // Finalizes administration with false, before the XML is stored in a preference keyed by
        // project name, a dot and the scenario id. Example: project P with scenario id S1 gives
        // key P.S1.
        if (dao != null)
            TestUtil.setAdministration(this.testScenario, dao, false, totalXmlResult);

        // Save test results in a preference for later use
        TestPlugin.getDefault().getPreferenceStore().setValue(testScenario.getResource().getProject().getName() + "." + testScenario.getId(), new NiceW3CDOMWriter(totalXmlResult).toString());
        // The overall result reflects every executed test, not only the one that stopped the run.
        if (result.getResult() == ResultDT.FAILURE_LITERAL) {
            resultString.append("<TR><TD>Result: <TD class='failure'>Failure");
        }
        else {
            resultString.append("<TR><TD>Result: <TD>Success");
        }
        // The stop row appears only when a stop-if-error test failed.
        if (stopAtError != null) {
            resultString.append("<TR><TD colspan=2 class='failure'>Stopped because of error on Regression Test ");
            resultString.append(stopAtError.getName());
        }
        // Closes the header table; the closing tags appended after the rows close the test table.
        resultString.append("</tbody></table>");
        resultString.append(regressionResults.toString());
        resultString.append("</tbody></table></body></html>");
        submonitor.worked(5);

        result.setContent(resultString.toString());
        // Disable delivery of the result to avoid notifications.
        testScenario.eSetDeliver(false);
        // The result is added while delivery is off, so EMF adapters get no notification for it.
        // Delivery is switched on again afterwards, because a failed save is only logged.
        testScenario.getResult().add(result);
        try {
        	testScenario.save();
        }
        catch (IOException e) {
            TestPlugin.log(IStatus.ERROR, TestPlugin.getResourceString("LaunchScenario.SaveFailed"), e);
        }
        // Enable delivery again.
        testScenario.eSetDeliver(true);

        // The DAO and listener are closed here, after the results are saved.
        if (dao != null)
            dao.close();
        if (bdeListener != null)
            bdeListener.close();

        submonitor.worked(5);

        // Terminating the placeholder directly fires TERMINATE; in debug mode the DummyTarget
        // wraps this same process. launch() then terminates the launch if it still can.
        finalProcess.terminate();
        submonitor.done();
    }

    /**
     * Executes the given test
     * @return Element containing the results of the test
     */
    private Element executeTest(IBseRuntime bseRuntime,
            RegressionTest test,
            Node totalXmlResult,
            StringBuffer regressionResults,
            Dictionary<String, String> properties,
            IProgressMonitor subProgressMonitor) {

    	// Uploads the test's request, launches a session for it and waits for the listener to
    	// store the decoded reply. CoreExceptions from the upload or request steps are logged, and
    	// the method then returns null.
    	try {
	        // Cleared so the wait loop polls only for this test's reply; the listener stores the
	        // reply from the debug event thread, which is why the field is volatile.
	        testResponse = null;

    	    BdeManager bdeManager = bseRuntime.getRuntimeBdeManager();        	

	        // The first child of the stored message is resolved against the properties, then any
	        // non-element siblings are skipped to reach the request element.
	        Node testRequest = test.getSendMessageInDOM();
	        if (testRequest != null) {
	            testRequest = testRequest.getFirstChild();
	            testRequest = TestUtil.resolveProperties((Element) testRequest, properties);
	            while (testRequest != null && !(testRequest instanceof Element)) {
	                testRequest = testRequest.getNextSibling();
	            }
	        }
	        // A missing request element raises a WARNING CoreException; the outer catch logs it,
	        // and null is returned.
	        if (!(testRequest instanceof Element)) {
	            IStatus status = new Status(
	                    IStatus.WARNING,
	                    "com.branerix.ln.studio.intg.test",
	                    String.format("Test \"%s\" does not contain a request document to be sent", test.getName()));
	
	            throw new CoreException(status);
	        }
	        
	        // Upload test request
	        String filename = TestUtil.uploadTestRequest((Element) testRequest, bdeManager);
	        // A null file name means the upload failed; it is reported the same way, with ERROR
	        // severity.
	        if (filename == null) {
	            IStatus status = new Status(
	                    IStatus.ERROR,
	                    "com.branerix.ln.studio.intg.test",
	                    String.format("Failed to upload request document for test \"%s\"", test.getName()));
	
	            throw new CoreException(status);
	        }
	        // The reply is downloaded from the uploaded file name with _out appended; for example,
	        // abc becomes abc_out.
	        final String responseFilename = filename + "_out";

	        String sessionArgs;
	        // With a referred method, the arguments carry the business interface display name and
	        // method name, and isBOD is no. Without one, both names are empty and isBOD is yes;
	        // the request file is removed in both cases.
	        if (test.getReferredMethod() != null) {
	            sessionArgs = createSessionArgs(test.getBusinessInterfaceDefinition().getDisplayName(), test.getReferredMethod().getName(), filename, true, false);
	        }
	        else {
	            sessionArgs = createSessionArgs("", "", filename, true, true);
	        }

	        // Final copies for the anonymous listener; testSessionID freezes the session ID of
	        // this test.
	        final BdeManager bdeManager2 = bdeManager;
	        final String testSessionID = sessionID;
	        final FourglDebugEventsHandler debugEventHandler = LNStudioCommonCorePlugin.getDefault().getDebugEventsHandler();
	        final IFourglDebugEventsHandlerListener terminateListener =
	                new IFourglDebugEventsHandlerListener() {

	            public void beforeHandleEvent(IDebugEvent debugEvent) {
	                // Do nothing
	            }

	            // Handles only a ProcessTerminateEvent for this test's session. It downloads the
	            // reply and concatenates the UTF-8 text decoded from every base64EncodedString
	            // node. That text is parsed as XML with external entities and entity expansion
	            // turned off, and its root element becomes testResponse.
	            public void afterHandleEvent(IDebugEvent debugEvent) {
	                if (debugEvent instanceof ProcessTerminateEvent) {
	                    ProcessTerminateEvent terminateEvent = (ProcessTerminateEvent)debugEvent;
	                    // The session id is the one captured when the listener was created, so a
	                    // later test's session does not match.
	                    if (testSessionID.equals(terminateEvent.getSessionID())) {
	                        // Retrieve test response
	                        Element replyMessage = TestUtil.downloadTestResponse(responseFilename, bdeManager2);
	                        NodeList nodeList = replyMessage.getElementsByTagName("base64EncodedString");
	                        String decodedString = "";
	                        try {
	                            // Each node is decoded on its own and the texts are joined in
	                            // document order. For example, two nodes decoding to "<a>" and
	                            // "</a>" give "<a></a>".
	                            for (int i = 0; i < nodeList.getLength(); i++) {
	                                decodedString += new String(BinBase64.byteArrayFromBase64String(nodeList.item(i).getTextContent()), "UTF-8");
	                            }

	                            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	                            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	                            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	                            factory.setExpandEntityReferences(false);
	                            DocumentBuilder builder = factory.newDocumentBuilder();

	                            testResponse = builder.parse(new InputSource(new StringReader(decodedString))).getDocumentElement();
	                        }
	                        catch (Exception e) {
	                            // A decode or parse failure still sets testResponse, so the wait
	                            // loop ends instead of running until timeout.
	                            testResponse = TestUtil.createResultElement(e);
	                        }

	                        // The listener removes itself once its event is handled; the finally
	                        // block below removes it again in case no event came.
	                        debugEventHandler.removeListener(this);
	                    }
	                }
	            }};

	        // Registered before the session is launched, so an early terminate event is not
	        // missed.
	        debugEventHandler.addListener(terminateListener);
	        try {
	            // Launch session
	        	bseRuntime.launchSession(sessionID, RUN_INTEGRATION_TEST_SESSION, companyNumber, debugMode, profileMode, profileSort, profileFilter, profileServerDir, profileClientDir, profileDefaultBrowser, sessionArgs, null);
	            try {
	                // Polls once a second until a reply arrives, the monitor is canceled, or the
	                // timeout in seconds has passed. A timeout of 0 waits without limit; a timeout
	                // of 30 allows at most 30 sleeps.
	                int i = 0;

	                // Loop will continue until timeout (measured in seconds) has elapsed.
	                while (((test.getTimeout() == 0) || (i < test.getTimeout())) && ((testResponse == null) && (!subProgressMonitor.isCanceled()))) {
	                    Thread.sleep(1000);
	                    ++i;
	                }
	            }
	            catch (InterruptedException e) {
	                // Restores the interrupt flag and stops waiting; testResponse may still be
	                // null.
	                Thread.currentThread().interrupt();
	            }
	        } catch (CoreException ex) {
	            // The session never started, so no terminate event will arrive. The listener is
	            // removed in the finally block, and the error becomes the response without waiting.
	            testResponse = TestUtil.createResultElement(ex);
	        } finally {
	            // Runs on every path, so no listener stays registered after this test.
	            debugEventHandler.removeListener(terminateListener);
	        }
    	}
        catch (CoreException e) {
            // Only logged; testResponse is still null here, because the listener was never
            // registered.
            TestPlugin.getDefault().getLog().log(e.getStatus());
        }

        // Either the listener's reply, the stored launch error, or null after a timeout, cancel or
        // logged failure.
        return testResponse;
    }

	/**
	 * Joins the values into element-like tags in a fixed order, inserted as given, with the flags
	 * written as yes or no. Example: ("BI","M","f",true,false) gives
	 * <businessObjectName>BI</businessObjectName><method>M</method><requestFile>f</requestFile><removeRequestFile>yes</removeRequestFile><isBODRequest>no</isBODRequest>.
	 */
	private String createSessionArgs(String businessObject, String method, String requestFile, boolean removeRequestFile, boolean isBOD) {
	    return String.format("<businessObjectName>%s</businessObjectName><method>%s</method><requestFile>%s</requestFile><removeRequestFile>%s</removeRequestFile><isBODRequest>%s</isBODRequest>",
	            businessObject,
	            method,
	            requestFile,
	            removeRequestFile ? "yes" : "no",
	            isBOD ? "yes" : "no");
	}
	
}
