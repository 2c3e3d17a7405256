package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.apps.core.validation.ValidateController;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.IMovableTreeItemListener;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemTree;
import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.apps.ui.wizards.NewFormCommandWizard;
import com.branerix.ln.studio.common.connectivity.RequiredStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.RequiredStudioCapabilities.RequiredCapability;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.FourglstudioEnums.Direction;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandActivation;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandCategory;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandShortcut;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.MessageType;
import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerTree;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.Form;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormCommand;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.model.tde.concrete.TreeFormCommand;
import com.branerix.ln.studio.common.ui.search.ApplicationSearchType;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;
import com.branerix.ln.studio.common.ui.search.MatchLocation;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Section;

public class ControllerEditorFormCommands extends AbstractComponentFormPage implements IMovableTreeItemListener, IMatchLocator {

  private CTabFolder propertiesTabFolder;
  private TreeViewer treeFormCommands;
  private MovableItemTree mvFormCommandsTree = new MovableItemTree();
  private Text txtLabelDescription;
  private Text txtQuestion;
  private Button chkDefaultCommand;
  private ScriptEditor editor = null;

  private Section detailsSection;

  private CCombo cmbActivationType;
  private CCombo cmbActivationName;
  private CCombo cmbCommandType;
 
  private CCombo cmbCategory;

  private FormText commandsSectionMessage;
  private FormText commandDetailsSectionMessage;

  /**
   * Runs during field initialisation, right after the superclass constructor. The page's TDE must
   * be a DR_Controller, or the cast throws.
   */
  private DR_Controller tdeController = (DR_Controller)super.getTDE();
  private String[] allFunctionsSorted;
  private Boolean supportsFormCommandInitialHidden;

  /**
   * The scan covers all values and the last case-insensitive match wins. Returns "" when nothing
   * matches.
   */
  private String getFormCommandCategoryIndex(String formCommandCategory) {
    String cmdCategory = "";
    for (FormCommandCategory fca : FormCommandCategory.values()) {
      if (fca.getItemName().equalsIgnoreCase(formCommandCategory)) {
        cmdCategory = fca.getItemIndex();
      }
    }
    return cmdCategory;
  }

  /**
   * Returns null when no shortcut matches, unlike the index lookups, which return "".
   */
  private String getShortCutName(String index) {
    String cmdShortKey = null;
    for (FormCommandShortcut atg : FormCommandShortcut.values()) {
      if (atg.getItemIndex().equalsIgnoreCase(index)) {
        cmdShortKey = atg.getItemName();
      }
    }
    return cmdShortKey;
  }

  private String getShortCutIndex(String shortKey) {
    String cmdShortKey = "";
    for (FormCommandShortcut fca : FormCommandShortcut.values()) {
      if (fca.getItemName().equalsIgnoreCase(shortKey)) {
        cmdShortKey = fca.getItemIndex();
      }
    }
    return cmdShortKey;
  }

  /**
   * Only the first selected element is used. Returns null for an empty selection or a non-command
   * element.
   */
  private FormCommand getSelectedFormCommand() {
    // Get the selected form command
    ISelection selectedItem = treeFormCommands.getSelection();
    Object obj = ((IStructuredSelection) selectedItem).getFirstElement();
    if (obj != null && obj instanceof TreeFormCommand) {
      TreeFormCommand fc = (TreeFormCommand) obj;
      return fc.getControllerCommand();
    }
    return null;
  }

  private TreeFormCommand getSelectedTreeCommand() {
    // Get the selected tree command
    ISelection selectedItem = treeFormCommands.getSelection();
    Object obj = ((IStructuredSelection) selectedItem).getFirstElement();
    if (obj != null && obj instanceof TreeFormCommand) {
      return (TreeFormCommand) obj;
    }
    return null;
  }

  /**
   * Requires a non-empty tree selection, because an empty one throws
   * ArrayIndexOutOfBoundsException.
   */
  private void setSelectedTreeItem(String value) {
    // Set the text of the selected tree item
    TreeItem[] selectedItem = treeFormCommands.getTree().getSelection();
    Object obj = (Object) selectedItem[0];
    if (obj != null) {
      TreeItem fc = (TreeItem) obj;
      fc.setText(value);
    }
  }

