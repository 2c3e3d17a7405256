/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server. A handler answers one kind of request; see HandlerRegistry for how to add one.
 */
package com.branerix.stubs.erpserver;

/**
 * Answers requests: computes the reply from the request and the server state.
 */
public interface Handler {

	/**
	 * @return the keys this handler answers, e.g. "bde:DR_Session.Compile", "bde:*.CheckLicense",
	 *         "bde:*" (any BDE), "dll:ottdlltiv.ttdlltiv.get.tools.tiv", "sql", "bod", "rest"
	 */
	String[] keys();

	/**
	 * @return the reply; throw Reply.Failure for an error reply
	 */
	Reply handle(Request request) throws Exception;
}
