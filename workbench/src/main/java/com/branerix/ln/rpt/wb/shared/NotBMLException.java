/*
 * Checked exception offering the four standard Exception constructors and no state beyond message
 * and cause.
 */
package com.branerix.ln.rpt.wb.shared;

public class NotBMLException extends Exception {
  public NotBMLException() {
    super();
  }

  public NotBMLException(String message) {
    super(message);
  }

  public NotBMLException(Throwable cause) {
    super(cause);
  }

  public NotBMLException(String message, Throwable cause) {
    super(message, cause);
  }
}
