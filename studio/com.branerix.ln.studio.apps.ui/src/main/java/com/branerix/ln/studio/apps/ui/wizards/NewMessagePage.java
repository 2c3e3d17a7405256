/*
 * Wizard page that collects a new message's name, description and type in one SWT group, and each
 * edit of any of the three controls re-runs validatePage. validatePage copies the name and
 * description into the owning wizard and decides whether the page is complete. The name field
 * filters keystrokes against the message-code domain. When it loses focus, it checks permission
 * and then looks the name up in the project's store, recording the outcome in messageRead and
 * validMessage. Editing the name clears both flags, so the "already exists" error appears only
 * after the field loses focus again. getMessageSeverity maps the chosen combo text back to a
 * severity item index.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.core.validation.ValidateTDE;
import com.branerix.ln.studio.apps.ui.FourglstudioComboBox;
import com.branerix.ln.studio.common.core.FourglstudioEnums.ComboBoxType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.QuestionAndMessageSeverity;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * The new Message page, holding the name, description and type of the new Message.
 */
public class NewMessagePage extends AbstractNewComponentPage implements Listener {

	/**
	 * True once checkMessageExists has looked up the current name; any edit of the name resets it,
	 * and validatePage consults validMessage only while it is true.
	 */
	private boolean messageRead = false;

	/**
	 * True when the store lookup did not find the name, and false for names of two characters or
	 * fewer.
	 */
	private boolean validMessage;
	private Combo cmbSeverity;
	private Composite composite;
	/**
	 * Created lazily by getFocusListener and reused afterwards, like vf.
	 */
	private FocusListener fc;
	private Group grpMessage;
	private Text txtMessageCode;
	private Text txtMessageDesc;
	/**
	 * Shared layout data that each add method reassigns before attaching it to its control.
	 */
	private GridData gd;
	private VerifyListener vf;

	/**
	 * Constructor for the new wizard page, used to define the attributes that are unique for all new Messages.
	 * 
	 * @param aProject
	 *            The current project for the new component
	 */
	protected NewMessagePage(IProject aProject) {
		super(ComponentFileType.Message.getItemName(), "Message Properties", "Create a new Message.", aProject);
	}

