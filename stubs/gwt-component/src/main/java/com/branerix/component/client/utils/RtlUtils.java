/*
 * Stand-in for the component library's right-to-left helpers (the library is not on Maven Central).
 */
package com.branerix.component.client.utils;

import com.google.gwt.i18n.client.LocaleInfo;

public class RtlUtils {

    protected RtlUtils() {
    }

    /** True when the current locale is written right to left. */
    public static boolean isRtl() {
        return LocaleInfo.getCurrentLocale().isRTL();
    }
}
