package com.branerix.ln.studio.apps.core.model.additional.util;

import com.branerix.ln.studio.apps.core.model.additional.AdditionalFileRefDT;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.ContextMessageType;
import com.branerix.ln.studio.apps.core.model.additional.ContextMessagesType;
import com.branerix.ln.studio.apps.core.model.additional.DRAdditionalFile;
import com.branerix.ln.studio.apps.core.model.additional.DrillbackType;
import com.branerix.ln.studio.apps.core.model.additional.FieldMappingType;
import com.branerix.ln.studio.apps.core.model.additional.FieldMappingsType;
import com.branerix.ln.studio.apps.core.model.additional.FileContent;
import com.branerix.ln.studio.apps.core.model.additional.FileString;
import com.branerix.ln.studio.apps.core.model.additional.HookType;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;
import com.branerix.ln.studio.apps.core.model.additional.KeyType;
import com.branerix.ln.studio.apps.core.model.additional.MappingType;
import com.branerix.ln.studio.apps.core.model.additional.MappingsType;
import com.branerix.ln.studio.apps.core.model.additional.NestedQueryType;
import com.branerix.ln.studio.apps.core.model.additional.ReferencePathType;
import com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType;
import com.branerix.ln.studio.apps.core.model.additional.ReferencedTablesType;
import com.branerix.ln.studio.apps.core.model.additional.RefersType;
import com.branerix.ln.studio.apps.core.model.additional.SessionType;
import com.branerix.ln.studio.apps.core.model.additional.SourceType;
import com.branerix.ln.studio.apps.core.model.additional.TableExtendsType;
import com.branerix.ln.studio.apps.core.model.additional.TableType;
import com.branerix.ln.studio.apps.core.model.additional.WhereType;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

/**
 * Dispatches an object of the Additional model to the caseXXX method for its class. Subclasses
 * override the cases they need and choose the result type T. Null means "no match" at every level,
 * so a real result of null cannot be told apart from an unhandled object.
 */
