/*
 * Builds an editor model of a scanned source: it parses a Partitioning with the inherited
 * reductor, then fills a ParserASTModel with functions, sections, comments, identifiers, literals,
 * defines, brackets, used sources and occurrence marks. doParse must run first so the partitioning
 * is scanned and the parse tree exists. setParserASTModel must be called before setFunctions,
 * scanPartition or scanPartitionForOccurrences, since they all write into that model. Positions
 * taken from Function objects go through the inherited GetPartitioning and GetIndex to become a
 * partitioning and pattern index, and getRealOffset turns them into document offsets.
 * setMarkOccurrences stores the text that the next scanPartitionForOccurrences looks for.
 */
package com.branerix.ln.studio.common.core.scanner;

import com.branerix.ln.studio.common.core.ast.ASTNode;
import com.branerix.ln.studio.common.core.ast.model.CommentLine;
import com.branerix.ln.studio.common.core.ast.model.FourglFunction;
import com.branerix.ln.studio.common.core.ast.model.FourglSection;
import com.branerix.ln.studio.common.core.ast.model.FourglSource;
import com.branerix.ln.studio.common.core.ast.model.Identifier;
import com.branerix.ln.studio.common.core.ast.model.LiteralString;
import com.branerix.ln.studio.common.core.ast.model.ParserASTModel;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.threegl.parser.Function;
import com.branerix.threegl.parser.FunctionFinder;
import com.branerix.threegl.parser.ThreeglReductor;
import com.branerix.threegl.scanner.EScanState;
import com.branerix.threegl.scanner.IPatternMatch;
import com.branerix.threegl.scanner.Partitioning;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The helper methods pass positions from FunctionFinder results to the inherited GetPartitioning
 * and GetIndex, then read the pattern id, text, offset or size from the returned partitioning at
 * that index.
 */
public class FourglParser extends ThreeglReductor {

	/**
	 * Partitioning given to the constructor; doParse scans it, and scanPartition and
	 * scanPartitionForOccurrences walk its matches directly by index.
	 */
	private Partitioning mPartitioning;
	/**
	 * Set only during setFunctions and cleared at its end.
	 */
	private FunctionFinder mFunctionFinder;
	/**
	 * Created by getSections; setFunctions also clears it.
	 */
	private FourglSectionFinder mSectionFinder;
	/**
	 * Target for every result; it stays null until setParserASTModel is called, so any method that
	 * reaches an add call before then throws NullPointerException.
	 */
	private ParserASTModel mASTModel;
	/**
	 * Search text for scanPartitionForOccurrences; null or empty means no marks are produced.
	 */
	private String mMarkOccurrencetext;

	public FourglParser(Partitioning lPartitioning){
		mPartitioning = lPartitioning;
	}

	/**
	 * Runs the scan and parse in a fixed order: the partitioning is initialized and fully scanned
	 * before Parse reads its matches, and the target language is set before Parse runs. Any
	 * exception is caught and dropped, so a failed parse shows only as missing results later.
	 */
	public void doParse(int type){
		try {
			/* Initialize partitioning */
			this.InitializePartitioning(mPartitioning);
			/* Parse program */
			mPartitioning.ScanAll();
			Reset();
			SetTargetLanguage(getLanguage(type));
			Parse();
		} catch (Exception e2) {
		}
	}

	/**
	 * return type of code
	 * @param type
	 * @return
	 */
	private ETargetLanguage getLanguage(int type) {
		// Maps the caller's numeric type: 0 gives e3GL, 1 gives e4GL and 2 gives eReportScript;
		// any other value, such as 5 or -1, falls back to e3GL just like 0.
		switch (type) {
		case 0:
			return ETargetLanguage.e3GL;
		case 1:
			return ETargetLanguage.e4GL;
		case 2:
			return ETargetLanguage.eReportScript;
		default:
			return ETargetLanguage.e3GL;
		}
	}

