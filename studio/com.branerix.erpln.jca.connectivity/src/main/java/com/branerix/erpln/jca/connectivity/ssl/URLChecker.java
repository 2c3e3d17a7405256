/*
 * Checks whether the HTTPS server behind a URL presents a certificate chain that the entries of a
 * TrustStore accept, and captures that chain for display. The first isTrusted call does all the
 * work once. It parses the URL, builds the platform's default trust manager over the store's key
 * store and wraps it to record the chain the server sends. It then runs a TLS handshake against
 * the host and port. A completed handshake marks the URL trusted, an SSLException marks it
 * untrusted, and a URLCheckException marks it error. getCertificates wraps whatever chain was
 * recorded.
 */
package com.branerix.erpln.jca.connectivity.ssl;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class URLChecker
{
	public static class URLCheckException extends Exception
	{
		private static final long serialVersionUID = 1L;

		public URLCheckException(String message, Throwable cause)
		{
			super(message, cause);
		}

		public URLCheckException(String message)
		{
			super(message);
		}
	}

	/**
	 * Records the chain before delegating, so the chain is kept even when the delegate rejects it.
	 * That rejection reaches the handshake caller as an SSLException.
	 */
	public static class CustomTrustManager implements X509TrustManager
	{
		private X509TrustManager delegate;

		public CustomTrustManager(X509TrustManager delegate)
		{
			this.delegate = delegate;
		}

		/**
		 * Null until a handshake reaches checkServerTrusted.
		 */
		private X509Certificate[] certificateChain;

		public X509Certificate[] getCertificateChain()
		{
			return certificateChain;
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
		{
			certificateChain = chain;
			delegate.checkServerTrusted(chain, authType);
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
		{
			delegate.checkClientTrusted(chain, authType);
		}

		@Override
		public X509Certificate[] getAcceptedIssuers()
		{
			return delegate.getAcceptedIssuers();
		}
	};

	/**
	 * Stays initial until the first isTrusted call and is never reset afterwards, so each checker
	 * connects at most once.
	 */
	private enum State
	{
		initial, error, trusted, untrusted
	}

	private String url;
	private TrustStore trustStore;
	private State state;
	private X509Certificate[] chain;
	private Certificate[] certificates;

	public URLChecker(String url, TrustStore trustStore)
	{
		this.url = url;
		this.trustStore = trustStore;
		state = State.initial;
	}

	public boolean isTrusted()
	{
		if (state == State.initial)
			doConnect();

		return (state == State.trusted);
	}

	/**
	 * Never connects. Before isTrusted, or after an error, chain is null and the result is an
	 * empty array. Aliases are chain positions "0", "1" and so on, and TLS puts the server's own
	 * certificate at position 0. The array is cached.
	 */
	public Certificate[] getCertificates()
	{
		if (certificates == null)
		{
			if (chain == null)
				certificates = new Certificate[0];
			else
			{
				certificates = new Certificate[chain.length];
				for (int i = 0; i < chain.length; i++)
				{
					X509Certificate x509cert = chain[i];
					certificates[i] = new Certificate(String.valueOf(i), x509cert);
				}
			}
		}

		return certificates;
	}

	/**
	 * On error, chain keeps its earlier value, null here, so getCertificates returns an empty
	 * array.
	 */
	private void doConnect()
	{
		try
		{
			chain = getServerCertificates(url);
		}
		catch (URLCheckException ex)
		{
			state = State.error;
		}
	}

	private X509Certificate[] getServerCertificates(String address) throws URLCheckException
	{
		// Create url.

		URL urlToCheck = null;
		try
		{
			urlToCheck = new URL(address);
		}
		catch (MalformedURLException ex)
		{
			throw new URLCheckException("Invalid URL", ex);
		}
		
		// Extract host and port.
		
		String host = urlToCheck.getHost();
		int port = urlToCheck.getPort();
		if (port == -1)
		{
			if (urlToCheck.getProtocol().equals("https"))
				port = 443;
			else
				throw new URLCheckException("Not an 'https' URL");
		}
		
		// TrustManager.
		
		KeyStore keyStore = getKeyStore();
		CustomTrustManager manager = createTrustManager(keyStore);

		// Try connect and handshake.
		
		try (SSLSocket sslSocket = getSSLSocket(host, port, keyStore, manager))
		{
			// The handshake calls checkServerTrusted, and a rejected chain ends the handshake with
			// an SSLException.
			sslSocket.startHandshake();
			state = State.trusted;
		}
		catch (SSLException ex)
		{
			// For an untrusted server the chain recorded before the rejection is still returned.
			state = State.untrusted;
		}
		catch (IOException ex)
		{
			// Covers I/O failures other than SSL ones during the handshake or when closing the
			// socket. Socket creation failures were already wrapped in getSSLSocket.
			throw new URLCheckException("", ex);
		}
		
		// Return certificate chain.

		return manager.getCertificateChain();
	}

	private KeyStore getKeyStore() throws URLCheckException
	{
		KeyStore keyStore = trustStore.getKeyStore();
		if (keyStore == null)
			throw new URLCheckException("TrustStore could not be loaded");
		
		return keyStore;
	}

	private CustomTrustManager createTrustManager(KeyStore keyStore) throws URLCheckException
	{
		try
		{
			// Initialising the factory with the store's key store makes only its entries act as
			// trust anchors. The first manager returned is used.
			TrustManagerFactory tmFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmFactory.init(keyStore);
			TrustManager[] trustManagers = tmFactory.getTrustManagers();
			X509TrustManager defaultTM = (X509TrustManager) trustManagers[0];
			return new CustomTrustManager(defaultTM);
		}
		catch (Exception ex)
		{
			throw new URLCheckException("Failed to create TrustManager", ex);
		}
	}

	private SSLSocket getSSLSocket(String host, int port, KeyStore keyStore, TrustManager manager) throws URLCheckException
	{
		SSLSocketFactory factory = createSocketFactory(manager);
		try
		{
			return (SSLSocket) factory.createSocket(host, port);
		}
		catch (Exception ex)
		{
			throw new URLCheckException("Failed to create SSLSocket", ex);
		}
	}

	private SSLSocketFactory createSocketFactory(TrustManager manager) throws URLCheckException
	{
		try
		{
			SSLContext context = SSLContext.getInstance("TLS");
			// The null key managers mean no client certificate is offered, and the null random
			// source selects the default.
			context.init(null, new TrustManager[]
			{ manager }, null);
			return context.getSocketFactory();
		}
		catch (Exception ex)
		{
			throw new URLCheckException("Failed to create SSLSocketFactory", ex);
		}
	}
}
