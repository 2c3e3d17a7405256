package com.branerix.ln.studio.intg.core.builder;

import org.eclipse.core.resources.IResource;

/**
 * Listener interface for components which would like to be notified when the validator changed the model markers of a resource.
 */
public interface IProblemChangedListener {
  
  /**
   * The problems assigned to the given <tt>resource</tt> have been changed.
   * 
   * @param resource
   *          the changed resource
   */
  public void problemChanged( IResource resource );
}
