package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/**
 * Generate from WSDL, from the library script's context menu, fills the script with the 4GL library of the
 * WSDL's service and operation, saved into the file.
 */
public class WsdlGenerateTest {

	@Test
	public void libraryGeneratedFromWsdl() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals(null, seen.getProperty("wsdl.errors"));
		assertEquals("Generate WSDL: ItemService.New, ItemService.GetItem, GetItem.parameters.New, GetItem.parameters.Delete, GetItem.parameters.Setcode,"
				+ " GetItem.parametersResponse.Delete, GetItem.parametersResponse.Getprice; file holds it: true", seen.getProperty("wsdl.generated"));
	}
}
