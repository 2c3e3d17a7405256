package com.branerix.ln.studio.common.core.scanner;

/**
 * This class gathers together a bunch of patterns that can be found by the scanner partition.
 * 
 */
public interface IPatternScanner {
    /**
     * PR : Commands
     */

    public static final int cCommand$define = 270; // "define"

    /**
     * PR : ECategory.eLabel
     */
    /**
     * Expression & statement keywords and labels
     */
    public static final int cLabel$after_ = 82; // "after:"

    public static final int cLabel$before_ = 83; // "before:"

    /**
     * Label ids 82 to 91 run without gaps in alphabetical order of the label text. Each text ends
     * with a colon, which is part of the match.
     */
    public static final int cLabel$choice_ = 84; // "choice:"

    public static final int cLabel$detail_ = 85; // "detail:"

    public static final int cLabel$field_ = 86; // "field:"

    public static final int cLabel$footer_ = 87; // "footer:"

    public static final int cLabel$form_ = 88; // "form:"

    public static final int cLabel$group_ = 89; // "group:"

    public static final int cLabel$header_ = 90; // "header:"

    /**
     * Highest label id. A new label cannot take 92 without checking that value is free among the
     * other groups.
     */
    public static final int cLabel$zoom_from_ = 91; // "zoom_from:"

    /**
     * PR : Identifiers
     */

    /* The type ordinal for the identifier Label. */
    public static final int cIdentifier$Label = 369;

    /**
     * PR : Literals
     */

    /* The type ordinal for the literal DecimalInteger. */
    public static final int cLiteral$DecimalInteger = 352;

    /* The type ordinal for the literal HexadecimalInteger. */
    public static final int cLiteral$HexadecimalInteger = 355;

    /* The type ordinal for the literal HexadecimalSqlString. */
    public static final int cLiteral$HexadecimalSqlString = 356;

    /* The type ordinal for the literal HexadecimalString. */
    public static final int cLiteral$HexadecimalString = 357;

    /* The type ordinal for the literal MacroArgumentString. */
    public static final int cLiteral$MacroArgumentString = 358;

    /* The type ordinal for the literal Real. */
    public static final int cLiteral$Real = 359;

    /* The type ordinal for the literal SqlReal. */
    public static final int cLiteral$SqlReal = 360;

    /* The type ordinal for the literal String. */
    public static final int cLiteral$String = 362;

    /* The type ordinal for the literal DescriptionIdentifier. */
    public static final int cLiteral$DescriptionIdentifier = 353;

    /* The type ordinal for the literal WhiteSpace. */
    public static final int cLiteral$WhiteSpace = 363;

    /* The type ordinal for the literal WhiteSpaceWithNewLines. */
    public static final int cLiteral$WhiteSpaceWithNewLines = 364;

    /* The type ordinal for the literal UnknownCharacter. */
    public static final int cLiteral$UnknownCharacter = 365;

    /* The type ordinal for the literal EndOfLineComment. */
    public static final int cLiteral$EndOfLineComment = 354;

    /**
     * PR? : ECategory.eKeywordWithColon
     */

    /*
     * ECategory: eKeywordWithColon
     */
    public static final int cKeywordWithColon$__date__ = 0;

    /**
     * Keyword-with-colon ids start at 0 and run without gaps to 10 in alphabetical order. They
     * overlap no other constant in this interface, so they can index a table of eleven entries.
     */
    public static final int cKeywordWithColon$__file__ = 1;

    public static final int cKeywordWithColon$__function__ = 2;

    public static final int cKeywordWithColon$__line__ = 3;

    public static final int cKeywordWithColon$__object__ = 4;

    public static final int cKeywordWithColon$__time__ = 5;

    /**
     * The ids stay in alphabetical order across the double-underscore names and the plain words:
     * __time__ is 5 and default is 6.
     */
    public static final int cKeywordWithColon$default = 6;

    public static final int cKeywordWithColon$empty = 7;

    public static final int cKeywordWithColon$false = 8;

    public static final int cKeywordWithColon$selectid = 9;

    /**
     * Last and highest keyword-with-colon id. Adding one after it makes 11 and grows any table
     * sized from these values.
     */
    public static final int cKeywordWithColon$true = 10;

    /**
     * PR : Keywords
     */

    /* The type ordinal for the keyword extern. */
    public static final int cKeyword$extern = 163; // "extern"

    /*
     * Functions
     */

    /* The type ordinal for the keyword function. */
    public static final int cKeyword$function = 171; // "function"

    /* The type ordinal for the keyword dllusage. */
    public static final int cKeyword$dllusage = 142; // "dllusage"

    /* The type ordinal for the keyword enddllusage. */
    public static final int cKeyword$enddllusage = 151; // "enddllusage"

