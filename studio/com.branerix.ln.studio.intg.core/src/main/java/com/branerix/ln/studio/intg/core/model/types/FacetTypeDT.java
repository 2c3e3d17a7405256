/*
 * Defines twelve facet kinds as an EMF Enumerator, with integer values 0 to 11 and a name equal to
 * the literal for each. A constant can be found by literal through toString, by name through
 * getName, or by integer through a switch on the int constants below. Every lookup returns null
 * when nothing matches, so callers must check for it.
 */
package com.branerix.ln.studio.intg.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum FacetTypeDT implements Enumerator {
    MIN_INCLUSIVE_LITERAL(0, "minInclusive", "minInclusive"),
    MAX_INCLUSIVE_LITERAL(
        1,
        "maxInclusive",
        "maxInclusive"),
    MIN_EXCLUSIVE_LITERAL(2, "minExclusive", "minExclusive"),
    MAX_EXCLUSIVE_LITERAL(3, "maxExclusive", "maxExclusive"),
    TOTAL_DIGITS_LITERAL(4, "totalDigits", "totalDigits"),
    FRACTION_DIGITS_LITERAL(5, "fractionDigits", "fractionDigits"),
    LENGTH_LITERAL(6, "length", "length"),
    MIN_LENGTH_LITERAL(7, "minLength", "minLength"),
    MAX_LENGTH_LITERAL(8, "maxLength", "maxLength"),
    ENUMERATION_LITERAL(9, "enumeration", "enumeration"),
    WHITESPACE_LITERAL(10, "whitespace", "whitespace"),
    PATTERN_LITERAL(11, "pattern", "pattern");

    /**
     * get(int) switches on these constants while getValue returns the constructor argument, so
     * each constant must equal its literal's value; for example, get(7) returns
     * MIN_LENGTH_LITERAL, whose getValue is 7 and whose name is "minLength".
     */
    public static final int MIN_INCLUSIVE = 0;
    public static final int MAX_INCLUSIVE = 1;
    public static final int MIN_EXCLUSIVE = 2;
    public static final int MAX_EXCLUSIVE = 3;
    public static final int TOTAL_DIGITS = 4;
    public static final int FRACTION_DIGITS = 5;
    public static final int LENGTH = 6;
    public static final int MIN_LENGTH = 7;
    public static final int MAX_LENGTH = 8;
    public static final int ENUMERATION = 9;
    public static final int WHITESPACE = 10;
    public static final int PATTERN = 11;

    /**
     * Kept in value order, so VALUES_ARRAY[i] has value i; the scans in get(String) and getByName
     * walk it from index 0.
     */
    private static final FacetTypeDT[] VALUES_ARRAY =
        new FacetTypeDT[] {
            MIN_INCLUSIVE_LITERAL,
            MAX_INCLUSIVE_LITERAL,
            MIN_EXCLUSIVE_LITERAL,
            MAX_EXCLUSIVE_LITERAL,
            TOTAL_DIGITS_LITERAL,
            FRACTION_DIGITS_LITERAL,
            LENGTH_LITERAL,
            MIN_LENGTH_LITERAL,
            MAX_LENGTH_LITERAL,
            ENUMERATION_LITERAL,
            WHITESPACE_LITERAL,
            PATTERN_LITERAL,
        };

    /**
     * Read-only view of the array; attempts to add or remove through it throw
     * UnsupportedOperationException.
     */
    public static final List<FacetTypeDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Case-sensitive linear scan: "minLength" returns MIN_LENGTH_LITERAL, but "minlength" or null
     * returns null; the literals are all distinct, so at most one constant can match.
     */
    public static FacetTypeDT get(String literal) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            FacetTypeDT result = VALUES_ARRAY[i];
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }

    public static FacetTypeDT getByName(String name) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            FacetTypeDT result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Values outside 0 to 11 fall out of the switch and return null.
     */
    public static FacetTypeDT get(int value) {
        switch (value) {
            case MIN_INCLUSIVE:
                return MIN_INCLUSIVE_LITERAL;
            case MAX_INCLUSIVE:
                return MAX_INCLUSIVE_LITERAL;
            case MIN_EXCLUSIVE:
                return MIN_EXCLUSIVE_LITERAL;
            case MAX_EXCLUSIVE:
                return MAX_EXCLUSIVE_LITERAL;
            case TOTAL_DIGITS:
                return TOTAL_DIGITS_LITERAL;
            case FRACTION_DIGITS:
                return FRACTION_DIGITS_LITERAL;
            case LENGTH:
                return LENGTH_LITERAL;
            case MIN_LENGTH:
                return MIN_LENGTH_LITERAL;
            case MAX_LENGTH:
                return MAX_LENGTH_LITERAL;
            case ENUMERATION:
                return ENUMERATION_LITERAL;
            case WHITESPACE:
                return WHITESPACE_LITERAL;
            case PATTERN:
                return PATTERN_LITERAL;
        }
        return null;
    }

    private final int value;

    private final String name;

    private final String literal;

    private FacetTypeDT(int value, String name, String literal) {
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
     * get(String) matches against this method, so changing what it returns changes which strings
     * that lookup accepts.
     */
    @Override
    public String toString() {
        return literal;
    }
}
