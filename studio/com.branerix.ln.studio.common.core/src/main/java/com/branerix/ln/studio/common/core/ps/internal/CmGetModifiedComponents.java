/*
 * Runs CMLabel.GetModifiedComponents over a caller-supplied RequestMessage, filtered by a
 * since-timestamp and a component type.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.core.RequestMessage;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

/**
 * 
 * CmLabel.GetModifiedComponents
 * 
 */
public class CmGetModifiedComponents {
	private static final String METHOD = "GetModifiedComponents";
	private RequestMessage connection;
	private static final String BDE_NAME = "CMLabel";

	public CmGetModifiedComponents(String timestamp, String componentType, RequestMessage connection) {
		this.connection = connection;
		// A null timestamp becomes 0 and a null type an empty element, so null and X give
		// <CMLabel><timeStampSince>0</timeStampSince><type>X</type></CMLabel>.
		this.connection.setCompleteTDEMessage("<CMLabel>" + "<timeStampSince>"
				+ (timestamp != null ? timestamp : "0") + "</timeStampSince>" + "<type>"
				+ (componentType != null ? componentType : "") + "</type>" + "</CMLabel>");
	}

	public ResponseMessage execute() {
		return connection.executeBde(BDE_NAME, METHOD);
	}
}
