/*
 * Defines three processing orders, topDown, bottomUp and batch, each with an int value, a name and
 * a literal, for conversion through EMF's Enumerator interface. Lookups by literal or name scan
 * VALUES_ARRAY in declaration order, the lookup by int switches on the three codes, and every
 * lookup returns null on no match.
 */
package com.branerix.ln.studio.intg.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Processing order of a component implementation. Values 0 to 2 follow the order in which TypesPackageImpl adds the literals.
 */
public enum ProcessingOrderDT implements Enumerator {
    TOP_DOWN_LITERAL(0, "topDown", "topDown"),
    BOTTOM_UP_LITERAL(1, "bottomUp", "bottomUp"),
    BATCH_LITERAL(2, "batch", "batch");

    /**
     * Codes must equal the constructor values, since get(int) switches on them; get(2) returns
     * BATCH_LITERAL and get(3) returns null.
     */
    public static final int TOP_DOWN = 0;
    public static final int BOTTOM_UP = 1;
    public static final int BATCH = 2;

    private static final ProcessingOrderDT[] VALUES_ARRAY =
        new ProcessingOrderDT[] {
            TOP_DOWN_LITERAL,
            BOTTOM_UP_LITERAL,
            BATCH_LITERAL,
        };

    /**
     * Unmodifiable list backed by VALUES_ARRAY, in value order; writes through it throw
     * UnsupportedOperationException.
     */
    public static final List<ProcessingOrderDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Case-sensitive lookup by literal; null when no literal matches.
     */
    public static ProcessingOrderDT get(String literal) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            ProcessingOrderDT result = VALUES_ARRAY[i];
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Exact match on the name field, with no case folding: getByName("topDown") returns
     * TOP_DOWN_LITERAL, while "TopDown" returns null.
     */
    public static ProcessingOrderDT getByName(String name) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            ProcessingOrderDT result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Any value outside 0 to 2 returns null.
     */
    public static ProcessingOrderDT get(int value) {
        switch (value) {
            case TOP_DOWN:
                return TOP_DOWN_LITERAL;
            case BOTTOM_UP:
                return BOTTOM_UP_LITERAL;
            case BATCH:
                return BATCH_LITERAL;
        }
        return null;
    }

    private final int value;

    private final String name;

    private final String literal;

    /**
     * Each constant passes its value, name and literal once at class load; the fields are final
     * and do not change afterwards.
     */
    private ProcessingOrderDT(int value, String name, String literal) {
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
