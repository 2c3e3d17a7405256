package com.branerix.ln.workbench.server.dll;

import com.branerix.erpln.jca.ConnectionImpl;
import com.branerix.erpln.jca.MessageOption;
import com.branerix.erpln.jca.dllclient.BaanDLLCall;
import com.branerix.erpln.jca.dllclient.BaanDLLCallException;
import com.branerix.erpln.jca.dllclient.Parameter;
import com.branerix.ln.workbench.server.JAXBUtils;
import com.branerix.ln.workbench.server.web.WorkbenchState;

import java.util.EnumSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.w3c.dom.Node;

/**
 * This class brings some additional functionality for DLL calls with XML data
 */
public class DLLTools
{
	/**
	 * One call object serves every execute method on this instance. Each call replaces its DLL,
	 * function, return type and parameters, so two calls must not run on it at the same time.
	 */
	private final BaanDLLCall	m_dllcall;
	/**
	 * Starts empty, so request and response are logged until a setter adds an option. The options
	 * apply to every later call on this instance.
	 */
	private final Set<MessageOption> m_options = EnumSet.noneOf( MessageOption.class);

	/**
	 * Constructor
	 * 
	 * @param a_workbenchState the {@link WorkbenchState} holding the DLL connection
	 */
	public DLLTools( WorkbenchState a_workbenchState )
	{
		m_dllcall = a_workbenchState.createBaanDllCall();
	}

	/**
	 * Constructor
	 * 
	 * @param jcaConnection the {@link ConnectionImpl} holding the DLL connection
	 */
	public DLLTools( ConnectionImpl jcaConnection )
	{
		m_dllcall = WorkbenchState.createBaanDllCall( jcaConnection );
	}

	/**
	 * Execute the XML DLL method.
	 * 
	 * @param dll the DLL
	 * @param function the function to call
	 * @param input the input parameter
	 * @param output the output parameter
	 * @return the output parameter
	 * @throws BaanDLLCallException
	 */
	public <I, O> O executeXmlMethod2( String dll, String function, I input, O output ) throws BaanDLLCallException
	{
		m_dllcall.setDLL( dll );
		m_dllcall.setFunction( function );
		m_dllcall.setReturnType( "void" );

		// Derive output parameter name from XML annotation
		@SuppressWarnings("unchecked")
		Class<O> outputType = (Class<O>) output.getClass( );
		XmlRootElement outputRootElement = outputType.getAnnotation( XmlRootElement.class );
		assert outputRootElement != null;
		// Both classes must carry @XmlRootElement. With assertions disabled, a missing annotation
		// shows up as a NullPointerException here.
		String outputParameterName = outputRootElement.name( );
		
		// Derive input parameter name from XML annotation
		@SuppressWarnings("unchecked")
		Class<I> inputType = (Class<I>) input.getClass( );
		XmlRootElement inputRootElement = inputType.getAnnotation( XmlRootElement.class );
		assert inputRootElement != null;
		String inputParameterName = inputRootElement.name( );
		
		Parameter callInfoParam = new Parameter( inputParameterName, "in" );
		callInfoParam.setValue( JAXBUtils.createNodeFromObject( input ) );
		// Only the class of the output argument is used. Its field values are never sent; the
		// result is always a new object built from the returned XML.
		Parameter callResultParam = new Parameter( outputParameterName, "out" );
		callResultParam.setType( "xmlstring" );

		Parameter[] parameters = new Parameter[2];
		parameters[0] = callInfoParam;
		parameters[1] = callResultParam;
		m_dllcall.setParameters( parameters );

		// The result can only be read after execute has filled the out parameter.
		m_dllcall.execute( m_options );

		Node resultNode = callResultParam.getXMLValue( );
		return JAXBUtils.createObjectFromNode( resultNode, outputType );
	}

	/**
	 * Execute the XML DLL method.
	 * 
	 * @param dll the DLL
	 * @param function the function to call
	 * @param io the parameter for input and output
	 * @param optionalClasses Optional context classes.
	 * @return the output parameter
	 * @throws BaanDLLCallException
	 */
	public <T> T executeXmlMethod1( String dll, String function, T io, Class<?>... optionalClasses ) throws BaanDLLCallException
	{
		m_dllcall.setDLL( dll );
		m_dllcall.setFunction( function );
		m_dllcall.setReturnType( "void" );

		@SuppressWarnings("unchecked")
		Class<T> ioType = (Class<T>) io.getClass( );
		// Derive parameter name from XML annotation
		XmlRootElement ioRootElement = ioType.getAnnotation( XmlRootElement.class );
		assert ioRootElement != null;
		String ioParameterName = ioRootElement.name( );

		// A single inout parameter sends the object and carries the replaced content back under
		// the same root element name.
		Parameter ioParam = new Parameter( ioParameterName, "inout" );
		// The same optional classes are passed to both conversions, so types reachable only
		// through them work in both directions.
		ioParam.setValue( JAXBUtils.createNodeFromObject( io, optionalClasses ) );

		Parameter[] parameters = new Parameter[1];
		parameters[0] = ioParam;
		m_dllcall.setParameters( parameters );

		m_dllcall.execute( m_options );

		Node resultNode = ioParam.getXMLValue( );
		return JAXBUtils.createObjectFromNode( resultNode, ioType, optionalClasses );
	}

	/**
	 * If set to <code>true</code> the request is NOT written to the DLL log file
	 * 
	 * @param hide
	 */
	public void setHideRequestLog( boolean hide )
	{
		// EnumSet add and remove are idempotent, so repeated calls with the same flag change
		// nothing.
		if ( hide )
		{
			m_options.add( MessageOption.HIDE_REQUEST_LOG);
		}
		else
		{
			m_options.remove( MessageOption.HIDE_REQUEST_LOG);
		}
	}

	/**
	 * If set to <code>true</code> the response is NOT written to the DLL log file.
	 * 
	 * @param hide
	 */
	public void setHideResponseLog( boolean hide )
	{
		if ( hide )
		{
			m_options.add( MessageOption.HIDE_RESPONSE_LOG);
		}
		else
		{
			m_options.remove( MessageOption.HIDE_RESPONSE_LOG);
		}
	}
}
