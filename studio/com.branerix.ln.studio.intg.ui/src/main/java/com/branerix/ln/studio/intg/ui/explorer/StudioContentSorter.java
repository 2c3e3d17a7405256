/*
 * Orders the elements of the explorer tree. Model-type nodes follow the order of
 * ModelType.getValues(), with BI moved to the front. When grouping is on, model objects that share
 * a parent keep their order in that parent's EMF contents. Every other pair falls back to the
 * collator-based comparison in ViewerSorter.
 */
package com.branerix.ln.studio.intg.ui.explorer;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.plugin.ModelType;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

public class StudioContentSorter extends ViewerSorter {
	
	public StudioContentSorter() {
		super();
	}
	
	public StudioContentSorter(Collator collator) {
		super(collator);
	}

	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		if (e1 instanceof ModelTypeNode && e2 instanceof ModelTypeNode) {
			List<ModelType> modelTypes = new ArrayList<ModelType>(Arrays.asList(ModelType.getValues()));
			// Special sort order
			modelTypes.remove(ModelType.BI);
			// Removing BI and reinserting it at index 0 makes it sort first. For values A, BI, C
			// the order becomes BI, A, C, so BI compares lower than every other type.
			modelTypes.add(0, ModelType.BI);
			
			ModelType modelType1 = ((ModelTypeNode)e1).getModelType();
			ModelType modelType2 = ((ModelTypeNode)e2).getModelType();
			return modelTypes.indexOf(modelType1) - modelTypes.indexOf(modelType2);
		}
		
		if (StudioContentProvider.OPTIONS.isGroupingEnabled() && 
			e1 instanceof EModelObject && e2 instanceof EModelObject) { 
			
			EObject parent1 = ((EModelObject)e1).getParent();
			EObject parent2 = ((EModelObject)e2).getParent();
			// Both parents are replaced together, so a pair is never compared by one logical
			// parent against one EMF container.
			if (parent1 == null || parent2 == null) {
				// Fall back to the EMF containers when a parent is missing
				parent1 = ((EModelObject)e1).eContainer();
				parent2 = ((EModelObject)e2).eContainer();
			}
			
			if (parent1 != null && parent1.equals(parent2)) {
				EList<EObject> contents = parent1.eContents();
				if (contents != null) {
					// Subtracting content indexes keeps the model order. An element that is not
					// found in the contents gets index -1.
					return contents.indexOf(e1) - contents.indexOf(e2); 
				}
			}
		}		

		return super.compare(viewer, e1, e2);
	}
}
