/*
 * JAXB binds this class to the XML root element named enums.
 */
package com.branerix.ln.rpt.wb.shared.resources;

import com.branerix.ln.workbench.shared.resources.AbstractLNEnums;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Enums for translation or localization
 */
@XmlRootElement (name="enums")
public class LNEnums extends AbstractLNEnums {

	// This method is empty: it sets no entries and skips the parent init.
	@Override
	public void init() {
	}
}
