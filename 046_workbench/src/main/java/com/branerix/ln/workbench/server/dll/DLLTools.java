package com.branerix.ln.workbench.server.dll;

import com.branerix.erpln.jca.ConnectionImpl;
import com.branerix.erpln.jca.dllclient.BaanDLLCall;
import com.branerix.erpln.jca.dllclient.BaanDLLCallException;
import com.branerix.erpln.jca.dllclient.Parameter;
import com.branerix.ln.workbench.server.JAXBUtils;
import com.branerix.ln.workbench.server.web.WorkbenchState;

import javax.xml.bind.annotation.XmlRootElement;

import org.w3c.dom.Node;

/**
 * The DLLTools class is designed to provide an easy way to call BackendFunction
 * DLLs from a workbench servlet.
 * 
 */
public class DLLTools 
{
    private final BaanDLLCall m_dllcall;

    /**
     * Create the DLLTools class accessor based on the workbench state.
     * @param a_workbenchState workbench state
     */
    public DLLTools(WorkbenchState a_workbenchState)
    {
        m_dllcall = a_workbenchState.createBaanDllCall();
    }
    
    /**
     * Create the DLLTools class accessor based on a JCA connection.
     * @param jcaConnection JCA connection
     */
    public DLLTools(ConnectionImpl jcaConnection)
    {
        m_dllcall = WorkbenchState.createBaanDllCall(jcaConnection);
    }
    
    /**
     * Execute a DLL call with an xml bound input parameter and an xml bound output parameter.
     * The parameter names are taken from the {@link XmlRootElement} annotations of the passed objects.
     */
    public <I, O> O executeXmlMethod2(String dll, String function, I input, O output) throws BaanDLLCallException
    {
	// Each call overwrites the DLL, function, return type and parameters on the one shared
	// BaanDLLCall held by this instance.
	m_dllcall.setDLL(dll);
	m_dllcall.setFunction(function);
	m_dllcall.setReturnType("void");

        @SuppressWarnings("unchecked")
		final Class<O> outputType = (Class<O>) output.getClass();
	    final XmlRootElement outputRootElement = outputType.getAnnotation(XmlRootElement.class);
	    assert(outputRootElement != null);
	    final String outputParameterName = outputRootElement.name();

	    @SuppressWarnings("unchecked")
		final Class<I> inputType = (Class<I>) input.getClass();
        final XmlRootElement inputRootElement = inputType.getAnnotation(XmlRootElement.class);
        assert(inputRootElement != null);
        final String inputParameterName = inputRootElement.name();

            final Parameter callInfoParam = new Parameter(inputParameterName, "in");
            callInfoParam.setValue(JAXBUtils.createNodeFromObject(input));

            final Parameter callResultParam = new Parameter(outputParameterName, "out");
            // Declared as xmlstring so the result can be read back as an XML node after execute.
            callResultParam.setType("xmlstring");

            // The input parameter is placed first and the output parameter second.
            final Parameter[] parameters = new Parameter[2];
            parameters[0] = callInfoParam;
            parameters[1] = callResultParam;
            m_dllcall.setParameters(parameters);
            m_dllcall.execute();
    
            // The passed output object only supplies the result type; its field values are never
            // sent.
            final Node resultNode = callResultParam.getXMLValue();
            return JAXBUtils.createObjectFromNode(resultNode, outputType);
    
    }
    
    /**
     * Execute a DLL call in order to pass DLL parameters using xml bound java objects.
     * 
     * @param dll
     *            the DLL to be executed
     * @param function
     *            the function in the DLL to be used
     * @param input
     *            the parameter object representation which will be used as input and output of the dll
     * @param optionalClasses
     *            optional classes that are potentially required to de/serialize the input/output classes
     * @return the value of the inout parameter after the call
     * @throws BaanDLLCallException
     *             if the dll call failed for some reason
     */
    public <T> T executeXmlMethod1(String dll, String function, T input, Class<?>... optionalClasses) throws BaanDLLCallException
    {
	// Read the annotations (IO class) from the passed IO parameter object
	m_dllcall.setDLL(dll);
	m_dllcall.setFunction(function);
	m_dllcall.setReturnType("void");

	    @SuppressWarnings("unchecked")
		final Class<T> ioType = (Class<T>) input.getClass();
	    final XmlRootElement ioRootElement = ioType.getAnnotation(XmlRootElement.class);
	    assert(ioRootElement != null);
	    final String ioParameterName = ioRootElement.name();

            // A single inout parameter carries the serialized input and, after execute, the
            // result, which is unmarshalled into a new object of the same class.
            final Parameter ioParam = new Parameter(ioParameterName, "inout");
            // optionalClasses are used for both serializing and deserializing, so types referenced
            // from the IO class but not reachable from it can still be bound.
            ioParam.setValue(JAXBUtils.createNodeFromObject(input, optionalClasses));

            final Parameter[] parameters = new Parameter[1];
            parameters[0] = ioParam;
            m_dllcall.setParameters(parameters);
            m_dllcall.execute();
    
            // Get and return the result
            final Node resultNode = ioParam.getXMLValue();
            return JAXBUtils.createObjectFromNode(resultNode, ioType, optionalClasses);
    
    }
}
