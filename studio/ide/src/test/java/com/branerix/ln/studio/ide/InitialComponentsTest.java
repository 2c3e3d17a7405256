package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

/**
 * The stand-in server's initial components in CM, met in an opened activity (keys of
 * InitialComponentsCheck): listed, got, checked out, built with an error and mended, checked in, run and debugged to a
 * ruler breakpoint; the session's in-context model; each other component's editor keeps an edit, and the edits of its
 * other pages typed while the build the save started ran; the report opens on its Overview.
 */
public class InitialComponentsTest {

	private static Properties seen() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.InitialComponentsCheck"));
		assertEquals("", seen.getProperty("initial.errors"));
		return seen;
	}

	private static void assertHas(String key, String part) throws Exception {
		String value = seen().getProperty(key);
		assertTrue(key + "=" + value, value != null && value.contains(part));
	}

	@Test
	public void sessionIsListedCheckedOutMendedAndCheckedIn() throws Exception {
		assertHas("initial.cm", "tccom2100m000");
		assertHas("initial.get", "tc/session/com/tccom2100m000.ses exists: true");
		assertHas("initial.checkout", "checked out: true");
		assertHas("initial.markers", "1 tccom2100m000.ses:");
		assertHas("initial.markers", "'if' without 'endif', saved: true");
		assertEquals("0, saved: true", seen().getProperty("initial.mended"));
		assertHas("initial.checkin", "checked out: false");
	}

	@Test
	public void sessionRunsAndStopsAtTheRulerBreakpoint() throws Exception {
		assertHas("initial.run", "terminated: true, processes: [tccom2100m000 exit 0]");
		assertHas("initial.debugEnd", "terminated: true");
		assertEquals("FourglLineBreakpoint line 4", seen().getProperty("initial.ruler"));
		assertHas("initial.debug", "suspended: true, frame: ptccom2100 line 4");
		assertHas("initial.variables", "line=4");
	}

	@Test
	public void sessionsInContextModelIsCreated() throws Exception {
		assertHas("initial.icm", "tccom2100m000.sessicim exists: true");
	}

	@Test
	public void eachEditorKeepsAnEditOfItsComponent() throws Exception {
		for (String code : new String[] { "tccom001", "tccom.yesno", "tccomdll0001", "tccomdll0002", "tccomf0001", "tccom210001000",
				"tccom0001", "tccombus" }) {
			String key = "initial.editor." + code;
			assertHas(key + ".checkout", "checked out: true");
			assertHas(key + ".saved", "dirty: false, file holds it: true");
			assertEquals(key, "true", seen().getProperty(key + ".kept"));
			String more = seen().getProperty(key + ".more");
			assertFalse(key + ".more=" + more, more.contains("false"));
		}
		// its layout has its number: no problem to show first
		assertEquals("O&verview", seen().getProperty("initial.editor.tccom210001000.opened"));
	}
}
