/*
 * Checks that text stored in an additional file's content comes back unchanged after createDOM and
 * load, and that a content element with an empty model child still loads. Text goes in through
 * setFileContentByText and comes back through getFileContentAsText, and the first test also checks
 * the numbered FileString chunks in between.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

/** The text of a BFlow test is kept as the Base64 content of its additional file. */
public class DR_AdditionalFileTest {

	@Test
	public void textContentSurvivesSaveAndLoadOverSeveralChunks() throws Exception {
		DR_AdditionalFile file = new DR_AdditionalFile();
		// A new file has no content yet, so the text getter returns null rather than an empty
		// string.
		assertNull(file.getFileContentAsText());

		// longer than one 1K chunk, with multi-byte characters on the chunk border
		StringBuilder text = new StringBuilder("<Test name=\"größe\">");
		// The header is 19 characters and each pass adds 2, so the loop stops at 1501 characters.
		while (text.length() < 1500) {
			text.append("ü€");
		}
		file.setFileContentByText(text.toString());
		// Four chunks are expected for this text, and the last has position "3", so chunk
		// positions are zero-based strings.
		assertEquals(4, file.FileContent.FileString.size());
		assertEquals("3", file.FileContent.FileString.get(3).position);

		DR_AdditionalFile reloaded = new DR_AdditionalFile();
		reloaded.load(file.createDOM());
		// The chunks must join and decode back to the exact original string, including the
		// characters that fall on chunk borders.
		assertEquals(text.toString(), reloaded.getFileContentAsText());
	}

	@Test
	public void emptyModelElementLoads() throws Exception {
		String xml = "<DR_AdditionalFile><name>bflow1</name><FileContent><inContextImplementationModel/></FileContent></DR_AdditionalFile>";
		DR_AdditionalFile file = new DR_AdditionalFile();
		file.load(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
		// load must create the model object even when its element has no content.
		assertNotNull(file.FileContent.inContextImplementationModel);
	}
}
