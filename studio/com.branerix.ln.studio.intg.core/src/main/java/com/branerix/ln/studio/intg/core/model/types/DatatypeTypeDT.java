/*
 * Defines two datatype kinds, simple and complex, each with an int value, a name and a literal,
 * exposed through EMF's Enumerator interface. Lookups by literal or name walk VALUES_ARRAY, the
 * lookup by int switches on SIMPLE and COMPLEX, and each returns null when nothing matches.
 */
package com.branerix.ln.studio.intg.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Kind of a datatype. Values 0 to 1 follow the order in which TypesPackageImpl adds the literals.
 */
public enum DatatypeTypeDT implements Enumerator {
    SIMPLE_LITERAL(0, "simple", "simple"),
    COMPLEX_LITERAL(1, "complex", "complex");

    /**
     * get(int) switches on these codes, so they must stay equal to the values passed above; get(1)
     * returns COMPLEX_LITERAL.
     */
    public static final int SIMPLE = 0;
    public static final int COMPLEX = 1;

    private static final DatatypeTypeDT[] VALUES_ARRAY =
        new DatatypeTypeDT[] {
            SIMPLE_LITERAL,
            COMPLEX_LITERAL,
        };

    public static final List<DatatypeTypeDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Case-sensitive lookup by literal; null when no literal matches.
     */
    public static DatatypeTypeDT get(String literal) {
        // equals is called on the stored literal, so a null argument never matches and the method
        // returns null instead of throwing.
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            DatatypeTypeDT result = VALUES_ARRAY[i];
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }

    public static DatatypeTypeDT getByName(String name) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            DatatypeTypeDT result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Any value outside 0 to 1 returns null.
     */
    public static DatatypeTypeDT get(int value) {
        switch (value) {
            case SIMPLE:
                return SIMPLE_LITERAL;
            case COMPLEX:
                return COMPLEX_LITERAL;
        }
        return null;
    }

    private final int value;

    private final String name;

    private final String literal;

    private DatatypeTypeDT(int value, String name, String literal) {
        this.value = value;
        this.name = name;
        this.literal = literal;
    }

    /**
     * Declaration order makes ordinal() equal this value for both constants, but get(int) relies
     * on the switch, not on ordinal().
     */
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
