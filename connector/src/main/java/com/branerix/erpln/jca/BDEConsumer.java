package com.branerix.erpln.jca;

/**
 * Receives the BDE messages a backend pushes to a listening connection.
 */
public interface BDEConsumer {

	/**
	 * @param iBdeName name of the BDE the message is about (may be empty)
	 * @param iBdeMethod method of the BDE (may be empty)
	 * @param iMessage the message document
	 */
	void onMessage(String iBdeName, String iBdeMethod, byte[] iMessage);
}