	/**
	 * Search for the begin offset of the functions in code
	 */
	public void setFunctions(){
				
		// Needs a completed doParse, because the finder walks this reductor's parse tree, and
		// needs mASTModel set, because each function found is added to it.
		mFunctionFinder = new FunctionFinder(this);
		mFunctionFinder.TraverseTree();
		Iterable<Function> aFunctions = mFunctionFinder.GetFunctions();
		// Only top-level results are iterated here; addFourglFunction recurses into the children.
		for (Function lFunction : aFunctions){
			addFourglFunction(lFunction);
		}
		// Both finders are dropped after use; getSections creates a new section finder each time
		// it runs.
		mFunctionFinder = null;
		mSectionFinder = null;
	}

	/**
	 * Add a parser function to the ASTModel
	 * @param function
	 */
	private void addFourglFunction(Function function){
		// A function whose name position is negative yields an empty name and is skipped together
		// with all its children, so nested functions of an unnamed parent never reach the model.
		if (!getFunctionName(function).equalsIgnoreCase("")){
			FourglFunction fourglfun = new FourglFunction(getFunctionName(function));
			// All setters run before addFunction, so the model receives a filled entry; a parent
			// is added before its children, which gives a depth-first, parent-first order.
			setNameOffset(function, fourglfun);
			setFunctionTrusted(function, fourglfun);
			setFunctionBody(function, fourglfun);
			setFunctionArgumentBody(function, fourglfun);
			setFunctionArguments(function, fourglfun);
			setFunctionTypeAndOffset(function, fourglfun);
			mASTModel.addFunction(fourglfun);
			Iterable<Function> lChildren = function.GetChildren();
			if (lChildren != null){
				for (Function lFunction : lChildren){
					addFourglFunction(lFunction);
				}
			}
		}
	}
	
	/**
	 * Search for the trusted annotation between the end of the function arguments
	 * and the start of the function body
	 * @param function
	 * @param fglFunction
	 */
	private void setFunctionTrusted(Function function, FourglFunction fglFunction){
	    // Without a name or a body offset, the trusted flag is left as it was.
	    if (function.GetName() < 0){
	      return;
	    }
	    Partitioning lPartitioning = GetPartitioning(function.GetName());
	    int offset = function.GetBodyOffset();
	    if (offset < 0) {
	      return;
	    }
	    int bodyOffset = GetIndex(offset);
	    // Scans from the position just after the last argument token up to and including the body
	    // start; 273 equals IPatternScanner.cAnnotation$trusted. The first match sets the flag and
	    // ends the scan.
	    for (int index = GetIndex(function.GetArgumentsOffset() + function.GetArgumentsSize()); index <= bodyOffset; index++){
	      IPatternMatch lMatch = lPartitioning.GetPatternMatch(index);
	      if ((lMatch != null) && (lMatch.GetPatternId() == 273)){
	        fglFunction.setIsTrusted(true);
	        break;
	      }
	    }
	  }
	
	/**
	 * Search callback of function for name
	 * @param function
	 * @return String Name of function
	 */
	private String getFunctionName(Function function){
		// Reads the matched text of the token at the name position; a negative position means no
		// name and gives an empty string.
		if (function.GetName() >= 0){
		      Partitioning lPartitioning = GetPartitioning(function.GetName());
		      int indexPartition = GetIndex(function.GetName());
		      IPatternMatch lPatternMatch = lPartitioning.GetPatternMatch(indexPartition);
		      return lPatternMatch.GetMatchedText();
		}
		return "";
	}
	
	/**
	 * Set for the function the name offset and the lenght
	 * @param function
	 * @param fglFunction
	 */
	private void setNameOffset(Function function, FourglFunction fglFunction){
	   
	      // Stores the document offset and character size of the name token; with no name, both
	      // stay unset.
	      if (function.GetName() >= 0){
	          Partitioning lPartitioning = GetPartitioning(function.GetName());
	          int indexPartition = GetIndex(function.GetName());
	          fglFunction.setNameOffset(lPartitioning.GetOffset(indexPartition));
	          fglFunction.setNameLenght(lPartitioning.GetSize(indexPartition));
    	  }
	}
	
