/*
 * Closed set of three visibility levels, each an int value, name and literal for EMF's Enumerator,
 * looked up by literal, name or value, with null returned for any input that matches no constant.
 */
package com.branerix.ln.studio.intg.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Visibility of a method or procedure. Values 0 to 2 follow the order in which TypesPackageImpl adds the literals.
 */
public enum VisibilityDT implements Enumerator {
    PRIVATE_LITERAL(0, "private", "private"),
    PROTECTED_LITERAL(1, "protected", "protected"),
    PUBLIC_LITERAL(2, "public", "public");

    /**
     * Kept equal to the constructor values because get(int) switches on them; declaration order
     * also makes ordinal() equal getValue() for every constant.
     */
    public static final int PRIVATE = 0;
    public static final int PROTECTED = 1;
    public static final int PUBLIC = 2;

    private static final VisibilityDT[] VALUES_ARRAY =
        new VisibilityDT[] {
            PRIVATE_LITERAL,
            PROTECTED_LITERAL,
            PUBLIC_LITERAL,
        };

    public static final List<VisibilityDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Case-sensitive lookup by literal; null when no literal matches.
     */
    public static VisibilityDT get(String literal) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            VisibilityDT result = VALUES_ARRAY[i];
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }

    public static VisibilityDT getByName(String name) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            VisibilityDT result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Any value outside 0 to 2 returns null.
     */
    public static VisibilityDT get(int value) {
        // get(1) reaches the PROTECTED case and returns PROTECTED_LITERAL; 3 or -1 skips every
        // case and returns null.
        switch (value) {
            case PRIVATE:
                return PRIVATE_LITERAL;
            case PROTECTED:
                return PROTECTED_LITERAL;
            case PUBLIC:
                return PUBLIC_LITERAL;
        }
        return null;
    }

    private final int value;

    private final String name;

    private final String literal;

    private VisibilityDT(int value, String name, String literal) {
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
     * Returns the literal, so get(String) effectively compares literals and "public" round-trips
     * to PUBLIC_LITERAL and back.
     */
    @Override
    public String toString() {
        return literal;
    }
}
