/*
 * Lists the special fields a report can show, such as company, date, page number and report
 * description. Each carries a default length, a flag telling whether that length is read-only, an
 * alignment, and two names: one looked up by the static findBML and a backend name looked up by
 * find. Display names are assigned later through setDisplayName, and no constant has icons.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.branerix.ln.rpt.wb.shared.HasBackendName;

public enum Special implements IsPropertyEnum, HasBackendName {
    COMPANY (false, 30, "Company Name", "company"),
    COMPNR (true, 4, "Company Number", "compnr", Domain.Alignment.RIGHT),
    DATE (true, 10, "Date", "date"),
    TIME (true, 5, "Time", "time"),
    COUNT (true, 4, "Number of Records", "count"),
    PAGE (true, 5, "Page No.", "pageno", Domain.Alignment.RIGHT),
    NPAGES (true, 5, "", "", Domain.Alignment.RIGHT),
    REPDESC (false, 60, "Report Description", "report.desc", Domain.Alignment.CENTER);

    private final boolean mLengthIsReadonly;
    private final int mDefaultLength;
    private final String mBmlName;
    private final String mBackendName;
    private String mDisplayName;

    private Domain.Alignment mAlignment;

    /**
     * The four-argument form uses alignment NOT.
     */
    Special(boolean lengthIsReadonly, int defaultLength, String bmlValue, String backendName) {
        this(lengthIsReadonly, defaultLength, bmlValue, backendName, Domain.Alignment.NOT);
    }

    Special(boolean lengthIsReadonly, int defaultLength, String bmlValue, String backendName, Domain.Alignment align) {
        mLengthIsReadonly = lengthIsReadonly;
        mDefaultLength = defaultLength;
        mBmlName = bmlValue;
        mBackendName = backendName;
        mAlignment = align;
    }

    public boolean isDataLengthReadonly() {
        return mLengthIsReadonly;
    }

    public int getDefaultLength() {
        return mDefaultLength;
    }

    @Override
    public String getBackendName() {
        return mBackendName;
    }

    public Domain.Alignment getAlignment() {
        return mAlignment;
    }

    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Constants are shared, so a display name set once holds for every user; with assertions
     * enabled a second call fails.
     */
    public void setDisplayName(String displayName) {
        assert mDisplayName == null : "Display name of enum should be set only once";
        mDisplayName = displayName;
    }

    @Override
    public boolean hasIcons() {
        return false;
    }

    @Override
    public Object getSvgIcon() {
        return null;
    }

    /**
     * Exact, case-sensitive match on the BML name; returns null when none matches.
     */
    public static Special findBML(String name) {
        for (Special s : Special.values()) {
            if (s.mBmlName.equals(name)) {
                return s;
            }
        }
        return null;
    }

    @Override
    public Special find(String backendName) {
        for (Special s : Special.values()) {
            if (s.mBackendName.equals(backendName)) {
                return s;
            }
        }
        return null;
    }
}
