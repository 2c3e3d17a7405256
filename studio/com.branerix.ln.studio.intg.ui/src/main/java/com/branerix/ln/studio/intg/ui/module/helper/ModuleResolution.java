/*
 * Offers marker resolutions chosen by the numeric id given at construction. Ids 605 and 606 delete
 * module relationships, 607 renumbers a procedure's argument positions, and 608 renumbers a
 * module's relationship positions. getLabel and getDescription return a localized string for the
 * same ids and null for any other id. solve loads the model object behind the marker, changes it
 * in place and saves it, returning whether the save went through.
 */
package com.branerix.ln.studio.intg.ui.module.helper;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModuleRefDT;
import com.branerix.ln.studio.intg.core.model.module.ModuleRelationship;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.helper.EModelObjectResolution;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.EList;

public class ModuleResolution extends EModelObjectResolution {

	public ModuleResolution(IMarker markerIn, int idIn) {
		super(markerIn, idIn);
	}

	@Override
	public String getDescription() {
		switch (id) {
		case 605:
		case 606:
			return IStudioUIPlugin.getString("ModuleResolution.DeleteRelation.description");
		case 607:
			return IStudioUIPlugin.getString("ModuleResolution.ProcedureArgumentPosition.description");
		case 608:
			return IStudioUIPlugin.getString("ModuleResolution.RelationshipPosition.description");
		}
		return null;
	}

	@Override
	public String getLabel() {
		switch (id) {
		case 605:
		case 606:
			return IStudioUIPlugin.getString("ModuleResolution.DeleteRelation.label");
		case 607:
			return IStudioUIPlugin.getString("ModuleResolution.ProcedureArgumentPosition.label");
		case 608:
			return IStudioUIPlugin.getString("ModuleResolution.RelationshipPosition.label");
		}
		return null;
	}

	@Override
	public boolean solve(IMarker marker) throws CoreException {
		final EModelObject modelObject = getModelObjectOfMarker(marker);
		// Any id outside 605 to 608 leaves the model unchanged and reports false.
		switch (id) {
		case 605: {
			// remove relationships that refer to an already related module
			Module module = (Module) modelObject.eContainer();
			EList<ModuleRelationship> moduleRelationships = module.getModuleRelationship();
			HashSet<Module> usedModules = new HashSet<Module>();
			// An explicit Iterator lets iter.remove drop entries during the walk. The first
			// relationship to each module is kept and later ones are removed, so relationships to
			// A, B, A keep A and B and drop the second A.
			for (Iterator<ModuleRelationship> iter = moduleRelationships.iterator(); iter.hasNext();) {
				final ModuleRelationship relationship = iter.next();
				final ModuleRefDT relatedModuleRef = relationship.getModule();
				// A relationship with no module reference maps to null, and HashSet accepts null,
				// so of several such relationships only the first survives.
				final Module relatedModule = relatedModuleRef != null ? relatedModuleRef.getIdref() : null;
				if (usedModules.contains(relatedModule)) {
					iter.remove();
				} else {
					usedModules.add(relatedModule);
				}
			}
			return save(module);
		}
		case 606: {
			// remove a relationship of a module to itself
			Module module = (Module) modelObject.eContainer();
			// Here the marker's own object is the relationship; case 605 uses only its container.
			final ModuleRefDT relatedModuleRef = ((ModuleRelationship) modelObject).getModule();
			final Module relatedModule = relatedModuleRef != null ? relatedModuleRef.getIdref() : null;
			// This compares references, so only a relationship to this exact Module instance is
			// removed. The module is saved in either case.
			if (module == relatedModule) {
				module.getModuleRelationship().remove(modelObject);
			}
			return save(module);
		}
		case 607: {
			final Procedure procedure = (Procedure) modelObject;
			// Positions are recomputed by argument scope in list order; see ModuleUtil.
			ModuleUtil.reorganizeArgumentPositionNumbers(procedure.getProcedureArgument());
			return save(procedure);
		}
		case 608: {
			Module module = (Module) modelObject;
			// Like the other fixes, this one saves and reports whether the save succeeded.
			UICoreUtil.reorganizePositionNumbers(module.getModuleRelationship());
			return save(module);
		}
		default:
			return false;
		}

	}

	/**
	 * Saves the fixed model object and reports whether the save succeeded; a failed save is not
	 * logged.
	 */
	private static boolean save(EModelObject fixedObject) {
		try {
			// true is returned only once save completes; an IOException falls through to false.
			fixedObject.save();
			return true;
		} catch (IOException e) {
			// ignore
		}
		return false;
	}

}
