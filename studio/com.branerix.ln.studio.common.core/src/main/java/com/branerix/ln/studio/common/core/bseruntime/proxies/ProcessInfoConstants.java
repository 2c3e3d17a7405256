/*
 * Defines the info-flag bits for process information requests and turns a flag value into the
 * decimal text sent in the request.
 */
package com.branerix.ln.studio.common.core.bseruntime.proxies;

public class ProcessInfoConstants {
    public static final int FLAG_OBJECTSINPROCESS   = 1;

    public static final int FLAG_FUNCTIONS          = 2;

    public static final int FLAG_INTERNAL_SYMBOLS   = 4;

    public static final int FLAG_EXTERNAL_SYMBOLS   = 8;

    public static final int FLAG_STACKTRACE         = 16;

    public static final int FLAG_FUNCTIONBREAKS     = 32;

    public static final int FLAG_EXPRESSIONS        = 64;

    public static final int FLAG_TRACES             = 128;

    public static final int FLAG_LINEBREAKS         = 256;

    /**
     * 511 is the sum of the nine flags from 1 to 256, so it has all nine bits set.
     */
    public static final int FLAG_ALL                = 511;

    /**
     * @param flag
     * @return String value of the given flag
     */
    public static String getConstant(final int flag) {
        return Integer.toString(flag);
    }

}
