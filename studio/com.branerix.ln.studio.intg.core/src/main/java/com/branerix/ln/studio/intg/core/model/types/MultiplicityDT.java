/*
 * Defines the four multiplicity choices as a Java enum implementing EMF's Enumerator, each
 * constant carrying an int code, a name and a literal fixed by its constructor. The static lookups
 * get(String), getByName and get(int) turn stored strings or codes back into constants, returning
 * null when nothing matches.
 */
package com.branerix.ln.studio.intg.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum MultiplicityDT implements Enumerator {
   ZERO_TO_ONE_LITERAL( 0, "zeroToOne", "zeroToOne" ),
   ONE_TO_ONE_LITERAL( 1, "oneToOne", "oneToOne" ),
   ZERO_TO_MANY_LITERAL( 2, "zeroToMany", "zeroToMany" ),
   ONE_TO_MANY_LITERAL( 3, "oneToMany", "oneToMany" ), ;

   /**
    * Codes match the constructor values above; get(int) switches on these, so a new constant needs
    * both.
    */
   public static final int ZERO_TO_ONE = 0;

   public static final int ONE_TO_ONE = 1;

   public static final int ZERO_TO_MANY = 2;

   public static final int ONE_TO_MANY = 3;

   private static final MultiplicityDT[] VALUES_ARRAY = new MultiplicityDT[] { ZERO_TO_ONE_LITERAL, ONE_TO_ONE_LITERAL, ZERO_TO_MANY_LITERAL,
         ONE_TO_MANY_LITERAL, };

   public static final List<MultiplicityDT> VALUES = Collections.unmodifiableList( Arrays.asList( VALUES_ARRAY ) );

   /**
    * toString() returns the literal, so this matches "zeroToMany" to ZERO_TO_MANY_LITERAL; unknown
    * or null strings give null.
    */
   public static MultiplicityDT get( String literal ) {
      for( int i = 0; i < VALUES_ARRAY.length; ++i ) {
         MultiplicityDT result = VALUES_ARRAY[ i ];
         if( result.toString().equals( literal ) ) {
            return result;
         }
      }
      return null;
   }

   public static MultiplicityDT getByName( String name ) {
      for( int i = 0; i < VALUES_ARRAY.length; ++i ) {
         MultiplicityDT result = VALUES_ARRAY[ i ];
         if( result.getName().equals( name ) ) {
            return result;
         }
      }
      return null;
   }

   /**
    * Codes other than 0 to 3 give null rather than an exception.
    */
   public static MultiplicityDT get( int value ) {
      switch( value ) {
         case ZERO_TO_ONE:
            return ZERO_TO_ONE_LITERAL;
         case ONE_TO_ONE:
            return ONE_TO_ONE_LITERAL;
         case ZERO_TO_MANY:
            return ZERO_TO_MANY_LITERAL;
         case ONE_TO_MANY:
            return ONE_TO_MANY_LITERAL;
      }
      return null;
   }

   private final int value;

   private final String name;

   private final String literal;

   private MultiplicityDT( int value, String name, String literal ) {
      this.value = value;
      this.name = name;
      this.literal = literal;
   }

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

   @Override
   public String toString() {
      return literal;
   }
}