    /* The type ordinal for the keyword functionusage. */
    public static final int cKeyword$functionusage = 172; // "functionusage"

    /* The type ordinal for the keyword endfunctionusage. */
    public static final int cKeyword$endfunctionusage = 153; // "endfunctionusage"

    /**
     * PR : ECategory.ePragma
     */
    /*
     * Pragmas
     */

    /* The type ordinal for the pragma bic_stdlib. */
    public static final int cPragma$bic_stdlib = 282;

    /* The type ordinal for the pragma debug. */
    public static final int cPragma$debug = 283;

    /* The type ordinal for the pragma fatal. */
    public static final int cPragma$fatal = 284;

    /* The type ordinal for the pragma nobic_stdlib. */
    public static final int cPragma$nobic_stdlib = 288;

    /* The type ordinal for the pragma nodebug. */
    public static final int cPragma$nodebug = 289;

    /* The type ordinal for the pragma notransactions. */
    public static final int cPragma$notransactions = 290;

    /* The type ordinal for the pragma nowarnings. */
    public static final int cPragma$nowarnings = 291;

    /* The type ordinal for the pragma sticky. */
    public static final int cPragma$sticky = 292;

    /* The type ordinal for the pragma strict_boolean. */
    public static final int cPragma$strict_boolean = 293;

    /* The type ordinal for an unknown pragma. */
    public static final int cPragma$Unknown = 405;

    /* The type ordinal for the pragma variant0. */
    public static final int cPragma$variant0 = 294;

    /* The type ordinal for the pragma variant1. */
    public static final int cPragma$variant1 = 295;

    /* The type ordinal for the pragma variant2. */
    public static final int cPragma$variant2 = 296;

    /* The type ordinal for the pragma variant3. */
    public static final int cPragma$variant3 = 297;

    /* The type ordinal for the pragma variant4. */
    public static final int cPragma$variant4 = 298;

    /* The type ordinal for the pragma variant5. */
    public static final int cPragma$variant5 = 299;

    /* The type ordinal for the pragma variant6. */
    public static final int cPragma$variant6 = 300;

    /* The type ordinal for the pragma variant7. */
    public static final int cPragma$variant7 = 301;

    /* The type ordinal for the pragma variant8. */
    public static final int cPragma$variant8 = 302;

    /* The type ordinal for the pragma variant9. */
    public static final int cPragma$variant9 = 303;

    /* The type ordinal for the pragma warning. */
    public static final int cPragma$warning = 304;

    /* The type ordinal for the pragma warnings. */
    public static final int cPragma$warnings = 285;

    /*
     * Used identifiers list
     */

    /* The type ordinal for the keyword chart. */
    public static final int cUsed$chart = 306; // "chart"

    /* The type ordinal for the keyword dll. */
    public static final int cUsed$dll = 307; // "dll"

    /* The type ordinal for the keyword domain. */
    public static final int cUsed$domain = 308; // "domain"

    /* The type ordinal for the keyword field. */
    public static final int cUsed$field = 309; // "field"

    /* The type ordinal for the keyword include. */
    public static final int cUsed$include = 310; // "include"

    /* The type ordinal for the keyword label. */
    public static final int cUsed$label = 311; // "label"

    /* The type ordinal for the keyword menu. */
    public static final int cUsed$menu = 312; // "menu"

    /* The type ordinal for the keyword message. */
    public static final int cUsed$message = 313; // "message"

    /* The type ordinal for the keyword question. */
    public static final int cUsed$question = 314; // "question"

    /* The type ordinal for the keyword session. */
    public static final int cUsed$session = 315; // "session"

    /* The type ordinal for the keyword table. */
    public static final int cUsed$table = 316; // "table"

    /* The type ordinal for an unknown used identifier. */
    public static final int cUsed$Unknown = 403;

    /**
     * PR : ECategory.eToken
     */
    public static final int cToken$LeftCurlyBracket = 334; // "{"

    /**
     * Each closing bracket id is 9 above its opening one: curly 334 and 343, parenthesis 335 and
     * 344. The groups are still not packed, so never derive one from the other by arithmetic.
     */
    public static final int cToken$RightCurlyBracket = 343; // "}"

    /*
     * Parethesis
     */
    /* The type ordinal for the keyword LeftParenthesis. */
    public static final int cToken$LeftParenthesis = 335; // "("

    /* The type ordinal for the keyword RightParenthesis. */
    public static final int cToken$RightParenthesis = 344; // ")"

    /**
     * PR : ECategory.eWhiteSpace
     */
    public static final int cWhiteSpace$WhiteSpaceWithNewLines = 380;

    /**
     * PR : ECategory.eAnnotation
     */
    /* The type ordinal for the annotation trusted. */
    public static final int cAnnotation$trusted = 267; // "@trusted"
}
