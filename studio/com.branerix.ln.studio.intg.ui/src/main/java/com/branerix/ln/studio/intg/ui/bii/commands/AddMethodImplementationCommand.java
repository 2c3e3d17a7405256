/*
 * Adds a method implementation to a component implementation, optionally with argument
 * implementations, as one undoable command. execute reuses a supplied method implementation or
 * creates one, and when overwriting it first detaches a same-named one. It then links the
 * implementation to the BID method or gives it a free default name, and sets its processing order.
 * When arguments are included it builds child AddArgumentImplementationCommand objects from the
 * BID method's arguments and from unrelated attribute implementations. It attaches the method
 * implementation, then runs the children. undo reverses the children before detaching the
 * implementation, and redo reattaches it before replaying them.
 */
package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.MethodRefDT;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationFactory;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.types.ArgumentTypeDT;
import com.branerix.ln.studio.intg.core.model.types.ProcessingOrderDT;
import com.branerix.ln.studio.intg.ui.core.editparts.StudioDirectEditManager;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;

public class AddMethodImplementationCommand extends Command
{
    /**
     * The BID method being implemented; when null the method reference is cleared and a default
     * name may be generated.
     */
    private Method                         method;
    /**
     * Either supplied through setMethodImpl or created in execute, and handed out by
     * getCreatedMethodImplementation.
     */
    private MethodImplementation           mapping;
    private BusinessInterfaceImplementation bii;
    private ComponentImplementation        compImpl;

    private boolean                        includeArguments;
    /**
     * Filled by execute and replayed in the same order by undo and redo, so those two rely on
     * execute having run.
     */
    private List<AddArgumentImplementationCommand> addArgumentCommands;
    private boolean          batchProcessingOrder;
    private String           oldVersionOfBid;
    
    
    private boolean overwrite;
    /**
     * The same-named implementation detached when overwriting, kept so undo can put it back and
     * redo can detach it again.
     */
    private MethodImplementation oldMethodImpl;

    public void setMethod(Method method)
    {
        this.method = method;
    }

    /**
     * Set the component implementation and find the business interface implementation containing it.
     * 
     * @param compImpl
     */
    public void setCompImpl(ComponentImplementation compImpl)
    {
        this.compImpl = compImpl;
        
        // Climbs two containment levels per step until it reaches a
        // BusinessInterfaceImplementation; if the chain ends first, bii stays null.
        ComponentImplementation tmpCompImpl = compImpl;
        while(tmpCompImpl != null && !( tmpCompImpl instanceof BusinessInterfaceImplementation))
        {
            tmpCompImpl = (ComponentImplementation) tmpCompImpl.eContainer().eContainer();
        }
        bii = (BusinessInterfaceImplementation) tmpCompImpl;
    }

    public void setBatchProcessingOrder(boolean batchProcessingOrder)
    {
        this.batchProcessingOrder = batchProcessingOrder;
    }

    /**
     * Include arguments.
     * 
     * @param includeArguments
     */
    public void setIncludeArguments(boolean includeArguments)
    {
        this.includeArguments = includeArguments;
    }

