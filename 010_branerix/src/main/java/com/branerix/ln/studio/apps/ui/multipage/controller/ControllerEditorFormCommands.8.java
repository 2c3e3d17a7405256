package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.IMovableTreeItemListener;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;

/**
 * Declares no members, so superclass or interface defaults supply every required method.
 */
public class ControllerEditorFormCommands
    extends AbstractComponentFormPage
    implements IMovableTreeItemListener, IMatchLocator
{
}
