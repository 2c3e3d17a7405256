/*
 * Collects options for generating field dependencies of one table and remembers them per software
 * application in the plug-in's dialog settings. It then runs the generation on the development
 * repository while showing progress. The dialog applies defaults, restores any saved choices, and
 * on OK saves them and copies them into plain fields. executeFDE reads those fields, so it is
 * meant to run after the dialog has closed with OK. It starts the remote job, keeps the returned
 * execution ID, and polls the server for progress until the server reports completion or the user
 * cancels. The execution ID and polled values are shared fields written from the progress
 * service's worker thread.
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
import org.eclipse.swt.events.SelectionAdapter;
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

public class FieldDependencyEditorDialog extends Dialog {

		private static final String DESCRIPTION = "Generate and import Field Dependencies.\n";
		/**
		 * Prefixes every settings key and also forms the settings section name together with the
		 * software application name.
		 */
		private static final String PAGE_NAME = "FieldDependencyGenerationPage";
		
		/** Store parameters member */
		private static final String STORE_VALUES_PRESENT = "VALUES_PRESENT";
		private static final String STORE_IMPORT_RELATION = "IMPORT_RELATION";
		private static final String STORE_IMPORT_PREDOCS = "IMPORT_PREDOCS";
		private static final String STORE_IMPORT_HOOKS = "IMPORT_HOOKS";
		private static final String STORE_IMPORT_IGNOREMESS = "IMPORT_IGNOREMESS";
		private static final String STORE_IMPORT_MANUAL = "IMPORT_MANUAL";
		private static final String STORE_IMPORT_CLEAN = "IMPORT_CLEAN";
		private static final String STORE_ANALYSEDEPTH = "ANALYSEDEPTH";
		private static final String STORE_UPDATE_DAL = "UPDATE_DAL";
		
		private Button mCheckBoxImportRelations;
		private Button mCheckBoxImportPreDocs;
		private Button mCheckBoxImportHooks;
		private Button mCheckBoxImportIgnoreMessage;
		private Button mCheckBoxImportManual;
		
		/**
		 * Copies of the check box states, set by the selection listeners and again on OK;
		 * startexecuteFDE reads these instead of the widgets, which are disposed once the dialog
		 * closes.
		 */
		private boolean mImportRelations;
		private boolean mImportPreDocs;
		private boolean mImportHooks;
		private boolean mImportIgnoreMessage;
		private boolean mImportManual;
		
		private Text mAnalyDepth;
		/**
		 * Depth text captured only on OK; it stays null until then and is sent to the server
		 * unparsed.
		 */
		private String mAnalyDepthString;
		
		private Button mCheckBoxUpdateDAL;
		private boolean mUpdateDAL;
		
		private IProject mSelectedProject;
		private IProjectProperties mProjProps;
		private TDEProperties mtdeProp;
		
		/**
		 * Execution ID returned by the start call; retrieveData and cancelProcess both address the
		 * remote job with it.
		 */
		private String execProcessNumber;
		/**
		 * Values from the latest poll; getNodeValue leaves them empty when the response lacks the
		 * element.
		 */
		private String progress;
		private String progressInfo;
		/**
		 * Polling in readResults continues only while this equals "no", so an empty or any other
		 * value ends the loop.
		 */
		private String execFinished;


		public FieldDependencyEditorDialog(Shell parentShell,IProject aProject, IModelChangedListener editor, TDEProperties tdeProperties) {
			super(parentShell);
	        mSelectedProject = aProject;
	        mtdeProp = tdeProperties;
	        // These project properties supply the application name for the settings section, plus
	        // the repository address and activity ID used for every remote call.
	        mProjProps = ProjectProperties.instance(mSelectedProject);
	    }
		
		   @Override	
		   protected void configureShell(Shell shell) {
				super.configureShell(shell);
				// The title shows the project name; the table name appears in the dialog body.
				shell.setText("Field Dependencies " + mSelectedProject.getName());
			 
		}	
		   
	
		  @Override
		   protected void buttonPressed(int buttonId) {
			    // Widgets are read here, before super.buttonPressed closes the dialog and disposes
			    // them.
			    if (buttonId == IDialogConstants.OK_ID) {
					// save member
					writeConfiguration();
					mImportRelations = mCheckBoxImportRelations.getSelection();
					mImportPreDocs = mCheckBoxImportPreDocs.getSelection();
					mImportHooks = mCheckBoxImportHooks.getSelection();
                    mImportIgnoreMessage = mCheckBoxImportIgnoreMessage.getSelection();
                    mImportManual = mCheckBoxImportManual.getSelection();
                    mUpdateDAL = mCheckBoxUpdateDAL.getSelection();
                    mAnalyDepthString = mAnalyDepth.getText();

			    }
			  // Handles both OK and Cancel; on Cancel nothing is saved, but the fields still hold
			  // whatever the listeners captured.
			  super.buttonPressed(buttonId);
			}
		  


		    @Override
		    protected Control createDialogArea(Composite parent) {
		 
		        getShell().setImage(FourglstudioUiPlugin.imageCompLaunch);	

		 
		        // Every group and the button row are children of this base composite, stacked
		        // vertically.
		        final Composite composite = (Composite) super.createDialogArea(parent);
		        Composite header = new Composite(composite, SWT.NONE);
		        final GridLayout compositeLayout = new GridLayout();
		        compositeLayout.numColumns = 1;
		        compositeLayout.makeColumnsEqualWidth = false;
		        header.setLayout(compositeLayout);
		        
		        final Label messageLabel = new Label(header, SWT.NONE);
		        GridData messageLabelGridData = new GridData();
		        messageLabelGridData.widthHint = 300;
		        messageLabel.setLayoutData(messageLabelGridData);
		        messageLabel.setText(DESCRIPTION);

		        final Label selectedTable = new Label(header, SWT.NONE);
		        selectedTable.setToolTipText("Selected Table for which dependencies will be generated.");
		        // The label reads the table's name from the TDE properties passed in.
		        selectedTable.setText("Selected Table: "+ mtdeProp.getName());
		        selectedTable.setLayoutData(getGridData(240));
		        
		        final Group importGroup = new Group(composite, SWT.NONE);
		        importGroup.setText("Import Dependencies for current table");
		        importGroup.setLayout(new GridLayout(1, false));
		        GridData gd = new GridData(GridData.FILL_BOTH);
		        importGroup.setLayoutData(gd);
		        
		  	  // This initial selection is overwritten later by setDefaultValues and
		  	  // readConfiguration.
		  	  mCheckBoxImportRelations = new Button(importGroup, SWT.CHECK);
		  	  mCheckBoxImportRelations.setSelection(true);
		  	  mCheckBoxImportRelations.setText("Import Relations");
		  	  mCheckBoxImportRelations.setToolTipText(		
		  	      				"Use this check box to enable or disable\n" +
		  	      				"the import of field relations.");
		  	  
		  	  // Turning relations off disables every other import control, so the listener
		  	  // refreshes enablement as well as the field.
		  	  mCheckBoxImportRelations.addSelectionListener(new SelectionListener()
		      {
		          public void widgetDefaultSelected(SelectionEvent event)
		          {
		          	mImportRelations = mCheckBoxImportRelations.getSelection();
		          	setMainCheckFields();
		          }
		          public void widgetSelected(SelectionEvent event)
		          {
		          	mImportRelations = mCheckBoxImportRelations.getSelection();
		          	setMainCheckFields();		          	
		          }
		      });
		  	  
		  	  mCheckBoxImportPreDocs = new Button(importGroup, SWT.CHECK);
		  	  mCheckBoxImportPreDocs.setText("Analyze pre conditions in Function Usage");	      	 
		  	  mCheckBoxImportPreDocs.setSelection(true);	  	  
		  	  mCheckBoxImportPreDocs.setEnabled(true);
		  	  mCheckBoxImportPreDocs.setToolTipText(
		  			  "If this check box is selected, and table fields are present in the pre condition part\n" +
		  			  "of the DLLUsage / FunctionUsage, those fields are taken into account.\n" +
		  			  "\n" +
		  			  "For example:\n" +
		  			  "\n" +
		  			  "function extern void whina310.qord.update()\n"+
		  			  "{\n"+
		  			  "    DllUsage\n"+
		  			  "    Expl:      The purpose of this function is to set a default value\n"+
		  			  "                  for whina310.qord.\n"+
		  			  "    Pre:       Fields that are used to set the default are:\n"+
		  			  "                    - whina310.item\n"+
		  			  "                    - whina310.oqan\n"+
		  			  "    Post:      whina310.qord could be filled or modified\n"+
		  			  "    Input:    N.A.\n"+
		  			  "    Output: N.A.\n"+
		  			  "    Return: N.A.\n"+
		  			  "    EndDllUsage"
		  			  	      			     ); 
		  	  
		  	  mCheckBoxImportPreDocs.addSelectionListener(new SelectionListener()
		      {
		          public void widgetDefaultSelected(SelectionEvent event)
		          {
		          	mImportPreDocs = mCheckBoxImportPreDocs.getSelection();
		          }
		          public void widgetSelected(SelectionEvent event)
		          {          	
		           	mImportPreDocs = mCheckBoxImportPreDocs.getSelection();
		          }				
		         });
		  	  
		   	  mCheckBoxImportHooks = new Button(importGroup, SWT.CHECK);
		   	  mCheckBoxImportHooks.setText("Analyze Implemented field hooks");	      	 
		   	  mCheckBoxImportHooks.setSelection(true);
		   	  mCheckBoxImportHooks.setEnabled(true);
		   	  mCheckBoxImportHooks.setToolTipText(
		   	      				"If this check box is selected, the field hooks in the DAL script are analyzed for relations. "
					   	     ); 
		   	  
		   	  // Depth and ignore-message settings only matter for hook analysis, so this listener
		   	  // enables or disables them.
		   	  mCheckBoxImportHooks.addSelectionListener(new SelectionListener()
		          {
		              public void widgetDefaultSelected(SelectionEvent event)
		              {
		              	mImportHooks = mCheckBoxImportHooks.getSelection();
		       	    	setHookCheckFields();
		              }
		              public void widgetSelected(SelectionEvent event)
		              {
		              	mImportHooks = mCheckBoxImportHooks.getSelection();
		       	    	setHookCheckFields();		              	
		              }
		          });
		   	  
		   	      // Two columns put the depth label and field on one row; the ignore-message box
		   	      // below spans both.
		   	      Composite importSubGroup = new Composite(importGroup, SWT.NONE);
		   	      importSubGroup.setLayout(new GridLayout(2, false));

		   	      // A read-only Text serves as the label for the depth field, and its tooltip is
		   	      // reused there.
		   	      Text analyseDepthLabel = new Text(importSubGroup, SWT.READ_ONLY);
		   	      analyseDepthLabel.setText("Analyse Depth");
		   	      analyseDepthLabel.setToolTipText(
		   	    		    			  "Allowed values:\n" +
		   	    		    			  " 1 or higher: if it is possible to find relations in \ufffdsub\ufffd functions, \n"+
                                          "     structured searching is executed for finding relations.\n"+
		   	    		    			  " 0: only the content of the hook itself is taken into account for finding relations.\n"+
		   	  	      				      "\n"+
		   	            			      "The default value is 1. "
		   	    		                                );
		   	      
		   	      mAnalyDepth = new Text(importSubGroup, SWT.BORDER | SWT.LEFT | SWT.FLAT);
		   	      // Two characters cap the depth at 99.
		   	      mAnalyDepth.setTextLimit(2);
		   	      mAnalyDepth.setText("1");
		   	      mAnalyDepth.setToolTipText(analyseDepthLabel.getToolTipText());
		   	      GridData gridData = new GridData(SWT.LEFT, SWT.FILL, false, false);
		   	      mAnalyDepth.setLayoutData(gridData);
		   	      


		   	    // Each inserted chunk must parse as an integer or it is replaced by nothing.
		   	    // Typing "a" inserts nothing, typing "5" is kept, and a deletion arrives with
		   	    // empty text, fails to parse, and still deletes because the replacement is also
		   	    // empty.
		   	    mAnalyDepth.addVerifyListener(new VerifyListener() {
		   	    	  public void verifyText(VerifyEvent anEvent) {
		   	    	    try {
		   	    	      // parse it - don't care about content
		   	    	      Integer.parseInt(anEvent.text);
		   	    	    } catch (Exception e) {
		   	    	      // there was an error parsing (i.e. not an integer)
		   	    	      anEvent.text = "";
		   	    	    }
		   	    	  }
		   	    	});	      
		    	  
		    	   
		  	  // Import ignore messages functions.
		  	  	mCheckBoxImportIgnoreMessage = new Button(importSubGroup, SWT.CHECK);
		  	  	mCheckBoxImportIgnoreMessage.setText("Ignore Arguments of dal.set.message... calls");
		  	  	mCheckBoxImportIgnoreMessage.setSelection(true);	  	  
		  	  	mCheckBoxImportIgnoreMessage.setEnabled(true);
		  	  	mCheckBoxImportIgnoreMessage.setToolTipText(
		  	  			"If this check box is selected, arguments of these functions are not taken\n" +
		  	  			"into account for finding relations:\n" +
		  	  			"  - dal.set.message\n" +
		  	  			"  - dal.set.info.message\n" +
		  	  			"  - dal.set.error.message"
		  	  			  	      			     ); 
		  	  	
		  	  	// Spans both columns of the subgroup so the check box gets its own row.
		  	  	GridData layoutData = new GridData();
		  	  	layoutData.horizontalSpan = 2;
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
		  	  	
		  	  
		  	  // Added to importGroup, so it sits below the depth subgroup rather than inside it.
		  	  mCheckBoxImportManual = new Button(importGroup, SWT.CHECK);
		  	  mCheckBoxImportManual.setText("Analyze existing dependencies (field.depends.on statements)");
		  	  mCheckBoxImportManual.setSelection(true);
		  	  mCheckBoxImportManual.setEnabled(true);
		  	  mCheckBoxImportManual.setToolTipText("If this check box is selected, "+ 
		  	  		"the previously defined field dependencies are taken into account.\n"+
		  	      	"This means that only new dependencies will be added."
		  	  );
		  	 
		  	  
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
		  	  
		  	  
		  	  //Update dal script group.
		  	  
		  	  final Group updateGroup = new Group(composite, SWT.SHADOW_NONE);
		  	  updateGroup.setText("Update DAL script");
		  	  updateGroup.setLayout(new GridLayout(1, false));
		  	  gd = new GridData(GridData.FILL_BOTH);
		  	  updateGroup.setLayoutData(gd);
		  	  
		  	  mCheckBoxUpdateDAL = new Button(updateGroup, SWT.CHECK);
		  	  mCheckBoxUpdateDAL.setText("Update DAL Script");
		  	  // Neither setDefaultValues nor the Default Settings button resets this check box.
		  	  mCheckBoxUpdateDAL.setSelection(true);
		  	  mCheckBoxUpdateDAL.setToolTipText("If this check box is selected, "+ 
		  			  "fields without relations are deleted after relations have been found."
		  	  );
		  	  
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
		   

		    // Defaults must come first so saved values overwrite them; on the very first opening
		    // readConfiguration stores these defaults.
		    setDefaultValues();
		    
		    readConfiguration();
		    
		    //----> set layout Default Buttons
		    Composite buttonComposite = new Composite(composite, SWT.NONE);
		    GridLayout buttonLayout = new GridLayout(2, false);
		    buttonLayout.marginWidth = 0;
		    buttonLayout.marginHeight = 0;
		    buttonLayout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
		    buttonComposite.setLayout(buttonLayout);
		    buttonComposite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		    
		    // Resets the import controls and then reapplies both enablement rules, because
		    // setDefaultValues only changes selections and text.
		    Button defaultButton = new Button(buttonComposite, SWT.PUSH);
		    defaultButton.setText("Default Settings");
		    defaultButton.setToolTipText("Reset all the settings back to default values.");
		    defaultButton.addSelectionListener(new SelectionAdapter()
		    {
		        public void widgetSelected(SelectionEvent selectionEvent)
		        {
		            setDefaultValues();
		            setMainCheckFields();
		            setHookCheckFields();
		        }
		    });
		    setButtonLayoutData(defaultButton);
		    
		    // Links the dialog area's parent to its context help entry.
		    if(parent != null) {
		       	IWorkbench wb = PlatformUI.getWorkbench();
		       	IWorkbenchHelpSystem hs = wb.getHelpSystem();
		       	hs.setHelp(parent, "com.branerix.ln.studio.apps.help.FieldDependencyEditorDialog");
	       	}

		    return composite;
		    }
		    
		    
		    private GridData getGridData(int size){
		        GridData gridData = new GridData();
		        gridData.widthHint = size;
		        return gridData;
		    }
		    
		    /**
		     * Only widgets change here; the boolean fields catch up via listeners or on OK. The
		     * manual-dependency box defaults to unchecked, unlike its initial selection at
		     * creation.
		     */
		    private void setDefaultValues(){
		    	mCheckBoxImportRelations.setSelection(true);
		    	mCheckBoxImportPreDocs.setSelection(true);
		    	mCheckBoxImportHooks.setSelection(true);
		    	mAnalyDepth.setText("1");
		    	mCheckBoxImportIgnoreMessage.setSelection(true);
		    	mCheckBoxImportManual.setSelection(false);
		    }
		    
		    /**
		     * When relations are on, depth and ignore-message are enabled only if hooks are
		     * selected; otherwise their enabled state is left as it was.
		     */
		    private void setMainCheckFields(){
		 	   if (mCheckBoxImportRelations.getSelection()){
		 		   mCheckBoxImportPreDocs.setEnabled(true);
		 		   mCheckBoxImportHooks.setEnabled(true);
		 		   mCheckBoxImportManual.setEnabled(true);
		 		   if (mCheckBoxImportHooks.getSelection()){
		 			   
		 			  mAnalyDepth.setEnabled(true);
		 			 mCheckBoxImportIgnoreMessage.setEnabled(true);
		 		   }
		 	   }else{
		 		   mCheckBoxImportPreDocs.setEnabled(false);
		 		   mCheckBoxImportHooks.setEnabled(false);
		 		   mCheckBoxImportManual.setEnabled(false);
		 		  mAnalyDepth.setEnabled(false);
		 		 mCheckBoxImportIgnoreMessage.setEnabled(false);
		 	   }
		    }
		    
		    private void setHookCheckFields(){
		 	   // Depends only on the hooks box, regardless of the relations box.
		 	   if (mCheckBoxImportHooks.getSelection()){
		 		  mAnalyDepth.setEnabled(true);
				  mCheckBoxImportIgnoreMessage.setEnabled(true);
		 	   }else{
		 		  mAnalyDepth.setEnabled(false);
				  mCheckBoxImportIgnoreMessage.setEnabled(false);
		 	   }
		    }
		    
		    private void readConfiguration() {
		    	IDialogSettings dialogSettings = getDialogSettings();
		        // getBoolean yields false for a missing key, so a fresh section falls into the
		        // else branch and gets the current values written.
		        if (dialogSettings.getBoolean(PAGE_NAME + STORE_VALUES_PRESENT)) {
		            mCheckBoxImportRelations.setSelection(dialogSettings.getBoolean(PAGE_NAME + STORE_IMPORT_RELATION));
		            mCheckBoxImportPreDocs.setSelection(dialogSettings.getBoolean(PAGE_NAME + STORE_IMPORT_PREDOCS));
		            mCheckBoxImportHooks.setSelection(dialogSettings.getBoolean(PAGE_NAME + STORE_IMPORT_HOOKS));
		            mCheckBoxImportIgnoreMessage.setSelection(dialogSettings.getBoolean(PAGE_NAME + STORE_IMPORT_IGNOREMESS));
		            mCheckBoxImportManual.setSelection(dialogSettings.getBoolean(PAGE_NAME + STORE_IMPORT_MANUAL));
		            // The depth is stored and restored as text, exactly as typed.
		            mAnalyDepth.setText(dialogSettings.get(PAGE_NAME + STORE_ANALYSEDEPTH));
		            mCheckBoxUpdateDAL.setSelection(dialogSettings.getBoolean(PAGE_NAME + STORE_UPDATE_DAL));
		            // Enablement is recomputed only after restoring; on a first opening all
		            // controls are already enabled.
		            setMainCheckFields();
		            setHookCheckFields();
		        }
		        else {
		        	writeConfiguration();
		        }
		    }
		    
		    private IDialogSettings getDialogSettings() {
		        IDialogSettings settings = FourglstudioUiPlugin.getDefault().getDialogSettings();
		        // Settings are kept per software application name, so different applications keep
		        // separate choices.
		        String lSectionName = PAGE_NAME + mProjProps.getSoftwareApplicationName();
		        IDialogSettings section = settings.getSection(lSectionName);
		        if (section == null) {
		            // Creates the section on first use so callers never get null.
		            section = settings.addNewSection(lSectionName);
		        }
		        return section;
		    }
		    
		    /**
		     * Called to store information in the dialog settings.
		     */
		    private void writeConfiguration() {
		    	IDialogSettings dialogSettings = getDialogSettings();
		        // Written first so the next readConfiguration knows saved values exist.
		        dialogSettings.put(PAGE_NAME + STORE_VALUES_PRESENT, true);
		        dialogSettings.put(PAGE_NAME + STORE_IMPORT_RELATION, mCheckBoxImportRelations.getSelection());
		        dialogSettings.put(PAGE_NAME + STORE_IMPORT_PREDOCS, mCheckBoxImportPreDocs.getSelection());
		        dialogSettings.put(PAGE_NAME + STORE_IMPORT_HOOKS, mCheckBoxImportHooks.getSelection());
		        dialogSettings.put(PAGE_NAME + STORE_IMPORT_IGNOREMESS, mCheckBoxImportIgnoreMessage.getSelection());
		        dialogSettings.put(PAGE_NAME + STORE_IMPORT_MANUAL, mCheckBoxImportManual.getSelection());
		        dialogSettings.put(PAGE_NAME + STORE_ANALYSEDEPTH, mAnalyDepth.getText());
		        dialogSettings.put(PAGE_NAME + STORE_UPDATE_DAL, mCheckBoxUpdateDAL.getSelection());
		    }
		    
		/**
		 * Runs the whole remote generation in a cancelable forked job and logs any failure instead
		 * of rethrowing it.
		 */
		public void executeFDE() {
			IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
			IResource tableFile = (IFile) mtdeProp.getTDEPropertiesFile().getFile();	
			// The checked-out state is read once on the calling thread, before the job starts, and
			// is used both for the request and for the later update.
			final boolean isCheckedOut = CMFactory
					.createCMLocalRegistry(tableFile).isCheckedout(tableFile);
			try {
				// Forking runs the runnable off the UI thread; the second true gives the user a
				// cancel button, which readResults checks.
				progressService.run(true, true,
						new IRunnableWithProgress() {
							public void run(IProgressMonitor monitor) {
								monitor.beginTask("Generating Dependencies", 3);
								monitor.setTaskName("Generating Dependencies");
								// A server error or connection failure raises a RuntimeException
								// here, which ends the job before any polling.
								execProcessNumber = startexecuteFDE(isCheckedOut);
								if( readResults(monitor)){
									cancelProcess();
								}

								// Only a checked-out table file goes to updateComponent; a
								// CoreException is logged so the job still finishes.
								if (isCheckedOut) {
									ICMComponent cmComponent = CMFactory.createCMComponent(mSelectedProject);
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
						.getDefault().getBundle().getSymbolicName(), IStatus.OK,
						"Generating Field Dependencies failed.", e);
				ILog log = FourglstudioUiPlugin.getDefault().getLog();
				log.log(logStatus);
			} catch (InterruptedException e) {
				Status logStatus = new Status(IStatus.ERROR, FourglstudioUiPlugin
						.getDefault().getBundle().getSymbolicName(), IStatus.OK,
						"Generating Field Dependencies failed.", e);
				ILog log = FourglstudioUiPlugin.getDefault().getLog();
				log.log(logStatus);
			}
		}
		// chiamata asincrona alla eseguibile
		private String startexecuteFDE(boolean isCheckedOut) {

			// Builds one request carrying the table name and type, the checked-out flag, and every
			// option captured on OK.
			ExecuteSpecificMethod execFDE = new ExecuteSpecificMethod();		
			String bcAddress = mProjProps
					.getDevelopmentTimeRepositoryAddress();
			try {
				// Connection comes from the project's development repository address, with the
				// activity ID as context.
				BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bcAddress);
				Element cmContext = mProjProps.getActivityID();
				execFDE.setBdeManager(bdeManager, cmContext);
				execFDE.setName(mtdeProp.getName());
				execFDE.setType(mtdeProp.getType());
				execFDE.setIsCheckedOut(isCheckedOut);
				execFDE.addBooleanOption(STORE_UPDATE_DAL,mUpdateDAL);
				execFDE.addBooleanOption(STORE_IMPORT_RELATION,mImportRelations);
				execFDE.addBooleanOption(STORE_IMPORT_PREDOCS,mImportPreDocs);
				execFDE.addBooleanOption(STORE_IMPORT_HOOKS,mImportHooks);
				execFDE.addBooleanOption(STORE_IMPORT_IGNOREMESS,mImportIgnoreMessage);
				execFDE.addBooleanOption(STORE_IMPORT_MANUAL,mImportManual);
				// The clean option is always sent as true and has no check box.
				execFDE.addBooleanOption(STORE_IMPORT_CLEAN,true);
				// The depth goes as the raw captured string, so it is null if OK was never
				// pressed.
				execFDE.addOption(STORE_ANALYSEDEPTH,mAnalyDepthString);

				ResponseMessage rspMessage = execFDE.execute();

				Document doc = rspMessage
						.getResponseMessageDataAreaAsDocument();
				Node node = null;
				// A response is treated as an error whenever it contains an errMsg element.
				node = doc.getElementsByTagName("errMsg").item(0);
				if (node != null) {
					String error = node.getFirstChild().getNodeValue();
					Status status = new Status(IStatus.ERROR,
							"com.branerix.ln.studio.common.ui", 0, error,
							null);
					LNStudioCommonUIPlugin.log(status);

					// Logged first, then thrown so the caller cannot continue with a missing
					// execution ID.
					throw new RuntimeException(error);

				}

				// The ID is the text of the first execID element; later polls and cancellation
				// depend on it.
				String prNumber = doc.getElementsByTagName("execID").item(0)
						.getFirstChild().getNodeValue();

				return prNumber;
			} catch (CoreException e) {
				FourglstudioUiPlugin.log(e);
				throw new RuntimeException(e);
			} 

		}
		

		
		/**
		 * Returns the text of the first element with that name, or "" when the element or its text
		 * child is missing; for example, a response without progressInfo gives "".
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
		 * Asks the server for the state of the job named by execProcessNumber and stores progress,
		 * info text and finished flag in the shared fields.
		 */
		private void retrieveData() {

			try {

				ExecuteSpecificMethod execresults = new ExecuteSpecificMethod();

				execresults.setGetDataTemplate();
				execresults.setMethod("ExecRetrieveResults");
				execresults.setexecID(execProcessNumber);
				String bcAddress = mProjProps
						.getDevelopmentTimeRepositoryAddress();
				BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bcAddress);
				Element cmContext = mProjProps.getActivityID();
				execresults.setBdeManager(bdeManager, cmContext);
				ResponseMessage rspMessage = execresults.execute();

				Document doc = rspMessage
						.getResponseMessageDataAreaAsDocument();
				Node node = null;
				node = doc.getElementsByTagName("errMsg").item(0);
				if (node != null) {
					String error = node.getFirstChild().getNodeValue();
					Status status = new Status(IStatus.ERROR,
							"com.branerix.ln.studio.common.ui", 0, error,
							null);
					LNStudioCommonUIPlugin.log(status);

					// This throw is caught by the handler below, so a server error is only logged
					// and the fields keep their previous values.
					throw new RuntimeException(error);

				}

				// Each value falls back to "" if absent; an empty executeFinished therefore stops
				// the polling loop.
				progress = getNodeValue(doc, "progress");
				progressInfo = getNodeValue(doc, "progressInfo");
				execFinished = getNodeValue(doc, "executeFinished");

				

			} catch (Exception e) {
				// Every failure, including the errMsg case, is logged here and never reaches
				// readResults.
				LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR,
						"com.branerix.ln.studio.common.ui",
						0, "Global process connection failed. ", e));
			}
		}
		
		/**
		 * Polls until the server marks the job finished, advancing the monitor by the change in
		 * reported percent. It returns false after a user cancel, having already asked the server
		 * to cancel, and true otherwise.
		 */
		private boolean readResults( IProgressMonitor monitor) {
			
			monitor.beginTask("Processing...", 100);
			// Poll delay in milliseconds; it grows by 100 per round up to 2000 and drops back when
			// progress moves.
			int sleepTime = 100;
			int lstProgr = 0;
			monitor.worked(lstProgr);
			int progr = 0;
			// Forces at least one poll, since a failed first poll leaves this unchanged and the
			// loop retries.
			execFinished = "no";

			while (execFinished.equals("no")){
	
				retrieveData();
				// An empty progress keeps the last value; a non-numeric one would make
				// Integer.valueOf throw.
				progr = (progress == null || progress.length() == 0) ? lstProgr : Integer.valueOf(progress);

				// Progress changed, so the next wait is 200 ms. For example, delays 100, 200, 300,
				// then a change gives 200 followed by 300.
				if (progr != lstProgr) {
					sleepTime = 200;
				}
				// The monitor takes increments, so only the difference is reported; going from 40
				// to 55 adds 15 units of 100.
				monitor.worked(progr - lstProgr);
				monitor.setTaskName(progressInfo);
				lstProgr = progr;

				// Checked after each poll so a cancel request is sent with a valid execution ID.
				if (monitor.isCanceled()) {
					cancelProcess();
					return false;
				}


				try {
					// An interrupted sleep is ignored and polling simply continues.
					Thread.sleep(sleepTime);
					if (sleepTime < 2000) {
						sleepTime = sleepTime + 100;
					}
				} catch (InterruptedException e) {

				}

			}
			return true;

		}
		
		/**
		 * Sends a cancel request for the current execution ID; errors are only logged, so
		 * cancelling never throws.
		 */
		private void cancelProcess() {
			try {

				ExecuteSpecificMethod execresults = new ExecuteSpecificMethod();

				execresults.setGetDataTemplate();
				execresults.setMethod("ExecCancel");
				execresults.setexecID(execProcessNumber);
				String bcAddress = mProjProps
						.getDevelopmentTimeRepositoryAddress();
				BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bcAddress);
				Element cmContext = mProjProps.getActivityID();
				execresults.setBdeManager(bdeManager, cmContext);
				ResponseMessage rspMessage = execresults.execute();

				Document doc = rspMessage
						.getResponseMessageDataAreaAsDocument();
				Node node = null;
				node = doc.getElementsByTagName("errMsg").item(0);
				// Unlike the other calls, an errMsg here is logged without throwing.
				if (node != null) {
					String error = node.getFirstChild().getNodeValue();
					Status status = new Status(IStatus.ERROR,
							"com.branerix.ln.studio.common.ui", 0, error,
							null);
					LNStudioCommonUIPlugin.log(status);
				}

			} catch (Exception e) {
				LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR,
						"com.branerix.ln.studio.common.ui",
						0, "Global process connection failed. ", e));
			}
		}
		
}
