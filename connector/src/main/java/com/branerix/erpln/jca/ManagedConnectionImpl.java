package com.branerix.erpln.jca;

import com.branerix.erpln.protocol.BaanConnectionException;
import com.branerix.erpln.protocol.JcaHandler;
import com.branerix.erpln.protocol.SessionLayer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.resource.ResourceException;
import javax.resource.spi.ActivationSpec;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.ManagedConnection;
import javax.security.auth.Subject;
import javax.transaction.xa.XAResource;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;

/**
 * <p>
 * Implementatio RA specific ResourceAdapter ManagedConnection.
 *
 */
public class ManagedConnectionImpl implements ManagedConnection {

    /**
     * Reference to our ManagedConnectionFactoryImpl.
     */
    private ManagedConnectionFactoryImpl mManagedConnectionFactory;

    /**
     * Reference to the connection configuration.
     */
    private ConnectionSpecImpl mConfigSpec;

    /**
     * Reference to the activation configuration.
     */
    private ActivationSpec mActivationSpec;

    /**
     * List containing all non-closed connections, those that are sent to the client.
     */
    private ArrayList<ConnectionImpl> mOpenConnections;

    /**
     * List containing the closed connections. Once a connection is sent to the
     * client (via getConnection) it is always in one of these collection.
     */
    private ArrayList<ConnectionImpl> mClosedConnections;

    /**
     * Reference to the PrintWriter that handles logging.
     */
    private PrintWriter mPrintWriter;

    /**
     * List with ConnectionEventListeners. These listeners are notified of error
     * and close events.
     */
    private ArrayList<ConnectionEventListener> mListeners = new ArrayList<ConnectionEventListener>();

    /**
     * The connection to the ERP system.
     */
    private SessionLayer mSession;

    /**
     * The TimerCloseTask, a TimerTask that asks the connection manager to delete
     * this managed connection when it runs.
     */
    private TimerCloseTask mTask;

    /**
     * Remember wether the connection was taken from the pool. True when the connection
     * is taken from the pool. False when the connection is a new one.
     */
    private boolean mFromPool = false;

    private static final Logger LOG = ESAPI.getLogger(ManagedConnectionImpl.class);

    /**
     * The JCA gateway has two modes of operation: 1- Request Response, and 2- Listen mode for IDOC
     * based inbound flows. When the mListenMode is true the gateway is in Listen mode.
     */
    private final boolean mListenMode;

    private static final String PUBLISHER_META_TAG = "publishingInfo";

    /**
     * Constructor
     *
     * @param iManagedConnectionFactory
     *   The factory that instantiated this object.
     * @param iConnectConfig
     *   The configuration object for the connection.
     * @param iSession
     *   The connection to the ERP system.
     */
    public ManagedConnectionImpl(
            ManagedConnectionFactoryImpl iManagedConnectionFactory,
            ConnectionSpecImpl iConnectConfig,
            SessionLayer iSession) {
        LOG.debug(Logger.EVENT_UNSPECIFIED, "ManagedConnectionImpl(ManagedConnectionFactoryImpl,ConnectionSpecImpl,SessionLayer)");
        mManagedConnectionFactory = iManagedConnectionFactory;
        mConfigSpec = iConnectConfig;
        mOpenConnections = new ArrayList<ConnectionImpl>();
        mClosedConnections = new ArrayList<ConnectionImpl>();
        mSession = iSession;
        // Connection method 4 selects listen mode
        mListenMode = (iConnectConfig.getConnectionMethod() == 4);

        // NOTE: Object is not returned in an open state
    }

