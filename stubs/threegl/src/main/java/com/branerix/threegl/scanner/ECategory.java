package com.branerix.threegl.scanner;

/**
 * Stand-in for the 4GL scanner framework (com.branerix.threegl): the category of a pattern match.
 * The studio uses the ordinals as indexes, so the order is fixed.
 */
public enum ECategory {
	eKeywordWithColon, eSection, eLabel, eKeyword, eCommand, eInclude, eUsed, ePragma, eToken, eLiteral, eIdentifier,
	eWhiteSpace, eComment, eUnknown, ePop, eAnnotation
}
