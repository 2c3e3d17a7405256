/*
 * Builds the editor page for a message: a general section with the read-only message name, a
 * primary-language description text box, a severity combo and a help checkbox; a translation
 * section with a target-language combo, a Copy button and a two-column translation grid, built
 * only when the project has secondary languages; and a localization section when the repository
 * supports it. Widget listeners write edits straight into the DR_Message from getTDE. When
 * isAllowedToModifyTDE is false, they call initPage to restore the widgets from the model.
 * initPage is the one refresh path, used after building, on fileChanged and after a copy. After
 * each description edit the validator runs, and setProblemMarkers copies the editor's problems
 * into the two section message areas.
 */
package com.branerix.ln.studio.apps.ui.multipage.message;

import com.branerix.ln.studio.apps.core.validation.ValidateMessage;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener;
import com.branerix.ln.studio.apps.ui.multipage.LocalizationSection;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemGrid;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Message;
import com.branerix.ln.studio.common.core.model.tde.concrete.MessageTranslation;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.ps.ERPLanguage;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Section;

/**
 * The page also serves as listener for its translation grid. Among the grid callbacks, only
 * itemCanMove, itemCellChanged and afterInLineControlAdded act; the rest have empty bodies or
 * return false or null.
 */
public class OverviewPage extends AbstractComponentFormPage implements IMovableGridItemListener {

    /**
     * Label texts for the form. FIELD_DESC gets the primary language description and a colon
     * appended when the description box is built, so a language described as "English" gives
     * "Description in English:".
     */
    private static final String FORM_TITLE = "Message";
    private static final String SECTION_GENERAL = "General Information";
    private static final String SECTION_TRANS = "Translation";
    private static final String FIELD_MESS = "Message:";
    private static final String FIELD_DESC = "Description in ";
    private static final String FIELD_TYPE = "Message Type:";
    private static final String FIELD_HELP = "Help Text";
    private static final String FIELD_TARGET_LANG = "Target Software Language:";
    private static final String FIELD_LANG = "Software Language";
    private static final String FIELD_LANG_DESC = "Description";

    private Text txtDescription;
    private CCombo cmbMessageType;
    private Button chkHasHelp;
    private CCombo cmbTargetLanguage;
    private Button btnCopy;
    /**
     * Grid for the translation rows. setOrigin(1) tags it so that the callbacks below switch on
     * origin 1.
     */
    private MovableItemGrid migTrans = new MovableItemGrid(true);
    private Tree treeTranslations;
    /**
     * Fetched once while the page object is constructed and never reassigned here. Every listener
     * and refresh reads and writes this same model object.
     */
    private DR_Message tdeMessage = (DR_Message) getTDE();
    private ERPLanguage primaryLanguage;
    /**
     * Loaded in init. When null or empty, no translation section is built, so every use of the
     * translation widgets outside section creation is guarded by this check.
     */
    private ArrayList<ERPLanguage> secondaryLanguages;
    /**
     * Secondary languages that still have no translation row. initPage rebuilds it and uses it as
     * the target-language combo items, so the combo offers only languages that can still be copied
     * to.
     */
    private ArrayList<String> secondaryLanguageDescs = new ArrayList<String>();
    /**
     * Set by the target-language combo listener and read by Copy. The Copy button stays disabled
     * until a combo selection has been made.
     */
    private ERPLanguage selectedSecondaryLanguage;
    private FormText generalSectionMessage;
    private FormText translationSectionMessage;
    private LocalizationSection localizationSection;

    public OverviewPage(FormEditor editor, String id, String title) {
        super(editor, id, title);
    }