	/**
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public void createControl(Composite parent) {
		composite = new Composite(parent, SWT.NONE);
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.makeColumnsEqualWidth = false;
		composite.setLayout(compositeLayout);
		GridData compGridData = new GridData();
		compGridData.horizontalAlignment = GridData.FILL;
		composite.setLayoutData(compGridData);

		addMessageGroup();

		// validatePage reads both text fields and casts the wizard, so it can only run after
		// addMessageGroup has built the controls.
		setPageComplete(validatePage());
		setControl(composite);

		if (composite != null) {
			final IWorkbench wb = PlatformUI.getWorkbench();
			final IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(composite, "com.branerix.ln.studio.apps.help.NewMessagePage");
		}
	}

	/**
	 * @see org.eclipse.jface.wizard.IWizardPage#setVisible(boolean)
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible == true) {
			txtMessageCode.setFocus();
			// Puts the caret after any prefilled name without selecting it; for a five-character
			// prefix the selection becomes the empty range at 5.
			txtMessageCode.setSelection(txtMessageCode.getText().length());
		}
	}

	private void addMessageGroup() {
		grpMessage = new Group(composite, SWT.NONE);
		grpMessage.setText("Message");
		GridLayout gl = new GridLayout();
		// Each row is a label in the first column plus a control spanning the remaining two.
		gl.numColumns = 3;
		grpMessage.setLayout(gl);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gd.horizontalSpan = 2;
		grpMessage.setLayoutData(gd);

		addComponentCode(grpMessage);
		addComponentDescription(grpMessage);
		addSeverity(grpMessage);
	}

	private void addComponentCode(Composite composite) {
		new Label(composite, SWT.NONE).setText("&Name:");
		txtMessageCode = new Text(composite, SWT.SINGLE | SWT.BORDER);
		txtMessageCode.setTextLimit(IFourglStudioDomain.MESSAGE_CODE.getLength());
		// The prefill is set before the listeners are added, so it skips the verify filter and
		// does not trigger validation or reset the existence flags.
		txtMessageCode.setText(detectCurrentPackageAndModule());
		txtMessageCode.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// An edited name makes any earlier existence result stale, so both flags are
				// cleared and the error waits for the next focus loss.
				setValidMessage(false);
				setMessageRead(false);
				setPageComplete(validatePage());
			}
		});
		txtMessageCode.addVerifyListener(getVerifyListener());
		txtMessageCode.addFocusListener(getFocusListener());

		gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.widthHint = 200;
		gd.horizontalSpan = 2;
		txtMessageCode.setLayoutData(gd);
	}

	private void addComponentDescription(Composite composite) {
		new Label(composite, SWT.NONE).setText("&Description:");
		txtMessageDesc = new Text(composite, SWT.SINGLE | SWT.BORDER);
		txtMessageDesc.setTextLimit(IFourglStudioDomain.MESSAGE_DESCRIPTION.getLength());
		txtMessageDesc.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				setPageComplete(validatePage());
			}
		});
		gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.widthHint = 200;
		gd.horizontalSpan = 2;
		txtMessageDesc.setLayoutData(gd);
	}

	private void addSeverity(Composite composite) {
		new Label(composite, SWT.NONE).setText("Message &Type:");

		FourglstudioComboBox fcb = new FourglstudioComboBox(composite, ComboBoxType.MessageType,
				false, SWT.SINGLE | SWT.BORDER);
		cmbSeverity = (Combo) fcb.getFourglStudioCombo();
		// The message type defaults to the Warning severity's description.
		cmbSeverity.setText(QuestionAndMessageSeverity.Warning.getItemDescription());
		cmbSeverity.setToolTipText("Select a Message Type.");
		cmbSeverity.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				setPageComplete(validatePage());
			}
		});

		gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.widthHint = 200;
		gd.horizontalSpan = 2;
		cmbSeverity.setLayoutData(gd);
	}

	private VerifyListener getVerifyListener() {
		if (vf == null) {
			// Deletions carry empty text and always pass; only inserted text is checked against
			// the domain.
			vf = new VerifyListener() {
				@Override
				public void verifyText(VerifyEvent e) {
					VerifyText vt = new VerifyText();
					// Cancels an insertion when the text after it does not match the message-code domain.
					e.doit = e.text.isEmpty() || vt.matchesDomain(txtMessageCode.getText(), e, IFourglStudioDomain.MESSAGE_CODE);
				}
			};
		}
		return vf;
	}

	private FocusListener getFocusListener() {
		if (fc == null) {
			fc = new FocusListener() {
				@Override
				public void focusGained(FocusEvent e) {
				}

				@Override
				public void focusLost(FocusEvent e) {
					// Both checks run before validatePage so that it sees their outcome, including
					// m_hasPermission and m_fglMessage, which it reads.
					validateComponentPermission(txtMessageCode.getText(), ComponentFileType.Message.getItemType());
					checkMessageExists();
					setPageComplete(validatePage());
				}
			};
		}
		return fc;
	}

	private boolean validatePage() {

		// Clears the previous error first. The checks then run in order, and the first one that
		// fails returns false, so at most one of them reports an error.
		setErrorMessage(null);

		// Pass the component name and description to the wizard
		this.getWizardPage().setComponentName(txtMessageCode.getText());
		this.getWizardPage().setComponentDescription(txtMessageDesc.getText());

		// Must have a valid component name
		if (!isValidComponentName(txtMessageCode.getText())) {
			return false;
		}

		if (!isValidPackage(txtMessageCode.getText())) {
			return false;
		}

		// Must have a component name of at least 3 characters
		if (txtMessageCode.getText().length() <= 2) {
			return false;
		}

		// Must have permission
		if (!m_hasPermission) {
			setErrorMessage(m_fglMessage.messageText());
			return false;
		}

		// Message must not already exist
		if (isMessageRead()) {
			if (!isValidMessage()) {
				setErrorMessage("Message " + txtMessageCode.getText() + " already exists");
				return false;
			}
		}

		// Must have a description
		if (!isValidComponentDescription(txtMessageDesc.getText(), true)) {
			return false;
		}

		// Must have a valid description
		final List<Problem> l_list = ValidateTDE.validateDescriptionAndGetResults(txtMessageDesc.getText(),
				ProblemOrigin.MessageDescription);
		// The error message is set from the problems before the size test, so a failing
		// description shows its problem text.
		setProblemMarkers(l_list);
		if (l_list.size() > 0) {
			return false;
		}

		return true;
	}

	private void setProblemMarkers(List<Problem> problems) {
		// Each name or description problem overwrites the error message, so the last one in the
		// list is the one shown; problems from other origins are ignored.
		final Iterator<Problem> it = problems.listIterator();
		while (it.hasNext()) {
			final Problem problem = it.next();
			final String problemText = problem.getProblemText();
			switch (problem.getProblemOrigin()) {
				case MessageName:
					setErrorMessage(problemText);
					break;
				case MessageDescription:
					setErrorMessage(problemText);
					break;
				default:
					break;
			}
		}
	}

	private NewSwComponentWizard getWizardPage() {
		// The cast throws ClassCastException if the page is placed in any other kind of wizard.
		return (NewSwComponentWizard) getWizard();
	}

	/**
	 * Handles events by revalidating the page.
	 * 
	 * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
	 */
	@Override
	public void handleEvent(Event event) {
		// Gives the same revalidation as the field listeners to any widget this page is registered
		// on.
		setPageComplete(validatePage());
	}

