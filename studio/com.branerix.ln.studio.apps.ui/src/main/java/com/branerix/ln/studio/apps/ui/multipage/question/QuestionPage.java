/*
 * Edits a question component in a multi-page form editor. It builds a general section with the
 * name, primary-language description, domain, default answer, severity and help flag. It adds a
 * translation section when the project has secondary languages, and a localization section when
 * the development repository supports it. Widget listeners write user edits into the shared
 * DR_Question, run the matching ValidateQuestion check, and redraw the section error texts from
 * the editor's problem list. initPage copies the model back into whichever widgets exist, so it
 * must run after the sections are built. The domain field drives the default-answer combo, which
 * shows enumeration descriptions while the model stores enumeration names.
 */
package com.branerix.ln.studio.apps.ui.multipage.question;

import com.branerix.ln.studio.apps.core.validation.GetComponentData;
import com.branerix.ln.studio.apps.core.validation.ValidateQuestion;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseDomainsDialog;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener;
import com.branerix.ln.studio.apps.ui.multipage.LocalizationSection;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemGrid;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.model.tde.TDEStorage;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Question;
import com.branerix.ln.studio.common.core.model.tde.concrete.Enumeration;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.model.tde.concrete.QuestionTranslation;
import com.branerix.ln.studio.common.core.ps.ERPLanguage;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.TDEEditorInput;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.window.Window;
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
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;

