/*
 * Holds five enumerator constants for an EMF Enumerator, each pairing an integer value from 0 to 4
 * with equal name and literal strings. Callers can look a constant up by literal, by name or by
 * integer, and each lookup returns null when nothing matches.
 */
package com.branerix.ln.studio.intg.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum AttributeImplTypeDT implements Enumerator {
    COLUMN_LITERAL(0, "column", "column"),
    INTERACTIONPOINT_LITERAL(
        1,
        "interactionpoint",
        "interactionpoint"), CALCULATED_LITERAL(2, "calculated", "calculated"),
        ASSOCIATION_LITERAL(3, "association", "association"),
        NOT_APPLICABLE_LITERAL(4, "notApplicable", "notApplicable");

    public static final int COLUMN = 0;
    public static final int INTERACTIONPOINT = 1;
    public static final int CALCULATED = 2;
    public static final int ASSOCIATION = 3;
    public static final int NOT_APPLICABLE = 4;

    /**
     * Array order follows the integer values, so VALUES_ARRAY[i] has value i; VALUES wraps it in
     * an unmodifiable list so callers can read the set but not change it.
     */
    private static final AttributeImplTypeDT[] VALUES_ARRAY =
        new AttributeImplTypeDT[] {
            COLUMN_LITERAL,
            INTERACTIONPOINT_LITERAL,
            CALCULATED_LITERAL,
            ASSOCIATION_LITERAL,
            NOT_APPLICABLE_LITERAL,
        };

    public static final List<AttributeImplTypeDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    public static AttributeImplTypeDT get(String literal) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            AttributeImplTypeDT result = VALUES_ARRAY[i];
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Compares against getName; because name and literal are equal for every constant here,
     * getByName and get(String) give the same result, e.g. both map "notApplicable" to
     * NOT_APPLICABLE_LITERAL.
     */
    public static AttributeImplTypeDT getByName(String name) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            AttributeImplTypeDT result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Any int outside 0 to 4, such as 5 or -1, falls out of the switch and yields null.
     */
    public static AttributeImplTypeDT get(int value) {
        switch (value) {
            case COLUMN:
                return COLUMN_LITERAL;
            case INTERACTIONPOINT:
                return INTERACTIONPOINT_LITERAL;
            case CALCULATED:
                return CALCULATED_LITERAL;
            case ASSOCIATION:
                return ASSOCIATION_LITERAL;
            case NOT_APPLICABLE:
                return NOT_APPLICABLE_LITERAL;
        }
        return null;
    }

    private final int value;

    private final String name;

    private final String literal;

    private AttributeImplTypeDT(int value, String name, String literal) {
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
