/*
 * Builds a call description of one parsed WSDL service for a dynamic SOAP client. The constructor
 * reads the service name, picks the usable endpoints, and turns each endpoint's interface
 * operations into Operation objects that carry a namespace, a prefix and a SOAPAction. WSDL 1.1
 * and WSDL 2.0 models are handled by separate branches: 1.1 messages are looked up in the supplied
 * optElements list, and 2.0 prefixes are resolved through the namespace mapping. The SOAP version
 * and address come from the first endpoint, and message headers are gathered from the final
 * operation list. All state is set once in the constructor and is afterwards only read through the
 * getters.
 */
package com.branerix.ln.studio.apps.ui.wsdl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import org.ow2.easywsdl.schema.api.abstractElmt.AbstractSchemaElementImpl;
import org.ow2.easywsdl.schema.api.extensions.NamespaceMapperImpl;
import org.ow2.easywsdl.wsdl.api.Binding;
import org.ow2.easywsdl.wsdl.api.Endpoint;
import org.ow2.easywsdl.wsdl.api.InterfaceType;
import org.ow2.easywsdl.wsdl.api.Service;
import org.ow2.easywsdl.wsdl.impl.wsdl11.BindingOperationImpl;
import org.ow2.easywsdl.wsdl.impl.wsdl11.EndpointImpl;
import org.ow2.easywsdl.wsdl.impl.wsdl11.InterfaceTypeImpl;
import org.ow2.easywsdl.wsdl.org.w3.ns.wsdl.InterfaceOperationType;
import org.ow2.easywsdl.wsdl.org.w3.ns.wsdl.MessageRefType;
import org.ow2.easywsdl.wsdl.org.w3.ns.wsdl.ServiceType;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TBindingOperation;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TExtensibleAttributesDocumented;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TMessage;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TOperation;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TParam;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TPart;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TPortType;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TService;

/**
 * Dynamic Web Service Client
 */

public class WService {
	private Service service;
	/**
	 * Operations in endpoint order, with unique names; when several endpoints offer the same name,
	 * only the first endpoint's version is kept.
	 */
	private List<Operation> operations;
	private String className;
	/**
	 * Address of the first kept endpoint, set together with soapNsUri.
	 */
	private String serviceUrl;
	private String soapNsUri; //URI_SOAP11 or URI_SOAP12
	/**
	 * Headers of all operations, gathered only after every endpoint has been read.
	 */
	private List<MessageHeader> messageHeaders;

	public List<Operation> getOperations() {
		return operations;
	}

	public String getClassName() {
		return className;
	}

	public String getServiceUrl() {
		return this.serviceUrl;
	}

	public String getSoapNsUri() {
		return soapNsUri;
	}

	public List<MessageHeader> getMessageHeaders() {
		return messageHeaders;
	}

	public WService(Service service, List<Object> optElements,
			List<XsdType> wsdlTypes, NamespaceMapperImpl namespaceMapping)
			throws Exception {
		this.service = service;
		// Must run after service is assigned and before initGetEndPoints, whose error message uses
		// className.
		this.className = initClassName();
		this.operations = new ArrayList<Operation>();
		List<String> operationNames = new ArrayList<String>();
		soapNsUri = null;

		// Throws when no endpoint qualifies, so the loop below runs at least once and soapNsUri is
		// always set.
		List<Endpoint> endpoints = initGetEndPoints();

		for (Iterator<Endpoint> it = endpoints.iterator(); it.hasNext();) {
			Endpoint endpoint = it.next();
			Binding binding = endpoint.getBinding();
			List<Operation> newOperations = initGetOperations(endpoint, binding,
					optElements, wsdlTypes, namespaceMapping);
			/* Prevent duplicate operations (only first SOAP 1.1 will be used if SOAP 1.2 is also present and the other way round) */
			for (Iterator<Operation> ito = newOperations.iterator(); ito
					.hasNext();) {
				Operation operation = ito.next();
				if (!operationNames.contains(operation.getName())) {
					operations.add(operation);
					operationNames.add(operation.getName());
				}
			}
			// Should be set at the first passage
			if (soapNsUri == null) {
				// soapNsUri and serviceUrl both come from the same first endpoint, even when later
				// endpoints contribute operations of their own.
				soapNsUri = getSoapNsUriForBinding(binding, namespaceMapping);
				serviceUrl = endpoint.getAddress();
			}
		}

		// extract all message headers:
		messageHeaders = determineMessageHeaders(operations);
	}

