package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationFactory;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableRefDT;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.InteractionPoint;
import com.branerix.ln.studio.intg.core.model.table.InteractionPointRefDT;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.core.model.types.AttributeImplTypeDT;

import java.util.Iterator;

import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.gef.commands.Command;

/**
 * Maps an attribute implementation to either a column or an interaction point of a table mapping.
 */
public class MapAttributeToTableCommand extends Command 
{
	//Column to which the attribute implementation is mapped
	private Column column;
	
	//Table which is used in this mapping
	private Table table;
	
	//The attribute implementation which needs to be mapped
	private AttributeImplementation attrImpl;
	
	//The component which contains the attribute implementation
	private ComponentImplementation compImpl;
	
	//The column which is linked to the mapping
	private ColumnRefDT colRef;
	
	//The interactionpoint which is required
	private InteractionPoint interactionPoint;
	
	//The interactionpoint ref
	private InteractionPointRefDT intPointRef;
	
	//Flag to indicate if this mapping is a column or interactionpoint mapping
	private boolean toColumn;
	
	private ComponentImplementationTable compImplTable;
	
	private ComponentImplementationTableRefDT compImplTableRef;
	
	//The type before the mapping, null when it was not set
	private AttributeImplTypeDT oldType;
	
	//The hook expressions before the mapping, which an interactionpoint mapping clears
	private String onGetHookExpression;
	private String beforeGetHookExpression;
	private String afterGetHookExpression;
	private String conversionSetHookExpression;
	private String conversionGetHookExpression;
	
	/**
	 * Construct the command
	 */
	public MapAttributeToTableCommand()
	{
		// Column mapping is the default until an interaction point is set.
		toColumn = true;
	}
	
	/**
	 * Set the column used in the mapping
	 * 
	 * @param column The column used in the mapping
	 */
	public void setColumn(Column column)
	{
		this.column = column;
		if(column != null)
		{
			// The last non-null setter decides the mode and the table, because each setter
			// overwrites toColumn and table.
			toColumn = true;
			table = (Table)column.eContainer();
		}
	}
	
	/**
	 * Set the InteractionPoint used
	 * 
	 * @param intPoint The interaction point used
	 */
	public void setInteractionPoint(InteractionPoint intPoint)
	{
		interactionPoint = intPoint;
		if(interactionPoint != null)
		{
			toColumn = false;
			table = (Table)interactionPoint.eContainer();
		}
	}
	
	/**
	 * Set the attribute implementation to be mapped
	 * 
	 * @param attrImpl The attribute implementation to be mapped
	 */
	public void setAttrImpl(AttributeImplementation attrImpl)
	{
		this.attrImpl = attrImpl;
		if(attrImpl != null)
		{
			compImpl = (ComponentImplementation)attrImpl.eContainer();
		}
	}
	
	/**
	 * Set the table mapping used
	 * 
	 * @param compImplTable The table mapping used
	 */
	public void setComponentImplementationTable(ComponentImplementationTable compImplTable)
	{
		this.compImplTable = compImplTable;
	}
	
