/*
 * Enumerates forty-five primitive datatypes, spelled like the XML Schema built-in type names, as a
 * Java enum implementing EMF's Enumerator. Each constant stores an int code from 0 to 44, a name
 * and an identical literal. The static lookups get(String), getByName and get(int) turn a stored
 * string or code back into the constant, and isTextualPrimitive classifies a constant by its code.
 * The constant order, the int codes, VALUES_ARRAY and the switch in get(int) must all agree, since
 * each relies on a code matching its position.
 */
package com.branerix.ln.studio.intg.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum PrimitiveDatatypeDT implements Enumerator {
   /**
    * Codes run 0 to 44 in declaration order; since each code is written out explicitly, adding a
    * type means updating the matching int constant, VALUES_ARRAY and both switches together.
    */
   ANY_TYPE_LITERAL( 0, "anyType", "anyType" ),
   ANY_URI_LITERAL( 1, "anyURI", "anyURI" ),
   BASE64_BINARY_LITERAL( 2, "base64Binary", "base64Binary" ),
   BOOLEAN_LITERAL( 3, "boolean", "boolean" ),
   BYTE_LITERAL( 4, "byte", "byte" ),
   DATE_LITERAL( 5, "date", "date" ),
   DATE_TIME_LITERAL( 6, "dateTime", "dateTime" ),
   DECIMAL_LITERAL( 7, "decimal", "decimal" ),
   DOUBLE_LITERAL( 8, "double", "double" ),
   DURATION_LITERAL( 9, "duration", "duration" ),
   ENTITIES_LITERAL( 10, "ENTITIES", "ENTITIES" ),
   ENTITY_LITERAL( 11, "ENTITY", "ENTITY" ),
   FLOAT_LITERAL( 12, "float", "float" ),
   GDAY_LITERAL( 13, "gDay", "gDay" ),
   GMONTH_LITERAL( 14, "gMonth", "gMonth" ),
   GMONTH_DAY_LITERAL( 15, "gMonthDay", "gMonthDay" ),
   GYEAR_LITERAL( 16, "gYear", "gYear" ),
   GYEAR_MONTH_LITERAL( 17, "gYearMonth", "gYearMonth" ),
   HEX_BINARY_LITERAL( 18, "hexBinary", "hexBinary" ),
   /**
    * Literals such as "ID", "Name" and "NCName" keep their exact case; lookups compare
    * case-sensitively, so "id" does not find ID_LITERAL.
    */
   ID_LITERAL( 19, "ID", "ID" ),
   IDREF_LITERAL( 20, "IDREF", "IDREF" ),
   IDREFS_LITERAL( 21, "IDREFS", "IDREFS" ),
   INT_LITERAL( 22, "int", "int" ),
   INTEGER_LITERAL( 23, "integer", "integer" ),
   LANGUAGE_LITERAL( 24, "language", "language" ),
   LONG_LITERAL( 25, "long", "long" ),
   NAME_LITERAL( 26, "Name", "Name" ),
   NC_NAME_LITERAL( 27, "NCName", "NCName" ),
   NEGATIVE_INTEGER_LITERAL( 28, "negativeInteger", "negativeInteger" ),
   NMTOKEN_LITERAL( 29, "NMTOKEN", "NMTOKEN" ),
   NMTOKENS_LITERAL( 30, "NMTOKENS", "NMTOKENS" ),
   NON_NEGATIVE_INTEGER_LITERAL( 31, "nonNegativeInteger", "nonNegativeInteger" ),
   NON_POSITIVE_INTEGER_LITERAL( 32, "nonPositiveInteger", "nonPositiveInteger" ),
   NORMALIZED_STRING_LITERAL( 33, "normalizedString", "normalizedString" ),
   NOTATION_LITERAL( 34, "NOTATION", "NOTATION" ),
   POSITIVE_INTEGER_LITERAL( 35, "positiveInteger", "positiveInteger" ),
   QNAME_LITERAL( 36, "QName", "QName" ),
   SHORT_LITERAL( 37, "short", "short" ),
   STRING_LITERAL( 38, "string", "string" ),
   TIME_LITERAL( 39, "time", "time" ),
   TOKEN_LITERAL( 40, "token", "token" ),
   UNSIGNED_BYTE_LITERAL( 41, "unsignedByte", "unsignedByte" ),
   UNSIGNED_INT_LITERAL( 42, "unsignedInt", "unsignedInt" ),
   UNSIGNED_LONG_LITERAL( 43, "unsignedLong", "unsignedLong" ),
   UNSIGNED_SHORT_LITERAL( 44, "unsignedShort", "unsignedShort" ), ;

   /**
    * Compile-time int codes, usable as case labels in get(int) and isTextualPrimitive; each must
    * equal the value passed to the like-named _LITERAL constant.
    */
   public static final int ANY_TYPE = 0;

   public static final int ANY_URI = 1;

   public static final int BASE64_BINARY = 2;

   public static final int BOOLEAN = 3;

   public static final int BYTE = 4;

   public static final int DATE = 5;

   public static final int DATE_TIME = 6;

   public static final int DECIMAL = 7;

   public static final int DOUBLE = 8;

   public static final int DURATION = 9;

   public static final int ENTITIES = 10;

   public static final int ENTITY = 11;

   public static final int FLOAT = 12;

   public static final int GDAY = 13;

   public static final int GMONTH = 14;

   public static final int GMONTH_DAY = 15;

   public static final int GYEAR = 16;

   public static final int GYEAR_MONTH = 17;

   public static final int HEX_BINARY = 18;

   public static final int ID = 19;

   public static final int IDREF = 20;

   public static final int IDREFS = 21;

   public static final int INT = 22;

   public static final int INTEGER = 23;

   public static final int LANGUAGE = 24;

   public static final int LONG = 25;

   public static final int NAME = 26;

   public static final int NC_NAME = 27;

   public static final int NEGATIVE_INTEGER = 28;

   public static final int NMTOKEN = 29;

   public static final int NMTOKENS = 30;

   public static final int NON_NEGATIVE_INTEGER = 31;

   public static final int NON_POSITIVE_INTEGER = 32;

   public static final int NORMALIZED_STRING = 33;

   public static final int NOTATION = 34;

   public static final int POSITIVE_INTEGER = 35;

   public static final int QNAME = 36;

   public static final int SHORT = 37;

   public static final int STRING = 38;

   public static final int TIME = 39;

   public static final int TOKEN = 40;

   public static final int UNSIGNED_BYTE = 41;

   public static final int UNSIGNED_INT = 42;

   public static final int UNSIGNED_LONG = 43;

   public static final int UNSIGNED_SHORT = 44;

   /**
    * Same order as the declared constants, so VALUES_ARRAY[i].getValue() equals i; for example
    * index 22 holds INT_LITERAL.
    */
   private static final PrimitiveDatatypeDT[] VALUES_ARRAY = new PrimitiveDatatypeDT[] { ANY_TYPE_LITERAL, ANY_URI_LITERAL, BASE64_BINARY_LITERAL,
         BOOLEAN_LITERAL, BYTE_LITERAL, DATE_LITERAL, DATE_TIME_LITERAL, DECIMAL_LITERAL, DOUBLE_LITERAL, DURATION_LITERAL, ENTITIES_LITERAL,
         ENTITY_LITERAL, FLOAT_LITERAL, GDAY_LITERAL, GMONTH_LITERAL, GMONTH_DAY_LITERAL, GYEAR_LITERAL, GYEAR_MONTH_LITERAL, HEX_BINARY_LITERAL,
         ID_LITERAL, IDREF_LITERAL, IDREFS_LITERAL, INT_LITERAL, INTEGER_LITERAL, LANGUAGE_LITERAL, LONG_LITERAL, NAME_LITERAL, NC_NAME_LITERAL,
         NEGATIVE_INTEGER_LITERAL, NMTOKEN_LITERAL, NMTOKENS_LITERAL, NON_NEGATIVE_INTEGER_LITERAL, NON_POSITIVE_INTEGER_LITERAL,
         NORMALIZED_STRING_LITERAL, NOTATION_LITERAL, POSITIVE_INTEGER_LITERAL, QNAME_LITERAL, SHORT_LITERAL, STRING_LITERAL, TIME_LITERAL,
         TOKEN_LITERAL, UNSIGNED_BYTE_LITERAL, UNSIGNED_INT_LITERAL, UNSIGNED_LONG_LITERAL, UNSIGNED_SHORT_LITERAL, };

   /**
    * Read-only view; add or set on it throws UnsupportedOperationException, and VALUES_ARRAY
    * itself is private so the view cannot change underneath callers.
    */
   public static final List<PrimitiveDatatypeDT> VALUES = Collections.unmodifiableList( Arrays.asList( VALUES_ARRAY ) );

   /**
    * Linear scan over all 45 entries comparing toString(), which is the literal: "dateTime" gives
    * DATE_TIME_LITERAL, while "datetime" or null gives null.
    */
   public static PrimitiveDatatypeDT get( String literal ) {
      for( int i = 0; i < VALUES_ARRAY.length; ++i ) {
         PrimitiveDatatypeDT result = VALUES_ARRAY[ i ];
         if( result.toString().equals( literal ) ) {
            return result;
         }
      }
      return null;
   }

   /**
    * Because every constant's name equals its literal, this returns the same result as get(String)
    * for any input.
    */
   public static PrimitiveDatatypeDT getByName( String name ) {
      for( int i = 0; i < VALUES_ARRAY.length; ++i ) {
         PrimitiveDatatypeDT result = VALUES_ARRAY[ i ];
         if( result.getName().equals( name ) ) {
            return result;
         }
      }
      return null;
   }

   /**
    * Direct code-to-constant switch: 22 gives INT_LITERAL and 23 gives INTEGER_LITERAL; negative
    * codes and codes above 44 fall through to null.
    */
   public static PrimitiveDatatypeDT get( int value ) {
      switch( value ) {
         case ANY_TYPE:
            return ANY_TYPE_LITERAL;
         case ANY_URI:
            return ANY_URI_LITERAL;
         case BASE64_BINARY:
            return BASE64_BINARY_LITERAL;
         case BOOLEAN:
            return BOOLEAN_LITERAL;
         case BYTE:
            return BYTE_LITERAL;
         case DATE:
            return DATE_LITERAL;
         case DATE_TIME:
            return DATE_TIME_LITERAL;
         case DECIMAL:
            return DECIMAL_LITERAL;
         case DOUBLE:
            return DOUBLE_LITERAL;
         case DURATION:
            return DURATION_LITERAL;
         case ENTITIES:
            return ENTITIES_LITERAL;
         case ENTITY:
            return ENTITY_LITERAL;
         case FLOAT:
            return FLOAT_LITERAL;
         case GDAY:
            return GDAY_LITERAL;
         case GMONTH:
            return GMONTH_LITERAL;
         case GMONTH_DAY:
            return GMONTH_DAY_LITERAL;
         case GYEAR:
            return GYEAR_LITERAL;
         case GYEAR_MONTH:
            return GYEAR_MONTH_LITERAL;
         case HEX_BINARY:
            return HEX_BINARY_LITERAL;
         case ID:
            return ID_LITERAL;
         case IDREF:
            return IDREF_LITERAL;
         case IDREFS:
            return IDREFS_LITERAL;
         case INT:
            return INT_LITERAL;
         case INTEGER:
            return INTEGER_LITERAL;
         case LANGUAGE:
            return LANGUAGE_LITERAL;
         case LONG:
            return LONG_LITERAL;
         case NAME:
            return NAME_LITERAL;
         case NC_NAME:
            return NC_NAME_LITERAL;
         case NEGATIVE_INTEGER:
            return NEGATIVE_INTEGER_LITERAL;
         case NMTOKEN:
            return NMTOKEN_LITERAL;
         case NMTOKENS:
            return NMTOKENS_LITERAL;
         case NON_NEGATIVE_INTEGER:
            return NON_NEGATIVE_INTEGER_LITERAL;
         case NON_POSITIVE_INTEGER:
            return NON_POSITIVE_INTEGER_LITERAL;
         case NORMALIZED_STRING:
            return NORMALIZED_STRING_LITERAL;
         case NOTATION:
            return NOTATION_LITERAL;
         case POSITIVE_INTEGER:
            return POSITIVE_INTEGER_LITERAL;
         case QNAME:
            return QNAME_LITERAL;
         case SHORT:
            return SHORT_LITERAL;
         case STRING:
            return STRING_LITERAL;
         case TIME:
            return TIME_LITERAL;
         case TOKEN:
            return TOKEN_LITERAL;
         case UNSIGNED_BYTE:
            return UNSIGNED_BYTE_LITERAL;
         case UNSIGNED_INT:
            return UNSIGNED_INT_LITERAL;
         case UNSIGNED_LONG:
            return UNSIGNED_LONG_LITERAL;
         case UNSIGNED_SHORT:
            return UNSIGNED_SHORT_LITERAL;
      }
      return null;
   }

   /**
    * Set once by the constructor; getValue exposes it and isTextualPrimitive switches on it.
    */
   private final int value;

   private final String name;

   private final String literal;

   /**
    * Enum constructors are implicitly private, so the listed constants are the only instances.
    */
   private PrimitiveDatatypeDT( int value, String name, String literal ) {
      this.value = value;
      this.name = name;
      this.literal = literal;
   }

   /**
    * getValue, getName and getLiteral implement Enumerator by returning the stored fields
    * unchanged.
    */
   @Override
   public int getValue() {
      return value;
   }

   @Override
   public String getName() {
      return name;
   }

   @Override
   public String getLiteral() {
      return literal;
   }

   /**
    * Returning the literal is what lets get(String) match on toString().
    */
   @Override
   public String toString() {
      return literal;
   }

   /**
    * Indicates if the primitive denoted by the datatype is textual. [ANY_URI, LANGUAGE, NORMALIZED_STRING, STRING, TOKEN]
    */
   public boolean isTextualPrimitive() {
      // Switching on getValue() means the test follows the int code: STRING_LITERAL (38) returns
      // true, while ID_LITERAL (19), NAME_LITERAL (26) and TIME_LITERAL (39) return false because
      // their codes are not listed.
      switch( getValue() ) {
         case ANY_URI:
         case LANGUAGE:
         case NORMALIZED_STRING:
         case STRING:
         case TOKEN:
            return true;
         // Every other code, including the numeric, date, binary and XML-name types, lands here.
         default:
            return false;
      }
   }
}
