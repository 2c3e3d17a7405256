/*
 * Wraps an X509 certificate with an alias that can be changed later. It exposes the certificate's
 * subject, issuer and validity dates, either as raw values or as text formatted by one shared
 * date-time format for the default locale.
 */
package com.branerix.erpln.jca.connectivity.ssl;

import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.util.Date;

public class Certificate
{
	/**
	 * Shared by every instance, so all certificates format their dates the same way, for example
	 * in a list of certificates.
	 */
	private static DateFormat defaultDateFormat = DateFormat.getDateTimeInstance();
	private X509Certificate x509certificate;
	private String alias;

	/**
	 * The alias is only a label held here. TrustStore.addCertificate overwrites it, and URLChecker
	 * sets it to the certificate's position in the chain.
	 */
	public Certificate(String alias, X509Certificate x509cert)
	{
		this.alias = alias;
		this.x509certificate = x509cert;
	}

	public String getAlias()
	{
		return alias;
	}

	public void setAlias(String alias)
	{
		this.alias = alias;
	}

	public String getSubject()
	{
		return x509certificate.getSubjectX500Principal().getName();
	}

	public String getIssuer()
	{
		return x509certificate.getIssuerX500Principal().getName();
	}

	public Date getNotBefore()
	{
		return x509certificate.getNotBefore();
	}

	public Date getNotAfter()
	{
		return x509certificate.getNotAfter();
	}

	public String getNotBeforeAsString()
	{
		return defaultDateFormat.format(x509certificate.getNotBefore());
	}

	public String getNotAfterAsString()
	{
		return defaultDateFormat.format(x509certificate.getNotAfter());
	}

	public X509Certificate getX509Certificate()
	{
		return x509certificate;
	}
}
