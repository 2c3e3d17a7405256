/*
 * Builds the wizard that creates a new Test model file: the user picks one of five test types with
 * radio buttons, then a business interface definition (BID) from the project, then a method or
 * event of that BID. appendSpecificMainPageControls builds the widgets and loads the BIDs. Every
 * change of type or BID goes through updateMethodEventList, which refills the method/event array
 * and combo and revalidates the page. validateAdditionalInformation checks that the choices fit
 * together, and createModelObject reads them to configure the Test. The code relies on each
 * combo's item at index i matching entry i of its array, bids or methodEvents.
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
import com.branerix.ln.studio.intg.core.model.types.BusinessInterfaceDefinitionTypeDT;
import com.branerix.ln.studio.intg.core.model.types.TestTypeDT;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.test.TestPlugin;
import com.branerix.ln.studio.intg.test.util.TestUtil;
import com.branerix.ln.studio.intg.ui.core.wizard.StudioNewResourceWizard;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * The wizard for new Test resources.
 */
public class NewTestWizard extends StudioNewResourceWizard {
	/**
	 * The five radio buttons share one composite, so at most one is selected at a time. Their
	 * selection decides the test type in createModelObject, the list contents in
	 * updateMethodEventList and the checks in validateAdditionalInformation.
	 */
	private Button executeMethodType = null;
	private Button sendBodEventType = null;
	private Button receiveBodEventType = null;
	private Button sendBdeEventType = null;
	private Button receiveBdeEventType = null;
	/**
	 * getSelectedBID maps this combo's selection index back into bids, so the two must stay in the
	 * same order.
	 */
	private CCombo bidCombo = null;
	/**
	 * Mirrors methodEvents by index; updateMethodEventList always replaces both together.
	 */
	private CCombo methodEventCombo = null;
	/**
	 * Loaded once when the controls are built and not reloaded afterwards in this class; an empty
	 * array makes validation report that no BID exists.
	 */
	private EModelObject[] bids = null;
	/**
	 * Holds the selected BID's methods or receive events, depending on the radio, or an empty
	 * array; other code casts its entries to Method or Event by combo index.
	 */
	private EModelObject[] methodEvents = null;
	
	/**
	 * Timeout given to new receive-type tests, BOD and BDE, which carry no method or event
	 * reference.
	 */
	private final static long DEFAULT_RECEIVE_TIMEOUT = 10;
	
	/**
	 * Creates a new resource creation wizard for new Tests.
	 */
	public NewTestWizard() {
		super(TestPlugin.getResourceString("TestWizard.shellTitle"), //$NON-NLS-1$
				TestPlugin.getResourceString("TestWizard.pageTitle"), //$NON-NLS-1$
				TestPlugin.getResourceString("TestWizard.description"), //$NON-NLS-1$
				TestPlugin.getResourceString("TestWizard.label"), //$NON-NLS-1$
				ModelType.TEST.getExtension()); 
	}

