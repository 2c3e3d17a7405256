/*
 * Gives access to the status field showing the input position.
 */
package com.branerix.ln.studio.common.ui.script;

import org.eclipse.ui.texteditor.IStatusField;

public interface IStatusLineInfo
{
	IStatusField getInputPositionStatusField();
}
