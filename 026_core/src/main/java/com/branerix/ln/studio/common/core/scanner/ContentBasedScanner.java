package com.branerix.ln.studio.common.core.scanner;

import com.branerix.ln.studio.apps.progguide.FunctionInfo;
import com.branerix.ln.studio.apps.progguide.HelpInfo;
import com.branerix.ln.studio.common.core.ast.model.ParserASTModel;
import com.branerix.threegl.scanner.ECategory;
import com.branerix.threegl.scanner.IPatternMatch;

import java.util.Hashtable;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.ITokenScanner;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

/**
 * Scanner provides the color information for the input document.
 * 
 */

public class ContentBasedScanner implements ITokenScanner
{

	private Partition partition;
	private int tokenOffset = 0;
	private int tokenLength = 0;
	private int currentToken = 0;
	private int tokenCount = -1;
	private int scriptType = 0;
	private Hashtable<Integer, IToken> recognizedTokens;
	private ParserASTModel astModel;

	/**
	 * This is built once when the class loads, so Display.getDefault() must be usable at that
	 * time.
	 */
	private static TextAttribute defaultTextAttribute = new TextAttribute(Display.getDefault().getSystemColor(SWT.COLOR_BLACK), null,
			0);

	/**
	 * Constructor of Scanner
	 */
	public ContentBasedScanner(ParserASTModel astModel, int sourceType)
	{
		this.astModel = astModel;
		this.scriptType = sourceType;
	}

	public int getScriptType()
	{
		return scriptType;
	}

	/**
	 * @see org.eclipse.jface.text.rules.ITokenScanner#setRange(IDocument, int,
	 *      int)
	 * This method intializes the scanner by preprocessing the partition.
	 */
	public void setRange(IDocument document, int offset, int length)
	{
		// The whole document is rescanned on each call, and offset and length are ignored, so
		// token offsets are relative to the document start. The cache is rebuilt every time.
		try
		{
			Scanner scanner = new Scanner();

			recognizedTokens = new Hashtable<Integer, IToken>();
			setPartition(scanner.getPartitioning(document.get()));

			getPartition().ScanAll();
			currentToken = 0;
			tokenCount = getPartition().getCount();
		}
		catch (Exception e)
		{
			// After a failure, any field already set before the exception keeps its new value.
			// Before the first successful call, tokenCount is -1, so nextToken returns EOF.
			e.printStackTrace();
		}

	}

	/**
	 * @see org.eclipse.jface.text.rules.ITokenScanner#nextToken()
	 * Each token in the document is associated with a textattribute. This
	 * method retrieves those tokens one by one to create a presentation.
	 */
	public IToken nextToken()
	{
		IToken token;

		// Every returned token must first set tokenOffset and tokenLength, because the caller
		// reads them through getTokenOffset and getTokenLength after each nextToken call.
		if (currentToken < tokenCount)
		{
			tokenLength = getPartition().getTokenLenght(currentToken);
			tokenOffset = getPartition().getTokenOffset(currentToken);

			int patternId = getPartition().getPatternId(currentToken);
			ECategory eCategory = getPartition().getECategory(currentToken);
			/* Check for deprecated keywords */
			String pattern = getPartition().getPatternText(currentToken);
			FunctionInfo functionInfo = HelpInfo.getFunctionInfo(pattern);
			boolean deprecated = functionInfo != null && functionInfo.deprecated;
			//add to differentiate with deprecated id patterns
			int deprecatedPatternId = patternId + 415;
			token = getRecognizedToken(patternId);
			if (token != null)
			{
				if (deprecated)
				{
					token = getRecognizedToken(deprecatedPatternId);
					if (token != null)
					{
						currentToken++;
						return token;
					}
				}
				else
				{
					currentToken++;
					return token;
				}
			}
			// Tokens are cached by pattern id, with deprecated names kept under a separate id, so
			// a colour chosen here is reused only for later tokens of the same kind.
			token = getToken(eCategory, currentToken);
			putRecognizedToken(deprecated ? deprecatedPatternId : patternId, token);
			currentToken++;
			return token;
		}
		else
		{
			return Token.EOF;
		}
	}

	private IToken getToken(ECategory eCategory, int aCurrentToken)
	{
		// Get the default text attribute
		TextAttribute textAttribute = getDefaultTextAttribute();

		/*** Get the text attribute of each category type. ***/
		switch (eCategory)
		{
			case eKeywordWithColon :
				textAttribute = getKeyword(eCategory.ordinal(), aCurrentToken);
				break;

			case eSection : /* section colouring. */
				textAttribute = getSection(eCategory.ordinal(), aCurrentToken);
				break;

			case eLabel : /* Label colouring. */
				textAttribute = getLabel(eCategory.ordinal(), aCurrentToken);
				break;

			case eKeyword :
				textAttribute = getKeyword(eCategory.ordinal(), aCurrentToken);
				break;

			case eToken :
			case eInclude :
			case eAnnotation :
			case ePragma :
			case eCommand :
			case eComment : /* All comments. */
				textAttribute = getTextAttribute(eCategory.ordinal());
				break;

			case eLiteral :
				textAttribute = getLiteral(eCategory.ordinal(), aCurrentToken);
				break;

			case eIdentifier :
				textAttribute = getIdentifier(eCategory.ordinal(), aCurrentToken);
				break;

			default :
				break;
		}

		return new Token(textAttribute);
	}

