/*
 * Parses framed messages from a data input stream into DsMessage objects. readMessage skips to a
 * two-byte start marker and reads the family. For internal messages it then reads a type, pid, oid
 * and a counted list of attributes, each decoded by readAttribute according to its data type.
 * Byte, short and int arrays go into buffers that start at most 64K elements and grow by doubling,
 * so a declared length alone does not force one large allocation.
 */
package com.branerix.erpln.protocol;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UTFDataFormatException;
import java.util.Arrays;
import java.util.Hashtable;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;

public final class DsNetReader implements NetReader
{
    /**
     * Family that carries a header and attributes; besides FAMILY_END it is the only family
     * readMessage accepts.
     */
    public static final int DS_INTERNAL = 1;

    private static final Logger LOG = ESAPI.getLogger(DsNetReader.class);

    // initial allocation for buffers; they grow as data actually arrives
    private static final int INITIAL_CHUNK = 64 * 1024;

    // initial capacity for the attribute table of a message
    private static final int INITIAL_ATTRIBUTES = 64;

    private DataInputStream m_is;

    /*
     * Constructor used to create messages by reading a stream.
     *
     * @param is stream to be wrapped
     */
    public DsNetReader(DataInputStream is)
    {
        m_is = is;
    }

    /**
     * Reads a message from a stream and returns the corresponding message
     * @return the message read
     * @throws IOException on problem reading from stream possibly message type is bogus
     */
    @Override
    public DsMessage readMessage() throws IOException
    {
        DsMessage dsMes = null;
        int type;
        int oid;
        int pid;
        int numAttrib;
        int family;
        DsAttribute dsAttribute;

        // Bytes before the marker are discarded; hitting end of stream while searching surfaces as
        // the stream's EOFException.
        readMessNumber();

        // read the message family
        family = m_is.readUnsignedShort();
        // Any other family is a protocol error, raised before further bytes are consumed.
        switch (family) {
        case DS_INTERNAL:
            type = m_is.readUnsignedShort();
            pid = m_is.readInt();
            oid = m_is.readInt();
            numAttrib = m_is.readInt();
            // A negative count, such as one with the high bit set, is rejected before the table is
            // sized.
            if (numAttrib < 0)
            {
                throw new IOException("Illegal number of attributes: "+numAttrib);
            }
            // Capacity is capped at 65 so a huge declared count cannot preallocate; for example,
            // numAttrib 1000000 still starts at 65 and the table grows as attributes are actually
            // read.
            Hashtable<Integer,DsAttribute> attributes = new Hashtable<Integer,DsAttribute>(Math.min(numAttrib, INITIAL_ATTRIBUTES)+1);
            for (int i=0; i<numAttrib; i++)
            {
                dsAttribute = readAttribute();
                // Keyed by attribute type, so a repeated type replaces the earlier entry and the
                // message keeps the last one.
                attributes.put(new Integer(dsAttribute.getType()), dsAttribute);
            }
            dsMes =  new DsMessage(family, type, pid, oid, attributes);
            break;
        case DsMessage.FAMILY_END:
            // The end message has no header or attributes, and none are read from the stream.
            dsMes =  new DsMessage(family, 0, 0, 0, null);
            break;
        default:
             throw new IOException("Unexpected message family: "+family);
        }
        // Guarded so toString is only built when debug logging is on.
        if (LOG.isDebugEnabled()) {
            LOG.debug(Logger.EVENT_UNSPECIFIED, dsMes.toString());
        }
        return dsMes;
    }

    // skips bytes up to the message start marker
    private void readMessNumber() throws IOException
    {
        int previousByte = 0;
        int lastByte = 0;
        lastByte = m_is.readUnsignedByte();
        previousByte = 0;
        // Loops until 154 is immediately followed by 234, leaving the stream just after the
        // marker; for example, bytes 7,154,234 take three reads.
        while ((previousByte != 154) || (lastByte != 234)) // NOPMD 
        {
            previousByte = lastByte;
            lastByte = m_is.readUnsignedByte();
        }
    }