	/**
	 * Set for the function te function body and funcion usage
	 * @param function
	 * @param fglFunction
	 */
	private void setFunctionBody(Function function, FourglFunction fglFunction){
		// Collects the text between a usage opening keyword and its closing keyword inside the
		// body.
		StringBuilder functionUsage = new StringBuilder();
        int lOffset = function.GetBodyOffset();
        int lSize = function.GetBodySize();
        // lEnd is the last body position; with offset 10 and size 5 it is 14.
        int lEnd = lOffset + lSize - 1;
        fglFunction.setBodyOffset(getRealOffset(lOffset));
        // The length is the start offset of the last body token minus the start of the first, so
        // the characters of that last token are not counted. A negative offset maps to 0 through
        // getRealOffset.
        fglFunction.setLenght(getRealOffset(lEnd) - getRealOffset(lOffset));

        int currOffset = lOffset;
        // The partitioning is taken once, from the body start, and is used for every index in the
        // loop.
        Partitioning lPartitioning = GetPartitioning(currOffset);
        boolean endFunctionUsageFound = false;
        boolean functionUsageFound = false;
        // The loop stops before lEnd, so the last body token is never examined. It also stops
        // right after a closing keyword.
        while ((currOffset < lEnd) && (!endFunctionUsageFound)){
            int indexPartition = GetIndex(currOffset);
            IPatternMatch lPatternMatch = lPartitioning.GetPatternMatch(indexPartition);
            // 157 and 155 equal cKeyword$endfunctionusage and cKeyword$enddllusage. The end check
            // runs before the append, so the closing keyword is not copied.
            if ((lPatternMatch.GetPatternId() == 157) || (lPatternMatch.GetPatternId() == 155)) { // endfunctionusage/enddllusage
            	endFunctionUsageFound = true;
            }

            if ((functionUsageFound) && (!endFunctionUsageFound)){
            	functionUsage.append(lPatternMatch.GetMatchedText());
            }
            
            // 176 and 146 equal cKeyword$functionusage and cKeyword$dllusage. The start flag is
            // set after the append check, so the opening keyword itself is not copied. Example:
            // the tokens functionusage, a, space, b, endfunctionusage yield "a b".
            if ((lPatternMatch.GetPatternId() == 176) || (lPatternMatch.GetPatternId() == 146)){
                functionUsageFound = true;
            }
        	currOffset++;
        }
        // With no usage block, setFunctionUsage is not called at all.
        if (functionUsage.length() > 0){
        	fglFunction.setFunctionUsage(functionUsage.toString());
        }
     
	}
	
	/**
	 * Set the function arguments offset and the length of the body
	 * @param function
	 * @param fglFunction
	 */
	private void setFunctionArgumentBody(Function function, FourglFunction fglFunction){
		int lOffset = function.GetArgumentsOffset();
        int lSize = function.GetArgumentsSize();
        // Uses the same span rule as the body: the start of the last argument token minus the
        // start of the first. With offset -1 and size 0, lEnd is -2 and both ends map to 0, so the
        // length is 0.
        int lEnd = lOffset + lSize - 1;
        fglFunction.setArgumentOffset(getRealOffset(lOffset));
        fglFunction.setArgumentLenght(getRealOffset(lEnd) - getRealOffset(lOffset));

	}
	
