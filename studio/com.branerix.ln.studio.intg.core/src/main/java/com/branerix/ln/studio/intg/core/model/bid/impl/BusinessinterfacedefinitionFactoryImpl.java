/*
 * Creates this package's model objects and converts its data types to and from strings for EMF.
 * create(EClass) dispatches on classifier ID to one typed create method per class, while
 * createFromString and convertToString dispatch the package's data types to paired conversion
 * methods. For three classes a generated constructor helper ends in "Gen", and the public create
 * method wraps it to set the position to 0, so both direct and reflective creation return objects
 * with that initial position. The enum type converts through the EventNameDT literal lookup, and
 * the boolean flag types go through the XML Schema boolean type of the XML type factory.
 */
package com.branerix.ln.studio.intg.core.model.bid.impl;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationshipRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.bid.EventNameDT;
import com.branerix.ln.studio.intg.core.model.bid.EventRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgumentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.MethodRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipRefDT;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.xml.type.XMLTypeFactory;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class BusinessinterfacedefinitionFactoryImpl extends EFactoryImpl implements BusinessinterfacedefinitionFactory {
	/**
	 * Creates the default factory implementation.
	 */
	public static BusinessinterfacedefinitionFactory init() {
		try {
			// The namespace URI is looked up in the global package registry, so a factory already
			// registered for this package is reused instead of building a second one.
			BusinessinterfacedefinitionFactory theBusinessinterfacedefinitionFactory = (BusinessinterfacedefinitionFactory)EPackage.Registry.INSTANCE.getEFactory("http://www.ssaglobal.com/businessinterface/repository/businessinterfacedefinition"); 
			if (theBusinessinterfacedefinitionFactory != null) {
				return theBusinessinterfacedefinitionFactory;
			}
		}
		catch (Exception exception) {
			// A failure during the lookup, such as a bad cast, is logged and not rethrown, so the
			// method still falls through to creating a fresh factory.
			EcorePlugin.INSTANCE.log(exception);
		}
		// Reached when nothing was registered under the URI or the lookup failed; the new instance
		// is not registered here.
		return new BusinessinterfacedefinitionFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 */
	public BusinessinterfacedefinitionFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		// Each case calls the public create method rather than the Gen helper, so reflective
		// creation of an Attribute, AttributeRelationship or MethodArgument also gets position 0.
		switch (eClass.getClassifierID()) {
			case BusinessinterfacedefinitionPackage.ATTRIBUTE: return createAttribute();
			case BusinessinterfacedefinitionPackage.ATTRIBUTE_REF_DT: return createAttributeRefDT();
			case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP: return createAttributeRelationship();
			case BusinessinterfacedefinitionPackage.ATTRIBUTE_RELATIONSHIP_REF_DT: return createAttributeRelationshipRefDT();
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION: return createBusinessInterfaceDefinition();
			case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION_REF_DT: return createBusinessInterfaceDefinitionRefDT();
			case BusinessinterfacedefinitionPackage.COMPONENT: return createComponent();
			case BusinessinterfacedefinitionPackage.COMPONENT_REF_DT: return createComponentRefDT();
			case BusinessinterfacedefinitionPackage.EVENT: return createEvent();
			case BusinessinterfacedefinitionPackage.EVENT_REF_DT: return createEventRefDT();
			case BusinessinterfacedefinitionPackage.METHOD: return createMethod();
			case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT: return createMethodArgument();
			case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT_REF_DT: return createMethodArgumentRefDT();
			case BusinessinterfacedefinitionPackage.METHOD_REF_DT: return createMethodRefDT();
			case BusinessinterfacedefinitionPackage.RELATIONSHIP: return createRelationship();
			case BusinessinterfacedefinitionPackage.RELATIONSHIP_ATTRIBUTE: return createRelationshipAttribute();
			case BusinessinterfacedefinitionPackage.RELATIONSHIP_REF_DT: return createRelationshipRefDT();
			default:
				// Any classifier ID without a case, including the data type IDs handled by
				// createFromString, ends here with an exception naming the class.
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		// Each primitive-style data type has an Object twin; both IDs are routed here, and the
		// Object variants delegate to the primitive ones.
		switch (eDataType.getClassifierID()) {
			case BusinessinterfacedefinitionPackage.EVENT_NAME_DT:
				return createEventNameDTFromString(eDataType, initialValue);
			case BusinessinterfacedefinitionPackage.EVENT_NAME_DT_OBJECT:
				return createEventNameDTObjectFromString(eDataType, initialValue);
			case BusinessinterfacedefinitionPackage.IS_HIDDEN_DT:
				return createIsHiddenDTFromString(eDataType, initialValue);
			case BusinessinterfacedefinitionPackage.IS_HIDDEN_DT_OBJECT:
				return createIsHiddenDTObjectFromString(eDataType, initialValue);
			case BusinessinterfacedefinitionPackage.IS_SPECIAL_IMPL_NEEDED_DT:
				return createIsSpecialImplNeededDTFromString(eDataType, initialValue);
			case BusinessinterfacedefinitionPackage.IS_SPECIAL_IMPL_NEEDED_DT_OBJECT:
				return createIsSpecialImplNeededDTObjectFromString(eDataType, initialValue);
			case BusinessinterfacedefinitionPackage.IS_SPLIT_ALLOWED_DT:
				return createIsSplitAllowedDTFromString(eDataType, initialValue);
			case BusinessinterfacedefinitionPackage.IS_SPLIT_ALLOWED_DT_OBJECT:
				return createIsSplitAllowedDTObjectFromString(eDataType, initialValue);
			default:
				// IDs belonging to classes rather than data types are rejected, since only the
				// listed data types have string forms.
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public String convertToString(EDataType eDataType, Object instanceValue) {
		// Mirrors createFromString case for case, so every data type that can be parsed can also
		// be written back.
		switch (eDataType.getClassifierID()) {
			case BusinessinterfacedefinitionPackage.EVENT_NAME_DT:
				return convertEventNameDTToString(eDataType, instanceValue);
			case BusinessinterfacedefinitionPackage.EVENT_NAME_DT_OBJECT:
				return convertEventNameDTObjectToString(eDataType, instanceValue);
			case BusinessinterfacedefinitionPackage.IS_HIDDEN_DT:
				return convertIsHiddenDTToString(eDataType, instanceValue);
			case BusinessinterfacedefinitionPackage.IS_HIDDEN_DT_OBJECT:
				return convertIsHiddenDTObjectToString(eDataType, instanceValue);
			case BusinessinterfacedefinitionPackage.IS_SPECIAL_IMPL_NEEDED_DT:
				return convertIsSpecialImplNeededDTToString(eDataType, instanceValue);
			case BusinessinterfacedefinitionPackage.IS_SPECIAL_IMPL_NEEDED_DT_OBJECT:
				return convertIsSpecialImplNeededDTObjectToString(eDataType, instanceValue);
			case BusinessinterfacedefinitionPackage.IS_SPLIT_ALLOWED_DT:
				return convertIsSplitAllowedDTToString(eDataType, instanceValue);
			case BusinessinterfacedefinitionPackage.IS_SPLIT_ALLOWED_DT_OBJECT:
				return convertIsSplitAllowedDTObjectToString(eDataType, instanceValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * Bare construction with no initial values; the public createAttribute below builds on it.
	 */
	public Attribute createAttributeGen() {
		AttributeImpl attribute = new AttributeImpl();
		return attribute;
	}

	/**
	 * Creates an attribute with its position initialised to 0.
	 */
	public Attribute createAttribute() {
		// Built through the Gen helper so the initialisation below is added in one place on top of
		// plain construction.
		Attribute attribute = createAttributeGen();
		// The explicit 0L makes the position start from a known value on every attribute created
		// by this factory.
		attribute.setPosition(0L);
		return attribute;
	}

	public AttributeRefDT createAttributeRefDT() {
		AttributeRefDTImpl attributeRefDT = new AttributeRefDTImpl();
		return attributeRefDT;
	}

	/**
	 * Bare construction; createAttributeRelationship adds the initial position on top of it.
	 */
	public AttributeRelationship createAttributeRelationshipGen() {
		AttributeRelationshipImpl attributeRelationship = new AttributeRelationshipImpl();
		return attributeRelationship;
	}

	/**
	 * Creates an attribute relationship with its position initialised to 0.
	 */
	public AttributeRelationship createAttributeRelationship() {
		// Delegating to the Gen helper keeps construction and initialisation separate, as for
		// attributes.
		AttributeRelationship attributeRelationship = createAttributeRelationshipGen();
		attributeRelationship.setPosition(0L);
		return attributeRelationship;
	}

	public AttributeRelationshipRefDT createAttributeRelationshipRefDT() {
		AttributeRelationshipRefDTImpl attributeRelationshipRefDT = new AttributeRelationshipRefDTImpl();
		return attributeRelationshipRefDT;
	}

	public BusinessInterfaceDefinition createBusinessInterfaceDefinition() {
		BusinessInterfaceDefinitionImpl businessInterfaceDefinition = new BusinessInterfaceDefinitionImpl();
		return businessInterfaceDefinition;
	}

	public BusinessInterfaceDefinitionRefDT createBusinessInterfaceDefinitionRefDT() {
		BusinessInterfaceDefinitionRefDTImpl businessInterfaceDefinitionRefDT = new BusinessInterfaceDefinitionRefDTImpl();
		return businessInterfaceDefinitionRefDT;
	}

	public Component createComponent() {
		ComponentImpl component = new ComponentImpl();
		return component;
	}

	public ComponentRefDT createComponentRefDT() {
		ComponentRefDTImpl componentRefDT = new ComponentRefDTImpl();
		return componentRefDT;
	}

	public Event createEvent() {
		EventImpl event = new EventImpl();
		return event;
	}

	public EventRefDT createEventRefDT() {
		EventRefDTImpl eventRefDT = new EventRefDTImpl();
		return eventRefDT;
	}

	public Method createMethod() {
		MethodImpl method = new MethodImpl();
		return method;
	}

	/**
	 * Bare construction; createMethodArgument adds the initial position.
	 */
	public MethodArgument createMethodArgumentGen() {
		MethodArgumentImpl methodArgument = new MethodArgumentImpl();
		return methodArgument;
	}

	/**
	 * Creates a method argument with its position initialised to 0.
	 */
	public MethodArgument createMethodArgument() {
		// Same pattern as attributes: plain construction first, then the position set to 0L.
		MethodArgument methodArgument = createMethodArgumentGen();
		methodArgument.setPosition(0L);
		return methodArgument;
	}

	public MethodArgumentRefDT createMethodArgumentRefDT() {
		MethodArgumentRefDTImpl methodArgumentRefDT = new MethodArgumentRefDTImpl();
		return methodArgumentRefDT;
	}

	public MethodRefDT createMethodRefDT() {
		MethodRefDTImpl methodRefDT = new MethodRefDTImpl();
		return methodRefDT;
	}

	public Relationship createRelationship() {
		RelationshipImpl relationship = new RelationshipImpl();
		return relationship;
	}

	public RelationshipAttribute createRelationshipAttribute() {
		RelationshipAttributeImpl relationshipAttribute = new RelationshipAttributeImpl();
		return relationshipAttribute;
	}

	public RelationshipRefDT createRelationshipRefDT() {
		RelationshipRefDTImpl relationshipRefDT = new RelationshipRefDTImpl();
		return relationshipRefDT;
	}

	public EventNameDT createEventNameDTFromString(EDataType eDataType, String initialValue) {
		// The literal lookup returns null when no enumerator matches the text, which is why the
		// result is checked before returning.
		EventNameDT result = EventNameDT.get(initialValue);
		// An unmatched string fails loudly; for example a misspelt event name gives an exception
		// quoting that string and the data type name.
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	public String convertEventNameDTToString(EDataType eDataType, Object instanceValue) {
		// A null instance converts to null instead of throwing; any other value is written as its
		// toString text.
		return instanceValue == null ? null : instanceValue.toString();
	}

	public EventNameDT createEventNameDTObjectFromString(EDataType eDataType, String initialValue) {
		// The given data type is ignored and the primitive literal is passed, so an error message
		// names EventNameDT rather than the Object type.
		return createEventNameDTFromString(BusinessinterfacedefinitionPackage.Literals.EVENT_NAME_DT, initialValue);
	}

	public String convertEventNameDTObjectToString(EDataType eDataType, Object instanceValue) {
		// Delegates with the primitive literal; conversion does not depend on which of the two
		// types was asked for.
		return convertEventNameDTToString(BusinessinterfacedefinitionPackage.Literals.EVENT_NAME_DT, instanceValue);
	}

	public Boolean createIsHiddenDTFromString(EDataType eDataType, String initialValue) {
		// The eDataType argument is not used; parsing always follows the XML Schema boolean type.
		return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN, initialValue);
	}

	public String convertIsHiddenDTToString(EDataType eDataType, Object instanceValue) {
		// Writing also goes through the XML Schema boolean type, so the text produced can be read
		// back by the method above.
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN, instanceValue);
	}

	public Boolean createIsHiddenDTObjectFromString(EDataType eDataType, String initialValue) {
		// The Object form shares parsing with the primitive form by passing the primitive literal.
		return createIsHiddenDTFromString(BusinessinterfacedefinitionPackage.Literals.IS_HIDDEN_DT, initialValue);
	}

	public String convertIsHiddenDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertIsHiddenDTToString(BusinessinterfacedefinitionPackage.Literals.IS_HIDDEN_DT, instanceValue);
	}

	public Boolean createIsSpecialImplNeededDTFromString(EDataType eDataType, String initialValue) {
		// Same XML Schema boolean parsing as the hidden flag; the eDataType argument is not used.
		return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN, initialValue);
	}

	public String convertIsSpecialImplNeededDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN, instanceValue);
	}

	public Boolean createIsSpecialImplNeededDTObjectFromString(EDataType eDataType, String initialValue) {
		return createIsSpecialImplNeededDTFromString(BusinessinterfacedefinitionPackage.Literals.IS_SPECIAL_IMPL_NEEDED_DT, initialValue);
	}

	public String convertIsSpecialImplNeededDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertIsSpecialImplNeededDTToString(BusinessinterfacedefinitionPackage.Literals.IS_SPECIAL_IMPL_NEEDED_DT, instanceValue);
	}

	public Boolean createIsSplitAllowedDTFromString(EDataType eDataType, String initialValue) {
		// Same XML Schema boolean parsing as the other flag types.
		return (Boolean)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN, initialValue);
	}

	public String convertIsSplitAllowedDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN, instanceValue);
	}

	public Boolean createIsSplitAllowedDTObjectFromString(EDataType eDataType, String initialValue) {
		// The Object form forwards to the primitive form, so both parse identically.
		return createIsSplitAllowedDTFromString(BusinessinterfacedefinitionPackage.Literals.IS_SPLIT_ALLOWED_DT, initialValue);
	}

	public String convertIsSplitAllowedDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertIsSplitAllowedDTToString(BusinessinterfacedefinitionPackage.Literals.IS_SPLIT_ALLOWED_DT, instanceValue);
	}

	public BusinessinterfacedefinitionPackage getBusinessinterfacedefinitionPackage() {
		// Casts the package this factory is bound to; the cast fails at runtime if a different
		// package type was bound.
		return (BusinessinterfacedefinitionPackage)getEPackage();
	}

	/**
	 * @deprecated
	 */
	@Deprecated
	public static BusinessinterfacedefinitionPackage getPackage() {
		// Returns the static package instance directly instead of asking the factory for its bound
		// package.
		return BusinessinterfacedefinitionPackage.eINSTANCE;
	}

} //BusinessinterfacedefinitionFactoryImpl
