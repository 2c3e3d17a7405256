/*
 * Runs one backend session over a socket. login writes the connect message and reads the reply on
 * the calling thread under a timeout. It stores the session data from CONNECT_ACK and only then
 * starts the daemon reader thread. run reads messages until FAMILY_END or an I/O failure and
 * dispatches each one by type. CREATE, INIT, CHANGE and DISPOSE go to remote objects keyed by oid,
 * ERROR and DS-message texts go to buffers, file messages go to FileTransfer streams keyed by id,
 * and PUBLISH goes to the consumer. Other threads send through sendEvent and wait on this object's
 * monitor for results the reader posts. sessionDown clears m_running, wakes those waiters and
 * passes the failure to every registered handler and open stream.
 */
package com.branerix.erpln.protocol;

import com.branerix.erpln.jca.BDEConsumer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;

/**
 * Core of one backend session over one socket: the login, a reader thread that routes every
 * message (replies to the remote objects, errors and DS messages to their lists, file data to its
 * stream, pushed messages to the consumer), and the writer.
 */
public class DsMessageServer implements MessageServer, Runnable
{
    /** object type of the backend's BDE manager */
    public static final int BDE_MANAGER_TYPE = 62;

    private static final Logger LOG = ESAPI.getLogger(DsMessageServer.class);

    private final Socket m_socket;
    private final DsNetReader m_reader;
    private final DsNetWriter m_writer;
    /**
     * Volatile because the reader thread, senders and close all read or clear it without a common
     * lock. Once false, the read loop stops, and getBdeManager and openStream refuse with reason
     * 5.
     */
    private volatile boolean m_running;

    /**
     * These fields are set only by login from CONNECT_ACK, before the reader thread starts. The
     * defaults remain when an attribute is missing.
     */
    private int m_protocolVersion;
    private int m_pid;
    private String m_userName = "";
    private String m_startupMessages = "";
    private String m_productName = "";
    private String m_productVersion = "";

    /**
     * Remote objects keyed by oid. The reader thread adds them on CREATE and looks them up;
     * removeObject takes them out.
     */
    private final Map<Integer, DsObject> m_objects = new ConcurrentHashMap<Integer, DsObject>();
    /**
     * Guarded by this object's monitor. handlers() returns a copy, so signalling runs without
     * holding the lock.
     */
    private final List<JcaHandlerImpl> m_handlers = new ArrayList<JcaHandlerImpl>();
    private final Vector<String> m_errors = new Vector<String>();
    /**
     * Only ever grows, whereas m_errors is cleared by getAndClearAllErrors. getBdeManager compares
     * counts, so it notices a new error even after the list has been drained.
     */
    private int m_errorCount;
    /**
     * Together with m_dsMessages, guarded by the monitor of m_dsMessages, not by this. DS messages
     * that arrive while this is false are dropped.
     */
    private boolean m_collecting;
    private final ByteArrayOutputStream m_dsMessages = new ByteArrayOutputStream();
    /**
     * Single handoff slot between setBdeManager and getBdeManager, guarded by this.
     */
    private JcaHandlerImpl m_newBdeManager;

    private final Map<Integer, FileTransfer> m_streams = new ConcurrentHashMap<Integer, FileTransfer>();
    /**
     * Stream ids start at 1. Each id is sent as the oid of the open message, and dispatch routes
     * file replies back by that oid.
     */
    private final AtomicInteger m_nextStreamId = new AtomicInteger(1);

    private BDEConsumer m_consumer;
    private byte[] m_publishingInfo;

    public DsMessageServer(Socket socket) throws IOException
    {
        m_socket = socket;
        m_reader = new DsNetReader(new DataInputStream(new BufferedInputStream(socket.getInputStream())));
        m_writer = new DsNetWriter(new DataOutputStream(new BufferedOutputStream(socket.getOutputStream())));
    }

