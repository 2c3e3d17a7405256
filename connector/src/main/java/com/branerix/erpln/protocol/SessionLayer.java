package com.branerix.erpln.protocol;

import com.branerix.erpln.jca.BDEConsumer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;

/**
 * One connection with the backend, as held by a managed connection. Either a session the client
 * opened to a backend (requests and replies through the BDE managers, file transfer), or, in
 * listen mode, a port where backends connect in to push BDE messages.
 */
public class SessionLayer
{
    private static final Logger LOG = ESAPI.getLogger(SessionLayer.class);

    /** the protocol an HTTP session's connection is upgraded to: the session's framing */
    public static final String HTTP_UPGRADE = "dsnet";

    private final DsMessageServer m_server;
    private final ServerSocket m_listenSocket;
    private final List<DsMessageServer> m_inbound = new ArrayList<DsMessageServer>();
    private BDEConsumer m_consumer;
    private byte[] m_publishingInfo;

    private SessionLayer(DsMessageServer server, ServerSocket listenSocket)
    {
        m_server = server;
        m_listenSocket = listenSocket;
    }

    /**
     * Connects to the backend at host:port and logs in with the given CONNECT message.
     */
    public static SessionLayer connect(String host, int port, DsMessage connect) throws BaanConnectionException
    {
        return connect(host, port, null, connect);
    }

    /**
     * Connects to the backend's web service URL (activation http_basic, http_oauth2): a GET of the URL with the
     * Authorization header asks to upgrade the connection to the session's framing; once the backend answers 101
     * the session logs in with the CONNECT message and runs as on a socket. A refusal ends with the backend's
     * status and reason.
     */
    public static SessionLayer connect(URI url, String authorization, DsMessage connect) throws BaanConnectionException
    {
        String path = url.getRawPath() == null || url.getRawPath().isEmpty() ? "/" : url.getRawPath();
        String request = "GET " + path + " HTTP/1.1\r\nHost: " + url.getRawAuthority() + "\r\nAuthorization: "
            + authorization + "\r\nConnection: Upgrade\r\nUpgrade: " + HTTP_UPGRADE + "\r\n\r\n";
        return connect(url.getHost(), url.getPort() < 0 ? 80 : url.getPort(), request, connect);
    }

    private static SessionLayer connect(String host, int port, String upgrade, DsMessage connect) throws BaanConnectionException
    {
        Socket socket = new Socket();
        try
        {
            socket.connect(new InetSocketAddress(host, port), DsConfig.CONNECTION_TIMEOUT);
            socket.setTcpNoDelay(true);
        }
        catch (IOException e)
        {
            try
            {
                socket.close();
            }
            catch (IOException ignore)
            {
                // not connected
            }
            throw new BaanConnectionException("Cannot connect to " + host + ":" + port + ": " + e.getMessage(), 5);
        }
        try
        {
            if (upgrade != null)
            {
                upgrade(socket, upgrade);
            }
            DsMessageServer server = new DsMessageServer(socket);
            server.login(connect);
            LOG.info(Logger.EVENT_SUCCESS, "Session opened with " + host + ":" + port + ", pid " + server.getPid());
            return new SessionLayer(server, null);
        }
        catch (IOException e)
        {
            throw new BaanConnectionException("Cannot open session with " + host + ":" + port + ": " + e.getMessage(), 5);
        }
    }

    /**
     * Sends the HTTP request and reads the answer's status line and headers (byte by byte: what follows is the
     * session's). Another status than 101 closes the socket and is thrown with its reason.
     */
    private static void upgrade(Socket socket, String request) throws IOException
    {
        boolean upgraded = false;
        try
        {
            socket.setSoTimeout(DsConfig.CONNECTION_TIMEOUT);
            socket.getOutputStream().write(request.getBytes(StandardCharsets.ISO_8859_1));
            InputStream in = socket.getInputStream();
            String status = readLine(in);
            while (!readLine(in).isEmpty())
            {
                // headers
            }
            if (!status.matches("HTTP/1\\.\\d 101 .*"))
            {
                throw new IOException(status.replaceFirst("^HTTP/\\S+ ", ""));
            }
            socket.setSoTimeout(0);
            upgraded = true;
        }
        finally
        {
            if (!upgraded)
            {
                socket.close();
            }
        }
    }

