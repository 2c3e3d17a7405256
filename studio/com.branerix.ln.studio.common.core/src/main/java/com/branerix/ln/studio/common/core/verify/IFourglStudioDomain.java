/*
 * Declares a catalogue of shared Domain constants, each built from a data type in
 * FourglstudioEnums.DataType, a length and, for many, a regular expression that the value text is
 * meant to fit. The constants are grouped by the kind of record they belong to, such as
 * controllers, libraries, tables, domains, reports, labels and messages. Code that implements or
 * references the interface reads them by name. Several table and domain codes come in pairs, where
 * the ON_ENTRY variant takes a looser pattern than the final one, and a closing block adds
 * mixed-case aliases bound to the same objects.
 */
package com.branerix.ln.studio.common.core.verify;

import com.branerix.ln.studio.common.core.FourglstudioEnums;

/**
 * Fields of an interface are implicitly public, static and final, so an implementing class can use
 * these names unqualified, and each instance is created once when the interface is initialised.
 */
public interface IFourglStudioDomain
{
	// *******************************
	// Control Fields ****
	// *******************************
	public static final Domain	CONTROLLER_CODE					= new Domain(FourglstudioEnums.DataType.String, 13);
	public static final Domain	CONTROLLER_DESCRIPTION			= new Domain(FourglstudioEnums.DataType.String, 70);
	/**
	 * Read as a whole-string match, the pattern admits only digits and also the empty string, so a
	 * blank occurrence count passes the pattern check.
	 */
	public static final Domain	CONTROLLER_OCCURRENCES			= new Domain(FourglstudioEnums.DataType.Integer, 2, "[0-9]*");

	/**
	 * The leading class [1-9] rejects the empty string, zero and leading zeros as a whole match:
	 * "7" and "12" fit, while "0" and "07" do not.
	 */
	public static final Domain	GROUP_NUMBER					= new Domain(FourglstudioEnums.DataType.Integer, 2, "[1-9][0-9]*");
	public static final Domain	GROUP_FIELD_NUMBER				= new Domain(FourglstudioEnums.DataType.Integer, 4, "[0-9]*");
	public static final Domain	FORM_FIELD_LANG_EXP				= new Domain(FourglstudioEnums.DataType.String, 20);
	public static final Domain	FORM_FIELD_INPUT_EXP			= new Domain(FourglstudioEnums.DataType.MultiByte, 100);

	// *******************************
	// Library Fields ****
	// *******************************
	public static final Domain	LIBRARY_CODE					= new Domain(FourglstudioEnums.DataType.String, 14);
	public static final Domain	LIBRARY_RELATION				= new Domain(FourglstudioEnums.DataType.String, 14);
	public static final Domain	REPORT_RELATION					= new Domain(FourglstudioEnums.DataType.String, 14);
	public static final Domain	TEXT_FIELD						= new Domain(FourglstudioEnums.DataType.String, 17);
	public static final Domain	CHART_RELATION					= new Domain(FourglstudioEnums.DataType.String, 14);
	public static final Domain	LIBRARY_DESCRIPTION				= new Domain(FourglstudioEnums.DataType.String, 60);
	public static final Domain	SEARCH_KEY						= new Domain(FourglstudioEnums.DataType.String, 20);
	/**
	 * The two numeric library fields here and SLM_PRODUCT_ID share the digits-only pattern, so,
	 * read as a whole match, a sign or separator such as "-1" or "1,000" fails.
	 */
	public static final Domain	TOOLS_INTERFACE_VERSION			= new Domain(FourglstudioEnums.DataType.Integer, 4, "[0-9]*");
	public static final Domain	COMPILE_FLAGS					= new Domain(FourglstudioEnums.DataType.String, 200);
	public static final Domain	SLM_PRODUCT_ID					= new Domain(FourglstudioEnums.DataType.Integer, 10, "[0-9]*");

	// *******************************
	// Function Fields ****
	// *******************************
	public static final Domain	FUNCTION_CODE					= new Domain(FourglstudioEnums.DataType.String, 14);
	public static final Domain	FUNCTION_DESCRIPTION			= new Domain(FourglstudioEnums.DataType.String, 60);