	/**
	 * Every colour getter returns the default attribute here; subclasses override them to supply
	 * real colours.
	 */
	protected TextAttribute getTextAttribute(int category)
	{
		return getDefaultTextAttribute();
	}

	/**
	 * Get the text attribute for <identifier> ids
	 * 
	 * @param category
	 * @param aCurrentToken
	 * @return TextAttribute the colour applied to the identifier pattern
	 */
	private TextAttribute getIdentifier(int category, int aCurrentToken)
	{
		int patternId = getPartition().getPatternId(aCurrentToken);
		TextAttribute textAttribute = null;

		/* own colour for labels ids */
		if (patternId == 375)
		{
			textAttribute = getLabelTextAttribute();
		}
		else
		{
			/* Check for deprecated id using progguide */
			IPatternMatch lPatternMatch = getPartition().GetPatternMatch(aCurrentToken);
			String pattern = lPatternMatch.GetMatchedText();
			FunctionInfo functionInfo = HelpInfo.getFunctionInfo(pattern);
			if (functionInfo != null && functionInfo.deprecated)
			{
				textAttribute = getDeprecatedIdentifierTextAttribute();
			}
			else
			{
				textAttribute = getTextAttribute(category);
			}
		}
		return textAttribute;
	}

	protected TextAttribute getLabelTextAttribute()
	{
		return getDefaultTextAttribute();
	}

	protected TextAttribute getDeprecatedIdentifierTextAttribute()
	{
		return getDefaultTextAttribute();
	}

	/**
	 * Certain keyword patterns get the comment colour.
	 * 
	 * @param category
	 * @param aCurrentToken
	 * @return TextAttribute
	 */
	private TextAttribute getKeyword(int category, int aCurrentToken)
	{
		int patternId = getPartition().getPatternId(aCurrentToken);

		// These four keyword ids are drawn with the comment colour.
		if (patternId == 146 || patternId == 155
				|| patternId == 176 || patternId == 157)
		{
			return getTextAttribute(ICategoryScanner.eComment.getOrdinal());
		}
		else
		{
			return getTextAttribute(category);
		}
	}

	private TextAttribute getLabel(int category, int aCurrentToken)
	{
		int patternId = getPartition().getPatternId(aCurrentToken);
		// In script type 1, label ids 82 to 91 take the section colour; all other labels keep
		// their own.
		if (scriptType == 1 && (patternId == 82
				|| patternId == 83 || patternId == 84
				|| patternId == 85 || patternId == 87
				|| patternId == 88 || patternId == 89
				|| patternId == 90 || patternId == 91
				|| patternId == 86))
		{
			return getTextAttribute(ICategoryScanner.eSection.getOrdinal());
		}
		else
		{
			return getTextAttribute(category);
		}
	}

	private TextAttribute getLiteral(int category, int aCurrentToken)
	{
		int patternId = getPartition().getPatternId(aCurrentToken);
		// Literal ids fall into groups: one takes the number colour, one the literal colour, and
		// one the comment colour. Any other id gets the default attribute.
		if (patternId == 358 || patternId == 361
				|| patternId == 365 || patternId == 366)
		{
			return getLiteralNumberTextAttribute();
		}

		else if (patternId == 362 || patternId == 363
				|| patternId == 364 || patternId == 368)
		{
			return getTextAttribute(category);
		}

		else if (patternId == 359 || patternId == 369
				|| patternId == 370 || patternId == 371
				|| patternId == 360)
		{
			return getTextAttribute(ICategoryScanner.eComment.getOrdinal());
		}
		else
		{
			return getDefaultTextAttribute();
		}
	}

	protected TextAttribute getLiteralNumberTextAttribute()
	{
		return getDefaultTextAttribute();
	}

	private TextAttribute getSection(int aECategory, int aCurrentToken)
	{
		// Sections use the section colour only in script type 1; in every other type they take the
		// label colour.
		if (scriptType == 1)
		{
			return getTextAttribute(ICategoryScanner.eSection.getOrdinal());
		}
		else
		{
			return getTextAttribute(ICategoryScanner.eLabel.getOrdinal());
		}
	}

	/**
	 * @see org.eclipse.jface.text.rules.ITokenScanner#getTokenOffset()
	 * This method gets the value of Offset for the current token.
	 */
	public int getTokenOffset()
	{
		return tokenOffset;
	}

	/**
	 * @see org.eclipse.jface.text.rules.ITokenScanner#getTokenLength()
	 * This method gets the value of Length for the current token.
	 */
	public int getTokenLength()
	{
		return tokenLength;
	}

	public void setPartition(Partition partition)
	{
		this.partition = partition;
	}

	/**
	 * @return Returns the partition.
	 */
	public Partition getPartition()
	{
		return partition;
	}

	private void putRecognizedToken(int aPatternID, IToken aToken)
	{
		recognizedTokens.put(aPatternID, aToken);
	}

	private IToken getRecognizedToken(int aPatternID)
	{
		return recognizedTokens.get(aPatternID);
	}

	public void resetRecognizedToken()
	{
		// After this, setRange must run again before nextToken, which reads the map.
		recognizedTokens = null;
	}

	/**
	 * Gets the AST model of the associated template.
	 * 
	 * @return the AST model
	 */
	public ParserASTModel getASTModel()
	{
		return astModel;
	}

	protected TextAttribute getDefaultTextAttribute()
	{
		return defaultTextAttribute;
	}
}
