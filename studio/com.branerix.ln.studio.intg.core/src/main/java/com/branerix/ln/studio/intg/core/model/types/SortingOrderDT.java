/*
 * Defines the two sorting orders asc and desc, each holding an int value, a name and a literal,
 * and converts between these forms through EMF's Enumerator interface. Lookups by literal or name
 * walk VALUES_ARRAY, the lookup by int switches on ASC and DESC, and all return null on no match.
 */
package com.branerix.ln.studio.intg.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Sorting order of an index column. Values 0 to 1 follow the order in which TypesPackageImpl adds the literals.
 */
public enum SortingOrderDT implements Enumerator {
    /**
     * asc carries 0 and desc 1; these must match ASC and DESC below, which get(int) switches on.
     */
    ASC_LITERAL(0, "asc", "asc"),
    DESC_LITERAL(1, "desc", "desc");

    public static final int ASC = 0;
    public static final int DESC = 1;

    private static final SortingOrderDT[] VALUES_ARRAY =
        new SortingOrderDT[] {
            ASC_LITERAL,
            DESC_LITERAL,
        };

    public static final List<SortingOrderDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Case-sensitive lookup by literal; null when no literal matches.
     */
    public static SortingOrderDT get(String literal) {
        // Exact and case-sensitive: get("desc") returns DESC_LITERAL but "DESC" returns null, as
        // does a null argument.
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            SortingOrderDT result = VALUES_ARRAY[i];
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }

    public static SortingOrderDT getByName(String name) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            SortingOrderDT result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Any value outside 0 to 1 returns null.
     */
    public static SortingOrderDT get(int value) {
        switch (value) {
            case ASC:
                return ASC_LITERAL;
            case DESC:
                return DESC_LITERAL;
        }
        return null;
    }

    private final int value;

    private final String name;

    private final String literal;

    private SortingOrderDT(int value, String name, String literal) {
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
     * Returns the literal, so string conversion prints "asc" rather than ASC_LITERAL.
     */
    @Override
    public String toString() {
        return literal;
    }
}
