/*
 * Wraps one BaanDLLCall for backend function calls. initDllCall sets the DLL, function, return
 * type and parameters, and execute runs the call. Afterwards hasErrors, getErrors and
 * getReturnStringValue read the outcome from that same call object, so they only reflect the last
 * execute. A DOM document, created on first use and then kept, owns every element built with
 * createElement.
 */
package com.branerix.ln.workbench.server.dll;

import com.branerix.erpln.jca.dllclient.BaanDLLCall;
import com.branerix.erpln.jca.dllclient.BaanDLLCallException;
import com.branerix.erpln.jca.dllclient.Parameter;
import com.branerix.erpln.util.XmlUtil;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BackendFunctionCall
{
    private final BaanDLLCall m_dllcall;
    private Document m_doc;

    public BackendFunctionCall(BaanDLLCall a_dllcall)
    {
	m_dllcall = a_dllcall;
    }

    public void initDllCall(String a_DLL, String a_function, String a_returnType, Parameter[] a_parameters)
    {
	m_dllcall.setDLL(a_DLL);
	m_dllcall.setFunction(a_function);
	m_dllcall.setReturnType(a_returnType);
	m_dllcall.setParameters(a_parameters);
    }

    protected void execute() throws BaanDLLCallException
    {
	m_dllcall.execute();
    }

    protected BaanDLLCall getCall()
    {
	return m_dllcall;
    }

    protected Element createElement(String tag)
    {
	return getDocument().createElement(tag);
    }

    protected Document getDocument()
    {
	// Created lazily and never replaced, so elements from successive createElement calls all share
	// this owner document.
	if (m_doc == null)
	{
	    m_doc = XmlUtil.newDocument();
	}
	return m_doc;
    }

    protected boolean hasErrors()
    {
	return m_dllcall.hasErrors();
    }

    protected ArrayList<String> getErrors()
    {
	// Copies the errors into a new list, so callers can change the result without touching the
	// call's own error list.
	ArrayList<String> errors = new ArrayList<String>();
	errors.addAll(m_dllcall.getErrors());
	return errors;
    }

    public String getReturnStringValue()
    {
	return m_dllcall.getReturnStringValue();
    }
}