	/**
	 * Walks the operations in order and hands each header to WUtils.addMessageHeaderToCollection,
	 * which decides how it joins allHeaders; operations whose header list is null or empty
	 * contribute nothing.
	 */
	private List<MessageHeader> determineMessageHeaders(
			List<Operation> operations) {
		List<MessageHeader> allHeaders = new ArrayList<MessageHeader>();
		for (Iterator<Operation> it = operations.iterator(); it.hasNext();) {
			Operation oper = it.next();

			List<MessageHeader> headers = oper.getMessageHeaders();
			if (headers != null && !headers.isEmpty()) {
				for (Iterator<MessageHeader> hit = headers.iterator(); hit
						.hasNext();) {
					MessageHeader header = hit.next();
					WUtils.addMessageHeaderToCollection(header, allHeaders);
				}
			}
		}
		return allHeaders;
	}

	/**
	 * Keeps WSDL 1.1 endpoints whose extension elements include one in the SOAP 1.1 or SOAP 1.2
	 * binding namespace, and drops those that carry only other extensions. Endpoints of any other
	 * implementation are kept without a check.
	 */
	@SuppressWarnings({ "unchecked" })
	private List<Endpoint> initGetEndPoints() throws Exception {
		List<Endpoint> endpoints = new ArrayList<Endpoint>();

		for (Iterator<Endpoint> its = service.getEndpoints().iterator(); its
				.hasNext();) {
			Endpoint endpointGen = its.next();
			if (endpointGen instanceof EndpointImpl) {
				EndpointImpl endpoint = (EndpointImpl) endpointGen;
				List<Object> ed = endpoint.getModel().getAny();
				for (Iterator<Object> it = ed.iterator(); it.hasNext();) {
					Object obj = it.next();
					// Extension entries that are not JAXBElements are ignored here.
					if (obj instanceof JAXBElement<?>) {
						String namespaceUri = ((JAXBElement<?>) obj).getName()
								.getNamespaceURI();
						if (namespaceUri
								.equals("http://schemas.xmlsoap.org/wsdl/soap/")
								|| namespaceUri
										.equals("http://schemas.xmlsoap.org/wsdl/soap12/")) {
							// The endpoint is added once per matching element, so an endpoint with
							// two SOAP extensions appears twice; its operations are then dropped
							// as duplicates by name in the constructor.
							endpoints.add(endpointGen);
						}
					}
				}
			} else {
				endpoints.add(endpointGen);
			}
		}

		if (endpoints.isEmpty()) {
			throw new Exception(
					"Endpoint could not be determined for service " + className);
		}

		return endpoints;
	}

	/**
	 * Reads the name from the WSDL 2.0 ServiceType model when that is the model type, and
	 * otherwise casts the model to a WSDL 1.1 TService; an empty name makes it throw.
	 */
	private String initClassName() throws Exception {
		Object modelObj = ((AbstractSchemaElementImpl) service).getModel();

		if (modelObj instanceof ServiceType) {
			ServiceType model = (ServiceType) modelObj;

			if (model != null && !model.getName().equals("")) {
				return model.getName();
			}
		} else {
			TService model = (TService) modelObj;

			if (model != null && !model.getName().equals("")) {
				return model.getName();
			}
		}

		throw new Exception("Main Class name could not be determined");
	}

