package com.branerix.ln.studio.common.core.ps.internal;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper class to verify text,
 * e.g. to verify if a string only contains numbers
 *
 */

public class VerifyText {
	  /**
	   * matches() requires every character of the string to be a digit. The star also lets the
	   * empty string pass.
	   */
	  public boolean isNumeric(String aString) {
		    Pattern pattern = Pattern.compile("[0-9]*");
		    Matcher m = pattern.matcher(aString);
		    return m.matches();

		  }

	  public boolean isNumericAndNotNull(String aString) {
		    // verify.VerifyText's rule: a number that is not zero, so the empty string, "0" and values with
		    // a leading zero fail, while "10" passes.
		    return new com.branerix.ln.studio.common.core.verify.VerifyText().isNumericAndNotNull(aString);
		  }
	  // returns true if string can match with the Reg. expression string
	  public boolean matchesExpression(String aString,String anExpression) {
		    // A null or empty expression accepts any text without compiling anything.
		    if (anExpression == null || anExpression ==null ||
		    		anExpression.equalsIgnoreCase(""))
		   		return true;
          // The pattern is compiled on every call and has to match the whole string, not just a
          // part of it.
          Pattern pattern = Pattern.compile(anExpression);
		    Matcher m = pattern.matcher(aString);
		    return m.matches();

		  }
}
