package com.branerix.ln.studio.intg.core.model.datatype.util;

import com.branerix.ln.studio.intg.core.util.StudioXMLHelperImpl;
import com.branerix.ln.studio.intg.core.util.StudioXMLSaveImpl;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.XMLHelper;
import org.eclipse.emf.ecore.xmi.XMLSave;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

/**
 * <!-- begin-user-doc --> XML resource for the datatype model that loads and
 * saves through the studio XML helper and save implementations.
 *  <!-- end-user-doc -->
 *
 *
 * @generated
 */
public class DatatypeResourceImpl extends XMLResourceImpl {
	/**
	 * Creates an instance of the resource. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @param uri
	 *          the URI of the new resource.
	 * @generated
	 */
	public DatatypeResourceImpl(URI uri) {
		super(uri);
		
	}

	@Override
	protected XMLSave createXMLSave() {
		return new StudioXMLSaveImpl(createXMLHelper());
	}

	@Override
	protected XMLHelper createXMLHelper() {
		return new StudioXMLHelperImpl(this);
	}

} //DatatypeResourceImpl