    /**
     * {@inheritDoc}
     */
    public ConnectionImpl getConnection(Subject iSubject, ConnectionRequestInfo iConnectionRequestInfo) throws ResourceException {
        JcaHandler bdeManager = null;
        ConnectionImpl con = null;
        int bdeManagerCompany = -1;

        LOG.debug(Logger.EVENT_UNSPECIFIED, "getConnection(Subject,ConnectionRequestInfo)");

        // In listen mode no BDE manager is fetched. The handle is always new, with a null manager
        // and company -1.
        if (!mListenMode) {
            ConnectionSpecImpl connectionSpec = (ConnectionSpecImpl)iConnectionRequestInfo;

            bdeManagerCompany = connectionSpec.getBdeManagerCompany(); // This is done on every call as we don't know if the bshell is re-used from a previous call.
            // Only a closed handle of the same company is reused. It goes back to the open list
            // and keeps the BDE manager and reply timeout it already had.
            con = findClosedConnection(bdeManagerCompany);
            if (con == null) {
                try {
                    //
                    // Use bdeManagerCompany so we can have multiple instances of a BDE manager for different companies.
                    //
                    bdeManager = mSession.getBdeManager(bdeManagerCompany);
                    // The factory's reply timeout is applied only to a freshly obtained manager.
                    bdeManager.setReplyTimeout(mManagedConnectionFactory.getReplyTimeout());
                } catch (BaanConnectionException ex) {
                    LOG.error(Logger.EVENT_FAILURE, "getBdeManager failed", ex);
                    throw new ResourceException("getBdeManager failed", ex);
                }
            } else {
                LOG.debug(Logger.EVENT_UNSPECIFIED, "Re-use idle BDEManager");
                moveToOpened(con);
            }
        }

        // Reached in listen mode or when no closed handle matched. The new handle starts in the
        // open list.
        if (con == null) {
            con = new ConnectionImpl(this, bdeManager, bdeManagerCompany);
            addConnection(con);
        }

        // Called for both reused and new handles, so a reused handle stops reporting isClosed().
        con.setOpened();

        return con;
    }

    /**
     *
     * @param bdeCompany
     *      Company to connect to
     * @return ConnectionImpl
     *      Closed connection for the company, or null if there is none
     */
    private ConnectionImpl findClosedConnection(int bdeCompany) {
        ConnectionImpl retCon = null;
        //
        // Only allow when in the correct company.
        //
        for (ConnectionImpl con : mClosedConnections) {
            // List membership alone is not enough. The handle must also report isClosed(). The
            // first match wins.
            if (con.isClosed() && con.getBdeManagerCompany() == bdeCompany) {
                retCon = con;
                break;
            }
        }

        return retCon;
    }

    /**
     * {@inheritDoc}
     */
    public void associateConnection(Object iConnection) throws ResourceException {
        LOG.debug(Logger.EVENT_UNSPECIFIED, "associateConnection()");
        throw new ResourceException("associateConnection not supported");
    }

    /**
     * {@inheritDoc}
     */
    public void cleanup() throws ResourceException {
        LOG.debug(Logger.EVENT_UNSPECIFIED, "cleanup()");

        // Remove all open sessions
        for (ConnectionImpl con : mOpenConnections) {
            // Every handle is invalidated and both lists are emptied, so getNumReferences()
            // returns 0 afterwards.
            con.invalidate();
        }

        mOpenConnections.clear();

        // Remove all closed sessions
        for (ConnectionImpl con : mClosedConnections) {
            con.invalidate();
        }

        mClosedConnections.clear();
    }

    /**
     * Cleans up a single connection. This call is triggered from connection close
     * only.
     *
     * @param con
     *      The connection to cleanup.
     */
    public void cleanup(ConnectionImpl con) {
        LOG.debug(Logger.EVENT_UNSPECIFIED, "cleanup(ConnectionImpl)");

        // With forced cleanup the handle is invalidated and dropped, and never reused. Otherwise
        // it is parked in the closed list for a later getConnection with the same company.
        if (mConfigSpec.getForceCleanup()) {
            con.invalidate();
            mOpenConnections.remove(con);
        } else {
            moveToClosed(con);
        }
    }

    /**
     * Moves a connection from the open list to the closed list, if it is still running.
     *
     * @param con
     *      The connection to move.
     */
    private void moveToClosed(ConnectionImpl con) {
        LOG.debug(Logger.EVENT_UNSPECIFIED, "moveToClosed(ConnectionImpl)");

        if (mOpenConnections.contains(con)) {
            mOpenConnections.remove(con);
        }

        // A handle that is no longer running leaves the open list but does not enter the closed
        // list. It then drops out of getNumReferences() and can't be reused.
        if (con.isRunning()) {
            mClosedConnections.add(con);
        }
    }

    /**
     * Moves a connection from the closed list to the open list.
     *
     * @param con
     *      The connection to move.
     */
    private void moveToOpened(ConnectionImpl con) {
        LOG.debug(Logger.EVENT_UNSPECIFIED, "moveToOpened(ConnectionImpl)");
        if (mClosedConnections.contains(con)) {
            mClosedConnections.remove(con);
        }
        // Added even when the handle was not in the closed list.
        mOpenConnections.add(con);
    }

