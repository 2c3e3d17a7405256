/*
 * Labels each tree node with its toString text, so groups and commands name themselves.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import org.eclipse.jface.viewers.LabelProvider;

public class StandardCommandsLabelProvider extends LabelProvider {

  public StandardCommandsLabelProvider() {
  }

  @Override
  public String getText(Object obj) {
    return obj.toString();
  }
}
