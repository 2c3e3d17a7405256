package com.branerix.erpln.protocol;

import java.util.Hashtable;

/**
 * Client side of a remote object that the backend created. The backend changes its attributes;
 * the client sends events on it.
 */
public abstract class DsObject
{
    protected DsMessageServer m_msgServer;
    protected int m_type;

    private final int m_oid;
    private final String m_name;
    private final Hashtable<Integer, DsAttribute> m_values = new Hashtable<Integer, DsAttribute>();

    protected DsObject(DsMessageServer msgServer, int oid, String name)
    {
        m_msgServer = msgServer;
        m_oid = oid;
        m_name = name;
    }

    /**
     * Builds the id → data type table of an object type from {id, data type} pairs.
     */
    public static Hashtable createAttributeHashTable(int[][] attributeList)
    {
        Hashtable<Integer, Integer> table = new Hashtable<Integer, Integer>();
        for (int[] pair : attributeList)
        {
            table.put(pair[0], pair[1]);
        }
        return table;
    }

    /** @return the attributes (id → data type) this object type keeps */
    protected abstract Hashtable getAttributeTable();

    protected void initObject(DsMessage request) throws ThreeGLException
    {
        changeObject(request);
    }

    /**
     * Keeps the values of the attributes that belong to this object type.
     */
    protected void changeObject(DsMessage request) throws ThreeGLException
    {
        Hashtable table = getAttributeTable();
        for (Object value : request.getAttributes().values())
        {
            DsAttribute attribute = (DsAttribute) value;
            if (table.containsKey(attribute.getType()))
            {
                m_values.put(attribute.getType(), attribute);
            }
        }
    }

    /** @return the last value received for the attribute, or null */
    public DsAttribute getAttribute(int id)
    {
        return m_values.get(id);
    }

    protected int getProcessGroup()
    {
        return 0;
    }

    public void dispose()
    {
        m_msgServer.removeObject(this);
    }

    public int getOid()
    {
        return m_oid;
    }

    public String getName()
    {
        return m_name;
    }

    public int getObjectType()
    {
        return m_type;
    }

    /**
     * Sends the event on this object. A write failure ends the session; the waiting caller then
     * sees the lost connection.
     */
    protected void sendEvent(DsMessage event, boolean flush)
    {
        event.setPid(getProcessGroup());
        event.setOid(m_oid);
        m_msgServer.sendEvent(event);
    }
}
