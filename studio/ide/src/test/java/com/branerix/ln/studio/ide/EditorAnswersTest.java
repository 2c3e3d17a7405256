package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

/**
 * What the component editors read from the stand-in (keys of EditorAnswersCheck): wizard-made label and menu keep
 * their documentation and the menu builds; the History view shows a revision's date and comment; the menu preview
 * shows the menu; a session's script compares with the server's versions; a validation problem shows its text and
 * location in the Problems view.
 */
public class EditorAnswersTest {

	private static Properties seen() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.EditorAnswersCheck"));
		return seen;
	}

	@Test
	public void wizardMadeLabelAndMenuKeepTheirDocumentationAndTheMenuBuilds() throws Exception {
		assertEquals("Label:  / Menu: ", seen().getProperty("answers.wizard"));
		assertEquals("lbl: true, mnu: true", seen().getProperty("answers.documentation"));
		assertEquals("menu to build: true, built: true, logged: ", seen().getProperty("answers.build"));
	}

	@Test
	public void functionsAndMenuSavedTogetherAreAllBuilt() throws Exception {
		assertEquals("tdedtf0020.fnc to build: true, built: true / tdedtf0021.fnc to build: true, built: true / mtdedt0010.mnu to build: true, built: true",
				seen().getProperty("answers.build.changed"));
	}

	@Test
	public void historyShowsTheRevisionsDateAndComment() throws Exception {
		String history = seen().getProperty("answers.history");
		assertTrue(history, history.matches("\\[1 \\|  \\|  \\|  \\|  \\[menu \\| 1 \\| lnuser \\| \\d+/\\d+/\\d+, \\d\\d:\\d\\d:\\d\\d [AP]M \\| checked in by the answers check\\]\\]"));
	}

	@Test
	public void previewShowsTheMenuAndItsChoices() throws Exception {
		assertEquals("[Preview menu [Compare session, Answer menu]]", seen().getProperty("answers.preview"));
	}

	@Test
	public void sessionScriptComparesWithTheServersVersions() throws Exception {
		String sides = "dialogs: [], CompareEditor 'Compare tdedt1200m000.ses': Local: tdedt1200m000.ses holds saved true, typed true; "
				+ "%s: tdedt1200m000.ses holds saved false, typed false, the function true";
		assertEquals(String.format(sides, "Activity"), seen().getProperty("answers.compare.activity"));
		assertEquals(String.format(sides, "Project"), seen().getProperty("answers.compare.project"));
	}

	@Test
	public void validationProblemShowsItsTextAndLocation() throws Exception {
		assertEquals("Message description is mandatory. | tdedt0020.msg | Message Description", seen().getProperty("answers.problems"));
		assertEquals("", seen().getProperty("answers.errors"));
	}

	@Test
	public void documentationKeepsALetterCaseChange() throws Exception {
		assertEquals("true", seen().getProperty("answers.documentation.recased"));
	}

	@Test
	public void errorMessageWithLessThanAndAmpersandIsShown() throws Exception {
		assertEquals("shown", seen().getProperty("answers.message.markup"));
	}
}