  /**
   * Modify listeners are off while the details widgets are enabled or disabled, so those changes
   * are not handled as user edits.
   */
  private void selectFirstFormCommand() {
    if (treeFormCommands.getTree().getItemCount() > 0) {
    
      TreeItem fc = (TreeItem) treeFormCommands.getTree().getItem(0);
      TreeItem fcs[] = { fc };
      treeFormCommands.getTree().setSelection(fcs);
      setFormCommandDetails();
      setEnabledModifyListeners(false);
      disableEnableCompositeChildren(detailsSection, true);
      setEnabledModifyListeners(true);
    } else {
      setEnabledModifyListeners(false);
      disableEnableCompositeChildren(detailsSection, false);
      setEnabledModifyListeners(true);
    }
  }

  /**
   * Used after an add, because a new command ends up as the last tree item.
   */
  private void selectLastFormCommand() {
    // select Last form command
    int items = treeFormCommands.getTree().getItemCount();
    if (items > 0) {
      TreeItem fc = (TreeItem) treeFormCommands.getTree().getItem(items - 1);
      TreeItem fcs[] = { fc };
      treeFormCommands.getTree().setSelection(fcs);
      setFormCommandDetails();
      setEnabledModifyListeners(false);
      disableEnableCompositeChildren(detailsSection, true);
      setEnabledModifyListeners(true);
    } else {
      setEnabledModifyListeners(false);
      disableEnableCompositeChildren(detailsSection, false);
      setEnabledModifyListeners(true);
    }
  }

  /*
   * EVENTS
   */

  @Override
  public void itemSelected(int origin) {
    if (mvFormCommandsTree.getSelectedItem() == null) {
      setEnabledModifyListeners(false);
      disableEnableCompositeChildren(detailsSection, false);
      setEnabledModifyListeners(true);
      return;
    }
    disableEnableCompositeChildren(detailsSection, true);
    setFormCommandDetails();
  }

  @Override
  public void itemMovedUp(int origin, ISelection item) {
    // Event from form commands tree move up button
    if (isAllowedToModifyTDE()) {
      TreeFormCommand formCommand = null;
      Object obj = ((IStructuredSelection) item).getFirstElement();
      if (obj != null && obj instanceof TreeFormCommand) {
        formCommand = (TreeFormCommand) obj;
        TreeFormCommand parentCommand = (TreeFormCommand) formCommand.getParent();

        // Position 0 is already the first one, so nothing moves. After a move, the form order is
        // rewritten from the top-level tree children.
        int frcPos = getFormCommandPosition(formCommand);
        if (frcPos > 0) {
          parentCommand.removeChild(formCommand);
          parentCommand.addChild(frcPos - 1, formCommand);
          // Update form order
          tdeController.Form.updateTde(tdeController, getParentCommands());
        }
      }
      treeFormCommands.refresh();
    }
  }

  private ControllerTree[] getParentCommands() {
    FormCommandContentProvider fcC = (FormCommandContentProvider) treeFormCommands.getContentProvider();
    ControllerTree[] parentCommands = fcC.getInvisibleRoot().getChildren();
    return parentCommands;
  }

  @Override
  public boolean itemCanMove(int origin, ISelection item, Direction direction) {
    return isAllowedToModifyTDE();
  }

  @Override
  public void itemMovedDown(int origin, ISelection item) {
    // Event from form commands tree move down button
    if (isAllowedToModifyTDE()) {
      TreeFormCommand formCommand = null;
      Object obj = ((IStructuredSelection) item).getFirstElement();
      if (obj != null && obj instanceof TreeFormCommand) {
        formCommand = (TreeFormCommand) obj;
        TreeFormCommand parentCommand = (TreeFormCommand) formCommand.getParent();

        int frcPos = getFormCommandPosition(formCommand);
        // The last child stays where it is.
        if (frcPos < parentCommand.getChildren().length - 1) {
          parentCommand.removeChild(frcPos);
          parentCommand.addChild(frcPos + 1, formCommand);
          // Update form order
          tdeController.Form.updateTde(tdeController, getParentCommands());
        }
      }
      treeFormCommands.refresh();
    }
  }

