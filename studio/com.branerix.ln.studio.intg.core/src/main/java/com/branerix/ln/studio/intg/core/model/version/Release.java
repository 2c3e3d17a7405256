package com.branerix.ln.studio.intg.core.model.version;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

import javax.xml.datatype.XMLGregorianCalendar;

import org.eclipse.emf.common.util.EList;

/**
 * A representation of the model object '<em><b>Release</b></em>'.
 */
public interface Release extends EModelObject
{
  /**
   * Returns the value of the '<em><b>Name</b></em>' attribute.
   * @return the value of the '<em>Name</em>' attribute.
   */
  String getName();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Release#getName <em>Name</em>}' attribute.
   * @param value the new value of the '<em>Name</em>' attribute.
   */
  void setName(String value);

  /**
   * Returns the value of the '<em><b>Description</b></em>' attribute.
   * @return the value of the '<em>Description</em>' attribute.
   */
  String getDescription();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Release#getDescription <em>Description</em>}' attribute.
   * @param value the new value of the '<em>Description</em>' attribute.
   */
  void setDescription(String value);

  /**
   * Returns the value of the '<em><b>Major</b></em>' attribute.
   * @return the value of the '<em>Major</em>' attribute.
   */
  long getMajor();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Release#getMajor <em>Major</em>}' attribute.
   * @param value the new value of the '<em>Major</em>' attribute.
   */
  void setMajor(long value);

  /**
   * Un sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Release#getMajor <em>Major</em>}' attribute.
   */
  void unsetMajor();

  /**
   * Returns whether the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Release#getMajor <em>Major</em>}' attribute is set.
   * @return whether the value of the '<em>Major</em>' attribute is set.
   */
  boolean isSetMajor();

  /**
   * Returns the value of the '<em><b>Minor</b></em>' attribute.
   * @return the value of the '<em>Minor</em>' attribute.
   */
  long getMinor();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Release#getMinor <em>Minor</em>}' attribute.
   * @param value the new value of the '<em>Minor</em>' attribute.
   */
  void setMinor(long value);

  /**
   * Un sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Release#getMinor <em>Minor</em>}' attribute.
   */
  void unsetMinor();

  /**
   * Returns whether the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Release#getMinor <em>Minor</em>}' attribute is set.
   * @return whether the value of the '<em>Minor</em>' attribute is set.
   */
  boolean isSetMinor();

  /**
   * Returns the value of the '<em><b>Created By</b></em>' attribute.
   * @return the value of the '<em>Created By</em>' attribute.
   */
  String getCreatedBy();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Release#getCreatedBy <em>Created By</em>}' attribute.
   * @param value the new value of the '<em>Created By</em>' attribute.
   */
  void setCreatedBy(String value);

  /**
   * Returns the value of the '<em><b>Creation Date Time</b></em>' attribute.
   * @return the value of the '<em>Creation Date Time</em>' attribute.
   */
  XMLGregorianCalendar getCreationDateTime();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Release#getCreationDateTime <em>Creation Date Time</em>}' attribute.
   * @param value the new value of the '<em>Creation Date Time</em>' attribute.
   */
  void setCreationDateTime(XMLGregorianCalendar value);

  /**
   * Returns the value of the '<em><b>Documentation</b></em>' attribute.
   * @return the value of the '<em>Documentation</em>' attribute.
   */
  String getDocumentation();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Release#getDocumentation <em>Documentation</em>}' attribute.
   * @param value the new value of the '<em>Documentation</em>' attribute.
   */
  void setDocumentation(String value);

  /**
   * Returns the value of the '<em><b>Version</b></em>' containment reference list.
   * @return the value of the '<em>Version</em>' containment reference list.
   */
  EList<Version> getVersion();

  /**
   * Returns the value of the '<em><b>Id</b></em>' attribute.
   * @return the value of the '<em>Id</em>' attribute.
   */
  String getId();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Release#getId <em>Id</em>}' attribute.
   * @param value the new value of the '<em>Id</em>' attribute.
   */
  void setId(String value);

} // Release
