package com.branerix.ln.studio.ide.uitest;

import java.util.Properties;

/**
 * One UI check, run inside the started IDE (outside the UI thread: use the workbench display's syncExec for
 * widgets). It writes what it saw as key=value into out; a Surefire test in studio/ide asserts the keys.
 * A new check is added to {@link UiTestStartup#CHECKS}.
 */
public interface UiCheck {

	void run(Properties out) throws Exception;
}
