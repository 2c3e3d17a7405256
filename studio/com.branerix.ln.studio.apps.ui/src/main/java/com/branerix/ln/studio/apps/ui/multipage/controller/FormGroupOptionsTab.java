package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.apps.core.validation.ValidateController;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseComponentsDialog;
import com.branerix.ln.studio.common.core.model.tde.FormTDEUtil;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormGroup;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.List;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.AbstractHyperlink;

/**
 * Implementation of the MTI Form Group Options Tab.
 *
 * As a user clicks on a Form Group in the Form Controller, the components of this Tab
 * are initialized with the respective TDE values of that chosen Group.
 */
public class FormGroupOptionsTab extends AbstractFormFieldTab {

	// The various components related to the FormGroup
	private Button detailsSession;
	private Button overviewSession;
	private Button repeatingGroup;
	private Button buttonGroupOnDashBoard;
	private Button showGroupBox;
	private Button firstCheckboxOnGroupBox;
	private Button selectionGroup;
	private Text tableOfParentSession;
	private Button btnBrowseComponent;
	private AbstractHyperlink tableOfParentSessionHyperLink;

	/**
	 * Constructor for creating the various components of the Group Options Tab
	 *
	 * @param formDef
	 *            the form editor
	 * @param tabFolder
	 */
	public FormGroupOptionsTab(ControllerEditorFormDefinition formDef, CTabFolder tabFolder) {

		super(formDef, tabFolder, "Options"); //$NON-NLS-1$ $NON-NLS-2$
		// We have 4 columns
		GridLayout layout = (GridLayout) pageComposite.getLayout();
		// Four columns let two span-2 checkboxes share a row. They also give the parent table row
		// room for its hyperlink, text field and Browse button.
		layout.numColumns = 4;
	}

	@Override
	public void addTabContent() {
		// Call order fixes grid placement. Some creators return early without adding a control,
		// and the later controls then move up into the freed cells.
		createDetailsSession();

		createOverviewSession();

		createRepeatingGroup();

		createButtonGroupOnDashBoard();

		createShowGroupBox();

		createFirstCheckboxOnGroupBox();

		createSelectionGroup();

		createTableOfParentSession();
	}

