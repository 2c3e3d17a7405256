package com.branerix.ln.studio.apps.ui;

/**
 * KeyType to copy/paste to cells(triplets) in the grid
 *
 */
public class KeyType {
    /** Represents copy type for data. */
    public static final int typeCopy = 0;
    /** Represents paste type for data. */
    public static final int typePaste = 1;
    /** Represents paste children type for data. */
    public static final int typePasteChildren = 2;
}
