/*
 * Checks that ScriptTemplate fills the %NAME, %VERSION, %DESCRIPTION and %USER markers of a
 * template with the values set on it. It also checks that the template's CRLF line ends come out
 * as LF in the script, and that a description holding $1 and a backslash is copied literally.
 */
package com.branerix.ln.studio.common.core;

import static org.junit.Assert.assertEquals;

import com.branerix.ln.studio.common.core.FourglstudioEnums.ScriptTemplateType;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.runtime.Plugin;
import org.junit.Test;

/**
 * The script of a new component, filled from its script template (read here from the text below
 * instead of the bundle).
 */
public class ScriptTemplateTest {

	@Test
	public void valuesWithDollarAndBackslashAreCopiedAsIs() throws Exception {
		// The anonymous subclass replaces the template read, so the fixed text below is used
		// whatever plugin and file name are passed.
		ScriptTemplate template = new ScriptTemplate() {
			@Override
			protected InputStream readTemplateFileAsInputStream(Plugin plugin, String filename) {
				return new ByteArrayInputStream("|* %NAME %VERSION\r\n|* %DESCRIPTION\r\n|* %USER\r\n"
						.getBytes(StandardCharsets.UTF_8));
			}
		};
		template.setName("tccomf0001");
		template.setVersion("B61");
		// In a regex replacement string, $1 is a group reference and a backslash is an escape; the
		// expected script keeps both characters unchanged.
		template.setDescription("Price in $1 or C:\\prices");
		template.setUser("lnuser");

		assertEquals("|* tccomf0001 B61\n|* Price in $1 or C:\\prices\n|* lnuser\n",
				template.getScriptFromTemplate(ScriptTemplateType.Function));
	}
}
