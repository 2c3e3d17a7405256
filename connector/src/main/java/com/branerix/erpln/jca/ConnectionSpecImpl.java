package com.branerix.erpln.jca;

import com.branerix.erpln.util.ConnectionPoint;
import com.branerix.erpln.util.ConnectionPointActivation;
import com.branerix.erpln.util.ConnectionPointsManager;

import java.util.Objects;

import javax.resource.ResourceException;
import javax.resource.cci.ConnectionSpec;
import javax.resource.spi.ConnectionRequestInfo;

/**
 * Describes one backend connection (where and how to reach the backend, who logs in) and the pool
 * limits for it. A spec made with a connection point name takes its values from that connection
 * point (following an alias) when the connection points manager is injected.
 * Two specs are equal when they lead to the same backend session, so the pool can share it; the
 * BDE manager company and the pool limits are not part of that.
 */
public class ConnectionSpecImpl implements ConnectionSpec, ConnectionRequestInfo {

	/** connection method: start the backend by rexec */
	public static final int METHOD_REXEC = 1;
	/** connection method: log in at a daemon (none, baanlogin) */
	public static final int METHOD_DAEMON = 2;
	/** connection method: connect to a running backend (socket_out, socket_ticket) */
	public static final int METHOD_SOCKET = 3;
	/** connection method: listen, the backend connects in (socketin) */
	public static final int METHOD_LISTEN = 4;
	/** connection method: backend started by external activation (EA:...) */
	public static final int METHOD_EXTERNAL = 5;
	/** connection method: HTTP gateway (http_basic, http_oauth2) */
	public static final int METHOD_HTTP = 6;

	private String mConnectionPointName;
	private String mBackend;
	private String mActivationType = "socket_out";
	private int mPort;
	private String mBse = "";
	private String mBshell = "";
	private String mEnvironment = "";
	private String mDaemonOptions = "";
	private int mCompany = -1;
	private int mBdeManagerCompany = -1;
	private String mUser;
	private String mPassword;
	private String mApplication = "";
	private String mClientLocationHost = "";
	private String mTenant;
	private int mMaxConnections;
	private int mMaxReferences;
	private int mMaxThreads;
	private int mTimerDelay;
	private boolean mForceCleanup = true;
	private OAuth2Callback mOAuth2Callback;
	private transient ConnectionPointsManager mConnectionPointsManager;

	public ConnectionSpecImpl() {
	}

	/**
	 * @param iConnectionPointName name of a connection point of the connection points file
	 */
	public ConnectionSpecImpl(String iConnectionPointName) {
		mConnectionPointName = iConnectionPointName;
	}

	public ConnectionSpecImpl(String iHost, String iActivationType, int iPort, String iBse, String iBshell,
			String iEnvironment, String iDaemonOptions, int iCompany) {
		mBackend = iHost;
		mActivationType = iActivationType;
		mPort = iPort;
		mBse = iBse;
		mBshell = iBshell;
		mEnvironment = iEnvironment;
		mDaemonOptions = iDaemonOptions;
		mCompany = iCompany;
	}

	/**
	 * Injected by the connection factory. For a named spec the connection point's values are
	 * taken over; values set on the spec itself (user, password, tenant) stay.
	 *
	 * @throws ResourceException when the connection point is not known
	 */
	public void setConnectionPointsManager(ConnectionPointsManager iManager) throws ResourceException {
		mConnectionPointsManager = iManager;
		if (mConnectionPointName != null) {
			ConnectionPoint cp = iManager.getCP(mConnectionPointName);
			if (cp != null && cp.isAlias()) {
				if (cp.getBdeManagerCompany() >= 0) {
					mBdeManagerCompany = cp.getBdeManagerCompany();
				}
				cp = iManager.getCP(cp.getLinkTo());
			}
			if (cp == null || cp.isAlias()) {
				throw new ResourceException("Unknown connection point: " + mConnectionPointName);
			}
			mBackend = cp.getHostName();
			mPort = cp.getPort();
			mTimerDelay = cp.getTimerDelay();
			mMaxConnections = cp.getMaxConnections();
			setMaxReferences(cp.getMaxReferences());
			mMaxThreads = cp.getMaxThreads();
			mForceCleanup = cp.getForceCleanup();
			ConnectionPointActivation activation = cp.getActivation();
			if (activation != null) {
				mActivationType = activation.getActivationType();
				mBse = activation.getActivationBse();
				mBshell = activation.getActivationBshell();
				mCompany = activation.getActivationCompany();
				if (activation.getActivationEnvironment() != null) {
					mEnvironment = activation.getActivationEnvironment();
				}
				if (activation.getActivationDaemonOptions() != null) {
					mDaemonOptions = activation.getActivationDaemonOptions();
				}
				if (mUser == null) {
					mUser = activation.getActivationUser();
				}
				if (mPassword == null) {
					mPassword = activation.getActivationPassword();
				}
				if (mTenant == null && !"".equals(activation.getActivationTenant())) {
					mTenant = activation.getActivationTenant();
				}
			}
		}
	}

	public ConnectionPointsManager getConnectionPointsManager() {
		return mConnectionPointsManager;
	}

