/*
 * Callback that receives BflowModelChangeEvent objects; XmlTransient keeps JAXB from mapping it.
 */
package com.branerix.ln.studio.apps.core.bflow;

import javax.xml.bind.annotation.XmlTransient;

@XmlTransient
public interface IBflowModelChangeListener
{
    void modelChange(BflowModelChangeEvent event);
}
