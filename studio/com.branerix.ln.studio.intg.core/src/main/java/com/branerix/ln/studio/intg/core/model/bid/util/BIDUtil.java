package com.branerix.ln.studio.intg.core.model.bid.util;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeFactory;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRelationship;
import com.branerix.ln.studio.intg.core.model.types.AnchorLocationDT;
import com.branerix.ln.studio.intg.core.model.types.AttributeTypeDT;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.core.model.types.ScopeDT;
import com.branerix.ln.studio.intg.core.model.types.VisibilityDT;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class BIDUtil {

	public static final String CREATE_METHOD = "Create";
	public static final String CHANGE_METHOD = "Change";
	public static final String DELETE_METHOD = "Delete";
	public static final String LIST_METHOD = "List";
	public static final String SHOW_METHOD = "Show";

	public static final String SUBSCRIBELIST_METHOD = "SubscribeList";
	public static final String SUBSCRIBEEVENT_METHOD = "SubscribeEvent";
	public static final String UNSUBSCRIBEEVENT_METHOD = "UnSubscribeEvent";
	public static final String PUBLISHEVENT_METHOD = "PublishEvent";
	public static final String ONEVENT_METHOD = "OnEvent";

	public static final String SUPPORTREFINT_METHOD = "SupportsReferentialIntegrity";
	public static final String SUPPORTPROCSCOPE_METHOD = "SupportsProcessingScope";

	public static final String CREATEREF_METHOD = "CreateRef";
	public static final String DELETEREF_METHOD = "DeleteRef";

	public static final String ONSYNC_METHOD = "OnSync";
	public static final String ONLOAD_METHOD = "OnLoad";
	public static final String ONPROCESS_METHOD = "OnProcess";
	public static final String ONGET_METHOD = "OnGet";
	public static final String ONSHOW_METHOD = "OnShow";
	public static final String ONUPDATE_METHOD = "OnUpdate";
	public static final String ONPOST_METHOD = "OnPost";
	public static final String ONACKNOWLEDGE_METHOD = "OnAcknowledge";

	// List of default method names.
	private static final List<String> m_defaultMethodNames = new ArrayList<String>();
	static {
		m_defaultMethodNames.add(CREATE_METHOD);
		m_defaultMethodNames.add(CHANGE_METHOD);
		m_defaultMethodNames.add(DELETE_METHOD);
		m_defaultMethodNames.add(LIST_METHOD);
		m_defaultMethodNames.add(SHOW_METHOD);
		m_defaultMethodNames.add(SUBSCRIBELIST_METHOD);
		m_defaultMethodNames.add(SUBSCRIBEEVENT_METHOD);
		m_defaultMethodNames.add(UNSUBSCRIBEEVENT_METHOD);
		m_defaultMethodNames.add(PUBLISHEVENT_METHOD);
		m_defaultMethodNames.add(ONEVENT_METHOD);
		m_defaultMethodNames.add(SUPPORTREFINT_METHOD);
		m_defaultMethodNames.add(SUPPORTPROCSCOPE_METHOD);
		m_defaultMethodNames.add(CREATEREF_METHOD);
		m_defaultMethodNames.add(DELETEREF_METHOD);
	}

	/**
	 * Creates a new instance of <code>BIDUtil</code>.
	 */
	public BIDUtil() {
		super();
	}

	/**
	 * Check if a method is a default BID method.
	 * 
	 * @param a_methodName The name of the method to be checked.
	 * @return A boolean indicating if it is a default method.
	 */
	public static boolean methodIsDefaultMethod(String a_methodName)
	{
		return m_defaultMethodNames.contains(a_methodName);
	}

	/**
	 * Convenience method that calls the more generic "methodIsDefaultMethod(String)".
	 * 
	 * @param a_method The method to be checked.
	 * @return A boolean indicating if it is a default method.
	 */
	public static boolean methodIsDefaultMethod(Method a_method)
	{
		return methodIsDefaultMethod(a_method.getName());
	}
	
	/**
	 * Creates the default methods that are missing on the BID.
	 * 
	 * @param a_bid The BID in which to add the methods.
	 * @return The list of methods added.
	 */
	public static List<Method> createMissingDefaultMethods(BusinessInterfaceDefinition a_bid)
	{
		List<String> methodNamesToBeCreated = missingDefaultMethodNames(a_bid);
		return createDefaultMethodsFromList(a_bid,methodNamesToBeCreated);
	}
	
	/**
	 * Adds all default methods to the BID.
	 * 
	 * @param a_bid The BID in which to add the methods.
	 * @return The list of methods added.
	 */
	public static List<Method> createDefaultMethods(BusinessInterfaceDefinition a_bid)
	{
		return createDefaultMethodsFromList(a_bid,m_defaultMethodNames);
	}
	
	/**
	 * Adds default methods with names specified in methodNamesToBeCreated to the BID.
	 * 
	 * @param a_bid The <code>BusinessInterfaceDefinition</code> to create the new methods on.
	 * @param methodNamesToBeCreated The names of the methods to create.
	 * @return The new default methods that have been created.
	 */
	public static List<Method> createDefaultMethodsFromList(BusinessInterfaceDefinition a_bid, List<String> methodNamesToBeCreated)
	{
		List<Attribute> identifiers = getIdentifiers(a_bid);
		
		// Find all attributes that are not hidden, and not identifiers.
		List<Attribute> otherAttributes = getOtherAttributes(a_bid);
		
		// -------------------------------- appendAttributesChildComponents() --------------------------------
		// Append the attributes of the non-hidden, aggregated child components of the current root component
		// to the list of all otherAttributes.
		appendAttributesChildComponents(a_bid.getRelationship(), otherAttributes);

		// getOtherAttributes already drops identifiers of the root component. Any identifying
		// attribute found here therefore comes from an aggregated child component.
		List<Attribute> otherIdentifyingAttributes = getOtherIdentifyingAttributes(otherAttributes);
		
		// The result order is fixed by the sequence of checks below, not by the order of
		// methodNamesToBeCreated. Names outside the default set are ignored. The methods are
		// returned without being added to a_bid's method list.
		List<Method> methodsAdded = new ArrayList<Method>();

		if (methodNamesToBeCreated.contains(CREATE_METHOD)) {
			Method method = BIDUtil.createMethod(CREATE_METHOD, otherAttributes, identifiers);
			methodsAdded.add(method);
		}

		if (methodNamesToBeCreated.contains(CHANGE_METHOD)) {
			Method method = BIDUtil.createMethod(CHANGE_METHOD, otherAttributes, identifiers);
			methodsAdded.add(method);
		}

		if (methodNamesToBeCreated.contains(DELETE_METHOD)) {
			// Delete takes only the identifiers as arguments.
			Method method = BIDUtil.createMethod(DELETE_METHOD, Collections.EMPTY_LIST, identifiers);
			methodsAdded.add(method);
		}

		if (methodNamesToBeCreated.contains(LIST_METHOD)) {
			Method method = BIDUtil.createMethod(LIST_METHOD, otherAttributes, identifiers);
			methodsAdded.add(method);
		}

		if (methodNamesToBeCreated.contains(SHOW_METHOD)) {
			Method method = BIDUtil.createMethod(SHOW_METHOD, otherAttributes, identifiers);
			methodsAdded.add(method);
		}
		
		if (methodNamesToBeCreated.contains(SUBSCRIBELIST_METHOD)) {
			// These methods are created without any arguments.
			Method method = BIDUtil.createMethod(SUBSCRIBELIST_METHOD, Collections.EMPTY_LIST, Collections.EMPTY_LIST);
			methodsAdded.add(method);
		}
		
		if (methodNamesToBeCreated.contains(SUBSCRIBEEVENT_METHOD)) {
			Method method = BIDUtil.createMethod(SUBSCRIBEEVENT_METHOD, Collections.EMPTY_LIST, Collections.EMPTY_LIST);
			methodsAdded.add(method);
		}
		
		if (methodNamesToBeCreated.contains(UNSUBSCRIBEEVENT_METHOD)) {
			Method method = BIDUtil.createMethod(UNSUBSCRIBEEVENT_METHOD, Collections.EMPTY_LIST, Collections.EMPTY_LIST);
			methodsAdded.add(method);
		}

		if (methodNamesToBeCreated.contains(PUBLISHEVENT_METHOD)) {
			Method method = BIDUtil.createMethod(PUBLISHEVENT_METHOD, otherAttributes, identifiers);
			methodsAdded.add(method);
		}
		
		if (methodNamesToBeCreated.contains(ONEVENT_METHOD)) {
			Method method = BIDUtil.createMethod(ONEVENT_METHOD, otherAttributes, identifiers);
			methodsAdded.add(method);
		}

		if (methodNamesToBeCreated.contains(SUPPORTPROCSCOPE_METHOD)) {
			Method method = BIDUtil.createMethod(SUPPORTPROCSCOPE_METHOD, Collections.EMPTY_LIST, Collections.EMPTY_LIST);
			methodsAdded.add(method);
		}
		
		if (methodNamesToBeCreated.contains(SUPPORTREFINT_METHOD)) {
			Method method = BIDUtil.createMethod(SUPPORTREFINT_METHOD, Collections.EMPTY_LIST, Collections.EMPTY_LIST);
			methodsAdded.add(method);
		}
		
		if (methodNamesToBeCreated.contains(CREATEREF_METHOD)) {
			List<Attribute> allIdentifiers = new ArrayList<Attribute>();
			allIdentifiers.addAll(identifiers);
			allIdentifiers.addAll(otherIdentifyingAttributes);
			// CreateRef takes the root identifiers followed by the identifying attributes of the
			// child components.
			Method method = BIDUtil.createMethod(CREATEREF_METHOD, Collections.EMPTY_LIST, allIdentifiers);
			methodsAdded.add(method);
		}
		
		if (methodNamesToBeCreated.contains(DELETEREF_METHOD)) {
			Method method = BIDUtil.createMethod(DELETEREF_METHOD, Collections.EMPTY_LIST, Collections.EMPTY_LIST);
			methodsAdded.add(method);
		}
		
		return methodsAdded;
	}

	private static List<Attribute> getOtherIdentifyingAttributes(List<Attribute> otherAttributes)
	{
		List<Attribute> otherIdentifyingAttributes = new ArrayList<Attribute>();
		for(Iterator<Attribute> iter = otherAttributes.iterator(); iter.hasNext();)
		{
			Attribute attribute = iter.next();
			if ( attribute.isIsIdentifier() && !attribute.isIsHidden() && attribute.isSimple() )
			{
				otherIdentifyingAttributes.add(attribute);
			}
		}
		return otherIdentifyingAttributes;
	}
	
	/**
	 * Returns the list of default method names that are missing on the BID.
	 * 
	 * @param a_bid The BID for which the missing default methods are needed.
	 * @return The list of missing default methods.
	 */
	private static List<String> missingDefaultMethodNames(BusinessInterfaceDefinition a_bid)
	{
		// Working from a copy keeps the default order and leaves the shared list unchanged. Each
		// method already on the BID removes at most one occurrence of its name.
		List<String> missingMethodNames = new ArrayList<String>(m_defaultMethodNames);
		for(Iterator<Method> iter = a_bid.getMethod().iterator(); iter.hasNext();)
		{
			Method currentMethod = iter.next();
			String methodName = currentMethod.getName();
			if ( methodIsDefaultMethod(methodName) )
			{
				missingMethodNames.remove(methodName);
			}
		}
		return missingMethodNames;
	}

	/**
	 * Returns the methods that are default on the BID.
	 * 
	 * @param a_bid The BID from which to filter the methods.
	 * @return The default methods.
	 */
	public static List<Method> getDefaultMethods(BusinessInterfaceDefinition a_bid)
	{
		List<Method> defaultMethods = new ArrayList<Method>();
		for(Iterator<Method> iter = a_bid.getMethod().iterator(); iter.hasNext();)
		{
			Method currentMethod = iter.next();
			if ( methodIsDefaultMethod(currentMethod) )
			{
				defaultMethods.add(currentMethod);
			}
		}
		return defaultMethods;
	}

	/**
	 * Appends attributes of non-hidden components that are aggregated through the specified relations,
	 * recursively.
	 * 
	 * @param a_relationship The relations to follow.
	 * @param a_attributes The list to which the attributes are appended.
	 */
	private static void appendAttributesChildComponents(EList<Relationship> a_relationship, List<Attribute> a_attributes)
	{
		for(Iterator<Relationship> iter = a_relationship.iterator(); iter.hasNext();)
		{
			Relationship relation = iter.next();
			// Only aggregation relations are followed. A hidden component is skipped together with
			// all components below it. Unlike the root, child identifiers are not filtered out
			// here.
			if ( relation.getType() == RelationshipTypeDT.AGGREGATION_LITERAL)
			{
				Component component = relation.getComponent();
				if (!component.isIsHidden())
				{
					for( Iterator<Attribute> iterator = component.getAttribute().iterator(); iterator.hasNext(); )
					{
						Attribute attribute = iterator.next();
						if (!attribute.isIsHidden() && ( attribute.isSimple() || attribute.isQualifier() ))
						{
							a_attributes.add(attribute);
						}
					}
					appendAttributesChildComponents(component.getRelationship(), a_attributes);
				}
			}
		}
	}
	
	/**
	 * Creates and returns a new method.
	 * 
	 * @param a_methodName Specifies the name of the method.
	 * @param a_otherAttributes Remaining attributes of the BID
	 * @param a_identifiers A list of the identifying attributes of the BID
	 * @return The new method.
	 */
	public static Method createMethod(String a_methodName, List<Attribute> a_otherAttributes, List<Attribute> a_identifiers)
	{
		Method method = null;
		List<MethodArgument> arguments = null;
		MethodArgument argument = null;
		Attribute attribute = null;
		int position = 1;

		method = BusinessinterfacedefinitionFactory.eINSTANCE.createMethod();
		method.setName(a_methodName);
		method.setVisibility(VisibilityDT.PUBLIC_LITERAL);

		arguments = method.getMethodArgument();

		//Process the identifying attributes, if any.
		for( Iterator<Attribute> iter = a_identifiers.iterator(); iter.hasNext(); )
		{
			attribute = iter.next();
			argument = createArgument(attribute, arguments, position, a_methodName);
			
			argument.setIsMandatory(BIDUtil.getDefaultIsMandatoryArgument(method, true));
			position++;
			arguments.add(argument);
		}
		//Process the list containing remaining attributes.
		for( Iterator<Attribute> iter = a_otherAttributes.iterator(); iter.hasNext(); )
		{
			attribute = iter.next();
			argument = createArgument(attribute, arguments, position, a_methodName);
			position++;
			arguments.add(argument);
		}
		return method;
	}
	
	public static ScopeDT getScopeForArgument(String methodName, boolean isReadOnly, boolean isIdentifier)
	{
		// A read-only attribute is always an output, whatever the method is. Otherwise methodName
		// must not be null.
		if (isReadOnly)
			return ScopeDT.OUT_LITERAL;
		if (methodName.equals(BIDUtil.CREATE_METHOD))
			return ScopeDT.INOUT_LITERAL;
		else if (methodName.equals(BIDUtil.CHANGE_METHOD))
			return ScopeDT.INOUT_LITERAL;
		else if (methodName.equals(BIDUtil.DELETE_METHOD))
			return ScopeDT.IN_LITERAL;
		else if (methodName.equals(BIDUtil.LIST_METHOD))
			return ScopeDT.OUT_LITERAL;
		else if (methodName.equals(BIDUtil.SHOW_METHOD))
		{
			// For Show, identifiers are sent in and returned, while all other attributes are only
			// returned.
			if (isIdentifier)
				return ScopeDT.INOUT_LITERAL;
			return ScopeDT.OUT_LITERAL;
		}
		else if (methodName.equals(BIDUtil.PUBLISHEVENT_METHOD))
			return ScopeDT.IN_LITERAL;
		else if (methodName.equals(BIDUtil.ONEVENT_METHOD))
			return ScopeDT.IN_LITERAL;
		else if (methodName.equals(BIDUtil.CREATEREF_METHOD))
			return ScopeDT.IN_LITERAL;
		else
			return ScopeDT.INOUT_LITERAL;
	}
	
	private static MethodArgument createArgument(Attribute attribute, List<MethodArgument> arguments, int position, String methodName)
	{
		MethodArgument argument = null;
		AttributeRefDT attributeRefDT = null;
		DatatypeRefDT datatypeRefDT = null;
		String argumentName = null;
		
		//Create the new method argument.
		argument = BusinessinterfacedefinitionFactory.eINSTANCE.createMethodArgument();
		// Associate the attribute to the argument.
		attributeRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
		attributeRefDT.setIdref(attribute);
		attributeRefDT.setValue(attribute.getName());
		argument.setAttribute(attributeRefDT);
		// Associate the datatype of the attribute to the argument.
		if ( attribute.getDatatype() != null )
		{
			datatypeRefDT = DatatypeFactory.eINSTANCE.createDatatypeRefDT();
			datatypeRefDT.setIdref(attribute.getDatatype().getIdref());
			datatypeRefDT.setValue(attribute.getDatatype().getValue());
			argument.setDatatype(datatypeRefDT);
		}
		// Give the argument a name (format: componentName_attributeName)
		argumentName = getDefaultArgumentName(arguments, 
				((Component) attribute.eContainer()).getName(), // Containing component name
				attribute.getName());

		argument.setName(argumentName);

		argument.setScope(getScopeForArgument(methodName, attribute.isIsReadOnly(), attribute.isIsIdentifier()));
		return argument;		
	}
	
	/**
	 * Check if the argument is allowed in the method. For default BID methods there are some rules that need to be followed.
	 * 
	 * @param a_method The (default) method in which the argument may be placed.
	 * @param a_isIdentifier True when the attribute of the argument is an identifier.
	 * @return A boolean indicating if the argument is allowed in the method.
	 */
	public static boolean typeCanBeInMethod(Method a_method, boolean a_isIdentifier)
	{
		// Any argument may go into a method that is not a default method.
		if ( a_method != null && !methodIsDefaultMethod(a_method) )
		{
			return true;
		}
		
		// A null method always gives false. Subscribe, Supports and OnEvent-style default methods
		// other than those listed below also give false.
		if ( a_method != null )
		{
			String name = a_method.getName();
			if ( SHOW_METHOD.equals(name) || LIST_METHOD.equals(name) || CREATE_METHOD.equals(name) || 
				 CHANGE_METHOD.equals(name) || PUBLISHEVENT_METHOD.equals(name) || ONEVENT_METHOD.equals(name) )
			{
				return true;
			}
			else if ( a_isIdentifier )
			{
				// Delete, DeleteRef or CreateRef
				if ( DELETE_METHOD.equals(name) || CREATEREF_METHOD.equals(name) || DELETEREF_METHOD.equals(name) )
				{
					return true;
				}
			}
		}
		return false;
	}
	
	
	/**
	 * Returns a default argument name of the form componentName_attributeName that is not yet
	 * used by the given arguments.
	 * 
	 * @param arguments The existing arguments.
	 * @param component_name The name of the containing component.
	 * @param attribute_name The name of the attribute.
	 * @return The unique argument name.
	 */
	public static String getDefaultArgumentName(List<? extends EModelObject> arguments, String component_name, String attribute_name)
	{
		String argNameWithComp = null;
		List<String> argNamesPresent = getNames(arguments);
		argNameWithComp = new StringBuilder().
							append(component_name).
							append("_").
							append(attribute_name).
							toString();
	
		// The name already exists; append a counter until it is unique.
		if ( argNamesPresent.contains(argNameWithComp) )
		{
			String baseName = argNameWithComp;
			boolean uniqueNameFound = false;
			int counter = 0;
			String counterStr = null;
			Integer counterObj = null;
			do
			{
				counterObj = new Integer(counter);
				counterStr = counterObj.toString();
				argNameWithComp = new StringBuilder().
									append(baseName).
									append("_").
									append(counterStr).
									toString();
				if ( argNamesPresent.contains(argNameWithComp) )
				{
					counter++;
				}
				else
				{
					uniqueNameFound = true;
				}
			}
			while( !uniqueNameFound );
		}
		return argNameWithComp;
	}
	
	/**
	 * Prepends a <code>RelationshipAttribute</code> to the relation for each identifying attribute on the related component.
	 * 
	 * @param a_relation The <code>Relationship</code> to which to add the new relationship attributes.
	 * @param a_component The related component.
	 */
	public static void createRelationAttributesofComponent(Relationship a_relation, Component a_component)
	{
		List<Attribute> attributes = a_component.getAttribute();
		Attribute attribute = null;
		AttributeRefDT attributeRefDT = null;
		RelationshipAttribute relAttribute = null;
		// The list is walked backwards and each entry is inserted at index 0. This puts the
		// identifiers at the front in their original order, ahead of any existing relationship
		// attributes. For example, identifiers A, B, C and an existing R give A, B, C, R.
		for(int i = attributes.size() - 1; i >= 0 ; i--)
		{
			attribute = attributes.get(i);
			if ( attribute.isIsIdentifier() )
			{
				// Reference the attribute in the relationship attribute.
				attributeRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
				attributeRefDT.setIdref(attribute);
				attributeRefDT.setValue(attribute.getName());
				
				// Create a relationship attribute.
				relAttribute = BusinessinterfacedefinitionFactory.eINSTANCE.createRelationshipAttribute();
				relAttribute.setTo(attributeRefDT);
				
				// Insert the relationship attribute( with attribute reference) in the
				// relationship.
				a_relation.getRelationshipAttribute().add(0, relAttribute);
			}
		}
	}

	/**
	 * Returns a list of all child components of this component, recursively.
	 * 
	 * @param a_parent The parent component from which to iterate to all child components.
	 * @return A list of <code>Component</code>'s contained in the hierarchy of the parent component.
	 */
	public static List<Component> getChildComponents(Component a_parent) {

		List<Component> result = new ArrayList<Component>();
		// eAllContents does not include a_parent itself. Nested BIDs are excluded even though they
		// are components.
		for (TreeIterator<EObject> it = a_parent.eAllContents(); it.hasNext();) {
			EObject eobj = it.next();
			if (eobj instanceof Component && !(eobj instanceof BusinessInterfaceDefinition)) {
				result.add((Component) eobj);
			}
		}
		return result;
	}
	
	/**
	 * Returns the method argument for the return scope.
	 * 
	 * @param a_method The method to search.
	 * @return The return argument, or <code>null</code> if there is none.
	 */
	public static MethodArgument findMethodReturnArgument(Method a_method) 
	{
		MethodArgument argument = null;
		for(Iterator<MethodArgument> iter = a_method.getMethodArgument().iterator(); iter.hasNext(); )
		{
			argument = iter.next();
			// Only the first argument with return scope is returned.
			if ( argument.getScope() == ScopeDT.RETURN_LITERAL )
			{
				return argument;
			}
		}
		return null;
	}
	
	/**
	 * Obtain a list of identifying attributes that pertain to the BID.
	 * 
	 * @param a_bid The BID of which we want the identifiers
	 * @return The list of identifying attributes
	 */
	private static List<Attribute> getIdentifiers(BusinessInterfaceDefinition a_bid) {
		// Find all attributes as identifiers.
	    
		List<Attribute> identifiers = new ArrayList<Attribute>();
	    
		Attribute attribute = null;
		for(Iterator<Attribute> iter = a_bid.getAttribute().iterator(); iter.hasNext(); )
		{
			attribute = iter.next();
			// Only visible, simple identifiers of the root component are returned. Identifiers of
			// child components are not included.
			if ( attribute.isIsIdentifier() && !attribute.isIsHidden() 
					&& attribute.isSimple())
			{
				identifiers.add(attribute);
			}
		}
		return identifiers;
	}
	
	private static List<Attribute> getOtherAttributes(Component a_component)
	{
		List<Attribute> otherAttributes = new ArrayList<Attribute>();
		for(Iterator<Attribute> iter = a_component.getAttribute().iterator(); iter.hasNext(); )
		{
			Attribute attribute = iter.next();
			
			// Qualifiers are kept even though they are not simple.
			if (!attribute.isIsIdentifier() && !attribute.isIsHidden()
					&& (attribute.isSimple() || attribute.isQualifier())) {
				otherAttributes.add(attribute);
			}
		}
		return otherAttributes;
	}

	/**
	 * List all values of the "name" feature found on the objects in the list.
	 * 
	 * @param a_list The list of EObjects
	 * @return A list of the names of that BID part.
	 */
	public static List<String> getNames(List<? extends EObject> a_list)
	{
		EObject element = null;
		EStructuralFeature structuralFeature = null;
		// When no element has a "name" feature, the shared immutable empty list is returned, so
		// callers must not add to the result.
		List<String> names = Collections.EMPTY_LIST;

		for (Iterator<? extends EObject> iter = a_list.iterator(); iter.hasNext();)
		{
			element = iter.next();
			structuralFeature = element.eClass().getEStructuralFeature("name");
			if ( structuralFeature != null )
			{
				// A modifiable list is created only when the first name is found.
				if (names == Collections.EMPTY_LIST)
				{
					names = new ArrayList<String>();
				}
				names.add((String) element.eGet(structuralFeature));
			}
		}
		return names;
	}
	
	/**
	* Updates the type and child attributes of the attribute from its datatype.
	* @param a_attribute The attribute to update.
	* @param a_removeChildren Whether existing child attributes are removed first.
	*/
	public static void UpdateAttributeFromDatatype(Attribute a_attribute, boolean a_removeChildren) 
	{
		Component component = (Component) a_attribute.eContainer();

		// remove the children of the attribute ( in case they exist )
		if (a_removeChildren)
			BIDUtil.removeAttributeChildren(a_attribute, component);

		// Calculate the position to add attribute children
		EList<Attribute> list = component.getAttribute();
		// The index is looked up after any children are removed, so it matches the current list.
		// Children are then inserted right after the attribute.
		int pos = 0;
		for (pos = 0; pos < list.size(); pos++)
		{
			if (a_attribute.equals(list.get(pos)))
				break;
		}

		// Set the attribute type to the correct type
		Datatype datatype = a_attribute.getReferredDatatype();
		// Only the complex and simple types are switched here. A qualifier or group attribute
		// whose datatype is not complex keeps its type.
		if (datatype != null && datatype.isComplex())
		{
			a_attribute.setType(AttributeTypeDT.COMPLEX_LITERAL);
		}
		else if (a_attribute.isComplex())
		{
			a_attribute.setType(AttributeTypeDT.SIMPLE_LITERAL);
		}
		addAttributeChildren(a_attribute, component, pos);
    }
	
	
	
	/**
	 * Remove the children of this attribute ( if they exist )
	 */

	private static void removeAttributeChildren(Attribute a_attribute, Component a_component)
	{
		AttributeRelationship attrRel = null;
		Attribute child = null;

		for (Iterator<AttributeRelationship> iter = a_attribute.getAttributeRelationship().iterator(); iter.hasNext();)
		{
			attrRel = iter.next();
			child = attrRel.getReferredAttribute();

			// remove all children of the attribute
			if (child != null)
			{
				// Removal is depth-first, so grandchildren leave the component before their parent
				// child does.
				removeAttributeChildren(child, a_component);
				a_component.getAttribute().remove(child);
			}
		}

		// remove the admin stuff from the attribute relationship list
		a_attribute.getAttributeRelationship().clear();
	}

	/**
	 * 
	 * Add content of the datatype to the attribute when it is a complex datatype.
	 * This is done by iterating the datatype relationships and assigning the names
	 * of the relationship segments to the attributerelationship created. The values
	 * for type, datatype, name and description are derived from the relationship segments.
	 */

	private static int addAttributeChildren(Attribute a_parentAttribute, Component a_component, int a_currentAttributePosition)
	{
		Datatype datatype = a_parentAttribute.getReferredDatatype();
		Datatype childDatatype = null;
		DatatypeRefDT datatypeRefDT = null;
		DatatypeRelationship datatypeRel = null;
		AttributeRelationship attributeRelationship = null;
		Attribute attribute = null;
		AttributeRefDT parentAttrRefDT = null;
		AttributeRefDT attributeRefDT = null;
		Iterator<DatatypeRelationship> iter = null;

		if (datatype != null)
		{
			// add the attribute members from the complex datatype
			for (iter = datatype.getDatatypeRelationship().iterator(); iter.hasNext();)
			{
				datatypeRel = iter.next();

				attributeRelationship = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRelationship();
				attribute = BusinessinterfacedefinitionFactory.eINSTANCE.createAttribute();
				attribute.setName(getDefaultAttributeName(a_parentAttribute, datatypeRel.getName()));

				// A qualifier member is never an identifier. Other members inherit the parent's
				// identifier flag.
				if (datatypeRel.isIsQualifier())
					attribute.setIsIdentifier(false);
				else
					attribute.setIsIdentifier(a_parentAttribute.isIsIdentifier());

				
				attribute.setIsMandatory(a_parentAttribute.isIsMandatory());
				attribute.setIsReadOnly(a_parentAttribute.isIsReadOnly());

				parentAttrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
				parentAttrRefDT.setIdref(a_parentAttribute);
				parentAttrRefDT.setValue(a_parentAttribute.getName());
				attribute.setParentAttribute(parentAttrRefDT);

				childDatatype = datatypeRel.getReferredDatatype();

				datatypeRefDT = DatatypeFactory.eINSTANCE.createDatatypeRefDT();
				datatypeRefDT.setIdref(childDatatype);
				// The reference keeps its name even when the related datatype cannot be resolved,
				// by falling back to the value stored on the relationship.
				if (childDatatype != null)
					datatypeRefDT.setValue(childDatatype.getName());
				else
					datatypeRefDT.setValue(datatypeRel.getDatatype().getValue());

				attribute.setDatatype(datatypeRefDT);

				if (datatypeRel.isIsQualifier())
					attribute.setType(AttributeTypeDT.QUALIFIER_LITERAL);
				else if (childDatatype != null && childDatatype.isComplex())
					attribute.setType(AttributeTypeDT.COMPLEX_LITERAL);
				else
					attribute.setType(AttributeTypeDT.SIMPLE_LITERAL);

				if (a_parentAttribute.isIsHidden())
				{
					attribute.setIsHidden(true);
				}

				attributeRelationship.setName(datatypeRel.getName());
				attributeRelationship.setDescription(datatypeRel.getDescription());

				attributeRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
				attributeRefDT.setIdref(attribute);
				attributeRefDT.setValue(attribute.getName());
				attributeRelationship.setAttribute(attributeRefDT);

				// The position is moved before inserting, so children land directly after their
				// parent. The recursive call returns the index of the last inserted descendant, so
				// the next sibling follows that whole subtree. For example, with the parent at 2,
				// member a (complex, holding x and y) and member b: a goes to 3, x to 4, y to 5
				// and b to 6.
				a_currentAttributePosition++;

				// The child must be inserted into the component before the recursive call below.
				// That call names grandchildren through getDefaultAttributeName, which reads the
				// new attribute's container and the component's current names. Inserting first
				// also makes each sibling's name count as taken for the next one.
				a_component.getAttribute().add(a_currentAttributePosition, attribute);
				a_parentAttribute.getAttributeRelationship().add(attributeRelationship);
				// Qualifier members never get children of their own, even when their datatype is
				// complex.
				if (!datatypeRel.isIsQualifier())
				{
					a_currentAttributePosition = addAttributeChildren(attribute, a_component, a_currentAttributePosition);
				}
			}
			return a_currentAttributePosition;
		}
		else
			return a_currentAttributePosition;
	}
	
	/**
	 * Returns a default name of the form parentName_relationName for a child attribute that is
	 * not yet used in the containing component.
	 */
	public static String getDefaultAttributeName(Attribute parentAttribute, String a_relationName)
	{
        ArrayList<String> attrNamesPresent = new ArrayList<String>();
 
		// Uniqueness is checked against every attribute of the containing component, not only
		// siblings.
		Component component = (Component) parentAttribute.eContainer();
		Iterator<Attribute> iter = component.getAttribute().iterator();
		Attribute attr = null;
		while (iter.hasNext()) {
			attr = iter.next();
			attrNamesPresent.add(attr.getName());
		}

		String newAttributeName = new StringBuilder()
		.append(parentAttribute.getName())
		.append("_")
		.append(a_relationName).toString();
		
		// now we have to check to see that whether this name does not already exist.
		if (attrNamesPresent.contains(newAttributeName)) {
			String baseName = newAttributeName;
			boolean uniqueNameFound = false;
			int counter = 0;
			String counterStr = null;
			Integer counterObj = null;
			do {
				counterObj = new Integer(counter);
				counterStr = counterObj.toString();
				newAttributeName = new StringBuilder()
											.append(baseName).append("_")
											.append(counterStr).toString();
				if (attrNamesPresent.contains(newAttributeName)) {
					counter++;
				} else
					uniqueNameFound = true;
			} while (!uniqueNameFound);
		}

		return newAttributeName;
	}

	public static boolean isPartOfSpecializedBID(EModelObject bidPart) {
		
		// A BID itself is never reported as part of a specialized BID, even when it has a base.
		if (!(bidPart instanceof BusinessInterfaceDefinition)){
			BusinessInterfaceDefinition baseBID = getBaseBID(bidPart);
			if (baseBID != null) {
				return true;
			}
		}
		return false;
	}
	
	public static BusinessInterfaceDefinition getBID(EModelObject bidPart){
		EObject currentObject = bidPart;
		EObject container = null;
		
		if (currentObject instanceof BusinessInterfaceDefinition) {
			return (BusinessInterfaceDefinition)bidPart;
		}
		
		// The loop climbs containers until a BID is reached. It yields null when the object is not
		// inside a BID.
		while(!(container instanceof BusinessInterfaceDefinition) && currentObject != null) 
		{
			container = currentObject.eContainer();
			currentObject = container;
		}
		
		if (currentObject != null) {
			return (BusinessInterfaceDefinition)currentObject;
		}
		
		
		return null;
	}	
	
	public static BusinessInterfaceDefinition getBaseBID(EModelObject bidPart){
		BusinessInterfaceDefinition bid = getBID(bidPart);
		if(bid != null) return bid.getReferredBase();
		
		return null;
	}
	
	public static boolean modelObjectPresentInBaseBID(EModelObject modelObject, BusinessInterfaceDefinition baseBID) {
		
		boolean found = false;
		EModelObject element = null;
		
		EClass modelObjectClass = modelObject.eClass();
		String modelObjectName = modelObject.getDisplayName();
		
		// An element matches when it has the same EClass and the same display name. The first
		// match ends the search.
		for(TreeIterator<EObject> treeIter = baseBID.eAllContents(); treeIter.hasNext();){
			element = (EModelObject) treeIter.next();
			if(modelObjectClass.equals(element.eClass())){
				if (modelObjectName.equals(element.getDisplayName())) {
					found = true;
					break;
				}
			}
		}	
		
		return found;
	}
	
	public static void renameAttributeTree(Attribute rootAttr)
	{
		// Children are renamed to rootName_relationName without any uniqueness check. For example,
		// root "Addr" with relation "City" gives "Addr_City". The recursion then renames the
		// grandchildren from the child's new name, and the parent reference value follows the new
		// root name.
		String rootName = new StringBuilder()
		.append(rootAttr.getName())
		.append("_").toString();
		Iterator<AttributeRelationship> iter = rootAttr.getAttributeRelationship().iterator();
		while (iter.hasNext()) {
			AttributeRelationship attrRel = iter.next();
			String newAttributeName = new StringBuilder()
			.append(rootName)
			.append(attrRel.getName()).toString();
				
			Attribute childAttr = attrRel.getReferredAttribute();
			childAttr.setName(newAttributeName);
			childAttr.getParentAttribute().setValue(rootAttr.getName());
			renameAttributeTree(childAttr);
		}
	}

	public static void updateAttributesWithDatatype(Datatype a_type, Component a_component)
	{
		ArrayList<Attribute> list = new ArrayList<Attribute>();
		fillListWithAttributesForDatatype(a_type, a_component, list);
		// The matching attributes are collected first and updated afterwards. Each update removes
		// and inserts attributes in the component lists that the collection step walks.
		for (int i = 0; i < list.size(); i++)
		{
			Attribute attr = list.get(i);
			UpdateAttributeFromDatatype(attr, true);
		}
	}
	
	public static void fillListWithAttributesForDatatype(Datatype a_type, Component a_component, List<Attribute> a_list)
	{
		String dataTypeName = a_type.getName();
		EList<Attribute> attributes;
		Attribute attr;
		EList<Relationship> relations;
		Relationship relation;
		Component subComponent;
		RelationshipTypeDT type;

		attributes = a_component.getAttribute();
		for (Iterator<Attribute> iterator = attributes.iterator(); iterator.hasNext();)
		{
			attr = iterator.next();
			if (!attr.isIsHidden())
			{
				if (attr.getReferredDatatype() != null)
				{
					// Attributes are matched by datatype name, not by object identity. Hidden
					// attributes are skipped, and so is any attribute without a resolved datatype.
					if (attr.getReferredDatatype().getName().equals(dataTypeName))
					{
						a_list.add(attr);
					}
				}
			}
		}
		
		relations = a_component.getRelationship();
		for (Iterator<Relationship> iter = relations.iterator(); iter.hasNext();)
		{
			relation = iter.next();
			type = relation.getType();
			if (type == RelationshipTypeDT.AGGREGATION_LITERAL)
			{
				subComponent = relation.getComponent();
				// Only non-hidden aggregated components are searched. A hidden component hides its
				// whole subtree.
				if (subComponent != null && !subComponent.isIsHidden())
					fillListWithAttributesForDatatype(a_type, subComponent, a_list);
			}
		}
	}

	

	public static boolean interfaceDefinitionIsSpecialized(BusinessInterfaceDefinition a_bid)
	{
		// a_bid counts as specialized when any BID of the same project and model type names it as
		// its base.
		EModelObject[] bids = ModelManager.getModelManager().getEModelObjects(a_bid.getResource().getProject(),a_bid.getObjectBasedModelType().getExtension());
		for(int i = 0; i < bids.length; i++) 
		{
			BusinessInterfaceDefinition bid = (BusinessInterfaceDefinition) bids[i];
			if(bid.getReferredBase() != null &&
					bid.getReferredBase().equals(a_bid))
			{
				return true;
			}
		}
		return false;
	}
	
	public static boolean getDefaultIsMandatoryArgument(Method a_method, boolean a_attrIsIdentifier)
	{
		// Identifiers are mandatory except in List, OnEvent and PublishEvent. Non-identifiers are
		// never mandatory by default.
		if (a_attrIsIdentifier && !a_method.getName().equals("List") && !a_method.getName().equals("OnEvent") && !a_method.getName().equals("PublishEvent"))
			return true;
		else
			return false;
    }

	public static void getAnchoredComponentsToComponent(Component a_component, List<Relationship> beforeAnchored, List<Relationship> afterAnchored)
	{
		if (a_component != null)
		{
			Relationship rel;
			EList<Relationship> allRels = a_component.getRelationship();
			for (Iterator<Relationship> iter = allRels.iterator(); iter.hasNext();)
			{
				rel = iter.next();
				// Only aggregations that are anchored to neither a group nor an attribute are
				// collected. Anchor locations other than before and after are left out.
				if (rel.getType().equals(RelationshipTypeDT.AGGREGATION_LITERAL)
						&& rel.getReferredAnchorGroup() == null
						&& rel.getReferredAnchorAttribute() == null)
				{
					if (rel.getAnchorLocation().equals(AnchorLocationDT.BEFORE_LITERAL))
						beforeAnchored.add(rel);
					else if (rel.getAnchorLocation().equals(AnchorLocationDT.AFTER_LITERAL))
						afterAnchored.add(rel);
				}
			}
		}
	}
	
	/**
	 * Returns the aggregation relations of the containing component that are anchored to the attribute.
	 */
	
	public static List<Relationship> getAnchoredComponentsToAttribute(Attribute a_attribute)
	{
		ArrayList<Relationship> anchoredRels = new ArrayList<Relationship>();
		Component comp = (Component) a_attribute.eContainer();
		Relationship rel;
		if (comp != null)
		{
			EList<Relationship> allRels = comp.getRelationship();
			for (Iterator<Relationship> iter = allRels.iterator(); iter.hasNext();)
			{
				rel = iter.next();
				if (rel.getType().equals(RelationshipTypeDT.AGGREGATION_LITERAL)
						&& a_attribute.equals(rel.getReferredAnchorAttribute()))
				{
					anchoredRels.add(rel);
				}
			}
		}
		return anchoredRels;
	}
	
	public static void getAnchoredComponentsToAttribute(Attribute a_attribute, List<Relationship> beforeAnchored, List<Relationship> afterAnchored)
	{
		Component comp = (Component) a_attribute.eContainer();
		Relationship rel;
		if (comp != null)
		{
			EList<Relationship> allRels = comp.getRelationship();
			for (Iterator<Relationship> iter = allRels.iterator(); iter.hasNext();)
			{
				rel = iter.next();
				if (rel.getType().equals(RelationshipTypeDT.AGGREGATION_LITERAL)
						&& a_attribute.equals(rel.getReferredAnchorAttribute()))
				{
					if (rel.getAnchorLocation().equals(AnchorLocationDT.BEFORE_LITERAL))
						beforeAnchored.add(rel);
					else if (rel.getAnchorLocation().equals(AnchorLocationDT.AFTER_LITERAL))
						afterAnchored.add(rel);
				}
			}
		}
	}
	
	public static void getAnchoredComponentsInAttributeGroup(Attribute a_group, List<Relationship> beforeAnchored, List<Relationship> afterAnchored)
	{
		Component comp = (Component) a_group.eContainer();
		Relationship rel;
		// Nothing is collected unless a_group is a group attribute inside a component.
		if (comp != null && a_group.getType().equals(AttributeTypeDT.GROUP_LITERAL))
		{
			EList<Relationship> allRels = comp.getRelationship();
			for (Iterator<Relationship> iter = allRels.iterator(); iter.hasNext();)
			{
				rel = iter.next();
				if (rel.getType().equals(RelationshipTypeDT.AGGREGATION_LITERAL)
						&& a_group.equals(rel.getReferredAnchorGroup()))
				{
					if (rel.getAnchorLocation().equals(AnchorLocationDT.BEFORE_LITERAL))
						beforeAnchored.add(rel);
					else if (rel.getAnchorLocation().equals(AnchorLocationDT.AFTER_LITERAL))
						afterAnchored.add(rel);
				}
			}
		}
	}

	public static List<Relationship> getAnchoredComponentsInAttributeGroupIncludingChildren(Attribute a_group)
	{
		ArrayList<Relationship> anchoredRels = new ArrayList<Relationship>();
		Component comp = (Component) a_group.eContainer();
		Relationship rel;
		// An attribute that is not a group gives an empty list. Relations anchored to the group,
		// to a nested group or to any attribute under the group are all included.
		if (comp != null && a_group.getType().equals(AttributeTypeDT.GROUP_LITERAL))
		{
			EList<Relationship> allRels = comp.getRelationship();
			for (Iterator<Relationship> iter = allRels.iterator(); iter.hasNext();)
			{
				rel = iter.next();
				if (rel.getType().equals(RelationshipTypeDT.AGGREGATION_LITERAL)
						&& (a_group.equals(rel.getReferredAnchorGroup())
								|| isAncestor(a_group, rel.getReferredAnchorGroup())
						        || isAncestor(a_group, rel.getReferredAnchorAttribute())))
				{
					anchoredRels.add(rel);
				}
			}
		}
		return anchoredRels;		
	}
	
	public static boolean isAncestor(Attribute a_parent, Attribute a_child)
	{
		// A direct parent counts as an ancestor. An attribute is never its own ancestor, and null
		// on either side gives false.
		if (a_child != null && a_parent != null)
		{
			Attribute currentParent = a_child.getReferredParentAttribute();
			if (currentParent == null)
				return false;
			while (currentParent != null)
			{
				if (currentParent.equals(a_parent))
					return true;
				currentParent = currentParent.getReferredParentAttribute();
			}
			return false;
		}
		return false;
	}
}
