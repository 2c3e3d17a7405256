/*
 * Defines three fixed pooling-policy constants (shared, limitedShared, limitedConnection), each
 * carrying an int value, a name and a literal, and converts between those forms for EMF code
 * through the Enumerator interface. The static lookups get(String), getByName and get(int) read
 * only the constants, VALUES_ARRAY and the int codes, all fixed at class load, and return the
 * matching constant or null.
 */
package com.branerix.ln.studio.intg.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Pooling policy of an activation. Values 0 to 2 follow the order in which TypesPackageImpl adds the literals.
 */
public enum ActivitationPoolingPolicyDT implements Enumerator {
    SHARED_LITERAL(0, "shared", "shared"),
    LIMITED_SHARED_LITERAL(1, "limitedShared", "limitedShared"),
    LIMITED_CONNECTION_LITERAL(2, "limitedConnection", "limitedConnection");

    /**
     * Each code must equal the value passed to its literal above, because get(int) switches on
     * these names; SHARED is 0, so get(0) yields SHARED_LITERAL, whose getValue is also 0.
     */
    public static final int SHARED = 0;
    public static final int LIMITED_SHARED = 1;
    public static final int LIMITED_CONNECTION = 2;

    private static final ActivitationPoolingPolicyDT[] VALUES_ARRAY =
        new ActivitationPoolingPolicyDT[] {
            SHARED_LITERAL,
            LIMITED_SHARED_LITERAL,
            LIMITED_CONNECTION_LITERAL,
        };

    public static final List<ActivitationPoolingPolicyDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Case-sensitive lookup by literal; null when no literal matches.
     */
    public static ActivitationPoolingPolicyDT get(String literal) {
        // The equals call is made on the constant's literal, so a null argument compares false
        // against all three and the method returns null rather than throwing.
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            ActivitationPoolingPolicyDT result = VALUES_ARRAY[i];
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Matches the name field exactly; since each name equals its literal,
     * getByName("limitedShared") and get("limitedShared") both return LIMITED_SHARED_LITERAL,
     * while Enum.name() would give "LIMITED_SHARED_LITERAL".
     */
    public static ActivitationPoolingPolicyDT getByName(String name) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            ActivitationPoolingPolicyDT result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Any value outside 0 to 2 returns null.
     */
    public static ActivitationPoolingPolicyDT get(int value) {
        switch (value) {
            case SHARED:
                return SHARED_LITERAL;
            case LIMITED_SHARED:
                return LIMITED_SHARED_LITERAL;
            case LIMITED_CONNECTION:
                return LIMITED_CONNECTION_LITERAL;
        }
        return null;
    }

    private final int value;

    private final String name;

    private final String literal;

    private ActivitationPoolingPolicyDT(int value, String name, String literal) {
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
     * Returning the literal, not the constant name, is what get(String) compares against and what
     * string concatenation prints.
     */
    @Override
    public String toString() {
        return literal;
    }
}
