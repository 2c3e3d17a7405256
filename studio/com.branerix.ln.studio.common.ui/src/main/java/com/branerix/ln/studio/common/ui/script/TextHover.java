/*
 * Supplies hover help for an Eclipse script editor by widening a mouse offset to the surrounding
 * word and looking that word up in a fixed order of sources. getHoverRegion finds the word bounds
 * using the delimiter set in checkChar. getHoverInfo reads that text and tries, in order: system
 * help, functions parsed from the script, functions of related objects, tables and fields, domains
 * and enum values, #define lines, and then the context-dependent dal, question and message
 * arguments; it returns the first non-empty answer. Each hit also sets statusFieldText to an F1 or
 * F2 hint, which the control creator later passes, with the preformatted flag, into the
 * InformationControl it builds.
 */
package com.branerix.ln.studio.common.ui.script;

import com.branerix.ln.studio.apps.progguide.FunctionInfo;
import com.branerix.ln.studio.apps.progguide.HelpInfo;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.ast.model.FourglFunction;
import com.branerix.ln.studio.common.core.ast.model.FourglSection;
import com.branerix.ln.studio.common.core.ast.model.ParserASTModel;
import com.branerix.ln.studio.common.core.cache.FourglDomain;
import com.branerix.ln.studio.common.core.cache.FourglScript;
import com.branerix.ln.studio.common.core.cache.FourglTable;
import com.branerix.ln.studio.common.core.cache.FourglTableField;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Message;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Question;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.script.htmltotext.HTMLTextPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IInformationControl;
import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.ITextHoverExtension;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Region;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.keys.IBindingService;

public class TextHover implements ITextHover, ITextHoverExtension {
	private static final String DEFINE = "#define";
	private static final String STATUS_TEXT_F1 = "Press 'F1' for more help (programmers guide).";
	private static final String STATUS_TEXT_F2 = "Press 'F2' for focus.";
	/**
	 * Most recent control built by the creator; isVisible reports false until one exists.
	 */
	private InformationControl control;
	/**
	 * Word read by the last getHoverInfo call that got a region, exposed through getHoverText.
	 */
	private String hoverText;
	/**
	 * Read only when the creator builds a control, so the hint set by the latest getHoverInfo call
	 * is the one shown.
	 */
	private String statusFieldText = ""; 
	/**
	 * Passed to the HTMLTextPresenter at creation time, so changing it affects only controls
	 * created afterwards.
	 */
	private boolean preformatted = false;
	private ParserASTModel astModel;
	private RelatedComponents relatedComponents; 
	
	
	/**
	 * The AST model and related components are fetched once here; either may be null, and the
	 * lookups below either test for that or fall into their own catch blocks.
	 */
	public TextHover(ISourceEditor sourceEditor) {
		astModel = sourceEditor.getASTModel();
		relatedComponents = sourceEditor.getRelatedComponents(); 
	}

