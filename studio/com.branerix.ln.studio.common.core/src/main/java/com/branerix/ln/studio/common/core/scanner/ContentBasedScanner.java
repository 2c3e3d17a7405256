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
 * ContentBasedScanner this class reevaluates the 4GL source code scanned before by the
 * JNI 4GL scanner for literals, identifiers and section.
 * Additionally, deprecated identifiers are marked different according to the help information
 * from Timberline
 */
public class ContentBasedScanner
        implements ITokenScanner {

    // the token offset in document (includes header!)
    private int mTokenOffset = 0;

    // the token length
    private int mTokenLength = 0;

    // the total number og tokens found by the scanner
    private int mNrOfTokens = -1;

    // the current handled token
    private int mCurrentToken = 0;

    // mPartition is the JNI class in the background storing the
    // results of the scanner and matching them with the pattern category.
    private Partition mPartition;

    // the type of the source code to parse.
    private int mScriptType = 0;

    // stores the last used IToken connected to a certain pattern id. This way tokens
    // can be reused.
    private Hashtable<Integer, IToken> mRecognizedToken;

    // the document model to reevaluate the scanner
    // may be empty
    private ParserASTModel mASTModel;

    /**
     * the standard text attribute if no one is defined or no information is available
     */
    private static TextAttribute mDefaultTextAttribute =
            new TextAttribute(Display.getDefault().getSystemColor(SWT.COLOR_BLACK), null, SWT.NONE);

    /**
     * Constructor
     * 
     * @param aASTModel - the parser ast model to extend
     * @param aScriptType - the source code to scan script type
     */
    public ContentBasedScanner(ParserASTModel aASTModel, int aScriptType) {
        // The model is only kept for getASTModel; the scanning code in this class does not read
        // it.
        mASTModel = aASTModel;
        mScriptType = aScriptType;
    }

    /**
     * method getScriptType -- retrieves the script type the scanner is currently used for.
     * 
     * @return the script type the scanner is currently used for
     */
    public int getScriptType() {
        // Script type 1 switches getLabel and getSection to transaction script section handling.
        return mScriptType;
    }

    /**
     * Method setRange sets up the scanner
     */
    public void setRange(IDocument document, int offset, int length) {

        // offset and length play no part. The whole document is rescanned on every call, and the
        // token cache is replaced, so tokens never carry over from an earlier scan.
        try {

            // the scanner to use to scan the document
            Scanner scanner = new Scanner();

            // setup the token storage for recognized values during one scan
            mRecognizedToken = new Hashtable<Integer, IToken>();

            /*! This is the most important part. Use the scanner to scan the
             * input document. If you use the document length and offset as
             * parameters and pass them to the Sclanner, you'll have to deal
             * with region information set by the Partitioner, ie. offset and
             * length is calculated relative to the partition in the document.
             * Result is that calculated offset will be wrong and the scanner
             * may find problems related to not starting at the beginning of
             * the file.
             * Result of getPartitioning is saved to the class member variable
             * JNI Partition.
             */
            setPartition(scanner.getPartitioning(document.get()));

            // Now it's time to setup scanner and matching by calling the DLL.
            getPartition().ScanAll();

            // starting from first token...
            mCurrentToken = 0;

            // ... and get the number of all tokens to iterate through...
            mNrOfTokens = getPartition().getCount();

        } catch (Exception e) {
            // On failure mNrOfTokens keeps its previous value. Before any successful scan it is
            // -1, so nextToken returns EOF at once.
            e.printStackTrace();
        }
    }

    /**
     * method nextToken returns IToken to receive information about next token.
     */
    public IToken nextToken() {

        // Each non-EOF call hands out exactly one token in scanner order and advances
        // mCurrentToken by one.
        if (mCurrentToken < mNrOfTokens) {

            // Just gets the result as JNI object - Wrapper to JNI
            mTokenLength = getPartition().getTokenLenght(mCurrentToken);

            // use offset for calculating new position of matches
            mTokenOffset = getPartition().getTokenOffset(mCurrentToken);

            // returning pattern ID for position
            int lPatternID = getPartition().getPatternId(mCurrentToken);

            // returning pattern ECategory for position
            ECategory lECategory = getPartition().getECategory(mCurrentToken);

            // check for deprecated function names
            String pattern = getPartition().getPatternText(mCurrentToken);
            FunctionInfo info = HelpInfo.getFunctionInfo(pattern);
            if (info != null && info.deprecated) {
                // deprecated items are stored under a shifted pattern id, even on first sight.
                // With the shift, pattern 10 used for a deprecated function is cached under 425,
                // apart from normal uses of pattern 10.
                lPatternID += 415;
            }

            // check if ID has been used before, as tokens may be reused
            IToken lToken = getRecognizedToken(lPatternID);
            if (lToken != null) {
                mCurrentToken++;
                return lToken;
            }

            // Reached for a pattern id not seen yet in this scan, the shifted one for a deprecated
            // use. The new token is stored under that id.
            IToken mToken = getToken(lECategory, mCurrentToken);

            // ...create token
            // store value now to token list
            putRecognizedToken(lPatternID, mToken);

            // increase pointer to simplify return values
            // and step to next token
            mCurrentToken++;

            // return token to work on
            return mToken;

        } else
            return Token.EOF;
    }

    /**
     * Method getToken is called on new tokens only to create new tokens.
     * Inside this routine the categories are mapped to special handling if
     * needed. This mapping is done in the subroutines to get colors etc.
     * in the editor
     * @param category
     * @param aCurrentToken 
     * @return IToken
     */
    private IToken getToken(ECategory category, int aCurrentToken) {

        // the default text attribute to use for new tokens
        TextAttribute textAttribute = getDefaultTextAttribute();

        // find the style attribute to use
        // select the behaviour now for the category...
        switch (category) {
          // eKeywordWithColon shares the keyword handling, including the four patterns shown in
          // comment style.
          case eKeywordWithColon:
              textAttribute = getKeyword(category.ordinal(), aCurrentToken);
              break;
            case eSection:
                textAttribute = getSection(category.ordinal(), aCurrentToken);
                break;
            case eLabel:
                textAttribute = getLabel(category.ordinal(), aCurrentToken);
                break;
            case eKeyword:
                textAttribute = getKeyword(category.ordinal(), aCurrentToken);
                break;
            // These categories never look at the token. Only the category ordinal selects the
            // style.
            case eToken: // all same to "plain" AST tokens
            case eAnnotation:
            case eCommand:
            case ePragma:
            case eInclude:
            case eComment:
                textAttribute = getTextAttribute(category.ordinal());
                break;
            case eLiteral:
                textAttribute = getLiteral(category.ordinal(), aCurrentToken);
                break;
            case eIdentifier:
                textAttribute = getIdentifier(category.ordinal(), aCurrentToken);
                break;
            default:
                // do nothing, as defaultTextAttribute is already set...
                break;
        }

        // One Token per cached pattern id, shared by all later matches of that id in the same
        // scan.
        IToken mToken = new Token(textAttribute);

        return mToken;
    }

    /*
     * Returns the text attribute for the given category ordinal.
     */
    protected TextAttribute getTextAttribute(int category) {
        // Hook for subclasses that map category ordinals to styles. In this class every category
        // gets the default black style.
        return getDefaultTextAttribute();
    }

    /**
     * Method getIdentifier returns the AttributeTextStyle to use depending on value
     * @param aCategory the category of the checked region
     * @param aCurrentToken the current token index
     * @return TextAttribute the TextAttribute
     */
    private TextAttribute getIdentifier(int aCategory, int aCurrentToken) {

        // pattern 375 is shown with the label style
        if (getPartition().getPatternId(aCurrentToken) == 375)
             return getLabelTextAttribute();

        // check for deprecated function names
        IPatternMatch lPatternMatch = getPartition().GetPatternMatch(aCurrentToken);
        // Deprecation is looked up by matched text. Pattern 375 returns the label style before
        // this point and never gets the deprecated style.
        String pattern = lPatternMatch.GetMatchedText();
        FunctionInfo fi = HelpInfo.getFunctionInfo(pattern);
        if (fi != null && fi.deprecated)
            return getDeprecatedIdentifierTextAttribute();

        // Return the text style used for identifiers now
        return getTextAttribute(aCategory);
    }

    /**
     * Returns the AttributeTextStyle to use Label special handling. 
     * Usually same as identifiers, but used for backward compatibility 
     * and sometimes nice to make it labels having an own color.
     * @return TextAttribute This TextAttribute is used for TransactionScripts on Label patterns.
     */
    protected TextAttribute getLabelTextAttribute() {
        // Hook for subclasses. By default, labels look like any other text.
        return getDefaultTextAttribute();
    }

    /**
     * Returns the AttributeTextStyle to use deprecated items of AST model.
     * Currently it's for deprecated function names. 
     * @return TextAttribute This TextAttribute is used for deprecated function names.
     */
    protected TextAttribute getDeprecatedIdentifierTextAttribute() {
        // Hook for subclasses. By default, deprecated identifiers are not set apart.
        return getDefaultTextAttribute();
    }

    /**
     * @param aCategory
     * @param aCurrentToken
     * @return TextAttribute 
     */
    private TextAttribute getKeyword(int aCategory, int aCurrentToken) {

        // get pattern ID from scanner
        int iPatternId = getPartition().getPatternId(aCurrentToken);

        // These calls pass an ICategoryScanner ordinal where other calls pass an ECategory
        // ordinal. Both must number comments alike for a subclass to map them to one style.
        if (iPatternId == 146
                || iPatternId == 155
                || iPatternId == 176
                || iPatternId == 157 )
        {
        	// some keywords to show with comment highlighting
            return getTextAttribute(ICategoryScanner.eComment.getOrdinal());
        }

        // Return the text style used for keywords now
        return getTextAttribute(aCategory);
    }

    /**
     * Method getLabel returns the AttributeTextStyle to use depending on value
     * @param aCategory
     * @param aCurrentToken 
     * @return TextAttribute the TextAttribute
     */
    private TextAttribute getLabel(int aCategory, int aCurrentToken) {

        // get pattern ID from scanner
        int iPatternId = getPartition().getPatternId(aCurrentToken);

        // some section patterns to show as section
        if (mScriptType == 1 &&
                (iPatternId == 82
                || iPatternId == 83
                || iPatternId == 84
                || iPatternId == 85
                || iPatternId == 87
                || iPatternId == 88
                || iPatternId == 89
                || iPatternId == 90
                || iPatternId == 91
                || iPatternId == 86)
        ) {
        	// only if script is of type transaction script
            return getTextAttribute(ICategoryScanner.eSection.getOrdinal());
        }

        // Return the default text style otherwise
        return getTextAttribute(aCategory);
    }
    
    /**
     * Literal patterns fall into four groups: number style, literal category style, comment style,
     * and for any other id the default attribute directly, bypassing getTextAttribute and its
     * overrides.
     */
    private TextAttribute getLiteral(int aCategory, int aCurrentToken) {

    		//get pattern ID from scanner
    		int iPatternId = getPartition().getPatternId(aCurrentToken);

    	    if ( iPatternId == 358
			    		|| iPatternId == 361
			    		|| iPatternId == 365
			    		|| iPatternId == 366
			    )
    	    {
		          return getLiteralNumberTextAttribute(); 
		    }
    	    else if ( iPatternId == 362
			    	|| iPatternId == 363
			    	|| iPatternId == 364
			    	|| iPatternId == 368
			    )
		    {
		         return getTextAttribute(aCategory);
		    }
    	    else if ( iPatternId == 359
		    			 || iPatternId == 369
		    			 || iPatternId == 370
		    			 || iPatternId == 371
		    			 || iPatternId == 360
		    			)
    	    {
    	    	// these entries are highlighted as comments
	        return getTextAttribute(ICategoryScanner.eComment.getOrdinal());
    	    }
    	    
    	    //all other call the default
    	    else
    	    	return getDefaultTextAttribute();
    }

    /**
     * Returns the AttributeTextStyle to use for literal numbers.
     * @return TextAttribute This TextAttribute is used for literals on patterns 352, 355, 359 and 360
     */
    protected TextAttribute getLiteralNumberTextAttribute() {
        // Hook for subclasses. By default, numbers have no style of their own.
        return getDefaultTextAttribute();
    }

    /**
     * This method overwrites the section categories. A "section" is shown
     * as section for script type 1 and as label otherwise.
     * @param category the automatic category of the active token/pattern
     * @param aCurrentToken 
     * @return TextAttribute the TextAttribute
     */
    private TextAttribute getSection(int category, int aCurrentToken) {

		  // Only the script type decides here: 1 gives the section style, any other value gives
		  // the label style.
		  if (mScriptType == 1)
        // TransactionScript sections as sections...
            return getTextAttribute(ICategoryScanner.eSection.getOrdinal());
        else
        // ...other section types as label
            return getTextAttribute(ICategoryScanner.eLabel.getOrdinal());
    }

    /**
     * Method getTokenOffset
     */
    public int getTokenOffset() {
        // Meaningful only after nextToken returned a non-EOF token. It is an offset into the full
        // document text scanned in setRange.
        return mTokenOffset;
    }

    /**
     * Method getTokenLength
     */
    public int getTokenLength() {
        return mTokenLength;
    }

    /**
     * Method setPartition
     */
    public void setPartition(Partition aPartition) {
        mPartition = aPartition;
    }

    /**
     * Method getPartition
     */
    public Partition getPartition() {
        return mPartition;
    }

    /**
     * Method putRecognizedToken
     */
    private void putRecognizedToken(int aPatternID, IToken aToken) {
        // The map is created anew in each setRange, so cached tokens never cross scans.
        mRecognizedToken.put(aPatternID, aToken);
    }

    /**
     * Method getRecognizedToken
     */
    private IToken getRecognizedToken(int aPatternID) {
        return mRecognizedToken.get(aPatternID);
    }

    /**
     * Method resetRecognizedToken
     */
    public void resetRecognizedToken() {
        // setRange must run again before nextToken, because the cache is only created there.
        mRecognizedToken = null;
    }

    /**
     * Method getASTModel
     */
    public ParserASTModel getASTModel() {
        return mASTModel;
    }

    /**
     * Returns default text attribute as static instance
     *  
     * @return default text attribute
     */
    protected TextAttribute getDefaultTextAttribute() {
        // One static attribute shared by every scanner instance. Its colour is an SWT system
        // colour owned by the display.
        return mDefaultTextAttribute;
    }
}
