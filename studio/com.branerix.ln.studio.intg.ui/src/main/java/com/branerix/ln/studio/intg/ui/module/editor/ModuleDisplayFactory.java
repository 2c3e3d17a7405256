/*
 * Chooses the display info for model objects in the module editor. Modules and procedures get
 * position-and-collapse info, diagrams get hide info, and the dummy groups named ProcedureList and
 * OtherModulesList get collapse info. Every other object, including dummies with other names, gets
 * null.
 */
package com.branerix.ln.studio.intg.ui.module.editor;

import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.core.util.DisplayFactory;

import org.eclipse.emf.ecore.EObject;

public class ModuleDisplayFactory extends DisplayFactory {

	@Override
	public DisplayInfo createDisplayInfo(EObject coreObject) {
		if (coreObject instanceof Module) {
			return DisplaymodelFactory.eINSTANCE.createPositionCollapseInfo();
		}
		else if (coreObject instanceof Procedure) {
			return DisplaymodelFactory.eINSTANCE.createPositionCollapseInfo();
		}
		// Hide diagram
		else if (coreObject instanceof Diagram) {
			return DisplaymodelFactory.eINSTANCE.createHideInfo();
		}
		// Collapsed Procedure- and ModuleRelationship
		else if (coreObject instanceof DummyObject) {
			DummyObject dummy = (DummyObject) coreObject;
			// Only these two names are matched, case-sensitively; any other dummy falls through to
			// the null return.
			if (dummy.getName().equals("ProcedureList") || dummy.getName().equals("OtherModulesList")) {
				return DisplaymodelFactory.eINSTANCE.createCollapseInfo();
			}
		}

		return null;
	}

}
