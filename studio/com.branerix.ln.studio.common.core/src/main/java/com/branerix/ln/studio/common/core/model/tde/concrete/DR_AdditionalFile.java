/*
 * Describes an additional file of an application and can embed the file's content as base64 text
 * split into ordered FileString pieces. setFileContent and setFileContentByText both feed
 * fillFileContent, which replaces any earlier content and sets includeContent to "true".
 * getFileContentAsText reverses the encoding. Boolean attributes are stored as strings and read
 * case-insensitively, with null meaning false.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.FourglBase64;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;

public class DR_AdditionalFile extends TDEProperties {

	public String application = null;
	public String documentation = null;
	public String isEditable = null;
	public String keyword1 = null;
	public String keyword2 = null;
	public String keyword3 = null;
	public FileContent FileContent = null;
	public String includeContent = null;
	public List<Attachment> Attachment = null;

	public boolean isEditable() {
		return "true".equalsIgnoreCase(isEditable);
	}

	public void setIsEditable(boolean isMain) {
		isEditable = isMain ? "true" : "false";
	}
	
	/**
	 * True only for "true" in any case; null or any other text counts as not included.
	 */
	public boolean includeContent() {
		return "true".equalsIgnoreCase(includeContent);
	}

	@Override
	public boolean supportsModule() {
		return true;
	}
	@Override
	public Source getSource() throws CoreException {
		return null;
	}
	
	@Override
	public boolean supportsSource(){
		return false;
	}
	@Override
	public void setCMSaveBatchNr(String newCmSaveBatchNr) {
		
	}
	/**
	 * Files over 5,000,000 bytes are not embedded: the content is dropped, including any earlier
	 * content, and includeContent becomes "false". File.length reports 0 for a missing file, so
	 * such a path passes the check and goes on to the encoder.
	 */
	public void setFileContent(String fileName) {
		File addFile = new File(fileName);

		if (addFile.length() > 5000000) {
			FileContent = null;
			includeContent = "false";
			return;
		}

		fillFileContent(FourglBase64.encodeFileToFileContent(fileName));
	}

	/**
	 * Embeds the file of the given path, as setFileContent(String) does.
	 */
	public void setFileContentByFile(String fileName) {
		setFileContent(fileName);
	}

	/**
	 * Embeds the text, UTF-8 encoded, as the content of the additional file.
	 */
	public void setFileContentByText(String text) {
		fillFileContent(FourglBase64.encodeTextToFileContent(text));
	}

	/**
	 * @return the embedded content decoded as UTF-8 text, or null when the file has no content
	 */
	public String getFileContentAsText() {
		if (FileContent == null || FileContent.FileString == null) {
			return null;
		}
		// Pieces are joined in list order, not by their position field, which fillFileContent
		// numbers from that same order.
		List<String> lstEncodedData = new ArrayList<String>(FileContent.FileString.size());
		for (FileString fileString : FileContent.FileString) {
			lstEncodedData.add(fileString.base64EncodedString);
		}
		return FourglBase64.decodeFileContentToText(lstEncodedData);
	}

	/**
	 * Numbers the pieces from 0 in input order, so three encoded chunks get positions
	 * long2String(0), long2String(1) and long2String(2). An empty input still leaves a FileContent
	 * with no pieces and includeContent set to "true".
	 */
	private void fillFileContent(List<String> lstFileContent) {
		includeContent = "true";
		FileContent = new FileContent();
		FileContent.FileString = new ArrayList<FileString>(0);

		Iterator<String> it = lstFileContent.listIterator();

		int index = 0;

		while (it.hasNext()) {
			String strEncodedString = it.next();
			
			FileString fs = new FileString();
			fs.position = CommonFunctions.long2String(index);
			fs.base64EncodedString = strEncodedString;
			FileContent.FileString.add(fs);
			index++;
		}


	}
	public String getKeyword1() {
		return keyword1;
	}
	public void setKeyword1(String keyword1) {
		this.keyword1 = keyword1;
	}
	public String getKeyword2() {
		return keyword2;
	}
	public void setKeyword2(String keyword2) {
		this.keyword2 = keyword2;
	}
	public String getKeyword3() {
		return keyword3;
	}
	public void setKeyword3(String keyword3) {
		this.keyword3 = keyword3;
	}
	public String getIncludeContent() {
		return includeContent;
	}
	public void setIncludeContent(String includeContent) {
		this.includeContent = includeContent;
	}


}
