package com.branerix.ln.studio.apps.ui.multipage.table;

import com.branerix.ln.studio.apps.ui.dialogs.BrowseComponentsDialog;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.Attachment;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.Index;
import com.branerix.ln.studio.common.core.model.tde.concrete.IndexColumn;
import com.branerix.ln.studio.common.core.model.tde.concrete.TableMessage;
import com.branerix.ln.studio.common.core.model.tde.concrete.TableRelationship;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;
import java.util.List;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.Hyperlink;

/**
 * Form page for per-column details of a table: reference message, delete and update modes, the
 * inter-company reference field, technical documentation and release notes. Every edit applies to
 * the column selected in treeColumns.
 */
public class TableEditorFields extends AbstractComponentFormPage implements IMovableGridItemListener, IMatchLocator {

	private GridData gd;

	private Text txtRelNotes;
	private Text txtTechDoc;
	private Hyperlink hplRefMessageName;
	private Text txtReferenceMessageName;
	private Button btnBrowseMessage;
	private CCombo cmbDeleteMode;
	private CCombo cmbUpdateMode;
	private Button chkIsInterCompany;
	private CCombo cmbReferenceCompField;

	/**
	 * Field initializers run after the superclass constructor, so the table and editor are read
	 * once, when the page is built, and are not looked up again later.
	 */
	private DR_Table tdeTable = (DR_Table) super.getTDE();
	private Tree treeColumns;
	private TableEditor mTableEditor = (TableEditor) getEditor();

	/**
	 * Defaults to false; while false, the reference company combo is never filled.
	 */
	private boolean backendSupportsReferenceCompanyField;

