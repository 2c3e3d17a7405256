/*
 * Serializable base for settings objects, bound to an XML root element named settings.
 */
package com.branerix.ln.workbench.shared;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="settings")
public abstract class AbstractSettings implements Serializable {

}
