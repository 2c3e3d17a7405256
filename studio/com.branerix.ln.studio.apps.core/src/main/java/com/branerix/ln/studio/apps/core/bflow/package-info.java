/**
 * Makes JAXB bind only explicitly annotated members in this package's classes.
 */
@XmlAccessorType(XmlAccessType.NONE)
package com.branerix.ln.studio.apps.core.bflow;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
