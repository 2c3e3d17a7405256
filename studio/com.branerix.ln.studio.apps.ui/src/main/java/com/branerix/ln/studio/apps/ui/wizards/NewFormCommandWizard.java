/*
 * Builds a new FormCommand from the choices on NewFormCommandPage and fills every other property
 * with fixed defaults. The wizard runs in two modes. Built with a controller and a script editor,
 * it leaves adding the command to the caller, which can read it back with getNewControllerCommand.
 * Opened from File > New, init loads the session from the selected file, and Finish appends the
 * command to that session's form and saves it. When the activation type is Function and a script
 * editor is present, Finish can also insert a stub function into the editor's document, at a place
 * the user picks in a dialog.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.ui.dialogs.GenerateFunctionCodeDialog;
import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.FourglstudioEnums.BooleanType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandActivation;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandAvailability;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandCategory;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandExecute;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandShortcut;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandStartMode;
import com.branerix.ln.studio.common.core.FourglstudioEnums.KindOfSession;
import com.branerix.ln.studio.common.core.ast.model.FourglFunction;
import com.branerix.ln.studio.common.core.ast.model.FourglSection;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.Form;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormCommand;
import com.branerix.ln.studio.common.core.model.tde.concrete.question;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * New Form Command wizard class.
 */
public class NewFormCommandWizard extends Wizard implements INewWizard {

	/**
	 * Session the command is created for; set by the two-argument constructor or by init from the
	 * selection.
	 */
	private DR_Controller		tdeController;

	/**
	 * Filled only by performFinish; it stays null until Finish runs.
	 */
	private FormCommand			newControllerCommand;

	private NewFormCommandPage	newFormCommandPage;

	/**
	 * Script editor used for function stub insertion; it is null when the wizard is opened from
	 * File > New, and generateFunctionCode then does nothing.
	 */
	private ScriptEditor			m_editor			= null;

	/** true when init read the session from the selection: Finish then adds the command and saves it */
	private boolean				m_fromSelection		= false;

	/**
	 * Constructor for NewFormCommandWizard.
	 */
	public NewFormCommandWizard() {

	}

	public NewFormCommandWizard(DR_Controller tdeController, ScriptEditor aEditor) {
		this.setTdeController(tdeController);
		m_editor = aEditor;

	}

	/**
	 * @see org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench,
	 *      org.eclipse.jface.viewers.IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.setWindowTitle("Create a New Form Command");
		this.setDefaultPageImageDescriptor(getImageDescriptor("wizban/open_task.gif"));
		// Opened from File > New: the session is the selected session file (or the active editor's).
		if (tdeController == null && selection != null) {
			// Adapts the first selected element to an IFile and maps it to its properties file; a
			// null result leaves the controller unset.
			IFile file = FourglStudioFileExtensions.getPropertiesFile(Adapters.adapt(selection.getFirstElement(), IFile.class));
			try {
				TDEProperties tde = file == null ? null : new TDEFactory().getTDEProperties(file);
				// Only a DR_Controller session is accepted; any other properties type is ignored
				// and m_fromSelection stays false.
				if (tde instanceof DR_Controller) {
					setTdeController((DR_Controller) tde);
					m_fromSelection = true;
				}
			} catch (CoreException e) {
				// A load failure is only logged; the wizard then continues with no controller.
				FourglstudioUiPlugin.log(e.getStatus());
			}
		}
	}

	/**
	 * @see org.eclipse.jface.wizard.IWizard#addPages()
	 */
	public void addPages() {
		// The page is built with whatever controller is set at this point, so init has to run
		// first for the selection mode to work.
		newFormCommandPage = new NewFormCommandPage(tdeController);
		addPage(newFormCommandPage);
	}

