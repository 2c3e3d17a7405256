package com.branerix.ln.studio.intg.test.util;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;
import com.branerix.ln.studio.intg.test.TestPlugin;

import java.io.UnsupportedEncodingException;

/**
 * This message can be used to create a temporary file on the server.
 * 
 */
public class CreateTmpFile extends FourglStudioRequestMessage {
	
	private static final String BUSINESSOBJECT = "FglStudio";
	private static final String METHOD = "CreateTmpFile";

	/**
	 * %Content is replaced by the block list from createXmlString.
	 */
	private static final String TEMPLATE = 
		"@<FglStudio><fileContent>%Content</fileContent></FglStudio>";
	
	private static final String CONTENT = "%Content";
	
	/**
	 * Constructor.
	 */
	public CreateTmpFile() {
		super(TestPlugin.getDefault(), TEMPLATE);
	}
	
	/**
	 * Sets a text-based file content.
	 *
	 * @param textContent File's text content
	 */
	public void setTextContent(final String textContent) {
		try {
			// Null passes through, giving empty content.
			setBinaryContent(textContent == null ? null : textContent.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			//will never happen
		}
	}
	
	/**
	 * Sets a binary file content.
	 *
	 * @param content File's binary content.
	 */
	public void setBinaryContent(final byte[] content) {
		replaceCodeWithoutPattern(CONTENT, content == null ? "" : createXmlString(content));
	}
	
	/**
	 * Executes this message and returns the server's response.
	 * 
	 * @return The server's response
	 */
	public ResponseMessage execute() {
		return executeBde(BUSINESSOBJECT, METHOD);
	}
	
	/**
	 * Splits the content into blocks of at most 512 bytes, each Base64-encoded with a zero-based
	 * position. Example: 1300 bytes give blocks of 512, 512 and 276 at positions 0, 1 and 2; an
	 * empty array gives no blocks.
	 */
	private String createXmlString(byte[] bytes) {

		int blockCount = 0;
		int amount;
		StringBuilder result = new StringBuilder();
		for (int byteCount = 0; byteCount < bytes.length; byteCount += amount) {

			amount = Math.min(512, bytes.length - byteCount);

			byte[] buffer = new byte[amount];
			System.arraycopy(bytes, byteCount, buffer, 0, amount);

			result.append("<FileString>");
			result.append("<position>").append(blockCount).append("</position>");
			result.append("<base64EncodedString>");
			String encoded = com.branerix.ln.studio.common.core.BinBase64.base64StringFromByteArray(buffer);
			result.append(encoded).append("</base64EncodedString>");
			result.append("</FileString>");

			blockCount++;
		}
		
		return result.toString();
	}

	/**
	 * Returns the name of the temporary file from the server's response.
	 * @param response Server's response
	 * @return The name of the temporary file, if successful; null otherwise 
	 */
	public static String getFileNameFromResponse(final ResponseMessage response) {
		try {
			if (response.hasFault()) { 
				return null;
			}
			// Reads the first fileName element. A null response, a missing element or any other
			// exception yields null.
			return response.getDataAreaContentsAsDocument().getElementsByTagName("fileName").item(0).getTextContent();
		} catch (Exception e) {
			//ignore
		}
		return null;
	}
	
	
}
