package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

/**
 * In the IDE against the stand-in server: an activity project gets the nature and the BIC
 * builder, its session is created, checked in and out through the CM provider, and a build puts and compiles the
 * changed session, its compile error a problem marker.
 */
public class ActivityProjectTest {

	@Test
	public void activityProjectBuildsItsSessionUnderCm() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.ActivityProjectCheck"));
		assertEquals("com.branerix.ln.studio.apps.core.fourglStudio", seen.getProperty("activityProject.natures"));
		assertEquals("com.branerix.ln.studio.apps.core.bic", seen.getProperty("activityProject.builders"));
		assertEquals("com.branerix.ln.studio.apps.core.cmprovider", seen.getProperty("cm.provider"));
		assertEquals("td/session/tst/tdtst1100m000.ses checked out: false", seen.getProperty("cm.created"));
		assertEquals("checked out: false", seen.getProperty("cm.checkedIn"));
		assertEquals("checked out: true", seen.getProperty("cm.checkedOut"));
		assertEquals("1/1 first revision", seen.getProperty("cm.history"));
		String markers = seen.getProperty("build.markers");
		assertTrue(markers, markers.startsWith("tdtst1100m000.ses:") && markers.endsWith("'if' without 'endif'"));
		assertEquals("0", seen.getProperty("build.mended"));
	}
}
