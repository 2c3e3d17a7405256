/*
 * Static helpers for the table model editor: finding the active TableModelEditor and its diagram
 * edit part, walking edit-part or EMF containment chains to the enclosing table, index or diagram,
 * and editing a relationship's column list. The lookups chain, since getDiagram uses
 * getDiagramEditPart, which uses getTableModelEditor, and each returns null when the active editor
 * is not a TableModelEditor. Both add methods wrap the column in a new ColumnRefDT holding the
 * column and its name, then insert a relationship column at the head of the list.
 */
package com.branerix.ln.studio.intg.ui.table.util;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;
import com.branerix.ln.studio.intg.ui.core.editparts.DiagramEditPart;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.table.editor.TableModelEditor;
import com.branerix.ln.studio.intg.ui.table.editparts.AbstractTableEditPart;
import com.branerix.ln.studio.intg.ui.table.editparts.ColumnListEditPart;
import com.branerix.ln.studio.intg.ui.table.editparts.IndexColumnEditPart;
import com.branerix.ln.studio.intg.ui.table.editparts.IndexEditPart;
import com.branerix.ln.studio.intg.ui.table.editparts.IndexListEditPart;
import com.branerix.ln.studio.intg.ui.table.editparts.TableEditPart;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public final class Util {

	/**
	 * Only static members; the private constructor blocks instantiation.
	 */
	private Util() {}

	public static DiagramEditPart getDiagramEditPart() {
		final TableModelEditor editor = getTableModelEditor();
		
		if(editor != null) {
			return getDiagramEditPart(editor);
		}
		
		return null;
	}

	public static Diagram getDiagram() {
		final DiagramEditPart diagramEditPart = getDiagramEditPart();
		
		if(diagramEditPart !=null) {
			// The root contents' model is assumed to be a Diagram.
			return (Diagram) diagramEditPart.getModel();
		}
		
		return null;
	}

	public static void addColumnAsFromColumnToRelation(final Column column, final TableRelationship relation) {
		final ColumnRefDT from = TableFactory.eINSTANCE.createColumnRefDT();
        // The reference stores both the Column object and its name, so both sides stay readable.
        from.setIdref(column);
        from.setValue(column.getName());
        
		final TableRelationshipColumn relColumn = TableFactory.eINSTANCE.createTableRelationshipColumn();
		relColumn.setFrom(from);
		
		// Inserting at index 0 puts the newest entry first: adding A then B yields [B, A].
		relation.getTableRelationshipColumn().add(0, relColumn);
	}

	public static void addColumnAsToColumnToRelation(final Column column, final TableRelationship relation) {
		final ColumnRefDT target = TableFactory.eINSTANCE.createColumnRefDT();
        target.setIdref(column);
        target.setValue(column.getName());
        
		final TableRelationshipColumn relColumn = TableFactory.eINSTANCE.createTableRelationshipColumn();
		relColumn.setTo(target);
		
		relation.getTableRelationshipColumn().add(0, relColumn);
	}
	
	/**
	 * Removes every entry whose "to" side references column, so duplicates all go; entries with
	 * only a "from" side stay.
	 */
	public static void removeColumnAsToColumnToRelation(final Column column, final TableRelationship relation) {
		final ListIterator<TableRelationshipColumn> iter = relation.getTableRelationshipColumn().listIterator();
		
		while(iter.hasNext()) {
			final TableRelationshipColumn relationshipColumn = iter.next();
			// relationship columns holding only a "from" side have no "to" reference
			final ColumnRefDT to = relationshipColumn.getTo();
			final Column toColumn = to != null ? to.getIdref() : null;
			
			if(toColumn != null && toColumn.equals(column)) {
				// Removing through the iterator keeps the traversal valid while the list shrinks.
				iter.remove();
			}
		}
	}

	public static AbstractTableEditPart getMyTableEditPart(final EditPart editPart) {
		return (AbstractTableEditPart) UICoreUtil.descendsFrom(editPart, AbstractTableEditPart.class);
	}
	
	/**
	 * Returns the children of the first IndexListEditPart child of the table.
	 */
	public static List<?> getMyIndexEditParts(final TableEditPart tableEditPart) {
		final List<?> children = tableEditPart.getChildren();
		final Iterator<?> iter = children.iterator();
		
		while(iter.hasNext()) {
			final Object object = iter.next();
			
			if(object instanceof IndexListEditPart) {
				return ((IndexListEditPart) object).getChildren();
			}
		}
		
		// An immutable empty list, so callers must not add to it.
		return Collections.EMPTY_LIST;
	}
	
	public static List<?> getMyColumnEditParts(final AbstractTableEditPart tableEditPart) {
		final List<?> children = tableEditPart.getChildren();
		final Iterator<?> iter = children.iterator();
		
		while(iter.hasNext()) {
			final Object object = iter.next();
			
			if(object instanceof ColumnListEditPart) {
				return ((ColumnListEditPart) object).getChildren();
			}
		}
		
		return Collections.EMPTY_LIST;
	}
	
	
	/**
	 * @return - the IndexEditPart that is parent of indexColEditPart  
	 */
	public static IndexEditPart getMyIndexEditPart(IndexColumnEditPart indexColEditPart) {
		return (IndexEditPart)UICoreUtil.descendsFrom(indexColEditPart,  IndexEditPart.class);
	}

	public static Table getMyTable(final EObject currentObject) {
		// Null when neither the object nor any container is a Table.
		return (Table)ascendModel(currentObject, Table.class);
	}
	
	public static TableModelEditor getTableModelEditor() {
		
		final IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// With no active page, for instance while the workbench has none open, the method returns
		// null.
		final IWorkbenchPage page = window.getActivePage();
		
		if(page != null) {
			final IEditorPart activeEditor = page.getActiveEditor();
			
			if(activeEditor instanceof TableModelEditor) {
				return (TableModelEditor)activeEditor;
			}
		}
		
		return null;
	}
	
	/**
	 * @param editpart
	 * @return true, if editpart is the primary table edit part
	 */
	public static boolean isPrimaryTable(final EditPart editpart) {
		// Only a TableEditPart can qualify; its parents are climbed to the nearest
		// DiagramEditPart.
		if(editpart instanceof TableEditPart) {
			final EditPart tableEditPart = editpart;
			EditPart currEditPart = editpart;
			
			while(currEditPart != null) {
				if(currEditPart instanceof DiagramEditPart) {
					final Diagram diagram = (Diagram)currEditPart.getModel();
					// The first element of the diagram's contents is treated as the primary table
					// and compared with this part's model.
					final EObject contents = diagram.getContents().get(0);
					
					return contents.equals(tableEditPart.getModel());
				}
				currEditPart = currEditPart.getParent();
			}
		}
		return false;
	}

	public static DiagramEditPart getDiagramEditPart(final EditPart editPart) {
		return (DiagramEditPart) UICoreUtil.descendsFrom(editPart, DiagramEditPart.class);
	}
	
	private static DiagramEditPart getDiagramEditPart(final TableModelEditor tableModelEditor) {
		// The diagram edit part is the contents of the viewer's root edit part.
		return (DiagramEditPart) tableModelEditor.getViewer().getRootEditPart().getContents();
	}
	
	private static EObject ascendModel(final EObject currentObject, final Class<Table> targetClass) {
		// isAssignableFrom tests the runtime class, so implementations of Table match; otherwise
		// recursion climbs eContainer until a match or the top of the containment tree.
		if(targetClass.isAssignableFrom(currentObject.getClass())) {
			return currentObject;
		}
		
		final EObject container = currentObject.eContainer();
		
		if(container != null) {
			return ascendModel(container, targetClass);
		}
		
		return null;
	}
	
	/**
	 * Returns the first index flagged as primary key, or null for a null table or when none is
	 * flagged.
	 */
	public static Index getPrimaryIndex(Table table){
		if (table!=null){
			for (Index idx :  table.getIndex()){
				if (idx.isIsPrimaryKey()) return idx;
			}
		}
		return null;	
	}
	
	
}