	/**
	 * @return how the backend is reached, from the activation type; 4 means listen mode
	 */
	public int getConnectionMethod() {
		String type = mActivationType == null ? "" : mActivationType.toLowerCase();
		if (type.startsWith("ea:")) {
			return METHOD_EXTERNAL;
		} else if (type.equals("socketin")) {
			return METHOD_LISTEN;
		} else if (type.equals("rexec")) {
			return METHOD_REXEC;
		} else if (type.equals("none") || type.equals("baanlogin")) {
			return METHOD_DAEMON;
		} else if (type.startsWith("http")) {
			return METHOD_HTTP;
		} else {
			return METHOD_SOCKET;
		}
	}

	public String getConnectionPointName() {
		return mConnectionPointName;
	}

	public String getBackend() {
		return mBackend;
	}

	public void setBackend(String iBackend) {
		mBackend = iBackend;
	}

	public String getActivationType() {
		return mActivationType;
	}

	public void setActivationType(String iActivationType) {
		mActivationType = iActivationType;
	}

	public int getPort() {
		return mPort;
	}

	public void setPort(int iPort) {
		mPort = iPort;
	}

	public String getBse() {
		return mBse;
	}

	public String getBshell() {
		return mBshell;
	}

	public String getEnvironment() {
		return mEnvironment;
	}

	public String getDaemonOptions() {
		return mDaemonOptions;
	}

	public int getCompany() {
		return mCompany;
	}

	public void setCompany(int iCompany) {
		mCompany = iCompany;
	}

	public int getBdeManagerCompany() {
		return mBdeManagerCompany;
	}

	public void setBdeManagerCompany(int iCompany) {
		mBdeManagerCompany = iCompany;
	}

	public String getUser() {
		return mUser;
	}

	public void setUser(String iUser) {
		mUser = iUser;
	}

	public String getPassword() {
		return mPassword;
	}

	public void setPassword(String iPassword) {
		mPassword = iPassword;
	}

	public String getApplication() {
		return mApplication;
	}

	public void setApplication(String iApplication) {
		mApplication = iApplication;
	}

	public String getClientLocationHost() {
		return mClientLocationHost;
	}

	public void setClientLocationHost(String iHost) {
		mClientLocationHost = iHost;
	}

	public String getTenant() {
		return mTenant;
	}

	public void setTenant(String iTenant) {
		mTenant = iTenant;
	}

	public int getMaxConnections() {
		return mMaxConnections;
	}

	public void setMaxConnections(int iMaxConnections) {
		mMaxConnections = iMaxConnections;
	}

	public int getMaxReferences() {
		return mMaxReferences;
	}

	/**
	 * @param iMaxReferences handles that may share one backend connection; a negative value (the
	 *            studio's and the workbench's -1) means no limit, which the pool reads as Integer.MAX_VALUE
	 */
	public void setMaxReferences(int iMaxReferences) {
		mMaxReferences = iMaxReferences < 0 ? Integer.MAX_VALUE : iMaxReferences;
	}

	public int getMaxThreads() {
		return mMaxThreads;
	}

	public void setMaxThreads(int iMaxThreads) {
		mMaxThreads = iMaxThreads;
	}

	/** @return seconds an idle connection stays in the pool; 0 = not pooled */
	public int getTimerDelay() {
		return mTimerDelay;
	}

	public void setTimerDelay(int iTimerDelay) {
		mTimerDelay = iTimerDelay;
	}

	public boolean getForceCleanup() {
		return mForceCleanup;
	}

	public void setForceCleanup(boolean iForceCleanup) {
		mForceCleanup = iForceCleanup;
	}

	public OAuth2Callback getOAuth2Callback() {
		return mOAuth2Callback;
	}

	public void setOAuth2Callback(OAuth2Callback iCallback) {
		mOAuth2Callback = iCallback;
	}

	@Override
	public boolean equals(Object iOther) {
		if (this == iOther) {
			return true;
		}
		if (!(iOther instanceof ConnectionSpecImpl)) {
			return false;
		}
		ConnectionSpecImpl other = (ConnectionSpecImpl) iOther;
		return mPort == other.mPort && mCompany == other.mCompany
				&& Objects.equals(mConnectionPointName, other.mConnectionPointName)
				&& Objects.equals(mBackend, other.mBackend)
				&& Objects.equals(mActivationType, other.mActivationType)
				&& Objects.equals(mBse, other.mBse)
				&& Objects.equals(mBshell, other.mBshell)
				&& Objects.equals(mEnvironment, other.mEnvironment)
				&& Objects.equals(mDaemonOptions, other.mDaemonOptions)
				&& Objects.equals(mUser, other.mUser)
				&& Objects.equals(mPassword, other.mPassword)
				&& Objects.equals(mTenant, other.mTenant)
				&& Objects.equals(mApplication, other.mApplication);
	}

	@Override
	public int hashCode() {
		return Objects.hash(mConnectionPointName, mBackend, mActivationType, mPort, mBse, mBshell, mCompany, mUser, mTenant);
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("ConnectionSpec");
		if (mConnectionPointName != null) {
			sb.append(" '").append(mConnectionPointName).append('\'');
		}
		sb.append(" ").append(mActivationType).append("://").append(mBackend).append(':').append(mPort);
		com.branerix.erpln.util.StringUtils.addToBuf(sb, "bse", mBse);
		com.branerix.erpln.util.StringUtils.addToBuf(sb, "bshell", mBshell);
		com.branerix.erpln.util.StringUtils.addToBuf(sb, "user", mUser);
		com.branerix.erpln.util.StringUtils.addToBuf(sb, "tenant", mTenant);
		sb.append(", company=").append(mCompany);
		return sb.toString();
	}
}