public class AdditionalSwitch<T>
	extends Switch<T>
{

	public final static String copyright = 
	" \r\n" + 
	" NOTICE\r\n\r\n" +
	" THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n" +
	" EXAMPLE CORP AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n" +
	" WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n" +
	" THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n" +
	" SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n" +
	" (c) COPYRIGHT 2012 EXAMPLE CORP. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n" +
	" SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLE CORP\r\n" +
	" AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n" +
	" TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

	/**
	 * The cached model package
	 */
	protected static AdditionalPackage modelPackage;

	/**
	 * Creates an instance of the switch.
	 */
	public AdditionalSwitch()
	{
		// The package is static and shared by every instance. Only the first construction reads
		// AdditionalPackage.eINSTANCE, and later instances reuse that value.
		if (modelPackage == null)
		{
			modelPackage = AdditionalPackage.eINSTANCE;
		}
	}

	/**
	 * Checks whether this is a switch for the given package.
	 * @parameter ePackage the package in question.
	 * @return whether this is a switch for the given package.
	 */
	@Override
	protected boolean isSwitchFor(EPackage ePackage)
	{
		// This is an identity check, so only the instance held in modelPackage counts. For an
		// object whose class is in another package, the base Switch moves to that class's first
		// supertype and asks again. If no supertype is in this package, the object ends in
		// defaultCase.
		if (ePackage == modelPackage)
		{
			return true;
		}
		return false;
	}

	/**
	 * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
	 * @return the first non-null result returned by a <code>caseXXX</code> call.
	 */
	@Override
	protected T doSwitch(int classifierID, EObject theEObject)
	{
		// classifierID is the ID that AdditionalPackage assigns to each class, and cases 0 to 23
		// must stay in step with those IDs. If the package numbers its classes differently, a case
		// either casts to the wrong interface and throws ClassCastException, or sends the object
		// to an unrelated caseXXX.
		switch (classifierID)
		{
			case 0:
			{
				// Each case calls only the method for its own class and then defaultCase. No
				// supertype case is tried, so overriding one caseXXX never catches objects whose
				// class has another ID.
				AdditionalFileRefDT additionalFileRefDT = (AdditionalFileRefDT)theEObject;
				T result = caseAdditionalFileRefDT(additionalFileRefDT);
				// A null result means "not handled", and the object goes on to defaultCase. Any
				// non-null result ends the switch at once.
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 1:
			{
				ContextMessagesType contextMessagesType = (ContextMessagesType)theEObject;
				T result = caseContextMessagesType(contextMessagesType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 2:
			{
				ContextMessageType contextMessageType = (ContextMessageType)theEObject;
				T result = caseContextMessageType(contextMessageType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 3:
			{
				DRAdditionalFile drAdditionalFile = (DRAdditionalFile)theEObject;
				T result = caseDRAdditionalFile(drAdditionalFile);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 4:
			{
				DrillbackType drillbackType = (DrillbackType)theEObject;
				T result = caseDrillbackType(drillbackType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 5:
			{
				FieldMappingsType fieldMappingsType = (FieldMappingsType)theEObject;
				T result = caseFieldMappingsType(fieldMappingsType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 6:
			{
				FieldMappingType fieldMappingType = (FieldMappingType)theEObject;
				T result = caseFieldMappingType(fieldMappingType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 7:
			{
				FileContent fileContent = (FileContent)theEObject;
				T result = caseFileContent(fileContent);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 8:
			{
				FileString fileString = (FileString)theEObject;
				T result = caseFileString(fileString);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 9:
			{
				HookType hookType = (HookType)theEObject;
				T result = caseHookType(hookType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 10:
			{
				InContextImplementationModel inContextImplementationModel = (InContextImplementationModel)theEObject;
				T result = caseInContextImplementationModel(inContextImplementationModel);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 11:
			{
				KeyType keyType = (KeyType)theEObject;
				T result = caseKeyType(keyType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 12:
			{
				MappingsType mappingsType = (MappingsType)theEObject;
				T result = caseMappingsType(mappingsType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 13:
			{
				MappingType mappingType = (MappingType)theEObject;
				T result = caseMappingType(mappingType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 14:
			{
				NestedQueryType nestedQueryType = (NestedQueryType)theEObject;
				T result = caseNestedQueryType(nestedQueryType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 15:
			{
				ReferencedTablesType referencedTablesType = (ReferencedTablesType)theEObject;
				T result = caseReferencedTablesType(referencedTablesType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 16:
			{
				ReferencedTableType referencedTableType = (ReferencedTableType)theEObject;
				T result = caseReferencedTableType(referencedTableType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 17:
			{
				ReferencePathType referencePathType = (ReferencePathType)theEObject;
				T result = caseReferencePathType(referencePathType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 18:
			{
				RefersType refersType = (RefersType)theEObject;
				T result = caseRefersType(refersType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 19:
			{
				SessionType sessionType = (SessionType)theEObject;
				T result = caseSessionType(sessionType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 20:
			{
				SourceType sourceType = (SourceType)theEObject;
				T result = caseSourceType(sourceType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 21:
			{
				TableExtendsType tableExtendsType = (TableExtendsType)theEObject;
				T result = caseTableExtendsType(tableExtendsType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 22:
			{
				TableType tableType = (TableType)theEObject;
				T result = caseTableType(tableType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			case 23:
			{
				WhereType whereType = (WhereType)theEObject;
				T result = caseWhereType(whereType);
				if (result == null) result = defaultCase(theEObject);
				return result;
			}
			// Any classifier ID not listed above skips the caseXXX methods and goes straight to
			// defaultCase.
			default:
				return defaultCase(theEObject);
		}
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Additional File Ref DT</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @parameter object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Additional File Ref DT</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseAdditionalFileRefDT(AdditionalFileRefDT object)
	{
		// Returning null passes the object on to defaultCase. An override must return non-null to
		// end the switch here.
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Context Messages Type</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @parameter object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Context Messages Type</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseContextMessagesType(ContextMessagesType object)
	{
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Context Message Type</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @parameter object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Context Message Type</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseContextMessageType(ContextMessageType object)
	{
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>DR Additional File</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @parameter object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>DR Additional File</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseDRAdditionalFile(DRAdditionalFile object)
	{
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Drillback Type</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @parameter object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Drillback Type</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseDrillbackType(DrillbackType object)
	{
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Field Mappings Type</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @parameter object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Field Mappings Type</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseFieldMappingsType(FieldMappingsType object)
	{
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Field Mapping Type</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @parameter object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Field Mapping Type</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseFieldMappingType(FieldMappingType object)
	{
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>File Content</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @parameter object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>File Content</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseFileContent(FileContent object)
	{
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>File String</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @parameter object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>File String</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseFileString(FileString object)
	{
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Hook Type</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @parameter object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Hook Type</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseHookType(HookType object)
	{
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>In Context Implementation Model</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @parameter object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>In Context Implementation Model</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseInContextImplementationModel(InContextImplementationModel object)
	{
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Key Type</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @parameter object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Key Type</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseKeyType(KeyType object)
	{
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Mappings Type</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @parameter object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Mappings Type</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseMappingsType(MappingsType object)
	{
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Mapping Type</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @parameter object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Mapping Type</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseMappingType(MappingType object)
	{
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Nested Query Type</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @parameter object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Nested Query Type</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseNestedQueryType(NestedQueryType object)
	{
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Referenced Tables Type</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @parameter object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Referenced Tables Type</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseReferencedTablesType(ReferencedTablesType object)
	{
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Referenced Table Type</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @parameter object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Referenced Table Type</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseReferencedTableType(ReferencedTableType object)
	{
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Reference Path Type</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @parameter object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Reference Path Type</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseReferencePathType(ReferencePathType object)
	{
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Refers Type</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @parameter object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Refers Type</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseRefersType(RefersType object)
	{
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Session Type</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @parameter object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Session Type</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseSessionType(SessionType object)
	{
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Source Type</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @parameter object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Source Type</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseSourceType(SourceType object)
	{
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Table Extends Type</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @parameter object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Table Extends Type</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseTableExtendsType(TableExtendsType object)
	{
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Table Type</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @parameter object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Table Type</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseTableType(TableType object)
	{
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>Where Type</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch.
	 * <!-- end-user-doc -->
	 * @parameter object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>Where Type</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	public T caseWhereType(WhereType object)
	{
		return null;
	}

	/**
	 * Returns the result of interpreting the object as an instance of '<em>EObject</em>'.
	 * <!-- begin-user-doc -->
	 * This implementation returns null;
	 * returning a non-null result will terminate the switch, but this is the last case anyway.
	 * <!-- end-user-doc -->
	 * @parameter object the target of the switch.
	 * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
	 * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
	 */
	@Override
	public T defaultCase(EObject object)
	{
		// This is the last stop for every object no case handled, so doSwitch returns null unless
		// this method or a case is overridden. Callers must be ready for null.
		return null;
	}

} //AdditionalSwitch
