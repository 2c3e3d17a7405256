/*
 * Shows six check boxes that choose which related kinds of objects (applications, BIIs, BIDs,
 * datatypes, tables, modules) are exported along with the objects checked on the object selection
 * page. Each time the page is shown, setVisible scans that page's selected objects and works out
 * which boxes may be enabled. Disabling a box also clears its check mark. Each isExport method
 * returns true only when its box is both enabled and checked. The check states and the destination
 * history are saved to and restored from the dialog settings under the keys below.
 */
package com.branerix.ln.studio.intg.biexporter.wizard;

import com.branerix.ln.studio.intg.biexporter.BiExporterPlugin;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.table.Table;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * <p>Description: Wizard page for the BI Exporter wizard</p>
 */
public class ExportEModelobjectOptionsPage extends ExportPage
{

  /**
   * Flags that setVisible recomputes from the current selection; they start false, so every
   * isExport method reports false until the page has been shown once.
   */
  private boolean appsEnabled = false;
  private boolean bidsEnabled = false;
  private boolean biiEnabled = false;
  private boolean datatypesEnabled = false;
  private boolean tablesEnabled = false;
  private boolean modulesEnabled = false;

  /**
   * Check box controls for the export options
   */
  protected Button mButtonExportApplications;
  protected Button mButtonExportBIIs;
  protected Button mButtonExportBIDs;
  protected Button mButtonExportDataTypes;
  protected Button mButtonExportTables;
  protected Button mButtonExportModules;

  /**
   * Supplies getSelectedObjects, whose result decides in setVisible which options can be enabled.
   */
  private ExportEModelobjectPage mModelObjectPage;


  /**
   * Keys for the dialog settings read by restoreWidgetValues and written by saveWidgetValues;
   * renaming one loses any value already stored under the old key.
   */
  private static final String STORE_DESTINATION_NAMES_ID = "EModelObjectExport.STORE_DESTINATION_NAMES_ID";

  private static final String STORE_EXPORT_BIIS_ID = "EModelObjectExport.STORE_EXPORT_BIIS_ID";
  private static final String STORE_EXPORT_BIDS_ID = "EModelObjectExport.STORE_EXPORT_BIDS_ID";
  private static final String STORE_EXPORT_APPLICATIONS_ID = "EModelObjectExport.STORE_EXPORT_APPLICATIONS_ID";
  private static final String STORE_EXPORT_DATATYPES_ID = "EModelObjectExport.STORE_EXPORT_DATATYPES_ID";
  private static final String STORE_EXPORT_TABLES_ID = "EModelObjectExport.STORE_EXPORT_TABLES_ID";
  private static final String STORE_EXPORT_MODULES_ID = "EModelObjectExport.STORE_EXPORT_MODULES_ID";

  public ExportEModelobjectOptionsPage(ExportBIWizard aWizard, IStructuredSelection aSelection, ExportEModelobjectPage aModelObjectPage)
  {
    super ("ExportEModelObjectOptionPage", aWizard, aSelection);
    setTitle(BiExporterPlugin.getString("EModelObjectExport.pageTitle"));
    setDescription(BiExporterPlugin.getString("EModelObjectExport.pageDescription"));
    mModelObjectPage = aModelObjectPage;
  }

  public void createControl(Composite parent)
  {
    Composite composite = new Composite(parent,SWT.NONE);
    GridLayout gridLayout = new GridLayout();
    gridLayout.numColumns = 1;
    composite.setLayout(gridLayout);
    GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
    composite.setLayoutData(gridData);

    // options
    createOptionsGroup(composite);

    // destination
    createDestinationGroup(composite);

    // Must come after both create calls, because restoring dereferences the buttons and
    // mDestinationNameField that they create.
    restoreWidgetValues();

    setControl(composite);
    updatePageSelection();
    BiExporterPlugin.getHelpSystem().setHelp(parent, "com.branerix.ln.studio.intg.help.com_ssaglobal_istudio_biexporter_exportpage");
  }

