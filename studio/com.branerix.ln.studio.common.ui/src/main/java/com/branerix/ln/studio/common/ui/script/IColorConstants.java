/*
 * Holds fixed RGB colours for the script editor and thirteen index numbers, 0 through 12, one per
 * colour category. BACKGROUND and READONLY supply EditorPreference's default colours.
 */
package com.branerix.ln.studio.common.ui.script;

import org.eclipse.swt.graphics.RGB;

public interface IColorConstants
{
	RGB BACKGROUND = new RGB(255, 255, 255);
	RGB READONLY = new RGB(245, 245, 245);
	RGB COMMENT = new RGB(0, 128, 0);
	RGB DEFAULT = new RGB(0, 0, 0);
	RGB COMMAND = new RGB(0, 0, 255);
	RGB IDENTIFIER = new RGB(0, 0, 255);
	RGB INCLUDE = new RGB(128, 128, 128);
	RGB KEYWORD = new RGB(128, 0, 64);
	RGB PRAGMA = new RGB(0, 0, 255);
	RGB SECTION = new RGB(128, 64, 0);
	RGB STRING = new RGB(92, 92, 92);
	RGB LABEL = new RGB(0, 0, 0);
	RGB LITERAL_NUMBER = new RGB(255, 0, 0);
	RGB TOKEN = new RGB(0, 0, 0);
	RGB MARK_OCC = new RGB(220, 220, 220);
	RGB ANNOTATION = new RGB(0, 0, 255);

	/**
	 * Indices run without gaps from 0 to 12; BACKGROUND, READONLY and MARK_OCC have none.
	 */
	int INDEX_COMMENT = 0;
	int INDEX_DEFAULT = 1;
	int INDEX_COMMAND = 2;
	int INDEX_IDENTIFIER = 3;
	int INDEX_INCLUDE = 4;
	int INDEX_KEYWORD = 5;
	int INDEX_PRAGMA = 6;
	int INDEX_SECTION = 7;
	int INDEX_STRING = 8;
	int INDEX_LABEL = 9;
	int INDEX_LITERAL_NUMBER = 10;
	int INDEX_TOKEN = 11;
	int INDEX_ANNOTATION = 12;
}
