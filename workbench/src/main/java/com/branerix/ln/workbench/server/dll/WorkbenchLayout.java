/*
 * Pairs a session string with a Layout as the JAXB root element workbenchlayout, which DLLTools
 * would use as the DLL parameter name. Both properties bind through their getter/setter pairs.
 */
package com.branerix.ln.workbench.server.dll;

import com.branerix.ln.workbench.shared.Layout;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "workbenchlayout")
public class WorkbenchLayout
{
    
    private String m_session;

    private Layout m_layout;
    
    public String getSession()
    {
        return m_session;
    }
    
    public void setSession(String session)
    {
        m_session = session;
    }
    
    public Layout getLayout()
    {
	return m_layout;
    }
    
    public void setLayout(Layout layout)
    {
	m_layout = layout;
    }
}
