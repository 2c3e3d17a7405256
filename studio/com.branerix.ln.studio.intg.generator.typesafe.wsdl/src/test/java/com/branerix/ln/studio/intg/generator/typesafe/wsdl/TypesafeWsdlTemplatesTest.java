/*
 * Generates WSDL from a business interface definition in memory, with persistence off, and checks
 * both the target namespace text and the parsed structure. Unlike the main-driven tests, it loads
 * the control and model files itself through an EMF resource set with factories keyed by
 * extension, then hands the first root objects to a Generator that logs through CommonsLogger. The
 * single rendered string is parsed with a namespace-aware DOM parser.
 */
package com.branerix.ln.studio.intg.generator.typesafe.wsdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branerix.ln.studio.intg.generator.core.Generator;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorControlArea;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

/**
 * The WSDL templates of this package over a .bid file, generated in memory as the ERP generator
 * asks for them: well-formed WSDL with the target namespace the ERP registration looks for.
 */
public class TypesafeWsdlTemplatesTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * The template and the properties helper apply to this implementation class and its
	 * subclasses.
	 */
	private static final String BID_IMPL = "com.branerix.ln.studio.intg.core.model.bid.impl.BusinessInterfaceDefinitionImpl";

	@Test
	public void wsdlInMemoryCarriesTheBidNamespace() throws Exception {
		File templates = new File(getClass().getResource("templates/bid.wsdl.ftl").toURI()).getParentFile();
		File control = dir.newFile("wsdl.genctl");
		// The control file has no ResourceFactory entry; the .bid factory is registered on the
		// resource set below before loading.
		Files.write(control.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<genctl:GeneratorControlArea xmlns:genctl=\"http://www.ssaglobal.com/generator/genctl\">\n"
			+ "<templateRoot>" + templates.getPath() + "</templateRoot>\n"
			+ "<outputRoot>" + new File(dir.getRoot(), "out").getPath() + "</outputRoot>\n"
			+ "<property><name>serviceAddress</name><value>http://localhost:8080/services/</value></property>\n"
			+ "<Template><templatePath>bid.wsdl.ftl</templatePath><nameTemplatePath>wsdlName.ftl</nameTemplatePath>"
			+ "<engine>FreeMarker</engine><AppliesTo><className>" + BID_IMPL + "</className>"
			+ "<appliesToSubclasses>true</appliesToSubclasses></AppliesTo></Template>\n"
			+ "<Helper><name>properties</name><helperClassName>com.branerix.ln.studio.intg.generator.core.helper.PropertiesHelper</helperClassName>"
			+ "<AppliesTo><className>" + BID_IMPL + "</className><appliesToSubclasses>true</appliesToSubclasses></AppliesTo></Helper>\n"
			+ "</genctl:GeneratorControlArea>\n").getBytes(StandardCharsets.UTF_8));
		// A minimal Order definition with one attribute and one method, so the WSDL should hold
		// one operation.
		File bid = dir.newFile("Order.bid");
		Files.write(bid.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<BusinessInterfaceDefinition id=\"Order\" schemaVersion=\"1.3.020\">\n"
			+ "  <name>Order</name>\n"
			+ "  <Attribute id=\"o-number\"><name>number</name><isMandatory>true</isMandatory></Attribute>\n"
			+ "  <Method id=\"o-show\"><name>Show</name></Method>\n"
			+ "</BusinessInterfaceDefinition>\n").getBytes(StandardCharsets.UTF_8));

		// Factories are keyed by extension, so wsdl.genctl and Order.bid each reach their own
		// parser.
		ResourceSet resourceSet = new ResourceSetImpl();
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("genctl",
			new com.branerix.ln.studio.intg.generator.model.genctl.util.GenctlResourceFactoryImpl());
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("bid",
			new com.branerix.ln.studio.intg.core.model.bid.util.BusinessinterfacedefinitionResourceFactoryImpl());
		// Initialises the genctl package before loading, so the control XML resolves to
		// GeneratorControlArea.
		com.branerix.ln.studio.intg.generator.model.genctl.impl.GenctlPackageImpl.init();
		GeneratorControlArea controlArea = (GeneratorControlArea) resourceSet
			.getResource(URI.createFileURI(control.getPath()), true).getContents().get(0);
		EObject model = resourceSet.getResource(URI.createFileURI(bid.getPath()), true).getContents().get(0);
		Generator generator = new Generator(controlArea, new com.branerix.ln.studio.intg.generator.core.CommonsLogger());
		// With persistence off, the rendered text lands in outputs rather than under out.
		generator.setPersistFiles(false);
		ArrayList outputs = new ArrayList();
		generator.generate(model, outputs, null);

		// One template over one definition gives exactly one output string.
		assertEquals(1, outputs.size());
		String wsdl = (String) outputs.get(0);
		// The namespace ends in Order, which is both the id and the name of this definition.
		assertTrue(wsdl, wsdl.indexOf("targetNamespace=\"http://www.branerix.com/businessinterface/Order\"") > 0);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness is needed for getLocalName and getElementsByTagNameNS; without it
		// getLocalName returns null.
		factory.setNamespaceAware(true);
		Element definitions = factory.newDocumentBuilder()
			.parse(new java.io.ByteArrayInputStream(wsdl.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		assertEquals("definitions", definitions.getLocalName());
		// the method Show is an operation of the port type and of the binding
		assertEquals(2, definitions.getElementsByTagNameNS("http://schemas.xmlsoap.org/wsdl/", "operation").getLength());
	}
}
