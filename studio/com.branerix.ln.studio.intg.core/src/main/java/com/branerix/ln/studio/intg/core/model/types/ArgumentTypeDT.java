/*
 * Defines two argument kinds, attribute and controllingAttribute, each holding an int value, a
 * name and a literal for use through EMF's Enumerator interface. The static lookups map a literal,
 * a name or an int back to the shared constant by scanning VALUES_ARRAY or switching on the int
 * codes, and return null when nothing matches.
 */
package com.branerix.ln.studio.intg.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Kind of a method argument. Values 0 to 1 follow the order in which TypesPackageImpl adds the literals.
 */
public enum ArgumentTypeDT implements Enumerator {
    ATTRIBUTE_LITERAL(0, "attribute", "attribute"),
    CONTROLLING_ATTRIBUTE_LITERAL(1, "controllingAttribute", "controllingAttribute");

    public static final int ATTRIBUTE = 0;
    public static final int CONTROLLING_ATTRIBUTE = 1;

    private static final ArgumentTypeDT[] VALUES_ARRAY =
        new ArgumentTypeDT[] {
            ATTRIBUTE_LITERAL,
            CONTROLLING_ATTRIBUTE_LITERAL,
        };

    public static final List<ArgumentTypeDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Case-sensitive lookup by literal; null when no literal matches.
     */
    public static ArgumentTypeDT get(String literal) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            ArgumentTypeDT result = VALUES_ARRAY[i];
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Compares exactly, with no case folding: getByName("controllingAttribute") returns
     * CONTROLLING_ATTRIBUTE_LITERAL but "ControllingAttribute" returns null; a null name also
     * returns null, since equals runs on the stored name.
     */
    public static ArgumentTypeDT getByName(String name) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            ArgumentTypeDT result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Any value outside 0 to 1 returns null.
     */
    public static ArgumentTypeDT get(int value) {
        switch (value) {
            case ATTRIBUTE:
                return ATTRIBUTE_LITERAL;
            case CONTROLLING_ATTRIBUTE:
                return CONTROLLING_ATTRIBUTE_LITERAL;
        }
        return null;
    }

    /**
     * The three fields are final and set once by the constructor: value feeds getValue, name is
     * what getByName compares, and literal is what toString and get(String) compare.
     */
    private final int value;

    private final String name;

    private final String literal;

    /**
     * Runs once per constant when the enum class loads; the value passed here must match the int
     * code of the same constant, or get(int) and getValue disagree.
     */
    private ArgumentTypeDT(int value, String name, String literal) {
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
