package com.branerix.ln.wb.common.client.utils;

import com.branerix.component.client.utils.RtlUtils;

/**
 * RTL (Right To Left) utils, helpers classes for it.
 *
 */
public final class WBRtlUtils extends RtlUtils {

    private WBRtlUtils() {
    }

    /**
     * These are Unicode LEFT-TO-RIGHT EMBEDDING and POP DIRECTIONAL FORMATTING; each LRE needs a
     * matching PDF.
     */
    private static final String BIDI_LRE = "\u202A";
    private static final String BIDI_PDF = "\u202C";

    /**
     * Wraps the text in LRE/PDF BiDi marks so that it is displayed left to right.
     */
    public static String forceLeftToRight(String in) {
        return BIDI_LRE + in + BIDI_PDF;
    }

    /**
     * Removes the LRE/PDF BiDi marks from the text.
     */
    public static String stripMarks(String in) {
        // Removes every occurrence, not just the outer pair, so marks inside the text go too. Null
        // input throws.
        return in.replace(BIDI_LRE, "").replace(BIDI_PDF, "");
    }
}
