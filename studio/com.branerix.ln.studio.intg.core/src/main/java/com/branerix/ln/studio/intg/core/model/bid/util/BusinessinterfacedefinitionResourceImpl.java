package com.branerix.ln.studio.intg.core.model.bid.util;

import com.branerix.ln.studio.intg.core.util.StudioXMLHelperImpl;
import com.branerix.ln.studio.intg.core.util.StudioXMLSaveImpl;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.XMLHelper;
import org.eclipse.emf.ecore.xmi.XMLSave;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

/**
 * <!-- begin-user-doc -->
 * The <b>Resource </b> associated with the package.
 * <!-- end-user-doc -->
 * @see com.branerix.ln.studio.intg.core.model.bid.util.BusinessinterfacedefinitionResourceFactoryImpl
 * @generated
 */
public class BusinessinterfacedefinitionResourceImpl extends XMLResourceImpl {
	/**
	 * Creates an instance of the resource.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param uri the URI of the new resource.
	 * @generated
	 */
	public BusinessinterfacedefinitionResourceImpl(URI uri) {
		super(uri);
	}

	/**
	 * Creates an XML save object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return The XML save object.
	 * @generated
	 */
	@Override
	protected XMLSave createXMLSave() {
		return new StudioXMLSaveImpl(createXMLHelper());
	}

	@Override
	protected XMLHelper createXMLHelper() {
		return new StudioXMLHelperImpl(this);
	}

} //BusinessinterfacedefinitionResourceImpl
