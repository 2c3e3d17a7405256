/*
 * Defines the fixed set of fourteen hook kinds as singleton HookTypeDT objects built on EMF's
 * AbstractEnumerator, each pairing an int code with a name and a literal string. Callers resolve a
 * kind from its int code with get(int), from its literal with get(String) or from its name with
 * getByName. Every lookup returns one of the shared static objects or null, so references can be
 * compared with ==. The int constants, the _LITERAL objects and VALUES_ARRAY must stay aligned,
 * with each object's code equal to its position in the array.
 */
package com.branerix.ln.studio.intg.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.AbstractEnumerator;

public final class HookTypeDT extends AbstractEnumerator {
   /**
    * Int codes usable as switch labels; each equals the value passed to the matching _LITERAL
    * object below, and get(int) relies on that pairing.
    */
   public static final int BEFORE_GET_ATTRIBUTE = 0;

   public static final int CONVERSION_GET_ATTRIBUTE = 1;

   public static final int ON_GET_ATTRIBUTE = 2;

   public static final int AFTER_GET_ATTRIBUTE = 3;

   public static final int BEFORE_SET_ATTRIBUTE = 4;

   public static final int CONVERSION_SET_ATTRIBUTE = 5;

   public static final int ON_SET_ATTRIBUTE = 6;

   public static final int AFTER_SET_ATTRIBUTE = 7;

   public static final int BEFORE_EXECUTE_METHOD = 8;

   public static final int ON_EXECUTE_METHOD = 9;

   public static final int AFTER_EXECUTE_METHOD = 10;

   public static final int COMPONENT_FILTER = 11;

   public static final int DEFAULT_ATTRIBUTE_VALUE = 12;

   public static final int INCLUDE = 13;

   /**
    * Every object passes the same string as name and literal, so getByName and get(String) find
    * the same object for a given string.
    */
   public static final HookTypeDT BEFORE_GET_ATTRIBUTE_LITERAL = new HookTypeDT( 0, "beforeGetAttribute", "beforeGetAttribute" );

   public static final HookTypeDT CONVERSION_GET_ATTRIBUTE_LITERAL = new HookTypeDT( 1, "conversionGetAttribute",
         "conversionGetAttribute" );

   public static final HookTypeDT ON_GET_ATTRIBUTE_LITERAL = new HookTypeDT( 2, "onGetAttribute", "onGetAttribute" );

   public static final HookTypeDT AFTER_GET_ATTRIBUTE_LITERAL = new HookTypeDT( 3, "afterGetAttribute", "afterGetAttribute" );

   public static final HookTypeDT BEFORE_SET_ATTRIBUTE_LITERAL = new HookTypeDT( 4, "beforeSetAttribute", "beforeSetAttribute" );

   public static final HookTypeDT CONVERSION_SET_ATTRIBUTE_LITERAL = new HookTypeDT( 5, "conversionSetAttribute",
         "conversionSetAttribute" );

   public static final HookTypeDT ON_SET_ATTRIBUTE_LITERAL = new HookTypeDT( 6, "onSetAttribute", "onSetAttribute" );

   public static final HookTypeDT AFTER_SET_ATTRIBUTE_LITERAL = new HookTypeDT( 7, "afterSetAttribute", "afterSetAttribute" );

   public static final HookTypeDT BEFORE_EXECUTE_METHOD_LITERAL = new HookTypeDT( 8, "beforeExecuteMethod", "beforeExecuteMethod" );

   public static final HookTypeDT ON_EXECUTE_METHOD_LITERAL = new HookTypeDT( 9, "onExecuteMethod", "onExecuteMethod" );

   public static final HookTypeDT AFTER_EXECUTE_METHOD_LITERAL = new HookTypeDT( 10, "afterExecuteMethod", "afterExecuteMethod" );

   public static final HookTypeDT COMPONENT_FILTER_LITERAL = new HookTypeDT( 11, "componentFilter", "componentFilter" );

   public static final HookTypeDT DEFAULT_ATTRIBUTE_VALUE_LITERAL = new HookTypeDT( 12, "defaultAttributeValue", "defaultAttributeValue" );

   public static final HookTypeDT INCLUDE_LITERAL = new HookTypeDT( 13, "include", "include" );

