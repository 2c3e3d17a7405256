/*
 * Subclasses the standard Eclipse Environment launch tab with no changes, giving the 4GL launch
 * type its own class for it.
 */
package com.branerix.ln.studio.apps.ui.launchers;

import org.eclipse.debug.ui.EnvironmentTab;

public class FourGLEnvironmentTab extends EnvironmentTab {

}
