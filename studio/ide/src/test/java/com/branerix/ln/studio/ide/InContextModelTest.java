package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/**
 * The in-context model of a session and of a table, created as the editors' link creates it, opens in
 * its editor with its pages, takes a typed include hook (dirty) and saves it into the file, with nothing logged; the
 * session's model is found by its name and class.
 */
public class InContextModelTest {

	@Test
	public void modelsOpenWithTheirPagesAndSaveAHook() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.InContextModelCheck"));
		String[][] models = { { "sessicim", "SessionModelEditor", "2: Session, Context Messages" }, { "tabicim", "TableModelEditor", "2: Table, Context Messages" } };
		for (String[] model : models) {
			String key = "icm." + model[0];
			assertEquals(model[0], "", seen.getProperty(key + ".errors"));
			assertEquals(model[0], model[1], seen.getProperty(key + ".class"));
			assertEquals(model[0], model[2], seen.getProperty(key + ".pages"));
			assertEquals(model[0], "dirty: true", seen.getProperty(key + ".edit"));
			assertEquals(model[0], "dirty: false, file holds it: true", seen.getProperty(key + ".saved"));
		}
		assertEquals("tdedt1100m000.sessicim", seen.getProperty("icm.lookup"));
	}

	@Test
	public void messagePastedIntoSessionModelWithoutContextMessages() throws Exception {
		assertEquals("tdedt0001 1", IdeRun.result().getProperty("icm.sessicim.paste"));
	}
}
