package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

/**
 * On the stand-in's initial components (keys of EditorEditsCheck): a label's variant
 * description saved with the focus in its field and its localization nl activated are kept; the session's
 * in-context model saves; the table's model validates its drillback session (nothing logged); the session's form
 * command lists its question's answers; the question's Domain Browse... lists the enumerated domains, its
 * Localizations nl.
 */
public class EditorEditsTest {

	private static Properties seen() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.EditorEditsCheck"));
		return seen;
	}

	@Test
	public void variantDescriptionAndLocalizationAreKept() throws Exception {
		String variant = seen().getProperty("edits.variant");
		assertTrue(variant, variant.startsWith("field: Described by the edits check, localizations: [nl active: true], file: true <Localization>"));
		assertTrue(variant, variant.contains("<isActive>true</isActive><localizationName>nl</localizationName>"));
	}

	@Test
	public void sessionModelSaves() throws Exception {
		String saved = seen().getProperty("edits.sessicim");
		// The model then written by a job while the editor validated it threw a NullPointerException
		assertEquals("dirty: true, file holds it: true; regenerate: written: true; dirty: true, file holds it: true; written by a job: validated", saved);
	}

	@Test
	public void nothingIsLogged() throws Exception {
		// the drillback validation logged a NullPointerException at each change
		assertEquals("", seen().getProperty("edits.errors"));
	}

	@Test
	public void drillbackSessionIsValidated() throws Exception {
		assertEquals("problems: [], file holds it: true, regenerate: written: true", seen().getProperty("edits.drillback"));
	}

	@Test
	public void formCommandListsTheAnswers() throws Exception {
		assertEquals("com.print: tccom0001 [Yes, No]", seen().getProperty("edits.answers"));
	}

	@Test
	public void domainBrowseListsTheDomains() throws Exception {
		assertEquals("[tccom.yesno], localizations: [nl]", seen().getProperty("edits.domains"));
	}
}
