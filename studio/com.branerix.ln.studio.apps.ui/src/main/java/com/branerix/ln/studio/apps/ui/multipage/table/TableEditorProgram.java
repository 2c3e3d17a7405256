/*
 * Builds the "Script" page of a table editor, which shows and edits the script module (DR_Module)
 * attached to a DR_Table. addParts creates the general information, documentation, libraries and
 * license sections, then initPage copies the module's values into those controls, with modify
 * listeners switched off while it fills them. Picking a script type in the combo creates or drops
 * the module through handleScriptType, and setProgramScriptControls then enables or disables the
 * dependent controls. Choosing a non-None type while the script name is empty asks whether to
 * create the script. Problems from the editor are routed to the section message areas by their
 * origin.
 */
package com.branerix.ln.studio.apps.ui.multipage.table;

import com.branerix.ln.studio.common.ui.search.ApplicationSearchType;
import com.branerix.ln.studio.common.ui.search.MatchLocation;
import com.branerix.ln.studio.apps.core.validation.ValidateTable;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.DocumentationSection;
import com.branerix.ln.studio.apps.ui.multipage.LibrarySection;
import com.branerix.ln.studio.apps.ui.multipage.LicenseSection;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.ModuleRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.ps.ProjectServer;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Displays the script editor controls for the table editor
 */
public class TableEditorProgram extends AbstractComponentFormPage
{
    // Table objects
    private GridLayout layout;

    /**
     * Message area at the top of the General Information section; setProblemMarkers puts TIV
     * errors and ComponentSource warnings here.
     */
    private FormText programSectionMessage;

    /**
     * Shared scratch layout data: each create method assigns a new GridData here before handing it
     * to its control, so no two controls share one instance.
     */
    private GridData gd;

    private Text txtProgramScriptName;

    private Text txtProgramScriptDescription;

    private Text txtCompileFlags;

    private Text txtToolsInterfaceVersion;

    private LibrarySection librarySection;

    private LicenseSection licenseSection;

    private DocumentationSection documentationSection;

    /**
     * Its items come from the DalType combo type. The None item is removed once a real type is
     * shown and re-added by addNotApplicableIfNeeded. setProgramScriptControls maps the selection
     * index straight onto DalType.values().
     */
    private CCombo cmbScriptType;

    // TDE table objects
    private DR_Table tdeTable;

    public TableEditorProgram(FormEditor editor, String id, String title)
    {
        super(editor, id, title);
        // The table is cached once here, and every method on the page reads and writes the model
        // through it.
        this.tdeTable = (DR_Table) super.getTDE();
    }

    @Override
    protected void addParts(Composite aParent, IManagedForm managedForm)
    {
        // Form and toolkit must be set first because every create method below draws with them.
        setForm(managedForm.getForm());
        setToolkit(managedForm.getToolkit());

        form.setText("Script");

        // All four sections must exist before initPage and setProblemMarkers run: initPage only
        // fills controls that are non-null, and setProblemMarkers dereferences librarySection
        // without a check.
        createProgramSection(form.getBody());
        createDocumentationSection(form.getBody());
        createLibrariesSection(form.getBody());
        createLicenseSection(form.getBody());

        // Passing true lets a selected non-None type with an empty script name trigger the
        // create-script question while the page opens.
        initPage(true);
        setProblemMarkers(getEditor().getProblems());
    }

