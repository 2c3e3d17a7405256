package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/**
 * The domain editor shows its Enum/Set page for an enumerated domain; the page takes a constant added, named
 * and described in its grid, and the save writes it into the file with the label it made for the description.
 */
public class DomainEnumTest {

	@Test
	public void enumPageTakesAConstantAndSavesIt() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.DomainEnumCheck"));
		assertEquals(null, seen.getProperty("domainEnum.errors"));
		assertEquals("3: O&verview, Enu&m - Set Data, Doc&umentation", seen.getProperty("domainEnum.pages"));
		assertEquals("5 open Open", seen.getProperty("domainEnum.rows"));
		assertEquals("true", seen.getProperty("domainEnum.dirty"));
		assertEquals("dirty: false, file holds it: <Enumeration><descriptionReference>tdedt.state005</descriptionReference>"
				+ "<description>Open</description><name>open</name><position>5</position></Enumeration>", seen.getProperty("domainEnum.saved"));
	}

	@Test
	public void questionTakesTheDomainWhileItsDescriptionIsEmpty() throws Exception {
		// the domain typed was not stored while another problem (the empty description) was shown
		assertEquals("<domain>tccom.yesno</domain>", IdeRun.result().getProperty("domainEnum.question"));
	}
}
