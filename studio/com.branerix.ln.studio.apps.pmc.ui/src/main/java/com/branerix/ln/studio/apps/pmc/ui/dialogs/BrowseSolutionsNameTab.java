/*
 * Builds the name-search tab of the solutions browse dialog: a code input limited to certain
 * characters, a search button, a two-column sortable table and a read-only status line. A search
 * runs from the button, from Ctrl+Space, and once when the tab is created. It asks the parent
 * dialog to fill a fresh m_componentListData vector and records the searched text in
 * mLastBackendSearch. The table's content provider then shows that cached result, narrowed by
 * prefix when the input has grown past the searched text. Selecting a row stores the parent's base
 * value, the solution code and its description in mSelectedRows, which getRowSelection returns,
 * and enables the parent's OK button; a double-click presses OK.
 */
package com.branerix.ln.studio.apps.pmc.ui.dialogs;

import com.branerix.ln.studio.common.core.ps.internal.DR_Solution;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class BrowseSolutionsNameTab extends BrowseSolutionsSuperTab {

  private Text mNameInput;
  /**
   * Text passed to the last backend search; getElements compares the current input with it to
   * decide whether the cached list still applies.
   */
  private String mLastBackendSearch = "";
  /**
   * Set by a mouse press in the table and cleared by any key press there; only the input's modify
   * listener reads it.
   */
  private boolean mMouseEvent;
  /**
   * Either empty or three entries in fixed order: base value, solution code, description (the
   * description may be null).
   */
  private ArrayList<String> mSelectedRows = new ArrayList<String>();
  /**
   * Allows only digits, ASCII letters and dots; the empty string also matches, so pure deletions
   * pass the verify listener.
   */
  private static final Pattern PATTERN_NAME_CHAR = Pattern.compile("^[0-9a-zA-Z.]*$");

  /**
   * Constructor
   */
  BrowseSolutionsNameTab(BrowseSolutionsDialog parent) {
    m_parentDialog = parent;
  }

  /**
   * OK is enabled only once the input holds at least three characters, e.g. "AB" leaves it
   * disabled and "ABC" enables it; focus then returns to the input.
   */
  protected void tabSelected() {
    if (mNameInput.getText().length() < 3) {
      m_parentDialog.mButtonOK.setEnabled(false);
    } else {
      m_parentDialog.mButtonOK.setEnabled(true);
    }
    mNameInput.setFocus();
  }

  protected void createNameTab(Composite compositeNameTab) {

    // Two-column header: the label and the options toolbar form the first row, the code input and
    // the search button the second.
    Composite cHeader = new Composite(compositeNameTab, SWT.NONE);
    GridLayout layout = new GridLayout();
    layout.numColumns = 2;
    layout.marginWidth = 0;
    layout.marginHeight = 0;
    cHeader.setLayout(layout);
    GridData gd = new GridData(GridData.FILL_HORIZONTAL);
    cHeader.setLayoutData(gd);

    Label label = new Label(cHeader, SWT.FLAT);
    label.setText("Solution Code:");
    gd = new GridData(GridData.FILL_HORIZONTAL);
    gd.verticalAlignment = GridData.END;
    label.setLayoutData(gd);

    ToolBar fToolBar = new ToolBar(cHeader, SWT.FLAT);
    ToolItem fToolItem = new ToolItem(fToolBar, SWT.PUSH, 0);
    GridData data = new GridData();
    data.horizontalAlignment = GridData.END;
    fToolBar.setLayoutData(data);
    fToolItem.setImage(BrowseSolutionsDialog.IMAGE_SELECTION);
    fToolItem.setToolTipText("Additional search options");
    fToolItem.addSelectionListener(new SelectionAdapter() {

      public void widgetSelected(SelectionEvent e) {
        // Opens the options dialog that edits the parent's maximum number of solutions per search.
        new BrowseSolutionsTypesDialog(m_parentDialog.getShell(), m_parentDialog).open();
      }
    });

    mNameInput = new Text(cHeader, SWT.FLAT | SWT.BORDER);
    Button searchButton = new Button(cHeader, SWT.NONE);
    searchButton.setText("...");
    searchButton.setToolTipText("Search Solutions (Ctrl+Space)");

    // Component List
    m_tableComponentList =
        new Table(compositeNameTab, SWT.BORDER | SWT.FULL_SELECTION);
    m_statusText = new Text(compositeNameTab, SWT.FLAT | SWT.BORDER | SWT.READ_ONLY);

    m_viewer = new TableViewer(m_tableComponentList);

    final TableColumn columnName = new TableColumn(m_tableComponentList, SWT.LEFT);
    final TableColumn columnDescription = new TableColumn(m_tableComponentList, SWT.LEFT);

    m_viewer.setContentProvider(new ComponentContentProvider());
    m_viewer.setLabelProvider(new ComponentLabelprovider());
    m_viewer.setSorter(new ComponentSorter());

    // sort by the code column
    columnName.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent event) {
        ((ComponentSorter) m_viewer.getSorter()).doSort(0);
        m_viewer.refresh();
      }
    });

    // sort by the description column
    columnDescription.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent event) {
        ((ComponentSorter) m_viewer.getSorter()).doSort(1);
        m_viewer.refresh();
      }
    });

    columnName.setText("Code");
    columnDescription.setText("Description");
    columnName.setWidth(120);
    columnDescription.setWidth(300);

    m_tableComponentList.setHeaderVisible(true);

    searchButton.addListener(SWT.Selection, new Listener() {
      public void handleEvent(Event event) {
        populateList();
      }
    });

    mNameInput.addModifyListener(new ModifyListener() {
      public void modifyText(ModifyEvent e) {
        if (mMouseEvent) {
          return;
        }
      }
    });

    mNameInput.addKeyListener(new KeyListener() {
      public void keyPressed(KeyEvent event) {
        // stateMask must equal CTRL exactly, so Ctrl+Shift+Space does not start a search.
        if (event.stateMask == SWT.CTRL && event.keyCode == SWT.SPACE) {
          populateList();
        }

        // Down arrow moves into the table and selects its first row, letting the user go from
        // typing to picking without the mouse.
        if (event.keyCode == SWT.ARROW_DOWN) {
          m_tableComponentList.setFocus();
          m_tableComponentList.setSelection(0);
          m_tableComponentList.select(0);
          m_tableComponentList.setFocus();
        }
      }

      public void keyReleased(KeyEvent event) {
      }
    });

    mNameInput.addVerifyListener(new VerifyListener() {
      public void verifyText(VerifyEvent event) {
        // event.text is only the inserted text, not the whole field; if it holds any other
        // character it is replaced by empty, so the replaced range is still removed but nothing is
        // inserted, e.g. pasting "AB-1" over a selection just deletes the selection.
        Matcher m = PATTERN_NAME_CHAR.matcher(event.text);
        if (!m.matches()) {
          event.text = "";
          return;
        }
      }
    });

    m_tableComponentList.addSelectionListener(new SelectionListener() {

      public void widgetDefaultSelected(SelectionEvent event) {
      }

      public void widgetSelected(SelectionEvent event) {
        // Cleared first so a selection that matches no cached solution leaves nothing to return.
        mSelectedRows.clear();

        int[] selections = m_tableComponentList.getSelectionIndices();

        if (selections.length == 1) { // single selection mode

          // The row is matched back to its DR_Solution by the code shown in column 0; the first
          // solution with that code wins.
          TableItem selection = m_tableComponentList.getItem(selections[0]);

          int iSize = m_componentListData.size();
          for (int i = 0; i < iSize; i++) {
            DR_Solution solution = m_componentListData.elementAt(i);
            if (solution.getSolutionCode().equals(selection.getText(0))) {
              String description = solution.getDescription();
              // A null description shows as empty parentheses, e.g. "ABC ()", and is still stored
              // as null in mSelectedRows.
              if (description != null) {
                m_statusText.setText(selection.getText(0) + " (" + description + ")");
              } else {
                m_statusText.setText(selection.getText(0) + " ()");
              }

              m_parentDialog.mButtonOK.setEnabled(true);
              mSelectedRows.add(m_parentDialog.mBaseVRC);
              mSelectedRows.add(solution.getSolutionCode());
              mSelectedRows.add(description);
              break;
            }
          }
        }
      }
    });

    m_tableComponentList.addMouseListener(new MouseListener() {

      public void mouseDoubleClick(MouseEvent event) {
        // A double-click acts like pressing OK on the parent dialog with the current selection.
        m_parentDialog.buttonPressed(IDialogConstants.OK_ID);
      }

      public void mouseDown(MouseEvent event) {
        mMouseEvent = true;
      }

      public void mouseUp(MouseEvent event) {
      }
    });

    m_tableComponentList.addKeyListener(new KeyListener() {

      public void keyPressed(KeyEvent event) {

        mMouseEvent = false;
        // Up arrow on the first row hands focus back to the input, clears the table selection and
        // the status line, and enables OK; mSelectedRows is not touched here.
        if (event.keyCode == SWT.ARROW_UP) {
          if (m_tableComponentList.getSelectionIndex() == 0) {
            m_parentDialog.mButtonOK.setEnabled(true);
            mNameInput.setFocus();
            m_tableComponentList.deselectAll();
            m_statusText.setText("");
          }
        }
      }

      public void keyReleased(KeyEvent event) {
      }
    });

    // The input and the status text each get their own GridData.
    GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
    mNameInput.setLayoutData(gridData);

    m_statusText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    // The table takes the remaining space of the tab in both directions.
    gridData = new GridData(GridData.GRAB_VERTICAL | GridData.FILL_BOTH);
    m_tableComponentList.setLayoutData(gridData);

    // initialize
    mNameInput.setText(m_parentDialog.mSolution);
    mNameInput.setFocus();
    populateList();
  }

  /**
   * Returns the live list, not a copy; it changes with each later table selection.
   */
  protected List<String> getRowSelection() {
    return mSelectedRows;
  }

  /**
   * A new vector is created before each search so results never mix with the previous one; setting
   * it as viewer input then triggers getElements.
   */
  private void populateList() {
    m_componentListData = new Vector<DR_Solution>();
    m_NotAllComponents = searchComponents();
    refreshComponentList();
  }

  /**
   * Shows the wait cursor around the synchronous backend call and returns the flag shown as "Not
   * all solutions are shown": the value the parent's getComponents returns, or true if it throws.
   */
  private boolean searchComponents() {
    Shell shell = m_parentDialog.getShell();
    Cursor systemWaitCursor = shell.getDisplay().getSystemCursor(SWT.CURSOR_WAIT);
    Cursor systemDefaultCursor = shell.getDisplay().getSystemCursor(SWT.CURSOR_ARROW);
    boolean bNotAllComponents = false;

    shell.setCursor(systemWaitCursor);
    try {
      final String sNameInput = mNameInput.getText();

      // Recorded before the call, so even a failed search becomes the reference for prefix
      // filtering.
      mLastBackendSearch = sNameInput;

      final boolean bAll = m_parentDialog.getComponents(sNameInput, m_componentListData);
      bNotAllComponents = bAll || bNotAllComponents;

    } catch (Exception e) {
      bNotAllComponents = true;
    }
    shell.setCursor(systemDefaultCursor);
    return bNotAllComponents;
  }

  /**
   * Serves the cached search result to the viewer and rewrites the status line on each call; the
   * viewer input passed in is not used.
   */
  private class ComponentContentProvider implements IStructuredContentProvider {

    /**
     * Constructor for ComponentContentProvider.
     */
    public ComponentContentProvider() {
      super();
    }

    public Object[] getElements(Object inputElement) {
      DR_Solution[] elements;

      // verify if cached data is valid
      final String sCurrentInput = mNameInput.getText();

      final int iSize = m_componentListData.size();
      // Worked case: last search "AB" returned AB1, AB2 and ABC. Input "AB" shows all three; "ABC"
      // passes the prefix test and shows only ABC ("found 1 items, total 3"); "A" does not start
      // with "AB", so the list is empty until a new search.
      if (sCurrentInput.equals(mLastBackendSearch)) {
        elements = new DR_Solution[iSize];
        m_componentListData.copyInto(elements);
      } else if (sCurrentInput.startsWith(mLastBackendSearch)) {
        Vector<DR_Solution> filteredList = new Vector<DR_Solution>();
        for (int i = 0; i < iSize; i++) {
          DR_Solution solution = m_componentListData.elementAt(i);
          // Filtering is a case-sensitive prefix test on the solution code.
          if (solution.getSolutionCode().startsWith(sCurrentInput)) {
            filteredList.add(solution);
          }
        }

        elements = new DR_Solution[filteredList.size()];
        filteredList.copyInto(elements);
      } else {
        // cached data is not valid
        elements = new DR_Solution[0];
      }

      // status text
      if (m_NotAllComponents) {
        m_statusText.setText("found " + elements.length + " items, total " + iSize
            + " (Not all solutions are shown)");
      } else {
        m_statusText.setText("found " + elements.length + " items, total " + iSize);
      }

      return elements;
    }

    public void dispose() {
    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }
  }
}