    /**
     * Sends the login and waits (at most DsConfig.CONNECTION_TIMEOUT) for the backend's answer,
     * then starts the reader thread.
     */
    public void login(DsMessage connect) throws BaanConnectionException
    {
        try
        {
            m_writer.writeMessage(connect);
            // The timeout covers only the login reply. Setting 0 on the next line turns it off
            // again, so the reader thread can wait as long as the backend stays quiet.
            m_socket.setSoTimeout(DsConfig.CONNECTION_TIMEOUT);
            DsMessage reply = m_reader.readMessage();
            m_socket.setSoTimeout(0);
            // Only a family 1 CONNECT_ACK counts as success. An ERROR reply is a refusal (reason
            // 5) and anything else is a protocol error (reason 7); in both cases the socket is
            // closed before throwing.
            if (reply.getFamily() == DsMessage.FAMILY_INTERNAL && reply.getType() == DsMessage.CONNECT_ACK)
            {
                m_pid = reply.getPid();
                m_protocolVersion = reply.getInt(DsAttribute.PROTOCOL_VERSION, 0);
                m_userName = valueOf(reply.getString(DsAttribute.USER));
                m_productName = valueOf(reply.getString(DsAttribute.PRODUCT_NAME));
                m_productVersion = valueOf(reply.getString(DsAttribute.PRODUCT_VERSION));
                byte[] startup = reply.getBytes(DsAttribute.STARTUP_MESSAGES);
                m_startupMessages = startup == null ? "" : new String(startup, "UTF-8");
            }
            else if (reply.getFamily() == DsMessage.FAMILY_INTERNAL && reply.getType() == DsMessage.ERROR)
            {
                closeSocket();
                throw new BaanConnectionException("Login refused: " + reply.getString(DsAttribute.TEXT), 5);
            }
            else
            {
                closeSocket();
                throw new BaanConnectionException("Unexpected login reply: " + reply, 7);
            }
        }
        catch (SocketTimeoutException e)
        {
            // This catch must come before the IOException catch, because SocketTimeoutException is
            // an IOException. The seconds shown use integer division, so a timeout of 1500 ms
            // would read "1 s".
            closeSocket();
            throw new BaanConnectionException("No login reply within " + DsConfig.CONNECTION_TIMEOUT / 1000 + " s", 5);
        }
        catch (IOException e)
        {
            closeSocket();
            throw new BaanConnectionException("Login failed: " + e.getMessage(), 5);
        }
        // Reached only after a CONNECT_ACK, because every other path throws first.
        start();
    }

    /** Starts the reader thread. */
    public void start()
    {
        m_running = true;
        // The thread is a daemon, so a blocked read does not keep the JVM alive.
        Thread reader = new Thread(this, "DsMessageServer-" + m_socket.getRemoteSocketAddress());
        reader.setDaemon(true);
        reader.start();
    }

    private static String valueOf(String value)
    {
        return value == null ? "" : value;
    }

    @Override
    public void run()
    {
        try
        {
            // The flag is checked only between messages. A close during a blocking read ends the
            // loop through the exception that closing the socket raises in the read.
            while (m_running)
            {
                DsMessage message = m_reader.readMessage();
                // This check must come before dispatch, which looks only at the type and would
                // reject an end message's type as unexpected.
                if (message.getFamily() == DsMessage.FAMILY_END)
                {
                    LOG.info(Logger.EVENT_UNSPECIFIED, "Session ended by the backend");
                    sessionDown(new IOException("Session ended by the backend"));
                    break;
                }
                dispatch(message);
            }
        }
        catch (IOException e)
        {
            // When close has already cleared m_running, the exception is expected and is not
            // logged. sessionDown still runs.
            if (m_running)
            {
                LOG.error(Logger.EVENT_FAILURE, "Connection with the backend lost: " + e.getMessage());
            }
            sessionDown(e);
        }
        catch (RuntimeException e)
        {
            // A runtime failure in an object, handler or consumer also ends the session, so
            // threads waiting on it are released.
            LOG.error(Logger.EVENT_FAILURE, "Reader stopped", e);
            sessionDown(new IOException(e.toString()));
        }
        // The socket is closed on every way out of the loop.
        closeSocket();
    }

