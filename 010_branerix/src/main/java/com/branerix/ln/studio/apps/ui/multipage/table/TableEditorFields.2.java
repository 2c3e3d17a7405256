package com.branerix.ln.studio.apps.ui.multipage.table;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseComponentsDialog;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseLabelDialog;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener;
import com.branerix.ln.studio.apps.ui.multipage.label.DescriptionUpdater;
import com.branerix.ln.studio.apps.ui.multipage.label.LabelDescriptionProvider;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.ColumnRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.TableRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.datatype;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Form page for editing the columns of a table. Top-level tree items are columns, and their
 * children are the parts of a combined field.
 */
public class TableEditorFields extends AbstractComponentFormPage
	implements IMovableGridItemListener, IMatchLocator {


	private Section columnSection;

	private GridData gd;

	/**
	 * Index of the selected top-level item in treeColumns; it is used with getItem().
	 */
	private int mIndexCurrentColumn;
	private Column mSelectedColumn;

	private Hyperlink mLabelCodeHyperLink;
	private Hyperlink mDomainCodeHyperLink;

	private FormText frmColumnDescription;

	private FormText columnsSectionMessage;
	private Text txtColumnName;
	private Text txtColumnLabel;
	private Text txtElements;
	private Text txtDomainName;

	private Button chkMandatoryInput;
	private Button chkIsCombined;
	private Button btnBrowseDomain;
	private Button btnBrowseLabel;
	/**
	 * The table reference is taken once, when the page is constructed.
	 */
	private DR_Table tdeTable = (DR_Table) super.getTDE();

	private Tree treeColumns;

	private LabelDescriptionProvider mLabelDescriptionProvider;





	/**
	 * Returns a column name that is not yet used in the table by appending a sequence number (1 to 999)
	 * to the proposedName, shortening the proposedName so the result fits in 8 characters.
	 * If none can be found, the proposed name is returned.
	 * @param proposedName
	 * @return A unique column name in the form of proposedName+sequence number
	 */
	private String getUniqueColumnName(String proposedName){
		if (tdeTable.getColumn(proposedName)==null){
			return proposedName;
		}
		for (int i = 1;i<1000;i++){
			String name = proposedName+i;
			if (name.length()>8){
				// Worked example of the shortening: "abcdefgh" with i=1 gives "abcdefgh1" (9
				// characters), so it is cut to 8-9+8=7 characters, giving "abcdefg1". With i=10 it
				// is cut to 6 characters, giving "abcdef10". The result is always exactly 8
				// characters.
				name=proposedName.substring(0, proposedName.length()-name.length()+8)+i;
			}
			if ( tdeTable.getColumn(name)==null){
				return name;
			}
		}
		return proposedName;
	}

	public void validateColumns() {
		// Edits are copied into the TDE before validating, so the checks see the current values.
		updateTdeColumns();
		getValidateTable().validateColumns();
		if (getEditor().getProblems().size() > 0) {
			setProblemMarkers(getEditor().getProblems());
		} else {
			eraseGridProblemMarkers();
			super.setErrorMessage(columnsSectionMessage, null);
		}
	}

	private void executePasteChildren(Object data) {
		if (isAllowedToModifyTDE()) {
			// This assumes a tree selection exists. Only top-level items that are combined fields
			// accept pasted children.
			TreeItem columnItem = treeColumns.getSelection()[0];

			if (columnItem.getParentItem() != null) {
				return;
			}

			ColumnRelations cr = (ColumnRelations) columnItem.getData();
			Column combinedField = cr.getColumn();

			if (combinedField.getIsCombined() == false) {
				return;
			}

			Iterator<ColumnRelations> li = ((List<ColumnRelations>) data).listIterator();
			while (li.hasNext()) {

				ColumnRelations columnRelation = li.next();

				// Children already related to this combined field are skipped, so pasting the same
				// column twice adds it only once.
				if (tdeTable.getColumnRelation(combinedField, columnRelation.getColumn()) == null) {


					TreeItem childItem = new TreeItem(columnItem, SWT.NONE);
					childItem.setText(0, columnRelation.getColumn().getName());
					childItem.setText(2, columnRelation.getColumn().getDescription());

					if (combinedField.getColumnRelationship() == null) {
						List<ColumnRelationship> columRelations = new ArrayList<ColumnRelationship>();
						combinedField.setColumnRelationship(columRelations);
					}

					ColumnRelationship colRel = new ColumnRelationship();
					colRel.setColumn(columnRelation.getColumn().getName());
					// Positions are 1-based and follow insertion order. The size is read before
					// the add, so the first child gets position 1.
					colRel.setPosition(CommonFunctions.long2String(combinedField.getColumnRelationship().size() + 1));
					combinedField.getColumnRelationship().add(colRel);
					// This marks the selected column, not combinedField. Both are the same only
					// while the selected tree item is the column being pasted into.
					getSelectedColumn().setIsCombined(true);


					Column childColumn = tdeTable.getColumn(columnRelation.getColumn().getName());
					setColumnRelations(childItem, childColumn, true);

					childItem.setData("CHILD_COLUMN_INFO", colRel);
				}
			}

			validateColumns();
		}
	}

	private void addColumns() {
		if (columnSection != null) {
			columnSection.setFocus();
		}
		// The tree is rebuilt from scratch, so it always mirrors the table's column list.
		treeColumns.removeAll();
		List<Column> tdeColumns = tdeTable.getColumn();
		if (tdeColumns != null) {
			Iterator<Column> columnIterator = tdeColumns.listIterator();
			while (columnIterator.hasNext()) {
				Column column = (Column) columnIterator.next();
				final TreeItem row = new TreeItem(treeColumns, SWT.NONE);
				if (column.getDescriptionReference() != null &&
					!column.getDescriptionReference().trim().equalsIgnoreCase("") && 
					mLabelDescriptionProvider != null) {
					
					mLabelDescriptionProvider.addLabelDescription(row, 
							column.getDescriptionReference(), 
							new Integer(FourglstudioEnums.LabelContextType.general.getIndex()).intValue(), 
							column.getDescription(), 
							new DescriptionUpdater() {
								public void updateDescription(String newDescription) {
									// The description may arrive after the tree has been rebuilt,
									// so a disposed row is left alone. The description form text
									// is still updated.
									if (!row.isDisposed()) {
										row.setText(2, newDescription);
									}
									frmColumnDescription.setText(newDescription, false , false);
								}
							}
					);
					
				}
				row.setText(0, column.getName());
				// The stored description is shown at once. The provider may later replace it
				// through the updater above.
				row.setText(2, column.getDescription());
				row.setText(1, column.getDescriptionReference());
				row.setImage(3, FourglstudioUiPlugin.getImage("label.gif"));
				if (column.getDataType() != null) {
					row.setText(4, column.getDataType().getName());
					row.setImage(5, FourglstudioUiPlugin.getImage("domain.gif"));
					row.setImage(6, FourglstudioUiPlugin.getImage("fglScript.gif"));
				}
				row.setData(column);
				setColumnRelations(row, column, false);
				setChildFields(row, column);
			}
		}
		refreshReferenceCompanyFieldValues();
	}

	private void setColumnRelations(TreeItem columnItem, Column column, Boolean partOfCombinedField) {
		ColumnRelations cr = new ColumnRelations();
		cr.setColumn(column);
		cr.setTableMessage(tdeTable.getTableColumnMessage(column));
		cr.setTableRelationship(tdeTable.getTableRelationship(column));
		cr.setTechnicalDoc(tdeTable.getTechnicalDoc(column));
		cr.setReleaseNotes(tdeTable.getReleaseNotes(column));
		cr.setIsPartOfCombinedField(partOfCombinedField);
		columnItem.setData(cr);
	}

	private void setChildFields(TreeItem columnItem, Column column) {
		List<ColumnRelationship> childFields = column.getColumnRelationship();
		if (childFields != null) {
			Iterator<ColumnRelationship> childIterator = childFields.listIterator();
			while (childIterator.hasNext()) {
				ColumnRelationship childField = childIterator.next();
				// Child names are trimmed before the lookup.
				Column childColumn = tdeTable.getColumn(childField.getColumn().trim());
				TreeItem childItem = new TreeItem(columnItem, SWT.NONE);
				childItem.setData("CHILD_COLUMN_INFO", childField);
				if (childColumn != null) {
					childItem.setText(0, childColumn.getName());
					childItem.setText(2, childColumn.getDescription());
					setColumnRelations(childItem, childColumn, true);
				} else {
					childItem.setText(0, childField.getColumn().trim());
					childItem.setText(2, "* unknown column *");
				}
			}
		}
	}

	private void createColumnName(Composite aComposite) {
		txtColumnName = super.createTextBox(aComposite, "Name:", IFourglStudioDomain.TABLE_FIELD_CODE_ON_ENTRY);
		txtColumnName.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent e) {
				// While modify listeners are disabled, text changes are not written back to the
				// column.
				if (isEnabledModifyListeners()) {
					getSelectedColumn().setName(txtColumnName.getText());
					// Renaming a column also updates the "from" column of its table relationship,
					// if it has one.
					updateTableRelationshipFromColumnName(getSelectedTableRelationship(), txtColumnName.getText());
					validateColumns();
				}
			}
		});
		gd = new GridData(SWT.FILL, 0, true, false);
		gd.horizontalSpan = 2;
		txtColumnName.setLayoutData(gd);
	}
	
	
	protected void updateTableRelationshipFromColumnName(TableRelationship tableRelationship, String columnName) {
		if ( tableRelationship!=null){
			tableRelationship.getTableRelationshipColumn().setFrom(columnName);
		}
	}
	

	private void createColumnLabel(Composite aComposite) {
		mLabelCodeHyperLink = toolkit.createHyperlink(aComposite, "Label Name:", 1);
		mLabelCodeHyperLink.addHyperlinkListener(getLabelHyperlinkListener());
		txtColumnLabel = super.createTextBox(aComposite, null, IFourglStudioDomain.LABEL_CODE);
		gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		txtColumnLabel.setLayoutData(gd);
		txtColumnLabel.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
			}

			public void focusLost(FocusEvent e) {
				if (txtColumnLabel.getText() != null && !txtColumnLabel.getText().isEmpty()) {
					String labelDesc = getValidateTable().validateLabel(mIndexCurrentColumn, txtColumnLabel.getText());
					setProblemMarkers(getEditor().getProblems());
					// The label is applied only when validation resolved it to a description and
					// it differs, ignoring case, from the column's current label reference.
					if (labelDesc != null && !mSelectedColumn.getDescriptionReference().equalsIgnoreCase(txtColumnLabel.getText())) {
						updateLabelData(txtColumnLabel.getText(), labelDesc);
					}
				}
			}
		});

		btnBrowseLabel = toolkit.createButton(aComposite, "Browse...", SWT.PUSH);
		btnBrowseLabel.addSelectionListener(getBrowseLabelListener());

	}


	private IHyperlinkListener getLabelHyperlinkListener() {
		IHyperlinkListener hll = new IHyperlinkListener() {
			
			public void linkActivated(final HyperlinkEvent e) {
				String sLabelCode = txtColumnLabel.getText();
				if (sLabelCode != null && sLabelCode.length() > 0) {
					openLabelEditor(sLabelCode);
				}
			}

			public void linkEntered(final HyperlinkEvent e) {}
			public void linkExited(final HyperlinkEvent e) {}
		};
		return hll;
	}


	private SelectionListener getBrowseLabelListener() {
		SelectionListener sl = new SelectionListener() {
			
			public void widgetSelected(final SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					String searchtext = treeColumns.getItem(mIndexCurrentColumn).getText(2);
					boolean browseOnDesc=true;

					// The search falls back from the description to the label field, then to the
					// label reference in tree column 1. Only a non-empty description searches on
					// description.
					if (searchtext.isEmpty()) {
						searchtext = txtColumnLabel.getText();
						if (searchtext.isEmpty()) {
							searchtext = treeColumns.getItem(mIndexCurrentColumn).getText(1);
						}
						browseOnDesc = false;
					}
					
					List<String> selectedItem = openBrowseLabelDialog(searchtext, browseOnDesc);
					if (selectedItem != null) {
						// Index 0 of the dialog result is the label code and index 1 is its
						// description.
						updateLabelData(selectedItem.get(0).toString(), selectedItem.get(1).toString());								
						getValidateTable().validateLabel(mIndexCurrentColumn, txtColumnLabel.getText());
						setProblemMarkers(getEditor().getProblems());
					}
				}
			}

			public void widgetDefaultSelected(final SelectionEvent e) {}
		};

		return sl;
	}	
	
	@SuppressWarnings("unchecked")
	private List<String> openBrowseLabelDialog(String searchPattern, boolean browseOnDesc) {
		List <String>selectedItem = null;
		BrowseLabelDialog brwLabelsDialog = new BrowseLabelDialog(getProject(), browseOnDesc);			
		// The ERP package is the first two characters of the component name, so the name must be
		// at least two characters long.
		String strPackage = getTDE().getName().substring(0, 2);
		brwLabelsDialog.setErpPackage(strPackage);
		brwLabelsDialog.setSearchPattern(searchPattern);
		brwLabelsDialog.setLabelContext(FourglstudioEnums.LabelContextType.general.getIndex());
		
		if (brwLabelsDialog.open() == Window.OK) {
			selectedItem = (List<String>)brwLabelsDialog.getReturnObject();						
		}
		return selectedItem;
	}
	
	private void createColumnDescription(Composite aComposite) {
		super.createLabel(aComposite, "Description:");		
		frmColumnDescription = super.createFormText(aComposite, "");
	
		gd = new GridData(SWT.FILL, 0, true, false);
		gd.horizontalSpan = 2;
		frmColumnDescription.setLayoutData(gd);
	}

	private void createIsCombined(Composite aComposite) {
		chkIsCombined = super.createCheckBox(aComposite, "Combined Field");
		chkIsCombined.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					getSelectedColumn().setIsCombined(chkIsCombined.getSelection());
					setColumnTabControls();
					refreshDomainProblem(treeColumns.getSelection()[0], getSelectedColumn());
				} else {
					setColumnData();
				}
			}
		});
		gd = new GridData();
		gd.horizontalSpan = 3;
		chkIsCombined.setLayoutData(gd);
	}

	private void createMandatoryInput(Composite aComposite) {
		chkMandatoryInput = super.createCheckBox(aComposite, "Mandatory Input");
		chkMandatoryInput.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					getSelectedColumn().setIsMandatory(chkMandatoryInput.getSelection());
					// A change to the mandatory flag also recomputes the delete and update modes.
					setDeleteModeAndUpdateMode();
				} else {
					setColumnData();
				}
			}
		});
		gd = new GridData();
		gd.horizontalSpan = 3;
		chkMandatoryInput.setLayoutData(gd);
	}

	private void createElements(Composite aComposite) {
		txtElements = super.createTextBox(aComposite, "Elements:", IFourglStudioDomain.ELEMENTS);
		txtElements.addModifyListener(new ModifyListener() {
			// Unlike the name field, this listener has no enabled check and writes to whichever
			// column is selected.
			public void modifyText(final ModifyEvent e) {	
				Column selectedColumn = getSelectedColumn();					
				if (selectedColumn != null) {										
					selectedColumn.setElements(txtElements.getText());	
				}							
			}
		});
		gd = new GridData(SWT.FILL, 0, true, false);
		gd.horizontalSpan = 2;
		txtElements.setLayoutData(gd);
	}
	
	private void createDomainName(Composite aComposite) {		
		mDomainCodeHyperLink = toolkit.createHyperlink(aComposite, "Domain Name:", 1);
		mDomainCodeHyperLink.addHyperlinkListener(getDomainHyperlinkListener());
		txtDomainName = super.createTextBox(aComposite, null, IFourglStudioDomain.DOMAIN_CODE_ON_ENTRY);
		txtDomainName.addModifyListener(new ModifyListener() {
			public void modifyText(final ModifyEvent e) {
				if (getSelectedColumn() != null) {
					// Clearing the text drops the domain data. Any other text only makes sure a
					// datatype object exists; its name is not set here.
					if (txtDomainName.getText().equalsIgnoreCase("")) {
						removeDomainData();
					} else if (getSelectedColumn().getDataType() == null) {
						getSelectedColumn().setDataType(new datatype());
					}
				}
			}
		});
		
		txtDomainName.addFocusListener(new FocusListener() {

			public void focusGained(final FocusEvent e) {

			}

			public void focusLost(final FocusEvent e) {
				if (txtDomainName != null && !txtDomainName.getText().equalsIgnoreCase("")) {
					// The old name is captured before updateDomainData runs, so the comparison
					// below can tell whether the domain really changed. Domain data is reloaded
					// only when it did change, ignoring case.
					String oldDomainName="";
					if (mSelectedColumn.getDataType() != null && mSelectedColumn.getDataType().getName() != null){
						oldDomainName = mSelectedColumn.getDataType().getName();
					}
					// This dereferences the data type without a null check. It relies on the
					// modify listener having created a datatype for any non-empty text before
					// focus is lost.
					if (mSelectedColumn.getDataType().getName() == null ||
						!mSelectedColumn.getDataType().getName().equalsIgnoreCase(txtDomainName.getText())) {
						updateDomainData(txtDomainName.getText());
					}

					if (!oldDomainName.equalsIgnoreCase(txtDomainName.getText())){
						readDomainData(getSelectedColumn(), txtDomainName.getText());
						refreshDomainProblem(treeColumns.getSelection()[0], getSelectedColumn());
					}
				}
			}
		});
		
		gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		txtDomainName.setLayoutData(gd);
		
		
	}

	private IHyperlinkListener getDomainHyperlinkListener() {
		IHyperlinkListener hll = new IHyperlinkListener() {
			
			public void linkActivated(final HyperlinkEvent e) {
				String sDomainCode = txtDomainName.getText();
				if (sDomainCode != null && sDomainCode.length() > 0) {
					openDomainEditor(sDomainCode);
				}
			}

			public void linkEntered(final HyperlinkEvent e) {}
			public void linkExited(final HyperlinkEvent e) {}
		};
		return hll;
	}


	private void createBrowseDomain(Composite aComposite) {
		btnBrowseDomain = toolkit.createButton(aComposite, "Browse...", SWT.PUSH);		
		btnBrowseDomain.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					
					BrowseComponentsDialog brwDomainDialog = new BrowseComponentsDialog(getProject(), FourglStudioFileExtensions.ComponentFileType.Domain.getItemType());			
					// The package prefix is taken the same way as for labels: the first two
					// characters of the table name.
					String strPackage = tdeTable.getName().substring(0, 2);
					brwDomainDialog.setErpPackage(strPackage);
					brwDomainDialog.setSearchPattern(txtDomainName.getText());
					
					if (brwDomainDialog.open() == Window.OK) {
						@SuppressWarnings("unchecked")
						List <String>selectedItem = (List<String>)brwDomainDialog.getReturnObject();			
						
						if (selectedItem != null) {
							updateDomainData(selectedItem.get(0).toString());
							
							readDomainData(getSelectedColumn(), txtDomainName.getText());
							refreshDomainProblem(treeColumns.getSelection()[0], getSelectedColumn());
						}
					}
				}
			}
		});
	}


}
