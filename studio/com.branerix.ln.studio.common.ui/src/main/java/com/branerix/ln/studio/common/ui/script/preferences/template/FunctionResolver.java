/*
 * Resolves template variables from the 4GL function that encloses the current selection in a
 * document-backed template context. Each nested resolver calls getFunction, which turns the AST
 * model's functions into FunctionInfo objects and picks the one whose body surrounds the
 * selection. The resolver then returns that function's name, its return type or a cleaned argument
 * list, or an empty string when no function is found. Argument text is split into input (non-ref),
 * output (ref) or all arguments. It is then formatted by buildReplaceString or
 * buildReplaceStringCS, which indent the lines after the first by the context's tab count.
 */
package com.branerix.ln.studio.common.ui.script.preferences.template;

import com.branerix.ln.studio.apps.progguide.FunctionInfo;
import com.branerix.ln.studio.common.core.ast.model.FourglFunction;
import com.branerix.ln.studio.common.core.ast.model.ParserASTModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.text.templates.SimpleTemplateVariableResolver;
import org.eclipse.jface.text.templates.TemplateContext;
import org.eclipse.ui.editors.text.EditorsUI;

public class FunctionResolver {

	/**
	 * Preference key read from the shared editors preference store to get the tab width in
	 * columns.
	 */
	private static String TAB_WIDTH = "tabWidth";
	
	public FunctionResolver() {
		super();
	}

