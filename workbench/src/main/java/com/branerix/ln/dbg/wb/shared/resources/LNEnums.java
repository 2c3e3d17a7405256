/*
 * JAXB root "enums" extending AbstractLNEnums; its init sets up no values.
 */
package com.branerix.ln.dbg.wb.shared.resources;

import com.branerix.ln.workbench.shared.resources.AbstractLNEnums;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "enums")
public class LNEnums extends AbstractLNEnums {

	public void init() {

	}

}
