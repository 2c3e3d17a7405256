/*
 * Checks values the jobs check recorded, each test asserting that a key's value holds an expected
 * part. Every assertion first requires check.StandInJobsCheck to be "done".
 */
package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

/**
 * The studio's jobs the stand-in answers (keys of StandInJobsCheck): Remote Debugging's
 * Copy, Add Comments, an additional file's Download and Upload, End Activity with its compile.
 */
public class StandInJobsTest {

	private static void assertHas(String key, String part) throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.StandInJobsCheck"));
		String value = seen.getProperty(key);
		// A null value fails the assertion instead of throwing; the message shows the key, its
		// value and standin.errors.
		assertTrue(key + "=" + value + "; errors: " + seen.getProperty("standin.errors"), value != null && value.contains(part));
	}

	@Test
	public void remoteDebuggingCopiesTheSessionsObjectToTheRuntime() throws Exception {
		assertHas("copy.object", "/otccom/otccom2100m000.dbg holds it: true, ");
		// Both parts must be in the one copy.object value: the .dbg object and the runtime copy.
		assertHas("copy.object", "/ptccom/ptccom2100m0000 holds it: true");
	}

	@Test
	public void addCommentsMarksTheAddedLine() throws Exception {
		assertHas("comments.text", "marked: [line = 33\t|#" + "dvact.n]");
	}

	@Test
	public void additionalFileIsDownloadedAndUploaded() throws Exception {
		assertHas("additional.links", "Download File, Upload File");
		// Only the "text: " label is required, not what was downloaded.
		assertHas("additional.download", "text: ");
		assertHas("additional.upload", "holds it: true, dirty: false");
	}

	@Test
	public void endActivityOfTheMenuBarEndsAndCompilesTheActivity() throws Exception {
		assertHas("end.dialogs", "compilation successful");
		// After End Activity the activity's project must no longer exist.
		assertHas("end.project", "exists: false");
	}
}