public class QuestionPage extends AbstractComponentFormPage implements
		IMovableGridItemListener {

	/**
	 * Shows the descriptions of the current domain's enumerations, while tdeQuestion stores the
	 * matching enumeration name; code maps between the two by comparing descriptions and names.
	 */
	private CCombo cmbDefaultAnswer;
	private CCombo cmbSeverity;
	private CCombo cmbTargetLanguage;
	private Button btnCopy;
	private Button btnBrowseDomain;
	private Button btnHasHelp;
	private FormText txtName;
	private FormText txtDomainDesc;
	private Text txtDescription;
	private Text txtDomain;
	/**
	 * Created eagerly, but it only gets a tree once createTranslationsGrid runs, which happens
	 * only when secondary languages exist.
	 */
	private MovableItemGrid migTrans = new MovableItemGrid(true);
	/**
	 * Stays null unless the translation section was built; initPage checks it before calling
	 * addTranslations.
	 */
	private Tree treeTranslations;
	/**
	 * Filled in init and iterated by the target-language combo and by addTranslations, so init
	 * must run before the sections are created.
	 */
	private ArrayList<ERPLanguage> secondaryLanguages;
	/**
	 * Descriptions offered in the target-language combo; initPage rebuilds the list from all
	 * secondary languages and addTranslations then removes those that already have a translation
	 * row.
	 */
	private ArrayList<String> secondaryLanguageDescs = new ArrayList<String>();
	private ERPLanguage primaryLanguage;
	/**
	 * Set by a target-language selection and read by the Copy button, which stays disabled until
	 * such a selection has been made.
	 */
	private ERPLanguage selectedSecondaryLanguage;
	private LocalizationSection localizationSection;
	/**
	 * The model every listener writes into; taken from getTDE in the constructor, so it is shared
	 * with the editor rather than loaded here.
	 */
	private DR_Question tdeQuestion;
	/**
	 * Starts as an empty domain and is replaced by readQuestionDomainProperties; it becomes null
	 * when reading through the TDE storage throws, so users check it before reading enumerations.
	 */
	private DR_Domain tdeDomain = new DR_Domain();
	/**
	 * Error text area above the general fields; setProblemMarkers clears and refills it.
	 */
	private FormText generalSectionMessage;
	/**
	 * Exists only when the translation section was built, which is why every write to it is
	 * guarded by the secondary-language check.
	 */
	private FormText translationSectionMessage;
	private Hyperlink domainHyperLink;

	/**
	 * Prefix only; createDescriptionEntry appends the primary language description and a colon.
	 */
	private static final String LBL_DESC = "Description in ";
	private static final String LBL_NAME = "Question:";
	private static final String LBL_TYPE = "Question Type:";
	private static final String LBL_DOMAIN = "Domain:";
	private static final String LBL_DEFAULT_ANSWER = "Default Answer:";
	private static final String LBL_HELP = "Help Text";
	private static final String LBL_BROWSE = "Browse...";
	private static final String TITLE = "Question";
	private static final String TITLE_GENERAL = "General Information";
	private static final String TITLE_TRANSLATION = "Translation";
	private static final String FIELD_TARGET_LANG = "Target Software Language:";
	private static final String FIELD_LANG = "Software Language";
	private static final String FIELD_LANG_DESC = "Description";

	/**
	 * Constructor
	 * 
	 * @param editor
	 * @param id
	 * @param title
	 */
	public QuestionPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
		// The cast requires the editor's TDE to be a DR_Question; any other type throws
		// ClassCastException when the page is constructed.
		this.tdeQuestion = (DR_Question) this.getTDE();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.EditorPart#init(org.eclipse.ui.IEditorSite,
	 * org.eclipse.ui.IEditorInput)
	 */
	public void init(IEditorSite site, IEditorInput input) {
		super.init(site, input);
		this.primaryLanguage = getProjectProperties().getPrimaryLanguage();
		// The cast requires the project to return an ArrayList; another List implementation throws
		// ClassCastException here.
		secondaryLanguages = (ArrayList<ERPLanguage>) getProjectProperties().getSecondaryLanguages();
	} // init

	@Override
	protected void addParts(Composite aComposite, IManagedForm managedForm) {
		this.form = managedForm.getForm();
		// The section builders below use toolkit, so form and toolkit must be taken from the
		// managed form first.
		this.toolkit = managedForm.getToolkit();
		
		form.setText(TITLE);

		createQuestionPageSection(form.getBody());
		// The translation section is built only for a non-empty secondary-language list, so its
		// widgets stay null otherwise.
		if ((getProjectProperties().getSecondaryLanguages() != null)
				&& (getProjectProperties().getSecondaryLanguages().size() > 0)) {
			createQuestionTranslationPageSection(form.getBody());
		}
		if (FourglStudioCapabilities.Capability.supportsLocalizationDevelopment.hasCapability(getProjectProperties()
				.getDevelopmentTimeRepositoryAddress())) {
			createLocalizationSection(form.getBody());
		}

		// initPage fills widgets from the model, so it runs only after every section exists; the
		// markers then reflect the problems the editor already holds.
		initPage();
		setProblemMarkers(getEditor().getProblems());
	}

	/**
	 * Set problem markers
	 * 
	 * @param problems
	 *            List<Problem>: List of problems
	 */
	private void setProblemMarkers(List<Problem> problems) {
		// Both message areas are cleared first, so a problem that has disappeared from the list no
		// longer shows after this call.
		super.setErrorMessage(this.generalSectionMessage, null);
		if ((getProjectProperties().getSecondaryLanguages() != null)
				&& (getProjectProperties().getSecondaryLanguages().size() > 0)) {
			super.setErrorMessage(this.translationSectionMessage, null);
		}

		for (Problem problem : problems) {
			String problemText = problem.getProblemText();

			// Name, description, domain and default-answer problems go to the general section,
			// secondary-description problems to the translation section, and every other origin is
			// ignored; several problems for one section are passed to it in list order.
			switch (problem.getProblemOrigin()) {
				case QuestionName:
					super.setErrorMessage(this.generalSectionMessage,
							problemText);
					break;
				case QuestionDescription:
					super.setErrorMessage(this.generalSectionMessage,
							problemText);
					break;
				case QuestionDomain:
					super.setErrorMessage(this.generalSectionMessage,
							problemText);
					break;
				case QuestionDefaultAnswer:
					super.setErrorMessage(this.generalSectionMessage,
							problemText);
					break;
				case QuestionSecondaryDescription:
					// Same guard as above, because translationSectionMessage was never created
					// without secondary languages.
					if ((getProjectProperties().getSecondaryLanguages() != null)
							&& (getProjectProperties()
									.getSecondaryLanguages().size() > 0)) {
						super.setErrorMessage(this.translationSectionMessage,
								problemText);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Create localization section
	 */
	private void createLocalizationSection(Composite aComposite) {
		localizationSection = new LocalizationSection(aComposite, this);
	}

	private ValidateQuestion getValidateQuestion() {
		// The editor's validation factory must be a ValidateQuestion; each validate call records
		// problems that getEditor().getProblems() then returns.
		return (ValidateQuestion) getEditor().getTdeValidationFactory();
	}

	public void fileChanged() {
		// Reloads every widget from the model after the underlying file has changed.
		initPage();
	}

	/**
	 * Initialise page
	 */
	private void initPage() {
		// The refill is bracketed by calls that switch the modify listeners off and back on around
		// the setText calls below.
		setEnabledModifyListeners(false);

		if (this.txtName != null) {
			this.txtName.setText(this.tdeQuestion.getQuestionName(), false,
					false);
		}

		if (this.txtDescription != null) {
			this.txtDescription.setText(this.tdeQuestion
					.getQuestionDescription());
		}

		if (this.txtDomain != null) {
			this.txtDomain.setText(this.tdeQuestion.getQuestionDomain());
		}

		if (this.cmbDefaultAnswer != null) {
			// The default-answer refill runs in order: clear the combo, reload the domain, show
			// its description, add its enumeration descriptions, then select the one whose name
			// matches the stored answer.
			this.cmbDefaultAnswer.removeAll();
			readQuestionDomainProperties();
			String domainDesc = "";
			domainDesc = setDomainDesc();
			// setDomainDesc returns an empty string rather than null, so this branch always sets
			// the text.
			if (domainDesc != null) {
				this.txtDomainDesc.setText(domainDesc, false, false);
			}
			setComboBoxValues();

			if ((tdeDomain != null) && (tdeDomain.Enumeration != null)) {
				List<Enumeration> enums = tdeDomain.Enumeration;

				for (Enumeration elEnum : enums) {
					// No break, so if two enumerations share the stored name the last one's
					// description is shown; with no match the cleared combo keeps no text.
					if (elEnum.name.equals(this.tdeQuestion
							.getQuestionDefaultAnswer())) {
						this.cmbDefaultAnswer.setText(elEnum.description);
					}
				}
			}
		}

		if (this.cmbSeverity != null) {
			this.cmbSeverity.setText(this.tdeQuestion.getQuestionSeverity());
		}

		if (this.btnHasHelp != null) {
			this.btnHasHelp.setSelection(this.tdeQuestion.getQuestionHasHelp());
		}

		if (this.cmbTargetLanguage != null) {
			// The language list is rebuilt on each refill so that languages translated since the
			// last refresh drop out of the combo.
			if ((getProjectProperties().getSecondaryLanguages() != null)
					&& (getProjectProperties().getSecondaryLanguages().size() > 0)) {
				secondaryLanguageDescs.clear();
				for (Iterator<ERPLanguage> iter = secondaryLanguages.iterator(); iter
						.hasNext();) {
					ERPLanguage language = iter.next();
					secondaryLanguageDescs.add(language
							.getLanguageDescription());
				}

				if (this.treeTranslations != null) {
					// Must run before setItems, because it removes languages that already have
					// translations; with German and French as secondary languages and a German row
					// present, the combo offers only French.
					addTranslations();
				}
				String[] items = new String[0];
				items = secondaryLanguageDescs.toArray(items);
				this.cmbTargetLanguage.setItems(items);
			}
		}
		if (this.localizationSection != null) {
			this.localizationSection.addlocalizationsToList();
		}

		setEnabledModifyListeners(true);
	}

	/**
	 * Create Section
	 */
	private void createQuestionPageSection(Composite aComposite) {
		Section section = toolkit.createSection(aComposite,
				Section.TITLE_BAR);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 2;
		section.setLayoutData(gd);
		section.setText(TITLE_GENERAL);

		section.setClient(getQuestionPageSection(section));
	}

	/**
	 * Create Section
	 */
	private void createQuestionTranslationPageSection(Composite aComposite) {
		Section section = toolkit.createSection(aComposite,
				Section.TITLE_BAR);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 2;
		section.setLayoutData(gd);
		section.setText(TITLE_TRANSLATION);

		section.setClient(getQuestionTranslationPageSection(section));
	}

	/**
	 * Create Section
	 */
	private Composite getQuestionPageSection(Section section) {
		// The outer one-column composite stacks the error text above a four-column grid that holds
		// the entry fields.
		Composite sectionAll = toolkit.createComposite(section);
		GridLayout layout0 = new GridLayout();
		layout0.numColumns = 1;
		sectionAll.setLayout(layout0);
		GridData gd0 = new GridData(SWT.FILL, SWT.TOP, true, false);
		sectionAll.setLayoutData(gd0);
		this.generalSectionMessage = super.createFormText(sectionAll);

		Composite sectionClient = toolkit.createComposite(sectionAll);
		GridLayout layout1 = new GridLayout();
		layout1.numColumns = 4;
		sectionClient.setLayout(layout1);
		GridData gd1 = new GridData(SWT.FILL, SWT.FILL, true, false);
		sectionClient.setLayoutData(gd1);

		// Call order fixes grid position: every entry fills all four columns of its row, for
		// example the domain row is hyperlink, text, Browse button and domain description.
		createNameEntry(sectionClient);

		createDescriptionEntry(sectionClient);

		createDomainEntry(sectionClient);

		createDefaultAnswerEntry(sectionClient);

		createSeverityEntry(sectionClient);

		createHasHelpEntry(sectionClient);

		toolkit.paintBordersFor(sectionClient);

		return sectionAll;
	}

	/**
	 * Create Section
	 */
	private Composite getQuestionTranslationPageSection(Section section) {
		Composite sectionAll = toolkit.createComposite(section);
		GridLayout layout0 = new GridLayout();
		layout0.numColumns = 1;
		sectionAll.setLayout(layout0);
		GridData gd0 = new GridData(SWT.FILL, SWT.TOP, true, false);
		sectionAll.setLayoutData(gd0);
		this.translationSectionMessage = super.createFormText(sectionAll);

		// Three columns: target-language label and combo plus the Copy button on one row, with the
		// translations grid spanning all three below.
		Composite sectionClient = toolkit.createComposite(sectionAll);
		GridLayout layout1 = new GridLayout();
		layout1.numColumns = 3;
		layout1.makeColumnsEqualWidth = false;
		sectionClient.setLayout(layout1);
		GridData gd1 = new GridData(SWT.FILL, SWT.FILL, true, false);
		sectionClient.setLayoutData(gd1);

		createTargetLanguageField(sectionClient);
		
		createCopyButton(sectionClient);

		createTranslationsGrid(sectionClient);

		section.setClient(sectionAll);

		toolkit.paintBordersFor(sectionAll);
		return sectionAll;
	}

	/**
	 * Create Name Entry
	 * 
	 * @param aComposite
	 */
	private void createNameEntry(Composite aComposite) {
		super.createLabel(aComposite, LBL_NAME);

		// FormText rather than a text box, so the question name is shown but cannot be edited on
		// this page.
		this.txtName = super.createFormText(aComposite,
				this.tdeQuestion.getQuestionName());
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 3;
		gd.horizontalIndent = 6;
		this.txtName.setLayoutData(gd);
	}

	/**
	 * Create Description Entry
	 * 
	 * @param aComposite
	 */
	private void createDescriptionEntry(Composite aComposite) {
		// The label names the primary language, because this field holds the primary description
		// while translations live in the grid.
		this.txtDescription = super.createTextBox(aComposite, LBL_DESC + this.primaryLanguage.getLanguageDescription() + ":",
				IFourglStudioDomain.QUESTION_DESCRIPTION);
		this.txtDescription.setEditable(true);

		// Fires on each keystroke: the text goes into the model and into the primary-language
		// translation row, then it is validated and the markers redrawn.
		this.txtDescription.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(final ModifyEvent e) {
				tdeQuestion.setQuestionDescription(txtDescription.getText());

				updatePrimaryDescription(txtDescription.getText());

				getValidateQuestion().validateDescription(
						txtDescription.getText());
				setProblemMarkers(getEditor().getProblems());
			}
		});

		// Repeats the modify handling when focus leaves the field.
		this.txtDescription.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				tdeQuestion.setQuestionDescription(txtDescription.getText());

				updatePrimaryDescription(txtDescription.getText());

				getValidateQuestion().validateDescription(
						txtDescription.getText());
				setProblemMarkers(getEditor().getProblems());
			}
		});

		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 3;
		this.txtDescription.setLayoutData(gd);
	}

	/**
	 * Update the primary description in the question translation table
	 * 
	 * @param aDescription
	 */
	private void updatePrimaryDescription(String aDescription) {
		// Changes only the first row whose language code equals the primary language code; with no
		// such row, or no translation list, nothing changes.
		List<QuestionTranslation> tdeTrans = tdeQuestion
				.getQuestionTranslation();

		if (tdeTrans != null) {
			for (Iterator<QuestionTranslation> transIterator = tdeTrans.listIterator(); transIterator
					.hasNext();) {
				QuestionTranslation row = transIterator.next();

				// Only update the primary language row
				if (primaryLanguage.getLanguageCode().equals(
						row.getLanguage())) {
					row.setDescription(aDescription);
					return;
				}
			}
		}
	}

	/**
	 * Create Severity Entry
	 * 
	 * @param aComposite
	 */
	private void createSeverityEntry(Composite aComposite) {
		// The severity combo carries the LBL_TYPE label; its selection is written as the question
		// severity.
		this.cmbSeverity = super.createComboBox(aComposite, LBL_TYPE,
				FourglstudioEnums.ComboBoxType.QuestionSeverity, 0x00000008);

		this.cmbSeverity.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// When the TDE may not be modified, initPage puts the stored severity back into
				// the combo instead of keeping the user's choice.
				if (isAllowedToModifyTDE()) {
					tdeQuestion.setQuestionSeverity(cmbSeverity.getText());
				} else {
					initPage();
				}
			}
		});

		GridData gd = new GridData(SWT.LEFT, SWT.CENTER, true, false);
		gd.horizontalSpan = 3;
		cmbSeverity.setLayoutData(gd);
	}

	/**
	 * Create Domain Entry Field
	 * 
	 * @param aComposite
	 */
	private void createDomainEntry(Composite aComposite) {
		domainHyperLink = this.toolkit.createHyperlink(aComposite, LBL_DOMAIN,
				SWT.BEGINNING);
		domainHyperLink.addHyperlinkListener(new HyperlinkAdapter() {
			public void linkActivated(final HyperlinkEvent e) {
				// The domain editor opens only for a non-empty domain with no recorded domain
				// problems and an input backed by storage; a CoreException while opening leaves
				// the page unchanged and shows nothing.
				if (tdeQuestion.getQuestionDomain() != null
						&& !tdeQuestion.getQuestionDomain().equals("")) {

					if (getValidateQuestion().getProblems(
							ProblemOrigin.QuestionDomain).size() == 0) {
						if (getEditorInput() instanceof IStorageEditorInput) {
	
							try {
								IStorage storage = ((IStorageEditorInput) getEditorInput())
										.getStorage();
								LNStudioCommonUIPlugin
										.getDefault()
										.openComponentEditor(
												storage,
												tdeQuestion.getQuestionDomain(),
												FourglStudioFileExtensions.ComponentFileType.Domain,
												getProject(), false);
							} catch (CoreException consumed) {
							}
						}
					}
				}
			}
		});

		this.txtDomain = createTextBox(aComposite, null,
				IFourglStudioDomain.QUESTION_DOMAIN_CODE);
		this.txtDomain.setEditable(true);

		this.txtDomain.addFocusListener(new FocusAdapter() {
			// Holds the text seen when focus arrived, so focusLost can skip all work when the
			// domain text is unchanged.
			String oldQuestionDomain = null;

			public void focusGained(FocusEvent e) {
				oldQuestionDomain = txtDomain.getText();
			}

			public void focusLost(FocusEvent e) {

				if (!oldQuestionDomain.equals(txtDomain.getText())) {
					getValidateQuestion().validateDomain(txtDomain.getText());
					setProblemMarkers(getEditor().getProblems());

					// The domain is stored in the model only when there are no domain problems.
					// Otherwise the field shows the new text while tdeQuestion keeps the old domain.
					if (getValidateQuestion().getProblems(
							ProblemOrigin.QuestionDomain).size() == 0) {
						tdeQuestion.setQuestionDomain(txtDomain.getText());
						// Reloads the domain and resets the default answer to its first
						// enumeration; this requires the domain to be readable and to have at
						// least one enumeration, else get(0) or the null tdeDomain throws.
						cmbDefaultAnswer.removeAll();
						readQuestionDomainProperties();
						String domainDesc = "";
						domainDesc = setDomainDesc();
						txtDomainDesc.setText(domainDesc, false, false);
						setComboBoxValues();
						cmbDefaultAnswer.select(0);
						tdeQuestion
								.setQuestionDefaultAnswer(tdeDomain
										.getEnumeration().get(0).getName());
						getValidateQuestion().validateDefaultAnswer(
								cmbDefaultAnswer.getText());
						setProblemMarkers(getEditor().getProblems());
						// Re-lays out the parent so the combo fits its new list of descriptions.
						cmbDefaultAnswer.getParent().pack();
					}
				}
			}
		});
		GridData gd = new GridData(SWT.FILL, SWT.CENTER, false, false);
		this.txtDomain.setLayoutData(gd);

		this.btnBrowseDomain = this.toolkit.createButton(aComposite,
				LBL_BROWSE, SWT.PUSH);

		this.btnBrowseDomain.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					String oldQuestionDomain = null;
					oldQuestionDomain = txtDomain.getText();
					BrowseDomainsDialog brwBrowseDomainsDialog = new BrowseDomainsDialog(
							getProject());
					// The dialog is limited to the first two characters of the TDE name as
					// package; a name such as "tdq001" gives "td", and a name shorter than two
					// characters throws StringIndexOutOfBoundsException.
					String strPackage = getTDE().getName().substring(0, 2);
					String[] allowedDataTypeList = new String[] { "7" };
					brwBrowseDomainsDialog.setErpPackage(strPackage);
					brwBrowseDomainsDialog.setSearchPattern(txtDomain.getText());
					brwBrowseDomainsDialog
							.setAllowedDataTypeList(allowedDataTypeList);
					if (brwBrowseDomainsDialog.open() == Window.OK) {
						List<String> selectedItem = brwBrowseDomainsDialog
								.getReturnObject();
						// Only the first returned item is used, and choosing the domain already in
						// the field changes nothing.
						if (selectedItem != null
								&& !oldQuestionDomain.equals(selectedItem.get(0)
										.toString())) {
							txtDomain.setText(selectedItem.get(0).toString());

							// Unlike the focus-lost path, the model domain is set before
							// validation, so a browsed domain is stored even if it then reports
							// problems; the answer reset runs only without problems.
							tdeQuestion.setQuestionDomain(txtDomain.getText());
							cmbDefaultAnswer.removeAll();
							getValidateQuestion().validateDomain(
									txtDomain.getText());
							setProblemMarkers(getEditor().getProblems());
							if (getValidateQuestion().getProblems(
									ProblemOrigin.QuestionDomain).size() == 0) {
								readQuestionDomainProperties();
								String domainDesc = "";
								domainDesc = setDomainDesc();
								txtDomainDesc.setText(domainDesc, false, false);
								setComboBoxValues();
								cmbDefaultAnswer.select(0);
								tdeQuestion
										.setQuestionDefaultAnswer(tdeDomain
												.getEnumeration().get(0).getName());
								getValidateQuestion().validateDefaultAnswer(
										cmbDefaultAnswer.getText());
								setProblemMarkers(getEditor().getProblems());
								setPageDirty(true);
								cmbDefaultAnswer.getParent().pack();
							}
						}
					}
				}
			}
		});

		// Fills the fourth column of the domain row with the domain's description.
		this.txtDomainDesc = super.createFormText(aComposite, "");
		GridData gd1 = new GridData(SWT.FILL, SWT.CENTER, false, false);
		gd.horizontalSpan = 1;
		this.txtDomainDesc.setLayoutData(gd1);
	}

	/**
	 * Read Domain Properties
	 */
	private void readQuestionDomainProperties() {

		// An empty domain text skips the lookup and leaves tdeDomain as it was.
		if (!txtDomain.getText().equalsIgnoreCase("")) {
			// Without a project, the domain is resolved through the project properties of the
			// editor's TDE storage. A CoreException there clears tdeDomain.
			if (this.getProject() == null) {
				if (this.getEditorInput() instanceof TDEEditorInput) {
					try {
						TDEStorage storage = (TDEStorage) ((TDEEditorInput) this
								.getEditorInput()).getStorage();
						this.tdeDomain = (DR_Domain) RelatedComponents.getTDE(
								storage.getProjectProperties(),
								FourglStudioFileExtensions.ComponentFileType.Domain, txtDomain.getText());
					} catch (CoreException consumed) {
						// the domain could not be read; this is logged below
						this.tdeDomain = null;
					}
				}
			} else {

				// With a project, the domain is fetched as component data by item type and code.
				GetComponentData componentData = new GetComponentData(
						FourglStudioFileExtensions.ComponentFileType.Domain.getItemType(),
						txtDomain.getText(), this.getProject());

				this.tdeDomain = (DR_Domain) componentData.getComponentTDE();
			}
			// Only logs; callers still check tdeDomain for null before reading enumerations.
			if (this.tdeDomain == null) {
				createMessage("Unable to read domain", null);
			}
		}
	}

	/**
	 * put domain enumerations in the combobox
	 */
	private void setComboBoxValues() {
		// Appends without clearing, so every caller empties cmbDefaultAnswer first to avoid
		// duplicate entries.
		if ((tdeDomain != null) && (tdeDomain.Enumeration != null)) {
			List<Enumeration> enums = tdeDomain.Enumeration;

			for (Enumeration elEnum : enums) {
				cmbDefaultAnswer.add(elEnum.description);
			}
		}
	}

	// set description of question domain
	private String setDomainDesc() {
		// Returns an empty string when there is no domain or no description, so callers can set it
		// as text directly.
		String domainDesc = "";
		if ((this.tdeDomain != null) && (this.tdeDomain.description != null)) {
			domainDesc = tdeDomain.description;
		}

		return domainDesc;
	}

	private void createMessage(String messageText, Exception e) {

		// Logs an ERROR status under a fixed plug-in id; the exception may be null, as in
		// readQuestionDomainProperties.
		IStatus status = new Status(IStatus.ERROR,
				"com.branerix.ln.studio.apps.ui.multipage.questions",
				IStatus.ERROR, messageText, e);

		FourglstudioUiPlugin.log(status);
	}

	/**
	 * Create Default Answer Entry
	 * 
	 * @param aComposite
	 */
	private void createDefaultAnswerEntry(Composite aComposite) {
		this.cmbDefaultAnswer = createComboBox(aComposite, LBL_DEFAULT_ANSWER,
				FourglstudioEnums.ComboBoxType.Dummy, 0x00000008);

		this.cmbDefaultAnswer.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					// The displayed text is validated first; the domain is then reloaded and the
					// selected description mapped back to its enumeration name, which is what the
					// model stores.
					getValidateQuestion().validateDefaultAnswer(
							cmbDefaultAnswer.getText());
					setProblemMarkers(getEditor().getProblems());
					readQuestionDomainProperties();
					if ((tdeDomain != null) && (tdeDomain.Enumeration != null)) {
						List<Enumeration> enums = tdeDomain.Enumeration;

						for (Enumeration elEnum : enums) {
							// No break, so if two enumerations share a description the model gets
							// the last one's name.
							if (elEnum.description.equals(cmbDefaultAnswer.getText())) {
								tdeQuestion.setQuestionDefaultAnswer(elEnum.name);
							}
						}
					}
				} else {
					initPage();
				}
			}
		});

		GridData gd = new GridData(SWT.LEFT, SWT.FILL, true, false);
		gd.horizontalSpan = 3;
		this.cmbDefaultAnswer.setLayoutData(gd);
	}

	private void createHasHelpEntry(Composite aComposite) {
		this.btnHasHelp = super.createCheckBox(aComposite, LBL_HELP);

		this.btnHasHelp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					tdeQuestion.setQuestionHasHelp(btnHasHelp.getSelection());
				} else {
					initPage();
				}
			}
		});

		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		// Spans all four columns, so the check box takes its own row.
		gd.horizontalSpan = 4;
		this.btnHasHelp.setLayoutData(gd);
	}

	/**
	 * Create Target Language Field
	 * 
	 * @param aComposite
	 */
	private void createTargetLanguageField(Composite aComposite) {
		// Also fills the description list, although initPage clears and rebuilds it before it is
		// used for the combo items.
		for (Iterator<ERPLanguage> iter = secondaryLanguages.iterator(); iter.hasNext();) {
			ERPLanguage language = iter.next();
			secondaryLanguageDescs.add(language.getLanguageDescription());
		}
		
		cmbTargetLanguage = super.createComboBox(aComposite,
				FIELD_TARGET_LANG, FourglstudioEnums.ComboBoxType.Dummy, SWT.READ_ONLY);
		// The combo first lists every secondary language; initPage later replaces the items with
		// only the untranslated ones.
		for (Iterator<ERPLanguage> iter1 = secondaryLanguages.iterator(); iter1.hasNext();) {
			ERPLanguage language = iter1.next();
			cmbTargetLanguage.add(language.getLanguageDescription());
		}
		cmbTargetLanguage.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					// Picks the first language whose description equals the combo text; with no
					// match, selectedSecondaryLanguage keeps its earlier value.
					for (Iterator<ERPLanguage> iter = secondaryLanguages
							.iterator(); iter.hasNext();) {
						ERPLanguage language = iter.next();
						if (language.getLanguageDescription().equals(
								cmbTargetLanguage.getText())) {
							selectedSecondaryLanguage = language;
							break;
						}
					}
					btnCopy.setEnabled(true);
				} else {
					initPage();
				}
			}
		});

		GridData gd = new GridData(SWT.FILL, SWT.CENTER, false, false);

		cmbTargetLanguage.setLayoutData(gd);
	}

	/**
	 * Create Copy Button
	 * 
	 * @param aComposite
	 */
	private void createCopyButton(Composite aComposite) {
		btnCopy = toolkit.createButton(aComposite, "&Copy", SWT.PUSH);
		// Disabled until a target language is chosen, so selectedSecondaryLanguage is set before
		// the first copy.
		btnCopy.setEnabled(false);

		btnCopy.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {
					// Adds a translation for the selected language using the current primary
					// description; initPage then shows the new grid row and drops that language
					// from the combo.
					tdeQuestion.addQuestion(
									selectedSecondaryLanguage.getLanguageCode(), 
									txtDescription.getText());

					initPage();
					// Disabled again, so each copy needs a fresh language selection.
					btnCopy.setEnabled(false);
				}
			}
		});
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#registerShortKeys
	 * (int)
	 */
	@Override
	public void registerShortKeys(int origin) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#setUpDownControls
	 * ()
	 */
	@Override
	public void setUpDownControls() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @seecom.infor.ln.studio.apps.ui.multipage.IMovableGridItemListener#
	 * unRegisterShortKeys(int)
	 */
	@Override
	public void unRegisterShortKeys(int origin) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @seecom.infor.ln.studio.apps.ui.multipage.IMovableGridItemListener#
	 * beforeInLineControlAdded(int, int, int)
	 */
	@Override
	public void beforeInLineControlAdded(int origin, int gridRow, int gridColumn) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#afterInLineControlAdded
	 * (int, int, int)
	 */
	@Override
	public void afterInLineControlAdded(int origin, int gridRow, int gridColumn) {
		// origin 1 is the translations grid
		switch (origin) {
		// Origin 1 is the value given to migTrans in createTranslationsGrid.
		case 1:
			switch (gridColumn) {
			case 1:
				// Column 1 is the description column; its in-line editor is limited to the
				// description domain's length.
				migTrans.getInLineTextBox().setTextLimit(
						IFourglStudioDomain.QUESTION_DESCRIPTION.getLength());

				final Text lext = migTrans.getInLineTextBox();
				lext.addVerifyListener(new VerifyListener() {
					public void verifyText(VerifyEvent e) {
						VerifyText vt = new VerifyText();
						// Each edit is checked against the description domain, and setting doit to
						// false rejects the keystroke.
						e.doit = vt.matchesDomain(lext.getText(), e,
								IFourglStudioDomain.QUESTION_DESCRIPTION);
					}
				});
				break;
			}
			break;
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#itemCellChanged
	 * (int, org.eclipse.swt.widgets.TreeItem, int, int)
	 */

	@Override
	public void itemCellChanged(int origin, TreeItem item, int gridRow,
			int gridColumn) {
		// The item data is the QuestionTranslation attached by addTranslations, so the cell edit
		// is written straight into the model row.
		boolean resetNeeded = false;
		QuestionTranslation msgTranslation = (QuestionTranslation) item
				.getData();

		if (isAllowedToModifyTDE()) {
			switch (origin) {
				case 1:
					switch (gridColumn) {
						case 1:
							msgTranslation.setDescription(item.getText(gridColumn));
							getValidateQuestion().validateSecondaryDescription(
									item.getText(gridColumn));
							setProblemMarkers(getEditor().getProblems());
							break;
					}
					break;
			}

			// Marks the page dirty for any allowed change, whichever origin or column reported it.
			setPageDirty(true);
		} else {
			resetNeeded = true;
		}

		if (resetNeeded) {
			switch (origin) {
				case 1:
					switch (gridColumn) {
						case 1:
							// When modification is not allowed, the cell gets the stored
							// description back and its in-line editor is reopened.
							item.setText(gridColumn, msgTranslation.getDescription());
							migTrans.addInLineControl(item,
									gridRow,
									gridColumn);
							break;
					}
					break;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#itemCanAdd
	 * (int)
	 */
	@Override
	public boolean itemCanAdd(int origin) {
		// Rows are never added or removed through the grid; new translations come only from the
		// Copy button.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @seecom.infor.ln.studio.apps.ui.multipage.IMovableGridItemListener#
	 * itemCanMove
	 * (int,org.eclipse.swt.widgets.TreeItem[],FourglstudioEnums.Direction)
	 */
	public boolean itemCanMove(int origin, TreeItem[] item, FourglstudioEnums.Direction direction) {
		// Moving rows is allowed exactly when the TDE may be modified.
		return isAllowedToModifyTDE();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @seecom.infor.ln.studio.apps.ui.multipage.IMovableGridItemListener#
	 * itemCanRemove(int, org.eclipse.swt.widgets.TreeItem[])
	 */
	public boolean itemCanRemove(int origin, TreeItem[] item) {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @seecom.infor.ln.studio.apps.ui.multipage.IMovableGridItemListener#
	 * itemEscaped(int, org.eclipse.swt.widgets.TreeItem, int, int)
	 */
	public void itemEscaped(int origin, TreeItem item, int gridRow,
			int gridColumn) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#itemFocusLost
	 * (int, org.eclipse.swt.widgets.TreeItem, int, int)
	 */
	public void itemFocusLost(int origin, TreeItem item, int gridRow,
			int gridColumn) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @seecom.infor.ln.studio.apps.ui.multipage.IMovableGridItemListener#
	 * itemAdd(int)
	 */
	@Override
	public void itemAdd(int origin) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @seecom.infor.ln.studio.apps.ui.multipage.IMovableGridItemListener#
	 * itemMovedDown(int, org.eclipse.swt.widgets.TreeItem)
	 */
	public void itemMovedDown(int origin, TreeItem item) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#itemMovedUp
	 * (int, org.eclipse.swt.widgets.TreeItem)
	 */
	public void itemMovedUp(int origin, TreeItem item) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#itemRemove
	 * (int, org.eclipse.swt.widgets.TreeItem[])
	 */
	public void itemRemove(int origin, TreeItem[] item) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener#itemSelected
	 * (int)
	 */
	public void itemSelected(int origin) {
	}

	public void itemCellHyperlinkActivated(int origin, TreeItem item, int gridColumn) {
	}

	private void addTranslations() {
		// Declared outside the loop, so a row whose language matches no secondary language shows
		// the previous row's description, or an empty string for the first such row.
		String languageDesc = "";
		// Cleared first, so repeated refills rebuild the grid without duplicate rows.
		treeTranslations.removeAll();

		List<QuestionTranslation> tdeTrans = tdeQuestion
				.getQuestionTranslation();

		if (tdeTrans != null) {
			for (Iterator<?> transIterator = tdeTrans.listIterator(); transIterator
					.hasNext();) {
				QuestionTranslation row = (QuestionTranslation) transIterator
						.next();

				// Only add secondary translations
				if (!primaryLanguage.getLanguageCode().equals(
						row.getLanguage())) {
					for (Iterator<ERPLanguage> iter = secondaryLanguages
							.iterator(); iter.hasNext();) {
						ERPLanguage language = iter.next();
						if (language.getLanguageCode()
								.equals(row.getLanguage())) {
							languageDesc = language.getLanguageDescription();
							break;
						}
					}
					TreeItem rowItem = new TreeItem(treeTranslations, 0);
					rowItem.setText(new String[] { languageDesc, row.getDescription() });
					// The row object is kept as item data so itemCellChanged can write edits back
					// to it.
					rowItem.setData(row);
					
					// Remove language if translation exists
					if (secondaryLanguageDescs.contains(languageDesc)) secondaryLanguageDescs.remove(languageDesc);
				}
			}
		}
	}

	/**
	 * Create the translations grid
	 * 
	 * @param aComposite
	 */
	private void createTranslationsGrid(Composite aComposite) {
		// The page registers as listener and gives origin 1, which its callbacks switch on.
		this.migTrans.addMovableGridItemListener(this);

		this.migTrans.setOrigin(1);

		this.migTrans.setToolkit(this.toolkit);

		this.migTrans.createGrid(aComposite, false, false);

		// Column 0 holds the language description and column 1 the translated description,
		// matching the text array set in addTranslations.
		this.migTrans.addColumn(FIELD_LANG, 2, 120, 8, null);
		this.migTrans.addColumn(FIELD_LANG_DESC, 2, 500, 0, null);

		treeTranslations = this.migTrans.getGridMovableItems();

		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 3;
		treeTranslations.setLayoutData(gd);
	}

	@Override
	public String getTdeAsString(int origin) {
		// Supplies no copy text for any grid, and executePaste below ignores pasted data.
		return null;
	}

	@Override
	public void executePaste(int origin, String clipboardData) {
	}
}
