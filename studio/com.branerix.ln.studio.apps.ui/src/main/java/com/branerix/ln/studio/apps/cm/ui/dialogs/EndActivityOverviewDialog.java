/*
 * Shows the end-of-activity overview with an extra "Close activity" check box, and tooltips that
 * explain why a component in the tree cannot be selected. The box starts from the user's
 * preference, and its state is held in closeActivity. The check-state listener, setSelectedAll and
 * createCustomArea each rewrite that state: the box is usable only while every unsaved file is
 * checked, and otherwise it is cleared and disabled. Callers read closeActivity() after the dialog
 * closes to decide whether to close the activity as well.
 */
package com.branerix.ln.studio.apps.cm.ui.dialogs;

import com.branerix.ln.studio.apps.cm.ui.preferences.FourglcmPreferences;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.internal.UserObject;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.window.DefaultToolTip;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;

public class EndActivityOverviewDialog extends ActivityOverviewDialog
{
   /**
    * Tree tooltip whose text and hide delay are set on each hover, then switched on or off to
    * match.
    */
   private DefaultToolTip mTooltip;
   private Button closeActivityButton;
   /**
    * Value returned by closeActivity(). It is kept in step with the check box by each listener and
    * by setSelectedAll.
    */
   private boolean closeActivity;
   /**
    * Preference value, read once in the constructor and restored each time all unsaved files
    * become checked again.
    */
   private boolean defaultCloseActivity;
   /**
    * Hide delays in milliseconds: the short one is for texts under 30 characters, the long one for
    * longer texts.
    */
   final int defaultToolTipDelay = 1500;
   final int extendedToolTipDelay = 4000;

   /**
    * Constructor 
    * @param parentShell
    * @param sHeader
    * @param sMessage
    * @param unsavedFiles
    * @param partialEndAllowed
    * @param integrationWithPMC
    * @param properties
    */
   public EndActivityOverviewDialog(Shell parentShell,
                                    String sHeader,
                                    String sMessage, 
                                    CMComponentProperties [] unsavedFiles,
                                    boolean partialEndAllowed, 
                                    boolean integrationWithPMC,
                                    ProjectProperties properties)
   {
      super(parentShell, sHeader, sMessage, unsavedFiles,
            partialEndAllowed, integrationWithPMC, properties);
      // The preference is read only here, so a change to it while the dialog is open has no
      // effect.
      FourglcmPreferences preferences = FourglcmPreferences.getCMPreferences(); 
      defaultCloseActivity = preferences.getCloseActivity();
      closeActivity =  defaultCloseActivity;
   }

   @Override
   protected Control createCustomArea(Composite parent)
   {
      Control control = super.createCustomArea(parent);
      // The tooltip is attached to the inherited tree and disabled at once, so it appears only
      // when the hover handler activates it.
      mTooltip = new DefaultToolTip(mTree, ToolTip.RECREATE, false);
      mTooltip.deactivate();

      mViewer.addCheckStateListener(new ICheckStateListener() {
         @Override
         public void checkStateChanged(CheckStateChangedEvent event)
         {
            // OK is enabled when at least one element is checked. Close activity is offered only
            // when the checked count equals the number of unsaved files.
            int selectedItems = mViewer.getCheckedElements().length;
           
            // Set state of the OK button
            setOkButton(selectedItems != 0);
            
            // Set state of the Close Activity Button 
            if (selectedItems == mUnsavedFiles.length)
            {
               closeActivityButton.setSelection(defaultCloseActivity);
               closeActivityButton.setEnabled(true);
               closeActivity = defaultCloseActivity;
            }
            else
            {
               closeActivityButton.setSelection(false);
               closeActivityButton.setEnabled(false);
               closeActivity = false; 
            }           
         }
      });
      
      mViewer.getTree().addMouseTrackListener(new MouseTrackAdapter() {
         @Override
         public void mouseHover(MouseEvent event) 
         {
            final Point pt = new Point(event.x,event.y);
            TreeItem item = mTree.getItem(pt);
            if (item != null) {
                Rectangle rect = item.getBounds(0);
                // Stretches the hit area leftward to the tree's edge. Bounds x=40, width=100
                // become x=0, width=140, so the indentation to the left of the label also counts
                // as the row.
                rect.width += rect.x;
                rect.x = 0;
                if (rect.contains(pt))
                {
                   Object dataEl = item.getData();
                   if (dataEl instanceof CMComponentProperties)
                   {
                      CMComponentProperties compProp = (CMComponentProperties)dataEl;
                      String tooltip = getToolTipText(compProp);

                      mTooltip.setText(tooltip);
                      // An empty text means the component is selectable, so no tooltip is shown.
                      if (tooltip.equalsIgnoreCase(""))
                      {
                         mTooltip.deactivate();
                      } 
                      else
                      {
                         if (tooltip.length() < 30)
                         {
                            mTooltip.setHideDelay(defaultToolTipDelay);
                         } 
                         else
                         {
                            mTooltip.setHideDelay(extendedToolTipDelay);
                         }
                         mTooltip.activate();
                      }                      
                   }
                } 
                else
                {
                   mTooltip.deactivate();
                }
            } 
            else
            {
               mTooltip.setHideDelay(defaultToolTipDelay);
               mTooltip.setText("List of component files created or changed in the context of this Activity");
               mTooltip.activate();
            }
         }
      });      

      closeActivityButton = new Button(parent, SWT.CHECK);
      closeActivityButton.setText("Close activity"); //$NON-NLS-1$

      // The listener below keeps closeActivity equal to the box whenever the user toggles it while
      // it is enabled.
      closeActivityButton.setSelection(closeActivity);
      closeActivityButton.addSelectionListener(new SelectionAdapter() {
         @Override
         public void widgetSelected(SelectionEvent event)
         {
            closeActivity = closeActivityButton.getSelection();
         }
      });

      GridData data = new GridData(GridData.FILL_HORIZONTAL);
      data.horizontalSpan = 2;
      closeActivityButton.setLayoutData(data);
      // Without partial end the box is forced on and locked. The next check still runs afterwards,
      // so a selection that does not cover every unsaved file clears it again.
      if (!mPartialEndAllowed)
      {
         closeActivity = true;
         closeActivityButton.setSelection(true);
         closeActivityButton.setEnabled(false);
      }
      if (mSelectedFiles.length != mUnsavedFiles.length)
      {
         closeActivity = false;
         closeActivityButton.setSelection(false);
         closeActivityButton.setEnabled(false);
      }      
      
      return control;
   }

