package com.branerix.ln.studio.intg.generator.core.helper;

import com.branerix.ln.studio.intg.generator.core.GeneratorLog;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorControlArea;

import java.util.Date;

import org.eclipse.emf.ecore.EObject;

public final class DateHelper {


  private DateHelper() {}

  /**
   * Returns a Date instance holding the current date and time
   * 
   * @param log
   *          the log object with which to log errors
   * @param controlData
   *          the control data area
   * @return Date instance
   */
  public static synchronized Object getInstance(GeneratorLog log, EObject object,
      GeneratorControlArea controlData) {
    // Each call builds a new Date holding the time of that call; log, object and controlData are
    // not read.
    return new Date();
  }

}
