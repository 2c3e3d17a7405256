/*
 * Defines the five activation types as an EMF Enumerator, each carrying an integer value, a name
 * and a literal, with name and literal equal. Lookups go three ways: by literal through toString,
 * by name through getName, or by integer through a switch on the int constants; each returns null
 * when nothing matches.
 */
package com.branerix.ln.studio.intg.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum ActivationTypeDT implements Enumerator {
    DISABLED_LITERAL(0, "disabled", "disabled"),
    ASM_LITERAL(
        1,
        "asm",
        "asm"), IN_PROC_LITERAL(2, "inProc", "inProc"), EXEC_BAAN_LITERAL(3, "execBaan", "execBaan"),
        EXEC_CMD_LITERAL(4, "execCmd", "execCmd");

    /**
     * These constants must equal the values passed to the constructors, since get(int) switches on
     * them while getValue returns the constructor value; for example, get(3) gives
     * EXEC_BAAN_LITERAL, whose getValue is 3.
     */
    public static final int DISABLED = 0;
    public static final int ASM = 1;
    public static final int IN_PROC = 2;
    public static final int EXEC_BAAN = 3;
    public static final int EXEC_CMD = 4;

    private static final ActivationTypeDT[] VALUES_ARRAY =
        new ActivationTypeDT[] { DISABLED_LITERAL, ASM_LITERAL, IN_PROC_LITERAL, EXEC_BAAN_LITERAL, EXEC_CMD_LITERAL, };

    public static final List<ActivationTypeDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Linear, case-sensitive scan: get("inProc") finds IN_PROC_LITERAL, but "inproc" or null gives
     * null, since equals(null) is false rather than throwing.
     */
    public static ActivationTypeDT get(String literal) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            ActivationTypeDT result = VALUES_ARRAY[i];
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }

    public static ActivationTypeDT getByName(String name) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            ActivationTypeDT result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }

    public static ActivationTypeDT get(int value) {
        switch (value) {
            case DISABLED:
                return DISABLED_LITERAL;
            case ASM:
                return ASM_LITERAL;
            case IN_PROC:
                return IN_PROC_LITERAL;
            case EXEC_BAAN:
                return EXEC_BAAN_LITERAL;
            case EXEC_CMD:
                return EXEC_CMD_LITERAL;
        }
        return null;
    }

    private final int value;

    private final String name;

    private final String literal;

    private ActivationTypeDT(int value, String name, String literal) {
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
