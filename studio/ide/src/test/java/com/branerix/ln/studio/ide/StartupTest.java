package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * In the IDE: the apps UI bundle's early start-up runs the Windows client installer, which finds no setup file
 * to install on this machine and logs so.
 */
public class StartupTest {

	@Test
	public void startupInstallerLogsItsRun() throws Exception {
		String log = IdeRun.log();
		assertTrue(log, log.contains("!ENTRY com.branerix.ln.studio.apps.proxy 1 0 "));
		assertTrue(log, java.util.regex.Pattern.compile("!MESSAGE No setup file setup\\.exe of [^\\n]* in bundle com\\.branerix\\.erpln\\.jca\\.connectivity: nothing to install\\.").matcher(log).find());
	}
}
