/*
 * Declares shared constants, implicitly final, each a Domain that pairs a data type with a number
 * and, for some fields, a regular expression. VerifyText.matchesDomain compiles that expression
 * and calls Matcher.matches, so a pattern must cover the whole string and a leading ^ adds
 * nothing. A domain without an expression accepts any text. Several fields come in pairs, where
 * the OnEntry variant is looser than the other and accepts partial values that the stricter one
 * rejects.
 */
package com.branerix.ln.studio.common.core.verify;

import com.branerix.ln.studio.common.core.FourglstudioEnums.DataType;

public interface IFourglStudioDomain {

	/*===========================================================================================================*/
	//      domain declarations
	/*===========================================================================================================*/
	
	public static Domain controllerCode = new Domain(DataType.String, 13);
	public static Domain controllerDescription = new Domain(DataType.String, 70);
	/**
	 * "[0-9]*" also matches the empty string, so an empty field passes; the same holds for every
	 * other "[0-9]*" domain below.
	 */
	public static Domain controllerOccurrences = new Domain(DataType.Integer, 2, "[0-9]*");
	
	/**
	 * The first digit must be 1-9, so "0", "05" and "" fail while "1" and "12" pass.
	 */
	public static Domain groupNumber = new Domain(DataType.Integer, 2, "[1-9][0-9]*");
	public static Domain groupFieldNumber = new Domain(DataType.Integer, 4, "[0-9]*");
	public static Domain libraryCode = new Domain(DataType.String, 14);
	public static Domain libraryRelation = new Domain(DataType.String, 14);
	public static Domain reportRelation = new Domain(DataType.String, 14);
	public static Domain textField = new Domain(DataType.String,17);
	public static Domain chartRelation = new Domain(DataType.String, 14);
	public static Domain libraryDescription = new Domain(DataType.String, 60);
	public static Domain SearchKey = new Domain(DataType.String, 20);
	public static Domain toolsInterfaceVersion = new Domain(DataType.Integer, 4, "[0-9]*");
	public static Domain compileFlags = new Domain(DataType.String, 200);
	public static Domain slmProductID = new Domain(DataType.Integer, 10, "[0-9]*");
	
	public static Domain functionCode = new Domain(DataType.String, 14);
	public static Domain functionDescription = new Domain(DataType.String, 60);

	/**
	 * Exactly five lowercase letters, then any number of digits: "tdsls400" passes, while "tds"
	 * and "tdsls4a" fail.
	 */
	public static Domain tableCode = new Domain(DataType.String, 8, "[a-z]{5}[0-9]*");
	/**
	 * Accepts every prefix of a tableCode value, such as "tds" while it is still being typed. It
	 * also accepts other letter-digit mixes such as "1a".
	 */
	public static Domain tableCodeOnEntry = new Domain(DataType.String, 8, "[a-z0-9]*");
	public static Domain tableDescription = new Domain(DataType.String, 70);
	/**
	 * The value must start with a lowercase letter, and later characters may also be digits, '-',
	 * '_' or '.': "item_no" passes, "_item" fails.
	 */
	public static Domain tableFieldCode = new Domain(DataType.String, 8, "^[a-z][-a-z0-9_.]*");
	public static Domain tableFieldCodeOnEntry = new Domain(DataType.String, 8, "[a-z]*[a-z0-9_.]*");
	public static Domain tableIndexCode = new Domain(DataType.String, 2, "[0-9]*");
	public static Domain tableIndexDescription = new Domain(DataType.String, 70);

	public static Domain elements = new Domain(DataType.Integer, 2, "[0-9]*");
	
	public static Domain domainCode = new Domain(DataType.String, 14, "([a-z]{3})[a-z0-9.]*");
	/**
	 * Either up to two letters, or three letters followed by letters, digits or dots, which covers
	 * each prefix of a domainCode value. "ab" and "abc1" pass, but "ab1" fails because neither
	 * branch allows a digit before the third letter.
	 */
	public static Domain domainCodeOnEntry = new Domain(DataType.String, 14, "([a-z]{0,2})|([a-z]{3}[a-z0-9.]*)");
	public static Domain domainDescription = new Domain(DataType.String, 60);
	public static Domain domainlength = new Domain(DataType.Integer, 3, "[0-9]*");
	/**
	 * Only characters from the listed set are allowed, in any order and count, including none at
	 * all.
	 */
	public static Domain domainInternalFormat = new Domain(DataType.String, 30, "[-+*Z9V,:.]*");
	public static Domain domainCharacters = new Domain(DataType.MultiByte,30);
	public static Domain domainRange = new Domain(DataType.MultiByte,100);
	/**
	 * Exactly one digit, so unlike "[0-9]*" the empty string fails here.
	 */
	public static Domain domainByteDigitsBeforeDecimal = new Domain(DataType.Integer, 1, "[0-9]");
	public static Domain domainIntDigitsBeforeDecimal = new Domain(DataType.Integer, 1, "[0-9]");
	public static Domain domainLongDigitsBeforeDecimal = new Domain(DataType.Integer, 2, "[0-9]*");
	public static Domain domainDigitsBeforeDecimal = new Domain(DataType.Integer, 2, "[0-9]*");
	public static Domain domainDigitsAfterDecimal = new Domain(DataType.Integer, 2, "[0-9]*");
	public static Domain domainDivideFactor = new Domain(DataType.Integer, 9, "[0-9]*");
	public static Domain domainDisplayFormat =  new Domain(DataType.String, 30);
	public static Domain domainEnumConst =  new Domain(DataType.Byte, 3, "[0-9]*");
	public static Domain domainEnumName =  new Domain(DataType.String, 15, "^[a-z][-a-z0-9_.]*");// en _ mogen ook!
	public static Domain domainEnumDesc =  new Domain(DataType.String, 40);
	
