package com.branerix.ln.studio.apps.progguide;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Function info
 */
public class FunctionInfo {
	// Constants
	private static final String NEWLINE = "\n";
	private static final String AMP_CHAR = "&";
	private static final String QUOT_CHAR = "\"";
	private static final String LT_CHAR = "<";
	private static final String GT_CHAR = ">";
	private static final String AMP_XML = "&amp;";
	private static final String QUOT_XML = "&quot;";
	private static final String LT_XML = "&lt;";
	private static final String GT_XML = "&gt;";

	private String name;
	public boolean deprecated;
	public int offsetBody;
	public int bodyLength;

	private String description;
	private String syntax;
	private String returnValue;
	private String arguments;
	private String mType;
	private String helpID;

	// Is the called function trusted.
	// When not set then default to trusted. Else set according to contents of Trusted attribute.
	private boolean isTrusted = true;

	/** Determine if internal function. */
	private boolean isInternal = false;

	/** Minimum TIV level where function is applicable. */
	private int tivLevel = 0;

	// Module given in the include attribute.
	private String include;

	/** Library given in the library attribute. */
	private String library;

	/**
	 * Constructor
	 */
	public FunctionInfo(String name) {

		// The name is not checked for null here; both replace-text methods return "" for a null
		// name.
		this.name = name;

	}

	/**
	 * Get info formatted for hovering
	 */
	public String getHoverText() {

		// Deprecated entries show the syntax struck through. Both variants put the HTML-escaped
		// description below a blank line.
		if (deprecated) {
			return "<strike>" + getIndentSyntax() + "</strike>" + "<br><br>" + getHtmlDescription();
		} else {
			return "<header>" + getIndentSyntax() + "</header>" + "<br><br>" + getHtmlDescription();
		}
	}

	/**
	 * Get syntax and info to display on proposal
	 */
	public String getProposalText() {

		if (deprecated) {
			return getSyntax() + NEWLINE + HelpInfo.DEPRECATED;
		} else {
			return getSyntax();
		}

	}

	/**
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            Name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param text
	 *            Description
	 */
	public void setDescription(String text) {
		description = text;
	}

	/**
	 * @return description
	 */
	public String getDescription() {
		// The empty default is stored in the field, so this getter and the other text getters
		// never return null.
		if (description == null) {
			description = "";
		}
		return description;
	}

	/**
	 * @return description (converted for html output)
	 */

	private String getHtmlDescription() {

		String lDdescription = getDescription();

		// Escape for html - '&' must be replaced first
		lDdescription = lDdescription.replaceAll("&", "&amp;");
		// If the '&' step ran after these, the "&" in "&lt;" would turn it into "&amp;lt;".
		lDdescription = lDdescription.replaceAll("\"", "&quot;");
		lDdescription = lDdescription.replaceAll("<", "&lt;");
		lDdescription = lDdescription.replaceAll(">", "&gt;");

		lDdescription = "<pre>" + lDdescription + "</pre>";

		return lDdescription;
	}

	/**
	 * @param text
	 *            Syntax
	 */
	public void setSyntax(String text) {
		syntax = text;
	}

	/**
	 * @return syntax
	 */
	public String getSyntax() {
		if (syntax == null) {
			syntax = "";
		}
		return syntax;
	}

	private String getIndentSyntax() {
		String syntax = getSyntax();

		String newSyntax = null;
		if (syntax.contains("(") && syntax.contains(",")) {

			int startBracketOffset = syntax.indexOf("(");

			// Every comma is followed by a line break and padding two wider than the "(" offset.
			// In "long f(long a, long b)" the "(" is at 6, so "long b" gets 8 spaces.
			newSyntax = syntax.replaceAll(",", ",<br><pre>" + addNumberOfSpaces(startBracketOffset) + "</pre>");
		} else {
			newSyntax = syntax;

		}

		return newSyntax;

	}

	private String addNumberOfSpaces(int numberOfSpaces) {
		char space = ' ';

		StringBuffer bufferSpaces = new StringBuffer(numberOfSpaces);
		// Appends numberOfSpaces + 2 spaces; the constructor argument only sets the initial
		// capacity.
		for (int i = 0; i < numberOfSpaces + 2; i++) {
			bufferSpaces.append(space);
		}

		return bufferSpaces.toString();
	}

	/**
	 * @param text
	 *            Return value
	 */
	public void setReturnValue(String text) {
		returnValue = text;
	}

	/**
	 * @return return value
	 */
	public String getReturnValue() {
		if (returnValue == null) {
			returnValue = "";
		}
		return returnValue;
	}

