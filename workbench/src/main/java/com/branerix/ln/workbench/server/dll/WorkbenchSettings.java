/*
 * Wraps a session string and one settings object as the JAXB root element workbenchsettings,
 * generic over the concrete AbstractSettings subclass.
 */
package com.branerix.ln.workbench.server.dll;

import com.branerix.ln.workbench.shared.AbstractSettings;

import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "workbenchsettings")
public class WorkbenchSettings<T extends AbstractSettings>
{    
    private String m_session;

    private T m_settings;
    
    public String getSession()
    {
        return m_session;
    }
    
    public void setSession(String session)
    {
        m_session = session;
    }
    
    @XmlElementRef
    public T getSettings()
    {
	return m_settings;
    }
    
    public void setSettings(T settings)
    {
	m_settings = settings;
    }
}
