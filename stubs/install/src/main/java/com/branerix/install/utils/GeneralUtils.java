/*
 * Stand-in for com.branerix.install.utils.GeneralUtils of the installer framework (not served by
 * Maven Central): file, command and HTML helpers. executeCmd runs the command; on a system other
 * than Windows a .bat file is read line by line instead: "set" lines are passed over and an
 * ODBCCONF.exe line, with %% read as % as cmd.exe does in a batch file, is carried out by OdbcConf
 * against the registry stand-in (at.jta.Regor).
 */
package com.branerix.install.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;

public class GeneralUtils {

	public static boolean isWindows() {
		return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
	}

	/** The line end of batch files written by the actions. */
	public static String endLine() {
		return "\r\n";
	}

	/** Uses this system's name separator throughout the name. */
	public static String fixFileName(String name) {
		return name.replace('\\', File.separatorChar).replace('/', File.separatorChar);
	}

	public static boolean deleteFile(File file, boolean logIt) {
		boolean deleted = file.delete();
		if (deleted && logIt) {
			LogFile.Log("Deleted " + file, 0);
		}
		return deleted;
	}

	/** Removes the folder with all it holds; with keepFolder the folder itself stays, emptied. */
	public static void removeAllFilesAndFolders(String folder, boolean keepFolder) {
		File dir = new File(folder);
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					removeAllFilesAndFolders(f.getPath(), false);
				} else {
					f.delete();
				}
			}
		}
		if (!keepFolder) {
			dir.delete();
		}
	}

	/** Removes the empty folders below the folder, and the folder itself when it ends up empty unless keepFolder. */
	public static void removeAllEmptyFolders(String folder, boolean keepFolder) {
		File dir = new File(folder);
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				removeAllEmptyFolders(f.getPath(), false);
			}
		}
		String[] left = dir.list();
		if (!keepFolder && left != null && left.length == 0) {
			dir.delete();
		}
	}

	/**
	 * Runs a command and returns its exit status; out receives the standard output (element 0) and
	 * the error output (element 1). With wait false the status is 0 once it has started; a timeout of
	 * 0 waits as long as it runs.
	 */
	public static int executeCmd(String cmd, String[] envp, File dir, boolean wait, long timeout,
			List<String> out) throws Exception {
		if (!isWindows() && cmd.toLowerCase().endsWith(".bat")) {
			return runBatch(new File(cmd), out);
		}
		String[] command = isWindows() ? new String[] {"cmd.exe", "/c", cmd} : cmd.split(" ");
		Process p = Runtime.getRuntime().exec(command, envp, dir);
		if (!wait) {
			return 0;
		}
		ByteArrayOutputStream stdout = new ByteArrayOutputStream();
		ByteArrayOutputStream stderr = new ByteArrayOutputStream();
		Thread t1 = copy(p.getInputStream(), stdout);
		Thread t2 = copy(p.getErrorStream(), stderr);
		if (timeout > 0) {
			if (!p.waitFor(timeout, TimeUnit.MILLISECONDS)) {
				p.destroy();
			}
		}
		int status = p.waitFor();
		t1.join();
		t2.join();
		if (out != null) {
			out.add(stdout.toString());
			out.add(stderr.toString());
		}
		return status;
	}

	private static Thread copy(InputStream in, ByteArrayOutputStream to) {
		Thread t = new Thread(() -> {
			try {
				in.transferTo(to);
			} catch (IOException e) {
			}
		});
		t.start();
		return t;
	}

	private static int runBatch(File bat, List<String> out) throws IOException {
		StringBuilder errors = new StringBuilder();
		int status = 0;
		for (String line : Files.readAllLines(bat.toPath(), StandardCharsets.UTF_8)) {
			String l = line.trim();
			if (l.isEmpty() || l.toLowerCase().startsWith("set ") || l.toLowerCase().startsWith("rem")) {
				continue;
			}
			if (l.toLowerCase().contains("odbcconf.exe")) {
				String error = OdbcConf.run(l.replace("%%", "%"));
				if (error != null) {
					errors.append(error);
					status = 1;
				}
			} else {
				errors.append("Cannot run on this system: " + l);
				status = 1;
			}
		}
		if (out != null) {
			out.add("");
			out.add(errors.toString());
		}
		return status;
	}

	/**
	 * The text in an HTML font element of the colour, face and size (1-7), bold, italic and
	 * underlined as asked.
	 */
	public static String getHTMLText(String text, String fontColor, String fontFace, int size, boolean bold,
			boolean italic, boolean underline) {
		String s = text;
		if (underline) {
			s = "<u>" + s + "</u>";
		}
		if (italic) {
			s = "<i>" + s + "</i>";
		}
		if (bold) {
			s = "<b>" + s + "</b>";
		}
		return "<font color=\"" + fontColor + "\" face=\"" + fontFace + "\" size=\"" + size + "\">" + s + "</font>";
	}

	/** Gives the buttons in the container the width (and height) of the widest (highest) one. */
	public static void makeButtonsSameSize(Container container, boolean sameWidth, boolean sameHeight) {
		int w = 0;
		int h = 0;
		for (Component c : container.getComponents()) {
			if (c instanceof JButton) {
				w = Math.max(w, c.getPreferredSize().width);
				h = Math.max(h, c.getPreferredSize().height);
			}
		}
		for (Component c : container.getComponents()) {
			if (c instanceof JButton) {
				Dimension d = c.getPreferredSize();
				Dimension size = new Dimension(sameWidth ? w : d.width, sameHeight ? h : d.height);
				((JButton) c).setPreferredSize(size);
				((JButton) c).setMaximumSize(size);
			}
		}
	}
}