	/**
	 * Builds one Operation per interface operation of the endpoint's binding. For WSDL 1.1 it
	 * joins each portType operation with the binding operation of the same name and resolves its
	 * messages from optElements. For WSDL 2.0 it reads element references from the interface and
	 * resolves their prefix through namespaceMapping.
	 */
	@SuppressWarnings({ "unused", "unchecked" })
	private List<Operation> initGetOperations(Endpoint endpoint,
			Binding binding, List<Object> optElements,
			List<XsdType> wsdlTypes, NamespaceMapperImpl namespaceMapping)
			throws Exception {
		List<Operation> operations = new ArrayList<Operation>();

		InterfaceType bindingInterface = endpoint.getBinding()
				.getInterface();

		if (bindingInterface instanceof InterfaceTypeImpl) {
			TPortType bmodel = ((InterfaceTypeImpl) bindingInterface)
					.getModel();

			List<TOperation> bopers = bmodel.getOperation();

			for (Iterator<TOperation> itopers = bopers.iterator(); itopers
					.hasNext();) {
				TOperation oper = itopers.next();
				String operationName = oper.getName();
				String soapAction = null;

				// Looks up the binding operation by the portType operation's name and reads its
				// WSDL 1.1 model, which supplies both the SOAP extensions and the binding input
				// and output.
				TBindingOperation bindingOperationModel = ((BindingOperationImpl) binding
						.getBindingOperation(operationName)).getModel();

				List<Object> modelAny = bindingOperationModel.getAny();
				if (modelAny != null) {
					for (Iterator<Object> itModelAny = modelAny.iterator(); itModelAny
							.hasNext();) {
						// If several SOAP operation extensions are present, the soapAction of the
						// last one wins. Extensions that are neither SOAP 1.1 nor SOAP 1.2
						// operations are ignored.
						Object extension = itModelAny.next();
						if (!(extension instanceof JAXBElement<?>)) {
							// an extension unknown to the model arrives as a DOM element
							continue;
						}
						JAXBElement<?> elData = (JAXBElement<?>) extension;
						if (elData.getValue() instanceof org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.soap.TOperation) {
							org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.soap.TOperation value = (org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.soap.TOperation) elData
									.getValue();
							soapAction = value.getSoapAction();
						} else if (elData.getValue() instanceof org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.soap12.TOperation) {
							org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.soap12.TOperation value = (org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.soap12.TOperation) elData
									.getValue();
							soapAction = value.getSoapAction();
						}
					}
				}

				List<JAXBElement<? extends TExtensibleAttributesDocumented>> operRest = oper
						.getRest();
				String messageInputName = null;
				String messageOutputName = null;

				for (Iterator<JAXBElement<? extends TExtensibleAttributesDocumented>> itoperRest = operRest
						.iterator(); itoperRest.hasNext();) {
					JAXBElement<?> op1a = itoperRest.next();

					// Only the local part of the message QName is kept, so messages are later
					// matched by name alone, regardless of namespace; a second input or output
					// element replaces the first.
					if (op1a.getName().getLocalPart().equals("input")) {
						TParam tp = (TParam) op1a.getValue();
						messageInputName = tp.getMessage().getLocalPart();
					}
					if (op1a.getName().getLocalPart().equals("output")) {
						TParam tp = (TParam) op1a.getValue();
						messageOutputName = tp.getMessage().getLocalPart();
					}
				}

				// getMessage returns null when the operation has no input, and throws when a named
				// message is missing.
				TMessage inputMessage = getMessage(messageInputName,
						optElements);
				QName messageNamespace = getNamespaceForMessage(inputMessage);

				TMessage outputMessage = getMessage(messageOutputName,
						optElements);

				// The output message's namespace is used only when the input gives none, for
				// example in an output-only operation.
				if (messageNamespace == null) {
					messageNamespace = getNamespaceForMessage(outputMessage);
				}

				String namespace = null;
				String namespacePrefix = null;

				if (messageNamespace != null) {
					namespace = messageNamespace.getNamespaceURI();
					namespacePrefix = messageNamespace.getPrefix();

					// A derived soapAction joins the namespace and the operation name with a
					// single slash: a namespace ns and an operation GetPrice give ns/GetPrice, and
					// a namespace ns/ gives the same result.
					if (soapAction == null || soapAction.isEmpty()) {
						soapAction = namespace
								+ (namespace.endsWith("/") ? "" : "/")
								+ operationName;
					}
				} else {
					namespace = "";
					// Without a namespace, both values stay empty strings and soapAction keeps
					// whatever the binding declared, possibly null.
					namespacePrefix = "";
				}

				operations
						.add(new Operation(operationName, inputMessage,
								outputMessage, bindingOperationModel
										.getInput(), bindingOperationModel
										.getOutput(), namespace,
								namespacePrefix, soapAction, wsdlTypes));
			}
		} else {
			// Any interface that is not the WSDL 1.1 implementation is cast to the WSDL 2.0 one.
			org.ow2.easywsdl.wsdl.org.w3.ns.wsdl.InterfaceType bmodel = ((org.ow2.easywsdl.wsdl.impl.wsdl20.InterfaceTypeImpl) bindingInterface)
					.getModel();

			List<Object> bopers = bmodel.getOperationOrFaultOrAny();

			for (Iterator<Object> itopers = bopers.iterator(); itopers
					.hasNext();) {
				Object operObj = itopers.next();

				if (operObj instanceof JAXBElement<?>) {
					JAXBElement<?> oper = (JAXBElement<?>) operObj;

					// Faults and other children of the interface are skipped; only operation
					// elements produce an Operation.
					if (oper.getName().getLocalPart().equals("operation")) {
						InterfaceOperationType operation = (InterfaceOperationType) oper
								.getValue();
						String operationName = operation.getName();

						String inputElement = null;
						String outputElement = null;
						String namespace = null;
						String namespacePrefix = null;
						String soapAction = null;

						List<Object> elements = operation
								.getInputOrOutputOrInfault();

						for (Iterator<Object> it = elements.iterator(); it
								.hasNext();) {
							Object elementObj = it.next();

							if (elementObj instanceof JAXBElement<?>) {
								JAXBElement<?> element = (JAXBElement<?>) elementObj;
								String elementName = element.getName()
										.getLocalPart();

								if (element.getValue() instanceof MessageRefType) {
									String value = ((MessageRefType) element
											.getValue()).getElement();

									if (elementName.equals("input")) {
										inputElement = WUtils
												.getNamePart(value);
										namespacePrefix = WUtils
												.getXmlPart(value);
									}

									// The prefix comes from whichever of input and output is read
									// last, so when both are present the output's prefix is used.
									if (elementName.equals("output")) {
										outputElement = WUtils
												.getNamePart(value);
										namespacePrefix = WUtils
												.getXmlPart(value);
									}
								}
							}
						}

						// Unlike the WSDL 1.1 branch, soapAction is always derived here, because
						// no binding extension is read. An unmapped prefix yields an empty
						// namespace, so the soapAction is a slash followed by the operation name.
						if (namespacePrefix != null) {
							namespace = getNamespaceForPrefix(namespacePrefix,
									namespaceMapping);
							soapAction = namespace
									+ (namespace.endsWith("/") ? "" : "/")
									+ operationName;
						} else {
							namespace = "";
							namespacePrefix = "";
						}

						operations.add(new Operation(operationName,
								inputElement, outputElement, namespace,
								namespacePrefix, soapAction, wsdlTypes));
					}
				}
			}
		}

		return operations;
	}

