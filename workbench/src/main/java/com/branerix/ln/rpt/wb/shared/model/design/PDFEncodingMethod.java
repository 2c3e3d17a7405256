/*
 * Lists the PDF417 encoding methods, each paired with a J4L code string. getJ4LName writes that
 * code, and findj4l turns a stored code back into a constant. The display name is assigned once
 * from outside through setDisplayName.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.branerix.ln.rpt.wb.shared.HasDisplayName;
import com.branerix.ln.rpt.wb.shared.HasJ4LName;

/**
 * Possible encoding methods for PDF417 barcode.
 *
 */
public enum PDFEncodingMethod implements HasDisplayName, HasJ4LName {

    /** Numeric encoding method. */
    NUMERIC("2"),
    /** Text encoding method. */
    TEXT("1"),
    /** Binary encoding method. */
    BINARY("0");

    private String mDisplayName;
    private String mJ4LName;

    private PDFEncodingMethod(String j4lname) {
        mJ4LName = j4lname;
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
    public HasJ4LName findj4l(String j4lname) {
        for (HasJ4LName e : PDFEncodingMethod.values()) {
            // The argument is the receiver of equals, so a null code throws NullPointerException.
            // An unknown code falls through to the null return.
            if (j4lname.equals(e.getJ4LName())) {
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
