package com.branerix.ln.studio.intg.test.launchers;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.core.BinBase64;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.bseruntime.IBseRuntime;
import com.branerix.ln.studio.common.core.debug.events.FourglDebugEventsHandler;
import com.branerix.ln.studio.common.core.debug.events.IDebugEvent;
import com.branerix.ln.studio.common.core.debug.events.IFourglDebugEventsHandlerListener;
import com.branerix.ln.studio.common.core.debug.proxies.events.ProcessTerminateEvent;
import com.branerix.ln.studio.common.core.launchers.LaunchSession;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.core.model.types.TestTypeDT;
import com.branerix.ln.studio.intg.test.TestPlugin;
import com.branerix.ln.studio.intg.test.util.TestUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Integration test launch session.
 */
public class LaunchIntegrationTest extends LaunchSession {
        private static final String RUN_INTEGRATION_TEST_SESSION = "tlbct3232m000";
        private IProject project;
        private Test test;
        private IProgressMonitor monitor;

		/**
         * The constructor.
         *
         * @param launch refers to the launch configuration of the session
         * @param project refers to the project of the test to be launched
         * @param test refers to the test to be launched
         * @param companyNumber is the number of the company
         * @param debugMode is the debug mode indication
         * @param monitor refers to the progress monitor
         * @param profileMode is the profile mode indication
         * @param profileSort is the profile sort indication
         * @param profileFilter refers to the profile filter
         * @param profileServerDir is the profile server directory
         * @param profileClientDir is the profile client directory
         * @param profileDefaultBrowser is the profile default browser indication
         */
        public LaunchIntegrationTest(ILaunch launch, IProject project,
				Test test, int companyNumber,
				boolean debugMode, IProgressMonitor monitor, boolean profileMode,
				boolean profileSort, String profileFilter,
				String profileServerDir, String profileClientDir,
				boolean profileDefaultBrowser) {
			super(launch, project, test.getName(), companyNumber, debugMode,
					profileMode, profileSort, profileFilter, profileServerDir,
					profileClientDir, profileDefaultBrowser);

			this.project = project;
            this.test = test;
            this.monitor = monitor;
        }

