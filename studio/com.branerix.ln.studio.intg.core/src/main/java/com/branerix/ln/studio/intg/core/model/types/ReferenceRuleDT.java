/*
 * Defines four referential rules, cascade, setNull, noAction and setDefault, each holding an int
 * value, a name and a literal, and maps between these forms for EMF code through the Enumerator
 * interface. String lookups scan VALUES_ARRAY in order, the int lookup switches on the four codes,
 * and all return null when nothing matches.
 */
package com.branerix.ln.studio.intg.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Referential action of a table relationship. Values 0 to 3 follow the order in which TypesPackageImpl adds the literals.
 */
public enum ReferenceRuleDT implements Enumerator {
    CASCADE_LITERAL(0, "cascade", "cascade"),
    SET_NULL_LITERAL(1, "setNull", "setNull"),
    NO_ACTION_LITERAL(2, "noAction", "noAction"),
    SET_DEFAULT_LITERAL(3, "setDefault", "setDefault");

    /**
     * These codes are the case labels of get(int) and must match the constructor values; NO_ACTION
     * is 2, so get(2) returns NO_ACTION_LITERAL.
     */
    public static final int CASCADE = 0;
    public static final int SET_NULL = 1;
    public static final int NO_ACTION = 2;
    public static final int SET_DEFAULT = 3;

    /**
     * Listed in value order; the string lookups test entries from index 0, so get("setDefault")
     * compares four times before returning SET_DEFAULT_LITERAL.
     */
    private static final ReferenceRuleDT[] VALUES_ARRAY =
        new ReferenceRuleDT[] {
            CASCADE_LITERAL,
            SET_NULL_LITERAL,
            NO_ACTION_LITERAL,
            SET_DEFAULT_LITERAL,
        };

    public static final List<ReferenceRuleDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Case-sensitive lookup by literal; null when no literal matches.
     */
    public static ReferenceRuleDT get(String literal) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            ReferenceRuleDT result = VALUES_ARRAY[i];
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Name equals literal for every constant, so this and get(String) give the same answer;
     * Enum.name() instead returns the Java name such as "SET_NULL_LITERAL".
     */
    public static ReferenceRuleDT getByName(String name) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            ReferenceRuleDT result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Any value outside 0 to 3 returns null.
     */
    public static ReferenceRuleDT get(int value) {
        switch (value) {
            case CASCADE:
                return CASCADE_LITERAL;
            case SET_NULL:
                return SET_NULL_LITERAL;
            case NO_ACTION:
                return NO_ACTION_LITERAL;
            case SET_DEFAULT:
                return SET_DEFAULT_LITERAL;
        }
        return null;
    }

    private final int value;

    private final String name;

    private final String literal;

    private ReferenceRuleDT(int value, String name, String literal) {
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
     * The literal, not the constant name, is what get(String) compares and what string conversion
     * prints.
     */
    @Override
    public String toString() {
        return literal;
    }
}