	/**
	 * @param text
	 *            Arguments
	 */
	public void setArguments(String text) {
		arguments = text;
	}

	/**
	 * @return arguments
	 */
	public String getArguments() {
		if (arguments == null) {
			arguments = "";
		}
		return arguments;
	}

	/**
	 * @param text
	 *            Type Function/constant/type...
	 */
	public void setType(String text) {
		mType = text;
	}

	/**
	 * @return type
	 */
	public String getType() {
		// An unset type reads as "all", not as empty.
		if (mType == null) {
			mType = "all";
		}
		return mType;
	}

	/**
	 * @param text
	 *            Help ID
	 */
	public void setHelpID(String text) {
		helpID = text;
	}

	/**
	 * @return help ID
	 */
	public String getHelpID() {
		if (helpID == null) {
			helpID = "";
		}
		return helpID;
	}

	/**
	 * @param isTrusted
	 *            true if called function is trusted; otherwise false
	 */
	public void setTrusted(boolean isTrusted) {
		this.isTrusted = isTrusted;
	}

	/**
	 * @return true if called function is trusted; otherwise false
	 */
	public boolean isTrusted() {
		return isTrusted;
	}

	/** @param isInternal true when internal function. */
	public void setInternal(boolean isInternal) {
		this.isInternal = isInternal;
	}

	/** @return true when internal function. */
	public boolean isInternal() {
		return isInternal;
	}

	/** @param tivLevel Minimum TIV level required for function. */
	public void setTivLevel(int tivLevel) {
		this.tivLevel = tivLevel;
	}

	/** @return Minimum TIV level required for function. */
	public int getTivLevel() {
		return tivLevel;
	}

	/** @param include module where import is allowed. */
	public void setInclude(String include) {
		this.include = include;
	}

	/** @return module where import is allowed. */
	public String getInclude() {
		return include;
	}

	/** @param library Name of library where the function is allowed to be imported. */
	public void setLibrary(String library) {
		this.library = library;
	}

	/** @return library where import is allowed. */
	public String getLibrary() {
		return library;
	}

	/** Get replace text for local functions. Name followed by arguments. */
	public String getReplaceTextLocalFunctions() {
		StringBuilder replaceText;

		// Safety
		try {

			replaceText = new StringBuilder();

			// Append name
			if (name == null) {
				return "";
			}
			replaceText.append(name);
			// The arguments are appended as stored; no "(" is added here, only the closing
			// bracket.
			String argument = getArguments();
			argument = argument.toLowerCase();
			argument = argument.replaceAll("const ", "");
			argument = argument.replaceAll("ref ", "");
			argument = argument.replaceAll("void ", "");
			argument = argument.replaceAll(" fixed", "");
			// " mb," becomes a bare comma so the separator survives; " mb " before another word is
			// dropped whole.
			argument = argument.replaceAll(" mb,", ",");
			argument = argument.replaceAll(" mb ", "");
			replaceText.append(argument.toString());
			replaceText.append(")"); // ends with bracket

			return cleanReplaceText(replaceText);
		} catch (Exception e) {
			return ""; // should never get here, but just in case....
		}
	}

	/** Get replace text to insert on proposal. Name followed by arguments. */
	public String getProposalReplaceText() {
		StringBuilder replaceText;

		// Safety
		try {

			replaceText = new StringBuilder();

			// Append name
			if (name == null) {
				return "";
			}
			replaceText.append(name);

			// Append extracted arguments (skipping input...)
			replaceText.append("(");
			int startOfArg = getSyntax().indexOf("(");
			if (startOfArg == -1) {
				return "";
			}
			// Takes the text between the first "(" and the last character, on the assumption that
			// the syntax ends with ")". "long f(long a)" gives "long a".
			String argument = getSyntax().substring(startOfArg + 1, getSyntax().length() - 1);
			// Lowercasing first lets the patterns below be lower case only. Each type keyword is
			// removed only when it has a space on both sides.
			argument = argument.toLowerCase();

			// Strip keywords and types
			argument = argument.replaceAll(" const ", " ");
			argument = argument.replaceAll(" ref ", " ");
			argument = argument.replaceAll(" boolean ", " ");
			argument = argument.replaceAll(" double ", " ");
			argument = argument.replaceAll(" integer ", " ");
			argument = argument.replaceAll(" long ", " ");
			argument = argument.replaceAll(" string ", " ");
			argument = argument.replaceAll(" void ", " ");
			argument = argument.replaceAll(" fixed", "");
			argument = argument.replaceAll(" mb ", "");
			argument = argument.replaceAll(" mb,", ",");

			// Remove Domain names
			String text = replaceDomain(argument);

			// Any remaining spaces and tabs are stripped by cleanReplaceText, so "f( a, b)" comes
			// out as "f(a,b)".
			replaceText.append(text);
			replaceText.append(")"); // ends with bracket

			return cleanReplaceText(replaceText);
		} catch (Exception e) {
			return ""; // should never get here, but just in case....
		}
	}

