/*
 * Maps the single-letter status codes S and F in response XML to OK and FAILURE.
 */
package com.branerix.ln.dbg.wb.shared;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum ResponseStatus {

	@XmlEnumValue("S") OK,
	@XmlEnumValue("F") FAILURE
}
