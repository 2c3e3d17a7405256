/*
 * Defines two constants, before and after, each with an int value, a name and a literal, so EMF
 * code can convert between the three through the Enumerator interface. Lookups by literal and by
 * name scan VALUES_ARRAY in order, and the lookup by int switches on the BEFORE and AFTER codes;
 * all return null for no match.
 */
package com.branerix.ln.studio.intg.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Where a relationship is anchored relative to its anchor attribute. Values 0 to 1 follow the order in which TypesPackageImpl adds the literals.
 */
public enum AnchorLocationDT implements Enumerator {
    BEFORE_LITERAL(0, "before", "before"),
    AFTER_LITERAL(1, "after", "after");

    public static final int BEFORE = 0;
    public static final int AFTER = 1;

    /**
     * Array order drives the scan order of both string lookups and the order seen through VALUES;
     * it matches the int values, so index 1 holds AFTER_LITERAL.
     */
    private static final AnchorLocationDT[] VALUES_ARRAY =
        new AnchorLocationDT[] {
            BEFORE_LITERAL,
            AFTER_LITERAL,
        };

    /**
     * Read-only view over VALUES_ARRAY; add, remove or set calls on it throw
     * UnsupportedOperationException.
     */
    public static final List<AnchorLocationDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Case-sensitive lookup by literal; null when no literal matches.
     */
    public static AnchorLocationDT get(String literal) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            AnchorLocationDT result = VALUES_ARRAY[i];
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }

    public static AnchorLocationDT getByName(String name) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            AnchorLocationDT result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Any value outside 0 to 1 returns null.
     */
    public static AnchorLocationDT get(int value) {
        // Case labels are the int codes, so BEFORE and AFTER must stay equal to the values given
        // to the literals; get(2) or get(-1) falls through to null.
        switch (value) {
            case BEFORE:
                return BEFORE_LITERAL;
            case AFTER:
                return AFTER_LITERAL;
        }
        return null;
    }

    private final int value;

    private final String name;

    private final String literal;

    private AnchorLocationDT(int value, String name, String literal) {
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
