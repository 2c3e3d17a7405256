/*
 * Opens backend sessions for the pool and picks idle ones to reuse. createManagedConnection
 * branches on the request info. An ActivationSpecBDE or a listen-type ConnectionSpecImpl gets a
 * listening session on its port. Any other ConnectionSpecImpl first has its host and port
 * resolved, then sends a connect message over a socket session, or over HTTP with an Authorization
 * header. matchManagedConnections reuses a connection only when its spec equals the request and it
 * is still valid, and each new connection is given this factory.
 */
package com.branerix.erpln.jca;

import com.branerix.erpln.protocol.BaanConnectionException;
import com.branerix.erpln.protocol.DsAttribute;
import com.branerix.erpln.protocol.DsMessage;
import com.branerix.erpln.protocol.SessionLayer;

import java.io.PrintWriter;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.Set;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.Subject;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;

/**
 * Creates managed connections: opens the backend session the spec asks for (or, for an
 * ActivationSpecBDE, a listening port) and matches idle pooled connections with a spec.
 */
public class ManagedConnectionFactoryImpl implements ManagedConnectionFactory {

	private static final long serialVersionUID = 1L;

	/** default port of the rexec daemon */
	private static final int REXEC_PORT = 512;

	private static final Logger LOG = ESAPI.getLogger(ManagedConnectionFactoryImpl.class);

	/**
	 * Null when the no-argument constructor is used; then any activation type starting with "EA:"
	 * fails with a ResourceException.
	 */
	private final transient IExternalActivation mExternalActivation;
	private transient PrintWriter mLogWriter;
	private int mReplyTimeout = 0;
	private String mKeyStore;
	private String mKeyStorePassword;
	private String mTrustStore;
	private String mTrustStorePassword;

	public ManagedConnectionFactoryImpl() {
		this(null);
	}

	public ManagedConnectionFactoryImpl(IExternalActivation iExternalActivation) {
		mExternalActivation = iExternalActivation;
	}

	@Override
	public Object createConnectionFactory(ConnectionManager iConnectionManager) throws ResourceException {
		return new ConnectionFactoryImpl(this, iConnectionManager);
	}

	@Override
	public Object createConnectionFactory() throws ResourceException {
		return new ConnectionFactoryImpl(this, null);
	}

	@Override
	public ManagedConnection createManagedConnection(Subject iSubject, ConnectionRequestInfo iInfo) throws ResourceException {
		// The spec's toString lists bse, bshell, user and tenant but not the password.
		LOG.debug(Logger.EVENT_UNSPECIFIED, "createManagedConnection(" + iInfo + ")");
		try {
			if (iInfo instanceof ActivationSpecBDE) {
				ActivationSpecBDE activation = (ActivationSpecBDE) iInfo;
				// Ports outside 0..65535 are rejected with InvalidPropertyException before any
				// listener is opened.
				activation.validate();
				ConnectionSpecImpl spec = new ConnectionSpecImpl();
				// A fresh spec with type socketin makes getConnectionMethod on the connection's
				// spec return METHOD_LISTEN and carries the port. The activation spec itself is
				// attached to the connection as well.
				spec.setActivationType("socketin");
				spec.setPort(activation.getPort());
				ManagedConnectionImpl connection = new ManagedConnectionImpl(this, spec, SessionLayer.listen(activation.getPort()));
				connection.setActivationSpec(activation);
				return connection;
			}
			// Anything else, including null, is refused because every step below needs a
			// ConnectionSpecImpl.
			if (!(iInfo instanceof ConnectionSpecImpl)) {
				throw new ResourceException("No connection spec given");
			}
			ConnectionSpecImpl spec = (ConnectionSpecImpl) iInfo;
			// Listen mode needs no host, so it returns before the host check below.
			if (spec.getConnectionMethod() == ConnectionSpecImpl.METHOD_LISTEN) {
				return new ManagedConnectionImpl(this, spec, SessionLayer.listen(spec.getPort()));
			}
			String host = spec.getBackend();
			int port = spec.getPort();
			switch (spec.getConnectionMethod()) {
				case ConnectionSpecImpl.METHOD_EXTERNAL:
					if (mExternalActivation == null) {
						throw new ResourceException("No external activation for " + spec.getActivationType());
					}
					URI address = URI.create(mExternalActivation.startBackend(spec.getActivationType()));
					host = address.getHost();
					port = address.getPort();
					break;
				case ConnectionSpecImpl.METHOD_REXEC:
					// Port 0 or below becomes 512, the default rexec daemon port. The other
					// methods keep the spec's port as given.
					if (port <= 0) {
						port = REXEC_PORT;
					}
					break;
				default:
					break;
			}
			// Reached by every method except listen, including an external address whose URI had
			// no host.
			if (host == null || host.isEmpty()) {
				throw new ResourceException("No backend host in " + spec);
			}
			// For HTTP the backend field holds the whole gateway URI and the port is not used.
			// Every other method connects to host and port, and both paths send the same connect
			// message.
			SessionLayer session = spec.getConnectionMethod() == ConnectionSpecImpl.METHOD_HTTP
					? SessionLayer.connect(URI.create(host), authorization(spec), createConnectMessage(spec))
					: SessionLayer.connect(host, port, createConnectMessage(spec));
			return new ManagedConnectionImpl(this, spec, session);
		} catch (BaanConnectionException e) {
			// Only BaanConnectionException is wrapped here. A ResourceException from validate, the
			// host check or authorization passes through unchanged.
			LOG.error(Logger.EVENT_FAILURE, "Connection failed: " + e.getMessage());
			throw new ResourceException("Cannot create connection: " + e.getMessage(), e);
		}
	}