	public static Domain formCommandFunction =  new Domain(DataType.String, 25);

	public static Domain reportCode = new Domain(DataType.String, 14);
	public static Domain reportDescription = new Domain(DataType.String, 60);
	public static Domain reportHyperlink = new Domain(DataType.String, 14);
	public static Domain reportDefaultSize =  new Domain(DataType.String, 25);
	/**
	 * Allows one optional leading minus: "-5" and "12" pass, "--5" fails. A lone "-" also passes,
	 * since the digits may be empty.
	 */
	public static Domain reportLength = new Domain(DataType.Integer, 3, "^-{0,1}[0-9]*");
	public static Domain reportWitdh = new Domain(DataType.Integer, 3, "[0-9]*");
	public static Domain reportNrOfMultiColumn = new Domain(DataType.Integer, 2, "[0-9]*");
	public static Domain reportRepeatExpression =  new Domain(DataType.String, 30);
	public static Domain reportTopMargin = new Domain(DataType.Integer, 2, "[0-9]*");
	public static Domain reportBottomMargin = new Domain(DataType.Integer, 2, "[0-9]*");
	public static Domain reportLeftMargin = new Domain(DataType.Integer, 2, "[0-9]*");
	public static Domain reportFootMargin = new Domain(DataType.Integer, 2, "^-{0,1}[0-9]*");
	/**
	 * Five lowercase letters, three digits, one character of any kind, then four to eight letters,
	 * digits, '(', '.' or ')'. For example, "tdsls400.item" passes, while "tdsls400.it" fails with
	 * only two characters at the end.
	 */
	public static Domain reportInputFieldName = new Domain(DataType.String, 17, "^[a-z]{5}[0-9]{3}.[a-z0-9(.)]{4,8}+");
	public static Domain reportInputField =  new Domain(DataType.String, 17);
	public static Domain reportDepth = new Domain(DataType.Integer, 2, "[0-9]*");
	public static Domain reportLayout =  new Domain(DataType.String, 15);
	public static Domain reportLayoutType =  new Domain(DataType.String, 30);
	public static Domain reportLineFont =  new Domain(DataType.String, 21);
	public static Domain reportExtraLines = new Domain(DataType.Integer, 2, "[0-9]*");
	public static Domain reportPositionColumns =  new Domain(DataType.String, 18);
	public static Domain reportOutPutExpression =  new Domain(DataType.String, 80);
	public static Domain reportUsedIndex =  new Domain(DataType.String, 32);
	public static Domain reportNewPageOnOF = new Domain(DataType.Integer, 3, "[0-9]*");
	public static Domain reportTable =  new Domain(DataType.String, 21);
	public static Domain reportLayoutSequence = new Domain(DataType.Integer, 3, "[0-9]*");
	public static Domain reportDomain =  new Domain(DataType.String, 14);
	
	public static Domain menuCode = new Domain(DataType.String, 13);
	public static Domain menuDescription = new Domain(DataType.String, 70);
	public static Domain labelCode =  new Domain(DataType.String, 19);
	public static Domain labelDescription = new Domain(DataType.String, 70);
	/** The language attribute. */
	public static Domain languageCode = new Domain(DataType.String, 1,"[A-Za-z0-9]");
	/**
	 * The type is String, yet the pattern allows only one or two digits: "7" and "40" pass, "" and
	 * "100" fail.
	 */
	public static Domain labelLength = new Domain(DataType.String, 2, "\\d{1,2}");
	/**
	 * Exactly one digit; an empty value fails.
	 */
	public static Domain labelHeight = new Domain(DataType.String, 1, "\\d{1}");
	/**
	 * Any text without lowercase letters a-z: "ABC1" and "" pass, "Abc" fails.
	 */
	public static Domain keyword = new Domain(DataType.String, 10,"[^a-z]*");
	
	public static Domain messageCode =  new Domain(DataType.String, 14);
	public static Domain messageDescription = new Domain(DataType.String, 132);
	
	public static Domain questionCode =  new Domain(DataType.String, 14);
	public static Domain questionDescription = new Domain(DataType.String, 132);
	public static Domain questionDomainCode =  new Domain(DataType.String, 14);
	public static Domain AnswerCode =  new Domain(DataType.String, 15);

	public static Domain additionalFileCode = new Domain(DataType.String, 50);
	public static Domain additionalFileDescription = new Domain(DataType.String, 60);
	public static Domain componentCode = new Domain(DataType.String, 25);
}