    /**
     * {@inheritDoc}
     */
    public void destroy() throws ResourceException {
        LOG.debug(Logger.EVENT_UNSPECIFIED, "destroy()");

        try {
            // Handles are invalidated only when some remain, but the session is closed in every
            // case. Any exception, including one from cleanup(), is wrapped in a
            // ResourceException.
            if (getNumReferences() > 0) {
                cleanup();
            }
            mSession.close();

        } catch (Exception ex) {
            throw new ResourceException("Connection close failed: " + ex.getMessage(), ex);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void addConnectionEventListener(ConnectionEventListener iConnectionEventListener) {
        // A null listener fails on toString() with NullPointerException before it is added.
        LOG.debug(Logger.EVENT_UNSPECIFIED, "addConnectionEventListener((ConnectionEventListener) "
                                                    + iConnectionEventListener.toString() + ")");

        mListeners.add(iConnectionEventListener);
    }

    /**
     * {@inheritDoc}
     */
    public void removeConnectionEventListener(ConnectionEventListener iConnectionEventListener) {
        LOG.debug(Logger.EVENT_UNSPECIFIED, "removeConnectionEventListener((ConnectionEventListener) "
                                                    + iConnectionEventListener.toString() + ")");
        mListeners.remove(iConnectionEventListener);
    }

    /**
     * Notifies all ConnectionListeners that one of the events has occurred.
     *
     * @param eventType
     *      Event that occurred.
     * @param ex
     *      Exception that occurred or null.
     * @param connectionHandle
     *      Handle to the affected ManagedConnection instance, or null.
     */
    public void sendEvent(int eventType, Exception ex, Object connectionHandle) {
        ConnectionEvent ce = null;

        // The exception is attached only when one is given, so listeners see null otherwise.
        if (ex == null) {
            ce = new ConnectionEvent(this, eventType);
        } else {
            ce = new ConnectionEvent(this, eventType, ex);
        }

        if (connectionHandle != null) {
            ce.setConnectionHandle(connectionHandle);
        }

        // Listeners are called in registration order. With no listeners an unknown eventType is
        // not rejected. Otherwise it throws on the first listener.
        for (ConnectionEventListener listener : mListeners) {
            switch (eventType) {
                case ConnectionEvent.CONNECTION_CLOSED:
                    listener.connectionClosed(ce);
                    break;
                case ConnectionEvent.LOCAL_TRANSACTION_STARTED:
                    listener.localTransactionStarted(ce);
                    break;
                case ConnectionEvent.LOCAL_TRANSACTION_COMMITTED:
                    listener.localTransactionCommitted(ce);
                    break;
                case ConnectionEvent.LOCAL_TRANSACTION_ROLLEDBACK:
                    listener.localTransactionRolledback(ce);
                    break;
                case ConnectionEvent.CONNECTION_ERROR_OCCURRED:
                    listener.connectionErrorOccurred(ce);
                    break;
                default:
                    throw new IllegalArgumentException("Illegal eventType: " + eventType);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public XAResource getXAResource() throws ResourceException {
        LOG.debug(Logger.EVENT_UNSPECIFIED, "getXAResource()");
        throw new ResourceException("XA transactions are not supported");
    }

    /**
     * {@inheritDoc}
     */
    public LocalTransaction getLocalTransaction() throws ResourceException {
        LOG.debug(Logger.EVENT_UNSPECIFIED, "getLocalTransaction()");
        throw new ResourceException("Local transactions are not supported");
    }

    /**
     * {@inheritDoc}
     */
    public ConnectionMetaDataImpl getMetaData() throws ResourceException {
        LOG.debug(Logger.EVENT_UNSPECIFIED, "getMetaData()");
        return new ConnectionMetaDataImpl(mSession.getMetaData());
    }

    /**
     * {@inheritDoc}
     */
    public PrintWriter getLogWriter() throws ResourceException {
        LOG.debug(Logger.EVENT_UNSPECIFIED, "getLogWriter()");
        return mPrintWriter;
    }

    /**
     * {@inheritDoc}
     */
    public void setLogWriter(PrintWriter iPrintWriter) throws ResourceException {
        // A null writer fails on toString() with NullPointerException and is not stored.
        LOG.debug(Logger.EVENT_UNSPECIFIED, "setLogWriter((PrintWriter) " + iPrintWriter.toString() + ")");
        mPrintWriter = iPrintWriter;
    }

     /**
     * Gets the startup messages.
     *
     * @return  String containing the startup messages or empty string.
     */
    public String getStartupMessages() {
        return mSession.getStartupMessages();
    }

   /**
     * Opens a file on the server for reading.
     */
    public InputStream openForRead(String a_serverFile, boolean a_textMode, boolean a_polling)
    throws IOException, BaanConnectionException {
        if (LOG.isInfoEnabled()) {
            String message = "openForRead(" + a_serverFile + ", " + Boolean.toString(a_textMode) + ", " + Boolean.toString(a_polling) + ")";
            LOG.info(Logger.EVENT_UNSPECIFIED, message);
        }

        return mSession.openForRead(a_serverFile, a_textMode, a_polling);
    }

    /**
     * Opens a file on the server for writing.
     */
    public OutputStream openForWrite(String a_serverFile, boolean a_textMode) throws IOException, BaanConnectionException {
        if (LOG.isInfoEnabled()) {
            String message = "openForWrite(" + a_serverFile + ", " + Boolean.toString(a_textMode) + ")";
            LOG.info(Logger.EVENT_UNSPECIFIED, message);
        }

        return mSession.openForWrite(a_serverFile, a_textMode);
    }

    /**
     *
     * @return ManagedConnectionFactoryImpl
     *      Reference to the ManagedConnectionFactoryImpl that created this object.
     */
    public ManagedConnectionFactoryImpl getManagedConnectionFactory() {
        return mManagedConnectionFactory;
    }

    /**
     * @return The connection configuration.
     */
    public ConnectionSpecImpl getConnectionSpec() {
        return mConfigSpec;
    }

    /**
     * @return The activation configuration.
     */
    public ActivationSpec getActivationSpec() {
        return mActivationSpec;
    }

    public void setActivationSpec(ActivationSpec activation) {
        mActivationSpec = activation;
    }

    /**
     * @param iConnection ConnectionImpl
     *      Connection
     */
    public void removeConnection(ConnectionImpl iConnection) {
        // Only the first occurrence is removed from each list.
        if (mOpenConnections.contains(iConnection)) {
            mOpenConnections.remove(iConnection);
        }

        if (mClosedConnections.contains(iConnection)) {
            mClosedConnections.remove(iConnection);
        }
    }

    /**
     * @param iConnection ConnectionImpl
     *      Connection
     */
    public void addConnection(ConnectionImpl iConnection) {
        mOpenConnections.add(iConnection);
    }

    /**
     * Activate an endpoint.
     *
     * @param iConsumer BDEConsumer
     *      Handles incoming IDOCs
     * @throws ResourceException
     *      If activating the listener fails
     */
    public void activateListener(BDEConsumer iConsumer) throws ResourceException {
        try {
            // This yields "<publishingInfo type='BDE'/>", encoded with the platform default
            // charset.
            String metaData = "<" + PUBLISHER_META_TAG + " type='BDE'/>";
            mSession.activateListener(iConsumer, metaData.getBytes());
        } catch (BaanConnectionException e) {
            throw new ResourceException("Activating listener failed", e);
        }
    }

    /**
     * Create a new close task, linked to a Connection Manager and this Managed Connection.
     *
     * @param connManager The Connection Manager to which to associate this task.
     */
    public void createCloseTask(ConnectionManagerPerUser connManager) {
        // Replaces any earlier task. The earlier one is not cancelled here.
        mTask = new TimerCloseTask(connManager, this);
    }

    /**
     * @return The close task, or null if none was created.
     */
    public TimerCloseTask getCloseTask()  {
        return mTask;
    }

    /**
     * @return Number of open and closed connections.
     */
    public int getNumReferences() {
        // Closed but still running handles count as well. destroy() relies on this to decide
        // whether to invalidate them.
        return mOpenConnections.size() + mClosedConnections.size();
    }

    public int getNumOpenConnections() {
        return mOpenConnections.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Falls back to the identity string when no connection configuration was given.
        if (mConfigSpec != null) {
            return mConfigSpec.toString();
        } else {
            return super.toString();
        }
    }

    /**
     * @return true when the session is valid.
     */
    public boolean isValid() {
        return mSession.isValid();
    }

    /**
     *
     * @return boolean
     *      true when the connection was taken from the pool.
     */
    public boolean isTakenFromPool() {
        return mFromPool;
    }

    /**
     *
     * @param fromPool boolean
     *      true when the connection was taken from the pool.
     */
    public void setTakenFromPool(boolean fromPool) {
        mFromPool = fromPool;
    }
}
