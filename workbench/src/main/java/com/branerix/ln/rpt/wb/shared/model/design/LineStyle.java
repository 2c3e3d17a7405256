/*
 * Lists the line styles for borders, cells and table frames. Each constant carries a backend name,
 * used for lookup by find and returned by getBackendName, and a dash pattern that getSvgString
 * draws as its menu icon. Its display name is attached once from outside.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.branerix.component.client.widgets.SvgIcon;
import com.branerix.ln.rpt.wb.shared.HasBackendName;

/**
 * 
 * The legal line styles that can be used for borders, cells or table frames.
 *
 */
public enum LineStyle implements IsPropertyEnum, HasBackendName {
    /** Solid line. */
    SOLID("solid"),
    /** Dashed line. */
    DASHED("dashed", 3, 1),
    /** Dotted line. */
    DOTTED("dotted", 1, 1);

    private String mCSSName;
    private String mDashArray;
    private String mDisplayName;

    private LineStyle(String cssName) {
        mCSSName = cssName;
        mDashArray = "";
    }

    private LineStyle(String cssName, int stroke, int gap) {
        this(cssName);
        // For DASHED (3, 1) this yields "3 1", so the icon strokes 3 units and then leaves a
        // 1-unit gap. SOLID keeps the empty pattern set by the one-argument constructor.
        this.mDashArray = stroke + " " + gap;
    }

    @Override
    public String getBackendName() {
        return mCSSName;
    }

    @Override
    public LineStyle find(String backendName) {
        // Ignores the receiver and scans every constant by backend name, returning null when none
        // matches.
        for (LineStyle ls : values()) {
            if (ls.mCSSName.equals(backendName)) {
                return ls;
            }
        }
        return null;
    }

    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        assert mDisplayName == null : "Display name of enums should be set only once";
        mDisplayName = displayName;
    }

    @Override
    public boolean hasIcons() {
        return true;
    }

    @Override
    public Object getSvgIcon() {
        return new SvgIcon(false, getSvgString());
    }

    private String getSvgString() {
        // The id is unique per constant through its name, for example LSI_DOTTED.
        return "<symbol class=\"LineStyleIcon\" id=\"LSI_" + this.name() + "\" viewBox=\"0 0 18 18\">" //
                + "<path d=\"M 0 8.5 H 18\" stroke-dasharray=\"" + mDashArray + "\"/>" //
                + "</symbol>";
    }
}
