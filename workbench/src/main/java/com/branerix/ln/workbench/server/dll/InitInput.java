/*
 * Holds the input of the Init() backend function as a JAXB-bound object whose root element is
 * named input; DLLTools uses that root name as the DLL parameter name. With no field or accessor
 * annotations, JAXB binds the getter/setter pairs as the elements tiv, sessionPid and sessionCode.
 */
package com.branerix.ln.workbench.server.dll;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The Init() DLL function input attributes.
 * 
 */
@XmlRootElement(name = "input")
public class InitInput {

    private Integer m_tiv;
    
    private String m_sessionPid;
    
    private String m_sessionCode;
    
    /**
     * @return the tiv
     */
    public Integer getTiv() {
        return m_tiv;
    }
    
    /**
     * @param tiv the tiv to set
     */
    public void setTiv(Integer tiv) {
        m_tiv = tiv;
    }
    
    public String getSessionPid() {
        return m_sessionPid;
    }
    
    public void setSessionPid(String sessionPid) {
        m_sessionPid = sessionPid;
    }
    
    public String getSessionCode() {
        return m_sessionCode;
    }
    
    public void setSessionCode(String sessionCode) {
        m_sessionCode = sessionCode;
    }
    
}
