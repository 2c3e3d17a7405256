/*
 * Shows a summary of one compile activity: a static entry point builds a text header with an
 * error-or-success verdict and three counts, then opens this message dialog, whose custom area is
 * a seven-column table of CompileResult rows. The table gets its rows from a content provider that
 * returns the stored result array. A label provider and a sorter both hand each column to the same
 * per-column Field object, so a column's displayed text and its sort order come from one getter.
 * Clicking a header tells the sorter which column to use and refreshes the viewer, so column
 * indexes 0 to 6 must match across the table columns, listeners, label provider and sorter.
 */
package com.branerix.ln.studio.common.ui.ps.dialogs;

import com.branerix.ln.studio.common.core.ps.internal.CompileActivity;
import com.branerix.ln.studio.common.core.ps.internal.CompileResult;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.text.Collator;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.views.markers.internal.IField;

@SuppressWarnings("deprecation")
public class CompileActivityOverview extends MessageDialog {
	
	/**
	 * A single Close button; the constructor passes 0 as the default button index, which makes
	 * Close the default.
	 */
	private static String[] buttons = { IDialogConstants.CLOSE_LABEL };
	private TableViewer viewer;
	/**
	 * One Field object per column, shared by ComponentLabelprovider and ComponentSorter; replacing
	 * one changes both what the column shows and how it sorts.
	 */
	protected FieldComponentType columnComponentType = new FieldComponentType();
	protected FieldComponentName columnComponentName = new FieldComponentName();
	protected FieldCompileType columnCompileType = new FieldCompileType();
	protected FieldCompileSource columnCompileSource = new FieldCompileSource();
	protected FieldCompileLine columnCompileLine = new FieldCompileLine();
	protected FieldCompileMessage columnCompileMessage = new FieldCompileMessage();
	protected FieldComponentUser columnUser = new FieldComponentUser();
	/**
	 * Assigned in the constructor and read when the table is built during open(), both as viewer
	 * input and as the content provider's element array.
	 */
	private CompileResult[] compileResult;
	
	/**
	 * Matched case-sensitively against CompileResult.getType(); only this exact value marks a
	 * result as an error.
	 */
	private static final String ERROR = "error";
	
	/**
	 * Assembles the dialog text from the activity's counters and opens the dialog. Example: with
	 * 12 total components, 8 compilable and 3 results, none of type "error", the text is the
	 * success line followed by lines for 12, 8 and 3. The results array must be non-null, because
	 * its length is read here and it is scanned by hasCompileErrors.
	 */
	public static void showCompileActivityOverview(Shell shell, String sActivityName, CompileActivity caInformation) {
		CompileResult[] compileResults = caInformation.getCompileResults();
		int compiledComponents = caInformation.getCompiledComponents();
		int totalComponents = caInformation.getTotalComponents();
		String sMessage = null;
		if (hasCompileErrors(compileResults)) {
			sMessage = "Activity '" + sActivityName + "', contains compilation errors!\n";	
		}
		else {
			sMessage = "Activity '" + sActivityName + "', compilation successful.\n";
		}
		sMessage += " - Number of components : " + totalComponents + "\n";
		sMessage += " - Compilable components : " + compiledComponents + "\n";
		sMessage += " - Compilation results : " + compileResults.length + "\n";
        CompileActivityOverview caDialog = new CompileActivityOverview(shell, sMessage, compileResults);
        caDialog.open();
	}

	public CompileActivityOverview(Shell shell, String sMessage, CompileResult[] compileResults) {
		super(
				shell, 
				"Compile activity overview", 
				null, 
				sMessage,
				MessageDialog.INFORMATION, 
				buttons, 
				0);		
		// Stored after super() returns; MessageDialog builds its custom area only later, when
		// open() creates the dialog, so the array is available by the time createCustomArea needs
		// it.
		this.compileResult = compileResults;
	}
	
