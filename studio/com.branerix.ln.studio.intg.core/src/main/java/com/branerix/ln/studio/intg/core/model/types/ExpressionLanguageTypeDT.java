package com.branerix.ln.studio.intg.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * A representation of the literals of the enumeration '<em><b>Expression Language Type</b></em>',
 * and utility methods for working with them.
 */
public enum ExpressionLanguageTypeDT implements Enumerator {
    /**
     * Each constructor int must equal the matching int constant, because get(int) switches on
     * those constants. Constants run from 0 to 11 without gaps. Name and literal are always the
     * same upper-case text, so get("RPGLE"), getByName("RPGLE") and get(6) all return
     * RPGLE_LITERAL.
     */
    JAVA_LITERAL(0, "JAVA", "JAVA"),
    BAANC_LITERAL(1, "BAANC", "BAANC"),
    BAANSQL_LITERAL(2, "BAANSQL", "BAANSQL"),
    SQL_LITERAL(3, "SQL", "SQL"),
    CLE_LITERAL(
        4,
        "CLE",
        "CLE"), RPG_LITERAL(5, "RPG", "RPG"), RPGLE_LITERAL(6, "RPGLE", "RPGLE"), SQLRPGLE_LITERAL(7, "SQLRPGLE", "SQLRPGLE"),
        CBL_LITERAL(8, "CBL", "CBL"), CBLLE_LITERAL(9, "CBLLE", "CBLLE"), CL_LITERAL(10, "CL", "CL"), CLLE_LITERAL(
            11,
            "CLLE",
            "CLLE");

    /**
     * The '<em><b>JAVA</b></em>' literal value.
     * 
     * @see #JAVA_LITERAL
     */
    public static final int JAVA = 0;

    /**
     * The '<em><b>BAANC</b></em>' literal value.
     * 
     * @see #BAANC_LITERAL
     */
    public static final int BAANC = 1;

    /**
     * The '<em><b>BAANSQL</b></em>' literal value.
     * 
     * @see #BAANSQL_LITERAL
     */
    public static final int BAANSQL = 2;

    /**
     * The '<em><b>SQL</b></em>' literal value.
     * 
     * @see #SQL_LITERAL
     */
    public static final int SQL = 3;

    /**
     * The '<em><b>CLE</b></em>' literal value.
     * 
     * @see #CLE_LITERAL
     */
    public static final int CLE = 4;

    /**
     * The '<em><b>RPG</b></em>' literal value.
     * 
     * @see #RPG_LITERAL
     */
    public static final int RPG = 5;

    /**
     * The '<em><b>RPGLE</b></em>' literal value.
     * 
     * @see #RPGLE_LITERAL
     */
    public static final int RPGLE = 6;

    /**
     * The '<em><b>SQLRPGLE</b></em>' literal value.
     * 
     * @see #SQLRPGLE_LITERAL
     */
    public static final int SQLRPGLE = 7;

    /**
     * The '<em><b>CBL</b></em>' literal value.
     * 
     * @see #CBL_LITERAL
     */
    public static final int CBL = 8;

    /**
     * The '<em><b>CBLLE</b></em>' literal value.
     * 
     * @see #CBLLE_LITERAL
     */
    public static final int CBLLE = 9;

    /**
     * The '<em><b>CL</b></em>' literal value.
     * 
     * @see #CL_LITERAL
     */
    public static final int CL = 10;

    /**
     * The '<em><b>CLLE</b></em>' literal value.
     * 
     * @see #CLLE_LITERAL
     */
    public static final int CLLE = 11;

    /**
     * An array of all the '<em><b>Expression Language Type</b></em>' enumerators.
     */
    private static final ExpressionLanguageTypeDT[] VALUES_ARRAY =
        new ExpressionLanguageTypeDT[] { JAVA_LITERAL, BAANC_LITERAL, BAANSQL_LITERAL, SQL_LITERAL, CLE_LITERAL,
            RPG_LITERAL, RPGLE_LITERAL, SQLRPGLE_LITERAL, CBL_LITERAL, CBLLE_LITERAL, CL_LITERAL, CLLE_LITERAL, };

    /**
     * A public read-only list of all the '<em><b>Expression Language Type</b></em>' enumerators.
     */
    public static final List<ExpressionLanguageTypeDT> VALUES = Collections.unmodifiableList(Arrays
        .asList(VALUES_ARRAY));

    /**
     * Returns the '<em><b>Expression Language Type</b></em>' literal with the specified literal value.
     */
    public static ExpressionLanguageTypeDT get(String literal) {
        // Linear scan over twelve entries. The comparison is exact and case-sensitive, so "java"
        // returns null while "JAVA" returns JAVA_LITERAL. A null argument never equals a literal,
        // so it returns null.
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            ExpressionLanguageTypeDT result = VALUES_ARRAY[i];
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Returns the '<em><b>Expression Language Type</b></em>' literal with the specified name.
     */
    public static ExpressionLanguageTypeDT getByName(String name) {
        // Gives the same result as get(String) for every input, because each name equals its
        // literal.
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            ExpressionLanguageTypeDT result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Returns the '<em><b>Expression Language Type</b></em>' literal with the specified integer value.
     */
    public static ExpressionLanguageTypeDT get(int value) {
        // When adding a language, extend this switch, the int constants and VALUES_ARRAY together.
        // A constant left out of the switch can never be found by value.
        switch (value) {
            case JAVA:
                return JAVA_LITERAL;
            case BAANC:
                return BAANC_LITERAL;
            case BAANSQL:
                return BAANSQL_LITERAL;
            case SQL:
                return SQL_LITERAL;
            case CLE:
                return CLE_LITERAL;
            case RPG:
                return RPG_LITERAL;
            case RPGLE:
                return RPGLE_LITERAL;
            case SQLRPGLE:
                return SQLRPGLE_LITERAL;
            case CBL:
                return CBL_LITERAL;
            case CBLLE:
                return CBLLE_LITERAL;
            case CL:
                return CL_LITERAL;
            case CLLE:
                return CLLE_LITERAL;
        }
        // Any value outside 0 to 11 ends here, so callers must handle null.
        return null;
    }

    /**
     * The value of the enumerator.
     */
    private final int value;

    /**
     * The name of the enumerator.
     */
    private final String name;

    /**
     * The literal value of the enumerator.
     */
    private final String literal;

    /**
     * Enum constructors are private, so only the twelve constants above can exist.
     */
    private ExpressionLanguageTypeDT(int value, String name, String literal) {
        this.value = value;
        this.name = name;
        this.literal = literal;
    }

    /**
     * Returns the integer value of the enumerator.
     */
    public int getValue() {
        return value;
    }

    /**
     * Returns the name of the enumerator.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the literal value of the enumerator, which is its string representation.
     */
    public String getLiteral() {
        return literal;
    }

    /**
     * Returns the literal value of the enumerator, which is its string representation.
     */
    @Override
    public String toString() {
        return literal;
    }

}