	private void setControl(InformationControl control) {
		this.control = control;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.text.ITextHoverExtension#getHoverControlCreator()
	 */
	public IInformationControlCreator getHoverControlCreator() {
		// Each call builds a new control from the current statusFieldText and preformatted values,
		// so both must be set before the platform asks for a control.
		return new IInformationControlCreator() {
			public IInformationControl createInformationControl(Shell parent) {
				control = new InformationControl(parent, SWT.NONE, new HTMLTextPresenter(parent.getDisplay(), preformatted), statusFieldText);
				
				setControl(control);
				setHoverText(hoverText);
				return control;
			}
		};
	}
	
	public void setStatusFieldText(String text) {
		statusFieldText = text;
		
		// A null or empty text is stored as is and skips the binding lookup.
		if (text != null && text.length() > 0) {
			// Clear the status text when no key binding exists for showing information.
			IBindingService bindingService = PlatformUI.getWorkbench().getAdapter(IBindingService.class);
			if (bindingService != null) {
				String keySequence = bindingService.getBestActiveBindingFormattedFor("org.eclipse.ui.edit.text.showInformation");
				if (keySequence == null) {
					statusFieldText = "";
				}
			}
		}
	}

	/*
	 * show the text as it is given back
	 */
	public void setPreformatted(boolean preformatted) {
		this.preformatted = preformatted;
	}
	
	/**
	 * Returns "" with a cleared status hint when the region is null or nothing matches; an F1 hint
	 * marks system help and an F2 hint every other source.
	 */
	public String getHoverInfo(ITextViewer textViewer, IRegion hoverRegion) {
		if (hoverRegion == null) {
			setStatusFieldText("");
			return "";
		}
		// Stored in the field so getHoverText and a control created later see the same word.
		hoverText = getSelectedText(textViewer, hoverRegion);
		
		//nothing selected
		if (hoverText == null || hoverText.equals("")) return "";
		
		/*
		 * Search order
		 * system functions
		 * intra functions (local functions) 
		 * Related 4GL object functions
		 * Related table
		 * Related domain
		 * Related defines
		 * dalFunctions table and method arguments
		 * question and message arguments
		 */

		
		// system functions
		String text = HelpInfo.getHoverInfo(hoverText);
		
		// System help wins over everything else, so a script function that shares a name with a
		// system function still shows the system help.
		if (text != null && !text.equals("")) {
			setStatusFieldText(STATUS_TEXT_F1);
			return text;
		} else {
			// Local defined functions
			text = getLocalFunction(hoverText);
			if (text != null && !text.equals("")) {
				setStatusFieldText(STATUS_TEXT_F2);
				return text;
			}
		}
		
		// Functions related to 4GL objects
		if (relatedComponents != null) {
			FunctionInfo relatedFunction = relatedComponents.getRelatedFunction(hoverText);
			if (relatedFunction != null) {
				text = relatedFunction.getHoverText();
				if (text != null && !text.equals("")) {
					setStatusFieldText(STATUS_TEXT_F2);
					return text;
				}
			}
		}

		// Table info
        text = getRelatedTable(hoverText);
		if (text != null && !text.equals("")) {
			setStatusFieldText(STATUS_TEXT_F2);
			return text;
		} 
		
        // Domain info
        text = getRelatedDomain(hoverText);

        if (text != null && !text.equals("")) {
        	setStatusFieldText(STATUS_TEXT_F2);
            return text;
        } 
        
		// Defines
        text = getRelatedDefine(textViewer, hoverRegion, hoverText);
		if (text != null && !text.equals("")) {
			setStatusFieldText(STATUS_TEXT_F2);
			return text;
		}

		// Table argument of dalFunctions
        text = getDalFunctionsTableArgument(textViewer, hoverRegion, hoverText);
		if (text != null && !text.equals("")) {
			setStatusFieldText(STATUS_TEXT_F2);
			return text;
		}

		// Arguments of business methods of dalFunctions
        text = getDalFunctionsMethodArgument(textViewer, hoverRegion, hoverText);
		if (text != null && !text.equals("")) {
			setStatusFieldText(STATUS_TEXT_F2);
			return text;
		}

		// question argument
        text = getQuestionArgument(textViewer, hoverRegion, hoverText);
		if (text != null && !text.equals("")) {
			setStatusFieldText(STATUS_TEXT_F2);
			return text;
		}

		// message argument
        text = getMessageArgument(textViewer, hoverRegion, hoverText);
		if (text != null && !text.equals("")) {
			setStatusFieldText(STATUS_TEXT_F2);
			return text;
		}

		setStatusFieldText("");
		return "";
	}

	/**
	 * Get the hover region
	 */
	public IRegion getHoverRegion(ITextViewer textViewer, int offset) {
		// Works inside the line that holds the offset. Because '.' is not a delimiter, hovering
		// over "abc.def" in "x = abc.def(1)" yields a region covering all of "abc.def", which the
		// table field and domain enum lookups compare against.
		IDocument doc = textViewer.getDocument();
		int offsetLine = 1;
		int lineNumber = 1;
		try {
			// Any bad offset lands in the catch and gives a null region, which getHoverInfo treats
			// as nothing to show.
			lineNumber = doc.getLineOfOffset(offset);
			offsetLine = doc.getLineOffset(lineNumber);
			int firstChar = findFirstChar(doc, offset, offsetLine);
			int lastChar = findLastChar(doc, offset, lineNumber, offsetLine);
			// lastChar is the position of the delimiter after the word, so it is exclusive and the
			// length is the plain difference.
			return new Region(firstChar, lastChar - firstChar);
		} catch (Exception e) {
			return null;
		}
	}

	private void setHoverText(String sText) {
		hoverText = sText;
	}
	
	public String getHoverText() {
		return hoverText;
	}
	
	public boolean isVisible() {
		if (control != null) {
			return control.isVisible();
		} else {
			return false;
		}
	}

	/**
	 * Returns "" instead of throwing for a region outside the document, which callers treat as no
	 * text.
	 */
	public String getSelectedText(ITextViewer textViewer, IRegion hoverRegion) {
		try {
			return textViewer.getDocument().get(hoverRegion.getOffset(), hoverRegion.getLength());
		} catch (Exception e) {
			return "";
		}
		
	}
	/**
	 * Walks back from the offset toward the line start and returns the position just after the
	 * first delimiter. If none is found, the loop ends one before offsetLine, so the result is the
	 * line start; if the offset itself is a delimiter, the result is offset + 1.
	 */
	private int findFirstChar(IDocument doc, int offset, int offsetLine) {
		int pos;
		try {
			for (pos = offset; offsetLine <= pos; pos--) {
				char c = doc.getChar(pos);
			
				if (checkChar(c)) {
					break;
				}
			}
		} catch (Exception e) {
			// A failed read gives 0, the start of the document.
			return 0;
		}
		return pos + 1;
	}

	/**
	 * Scans forward from offset + 1, so the character at the offset itself is never tested. It
	 * stops at the first delimiter or at the document length. Since '\n' and '\r' are delimiters,
	 * the scan normally ends at the line end.
	 */
	private int findLastChar(IDocument doc, int offset, int lineNumber, int offsetLine) {
		try {
			int pos = offset;
			boolean found = false;
			// The line length includes its delimiter, so max is the offset just past the end of
			// the line.
			int relativeMax = doc.getLineLength(lineNumber);
			int max = offsetLine + relativeMax;
			//Check if we have already selected beyond the max offset for the last char.
			if (max < offset) {
				return 0;
			}
			while (!found) {
				pos = pos + 1;
				if (doc.getLength() == pos) {
					break;
				}
				char c = doc.getChar(pos);

				if (checkChar(c)) {
					found = true;
				}
			}
			return pos;
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * Anything not listed, such as letters, digits, '.', '_', '#' and '$', stays part of the word;
	 * Character.isWhitespace also covers tabs and other blanks.
	 */
	private boolean checkChar(char c) {
		if (c == '~' || c == '!' || c == '@'	|| c == '%'	|| c == '^'
			|| c == '&'	|| c == '*'	|| c == '('	|| c == ')' || c == '-'
			|| c == '+'	|| c == '='	|| c == '|'	|| c == '\\' || c == '/'
			|| c == '{' || c == '}' || c == '[' || c == ']' || c == ';'
			|| c == '"'	|| c == '\'' || c == '<' || c == '>' 
			|| c == ',' || c == '?' || c == '`' || c == '\n' 
			|| c == '\r' || c == ':' || Character.isWhitespace(c)) {
			return true;
		}
		return false;
	}

	/**
	 * When a function is called which is defined in the same script we need to provide the signature as hover of the function name.
	 */
	private String getLocalFunction(String search) {
		// Returns the hover for the first parsed function whose name matches case-insensitively,
		// built from its return type, body bounds, syntax and usage text; a missing model, no
		// match or any exception gives null.
		try {
			if (astModel == null) return null;
			ArrayList<FourglFunction> locFunctions = astModel.getFunctions();
			for (FourglFunction function : locFunctions) {			
				String name = function.getName();			
				if (name != null && name.toLowerCase().equalsIgnoreCase(search)) {
					//Method found
					FunctionInfo info = new FunctionInfo(name);
					info.setReturnValue(function.getReturnType());
					info.offsetBody = function.getBodyOffset();
					info.bodyLength = function.getLenght();
					info.setSyntax(function.getSyntax());
					info.setDescription(function.getFunctionUsage());
					return info.getHoverText();
				}
			}	
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * Get the related define value for the selected text
	 */
	private String getRelatedDefine(ITextViewer textViewer, IRegion hoverRegion, String selectedText) {
        try {
        	if (astModel == null) return null; 
            ArrayList<FourglSection> locSections = astModel.getDefines();
            for (FourglSection section : locSections) { 
                String name = section.getName();
                if (name != null && name.toLowerCase().equalsIgnoreCase(selectedText)) {
                    //Define found
                    Integer offset = section.GetOffset();                    
                    IRegion defineRegion = textViewer.getDocument().getLineInformationOfOffset(offset.intValue());                    
                    String defineBody = getSelectedText(textViewer, defineRegion);
                    //Remove the comment part (part after |)
                    if (defineBody.indexOf("|") > -1) {
                    	defineBody = defineBody.substring(0, defineBody.indexOf("|"));
                    }
                  //Check if we have the same number of arguments in the define body and selected text
                    int numberOfArgumentsText = 0;
                    int numberOfArgumentsDefinition = 0;
                	// Arguments are counted only when '(' directly follows the hovered word.
                	// Characters are collected only at nesting depth 0, so for "MAX(a, f(b, c))"
                	// the collected text is "a, f)", which splits into 2 arguments; the commas
                	// inside f(...) are not counted.
                	if (textViewer.getDocument().getChar(hoverRegion.getOffset() + hoverRegion.getLength()) == '(') {
	            		int brackets = 0;
	            		int p = hoverRegion.getOffset() + hoverRegion.getLength() + 1;
	                	String result = "";
			            while (p < textViewer.getDocument().getLength()) {
			            	char c = textViewer.getDocument().getChar(p++);
	          				if (c == '(') {
	           					brackets = brackets + 1;
	          				} else if (c == ')') {
	          					brackets = brackets - 1;
	          					if (brackets < 0) break;
	          				}	          				
	          				if (brackets == 0) {
	          					result = result + c;
	          				}
	          			}
	            		// An empty call such as "()" collects nothing and counts 0, the same as a
	            		// definition with no parentheses or with "()".
	            		if (!result.equals("")) {
	            			String[] resultArray = result.split(",");
	            			numberOfArgumentsText = resultArray.length;
	            		}
	            	}
	                // Counts the comma-separated names between the first '(' and the first ')' of
	                // the definition; a '(' at position 0 is not accepted.
	                if (defineBody.indexOf('(') > 0 && defineBody.indexOf(')') > 0) {
	                	String resultBody = defineBody.substring(defineBody.indexOf('(') + 1, defineBody.indexOf(')')); 
	            		if (!resultBody.equals("")) {
	                		String[] resultArray = resultBody.split(",");
	                		numberOfArgumentsDefinition = resultArray.length;
	            		}	                	
	                }
	                // A definition ending in "...)" (trailing blanks ignored by rtrim) accepts
	                // extra arguments. For example, "(a, ...)" counts 2, so a use with 3 arguments
	                // matches while a use with 1 does not.
	                if ( numberOfArgumentsText == numberOfArgumentsDefinition ||
	                	(numberOfArgumentsText > numberOfArgumentsDefinition &&
	                	CommonFunctions.rtrim(defineBody).endsWith("...)")) ) {
	                	//Next lines
	                	while (textViewer.getDocument().get(defineRegion.getOffset() + textViewer.getDocument().getLineLength(textViewer.getDocument().getLineOfOffset(defineRegion.getOffset())), 1).equals("^")) {
	                    	offset = defineRegion.getOffset() + textViewer.getDocument().getLineLength(textViewer.getDocument().getLineOfOffset(defineRegion.getOffset()));
	                    	defineRegion = textViewer.getDocument().getLineInformationOfOffset(offset.intValue());
	                    	String nextLine = getSelectedText(textViewer, defineRegion);
	                    	//Remove the comment part (part after |)
	                        if (nextLine.indexOf("|") > -1) {
	                        	nextLine = nextLine.substring(0, nextLine.indexOf("|"));
	                        }
	                    	defineBody = defineBody + "\n" + nextLine;
	                	}
	                	return defineBody;
	                }
                }
            }
            // No define with a fitting argument count gives null, so getHoverInfo moves on to the
            // next source.
            return null;
        } catch (Exception e) {
        }
        return null;
    }
	
	/**
	 * Get define name after "#define"
	 */
	private String getDefineName(String source) {
		// Skips blanks and tabs after "#define", then collects characters until a space, tab, '('
		// or newline. For "#define  MAX(a)" this gives "MAX". Any exception returns "".
		try {
			int lOffset = source.indexOf(DEFINE) + DEFINE.length();
			StringBuffer buf = new StringBuffer();
			char c = source.charAt(lOffset++);
			//Skip blanks and tabs
			while (lOffset < source.length() && (c == ' ' || c == '\t') ) {
				c = source.charAt(lOffset++);
			}
			//Get define name
			while (lOffset < source.length()) {										
				buf.append(c);
				c = source.charAt(lOffset++);
				if (c == ' ' || c == '\t' || c == '(' || c == '\n') {
					break;
				}
			}		
			return buf.toString();
		} catch (Exception e) {
			return "";
		}

		
	}

	/**
	 * Get the related table information and header table field information
	 */
	private String getRelatedTable(String selectedText) {
        // Keys are copied into a list before iterating. An exact case-insensitive match on the
        // key, or on the key with a "t" prefix, returns the table hover. Otherwise a text that
        // starts with the key is checked against "key.field". The startsWith test is
        // case-sensitive, so "ABC.fld" does not reach the field lookup for the key "abc".
        try {
    		Map<String, FourglTable> tables = relatedComponents.getRelatedTables();
            if (tables == null) return "";

            Iterator<String> keys = new ArrayList<String>(tables.keySet()).iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                FourglTable table = tables.get(key);
                //Also match the name with a "t" prefix
                if (selectedText.equalsIgnoreCase(key) ||
                	selectedText.equalsIgnoreCase("t" + key) ) {
                	return table.getHoverText();
                } else if (selectedText.startsWith(key)) {
                	Map<String, FourglTableField> tableFields = table.getTableFields();
                	Iterator<String> fieldKeys = tableFields.keySet().iterator();
                	while (fieldKeys.hasNext()) {
                		String fieldKey = fieldKeys.next();
                		FourglTableField tableField = tableFields.get(fieldKey);
                		if (selectedText.equalsIgnoreCase(key + "." + fieldKey)) {
                    		return tableField.getHoverText(table, true);
                    	}
                	}
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
    
	/**
	 * Get the related domain and header enum information with the actual description of it.
	 */
	private String getRelatedDomain(String selectedText) {
        // Works like getRelatedTable over all cached domains, without the "t" prefix; a
        // prefix-matched domain with no enumerations is skipped and the loop continues.
        try {
    		Map<String, FourglDomain> domains = relatedComponents.getAllCachedDomains();
            Iterator<String> keys = domains.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                FourglDomain domain = domains.get(key);
                if (selectedText.equalsIgnoreCase(key)) {
                	return domain.getHoverText();
                } else if (selectedText.startsWith(key)) {
                	Map<String, FourglDomain.EnumValue> enums = domain.getEnumerations();
                	if (enums == null) continue;
                	Iterator<String> enumKeys = enums.keySet().iterator();
                	while (enumKeys.hasNext()) {
                		String enumKey = enumKeys.next();
                		if (selectedText.equalsIgnoreCase(key + "." + enumKey)) {
                    		return domain.getEnumHoverText(enumKey);
                    	}
                	}
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

	/**
	 * Get the related table information and header for the table argument of dalFunctions.
	 */
	private String getDalFunctionsTableArgument(ITextViewer textViewer, IRegion hoverRegion, String selectedText) {
		// Reuses the table lookup only when ScriptUtils places the offset at a dal table argument.
		if (ScriptUtils.isDalFunctionsTableArgument(textViewer, hoverRegion.getOffset())) {
			return getRelatedTable(selectedText);
		}
        return null;
	}

	/**
	 * Get the related dal script info.
	 */
	private String getDalFunctionsMethodArgument(ITextViewer textViewer, IRegion hoverRegion, String selectedText) {
		if (relatedComponents == null) return null;
		// The first argument of the surrounding business method call names the table, whose dal
		// script is searched for a function matching the word case-insensitively; a null at any
		// step returns null.
		if (ScriptUtils.isDalFunctionsMethodArgument(textViewer, hoverRegion.getOffset())) {
			//Get related business dal 
			String tableName = ScriptUtils.getDalStartBusinessMethodFirstArgument(textViewer, hoverRegion.getOffset());
			if (tableName == null) return null;
			FourglScript script = relatedComponents.getRelatedDal(tableName);
			if (script == null) return null;
			Iterator<FunctionInfo> iterator = script.getScriptFunctions().values().iterator();
			while (iterator.hasNext()) {
				FunctionInfo function = iterator.next();
				if (function.getName().equalsIgnoreCase(selectedText)) {
					return function.getHoverText();
				}
			}
		}
		return null;
	}

	/**
	 * Returns the description of the related question when the offset sits at a question argument;
	 * a CoreException is logged and yields null, so the search continues.
	 */
	private String getQuestionArgument(ITextViewer textViewer, IRegion hoverRegion, String selectedText) {
		if (relatedComponents == null) return null;
		if (ScriptUtils.isQuestionArgument(textViewer, hoverRegion.getOffset())) {
			DR_Question question = relatedComponents.getRelatedQuestion(selectedText);
			
			if (question != null) {
                try {
					return question.getDescription();
				} catch (CoreException e) {
					LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, 
		    				"com.branerix.ln.studio.common.ui", 0, this.getClass().getName() + ": " + e.getMessage(), e));
				}
			}

		}
		return null;
	}


	/**
	 * Same as getQuestionArgument, but for message arguments and related messages.
	 */
	private String getMessageArgument(ITextViewer textViewer, IRegion hoverRegion, String selectedText) {
		if (relatedComponents == null) return null;
		if (ScriptUtils.isMessageArgument(textViewer, hoverRegion.getOffset())) {
			DR_Message message = relatedComponents.getRelatedMessage(selectedText);
			if (message != null) {
                try {
					return message.getDescription();
				} catch (CoreException e) {
					LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, 
		    				"com.branerix.ln.studio.common.ui", 0, this.getClass().getName() + ": " + e.getMessage(), e));
				}
			}

		}
		return null;
	}
	
}
