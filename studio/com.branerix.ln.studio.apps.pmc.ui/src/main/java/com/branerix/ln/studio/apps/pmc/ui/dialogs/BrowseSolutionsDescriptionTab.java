/*
 * Provides the dialog tab that finds solutions by description. The text field's contents go to the
 * parent dialog's getComponents, which fills the inherited result list. The content provider then
 * shows those results, filters them locally when the text extends the last server search, or shows
 * nothing. Choosing one row stores the base VRC, code and description for getRowSelection and
 * enables OK, and a double click presses OK. The tab shares the inherited table, viewer, status
 * text and result fields with its superclass and its parent dialog.
 */
package com.branerix.ln.studio.apps.pmc.ui.dialogs;

import com.branerix.ln.studio.common.core.ps.internal.DR_Solution;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.Dialog;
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

/**
 * Tab for selecting a solution by description.
 */
@SuppressWarnings("restriction")
public class BrowseSolutionsDescriptionTab extends BrowseSolutionsSuperTab
{
	private Text            descInput;
	/**
	 * Text of the most recent server search; the content provider compares the current input with
	 * it to choose between showing all results, filtering them, or showing none.
	 */
	private String          lastBackendSearch = "";
	private boolean         mouseEvent;
	/**
	 * Holds either nothing or exactly three entries in the order base VRC, solution code,
	 * description, where the description may be null.
	 */
	private ArrayList<String> selectedRows = new ArrayList<String>();

	/**
	 * Constructor
	 * 
	 * @param parent
	 */
	BrowseSolutionsDescriptionTab(BrowseSolutionsDialog parent)
	{
		// The parent supplies the shell, the OK button, the base VRC and the server search.
		m_parentDialog = parent;
	}

