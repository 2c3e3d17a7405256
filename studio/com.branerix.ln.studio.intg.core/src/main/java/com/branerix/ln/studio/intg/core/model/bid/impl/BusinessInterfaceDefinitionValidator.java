/*
 * Validates business interface definition models and reports each problem to a DiagnosticChain
 * under one of the numeric codes below. validateBIDs checks name uniqueness across a project,
 * while validateBID checks one BID: it walks the component tree recursively through
 * validateComponent, which calls checkAttribute for each attribute, and then checks methods,
 * events, specialization differences and the inherited schema and id rules. With quickFix set,
 * many checks change the model in place instead of reporting, and fixBID runs that mode and saves
 * the result. The shared singleton keeps one piece of state between calls, a counter for renaming
 * duplicate subcomponents, which is reset at the start of each validateBID.
 */
package com.branerix.ln.studio.intg.core.model.bid.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.bid.EventNameDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRelationship;
import com.branerix.ln.studio.intg.core.model.types.ArgumentTypeDT;
import com.branerix.ln.studio.intg.core.model.types.AttributeTypeDT;
import com.branerix.ln.studio.intg.core.model.types.BusinessInterfaceDefinitionTypeDT;
import com.branerix.ln.studio.intg.core.model.types.DatatypeTypeDT;
import com.branerix.ln.studio.intg.core.model.types.MultiplicityDT;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.core.model.types.ScopeDT;
import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.core.util.StudioValidator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.notify.impl.NotifyingListImpl;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;

/**
 * This class contains validation code for the <code>BID</code> model.
 */
public class BusinessInterfaceDefinitionValidator extends StudioValidator {

	/**Diagnostic source name*/
	public static final String DIAGNOSTIC_SOURCE = "com.branerix.ln.studio.intg.core.model.bid";

	/**
	 * Diagnostic codes are offsets from 201. The offsets are not contiguous: for example 14 and 18
	 * are skipped, and the BDE codes start at 95. A new code must therefore use an offset that no
	 * constant here already takes.
	 */
	public static final int DUPLICATE_BID_NAME = 201;
	public static final int DUPLICATE_ATTRIBUTE_NAME = DUPLICATE_BID_NAME + 1;
	public static final int DUPLICATE_COMPONENT_NAME = DUPLICATE_BID_NAME + 2;
	public static final int WRONG_ATTRIBUTE_NAME = DUPLICATE_BID_NAME + 3;
	public static final int NO_ATTRIBUTES = DUPLICATE_BID_NAME + 4;
	public static final int IDENTIFIER_ATTRIBUTE_NOT_MANDATORY = DUPLICATE_BID_NAME + 5;
	public static final int DUPLICATE_RELATION_NAME = DUPLICATE_BID_NAME + 6;
	public static final int ASSOCIATION_MULTIPLICITY_ERROR = DUPLICATE_BID_NAME + 7;
	public static final int ASSOCIATION_WITHOUT_TO_BID = DUPLICATE_BID_NAME + 8;
	public static final int INVALID_FROM_ATTRIBUTE = DUPLICATE_BID_NAME + 9;
	public static final int INVALID_TO_ATTRIBUTE = DUPLICATE_BID_NAME + 10;
	public static final int DUPLICATE_METHOD_NAME = DUPLICATE_BID_NAME + 11;
	public static final int DUPLICATE_ARGUMENT_NAME = DUPLICATE_BID_NAME + 12;
	public static final int TOO_MANY_RETURN_ARGUMENTS = DUPLICATE_BID_NAME + 13;
	public static final int IDENTIFIER_NOT_FOUND = DUPLICATE_BID_NAME + 15;
	public static final int ARGUMENT_WITHOUT_COMPONENT = DUPLICATE_BID_NAME + 16;
	public static final int ARGUMENT_WITHOUT_ATTRIBUTE = DUPLICATE_BID_NAME + 17;
	public static final int ATTRIBUTE_NOT_IN_COMPONENT = DUPLICATE_BID_NAME + 19;
	public static final int ARGUMENT_WITH_COMPONENT = DUPLICATE_BID_NAME + 20;
	public static final int CONTROLLING_WITH_ATTRIBUTE = DUPLICATE_BID_NAME + 22;
	public static final int EMPTY_FROM_ATTRIBUTE = DUPLICATE_BID_NAME + 25;
	public static final int EMPTY_TO_ATTRIBUTE = DUPLICATE_BID_NAME + 26;	
	public static final int AGGREGATION_WITH_TO_BID = DUPLICATE_BID_NAME + 27;	
	public static final int AGGREGATION_WITH_TO_COMPONENT = DUPLICATE_BID_NAME + 28;	
	public static final int TO_ATTRIBUTE_NOT_IDENTIFYING = DUPLICATE_BID_NAME + 29;	
	public static final int IDENTIFYING_ATTRIBUTE_NO_RELATION_ATTRIBUTE = DUPLICATE_BID_NAME + 30;
	public static final int COMPONENT_OF_TO_ATTRIBUTE_NOT_VALID = DUPLICATE_BID_NAME + 31;
	public static final int ARGUMENT_WITH_COMPLEX_DATATYPE = DUPLICATE_BID_NAME + 32;
	public static final int ATTRIBUTE_NOT_SIMPLE_TYPE = DUPLICATE_BID_NAME + 33;
	public static final int DATATYPE_ON_GROUP_ATTRIBUTE = DUPLICATE_BID_NAME + 34;
	public static final int DATATYPE_MISSING_ON_ATTRIBUTE = DUPLICATE_BID_NAME + 35;
	public static final int SIMPLE_ATTRIBUTE_COMPLEX_DATATYPE = DUPLICATE_BID_NAME + 36;
	public static final int COMPLEX_ATTRIBUTE_SIMPLE_DATATYPE = DUPLICATE_BID_NAME + 37;	
	public static final int CHILD_ATTRIBUTE_WITH_MULTIPLE_PARENTS = DUPLICATE_BID_NAME + 38;
	public static final int QUALIFIER_ATTRIBUTE_WITH_CHILD = DUPLICATE_BID_NAME + 39;
	public static final int COMPLEX_OR_GROUP_ATTRIBUTE_WITHOUT_CHILD = DUPLICATE_BID_NAME + 40;
	public static final int COMPLEX_OR_GROUP_ATTRIBUTE_WITH_DEFAULTVALUE = DUPLICATE_BID_NAME + 41;
	public static final int RELATIONSHIP_ATTRIBUTE_FROM_NOT_SIMPLE = DUPLICATE_BID_NAME + 43;
	public static final int IDENTIFIER_ATTRIBUTE_UNEQUAL_TO_PARENT = DUPLICATE_BID_NAME + 44;
	public static final int ATTRIBUTE_STRUCTURE_INVALID = DUPLICATE_BID_NAME + 45;
	public static final int DUPLICATE_ID = DUPLICATE_BID_NAME + 46;
	public static final int RESERVED_ARGUMENT_NAME = DUPLICATE_BID_NAME + 47;
	public static final int READONLY_ARGUMENT_WITH_WRONG_SCOPE = DUPLICATE_BID_NAME + 48;
	public static final int QUALIFIER_IS_TRANSLATABLE_OR_REPEATABLE = DUPLICATE_BID_NAME + 49;
	public static final int MODEL_OBJECT_REMOVED_IN_SPECIALIZATION = DUPLICATE_BID_NAME + 50;
	public static final int DUPLICATE_CHILD_COMPONENT_NAME = DUPLICATE_BID_NAME + 51;
	public static final int BID_OF_TYPE_BOD_WITH_METHODS = DUPLICATE_BID_NAME + 52;
	public static final int EVENT_NOT_RECEIVED_OR_PUBLISHED = DUPLICATE_BID_NAME + 53;
	public static final int EVENT_RECEIVED_PUBLISHED_WRONG = DUPLICATE_BID_NAME + 54;
	public static final int ATTRIBUTE_HIDDEN = DUPLICATE_BID_NAME + 57;
	public static final int DUPLICATE_ATTR_RELATIONSHIP_NAME = DUPLICATE_BID_NAME + 58;
	public static final int QUALIFIER_PARENT_NOT_IDENTIFIER = DUPLICATE_BID_NAME + 59;
	public static final int RELATIONSHIP_ANCHORED_WRONG_COMPONENT = DUPLICATE_BID_NAME + 60;
	public static final int RELATIONSHIP_ANCHORED_TO_QUALIFIER = DUPLICATE_BID_NAME + 61;
	public static final int RELATIONSHIP_ANCHORED_IN_COMPLEX_ATTRIBUTE = DUPLICATE_BID_NAME + 62;
	public static final int DISOWNED_CHILD_ATTRIBUTE = DUPLICATE_BID_NAME + 63;	
	public static final int BID_OF_TYPE_BDE_WITH_EVENTS = DUPLICATE_BID_NAME + 95;
	public static final int BID_OF_TYPE_BDE_WITH_QUALIFIER = DUPLICATE_BID_NAME + 96;
	public static final int BID_OF_TYPE_BDE_WITH_TRANSLATBLE_DATATYPE = DUPLICATE_BID_NAME + 97;
	public static final int BID_OF_TYPE_BDE_WITH_REPEATABLE_DATATYPE = DUPLICATE_BID_NAME + 98;
	

