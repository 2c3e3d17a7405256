/*
 * Builds a flat model of one web-service operation from parsed WSDL messages or from schema
 * element names. The model holds the operation's derived names, the parameters of its input and
 * output, extra named XML structures for nested complex content, and SOAP header blocks. Each
 * constructor runs one InitCollections pass for the input side and another for the output side,
 * and each pass owns its own lists. Within a pass, getOperationParametersForElement resolves a
 * name against wsdlTypes and walks sequence, choice, all, complex or simple content, recursing
 * through getParametersForParticle and createOperationXmlStructure. Output headers are merged into
 * the input pass's header list.
 */
package com.branerix.ln.studio.apps.ui.wsdl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.Annotated;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.Any;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.Attribute;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.AttributeGroupRef;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.ComplexContent;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.ExplicitGroup;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.ExtensionType;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.LocalComplexType;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.LocalElement;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.LocalSimpleType;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.NoFixedFacet;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.NumFacet;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.Restriction;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.SimpleContent;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.TopLevelComplexType;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.TopLevelElement;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.TopLevelSimpleType;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.TotalDigits;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TBindingOperationMessage;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TMessage;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TPart;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.soap.THeader;

/**
 * All fields are set by one of the two constructors and exposed only through getters. The getters
 * hand back the field lists themselves, so a caller that modifies a returned list modifies this
 * operation.
 */
public class Operation {

	private String name; // name of the operation
	private String inputName; // directory item: name.firstInputTag
	/**
	 * Set to the sanitized operation name by the message-based constructor, and left null by the
	 * element-based one.
	 */
	private String soapInputName; // name for the soapAPI
	private String outputName; // directory item: name.firstOutputtag

	private String namespace; // targetNamespace of the API

	private String namespacePrefix; // prefix used for the targetNamespace

	private String soapAction; // attribute of operation within binding

	private List<Parameter> inputParameters; // operation parameters directly
												// connected to the operation
	private List<Parameter> outputParameters; // records directly connected to
												// the output tag
	private List<MessageHeader> messageHeaders;

	private List<OperationXmlStructure> operationXmlStructuresInput; // other
																		// records
																		// for
																		// the
																		// input
																		// tag
	private List<OperationXmlStructure> operationXmlStructuresOutput; // other
																		// records
																		// for
																		// the
																		// output
																		// tag

	public String getName() {
		return name;
	}

	public String getInputName() {
		return inputName;
	}

	public String getSoapInputName() {
		return soapInputName;
	}

