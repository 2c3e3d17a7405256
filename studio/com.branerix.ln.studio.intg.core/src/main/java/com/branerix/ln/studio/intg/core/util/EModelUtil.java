/*
 * Static helpers for the studio's EMF model objects. They look up well-known structural features
 * by name, copy an object through an editing domain, convert between EMF AnyType trees and DOM
 * elements, and turn a tree of EMF diagnostics into workspace markers. The two conversion
 * directions meet in their attribute naming: dom2AnyType rewrites xmlns and xsi:nil attributes
 * into namespaced features, and anyType2Dom turns these back into prefixed names through a
 * NameSpaces list it passes down the element tree. createMarkers recurses to the leaf diagnostics
 * and reads each leaf's data list to attach the model location to the marker.
 */
package com.branerix.ln.studio.intg.core.util;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.StudioEditor;
import com.branerix.ln.studio.intg.core.model.version.Version;
import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceRuleFactory;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.EStructuralFeatureImpl;
import org.eclipse.emf.ecore.util.BasicExtendedMetaData;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.ExtendedMetaData;
import org.eclipse.emf.ecore.util.FeatureMapUtil;
import org.eclipse.emf.ecore.xml.type.AnyType;
import org.eclipse.emf.ecore.xml.type.XMLTypeFactory;
import org.eclipse.emf.edit.command.CopyCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.w3c.dom.CharacterData;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class EModelUtil {
	
	/**
	 * Marker attribute key under which createMarkers stores the URI of a second model object found
	 * in a diagnostic's data.
	 */
	public static final String EXTRA_INFO_OBJECT_URI = "extraInfoObjectUri";
	
	/**
	 * Shared static field; dom2AnyType sets it to the global EMF metadata instance on every call
	 * before demanding features.
	 */
	private static ExtendedMetaData extendedMetaData;
	
	private EModelUtil() {
		// No constructor needed.
	}
	
	/**
	 * Creates a copy of an EModelObject.
	 * 
	 * @param orgObject the EModelObject which should be copied.
	 * @return the copied EModelObject.
	 */
	public static EModelObject copyEModelObject(EModelObject orgObject) {
		// A fresh StudioEditor is created only to obtain an editing domain for the copy command.
		StudioEditor studioEditor = new StudioEditor();
		EditingDomain editDomain = studioEditor.getEditingDomain();
		
		Command copyCommand = CopyCommand.create(editDomain, orgObject);
		copyCommand.execute();
		
		// The command's result collection holds the copy as its first element; an empty result
		// would throw here.
		return (EModelObject)copyCommand.getResult().toArray()[0];
	}
	
	public static EStructuralFeature getIdRefFeature(EClass type) {
		// A null type gives null, and EMF also returns null when the class has no feature of that
		// name; the other lookups below follow the same rule.
		if (type == null) return null;
		else return type.getEStructuralFeature("idref");
	}
	
	public static EStructuralFeature getIdRefFeature(EModelObject modelObject) {
		return getIdRefFeature(modelObject != null ? modelObject.eClass() : null);
	}

	public static EStructuralFeature getFeature(EClass type, String featureName) {
		if (type == null) return null;
		else return type.getEStructuralFeature(featureName);
	}

	public static EStructuralFeature getFeature(EModelObject modelObject, String featureName) {
		return getFeature(modelObject != null ? modelObject.eClass() : null, featureName);
	}

	public static EStructuralFeature getValueFeature(EClass type) {
		if (type == null) return null;
		else return type.getEStructuralFeature("value");
	}

	public static EStructuralFeature getValueFeature(EModelObject modelObject) {
		return getValueFeature(modelObject != null ? modelObject.eClass() : null);
	}
	
	public static EStructuralFeature getIdFeature(EClass type) {
		if (type == null) return null;
		else return type.getEStructuralFeature("id");
	}
	
	public static EStructuralFeature getIdFeature(EModelObject modelObject) {
		return getIdFeature(modelObject != null ? modelObject.eClass() : null);
	}
	
	public static EStructuralFeature getNameFeature(EClass type) {
		if (type == null) return null;
		else {
			Class<?> instanceClass = type.getInstanceClass();
			// Version model classes are named by their versionID feature; every other class uses
			// name, or id when it has no name feature, and the result is null when neither exists.
			if (Version.class.isAssignableFrom(instanceClass)) {
				return type.getEStructuralFeature("versionID");
			} else {			
				EStructuralFeature result = null;
				result = type.getEStructuralFeature("name");
				if (result == null) {
					result = type.getEStructuralFeature("id");					
				}
				return result;
			}
		}
	}
	
	public static EStructuralFeature getNameFeature(EModelObject modelObject) {
		return getNameFeature(modelObject != null ? modelObject.eClass() : null);
	}

	public static void anyType2Dom(AnyType anyNode, Element domNode, Document doc) {
		// Namespace declarations start empty here, so only those found inside anyNode's own tree
		// are used for prefixes.
		NameSpaces namespaces = new NameSpaces();
		anyType2Dom(anyNode, domNode, doc, namespaces);
		// Afterwards text nodes are stripped from every element that has other children, which
		// removes whitespace between child elements along with any other mixed text.
		cleanElement(domNode);
	}

	public static void anyType2Dom(AnyType anyNode, Element domNode, Document doc,
			NameSpaces namespaces) {
		// A missing value becomes xsi:nil="true", but only when an xsi namespace declaration was
		// recorded earlier in the tree; otherwise the element stays empty.
		if (anyNode == null) {
			if (namespaces.containsNamespace("http://www.w3.org/2001/XMLSchema-instance")) {
				domNode.setAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "xsi:nil",
					"true");
			}
			return;
		}
		// First pass: record every attribute whose feature carries a namespace, which includes the
		// xmlns declarations, so the second pass can resolve prefixes wherever a declaration sits
		// among the element's attributes.
		Iterator<?> namespaceIterator = anyNode.getAnyAttribute().iterator();
		while (namespaceIterator.hasNext()) {
			EStructuralFeatureImpl.SimpleFeatureMapEntry attribute = (EStructuralFeatureImpl.SimpleFeatureMapEntry) namespaceIterator
					.next();
			String attrValue = (String) attribute.getValue();
			String attrName = attribute.getEStructuralFeature().getName();
			BasicExtendedMetaData.EStructuralFeatureExtendedMetaData em = ((EStructuralFeatureImpl) attribute
					.getEStructuralFeature()).getExtendedMetaData();
			String namespaceURI = null;
			if (em != null) {
				namespaceURI = em.getNamespace();
				if (namespaceURI != null) {
					namespaces.add(namespaceURI, attrName, attrValue);
				}
			}
		}
		Iterator<?> attributeIterator = anyNode.getAnyAttribute().iterator();
		while (attributeIterator.hasNext()) {
			EStructuralFeatureImpl.SimpleFeatureMapEntry attribute = (EStructuralFeatureImpl.SimpleFeatureMapEntry) attributeIterator
					.next();
			String attrValue = (String) attribute.getValue();
			String attrName = attribute.getEStructuralFeature().getName();
			BasicExtendedMetaData.EStructuralFeatureExtendedMetaData em = ((EStructuralFeatureImpl) attribute
					.getEStructuralFeature()).getExtendedMetaData();
			String namespaceURI = null;
			if (em != null) {
				namespaceURI = em.getNamespace();
			}	
			// set namespace prefix
			String prefix = namespaces.getPrefix(namespaceURI);
			// An empty name with a prefix is a default namespace declaration and becomes plain
			// xmlns; otherwise the prefix is joined, so a nil attribute in the schema instance
			// namespace, with xsi recorded as its declaration, becomes xsi:nil.
			if (prefix != null) {
				if (attrName.length() == 0) {
					attrName = prefix;
				} else {
					attrName = prefix + ":" + attrName;
				}
			}
			
			// A rejected attribute is logged with its name and skipped; the remaining attributes
			// and children are still converted.
			try {
				domNode.setAttributeNS(namespaceURI, attrName, attrValue);
			} catch (DOMException e) {
				IStatus error = new Status(IStatus.ERROR,
						"com.branerix.ln.studio.intg.core", 1, e
								.toString() + " - " + attrName, e);
				IStudioCorePlugin.getPlugin().getLog().log(error);
			}
		}
		// Mixed content keeps text and child elements in document order; simple entries are text,
		// and all other entries are nested AnyType elements.
		Iterator<?> mixedIterator = anyNode.getMixed().iterator();
		while (mixedIterator.hasNext()) {
			EStructuralFeatureImpl.BasicFeatureMapEntry anyElement = (EStructuralFeatureImpl.BasicFeatureMapEntry) mixedIterator
					.next();
			String name = anyElement.getEStructuralFeature().getName();
			if (anyElement instanceof EStructuralFeatureImpl.SimpleFeatureMapEntry) {
				domNode.appendChild(domNode.getOwnerDocument().createTextNode(
						(String) anyElement.getValue()));
			} else {
				String namespaceURI = null;
				BasicExtendedMetaData.EStructuralFeatureExtendedMetaData em = ((EStructuralFeatureImpl) anyElement
						.getEStructuralFeature()).getExtendedMetaData();
				if (em != null) {
					namespaceURI = em.getNamespace();
				}	
				try {
					Element childElement = doc.createElementNS(namespaceURI, name);
					domNode.appendChild(childElement);
					// The same NameSpaces list is passed down and only grows, so declarations from
					// ancestors and from earlier siblings stay visible to later elements.
					anyType2Dom((AnyType) anyElement.getValue(), childElement,
							doc, namespaces);					
				} catch (DOMException e) {
					IStatus error = new Status(IStatus.ERROR,
							"com.branerix.ln.studio.intg.core", 1, e
									.toString() + " - "+ name, e);
					IStudioCorePlugin.getPlugin().getLog().log(error);
				}
			}
		}
	}
	
	/**
	 * Appends one new AnyType for domNode into anyNode's mixed content, so anyNode acts as the
	 * parent container; the element feature is demanded from the metadata by namespace and node
	 * name.
	 */
	public static void dom2AnyType(Element domNode, AnyType anyNode) {
		extendedMetaData = ExtendedMetaData.INSTANCE;
		String nodeName = domNode.getNodeName();
		String namespaceURI = domNode.getNamespaceURI();
		EStructuralFeature childElementFeature = extendedMetaData
				.demandFeature(namespaceURI, nodeName, true);
		AnyType childElementValue = XMLTypeFactory.eINSTANCE.createAnyType();
		anyNode.getMixed().add(childElementFeature, childElementValue);
		NamedNodeMap domAttributes = domNode.getAttributes();
		for (int i = 0; i < domAttributes.getLength(); i++) {
			Node domAttribute = domAttributes.item(i);
			// Attributes created without namespace support have no local name, so the qualified
			// node name is used instead.
			String attributeName = domAttribute.getLocalName();
			if (attributeName == null)
				attributeName = domAttribute.getNodeName();
			// A bare xmlns default declaration is stored under an empty name, which anyType2Dom
			// turns back into xmlns.
			if (attributeName.equals("xmlns"))
				attributeName = "";
			String attributeValue = domAttribute.getNodeValue();
			String attributeNamespaceURI = domAttribute.getNamespaceURI();
			// Attributes without a namespace are mapped so that the reverse conversion can find
			// them: a declaration whose value is the XML Schema instance namespace is filed under
			// the xmlns namespace as xsi, and a literal xsi:nil goes under the schema instance
			// namespace as nil.
			if (attributeNamespaceURI == null) {
				if (attributeValue.equals("http://www.w3.org/2001/XMLSchema-instance")) {
					attributeNamespaceURI = "http://www.w3.org/2000/xmlns/";
					attributeName = "xsi";
				} else if (attributeName.equals("xsi:nil")) {
					attributeNamespaceURI = "http://www.w3.org/2001/XMLSchema-instance";
					attributeName = "nil";
				}
			}
			EStructuralFeature attributeElementFeature = extendedMetaData
					.demandFeature(attributeNamespaceURI, attributeName, false);
			childElementValue.getAnyAttribute().add(attributeElementFeature,
					attributeValue);
		}
		NodeList list = domNode.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			Node childNode = list.item(i);
			// Text, CDATA and comment nodes all implement CharacterData and are added as text;
			// every other child is treated as an element and converted recursively under the new
			// AnyType.
			if (childNode instanceof CharacterData) {
				FeatureMapUtil.addText(childElementValue.getAny(), childNode
						.getNodeValue());
			} else {
				dom2AnyType((Element) childNode, childElementValue);
			}
		}
	}
	
	/**
	 * Ordered list of recorded namespace attributes, each held as namespace URI, attribute name
	 * and attribute value; duplicates are kept, and lookups return the first match.
	 */
	private static class NameSpaces {

		private Vector<String[]> namespaces;

		public NameSpaces() {
			super();
			namespaces = new Vector<String[]>();
		}

		
		public void add(String namespaceURI, String attrName, String attrValue) {
			String[] entry = new String[3];
			entry[0] = namespaceURI;
			entry[1] = attrName;
			entry[2] = attrValue;
			namespaces.add(entry);
		}

		/**
		 * Matches against the recorded values, that is the URIs being declared, and not against
		 * the namespaces the attributes themselves belong to.
		 */
		public boolean containsNamespace(String namespaceURI) {
			for (int index = 0; index < namespaces.size(); index++) {
				String[] entry = namespaces.get(index);
				if (namespaceURI.equals(entry[2])) {
					return true;
				}
			}
			return false;
		}

		public String getPrefix(String namespaceURI) {
			if (namespaceURI == null) return null;
			// Each entry is checked in turn: an unnamed declaration in the requested namespace
			// yields xmlns, an entry declaring the requested URI yields its attribute name as the
			// prefix, and a request for the xmlns namespace itself yields xmlns; the result is
			// null when nothing matches.
			for (int index = 0; index < namespaces.size(); index++) {
				String[] entry = namespaces.get(index);
				if (namespaceURI.equals(entry[0])
						&& "".equals(entry[1]))
					return "xmlns";
				if (namespaceURI.equals(entry[2])) {
					return entry[1];
				}
				if (namespaceURI.equals("http://www.w3.org/2000/xmlns/")) {
					return "xmlns";
				}
			}
			return null;
		}
	}
	
	/**
	 * Recursively deletes text nodes from any node with more than one child. The child count is
	 * read again at every step, so a text node left as the only child is kept; for text, element,
	 * text, the first text is removed while three children exist, the element is cleaned, and the
	 * last text is removed while two remain.
	 */
	public static void cleanElement(Node node)
    {
        // Remove text nodes from nodes that have more than one child.
        Node child = node.getFirstChild();
        while (child != null)
        {
            if (child.getNodeType() == Node.TEXT_NODE &&
               node.getChildNodes().getLength() > 1)
            {
                Node removeNode = child;
                // The next sibling is read before removal, because a removed node no longer has
                // siblings.
                child = child.getNextSibling();
                node.removeChild(removeNode);
            }
            else
            {
                cleanElement(child);
                child = child.getNextSibling();
            }
        }
    }
	
	/**
	 * Create markers for the given diagnostic and it's children on an IResource.
	 * 
	 * @param file	-> IResource on which markers are to be created.
	 * @param diagnostic	-> diagnostic values to add as marker attributes.
	 * @param parentMessage	-> If parameter not null, add this to the diagnostic message.
	 * @param markerId	-> id of marker to be created.
	 * @return boolean	-> whether markers have changed or not.
	 */
	public static boolean createMarkers(IResource file, Diagnostic diagnostic, String parentMessage, String markerId) {
		EModelObject eObject = null;
		EModelObject eExtraInfoObject = null;		
		EStructuralFeature attribute = null;
		
		boolean markersChanged = false;
		
		IResourceRuleFactory ruleFactory = file.getWorkspace().getRuleFactory();
		
		// The first data element, when it is a model object, is the marker's target; a second
		// element is either the offending feature or an extra object whose URI is stored.
		List<?> data = diagnostic.getData();
		if (!data.isEmpty()) {
			Object target = data.get(0);
			if (target instanceof EModelObject) {
				eObject = (EModelObject) target;
			}
			if (data.size() > 1) {
				target = data.get(1);
				if (target instanceof EStructuralFeature) {
					attribute = (EStructuralFeature) target;
				} else if (target instanceof EModelObject) {
					eExtraInfoObject = (EModelObject) target;					
				}
			}
		}

		// Markers are created only for leaf diagnostics. A parent whose code is not OK passes its
		// message as a prefix to its direct children only, not to deeper levels, and every child
		// is visited even after one has created a marker.
		if (!diagnostic.getChildren().isEmpty()) {
			String diagParentMessage = null;
			if (diagnostic.getCode() != Diagnostic.OK) {
				diagParentMessage = diagnostic.getMessage();
			}
			Iterator<Diagnostic> i = diagnostic.getChildren().iterator();
			while (i.hasNext()) {
				Diagnostic childDiagnostic = i.next();
				if (createMarkers(file, childDiagnostic, diagParentMessage, markerId)) {
					markersChanged = true;
				}
			}
			return markersChanged;
		}
		try {
			int severity = diagnostic.getSeverity();
			// Only severities above INFO create markers: WARNING becomes a warning marker, and
			// ERROR and CANCEL become error markers.
			if (severity > Diagnostic.INFO) {
				try {
					// The file's marker scheduling rule is held while the marker and its
					// attributes are written, and the finally block releases it even on failure.
					Job.getJobManager().beginRule(
							ruleFactory.markerRule(file), null);
					IMarker marker = file.createMarker(markerId);
					// Set as soon as the marker exists, so a later failure while setting
					// attributes still reports a change.
					markersChanged = true;
					if (severity < Diagnostic.WARNING) {
						marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_INFO);
					} else if (severity < Diagnostic.ERROR) {
						marker.setAttribute(IMarker.SEVERITY,
								IMarker.SEVERITY_WARNING);
					} else {
						marker.setAttribute(IMarker.SEVERITY,
								IMarker.SEVERITY_ERROR);
					}

					if (parentMessage == null) {
						marker.setAttribute(IMarker.MESSAGE, diagnostic
								.getMessage());
					} else {
						// A parent message "Validation failed" and a child message "Name missing"
						// give "Validation failed: Name missing".
						marker.setAttribute(IMarker.MESSAGE, parentMessage
								+ ": " + diagnostic.getMessage());
					}
					if (eObject != null) {
						// location holds only the URI fragment that finds the object inside its
						// resource; uri holds the full URI.
						marker.setAttribute("location", EcoreUtil.getURI(
								eObject).fragment());
						marker.setAttribute("uri", EcoreUtil.getURI(eObject)
								.toString());
					}
					if (attribute != null) {
						marker.setAttribute("attribute", attribute.getName());
					}
					if (eExtraInfoObject != null) {
						marker.setAttribute(EXTRA_INFO_OBJECT_URI, EcoreUtil.getURI(eExtraInfoObject).toString());						
					}
					// Only positive codes are stored, such as StudioValidator's DUPLICATE_ID of
					// 1000.
					if (diagnostic.getCode() > Diagnostic.OK) {
						marker.setAttribute("code", new Integer(diagnostic
								.getCode()));
					}
				} finally {
					Job.getJobManager().endRule(ruleFactory.markerRule(file));
				}
			}
		} catch (CoreException exception) {
			// A failure is logged with the file name, and the method still returns whether a
			// marker had been created.
			IStatus error = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.intg.core", 5,
					IStudioCorePlugin.getString(
							"ModelValidator.CreateMarkerFailed", file
							.getName()), exception);
			IStudioCorePlugin.getPlugin().getLog().log(error);
		}
		return markersChanged;
	}
	
	
}
