/*
 * Exercises the generator end to end: each test writes FreeMarker templates, a control file and a
 * preferences model into a temporary folder, then runs the generator either through its
 * command-line main or directly on EMF-loaded objects. The control file binds templates to
 * TemplatePackagePreferencesImpl, supplies a title property through a helper named properties, and
 * maps the prefs file type to a resource factory. Assertions read the files under the out folder
 * or the strings collected in memory.
 */
package com.branerix.ln.studio.intg.generator.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorControlArea;
import com.branerix.ln.studio.intg.generator.model.genctl.impl.GenctlPackageImpl;
import com.branerix.ln.studio.intg.generator.model.genctl.util.GenctlResourceFactoryImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The generator reads a control file (.genctl) and a model file and writes one output per model
 * object and matching template. The model here is a project's generator preferences file, whose
 * template package preferences the templates list.
 */
public class GeneratorTest {

	/**
	 * A fresh folder per test, removed afterwards, so templates and outputs of one test never
	 * reach another.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * One TemplatePackagePreferences object with packageId docs, name Documentation and one
	 * property author=Ann; the templates turn this into paths such as docs/Documentation.txt and
	 * lines such as author=Ann.
	 */
	private static final String MODEL =
		"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
		+ "<genctl:GeneratorPreferences xmlns:genctl=\"http://www.ssaglobal.com/generator/genctl\">\n"
		+ "  <TemplatePackagePreferences><packageId>docs</packageId><name>Documentation</name>\n"
		+ "    <Property><name>author</name><value>Ann</value></Property>\n"
		+ "  </TemplatePackagePreferences>\n"
		+ "</genctl:GeneratorPreferences>\n";

	/**
	 * Creates missing parent folders first, so names like templates/name.ftl work; the text is
	 * written as UTF-8, replacing any earlier content.
	 */
	private File write(String name, String text) throws Exception {
		File file = new File(dir.getRoot(), name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/**
	 * Arguments come in name, content, writer order but land as templatePath=content and
	 * nameTemplatePath=name. A null writer leaves the writer element out; appliesToSubclasses is
	 * set to false.
	 */
	private static String template(String name, String content, String writer) {
		return "  <Template><templatePath>" + content + "</templatePath><nameTemplatePath>" + name
			+ "</nameTemplatePath><engine>FreeMarker</engine>" + (writer == null ? "" : "<writer>" + writer + "</writer>")
			+ "<AppliesTo><className>com.branerix.ln.studio.intg.generator.model.genctl.impl.TemplatePackagePreferencesImpl</className>"
			+ "<appliesToSubclasses>false</appliesToSubclasses></AppliesTo></Template>\n";
	}

	/**
	 * Template and output roots are absolute paths inside the temporary folder, so outputs land
	 * under its out folder. The title property is what content templates read as properties.title.
	 */
	private File control(String templates) throws Exception {
		return write("gen.genctl", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<genctl:GeneratorControlArea xmlns:genctl=\"http://www.ssaglobal.com/generator/genctl\">\n"
			+ "  <templateRoot>" + new File(dir.getRoot(), "templates").getPath() + "</templateRoot>\n"
			+ "  <outputRoot>" + new File(dir.getRoot(), "out").getPath() + "</outputRoot>\n"
			+ "  <property><name>title</name><value>Generator settings</value></property>\n"
			+ templates
			+ "  <Helper><name>properties</name><helperClassName>com.branerix.ln.studio.intg.generator.core.helper.PropertiesHelper</helperClassName>"
			+ "<AppliesTo><className>com.branerix.ln.studio.intg.generator.model.genctl.impl.TemplatePackagePreferencesImpl</className>"
			+ "<appliesToSubclasses>true</appliesToSubclasses></AppliesTo></Helper>\n"
			+ "  <ResourceFactory><className>com.branerix.ln.studio.intg.generator.model.genctl.util.GenctlResourceFactoryImpl</className>"
			+ "<fileType>prefs</fileType></ResourceFactory>\n"
			+ "</genctl:GeneratorControlArea>\n");
	}

	/**
	 * Two templates apply to the same object: the first has no writer and yields plain text, the
	 * second uses the PDF writer on an XSL-FO template.
	 */
	@Test
	public void mainWritesTextAndPdfOutputs() throws Exception {
		// The name template's output is the path under outputRoot: docs/Documentation.txt for
		// MODEL.
		write("templates/name.ftl", "${object.packageId}/${object.name}.txt");
		// Renders the title and object name, then one key=value line per property, giving
		// "Generator settings: Documentation" followed by "author=Ann".
		write("templates/content.ftl", "${properties.title}: ${object.name}\n<#list object.property as p>${p.name}=${p.value}\n</#list>");
		write("templates/pdfname.ftl", "${object.packageId}/${object.name}.pdf");
		write("templates/content.fo.ftl", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<fo:root xmlns:fo=\"http://www.w3.org/1999/XSL/Format\"><fo:layout-master-set>"
			+ "<fo:simple-page-master master-name=\"page\" page-height=\"29.7cm\" page-width=\"21cm\" margin=\"2cm\"><fo:region-body/></fo:simple-page-master>"
			+ "</fo:layout-master-set><fo:page-sequence master-reference=\"page\"><fo:flow flow-name=\"xsl-region-body\">"
			+ "<fo:block>${object.name}</fo:block></fo:flow></fo:page-sequence></fo:root>\n");
		File control = control(template("name.ftl", "content.ftl", null) + template("pdfname.ftl", "content.fo.ftl", "PDF"));
		File model = write("project.prefs", MODEL);

		// main takes the control file first, then the model file.
		Generator.main(new String[] { control.getPath(), model.getPath() });

		File text = new File(dir.getRoot(), "out/docs/Documentation.txt");
		assertEquals("Generator settings: Documentation\nauthor=Ann\n",
			new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8));
		byte[] pdf = Files.readAllBytes(new File(dir.getRoot(), "out/docs/Documentation.pdf").toPath());
		// Only the four-byte %PDF header is compared.
		assertArrayEquals("%PDF".getBytes(StandardCharsets.US_ASCII), java.util.Arrays.copyOf(pdf, 4));
	}

	/**
	 * A template reading a property of an undefined value must make main print the error and exit
	 * with status 1.
	 */
	@Test
	public void mainPrintsATemplateErrorAndFails() throws Exception {
		write("templates/name.ftl", "${object.name}.txt");
		// object.nosuch is undefined on the preferences object, so FreeMarker fails while
		// evaluating it.
		write("templates/content.ftl", "${object.nosuch.name}");
		File control = control(template("name.ftl", "content.ftl", null));
		File model = write("project.prefs", MODEL);

		// main ends the JVM, so it runs in its own, on this class path, as the README's command runs it
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
			System.getProperty("java.class.path"), Generator.class.getName(), control.getPath(), model.getPath())
			.redirectErrorStream(true).start();
		// Stderr is merged into stdout, so one stream holds the logged error, and reading it fully
		// before waitFor keeps the child from blocking on a full pipe.
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);