	/**
	 * Returns null unless the context defines a selection variable, is a DocumentTempContext and
	 * has an AST model. The first function whose body strictly encloses offset..offset+length
	 * wins. For example, a body at 100 with length 50 matches a selection at 120 of length 5 (100
	 * < 120 and 125 < 150), but not a selection starting at 100.
	 */
	public static FunctionInfo getFunction(TemplateContext context) {
		if (context == null)
			return null;

		String selection = context.getVariable("selection");
		if (selection == null) {
			return null;
		}

		if (context instanceof DocumentTempContext) {

			int offset = ((DocumentTempContext) context).getOffset();
			int length = ((DocumentTempContext) context).getLength();

			ParserASTModel model = ((DocumentTempContext) context).getASTModel();
			if (model == null) {
				return null;
			}

			ArrayList<FunctionInfo> allFunctions = getFunctionProposals(((DocumentTempContext) context).getDocument(), model.getFunctions());
			for (FunctionInfo function : allFunctions) {
				if (function.offsetBody < offset && offset + length < function.offsetBody + function.bodyLength) {
					return function;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the list of user functions
	 */
	public static ArrayList<FunctionInfo> getFunctionProposals(IDocument document, ArrayList<FourglFunction> aListOfFunctions) {
		// Copies name, return type, body offset and length, syntax, arguments and usage text of
		// each parsed function into a new FunctionInfo, keeping the model's order. On any
		// exception it prints the trace and returns null rather than a partial list.
		try {
			ArrayList<FunctionInfo> proposals = new ArrayList<FunctionInfo>();

			for (FourglFunction function : aListOfFunctions) {
				FunctionInfo info = new FunctionInfo(function.getName());
				info.setReturnValue(function.getReturnType());
				info.offsetBody = function.getBodyOffset();
				info.bodyLength = function.getLenght();
				info.setSyntax(function.getSyntax());
				info.setArguments(function.getArguments());
				info.setDescription(function.getFunctionUsage());
				proposals.add(info);
			}
			return proposals;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Resolves the name variable to the enclosing function's name. The resolvers below follow the
	 * same pattern and yield an empty string when getFunction finds nothing.
	 */
	public static class Name extends SimpleTemplateVariableResolver {
		public static final String NAME = "name";

		public Name() {
			super(NAME, "Function Name");
		}

		protected String resolve(TemplateContext context) {
			FunctionInfo function = getFunction(context);

			if (function != null)
				return function.getName();

			return "";
		}
	}

	public static class ReturnType extends SimpleTemplateVariableResolver {
		public static final String NAME = "returnType";

		public ReturnType() {
			super(NAME, "Function Return Type");
		}

		protected String resolve(TemplateContext context) {
			FunctionInfo function = getFunction(context);

			if (function != null)
				return function.getReturnValue();

			return "";
		}
	}

	/**
	 * Lists non-ref arguments one per line, each followed by a tab and a dash, through
	 * buildReplaceString.
	 */
	public static class Input_Argument extends SimpleTemplateVariableResolver {
		public static final String NAME = "input_arg";

		public Input_Argument() {
			super(NAME, "Function Input Arguments");
		}

		protected String resolve(TemplateContext context) {
			FunctionInfo function = getFunction(context);

			if (function != null) {
				Vector<String> cleanList = getOnlyInputArguments(function.getArguments());				
				return buildReplaceString(cleanList, context);				
			}
			return "";
		}
	}
	/**
	 * Lists non-ref arguments comma separated, one per line, indented to the cursor column by
	 * buildReplaceStringCS.
	 */
	public static class Input_Argument_CS extends SimpleTemplateVariableResolver {
		public static final String NAME = "input_arg_cs";

		public Input_Argument_CS() {
			super(NAME, "Function Input Arguments (comma separated)");
		}

		protected String resolve(TemplateContext context) {
			FunctionInfo function = getFunction(context);

			if (function != null) {
				Vector<String> cleanList = getOnlyInputArguments(function.getArguments());				
				return buildReplaceStringCS(cleanList, context);				
			}
			return "";
		}
	}
	

	
	/**
	 * Lowercases the signature text, drops one leading parenthesis, splits on commas and keeps
	 * only the pieces that do not start with ref after trimming. For example, "(Int a, ref String
	 * b)" yields the single entry "int a". An empty string or a lone "(" yields an empty vector,
	 * because its only piece is empty and is skipped.
	 */
	public static Vector<String> getOnlyInputArguments(String alist) {
		String list = alist.toLowerCase();
		if (list.startsWith("(")) {
			list = list.substring(1, list.length());
		}
		String[] argList = list.split(",");
		Vector<String> inputList = new Vector<String>(argList.length);
		for (String arg : argList) {
			if (arg.equals("")) {
				continue;
			}
			/* Remove ref's and description and such */
			if (!arg.trim().startsWith("ref")) {
				// Cleanup order: trim, remove line breaks, remove a space-led parenthesised or
				// bracketed remark (greedy, so everything up to the last closing mark goes), turn
				// tabs into spaces, then drop the const, void and fixed qualifiers.
				arg = arg.trim();
				arg = arg.replaceAll("(\\r\\n)|[\\r\\n]","");
				arg = arg.replaceAll(" \\(.*\\)| \\[.*\\]", "");
				arg = arg.replaceAll("\t", " ");
				arg = arg.replaceAll("const ", "");			
				arg = arg.replaceAll("void ", "");
				arg = arg.replaceAll(" fixed", "");			
				inputList.add(arg);
			}
		}
		inputList.trimToSize();
		return inputList;
	}

	/**
	 * Same as the input variant, but for ref arguments.
	 */
	public static class Output_Argument extends SimpleTemplateVariableResolver {
		public static final String NAME = "output_arg";

		public Output_Argument() {
			super(NAME, "Function Output Arguments");
		}

		protected String resolve(TemplateContext context) {
			FunctionInfo function = getFunction(context);

			if (function != null) {
				Vector<String> cleanList = getOnlyOutputArguments(function.getArguments());
				return buildReplaceString(cleanList, context);
			}
			return "";
		}
	}

	public static class Output_Argument_CS extends SimpleTemplateVariableResolver {
		public static final String NAME = "output_arg_cs";

		public Output_Argument_CS() {
			super(NAME, "Function Output Arguments (comma separated)");
		}

		protected String resolve(TemplateContext context) {
			FunctionInfo function = getFunction(context);

			if (function != null) {
				Vector<String> cleanList = getOnlyOutputArguments(function.getArguments());
				return buildReplaceStringCS(cleanList, context);
			}			
			return "";
		}
	}

	/**
	 * Mirror of getOnlyInputArguments that keeps only pieces starting with ref and also removes
	 * the "ref " keyword itself, so "ref string b" becomes "string b".
	 */
	public static Vector<String> getOnlyOutputArguments(String alist) {
		String list = alist.toLowerCase();
		if (list.startsWith("(")) {
			list = list.substring(1, list.length());
		}
		String[] argList = list.split(",");
		Vector<String> inputList = new Vector<String>(argList.length);
		for (String arg : argList) {
			if (arg.equals("")) {
				continue;
			}
			/* Remove ref's and description and such */
			if (arg.trim().startsWith("ref")) {
				arg = arg.trim();
				arg = arg.replaceAll("(\\r\\n)|[\\r\\n]","");
				arg = arg.replaceAll(" \\(.*\\)| \\[.*\\]", "");
				arg = arg.replaceAll("\t", " ");
				arg = arg.replaceAll("const ", "");
				arg = arg.replaceAll("ref ", "");			
				arg = arg.replaceAll("void ", "");
				arg = arg.replaceAll(" fixed", "");
				inputList.add(arg);
			}
		}
		inputList.trimToSize();
		return inputList;
	}
	
	/**
	 * Includes every argument, ref or not, comma separated.
	 */
	public static class All_Arguments_CS extends SimpleTemplateVariableResolver {
		public static final String NAME = "all_args_cs";

		public All_Arguments_CS() {
			super(NAME, "All Function Arguments (comma separated)");
		}

		protected String resolve(TemplateContext context) {
			FunctionInfo function = getFunction(context);

			if (function != null) {
				Vector<String> cleanList = getAllArguments(function.getArguments());
				return buildReplaceStringCS(cleanList, context);
			}			
			return "";
		}
	}

	/**
	 * Keeps every non-empty piece regardless of ref, applying the same cleanup plus removal of
	 * "ref " and " mb".
	 */
	public static Vector<String> getAllArguments(String alist) {
		String list = alist.toLowerCase();
		if (list.startsWith("(")) {
			list = list.substring(1, list.length());
		}
		String[] argList = list.split(",");
		Vector<String> inputList = new Vector<String>(argList.length);
		for (String arg : argList) {
			if (arg.equals("")) {
				continue;
			}
			/* Remove ref's and description and such */			
			arg = arg.trim();
			arg = arg.replaceAll("(\\r\\n)|[\\r\\n]","");
			arg = arg.replaceAll(" \\(.*\\)| \\[.*\\]", "");
			arg = arg.replaceAll("\t", " ");
			arg = arg.replaceAll("const ", "");			
			arg = arg.replaceAll("ref ", "");			
			arg = arg.replaceAll("void ", "");			
			arg = arg.replaceAll(" fixed", "");
			arg = arg.replaceAll(" mb", "");
			inputList.add(arg);
		}
		inputList.trimToSize();
		return inputList;
	}
	/**
	 * The context must be a DocumentTempContext to supply its tab count. For ["int a","string b"]
	 * the loop builds "int a\t-\n\tstring b\t-\n\t" and the trailing newline and tab are cut. With
	 * a tab count of 1, each newline is then followed by two tabs, while the first line gets no
	 * extra indent.
	 */
	public static String buildReplaceString(Vector<String> cleanList, TemplateContext context) {
		if (context == null)
			return "";
		int tabs = ((DocumentTempContext) context).getTabs();		
		String argText = "";
		for (String text : cleanList) {
			argText += text + "\t-" + "\n\t";
		}
		if (argText.endsWith("\n\t")) {
			argText = argText.substring(0, argText.length() - 2);			
		}
		return addTabsToLines(argText, tabs);	
	}
	/**
	 * Returns null, not an empty string, when the document is missing or the selection offset lies
	 * outside it.
	 */
	public static String buildReplaceStringCS(Vector<String> cleanList, TemplateContext context) {
		if (context == null)
			return "";
		int tabs = ((DocumentTempContext) context).getTabs();
			
		/* 
		 * Get the start offset of the current line and modify the required number of tabs. 
		 */
		IDocument document = ((DocumentTempContext) context).getDocument();
		if (document == null) {
			return null;
		}
		TextSelection selectedText = (TextSelection) ((DocumentTempContext) context).getSelectedText();		
		int lineOffset=selectedText.getOffset();
		int l_lineOfOffset = 0;
		int l_lineOffset = 0;
		int cursorPosition = 0;
		try {
			l_lineOfOffset=document.getLineOfOffset(lineOffset);	//offset of beginning of the current line

			l_lineOffset=document.getLineOffset(l_lineOfOffset);
			// Column of the selection start, counted in characters from the start of its line.
			cursorPosition=lineOffset - l_lineOffset;				
			
			// When the column exceeds the base tab count, extra tabs come from the surplus divided
			// by the tab width. For example, base 1, column 9 and width 4 give 1 + 8/4 = 3 tabs,
			// using integer division.
			if (cursorPosition > tabs) tabs = tabs + (cursorPosition - tabs)/getTabWidth();
		
		} catch (BadLocationException e) { return null;}
		String argText = "";
		for (String text : cleanList) {
			// Builds "a, \nb, \n" and then strips the final separator, so the list ends with "b"
			// and no comma.
			argText += text + ", " + "\n";
		}
		if (argText.endsWith(", \n")) {
			argText = argText.substring(0, argText.length() - 3);			
		}
		return addTabsToLines(argText, tabs);	
	}	
	/**
	 * Indents every line after the first by inserting additionalTabs tab characters after each
	 * newline. Null yields an empty string, and a zero or negative count leaves the text
	 * unchanged.
	 */
	public static String addTabsToLines(String sTemplate, int additionalTabs) {
		if (sTemplate == null)
			return "";
		if (additionalTabs == 0)
			return sTemplate;
		String sTabs = "";
		for (int i = 0; i < additionalTabs; i++) {
			sTabs += Character.toString((char) 9);
		}
		sTemplate = sTemplate.replaceAll("\n", "\n" + sTabs);
		return sTemplate;
	}
	/**
	 * Turns the cursor's surplus columns into whole tabs; the fallback to 4 for a zero setting
	 * also keeps that division from dividing by zero.
	 */
	private static int getTabWidth() {
	// Tab width from the editor preferences, 4 if unset
		IPreferenceStore fPreferenceStore = EditorsUI.getPreferenceStore();
		if (fPreferenceStore == null) return 4;
		int tab = fPreferenceStore.getInt(TAB_WIDTH);
		if (tab == 0) return 4;
		return tab;
	}
}
