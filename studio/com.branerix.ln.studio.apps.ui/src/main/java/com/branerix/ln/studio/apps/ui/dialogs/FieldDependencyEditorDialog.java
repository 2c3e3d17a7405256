/*
 * Collects options for generating and importing the field dependencies of one table, keeps them
 * per software application in the plug-in's dialog settings, and runs the generation as a
 * server-side process while tracking its progress. The dialog builds checkboxes and a depth field,
 * restores earlier choices in readConfiguration, and on OK saves them and copies the widget states
 * into plain fields. executeFDE reads only those plain fields. It starts the process with
 * startexecuteFDE, whose execution ID is kept in execProcessNumber. readResults then calls
 * retrieveData in a loop that refreshes the shared progress, progressInfo and execFinished fields,
 * and cancelProcess addresses the same ID.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.apps.core.bseruntime.proxies.ExecuteSpecificMethod;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.ps.IModelChangedListener;
import com.branerix.ln.studio.common.core.ps.IProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.progress.IProgressService;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * All option keys below are stored with PAGE_NAME as a prefix, inside a settings section named
 * PAGE_NAME plus the software application name.
 */
public class FieldDependencyEditorDialog extends Dialog {
	
	private static final String DESCRIPTION= "Generate and import Field Dependencies.\n";
	private static final String PAGE_NAME= "FieldDependencyGenerationPage";
	
	/**
	 * Marker written with every save. readConfiguration restores widget states only when it reads
	 * true; IDialogSettings.getBoolean gives false for a missing key, so a new section gets the
	 * defaults written instead.
	 */
	private static final String STORE_VALUES_PRESENT= "VALUES_PRESENT";
	
	private static final String STORE_IMPORT_RELATION= "IMPORT_RELATION";
	private static final String STORE_IMPORT_PREDOCS= "IMPORT_PREDOCS";
	private static final String STORE_IMPORT_HOOKS= "IMPORT_HOOKS";
	private static final String STORE_IMPORT_IGNOREMESS= "IMPORT_IGNOREMESS";
	private static final String STORE_IMPORT_MANUAL= "IMPORT_MANUAL";
	private static final String STORE_IMPORT_CLEAN= "IMPORT_CLEAN";
	
	private static final String STORE_ANALYSEDEPTH= "ANALYSEDEPTH";
	private static final String STORE_UPDATE_DAL= "UPDATE_DAL";
	
	private Button mCheckBoxImportRelations;
	private Button mCheckBoxImportPreDocs;
	private Button mCheckBoxImportHooks;
	private Button mCheckBoxImportIgnoreMessage;
	private Button mCheckBoxImportManual;
	private Button mCheckBoxImportClean;
		
	/**
	 * Copies of the checkbox states that startexecuteFDE sends. They start as Java false, the
	 * listeners refresh some of them, and OK refreshes all of them.
	 */
	private boolean mImportRelations;
	private boolean mImportPreDocs;
	private boolean mImportHooks;
	private boolean mImportIgnoreMessage;
	private boolean mImportManual;
	private boolean mImportClean;
	
	private Text mAnalyDepth;
	/**
	 * The depth exactly as typed, sent unparsed as the ANALYSEDEPTH option; null until OK copies
	 * it.
	 */
	private String mAnalyDepthString;
	
	private Button mCheckBoxUpdateDAL;
	private boolean mUpdateDAL;
	
	private IProject mSelectedProject;

	private IProjectProperties mProjProps;
	private TDEProperties mtdeProp;
	
	/**
	 * Execution ID returned by startexecuteFDE, reused by retrieveData and cancelProcess to
	 * address the same server run.
	 */
	private String execProcessNumber;
	/**
	 * Status from the last successful retrieveData; readResults keeps polling while execFinished
	 * equals "no".
	 */
	private String progress;
	private String progressInfo;
	private String execFinished;

  /**
   * The table comes from tdeProperties. The project properties supply the application name for the
   * settings section, and the repository address and activity for every request.
   */
  public FieldDependencyEditorDialog(Shell parentShell, IProject aProject, IModelChangedListener editor, TDEProperties tdeProperties) {
    super(parentShell);
    mSelectedProject = aProject;
    mtdeProp = tdeProperties;
    mProjProps = ProjectProperties.instance(mSelectedProject);
  }
  
  protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText("Field Dependencies " + mSelectedProject.getName());
    }
  

   /**
    * Widget states must be read here, before super.buttonPressed handles OK, closes the dialog and
    * disposes the widgets. Cancel copies nothing, so the plain fields keep whatever the listeners
    * last set.
    */
   @Override
   protected void buttonPressed(int buttonId) {
      // OK button was chosen
      if (buttonId == IDialogConstants.OK_ID) {
          writeConfiguration();
    	  mImportRelations = mCheckBoxImportRelations.getSelection();
          mImportPreDocs = mCheckBoxImportPreDocs.getSelection();
          mImportHooks = mCheckBoxImportHooks.getSelection();
          mImportIgnoreMessage = mCheckBoxImportIgnoreMessage.getSelection();
          mImportManual = mCheckBoxImportManual.getSelection();
          mImportClean = mCheckBoxImportClean.getSelection();
          mUpdateDAL = mCheckBoxUpdateDAL.getSelection();
          mAnalyDepthString = mAnalyDepth.getText();
        }
      super.buttonPressed(buttonId);
  }
  
  @Override
  protected Control createDialogArea(Composite parent) {
	  getShell().setImage(FourglstudioUiPlugin.imageCompLaunch);
      
      final Composite composite = (Composite) super.createDialogArea(parent);
      
      // Header with the description and the table name, above the two option groups.
      final Composite header = new Composite(composite, SWT.NONE);
	  GridLayout compositeLayout = new GridLayout();
	  compositeLayout.numColumns = 1;
	  compositeLayout.makeColumnsEqualWidth = false;
	  header.setLayout(compositeLayout);
	  
	  Label messageLabel = new Label(header, SWT.NONE);
	  GridData messageLabelGridData = new GridData();
	  messageLabelGridData.widthHint = 300;
	  messageLabel.setLayoutData(messageLabelGridData);
	  messageLabel.setText(DESCRIPTION);
	    
	    
      Label selectedTable = new Label(header, SWT.NONE);
      selectedTable.setToolTipText("Selected Table for which dependencies will be generated.");
      selectedTable.setText("Selected Table: " + mtdeProp.getName());
      selectedTable.setLayoutData(getGridData(240));
	  
            
      Group importGroup = new Group(composite, SWT.NONE);
      importGroup.setText("Import Dependencies for current table");
      
      GridLayout layout = new GridLayout(1,false);
      importGroup.setLayout(layout);
      GridData gd = new GridData(GridData.FILL_BOTH);
      importGroup.setLayoutData(gd);
      
   // Import relations
      mCheckBoxImportRelations = new Button(importGroup, SWT.CHECK);
      // Every checkbox starts checked and the depth starts at 1; readConfiguration later
      // overwrites these when saved values exist.
      mCheckBoxImportRelations.setSelection(true);
      mCheckBoxImportRelations.setText("Import Relations");
      mCheckBoxImportRelations.addSelectionListener(new SelectionListener() {
    	    @Override
            public void widgetDefaultSelected(SelectionEvent event) {
                mImportRelations = mCheckBoxImportRelations.getSelection();
                // Unchecking relations disables every dependent control; see setMainCheckFields.
                setMainCheckFields();
            }

            @Override
            public void widgetSelected(SelectionEvent event) {
            	mImportRelations = mCheckBoxImportRelations.getSelection();
                setMainCheckFields();
            }
    	  });
        
   // Analyze pre conditions in Function Usage
        mCheckBoxImportPreDocs = new Button(importGroup, SWT.CHECK);
        mCheckBoxImportPreDocs.setText("Analyze pre conditions in Function Usage");
        mCheckBoxImportPreDocs.setSelection(true);
        mCheckBoxImportPreDocs.setEnabled(true);
        mCheckBoxImportPreDocs.addSelectionListener(new SelectionListener() {
	      	    @Override
	            public void widgetDefaultSelected(SelectionEvent event) {
	                mImportPreDocs = mCheckBoxImportPreDocs.getSelection();
	            }

	            @Override
	            public void widgetSelected(SelectionEvent event) {
	            	mImportPreDocs = mCheckBoxImportPreDocs.getSelection();
	            }
    	  });
        
   // Import implemented fieldhooks
        mCheckBoxImportHooks = new Button(importGroup, SWT.CHECK);
        mCheckBoxImportHooks.setText("Analyze Implemented field hooks");
        mCheckBoxImportHooks.setSelection(true);
        mCheckBoxImportHooks.setEnabled(true);
        mCheckBoxImportHooks.addSelectionListener(new SelectionListener() {
        	    @Override
	            public void widgetDefaultSelected(SelectionEvent event) {
	                mImportHooks = mCheckBoxImportHooks.getSelection();
	                // Hooks toggle only the depth field and the ignore-message box.
	                setHookCheckFields();
	            }

	            @Override
	            public void widgetSelected(SelectionEvent event) {
	            	mImportHooks = mCheckBoxImportHooks.getSelection();
	            	setHookCheckFields();
	            }
    	  });
        
        
        // The depth label, the depth field and the ignore-message box share a two-column
        // sub-composite, with the ignore box spanning both columns on its own row.
        Composite importSubGroup = new Composite(importGroup, SWT.NONE);
        importSubGroup.setLayout(new GridLayout(2,false));
        Label analyText = new Label(importSubGroup, 0);
        analyText.setText("Analyse Depth");
        
        mAnalyDepth = new Text(importSubGroup, 8407040);
        // At most two characters, so the field can hold at most two characters of text.
        mAnalyDepth.setTextLimit(2);
	    mAnalyDepth.setText("1");
	    GridData gridData = new GridData(SWT.LEFT, SWT.FILL, false, false);
	    mAnalyDepth.setLayoutData(gridData);
	    mAnalyDepth.addVerifyListener(new VerifyListener() {
	    	
	    	// Each inserted text must parse as an int, or it is replaced with nothing, so typing a
	    	// letter inserts nothing. A deletion arrives with empty text, fails to parse, is set
	    	// to empty again and still goes through. Pasted text such as "-5" parses and is
	    	// accepted.
	    	public void verifyText(VerifyEvent anEvent) {
	    		try{
	    			Integer.parseInt(anEvent.text);
	    		} catch (Exception ex) {
	    			anEvent.text = "";
	    		}
	    	}
	    
	    });
	    

        mCheckBoxImportIgnoreMessage = new Button(importSubGroup, SWT.CHECK);
        mCheckBoxImportIgnoreMessage.setText("Ignore Arguments of dal.set.message... calls");
        mCheckBoxImportIgnoreMessage.setSelection(true);
        mCheckBoxImportIgnoreMessage.setEnabled(true);
        GridData layoutData = new GridData();
        layoutData.horizontalSpan=2;
        mCheckBoxImportIgnoreMessage.setLayoutData(layoutData);
        mCheckBoxImportIgnoreMessage.addSelectionListener(new SelectionListener() {
	    		@Override
	    		public void widgetSelected(SelectionEvent e) {
	    			mImportIgnoreMessage = mCheckBoxImportIgnoreMessage.getSelection();
	    		}
	    		@Override
	    		public void widgetDefaultSelected(SelectionEvent e) {
	    			mImportIgnoreMessage = mCheckBoxImportIgnoreMessage.getSelection();
	    		}
        });
        
        
        
   // Import manual field depends on relations
        mCheckBoxImportManual = new Button(importGroup, SWT.CHECK);
        mCheckBoxImportManual.setText("Analyze field.depends.on statements");
        mCheckBoxImportManual.setSelection(true);
        mCheckBoxImportManual.setEnabled(true);
        mCheckBoxImportManual.addSelectionListener(new SelectionListener() {
    		@Override
    		public void widgetSelected(SelectionEvent e) {
    			mImportManual = mCheckBoxImportManual.getSelection();
    		}
    		@Override
    		public void widgetDefaultSelected(SelectionEvent e) {
    			mImportManual = mCheckBoxImportManual.getSelection();
    		}
        });
        
   // Clean unused field dependencies 
        mCheckBoxImportClean = new Button(importGroup, SWT.CHECK);
        mCheckBoxImportClean.setText("Clean unused field relations");
        mCheckBoxImportClean.setSelection(true);
        mCheckBoxImportClean.setEnabled(true);
        mCheckBoxImportClean.addSelectionListener(new SelectionListener() {
    		@Override
    		public void widgetSelected(SelectionEvent e) {
    			mImportClean = mCheckBoxImportClean.getSelection();
    		}
    		@Override
    		public void widgetDefaultSelected(SelectionEvent e) {
    			mImportClean = mCheckBoxImportClean.getSelection();
    		}
        });
        
        // Separate group for the DAL update option, which setMainCheckFields and
        // setHookCheckFields never disable.
        Group updateGroup = new Group(composite, SWT.NONE);
        updateGroup.setText("Update DAL script");
        layout = new GridLayout(1,false);
        updateGroup.setLayout(layout);
        gd = new GridData(GridData.FILL_BOTH);
        updateGroup.setLayoutData(gd);
        
        mCheckBoxUpdateDAL = new Button(updateGroup, SWT.CHECK);
        mCheckBoxUpdateDAL.setText("Update DAL Script");
        mCheckBoxUpdateDAL.setSelection(true);
        mCheckBoxUpdateDAL.addSelectionListener(new SelectionListener() {
    		@Override
    		public void widgetSelected(SelectionEvent e) {
    			mUpdateDAL = mCheckBoxUpdateDAL.getSelection();
    		}
    		@Override
    		public void widgetDefaultSelected(SelectionEvent e) {
    			mUpdateDAL = mCheckBoxUpdateDAL.getSelection();
    		}
        });
      
        
      // Must run after every widget exists, since it sets and may enable or disable all of them.
      readConfiguration();
        
      if (parent != null) {
    	    IWorkbench wb = PlatformUI.getWorkbench();
    	    IWorkbenchHelpSystem hs = wb.getHelpSystem();
    	    hs.setHelp(parent, "com.branerix.ln.studio.apps.help.FieldDependencyEditorDialog"); 
    	}
      return composite;
   }
  
  private GridData getGridData(int size) {
	  GridData gridData = new GridData();
      gridData.widthHint = size;
      return gridData;
  }

  /**
   * With relations checked, the four main boxes are enabled. The depth field and ignore box are
   * enabled only if hooks are checked; otherwise they keep the state setHookCheckFields last gave
   * them. With relations unchecked, all six dependent controls are disabled and their selections
   * are kept.
   */
  private void setMainCheckFields() {
	  if (mCheckBoxImportRelations.getSelection()) {
		  mCheckBoxImportPreDocs.setEnabled(true);
		  mCheckBoxImportHooks.setEnabled(true);
		  mCheckBoxImportManual.setEnabled(true);
		  mCheckBoxImportClean.setEnabled(true);
		  if (mCheckBoxImportHooks.getSelection()) {
			  mAnalyDepth.setEnabled(true);
			  mCheckBoxImportIgnoreMessage.setEnabled(true);
		  }
	  } else {
		  mCheckBoxImportPreDocs.setEnabled(false);
		  mCheckBoxImportHooks.setEnabled(false);
		  mCheckBoxImportManual.setEnabled(false);
		  mCheckBoxImportClean.setEnabled(false);
		  mAnalyDepth.setEnabled(false);
		  mCheckBoxImportIgnoreMessage.setEnabled(false);
	  }
  }

  /**
   * Ignores the relations box, so calling it alone can re-enable controls that setMainCheckFields
   * disabled.
   */
  private void setHookCheckFields() {
	  if (mCheckBoxImportHooks.getSelection()) {
		  mAnalyDepth.setEnabled(true);
		  mCheckBoxImportIgnoreMessage.setEnabled(true);
	  } else {
		  mAnalyDepth.setEnabled(false);
		  mCheckBoxImportIgnoreMessage.setEnabled(false);
	  }
  }

  
	private void readConfiguration() {
		// Section for the current application; see getDialogSettings.
		IDialogSettings s= getDialogSettings();
		if (s.getBoolean(PAGE_NAME+STORE_VALUES_PRESENT)) {
			mCheckBoxImportRelations.setSelection(s.getBoolean(PAGE_NAME+STORE_IMPORT_RELATION));
			mCheckBoxImportPreDocs.setSelection(s.getBoolean(PAGE_NAME+STORE_IMPORT_PREDOCS));
			mCheckBoxImportHooks.setSelection(s.getBoolean(PAGE_NAME+STORE_IMPORT_HOOKS));
			mCheckBoxImportIgnoreMessage.setSelection(s.getBoolean(PAGE_NAME+STORE_IMPORT_IGNOREMESS));
			mCheckBoxImportManual.setSelection(s.getBoolean(PAGE_NAME+STORE_IMPORT_MANUAL));
			mCheckBoxImportClean.setSelection(s.getBoolean(PAGE_NAME+STORE_IMPORT_CLEAN));
			// The depth is stored as a string, written in the same writeConfiguration call that
			// sets the presence flag.
			mAnalyDepth.setText(s.get(PAGE_NAME+STORE_ANALYSEDEPTH));
			mCheckBoxUpdateDAL.setSelection(s.getBoolean(PAGE_NAME+STORE_UPDATE_DAL));
			// Hooks first, then main. With relations off and hooks on, the reverse order would let
			// setHookCheckFields re-enable the depth field and ignore box.
			setHookCheckFields();
			setMainCheckFields();
		} else {
			// First use for this application: stores the current widget defaults so the presence
			// flag is set from now on.
			writeConfiguration();
		}
	}
  
	private IDialogSettings getDialogSettings() {
		// Each software application gets its own section, created on first access. For an
		// application named "X" the section is "FieldDependencyGenerationPageX", holding keys such
		// as "FieldDependencyGenerationPageIMPORT_HOOKS".
		IDialogSettings settings = FourglstudioUiPlugin.getDefault().getDialogSettings();
		String lSectionName = PAGE_NAME+mProjProps.getSoftwareApplicationName();
		IDialogSettings section = settings.getSection(lSectionName);
		if (section == null) {
			section = settings.addNewSection(lSectionName);
		}
		return section;
	}

	/**
	 * Saves the widget states, not the plain fields, so the widgets must still exist when it is
	 * called.
	 */
	private void writeConfiguration() {
		IDialogSettings s= getDialogSettings();
		
		s.put(PAGE_NAME+STORE_VALUES_PRESENT, true);
		s.put(PAGE_NAME+STORE_IMPORT_RELATION, mCheckBoxImportRelations.getSelection());
		s.put(PAGE_NAME+STORE_IMPORT_PREDOCS, mCheckBoxImportPreDocs.getSelection());
		s.put(PAGE_NAME+STORE_IMPORT_HOOKS, mCheckBoxImportHooks.getSelection());
		s.put(PAGE_NAME+STORE_IMPORT_IGNOREMESS, mCheckBoxImportIgnoreMessage.getSelection());
		s.put(PAGE_NAME+STORE_IMPORT_MANUAL, mCheckBoxImportManual.getSelection());
		s.put(PAGE_NAME+STORE_IMPORT_CLEAN, mCheckBoxImportClean.getSelection());
		s.put(PAGE_NAME+STORE_ANALYSEDEPTH, mAnalyDepth.getText());
		s.put(PAGE_NAME+STORE_UPDATE_DAL, mCheckBoxUpdateDAL.getSelection());
		
	}
	 
	 /**
	  * Runs the whole generation under the workbench progress service and then refreshes the table
	  * file if it is checked out. It uses the plain option fields set on OK.
	  */
	 public void executeFDE() {
		
		 IProgressService progressService = PlatformUI.getWorkbench()
     		.getProgressService();
		 
		 // Checkout state is read once on the calling thread, before the forked runnable starts,
		 // and captured as a final value.
		 IResource tableFile = (IFile)mtdeProp.getTDEPropertiesFile().getFile();
		 final boolean isCheckedOut = (CMFactory.createCMLocalRegistry(tableFile)).isCheckedout(tableFile);
		 
		 try {
 			// Forked and cancelable. Runtime exceptions thrown inside, such as the ones from
 			// startexecuteFDE, reach this method wrapped in an InvocationTargetException and are
 			// logged below.
 			progressService.run(true, true, new IRunnableWithProgress() {

 				@Override
 				public void run(IProgressMonitor monitor) {

 					// Begun with 3 units; readResults then begins a second task of 100 units on
 					// the same monitor.
 					monitor.beginTask("Generating Dependencies", 3);
 					monitor.setTaskName("Generating Dependencies");

 					execProcessNumber = startexecuteFDE(isCheckedOut);
 					// readResults returns true only after the server reports the run is no longer
 					// "no"; ExecCancel is then sent for that run here. After a user cancel,
 					// readResults has already sent it and returns false.
 					if (readResults(monitor)) {
 						cancelProcess();
 					}

 					// A checked-out table file is updated through the CM component after the run;
 					// a CoreException there is logged and does not stop the runnable.
 					if (isCheckedOut == true) {
 						ICMComponent cmComponent = CMFactory
 								.createCMComponent(FieldDependencyEditorDialog.this.mSelectedProject);
 						try {
 							cmComponent.updateComponent((IFile) mtdeProp.getTDEPropertiesFile().getFile());
 						} catch (CoreException e) {
 							FourglstudioUiPlugin.log(e);
 						}

 					}

 				}
 			});

 		} catch (InvocationTargetException e) {
 			Status logStatus = new Status(IStatus.ERROR, FourglstudioUiPlugin
 					.getDefault().getBundle().getSymbolicName(), 0,
 					"Generating Field Dependencies failed.", e);
 			ILog log = FourglstudioUiPlugin.getDefault().getLog();

 			log.log(logStatus);

 		} catch (InterruptedException e) {
 			Status logStatus = new Status(IStatus.ERROR, FourglstudioUiPlugin
 					.getDefault().getBundle().getSymbolicName(), 0,
 					"Generating Field Dependencies failed.", e);
 			ILog log = FourglstudioUiPlugin.getDefault().getLog();

 			log.log(logStatus);
 		}
			 
		 
	 }

	 /**
	  * Builds the request from the plain option fields and sends it synchronously. A response
	  * holding errMsg is logged and turned into a RuntimeException. Otherwise the text of the
	  * first execID element is returned; if that element is missing, item(0) is null and the call
	  * throws NullPointerException.
	  */
	 private String startexecuteFDE(boolean isCheckedOut) {
		 
		 ExecuteSpecificMethod execFDE = new ExecuteSpecificMethod();
			

		 String bcAddress = mProjProps.getDevelopmentTimeRepositoryAddress();
		 
		 try {
			 BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bcAddress);
			 Element cmContext = mProjProps.getActivityID();
			 execFDE.setBdeManager(bdeManager, cmContext);
			 execFDE.setName(mtdeProp.getName());
			 execFDE.setType(mtdeProp.getType());
			 execFDE.setIsCheckedOut(isCheckedOut);
			 // Option names match the dialog-settings keys without the PAGE_NAME prefix.
			 execFDE.addBooleanOption("UPDATE_DAL",mUpdateDAL);
			 execFDE.addBooleanOption("IMPORT_RELATION",mImportRelations);
			 execFDE.addBooleanOption("IMPORT_PREDOCS",mImportPreDocs);
			 execFDE.addBooleanOption("IMPORT_HOOKS",mImportHooks);
			 execFDE.addBooleanOption("IMPORT_IGNOREMESS",mImportIgnoreMessage);
			 execFDE.addBooleanOption("IMPORT_MANUAL",mImportManual);
			 execFDE.addBooleanOption("IMPORT_CLEAN",mImportClean);
			 // Sent as text exactly as typed, which may be empty.
			 execFDE.addOption("ANALYSEDEPTH",mAnalyDepthString);
			
			 ResponseMessage rspMessage = execFDE.execute();
			 
			 Document doc = rspMessage.getResponseMessageDataAreaAsDocument();
			 
			 Node node = null;
			 node = doc.getElementsByTagName("errMsg").item(0);
			 if (node != null) {
				 String error = node.getFirstChild().getNodeValue();
				 Status status = new Status(
				            IStatus.ERROR,
				            "com.branerix.ln.studio.common.ui",
				            0,
				            error,
				            null
				        );
				 LNStudioCommonUIPlugin.log(status);
				 throw new RuntimeException(error);
			 }
			 
			 String prNumber = doc.getElementsByTagName("execID").item(0).getFirstChild().getNodeValue();
			 return prNumber;
			 			 
		 } catch (CoreException e) {
			 FourglstudioUiPlugin.log(e);
		 }
		 // Reached only after a CoreException. It aborts the runnable before any polling starts.
		 throw new RuntimeException("Global process connection failed.");
	 }
	 
	 
	 /**
	  * Text of the first element with that tag, or an empty string when the element or its first
	  * child is missing.
	  */
	 private String getNodeValue(Document doc, String nodeName) {
			Node n1 = doc.getElementsByTagName(nodeName).item(0);
			if (n1 != null) {
				n1 = n1.getFirstChild();
				if (n1 != null) {
					return n1.getNodeValue();
				}
			}
			return "";
	 }
	 
	 /**
	  * One poll of the run named by execProcessNumber. The three status fields change only on
	  * success. Any exception, including the RuntimeException thrown here for errMsg, is caught
	  * below and logged. The earlier values then stay, so readResults keeps polling.
	  */
	 private void retrieveData(){
			
			
			try {
 			    
 			    ExecuteSpecificMethod execresults = new ExecuteSpecificMethod();
 			    execresults.setGetDataTemplate();
 			    execresults.setMethod("ExecRetrieveResults");
 			    execresults.setexecID(execProcessNumber);

			    String bcAddress = mProjProps.getDevelopmentTimeRepositoryAddress();
			    BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bcAddress);
			    Element cmContext = mProjProps.getActivityID();
				 execresults.setBdeManager(bdeManager, cmContext);
			 
				 ResponseMessage rspMessage = execresults.execute();
				 
				 Document doc = rspMessage.getResponseMessageDataAreaAsDocument();
				 
				 Node node = null;
				 node = doc.getElementsByTagName("errMsg").item(0);
				 if (node != null) {
					 String error = node.getFirstChild().getNodeValue();
					 Status status = new Status(
					            IStatus.ERROR,
					            "com.branerix.ln.studio.common.ui",
					            0,
					            error,
					            null
					        );
					 LNStudioCommonUIPlugin.log(status);
					 throw new RuntimeException(error);
				 }
				 // Missing elements become empty strings; an empty executeFinished ends the
				 // polling loop in readResults.
				 progress = getNodeValue(doc,"progress");
				 progressInfo = getNodeValue(doc,"progressInfo");
				 execFinished = getNodeValue(doc,"executeFinished");
				
			} catch (Exception e) {
				LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, "Global process connection failed. ",e));
			}
		}
		
	/* read process results from BDE */
	private boolean readResults(IProgressMonitor monitor) {
			
			int sleepTime;
			
			// Server progress is mapped onto 100 units and reported to the monitor as deltas.
			monitor.beginTask("Processing...", 100);
			int lstProgr = 0;
			monitor.worked(lstProgr);
			// Set to "no" before the loop, so a value left from an earlier run cannot skip
			// polling.
			execFinished = "no";
			// The wait starts at 100 ms, grows by 100 ms each round up to 2000 ms, and drops back
			// to 200 ms whenever progress changes.
			sleepTime = 100;
		
			while (execFinished.equals("no")) {
				
				retrieveData(); 
				// An empty or missing progress keeps the last value, so worked gets 0. Example:
				// last 20, server reports 35, so worked(15) runs and the next wait is 200 ms. A
				// non-numeric value throws NumberFormatException out of the runnable.
				int progr = (progress == null || progress.length() == 0) ? lstProgr : Integer.valueOf(progress).intValue();
				if (progr != lstProgr)  sleepTime = 200 ;
				monitor.worked(progr-lstProgr);
				monitor.setTaskName(progressInfo);
				lstProgr = progr;
				
				// Checked once per round, so a cancel takes effect after at most one wait plus one
				// request.
				if (monitor.isCanceled()) {
					cancelProcess();
					return false;
				}
				
				try {
					// Waits run 100, 200, and so on up to 2000 ms, then stay at 2000. An interrupt
					// is ignored and polling goes on.
					Thread.sleep(sleepTime);
					if (sleepTime < 2000) sleepTime = sleepTime + 100;
				} catch (InterruptedException e) {
					
				}
			}
			
			// Reached whenever execFinished is anything other than "no", including an empty
			// string.
			return true;
	}
	
	/**
	 * Sends ExecCancel for execProcessNumber. Unlike startexecuteFDE and retrieveData, it only
	 * logs an errMsg and never throws for it. Any exception is logged and swallowed, so callers
	 * always continue.
	 */
	private void cancelProcess() {
			try {
	 			    
	 			    ExecuteSpecificMethod execresults = new ExecuteSpecificMethod();
	 			    execresults.setGetDataTemplate();
	 			    execresults.setMethod("ExecCancel");
	 			    execresults.setexecID(execProcessNumber);

				    String bcAddress = mProjProps.getDevelopmentTimeRepositoryAddress();
				    BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bcAddress);
				    Element cmContext = mProjProps.getActivityID();
					 execresults.setBdeManager(bdeManager, cmContext);
				 
					 ResponseMessage rspMessage = execresults.execute();
					 
					 Document doc = rspMessage.getResponseMessageDataAreaAsDocument();
					 
					 Node node = null;
					 node = doc.getElementsByTagName("errMsg").item(0);
					 if (node != null) {
						 String error = node.getFirstChild().getNodeValue();
						 Status status = new Status(
						            IStatus.ERROR,
						            "com.branerix.ln.studio.common.ui",
						            0,
						            error,
						            null
						        );
						 LNStudioCommonUIPlugin.log(status);
					 }				 
				 
				 
			} catch (Exception e) {
				LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, "Global process connection failed. ",e));
			}
	}


}
