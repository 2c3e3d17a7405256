/*
 * Quick fixes for table-model markers: the id given to the constructor picks one of seven cases,
 * for which getLabel and getDescription return localized text and solve edits the model object
 * behind the marker. solve fetches that object with getModelObjectOfMarker and casts it to the
 * type its case expects (Table, Index, Column or TableRelationship), so the marker must point at
 * an object of that type. Six cases change the model directly and report success at once. The
 * relationship-column case instead builds and runs a GEF compound command. Ids outside the seven
 * give a null label and description and a false result from solve.
 */
package com.branerix.ln.studio.intg.ui.table.helper;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.impl.TableValidator;
import com.branerix.ln.studio.intg.core.model.types.ReferenceRuleDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.helper.EModelObjectResolution;
import com.branerix.ln.studio.intg.ui.table.command.AddColumnAsToColumnToRelation;
import com.branerix.ln.studio.intg.ui.table.command.ClearRelationshipColumnsCommand;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.EList;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;

public class TableResolution extends EModelObjectResolution 
{
	/**
	 * The id is kept by the superclass and read back as the inherited id field by every switch
	 * below.
	 */
	public TableResolution(IMarker anMarker, int id)
	{
		super(anMarker, id);
	}
	
	/**
	 * Gets the description of the specific solution that can solve the issue.
	 * @return the description of the solution.
	 */
	@Override
	public String getDescription() 
	{
		switch(id)
		{
			case 729: return IStudioUIPlugin.getString("TableValidator.AssociationMismatch.description"); //$NON-NLS-1$
			case 716: return IStudioUIPlugin.getString("TableResolution.ColumnPosition.description"); //$NON-NLS-1$
			case 732: return IStudioUIPlugin.getString("TableResolution.RelationshipPosition.description"); //$NON-NLS-1$
			case 717: return IStudioUIPlugin.getString("TableResolution.IndexColumnPosition.description"); //$NON-NLS-1$
			case 714: return IStudioUIPlugin.getString("TableResolution.SetPrimaryKeyIndexToUnique.description"); //$NON-NLS-1$
			case 715: return IStudioUIPlugin.getString("TableResolution.SetPrimaryKeyColumnToMandatory.description"); //$NON-NLS-1$
			case 720: return IStudioUIPlugin.getString("TableResolution.RulesWithoutReferentialIntegrity.description"); //$NON-NLS-1$
		}
		// Reached for any id with no matching case.
		return null;
	}

	/**
	 * Gets the label of the marker that can be resolved.
	 * @return the marker label for this resolution  
	 */
	@Override
	public String getLabel() {
		switch(id)
		{
			case 729: return IStudioUIPlugin.getString("TableValidator.AssociationMismatch.label"); //$NON-NLS-1$
			case 716: return IStudioUIPlugin.getString("TableResolution.ColumnPosition.label"); //$NON-NLS-1$
			case 732: return IStudioUIPlugin.getString("TableResolution.RelationshipPosition.label"); //$NON-NLS-1$
			case 717: return IStudioUIPlugin.getString("TableResolution.IndexColumnPosition.label"); //$NON-NLS-1$
			case 714: return IStudioUIPlugin.getString("TableResolution.SetPrimaryKeyIndexToUnique.label"); //$NON-NLS-1$
			case 715: return IStudioUIPlugin.getString("TableResolution.SetPrimaryKeyColumnToMandatory.label"); //$NON-NLS-1$
			case 720: return IStudioUIPlugin.getString("TableResolution.RulesWithoutReferentialIntegrity.label"); //$NON-NLS-1$
		}
		return null;
	}

	/**
	 * Solves the issue for the given marker
	 * @param marker Marker 
	 * @return True if completely solve; false otherwise
	 */
	@Override
	public boolean solve(IMarker marker) throws CoreException 
	{
		// Every cast below depends on this object matching the case's expected type; a mismatch
		// throws ClassCastException.
		EModelObject modelObject =  getModelObjectOfMarker(marker);
		
		switch(id)
		{
			case 716:
			{
				Table table = (Table)modelObject;
				// The fix is reported complete without checking what the renumbering changed.
				UICoreUtil.reorganizePositionNumbers(table.getColumn());
				return true;
			}
			
			case 717:
			{
				Index idx = (Index)modelObject;
				UICoreUtil.reorganizePositionNumbers(idx.getIndexColumn());
				return true;
			}
			
			case 714:
			{
				Index idx = (Index)modelObject;
				idx.setIsUnique(true);
				return true;
			}
			
			case 715:
			{
				Column column = (Column)modelObject;
				column.setIsMandatory(true);
				return true;
			}
			
			case 720:
			{
				TableRelationship relation = (TableRelationship)modelObject;
				// Both the delete and the update rule are set to NO_ACTION_LITERAL.
				relation.setDeleteRule(ReferenceRuleDT.NO_ACTION_LITERAL);
				relation.setUpdateRule(ReferenceRuleDT.NO_ACTION_LITERAL);
				return true;
			}
			case 732:
			{
				Table table = (Table)modelObject;
				UICoreUtil.reorganizePositionNumbers(table.getTableRelationship());
				return true;
			}
			case 729:
			{
				TableRelationship tr = (TableRelationship)modelObject;
				// The only case that can return false, when the helper gathers no executable
				// command.
				return  addRequiredTableAssociationToRelationship(tr);				 
			}
		}
		// Ids without a case leave the marker reported as unsolved.
		return false;
	}
	
	
	
	/**
	 * Clears the relationship columns and adds the primary index columns
	 * of the target table as "to" columns of the relation.
	 */
	private boolean addRequiredTableAssociationToRelationship(TableRelationship tableRelationship) {
		// Commands run in the order they are added, so clearing the existing columns happens
		// before any new "to" column is added.
		CompoundCommand compoundCommand = new CompoundCommand();
		Command clearCommand = new ClearRelationshipColumnsCommand(tableRelationship);
		// A command that cannot execute is left out rather than failing the whole compound.
		if(clearCommand.canExecute()){
			compoundCommand.add(clearCommand);
		}
		
		// The target table is reached through the relationship's to-table reference.
		final Table linkTable = tableRelationship.getToTable().getIdref();
		
		 // With no primary index on the target table, only the clear command, if any, is run.
		 Index temp = TableValidator.getPrimaryIndex(linkTable);
 		 if(temp!=null) {
 			 EList<IndexColumn> indexColumnList = temp.getIndexColumn();
 			 for (int i= 0, k = indexColumnList.size(); i < k; i++) {
 				final IndexColumn indexColumn = indexColumnList.get(i);
 				// Each primary-index column is resolved to its referenced Column and proposed as a
 				// "to" column.
 				Command command = new AddColumnAsToColumnToRelation(indexColumn.getColumn().getIdref(), tableRelationship);
 				if (command.canExecute()) {
 					compoundCommand.add(command);
 				}
 			 }
 		 }
 		 // Example: clear not executable and no primary index gives size 0, so nothing runs and
 		 // false is returned; clear executable with a two-column primary index gives size 3, run
 		 // as clear, first, second.
 		 if (compoundCommand.size() == 0)
 			return false;
 		 else
 			 compoundCommand.execute();
 		
		return true;
	}
}