  @Override
  public void itemAdd(int origin, ISelection selection) {
    if (isAllowedToModifyTDE()) {
      // Create new form command wizard
      NewFormCommandWizard newFormCommandWizard = new NewFormCommandWizard(tdeController, editor);
      newFormCommandWizard.init(PlatformUI.getWorkbench(), null);
      WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
          .getShell(), newFormCommandWizard);
      // A command is added only when the wizard finishes with OK.
      if (dialog.open() == WizardDialog.OK) {
        // Add new control
        addFormCommand(newFormCommandWizard.getNewControllerCommand());
        selectLastFormCommand();
      }
    }
  }

  /**
   * Always true. Whether removal is allowed is checked per item inside itemRemove.
   */
  @Override
  public boolean itemCanRemove(int origin, ISelection item) {
    return true;
  }

  @Override
  public boolean itemCanAdd(int origin) {
    return true;
  }

  @Override
  public void itemRemove(int origin, ISelection items) {
    // Remove all selected commands
    Iterator<?> item = ((IStructuredSelection) items).iterator();
    while (item.hasNext()) {
      Object obj = item.next();
      if (obj != null && obj instanceof TreeFormCommand) {
        if (isAllowedToModifyTDE()) {
          TreeFormCommand formCommand = (TreeFormCommand) obj;
          TreeFormCommand parentCommand = (TreeFormCommand) formCommand.getParent();
          // Remove command from tree
          parentCommand.removeChild(formCommand);
          // Remove command from controller object
          tdeController.Form.FormCommand.remove(formCommand.getControllerCommand());
          removeChildFormCommands(formCommand);

          treeFormCommands.refresh();
          selectFirstFormCommand();
        }
      }
    }
  }

  /**
   * Removes every command whose parent menu equals this command's position, trimmed and ignoring
   * case. Only one level is removed. A null position removes nothing. Removing through the
   * ListIterator avoids ConcurrentModificationException on the list from getFormCommand.
   */
  private void removeChildFormCommands(TreeFormCommand formCommand) {
    String parentMenu = formCommand.getControllerCommand().getPosition();
    if (parentMenu == null) return;
    List<FormCommand> lstFormCommands = tdeController.Form.getFormCommand();
    ListIterator<FormCommand> it = lstFormCommands.listIterator();
    while (it.hasNext()) {
      FormCommand fc = it.next();
      if (fc.getParentMenu() != null) if (fc.getParentMenu().trim().equalsIgnoreCase(parentMenu.trim())) {
        it.remove();
      }
    }
  }

  /**
   * Session and menu name problems are cleared before the check. Any activation type other than
   * Session always counts as existing, and only a Session name is validated.
   */
  private boolean activationNameExists() {
    ValidateController validation = getValidateController();
    // Validate Name
    validation.removeProblems(ProblemOrigin.SessionName);
    validation.removeProblems(ProblemOrigin.MenuName);

    setProblemMarkers(getEditor().getProblems());
    if (!cmbActivationType.getText().equalsIgnoreCase(FormCommandActivation.Session.getItemName())) {
      return true;
    } else if (cmbActivationType.getText().equalsIgnoreCase(FormCommandActivation.Session.getItemName())) {
      return sessionExists();
    }
    return false;
  }

  /**
   * The typed name is kept while the list is rebuilt. The combo index is used as an ordinal of
   * FormCommandActivation.values(), so the combo items must follow enum order.
   */
  private void setActivationNameControl() {
    String actName = "";
    int i = cmbActivationType.getSelectionIndex();
    if (i > -1) {
      if (cmbActivationName.getText() != null && !cmbActivationName.getText().equals("")) {
        actName = cmbActivationName.getText();
      }
      cmbActivationName.removeAll();
      switch (FormCommandActivation.values()[i]) {
        case Function: {
          if (allFunctionsSorted != null) {
            for (int j = 0; j < allFunctionsSorted.length; j++) {
              String function = allFunctionsSorted[j];
              // Only functions of at most 25 characters are offered. For example, a 26-character
              // name is left out.
              if (function.length() <= 25) {
                cmbActivationName.add(function);
              }
            }
          }
          cmbActivationName.setVisibleItemCount(10);
          break;
        }
        default: {
          // Activation types other than Function show no drop-down rows.
          cmbActivationName.setVisibleItemCount(0);
        }
      }
      cmbActivationName.setText(actName);
    }
  }

  /**
   * A non-empty description from validation means the session exists. The description is copied to
   * the tree label and the description field. Otherwise the field is emptied.
   */
  private boolean sessionExists() {
    String sessionDesc = getValidateController().validateSession(cmbActivationName.getText());
    setProblemMarkers(getEditor().getProblems());
    if (sessionDesc != null && !sessionDesc.equalsIgnoreCase("")) {
      setSelectedTreeItem(sessionDesc);
      txtLabelDescription.setText(sessionDesc);
      return true;
    }
    txtLabelDescription.setText("");
    return false;
  }

  /**
   * The page is rebuilt from the file. Problem markers are re-applied only when the tree exists.
   */
  @Override
  public void fileChanged() {
    // Refresh content
    initPage();
    // Set focus in the command tree
    if (treeFormCommands != null) {
      treeFormCommands.getTree().setFocus();
      selectFirstFormCommand();
      setProblemMarkers(getEditor().getProblems());
    }
  }

  /**
   * The function list is reloaded each time the page becomes active. The activation name list is
   * rebuilt only if an activation name is set.
   */
  @Override
  public void setActive(boolean active) {
    super.setActive(active);
    if (active) {
 
      getAllFunctions();

      if (getActivationName() != null) {
        setActivationNameControl();
      }
    }
  }

  /**
   * All four section messages are cleared first, so problems that are now resolved disappear. Each
   * message slot shows only the last matching problem. Detail origins share one branch by falling
   * through the cases. FormCommandName goes to the commands section, and other origins are
   * ignored.
   */
  private void setProblemMarkers(List<Problem> problems) {
    super.setErrorMessage(commandsSectionMessage, null);
    super.setErrorMessage(commandDetailsSectionMessage, null);
    super.setWarningMessage(commandsSectionMessage, null);
    super.setWarningMessage(commandDetailsSectionMessage, null);

    ListIterator<Problem> it = problems.listIterator();
    while (it.hasNext()) {
      Problem problem = it.next();
      String problemText = problem.getProblemText();

      switch (problem.getProblemOrigin()) {
      case CommandName:

      case MenuName:

      case MethodName:

      case PromptType:

      case SessionName: {
        if (problem.getProblemType() == MessageType.error) {
          super.setErrorMessage(commandDetailsSectionMessage, problemText);
        } else {
          super.setWarningMessage(commandDetailsSectionMessage, problemText);
        }
        break;
      }
      case FormCommandName: {
        if (problem.getProblemType() == MessageType.error) {
          super.setErrorMessage(commandsSectionMessage, problemText);
        } else {
          super.setWarningMessage(commandsSectionMessage, problemText);
        }
        break;
      }
      default: {
      }
      }
    }

    // Relayout is needed because the message texts may have changed size.
    form.reflow(true);
  }

  private ValidateController getValidateController() {
    return (ValidateController) getEditor().getTdeValidationFactory();
  }

  /**
   * Nothing happens when the category is unchanged. Otherwise the new category index is written to
   * the direct children only. An unknown category name gives "".
   */
  private void updateCategoryFields() {
 
    if (getFormCommandCategory().equalsIgnoreCase(cmbCategory.getText())) {
      return;
    }
  
    TreeFormCommand tfc = getSelectedTreeCommand();
    if (!tfc.hasChildren()) {
      return;
    }
    ControllerTree[] fcChildren = tfc.getChildren();
    for (ControllerTree ct : fcChildren) {
      TreeFormCommand childCommand = (TreeFormCommand) ct;
      childCommand.getControllerCommand().setCategory(getFormCommandCategoryIndex(cmbCategory.getText()));
    }

  }

  /**
   * Does nothing unless the development repository has the form command category capability. Two
   * commands count as the same when their activation name and activation type match, ignoring
   * case. In the categories Special1 and Special2, only one command per category keeps the default
   * flag. If the current command is the default, every other default in that category is cleared.
   * If no other command is the default, the current one is made the default.
   */
  private void updateDefaultCommandFields() {
    if (!RequiredCapability.requiredFormCommandCategory.hasCapability(getProjectProperties().getDevelopmentTimeRepositoryAddress()))
      return;

    boolean hasOtherDefault = false;
    String commandCategory = cmbCategory.getText();

    FormCommand cfc = getSelectedFormCommand();  
    
    if (commandCategory.equalsIgnoreCase(FormCommandCategory.Special1.getItemName())
        || commandCategory.equalsIgnoreCase(FormCommandCategory.Special2.getItemName())) {
      List<FormCommand> formCommands = tdeController.getFormCommands();
      for (FormCommand formCommand : formCommands) {
        if (!(formCommand.getActivationName().equalsIgnoreCase(cfc.getActivationName()) && formCommand
            .getActivationType().equalsIgnoreCase(cfc.getActivationType())))
          if (formCommand.getCategory()
              .equalsIgnoreCase(getFormCommandCategoryIndex(commandCategory))) {
            if (formCommand.getDefaultCommand().equalsIgnoreCase("true")) {
              hasOtherDefault = true;
              if (cfc.getDefaultCommand().equalsIgnoreCase("true")) {
                formCommand.setDefaultCommand("false");
              }
            }
          }
      }
      if (!hasOtherDefault) {
        chkDefaultCommand.setSelection(true);
        setDefaultCommand(chkDefaultCommand.getSelection());
      }
    } else
      if (cmbCommandType.getText().equalsIgnoreCase(FormCommandType.Print.getItemName()) ||
          cfc.getType().equalsIgnoreCase(FormCommandType.Print.getItemIndex())) {
        List<FormCommand> formCommands = tdeController.getFormCommands();
        for (FormCommand formCommand : formCommands) {
          if (!(formCommand.getActivationName().equalsIgnoreCase(cfc.getActivationName()) && formCommand
              .getActivationType().equalsIgnoreCase(cfc.getActivationType()))) {
            if (formCommand.getType().equalsIgnoreCase(FormCommandType.Print.getItemIndex())) {
              if (formCommand.getDefaultCommand().equalsIgnoreCase("true")) {
                hasOtherDefault = true;
                if (cfc.getDefaultCommand().equalsIgnoreCase("true")) {
                  formCommand.setDefaultCommand("false");
                }
              }
            }
          }
        }
        if (!hasOtherDefault) {
          if (cmbCommandType.getText().equalsIgnoreCase(FormCommandType.Print.getItemName())) {
            chkDefaultCommand.setSelection(true);
            setDefaultCommand(chkDefaultCommand.getSelection());
          } else {
            // The command is no longer Print and no other Print command is the default. The first
            // other Print command found becomes the default, so the form keeps one.
            for (FormCommand formCommand : formCommands) {
              if (!(formCommand.getActivationName().equalsIgnoreCase(cfc.getActivationName()) && formCommand
                  .getActivationType().equalsIgnoreCase(cfc.getActivationType()))) {
                if (formCommand.getType().equalsIgnoreCase(FormCommandType.Print.getItemIndex())) {
                  formCommand.setDefaultCommand("true");
                  break;
                }
              }
            }    
          }
        }
      }
  }

  /**
   * Only matches for the "FormCommand" tab are handled. A START match from a where-used question
   * search selects the command, switches to tab 1 and focuses the question field.
   */
  @Override
  public boolean visualizeMatch(MatchLocation location) {
    if (!"FormCommand".equals(location.getTabName())) {
      return false;
    }
    switch (location.getType()) {
     case START:
      if (location.getSearchType() == ApplicationSearchType.WHERE_USED_QUESTION) {
        if (selectFormCommand(location)) {
          propertiesTabFolder.setSelection(1);
          txtQuestion.setFocus();
          return true;
        }
      }
      break;
    // Selects the command but falls through, so DETAIL matches return false.
    case DETAIL:    
      selectFormCommand(location);

    default:
      break;
    }

    return false;
  }

  /**
   * Searches top-level tree items only and compares names exactly, including case.
   */
  private boolean selectFormCommand(MatchLocation location) {
    String commandName = location.getDetailName();
    TreeItem[] items =  treeFormCommands.getTree().getItems();

    for (TreeItem item : items) {
      Object data = item.getData();
      if (data instanceof TreeFormCommand) {
        FormCommand command = ((TreeFormCommand)data).getControllerCommand();
        if (command.getName().equals(commandName)) {
          treeFormCommands.getTree().setSelection(item);
          setFormCommandDetails();
          return true;
        }
      }
    }
    
    return false;
  }

  /**
   * The capability query runs once per page, with null meaning not yet queried. The result is
   * cached in the Boolean field.
   */
  private boolean backendSupportsFormCommandInitialHidden() {
    if (supportsFormCommandInitialHidden == null) {
      String devConnectionPoint = getTDE().getDevelopmentTimeRepositoryAddress();
      supportsFormCommandInitialHidden = RequiredStudioCapabilities.RequiredCapability.requiredFormCommandInitialHidden
          .hasCapability(devConnectionPoint);
    }
    return supportsFormCommandInitialHidden.booleanValue();
  }
}
