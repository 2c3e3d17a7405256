/*
 * Adapts workspace resources to their loaded model objects for the Eclipse adapter framework.
 * Requests for an EModelObject type or for a plain EObject both resolve through the model
 * manager's cached load of the file. Any other request yields null.
 */
package com.branerix.ln.studio.intg.core.adapter;

import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;
import com.branerix.ln.studio.intg.core.plugin.ModelType;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.emf.ecore.EObject;

public class IStudioAdapterFactory implements IAdapterFactory {
	/** Supported types */
	private static final Class[] SUPPORTED_TYPES = { Application.class, Datatype.class,
		BusinessInterface.class, BusinessInterfaceDefinition.class, BusinessInterfaceImplementation.class, Table.class, Module.class, Test.class, TestScenario.class, EModelObject.class,
		EObject.class };

	@SuppressWarnings("unchecked")
	public Object getAdapter(Object obj, Class adapterType) {
		// For EModelObject requests, obj is cast to IResource without a check. The loaded root is
		// returned only if it is an instance of the requested type. For example, asking for Table
		// on a file whose root is a Module gives null.
		if (EModelObject.class.isAssignableFrom(adapterType)) {
			IResource resource = (IResource) obj;
			EModelObject manager = ModelManager.getModelManager().getEModelObject(resource, false);
			if (manager != null && adapterType.isAssignableFrom(manager.getClass())) {
				return manager;
			}
		} else if (EObject.class.isAssignableFrom(adapterType)) {
			// For EObject requests, an object that is not a resource gives null. Only resources
			// with a recognised model type are loaded.
			IResource resource = null;
			if (obj instanceof IResource) {
				resource = (IResource) obj;
			}

			if (resource != null) {
				ModelType type = ModelType.getModelType(resource);
				if (type != null) {
					return ModelManager.getModelManager().getEModelObject(resource, false);
				}
			}
		}
		return null;
	}

	/**
	 * This is the list offered to the platform; getAdapter itself never checks adapterType against
	 * it.
	 */
	public Class[] getAdapterList() {
		return SUPPORTED_TYPES;
	}
}
