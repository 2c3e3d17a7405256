/*
 * Builds and drives the Zoom tab of a form-field editor page, where the zoom type, zoom target,
 * return field, start index and description field of the selected FormField are edited. Every edit
 * writes straight into that FormField and then calls updateFormFieldDetailsAndTreeItem. Text boxes
 * commit only on focus loss, and only when the text differs from the text it had on focus gain;
 * those commits also run the matching validation and refreshProblems. updateTabContent copies the
 * model back into the widgets and rebuilds the start-index choices. handleEnabling turns widgets
 * on or off from the zoom type and from what the related components cache can resolve.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.apps.ui.dialogs.BrowseComponentsDialog;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseInputFieldsDialog;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerTableRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;
import com.branerix.ln.studio.common.core.model.tde.concrete.Index;
import com.branerix.ln.studio.common.core.model.tde.concrete.IndexUsage;
import com.branerix.ln.studio.common.core.model.tde.concrete.TableRelationship;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;
import com.branerix.ln.studio.common.ui.search.MatchLocation;

import java.util.List;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.Hyperlink;

/**
 * One tab of the form-field details. The widget fields stay null until addTabContent runs, which
 * is why handleEnabling checks each one before use.
 */
public class FormFieldZoomTab extends AbstractFormFieldTab {

	// Table Zoom
	private CCombo zoom;

	// Table Zoom To
	private Hyperlink zoomToHyperlink;
	/**
	 * Holds the name of the zoom target component. The Return Field browse handler and the
	 * start-index label provider read this text to look up the target session.
	 */
	private Text zoomTo;
	private Button zoomToButton;

	// Table Return Field
	private Hyperlink returnFieldHyperlink;
	/**
	 * Holds the return field. The Browse handler stores it as the dialog's search text and the
	 * chosen field joined by a dot.
	 */
	private Text returnField;
	private Button returnFieldButton;

	// Table Index Zoom Session
	private ComboViewer startIndexZoom;

	// Table Description Field
	private Hyperlink descFieldHyperlink;
	/**
	 * Holds the form field's search description, stored in the same dotted form as the return
	 * field.
	 */
	private Text descField;
	private Button descFieldButton;

	/**
	 * Passes the tab caption "Zoom" to the base tab, which is assumed to supply formDefinition and
	 * pageComposite to the create methods.
	 */
	public FormFieldZoomTab(ControllerEditorFormDefinition formDef, CTabFolder tabFolder) {
		super(formDef, tabFolder, "Zoom");
	}

	@Override
	public void addTabContent() {
		// Each row is added to pageComposite in call order, so reordering these calls reorders the
		// rows on the form.
		createZoom();
		createZoomTo();
		createReturnField();
		createStartIndexZoom();
		createDescField();
	}

