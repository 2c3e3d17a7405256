/*
 * Declares a 4GL module as a model object. It holds plain string attributes, a reference to its
 * application and an optional base module (each held as a reference data type), and three lists:
 * module relationships, sources and procedures. Version data comes both as a string ID and as a
 * Version object.
 */
package com.branerix.ln.studio.intg.core.model.module;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.common.util.EList;

/**
 * 4GL module or library with its procedures, sources and used modules.
 */
public interface Module extends EModelObject {

  /**
   * Returns the reference wrapper; getReferredApplication below returns an Application instead.
   */
  ApplicationRefDT getApplication();

  Application getReferredApplication();

  void setApplication(ApplicationRefDT newApplication);

  String getName();

  void setName(String newName);

  String getDescription();

  void setDescription(String newDescription);

  String getType();

  void setType(String newType);

  ModuleRefDT getBase();

  void setBase(ModuleRefDT newBase);

  String getDocumentation();

  void setDocumentation(String newDocumentation);

  String getVersionID();

  void setVersionID(String newVersionID);

  Version getVersion();

  void setVersion(Version newVersion);

  /**
   * These three list getters have no setters, so callers change the lists in place.
   */
  EList<ModuleRelationship> getModuleRelationship();

  EList<Source> getSource();

  EList<Procedure> getProcedure();

  String getId();

  void setId(String newId);

  String getSchemaVersion();

  void setSchemaVersion(String newSchemaVersion);

  /**
   * This named lookup overloads the list getter getProcedure() and is declared with the general
   * EModelObject return type rather than Procedure.
   */
  EModelObject getProcedure(String procedureName);
}
