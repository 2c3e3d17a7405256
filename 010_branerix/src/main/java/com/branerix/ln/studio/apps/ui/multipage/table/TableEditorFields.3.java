package com.branerix.ln.studio.apps.ui.multipage.table;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseComponentsDialog;
import com.branerix.ln.studio.apps.ui.dialogs.FieldDependencyEditorDialog;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMLocalRegistry;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.TableRelationship;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;
import java.util.List;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.Hyperlink;

/**
 * Form page of the table editor for one selected column: data type, length, default value, unique
 * default, reference table and mode, plus links to field dependency generation and Java code
 * generation. Every handler that writes to the model reads the column from the current tree
 * selection.
 */
public class TableEditorFields extends AbstractComponentFormPage implements IMovableGridItemListener, IMatchLocator{
	private TableEditor tableEditor;
	private GridData gd;
	private Hyperlink hplRefTableName; // Reference table name hyperlink
	private Hyperlink hplFDE; // Field Dependency Editor hyperlink
	private Hyperlink mCreateJavaCodeHyperlink;
	private Text txtDataType; // Data Type text box
	private Text txtDataTypeLength; // Data Type Length text box
	private Text txtReferenceTableName; // Reference Table Name text box
	private CCombo cmbReferenceMode; // Reference Mode combo box
	private CCombo cmbDefaultValue; // Default Value combo box
	private Button chkGenerateUniqueDefaultValue; // Generate Unique Default Value check box 
	private Button btnBrowseTable; 
	/**
	 * Captured once while the object is built, so getTDE() must already return the table by then.
	 * Handlers keep writing to this object even if the editor's TDE is swapped later.
	 */
	private DR_Table tdeTable = (DR_Table) super.getTDE();		// The TDE object
	private Tree treeColumns;
	private boolean newFieldDepGeneration = true; // If true, the new Field Dependency generation dialog is used.
	private boolean defaultValueHasFocus = false;
	
	/******************************** DOCUMENT METHODS - START ********************************/ 
	/**
	 * Opens the Browse Domains Dialog
	 * 
	 * @param searchPattern
	 *            the initial search pattern
	 * @return the selected domains. Maybe null.
	 */
	private List<String> openBrowseDomainsDialog(String searchPattern) {
		// Stays null when the dialog is cancelled or the TDE may not be modified, even though OK
		// was pressed.
		List<String> selectedItem = null;
		
		BrowseComponentsDialog brwDomainDialog = new BrowseComponentsDialog(getProject(), FourglStudioFileExtensions.ComponentFileType.Domain.getItemType());
		// Default search is on current package
		String strPackage = tdeTable.getName().substring(0,2);
		brwDomainDialog.setErpPackage(strPackage);
		brwDomainDialog.setSearchPattern(searchPattern);

		if (brwDomainDialog.open() == Window.OK) {
			// Set the Domain Name
			if (isAllowedToModifyTDE()) {
				selectedItem = brwDomainDialog.getReturnObject();
			}
		}
		return selectedItem;
	}
	/******************************** DOCUMENT METHODS - END ********************************/
	
	/******************************** TABLE FIELDS - START ********************************/
	// create data type
	private void createDataType(Composite aComposite) {
		super.createLabel(aComposite, "Data Type:"); //$NON-NLS-1$
		txtDataType = toolkit.createText(aComposite, "", 12); //$NON-NLS-1$
		gd = new GridData(SWT.FILL, 8, true, false);
		gd.horizontalSpan = 2;
		txtDataType.setLayoutData(gd);
	}

	// create data type length
	private void createDataTypeLength(Composite aComposite) {
		super.createLabel(aComposite, "Length:"); //$NON-NLS-1$
		txtDataTypeLength = toolkit.createText(aComposite, "", 12); //$NON-NLS-1$
		gd = new GridData(SWT.FILL, 8, true, false);
		gd.horizontalSpan = 2;
		txtDataTypeLength.setLayoutData(gd);
	}
	
