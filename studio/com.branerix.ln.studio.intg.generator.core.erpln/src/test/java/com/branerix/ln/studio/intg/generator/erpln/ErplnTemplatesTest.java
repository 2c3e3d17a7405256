package com.branerix.ln.studio.intg.generator.erpln;

import static org.junit.Assert.assertTrue;

import com.branerix.ln.studio.intg.generator.core.Generator;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The 4GL library templates of the ERP generator, run by the generator's main over a .bii file:
 * the public library (…sb00) calls the protected one (…st00), which calls the implementation
 * procedures; the names are the ones the post-build registers.
 */
public class ErplnTemplatesTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * The templates and the helper apply to this class and its subclasses, so they run for the
	 * implementation loaded from Order.bii.
	 */
	private static final String BII_IMPL = "com.branerix.ln.studio.intg.core.model.bii.impl.BusinessInterfaceImplementationImpl";

	/**
	 * Builds one Template element. content is the template that renders the file text, name is the
	 * template that renders the file name, and both are resolved against the template root.
	 */
	private static String template(String name, String content) {
		return "<Template><templatePath>" + content + "</templatePath><nameTemplatePath>" + name + "</nameTemplatePath>"
			+ "<engine>FreeMarker</engine><AppliesTo><className>" + BII_IMPL + "</className>"
			+ "<appliesToSubclasses>true</appliesToSubclasses></AppliesTo></Template>\n";
	}

	/**
	 * Reads a generated file from out as UTF-8. It fails when the name template rendered a
	 * different file name.
	 */
	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir.getRoot(), "out/" + name).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void publicAndProtectedLibraries() throws Exception {
		// new File(URI) accepts only a file: URI, so the templates must sit in a directory on the
		// classpath, not inside a jar.
		File templates = new File(getClass().getResource("templates/public.bc.ftl").toURI()).getParentFile();
		File control = dir.newFile("erpln.genctl");
		Files.write(control.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<genctl:GeneratorControlArea xmlns:genctl=\"http://www.ssaglobal.com/generator/genctl\">\n"
			+ "<templateRoot>" + templates.getPath() + "</templateRoot>\n"
			+ "<outputRoot>" + new File(dir.getRoot(), "out").getPath() + "</outputRoot>\n"
			+ "<property><name>majorVersion</name><value>B61</value></property>\n"
			+ "<property><name>minorVersion</name><value>a</value></property>\n"
			+ template("publicName.ftl", "public.bc.ftl") + template("protectedName.ftl", "protected.bc.ftl")
			+ "<Helper><name>properties</name><helperClassName>com.branerix.ln.studio.intg.generator.core.helper.PropertiesHelper</helperClassName>"
			+ "<AppliesTo><className>" + BII_IMPL + "</className><appliesToSubclasses>true</appliesToSubclasses></AppliesTo></Helper>\n"
			+ "<ResourceFactory><className>com.branerix.ln.studio.intg.core.model.bii.util.BusinessinterfaceimplementationResourceFactoryImpl</className>"
			+ "<fileType>bii</fileType></ResourceFactory>\n"
			+ "</genctl:GeneratorControlArea>\n").getBytes(StandardCharsets.UTF_8));
		// Two methods: Show names an implementation module and procedure, while List names
		// neither, yet the protected library must still declare List.impl.
		File bii = dir.newFile("Order.bii");
		Files.write(bii.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<BusinessInterfaceImplementation id=\"Order-sales\" schemaVersion=\"1.3.020\">\n"
			+ "  <businessInterfaceDefinition>Order</businessInterfaceDefinition>\n"
			+ "  <implementationIdentifier>tcibd001</implementationIdentifier>\n"
			+ "  <MethodImplementation id=\"Order-sales-Show\"><name>Show</name>"
			+ "<implementationModule>tcibddll0001</implementationModule><implementationProcedure>tcibd.show.order</implementationProcedure></MethodImplementation>\n"
			+ "  <MethodImplementation id=\"Order-sales-List\"><name>List</name></MethodImplementation>\n"
			+ "  <name>Order</name>\n"
			+ "</BusinessInterfaceImplementation>\n").getBytes(StandardCharsets.UTF_8));

		// The control file comes first, then the model file to generate from.
		Generator.main(new String[] { control.getPath(), bii.getPath() });

		String publicLibrary = read("tcibdbl001sb00.bc");
		// The VRC joins majorVersion B61 and minorVersion a with an underscore.
		assertTrue(publicLibrary, publicLibrary.contains("base VRC B61_a"));
		assertTrue(publicLibrary, publicLibrary.contains("#pragma used dll tcibdbl001st00"));
		// The public function name is the implementation identifier tcibd001, a dot, and the
		// method name Show.
		assertTrue(publicLibrary, publicLibrary.contains("function extern long tcibd001.Show(ref string request(), ref string response())"));
		String protectedLibrary = read("tcibdbl001st00.bc");
		assertTrue(protectedLibrary, protectedLibrary.contains("#pragma used dll tcibddll0001"));
		// Show's protected function forwards to its implementationProcedure tcibd.show.order.
		assertTrue(protectedLibrary, protectedLibrary.contains("return(tcibd.show.order(request, response))"));
		assertTrue(protectedLibrary, protectedLibrary.contains("function extern long tcibd001.List.impl("));
	}
}
