package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

/**
 * Keys of AdminSetupCheck: the administrator point that New Application offers, made in the studio after
 * a lookup through it failed (the point was missing), works in the same run: the application dialog lists the
 * server's releases and creates the application, and New Software Project then lists the applications.
 */
public class AdminSetupTest {

	@Test
	public void adminPointMadeInTheStudioWorksAtOnce() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.AdminSetupCheck"));
		// the lookup through the point before it was made failed
		assertEquals("", seen.getProperty("adminsetup.before"));
		String dialogs = seen.getProperty("adminsetup.dialogs");
		// nothing failed after the point's wizard
		assertTrue(dialogs, dialogs.contains("an Administrator Connection is required") && dialogs.endsWith("ErpLnPage: Finish"));
		assertEquals("B61_a_stnd", seen.getProperty("adminsetup.releases"));
		assertTrue(seen.getProperty("adminsetup.created"), (", " + seen.getProperty("adminsetup.created") + ",").contains(" app3,"));
		assertTrue(seen.getProperty("adminsetup.project"), (", " + seen.getProperty("adminsetup.project") + ",").contains(" app3,"));
	}
}
