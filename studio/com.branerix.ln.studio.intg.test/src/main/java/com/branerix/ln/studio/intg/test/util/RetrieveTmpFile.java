package com.branerix.ln.studio.intg.test.util;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;
import com.branerix.ln.studio.intg.test.TestPlugin;

/**
 * This message reads a temporary file on the server, the counterpart of CreateTmpFile. The reply
 * holds the file content as CreateTmpFile sends it: FileString blocks of at most 512 bytes, each
 * with its position and its base64EncodedString.
 */
public class RetrieveTmpFile extends FourglStudioRequestMessage {

	private static final String BUSINESSOBJECT = "FglStudio";
	private static final String METHOD = "RetrieveTmpFile";

	/**
	 * %FileName is the file on the server; %Remove ("yes"/"no") whether the server deletes it once
	 * read.
	 */
	private static final String TEMPLATE =
		"@<FglStudio><fileName>%FileName</fileName><removeFile>%Remove</removeFile></FglStudio>";

	/**
	 * Constructor.
	 *
	 * @param filename the name of the temporary file on the server
	 * @param removeFile true to delete the file on the server once it is read
	 */
	public RetrieveTmpFile(final String filename, final boolean removeFile) {
		super(TestPlugin.getDefault(), TEMPLATE);
		replaceCodeWithoutPattern("%FileName", filename);
		replaceCodeWithoutPattern("%Remove", removeFile ? "yes" : "no");
	}

	/**
	 * Executes this message and returns the server's response.
	 *
	 * @return The server's response
	 */
	public ResponseMessage execute() {
		return executeBde(BUSINESSOBJECT, METHOD);
	}
}
