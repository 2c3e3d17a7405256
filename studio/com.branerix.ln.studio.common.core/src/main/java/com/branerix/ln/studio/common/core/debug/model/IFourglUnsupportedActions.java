package com.branerix.ln.studio.common.core.debug.model;

import org.eclipse.debug.core.model.IDisconnect;

/**
 * This interface encapsulates the disconnect action for a debug session.
 */
public interface IFourglUnsupportedActions extends IDisconnect {
}
