/*
 * Runs a wizard page that copies a question component under a new name. The constructor reads the
 * source question's model from the selected file. createControl shows the project, component type,
 * source name and source description as read-only fields, and editable target fields that start
 * with the source values. Edits to the target name rerun a lookup in the project's CM store, and
 * edits to either target field are written back into that same model object. validatePage combines
 * those results with permission and description checks to decide whether the page is complete.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.core.validation.ValidateTDE;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Question;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.model.tde.concrete.QuestionTranslation;
import com.branerix.ln.studio.common.core.ps.ERPLanguage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * The page edits the loaded source model in place: tdeQuestion starts as the source question, and
 * its name, description and primary-language translation are overwritten as the target fields
 * change.
 */
public class DuplicateQuestionPage extends AbstractNewComponentPage {

	private IResource selectedResource;
	private ComponentFileType swComponentType;

	private Text projectName;
	private Text componentType;
	private Text txtSourceComponentCode;
	private Text txtSourceComponentDesc;
	private Text txtTargetComponentCode;
	private Text txtTargetComponentDesc;

	private Composite composite;
	private GridData gridData;
	/**
	 * Stays null when reading the file throws, because setTde only prints the exception.
	 */
	private DR_Question tdeQuestion;
	private ERPLanguage primaryLanguage;
	private VerifyListener vf;
	private FocusListener fc;

	/**
	 * True only when the last lookup found no question with the target name.
	 */
	private boolean validQuestion;
	/**
	 * Set only by a lookup that actually queried the store; names of two characters or fewer never
	 * set it.
	 */
	private boolean questionRead;

	// =========================================================================

	/**
	 * 
	 * @param aResource
	 * @param aComponentType
	 */
	protected DuplicateQuestionPage(IResource aResource, ComponentFileType aComponentType) {
		super("selectComponent", LNStudioCommonUIPlugin.getResourceString("erp.software.component"), "Duplicate a Question.", aResource.getProject());
		// Must run before setTde, which casts the selected resource to IFile; a resource that is
		// not a file makes the cast throw, and the model stays null.
		setSelectedResource(aResource);
		setSwComponentType(aComponentType);
		setTde();
	}

	// =========================================================================

	@Override
	public void createControl(Composite parent) {
		composite = new Composite(parent, SWT.NONE);
		GridLayout compositeLayout = new GridLayout();
		// Each label and its field fill one row of this two-column grid, so the order of the add
		// calls below is the display order.
		compositeLayout.numColumns = 2;
		compositeLayout.makeColumnsEqualWidth = false;
		composite.setLayout(compositeLayout);
		GridData compGridData = new GridData();
		compGridData.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(compGridData);
		// When the source could not be read, no fields, listeners or help are set up here;
		// everything below dereferences tdeQuestion.
		if (sourceNotRead(composite, getTdeQuestion(), "Question", getSelectedResource())) {
			return;
		}
		addProjectName();
		addComponentType();
		addSourceComponentCode();
		addSourceDescription();
		addTargetComponentCode();
		addTargetDescription();

		// The listeners are attached after the initial setText calls, so no modify event covers
		// the prefilled values; this explicit lookup and validation stand in for it. Because the
		// target name starts as the source name, a store that already holds it makes the page open
		// incomplete.
		checkQuestionExists();
		setPageComplete(validatePage());

		setControl(composite);
		if (composite != null) {

			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();

			hs.setHelp(this.composite, "com.branerix.ln.studio.apps.help.DuplicateQuestionPage");
		}

	}

	// =========================================================================

	private boolean validatePage() {
		// Cleared first so that a message from an earlier run does not linger; the first failing
		// check below decides the result, and the message shown is whatever that check set.
		setErrorMessage(null);
		if (!super.sourceIsValid(getTdeQuestion())) {
			setErrorMessage("Source component " + txtSourceComponentCode.getText() + " has validation errors. Duplication not allowed. ");
			return false;
		}

		txtTargetComponentCode.setTextLimit(IFourglStudioDomain.QUESTION_CODE.getLength());
		txtTargetComponentDesc.setTextLimit(IFourglStudioDomain.QUESTION_DESCRIPTION.getLength());

		if (!isValidComponentName(txtTargetComponentCode.getText())) {
			return false;
		}

		if (!isValidPackage(txtTargetComponentCode.getText())) {
			return false;
		}

		// Ensure that the Name is long enough.
		if (txtTargetComponentCode.getText().length() <= 2) {
			return false;
		}

		if (!m_hasPermission) {
			setErrorMessage(m_fglMessage.messageText());
			return false;
		}

		// The existence result counts only after a lookup for the current name; editing the name
		// clears questionRead before the lookup runs again, so a stale lookup never blocks or passes
		// a new name.
		if (isQuestionRead()) {
			if (!isValidQuestion()) {
				setErrorMessage("Question " + txtTargetComponentCode.getText() + " already exists.");
				return false;
			}
		}

		// Any problem blocks completion, even one whose origin setProblemMarkers does not show.
		List<Problem> list = ValidateTDE.validateDescriptionAndGetResults(txtTargetComponentDesc.getText(), ProblemOrigin.QuestionDescription);
		setProblemMarkers(list);
		if (list.size() > 0) {
			return false;
		}

		if (!isValidComponentDescription(txtTargetComponentDesc.getText(), true)) {
			return false;
		}

		return true;
	}

