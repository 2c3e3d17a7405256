package com.branerix.ln.studio.common.connectivity.core;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.BdeResultException;
import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.w3c.dom.Element;

/**
 * A request to the backend: a template (inline text after "@", or the name of a file in the
 * plug-in's owtemplates folder, or null for no request body), sent through a BdeManager as a
 * show, bde, list, special list or browse list call. Every call gives a ResponseMessage; a
 * missing connection or a failed call gives one with a fault status.
 */
public class RequestMessage extends Template
{
	private static final String INLINE_TEMPLATE_PREFIX = "@";

	/** Separates the names of the control attribute meta data. */
	private static final String META_DATA_SEPARATOR = ",";

	private BdeManager bdeManager;

	/** Fetch size to set on the manager before the call; null leaves the manager's own. */
	private Integer iteratorFetchSize;

	/**
	 * Controlling attributes sent in the control area of the request, per method: attribute to
	 * value. The request sends one method, so every attribute goes as a tag of that name.
	 */
	private Map<String, Map<String, String>> inputControllingAttributes = new LinkedHashMap<String, Map<String, String>>();

	/** Controlling attributes read back from the control area after the call, per method. */
	private Map<String, Map<String, String>> outputControllingAttributes = new LinkedHashMap<String, Map<String, String>>();

	public RequestMessage(Plugin plugin, String template)
	{
		super();
		if (template == null)
			return;
		if (template.startsWith(INLINE_TEMPLATE_PREFIX))
		{
			setTemplate(template.substring(INLINE_TEMPLATE_PREFIX.length()));
		}
		else
		{
			try
			{
				readTemplate(plugin, template);
			}
			catch (Exception e)
			{
				// already logged by readTemplate; the request is sent without a body
			}
		}
	}

	/**
	 * Sets the connection to send the request through, and the CM (activity) context that goes
	 * into the control area of the request; a null context sends none.
	 */
	public void setBdeManager(BdeManager bdeManager, Element cmContext)
	{
		this.bdeManager = bdeManager;
		if (cmContext != null)
			addCMContext(cmContext);
	}

	public BdeManager getBdeManager()
	{
		return bdeManager;
	}

	/**
	 * Returns whether a connection was obtained for this request.
	 */
	public boolean connectionOK()
	{
		return bdeManager != null;
	}

	/**
	 * Sets the time to wait for a reply, in milliseconds (0 waits for ever), for the connections
	 * opened from now on.
	 */
	public void setTimeOut(int timeOut)
	{
		JCAPlugin.getDefault().getConnectionFactory().setReplyTimeout(timeOut);
	}

	public void setIteratorFetchSize(int iteratorFetchSize)
	{
		this.iteratorFetchSize = Integer.valueOf(iteratorFetchSize);
	}

	/**
	 * Returns a filter of this request's connection, to create the expressions given to
	 * addFilter; null without a connection.
	 */
	public BdeFilter getBdeFilter()
	{
		if (bdeManager == null)
			return null;
		try
		{
			return bdeManager.createBdeFilter();
		}
		catch (Exception e)
		{
			ConnectivityProxyPlugin.createStatusAndLog(IStatus.ERROR, 0, "Cannot create a filter", e);
			return null;
		}
	}

	@Override
	public void addFilter(BdeFilter.Expression filter)
	{
		super.addFilter(filter);
	}

	@Override
	public void addSelection(String selection)
	{
		super.addSelection(selection);
	}

	@Override
	public void addCMContext(Element cmContext)
	{
		super.addCMContext(cmContext);
	}

	/**
	 * Adds a controlling attribute for the given method to the control area of the request.
	 */
	public void addInputControllingAttribute(String method, String attribute, String value)
	{
		getAttributes(inputControllingAttributes, method).put(attribute, value);
	}

	/**
	 * Asks for a controlling attribute of the given method from the control area of the reply;
	 * getOutputControllingAttributeValue gives its value after the call.
	 */
	public void addOutputControllingAttribute(String method, String attribute)
	{
		getAttributes(outputControllingAttributes, method).put(attribute, null);
	}

