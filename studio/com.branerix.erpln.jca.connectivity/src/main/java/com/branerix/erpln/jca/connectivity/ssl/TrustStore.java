/*
 * Loads a JKS key store from a file at construction and records the outcome as a State. When that
 * state is not VALID, add, remove and save return false and getKeyStore returns null. Changes are
 * made to the in-memory key store and set a dirty flag until save writes the whole store back to
 * the same file with the same password. The certificate list is built lazily from
 * trusted-certificate entries and is dropped after each change, so the next call rebuilds it.
 * createNew replaces any existing file with a freshly written empty store.
 */
package com.branerix.erpln.jca.connectivity.ssl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class TrustStore
{
	public enum State
	{
		VALID("OK"), FILE_MISSING("File does not exist"), WRONG_FORMAT("File is not in JKS format"), WRONG_PASSWORD("Password is wrong"), JKS_NOT_SUPPORTED("JKS support is missing");

		private String message;

		private State(String message)
		{
			this.message = message;
		}

		public String getMessage()
		{
			return message;
		}
	}

	private String storeLocation;
	private String password;
	private State validity;
	private List<Certificate> certificates;
	/**
	 * True from a successful add or remove until the next successful save.
	 */
	private boolean dirty;
	private KeyStore jksKeyStore;

	public TrustStore(String location, String password)
	{
		storeLocation = location;
		this.password = password;
		dirty = false;
		initialize();
	}

	/**
	 * Each failure sets validity and returns. jksKeyStore can hold an instance even when the state
	 * is not valid, for example when the file is missing, and createNew relies on that.
	 */
	private void initialize()
	{
		if (storeLocation == null)
		{
			validity = State.FILE_MISSING;
			return;
		}

		try
		{
			jksKeyStore = KeyStore.getInstance("JKS");
		}
		catch (KeyStoreException ex)
		{
			validity = State.JKS_NOT_SUPPORTED;
			return;
		}

		try (InputStream inStream = new FileInputStream(storeLocation))
		{
			// With a null password, KeyStore.load skips the integrity check, so the store can
			// still load.
			char[] passwordChars = (password == null) ? null : password.toCharArray();
			jksKeyStore.load(inStream, passwordChars);
			validity = State.VALID;
		}
		catch (FileNotFoundException e)
		{
			validity = State.FILE_MISSING;
		}
		catch (NoSuchAlgorithmException e)
		{
			validity = State.WRONG_FORMAT;
		}
		catch (CertificateException e)
		{
			validity = State.WRONG_FORMAT;
		}
		catch (IOException e)
		{
			// KeyStore.load reports a wrong password as an IOException caused by
			// UnrecoverableKeyException. Any other I/O failure is treated as a format problem.
			if (e.getCause() instanceof UnrecoverableKeyException)
				validity = State.WRONG_PASSWORD;
			else
				validity = State.WRONG_FORMAT;
		}
	}

	public boolean isDirty()
	{
		return dirty;
	}

	public boolean isValid()
	{
		return validity == State.VALID;
	}

	public State getState()
	{
		return validity;
	}

	/**
	 * The same list instance is returned until an add or remove clears it. An invalid store caches
	 * an empty list.
	 */
	public List<Certificate> getCertificates()
	{
		if (certificates == null)
			certificates = loadCertificates();

		return certificates;
	}

	public boolean removeCertificate(String alias)
	{
		if (!isValid())
			return false;

		try
		{
			// Only trusted-certificate entries can be removed. Key entries and unknown aliases
			// return false.
			if (!jksKeyStore.isCertificateEntry(alias))
				return false;
			
			jksKeyStore.deleteEntry(alias);
			dirty = true;
			certificates = null;
			return true;
		}	
		catch (KeyStoreException e)
		{
			return false;
		}
	}

	public boolean addCertificate(String alias, Certificate certificate)
	{
		if (!isValid())
			return false;
		
		// The alias is set before the duplicate check, so the caller's Certificate is renamed even
		// when the add is rejected.
		certificate.setAlias(alias);
		try
		{
			// An alias already used by any entry type is never overwritten.
			if (jksKeyStore.containsAlias(alias))
				return false;
			
			jksKeyStore.setCertificateEntry(alias, certificate.getX509Certificate());
			dirty = true;
			certificates = null;
			return true;
		}
		catch (KeyStoreException e)
		{
			return false;
		}
	}

	public boolean save()
	{
		if (!isValid())
			return false;

		// Opening the stream truncates the file. On any failure the method returns false and dirty
		// keeps its value.
		try (OutputStream stream = new FileOutputStream(storeLocation))
		{
			char[] passwordChars = (password == null) ? null : password.toCharArray();
			jksKeyStore.store(stream, passwordChars);
			dirty = false;
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * URLChecker treats this null as a failure to load the store.
	 */
	public KeyStore getKeyStore()
	{
		if (isValid())
			return jksKeyStore;
		else
			return null;
	}

	private List<Certificate> loadCertificates()
	{
		List<Certificate> result = new ArrayList<>();

		if (isValid())
		{
			try
			{
				Enumeration<String> aliases = jksKeyStore.aliases();
				while (aliases.hasMoreElements())
				{
					String alias = aliases.nextElement();
					// Key entries and certificates that are not X509 are skipped. The list follows
					// the key store's alias order.
					if (jksKeyStore.isCertificateEntry(alias))
					{
						java.security.cert.Certificate cert = jksKeyStore.getCertificate(alias);
						if (cert instanceof X509Certificate)
							result.add(new Certificate(alias, (X509Certificate) cert));
					}
				}
			}
			catch (KeyStoreException e)
			{

			}
		}

		return result;
	}
	
	/**
	 * Returns null if the old file cannot be deleted, the empty store cannot be initialised, or
	 * the first save fails.
	 */
	public static TrustStore createNew(String location, String password)
	{
		File file = new File(location);
		if (file.exists())
		{
			if (!file.delete())
				return null;
		}
		
		// The file was just deleted, so the constructor records FILE_MISSING but still obtains the
		// JKS instance. Forcing VALID lets load(null, null) create an empty store and lets save
		// write it.
		TrustStore store = new TrustStore(location, password);
		store.validity = State.VALID;
		try
		{
			store.jksKeyStore.load(null, null);
		}
		catch (Exception e)
		{
			return null;
		}
		
		if (store.save())
			return store;
		else
			return null;
	}
}
