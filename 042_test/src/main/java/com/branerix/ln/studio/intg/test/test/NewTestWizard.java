/*
 * Builds a new Test model object from a wizard page where the user picks one of five test types, a
 * business interface definition (BID) and, for some types, a method or event of that BID. Picking
 * a type radio button or a BID runs updateMethodEventList, which rebuilds the method/event list
 * for that pair and then revalidates the page. validateAdditionalInformation and createModelObject
 * read the same radio state. They look items up in the bids and methodEvents arrays by combo
 * selection index, so each array must stay in the same order as its combo's items.
 * updateSpecificMainPageControls reloads the BID list whenever the selected project changes.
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
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Companion wizard for creating a test implementation within Studio Design.
 * 
 * 
 */
@SuppressWarnings("restriction")
public class NewTestWizard extends StudioNewResourceWizard {

  /**
   * The five type buttons are SWT.RADIO children of the same composite, so selecting one clears
   * the others; executeMethodType starts selected.
   */
  private Button                   executeMethodType   = null;
  private Button                   sendBodEventType    = null;
  private Button                   receiveBodEventType = null;
  private Button                   sendBdeEventType    = null;
  private Button                   receiveBdeEventType = null;
  /**
   * The two combos are filled from bids and methodEvents in array order, so a combo's selection
   * index is also the index of its model object.
   */
  private CCombo                   bidCombo            = null;
  private CCombo                   methodEventCombo    = null;

  /**
   * BIDs of the current project, in the same order as bidCombo.
   */
  private EModelObject[]           bids                = null;
  /**
   * Methods or events of the selected BID for the selected type, in the same order as
   * methodEventCombo; a zero-length array when there are none.
   */
  private EModelObject[]           methodEvents        = null;

  /**
   * Project the BID list was last loaded for; it starts null, so the first update with a non-null
   * project always loads.
   */
  private IProject                 lastProject;

  /**
   * Timeout set on both receive test types, which get no method or event.
   */
  private static final long        DEFAULT_RECEIVE_TIMEOUT = 10;

  public NewTestWizard() {
    // Passes resource-bundle titles and the TEST model type's file extension to the base wizard.
    super(TestPlugin.getResourceString("TestWizard.shellTitle"), TestPlugin.getResourceString("TestWizard.pageTitle"), TestPlugin.getResourceString("TestWizard.description"),
        TestPlugin.getResourceString("TestWizard.label"), ModelType.TEST.getExtension());
  }

  @Override
  protected EModelObject createModelObject(String name) {

    Test newTest = TestFactory.eINSTANCE.createTest();
    newTest.setName(name);

    BusinessInterfaceDefinition bid = getSelectedBID();
    if (bid == null) return newTest;

    // The reference stores the BID object itself and its name as text.
    BusinessInterfaceDefinitionRefDT bidRef = BusinessinterfacedefinitionFactory.eINSTANCE.createBusinessInterfaceDefinitionRefDT();
    bidRef.setIdref(bid);
    bidRef.setValue(bid.getName());
    newTest.setBusinessInterfaceDefinition(bidRef);

    if (executeMethodType.getSelection()) {
      newTest.setType(TestTypeDT.EXECUTE_METHOD_LITERAL);

      // methodEvents is the array the combo was filled from, so the combo index picks the matching
      // entry. Without a selected entry the test keeps only its type and BID.
      if (methodEventCombo.getSelectionIndex() < 0) return newTest;
      Method method = (Method) methodEvents[methodEventCombo.getSelectionIndex()];
      MethodRefDT methodRef = BusinessinterfacedefinitionFactory.eINSTANCE.createMethodRefDT();
      methodRef.setIdref(method);
      methodRef.setValue(method.getName());
      newTest.setMethod(methodRef);

      // Runs after setMethod, so the template is looked up for a test that already has its method;
      // the default request built from it becomes the send message.
      newTest.setSendMessage(TestUtil.getDefaultRequestfromTemplate(TestUtil.getTemplate(newTest)));
    } else if (sendBodEventType.getSelection()) {
      newTest.setType(TestTypeDT.SEND_EVENT_LITERAL);

      if (methodEventCombo.getSelectionIndex() < 0) return newTest;
      // Send BOD tests reference an event by its display name, while method references use
      // getName.
      Event event = (Event) methodEvents[methodEventCombo.getSelectionIndex()];
      EventRefDT eventRef = BusinessinterfacedefinitionFactory.eINSTANCE.createEventRefDT();
      eventRef.setIdref(event);
      eventRef.setValue(event.getDisplayName());
      newTest.setEvent(eventRef);

      newTest.setSendMessage(TestUtil.getDefaultRequestfromTemplate(TestUtil.getTemplate(newTest)));
    } else if (receiveBodEventType.getSelection()) {
      // Receive tests get a type and the default timeout but no method or event;
      // updateMethodEventList leaves their list empty and disables both combos.
      newTest.setType(TestTypeDT.RECEIVE_EVENT_LITERAL);
      newTest.setTimeout(DEFAULT_RECEIVE_TIMEOUT);
    } else if (sendBdeEventType.getSelection()) {
      newTest.setType(TestTypeDT.SEND_BDE_EVENT_LITERAL);

      // For Send BDE the combo is disabled and updateMethodEventList preselects the method named
      // onEvent; validateAdditionalInformation refuses the page unless onEvent is selected.
      Method method = (Method) methodEvents[methodEventCombo.getSelectionIndex()];
      MethodRefDT methodRef = BusinessinterfacedefinitionFactory.eINSTANCE.createMethodRefDT();
      methodRef.setIdref(method);
      methodRef.setValue(method.getName());
      newTest.setMethod(methodRef);

      newTest.setSendMessage(TestUtil.getDefaultRequestfromTemplate(TestUtil.getTemplate(newTest)));
    } else if (receiveBdeEventType.getSelection()) {
      newTest.setType(TestTypeDT.RECEIVE_BDE_EVENT_LITERAL);
      newTest.setTimeout(DEFAULT_RECEIVE_TIMEOUT);
    }
    return newTest;
  }
  
