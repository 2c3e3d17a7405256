/*
 * Two-value enumeration of a test run's outcome, where each constant carries an int value, a name
 * and a literal. The static lookups by literal, by name or by value return the matching constant,
 * or null when nothing matches.
 */
package com.branerix.ln.studio.intg.core.model.test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Outcome of a test scenario run. Values 0 to 1 follow the order in which TestPackageImpl adds the literals.
 */
public enum ResultDT implements Enumerator {
    SUCCESS_LITERAL(0, "success", "success"),
    FAILURE_LITERAL(1, "failure", "failure");

    /**
     * These int constants equal the literals' values so that get(int) can switch on them.
     */
    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;

    /**
     * Lookup order for get(String) and getByName; it matches the declaration order.
     */
    private static final ResultDT[] VALUES_ARRAY =
        new ResultDT[] {
            SUCCESS_LITERAL,
            FAILURE_LITERAL,
        };

    /**
     * Read-only view: add or remove throws UnsupportedOperationException.
     */
    public static final List<ResultDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Case-sensitive lookup by literal; null when no literal matches.
     */
    public static ResultDT get(String literal) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            ResultDT result = VALUES_ARRAY[i];
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Case-sensitive comparison with getName; a null or unknown name returns null.
     */
    public static ResultDT getByName(String name) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            ResultDT result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Any value outside 0 to 1 returns null.
     */
    public static ResultDT get(int value) {
        switch (value) {
            case SUCCESS:
                return SUCCESS_LITERAL;
            case FAILURE:
                return FAILURE_LITERAL;
        }
        return null;
    }

    private final int value;

    private final String name;

    private final String literal;

    private ResultDT(int value, String name, String literal) {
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
        // get(String) compares against this text, so changing toString changes literal lookups.
        return literal;
    }
}
