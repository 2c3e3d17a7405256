/*
 * Hides placeholder phantom nodes in any viewer it is added to. Every other element passes.
 */
package com.branerix.ln.studio.apps.ui.views;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class PhantomFilter extends ViewerFilter {

  public boolean select(Viewer viewer, Object parentElement, Object element) {
    if (element instanceof PhantomItem) {
      return false;
    } else
      return true;
  }
}