	//preference to check for model objects of the base BID that are removed in a specialized BID
	public static final String VALIDATE_BASE_SPEC_DIFF = "validateBaseSpecDifferences";

	/**
	 * Single shared instance. The constructor is private, so every caller uses this object and
	 * shares its counter field.
	 */
	public static final BusinessInterfaceDefinitionValidator INSTANCE = new BusinessInterfaceDefinitionValidator();
	
	/**
	 * Argument names a BDE method may not use. The capacity of 14 matches the 14 names added
	 * below. Entries are lower case and validateBID lowercases each argument name before the
	 * lookup, so 'Filter' and 'FILTER' are both rejected.
	 */
	private static final List<String> m_reservedArgumentNames = new ArrayList<String>(14);
			
	static
	{
		m_reservedArgumentNames.add("maxnumberofobjects");
		m_reservedArgumentNames.add("iteratorid");
		m_reservedArgumentNames.add("iteratorfetchsize");
		m_reservedArgumentNames.add("processingscope");
		m_reservedArgumentNames.add("createref");
		m_reservedArgumentNames.add("supported");
		m_reservedArgumentNames.add("referenceid");
		m_reservedArgumentNames.add("filter");
		m_reservedArgumentNames.add("selection");
		m_reservedArgumentNames.add("dataarea");
		m_reservedArgumentNames.add("controlarea");
		m_reservedArgumentNames.add("informationarea");
		m_reservedArgumentNames.add("message");
		m_reservedArgumentNames.add("sortingexpression");
	}

	/** References itself. */
	protected BusinessInterfaceDefinitionValidator bidValidator = INSTANCE;
	
	/**
	 * Suffix for subcomponents renamed in quick-fix mode. It is reset to 0 at the start of each
	 * validateBID, so suffixes restart for every BID and grow across that BID's whole component
	 * tree.
	 */
	private int m_duplicateSubComponentNumber = 0;

	/**
	 * Singleton constructor.
	 */
	private BusinessInterfaceDefinitionValidator() {
		super();
	} 

	/**
	 * Returns the package of this validator switch.
	 */
	protected EPackage getEPackage() {
		return BusinessinterfacedefinitionPackage.eINSTANCE;
	}
	
	/**
	 * This method fixes as many as is can of a BID and saves it
	 * Do not use this method unless you are sure the problem can only be fixed using the quickfix switches
	 */
	public boolean fixBID(BusinessInterfaceDefinition bid)
	{
		// Runs full validation with no diagnostic chain and quick-fix enabled. Repairable problems
		// are changed in the model, and the rest only affect the returned flag.
		boolean errorFound = !validateBID(bid, null, true);
		try
		{
			// The BID is saved whatever the validation result. A save failure is written to the
			// plugin log and does not change the returned value.
			bid.save();
		}
		catch(IOException e)
		{
			IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.core", 1, IStudioCorePlugin.getString("EReferenceValidator.SaveFailed", new Object[]{bid.toString(), e.getMessage()}), e);
			IStudioCorePlugin.getPlugin().getLog().log(error);
		}
		return !errorFound;
	}
	
	/**
	 * This method validates all the BIDs in a project
	 */
	public boolean validateBIDs(IProject project, DiagnosticChain diagnostics)
	{
		boolean valid = true;
		// Each object returned for the BID model type is cast below, so a non-BID object there
		// would raise a ClassCastException.
		EModelObject[] bids = ModelType.BID.getEModelObjects(project);
		
		List<String> usedBIDs = new ArrayList<String>();
		for(int i = 0; i < bids.length; i++)
		{
			BusinessInterfaceDefinition bid = (BusinessInterfaceDefinition)bids[i];
			String name = bid.getName();
			// Names are compared with equals, so uniqueness is case-sensitive. The first BID with
			// a name is accepted and each later one with the same name gets the error. Example:
			// BIDs named A, B, A report only the third.
			if(usedBIDs.contains(name))
			{
				addError(diagnostics, DUPLICATE_BID_NAME, IStudioCorePlugin.getString("BIDValidator.DuplicateBidName", new Object[]{name}), new Object[] {bid});
				valid = false;
			}
			else
			{
				usedBIDs.add(name);
			}
		}
		
		// check id's
		valid &= validateIds(bids, diagnostics);
		
		return valid;
	}

	/**
	 * This method validates an entire BID
	 */
	public boolean validateBID(BusinessInterfaceDefinition bid, DiagnosticChain diagnostics)
	{
		// Validation-only variant: quickFix is false, so the model is never changed and every
		// problem is reported.
		return validateBID(bid, diagnostics, false);
	}
	
