/*
 * Searches sixteen delivery component types by name, using the text typed in mNameInput. For each
 * type in turn it calls the parent dialog's getComponents, which appends matches to
 * componentListData. A wait cursor shows while the lookups run, and the arrow cursor is set
 * afterwards. The result is true when any type returned its maximum count or a lookup threw,
 * meaning the list may be incomplete.
 */
package com.branerix.ln.studio.apps.pmc.ui.dialogs;

import com.branerix.ln.studio.apps.cm.ui.dialogs.SelectComponentNameTab;
import com.branerix.ln.studio.common.core.FourglstudioEnums.DeliveryComponentType;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Shell;

public class SelectDeliveryComponentNameTab extends SelectComponentNameTab
{
   /**
    * Typed as the delivery dialog so the tab can call its getComponents(String,
    * DeliveryComponentType, Vector); assigned once in the constructor.
    */
   protected SelectDeliveryComponentDialog m_parentDialog;
   
   /**
    * Package-private; the dialog creates this tab in createTabs and passes itself.
    */
   SelectDeliveryComponentNameTab(SelectDeliveryComponentDialog parent)
   {
      super(parent);
      m_parentDialog = parent;
   }

   @Override /* Search for component */
   public boolean searchComponents()
   {
      Shell l_shell = m_parentDialog.getShell();
      Cursor systemWaitCursor = l_shell.getDisplay().getSystemCursor(SWT.CURSOR_WAIT);
      Cursor systemDefaultCursor = l_shell.getDisplay().getSystemCursor(SWT.CURSOR_ARROW);
      boolean bNotAllComponents = false; /* no components are missed due to maximum output count */
      l_shell.setCursor(systemWaitCursor);
      try
      {
         // Start lookup
         String sNameInput = mNameInput.getText(); 
         // Recorded before any lookup runs, so it keeps the typed text even when a lookup throws.
         mLastBackendSearch = sNameInput;
         // Each call comes before "|| bNotAllComponents" so a truncated type never stops later
         // types from being searched. A failing lookup is reported and the catch turns it into
         // true.
         bNotAllComponents = m_parentDialog.getComponents(sNameInput, DeliveryComponentType.ScriptLibraryObject, componentListData) || bNotAllComponents;
         // For input "tdsls", each call queries package "td" for names from "tdsls" up to that
         // text followed by fifty z characters. With a maximum of 50, a type returning exactly 50
         // rows sets the flag.
         bNotAllComponents = m_parentDialog.getComponents(sNameInput, DeliveryComponentType.ScriptLibrarySource, componentListData) || bNotAllComponents;
         bNotAllComponents = m_parentDialog.getComponents(sNameInput, DeliveryComponentType.Session, componentListData) || bNotAllComponents;
         bNotAllComponents = m_parentDialog.getComponents(sNameInput, DeliveryComponentType.IntegratedSession, componentListData) || bNotAllComponents;
         bNotAllComponents = m_parentDialog.getComponents(sNameInput, DeliveryComponentType.Form, componentListData) || bNotAllComponents;
         bNotAllComponents = m_parentDialog.getComponents(sNameInput, DeliveryComponentType.Report, componentListData) || bNotAllComponents;
         bNotAllComponents = m_parentDialog.getComponents(sNameInput, DeliveryComponentType.Function, componentListData) || bNotAllComponents;
         bNotAllComponents = m_parentDialog.getComponents(sNameInput, DeliveryComponentType.Menu, componentListData) || bNotAllComponents;
         bNotAllComponents = m_parentDialog.getComponents(sNameInput, DeliveryComponentType.TableDefinition, componentListData) || bNotAllComponents;
         bNotAllComponents = m_parentDialog.getComponents(sNameInput, DeliveryComponentType.AdditionalFile, componentListData) || bNotAllComponents;
         bNotAllComponents = m_parentDialog.getComponents(sNameInput, DeliveryComponentType.Domain, componentListData) || bNotAllComponents;
         bNotAllComponents = m_parentDialog.getComponents(sNameInput, DeliveryComponentType.Message, componentListData) || bNotAllComponents;
         bNotAllComponents = m_parentDialog.getComponents(sNameInput, DeliveryComponentType.Question, componentListData) || bNotAllComponents;
         bNotAllComponents = m_parentDialog.getComponents(sNameInput, DeliveryComponentType.Label, componentListData) || bNotAllComponents;
         bNotAllComponents = m_parentDialog.getComponents(sNameInput, DeliveryComponentType.BusinessObject, componentListData) || bNotAllComponents;
         bNotAllComponents = m_parentDialog.getComponents(sNameInput, DeliveryComponentType.SubscriptionTemplate, componentListData) || bNotAllComponents;
      }
      catch (Exception e)
      {
         // Any exception ends the remaining lookups. Rows already added stay in componentListData,
         // and the flag becomes true.
         showSearchFailure(l_shell, e);
         bNotAllComponents = true;
      }
      // Reached after both the normal path and the catch, so the arrow cursor is set whether or
      // not a lookup failed.
      l_shell.setCursor(systemDefaultCursor);
      return bNotAllComponents;
   }

}
