/*
 * Declares one module's use of another module. It holds a module reference data type, an ordering
 * position that can be left unset, documentation and version data.
 */
package com.branerix.ln.studio.intg.core.model.module;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.version.Version;

/**
 * Use of another module (library) by a module.
 */
public interface ModuleRelationship extends EModelObject {

  ModuleRefDT getModule();

  Module getReferredModule();

  void setModule(ModuleRefDT newModule);

  long getPosition();

  void setPosition(long newPosition);

  /**
   * unsetPosition and isSetPosition let callers tell a position that was never given apart from
   * one explicitly set.
   */
  void unsetPosition();

  boolean isSetPosition();

  String getDocumentation();

  void setDocumentation(String newDocumentation);

  String getVersionID();

  void setVersionID(String newVersionID);

  Version getVersion();

  void setVersion(Version newVersion);

  String getId();

  void setId(String newId);
}
