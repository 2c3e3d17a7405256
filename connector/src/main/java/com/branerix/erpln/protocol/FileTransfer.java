/*
 * Bridges one server file to Java streams over the session. Messages for this file are queued in
 * m_incoming by receive, or by fail, and the caller's thread takes them in order. For a read,
 * awaitFirst turns an immediate FILE_ERROR into an exception and parks the first data message in
 * m_first for the input stream. For a write, awaitAck checks the open, then the output stream
 * sends 32 KB FILE_DATA blocks and checks the queue for an early answer before each one.
 * removeStream unregisters the id on end, error or close.
 */
package com.branerix.erpln.protocol;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * One server file opened over the session. Reading: the backend sends FILE_DATA blocks and
 * FILE_END (or FILE_ERROR). Writing: the backend acknowledges the open, the client sends
 * FILE_DATA blocks and FILE_END, and the backend acknowledges that all was written.
 */
public class FileTransfer
{
    /**
     * Upper bound of each outgoing FILE_DATA block: 32768 bytes.
     */
    private static final int BLOCK_SIZE = 32 * 1024;

    private final DsMessageServer m_server;
    private final int m_id;
    private final String m_file;
    /**
     * Unbounded, so receive and fail never block the code that delivers messages.
     */
    private final LinkedBlockingQueue<DsMessage> m_incoming = new LinkedBlockingQueue<DsMessage>();
    /**
     * Set by awaitFirst and handed out once by next before the queue is used.
     */
    private DsMessage m_first;

    FileTransfer(DsMessageServer server, int id, String file)
    {
        m_server = server;
        m_id = id;
        m_file = file;
    }

    void receive(DsMessage message)
    {
        m_incoming.add(message);
    }

    void fail(String reason)
    {
        // A FILE_ERROR carrying this transfer's id, so a reader or writer blocked in take wakes up
        // and throws with the reason text.
        m_incoming.add(new DsMessage(DsMessage.FAMILY_INTERNAL, DsMessage.FILE_ERROR, 0, m_id, null)
            .add(DsAttribute.TEXT, "Connection lost: " + reason));
    }

    private DsMessage take() throws IOException
    {
        try
        {
            return m_incoming.take();
        }
        catch (InterruptedException e)
        {
            // Stream callers see an interrupt as an I/O failure naming the file.
            throw new IOException("Interrupted while waiting for " + m_file);
        }
    }

    private IOException error(DsMessage message)
    {
        // Unregisters this id from the session before returning the exception for the caller to
        // throw.
        m_server.removeStream(m_id);
        return new IOException(m_file + ": " + message.getString(DsAttribute.TEXT));
    }

    /** Waits for the first answer on a read; an error is thrown, data is kept for reading. */
    void awaitFirst() throws IOException
    {
        DsMessage first = take();
        if (first.getType() == DsMessage.FILE_ERROR)
        {
            throw error(first);
        }
        m_first = first;
    }

    private DsMessage next() throws IOException
    {
        DsMessage message = m_first;
        if (message != null)
        {
            m_first = null;
            return message;
        }
        return take();
    }

    /** Waits for the backend's acknowledgement of a write request. */
    void awaitAck() throws IOException
    {
        DsMessage answer = take();
        // Any other type, FILE_ERROR included, becomes an IOException built from the message's
        // TEXT.
        if (answer.getType() != DsMessage.FILE_ACK)
        {
            throw error(answer);
        }
    }

    private void send(int type, byte[] data)
    {
        // Outgoing messages carry the session's pid and use this transfer's id as the oid.
        DsMessage message = new DsMessage(DsMessage.FAMILY_INTERNAL, type, m_server.getPid(), m_id, null);
        if (data != null)
        {
            message.add(DsAttribute.DATA, data);
        }
        m_server.sendEvent(message);
    }

