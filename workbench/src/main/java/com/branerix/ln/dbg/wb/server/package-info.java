/**
 * Makes JAXB bind no members by default in this package; InputParam overrides this with field
 * access.
 */
@XmlAccessorType(XmlAccessType.NONE)
package com.branerix.ln.dbg.wb.server;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
