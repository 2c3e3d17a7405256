package com.branerix.ln.studio.apps.core.model.softwareapplication.util;

import com.branerix.ln.studio.apps.core.model.softwareapplication.Application;
import com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationPackage;
import com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationRefDT;
import com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationSpecific;
import com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage;
import com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareLanguage;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * The <b>Adapter Factory</b> for the model.
 * It provides an adapter <code>createXXX</code> method for each class of the model.
 * <!-- end-user-doc -->
 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage
 */
public class SoftwareApplicationAdapterFactory extends AdapterFactoryImpl {
	/**
	 * The cached copyright string for this class.
	 */
	public static final String copyright = " \r\n"
			+" NOTICE\r\n"
			+"\r\n"
			+" THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n"
			+" EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n"
			+" WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n"
			+" THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n"
			+" SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n"
			+"\r\n"
			+" (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n"
			+" SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n"
			+" AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n"
			+" TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

	/**
	 * The cached model package.
	 */
	protected static SoftwareApplicationPackage modelPackage;

	/**
	 * Creates an instance of the adapter factory.
	 */
	public SoftwareApplicationAdapterFactory() {
		// The package is cached in a static field shared with every later instance. The first
		// construction reads eINSTANCE, which initializes the package if it is not yet ready.
		if (modelPackage == null) {
			modelPackage = SoftwareApplicationPackage.eINSTANCE;
		}
	}

	/**
	 * Returns whether this factory is applicable for the type of the object.
	 * <!-- begin-user-doc -->
	 * This implementation returns <code>true</code> if the object is either the model's package or is an instance object of the model.
	 * <!-- end-user-doc -->
	 * @return whether this factory is applicable for the type of the object.
	 */
	@Override
	public boolean isFactoryForType(Object object) {
		// The package object itself counts as a type this factory serves.
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			// The check is by identity against the cached package instance. An object whose EClass
			// lives in any other package returns false, even if its class name matches.
			if (((EObject)object).eClass().getEPackage() == modelPackage) {
				return true;
			}
			else {
				return false;
			}
		}
		return false;
	}

	/**
	 * The switch that delegates to the <code>createXXX</code> methods.
	 */
	protected SoftwareApplicationSwitch<Adapter> modelSwitch =
		new SoftwareApplicationSwitch<Adapter>() {
			// Each case ignores the object and calls the matching create method, which subclasses
			// may override. A null result makes the switch fall through to defaultCase.
			@Override
			public Adapter caseApplication(Application object) {
				return createApplicationAdapter();
			}
			@Override
			public Adapter caseApplicationPackage(ApplicationPackage object) {
				return createApplicationPackageAdapter();
			}
			@Override
			public Adapter caseApplicationRefDT(ApplicationRefDT object) {
				return createApplicationRefDTAdapter();
			}
			@Override
			public Adapter caseApplicationSpecific(ApplicationSpecific object) {
				return createApplicationSpecificAdapter();
			}
			@Override
			public Adapter caseSoftwareLanguage(SoftwareLanguage object) {
				return createSoftwareLanguageAdapter();
			}
			@Override
			public Adapter defaultCase(EObject object) {
				// Reached for classes outside the five cases, and after any case that returned
				// null. createEObjectAdapter is therefore the last fallback.
				return createEObjectAdapter();
			}
		};

	/**
	 * Creates an adapter for the <code>target</code>.
	 * @param target the object to adapt.
	 * @return the adapter for the <code>target</code>.
	 */
	@Override
	public Adapter createAdapter(Notifier target) {
		// The target must be an EObject, or the cast throws ClassCastException. Unless a subclass
		// overrides a create method, every path returns null, so no adapter is produced.
		return modelSwitch.doSwitch((EObject)target);
	}


	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.Application <em>Application</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.Application
	 */
	public Adapter createApplicationAdapter() {
		// A null result means this factory supplies no adapter for Application objects.
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationPackage <em>Application Package</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationPackage
	 */
	public Adapter createApplicationPackageAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationRefDT <em>Application Ref DT</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationRefDT
	 */
	public Adapter createApplicationRefDTAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationSpecific <em>Application Specific</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationSpecific
	 */
	public Adapter createApplicationSpecificAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareLanguage <em>Software Language</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareLanguage
	 */
	public Adapter createSoftwareLanguageAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for the default case.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 */
	public Adapter createEObjectAdapter() {
		return null;
	}

} //SoftwareApplicationAdapterFactory