    public InputStream getInputStream()
    {
        return new InputStream()
        {
            // Starts empty, so the first read goes straight to fill.
            private byte[] m_block = new byte[0];
            private int m_pos;
            private boolean m_end;

            private boolean fill() throws IOException
            {
                // Loops rather than reading once, because a FILE_DATA without data yields an empty
                // block: with length 0 and m_pos 0 the condition still holds, so the next message
                // is fetched.
                while (!m_end && m_pos >= m_block.length)
                {
                    DsMessage message = next();
                    switch (message.getType())
                    {
                    case DsMessage.FILE_DATA:
                        byte[] data = message.getBytes(DsAttribute.DATA);
                        m_block = data == null ? new byte[0] : data;
                        m_pos = 0;
                        break;
                    case DsMessage.FILE_END:
                        m_end = true;
                        m_server.removeStream(m_id);
                        break;
                    default:
                        // m_end is set before throwing, so a later read skips the loop and returns
                        // -1 instead of blocking on the queue.
                        m_end = true;
                        throw error(message);
                    }
                }
                return m_pos < m_block.length;
            }

            @Override
            public int read() throws IOException
            {
                // Masks to 0..255 so a 0xFF byte is not confused with the -1 end marker.
                return fill() ? (m_block[m_pos++] & 0xFF) : -1;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException
            {
                // A zero-length request returns 0 without waiting for data.
                if (len == 0)
                {
                    return 0;
                }
                if (!fill())
                {
                    return -1;
                }
                // A read never spans two blocks; for example, with a 100-byte block at position 90
                // and len 50, it copies 10 bytes.
                int n = Math.min(len, m_block.length - m_pos);
                System.arraycopy(m_block, m_pos, b, off, n);
                m_pos += n;
                return n;
            }

            @Override
            public void close()
            {
                // Only a stream that has not yet reached FILE_END or an error sends FILE_CLOSE;
                // later calls do nothing.
                if (!m_end)
                {
                    m_end = true;
                    send(DsMessage.FILE_CLOSE, null);
                    m_server.removeStream(m_id);
                }
            }
        };
    }

    public OutputStream getOutputStream()
    {
        return new OutputStream()
        {
            private final byte[] m_buffer = new byte[BLOCK_SIZE];
            private int m_count;
            private boolean m_closed;

            @Override
            public void write(int b) throws IOException
            {
                // Sends only when the buffer is full, so single-byte writes go out in 32768-byte
                // blocks.
                if (m_count == m_buffer.length)
                {
                    flush();
                }
                m_buffer[m_count++] = (byte) b;
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException
            {
                while (len > 0)
                {
                    if (m_count == m_buffer.length)
                    {
                        flush();
                    }
                    // For example, writing 40000 bytes into an empty buffer copies 32768 bytes,
                    // flushes on the next pass, then buffers the remaining 7232.
                    int n = Math.min(len, m_buffer.length - m_count);
                    System.arraycopy(b, off, m_buffer, m_count, n);
                    m_count += n;
                    off += n;
                    len -= n;
                }
            }

            @Override
            public void flush() throws IOException
            {
                if (m_closed)
                {
                    throw new IOException(m_file + ": stream closed");
                }
                if (!m_server.isRunning())
                {
                    throw new IOException(m_file + ": connection lost");
                }
                // A non-blocking check: any message queued while writing is treated as a failure
                // and thrown before more data is sent.
                DsMessage failure = m_incoming.poll();
                if (failure != null)
                {
                    throw error(failure);
                }
                if (m_count > 0)
                {
                    // The filled part is copied because m_buffer is reused for the next block.
                    send(DsMessage.FILE_DATA, Arrays.copyOf(m_buffer, m_count));
                    m_count = 0;
                }
            }

            @Override
            public void close() throws IOException
            {
                if (!m_closed)
                {
                    // Sends the remaining bytes and surfaces any queued error before FILE_END; it
                    // has to run before m_closed is set, because flush refuses once the stream is
                    // closed.
                    flush();
                    m_closed = true;
                    send(DsMessage.FILE_END, null);
                    // Blocks until the backend answers; the id is unregistered whether or not the
                    // answer is FILE_ACK.
                    DsMessage answer = take();
                    m_server.removeStream(m_id);
                    if (answer.getType() != DsMessage.FILE_ACK)
                    {
                        throw error(answer);
                    }
                }
            }
        };
    }
}