	private void createZoom() {
		// The trailing argument is passed through to createComboBox as given.
		zoom = this.formDefinition.createComboBox(pageComposite, "Zoom:", FourglstudioEnums.ComboBoxType.ZoomType, 8);
		// Spans two columns, so the row lines up with the rows that have a link, a text box and a
		// Browse button.
		zoom.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
		this.formDefinition.getToolkit().paintBordersFor(pageComposite);

		zoom.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Edits are ignored unless the editor allows the model to be changed, so a
				// read-only component keeps its values.
				if (FormFieldZoomTab.this.formDefinition.isAllowedToModifyTDE()) {
					FormField formField = (FormField) FormFieldZoomTab.this.formDefinition.getSelectedTreeItem();
					CCombo combo = (CCombo) e.getSource();
					// The model stores the zoom type's item index, found from the item name shown
					// in the combo.
					formField.zoomType = FourglstudioEnums.ZoomType.getByItemName(combo.getText()).getItemIndex();
					// The program, return field and start index all belong to the previous zoom
					// target, so they are reset. "0" matches the default start-index entry that
					// updateTabContent always adds.
					formField.zoomProgram = "";
					formField.zoomReturnField = "";
					formField.indexZoomSession = "0";

					FormFieldZoomTab.this.formDefinition.updateFormFieldDetailsAndTreeItem(formField);
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	private void createZoomTo() {
		this.zoomToHyperlink = this.formDefinition.createHyperlink(this.pageComposite, "Zoom To:");
		this.zoomToHyperlink.addHyperlinkListener(new IHyperlinkListener() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// With no target name there is nothing to open.
				if (zoomTo.getText().isEmpty()) {
					return;
				}

				FormField formField = (FormField) formDefinition.getSelection();
				FourglStudioFileExtensions.ComponentFileType fileType = null;
				// Only Menu and Session zoom types map to a component editor. Any other type
				// leaves the link inert.
				if (formField.zoomType.equals(FourglstudioEnums.ZoomType.Menu.getItemIndex())) {
					fileType = FourglStudioFileExtensions.ComponentFileType.Menu;
				} else if (formField.zoomType.equals(FourglstudioEnums.ZoomType.Session.getItemIndex())) {
					fileType = FourglStudioFileExtensions.ComponentFileType.Session;
				} else {
					return;
				}

				// The component is resolved relative to the storage of the editor input. Other
				// inputs open nothing, and a CoreException is shown in an error dialog.
				if (formDefinition.getEditorInput() instanceof IStorageEditorInput) {
					try {
						IStorage storage = ((IStorageEditorInput) formDefinition.getEditorInput()).getStorage();
						LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, zoomTo.getText(), fileType,
								formDefinition.getProject(), false);
					} catch (CoreException e1) {
						ErrorDialog.openError(zoomTo.getShell(), "Zoom To", null, e1.getStatus()); //$NON-NLS-1$
					}
				}
			}

			public void linkEntered(HyperlinkEvent e) {
			}

			public void linkExited(HyperlinkEvent e) {
			}
		});

		zoomTo = this.formDefinition.createTextBox(pageComposite, null, IFourglStudioDomain.CONTROLLER_CODE);
		zoomTo.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
		zoomTo.addFocusListener(new FocusListener() {

			private String oldValue;

			@Override
			public void focusGained(FocusEvent e) {
				// The text is remembered at focus gain so that focusLost can tell a real edit from
				// a simple tab-through.
				oldValue = ((Text) e.getSource()).getText();
			}

			@Override
			public void focusLost(FocusEvent e) {
				String value = ((Text) e.getSource()).getText();
				if (!oldValue.equals(value)) {
					FormField formField = (FormField) formDefinition.getSelection();
					formField.zoomProgram = value;
					// The new program is stored before validation, so validateZoomProgram checks
					// the new value and refreshProblems shows its result.
					getValidateFormField().validateZoomProgram();
					formDefinition.refreshProblems();
					// The return field and start index depend on the old target, so they are
					// cleared once the program changes.
					formField.zoomReturnField = "";
					formField.indexZoomSession = "0";
					formDefinition.updateFormFieldDetailsAndTreeItem(formField);
				}
			}
		});

