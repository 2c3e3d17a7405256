package com.branerix.erpln.jca.dllclient;

import com.branerix.erpln.jca.ConnectionImpl;
import com.branerix.erpln.jca.MessageOption;
import com.branerix.erpln.util.DomSerializer;
import com.branerix.erpln.util.XmlUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.EnumSet;
import java.util.Set;
import java.util.Vector;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * This class is used to call a baan dll-file.
 */
public class BaanDLLCall {

	protected static final String TAG_PARAMETERS       = "parameters";

	private static final Logger LOG = ESAPI.getLogger(BaanDLLCall.class);

	/** Connection to use */
	protected Connection mConnection;
	/** Name of DLL to call */
	protected String     mDllName;
	/** Name of function to call */
	protected String     mFunctionName;
	/** Array of function parameters */
	protected Parameter[] mParameterArray;
	/** Return value of function call */
	private Parameter     mReturnValue;
	/** Contains errors */
	protected Vector<String> mErrors;

	protected DocumentBuilder mDocBuilder;
	private Element                  mResponseElement;

	/**
	 * Default constructor. Must call attachConnection, setDLL and setFunction
	 * before calling execute()
	 */
	public BaanDLLCall() {
		init();
	}
	/**
	 * Constructor.
	 * @param iConnection Connection to backend
	 * @param iDocBuilder XML document builder used for parsing
	 */
	public BaanDLLCall(Connection iConnection, DocumentBuilder iDocBuilder) {
		this.mConnection = iConnection;
		// These are assigned before init() so that a supplied builder is kept; init creates one
		// only when this field is null.
		this.mDocBuilder = iDocBuilder;
		init();
	}

	/** Initialize the instance */
	private void init() {
		mReturnValue = new Parameter("", "out");
		mErrors      = new Vector<>();

		if (mDocBuilder == null) {
			try {
				mDocBuilder = XmlUtil.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				// A parser configuration failure leaves this object unusable, so it is rethrown
				// unchecked from the constructor.
				throw new IllegalStateException (e);
			}
		}
	}

	/**
	 * Attach connection prior to execution.
	 * @param iConnection Connection with backend
	 */
	public void attachConnection(Connection iConnection) {
		this.mConnection = iConnection;
	}
	/**
	 * Detach connection after execution.
	 * @return Previous connection
	 */
	public Connection detachConnection() {
		Connection retVal = mConnection;
		mConnection = null;
		return retVal;
	}
	/**
	 * Method to set the name of the BaanDLL.
	 * @param iDllName String containing the name of the BaanDLL.
	 */
	public void setDLL(String iDllName) {
		this.mDllName = iDllName;
	}
	/**
	 * Method to set the name of the function (function to execute).
	 * @param iFunctionName String containing the name of the function.
	 */
	public void setFunction(String iFunctionName) {
		this.mFunctionName = iFunctionName;
		// iFunctionName must not be null. The return value is named after the lower-cased function
		// name, so "GetData" becomes "getdata".
		mReturnValue.setName(iFunctionName.toLowerCase());
	}
	/**
	 * Set the return type of the function. The return value for a function
	 * is a special out-parameter. The type "void" means no return value.
	 * @param iReturnType the return type of the function.
	 */
	public void setReturnType(String iReturnType) {
		mReturnValue.setType(iReturnType);
	}
	/**
	 * Method to set the parameters of the function.
	 * @param iParameterArray Array of parameter objects.
	 */
	public void setParameters(Parameter[] iParameterArray) {
		this.mParameterArray = iParameterArray;
	}