	/**
	 * Set the function arguments 
	 * @param function
	 * @param fglFunction
	 */
	private void setFunctionArguments(Function function, FourglFunction fglFunction){
		// Splits the argument tokens into three results: argList holds type entries, arguments
		// holds the other tokens each followed by a space, and argSyntax holds every token each
		// followed by a space.
		ArrayList<String> argList = new ArrayList<String>();
		StringBuilder arguments = new StringBuilder();
		StringBuilder argSyntax = new StringBuilder();
		int argOffset = function.GetArgumentsOffset();
		int argSize = function.GetArgumentsSize();
		boolean lDomainType = false;
		String lDomainText = null;
		 // With no arguments, empty strings and an empty list are still stored.
		 if ((argOffset >= 0) && (argSize > 0)){

		        int lastArg = argOffset + argSize - 1;
		        Partitioning lPartitioning = GetPartitioning(argOffset);
		        // The loop stops before lastArg, so the last argument token is left out of all
		        // three results.
		        for (; argOffset < lastArg; argOffset++){
		            int indexPartition = GetIndex(argOffset);
		            IPatternMatch lPatternMatch = lPartitioning.GetPatternMatch(indexPartition);
		            argSyntax.append(lPatternMatch.GetMatchedText());
		            // Tokens with these five ids are taken as type names just as they stand.
		            if ((lPatternMatch.GetPatternId() == 118) || 
		              (lPatternMatch.GetPatternId() == 149) || 
		              (lPatternMatch.GetPatternId() == 191) || 
		              (lPatternMatch.GetPatternId() == 199) || 
		              (lPatternMatch.GetPatternId() == 245)){
		              argList.add(lPatternMatch.GetMatchedText());
		            } else if (lPatternMatch.GetPatternId() == 147){
		              lDomainText = lPatternMatch.GetMatchedText();
		              lDomainType = true; 
		            } else if ((lPatternMatch.GetCategory().ordinal() == ICategoryScanner.eIdentifier.getOrdinal()) && (lDomainType)) {
		              lDomainText = lDomainText + " " + lPatternMatch.GetMatchedText();
		              argList.add(lDomainText);
		              lDomainType = false;
		            }else {
		            	arguments.append(lPatternMatch.GetMatchedText());
		            	arguments.append(" ");
		            }
		            argSyntax.append(" ");
		        }
		 }
		 fglFunction.setArguments(arguments.toString());
		 fglFunction.setArgumentTypeList(argList);
		 fglFunction.setArgumentSyntax(argSyntax.toString());
	}
	
	/**
	 * Set the type of function (return type) and if it is an external function
	 * @param function
	 * @param fglFunction
	 */
	private void setFunctionTypeAndOffset(Function function, FourglFunction fglFunction){
		// Walks backwards from the function name to the function keyword (175, cKeyword$function),
		// reading modifiers and the return type on the way; the type defaults to "void".
		try {
			String type = "void";
			int offsetFunctionName = function.GetName();
			boolean lDomainType = false;
			String lDomainText = null;
			if (offsetFunctionName >= 0){
				int functionTypeOffset = offsetFunctionName;
				int indexPartition = GetIndex(functionTypeOffset);
				IPatternMatch lPatternMatch;
				Partitioning lPartitioning = GetPartitioning(functionTypeOffset);
				// Starts one token before the name.
				lPatternMatch = lPartitioning.GetPatternMatch(indexPartition - 1);
				int index = 0;
				while (lPatternMatch.GetPatternId() != 175){
					index ++;
					// 167 equals cKeyword$extern and marks the function external.
					if (lPatternMatch.GetPatternId() == 167){
						fglFunction.setAsExternalFunction(true);
					}
					else if ((lPatternMatch.GetPatternId() == 118) || 
							  (lPatternMatch.GetPatternId() == 149) || 
							  (lPatternMatch.GetPatternId() == 191) || 
							  (lPatternMatch.GetPatternId() == 199) || 
							  (lPatternMatch.GetPatternId() == 245)){
						// When several type tokens precede the name, the one nearest the function
						// keyword is read last and wins.
						type = lPatternMatch.GetMatchedText().trim();
					} else if ((lPatternMatch.GetPatternId() == 147) && (lDomainType)) {
						lDomainText = lPatternMatch.GetMatchedText() + " " + lDomainText;
						type = lDomainText.trim();
						lDomainType = false;
					} else if (lPatternMatch.GetCategory().ordinal() == ICategoryScanner.eIdentifier.getOrdinal()){
						lDomainText = lPatternMatch.GetMatchedText();
						lDomainType = true;
					}
					// Each step moves one position further back from the name, mapped again
					// through GetIndex.
					indexPartition = GetIndex(functionTypeOffset - index);
			        lPatternMatch = lPartitioning.GetPatternMatch(indexPartition);
				}
				if (lPatternMatch.GetPatternId() == 175){
					// The function offset becomes the start of the function keyword, so it covers
					// the modifiers and the return type.
					fglFunction.setOffset(lPartitioning.GetOffset(indexPartition));
				}
				fglFunction.setReturnType(type);
			}
		} catch (Exception ex){
			fglFunction.setReturnType("void");
			fglFunction.setAsExternalFunction(true);
		}
	}
	
