/*
 * Unlinks an attribute implementation from its table, column, interaction point, association and
 * attribute-from-association references as one undoable command, then resets its type. The
 * constructor snapshots all five references and resolves the column and interaction point they
 * point to, so undo can write the exact prior values back after execute has nulled them. Execute
 * also saves the type before changing it. After each change, the resolved column and interaction
 * point are sent a notification from the attribute implementation whose event type is 11 on
 * execute and 10 on undo, so anything observing them can tell the two apart.
 */
package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableRefDT;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.InteractionPoint;
import com.branerix.ln.studio.intg.core.model.table.InteractionPointRefDT;
import com.branerix.ln.studio.intg.core.model.types.AttributeImplTypeDT;

import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.gef.commands.Command;

/**
 * Command class responsible for deleting the mapping of an AttributeImplementation
 */
public class DeleteAttributeMappingCommand extends Command {

	/**
	 * Snapshots taken once, at construction; undo restores them as they were, nulls included, so
	 * re-running execute after other edits would not refresh them.
	 */
	private AttributeImplementation attrImpl;
	private ComponentImplementationTableRefDT compImplTableRef;
	private ColumnRefDT colRef;
	private InteractionPointRefDT intRef;
	private RelationshipImplementationRefDT assoRef;
	private AttributeImplementationRefDT attrAssoRef;

	/**
	 * Filled in by execute, not the constructor; undo passes it to setType.
	 */
	private AttributeImplTypeDT type;

	/**
	 * Resolved from colRef and intRef through getIdref; each stays null when its reference was
	 * absent, and only non-null ones are notified.
	 */
	private Column column;
	private InteractionPoint intPoint;
	
	/**
	 * Constructor for the DeleteAttributeMappingCommand.
	 * 
	 * @param artifact
	 * 			The AttributeImplementation whose mapping needs to be deleted
	 */
	public DeleteAttributeMappingCommand(AttributeImplementation artifact) {
		attrImpl = artifact;
		// A null artifact leaves every snapshot null, which makes canExecute return false.
		if(artifact != null) {
			compImplTableRef = artifact.getComponentImplementationTable();
			colRef = artifact.getColumn();
			if(colRef != null) 
				column = colRef.getIdref();
			intRef = artifact.getInteractionPoint();
			if(intRef != null) 
				intPoint = intRef.getIdref();
			assoRef = artifact.getAssociation();
			attrAssoRef = artifact.getAttributeFromAssociation();
		}
	}

	/**
	 * Checks if theres any mapping with a column, interaction point, association or an attribute from association.
	 * If theres none, the command cannot be executed.
	 * 
	 * @return boolean
	 */
	public boolean canExecute() {
		// Any one reference is enough: an attribute mapped only to an association has just assoRef
		// set, so this returns true.
		if(colRef == null && intRef == null && assoRef == null && attrAssoRef == null)
			return false;
		return true;
	}

	public void execute() {
		attrImpl.setComponentImplementationTable(null);
		attrImpl.setColumn(null);
		attrImpl.setInteractionPoint(null);
		attrImpl.setAssociation(null);
		attrImpl.setAttributeFromAssociation(null);
		// Read after the references are cleared but before the type is changed, so undo restores
		// the type the attribute had before this command.
		type = attrImpl.getType();
		// With no relationships left, the type is unset rather than set to a literal.
		if(attrImpl.getAttributeImplementationRelationship().size() > 0) 
			// if there are attribute implementation relationships connected, set the type to calculated
			attrImpl.setType(AttributeImplTypeDT.CALCULATED_LITERAL);
		else
			attrImpl.unsetType();
		// Notifications go out only after all model changes, so observers see the attribute
		// already unmapped.
		if(column != null)
			column.eNotify(new ENotificationImpl((InternalEObject)attrImpl, 
					11, -1, null, null));
		if(intPoint != null)
			intPoint.eNotify(new ENotificationImpl((InternalEObject)attrImpl, 
					11, -1, null, null));
	}

	public void undo() {
		// Restores each reference and then the type, before notifying, mirroring execute.
		attrImpl.setComponentImplementationTable(compImplTableRef);
		attrImpl.setColumn(colRef);
		attrImpl.setInteractionPoint(intRef);
		attrImpl.setAssociation(assoRef);
		attrImpl.setAttributeFromAssociation(attrAssoRef);
		attrImpl.setType(type);
		if(column != null)
			column.eNotify(new ENotificationImpl((InternalEObject)attrImpl, 
					10, -1, null, null));
		if(intPoint != null)
			intPoint.eNotify(new ENotificationImpl((InternalEObject)attrImpl, 
					10, -1, null, null));
	}
}