	/**
	 * Calls the baan dll and executes the given function in this dll with
	 * the given parameters. The user should check after execution whether
	 * there are any errors.
	 */
	public void execute() throws BaanDLLCallException
	{
		execute(EnumSet.noneOf(MessageOption.class));
	}
	/**
	 * Calls the baan dll and executes the given function in this dll with
	 * the given parameters and given message options. The user should check
	 * after execution whether there are any errors.
	 * @param iOptions Set of message options
	 * @throws BaanDLLCallException
	 */
	public void execute(Set<MessageOption> iOptions) throws BaanDLLCallException
	{
		LOG.info(Logger.EVENT_UNSPECIFIED,
				"Calling 'execute' on BaanDLLCall " + mDllName + "::" + mFunctionName);				
		// This check runs before any state is cleared, so the errors and response of an earlier
		// call remain readable after this exception.
		if (mConnection == null) {
			throw new BaanDLLCallException("No connection with backend");
		}
		// Results of a previous call are cleared before sending. A failed call therefore never
		// shows stale errors or a stale response, and one instance can be executed again.
		mResponseElement = null;
		mErrors.clear();

		Element request = createRequestElement();

		DomSerializer serializer = null;
		try {
			serializer = new DomSerializer(request);
			ConnectionImpl connection = (ConnectionImpl) mConnection;
			// mConnection must be a ConnectionImpl, or this cast throws ClassCastException. Errors
			// the backend reports through mErrors are not thrown, so callers must check
			// hasErrors() after execute.
			byte[] result = connection.executeBaanDll(serializer.getBytes(),
					mErrors, null, iOptions);

			ByteArrayInputStream response = new ByteArrayInputStream(result);
			Document doc = this.mDocBuilder.parse(response);
			handleResponse(doc.getDocumentElement());
		}
		catch (ResourceException e) {
			// Only a backend failure passes true here; parse and I/O failures on the reply pass
			// false.
			throw new BaanDLLCallException(
					"ResourceException during execute", e, true);
		}
		catch (SAXException e) {
			throw new BaanDLLCallException(
					"SAXException during execute", e, false);
		}
		catch (IOException e) {
			throw new BaanDLLCallException(
					"IOException during execute", e, false);
		}
		finally {
			// serializer is null only when the DomSerializer constructor threw. In every other
			// case it is closed, whether the call succeeded or failed.
			if (serializer != null) {
				serializer.close();
			}
		}
	}

	/** Creates, but does not send, the request message. */
	protected Element createRequestElement() {
		Element request = this.mDocBuilder.newDocument().createElement("constructor");
		request.setAttribute ("language", "BaanDLL");
		XmlUtil.createChildElementWithText(request, "dll", mDllName);

		Element method = XmlUtil.createChildElementWithText(request, "method", mFunctionName);
		if (mReturnValue != null) {
			String returnType = mReturnValue.getType();
			// With return type "void" the method element gets no attributes. Otherwise it is
			// marked as an out value, either as an element list for node types or with its data
			// type.
			if (!returnType.equals("void")) {
				method.setAttribute ("scope", "out");
				if (mReturnValue.isNode()) {
					method.setAttribute ("ct", "elements");
				} else {
					method.setAttribute ("dt", returnType);
				}
			}
		}

		// When no parameters are set, the parameters element is left out entirely rather than sent
		// empty.
		if (mParameterArray != null) {
			Element parameters = XmlUtil.createChildElement(request, TAG_PARAMETERS);
			for (int i = 0; i < mParameterArray.length; i++) {
				addParameter (parameters, mParameterArray[i]);
			}
		}
		return request;
	}

	/** Add parameter with given name to parameters */
	private void addParameter (Element oParameters, Parameter iParameter) {
		// For a node input that has a value, the value node itself is appended and receives the
		// attributes, so its own element name is the one sent. In all other cases an empty element
		// named after the parameter is created.
		if (iParameter.isNode()) {
			Element parElement;
			if (iParameter.isInput() && iParameter.hasValue()) {
				parElement = (Element) XmlUtil.appendChild(oParameters, iParameter.getXMLValue());
			} else {
				parElement = XmlUtil.createChildElement(oParameters, iParameter.getName());
			}
			parElement.setAttribute("scope", iParameter.getScope());
			parElement.setAttribute("ct", "elements");
		} else {
			Element parElement = XmlUtil.createChildElement(oParameters, iParameter.getName());
			parElement.setAttribute("scope", iParameter.getScope());
			parElement.setAttribute("dt", iParameter.getType());

			// Only string parameters carry "dims", the declared string length; for example, a
			// length of 30 gives dims="30".
			if (iParameter.getType().equals("string")) {
				parElement.setAttribute("dims", Integer.toString(iParameter.getStringLength()));
			}
			// Output-only parameters, and inputs without a value, are sent with name, scope and
			// type but no text.
			if (iParameter.isInput() && iParameter.hasValue()) {
				XmlUtil.appendText(parElement, iParameter.toString());
			}
		}
	}

