package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.ui.FourglstudioComboBox;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.verify.Domain;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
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
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class NewCommandExecutionPage extends WizardPage implements Listener {
	private Group grpBeforeExec;
	private Group grpExecution;
	private Group grpAfterExec;
	private Composite composite;
	private Text question;
	private Text answer;
	private Combo cmbMultiExecution;
	private Combo cmbSessionStartMode;
	private Combo cmbKindOfSession;
	private Button btnBrowseQuestion;
	private Button btnBrowseAnswer;
	private Button chkAskConfirmation;
	private Button chkSaveBeforeExecution;
	private Button chkRefreshParent;
	private String selectedSession;
	private String componentTypeText;
	private VerifyListener vf;
	private GridData gridData;

	protected NewCommandExecutionPage(String aSession) {
		super("selectComponent");
		setTitle("Form Commands");
		setDescription("Create a new Form Command for the selected Session");
		// With a null session the field keeps its default null, and getSelectedSession returns
		// null.
		if (aSession != null) {
			setSelectedSession(aSession);
		}
	}

	/**
	 * Create the page with the before execution, execution and after execution groups
	 * 
	 * @param parent
	 */
	public void createControl(Composite parent) {
		composite = new Composite(parent, SWT.NONE);
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 2;
		compositeLayout.makeColumnsEqualWidth = false;
		composite.setLayout(compositeLayout);

		GridData compGridData = new GridData();
		compGridData.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(compGridData);
		addBeforeExecutionGroup();
		addExecutionGroup();
		addAfterExecutionGroup();
		setControl(composite);
	}

	/**
	 * Add panel direct under group box for checkboxes & drop downs
	 */
	private void addBeforeExecutionGroup() {
		grpBeforeExec = new Group(composite, SWT.NONE);
		grpBeforeExec.setText("Before Execution");
		GridLayout gl = new GridLayout();
		gl.numColumns = 3;
		grpBeforeExec.setLayout(gl);
		// The gridData field is reassigned with a new GridData before each setLayoutData, so no
		// two controls share a layout data object.
		gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.horizontalSpan = 3;
		grpBeforeExec.setLayoutData(gridData);
		addAskConfirmation(grpBeforeExec);
		addQuestion(grpBeforeExec);
		addAnswer(grpBeforeExec);
		addMultiSessionExec(grpBeforeExec);
		addSaveBeforeExec(grpBeforeExec);
	}

	/**
	 * Add checkbox to ask confirmation before execution of 4GLCommand 
	 * 
	 * @param aComposite
	 */
	private void addAskConfirmation(Composite aComposite) {
		chkAskConfirmation = new Button(aComposite, SWT.CHECK);
		chkAskConfirmation.setText("Ask for &Confirmation");
		gridData = new GridData();
		gridData.horizontalSpan = 3;
		chkAskConfirmation.setLayoutData(gridData);
	}

	/**
	 * 
	 * Add control group for Question
	 * 
	 * @param aComposite
	 */
	private void addQuestion(Composite aComposite) {
		Label questionLabel = new Label(aComposite, SWT.NONE);
		questionLabel.setText("&Question");
		question = new Text(aComposite, SWT.BORDER | SWT.SINGLE);
		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		question.setLayoutData(gridData);
		question.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				setPageComplete(validatePage());

			}
		});

		question.addVerifyListener(getVerifyListener());
		btnBrowseQuestion = new Button(aComposite, SWT.PUSH);
		btnBrowseQuestion.setText("Browse...");
	}

	/**
	 * 
	 * Add control group for Answer textbox
	 * 
	 * @param aComposite
	 */
	private void addAnswer(Composite aComposite) {
		Label answerLabel = new Label(aComposite, SWT.NONE);
		answerLabel.setText("Continue on &Answer:");
		answer = new Text(aComposite, SWT.BORDER | SWT.SINGLE);
		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		answer.setLayoutData(gridData);
		// Editing the answer also revalidates the page, which resets the question's text limit.
		answer.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				setPageComplete(validatePage());

			}
		});

		answer.addVerifyListener(getVerifyListener());
		btnBrowseAnswer = new Button(aComposite, SWT.PUSH);
		btnBrowseAnswer.setText("Browse...");
	}

	/**
	 * Add control group for Multi Session Execution combo
	 * @param aComposite
	 */
	private void addMultiSessionExec(Composite aComposite) {
		Label multiSessionLabel = new Label(aComposite, SWT.NONE);
		multiSessionLabel.setText("&Multi Session execute:");
		FourglstudioComboBox fcb = new FourglstudioComboBox(aComposite, FourglstudioEnums.ComboBoxType.FormCommandExecute, false, SWT.BORDER | SWT.SINGLE);
		// The wrapper creates and fills the combo, and this page keeps only the SWT Combo it
		// returns. The cast assumes getFourglStudioCombo returns a Combo.
		cmbMultiExecution = (Combo) fcb.getFourglStudioCombo();
		cmbMultiExecution.setToolTipText("Select an Activation Type.");

		cmbMultiExecution.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Remove Question text
				question.removeVerifyListener(getVerifyListener());
				question.setText("");
				question.addVerifyListener(getVerifyListener());
				setPageComplete(validatePage());

			}
		});

		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		gridData.horizontalSpan = 2;
		cmbMultiExecution.setLayoutData(gridData);
	}

	/**
	 * Add Save data checkbox before form command executes
	 * @param aComposite
	 */
	private void addSaveBeforeExec(Composite aComposite) {
		chkSaveBeforeExecution = new Button(aComposite, SWT.CHECK);
		chkSaveBeforeExecution.setText("&Save data");
		gridData = new GridData();
		gridData.horizontalSpan = 3;
		chkSaveBeforeExecution.setLayoutData(gridData);
	}

	/**
	 * Add control group for execution Combo & session 
	 */
	private void addExecutionGroup() {
		grpExecution = new Group(composite, SWT.NONE);
		grpExecution.setText("Execution");
		GridLayout gl = new GridLayout();
		gl.numColumns = 3;
		grpExecution.setLayout(gl);
		gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.horizontalSpan = 3;
		grpExecution.setLayoutData(gridData);
		addStartMode(grpExecution);
		addKindOfSession(grpExecution);
	}

	/**
	 * 
	 * Add Start Mode combo box control
	 * 
	 * @param aComposite
	 */
	private void addStartMode(Composite aComposite) {
		Label startModeLabel = new Label(aComposite, SWT.NONE);
		startModeLabel.setText("Command T&ype");
		// A widthHint of 100 gives the label column a fixed width that the other rows of this
		// group line up with.
		gridData = new GridData(SWT.NONE, SWT.NONE, false, false);
		gridData.widthHint = 100;
		startModeLabel.setLayoutData(gridData);

		// The start-mode and kind-of-session combos have no modify listener, so changing them does
		// not revalidate the page.
		FourglstudioComboBox fcb = new FourglstudioComboBox(aComposite, FourglstudioEnums.ComboBoxType.FormCommandStartMode, false, SWT.BORDER | SWT.SINGLE);
		cmbSessionStartMode = (Combo) fcb.getFourglStudioCombo();
		cmbSessionStartMode.setToolTipText("Select a Command Type.");
		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		gridData.horizontalSpan = 2;
		cmbSessionStartMode.setLayoutData(gridData);
	}

	/**
	 * Combo for Session selection
	 * 
	 * @param aComposite
	 */
	private void addKindOfSession(Composite aComposite) {
		Label kindOfSessionLabel = new Label(aComposite, SWT.NONE);
		kindOfSessionLabel.setText("&Kind of Session:");
		FourglstudioComboBox fcb = new FourglstudioComboBox(aComposite, FourglstudioEnums.ComboBoxType.KindOfSession, false, SWT.BORDER | SWT.SINGLE);
		cmbKindOfSession = (Combo) fcb.getFourglStudioCombo();
		cmbKindOfSession.setToolTipText("Select a Command Type.");
		gridData = new GridData(SWT.FILL, SWT.NONE, true, false);
		gridData.horizontalSpan = 2;
		cmbKindOfSession.setLayoutData(gridData);
	}

	/**
	 * Panel for After Execution settings
	 */
	private void addAfterExecutionGroup() {
		grpAfterExec = new Group(composite, SWT.NONE);
		grpAfterExec.setText("After Execution");

		GridLayout gl = new GridLayout();
		gl.numColumns = 3;
		grpAfterExec.setLayout(gl);

		gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.horizontalSpan = 3;
		grpAfterExec.setLayoutData(gridData);
		addRefreshParent(grpAfterExec);
	}

	private void addRefreshParent(Composite aComposite) {
		chkRefreshParent = new Button(aComposite, SWT.CHECK);
		chkRefreshParent.setText("&Refresh Parent");
		gridData = new GridData();
		gridData.horizontalSpan = 3;
		chkRefreshParent.setLayoutData(gridData);
	}

	/**
	 * 
	 * Set the verifyListener that restricts field to compliant settings
	 * 
	 * @return VerifyListener vf
	 */
	private VerifyListener getVerifyListener() {
		// One listener is created lazily and cached so that removeVerifyListener gets the same
		// instance that was added; a new instance per call would never match and could not be
		// removed. The same instance is attached to both question and answer.
		if (vf == null) {
			vf = new VerifyListener() {
				public void verifyText(VerifyEvent e) {
					VerifyText vt = new VerifyText();
					// Setting e.doit to false vetoes an insertion. The edited field's text after it
					// is checked, and the domain depends on the multi-execution selection.
					e.doit = e.text.isEmpty() || vt.matchesDomain(((Text) e.widget).getText(), e, getCodeDomain(cmbMultiExecution.getSelectionIndex()));
				}
			};
		}
		return vf;
	}

	/**
	 * Returns the Text Limit for each of the special command names
	 * 
	 * @param index
	 * @return the text limit
	 */
	private int getCodeTextLimit(int index) {
		int length = 0;
		// The index is used as an ordinal of FormCommandActivation, so the combo items must keep
		// that enum's order. A value of -1 from an empty selection would raise
		// ArrayIndexOutOfBoundsException. Values not listed return 0.
		switch (FourglstudioEnums.FormCommandActivation.values()[index]) {
		case Method:
			length = IFourglStudioDomain.FUNCTION_CODE.getLength();
			break;
		case Function:
			length = IFourglStudioDomain.LIBRARY_CODE.getLength();
			break;
		case Menu:
			length = IFourglStudioDomain.TABLE_CODE.getLength();
			break;
		case Session:
			length = IFourglStudioDomain.CONTROLLER_CODE.getLength();
			break;
		default:
			break;
		}
		return length;
	}

	/**
	 * Returns the domain to be used to validate each of the special command names
	 * 
	 * @param index
	 * @return the domain, or null for other activation types
	 */
	private Domain getCodeDomain(int index) {
		// The same index is read here as an ordinal of FormCommandActivation, as in
		// getCodeTextLimit, so the domain matches the text limit. Values not listed return null,
		// which is then passed to matchesDomain.
		switch (FourglstudioEnums.FormCommandActivation.values()[index]) {
		case Method:
			return IFourglStudioDomain.FUNCTION_CODE;
		case Function:
			return IFourglStudioDomain.LIBRARY_CODE;
		case Menu:
			return IFourglStudioDomain.TABLE_CODE;
		case Session:
			return IFourglStudioDomain.CONTROLLER_CODE;
		default:
			return null;
		}
	}

	@Override
	public void handleEvent(Event event) {
		// Any event this page is registered for simply revalidates it.
		setPageComplete(validatePage());
	}

	/**
	 * @return the selectedSession
	 */
	public String getSelectedSession() {
		return selectedSession;
	}

	/**
	 * @param aSelectedSession
	 *            the selectedSession to set
	 */
	public void setSelectedSession(String aSelectedSession) {
		selectedSession = aSelectedSession;
	}

	/**
	 * @return the componentTypeText
	 */
	public String getComponentTypeText() {
		return componentTypeText;
	}

	/**
	 * @param componentTypeText the componentTypeText to set
	 */
	public void setComponentTypeText(String componentTypeText) {
		this.componentTypeText = componentTypeText;
	}


	/**
	 * @return Returns the status of the create wizard page
	 */
	private boolean validatePage() {
		// This records the combo text and resizes the question field as side effects. It returns
		// true whatever the input is, so these controls never block the page from completing.
		setComponentTypeText(cmbMultiExecution.getText());
		// The limit follows the current multi-execution choice, so it changes whenever any
		// listener revalidates the page.
		question.setTextLimit(getCodeTextLimit(cmbMultiExecution.getSelectionIndex()));
		return true;
	}
}