	/**
	 * This method validates an entire BID
	 */
	public boolean validateBID(BusinessInterfaceDefinition bid, DiagnosticChain diagnostics, boolean quickFix)
	{
		boolean valid = true;
		
		// Resetting here makes quick-fix renames within one BID use suffixes 0, 1, 2 and so on,
		// independent of BIDs validated earlier.
		m_duplicateSubComponentNumber = 0;
		List<String> usedComponentNames = new ArrayList<String>();
		// Seeding the list with the BID's own name makes a subcomponent with that name a
		// duplicate. The same list is passed down the recursive component walk, so component names
		// must be unique across the entire tree, not just among siblings.
		usedComponentNames.add(bid.getName());
		
		if (bid.getType() == BusinessInterfaceDefinitionTypeDT.BDE_LITERAL)
		{
			// BDE-specific checks only add warnings, and their outcome is not combined into valid.
			validateBIDOfTypeBDE(bid, diagnostics);
		}
		
		// The BID itself is validated as the root component, which recursively covers every
		// aggregated subcomponent and their attributes and relationships.
		valid &= validateComponent(bid, diagnostics, usedComponentNames, quickFix);
		String bidName = bid.getName();
		
		List<Method> methods = bid.getMethod();
		// Methods and their arguments are checked only for BDE type. For any other type, the mere
		// presence of a method is an error, handled in the else branch.
		if (bid.getType() == BusinessInterfaceDefinitionTypeDT.BDE_LITERAL)
		{	
			List<String> usedMethodNames = new ArrayList<String>();
			Iterator<Method> iter = methods.iterator();
			while(iter.hasNext())
			{
				Method method = iter.next();
				String methodName = method.getName();
				// Method names are compared with exact case. Only the second and later methods
				// with a name are reported, and the argument checks still run for them.
				if(usedMethodNames.contains(methodName))
				{
					addError(diagnostics, DUPLICATE_METHOD_NAME, IStudioCorePlugin.getString("BIDValidator.DuplicateMethodName", new Object[]{methodName, bidName}), new Object[]{method });
					valid = false;
				}
				else
				{
					usedMethodNames.add(methodName);
				}

				List<MethodArgument> arguments = method.getMethodArgument();
				List<String> usedArgumentNames = new ArrayList<String>();
				int countReturn = 0;
				Iterator<MethodArgument> iter2 = arguments.iterator();
				while(iter2.hasNext())
				{
					MethodArgument argument = iter2.next();
					ScopeDT scope = argument.getScope();
					String argumentName = argument.getName();
					// Return and result-set arguments both count toward the single allowed return
					// value. Example: one RETURN plus one RESULTSET argument gives countReturn 2,
					// and the error is raised after the argument loop.
					if(scope == ScopeDT.RETURN_LITERAL || scope == ScopeDT.RESULTSET_LITERAL)
					{
						countReturn++;
					}
					// The duplicate check comes before the reserved-name check. An argument with a
					// reserved name is never added to usedArgumentNames, so a second argument with
					// that same reserved name is reported as reserved again, not as a duplicate.
					if(usedArgumentNames.contains(argumentName))
					{
						addError(diagnostics, DUPLICATE_ARGUMENT_NAME, IStudioCorePlugin.getString("BIDValidator.DuplicateArgumentName", new Object[]{argumentName, methodName}), new Object[] {argument });
						valid = false;
					}
					else if(m_reservedArgumentNames.contains(argumentName.toLowerCase()))
					{
						addError(diagnostics, RESERVED_ARGUMENT_NAME, IStudioCorePlugin.getString("BIDValidator.ReservedArgumentName", new Object[]{argumentName, methodName}), new Object[] {argument });
						valid = false;
					}
					else
					{
						usedArgumentNames.add(argumentName);
					}
					// The complex-datatype check is independent of the argument type and runs even
					// when the name checks above already failed.
					if(argument.getReferredDatatype() != null && argument.getReferredDatatype().getType() == DatatypeTypeDT.COMPLEX_LITERAL)
					{
						addError(diagnostics, ARGUMENT_WITH_COMPLEX_DATATYPE, IStudioCorePlugin.getString("BIDValidator.ArgumentWithComplexDatatype", argumentName), new Object[] {argument });
						valid = false;
					}
					Component component = argument.getReferredComponent();
					Attribute attribute = argument.getReferredAttribute();
					ArgumentTypeDT type = argument.getType();
					// An attribute argument must name both a component and an attribute. The
					// attribute must be in that component's own attribute list, must be simple, a
					// qualifier or flagged for special implementation, and must not be hidden.
					// Only the first failing rule in that order is reported.
					if(type == ArgumentTypeDT.ATTRIBUTE_LITERAL)
					{
						if(component == null)
						{
							addError(diagnostics, ARGUMENT_WITHOUT_COMPONENT, IStudioCorePlugin.getString("BIDValidator.ArgumentWithoutComponent", new Object[]{argumentName, methodName}), new Object[] {argument });
							valid = false;
						}
						else if(attribute == null)
						{
							addError(diagnostics, ARGUMENT_WITHOUT_ATTRIBUTE, IStudioCorePlugin.getString("BIDValidator.ArgumentWithoutAttribute", new Object[]{argumentName, methodName}), new Object[] {argument });
							valid = false;
						}
						else
						{
							List<Attribute> attributes = component.getAttribute();
							if(!attributes.contains(attribute))
							{
								addError(diagnostics, ATTRIBUTE_NOT_IN_COMPONENT, IStudioCorePlugin.getString("BIDValidator.AttributeNotInComponent", new Object[]{argumentName, methodName}), new Object[] {argument });
								valid = false;
							}
							else
							{
								if(!attribute.isSimple() && !attribute.isQualifier() && !attribute.isIsSpecialImplNeeded())
								{
									addError(diagnostics, ATTRIBUTE_NOT_SIMPLE_TYPE, IStudioCorePlugin.getString("BIDValidator.AttributeNotSimpleType", new Object[]{argumentName, methodName, attribute.getName(), attribute.getType().toString()}), new Object[] {argument });
									valid = false;
								}								
								else if(attribute.isIsHidden())
								{
									addError(diagnostics, ATTRIBUTE_HIDDEN, IStudioCorePlugin.getString("BIDValidator.AttributeHidden", new Object[]{argumentName, methodName, attribute.getName()}), new Object[] {argument });
									valid = false;
								}
							}
						}
					}
					else if(type == ArgumentTypeDT.CONTROLLING_ATTRIBUTE_LITERAL)
					{
						if(component != null)
						{
							if (quickFix)
							{
								argument.setComponent(null);
							}
							else
							{
								addError(diagnostics, ARGUMENT_WITH_COMPONENT, IStudioCorePlugin.getString("BIDValidator.ControllingWithComponent", new Object[]{argumentName, methodName}), new Object[] {argument });
								valid = false;
							}
						}
						if(attribute != null)
						{
							if (quickFix)
							{
								argument.setAttribute(null);
							}
							else
							{
								addError(diagnostics, CONTROLLING_WITH_ATTRIBUTE, IStudioCorePlugin.getString("BIDValidator.ControllingWithAttribute", new Object[]{argumentName, methodName}), new Object[] {argument });
								valid = false;
							}
						}
					}
				}
				// Evaluated once per method, after all its arguments have been counted.
				if(countReturn > 1)
				{
					addError(diagnostics, TOO_MANY_RETURN_ARGUMENTS, IStudioCorePlugin.getString("BIDValidator.ToManyReturnArguments", new Object[]{methodName}), new Object[]{method});
					valid = false;
				}
			}
		}
		else
		{
			//check if bod has any methods
			Iterator<Method> iter = methods.iterator();
			// Only the first method is reported, on its container, so a non-BDE BID with several
			// methods gets a single error.
			if (iter.hasNext())
			{
				Method method = iter.next();
				addError( diagnostics, BID_OF_TYPE_BOD_WITH_METHODS , IStudioCorePlugin.getString("BIDValidator.BODWithMethods", null), method.eContainer());
				valid = false;
			}		
		}

		//check if every event can be published or received
		List<Event> events = bid.getEvent();
		Iterator<Event> iter = events.iterator();

		while(iter.hasNext())
		{
			Event event = iter.next();
			// Every event needs at least one direction. An event that can neither be published nor
			// received is an error regardless of BID type.
			if (event.isCanBePublished() == false && event.isCanBeReceived() == false)
			{
				addError( diagnostics, EVENT_NOT_RECEIVED_OR_PUBLISHED , IStudioCorePlugin.getString("BIDValidator.EventNotRecivedOrPublished", event.getDisplayName()), event);
				valid = false;
			}
		}	

		// The pairing rules between process, acknowledge, get and show run for every BID type,
		// even when the per-event checks above already failed.
		if (!eventDefinitionIsComplete(bid, diagnostics))
		{
			valid = false;		
		}

		//check if no model objects are removed when BID is derived from base BID
		BusinessInterfaceDefinition baseBID =  BIDUtil.getBaseBID(bid);
		// Specialization checks run only when the BID has a base BID and the preference is on. The
		// preference lookup falls back to false when it is unset.
		if (baseBID != null)
		{
			boolean validateBaseSpecDiffs = Platform.getPreferencesService().getBoolean("com.branerix.ln.studio.intg.core", VALIDATE_BASE_SPEC_DIFF, false, null);
			if (validateBaseSpecDiffs)
			{
				List<EModelObject> removedObjects = validateRemovedObjectsInSpecialized(baseBID, bid, diagnostics);
				// Removed objects are reported only as warnings, but any removal still makes the
				// BID invalid.
				if (removedObjects.size() > 0)
				{
					valid = false;		
				}
			}
		}
		// The inherited schema-version and id checks run last, after all model-specific checks,
		// and their results are combined into the same flag.
		valid &= super.validateSchema(bid, diagnostics, bid.getSchemaVersion());
		valid &= super.validateIds(bid, diagnostics);
		
		return valid;
	}

	/**
	 * Checks if the event definition of the BID is complete.
	 * If "process" event can be sent, then "acknowledge" event should be receivable and vice versa. 
	 * If "acknowledge" event can be sent, then "process" event should be receivable and vice versa. 
	 * If "get" event can be sent, then "show" event should be receivable and vice versa. 
	 * If "get" event can be received, then "show" event should be sendable.
	 *  
	 * @param bid BID definition to be checked.
	 * @param a_diagnostics Chain with diagnostics information.
	 * @return True if BID event definition is valid.
	 */
	private boolean eventDefinitionIsComplete(BusinessInterfaceDefinition bid, DiagnosticChain a_diagnostics)
	{
		boolean complete = true;

		// Each pair condition is an exclusive or: an error occurs when exactly one of 'can send X'
		// and 'can receive Y' holds. Example: sending process without receiving acknowledge fails,
		// as does receiving acknowledge without sending process, while neither or both pass.
		if (bid.canSendEvent(EventNameDT.PROCESS_LITERAL) && !bid.canReceiveEvent(EventNameDT.ACKNOWLEDGE_LITERAL) 
				|| !bid.canSendEvent(EventNameDT.PROCESS_LITERAL) && (bid.canReceiveEvent(EventNameDT.ACKNOWLEDGE_LITERAL) ))
		{
			addError( a_diagnostics, EVENT_RECEIVED_PUBLISHED_WRONG , 
						IStudioCorePlugin.getString("BIDValidator.EventReceivePublishWrong", 
								new Object[] {bid.getName(),EventNameDT.PROCESS_LITERAL.getName(),
								EventNameDT.ACKNOWLEDGE_LITERAL.getName()}), bid);
			complete = false;
		}

		if (bid.canSendEvent(EventNameDT.ACKNOWLEDGE_LITERAL) && !bid.canReceiveEvent(EventNameDT.PROCESS_LITERAL) 
				|| !bid.canSendEvent(EventNameDT.ACKNOWLEDGE_LITERAL) && (bid.canReceiveEvent(EventNameDT.PROCESS_LITERAL) ))
		{
			addError( a_diagnostics, EVENT_RECEIVED_PUBLISHED_WRONG , 
					IStudioCorePlugin.getString("BIDValidator.EventReceivePublishWrong", 
							new Object[] {bid.getName(),EventNameDT.ACKNOWLEDGE_LITERAL.getName(),
							EventNameDT.PROCESS_LITERAL.getName()}), bid);
			complete = false;
		}

		if (bid.canSendEvent(EventNameDT.GET_LITERAL) && !bid.canReceiveEvent(EventNameDT.SHOW_LITERAL) 
				|| !bid.canSendEvent(EventNameDT.GET_LITERAL) && (bid.canReceiveEvent(EventNameDT.SHOW_LITERAL) ))
		{
			addError( a_diagnostics, EVENT_RECEIVED_PUBLISHED_WRONG , 
					IStudioCorePlugin.getString("BIDValidator.EventReceivePublishWrong", 
							new Object[] {bid.getName(),EventNameDT.GET_LITERAL.getName(),
							EventNameDT.SHOW_LITERAL.getName()}), bid);
			complete = false;
		}

		// This rule works in one direction only. Receiving get requires sending show, but sending
		// show without receiving get passes.
		if (!bid.canSendEvent(EventNameDT.SHOW_LITERAL) && (bid.canReceiveEvent(EventNameDT.GET_LITERAL) ))
		{
			addError( a_diagnostics, EVENT_RECEIVED_PUBLISHED_WRONG , 
					IStudioCorePlugin.getString("BIDValidator.EventReceivePublishWrong", 
							new Object[] {bid.getName(),EventNameDT.SHOW_LITERAL.getName(),
							EventNameDT.GET_LITERAL.getName()}), bid);
			complete = false;
		}

		return complete;
	}