	/**
	 * Maps binding version 1.2 to URI_SOAP12 and every other outcome, including a null version or
	 * an exception from getVersion, to URI_SOAP11; namespaceMapping is not read.
	 */
	private String getSoapNsUriForBinding(Binding binding,
			NamespaceMapperImpl namespaceMapping) {
		try {
			String soapVersion = binding.getVersion();
			if (soapVersion != null && soapVersion.equals("1.2"))
				return "URI_SOAP12";
			else
				return "URI_SOAP11";
		} catch (Exception e) {
			return "URI_SOAP11";
		}
	}

	private String getNamespaceForPrefix(String prefix,
			NamespaceMapperImpl namespaceMapping) {
		String uri = namespaceMapping.getNamespaceURI(prefix);
		// Returning an empty string instead of null lets the caller call endsWith on the result.
		return uri != null ? uri : "";
	}

	private QName getNamespaceForMessage(TMessage message) {
		// an operation may lack an input or output message
		if (message == null) {
			return null;
		}

		List<TPart> parts = message.getPart();

		// The first usable part decides the namespace: within a part the element is preferred over
		// the type, and a later part is consulted only when earlier ones have neither.
		for (Iterator<TPart> itp = parts.iterator(); itp.hasNext();) {
			TPart part = itp.next();
			QName element = part.getElement();
			if (element != null) {
				return element;
			}
			
			element = part.getType();
			if (element != null) {
				return element;
			}
		}

		return null;
	}

	private TMessage getMessage(String messageName, List<Object> optElements)
			throws Exception {
		if (messageName == null) {
			return null;
		}

		// Entries that are not TMessage are skipped, and the first message whose name is equal to
		// messageName wins.
		for (Iterator<Object> it = optElements.iterator(); it.hasNext();) {
			Object optElement = it.next();

			if (optElement instanceof TMessage) {
				TMessage mess = (TMessage) optElement;
				if (mess.getName().equals(messageName)) {
					return mess;
				}
			}
		}

		// A named but unknown message aborts construction of the whole service.
		throw new Exception("Message for " + messageName + " is undefined.");
	}
}
