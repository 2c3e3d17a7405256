/*
 * Response status whose XML form is S for OK and F for FAILURE.
 */
package com.branerix.ln.wb.common.shared;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum ResponseStatus {
	@XmlEnumValue("S") OK,
	@XmlEnumValue("F") FAILURE
}