	/**
	 * Returns every base-BID object with no counterpart in the specialized BID and adds a warning
	 * for each. Attributes and relationships come from the component overload. Methods and events
	 * are matched by real name, and arguments are compared only for methods present in both BIDs.
	 */
	private List<EModelObject> validateRemovedObjectsInSpecialized(BusinessInterfaceDefinition a_base, BusinessInterfaceDefinition a_spec, DiagnosticChain a_diagnostics)
	{
		List<EModelObject> list = new ArrayList<EModelObject>();

		// Casting both BIDs to Component selects the component overload, which compares the root
		// attributes and relationships and descends into matching aggregations.
		list.addAll(validateRemovedObjectsInSpecialized((Component)a_base, (Component)a_spec, a_diagnostics));

		Iterator<Method> iter = a_base.getMethod().iterator();
		while(iter.hasNext())
		{
			Method baseMeth = iter.next();
			Method specMeth = null;
			boolean found = false;

			Iterator<Method> iterator = a_spec.getMethod().iterator();
			while(iterator.hasNext())
			{
				specMeth = iterator.next();
				// The inner loop breaks on the first match, leaving specMeth on the matching
				// specialized method. When nothing matches it holds the last method visited, but
				// it is then not used.
				if (baseMeth.getRealName().equals(specMeth.getRealName()))
				{
					found = true;
					break;
				}
			}

			if (!found)
			{
				list.add(baseMeth);
				addWarning(a_diagnostics, MODEL_OBJECT_REMOVED_IN_SPECIALIZATION,
						IStudioCorePlugin.getString("BIDValidator.ModelObjectRemovedInSpecialization", new Object[] { baseMeth.eClass().getName(), baseMeth.getRealName()}),
						new Object[] {a_spec, baseMeth});
			}
			else
			{
				// Arguments of a matched method are matched by real name. Their warning targets
				// the base method and argument, not the specialized BID.
				Iterator<MethodArgument> iterator1 = baseMeth.getMethodArgument().iterator();
				while(iterator1.hasNext())
				{
					MethodArgument baseArgu = iterator1.next();
					MethodArgument specArgu = null;
					boolean arguFound = false;

					Iterator<MethodArgument> specIterator = specMeth.getMethodArgument().iterator();
					while(specIterator.hasNext())
					{
						specArgu = specIterator.next();
						if (baseArgu.getRealName().equals(specArgu.getRealName()))
						{
							arguFound = true;
							break;
						}
					}

					if (!arguFound)
					{
						list.add(baseArgu);	
						addWarning(a_diagnostics, MODEL_OBJECT_REMOVED_IN_SPECIALIZATION,
								IStudioCorePlugin.getString("BIDValidator.ModelObjectRemovedInSpecialization", new Object[] { baseArgu.eClass().getName(), baseArgu.getRealName()}),
								new Object[] {baseMeth, baseArgu});
					}
				}
			}		
		}

		// Events are matched by real name only. Their publish and receive settings are not
		// compared.
		Iterator<Event> iter1 = a_base.getEvent().iterator();
		while(iter1.hasNext())
		{
			Event baseEvent = iter1.next();
			Event specEvent = null;
			boolean found = false;

			Iterator<Event> iterator = a_spec.getEvent().iterator();
			while(iterator.hasNext())
			{
				specEvent = iterator.next();
				if (baseEvent.getRealName().equals(specEvent.getRealName()))
				{
					found = true;
					break;
				}
			}

			if (!found)
			{
				list.add(baseEvent);	
				addWarning(a_diagnostics, MODEL_OBJECT_REMOVED_IN_SPECIALIZATION,
						IStudioCorePlugin.getString("BIDValidator.ModelObjectRemovedInSpecialization", new Object[] { baseEvent.eClass().getName(), baseEvent.getRealName()}),
						new Object[] {a_spec, baseEvent});
			}
		}

		return list;
	}

	/**
	 * Attributes are matched by name through a hash set of the specialized names, which is
	 * case-sensitive. Relationships are matched by real name, and only aggregations found in both
	 * are descended into, so associations contribute only their own presence.
	 */
	private List<EModelObject> validateRemovedObjectsInSpecialized(Component a_base, Component a_spec, DiagnosticChain a_diagnostics)
	{
		List<EModelObject> list = new ArrayList<EModelObject>();

		HashSet<String> specAttrNames = new HashSet<String>(a_spec.getAttribute().size());
		Iterator<Attribute> iter = a_spec.getAttribute().iterator();
		while(iter.hasNext())
		{
			Attribute attr = iter.next();
			specAttrNames.add(attr.getName());			
		}

		Iterator<Attribute> iter1 = a_base.getAttribute().iterator();
		while(iter1.hasNext())
		{
			Attribute attr = iter1.next();
			if (!specAttrNames.contains(attr.getName()))
			{
				list.add(attr);	
				addWarning(a_diagnostics, MODEL_OBJECT_REMOVED_IN_SPECIALIZATION,
						IStudioCorePlugin.getString("BIDValidator.ModelObjectRemovedInSpecialization", new Object[] { attr.eClass().getName(), attr.getName()}),
						new Object[] {a_spec, attr});
			}
		}

		Iterator<Relationship> iter2 = a_base.getRelationship().iterator();
		while(iter2.hasNext())
		{
			Relationship baseRel = iter2.next();
			Relationship specRel = null;
			boolean found = false;

			Iterator<Relationship> iterator = a_spec.getRelationship().iterator();
			while(iterator.hasNext())
			{
				specRel = iterator.next();
				if (baseRel.getRealName().equals(specRel.getRealName()))
				{
					found = true;
					break;
				}
			}

			if (!found)
			{
				list.add(baseRel);	
				addWarning(a_diagnostics, MODEL_OBJECT_REMOVED_IN_SPECIALIZATION,
						IStudioCorePlugin.getString("BIDValidator.ModelObjectRemovedInSpecialization", new Object[] { baseRel.eClass().getName(), baseRel.getRealName()}),
						new Object[] {a_spec, baseRel});
			}
			else if (baseRel.getType() == RelationshipTypeDT.AGGREGATION_LITERAL)
			{
				// Recursing into the matching aggregated subcomponents lets removals at any depth
				// be collected into one list.
				list.addAll(validateRemovedObjectsInSpecialized(baseRel.getComponent(), specRel.getComponent(), a_diagnostics));
			}
		}

		return list;
	}
	
	