	/**
	 * @see org.eclipse.jface.wizard.IWizard#performFinish()
	 */
	public boolean performFinish() {

		// transform the activation name to lower case
		if (newFormCommandPage.cmbActivationType.getText().equalsIgnoreCase(FormCommandActivation.Function.getItemName())
				|| newFormCommandPage.cmbActivationType.getText().equalsIgnoreCase(
						FormCommandActivation.Menu.getItemName())) {
			// The lower-cased text is written back into the combo, so both name and activationName
			// below get the lower-cased value.
			newFormCommandPage.cmbActivationName
					.setText(newFormCommandPage.cmbActivationName.getText().toLowerCase());
		}

		newControllerCommand = new FormCommand();
		newControllerCommand.name = newFormCommandPage.cmbActivationName.getText();
		newControllerCommand.description = newFormCommandPage.strActivationDescription;
		newControllerCommand.type = tdeController.getFormCommandTypeIndex(newFormCommandPage.cmbCommandType.getText());
		// The new command takes the controller's last form command position, and its sequence is
		// set equal to that position.
		newControllerCommand.setPosition(tdeController.getLastFormCommandPosition());
		newControllerCommand.setSequence(newControllerCommand.getPosition());
		newControllerCommand.setShowOnMenu("true");
		newControllerCommand.setActivationName(newFormCommandPage.cmbActivationName.getText());
		newControllerCommand.setCommandAvailability(FormCommandAvailability.Always.getItemIndex());
		newControllerCommand.setAuthorizationGroup(FourglstudioEnums.AuthorizationGroup.Display.getItemIndex());
		newControllerCommand
				.setActivationType(tdeController.getFormCommandActivationIndex(newFormCommandPage.cmbActivationType
						.getText()));
		// Only the leading number of the group field choice is stored; see getGroupFieldNumber.
		newControllerCommand.setGroupFieldNr(getGroupFieldNumber());
		question newQuestion = new question();
		newQuestion.setName("");
		newControllerCommand.setQuestion(newQuestion);
		newControllerCommand.setQuestionAnswer("");
		newControllerCommand.setMultipleExecution(FormCommandExecute.Once.getItemIndex());
		newControllerCommand.setStartModeSession(FormCommandStartMode.NotApplicable.getItemIndex());
		newControllerCommand.setKindOfSession(KindOfSession.NotApplicable.getItemIndex());
		newControllerCommand.setCategory(FormCommandCategory.Action.getItemIndex());
		newControllerCommand.setAddEllipsesToLabel(BooleanType.False.getItemName());
		newControllerCommand.setInitialHidden(null);
		newControllerCommand.setInitialHiddenInToolbar(BooleanType.False.getItemName());
		newControllerCommand.setRefreshParent(BooleanType.False.getItemName());
		newControllerCommand.setSaveBeforeExecution(BooleanType.False.getItemName());
		newControllerCommand.setSeparator(BooleanType.False.getItemName());
		newControllerCommand.setShortcut(FormCommandShortcut.No.getItemIndex());
		newControllerCommand.setShowAsButton(BooleanType.False.getItemName());
		newControllerCommand.setDefaultCommand(BooleanType.False.getItemName());
		newControllerCommand.setSuppressDialogAllowed(BooleanType.False.getItemName());
		// Runs before the command is added to the session; a failure there is shown to the user
		// but does not stop the command from being created.
		generateFunctionCode();
		// The session editor adds the command itself; a session read from the selection gets it
		// here, as the editor's Form Commands page adds it, and is saved.
		if (m_fromSelection) {
			// A session without a form or a command list gets empty ones, so the add below always
			// has a list to append to.
			if (tdeController.Form == null) {
				tdeController.Form = new Form();
			}
			if (tdeController.Form.FormCommand == null) {
				tdeController.Form.FormCommand = new ArrayList<FormCommand>();
			}
			tdeController.Form.FormCommand.add(newControllerCommand);
			try {
				tdeController.save();
			} catch (CoreException e) {
				LNStudioCommonUIPlugin.viewErrorMessageDialog("Error", "Unable to save the session", e.getStatus());
				// On a save failure the command is taken out again, so the in-memory session
				// matches what was stored; returning false keeps the wizard open.
				tdeController.Form.FormCommand.remove(newControllerCommand);
				return false;
			}
		}
		return true;
	}

