/*
 * Lists the three report dataset parts, each with a fixed backend name and a display name that is
 * assigned later, once, from outside.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.branerix.ln.rpt.wb.shared.HasBackendName;
import com.branerix.ln.rpt.wb.shared.HasDisplayName;

public enum ExtDatasetPart implements HasDisplayName, HasBackendName, IsPropertyEnum {
    HEADER("header"), DETAIL("detail"), FOOTER("footer");

    private String mDisplayName;
    private String mBackendName;

    private ExtDatasetPart(String backendName) {
        mBackendName = backendName;
    }

    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Until this is called getDisplayName returns null; with assertions enabled, a second call
     * fails.
     */
    public void setDisplayName(String displayName) {
        assert mDisplayName == null : "Display name of enum should be set only once";
        mDisplayName = displayName;
    }

    @Override
    public String getBackendName() {
        return mBackendName;
    }

    @Override
    public ExtDatasetPart find(String s) {
        for (ExtDatasetPart v : ExtDatasetPart.values()) {
            if (s.equals(v.getBackendName())) return v;
        }
        return null;
    }

    @Override
    public boolean hasIcons() {
        return false;
    }

    @Override
    public Object getSvgIcon() {
        return null;
    }
}
