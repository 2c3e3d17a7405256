/*
 * Wizard page that collects a new Question's name, description, enumerated domain, default answer
 * and severity in a three-column group. Every edit reruns validatePage. It pushes the name and
 * description into NewSwComponentWizard and shows the first failing check as the error message.
 * Leaving the name field runs the permission and existence checks. Leaving the domain field, or
 * picking a domain with Browse, loads that domain's enumeration values into the default-answer
 * combo. The combo shows the descriptions, while answerValues keeps the names at the same indexes;
 * the getters read both back for the wizard.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.core.validation.GetComponentData;
import com.branerix.ln.studio.apps.core.validation.ValidateTDE;
import com.branerix.ln.studio.apps.ui.FourglstudioComboBox;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseDomainsDialog;
import com.branerix.ln.studio.common.core.FourglstudioEnums.ComboBoxType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.QuestionAndMessageSeverity;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.Enumeration;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * The new Question page, holding the name, description, domain, default answer and severity of the
 * new Question. The default answer is one of the enumeration values of the domain.
 */
public class NewQuestionPage extends AbstractNewComponentPage {

	/**
	 * Set only by a focus-lost existence check; any edit of the name clears it.
	 */
	private boolean questionRead = false;
	/**
	 * Means "does not exist yet"; only meaningful while questionRead is true.
	 */
	private boolean validQuestion;
	private Composite composite;
	private Text txtQuestionCode;
	private Text txtQuestionDesc;
	private Text txtDomain;
	private Combo cmbDefaultAnswer;
	private Combo cmbSeverity;
	/** The enumeration names of the domain, in the order of the default-answer combo. */
	private List<String> answerValues = new ArrayList<String>();
	/**
	 * The domain last loaded into the combo. It starts as "", so an empty domain never triggers a
	 * read. readDomainAnswers uses it to skip rereads, and validatePage uses it to tell whether
	 * the combo matches the typed domain.
	 */
	private String readDomain = "";

	/**
	 * @param aProject
	 *            The current project for the new component
	 */
	protected NewQuestionPage(IProject aProject) {
		// The page title comes from the Question item name.
		super(ComponentFileType.Question.getItemName(), "Question Properties", "Create a new Question.", aProject);
	}

