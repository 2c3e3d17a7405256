/*
 * Lists the launch configurations of one fixed type as a checkbox table and links the checked ones
 * to the project's activity. On Link, each checked configuration whose session attribute passes
 * isValidSession gets the activity's full name written to its task attribute and is saved; the
 * dialog then closes with OK. updatePageComplete runs after every check, selection, click or
 * Select/Deselect All. It enables Link only while at least one row is checked. Close cancels
 * without changing anything.
 */
package com.branerix.ln.studio.apps.cm.ui.dialogs;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.ps.ERPPackage;
import com.branerix.ln.studio.common.core.ps.IProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class LinkLaunchConfigurationsDialog extends TitleAreaDialog {

   private static final String DIALOG_TITLE = "Link Run Configurations";
   private static final String HEADER_MESSAGE = "Link existing run configurations to the activity";
   private static final String SUB_MESSAGE_READY = "Ready to link";

   private static final String LINK_BUTTON = "&Link";
   private static final String CLOSE_BUTTON = "&Close";
   private static final String SELECT_BUTTON = "&Select All";
   private static final String DESELECT_BUTTON = "&Deselect All";

   /**
    * Offsets from CLIENT_ID keep these IDs apart from the standard JFace button IDs, so
    * buttonPressed can route them itself.
    */
   protected static final int ID_LINK_BUTTON = IDialogConstants.CLIENT_ID + 1;
   protected static final int ID_CLOSE_BUTTON = IDialogConstants.CLIENT_ID + 2;
      
   private CheckboxTableViewer ctv;
   private IProject project;
   /**
    * Activity properties for the project. They feed the title, the task attribute value and the
    * package list used to validate sessions.
    */
   private IProjectProperties activity;
   /**
    * Set in createButtonsForButtonBar; updatePageComplete depends on it being non-null.
    */
   private Button buttonLink;

   /**
    * Constructor for Dialog.
    */
   public LinkLaunchConfigurationsDialog(Shell parentShell, IProject project) {
      super(parentShell);
      this.project = project;
      this.activity = ProjectProperties.instance(project);
      // RESIZE is OR-ed onto the inherited style so the table can be enlarged with the shell.
      setShellStyle(getShellStyle() | SWT.RESIZE);
   }

   protected Control createDialogArea(Composite parent) {
      
      getShell().setText(DIALOG_TITLE);

      Composite composite = (Composite) super.createDialogArea(parent);

      addContent(composite);

      // set F1 help
      if (composite != null) {
         IWorkbench wb = PlatformUI.getWorkbench();
         IWorkbenchHelpSystem hs = wb.getHelpSystem();
         hs.setHelp(composite, "com.branerix.ln.studio.apps.help.LinkLaunchConfigurationsDialog");
      }
      return composite;
   }

   
   /**
    * Builds a two-column grid. Row one holds the label and an empty filler label, so that in row
    * two the table sits in column one and the button column sits in column two.
    */
   protected void addContent(final Composite parentComp) {

      final Composite topComp = new Composite(parentComp, SWT.NONE);
      
      GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
      topComp.setLayoutData(gd);  
      GridLayout topLayout = new GridLayout(2, false);
      topLayout.marginHeight = 0;
      topLayout.marginWidth = 5;
      topComp.setLayout(topLayout);
      setTitle(HEADER_MESSAGE + " " + getActivityFullName());
      setMessage(SUB_MESSAGE_READY);
      
      Label lblLaunches = new Label(topComp, SWT.SHADOW_NONE);
      lblLaunches.setText("Available Launches:");
      
      Label lblEmpty1 = new Label(topComp, SWT.SHADOW_NONE);
      lblEmpty1.setText("");
      
      GridData gdl = new GridData(SWT.FILL, SWT.BOTTOM, true, true);
      lblLaunches.setLayoutData(gdl);

      ctv = CheckboxTableViewer.newCheckList(topComp, SWT.BORDER);
      getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
      ctv.setContentProvider(new LaunchConfigurationsContentProvider());
      ctv.setLabelProvider(new LaunchConfigurationsLabelProvider());
      // The input is not used by the content provider, which always queries the launch manager.
      ctv.setInput(this.activity);
      ctv.addSelectionChangedListener(new ISelectionChangedListener() {
         public void selectionChanged(SelectionChangedEvent event) {
            updatePageComplete();
         }
      });
      ctv.addCheckStateListener(new ICheckStateListener() {
         public void checkStateChanged(CheckStateChangedEvent event) {
            updatePageComplete();
         }
      });
      getTable().addMouseListener(new MouseAdapter () {
         

         // A click anywhere inside the first column's bounds toggles that row's check, not only a
         // click on the box. updatePageComplete must follow because setChecked on the item fires
         // no check-state event.
         public void mouseDown (MouseEvent event) {
            Point mousePosition = new Point(event.x, event.y);
            TableItem tableItem = getTable().getItem(mousePosition);
            if (tableItem != null) 
            {
               Rectangle itemBounds = tableItem.getBounds(0);
               if (itemBounds.contains(mousePosition)) 
               {
                  tableItem.setChecked(!tableItem.getChecked());
                  updatePageComplete();
               }               
            }
            
         }
         
      });
      
      Composite c = new Composite(topComp, SWT.NONE);
      GridData gdb = new GridData(SWT.FILL, SWT.TOP, false, false);
      c.setLayoutData(gdb);  
      c.setLayout(new GridLayout(1, false));
      
      Button btnSelectAll = new Button(c, SWT.PUSH);
      btnSelectAll.setText(SELECT_BUTTON);
      btnSelectAll.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true)); 
      btnSelectAll.addSelectionListener(new SelectionListener() {
         
         public void widgetDefaultSelected(SelectionEvent event) { } 

         public void widgetSelected(SelectionEvent event) {
            ctv.setAllChecked(true);
            updatePageComplete();
         }

      });

      Button btnDeselectAll = new Button(c, SWT.PUSH);
      btnDeselectAll.setText(DESELECT_BUTTON);
      btnDeselectAll.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true)); 
      btnDeselectAll.addSelectionListener(new SelectionListener() {
         
         public void widgetDefaultSelected(SelectionEvent event) { } 
         
         public void widgetSelected(SelectionEvent event) {
            ctv.setAllChecked(false);
            updatePageComplete();
         }

      });

   }

   protected Table getTable() {
      return ctv.getTable();
   }

   /**
    * Link is created as the default button. updatePageComplete runs here because buttonLink was
    * null until now, which sets Link's initial enabled state from the current checks.
    */
   protected void createButtonsForButtonBar(Composite parent) {
      createButton(parent, ID_LINK_BUTTON, LINK_BUTTON, true);

      createButton(parent, ID_CLOSE_BUTTON, CLOSE_BUTTON, false);

      buttonLink = getButton(ID_LINK_BUTTON);
      updatePageComplete();
   }

   protected void buttonPressed(int buttonId) {
      if (buttonId == ID_LINK_BUTTON) {
         handleLinkButtonPressed();
      } else if (buttonId == ID_CLOSE_BUTTON) {
         handleClosePressed();
      } else {
         super.buttonPressed(buttonId);
      }
   }

   /**
    * Both the title and the task attribute use this format, "task [project]".
    */
   private String getActivityFullName () {
      return activity.getTaskName()+" ["+activity.getProjectName()+"]";
   }

   /**
    * Returns false for a missing session attribute. A leading "o" marks a library and is removed
    * before matching. Example: with project package "ab", "oab1" becomes "ab1", matches the
    * package and is looked up as a Library named "ab1". A "tt" or "tl" name counts as valid
    * without any lookup, but only when no project package is a prefix of it. Every other name must
    * exist in the CM store as a session, or as a library when it starts with "o".
    */
   private boolean isValidSession(String sessionName) {
      if (sessionName == null) {
         return false;
      }
      
      String sessionNameWithoutObject = sessionName.startsWith("o") ? sessionName.substring(1) : sessionName;
      ICMStore cmStore = CMFactory.createCMStore(project);
      
      List<ERPPackage> packages = activity.getPackages();
      boolean packageExistInProject = false;
      for (ERPPackage erpPackage : packages) {
         if (sessionNameWithoutObject.startsWith(erpPackage.getPackageName())) {
            packageExistInProject = true;
            break;
         }
      }
      //standard tt/tl session whose package is not defined in the project
      if (!packageExistInProject && (sessionNameWithoutObject.startsWith("tt") || sessionNameWithoutObject.startsWith("tl"))) {
         return true;
      }
      //code base
      if (sessionName.startsWith("o")) {
         return cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Library, sessionNameWithoutObject, false);
      } else {
         return cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Session, sessionNameWithoutObject, false);
      }
   }

   protected void handleLinkButtonPressed() {
      
      // Entries that are not launch configurations are skipped. A CoreException on one
      // configuration is logged and the loop goes on to the next.
      Object[] selection = ctv.getCheckedElements();
      for (int i=0;i<selection.length;i++) {
         if (selection[i] instanceof ILaunchConfiguration) {
            try {
               ILaunchConfiguration launchConfig = (ILaunchConfiguration)selection[i];
               ILaunchConfigurationWorkingCopy workingCopy = launchConfig.getWorkingCopy();
               // A null default makes a configuration without the session attribute yield null,
               // which isValidSession rejects.
               String sessionName = workingCopy.getAttribute("com.branerix.ln.studio.ATTR_SESSION", (String)null);
               //only update the run configuration when its session is valid
               if (isValidSession(sessionName)) {
                  workingCopy.setAttribute("com.branerix.ln.studio.ATTR_TASK", getActivityFullName());
                  launchConfig = workingCopy.doSave();
               }
            } catch (CoreException e) {
               FourglstudioUiPlugin.log(FourglstudioUiPlugin.newErrorStatus("Exception updating run configuration", e));               
            }
         }
      }
      
      // The dialog closes with OK even when some configurations were skipped or failed.
      okPressed();
   }

   protected void handleClosePressed() {
      cancelPressed();
   }

   /**
    * Enable / disable pageComplete
    */
   private void updatePageComplete() {
      boolean pgComplete = true;
      if (ctv.getCheckedElements().length == 0) {
         setErrorMessage("Nothing selected");
         pgComplete = false;
      }
      if (pgComplete) {
         setErrorMessage(null);
         buttonLink.setEnabled(true);
      }
      else {
         buttonLink.setEnabled(false);
      }
   }
      
   class LaunchConfigurationsContentProvider implements
         IStructuredContentProvider {
      private final Object[] EMPTY = {};

      /**
       * Reads every configuration of the fixed 4GL launch type on each call. If the launch manager
       * throws, it shows an error in the title area and returns an empty array, so the table is
       * left empty.
       */
      public Object[] getElements(Object element) {
         ILaunchConfiguration[] configs = null;
         try {
            ILaunchConfigurationType type = DebugPlugin.getDefault()
                  .getLaunchManager().getLaunchConfigurationType(
                        "com.branerix.ln.studio.apps.core.launch.4gl");
            configs = DebugPlugin.getDefault().getLaunchManager()
                  .getLaunchConfigurations(type);
         } catch (CoreException e) {
            setErrorMessage("Failed to retrieve the run configurations");
            return EMPTY;
         }
         return configs;
      }

      public void dispose() {
      }

      public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
      }
   }

   class LaunchConfigurationsLabelProvider implements ILabelProvider {

      /**
       * Every row shows the same icon; only the text varies, taken from the configuration's name.
       */
      public Image getImage(Object element) {
         return FourglstudioUiPlugin.getImage("ssacomp.gif");
      }

      public String getText(Object element) {
         if (element instanceof ILaunchConfiguration) {
            ILaunchConfiguration config = (ILaunchConfiguration) element;
            return config.getName();
         }
         return "";
      }

      public void addListener(ILabelProviderListener listener) {
      }

      public void dispose() {
      }

      public boolean isLabelProperty(Object element, String property) {
         return false;
      }

      public void removeListener(ILabelProviderListener listener) {
      }

   }

}
