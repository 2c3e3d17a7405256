package com.branerix.ln.rpt.wb.shared.model.design;

import com.branerix.ln.rpt.wb.shared.HasDisplayName;

/**
 * The available values for paper size that can be used. Has height an width for
 * portrait and landscape. The portrait mode has height &gt; width.
 *
 */
public enum PaperSize implements HasDisplayName {
    /** Paper size A4 in portrait mode. */
    A4_PORTRAIT(297, 210),
    /** Paper size A4 in landscape mode. */
    A4_LANDSCAPE(210, 297),
    /** Paper size Letter in portrait mode. */
    LETTER_PORTRAIT(279.4, 215.9),
    /** Paper size Letter in landscape mode. */
    LETTER_LANDSCAPE(215.9, 279.4),
    /** Paper size Legal in portrait mode. */
    LEGAL_PORTRAIT(355.6, 215.9),
    /** Paper size Legal in landscape mode. */
    LEGAL_LANDSCAPE(215.9, 355.6);

    private Length mHeight;
    private Length mWidth;
    private String mDisplayName;

    /**
     * Height comes first, then width, both in millimeters. find() takes width first.
     */
    private PaperSize(double heightMM, double widthMM) {
        this.mHeight = Length.fromMillimeter(heightMM);
        this.mWidth = Length.fromMillimeter(widthMM);
    }

    /**
     * Gets the height of a paper size.
     * 
     * @return height in mm
     */
    public Length getHeight() {
        return mHeight;
    }

    /**
     * Gets the width of a paper size.
     * 
     * @return width in mm
     */
    public Length getWidth() {
        return mWidth;
    }

    /**
     * Set the display name. Should only be called once per entry.
     * 
     * @param displayName
     *            the display name
     */
    public void setDisplayName(String displayName) {
        // The check runs only when assertions are enabled.
        assert mDisplayName == null : "Display name of enum should be set only once";
        mDisplayName = displayName;
    }

    /**
     * Get the display name.
     * 
     * @return the displayname
     */
    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Finds a PaperSize given height and width.
     *
     * @param width
     *            width of paper
     * @param height
     *            height of paper
     * @return the PaperSize found, or null
     */
    public static PaperSize find(Length width, Length height) {
        // Returns the first match in declaration order. Portrait and landscape differ only in
        // swapped dimensions.
        for (PaperSize ps : values()) {
            // eq() converts to millimeters with a 0.01 mm tolerance, so 8.5 × 11 inch (215.9 ×
            // 279.4 mm) finds LETTER_PORTRAIT. A null width or height throws NullPointerException.
            if (ps.mWidth.eq(width) && ps.mHeight.eq(height)) {
                return ps;
            }
        }
        return null;
    }
}