	/** Parses reply and fills in the parameters with the replied values */
	private void handleResponse(Element iResponse) throws BaanDLLCallException
	{
		if (iResponse.getNodeName().equals("reply")) {
			mResponseElement = XmlUtil.getFirstChildElement (iResponse);
			handleSuccessResponse(mResponseElement);
		} else if (iResponse.getNodeName().equals("error")) {
			throw handleErrorResponse(iResponse);
		} else {
			throw new BaanDLLCallException("Unexpected toplevel tag: " + iResponse.getNodeName());
		}
	}
	/** Handle normal reply, and not an error response ==> fill in out parameters */
	private void handleSuccessResponse(Element iResponse) throws BaanDLLCallException
	{
		LOG.info(Logger.EVENT_UNSPECIFIED, "handleSuccessResponse");
		// The reply content sits inside an element named after the function, compared ignoring
		// case. An "error" element found here is turned into an exception in the same way as a
		// top-level one.
		if (!iResponse.getNodeName().equalsIgnoreCase(mFunctionName)) {
			if (iResponse.getNodeName().equals("error")) {
				throw handleErrorResponse(iResponse);
			} else {
				throw new BaanDLLCallException("Unexpected tag within reply: " + iResponse.getNodeName());
			}
		}
		Element method = XmlUtil.getFirstChildElement(iResponse);
		// method is null for a function without out-parameters and without
		// return value
		if (method != null) {
			Element paramElem = null;
			String name = method.getNodeName();
			// The first child is taken as the return value only when its name equals the function
			// name, ignoring case. Otherwise the function returned void and the first child is
			// already the first out-parameter.
			if (name.equalsIgnoreCase(mFunctionName)) {
				// method is return value
				mReturnValue.setReplyValue(method);
				paramElem = XmlUtil.getNextSiblingElement (method);
			} else {
				// no return value ==> method is out-parameter
				paramElem = method;
			}
			// Set the out-parameters
			Vector<Parameter> vOut = new Vector<>();
			if (mParameterArray != null) {
				for (int iP = 0; iP < mParameterArray.length; iP++) {
					if (mParameterArray[iP].isOutput()) {
						vOut.add (mParameterArray[iP]);
					}
				}
			}
			// Reply elements are matched to out-parameters by position only. The n-th element
			// after the return value fills the n-th parameter whose isOutput() is true, in array
			// order. Element names are not compared, so the reply must keep the request's
			// parameter order.
			for (int iOut = 0; paramElem != null; iOut++) {
				Parameter param = vOut.get(iOut);
				param.setReplyValue(paramElem);
				paramElem = XmlUtil.getNextSiblingElement (paramElem);
			}
		}
	}

