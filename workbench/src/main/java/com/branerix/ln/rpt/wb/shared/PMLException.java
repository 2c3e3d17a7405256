/*
 * Checked exception that carries only the message given at construction.
 */
package com.branerix.ln.rpt.wb.shared;

public class PMLException extends Exception {
  public PMLException(String message) {
    super(message);
  }
}