    private void dispatch(DsMessage message) throws IOException
    {
        switch (message.getType())
        {
        case DsMessage.CREATE:
            createObject(message);
            break;
        case DsMessage.INIT:
        case DsMessage.CHANGE:
        {
            // INIT and CHANGE need an object announced by an earlier CREATE with the same oid;
            // otherwise the message is logged and dropped.
            DsObject object = m_objects.get(message.getOid());
            if (object == null)
            {
                LOG.error(Logger.EVENT_FAILURE, "Message for unknown object: " + message);
                break;
            }
            try
            {
                if (message.getType() == DsMessage.INIT)
                {
                    object.initObject(message);
                }
                else
                {
                    object.changeObject(message);
                }
            }
            catch (ThreeGLException e)
            {
                // A ThreeGLException does not stop the reader. It goes only to the handlers whose
                // BDE manager id equals this oid.
                LOG.error(Logger.EVENT_FAILURE, e.getMessage());
                signalHandler(message.getOid(), e);
            }
            break;
        }
        case DsMessage.DISPOSE:
        {
            DsObject object = m_objects.get(message.getOid());
            if (object != null)
            {
                object.dispose();
            }
            break;
        }
        case DsMessage.ERROR:
            // The update happens under this object's monitor, so getBdeManager, which waits on
            // that monitor, sees the count change when woken.
            synchronized (this)
            {
                m_errors.add(valueOf(message.getString(DsAttribute.TEXT)));
                m_errorCount++;
                notifyAll();
            }
            break;
        case DsMessage.DS_MESSAGE:
            synchronized (m_dsMessages)
            {
                if (m_collecting)
                {
                    // Each text is written as UTF-8 followed by a newline. For example, the texts
                    // "a" and "b" give the bytes of "a\nb\n".
                    m_dsMessages.write(valueOf(message.getString(DsAttribute.TEXT)).getBytes("UTF-8"));
                    m_dsMessages.write('\n');
                }
            }
            break;
        case DsMessage.FILE_DATA:
        case DsMessage.FILE_END:
        case DsMessage.FILE_ERROR:
        case DsMessage.FILE_ACK:
        {
            // File messages whose oid has no entry in m_streams are ignored.
            FileTransfer stream = m_streams.get(message.getOid());
            if (stream != null)
            {
                stream.receive(message);
            }
            break;
        }
        case DsMessage.PUBLISH:
            publish(message);
            break;
        default:
            // run treats this exception like a lost connection, so an unknown type ends the whole
            // session.
            throw new IOException("Unexpected message type: " + message.getType());
        }
    }

    private void createObject(DsMessage message)
    {
        int objectType = message.getInt(DsAttribute.OBJECT_TYPE, 0);
        // Only type 62 is built and registered. Any other type is logged and not stored, so its
        // later INIT or CHANGE messages are dropped as unknown.
        if (objectType == BDE_MANAGER_TYPE)
        {
            DsBdeManager manager = new DsBdeManager(this, message.getOid(), message.getString(DsAttribute.OBJECT_NAME));
            manager.setPid(message.getPid());
            m_objects.put(message.getOid(), manager);
        }
        else
        {
            LOG.error(Logger.EVENT_FAILURE, "Unknown object type " + objectType + " created by the backend");
        }
    }

    private void signalHandler(int oid, Exception e)
    {
        // Iterates a copy, so signalException runs without this monitor and the handler list may
        // change meanwhile.
        for (JcaHandlerImpl handler : handlers())
        {
            if (handler.getBdeManId() == oid)
            {
                handler.signalException(e);
            }
        }
    }

    private synchronized List<JcaHandlerImpl> handlers()
    {
        return new ArrayList<JcaHandlerImpl>(m_handlers);
    }

    /**
     * Can run more than once for one session, for example from the reader after a failure and
     * again from close. Each run signals the handlers and streams again.
     */
    private void sessionDown(IOException e)
    {
        synchronized (this)
        {
            // Clearing the flag and calling notifyAll inside the monitor wakes getBdeManager,
            // whose loop then sees that the session is gone.
            m_running = false;
            notifyAll();
        }
        for (JcaHandlerImpl handler : handlers())
        {
            handler.signalException(e);
        }
        for (FileTransfer stream : m_streams.values())
        {
            stream.fail(e.getMessage());
        }
    }

