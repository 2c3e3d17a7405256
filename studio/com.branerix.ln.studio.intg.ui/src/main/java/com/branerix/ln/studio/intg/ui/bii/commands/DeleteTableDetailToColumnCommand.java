package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;

import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.gef.commands.Command;

/**
 * Deletes a table detail from its table mapping and tells the linked column and to-column about
 * it, so undo can put it back.
 */
public class DeleteTableDetailToColumnCommand extends Command 
{
	//The table detail which contains and info element
	private ComponentImplementationTableDetail detail;
	
	//The Column of this mapping
	private Column column;
	//The toColumn of this mapping
	private Column toColumn;
	
	//The table mapping in which the detail is contained
	private ComponentImplementationTable tableMapping;
	
	/**
	 * Constructs a command to delete table details
	 * 
	 * @param detail The table detail which should be deleted
	 */
	public DeleteTableDetailToColumnCommand(ComponentImplementationTableDetail detail)
	{
		this.detail = detail;
		
		if(detail != null)
		{
			// The container is read here, while the detail is still attached; after removal it is
			// no longer in the mapping's list. A null detail leaves the mapping null, so
			// canExecute is false.
			tableMapping = (ComponentImplementationTable)detail.eContainer();
		}
	}
	
	/**
	 * If there is a table mapping the detail can be deleted
	 * 
	 * @return True if there is a table mapping for this detail
	 */
	public boolean canExecute()
	{
		if(tableMapping != null)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Execute the command
	 */
	public void execute()
	{
		// Columns are resolved once, before the first removal, so redo and undo always notify the
		// same columns.
		ColumnRefDT colRef = detail.getColumn();
		if(colRef != null)
		{
			column = colRef.getIdref();
		}
		ColumnRefDT toColRef = detail.getToColumn();
		if(toColRef != null)
		{
			toColumn = toColRef.getIdref();
		}

		redo();
	}

	/**
	 * Undo the deletion
	 */
	public void undo()
	{
		tableMapping.getComponentImplementationTableDetail().add(detail);
		if(column != null)
		{
			// Code 10 is sent when the link is restored and 11 when it is removed; the same pair
			// is used by the other commands in this package.
			column.eNotify(new ENotificationImpl((InternalEObject)detail, 10, -1, null, null));
		}
		if(toColumn != null)
		{
			toColumn.eNotify(new ENotificationImpl((InternalEObject)detail, 10, -1, null, null));
		}
	}
	
	/**
	 * Redo the deletion
	 */
	public void redo()
	{
		tableMapping.getComponentImplementationTableDetail().remove(detail);
		if(column != null)
		{
			column.eNotify(new ENotificationImpl((InternalEObject)detail, 11, -1, null, null));
		}
		if(toColumn != null)
		{
			toColumn.eNotify(new ENotificationImpl((InternalEObject)detail, 11, -1, null, null));
		}
	}
}
