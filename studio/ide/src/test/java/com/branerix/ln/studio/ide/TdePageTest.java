package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

/**
 * With "View TDE" on, a component editor shows the TDE page with the component's tree.
 */
public class TdePageTest {

	@Test
	public void tdePageShownWhenPreferenceSet() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals(null, seen.getProperty("tde.errors"));
		assertEquals("2: O&verview, &TDE Documentation", seen.getProperty("tde.pages"));
		assertTrue(seen.getProperty("tde.tree"), seen.getProperty("tde.tree").startsWith("DR_Message, DR_Message/"));
	}
}
