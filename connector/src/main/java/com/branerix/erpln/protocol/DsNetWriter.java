/*
 * Serializes messages into the backend's big-endian byte stream, where every message starts with
 * the two marker bytes and the family. Only internal-family messages go on to a header and a list
 * of attributes. Each attribute is written as its id followed by a value whose encoding depends on
 * its data type. writeMessage is synchronized so that messages from several threads never
 * interleave on the stream, and it flushes after each message.
 */
package com.branerix.erpln.protocol;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Writes DsMessage objects in the form DsNetReader reads them: marker 9A EA, family, and for
 * family 1 the header and the attributes, all big-endian.
 */
public final class DsNetWriter implements NetWriter
{
    private final DataOutputStream m_os;

    public DsNetWriter(DataOutputStream os)
    {
        m_os = os;
    }

    @Override
    public synchronized void writeMessage(DsMessage message) throws IOException
    {
        m_os.writeByte(0x9A);
        m_os.writeByte(0xEA);
        m_os.writeShort(message.getFamily());
        // Other families carry only the marker and the family, with no header or attributes after
        // them.
        if (message.getFamily() == DsNetReader.DS_INTERNAL)
        {
            Hashtable<Integer, DsAttribute> attributes = message.getAttributes();
            m_os.writeShort(message.getType());
            m_os.writeInt(message.getPid());
            m_os.writeInt(message.getOid());
            // The count goes before the values, and the reader relies on it to know how many
            // attributes follow; Hashtable iteration order is not fixed, so the order of
            // attributes on the wire can vary.
            m_os.writeInt(attributes.size());
            for (DsAttribute attr : attributes.values())
            {
                writeAttribute(attr);
            }
        }
        m_os.flush();
    }

    private void writeAttribute(DsAttribute attr) throws IOException
    {
        m_os.writeShort(attr.getType());
        switch (attr.getDataType())
        {
        // Booleans share the 4-byte int encoding.
        case DsAttribute.DT_BOOLEAN:
        case DsAttribute.DT_INT:
            m_os.writeInt(attr.getValueInt());
            break;
        case DsAttribute.DT_STRING:
            // writeUTF puts a 2-byte length before modified UTF-8, so the reader receives a null
            // value as an empty string.
            m_os.writeUTF(attr.getValueString() == null ? "" : attr.getValueString());
            break;
        case DsAttribute.DT_VOID:
        {
            byte[] value = attr.getValueVoid();
            // A null array and an empty array both go out as length 0 with no bytes after it.
            if (value == null)
            {
                m_os.writeInt(0);
            }
            else
            {
                m_os.writeInt(value.length);
                m_os.write(value);
            }
            break;
        }
        case DsAttribute.DT_SHORT_ARRAY:
        {
            short[] value = attr.getValueShortArray();
            int length = value == null ? 0 : value.length;
            m_os.writeInt(length);
            for (int i = 0; i < length; i++)
            {
                m_os.writeShort(value[i]);
            }
            break;
        }
        // Any data type not matched above is written as an int array: a length, then 4 bytes for
        // each element.
        default:
        {
            int[] value = attr.getValueIntArray();
            int length = value == null ? 0 : value.length;
            m_os.writeInt(length);
            for (int i = 0; i < length; i++)
            {
                m_os.writeInt(value[i]);
            }
            break;
        }
        }
    }
}
