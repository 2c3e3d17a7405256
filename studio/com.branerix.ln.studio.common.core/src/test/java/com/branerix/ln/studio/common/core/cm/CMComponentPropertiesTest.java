package com.branerix.ln.studio.common.core.cm;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.junit.Test;

/** Name and type of a component, read from its component file. */
public class CMComponentPropertiesTest {

	@Test
	public void indentedComponentFile() throws Exception {
		final String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DR_Session>\n  <name>tdsls4100m000</name>\n"
				+ "  <type>session</type>\n  <description>Sales orders</description>\n</DR_Session>\n";
		// the file as the workspace hands it over: its name and its contents
		IFile file = (IFile) Proxy.newProxyInstance(IFile.class.getClassLoader(), new Class<?>[] { IFile.class },
				(proxy, method, args) -> {
					if (method.getName().equals("getContents")) {
						return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
					}
					if (method.getName().equals("getName")) {
						return "tdsls4100m000.ses";
					}
					throw new UnsupportedOperationException(method.getName());
				});

		CMComponentProperties properties = new CMComponentProperties(file);
		assertEquals("tdsls4100m000", properties.getName());
		assertEquals("session", properties.getType());
	}
}
