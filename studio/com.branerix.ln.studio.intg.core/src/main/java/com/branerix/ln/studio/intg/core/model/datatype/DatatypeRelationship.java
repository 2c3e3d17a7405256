/*
 * Declares one named link from a datatype to another, with the qualifier flag and position as
 * unsettable features, plus documentation, version and id. The target is held through a
 * DatatypeRefDT wrapper, and getReferredDatatype and getParent have no feature ID in
 * DatatypePackage.
 */
package com.branerix.ln.studio.intg.core.model.datatype;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.version.Version;

public interface DatatypeRelationship extends EModelObject
{
  String getName();

  void setName(String value);

  String getDescription();

  void setDescription(String value);

  boolean isIsQualifier();

  void setIsQualifier(boolean value);

  void unsetIsQualifier();

  boolean isSetIsQualifier();

  /**
   * Position is an unsettable long, so isSetPosition, not the value, tells whether a position was
   * given.
   */
  long getPosition();

  void setPosition(long value);

  void unsetPosition();

  boolean isSetPosition();

  DatatypeRefDT getDatatype();
  Datatype getReferredDatatype();
  void setDatatype(DatatypeRefDT value);

  String getDocumentation();

  void setDocumentation(String value);

  String getVersionID();

  void setVersionID(String value);

  Version getVersion();

  void setVersion(Version value);

  String getId();

  void setId(String value);

  /**
   * @return the datatype that holds this relationship
   */
  Datatype getParent();
}