	/**
	 * This method validates a component
	 * Every component from the BID and every aggregated component under it is checked
	 * The following items are checked:
	 * - Every attribute has a valid datatype (if the datatype fits the attribute type)
	 * - Every attribute in the component has a unique name
	 * - Every relation in the component has a unique name
	 * - Every sub component has a unique name
	 */
	private boolean validateComponent(Component component, DiagnosticChain diagnostics, List<String> usedComponentNames, boolean quickFix)
	{
		boolean valid = true;
		boolean identifierFound = false;
		String componentName = component.getName();
		List<Attribute> attributes = component.getAttribute();
		Hashtable<String, QualifierFilled> usedAttributeNames = new Hashtable<String, QualifierFilled>();
		List<String> usedAttributeNamesNormal = new ArrayList<String>();//for error reporting
		List<String> usedChildComponentNames = new ArrayList<String>();
		// Components other than the BID root must have at least one attribute; the BID itself may
		// have none.
		if( (component instanceof BusinessInterfaceDefinition) == false )
		{
			if(attributes.size() == 0)
			{
				addError(diagnostics, NO_ATTRIBUTES, IStudioCorePlugin.getString("BIDValidator.NoAttributes", new Object[]{componentName}), new Object[]{component});
				valid = false;
			}
		}
		List<Relationship> relations = component.getRelationship();
		//Used for checkings of duplicate child component with public name
		Iterator<Relationship> iter = relations.iterator();
		// This first pass over aggregations only gathers child component names for clash
		// detection: the public name if set, otherwise the internal name, lower-cased. A repeated
		// name is only a warning. These names are also checked against attribute names in the loop
		// below.
		while(iter.hasNext())
		{
			Relationship relation = iter.next();
			RelationshipTypeDT type = relation.getType();
			if(type == RelationshipTypeDT.AGGREGATION_LITERAL)
			{
				Component subComponent = relation.getComponent();
				if (subComponent != null)
				{
					String name = subComponent.getPublicName();
					if((name == null) || (name.isEmpty()))
						name = subComponent.getName();
					name = name.toLowerCase();
					if (usedChildComponentNames.contains(name))
					{
						addWarning(diagnostics, DUPLICATE_CHILD_COMPONENT_NAME, IStudioCorePlugin.getString("BIDValidator.DuplicatePublicName", new Object[]{subComponent.getPublicName()}), new Object[]{subComponent});									
					}							
					else
					{
						usedChildComponentNames.add(name);
					}
				}
			}
		}	
		//List to keep track of added attributes
		//Check structure of attribute at end of loop, otherwise newly added hierarchy also has to be walked through.
		List<Attribute> childAttributes = new ArrayList<Attribute>();
		List<Attribute> attributesToBeUpdatedByDatasource = new ArrayList<Attribute>();
		List<Attribute> attributesToBeRemoved = new ArrayList<Attribute>();
		Iterator<Attribute> iter1 = attributes.iterator();
		while(iter1.hasNext())
		{
			Attribute attribute = iter1.next();
			String name = attribute.getName();
			// A dot in an attribute name is reported, but the attribute still goes through every
			// check that follows.
			if(name.indexOf('.') >= 0)
			{
				addError(diagnostics, WRONG_ATTRIBUTE_NAME, IStudioCorePlugin.getString("BIDValidator.WrongAttributeName", new Object[]{name, componentName}), new Object[]{attribute});
				valid = false;
			}
			name = name.toLowerCase();
			// Attribute names are compared case-insensitively, and each lower-cased name may be
			// used once by a qualifier and once by a non-qualifier. Example: 'Code' as a
			// non-qualifier and then 'code' as a qualifier is allowed, but a further non-qualifier
			// 'CODE' is a duplicate.
			if(usedAttributeNames.containsKey(name))
			{
				QualifierFilled filler = usedAttributeNames.get(name);
				boolean isQualifier = attribute.isQualifier();
				if(isQualifier && filler.m_qualifierFilled == false)
				{
					filler.m_qualifierFilled = true;
				}
				else if(!isQualifier && filler.m_nonQualifierFilled == false)
				{
					filler.m_nonQualifierFilled = true;
				}
				else
				{
					if (!quickFix || !usedAttributeNamesNormal.contains(attribute.getName()))//when double attribute is found with changed case register error because 2 similar names without qualifiers is not allowed
					{
						addError(diagnostics, DUPLICATE_ATTRIBUTE_NAME, IStudioCorePlugin.getString("BIDValidator.DuplicateAttributeName", new Object[]{name, componentName}), new Object[]{attribute});
						valid = false;
					}
					else
					{
						// The removal is deferred until after the loop, and checkAttribute skips
						// attributes already on this list.
						attributesToBeRemoved.add(attribute);
					}
				}
			}
			else if (usedChildComponentNames.contains(name))
			{
				addError(diagnostics, DUPLICATE_CHILD_COMPONENT_NAME, IStudioCorePlugin.getString("BIDValidator.DuplicateComponentChildName", new Object[]{componentName, name}), new Object[]{attribute});
				valid = false;						
			}
			else
			{
				QualifierFilled filler = new QualifierFilled();
				if(attribute.isQualifier())
				{
					filler.m_qualifierFilled = true;
				}
				else
				{
					filler.m_nonQualifierFilled = true;
				}
				usedAttributeNames.put(name, filler);
				usedAttributeNamesNormal.add(attribute.getName());
			}
			// Every identifier must be mandatory. In quick-fix mode the flag is set on the
			// attribute instead of being reported.
			if(attribute.isIsIdentifier())
			{
				identifierFound = true;
				// check if this identifier is mandatory
				if (attribute.isIsMandatory() == false)
				{
					if (quickFix)
					{
						attribute.setIsMandatory(true);
					}
					else
					{
						addError(diagnostics, IDENTIFIER_ATTRIBUTE_NOT_MANDATORY, IStudioCorePlugin.getString("BIDValidator.MandatoryIdentifier", new Object[]{name, componentName}), new Object[]{attribute });
						if (quickFix == false)
						{
							valid = false;
						}
					}
				}
			}
			// A child whose parent does not list it among its attribute relationships is reported
			// here, then still checked by checkAttribute.
			if (isDisowned(attribute))
			{
				addError(diagnostics, DISOWNED_CHILD_ATTRIBUTE, IStudioCorePlugin.getString("BIDValidator.DisownedAttribute", new Object[]{name, attribute.getReferredParentAttribute().getName()}), new Object[]{attribute });
				valid = false;
			}
			// childAttributes and the two pending lists are shared across all attributes of this
			// component. This lets checkAttribute detect a child referenced by two parents and
			// queue model changes that are applied after this loop.
			valid &= checkAttribute(attribute, childAttributes, quickFix, diagnostics, attributesToBeUpdatedByDatasource, attributesToBeRemoved);
			
			
		}

		// Attributes queued by checkAttribute in quick-fix mode are rebuilt from their datatype
		// once the iteration over the attribute list has finished.
		for (int i = attributesToBeUpdatedByDatasource.size() - 1;i >= 0; i--)
		{
			Attribute attr = attributesToBeUpdatedByDatasource.get(i);
			BIDUtil.UpdateAttributeFromDatatype(attr, false);
		}

		// Removal is deferred until after iteration so the attribute list is not changed while it
		// is being walked. Each attribute is removed from its actual container, and the step is
		// skipped when it has no container.
		for (int i = attributesToBeRemoved.size() - 1;i >= 0; i--)
		{
			Attribute attr = attributesToBeRemoved.get(i);
			Component comp = (Component) attr.eContainer();
			if (comp != null)
			{
				comp.getAttribute().remove(attr);
			}
		}

		// A missing identifier is an error on the BID root but only a warning on a subcomponent.
		// In both cases valid becomes false.
		if(attributes.size() > 0 && !identifierFound)
		{
			if (component instanceof BusinessInterfaceDefinition)
			{
				addError(diagnostics, IDENTIFIER_NOT_FOUND, IStudioCorePlugin.getString("BIDValidator.NoIdentifier", new Object[]{componentName}), new Object[]{component});
			}
			else
			{
				//Only add a warning in case of a Component with no identifier
				addWarning(diagnostics, IDENTIFIER_NOT_FOUND, IStudioCorePlugin.getString("BIDValidator.NoIdentifier", new Object[]{componentName}), new Object[]{component});
			}
			valid = false;
		}
		List<String> usedRelationNames = new ArrayList<String>();
		Iterator<Relationship> iter2 = relations.iterator();
		while(iter2.hasNext())
		{
			Relationship relation = iter2.next();
			String relationName = relation.getName();
			ComponentRefDT toComponentRef = relation.getToComponent();
			Component toComponent = toComponentRef != null ? toComponentRef.getIdref() : null;
			BusinessInterfaceDefinitionRefDT toBIDRef = relation.getToBusinessInterface();
			BusinessInterfaceDefinition toBID = toBIDRef != null ? toBIDRef.getIdref() : null;
			// Relationship names are compared with exact case and only within this component.
			if(usedRelationNames.contains(relationName))
			{
				addError(diagnostics, DUPLICATE_RELATION_NAME, IStudioCorePlugin.getString("BIDValidator.DuplicateRelationName", new Object[]{relationName, componentName}), new Object[]{relation});
				valid = false;
			}
			else
			{
				usedRelationNames.add(relationName);
			}
			RelationshipTypeDT type = relation.getType();
			if(type == RelationshipTypeDT.AGGREGATION_LITERAL)
			{
				Component subComponent = relation.getComponent();
				if(subComponent != null)
				{
					String name = subComponent.getName();
					// A subcomponent name already used anywhere in the tree is either reported or,
					// in quick-fix mode, renamed. Example: a second subcomponent 'Line' with the
					// counter at 0 keeps 'Line' as its public name and becomes 'Line_0', and the
					// new name is registered so later clashes see it.
					if(usedComponentNames.contains(name))
					{
						if (quickFix)
						{
							subComponent.setPublicName(name);
							String newName = name + "_" + m_duplicateSubComponentNumber;
							m_duplicateSubComponentNumber++;
							subComponent.setName(newName);
							usedComponentNames.add(newName);
						}
						else
						{
							addError(diagnostics, DUPLICATE_COMPONENT_NAME, IStudioCorePlugin.getString("BIDValidator.DuplicateComponentName", new Object[]{name, componentName}), new Object[]{subComponent});
							valid = false;
						}
					}
					else
					{
						usedComponentNames.add(name);
					}
					// An aggregation must not also target a BID or a component. In quick-fix mode
					// those references are cleared without a report.
					if (toBID != null)
					{
						if (quickFix)
						{
							relation.setToBusinessInterface(null);
						}
						else
						{
							addError(diagnostics, AGGREGATION_WITH_TO_BID, IStudioCorePlugin.getString("BIDValidator.AggregationToBid", relationName), new Object[]{relation});
							valid = false;
						}
					}
					if(relation.getToComponent() != null)
					{
						if (quickFix)
						{
							relation.setToComponent(null);
						}
						else
						{
							addError(diagnostics, AGGREGATION_WITH_TO_COMPONENT, IStudioCorePlugin.getString("BIDValidator.AggregationToComponent", new Object[]{relationName, componentName}), new Object[]{relation});
							valid = false;
						}
					}
					
					// The anchor attribute takes precedence over the anchor group. Either one must
					// be contained directly in this component.
					if(relation.getReferredAnchorAttribute() != null || relation.getReferredAnchorGroup() != null)	
					{
						Attribute anchoredTo = relation.getReferredAnchorAttribute();
						if (anchoredTo == null)
						{
							anchoredTo = relation.getReferredAnchorGroup();							
						}
						else
						{
							// The qualifier rule and the complex-parent rule apply only to an
							// anchor attribute. An anchor group is only checked for being in this
							// component.
							if (anchoredTo.getType().equals(AttributeTypeDT.QUALIFIER_LITERAL))
							{
								addError(diagnostics, RELATIONSHIP_ANCHORED_TO_QUALIFIER, IStudioCorePlugin.getString("BIDValidator.RelationshipAnchoredToQualifier", relationName), new Object[]{relation});
								valid = false;
							}
							if(anchoredTo.getReferredParentAttribute() != null && anchoredTo.getReferredParentAttribute().getType().equals(AttributeTypeDT.COMPLEX_LITERAL)) 
							{
								addError(diagnostics, RELATIONSHIP_ANCHORED_IN_COMPLEX_ATTRIBUTE, IStudioCorePlugin.getString("BIDValidator.RelationshipAnchoredInComplexAttribute", relationName), new Object[]{relation});
								valid = false;
							}
						}
						if(!component.equals(anchoredTo.eContainer()))
						{
							addError(diagnostics, RELATIONSHIP_ANCHORED_WRONG_COMPONENT, IStudioCorePlugin.getString("BIDValidator.RelationshipAnchoredWrongComponent", relationName), new Object[]{relation});
							valid = false;
						}
					}
					// The subcomponent is validated depth-first, after all checks on the
					// relationship that owns it.
					valid &= validateComponent(subComponent, diagnostics, usedComponentNames, quickFix);
				}
			}
			else if(type == RelationshipTypeDT.ASSOCIATION_LITERAL)
			{
				// Associations may only have multiplicity 0..1 or 1..1.
				MultiplicityDT multiplicity = relation.getMultiplicity();
				if(multiplicity != MultiplicityDT.ZERO_TO_ONE_LITERAL
				&& multiplicity != MultiplicityDT.ONE_TO_ONE_LITERAL)
				{
					addError(diagnostics, ASSOCIATION_MULTIPLICITY_ERROR, IStudioCorePlugin.getString("BIDValidator.AssociationMultiplicity", new Object[]{relationName, componentName}), new Object[]{relation});
					valid = false;
				}
				if(toBID == null)
				{
					addWarning(diagnostics, ASSOCIATION_WITHOUT_TO_BID, IStudioCorePlugin.getString("BIDValidator.AssociationToBid", new Object[]{relationName, componentName}), new Object[]{relation});
					// A missing target BID is raised as a warning but still makes the component
					// invalid.
					valid = false;
				}
				Attribute toAttribute = null;
				EObject container = null;
				// impl collects the identifier attributes of the association target. impl1 below
				// collects the 'to' attributes the relationship actually maps, so the two can be
				// compared in both directions.
				NotifyingListImpl impl = new NotifyingListImpl();  
				Component referencedComponent = null;
				// The target component takes precedence. When it is not set, the target BID is
				// used, and that may also be null.
				if(toComponent == null)
				{
					referencedComponent = toBID;
				}
				else
				{
					referencedComponent = toComponent;
				}
				// Walks from the referenced component up through its containers and collects the
				// identifier attributes of every component on the way. A relationship to a nested
				// component must therefore also cover the identifiers of its enclosing components.
				// Within each component, attributes are visited last to first. If no target is
				// set, nothing is collected.
				EObject currentObject = referencedComponent;
				while(currentObject != null)
				{
					if(currentObject instanceof Component)
					{
						List<Attribute> objectAttributes = ((Component)currentObject).getAttribute();
						for(int i = objectAttributes.size() - 1; i >= 0; i--)
						{
							toAttribute = objectAttributes.get(i);
							if(toAttribute.isIsIdentifier())
							{
								impl.add(toAttribute);
							}
						}
					}
					container = currentObject.eContainer();
					currentObject = container;
				}
				List<RelationshipAttribute> relationAttributes = relation.getRelationshipAttribute();
				List<RelationshipAttribute> relationAttributesToBeRemoved = new ArrayList<RelationshipAttribute>();
				NotifyingListImpl impl1 = new NotifyingListImpl();  
				Iterator<RelationshipAttribute> iter21 = relationAttributes.iterator();
				while(iter21.hasNext())
				{
					RelationshipAttribute relationAttribute = iter21.next();
					AttributeRefDT attributeRef = relationAttribute.getFrom();
					if(attributeRef == null)
					{
						addError(diagnostics, EMPTY_FROM_ATTRIBUTE, IStudioCorePlugin.getString("BIDValidator.EmptyFromAttribute", new Object[]{relationName, componentName}), new Object[]{relationAttribute});
						valid = false;
					}
					else
					{
						// A 'from' attribute must belong to this component's own attribute list
						// and must be simple.
						if(!attributes.contains(attributeRef.getIdref()))
						{
							addError(diagnostics, INVALID_FROM_ATTRIBUTE, IStudioCorePlugin.getString("BIDValidator.InvalidFromAttribute", new Object[]{attributeRef.getValue(), relationName, componentName}), new Object[]{relationAttribute});
							valid = false;
						}
						else
						{
							Attribute fromAttribute = attributeRef.getIdref();
							if (!fromAttribute.isSimple())
							{
								addError(diagnostics, RELATIONSHIP_ATTRIBUTE_FROM_NOT_SIMPLE, IStudioCorePlugin.getString("BIDValidator.FromAttributeNotSimple", new Object[]{attributeRef.getIdref().getName(),relationName, componentName}), new Object[]{relationAttribute});
								valid = false;
							}
						}
					}
					attributeRef = relationAttribute.getTo();
					if(attributeRef == null)
					{
						addError(diagnostics, EMPTY_TO_ATTRIBUTE, IStudioCorePlugin.getString("BIDValidator.EmptyToAttribute", new Object[]{relationName, componentName}), new Object[]{relationAttribute});
						valid = false;
					}
					else
					{
						Attribute attribute = attributeRef.getIdref();
						if(attribute != null)
						{
							impl1.add(attribute);
						}
						// A 'to' attribute that is not one of the collected identifiers is an
						// error when the target is known; in quick-fix mode the mapping is queued
						// for removal instead. When the target cannot be resolved, only a warning
						// naming the reference text is added. Every one of these paths marks the
						// component invalid.
						if(!impl.contains(attribute))
						{
							String toComponentName = "";
							if(referencedComponent != null)
							{
								if (quickFix)
								{
									relationAttributesToBeRemoved.add(relationAttribute);
								}
								else
								{
									toComponentName = referencedComponent.getName();
									addError(diagnostics, TO_ATTRIBUTE_NOT_IDENTIFYING, IStudioCorePlugin.getString("BIDValidator.InvalidToAttribute", new Object[]{attributeRef.getValue(), relationName, componentName, attributeRef.getValue(), toComponentName}), new Object[]{relationAttribute});
								}
							}
							else
							{
								if(toComponentRef != null)
								{
									toComponentName = toComponentRef.getValue();
								}
								else if(toBIDRef != null)
								{
									toComponentName = toBIDRef.getValue();
								}
								addWarning(diagnostics, COMPONENT_OF_TO_ATTRIBUTE_NOT_VALID, IStudioCorePlugin.getString("BIDValidator.InvalidToComponentForAttribute", new Object[]{attributeRef.getValue(), relationName, componentName, toComponentName}), new Object[]{relationAttribute});
							}
							valid = false;
						}
					}					
				}
	
				// Queued mappings are removed only after the iteration over relationAttributes has
				// ended.
				if (quickFix && relationAttributesToBeRemoved.size() > 0)
				{
					relationAttributes.removeAll(relationAttributesToBeRemoved);
				}
				
				// Every target identifier must be mapped by some 'to' attribute. Example: if the
				// target has identifiers A and B and only A is mapped, B is reported.
				Iterator<Attribute>iter22 = impl.iterator();
				while(iter22.hasNext())
				{
					Attribute identifyingAttribute = iter22.next();
					if(!impl1.contains(identifyingAttribute))
					{
						addError(diagnostics, IDENTIFYING_ATTRIBUTE_NO_RELATION_ATTRIBUTE, IStudioCorePlugin.getString("BIDValidator.IdentifyingAttributeNoRelationAttribute", new Object[]{identifyingAttribute.getName(), referencedComponent.getName(), relationName, componentName}), new Object[]{relation});
						valid = false;
					}
				}				
			}
		}
		return valid;
	}
	
