package com.branerix.ln.studio.apps.core.model.adapter;

import com.branerix.ln.studio.apps.core.model.additional.util.AdditionalAdapterFactory;
import com.branerix.ln.studio.apps.core.model.softwareapplication.util.SoftwareApplicationAdapterFactory;
import com.branerix.ln.studio.apps.core.model.version.util.VersionAdapterFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;

/**
 * 
 * Provides an editing domain for the studio models.
 *
 */
public class StudioEditingDomainProvider {
	
	protected AdapterFactoryEditingDomain editingDomain;

	/**
	 * The constructor creates a new {@link AdapterFactoryEditingDomain}
	 * with a {@link ComposedAdapterFactory} consisting of the adapter 
	 * factories for the additional, software application and version models. 
	 */
	public StudioEditingDomainProvider() {
		List<AdapterFactory> factories = new ArrayList<AdapterFactory>();

		// The composed factory asks these factories in list order, so an earlier factory wins when
		// two can adapt the same object.
		factories.add(new AdditionalAdapterFactory());
		factories.add(new SoftwareApplicationAdapterFactory());
		factories.add(new VersionAdapterFactory());
		ComposedAdapterFactory adapterFactory = 
				new ComposedAdapterFactory(factories);
		
		// Each provider has its own command stack, so undo and redo history is not shared between
		// providers.
		BasicCommandStack commandStack = new BasicCommandStack();

		// The map records which resources are read-only, and it starts empty.
		editingDomain = new AdapterFactoryEditingDomain(
				adapterFactory, commandStack, new HashMap<>());
		

	}
	
	/**
	 * Returns the {@link EditingDomain} created by the constructor.
	 * 
	 * @return the {@link EditingDomain} of this provider
	 */
	public EditingDomain getEditingDomain() {
		return editingDomain;
	}

}
