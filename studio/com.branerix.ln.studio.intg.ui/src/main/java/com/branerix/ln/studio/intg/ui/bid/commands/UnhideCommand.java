package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.Component;

/**
 * This is just used to 'unhide' a component, attribute or group of attributes.
 */
public class UnhideCommand extends AbstractHideCommand {

    /**
     * Constructor
     *
     * @param attribute
     */
    public UnhideCommand(Attribute attribute) {
        super(attribute);
    }

    /**
     * Constructor
     *
     * @param component
     */
    public UnhideCommand(Component component) {
        super(component);
    }

    @Override
    protected boolean getNewHiddenValue() {
        // Always false, so this command only ever makes its target visible.
        return false;
    }
}
