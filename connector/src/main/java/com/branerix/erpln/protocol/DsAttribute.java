/*
 * Builds typed message attributes. The constructor looks the id up in a static map from id to data
 * type, which is filled once at class load, and rejects any id not in it. The data type then stays
 * fixed for the object's life. Values are kept in one field per representation. The setters choose
 * the field by argument type, not by data type, and toString prints only the field that the data
 * type selects.
 */
package com.branerix.erpln.protocol;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * One attribute of a message: an id and a value. The data type that fixes how the value travels
 * on the wire is not sent; it comes from the table below, by id.
 */
public class DsAttribute
{
    /** data types: 1 and 2 int, 3 string, 4 bytes ("void"), 5 short array, 6 and 8 int array */
    public static final int DT_BOOLEAN = 1;
    public static final int DT_INT = 2;
    public static final int DT_STRING = 3;
    public static final int DT_VOID = 4;
    public static final int DT_SHORT_ARRAY = 5;
    public static final int DT_INT_ARRAY = 6;
    public static final int DT_OID_ARRAY = 8;

    /** text of a message (errors, DS messages) */
    public static final int TEXT = 7;
    /** BDE name */
    public static final int BDE_NAME = 14;
    /** BDE method */
    public static final int BDE_METHOD = 22;
    /** HTTP header bytes */
    public static final int HTTP_HEADER = 33;
    /** return value or HTTP status */
    public static final int RETURN_VALUE = 52;
    public static final int OBJECT_STATE = 67;
    /** request or reply payload */
    public static final int DATA = 215;
    public static final int OBJECT_FLAGS = 244;
    /** command code in requests, reply code in replies */
    public static final int ACTION = 353;

    /** session attributes */
    public static final int USER = 400;
    public static final int PASSWORD = 401;
    public static final int COMPANY = 402;
    public static final int APPLICATION = 403;
    public static final int CLIENT_HOST = 404;
    public static final int PROTOCOL_VERSION = 405;
    public static final int STARTUP_MESSAGES = 406;
    public static final int ACTIVATION_TYPE = 407;
    public static final int BSE = 408;
    public static final int BSHELL = 409;
    public static final int ENVIRONMENT = 410;
    public static final int OPTIONS = 411;
    public static final int PRODUCT_NAME = 412;
    public static final int PRODUCT_VERSION = 413;
    public static final int TENANT = 414;
    /** remote object attributes */
    public static final int OBJECT_TYPE = 420;
    public static final int OBJECT_NAME = 421;
    /** file transfer attributes */
    public static final int FILE_NAME = 430;
    public static final int TEXT_MODE = 431;
    public static final int POLLING = 432;

    /**
     * Maps each attribute id to one of the DT_ constants. It is private and filled only by the
     * static block below, so afterwards it is only read.
     */
    private static final Map<Integer, Integer> s_dataTypes = new HashMap<Integer, Integer>();

    static
    {
        // Each row is {attribute id, data type}. A new attribute id needs a row here, or the
        // constructor rejects it. TEXT_MODE and POLLING are DT_BOOLEAN and carry an int, which
        // openStream sets to 1 or 0.
        int[][] table = {
            {TEXT, DT_STRING}, {BDE_NAME, DT_STRING}, {BDE_METHOD, DT_STRING}, {HTTP_HEADER, DT_VOID},
            {RETURN_VALUE, DT_INT}, {OBJECT_STATE, DT_INT}, {DATA, DT_VOID}, {OBJECT_FLAGS, DT_INT},
            {ACTION, DT_INT},
            {USER, DT_STRING}, {PASSWORD, DT_STRING}, {COMPANY, DT_INT}, {APPLICATION, DT_STRING},
            {CLIENT_HOST, DT_STRING}, {PROTOCOL_VERSION, DT_INT}, {STARTUP_MESSAGES, DT_VOID},
            {ACTIVATION_TYPE, DT_STRING}, {BSE, DT_STRING}, {BSHELL, DT_STRING},
            {ENVIRONMENT, DT_STRING}, {OPTIONS, DT_STRING}, {PRODUCT_NAME, DT_STRING},
            {PRODUCT_VERSION, DT_STRING}, {TENANT, DT_STRING},
            {OBJECT_TYPE, DT_INT}, {OBJECT_NAME, DT_STRING},
            {FILE_NAME, DT_STRING}, {TEXT_MODE, DT_BOOLEAN}, {POLLING, DT_BOOLEAN},
        };
        for (int[] entry : table)
        {
            // If an id appeared twice, the later row would win, since put replaces the earlier
            // entry.
            s_dataTypes.put(entry[0], entry[1]);
        }
    }

