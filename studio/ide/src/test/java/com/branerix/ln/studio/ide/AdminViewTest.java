package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/**
 * In the IDE against the stand-in server: the Administrator view lists the environment's applications and
 * localizations, and New Application on the Applications node offers the server's releases and creates one; made on
 * the environment with its Applications folder not opened yet, it is listed with the server's applications.
 */
public class AdminViewTest {

	@Test
	public void administratorViewListsAndCreatesApplications() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.AdminViewCheck"));
		assertEquals("dev", seen.getProperty("admin.environments"));
		assertEquals("erp", seen.getProperty("admin.applications"));
		assertEquals("nl", seen.getProperty("admin.localizations"));
		assertEquals("B61_a_stnd", seen.getProperty("admin.releases"));
		assertEquals("app2, erp", seen.getProperty("admin.created"));
		assertEquals("app2, app3, erp", seen.getProperty("admin.createdUnopened"));
		assertEquals("", seen.getProperty("admin.dialogs"));
	}
}
