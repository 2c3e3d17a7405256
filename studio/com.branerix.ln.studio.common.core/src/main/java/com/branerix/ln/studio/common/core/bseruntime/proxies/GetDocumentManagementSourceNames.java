package com.branerix.ln.studio.common.core.bseruntime.proxies;

/**
 * Execute a BSE request to list the names of the Output Management sources
 * 
 */
public class GetDocumentManagementSourceNames extends AbstractGetDocumentManagementData {

	private static final String METHOD="getDomSources"; //$NON-NLS-1$
	/**
	 * The superclass wraps this into "@<FglStudio><compCode>%compCode</compCode></FglStudio>";
	 * setCompCode fills the code.
	 */
	private static final String ATTR_TEMPLATE="><compCode>" + COMPCODE + "</compCode></"; //$NON-NLS-1$ //$NON-NLS-2$
	
	

	/**
	 * Constructor for the message class.
	 */
	public GetDocumentManagementSourceNames() {
		super(METHOD,ATTR_TEMPLATE);
	}
}
