/*
 * Single-method contract through which a duplication step returns its prepared component
 * properties.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

public interface IDuplicateComponent 
{
	public TDEProperties isCreated();
}