    @Override
    public boolean canExecute()
    {
        if (compImpl == null)
        {
            // No parent
            return false;
        }

        if (method != null)
        {

            // The method's container is its definition, and the command is allowed only when that
            // is the definition the component implementation refers to.
            BusinessInterfaceDefinition methodBID = (BusinessInterfaceDefinition) method.eContainer();
            BusinessInterfaceDefinitionRefDT bidRef = compImpl.getBusinessInterfaceDefinition();
            if(methodBID == null || bidRef==null || !methodBID.equals(bidRef.getIdref()))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Create or update the method implementation and, if requested, its argument implementations.
     */
    @Override
    public void execute()
    {
        // Set only when a default name is generated below, which later triggers a direct edit
        // request.
        boolean defaultNameCreated = false;
        if (mapping == null){
            mapping =  BusinessinterfaceimplementationFactory.eINSTANCE.createMethodImplementation();
        }else if(this.overwrite){
            // With overwrite, the implementation whose name equals the supplied one is found by
            // its index in the name list and detached from compImpl.
            List<String> currentMethodNames = BIDUtil.getNames(compImpl.getMethodImplementation());
            int pos = currentMethodNames.indexOf(mapping.getName());
            if(pos >-1){
                // Overwrite cases remove the old impl
                oldMethodImpl = compImpl.getMethodImplementation().get(pos);
                compImpl.getMethodImplementation().remove(oldMethodImpl);
            }
        }
        if (method != null){
            MethodRefDT methodRef = BusinessinterfacedefinitionFactory.eINSTANCE.createMethodRefDT();
            methodRef.setIdref(method);
            methodRef.setValue(method.getName());
            mapping.setMethod(methodRef);
            
            // The BID method's name replaces any name the supplied implementation had.
            mapping.setName(method.getName());
        }else{
            mapping.setMethod(null);
            // A name is generated only when none is set, so a supplied protected name is kept.
            if(mapping.getName() == null || mapping.getName().equals("")){
                mapping.setName(getNewName("protectedMethod", compImpl.getMethodImplementation()));
                defaultNameCreated = true;
            }
        }
        // Batch is applied first, but a method named Delete is then set to bottom-up, so for
        // Delete bottom-up wins.
        if (batchProcessingOrder){
            mapping.setProcessingOrder(ProcessingOrderDT.BATCH_LITERAL);
        }
        if(method!=null && "Delete".equals(method.getName())){
            mapping.setProcessingOrder(ProcessingOrderDT.BOTTOM_UP_LITERAL);
        }

        ComponentRefDT compRef = compImpl.getComponent();
        Component comp = compRef == null ? null : compRef.getIdref();

        // A fresh list on each run; with arguments excluded or no component it stays empty, and
        // undo and redo then touch no arguments.
        this.addArgumentCommands = new ArrayList<AddArgumentImplementationCommand>();

        if (this.includeArguments && (comp != null)){

            List<Attribute> attributesOfImplementations = new ArrayList<Attribute>();
            List<AttributeImplementation> attributeImplementationsNotRelated = new ArrayList<AttributeImplementation>();

            List<EModelObject> attributeImplementations;
            if (batchProcessingOrder){
                // Include the attributes of child implementations
                attributeImplementations = ModelTypeSelectionList.selectAttributeImplementationInclChildren(compImpl, null).get();
            }else{
                // Only the attributes at the current level
                attributeImplementations = ModelTypeSelectionList.selectAttributeImplementation(compImpl, null).get();
            }
            
            // Split into referred BID attributes and attribute implementations without a BID attribute
            Iterator<EModelObject> iter = attributeImplementations.iterator();
            while (iter.hasNext()){
                AttributeImplementation attrImpl = (AttributeImplementation) iter.next();
                Attribute attr = attrImpl.getReferredAttribute();
                if(attr==null)
                {
                    // An attribute implementation without a BID attribute is kept only if BIDUtil
                    // accepts its identifier flag for this method.
                    if(BIDUtil.typeCanBeInMethod(method, attrImpl.isIsIdentifier()))
                    {
                        attributeImplementationsNotRelated.add(attrImpl);
                    }
                }
                else
                {
                    attributesOfImplementations.add(attr);
                }
            }
            
            if (method != null){
                // Each BID method argument can yield a child command: attribute arguments only
                // when their attribute is implemented here, other argument types always.
                Iterator<MethodArgument> it = method.getMethodArgument().iterator();
                while (it.hasNext()){
                    MethodArgument arg = it.next();
                    boolean doAdd = false;
                    if (arg.getType() == ArgumentTypeDT.ATTRIBUTE_LITERAL){
                        Attribute attr = arg.getReferredAttribute();
                        if (attr != null && attributesOfImplementations.contains(attr)){
                            // Without batch, an attribute argument matches when its attribute
                            // belongs to the component itself or, for identifier attributes, to an
                            // ancestor component.
                            if (this.batchProcessingOrder){
                                // Batch, so show all
                                doAdd = true;
                            }else if (comp.equals(attr.eContainer())){
                                // There's a match on the parent component
                                doAdd = true;
                            }else if(attr.isIsIdentifier()){
                                // Check if there is a match on parents
                                EObject myComp = comp;
                                // The do-while climbs from comp two containment levels per step
                                // until it equals the attribute's component, and reaching null
                                // ends with no match. Example: comp C inside X inside P, with an
                                // identifier attribute of P: after one step myComp is P and the
                                // loop exits with a match.
                                EObject attrComp = attr.eContainer();
                                boolean parentMatch = true;
                                do{
                                    if (myComp == null){
                                        // No match
                                        parentMatch = false;
                                        break;
                                    }
                                    myComp = myComp.eContainer();
                                    myComp = myComp == null ? null : myComp.eContainer();
                                }
                                while (!attrComp.equals(myComp));
                                doAdd = parentMatch;
                            }
                        }
                    }else{
                        doAdd = true;
                    }
                    
                    if (doAdd){
                        AddArgumentImplementationCommand cmd = new AddArgumentImplementationCommand();
                        cmd.setArgument(arg);
                        cmd.setMethImpl(mapping);
                        this.addArgumentCommands.add(cmd);
                    }
                }
            }
            // Unrelated attribute implementations are all added in batch mode, otherwise only
            // those sitting directly in compImpl.
            Iterator<AttributeImplementation> notRelatedIter = attributeImplementationsNotRelated.iterator();
            while (notRelatedIter.hasNext()){
                boolean doAdd = false;
                AttributeImplementation attrImpl = notRelatedIter.next();
                if (this.batchProcessingOrder){
                    // Batch, so show all
                    doAdd = true;
                }else if (compImpl.equals(attrImpl.eContainer())){
                    // There's a match on the parent component
                    doAdd = true;
                }

                if (doAdd){
                    AddArgumentImplementationCommand cmd = new AddArgumentImplementationCommand();
                    cmd.setAttributeImplementation(attrImpl);
                    cmd.setMethImpl(mapping);
                    this.addArgumentCommands.add(cmd);
                }
            }
        }
        // add here to compImpls model
        oldVersionOfBid = bii.getVersionOfBid();
        bii.updateVersionOfBID();
        // The method implementation is attached before the child commands run, and undo detaches
        // it only after undoing them, mirroring this order.
        compImpl.getMethodImplementation().add(mapping);        
        // Now add the arguments
        Iterator<AddArgumentImplementationCommand>  cmdIterator = this.addArgumentCommands.iterator();
        
        while (cmdIterator.hasNext()){
            cmdIterator.next().execute();
        }
        // Let the user rename a protected method that got a default name
        if(mapping.isProtectedMethod() && defaultNameCreated){
           StudioDirectEditManager.requestDirectEdit(mapping);
        }
    }
    
    public MethodImplementation getCreatedMethodImplementation(){
        return mapping;
    }

    @Override
    public void undo()
    {
        // Child commands are undone first, then the method implementation is detached, any
        // overwritten one is restored, and the saved BID version is put back.
        Iterator<AddArgumentImplementationCommand>  cmdIterator = this.addArgumentCommands.iterator();
        while (cmdIterator.hasNext()){
            cmdIterator.next().undo();
        }
        compImpl.getMethodImplementation().remove(mapping);
        if(overwrite && oldMethodImpl!=null){
            compImpl.getMethodImplementation().add(oldMethodImpl);
        }
        bii.setVersionOfBid(oldVersionOfBid);
    }

    @Override
    public void redo()
    {    
        // Replays execute's effect without rebuilding anything: the overwritten implementation is
        // detached again and the same mapping and child commands are reused.
        if(overwrite && oldMethodImpl!=null){
            compImpl.getMethodImplementation().remove(oldMethodImpl);
        }
        compImpl.getMethodImplementation().add(mapping);
        bii.updateVersionOfBID();

        Iterator<AddArgumentImplementationCommand>  cmdIterator = this.addArgumentCommands.iterator();
        while (cmdIterator.hasNext()){
            cmdIterator.next().redo();
        }
    }
    
    /**
     * Returns nameKey if no protected method uses it, otherwise nameKey followed by the first free
     * counter from 0. Example: with protectedMethod and protectedMethod0 taken, it returns
     * protectedMethod1.
     */
    private String getNewName(String nameKey, List<MethodImplementation> implList){
        List<String> existingNames = getNamesFrom(implList);
        String newName = null;
        if (!existingNames.contains(nameKey)){
            newName = nameKey;
        }else{
            int i =0;
            while (newName == null){
                String tempName = nameKey + i;
                if (!existingNames.contains(tempName)){
                    newName = tempName;
                }
                i++;
            }
        }
        return newName;
    }
    
    private List<String> getNamesFrom(List<MethodImplementation> implList){
        // Starts with the shared empty list and switches to a new ArrayList on the first name, so
        // the empty list is never written to; only protected implementations with a non-null name
        // count.
        List<String> nameList = Collections.emptyList();
        String name = null;
        Iterator<MethodImplementation> iter = implList.iterator();
        while (iter.hasNext()){
            MethodImplementation methodImpl = iter.next();
            
            if (!methodImpl.isProtectedMethod()){
                continue;
            }
            name = methodImpl.getName();
            if (name != null){
                if (nameList.isEmpty()){
                    nameList = new ArrayList<String>();
                }
                nameList.add(name);
            }
        }
        return nameList;
    }
    /**
     * Supplying an implementation makes execute update it instead of creating one; with overwrite
     * set, a same-named one in compImpl is replaced.
     */
    public void setMethodImpl(MethodImplementation methodImpl){
        this.mapping = methodImpl;
    }

    public void setOverwrite(boolean overwrite)
    {
        this.overwrite = overwrite;
    }
}
