package com.branerix.ln.studio.common.core.launchers.communication;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.debug.IDebugStatusHandler;
import com.branerix.ln.studio.common.core.launchers.LaunchConfigurationSettings;
import com.branerix.ln.studio.common.core.launchers.WebUIConfigurationFileReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.w3c.dom.Element;

/**
 * Request/reply channel over one socket. The streams and the reader are created lazily and reused
 * for every message.
 */
public class CommunicationChannel {
	
	/**
	 * The default timeout value for receiving a reply, in seconds.
	 */
	public static final int DEFAULT_TIMEOUT = 10;
	
	/**
	 * The charset encoding to use for the messages send 
	 */
	public static final String ENCODING_UTF8 = "UTF-8";
	
	private final Socket socket;
	
	private InputStream input;
	
	private OutputStreamWriter output;
	
	private MessageReader messageReader;
	
	private int timeout = DEFAULT_TIMEOUT;
	
	public CommunicationChannel(Socket socket) {
		// This is only checked when assertions are enabled.
		assert socket != null && socket.isConnected();
		this.socket = socket;
	}
	
	/**
	 * Send a message to the LN Debugger and read and return the reply.
	 * This method uses a timeout for sending: if no response is received
	 * within the time-out, the method will return with a null value.
	 * The timeout value is set using the {@link #setTimeout(int)} method.
	 * @param request RequestMessage containing the command to send
	 * @return The reply message by the debugger, null if there was none
	 * @throws CoreException if an IO error occurred while trying to read
	 *  		the response from the LN Debugger.
	 */
	public ReplyMessage sendMessage(RequestMessage request) throws CoreException {
		ReplyMessage reply = null;
		// Reset must come before startReading. It clears the completed flag and the stream's stop
		// flag, which the previous reply left set; otherwise the new reader would hit end of input
		// at once.
		getMessageReader().reset();		
		getMessageReader().startReading();	
		long endTime;
		long startTime = System.currentTimeMillis();
		send(request);
		Thread.yield();
		// Polls every 10 ms. A timeout of zero or less waits with no limit, and an interrupt is
		// ignored so polling continues.
		while (!getMessageReader().completed()) {
			try {
				Thread.sleep(10);				
				if (!getMessageReader().completed() && timeout > 0) {
					endTime = System.currentTimeMillis();	
					// The long literal keeps the product from overflowing int. With the default of
					// 10, the call gives up once more than 10,000 ms have passed since the send
					// began.
					if (timeout * 1000L + startTime < endTime) {
						return null;
					}
				}
			}
			catch (InterruptedException ex) {
				
			}
		}
		Element element = getMessageReader().getParsedElement();
		// A root that is not a reply element, or a failed parse, gives null just like a timeout.
		if (element != null && element.getTagName().equals(ReplyMessage.TAG_REPLY)) {
			reply = new ReplyMessage(element);
		}				
		return reply;
	}	
	
	/**
	 * Close the communication channel, terminating any connection to the LN Debugger.
	 */
	public void close() {
		try {
			socket.close();
		} catch (IOException e) {
			LNStudioCommonCorePlugin.log(new Status(IStatus.WARNING, 
					"com.branerix.ln.studio.common.core", 
					"Exception when closing CommunicationChannel", 
					e));
		}
	}
	
	/**
	 * Set the timeout value for receiving a reply, in seconds.
	 * @param timeout Timeout, in seconds.
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
	/**
	 * @return The current timeout value, in seconds.
	 */
	public int getTimeout() {
		return timeout;
	}
	
	private void send(RequestMessage request) throws CoreException {
		if (socket.isClosed()) {
			throw new CoreException(new Status(IStatus.ERROR,
									"com.branerix.ln.studio.common.core", 
									"Trying to send a message over a closed channel"));
		}
		try {
			getOutput().write(request.toXMLString());
			// A newline ends each request.
			getOutput().write('\n');
			getOutput().flush();
		} catch (IOException e) {
			throwCoreException("Unable to send request", e);
		}
	}
	
