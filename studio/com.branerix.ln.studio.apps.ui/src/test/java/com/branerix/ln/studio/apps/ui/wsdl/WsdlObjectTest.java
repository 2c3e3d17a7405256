/*
 * Each test writes WSDL and schema files into a JUnit temporary folder, builds a WsdlObject from
 * the file URI, and checks facet types, services or input parameters. HEAD leaves the definitions
 * start tag open, so each test can add its own namespace declarations before ">". SERVICE is a
 * format string whose %s sits inside the binding operation.
 */
package com.branerix.ln.studio.apps.ui.wsdl;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.TopLevelSimpleType;

/**
 * Generate a 4GL library from a WSDL: what WsdlObject reads from WSDL files on disk.
 */
public class WsdlObjectTest {

	/**
	 * Ends inside the start tag, so the policy test can append xmlns:wsp before closing it.
	 */
	private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<definitions name=\"ItemService\" targetNamespace=\"urn:items\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\""
			+ " xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:tns=\"urn:items\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"";

	/**
	 * Request and reply messages both use element tns:GetItem. %s comes before soap:operation;
	 * formatting it with "" leaves nothing there.
	 */
	private static final String SERVICE = "<message name=\"GetItemRequest\"><part name=\"parameters\" element=\"tns:GetItem\"/></message>\n"
			+ "<message name=\"GetItemReply\"><part name=\"parameters\" element=\"tns:GetItem\"/></message>\n"
			+ "<portType name=\"ItemPort\"><operation name=\"GetItem\"><input message=\"tns:GetItemRequest\"/><output message=\"tns:GetItemReply\"/></operation></portType>\n"
			+ "<binding name=\"ItemBinding\" type=\"tns:ItemPort\"><soap:binding style=\"document\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>\n"
			+ "<operation name=\"GetItem\">%s<soap:operation soapAction=\"urn:items/GetItem\"/><input><soap:body use=\"literal\"/></input><output><soap:body use=\"literal\"/></output></operation></binding>\n"
			+ "<service name=\"ItemService\"><port name=\"ItemPort\" binding=\"tns:ItemBinding\"><soap:address location=\"http://localhost/items\"/></port></service>\n";

	/**
	 * A fresh folder is created before each test and deleted after it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A WSDL importing another (in a folder of its own, its schema including a file there) gets each facet type once. */
	@Test
	public void importedWsdlFacetTypesOnce() throws Exception {
		// Layout: sub/codes.xsd, sub/child.wsdl including codes.xsd by a relative name, and
		// parent.wsdl importing sub/child.wsdl; the include only resolves against child's own
		// folder.
		File sub = folder.newFolder("sub");
		write(new File(sub, "codes.xsd"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<xsd:schema targetNamespace=\"urn:items\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
				+ "<xsd:simpleType name=\"Code\"><xsd:restriction base=\"xsd:string\"><xsd:maxLength value=\"9\"/></xsd:restriction></xsd:simpleType>"
				+ "</xsd:schema>\n");
		write(new File(sub, "child.wsdl"), HEAD + ">\n<types><xsd:schema targetNamespace=\"urn:items\"><xsd:include schemaLocation=\"codes.xsd\"/>"
				+ "<xsd:simpleType name=\"Name\"><xsd:restriction base=\"xsd:string\"><xsd:maxLength value=\"30\"/></xsd:restriction></xsd:simpleType>"
				+ "</xsd:schema></types>\n</definitions>\n");
		// The parent declares no types of its own, so both facet types reach it through the
		// import.
		File parent = write(folder.newFile("parent.wsdl"), HEAD + ">\n<import namespace=\"urn:items\" location=\"sub/child.wsdl\"/>\n</definitions>\n");

		List<String> names = new ArrayList<String>();
		for (TopLevelSimpleType type : new WsdlObject(parent.toURI().toString()).getFacetTypes()) {
			names.add(type.getName());
		}
		// Exactly two names, Code before Name; a type read twice would appear twice here.
		assertEquals("[Code, Name]", names.toString());
	}

	/** A binding operation with a policy reference beside its SOAP operation still gives the service and its operation. */
	@Test
	public void bindingOperationWithAPolicyReference() throws Exception {
		// Adds the ws-policy namespace, and the PolicyReference is placed into the binding
		// operation through the format slot.
		File wsdl = write(folder.newFile("items.wsdl"), HEAD + " xmlns:wsp=\"http://www.w3.org/ns/ws-policy\">\n"
				+ "<types><xsd:schema targetNamespace=\"urn:items\" elementFormDefault=\"qualified\">"
				+ "<xsd:element name=\"GetItem\"><xsd:complexType><xsd:sequence><xsd:element name=\"code\" type=\"xsd:string\"/></xsd:sequence></xsd:complexType></xsd:element>"
				+ "</xsd:schema></types>\n" + String.format(SERVICE, "<wsp:PolicyReference URI=\"#ItemPolicy\"/>") + "</definitions>\n");

		WsdlObject read = new WsdlObject(wsdl.toURI().toString());

		// Exactly one service and one operation must come out despite the extra element.
		assertEquals(1, read.getServices().size());
		assertEquals(1, read.getServices().get(0).getOperations().size());
	}

	/** A sequence holding a nested sequence among its elements gives the elements before, in and after that group. */
	@Test
	public void sequenceWithANestedSequence() throws Exception {
		// code and quantity sit directly in the outer sequence, and name sits in the nested one
		// between them.
		File wsdl = write(folder.newFile("items.wsdl"), HEAD + ">\n"
				+ "<types><xsd:schema targetNamespace=\"urn:items\" elementFormDefault=\"qualified\">"
				+ "<xsd:element name=\"GetItem\"><xsd:complexType><xsd:sequence><xsd:element name=\"code\" type=\"xsd:string\"/>"
				+ "<xsd:sequence><xsd:element name=\"name\" type=\"xsd:string\"/></xsd:sequence>"
				+ "<xsd:element name=\"quantity\" type=\"xsd:int\"/></xsd:sequence></xsd:complexType></xsd:element>"
				+ "</xsd:schema></types>\n" + String.format(SERVICE, "") + "</definitions>\n");

		List<String> names = new ArrayList<String>();
		for (Parameter parameter : new WsdlObject(wsdl.toURI().toString()).getServices().get(0).getOperations().get(0).getInputParameters()) {
			names.add(parameter.getName());
		}
		// The nested group is flattened in document order.
		assertEquals("[code, name, quantity]", names.toString());
	}

	/**
	 * Writes UTF-8 to match the declared encoding, overwriting the empty file newFile made, and
	 * returns the file for chaining.
	 */
	private static File write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}
}