	// =========================================================================

	private void setProblemMarkers(List<Problem> problems) {
		String problemText;
		// Each name or description problem replaces the message, so with several of them only the
		// last is visible.
		for (Iterator<Problem> it = problems.listIterator(); it.hasNext();) {
			Problem problem = it.next();
			problemText = problem.getProblemText();
			switch (problem.getProblemOrigin()) {
			case QuestionName:
			case QuestionDescription:
				setErrorMessage(problemText);
				break;

			default:
				// Not relevant
			}
		}
	}

	// =========================================================================

	private void addProjectName() {
		Label projectLabel = new Label(composite, SWT.NONE);
		projectLabel.setText("Project:");
		// The project, type and source fields are read-only; only the two target fields take
		// input.
		projectName = new Text(composite, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
		projectName.setText(getSelectedResource().getProject().getName());
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		projectName.setLayoutData(gridData);
	}

	// =========================================================================

	private void addComponentType() {
		Label sourceDesignButton = new Label(composite, SWT.NONE);
		sourceDesignButton.setText("Component Type:");
		componentType = new Text(composite, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
		componentType.setText(getSwComponentType().getItemName());
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		componentType.setLayoutData(gridData);
	}

	// =========================================================================

	private void addSourceComponentCode() {
		Label sourceDesignButton = new Label(composite, SWT.NONE);
		sourceDesignButton.setText("Source Name:");
		txtSourceComponentCode = new Text(composite, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
		// setText copies the current string, so later edits to tdeQuestion.name do not change this
		// field.
		txtSourceComponentCode.setText(tdeQuestion.name);
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		txtSourceComponentCode.setLayoutData(gridData);
	}

	// =========================================================================

	private void addSourceDescription() {
		Label sourceDesignButton = new Label(composite, SWT.NONE);
		sourceDesignButton.setText("Source Description:");
		txtSourceComponentDesc = new Text(composite, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
		txtSourceComponentDesc.setText(tdeQuestion.description);
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		txtSourceComponentDesc.setLayoutData(gridData);
	}

	// =========================================================================

	private void addTargetComponentCode() {
		Label sourceDesignButton = new Label(composite, SWT.NONE);
		sourceDesignButton.setText("Target &Name:");
		txtTargetComponentCode = new Text(composite, SWT.BORDER | SWT.SINGLE);

		txtTargetComponentCode.setText(tdeQuestion.name);
		txtTargetComponentCode.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Any edit voids the last existence lookup; it is then repeated for the new text.
				setValidQuestion(false);
				setQuestionRead(false);
				checkQuestionExists();
				setPageComplete(validatePage());
				// The model is updated only after validation, so validatePage always judges the
				// text field rather than the model.
				tdeQuestion.name = txtTargetComponentCode.getText();
			}
		});
		// Gives the target name initial focus, so the first focus loss, and with it the permission
		// check, happens when the user leaves this field.
		txtTargetComponentCode.setFocus();
		txtTargetComponentCode.addVerifyListener(getVerifyListener());
		txtTargetComponentCode.addFocusListener(getFocusListener());

		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		txtTargetComponentCode.setLayoutData(gridData);
	}

	/**
	 * Created once and reused, so calling this again returns the same listener instead of a new
	 * one.
	 */
	private VerifyListener getVerifyListener() {
		if (vf == null) {
			vf = new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					VerifyText vt = new VerifyText();
					// Rejects an insertion when the text after it no longer fits the question code domain.
					e.doit = e.text.isEmpty() || vt.matchesDomain(txtTargetComponentCode.getText(), e, IFourglStudioDomain.QUESTION_CODE);
				}
			};
		}
		return vf;
	}

	private FocusListener getFocusListener() {
		if (fc == null) {
			fc = new FocusListener() {
				public void focusGained(FocusEvent e) {
					// not used
				}

				public void focusLost(FocusEvent e) {
					// Order matters: validatePage reads m_hasPermission, which this call sets. The
					// existence flags are already current: every edit looks the name up.
					validateComponentPermission(txtTargetComponentCode.getText(), ComponentFileType.Question.getItemType());
					setPageComplete(validatePage());
				}
			};
		}
		return fc;
	}

	// =========================================================================

	private void addTargetDescription() {
		Label sourceDesignButton = new Label(composite, SWT.NONE);
		sourceDesignButton.setText("Target &Description:");
		txtTargetComponentDesc = new Text(composite, SWT.BORDER | SWT.SINGLE);
		txtTargetComponentDesc.setTextLimit(IFourglStudioDomain.QUESTION_DESCRIPTION.getLength());
		txtTargetComponentDesc.setText(tdeQuestion.description);
		txtTargetComponentDesc.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// As with the name, validation runs on the field before the model and its primary
				// translation are updated.
				setPageComplete(validatePage());
				tdeQuestion.description = txtTargetComponentDesc.getText();
				updatePrimaryDescription(txtTargetComponentDesc.getText());
			}
		});
		gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		txtTargetComponentDesc.setLayoutData(gridData);
	}

	// =========================================================================

	private void updatePrimaryDescription(String aDescription) {

		// The primary language is looked up again from the project properties on every edit.
		ProjectProperties properties = ProjectProperties.instance(getSelectedResource().getProject().getName());
		primaryLanguage = properties.getPrimaryLanguage();
		// set description of the primary language translation
		List<QuestionTranslation> tdeTrans = tdeQuestion.getQuestionTranslation();
		if (tdeTrans != null) {
			for (Iterator<QuestionTranslation> transIterator = tdeTrans.listIterator(); transIterator.hasNext();) {
				QuestionTranslation row = transIterator.next();
				// Only the first translation row whose language equals the primary language code
				// is changed, and the loop stops there; with no such row or a null list, the
				// model's translations stay as they were.
				if (primaryLanguage.getLanguageCode().equals(row.getLanguage())) {
					row.setDescription(aDescription);
					return;
				}
			}
		}
	}

	// =========================================================================

	public void handleEvent(Event event) {
		// Revalidates on any event it receives; the event itself is not inspected.
		setPageComplete(validatePage());
	}

	private void setTde() {

		TDEFactory t = new TDEFactory();
		// Throws ClassCastException for a non-file resource; the catch below takes it along with
		// any read failure.
		IFile file = (IFile) this.getSelectedResource();

		try {
			setTdeQuestion((DR_Question) t.getTDEProperties(file));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the selectedResource
	 */
	private IResource getSelectedResource() {
		return selectedResource;
	}

	/**
	 * @param selectedProject
	 *            the selectedResource to set
	 */
	private void setSelectedResource(IResource selectedProject) {
		this.selectedResource = selectedProject;
	}

	/**
	 * @return the swComponentType
	 */
	private ComponentFileType getSwComponentType() {
		return swComponentType;
	}

	/**
	 * @param swComponentType
	 *            the swComponentType to set
	 */
	private void setSwComponentType(ComponentFileType swComponentType) {
		this.swComponentType = swComponentType;
	}

	/**
	 * @return the tdeQuestion
	 */
	public DR_Question getTdeQuestion() {
		return tdeQuestion;
	}

	// =========================================================================

	private void checkQuestionExists() {
		// For example, "ab" returns here with questionRead still false from the modify listener,
		// so validatePage never reports it as existing; its own length check rejects it instead.
		if (txtTargetComponentCode.getText().length() <= 2) {
			// Too short to be valid.
			setValidQuestion(false);
			return;
		}
		// The flags are set before the store query and validQuestion is then replaced by its
		// result; if the query throws, questionRead stays true with validQuestion true.
		setValidQuestion(true);
		setQuestionRead(true);
		// A new store is created for the wizard's selected project on each lookup, so every edit
		// of the target name queries it again.
		ICMStore cmStore = CMFactory.createCMStore(getWizardPage().getSelectedProject());
		if (!cmStore.exists(ComponentFileType.Question, txtTargetComponentCode.getText(), true)) {
			setValidQuestion(true);
		} else {
			// Already exists
			setValidQuestion(false);
		}
	}

	/**
	 * @param tdeQuestion
	 *            the tdeQuestion to set
	 */
	public void setTdeQuestion(DR_Question tdeQuestion) {
		this.tdeQuestion = tdeQuestion;
	}

	// =========================================================================

	/**
	 * @return the wizard this page belongs to.
	 */
	private DuplicateSwComponentWizard getWizardPage() {
		// Throws ClassCastException if the page is added to any other wizard type.
		return (DuplicateSwComponentWizard) getWizard();
	}

	public boolean isValidQuestion() {
		return validQuestion;
	}

	/**
	 * Written by checkQuestionExists and the name listener; validatePage reads it only while
	 * questionRead is true.
	 */
	public void setValidQuestion(boolean validQuestion) {
		this.validQuestion = validQuestion;
	}

	public boolean isQuestionRead() {
		return questionRead;
	}

	public void setQuestionRead(boolean questionRead) {
		this.questionRead = questionRead;
	}

}
