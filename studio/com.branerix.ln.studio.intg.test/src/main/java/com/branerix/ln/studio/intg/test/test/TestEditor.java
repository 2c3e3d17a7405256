/*
 * Edits an integration test: the form shows the test's name, description, type, business interface
 * definition (BID), method or event and timeout, and it keeps the XML request to send as a DOM
 * element that the request-data, selection and filter tabs edit. A fourth tab shows the last
 * received reply. The type and BID combos drive the method/event combo: a change rebuilds the
 * methodEvents array and reselects an entry, and setMethodEvent then rebuilds the request from the
 * cached template and refreshes every tab. Each edit writes the changed DOM back into the test
 * with setSendMessage and marks the editor dirty. An EMF adapter is added in init and removed in
 * dispose to sync model notifications into the form, and a change to the BID's file unloads that
 * resource and refreshes the form asynchronously.
 */
package com.branerix.ln.studio.intg.test.test;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.bid.EventRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodRefDT;
import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.core.model.test.TestFactory;
import com.branerix.ln.studio.intg.core.model.types.TestTypeDT;
import com.branerix.ln.studio.intg.core.plugin.EMFManager;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.test.TestPlugin;
import com.branerix.ln.studio.intg.test.launchers.IntegrationTestLaunchShortcut;
import com.branerix.ln.studio.intg.test.util.TestUtil;
import com.branerix.ln.studio.intg.ui.core.dialogs.MultiLineInputDialog;
import com.branerix.ln.studio.intg.ui.core.editor.BaseFormEditor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class TestEditor extends BaseFormEditor {
	/**
	 * Keys passed to getFieldHelpIds to look up the help context of each field.
	 */
	private static final String NAME = "name";
	private static final String DESCRIPTION = "description";
	private static final String TYPE = "type";
	private static final String BID = "businessInterfaceDefinition";
	private static final String METHOD_EVENT = "methodEvent";
	private static final String TIMEOUT = "timeout";

	/**
	 * Digits only. The pattern also matches the empty string, so both listeners on timeoutText
	 * accept a cleared field.
	 */
	private static final String TIMEOUT_PATTERN = "[0-9]*";

	private TestFactory factory = TestFactory.eINSTANCE;

	private Text nameText;
	private Text descriptionText;
	private CCombo typeCombo;
	private CCombo bidCombo;
	private CCombo methodEventCombo;
	private Text timeoutText;

	//Sections / Tabs
	private TabFolder tabFolder;
	private Tree requestDataTree;
	private TreeViewer requestTableViewer;
	private Table selectionTable;
	private TableViewer selectionTableViewer;
	private Text filterText;
	private Text receiveMessage;

	/**
	 * The project's BIDs in the same order as the bidCombo items, so getSelectedBID can use a
	 * combo index directly as an array index.
	 */
	private EModelObject [] bids;

	/**
	 * Methods or events listed in methodEventCombo, in item order; setMethodEvent casts the entry
	 * at the combo's selection index. updateMethodEventList always leaves this as an array, empty
	 * when there is nothing to offer.
	 */
	private EModelObject [] methodEvents;
	
	/**
	 * Tab containers collected while building the form; updateValues walks this list to refresh
	 * each one.
	 */
	private List<Composite> composites = new ArrayList<>();

	/**
	 * Cached template element; read only through getTemplate, which reloads it whenever
	 * refreshTemplate is set.
	 */
	private Element templateElement;
	
	/**
	 * Working request message as a DOM element. The tab editors change it in place and store it
	 * back with setSendMessage. It is null for the receive types, which have no request.
	 */
	private Element requestElement;
	
	/* control buttons */
	private Button modifyRequestDataButton;
	private Button modifySelectionButton;
	private Button modifyFilterButton;
	private Button executeTestButton;
	private Button validateResponseButton;
	private Button showXmlButton;

	/**
	 * Starts true so the first getTemplate call loads the template. It is set again when the
	 * referred BID file changes or a different method or event is stored.
	 */
	private boolean refreshTemplate = true;

	/**
	 * Column properties of the request-data tree, one per column: element name, then value.
	 */
	private static String [] childNames =
		new String []{
			TestPlugin.getResourceString("TestEditor.requestDataElement"),
			TestPlugin.getResourceString("TestEditor.requestDataAttribute")
		};

	/**
	 * Headers and column properties of the selection table: component first, then attribute.
	 */
	private static String [] selectionChildNames =
		new String []{
			TestPlugin.getResourceString("TestEditor.component"),
			TestPlugin.getResourceString("TestEditor.attribute")
		};

	public TestEditor() {
		super("TestEditor");
		// Installs a fresh, empty test as the model instance, so getTest has an object to cast
		// from the start.
		setModelInstance(factory.createTest());
	}

	@Override
	protected void additionalProcessResourceChange(final IResourceDelta mainDelta) {
		BusinessInterfaceDefinition selectedBID = getTest().getReferredBusinessInterfaceDefinition();
		if (selectedBID != null) {
			IResource inputFile = selectedBID.getResource();
			if (inputFile != null) {
				// findMember returns null when the BID file is not part of this delta, so the
				// refresh is skipped.
				IResourceDelta affectedElement = mainDelta.findMember(inputFile.getFullPath());
				if (affectedElement != null) {
					refreshTemplate = true;
					ResourceSet resourceSet =
						EMFManager.getEMFManager().getResourceSet(project);
					URI uri = selectedBID.eResource().getURI();
					// With loadOnDemand set to true, getResource returns the resource from the set
					// and loads it first if it is not there yet.
					Resource res = resourceSet.getResource(uri, true);
					// Clearing the intrinsic ID map before unload drops lookups that point into
					// the old contents.
					if (((ResourceImpl) res).getIntrinsicIDToEObjectMap() != null) {
						((ResourceImpl) res).getIntrinsicIDToEObjectMap().clear();
					}
					res.unload();

					// asyncExec runs the refresh later on the display's UI thread without making
					// the caller wait.
					getSite().getShell().getDisplay().asyncExec(new Runnable() {
						public void run() {
							updateValues(getTest());
						}
					});
				}
			}
		}
	}

	@Override
	public void createPartControl(final Composite parent) {
		Composite formBody = super.createBasicPartControl(parent);
		
		Test test = getTest();

		// The two receive types wait for a message, so they have no request, no BID and no method
		// or event to choose.
		boolean isReceiveEvent =
			test.getType() == TestTypeDT.RECEIVE_EVENT_LITERAL ||
			test.getType() == TestTypeDT.RECEIVE_BDE_EVENT_LITERAL;
		//The receive section does not have an initial request available, so we
		//do not set a default request.
		requestElement = isReceiveEvent ? null : test.getSendMessageInDOM();

		// A non-receive test without a stored request gets one generated from the template. The
		// editor is marked dirty at once because the model has already been changed.
		if (requestElement == null && (!isReceiveEvent)) {
			requestElement = TestUtil.getDefaultRequestfromTemplate(getTemplate());
			test.setSendMessage(requestElement);

			setDirty(true);			
		}
		
		// create name label and text field
		Label nameLabel = createLabel(formBody, 
				TestPlugin.getResourceString("Test.nameLabel"));
		FormData formData = new FormData();
		formData.top = new FormAttachment(0,0);
		formData.left = new FormAttachment(0,0);
		formData.right = new FormAttachment(30,0);
		nameLabel.setLayoutData(formData);

        nameText =
            createText(formBody, test.getName());
		// The name is shown but can't be edited or focused here.
		nameText.setEditable(false);
		nameText.setEnabled(false);
		addHelpContextIdsFor(nameText, getFieldHelpIds(NAME));
		nameText.addHelpListener(getStudioEditorHelpListener());
		formData = new FormData();
		formData.top = new FormAttachment(0,0);
		formData.left = new FormAttachment(nameLabel,0);
		formData.right = new FormAttachment(100,0);
		nameText.setLayoutData(formData);		

		// create description label and text field
		Label descriptionLabel = createLabel(formBody, 
				TestPlugin.getResourceString("Test.descriptionLabel"));
		formData = new FormData();
		formData.top = new FormAttachment(nameText,0);
		formData.left = new FormAttachment(0,0);
		formData.right = new FormAttachment(30,0);
		descriptionLabel.setLayoutData(formData);

        descriptionText =
            createText(formBody, test.getDescription());
		addHelpContextIdsFor(descriptionText, getFieldHelpIds(DESCRIPTION));
		descriptionText.addHelpListener(getStudioEditorHelpListener());
		formData = new FormData();
		formData.top = new FormAttachment(nameText,0);
		formData.left = new FormAttachment(descriptionLabel,0);
		formData.right = new FormAttachment(100,0);
		descriptionText.setLayoutData(formData);
        // At most 70 characters can be typed into the description.
        descriptionText.setTextLimit(70);

        descriptionText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// The comparison keeps text updates that leave the value equal, such as a refresh
				// from the model, from marking the editor dirty.
				if (!descriptionText.getText().equals(getTest().getDescription())) {
					getTest().setDescription(descriptionText.getText());
					setDirty(true);
				}
			}
		});

        Label typeLabel = createLabel(formBody, 
				TestPlugin.getResourceString("Test.typeLabel"));
        formData = new FormData();
        formData.top = new FormAttachment(descriptionText,0);
		formData.left = new FormAttachment(0,0);
		formData.right = new FormAttachment(30,0);
		typeLabel.setLayoutData(formData);

        typeCombo = createCombo(formBody);
		addHelpContextIdsFor(typeCombo, getFieldHelpIds(TYPE));
		typeCombo.addHelpListener(getStudioEditorHelpListener());
		selectTestType(test.getType());
		formData = new FormData();
		formData.top = new FormAttachment(descriptionText,0);
		formData.left = new FormAttachment(typeLabel,1);
		formData.right = new FormAttachment(100,-1);
		typeCombo.setLayoutData(formData);
		typeCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
		    	// The combo index is passed to TestTypeDT.get, so the items must stay in the order
		    	// that selectTestType adds them from TestTypeDT.VALUES.
		    	int index = typeCombo.getSelectionIndex();
		    	TestTypeDT testTypeDT = TestTypeDT.get(index);
		    	if (testTypeDT != null &&
		    		!testTypeDT.equals(getTest().getType())) {

		    		getTest().setType(testTypeDT);
		    		// The candidate list depends on the new type, so it is rebuilt before anything
		    		// is selected. Send-BDE-event tests pick the method named onEvent, other types
		    		// pick the first entry, and an empty list leaves the combo without a
		    		// selection.
		    		updateMethodEventList();
			        if (methodEvents.length > 0) {
			        	if (testTypeDT == TestTypeDT.SEND_BDE_EVENT_LITERAL) {
				        	selectOnEventMethod();
			        	} else
			        		selectMethodEvent(methodEvents[0]);
			        } else {
			        	selectMethodEvent(null);
			        }
					// Stores the chosen method or event and regenerates the request and the tabs
					// for the new type.
					setMethodEvent();

					boolean receiveEvent =
						testTypeDT == TestTypeDT.RECEIVE_EVENT_LITERAL ||
						testTypeDT == TestTypeDT.RECEIVE_BDE_EVENT_LITERAL;  
					timeoutText.setEnabled(receiveEvent);
					
					// BID and method/event can't be chosen for receive types. For send-BDE-event
					// tests the method is fixed to onEvent, so that combo is disabled as well.
					updateComboUI(bidCombo, !receiveEvent);
					
					updateComboUI(methodEventCombo, 
						!receiveEvent && testTypeDT != TestTypeDT.SEND_BDE_EVENT_LITERAL);
					
					//The receive section does not have an initial request available, so we
					//do not set a default request.
					if (receiveEvent) {
						requestElement = null;
					}
					
		    		setDirty(true);
		    	}
		    }
		});

        Label bidLabel = createLabel(formBody, 
				TestPlugin.getResourceString("Test.BIDLabel"));
        formData = new FormData();
        formData.top = new FormAttachment(typeCombo,0);
		formData.left = new FormAttachment(0,0);
		formData.right = new FormAttachment(30,0);
		bidLabel.setLayoutData(formData);

        bidCombo = createCombo(formBody);
		addHelpContextIdsFor(bidCombo, getFieldHelpIds(BID));
		bidCombo.addHelpListener(getStudioEditorHelpListener());
	    // Loads the project's BIDs; their order defines both the combo items and the indexes that
	    // getSelectedBID uses.
	    bids = ModelType.BID.getEModelObjects(project, true);
	    // Receive tests pass null instead of the referred BID, and the combo is disabled for them.
	    if (!isReceiveEvent) {
	    	selectBID(test.getReferredBusinessInterfaceDefinition());
	    } else {
	    	selectBID(null);
	    }
	    updateComboUI(bidCombo, !isReceiveEvent);
	    
		formData = new FormData();
		formData.top = new FormAttachment(typeCombo,0);
		formData.left = new FormAttachment(bidLabel,1);
		formData.right = new FormAttachment(100,-1);
		bidCombo.setLayoutData(formData);
		bidCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// A different BID replaces the test's reference with a new reference object that
				// holds both the BID and its name. The method/event list is then rebuilt from that
				// BID, and a default entry is chosen in the same way as after a type change.
				BusinessInterfaceDefinition bid = getSelectedBID();
		    	BusinessInterfaceDefinition oldBID = getTest().getReferredBusinessInterfaceDefinition();
		    	if (!bid.equals(oldBID)) {
		    		BusinessInterfaceDefinitionRefDT bidRef =
		    			BusinessinterfacedefinitionFactory.eINSTANCE.
		    				createBusinessInterfaceDefinitionRefDT();
		    		bidRef.setIdref(bid);
		    		bidRef.setValue(bid.getName());
		    		getTest().setBusinessInterfaceDefinition(bidRef);
                    updateMethodEventList();
                    if (methodEvents.length > 0) {
                    	if (getTest().getType() == TestTypeDT.SEND_BDE_EVENT_LITERAL) {
				        	selectOnEventMethod();
                    	} else
                    		selectMethodEvent(methodEvents[0]);
                    } else {
                    	selectMethodEvent(null);
                    }
 				    setMethodEvent();
		        }
		    }
		});

		Label meLabel = createLabel(formBody, 
				TestPlugin.getResourceString("Test.MethodEventLabel"));
		formData = new FormData();
		formData.top = new FormAttachment(bidCombo,0);
		formData.left = new FormAttachment(0,0);
		formData.right = new FormAttachment(30,0);
		meLabel.setLayoutData(formData);

        methodEventCombo = createCombo(formBody);
		addHelpContextIdsFor(methodEventCombo, getFieldHelpIds(METHOD_EVENT));
		methodEventCombo.addHelpListener(getStudioEditorHelpListener());		
		// The array must be filled before selectMethodEvent, which adds one combo item per entry
		// of methodEvents.
		updateMethodEventList();
	    // Execute-method and send-BDE-event tests refer to a method, send-event tests refer to an
	    // event, and receive types leave the combo unselected.
	    switch (test.getType().getValue()) {
        	case TestTypeDT.EXECUTE_METHOD :
        	case TestTypeDT.SEND_BDE_EVENT :
        		selectMethodEvent(test.getReferredMethod());
        		break;
        	case TestTypeDT.SEND_EVENT :
        		selectMethodEvent(test.getReferredEvent());
        		break;
            case TestTypeDT.RECEIVE_EVENT :
        	case TestTypeDT.RECEIVE_BDE_EVENT :
        		break;
		}
        
		formData = new FormData();
		formData.top = new FormAttachment(bidCombo,0);
		formData.left = new FormAttachment(meLabel,1);
		formData.right = new FormAttachment(100,-1);
		methodEventCombo.setLayoutData(formData);
		methodEventCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Runs on every selection, even when the same entry is picked again, and rebuilds
				// the request from the template each time.
				setMethodEvent(); 
		    }
		});

		// Enablement at start-up checks only for the receive types.
		updateComboUI(methodEventCombo, !isReceiveEvent);
		
        Label timeoutLabel = createLabel(formBody, 
				TestPlugin.getResourceString("Test.timeoutLabel"));
        formData = new FormData();
        formData.top = new FormAttachment(methodEventCombo,0);
		formData.left = new FormAttachment(0,0);
		formData.right = new FormAttachment(30,0);
		timeoutLabel.setLayoutData(formData);

        timeoutText =
            createText(formBody, "" + test.getTimeout());
		addHelpContextIdsFor(timeoutText, getFieldHelpIds(TIMEOUT));
		timeoutText.addHelpListener(getStudioEditorHelpListener());
		formData = new FormData();
		formData.top = new FormAttachment(methodEventCombo,0);
		formData.left = new FormAttachment(timeoutLabel,0);
		formData.right = new FormAttachment(100,0);
		timeoutText.setLayoutData(formData);
		// Only receive tests use a timeout, so the field is enabled only for them.
		timeoutText.setEnabled(isReceiveEvent);
		// Checks each edit before it is applied. A deletion always passes, and a single typed
		// character passes only if it is a digit. Inserts of two or more characters, such as
		// pastes, keep their default and are checked afterwards by the modify listener.
		timeoutText.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				String text = e.text;
				switch (text.length()) {
					case 0 : //deletion
						e.doit = true;
						break;
					case 1 : //insert
						e.doit = text.matches(TIMEOUT_PATTERN);
						break;
				}
			}
		});
		timeoutText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Empty text counts as a timeout of 0. Text that isn't all digits is ignored.
				// Digits too large for a long, such as twenty nines, throw NumberFormatException,
				// so in both cases the model keeps its old value.
				String newText = timeoutText.getText();
				boolean valid =
					newText.matches(TIMEOUT_PATTERN) ||
					newText.length() == 0;
				if (valid) {
					long longValue = 0;
					if (newText.length() != 0) {
						try {
							longValue = new Long(newText);
						} catch (NumberFormatException ex) {
							return;
						}
					}
					// Writes the value and marks the editor dirty only on a real change; retyping
					// "30" over a stored 30 does nothing.
					if (getTest().getTimeout() != longValue) {
				   		getTest().setTimeout(longValue);
						setDirty(true);
					}
				}
			}
		});
			
			
		//blank layout key
		Label dummyLabel = createLabel(formBody, "");
		// The empty label is a spacer that gives the row of buttons something to attach to below
		// the timeout.
		formData = new FormData();
		formData.top = new FormAttachment(timeoutText,0);
		formData.left = new FormAttachment(0,0);
		formData.right = new FormAttachment(30,0);
		dummyLabel.setLayoutData(formData);
		
		// create xml request label and field
		Label messageToSendLabel = createLabel(formBody, 
				TestPlugin.getResourceString("TestEditor.messageToSend"));
		formData = new FormData();
		formData.top = new FormAttachment(dummyLabel,0);
		formData.left = new FormAttachment(0,0);
		formData.right = new FormAttachment(30,0);
		messageToSendLabel.setLayoutData(formData);

		showXmlButton = new Button(formBody, SWT.CENTER);
	    showXmlButton.setText(TestPlugin.getResourceString("TestEditor.showXmlLabel"));

		// Showing the XML needs a request, which receive tests don't have.
		showXmlButton.setEnabled(requestElement != null && !isReceiveEvent);
		
	    showXmlButton.addSelectionListener(new SelectionAdapter() {
		    public void widgetSelected(SelectionEvent e) {
		    	showXmlRequest();
		    }
	    });

	    formData = new FormData();
	    formData.top = new FormAttachment(dummyLabel,0);
	    formData.left = new FormAttachment(messageToSendLabel,0);
	    showXmlButton.setLayoutData(formData);

		
		//executeButton
	    executeTestButton = new Button(formBody, SWT.CENTER);
		executeTestButton.setText(TestPlugin.getResourceString("TestEditor.execute"));
		executeTestButton.addSelectionListener(new SelectionAdapter() {
		    public void widgetSelected(SelectionEvent event) {
		    	// A launch is refused while the editor has unsaved changes; instead a warning that
		    	// names the test is shown.
		    	if (isDirty()) {
		    		MessageDialog.openWarning(getSite().getShell(), TestPlugin.getResourceString("ExecuteAction.title"),
		    		TestPlugin.getResourceString("TestEditor.dirtyEditorMessage", getTest().getDisplayName()));
		    	} else {
					try {
						// Opens the progress view so the run can be followed. If the view can't be
						// opened, the launch still goes ahead.
						PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView("org.eclipse.ui.views.ProgressView");
					} catch (PartInitException exception) {
					}
			    	// Starts the current test for the project in run mode.
			    	new IntegrationTestLaunchShortcut (project, getTest(), ILaunchManager.RUN_MODE).run();   
		    	}
		    }
	    });
	    formData = new FormData();
	    formData.top = new FormAttachment(dummyLabel,0);
	    formData.left = new FormAttachment(showXmlButton,0);
	    executeTestButton.setLayoutData(formData);
		// Receive tests can run without a request; all other types need one.
		executeTestButton.setEnabled(requestElement != null || isReceiveEvent);

		//Add tabs
		createTabs(formBody);
		formData = new FormData();
        formData.top = new FormAttachment(showXmlButton,0);
        formData.left = new FormAttachment(0,0);
        formData.right = new FormAttachment(100,0);
        formData.bottom = new FormAttachment(100,0);
        // The tab folder takes the space from the row of buttons down to the bottom of the form.
        tabFolder.setLayoutData(formData);

		// Lays out the form again now that all children exist, then paints toolkit borders for the
		// body's children.
		form.reflow(true);
		toolkit.paintBordersFor(formBody);
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		super.init(site, input);
		EModelObject originalModelInstance = getOriginalModelInstance();
		if (originalModelInstance != null) {
			originalModelInstance
				.eAdapters()
					.add(modelChangeListener);
		}
	}

	/**
	 * Shows the request as XML text; editing is allowed only when TestUtil.manualEditXmlRequest
	 * permits it. On OK with changed text, the text is parsed into a new requestElement and stored
	 * in the test, and the selection, filter and data tabs are all rebuilt from it. Unchanged text
	 * returns without touching anything.
	 */
	private void showXmlRequest() {
		String textValue = TestUtil.getElementAsString(requestElement); 
		MultiLineInputDialog dialog = new MultiLineInputDialog(getSite()
				.getShell(), TestPlugin.getResourceString("TestEditor.messageToSend"), TestPlugin
				.getResourceString("TestEditor.xmlMessage"), textValue, null);
		dialog.setReadOnly(!TestUtil.manualEditXmlRequest()); 

		dialog.setTextInitialSize(350, 200);
		int result = dialog.open();
		if (result == Window.OK) {
			if (dialog.getValue().equals(textValue)) {
				return;
			}
			setDirty(true);
			requestElement =
				TestUtil.getElementFromString(dialog.getValue());
			getTest().setSendMessage(requestElement);
			Element selectionElement = TestUtil.getSelectionElement(requestElement);
			updateSelectionTable(selectionElement);
			selectionTableViewer.refresh();
			Element filterElement = TestUtil.getFilterElement(requestElement);
			filterText.setText(TestUtil.getFilterAsReadableString(filterElement));
			Element dataElement = TestUtil.getDataElement(requestElement);
			requestTableViewer.setInput(dataElement);
			requestTableViewer.refresh();
			requestTableViewer.expandAll();
		}
	}

	/**
	 * Creates the four tabs in a fixed order: request data, selection, filter and received
	 * message. Each tab container goes into composites so that updateValues refreshes it.
	 */
	private void createTabs(final Composite parent) {
		tabFolder = new TabFolder(parent, SWT.TOP);
		// Adapts the folder to the form toolkit's colours and paints its borders.
		toolkit.adapt(tabFolder, true, true);
		GridLayout tabLayout = new GridLayout();
		tabFolder.setLayout(tabLayout);
		tabLayout.numColumns = 1;
		tabFolder.setLayout(tabLayout);

		// request data
		Composite requestGroup = TestUtil.createTab(tabFolder, TestPlugin.getResourceString("TestEditor.requestData"));
		composites.add(requestGroup);
		createRequestData(requestGroup);

		// selection data
		Composite selectionGroup = TestUtil.createTab(tabFolder,TestPlugin.getResourceString("TestEditor.selectionData"));
		composites.add(selectionGroup);
		createSelectionData(selectionGroup);

		// filter data
		Composite filterGroup = TestUtil.createTab(tabFolder, TestPlugin.getResourceString("TestEditor.filterData"));
		composites.add(filterGroup);
		createFilterData(filterGroup);

		//receive message
		Composite receiveGroup = TestUtil.createTab(tabFolder, TestPlugin.getResourceString("TestEditor.receiveMessage"));
		composites.add(receiveGroup);
		createReceiveGroup(receiveGroup);

		// Children of the folder inherit its background.
		tabFolder.setBackgroundMode(SWT.INHERIT_DEFAULT);
	}

	/**
	 * Shows the DataArea part of the request as a two-column tree of names and values, next to a
	 * button that opens the request dialog.
	 */
	private void createRequestData(final Composite parent) {
		Composite composite = TestUtil.createComposite(parent, 2);
		composites.add(composite);

   		requestDataTree =
            toolkit.createTree(composite, SWT.SINGLE | SWT.BORDER);
        requestDataTree.setHeaderVisible(true);
        requestDataTree.setLinesVisible(true);
		GridData data = new GridData();
        data.verticalAlignment = GridData.FILL;
        data.horizontalAlignment = GridData.FILL;
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        requestDataTree.setLayoutData(data);

        TreeColumn column = new TreeColumn(requestDataTree, SWT.LEFT);
        column.setText(TestPlugin.getResourceString("TestEditor.requestDataElement"));
        column.setWidth(250);

        TreeColumn valueColumn = new TreeColumn(requestDataTree, SWT.LEFT);
        valueColumn.setText(TestPlugin.getResourceString("TestEditor.requestDataAttribute"));
        valueColumn.setWidth(200);

		requestTableViewer = new TreeViewer(requestDataTree);
		requestTableViewer.setUseHashlookup(true);
		requestTableViewer.setColumnProperties(childNames);
		requestTableViewer.setContentProvider(new TreeContentProvider(true));
		requestTableViewer.setLabelProvider(new ChildLabelProvider());
		Element dataElement = TestUtil.getDataElement(requestElement);
		requestTableViewer.setInput(dataElement);

		Composite buttonContainer = new Composite(composite, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		buttonContainer.setLayout(layout);
		data = new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.HORIZONTAL_ALIGN_FILL);
		data.widthHint = 80;
		buttonContainer.setLayoutData(data);
		composites.add(buttonContainer);

		modifyRequestDataButton =
			new Button(buttonContainer, SWT.CENTER);
		modifyRequestDataButton.setText(TestPlugin.getResourceString("TestEditor.modifyLabel"));
        // The button needs data in the request. Here only the receive-event type is excluded,
        // while setMethodEvent later excludes both receive types.
        modifyRequestDataButton.setEnabled(dataElement != null &&
        		getTest().getType() != TestTypeDT.RECEIVE_EVENT_LITERAL);

        modifyRequestDataButton.addSelectionListener(new SelectionAdapter() {
            @Override
			public void widgetSelected(SelectionEvent e) {
            	modifyRequestData();
            }
        });

        data = new GridData(GridData.GRAB_HORIZONTAL);
        data.widthHint = 70;
        modifyRequestDataButton.setLayoutData(data);

	}

    /**
     * Opens the request dialog on the template's data and the current data. On OK it splits the
     * edited tree back into the areas of the request: the children of its Controlling node go to
     * ControlArea, and the other elements go to ApplicationArea, OriginalApplicationArea and
     * DataArea, each by the names that area has in the template. An area is rewritten only when
     * the request holds exactly one element with that name.
     */
    private void modifyRequestData() {
        Cursor cursor = null;
        RequestDialog requestDialog = null;
		try {
			// A wait cursor covers building the dialog. The finally block restores the shell
			// cursor and disposes the cursor even if construction fails.
			cursor = new Cursor(getSite().getShell().getDisplay(), SWT.CURSOR_WAIT);
			getSite().getShell().setCursor(cursor);
			requestDialog =
				new RequestDialog(getSite().getShell(),
						TestUtil.getDataElement(getTemplate()),
						TestUtil.getDataElement(requestElement));
		} finally {
			if (cursor != null) {
				getSite().getShell().setCursor(null);
				cursor.dispose();
			}
		}
        int result = requestDialog.open();
        if (result == Window.OK) {
        	Element newDataElement = requestDialog.getChangedElement();

        	// getElementsByTagName searches the whole subtree, so nested elements with these names
        	// are counted too.
        	NodeList controlAreaList = requestElement.getElementsByTagName("ControlArea");
        	NodeList applicationAreaList = requestElement.getElementsByTagName("ApplicationArea");
        	NodeList originalApplicationAreaList = requestElement.getElementsByTagName("OriginalApplicationArea");
        	NodeList dataAreaList = requestElement.getElementsByTagName("DataArea");

        	if (controlAreaList.getLength() == 1) {
				Node controlNode = controlAreaList.item(0);
				//remove all children of application control node, except for selection and filter nodes
				Node child = controlNode.getFirstChild();
				Node removeNode;
				while (child != null) {
					if (child.getNodeName().equals("Selection") ||
						child.getNodeName().equals("Filter")) {
						child = child.getNextSibling();
					} else {
						removeNode = child;
						child = child.getNextSibling();
						controlNode.removeChild(removeNode);
					}
				}
				//add children of node Controlling to the control area
				for (child = newDataElement.getFirstChild(); //the newDataElement is the root of the tree based data (DataArea)
				     child != null;
				     child = child.getNextSibling()) {
					 if (child.getNodeName().equals("Controlling")) {
						 Node controlAttribute = child.getFirstChild();
						 while (controlAttribute != null) {
						 	//add child element below the main node and free it from the temporary document
						 	controlNode.appendChild(controlNode.getOwnerDocument().importNode(controlAttribute, true));
						 	controlAttribute = controlAttribute.getNextSibling();
						 }
						 //clean up DataArea element
						 newDataElement.removeChild(child);

						 break;
               	     }
				}
        	}
			if (applicationAreaList.getLength() == 1) {
				Node appNode = applicationAreaList.item(0);
				cleanAndAppendChildren(appNode, newDataElement, false, TestUtil.getNodeNames(getTemplate(), "ApplicationArea"));
			}
            if (originalApplicationAreaList.getLength() == 1) {
				Node appNode = originalApplicationAreaList.item(0);
				cleanAndAppendChildren(appNode, newDataElement, false, TestUtil.getNodeNames(getTemplate(), "OriginalApplicationArea"));
			}
			if (dataAreaList.getLength() == 1) {
				Node dataAreaNode = dataAreaList.item(0);
				cleanAndAppendChildren(dataAreaNode, newDataElement, true, TestUtil.getNodeNames(getTemplate(), "DataArea"));
			}
            // The changed DOM is stored back in the test, and the tree is reloaded and fully
            // expanded.
            getTest().setSendMessage(requestElement);
			setDirty(true);
            requestTableViewer.setInput(TestUtil.getDataElement(requestElement));
            requestTableViewer.refresh();
            requestTableViewer.expandAll();
        }
    }

    /**
     * Empties mainNode, then copies into it those children of the edited tree whose names appear
     * in nodeNames, which are the names the template has under the same area. Children of a
     * Controlling node are checked the same way, unless removeChildrenOfControlling is set; in
     * that case Controlling is skipped entirely. For example, with nodeNames {A, B} and edited
     * children A, C and a Controlling node holding B, the node ends up with A and then B.
     */
    private void cleanAndAppendChildren(
    		Node mainNode, Element newDataElement, boolean removeChildrenOfControlling,
    		Vector<String> nodeNames) {
		Node child = mainNode.getFirstChild();
		Node removeNode;
		while (child != null) {
			removeNode = child;
			child = child.getNextSibling();
			mainNode.removeChild(removeNode);
		}
		//copy the known children of the new data into the main node
		child = newDataElement.getFirstChild();//the newDataElement is the root of the tree based data (DataArea)

		// importNode makes each copy belong to the request's document, so it can be appended under
		// mainNode.
		for (Document document = mainNode.getOwnerDocument(); child != null; child = child.getNextSibling()) {
			if (child.getNodeName().equals("Controlling")) {
				//only propagate controlling elements
				if (removeChildrenOfControlling) continue;
				Node controlAttribute = child.getFirstChild();
				while (controlAttribute != null) {
					if (nodeNames.contains(controlAttribute.getNodeName())) {
						//add child element below the main node and free it from the temporary document
						mainNode.appendChild(
							mainNode.getOwnerDocument().importNode(controlAttribute, true));
					}
					controlAttribute = controlAttribute.getNextSibling();
				}
			} else {
				//only propagate business data elements
				if (nodeNames.contains(child.getNodeName()))
					mainNode.appendChild(document.importNode(child, true));
			}
		}
    }

    /**
     * Returns the cached template and reloads it from the test when refreshTemplate is set or
     * nothing is cached yet. After a method, event or BID change, callers therefore get a template
     * that matches the new choice.
     */
    private Element getTemplate() {
		if (refreshTemplate || templateElement == null) {
			templateElement = TestUtil.getTemplate(getTest());
			refreshTemplate = false;
		}
		return templateElement;

	}

	/**
	 * Lists the request's Selection entries as component and attribute pairs, next to a button
	 * that opens the selection dialog.
	 */
	private void createSelectionData(final Composite selectionGroup) {

		Composite composite = new Composite(selectionGroup, SWT.SINGLE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);
		composites.add(composite);
		GridData data = new GridData();
        data.verticalAlignment = GridData.FILL;
        data.horizontalAlignment = GridData.FILL;
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        composite.setLayoutData(data);

		selectionTable =
            toolkit.createTable(composite, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
		selectionTable.setHeaderVisible(true);
		selectionTable.setLinesVisible(true);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		selectionTable.setLayoutData(data);

		TableColumn componentColumn = new TableColumn(selectionTable, SWT.NONE);
		componentColumn.setText(selectionChildNames[0]);
		componentColumn.setWidth(200);

		TableColumn attributeColumn = new TableColumn(selectionTable, SWT.NONE);
		attributeColumn.setText(selectionChildNames[1]);
		attributeColumn.setWidth(200);

		selectionTableViewer = new TableViewer(selectionTable);
		selectionTableViewer.setUseHashlookup(true);
		selectionTableViewer.setColumnProperties(selectionChildNames);
		selectionTableViewer.setContentProvider(new ArrayContentProvider());
		selectionTableViewer.setLabelProvider(new ChildLabelProvider());
		Element selectionElement = TestUtil.getSelectionElement(requestElement);	
		updateSelectionTable(selectionElement);

		Composite buttonContainer = new Composite(composite, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		buttonContainer.setLayout(layout);
		data = new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.HORIZONTAL_ALIGN_FILL);
		data.widthHint = 80;
		buttonContainer.setLayoutData(data);
		composites.add(buttonContainer);

		modifySelectionButton =
			new Button(buttonContainer, SWT.CENTER);
		modifySelectionButton.setText(TestPlugin.getResourceString("TestEditor.modifyLabel"));
		// Without a Selection element in the request there is nothing to modify.
		modifySelectionButton.setEnabled(selectionElement != null);

		modifySelectionButton.addSelectionListener(new SelectionAdapter() {
            @Override
			public void widgetSelected(SelectionEvent e) {
        		modifySelectionData();
            }
        });

        data = new GridData(GridData.GRAB_HORIZONTAL);
        data.widthHint = 70;
		modifySelectionButton.setLayoutData(data);

	}
	
	/**
	 * Rebuilds the selection table input. Each child of the Selection node must be an element
	 * whose first child holds a dotted path, which is split at its last dot into component and
	 * attribute. For example, "Order.Line.Quantity" gives component "Order.Line" and attribute
	 * "Quantity". A null node gives an empty table.
	 */
	private void updateSelectionTable(Node element) {
		List<Element> selectionObjects = new ArrayList<>();
		if (element != null) {			
			for (int i = 0; i < element.getChildNodes().getLength(); i++) {
				Element selectionAttribute = (Element) element.getChildNodes().item(i);
				String nodeValue =  selectionAttribute.getFirstChild().getNodeValue();
				int ind = nodeValue.lastIndexOf(".");
				selectionObjects.add(TestUtil.createElement(nodeValue.substring(0,ind), nodeValue.substring(ind+1)));
			}
		}
		selectionTableViewer.setInput(selectionObjects);
	}

	/**
	 * Lets the user edit the selection against the template's Selection node. On OK the old
	 * Selection element is replaced by an imported copy of the dialog's result at the same
	 * position among its siblings, and the table is rebuilt from that copy.
	 */
	private void modifySelectionData() {

		SelectionDialog selectionDialog =
			new SelectionDialog(getSite().getShell(),TestUtil.getSelectionElement(getTemplate()), TestUtil.getSelectionElement(requestElement));

        int result = selectionDialog.open();
        if (result == Window.OK) {
        	Element newSelectionElement = selectionDialog.getSelectionList();
        	Element oldSelectionElement = TestUtil.getSelectionElement(requestElement);
        	// The next sibling is saved before removal so the new node can be inserted where the
        	// old one stood; when the old one was the last child, the new one is appended instead.
        	Node nextSibling = oldSelectionElement.getNextSibling();
        	Node parentNode = oldSelectionElement.getParentNode(); //getParentNode of request Element. selection is amongst children
        	parentNode.removeChild(oldSelectionElement);
        	
        	Node newSelectionNode = parentNode.getOwnerDocument().importNode(newSelectionElement, true);
			if (nextSibling != null) {
				parentNode.insertBefore(newSelectionNode, nextSibling);
			}
			else {					
	      	    parentNode.appendChild(newSelectionNode);
	      	}

        	getTest().setSendMessage(requestElement);
       		setDirty(true);
       		updateSelectionTable(newSelectionNode);
       		selectionTableViewer.refresh();
        }

	}

	/**
	 * Shows the request's Filter as readable text, next to a button that opens the filter dialog.
	 */
	private void createFilterData(final Composite filterGroup) {

		Composite composite = new Composite(filterGroup, SWT.SINGLE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);
		composites.add(composite);

		GridData data = new GridData();
        data.verticalAlignment = GridData.FILL;
        data.horizontalAlignment = GridData.FILL;
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        composite.setLayoutData(data);

        filterText = createMultiLineText(composite, "");
        data = new GridData(GridData.FILL_HORIZONTAL);
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		filterText.setLayoutData(data);

        Composite buttonContainer = new Composite(composite, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		buttonContainer.setLayout(layout);
		data = new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.HORIZONTAL_ALIGN_FILL);
		data.widthHint = 80;
		buttonContainer.setLayoutData(data);
		composites.add(buttonContainer);

		modifyFilterButton =
			new Button(buttonContainer, SWT.CENTER);
		modifyFilterButton.setText(TestPlugin.getResourceString("TestEditor.modifyLabel"));
		modifyFilterButton.	setEnabled(
				TestUtil.getFilterElement(requestElement) != null);

		modifyFilterButton.addSelectionListener(new SelectionAdapter() {
            @Override
			public void widgetSelected(SelectionEvent e) {
        		modifyFilterData();
            }
        });

        data = new GridData(GridData.GRAB_HORIZONTAL);
        data.widthHint = 70;
		modifyFilterButton.setLayoutData(data);

	}
	
	/**
	 * The filter dialog gets the current Filter and the template's Selection node. On OK the old
	 * Filter element is swapped for an imported copy at the same position among its siblings, the
	 * request is stored, and the text is rebuilt from the dialog's element.
	 */
	private void modifyFilterData() {

        FilterDialog filterDialog =
            new FilterDialog(getSite().getShell(),TestUtil.getFilterElement(requestElement),TestUtil.getSelectionElement(getTemplate()));

        int result = filterDialog.open();
    
        if (result == Window.OK) {
        	Element newFilterElement = filterDialog.getFilterElement();
        	Element oldFilterElement = TestUtil.getFilterElement(requestElement);
        	Node nextSibling = oldFilterElement.getNextSibling();
         	Node parentNode = oldFilterElement.getParentNode(); //getParentNode of request Element. filter is amongst children
         	parentNode.removeChild(oldFilterElement);
        	if (nextSibling != null) {
        		parentNode.insertBefore(parentNode.getOwnerDocument().importNode(newFilterElement,true), nextSibling);
        	} else {
        		parentNode.appendChild(parentNode.getOwnerDocument().importNode(newFilterElement, true));
        	}

        	getTest().setSendMessage(requestElement);
        	setDirty(true);
        	updateFilter(newFilterElement);
        }

	}

	private void updateFilter(Element filterElement) {
		filterText.setText(
				TestUtil.getFilterAsReadableString(filterElement));
	}

	/**
	 * Shows the latest reply as text and offers to validate that reply against an XSD file the
	 * user picks.
	 */
	private void createReceiveGroup(final Composite receiveGroup) {

	    Composite composite = TestUtil.createComposite(receiveGroup, 2);
	    composites.add(composite);

	    Composite receiveContainer = TestUtil.createComposite(composite, 1);
	    createLabel(receiveContainer, TestPlugin.getResourceString("TestEditor.latestReceivedMessage"));

        receiveMessage =
        	createMultiLineText(receiveContainer, "");
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		receiveMessage.setLayoutData(data);

		Composite buttonContainer = new Composite(composite, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		buttonContainer.setLayout(layout);
		data = new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.HORIZONTAL_ALIGN_FILL);
		data.widthHint = 80;
		buttonContainer.setLayoutData(data);
		composites.add(buttonContainer);

        validateResponseButton = new Button(buttonContainer, SWT.CENTER);
        validateResponseButton.setText(
            TestPlugin.getResourceString("TestEditor.validate"));

        final Shell shell = getSite().getShell();
        validateResponseButton.addSelectionListener(new SelectionAdapter() {
		    public void widgetSelected(SelectionEvent event) {
		    	// The dialog ends up showing one of three things: the collected validation errors,
		    	// a not-ok message carrying an IOException or SAXException text, or the ok
		    	// message.
		    	String dialogContent = null;
		    	//get filename for schema
				FileDialog fileDialog = new FileDialog(shell);
				fileDialog.setFilterExtensions(new String[] {"*.xsd", "*.XSD"});
				String schemaFile = fileDialog.open();
				// Cancelling the file dialog returns null, and then nothing is shown.
				if (schemaFile != null) {
					Source schemaSource =	new StreamSource(schemaFile);
					try {
					    SchemaFactory factory =
	              SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
					    // newSchema throws SAXException when the schema can't be parsed, and the
					    // outer catch turns that into the not-ok message.
					    Schema schema = factory.newSchema(schemaSource);
			         	Validator validator = schema.newValidator();
			         	ReceivedMessageErrorHandler errorHandler =
			         	    new ReceivedMessageErrorHandler();
			         	// With this handler, error and fatalError only record messages, so one
			         	// validation run can report several problems.
			         	validator.setErrorHandler(errorHandler);
				      	try {
				        	// The reply stored in the test is validated, not the text shown in the
				        	// tab.
				        	Element received = getTest().getReplyMessageInDOM();				        	
				            validator.validate(new DOMSource(received));
				         } catch (IOException e) {
                            dialogContent =
                                TestPlugin.getResourceString(
                            	    "TestEditor.validationNotOk",
                            	    e.getMessage());
				       }
				       // Recorded errors take precedence over an IOException message; the ok text
				       // is used only when neither occurred.
				       if (errorHandler.validationError) {
				            dialogContent = errorHandler.errorMessage;
				       } else if (dialogContent == null) {
				           dialogContent =
                                TestPlugin.getResourceString(
                           	    "TestEditor.validationOk");
				       }
					} catch (SAXException e) {
						dialogContent =
						TestPlugin.getResourceString(
							"TestEditor.validationNotOk",
							e.getMessage());
					}
				    MultiLineInputDialog
				         resultDialog =
				             new MultiLineInputDialog(
				               getSite().getShell(),
				               TestPlugin.getResourceString("TestEditor.validationRecMessageTitle"),
				               TestPlugin.getResourceString("TestEditor.validationRecMessage"),
				               dialogContent,
				               null);
				    resultDialog.setReadOnly(true);
				    resultDialog.setTextInitialSize(350, 200);
				    resultDialog.open();
				}
		    }
        });

        data = new GridData(GridData.GRAB_HORIZONTAL);
        data.widthHint = 70;
        validateResponseButton.setLayoutData(data);
        // receiveMessage has just been created above, so the button starts enabled.
        validateResponseButton.
        	setEnabled(receiveMessage != null);

	}

    /**
     * Collects validation messages instead of throwing: errors and fatal errors are appended one
     * per line, and warnings are dropped.
     */
    private class ReceivedMessageErrorHandler extends DefaultHandler {
    	/**
    	 * Becomes true on the first error or fatal error and then stays true.
    	 */
    	public boolean validationError = false;
    	public String errorMessage = null;
    	Character newline = Character.valueOf('\n');

	    @Override
		public void error(SAXParseException exception) throws SAXException {
    		validationError = true;
    		if (errorMessage == null) {
    		    errorMessage = exception.getMessage();
    		} else {
    			// Joins messages with a newline, so the messages m1 and then m2 end up on two
    			// lines.
    			errorMessage = errorMessage + newline + exception.getMessage();
    		}
    	}

	    @Override
		public void fatalError(SAXParseException exception) throws SAXException {
    		// Fatal errors are treated like errors, so they also end up in the message.
    		error(exception);
    	}

	    @Override
		public void warning(SAXParseException exception) throws SAXException {
    	}
    }

    /**
     * Copies the method/event combo choice into the test, then rebuilds everything that depends on
     * it. A selected index picks the methodEvents entry at the same position; this holds because
     * selectMethodEvent adds the items in array order. A new method or event replaces the
     * reference, clears the other kind and flags the template for reload. After that the send and
     * reply messages are cleared, a new request is built from the template (none for receive
     * types), and the tabs, the reply text and the buttons are refreshed.
     */
    private void setMethodEvent() {
    	Test test = getTest();
    	// With nothing selected, both references are cleared.
    	if (methodEventCombo.getSelectionIndex() == -1) {
    		test.setMethod(null);
    		test.setEvent(null);
    	} else {
	    	switch (test.getType().getValue()) {
	        	case TestTypeDT.EXECUTE_METHOD : 
	        	case TestTypeDT.SEND_BDE_EVENT :
	        		Method method = (Method) methodEvents
					[methodEventCombo.getSelectionIndex()];
		    		// Picking the method that is already referred keeps the reference and the
		    		// cached template, but the request below is still rebuilt.
		    		if (!method.equals(test.getReferredMethod())) {
		    			MethodRefDT methodRef =
		    				BusinessinterfacedefinitionFactory.
		    					eINSTANCE.
		    						createMethodRefDT();
		    			methodRef.setIdref(method);
		    			methodRef.setValue(method.getName());
						test.setMethod(methodRef);
						test.setEvent(null);
						setDirty(true);
						refreshTemplate = true;
		    		}
		    		break;
	        	case TestTypeDT.SEND_EVENT :
	        		Event event = (Event) methodEvents
					[methodEventCombo.getSelectionIndex()];
	        		if (!event.equals(test.getReferredEvent())) {
		    			EventRefDT eventRef =
		    				BusinessinterfacedefinitionFactory.
		    					eINSTANCE.
		    						createEventRefDT();
		    			eventRef.setIdref(event);
		    			// Events are referred to by display name, methods by name.
		    			eventRef.setValue(event.getDisplayName());
						test.setEvent(eventRef);
						test.setMethod(null);
						refreshTemplate = true;
						setDirty(true);
		    		}
	        		break;
	        	case TestTypeDT.RECEIVE_EVENT :
	        	case TestTypeDT.RECEIVE_BDE_EVENT :
	        		test.setEvent(null);
	        		test.setMethod(null);
				    break;
	    	}
    	}
        // The casts pick the EObject overloads, so both stored messages are cleared.
        getTest().setSendMessage((EObject) null);
        getTest().setReplyMessage((EObject) null);
		
		boolean receiveEvent =
				test.getType() == TestTypeDT.RECEIVE_EVENT_LITERAL || 
				test.getType() == TestTypeDT.RECEIVE_BDE_EVENT_LITERAL;
		// For receive types requestElement becomes null, and the tab contents below are fetched
		// from that null request.
		requestElement = receiveEvent ? null :TestUtil.getDefaultRequestfromTemplate(getTemplate());
		if (requestElement != null) {
			getTest().setSendMessage(requestElement);
		}
        Element dataElement = TestUtil.getDataElement(requestElement);
        Element selectionElement = TestUtil.getSelectionElement(requestElement);
        Element filterElement = TestUtil.getFilterElement(requestElement);
        requestTableViewer.setInput(dataElement);
        requestTableViewer.refresh();
        requestTableViewer.expandAll();
        updateSelectionTable(selectionElement);
		updateFilter(filterElement);
        receiveMessage.setText("");

		// Button enablement follows the same rules as at form creation, now for the current type.
		modifyRequestDataButton
				.setEnabled(dataElement != null &&
					!receiveEvent);
		executeTestButton.setEnabled(requestElement != null || receiveEvent);
		showXmlButton.setEnabled(requestElement != null && !receiveEvent);
		modifySelectionButton
				.setEnabled(selectionElement != null);
		modifyFilterButton.
				setEnabled(filterElement != null);
    }

    public Test getTest() {
        // Casts the model instance held by the base editor to a test.
        return (Test) getModelInstance();
    }

    /**
     * Refills the type combo with the display names of TestTypeDT.VALUES in list order and selects
     * the one equal to type. A null type leaves the combo without a selection.
     */
    private void selectTestType(TestTypeDT type) {

		if (!typeCombo.isDisposed()) {
		    typeCombo.removeAll();
			List<TestTypeDT> values = TestTypeDT.VALUES;
			int selectedIndex = -1;
			for (int i = 0; i < values.size(); i++) {
				TestTypeDT testType =
				values.get(i);
				typeCombo.add(TestUtil.getDisplayName(testType));
				if (type != null && type == testType) {
					selectedIndex = i;
				}
			}
			// At most 7 items are shown when the list drops down; longer lists scroll.
			typeCombo.setVisibleItemCount(Math.min(values.size(), 7));
			if (selectedIndex >= 0) {
				typeCombo.select(selectedIndex);
				// A zero-length text selection at the start, so the shown text is not highlighted.
				typeCombo.setSelection(new Point(0, 0));
			}
		}
	}    

    /**
     * Refills the BID combo from bids in array order and selects the last entry that
     * bid.compatible accepts for selectedBid. Without a match, nothing is selected.
     */
    private void selectBID(BusinessInterfaceDefinition selectedBid) {

		if (!bidCombo.isDisposed()) {
		    bidCombo.removeAll();
			int selectedIndex = -1;
			for (int i = 0; i < bids.length; i++) { 
				BusinessInterfaceDefinition bid = (BusinessInterfaceDefinition) bids[i]; 
				bidCombo.add(bid.getName());
				if (bid.compatible(selectedBid)) {
					selectedIndex = i;
				}
			}
			bidCombo.setVisibleItemCount(Math.min(bids.length, 7));
			if (selectedIndex >= 0) {
				bidCombo.select(selectedIndex);
				bidCombo.setSelection(new Point(0, 0));
			}
		}	
	}

    private BusinessInterfaceDefinition getSelectedBID() {
        // Maps the combo index back to bids and returns null when nothing is selected.
        int selectionIndex = bidCombo.getSelectionIndex();
        BusinessInterfaceDefinition bid = null;
		if (selectionIndex >= 0) {
			bid = (BusinessInterfaceDefinition) bids[selectionIndex];
		}
		return bid;
    }

	/**
	 * Rebuilds methodEvents from the referred BID: its methods for execute-method and
	 * send-BDE-event tests, its receive events for send-event tests, and nothing for receive types
	 * or when no BID is referred. The result is always an array, empty when there are no entries,
	 * so callers can test its length.
	 */
	private void updateMethodEventList() {
		List<? extends EModelObject> methodEventList = null;
		BusinessInterfaceDefinition bid =
			getTest().getReferredBusinessInterfaceDefinition(); 
		TestTypeDT type = getTest().getType();
		if (bid != null) {
			switch (type.getValue()) {
				case TestTypeDT.EXECUTE_METHOD :
				case TestTypeDT.SEND_BDE_EVENT :
					methodEventList = bid.getMethod();
					break;
				case TestTypeDT.SEND_EVENT : 
					methodEventList = bid.getReceiveEvents();
					break;
				case TestTypeDT.RECEIVE_EVENT :
				case TestTypeDT.RECEIVE_BDE_EVENT :
					methodEventList = null;
				break;
			}
		}
		
		if (methodEventList == null || methodEventList.size() == 0) {
			methodEvents = new EModelObject[0];
		} else {
		    methodEvents = new EModelObject[methodEventList.size()];
		    // toArray fills the presized array and returns it.
		    methodEvents = methodEventList.toArray(methodEvents);
		}
	}
	
	/**
	 * Brings the received-message tab to the front by its title, the same resource string
	 * createTabs uses.
	 */
	public void selectReceivedMessageTab() {
		TestUtil.selectTab(tabFolder, TestPlugin.getResourceString("TestEditor.receiveMessage"));
	}

	/**
	 * Selects the first method or event whose display name is onEvent in any letter case. If there
	 * is none, the combo is filled but left without a selection.
	 */
	private void selectOnEventMethod() {
    	EModelObject onEventMethod = null;
		for (int i = 0; i < methodEvents.length; i++) { 
			EModelObject meModelObject = methodEvents[i]; 
			if (meModelObject.getDisplayName().equalsIgnoreCase("onEvent")) {
				onEventMethod = meModelObject;
				break;
			}
        }
		selectMethodEvent(onEventMethod);
	}
	
	/**
	 * Refills the method/event combo from methodEvents in array order, which keeps combo indexes
	 * aligned with the array, and selects the entry with the same id as methodOrEvent. A null
	 * argument selects nothing.
	 */
	private void selectMethodEvent(EModelObject methodOrEvent) {

		if (!methodEventCombo.isDisposed()) {
		    methodEventCombo.removeAll();
			int selectedIndex = -1;
			for (int i = 0; i < methodEvents.length; i++) {
				EModelObject meModelObject = methodEvents[i];
				methodEventCombo.add(meModelObject.getDisplayName());
				if (methodOrEvent != null &&
					meModelObject.getId().equals(methodOrEvent.getId())) {
					selectedIndex = i;
				}
			}
			// Shows at most 7 items at once, and none for an empty list.
			methodEventCombo.setVisibleItemCount(Math.min(methodEvents.length, 7));
			if (selectedIndex >= 0) {
				methodEventCombo.select(selectedIndex);
				methodEventCombo.setSelection(new Point(0, 0));
			}
		}
	}

    /**
     * Refreshes each widget from the given test: text fields, the type, BID and method/event
     * combos with their enablement, the tab containers, the tree, the reply text and the filter
     * text. It returns at once if the form has not been built yet or is already disposed, since it
     * also runs from a runnable posted after a resource change.
     */
    protected void updateValues(EModelObject modelInstance) {
		Test test = (Test) modelInstance;
		
        if (nameText == null || nameText.isDisposed()) {
        	return;
        }

        if (test != null) {
			updateTextUI(nameText, test.getName());
			updateTextUI(descriptionText, test.getDescription());

			selectTestType(test.getType());
			updateComboUI(typeCombo);

			boolean receiveEvent =
				test.getType() == TestTypeDT.RECEIVE_EVENT_LITERAL || 
				test.getType() == TestTypeDT.RECEIVE_BDE_EVENT_LITERAL;
			
		    if (!receiveEvent) {
    			selectBID(
                    test.getReferredBusinessInterfaceDefinition());
		    } else {
				selectBID(null);
		    }
		    updateComboUI(bidCombo, !receiveEvent);

			// Uses the current methodEvents array as it is; the array is not rebuilt here.
			switch (test.getType().getValue()) {
	        	case TestTypeDT.EXECUTE_METHOD : 
	        	case TestTypeDT.SEND_BDE_EVENT :
	        		selectMethodEvent(test.getReferredMethod());
	        		break;
	        	case TestTypeDT.SEND_EVENT : 
	        		selectMethodEvent(test.getReferredEvent());
	        		break;
				case TestTypeDT.RECEIVE_EVENT :
				case TestTypeDT.RECEIVE_BDE_EVENT :
					break;
			}
			updateComboUI(methodEventCombo, 
					!receiveEvent && test.getType() != TestTypeDT.SEND_BDE_EVENT_LITERAL);
		    
			// Lets the base editor refresh each tab container collected while building the form.
			Iterator<Composite> iter = composites.iterator();
			while (iter.hasNext()) { 
				Composite composite = iter.next();
				updateControlUI(composite);
	        }

			updateTextUI(timeoutText, ""+test.getTimeout()); 

			updateControlUI(tabFolder);
			updateControlUI(selectionTable);
			updateControlUI(requestDataTree);
			requestTableViewer.expandAll();

			// The reply is shown as serialized XML from the test.
			Element replyMessageElement = test.getReplyMessageInDOM();
			updateTextUI(receiveMessage, TestUtil.getElementAsString(replyMessageElement));
			// The reply and filter texts are read-only; changes go through the dialogs.
			receiveMessage.setEditable(false);

			// The filter text comes from the working requestElement, not from the message stored
			// in the test.
			Element filterElement = TestUtil.getFilterElement(requestElement);
			updateTextUI(filterText, TestUtil.getFilterAsReadableString(filterElement));
			filterText.setEditable(false);
		}
	}
    
    @Override
	protected String getFormTitle() {
        return TestPlugin.getResourceString("TestEditor.formTitle");
    }

	@Override
	public void dispose() {
		// Removes the adapter added in init before the base class disposes the editor.
		EModelObject originalModelInstance = getOriginalModelInstance(); 
		if (originalModelInstance != null) {
			originalModelInstance
				.eAdapters()
					.remove(modelChangeListener);
		}
		super.dispose();
	}

	/**
	 * Runs on each change notification from the original model instance. syncExec runs the update
	 * on the UI thread and makes the notifying thread wait for it. The update syncs the two model
	 * instances with syncObjects, shows the current reply and switches to the received-message
	 * tab, unless the reply widget is already disposed.
	 */
	private Adapter modelChangeListener =
		new AdapterImpl() {
		
		@Override
		public void notifyChanged(final Notification notification) {
			Display.getDefault().syncExec(new Runnable () {
				public void run() {
					EModelObject originalModelInstance = getOriginalModelInstance();
					EModelObject modelInstance = getModelInstance();
					if (originalModelInstance != null &&
						modelInstance != null) {
    					syncObjects(modelInstance, originalModelInstance);
    					if (!receiveMessage.isDisposed()) {							
				    		receiveMessage.setText(
				    			TestUtil.getElementAsString(getTest().getReplyMessageInDOM()));
    						selectReceivedMessageTab();
    					}
				     }
				}
			});				
		}
	};

	/**
	 * Labels the rows of both the request tree and the selection table. Column 0 shows the node
	 * name. Column 1 shows an element's first child value, or an attribute value cut at the first
	 * '|'; for example, "ABC|x" shows as "ABC". Anything else, and an element without children,
	 * shows an empty string.
	 */
	static class ChildLabelProvider extends LabelProvider implements ITableLabelProvider {
		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof Element) {
				Element relation = (Element) element;
				switch (columnIndex) {
					case 0 :
						return relation.getNodeName();
					case 1 :
						if (relation.getFirstChild() != null)
							return relation.getFirstChild().getNodeValue();
				}
			}
			else if (element  instanceof Attr) {
				Attr attribute = (Attr) element;
				switch (columnIndex) {
					case 0 :
						return attribute.getNodeName();
					case 1 : //show only the part before '|'
						String nodeValue = attribute.getNodeValue();
						int pos = nodeValue.indexOf("|");
						if (pos != -1) {
							nodeValue = nodeValue.substring(0, pos);
						}
						return nodeValue;
				}
			}
			return "";
		}
		/**
		 * Neither column uses images.
		 */
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}
	}
}
