/*
 * Lists ten more keywords in the same two-column layout, all with id "0"; most end with a colon,
 * while "form", "field" and "zoom.from." do not.
 */
package com.branerix.ln.studio.common.ui.script.constants;

/**
 * [0] is keyWord<br>
 * [1] is the choice.section Id<br>
 */
public interface IScriptEditorOther {
	
	public static final String[][] otherKeyWords = { 
		{"form", "0"},
		{"form.all:", "0"},
		{"form.other:", "0"},
		{"field", "0"},
		{"field.all:", "0"},
		{"field.other:", "0"},
		{"zoom.from.", "0"},
		{"zoom.from.all:", "0"},
		{"zoom.from.other:", "0"},
		{"main.table.io:", "0"}
	};
	
}
