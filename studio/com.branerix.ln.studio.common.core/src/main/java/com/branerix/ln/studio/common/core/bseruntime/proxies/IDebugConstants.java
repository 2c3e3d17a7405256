/*
 * Holds the process ID placeholder and the Debug business object name shared by the debug
 * requests; the private constructor throws, so it cannot be instantiated.
 */
package com.branerix.ln.studio.common.core.bseruntime.proxies;

@SuppressWarnings("javadoc")
public final class IDebugConstants {

    private IDebugConstants() {
        throw new AssertionError();
    }

    public static final String PROCESSID      = "%ProcessID";

    public static final String BUSINESSOBJECT = "Debug";
}