	/**
	 * An attribute is disowned when it names a parent, but none of that parent's attribute
	 * relationships refers to this exact object. Attributes without a parent are never disowned.
	 */
	private boolean isDisowned(Attribute childAttribute)
	{
		boolean isDisowned = false;
		Attribute parentAttribute = childAttribute.getReferredParentAttribute();
		if (parentAttribute != null)
		{
			boolean relFound = false;
			for(AttributeRelationship rel :parentAttribute.getAttributeRelationship())
			{
				if(rel.getReferredAttribute() == childAttribute)
				{
					relFound = true;
					break;
				}
			}
			
			if (relFound == false)
			{
				isDisowned = true;
			}
		}
		return isDisowned;
	}
	
	/**
	 * Checks one attribute's type, datatype and child structure and returns false on any reported
	 * problem. Children are recorded in the shared childAttributes list, and in quick-fix mode
	 * attributes can be queued in attributesToBeUpdatedByDatasource and attributesToBeRemoved for
	 * validateComponent to process after its loop.
	 */
	private boolean checkAttribute(Attribute attribute, List<Attribute> childAttributes, boolean quickFix, DiagnosticChain diagnostics, List<Attribute> attributesToBeUpdatedByDatasource, List<Attribute> attributesToBeRemoved)
	{
		if (attributesToBeRemoved.contains(attribute))//ignore attribute, will be removed because of duplicate
		{
			return true;
		}
		if (attribute.isIsHidden())//ignore check for hidden elements
		{
			return true;
		}
		boolean valid = true;
		AttributeTypeDT attributeType = attribute.getType();
		Datatype datatype = attribute.getReferredDatatype();
		List<Attribute> parentContainer = new ArrayList<Attribute>();

		if (attribute.isComplex())
		{
			Attribute parentAttribute = attribute.getReferredParentAttribute(); 
			parentContainer.add(parentAttribute);	//Save parent for use in isTiedToDatatype()
			// For a complex attribute, the parent is stored even when it is null, so
			// parentContainer has size 1 when it reaches the structure check below.
			if (parentAttribute==null || !parentAttribute.isComplex())		//If parent is complex, then the check for duplicate identifiers was done there already.
			{
				List<Attribute> children = attribute.getAllChildren();
				for(Attribute childAttr: children)
				{
					if (childAttr.isIsIdentifier() != attribute.isIsIdentifier())//only a problem if a child of the complex attribute differs in being an identifier
					{
						// Only the first differing child is handled: in quick-fix mode it takes
						// the parent's identifier flag, otherwise one error is reported. The loop
						// then stops.
						if (quickFix)
						{
							childAttr.setIsIdentifier(attribute.isIsIdentifier());
						}
						else
						{
							addError(diagnostics, IDENTIFIER_ATTRIBUTE_UNEQUAL_TO_PARENT, 
									IStudioCorePlugin.getString("BIDValidator.IdentifierUnequalToParent", attribute.getName()), 
									new Object[]{attribute});
							valid = false;
						}
						break;
					}
				}
			}
		}
		// Group attributes must have no datatype. In quick-fix mode it is cleared, otherwise a
		// warning is added and the attribute is marked invalid.
		if(attribute.isGroup())
		{
			if(datatype != null)
			{
				if (quickFix)
				{
					attribute.setDatatype(null);
				}
				else
				{
					addWarning(diagnostics, DATATYPE_ON_GROUP_ATTRIBUTE, IStudioCorePlugin.getString("BIDValidator.DatatypeOnGroupAttribute", attribute.getName()), new Object[]{attribute});
					valid = false;
				}
			}
		}
		else
		{
			// A qualifier that is an identifier requires its parent, if any, to be an identifier
			// as well.
			if (attribute.isQualifier() && attribute.isIsIdentifier() && attribute.getReferredParentAttribute() != null && !attribute.getReferredParentAttribute().isIsIdentifier())
			{
				addError(diagnostics, QUALIFIER_PARENT_NOT_IDENTIFIER, IStudioCorePlugin.getString("BIDValidator.QualifierParentNotIdentifier", attribute.getName()), new Object[]{attribute});
				valid = false;
			}
			// Every non-group attribute needs a datatype. The simple and complex kinds must match
			// the datatype, and only the first mismatch is reported.
			if(datatype == null)
			{
				addError(diagnostics, DATATYPE_MISSING_ON_ATTRIBUTE, IStudioCorePlugin.getString("BIDValidator.DatatypeMissingOnAttribute", attribute.getName()), new Object[]{attribute});
				valid = false;
			}
			else
			{
				if(attribute.isSimple() && datatype.isComplex())
				{
					addError(diagnostics, SIMPLE_ATTRIBUTE_COMPLEX_DATATYPE, IStudioCorePlugin.getString("BIDValidator.SimpleAttrWithComplexDatatype", new Object[]{attribute.getName(), datatype.getName()}), new Object[]{attribute});
					valid = false;
				}
				else if(attribute.isComplex() && !datatype.isComplex())
				{
					addError(diagnostics, COMPLEX_ATTRIBUTE_SIMPLE_DATATYPE, IStudioCorePlugin.getString("BIDValidator.ComplexAttrWithSimpleDatatype", new Object[]{attribute.getName(), datatype.getName()}), new Object[]{attribute});
					valid = false;
				}
				else if(isTiedToDatatypeOptimized(attribute, parentContainer))
				{
					// parentContainer holds one entry when a parent was recorded, either for a
					// complex attribute above or by isTiedToDatatypeOptimized for a simple
					// attribute or qualifier. It is empty when that method returned early, so the
					// parent is then looked up directly.
					Attribute parentAttribute = null;
					if (parentContainer.size() == 1)
					{
						parentAttribute = parentContainer.get(0);
					}
					else
					{
						parentAttribute = attribute.getReferredParentAttribute();
					}
					if (parentAttribute==null || !parentAttribute.isComplex())		//If parent is complex, then the check for invalid AttributeStructure was done there already.						
					{
						if(!validateTiedToDatatypeAttribute(attribute, datatype))
						{
							// In quick-fix mode, an attribute with no child relationships whose
							// datatype has some is queued to be rebuilt from its datatype. Any
							// other structural mismatch is reported.
							if (quickFix && attribute.getAttributeRelationship().size() == 0 && datatype.getDatatypeRelationship().size() > 0)
							{
								attributesToBeUpdatedByDatasource.add(attribute);
							}
							else
							{
								addError(diagnostics, ATTRIBUTE_STRUCTURE_INVALID, IStudioCorePlugin.getString("BIDValidator.AttributeWithInvalidStructure",new Object[]{attribute.getName(), datatype.getName()}),new Object[]{attribute});
								valid = false;
							}
						}
					}
				}
			}
		}
		
		// Relationship names must be unique within this attribute. A duplicate name is reported
		// and the rest of the loop still runs for that relationship.
		List<AttributeRelationship> removeAttrRelList = new ArrayList<AttributeRelationship>();
		List<String> usedAttrRelNames = new ArrayList<String>();
		
		List<AttributeRelationship> childRelationships = attribute.getAttributeRelationship();
		Iterator<AttributeRelationship> it2 = childRelationships.iterator();
		while (it2.hasNext()) 
		{
			AttributeRelationship attrRel = it2.next();	
			Attribute child = attrRel.getReferredAttribute();
			
			if(usedAttrRelNames.contains(attrRel.getName()))
			{
				addError(diagnostics, DUPLICATE_ATTR_RELATIONSHIP_NAME, IStudioCorePlugin.getString("BIDValidator.DuplicateAttributeRelationshipName", new Object[]{attrRel.getName(), attribute.getName()}), new Object[]{child});
				valid = false;
			}
			else
			{
				usedAttrRelNames.add(attrRel.getName());
			}
			
			// A relationship with no referred child ends the scan, so relationships after it are
			// not examined.
			if (child == null)
			{
				//Break if child==null as this would indicate no child is referred
				break;
			}
			else if (childAttributes.contains(child)) //Error message if a child is added twice, this is random structure then and not allowed as structure cannot be resolved.
			{
				// In quick-fix mode, a child seen before whose own parent is this attribute has
				// only its repeated relationship queued for removal. Any other repeat means the
				// child has two parents and is reported.
				if (quickFix && child.getReferredParentAttribute().equals(attribute))
					removeAttrRelList.add(attrRel);
				else
				{
					addError(diagnostics, CHILD_ATTRIBUTE_WITH_MULTIPLE_PARENTS, 
							IStudioCorePlugin.getString("BIDValidator.AttributeWithMultipleParents",
									child.getName()), 
							new Object[]{attribute});
					valid = false;
				}
			}
			else
			{
				childAttributes.add(child);//Keep track of added attributes
			}
		}
				
		// The attribute is assumed to be contained directly in a Component, whose attribute list
		// is scanned for copies below.
		Component component = (Component) attribute.eContainer();	
		List<Attribute> attributes = component.getAttribute();
		
		// Each dropped relationship also queues for removal every attribute of the component that
		// shares the child's display name but has a different id, so only the referenced child
		// remains.
		for (int i = 0;i < removeAttrRelList.size();i++)
		{
			AttributeRelationship attrRel = removeAttrRelList.get(i);
			Attribute attr = attrRel.getReferredAttribute();
			String displayName = attr.getDisplayName();
			String id = attr.getId();			
			attribute.getAttributeRelationship().remove(attrRel);
			childRelationships.remove(attrRel);
			//Remove doubles from model.
			for (int j = 0;j < attributes.size();j++)
			{
				Attribute checkAttr = attributes.get(j);
				if (displayName.equals(checkAttr.getDisplayName()) && !id.equals(checkAttr.getId()))
					attributesToBeRemoved.add(checkAttr);
			}
		}
				
		// The count is taken after the removals above, so dropped duplicates no longer count as
		// children.
		int nrChildren = childRelationships.size(); //Used for quicker check 0 children below
		// Qualifiers must have no children and no translatable or repeatable datatype. A complex
		// or group attribute needs at least one child relationship or a component anchored
		// somewhere beneath it.
		if (attribute.isQualifier())
		{
			if (nrChildren != 0)
			{
				addError(diagnostics, QUALIFIER_ATTRIBUTE_WITH_CHILD, IStudioCorePlugin.getString("BIDValidator.QualifierAttributeWithChildren", attribute.getName()), new Object[]{attribute});
				valid = false;
			}
			Datatype dType = attribute.getReferredDatatype();
			if ( dType != null && (dType.isIsTranslatable() || dType.isRepeatable()))
			{
				addError(diagnostics, QUALIFIER_IS_TRANSLATABLE_OR_REPEATABLE, IStudioCorePlugin.getString("BIDValidator.QualifierIsTranslatable", attribute.getName()), new Object[]{attribute});
				valid = false;
			}	
		}
		else if (!attribute.isSimple() && nrChildren == 0 && BIDUtil.getAnchoredComponentsInAttributeGroupIncludingChildren(attribute).size() == 0)
		{
			addError(diagnostics, COMPLEX_OR_GROUP_ATTRIBUTE_WITHOUT_CHILD, IStudioCorePlugin.getString("BIDValidator.ComplexOrGroupAttributeWithoutChildren", new Object[] {attribute.getName(), attributeType.getName()}), new Object[]{attribute});
			valid = false;
		}

		// Only simple attributes and qualifiers may carry a default value. In quick-fix mode it is
		// cleared, otherwise a warning is added.
		if (!attribute.isSimple() && !attribute.isQualifier() && (attribute.getDefaultValue() != null))
		{
			if (quickFix)
			{
				attribute.setDefaultValue(null);
			}
			else
			{
				addWarning(diagnostics, COMPLEX_OR_GROUP_ATTRIBUTE_WITH_DEFAULTVALUE, IStudioCorePlugin.getString("BIDValidator.ComplexOrGroupAttributeWithDefaultValue", new Object[]{attribute.getName(), attributeType.getName()}), new Object[]{attribute});
				valid = false;
			}
		}
		return valid;
	}

