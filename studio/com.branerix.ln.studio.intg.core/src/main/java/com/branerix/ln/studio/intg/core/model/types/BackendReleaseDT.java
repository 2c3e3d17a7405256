/*
 * Defines three back-end release constants whose literals are display strings with spaces, and
 * converts between int value, name and literal through EMF's Enumerator interface. Lookups by
 * literal or name scan VALUES_ARRAY, lookup by int switches on ERPLN, BAAN_IV and BAAN_ERP50, and
 * each returns null when nothing matches.
 */
package com.branerix.ln.studio.intg.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Back-end release an application runs on; the literal of ERPLN is the default of Application.backendRelease. Values 0 to 2 follow the order in which TypesPackageImpl adds the literals.
 */
public enum BackendReleaseDT implements Enumerator {
    /**
     * Literals differ from the constant names: get("ERP LN") returns ERPLN_LITERAL, while
     * get("ERPLN") returns null because the match is exact, spaces included.
     */
    ERPLN_LITERAL(0, "ERP LN", "ERP LN"),
    BAAN_IV_LITERAL(1, "Baan IV", "Baan IV"),
    BAAN_ERP50_LITERAL(2, "Baan ERP 5.0", "Baan ERP 5.0");

    /**
     * These codes must equal the constructor values above; ERPLN is 0, so get(0) returns
     * ERPLN_LITERAL.
     */
    public static final int ERPLN = 0;
    public static final int BAAN_IV = 1;
    public static final int BAAN_ERP50 = 2;

    private static final BackendReleaseDT[] VALUES_ARRAY =
        new BackendReleaseDT[] {
            ERPLN_LITERAL,
            BAAN_IV_LITERAL,
            BAAN_ERP50_LITERAL,
        };

    public static final List<BackendReleaseDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Case-sensitive lookup by literal; null when no literal matches.
     */
    public static BackendReleaseDT get(String literal) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            BackendReleaseDT result = VALUES_ARRAY[i];
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Name and literal hold the same string for every constant, so getByName("Baan IV") and
     * get("Baan IV") both return BAAN_IV_LITERAL.
     */
    public static BackendReleaseDT getByName(String name) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            BackendReleaseDT result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Any value outside 0 to 2 returns null.
     */
    public static BackendReleaseDT get(int value) {
        switch (value) {
            case ERPLN:
                return ERPLN_LITERAL;
            case BAAN_IV:
                return BAAN_IV_LITERAL;
            case BAAN_ERP50:
                return BAAN_ERP50_LITERAL;
        }
        return null;
    }

    private final int value;

    private final String name;

    private final String literal;

    private BackendReleaseDT(int value, String name, String literal) {
        this.value = value;
        this.name = name;
        this.literal = literal;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getLiteral() {
        return literal;
    }

    /**
     * Concatenating or logging a constant therefore prints "Baan ERP 5.0", not BAAN_ERP50_LITERAL,
     * the same text get(String) matches.
     */
    @Override
    public String toString() {
        return literal;
    }
}
