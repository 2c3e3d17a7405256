/*
 * Receives the Init() result: JAXB fills it from the returned XML under the root element output,
 * and through IBackendParameters the values can be handed on as backend parameters. Each getter
 * annotated with @XmlElement binds its property to a lowercase element name such as bingkey,
 * defmap or sessiontimeout. getPermission has no annotation, so it keeps the default element name
 * permission.
 */
package com.branerix.ln.workbench.server.dll;

import com.branerix.ln.workbench.shared.IBackendParameters;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The Init() DLL function output attributes.
 * 
 */
@XmlRootElement(name = "output")
public class InitOutput implements IBackendParameters {

    private IBackendParameters.Permission m_permission;
    
    /**
     * Wrapper types rather than primitives let an element that is absent from the XML stay null
     * instead of becoming zero.
     */
    private Integer m_firstdayofweek;
    
    private String m_bingkey;
    
    private String m_googlekey;
    
    private IBackendParameters.MapType m_defmap;
    
    private String m_graphurl;
    
    private String m_graphrepos;
    
    private String m_graphproj;
    
    private String m_graphcat;

    private Integer m_sessionTimeout;

    /**
     * The annotation sits on the getter, so JAXB binds through the accessor pair. The element name
     * bingkey replaces the property name bingKey that JAXB would otherwise derive, and the other
     * annotated getters follow the same pattern.
     */
    @Override
    @XmlElement(name = "bingkey")
    public String getBingKey() {
        return m_bingkey;
    }

    @Override
    public void setBingKey(String bingkey) {
        m_bingkey = bingkey;
    }

    @Override
    @XmlElement(name = "firstdayofweek")
    public Integer getFirstDayOfWeek() {
        return m_firstdayofweek;
    }

    @Override
    public void setFirstDayOfWeek(Integer firstdayofweek) {
        m_firstdayofweek = firstdayofweek;
    }

    @Override
    public Permission getPermission() {
        return m_permission;
    }

    @Override
    public void setPermission(Permission permission) {
        m_permission = permission;
    }

	@Override
	@XmlElement(name = "googlekey")
	public String getGoogleKey() {
		return m_googlekey;
	}
	
	@Override
	public void setGoogleKey(String googlekey) {
		m_googlekey = googlekey;
	}

	@Override
	@XmlElement(name = "defmap")
	public MapType getDefaultMap() {
		return m_defmap;
	}

	@Override
	public void setDefaultMap(MapType defmap) {
		m_defmap = defmap;
	}

	@Override
	@XmlElement(name = "graphurl")
	public String getGraphUrl() {
		return m_graphurl;
	}

	@Override
	public void setGraphUrl(String graphurl) {
		m_graphurl = graphurl;
	}

	@Override
	@XmlElement(name = "graphrepos")
	public String getGraphRepository() {
		return m_graphrepos;
	}

	@Override
	public void setGraphRepository(String graphrepos) {
		m_graphrepos = graphrepos;
	}

	@Override
	@XmlElement(name = "graphproj")
	public String getGraphProject() {
		return m_graphproj;
	}

	@Override
	public void setGraphProject(String graphproj) {
		m_graphproj = graphproj;
	}

	@Override
	@XmlElement(name = "graphcat")
	public String getGraphCatalog() {
		return m_graphcat;
	}

	@Override
	public void setGraphCatalog(String graphcat) {
		m_graphcat = graphcat;
	}

	@XmlElement(name = "sessiontimeout")
	public Integer getSessionTimeout() {
		return m_sessionTimeout;
	}
	
	public void setSessionTimeout(Integer sessionTimeout) {
		m_sessionTimeout = sessionTimeout;
	}
}
