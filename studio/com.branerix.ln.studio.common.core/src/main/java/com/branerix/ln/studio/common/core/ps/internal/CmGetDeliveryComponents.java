/*
 * Runs CMLabel.GetDeliveryComponents over a caller-supplied RequestMessage. The constructor stores
 * an empty CMLabel element as the message body, and execute runs the BDE method and returns its
 * response.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.core.RequestMessage;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

/**
 * 
 * CmLabel.GetDeliveryComponents
 * 
 */
public class CmGetDeliveryComponents {
	private static final String METHOD = "GetDeliveryComponents";
	private RequestMessage connection;
	private static final String BDE_NAME = "CMLabel";

	public CmGetDeliveryComponents(RequestMessage connection) {
		this.connection = connection;
		this.connection.setCompleteTDEMessage("<CMLabel/>");
	}

	public ResponseMessage execute() {
		return connection.executeBde(BDE_NAME, METHOD);

	}
}
