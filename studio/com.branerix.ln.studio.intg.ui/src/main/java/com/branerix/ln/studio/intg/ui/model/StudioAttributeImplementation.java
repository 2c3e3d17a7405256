/*
 * Builds tree labels for attribute implementations, decorating the name according to the
 * implementation type, and shows the plain attribute icon for every one.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import com.branerix.ln.studio.intg.core.model.types.AttributeImplTypeDT;

public class StudioAttributeImplementation extends StudioWorkbenchAdapter {

	@Override
	public String getLabel(Object object) {
		AttributeImplementation attributeImpl = (AttributeImplementation) object;
		String attributeImplName = attributeImpl.getName();
		switch (attributeImpl.getType().getValue()) {
		// Column and interaction-point implementations share one rule: name "qty", table "tbl",
		// column "col" gives "qty - tbl.col"; a missing column gives "qty - tbl".
		case AttributeImplTypeDT.COLUMN: {
			//$FALL-THROUGH$
		}
		case AttributeImplTypeDT.INTERACTIONPOINT: {
			ComponentImplementationTable compImplTable = attributeImpl.getReferredComponentImplementationTable();
			String compImpleTableName = (compImplTable == null) ? "" : compImplTable.getDisplayName(); //$NON-NLS-1$
			// With no referred table, or one whose display name is empty, the name is left
			// undecorated and the column is not consulted.
			if (!"".equals(compImpleTableName)) //$NON-NLS-1$
			{
				Column column = attributeImpl.getReferredColumn();
				String columnName = (column == null) ? "" : "." + column.getDisplayName(); //$NON-NLS-1$ //$NON-NLS-2$
				attributeImplName += " - " + compImpleTableName + columnName; //$NON-NLS-1$
			}
			break;
		}
		case AttributeImplTypeDT.CALCULATED: {
			// Calculated and association names go through a localised message that takes the name
			// as its argument.
			attributeImplName = IStudioUIPlugin.getString("StudioAttributeImplementation.Calculated", //$NON-NLS-1$
					attributeImplName);
			break;
		}
		case AttributeImplTypeDT.ASSOCIATION: {
			attributeImplName = IStudioUIPlugin.getString("StudioAttributeImplementation.Association", //$NON-NLS-1$
					attributeImplName);
			break;
		}
		default:
			// do nothing
		}
		return attributeImplName;
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		return IStudioUIPlugin.getImageDescriptor("attribute.gif"); //$NON-NLS-1$
	}
}
