/*
 * Builds an association relationship from the given table to a target supplied later through
 * setToTable, then registers it with the source table and the diagram. Its from columns are the
 * primary key columns of the target and of each enclosing Table. setToTable must be called before
 * execute, and the target must be a Table, because execute casts it without checking. The
 * relationship is created only in execute; undo and redo detach and reattach that same instance,
 * so redo keeps the name and columns chosen at execute.
 */
package com.branerix.ln.studio.intg.ui.table.command;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.core.model.table.TableRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.core.util.NameUtil;
import com.branerix.ln.studio.intg.ui.table.util.Util;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

public class CreateTableAssociationCommand extends Command {
	private Table fromTable;
	/**
	 * Declared as EModelObject, but execute casts it to Table, so any other model object fails
	 * there with a ClassCastException.
	 */
	private EModelObject toTable;
	private TableRelationship relation;
	private Diagram diagram;


	public CreateTableAssociationCommand(Table table, Diagram diagram) {
		this.fromTable = table;
		this.diagram = diagram;
	}

	public void setToTable(EModelObject table) {
		this.toTable = table;
	}

	@Override
	public void execute() {
		relation = TableFactory.eINSTANCE.createTableRelationship();
		relation.setType(RelationshipTypeDT.ASSOCIATION_LITERAL);

		String newName = IStudioUIPlugin.getString("AddRelationshipCommand.associationName"); //$NON-NLS-1$
		// Uniqueness is judged against the contents of the diagram returned by Util.getDiagram(),
		// not against the diagram field passed to the constructor.
		relation.setName(NameUtil.getNewName(newName, Util.getDiagram().getContents()));

		TableRefDT tableRefDT = TableFactory.eINSTANCE.createTableRefDT();
		tableRefDT.setIdref((Table)toTable);
		tableRefDT.setValue(((Table)toTable).getName());
		relation.setToTable(tableRefDT);

		/*
		 * Add the primary key columns of the target table and all its containing
		 * tables as from columns, walking each column list in reverse order.
		 */
		EObject container = null;
		// Climbs from the target through eContainer() until it returns null, and takes key columns
		// only from Table objects; other containers are passed through. For a target T nested in
		// table P, T's keys come first, then P's.
		for (EObject currentObject=toTable ; currentObject != null ; currentObject = container) {
			if (currentObject instanceof Table) {
				EList<Column> columns = ((Table)currentObject).getColumn();

				for (int i=columns.size()-1 ; i>=0 ; i--) {
					Column column = columns.get(i);

					if (column.isIsPrimaryKey()) {
						Util.addColumnAsFromColumnToRelation(column, relation);
					}
				}
			}

			container = currentObject.eContainer();
		}

		// The relationship is attached only after its columns are filled, so it first appears in
		// the model complete.
		fromTable.getTableRelationship().add(relation);
		diagram.add(relation);
	}

	@Override
	public void undo() {
		// Undo keeps the relationship's columns and name on the object, so a later redo restores
		// it unchanged.
		fromTable.getTableRelationship().remove(relation);
		diagram.remove(relation);
	}

	@Override
	public void redo() {
		fromTable.getTableRelationship().add(relation);
		diagram.add(relation);
	}

}
