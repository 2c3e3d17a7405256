/*
 * Wraps a progress monitor that may be null so callers can poll for cancellation and post subtask
 * names without null checks.
 */
package com.branerix.ln.studio.intg.generator.core.helper;

import org.eclipse.core.runtime.IProgressMonitor;

public class MonitorHelper {
  private IProgressMonitor monitor;

  public MonitorHelper(IProgressMonitor monitor) {
    this.monitor = monitor;
  }

  public boolean isCancelled() {
    return (monitor != null ? monitor.isCanceled() : false);
  }

  public void setSubTask(String subTask) {
    if (monitor != null) {
      monitor.subTask(subTask);
    }
  }

}
