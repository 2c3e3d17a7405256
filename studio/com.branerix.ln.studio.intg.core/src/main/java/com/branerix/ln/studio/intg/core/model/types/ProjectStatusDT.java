/*
 * Defines five project status values as a Java enum implementing EMF's Enumerator, each with an
 * int code from 0 to 4 and matching name and literal strings. The static lookups resolve a stored
 * literal, name or code back to the constant and return null when nothing matches; nothing here
 * enforces an order of transitions between statuses.
 */
package com.branerix.ln.studio.intg.core.model.types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum ProjectStatusDT implements Enumerator {
   CREATED_LITERAL( 0, "created", "created" ),
   ACTIVE_LITERAL( 1, "active", "active" ),
   COMPLETED_LITERAL( 2, "completed", "completed" ),
   RELEASED_LITERAL( 3, "released", "released" ),
   CANCELLED_LITERAL( 4, "cancelled", "cancelled" ), ;

   /**
    * Codes must equal the constructor values above, since get(int) maps these labels to constants.
    */
   public static final int CREATED = 0;

   public static final int ACTIVE = 1;

   public static final int COMPLETED = 2;

   public static final int RELEASED = 3;

   public static final int CANCELLED = 4;

   private static final ProjectStatusDT[] VALUES_ARRAY = new ProjectStatusDT[] { CREATED_LITERAL, ACTIVE_LITERAL, COMPLETED_LITERAL,
         RELEASED_LITERAL, CANCELLED_LITERAL, };

   public static final List<ProjectStatusDT> VALUES = Collections.unmodifiableList( Arrays.asList( VALUES_ARRAY ) );

   /**
    * Case-sensitive match on the literal via toString(): "released" gives RELEASED_LITERAL,
    * "Released" gives null.
    */
   public static ProjectStatusDT get( String literal ) {
      for( int i = 0; i < VALUES_ARRAY.length; ++i ) {
         ProjectStatusDT result = VALUES_ARRAY[ i ];
         if( result.toString().equals( literal ) ) {
            return result;
         }
      }
      return null;
   }

   public static ProjectStatusDT getByName( String name ) {
      for( int i = 0; i < VALUES_ARRAY.length; ++i ) {
         ProjectStatusDT result = VALUES_ARRAY[ i ];
         if( result.getName().equals( name ) ) {
            return result;
         }
      }
      return null;
   }

   /**
    * Codes outside 0 to 4, such as 5, return null instead of throwing.
    */
   public static ProjectStatusDT get( int value ) {
      switch( value ) {
         case CREATED:
            return CREATED_LITERAL;
         case ACTIVE:
            return ACTIVE_LITERAL;
         case COMPLETED:
            return COMPLETED_LITERAL;
         case RELEASED:
            return RELEASED_LITERAL;
         case CANCELLED:
            return CANCELLED_LITERAL;
      }
      return null;
   }

   private final int value;

   private final String name;

   private final String literal;

   private ProjectStatusDT( int value, String name, String literal ) {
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

   /**
    * Returns the literal, which get(String) relies on for its comparison.
    */
   @Override
   public String toString() {
      return literal;
   }
}
