/*
 * Syntax-colouring scanner that maps token category ordinals to fixed text attributes and can
 * rebuild the parser AST model. Each attribute is built once, at class initialisation, from the
 * editor preference keys SYNTAX_VALUE_FRCOLOR_n, SYNTAX_VALUE_BOLD_n and SYNTAX_VALUE_ITALIC_n,
 * where n is a per-category index. Preference changes made after the class loads do not reach
 * these static final fields. setRange rebuilds the AST model only for documents shorter than a
 * line limit read from the editor preferences when the scanner is constructed.
 */
package com.branerix.ln.studio.common.ui.script;

import com.branerix.ln.studio.common.core.ast.model.ParserASTModel;
import com.branerix.ln.studio.common.core.scanner.ContentBasedScanner;
import com.branerix.ln.studio.common.core.scanner.FourglParser;
import com.branerix.ln.studio.common.core.scanner.ICategoryScanner;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.editors.text.EditorsUI;

public class ColoredLimitedContentBasedScanner extends ContentBasedScanner {

	private static final TextAttribute TEXT_ATTRIBUTE = new TextAttribute(getColor(getFGColor(1)), null,
			getStyle(1));

	private static final TextAttribute COMMAND_TEXT_ATTRIBUTE = new TextAttribute(getColor(getFGColor(2)), null,
			getStyle(2));

	private static final TextAttribute COMMENT_TEXT_ATTRIBUTE = new TextAttribute(getColor(getFGColor(0)), null,
			getStyle(0));

	private static final TextAttribute LABEL_TEXT_ATTRIBUTE = new TextAttribute(getColor(getFGColor(9)), null,
			getStyle(9));

	private static final TextAttribute IDENTIFIER_TEXT_ATTRIBUTE = new TextAttribute(getColor(getFGColor(3)), null,
			getStyle(3));

	private static final TextAttribute INCLUDE_TEXT_ATTRIBUTE = new TextAttribute(getColor(getFGColor(4)), null,
			getStyle(4));

	private static final TextAttribute SECTION_TEXT_ATTRIBUTE = new TextAttribute(getColor(getFGColor(7)), null,
			getStyle(7));

	private static final TextAttribute LITERAL_NUMBER_TEXT_ATTRIBUTE = new TextAttribute(getColor(getFGColor(10)),
			null, getStyle(10));

	private static final TextAttribute LITERAL_STRING_TEXT_ATTRIBUTE = new TextAttribute(getColor(getFGColor(8)), null,
			getStyle(8));

	private static final TextAttribute TOKEN_TEXT_ATTRIBUTE = new TextAttribute(getColor(getFGColor(11)), null,
			getStyle(11));

	private static final TextAttribute PRAGMA_TEXT_ATTRIBUTE = new TextAttribute(getColor(getFGColor(6)), null,
			getStyle(6));

	private static final TextAttribute ANNOTATION_TEXT_ATTRIBUTE = new TextAttribute(getColor(getFGColor(12)), null,
			getStyle(12));

	private static final TextAttribute KEYWORD_TEXT_ATTRIBUTE = new TextAttribute(getColor(getFGColor(5)), null,
			getStyle(5));

	/**
	 * Uses the identifier settings (index 3), struck through.
	 */
	private static final TextAttribute DEPR_INDENTIFIER_TEXT_ATTRIBUTE =
			new TextAttribute(getColor(getFGColor(3)), null, getStyle(3) | TextAttribute.STRIKETHROUGH,getStrikeThroughFont());

	private static Font mStrikeThroughFont = null;
	
	/**
	 * Fallback limit, used when the preference is missing or cannot be parsed.
	 */
	private final int defaultMaxLines = 40000;
	private int mMaxLines = defaultMaxLines;
	
	/**
	 * The limit is read once here, so a later change to the preference affects only scanners
	 * created afterwards.
	 */
	public ColoredLimitedContentBasedScanner(ParserASTModel astModel, int sourceType) {
	    super(astModel, sourceType);
		setMaxLineOfScripts();
	}

	@Override
    public void setRange(IDocument document, int offset, int length) {
        super.setRange(document, offset, length);
        // The comparison is strictly less than: with the default limit of 40000, a 39999-line
        // document is parsed again and a 40000-line one is not. Nothing is built when the scanner
        // has no AST model.
        if (document.getNumberOfLines() < mMaxLines && getASTModel() != null) {
			FourglParser parser = new FourglParser(getPartition());
            getASTModel().build(parser, getScriptType());
            parser = null;
		}
	}
	
	/**
	 * The font of deprecated identifiers, derived from the first FontData of the text font with
	 * the identifier's bold and italic settings; the strike-out comes from the text attribute.
	 */
	private static Font getStrikeThroughFont() {
		if (mStrikeThroughFont == null) {
			Display display = PlatformUI.getWorkbench().getDisplay();
			Font font = JFaceResources.getFont(JFaceResources.TEXT_FONT);
			// Only the first FontData entry of the text font is used; any further entries are
			// ignored.
			FontData fontData = font.getFontData()[0];

			String bold = getStore().getString("SYNTAX_VALUE_BOLD_" + 3); //$NON-NLS-1$
			String italic = getStore().getString("SYNTAX_VALUE_ITALIC_" + 3); //$NON-NLS-1$

			int style = SWT.NORMAL;
			if (bold.equalsIgnoreCase("true"))//$NON-NLS-1$
				style |= SWT.BOLD;
			if (italic.equalsIgnoreCase("true"))//$NON-NLS-1$
				style |= SWT.ITALIC;
			fontData.setStyle(style);

			// Created on the workbench display, so it does not depend on the calling thread as
			// getColor does.
			mStrikeThroughFont = new Font(display, fontData);
		}
		return mStrikeThroughFont;
	}	
	
