/*
 * Break event base that stores a file name, turning a slash-separated path into a single name and
 * recording whether a slash was present.
 */
package com.branerix.ln.studio.common.core.debug.proxies.events;

import org.w3c.dom.NodeList;

public abstract class AbstractProcessBreakEvent extends AbstractDebugEvent {
	public static final String EVT_PROCESSBREAK_FILENAME = "fileName";

	public String fileName;
	private boolean isAbsolutePath;
	
	public AbstractProcessBreakEvent(String backendID, String processID,
			NodeList eventProperties) {
		super(backendID, processID, eventProperties);
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		isAbsolutePath = fileName.contains("/");
		if (!isAbsolutePath) {
			this.fileName = fileName;
		} else {
			// For "d/xab/Fnamez" the result is the first char "F", then chars 1-2 of the parent
			// segment "ab", then the name minus its first and last chars, giving "Fabname".
			String[] parts=fileName.split("/");
			int length = parts.length;
			String packageCode = parts[length-2].substring(1,3);
			String sourceFile = parts[length-1];
			this.fileName = sourceFile.substring(0, 1) + packageCode + sourceFile.substring(1, sourceFile.length()-1); 
		}
	}
	
	public boolean isAbsolutePath() {
		return isAbsolutePath;
	}
}