    /**
     * Asks the backend for the BDE manager of the company and waits until it is created and
     * initialized (or the backend reports an error, or the session ends).
     */
    public synchronized JcaHandler getBdeManager(int company) throws BaanConnectionException
    {
        // The method is synchronized, so only one caller at a time uses the single m_newBdeManager
        // slot. wait releases the lock while waiting for the reply.
        if (!m_running)
        {
            throw new BaanConnectionException("Bshell connection is lost", 5);
        }
        m_newBdeManager = null;
        // Snapshot of the error count. Any ERROR that arrives after the request ends the wait,
        // even if it concerns something else.
        int errorCount = m_errorCount;
        sendEvent(new DsMessage(DsMessage.FAMILY_INTERNAL, DsMessage.GET_BDE_MANAGER, m_pid, 0, null)
            .add(DsAttribute.COMPANY, company));
        // One deadline covers the whole wait. Each pass recomputes the remaining time, so wakeups
        // from unrelated notifyAll calls do not extend it.
        long end = System.currentTimeMillis() + DsConfig.CONNECTION_TIMEOUT;
        while (m_newBdeManager == null && m_running && m_errorCount == errorCount)
        {
            long wait = end - System.currentTimeMillis();
            if (wait <= 0)
            {
                throw new BaanConnectionException("No BDE manager within " + DsConfig.CONNECTION_TIMEOUT / 1000 + " s", 5);
            }
            try
            {
                wait(wait);
            }
            catch (InterruptedException e)
            {
                // proceed
            }
        }
        // A manager that arrived takes priority over a simultaneous error, and an error takes
        // priority over a lost session.
        if (m_newBdeManager == null)
        {
            if (m_errorCount != errorCount)
            {
                throw new BaanConnectionException("BDE manager not available: " + m_errors.lastElement(), 5);
            }
            throw new BaanConnectionException("Bshell connection is lost", 5);
        }
        JcaHandler handler = m_newBdeManager;
        // The slot is cleared so the next request starts empty.
        m_newBdeManager = null;
        return handler;
    }

    /** Called when the BDE manager object is initialized. */
    public synchronized void setBdeManager(JcaHandlerImpl handler)
    {
        m_newBdeManager = handler;
        notifyAll();
    }

    void removeObject(DsObject object)
    {
        m_objects.remove(object.getOid());
    }

    /**
     * Writes the message. A failure ends the session.
     */
    public void sendEvent(DsMessage event)
    {
        try
        {
            m_writer.writeMessage(event);
        }
        catch (IOException e)
        {
            // A write failure ends the session and closes the socket, which also ends the reader's
            // blocked read. The caller gets no exception; the failure shows through the handlers'
            // signals and isRunning.
            LOG.error(Logger.EVENT_FAILURE, "Writing to the backend failed: " + e.getMessage());
            sessionDown(e);
            closeSocket();
        }
    }

    @Override
    public synchronized void addBdeManager(JcaHandlerImpl bdeManager)
    {
        m_handlers.add(bdeManager);
    }

    @Override
    public synchronized void removeBdeManager(JcaHandlerImpl bdeManager)
    {
        m_handlers.remove(bdeManager);
    }

    @Override
    public void assertProtocolVersion(int version) throws BaanConnectionException
    {
        // Example: if the backend reported version 3, a call that needs 4 fails with reason 7. A
        // missing PROTOCOL_VERSION attribute counts as 0.
        if (m_protocolVersion < version)
        {
            throw new BaanConnectionException("Backend protocol version " + m_protocolVersion
                + " does not support this call (version " + version + " required)", 7);
        }
    }

    @Override
    public void setDsMessageCollecting()
    {
        synchronized (m_dsMessages)
        {
            // Texts left over from an earlier collection are discarded.
            m_dsMessages.reset();
            m_collecting = true;
        }
    }

    @Override
    public void getAndClearAllErrors(Vector<String> errors)
    {
        synchronized (this)
        {
            // Copies and clears under the same monitor the reader holds when adding, so no error
            // can slip in between the copy and the clear.
            errors.addAll(m_errors);
            m_errors.clear();
        }
    }

    @Override
    public void fillDsMessageOutputStream(OutputStream out)
    {
        synchronized (m_dsMessages)
        {
            try
            {
                m_dsMessages.writeTo(out);
            }
            catch (IOException e)
            {
                LOG.error(Logger.EVENT_FAILURE, "Writing DS messages failed: " + e.getMessage());
            }
            // The buffer is emptied and collecting stops even when writing to out failed.
            m_dsMessages.reset();
            m_collecting = false;
        }
    }