	/**
	 * Returns at the first result whose type is "error", so it returns false for an empty array. A
	 * null type never matches, because equals is called on the constant; a null element, however,
	 * fails at getType().
	 */
	public static boolean hasCompileErrors(CompileResult[] compileResult) {
		for (int i = 0; i < compileResult.length; i++) {
			if (ERROR.equals(compileResult[i].getType())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Hook that MessageDialog calls while building the dialog area; the returned table becomes the
	 * custom area below the message text.
	 */
	protected Control createCustomArea(Composite parent) {
		Table table = new Table(parent, SWT.BORDER);
		this.viewer = new TableViewer(table);
		this.viewer.setContentProvider(new ComponentContentProvider());
		this.viewer.setLabelProvider(new ComponentLabelprovider());
		ComponentSorter cs = new ComponentSorter();
		this.viewer.setSorter(cs);
		// Inside this method these locals hide the fields columnComponentType and
		// columnComponentName; here they are TableColumn widgets, not Field objects.
		TableColumn columnType = new TableColumn(table, SWT.LEFT);
		TableColumn columnComponentType = new TableColumn(table, SWT.LEFT);
		TableColumn columnComponentName = new TableColumn(table, SWT.LEFT);
		TableColumn columnMessage = new TableColumn(table, SWT.LEFT);
		TableColumn columnSource = new TableColumn(table, SWT.LEFT);
		TableColumn columnLine = new TableColumn(table, SWT.LEFT);
		TableColumn columnUser = new TableColumn(table, SWT.LEFT);
		// Column 0 has no header text and a fixed 20-pixel width; it shows only the result-type
		// icon, because FieldCompileType.getValue returns null.
		columnType.setResizable(false);
		// Each listener passes its column's creation index to doSort; refresh() then reorders the
		// rows using the sorter's new column and direction.
		columnType.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				((ComponentSorter)CompileActivityOverview.this.viewer.getSorter()).doSort(0);
				CompileActivityOverview.this.viewer.refresh();
			}			
		});
		columnComponentType.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				((ComponentSorter)CompileActivityOverview.this.viewer.getSorter()).doSort(1);
				CompileActivityOverview.this.viewer.refresh();
			}			
		});
		columnComponentName.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				((ComponentSorter)CompileActivityOverview.this.viewer.getSorter()).doSort(2);
				CompileActivityOverview.this.viewer.refresh();
			}			
		});
		columnMessage.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				((ComponentSorter)CompileActivityOverview.this.viewer.getSorter()).doSort(3);
				CompileActivityOverview.this.viewer.refresh();
			}			
		});
		columnSource.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				((ComponentSorter)CompileActivityOverview.this.viewer.getSorter()).doSort(4);
				CompileActivityOverview.this.viewer.refresh();
			}			
		});
		columnLine.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				((ComponentSorter)CompileActivityOverview.this.viewer.getSorter()).doSort(5);
				CompileActivityOverview.this.viewer.refresh();
			}			
		});
		columnUser.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				((ComponentSorter)CompileActivityOverview.this.viewer.getSorter()).doSort(6);
				CompileActivityOverview.this.viewer.refresh();
			}			
		});
		columnType.setWidth(20);		
		columnComponentType.setText("Type");
		columnComponentType.setWidth(75);
		columnComponentName.setText("Component");
		columnComponentName.setWidth(105);
		columnSource.setText("Source");
		columnSource.setWidth(110);
		columnLine.setText("Line");
		columnLine.setWidth(50);
		columnUser.setText("User");
		columnUser.setWidth(100);
		columnMessage.setText("Message");
		columnMessage.setWidth(300);
		table.setHeaderVisible(true);		
		table.setToolTipText("List of activity compilation results");
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		// Height is set in character rows, so the table shows about 15 lines at the dialog's font
		// size.
		data.heightHint = convertHeightInCharsToPixels(15);
		table.setLayoutData(data);		
		// The viewer ignores this argument's contents beyond passing it on;
		// ComponentContentProvider returns the same array from the field.
		this.viewer.setInput(this.compileResult);
		// Set help id 
		if (parent != null) {
			IWorkbench wb = PlatformUI.getWorkbench();		
		    IWorkbenchHelpSystem hs = wb.getHelpSystem();
		    hs.setHelp(parent, "com.branerix.ln.studio.apps.help.CompileActivityOverview");
		}
		return table;			
	}
	
	protected class ComponentLabelprovider extends LabelProvider implements ITableLabelProvider {

		public ComponentLabelprovider() {
			super();
		}
		
		public Image getColumnImage(Object element, int columnIndex) {
			// Only the first two columns show icons: 0 uses the result type, 1 the component type.
			switch(columnIndex) {
				case 0:
					return columnCompileType.getImage(element);
				case 1:
					return columnComponentType.getImage(element);
				default:
					return null;
			}
		}

		/**
		 * Each index must match the creation order of TableColumns in createCustomArea, or text
		 * would land under the wrong header.
		 */
		public String getColumnText(Object element, int columnIndex) {
			switch(columnIndex) {
				case 0:
					return columnCompileType.getValue(element);
				case 1:
					return columnComponentType.getValue(element);
				case 2:
					return columnComponentName.getValue(element);
				case 3:
					return columnCompileMessage.getValue(element);
				case 4:
					return columnCompileSource.getValue(element);
				case 5:
					return columnCompileLine.getValue(element);
				case 6:
					return columnUser.getValue(element);
				default:
					return null;
			}
		}
	}
	
	protected class ComponentSorter extends ViewerSorter {
		private static final int ASCENDING = 0;
		private static final int DESCENDING = 1;
		/**
		 * Both fields start at 0, so rows are first sorted by column 0, ascending.
		 */
		private int column;
		private int direction;
		
		public ComponentSorter() {
			super();
		}
		
		/**
		 * A click on the current column toggles direction (1 - 0 = 1, 1 - 1 = 0); a click on
		 * another column switches to it ascending. Example: from the initial state, clicking
		 * column 0 gives descending; clicking column 3 then sorts column 3 ascending; clicking 3
		 * again makes it descending.
		 */
		public void doSort(int column) {
			if (this.column == column) {
				direction = 1 - direction;
			} else {
				this.column = column;
				direction = ASCENDING;
			}
		}

		/* (non-Javadoc)
		 * @see org.eclipse.jface.viewers.ViewerComparator#compare(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
		 */
		public int compare(Viewer viewer, Object e1, Object e2) {
			int rc = 0;
			// A column index outside 0 to 6 leaves rc at 0, so every pair compares equal and the
			// viewer keeps rows unsorted.
			switch (column) {
				case 0:
					rc = columnCompileType.compare(e1, e2);
					break;
				case 1:
					rc = columnComponentType.compare(e1, e2);
					break;
				case 2:
					rc = columnComponentName.compare(e1, e2);
					break;
				case 3:
					rc = columnCompileMessage.compare(e1, e2);
					break;
				case 4:
					rc = columnCompileSource.compare(e1, e2);
					break;
				case 5:
					rc = columnCompileLine.compare(e1, e2);
					break;
				case 6:
					rc = columnUser.compare(e1, e2);
					break;
			}
			// Descending reuses the ascending comparison and flips its sign.
			if (direction == DESCENDING) {
				rc = -rc;
			}
			return rc;
		}
	}	
	
	/**
	 * Base for the column fields: concrete subclasses supply compare(Object, Object) and getValue.
	 * The remaining IField members return null, 0 or false, so only compare, getValue and getImage
	 * matter to this dialog.
	 */
	protected abstract class FieldComponentSuper implements IField {

		public abstract int compare(Object e1, Object e2);

		/**
		 * Three-way integer comparison returning -1, 0 or 1; it avoids subtraction, so large
		 * values cannot overflow.
		 */
		public int compare(int i1, int i2) {
			if (i1 < i2) {
				return -1;
			}
			if (i1 > i2) {
				return 1;
			}
			return 0;
		}

		/**
		 * Collator.getInstance() uses the default locale, so names sort by that locale's rules
		 * rather than by raw character codes.
		 */
		public int compare(String n1, String n2) {
			return Collator.getInstance().compare(n1, n2);
		}

		public Image getColumnHeaderImage() {
			return null;
		}

		public String getColumnHeaderText() {
			return null;
		}

		public String getDescription() {
			return null;
		}

		public Image getDescriptionImage() {
			return null;
		}

		public Image getImage(Object obj) {
			return null;
		}

		public abstract String getValue(Object obj);

		public int getDefaultDirection() {
			return 0;
		}

		public int getPreferredWidth() {
			return 0;
		}

		public boolean isShowing() {
			return false;
		}

		public void setShowing(boolean showing) {
		}
		
	}
	
	/**
	 * Field for column 0: it sorts by CompileResult.getType() and shows only an icon chosen from
	 * that type.
	 */
	protected class FieldCompileType extends FieldComponentSuper {

		/* (non-Javadoc)
		 * @see com.branerix.ln.studio.common.ui.ps.dialogs.CompileActivityOverview.FieldComponentSuper#compare(java.lang.Object, java.lang.Object)
		 */
		public int compare(Object e1, Object e2) {
			
			CompileResult c1 = (CompileResult) e1;
			CompileResult c2 = (CompileResult) e2;
			String n1 = c1.getType();
			String n2 = c2.getType();
			return super.compare(n1, n2);
		}

		/* (non-Javadoc)
		 * @see com.branerix.ln.studio.common.ui.ps.dialogs.CompileActivityOverview.FieldComponentSuper#getValue(java.lang.Object)
		 */
		public String getValue(Object obj) {
			return null;
		}

		/* (non-Javadoc)
		 * @see com.branerix.ln.studio.common.ui.ps.dialogs.CompileActivityOverview.FieldComponentSuper#getImage(java.lang.Object)
		 */
		public Image getImage(Object obj) {
			
			CompileResult cmp = (CompileResult) obj;
			String sType = cmp.getType();
			// The icon is looked up from the result type together with the component name.
			ImageDescriptor descriptor = LNStudioCommonUIPlugin.getImageDescriptorFromType(sType, cmp.getName());
			return LNStudioCommonUIPlugin.getImage(descriptor);
		}		
	}
	
	/**
	 * Field for column 1: it shows the component type as text and uses the same plugin lookup as
	 * column 0 to pick an icon for the component type.
	 */
	protected class FieldComponentType extends FieldComponentSuper {

		public int compare(Object e1, Object e2) {
			
			CompileResult c1 = (CompileResult) e1;
			CompileResult c2 = (CompileResult) e2;
			String n1 = c1.getComponentType();
			String n2 = c2.getComponentType();
			return super.compare(n1, n2);
		}

		public String getValue(Object obj) {
			CompileResult cmp = (CompileResult) obj;
			return cmp.getComponentType();
		}
		
		public Image getImage(Object obj) {			
			
			CompileResult cmp = (CompileResult) obj;
			String sType = cmp.getComponentType();
			ImageDescriptor id =
							LNStudioCommonUIPlugin.getImageDescriptorFromType(
								sType, cmp.getName()
							);
			return LNStudioCommonUIPlugin.getImage(id);					
		}
	}

	/**
	 * Field for column 2, the component name, compared with the locale collator.
	 */
	protected class FieldComponentName extends FieldComponentSuper {

		public int compare(Object e1, Object e2) {
			
			CompileResult c1 = (CompileResult) e1;
			CompileResult c2 = (CompileResult) e2;
			String n1 = c1.getName();
			String n2 = c2.getName();
			return super.compare(n1, n2);
		}

		public String getValue(Object obj) {
			
			CompileResult cmp = (CompileResult) obj;
			return cmp.getName();
		}
	}
	
	/**
	 * Field for column 4, the source text, compared with the locale collator.
	 */
	protected class FieldCompileSource extends FieldComponentSuper {
		
		public int compare(Object e1, Object e2) {
			
			CompileResult c1 = (CompileResult) e1;
			CompileResult c2 = (CompileResult) e2;
			String n1 = c1.getSource();
			String n2 = c2.getSource();
			return super.compare(n1, n2);
		}
		
		public String getValue(Object obj) {
			
			CompileResult cmp = (CompileResult) obj;
			return cmp.getSource();
		}
	}
	
	/**
	 * Field for column 5: line values are stored as strings but are compared numerically.
	 */
	protected class FieldCompileLine extends FieldComponentSuper {
		
		public int compare(Object e1, Object e2) {
			CompileResult c1 = (CompileResult) e1;
			CompileResult c2 = (CompileResult) e2;
			String n1 = c1.getLine();
			String n2 = c2.getLine();
			// Each line value must parse as a decimal int; comparing numbers puts "9" before "10",
			// which a string comparison would reverse.
			int parseInt1 = Integer.parseInt(n1);
			int parseInt2 = Integer.parseInt(n2);
			return super.compare(parseInt1, parseInt2);
		}
		
		public String getValue(Object obj) {
			
			CompileResult cmp = (CompileResult) obj;
			return cmp.getLine();
		}
	}
	
	/**
	 * Field for column 3, the compiler message, compared with the locale collator.
	 */
	protected class FieldCompileMessage extends FieldComponentSuper {

		public int compare(Object e1, Object e2) {
			CompileResult c1 = (CompileResult) e1;
			CompileResult c2 = (CompileResult) e2;
			String n1 = c1.getMessage();
			String n2 = c2.getMessage();
			return super.compare(n1, n2);
		}

		public String getValue(Object obj) {
			CompileResult cmp = (CompileResult) obj;
			return cmp.getMessage();
		}
	}

	/**
	 * Field for column 6, the user recorded on the result, compared with the locale collator.
	 */
	protected class FieldComponentUser extends FieldComponentSuper {
		public int compare(Object e1, Object e2) {
			
			CompileResult c1 = (CompileResult) e1;
			CompileResult c2 = (CompileResult) e2;
			String n1 = c1.getUser();
			String n2 = c2.getUser();
			return super.compare(n1, n2);
		}

		public String getValue(Object obj) {
			CompileResult cmp = (CompileResult) obj;
			return cmp.getUser();
		}		
	}
	
	/**
	 * Supplies the table rows directly from the dialog's result array; dispose and inputChanged
	 * have no state to manage.
	 */
	private class ComponentContentProvider implements IStructuredContentProvider {

		public ComponentContentProvider() {
			super();
		}

		/* (non-Javadoc)
		 * @see org.eclipse.jface.viewers.IContentProvider#dispose()
		 */
		public void dispose() {
		}

		/* (non-Javadoc)
		 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
		 */
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}

		/* (non-Javadoc)
		 * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
		 */
		public Object[] getElements(Object inputElement) {
			// Ignores inputElement and returns the outer field, so rows always reflect the array
			// given to the constructor.
			return compileResult;
		}
	}	
}
