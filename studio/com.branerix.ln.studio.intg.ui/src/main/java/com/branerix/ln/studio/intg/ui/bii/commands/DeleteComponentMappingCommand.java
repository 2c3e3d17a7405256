package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.Command;

/**
 * Command class responsible for deleting a ComponentImplementationTable mapping
 */
public class DeleteComponentMappingCommand extends Command {

	private ComponentImplementationTable mapping;
	private ComponentImplementation compImpl;
	private List subDeleteCommands;

	private boolean removeFromDiagram;
	private Diagram diagram;
	
	/**
	 * Constructor for the DeleteComponentMappingCommand.
	 * 
	 * @param artifact
	 * 			The ComponentImplementationTable that must be deleted
	 * @param diag
	 * 			The diagram the mapping is removed from
	 */
	public DeleteComponentMappingCommand(ComponentImplementationTable artifact, Diagram diag) {
		// compImpl stays null for a null or uncontained artifact, which makes canExecute false.
		mapping = artifact;
		if(artifact != null)
			compImpl = (ComponentImplementation)artifact.eContainer();
		diagram = diag;
		removeFromDiagram = true;
	}

	/**
	 * Constructor for the DeleteComponentMappingCommand.
	 * 
	 * @param compImplTable
	 * 			The ComponentImplementationTable that must be deleted
	 * @param removeFromDiagram
	 * 			boolean that indicates if the mapping should be removed from the diagram
	 */
	public DeleteComponentMappingCommand(ComponentImplementationTable compImplTable, boolean removeFromDiagram) {
		// No diagram is set here, so removeFromDiagram must be false when this constructor is
		// used.
		mapping = compImplTable;
		if(compImplTable != null)
			compImpl = (ComponentImplementation)compImplTable.eContainer();
		this.removeFromDiagram = removeFromDiagram;
	}

	public boolean canExecute() {
		if(compImpl != null)
			return true;
		return false;
	}
	
	public void execute() {
		// from all attribute implementations delete the mapping if it refers to this mapping:
		Iterator it = compImpl.getAttributeImplementation().iterator(); 
		// All matches are collected before any sub-command runs, so every match is decided on
		// unchanged attribute mappings. Matching uses equals on the referred table.
		subDeleteCommands = new ArrayList();
		while(it.hasNext()) {
			AttributeImplementation attrMapping =
				(AttributeImplementation)it.next();
			if(mapping.equals(attrMapping.getReferredComponentImplementationTable()))
				subDeleteCommands.add(new DeleteAttributeMappingCommand(attrMapping));
		}
		Iterator it2 = subDeleteCommands.iterator();
		while(it2.hasNext())
			((Command)it2.next()).execute();
		// Attribute mappings are cleared before the table leaves the model. Undo puts the table
		// back before restoring them, so the restored references point at a contained table.
		if(removeFromDiagram)
			diagram.remove(mapping);
		compImpl.getComponentImplementationTable().remove(mapping);
	}

	public void undo() {
		compImpl.getComponentImplementationTable().add(mapping);
		Iterator it = subDeleteCommands.iterator();
		while(it.hasNext()) 
			((Command)it.next()).undo();
		if(removeFromDiagram)
			diagram.add(mapping); 
	}
	
	public void redo() {
		// GEF's default redo re-runs execute on each sub-command.
		Iterator it = subDeleteCommands.iterator();
		while(it.hasNext()) 
			((Command)it.next()).redo();
		compImpl.getComponentImplementationTable().remove(mapping);
		if(removeFromDiagram)
			diagram.remove(mapping);
	}
}
