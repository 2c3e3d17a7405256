/**
 * XmlAccessType.NONE makes JAXB bind only the fields in this package that carry explicit
 * XmlAttribute or XmlElement annotations.
 */
@XmlAccessorType(XmlAccessType.NONE)
package com.branerix.ln.rpt.wb.shared;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