	public String getOutputName() {
		return outputName;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getNamespacePrefix() {
		return namespacePrefix;
	}

	public String getSoapAction() {
		return soapAction;
	}

	public List<Parameter> getInputParameters() {
		return inputParameters;
	}

	public List<Parameter> getOutputParameters() {
		return outputParameters;
	}

	public List<OperationXmlStructure> getOperationXmlStructuresInput() {
		return operationXmlStructuresInput;
	}

	public List<OperationXmlStructure> getOperationXmlStructuresOutput() {
		return operationXmlStructuresOutput;
	}

	/**
	 * After the message-based constructor this list holds both input and output headers. After the
	 * element-based constructor it is null, not empty.
	 */
	public List<MessageHeader> getMessageHeaders() {
		return messageHeaders;
	}

	/**
	 * Message-based constructor. Example: name "ns:GetItem" with first input part "parameters" and
	 * first output part "result" gives name "ns_GetItem", inputName "ns_GetItem.parameters" and
	 * outputName "ns_GetItem.result". Any Exception thrown while resolving the schema propagates
	 * out of here.
	 */
	public Operation(String name, TMessage inputMessage,
			TMessage outputMessage,
			TBindingOperationMessage bindingOperationMessageInput,
			TBindingOperationMessage bindingOperationMessageOutput,
			String namespace, String namespacePrefix, String soapAction,
			List<XsdType> wsdlTypes) throws Exception {

		super();
		// replace ':' in the operation name
		this.name = name.replace(':', '_');
		// A null message, a null or empty part list, or a nameless first part all fall back to the
		// plain name. Only the first part is used for naming, even when the message has several.
		if ((inputMessage == null) || (inputMessage.getPart() == null)
				|| (inputMessage.getPart().isEmpty() == true)
				|| (inputMessage.getPart().get(0).getName() == null)) {
			this.inputName = this.name;
		} else {
			this.inputName = this.name + "."
					+ inputMessage.getPart().get(0).getName();
		}
		this.soapInputName = this.name;
		// Same naming rule as for input, applied to the first output part.
		if ((outputMessage == null) || (outputMessage.getPart() == null)
				|| (outputMessage.getPart().isEmpty() == true)
				|| (outputMessage.getPart().get(0).getName() == null)) {
			this.outputName = this.name;
		} else {
			this.outputName = this.name + "."
					+ outputMessage.getPart().get(0).getName();
		}
		this.namespace = namespace;
		this.namespacePrefix = namespacePrefix;
		this.soapAction = soapAction;
		// Input pass. Its parameters, structures and headers are kept, and the true flag marks its
		// headers as input headers.
		InitCollections collections = new InitCollections(inputMessage,
				bindingOperationMessageInput, true, wsdlTypes);
		inputParameters = collections.getOperationParameters();
		operationXmlStructuresInput = collections.getOperationXmlStructures();
		messageHeaders = collections.getMessageHeaders();

		// A fresh InitCollections for the output side. Its processed and skipped lists start
		// empty, so the input pass does not stop output structures that share a name.
		collections = new InitCollections(outputMessage,
				bindingOperationMessageOutput, false, wsdlTypes);
		outputParameters = collections.getOperationParameters();
		operationXmlStructuresOutput = collections.getOperationXmlStructures();
		List<MessageHeader> outputHeaders = collections.getMessageHeaders();
		// Output headers are merged into the input header list through
		// WUtils.addMessageHeaderToCollection, so messageHeaders ends up holding both sides. How
		// matching headers are combined is decided by that helper.
		for (MessageHeader messageHeader : outputHeaders) {
			WUtils.addMessageHeaderToCollection(messageHeader, messageHeaders);
		}
	}

	/**
	 * Element-based constructor. Input and output are given directly as schema element names, with
	 * no WSDL messages or bindings. inputName, soapInputName and outputName stay null, and no
	 * headers are collected.
	 */
	public Operation(String name, String inputElement, String outputElement,
			String namespace, String namespacePrefix, String soapAction,
			List<XsdType> wsdlTypes) throws Exception {

		// replace ':' in the operation name
		super();
		this.name = name.replace(':', '_');
		this.namespace = namespace;
		this.namespacePrefix = namespacePrefix;
		this.soapAction = soapAction;
		InitCollections collections = new InitCollections(inputElement,
				wsdlTypes);
		inputParameters = collections.getOperationParameters();
		operationXmlStructuresInput = collections.getOperationXmlStructures();

		collections = new InitCollections(outputElement, wsdlTypes);
		outputParameters = collections.getOperationParameters();
		operationXmlStructuresOutput = collections.getOperationXmlStructures();
		// Null rather than an empty list, so callers of getMessageHeaders must expect null for
		// operations built this way.
		messageHeaders = null;

	}

	/**
	 * Performs one resolution pass over a single message or element. As an inner class it reads
	 * the enclosing operation's namespace and namespacePrefix to decide which namespace each
	 * parameter belongs to. Both Operation constructors set those fields before creating an
	 * instance, and the comparisons depend on that.
	 */
	class InitCollections {
		private List<Parameter> operationParameters;
		private List<OperationXmlStructure> operationXmlStructures;
		/**
		 * Holds structure names passed to either create method. A name is added before its
		 * parameters are resolved, so a recursive reference to the same name stops instead of
		 * looping.
		 */
		private List<String> operationXmlStructuresProcessed; // safety net to
																// prevent loops
		private List<String> operationXmlStructuresSkipped; // types for which
															// no xml structure
															// was generated
															// because they have
															// no parameters
		private List<MessageHeader> messageHeaders;

		public List<Parameter> getOperationParameters() {
			return operationParameters;
		}

		public List<OperationXmlStructure> getOperationXmlStructures() {
			return operationXmlStructures;
		}

		public List<MessageHeader> getMessageHeaders() {
			return messageHeaders;
		}

		public InitCollections(TMessage message,
				TBindingOperationMessage bindingOperationMessage,
				boolean isUsedForInput, List<XsdType> wsdlTypes)
				throws Exception {

			super();
			// All three lists must exist before resolution starts. Resolution appends to
			// operationXmlStructures and consults the processed and skipped lists while it
			// recurses.
			operationXmlStructuresProcessed = new ArrayList<String>();
			operationXmlStructuresSkipped = new ArrayList<String>();
			operationXmlStructures = new ArrayList<OperationXmlStructure>();
			operationParameters = getOperationParametersForMessage(message,
					wsdlTypes);
			// Headers are resolved after the body parameters and share the same processed and
			// skipped lists. A structure already built for the body is therefore not built again
			// for a header.
			messageHeaders = determineMessageHeaders(
					bindingOperationMessage, isUsedForInput,
					wsdlTypes);

		}

		public InitCollections(String elementName, List<XsdType> wsdlTypes)
				throws Exception {

			super();
			operationXmlStructuresProcessed = new ArrayList<String>();
			operationXmlStructuresSkipped = new ArrayList<String>();
			operationXmlStructures = new ArrayList<OperationXmlStructure>();
			// With prefersElement set to true, a top-level element of that name wins over a
			// same-named complex or simple type.
			operationParameters = getOperationParametersForElement(elementName,
					wsdlTypes, true);
			messageHeaders = null;

		}

		private List<Parameter> getOperationParametersForMessage(
				TMessage message, List<XsdType> wsdlTypes) throws Exception {
			/*
			 * 
			 * Returns a list with all parameters for the WSDL message.
			 */
			List<Parameter> parameters = new ArrayList<Parameter>();

			// A missing message yields an empty list rather than an error.
			if (message == null) {
				return parameters;
			}
			List<TPart> parts = message.getPart();

			// process all parts
			Iterator<TPart> itp = parts.iterator();
			while (itp.hasNext()) {
				TPart part = itp.next();
				// get the element name of the part
				String elementName = null;
				// A part's element reference is preferred, and its type reference is used only
				// when there is no element. Only the QName's local part is kept, so the lookup
				// goes by local name alone.
				if (part.getElement() != null) {
					elementName = part.getElement().getLocalPart();
				} else if (part.getType() != null) {
					elementName = part.getType().getLocalPart();
				}
				if (elementName != null) {
					// try to process within the this message
					List<Parameter> partParameters = getOperationParametersForElement(
							elementName, wsdlTypes, true);
					// If the element resolves to at least one parameter, those parameters are
					// used. Otherwise the part itself may become a single parameter named after
					// the part.
					if (!partParameters.isEmpty()) {
						parameters.addAll(partParameters); // process as normal
						// element
					} else { // try to process as a type template indicated by
								// messagePart Name
						if (part.getName() != null) {
							elementName = part.getName();
							// Only type-based parts get this fallback. The part name becomes the
							// parameter name and the type's local name its type, with occurrence
							// fixed at 1 and "1". Example: part "amount" with a type that resolves
							// to nothing gives a parameter named "amount", of type "decimal" if
							// that is the local name, with the basic type chosen by
							// determineBaanBasicType.
							if (part.getType() != null) {
								String elementType = part.getType()
										.getLocalPart();
								parameters
										.add(new Parameter(
												elementName,
												elementType,
												determineBaanBasicType(
														elementType, wsdlTypes),
												1,
												"1",
												determineQualified(elementName,
														wsdlTypes),
												namespace,
												namespacePrefix,
												null));

							}
						}
					}
				}
			}
			return parameters;
		}

		private List<Parameter> getOperationParametersForElement(
				String elementName, List<XsdType> wsdlTypes,
				boolean prefersElement) throws Exception {
			/*
			 * Checks the type object (xsd-element) and tries to add the
			 * internal direct referenced subelements. If the referenced
			 * element is a single element it returns a list with this parameter
			 * if the referenced element has a complexContent it adds the
			 * children to the list.
			 */

			List<Parameter> parameters = new ArrayList<Parameter>();
			List<Annotated> extensionAttributes = null;

			XsdType elementObjectXsd = null;
			// Looks the name up in wsdlTypes. A null result means the name is no schema construct
			// in that list, and the method then returns an empty list.
			elementObjectXsd = getElementObject(elementName, wsdlTypes,
					prefersElement);

			if (elementObjectXsd != null) {
				Object elementObject = elementObjectXsd.getType();
				boolean isElementQualified = elementObjectXsd
						.isElementQualified();
				boolean isAttributeQualified = elementObjectXsd
						.isAttributeQualified();

				String paramNamespace;
				String paramNamespacePrefix;
				// Parameters in the operation's own target namespace reuse its prefix, and any
				// other namespace gets the fixed prefix "ns". getNamespace() is dereferenced, so
				// each XsdType reached here needs a non-null namespace.
				if (elementObjectXsd.getNamespace().equals(namespace)) {
					paramNamespace = namespace;
					paramNamespacePrefix = namespacePrefix;
				} else {
					paramNamespace = elementObjectXsd.getNamespace();
					paramNamespacePrefix = "ns";
				}

				// var to store the extra parameters found in
				// inner-elements like choice, sequence and reference
				List<Object> particle = null;
				ComplexContent complexContent = null;
				SimpleContent simpleContent = null;
				// Defaults to one occurrence. A top-level element overrides these values with its
				// own, and they are used only for parameters built from extension attributes
				// below.
				int minOccurs = 1;
				String maxOccurs = "1";

				// check if the element has a sequence
				if (elementObject instanceof TopLevelElement) {
					TopLevelElement element = (TopLevelElement) elementObject;
					minOccurs = element.getMinOccurs().intValue();
					maxOccurs = element.getMaxOccurs();
					// Handles a top-level element with an inline complex type. A sequence supplies
					// the particle list plus the type's attributes. Without a sequence only
					// complexContent is taken, so an inline choice is left to the later
					// TopLevelElement branch.
					if (element.getComplexType() != null) {
						ExplicitGroup sequence = element.getComplexType()
								.getSequence();
						if (sequence != null) {
							particle = sequence.getParticle();
							extensionAttributes = element.getComplexType()
									.getAttributeOrAttributeGroup();
						} else {
							complexContent = element.getComplexType()
									.getComplexContent();
						}
					}
				}

				// check if the element is a complex type with a sequence
				else if (elementObject instanceof TopLevelComplexType) {
					// Attributes are collected for every complex type. Without a sequence,
					// complexContent is read first. A choice is then used only if there is no
					// complexContent; failing that an all group, and failing that simpleContent.
					TopLevelComplexType element = (TopLevelComplexType) elementObject;
					ExplicitGroup sequence = element.getSequence();
					extensionAttributes = element
							.getAttributeOrAttributeGroup();
					if (sequence != null) {
						particle = sequence.getParticle();
					} else {

						complexContent = element.getComplexContent();
						if ((complexContent == null)
								&& (element.getChoice() != null)) {
							particle = element.getChoice().getParticle();

						} else if ((element.getAll() != null)
								&& (element.getAll().getParticle() != null)) {
							particle = element.getAll().getParticle();

						} else if (element.getSimpleContent() != null) {
							simpleContent = element.getSimpleContent();
						}
					}
				}
				// check if there are extra parameters in the particle-array
				if (particle != null) {
					// process particle which can contain elements and
					// references
					parameters = getParametersForParticle(particle,
							isElementQualified, isAttributeQualified,
							paramNamespace, paramNamespacePrefix, wsdlTypes);
					// Attributes of the type become one extra parameter named after the element
					// itself, with an empty type name passed in. It is appended after the child
					// parameters.
					if (extensionAttributes != null
							&& !extensionAttributes.isEmpty()) {
						Parameter param = determineParameterForExtensionAttributes(
								elementName, "", extensionAttributes, minOccurs,
								maxOccurs, false, paramNamespace,
								paramNamespacePrefix, wsdlTypes);
						parameters.add(param);
					}

				} else if (complexContent != null) {
					// The base type of the extension or restriction is recorded as typeName. Its
					// own parameters are appended at the end, so a derived type lists its own
					// content first and then the inherited content.
					String typeName = null;
					if (complexContent.getExtension() != null) {
						extensionAttributes = complexContent.getExtension()
								.getAttributeOrAttributeGroup();
						typeName = complexContent.getExtension().getBase()
								.getLocalPart();
					} else if (complexContent.getRestriction() != null) {
						extensionAttributes = complexContent.getRestriction()
								.getAttributeOrAttributeGroup();
						typeName = complexContent.getRestriction().getBase()
								.getLocalPart();
					} else {
						// A complexContent with neither an extension nor a restriction raises an
						// exception. Nothing catches it, so it ends the whole Operation
						// construction.
						throw new Exception("Complex content for "
								+ elementName
								+ " without extension or restriction");
					}
					// If the derivation carries attributes, they become one parameter for the
					// element, typed by the base type name. In that case the extension's own
					// sequence is not read.
					if (!extensionAttributes.isEmpty()) {
						// complexContent contains attributes
						Parameter param = determineParameterForExtensionAttributes(
								elementName, typeName, extensionAttributes,
								minOccurs, maxOccurs,
								determineQualified(typeName, wsdlTypes),
								paramNamespace, paramNamespacePrefix, wsdlTypes);
						parameters.add(param);
					} else {
						// Only an extension contributes a sequence here. A restriction's content
						// model is not read; only its base type is resolved below.
						ExtensionType extension = complexContent
								.getExtension();
						ExplicitGroup sequence = null;
						if (extension != null) {
							sequence = extension.getSequence();
						}
						if (sequence != null) {
							particle = sequence.getParticle();
						}

						if (particle != null && !particle.isEmpty()) {
							// process particle which can contain elements and
							// references
							parameters = getParametersForParticle(particle,
									isElementQualified, isAttributeQualified,
									paramNamespace, paramNamespacePrefix,
									wsdlTypes);
						}
					}
					// Base content is resolved preferring types. If nothing resolves,
					// getOperationParametersForType adds one fallback parameter named after the
					// base type.
					if (typeName != null) {
						List<Parameter> operParameters = getOperationParametersForType(
								typeName, paramNamespace, paramNamespacePrefix,
								wsdlTypes);
						parameters.addAll(operParameters);
					}
				} else if (simpleContent != null) {
					// Follows the same pattern as complexContent, except that the base type is not
					// resolved further and no inherited parameters are appended.
					String typeName = null;
					if (simpleContent.getExtension() != null) {
						extensionAttributes = simpleContent.getExtension()
								.getAttributeOrAttributeGroup();
						typeName = simpleContent.getExtension().getBase()
								.getLocalPart();
					} else if (simpleContent.getRestriction() != null) {
						extensionAttributes = simpleContent.getRestriction()
								.getAttributeOrAttributeGroup();
						typeName = simpleContent.getRestriction().getBase()
								.getLocalPart();
					} else {
						throw new Exception("Simple content for "
								+ elementName
								+ " without extension or restriction");
					}
					// Attributes on simple content become one parameter named after the element,
					// typed by the base type name.
					if (!extensionAttributes.isEmpty()) {
						// simpleContent contains attributes
						Parameter param = determineParameterForExtensionAttributes(
								elementName, typeName, extensionAttributes,
								minOccurs, maxOccurs,
								determineQualified(typeName, wsdlTypes),
								paramNamespace, paramNamespacePrefix, wsdlTypes);
						parameters.add(param);
					} else {
						// Without attributes, only an extension's sequence can add child
						// parameters. A restriction adds nothing here.
						ExplicitGroup sequence = null;
						if (simpleContent.getExtension() != null) {
							sequence = simpleContent.getExtension()
									.getSequence();
						}
						if (sequence != null) {
							particle = sequence.getParticle();
							if (particle != null) {
								parameters = getParametersForParticle(particle,
										isElementQualified,
										isAttributeQualified, paramNamespace,
										paramNamespacePrefix, wsdlTypes);
							}
						}
					}

				} else if (elementObject instanceof TopLevelComplexType) {
					// Handles a complex type with no sequence, content or usable group. Its
					// attributes, if any, become one parameter typed "EmptyValue". Otherwise a
					// single string parameter named after the type stands for its empty content.
					TopLevelComplexType element = (TopLevelComplexType) elementObject;
					extensionAttributes = element
							.getAttributeOrAttributeGroup();
					if (extensionAttributes != null
							&& !extensionAttributes.isEmpty()) {
						Parameter param = determineParameterForExtensionAttributes(
								elementName, "EmptyValue", extensionAttributes,
								1, "1", isAttributeQualified, paramNamespace,
								paramNamespacePrefix, wsdlTypes);
						parameters.add(param);
					} else {
						// create single parameter
						parameters.add(new Parameter(elementName, "EmptyValue",
								"string", 1, "1", isAttributeQualified,
								paramNamespace, paramNamespacePrefix, null));
					}

				}

				// If a sequence is not indicated then there may be a single
				// element or a reference
				else if (elementObject instanceof TopLevelElement) {
					// Reached for an element whose inline complex type has a choice, which the
					// earlier TopLevelElement branch does not read, or for an element with no
					// inline complex type at all.
					TopLevelElement element = (TopLevelElement) elementObject;
					LocalComplexType complexType = element
							.getComplexType();

					if (complexType != null) {
						// check for choice
						if (complexType.getChoice() != null) {
							ExplicitGroup choice = complexType.getChoice();
							minOccurs = choice.getMinOccurs().intValue();
							maxOccurs = choice.getMaxOccurs();
							particle = choice.getParticle();

						} else if (complexType.getSequence() != null) {
							particle = complexType.getSequence().getParticle();
						}
						if (particle != null) {
							// process particle which can contain elements and
							// references
							parameters = getParametersForParticle(particle,
									isElementQualified, isAttributeQualified,
									paramNamespace, paramNamespacePrefix,
									wsdlTypes);
						}
					} else {
						// element is no complexType, might be simpletype
						LocalSimpleType simpleType = element.getSimpleType();
						QName qname = null;
						if (simpleType != null) {
							if (simpleType.getRestriction() != null) {
								qname = simpleType.getRestriction().getBase();
							}
						} else {
							qname = element.getType();
						}
						// An element with neither a type attribute nor a restricted inline simple
						// type cannot be resolved. This includes an inline simple type without a
						// restriction, and construction fails with an exception.
						if (qname == null) {
							throw new Exception(
									"Nothing in Element object for "
											+ elementName);
						} else {
							String typeName = qname.getLocalPart();
							// Example: an element Order of type tns:OrderType resolves OrderType's
							// parameters. When the type's namespace is the operation's own, null
							// namespace and prefix are passed. getOperationParametersForType uses
							// those values only for its fallback parameter.
							if (typeName.equals(elementName) == false) {
								if (qname.getNamespaceURI().equals(namespace)) {

									parameters = getOperationParametersForType(
											typeName, null, null, wsdlTypes);

								} else {
									parameters = getOperationParametersForType(
											typeName, qname.getNamespaceURI(),
											qname.getPrefix(), wsdlTypes);

								}
							} else {
								// Covers an element and type that share a name, for example
								// element Order of type tns:Order. A name WUtils treats as basic
								// yields no parameters. Otherwise the lookup is repeated
								// preferring types, so the same-named complex or simple type is
								// found instead of this element.
								if (WUtils.convertBasicType(typeName) == null) {
									// If the element is found on the type-preferring call, no
									// complex or simple type of that name exists. Another call
									// would return the same element again, so an exception is
									// thrown instead.
									if (prefersElement == false
											&& typeName.equals(elementName)) {
										throw new Exception(
												"Loop detected in generating parameters for "
														+ typeName);
									}
									// This result is already deduplicated, because the recursive
									// call ends in the same dedup step or throws.
									return getOperationParametersForElement(
											typeName, wsdlTypes, false);
								}
							}
						}
					}
				}
			} // if null, nothing to do
			// Duplicates are removed by WUtils.parametersWithoutDuplicates, which also decides
			// what counts as a duplicate.
			return WUtils.parametersWithoutDuplicates(parameters);
		}

		private List<Parameter> getOperationParametersForType(String typeName,
				String paramNamespace, String paramNamespacePrefix,
				List<XsdType> wsdlTypes) throws Exception {
			/*
			 * Returns parameters for the content of the type indicated by
			 * TypeName In case of failure it tries to determine the
			 * BasicType(Integer, sting, date, etc) of the type
			 */
			List<Parameter> parameters = new ArrayList<Parameter>();

			// Resolves the name preferring complex and simple types over elements. The returned
			// list replaces the empty one created above.
			parameters = getOperationParametersForElement(typeName, wsdlTypes,
					false);
			// Qualification comes from the schema object found when preferring types. A name with
			// no schema object counts as unqualified.
			boolean isQualified = determineQualified(typeName, wsdlTypes);
			// Fallback when nothing resolves. Example: "Foo", absent from the schema and unknown
			// to WUtils.convertBasicType, gives a parameter named "Foo" of type "Undefined(XML)"
			// and basic type "xmlNode", with occurrence 1 and "1". A name WUtils recognises keeps
			// itself as type, with the basic type WUtils returns.
			if (parameters.isEmpty()) {
				String basicType = WUtils.convertBasicType(typeName);
				if (basicType == null) {
					parameters.add(new Parameter(typeName, "Undefined(XML)",
							"xmlNode", 1, "1", isQualified, paramNamespace,
							paramNamespacePrefix, null));
				} else {
					parameters.add(new Parameter(typeName, typeName, basicType,
							1, "1", isQualified, paramNamespace,
							paramNamespacePrefix, null));
				}
			}
			return parameters;
		}

		private Parameter determineParameterForExtensionAttributes(
				String elementName, String typeName,
				List<Annotated> extensionAttributes, int minOccurs,
				String maxOccurs, boolean isQualified, String paramNamespace,
				String paramNamespacePrefix, List<XsdType> wsdlTypes)
				throws Exception {

			/*
			 * Determines the parameter for an element with extension
			 * attributes; a type that is not a basic type gets its own xml
			 * structure
			 */
			List<Parameter> attributes = determineAttributesForExtensionAttributes(
					extensionAttributes, isQualified, paramNamespace,
					paramNamespacePrefix, wsdlTypes);
			// Runs when no entry produced an attribute parameter and the first entry is an
			// attribute. That first attribute then supplies the element's type name, as in the
			// inline example.
			if (attributes.isEmpty()
					&& extensionAttributes.get(0) instanceof Attribute) {
				// <xsd:attribute name="CBSpace" type="tns:CBSpaceList">
				Attribute attr = (Attribute) extensionAttributes.get(0);
				// A typed attribute gives its type's local name directly.
				if (attr.getType() != null) {
					typeName = attr.getType().getLocalPart();
				} else {
					// Without a type, only the first foreign attribute returned by the iterator is
					// read. Its value, reduced by WUtils.getNamePart, becomes the type name.
					Set<Map.Entry<QName, String>> otherAttributes = attr
							.getOtherAttributes().entrySet();
					Iterator<Map.Entry<QName, String>> eit = otherAttributes
							.iterator();
					if (eit.hasNext()) {
						// there might be some arrayType, if so this occurs
						// could be multiple
						Map.Entry<QName, String> entry = eit
								.next();
						typeName = WUtils.getNamePart(entry.getValue());
						// Treats an arrayType value as an array declaration. Example: if
						// getNamePart yields "Item[]", typeName becomes "Item" and maxOccurs
						// "unbounded". A value with no '[' makes substring throw
						// StringIndexOutOfBoundsException.
						if (entry.getKey().getLocalPart()
								.equals("arrayType") == true) {
							typeName = typeName.substring(0,
									typeName.indexOf('['));
							maxOccurs = "unbounded";
						}

					}
				}
				// Null rather than empty: in this fallback case the parameter carries no attribute
				// list.
				attributes = null;
			}

			// A non-basic type gets its own named XML structure, with both name and type set to
			// typeName, before the parameter is built.
			if (WUtils.convertBasicType(typeName) == null) { // if no type -->
																// node-only

				createOperationXmlStructure(typeName, typeName, false, wsdlTypes);
				// A type whose structure had no parameters is in the skipped list. Such an element
				// is then typed by determineBaanBasicType instead of as an xmlNode. The skipped
				// list lasts for the whole pass, so a type seen earlier gives the same outcome
				// without being resolved again.
				if (operationXmlStructuresSkipped.contains(typeName) == false) {
					return new Parameter(elementName, typeName, "xmlNode",
							minOccurs, maxOccurs, isQualified, paramNamespace,
							paramNamespacePrefix, attributes);
				}
				return new Parameter(elementName, typeName,
						determineBaanBasicType(typeName, wsdlTypes),
						minOccurs, maxOccurs, isQualified, paramNamespace,
						paramNamespacePrefix, attributes);

			}
			// A basic type keeps whatever the attribute list resolved to, with the basic type from
			// determineBaanBasicType.
			return new Parameter(elementName, typeName,
					determineBaanBasicType(typeName, wsdlTypes), minOccurs,
					maxOccurs, isQualified, paramNamespace, paramNamespacePrefix,
					attributes);

		}

		private List<Parameter> determineAttributesForExtensionAttributes(
				List<Annotated> extensionAttributes, boolean isQualified,
				String attrNamespace, String attrNamespacePrefix,
				List<XsdType> wsdlTypes) {

			List<Parameter> attributes = new ArrayList<Parameter>();
			Iterator<Annotated> it = extensionAttributes.iterator();
			while (it.hasNext()) {
				Annotated an = it.next();
				// Only Attribute and AttributeGroupRef entries contribute, and any other Annotated
				// entry is ignored.
				if (an instanceof Attribute) {
					Attribute attr = (Attribute) an;
					if (attr.getType() != null) {
						String type = attr.getType().getLocalPart();
						// A typed attribute has minOccurs 1 only when its use equals "required",
						// otherwise 0. getUse() is dereferenced here.
						int minOccurs = 0;
						if (attr.getUse().equals("required")) {
							minOccurs = 1;
						}
						attributes.add(new Parameter(attr.getName(), type,
								determineBaanBasicType(type, wsdlTypes),
								minOccurs, "1", isQualified, attrNamespace,
								attrNamespacePrefix, null));
					} else {
						// For an untyped attribute, the first foreign attribute's value is taken
						// whole as the type text. This is not reduced to a local name, unlike the
						// fallback in determineParameterForExtensionAttributes.
						Set<Map.Entry<QName, String>> otherAttributes = attr
								.getOtherAttributes().entrySet();
						Iterator<Map.Entry<QName, String>> eit = otherAttributes
								.iterator();
						if (eit.hasNext()) {
							Map.Entry<QName, String> entry = eit
									.next();
							String type = entry.getValue();
							String name = attr.getName();
							if (name != null) {
								// When the foreign attribute's namespace differs from the
								// operation's, its namespace and prefix replace the ones passed
								// in. The replacement stays in effect for every later entry of
								// this loop.
								if (entry.getKey() != null
										&& !entry.getKey().getNamespaceURI().equals(namespace)) {
									attrNamespace = entry.getKey().getNamespaceURI();
									attrNamespacePrefix = entry.getKey().getPrefix();
								}
								
								// Attributes typed this way are always optional, with minOccurs 0.
								attributes.add(new Parameter(name, type,
										determineBaanBasicType(type, wsdlTypes),
										0, "1", isQualified, attrNamespace,
										attrNamespacePrefix, null));
							}
						}
					}
				} else if (an instanceof AttributeGroupRef) {
					// <xsd:attributeGroup ref="tns:createdUser"/>
					QName qname;
					// An attribute group reference becomes one optional parameter whose name and
					// type are both the group's local name. The group's members are not expanded.
					qname = ((AttributeGroupRef) an).getRef();
					String type = qname.getLocalPart();
					String name = qname.getLocalPart();

					if (name != null) {
						// Uses the same namespace replacement rule as above, and it likewise
						// carries over to later entries.
						if (!qname.getNamespaceURI().equals(namespace)) {
							attrNamespace = qname.getNamespaceURI();
							attrNamespacePrefix = qname.getPrefix();
						}
						
						attributes.add(new Parameter(name, type,
								determineBaanBasicType(type, wsdlTypes), 0,
								"1", isQualified, attrNamespace,
								attrNamespacePrefix, null));
					}
				}
			}
			return attributes;
		}

		private List<Parameter> getParametersForParticle(
				List<Object> particle, boolean isElementQualified,
				boolean isAttributeQualified, String paramNamespace,
				String paramNamespacePrefix, List<XsdType> wsdlTypes)
				throws Exception {
			/*
			 * Checks particle for content to add parameters: - localElements,
			 * use the wsdlTypes to determine the exacts of the element and
			 * determines if xmlstructures (in case of extra subelements) need
			 * to be added inline ExplicitGroup or Reference, use method
			 * 'getOperationParametersForType' to determine the sub-parameters
			 */
			List<Parameter> parameters = new ArrayList<Parameter>();
			if (particle != null) {

				Iterator<Object> it2 = particle.iterator();
				while (it2.hasNext()) {
					String name;
					int minOccurs;
					String maxOccurs;
					// Items default to attribute qualification. Only local elements switch to
					// element qualification, so an Any item directly in the particle uses the
					// attribute setting.
					boolean isQualified = isAttributeQualified;

					Object particleItem = it2.next();
					if (particleItem instanceof JAXBElement) {
						JAXBElement<?> jaxbElement = (JAXBElement<?>) particleItem;
						if (jaxbElement.getValue() instanceof LocalElement) {
							isQualified = isElementQualified;
							LocalElement value = (LocalElement) jaxbElement.getValue();
							name = value.getName();
							minOccurs = value.getMinOccurs().intValue();
							maxOccurs = value.getMaxOccurs();
							// For a named type, the lookup prefers elements. A hit in the schema
							// leads to a named XML structure, called after the element and typed
							// by the type. A miss is treated as a built-in type and mapped by
							// determineBaanBasicType.
							if (value.getType() != null) {

								String type = value.getType().getLocalPart();

								XsdType typeElementObject = null;
								typeElementObject = getElementObject(type,
										wsdlTypes, true);
								if (typeElementObject != null) {
									Object typeElement = typeElementObject
											.getType();
									// Creates the structure at most once per element name in this
									// pass. A later element of the same name with another type
									// gets no structure of its own.
									createOperationXmlStructure(name, type,
											false, wsdlTypes);
									// If the structure got parameters, the element becomes an
									// xmlNode parameter. The attributes of a complex type are
									// attached as its attribute list.
									if (operationXmlStructuresSkipped.contains(type) == false) {
										List<Parameter> attributes = null;
										if (typeElement instanceof TopLevelComplexType) {
											List<Annotated> extensionAttributes = ((TopLevelComplexType) typeElement)
													.getAttributeOrAttributeGroup();
											attributes = determineAttributesForExtensionAttributes(
													extensionAttributes,
													isElementQualified,
													paramNamespace,
													paramNamespacePrefix, wsdlTypes);
										}
										parameters
												.add(new Parameter(name, type,
														"xmlNode", minOccurs,
														maxOccurs, isQualified,
														paramNamespace,
														paramNamespacePrefix,
														attributes));
									} else {
										// The type resolved to no parameters. An empty complex
										// type becomes a plain string, and any other type, such as
										// a simple type, is mapped through determineBaanBasicType.
										if (typeElement instanceof TopLevelComplexType) {
											parameters
													.add(new Parameter(
															name,
															type,
															"string",
															minOccurs,
															maxOccurs,
															isQualified,
															paramNamespace,
															paramNamespacePrefix,
															null));
										} else {
											parameters
													.add(new Parameter(
															name,
															type,
															determineBaanBasicType(
																	type,
																	wsdlTypes),
															minOccurs,
															maxOccurs,
															isQualified,
															paramNamespace,
															paramNamespacePrefix,
															null));
										}
									}
								} else {
									parameters.add(new Parameter(name, type,
											determineBaanBasicType(type,
													wsdlTypes), minOccurs,
											maxOccurs, isQualified,
											paramNamespace, paramNamespacePrefix,
											null));
								}
							} else if (value.getComplexType() != null) {

								// For an anonymous complex type with a sequence, the element
								// becomes an xmlNode parameter. Its children go into a separate
								// structure named after the element.
								if (value.getComplexType().getSequence() != null) {
									List<Object> innerParticle = value
											.getComplexType().getSequence()
											.getParticle();

									List<Parameter> typeParameters = getParametersForParticle(
											innerParticle, isElementQualified,
											isAttributeQualified,
											paramNamespace, paramNamespacePrefix,
											wsdlTypes);
									// remove xml-elements from subtypes, only
									// remove anynodes of nodetypes

									List<Parameter> operationElements = new ArrayList<Parameter>();
									Iterator<Parameter> itp = typeParameters
											.iterator();
									while (itp.hasNext()) {

										Parameter typeParameter = itp.next();
										// Drops children that are placeholders: those named
										// "xmlNode" or "Any" with type "xmlNode". If nothing else
										// remains, no structure is created, and the element stays
										// an xmlNode parameter without one.
										if (((typeParameter.getName().equals("xmlNode")
												|| typeParameter.getName().equals("Any")) && typeParameter.getType()
												.equals("xmlNode")) == false) {
											operationElements
													.add(typeParameter);
										}
									}
									parameters.add(new Parameter(name,
											"xmlNode", "xmlNode", minOccurs,
											maxOccurs, isQualified,
											paramNamespace, paramNamespacePrefix,
											null));
									// createOperationXmlStructureWithParameters also checks the
									// processed list, so a second anonymous element with the same
									// name keeps the first one's children.
									if (operationElements.isEmpty() == false) {

										// create a separate
										// operation/xmlstructure
										createOperationXmlStructureWithParameters(
												name, name, operationElements);
									}
								} else if (value.getComplexType().getChoice() != null) {
									// For an anonymous choice, each branch is flattened into this
									// list instead of getting a container parameter. Example:
									// branches Card and Cash inside an element with minOccurs 0
									// and maxOccurs "1" give two xmlNode parameters, Card and
									// Cash, each with 0 and "1".
									List<Object> innerParticle = value
											.getComplexType().getChoice()
											.getParticle();
									Iterator<Object> it1 = innerParticle
											.iterator();
									while (it1.hasNext()) {
										Object innerItem = it1.next();
										if (innerItem instanceof JAXBElement) {
											JAXBElement<?> innerJaxbElement = (JAXBElement<?>) innerItem;
											Object value0 = innerJaxbElement.getValue();

											if (value0 instanceof LocalElement) {
												isQualified = isElementQualified;
												LocalElement value1 = (LocalElement) value0;

												// The branch name also serves as the type name, so
												// it is resolved as a top-level schema name whatever
												// type the branch declares. The true flag marks
												// these structures as elements.
												createOperationXmlStructure(
														value1.getName(),
														value1.getName(), true,
														wsdlTypes);

												// Every branch gets the outer element's occurrence
												// values, unless an earlier Any in this choice has
												// already overwritten them.
												parameters
														.add(new Parameter(
																value1.getName(),
																value1.getName(),
																"xmlNode",
																minOccurs,
																maxOccurs,
																isQualified,
																paramNamespace,
																paramNamespacePrefix,
																null));
											} else if (value0 instanceof ExplicitGroup) {
												ExplicitGroup value1 = (ExplicitGroup) value0;
												// A nested sequence or choice inside the choice is
												// flattened recursively into the same list.
												parameters.addAll(getParametersForParticle(
														value1.getParticle(),
														isElementQualified,
														isAttributeQualified,
														paramNamespace, paramNamespacePrefix,
														wsdlTypes));

											}
										} else if (innerItem instanceof Any) {
											// A wildcard inside the choice overwrites minOccurs
											// and maxOccurs with its own values before it is
											// added.
											Any any = (Any) innerItem;
											minOccurs = any.getMinOccurs()
													.intValue();
											maxOccurs = any.getMaxOccurs();
											parameters.add(new Parameter("Any",
													"xmlNode", "xmlNode",
													minOccurs, maxOccurs,
													isQualified,
													paramNamespace,
													paramNamespacePrefix, null));
										}
									}
								}
								

							} else if (value.getSimpleType() != null) {
								// For an anonymous simple type, only a restriction with at least
								// one facet produces a parameter. An inline simple type without
								// facets adds nothing for this element. The basic type is always
								// "string".
								Restriction restriction = value
										.getSimpleType().getRestriction();

								if (restriction != null
										&& restriction.getFacets() != null & !restriction
												.getFacets().isEmpty()) {
									// The type text starts as "string", and each facet appends its
									// name and value. Example: numeric facets maxLength 10 and
									// minLength 1, in that order, give "string maxLength=10
									// minLength=1". An enumeration facet resets the text to
									// "Enumeration", and later facets append to that.
									String type = "string"; // DefaultType
									Iterator<Object> it = restriction
											.getFacets().iterator();

									while (it.hasNext()) {
										Object facetObj = it.next();
										if (facetObj instanceof JAXBElement<?>) {
											JAXBElement<?> facet = (JAXBElement<?>) facetObj;
											QName q = facet.getName();
											if (q != null) {
												String name1 = q.getLocalPart();
												if (name1
														.equals("enumeration")) {
													type = "Enumeration";
												} else if (facet.getValue() instanceof NumFacet) {
													type += " " + name1
															+ "="
															+ ((NumFacet) facet
																	.getValue())
																	.getValue();
												} else if (facet.getValue() instanceof NoFixedFacet) {
													type += " " + name1
															+ "="
															+ ((NoFixedFacet) facet
																	.getValue())
																	.getValue();
												}
											}
										} else if (facetObj instanceof TotalDigits) {
											// Handles a TotalDigits facet that is not wrapped in a
											// JAXBElement and appends it in the same "name=value"
											// form.
											TotalDigits facet = (TotalDigits) facetObj;
											type += " totalDigits="
													+ facet.getValue();
										}
									}
									// A nillable element is treated as optional by lowering
									// minOccurs to 0.
									if (value.isNillable()) {
										minOccurs = 0;
									}
									parameters.add(new Parameter(name, type,
											"string", minOccurs, maxOccurs,
											isQualified, paramNamespace,
											paramNamespacePrefix, null));
								}

							} else if (value.getRef() != null
									&& value.getRef().getLocalPart() != null) {
								// try to add it by using the reference
								String localPart = value.getRef()
										.getLocalPart();
								// A ref is resolved preferring types, and its parameters are
								// inlined in place of the element. The referencing element's own
								// occurrence values are not applied to them.
								List<Parameter> refParameters = getOperationParametersForType(
										localPart, paramNamespace,
										paramNamespacePrefix, wsdlTypes);
								parameters.addAll(refParameters);

							}
						} else if (jaxbElement.getValue() instanceof ExplicitGroup) {
							// A nested sequence or choice group is flattened recursively with the
							// same qualification and namespace.
							ExplicitGroup value = (ExplicitGroup) jaxbElement.getValue();
							// process particle which can contain elements and
							// references
							parameters.addAll(getParametersForParticle(
									value.getParticle(), isElementQualified,
									isAttributeQualified, paramNamespace,
									paramNamespacePrefix, wsdlTypes));
						}

					} else if (particleItem instanceof Any) {
						// A wildcard becomes a parameter named "Any" of type xmlNode, with the
						// wildcard's own occurrence values. Items that are neither JAXBElement nor
						// Any are ignored.
						Any any = (Any) particleItem;
						minOccurs = any.getMinOccurs().intValue();
						maxOccurs = any.getMaxOccurs();
						parameters.add(new Parameter("Any", "xmlNode",
								"xmlNode", minOccurs, maxOccurs, isQualified,
								paramNamespace, paramNamespacePrefix, null));
					}
				}
			}
			return parameters;
		}

		/**
		 * The guard is keyed by structure name, which is marked processed before its parameters
		 * are resolved. Example: type Node whose sequence has element child of type Node. Building
		 * "child" resolves Node and reaches child again. The guard stops the inner call, child
		 * becomes an xmlNode parameter, and then structure "child" is added once.
		 */
		private void createOperationXmlStructure(
				String operationXmlStructureName,
				String operationXmlStructureType, boolean isElement,
				List<XsdType> wsdlTypes) throws Exception {

			if (operationXmlStructuresProcessed
					.contains(operationXmlStructureName) == false) {
				operationXmlStructuresProcessed
						.add(operationXmlStructureName);
				// Determine Parameters of the operationXmlStructure
				List<Parameter> parameters = getOperationParametersForElement(
						operationXmlStructureType, wsdlTypes, false);
				// An empty result records the type, not the name, as skipped. Callers check the
				// skipped list by type to choose a non-node parameter.
				if (parameters.isEmpty() == false) {
					operationXmlStructures.add(new OperationXmlStructure(
							operationXmlStructureName,
							operationXmlStructureType, parameters, isElement));
				} else {
					operationXmlStructuresSkipped
							.add(operationXmlStructureType);
				}
			}
		}

		/**
		 * Adds already-computed parameters under the same name guard, and always marks the
		 * structure as not an element.
		 */
		private void createOperationXmlStructureWithParameters(
				String operationXmlStructureName,
				String operationXmlStructureType, List<Parameter> parameters) {

			if (operationXmlStructuresProcessed
					.contains(operationXmlStructureName) == false) {
				operationXmlStructuresProcessed
						.add(operationXmlStructureName);
				operationXmlStructures.add(new OperationXmlStructure(
						operationXmlStructureName, operationXmlStructureType,
						parameters, false));
			}
		}

		/**
		 * Example: a schema with both an element and a complexType named Order. With
		 * prefersElement true, the element is returned as soon as it is reached. With false, the
		 * complex type is returned at once, and the element only if no such type exists. Among
		 * several matches of the non-preferred kind, the last one in wsdlTypes wins, since
		 * foundElement is overwritten.
		 */
		private XsdType getElementObject(String elementName,
				List<XsdType> wsdlTypes, boolean prefersElement) {
			/*
			 * Return the elementObject(TopLevelElement,TopLevelComplexType,
			 * etc) for the elementName with name=ElementName. With
			 * prefersElement a top-level element takes precedence, otherwise
			 * a complexType or simpleType does.
			 */
			Iterator<XsdType> it = wsdlTypes.iterator();
			XsdType foundElement = null;
			while (it.hasNext()) {
				XsdType xsdType = it.next();
				Object element = xsdType.getType();
				if (element instanceof TopLevelElement) {
					if (((TopLevelElement) element).getName().equals(elementName)) {
						if (prefersElement == true) {
							return xsdType;
						} else {
							foundElement = xsdType;
						}
					}
				} else if (element instanceof TopLevelComplexType) {
					if (((TopLevelComplexType) element).getName().equals(elementName)) {
						if (prefersElement == true) {
							foundElement = xsdType;
						} else {
							return xsdType;
						}
					}
				} else if (element instanceof TopLevelSimpleType) {
					if (((TopLevelSimpleType) element).getName().equals(elementName)) {
						if (prefersElement == true) {
							foundElement = xsdType;
						} else {
							return xsdType;
						}
					}
				}
			}
			return foundElement;
		}

		private String determineBaanBasicType(String type, List<XsdType> wsdlTypes) {

			// WUtils.convertBasicType is tried first, and a non-null result is returned unchanged.
			String basicType = WUtils.convertBasicType(type);
			if (basicType != null) {
				return basicType;
			}

			// Beyond that, only a top-level simple type of that name adds information. Elements,
			// complex types and unknown names all end as "string".
			XsdType elementObject = getElementObject(type, wsdlTypes, false);
			if (elementObject != null) {
				Object elementObj = elementObject.getType();
				// check for extra properties of the element
				if (elementObj instanceof TopLevelSimpleType) {
					TopLevelSimpleType element = (TopLevelSimpleType) elementObj;
					if (element.getRestriction() != null) {
						// restriction
						if (element.getRestriction().getFacets()
								.isEmpty() == false) {
							return "string"; // restricted facets always string
						} else {
							// A restriction without facets returns the base's local name as-is,
							// without passing it through convertBasicType again. Example: a simple
							// type restricting xsd:int with no facets yields "int".
							QName qname = element.getRestriction().getBase();
							if (qname != null) {
								return qname.getLocalPart();
							}
						}
					} else if (element.getList() != null) {
						// list
						if (element.getList().getItemType() != null
								&& element.getList().getItemType()
										.getLocalPart() != null) {

							// A list type yields its item type's local name.
							return element.getList().getItemType().getLocalPart();
						}
					}
				}
			}
			return "string"; // no further restrictions, use basictype string
		}

		private boolean determineQualified(String type, List<XsdType> wsdlTypes) {
			/*
			 * Returns one of the isQualified parameter values from xsd. For
			 * element --> elementQualified. For attribute/complexType -->
			 * attribute qualified
			 */

			XsdType elementObject = getElementObject(type, wsdlTypes, false);
			if (elementObject != null) {
				Object elementObj = elementObject.getType();
				// The lookup prefers types, so an element decides the result only when no
				// same-named complex or simple type exists.
				if (elementObj instanceof TopLevelElement) {
					return elementObject.isElementQualified();
				} else {
					return elementObject.isAttributeQualified();
				}
			} else {
				// A name with no schema object counts as unqualified.
				return false;
			}

		}

		private List<MessageHeader> determineMessageHeaders(
				TBindingOperationMessage bindingOperationMessage,
				boolean isUsedForInput, List<XsdType> wsdlTypes) throws Exception {
			/*
			 * for the soapHeaderBlock of current bindingOperationMessage
			 * determine the parameters
			 */
			List<MessageHeader> headers = new ArrayList<MessageHeader>();
			if (bindingOperationMessage == null) {
				return headers;
			}

			// process all any objects
			Iterator<Object> it = bindingOperationMessage.getAny().iterator();
			while (it.hasNext()) {
				Object any = it.next();

				if (any instanceof JAXBElement
						&& ((JAXBElement<?>) any).getValue() instanceof THeader) {
					THeader t = (THeader) ((JAXBElement<?>) any).getValue();
					// process each header Block

					String headerName = t.getPart();
					// The header's namespace and prefix come from the QName of the message it
					// references.
					String headerNamespace = t.getMessage().getNamespaceURI();
					String headerNamespacePrefix = t.getMessage().getPrefix();
					List<Parameter> headerParameters = getOperationParametersForElement(
							headerName, wsdlTypes, true);
					// This separate lookup prefers types, so isSingleElement is true only when the
					// name has no same-named complex or simple type. The parameters above were
					// resolved preferring the element.
					XsdType element = getElementObject(headerName, wsdlTypes,
							false);
					boolean isSingleElement = false;
					if (element != null
							&& element.getType() instanceof TopLevelElement) {
						isSingleElement = true;
					}
					// Each header belongs to exactly one side: an input pass marks it as input,
					// and an output pass marks it as output.
					headers.add(new MessageHeader(headerName,
							headerNamespace, headerNamespacePrefix,
							isSingleElement, isUsedForInput, !isUsedForInput,
							headerParameters));
				}
			}
			return headers;
		}

	}

}
