/*
 * Defines six argument scopes, from unknown through return, each with an int value, a name and a
 * literal, for conversion through EMF's Enumerator interface. Lookups by literal or name scan
 * VALUES_ARRAY in value order, and the lookup by int switches on the six codes; each returns null
 * when nothing matches.
 */
package com.branerix.ln.studio.intg.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Direction of an argument. Values 0 to 5 follow the order in which TypesPackageImpl adds the literals.
 */
public enum ScopeDT implements Enumerator {
    /**
     * Values follow this declaration order: unknown 0, in 1, inout 2, resultset 3, out 4, return
     * 5; the int codes below and any stored values depend on this numbering.
     */
    UNKNOWN_LITERAL(0, "unknown", "unknown"),
    IN_LITERAL(1, "in", "in"),
    INOUT_LITERAL(2, "inout", "inout"),
    RESULTSET_LITERAL(3, "resultset", "resultset"),
    OUT_LITERAL(4, "out", "out"),
    RETURN_LITERAL(5, "return", "return");

    public static final int UNKNOWN = 0;
    public static final int IN = 1;
    public static final int INOUT = 2;
    public static final int RESULTSET = 3;
    public static final int OUT = 4;
    public static final int RETURN = 5;

    /**
     * Same order as the values, so a scan for "return" tests all six entries before it matches.
     */
    private static final ScopeDT[] VALUES_ARRAY =
        new ScopeDT[] {
            UNKNOWN_LITERAL,
            IN_LITERAL,
            INOUT_LITERAL,
            RESULTSET_LITERAL,
            OUT_LITERAL,
            RETURN_LITERAL,
        };

    public static final List<ScopeDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Case-sensitive lookup by literal; null when no literal matches.
     */
    public static ScopeDT get(String literal) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            ScopeDT result = VALUES_ARRAY[i];
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Exact match on the name field; getByName("inout") returns INOUT_LITERAL, while "inOut"
     * returns null.
     */
    public static ScopeDT getByName(String name) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            ScopeDT result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Any value outside 0 to 5 returns null.
     */
    public static ScopeDT get(int value) {
        // Case labels are the int codes above; get(4) returns OUT_LITERAL and get(3) returns
        // RESULTSET_LITERAL.
        switch (value) {
            case UNKNOWN:
                return UNKNOWN_LITERAL;
            case IN:
                return IN_LITERAL;
            case INOUT:
                return INOUT_LITERAL;
            case RESULTSET:
                return RESULTSET_LITERAL;
            case OUT:
                return OUT_LITERAL;
            case RETURN:
                return RETURN_LITERAL;
        }
        return null;
    }

    private final int value;

    private final String name;

    private final String literal;

    private ScopeDT(int value, String name, String literal) {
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

    @Override
    public String toString() {
        return literal;
    }
}