    private DsAttribute readAttribute() throws IOException
    {
        DsAttribute attr;

        int attributeType = m_is.readUnsignedShort();
        try {
            // An IllegalArgumentException from the constructor is rethrown as an IOException
            // naming the id, so callers see one failure type.
            attr = new DsAttribute(attributeType);
        } catch (IllegalArgumentException e)
        {
            throw new IOException("Illegal attribute Id: "+attributeType);
        }
        int datatype = attr.getDataType();
        switch(datatype) {
            // Booleans travel as four-byte ints, like plain ints.
            case DsAttribute.DT_BOOLEAN:
            case DsAttribute.DT_INT:
                attr.setValue(m_is.readInt());
                break;
            case DsAttribute.DT_STRING:
                attr.setValue(readString());
                break;
            case DsAttribute.DT_VOID:
            {
                byte[] value = readVoid();
                attr.setValue(value);
                // An oversized value is still kept; this check only logs the attribute, after
                // readVoid has already logged the length.
                if (value.length > DsConfig.LOG_REPLY_SIZE)
                {
                    LOG.error(Logger.EVENT_FAILURE, attr.toString());
                }
                break;
            }
            case DsAttribute.DT_INT_ARRAY:
            // OID arrays use the same int encoding.
            case DsAttribute.DT_OID_ARRAY:
                attr.setValue(readIntArray());
                break;
            case DsAttribute.DT_SHORT_ARRAY:
                attr.setValue(readShortArray());
                break;
            default:
                throw new IOException("Illegal attribute type: "+datatype+
                        "for attribute: "+attributeType);
        }
        return attr;
    }


    private String readString() throws IOException
    {
        try {
            // readUTF reads a two-byte length followed by modified UTF-8 bytes, so strings are
            // limited to 65535 encoded bytes.
            return m_is.readUTF();
        }
        catch (UTFDataFormatException e)
        {
            // The format error is rethrown as a plain IOException without its cause.
            throw new IOException("UTF-8 String format error");
        }
    }

    /**
     * Read data from the InputStream and return it as byte array.
     *
     * @return the array of bytes buffer
     * @throws IOException on error
     */
    private byte[] readVoid() throws IOException
    {
        int totalRead = 0;
        int length = m_is.readInt();
        // Unlike the array readers, a negative length is treated as empty rather than as an error,
        // giving a zero-length array.
        if (length < 0)
        {
            length = 0;
        }
        if (length > DsConfig.LOG_REPLY_SIZE)
        {
            LOG.error(Logger.EVENT_FAILURE, "Received reply from backend too large: "+length+" bytes");
        }
        // For example, length 200000 starts at 65536, grows to 131072 and then to 200000 as bytes
        // arrive.
        byte[] buffer = new byte[Math.min(length, INITIAL_CHUNK)];
        while (totalRead < length) {
            if (totalRead == buffer.length) {
                buffer = Arrays.copyOf(buffer, grownCapacity(buffer.length, length));
            }
            // read may return fewer bytes than asked, so the loop runs until length bytes are in;
            // -1 means the stream ended early.
            int part = m_is.read(buffer, totalRead, buffer.length - totalRead);
            if (part < 0) {
                throw new IOException("unexpected EOF read");
            }
            totalRead += part;
        }
        return buffer;
    }

    private short[] readShortArray() throws IOException
    {
        int length = m_is.readInt();
        if (length < 0)
        {
            throw new IOException("Illegal array length: "+length);
        }
        // Same growth scheme as readVoid, counted in elements; once the loop ends the array holds
        // exactly length elements.
        short[] buffer = new short[Math.min(length, INITIAL_CHUNK)];
        for (int i=0; i<length; i++)
        {
            if (i == buffer.length)
            {
                // Grows only when the next index falls past the end.
                buffer = Arrays.copyOf(buffer, grownCapacity(buffer.length, length));
            }
            buffer[i] = m_is.readShort();
        }
        return buffer;
    }


    private int[] readIntArray() throws IOException
    {
        int length = m_is.readInt();
        if (length < 0)
        {
            throw new IOException("Illegal array length: "+length);
        }
        int buffer[] = new int[Math.min(length, INITIAL_CHUNK)];
        for (int i=0; i<length; i++)
        {
            if (i == buffer.length)
            {
                buffer = Arrays.copyOf(buffer, grownCapacity(buffer.length, length));
            }
            buffer[i] = m_is.readInt();
        }
        return buffer;
    }

    /**
     * Doubles the capacity but never beyond the declared length, which makes the final buffer
     * exactly length long. Long arithmetic keeps the doubling from overflowing int; for example,
     * current 65536 with length 100000 gives 100000.
     */
    private static int grownCapacity(int current, int length)
    {
        return (int) Math.min((long) length, Math.max(1L, 2L * current));
    }

}