	/**
	 * The attribute implementation to table mapping can be made if:
	 * - there either is a column or interactionpoint and a datatype
	 * - the component implementation exists
	 * - the table mapping belongs to the component implementation
	 */
	public boolean canExecute()
	{
		// The other fields are not checked here; execute dereferences them.
		if(compImplTable != null && table != null && compImpl != null)
		{
			if(interactionPoint != null)
			{
				// An interaction point without a referred datatype cannot be mapped.
				if(interactionPoint.getReferredDatatype() == null)
				{
					return false;
				}
			}
			// The table mapping must be one of the component implementation's own mappings,
			// compared with equals.
			Iterator<?> iter = compImpl.getComponentImplementationTable().iterator();
			ComponentImplementationTable mapping;
			while(iter.hasNext())
			{
				mapping = (ComponentImplementationTable)iter.next();
				if(compImplTable.equals(mapping))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Execute the command to map the attribute implementation to a table/interactionpoints
	 */
	public void execute()
	{
		//Create a new column mapping
		if(toColumn)
		{
			// References are built once in execute so redo reuses the same objects.
			colRef = TableFactory.eINSTANCE.createColumnRefDT();
			colRef.setIdref(column);
			colRef.setValue(column.getName());
		}
		else
		{
			intPointRef = TableFactory.eINSTANCE.createInteractionPointRefDT();
			intPointRef.setIdref(interactionPoint);
			intPointRef.setValue(interactionPoint.getName());
		}

		compImplTableRef = BusinessinterfaceimplementationFactory.eINSTANCE.createComponentImplementationTableRefDT();
		compImplTableRef.setIdref(compImplTable);
		compImplTableRef.setValue(compImplTable.getName());
		
		// What redo overwrites is kept once here so that undo can put it back.
		oldType = attrImpl.isSetType() ? attrImpl.getType() : null;
		onGetHookExpression = attrImpl.getOnGetHookExpression();
		beforeGetHookExpression = attrImpl.getBeforeGetHookExpression();
		afterGetHookExpression = attrImpl.getAfterGetHookExpression();
		conversionSetHookExpression = attrImpl.getConversionSetHookExpression();
		conversionGetHookExpression = attrImpl.getConversionGetHookExpression();
		
		redo();
	}
	
	/**
	 * Add the column/interactionpoint to the attribute implementation
	 */
	public void redo()
	{
		//Add column to attribute implementation
		attrImpl.setComponentImplementationTable(compImplTableRef);
		// Only one of column and interaction point stays set, and the type literal records which
		// one.
		if(toColumn)
		{
			attrImpl.setColumn(colRef);
			
			attrImpl.setInteractionPoint(null);
			
			attrImpl.setType(AttributeImplTypeDT.COLUMN_LITERAL);
		}
		else
		{
			// All five hook expressions are cleared when switching to an interaction point, and
			// undo restores them; a column mapping keeps them.
			attrImpl.setOnGetHookExpression(null);
			attrImpl.setBeforeGetHookExpression(null);
			attrImpl.setAfterGetHookExpression(null);
			attrImpl.setConversionSetHookExpression(null);
			attrImpl.setConversionGetHookExpression(null);
			
			attrImpl.setInteractionPoint(intPointRef);
			attrImpl.setColumn(null);
			
			attrImpl.setType(AttributeImplTypeDT.INTERACTIONPOINT_LITERAL);
		}

		// Both the column and the interaction point are notified when they are set, whatever the
		// mode.
		if(column != null)
		{
			column.eNotify(new ENotificationImpl((InternalEObject)attrImpl, 10, -1, null, null));
		}
		if(interactionPoint != null)
		{
			interactionPoint.eNotify(new ENotificationImpl((InternalEObject)attrImpl, 10, -1, null, null));
		}
	}

	/**
	 * Undo the mapping
	 */
	public void undo()
	{
		// All three references are cleared in every mode.
		attrImpl.setColumn(null);
		attrImpl.setComponentImplementationTable(null);
		attrImpl.setInteractionPoint(null);
		
		// The type gets back the value it had before the mapping, or is unset when it had none.
		if(oldType == null)
		{
			attrImpl.unsetType();
		}
		else
		{
			attrImpl.setType(oldType);
		}
		
		if(!toColumn)
		{
			attrImpl.setOnGetHookExpression(onGetHookExpression);
			attrImpl.setBeforeGetHookExpression(beforeGetHookExpression);
			attrImpl.setAfterGetHookExpression(afterGetHookExpression);
			attrImpl.setConversionSetHookExpression(conversionSetHookExpression);
			attrImpl.setConversionGetHookExpression(conversionGetHookExpression);
		}
		
		if(column != null)
		{
			column.eNotify(new ENotificationImpl((InternalEObject)attrImpl, 11, -1, null, null));
		}
		
		if(interactionPoint != null)
		{
			interactionPoint.eNotify(new ENotificationImpl((InternalEObject)attrImpl, 11, -1, null, null));
		}
	}
}