	/**
	 * Creates the checkbox "Details Session"
	 */
	private void createDetailsSession() {
		// Details and Overview checkboxes exist only for maintain or display sessions. Otherwise
		// the field stays null, which updateTabContent and handleEnabling allow for.
		if (!isMaintainOrDisplaySession()) {
			return;
		}
		detailsSession = formDefinition.createCheckBox(pageComposite, "Details Session"); //$NON-NLS-1$
		detailsSession.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 2, 1));
		detailsSession.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (formDefinition.isAllowedToModifyTDE()) {
					FormGroup formGroup = (FormGroup) formDefinition.getSelection();
					boolean selected = ((Button) e.getSource()).getSelection();
					// Update TDE
					formGroup.detailsSession = String.valueOf(selected);
					// See if we need to enable/disable
					handleEnabling();
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	/**
	 * Creates the checkbox Overview Session
	 */
	private void createOverviewSession() {
		if (!isMaintainOrDisplaySession()) {
			return;
		}
		overviewSession = formDefinition.createCheckBox(pageComposite, "Overview Session"); //$NON-NLS-1$
		overviewSession.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 2, 1));
		overviewSession.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (formDefinition.isAllowedToModifyTDE()) {
					FormGroup formGroup = (FormGroup) formDefinition.getSelection();
					boolean selected = ((Button) e.getSource()).getSelection();
					// Update TDE
					formGroup.overviewSession = String.valueOf(selected);
					// See if we need to enable/disable
					handleEnabling();
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	/**
	 * Create the checkbox Repeating Group
	 */
	private void createRepeatingGroup() {
		repeatingGroup = formDefinition.createCheckBox(pageComposite, "Repeating Group");
		repeatingGroup.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 4, 1));
		repeatingGroup.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (formDefinition.isAllowedToModifyTDE()) {
					FormGroup formGroup = (FormGroup) formDefinition.getSelection();
					boolean selected = ((Button) e.getSource()).getSelection();
					// Update TDE
					formGroup.repeating = String.valueOf(selected);
					// See if we need to enable/disable
					handleEnabling();
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	/**
	 * Creates the checkbox "Show Group Box"
	 */
	private void createShowGroupBox() {

		showGroupBox = formDefinition.createCheckBox(pageComposite, "Show Group Box"); //$NON-NLS-1$
		showGroupBox.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 2, 1));
		showGroupBox.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (formDefinition.isAllowedToModifyTDE()) {
					FormGroup formGroup = (FormGroup) formDefinition.getSelection();
					boolean selected = ((Button) e.getSource()).getSelection();
					// Update TDE
					formGroup.showGroupBox = String.valueOf(selected);
					// See if we need to enable/disable
					handleEnabling();
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	/**
	 * Create the checkbox "Button Group on Dashboard"
	 */
	private void createButtonGroupOnDashBoard() {
		buttonGroupOnDashBoard = formDefinition.createCheckBox(pageComposite, "Button Group on Dashboard");
		buttonGroupOnDashBoard.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 4, 1));
		buttonGroupOnDashBoard.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (formDefinition.isAllowedToModifyTDE()) {
					FormGroup formGroup = (FormGroup) formDefinition.getSelection();
					boolean selected = ((Button) e.getSource()).getSelection();
					// Update TDE
					FormTDEUtil.setMiscOptionBytesAsBoolean(formGroup, 8, selected);
					// See if we need to enable/disable
					handleEnabling();
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	/**
	 * Creates the checkbox "First Checkbox on Group Box"
	 */
	private void createFirstCheckboxOnGroupBox() {
		firstCheckboxOnGroupBox = formDefinition.createCheckBox(pageComposite, "First Checkbox on Group Box"); //$NON-NLS-1$
		firstCheckboxOnGroupBox.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 4, 1));
		firstCheckboxOnGroupBox.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (formDefinition.isAllowedToModifyTDE()) {
					FormGroup formGroup = (FormGroup) formDefinition.getSelection();
					boolean selected = ((Button) e.getSource()).getSelection();
					// Update TDE
					FormTDEUtil.setMiscOptionBytesAsBoolean(formGroup, 1, selected);
					// See if we need to enable/disable
					handleEnabling();
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	/**
	 * Create the checkbox Selection Group
	 */
	private void createSelectionGroup() {
		// Selection Group is created only for sessions that are not maintain or display and that
		// support selection groups. In every other case the field stays null.
		if (isMaintainOrDisplaySession()) {
			return;
		}
		if (!supportsSelectionGroup()) {
			return;
		}
		selectionGroup = formDefinition.createCheckBox(pageComposite, "Selection Group"); //$NON-NLS-1$
		selectionGroup.setLayoutData(new GridData(SWT.FILL, SWT.NONE, false, false, 4, 1));
		selectionGroup.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (formDefinition.isAllowedToModifyTDE()) {
					FormGroup formGroup = (FormGroup) formDefinition.getSelection();
					boolean selected = ((Button) e.getSource()).getSelection();
					// Update TDE
					formGroup.selectionGroup = String.valueOf(selected);
					// See if we need to enable/disable
					handleEnabling();
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	/**
	 * Create the text field for Table Parent Session
	 */
	private void createTableOfParentSession() {
		// These are the same conditions as in createSelectionGroup, so tableOfParentSession exists
		// exactly when selectionGroup does. handleEnabling relies on that pairing.
		if (isMaintainOrDisplaySession()) {
			return;
		}
		if (!supportsSelectionGroup()) {
			return;
		}
		tableOfParentSessionHyperLink = formDefinition.createHyperlink(pageComposite, "Table of Parent Session:"); //$NON-NLS-1$
		tableOfParentSession = formDefinition.createTextBox(pageComposite, null,
				IFourglStudioDomain.TABLE_CODE);
		// Grabs the spare horizontal space so the text field widens between the hyperlink and the
		// Browse button.
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		tableOfParentSession.setLayoutData(gd);
		tableOfParentSession.addFocusListener(new FocusListener() {
			private String oldValue;

			@Override
			public void focusGained(FocusEvent e) {
				// Kept so that focusLost writes the TDE only on a real change of the table code.
				oldValue = ((Text) e.getSource()).getText();
			}

			@Override
			public void focusLost(FocusEvent e) {
				if (tableOfParentSession.getText() != null) {

					String newTableCode = ((Text) e.getSource()).getText();
					if (!oldValue.equals(newTableCode) && formDefinition.isAllowedToModifyTDE()) {
						// Update TDE
						FormGroup formGroup = (FormGroup) formDefinition.getSelection();
						// Validate the table code
						ValidateController controller = (ValidateController) formDefinition.getEditor()
								.getTdeValidationFactory();
						// Validation runs first, and its message names the group ID. parentTable
						// is set whatever the check reports.
						controller.validateComponentExists(newTableCode,
								FourglStudioFileExtensions.ComponentFileType.Table, ProblemOrigin.TableName,
								String.format("Check the Table of Parent Selection of Form Group %s.",
										formGroup.groupID));
						formGroup.parentTable = newTableCode;
						updateContent();
					}
				}
			}
		});

		tableOfParentSessionHyperLink.addHyperlinkListener(getTableHyperlinkListener());

		btnBrowseComponent = formDefinition.createButton(pageComposite, "Browse...");
		btnBrowseComponent.addSelectionListener(getBrowseTableListener());
	}

	private IHyperlinkListener getTableHyperlinkListener() {
		IHyperlinkListener hll = new IHyperlinkListener() {

			@Override
			public void linkEntered(HyperlinkEvent e) {
			}

			@Override
			public void linkExited(HyperlinkEvent e) {
			}

			@Override
			public void linkActivated(HyperlinkEvent e) {
				// An empty table code gives nothing to open.
				if (tableOfParentSession.getText().length() == 0) {
					return;
				}
				// Opening the table editor needs the storage of the current input, so other input
				// types do nothing. A CoreException is reported and leaves the editor as it was.
				if (formDefinition.getEditorInput() instanceof IStorageEditorInput) {
					try {
						IStorage storage = ((IStorageEditorInput) formDefinition.getEditorInput()).getStorage();
						LNStudioCommonUIPlugin.getDefault()
								.openComponentEditor(storage,
										tableOfParentSession.getText(),
										FourglStudioFileExtensions.ComponentFileType.Table,
										formDefinition.getProject(),
										false);
					} catch (CoreException e1) {
						ErrorDialog.openError(pageComposite.getShell(), "Open Table", null, e1.getStatus()); //$NON-NLS-1$
					}
				}
			}
		};
		return hll;
	}

	private SelectionListener getBrowseTableListener() {
		SelectionListener sl = new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Browsing is blocked when TDE changes are not allowed, because a chosen table is
				// written straight into the group.
				if (formDefinition.isAllowedToModifyTDE()) {
					openBrowseTableDialog();
				}
			}
		};
		return sl;
	}

	/**
	 * Open the browse table dialog
	 */
	private void openBrowseTableDialog() {
		// Open the table dialog for the required project
		BrowseComponentsDialog brwComponentDialog = new BrowseComponentsDialog(formDefinition.getProject(),
				FourglStudioFileExtensions.ComponentFileType.Table.getItemType());
		brwComponentDialog.setErpPackage(getPackage());
		// The current text seeds the dialog's search pattern.
		brwComponentDialog.setSearchPattern(tableOfParentSession.getText());
		if (brwComponentDialog.open() == Window.OK) {
			List<String> selectedItem = brwComponentDialog.getReturnObject();
			if (selectedItem != null) {
				// Update TDE
				FormGroup formGroup = (FormGroup) formDefinition.getSelection();
				// Only the first returned item is used.
				formGroup.parentTable = (selectedItem.get(0)).toString();
				updateContent();
			}
		}
	}

	@Override
	public void updateTabContent() {

		// Each control may be absent depending on the session type, hence the null check before
		// every one.
		FormGroup formGroup = (FormGroup) formDefinition.getSelection();

		// Initialize Details Session -- may be null
		if (detailsSession != null) {
			detailsSession.setSelection(Boolean.valueOf(formGroup.detailsSession));
		}

		// Initialize Overview Session -- may be null
		if (overviewSession != null) {
			overviewSession.setSelection(Boolean.valueOf(formGroup.overviewSession));
		}

		// Initialize Repeating Group -- may be null
		if (repeatingGroup != null) {
			repeatingGroup.setSelection(Boolean.valueOf(formGroup.repeating));
		}

		// Initialize Button Group on Dashboard -- may be null
		if (buttonGroupOnDashBoard != null) {
			buttonGroupOnDashBoard.setSelection(FormTDEUtil.getMiscOptionBytesAsBoolean(formGroup, 8));
		}

		// Initialize Show Group Box -- may be null
		if (showGroupBox != null) {
			showGroupBox.setSelection(Boolean.valueOf(formGroup.showGroupBox));
		}

		// Initialize First Checkbox on Group Box -- may be null
		if (firstCheckboxOnGroupBox != null) {
			firstCheckboxOnGroupBox.setSelection(FormTDEUtil.getMiscOptionBytesAsBoolean(formGroup, 1));
		}

		// Initialize Selection Group -- may be null
		if (selectionGroup != null) {
			selectionGroup.setSelection(Boolean.valueOf(formGroup.selectionGroup));
		}

		// Initialize the parent table -- may be null
		if (tableOfParentSession != null) {
			tableOfParentSession.setText(formGroup.parentTable);
		}

		// See if we need to enable/disable
		handleEnabling();
	}

	public void handleEnabling() {
		if (tableOfParentSession != null) {
			// The parent table field is editable only while Selection Group exists and is checked.
			tableOfParentSession.setEnabled(selectionGroup != null && selectionGroup.getSelection());
		}
		if (firstCheckboxOnGroupBox != null) {
			// First Checkbox on Group Box is usable only while Show Group Box is checked. Toggling
			// Show Group Box calls this method to update it.
			firstCheckboxOnGroupBox.setEnabled(showGroupBox != null && showGroupBox.getSelection());
		}
	}

	@Override
	public Control getControl(int problemIndex) {
		// Maps a problem index to its control: 2 is the parent table, 3 is Repeating Group, 4 is
		// Selection Group. The result is null for any other index, or when that control was not
		// created.
		switch (problemIndex) {
		case 2:
			return tableOfParentSession;
		case 3:
			return repeatingGroup;
		case 4:
			return selectionGroup;
		default:
			return null;
		}
	}

}
