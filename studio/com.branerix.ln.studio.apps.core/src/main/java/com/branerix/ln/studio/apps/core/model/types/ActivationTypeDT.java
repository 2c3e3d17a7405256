package com.branerix.ln.studio.apps.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Each constant carries an integer value, a name and a literal. Here the name and literal are the
 * same string, so get(String) and getByName currently resolve the same inputs.
 */
public enum ActivationTypeDT implements Enumerator
{
	/**
   * The '<em><b>Disabled</b></em>' literal object.
   */
  DISABLED(0, "disabled", "disabled"),

  /**
   * The '<em><b>Asm</b></em>' literal object.
   */
  ASM(1, "asm", "asm"),

  /**
   * The '<em><b>In Proc</b></em>' literal object.
   */
  IN_PROC(2, "inProc", "inProc"),

  /**
   * The '<em><b>Exec Baan</b></em>' literal object.
   */
  EXEC_BAAN(3, "execBaan", "execBaan"),

  /**
   * The '<em><b>Exec Cmd</b></em>' literal object.
   */
  EXEC_CMD(4, "execCmd", "execCmd");

   /**
    * The copyright info.
    */
  public static final String copyright =	
                    " \r\n"
                    + " NOTICE\r\n"
                    + "\r\n"
                    + " THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n"
                    + " EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n"
                    + " WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n"
                    + " THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n"
                    + " SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n"
                    + "\r\n"
                    + " (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n"
                    + " SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n"
                    + " AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n"
                    + " TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

  /**
   * <b>The '<em><b>Disabled</b></em>' literal value.</b>
   * <p>The integer value of enum literal 'Disabled', used in models.</p>
   */
  public static final int DISABLED_VALUE = 0;

  /**
   * <b>The '<em><b>Asm</b></em>' literal value.</b>
   * <p>The integer value of enum literal 'Asm', used in models.</p>
   */
  public static final int ASM_VALUE = 1;

  /**
   * <b>The '<em><b>In Proc</b></em>' literal value.</b>
   * <p>The integer value of enum literal 'In Proc', used in models.</p>
   */
  public static final int IN_PROC_VALUE = 2;

  /**
   * <b>The '<em><b>Exec Baan</b></em>' literal value.</b>
   * <p>The integer value of enum literal 'Exec Baan', used in models.</p>
   */
  public static final int EXEC_BAAN_VALUE = 3;

  /**
   * <b>The '<em><b>Exec Cmd</b></em>' literal value.</b>
   * <p>The integer value of enum literal 'Exec Cmd', used in models.</p>
   */
  public static final int EXEC_CMD_VALUE = 4;

  /**
   * <b>An array of all the '<em><b>Activation Type DT</b></em>' enumerators.</b>
   */
  private static final ActivationTypeDT[] VALUES_ARRAY = { DISABLED, ASM,
      IN_PROC, EXEC_BAAN, EXEC_CMD, };

  /**
   * <b>A public read-only list of all the '<em><b>Activation Type DT</b></em>' enumerators.</b>
   */
  public static final List<ActivationTypeDT> VALUES = Collections
      .unmodifiableList(Arrays.asList(VALUES_ARRAY));

  /**
   * @param literal
   *          the literal of the enum
   * @return the {@link ActivationTypeDT} based on the given literal, or null if no value exists for
   *         the given literal.
   */
  public static ActivationTypeDT get(String literal)
  {
    // The scan follows VALUES_ARRAY, not the enum declaration. A constant added to the enum but
    // left out of that array is invisible to both string lookups and to VALUES.
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      ActivationTypeDT result = VALUES_ARRAY[i];
      // Matching is exact and case-sensitive on toString(), which is the literal. get("inProc")
      // returns IN_PROC, but get("IN_PROC") or get("InProc") returns null. A null argument also
      // returns null, because no literal is null.
      if (result.toString().equals(literal))
      {
        return result;
      }
    }
    return null;
  }

  /**
   * @param name
   *          the name of the enum
   * @return the {@link ActivationTypeDT} based on the given name, or null if no value exists for
   *         the given name.
   */
  public static ActivationTypeDT getByName(String name)
  {
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      ActivationTypeDT result = VALUES_ARRAY[i];
      // This compares against the name given to the constructor, not the Java constant name from
      // name(). getByName("execCmd") returns EXEC_CMD, and getByName("EXEC_CMD") returns null.
      if (result.getName().equals(name))
      {
        return result;
      }
    }
    return null;
  }

  /**
   * @param value
   *          the integer value of the enum
   * @return the {@link ActivationTypeDT} based on the given value, or null if no value exists for
   *         the given value.
   */
  public static ActivationTypeDT get(int value)
  {
    // Case labels must be compile-time constants, which is why the _VALUE fields are static final
    // ints. They must stay equal to each constructor's first argument, or get(x.getValue()) stops
    // returning x.
    switch (value)
    {
    case DISABLED_VALUE:
      return DISABLED;
    case ASM_VALUE:
      return ASM;
    case IN_PROC_VALUE:
      return IN_PROC;
    case EXEC_BAAN_VALUE:
      return EXEC_BAAN;
    case EXEC_CMD_VALUE:
      return EXEC_CMD;
    }
    // Any value outside 0 to 4, such as -1 or 5, yields null rather than an exception.
    return null;
  }

  /**
   * Enum constructor to set the integer value, name and literal.
   * 
   * @param value
   *          actual value used in code
   * @param name
   *          the name of the literal
   * @param literal
   *          actual value written in the model
   */
  private ActivationTypeDT(int value, String name, String literal)
  {
    this.value = value;
    this.name = name;
    this.literal = literal;
  }

  /**
   * The value.
   */
  private final int value;

  /**
   * The name.
   */
  private final String name;

  /**
   * The literal.
   */
  private final String literal;

  /**
   * Returns the integer value of the enum.
   * @return the integer value of the enum.
   */
  public int getValue()
  {
    return value;
  }

  /**
   * Returns the name of the enum.
   * @return the name of the enum.
   */
  public String getName()
  {
    return name;
  }

  /**
   * Returns the literal value of the enum.
   * @return the literal value of the enum.
   */
  public String getLiteral()
  {
    return literal;
  }

  /**
   * Returns the literal value of the enum.
   * @return the literal value of the enum.
   */
  @Override
  public String toString()
  {
    // Returning the literal means string concatenation and get(String) both see "execBaan" rather
    // than "EXEC_BAAN". The literal lookup depends on this.
    return literal;
  }
}
