/**
 * XmlAccessType.NONE makes JAXB bind only explicitly annotated members in this package.
 */
@XmlAccessorType(XmlAccessType.NONE)
package com.branerix.ln.rpt.wb.server;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
