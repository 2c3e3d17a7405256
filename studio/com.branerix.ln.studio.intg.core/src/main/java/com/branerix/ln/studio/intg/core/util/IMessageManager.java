/*
 * Looks up localized strings by key, optionally filling in message arguments.
 */
package com.branerix.ln.studio.intg.core.util;

/**
 * Helper interface for internationalization.
 */
public interface IMessageManager {
	public String getString(String key, Object[] messageArguments);
	public String getString(String key);
}
