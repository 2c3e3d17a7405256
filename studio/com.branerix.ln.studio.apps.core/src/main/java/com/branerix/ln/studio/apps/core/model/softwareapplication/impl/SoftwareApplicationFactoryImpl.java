package com.branerix.ln.studio.apps.core.model.softwareapplication.impl;

import com.branerix.ln.studio.apps.core.model.softwareapplication.Application;
import com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationPackage;
import com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationRefDT;
import com.branerix.ln.studio.apps.core.model.softwareapplication.ApplicationSpecific;
import com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationFactory;
import com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareApplicationPackage;
import com.branerix.ln.studio.apps.core.model.softwareapplication.SoftwareLanguage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.xml.type.XMLTypeFactory;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 * @generated
 */

public class SoftwareApplicationFactoryImpl extends EFactoryImpl implements SoftwareApplicationFactory {

	public static final String copyright = " \r\n"
		+ " NOTICE\r\n"
		+ "\r\n"
		+ " THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n"
		+ " ACME AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n"
		+ " WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n"
		+ " THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n"
		+ " SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n"
		+ "\r\n"
		+ " (c) COPYRIGHT 2012 ACME. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n"
		+ " SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF ACME\r\n"
		+ " AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n"
		+ " TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

	/**
	 * Creates the default factory implementation.  <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public static SoftwareApplicationFactory init() {
		try {
			SoftwareApplicationFactory theSoftwareApplicationFactory = (SoftwareApplicationFactory) EPackage.Registry.INSTANCE.getEFactory("http://www.branerix.com/businessinterface/repository/application");
			if (theSoftwareApplicationFactory != null) {
				return theSoftwareApplicationFactory;
			}
		} catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new SoftwareApplicationFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.  <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public SoftwareApplicationFactoryImpl() {
		super();
	}

	@Override
	public EObject create(final EClass eClass) {
		switch (eClass.getClassifierID()) {
		case 0:
			return createApplication();
		case 1:
			return createApplicationPackage();
		case 2:
			return createApplicationRefDT();
		case 3:
			return createApplicationSpecific();
		case 4:
			return createSoftwareLanguage();
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public Object createFromString(final EDataType eDataType, final String initialValue) {
		switch (eDataType.getClassifierID()) {
		case 5:
			return createIsPrimaryLanguageDTFromString(eDataType, initialValue);
		case 6:
			return createIsPrimaryLanguageDTObjectFromString(eDataType, initialValue);
		default:
			throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public String convertToString(final EDataType eDataType, final Object instanceValue) {
		switch (eDataType.getClassifierID()) {
		case 5:
			return convertIsPrimaryLanguageDTToString(eDataType, instanceValue);
		case 6:
			return convertIsPrimaryLanguageDTObjectToString(eDataType, instanceValue);
		default:
			throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public Application createApplication() {
		ApplicationImpl application = new ApplicationImpl();
		return application;
	}

	@Override
	public ApplicationPackage createApplicationPackage() {
		ApplicationPackageImpl applicationPackage = new ApplicationPackageImpl();
		return applicationPackage;
	}

	@Override
	public ApplicationRefDT createApplicationRefDT() {
		ApplicationRefDTImpl applicationRefDT = new ApplicationRefDTImpl();
		return applicationRefDT;
	}

	@Override
	public ApplicationSpecific createApplicationSpecific() {
		ApplicationSpecificImpl applicationSpecific = new ApplicationSpecificImpl();
		return applicationSpecific;
	}

	@Override
	public SoftwareLanguage createSoftwareLanguage() {
		SoftwareLanguageImpl softwareLanguage = new SoftwareLanguageImpl();
		return softwareLanguage;
	}

	public Boolean createIsPrimaryLanguageDTFromString(final EDataType eDataType, final String initialValue) {
		return (Boolean) XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.Literals.BOOLEAN, initialValue);
	}

	public String convertIsPrimaryLanguageDTToString(final EDataType eDataType, final Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.Literals.BOOLEAN, instanceValue);
	}

	public Boolean createIsPrimaryLanguageDTObjectFromString(final EDataType eDataType, final String initialValue) {
		return createIsPrimaryLanguageDTFromString(SoftwareApplicationPackage.Literals.IS_PRIMARY_LANGUAGE_DT, initialValue);
	}

	public String convertIsPrimaryLanguageDTObjectToString(final EDataType eDataType, final Object instanceValue) {
		return convertIsPrimaryLanguageDTToString(SoftwareApplicationPackage.Literals.IS_PRIMARY_LANGUAGE_DT, instanceValue);
	}

	@Override
	public SoftwareApplicationPackage getSoftwareApplicationPackage() {
		return (SoftwareApplicationPackage) getEPackage();
	}

	@Deprecated
	public static SoftwareApplicationPackage getPackage() {
		return SoftwareApplicationPackage.eINSTANCE;
	}

} // SoftwareApplicationFactoryImpl