	/** @return replaceText as a string stripped of spaces and tabs. */
	private String cleanReplaceText(StringBuilder replaceText) {
		// Strip all spaces and tabs
		for (int j = replaceText.length() - 1; j > 0; j--) { // end with j>0 to keep the first character
			// Scanning backwards lets deleteCharAt run without shifting characters not yet
			// visited.
			if (replaceText.charAt(j) == ' ' || replaceText.charAt(j) == '\t') {
				replaceText.deleteCharAt(j);
			}
		}

		return replaceText.toString();
	}

	/** @return string with "[a ]domain XYZ b" replaced with String with "[a ]b". */
	private String replaceDomain(String argument) {
		// Safety
		try {

			// No domain present, so exit quickly
			if (argument.indexOf("domain") == -1) {
				return argument;
			}

			// Caps the passes at the text length, so a "domain" that replaceAll does not remove
			// cannot loop forever.
			int i = 0;
			int max = argument.length();
			while (i < max) {
				i++;

				// Get all before "domain"
				int offset = argument.indexOf("domain");
				if (offset == -1) {
					return argument; // safety finished domain removal
				}

				// Find the end of the argument name
				String text = argument.substring(offset, argument.length()); // omit what comes before domain
				// Each pass handles the first remaining "domain" up to the next comma or bracket.
				// "domain d1 qty, long n" gives "domain d1 qty".
				int endOffset = findEndOffset(text);
				text = text.substring(0, endOffset); // ends when domain text ends & cleanup
				text = text.trim();

				// Find the argument
				StringBuilder argText = new StringBuilder();
				// An empty text makes charAt(-1) throw; the catch leaves argText empty, and the
				// whole text is then removed.
				try {
					// Scan backwards from the end of the text
					for (int charIndex = text.length() - 1; true; charIndex--) {
						// Collects the trailing word back to the first separator or whitespace;
						// "domain d1 qty" yields "qty".
						char c = text.charAt(charIndex);
						// Stop at separators
						if (c == '~' || c == '!' || c == '@' || c == '%' || c == '^' || c == '&' || c == '*' || c == '-' || c == '+' || c == '='
								|| c == '|' || c == '\\' || c == '/' || c == '{' || c == '}' || c == '[' || c == ']' || c == ';' || c == '"' || c == '\'' || c == '<' || c == '>'
								|| c == ',' || c == '?' || c == '`' || c == '\n' || c == '\r' || c == ':' || c < ' ' || c > 127
								|| Character.isWhitespace(c)) {
							break;
						}
						argText.append(c);
						if (charIndex == 0) {
							break;
						}
					}
				} catch (Exception e) {
					// Ignore
				}
				// The text before that word, e.g. "domain d1", is used as a regular expression.
				// Every match in the argument text goes in one pass and the trailing word stays.
				String arg = argText.reverse().toString();
				// Handle domain text
				String result = text.substring(0, text.length() - arg.length()); // removes extra
				// Remove domain text however keep arg somehow
				argument = argument.replaceAll(result.trim(), "");

			}
			return argument;

		} catch (Exception e) {
			return ""; // should never get here, but just in case....
		}
	}

	private int findEndOffset(String text) {
		try {
			// Absent characters give -1, which sorts first. The result is the smallest
			// non-negative index, or the text length when none is found. For "domain d qty, x["
			// the sorted offsets are -1, 12, 15, and 12 is returned.
			int[] off = new int[] { text.indexOf(","), text.indexOf("["), text.indexOf("]") };

			// Bubble Sort int array
			boolean swapped = true;
			while (swapped) {
				swapped = false;
				for (int i = 0; i < off.length - 1; i++) {
					int value = off[i];
					int value2 = off[i + 1];
					if (value > value2) {
						off[i] = value2;
						off[i + 1] = value;
						swapped = true;
					}
				}
			}

			if (off[0] < 0) {
				if (off[1] > -1) {
					return off[1];
				} else if (off[2] > -1) {
					return off[2];
				} else {
					return off[0] = text.length();
				}
			}

			return off[0]; // Arg end present
		} catch (Exception e) {
			return -1; // should never get here, but just in case....
		}
	}

