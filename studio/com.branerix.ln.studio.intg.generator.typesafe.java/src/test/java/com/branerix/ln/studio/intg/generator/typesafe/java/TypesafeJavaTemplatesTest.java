/*
 * Generates a Java request class from a business interface definition with the typesafe templates
 * and proves the result compiles. The control file sets packageName, which the output path mirrors
 * as folders, and binds bid.java.ftl with className.ftl for naming. main writes the source under
 * the temporary out folder, and the system Java compiler then builds it into a fresh classes
 * folder.
 */
package com.branerix.ln.studio.intg.generator.typesafe.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branerix.ln.studio.intg.generator.core.Generator;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The typesafe Java templates of this package, run by the generator's main over a .bid file: one
 * request class per business interface definition, in the package the properties name.
 */
public class TypesafeJavaTemplatesTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private static final String BID_IMPL = "com.branerix.ln.studio.intg.core.model.bid.impl.BusinessInterfaceDefinitionImpl";

	@Test
	public void requestClassCompiles() throws Exception {
		File templates = new File(getClass().getResource("templates/bid.java.ftl").toURI()).getParentFile();
		File control = dir.newFile("java.genctl");
		Files.write(control.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<genctl:GeneratorControlArea xmlns:genctl=\"http://www.ssaglobal.com/generator/genctl\">\n"
			+ "<templateRoot>" + templates.getPath() + "</templateRoot>\n"
			+ "<outputRoot>" + new File(dir.getRoot(), "out").getPath() + "</outputRoot>\n"
			+ "<property><name>packageName</name><value>com.branerix.bde</value></property>\n"
			+ "<Template><templatePath>bid.java.ftl</templatePath><nameTemplatePath>className.ftl</nameTemplatePath>"
			+ "<engine>FreeMarker</engine><AppliesTo><className>" + BID_IMPL + "</className>"
			+ "<appliesToSubclasses>true</appliesToSubclasses></AppliesTo></Template>\n"
			+ "<Helper><name>properties</name><helperClassName>com.branerix.ln.studio.intg.generator.core.helper.PropertiesHelper</helperClassName>"
			+ "<AppliesTo><className>" + BID_IMPL + "</className><appliesToSubclasses>true</appliesToSubclasses></AppliesTo></Helper>\n"
			+ "<ResourceFactory><className>com.branerix.ln.studio.intg.core.model.bid.util.BusinessinterfacedefinitionResourceFactoryImpl</className>"
			+ "<fileType>bid</fileType></ResourceFactory>\n"
			+ "</genctl:GeneratorControlArea>\n").getBytes(StandardCharsets.UTF_8));
		// The name holds a space and one attribute a hyphen, so the output shows how the templates
		// turn them into identifiers: Sales_Order and setShip_to.
		File bid = dir.newFile("Sales Order.bid");
		Files.write(bid.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<BusinessInterfaceDefinition id=\"SalesOrder\" schemaVersion=\"1.3.020\">\n"
			+ "  <name>Sales Order</name>\n  <type>bde</type>\n"
			+ "  <Attribute id=\"o-number\"><name>number</name><type>simple</type></Attribute>\n"
			+ "  <Attribute id=\"o-ship\"><name>ship-to</name><type>simple</type></Attribute>\n"
			+ "  <Method id=\"o-show\"><name>Show</name></Method>\n"
			+ "</BusinessInterfaceDefinition>\n").getBytes(StandardCharsets.UTF_8));

		// main takes the control file first, then the model file.
		Generator.main(new String[] { control.getPath(), bid.getPath() });

		// The path is packageName com.branerix.bde as folders plus the class name Sales_Order.
		File source = new File(dir.getRoot(), "out/com/branerix/bde/Sales_Order.java");
		String java = new String(Files.readAllBytes(source.toPath()), StandardCharsets.UTF_8);
		assertTrue(java, java.contains("public class Sales_Order {"));
		assertTrue(java, java.contains("METHOD_SHOW = \"Show\""));
		assertTrue(java, java.contains("public void setShip_to(String ship_to)"));
		// run returns 0 only when compilation succeeds, and null streams mean the standard ones;
		// getSystemJavaCompiler returns null when no JDK compiler is present.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
			"-d", dir.newFolder("classes").getPath(), source.getPath()));
	}
}
