package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/**
 * The New Component wizard's browses list what the stand-in answers (keys of WizardAnswersCheck): the report
 * default sizes, one of which (its page and its name) the new report takes, and the standard command sets of a new
 * session; a new additional file is found at the back-end location the stand-in gives it.
 */
public class WizardAnswersTest {

	@Test
	public void reportTakesABrowsedSizeAndSessionACommandSet() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.WizardAnswersCheck"));
		assertEquals("[A3 92x132, A4L 46x132, LEGAL 78x80]", seen.getProperty("wizard.reportSizes"));
		assertEquals("A4L", seen.getProperty("wizard.reportSize"));
		assertEquals("rtdedt13000100.rpt holds the page of A4L (46x132): true, its size: true", seen.getProperty("wizard.reportFile"));
		assertEquals("[display [first.view, next.view, prev.view, last.view], maintain [add.set, modify.set, delete.set, first.view, next.view]]",
				seen.getProperty("wizard.commandSets"));
		assertEquals("Maintain session", seen.getProperty("wizard.commandSet"));
		assertEquals("/bse/application/B61/additional/tdedtnote.txt holds it: true", seen.getProperty("wizard.additionalFile"));
	}
}