	/**
	 * Returns true when the attribute's structure follows a datatype: always for complex
	 * attributes, and for simple attributes whose datatype has children. Otherwise, for simple
	 * attributes and qualifiers, it defers to the parent's isTiedToDatatype and appends that
	 * parent, possibly null, to parent for the caller. Groups return false.
	 */
	public boolean isTiedToDatatypeOptimized(Attribute attr, List<Attribute> parent)
	{
		if (attr.isComplex())
		{
			return true;
		}
		if (attr.isSimple())
		{
			Datatype referredDatatype = attr.getReferredDatatype();
			if (referredDatatype != null && referredDatatype.hasChildren())
			{
				return true;
			}
		}
		if (attr.isSimple() || attr.isQualifier())//Because of optimalisation, modeled relationships of complex or part of a group are only found in it's parent.
		{
			Attribute parentAttribute = attr.getReferredParentAttribute();
			parent.add(parentAttribute);	//Save parent for use in check if parent is complex.
			if (parentAttribute != null)
			{
				return parentAttribute.isTiedToDatatype();	  
			}
		}
		return false;
	}
	
	/**
	 * Compares relationships by position, so both the count and the order must match. Example:
	 * datatype relationships [a, b] against attribute relationships [b, a] fail at index 0. Each
	 * pair also needs a present child, the same datatype on both sides, and the same qualifier
	 * flag.
	 */
	private boolean validateTiedToDatatypeAttribute(Attribute a_attribute, Datatype a_datatype)
	{
		List<DatatypeRelationship> datatypeRels = a_datatype.getDatatypeRelationship();
		List<AttributeRelationship> attributeRels = a_attribute.getAttributeRelationship();
		if (datatypeRels.size() != attributeRels.size())
		{
			return false;
		}
		for (int i = 0; i < datatypeRels.size(); i++)
		{
			AttributeRelationship attrRel = attributeRels.get(i);
			DatatypeRelationship datatypeRel = datatypeRels.get(i);
			
			if (!attrRel.getName().equals(datatypeRel.getName()))
			{
				return false;
			}
			
			Attribute attribute = attrRel.getReferredAttribute();
			if (attribute == null)
			{
				return false;
			}
			
			Datatype datatype = datatypeRel.getReferredDatatype();
			if (datatype == null)
			{
				return false;
			}
			
			if (!datatype.equals(attribute.getReferredDatatype()))
			{
				return false;
			}
			
			if (attribute.isQualifier() != datatypeRel.isIsQualifier())
			{
				return false;
			}
			
			// Complex children are compared recursively against their own datatype, so the whole
			// nested structure has to match.
			if (attribute.isComplex())
			{
				if (!validateTiedToDatatypeAttribute(attribute, datatype))
				{
					return false;
				}
			}
		}
		
		return true;		
	}
	
	
	/**
	 * This method validates a BID of type BDE. 
	 * The following items are reported as warnings:
	 * - The BID has events.
	 * - A datatype referred in the BID is translatable or repeatable.
	 * - An attribute is a qualifier.
	 */
	