    /**
     * @return one line of an HTTP request or answer (status line or header), trimmed; read byte by byte, so that
     *         what follows the headers stays in the stream for the session
     */
    public static String readLine(InputStream in) throws IOException
    {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read())
        {
            if (c < 0)
            {
                throw new IOException("Connection closed by the backend");
            }
            line.append((char) c);
        }
        return line.toString().trim();
    }

    /**
     * Listen mode: waits on the port for backends that connect in.
     */
    public static SessionLayer listen(int port) throws BaanConnectionException
    {
        final ServerSocket serverSocket;
        try
        {
            serverSocket = new ServerSocket(port);
        }
        catch (IOException e)
        {
            throw new BaanConnectionException("Cannot listen on port " + port + ": " + e.getMessage(), 5);
        }
        final SessionLayer session = new SessionLayer(null, serverSocket);
        Thread acceptor = new Thread("SessionLayer-listen-" + port)
        {
            @Override
            public void run()
            {
                session.acceptLoop();
            }
        };
        acceptor.setDaemon(true);
        acceptor.start();
        LOG.info(Logger.EVENT_SUCCESS, "Listening for backends on port " + serverSocket.getLocalPort());
        return session;
    }

    private void acceptLoop()
    {
        while (!m_listenSocket.isClosed())
        {
            try
            {
                Socket socket = m_listenSocket.accept();
                DsMessageServer inbound = new DsMessageServer(socket);
                inbound.start();
                BDEConsumer consumer;
                byte[] info;
                synchronized (this)
                {
                    m_inbound.add(inbound);
                    consumer = m_consumer;
                    info = m_publishingInfo;
                    if (consumer != null)
                    {
                        inbound.activateListener(consumer, info);
                    }
                }
            }
            catch (IOException e)
            {
                if (!m_listenSocket.isClosed())
                {
                    LOG.error(Logger.EVENT_FAILURE, "Accepting a backend failed: " + e.getMessage());
                }
            }
        }
    }

    private DsMessageServer session() throws BaanConnectionException
    {
        if (m_server == null)
        {
            throw new BaanConnectionException("Not supported on a listening connection", 6);
        }
        return m_server;
    }

    public JcaHandler getBdeManager(int company) throws BaanConnectionException
    {
        return session().getBdeManager(company);
    }

    public void close()
    {
        if (m_server != null)
        {
            m_server.close();
        }
        if (m_listenSocket != null)
        {
            try
            {
                m_listenSocket.close();
            }
            catch (IOException e)
            {
                // already closed
            }
            List<DsMessageServer> inbound;
            synchronized (this)
            {
                inbound = new ArrayList<DsMessageServer>(m_inbound);
                m_inbound.clear();
            }
            for (DsMessageServer server : inbound)
            {
                server.close();
            }
        }
    }

    public SessionMetaData getMetaData()
    {
        if (m_server == null)
        {
            return new SessionMetaData("", "", "");
        }
        return m_server.getMetaData();
    }

    public String getStartupMessages()
    {
        return m_server == null ? "" : m_server.getStartupMessages();
    }

    public InputStream openForRead(String file, boolean textMode, boolean polling) throws IOException, BaanConnectionException
    {
        return session().openForRead(file, textMode, polling).getInputStream();
    }

    public OutputStream openForWrite(String file, boolean textMode) throws IOException, BaanConnectionException
    {
        return session().openForWrite(file, textMode).getOutputStream();
    }

    /**
     * Sets the consumer of pushed messages. In listen mode it serves every backend that is or
     * will be connected; on an opened session it subscribes that session.
     */
    public void activateListener(BDEConsumer consumer, byte[] publishingInfo) throws BaanConnectionException
    {
        if (m_listenSocket == null)
        {
            DsMessageServer server = session();
            if (!server.isRunning())
            {
                throw new BaanConnectionException("Bshell connection is lost", 5);
            }
            server.activateListener(consumer, publishingInfo);
            return;
        }
        List<DsMessageServer> inbound;
        synchronized (this)
        {
            m_consumer = consumer;
            m_publishingInfo = publishingInfo;
            inbound = new ArrayList<DsMessageServer>(m_inbound);
        }
        for (DsMessageServer server : inbound)
        {
            if (server.isRunning())
            {
                server.activateListener(consumer, publishingInfo);
            }
        }
    }

    /** @return the local port in listen mode, else -1 */
    public int getListenPort()
    {
        return m_listenSocket == null ? -1 : m_listenSocket.getLocalPort();
    }

    public boolean isValid()
    {
        if (m_listenSocket != null)
        {
            return !m_listenSocket.isClosed();
        }
        return m_server.isRunning();
    }
}
