package com.branerix.ln.studio.intg.core.model.bid;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.types.AttributeTypeDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

import java.util.List;

import org.eclipse.emf.common.util.EList;

/**
 * Attribute of a business interface definition component.
 */
public interface Attribute extends EModelObject {
  /**
   * Returns the value.
   */
  String getName ();

  /**
   * Sets the value.
   */
  void setName (String value);

  /**
   * Sets the name from the given attribute relationship
   */
  void setName (AttributeRelationship name);

  /**
   * Returns the value.
   */
  String getDescription ();

  /**
   * Sets the value.
   */
  void setDescription (String value);

  /**
   * Returns the value.
   */
  long getPosition ();

  /**
   * Sets the value.
   */
  void setPosition (long value);

  /**
   * Unsets the value.
   */
  void unsetPosition ();

  /**
   * Returns whether the value is set.
   */
  boolean isSetPosition ();

  /**
   * Returns the value.
   */
  AttributeTypeDT getType ();

  /**
   * Sets the value.
   */
  void setType (AttributeTypeDT value);

  /**
   * Unsets the value.
   */
  void unsetType ();

  /**
   * Returns whether the value is set.
   */
  boolean isSetType ();

  /**
   * Returns the value.
   */
  DatatypeRefDT getDatatype ();

  /**
   * Returns the target datatype element of the datatype reference
   */
  Datatype getReferredDatatype ();

  /**
   * Sets the value.
   */
  void setDatatype (DatatypeRefDT value);

  /**
   * Returns the default value
   */
  String getDefaultValue ();

  /**
   * Sets the default value
   */
  void setDefaultValue (String defaultValue);

  /**
   * Returns the value.
   */
  boolean isIsIdentifier ();

  /**
   * Sets the value.
   */
  void setIsIdentifier (boolean value);

  /**
   * Unsets the value.
   */
  void unsetIsIdentifier ();

  /**
   * Returns whether the value is set.
   */
  boolean isSetIsIdentifier ();

  /**
   * Returns the value.
   */
  boolean isIsMandatory ();

  /**
   * Sets the value.
   */
  void setIsMandatory (boolean value);

  /**
   * Unsets the value.
   */
  void unsetIsMandatory ();

  /**
   * Returns whether the value is set.
   */
  boolean isSetIsMandatory ();

  /**
   * Returns the value.
   */
  boolean isIsReadOnly ();

  /**
   * Sets the value.
   */
  void setIsReadOnly (boolean value);

  /**
   * Unsets the value.
   */
  void unsetIsReadOnly ();

  /**
   * Returns whether the value is set.
   */
  boolean isSetIsReadOnly ();

  /**
   * Returns the value.
   */
  boolean isIsHidden ();

  /**
   * Sets the value.
   */
  void setIsHidden (boolean value);

  /**
   * Unsets the value.
   */
  void unsetIsHidden ();

  /**
   * Returns whether the value is set.
   */
  boolean isSetIsHidden ();

  /**
   * Returns the value.
   */
  boolean isIsSpecialImplNeeded ();

  /**
   * Sets the value.
   */
  void setIsSpecialImplNeeded (boolean value);

  /**
   * Unsets the value.
   */
  void unsetIsSpecialImplNeeded ();

  /**
   * Returns whether the value is set.
   */
  boolean isSetIsSpecialImplNeeded ();

  /**
   * Returns the value.
   */
  String getDocumentation ();

  /**
   * Sets the value.
   */
  void setDocumentation (String value);

  /**
   * Returns the value.
   */
  AttributeRefDT getParentAttribute ();

  /**
   * Sets the value.
   */
  void setParentAttribute (AttributeRefDT value);

  /**
   * Returns the value.
   */
  EList<AttributeRelationship> getAttributeRelationship ();

  /**
   * Returns the value.
   */
  String getVersionID ();

  /**
   * Sets the value.
   */
  void setVersionID (String value);

  /**
   * Returns the value.
   */
  Version getVersion ();

  /**
   * Sets the value.
   */
  void setVersion (Version value);

  /**
   * Returns the value.
   */
  @Override
  String getId ();

  /**
   * Sets the value.
   */
  void setId (String value);

  /**
   * Unlike the modelled features above, this query and the ones after it have no setter or unset
   * pair in this interface.
   */
  boolean isChild ();

  /**
   * isSimple and isComplex are separate queries; this interface does not promise that exactly one
   * of them holds for an attribute.
   */
  boolean isSimple ();

  boolean isComplex ();

  /**
   * getChildLeaves is declared to leave out descendants for which this holds, so a change here
   * also changes that list.
   */
  boolean isGroup ();

  boolean isQualifier ();

  boolean isTiedToDatatype ();

  /**
   * @return true if the given attribute is a child of this attribute
   */
  boolean hasChild (Attribute attribute);

  /**
   * Keep this in step with hasChild and getChildren, since callers may use it to decide whether
   * walking the children is worth doing.
   */
  boolean hasChildren ();

  /**
   * @return the non-group attribute descendants
   */
  List<Attribute> getChildLeaves ();

  /**
   * @return all child attributes
   */
  List<Attribute> getChildren ();

  /**
   * @return all descendant attributes
   */
  List<Attribute> getAllChildren ();

  /**
   * @return attribute relationship of this attribute or null
   */
  AttributeRelationship getParentAttributeRelationship ();

  /**
   * @return referred parent attribute or null
   */
  Attribute getReferredParentAttribute ();

  /**
   * @return true if a special implementation is needed for the parent
   */
  boolean isSpecialImplementationNeededForParent ();
}