    private final int m_type;
    /**
     * Comes from the table and is fixed at construction. It selects which value field toString
     * prints.
     */
    private final int m_dataType;
    /**
     * A value field that was never set stays 0 or null. toString then prints 0, 'null', "0 bytes"
     * or null for it.
     */
    private int m_intValue;
    private String m_stringValue;
    private byte[] m_voidValue;
    private short[] m_shortArray;
    private int[] m_intArray;

    /**
     * @param id attribute id
     * @throws IllegalArgumentException for an id that is not in the table
     */
    public DsAttribute(int id)
    {
        // Example: id 215 (DATA) maps to DT_VOID, so its value belongs in the byte array. An id
        // such as 999 has no entry, get returns null, and the constructor throws.
        Integer dataType = s_dataTypes.get(id);
        if (dataType == null)
        {
            throw new IllegalArgumentException("Illegal attribute Id: " + id);
        }
        m_type = id;
        // The value is unboxed only after the null check above, so this assignment cannot throw.
        m_dataType = dataType;
    }

    /** @return the attribute id */
    public int getType()
    {
        return m_type;
    }

    public int getDataType()
    {
        return m_dataType;
    }

    /**
     * Each overload stores into its own field whatever the data type is. For example, an int set
     * on a DT_STRING attribute is kept, but toString does not show it.
     */
    public void setValue(int value)
    {
        m_intValue = value;
    }

    public void setValue(String value)
    {
        m_stringValue = value;
    }

    public void setValue(byte[] value)
    {
        m_voidValue = value;
    }

    public void setValue(short[] value)
    {
        m_shortArray = value;
    }

    public void setValue(int[] value)
    {
        m_intArray = value;
    }

    public int getValueInt()
    {
        return m_intValue;
    }

    /**
     * Returns null when no string was set. DsMessage.add(int, String) stores "" in place of null,
     * so strings added that way are never null here.
     */
    public String getValueString()
    {
        return m_stringValue;
    }

    public byte[] getValueVoid()
    {
        return m_voidValue;
    }

    public short[] getValueShortArray()
    {
        return m_shortArray;
    }

    public int[] getValueIntArray()
    {
        return m_intArray;
    }

    @Override
    public String toString()
    {
        // Example: DATA holding 3 bytes prints "attr 215=3 bytes", and USER holding "abc" prints
        // "attr 400='abc'".
        StringBuilder sb = new StringBuilder("attr ").append(m_type).append('=');
        switch (m_dataType)
        {
        // Boolean attributes are held as ints and print as numbers, such as 1 or 0.
        case DT_BOOLEAN:
        case DT_INT:
            sb.append(m_intValue);
            break;
        case DT_STRING:
            sb.append('\'').append(m_stringValue).append('\'');
            break;
        case DT_VOID:
            // Only the byte count is printed, not the contents; a null array counts as 0.
            sb.append(m_voidValue == null ? 0 : m_voidValue.length).append(" bytes");
            break;
        case DT_SHORT_ARRAY:
            sb.append(Arrays.toString(m_shortArray));
            break;
        // Both int-array types (6 and 8) end up here, as would any data type value not listed
        // above.
        default:
            sb.append(Arrays.toString(m_intArray));
            break;
        }
        return sb.toString();
    }
}