	/**
	 * Create the model object for the specified name
	 * @param name the model name
	 * @return the model object
	 */
	protected EModelObject createModelObject(String name) {
		// The Test is created and named first, so a test with only a name comes back when no BID
		// is selected.
		Test newTest = TestFactory.eINSTANCE.createTest();
		newTest.setName(name);
		
		BusinessInterfaceDefinition bid = getSelectedBID();
		
		if (bid == null) {
			return newTest;
		}
		
		//set the BID reference
		BusinessInterfaceDefinitionRefDT bidRef = 
					BusinessinterfacedefinitionFactory.eINSTANCE.createBusinessInterfaceDefinitionRefDT();
		
		// The reference keeps the BID object as idref and its name as the visible value.
		bidRef.setIdref(bid);
		bidRef.setValue(bid.getName());
		
		newTest.setBusinessInterfaceDefinition(bidRef);
		
		// One radio branch runs. The send message is built from a template looked up only after
		// the type and reference are set on the test.
		if (executeMethodType.getSelection()) {
			newTest.setType(TestTypeDT.EXECUTE_METHOD_LITERAL);
			// Cast holds because updateMethodEventList fills methodEvents from bid.getMethod() for
			// this type.
			Method method = (Method)methodEvents[methodEventCombo.getSelectionIndex()];
			
			MethodRefDT methodRef = BusinessinterfacedefinitionFactory.eINSTANCE.createMethodRefDT();
			methodRef.setIdref(method);
			methodRef.setValue(method.getName());
			
			newTest.setMethod(methodRef);
			//set default send message
			newTest.setSendMessage(TestUtil.getDefaultRequestfromTemplate(TestUtil.getTemplate(newTest)));
		} else if (sendBodEventType.getSelection()) {
			newTest.setType(TestTypeDT.SEND_EVENT_LITERAL);
			
			// For send-BOD, methodEvents came from bid.getReceiveEvents(), and the reference
			// stores the event's display name rather than its name.
			Event event = (Event)methodEvents[methodEventCombo.getSelectionIndex()];
			EventRefDT eventRef = BusinessinterfacedefinitionFactory.eINSTANCE.createEventRefDT();
			eventRef.setIdref(event);
			eventRef.setValue(event.getDisplayName());
			
			newTest.setEvent(eventRef);
			//set default send message
			newTest.setSendMessage(TestUtil.getDefaultRequestfromTemplate(TestUtil.getTemplate(newTest)));
		} else if (receiveBodEventType.getSelection()) {
			// Receive tests get neither a method nor an event, only the default timeout.
			newTest.setType(TestTypeDT.RECEIVE_EVENT_LITERAL);
			//set a reasonable timeout value
			newTest.setTimeout(DEFAULT_RECEIVE_TIMEOUT);
		} else if (sendBdeEventType.getSelection()) {
			newTest.setType(TestTypeDT.SEND_BDE_EVENT_LITERAL);
			
			// Send-BDE tests also reference a Method; updateMethodEventList preselects onEvent and
			// validation requires it.
			Method method = (Method)methodEvents[methodEventCombo.getSelectionIndex()];
			
			MethodRefDT methodRef = BusinessinterfacedefinitionFactory.eINSTANCE.createMethodRefDT();
			methodRef.setIdref(method);
			methodRef.setValue(method.getName());
			
			newTest.setMethod(methodRef);
			
			//set default send message
			newTest.setSendMessage(TestUtil.getDefaultRequestfromTemplate(TestUtil.getTemplate(newTest)));
		} else if (receiveBdeEventType.getSelection()) {
			newTest.setType(TestTypeDT.RECEIVE_BDE_EVENT_LITERAL);
			//set a reasonable timeout value
			newTest.setTimeout(DEFAULT_RECEIVE_TIMEOUT);
		}
		
		// If no radio were selected the test would keep only its name and BID reference.
		return newTest;
	}