	private void setMaxLineOfScripts() {
		try {
			String maxLines = EditorPreference.getMaxLocOFParser();
			// Integer.valueOf never returns null, so the second test always passes. Non-numeric
			// text such as "abc" throws NumberFormatException and falls back to 40000, while
			// "25000" sets the limit to 25000. A null preference keeps the default.
			if(maxLines !=null && Integer.valueOf(maxLines)!=null) {
				mMaxLines = Integer.valueOf(maxLines);
			}
		} catch (Exception e) {
			mMaxLines = defaultMaxLines;
		}
	}

	@Override
	protected TextAttribute getTextAttribute(final int type) {

		if (type == ICategoryScanner.eCommand.getOrdinal()) {
			return COMMAND_TEXT_ATTRIBUTE;
		} else if (type == ICategoryScanner.eComment.getOrdinal()) {
			return COMMENT_TEXT_ATTRIBUTE;
		} else if (type == ICategoryScanner.eIdentifier.getOrdinal()) {
			return IDENTIFIER_TEXT_ATTRIBUTE;
		} else if (type == ICategoryScanner.eInclude.getOrdinal()) {
			return INCLUDE_TEXT_ATTRIBUTE;			
		} else if (type == ICategoryScanner.eKeyword.getOrdinal()) {
			return KEYWORD_TEXT_ATTRIBUTE;
		} else if (type == ICategoryScanner.eKeywordWithColon.getOrdinal()) {
			return KEYWORD_TEXT_ATTRIBUTE;			
		} else if (type == ICategoryScanner.eLabel.getOrdinal()) {
			return LABEL_TEXT_ATTRIBUTE;
		} else if (type == ICategoryScanner.eLiteral.getOrdinal()) {
			return LITERAL_STRING_TEXT_ATTRIBUTE;
		} else if (type == ICategoryScanner.eSection.getOrdinal()) {
			return SECTION_TEXT_ATTRIBUTE;
		} else if (type == ICategoryScanner.eToken.getOrdinal()) {
			return TOKEN_TEXT_ATTRIBUTE;
		} else if (type == ICategoryScanner.ePragma.getOrdinal()) {
			return PRAGMA_TEXT_ATTRIBUTE;
		} else if (type == ICategoryScanner.eUsed.getOrdinal()) {
			return PRAGMA_TEXT_ATTRIBUTE;
		} else if (type == ICategoryScanner.eAnnotation.getOrdinal()) {
			return ANNOTATION_TEXT_ATTRIBUTE;
		}
		
		return super.getTextAttribute(type);

	}

	/**
	 * These accessors return the fixed static attributes for labels, deprecated identifiers,
	 * number literals and default text.
	 */
	protected TextAttribute getLabelTextAttribute() {
		return LABEL_TEXT_ATTRIBUTE;
	}

	protected TextAttribute getDeprecatedIdentifierTextAttribute() {
		return DEPR_INDENTIFIER_TEXT_ATTRIBUTE;
	}

  	protected TextAttribute getLiteralNumberTextAttribute() {
		return LITERAL_NUMBER_TEXT_ATTRIBUTE;
	}
	
	protected TextAttribute getDefaultTextAttribute() {
		return TEXT_ATTRIBUTE;
	}

	/*
	 * Retrieve a color with the given RGB values
	 */
	private static Color getColor(RGB rgbColor) {
		// Display.getCurrent returns null off the UI thread, so the class has to be initialised on
		// the UI thread.
		Display display = Display.getCurrent();
		return new Color(display, rgbColor);
	}

	/**
	 * The value is an "r,g,b" string, for example "128,0,64" gives RGB(128, 0, 64). Fewer than
	 * three parts or non-numeric parts throw, which during static initialisation fails the class
	 * load.
	 */
	private static RGB getFGColor(int type) {
		String frontCol = getStore().getString("SYNTAX_VALUE_FRCOLOR_" + type); //$NON-NLS-1$
		if (frontCol.equals("")) { //$NON-NLS-1$
			// No color stored yet: initialize the defaults and read again
			SyntaxPreferencePage.setDefaults();
			frontCol = getStore().getString("SYNTAX_VALUE_FRCOLOR_" + type); //$NON-NLS-1$
		}
		String[] col = frontCol.split(","); //$NON-NLS-1$
		return new RGB(Integer.valueOf(col[0]), Integer.valueOf(col[1]),
				Integer.valueOf(col[2]));
	}

	/**
	 * Matches "true" without regard to case. Both flags set give SWT.BOLD | SWT.ITALIC, and any
	 * other value adds nothing, leaving 0.
	 */
	private static int getStyle(int type) {
		int style = 0;
		String bold = getStore().getString("SYNTAX_VALUE_BOLD_" + type); //$NON-NLS-1$
		String italic = getStore().getString("SYNTAX_VALUE_ITALIC_" + type); //$NON-NLS-1$
		if (bold.equalsIgnoreCase("true"))//$NON-NLS-1$
			style |= SWT.BOLD;
		
		
		if (italic.equalsIgnoreCase("true"))//$NON-NLS-1$
			style |= SWT.ITALIC;
		return style;
	}

	private static IPreferenceStore getStore() {
		return EditorsUI.getPreferenceStore();
	}
}