	/**
	 * Store the section offset and length for future use
	 * @return FourglSection
	 */
	public FourglSection getSections(){
		// Builds the section tree, drops unnamed nodes, then gives each section a length that ends
		// where the next one begins; any exception returns null.
		try {
		
			mSectionFinder = new FourglSectionFinder(this);
			mSectionFinder.TraverseTree();
			int eof = -1;
			FourglSection lastChild = null;
			FourglSection lastSection = null;
			FourglSection fourglSections = mSectionFinder.getSections();
			// Unnamed nodes are removed before lengths are computed, so they never act as a
			// section boundary.
			deleteUnUsedNodes(fourglSections);
	
			List<ASTNode> topLevellist = fourglSections.getChildren();
	
			for (int index = 0; index < topLevellist.size(); index++) {
				FourglSection currentSection = (FourglSection) topLevellist
						.get(index);
	
				// The end offset is read once, from the partitioning that holds the first
				// section's label, at index GetCount().
				if (eof == -1) {
					Partitioning lPartitioning = GetPartitioning(currentSection.GetLabelOffset());
					int lIndex = lPartitioning.GetCount();
					eof = lPartitioning.GetOffset(lIndex);
				}
	
				// A top-level section ends where the next top-level section's name starts. The
				// last child carried over from the previous section ends there too, and is then
				// cleared.
				if (lastSection != null) {
					lastSection.setLenght(currentSection.getNameOffset()
							- lastSection.getNameOffset());
	
					if (lastChild != null) {
						lastChild.setLenght(currentSection.getNameOffset()
								- lastChild.getNameOffset());
						lastChild = null;
					}
				}
	
				// handling of the children
				if (currentSection.hasChildren()) {
					List<ASTNode> childrenOfCurrent = currentSection.getChildren();
	
					for (int iChild = 0; iChild < childrenOfCurrent.size(); iChild++) {
						FourglSection currentChild = (FourglSection) childrenOfCurrent
								.get(iChild);
	
						// lastChild carries over between sibling children, so each child ends at
						// the next child's name. Example: A at 100 with children at 120 and 150,
						// then B at 300, gives the first child 30, A 200 and the second child 150.
						if (lastChild != null) {
							lastChild.setLenght(currentChild.getNameOffset()
									- lastChild.getNameOffset());
						}
	
						lastChild = currentChild;
					}
				}
	
				// The final top-level section and its last child run to the end offset; only the
				// top two levels get lengths here.
				if (index == topLevellist.size() - 1) {
					currentSection.setLenght(eof - currentSection.getNameOffset());
					if (lastChild != null) {
						lastChild.setLenght(eof - lastChild.getNameOffset());
					}
				}
				lastSection = currentSection;
			}
			return mSectionFinder.getSections();
		} catch (Exception e){
			return null;
		}
	}
	
	/**
	 * Delete nodes which are not relevant as a section
	 * @param parentNode
	 */
	private void deleteUnUsedNodes(ASTNode parentNode){
		// A node with an empty name is removed along with its whole subtree, which is not visited;
		// named nodes are recursed into. Iterator.remove keeps the removal valid during iteration.
		Iterator<ASTNode> iterator = parentNode.getChildren().iterator();
		while (iterator.hasNext()){
			ASTNode node = iterator.next();
			if (node.getName().equals("")){
				iterator.remove();
			} else {
				deleteUnUsedNodes(node);
			}
			
		}
	}


	/**
	 * Get the real offset for a function in the document
	 * @param offset
	 * @return int real offset
	 */
	private int getRealOffset(int offset){
		// Maps a position to the document offset of its token; negative positions give 0.
		if (offset >= 0){
			Partitioning lPartitioning = GetPartitioning(offset);
			int lIndex = GetIndex(offset);
			return lPartitioning.GetOffset(lIndex);
		} else {
			return 0;
		}
	}
	