	// *******************************
	// Table Fields ****
	// *******************************
	public static final Domain	TABLE_CODE						= new Domain(FourglstudioEnums.DataType.String, 8,
																		"[a-z]{5}[0-9]*");
	/**
	 * Looser twin of TABLE_CODE that allows any mix of lowercase letters and digits, so a partly
	 * typed code such as "ab1" still fits before the five-letter prefix is complete.
	 */
	public static final Domain	TABLE_CODE_ON_ENTRY				= new Domain(FourglstudioEnums.DataType.String, 8, "[a-z0-9]*");
	public static final Domain	TABLE_DESCRIPTION				= new Domain(FourglstudioEnums.DataType.String, 70);
	/**
	 * Requires a lowercase first letter, then any of lowercase letters, digits, hyphen, underscore
	 * or dot: "amnt.x" fits, "1amnt" and "Amnt" do not.
	 */
	public static final Domain	TABLE_FIELD_CODE				= new Domain(FourglstudioEnums.DataType.String, 8,
																		"^[a-z][-a-z0-9_.]*");
	/**
	 * Because the first class may match nothing, any string of lowercase letters, digits,
	 * underscores and dots fits, including one that starts with a digit.
	 */
	public static final Domain	TABLE_FIELD_CODE_ON_ENTRY		= new Domain(FourglstudioEnums.DataType.String, 8, "[a-z]*[a-z0-9_.]*");
	/**
	 * The index code is typed as a String yet limited to digits, so a value like "01" keeps its
	 * leading zero as text.
	 */
	public static final Domain	TABLE_INDEX_CODE				= new Domain(FourglstudioEnums.DataType.String, 2, "[0-9]*");
	public static final Domain	TABLE_INDEX_DESCRIPTION			= new Domain(FourglstudioEnums.DataType.String, 70);
	public static final Domain	ELEMENTS						= new Domain(FourglstudioEnums.DataType.Integer, 2, "[0-9]*");

	// *******************************
	// Domain Fields ****
	// *******************************
	public static final Domain	DOMAIN_CODE						= new Domain(FourglstudioEnums.DataType.String, 14,
																		"([a-z]{3})[a-z0-9.]*");
	/**
	 * As a whole match the first alternative accepts zero to two letters and the second a full
	 * code, so "ab" and the empty string pass here while DOMAIN_CODE still needs three leading
	 * letters.
	 */
	public static final Domain	DOMAIN_CODE_ON_ENTRY			= new Domain(FourglstudioEnums.DataType.String, 14,
																		"([a-z]{0,2})|([a-z]{3}[a-z0-9.]*)");
	public static final Domain	DOMAIN_DESCRIPTION				= new Domain(FourglstudioEnums.DataType.String, 60);
	public static final Domain	DOMAIN_LENGTH					= new Domain(FourglstudioEnums.DataType.Integer, 3, "[0-9]*");
	/**
	 * Only the listed sign, edit and separator characters may appear; for example "ZZ9.99" and
	 * "-9V99" fit, while any other letter makes the value fail.
	 */
	public static final Domain	DOMAIN_INTERNAL_FORMAT			= new Domain(FourglstudioEnums.DataType.String, 30, "[-+*Z9V,:.]*");
	public static final Domain	DOMAIN_CHARACTERS				= new Domain(FourglstudioEnums.DataType.MultiByte, 30);
	public static final Domain	DOMAIN_RANGE					= new Domain(FourglstudioEnums.DataType.MultiByte, 100);
	/**
	 * The byte and int digit counts allow exactly one digit, while the long and general variants
	 * below allow up to two characters of digits.
	 */
	public static final Domain	DOMAIN_BYTE_DIGITS_BEFORE_DECIMAL	= new Domain(FourglstudioEnums.DataType.Integer, 1, "[0-9]");
	public static final Domain	DOMAIN_INT_DIGITS_BEFORE_DECIMAL	= new Domain(FourglstudioEnums.DataType.Integer, 1, "[0-9]");
	public static final Domain	DOMAIN_LONG_DIGITS_BEFORE_DECIMAL	= new Domain(FourglstudioEnums.DataType.Integer, 2, "[0-9]*");
	public static final Domain	DOMAIN_DIGITS_BEFORE_DECIMAL	= new Domain(FourglstudioEnums.DataType.Integer, 2, "[0-9]*");
	public static final Domain	DOMAIN_DIGITS_AFTER_DECIMAL		= new Domain(FourglstudioEnums.DataType.Integer, 2, "[0-9]*");
	public static final Domain	DOMAIN_DIVIDE_FACTOR			= new Domain(FourglstudioEnums.DataType.Integer, 9, "[0-9]*");
	public static final Domain	DOMAIN_DISPLAY_FORMAT			= new Domain(FourglstudioEnums.DataType.String, 30);
	/**
	 * Typed as Byte but checked as up to three digits, so the pattern alone admits "999", which is
	 * beyond the range of a Java byte.
	 */
	public static final Domain	DOMAIN_ENUM_CONST				= new Domain(FourglstudioEnums.DataType.Byte, 3, "[0-9]*");
	/**
	 * Uses the same pattern as TABLE_FIELD_CODE but with length 15, so enum names may run longer
	 * than field codes.
	 */
	public static final Domain	DOMAIN_ENUM_NAME				= new Domain(FourglstudioEnums.DataType.String, 15,
																		"^[a-z][-a-z0-9_.]*");
	public static final Domain	DOMAIN_ENUM_DESC				= new Domain(FourglstudioEnums.DataType.String, 40);

