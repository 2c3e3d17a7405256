/*
 * Closed set of five integration test kinds, each pairing an int value with a camel-case name and
 * literal for EMF's Enumerator; lookups by literal, name or value return null rather than throwing
 * when nothing matches.
 */
package com.branerix.ln.studio.intg.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Kind of an integration test. Values 0 to 4 follow the order in which TypesPackageImpl adds the literals.
 */
public enum TestTypeDT implements Enumerator {
    /**
     * Name and literal are identical for each constant, so get(String) and getByName return the
     * same constant; comparison is case-sensitive, so "executemethod" finds nothing.
     */
    EXECUTE_METHOD_LITERAL(0, "executeMethod", "executeMethod"),
    SEND_EVENT_LITERAL(1, "sendEvent", "sendEvent"),
    RECEIVE_EVENT_LITERAL(2, "receiveEvent", "receiveEvent"),
    SEND_BDE_EVENT_LITERAL(3, "sendBdeEvent", "sendBdeEvent"),
    RECEIVE_BDE_EVENT_LITERAL(4, "receiveBdeEvent", "receiveBdeEvent");

    public static final int EXECUTE_METHOD = 0;
    public static final int SEND_EVENT = 1;
    public static final int RECEIVE_EVENT = 2;
    public static final int SEND_BDE_EVENT = 3;
    public static final int RECEIVE_BDE_EVENT = 4;

    private static final TestTypeDT[] VALUES_ARRAY =
        new TestTypeDT[] {
            EXECUTE_METHOD_LITERAL,
            SEND_EVENT_LITERAL,
            RECEIVE_EVENT_LITERAL,
            SEND_BDE_EVENT_LITERAL,
            RECEIVE_BDE_EVENT_LITERAL,
        };

    public static final List<TestTypeDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Case-sensitive lookup by literal; null when no literal matches.
     */
    public static TestTypeDT get(String literal) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            TestTypeDT result = VALUES_ARRAY[i];
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }

    public static TestTypeDT getByName(String name) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            TestTypeDT result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Any value outside 0 to 4 returns null.
     */
    public static TestTypeDT get(int value) {
        // Each case label is one of the int constants above, so those constants must equal the
        // constructor values: get(3) gives SEND_BDE_EVENT_LITERAL, and get(5) falls out of the
        // switch to null.
        switch (value) {
            case EXECUTE_METHOD:
                return EXECUTE_METHOD_LITERAL;
            case SEND_EVENT:
                return SEND_EVENT_LITERAL;
            case RECEIVE_EVENT:
                return RECEIVE_EVENT_LITERAL;
            case SEND_BDE_EVENT:
                return SEND_BDE_EVENT_LITERAL;
            case RECEIVE_BDE_EVENT:
                return RECEIVE_BDE_EVENT_LITERAL;
        }
        return null;
    }

    private final int value;

    private final String name;

    private final String literal;

    private TestTypeDT(int value, String name, String literal) {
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
     * Returns the literal, which get(String) compares against and which TypesFactoryImpl writes as
     * text, so changing it would change both lookup and written output.
     */
    @Override
    public String toString() {
        return literal;
    }
}