	/**
	 * Set the parse AST Model
	 * @param model
	 */
	public void setParserASTModel(ParserASTModel model){
		mASTModel = model;
	}
	
	/**
	 * Makes one pass over the constructor's partitioning only. The checks are independent, so one
	 * token can produce several model entries; an identifier scanned in the e_define state, for
	 * instance, is added both as an Identifier and as a define.
	 */
	public void scanPartition(){
		
			int lNrOfPatterns = mPartitioning.GetCount();
			for (int index = 0; index < lNrOfPatterns; index++) {
				int iPatternId;
				IPatternMatch lMatch = mPartitioning.GetPatternMatch(index);
				if (lMatch.GetCategory().ordinal() == ICategoryScanner.eComment.getOrdinal()){
					CommentLine line = new CommentLine();
					line.setOffset(mPartitioning.GetOffset(index));
					line.setContent(lMatch.GetMatchedText());
					// Comments whose scan state is not eLineBegin are flagged as inline.
					if (lMatch.GetScanState() != EScanState.eLineBegin) {
                    	line.setAsInLineComment(true);
                    }
					mASTModel.addCommentLine(line);
				}
				if (lMatch.GetCategory().ordinal() == ICategoryScanner.eKeyword.getOrdinal()){
					iPatternId = lMatch.GetPatternId();
					// These are the usage open and close keywords (dllusage, enddllusage,
					// functionusage, endfunctionusage); they are stored as CommentLine entries
					// with a name but no content.
					if ((iPatternId == 146) || (iPatternId == 155) || (iPatternId == 176) || (iPatternId == 157)) {
						CommentLine line = new CommentLine();
						line.setOffset(mPartitioning.GetOffset(index));
						line.setName(lMatch.GetMatchedText());
						mASTModel.addCommentLine(line);
					}
				}
                if (lMatch.GetCategory().ordinal() == ICategoryScanner.eIdentifier.getOrdinal()) {
                	Identifier identifier = new Identifier();
					identifier.setOffset(mPartitioning.GetOffset(index));
					identifier.setName(lMatch.GetMatchedText());
					mASTModel.addIdentifier(identifier); 
               }
                if ((lMatch.GetCategory().ordinal() == ICategoryScanner.eLiteral.getOrdinal())
                           && (lMatch.GetPatternId() == 368)){
                	LiteralString lString = new LiteralString();
                	lString.setOffset(mPartitioning.GetOffset(index));
                	lString.setName(lMatch.GetMatchedText());
                	mASTModel.addLiteralString(lString);
                }
                if (lMatch.GetScanState() == EScanState.e_macro_body && lMatch.GetCategory().ordinal() == ICategoryScanner.eUnknown.getOrdinal()){
                	FourglSection lMacroBody = new FourglSection(lMatch.GetMatchedText());
	              	lMacroBody.SetOffset(mPartitioning.GetOffset(index));
	              	mASTModel.addMacroBody(lMacroBody);
                }
                if (lMatch.GetScanState() == EScanState.e_define && lMatch.GetCategory().ordinal() == ICategoryScanner.eIdentifier.getOrdinal()){
                	FourglSection lDefine = new FourglSection(lMatch.GetMatchedText());
	              	lDefine.SetOffset(mPartitioning.GetOffset(index));
	              	lDefine.setNameOffset(mPartitioning.GetOffset(index));
	              	lDefine.setPatternId(IPatternScanner.cCommand$define);
	              	mASTModel.addDefine(lDefine);
                }
                if (lMatch.GetCategory().ordinal() == ICategoryScanner.eToken.getOrdinal()) {
                	// Curly brackets and parentheses each share one model list; the pattern id
                	// copied onto each entry tells an opening token from a closing one.
                	if (lMatch.GetPatternId() == 340){
                		FourglSection lToken = new FourglSection(lMatch.GetMatchedText());
                    	lToken.SetOffset(mPartitioning.GetOffset(index));
                    	lToken.setPatternId(IPatternScanner.cToken$LeftCurlyBracket);
                    	mASTModel.addCurlyBracket(lToken);
                    }
                	if (lMatch.GetPatternId() == 349){
                		FourglSection lToken = new FourglSection(lMatch.GetMatchedText());
                    	lToken.SetOffset(mPartitioning.GetOffset(index));
                    	lToken.setPatternId(IPatternScanner.cToken$RightCurlyBracket);
                    	mASTModel.addCurlyBracket(lToken);
                    }
                	if (lMatch.GetPatternId() == 341){
                		FourglSection lToken = new FourglSection(lMatch.GetMatchedText());
                    	lToken.SetOffset(mPartitioning.GetOffset(index));
                    	lToken.setPatternId(IPatternScanner.cToken$LeftParenthesis);
                    	mASTModel.addParenthesis(lToken);
                    }
                	if (lMatch.GetPatternId() == 350){
                		FourglSection lToken = new FourglSection(lMatch.GetMatchedText());
                    	lToken.SetOffset(mPartitioning.GetOffset(index));
                    	lToken.setPatternId(IPatternScanner.cToken$RightParenthesis);
                    	mASTModel.addParenthesis(lToken);
                    }
                }
                // Search for all used libraries in the document
                if (lMatch.GetPatternId() == IPatternScanner.cUsed$dll){
                	   
                	FourglSource usedDll = new FourglSource(); 
                	usedDll.setOffset(mPartitioning.GetOffset(index));
                	usedDll.setType(FourglStudioFileExtensions.ComponentFileType.Library);
                	mASTModel.addUsedSource(usedDll);
                }
                if (lMatch.GetCategory().ordinal() == ICategoryScanner.eInclude.getOrdinal()) {
                	// Search for all includes in the document
                	FourglSource usedInclude = new FourglSource(); 
                	usedInclude.setOffset(mPartitioning.GetOffset(index));
                	usedInclude.setType(FourglStudioFileExtensions.ComponentFileType.Function);
                	mASTModel.addUsedSource(usedInclude);
                }
               
			}
	}
	
