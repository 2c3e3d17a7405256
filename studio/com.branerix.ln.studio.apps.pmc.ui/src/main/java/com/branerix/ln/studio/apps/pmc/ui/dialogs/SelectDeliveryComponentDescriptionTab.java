/*
 * Searches eight delivery component types by description, calling the parent dialog's
 * searchComponents once per type. Each call appends its matches to the inherited componentListData
 * list. A wait cursor shows while the calls run, and the arrow cursor is set afterwards. The
 * result is true when any type filled its maximum result count or a search threw, so the list may
 * be incomplete.
 */
package com.branerix.ln.studio.apps.pmc.ui.dialogs;

import com.branerix.ln.studio.apps.cm.ui.dialogs.SelectComponentDescriptionTab;
import com.branerix.ln.studio.common.core.FourglstudioEnums.DeliveryComponentType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Shell;

public class SelectDeliveryComponentDescriptionTab extends SelectComponentDescriptionTab
{
   /**
    * Typed as the delivery dialog so the tab can call its four-argument searchComponents; assigned
    * once in the constructor.
    */
   protected SelectDeliveryComponentDialog m_parentDialog;
   
   SelectDeliveryComponentDescriptionTab(SelectDeliveryComponentDialog parent)
   {
      super(parent);
      m_parentDialog = parent;
   }

   @Override /* Search for component */
   public boolean searchComponents( String sPackage, String sPattern )
   {
      Shell l_shell = m_parentDialog.getShell();
      Cursor systemWaitCursor = l_shell.getDisplay().getSystemCursor(SWT.CURSOR_WAIT);
      Cursor systemDefaultCursor = l_shell.getDisplay().getSystemCursor(SWT.CURSOR_ARROW);
      boolean bNotAllComponents = false; /* no components are missed due to maximum output count */
      l_shell.setCursor(systemWaitCursor);
      try
      {
         // Putting the call before || keeps every later type searched once the flag is true. A
         // type not selected on the description side returns false without a server query.
         bNotAllComponents = m_parentDialog.searchComponents(sPackage, sPattern, DeliveryComponentType.ScriptLibrarySource, componentListData) || bNotAllComponents;
         bNotAllComponents = m_parentDialog.searchComponents(sPackage, sPattern, DeliveryComponentType.Label, componentListData) || bNotAllComponents;
         bNotAllComponents = m_parentDialog.searchComponents(sPackage, sPattern, DeliveryComponentType.Message, componentListData) || bNotAllComponents;
         bNotAllComponents = m_parentDialog.searchComponents(sPackage, sPattern, DeliveryComponentType.Question, componentListData) || bNotAllComponents;
         bNotAllComponents = m_parentDialog.searchComponents(sPackage, sPattern, DeliveryComponentType.Domain, componentListData) || bNotAllComponents;
         bNotAllComponents = m_parentDialog.searchComponents(sPackage, sPattern, DeliveryComponentType.Function, componentListData) || bNotAllComponents;
         bNotAllComponents = m_parentDialog.searchComponents(sPackage, sPattern, DeliveryComponentType.AdditionalFile, componentListData) || bNotAllComponents;
         bNotAllComponents = m_parentDialog.searchComponents(sPackage, sPattern, DeliveryComponentType.SubscriptionTemplate, componentListData) || bNotAllComponents;
      }
      catch (Exception e)
      {
         // An exception skips the remaining types, but matches already appended stay in the list,
         // so the search is reported as incomplete.
         showSearchFailure(l_shell, e);
         bNotAllComponents = true;
      }
      l_shell.setCursor(systemDefaultCursor);
      return bNotAllComponents;
   }

}
