package com.branerix.ln.studio.intg.ui.core.editor;

import com.branerix.ln.studio.intg.ui.core.util.DisplayRegistry;

/**
 * Must be implemented by all editors that has GEF editparts. This interface
 * helps in getting the display registry from the editor.
 */
public interface IStudioGEFEditor
{
  /**
   * Get the display registry object from the editor. The editparts can get
   * access to the display registry through this method.
   * 
   * @return Display registry object for the editor.
   */
  DisplayRegistry getDisplayRegistry();
}