		// The captured output is the assertion message, so a failure shows what the child printed.
		assertEquals(output, 1, process.waitFor());
		assertTrue(output, output.contains("ERROR Error processing template: content.ftl")
			&& output.contains("nosuch"));
	}

	/**
	 * Runs the generator in-process with a custom log and no file writing: one template file is
	 * missing and must give one error while the other still renders.
	 */
	@Test
	public void missingTemplateIsLoggedAndRenderedTextsAreCollected() throws Exception {
		write("templates/name.ftl", "${object.name}.txt");
		write("templates/content.ftl", "package ${object.packageId}");
		// The second entry points at missing.ftl, which is never written.
		File control = control(template("name.ftl", "content.ftl", null) + template("name.ftl", "missing.ftl", null));
		File model = write("project.prefs", MODEL);

		// Registers the genctl package before any load, so the control XML resolves to
		// GeneratorControlArea; the * key sends every extension, .genctl and .prefs alike, to the
		// genctl factory.
		GenctlPackageImpl.init();
		ResourceSet resourceSet = new ResourceSetImpl();
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", new GenctlResourceFactoryImpl());
		GeneratorControlArea controlArea = (GeneratorControlArea) resourceSet
			.getResource(URI.createFileURI(control.getPath()), true).getContents().get(0);
		EObject root = resourceSet.getResource(URI.createFileURI(model.getPath()), true).getContents().get(0);

		final List<String> errors = new ArrayList<String>();
		// Keeps only ERROR messages; the overload with a detail drops it and forwards, so both
		// paths feed the same list.
		GeneratorLog log = new GeneratorLog() {
			public void log(int severity, Class source, EObject cause, String message, Exception ex) {
				if (severity == ERROR) {
					errors.add(message);
				}
			}
			public void log(int severity, Class source, EObject cause, String message, Exception ex, String detail) {
				log(severity, source, cause, message, ex);
			}
		};
		Generator generator = new Generator(controlArea, log);
		// With persistence off, rendered texts go into the outputs list and no out folder appears,
		// as the last assertion checks.
		generator.setPersistFiles(false);
		ArrayList outputs = new ArrayList();
		generator.generate(root, outputs, null);

		// Exactly one error, naming missing.ftl, while content.ftl still yields "package docs".
		assertEquals(1, errors.size());
		assertTrue(errors.get(0), errors.get(0).contains("missing.ftl"));
		assertTrue(outputs.contains("package docs"));
		assertFalse(new File(dir.getRoot(), "out").exists());
	}
}
