package com.branerix.erpln.protocol;

import java.util.Hashtable;

/**
 * One protocol message: family, type, backend pid, object id and attributes (by id).
 * Family 1 carries the types below; family 7 is the end of the session and has no content.
 */
public class DsMessage
{
    public static final int FAMILY_INTERNAL = 1;
    public static final int FAMILY_END = 7;

    /** client: login with the session attributes */
    public static final int CONNECT = 1;
    /** backend: login accepted (protocol version, user, startup messages) */
    public static final int CONNECT_ACK = 2;
    /** client: give me the BDE manager of company (attribute COMPANY) */
    public static final int GET_BDE_MANAGER = 3;
    /** backend: a remote object is created (OBJECT_TYPE, OBJECT_NAME) */
    public static final int CREATE = 10;
    /** backend: the remote object is ready */
    public static final int INIT = 11;
    /** backend: attributes of the remote object changed (the replies) */
    public static final int CHANGE = 12;
    /** client: event on a remote object (the requests) */
    public static final int OLE_EVENT = 13;
    /** backend: the remote object is gone */
    public static final int DISPOSE = 14;
    /** backend: an error text (TEXT) */
    public static final int ERROR = 15;
    /** backend: a DS message text (TEXT) */
    public static final int DS_MESSAGE = 16;
    /** client: open a server file for reading (FILE_NAME, TEXT_MODE, POLLING); oid = stream id */
    public static final int OPEN_READ = 20;
    /** client: open a server file for writing (FILE_NAME, TEXT_MODE); oid = stream id */
    public static final int OPEN_WRITE = 21;
    /** both: a block of file data (DATA) */
    public static final int FILE_DATA = 22;
    /** both: end of the file data */
    public static final int FILE_END = 23;
    /** backend: file operation failed (TEXT) */
    public static final int FILE_ERROR = 24;
    /** backend: file opened for writing, or written completely */
    public static final int FILE_ACK = 25;
    /** client: stop reading the file */
    public static final int FILE_CLOSE = 26;
    /** listening client: the publishing info (DATA) */
    public static final int SUBSCRIBE = 30;
    /** backend: a pushed BDE message (DATA, with BDE_NAME and BDE_METHOD) */
    public static final int PUBLISH = 31;

    private int m_family;
    private int m_type;
    private int m_pid;
    private int m_oid;
    private Hashtable<Integer, DsAttribute> m_attributes;

    public DsMessage()
    {
        this(FAMILY_INTERNAL, 0, 0, 0, null);
    }

    public DsMessage(int family, int type, int pid, int oid, Hashtable<Integer, DsAttribute> attributes)
    {
        m_family = family;
        m_type = type;
        m_pid = pid;
        m_oid = oid;
        m_attributes = attributes != null ? attributes : new Hashtable<Integer, DsAttribute>();
    }

    /** Makes this an event of the client on a remote object. */
    public void setOleEvent()
    {
        m_family = FAMILY_INTERNAL;
        m_type = OLE_EVENT;
    }

    public void addAttribute(DsAttribute attribute)
    {
        m_attributes.put(attribute.getType(), attribute);
    }

    /** @return the attribute with the id, or null */
    public DsAttribute getAttribute(int id)
    {
        return m_attributes.get(id);
    }

    /** The live table: callers may remove entries. */
    public Hashtable getAttributes()
    {
        return m_attributes;
    }

    public int getFamily()
    {
        return m_family;
    }

    public int getType()
    {
        return m_type;
    }

    public void setType(int type)
    {
        m_type = type;
    }

    public int getPid()
    {
        return m_pid;
    }

    public void setPid(int pid)
    {
        m_pid = pid;
    }

    public int getOid()
    {
        return m_oid;
    }

    public void setOid(int oid)
    {
        m_oid = oid;
    }

    /** Adds an int attribute. */
    public DsMessage add(int id, int value)
    {
        DsAttribute attr = new DsAttribute(id);
        attr.setValue(value);
        addAttribute(attr);
        return this;
    }

    /** Adds a string attribute; null is sent as "". */
    public DsMessage add(int id, String value)
    {
        DsAttribute attr = new DsAttribute(id);
        attr.setValue(value == null ? "" : value);
        addAttribute(attr);
        return this;
    }

    /** Adds a bytes attribute. */
    public DsMessage add(int id, byte[] value)
    {
        DsAttribute attr = new DsAttribute(id);
        attr.setValue(value);
        addAttribute(attr);
        return this;
    }

    /** @return the int value of the attribute, or the default when absent */
    public int getInt(int id, int defaultValue)
    {
        DsAttribute attr = m_attributes.get(id);
        return attr == null ? defaultValue : attr.getValueInt();
    }

    /** @return the string value of the attribute, or null when absent */
    public String getString(int id)
    {
        DsAttribute attr = m_attributes.get(id);
        return attr == null ? null : attr.getValueString();
    }

    /** @return the bytes value of the attribute, or null when absent */
    public byte[] getBytes(int id)
    {
        DsAttribute attr = m_attributes.get(id);
        return attr == null ? null : attr.getValueVoid();
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder("DsMessage family=").append(m_family)
            .append(" type=").append(m_type).append(" pid=").append(m_pid).append(" oid=").append(m_oid);
        for (DsAttribute attr : m_attributes.values())
        {
            sb.append(' ').append(attr.toString());
        }
        return sb.toString();
    }
}
