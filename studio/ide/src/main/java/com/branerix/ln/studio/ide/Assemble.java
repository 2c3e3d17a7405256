package com.branerix.ln.studio.ide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

import aQute.bnd.header.Attrs;
import aQute.bnd.header.Parameters;
import aQute.bnd.osgi.Analyzer;
import aQute.bnd.osgi.Constants;
import aQute.bnd.osgi.Jar;

/**
 * Build step of studio/ide (run by exec-maven-plugin): lays out the IDE from the module's runtime class path.
 * Every OSGi bundle goes to plugins/ as &lt;Bundle-SymbolicName&gt;_&lt;Bundle-Version&gt;.jar; the Batik CSS jars
 * that the e4 CSS bundles need and the Lucene jars of help.base's search get OSGi headers from bnd; commons-jxpath's imports become optional; jars that
 * are neither are left out (the studio bundles embed the ones they use). The bundles of {@link #UNPACK} go to
 * plugins/ as folders &lt;Bundle-SymbolicName&gt;_&lt;Bundle-Version&gt; with the jar's contents. Writes
 * configuration/config.ini.
 * <p>
 * Arguments: the class-path file written by dependency:build-classpath, the IDE folder, the start script (its
 * sibling folder bin/ goes to the IDE's bin/).
 */
public final class Assemble {

	/** Jars without OSGi headers that the workbench needs: file name prefix, symbolic name, export version (null: the jar's). */
	private static final String[][] WRAP = {
			{ "batik-", null, null },
			{ "xmlgraphics-commons-", "org.apache.xmlgraphics", null },
			{ "xml-apis-ext-", "org.w3c.css.sac", "1.3.0" },
			{ "lucene-core-", "org.apache.lucene.core", null },
			{ "lucene-analysis-common-", "org.apache.lucene.analysis-common", null },
			{ "lucene-analysis-smartcn-", "org.apache.lucene.analysis-smartcn", null } };

	/** Bundles started at launch, as the Eclipse SDK starts them. */
	private static final Map<String, String> START = Map.of(
			"org.eclipse.equinox.common", "@2:start",
			"org.apache.felix.scr", "@2:start",
			"org.eclipse.equinox.event", "@2:start",
			"org.apache.aries.spifly.dynamic.bundle", "@2:start",
			"org.eclipse.core.runtime", "@start");

	/** Bundles laid out as folders: the connectivity bundle's logging preference page rewrites its log4j.xml in place. */
	private static final Set<String> UNPACK = Set.of("com.branerix.erpln.jca.connectivity");

	private static final Pattern VERSION = Pattern.compile("-(\\d+(?:\\.\\d+)*)(?:-SNAPSHOT)?\\.jar$");

