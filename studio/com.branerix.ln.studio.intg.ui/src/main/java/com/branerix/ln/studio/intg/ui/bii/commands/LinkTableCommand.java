package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationFactory;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.core.model.table.TableRefDT;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.core.util.NameUtil;

import org.eclipse.gef.commands.Command;

/**
 * Creates a table mapping for a component implementation and shows it in the diagram.
 */
public class LinkTableCommand extends Command 
{
	//Diagram in which the new mapping is created
	private Diagram diagram;
	
	//Component Implementation Table mapping which is created
	private ComponentImplementationTable compImplTable;
	
	//Table which is used in this mapping
	private Table table;
	
	//Component Implementation which needs a new mapping
	private ComponentImplementation compImpl;
	
	/**
	 * Construct a command to link a table to a component implementation.
	 * 
	 *  @param diagram The diagram in which the mapping is created
	 */
	public LinkTableCommand(Diagram diagram)
	{
		this.diagram = diagram;
	}
	
	/** 
	 * Set the table used.
	 * 
	 * @param table The table used 
	 */
	public void setTable(Table table)
	{
		this.table = table;
		
	}
	
	/**
	 * Set the component implementation which needs to be linked to the table. 
	 * 
	 * @param compImpl The component implementation which receives the mapping
	 */
	public void setComponentImplementation(ComponentImplementation compImpl)
	{
		this.compImpl = compImpl;
	}
	
	/**
	 * The mapping from table to component implementation can be created if:
	 * - the table exists
	 * - the diagram exists
	 * - the component implementation for which the mapping is created exists
	 * - the referred application of the table is compatible with the one of the main business interface implementation
	 */
	public boolean canExecute()
	{
		if(table != null && diagram != null && compImpl != null)
		{
			// The table's referred application must be compatible with the one of the main
			// business interface implementation found through the diagram.
			if(table.getReferredApplication().compatible(BIIUtil.findMainBII(diagram).getReferredApplication()))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Execute the command to create the mapping
	 */
	public void execute()
	{
		//Create a new table to implementation mapping
		compImplTable = BusinessinterfaceimplementationFactory.eINSTANCE.createComponentImplementationTable();
		
		//Determine name for this mapping
		String newName = NameUtil.getNewName(table.getName(), compImpl.getComponentImplementationTable());
		compImplTable.setName(newName);
		
		//Add table
		TableRefDT tableRef = TableFactory.eINSTANCE.createTableRefDT();
		tableRef.setValue(table.getName());
		tableRef.setIdref(table);
		compImplTable.setTable(tableRef);
		
		// Positions start at 1 and the new mapping goes last. It is computed before redo adds it:
		// with 2 existing mappings, the new one gets 3.
		compImplTable.setPosition(compImpl.getComponentImplementationTable().size() + 1);
		
		redo();
	}
	
	/**
	 * Add the table to implementation mapping to the necessary locations
	 */
	public void redo()
	{
		//Add mapping to model
		compImpl.getComponentImplementationTable().add(compImplTable);
		//Add mapping to diagram
		diagram.add(compImplTable);
	}

	/**
	 * Remove the table/implementation mapping from all locations
	 */
	public void undo()
	{
		//Remove mapping from model
		compImpl.getComponentImplementationTable().remove(compImplTable);
		//Remove mapping from diagram
		diagram.remove(compImplTable);
	}
}
