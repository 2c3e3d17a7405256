/*
 * Checks module models and reports each problem as an ERROR BasicDiagnostic carrying
 * DIAGNOSTIC_SOURCE, one of the numeric codes, a message looked up through IStudioCorePlugin, and
 * the object at fault. validateModules checks module names across every module of a project and
 * then the IDs of those modules. validateModule checks one module's procedures, procedure
 * arguments and relationships, then its schema and IDs through StudioValidator. Most checks keep
 * adding diagnostics after a failure, so one call can report several problems; each method returns
 * false if any check failed.
 */
package com.branerix.ln.studio.intg.core.model.module.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModulePackage;
import com.branerix.ln.studio.intg.core.model.module.ModuleRelationship;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.core.model.types.ScopeDT;
import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.core.util.StudioValidator;

import java.util.HashSet;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EPackage;

public class ModuleValidator extends StudioValidator {

	public static final String DIAGNOSTIC_SOURCE = "com.branerix.ln.studio.intg.core.model.module";

	/**
	 * Notification id of the duplicate module name validation error
	 * 
	 */
	public static final int DUPLICATE_MODULE_NAME = 601;

	/**
	 * Notification id of the duplicate procedure name validation error
	 * 
	 */
	public static final int DUPLICATE_PROCEDURE_NAME = 602;

	/**
	 * Notification id of the duplicate procedure argument name validation error
	 * 
	 */
	public static final int DUPLICATE_PROCEDURE_ARGUMENT_NAME = 603;

	/**
	 * Notification id of the related modules in different applications validation error
	 * 
	 */
	public static final int RELATED_MODULES_IN_DIFFERENT_APPLICATIONS = 604;

	/**
	 * Notification id of the module relation to itself validation error
	 * 
	 */
	public static final int MODULE_RELATION_TO_ITSELF = 605;

	/**
	 * Notification id of the duplicate module relation validation error
	 * 
	 */
	public static final int DUPLICATE_MODULE_RELATION = 606;

	/**
	 * Notification id of the invalid Position Value validation error
	 * 
	 */
	public static final int INVALID_POSITION_VALUE = 607;

	/**
	 * Notification id of the invalid Position Value for a relationship
	 * 
	 */
	public static final int INVALID_RELATIONSHIP_POSITION_VALUE = 608;

	/**
	 * Notification id of the to many return arguments validation error
	 * 
	 */
	public static final int TOO_MANY_RETURN_ARGUMENTS = 609;

	/**
	 * The cached model validator
	 * 
	 */
	public static final ModuleValidator INSTANCE = new ModuleValidator();

	/**
	 * The cached module model validator
	 * 
	 */
	protected ModuleValidator moduleValidator = INSTANCE;

	/**
	 * <!-- begin-user-doc --> Returns the EPackage. <!-- end-user-doc -->
	 * 
	 * 
	 */
	@Override
	protected EPackage getEPackage() {
		return ModulePackage.eINSTANCE;
	}

