package com.branerix.ln.studio.apps.ui.multipage.controller;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseComponentsDialog;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.IMovableTreeItemListener;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.RequiredStudioCapabilities;
import com.branerix.ln.studio.common.core.FourglstudioEnums.ComboBoxType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandType;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormCommand;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;
import java.util.List;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Form page of the controller editor that edits the selected form command, grouped into Before
 * Execution, Execution and After Execution sections.
 */
public class ControllerEditorFormCommands extends AbstractComponentFormPage implements IMovableTreeItemListener, IMatchLocator {
	private GridLayout layout;
	/**
	 * This one field is reused for every control, but each create method assigns a new GridData
	 * first, so no two controls share layout data.
	 */
	private GridData gd;
    private Label lblGroupField;
    private Text txtQuestion;
    private Button chkAddEllipses;
    private Button chkShowAsButton;
    private Button chkShowOnMenu;
    private Button chkInitialHidden;
    private Button chkInitialHiddenInToolbar;
    private Button chkSaveData;
    private Button chkRefreshParent;
    private Button chkSuppressDialog;
    private CCombo cmbActivationType;
    private CCombo cmbCommandType;
    private CCombo cmbMultiSessionExec;
    private CCombo cmbStartMode;
    private CCombo cmbSessionKind;
    private CCombo cmbCategory;
    private CCombo cmbAnswer;
    private Button btnBrowseQuestion;
    /**
     * Assumes the edited TDE is a DR_Controller; any other type makes this cast fail when the page
     * is constructed. It runs as a field initializer, so it only happens after the superclass
     * constructor.
     */
    private DR_Controller tdeController = (DR_Controller) super.getTDE();

