package com.branerix.ln.workbench.shared.rpc;

import com.branerix.ln.workbench.shared.bde.Message;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Class DataServiceResult.
 *
 * @param <T> The type of results returned by the service.
 */
public class DataServiceResult<T> implements Serializable {

    /**
     * Member variable m_messages.
     */
    private ArrayList<Message> m_messages;

    /**
     * Member variable m_resultList.
     */
    private ArrayList<T> m_resultList;

    /**
     * Instantiates a new data service result.
     */
    @SuppressWarnings("unused")
    private DataServiceResult() {
    }

    /**
     * Instantiates a new data service result.
     *
     * @param bdeModel The LN BDE object.
     * @param messages List of messages describing possible error messages.
     */
    public DataServiceResult(T bdeModel,ArrayList<Message> messages) {
        m_resultList = new ArrayList<T>();
        // Wraps the single model so getResult and getResults both work. A null model still becomes
        // one null element.
        m_resultList.add(bdeModel);
        m_messages = messages;
    }

    /**
     * Instantiates a new data service result.
     *
     * @param bdeModels List of LN BDE objects.
     * @param messages List of messages describing possible error messages.
     */
    public DataServiceResult(ArrayList<T> bdeModels,ArrayList<Message> messages) {
        // Keeps the caller's list without copying, so later changes to it show through getResults.
        m_resultList = bdeModels;
        m_messages = messages;
    }

    /**
     * Gets result.
     *
     * @return result The LN BDE object.
     */
    public T getResult() {
        // Returns only the first element. An empty list throws IndexOutOfBoundsException, and a
        // null list from the list constructor throws NullPointerException.
        return m_resultList.get(0);
    }

    /**
     * Gets result.
     *
     * @return result List of LN BDE objects.
     */
    public ArrayList<T> getResults() {
        return m_resultList;
    }

    /**
     * Gets messages.
     *
     * @return messages List of messages describing possible error messages.
     */
    public ArrayList<Message> getMessages() {
        return m_messages;
    }

    /**
     * Checks for messages.
     *
     * @return <code>true</code> if object has messages, <code>false</code> otherwise.
     */
    public boolean hasMessages() {
        // A null list and an empty list both count as having no messages.
        return (m_messages != null && !m_messages.isEmpty());
    }

    /**
     * Checks for validation errors.
     *
     * @return <code>true</code> if object has any validation error, <code>false</code> otherwise.
     */
    public boolean hasValidationErrors() {
        // Checking hasMessages first keeps the loop from running over a null list.
        if (this.hasMessages()) {
            for (Message m : m_messages) {
                if (m.isValidationMessage()) {
                    return true;
                }
            }
        }
        return false;
    }
}