	/*
	 * Column Reference Message Section
	 */
	private void createReferenceMessageName(final Composite aComposite) {

		hplRefMessageName = toolkit.createHyperlink(aComposite, "Reference Message:", 1);

		txtReferenceMessageName = super.createTextBox(aComposite, null, IFourglStudioDomain.TABLE_DESCRIPTION);

		txtReferenceMessageName.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				final Column selectedColumn = getSelectedColumn();
				if (selectedColumn != null) {

					final TableMessage refMessage = tdeTable.getTableColumnMessage(selectedColumn);
					// if the reference message is empty and there is a reference message - delete it
					// from the file i.e. user doesn't want a reference message
					if (txtReferenceMessageName.getText().trim().equalsIgnoreCase("") && refMessage != null) {
						tdeTable.getTableMessage().remove(refMessage);
						return;
					}

					// A message is created when the column has none or its text is null. It is
					// registered on the table and attached to the selected container so that
					// getSelectedTableMessage returns it below.
					if (refMessage == null || !(refMessage.getMessage() != null)) {
						final TableMessage tMessage = new TableMessage();

						tdeTable.createColumnMessage(tMessage, selectedColumn.getName());
						getSelectedContainer().setTableMessage(tMessage);
					}

					// The comparison ignores case, so an edit that only changes letter case leaves
					// the stored name as it was.
					if (!tdeTable.getTableColumnMessage(selectedColumn).getMessage()
							.equalsIgnoreCase(txtReferenceMessageName.getText())) {
						getSelectedTableMessage().setMessage(txtReferenceMessageName.getText());
					}
				}
			}
		});

		txtReferenceMessageName.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
			}

			public void focusLost(FocusEvent event) {
				// Validates against the first selected tree item.
				validateReferenceMessage(treeColumns.getSelection()[0]);
			}
		});

		// add the message handler
		hplRefMessageName.addHyperlinkListener(getMessageHyperlinkListener());

		gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd.horizontalSpan = 2;
		gd.horizontalIndent = 4;
		txtReferenceMessageName.setLayoutData(gd);

		btnBrowseMessage = toolkit.createButton(aComposite, "Browse...", SWT.PUSH);
		btnBrowseMessage.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					BrowseComponentsDialog brwMessageDialog = new BrowseComponentsDialog(getProject(),
							FourglStudioFileExtensions.ComponentFileType.Message.getItemType());
					// The first two characters of the table name are the package filter, e.g. a
					// table "tdabc" searches package "td".
					final String strPackage = tdeTable.getName().substring(0, 2);

					brwMessageDialog.setErpPackage(strPackage);
					brwMessageDialog.setSearchPattern(txtReferenceMessageName.getText());

					if (brwMessageDialog.open() == Window.OK) {
						final List<String> selectedItem = brwMessageDialog.getReturnObject();
						if (selectedItem != null) {
							// Only the first returned item is used.
							txtReferenceMessageName.setText(selectedItem.get(0).toString());
						}
					}
				}
			}
		});
	}

	private IHyperlinkListener getMessageHyperlinkListener() {

		final IHyperlinkListener hll = new IHyperlinkListener() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				final String messageName = txtReferenceMessageName.getText();
				// An empty name means there is nothing to open.
				if ((messageName != null) && (messageName.length() == 0)) {
					return;
				}

				if (getEditorInput() instanceof IStorageEditorInput) {
					try {
						final IStorage storage = ((IStorageEditorInput) getEditorInput()).getStorage();
						LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, messageName,
								FourglStudioFileExtensions.ComponentFileType.Message, getProject(), false);
					} catch (CoreException e1) {
					}
				}
			}

			@Override
			public void linkEntered(HyperlinkEvent e) {
			}

			@Override
			public void linkExited(HyperlinkEvent e) {
			}
		};
		return hll;
	}

	private void validateReferenceMessage(TreeItem treeItem) {
		// Tree.indexOf counts only top-level items, so this is the item's position in the
		// top-level list.
		int index = treeColumns.indexOf(treeItem);
		getValidateTable().tableFieldRefMessageExists(index, txtReferenceMessageName.getText());
		setProblemMarkers(getEditor().getProblems());
	}

	private DR_Table validateReferenceTable(TreeItem treeItem) {
		int index = treeColumns.indexOf(treeItem);
		DR_Table refTable = getValidateTable().validateReferenceTable(index, getSelectedColumn());
		return refTable;
	}

	/*
	 * Delete Mode Section
	 */
	private void createDeleteMode(final Composite aComposite) {
		cmbDeleteMode = super.createComboBox(aComposite, "Delete Mode:",
				FourglstudioEnums.ComboBoxType.ColumnDeleteMode, SWT.READ_ONLY);

		cmbDeleteMode.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Acts only when the choice differs from the stored rule. Without permission the
				// model is left unchanged and setColumnData is called instead. Validation and
				// problem markers run in both cases.
				if (!(getSelectedTableRelationship().getDeleteRuleDescription()
						.equalsIgnoreCase(cmbDeleteMode.getText()))) {
					if (isAllowedToModifyTDE()) {
						getSelectedTableRelationship().setDeleteRuleForName(cmbDeleteMode.getText());
					} else {
						setColumnData();
					}
					getValidateTable().validateTableRelationship(getProjectProperties(), getSelectedTableRelationship());
					setProblemMarkers(getEditor().getProblems());
				}

			}
		});

		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 3;
		gd.horizontalIndent = 5;
		cmbDeleteMode.setLayoutData(gd);
	}

	/*
	 * Update Mode Section
	 */
	private void createUpdateMode(final Composite aComposite) {
		cmbUpdateMode = super.createComboBox(aComposite, "Update Mode:",
				FourglstudioEnums.ComboBoxType.ColumnUpdateMode, SWT.READ_ONLY);

		cmbUpdateMode.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (!(getSelectedTableRelationship().getUpdateRuleDescription()
						.equalsIgnoreCase(cmbUpdateMode.getText()))) {
					if (isAllowedToModifyTDE()) {
						getSelectedTableRelationship().setUpdateRuleForName(cmbUpdateMode.getText());
					} else {
						setColumnData();
					}

					getValidateTable().validateTableRelationship(getProjectProperties(), getSelectedTableRelationship());
					setProblemMarkers(getEditor().getProblems());
				}
			}
		});

		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 3;
		gd.horizontalIndent = 5;
		cmbUpdateMode.setLayoutData(gd);
	}

	/*
	 * Reference Company Section
	 */
	private void createReferenceCompany(final Composite aComposite) {
		createIsInterCompanyReference(aComposite);
		cmbReferenceCompField = super.createComboBox(aComposite, "", FourglstudioEnums.ComboBoxType.Dummy,
				SWT.READ_ONLY);
		refreshReferenceCompanyFieldValues();

		cmbReferenceCompField.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// A null stored field always counts as different, so the first choice is always
				// applied.
				if ((getSelectedTableRelationship().getCompanyField() == null)
						|| !(getSelectedTableRelationship().getCompanyField()
								.equalsIgnoreCase(cmbReferenceCompField.getText()))) {
					if (isAllowedToModifyTDE()) {
						String selectedField = cmbReferenceCompField.getText();
						// Entries read "name - description" and only the part before the first " -
						// " is stored, e.g. "abc - Company" stores "abc". The blank entry stores
						// "".
						getSelectedTableRelationship().setCompanyField(selectedField.trim().equals("") ? ""
								: selectedField.substring(0, selectedField.indexOf(" - ")));

						// Delete and update modes are recomputed after any change to the company
						// field.
						setDeleteModeAndUpdateMode();
					} else {
						setColumnData();
					}
				}
			}
		});

		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 2;
		cmbReferenceCompField.setLayoutData(gd);
	}

	private void createIsInterCompanyReference(final Composite aComposite) {

		chkIsInterCompany = super.createCheckBox(aComposite, "Inter-Company via Field");
		chkIsInterCompany.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					// Checking only enables the combo; the model changes when a field is picked.
					// Unchecking clears the field in both the model and the combo.
					if (chkIsInterCompany.getSelection()) {
						cmbReferenceCompField.setEnabled(true);
					} else {
						getSelectedTableRelationship().setCompanyField("");
						cmbReferenceCompField.setText("");
						cmbReferenceCompField.setEnabled(false);

						setDeleteModeAndUpdateMode();
					}

					setColumnTabControls();
				} else {
					setColumnData();
				}
			}
		});

		gd = new GridData();
		gd.horizontalSpan = 1;
		chkIsInterCompany.setLayoutData(gd);
	}

	private void refreshReferenceCompanyFieldValues() {
		// if the backend doesn't support this, don't bother to populate the list.
		if (backendSupportsReferenceCompanyField) {
			// The list is rebuilt from scratch each time. Only Integer or Long columns are
			// offered, and columns without a data type or native type are skipped.
			cmbReferenceCompField.removeAll();
			if (tdeTable.getColumn() != null) {
				for (Column column : tdeTable.getColumn()) {
					if ((column.getDataType() != null) && (column.getDataType().getNativeTypeEnum() != null)) {
						if (column.getDataType().getNativeTypeEnum().equals(FourglstudioEnums.DataType.Integer)
								|| column.getDataType().getNativeTypeEnum().equals(FourglstudioEnums.DataType.Long)) {
							cmbReferenceCompField.add(column.getName() + " - " + column.getDescription());
						}
					}
				}
			}
			// The blank entry is always added last so the field can be cleared.
			cmbReferenceCompField.add("");
		}
	}

	/*
	 * Technical Doc Section
	 */
	private void createTechnicalDoc(final Composite parent) {
		int styles = SWT.MULTI | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL;

		// Without editor permission the text is created read-only.
		if (!(mTableEditor.hasPermission())) {
			styles = styles | SWT.READ_ONLY;
		}

		txtTechDoc = toolkit.createText(parent, "", styles);
		txtTechDoc.setFont(JFaceResources.getTextFont());
		// This key and value make the forms toolkit draw a text border around the widget when it
		// paints borders for the parent.
		txtTechDoc.setData("FormWidgetFactory.drawBorder", "textBorder");

		final GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);

		data.heightHint = 400;
		data.widthHint = 200;
		txtTechDoc.setLayoutData(data);

		txtTechDoc.addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(VerifyEvent e) {
				// Keystrokes are rejected only while modify listeners are enabled and the table
				// may not be modified.
				if (isEnabledModifyListeners() && !isAllowedToModifyTDE()) {
					e.doit = false;
				}
			}
		});

		txtTechDoc.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Model updates happen only while modify listeners are enabled.
				if (isEnabledModifyListeners()) {
					Attachment att = getSelectedTechnicalDoc();
					// The attachment is created on the first edit, named "<table>.<column>", e.g.
					// "tdabc.item", typed "techdoc", and registered with both the table and the
					// selected container.
					if (att == null) {
						att = new Attachment();
						att.setName(tdeTable.getName() + "." + getSelectedColumn().getName());
						att.setType("techdoc");
						att.setContents("");
						tdeTable.createAttachment(att);
						getSelectedContainer().setTechnicalDoc(att);
					}

					String tdeText = att.getContents();
					// Stored "\n" is turned into "\r\n" before the comparison, so unchanged widget
					// text does not rewrite the contents. The comparison also ignores case.
					tdeText = tdeText.replaceAll("\n", "\r\n");
					// to avoid modifying the same value
					if (!(txtTechDoc.getText().equalsIgnoreCase(tdeText))) {
						att.setContents(txtTechDoc.getText());
					}
				}
			}
		});

	}

	/*
	 * Release Notes Section
	 */
	private void createReleaseNotes(final Composite parent) {
		int styles = SWT.MULTI | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL;

		if (!(mTableEditor.hasPermission())) {
			styles = styles | SWT.READ_ONLY;
		}

		txtRelNotes = toolkit.createText(parent, "", styles);
		txtRelNotes.setFont(JFaceResources.getTextFont());
		txtRelNotes.setData("FormWidgetFactory.drawBorder", "textBorder");

		final GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);

		data.heightHint = 400;
		data.widthHint = 200;
		txtRelNotes.setLayoutData(data);

		txtRelNotes.addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(VerifyEvent e) {
				if (isEnabledModifyListeners() && !isAllowedToModifyTDE()) {
					e.doit = false;
				}
			}
		});

		txtRelNotes.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if (isEnabledModifyListeners()) {
					Attachment att = getSelectedReleaseNotes();
					// Same lazy creation as the technical doc, typed "relnotes".
					if (att == null) {
						att = new Attachment();
						att.setName(tdeTable.getName() + "." + getSelectedColumn().getName());
						att.setType("relnotes");
						att.setContents("");
						tdeTable.createAttachment(att);
						getSelectedContainer().setReleaseNotes(att);
					}

					String tdeText = att.getContents();
					// Same line-ending conversion as the technical doc before the comparison.
					tdeText = tdeText.replaceAll("\n", "\r\n");
					// to avoid modifying the same value
					if (!(txtRelNotes.getText().equalsIgnoreCase(tdeText))) {
						att.setContents(txtRelNotes.getText());
					}
				}
			}
		});
	}

	private Column getSelectedColumn() {
		final TreeItem[] selectedItem = treeColumns.getSelection();

		// Unlike the other selection helpers, this one requires exactly one selected item and
		// returns null for multiple selections.
		if (selectedItem.length == 1) {
			final TreeItem tItem = selectedItem[0];
			if (tItem != null && tItem.getData() != null) {
				return ((ColumnRelations) tItem.getData()).getColumn();
			}
		}
		return null;
	}

	private String getDescriptionFromTable() {
		String desc = "";
		final TreeItem[] selectedItem = treeColumns.getSelection();

		if (selectedItem.length > 0) {
			final TreeItem tItem = selectedItem[0];
			if (tItem != null) {
				// The description is taken from the third display column of the item.
				desc = tItem.getText(2);
			}
		}
		return desc;
	}

	private Boolean isSelectedPartOfCombined() {
		final TreeItem[] selectedItem = treeColumns.getSelection();

		if (selectedItem.length > 0) {
			final TreeItem tItem = selectedItem[0];
			if (tItem != null) {
				// Items with "CHILD_COLUMN_INFO" data count as part of a combined column.
				if (tItem.getData("CHILD_COLUMN_INFO") != null) {
					return true;
				}
			}
		}
		return false;
	}

	private TreeItem getSelectedItem() {
		final TreeItem[] selectedItem = treeColumns.getSelection();

		if (selectedItem.length > 0) {
			final TreeItem tItem = selectedItem[0];
			if (tItem != null) {
				return tItem;
			}
		}
		return null;
	}

	private ColumnRelations getSelectedContainer() {
		final TreeItem[] selectedItem = treeColumns.getSelection();

		if (selectedItem.length > 0) {
			final TreeItem tItem = selectedItem[0];
			if (tItem != null) {
				return (ColumnRelations) tItem.getData();
			}
		}
		return null;
	}

	private TableRelationship getSelectedTableRelationship() {
		final TreeItem[] selectedItem = treeColumns.getSelection();

		if (selectedItem.length > 0) {
			final TreeItem tItem = selectedItem[0];
			if (tItem != null && tItem.getData() != null) {
				return ((ColumnRelations) tItem.getData()).getTableRelationship();
			}
		}
		return null;
	}

	private void updateTableRelationshipColumn(DR_Table refTable) {
		if (refTable != null) {
			// The relationship target becomes the first column of the referenced table's first
			// index.
			getSelectedTableRelationship().getTableRelationshipColumn()
					.setTo(((IndexColumn) ((Index) refTable.getIndex().get(0)).getIndexColumn().get(0)).getColumn());
		}
	}

	private TableMessage getSelectedTableMessage() {
		final TreeItem[] selectedItem = treeColumns.getSelection();

		if (selectedItem.length > 0) {
			final TreeItem tItem = selectedItem[0];
			if (tItem != null && tItem.getData() != null) {
				return ((ColumnRelations) tItem.getData()).getTableMessage();
			}
		}
		return null;
	}

	private Attachment getSelectedTechnicalDoc() {
		final TreeItem[] selectedItem = treeColumns.getSelection();

		if (selectedItem.length > 0) {
			final TreeItem tItem = selectedItem[0];
			if (tItem != null && tItem.getData() != null) {
				return ((ColumnRelations) tItem.getData()).getTechnicalDoc();
			}
		}
		return null;
	}

	private Attachment getSelectedReleaseNotes() {
		final TreeItem[] selectedItem = treeColumns.getSelection();

		if (selectedItem.length > 0) {
			final TreeItem tItem = selectedItem[0];
			if (tItem != null && tItem.getData() != null) {
				return ((ColumnRelations) tItem.getData()).getReleaseNotes();
			}
		}
		return null;
	}

}