	private void createSuppressDialogAllowed(final Composite aComposite) {
		// When the repository lacks this capability, chkSuppressDialog is never created and stays
		// null, so any later use must check for null.
		if (FourglStudioCapabilities.Capability.supportsFormCommandSuppressDialog.hasCapability(getProjectProperties().getDevelopmentTimeRepositoryAddress())) {
	    	chkSuppressDialog = super.createCheckBox(aComposite, "Suppression of Dialog Allowed");
	    	// chkAddEllipses must be created before this method runs, or this line throws.
	    	// Suppression can only be toggled while add-ellipses is selected.
	    	chkSuppressDialog.setEnabled(chkAddEllipses.getSelection());
	        chkSuppressDialog.setSelection(getSuppressDialogAllowed());
	        chkSuppressDialog.addSelectionListener(new SelectionAdapter() {
	            @Override
	            public void widgetSelected(SelectionEvent e) {
	                // The same pattern is used by every control here. The model is written only
	                // when editing is allowed; otherwise setFormCommandDetails is called instead
	                // of storing the change.
	                if (isAllowedToModifyTDE()) {
	                    setSuppressDialogAllowed(chkSuppressDialog.getSelection());
	                } else {
	                    setFormCommandDetails();
	                }
	            }
	        });

	        // The check box takes the full three-column row.
	        gd = new GridData();
	        gd.horizontalSpan = 3;
	        chkSuppressDialog.setLayoutData(gd);
		}
	}
	private void createShowAsButton(final Composite aComposite) {
		chkShowAsButton = super.createCheckBox(aComposite, "Show as Button in Dialog or Browse Session");
        chkShowAsButton.setSelection(getShowAsButton());
        chkShowAsButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (isAllowedToModifyTDE()) {
                    setShowAsButton(chkShowAsButton.getSelection());
                } else {
                    setFormCommandDetails();
                }
            }
        });

        // Full-row check box.
        gd = new GridData();
        gd.horizontalSpan = 3;
        chkShowAsButton.setLayoutData(gd);
	}
	private void createShowOnMenu(final Composite aComposite) {
		chkShowOnMenu = super.createCheckBox(aComposite, "Show in Menu bar of Details window");
        chkShowOnMenu.setSelection(getShowOnMenu());
        chkShowOnMenu.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (isAllowedToModifyTDE()) {
                    setShowOnMenu(chkShowOnMenu.getSelection());
                } else {
                    setFormCommandDetails();
                }
            }
        });

        // Full-row check box.
        gd = new GridData();
        gd.horizontalSpan = 3;
        chkShowOnMenu.setLayoutData(gd);
	}
	private void createInitialHidden(final Composite aComposite) {
		chkInitialHidden = super.createCheckBox(aComposite, "Initially hidden");
        chkInitialHidden.setSelection(getInitialHidden());
        chkInitialHidden.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (isAllowedToModifyTDE()) {
                    setInitialHidden(chkInitialHidden.getSelection());
                } else {
                    setFormCommandDetails();
                }
            }
        });
        // Full-row check box.
        gd = new GridData();
        gd.horizontalSpan = 3;
        chkInitialHidden.setLayoutData(gd);
	}
	private void createInitialHiddenInToolbar(final Composite aComposite) {
		chkInitialHiddenInToolbar = super.createCheckBox(aComposite, "Initially hidden when added to Toolbar");
        chkInitialHiddenInToolbar.setSelection(getInitialHiddenInToolbar());
        chkInitialHiddenInToolbar.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (isAllowedToModifyTDE()) {
                    setInitialHiddenInToolbar(chkInitialHiddenInToolbar.getSelection());
                } else {
                    setFormCommandDetails();
                }
            }

        });
        // Full-row check box.
        gd = new GridData();
        gd.horizontalSpan = 3;
        chkInitialHiddenInToolbar.setLayoutData(gd);
	}
	/**
	 * The section fills the available space in both directions.
	 */
	private void createBeforeExecutionSection(final Composite aComposite) {
		Section section = toolkit.createSection(aComposite, Section.TITLE_BAR | Section.EXPANDED);
        gd = new GridData(GridData.FILL, GridData.FILL, true, true);
        section.setLayoutData(gd);
        section.setText("Before Execution");
        section.setClient(getBeforeExecutionSection(section));
	}

	/** This method initializes the Before Execution section
	 *
	 */
	private Composite getBeforeExecutionSection(final Section section) {
		final Composite sectionClient = toolkit.createComposite(section);
        layout = new GridLayout();
        // Each row uses three columns: label plus a control spanning two, label plus text plus
        // Browse button, or a check box spanning all three.
        layout.numColumns = 3;
        sectionClient.setLayout(layout);

        createQuestion(sectionClient);
        createAnswer(sectionClient);
        createMultiExecute(sectionClient);
        createSaveData(sectionClient);

        section.setClient(sectionClient);
		toolkit.paintBordersFor(sectionClient);
		return sectionClient;
	}

	private void createExecutionSection(final Composite aComposite) {
		Section section = toolkit.createSection(aComposite, Section.TITLE_BAR | Section.EXPANDED);
        gd = new GridData(GridData.FILL, GridData.FILL, true, true);
        section.setLayoutData(gd);
        section.setText("Execution");
        section.setClient(getExecutionSection(section));
	}

	/** This method initializes the Execution section
	 *
	 */
	private Composite getExecutionSection(final Section section) {
		final Composite sectionClient = toolkit.createComposite(section);
        layout = new GridLayout();
        layout.numColumns = 3;
        sectionClient.setLayout(layout);

        createStartMode(sectionClient);
        createKindOfSession(sectionClient);

        section.setClient(sectionClient);
		toolkit.paintBordersFor(sectionClient);
		return sectionClient;
	}

	private void createAfterExecutionSection(final Composite aComposite) {
		Section section = toolkit.createSection(aComposite, Section.TITLE_BAR | Section.EXPANDED);
        gd = new GridData(GridData.FILL, GridData.FILL, true, true);
        section.setLayoutData(gd);
        section.setText("After Execution");
        section.setClient(getAfterExecutionSection(section));
	}

	/** This method initializes the After Execution section
	 *
	 */
	private Composite getAfterExecutionSection(final Section section) {
		final Composite sectionClient = toolkit.createComposite(section);
        layout = new GridLayout();
        layout.numColumns = 3;
        sectionClient.setLayout(layout);

        createRefreshParent(sectionClient);

        section.setClient(sectionClient);
		toolkit.paintBordersFor(sectionClient);
		return sectionClient;
	}
	private void createQuestion(final Composite aComposite) {
		txtQuestion = super.createTextBox(aComposite, "Question:", IFourglStudioDomain.QUESTION_CODE);

		// Question row: label, text field, Browse button.
		gd = new GridData(SWT.NONE, SWT.CENTER, false, false);
		gd.widthHint = 100;
		txtQuestion.setLayoutData(gd);
        txtQuestion.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
            	// A non-empty question that differs from the stored one, ignoring case, reloads
            	// the answer list and revalidates. An empty question clears the answers and drops
            	// the question problems. The text is written back to the model in every case.
            	if (txtQuestion.getText() != null && !txtQuestion.getText().isEmpty() && !txtQuestion.getText().equalsIgnoreCase(getQuestion())) {
            		// The list is cleared before reading so that answers of the previous question
            		// are not kept.
            		cmbAnswer.removeAll();
            		readQuestionAnswerDomain();
            		// The first answer becomes the default. When the domain gives no answers, the
            		// combo is left empty.
            		if(cmbAnswer.getItemCount() > 0) {
            			cmbAnswer.setText(cmbAnswer.getItem(0));
            		}
        			// Validation runs before the markers are refreshed so the markers show the
        			// result for the new question.
        			getValidateController().validateQuestion(txtQuestion.getText());
        			setProblemMarkers(getEditor().getProblems());

            	} else if (txtQuestion.getText() == null || txtQuestion.getText().trim().equalsIgnoreCase("")) {
            		txtQuestion.setText("");
            		cmbAnswer.removeAll();
        			getValidateController().removeProblems(ProblemOrigin.QuestionName);
        			setProblemMarkers(getEditor().getProblems());
            	}
            	setQuestion(txtQuestion.getText());
            }
        });
        gd = new GridData(GridData.FILL, SWT.CENTER, true, false);
		txtQuestion.setLayoutData(gd);

		btnBrowseQuestion = toolkit.createButton(aComposite, "Browse...", SWT.PUSH);
		btnBrowseQuestion.addSelectionListener(getBrowseQuestionListener());
	}
	private SelectionListener getBrowseQuestionListener() {
		SelectionListener sl = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Unlike the other handlers, a denied edit just ignores the click, since nothing
				// in the model or the controls has changed yet.
				if(isAllowedToModifyTDE()) {
					openBrowseQuestionsDialog();
				}
			}
		};
		return sl;
	}
	private void openBrowseQuestionsDialog() {
		//open the dialog
		BrowseComponentsDialog brwQuestionsDialog = new BrowseComponentsDialog(getProject(), FourglStudioFileExtensions.ComponentFileType.Question.getItemType());
	    // The ERP package is the first two characters of the TDE name, so "tdabc0101" gives "td".
	    // A name shorter than two characters throws here.
	    String strPackage = getTDE().getName().substring(0, 2);
	    brwQuestionsDialog.setErpPackage(strPackage);
	    brwQuestionsDialog.setSearchPattern(txtQuestion.getText());
		if (brwQuestionsDialog.open() == Window.OK) {
			// A null result leaves the question unchanged. Only the first returned item is used,
			// so a non-null list must hold at least one item.
			List<?> selectedItem = brwQuestionsDialog.getReturnObject();
			if (selectedItem != null) {
				txtQuestion.setText(selectedItem.get(0).toString());
				setQuestion(txtQuestion.getText());
				cmbAnswer.removeAll();
				readQuestionAnswerDomain();
				if(cmbAnswer.getItemCount() > 0) {
					cmbAnswer.setText(cmbAnswer.getItem(0));
				}
    			getValidateController().validateQuestion(txtQuestion.getText());
    			setProblemMarkers(getEditor().getProblems());
    			// The dialog path marks the page dirty here.
    			setPageDirty(true);
			}
		}
	}
	private void createAnswer(final Composite aComposite) {
		cmbAnswer = super.createComboBox(aComposite, "Answer:", ComboBoxType.Dummy, SWT.READ_ONLY);
        cmbAnswer.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Reselecting the current value, compared ignoring case, writes nothing.
                // getQuestionAnswer must not return null.
                if(!getQuestionAnswer().equalsIgnoreCase(cmbAnswer.getText())) {
                	if(isAllowedToModifyTDE()) {
                     	setQuestionAnswer(cmbAnswer.getText());
                	} else {
                  		setFormCommandDetails();
                	}
                }
            }
        });

		// Label in the first column, combo across the other two.
		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 2;
		cmbAnswer.setLayoutData(gd);
	}

	private void createMultiExecute(final Composite aComposite) {
		cmbMultiSessionExec = super.createComboBox(aComposite, "Multi select execute:", ComboBoxType.FormCommandExecute, SWT.READ_ONLY);
        cmbMultiSessionExec.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Same rule as the answer combo: only a real change, ignoring case, is written.
                if(!getMultiExecution().equalsIgnoreCase(cmbMultiSessionExec.getText())) {
                	if(isAllowedToModifyTDE()) {
                		setMultiExecution(cmbMultiSessionExec.getText());
                	} else {
                		setFormCommandDetails();
                	}
                }
            }
        });

		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 2;
		cmbMultiSessionExec.setLayoutData(gd);
	}

	private void createSaveData(final Composite aComposite) {
		chkSaveData = super.createCheckBox(aComposite, "Save data");
		chkSaveData.setSelection(getSaveData());
		chkSaveData.addSelectionListener(new SelectionAdapter() {
            @Override
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					setSaveData(chkSaveData.getSelection());
				} else {
					setFormCommandDetails();
				}
			}
		});

		// Full-row check box.
		gd = new GridData();
		gd.horizontalSpan = 3;
		chkSaveData.setLayoutData(gd);
	}

	private void createStartMode(final Composite aComposite) {
		cmbStartMode = super.createComboBox(aComposite, "Start mode Session:", ComboBoxType.FormCommandStartMode, SWT.READ_ONLY);
        cmbStartMode.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Same rule: only a real change, ignoring case, is written.
                if(!getStartMode().equalsIgnoreCase(cmbStartMode.getText())) {
                	if(isAllowedToModifyTDE()) {
                		setStartMode(cmbStartMode.getText());
                	} else {
                		setFormCommandDetails();
                	}
                }
            }
        });

		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 2;
		cmbStartMode.setLayoutData(gd);
	}

	private void createKindOfSession(final Composite aComposite) {
        cmbSessionKind = super.createComboBox(aComposite, "Kind of Session:", ComboBoxType.KindOfSession, SWT.READ_ONLY);
        cmbSessionKind.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Same rule: only a real change, ignoring case, is written.
                if(!getSessionKind().equalsIgnoreCase(cmbSessionKind.getText())) {
                	if(isAllowedToModifyTDE()) {
                		setSessionKind(cmbSessionKind.getText());
                	} else {
                		setFormCommandDetails();
                	}
                }
            }
        });

		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 2;
		cmbSessionKind.setLayoutData(gd);
	}

	private void createCategory(final Composite aComposite) {
		// Without this capability cmbCategory stays null and the Category row is not added to the
		// layout.
		if (RequiredStudioCapabilities.RequiredCapability.requiredFormCommandCategory.hasCapability(getProjectProperties().getDevelopmentTimeRepositoryAddress())) {
	        cmbCategory = super.createComboBox(aComposite, "Category:", ComboBoxType.FormCommandCategory, SWT.READ_ONLY);
	        cmbCategory.addSelectionListener(new SelectionAdapter() {
	            @Override
	            public void widgetSelected(SelectionEvent e) {
	                if(!getFormCommandCategory().equalsIgnoreCase(cmbCategory.getText())) {
	                	if (isAllowedToModifyTDE()) {
	                		// On a category change, the default command fields, category controls
	                		// and category fields are all updated before the new category is
	                		// stored, and the default ellipses are applied after it. Validation
	                		// then covers every form command of the controller, not only the
	                		// selected one.
	                		updateDefaultCommandFields();
	                        setCategoryFieldControls();
		                    updateCategoryFields();
	                        setFormCommandCategory(cmbCategory.getText());
	                        setDefaultEllipses();
	                		getValidateController().validateFormCommands(tdeController.getFormCommands());
	            			setProblemMarkers(getEditor().getProblems());
	                	} else {
	                		setFormCommandDetails();
	                	}
	                }
	            }
	        });
			gd = new GridData(SWT.FILL, SWT.FILL, true, false);
			gd.horizontalSpan = 2;
			cmbCategory.setLayoutData(gd);
		}
	}


	private void createRefreshParent(final Composite aComposite) {
		chkRefreshParent = super.createCheckBox(aComposite, "Refresh Parent");
		chkRefreshParent.setSelection(getRefreshParent());
		chkRefreshParent.addSelectionListener(new SelectionAdapter() {
            @Override
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					setRefreshParent(chkRefreshParent.getSelection());
				} else {
					setFormCommandDetails();
				}
			}
		});

		// Full-row check box.
		gd = new GridData();
		gd.horizontalSpan = 3;
		chkRefreshParent.setLayoutData(gd);
	}

	private String getActivationType(){
		// With no form command selected this returns an empty string rather than failing.
		return getSelectedFormCommand() == null ? "" : tdeController.getFormCommandActivationText(getSelectedFormCommand().activationType);
	}

	private void setActivationType(String activationType){
		// Needs a selected form command; with none selected, cfc is null and this throws.
		FormCommand cfc = getSelectedFormCommand();
		// The combo text is stored as the controller's activation index, not as text.
		cfc.activationType = tdeController.getFormCommandActivationIndex(activationType);
	}

	private String getActivationNameLabel(){
		// An empty activation type gives an empty label. Otherwise a colon is appended, so the
		// text "X" becomes "X:".
		return (!cmbActivationType.getText().equalsIgnoreCase("")) ? (cmbActivationType.getText() + ":") : "";
	}

	private String getGroupFieldLabel(){
		// For Field or Group commands the label is the combo text plus " Number:". For any other
		// type the current label text is kept, or the Group name plus " Number:" is used when the
		// label does not exist yet.
		return (!cmbCommandType.getText().equalsIgnoreCase(FormCommandType.Field.getItemName()) && !cmbCommandType.getText().equalsIgnoreCase(FormCommandType.Group.getItemName())) ? 
				((lblGroupField != null) ? lblGroupField.getText() : FormCommandType.Group.getItemName() +" Number:") : (cmbCommandType.getText() +" Number:");
	}

	private String getActivationName() {
		// Returns an empty string with no selection; otherwise returns the stored name as is.
		return getSelectedFormCommand() == null ? "" : getSelectedFormCommand().activationName;
	}

}
