/*
 * Hands templates one shared helper whose getUID builds a new java.rmi.server.UID string on every
 * call.
 */
package com.branerix.ln.studio.intg.generator.core.helper;

import com.branerix.ln.studio.intg.generator.core.GeneratorLog;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorControlArea;

import java.rmi.server.UID;

import org.eclipse.emf.ecore.EObject;

public class UidHelper {
  private static UidHelper instance = new UidHelper();
  GeneratorLog log;

  public static synchronized Object getInstance(GeneratorLog log, EObject object,
      GeneratorControlArea controlData) {
    // The arguments are ignored; every caller receives the same instance.
    return instance;
  }

  public String getUID() {
    return new UID().toString();
  }

}
