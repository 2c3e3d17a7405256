/*
 * Builds instances of the module model's nine classes for the EMF runtime. init first asks the
 * global package registry for a factory already registered under the module namespace, and only
 * builds a new one when none is found or the lookup fails, so callers share the registered factory
 * when it exists. create turns a class's classifier ID into a call to the matching typed create
 * method, and each of those returns a new, empty implementation object.
 */
package com.branerix.ln.studio.intg.core.model.module.impl;

import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModuleFactory;
import com.branerix.ln.studio.intg.core.model.module.ModulePackage;
import com.branerix.ln.studio.intg.core.model.module.ModuleRefDT;
import com.branerix.ln.studio.intg.core.model.module.ModuleRelationship;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgumentRefDT;
import com.branerix.ln.studio.intg.core.model.module.ProcedureRefDT;
import com.branerix.ln.studio.intg.core.model.module.Source;
import com.branerix.ln.studio.intg.core.model.module.SourceRefDT;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

public class ModuleFactoryImpl extends EFactoryImpl implements ModuleFactory {
	/**
	 * Creates the default factory implementation.
	 */
	public static ModuleFactory init() {
		try {
			// A registry entry of some other factory type makes this cast throw, which the catch
			// below handles like any other lookup failure.
			ModuleFactory theModuleFactory = (ModuleFactory)EPackage.Registry.INSTANCE.getEFactory("http://www.ssaglobal.com/businessinterface/repository/module");
			if (theModuleFactory != null) {
				return theModuleFactory;
			}
		}
		catch (Exception exception) {
			// Logging instead of rethrowing lets init still hand back a usable factory.
			EcorePlugin.INSTANCE.log(exception);
		}
		// Reached both when the registry has no entry and after a logged exception.
		return new ModuleFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 */
	public ModuleFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		// These IDs must match the classifier IDs the module package assigns; for example, ID 4
		// yields a ProcedureArgumentImpl and ID 8 a SourceRefDTImpl.
		switch (eClass.getClassifierID()) {
			case 0: return createModule();
			case 1: return createModuleRefDT();
			case 2: return createModuleRelationship();
			case 3: return createProcedure();
			case 4: return createProcedureArgument();
			case 5: return createProcedureArgumentRefDT();
			case 6: return createProcedureRefDT();
			case 7: return createSource();
			case 8: return createSourceRefDT();
			default:
				// An EClass whose ID is outside 0 to 8 ends here with its name in the message.
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public Module createModule() {
		ModuleImpl module = new ModuleImpl();
		return module;
	}

	@Override
	public ModuleRefDT createModuleRefDT() {
		ModuleRefDTImpl moduleRefDT = new ModuleRefDTImpl();
		return moduleRefDT;
	}

	@Override
	public ModuleRelationship createModuleRelationship() {
		ModuleRelationshipImpl moduleRelationship = new ModuleRelationshipImpl();
		return moduleRelationship;
	}

	@Override
	public Procedure createProcedure() {
		ProcedureImpl procedure = new ProcedureImpl();
		return procedure;
	}

	@Override
	public ProcedureArgument createProcedureArgument() {
		ProcedureArgumentImpl procedureArgument = new ProcedureArgumentImpl();
		return procedureArgument;
	}

	@Override
	public ProcedureArgumentRefDT createProcedureArgumentRefDT() {
		ProcedureArgumentRefDTImpl procedureArgumentRefDT = new ProcedureArgumentRefDTImpl();
		return procedureArgumentRefDT;
	}

	@Override
	public ProcedureRefDT createProcedureRefDT() {
		ProcedureRefDTImpl procedureRefDT = new ProcedureRefDTImpl();
		return procedureRefDT;
	}

	@Override
	public Source createSource() {
		SourceImpl source = new SourceImpl();
		return source;
	}

	@Override
	public SourceRefDT createSourceRefDT() {
		SourceRefDTImpl sourceRefDT = new SourceRefDTImpl();
		return sourceRefDT;
	}

	@Override
	public ModulePackage getModulePackage() {
		// The cast relies on this factory being linked to the module package rather than some
		// other package.
		return (ModulePackage)getEPackage();
	}

	@Deprecated
	public static ModulePackage getPackage() {
		// Reads the static package singleton directly instead of the package linked to a factory
		// instance.
		return ModulePackage.eINSTANCE;
	}

} // ModuleFactoryImpl