	// create generate unique default value
	private void createGenerateUniqueDefaultValue(Composite aComposite) {
		chkGenerateUniqueDefaultValue = super.createCheckBox(aComposite, "Generate Unique Default Value"); //$NON-NLS-1$
		chkGenerateUniqueDefaultValue.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(isAllowedToModifyTDE()) {
					// Change the IsUniqueValue property in the column data
					getSelectedColumn().setGenerateUniqueDefaultValue(chkGenerateUniqueDefaultValue.getSelection());
					// Disable/Enable user control to enter default value
					if(chkGenerateUniqueDefaultValue.getSelection()){
						cmbDefaultValue.setEnabled(false);
					}else{
						cmbDefaultValue.setEnabled(true);
					}
					// Assumes a column is selected in the tree. An empty selection throws
					// ArrayIndexOutOfBoundsException.
					refreshDomainProblem(treeColumns.getSelection()[0], getSelectedColumn());
				} else {
					// Default back to the original values
					setColumnData();
				}
			}
		});

		gd = new GridData();
		gd.horizontalSpan = 3;
		chkGenerateUniqueDefaultValue.setLayoutData(gd);
	}
	
	// create default value
	private void createDefaultValue(Composite aComposite) {
		cmbDefaultValue = super.createComboBox(aComposite, "Default Value:", FourglstudioEnums.ComboBoxType.Dummy, 0); //$NON-NLS-1$

		// Add the modify listener.
		cmbDefaultValue.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				if(isEnabledModifyListeners()) {
					// The permission check applies only while the user is typing in the combo.
					// Programmatic updates made without focus skip straight to storing the value.
					if(defaultValueHasFocus) {
						// This unbraced if guards only the nested permission check. The combo's
						// data holds the last accepted value, so the check only runs when the text
						// actually differs from it.
						if(!cmbDefaultValue.getText().equals(cmbDefaultValue.getData()))
							if(!isAllowedToModifyTDE()) { 
								// Restore last value. The user was not allowed to edit the default value.
								cmbDefaultValue.setText((String)cmbDefaultValue.getData());
								// Restoring the text fires this listener again. That nested call
								// stores the restored value, so the outer call must stop here.
								return;
							}
					}
					// Enumerated columns never take typed text. The value is resolved by
					// setDefaultValueForEnum instead of being stored as the raw string.
					if (txtDataType.getText().equalsIgnoreCase(FourglstudioEnums.DataType.Enumerated.getItemName())) {
						cmbDefaultValue.setEditable(false);	//the enum default cannot be set typing from keyboard!
						setDefaultValueForEnum();
					}
					else {
						getSelectedColumn().setDefaultValue(cmbDefaultValue.getText());
					}
				}
			}
		});
		
		cmbDefaultValue.addFocusListener(new FocusListener( ) {
			@Override
			public void focusGained(FocusEvent e) {
				if (txtDataType.getText().equalsIgnoreCase(FourglstudioEnums.DataType.Enumerated.getItemName())) {
					cmbDefaultValue.setEditable(false);	//the enum default cannot be set typing from keyboard!
				}
				else {
					cmbDefaultValue.setEditable(true);
				}
				// Marks edits from here on as user edits, which the modify listener checks against
				// edit permission.
				defaultValueHasFocus = true;
			}

			@Override
			public void focusLost(FocusEvent e) {
				defaultValueHasFocus = false;
				// Re-evaluates domain problems once editing ends rather than on every keystroke.
				// The tree must have a selected item, or index 0 throws.
				refreshDomainProblem(treeColumns.getSelection()[0], getSelectedColumn());				
			}
		});

		gd = new GridData(SWT.FILL, 0, true, false);
		gd.horizontalSpan = 2;
		cmbDefaultValue.setLayoutData(gd);
	}
	
	private void createFdeHyperlink(Composite aComposite) {
		hplFDE = toolkit.createHyperlink(aComposite, "Field Dependency Editor", 1);
		
		// The repository capability decides which path the hyperlink runs: the generation dialog
		// when cloud development is supported, otherwise the runtime editor session.
		if(FourglStudioCapabilities.Capability.supportsCloudDevelopment.hasCapability(
				ProjectProperties.instance(getProject()).getDevelopmentTimeRepositoryAddress())){
			hplFDE.setText("Generate Field Dependencies");
			newFieldDepGeneration = true;
		} else {
			newFieldDepGeneration = false;
		}
		
		// A table without a name gets a visible hyperlink with no listener, so clicking it does
		// nothing.
		if(!tdeTable.name.equalsIgnoreCase(""))
			hplFDE.addHyperlinkListener(getFieldDependencyHyperlinkListener());

		gd = new GridData(0, 0, true, false);
		gd.horizontalSpan = 3;
		hplFDE.setLayoutData(gd);
	}
	
	private void createJavaCodeHyperlink(Composite parent, DR_Table tableTDE) {
		// Create hyperlinks
		mCreateJavaCodeHyperlink = toolkit.createHyperlink(parent, "Generate Java Code", 1);
		gd = new GridData(SWT.FILL, SWT.FILL,true, false);
		gd.horizontalSpan = 4;
		mCreateJavaCodeHyperlink.setLayoutData(gd);

		mCreateJavaCodeHyperlink.addHyperlinkListener(new HyperlinkAdapter() {
			// Listener to detect users click on the hyperlink
			@Override
			public void linkActivated(HyperlinkEvent e) {
				try {
					// Generate Java code for the table
					JavaCodeGeneration.generateJavaCodeForTable(tableTDE, true);
				} catch (Exception ex) {
					MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
											"Java Code Generation", 
											"The Java code cannot be generated for this table.");
					FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, "Create Java Code: " + ex.getMessage(), ex));
				}
			}
		});
	}
	
	private IHyperlinkListener getFieldDependencyHyperlinkListener() {
		IHyperlinkListener hsl = new IHyperlinkListener() {		    	
			@Override
			public void linkEntered(HyperlinkEvent e) {
			}

			@Override
			public void linkExited(HyperlinkEvent e) {
			}

			@Override
			public void linkActivated(HyperlinkEvent e) {
				
				try {
					//Check if the table has been changed (not saved).
					if(tableEditor.isDirty()){
						MessageDialog.openWarning(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), newFieldDepGeneration ? "Generate Field Dependencies." : "Open Field Dependency Editor.",
								"The table has been changed.\nPlease save changes before starting " + (newFieldDepGeneration ? "to Generating Field Dependencies." : "the Field Dependency Editor."));

					}else{
						ICMLocalRegistry registry = CMFactory.createCMLocalRegistry(getProject());
						if (registry.isDirty(getFile())) {
							MessageDialog.openWarning(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), newFieldDepGeneration ? "Generate Field Dependencies." : "Open Field Dependency Editor.",
									"The table has not yet been synchronized with the server.\nBe sure to build the table before starting  " + (newFieldDepGeneration ? "Generating Field Dependencies." : "the Field Dependency Editor."));
						}else{					
							if(newFieldDepGeneration){
								FieldDependencyEditorDialog fdeDialog = new FieldDependencyEditorDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
																										getProject(),
																										tableEditor,
																										tdeTable);
								int retval = fdeDialog.open();
								// executeFDE runs only on OK. Cancelling the dialog generates
								// nothing.
								if(retval == Window.OK)
									fdeDialog.executeFDE();
							}else{
								IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(getProject());
								IStatus status = bseRuntime.executeTableFDE(tableEditor, tdeTable);
								// A non-OK status from the runtime is shown to the user.
								// Exceptions thrown anywhere in this handler are only logged.
								if (!status.isOK()) {
									LNStudioCommonUIPlugin.viewErrorMessageDialog("Unable to open Field Dependency Editor (tlanl5102m000)", "Probably Field Dependency Editor has not been installed on Client system.", status);
								}
							}
						}
					}
				} catch (Exception ex) {
					FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, "TableEditorFields" + ": " + ex.getMessage(), ex));
				}
			}
		};
		return hsl;
	}
	/******************************** TABLE FIELDS - END ********************************/
	
	private void createTableRelationName(Composite aComposite) {
		// Table Relation Name
		hplRefTableName = toolkit.createHyperlink(aComposite, "Reference Table:", 1); //$NON-NLS-1$
		txtReferenceTableName = super.createTextBox(aComposite, null, IFourglStudioDomain.TABLE_CODE_ON_ENTRY);
		txtReferenceTableName.addModifyListener(getRefTableModifyListener());

		txtReferenceTableName.addFocusListener(new FocusListener( ) {
			@Override
			public void focusGained(FocusEvent e) {				
			}

			@Override
			public void focusLost(FocusEvent event) {
				// Validation runs when the box loses focus, so an unfinished code is never checked
				// while still being typed. A tree selection is required.
				DR_Table refTable = validateReferenceTable(treeColumns.getSelection()[0]);
				updateTableRelationshipColumn(refTable);
				// Refresh Problem Markers.
				setProblemMarkers(getEditor().getProblems());
			}
		});
		
		hplRefTableName.addHyperlinkListener(getTableHyperlinkListener());

		gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		gd.horizontalSpan = 2;
		gd.horizontalIndent = 4;
		txtReferenceTableName.setLayoutData(gd);

		// Browse Table button
		btnBrowseTable = toolkit.createButton(aComposite, "Browse...", SWT.PUSH); //$NON-NLS-1$
		btnBrowseTable.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(isAllowedToModifyTDE()) {
					BrowseComponentsDialog brwTableDialog = new BrowseComponentsDialog(getProject(), FourglStudioFileExtensions.ComponentFileType.Table.getItemType());
					// Default search is on current package
					String strPackage = tdeTable.getName().substring(0,2);
					brwTableDialog.setErpPackage(strPackage);
					brwTableDialog.setSearchPattern(txtReferenceTableName.getText());

					if (brwTableDialog.open() == Window.OK) {
						// Set the Table Name
						List<String> selectedItem = brwTableDialog.getReturnObject();
						if(selectedItem != null) {
							txtReferenceTableName.setText(selectedItem.get(0).toString());
							// Same validation and marker refresh as leaving the text box, since
							// setting the text programmatically does not move focus.
							DR_Table refTable = validateReferenceTable(treeColumns.getSelection()[0]);
							updateTableRelationshipColumn(refTable);
							// Refresh Problem Markers.
							setProblemMarkers(getEditor().getProblems());
						}
					}
				}
			}
		});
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
				String sTableCode = txtReferenceTableName.getText();
				// An empty reference table code means there is nothing to open.
				if (sTableCode != null && sTableCode.length() == 0)
					return;

				// Opening needs a storage-backed editor input. A CoreException is swallowed, so
				// the click silently does nothing.
				if (getEditorInput() instanceof IStorageEditorInput) {
					try {
						IStorage storage = ((IStorageEditorInput)getEditorInput()).getStorage();
						LNStudioCommonUIPlugin.getDefault().openComponentEditor(storage, sTableCode, FourglStudioFileExtensions.ComponentFileType.Table, getProject(), false);
					} catch (CoreException e1) {}
				}
			}
		};
		return hll;
	}
	
	private ModifyListener getRefTableModifyListener() {
		ModifyListener ml = new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				Column selectedColumn = getSelectedColumn();
				if(selectedColumn != null) {
					TableRelationship tbRef = getSelectedTableRelationship();
					
					String tbRefName = "";
					if(tbRef != null)
						tbRefName = tbRef.getName();
					// Text matching the current relationship name (or empty when none exists) is
					// not a change. Writing the stored name back into the box therefore leaves the
					// model untouched. The comparison is case-sensitive.
					if(txtReferenceTableName.getText().equals(tbRefName))
						return;
					
					setReferenceTabControls();
					
					// Clearing the box removes the relationship from both the table's list and the
					// selected container. It does nothing when no relationship exists.
					if (txtReferenceTableName.getText().equalsIgnoreCase("")) { //$NON-NLS-1$
						// We need to delete the table relationship
						if(getSelectedTableRelationship() != null) { 
							tdeTable.getTableRelationship().remove(getSelectedTableRelationship());
							getSelectedContainer().setTableRelationship(null);
						}
						return;
					}
					
					// The first non-empty text creates the relationship and links it to the
					// selected column and container before any of its properties are set.
					if(getSelectedTableRelationship() == null) {
						// No table relationship exists yet for the selected column
						TableRelationship tRelation = new TableRelationship();
						tdeTable.createTableRelationship(tRelation, selectedColumn);
						getSelectedContainer().setTableRelationship(tRelation);
						// Set the reference mode of the new relationship
						cmbReferenceMode.setText(FourglstudioEnums.ColumnReferenceMode.NotApplicable.getItemDescription());
					}
					// Name and target table both take the typed code. Every relationship made here
					// is an association with referential integrity set as the string "true".
					getSelectedTableRelationship().setName(txtReferenceTableName.getText());
					getSelectedTableRelationship().setType(FourglstudioEnums.RelationShipType.Association.getItemDescription());
					getSelectedTableRelationship().setReferentialIntegrityCheck("true"); //$NON-NLS-1$
					getSelectedTableRelationship().setToTable(txtReferenceTableName.getText());
					
					// Refreshed again so the controls reflect a relationship that may have just
					// been created.
					setReferenceTabControls();
				}
			}
		};
		return ml;
	}
	
	/******************************** REFERENCE MODE CONTROLS - START ********************************/ 
	/**
	 * Creates the Reference Mode Controls on the UI
	 * 
	 * @param aComposite
	 *            the form composite
	 */
	private void createReferenceMode(Composite aComposite) {
		cmbReferenceMode = super.createComboBox(aComposite, "Reference Mode:", FourglstudioEnums.ComboBoxType.ColumnReferenceMode, SWT.READ_ONLY); //$NON-NLS-1$
		// Remove the Not Applicable reference mode if the repository does not support it
		if(!FourglStudioCapabilities.Capability.supportsNotApplicableTableReference.hasCapability(
				ProjectProperties.instance(getProject()).getDevelopmentTimeRepositoryAddress()))
			cmbReferenceMode.remove(FourglstudioEnums.ColumnReferenceMode.NotApplicable.getItemDescription()); 
		
		cmbReferenceMode.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(isAllowedToModifyTDE()) {
					// Writes only when the mode differs, ignoring case, so reselecting the current
					// mode leaves the column untouched.
					if (!tdeTable.getReferenceMode(getSelectedColumn(), getProject()).equalsIgnoreCase(cmbReferenceMode.getText())) {
						tdeTable.setReferenceMode(getSelectedColumn(), cmbReferenceMode.getText());
					}
					// Enable/Disable the RefTableName text box
					setReferenceModeControls();
				} else {
					// Default back to the original values
					setColumnData();
				}
			}
		});

		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalIndent = 5;
		gd.horizontalSpan = 3;
		cmbReferenceMode.setLayoutData(gd);
	}
	/******************************** REFERENCE MODE CONTROLS - END ********************************/
}
