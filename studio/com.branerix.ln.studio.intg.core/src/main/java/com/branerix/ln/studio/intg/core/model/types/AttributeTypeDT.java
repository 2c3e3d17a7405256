/*
 * Defines four enumerator constants for an EMF Enumerator, with integer values 0 to 3 and equal
 * name and literal strings. Lookups by literal, by name or by integer each return the matching
 * constant, or null when there is none.
 */
package com.branerix.ln.studio.intg.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum AttributeTypeDT implements Enumerator {
    SIMPLE_LITERAL(0, "simple", "simple"),
    COMPLEX_LITERAL(1, "complex", "complex"),
    GROUP_LITERAL(2, "group", "group"),
    QUALIFIER_LITERAL(3, "qualifier", "qualifier");

    /**
     * These must match the constructor values, since get(int) switches on them; get(2) returns
     * GROUP_LITERAL, whose getValue is also 2, and any value outside 0 to 3 gives null.
     */
    public static final int SIMPLE = 0;
    public static final int COMPLEX = 1;
    public static final int GROUP = 2;
    public static final int QUALIFIER = 3;

    private static final AttributeTypeDT[] VALUES_ARRAY =
        new AttributeTypeDT[] {
            SIMPLE_LITERAL,
            COMPLEX_LITERAL,
            GROUP_LITERAL,
            QUALIFIER_LITERAL,
        };

    public static final List<AttributeTypeDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Matches on toString, which returns the literal; the comparison is case-sensitive, so "group"
     * finds GROUP_LITERAL while "Group" or null returns null.
     */
    public static AttributeTypeDT get(String literal) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            AttributeTypeDT result = VALUES_ARRAY[i];
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }

    public static AttributeTypeDT getByName(String name) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            AttributeTypeDT result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }

    public static AttributeTypeDT get(int value) {
        switch (value) {
            case SIMPLE:
                return SIMPLE_LITERAL;
            case COMPLEX:
                return COMPLEX_LITERAL;
            case GROUP:
                return GROUP_LITERAL;
            case QUALIFIER:
                return QUALIFIER_LITERAL;
        }
        return null;
    }

    private final int value;

    private final String name;

    private final String literal;

    private AttributeTypeDT(int value, String name, String literal) {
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
