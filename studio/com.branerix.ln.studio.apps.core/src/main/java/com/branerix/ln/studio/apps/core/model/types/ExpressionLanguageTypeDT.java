package com.branerix.ln.studio.apps.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * <!-- begin-user-doc -->
 * A representation of the literals of the enumeration '<em><b>Expression Language Type DT</b></em>',
 * and utility methods for working with them.
 * <!-- end-user-doc -->
 * @model
 * @generated
 */
public enum ExpressionLanguageTypeDT implements Enumerator
{
  /**
   * The '<em><b>JAVA</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #JAVA_VALUE
   * @generated
   * @ordered
   */
	JAVA(0, "JAVA", "JAVA"), //$NON-NLS-1$ //$NON-NLS-2$

  /**
   * The '<em><b>BAANC</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #BAANC_VALUE
   * @generated
   * @ordered
   */
	BAANC(1, "BAANC", "BAANC"), //$NON-NLS-1$ //$NON-NLS-2$

  /**
   * The '<em><b>BAANSQL</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #BAANSQL_VALUE
   * @generated
   * @ordered
   */
	BAANSQL(2, "BAANSQL", "BAANSQL"), //$NON-NLS-1$ //$NON-NLS-2$

  /**
   * The '<em><b>SQL</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #SQL_VALUE
   * @generated
   * @ordered
   */
	SQL(3, "SQL", "SQL"), //$NON-NLS-1$ //$NON-NLS-2$

  /**
   * The '<em><b>CLE</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #CLE_VALUE
   * @generated
   * @ordered
   */
	CLE(4, "CLE", "CLE"), //$NON-NLS-1$ //$NON-NLS-2$

  /**
   * The '<em><b>RPG</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #RPG_VALUE
   * @generated
   * @ordered
   */
	RPG(5, "RPG", "RPG"), //$NON-NLS-1$ //$NON-NLS-2$

  /**
   * The '<em><b>RPGLE</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #RPGLE_VALUE
   * @generated
   * @ordered
   */
	RPGLE(6, "RPGLE", "RPGLE"), //$NON-NLS-1$ //$NON-NLS-2$

  /**
   * The '<em><b>SQLRPGLE</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #SQLRPGLE_VALUE
   * @generated
   * @ordered
   */
	SQLRPGLE(7, "SQLRPGLE", "SQLRPGLE"), //$NON-NLS-1$ //$NON-NLS-2$

  /**
   * The '<em><b>CBL</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #CBL_VALUE
   * @generated
   * @ordered
   */
	CBL(8, "CBL", "CBL"), //$NON-NLS-1$ //$NON-NLS-2$

  /**
   * The '<em><b>CBLLE</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #CBLLE_VALUE
   * @generated
   * @ordered
   */
	CBLLE(9, "CBLLE", "CBLLE"), //$NON-NLS-1$ //$NON-NLS-2$

  /**
   * The '<em><b>CL</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #CL_VALUE
   * @generated
   * @ordered
   */
	CL(10, "CL", "CL"), //$NON-NLS-1$ //$NON-NLS-2$

  /**
   * The '<em><b>CLLE</b></em>' literal object.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #CLLE_VALUE
   * @generated
   * @ordered
   */
	CLLE(11, "CLLE", "CLLE"); //$NON-NLS-1$ //$NON-NLS-2$

  /**
   * The overall copyright information for this generated code.
   * @generated NOT
   */
  public static final String copyright = " \r\n" + //$NON-NLS-1$
			" NOTICE\r\n" + //$NON-NLS-1$
			"\r\n" + //$NON-NLS-1$
			" THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n" + //$NON-NLS-1$
			" EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n" + //$NON-NLS-1$
			" WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n" + //$NON-NLS-1$
			" THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n" + //$NON-NLS-1$
			" SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n" + //$NON-NLS-1$
			"\r\n" + //$NON-NLS-1$
			" (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n" + //$NON-NLS-1$
			" SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n" + //$NON-NLS-1$
			" AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n" + //$NON-NLS-1$
			" TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n"; //$NON-NLS-1$

	/**
   * The '<em><b>JAVA</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #JAVA
   * @model name="JAVA"
   * @generated
   * @ordered
   */
	public static final int JAVA_VALUE = 0;

  /**
   * The '<em><b>BAANC</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #BAANC
   * @model name="BAANC"
   * @generated
   * @ordered
   */
	public static final int BAANC_VALUE = 1;

  /**
   * The '<em><b>BAANSQL</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #BAANSQL
   * @model name="BAANSQL"
   * @generated
   * @ordered
   */
	public static final int BAANSQL_VALUE = 2;