	/**
	 * @return the Authorization header of an HTTP session: Basic with the spec's user and password, or for
	 *         http_oauth2 Bearer with the token of the spec's OAuth2 callback
	 * @throws ResourceException when the callback gives no token (the login was cancelled or refused)
	 */
	private static String authorization(ConnectionSpecImpl iSpec) throws ResourceException {
		// Any type other than http_oauth2 (case-insensitive), such as http_basic, gets Basic
		// authentication.
		if (!"http_oauth2".equalsIgnoreCase(iSpec.getActivationType())) {
			// Example: user "ann" and password "pw" give "ann:pw", which is UTF-8 encoded and then
			// Base64 encoded to "Basic YW5uOnB3".
			String credentials = iSpec.getUser() + ":" + iSpec.getPassword();
			return "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
		}
		// A missing callback is handled like a callback that returns no token. The callback is
		// asked on each connection creation, so a token it has renewed is picked up.
		String token = iSpec.getOAuth2Callback() == null ? null : iSpec.getOAuth2Callback().getBearerToken();
		if (token == null) {
			throw new ResourceException("No OAuth2 bearer token for " + iSpec.getBackend() + ": the login was cancelled or refused");
		}
		return "Bearer " + token;
	}

	/**
	 * Builds the same internal CONNECT message for every method that connects out. Every spec
	 * value goes in as an attribute, including empty strings and company -1 when none was set.
	 */
	private static DsMessage createConnectMessage(ConnectionSpecImpl iSpec) {
		return new DsMessage(DsMessage.FAMILY_INTERNAL, DsMessage.CONNECT, 0, 0, null)
				.add(DsAttribute.ACTIVATION_TYPE, iSpec.getActivationType())
				.add(DsAttribute.USER, iSpec.getUser())
				.add(DsAttribute.PASSWORD, iSpec.getPassword())
				.add(DsAttribute.COMPANY, iSpec.getCompany())
				.add(DsAttribute.TENANT, iSpec.getTenant())
				.add(DsAttribute.APPLICATION, iSpec.getApplication())
				.add(DsAttribute.CLIENT_HOST, iSpec.getClientLocationHost())
				.add(DsAttribute.BSE, iSpec.getBse())
				.add(DsAttribute.BSHELL, iSpec.getBshell())
				.add(DsAttribute.ENVIRONMENT, iSpec.getEnvironment())
				.add(DsAttribute.OPTIONS, iSpec.getDaemonOptions());
	}

	@Override
	public ManagedConnection matchManagedConnections(Set iConnections, Subject iSubject, ConnectionRequestInfo iInfo) throws ResourceException {
		// Delegates to the iterator form, which callers without a Set can use directly.
		return matchManagedConnections(iConnections.iterator(), iSubject, iInfo);
	}

	/**
	 * @return the first valid connection whose spec equals the requested one, or null
	 */
	public ManagedConnection matchManagedConnections(Iterator<?> iConnections, Subject iSubject, ConnectionRequestInfo iInfo) throws ResourceException {
		// Candidates of other classes are skipped. The spec's equals decides the match: connection
		// point name, host, type, port, bse, bshell, company, user, password, tenant and
		// application must agree, while pool limits and the BDE manager company are ignored. The
		// first valid match in iteration order wins.
		while (iConnections.hasNext()) {
			Object candidate = iConnections.next();
			if (candidate instanceof ManagedConnectionImpl) {
				ManagedConnectionImpl connection = (ManagedConnectionImpl) candidate;
				if (connection.getConnectionSpec().equals(iInfo) && connection.isValid()) {
					return connection;
				}
			}
		}
		return null;
	}

	/**
	 * Checks that a session can be opened with the spec: opens it and closes it again.
	 */
	public void authenticate(ConnectionRequestInfo iInfo) throws ResourceException {
		// Opens a real session without a subject and destroys it at once. A failure surfaces as
		// the ResourceException from createManagedConnection, so returning normally means the
		// session could be opened.
		ManagedConnection connection = createManagedConnection(null, iInfo);
		connection.destroy();
	}

	@Override
	public void setLogWriter(PrintWriter iWriter) throws ResourceException {
		mLogWriter = iWriter;
	}

	@Override
	public PrintWriter getLogWriter() throws ResourceException {
		return mLogWriter;
	}

	/** @return seconds to wait for a reply, 0 = no limit */
	public int getReplyTimeout() {
		return mReplyTimeout;
	}

	public void setReplyTimeout(int iTimeout) {
		mReplyTimeout = iTimeout;
	}

	public void setKeyStore(String iPath, String iPassword) {
		mKeyStore = iPath;
		mKeyStorePassword = iPassword;
	}

	public void setTrustStore(String iPath, String iPassword) {
		mTrustStore = iPath;
		mTrustStorePassword = iPassword;
	}
}