	/**
	 * Validates all modules in the specified project
	 * 
	 */
	public boolean validateModules(IProject project, DiagnosticChain diagnostics) {
		boolean valid = true;
		// Every module model object of the project is fetched and cast to Module.
		EModelObject[] modules = ModelType.MODULE.getEModelObjects(project);
		HashSet<String> used = new HashSet<String>();
		for (int i = 0; i < modules.length; i++) {
			Module module = (Module) modules[i];
			String moduleName = module.getName();
			Application application = module.getReferredApplication();
			// The duplicate key combines the application name and the module name: "Orders" in
			// application "Sales" becomes "Sales#Orders", and "-#Orders" when the module has no
			// application. The same module name can therefore appear in different applications.
			// The first occurrence is kept, and each later one is flagged.
			String applicationName = application != null ? application.getName() : "-";
			applicationName += "#" + moduleName;
			if (used.contains(applicationName)) {
				diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, DUPLICATE_MODULE_NAME,
						IStudioCorePlugin.getString("ModuleValidator.DuplicateModuleName", new Object[] { moduleName }),
						new Object[] { module }));
				valid = false;
			} else {
				used.add(applicationName);
			}
		}

		// Using &= keeps a false result from the name check even when the ID check passes.
		valid &= validateIds(modules, diagnostics);

		return valid;
	}

	/**
	 * Validates all procedures and module-relations in the specified module
	 * 
	 */
	public boolean validateModule(Module module, DiagnosticChain diagnostics) {
		Application application = module.getReferredApplication();
		String moduleName = module.getName();
		boolean valid = true;

		// Get all the procedures in the module and stores their names in a HashSet
		EList<Procedure> procedures = module.getProcedure();
		// Procedure names only need to be unique within this module; this set is rebuilt on every
		// call.
		HashSet<String> used = new HashSet<String>();
		for (Procedure procedure : procedures) {
			String procedureName = procedure.getName();
			if (used.contains(procedureName)) {
				diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, DUPLICATE_PROCEDURE_NAME,
						IStudioCorePlugin.getString("ModuleValidator.DuplicateProcedureName", new Object[] {
								procedureName, moduleName }), new Object[] { procedure }));
				valid = false;
			} else {
				used.add(procedureName);
			}

			// Get all the procedure arguments in a procedures and stores them in
			// a HashSet. Also validates if the positions are filled and payed
			// attention if more than one return argument is presented
			EList<ProcedureArgument> arguments = procedure.getProcedureArgument();

			// IN, OUT and INOUT arguments are counted as positional, and RETURN and RESULTSET
			// arguments as returns; arguments with any other scope are counted in neither group.
			int countInOut = 0;
			int countReturn = 0;
			for (ProcedureArgument procedureArgument : arguments) {
				ScopeDT paramScope = procedureArgument.getScope();
				if ((paramScope == ScopeDT.IN_LITERAL) || (paramScope == ScopeDT.OUT_LITERAL)
						|| (paramScope == ScopeDT.INOUT_LITERAL)) {
					countInOut++;
				}
				if ((paramScope == ScopeDT.RETURN_LITERAL) || (paramScope == ScopeDT.RESULTSET_LITERAL)) {
					countReturn++;
				}
			}
			// For example, one RETURN argument plus one RESULTSET argument gives countReturn 2 and
			// fails the check.
			if (countReturn > 1) {
				diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, TOO_MANY_RETURN_ARGUMENTS,
						IStudioCorePlugin.getString("ModuleValidator.ToManyreturnArguments",
								new Object[] { procedureName }),new Object[] { procedure }));
				valid = false;
			}

			// Positional arguments must use distinct positions from 1 to countInOut, and every
			// other argument must have position 0. With three IN arguments, positions 1, 3, 2
			// pass, while 1, 2, 4 fail on 4. Each failing branch breaks out of the loop, so a
			// procedure gets at most one position diagnostic.
			HashSet<String> usedArguments = new HashSet<String>();
			HashSet<Long> usedPos = new HashSet<Long>();
			for (ProcedureArgument procedureArgument : arguments) {
				ScopeDT paramScope = procedureArgument.getScope();
				long position = procedureArgument.getPosition();
				if ((paramScope == ScopeDT.IN_LITERAL) || (paramScope == ScopeDT.OUT_LITERAL)
						|| (paramScope == ScopeDT.INOUT_LITERAL)) {
					Long pos = new Long(position);
					if (usedPos.contains(pos)) {
						diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
								INVALID_POSITION_VALUE, IStudioCorePlugin.getString(
										"ModuleValidator.IncorrectPositionNumber", new Object[] { procedureName }),new Object[] { procedure }));
						valid = false;
						break;
					} else {
						if ((position < 1) || (position > countInOut)) {
							diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
									INVALID_POSITION_VALUE, IStudioCorePlugin.getString(
											"ModuleValidator.IncorrectPositionNumber", new Object[] { procedureName }),new Object[] { procedure }));
							valid = false;
							break;
						} else {
							usedPos.add(pos);
						}
					}
				} else {
					if (position != 0) {
						diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
								INVALID_POSITION_VALUE, IStudioCorePlugin.getString(
										"ModuleValidator.IncorrectPositionNumber", new Object[] { procedureName }),new Object[] { procedure }));
						valid = false;
						break;
					}
				}
			}

			// Argument names are compared across all scopes, but only within the current
			// procedure, because usedArguments is created again for each one.
			for (ProcedureArgument procedureArgument : arguments) {
				String argName = procedureArgument.getName();
				if (usedArguments.contains(argName)) {
					diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
							DUPLICATE_PROCEDURE_ARGUMENT_NAME, IStudioCorePlugin.getString(
									"ModuleValidator.DuplicateArgumentName", new Object[] { argName, procedureName }),new Object[] { procedureArgument }));
					valid = false;
				} else {
					usedArguments.add(argName);
				}
			}
		}
		// Get all the moduleRelationships in a module
		EList<ModuleRelationship> moduleRelationships = module.getModuleRelationship();

		// Relationship positions must be distinct values from 1 to the number of relationships.
		// With three relationships at positions 1, 2, 2, the third fails as a duplicate. The loop
		// breaks at the first failure, so a module gets at most one such diagnostic.
		boolean relSame = true;
		HashSet<Long> usedPos = new HashSet<Long>();
		for (ModuleRelationship moduleRelation : moduleRelationships) {
			long position = moduleRelation.getPosition();
			Long pos = new Long(position);
			if (position < 1 || position > moduleRelationships.size()) {
				relSame = false;
			} else if (usedPos.contains(pos)) {
				relSame = false;
			} else {
				usedPos.add(pos);
			}

			if (!relSame) {
				diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
						INVALID_RELATIONSHIP_POSITION_VALUE, IStudioCorePlugin.getString(
								"ModuleValidator.InvalidRelationshipPosition", new Object[] { moduleName }),new Object[] { module }));
				valid = false;
				break;
			}
		}

		// Each relationship is checked for pointing at its own module, at a module of an
		// incompatible application, and at a module that an earlier relationship already targets.
		HashSet<Module> usedModules = new HashSet<Module>();
		for (ModuleRelationship moduleRelationship : moduleRelationships) {
			Module usedModule = moduleRelationship.getReferredModule();

			if (module == usedModule) {
				diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, MODULE_RELATION_TO_ITSELF,
						IStudioCorePlugin.getString("ModuleValidator.SameModule"), new Object[] { moduleRelationship }));
				valid = false;
			}
			// When the related module is missing, null is passed to compatible. The check is
			// skipped entirely when this module has no application.
			Application usedApplication = usedModule != null ? usedModule.getReferredApplication() : null;
			if (application != null && !application.compatible(usedApplication)) {
				diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
						RELATED_MODULES_IN_DIFFERENT_APPLICATIONS, IStudioCorePlugin
								.getString("ModuleValidator.DifferentApplication"), new Object[] { moduleRelationship }));
				valid = false;
			}

			// HashSet accepts null, so two relationships whose referred module is null are also
			// reported as a duplicate relation.
			if (!usedModules.contains(usedModule)) {
				usedModules.add(usedModule);
			} else {
				diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, DUPLICATE_MODULE_RELATION,
						IStudioCorePlugin.getString("ModuleValidator.DuplicateModuleRelation"), new Object[] { moduleRelationship }));
				valid = false;
			}
		}

		// The schema is validated against the module's own schema version before the ID check, and
		// both results are combined into the returned value.
		if (!super.validateSchema(module, diagnostics, module.getSchemaVersion())) {
			valid = false;
		}

		valid &= super.validateIds(module, diagnostics);
		return valid;
	}

} // ModuleValidator
