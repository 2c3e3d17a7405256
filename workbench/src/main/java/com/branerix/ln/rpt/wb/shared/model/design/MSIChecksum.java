/*
 * Lists the MSI barcode checksum methods, each paired with the J4L code string that getJ4LName
 * hands out. findj4l turns such a code back into a constant, and the display name is attached once
 * later.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.branerix.ln.rpt.wb.shared.HasDisplayName;
import com.branerix.ln.rpt.wb.shared.HasJ4LName;

/** Possible checksum methods for MSI barcode. */
public enum MSIChecksum implements HasDisplayName, HasJ4LName {
    /**
     * The codes do not follow declaration order: MOD1010 maps to "3" and MOD1110 to "2".
     */
    MOD10("0"), MOD11("1"), MOD1010("3"), MOD1110("2");

    String mDisplayName;
    String mJ4LName;

    private MSIChecksum(String J4LName) {
        this.mJ4LName = J4LName;
    }

    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    @Override
    public String getJ4LName() {
        return mJ4LName;
    }

    @Override
    public HasJ4LName findj4l(String str) {
        for (HasJ4LName e : MSIChecksum.values()) {
            if (str.equals(e.getJ4LName())) {
                return e;
            }
        }
        return null;
    }

    public void setDisplayName(String displayName) {
        assert mDisplayName == null : "Display name of enum should be set only once";
        mDisplayName = displayName;
    }
}
