package com.branerix.ln.studio.intg.core.model.bii.util;

import com.branerix.ln.studio.intg.core.util.StudioXMLHelperImpl;
import com.branerix.ln.studio.intg.core.util.StudioXMLSaveImpl;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.XMLHelper;
import org.eclipse.emf.ecore.xmi.XMLSave;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

public class BusinessinterfaceimplementationResourceImpl extends
		XMLResourceImpl {
	/**
	 * Creates an instance of the resource.
	 * 
	 * @param uri
	 *            the URI of the new resource.
	 * @see com.branerix.ln.studio.intg.core.model.bii.util.BusinessinterfaceimplementationResourceFactoryImpl#createResource(org.eclipse.emf.common.util.URI)
	 * @generated NOT
	 */
	public BusinessinterfaceimplementationResourceImpl(URI uri)
	{
		super(uri);
	}
	
	@Override
	protected XMLSave createXMLSave() 
	{
		return new StudioXMLSaveImpl(createXMLHelper());
	}
	@Override
	protected XMLHelper createXMLHelper() 
	{
		return new StudioXMLHelperImpl(this);
	}
}
