/*
 * Switches a method implementation between its own implementation and an alternative business
 * interface implementation, as an undoable editor command. When no alternative was set before,
 * execute saves the argument implementations, modules, procedures and hook expressions, then
 * clears them. Undo puts those saved values back through resetValues. When an existing alternative
 * is removed, addAdditionalMethodArguments builds and runs one AddArgumentImplementationCommand
 * for each qualifying attribute implementation and each non-attribute method argument, and keeps
 * these sub-commands so redo and undo can replay them. The command acts either on an object given
 * to the constructor (direct update) or on the target object supplied through SetValueCommand.
 */
package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationFactory;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.module.ModuleRefDT;
import com.branerix.ln.studio.intg.core.model.module.ProcedureRefDT;
import com.branerix.ln.studio.intg.core.model.types.ArgumentTypeDT;
import com.branerix.ln.studio.intg.core.model.types.ProcessingOrderDT;
import com.branerix.ln.studio.intg.core.plugin.EMFManager;
import com.branerix.ln.studio.intg.ui.core.commands.SetValueCommand;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.Command;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;

public class SetAlternativeMethodImplementationCommand extends SetValueCommand {
	
	//used to rebuild the model
	private List oldMethodArgumentImplementation = new ArrayList();
	/**
	 * Method implementation being changed; it is set by the three-argument constructor, or read
	 * from getTargetObject at each execute when directUpdate is false.
	 */
	private MethodImplementation methodImpl;
	private ModuleRefDT module;
	private ProcedureRefDT procedure;
	private ModuleRefDT implementationModule;
	private ProcedureRefDT implementationProcedure;
	private String beforeExecuteHook;
	private String onExecuteHook;
	private String afterExecuteHook;
	
	/**
	 * True when the method implementation already had an alternative at execute time. Its other
	 * values are then left untouched, and only in this case does removing the alternative
	 * regenerate arguments.
	 */
	private boolean hasInitialAlternative;
	
	/**
	 * Set only by the three-argument constructor; it makes canExecute check methodImpl and makes
	 * execute write the alternative directly instead of calling super.execute.
	 */
	private boolean directUpdate;
	

	
	//sub commands
	private List addArgumentCommands = new ArrayList();

	public SetAlternativeMethodImplementationCommand(String propLabel) {
		super(propLabel);
	}
	
	/**
	 * A null selectedBII leaves newValue null, so executing removes the alternative; otherwise a
	 * new reference object is filled from selectedBII and becomes the value to set.
	 */
	public SetAlternativeMethodImplementationCommand(String propLabel, MethodImplementation methImpl, BusinessInterfaceImplementation selectedBII) {
		super(propLabel);
		methodImpl = methImpl;
		if (selectedBII == null) {
			newValue =null;
		} else {
			//feature index of the alternative business interface implementation
			targetFeature = BusinessinterfaceimplementationPackage.Literals.METHOD_IMPLEMENTATION__ALTERNATIVE_BUSINESS_INTERFACE_IMPLEMENTATION;
			newValue = BusinessinterfaceimplementationFactory.eINSTANCE.createBusinessInterfaceImplementationRefDT();
			EMFManager.fillRefDTObject((EModelObject)newValue, selectedBII);
			
		}
		directUpdate = true;
  }
	
	@Override
	public boolean canExecute() {
		// In direct mode the only precondition is a method implementation to act on; otherwise the
		// inherited check applies.
		if (directUpdate) {
			if (methodImpl != null) {
				return true;
			} else {
				return false;
			}
		}
		return super.canExecute();
	}
	
	@Override
	public void execute() {
		if (!directUpdate) methodImpl = (MethodImplementation)this.getTargetObject();
		
		// The previous alternative serves both as the undo value and as the flag that decides
		// which path the command takes.
		this.undoValue = methodImpl.getAlternativeBusinessInterfaceImplementation();
		this.hasInitialAlternative = undoValue != null ;
		if (!hasInitialAlternative) {
			oldMethodArgumentImplementation.addAll(methodImpl.getMethodArgumentImplementation()); 	
			module = methodImpl.getModule();
			procedure = methodImpl.getProcedure();
			implementationModule = methodImpl.getImplementationModule();
			implementationProcedure = methodImpl.getImplementationProcedure();
			beforeExecuteHook = methodImpl.getBeforeExecuteHookExpression();
			onExecuteHook = methodImpl.getOnExecuteHookExpression();
			afterExecuteHook = methodImpl.getAfterExecuteHookExpression();
			// Clearing happens after the values are saved so undo can restore exactly what was
			// there; setting an alternative drops the method implementation's own arguments,
			// modules, procedures and hooks.
			this.clearValues();
		}
		
		if (directUpdate) {
			methodImpl.setAlternativeBusinessInterfaceImplementation((BusinessInterfaceImplementationRefDT)this.newValue);
		} else {
			super.execute();
		}
		//only add arguments when an existing alternative is removed
		if (newValue == null && hasInitialAlternative) {
			this.addAdditionalMethodArguments();
		}
	}
	
