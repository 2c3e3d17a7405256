package com.branerix.ln.wb.common.client.utils;

import com.branerix.ln.wb.common.client.WbCommon;

/**
 * Defines different sort modes for elements.
 *
 */
public enum SortMode {

    /**
     * Labels are read when the enum is first loaded. WbCommon resources must already be
     * initialized, or labels() is null and loading fails.
     */
    BY_NAME(WbCommon.labels().getByName().getLabel()),
    BY_DESC(WbCommon.labels().getByDescription().getLabel());

    private final String mDisplayName;


    private SortMode(String displayName) {
        mDisplayName = displayName;
    }


    /**
     * Gets the display name for this enum's value (mode).
     * <br>Eg: for the mode BY_NAME it returns the "by name" translated
     * string.
     *
     * @return String containing the mode description.
     */
    public String getDisplayName() {
        return mDisplayName;
    }

}