  /**
   * @see com.branerix.ln.studio.intg.biexporter.wizard.ExportPage#createOptionsGroup(org.eclipse.swt.widgets.Composite)
   * Overwritten so we can add the additional export buttons.
   */
  protected void createOptionsGroup(Composite parent)
  {
    Group optionsGroup = new Group(parent, SWT.NONE);
    GridLayout layout = new GridLayout();
    layout.numColumns = 1;
    optionsGroup.setLayout(layout);
    GridData data = new GridData(GridData.FILL_HORIZONTAL);
    optionsGroup.setLayoutData(data);
    optionsGroup.setText(BiExporterPlugin.getString("BIIExport.options"));

    optionsGroup.setFont(parent.getFont());
    mButtonExportApplications = new Button(optionsGroup, SWT.CHECK);
    mButtonExportApplications.setFont(optionsGroup.getFont());
    mButtonExportApplications.setText(BiExporterPlugin.getString("EModelObjectExport.selectExportApplication"));
    
    mButtonExportBIIs = new Button(optionsGroup, SWT.CHECK);
    mButtonExportBIIs.setFont(optionsGroup.getFont());
    mButtonExportBIIs.setText(BiExporterPlugin.getString("EModelObjectExport.selectExportAssociatedBII"));
    
    mButtonExportBIDs = new Button(optionsGroup, SWT.CHECK);
    mButtonExportBIDs.setFont(optionsGroup.getFont());
    mButtonExportBIDs.setText(BiExporterPlugin.getString("EModelObjectExport.selectExportBID"));
    
    mButtonExportDataTypes = new Button(optionsGroup, SWT.CHECK);
    mButtonExportDataTypes.setFont(optionsGroup.getFont());
    mButtonExportDataTypes.setText(BiExporterPlugin.getString("EModelObjectExport.selectExportDatatype"));
    
    mButtonExportTables = new Button(optionsGroup, SWT.CHECK);
    mButtonExportTables.setFont(optionsGroup.getFont());
    mButtonExportTables.setText(BiExporterPlugin.getString("EModelObjectExport.selectExportTable"));
    
    mButtonExportModules = new Button(optionsGroup, SWT.CHECK);
    mButtonExportModules.setFont(optionsGroup.getFont());
    mButtonExportModules.setText(BiExporterPlugin.getString("EModelObjectExport.selectExportModule"));
  }

  /**
   * Returns whether to export the BIIs which are currently selected.
   */
  protected boolean isExportBIIs()
  {
    // The flag is tested first, so a box checked from restored settings still reads as false for a
    // kind that the current selection does not enable.
    if (biiEnabled && mButtonExportBIIs.getSelection())
    {
      return true;
    }
    
    return false;
  }
  
  /**
   * Returns whether to export the BIDs which are currently selected.
   */
  protected boolean isExportBIDs()
  {
    if (bidsEnabled && mButtonExportBIDs.getSelection())
    {
      return true;
    }
    
    return false;
  }
  
  /**
   * Returns whether to export the Applications which are currently selected.
   */
  protected boolean isExportApplications()
  {
    if (appsEnabled && mButtonExportApplications.getSelection())
    {
      return true;
    }
    
    return false;
  }
  
  /**
   * Returns whether to export the DataTypes which are currently selected.
   */
  protected boolean isExportDatatypes()
  {
    if (datatypesEnabled && mButtonExportDataTypes.getSelection())
    {
      return true;
    }
    
    return false;
  }
  
  /**
   * Returns whether to export the Tables which are currently selected.
   */
  protected boolean isExportTables()
  {
    if (tablesEnabled && mButtonExportTables.getSelection())
    {
      return true;
    }
    
    return false;
  }
  
  /**
   * Returns whether to export the Modules which are currently selected.
   */
  protected boolean isExportModules()
  {
    if (modulesEnabled && mButtonExportModules.getSelection())
    {
      return true;
    }
    
    return false;
  }

  /**
   * @see com.branerix.ln.studio.intg.biexporter.wizard.ExportPage#updatePageSelection()
   */
  public void updatePageSelection()
  {
    super.updatePageSelection();
  }
  
  /**
   * @see com.branerix.ln.studio.intg.biexporter.wizard.ExportPage#saveWidgetValues()
   * Overwritten so we can store the additional export buttons.
   */
  protected void saveWidgetValues()
  {
    IDialogSettings settings = getDialogSettings();
    if (settings != null)
    {
      // On first use no history array is stored yet, so an empty array is passed to addToHistory
      // in place of null.
      String[] directoryNames = settings.getArray(STORE_DESTINATION_NAMES_ID);
      if (directoryNames == null)
      {
        directoryNames = new String[0];
      }

      // The current destination is merged into the stored history through the base page's
      // addToHistory before the list is written back.
      directoryNames = addToHistory(directoryNames, getDestinationValue());
      settings.put(STORE_DESTINATION_NAMES_ID, directoryNames);

      // options
      settings.put(STORE_EXPORT_BIIS_ID, mButtonExportBIIs.getSelection());
      // The check states are stored as they stand; setButtonEnabled has already unchecked any
      // disabled box, so disabled options are saved as unchecked.
      settings.put(STORE_EXPORT_BIDS_ID, mButtonExportBIDs.getSelection());
      settings.put(STORE_EXPORT_APPLICATIONS_ID, mButtonExportApplications.getSelection());
      settings.put(STORE_EXPORT_DATATYPES_ID, mButtonExportDataTypes.getSelection());
      settings.put(STORE_EXPORT_TABLES_ID, mButtonExportTables.getSelection());
      settings.put(STORE_EXPORT_MODULES_ID, mButtonExportModules.getSelection());
    }
  }

