/*
 * Fixes the new hidden value to true for AbstractHideCommand, built either from an attribute or
 * from a component.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.Component;

public class HideCommand extends AbstractHideCommand {

	public HideCommand(Attribute attribute) {
		super(attribute);
	}

	public HideCommand(Component component) {
		super(component);
	}

	@Override
	protected boolean getNewHiddenValue() {
		return true;
	}
}
