/*
 * Wizard page that lists the model objects in the current project's model folder as a checked
 * list, with every item checked when the page is created. The list is sorted by object kind and
 * filtered so that business interfaces, tests and test scenarios never appear. The page counts as
 * complete only when the list has at least one element and at least one of them is checked.
 */
package com.branerix.ln.studio.intg.biexporter.wizard;

import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.intg.biexporter.BiExporterPlugin;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;
import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;
import com.branerix.ln.studio.intg.core.plugin.ModelType;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * <p>Description: Wizard page for the BI Exporter wizard</p>
 */
public class ExportEModelobjectPage
    extends ExportPage
{
  public ExportEModelobjectPage(ExportBIWizard aWizard, IStructuredSelection aSelection)
  {
    super("ExportEModelObjectPage", aWizard, aSelection);
    setTitle(BiExporterPlugin.getString("EModelObjectExport.pageTitle"));
    setDescription(BiExporterPlugin.getString("EModelObjectExport.pageDescription"));
  }

  @Override
  public void createControl(Composite parent)
  {
    Composite composite = new Composite(parent, SWT.NONE);
    GridLayout gridLayout = new GridLayout();
    gridLayout.numColumns = 1;
    composite.setLayout(gridLayout);

    Label label = new Label(composite, SWT.NONE);
    label.setText(BiExporterPlugin.getString("EModelObjectExport.selectionText"));

    GridData gridData = new GridData(GridData.FILL_BOTH);
    composite.setLayoutData(gridData);

    // object list
    createListViewer(composite);
    // Everything starts checked, so updatePageSelection below reports no selection error unless
    // the list is empty.
    mListViewer.setAllChecked(true);
    mListViewer.setSorter(new ListSorter());
    mListViewer.addFilter(new ListFilter());

    // done
    setControl(composite);
    // Runs after the sorter and filter are in place, so the emptiness check sees the filtered
    // list.
    updatePageSelection();
    BiExporterPlugin.getHelpSystem().setHelp(parent, "com.branerix.ln.studio.intg.help.com_ssaglobal_istudio_biexporter_exportpage");
  }

  /* (non-Javadoc)
   * @see com.branerix.ln.studio.intg.biexporter.wizard.ExportPage#getListViewerInput()
   */
  @Override
  protected Object getListViewerInput()
  {
    // The list input is the model folder of mCurrentProject, a field held by the base page.
    return StudioProjectSettings.getModelFolder(mCurrentProject);
  }

  @Override
  public void updatePageSelection()
  {
    // Clears any earlier error before re-checking, so a message goes away once its condition no
    // longer holds.
    setErrorMessage(null);
    setPageComplete(true);

    // any objects?
    if (mListViewer.getElementAt(0) == null)
    {
      // No element at index 0 means the filtered list is empty.
      setErrorMessage(BiExporterPlugin.getString("EModelObjectExport.projectDoesntContainObjects"));
      setPageComplete(false);
    }

    // any selected?
    else if (mListViewer.getCheckedElements().length == 0)
    {
      // Reached only when the list has elements but none of them is checked.
      setErrorMessage(BiExporterPlugin.getString("EModelObjectExport.noObjectsSelected"));
      setPageComplete(false);
    }
  }


  /**
   * ViewerSorter orders by category first and by label within a category. Applications (1) come
   * before datatypes (2), and then BIDs (4), because no kind returns 3. Kinds not listed return 0
   * and sort first.
   */
  private static class ListSorter
      extends ViewerSorter
  {
    @Override
    public int category(Object element)
    {
      ModelType modelType = ((EModelObject)element).getObjectBasedModelType();

      if (ModelType.APPLICATION.equals(modelType))
      {
        return 1;

      }
      else if (ModelType.DATATYPE.equals(modelType))
      {
        return 2;

      }
      else if (ModelType.BID.equals(modelType))
      {
        return 4;

      }
      else if (ModelType.BII.equals(modelType))
      {
        return 5;

      }
      else if (ModelType.FORM.equals(modelType))
      {
        return 6;

      }
      else if (ModelType.TABLE.equals(modelType))
      {
        return 7;

      }
      else if (ModelType.MODULE.equals(modelType))
      {
        return 8;

      }
      else
      {
        return 0;
      }
    }
  }

  /**
   * Filtering happens in the viewer, so hidden objects can never be checked and never reach the
   * options page.
   */
  private static class ListFilter
      extends ViewerFilter
  {
    public boolean select(Viewer viewer, Object parentElement, Object element)
    {
      if (element instanceof BusinessInterface)
      {
        // Don't export cores
        return false;
      }
      else if (element instanceof Test ||
               element instanceof TestScenario)
      {
        // We don't handle tests, mask these items
        return false;
      }

      // Every other element is shown.
      return true;
    }
  }
}
