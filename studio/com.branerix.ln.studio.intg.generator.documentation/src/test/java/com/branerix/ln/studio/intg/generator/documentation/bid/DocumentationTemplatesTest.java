/*
 * Runs the documentation templates found on this package's test class path through the generator's
 * main against a small business interface definition, then checks the HTML page and PDF it
 * produces. The template folder is located from the bid.html.ftl resource; the control file,
 * written into a temporary folder, points template lookup there and output into the temporary out
 * folder, and registers the bid resource factory so main can load the .bid file.
 */
package com.branerix.ln.studio.intg.generator.documentation.bid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branerix.ln.studio.intg.generator.core.Generator;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The BID documentation templates of this package, run by the generator's main over a .bid file:
 * an HTML page and a PDF document per business interface definition.
 */
public class DocumentationTemplatesTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Both templates and the properties helper apply to this implementation class and its
	 * subclasses.
	 */
	private static final String BID_IMPL = "com.branerix.ln.studio.intg.core.model.bid.impl.BusinessInterfaceDefinitionImpl";

	/**
	 * The writer element is always written here; the test passes none for the HTML template and
	 * PDF for the PDF one.
	 */
	private static String template(String name, String content, String writer) {
		return "<Template><templatePath>" + content + "</templatePath><nameTemplatePath>" + name + "</nameTemplatePath>"
			+ "<engine>FreeMarker</engine><writer>" + writer + "</writer><AppliesTo><className>" + BID_IMPL
			+ "</className><appliesToSubclasses>true</appliesToSubclasses></AppliesTo></Template>\n";
	}

	@Test
	public void bidDocumentationAsHtmlAndPdf() throws Exception {
		// The resource must be a plain file on disk, since new File(URI) accepts only file URIs;
		// its parent folder becomes templateRoot.
		File templates = new File(getClass().getResource("templates/bid.html.ftl").toURI()).getParentFile();
		File control = dir.newFile("documentation.genctl");
		Files.write(control.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<genctl:GeneratorControlArea xmlns:genctl=\"http://www.ssaglobal.com/generator/genctl\">\n"
			+ "<templateRoot>" + templates.getPath() + "</templateRoot>\n"
			+ "<outputRoot>" + new File(dir.getRoot(), "out").getPath() + "</outputRoot>\n"
			+ "<property><name>title</name><value>Business Interface Definition</value></property>\n"
			+ template("htmlName.ftl", "bid.html.ftl", "none") + template("pdfName.ftl", "bid.fo.ftl", "PDF")
			+ "<Helper><name>properties</name><helperClassName>com.branerix.ln.studio.intg.generator.core.helper.PropertiesHelper</helperClassName>"
			+ "<AppliesTo><className>" + BID_IMPL + "</className><appliesToSubclasses>true</appliesToSubclasses></AppliesTo></Helper>\n"
			+ "<ResourceFactory><className>com.branerix.ln.studio.intg.core.model.bid.util.BusinessinterfacedefinitionResourceFactoryImpl</className>"
			+ "<fileType>bid</fileType></ResourceFactory>\n"
			+ "</genctl:GeneratorControlArea>\n").getBytes(StandardCharsets.UTF_8));
		// One Order definition with one attribute and one method, which the HTML assertions look
		// for.
		File bid = dir.newFile("Order.bid");
		Files.write(bid.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<BusinessInterfaceDefinition id=\"Order\" schemaVersion=\"1.3.020\">\n"
			+ "  <name>Order</name>\n  <description>Sales orders</description>\n  <status>developing</status>\n"
			+ "  <isTransactional>false</isTransactional>\n"
			+ "  <Attribute id=\"Order-number\"><name>number</name><position>1</position><type>simple</type>"
			+ "<isIdentifier>true</isIdentifier><isMandatory>true</isMandatory><isReadOnly>false</isReadOnly></Attribute>\n"
			+ "  <Method id=\"Order-Show\"><name>Show</name><visibility>public</visibility></Method>\n"
			+ "</BusinessInterfaceDefinition>\n").getBytes(StandardCharsets.UTF_8));

		Generator.main(new String[] { control.getPath(), bid.getPath() });

		// out/Order.html and out/Order.pdf come from the name templates applied to Order; the
		// title property prefixes the heading.
		String html = new String(Files.readAllBytes(new File(dir.getRoot(), "out/Order.html").toPath()), StandardCharsets.UTF_8);
		assertTrue(html, html.contains("<h1>Business Interface Definition Order</h1>"));
		assertTrue(html, html.contains("<td>number</td><td>simple</td>"));
		assertTrue(html, html.contains("<h3>Show</h3>"));
		byte[] pdf = Files.readAllBytes(new File(dir.getRoot(), "out/Order.pdf").toPath());
		// Only the four-byte %PDF header is compared.
		assertEquals("%PDF", new String(pdf, 0, 4, StandardCharsets.US_ASCII));
	}
}
