/*
 * Declares what a property enum offers for display: a name and an optional SVG icon.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

public interface IsPropertyEnum {
    boolean hasIcons();

    String getDisplayName();

    Object getSvgIcon();
}