    /**
     * Initializes the controls from the data in the table.
     */
    private void initPage(boolean checkDalScript)
    {
        // Listeners are off while the fields are filled and switched back on only at the end of
        // the method, so an early return would leave them off.
        setEnabledModifyListeners(false);

        // With a module, each control mirrors its values; without one, the combo shows None and
        // setDalTypeNoneValues clears and disables the dependent controls.
        if (tdeTable.getDR_Module() != null)
        {
            if (txtProgramScriptName != null)
            {
                txtProgramScriptName.setText(tdeTable.getDR_Module().getName());
            }
            if (txtProgramScriptDescription != null)
            {
                txtProgramScriptDescription.setText(tdeTable.getDR_Module().getDescription());
            }
            if (cmbScriptType != null)
            {
                updateScriptTypeCombo();
            }
            if (txtCompileFlags != null)
            {
                txtCompileFlags.setText(tdeTable.getDR_Module().getCompileFlags());
            }
            if (txtToolsInterfaceVersion != null)
            {
                txtToolsInterfaceVersion.setText(tdeTable.getDR_Module().getToolsInterfaceVersion());
            }
            if (licenseSection != null)
            {
                licenseSection.setModule(tdeTable.getDR_Module());
                licenseSection.setDefaults();
            }
            if (documentationSection != null)
            {
                documentationSection.setModule(tdeTable.getDR_Module());
                documentationSection.setDefaults();
            }
            // checkDalScript is true on first build and false from fileChanged, so reloading the
            // file never pops up the create question.
            setProgramScriptControls(checkDalScript);
        } else
        {
            if (cmbScriptType != null)
            {
                cmbScriptType.setText(FourglstudioEnums.DalType.None.getItemName());
                setDalTypeNoneValues();
            }
        }
        // Runs before the library section gets its list, so a module always hands over a non-null
        // relationship list.
        setModuleRelationship();

        if (librarySection != null)
        {
            // Without a module a fresh empty list is passed; entries added to it are not stored on
            // any module.
            librarySection.setModuleRelationships(tdeTable.DR_Module != null ? tdeTable.DR_Module.ModuleRelationship
                    : new ArrayList<ModuleRelationship>());
            librarySection.addLibraries();
        }

        setEnabledModifyListeners(true);
    }

    /**
     * Update the combo box with the appropriate script type.
     */
    private void updateScriptTypeCombo()
    {
        // Shows the module's stored type. For any type other than None, the None item is then
        // taken out of the list; for example a stored type of None leaves the list unchanged.
        cmbScriptType.setText(tdeTable.getDR_Module().getDalType());
        if (!(cmbScriptType.getText()).equalsIgnoreCase(FourglstudioEnums.DalType.None.getItemName()))
        {
            String[] items = cmbScriptType.getItems();
            if (items.length > 0)
            {
                for (int i = 0; i < items.length; i++)
                {
                    String item = items[i];
                    if (item.equalsIgnoreCase(FourglstudioEnums.DalType.None.getItemName()))
                    {
                        // Removes by text, so the loop runs over the array returned before any
                        // removal rather than the live list.
                        cmbScriptType.remove(FourglstudioEnums.DalType.None.getItemName());
                    }
                }
            }
        }
    }

    /**
     * Set the problem markers for warnings and errors.
     */
    private void setProblemMarkers(List<Problem> problems)
    {
        // Both message areas are cleared first, so problems no longer in the list disappear from
        // the page.
        super.setErrorMessage(programSectionMessage, null);
        super.setErrorMessage(librarySection.getLinkedLibrariesSectionMessage(), null);

        Problem problem;
        for (Iterator<Problem> k = problems.listIterator(); k.hasNext();)
        {
            problem = k.next();
            final String problemText = problem.getProblemText();
            // Each problem is applied in list order; origins other than TIV, ModuleRel and
            // ComponentSource are ignored.
            switch (problem.getProblemOrigin())
            {
                case TIV:
                    super.setErrorMessage(programSectionMessage, problemText);
                    break;
                case ModuleRel:
                    super.setErrorMessage(librarySection.getLinkedLibrariesSectionMessage(), problemText);
                    break;
                case ComponentSource:
                    super.setWarningMessage(programSectionMessage, problemText);
                    break;
            }
        }
        // Reflow so that messages which grow or shrink their area re-lay the form.
        form.reflow(true);
    }

