/*
 * Lists the actions a model can carry, each marshalled to XML under the camel-case name given in
 * its XmlEnumValue.
 */
package com.branerix.ln.workbench.shared.bde;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum ActionType {
  @XmlEnumValue("create")
  CREATE,
  @XmlEnumValue("createOrChange")
  CREATE_OR_CHANGE,
  @XmlEnumValue("change")
  CHANGE,
  @XmlEnumValue("delete")
  DELETE,
  @XmlEnumValue("unchanged")
  UNCHANGED;
}
