/*
 * Base for factories that build DisplayInfo objects and derive the string key tying a core EObject
 * to its stored display data. Subclasses supply createDisplayInfo, while getFullUniqueName climbs
 * through DummyObject parents, joins names with "__", and stops at a Diagram or at the object's
 * "id" attribute.
 */
package com.branerix.ln.studio.intg.ui.core.util;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public abstract class DisplayFactory {

	public abstract DisplayInfo createDisplayInfo(EObject coreObject);

	public String getFullUniqueName(EObject coreObject) {

		if(coreObject instanceof DummyObject) {				
			DummyObject dummy = (DummyObject) coreObject;
			String parentUniqueName = getFullUniqueName(dummy.getParent());
			// An empty parent name yields an empty name, so a dummy under an unidentified parent
			// gets no key; otherwise parent "a" and dummy "b" give "a__b".
			if(parentUniqueName.equals("")) {
				return "";
			} else {
				return parentUniqueName + "__" + dummy.getName();
			}		
		} else if(coreObject instanceof Diagram) {
			return "maindiagram";
		} else {
			EStructuralFeature idFeature = coreObject.eClass().getEStructuralFeature("id");
			if (idFeature != null) {
				String id = (String) coreObject.eGet(idFeature);
				if (id == null)
					id = "";
				
				return id;
			} else {
				// Without an "id" feature, an error is logged and toString is used as the name.
				IStatus error = new Status(IStatus.ERROR,"com.branerix.ln.studio.intg.ui", 5,
				           IStudioUIPlugin.getString("DisplayFactory.NoIDCreated",coreObject.toString()), null);
				IStudioUIPlugin.getDefault().getLog().log(error);
				return coreObject.toString();
			}
		}
	}
	
}