	/** @return a List of Argument objects that represent arguments to function */
	public List<Argument> getArgumentList() {
		List<Argument> arguments = new ArrayList<Argument>();

		int startOfArg = getSyntax().indexOf("(");
		if (startOfArg < 0) {
			return arguments;
		}

		// Only the text between the first "(" and the last ")" is parsed.
		String argStr = getSyntax().substring(startOfArg + 1, getSyntax().lastIndexOf(')')).toLowerCase();
		while (argStr.indexOf('(') >= 0) {
			// Each pass cuts from the first "(" to the first ")", so "string s(10), long n"
			// becomes "string s, long n".
			argStr = argStr.substring(0, argStr.indexOf('(')) + argStr.substring(argStr.indexOf(')') + 1);
		}
		String[] args = argStr.split(Pattern.quote(","));
		for (String arg : args) {
			// Empty entries and a "..." variadic marker produce no Argument.
			if (arg.isEmpty() || arg.trim().equals("...")) {
				continue;
			}
			Argument argument = new Argument();
			boolean prevWasDomain = false;
			boolean prevWasType = false;
			// After "domain" the next word is the domain name. After a domain name or a base type
			// the next word is the argument name. "const domain d1 qty" gives constant, domain d1
			// and name qty. A "[" marks the argument optional only when it stands apart, separated
			// by whitespace.
			for (String part : arg.split("\\s")) {
				if (part.isEmpty()) {
					continue;
				}

				if (prevWasDomain) {
					argument.domain = part;
					prevWasDomain = false;
					prevWasType = true;
				} else if (prevWasType) {
					argument.name = part;
					prevWasType = false;
				} else if ("domain".equals(part)) {
					prevWasDomain = true;
				} else if ("boolean".equals(part) || "long".equals(part) || "double".equals(part) || "string".equals(part)) {
					argument.type = part;
					prevWasType = true;
				} else if ("ref".equals(part) || "reference".equals(part)) {
					argument.reference = true;
				} else if ("const".equals(part)) {
					argument.constant = true;
				} else if ("mb".equals(part)) {
					argument.multibyte = true;
				} else if ("[".equals(part)) {
					argument.isMandatory = false;
				}
			}

			arguments.add(argument);
		}

		return arguments;
	}

	/** @return the return type parsed from the syntax */
	public ReturnType getReturnType() {
		ReturnType returnType = new ReturnType();

		String returnStr = getSyntax();
		if (returnStr.contains("(")) {
			// Only the text before the first "(" is scanned for return type words.
			returnStr = returnStr.substring(0, returnStr.indexOf('('));
		}

		boolean prevWasDomain = false;
		for (String part : returnStr.split("\\s")) {
			if (part.isEmpty()) {
				continue;
			}

			if (prevWasDomain) {
				returnType.domain = part;
				prevWasDomain = false;
			} else if ("domain".equals(part)) {
				prevWasDomain = true;
			} else if ("boolean".equals(part) || "long".equals(part) || "double".equals(part) || "string".equals(part)) {
				returnType.type = part;
			} else if ("extern".equals(part)) {
				returnType.extern = true;
			}
		}

		// Handle Return types defined as "void <function_name>"
		if (returnType.type == null && returnType.domain == null) {
			// Any syntax without a recognised type or domain word, "void" included, reads as void.
			returnType.type = "void";
		}

		return returnType;
	}

	public final class ReturnType {
		private String type;
		private String domain;
		private boolean extern;

		private ReturnType() { }

		public String getType() {
			return type;
		}

		public String getDomain() {
			return domain;
		}

		public boolean getExtern() {
			return extern;
		}
	}

	public final class Argument {
		private boolean isMandatory = true;
		/**
		 * Stays "?" when no word follows a domain name or a type.
		 */
		private String name = "?";
		private String type;
		private String domain;
		private boolean reference;
		private boolean constant;
		private boolean multibyte;

		private Argument() { }

		public String getName() {
			return name;
		}

		public String getType() {
			return type;
		}

		public String getDomain() {
			return domain;
		}

		public boolean isReference() {
			return reference;
		}

		public boolean isConstant() {
			return constant;
		}

		public boolean isMultibyte() {
			return multibyte;
		}

		public boolean isMandatory() {
			return isMandatory;
		}
	}
}
