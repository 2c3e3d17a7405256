/*
 * Closed set of three table kinds, each holding an int value, a name and a literal exposed through
 * EMF's Enumerator; static lookups find a constant by literal, by name or by value, and each
 * returns null instead of throwing on a miss.
 */
package com.branerix.ln.studio.intg.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Kind of a table; ModelType relies on TABLE being 0 and FORM being 2. Values 0 to 2 follow the order in which TypesPackageImpl adds the literals.
 */
public enum TableTypeDT implements Enumerator {
    /**
     * Name and literal are the same text for every constant, so get(String) and getByName agree:
     * "view" yields VIEW_LITERAL through both, and "View" yields null through both.
     */
    TABLE_LITERAL(0, "table", "table"),
    VIEW_LITERAL(1, "view", "view"),
    FORM_LITERAL(2, "form", "form");

    /**
     * get(int) switches on these constants, so each must equal the value passed to its enum
     * constant; TABLE is 0 and TABLE_LITERAL.getValue() is also 0.
     */
    public static final int TABLE = 0;
    public static final int VIEW = 1;
    public static final int FORM = 2;

    private static final TableTypeDT[] VALUES_ARRAY =
        new TableTypeDT[] {
            TABLE_LITERAL,
            VIEW_LITERAL,
            FORM_LITERAL,
        };

    public static final List<TableTypeDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Case-sensitive lookup by literal; null when no literal matches.
     */
    public static TableTypeDT get(String literal) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            TableTypeDT result = VALUES_ARRAY[i];
            // Matching goes through toString, which returns the literal; a null argument matches
            // nothing because equals(null) is false, so the loop ends and null is returned.
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }

    public static TableTypeDT getByName(String name) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            TableTypeDT result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Any value outside 0 to 2 returns null.
     */
    public static TableTypeDT get(int value) {
        switch (value) {
            case TABLE:
                return TABLE_LITERAL;
            case VIEW:
                return VIEW_LITERAL;
            case FORM:
                return FORM_LITERAL;
        }
        return null;
    }

    private final int value;

    private final String name;

    private final String literal;

    private TableTypeDT(int value, String name, String literal) {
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
