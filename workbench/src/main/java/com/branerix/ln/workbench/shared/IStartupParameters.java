/*
 * Declares a serializable bundle of startup values with a getter and setter each: session timeout,
 * language, date and time formats, number separators, session code, connection id and token. Only
 * the timeout is a primitive int, so it cannot be null; every other value is a String that can be.
 */
package com.branerix.ln.workbench.shared;

import java.io.Serializable;

public interface IStartupParameters extends Serializable {

  public abstract int getSessionTimeout();

  public abstract void setSessionTimeout(int sessionTimeout);

  public abstract String getLanguage();

  public abstract void setLanguage(String language);

  public abstract String getDateFormat();

  public abstract void setDateFormat(String dateFormat);

  public abstract String getTimeMediumFormat();

  public abstract void setTimeMediumFormat(String timeMediumFormat);

  public abstract String getTimeShortFormat();

  public abstract void setTimeShortFormat(String timeShortFormat);

  public abstract String getDecimalSeparator();

  public abstract void setDecimalSeparator(String decimalSeparator);

  public abstract String getGroupingSeparator();

  public abstract void setGroupingSeparator(String groupingSeparator);

  public abstract String getSessionCode();

  public abstract void setSessionCode(String sessionCode);

  public abstract String getConnectionId();

  public abstract void setConnectionId(String connectionId);

  public abstract String getToken();

  public abstract void setToken(String token);

}
