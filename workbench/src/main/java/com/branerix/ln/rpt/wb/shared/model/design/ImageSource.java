/*
 * Lists the kinds of image source, each tied to the name used for it on the backend.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.branerix.ln.rpt.wb.shared.HasBackendName;

public enum ImageSource implements HasBackendName{

    LOGO("logo"),PICTURE("static"),FIELD("field"),CALCPATH("calcpath"),ENUM("enum");
    
    private String mBackendName;

    private ImageSource(String backendName) {
        mBackendName = backendName;
    }

    @Override
    public String getBackendName() {
        return mBackendName;
    }

    @Override
    public HasBackendName find(String backendName) {
        for (HasBackendName e : values()) {
            if (backendName.equals(e.getBackendName())) {
                return e;
            }
        }
        return null;
    }

    /**
     * Performs the same lookup as find but is static and typed; a null value simply matches
     * nothing and gives null.
     */
    public static ImageSource fromBMLValue(String backendValue) {
        for (ImageSource s : values()) {
            if (s.getBackendName().equals(backendValue)) {
                return s;
            }
        }
        return null;
    }
}
