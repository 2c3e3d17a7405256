/*
 * Names the editor's action ids and menu group ids as string constants, on top of the standard
 * text-editor ids inherited from ITextEditorActionConstants.
 */
package com.branerix.ln.studio.common.ui.script.constants;

import org.eclipse.ui.texteditor.ITextEditorActionConstants;

public interface IScriptEditorActionConstants extends
		ITextEditorActionConstants {
	/**
	 * Group ids name places in a menu rather than actions; their values are plain dotted names
	 * with no plugin prefix.
	 */
	public static final String GROUP_SOURCE = "group.source"; //$NON-NLS-1$

	
	public static final String GROUP_SEARCH = "group.search"; //$NON-NLS-1$

	
	public static final String GROUP_CLEAN = "group.clean"; //$NON-NLS-1$

	
	public static final String GROUP_FOLDING = "group.folding"; //$NON-NLS-1$

	
	public static final String GROUP_DEBUG = "group.debug"; //$NON-NLS-1$

	
	/**
	 * Action ids; most share their field name with a command id in
	 * IScriptEditorActionDefinitionIds, which holds the fully qualified form.
	 */
	public static final String OPEN_DECLARATION = "open.declaration"; //$NON-NLS-1$

	
	public static final String OPEN_DECLARATION_SHIFT = "open.declaration.shift"; //$NON-NLS-1$

	
	public static final String KEYWORD_SEARCH = "keyword.search"; //$NON-NLS-1$

	
	public static final String APPLICATION_SEARCH = "application.search"; //$NON-NLS-1$

	
	public static final String TOGGLE_COMMENT = "toggle.comment"; //$NON-NLS-1$
	
	
	public static final String NEW_COMMENT = "new.comment"; //$NON-NLS-1$

	
	public static final String ADD_COMMENT = "add.comment"; //$NON-NLS-1$

	
	public static final String OLD_COMMENT = "old.comment"; //$NON-NLS-1$

	
	public static final String EXPAND_ALL_FOLDING = "expand.all.folding"; //$NON-NLS-1$

	
	public static final String COLLAPSE_ALL_FOLDING = "collapse.all.folding"; //$NON-NLS-1$

	
	public static final String QUICK_OUTLINE = "quick.outline"; //$NON-NLS-1$

	
	public static final String CLEAN_SOURCE = "clean.source"; //$NON-NLS-1$

	
	public static final String GENERATE_WSDL = "generate.wsdl"; //$NON-NLS-1$

	
	public static final String ADD_LIBRARY = "add.linked.library";
	
	
	public final static String NEXT_ANNOTATION = "next.annotation"; //$NON-NLS-1$

	public final static String PREVIOUS_ANNOTATION = "previous.annotation"; //$NON-NLS-1$
	
	
	
	/** Action id of select enclosing element */
	public static final String SELECT_ENCLOSING_ELEMENT = "select.enclosing.element";
	
	
	/**
	 * These two use mixed-case values, unlike the dotted lower-case ids around them, so a lookup
	 * must use the exact value.
	 */
	public static final String RULER_DOUBLECLICK = "RulerDoubleClick"; //$NON-NLS-1$
	
	public static final String METHOD_BREAKPOINT = "MethodBreakPoint"; //$NON-NLS-1$
 
	/**
	 * The "&" marks the following letter as the mnemonic when this string is used as an SWT menu
	 * label, so it reads as a label rather than an id.
	 */
	public static final String FOLDING = "&Folding"; //$NON-NLS-1$	
	
	public static final String TOGGLE_BREAKPOINT = "toggle.break.point"; //$NON-NLS-1$
	
	public static final String DISABLE_BREAKPOINT = "disable.break.point"; //$NON-NLS-1$	
	
	
	public static final String MARK_OCCURRENCES = "mark.occurrences";
	
	public static final String HIGHLIGHT_BRACKETS = "highlight.brackets";
	
	
	public static final String WHITE_SPACE_CHARACTERS = "white.space.characters";
}
