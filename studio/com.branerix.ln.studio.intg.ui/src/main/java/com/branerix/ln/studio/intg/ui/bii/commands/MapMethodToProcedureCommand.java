package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModuleFactory;
import com.branerix.ln.studio.intg.core.model.module.ModuleRefDT;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureRefDT;
import com.branerix.ln.studio.intg.ui.bii.editor.BIIEditor;
import com.branerix.ln.studio.intg.ui.bii.editparts.ModuleEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.ProcListEditPart;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.gef.commands.Command;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

/**
 * Maps a method implementation to a procedure and its module. It also makes sure the module is
 * shown expanded in the active editor.
 */
public class MapMethodToProcedureCommand extends Command 
{
	//Procedure for the mapping
	private Procedure procedure;
	
	//Mapped method implementations
	private MethodImplementation methImpl;
	
	//Reference to procedure
	private ProcedureRefDT procRef;
	//Reference to module
	private ModuleRefDT modRef;
	
	//Module of the mapping
	private Module module;
	
	//BusinessInterface in which this mapping exists
	private Diagram diagram;
	
	/**
	 * Records whether redo put the module into the diagram, so undo removes only a module this
	 * command added.
	 */
	private boolean moduleAdded;
	
	/**
	 * Construct the command
	 */
	public MapMethodToProcedureCommand(Diagram diagram)
	{
		this.diagram = diagram;
		moduleAdded = false;
	}
	
	/** 
	 * Set the procedure to be mapped
	 * 
	 * @param procedure The procedure for the mapping
	 */
	public void setProcedure(Procedure procedure)
	{
		this.procedure = procedure;
		if(procedure != null)
		{
			// The module is derived from the procedure's container.
			module = (Module)procedure.eContainer();
		}
	}
	
	/**
	 * Set the method implementation to be mapped
	 * 
	 * @param methImpl The method implementation for the mapping
	 */
	public void setMethImpl(MethodImplementation methImpl)
	{
		this.methImpl = methImpl;
	}
	
	/**
	 * To map two methods the following is necessary:
	 * - A method(impl) to which the mapping is made
	 * - A procedure to be mapped
	 * - A module to which the procedure belongs
	 * - A diagram in which the method is located
	 * - A referred application of the module compatible with the main business interface implementation
	 */
	public boolean canExecute()
	{
		// A method implementation that has an alternative business interface implementation cannot
		// be mapped. The module's referred application must be compatible with the main one.
		if(methImpl != null && module != null && diagram != null && methImpl.getAlternativeBusinessInterfaceImplementation() == null)
		{
			if(module.getReferredApplication().compatible(BIIUtil.findMainBII(diagram).getReferredApplication()))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Execute the command to map the two methods
	 */
	public void execute()
	{
		//First create procedure reference
		procRef = ModuleFactory.eINSTANCE.createProcedureRefDT();
		procRef.setIdref(procedure);
		procRef.setValue(procedure.getName());
		
		//Second create module reference
		modRef = ModuleFactory.eINSTANCE.createModuleRefDT();
		modRef.setIdref(module);
		modRef.setValue(module.getName());
		
		redo();
	}
	//Redo
	public void redo()
	{
		methImpl.setProcedure(procRef);
		methImpl.setModule(modRef);
		
		// The module is added only when it is not already in the diagram, so an existing module is
		// not duplicated.
		if(!diagram.getContents().contains(module))
		{
			diagram.add(module);
			moduleAdded = true;
		}
		
		//set proclist and module to be displayed
		IEditorPart activeEditor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		List<?> contents = ((BIIEditor)activeEditor).getDiagramEditPart().getChildren();
		Iterator<?> iter = contents.iterator();
		while(iter.hasNext())
		{
			BaseEditPart editpart = (BaseEditPart) iter.next();
			if((editpart instanceof ModuleEditPart) && editpart.getModel().equals(module))
			{
				CollapseInfo displayInfo = (CollapseInfo) editpart.getDisplayInfo();
				if(displayInfo != null && displayInfo.isCollapsed())
				{
					displayInfo.setCollapsed(false);
				}
				// The first child of a module edit part is taken to be its procedure list. It is
				// expanded so the mapped procedure is visible.
				if(editpart.getChildren().size()>0)
				{
					displayInfo = (CollapseInfo)((ProcListEditPart) editpart.getChildren().get(0)).getDisplayInfo();
					if(displayInfo != null && displayInfo.isCollapsed())
					{
						displayInfo.setCollapsed(false);
					}
				}
			}		
		}		
		// Code 10 on mapping and 11 on unmapping, so the procedure can react.
		procedure.eNotify(new ENotificationImpl((InternalEObject)methImpl, 10, -1, null, null));
	}
	
	/**
	 * Undo this command
	 */
	public void undo()
	{
		methImpl.setProcedure(null);
		methImpl.setModule(null);
		
		// A module that was already in the diagram before redo stays there.
		if(moduleAdded)
		{
			diagram.remove(module);
		}
		
		procedure.eNotify(new ENotificationImpl((InternalEObject)methImpl, 11, -1, null, null));
	}
}