	@Override
	public void createControl(Composite parent) {
		composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		GridData compGridData = new GridData();
		compGridData.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(compGridData);

		Group grpQuestion = new Group(composite, SWT.NONE);
		grpQuestion.setText("Question");
		GridLayout gl = new GridLayout();
		gl.numColumns = 3;
		grpQuestion.setLayout(gl);
		grpQuestion.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));

		addComponentCode(grpQuestion);
		addComponentDescription(grpQuestion);
		addDomain(grpQuestion);
		addDefaultAnswer(grpQuestion);
		addSeverity(grpQuestion);

		// Runs after all fields exist because validatePage reads each of them. With the domain
		// still empty, validatePage returns false, so the page always starts incomplete.
		setPageComplete(validatePage());
		setControl(composite);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.branerix.ln.studio.apps.help.NewQuestionPage");
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			// Places the caret after the prefilled text, so typing continues the name.
			txtQuestionCode.setFocus();
			txtQuestionCode.setSelection(txtQuestionCode.getText().length());
		}
	}

	/**
	 * Fills the two columns to the right of a label. The domain field takes only one column,
	 * leaving the third for Browse.
	 */
	private GridData spanTwo() {
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.widthHint = 200;
		gd.horizontalSpan = 2;
		return gd;
	}

	private void addComponentCode(Composite parent) {
		new Label(parent, SWT.NONE).setText("&Name:");
		txtQuestionCode = new Text(parent, SWT.SINGLE | SWT.BORDER);
		txtQuestionCode.setTextLimit(IFourglStudioDomain.QUESTION_CODE.getLength());
		// The name starts with the detected package and module.
		txtQuestionCode.setText(detectCurrentPackageAndModule());
		txtQuestionCode.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Any edit drops the earlier existence result, so a stale "already exists" error
				// cannot remain; the check reruns when focus leaves the field.
				validQuestion = false;
				questionRead = false;
				setPageComplete(validatePage());
			}
		});
		txtQuestionCode.addVerifyListener(new VerifyListener() {
			@Override
			public void verifyText(VerifyEvent e) {
				// Deletions (empty inserted text) are always allowed. Insertions must keep the
				// name within the question code domain.
				e.doit = e.text.isEmpty() || new VerifyText().matchesDomain(txtQuestionCode.getText(), e, IFourglStudioDomain.QUESTION_CODE);
			}
		});
		txtQuestionCode.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				validateComponentPermission(txtQuestionCode.getText(), ComponentFileType.Question.getItemType());
				// checkQuestionExists sets questionRead and validQuestion before validatePage
				// reads them.
				checkQuestionExists();
				setPageComplete(validatePage());
			}
		});
		txtQuestionCode.setLayoutData(spanTwo());
	}

	private void addComponentDescription(Composite parent) {
		new Label(parent, SWT.NONE).setText("&Description:");
		txtQuestionDesc = new Text(parent, SWT.SINGLE | SWT.BORDER);
		txtQuestionDesc.setTextLimit(IFourglStudioDomain.QUESTION_DESCRIPTION.getLength());
		txtQuestionDesc.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				setPageComplete(validatePage());
			}
		});
		txtQuestionDesc.setLayoutData(spanTwo());
	}

	private void addDomain(Composite parent) {
		new Label(parent, SWT.NONE).setText("D&omain:");
		txtDomain = new Text(parent, SWT.SINGLE | SWT.BORDER);
		txtDomain.setTextLimit(IFourglStudioDomain.QUESTION_DOMAIN_CODE.getLength());
		txtDomain.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// A reread happens only on focus loss; readDomainAnswers returns at once if the
				// trimmed domain is unchanged.
				readDomainAnswers();
				setPageComplete(validatePage());
			}
		});
		txtDomain.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Typing only revalidates. Until focus leaves, the typed domain differs from
				// readDomain, so the no-values check is skipped.
				setPageComplete(validatePage());
			}
		});
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.widthHint = 200;
		txtDomain.setLayoutData(gd);

		Button btnBrowse = new Button(parent, SWT.PUSH);
		btnBrowse.setText("&Browse...");
		btnBrowse.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				BrowseDomainsDialog dialog = new BrowseDomainsDialog(getProject());
				String code = txtQuestionCode.getText();
				// The first two characters of the name filter the dialog by package, e.g. "tdabc"
				// gives "td". Shorter names get no package filter.
				if (code.length() >= 2) {
					dialog.setErpPackage(code.substring(0, 2));
				}
				dialog.setSearchPattern(txtDomain.getText());
				// Questions are answered from an enumerated domain.
				dialog.setAllowedDataTypeList(new String[] { "7" });
				if (dialog.open() == Window.OK) {
					// Only the first selected domain is used, through its toString.
					List<?> selected = (List<?>) dialog.getReturnObject();
					if (selected != null && !selected.isEmpty()) {
						txtDomain.setText(selected.get(0).toString());
						// Read immediately, because focus never leaves the domain field on this
						// path.
						readDomainAnswers();
						setPageComplete(validatePage());
					}
				}
			}
		});
	}

	private void addDefaultAnswer(Composite parent) {
		new Label(parent, SWT.NONE).setText("Default &Answer:");
		// Read-only, so its items come only from readDomainAnswers.
		cmbDefaultAnswer = new Combo(parent, SWT.READ_ONLY | SWT.BORDER);
		cmbDefaultAnswer.setToolTipText("Select the default answer from the values of the domain.");
		cmbDefaultAnswer.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				setPageComplete(validatePage());
			}
		});
		cmbDefaultAnswer.setLayoutData(spanTwo());
	}

	private void addSeverity(Composite parent) {
		new Label(parent, SWT.NONE).setText("&Severity:");
		FourglstudioComboBox fcb = new FourglstudioComboBox(parent, ComboBoxType.QuestionSeverity, false, SWT.SINGLE | SWT.BORDER);
		cmbSeverity = (Combo) fcb.getFourglStudioCombo();
		// Severity defaults to Warning's description, which getQuestionSeverity maps back to an
		// index.
		cmbSeverity.setText(QuestionAndMessageSeverity.Warning.getItemDescription());
		cmbSeverity.setToolTipText("Select a Question Severity.");
		cmbSeverity.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				setPageComplete(validatePage());
			}
		});
		cmbSeverity.setLayoutData(spanTwo());
	}

	/**
	 * Reads the domain from the server and fills the default-answer combo with its enumeration
	 * values; the first value is selected.
	 */
	private void readDomainAnswers() {
		String domain = txtDomain.getText().trim();
		// If the domain equals the one last read, nothing changes and the user's chosen answer is
		// kept.
		if (domain.equals(readDomain)) {
			return;
		}
		// Recorded before the lookup, so a domain with no values is not reread on every focus
		// loss; validatePage then reports it as having no values.
		readDomain = domain;
		cmbDefaultAnswer.removeAll();
		answerValues.clear();
		// An empty domain or a missing project leaves the combo empty.
		if (domain.length() == 0 || getProject() == null) {
			return;
		}
		DR_Domain tdeDomain = (DR_Domain) new GetComponentData(ComponentFileType.Domain.getItemType(), domain, getProject())
				.getComponentTDE();
		if (tdeDomain != null && tdeDomain.getEnumeration() != null) {
			for (Enumeration enumeration : tdeDomain.getEnumeration()) {
				answerValues.add(enumeration.name);
				// The combo shows the description, or the name when there is none, while
				// answerValues keeps the name at the same index; getQuestionDefaultAnswer relies
				// on that pairing.
				cmbDefaultAnswer.add(enumeration.description != null ? enumeration.description : enumeration.name);
			}
		}
		if (cmbDefaultAnswer.getItemCount() > 0) {
			// Selecting the first value means a default answer is always chosen when the domain
			// has any values.
			cmbDefaultAnswer.select(0);
		}
	}

	private boolean validatePage() {
		// Clearing first leaves only the message of the first failing check.
		setErrorMessage(null);

		// The wizard receives the name and description on every validation, even when they fail
		// the checks below.
		getWizardPage().setComponentName(txtQuestionCode.getText());
		getWizardPage().setComponentDescription(txtQuestionDesc.getText());

		if (!isValidComponentName(txtQuestionCode.getText())) {
			return false;
		}
		if (!isValidPackage(txtQuestionCode.getText())) {
			return false;
		}
		// A name of two characters or fewer, such as "td", holds no more than a package prefix;
		// the page stays incomplete without a message of its own.
		if (txtQuestionCode.getText().length() <= 2) {
			return false;
		}
		if (!m_hasPermission) {
			setErrorMessage(m_fglMessage.messageText());
			return false;
		}
		// Reports an existing question only after a focus-lost check has run for the current name.
		if (questionRead && !validQuestion) {
			setErrorMessage("Question " + txtQuestionCode.getText() + " already exists");
			return false;
		}
		if (!isValidComponentDescription(txtQuestionDesc.getText(), true)) {
			return false;
		}
		// Of the description problems found, only the first is shown.
		final List<Problem> problems = ValidateTDE.validateDescriptionAndGetResults(txtQuestionDesc.getText(),
				ProblemOrigin.QuestionDescription);
		if (problems.size() > 0) {
			setErrorMessage(problems.get(0).getProblemText());
			return false;
		}
		if (txtDomain.getText().trim().length() == 0) {
			setErrorMessage("Enter the domain of the answers.");
			return false;
		}
		// Applies only when the combo reflects the typed domain. For example, a domain "abc" read
		// with no enumerations gives this error, but after the user edits it to "abcd" the check
		// waits for the next read.
		if (txtDomain.getText().trim().equals(readDomain) && answerValues.isEmpty()) {
			setErrorMessage("Domain " + readDomain + " has no values to answer with.");
			return false;
		}
		// An empty index means the severity text matches no known description.
		if (getQuestionSeverity().length() == 0) {
			setErrorMessage("Select a Question Severity.");
			return false;
		}
		return true;
	}

	private void checkQuestionExists() {
		// Short names are not looked up. Any edit has already cleared questionRead, so no
		// existence error appears for them.
		if (txtQuestionCode.getText().length() <= 2) {
			validQuestion = false;
			return;
		}
		questionRead = true;
		final ICMStore cmStore = CMFactory.createCMStore(getProject());
		// A question that already exists makes validQuestion false.
		validQuestion = !cmStore.exists(ComponentFileType.Question, txtQuestionCode.getText(), true);
	}

	private NewSwComponentWizard getWizardPage() {
		// Assumes the hosting wizard is a NewSwComponentWizard.
		return (NewSwComponentWizard) getWizard();
	}

	@Override
	public void handleEvent(Event event) {
		setPageComplete(validatePage());
	}

	/**
	 * @return the item index of the selected severity, or "" when none matches
	 */
	public String getQuestionSeverity() {
		// Maps the combo text back to an item by its description, e.g. the default Warning text
		// gives Warning's index.
		for (QuestionAndMessageSeverity svr : QuestionAndMessageSeverity.values()) {
			if (svr.getItemDescription().equals(cmbSeverity.getText())) {
				return svr.getItemIndex();
			}
		}
		return "";
	}

	/**
	 * @return the domain code of the answers
	 */
	public String getQuestionDomain() {
		return txtDomain.getText().trim();
	}

	/**
	 * @return the enumeration value of the selected default answer, or "" when none is selected
	 */
	public String getQuestionDefaultAnswer() {
		int index = cmbDefaultAnswer.getSelectionIndex();
		// The bounds check covers -1 (no selection) and an empty answerValues list, both of which
		// give "".
		return index >= 0 && index < answerValues.size() ? answerValues.get(index) : "";
	}
}
