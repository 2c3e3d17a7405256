/*
 * Tests that a BML report definition is read by BMLParser into Report objects, turned by
 * PersonalizationWriter into a DOM element, and read back by PersonalizationParser with its code,
 * layouts and fields intact. Each test builds its input from the shared BML text by exact string
 * replacement, so changing that text changes all of them. The static parse helper is also used by
 * ReportToolServiceTest.
 */
package com.branerix.ln.rpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branerix.ln.rpt.wb.server.BMLParser;
import com.branerix.ln.rpt.wb.server.PersonalizationParser;
import com.branerix.ln.rpt.wb.server.PersonalizationWriter;
import com.branerix.ln.rpt.wb.shared.NotBMLException;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutLiteral;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutSignature;
import com.branerix.ln.rpt.wb.shared.model.design.Report;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A report definition (BML) is parsed, written as a personalization and read back.
 */
public class ReportDefinitionTest {

	/**
	 * The smallest report the tests need is one header layout with one text of width 9, and its
	 * content "Item list" is exactly 9 characters long. Other tests edit this text by replacing
	 * exact substrings such as "</lline>", "<head>" and the width/content pair, so those pieces
	 * must stay as written.
	 */
	static final String BML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<report id=\"rtccom1100110000\" desc=\"Items\" lang=\"2\" font=\"Courier New\" pwidth=\"80\" stdpwidth=\"80\" plen=\"66\" stdplen=\"66\">\n"
			+ "<head><layout id=\"header.1\" type=\"header\" need=\"1\">\n"
			+ "<lline><text col=\"1\" width=\"9\" content=\"Item list\"/></lline>\n"
			+ "</layout></head>\n"
			+ "</report>\n";

	/**
	 * The text is encoded as UTF-8 to match the encoding its XML prolog declares. The parser
	 * returns a list, so callers check its size or take the first entry.
	 */
	static List<Report> parse(String bml) throws Exception {
		return BMLParser.parseFile(new ByteArrayInputStream(bml.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void bmlParsedWrittenAsPersonalizationAndReadBack() throws Exception {
		List<Report> reports = parse(BML);
		assertEquals(1, reports.size());
		Report report = reports.get(0);
		assertEquals("Items", report.getDescription());

		// Only the first element of the array from serialize is read back; "1" and "Items" are
		// passed to the parser as further arguments.
		Element written = new PersonalizationWriter().serialize(report)[0];
		Report back = PersonalizationParser.parseReport(written, "1", "Items");
		assertEquals(report.getCode().getReport(), back.getCode().getReport());
		assertEquals(1, back.getLayouts().size());
		// Fields are compared through their toString forms, so the check is only as strict as
		// those strings. The next assertion makes sure the text literal appears in that string, so
		// two empty field lists cannot pass.
		assertEquals(report.getLayouts().get(0).getFields().toString(), back.getLayouts().get(0).getFields().toString());
		assertTrue(report.getLayouts().get(0).getFields().toString().contains("Item list"));
	}

	/** A field without a name is left out; the fields after it and the report are read as usual. */
	@Test
	public void fieldWithoutNameIsLeftOut() throws Exception {
		// Adds a second line with a field that has col, width and domain but no name attribute.
		// The layout must still hold exactly one field, the original text.
		Report report = parse(BML.replace("</lline>", "</lline>\n<lline><field col=\"1\" width=\"5\" domain=\"tcitem\"/></lline>"))
				.get(0);
		assertEquals(1, report.getLayouts().get(0).getFields().size());
	}

	/** Leading blanks of a text move it right, and its right edge stays. */
	@Test
	public void textWithLeadingBlanksStartsAtItsFirstCharacter() throws Exception {
		// The width grows from 9 to 11 to hold two leading blanks. The blanks are expected to be
		// dropped, giving column 1 + 2 = 3 and length 11 - 2 = 9, so the text still ends at column
		// 11.
		LayoutLiteral text = (LayoutLiteral) parse(BML.replace("width=\"9\" content=\"Item list\"", "width=\"11\" content=\"  Item list\""))
				.get(0).getLayouts().get(0).getFields().get(0);
		assertEquals("Item list", text.getName());
		assertEquals(3, text.getColumn());
		assertEquals(9, text.getLength());
	}

	/** A grid literal with a print length but no print height is one row high. */
	@Test
	public void literalWithoutPrintHeightIsOneRowHigh() throws Exception {
		Report report = parse(BML).get(0);
		Element written = new PersonalizationWriter().serialize(report)[0];
		// Removes every property whose name element reads printHeight. The loop runs backwards
		// because getElementsByTagName returns a live list that shrinks as nodes are removed.
		NodeList names = written.getElementsByTagName("name");
		for (int i = names.getLength() - 1; i >= 0; i--) {
			if ("printHeight".equals(names.item(i).getTextContent())) {
				// The parent of the name element is taken as the whole property and removed from
				// its own parent.
				Node property = names.item(i).getParentNode();
				property.getParentNode().removeChild(property);
			}
		}
		Report back = PersonalizationParser.parseReport(written, "1", "Items");
		// Without printHeight the parser must fall back to a height of one row and keep length 9
		// from "Item list".
		assertEquals(1, back.getLayouts().get(0).getFields().get(0).getHeight());
		assertEquals(9, back.getLayouts().get(0).getFields().get(0).getLength());
	}

	/** A signature's font is written with the personalization and read back. */
	@Test
	public void signatureKeepsItsFontWhenWrittenAndReadBack() throws Exception {
		// The signature is appended after the text, so it becomes field index 1 of the header
		// layout; its font Arial must survive the round trip.
		Report report = parse(BML.replace("</lline>", "</lline>\n<lline><signature col=\"1\" width=\"20\" height=\"3\" source=\"logo\" data=\"\" font=\"Arial\" content=\"Signed\"/></lline>"))
				.get(0);
		Element written = new PersonalizationWriter().serialize(report)[0];
		Report back = PersonalizationParser.parseReport(written, "1", "Items");
		assertEquals("Arial", ((LayoutSignature) back.getLayouts().get(0).getFields().get(1)).getFontName());
	}

	/**
	 * The input has no XML markup at all; the only thing checked is that the expected exception is
	 * thrown.
	 */
	@Test(expected = NotBMLException.class)
	public void textThatIsNoBmlIsRefused() throws Exception {
		parse("report\n");
	}
}
