package com.branerix.ln.studio.intg.ui.core.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

import org.eclipse.gef.requests.CreationFactory;

/**
 * Parent class for the CreationFactories of ISTUDIO.
 * 
 */
public class StudioCreationFactory implements CreationFactory
{
	private EModelObject modelObject;
	
	/** {@inheritDoc}*/
	public Object getNewObject()
	{
		// Returns the stored instance itself, not a new object. It is null until setModelObject is
		// called.
		return modelObject;
	}

	/** {@inheritDoc}*/
	public Object getObjectType()
	{
		// The type is null while no model object is set.
		if (modelObject != null)
		{
			return modelObject.getModelType();
		}
		return null;
	}

	/**
	 * Stores the model object.
	 * @param model object
	 */
	public final void setModelObject(final EModelObject model)
	{
		modelObject = model;
	}
}
