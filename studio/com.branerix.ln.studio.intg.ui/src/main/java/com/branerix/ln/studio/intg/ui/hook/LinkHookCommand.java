/*
 * Undoable GEF command that edits the hook expressions of one model object through LinkHookWizard.
 * Call setEditPart first: it reads the model and keeps only the hook attributes, and canExecute
 * depends on both. setShell supplies the dialog's parent. When the wizard ends with OK, execute
 * stores the current values of the changed attributes in oldHooks, then calls redo to write the
 * new ones; undo writes the stored values back.
 */
package com.branerix.ln.studio.intg.ui.hook;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

public class LinkHookCommand extends Command {
  private EModelObject modelObject;
  private List<EAttribute> editableHookEAttributes;
  private BaseEditPart editPart;
  private Shell shell;
  /**
   * Maps each hook attribute to the expression edited in the wizard, and stays null until a dialog
   * ends with OK. An empty string means the hook should be cleared.
   */
  private HashMap<EAttribute, String> changedHooks;
  /**
   * Holds the model values read just before the first redo, with the same keys as changedHooks, so
   * undo can restore them.
   */
  private HashMap<EAttribute, String> oldHooks = new HashMap<EAttribute, String>();

  /**
   * Set the edit part that this command is for
   * 
   * @param editPart
   *          the edit part
   */
  public void setEditPart(BaseEditPart editPart) {
    this.editPart = editPart;
    modelObject = (EModelObject) editPart.getModel();
    setEditableHookAttributes(editPart.getEditableEAttributes());
  }

  /**
   * Only keep the EAttributes representing a hook. Filter out EAttributes like the actual
   * implementation.
   * 
   * @param editableEAttributes
   *          The list of model object's EAttributes.
   */
  private void setEditableHookAttributes(List<EAttribute> editableEAttributes) {
    editableHookEAttributes = new ArrayList<EAttribute>();
    Iterator<EAttribute> iter = editableEAttributes.iterator();
    while (iter.hasNext()) {
      EAttribute attribute = iter.next();
      // Keeps only attributes whose name ends with HookExpression. For example, an attribute named
      // preHookExpression is kept and one named implementation is dropped.
      if (attribute.getName().endsWith("HookExpression")) {
        editableHookEAttributes.add(attribute);
      }
    }
  }

  /**
   * Set the parent shell for this command.
   * 
   * @param shell
   *          the shell
   */
  public void setShell(Shell shell) {
    this.shell = shell;
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.gef.commands.Command#canExecute()
   */
  @Override
  public boolean canExecute() {
    // True only when an edit part was set, its model is non-null, and at least one hook attribute
    // passed the filter.
    if (editPart != null) {
      if (modelObject == null) {
        return false;
      }

      if (editableHookEAttributes.size() > 0) {
        return true;
      }
    }
    return false;
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.gef.commands.Command#execute()
   */
  @Override
  public void execute() {
    LinkHookWizard linkHookWizard =
        new LinkHookWizard(editPart, modelObject, editableHookEAttributes);
    WizardDialog dialog = new WizardDialog(shell, linkHookWizard);
    if (dialog.open() == Window.OK) {
      changedHooks = linkHookWizard.getChangedExpressions();
      // The old values must be read before redo overwrites them, or undo would put back the edited
      // text.
      Iterator<EAttribute> iter = changedHooks.keySet().iterator();
      while (iter.hasNext()) {
        EAttribute expressionAttr = iter.next();
        String expression = (String) modelObject.eGet(expressionAttr);
        oldHooks.put(expressionAttr, expression);
      }
      redo();
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.gef.commands.Command#undo()
   */
  @Override
  public void undo() {
    Iterator<EAttribute> iter = oldHooks.keySet().iterator();
    while (iter.hasNext()) {
      EAttribute expressionAttr = iter.next();
      String expression = oldHooks.get(expressionAttr);
      // Restores with eSet, so an attribute that held null gets null written back.
      modelObject.eSet(expressionAttr, expression);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.gef.commands.Command#redo()
   */
  @Override
  public void redo() {
    Iterator<EAttribute> iter = changedHooks.keySet().iterator();
    while (iter.hasNext()) {
      EAttribute expressionAttr = iter.next();
      String expression = changedHooks.get(expressionAttr);
      // An empty expression removes the value with eUnset instead of storing an empty string.
      if (expression.isEmpty()) {
        modelObject.eUnset(expressionAttr);
      } else {
        modelObject.eSet(expressionAttr, expression);
      }
    }
  }
}
