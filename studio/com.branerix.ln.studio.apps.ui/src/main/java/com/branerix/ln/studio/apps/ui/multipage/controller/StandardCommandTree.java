/*
 * Builds a checkbox tree of standard commands sorted into groups and keeps group and command check
 * marks consistent with each other. create fills the tree from a content provider's hidden root
 * and a label provider, then routes every check change to updateGroup. Checking a group pushes its
 * state down to its commands, while checking a command recomputes its parent group as unchecked,
 * checked or gray-checked from how many siblings are checked. The toolkit has to be set before
 * create runs, which the constructor ensures.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerTree;
import com.branerix.ln.studio.common.core.model.tde.concrete.StandardCommandGroup;
import com.branerix.ln.studio.common.core.model.tde.concrete.TreeStandardCommand;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class StandardCommandTree {
  private CheckboxTreeViewer treeStandardCommands;
  private FormToolkit        toolkit;

  /**
   * Result codes of checkedChildren, describing how many of a group's children are checked.
   */
  private static final int   ALL  = 1;
  private static final int   SOME = 2;
  private static final int   NONE = 0;

  public StandardCommandTree(FormPage aFormpage, Composite aComposite) {
    // Must come before create, because create asks getToolkit for the tree widget.
    setToolkit(aFormpage.getManagedForm().getToolkit());
    create(aComposite);
  }

  public void create(Composite aComposite) {
    treeStandardCommands = new CheckboxTreeViewer(getToolkit().createTree(aComposite, SWT.CHECK));

    StandardCommandsContentProvider scC = new StandardCommandsContentProvider();
    treeStandardCommands.setContentProvider(scC);
    treeStandardCommands.setLabelProvider(new StandardCommandsLabelProvider());
    treeStandardCommands.setInput(scC.initialize());
    // Level 0 turns off automatic expansion, so nodes stay collapsed when the input is set.
    treeStandardCommands.setAutoExpandLevel(0);
    treeStandardCommands.addCheckStateListener(new ICheckStateListener() {
      @Override
      public void checkStateChanged(CheckStateChangedEvent event) {
        updateGroup(event.getElement());
      }});
  }

  /**
   * Handles both directions of the group rule: a group passes its state down, and a command
   * updates its group's state. Objects of any other type, and null, change nothing.
   */
  public void updateGroup(Object selectedElement) {

    if (selectedElement != null && selectedElement instanceof StandardCommandGroup) {
      ControllerTree[] commands = ((StandardCommandGroup) selectedElement).getChildren();

      for (int i = 0; i < commands.length; i++) {
        if (commands[i] instanceof TreeStandardCommand) {
          TreeStandardCommand tb = (TreeStandardCommand) commands[i];
          // Each command copies the group's current check, so checking a group of three commands
          // checks all three. The group's gray mark is cleared only if it has at least one command
          // child.
          treeStandardCommands.setChecked(tb, treeStandardCommands.getChecked(selectedElement));
          treeStandardCommands.setGrayed(selectedElement, false);
        }
      }
    }

    if (selectedElement != null && selectedElement instanceof TreeStandardCommand) {
      // The cast in getCommandGroup requires that a command's parent is a StandardCommandGroup.
      StandardCommandGroup commandParent = getCommandGroup(selectedElement);

      switch (checkedChildren(commandParent)) {
      case NONE:
        treeStandardCommands.setChecked(commandParent, false);
        treeStandardCommands.setGrayed(commandParent, false);
        break;
      case ALL:
        treeStandardCommands.setChecked(commandParent, true);
        treeStandardCommands.setGrayed(commandParent, false);
        break;
      case SOME:
        // Marks the group both checked and grayed, showing a partial selection.
        treeStandardCommands.setGrayChecked(commandParent, true);
        break;
      default:
        break;
      }
    }
  }

  /**
   * Counts checked children: with 3 children, 0 checked gives NONE, 2 gives SOME and 3 gives ALL.
   * A group with no children gives NONE.
   */
  private int checkedChildren(StandardCommandGroup aCommandGroup) {
    int checked = 0;
    int numberChecked = 0;

    ControllerTree[] commands = aCommandGroup.getChildren();
    for (int i = 0; i < commands.length; i++) {
      if (treeStandardCommands.getChecked(commands[i])) {
        numberChecked++;
      }
    }

    if (numberChecked > 0) {
      if (numberChecked == commands.length) {
        checked = ALL;
      } else {
        checked = SOME;
      }
    } else {
      checked = NONE;
    }
    return checked;
  }

  /**
   * Returns the group itself, the parent of a command, or null for any other object.
   */
  private StandardCommandGroup getCommandGroup(Object selectedElement) {
    StandardCommandGroup selectedGroup = null;
    if (selectedElement != null && selectedElement instanceof StandardCommandGroup) {
      selectedGroup = (StandardCommandGroup) selectedElement;
    } else if (selectedElement != null & selectedElement instanceof TreeStandardCommand) {
      selectedGroup = (StandardCommandGroup) ((TreeStandardCommand) selectedElement).getParent();
    }
    return selectedGroup;
  }

  public FormToolkit getToolkit() {
    return toolkit;
  }

  public void setToolkit(FormToolkit toolkit) {
    this.toolkit = toolkit;
  }

  public CheckboxTreeViewer getTreeStandardCommands() {
    return treeStandardCommands;
  }

  /**
   * updateGroup and checkedChildren use the new viewer, but the listener added in create stays on
   * the old one.
   */
  public void setTreeStandardCommands(CheckboxTreeViewer treeStandardCommands) {
    this.treeStandardCommands = treeStandardCommands;
  }
}
