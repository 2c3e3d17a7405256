/*
 * Defines five source kinds, from programSource to other, each with an int value, a name and a
 * literal, exposed through EMF's Enumerator interface. The static lookups turn a literal or a name
 * into a constant by scanning VALUES_ARRAY, or an int by switching on the five codes, and return
 * null when no constant matches.
 */
package com.branerix.ln.studio.intg.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Kind of a module source. Values 0 to 4 follow the order in which TypesPackageImpl adds the literals.
 */
public enum SourceTypeDT implements Enumerator {
    PROGRAM_SOURCE_LITERAL(0, "programSource", "programSource"),
    PROGRAM_HEADER_LITERAL(1, "programHeader", "programHeader"),
    GRAPHICS_LITERAL(2, "graphics", "graphics"),
    TRANSLATION_RESOURCE_LITERAL(3, "translationResource", "translationResource"),
    OTHER_LITERAL(4, "other", "other");

    /**
     * Codes 0 to 4 are the case labels of get(int) and must stay equal to the constructor values;
     * TRANSLATION_RESOURCE is 3, so get(3) returns TRANSLATION_RESOURCE_LITERAL.
     */
    public static final int PROGRAM_SOURCE = 0;
    public static final int PROGRAM_HEADER = 1;
    public static final int GRAPHICS = 2;
    public static final int TRANSLATION_RESOURCE = 3;
    public static final int OTHER = 4;

    private static final SourceTypeDT[] VALUES_ARRAY =
        new SourceTypeDT[] {
            PROGRAM_SOURCE_LITERAL,
            PROGRAM_HEADER_LITERAL,
            GRAPHICS_LITERAL,
            TRANSLATION_RESOURCE_LITERAL,
            OTHER_LITERAL,
        };

    /**
     * Read-only view in value order over VALUES_ARRAY; add, remove or set calls throw
     * UnsupportedOperationException.
     */
    public static final List<SourceTypeDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Case-sensitive lookup by literal; null when no literal matches.
     */
    public static SourceTypeDT get(String literal) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            SourceTypeDT result = VALUES_ARRAY[i];
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Name and literal hold the same string per constant, so getByName("programHeader") and
     * get("programHeader") both return PROGRAM_HEADER_LITERAL; Enum.name() would give
     * "PROGRAM_HEADER_LITERAL".
     */
    public static SourceTypeDT getByName(String name) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            SourceTypeDT result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Any value outside 0 to 4 returns null.
     */
    public static SourceTypeDT get(int value) {
        switch (value) {
            case PROGRAM_SOURCE:
                return PROGRAM_SOURCE_LITERAL;
            case PROGRAM_HEADER:
                return PROGRAM_HEADER_LITERAL;
            case GRAPHICS:
                return GRAPHICS_LITERAL;
            case TRANSLATION_RESOURCE:
                return TRANSLATION_RESOURCE_LITERAL;
            case OTHER:
                return OTHER_LITERAL;
        }
        return null;
    }

    private final int value;

    private final String name;

    private final String literal;

    /**
     * Invoked once per constant at class load; the three final fields never change afterwards.
     */
    private SourceTypeDT(int value, String name, String literal) {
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
