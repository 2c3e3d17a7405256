package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

/**
 * Create IEX Patch is enabled on an activity; the patch of its checked-in components is copied to the remote host,
 * their scripts only with Include sources.
 */
public class IexPatchTest {

	@Test
	public void patchIsCreatedAndCopied() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.IexPatchCheck"));
		assertEquals("true", seen.getProperty("iexPatch.enabled"));
		assertEquals("", seen.getProperty("iexPatch.dialogs"));
		String copied = seen.getProperty("iexPatch.copied");
		assertTrue(copied, copied.startsWith("[uipatch.iex, uipatch.iex.content] IEX patch of activity ") && copied.contains("| DR_Message tddvl0001")
				&& copied.contains("| DR_Controller tccom2100m000") && copied.contains("| DR_Report tccom210001000") && copied.endsWith("; staged in the activity: false"));
		assertEquals("dialogs: , from its template: true, check in: [Check In comment for 'tccom210001000.rpt': &Comment:]", seen.getProperty("iexPatch.report"));
		// the session's script (under its DR_Module) and the report's: left out without Include sources, held with it
		String sources = seen.getProperty("iexPatch.sources");
		assertTrue(sources, sources.startsWith("without: [], with: [tccom210, tccom210001000"));
		// a client folder that is a file: the move fails, and the patch is kept on the development server
		String kept = seen.getProperty("iexPatch.kept");
		assertTrue(kept, kept.startsWith("Error in moving patch to ") && kept.endsWith("; on the server: true"));
	}
}
