/*
 * Declares the model contract for a relationship from a component to a target component,
 * optionally in another business interface definition: text fields, a type, multiplicity and
 * anchor location, version data, a list of attribute pairs and the target references. The anchor
 * group, anchor attribute, target business interface and target component are each exposed twice,
 * as a reference datatype through getX and as the referenced object through getReferredX, and
 * their setters take only the datatype.
 */
package com.branerix.ln.studio.intg.core.model.bid;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.types.AnchorLocationDT;
import com.branerix.ln.studio.intg.core.model.types.MultiplicityDT;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.common.util.EList;

/**
 * Relationship of a component to another component, possibly of another business interface definition.
 */
public interface Relationship extends EModelObject {

  String getName();

  void setName(String newName);

  String getDescription();

  void setDescription(String newDescription);

  RelationshipTypeDT getType();

  void setType(RelationshipTypeDT newType);

  /**
   * Type, multiplicity and anchor location each have unset and isSet methods, so callers can tell
   * a value never given from one set explicitly.
   */
  void unsetType();

  boolean isSetType();

  MultiplicityDT getMultiplicity();

  void setMultiplicity(MultiplicityDT newMultiplicity);

  void unsetMultiplicity();

  boolean isSetMultiplicity();

  String getDocumentation();

  void setDocumentation(String newDocumentation);

  AttributeRefDT getAnchorGroup();

  Attribute getReferredAnchorGroup();

  void setAnchorGroup(AttributeRefDT newAnchorGroup);

  AttributeRefDT getAnchorAttribute();

  Attribute getReferredAnchorAttribute();

  void setAnchorAttribute(AttributeRefDT newAnchorAttribute);

  AnchorLocationDT getAnchorLocation();

  void setAnchorLocation(AnchorLocationDT newAnchorLocation);

  void unsetAnchorLocation();

  boolean isSetAnchorLocation();

  String getVersionID();

  void setVersionID(String newVersionID);

  Version getVersion();

  void setVersion(Version newVersion);

  /**
   * No setter is declared; pairs are added or removed through the returned list.
   */
  EList<RelationshipAttribute> getRelationshipAttribute();

  BusinessInterfaceDefinitionRefDT getToBusinessInterface();

  BusinessInterfaceDefinition getReferredToBusinessInterface();

  void setToBusinessInterface(BusinessInterfaceDefinitionRefDT newToBusinessInterface);

  ComponentRefDT getToComponent();

  Component getReferredToComponent();

  void setToComponent(ComponentRefDT newToComponent);

  Component getComponent();

  void setComponent(Component newComponent);

  String getId();

  void setId(String newId);
}
