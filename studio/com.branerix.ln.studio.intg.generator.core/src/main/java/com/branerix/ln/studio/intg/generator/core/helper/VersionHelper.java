package com.branerix.ln.studio.intg.generator.core.helper;

import com.branerix.ln.studio.intg.generator.core.GeneratorLog;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorControlArea;

import java.util.HashMap;

import org.eclipse.emf.ecore.EObject;

public final class VersionHelper {

  /**
   * Version maps keyed by control data area
   */
  private static HashMap instances = new HashMap();

  private VersionHelper() {}

  /**
   * Returns a map that contains the template specific version information as defined in the
   * control data area
   * 
   * @param log
   *          the log object with which to log errors
   * @param controlData
   *          the control data area
   * @return HashMap instance
   */
  public static synchronized Object getInstance(GeneratorLog log, EObject object,
      GeneratorControlArea controlData) {
    // A new map is built whenever none is found for controlData. Its keys are fixed lowercase
    // names, each holding the matching control area value: templateversion, templatename,
    // templateid, generatorversion, generatorname and generatorid.
    HashMap properties = (HashMap) instances.get(controlData);
    if (properties == null) {
      properties = new HashMap();
      properties.put("templateversion", controlData.getTemplateVersion());
      properties.put("templatename", controlData.getTemplateName());
      properties.put("templateid", controlData.getTemplateID());
      properties.put("generatorversion", controlData.getGeneratorVersion());
      properties.put("generatorname", controlData.getGeneratorName());
      properties.put("generatorid", controlData.getGeneratorID());
    }
    return properties;
  }

}