	// *******************************
	// Command Fields ****
	// *******************************
	public static final Domain	FORM_COMMAND_FUNCTION			= new Domain(FourglstudioEnums.DataType.String, 25);

	// *******************************
	// Report Fields ****
	// *******************************
	public static final Domain	REPORT_CODE						= new Domain(FourglstudioEnums.DataType.String, 14);
	public static final Domain	REPORT_DESCRIPTION				= new Domain(FourglstudioEnums.DataType.String, 60);
	public static final Domain	REPORT_HYPERLINK				= new Domain(FourglstudioEnums.DataType.String, 14);
	public static final Domain	REPORT_DEFAULT_SIZE				= new Domain(FourglstudioEnums.DataType.String, 25);
	/**
	 * The optional leading minus lets the report length be negative: "-12" and "60" both fit, and
	 * within length 3 a signed value has room for two digits.
	 */
	public static final Domain	REPORT_LENGTH					= new Domain(FourglstudioEnums.DataType.Integer, 3, "^-{0,1}[0-9]*");
	public static final Domain	REPORT_WIDTH					= new Domain(FourglstudioEnums.DataType.Integer, 3, "[0-9]*");
	public static final Domain	REPORT_NR_OF_MULTI_COLUMN		= new Domain(FourglstudioEnums.DataType.Integer, 2, "[0-9]*");
	public static final Domain	REPORT_REPEAT_EXPRESSION		= new Domain(FourglstudioEnums.DataType.String, 30);
	public static final Domain	REPORT_TOP_MARGIN				= new Domain(FourglstudioEnums.DataType.Integer, 2, "[0-9]*");
	public static final Domain	REPORT_BOTTOM_MARGIN			= new Domain(FourglstudioEnums.DataType.Integer, 2, "[0-9]*");
	public static final Domain	REPORT_LEFT_MARGIN				= new Domain(FourglstudioEnums.DataType.Integer, 2, "[0-9]*");
	/**
	 * Same signed pattern as REPORT_LENGTH, while the top, bottom and left margins above accept
	 * only unsigned digits.
	 */
	public static final Domain	REPORT_FOOT_MARGIN				= new Domain(FourglstudioEnums.DataType.Integer, 2, "^-{0,1}[0-9]*");
	public static final Domain	REPORT_INPUT_FIELD_NAME			= new Domain(FourglstudioEnums.DataType.String, 17,
																		"^[a-z]{5}[0-9]{3}.[a-z0-9(.)]{4,8}+");
	public static final Domain	REPORT_INPUT_FIELD				= new Domain(FourglstudioEnums.DataType.String, 17);
	public static final Domain	REPORT_DEPTH					= new Domain(FourglstudioEnums.DataType.Integer, 2, "[0-9]*");
	public static final Domain	REPORT_LAYOUT					= new Domain(FourglstudioEnums.DataType.String, 15);
	public static final Domain	REPORT_LAYOUT_TYPE				= new Domain(FourglstudioEnums.DataType.String, 30);
	public static final Domain	REPORT_LINE_FONT				= new Domain(FourglstudioEnums.DataType.String, 21);
	public static final Domain	REPORT_EXTRA_LINES				= new Domain(FourglstudioEnums.DataType.Integer, 2, "[0-9]*");
	public static final Domain	REPORT_POSITION_COLUMNS			= new Domain(FourglstudioEnums.DataType.String, 18);
	public static final Domain	REPORT_OUTPUT_EXPRESSION		= new Domain(FourglstudioEnums.DataType.String, 80);
	public static final Domain	REPORT_USED_INDEX				= new Domain(FourglstudioEnums.DataType.String, 32);
	/**
	 * Typed as Integer with a three-digit pattern, so a page switch is entered as a number rather
	 * than as a boolean.
	 */
	public static final Domain	REPORT_NEW_PAGE_ON_OFF			= new Domain(FourglstudioEnums.DataType.Integer, 3, "[0-9]*");
	public static final Domain	REPORT_TABLE					= new Domain(FourglstudioEnums.DataType.String, 21);
	public static final Domain	REPORT_LAYOUT_SEQUENCE			= new Domain(FourglstudioEnums.DataType.Integer, 3, "[0-9]*");
	public static final Domain	REPORT_DOMAIN					= new Domain(FourglstudioEnums.DataType.String, 14);

