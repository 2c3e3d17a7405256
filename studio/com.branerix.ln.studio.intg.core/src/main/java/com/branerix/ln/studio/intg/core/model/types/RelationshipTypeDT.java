/*
 * Defines two relationship kinds, association and aggregation, each carrying an int value, a name
 * and a literal, and converts between them for EMF code through the Enumerator interface. Lookups
 * by literal or name scan VALUES_ARRAY, lookup by int switches on ASSOCIATION and AGGREGATION, and
 * all return null for no match.
 */
package com.branerix.ln.studio.intg.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Type of a relationship between components. Values 0 to 1 follow the order in which TypesPackageImpl adds the literals.
 */
public enum RelationshipTypeDT implements Enumerator {
    ASSOCIATION_LITERAL(0, "association", "association"),
    AGGREGATION_LITERAL(1, "aggregation", "aggregation");

    public static final int ASSOCIATION = 0;
    public static final int AGGREGATION = 1;

    private static final RelationshipTypeDT[] VALUES_ARRAY =
        new RelationshipTypeDT[] {
            ASSOCIATION_LITERAL,
            AGGREGATION_LITERAL,
        };

    public static final List<RelationshipTypeDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Case-sensitive lookup by literal; null when no literal matches.
     */
    public static RelationshipTypeDT get(String literal) {
        // A null literal never matches, since equals runs on the stored string, so the loop ends
        // and null is returned.
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            RelationshipTypeDT result = VALUES_ARRAY[i];
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }

    public static RelationshipTypeDT getByName(String name) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            RelationshipTypeDT result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Any value outside 0 to 1 returns null.
     */
    public static RelationshipTypeDT get(int value) {
        // get(0) returns ASSOCIATION_LITERAL and get(1) returns AGGREGATION_LITERAL; the codes
        // used as labels here must track the constructor values.
        switch (value) {
            case ASSOCIATION:
                return ASSOCIATION_LITERAL;
            case AGGREGATION:
                return AGGREGATION_LITERAL;
        }
        return null;
    }

    /**
     * Final fields set only in the constructor: value backs getValue, name backs getByName, and
     * literal backs toString and get(String).
     */
    private final int value;

    private final String name;

    private final String literal;

    private RelationshipTypeDT(int value, String name, String literal) {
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