  /**
   * @see com.branerix.ln.studio.intg.biexporter.wizard.ExportPage#restoreWidgetValues()
   * Overwritten so we can restore the additional export buttons.
   */
  protected void restoreWidgetValues()
  {
    IDialogSettings settings = getDialogSettings();
    if (settings != null)
    {
      String[] directoryNames = settings.getArray(STORE_DESTINATION_NAMES_ID);
      if (directoryNames != null)
      {
        for (int i = 0; i < directoryNames.length; i++)
        {
          // Stored destinations are added to the destination field in the order they were saved.
          mDestinationNameField.add(directoryNames[i]);
        }
      }

      // options
      mButtonExportBIIs.setSelection(getSetting(settings, STORE_EXPORT_BIIS_ID, false));
      // The fallback argument passed to getSetting is false for BIIs and true for the other five
      // boxes.
      mButtonExportBIDs.setSelection(getSetting(settings, STORE_EXPORT_BIDS_ID, true));
      mButtonExportApplications.setSelection(getSetting(settings, STORE_EXPORT_APPLICATIONS_ID, true));
      mButtonExportDataTypes.setSelection(getSetting(settings, STORE_EXPORT_DATATYPES_ID, true));
      mButtonExportTables.setSelection(getSetting(settings, STORE_EXPORT_TABLES_ID, true));
      mButtonExportModules.setSelection(getSetting(settings, STORE_EXPORT_MODULES_ID, true));
    }
  }

  /**
   * Recomputes the enable flags on every show, before the base class makes the page visible;
   * hiding the page leaves the flags and boxes unchanged.
   */
  public void setVisible(boolean aVisible)
  {
    if (aVisible)
    {
      // All flags are reset first, so options enabled by an earlier selection do not survive a
      // change on the object page.
      appsEnabled = false;
      bidsEnabled = false;
      biiEnabled = false;
      datatypesEnabled = false;
      tablesEnabled = false;
      modulesEnabled = false;
      
      boolean exitLoop = false;
      List<EModelObject> selectedObjects = mModelObjectPage.getSelectedObjects();
      Iterator<EModelObject> iter = selectedObjects.iterator();
      while (iter.hasNext() && exitLoop == false)
      {
        EModelObject element = iter.next();
        // A BII enables all six options and ends the scan at once; it is the only element kind
        // that enables the BII box.
        if (element instanceof BusinessInterfaceImplementation)
        {
          appsEnabled = true;
          bidsEnabled = true;
          biiEnabled = true;
          datatypesEnabled = true;
          tablesEnabled = true;
          modulesEnabled = true;
          exitLoop = true;
        }
        else if (element instanceof Table)
        {
          // A table always enables applications and datatypes, but enables tables only if it has
          // table relationships or a base. A table with an empty relationship list and a null base
          // leaves tables disabled unless another selected table enables them.
          appsEnabled = true;
          datatypesEnabled = true;
          // The !tablesEnabled test only skips the relationship lookup once some table has already
          // enabled tables.
          if (!tablesEnabled && (!((Table)element).getTableRelationship().isEmpty() || 
                ((Table)element).getBase() != null))
          {
            tablesEnabled = true;
          }
        }
        else if (element instanceof Module)
        {
          // Modules follow the same rule as tables: applications and datatypes always, modules
          // only with module relationships or a base.
          appsEnabled = true;
          datatypesEnabled = true;
          if (!modulesEnabled && (!((Module)element).getModuleRelationship().isEmpty() || 
              ((Module)element).getBase() != null))
          {
            modulesEnabled = true;
          }
        }
        else if (element instanceof Datatype)
        {
          // A datatype enables datatypes only when its relationship list is not empty, unless a
          // table, module or BID has already enabled them.
          if (!datatypesEnabled && !((Datatype)element).getDatatypeRelationship().isEmpty())
          {
            datatypesEnabled = true;
          }
        }
        else if (element instanceof Application)
        {
          // An application enables applications only when it has a base.
          if (!appsEnabled && ((Application)element).getBase() != null)
          {
            appsEnabled = true;
          }
        }
        else if (element instanceof BusinessInterfaceDefinition)
        {
          // A BID enables BIDs and datatypes but never BIIs.
          bidsEnabled = true;
          datatypesEnabled = true;
        }
        // The loop stops early once all six flags are set. For a selection of [table with a base,
        // module with relationships, BID], five flags get set but biiEnabled stays false, so every
        // element is visited. Element kinds not tested above change nothing.
        if (appsEnabled && bidsEnabled && biiEnabled && datatypesEnabled && tablesEnabled && modulesEnabled)
        {
          exitLoop = true;
        }
      }
      
      // The flags are applied only after the whole scan, so each button is enabled or disabled
      // once per show.
      setButtonEnabled(mButtonExportApplications, appsEnabled);
      setButtonEnabled(mButtonExportBIIs, biiEnabled);
      setButtonEnabled(mButtonExportBIDs, bidsEnabled);
      setButtonEnabled(mButtonExportDataTypes, datatypesEnabled);
      setButtonEnabled(mButtonExportTables, tablesEnabled);
      setButtonEnabled(mButtonExportModules, modulesEnabled);
    }
    
    // Called for both showing and hiding, so the base page still handles every visibility change.
    super.setVisible(aVisible);
  }
  
  /**
   * Enabling leaves the current check state alone. Disabling also unchecks the box, so
   * saveWidgetValues stores it as unchecked.
   */
  private void setButtonEnabled(Button aButton, boolean aState)
  {
    aButton.setEnabled(aState);
    if (aState == false)
    {
      aButton.setSelection(false);
    }
  }
}
