package com.branerix.erpln.jca;

/**
 * Starts a backend for an "EA:&lt;connection point&gt;" activation type, outside the connector.
 */
public interface IExternalActivation {

	/**
	 * @param activationType the activation type, "EA:" followed by the connection point name
	 * @return the address of the started backend, "tcp://host:port"
	 */
	String startBackend(String activationType);
}
