/*
 * Builds and sends a configuration-management UndoCheckOut request for one component. The
 * constructor builds a template named after the type's BDE, setUnCheckOutProperties replaces %Name
 * and %Type, and execute sends the message with the current BDE name.
 */
package com.branerix.ln.studio.common.core.cm.proxies;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cm.ConfigurationMgtRequestMessage;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.w3c.dom.Element;

public class CmUnCheckOut {

    private static final String NAME = "%Name";
    private static final String TYPE = "%Type";
    /**
     * The versionID element holds fixed text rather than a placeholder, so no setter changes it,
     * and optionalContent is always yes.
     */
    protected final static String ATTR_TEMPATE = "><name>" + NAME + "</name><type>" + TYPE + "</type><versionID>see Activity ID</versionID>" + 
    	"<optionalContent>yes</optionalContent></";

    protected final static String METHOD = "UndoCheckOut";

    private ConfigurationMgtRequestMessage cmMessage;
	private String bdeName;
	
	/**
	 * Constructor CmUnCheckOut.
	 */
	public CmUnCheckOut( String type ) {

		bdeName = FourglStudioFileExtensions.ComponentFileType
			.getBdeNameFromType(type);

		String sTemplate = "@<" + bdeName + ATTR_TEMPATE + bdeName	+ ">" ;
		cmMessage = new ConfigurationMgtRequestMessage(LNStudioCommonCorePlugin
				.getDefault(), sTemplate);

	}

	public void setUnCheckOutProperties(String name, String type) {
		cmMessage.replaceCode(NAME, name);
		cmMessage.replaceCode(TYPE, type);

	}

	/**
	 * Keeps the element name in the template and the BDE name passed to execute the same; an equal
	 * or null current name is left alone.
	 */
	public void setBdeName(String name) {
		if( bdeName != null && (!bdeName.equals(name)) ){
			cmMessage.replaceCode(bdeName, name);
			bdeName = name;		
		}
		
	}

	public void setBdeManager(BdeManager bdeManager, Element cmContext) {
		cmMessage.setBdeManager(bdeManager,cmContext);
	}

	public ResponseMessage execute() {
		return cmMessage.executeBde(bdeName, METHOD ); //$NON-NLS-1$
	}

}
