/*
 * Holds a versioned list of strings; the version is marshalled as an XML attribute through its
 * getter. addString creates the list on first use, so values can be added without calling setValue
 * first.
 */
package com.branerix.ln.workbench.shared;

import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Container class, for a layout containing more values
 *
 */
public class Layout implements Serializable {

  private Integer m_version;
  private ArrayList<String> m_value;

  @XmlAttribute(name = "version")
  public Integer getVersion() {
    return m_version;
  }

  public void setVersion(Integer a_version) {
    m_version = a_version;
  }

  public ArrayList<String> getValue() {
    return m_value;
  }

  public void setValue(ArrayList<String> a_value) {
    m_value = a_value;
  }

  public void addString(String strValue) {
	  if (m_value == null) {
		  m_value = new ArrayList<String>();
	  }
	  m_value.add(strValue);
  }
}