    /**
     * Add the general information section to the page.
     */
    private void createProgramSection(Composite aComposite)
    {
        // The section starts expanded with a title bar and takes the spare space in both
        // directions.
        Section section = toolkit.createSection(aComposite, ExpandableComposite.EXPANDED
                | ExpandableComposite.TITLE_BAR);
        gd = new GridData(GridData.FILL_BOTH);
        gd.grabExcessHorizontalSpace = true;
        gd.grabExcessVerticalSpace = true;
        section.setLayoutData(gd);
        section.setText("General Information");
        section.setClient(getProgramSection(section));
    }

    /**
     * Add the license section to the page.
     */
    private void createLicenseSection(Composite aComposite)
    {
        // The module may still be null here; initPage later calls setModule on this section when
        // one exists.
        licenseSection = new LicenseSection(aComposite, tdeTable.getDR_Module(), this);
    }

    /**
     * Add the linked libraries section to the page.
     */
    private void createLibrariesSection(Composite aComposite)
    {
        // add module relationship when LibrarySection is drawn
        setModuleRelationship();

        // Same null-module fallback as in initPage: a new empty list when the table has no module.
        librarySection = new LibrarySection(aComposite, tdeTable.DR_Module != null ? tdeTable.DR_Module.ModuleRelationship
                : new ArrayList<ModuleRelationship>(), this);
    }

    /**
     * Add the documentation section to the page.
     */
    private void createDocumentationSection(Composite aComposite)
    {
        documentationSection = new DocumentationSection(aComposite, tdeTable.getDR_Module(), this);
    }

    /**
     * Only fills in a missing list; an existing list, or a table with no module, is left
     * untouched.
     */
    private void setModuleRelationship()
    {
        // Make sure the module relationships are initialized
        if (tdeTable.getDR_Module() != null)
        {
            if (tdeTable.getDR_Module().getModuleRelationship() == null)
            {
                List<ModuleRelationship> modRels = new ArrayList<ModuleRelationship>();
                tdeTable.getDR_Module().setModuleRelationship(modRels);
            }
        }
    }

    private Composite getProgramSection(Section section)
    {
        // Four columns: single-field rows put a label in the first column, so their controls span
        // the remaining three.
        Composite sectionClient = toolkit.createComposite(section);
        layout = new GridLayout();
        layout.numColumns = 4;
        sectionClient.setLayout(layout);

        // Warning message area
        programSectionMessage = super.createFormText(sectionClient);

        // Script Type
        createScriptType(sectionClient);

        // Script Name
        createProgramScriptName(sectionClient);

        // Script Description
        createProgramScriptDescription(sectionClient);

        // Compile Flags
        createCompileFlags(sectionClient);

        // Tools Interface Version
        createToolsInterfaceVersion(sectionClient);

        // The same composite is also set as client by createProgramSection from the return value.
        section.setClient(sectionClient);

        // assign borders to text boxes, combo boxes etc..
        txtProgramScriptName.setData(FormToolkit.KEY_DRAW_BORDER, FormToolkit.TEXT_BORDER);

        // paint borders
        toolkit.paintBordersFor(sectionClient);

        return sectionClient;
    }

