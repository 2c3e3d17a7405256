package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/**
 * S-27, S-87: the BFlow test editor takes an action typed into its XML page and one pasted from the BFlow palette
 * onto its Actions page, and the quick fix removes an unused variable; its Variables page takes a variable added and
 * named in the grid's cell editor, with a description typed into its cell; each saved into the file.
 */
public class BFlowTest {

	@Test
	public void actionsFromXmlPageAndPaletteSaved() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals(null, seen.getProperty("bflow.errors"));
		assertEquals("Start Session", seen.getProperty("bflow.xml"));
		assertEquals("true, true", seen.getProperty("bflow.xmlSaved"));
		assertEquals("Close Session, Start Session", seen.getProperty("bflow.actions"));
		assertEquals("true", seen.getProperty("bflow.saved"));
		assertEquals("Variable 'unusedvar' is not used. -> Remove unused variable", seen.getProperty("bflow.quickFix"));
		assertEquals("true", seen.getProperty("bflow.fixSaved"));
		assertEquals("1: checkvar, described by the check", seen.getProperty("bflow.variables"));
		assertEquals("true", seen.getProperty("bflow.variablesSaved"));
	}
}
