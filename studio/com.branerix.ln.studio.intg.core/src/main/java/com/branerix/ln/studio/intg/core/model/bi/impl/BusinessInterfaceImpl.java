package com.branerix.ln.studio.intg.core.model.bi.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.bi.BiPackage;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.table.Table;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Business Interface</b></em>'. <!--
 * end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bi.impl.BusinessInterfaceImpl#getBusinessInterfaceImplementation <em>Business Interface Implementation</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bi.impl.BusinessInterfaceImpl#getBusinessInterfaceDefinition <em>Business Interface Definition</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bi.impl.BusinessInterfaceImpl#getApplication <em>Application</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bi.impl.BusinessInterfaceImpl#getModule <em>Module</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bi.impl.BusinessInterfaceImpl#getTable <em>Table</em>}</li>
 * <li>{@link com.branerix.ln.studio.intg.core.model.bi.impl.BusinessInterfaceImpl#getDatatype <em>Datatype</em>}</li>
 * </ul>
 * 
 * @generated
 */
public class BusinessInterfaceImpl extends EModelObjectImpl implements BusinessInterface
{
	/**
	 * The cached value of the '{@link #getBusinessInterfaceImplementation() <em>Business Interface Implementation</em>}' containment reference list. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getBusinessInterfaceImplementation()
	 * @generated
	 * @ordered
	 */
	protected EList<BusinessInterfaceImplementation> businessInterfaceImplementation;

	/**
	 * The cached value of the '{@link #getBusinessInterfaceDefinition() <em>Business Interface Definition</em>}' containment reference list. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getBusinessInterfaceDefinition()
	 * @generated
	 * @ordered
	 */
	protected EList<BusinessInterfaceDefinition> businessInterfaceDefinition;

	/**
	 * The cached value of the '{@link #getApplication() <em>Application</em>}' containment reference list. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * @see #getApplication()
	 * @generated
	 * @ordered
	 */
	protected EList<Application> application;

	/**
	 * The cached value of the '{@link #getModule() <em>Module</em>}' containment reference list. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getModule()
	 * @generated
	 * @ordered
	 */
	protected EList<Module> module;

	/**
	 * The cached value of the '{@link #getTable() <em>Table</em>}' containment reference list. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTable()
	 * @generated
	 * @ordered
	 */
	protected EList<Table> table;

	/**
	 * The cached value of the '{@link #getDatatype() <em>Datatype</em>}' containment reference list. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * @see #getDatatype()
	 * @generated
	 * @ordered
	 */
	protected EList<Datatype> datatype;

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	protected BusinessInterfaceImpl()
	{
		super();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return
	 * @generated
	 */
	@Override
	protected EClass eStaticClass()
	{
		return BiPackage.Literals.BUSINESS_INTERFACE;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return
	 * @generated
	 */
	@Override
	public EList<BusinessInterfaceImplementation> getBusinessInterfaceImplementation()
	{
		if (businessInterfaceImplementation == null)
		{
			businessInterfaceImplementation = new EObjectContainmentEList<BusinessInterfaceImplementation>(BusinessInterfaceImplementation.class, this, BiPackage.BUSINESS_INTERFACE__BUSINESS_INTERFACE_IMPLEMENTATION);
		}
		return businessInterfaceImplementation;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return
	 * @generated
	 */
	@Override
	public EList<BusinessInterfaceDefinition> getBusinessInterfaceDefinition()
	{
		if (businessInterfaceDefinition == null)
		{
			businessInterfaceDefinition = new EObjectContainmentEList<BusinessInterfaceDefinition>(BusinessInterfaceDefinition.class, this, BiPackage.BUSINESS_INTERFACE__BUSINESS_INTERFACE_DEFINITION);
		}
		return businessInterfaceDefinition;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return
	 * @generated
	 */
	@Override
	public EList<Application> getApplication()
	{
		if (application == null)
		{
			application = new EObjectContainmentEList<Application>(Application.class, this, BiPackage.BUSINESS_INTERFACE__APPLICATION);
		}
		return application;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return
	 * @generated
	 */
	@Override
	public EList<Module> getModule()
	{
		if (module == null)
		{
			module = new EObjectContainmentEList<Module>(Module.class, this, BiPackage.BUSINESS_INTERFACE__MODULE);
		}
		return module;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return
	 * @generated
	 */
	@Override
	public EList<Table> getTable()
	{
		if (table == null)
		{
			table = new EObjectContainmentEList<Table>(Table.class, this, BiPackage.BUSINESS_INTERFACE__TABLE);
		}
		return table;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return
	 * @generated
	 */
	@Override
	public EList<Datatype> getDatatype()
	{
		if (datatype == null)
		{
			datatype = new EObjectContainmentEList<Datatype>(Datatype.class, this, BiPackage.BUSINESS_INTERFACE__DATATYPE);
		}
		return datatype;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return
	 * @generated NOT
	 */
	@Override
	public String getDisplayName()
	{
		if (getBusinessInterfaceDefinition().size() > 0)
		{
			return getBusinessInterfaceDefinition().get(0).getDisplayName();
		} else
		{
			if (getBusinessInterfaceImplementation().size() > 0)
			{
				return getBusinessInterfaceImplementation().get(0).getDisplayName();
			}
			if (getResource() != null)
			{
				return getResource().getName();
			}
		}
		return super.getDisplayName();
	}
	
	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
	{
		switch (featureID)
		{
		case BiPackage.BUSINESS_INTERFACE__BUSINESS_INTERFACE_IMPLEMENTATION:
			return ((InternalEList<?>) getBusinessInterfaceImplementation()).basicRemove(otherEnd, msgs);
		case BiPackage.BUSINESS_INTERFACE__BUSINESS_INTERFACE_DEFINITION:
			return ((InternalEList<?>) getBusinessInterfaceDefinition()).basicRemove(otherEnd, msgs);
		case BiPackage.BUSINESS_INTERFACE__APPLICATION:
			return ((InternalEList<?>) getApplication()).basicRemove(otherEnd, msgs);
		case BiPackage.BUSINESS_INTERFACE__MODULE:
			return ((InternalEList<?>) getModule()).basicRemove(otherEnd, msgs);
		case BiPackage.BUSINESS_INTERFACE__TABLE:
			return ((InternalEList<?>) getTable()).basicRemove(otherEnd, msgs);
		case BiPackage.BUSINESS_INTERFACE__DATATYPE:
			return ((InternalEList<?>) getDatatype()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID)
		{
		case BiPackage.BUSINESS_INTERFACE__BUSINESS_INTERFACE_IMPLEMENTATION:
			return getBusinessInterfaceImplementation();
		case BiPackage.BUSINESS_INTERFACE__BUSINESS_INTERFACE_DEFINITION:
			return getBusinessInterfaceDefinition();
		case BiPackage.BUSINESS_INTERFACE__APPLICATION:
			return getApplication();
		case BiPackage.BUSINESS_INTERFACE__MODULE:
			return getModule();
		case BiPackage.BUSINESS_INTERFACE__TABLE:
			return getTable();
		case BiPackage.BUSINESS_INTERFACE__DATATYPE:
			return getDatatype();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID)
		{
		case BiPackage.BUSINESS_INTERFACE__BUSINESS_INTERFACE_IMPLEMENTATION:
			getBusinessInterfaceImplementation().clear();
			getBusinessInterfaceImplementation().addAll((Collection<? extends BusinessInterfaceImplementation>) newValue);
			return;
		case BiPackage.BUSINESS_INTERFACE__BUSINESS_INTERFACE_DEFINITION:
			getBusinessInterfaceDefinition().clear();
			getBusinessInterfaceDefinition().addAll((Collection<? extends BusinessInterfaceDefinition>) newValue);
			return;
		case BiPackage.BUSINESS_INTERFACE__APPLICATION:
			getApplication().clear();
			getApplication().addAll((Collection<? extends Application>) newValue);
			return;
		case BiPackage.BUSINESS_INTERFACE__MODULE:
			getModule().clear();
			getModule().addAll((Collection<? extends Module>) newValue);
			return;
		case BiPackage.BUSINESS_INTERFACE__TABLE:
			getTable().clear();
			getTable().addAll((Collection<? extends Table>) newValue);
			return;
		case BiPackage.BUSINESS_INTERFACE__DATATYPE:
			getDatatype().clear();
			getDatatype().addAll((Collection<? extends Datatype>) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID)
	{
		switch (featureID)
		{
		case BiPackage.BUSINESS_INTERFACE__BUSINESS_INTERFACE_IMPLEMENTATION:
			getBusinessInterfaceImplementation().clear();
			return;
		case BiPackage.BUSINESS_INTERFACE__BUSINESS_INTERFACE_DEFINITION:
			getBusinessInterfaceDefinition().clear();
			return;
		case BiPackage.BUSINESS_INTERFACE__APPLICATION:
			getApplication().clear();
			return;
		case BiPackage.BUSINESS_INTERFACE__MODULE:
			getModule().clear();
			return;
		case BiPackage.BUSINESS_INTERFACE__TABLE:
			getTable().clear();
			return;
		case BiPackage.BUSINESS_INTERFACE__DATATYPE:
			getDatatype().clear();
			return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @return
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID)
	{
		switch (featureID)
		{
		case BiPackage.BUSINESS_INTERFACE__BUSINESS_INTERFACE_IMPLEMENTATION:
			return businessInterfaceImplementation != null && !businessInterfaceImplementation.isEmpty();
		case BiPackage.BUSINESS_INTERFACE__BUSINESS_INTERFACE_DEFINITION:
			return businessInterfaceDefinition != null && !businessInterfaceDefinition.isEmpty();
		case BiPackage.BUSINESS_INTERFACE__APPLICATION:
			return application != null && !application.isEmpty();
		case BiPackage.BUSINESS_INTERFACE__MODULE:
			return module != null && !module.isEmpty();
		case BiPackage.BUSINESS_INTERFACE__TABLE:
			return table != null && !table.isEmpty();
		case BiPackage.BUSINESS_INTERFACE__DATATYPE:
			return datatype != null && !datatype.isEmpty();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Performs no local validation.
	 * @param diag
	 * @param ignoreMissingReferences
	 * @param validateResource
	 * @generated NOT
	 */
	@Override
	protected void validateLocal(final DiagnosticChain diag, boolean ignoreMissingReferences, boolean validateResource)
	{
	}

} // BusinessInterfaceImpl
