/*
 * Defines four statuses, developing, finished, published and deprecated, each carrying an int
 * value, a name and a literal, and converts between these forms for EMF code through the
 * Enumerator interface. Lookups by literal or name scan VALUES_ARRAY, lookup by int switches on
 * the four codes, and each returns null when nothing matches.
 */
package com.branerix.ln.studio.intg.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Development status of a definition. Values 0 to 3 follow the order in which TypesPackageImpl adds the literals.
 */
public enum StatusDT implements Enumerator {
    DEVELOPING_LITERAL(0, "developing", "developing"),
    FINISHED_LITERAL(1, "finished", "finished"),
    PUBLISHED_LITERAL(2, "published", "published"),
    DEPRECATED_LITERAL(3, "deprecated", "deprecated");

    /**
     * Codes follow declaration order and must equal the constructor values; PUBLISHED is 2, so
     * get(2) returns PUBLISHED_LITERAL.
     */
    public static final int DEVELOPING = 0;
    public static final int FINISHED = 1;
    public static final int PUBLISHED = 2;
    public static final int DEPRECATED = 3;

    private static final StatusDT[] VALUES_ARRAY =
        new StatusDT[] {
            DEVELOPING_LITERAL,
            FINISHED_LITERAL,
            PUBLISHED_LITERAL,
            DEPRECATED_LITERAL,
        };

    public static final List<StatusDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Case-sensitive lookup by literal; null when no literal matches.
     */
    public static StatusDT get(String literal) {
        // Comparison runs on the stored literal, so null or a differently cased string such as
        // "Finished" matches nothing and yields null.
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            StatusDT result = VALUES_ARRAY[i];
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }

    public static StatusDT getByName(String name) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            StatusDT result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Any value outside 0 to 3 returns null.
     */
    public static StatusDT get(int value) {
        switch (value) {
            case DEVELOPING:
                return DEVELOPING_LITERAL;
            case FINISHED:
                return FINISHED_LITERAL;
            case PUBLISHED:
                return PUBLISHED_LITERAL;
            case DEPRECATED:
                return DEPRECATED_LITERAL;
        }
        return null;
    }

    /**
     * Final fields set once in the constructor: value backs getValue, name backs getByName, and
     * literal backs toString and get(String).
     */
    private final int value;

    private final String name;

    private final String literal;

    private StatusDT(int value, String name, String literal) {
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
     * Returns the literal, so string conversion prints "deprecated" rather than
     * DEPRECATED_LITERAL.
     */
    @Override
    public String toString() {
        return literal;
    }
}
