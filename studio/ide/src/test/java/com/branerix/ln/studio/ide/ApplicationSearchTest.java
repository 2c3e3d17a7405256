package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/** An application search in the IDE returns the stand-in's matches in the activity's session script. */
public class ApplicationSearchTest {

	@Test
	public void scriptSearchReturnsMatches() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.ApplicationSearchCheck"));
		assertEquals("Script search for expression 'main' - found 1 match", seen.getProperty("search.label"));
		assertEquals("td/session/tst/tdtst1100m000.ses:1: function main()", seen.getProperty("search.matches"));
	}
}
