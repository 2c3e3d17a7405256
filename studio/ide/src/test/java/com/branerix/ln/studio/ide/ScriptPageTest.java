package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

/**
 * The function editor's script page colours its text, folds its function on opening, lists it in
 * the Outline view (whose context menu on it offers Toggle Function Breakpoint) and the Quick Outline (whose search
 * runs again on a key released in its tree) and toggles a
 * line's comment.
 */
public class ScriptPageTest {

	@Test
	public void scriptPageColoursFoldsOutlinesAndComments() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals(null, seen.getProperty("script.errors"));
		assertTrue(seen.getProperty("script.colours"), Integer.parseInt(seen.getProperty("script.colours").replaceAll(":.*", "")) > 2);
		assertEquals("1 regions, collapsed 1", seen.getProperty("script.folding"));
		assertTrue(seen.getProperty("script.outline"), seen.getProperty("script.outline").endsWith("functions/[void] edt.two"));
		assertEquals("functions, functions/edt.two", seen.getProperty("script.quickOutline"));
		assertEquals("edt.two", seen.getProperty("script.quickOutlineSearch"));
		assertEquals("Toggle Function Breakpoint", seen.getProperty("script.outlineMenu"));
		assertEquals("|function edt.two()", seen.getProperty("script.commented"));
		assertEquals("function edt.two()", seen.getProperty("script.uncommented"));
	}
}
