/*
 * Declares a procedure of a 4GL module: name, description, visibility, documentation, its list of
 * ProcedureArgument objects and version data.
 */
package com.branerix.ln.studio.intg.core.model.module;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.types.VisibilityDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.common.util.EList;

/**
 * Procedure (function) of a 4GL module, with its arguments.
 */
public interface Procedure extends EModelObject {

  String getName();

  void setName(String newName);

  String getDescription();

  void setDescription(String newDescription);

  VisibilityDT getVisibility();

  void setVisibility(VisibilityDT newVisibility);

  /**
   * Visibility can be unset, and isSetVisibility reports whether a value was given, independently
   * of what getVisibility returns.
   */
  void unsetVisibility();

  boolean isSetVisibility();

  String getDocumentation();

  void setDocumentation(String newDocumentation);

  /**
   * There is no setter, so arguments are added or removed through the returned list.
   */
  EList<ProcedureArgument> getProcedureArgument();

  String getVersionID();

  void setVersionID(String newVersionID);

  Version getVersion();

  void setVersion(Version newVersion);

  String getId();

  void setId(String newId);
}
