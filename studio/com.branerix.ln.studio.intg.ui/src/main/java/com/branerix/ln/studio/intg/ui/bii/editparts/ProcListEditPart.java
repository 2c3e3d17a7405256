/*
 * Shows a module's procedures as one collapsible group in the mapping diagram, using a DummyObject
 * whose parent is the Module as its model. getModelChildren filters and orders the procedures from
 * the hide-unused, sort-by-mapping and alphabetic settings. A procedure counts as mapped when a
 * method implementation of a component implementation on the diagram refers to both this module
 * and that procedure. Display setting changes rebuild the group and are forwarded to each
 * ProcEditPart child, which applies the same settings to its arguments.
 */
package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModuleRefDT;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureRefDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.CollapsibleEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.ListSelectionEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ICollapsibleFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import com.branerix.ln.studio.intg.core.model.module.ModulePackage;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

public class ProcListEditPart extends CollapsibleEditPart {
    
    public ProcListEditPart(DummyObject model) {
        super(model);
    }

    @Override
    protected void createEditPolicies() {
        installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new ListSelectionEditPolicy());
    }
    
    /**
     * The group heading is a localized string looked up by key from the UI plugin.
     */
    @Override
    protected ICollapsibleFigure createCollapsibleFigure() {
        return new ListFigure(IStudioUIPlugin.getString("ModuleEditor.procedureGroup"), true);
    }
    
    /**
     * A collapsed group has no children. If neither hiding nor sort-by-mapping is on, all of the
     * module's procedures are shown, optionally sorted. Otherwise, mapped procedures come first
     * and unmapped ones follow unless they are hidden. For example, module procedures [P1, P2, P3]
     * with methods mapping P3 then P1 give [P3, P1, P2] under sort-by-mapping, and [P1, P3] with
     * only hiding on.
     */
    @Override
    protected List<EModelObject> getModelChildren() {        
        List<EModelObject> result = new ArrayList<EModelObject>();
        CollapseInfo coll = (CollapseInfo) getDisplayInfo();
        if(!coll.isCollapsed()) {
            DummyObject dummy = (DummyObject) getModel();
            Module mod = (Module) dummy.getParent();
            boolean hideUnusedProcedures = UICoreUtil.hideUnusedProcedures(this);
            boolean sortMappings = UICoreUtil.sortMapping(this);
            boolean sortAlphabetic = UICoreUtil.isEditorDataSortedAlphabetic(this);
            if (hideUnusedProcedures || sortMappings) {
                // Collect the procedures of this module that are mapped by a method implementation
                List<Procedure> procedures = new ArrayList<Procedure>();
                Diagram diagram = BIIUtil.getDiagram(this);
                EList<EObject> dc = diagram.getContents();
                Iterator<EObject> diagramIterator = dc.iterator();
                while (diagramIterator.hasNext()) {
                    Object diagramItem = diagramIterator.next();
                    if (diagramItem instanceof ComponentImplementation) {
                        ComponentImplementation compImpl = (ComponentImplementation) diagramItem;
                        List<EModelObject> methodImplementations = new ArrayList<EModelObject>();
                        methodImplementations.addAll(compImpl.getMethodImplementation());
                        // Sorting each component's method implementations first means the
                        // alphabetic order of methods decides the mapped procedure order when
                        // sort-by-mapping is on.
                        if (sortAlphabetic) {
                            UICoreUtil.sortStringAlpabetic(methodImplementations, 0);
                        }
                        
                        Iterator<EModelObject> methIterator = methodImplementations.iterator();
                        while (methIterator.hasNext()) {
                            MethodImplementation methImpl = (MethodImplementation) methIterator.next();
                            ModuleRefDT modRef = methImpl.getModule();
                            // Only methods bound to this very module count. A procedure reached by
                            // several methods is recorded once, at its first occurrence.
                            if (modRef != null && mod.equals(modRef.getIdref())) {
                                ProcedureRefDT procRef = methImpl.getProcedure();
                                Procedure proc = procRef == null ? null : procRef.getIdref();
                                if (proc != null && procedures.contains(proc) == false) {
                                    procedures.add(proc);
                                }
                            }
                        }
                    }
                }
                
                // Sort-by-mapping keeps the discovery order from the diagram; otherwise mapped
                // procedures keep the module's own order, filtered to those that are mapped.
                if (sortMappings) {
                    result.addAll(procedures);
                } else {
                    Iterator<Procedure> iter = mod.getProcedure().iterator();
                    while (iter.hasNext()) {
                        Procedure procedure = iter.next();
                        if (procedures.contains(procedure)) {
                            result.add(procedure);
                        }
                    }
                }
                // Unmapped procedures are appended after the mapped ones and sorted on their own,
                // so alphabetic order never mixes them with the mapped group.
                if (!hideUnusedProcedures) {
                    List<EModelObject> unusedList = new ArrayList<EModelObject>();
                    Iterator<Procedure> iter = mod.getProcedure().iterator();
                    while (iter.hasNext()) {
                        Procedure procedure = iter.next();
                        if (result.contains(procedure) == false) {
                            unusedList.add(procedure);
                        }
                    }
                    if (sortAlphabetic) {
                        UICoreUtil.sortStringAlpabetic(unusedList, showDescriptionsInsteadOfNames() ? 1 : 0);
                    }
                    result.addAll(unusedList);
                }
            } else {
                result.addAll(mod.getProcedure());
                if (sortAlphabetic) {
                    UICoreUtil.sortStringAlpabetic(result, showDescriptionsInsteadOfNames() ? 1 : 0);
                }
            }
        }
        
        return result;
    }
    
    
    @Override
    public IFigure getContentPane() {
        return getListFigure().getListContentFigure();
    }

    /**
     * An empty list means the group exposes no attributes as read-only.
     */
    @Override
    public List<EAttribute> getReadOnlyEAttributes() {
        return Collections.emptyList();
    }
        
    private ListFigure getListFigure(){
        return (ListFigure) getFigure();
    }

    @Override
    public void handleCoreNotification(Notification notification) {
        
        // Events of type 10 or 11 rebuild the group. ProcEditPart also forwards these event types
        // here, so a change on one procedure can reorder its siblings.
        int eventType = notification.getEventType();
        if (eventType == 10 || eventType == 11) {
            refreshChildren();
        }
        
        
        // Changes to the module's procedure list rebuild the group; other module features are left
        // to the superclass.
        if (notification.getNotifier() instanceof Module) {
            switch (notification.getFeatureID(Module.class)) {
            case ModulePackage.MODULE__PROCEDURE:
                refreshChildren();
                break;
            }
        }
        super.handleCoreNotification(notification);
    }
    
    @Override
    public void handleDisplayNotification(Notification notification) {
        // Hide and sort changes first rebuild this group and then reach each procedure, since
        // procedures order their arguments from the same settings. A show-description change is
        // only forwarded. The superclass runs after this handling, unlike in ProcEditPart.
        if (notification.getNotifier() instanceof HideInfo) {
            switch (notification.getFeatureID(HideInfo.class)) {
            case DisplaymodelPackage.HIDE_INFO__UNUSED_PROCEDURES_HIDDEN:
            case DisplaymodelPackage.HIDE_INFO__SORT_MAPPING:
                refreshChildren();
                notifyProcedures(notification);
                break;
            case DisplaymodelPackage.HIDE_INFO__SHOW_DESCRIPTION:
                notifyProcedures(notification);
                break;
            }
        }
        super.handleDisplayNotification(notification);
    }
    
    /**
     * Only ProcEditPart children receive the forwarded display notification.
     */
    private void notifyProcedures(Notification notification) {
        Iterator<?> it = getChildren().iterator();
        while (it.hasNext()) {
            EditPart child = (EditPart) it.next();
            if (child instanceof ProcEditPart) {
                ((ProcEditPart) child).handleDisplayNotification(notification);
            }
        }
    }
    
}
