package com.branerix.ln.studio.common.core.bseruntime.proxies;

/**
 * Execute a BSE request to list the Output Management sources
 * 
 */
public class GetDocumentOutputManagementSource extends AbstractGetDocumentManagementData {

	private static final String COMPTYPE = "%compType"; //$NON-NLS-1$
	private static final String METHOD="getDomSource"; //$NON-NLS-1$
	/**
	 * setCompCode in the superclass fills the code, and setCompType fills the type.
	 */
	private static final String ATTR_TEMPLATE="><compCode>" + COMPCODE + "</compCode><compType>"+COMPTYPE+"</compType></";		 //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	
	

	/**
	 * Constructor for the message class.
	 */
	public GetDocumentOutputManagementSource() {
		super(METHOD,ATTR_TEMPLATE);
	}

	
	/**
	 * Set the CompType
	 * @param compType component type
	 */
	public void setCompType(String compType) {
		// Uses the message held by the superclass, because this placeholder is only in this
		// subclass's template.
		cmMessage.replaceCode(COMPTYPE, compType);
	}
}