	public String getOutputControllingAttributeValue(String method, String attribute)
	{
		return getAttributes(outputControllingAttributes, method).get(attribute);
	}

	private static Map<String, String> getAttributes(Map<String, Map<String, String>> attributes, String method)
	{
		Map<String, String> methodAttributes = attributes.get(method);
		if (methodAttributes == null)
		{
			methodAttributes = new LinkedHashMap<String, String>();
			attributes.put(method, methodAttributes);
		}
		return methodAttributes;
	}

	public ResponseMessage executeShow(String businessObject, String method)
	{
		return execute(SHOW_METHOD, businessObject, method);
	}

	public ResponseMessage executeBde(String businessObject, String method)
	{
		return execute(BDE_METHOD, businessObject, method);
	}

	public ResponseMessage executeList(String businessObject, String method)
	{
		return execute(LIST_METHOD, businessObject, method);
	}

	public ResponseMessage executeSpecialList(String businessObject, String method)
	{
		return execute(SPECIAL_METHOD, businessObject, method);
	}

	public ResponseMessage executeBrowseList(String businessObject, String method)
	{
		return execute(BROWSE_LIST_METHOD, businessObject, method);
	}

	private ResponseMessage execute(int type, String businessObject, String method)
	{
		if (bdeManager == null)
		{
			return new ResponseMessage(ConnectivityProxyPlugin.createStatusAndLog(IStatus.ERROR, 0,
					new StringBuilder("No connection to send method ").append(method).append(" of business object ")
							.append(businessObject).append(" on").toString(), null));
		}
		// The control attributes are set on the shared manager for this call only: first the input
		// ones with their values, then the output ones, read back after the call. Other requests
		// (jobs) share the manager, so it is held until they are cleared again.
		List<String> names = new ArrayList<String>();
		List<String> values = new ArrayList<String>();
		for (Map<String, String> methodAttributes : inputControllingAttributes.values())
		{
			names.addAll(methodAttributes.keySet());
			values.addAll(methodAttributes.values());
		}
		for (Map<String, String> methodAttributes : outputControllingAttributes.values())
			names.addAll(methodAttributes.keySet());
		synchronized (bdeManager)
		{
			try
			{
				if (iteratorFetchSize != null)
					bdeManager.setIteratorFetchSize(iteratorFetchSize.intValue());
				if (!names.isEmpty())
				{
					bdeManager.setSpecificControlAttributeMetaData(String.join(META_DATA_SEPARATOR, names));
					for (int i = 0; i < values.size(); i++)
						bdeManager.setSpecificControlAttribute(i, values.get(i));
				}
				Element response = execute(type, bdeManager, businessObject, method);
				int index = values.size();
				for (Map<String, String> methodAttributes : outputControllingAttributes.values())
					for (Map.Entry<String, String> attribute : methodAttributes.entrySet())
						attribute.setValue(bdeManager.getSpecificControlAttribute(index++));
				return new ResponseMessage(response);
			}
			catch (CoreException e)
			{
				return new ResponseMessage(e.getStatus());
			}
			catch (BdeResultException e)
			{
				IStatus status = e.getStatusFromBdeException();
				if (status == null)
					status = createFault(businessObject, method, e);
				return new ResponseMessage(status);
			}
			catch (Exception e)
			{
				return new ResponseMessage(createFault(businessObject, method, e));
			}
			finally
			{
				if (!names.isEmpty())
				{
					try
					{
						bdeManager.setSpecificControlAttributeMetaData("");
					}
					catch (Exception e)
					{
						ConnectivityProxyPlugin.createStatusAndLog(IStatus.WARNING, 0, "Cannot clear the control attributes", e);
					}
				}
			}
		}
	}

	private static IStatus createFault(String businessObject, String method, Exception e)
	{
		return ConnectivityProxyPlugin.createStatusAndLog(IStatus.ERROR, 0, new StringBuilder("Method ").append(method)
				.append(" of business object ").append(businessObject).append(" failed: ").append(e.getMessage()).toString(), e);
	}
}
