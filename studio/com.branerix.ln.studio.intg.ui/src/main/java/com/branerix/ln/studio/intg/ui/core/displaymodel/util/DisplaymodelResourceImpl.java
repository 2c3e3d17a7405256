package com.branerix.ln.studio.intg.ui.core.displaymodel.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

/**
	 * <!-- begin-user-doc --> The <b>Resource </b> associated with the package. <!-- end-user-doc -->
	 * 
	 * @see com.branerix.ln.studio.intg.ui.core.displaymodel.util.DisplaymodelResourceFactoryImpl
	 */
public class DisplaymodelResourceImpl extends XMLResourceImpl {
	/**
		 * Creates an instance of the resource.
		 * 
		 * @param uri
		 *            the URI of the new resource.
		 */
	public DisplaymodelResourceImpl(URI uri) {
		// Plain XML resource; the load and save options for this model are set by
		// DisplaymodelResourceFactoryImpl.createResource, not here.
		super(uri);
	}

} //DisplaymodelResourceImpl
