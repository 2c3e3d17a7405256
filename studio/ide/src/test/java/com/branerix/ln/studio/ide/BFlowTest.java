package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/**
 * S-27: the BFlow test editor takes an action typed into its XML page and one pasted from the BFlow palette onto
 * its Actions page, and saves each into the file.
 */
public class BFlowTest {

	@Test
	public void actionsFromXmlPageAndPaletteSaved() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals(null, seen.getProperty("bflow.errors"));
		assertEquals("Start Session", seen.getProperty("bflow.xml"));
		assertEquals("true", seen.getProperty("bflow.xmlSaved"));
		assertEquals("Close Session, Start Session", seen.getProperty("bflow.actions"));
		assertEquals("true", seen.getProperty("bflow.saved"));
	}
}
