package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.ui.bii.model.ValueIndicator;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import java.util.Iterator;

import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.gef.commands.Command;

/**
 * Deletes a table detail together with the value indicator in the diagram that refers to it.
 */
public class DeleteTableDetailToValueCommand extends Command 
{
	//The table detail which contains and info element
	private ComponentImplementationTableDetail detail;
	
	//The value indicator which is linked to the same info element as the table detail
	private ValueIndicator value;
	
	//The table mapping in which the detail is contained
	private ComponentImplementationTable tableMapping;

	//The diagram in which the value indicator is contained
	private Diagram diagram;
	
	//The Column of this mapping
	private Column column;
	
	/**
	 * Constructs a command to delete table details
	 * 
	 * @param detail The table detail which should be deleted
	 * @param d The diagram in which the value indicator resides
	 */
	public DeleteTableDetailToValueCommand(ComponentImplementationTableDetail detail, Diagram d)
	{
		this.detail = detail;
		this.diagram = d;
		
		// Takes the first value indicator in the diagram whose table detail equals this detail. If
		// none matches, value stays null and canExecute is false.
		Iterator<?> it = diagram.getContents().iterator();
		Object o = null;
		while(it.hasNext())
		{
			o = it.next();
			if(o instanceof ValueIndicator)
			{
				if(((ValueIndicator)o).getTableDetail().equals(detail))
				{
					this.value = (ValueIndicator)o;
					break;
				}
			}
		}
		if(detail != null)
		{
			// The container is read while the detail is still attached to its mapping.
			tableMapping = (ComponentImplementationTable)detail.eContainer();
		}
	}
	
	/**
	 * Constructs the command to delete a table detail
	 * 
	 * @param detail The table detail which should be deleted
	 * @param d The diagram in which the value indicator resides
	 * @param value The corresponding value indicator
	 */
	public DeleteTableDetailToValueCommand(ComponentImplementationTableDetail detail, Diagram d, ValueIndicator value)
	{
		this.detail = detail;
		this.diagram = d;
		this.value = value;
		if(detail != null)
		{
			tableMapping = (ComponentImplementationTable)detail.eContainer();
		}
		
		
	}
	
	/**
	 * If there is a table mapping and a value indicator the detail can be deleted
	 * 
	 * @return True if there is are a table mapping and corresponding value indicator for this detail
	 */
	public boolean canExecute()
	{
		// All three are needed because redo removes from both the diagram and the mapping.
		if(diagram != null && tableMapping != null && value != null)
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
		// Only the column is captured, and it is resolved before removal so redo and undo notify
		// the same column.
		ColumnRefDT colRef = detail.getColumn();
		if(colRef != null)
		{
			column = colRef.getIdref();
		}

		redo();
	}

	/**
	 * Undo the deletion
	 */
	public void undo()
	{
		// Puts back the indicator and the detail in the reverse order from redo.
		diagram.add(value);
		tableMapping.getComponentImplementationTableDetail().add(detail);
		if(column != null)
		{
			column.eNotify(new ENotificationImpl((InternalEObject)detail, 10, -1, null, null));
		}
	}
	
	/**
	 * Redo the deletion
	 */
	public void redo()
	{
		diagram.remove(value);
		tableMapping.getComponentImplementationTableDetail().remove(detail);
		if(column != null)
		{
			column.eNotify(new ENotificationImpl((InternalEObject)detail, 11, -1, null, null));
		}
	}
}