    @Override
    protected void addParts(Composite parent, IManagedForm managedForm) {
        // Form and toolkit must be set before any section is built, because the section builders
        // use the inherited form and toolkit fields.
        setForm(managedForm.getForm());
        setToolkit(managedForm.getToolkit());

        managedForm.getForm().setText(FORM_TITLE);

        createGeneralInfoSection(form.getBody());
        // secondaryLanguages comes from init, which the editor framework runs before the page
        // controls are created. An empty list means the translation widgets stay null.
        if (secondaryLanguages != null && secondaryLanguages.size() > 0) {
            createTranslationSection(form.getBody());
        }
        // The localization section is added only when the development-time repository reports
        // localization support.
        if (FourglStudioCapabilities.Capability.supportsLocalizationDevelopment.hasCapability(
                getProjectProperties().getDevelopmentTimeRepositoryAddress())) {
            createLocalizationSection(form.getBody());
        }
        // initPage runs only after all sections exist, because it fills whichever widgets were
        // created and skips the null ones.
        initPage();
        
        // Markers are shown last so that the sections' message areas already exist.
        setProblemMarkers(getEditor().getProblems());

    }
    
    /**
     * Initializing the warning messages in the page 
     */
    private void setProblemMarkers(List<Problem> problems) {
        // initialize all sections first
        super.setErrorMessage(generalSectionMessage, null);
        // translationSectionMessage exists only when the translation section was built, so
        // clearing it uses the same guard as addParts.
        if (secondaryLanguages != null && secondaryLanguages.size() > 0) {
            super.setErrorMessage(translationSectionMessage, null);
        }
        // Each problem is routed by its origin: name and description problems go to the general
        // section, secondary-description problems go to the translation section when it exists,
        // and other origins are ignored.
        Iterator<Problem> it = problems.listIterator();
        while (it.hasNext()) {
            Problem problem = it.next();
            String problemText = problem.getProblemText();
            switch (problem.getProblemOrigin()) {
             case MessageName:
                 super.setErrorMessage(generalSectionMessage, problemText);
                 break;
                                        
             case MessageDescription:
                 super.setErrorMessage(generalSectionMessage, problemText);
                 break;

             case MessageSecondaryDescription:
                 if (secondaryLanguages != null && secondaryLanguages.size() > 0) {
                     super.setErrorMessage(translationSectionMessage, problemText);
                 }
                 break;
            default:
                // nothing to do
                break;
            }
        }
        // Reflow because setting or clearing a message can change the size of the section headers.
        form.reflow(true);
    }

    /**
     *  create Localization fields
     *  
     * @param aComposite
     */
    private void createLocalizationSection(Composite aComposite) {
        // The section receives this page as owner. initPage later asks it to refresh its list.
        localizationSection = new LocalizationSection(aComposite, this);

    }

