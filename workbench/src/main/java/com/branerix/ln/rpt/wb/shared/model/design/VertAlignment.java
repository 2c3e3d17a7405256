/*
 * Vertical alignments top, middle and bottom, each with one backend name that also serves as its
 * J4L name, and inline SVG path data for its icon. Lookup by either name goes through find, and
 * getSvgIcon builds the icon markup from the path on each call.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.branerix.component.client.widgets.SvgIcon;
import com.branerix.ln.rpt.wb.shared.HasBackendName;
import com.branerix.ln.rpt.wb.shared.HasJ4LName;

public enum VertAlignment implements IsPropertyEnum, HasBackendName, HasJ4LName {
    TOP("top", "M 17,2.0000004 H 1 c -0.55,0 -1,-0.45 -1,-1 C 0,0.45000036 0.45,3.6e-7 1,3.6e-7 h 16 c 0.55,0 1,0.45 1,1.00000004 0,0.55 -0.45,1 -1,1 M 11,7 H 1 C 0.45,7 0,6.55 0,6 0,5.45 0.45,5 1,5 h 10 c 0.55,0 1,0.45 1,1 0,0.55 -0.45,1 -1,1"),
    /**
     * The backend and J4L name of MIDDLE is "centered", not "middle".
     */
    MIDDLE("centered","M 17,8.0000004 H 1 c -0.55,0 -1,-0.45 -1,-1 0,-0.55 0.45,-1 1,-1 h 16 c 0.55,0 1,0.45 1,1 0,0.55 -0.45,1 -1,1 M 11,13 H 1 C 0.45,13 0,12.55 0,12 0,11.45 0.45,11 1,11 h 10 c 0.55,0 1,0.45 1,1 0,0.55 -0.45,1 -1,1"),
    BOTTOM("bottom","M 17,13 H 1 C 0.45,13 0,12.55 0,12 0,11.45 0.45,11 1,11 h 16 c 0.55,0 1,0.45 1,1 0,0.55 -0.45,1 -1,1 m -6,5 H 1 C 0.45,18 0,17.55 0,17 0,16.45 0.45,16 1,16 h 10 c 0.55,0 1,0.45 1,1 0,0.55 -0.45,1 -1,1");

    private String mDisplayName;
    private String mBackendName;

    private String mSVGPath;

    VertAlignment(String backendName, String iconPath) {
        mSVGPath = iconPath;
        mBackendName = backendName;
    }

    @Override
    public VertAlignment find (String name) {
        for (VertAlignment e : values()) {
            // Calls equals on the argument, so a null name throws NullPointerException; no match
            // returns null.
            if (name.equals(e.getBackendName())) {
                return e;
            }
        }
        return null;
    }

    @Override
    public String getBackendName() {
        return mBackendName;
    }

    @Override
    public String getJ4LName() {
        return mBackendName;
    }

    @Override
    public HasJ4LName findj4l(String j4lname) {
        // J4L and backend names are the same strings, so the backend lookup serves both.
        return find(j4lname);
    }

    @Override
    public boolean hasIcons() {
        return true;
    }

    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        assert mDisplayName == null : "Display name of enum should be set only once";
        mDisplayName = displayName;
    }

    @Override
    public Object getSvgIcon() {
        // A new SvgIcon is created on each call.
        return new SvgIcon(false, getIconString());
    }

    private String getIconString() {
        // Wraps the stored path in a symbol element of class VAlignIcon with an 18 by 18 viewBox.
        return "<symbol class=\"VAlignIcon\" viewBox=\"0 0 18 18\">" +
                "<path d=\"" + mSVGPath + "\"/>" +
                "</symbol>";

    }
}