	/**
	 * Append specific page controls.
	 * @param parent the parent composite
	 */
	protected void appendSpecificMainPageControls(Composite parent) {
		// update the method events list combo box when the test type or the BID selection changes
		SelectionAdapter selectionAdapter = new SelectionAdapter() {
			// One listener serves all radios and the BID combo, so any change rebuilds the
			// method/event list; SWT radios fire on deselect as well as select, so a click may
			// rebuild twice.
			public void widgetSelected(SelectionEvent e) {
				updateMethodEventList();
			}
		};
		
		// Two-column grid with labels on the left and controls on the right; the empty labels
		// before radios two to five fill the left cell so every radio lines up under the first.
		Composite containerGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		containerGroup.setLayout(layout);
		containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		containerGroup.setFont(parent.getFont());
		
		Label testLabel = new Label(containerGroup, SWT.NONE);
		testLabel.setText(TestPlugin.getResourceString("NewTestWizard.TestTypeLabel")); //$NON-NLS-1$
		testLabel.setFont(parent.getFont());
		
		executeMethodType = new Button(containerGroup, SWT.RADIO);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 50;
		// Execute-method starts selected, so the first updateMethodEventList call lists the BID's
		// methods.
		executeMethodType.setSelection(true);
		executeMethodType.setLayoutData(data);
		executeMethodType.setFont(parent.getFont());
		executeMethodType.setText(TestPlugin.getResourceString("NewTestWizard.ExecuteMethod")); //$NON-NLS-1$
		executeMethodType.addSelectionListener(selectionAdapter);
		
		new Label(containerGroup, SWT.NONE);
		sendBodEventType = new Button(containerGroup, SWT.RADIO);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 50;
		sendBodEventType.setLayoutData(data);
		sendBodEventType.setFont(parent.getFont());
		sendBodEventType.setText(TestPlugin.getResourceString("NewTestWizard.SendBodEvent")); //$NON-NLS-1$
		sendBodEventType.addSelectionListener(selectionAdapter);
		
		new Label(containerGroup, SWT.NONE);
		receiveBodEventType = new Button(containerGroup, SWT.RADIO);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 50;
		receiveBodEventType.setLayoutData(data);
		receiveBodEventType.setFont(parent.getFont());
		receiveBodEventType.setText(TestPlugin.getResourceString("NewTestWizard.ReceiveBodEvent")); //$NON-NLS-1$
		receiveBodEventType.addSelectionListener(selectionAdapter);

		new Label(containerGroup, SWT.NONE);
		sendBdeEventType = new Button(containerGroup, SWT.RADIO);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 50;
		sendBdeEventType.setLayoutData(data);
		sendBdeEventType.setFont(parent.getFont());
		sendBdeEventType.setText(TestPlugin.getResourceString("NewTestWizard.SendBdeEvent")); //$NON-NLS-1$
		sendBdeEventType.addSelectionListener(selectionAdapter);
		
		new Label(containerGroup, SWT.NONE);
		receiveBdeEventType = new Button(containerGroup, SWT.RADIO);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 50;
		receiveBdeEventType.setLayoutData(data);
		receiveBdeEventType.setFont(parent.getFont());
		receiveBdeEventType.setText(TestPlugin.getResourceString("NewTestWizard.ReceiveBdeEvent")); //$NON-NLS-1$
		receiveBdeEventType.addSelectionListener(selectionAdapter);
		
		//bid list
		Label bidLabel = new Label(containerGroup, SWT.NONE);
		bidLabel.setText(TestPlugin.getResourceString("Test.BIDLabel")); //$NON-NLS-1$
		bidLabel.setFont(parent.getFont());
		
		bidCombo = new CCombo(containerGroup, SWT.DROP_DOWN | SWT.FLAT);

		// BIDs are read from the project here, once; fillComboData fills the combo in array order,
		// which getSelectedBID depends on.
		bids = ModelType.BID.getEModelObjects(getProject(), true); 
		fillComboData(bidCombo, bids);
		
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 50;
		bidCombo.setLayoutData(data);
		bidCombo.setFont(parent.getFont());
		bidCombo.addSelectionListener(selectionAdapter);
		
		//method/event list
		Label meLabel = new Label(containerGroup, SWT.NONE);
		meLabel.setText(TestPlugin.getResourceString("Test.MethodEventLabel")); //$NON-NLS-1$
		meLabel.setFont(parent.getFont());
		
		//the methods/events shown depend on the selected bid
		methodEventCombo = new CCombo(containerGroup, SWT.DROP_DOWN | SWT.FLAT);

		// This array is replaced by updateMethodEventList at the end of this method, before the
		// user sees the combo.
		methodEvents = ModelType.BID.getEModelObjects(getProject());
		
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 50;
		methodEventCombo.setLayoutData(data);
		methodEventCombo.setFont(parent.getFont());
		// Picking a method or event only revalidates; it rebuilds nothing.
		methodEventCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				validateMainPage();
			}
		});
		
		// Runs after all widgets exist, so the method/event combo, the enabled states and the
		// first validation match the initial radio and BID selection.
		updateMethodEventList();
		
		paintBordersFor(containerGroup);
	}
	
	/**
	 * Validate the project nature
	 * @param project The project to validate
	 * @return true if the current project has the proper nature
	 */
	protected boolean validateProjectNature(IProject project) {
		// A CoreException from hasNature, thrown for a missing or closed project, falls through to
		// the same error as a null project or one without the test nature.
		try {
			// The wizard is to be used only in studio test projects
			if (project != null && project.hasNature("com.branerix.ln.studio.intg.core.testNature")) { //$NON-NLS-1$
				return true;
			}
		} catch (CoreException e) {
			// do nothing
		}
		
		getMainPage().setErrorMessage(TestPlugin.getResourceString("NewTestWizard.NoStudioTestNature")); //$NON-NLS-1$
		
		return false;
	}

	/**
	 * Validate the additional mandatory information
	 * 
	 * @param project The project to validate
	 * @param page the NewResourceWizardPage
	 * @return true if all is correct
	 */
	protected boolean validateAdditionalInformation(IProject project, WizardPage page) {
		// Checks in order: the project has BIDs, the list for the chosen type is not empty, a
		// send-BDE choice is onEvent, and the BID kind fits the type. The first failing check sets
		// its message and returns false.
		if (bids.length == 0) {
			page.setErrorMessage(TestPlugin.getResourceString("NewTestWizard.NoBIDFound")); //$NON-NLS-1$
			return false;
		}
		
		// assumption: the methodEvents array is kept up-to-date with the selected test type and bid
		if (methodEvents.length == 0) {
			BusinessInterfaceDefinition selectedBid = getSelectedBID();
			// getSelectedBID returns null when the BID combo has no selection, so the name is
			// guarded before it goes into the message.
			String bidName = (selectedBid == null) ? "" : selectedBid.getName(); //$NON-NLS-1$
			// Receive types fall through this chain, since an empty list is expected for them.
			if (executeMethodType.getSelection()) {
				page.setErrorMessage(TestPlugin.getResourceString("NewTestWizard.NoBIDMethods", bidName)); //$NON-NLS-1$
				return false;
			} else if (sendBodEventType.getSelection()) {
				page.setErrorMessage(TestPlugin.getResourceString("NewTestWizard.NoBIDSendBodEvents", bidName)); //$NON-NLS-1$
				return false;
			} else if (sendBdeEventType.getSelection()) {
				page.setErrorMessage(TestPlugin.getResourceString("NewTestWizard.NoBIDSendBdeEvents", bidName)); //$NON-NLS-1$
				return false;
			}
		} else {
			if (sendBdeEventType.getSelection()) {
				// The entry is taken at the combo's current index, and its name must equal onEvent
				// ignoring case.
				Method method = (Method)methodEvents[methodEventCombo.getSelectionIndex()];
				if (!method.getName().equalsIgnoreCase("onEvent")) { //$NON-NLS-1$
					page.setErrorMessage(TestPlugin.getResourceString("NewTestWizard.NoBIDSendBdeMethod")); //$NON-NLS-1$
					return false;
				}
			}
		}
		
		BusinessInterfaceDefinition bid = getSelectedBID();
		
		if (bid != null) {
			// Only BOD_LITERAL counts as BOD; any other type is treated as BDE. BOD rejects
			// execute-method and send-BDE tests, BDE rejects send-BOD tests, and receive types
			// pass for either kind.
			boolean isBod = (bid.getType() == BusinessInterfaceDefinitionTypeDT.BOD_LITERAL);
			
			if (isBod) {
				if (executeMethodType.getSelection()) {
					page.setErrorMessage(TestPlugin.getResourceString("NewTestWizard.NoMethodsForBod", getSelectedBID().getName())); //$NON-NLS-1$
					return false;
				}
				if (sendBdeEventType.getSelection()) {
					page.setErrorMessage(TestPlugin.getResourceString("NewTestWizard.NoBdeEventsForBod", getSelectedBID().getName())); //$NON-NLS-1$
					return false;
				}
			} else {
				// is BDE
				if (sendBodEventType.getSelection()) {
					page.setErrorMessage(TestPlugin.getResourceString("NewTestWizard.NoBodEventsForBde", getSelectedBID().getName())); //$NON-NLS-1$
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Get the currently selected bid
	 * 
	 * @return the bid
	 */
	private BusinessInterfaceDefinition getSelectedBID() {
		// CCombo reports -1 when nothing is selected, which maps to null; any other index is used
		// directly into bids.
		int selectionIndex = bidCombo.getSelectionIndex();
		BusinessInterfaceDefinition bid = null;
		if (selectionIndex >= 0) {
			bid = (BusinessInterfaceDefinition)bids[selectionIndex]; 
		}
		return bid;
	}
	
	/**
	 * Update the method/event list combo when the bid selection changes
	 */
	private void updateMethodEventList() {
		BusinessInterfaceDefinition bid = getSelectedBID();
		// Items are cleared first so the combo never mixes entries from a previous BID or type.
		methodEventCombo.removeAll();
		List<? extends EModelObject> methodEventList = null;
		if (bid != null) {
			if (executeMethodType.getSelection()) {
				// Execute-method lists the BID's methods and send-BOD its receive events; both
				// combos stay enabled so the user can choose.
				methodEventList = bid.getMethod();
				bidCombo.setEnabled(true);
				methodEventCombo.setEnabled(true);
			} else if (sendBodEventType.getSelection()) {
				methodEventList = bid.getReceiveEvents();
				bidCombo.setEnabled(true);
				methodEventCombo.setEnabled(true);
			} else if (receiveBodEventType.getSelection()) {
				//no method/event selection
				methodEventList = null;
				// Receive types have nothing to pick, so both combos are disabled and the BID
				// selected before the switch stays as it was.
				bidCombo.setEnabled(false);
				methodEventCombo.setEnabled(false);
			} else if (sendBdeEventType.getSelection()) {
				//BDE method selection
				methodEventList = bid.getMethod();
				bidCombo.setEnabled(true);
				// Send-BDE keeps the BID selectable but locks the method combo, leaving the choice
				// to the onEvent default below.
				methodEventCombo.setEnabled(false);
			} else if (receiveBdeEventType.getSelection()) {
				methodEventList = null;
				bidCombo.setEnabled(false);
				methodEventCombo.setEnabled(false);
			}
		}
		
		// Covers no selected BID as well, since the list then stays null; methodEvents becomes an
		// empty array rather than null, so validation can test its length directly.
		if (methodEventList == null || methodEventList.size() == 0) {
			methodEvents = new EModelObject[0];
		} else {
			methodEvents = new EModelObject[methodEventList.size()];
			// toArray fills the presized array in list order, the same order fillComboData uses
			// for the combo items.
			methodEvents = methodEventList.toArray(methodEvents);
		}
		
		fillComboData(methodEventCombo, methodEvents);
		// for BDE methods, default to the onEvent method
		if (sendBdeEventType.getSelection()) {
			// Selects the first entry whose display name equals onEvent ignoring case; for methods
			// [create, onEvent] index 1 is chosen. If none matches, nothing is selected.
			for (int i=0;i<methodEvents.length; i++) {
				if (methodEvents[i].getDisplayName().equalsIgnoreCase("onEvent")) { //$NON-NLS-1$
					methodEventCombo.select(i);
					// Point(0,0) sets an empty text selection in the combo's text field, so the
					// chosen name is not shown highlighted.
					methodEventCombo.setSelection(new Point(0,0));
					break;
				} 
			}
			
		} 
		// Revalidates after every rebuild so the page's error message follows the new type, BID
		// and list.
		validateMainPage();
	}
}
