package com.branerix.ln.studio.common.core.scanner;

/**
 * Interface fields are implicitly public static final, so these are constants even without final.
 * The $ is a legal Java identifier character that separates the group from the name.
 * cCommand$define is the pattern id FourglParser gives to define entries.
 */
public abstract interface IPatternScanner {
   
   // pattern id's
   public static int cCommand$define = 276;
   /**
    * The label ids run consecutively from 82 to 91.
    */
   public static int cLabel$after_ = 82;
   public static int cLabel$before_ = 83;
   public static int cLabel$choice_ = 84;
   public static int cLabel$detail_ = 85;
   public static int cLabel$field_ = 86;
   public static int cLabel$footer_ = 87;
   public static int cLabel$form_ = 88;
   public static int cLabel$group_ = 89;
   public static int cLabel$header_ = 90;
   public static int cLabel$zoom_from_ = 91;
   public static int cIdentifier$Label = 375;
   
   public static int cLiteral$DecimalInteger = 358;
   public static int cLiteral$HexadecimalInteger = 361;
   public static int cLiteral$HexadecimalSqlString = 362;
   public static int cLiteral$HexadecimalString = 363;
   public static int cLiteral$MacroArgumentString = 364;
   public static int cLiteral$Real = 365;
   public static int cLiteral$SqlReal = 366;
   /**
    * FourglParser records a literal as a string only when its id is 368.
    */
   public static int cLiteral$String = 368;
   public static int cLiteral$DescriptionIdentifier = 359;
   public static int cLiteral$WhiteSpace = 369;
   public static int cLiteral$WhiteSpaceWithNewLines = 370;
   public static int cLiteral$UnknownCharacter = 371;
   public static int cLiteral$EndOfLineComment = 360;
   
   /**
    * The keyword-with-colon ids occupy 0 to 10, below every other group here.
    */
   public static int cKeywordWithColon$__date__ = 0;
   public static int cKeywordWithColon$__file__ = 1;
   public static int cKeywordWithColon$__function__ = 2;
   public static int cKeywordWithColon$__line__ = 3;
   public static int cKeywordWithColon$__object__ = 4;
   public static int cKeywordWithColon$__time__ = 5;
   public static int cKeywordWithColon$default = 6;
   public static int cKeywordWithColon$empty = 7;
   public static int cKeywordWithColon$false = 8;
   public static int cKeywordWithColon$selectid = 9;
   public static int cKeywordWithColon$true = 10;
   
   /**
    * FourglParser matches 175 to find where a function starts when walking back from its name, 167
    * to mark it external, 146 and 176 to open a usage block, and 155 and 157 to close one.
    */
   public static int cKeyword$extern = 167;
   public static int cKeyword$function = 175;
   public static int cKeyword$dllusage = 146;
   public static int cKeyword$enddllusage = 155;
   public static int cKeyword$functionusage = 176;
   public static int cKeyword$endfunctionusage = 157;
   public static int cKeyword$bic_debug_off = 115;
   public static int cKeyword$bic_debug_on = 116;
   
   public static int cPragma$bic_stdlib = 288;
   public static int cPragma$debug = 289;
   public static int cPragma$fatal = 290;
   public static int cPragma$nobic_stdlib = 294;
   public static int cPragma$nodebug = 295;
   public static int cPragma$notransactions = 296;
   public static int cPragma$nowarnings = 297;
   public static int cPragma$sticky = 298;
   public static int cPragma$strict_boolean = 299;
   public static int cPragma$Unknown = 412;
   /**
    * Variants 0 to 9 run from 300 to 309, while cPragma$warnings sits at 291, outside that run.
    */
   public static int cPragma$variant0 = 300;
   public static int cPragma$variant1 = 301;
   public static int cPragma$variant2 = 302;
   public static int cPragma$variant3 = 303;
   public static int cPragma$variant4 = 304;
   public static int cPragma$variant5 = 305;
   public static int cPragma$variant6 = 306;
   public static int cPragma$variant7 = 307;
   public static int cPragma$variant8 = 308;
   public static int cPragma$variant9 = 309;
   public static int cPragma$warning = 310;
   public static int cPragma$warnings = 291;

   public static int cUsed$chart = 312;
   /**
    * scanPartition adds a Library used source for every token with id 313, whatever its category.
    */
   public static int cUsed$dll = 313;
   public static int cUsed$domain = 314;
   public static int cUsed$field = 315;
   public static int cUsed$include = 316;
   public static int cUsed$label = 317;
   public static int cUsed$menu = 318;
   public static int cUsed$message = 319;
   public static int cUsed$question = 320;
   public static int cUsed$session = 321;
   public static int cUsed$table = 322;
   public static int cUsed$Unknown = 410;
   
   /**
    * scanPartition copies these ids onto bracket and parenthesis entries; each opening id and its
    * closing id differ by 9.
    */
   public static int cToken$LeftCurlyBracket = 340;
   public static int cToken$RightCurlyBracket = 349;
   public static int cToken$LeftParenthesis = 341;
   public static int cToken$RightParenthesis = 350;

   public static int cWhiteSpace$WhiteSpaceWithNewLines = 386;

   /**
    * setFunctionTrusted looks for 273 between a function's arguments and its body.
    */
   public static int cAnnotation$trusted = 273;
   public static int cAnnotation$deprecated = 271;
   /**
    * ¤ is a currency symbol, which Java accepts as an identifier character.
    */
   public static int cAnnotation$sql¤statement = 272;
}
