/*
 * Base class for nodes of an object tree that is read from and written to XML by reflection over
 * public fields. loadXML first clears the public fields, then walks the element's children. Text
 * or CDATA children go into String fields of the same name, and empty elements give "" or a fresh
 * instance. Nested elements create an instance of the class named like the element, give it a
 * parent, load it recursively and store it or add it to a list. createDOM goes the other way,
 * writing every non-null instance field as an element named after it and stamping actionType
 * attributes from a ChangeHistory. compare walks the same public fields to check two trees for
 * equal string values.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.ps.ChangeHistory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class TDEParentNode implements ITDEParentNode {

	/**
	 * Set during loading to the nearest DR_Solution found by walking up from the loading node,
	 * which may be that node itself.
	 */
	private TDEParentNode parent = null;
	/**
	 * Attribute read by loadXML; createDOM writes the same name as a literal.
	 */
	private final static String ACTIONTYPE_ATTRNAME = "actionType";
	protected final static String IDENTIFIER_SEPARATOR = "|";
		
	public TDEParentNode getParent() {
		return parent;
	}

	public void setParent(TDEParentNode parent) {
		this.parent = parent;
	}
	
	/**
	 * Compares every public field, inherited ones included, that is non-null on this node. Strings
	 * are compared after concatenation with "", so a null on the other side becomes "null"; for
	 * example "abc" against null compares "abc" with "null" and throws. Exclusions are field names
	 * and apply only to String fields. Lists are walked index by index over this node's size, and
	 * nested nodes are compared recursively with the same exclusions. The first difference prints
	 * both values to standard output and ends the walk with an exception.
	 */
	public void compare(TDEParentNode toCompare, String[] exclusions) throws Exception {
		
		Field[] fields = getClass().getFields();
		
		if (toCompare == null) {
			throw new Exception("Component to compare is null at "+getClass().getName());
		}

		for (Field field : fields) {
			
			try {
				if (field.get(this) != null) {
					if (field.getType().equals(String.class)) {
					
						String s1 = field.get(this)+"";
						String sToCompare = field.get(toCompare)+"";
					
						boolean bExclude = false;
						for (int i = 0; i < exclusions.length; i++) {
							if (exclusions[i].equals(field.getName()) ) {
								bExclude = true;
							}
						}
					
						if ( !bExclude ){
							if (!s1.equals(sToCompare)) {
								System.out.println(field.getName() + " = '"+s1+"'");
								System.out.println(field.getName() + " = '"+sToCompare+"'");
								throw new Exception("Data differs at Field '"+field.getName()+"'");
							}
						}
					}
					else if (field.getType().equals(List.class)) {
						Object object = field.get(this);
						Object objectToCompare = field.get(toCompare);
						List<?> list = (List<?>)object;
						List<?> listToCompare = (List<?>)objectToCompare;
						for (int i = 0; i < list.size(); i++) {
							Object o = list.get(i);
							Object oToCompare = listToCompare.get(i);
							if (o instanceof TDEParentNode) {
								TDEParentNode node = (TDEParentNode)o;
								TDEParentNode nodeToCompare = (TDEParentNode)oToCompare;
								node.compare(nodeToCompare, exclusions);
							}
						}
					}
					else {
						Object o = field.get(this);
						Object oToCompare = field.get(toCompare);
						if (o instanceof TDEParentNode) {
							TDEParentNode node = (TDEParentNode)o;
							TDEParentNode nodeToCompare = (TDEParentNode)oToCompare;
							node.compare(nodeToCompare, exclusions);
						}
					}
				}
			} 
			catch (Exception e) {
				// Rethrown as a plain Exception carrying only the message, so a nested mismatch
				// surfaces with its field name.
				throw new Exception(e.getMessage());
			}
		}
	}
	
	/**
	 * Sets every public field to null. Fields that refuse null, such as final or primitive ones,
	 * throw and are skipped without notice.
	 */
	private void clearInformation() {
		Field[] fields = getClass().getFields();
		
		for (Field field : fields) {
			try {
				field.set(this, null);
			} 
			catch (Exception e) {
			
			}
		}
	}
	
	public void loadXML(Node rootNode, ChangeHistory changeHistory) throws CoreException {
		
		// Clearing first means an element absent from the XML leaves its field null instead of
		// keeping an earlier value. It also means list fields start from null, so loading rebuilds
		// them instead of appending to old entries.
		clearInformation();
		
		NodeList children;
		Node node;
		String childName;
		
		if (rootNode != null) {
			if (rootNode.hasChildNodes()) {
				children = rootNode.getChildNodes();
				for (int j = 0; j < children.getLength(); j++) {
					node = children.item(j);
					childName = node.getNodeName();
					// A childless CDATA section goes to the field mapped from "#cdata-section",
					// and an empty element such as <x/> goes to setEmptyValue. A childless text
					// node, such as whitespace between elements, is ignored.
					if (!node.hasChildNodes()) {
						if (node.getNodeType() == Node.CDATA_SECTION_NODE && node.getNodeValue() != null) {
							setSimpleFieldValue(childName, node.getNodeValue());
						}
						else if (node.getNodeType() == Node.ELEMENT_NODE) {
							setEmptyValue(childName);
						}
					}
					else {
						NodeList values;
						values = node.getChildNodes();
						// Exactly one text child makes a simple value, as in <name>abc</name>. Any
						// other content, including a single element or a single CDATA child, is
						// loaded as a nested object named by the element.
						if ( values.getLength() == 1 && values.item(0).getNodeType() == Node.TEXT_NODE) {
							setSimpleFieldValue(childName, values.item(0).getNodeValue());
						}
						else {
							if (values.getLength() > 0) {
								setClassValue(childName, node, changeHistory);
							}
						}
					}
				}				
			}
			// Any actionType other than "unchanged" registers this node in the change history with
			// that action and no old or new values.
			if (rootNode.hasAttributes()) {
				node = rootNode.getAttributes().getNamedItem(ACTIONTYPE_ATTRNAME);
				if (node != null && !node.getNodeValue().equals("unchanged")) {
					changeHistory.addChange(this, node.getNodeValue(), null, null);
				}
			}
		}
	}

	/**
	 * An empty element gives "" for a String field. For a List field it only makes sure the list
	 * exists, so <items/> yields an empty list. For any other type it stores a new instance of the
	 * class named by the element, without loading it. A name with no matching public field raises
	 * a CoreException.
	 */
	private void setEmptyValue(String variableName) throws CoreException {
		Field fld = null;
		
		Class<?> c;
		Object classInstance;
		IStatus status;
		
		if (variableName != null) {
			try {
				fld = getClass().getField(variableName);
			}
			catch (Exception e) {
				status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Field " + variableName + " of class " + getClass().getName() + " not found", e);
				throw new CoreException(status);
			}
			if (fld != null) {
				if (fld.getType().equals(String.class)) {
					setSimpleFieldValue(variableName, "");
				}
				else if (fld.getType().equals(List.class)) {
					setComplexFieldValue(fld, null);
				}
				else {
					c = getClass(variableName);
					classInstance = null;
					if (c != null) {
						try {
							classInstance = c.newInstance();
						}
						catch (Exception e) {
							status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Unable to instantiate class " + c.getName(), e);
							throw new CoreException(status);
						}
						setComplexFieldValue(fld, classInstance);
					}
				}
			}
		}
		else {
			status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Variable name is null", null);
			throw new CoreException(status);
		}
	}
	
	/**
	 * The "#cdata-section" node name maps to the _cdata field, and a null value is stored as "". A
	 * field that exists but is not a String is left unchanged without error.
	 */
	private void setSimpleFieldValue(String variableName, String value) throws CoreException {
		
		Field fld = null;
		String fieldName, fieldValue;
		IStatus status;

		fieldName = variableName;
		if (variableName.equalsIgnoreCase("#cdata-section")) {
			fieldName = "_cdata";
		}
		
		fieldValue = value;
		if (value == null) {
			fieldValue = "";
		}
		
		try {
			fld = getClass().getField(fieldName);
		}
		catch (Exception e) {
			status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Field " + fieldName + " of class " + getClass().getName() + " not found", e);
			throw new CoreException(status);
		}

		try {
			if (fld != null) {
				if (fld.getType().equals(String.class)) {
					fld.set(this, fieldValue);
				}
			}
		} 
		catch (Exception e) {
			status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Cannot access field " + fieldName + " of class " + getClass().getName(), e);
			throw new CoreException(status);
		}
	}
	
	/**
	 * Resolves a simple class name by trying the runtime class's own package first, then two fixed
	 * packages, and the first match wins. An element name must therefore equal both a public field
	 * name and a class simple name. The parameter list distinguishes this method from
	 * Object.getClass().
	 */
	protected Class<?> getClass(String className) throws CoreException {
		
		Class<?> c;
		IStatus status;
		
		c = null;
		try {
			c = Class.forName(getClass().getPackage().getName()+"."+className);
		}
		catch (Exception e) {
			try {
				c = Class.forName("com.branerix.ln.studio.apps.proxy.tde.concrete."+className);
			}
			catch (Exception e1) {
				try {
					c = Class.forName("com.branerix.ln.studio.apps.proxy.tde."+className);
				}
				catch (Exception e2) {
					status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Class " + className + " not found", null);
					throw new CoreException(status);
				}
			}
		}
		
		return c;
	}
	
	/**
	 * Finds the field named by the element and creates an instance of the class with the same name
	 * through its no-argument constructor. It then sets the instance's parent and runs its loadXML
	 * by reflection, which dispatches to any subclass override. The field is stored only after
	 * loading succeeds, so a failure leaves it untouched.
	 */
	protected void setClassValue(String className, Node rootNode, ChangeHistory changeHistory) throws CoreException {
		Field fld = null;
		Class<?> c;
		Object classInstance;
		IStatus status;
		TDEParentNode node;
		
		if (className != null) {
			try {
				fld = getClass().getField(className);
			}
			catch (Exception e) {
				status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Field " + className + " of class " + getClass().getName() + " not found", e);
				throw new CoreException(status);
			}
			
			if (fld != null) {
				
				c = getClass(className);
				classInstance = null;
				
				if (c != null) {
					try {
						classInstance = c.newInstance();
					}
					catch (Exception e) {
						status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Unable to instantiate class " + c.getName(), e);
						throw new CoreException(status);
					}

					try {
						if (classInstance instanceof TDEParentNode) {
							
							TDEParentNode parent = null;							
							node = this;
							
							// The walk starts at this node, so a DR_Solution loading its children
							// becomes their parent.
							while (!(node instanceof DR_Solution)) {
								node = node.getParent();
							}
							parent = node;
							((TDEParentNode)classInstance).setParent(parent);
						}
						
						Method m = getLoadXMLMethod(c);
						if (m != null) {
							m.invoke(classInstance, rootNode, changeHistory);
						}
					}
					catch (Exception e) {
						// Reflective invoke wraps failures in an exception whose own message is
						// often null, so the cause's message is used for the status text.
						String mess = e.getMessage();
						if (mess == null) {
							mess = e.getCause().getMessage();
						}
						status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Unable to load xml in class " + c.getName() + " ("+mess+")", e);
						throw new CoreException(status);
					}
					setComplexFieldValue(fld, classInstance);
				}
			}
		}

		else {
			status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Class name is null", null);
			throw new CoreException(status);
		}
	}
	
	/**
	 * Looks only at interfaces that c declares directly, matching ITDEParentNode by name, then
	 * repeats the search on each superclass. It returns null once the chain runs out. Any subclass
	 * finds the method at TDEParentNode level at the latest, since that class declares the
	 * interface.
	 */
	private Method getLoadXMLMethod(Class<?> c) {
		Method method = null;
		Class<?>[] interfaces;
		Method[] methods;
		
		if (c != null) {
			
			interfaces = c.getInterfaces();
			for (int i = 0; i < interfaces.length; i++) {
				if (interfaces[i].getName().equals(ITDEParentNode.class.getName())) {
					methods = interfaces[i].getMethods();
					for (int j = 0; j < methods.length; j++) {
						if (methods[j].getName().equals("loadXML")) {
							method = methods[j];
						}
					}
				}
			}
			if (method == null) {
				method = getLoadXMLMethod(c.getSuperclass());
			}
			
			return method;
		}
		else {
			return method;
		}
	}
	
	/**
	 * List fields accumulate: each call appends one value, so two <child> elements give a list of
	 * size 2. A null value only ensures that the list exists. Every other field type is simply
	 * replaced.
	 */
	private void setComplexFieldValue(Field fld, Object value) throws CoreException {
		List fieldValue;
		List newList;
		IStatus status;
		
		try {
			if (fld.getType().equals(List.class)) {
			
				fieldValue = (List)fld.get(this);
				if (fieldValue == null) {
					newList = new ArrayList<>();
					fld.set(this, newList);
					fieldValue = (List)fld.get(this);
				}
			
				if (value != null) {
					fieldValue.add(value);
					fld.set(this, fieldValue);
				}
			}
			else {
				fld.set(this, value);				
			}
		} 
		catch (Exception e) {
			status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Cannot access field " + fld.getName() + " of class " + getClass().getName(), e);
			throw new CoreException(status);
		}
	}
	
	protected CoreException createCoreException(Exception e, String msg) {
		IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, msg, e);
		return new CoreException(status);
	}
	
	/**
	 * Accepts "yes", "no", "1" and "2" in any letter case; any other text raises a CoreException.
	 */
	protected void checkBoolean(String text) throws CoreException {
		if (!text.equalsIgnoreCase("no") && !text.equalsIgnoreCase("yes") && !text.equalsIgnoreCase("2") && !text.equalsIgnoreCase("1")) {
			throw createCoreException(null, "Invalid boolean value");
		}
	}
	
	/**
	 * Builds a new document on each call, with a root element named by the runtime class's simple
	 * name.
	 */
	public Document createDOM(ChangeHistory changeHistory) throws CoreException {
		Document doc = null;
		IStatus status;

		try {
			DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
			domFactory.setIgnoringComments(true);
			DocumentBuilder domBuilder = domFactory.newDocumentBuilder();
			
			doc = domBuilder.newDocument();
			String rootName = this.getClass().getSimpleName();
			Element rootNode = doc.createElement(rootName);
			
			// With no change history the root gets no actionType attribute.
			if (changeHistory != null) {
				String actionType = changeHistory.getChangeTypeForObject(this);
				rootNode.setAttribute("actionType", actionType);
			}
			
			doc.appendChild(rootNode);
			
			convertFieldsToNodes(rootNode,this,changeHistory);
		}
		catch (Exception e) {
			status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Unable to create DOM", e);
			throw new CoreException(status);
		}
		return doc;
	}
	
	@SuppressWarnings("unchecked")
	private void convertFieldsToNodes(Element parentNode, TDEParentNode t, ChangeHistory changeHistory) {
		Document doc;
		Element e1;
		List<?> l;
		Object fieldValue, deletedObject;
		String actionType;
		IStatus status;
		Class<?> objectClass;
		Text txt;
		CDATASection e1CData;
		
		doc = parentNode.getOwnerDocument();
		
		Field[] fields = t.getClass().getFields();
		// Class.getFields returns no particular order, and the loop walks that array backwards, so
		// element order in the output follows the reversed array. Static fields are skipped.
		for (int iFields = fields.length-1; iFields != -1; iFields--) {
			
			Field field = fields[iFields];
			// a constant of an interface the node implements (IResourceChangeListener.PROPERTY_EVENT_MASK) is no
			// value of the node: loadXML cannot set it back
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			try {
				fieldValue = field.get(t);
				if (fieldValue != null) {
					if (field.getType().equals(java.lang.String.class)) {
						
						// The _cdata field is written as a bare CDATA section inside the parent,
						// which loadXML reads back into _cdata.
						if (field.getName().equals("_cdata")) {
							e1CData = doc.createCDATASection((String)fieldValue);
							parentNode.appendChild(e1CData);
						}
						else {
							e1 = doc.createElement(field.getName());
							txt = doc.createTextNode((String)fieldValue);
							e1.appendChild(txt); 
							parentNode.appendChild(e1);
						}
					}
					else if (field.getType().equals(java.util.List.class)) {
						l = (List<?>)fieldValue;
						for (int i = 0; i < l.size(); i++) {
							// A list entry that is not a TDEParentNode is logged and skipped, so
							// the rest of the document is still built.
							if (isTDEParentNode(l.get(i).getClass())) {
								e1 = doc.createElement(field.getName());
								if (changeHistory != null) {
									actionType = changeHistory.getChangeTypeForObject(l.get(i));
									e1.setAttribute("actionType", actionType);
								}
								convertFieldsToNodes(e1,(TDEParentNode)l.get(i),changeHistory);
								parentNode.appendChild(e1);
							}
							else {
								status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Unable to handle element " + i + " of field " + field.getName() + " of class " + getClass().getName(), null);
								LNStudioCommonCorePlugin.log(status);
							}
						}
						
						// Each deleted object whose exact class equals the class named by this
						// list field is written as an extra element with actionType "delete".
						// Matching is by exact class, so an instance of a subclass does not match.
						if (changeHistory != null && changeHistory.getDeletedObjects() != null) {
							objectClass = getClass(field.getName());
							for (Iterator<Object> iterator = changeHistory.getDeletedObjects().iterator(); iterator.hasNext();) {
								deletedObject = iterator.next();
								if (deletedObject.getClass().equals(objectClass)) {
									e1 = doc.createElement(field.getName());
									e1.setAttribute("actionType", "delete");									
									
									convertFieldsToNodes(e1,(TDEParentNode)deletedObject,changeHistory);
									parentNode.appendChild(e1);
								}
							}
						}
					}
					else {
						// A field that is neither a String nor a List must hold a TDEParentNode to
						// be written; any other value is only logged.
						if (isTDEParentNode(fieldValue.getClass())) {
							e1 = doc.createElement(field.getName());
							if (changeHistory != null) {
								actionType = changeHistory.getChangeTypeForObject(fieldValue);
								e1.setAttribute("actionType", actionType);
							}
							convertFieldsToNodes(e1,(TDEParentNode)fieldValue,changeHistory);
							parentNode.appendChild(e1);
						}
						else {
							status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Unable to handle field " + field.getName() + " of class " + getClass().getName() + " (class of field does not extend TDEParentNode)", null);
							LNStudioCommonCorePlugin.log(status);
						}
					}
				}
			} 
			catch (Exception e) {
				// A failure on one field is logged and the loop goes on, so only that field's
				// element is missing from the output.
				status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Cannot access field " + field.getName() + " of class " + getClass().getName(), e);
				LNStudioCommonCorePlugin.log(status);
			}
		}
	}
	
	/**
	 * Walks the superclass chain looking for TDEParentNode: a subclass reaches it and gives true,
	 * while String reaches Object, then null, and gives false.
	 */
	private boolean isTDEParentNode(Class c) {
		if (c != null) {
			if (c.equals(TDEParentNode.class)) {
				return true;
			}
			else {
				return isTDEParentNode(c.getSuperclass());
			}
		}
		return false;
	}
}
