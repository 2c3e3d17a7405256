package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The studio starts: the workbench window opens, every studio bundle resolves and its activator starts, GEF 3.2 works. */
public class IdeStartsTest {

	@Test
	public void workbenchOpensWithTheStudioBundles() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.WorkbenchCheck"));
		assertTrue(seen.getProperty("workbench.window"), seen.getProperty("workbench.window").startsWith("open"));
		int studioBundles = 0;
		for (String key : seen.stringPropertyNames()) {
			if (key.startsWith("bundle.com.branerix.")) {
				studioBundles++;
				assertNotEquals(key, "INSTALLED", seen.getProperty(key));
			}
			if (key.startsWith("activator.")) {
				assertFalse(key + " " + seen.getProperty(key), seen.getProperty(key).startsWith("failed"));
			}
		}
		assertTrue("studio bundles seen: " + studioBundles, studioBundles >= 22);
		assertTrue(seen.getProperty("bundle.org.eclipse.draw2d"), seen.getProperty("bundle.org.eclipse.draw2d").matches("RESOLVED|STARTING|ACTIVE"));
		assertEquals("created", seen.getProperty("gef.viewer"));
		assertEquals("loaded", seen.getProperty("gef.dragcursors"));
		// no error entry of a studio bundle in the IDE's log
		Matcher error = Pattern.compile("(?m)^!ENTRY com\\.branerix\\S* 4 .*$").matcher(IdeRun.log());
		if (error.find()) {
			throw new AssertionError(error.group());
		}
	}
}
