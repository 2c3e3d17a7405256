package com.branerix.ln.studio.intg.generator.core.helper;

import com.branerix.ln.studio.intg.generator.core.GeneratorLog;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorControlArea;

import org.eclipse.emf.ecore.EObject;

public class LogHelper {
  GeneratorLog log;

  /**
   * Returns a LogHelper instance
   * 
   * @param log
   *          the log object with which to log errors
   * @param controlData
   *          the control data area
   * @return LogHelper instance
   */
  public static synchronized Object getInstance(GeneratorLog log, EObject object,
      GeneratorControlArea controlData) {
    // A new helper is made per call, keeping only the log; object and controlData are not used.
    LogHelper logger = new LogHelper();
    logger.log = log;
    return logger;
  }

  public void warn(EObject object, String message) {
    // Warnings go out at level 3 and errors at level 4, the level other helpers also use for
    // failures.
    log.log(3, LogHelper.class, object, message, null);
  }

  public void error(EObject object, String message) {
    log.log(4, LogHelper.class, object, message, null);
  }

}
