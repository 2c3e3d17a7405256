/*
 * Stand-in for com.branerix.install.utils.InstallerUtils of the installer framework (not served by
 * Maven Central): labels, messages, file copies, the list of installed files, the Properties.txt
 * update and environment variables. Environment variables are kept where Windows keeps them, in
 * the registry (stand-in at.jta.Regor): scope "-m" (machine) in
 * HKLM\SYSTEM\CurrentControlSet\Control\Session Manager\Environment, scope "-u" (user) in
 * HKCU\Environment. Messages are printed to the standard output.
 */
package com.branerix.install.utils;

import at.jta.Key;
import at.jta.Regor;

import com.branerix.install.InstallerSupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

public class InstallerUtils {

	public static final String GENFONTFACE = "Dialog";
	public static final int NORMAL = 3;
	public static final int LARGE = 5;

	private static final String MACHINE_ENV = "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment";
	private static final String USER_ENV = "Environment";

	public static String getLabel(InstallerSupport support, String key) {
		return support.getLabel(key);
	}

	/** The label with {0} replaced by the argument (appended when the label has no {0}). */
	public static String getLabel1(InstallerSupport support, String key, String arg) {
		String label = getLabel(support, key);
		return label.contains("{0}") ? label.replace("{0}", arg) : label + " " + arg;
	}

	public static void ShowMessage(InstallerSupport support, String title, String message) {
		System.out.println(title + ": " + message);
	}

	/** Stops the installation with the message. */
	public static void abort(InstallerSupport support, String message, Throwable cause) throws Exception {
		LogFile.Log("Installation aborted: " + message, 10);
		throw new Exception(message, cause);
	}

	/**
	 * Copies the files at the top of the source folder (the unit's selected files, not its folders)
	 * to the destination and adds their new paths to the installed files.
	 */
	public static void copyFilesFromCopyList(InstallerSupport support, String source, String dest,
			Vector<String> installedFiles) throws Exception {
		File[] files = new File(source).listFiles();
		if (files == null) {
			throw new FileNotFoundException("Source folder not found: " + source);
		}
		new File(dest).mkdirs();
		for (File f : files) {
			if (f.isFile()) {
				File to = new File(dest, f.getName());
				Files.copy(f.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
				if (!installedFiles.contains(to.getPath())) {
					installedFiles.add(to.getPath());
				}
			}
		}
	}

	/** Copies the source folder's files and folders into the destination folder. */
	public static void copyAllFilesAndFolders(InstallerSupport support, String source, String dest,
			boolean overwrite) throws Exception {
		File from = new File(source);
		if (!from.isDirectory()) {
			throw new FileNotFoundException("Source folder not found: " + source);
		}
		File to = new File(dest);
		to.mkdirs();
		for (File f : from.listFiles()) {
			File target = new File(to, f.getName());
			if (f.isDirectory()) {
				copyAllFilesAndFolders(support, f.getPath(), target.getPath(), overwrite);
			} else if (overwrite || !target.exists()) {
				Files.copy(f.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	/** Adds the paths listed in the file (one a line) to the installed files; nothing when it does not exist. */
	public static void readInstalledFiles(String path, Vector<String> installedFiles) throws Exception {
		File file = new File(path);
		if (file.exists()) {
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				if (!line.isEmpty() && !installedFiles.contains(line)) {
					installedFiles.add(line);
				}
			}
		}
	}

	public static void saveInstalledFiles(String path, Vector<String> installedFiles) throws Exception {
		new File(path).getAbsoluteFile().getParentFile().mkdirs();
		Files.write(new File(path).toPath(), installedFiles, StandardCharsets.UTF_8);
	}

	/** Deletes the installed files of the product, logging each one when asked. */
	public static void removeInstalledFiles(Vector<String> installedFiles, String productKey, boolean logIt) {
		for (String name : installedFiles) {
			File f = new File(name);
			if (f.delete()) {
				if (logIt) {
					LogFile.Log(productKey + ": removed " + name, 0);
				}
			} else if (f.exists()) {
				LogFile.Log(productKey + ": cannot remove " + name, 30);
			}
		}
	}

	/** Writes the properties into the properties file of the folder, keeping the entries it already has. */
	public static void updatePropertiesFile(String fileName, String inDir, String outDir, Properties properties)
			throws Exception {
		Properties p = new Properties();
		File in = new File(inDir, fileName);
		if (in.exists()) {
			try (InputStream s = new FileInputStream(in)) {
				p.load(s);
			}
		}
		p.putAll(properties);
		new File(outDir).mkdirs();
		try (OutputStream s = new FileOutputStream(new File(outDir, fileName))) {
			p.store(s, null);
		}
	}

	private static Key envKey(Regor r, String scope) throws Exception {
		return scope.equals("-u") ? r.createKey(Regor.HKEY_CURRENT_USER, USER_ENV)
				: r.createKey(Regor.HKEY_LOCAL_MACHINE, MACHINE_ENV);
	}

	/** The value of the environment variable in the scope ("-m" machine, "-u" user), or null. */
	public static String getEnvVar(InstallerSupport support, String var, String scope) throws Exception {
		Regor r = new Regor();
		return r.readValueAsString(envKey(r, scope), var);
	}

	/** Sets the whole value of the environment variable in the scope; an empty value removes it. */
	public static void executeSetEnv(InstallerSupport support, String var, String scope, String value)
			throws Exception {
		Regor r = new Regor();
		Key key = envKey(r, scope);
		if (value.isEmpty()) {
			r.deleteEntry(key, var);
		} else {
			r.saveValue(key, var, value);
		}
	}

	private static List<String> split(String value, String separator) {
		List<String> items = new ArrayList<>();
		if (value != null) {
			for (String s : value.split(java.util.regex.Pattern.quote(separator))) {
				if (!s.trim().isEmpty()) {
					items.add(s);
				}
			}
		}
		return items;
	}

	private static boolean containsIgnoreCase(List<String> items, String item) {
		for (String s : items) {
			if (s.equalsIgnoreCase(item)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds the items that the variable does not hold yet, in their order: in front of the value when
	 * prepend is set, else at its end.
	 */
	public static void setEnvVar(InstallerSupport support, String var, boolean prepend, String scope,
			String separator, List<String> items) throws Exception {
		List<String> value = split(getEnvVar(support, var, scope), separator);
		List<String> added = new ArrayList<>();
		for (String item : items) {
			if (!containsIgnoreCase(value, item) && !containsIgnoreCase(added, item)) {
				added.add(item);
			}
		}
		if (prepend) {
			value.addAll(0, added);
		} else {
			value.addAll(added);
		}
		executeSetEnv(support, var, scope, String.join(separator, value));
	}

	/** Removes the items from the variable (the flag is the one of setEnvVar and changes nothing here). */
	public static void resetEnvVar(InstallerSupport support, String var, boolean prepend, String scope,
			String separator, List<String> items) throws Exception {
		String old = getEnvVar(support, var, scope);
		if (old == null) {
			return;
		}
		List<String> value = split(old, separator);
		value.removeIf(s -> containsIgnoreCase(items, s));
		executeSetEnv(support, var, scope, String.join(separator, value));
	}
}
