package com.branerix.ln.studio.apps.ui.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * @filename AbstractListDialog.java
 * 
 *           Base class for all Dialogs which present a selectionList to the
 *           user.
 * 
 */
public abstract class AbstractListDialog extends Dialog
{

	private Composite composite;

	/**
	 * Subclasses add columns and rows. On OK, column 0 is read as the code and column 1 as the
	 * description.
	 */
	public Table tblComponents;

	private String dialogLabel;

	private GridData gd;

	private String code;
	
	private String description;

	/**
	 * Creates the list dialog
	 * 
	 * @param parentShell
	 */
	public AbstractListDialog(Shell parentShell)
	{
		super(parentShell);
	}

	@Override
	protected void configureShell(Shell shell)
	{
		super.configureShell(shell);
		// The label must be set with setDialogLabel before the shell is created, or the title is
		// taken from a null label.
		shell.setText(getDialogLabel());
	}

	@Override
	protected Control createDialogArea(final Composite a_parent)
	{
		composite = (Composite) super.createDialogArea(a_parent);

		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 1;
		compositeLayout.makeColumnsEqualWidth = false;
		composite.setLayout(compositeLayout);
		addComponentsTable();

		return composite;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent)
	{
		super.createButtonsForButtonBar(parent);
		// OK stays disabled until a row is selected. Only selection enables it, and nothing
		// disables it again.
		setOkButton(false);
	}

	/**
	 * Adds the table holding the selection list
	 */
	private void addComponentsTable()
	{
		int style = SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER
				| SWT.HIDE_SELECTION | SWT.FULL_SELECTION;
		tblComponents = new Table(composite, style);

		tblComponents.setHeaderVisible(true);
		tblComponents.setLinesVisible(true);

		addTableListeners();

		gd = new GridData(GridData.VERTICAL_ALIGN_FILL);
		gd.widthHint = 430;
		gd.verticalSpan = 50;
		gd.grabExcessHorizontalSpace = true;

		tblComponents.setLayoutData(gd);
	}

	/**
	 * Add listeners to the table
	 */
	private void addTableListeners()
	{
		tblComponents.addSelectionListener(new SelectionListener()
		{
			public void widgetDefaultSelected(SelectionEvent e)
			{
				// That is not used here
			}

			public void widgetSelected(SelectionEvent e)
			{
				setOkButton(true);
			}
		});

		tblComponents.addMouseListener(new MouseListener()
		{
			public void mouseDoubleClick(MouseEvent e)
			{
				// A double click on a selected row takes the same path as OK, so the code and
				// description are set and the dialog closes.
				if (tblComponents.getSelectionIndex() >= 0)
				{
					performOk();
				}
			}

			public void mouseDown(MouseEvent e)
			{
				// no mouse action expected
			}

			public void mouseUp(MouseEvent e)
			{
				// no mouse action expected
			}
		});
	}

	/**
	 * Generic method to add a column
	 * 
	 * @param nameColumn
	 *            the name of the column
	 * @param columnSize
	 *            the size of the column
	 * @param style
	 * @param index
	 *            position of the column in the row
	 */
	public void addColumn(String nameColumn, int columnSize, int style,
			int index)
	{
		TableColumn column = new TableColumn(tblComponents, style, index);
		column.setText(nameColumn);
		column.setWidth(columnSize);
	}

	/**
	 * Button has been pressed..
	 */
	@Override
	protected void buttonPressed(int buttonId)
	{
		if (buttonId == IDialogConstants.OK_ID)
		{
			int index = tblComponents.getSelectionIndex();
			// getSelectionIndex returns -1 when nothing is selected. Code and description then
			// keep their previous values, but OK still closes the dialog.
			TableItem row = index >= 0 ? tblComponents.getItem(index) : null;
			if (row != null)
			{
				setCode(row.getText(0));
				setDescription(row.getText(1));
			}
		}
		super.buttonPressed(buttonId);
	}

	public String getDialogLabel()
	{
		return dialogLabel;
	}

	public void setDialogLabel(String dialogLabel)
	{
		this.dialogLabel = dialogLabel;
	}

	public String getCode()
	{
		return code;
	}

	public String getDescription()
	{
		return description;
	}
	
	public void setCode(String code)
	{
		this.code = code;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	private void performOk()
	{
		this.buttonPressed(IDialogConstants.OK_ID);
	}

	private void setOkButton(boolean enabled)
	{
		super.getButton(IDialogConstants.OK_ID).setEnabled(enabled);
	}
}
