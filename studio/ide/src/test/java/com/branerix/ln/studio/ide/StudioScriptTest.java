/*
 * Runs target/ide/studio.sh as a process with JAVA_HOME pointing at a temporary jdk whose bin/java
 * is a shell script recording its arguments into a file named args. One test starts it twice to
 * see the connectivity preferences kept between runs; the other lets the java script answer with
 * restart exit codes and counts the runs.
 */
package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.Test;

/**
 * studio.sh (target/ide): with --server, started twice; and started again on File > Restart's exit codes. A stand-in
 * java command records its arguments instead of starting the IDE.
 */
public class StudioScriptTest {

	@Test
	public void serverKeepsThePointsTheStudioMade() throws Exception {
		Path dir = Files.createTempDirectory("studio-sh");
		Path java = Files.createDirectories(dir.resolve("jdk/bin")).resolve("java");
		// ">" overwrites args, so after several starts it holds only the last run's arguments.
		Files.writeString(java, "#!/bin/sh\necho \"$@\" > \"" + dir.resolve("args") + "\"\n");
		Files.setPosixFilePermissions(java, PosixFilePermissions.fromString("rwxr-xr-x"));
		// The workspace preference file the first start writes and the second must keep.
		Path prefs = dir.resolve("ws/.metadata/.plugins/org.eclipse.core.runtime/.settings/com.branerix.erpln.jca.connectivity.prefs");

		start(dir);
		// the studio makes point 1 (as ConnectionPointProperties.storeAsPreference and setConfigPrefCount write it)
		Files.writeString(prefs, Files.readString(prefs).replace("ConfigurationCount=1", "ConfigurationCount=2")
				+ "Name1=csproj_dev\nActivationType1=BW\n");
		// The second start must not reset the count or drop point 1 written above.
		start(dir);

		String written = Files.readString(prefs);
		// Point 0, which the script writes itself, must survive next to point 1.
		assertTrue(written, written.contains("ConfigurationCount=2\n") && written.contains("Name1=csproj_dev\n")
				&& written.contains("Name0=standin\n"));
		// The --server value reaches java as the bw.server system property.
		assertTrue(Files.readString(dir.resolve("args")).startsWith("-Dbw.server=localhost:7150 -jar "));
	}

	@Test
	public void restartStartsTheStudioAgain() throws Exception {
		Path dir = Files.createTempDirectory("studio-sh");
		Path java = Files.createDirectories(dir.resolve("jdk/bin")).resolve("java");
		// File > Restart as the launcher ends: 23 (restart), then 24 with the relaunch data (the workspace), then 0
		Files.writeString(java, "#!/bin/sh\necho \"$@\" >> \"" + dir.resolve("args") + "\"\nn=$(wc -l < \"" + dir.resolve("args")
				+ "\")\n[ $n = 1 ] && exit 23\n[ $n = 2 ] && printf 'started\\n-data\\nfile:" + dir.resolve("ws2") + "/\\n' && exit 24\nexit 0\n");
		Files.setPosixFilePermissions(java, PosixFilePermissions.fromString("rwxr-xr-x"));

		// A single start: studio.sh itself calls java again after exit 23 and 24 and returns after
		// the exit 0.
		start(dir);

		String[] runs = Files.readString(dir.resolve("args")).split("\n");
		assertEquals(3, runs.length);
		// A plain restart reuses the first run's arguments unchanged.
		assertEquals(runs[0], runs[1]);
		// The third run takes the workspace printed after "-data" on the second run, e.g. "-data
		// <dir>/ws " becomes "-data file:<dir>/ws2/ ".
		assertEquals(runs[0].replace("-data " + dir.resolve("ws") + " ", "-data file:" + dir.resolve("ws2") + "/ "), runs[2]);
	}

	private static void start(Path dir) throws Exception {
		// The script path is resolved against the working directory; the last argument is the
		// workspace.
		ProcessBuilder pb = new ProcessBuilder(Path.of("target/ide/studio.sh").toAbsolutePath().toString(), "--server",
				"localhost:7150", dir.resolve("ws").toString()).inheritIO();
		pb.environment().put("JAVA_HOME", dir.resolve("jdk").toString());
		// Waits for the script to end and requires exit code 0.
		assertEquals(0, pb.start().waitFor());
	}
}