	/** Parses error tag */
	protected BaanDLLCallException handleErrorResponse(Element iError)
	{
		LOG.info(Logger.EVENT_UNSPECIFIED, "handleErrorResponse");
		Vector<String> errorMessages = new Vector<>();
		Element messageElement = XmlUtil.getFirstChildElement (iError);
		// Each child element of the error adds one message, in document order. An error element
		// with no children gives an exception with no messages.
		while (messageElement != null) {
			errorMessages.add (XmlUtil.getTextForNode(messageElement));
			messageElement = XmlUtil.getNextSiblingElement (messageElement);
		}
		return new BaanDLLCallException(errorMessages);
	}
	/**
	 * Returns the error messages as Vector.
	 * @return error messages
	 */
	public Vector<String> getErrors() {
		// A copy is returned, so callers cannot change the errors held by this call.
		return (Vector<String>) this.mErrors.clone();
	}
	/**
	 * Can be used to check for the presence of errors.
	 * @return true if errors are present, false if not.
	 */
	public boolean hasErrors() {
		return !this.mErrors.isEmpty();
	}
	/**
	 * Returns the error message(s) as String. Multiple messages are
	 * separated by a newline character ("\n").
	 * @return String containing error message(s), or null if there are none.
	 */
	public String getErrorsAsString() {
		if (hasErrors()) {
			StringBuilder buffer = new StringBuilder();
			for (String errorMessage : this.mErrors) {
				// A newline goes between messages only, never before the first or after the last.
				if (buffer.length() > 0) buffer.append('\n');
				buffer.append (errorMessage);
			}
			return buffer.toString();
		} else {
			return null;
		}
	}
	/**
	 * Gets the return value (integer) of the DLL function in a Java int type.
	 * @return The returnvalue of the function.
	 */
	public int getReturnIntValue() {
		return mReturnValue.getIntValue();
	}
	/**
	 * Gets the return value (integer) of the DLL function in a Java long type.
	 * @return The returnvalue of the function.
	 */
	public long getReturnLongValue() {
		return mReturnValue.getLongValue();
	}
	/**
	 * Gets the return value of the DLL function in a Java String type.
	 * @return The returnvalue of the function.
	 */
	public String getReturnStringValue() {
		return mReturnValue.getStringValue();
	}
	/**
	 * Gets the return value (boolean) of the DLL function in a Java boolean type.
	 * @return The return value of the function.
	 */
	public boolean getReturnBooleanValue() {
		return mReturnValue.getBooleanValue();
	}
		public double getReturnDoubleValue() {
			return mReturnValue.getDoubleValue();
		}
	/**
	 * Get the return value if it is a node(s) parameter.
	 * @return node containing return value.
	 */
	public Node getReturnXMLValue() {
		return mReturnValue.getXMLValue();
	}
	/**
	 * Get the return value as a String if it is a node(s) parameter.
	 * @return String containing return value.
	 */
	public String getReturnXMLValueAsString() {
		return mReturnValue.getXMLValueAsString();
	}
	/**
	 * Gets the name of the DLL of this instance.
	 * @return String containing the name of the DLL or null if not set.
	 */
	public String getDLL() {
		return this.mDllName;
	}
	/**
	 * Gets the name of the function to call.
	 * @return String containing the name of the function.
	 */
	public String getFunction() {
		return this.mFunctionName;
	}
			public String getReturnType() {
				return this.mReturnValue.getType();
			}
	/**
	 * Gets the parameters of the function.
	 * @return Parameter array of this function.
	 */
	public Parameter[] getParameters() {
		return this.mParameterArray;
	}
	/**
	 * Get XML Document that contains the full response.
	 * @return an XML Document that contains the full response.
	 */
	public Document getResponseXMLDocument() {
		// This is only valid after a successful execute; mResponseElement is null before the first
		// call and after a failed one.
		return mResponseElement.getOwnerDocument();
	}

	/**
	 * Extended option. Returns the return value.
	 * @return the return value.
	 */
	public Parameter getReturnParameter() {
		return this.mReturnValue;
	}
	/**
	 * Extended option. Return parameter with given name, or
	 * null if not found.
	 * @param iParameterName name of requested parameters
	 * @return requested parameter
	 */
	public Parameter getParameter(String iParameterName) {
		Parameter result = null;
		if (this.mParameterArray != null) {
			boolean found = false;
			// The first parameter whose name equals iParameterName exactly, case-sensitive, is
			// returned, and later duplicates are never reached. iParameterName must not be null
			// while parameters are set.
			for (int index = 0; !found && index < this.mParameterArray.length; index++) {
				if (iParameterName.equals(this.mParameterArray[index].getName()))
				{
					found = true;
					result = this.mParameterArray[index];
				}
			}
		}
		return result;
	}
}