	// *******************************
	// Menu Fields ****
	// *******************************
	public static final Domain	MENU_CODE						= new Domain(FourglstudioEnums.DataType.String, 13);
	public static final Domain	MENU_DESCRIPTION				= new Domain(FourglstudioEnums.DataType.String, 70);

	// *******************************
	// Label Fields ****
	// *******************************
	public static final Domain	LABEL_CODE						= new Domain(FourglstudioEnums.DataType.String, 19);
	public static final Domain	LABEL_DESCRIPTION				= new Domain(FourglstudioEnums.DataType.String, 70);
	/**
	 * A single ASCII letter or digit; unlike most patterns here it admits uppercase letters.
	 */
	public static final Domain	LANGUAGE_CODE					= new Domain(FourglstudioEnums.DataType.String, 1, "[A-Za-z0-9]");
	/**
	 * Typed as String but restricted to one or two digits, so "5" and "40" fit while the empty
	 * string and "100" do not.
	 */
	public static final Domain	LABEL_LENGTH					= new Domain(FourglstudioEnums.DataType.String, 2, "\\d{1,2}");
	public static final Domain	LABEL_HEIGHT					= new Domain(FourglstudioEnums.DataType.String, 1, "\\d{1}");

	// *******************************
	// Keyword Fields ****
	// *******************************
	public static final Domain	KEYWORD							= new Domain(FourglstudioEnums.DataType.String, 10, "[^a-z]*");

	// *******************************
	// Error Message ****
	// *******************************
	public static final Domain	MESSAGE_CODE					= new Domain(FourglstudioEnums.DataType.String, 14);
	public static final Domain	MESSAGE_DESCRIPTION				= new Domain(FourglstudioEnums.DataType.String, 132);

	// *******************************
	// Question Domain Fields ****
	// *******************************

	public static final Domain	QUESTION_CODE					= new Domain(FourglstudioEnums.DataType.String, 14);
	/**
	 * Questions and messages both allow 132 characters of description, the longest text field in
	 * the catalogue.
	 */
	public static final Domain	QUESTION_DESCRIPTION			= new Domain(FourglstudioEnums.DataType.String, 132);
	public static final Domain	QUESTION_DOMAIN_CODE			= new Domain(FourglstudioEnums.DataType.String, 14);

	public static final Domain	ANSWER_CODE						= new Domain(FourglstudioEnums.DataType.String, 15);

	public static final Domain	ADDITIONAL_FILE_CODE			= new Domain(FourglstudioEnums.DataType.String, 50);
	public static final Domain	ADDITIONAL_FILE_DESCRIPTION		= new Domain(FourglstudioEnums.DataType.String, 60);
	public static final Domain	COMPONENT_CODE					= new Domain(FourglstudioEnums.DataType.String, 25);

	// *******************************
	// Names the editors use (moved from the 027 copy) ****
	// *******************************
	public static final Domain	controllerCode					= CONTROLLER_CODE;
	public static final Domain	controllerDescription			= CONTROLLER_DESCRIPTION;
	public static final Domain	libraryDescription				= LIBRARY_DESCRIPTION;
	public static final Domain	SearchKey						= SEARCH_KEY;
	public static final Domain	toolsInterfaceVersion			= TOOLS_INTERFACE_VERSION;
	public static final Domain	compileFlags					= COMPILE_FLAGS;
	public static final Domain	domainDescription				= DOMAIN_DESCRIPTION;
	/**
	 * The aliases cover only some of the constants; the others are reachable solely through their
	 * uppercase names.
	 */
	public static final Domain	additionalFileDescription		= ADDITIONAL_FILE_DESCRIPTION;

}
