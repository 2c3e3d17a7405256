/*
 * Feeds a Revisions document directly into RevisionsHistory's private addRevisions by reflection,
 * on a history built with a null argument, and inspects the result. revision() builds one Revision
 * element for session tdtst1100m000 from a version ID and a number. The first test checks that
 * revisions of two versions are all kept in document order. The second checks that two revisions
 * of one version hang under a single root.
 */
package com.branerix.ln.studio.common.core.cm.revision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The Team history's revisions of a file: the revisions document as the runtime returns it, parsed
 * as refresh does (refresh itself needs a workspace file), and all its versions' revisions asked for.
 */
public class RevisionsHistoryTest {

	private static String revision(String versionID, String number) {
		return "<Revision><name>tdtst1100m000</name><type>session</type><versionID>" + versionID + "</versionID><number>" + number
				+ "</number><user>lnuser</user><date>2026-01-01T10:00:00Z</date><text>change " + number + "</text></Revision>";
	}

	@Test
	public void fileRevisionsOfAllVersions() throws Exception {
		String xml = "<Revisions>" + revision("B61", "1") + revision("B61", "2") + revision("B62", "1") + "</Revisions>";
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		RevisionsHistory history = new RevisionsHistory(null);
		// addRevisions is private, so it is looked up by its Document parameter and opened with
		// setAccessible before it is invoked.
		Method addRevisions = RevisionsHistory.class.getDeclaredMethod("addRevisions", Document.class);
		addRevisions.setAccessible(true);
		addRevisions.invoke(history, document);

		RevisionsFileRevision[] revisions = history.getFileRevisions();
		// Three revisions go in and three come out in document order: index 1 is B61 2 and index 2
		// is B62 1.
		assertEquals(3, revisions.length);
		assertEquals("B61 2", revisions[1].getVersionID() + " " + revisions[1].getNumber());
		assertEquals("B62 1", revisions[2].getVersionID() + " " + revisions[2].getNumber());
	}

	@Test
	public void laterRevisionsOfAVersionHangUnderThatVersion() throws Exception {
		String xml = "<Revisions>" + revision("B61", "1") + revision("B61", "2") + "</Revisions>";
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		RevisionsHistory history = new RevisionsHistory(null);
		Method addRevisions = RevisionsHistory.class.getDeclaredMethod("addRevisions", Document.class);
		addRevisions.setAccessible(true);
		addRevisions.invoke(history, document);

		// Both B61 revisions give a single root, and both file revisions, number 1 included,
		// report that same root object as their parent.
		assertEquals(1, history.getRootRevisions().size());
		RevisionsFileRevision[] revisions = history.getFileRevisions();
		assertSame(history.getRootRevisions().get(0), revisions[0].getParent());
		assertSame(history.getRootRevisions().get(0), revisions[1].getParent());
	}
}