	private void checkMessageExists() {
		// Short names skip the store lookup and leave messageRead unchanged, so no existence error
		// is raised; validatePage already rejects them on length.
		if (txtMessageCode.getText().length() <= 2) {
			setValidMessage(false);
			return;
		}
		setValidMessage(true);
		setMessageRead(true);
		// Check if the Message to be created already exists
		final ICMStore cmStore = CMFactory.createCMStore(getProject());
		// A name not found in the project's message store is valid; a found one leads validatePage
		// to report that it already exists.
		if (!(cmStore.exists(ComponentFileType.Message, txtMessageCode.getText(), true))) {
			setValidMessage(true);
		} else {
			setValidMessage(false);
		}
	}

	/**
	 * Returns the item index of the selected message severity.
	 * 
	 * @return String the item index, or an empty string if no severity matches the selection
	 */
	public String getMessageSeverity() {

		// Compares the combo text with each severity's description; the default Warning text
		// returns Warning's index, and typed text matching none falls through to the empty string.
		for (QuestionAndMessageSeverity svr : QuestionAndMessageSeverity.values()) {
			if(svr.getItemDescription().equals(cmbSeverity.getText())){
				return svr.getItemIndex();
			}
		}
		return "";
	}

	/**
	 * Returns the valid message.
	 * 
	 * @return boolean the value of valid message
	 */
	public boolean isValidMessage() {
		return validMessage;
	}

	/**
	 * Sets the validity of this message.
	 * 
	 * @param validMessage
	 *            the value of valid message
	 */
	public void setValidMessage(boolean validMessage) {
		// validatePage reads this only while messageRead is true.
		this.validMessage = validMessage;
	}

	/**
	 * Returns the message read.
	 * 
	 * @return boolean the value of message read
	 */
	public boolean isMessageRead() {
		return messageRead;
	}

	/**
	 * Sets the message read.
	 * 
	 * @param messageRead
	 *            the value of message read
	 */
	public void setMessageRead(boolean messageRead) {
		// Setting false suppresses the "already exists" check in validatePage until
		// checkMessageExists runs again.
		this.messageRead = messageRead;
	}

}
