/*
 * Comparison kinds that BDETools maps to attribute or value filter expressions.
 */
package com.branerix.ln.workbench.server.bde;

public enum ComparisonOperator {

	EQUAL, NOT_EQUAL, LESS,  LESS_OR_EQUAL, GREATER, GREATER_OR_EQUAL, LIKE;

}