	private InputStream getInput() throws CoreException {
		if (input == null) {
			try {
				input = socket.getInputStream();					
			} catch (IOException e) {
				throwCoreException("Unable to obtain InputStream from client socket", e);
			}
		}
		return input;
	}
	
	private OutputStreamWriter getOutput() throws CoreException {
		if (output == null) {
			try {
				output = new OutputStreamWriter(socket.getOutputStream(), ENCODING_UTF8);
			} catch (IOException e) {
				throwCoreException("Unable to obtain OutputStream from client socket", e);
			}	
		}
		return output;
	}
	
	private MessageReader getMessageReader() throws CoreException {
		if (messageReader == null) {
			messageReader = new MessageReader(getInput());
		}
		return messageReader;
	}
	
	private void throwCoreException(String message, Throwable exception) throws CoreException {
		throw new CoreException(new Status(IStatus.ERROR, 
				"com.branerix.ln.studio.common.core", 
				message,
				exception));
	}
	
	/**
	 * Tries the configured port first. If that fails, it tries once the newest port WebUI recorded
	 * for any environment, provided it differs and is not 0. After that it asks the status handler
	 * for another port until a connection succeeds or the handler returns 0 or less, which yields
	 * null. The port that worked is saved in the launch configuration.
	 */
	public static CommunicationChannel createConnectionToWebUI(
			ILaunchConfiguration launchConfiguration,
			LaunchConfigurationSettings launchConfigSettings) {
		int port = launchConfigSettings.getAttachPort();
		boolean keepTrying = true;
		boolean firstTry = true;
		CommunicationChannel channel = null;
		do {
			channel = connectToPort(port);
			if (firstTry && channel == null) {
				firstTry = false;
				int portFromFile = WebUIConfigurationFileReader.getChannelInfo("").getListenPort();
				if (portFromFile != port && portFromFile != 0) {
					port = portFromFile;
					channel = connectToPort(port);
				}
			}
			if (channel == null) {
				IDebugStatusHandler debugStatusHandler = LNStudioCommonCorePlugin
						.getDefault().getDebugStatusHandler();
				port = debugStatusHandler.changePortNumber(port);
				keepTrying = port > 0;
			}
		} while (channel == null && keepTrying);
		
		if (channel != null) {
			updatePortNumber(launchConfiguration, port);
		}
		return channel;
	}

	/**
	 * Save failures are ignored, and the configuration then keeps its previous port.
	 */
	private static void updatePortNumber(
			ILaunchConfiguration launchConfiguration, int port) {
		try {
			ILaunchConfigurationWorkingCopy wc = launchConfiguration.getWorkingCopy();
			wc.setAttribute("com.branerix.ln.studio.ATTR_ATTACH_PORT", port);
			wc.doSave();
		} catch (CoreException ex) {
			//ignore. In this case, the port will not be updated...
		}
	}

	/**
	 * Connects to the loopback address and accepts the channel only if a ping gets a successful
	 * reply within the default 10 second timeout. Otherwise it returns null.
	 */
	private static CommunicationChannel connectToPort(int port) {
		CommunicationChannel channel = null;
		try {
			Socket socket = new Socket(InetAddress.getByName(null), port); 
			channel = new CommunicationChannel(socket);
			ReplyMessage reply = channel.sendMessage(createPingRequest());
			if (reply != null && reply.isSuccess()) {
				return channel;
			}
			
		}
		catch (IOException ex) {
			LNStudioCommonCorePlugin.log(new Status(IStatus.INFO,
					"com.branerix.ln.studio.common.core", String.format("Connection to port %d could not be established", port)));
		}
		catch (CoreException ex) {
			LNStudioCommonCorePlugin.log(new Status(IStatus.INFO,
					"com.branerix.ln.studio.common.core", String.format("'Ping' message could not be sent to port %d", port)));
		}
		if (channel != null) {
			channel.close();
		}
		return null;
	}

	private static RequestMessage createPingRequest() throws CoreException {
		RequestMessage ping = new RequestMessage();
		ping.setCommand("ping");
		return ping;
	}



}