	public void validateBIDOfTypeBDE(BusinessInterfaceDefinition bid, DiagnosticChain diagnostics)
	{	
		// BDE rules produce warnings only and never change the validity of the BID.
		if (bid.getEvent().size() > 0)
		{
			addWarning(diagnostics, BID_OF_TYPE_BDE_WITH_EVENTS, IStudioCorePlugin.getString("BIDValidator.BDEWithEvents", null), bid);		
		}
		
		// eAllContents visits every object nested in the BID at any depth, including datatype
		// references and attributes inside subcomponents.
		TreeIterator iterator = bid.eAllContents();
	    while ( iterator.hasNext() )
	    {
	    	Object object = iterator.next();
	    	if( object instanceof DatatypeRefDT )
	    	{
    			Datatype datatype =((DatatypeRefDT)object).getIdref();
	    		if(datatype != null && datatype.isIsTranslatable() == true)
	    		{    			
					// The warning targets the object that holds the datatype reference. A datatype
					// that is both translatable and repeatable yields two warnings.
					EModelObject parentObject =(EModelObject)((DatatypeRefDT)object).eContainer();
	    			addWarning(diagnostics, BID_OF_TYPE_BDE_WITH_TRANSLATBLE_DATATYPE, IStudioCorePlugin.getString("BIDValidator.BDEObjectWithTranslatableDatatype", new Object[] {datatype.getName(), parentObject.getDisplayName()}), parentObject);
	    		}
	    		if(datatype != null && datatype.isRepeatable() == true)
	    		{
					EModelObject parentObject =(EModelObject)((DatatypeRefDT)object).eContainer();
	    			addWarning(diagnostics, BID_OF_TYPE_BDE_WITH_REPEATABLE_DATATYPE, IStudioCorePlugin.getString("BIDValidator.BDEObjectWithRepeatableDatatype", new Object[] {datatype.getName(), parentObject.getDisplayName()}), parentObject);
	    		}				
	    		
	    	}
    		else if(object instanceof Attribute )//chek for qualifiers
    		{
    			Attribute attribute = (Attribute)object;
    			if(attribute.getType() == AttributeTypeDT.QUALIFIER_LITERAL)
    	    	{
    				addWarning(diagnostics, BID_OF_TYPE_BDE_WITH_QUALIFIER, IStudioCorePlugin.getString("BIDValidator.BDEWithQualifier", attribute.getName()), attribute);
    	    	}	    			   			
		    }
	    }
	}
	/**
	 * Returns the code of the first BDE rule broken in tree order, or 0 when none is. Events are
	 * not considered, and for a single reference the translatable rule is checked before the
	 * repeatable rule.
	 */
	public int isValidBIDOfTypeBDE(BusinessInterfaceDefinition bid)
	{
		TreeIterator iterator = bid.eAllContents();
	    while ( iterator.hasNext() )
	    {
	    	Object object = iterator.next();

	    	if( object instanceof DatatypeRefDT )
	    	{
    			Datatype datatype =((DatatypeRefDT)object).getIdref();
	    		if(datatype != null && datatype.isIsTranslatable() == true)
	    		{    			
	    			return BID_OF_TYPE_BDE_WITH_TRANSLATBLE_DATATYPE;
	    		}
	    		if(datatype != null && datatype.isRepeatable() == true)
	    		{    			
	    			return BID_OF_TYPE_BDE_WITH_REPEATABLE_DATATYPE;
	    		}
	    		
	    	}
    		else if(object instanceof Attribute)
    		{
    			Attribute attribute = (Attribute)object;
    			if(attribute.getType() == AttributeTypeDT.QUALIFIER_LITERAL)
    	    	{
    	    		return BID_OF_TYPE_BDE_WITH_QUALIFIER;
    	    	}
    		 }
	    }
		return 0;
	}
	
	/**
	 * Records, for one lower-cased attribute name, whether a qualifier and a non-qualifier have
	 * already used it. This allows each kind to appear once.
	 */
	private class QualifierFilled
	{
		public boolean m_qualifierFilled = false;
		public boolean m_nonQualifierFilled = false;
	}
}
