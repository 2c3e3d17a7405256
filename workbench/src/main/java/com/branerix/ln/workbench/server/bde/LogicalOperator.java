/*
 * The two ways BDETools combines a pair of filter expressions.
 */
package com.branerix.ln.workbench.server.bde;

public enum LogicalOperator {

	AND, OR;
	
}