	@Override
	public void redo() {
		// Redo repeats the clearing because undo restored the saved values.
		if (!hasInitialAlternative) {
			this.clearValues();
		}
		methodImpl.setAlternativeBusinessInterfaceImplementation((BusinessInterfaceImplementationRefDT)this.newValue);			
		
		// The list is empty unless execute removed an existing alternative, so this loop replays
		// argument additions only in that case.
		for(Iterator cmdIterator = addArgumentCommands.iterator(); cmdIterator.hasNext();) {
			final Command command = (Command)cmdIterator.next();
			command.redo();			
		}
		
	}
	
	@Override
	public void undo() {
		// Argument commands are undone before the alternative is restored, the reverse of the
		// order execute used.
		for(Iterator cmdIterator = addArgumentCommands.iterator(); cmdIterator.hasNext();) {
			final Command command = (Command)cmdIterator.next();
			command.undo();			
		}
		methodImpl.setAlternativeBusinessInterfaceImplementation((BusinessInterfaceImplementationRefDT)this.undoValue);			
		// Only when execute cleared values do the saved fields hold anything to put back.
		if (!hasInitialAlternative) resetValues();
	}

	private void resetValues() {
		// The saved argument implementations are appended to the list that clearValues emptied,
		// rebuilding it in its saved order.
		methodImpl.getMethodArgumentImplementation().addAll(oldMethodArgumentImplementation);
		methodImpl.setModule(module);
		methodImpl.setProcedure(procedure);
		methodImpl.setImplementationModule(implementationModule);
		methodImpl.setImplementationProcedure(implementationProcedure);
		methodImpl.setBeforeExecuteHookExpression(beforeExecuteHook);
		methodImpl.setOnExecuteHookExpression(onExecuteHook);
		methodImpl.setAfterExecuteHookExpression(afterExecuteHook);
	}

	private void clearValues() {
		methodImpl.getMethodArgumentImplementation().clear();
		methodImpl.setModule(null);
		methodImpl.setProcedure(null);
		methodImpl.setImplementationModule(null);
		methodImpl.setImplementationProcedure(null);
		methodImpl.setBeforeExecuteHookExpression(null);
		methodImpl.setOnExecuteHookExpression(null);
		methodImpl.setAfterExecuteHookExpression(null);
	}

	private void addAdditionalMethodArguments() {

		// The container is cast to ComponentImplementation, so the method implementation must sit
		// directly inside one.
		ComponentImplementation compImpl = (ComponentImplementation)methodImpl.eContainer();
		Method method = methodImpl.getReferredMethod();
		
		// Batch processing order also takes attribute implementations of child components; any
		// other order uses the component's own selection.
		boolean batchProcessingOrder = methodImpl.getProcessingOrder().equals(ProcessingOrderDT.BATCH_LITERAL);
		List attributeImplementations = null;
		if (batchProcessingOrder) {
			attributeImplementations = ModelTypeSelectionList.selectAttributeImplementationInclChildren(compImpl,null).get();
		} else {
			attributeImplementations = ModelTypeSelectionList.selectAttributeImplementation(compImpl,null).get();	
		}
		
		AttributeImplementation attrImpl;

		for (Iterator iter = attributeImplementations.iterator(); iter.hasNext();) {
			attrImpl = (AttributeImplementation)iter.next();
			// With a referred method, attribute implementations whose identifier flag BIDUtil
			// rejects for that method are skipped; with no method, every attribute passes this
			// test.
			if (method!=null && !BIDUtil.typeCanBeInMethod(method,attrImpl.isIsIdentifier())) {
				continue;
			}

			boolean doAdd = false;
			if (batchProcessingOrder) {
				doAdd = true;
			} else {
				// Outside batch order, only attribute implementations whose container equals this
				// component qualify.
				if (compImpl.equals((attrImpl.eContainer()))) {
					doAdd = true;
				}
			}

			if (doAdd) {
				AddArgumentImplementationCommand cmd = new AddArgumentImplementationCommand();
				cmd.setAttributeImplementation(attrImpl);
				cmd.setMethImpl(methodImpl);
				addArgumentCommands.add(cmd);
			}

		}

		//only constants, hookexpressions parameters and the like are allowed.

		if (method != null) {
			MethodArgument arg;

			for (Iterator it = method.getMethodArgument().iterator(); it.hasNext();) {
				arg = (MethodArgument)it.next();
				// Arguments of attribute type are left out here; the loop above adds arguments
				// from attribute implementations instead.
				if (arg.getType() != ArgumentTypeDT.ATTRIBUTE_LITERAL) {
					AddArgumentImplementationCommand cmd = new AddArgumentImplementationCommand();
					cmd.setArgument(arg);
					cmd.setMethImpl(methodImpl);
					addArgumentCommands.add(cmd); 
					
				}
			}

		}

		// All sub-commands are built first and then executed together in the order added,
		// attributes before other arguments; the same list drives redo and undo.
		for (Iterator addCommandIterator = addArgumentCommands.iterator(); addCommandIterator.hasNext();) {
			final Command command = (Command) addCommandIterator.next();
			command.execute();
		}

	}
}
