/*
 * Checked exception that carries a report code, read back through getReportCode, and sets no
 * message or cause.
 */
package com.branerix.ln.rpt.wb.shared;

public class NotRecompiledException extends Exception {
  private String mReportCode;

  public NotRecompiledException(String reportCode) {
    super();
    this.mReportCode = reportCode;
  }

  public String getReportCode() {
    return mReportCode;
  }

  @SuppressWarnings("unused")
  private NotRecompiledException() {
    super();
  }
}