	/**
	 * Creates content of tab
	 * 
	 * @param compositeDescriptionTab
	 *            Parent composite for tab
	 */
	protected void createDescriptionTab(final Composite compositeDescriptionTab)
	{
		// The two-column header puts the label and toolbar on the first row and the input field
		// and search button on the second.
		Composite cHeader = new Composite(compositeDescriptionTab, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		cHeader.setLayout(layout);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		cHeader.setLayoutData(gd);
		
		Label label = new Label(cHeader, SWT.FLAT);
		label.setText("Description:");
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.verticalAlignment = GridData.END;
		label.setLayoutData(gd);
		
        final ToolBar fToolBar = new ToolBar(cHeader, SWT.FLAT);
 
        final ToolItem fToolItem = new ToolItem( fToolBar, SWT.PUSH, 0 );
        GridData data = new GridData();
        data.horizontalAlignment = GridData.END;
        fToolBar.setLayoutData(data);
        fToolItem.setImage( BrowseSolutionsDialog.IMAGE_SELECTION);
        fToolItem.setToolTipText("Additional search options");
        fToolItem.addSelectionListener(new SelectionAdapter(){
    		@Override
         	public void widgetSelected(SelectionEvent e)
         	{
    			// Opens the types dialog on the parent's shell and passes the parent dialog to it.
    			BrowseSolutionsTypesDialog dlgType = 
    				new BrowseSolutionsTypesDialog(BrowseSolutionsDescriptionTab.this.m_parentDialog.getShell(), BrowseSolutionsDescriptionTab.this.m_parentDialog);
         		dlgType.open();
         	}});
				
		//Create Widgets
		descInput = new Text(cHeader, SWT.FLAT | SWT.BORDER);
		Button searchButton = new Button(cHeader, SWT.NONE); 
		searchButton.setText("...");	
		searchButton.setToolTipText("Search Solutions (Ctrl+Space)"); 
		m_tableComponentList     = new Table(compositeDescriptionTab, SWT.FULL_SELECTION | SWT.BORDER);
		m_statusText = new Text(compositeDescriptionTab, SWT.FLAT | SWT.BORDER
				| SWT.READ_ONLY);
		m_viewer = new TableViewer(m_tableComponentList);
		
		// Create  table columns
		TableColumn columnName = new TableColumn(m_tableComponentList, SWT.LEFT);
		TableColumn columnDescription = new TableColumn(m_tableComponentList, SWT.LEFT);

		// Create content and label providers
		m_viewer.setContentProvider(new ComponentContentProvider());
		m_viewer.setLabelProvider(new ComponentLabelprovider());

		m_viewer.setSorter(new ComponentSorter());

		// Set sorters
		columnName.addSelectionListener(new SelectionAdapter() 
		{
			@Override
			public void widgetSelected(SelectionEvent event) 
			{
				((ComponentSorter) m_viewer.getSorter()).doSort(0);
				m_viewer.refresh();
			}
		});
	
		columnDescription.addSelectionListener(new SelectionAdapter() 
		{
			@Override
			public void widgetSelected(SelectionEvent event) 
			{
				((ComponentSorter) m_viewer.getSorter()).doSort(1);
				m_viewer.refresh();
			}
		});

		//Create table column headers
		columnName.setText("Code");
		columnDescription.setText("Description");
		columnName.setWidth(120);
		columnDescription.setWidth(300);
		m_tableComponentList.setHeaderVisible(true);

	

		//Add Listeners
		
		//Search button starts a search
		searchButton.addListener(SWT.Selection, new Listener()
		{
			public void handleEvent(Event event)
			{
				populateList();
			}
		});
		
		
		descInput.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				if (mouseEvent)
				{
					return;
				}
			}
		});

		
		//Ctrl+Space starts a search, arrow down moves to the table
		descInput.addKeyListener(new KeyListener()
		{
			public void keyReleased(KeyEvent e)
			{
			}

			public void keyPressed(KeyEvent event)
			{
				// The mask is compared with ==, so a search only starts when Control is the only
				// modifier held.
				if (event.stateMask == SWT.CONTROL)
				{
					if (event.keyCode == 32)
					{
						populateList();
					}
				}
				// setSelection on the table raises no SWT selection event, so selectedRows and the
				// status line keep their earlier values until the user changes the row.
				if (event.keyCode == 16777218)
				{
					m_tableComponentList.setFocus();
					m_tableComponentList.setSelection(0);
					m_tableComponentList.select(0);
					m_tableComponentList.setFocus();
				}
			}
		});

		descInput.addVerifyListener(new VerifyListener()
		{
			public void verifyText(VerifyEvent e)
			{
			}
		});

	
		m_tableComponentList.addSelectionListener(new SelectionListener()
		{
			public void widgetDefaultSelected(SelectionEvent event)
			{
			}

			public void widgetSelected(SelectionEvent event)
			{
				BrowseSolutionsDescriptionTab.this.selectedRows.clear();
				
				// Only a single selected row is handled; an empty selection leaves selectedRows
				// cleared and OK unchanged.
				int[] selections = m_tableComponentList.getSelectionIndices();
				if (selections.length == 1)
				{
					TableItem selection = m_tableComponentList.getItem(selections[0]);
					int iSize = m_componentListData.size();
					
					for (int i = 0; i < iSize; i++)
					{
						DR_Solution solution = m_componentListData.elementAt(i);
						// Rows are matched to data by the code in column 0 and the first match
						// wins; for code SOL1 the status shows "SOL1 (its description)", or "SOL1
						// ()" when the description is null.
						if (solution.getSolutionCode().equals(selection.getText(0)))
						{
							String description = solution.getDescription();
							if (description != null)
							{
								m_statusText.setText(selection.getText(0) + " (" + description + ")");
							}
							else
							{
								m_statusText.setText(selection.getText(0) + " ()");
							}
							
							m_parentDialog.mButtonOK.setEnabled(true);

							selectedRows.add(m_parentDialog.mBaseVRC);
							selectedRows.add(solution.getSolutionCode());
							selectedRows.add(description);
							
							return;
						}
					}
				}
			}
		});

		m_tableComponentList.addMouseListener(new MouseListener()
		{
			public void mouseDoubleClick(MouseEvent event)
			{
				// Presses OK with whatever selectedRows holds at that moment.
				m_parentDialog.buttonPressed(Dialog.OK);
			}

			public void mouseDown(MouseEvent event)
			{
				mouseEvent = true;
			}

			public void mouseUp(MouseEvent event)
			{
			}
		});

		m_tableComponentList.addKeyListener(new KeyListener()
		{
			public void keyReleased(KeyEvent event)
			{	
			}
			
			public void keyPressed(KeyEvent event)
			{
				mouseEvent = false;
				// Moving off the first row this way clears the table selection and the status
				// line, but selectedRows is not cleared, so getRowSelection still returns the last
				// chosen row.
				if (event.keyCode == 16777217)
				{
					if (m_tableComponentList.getSelectionIndex() == 0)
					{
						//We are at the top, focus search input..
						m_parentDialog.mButtonOK.setEnabled(true); 
						descInput.setFocus();
						m_tableComponentList.deselectAll();
						m_statusText.setText("");
					}
				}
			}
		});

		//Set layouts
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		descInput.setLayoutData(gridData);
		m_statusText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		gridData = new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_BOTH);
		m_tableComponentList.setLayoutData(gridData);
		descInput.setFocus();
		// Runs one search while the tab is built, using the empty input.
		populateList();
	}

	/**
	 * Tab is selected, set OK button to correct state..
	 */
	protected void tabSelected()
	{
		// The OK state depends only on input length; for example "ab" disables OK and "abc"
		// enables it, whether or not a row is selected.
		if (descInput.getText().length() < 3)
		{
			m_parentDialog.mButtonOK.setEnabled(false);
		}
		else 
		{
			m_parentDialog.mButtonOK.setEnabled(true);
		}
		
		descInput.setFocus();
	}

	/**
	 * Returns the data of the currently selected row
	 */
	protected List<String> getRowSelection()
	{
		return selectedRows;
	}

	/**
	 * Populates table with solutions by description
	 */
	private void populateList()
	{
		// Each search starts a new result vector, so earlier results are dropped before
		// getComponents adds to it.
		m_componentListData = new Vector<DR_Solution>();
		// The content provider reads this flag when it builds the status line.
		m_NotAllComponents = searchComponents();
		refreshComponentList();
	}

	/**
	 * @return true if server return was maxed and not all components were returned
	 */
	private boolean searchComponents()
	{
		Shell lShell = m_parentDialog.getShell();
		Cursor systemWaitCursor = lShell.getDisplay().getSystemCursor(SWT.CURSOR_WAIT);
		Cursor systemDefaultCursor = lShell.getDisplay().getSystemCursor(SWT.CURSOR_ARROW);
		boolean bNotAllComponents = false;
		lShell.setCursor(systemWaitCursor);
		try
		{
			String sDescInput = descInput.getText();
			lastBackendSearch = sDescInput;
			// getComponents adds matches into the shared vector, and a true result means the
			// server returned only part of the matches.
			bNotAllComponents = m_parentDialog.getComponents(sDescInput, m_componentListData)
					|| bNotAllComponents;
		}
		catch (Exception e)
		{
			// A failed search is reported as incomplete, and the list keeps whatever was added
			// before the exception.
			bNotAllComponents = true;
		}
		// This runs after the catch, so the wait cursor is reset whether the search finished or
		// threw an Exception.
		lShell.setCursor(systemDefaultCursor);
		return bNotAllComponents;
	}

	/**
	 * Local content provider class for component selection table
	 */
	private class ComponentContentProvider implements IStructuredContentProvider
	{
		public ComponentContentProvider()
		{
		}
		
		public void dispose()
		{
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
		{
		}

		public Object[] getElements(Object inputElement)
		{
			// The viewer input is ignored; the filter always uses the live text of the field.
			String sCurrentInput = descInput.getText();
			int iSize = m_componentListData.size();
			DR_Solution[] elements;
			
			// Check if the input we ended up with is the last backend search 
			// in which case we do not need to filter.
			if (sCurrentInput.equals(lastBackendSearch))
			{
				// Just return a copy of the m_componentListData
				elements = new DR_Solution[iSize];	
				m_componentListData.copyInto(elements);
			}
			else
			{
				// If the last search is a prefix of the input we start from the last results and filter.
				// Otherwise we return an empty set
				if (sCurrentInput.startsWith(lastBackendSearch))
				{
					Vector<DR_Solution> filteredList = new Vector<DR_Solution>();
					// The server matched the input anywhere in the description, with * and ? as
					// wildcards; the same match narrows its results here.
					StringBuilder sRegex = new StringBuilder("(?s).*");
					for (char c : sCurrentInput.toCharArray())
					{
						sRegex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
					}
					Pattern pattern = Pattern.compile(sRegex.append(".*").toString());
					
					for (int i = 0; i < iSize; i++)
					{
						// create a list of items which match the sCurrentInput
						DR_Solution solution = m_componentListData.elementAt(i);
						// Solutions whose description is null never pass the local filter.
						if (solution.getDescription() != null && pattern.matcher(solution.getDescription()).matches())
						{
							filteredList.add(solution);
						}
					}
					
					// create an array as input for this viewer
 
					elements = new DR_Solution[filteredList.size()];	
					filteredList.copyInto(elements);
				}
				else
				{
					// clear the componentList
					elements = new DR_Solution[0];	
				}
			}
			
			// The shown count is the number of filtered rows and the total is the size of the
			// server result, for example "found 3 items, total 10".
			if (m_NotAllComponents)
			{
				m_statusText.setText("found " + elements.length + " items, total " + iSize
						+ " (Not all solutions are shown)");
			}
			else
			{
				m_statusText.setText("found " + elements.length + " items, total " + iSize);
			}

			return elements;
		}
	}
}
