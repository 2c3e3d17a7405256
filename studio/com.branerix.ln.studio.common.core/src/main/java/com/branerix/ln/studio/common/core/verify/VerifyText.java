package com.branerix.ln.studio.common.core.verify;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.events.VerifyEvent;

public class VerifyText {
	
	/**
	 * The empty string counts as numeric.
	 */
	public boolean isNumeric(String aString) {
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher m = pattern.matcher(aString);
		return m.matches();
	}
	
	public boolean isNumericAndNotNull(String aString) {
		// Rejects the empty string, "0" and values with a leading zero.
		Pattern pattern = Pattern.compile("[1-9][0-9]*");
		Matcher m = pattern.matcher(aString);
		return m.matches();
	}
	
	public boolean matchesDomain(String aString, Domain aDomain){
		// A missing domain or a missing or empty expression accepts any text.
		if (aDomain == null || aDomain.getExpression() == null || aDomain.getExpression().equalsIgnoreCase("")) {
			return true;
		}else {
			Pattern pattern = Pattern.compile(aDomain.getExpression());
			Matcher m = pattern.matcher(aString);
			return m.matches();
		}
	}

	/**
	 * Whether the text as it would be after the edit matches the domain: aCurrent with the range
	 * e.start..e.end replaced by e.text (so "abc" with "X" typed at start = end = 1 is checked as "aXbc").
	 */
	public boolean matchesDomain(String aCurrent, VerifyEvent e, Domain aDomain) {
		return matchesDomain(aCurrent.substring(0, e.start) + e.text + aCurrent.substring(e.end), aDomain);
	}

}
