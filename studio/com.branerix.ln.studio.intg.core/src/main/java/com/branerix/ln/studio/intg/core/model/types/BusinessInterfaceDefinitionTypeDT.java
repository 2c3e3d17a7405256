/*
 * Defines the two definition types bde and bod, each holding an int value, a name and a literal,
 * and converts between these forms for EMF code through the Enumerator interface. Static lookups
 * scan VALUES_ARRAY by literal or name, or switch on BDE and BOD by int, returning the shared
 * constant or null.
 */
package com.branerix.ln.studio.intg.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Type of a business interface definition. Values 0 to 1 follow the order in which TypesPackageImpl adds the literals.
 */
public enum BusinessInterfaceDefinitionTypeDT implements Enumerator {
    /**
     * The first argument is the int value; bde carries 0 and bod 1, matching the BDE and BOD codes
     * below that get(int) switches on.
     */
    BDE_LITERAL(0, "bde", "bde"),
    BOD_LITERAL(1, "bod", "bod");

    public static final int BDE = 0;
    public static final int BOD = 1;

    private static final BusinessInterfaceDefinitionTypeDT[] VALUES_ARRAY =
        new BusinessInterfaceDefinitionTypeDT[] {
            BDE_LITERAL,
            BOD_LITERAL,
        };

    public static final List<BusinessInterfaceDefinitionTypeDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Case-sensitive lookup by literal; null when no literal matches.
     */
    public static BusinessInterfaceDefinitionTypeDT get(String literal) {
        // Scans in array order and returns on the first hit; get("bod") tests BDE_LITERAL, then
        // returns BOD_LITERAL, while "BOD" matches neither and yields null.
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            BusinessInterfaceDefinitionTypeDT result = VALUES_ARRAY[i];
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }

    public static BusinessInterfaceDefinitionTypeDT getByName(String name) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            BusinessInterfaceDefinitionTypeDT result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Any value outside 0 to 1 returns null.
     */
    public static BusinessInterfaceDefinitionTypeDT get(int value) {
        switch (value) {
            case BDE:
                return BDE_LITERAL;
            case BOD:
                return BOD_LITERAL;
        }
        return null;
    }

    private final int value;

    private final String name;

    private final String literal;

    private BusinessInterfaceDefinitionTypeDT(int value, String name, String literal) {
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

    /**
     * Returns the same field as toString, so both give "bde" for BDE_LITERAL.
     */
    public String getLiteral() {
        return literal;
    }

    @Override
    public String toString() {
        return literal;
    }
}
