package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/**
 * The report editor's Input Fields page takes a table field (its depth and domain from the table), saved; the
 * report size chosen by the Overview page's Browse... is shown with its font after saving and reopening. An Extra Need
 * emptied and left keeps the layout's value (17, which ComponentEditorsCheck gave it).
 */
public class ReportFieldsTest {

	@Test
	public void inputFieldAddedWithTheTablesDomainAndSaved() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals(null, seen.getProperty("report.errors"));
		assertEquals("tdedt001.item | 0 | tdedt.item", seen.getProperty("report.inputField"));
		assertEquals("true", seen.getProperty("report.saved"));
		assertEquals("LEGAL 78x80 Large (10 cpi)", seen.getProperty("report.size"));
	}

	@Test
	public void extraNeedLeftEmptyKeepsTheLayoutsValue() throws Exception {
		assertEquals("17", IdeRun.result().getProperty("report.extraNeed"));
	}
}