	/**
	 * Scan Tree model for Occurrences of the identifiers
	 */
	public void scanPartitionForOccurrences(){
		// Old marks are cleared first, so a null or empty search text leaves the model with none.
		mASTModel.clearMarkOccurrences();
		if ((mMarkOccurrencetext == null) || (mMarkOccurrencetext.equals(""))){
		  return;
		}
		int lNrOfPatterns = mPartitioning.GetCount();
		for (int index = 0; index < lNrOfPatterns; index++){

			IPatternMatch lMatch = mPartitioning.GetPatternMatch(index);
			// Only tokens whose category is outside these seven are searched.
			if (lMatch.GetCategory().ordinal() != ICategoryScanner.eCommand.getOrdinal()) {
				if (lMatch.GetCategory().ordinal() != ICategoryScanner.eComment.getOrdinal()) {
					if (lMatch.GetCategory().ordinal() != ICategoryScanner.eKeyword.getOrdinal()) {
						if (lMatch.GetCategory().ordinal() != ICategoryScanner.eKeywordWithColon.getOrdinal()) {
							if (lMatch.GetCategory().ordinal() != ICategoryScanner.eToken.getOrdinal()) {
								if (lMatch.GetCategory().ordinal() != ICategoryScanner.eUnknown.getOrdinal()) {
									if (lMatch.GetCategory().ordinal() != ICategoryScanner.eWhiteSpace.getOrdinal()) {
										int offset = 0;
										String text = lMatch.GetMatchedText();
										// Matching is case-sensitive. A token that contains the
										// text loses one leading colon, then must start with the
										// text. Example: with search abc, token :abcd is marked at
										// its offset + 1, while token xabc contains the text but
										// is not marked.
										if (text.indexOf(mMarkOccurrencetext) > -1)
										{
											if (text.startsWith(":")){
												text = text.substring(1, text.length());
												offset = 1;
											} 


											if (text.startsWith(mMarkOccurrencetext)){
												mASTModel.addMarkOccurrence(mPartitioning.GetOffset(index) + offset);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Takes effect on the next scanPartitionForOccurrences call; nothing is rescanned here.
	 */
	public void setMarkOccurrences(String aText){
		mMarkOccurrencetext = aText;
	}

}
