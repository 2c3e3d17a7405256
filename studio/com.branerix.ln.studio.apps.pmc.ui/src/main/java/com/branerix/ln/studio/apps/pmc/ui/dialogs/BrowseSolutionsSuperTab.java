/*
 * Holds the state and viewer helpers shared by the browse-solutions tabs: the cached DR_Solution
 * vector, the table with its viewer and status text, and the flag telling whether the last search
 * was cut short. A subclass creates the widgets and fills m_componentListData, and
 * refreshComponentList hands that vector to the viewer. Sorting and labels both delegate to two
 * field objects, one reading the solution code and one the description, so column 0 means code and
 * column 1 description.
 */
package com.branerix.ln.studio.apps.pmc.ui.dialogs;

import com.branerix.ln.studio.common.core.cm.model.IContainer;
import com.branerix.ln.studio.common.core.ps.internal.DR_Solution;

import java.text.Collator;
import java.util.Vector;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.markers.internal.IField;

public class BrowseSolutionsSuperTab {
  
  protected FieldComponentName           m_columnComponentName        = new FieldComponentName();
  protected FieldComponentDescription    m_columnComponentDescription = new FieldComponentDescription();
  /**
   * Null until a subclass assigns it; refreshComponentList passes this same instance to the viewer
   * as input.
   */
  protected Vector<DR_Solution>          m_componentListData;

  protected BrowseSolutionsDialog        m_parentDialog;

  protected Table                        m_tableComponentList;
  protected Text                         m_statusText;

  protected IContainer                   m_package;
  protected TableViewer                  m_viewer;
  /**
   * True when the last search reported an incomplete result or failed; the content provider then
   * appends a notice to the status line.
   */
  protected boolean                      m_NotAllComponents           = false;

  /**
   * Constructor
   */
  protected BrowseSolutionsSuperTab() {
  }
  
  /**
   * @return <code>true</code> if at least one row is selected
   */
  boolean isSelection() {
    if (m_tableComponentList.getSelectionCount() != 0) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Refreshes the list of components.
   */
  void refreshComponentList() {
    m_viewer.setInput(m_componentListData);
  }

  /**
   * Keeps the chosen column and direction across refreshes; the viewer calls compare for each pair
   * of elements it orders.
   */
  protected class ComponentSorter extends ViewerSorter {
    private static final int ASCENDING  = 0;
    private static final int DESCENDING = 1;

    /**
     * Both start at 0, i.e. code column ascending, so the first click on the Code header already
     * sorts descending.
     */
    private int              m_column;
    private int              m_direction;

    /**
     * Does the sort. If it's a different column from the previous sort, do an ascending sort. If
     * it's the same column as the last sort, then reverse the sort criteria.
     * 
     * @param a_column Column to sort
     */
    public void doSort(int a_column) {
      if (m_column == a_column) {
        // 1 - direction flips between 0 and 1. From the start: doSort(0) gives code descending,
        // doSort(1) description ascending, doSort(1) again description descending.
        m_direction = 1 - m_direction;
      } else {
        m_column = a_column;
        m_direction = ASCENDING;
      }
    }

    public int compare(Viewer viewer, Object e1, Object e2) {
      int rc = 0;
      switch (m_column) {
        case 0:
          rc = m_columnComponentName.compare(e1, e2);
          break;

        case 1:
          rc = m_columnComponentDescription.compare(e1, e2);
          break;

        default:
          rc = 0;
      }
      // Negating the result reverses the order for descending without a second comparator.
      if (m_direction == DESCENDING) {
        rc = -rc;
      }
      return rc;
    }
  }

  protected class ComponentLabelprovider extends LabelProvider implements ITableLabelProvider {

    /**
     * No column shows an image, since both fields return null.
     */
    public Image getColumnImage(Object element, int columnIndex) {
      switch (columnIndex) {
        case 0:
          return m_columnComponentName.getImage(element);

        case 1:
          return m_columnComponentDescription.getImage(element);

        default:
          return null;
      }
    }

    public String getColumnText(Object element, int columnIndex) {
      switch (columnIndex) {
        case 0:
          return m_columnComponentName.getValue(element);

        case 1:
          return m_columnComponentDescription.getValue(element);

        default:
          return null;
      }
    }
  }

  /**
   * Only getValue and compare carry behaviour; the remaining IField methods return fixed empty
   * values.
   */
  protected class FieldComponentName implements IField {

    public FieldComponentName() {
    }

    public Image getImage(Object a_obj) {
      return null;
    }

    public int getPreferredWidth() {
      return 0;
    }

    public String getColumnHeaderText() {
      return null;
    }

    public String getDescription() {
      return null;
    }

    public Image getColumnHeaderImage() {
      return null;
    }

    public Image getDescriptionImage() {
      return null;
    }

    public int getDefaultDirection() {
      return 0;
    }

    public boolean isShowing() {
      return false;
    }

    public void setShowing(boolean a_showing) {
    }

    public String getValue(Object a_obj) {
      DR_Solution solution = (DR_Solution) a_obj;
      return solution.getSolutionCode();
    }

    public int compare(Object e1, Object e2) {
      DR_Solution c1 = (DR_Solution) e1;
      DR_Solution c2 = (DR_Solution) e2;

      String n1 = c1.getSolutionCode();
      String n2 = c2.getSolutionCode();

      // Collator compares by the default locale's rules rather than by char codes.
      return Collator.getInstance().compare(n1, n2);
    }
  }

  protected class FieldComponentDescription implements IField {

    public FieldComponentDescription() {
    }

    public Image getImage(Object a_obj) {
      return null;
    }

    public int getPreferredWidth() {
      return 0;
    }

    public String getColumnHeaderText() {
      return null;
    }

    public String getDescription() {
      return null;
    }

    public Image getColumnHeaderImage() {
      return null;
    }

    public Image getDescriptionImage() {
      return null;
    }

    public int getDefaultDirection() {
      return 0;
    }

    public boolean isShowing() {
      return false;
    }

    public void setShowing(boolean a_showing) {
    }

    public String getValue(Object a_obj) {
      DR_Solution solution = (DR_Solution) a_obj;
      return solution.getDescription();
    }

    public int compare(Object e1, Object e2) {
      DR_Solution c1 = (DR_Solution) e1;
      DR_Solution c2 = (DR_Solution) e2;

      String n1 = c1.getDescription();
      // Null descriptions are compared as a single space, so the collator never receives null.
      if (n1 == null) {
        n1 = " ";
      }
      
      String n2 = c2.getDescription();
      if (n2 == null) {
        n2 = " ";
      }

      return Collator.getInstance().compare(n1, n2);
    }
  }
  
}
