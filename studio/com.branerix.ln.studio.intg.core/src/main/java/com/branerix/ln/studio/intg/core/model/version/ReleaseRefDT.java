package com.branerix.ln.studio.intg.core.model.version;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

/**
 * A representation of the model object '<em><b>Release Ref DT</b></em>'.
 */
public interface ReleaseRefDT extends EModelObject
{
  /**
   * Returns the value of the '<em><b>Value</b></em>' attribute.
   * @return the value of the '<em>Value</em>' attribute.
   */
  String getValue();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.ReleaseRefDT#getValue <em>Value</em>}' attribute.
   * @param value the new value of the '<em>Value</em>' attribute.
   */
  void setValue(String value);

  /**
   * Returns the value of the '<em><b>Idref</b></em>' reference.
   * @return the value of the '<em>Idref</em>' reference.
   */
  Release getIdref();

  /**
   * Sets the value of the '{@link com.branerix.ln.studio.intg.core.model.version.ReleaseRefDT#getIdref <em>Idref</em>}' reference.
   * @param value the new value of the '<em>Idref</em>' reference.
   */
  void setIdref(Release value);

} // ReleaseRefDT