  @Override
  protected void appendSpecificMainPageControls(Composite parent) {
    // The toolkit is only used to paint borders and is disposed together with containerGroup.
    final FormToolkit toolkit = new FormToolkit(parent.getDisplay());

    // Selection event listener for control synchronization
    SelectionAdapter selectionAdapter = new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        updateMethodEventList();
      }
    };

    // Type Group
    Composite containerGroup = new Composite(parent, SWT.NONE);
    GridLayout layout = new GridLayout();
    // Two columns: labels go on the left, controls on the right; the empty labels after each radio
    // fill the left cell so every radio lines up under the first.
    layout.numColumns = 2;
    containerGroup.setLayout(layout);
    containerGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    containerGroup.setFont(parent.getFont());

    // Type Label
    Label testLabel = new Label(containerGroup, SWT.NULL);
    testLabel.setText(TestPlugin.getResourceString("NewTestWizard.TestTypeLabel"));
    testLabel.setFont(parent.getFont());

    // Execute method
    executeMethodType = new Button(containerGroup, SWT.RADIO);
    GridData data = new GridData(GridData.FILL_HORIZONTAL);
    data.widthHint = 50;
    // Execute method is the default type, so the first list built holds methods.
    executeMethodType.setSelection(true);
    executeMethodType.setLayoutData(data);
    executeMethodType.setFont(parent.getFont());
    executeMethodType.setText(TestPlugin.getResourceString("NewTestWizard.ExecuteMethod"));
    executeMethodType.addSelectionListener(selectionAdapter);

    new Label (containerGroup, SWT.NONE);
    
    // Send BOD event
    sendBodEventType = new Button(containerGroup, SWT.RADIO);
    data = new GridData(GridData.FILL_HORIZONTAL);
    data.widthHint = 50;
    sendBodEventType.setLayoutData(data);
    sendBodEventType.setFont(parent.getFont());
    sendBodEventType.setText(TestPlugin.getResourceString("NewTestWizard.SendBodEvent"));
    sendBodEventType.addSelectionListener(selectionAdapter);

    new Label (containerGroup, SWT.NONE);
    
    // Receive BOD event
    receiveBodEventType = new Button(containerGroup, SWT.RADIO);
    data = new GridData(GridData.FILL_HORIZONTAL);
    data.widthHint = 50;
    receiveBodEventType.setLayoutData(data);
    receiveBodEventType.setFont(parent.getFont());
    receiveBodEventType.setText(TestPlugin.getResourceString("NewTestWizard.ReceiveBodEvent"));
    receiveBodEventType.addSelectionListener(selectionAdapter);

    new Label (containerGroup, SWT.NONE);
    
    // Send BDE event
    sendBdeEventType = new Button(containerGroup, SWT.RADIO);
    data = new GridData(GridData.FILL_HORIZONTAL);
    data.widthHint = 50;
    sendBdeEventType.setLayoutData(data);
    sendBdeEventType.setFont(parent.getFont());
    sendBdeEventType.setText(TestPlugin.getResourceString("NewTestWizard.SendBdeEvent"));
    sendBdeEventType.addSelectionListener(selectionAdapter);

    new Label (containerGroup, SWT.NONE);
    
    // Receive BDE event
    receiveBdeEventType = new Button(containerGroup, SWT.RADIO);
    data = new GridData(GridData.FILL_HORIZONTAL);
    data.widthHint = 50;
    receiveBdeEventType.setLayoutData(data);
    receiveBdeEventType.setFont(parent.getFont());
    receiveBdeEventType.setText(TestPlugin.getResourceString("NewTestWizard.ReceiveBdeEvent"));
    receiveBdeEventType.addSelectionListener(selectionAdapter);

    Label bidLabel = new Label(containerGroup, SWT.NULL);
    bidLabel.setText(TestPlugin.getResourceString("Test.BIDLabel"));
    bidLabel.setFont(parent.getFont());
    bidCombo = new CCombo(containerGroup, SWT.FLAT | SWT.DROP_DOWN);
    // Loaded before the combo is filled so the items and the array are built from the same result.
    bids = ModelType.BID.getEModelObjects(getProject(), true);
    fillComboData(bidCombo, bids);
    data = new GridData(GridData.FILL_HORIZONTAL);
    data.widthHint = 50;
    bidCombo.setLayoutData(data);
    bidCombo.setFont(parent.getFont());
    bidCombo.addSelectionListener(selectionAdapter);

    Label meLabel = new Label(containerGroup, SWT.NULL);
    meLabel.setText(TestPlugin.getResourceString("Test.MethodEventLabel"));
    meLabel.setFont(parent.getFont());
    methodEventCombo = new CCombo(containerGroup, SWT.FLAT | SWT.DROP_DOWN);
    // updateMethodEventList, called at the end of this method, replaces this array before
    // methodEventCombo is filled.
    methodEvents = ModelType.BID.getEModelObjects(getProject());
    data = new GridData(GridData.FILL_HORIZONTAL);
    data.widthHint = 50;
    methodEventCombo.setLayoutData(data);
    methodEventCombo.setFont(parent.getFont());
    // Picking a method or event only revalidates the page; it does not rebuild any list.
    methodEventCombo.addSelectionListener(new SelectionAdapter(){
    	public void widgetSelected(SelectionEvent e){
    		validateMainPage();
    	}
    });

    // Builds the initial method/event list for the default type and current BID selection.
    updateMethodEventList();
    
    // Runs after the controls are built, so every control in the group already exists when the borders are painted.
    toolkit.paintBordersFor(containerGroup);
    containerGroup.addDisposeListener(new DisposeListener() {
      // Ties the toolkit's lifetime to the group so it is released when the page closes.
      public void widgetDisposed(DisposeEvent e) {
        toolkit.dispose();
      }
    });
  }
  
  @Override
  protected boolean validateProjectNature(IProject project) {
    try {
      if (project.hasNature("com.branerix.ln.studio.intg.core.testNature")) return true;
    } catch (CoreException e) {
    }
    getMainPage().setErrorMessage(TestPlugin.getResourceString("NewTestWizard.NoStudioTestNature"));
    return false;
  }

  @Override
  protected boolean validateAdditionalInformation(IProject project, WizardPage page) {
    if (bids.length == 0) {
      page.setErrorMessage(TestPlugin.getResourceString("NewTestWizard.NoBIDFound"));
      return false;
    }
    if (methodEvents.length == 0) {
      // Receive types have no list, so an empty array with one of them selected falls through
      // every branch.
      if (getSelectedBID() == null) {
        // No BID selected yet, so there is no list to check.
      } else if (executeMethodType.getSelection()) {
        page.setErrorMessage(TestPlugin.getResourceString("NewTestWizard.NoBIDMethods", getSelectedBID().getName()));
        return false;
      } else if (sendBodEventType.getSelection()) {
        page.setErrorMessage(TestPlugin.getResourceString("NewTestWizard.NoBIDSendBodEvents", getSelectedBID().getName()));
        return false;
      } else if (sendBdeEventType.getSelection()) {
          page.setErrorMessage(TestPlugin.getResourceString("NewTestWizard.NoBIDSendBdeEvents", getSelectedBID().getName()));
        return false;
      }
    } else {
    	if(sendBdeEventType.getSelection()){
	        // A negative selection index means nothing is picked, which is treated like a missing
	        // onEvent.
	        Method method = methodEventCombo.getSelectionIndex() < 0 ? null : (Method) methodEvents[methodEventCombo.getSelectionIndex()];
        	if(method == null || !method.getName().equalsIgnoreCase("onEvent")){
		          page.setErrorMessage(TestPlugin.getResourceString("NewTestWizard.NoBIDSendBdeMethod"));
		        return false;
        	}
    	}
    }

    BusinessInterfaceDefinition bid = getSelectedBID();
    if (bid != null) {
      // Any BID whose type is not BOD_LITERAL takes the else branch, where only Send BOD is
      // refused.
      boolean isBod = bid.getType() == BusinessInterfaceDefinitionTypeDT.BOD_LITERAL;
      if (isBod) {
        if (executeMethodType.getSelection()) {
          page.setErrorMessage(TestPlugin.getResourceString("NewTestWizard.NoMethodsForBod", getSelectedBID().getName()));
          return false;
        }
        if (sendBdeEventType.getSelection()) {
          page.setErrorMessage(TestPlugin.getResourceString("NewTestWizard.NoBdeEventsForBod", getSelectedBID().getName()));
          return false;
        }
      } else {
        if (sendBodEventType.getSelection()) {
          page.setErrorMessage(TestPlugin.getResourceString("NewTestWizard.NoBodEventsForBde", getSelectedBID().getName()));
          return false;
        }
      }
    }
    
    return true;
  }
  
  @Override
  protected void updateSpecificMainPageControls() {
    IProject project = getProject();
    // The null and disposed checks let this run before the controls exist or after they are gone;
    // comparing with lastProject skips reloading when the project is unchanged.
    if (project != null && !project.equals(lastProject) && bidCombo != null && !bidCombo.isDisposed()) {
      bids = ModelType.BID.getEModelObjects(project, true);
      bidCombo.removeAll();
      fillComboData(bidCombo, bids);
      lastProject = project;
    }
  }

  private BusinessInterfaceDefinition getSelectedBID() {
    // getSelectionIndex returns -1 when nothing is selected, which maps to a null BID.
    int selectionIndex = bidCombo.getSelectionIndex();
    BusinessInterfaceDefinition bid = null;
    if (selectionIndex >= 0) bid = (BusinessInterfaceDefinition) bids[selectionIndex];
    return bid;
  }

  private void updateMethodEventList() {
    // Execute method and Send BDE list the BID's methods; Send BOD lists its receive events; both
    // receive types list nothing and disable both combos. Send BDE keeps bidCombo enabled but
    // disables methodEventCombo. With no BID, no branch runs and enabled states are left as they
    // were.
    BusinessInterfaceDefinition bid = getSelectedBID();
    methodEventCombo.removeAll();
    List<? extends EModelObject> methodEventList = null;
    if (bid != null) {
      if (executeMethodType.getSelection()) {
        methodEventList = bid.getMethod();
        bidCombo.setEnabled(true);
        methodEventCombo.setEnabled(true);
      } else if (sendBodEventType.getSelection()) {
        methodEventList = bid.getReceiveEvents();
        bidCombo.setEnabled(true);
        methodEventCombo.setEnabled(true);
      } else if (receiveBodEventType.getSelection()) {
        methodEventList = null;
        bidCombo.setEnabled(false);
        methodEventCombo.setEnabled(false);
      } else if (sendBdeEventType.getSelection()) {
        methodEventList = bid.getMethod();
        bidCombo.setEnabled(true);
        methodEventCombo.setEnabled(false);
      } else if (receiveBdeEventType.getSelection()) {
        methodEventList = null;
        bidCombo.setEnabled(false);
        methodEventCombo.setEnabled(false);
      }
    }

    // Null and empty lists both become a zero-length array, so later length checks and loops need
    // no null test.
    if (methodEventList == null || methodEventList.size() == 0) {
      methodEvents = new EModelObject[0];
    } else {
      // toArray fills the presized array in list order, keeping the array in step with the combo
      // items.
      methodEvents = new EModelObject[methodEventList.size()];
      methodEvents = methodEventList.toArray(methodEvents);
    }

    fillComboData(methodEventCombo, methodEvents);
    // A BDE send test always uses the onEvent method
    if (sendBdeEventType.getSelection()) {
    	for(int i = 0 ; i < methodEvents.length; i++){
    		if(methodEvents[i].getDisplayName().equalsIgnoreCase("onEvent")){
    	      methodEventCombo.select(i); 
    	      // Collapses the combo's text selection to the start after the programmatic select.
    	      methodEventCombo.setSelection(new Point(0,0));
    	      break;
    		}
    	}
    }
    // Revalidates so error messages reflect the new list and selection.
    validateMainPage();
  }
}