		// Opens a component picker whose kind follows the zoom type. For example, a Session zoom
		// lists session components.
		this.zoomToButton = this.formDefinition.createButton(this.pageComposite, "Browse");
		this.zoomToButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (formDefinition.isAllowedToModifyTDE()) {
					FormField formField = (FormField) formDefinition.getSelection();
					String fileType = "";

					if (formField.zoomType.equals(FourglstudioEnums.ZoomType.Menu.getItemIndex())) {
						fileType = FourglStudioFileExtensions.ComponentFileType.Menu.getItemType();
					} else if (formField.zoomType.equals(FourglstudioEnums.ZoomType.Session.getItemIndex())) {
						fileType = FourglStudioFileExtensions.ComponentFileType.Session.getItemType();
					} else {
						return;
					}

					BrowseComponentsDialog brwComponentDialog = new BrowseComponentsDialog(
							formDefinition.getProject(), fileType);
					// The picker is limited to this tab's package and starts filtered by whatever
					// is typed in Zoom To.
					brwComponentDialog.setErpPackage(getPackage());
					brwComponentDialog.setSearchPattern(zoomTo.getText());
					if (brwComponentDialog.open() == Dialog.OK) {
						List<String> selectedItem = brwComponentDialog.getReturnObject();
						if (selectedItem != null) {
							// Only the first returned name is used. The dependent fields are reset
							// just as after typing a new program.
							formField.zoomProgram = selectedItem.get(0);
							formField.zoomReturnField = "";
							formField.indexZoomSession = "0";
							formDefinition.updateFormFieldDetailsAndTreeItem(formField);
							formDefinition.refreshProblems();
						}
					}
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	private void createReturnField() {
		this.returnFieldHyperlink = this.formDefinition.createHyperlink(this.pageComposite, "Return Field:");
		this.returnFieldHyperlink.addHyperlinkListener(new IHyperlinkListener() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// The return field text is split into a table name and a field name. If either
				// part is empty, the link does nothing.
				String tableName = getTableNameFromField(returnField.getText());
				String tableFieldName = getTableFieldNameFromField(returnField.getText());

				if (tableName.isEmpty() || tableFieldName.isEmpty()) {
					return;
				}

				if (formDefinition.getEditorInput() instanceof IStorageEditorInput) {
					try {
						IStorage storage = ((IStorageEditorInput) formDefinition.getEditorInput()).getStorage();
						// Opens the table's editor. If that editor can locate matches, it is moved
						// to the field's declaration in its Fields section.
						IEditorPart iEditorPart = LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage,
								tableName, FourglStudioFileExtensions.ComponentFileType.Table,
								formDefinition.getProject(), false);
						if (iEditorPart != null && iEditorPart instanceof IMatchLocator) {
							((IMatchLocator) iEditorPart).visualizeMatch(new MatchLocation(MatchLocation.Type.OPEN_DECLARATION,
									null, "Fields", tableFieldName));
						}

					} catch (CoreException e1) {
						ErrorDialog.openError(pageComposite.getShell(), "Open Table", null, e1.getStatus()); //$NON-NLS-1$
					}
				}
			}

			public void linkEntered(HyperlinkEvent e) {
			}

			public void linkExited(HyperlinkEvent e) {
			}
		});

		returnField = this.formDefinition.createTextBox(pageComposite, null, IFourglStudioDomain.TEXT_FIELD);
		returnField.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
		returnField.addFocusListener(new FocusListener() {

			private String oldValue;

			@Override
			public void focusGained(FocusEvent e) {
				oldValue = ((Text) e.getSource()).getText();
			}

			@Override
			public void focusLost(FocusEvent e) {
				String value = ((Text) e.getSource()).getText();
				if (!oldValue.equals(value)) {
					FormField formField = (FormField) formDefinition.getSelection();
					formField.zoomReturnField = value;
					getValidateFormField().validateZoomReturnField();
					formDefinition.refreshProblems();

					formDefinition.updateFormFieldDetailsAndTreeItem(formField);
				}
			}
		});

		this.returnFieldButton = this.formDefinition.createButton(this.pageComposite, "Browse");
		this.returnFieldButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (formDefinition.isAllowedToModifyTDE()) {
					FormField formField = (FormField) formDefinition.getSelection();
					// Return-field browsing needs a session target, because the field list comes
					// from that session's main table.
					if (!formField.zoomType.equals(FourglstudioEnums.ZoomType.Session.getItemIndex())) {
						return;
					}

					BrowseInputFieldsDialog brwComponentDialog = new BrowseInputFieldsDialog(
							formDefinition.getProject(), getPackage());

					// The session is resolved from the current Zoom To text. When the cache has no
					// such session, or the session has no main table, the dialog is not opened.
					DR_Controller controller = formDefinition.getEditor().getRelatedComponents()
							.getSession(zoomTo.getText());
					if (controller == null || controller.getMainTableName() == null
							|| controller.getMainTableName().isEmpty()) {
						return;
					}

					brwComponentDialog.setSearchDescription(controller.getMainTableName());
					brwComponentDialog.setErpPackage(getPackage());

					if (brwComponentDialog.open() == Dialog.OK) {
						List<String> selectedItem = brwComponentDialog.getReturnObject();
						if (selectedItem != null) {
							// Example: search text "abc" and selected field "fld" are stored as
							// "abc.fld".
							formField.zoomReturnField = String.format("%s.%s", brwComponentDialog.getSearchText(),
									selectedItem.get(0));
							formDefinition.updateFormFieldDetailsAndTreeItem(formField);
						}
					}
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	private void createStartIndexZoom() {
		// The combo starts empty and gets its IndexUsage entries from updateTabContent.
		CCombo combo = this.formDefinition.createComboBox(pageComposite, "Start Index of Zoom Session:",
				FourglstudioEnums.ComboBoxType.Dummy, 0);
		this.startIndexZoom = new ComboViewer(combo);
		this.startIndexZoom.setContentProvider(new ArrayContentProvider());
		// ViewerComparator sorts by label text, so the order is textual. For example, "10 - x"
		// comes before "2 - y".
		this.startIndexZoom.setComparator(new ViewerComparator());
		this.startIndexZoom.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object object) {
				IndexUsage indexUsage = (IndexUsage) object;
				String description = "Default";

				if (indexUsage.position != null && !indexUsage.position.isEmpty()) {
					int position = Integer.valueOf(indexUsage.getPosition()) - 1;

					if (position >= 0) {
						DR_Controller controller = formDefinition.getEditor().getRelatedComponents()
								.getSession(zoomTo.getText());
						if (controller != null && controller.getMainTableName() != null
								&& !controller.getMainTableName().isEmpty()) {
							DR_Table table = (DR_Table) formDefinition.getEditor().getRelatedComponents()
									.getRelatedTDEFromCache(FourglStudioFileExtensions.ComponentFileType.Table,
											controller.getMainTableName());
							if (table != null) {
								Index index = table.getIndex().get(position);
								description = index.getDescription();
							}
						}
					}
				}
				return String.format("%s - %s", indexUsage.sequence, description);
			}
		});

		combo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (formDefinition.isAllowedToModifyTDE()) {
					// A pick from the list stores that entry's sequence, not its label.
					IndexUsage selection = (IndexUsage) ((StructuredSelection) startIndexZoom.getSelection())
							.getFirstElement();
					FormField formField = (FormField) formDefinition.getSelectedTreeItem();
					formField.indexZoomSession = selection.sequence;
					formDefinition.updateFormFieldDetailsAndTreeItem(formField);
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});

		// Editable, so a sequence can also be typed. On focus loss the typed text is stored as it
		// is, with no change check and no validation.
		combo.setEditable(true);
		combo.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
				if (formDefinition.isAllowedToModifyTDE()) {
					String value = ((CCombo) e.getSource()).getText();
					FormField formField = (FormField) formDefinition.getSelectedTreeItem();
					formField.indexZoomSession = value;
					formDefinition.updateFormFieldDetailsAndTreeItem(formField);
				}
			}

			public void focusGained(FocusEvent e) {
			}
		});
		combo.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
		// This is the data key that FormToolkit border painting looks for. It asks for a
		// text-style border around the custom combo.
		combo.setData("FormWidgetFactory.drawBorder", "textBorder");
	}

	private void createDescField() {
		this.descFieldHyperlink = this.formDefinition.createHyperlink(this.pageComposite, "Description Field:");
		this.descFieldHyperlink.addHyperlinkListener(new IHyperlinkListener() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Nothing is opened when there is no description, or when the zoom type is No.
				if (descField.getText().isEmpty()) {
					return;
				}

				FormField formField = (FormField) formDefinition.getSelection();
				if (formField.zoomType.equals(FourglstudioEnums.ZoomType.No.getItemIndex())) {
					return;
				}

				if (formDefinition.getEditorInput() instanceof IStorageEditorInput) {
					try {
						IStorage storage = ((IStorageEditorInput) formDefinition.getEditorInput()).getStorage();
						// The table and field are taken from the description text itself. The
						// editor is then moved to that field the same way as for the return field.
						IEditorPart iEditorPart = LNStudioCommonUIPlugin.getDefault()
								.openComponentEditor(storage, getTableNameFromField(descField.getText()),
										FourglStudioFileExtensions.ComponentFileType.Table, formDefinition.getProject(),
										false);
						if (iEditorPart != null && iEditorPart instanceof IMatchLocator) {
							((IMatchLocator) iEditorPart).visualizeMatch(new MatchLocation(MatchLocation.Type.OPEN_DECLARATION,
									null, "Fields", getTableFieldNameFromField(descField.getText())));
						}

					} catch (CoreException e1) {
						ErrorDialog.openError(pageComposite.getShell(), "Open Table", null, e1.getStatus()); //$NON-NLS-1$
					}
				}
			}

			public void linkEntered(HyperlinkEvent e) {
			}

			public void linkExited(HyperlinkEvent e) {
			}
		});

		this.descField = this.formDefinition.createTextBox(pageComposite, null, IFourglStudioDomain.TEXT_FIELD);
		this.descField.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
		this.descField.addFocusListener(new FocusListener() {

			private String oldValue;

			@Override
			public void focusGained(FocusEvent e) {
				oldValue = ((Text) e.getSource()).getText();
			}

			@Override
			public void focusLost(FocusEvent e) {
				String value = ((Text) e.getSource()).getText();
				if (!oldValue.equals(value)) {
					FormField formField = (FormField) formDefinition.getSelection();
					// The value is stored before validateSearchDescription runs, so the refreshed
					// problem list reflects the new text.
					formField.searchDescription = value;
					getValidateFormField().validateSearchDescription();
					formDefinition.refreshProblems();

					formDefinition.updateFormFieldDetailsAndTreeItem(formField);
				}
			}
		});

		this.descFieldButton = this.formDefinition.createButton(this.pageComposite, "Browse");
		this.descFieldButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (formDefinition.isAllowedToModifyTDE()) {
					FormField formField = (FormField) formDefinition.getSelection();
					// Unlike the hyperlink, this works from the form field's own name. It finds
					// that column's table relationship and browses the fields of the related (to)
					// table.
					String tableName = getTableNameFromField(formField.fieldName);
					String tableFieldName = getTableFieldNameFromField(formField.fieldName);

					if (tableFieldName.isEmpty() || tableName.isEmpty()) {
						return;
					}

					// The relationship is used without a null check. handleEnabling enables this
					// button only when the relationship exists.
					DR_Table table = getTableFromCache(tableName);
					Column column = table.getColumnByName(tableFieldName);
					TableRelationship relation = table.getTableRelationship(column);

					BrowseInputFieldsDialog brwComponentDialog = new BrowseInputFieldsDialog(formDefinition.getProject(), getPackage());
					brwComponentDialog.setSearchDescription(relation.getToTable());
					brwComponentDialog.setErpPackage(getPackage());

					if (brwComponentDialog.open() == Dialog.OK) {
						List<String> selectedItem = brwComponentDialog.getReturnObject();
						if (selectedItem != null) {
							// The result is stored in the same dotted form as the return field,
							// for example "abc.fld".
							formField.searchDescription = String.format("%s.%s", brwComponentDialog.getSearchText(), selectedItem.get(0));
							formDefinition.updateFormFieldDetailsAndTreeItem(formField);
						}
					}
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	@Override
	public void updateTabContent() {
		// Copies every model value into its widget. The zoom type shows as the item name for its
		// stored index.
		FormField formField = (FormField) this.formDefinition.getSelection();
		zoom.setText(FourglstudioEnums.ZoomType.getByItemIndex(formField.zoomType).getItemName());
		zoomTo.setText(formField.zoomProgram);

		returnField.setText(formField.zoomReturnField);

		// Start-index choices are rebuilt only for Session zooms. For other zoom types the combo
		// keeps whatever entries it already has.
		if (FourglstudioEnums.ZoomType.Session.getItemIndex().equals(formField.zoomType)) {
			// Clearing the input first drops the entries left from the previously shown field
			// before new ones are added.
			startIndexZoom.setInput(null);
			if (!zoomTo.getText().isEmpty()) {
				DR_Controller controller = this.formDefinition.getEditor().getRelatedComponents()
						.getSession(zoomTo.getText());
				if (controller != null && controller.ControllerTableRelationship != null) {
					// Only the first controller-table relationship of the target session supplies
					// the index usages.
					ControllerTableRelationship tableRelation = controller.ControllerTableRelationship.get(0);
					if (tableRelation != null) {
						for (IndexUsage iu : tableRelation.IndexUsage) {
							// Sequences above zero are listed from the session. "0" is added
							// separately as the default, so it appears even when the session
							// cannot be resolved.
							if (Integer.valueOf(iu.sequence) > 0) {
								startIndexZoom.add(iu);
							}
						}
					}
				}
			}
			IndexUsage defaultIndexUsage = new IndexUsage();
			defaultIndexUsage.sequence = "0";
			startIndexZoom.add(defaultIndexUsage);
		}
		// The stored value is written straight into the combo text, so a typed sequence that is
		// not in the list still shows.
		startIndexZoom.getCCombo().setText(formField.indexZoomSession);

		descField.setText(formField.searchDescription);
	}

	@Override
	public void handleEnabling() {
		FormField formField = (FormField) this.formDefinition.getSelection();

		// Table Zoom
		if (zoom != null) {
			// The zoom type cannot be chosen for a field whose windows control is a Label.
			zoom.setEnabled(!FourglstudioEnums.WindowsControl.Label.getItemIndex().equals(formField.windowsControl));
		}

		// Table Zoom To
		if (this.zoomTo != null) {
			boolean enabled;
			enabled = !FourglstudioEnums.ZoomType.No.getItemIndex().equals(formField.zoomType);
			zoomTo.setEnabled(enabled);
			zoomToButton.setEnabled(enabled);
		}

		if (this.zoomToHyperlink != null) {
			// The link follows the stored program, not the text box. Unsaved typing does not
			// enable it.
			this.zoomToHyperlink.setEnabled(!formField.zoomProgram.isEmpty());
		}

		// Table Return Field
		if (returnField != null) {
			if (FourglstudioEnums.ZoomType.No.getItemIndex().equals(formField.zoomType)) {
				returnField.setEnabled(false);
			} else {
				returnField.setEnabled(true);
			}
		}

		// Table Return Field Browse
		if (returnFieldButton != null) {
			// These are the same conditions the Browse handler checks. The button is enabled only
			// for a Session zoom whose program resolves to a session with a main table.
			if (FourglstudioEnums.ZoomType.Session.getItemIndex().equals(formField.zoomType)
					&& !formField.zoomProgram.isEmpty()) {
				DR_Controller controller = formDefinition.getEditor().getRelatedComponents()
						.getSession(formField.zoomProgram);
				if (controller == null || controller.getMainTableName() == null
						|| controller.getMainTableName().isEmpty()) {
					returnFieldButton.setEnabled(false);
				} else {
					returnFieldButton.setEnabled(true);
				}
			} else {
				returnFieldButton.setEnabled(false);
			}
		}

		if (returnFieldHyperlink != null) {
			this.returnFieldHyperlink.setEnabled(!formField.zoomReturnField.isEmpty());
		}

		// Table Index Zoom Session
		if (startIndexZoom != null) {
			// The start index applies only to Session zooms.
			if (FourglstudioEnums.ZoomType.Session.getItemIndex().equals(formField.zoomType)) {
				startIndexZoom.getCCombo().setEnabled(true);
			} else {
				startIndexZoom.getCCombo().setEnabled(false);
			}
		}

		// Table Description Field
		if (descField != null) {
			// Description editing needs the field name to split into table and field. The table's
			// column must also have a relationship, which the Browse handler needs to find the
			// related table.
			String tableName = getTableNameFromField(formField.fieldName);
			String tableFieldName = getTableFieldNameFromField(formField.fieldName);

			if (tableName.isEmpty() || tableFieldName.isEmpty()) {
				descField.setEnabled(false);
				descFieldButton.setEnabled(false);
			} else {
				// The cached table is used without a null check once both name parts are
				// non-empty.
				DR_Table table = getTableFromCache(tableName);
				Column column = table.getColumnByName(tableFieldName);
				TableRelationship relation = table.getTableRelationship(column);
				descField.setEnabled(relation != null);
				descFieldButton.setEnabled(relation != null);
			}
		}

		// Table Description Field Hyperlink
		if (descFieldHyperlink != null) {
			descFieldHyperlink.setEnabled(!formField.searchDescription.isEmpty());
		}
	}

	@Override
	public Control getControl(int problemIndex) {
		// Maps a problem index from validation to the widget it concerns. Any index not listed
		// yields null.
		switch (problemIndex) {
		case 1:
			return this.descField;
		case 23:
			return this.zoomTo;
		case 24:
			return this.returnField;
		default:
			return null;
		}
	}
}
