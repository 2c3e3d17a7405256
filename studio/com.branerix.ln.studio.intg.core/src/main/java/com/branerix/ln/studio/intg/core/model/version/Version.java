package com.branerix.ln.studio.intg.core.model.version;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A representation of the model object '<em><b>Version</b></em>'.
 */
public interface Version extends EModelObject
{
  /**
   * Returns the value of the '<em><b>Created By</b></em>' attribute.
   * @return the value of the '<em>Created By</em>' attribute.
   */
  String getCreatedBy();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Version#getCreatedBy <em>Created By</em>}' attribute.
   * @param value the new value of the '<em>Created By</em>' attribute.
   */
  void setCreatedBy(String value);

  /**
   * Returns the value of the '<em><b>Creation Date Time</b></em>' attribute.
   * @return the value of the '<em>Creation Date Time</em>' attribute.
   */
  XMLGregorianCalendar getCreationDateTime();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Version#getCreationDateTime <em>Creation Date Time</em>}' attribute.
   * @param value the new value of the '<em>Creation Date Time</em>' attribute.
   */
  void setCreationDateTime(XMLGregorianCalendar value);

  /**
   * Returns the value of the '<em><b>Modified By</b></em>' attribute.
   * @return the value of the '<em>Modified By</em>' attribute.
   */
  String getModifiedBy();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Version#getModifiedBy <em>Modified By</em>}' attribute.
   * @param value the new value of the '<em>Modified By</em>' attribute.
   */
  void setModifiedBy(String value);

  /**
   * Returns the value of the '<em><b>Modification Date Time</b></em>' attribute.
   * @return the value of the '<em>Modification Date Time</em>' attribute.
   */
  XMLGregorianCalendar getModificationDateTime();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Version#getModificationDateTime <em>Modification Date Time</em>}' attribute.
   * @param value the new value of the '<em>Modification Date Time</em>' attribute.
   */
  void setModificationDateTime(XMLGregorianCalendar value);

  /**
   * Returns the value of the '<em><b>Is Checked Out</b></em>' attribute.
   * @return the value of the '<em>Is Checked Out</em>' attribute.
   */
  boolean isIsCheckedOut();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Version#isIsCheckedOut <em>Is Checked Out</em>}' attribute.
   * @param value the new value of the '<em>Is Checked Out</em>' attribute.
   */
  void setIsCheckedOut(boolean value);

  /**
   * Un sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Version#isIsCheckedOut <em>Is Checked Out</em>}' attribute.
   */
  void unsetIsCheckedOut();

  /**
   * Returns whether the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Version#isIsCheckedOut <em>Is Checked Out</em>}' attribute is set.
   * @return whether the value of the '<em>Is Checked Out</em>' attribute is set.
   */
  boolean isSetIsCheckedOut();

  /**
   * Returns the value of the '<em><b>Is Expired</b></em>' attribute.
   * @return the value of the '<em>Is Expired</em>' attribute.
   */
  boolean isIsExpired();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Version#isIsExpired <em>Is Expired</em>}' attribute.
   * @param value the new value of the '<em>Is Expired</em>' attribute.
   */
  void setIsExpired(boolean value);

  /**
   * Un sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Version#isIsExpired <em>Is Expired</em>}' attribute.
   */
  void unsetIsExpired();

  /**
   * Returns whether the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Version#isIsExpired <em>Is Expired</em>}' attribute is set.
   * @return whether the value of the '<em>Is Expired</em>' attribute is set.
   */
  boolean isSetIsExpired();

  /**
   * Returns the value of the '<em><b>Documentation</b></em>' attribute.
   * @return the value of the '<em>Documentation</em>' attribute.
   */
  String getDocumentation();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Version#getDocumentation <em>Documentation</em>}' attribute.
   * @param value the new value of the '<em>Documentation</em>' attribute.
   */
  void setDocumentation(String value);

  /**
   * Returns the value of the '<em><b>Derived From</b></em>' containment reference.
   * @return the value of the '<em>Derived From</em>' containment reference.
   */
  VersionRefDT getDerivedFrom();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Version#getDerivedFrom <em>Derived From</em>}' containment reference.
   * @param value the new value of the '<em>Derived From</em>' containment reference.
   */
  void setDerivedFrom(VersionRefDT value);

  /**
   * Returns the value of the '<em><b>Class ID</b></em>' attribute.
   * @return the value of the '<em>Class ID</em>' attribute.
   */
  String getClassID();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Version#getClassID <em>Class ID</em>}' attribute.
   * @param value the new value of the '<em>Class ID</em>' attribute.
   */
  void setClassID(String value);

  /**
   * Returns the value of the '<em><b>Object ID</b></em>' attribute.
   * @return the value of the '<em>Object ID</em>' attribute.
   */
  String getObjectID();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Version#getObjectID <em>Object ID</em>}' attribute.
   * @param value the new value of the '<em>Object ID</em>' attribute.
   */
  void setObjectID(String value);

  /**
   * Returns the value of the '<em><b>Version ID</b></em>' attribute.
   * @return the value of the '<em>Version ID</em>' attribute.
   */
  String getVersionID();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Version#getVersionID <em>Version ID</em>}' attribute.
   * @param value the new value of the '<em>Version ID</em>' attribute.
   */
  void setVersionID(String value);

  /**
   * Returns the value of the '<em><b>Id</b></em>' attribute.
   * @return the value of the '<em>Id</em>' attribute.
   */
  String getId();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Version#getId <em>Id</em>}' attribute.
   * @param value the new value of the '<em>Id</em>' attribute.
   */
  void setId(String value);

} // Version
