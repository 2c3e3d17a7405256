/*
 * Holds the string keys for the stored settings of connection points, cloud environments and
 * configuration pages, along with activation type names and default values. The ACTIVATION_TYPE_*
 * fields take their values from ActivationType enum item names, while the ATTR_ACTIVATION_* fields
 * are fixed literals. JCAPlugin checks a connection point's activation type against
 * ATTR_ACTIVATION_BW, ignoring case, and turns a match into "EA:" followed by the connection point
 * name.
 */
package com.branerix.erpln.jca.connectivity;

import com.branerix.erpln.jca.connectivity.preferences.ActivationType;

/**
 * Constants for preference/property names etc.
 */
public interface IJCAPluginConstants
{
	/** the plugin identifer */
	public static final String PLUGIN_ID = "com.branerix.erpln.jca.connectivity";
	
	// general constants
	public static final String CONFIG_COUNT     = "ConfigurationCount";
	public static final String NAME     		= "Name";
	public static final String DESCRIPTION  	= "Description";
	/**
	 * For a shared connection point, the plugin reloads every connection setting from the point it
	 * is shared with. It keeps only the original point's company number, which becomes the
	 * BdeManager company.
	 */
	public static final String SHARED_WITH		= "SharedWith";
	/**
	 * The plugin parses company and port values as integers and uses -1 when the text is not
	 * numeric.
	 */
	public static final String COMPANY			= "Company";
	public static final String ACTIVATION_TYPE	= "ActivationType";
	public static final String HOSTNAME			= "HostName";
	public static final String PORT				= "Port";
	public static final String USER				= "User";
	public static final String PASSWORD			= "Password";
	public static final String BSE				= "Bse";
	public static final String BSHELL			= "Bshell";
	public static final String ENVIRONMENT		= "Environment";
	/**
	 * Only the text "true", in any case, makes the plugin pass the "-trace" option to the daemon;
	 * any other value passes an empty option string.
	 */
	public static final String TRACE_BACKEND	= "TraceBackend";
	public static final String CONFIG_FILE		= "ConfigurationFile";
	public static final String LOCAL_PORT		= "LocalPort";
	public static final String STATE			= "State";
	public static final String TIMER_DELAY	    = "TimerDelay";
	public static final String MAX_CONNECECTIONS = "MaxConnections";
	public static final String MAX_REFERENCES = "MaxReferences";
	public static final String ACTIVATION_COMPANY = "ActivationCompany";
	
	public static final String IS_BAANIV        = "IsBaanIV";
	
	public static final String CONFIG_CLASS_ID      = "ConfigClassId";
	// activation types
	public static final String ACTIVATION_TYPE_REXEC 		= ActivationType.ActivationTypeEnum.Rexec.getItemName();
	/**
	 * These fields call an enum method, so they are not compile-time constants and cannot be used
	 * as switch case labels. Reading any of them runs ActivationType's initialization first.
	 */
	public static final String ACTIVATION_TYPE_BAANLOGIN 	= ActivationType.ActivationTypeEnum.BaanLogin.getItemName();
	public static final String ACTIVATION_TYPE_NONE			= ActivationType.ActivationTypeEnum.None.getItemName();
	public static final String ACTIVATION_TYPE_BW			= ActivationType.ActivationTypeEnum.Bw.getItemName();
	public static final String ACTIVATION_TYPE_SOCKET_IN	= ActivationType.ActivationTypeEnum.SocketIn.getItemName();
	public static final String ACTIVATION_TYPE_HTTP_BASIC	= ActivationType.ActivationTypeEnum.HttpBasic.getItemName();	// HTTP Basic
	/**
	 * The plugin attaches an OAuth2 callback only when the activation type is exactly
	 * "http_oauth2". That callback is null if no OAuth2 callback service is registered.
	 */
	public static final String ACTIVATION_TYPE_HTTP_OAUTH2	= ActivationType.ActivationTypeEnum.HttpOAuth2.getItemName();	// HTTP OAuth2
	
	public static final String CONNECTION_IS_STATIC		  = "IsStatic";
	public static final String CONNECTION_HAS_FIXED_COMPANY = "IsFixedCompany";
	// Cloud Connections
	public static final String CLOUD_ENVIRONMENT           = "CloudEnvironment";
	public static final String CLOUD_ENV_COUNT             = "EnvironmentsCount";
	public static final String CLOUD_ENV_NAME              = "EnvironmentName";
	public static final String CLOUD_ENV_CLIENT_ID         = "ClientID";
	public static final String CLOUD_ENV_CLIENT_SECRET     = "ClientSecret";
	public static final String CLOUD_ENV_AUTH_CODE_URL     = "AuthorizationCodeURL";
	public static final String CLOUD_ENV_REQUEST_TOKEN_URL = "RequestTokenURL";
	public static final String CLOUD_ENV_REVOKE_TOKEN_URL  = "RevokeTokenURL";
	public static final String CLOUD_ENV_GATEWAY_URL       = "GatewayURL";
	public static final String CLOUD_ENV_TENANT_ID         = "TenantID";
	
	// activation attribute values
	public static final String ATTR_ACTIVATION_BW			= "BW";
	public static final String ATTR_ACTIVATION_BAANLOGIN	= "BaanLogin";
	public static final String ATTR_ACTIVATION_NONE			= "None";
	public static final String ATTR_ACTIVATION_REXEC		= "Rexec";
	public static final String ATTR_ACTIVATION_SOCKETIN		= "Socket-In";
	public static final String ATTR_ACTIVATION_HTTP_BASIC	= "HTTP-Basic";
	public static final String ATTR_ACTIVATION_HTTP_OAUTH2	= "HTTP-OAuth2";
	
	public static final String ATTR_FIXED_COMP = "FixedCompanyNumber";
	
	// easy access to specific configuration pages
	public static final String CONFIG_PAGE			= "ConfigurationPage";
	public static final String CONFIG_ERPLN_PAGE	= "ErpLnPage";
	public static final String CONFIG_BW_PAGE		= "BwPage";
	public static final String CONFIG_SOCKET_IN_PAGE = "SocketInPage";
	public static final String CONFIG_HTTP_PAGE		= "HttpPage";
	
	// defaults
	public static final String MAX_CONNECTIONS_DEFAULT="1";
	/**
	 * Both defaults are strings that the plugin parses with Integer.parseInt. It uses them only
	 * for specs built from explicit arguments, not from a stored connection point: 1 for max
	 * connections and -1 for max references.
	 */
	public static final String MAX_REFERENCES_DEFAULT="-1";
}
