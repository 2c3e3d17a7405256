/*
 * Base adapter that labels a model element in the tree by casting it to EModelObject and reading
 * its display name.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;

import org.eclipse.ui.model.WorkbenchAdapter;

public class StudioWorkbenchAdapter extends WorkbenchAdapter{

    @Override
    public String getLabel(Object object){
    	EModelObject modelObject = (EModelObject)object;
    	return modelObject.getDisplayName();
    }

}
