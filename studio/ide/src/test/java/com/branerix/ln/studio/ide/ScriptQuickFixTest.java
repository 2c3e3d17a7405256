package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/**
 * A library's call of a function of a library it does not link is a problem after the build; its quick fixes
 * add the function as an internal one, or link the library chosen in their dialog (whose OK an unknown library
 * disables); saved, the build leaves no problem.
 */
public class ScriptQuickFixTest {

	@Test
	public void quickFixesAddInternalFunctionOrLinkLibrary() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("", seen.getProperty("quickfix.errors"));
		assertEquals("'edt.one' was not found in connected libraries for this resource. -> Add internal function, Link library",
				seen.getProperty("quickfix.fixes"));
		assertEquals("true", seen.getProperty("quickfix.internal"));
		assertEquals("false", seen.getProperty("quickfix.unknownOk"));
		assertEquals("true", seen.getProperty("quickfix.linked"));
		assertEquals("0", seen.getProperty("quickfix.markers"));
	}
}