    @Override
    public boolean isRunning()
    {
        return m_running;
    }

    public int getPid()
    {
        return m_pid;
    }

    public SessionMetaData getMetaData()
    {
        // Builds a new object on each call from the values stored at login.
        return new SessionMetaData(m_productName, m_productVersion, m_userName);
    }

    public String getStartupMessages()
    {
        return m_startupMessages;
    }

    /**
     * Opens a server file for reading; waits for the first answer so that an open failure is
     * thrown here.
     */
    public FileTransfer openForRead(String file, boolean textMode, boolean polling) throws IOException, BaanConnectionException
    {
        FileTransfer stream = openStream(DsMessage.OPEN_READ, file, textMode, polling);
        stream.awaitFirst();
        return stream;
    }

    /**
     * Opens a server file for writing; waits until the backend accepts it.
     */
    public FileTransfer openForWrite(String file, boolean textMode) throws IOException, BaanConnectionException
    {
        FileTransfer stream = openStream(DsMessage.OPEN_WRITE, file, textMode, false);
        stream.awaitAck();
        return stream;
    }

    private FileTransfer openStream(int type, String file, boolean textMode, boolean polling) throws BaanConnectionException
    {
        if (!m_running)
        {
            throw new BaanConnectionException("Bshell connection is lost", 5);
        }
        // The stream is registered before the open message is sent, so the backend's first reply
        // can already be routed to it.
        int id = m_nextStreamId.getAndIncrement();
        FileTransfer stream = new FileTransfer(this, id, file);
        m_streams.put(id, stream);
        DsMessage open = new DsMessage(DsMessage.FAMILY_INTERNAL, type, m_pid, id, null)
            .add(DsAttribute.FILE_NAME, file)
            .add(DsAttribute.TEXT_MODE, textMode ? 1 : 0);
        // POLLING is sent only with OPEN_READ. Both flags travel as 1 or 0.
        if (type == DsMessage.OPEN_READ)
        {
            open.add(DsAttribute.POLLING, polling ? 1 : 0);
        }
        // If this send fails, sendEvent ends the session, and sessionDown reports the failure to
        // this already registered stream.
        sendEvent(open);
        return stream;
    }

    void removeStream(int id)
    {
        m_streams.remove(id);
    }

    /**
     * Listen mode: sets the consumer of pushed messages and tells the backend what to publish.
     */
    public void activateListener(BDEConsumer consumer, byte[] publishingInfo)
    {
        synchronized (this)
        {
            // The consumer is set before SUBSCRIBE is sent, so even an immediate PUBLISH finds it.
            m_consumer = consumer;
            m_publishingInfo = publishingInfo;
        }
        sendEvent(new DsMessage(DsMessage.FAMILY_INTERNAL, DsMessage.SUBSCRIBE, 0, 0, null)
            .add(DsAttribute.DATA, publishingInfo));
    }

    private void publish(DsMessage message)
    {
        BDEConsumer consumer;
        synchronized (this)
        {
            // The consumer is read under the lock but called outside it. A slow onMessage does not
            // hold this monitor, though it does hold up the reader thread.
            consumer = m_consumer;
        }
        if (consumer == null)
        {
            LOG.error(Logger.EVENT_FAILURE, "Pushed message without a listener dropped");
        }
        else
        {
            consumer.onMessage(message.getString(DsAttribute.BDE_NAME), message.getString(DsAttribute.BDE_METHOD),
                message.getBytes(DsAttribute.DATA));
        }
    }

    /**
     * Ends the session: tells the backend and closes the socket.
     */
    public void close()
    {
        // FAMILY_END is sent only while the session is running. A write error is ignored, since
        // the socket is closed next anyway.
        if (m_running)
        {
            m_running = false;
            try
            {
                m_writer.writeMessage(new DsMessage(DsMessage.FAMILY_END, 0, 0, 0, null));
            }
            catch (IOException e)
            {
                // closing anyway
            }
        }
        // Closing the socket first unblocks the reader thread, which then runs sessionDown as
        // well.
        closeSocket();
        sessionDown(new IOException("Session closed"));
    }

    private void closeSocket()
    {
        try
        {
            m_socket.close();
        }
        catch (IOException e)
        {
            // already closed
        }
    }
}