    private void createGeneralInfoSection(Composite aComposite) {

        Section section = toolkit.createSection(aComposite, Section.TITLE_BAR | Section.EXPANDED);
        GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true);
        section.setLayoutData(gd);
        section.setText(SECTION_GENERAL);
        // The client composite has two columns, so each labelled field below takes a label cell
        // and a value cell.
        section.setClient(getOverviewSection(section));

    }

    private Composite getOverviewSection(Section section) {
        Composite sectionClient = toolkit.createComposite(section);
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        sectionClient.setLayout(layout);
        GridData gd = new GridData(GridData.FILL, GridData.FILL, true, false);
        sectionClient.setLayoutData(gd);

        // Message area at the top of the section. setProblemMarkers writes the general problems
        // here.
        generalSectionMessage = super.createFormText(sectionClient);

        createMessageField(sectionClient);

        createDescriptionField(sectionClient);

        createTypeField(sectionClient);

        createHelpField(sectionClient);

        toolkit.paintBordersFor(sectionClient);
        return sectionClient;
    }

    private void createHelpField(Composite aComposite) {
        chkHasHelp = super.createCheckBox(aComposite, FIELD_HELP);
        chkHasHelp.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Edits go straight into the shared message model. When editing is not allowed,
                // the model is left alone and initPage puts the model's value back into the
                // checkbox.
                if (isAllowedToModifyTDE()) {
                    tdeMessage.setHelpLinked(chkHasHelp.getSelection());
                } else {
                    initPage(); // reset the checkbox
                }

            }
        });
        GridData gd = new GridData();
        gd.horizontalSpan = 3;
        chkHasHelp.setLayoutData(gd);
    }

    private void createTypeField(Composite aComposite) {
        // The combo choices come from the MessageType combo list. The selected text, not an index,
        // is stored as the message severity.
        cmbMessageType = super.createComboBox(aComposite, FIELD_TYPE, FourglstudioEnums.ComboBoxType.MessageType, 8);
        cmbMessageType.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (isAllowedToModifyTDE()) {
                    tdeMessage.setMessageSeverity(cmbMessageType.getText());
                } else {
                    initPage(); // reset the combo box
                }

            }
        });
        GridData gd = new GridData(GridData.FILL, SWT.NONE, true, false);
        cmbMessageType.setLayoutData(gd);
    }

    private void createDescriptionField(Composite aComposite) {
        // With no primary language the label becomes "Description in :".
        String primaryLangDesc = "";
        if (primaryLanguage != null) {
            primaryLangDesc = primaryLanguage.getLanguageDescription();
        }

        txtDescription = super.createTextBox(aComposite, FIELD_DESC + primaryLangDesc + ":",
                IFourglStudioDomain.MESSAGE_DESCRIPTION);
        // Runs on each text change. It updates the model description, mirrors it into the
        // primary-language translation row, validates it and refreshes the markers. initPage turns
        // modify listeners off around its own setText, so reloading from the model does not run
        // this chain.
        txtDescription.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {

                tdeMessage.setMessageDescription(txtDescription.getText());
                updatePrimaryDescription(txtDescription.getText());
                getValidateMessage().validateDescription(txtDescription.getText());
                setProblemMarkers(getEditor().getProblems());

            }
        });
        // On focus loss the description is written and validated again, without touching the
        // translation rows.
        txtDescription.addFocusListener(new FocusAdapter() {
        
            public void focusLost(FocusEvent e) {
                tdeMessage.setMessageDescription(txtDescription.getText());
                getValidateMessage().validateDescription(txtDescription.getText());
                setProblemMarkers(getEditor().getProblems());
            }
        });
        GridData gd = new GridData(GridData.FILL, SWT.NONE, true, false);
        txtDescription.setLayoutData(gd);
    }
    
    /**
     * The editor's validation factory is used as a ValidateMessage. Each validate call here is
     * followed by setProblemMarkers, which reads getEditor().getProblems() back.
     */
    private ValidateMessage getValidateMessage() {
        return (ValidateMessage) getEditor().getTdeValidationFactory();
    }
    
    /**
     * Keeps the primary-language translation row in step with the main description box. It updates
     * only the first row whose language code equals the primary code. Nothing changes when the
     * list is null or no row matches. addTranslations hides this row from the grid, so it is
     * edited only through the text box.
     */
    private void updatePrimaryDescription(String aDescription) {
        List<MessageTranslation> tdeTrans = tdeMessage.getMessageTranslation();
        if (tdeTrans != null) {
            Iterator<MessageTranslation> transIterator = tdeTrans.listIterator();
            while (transIterator.hasNext()) {
                MessageTranslation row = transIterator.next();
                if (primaryLanguage.getLanguageCode().equals(row.getLanguage())) {
                    row.setDescription(aDescription);
                    break;
                }
            }
        }
    }

    private void createMessageField(Composite aComposite) {
        super.createLabel(aComposite, FIELD_MESS);

        // The message name is shown as read-only form text. This page offers no way to edit it.
        FormText txtMessage = super.createFormText(aComposite, tdeMessage.getMessageName());

        GridData gd = new GridData(GridData.FILL, GridData.FILL, true, false);
        txtMessage.setLayoutData(gd);

    }

    private void createTranslationSection(Composite aComposite) {
        Section section = toolkit.createSection(aComposite, Section.TITLE_BAR);
        GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true);
        gd.horizontalSpan = 2;
        section.setLayoutData(gd);
        section.setText(SECTION_TRANS);
        section.setClient(getTranslationSection(section));

    }

    private Composite getTranslationSection(Section section) {
        Composite sectionClient = toolkit.createComposite(section);
        GridLayout layout = new GridLayout();
        // Three columns: label and combo, then the Copy button, with the grid spanning all three
        // below.
        layout.numColumns = 3;
        layout.makeColumnsEqualWidth = false;
        sectionClient.setLayout(layout);

        // Message area for secondary-description problems from setProblemMarkers.
        translationSectionMessage = super.createFormText(sectionClient);

        createTargetLanguageField(sectionClient);

        createCopyButton(sectionClient);

        createTranslationsGrid(sectionClient);

        section.setClient(sectionClient);
        toolkit.paintBordersFor(sectionClient);
        return sectionClient;
    }

    private void createCopyButton(Composite aComposite) {
        btnCopy = toolkit.createButton(aComposite, "&Copy", SWT.PUSH);
        // Disabled until a target language is picked in the combo.
        btnCopy.setEnabled(false);
        btnCopy.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (isAllowedToModifyTDE()) {
                    // Adds a translation for the chosen language, seeded with the current primary
                    // description. initPage then rebuilds the grid and the combo. For example,
                    // with secondaries German and French and no rows, picking French and pressing
                    // Copy adds (French, text), and the combo then lists only German.
                    tdeMessage.addMessage(selectedSecondaryLanguage.getLanguageCode(), txtDescription.getText());
                    initPage();
                    // Disabled again because the copied language has left the combo and nothing is
                    // selected.
                    btnCopy.setEnabled(false);
                }
            }
        });

    }

    private void createTargetLanguageField(Composite aComposite) {

        // Fills the available-language list once while building. initPage clears and rebuilds it
        // on every refresh anyway.
        Iterator<ERPLanguage> iter = secondaryLanguages.iterator();
        while (iter.hasNext()) {
            ERPLanguage language = iter.next();
            secondaryLanguageDescs.add(language.getLanguageDescription());
        }

        // Adds the secondary languages to the combo, and registers a listener
        // that tracks the selected language
        cmbTargetLanguage = super.createComboBox(aComposite, FIELD_TARGET_LANG, FourglstudioEnums.ComboBoxType.Dummy, 8);
        
        Iterator<ERPLanguage> iter1 = secondaryLanguages.iterator();
        while (iter1.hasNext()) {
        	ERPLanguage language = iter1.next();
            cmbTargetLanguage.add(language.getLanguageDescription());
        }

        cmbTargetLanguage.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (isAllowedToModifyTDE()) {
                    // Maps the combo text back to a language by description. The first language
                    // with that description wins, so two languages sharing a description resolve
                    // to the earlier one.
                    Iterator<ERPLanguage> iter = secondaryLanguages.iterator();
                
                    while (iter.hasNext()) {
                        ERPLanguage language =  iter.next();
                        if (language.getLanguageDescription().equals(cmbTargetLanguage.getText())) {
                            selectedSecondaryLanguage = language;
                            break;
                        }
                    }
                    // Copy is enabled whenever editing is allowed and a selection occurred.
                    btnCopy.setEnabled(true);
                } else {
                    initPage(); // reset the combo box
                }
            }
        });

        GridData gd = new GridData(GridData.FILL, GridData.CENTER, false, false);
        cmbTargetLanguage.setLayoutData(gd);
    }

    private void createTranslationsGrid(Composite aComposite) {
        // The page receives every grid callback, which is how cell edits reach the model.
        migTrans.addMovableGridItemListener(this);

        migTrans.setOrigin(1);
        migTrans.setToolkit(toolkit);

        migTrans.createGrid(aComposite, false, false);

        // Column 0 shows the language and column 1 its description. Only column 1 is handled in
        // itemCellChanged and afterInLineControlAdded.
        migTrans.addColumn(FIELD_LANG, 2, 120, 8, null);
        migTrans.addColumn(FIELD_LANG_DESC, 2, 500, 0, null);
        treeTranslations = migTrans.getGridMovableItems();
        GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true);
        gd.horizontalSpan = 3;
        treeTranslations.setLayoutData(gd);

    }

    /**
     * @see org.eclipse.ui.part.EditorPart#init(org.eclipse.ui.IEditorSite,
     *      org.eclipse.ui.IEditorInput)
     */
    public void init(IEditorSite site, IEditorInput input) {
        super.init(site, input);
        // Languages are read from the project properties here. addParts uses them to decide which
        // sections to build and how to label the description box.
        primaryLanguage = getProjectProperties().getPrimaryLanguage();
        secondaryLanguages = (ArrayList<ERPLanguage>) getProjectProperties().getSecondaryLanguages();
    }

    @Override
    public void fileChanged() {
        // Reloads every widget from the model when the underlying file changes.
        initPage();
    }

    private void initPage() {
        // Listeners are off while values are written back, so that reloading does not count as a
        // user edit.
        setEnabledModifyListeners(false);
        if (txtDescription != null) {
            txtDescription.setText(tdeMessage.getMessageDescription());
        }
        if (localizationSection != null) {
            // The localization list is refreshed only when that section was built.
            localizationSection.addlocalizationsToList();
        }
        if (cmbMessageType != null) {
            cmbMessageType.setText(tdeMessage.getMessageSeverity());
        }
        if (chkHasHelp != null) {
            chkHasHelp.setSelection(tdeMessage.isHelpLinked());

        }
        // Combo and grid are refreshed only when the translation section exists.
        if (cmbTargetLanguage != null && secondaryLanguages != null && secondaryLanguages.size() > 0) {
            // Starts from all secondary languages. addTranslations then removes those that already
            // have a row.
            secondaryLanguageDescs.clear();
            Iterator<ERPLanguage> iter = secondaryLanguages.iterator();
            while (iter.hasNext()) {
                ERPLanguage language = iter.next();
                secondaryLanguageDescs.add(language.getLanguageDescription());
            }
            if (treeTranslations != null) {
                addTranslations();   
            }

            // refresh combo box
            String items[] = new String[0];
            // Passing a zero-length array lets toArray return a new array of exactly the list's
            // size.
            items = secondaryLanguageDescs.toArray(items);
            cmbTargetLanguage.setItems(items);
        }
        setEnabledModifyListeners(true);
    }

    private void addTranslations() {

        String languageDesc = "";

        // The grid is rebuilt from scratch on each refresh, which also drops any row order left
        // over from earlier moves.
        treeTranslations.removeAll();

        List<MessageTranslation> tdeTrans = tdeMessage.getMessageTranslation();

        if (tdeTrans != null) {
            Iterator<MessageTranslation> transIterator = tdeTrans.listIterator();
            while (transIterator.hasNext()) {
                MessageTranslation row = transIterator.next();
                // The primary-language row is skipped. Its description is shown in the general
                // section instead.
                if (!primaryLanguage.getLanguageCode().equals(row.getLanguage())) {
                    // get the language description for the language id
                    languageDesc = "";
                    // Looks up the display name for the row's language code. An unknown code
                    // leaves languageDesc as "", so the row shows an empty language cell.
                    Iterator<ERPLanguage> iter = secondaryLanguages.iterator();
                    while (iter.hasNext()) {
                        ERPLanguage language = iter.next();
                        if (language.getLanguageCode().equals(row.getLanguage())) {
                            languageDesc = language.getLanguageDescription();
                            break;
                        }
                    }

                    TreeItem rowItem = new TreeItem(treeTranslations, SWT.NONE);
                    rowItem.setText(new String[] {languageDesc, row.getDescription()});
                    // The model row is attached to the grid item so that itemCellChanged can write
                    // edits back to it.
                    rowItem.setData(row);
                    // A language that already has a row is removed from the combo choices. For
                    // example, with German and French and a French row, only German stays
                    // selectable.
                    if (secondaryLanguageDescs.contains(languageDesc)) {
                        secondaryLanguageDescs.remove(languageDesc);
                    }
                }
            }
        }

    }
	@Override
	public void registerShortKeys(int origin) {
	    /* Nothing to do here */
        }

	@Override
	public void unRegisterShortKeys(int origin) {
	    /* Nothing to do here */
	}

	@Override
	public boolean itemCanAdd(int origin) {
	    // Rows cannot be added from the grid. Translations are created only through Copy.
	    return false;
	}

	@Override
	public boolean itemCanMove(int origin, TreeItem[] items, FourglstudioEnums.Direction direction) {
	    // Moving rows is offered only when the message may be edited.
	    return isAllowedToModifyTDE();
	}

	@Override
	public boolean itemCanRemove(int origin, TreeItem[] item) {
	    // Rows cannot be removed from the grid.
	    return false;
	}

	@Override
	public void itemAdd(int origin) {
	    /* Nothing to do here */

	}

	@Override
	public void itemRemove(int origin, TreeItem[] itemToRemove) {
	    /* Nothing to do here */

	}

	@Override
	public void itemSelected(int origin) {
	    /* Nothing to do here */
	}

	@Override
	public void itemMovedUp(int origin, TreeItem itemToMove) {
	    /* Nothing to do here */

	}

	@Override
	public void itemMovedDown(int origin, TreeItem itemToMove) {
	    /* Nothing to do here */

	}

	@Override
	public void itemCellChanged(int origin, TreeItem item, int gridRow, int gridColumn) {
	    boolean resetNeeded = false;
	    // The model row attached to the item in addTranslations.
	    MessageTranslation msgTranslation = (MessageTranslation) item.getData();

	    // When editing is allowed, only a description edit (origin 1, column 1) changes the model
	    // and is validated. The page is still marked dirty for any change.
	    if (isAllowedToModifyTDE()) {
	        switch (origin) {
	        case 1:
	        	switch (gridColumn) {
	            case 1:
	                msgTranslation.setDescription(item.getText(gridColumn));
	                getValidateMessage().validateSecondaryDescription(item.getText(gridColumn));
	                setProblemMarkers(getEditor().getProblems());
	                break;
	        	default:
	        		/* Nothing to be done here. */
	        		break;
	         	}
	        	break;
	        default:
	        	/* Nothing to be done here. */
	        	break;
	        }
	        setPageDirty(true);
	    } else {
	        // Editing is not allowed, so the cell must be reverted.
	        resetNeeded = true;
	    }

	    if (resetNeeded) {
	    	switch (origin) {
	        case 1:
	        	switch (gridColumn) {
	            case 1:
	             // Puts the model's description back into the cell and calls addInLineControl
	             // again for that same cell.
	             item.setText(gridColumn, msgTranslation.getDescription());
	             migTrans.addInLineControl(item, gridRow, gridColumn);
	             break;
	        	default:
	        		/* Nothing to be done here. */
	        		break;
	        	}
	        	break;
	        default:
	        	/* Nothing to be done here. */
	        	break;
	        }
	    }

	}

	@Override
	public void itemEscaped(int origin, TreeItem item, int gridRow, int gridColumn) {
	    /* Nothing to do here */
	}

	@Override
	public void setUpDownControls() {
	    /* Nothing to do here */

	}

	@Override
	public void executePaste(int origin, String clipboardData) {
	    /* Nothing to do here */

	}

	@Override
	public void itemFocusLost(int origin, TreeItem item, int gridRow, int gridColumn) {
	    /* Nothing to do here */
	}

	@Override
	public void itemCellHyperlinkActivated(int origin, TreeItem item, int gridColumn) {
	    /* Nothing to do here */
	}

	@Override
	public void beforeInLineControlAdded(int origin, int gridRow, int gridColumn) {
	    /* Nothing to do here */

	}

	@Override
	public void afterInLineControlAdded(int origin, int gridRow, int gridColumn) {
	    switch (origin) {
	    case 1:
	        switch (gridColumn) {
	        case 1:
	            // For the description cell, input is capped at the MESSAGE_DESCRIPTION domain
	            // length. A verify listener also checks each input against that domain.
	            migTrans.getInLineTextBox().setTextLimit(IFourglStudioDomain.MESSAGE_DESCRIPTION.getLength());
	            final Text text = migTrans.getInLineTextBox();
	            text.addVerifyListener(new VerifyListener() {
                    
                    @Override
                    public void verifyText(VerifyEvent e) {
                        // Setting doit to false makes SWT reject the change, so text that does not
                        // match the domain never enters the inline box.
                        VerifyText vt = new VerifyText();
                        // only allow input matching IFourglStudioDomain.MESSAGE_DESCRIPTION
                        e.doit = vt.matchesDomain(text.getText(), e,
                                IFourglStudioDomain.MESSAGE_DESCRIPTION);
                    }
                });
	            break;
	        default:
	            break;
	        }
	        break;
	    default:
	        break;
	    }

	}

	@Override
	public String getTdeAsString(int origin) {
	    // No string form is given for grid items, so null is returned for every origin.
	    return null;
	}


}
