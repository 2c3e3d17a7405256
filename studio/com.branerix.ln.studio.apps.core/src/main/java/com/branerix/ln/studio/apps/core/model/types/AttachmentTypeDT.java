package com.branerix.ln.studio.apps.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * There are four constants valued 0 to 3. Every name and literal is a single lower-case word, for
 * example "relnotes".
 */
public enum AttachmentTypeDT implements Enumerator
{
	/**
   * The '<em><b>Helpinfo</b></em>' literal object.
   */
  HELPINFO(0, "helpinfo", "helpinfo"),

  /**
   * The '<em><b>Gendoc</b></em>' literal object.
   */
  GENDOC(1, "gendoc", "gendoc"),

  /**
   * The '<em><b>Techdoc</b></em>' literal object.
   */
  TECHDOC(2, "techdoc", "techdoc"),

  /**
   * The '<em><b>Relnotes</b></em>' literal object.
   */
  RELNOTES(3, "relnotes", "relnotes");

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
   * <b>The '<em><b>Helpinfo</b></em>' literal value.</b>
   * <p>The integer value of enum literal 'Helpinfo', used in models.</p>
   */
  public static final int HELPINFO_VALUE = 0;

  /**
   * <b>The '<em><b>Gendoc</b></em>' literal value.</b>
   * <p>The integer value of enum literal 'Gendoc', used in models.</p>
   */
  public static final int GENDOC_VALUE = 1;

  /**
   * <b>The '<em><b>Techdoc</b></em>' literal value.</b>
   * <p>The integer value of enum literal 'Techdoc', used in models.</p>
   */
  public static final int TECHDOC_VALUE = 2;

  /**
   * <b>The '<em><b>Relnotes</b></em>' literal value.</b>
   * <p>The integer value of enum literal 'Relnotes', used in models.</p>
   */
  public static final int RELNOTES_VALUE = 3;

  /**
   * <b>An array of all the '<em><b>Attachment Type DT</b></em>' enumerators.</b>
   */
  private static final AttachmentTypeDT[] VALUES_ARRAY = { HELPINFO, GENDOC,
      TECHDOC, RELNOTES, };

  /**
   * <b>A public read-only list of all the '<em><b>Attachment Type DT</b></em>' enumerators.</b>
   */
  public static final List<AttachmentTypeDT> VALUES = Collections
      .unmodifiableList(Arrays.asList(VALUES_ARRAY));

  /**
   * @param literal
   *          the literal of the enum
   * @return the {@link AttachmentTypeDT} based on the given literal, or null if no value exists for
   *         the given literal.
   */
  public static AttachmentTypeDT get(String literal)
  {
    // The scan covers only the constants listed in VALUES_ARRAY, in that order.
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      AttachmentTypeDT result = VALUES_ARRAY[i];
      // This uses toString(), so it compares the literal exactly. get("techdoc") returns TECHDOC,
      // while get("TECHDOC"), get("TechDoc") or null return null.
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
   * @return the {@link AttachmentTypeDT} based on the given name, or null if no value exists for
   *         the given name.
   */
  public static AttachmentTypeDT getByName(String name)
  {
    for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
      AttachmentTypeDT result = VALUES_ARRAY[i];
      // This compares the name field. Because name and literal are identical here, getByName and
      // get(String) give the same answer for every input.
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
   * @return the {@link AttachmentTypeDT} based on the given value, or null if no value exists for
   *         the given value.
   */
  public static AttachmentTypeDT get(int value)
  {
    // Each case must track its constant's constructor value. If RELNOTES were given 4 in the
    // constructor, get(3) would still return it but getValue() would report 4.
    switch (value)
    {
    case HELPINFO_VALUE:
      return HELPINFO;
    case GENDOC_VALUE:
      return GENDOC;
    case TECHDOC_VALUE:
      return TECHDOC;
    case RELNOTES_VALUE:
      return RELNOTES;
    }
    // Anything outside 0 to 3 returns null.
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
  private AttachmentTypeDT(int value, String name, String literal)
  {
    // The three fields are final and assigned only here, so each constant's value, name and
    // literal cannot change after class loading.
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
    // toString() yields the literal, for example "gendoc", not "GENDOC". The literal lookup relies
    // on this.
    return literal;
  }
}
