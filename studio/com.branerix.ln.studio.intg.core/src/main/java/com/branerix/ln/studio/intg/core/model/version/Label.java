package com.branerix.ln.studio.intg.core.model.version;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

import javax.xml.datatype.XMLGregorianCalendar;

import org.eclipse.emf.common.util.EList;

/**
 * A representation of the model object '<em><b>Label</b></em>'.
 */
public interface Label extends EModelObject
{
  /**
   * Returns the value of the '<em><b>Name</b></em>' attribute.
   * @return the value of the '<em>Name</em>' attribute.
   */
  String getName();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Label#getName <em>Name</em>}' attribute.
   * @param value the new value of the '<em>Name</em>' attribute.
   */
  void setName(String value);

  /**
   * Returns the value of the '<em><b>Description</b></em>' attribute.
   * @return the value of the '<em>Description</em>' attribute.
   */
  String getDescription();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Label#getDescription <em>Description</em>}' attribute.
   * @param value the new value of the '<em>Description</em>' attribute.
   */
  void setDescription(String value);

  /**
   * Returns the value of the '<em><b>Created By</b></em>' attribute.
   * @return the value of the '<em>Created By</em>' attribute.
   */
  String getCreatedBy();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Label#getCreatedBy <em>Created By</em>}' attribute.
   * @param value the new value of the '<em>Created By</em>' attribute.
   */
  void setCreatedBy(String value);

  /**
   * Returns the value of the '<em><b>Creation Date Time</b></em>' attribute.
   * @return the value of the '<em>Creation Date Time</em>' attribute.
   */
  XMLGregorianCalendar getCreationDateTime();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Label#getCreationDateTime <em>Creation Date Time</em>}' attribute.
   * @param value the new value of the '<em>Creation Date Time</em>' attribute.
   */
  void setCreationDateTime(XMLGregorianCalendar value);

  /**
   * Returns the value of the '<em><b>Release</b></em>' containment reference.
   * @return the value of the '<em>Release</em>' containment reference.
   */
  ReleaseRefDT getRelease();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Label#getRelease <em>Release</em>}' containment reference.
   * @param value the new value of the '<em>Release</em>' containment reference.
   */
  void setRelease(ReleaseRefDT value);

  /**
   * Returns the value of the '<em><b>Documentation</b></em>' attribute.
   * @return the value of the '<em>Documentation</em>' attribute.
   */
  String getDocumentation();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Label#getDocumentation <em>Documentation</em>}' attribute.
   * @param value the new value of the '<em>Documentation</em>' attribute.
   */
  void setDocumentation(String value);

  /**
   * Returns the value of the '<em><b>Dependent Labels</b></em>' containment reference list.
   * @return the value of the '<em>Dependent Labels</em>' containment reference list.
   */
  EList<Label> getDependentLabels();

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
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.Label#getId <em>Id</em>}' attribute.
   * @param value the new value of the '<em>Id</em>' attribute.
   */
  void setId(String value);

} // Label
