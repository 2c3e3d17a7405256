/*
 * Presents an index in the workbench tree, with its index columns as children in list order and
 * the index icon.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.resource.ImageDescriptor;

public class StudioIndex extends StudioWorkbenchAdapter {

	@Override
	public Object[] getChildren(Object object) {
		// The factory passes only Index objects here, so the cast holds.
		Index index = (Index) object;
		EList<IndexColumn> columns = index.getIndexColumn();
		return columns.toArray();
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		return IStudioUIPlugin.getImageDescriptor("table_index.gif");
	}

}