   /**
    * @return true if the activity should be closed
    */
   public boolean closeActivity()
   {
      return closeActivity;
   }

   /**
    ** handle the state of the OK button
    * 
    */
   private void setOkButton(boolean ok)
   {    
      super.getButton(IDialogConstants.OK_ID).setEnabled(ok);
   }

   
  
  @Override
  protected void setSelectedAll(boolean bFlag)
  {
     super.setSelectedAll(bFlag);
     if (closeActivityButton != null)
     {
        // The checked count is tested as well as the flag, so Select All turns Close activity on
        // only if every unsaved file really ended up checked.
        if (bFlag && mViewer.getCheckedElements().length == mUnsavedFiles.length)
        {
           closeActivityButton.setSelection(defaultCloseActivity);
           closeActivityButton.setEnabled(true);
           closeActivity = defaultCloseActivity;
        } 
        else
        {
           closeActivityButton.setSelection(false);
           closeActivityButton.setEnabled(false);
           closeActivity = false; 
        }
        
        // Set state of the OK button
        setOkButton(bFlag);       
     }
  }
  
  /**
   * Tests the conditions in a fixed order and returns the message of the first one that holds; an
   * empty string means no restriction applies. A comma in the pending value picks the plural
   * wording, which lists all pending activities. The ownership test fails only when the current
   * user is neither the activity's assignee nor the author of the latest change. The permission
   * test comes last.
   */
  private String getToolTipText(CMComponentProperties compProp)
  {
     if (!mPartialEndAllowed)
     {
        return "Component selection cannot be changed because partial end is not allowed for this activity";
     }
     else if (compProp.isCheckedOut())
     {
        return "Component cannot be selected because the component is checked out";
     }
     else if (mIntegrationWithPMC && (!compProp.getPending().equalsIgnoreCase("")))
     {
        if (compProp.getPending().contains(","))
        {
           return "Component cannot be selected because this same component (or a component related to this component)\nhas been changed in other activities (" + compProp.getPending() + "), which need to be delivered first";
        } 
        else
        {
           return "Component cannot be selected because this same component (or a component related to this component)\nhas been changed in activity " + compProp.getPending() + ", which needs to be delivered first";             
        }
     }
     else if (compProp.isExtensionScript())
     {
        return "Component cannot be selected because extension libraries should be ended by the Extension Modeler";             
     }
     
     String currentUser = UserObject.getUserInfo().getUserName();
     String userLatestChange = getUserLatestChange(compProp.getUser());
    
     if (!(currentUser.equals(mProperties.getTaskAssignedTo())) &&
         !(currentUser.equals(userLatestChange)) )
     {
        return "You are not the activity owner and has not made the latest change to the component. Component cannot be selected.";
     }
     else if (!super.hasPermission(compProp))
     {
        return "Component cannot be selected because you have no authorization for this component.";
     }
     
     else
       return "";
  }  
}
