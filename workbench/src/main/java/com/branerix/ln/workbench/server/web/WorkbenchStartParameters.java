/*
 * Carries everything startWorkbench collects for one workbench start into
 * SessionState.createWorkbenchState as a single mutable object that is filled through setters.
 * Fields never set stay null or false.
 */
package com.branerix.ln.workbench.server.web;

import com.branerix.erpln.jca.ConnectionFactoryImpl;
import com.branerix.erpln.jca.ConnectionSpecImpl;

public class WorkbenchStartParameters {
    /**
     * The per-start id, the workbench pid with a millisecond suffix, used as the key to find the
     * state later.
     */
    private String m_conId;
    /**
     * The pid as passed in the URL, without that suffix.
     */
    private String m_workbenchPid;
    private WorkbenchBuilder.WorkbenchConfiguration m_config;
    private ConnectionFactoryImpl m_factory;
    private ConnectionSpecImpl m_spec;
    /**
     * True when the request had no backend parameter, so the spec holds a user and password rather
     * than a ticket.
     */
    private boolean m_developementMode;
    private boolean m_startLogging;
    private boolean m_cloudEnabled;
    /**
     * Ticket from the URL; on the running-bshell path the same value is also the spec's password.
     */
    private String m_ticket;

    public String getConId() {
        return m_conId;
    }

    public void setConId(String conId) {
        m_conId = conId;
    }

    public String getWorkbenchPid() {
        return m_workbenchPid;
    }

    public void setWorkbenchPid(String workbenchPid) {
        m_workbenchPid = workbenchPid;
    }

    public WorkbenchBuilder.WorkbenchConfiguration getConfig() {
        return m_config;
    }

    public void setConfig(WorkbenchBuilder.WorkbenchConfiguration config) {
        m_config = config;
    }

    public ConnectionFactoryImpl getFactory() {
        return m_factory;
    }

    public void setFactory(ConnectionFactoryImpl factory) {
        m_factory = factory;
    }

    public ConnectionSpecImpl getSpec() {
        return m_spec;
    }

    public void setSpec(ConnectionSpecImpl spec) {
        m_spec = spec;
    }

    public boolean isDevelopmentMode() {
        return m_developementMode;
    }

    public void setDevelopmentMode(boolean developmentMode) {
        m_developementMode = developmentMode;
    }

    public boolean isStartLogging() {
        return m_startLogging;
    }

    public void setStartLogging(boolean startLogging) {
        m_startLogging = startLogging;
    }

    public boolean isCloudEnabled() {
        return m_cloudEnabled;
    }

    public void setCloudEnabled(boolean cloudEnabled) {
        m_cloudEnabled = cloudEnabled;
    }

    public String getTicket() {
        return m_ticket;
    }

    public void setTicket(String ticket) {
        m_ticket = ticket;
    }
}
