/*
 * Closed set of six task statuses, each carrying an int value, a name and a literal for EMF's
 * Enumerator, with lookups by literal, name or value that return null on a miss. TypesFactoryImpl
 * turns a miss from get(String) into an IllegalArgumentException when it reads text.
 */
package com.branerix.ln.studio.intg.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Status of a task. Values 0 to 5 follow the order in which TypesPackageImpl adds the literals.
 */
public enum TaskStatusDT implements Enumerator {
    CREATED_LITERAL(0, "created", "created"),
    CANCELLED_LITERAL(1, "cancelled", "cancelled"),
    ASSIGNED_LITERAL(2, "assigned", "assigned"),
    TESTING_LITERAL(3, "testing", "testing"),
    COMPLETED_LITERAL(4, "completed", "completed"),
    RELEASED_LITERAL(5, "released", "released");

    /**
     * Must match the constructor values, because get(int) switches on them: get(4) returns
     * COMPLETED_LITERAL, whose getValue is also 4, while get(6) or get(-1) returns null.
     */
    public static final int CREATED = 0;
    public static final int CANCELLED = 1;
    public static final int ASSIGNED = 2;
    public static final int TESTING = 3;
    public static final int COMPLETED = 4;
    public static final int RELEASED = 5;

    private static final TaskStatusDT[] VALUES_ARRAY =
        new TaskStatusDT[] {
            CREATED_LITERAL,
            CANCELLED_LITERAL,
            ASSIGNED_LITERAL,
            TESTING_LITERAL,
            COMPLETED_LITERAL,
            RELEASED_LITERAL,
        };

    /**
     * Read-only list in declaration order, where index i holds the constant whose value is i, so
     * VALUES.get(2) is ASSIGNED_LITERAL; add or set on it throws UnsupportedOperationException.
     */
    public static final List<TaskStatusDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Case-sensitive lookup by literal; null when no literal matches.
     */
    public static TaskStatusDT get(String literal) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            TaskStatusDT result = VALUES_ARRAY[i];
            // Exact comparison against toString, which returns the literal: "cancelled" matches
            // CANCELLED_LITERAL, while "Cancelled" or null matches nothing and the loop falls
            // through to null.
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }

    public static TaskStatusDT getByName(String name) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            TaskStatusDT result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Any value outside 0 to 5 returns null.
     */
    public static TaskStatusDT get(int value) {
        switch (value) {
            case CREATED:
                return CREATED_LITERAL;
            case CANCELLED:
                return CANCELLED_LITERAL;
            case ASSIGNED:
                return ASSIGNED_LITERAL;
            case TESTING:
                return TESTING_LITERAL;
            case COMPLETED:
                return COMPLETED_LITERAL;
            case RELEASED:
                return RELEASED_LITERAL;
        }
        return null;
    }

    private final int value;

    private final String name;

    private final String literal;

    private TaskStatusDT(int value, String name, String literal) {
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
