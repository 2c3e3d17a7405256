/*
 * Defines the request/reply operations available on one handler: dispatching BDE, BOD and REST
 * requests, running DLL calls and SQL queries, and starting, aborting and committing local
 * transactions. Every call that talks to the backend can fail with BaanConnectionException, while
 * isRunning and setReplyTimeout do not declare it.
 */
package com.branerix.erpln.protocol;

import com.branerix.erpln.jca.BODResponse;
import com.branerix.erpln.jca.MessageOption;
import com.branerix.erpln.jca.RestResponse;

import java.io.OutputStream;
import java.util.Set;
import java.util.Vector;

/**
 * Request/reply interface on one BDE manager of a backend session.
 */
public interface JcaHandler
{
	public DispatchBdeResult dispatchBDE(String a_bdeName, String a_bdeMethod, byte[] a_request) throws BaanConnectionException;

	public BODResponse dispatchBOD(byte[] a_header, byte[] a_request) throws BaanConnectionException;

	public RestResponse dispatchRest(byte[] a_header, byte[] a_body) throws BaanConnectionException;

	public byte[] executeBaanDll(byte[] a_request, Vector<String> a_errors, OutputStream a_dsMessages, Set<MessageOption> a_options) throws BaanConnectionException;

	public byte[] executeSQLQuery(byte[] a_request, Vector<String> a_errors) throws BaanConnectionException;

	public int startLocalTransaction() throws BaanConnectionException;

	public int abortLocalTransaction() throws BaanConnectionException;

	public int commitLocalTransaction() throws BaanConnectionException;

	public int close() throws BaanConnectionException;

	public boolean isRunning();

	public void setReplyTimeout(int timeout);
}
