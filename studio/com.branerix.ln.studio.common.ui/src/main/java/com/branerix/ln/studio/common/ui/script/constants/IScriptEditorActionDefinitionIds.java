package com.branerix.ln.studio.common.ui.script.constants;

import org.eclipse.ui.texteditor.ITextEditorActionDefinitionIds;

/**
 * Fully qualified definition ids, most of them paired by name with an action id in
 * IScriptEditorActionConstants. Several values do not follow their names: APPLICATION_SEARCH ends
 * in "search.in.application", CLEAN_SOURCE has no dot in "cleansource", NEW_COMMENT and
 * OLD_COMMENT use "mark.as.new" and "mark.as.old", and NEXT_ANNOTATION, PREVIOUS_ANNOTATION and
 * SELECT_ENCLOSING_ELEMENT sit under "ui" instead of "command". Extending
 * ITextEditorActionDefinitionIds makes the standard ids available as well.
 */
public interface IScriptEditorActionDefinitionIds extends
		ITextEditorActionDefinitionIds {

	/** Action definition id of the Open Declaration */
	public static final String OPEN_DECLARATION = "com.branerix.ln.studio.apps.command.open.declaration";

	/** Action definition id of the Open Declaration Shift*/
	public static final String OPEN_DECLARATION_SHIFT = "com.branerix.ln.studio.apps.command.open.declaration.shift";

	/** Action definition id of the Keyword Search */
	public static final String KEYWORD_SEARCH = "com.branerix.ln.studio.apps.command.keyword.search";

	/** Action definition id of the Application Search */
	public static final String APPLICATION_SEARCH = "com.branerix.ln.studio.apps.command.search.in.application";

	/** Action definition id of the Toggle Comment */
	public static final String TOGGLE_COMMENT = "com.branerix.ln.studio.apps.command.toggle.comment";
	
	/** Action definition id of the Clean Source */
	public static final String CLEAN_SOURCE = "com.branerix.ln.studio.apps.command.cleansource";

	/** Action definition id of the Generate Wsdl */
	public static final String GENERATE_WSDL = "com.branerix.ln.studio.apps.command.generate.wsdl";

	/** Action definition id of the add library */
	public static final String ADD_LIBRARY = "com.branerix.ln.studio.apps.command.add.linked.library";

	/** Action definition id of the Next Annotation */
	public static final String NEXT_ANNOTATION = "com.branerix.ln.studio.apps.ui.next.annotation";

	/** Action definition id of the Previous Annotation */
	public static final String PREVIOUS_ANNOTATION = "com.branerix.ln.studio.apps.ui.previous.annotation";

	/** Action definition id of the Select Enclosing Element */
	public static final String SELECT_ENCLOSING_ELEMENT = "com.branerix.ln.studio.apps.ui.select.enclosing.element";

	/** Action definition id of the New Comment */
	public static final String NEW_COMMENT = "com.branerix.ln.studio.apps.command.mark.as.new";
	
	/** Action definition id of the Old Comment */
	public static final String OLD_COMMENT = "com.branerix.ln.studio.apps.command.mark.as.old";

	/** Action definition id of the Add Comment */
	public static final String ADD_COMMENT = "com.branerix.ln.studio.apps.command.add.comment";
	
	/** Action definition id of the Expand All Folding */
	public static final String EXPAND_ALL_FOLDING = "com.branerix.ln.studio.apps.command.expand.all.folding";
	
	/** Action definition id of the Collapse All Folding */
	public static final String COLLAPSE_ALL_FOLDING = "com.branerix.ln.studio.apps.command.collapse.all.folding";
	
	/** Action definition id of the Quick Outline */
	public static final String QUICK_OUTLINE = "com.branerix.ln.studio.apps.command.quick.outline";
		
	/** Action definition id of the Toggle Breakpoint */
	public static final String TOGGLE_BREAKPOINT = "com.branerix.ln.studio.apps.command.toggle.break.point"; //$NON-NLS-1$
	
	/** Action definition id of the Disable Breakpoint */
	public static final String DISABLE_BREAKPOINT = "com.branerix.ln.studio.apps.command.disable.break.point"; //$NON-NLS-1$
	
	/** Action definition id of the Mark Occurrences */
	public static final String MARK_OCCURRENCES = "com.branerix.ln.studio.apps.command.mark.occurrences";
	
	/** Action definition id of the Highlight Brackets */
	public static final String HIGHLIGHT_BRACKETS = "com.branerix.ln.studio.apps.command.highlight.brackets";
	
	/** Action definition id of the WhiteSpaceCharacters */
	public static final String WHITE_SPACE_CHARACTERS = "com.branerix.ln.studio.apps.command.white.space.characters";
}
