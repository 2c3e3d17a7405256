/*
 * Declares string lookup by key, with or without an argument array.
 */
package com.branerix.ln.studio.intg.ui.core.util;

public interface IMessageManager {
	String getString(String key, Object[] args);

	String getString(String key);
}
