/*
 * Serializable base that holds an optional action type, marshalled as the actionType XML
 * attribute. Because the attribute is not required, the field stays null when a document omits it.
 * The annotation sits on the field, so binding uses the field rather than the getter.
 */
package com.branerix.ln.workbench.shared.bde;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * The abstract base model wrapper.
 *
 */
public class AbstractBDEModel implements Serializable {

  // -------------------------------------------------------------------------------------------------
  // Private
  // -------------------------------------------------------------------------------------------------

  @XmlAttribute(name = "actionType", required = false)
  private ActionType m_actionType;

  // -------------------------------------------------------------------------------------------------
  // Public
  // -------------------------------------------------------------------------------------------------

  public ActionType getActionType() {
    return m_actionType;
  }

  public void setActionType(final ActionType a_actionType) {
    m_actionType = a_actionType;
  }

} // AbstractBDEModel