  /**
   * The '<em><b>SQL</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #SQL
   * @model name="SQL"
   * @generated
   * @ordered
   */
	public static final int SQL_VALUE = 3;

  /**
   * The '<em><b>CLE</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #CLE
   * @model name="CLE"
   * @generated
   * @ordered
   */
	public static final int CLE_VALUE = 4;

  /**
   * The '<em><b>RPG</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #RPG
   * @model name="RPG"
   * @generated
   * @ordered
   */
	public static final int RPG_VALUE = 5;

  /**
   * The '<em><b>RPGLE</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #RPGLE
   * @model name="RPGLE"
   * @generated
   * @ordered
   */
	public static final int RPGLE_VALUE = 6;

  /**
   * The '<em><b>SQLRPGLE</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #SQLRPGLE
   * @model name="SQLRPGLE"
   * @generated
   * @ordered
   */
	public static final int SQLRPGLE_VALUE = 7;

  /**
   * The '<em><b>CBL</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #CBL
   * @model name="CBL"
   * @generated
   * @ordered
   */
	public static final int CBL_VALUE = 8;

  /**
   * The '<em><b>CBLLE</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #CBLLE
   * @model name="CBLLE"
   * @generated
   * @ordered
   */
	public static final int CBLLE_VALUE = 9;

  /**
   * The '<em><b>CL</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #CL
   * @model name="CL"
   * @generated
   * @ordered
   */
	public static final int CL_VALUE = 10;

  /**
   * The '<em><b>CLLE</b></em>' literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #CLLE
   * @model name="CLLE"
   * @generated
   * @ordered
   */
	public static final int CLLE_VALUE = 11;

		/**
   * An array of all the '<em><b>Expression Language Type DT</b></em>' enumerators.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	private static final ExpressionLanguageTypeDT[] VALUES_ARRAY = new ExpressionLanguageTypeDT[] {
		JAVA,
		BAANC,
		BAANSQL,
		SQL,
		CLE,
		RPG,
		RPGLE,
		SQLRPGLE,
		CBL,
		CBLLE,
		CL,
		CLLE, };

  /**
   * A public read-only list of all the '<em><b>Expression Language Type DT</b></em>' enumerators.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	public static final List<ExpressionLanguageTypeDT> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

  /**
   * Returns the '<em><b>Expression Language Type DT</b></em>' literal with the specified literal value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	public static ExpressionLanguageTypeDT get(String literal)
  {
		for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
			ExpressionLanguageTypeDT result = VALUES_ARRAY[i];
			if (result.toString().equals(literal))
      {
				return result;
			}
		}
		return null;
	}

  /**
   * Returns the '<em><b>Expression Language Type DT</b></em>' literal with the specified name.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	public static ExpressionLanguageTypeDT getByName(String name)
  {
		for (int i = 0; i < VALUES_ARRAY.length; ++i)
    {
			ExpressionLanguageTypeDT result = VALUES_ARRAY[i];
			if (result.getName().equals(name))
      {
				return result;
			}
		}
		return null;
	}

  /**
   * Returns the '<em><b>Expression Language Type DT</b></em>' literal with the specified integer value.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	public static ExpressionLanguageTypeDT get(int value)
  {
		switch (value)
    {
			case JAVA_VALUE: return JAVA;
			case BAANC_VALUE: return BAANC;
			case BAANSQL_VALUE: return BAANSQL;
			case SQL_VALUE: return SQL;
			case CLE_VALUE: return CLE;
			case RPG_VALUE: return RPG;
			case RPGLE_VALUE: return RPGLE;
			case SQLRPGLE_VALUE: return SQLRPGLE;
			case CBL_VALUE: return CBL;
			case CBLLE_VALUE: return CBLLE;
			case CL_VALUE: return CL;
			case CLLE_VALUE: return CLLE;
		}
		return null;
	}

  /**
   * Only this class can construct instances.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	private ExpressionLanguageTypeDT(int value, String name, String literal)
  {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

  /**
   * The unique integer value of the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  private final int value;

  /**
   * The unique name of the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  private final String name;

  /**
   * The unique human-readable literal representation of the enumerator.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  private final String literal;

  /**
   * Returns the integer value of the enumerator.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	public int getValue()
  {
	  return value;
	}

  /**
   * Returns the name of the enumerator.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	public String getName()
  {
	  return name;
	}

  /**
   * Returns the literal value of the enumerator, which is its string representation.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	public String getLiteral()
  {
	  return literal;
	}

  /**
   * Returns the literal value of the enumerator, which is its string representation.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
	@Override
	public String toString()
  {
		return literal;
	}
	
} //ExpressionLanguageTypeDT
