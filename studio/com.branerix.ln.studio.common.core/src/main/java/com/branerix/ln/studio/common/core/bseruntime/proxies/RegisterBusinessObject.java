/*
 * Registers a business interface implementation by sending a request to the
 * BusinessInterfaceImplementationLookup component through its Register method. This class does not
 * extend a base message; it wraps a FourglStudioRequestMessage, and each setter forwards one
 * placeholder value to it. setBdeManager passes on the manager and context element, and execute
 * calls executeBde with the component name and the method.
 */
package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

import org.w3c.dom.Element;

public class RegisterBusinessObject {

	private static final String METHOD = "Register";
	private static final String BID = "%businessInterfaceDefinition";
	private static final String BASE_VRC = "%baseVRC";
	private static final String IMPL_IDENT = "%implementationIdentifier";
	private static final String PUB_LIB = "%publicInterfaceLibrary";
	private static final String PROT_LIB = "%protectedInterfaceLibrary";
	private static final String BID_TYPE = "%interfaceType";
	private static final String SCHEMA = "%schemaVersion";
	private static final String BI = "%businessInterfaceStructure";
	private static final String WSDL = "%wsdlStructure";
	private static final String VISIBILITY = "%visibility";
	
	/**
	 * TEMPLATE starts with > and ends with </ so that the constructor can wrap it in an element
	 * named after bdeName, giving
	 * @<BusinessInterfaceImplementationLookup>…</BusinessInterfaceImplementationLookup>.
	 */
	private static final String TEMPLATE = "><businessInterfaceDefinition>" + BID + "</businessInterfaceDefinition>"
										 + "<baseVRC>"+ BASE_VRC + "</baseVRC>"
										 + "<implementationIdentifier>"+ IMPL_IDENT + "</implementationIdentifier>"
										 + "<publicInterfaceLibrary>"+ PUB_LIB + "</publicInterfaceLibrary>"
										 + "<protectedInterfaceLibrary>"+ PROT_LIB + "</protectedInterfaceLibrary>"
										 + "<interfaceType>"+ BID_TYPE + "</interfaceType>"
										 + "<businessInterfaceStructure>"+ BI + "</businessInterfaceStructure>"
										 + "<wsdlStructure>"+ WSDL + "</wsdlStructure>"
										 + "<schemaVersion>"+ SCHEMA + "</schemaVersion>"
										 + "<visibility>"+ VISIBILITY + "</visibility>"
										 + "</";
	
	/**
	 * Holds the whole request; every setter and execute work on this one instance, so one object
	 * describes one registration.
	 */
	private FourglStudioRequestMessage fglStudioMessage;
	/**
	 * The field initializer runs before the constructor body, so the name is already set when the
	 * template is built. The same name also picks the component in execute, so both uses see one
	 * value.
	 */
	private String bdeName = "BusinessInterfaceImplementationLookup";


	public RegisterBusinessObject()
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
	
	public void setBI(String bi)
	{
		fglStudioMessage.replaceCode(BI, bi);
	}
	
	public void setWSDL(String wsdl)
	{
		fglStudioMessage.replaceCode(WSDL, wsdl);
	}
	
	public void setImplIdentifier(String implIdent)
	{
		fglStudioMessage.replaceCode(IMPL_IDENT, implIdent);
	}
	
	public void setPublicLibrary(String publicLibrary)
	{
		fglStudioMessage.replaceCode(PUB_LIB, publicLibrary);
	}
	
	public void setProtectedLibrary(String protLibrary)
	{
		fglStudioMessage.replaceCode(PROT_LIB, protLibrary);
	}
	
	public void setSchemaVersion(String schemaVersion)
	{
		fglStudioMessage.replaceCode(SCHEMA, schemaVersion);
	}
	
	/**
	 * The visibility literal of the implementation: private, protected or public.
	 */
	public void setVisibility(String visibility)
	{
		fglStudioMessage.replaceCode(VISIBILITY, visibility);
	}
	
	public void setBdeManager(BdeManager bdeManager, Element cmContext)
	{
		fglStudioMessage.setBdeManager(bdeManager, cmContext);
	}
	
	/**
	 * Returns what executeBde yields for this component and the Register method.
	 */
	public ResponseMessage execute()
	{
		return fglStudioMessage.executeBde(bdeName, METHOD);
	}
}
