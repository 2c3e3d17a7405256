package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/**
 * S-17: the report editor's Input Fields page takes a table field (its depth and domain from the table), saved.
 */
public class ReportFieldsTest {

	@Test
	public void inputFieldAddedWithTheTablesDomainAndSaved() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals(null, seen.getProperty("report.errors"));
		assertEquals("tdedt001.item | 0 | tdedt.item", seen.getProperty("report.inputField"));
		assertEquals("true", seen.getProperty("report.saved"));
	}
}
