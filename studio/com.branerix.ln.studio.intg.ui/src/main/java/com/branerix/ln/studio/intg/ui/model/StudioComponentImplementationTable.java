/*
 * Tree adapter for component implementation tables, whose children are the table's detail entries
 * in list order and whose icon is the table image.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.resource.ImageDescriptor;

public class StudioComponentImplementationTable extends StudioWorkbenchAdapter {

	@Override
	public Object[] getChildren(Object object) {
		ComponentImplementationTable table = (ComponentImplementationTable) object;
		EList<ComponentImplementationTableDetail> tableDetails = table.getComponentImplementationTableDetail();
		// toArray builds a fresh array, so an empty detail list yields an empty array rather than
		// null.
		return tableDetails.toArray();
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		return IStudioUIPlugin.getImageDescriptor("table.gif"); //$NON-NLS-1$
	}

}