	private String getGroupFieldNumber() {
		String strGroup = newFormCommandPage.cmbGroupFieldNumber.getText();
		// Cuts the text at its first space. Example: "10 Header" gives "10". With no space, or a
		// space at index 0, the whole text is kept.
		int separatorPosition = newFormCommandPage.cmbGroupFieldNumber.getText().indexOf(" ");
		if (separatorPosition > 0) {
			strGroup = newFormCommandPage.cmbGroupFieldNumber.getText().substring(0, separatorPosition);
		}
		return strGroup;
	}

	/**
	 * Add function code to the script editor if the activation type is
	 * 'function'
	 */
	private void generateFunctionCode() {
		if (newFormCommandPage.cmbActivationType.getText().equalsIgnoreCase(
				FourglstudioEnums.FormCommandActivation.Function.getItemName())
				&& getScriptEditor() != null) {
			String functionName = newFormCommandPage.cmbActivationName.getText();
			List<String> functionNames = new ArrayList<String>();
			// Collects existing function names; the dialog is shown only when the chosen name is
			// not among them.
			for (FourglFunction function : getScriptEditor().getModel().getFunctions()) {
				functionNames.add(function.getName());
			}
			if (!functionNames.contains(functionName)) {
				Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
				GenerateFunctionCodeDialog dialog = new GenerateFunctionCodeDialog(shell, functionName, functionNames);
				dialog.open();
				try {
					IDocument document = getScriptEditor().getDocumentProvider().getDocument(
							getScriptEditor().getEditorInput());
					// The answer strings must match the choices offered by
					// GenerateFunctionCodeDialog exactly; any other answer inserts nothing.
					if ("Yes, as first function".equals(dialog.getAnswer())) {
						FourglFunction function = getScriptEditor().getModel().getFunctions().get(0);
						// Anchors on the line with the first function's name and inserts the stub
						// above it.
						int lineNumber = document.getLineOfOffset(function.getNameOffset());
						insertFunctionCode(document, functionName, lineNumber, true, false);
					} else if ("Yes, as last function".equals(dialog.getAnswer())) {
						List<FourglFunction> functions = getScriptEditor().getModel().getFunctions();
						if (functions.isEmpty()) {
							// With no functions, the stub goes after the "functions" section
							// header line if one exists.
							List<FourglSection> sections = getScriptEditor().getModel().getSections();
							FourglSection functionSection = null;
							for (FourglSection section : sections) {
								if ("functions".equals(section.getName())) {
									functionSection = section;
									break;
								}
							}
							int lineNumber;
							if (functionSection == null) {
								// With no "functions" section, it anchors on the document's last
								// line and asks insertFunctionCode to write the section header
								// too.
								lineNumber = document.getLineOfOffset(document.getLength() - 1);
							} else {
								lineNumber = document.getLineOfOffset(functionSection.getNameOffset());
							}
							insertFunctionCode(document, functionName, lineNumber, false, functionSection == null);
						} else {
							FourglFunction function = functions.get(functions.size() - 1);
							// Anchors on the line containing the end of the last function's body,
							// the body offset plus its length, and inserts after it.
							int lineNumber = document.getLineOfOffset(function.getBodyOffset() + function.getLenght());
							insertFunctionCode(document, functionName, lineNumber, false, false);
						}
					} else if ("Yes, after function:".equals(dialog.getAnswer())) {
						List<FourglFunction> functions = getScriptEditor().getModel().getFunctions();
						for (FourglFunction function : functions) {
							// Only the first function whose name matches the dialog's choice is
							// used; if none matches, nothing is inserted.
							if (dialog.getAfterFunction().equals(function.getName())) {
								int lineNumber = document
										.getLineOfOffset(function.getBodyOffset() + function.getLenght());
								insertFunctionCode(document, functionName, lineNumber, false, false);
								break;
							}
						}
					}
				} catch (Exception e) {
					// Any failure during insertion, including bad document offsets, is reported in
					// an error dialog rather than thrown.
					IStatus ErrorStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.ERROR,
							e.getMessage(), e);
					LNStudioCommonUIPlugin.viewErrorMessageDialog("Error", "Unable to generate function code",
							ErrorStatus);
				}
			}
		}
	}

	/**
	 * Inserts function code in the script editor.
	 * 
	 * @param document
	 *            the script editor document
	 * @param functionName
	 *            the name of the function to insert
	 * @param lineNumber
	 *            the line number above or below which the function will be
	 *            inserted
	 * @param before
	 *            flag to indicate whether the function should be added before
	 *            or after the line number
	 * @param addSection
	 *            flag to indicate whether the "functions:" line should be added
	 *            at the top
	 * @throws BadLocationException
	 */
	private void insertFunctionCode(IDocument document, String functionName, int lineNumber, boolean before,
			boolean addSection) throws BadLocationException {
		// A line number at or past the line count inserts nothing, silently.
		if (lineNumber >= document.getNumberOfLines()) {
			return;
		}
		// getLineLength includes the line delimiter, so the anchor text is kept whole and put back
		// unchanged around the stub.
		String anchorLine = document.get(document.getLineOffset(lineNumber), document.getLineLength(lineNumber));
		StringBuilder newLines = new StringBuilder();
		if (!before) {
			// After mode keeps the anchor first, then adds "\n". Example: an anchor "}\n" and the
			// name foo give "}\n\nfunction extern foo()\n{…}\n", which leaves one blank line
			// between the two functions.
			newLines.append(anchorLine).append("\n");
		}
		if (addSection) {
			newLines.append("functions:\n");
			newLines.append("\n");
		}
		newLines.append("function extern ").append(functionName).append("()").append("\n");
		newLines.append("{").append("\n");
		newLines.append("\t|* TODO: Write code for function ").append(functionName).append("\n");
		newLines.append("\tmessage(\"Function ").append(functionName).append(" is not yet implemented\")").append("\n");
		newLines.append("}").append("\n");
		if (before) {
			// Before mode puts the stub first, then a blank line, then the original anchor line.
			newLines.append("\n");
			newLines.append(anchorLine);
		}
		// The anchor line is replaced by the combined text, so the document changes in a single
		// replace call.
		document.replace(document.getLineOffset(lineNumber), document.getLineLength(lineNumber), newLines.toString());
	}

	/**
	 * Method getImageDescriptor.
	 * 
	 * @param relativePath
	 * @return ImageDescriptor
	 */
	private ImageDescriptor getImageDescriptor(String relativePath) {
		// Resolves the banner image through the common UI plugin.
		return LNStudioCommonUIPlugin.getImageDescriptor(relativePath);
	}

	/**
	 * Returns the newFormCommandPage.
	 * 
	 * @return NewFormCommandPage
	 */
	public NewFormCommandPage getNewFormCommandPage() {
		return newFormCommandPage;
	}

	/**
	 * Sets the newFormCommandPage.
	 * 
	 * @param newFormCommandPage
	 *            The newFormCommandPage to set
	 */
	public void setNewFormCommandPage(NewFormCommandPage newFormCommandPage) {
		this.newFormCommandPage = newFormCommandPage;
	}

	public DR_Controller getTdeController() {
		return tdeController;
	}

	public void setTdeController(DR_Controller tdeController) {
		this.tdeController = tdeController;
	}

	public FormCommand getNewControllerCommand() {
		return newControllerCommand;
	}

	public void setNewControllerCommand(FormCommand newControllerCommand) {
		this.newControllerCommand = newControllerCommand;
	}

	public ScriptEditor getScriptEditor() {
		// Null for wizards created with the no-argument constructor.
		return m_editor;
	}
}
