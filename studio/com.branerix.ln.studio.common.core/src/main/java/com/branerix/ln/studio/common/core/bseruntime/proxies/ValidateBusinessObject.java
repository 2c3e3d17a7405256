/*
 * Asks the BusinessInterfaceImplementationLookup component, through its ValidateBeforeRegister
 * method, to check an implementation before registration. It wraps a FourglStudioRequestMessage.
 * Its template carries only the interface definition, base VRC, implementation identifier and
 * interface type, which are fewer fields than registration sends.
 */
package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

import org.w3c.dom.Element;

public class ValidateBusinessObject {

	private static final String METHOD = "ValidateBeforeRegister";
	private static final String BID = "%businessInterfaceDefinition";
	private static final String BASE_VRC = "%baseVRC";
	private static final String IMPL_IDENT = "%implementationIdentifier";
	private static final String BID_TYPE = "%interfaceType";
	
	/**
	 * The leading > and trailing </ let the constructor wrap these fields in an element named
	 * after bdeName.
	 */
	private static final String TEMPLATE = "><businessInterfaceDefinition>" + BID + "</businessInterfaceDefinition>"
										 + "<baseVRC>"+ BASE_VRC + "</baseVRC>"
										 + "<implementationIdentifier>"+ IMPL_IDENT + "</implementationIdentifier>"
										 + "<interfaceType>"+ BID_TYPE + "</interfaceType>"
										 + "</";
	
	private FourglStudioRequestMessage fglStudioMessage;
	/**
	 * Initialized before the constructor body runs, so the template and execute use the same
	 * component name.
	 */
	private String bdeName = "BusinessInterfaceImplementationLookup";


	public ValidateBusinessObject()
	{
		fglStudioMessage = new FourglStudioRequestMessage(LNStudioCommonCorePlugin.getDefault()
														, "@<" + bdeName + TEMPLATE + bdeName + ">");
	}
	
	public void setBidName(String name)
	{
		fglStudioMessage.replaceCode(BID, name);
	}
	
	public void setBidType(String type)
	{
		fglStudioMessage.replaceCode(BID_TYPE, type);
	}
	
	public void setBaseVRC(String vrc)
	{
		fglStudioMessage.replaceCode(BASE_VRC, vrc);
	}
	
	public void setImplIdentifier(String implIdent)
	{
		fglStudioMessage.replaceCode(IMPL_IDENT, implIdent);
	}
	
	public void setBdeManager(BdeManager bdeManager, Element cmContext)
	{
		fglStudioMessage.setBdeManager(bdeManager, cmContext);
	}
	
	public ResponseMessage execute()
	{
		return fglStudioMessage.executeBde(bdeName, METHOD);
	}
}
