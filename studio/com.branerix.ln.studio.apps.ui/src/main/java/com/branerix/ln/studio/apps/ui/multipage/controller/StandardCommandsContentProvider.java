/*
 * Gives the command viewer its tree shape: an unnamed hidden root group is the input, groups are
 * its children and commands sit under groups. Children are read from group nodes, every other
 * element gets an empty array, and parents come from the model nodes themselves. initialize
 * creates the root and must be called before createStandardCommandGroup, which adds to it.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerTree;
import com.branerix.ln.studio.common.core.model.tde.concrete.StandardCommandGroup;
import com.branerix.ln.studio.common.core.model.tde.concrete.TreeStandardCommand;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class StandardCommandsContentProvider implements IStructuredContentProvider, ITreeContentProvider {
  private StandardCommandGroup invisibleRoot;

  @Override
  public void inputChanged(Viewer v, Object oldInput, Object newInput) {
  }

  @Override
  public void dispose() {
  }

  @Override
  public Object[] getElements(Object parent) {
    // Top-level elements are the input's children, so the hidden root itself is never shown.
    return getChildren(parent);
  }

  @Override
  public Object getParent(Object child) {
    if (child instanceof ControllerTree) {
      return ((ControllerTree) child).getParent();
    }
    // Objects outside the model have no parent, which ends the viewer's upward walk.
    return null;
  }

  @Override
  public Object[] getChildren(Object parent) {
    if (parent instanceof StandardCommandGroup) {
      return ((StandardCommandGroup) parent).getChildren();
    }
    // Any element that is not a group, commands included, yields no children.
    return new Object[0];
  }

  @Override
  public boolean hasChildren(Object parent) {
    if (parent instanceof StandardCommandGroup) {
      return ((StandardCommandGroup) parent).hasChildren();
    }
    if (parent instanceof TreeStandardCommand) {
      return ((TreeStandardCommand) parent).hasChildren();
    }
    return false;
  }

  public ControllerTree initialize() {
    // Each call makes a new root, so groups added before it are not under the returned root.
    setInvisibleRoot(new StandardCommandGroup(""));
    return getInvisibleRoot();
  }

  public StandardCommandGroup createStandardCommandGroup(String aGroup) {
    StandardCommandGroup scg = new StandardCommandGroup(aGroup);
    // Throws NullPointerException if initialize has not set a root yet.
    getInvisibleRoot().addChild(scg);
    return scg;
  }
  public void createStandardCommand(StandardCommandGroup aGroup, FourglstudioEnums.SessionCommand aSessionCommand) {
    // The command is added under the given group, not under the root.
    aGroup.addChild(new TreeStandardCommand(aSessionCommand));
  }

  public StandardCommandGroup getInvisibleRoot() {
    return invisibleRoot;
  }

  public void setInvisibleRoot(StandardCommandGroup invisibleRoot) {
    this.invisibleRoot = invisibleRoot;
  }
}
