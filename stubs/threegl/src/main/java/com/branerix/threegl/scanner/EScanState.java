package com.branerix.threegl.scanner;

/**
 * Stand-in for the 4GL scanner framework: the scanner state in which a match was found.
 * eLineBegin: first match of a line apart from white space; e_define: the name after #define;
 * e_macro_body: the body of a #define; eNormal: anything else.
 */
public enum EScanState {
	eLineBegin, eNormal, e_define, e_macro_body
}
