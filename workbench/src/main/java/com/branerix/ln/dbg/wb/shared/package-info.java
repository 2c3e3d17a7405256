/**
 * JAXB binds only explicitly annotated fields and properties in this package.
 */
@XmlAccessorType(XmlAccessType.NONE)
package com.branerix.ln.dbg.wb.shared;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
