package com.branerix.ln.studio.intg.generator.core.helper;

import com.branerix.ln.studio.intg.generator.core.GeneratorLog;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorControlArea;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorProperty;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.emf.ecore.EObject;

public final class PropertiesHelper {

  /**
   * A single properties map per control data area
   */
  private static HashMap instances = new HashMap();

  private PropertiesHelper() {}

  /**
   * Returns a map that contains the template specific properties as defined in the control data
   * area
   * 
   * @param log
   *          the log object with which to log errors
   * @param controlData
   *          the control data area
   * @return HashMap instance
   */
  public static synchronized Object getInstance(GeneratorLog log, EObject object,
      GeneratorControlArea controlData) {
    // One map is kept per control area, so properties changed after the first call are not seen.
    HashMap properties = (HashMap) instances.get(controlData);
    if (properties != null) {
      return properties; // Single instance per Control Area
    }

    properties = new HashMap();
    // The map is registered before it is filled. Duplicate property names keep the last value
    // read.
    instances.put(controlData, properties);
    Iterator i = controlData.getProperty().iterator();
    while (i.hasNext()) {
      GeneratorProperty property = (GeneratorProperty) i.next();
      properties.put(property.getName(), property.getValue());
    }
    return properties;
  }

}
