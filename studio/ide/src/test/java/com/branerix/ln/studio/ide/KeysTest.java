package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/**
 * The grid keys of the table editor's Fields grid, pressed with the grid focused: Ctrl+C and Ctrl+V copy a
 * field after itself, Ctrl+Shift+V pastes it as a child of the combined field, Alt+Del removes the copy, and the
 * file holds the result; the browse keys page the browse dialog's list until it closes. A marker on a BFlow
 * test shows in the annotations of its XML page (the page's file name.bflow.xml). The registered URI resolver
 * gives the bundled BFlow schema for that file.
 */
public class KeysTest {

	@Test
	public void gridKeysCopyPasteAndRemoveFields() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals(null, seen.getProperty("keys.errors"));
		assertEquals("item, qty, qty1, grp", seen.getProperty("keys.pasted"));
		assertEquals("qty", seen.getProperty("keys.children"));
		assertEquals("item, qty, grp", seen.getProperty("keys.removed"));
		assertEquals("item, qty, grp[qty]", seen.getProperty("keys.saved"));
	}

	@Test
	public void browseKeysPageTheBrowseDialog() throws Exception {
		assertEquals("[tdedt.item] tdkey.one tdkey.two / [tdkey.two] tdkey.one tdedt.item / [tdkey.one] tdedt.item"
				+ " / [tdedt.item] tdkey.one tdkey.two / [tdkey.two] tdkey.one tdedt.item; closed: false", IdeRun.result().getProperty("keys.browse"));
	}

	@Test
	public void markerOfABFlowTestShowsOnItsXmlPage() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals(null, seen.getProperty("keys.xmlErrors"));
		assertEquals("tdedtflow.bflow.xml: ResourceMarkerAnnotationModel [tdedtflow.bflow marked by the check]", seen.getProperty("keys.annotation"));
	}

	@Test
	public void bflowSchemaResolvesToTheBundledXsd() throws Exception {
		assertEquals("platform:/plugin/com.branerix.ln.studio.apps.core/resources/bflow_v3.xsd (schema of TestScript: true)",
				IdeRun.result().getProperty("keys.schema"));
	}
}