    private void createProgramScriptName(Composite aComposite)
    {
        super.createLabel(aComposite, "DAL:");
        // Read-only, so its text changes only from code (initPage, setDalTypeNoneValues,
        // checkDalScriptExists).
        txtProgramScriptName = toolkit.createText(aComposite, "", SWT.SINGLE | SWT.READ_ONLY);
        txtProgramScriptName.addModifyListener(new ModifyListener()
        {
            public void modifyText(ModifyEvent e)
            {
                // The name is copied into the module and the page marked dirty only when it
                // differs ignoring case; a change of case alone is not written.
                if (tdeTable.getDR_Module() != null
                        && !(tdeTable.getDR_Module().getName().equalsIgnoreCase(txtProgramScriptName.getText())))
                {
                    setPageDirty(true);
                    tdeTable.getDR_Module().setName(txtProgramScriptName.getText());
                }
            }
        });
        gd = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_CENTER);
        gd.grabExcessHorizontalSpace = true;
        txtProgramScriptName.setLayoutData(gd);
    }

    private void createProgramScriptDescription(Composite aComposite)
    {
        // Has no label of its own, so it sits beside the name on the same row.
        txtProgramScriptDescription = toolkit.createText(aComposite, "", SWT.SINGLE | SWT.READ_ONLY);
        txtProgramScriptDescription.addModifyListener(new ModifyListener()
        {
            public void modifyText(ModifyEvent e)
            {
                // Like the name listener, it compares ignoring case, but copying the description
                // does not mark the page dirty.
                if (tdeTable.getDR_Module() != null
                        && !tdeTable.getDR_Module().getDescription()
                                .equalsIgnoreCase(txtProgramScriptDescription.getText()))
                {
                    tdeTable.getDR_Module().setDescription(txtProgramScriptDescription.getText());
                }
            }
        });
        gd = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_CENTER);
        gd.grabExcessHorizontalSpace = true;
        // Label plus name take two columns and this text takes the other two, filling the row of
        // four.
        gd.horizontalSpan = 2;
        txtProgramScriptDescription.setLayoutData(gd);
    }

    private void createScriptType(Composite aComposite)
    {
        cmbScriptType = super.createComboBox(aComposite, "Script Type:", FourglstudioEnums.ComboBoxType.DalType, 8);
        cmbScriptType.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                // When the model may not be changed, the combo is reset to the type stored on the
                // module instead of applying the choice.
                if (isAllowedToModifyTDE())
                {
                    handleScriptType();
                } else
                {
                    // Set value to what it was
                    updateScriptTypeCombo();
                }
            }

        });
        gd = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL);
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalSpan = 3;
        cmbScriptType.setLayoutData(gd);
    }

    private void createCompileFlags(Composite aComposite)
    {
        txtCompileFlags = super.createTextBox(aComposite, "Compile Flags:",
                IFourglStudioDomain.controllerDescription);
        txtCompileFlags.addModifyListener(new ModifyListener()
        {
            public void modifyText(ModifyEvent e)
            {
                // Copied into the module on every change, with no dirty flag and no equality
                // check.
                tdeTable.getDR_Module().setCompileFlags(txtCompileFlags.getText());
            }
        });
        // Fills horizontally and grabs extra width, with default vertical placement.
        gd = new GridData(GridData.FILL, SWT.NONE, true, false);
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalSpan = 3;
        txtCompileFlags.setLayoutData(gd);
    }

    private void createToolsInterfaceVersion(Composite aComposite)
    {
        txtToolsInterfaceVersion = super.createTextBox(aComposite, "Tools Interface Version:",
                IFourglStudioDomain.toolsInterfaceVersion);
        // The tools interface version is committed when focus leaves, not on each keystroke;
        // validation then runs and the markers are refreshed so the result shows at once.
        txtToolsInterfaceVersion.addFocusListener(new FocusListener()
        {
            public void focusGained(FocusEvent e)
            {
            }

            public void focusLost(FocusEvent e)
            {
                if (tdeTable.getDR_Module() != null)
                {
                    tdeTable.getDR_Module().setToolsInterfaceVersion(txtToolsInterfaceVersion.getText());
                }
                try
                {
                    getValidateTable().validateTIV();
                } catch (CoreException e1)
                {
                    FourglstudioUiPlugin.logConnectionFailure(e1, true);
                }
                setProblemMarkers(getEditor().getProblems());
            }
        });
        gd = new GridData(GridData.FILL, SWT.NONE, true, false);
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalSpan = 3;
        txtToolsInterfaceVersion.setLayoutData(gd);
    }

    public boolean isExpired()
    {
        // Compares ignoring case with "yes", so "YES" counts as expired while "no" or any other
        // text does not.
        if (tdeTable.getVersion().isExpired.equalsIgnoreCase("yes"))
            return true;
        else
            return false;
    }

    public void setExpired(boolean expired)
    {
        String strExpired;
        // Writes the lower-case strings "yes" or "no" back, the form isExpired compares against.
        if (expired == true)
            strExpired = "yes";
        else
            strExpired = "no";
        tdeTable.getVersion().isExpired = strExpired;
    }

    public String getSessionName()
    {
        // The session name is stored as the table's name field.
        return tdeTable.name;
    }

    public void setSessionName(String sessionName)
    {
        tdeTable.name = sessionName;
    }

    private void setProgramScriptControls(boolean checkDalScript)
    {
        // Nothing changes without a selection. The case is chosen by position: combo item i is
        // treated as DalType.values()[i].
        if ( !(cmbScriptType == null) && cmbScriptType.getSelectionIndex() >= 0)
        {
            int i;
            i = cmbScriptType.getSelectionIndex();

            switch (FourglstudioEnums.DalType.values()[i])
            {
                case None:
                    setDalTypeNoneValues();
                    setFDEHyperlink();
                    break;

                // Any type other than None re-enables the fields, the library add button and
                // documentation; license controls are touched only on a development machine,
                // matching setDalTypeNoneValues.
                default:
                    txtToolsInterfaceVersion.setEditable(true);
                    txtCompileFlags.setEditable(true);
                    librarySection.getLibrarySection().setEnabled(true);
                    librarySection.getButtonAdd().setEnabled(true);
                    if (isDevMachine())
                    {
                        licenseSection.getLicenseSection().setEnabled(true);
                        licenseSection.getButtonBrowseProduct().setEnabled(true);
                        licenseSection.getButtonBrowseSource().setEnabled(true);
                    }
                    documentationSection.getDocumentationSection().setEnabled(true);
                    if (checkDalScript)
                    {
                        checkDalScriptExists();
                    }
                    // Called in both branches so the fields page can refresh its hyperlink after
                    // the type changes.
                    setFDEHyperlink();
                    break;
            }
        }
    }
    
    private void setFDEHyperlink()
    {
        final TableEditor te = (TableEditor) getEditor();
        // The fields page may not exist yet while the editor is still building its pages.
        if (te != null && te.getTableFieldsPage() != null)
        {
            te.getTableFieldsPage().setFDEHyperlink();
        }
    }

    private void setDalTypeNoneValues()
    {
        if (txtToolsInterfaceVersion != null)
        {
            // The tools interface version is cleared and locked; compile flags are locked but keep
            // their text.
            txtToolsInterfaceVersion.setEditable(false);
            txtToolsInterfaceVersion.setText("");
        }
        if (txtCompileFlags != null)
        {
            txtCompileFlags.setEditable(false);
        }
        if (librarySection != null && librarySection.getLibrarySection() != null)
        {
            librarySection.getLibrarySection().setEnabled(false);
            librarySection.getButtonAdd().setEnabled(false);
        }
        if (txtProgramScriptName != null)
        {
            txtProgramScriptName.setText("");
        }
        if (txtProgramScriptDescription != null)
        {
            txtProgramScriptDescription.setText("");
        }
        // The now-empty tools interface version is written back to the module, if one is still
        // attached.
        if (tdeTable.getDR_Module() != null)
        {
            tdeTable.getDR_Module().setToolsInterfaceVersion(txtToolsInterfaceVersion.getText());
        }
        // License fields are cleared and disabled only on a development machine, the same
        // condition used when enabling them.
        if (isDevMachine())
        {
            licenseSection.getLicenseSection().setEnabled(false);
            licenseSection.getButtonBrowseProduct().setEnabled(false);
            licenseSection.getButtonBrowseSource().setEnabled(false);
            licenseSection.getTxtObjectID().setText("");
            licenseSection.getTxtSourceID().setText("");
            licenseSection.getTxtObjectIDDesc().setText("", false, false);
            licenseSection.getTxtSourceIDDesc().setText("", false, false);
        }
        documentationSection.getDocumentationSection().setEnabled(false);

        // Makes sure None is selectable again after updateScriptTypeCombo may have removed it.
        addNotApplicableIfNeeded();
    }

    private void checkDalScriptExists()
    {
        // The question appears only when no script name is shown yet.
        if (txtProgramScriptName.getText().equalsIgnoreCase(""))
        {
            Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
            
            // Yes marks the page dirty, takes name and description from the table, creates the
            // script file for the current user, and sets the tools interface version to the
            // maximum found for the module's name.
            if (MessageDialog.openQuestion(shell, "DAL Editor", "Create DAL?"))
            {
                if ( !isDirty())
                {
                    setPageDirty(true);
                }
                txtProgramScriptName.setText(tdeTable.name);
                txtProgramScriptDescription.setText(tdeTable.description);
                // Create the DAL script file
                String userName = ProjectServer.getCurrentUser();
                tdeTable.createDalScriptFile(getProject(), userName);
                // Calculate the correct Tools Interface Version for the Max Tiv
                tdeTable.getDR_Module().setToolsInterfaceVersion(String.valueOf(getMaxTiv(tdeTable.getDR_Module()
                        .getName())));
                // The computed version is shown, and the combo is refreshed, which drops the None
                // item now that a type is set.
                txtToolsInterfaceVersion.setText(tdeTable.getDR_Module().getToolsInterfaceVersion());
                updateScriptTypeCombo();
                ((TableEditor) getEditor()).insertSourcePage();
            } else
            {
                // Put "not applicable" back into the combo box
                addNotApplicableIfNeeded();
                restoreScriptType();
            }
        }
    }

	/**
	 * Adds not applicable to the combo box
	 */
	private void addNotApplicableIfNeeded() {
		// Appends None at the end only when no item matches it ignoring case, so repeated calls
		// never add duplicates.
		String[] items = cmbScriptType.getItems();
		boolean noneFound = false;
		if (items.length > 0) {
			for (int i = 0; i < items.length; i++) {
				String item = items[i];
				if (item.equalsIgnoreCase(FourglstudioEnums.DalType.None
						.getItemName())) {
					noneFound = true;
				}
			}
		}
		if (!noneFound) {
			cmbScriptType.add(FourglstudioEnums.DalType.None.getItemName());
		}
	}

	/**
	 * Resets the script type to none
	 */
	private void restoreScriptType() {
		// handleScriptType then drops the module, and setProgramScriptControls takes the None
		// branch, so the create question cannot reappear.
		cmbScriptType.setText(FourglstudioEnums.DalType.None.getItemName());
		handleScriptType();
		setProgramScriptControls(true);
	}

    private void handleScriptType()
    {
        // None detaches the module. Any other type creates a module if missing, stores the type
        // and refreshes the controls with the script check on; for example, picking a type on a
        // table with no module gives an empty name and so the create question.
        if (cmbScriptType.getText().equalsIgnoreCase(FourglstudioEnums.DalType.None.getItemName()))
        {
            tdeTable.setDR_Module(null);
        } else
        {
            if (tdeTable.getDR_Module() == null)
            {
                tdeTable.setDR_Module(new DR_Module());
            }
            tdeTable.getDR_Module().setDalType(cmbScriptType.getText());

            setProgramScriptControls(true);
        }
    }

    @Override
    public void fileChanged()
    {
    	// Reloads controls from the model after the file changes, without asking to create a
    	// script.
    	initPage(false);
    }

    private ValidateTable getValidateTable()
    {
        // The editor's validation factory is expected to be a ValidateTable for table pages.
        return ((ValidateTable) getEditor().getTdeValidationFactory());
    }


	/**
	 * Shows a where-used match of a library: selects it among the script's linked libraries.
	 *
	 * @return false for other matches, or when the library is not linked
	 */
	public boolean visualizeMatch(MatchLocation location) {
		// Checks short-circuit, so focusLibrary runs only when the library section exists and the
		// search type is WHERE_USED_DLLS.
		return librarySection != null && location.getSearchType() == ApplicationSearchType.WHERE_USED_DLLS
				&& librarySection.focusLibrary(location.getSearchString());
	}
}