   /**
    * Static fields initialize in textual order, so this array must stay below all the _LITERAL
    * fields; placed above them it would hold nulls. Its order follows the int codes 0 to 13.
    */
   private static final HookTypeDT[] VALUES_ARRAY = new HookTypeDT[] { BEFORE_GET_ATTRIBUTE_LITERAL, CONVERSION_GET_ATTRIBUTE_LITERAL,
         ON_GET_ATTRIBUTE_LITERAL, AFTER_GET_ATTRIBUTE_LITERAL, BEFORE_SET_ATTRIBUTE_LITERAL, CONVERSION_SET_ATTRIBUTE_LITERAL,
         ON_SET_ATTRIBUTE_LITERAL, AFTER_SET_ATTRIBUTE_LITERAL, BEFORE_EXECUTE_METHOD_LITERAL, ON_EXECUTE_METHOD_LITERAL,
         AFTER_EXECUTE_METHOD_LITERAL, COMPONENT_FILTER_LITERAL, DEFAULT_ATTRIBUTE_VALUE_LITERAL, INCLUDE_LITERAL, };

   /**
    * Raw-typed read-only view over VALUES_ARRAY; add or remove calls on it throw
    * UnsupportedOperationException.
    */
   public static final List VALUES = Collections.unmodifiableList( Arrays.asList( VALUES_ARRAY ) );

   /**
    * Linear scan matching toString(), which AbstractEnumerator derives from the literal.
    * Comparison is case-sensitive, so "include" finds INCLUDE_LITERAL but "Include" yields null,
    * as does a null argument since equals(null) is false.
    */
   public static HookTypeDT get( String literal ) {
      for( int i = 0; i < VALUES_ARRAY.length; ++i ) {
         HookTypeDT result = VALUES_ARRAY[ i ];
         if( result.toString().equals( literal ) ) {
            return result;
         }
      }
      return null;
   }

   /**
    * Same scan against getName(); for example "componentFilter" returns COMPONENT_FILTER_LITERAL.
    */
   public static HookTypeDT getByName( String name ) {
      for( int i = 0; i < VALUES_ARRAY.length; ++i ) {
         HookTypeDT result = VALUES_ARRAY[ i ];
         if( result.getName().equals( name ) ) {
            return result;
         }
      }
      return null;
   }

   /**
    * Maps a code straight to its object, e.g. 10 to AFTER_EXECUTE_METHOD_LITERAL; any code outside
    * 0 to 13 falls through the switch to null.
    */
   public static HookTypeDT get( int value ) {
      switch( value ) {
         case BEFORE_GET_ATTRIBUTE:
            return BEFORE_GET_ATTRIBUTE_LITERAL;
         case CONVERSION_GET_ATTRIBUTE:
            return CONVERSION_GET_ATTRIBUTE_LITERAL;
         case ON_GET_ATTRIBUTE:
            return ON_GET_ATTRIBUTE_LITERAL;
         case AFTER_GET_ATTRIBUTE:
            return AFTER_GET_ATTRIBUTE_LITERAL;
         case BEFORE_SET_ATTRIBUTE:
            return BEFORE_SET_ATTRIBUTE_LITERAL;
         case CONVERSION_SET_ATTRIBUTE:
            return CONVERSION_SET_ATTRIBUTE_LITERAL;
         case ON_SET_ATTRIBUTE:
            return ON_SET_ATTRIBUTE_LITERAL;
         case AFTER_SET_ATTRIBUTE:
            return AFTER_SET_ATTRIBUTE_LITERAL;
         case BEFORE_EXECUTE_METHOD:
            return BEFORE_EXECUTE_METHOD_LITERAL;
         case ON_EXECUTE_METHOD:
            return ON_EXECUTE_METHOD_LITERAL;
         case AFTER_EXECUTE_METHOD:
            return AFTER_EXECUTE_METHOD_LITERAL;
         case COMPONENT_FILTER:
            return COMPONENT_FILTER_LITERAL;
         case DEFAULT_ATTRIBUTE_VALUE:
            return DEFAULT_ATTRIBUTE_VALUE_LITERAL;
         case INCLUDE:
            return INCLUDE_LITERAL;
      }
      return null;
   }

   /**
    * Private, so the fourteen static objects are the only instances and identity comparison is
    * enough.
    */
   private HookTypeDT( int value, String name, String literal ) {
      super( value, name, literal );
   }
}