        /**
         * Takes one of three paths: receive-event tests run and save at once; other tests with
         * related software projects launch a runtime session and process the result when it
         * terminates; tests without related projects run locally.
         */
        @Override
		protected void start() throws CoreException {
         
                ProjectProperties projectProperties = ProjectProperties.instance(project);
                List<RelatedSoftwareProject> relatedSoftwareProjects = projectProperties.getRelatedSoftwareProjects();
                // Only the first referenced project is consulted; any further referenced projects
                // are ignored.
                if (relatedSoftwareProjects.isEmpty()) { // test project does not have related software projects, trying to get them from the first referenced project
                    IProject[] refProjects = project.getReferencedProjects();
                    if (refProjects.length > 0) {
                        projectProperties = ProjectProperties.instance(refProjects[0]);
                        relatedSoftwareProjects = projectProperties.getRelatedSoftwareProjects();
                    }
                }

            	if (relatedSoftwareProjects != null && !relatedSoftwareProjects.isEmpty()) {
	            	try {
	            		IBseRuntime bseRuntime = RelatedSoftwareProject.createBseRuntime(relatedSoftwareProjects);
	            		
	            		// need to set it to run time repository address. 
	            		ProjectProperties.instance(project).setRunTimeRepositoryAddress(bseRuntime.getRunTimeRepositoryAddress());
	         						
	    				BdeManager bdeManager = bseRuntime.getRuntimeBdeManager();

	    				// Receive-event tests launch no session, and the test is saved right away.
	    				// A save failure is only logged, so start still completes.
	    				if (test.getType().equals(TestTypeDT.RECEIVE_EVENT_LITERAL) || test.getType().equals(TestTypeDT.RECEIVE_BDE_EVENT_LITERAL)) {
	    					// execute receive event for bde/bod
	    					if (test.getType().equals(TestTypeDT.RECEIVE_EVENT_LITERAL)) {
		    					TestUtil.executeReceiveBodEvent(monitor, test, bseRuntime.getRunTimeRepositoryAddress());
	    					} else {
		    					// The BDE variant passes this fixed connection name instead of the
		    					// runtime repository address.
		    					TestUtil.executeReceiveBodEvent(monitor, test, "TestServerConnection");
	    					}
	    					try {
	    						test.save();
	    					} catch (IOException e) {
	    						IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.test", e.getMessage(), e);
	    						TestPlugin.getDefault().getLog().log(error);
	    					}
	    				} else {
		                    Node testRequest = test.getSendMessageInDOM();
		                    if (testRequest != null) {
		                    	
		                    	// find the first element node
		                    	testRequest = testRequest.getFirstChild();
		                    	while (testRequest != null) {
		                    		if (testRequest instanceof Element) {
		                    			break;
		                    		}
		                    		testRequest = testRequest.getNextSibling();
		                    	}
		                    }
		                    // Also covers a null send message, which leaves testRequest null.
		                    if (!(testRequest instanceof Element)) {
		                         IStatus  status = new Status(IStatus.WARNING, "com.branerix.ln.studio.intg.test", String.format(
		                                 "Test \"%s\" does not contain a request document to be sent", test.getName()));
		                         throw new CoreException(status);
		                    }
		
		                    String filename = TestUtil.uploadTestRequest((Element)testRequest, bdeManager);
		                    if (filename == null) {
		                         IStatus  status = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.test", String.format(
		                                 "Failed to upload request document for test \"%s\"", test.getName()));
		                         throw new CoreException(status);
		                    }
		
		                    // The response file name is derived from the uploaded request name,
		                    // e.g. "req42" gives "req42_out". processTestResult downloads this
		                    // file after the session ends.
		                    final String responseFilename = filename + "_out";
		
		                    // With a referred method, the session receives the business interface
		                    // and method names. Without one, both are empty and the request is
		                    // flagged as a BOD. The request file is always marked for removal.
		                    String sessionArgs = null;
		                    if (test.getReferredMethod() != null) {
		                        sessionArgs = createSessionArgs(test.getBusinessInterfaceDefinition().getDisplayName(), 
		                                test.getReferredMethod().getName(), filename, true, false);
		                    } else { // no method specified for the test:
		                        // let's run the test in BOD mode.  
		                        sessionArgs = createSessionArgs("", "", filename, true, true); 
		                    }
		                    final FourglDebugEventsHandler debugEventHandler = LNStudioCommonCorePlugin.getDefault().getDebugEventsHandler();
		                    // The handler reports every debug event. Only termination of this
		                    // launch's sessionID triggers result processing, and the listener then
		                    // removes itself so results are processed once.
		                    IFourglDebugEventsHandlerListener terminateListener = new IFourglDebugEventsHandlerListener() {
		
								public void beforeHandleEvent(IDebugEvent debugEvent) {
								}
		
								public void afterHandleEvent(IDebugEvent debugEvent) {
		                            if (debugEvent instanceof ProcessTerminateEvent) {
		                                 ProcessTerminateEvent terminateEvent = (ProcessTerminateEvent) debugEvent;
		                                 if (sessionID.equals(terminateEvent.getSessionID())) {
		                                     processTestResult(test, bdeManager, responseFilename);
		                                     debugEventHandler.removeListener(this);
		                                 }
		                            }
								}
		                    };
		
		                    // The listener is registered before the session starts so that an
		                    // early termination event cannot be missed.
		                    debugEventHandler.addListener(terminateListener);
		                    try {
			                    bseRuntime.launchSession(sessionID, RUN_INTEGRATION_TEST_SESSION,  companyNumber, debugMode,
	            								profileMode, profileSort, profileFilter, profileServerDir,
	            								profileClientDir, profileDefaultBrowser, sessionArgs, null);
		                    } catch (CoreException ex) {
		                         // On a failed launch no termination will arrive, so the listener
		                         // is removed before rethrowing to the outer handler.
		                         debugEventHandler.removeListener(terminateListener);
		                         throw ex;
		                    }
	    				}
           		} catch (CoreException e) {
                    // Errors are logged, not rethrown, so start returns normally even when the
                    // test could not be run.
                    TestPlugin.getDefault().getLog().log(e.getStatus());
                } finally {
                        // Runs as soon as the session has been started, not when it terminates;
                        // result processing happens later in the listener.
                        if (monitor != null) {
                            monitor.done();
                        }
                }
	        } else { // no related software projects: execute the test directly
		        try {
		            // All 100 units go to the single child task. SubMonitor.convert also accepts a
		            // null monitor.
		            SubMonitor submonitor = SubMonitor.convert(monitor, 100); 
		            TestUtil.executeTest(test, null, null, true, submonitor.newChild(100));
		            // The reply is saved, as the other paths save it.
		            test.save();
		        } catch (IOException e) {
		            TestPlugin.getDefault().getLog().log(new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.test", e.getMessage(), e));
		        } catch (InterruptedException e) {
	                // A user cancellation is recorded as INFO, not as an error.
	                IStatus  status = new Status(IStatus.INFO, "com.branerix.ln.studio.intg.test", "Test execution was interrupted by user");
	                TestPlugin.getDefault().getLog().log(status);
		        } finally {
	                    if (monitor != null) {
	                        monitor.done();
	                    }
		        }
	        }
	        
	    }
            
        /**
         * Returns session argument String
         * 
         * @param businessObject Business Object
         * @param method Method
         * @param requestFile request file name
         * @param removeRequestFile delete the request file when the session terminates
         * @param isBOD indicates whether the request is a BOD request
         * @return String
         */
        private String createSessionArgs(String businessObject, String method,
				String requestFile, boolean removeRequestFile, boolean isBOD) {
        	// For example, ("", "", "f", true, true) yields
        	// "<businessObjectName></businessObjectName><method></method><requestFile>f</requestFile><removeRequestFile>yes</removeRequestFile><isBODRequest>yes</isBODRequest>".
        	return String
					.format("<businessObjectName>%s</businessObjectName><method>%s</method><requestFile>%s</requestFile><removeRequestFile>%s</removeRequestFile><isBODRequest>%s</isBODRequest>",
							businessObject, method, requestFile,
							removeRequestFile ? "yes" : "no", isBOD ? "yes" : "no");
        }

        /**
         * Processes the test result.
         *
         * @param test refers to the test instance
         * @param bdeManager refers to a BDE manager
         * @param filename refers to the name of the response file
         */
        private static void processTestResult(final Test test, BdeManager bdeManager, final String filename) {
            // Called from the debug event listener. Any failure, including download, decoding,
            // parsing or saving, ends in an error dialog rather than an exception.
            try {
                final Element replyMessage = TestUtil.downloadTestResponse(filename, bdeManager);
                // The reply may be split over several base64EncodedString elements. Each is
                // decoded as UTF-8 and appended in document order.
                NodeList nodeList = replyMessage.getElementsByTagName("base64EncodedString");
                String decodedString = "";
                for (int i = 0; i < nodeList.getLength(); ++i) {
                     decodedString += new String(BinBase64.byteArrayFromBase64String(nodeList.item(i).getTextContent()), "UTF-8");
                }

                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // do not resolve external entities of the received document
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setXIncludeAware(false);
                factory.setExpandEntityReferences(false);
                DocumentBuilder builder = factory.newDocumentBuilder();

                // A reply with no base64EncodedString element leaves nothing to parse, so parsing
                // fails and the error dialog is shown.
                Document doc = builder.parse(new InputSource(new StringReader(decodedString)));

                test.setReplyMessage(doc.getDocumentElement());
                test.save();
            } catch (final Exception e) {
                // The listener may run off the UI thread, so the dialog is opened through the
                // display thread, and the caller blocks until it has run.
                Display.getDefault().syncExec(new Runnable() {
                    public void run() {
                        LNStudioCommonUIPlugin.viewErrorMessageDialog("Error", "Failed to process test results", new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.test", e.getMessage(), e));
                    }
                });
            }
        }
    }
