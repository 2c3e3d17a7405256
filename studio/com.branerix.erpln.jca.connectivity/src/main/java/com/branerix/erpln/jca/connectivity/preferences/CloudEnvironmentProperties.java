package com.branerix.erpln.jca.connectivity.preferences;

/**
 * Container class for Cloud Environment properties.
 */
public class CloudEnvironmentProperties
{
	private String environmentName;
	private String clientID;
	private String clientSecret;
	private String authorizationCodeURL;
	private String requestTokenURL;
	private String revokeTokenURL;
	private String gatewayURL;
	private String tenantID;

	/** @return The <b>non-null</b> Cloud Environment name */
	public String getEnvironmentName()
	{
		return nonNullValue( environmentName );
	}

	/** Set the Cloud Environment name */
	public void setEnvironmentName( String environmentName )
	{
		this.environmentName = environmentName;
	}

	/** @return The <b>non-null</b> Client Id */
	public String getClientID()
	{
		return nonNullValue( clientID );
	}

	/** Set the Client Id */
	public void setClientID( String clientID )
	{
		this.clientID = clientID;
	}

	/** @return The <b>non-null</b> Client Secret */
	public String getClientSecret()
	{
		return nonNullValue( clientSecret );
	}

	/** Set the Client Secret */
	public void setClientSecret( String clientSecret )
	{
		this.clientSecret = clientSecret;
	}

	/** @return The <b>non-null</b> Authorization Code URL */
	public String getAuthorizationCodeURL()
	{
		return nonNullValue( authorizationCodeURL );
	}

	/** Set the Authorization Code URL */
	public void setAuthorizationCodeURL( String authorizationCodeURL )
	{
		this.authorizationCodeURL = authorizationCodeURL;
	}

	/** @return The <b>non-null</b> Request Token URL */
	public String getRequestTokenURL()
	{
		return nonNullValue( requestTokenURL );
	}

	/** Set the Request Token URL */
	public void setRequestTokenURL( String requestTokenURL )
	{
		this.requestTokenURL = requestTokenURL;
	}

	/** @return The <b>non-null</b> Revoke Token URL */
	public String getRevokeTokenURL()
	{
		return nonNullValue( revokeTokenURL );
	}

	/** Set the Revoke Token URL */
	public void setRevokeTokenURL( String revokeTokenURL )
	{
		this.revokeTokenURL = revokeTokenURL;
	}

	/** @return The <b>non-null</b> Gateway URL */
	public String getGatewayURL()
	{
		return nonNullValue( gatewayURL );
	}

	/** Set the Gateway URL */
	public void setGatewayURL( String gatewayURL )
	{
		this.gatewayURL = gatewayURL;
	}

	/** @return The <b>non-null</b> Tenant Id */
	public String getTenantID()
	{
		return nonNullValue( tenantID );
	}

	/** Set the Tenant Id */
	public void setTenantID( String tenantID )
	{
		this.tenantID = tenantID;
	}

	/**
	 * Copies the raw fields, so nulls in the source stay null here rather than becoming empty
	 * strings; the two objects share the same immutable strings afterwards.
	 */
	public void copyPropertiesFrom( CloudEnvironmentProperties other )
	{
		authorizationCodeURL = other.authorizationCodeURL;
		clientID = other.clientID;
		clientSecret = other.clientSecret;
		environmentName = other.environmentName;
		gatewayURL = other.gatewayURL;
		requestTokenURL = other.requestTokenURL;
		revokeTokenURL = other.revokeTokenURL;
		tenantID = other.tenantID;
	}

	/**
	 * Maps null to an empty string; any other value, including whitespace, is returned as is.
	 */
	private String nonNullValue( String value )
	{
		return value == null ? "" : value;
	}
}
