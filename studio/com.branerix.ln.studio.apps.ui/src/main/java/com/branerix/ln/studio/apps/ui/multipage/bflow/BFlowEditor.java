/*
 * Provides a multi-page Eclipse editor for BFlow test scripts and test cases, holding the test
 * both as XML text (testXml) and as a parsed Test model that the General, Variables and Actions
 * pages edit. init writes the XML to a temporary workspace .xml file that backs the XML page,
 * offers to convert older script versions, and parses the model through loadTest. addPages builds
 * the pages and registers a page-changed listener: entering the XML page marshals the model into
 * text, and leaving it unmarshals the text back into a new model. setLineXmlPathMaps parses the
 * XML page text into line-to-path and path-to-line maps, which the debug listener uses to mark the
 * current stack frame on either page. Model change events record actions added or removed since
 * the last save, so dispose can undo them, and shift the xml paths of breakpoints whose actions
 * moved.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow;

import com.branerix.ln.studio.apps.core.bflow.BflowModelChangeEvent;
import com.branerix.ln.studio.apps.core.bflow.IBflowModelChangeListener;
import com.branerix.ln.studio.apps.core.bflow.Test;
import com.branerix.ln.studio.apps.core.bflow.TestAction;
import com.branerix.ln.studio.apps.core.bflow.TestScript;
import com.branerix.ln.studio.apps.core.bflow.VersionConverter;
import com.branerix.ln.studio.apps.core.validation.ValidateTdeFactory;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.dialogs.BFlowConversionResultsDialog;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.debug.breakpoints.FourglLineBreakpoint;
import com.branerix.ln.studio.common.core.debug.model.FourglDebugTarget;
import com.branerix.ln.studio.common.core.debug.model.FourglStackFrame;
import com.branerix.ln.studio.common.core.debug.model.IFourglDebugTarget;
import com.branerix.ln.studio.common.core.debug.model.IFourglProcess;
import com.branerix.ln.studio.common.core.model.tde.TDERevisionStorage;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_AdditionalFile;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.search.MatchLocation;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IDebugEventSetListener;
import org.eclipse.debug.core.model.ILineBreakpoint;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BFlowEditor extends AbstractFourglEditor implements IBflowModelChangeListener {

	/**
	 * Preference key in the Editors UI preference store; the constructor reads the colour used to
	 * mark the current debug instruction.
	 */
	private static final String CURRENT_DEBUG_INSTRUCTION_POINT_COLOR = "currentIPColor"; //$NON-NLS-1$

	/**
	 * Prefix for the messages this class writes to the plug-in log.
	 */
	private static final String CLASS_NAME = "BFlowEditor";

	// General page
	private static final String PAGE_ID_GENERAL = "General";
	private static final String PAGE_DESC_GENERAL = "General";
	private BFlowEditorGeneral generalPage;

	// Variables page
	private static final String PAGE_ID_VARIABLES = "Variables";
	private static final String PAGE_DESC_VARIABLES = "Variables";
	private BFlowEditorVariables variablesPage;

	// Actions page
	private static final String PAGE_ID_ACTIONS = "Actions";
	private static final String PAGE_DESC_ACTIONS = "Actions";
	private BFlowEditorActions actionsPage;

	// XML page
	private static final String PAGE_ID_XML = "XML";
	/**
	 * The XML page is the fourth page added in addPages, after General, Variables and Actions, so
	 * its index is 3 only while that order is kept.
	 */
	private static final int PAGE_INDEX_XML = 3;
	private static final String PAGE_DESC_XML = "XML";
	private BFlowEditorXml xmlPage;
	/**
	 * Records whose state is current, the XML text or the model; the page listener and doSave read
	 * it to decide which way to sync.
	 */
	private String lastActivePage;
	
	/**
	 * Keyed by the element line numbers that the parser attaches, and looked up with the
	 * debugger's line number to find the element's xml path.
	 */
	private Map<Integer, String>lineToXmlPathMap = new HashMap<Integer, String>();
	/**
	 * Reverse of lineToXmlPathMap; addPages also publishes this map as a session property on the
	 * edited resource.
	 */
	private Map<String, Integer>xmlPathToLineMap = new HashMap<String, Integer>();

	// Bflow files
	private String testXml;
	/**
	 * Temporary file that is the input of the XML page; init creates it and dispose deletes it.
	 */
	private IFile testXmlFile;
	/**
	 * Replaced by a new object each time the XML page text is parsed again, so listeners must be
	 * registered on each new instance.
	 */
	private Test test; // can be null if XML file is not compliant with the BFlow file schema
	/**
	 * Set in init from the file extension: BFlowTestCase for its extension, BFlowTestScript for
	 * any other.
	 */
	private FourglStudioFileExtensions.AdditionalFileType testType;
	private boolean dirty;
	/**
	 * True only during dispose, so the model events fired while undoing unsaved changes are not
	 * recorded again.
	 */
	private boolean disposing;
	
	/**
	 * Actions added since the last save; an action added and then removed again is dropped from
	 * this list rather than put in removedActionsBeforeSave.
	 */
	private List<TestAction> addedActionsBeforeSave = new ArrayList<TestAction>();
	/**
	 * Actions removed since the last save; re-adding one of them removes it from this list instead
	 * of recording an addition.
	 */
	private List<TestAction> removedActionsBeforeSave = new ArrayList<TestAction>();
	
	/**
	 * Created in the constructor and freed in dispose, because an SWT Color holds a native
	 * resource.
	 */
	private Color debugPointerColor;
	private int xmlPageIndex;
	/**
	 * Last stack frame the debugger reported for this editor's file; reset to null when the
	 * matching process terminates.
	 */
	private IStackFrame currentStackFrame;

	/**
	 * Passes an id string to the superclass and builds the debug marker colour from the stored
	 * preference.
	 */
	public BFlowEditor() {
		super("com.branerix.ln.studio.apps.help.BFlowEditor");
		
		IPreferenceStore prefStore = EditorsUI.getPreferenceStore();
		
		RGB color = PreferenceConverter.getColor(prefStore, CURRENT_DEBUG_INSTRUCTION_POINT_COLOR);
		debugPointerColor = new Color(Display.getDefault(), color);
	}

	@Override
	protected void addPages() {
		try {
			
			// When checkSourceAndSetPage returns true no pages are added, and the maps, the
			// session property and the page listener are not set up either.
			if (checkSourceAndSetPage()) {
				return;
			}
			
			// Add pages
			generalPage = new BFlowEditorGeneral(this, PAGE_ID_GENERAL, PAGE_DESC_GENERAL);
			addPage(generalPage);
			variablesPage = new BFlowEditorVariables(this, PAGE_ID_VARIABLES, PAGE_DESC_VARIABLES);
			addPage(variablesPage);
			actionsPage = new BFlowEditorActions(this, PAGE_ID_ACTIONS, PAGE_DESC_ACTIONS);
			addPage(actionsPage);
			xmlPage = new BFlowEditorXml(this);
			// The XML page gets the temporary .xml file as its own input, so its text stays apart
			// from the stored test until doSave writes it back.
			xmlPageIndex = addPage(xmlPage, new FileEditorInput(testXmlFile));
			
			setPageText(xmlPageIndex, PAGE_DESC_XML);
			
			// add the property page
			addTDEPage();
			
			// generate the line-to-XML Path maps
			setLineXmlPathMaps();
			
	        // Put the XML-Path-to-line map in a session property on the resource
			try {
				IResource resource = getEditorInput().getAdapter(IResource.class);
				// Session properties live only in memory for this workspace session; other code
				// can read the path-to-line map under this qualified name.
				QualifiedName qf = new QualifiedName("XmlToLine", "local");
				if (resource != null) {
		        	resource.setSessionProperty(qf, xmlPathToLineMap); 
				}
	        }
	        catch(Exception e){
				FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": " + e.getMessage(), e));
	        }
			
			// determine active page
			if (test != null) {
				lastActivePage = PAGE_ID_GENERAL;
				setActivePage(PAGE_ID_GENERAL);
			} else {
				lastActivePage = PAGE_ID_XML;
				setActivePage(PAGE_INDEX_XML);
				xmlPage.initPage();
			}
			
			// Add page changed listener
			addPageChangedListener(new IPageChangedListener() {
				@Override
				public void pageChanged(PageChangedEvent event) {
					// Entering the XML page from a form page: the model holds the newest state, so
					// it is marshalled into text before the page is reinitialised.
					if (event.getSelectedPage() == xmlPage) {
						if (!PAGE_ID_XML.equals(lastActivePage)) {
							// Refresh with the current state
							try {
								testXml = test.marshal();
								xmlPage.initPage();
								lastActivePage = PAGE_ID_XML;
								if (currentStackFrame != null) {
									gotoXmlPathXmlPage((FourglStackFrame)currentStackFrame);
								}
							} catch (Exception e) {
								// If marshalling fails, for example because there is no model, the
								// editor switches back to the page that was active.
								setActivePage(lastActivePage);
							}
						}
					} else {
						// Leaving the XML page: the text is parsed into a new Test, which is given
						// the project, the TDE and the related components, then revalidated, and
						// all three form pages are rebuilt from it.
						if (PAGE_ID_XML.equals(lastActivePage)) {
							// Refresh BFlow object model with current state of XML editor
							try {
								testXml = xmlPage.getTextViewer().getDocument().get();
								test = Test.unmarshal(testXml);
								test.init(getTDE().getTDEPropertiesFile().getProject(), (DR_AdditionalFile)getTDE(), getRelatedComponents());
								test.setRelatedComponents(getRelatedComponents());
								test.addModelChangeListener(BFlowEditor.this);
								validateTDE();
								generalPage.initPage();
								variablesPage.initPage();
								actionsPage.initPage();
								if (event.getSelectedPage() == generalPage) {
									lastActivePage = PAGE_ID_GENERAL;
								} else if (event.getSelectedPage() == variablesPage) {
									lastActivePage = PAGE_ID_VARIABLES;
								} else if (event.getSelectedPage() == actionsPage) {
									lastActivePage = PAGE_ID_ACTIONS;
								}
								if (currentStackFrame != null) {
									// After a successful reparse the current frame is marked again
									// on the Actions page, which also makes that page active.
									gotoXmlPathActionsPage((FourglStackFrame)currentStackFrame);
								}
							} catch (JAXBException jaxbException) {
								setActivePage(PAGE_INDEX_XML);
							} catch (DebugException e) {
								FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, "BFlowEditor: Cannot determine stack frame information. " + e.getMessage(), e));
							}
						} else {
							// Moving between form pages needs no reparse because they share one
							// model; the target page only refreshes.
							if (event.getSelectedPage() == generalPage) {
								lastActivePage = PAGE_ID_GENERAL;
								generalPage.refreshPage();
							} else if (event.getSelectedPage() == variablesPage) {
								lastActivePage = PAGE_ID_VARIABLES;
								variablesPage.refreshPage();
							} else if (event.getSelectedPage() == actionsPage) {
								lastActivePage = PAGE_ID_ACTIONS;
								actionsPage.refreshPage();
							}
						}
					}
				}
			});
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": " + e.getMessage(), e));
		}
	}
	
	@Override
	public void addDebugListener() {
		// Reacts to process termination and to stack frames that belong to this editor's file;
		// events for other files are ignored.
		debugListener = new IDebugEventSetListener() {
			public void handleDebugEvents(DebugEvent[] events) {
				try {
					for (DebugEvent debugEvent : events) {
						// Check for fourgl process
						Object source = debugEvent.getSource();
						IFourglProcess fourglProcess = null;
						if (source instanceof IFourglProcess) {
							fourglProcess = (IFourglProcess) source;
						} else if (source instanceof IFourglDebugTarget) {
							// A debug target event is mapped to its process, so terminations
							// reported by either source are noticed.
							fourglProcess = (IFourglProcess) ((IFourglDebugTarget) source).getProcess();
						}
						
						if (fourglProcess != null && getEditorInput() != null) {
							// Check terminate event on same file as current editor input
							if (getEditorInput().getName().equals(fourglProcess.getProcessName())) {
								// Only TERMINATE is handled here; it removes the debug marking
								// from both pages and forgets the frame.
								if (debugEvent.getKind() == DebugEvent.TERMINATE) {
									xmlPage.debugEnded();
									actionsPage.debugEnded();
									currentStackFrame = null;
								}
							}
						}
							
							
						// Check for fourgl stack frame
						if (source instanceof FourglStackFrame) {
							String name = ((FourglStackFrame) source).getName();
							// The frame's source is resolved by frame name through its debug
							// target and compared by name with the editor input.
							IStorage resource = ((FourglDebugTarget)((FourglStackFrame) source).getDebugTarget()).getSourceLocation(name);
							if (resource != null && getEditorInput() != null && getEditorInput().getName().equals(resource.getName())) {
                                currentStackFrame = (IStackFrame)source;
                                // The frame's action is marked on the UI thread, where the page shows it.
                                final FourglStackFrame frame = (FourglStackFrame) source;
                                Display.getDefault().asyncExec(() -> gotoStackFrame(frame));
							}
						}
					}
				} catch (DebugException de) {
					FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, "BFlowEditor: Cannot determine stack frame information. " + de.getMessage(), de));
				}
			}
		};
		DebugPlugin.getDefault().addDebugEventListener(debugListener);
	}
	
	/**
	 * Shows the frame on the XML page when that page is active, otherwise on the Actions page.
	 */
	public void gotoStackFrame(FourglStackFrame frame) {
		try {
			if (getActivePage() == xmlPageIndex) {
				gotoXmlPathXmlPage(frame);

			} else {
				gotoXmlPathActionsPage(frame);
			}
		} catch (DebugException de) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, "BFlowEditor: Cannot determine stack frame information. " + de.getMessage(), de));
		}
	}

	/**
	 * Switches to the Actions page and sets the debug colour; the tree item is selected and the
	 * frame registered only when the frame has an xml path.
	 */
	private void gotoXmlPathActionsPage(FourglStackFrame frame) throws DebugException {
		setActivePage("Actions");

		String xmlPath = frame.getXmlPath();

		actionsPage.setSelectionColor(debugPointerColor);
		
		if (xmlPath != null) {
			actionsPage.goToXmlPath(xmlPath);
			actionsPage.stackFrameAdded(frame, xmlPath);
		}
	}

	private void gotoXmlPathXmlPage(FourglStackFrame frame) throws DebugException {
		int lineNumber = frame.getLineNumber();
		setActivePage("XML");

		IDocumentProvider provider = xmlPage.getDocumentProvider();
		IEditorInput input = xmlPage.getEditorInput();
		
		// prepare document to retrieve line information
		try {
			// The provider must be connected before getDocument returns the document; the finally
			// block disconnects it again even when the lookup throws.
			provider.connect(input);
			IDocument document = provider.getDocument(input);
			if (document != null) {
				IRegion region = document.getLineInformation(lineNumber - 1);
				if (region != null) {
					// A length of 0 places the caret at the start of the frame's line without
					// selecting any text.
					xmlPage.selectAndReveal(region.getOffset(), 0);
					
					// Register the stack frame with its xml path and region on the XML page
		        	String xmlPath= lineToXmlPathMap.get(lineNumber);
		        	xmlPage.stackFrameAdded(frame, xmlPath, region);
				}
			}
		} catch (Exception e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": Cannot determine line information. " + e.getMessage(), e));
		} finally {
			// 		clean up
			provider.disconnect(input);
		}
	}
	
	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		// Must run before addPages: it sets testType, testXml and testXmlFile and loads the model
		// that the pages read.
		super.init(site, input);

		// Make a temporary copy of the test file for the source viewer
		IStorage storage = getTDE().getTDEPropertiesFile().getFile();
		if (FourglStudioFileExtensions.AdditionalFileType.BFlowTestCase.getItemExtension().equals(
				storage.getFullPath().getFileExtension())) {
			testType = FourglStudioFileExtensions.AdditionalFileType.BFlowTestCase;
		} else {
			testType = FourglStudioFileExtensions.AdditionalFileType.BFlowTestScript;
		}
		try {
			testXml = Test.getTestXml((DR_AdditionalFile)getTDE());
			
			// For a TDERevisionStorage the temporary file sits next to rvs.getFile() and is named
			// from the storage name with all whitespace removed, so "My Test" becomes
			// "MyTest.xml".
			if (storage instanceof TDERevisionStorage) {
				TDERevisionStorage rvs = (TDERevisionStorage) storage;
				testXmlFile = rvs.getFile()
						.getParent().getFile(
								new Path(rvs.getName().replaceAll("\\s", "")
										+ ".xml")); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				// For other storage the temporary file sits in the same folder as the stored file
				// and is named after the TDE plus ".xml".
				testXmlFile = ResourcesPlugin.getWorkspace().getRoot()
						.getFile(storage.getFullPath())
						.getParent()
						.getFile(
								new Path(getTDE().getName()
										+ ".xml")); //$NON-NLS-1$
			}
			// A leftover file from an earlier editor is deleted first, because IFile.create fails
			// when the file already exists.
			if (testXmlFile.exists()) {
				testXmlFile.delete(true, null);
			}
			// Both test types write the same UTF-8 bytes; a type without a case creates no file.
			switch (testType) {
			case BFlowTestScript: {
				testXmlFile.create(new ByteArrayInputStream(testXml.getBytes("UTF-8")), IResource.FORCE, null); //$NON-NLS-1$
				break;
			}
			case BFlowTestCase: {
				testXmlFile.create(new ByteArrayInputStream(testXml.getBytes("UTF-8")), IResource.FORCE, null); //$NON-NLS-1$
				break;
			}
			default: {
				break;
			}
			}
		} catch (Exception e) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.OK, CLASS_NAME + ": " + e.getMessage(), e); //$NON-NLS-1$
			FourglstudioUiPlugin.log(status);
			throw new PartInitException(status);
		}

		// Check version of the BFlow test script
		if (testType == FourglStudioFileExtensions.AdditionalFileType.BFlowTestScript) {
			String rootElement = null;
			// The version is checked on the raw text: the root element runs from "<TestScript" to
			// the next ">". For example, '<TestScript version="2">' with a current version of "3"
			// lacks 'version="3"', so the user is asked. A missing root element also leads to the
			// question.
			int rootElementStart = testXml.indexOf("<TestScript"); //$NON-NLS-1$
			if (rootElementStart >= 0) {
				rootElement = testXml.substring(rootElementStart, testXml.indexOf(">", rootElementStart)); //$NON-NLS-1$
			}
			if ((rootElement == null) || (!rootElement.contains("version=\"" + TestScript.getVersion() + "\""))) { //$NON-NLS-1$ //$NON-NLS-2$
				// wrong version, ask if the conversion should be done
				if (MessageDialog.openQuestion(getSite().getShell(), "Conversion", "You are trying to open a previous version of the BFlow Test Script.\n" +
						"Do you want to convert it to the latest version?")) {
					// The conversion runs only if the TDE is checked out or validateEdit allows
					// editing; otherwise testXml keeps the old version.
					if (isAllowedToModifyTDE()) {
						try {
							
							VersionConverter versionConverter = new VersionConverter();
							testXml = versionConverter.processXml(testXml);
							// Marking the editor dirty makes loadTest keep the converted text
							// instead of rereading the stored XML.
							setDirty(true);
							
	    					BFlowConversionResultsDialog conversionResultsDialog = new BFlowConversionResultsDialog(getSite().getShell(), getTDE().getName(),
	    							versionConverter.getLogMessages());
	    					
	    					conversionResultsDialog.open();

						} catch (Exception e) {
							List<VersionConverter.Message> logMessages = new ArrayList<VersionConverter.Message>();
							logMessages.add(new VersionConverter.Message("Error", e.getMessage()));
							logMessages.add(new VersionConverter.Message("Error", "Conversion failed."));
	    					BFlowConversionResultsDialog conversionResultsDialog = new BFlowConversionResultsDialog(getSite().getShell(), getTDE().getName(),
	    							logMessages);
	    					
	    					conversionResultsDialog.open();
						}
					}
				}
			}
		}
		
		// disposing is cleared before loadTest registers this editor as the model listener.
		disposing = false;
		loadTest();
	}

	@Override
	public void modelChanged() {
		super.modelChanged();
		
		// The reload and the page rebuild run later on the display thread, where the pages read the
		// test; the change may come from a job's thread.
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				// Clearing dirty first makes loadTest reread the stored XML rather than keep the
				// edited text.
				setDirty(false);

				loadTest();

				// With no valid model only the XML page can show the test, so it is activated and
				// reinitialised alone.
				if (test == null) {
					lastActivePage = PAGE_ID_XML;
					setActivePage(PAGE_INDEX_XML);
					xmlPage.initPage();
				} else {
					generalPage.initPage();
					variablesPage.initPage();
					actionsPage.initPage();
					xmlPage.initPage();
				}
			}
		});
	}

	/**
	 * Parses testXml into the test field; callers read test afterwards and must handle null.
	 */
	private void loadTest() {
		// Unsaved edits, such as a version conversion, are kept instead of the stored XML.
		if (!dirty) {
			testXml = Test.getTestXml((DR_AdditionalFile)getTDE());
		}

		try {
			// test is cleared first so that a failed unmarshal leaves null instead of the previous
			// model.
			test = null;
			test = Test.unmarshal(testXml);
			test.init(getTDE().getTDEPropertiesFile().getProject(), (DR_AdditionalFile)getTDE(), getRelatedComponents());
			
			// validateTDE reads getTest(), so it has to run after the new model is assigned.
			validateTDE();

			test.addModelChangeListener(this);
		} catch (JAXBException jaxbException) {
			// Ignore
		}
	}

	public String getTestXml() {
		return testXml;
	}

	public void setTestXml(String testXml) {
		this.testXml = testXml;
	}

	public Test getTest() {
		return test;
	}

	public FourglStudioFileExtensions.AdditionalFileType getTestType() {
		return testType;
	}

	@Override
	public boolean isDirty() {
		return dirty;
	}

	/**
	 * Firing PROP_DIRTY lets the workbench update the save state and the dirty marker in the tab.
	 */
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
		firePropertyChange(PROP_DIRTY);
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		try {
			// The saved text comes from the XML page when it was last active, otherwise from
			// marshalling the model; only the XML case rebuilds the line maps, since only then can
			// the line layout have changed.
			if (PAGE_ID_XML.equals(lastActivePage)) {
				testXml = xmlPage.getTextViewer().getDocument().get();
				setLineXmlPathMaps();

			} else {
				testXml = test.marshal();
			}
			// After a successful write the tracking lists are cleared, so dispose does not undo
			// changes that are now stored.
			Test.setTestXml((DR_AdditionalFile)getTDE(), testXml);
			setDirty(false);
			
			addedActionsBeforeSave.clear();
			removedActionsBeforeSave.clear();
			
		} catch (Exception e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": " + e.getMessage(), e));
		}
		super.doSave(monitor);
	}
	
	@Override
    public void validateTDE(){
        try {
            m_tdeValidationFactory = ValidateTdeFactory.createBFlowValidation(getTDE(), getTest());
        } catch (CoreException e) {
            FourglstudioUiPlugin.logConnectionFailure(e, true);
        }
    }
	
	@Override
	public void dispose() {
		try {
			// disposing is set before the undo so the add and remove calls below do not record new
			// entries in the tracking lists.
			disposing = true;
			testXmlFile.delete(true, null);
			// undo unsaved changes, so that the test case or test script model is 
			// again in-sync with the XML file
			if (isDirty()) {
				
				for (TestAction action: addedActionsBeforeSave) {
					action.getParent().removeAction(action);
				}
				for (TestAction action: removedActionsBeforeSave) {
					action.getParent().addAction(action);
				}
			}
			debugPointerColor.dispose();
			
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": " + e.getMessage(), e));
		}
		super.dispose();
	}

	/**
	 * Returns null when no page is active, which getActivePage reports as -1.
	 */
	public Object getSelectedPage() {
		int index = getActivePage();
		if (index != -1) {
			return this.pages.get(index);
		} else {
			return null;
		}
	}
	
	/**
	 * True when the file is checked out; otherwise the result of getTDE().validateEdit() decides.
	 */
	public boolean isAllowedToModifyTDE() {
		
		if (!isCheckedOut()) {
			if (!getTDE().validateEdit()) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Checks if file is in fact checked out.
	 * 
	 * @return true when checked out
	 */
	public boolean isCheckedOut() {
		IStorage file = getTDE().getTDEPropertiesFile().getFile();
		// Storage that is not a workspace IFile counts as not checked out.
		if (file instanceof IFile) {
			return CMFactory.createCMLocalRegistry((IFile)file).isCheckedout((IFile)file);
		} 
		return false;
	}

	/**
	 * Switches to the Variables page before asking it to show the named variable.
	 */
	public void goToVariable(String variableName) {
		setActivePage("Variables");
		variablesPage.goToVariable(variableName);
	}

	@Override
    public IDocumentProvider getDocumentProvider() {
	    return xmlPage.getDocumentProvider();
    }
	
	public void setLineXmlPathMaps() {
		lineToXmlPathMap.clear();
		xmlPathToLineMap.clear();
		
		try {
			
			String xmlString = xmlPage.getTextViewer().getDocument().get();
			InputStream is = new ByteArrayInputStream(xmlString.getBytes());
			// BflowXmlReader attaches "lineNumber" and "xmlPath" user data to the elements, and
			// processChildNodes reads these values.
			Document doc = BflowXmlReader.readXML(is);
			is.close();
			
			processChildNodes(doc, doc.getChildNodes());
		} catch (Exception e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": " + e.getMessage(), e));
		}
	}
	
	/**
	 * Walks the DOM depth-first; only Element nodes are recorded and descended into. When two
	 * elements share a line, the element visited last, such as a child on its parent's line, wins
	 * in lineToXmlPathMap.
	 */
	private void processChildNodes(Document doc, NodeList children) {
		for (int i = 0; i < children.getLength(); i++) {
			
			Node child = children.item(i);
			if (child instanceof Element) {
				Object lineNumber = child.getUserData("lineNumber");
				Object xmlPath = child.getUserData("xmlPath");
				lineToXmlPathMap.put(Integer.valueOf(lineNumber.toString()), String.valueOf(xmlPath));
				xmlPathToLineMap.put(String.valueOf(xmlPath), Integer.valueOf(lineNumber.toString()));
				
				processChildNodes(doc, child.getChildNodes());
			}
		}
	}
	
	/**
	 * Returns null for a line on which no element was recorded.
	 */
	public String getXmlPath(Integer line) {
		return lineToXmlPathMap.get(line);
	}
	
	public Integer getLineNumber(String xmlPath) {
		Integer number = xmlPathToLineMap.get(xmlPath);
		if (number == null) {
			number = 1;
		}
		return number.intValue();
	}
	
	/**
	 * Handles POST_ADD and PRE_REMOVE events for TestAction objects; any other change or object is
	 * ignored.
	 */
	public void modelChange(BflowModelChangeEvent changeEvent) {
		
		switch (changeEvent.getTypeOfChange()) {
		
			case POST_ADD:
				if (changeEvent.getObjectOfChange() instanceof TestAction) {
					TestAction action = (TestAction)changeEvent.getObjectOfChange();
					
					// The change event fires on saving the editor as well. To keep track
					// of changes which may be undone we have to:
					// 1) check if we added an action after the editor was loaded
					// 2) check if we removed an action after the editor was loaded
					if (!disposing) {
						// Re-adding an action that was removed since the last save only cancels
						// its removal entry.
						if (removedActionsBeforeSave.contains(action)) {
							removedActionsBeforeSave.remove(action);
						} else {
							addedActionsBeforeSave.add(action);
						}
					}
					
					String xmlPath = TestAction.calculateXMLPath(action);
					xmlPathToLineMap.put(xmlPath, 1);
					updateBreakpoints(changeEvent);
				}
				break;
				
			case PRE_REMOVE:
				if (changeEvent.getObjectOfChange() instanceof TestAction) {
					TestAction action = (TestAction)changeEvent.getObjectOfChange();
					
					// The change event fires on saving the editor as well. To keep track
					// of changes which may be undone we have to:
					// 1) check if we added an action after the editor was loaded
					// 2) check if we removed an action after the editor was loaded
					if (!disposing) {
						if (addedActionsBeforeSave.contains(action)) {
							addedActionsBeforeSave.remove(action);
						} else {
							removedActionsBeforeSave.add(action);
						}
					}

					// Breakpoints are updated first, while the action is still in the tree, so
					// calculateXMLPath still returns its current position.
					updateBreakpoints(changeEvent);
					String xmlPath = TestAction.calculateXMLPath(action);
					if(xmlPath!=null){
						for (final Iterator<String> it = xmlPathToLineMap.keySet().iterator(); it.hasNext();) {
							String key=it.next();
							// Removes the action's path and every descendant path: removing "2|3"
							// drops "2|3" and "2|3|1" but keeps "2|30", thanks to the "|"
							// separator.
							if((key.equals(xmlPath)) || key.startsWith(xmlPath+"|")){
								it.remove();
							}
						}
					}
					
				}
				break;
			
			default:
				break;
		}
	}

	/**
	 * Update the xmlPath of the breakpoints after an item in the tree was added or removed
	 */
	private void updateBreakpoints(BflowModelChangeEvent changeEvent) {
		// The new instance is used only to query the line breakpoints registered on the editor's
		// file.
		FourglLineBreakpoint dummyBreakpoint = new FourglLineBreakpoint();
		IFile resource = (IFile)getEditorInput().getAdapter(IResource.class);
		List<ILineBreakpoint> breakpoints = dummyBreakpoint.getBreakpoints(resource);
		for (final Iterator<ILineBreakpoint> iterator = breakpoints.iterator(); iterator.hasNext();) {
			final ILineBreakpoint lineBreakpoint = iterator.next();
			if ((lineBreakpoint instanceof FourglLineBreakpoint)) {

				try {
					// A CoreException on one breakpoint is ignored so the remaining breakpoints
					// are still updated.
					updateBreakpoints(changeEvent, (FourglLineBreakpoint) lineBreakpoint);
				} catch (CoreException e) {
					// nothing to do
				}
			}
		}
	}

	/**
	 * Updates breakpoints for a TestAction which was added or removed
	 * @param changeEvent Indicates whether or not an action was added or removed
	 * @pre Xml path of an action may change when an action BEFORE that action in the tree in the same or higher level is removed
	 * 		This is indicated by a test action in the change event object
	 * @param lineBreakpoint Breakpoint which needs to be update
	 * @throws CoreException
	 */
	public void updateBreakpoints(BflowModelChangeEvent changeEvent, FourglLineBreakpoint lineBreakpoint) throws CoreException {
		// Check if the object which was added or removed is a TestAction
		if (changeEvent.getObjectOfChange() instanceof TestAction) {
			// Get the xmlPath of the new added or removed action 
			TestAction action = (TestAction) changeEvent.getObjectOfChange();
			// Computed before removal on PRE_REMOVE, so the path still describes the action's
			// current position.
			String xmlPathChangedAction = TestAction.calculateXMLPath(action);
			
			if (changeEvent.getTypeOfChange().equals(BflowModelChangeEvent.BflowModelChangeType.PRE_REMOVE)) {
				String breakpointXmlPath = lineBreakpoint.getXmlPath();
				// A breakpoint on the removed action or any of its descendants is deleted rather
				// than shifted.
				if (breakpointXmlPath.equals(xmlPathChangedAction) || breakpointXmlPath.startsWith(xmlPathChangedAction + "|")) {
					// Breakpoint actually is on the action to be removed -> delete its breakpoint marker
			    	lineBreakpoint.delete();
			    	return;
				}
			}

			// Split the xmlPath in parts
			String[] changedActionXmlPathParts = xmlPathChangedAction.split("\\|");
			String[] thisPathParts = lineBreakpoint.getXmlPath().split("\\|");

			// First find the relevant part: take the part for the shortest xmlPath
			int relevantPartNr = thisPathParts.length < changedActionXmlPathParts.length ? thisPathParts.length-1 : changedActionXmlPathParts.length-1;

			// Get the value of this relevant part for both paths
			int changeActionXmlPathRelevantPartValue = (new Integer(changedActionXmlPathParts[relevantPartNr])).intValue();
			int thisPathRelevantPartValue = (new Integer(thisPathParts[relevantPartNr])).intValue();
			
			// Create string of upper levels for both paths
			String parentPathChange = concatenate(changedActionXmlPathParts, relevantPartNr);
			String parentPathThis = concatenate(thisPathParts, relevantPartNr);
			
			// Check if parent paths are equal AND relevant part value (parent path plus single digit) of the changed action is smaller or equal to the one of this action
			// Note: this means that the breakpoint(s) of the actions following the changed action will be shifted
			if (changedActionXmlPathParts.length <= thisPathParts.length && parentPathChange.equals(parentPathThis) && changeActionXmlPathRelevantPartValue <= thisPathRelevantPartValue) {
				switch (changeEvent.getTypeOfChange()) {
					case POST_ADD: {
						thisPathRelevantPartValue++;
						break;
					}
					case PRE_REMOVE: {
						thisPathRelevantPartValue--;
						break;
					}
					default:
						break;
				}
				// Under the condition above, changedActionXmlPathParts.length - 1 equals
				// relevantPartNr, so the compared part is the one that gets rewritten.
				thisPathParts[changedActionXmlPathParts.length - 1] = new Integer(thisPathRelevantPartValue).toString();
				lineBreakpoint.setXmlPath(concatenate(thisPathParts, thisPathParts.length));
				// The marker's "xmlPath" attribute is updated as well, because gotoMarker reads
				// the path from the marker.
				lineBreakpoint.ensureMarker().setAttribute("xmlPath", lineBreakpoint.getXmlPath());
			}
		}
	}
	
	/**
	 * Joins the first nrParts entries with "|": for example ["2","5","1"] with 2 gives "2|5", and
	 * 0 gives an empty string.
	 */
	private String concatenate(String[] parts, long nrParts) {
		StringBuilder newPath = new StringBuilder();
		for (int i=0; i<nrParts; i++) {
			String part = parts[i];
			newPath.append(part);
			if (i<(nrParts-1)) {
				newPath.append("|");
			}
		}
		return newPath.toString();
	}
	
	/**
	 * Returns null unless the item is a TreeItem whose data is a TestAction.
	 */
	public static String calculateXMLPath(Item item) {
		String xmlPath = null;

		if (item instanceof TreeItem) {
			TreeItem selectedItem = (TreeItem) item;
			if ((selectedItem.getData() != null)
					&& ((selectedItem.getData() instanceof TestAction))) {
				TestAction action = (TestAction) selectedItem.getData();
				xmlPath = TestAction.calculateXMLPath(action);
			}
		}

		return xmlPath;
	}

	/**
	 * Goto the breakpoint or problem marker in the editor
	 * @param marker
	 */
	@Override
	public void gotoMarker(IMarker marker) {
		try {
		    // Breakpoint markers open the Actions page at their xml path; problem markers go first
		    // to a named variable, then to an xml path. Any other marker, a marker without these
		    // attributes, or a CoreException falls through to the superclass.
		    if (marker.getType().equals("com.branerix.ln.studio.common.core.4gllinebreakpointmarker")) 
		    {
		    	String markerXmlPath = (String)marker.getAttribute("xmlPath");
		    	if (markerXmlPath != null) {
					setActivePage("Actions");
					actionsPage.goToXmlPath(markerXmlPath);
		        	return;
		    	}
		    } else if (marker.getType().equals("com.branerix.ln.studio.apps.core.bflowproblemmarker")) {
			    String variableName = marker.getAttribute("variableName", null); 
		    	if (variableName != null) {
					goToVariable(variableName);
		        	return;
		    	}
			    String xmlPath = marker.getAttribute("xmlPath", null);
		    	if (xmlPath != null) {
					setActivePage("Actions");
					actionsPage.goToXmlPath(xmlPath);
		        	return;
		    	}
		    }
		} catch (CoreException ce) {
		}
		
		super.gotoMarker(marker);
	}
	
	@Override
    public boolean visualizeMatch(MatchLocation location){
		// Always returns true after showing the match's xml path on the Actions page.
		setActivePage("Actions");
		actionsPage.goToXmlPath(location.getxmlPath());
		
		return true;
	}
	
	public BFlowEditorVariables getVariablesPage() {
		return variablesPage;
	}
	
	public BFlowEditorActions getActionsPage() {
		return actionsPage;
	}
	
}
