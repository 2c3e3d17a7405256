/*
 * Lists the Data Matrix encoding methods, each carrying a fixed J4L name and a display name
 * assigned afterwards; findj4l maps a J4L name back to its constant.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.branerix.ln.rpt.wb.shared.HasDisplayName;
import com.branerix.ln.rpt.wb.shared.HasJ4LName;

public enum DataMatrixEncodingMethod implements HasDisplayName, HasJ4LName {
    AUTO("5"), 
    ASCII("0"), 
    C40("1"), 
    TEXT("2"), 
    BASE256("3");

    private String mDisplayName;
    private String mJ4LName;

    /**
     * J4L names don't follow declaration order: AUTO has "5" while ASCII has "0".
     */
    private DataMatrixEncodingMethod(String j4lname) {
        mJ4LName = j4lname;
    }

    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        // Starts null; a second call trips the assertion when assertions are enabled.
        assert mDisplayName == null : "Display name of enum should be set only once";
        mDisplayName = displayName;
    }

    @Override
    public String getJ4LName() {
        return mJ4LName;
    }

    @Override
    public HasJ4LName findj4l(String j4lname) {
        // Linear search over all constants; no match gives null, and a null argument throws from
        // equals.
        for (HasJ4LName e : DataMatrixEncodingMethod.values()) {
            if (j4lname.equals(e.getJ4LName())) {
                return e;
            }
        }
        // Not found, return null
        return null;
    }
}