	public static void main(String[] args) throws Exception {
		List<String> entries = List.of(Files.readString(Path.of(args[0])).trim().split(File.pathSeparator));
		Path ide = Path.of(args[1]);
		Path plugins = ide.resolve("plugins");
		Path configuration = ide.resolve("configuration");
		deleteTree(plugins);
		deleteTree(configuration);
		Files.createDirectories(plugins);
		Files.createDirectories(configuration);

		Map<String, String> bundles = new TreeMap<>();
		List<String> left = new ArrayList<>();
		for (String entry : entries) {
			if (entry.isEmpty()) {
				continue;
			}
			File file = new File(entry);
			if (file.isDirectory()) {
				file = jarModuleClasses(file, ide.resolve("tmp"));
				if (file == null) {
					left.add(entry);
					continue;
				}
			}
			String name = file.getName();
			Manifest mf;
			try (JarFile jar = new JarFile(file)) {
				mf = jar.getManifest();
			}
			String bsn = mf == null ? null : mf.getMainAttributes().getValue("Bundle-SymbolicName");
			String[] wrap = wrapRule(name);
			if (bsn == null && wrap == null) {
				left.add(name);
				continue;
			}
			Path target;
			if (bsn == null) {
				target = wrap(file, wrap, plugins);
			} else {
				bsn = bsn.split(";")[0].trim();
				String version = mf.getMainAttributes().getValue("Bundle-Version");
				target = plugins.resolve(bsn + "_" + (version == null ? "0.0.0" : version.trim()) + (UNPACK.contains(bsn) ? "" : ".jar"));
				if (UNPACK.contains(bsn)) {
					unpack(file, target);
				} else if (name.startsWith("commons-jxpath-")) {
					optionalImports(file, target);
				} else {
					Files.copy(file.toPath(), target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
			String fileName = target.getFileName().toString();
			String symbolicName = fileName.substring(0, fileName.lastIndexOf('_'));
			if (!symbolicName.equals("org.eclipse.osgi") && !symbolicName.equals("org.eclipse.equinox.launcher")) {
				bundles.put(fileName, START.getOrDefault(symbolicName, ""));
			}
		}
		deleteTree(ide.resolve("tmp"));

		StringBuilder list = new StringBuilder();
		for (Map.Entry<String, String> b : bundles.entrySet()) {
			list.append(list.length() == 0 ? "" : ",\\\n  ").append("reference:file:").append(b.getKey()).append(b.getValue());
		}
		String config = "# Written by the studio/ide build (Assemble): every bundle of plugins/ but the framework and the launcher.\n"
				+ "osgi.bundles=" + list + "\n"
				+ "osgi.bundles.defaultStartLevel=4\n"
				+ "eclipse.application=org.eclipse.ui.ide.workbench\n";
		Files.writeString(configuration.resolve("config.ini"), config);
		Path script = ide.resolve(Path.of(args[2]).getFileName());
		Files.copy(Path.of(args[2]), script, StandardCopyOption.REPLACE_EXISTING);
		script.toFile().setExecutable(true);
		// bin/ beside the script: stand-ins of host commands that the script puts on the PATH
		Path bin = ide.resolve("bin");
		deleteTree(bin);
		Files.createDirectories(bin);
		try (Stream<Path> commands = Files.list(Path.of(args[2]).resolveSibling("bin"))) {
			for (Path command : (Iterable<Path>) commands::iterator) {
				Files.copy(command, bin.resolve(command.getFileName()), StandardCopyOption.REPLACE_EXISTING);
				bin.resolve(command.getFileName()).toFile().setExecutable(true);
			}
		}
		System.out.println("[ide] " + bundles.size() + " bundles in " + plugins);
		System.out.println("[ide] left out (no OSGi headers; embedded by the bundles that use them): " + left);
	}

	private static String[] wrapRule(String name) {
		for (String[] rule : WRAP) {
			if (name.startsWith(rule[0])) {
				return rule;
			}
		}
		return null;
	}

	/** Gives a plain jar OSGi headers: exports all its packages, imports what it uses, optionally. */
	private static Path wrap(File file, String[] rule, Path plugins) throws Exception {
		String name = file.getName();
		Matcher m = VERSION.matcher(name);
		String version = m.find() ? osgiVersion(m.group(1)) : "0.0.0";
		String bsn = rule[1] != null ? rule[1]
				: "org.apache." + name.substring(0, m.start()).replace('-', '.');
		Path target = plugins.resolve(bsn + "_" + version + ".jar");
		try (Analyzer analyzer = new Analyzer(); Jar jar = new Jar(file)) {
			analyzer.setJar(jar);
			analyzer.setProperty(Constants.BUNDLE_SYMBOLICNAME, bsn);
			analyzer.setProperty(Constants.BUNDLE_VERSION, version);
			analyzer.setProperty(Constants.EXPORT_PACKAGE, "*;version=" + (rule[2] != null ? rule[2] : version));
			analyzer.setProperty(Constants.IMPORT_PACKAGE, "*;resolution:=optional");
			jar.setManifest(analyzer.calcManifest());
			jar.write(target.toFile());
		}
		return target;
	}

	/** 1.17 gives 1.17.0, 1.3.04 gives 1.3.4. */
	private static String osgiVersion(String maven) {
		String[] parts = (maven + ".0.0").split("\\.");
		return Integer.parseInt(parts[0]) + "." + Integer.parseInt(parts[1]) + "." + Integer.parseInt(parts[2]);
	}

	/** Copies a bundle with every Import-Package made optional (commons-jxpath names servlet, jsp, jdom... as mandatory). */
	private static void optionalImports(File file, Path target) throws Exception {
		try (Jar jar = new Jar(file)) {
			Manifest mf = jar.getManifest();
			Parameters imports = new Parameters(mf.getMainAttributes().getValue(Constants.IMPORT_PACKAGE));
			for (Attrs attrs : imports.values()) {
				attrs.put(Constants.RESOLUTION_DIRECTIVE, "optional");
			}
			mf.getMainAttributes().putValue(Constants.IMPORT_PACKAGE, imports.toString());
			jar.setManifest(mf);
			jar.write(target.toFile());
		}
	}

	/** Extracts the jar into the folder target. */
	private static void unpack(File file, Path target) throws IOException {
		try (JarFile jar = new JarFile(file)) {
			for (JarEntry entry : (Iterable<JarEntry>) jar.stream()::iterator) {
				Path out = target.resolve(entry.getName());
				if (entry.isDirectory()) {
					Files.createDirectories(out);
				} else {
					Files.createDirectories(out.getParent());
					try (InputStream in = jar.getInputStream(entry)) {
						Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
		}
	}

	/**
	 * A studio module resolved from the reactor before it was packaged: its target/classes with the module's
	 * META-INF/MANIFEST.MF and bundle-root files, as a jar; null when the folder is not such a module.
	 */
	private static File jarModuleClasses(File classes, Path tmp) throws IOException {
		File module = classes.getParentFile().getParentFile();
		File manifest = new File(module, "META-INF/MANIFEST.MF");
		if (!manifest.isFile()) {
			return null;
		}
		Files.createDirectories(tmp);
		File out = tmp.resolve(module.getName() + ".jar").toFile();
		Manifest mf;
		try (InputStream in = Files.newInputStream(manifest.toPath())) {
			mf = new Manifest(in);
		}
		mf.getMainAttributes().putIfAbsent(Attributes.Name.MANIFEST_VERSION, "1.0");
		Path root = classes.toPath();
		try (OutputStream os = new FileOutputStream(out); JarOutputStream jar = new JarOutputStream(os, mf);
				Stream<Path> files = Files.walk(root)) {
			for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				jar.putNextEntry(new ZipEntry(root.relativize(p).toString().replace(File.separatorChar, '/')));
				Files.copy(p, jar);
				jar.closeEntry();
			}
		}
		return out;
	}

	private static void deleteTree(Path dir) throws IOException {
		if (!Files.exists(dir)) {
			return;
		}
		try (Stream<Path> files = Files.walk(dir)) {
			for (Path p : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator) {
				Files.delete(p);
			}
		}
	}
}
