package com.branerix.ln.workbench.shared.rpc;

import com.branerix.ln.workbench.shared.bde.Message;

import java.util.Collections;
import java.util.List;

/**
 * Class ServerRPCException.
 */
public class ServerRPCException extends Exception {

    /**
     * Member variable m_info.
     */
    private String m_info = "";

    /**
     * Member variable m_stacktrace.
     */
    private String m_stacktrace = "";

    /**
     * Member variable m_messages.
     */
    private List<Message> m_messages = Collections.emptyList();

    /**
     * Instantiates a new server rpc exception.
     */
    protected ServerRPCException() {
    }

    /**
     * Instantiates a new server rpc exception.
     *
     * @param message The detail message.
     */
    public ServerRPCException(String message) {
        // Only the detail message is set. Info and stacktrace start as empty strings and messages
        // as an empty list.
        super(message);
    }

    /**
     * Gets info.
     *
     * @return info The additional information string.
     */
    public String getInfo(){
        return m_info;
    }

    /**
     * Sets info.
     *
     * @param a_info The additional information string.
     */
    public void setInfo(String a_info){
        m_info = a_info;
    }

    /**
     * Gets stacktrace.
     *
     * @return m_stacktrace The plain text server side exception stacktrace.
     */
    public String getStacktrace() {
        return this.m_stacktrace;
    }

    /**
     * Sets stacktrace.
     *
     * @param a_stacktrace The plain text server side exception stacktrace.
     */
    public void setStacktrace(String a_stacktrace) {
        this.m_stacktrace = a_stacktrace;
    }

    /**
     * Gets messages.
     *
     * @return messages The optional list of server side messages.
     */
    public List<Message> getMessages() {
        // Read-only view over the stored list. If setMessages stored null, this throws
        // NullPointerException.
        return Collections.unmodifiableList(m_messages);
    }

    /**
     * Sets messages.
     *
     * @param messages The optional list of server side messages.
     */
    public void setMessages(List<Message> messages) {
        // Stores the list without copying, so later changes by the caller show through
        // getMessages.
        this.m_messages = messages;
    }

}
