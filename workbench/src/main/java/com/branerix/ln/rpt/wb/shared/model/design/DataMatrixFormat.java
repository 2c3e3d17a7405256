/*
 * Lists the Data Matrix symbol sizes, square ones first and then rectangular ones, each with the
 * fixed text shown for it.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.branerix.ln.rpt.wb.shared.HasDisplayName;
import com.branerix.ln.rpt.wb.shared.HasJ4LName;

public enum DataMatrixFormat implements HasDisplayName, HasJ4LName {
    F10X10("10 x 10"), 
    F12X12("12 x 12"), 
    F14X14("14 x 14"), 
    F16X16("16 x 16"), 
    F18X18("18 x 18"), 
    F20X20("20 x 20"), 
    F22X22("22 x 22"), 
    F24X24("24 x 24"), 
    F26X26("26 x 26"), 
    F32X32("32 x 32"), 
    F36X36("36 x 36"), 
    F40X40("40 x 40"), 
    F44X44("44 x 44"), 
    F48X48("48 x 48"), 
    F52X52("52 x 52"), 
    F64X64("64 x 64"), 
    F72X72("72 x 72"), 
    F80X80("80 x 80"), 
    F88X88("88 x 88"), 
    F96X96("96 x 96"), 
    F104X104("104 x 104"), 
    F120X120("120 x 120"), 
    F132X132("132 x 132"), 
    F144X144("144 x 144"),
    
    /**
     * Rectangular sizes follow the 24 square ones, so their ordinals start at 24.
     */
    F08X18("8 x 18"), 
    F08X32("8 x 32"), 
    F12X26("12 x 26"), 
    F12X36("12 x 36"), 
    F16X36("16 x 36"), 
    F16X48("16 x 48");

    private String mDisplayName;

    private DataMatrixFormat(String displayName) {
        mDisplayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    @Override
    public String getJ4LName() {
        // The J4L name is the ordinal as a string, so F10X10 is "0" and F08X18 is "24"; reordering
        // or inserting constants changes the codes written and accepted.
        return Integer.toString(ordinal());
    }

    @Override
    public HasJ4LName findj4l(String j4lname) {
        // Matches against every ordinal string; an unknown or out-of-range number gives null.
        for (HasJ4LName e : DataMatrixFormat.values()) {
            if (j4lname.equals(e.getJ4LName())) {
                return e;
            }
        }
        // Not found, return null
        return null;
    }
}
