/*
 * Shows one module procedure as a collapsible list in the mapping diagram, with the procedure's
 * arguments as its children. getModelChildren picks the argument order from the editor's
 * sort-by-mapping and alphabetic settings; sort-by-mapping looks up a method implementation on the
 * diagram that refers to this procedure. The procedure header is the target end of mapping
 * connections. Their models are the connection dummy objects held in the
 * MethImplEditPart.MappingInfo display info of every method implementation referring to this
 * procedure. Model and display notifications refresh visuals or children, and some are passed on
 * to the parent ProcListEditPart or to the argument edit parts.
 */
package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.core.model.module.ProcedureRefDT;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.MappingEditPolicy;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.CollapsibleEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.ListSelectionEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ICollapsibleFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import com.branerix.ln.studio.intg.core.model.module.ModulePackage;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

public class ProcEditPart extends CollapsibleEditPart implements NodeEditPart {
    
    public ProcEditPart(Procedure model) {
        super(model);
    }

    @Override
    protected ICollapsibleFigure createCollapsibleFigure() {
        return new ListFigure(getProcedureModel().getName(), 1, false);
    }
    
    @Override
    protected void createEditPolicies() {
        installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE,  new MappingEditPolicy());
        installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new ListSelectionEditPolicy());
    }
    
    /**
     * Child argument figures go into the list's content figure rather than directly into the whole
     * list figure, so the header stays separate from the entries.
     */
    @Override
    public IFigure getContentPane() {
        return getListFigure().getListContentFigure();
    }
    
    /**
     * A collapsed procedure has no children. With sort-by-mapping off, the arguments keep module
     * order, or are sorted by name or description. With it on, mapped arguments come first in the
     * method's argument order, then the unmapped rest. For example, arguments [a, b, c] with a
     * method whose argument implementations refer to c then a give [c, a, b].
     */
    @Override
    protected List<EModelObject> getModelChildren() {
        List<EModelObject> result = new ArrayList<EModelObject>();
        
        CollapseInfo coll = (CollapseInfo) getDisplayInfo();
        if (!coll.isCollapsed()) {
            boolean sortMappings = UICoreUtil.sortMapping(this);
            boolean sortAlphabetic = UICoreUtil.isEditorDataSortedAlphabetic(this);

            if (!sortMappings) {
                result.addAll(getProcedureModel().getProcedureArgument());
                if (sortAlphabetic) {
                    UICoreUtil.sortStringAlpabetic(result, showDescriptionsInsteadOfNames() ? 1 : 0);
                }
            } else {
                // Only the first matching method implementation on the diagram decides the mapped
                // order, even if other methods also refer to this procedure.
                MethodImplementation methodImpl = getFirstMappedMethod();
                if(methodImpl != null) {
                	
                	// Mapped arguments first, in the order of the method's arguments
                	List<EModelObject> argumentImplementationList = new ArrayList<EModelObject>();
                	argumentImplementationList.addAll(methodImpl.getMethodArgumentImplementation());
                	if (sortAlphabetic) {
                        UICoreUtil.sortStringAlpabetic(argumentImplementationList, 0);
                    }
                    
                	Iterator<EModelObject> arguIterator = argumentImplementationList.iterator();
                    while (arguIterator.hasNext()) {
                        MethodArgumentImplementation margImpl = (MethodArgumentImplementation) arguIterator.next();
                        ProcedureArgument procedureArgument = margImpl.getReferredProcedureArgument();
                        // Skips argument implementations with no referred procedure argument, and
                        // skips an argument already added, so two method arguments mapped to the
                        // same procedure argument still yield one child.
                        if (procedureArgument != null && result.contains(procedureArgument) == false) {
                            result.add(procedureArgument);
                        }
                    }
                    // Then the remaining, unmapped arguments
                    List<EModelObject> unusedList = new ArrayList<EModelObject>();
                    // Walks the procedure's own argument list so that every argument not placed by
                    // the mapping is still shown, after the mapped ones.
                    Iterator<ProcedureArgument> iter = getProcedureModel().getProcedureArgument().iterator();
                    while (iter.hasNext()) {
                        ProcedureArgument procedureArgument = iter.next();
                        if (result.contains(procedureArgument) == false) {
                            unusedList.add(procedureArgument);
                        }
                    }
                    if (sortAlphabetic) {
                        UICoreUtil.sortStringAlpabetic(unusedList, showDescriptionsInsteadOfNames() ? 1 : 0);
                    }
                    result.addAll(unusedList);
                }
            }
        }
        return result;
    }

    /**
     * Scans diagram contents in order and, within each component implementation, its method
     * implementations in order. It returns the first whose procedure reference points to this
     * procedure, or null when none does.
     */
    private MethodImplementation getFirstMappedMethod() {
        Procedure proc = getProcedureModel();
        Diagram diagram = BIIUtil.getDiagram(this);
        EList<EObject> dc = diagram.getContents();
        Iterator<EObject> diagramIterator = dc.iterator();
        while (diagramIterator.hasNext()) {
            Object diagramItem = diagramIterator.next();
            if (diagramItem instanceof ComponentImplementation) {
                ComponentImplementation compImpl = (ComponentImplementation) diagramItem;
                Iterator<MethodImplementation> methIterator = compImpl.getMethodImplementation().iterator();
                while (methIterator.hasNext()) {
                    MethodImplementation methImpl = methIterator.next();
                    ProcedureRefDT procRef = methImpl.getProcedure();
                    if (procRef != null && procRef.getIdref().equals(proc)) {
                        return methImpl;
                    }
                }
            }
        }        
        return null;
    }
    
    /**
     * Unlike getFirstMappedMethod, this collects from every method implementation referring to
     * this procedure. Only those whose display info is a MethImplEditPart.MappingInfo contribute a
     * connection model, so the list may be shorter than the number of referring methods.
     */
    protected List<DummyObject> getModelTargetConnections() {
        List<DummyObject> result = new ArrayList<DummyObject>();
        Procedure proc = getProcedureModel();
        Diagram diagram = BIIUtil.getDiagram(this);
        EList<EObject> dc = diagram.getContents();
        Iterator<EObject> diagramIterator = dc.iterator();
        while (diagramIterator.hasNext()) {
            Object diagramItem = diagramIterator.next();
            if (diagramItem instanceof ComponentImplementation) {
                ComponentImplementation compImpl = (ComponentImplementation) diagramItem;
                Iterator<MethodImplementation> methIterator = compImpl.getMethodImplementation().iterator();
                while (methIterator.hasNext()) {
                    MethodImplementation methImpl = methIterator.next();
                    ProcedureRefDT procRef = methImpl.getProcedure();
                    if (procRef != null && procRef.getIdref().equals(proc)) {
                        DisplayInfo info = getDisplayInfoForModel(methImpl);
                        if(info instanceof MethImplEditPart.MappingInfo) {
                            result.add(((MethImplEditPart.MappingInfo) info).getConnectionDummyObject());                            
                        }
                    }
                }
            }
        }
        return result;
    }
        
    /**
     * The tooltip Label is created anew on each refresh, and the name shown comes from
     * getDisplayText rather than directly from the model.
     */
    @Override
    protected void refreshVisuals() {
        super.refreshVisuals();
        ListFigure listFigure = getListFigure();
        listFigure.setName(getDisplayText());
        listFigure.setToolTip(new Label(getTooltipText()));
    }
    
    /**
     * An empty or null description falls back to the procedure name, so a description-based
     * display never shows a blank entry.
     */
    @Override
    protected String getDescription() {
        String desc = getProcedureModel().getDescription();
        if (desc == null || desc.equals("")) {
            return getName();
        }
        return desc;
    }
    
    @Override
    public void handleCoreNotification(Notification notification) {
        // A name change matters only while names are shown, and a description change only while
        // descriptions are shown. When alphabetic sorting is on, the parent is refreshed first so
        // that this procedure moves to its new sorted place before its own label is redrawn.
        switch (notification.getFeatureID(Procedure.class)) {
        case ModulePackage.PROCEDURE__NAME:
            if (!showDescriptionsInsteadOfNames()) {
                // Perform refresh of parent to sort, then continue to refresh visuals of myself
                if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
                    getParent().refresh();
                }
                refreshVisuals();
            }
            break;
        case ModulePackage.PROCEDURE__DESCRIPTION:
            if (showDescriptionsInsteadOfNames()) {
                // Perform refresh of parent to sort, then continue to refresh visuals of myself
                if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
                    getParent().refresh();
                }
                refreshVisuals();
            }
            break;
            // A change to the procedure's argument list rebuilds the argument children.
            case ModulePackage.PROCEDURE__PROCEDURE_ARGUMENT:
            refreshChildren();
            break;
        }
        
        int eventType = notification.getEventType();
        // For event types 10 and 11, the incoming connections are recomputed and the notification
        // is also passed to the parent list, which rebuilds its procedure children. This relies on
        // the parent always being a ProcListEditPart.
        if (eventType == 10 || eventType == 11) {
            refreshTargetConnections();
            ((ProcListEditPart) getParent()).handleCoreNotification(notification);   
        }
        super.handleCoreNotification(notification);
    }
    
    @Override
    public void handleDisplayNotification(Notification notification) {
        // The superclass runs first, then hide/sort setting changes rebuild the argument children.
        // A show-description change is only forwarded to the arguments, which relabel themselves.
        super.handleDisplayNotification(notification);
        
        if (notification.getNotifier() instanceof HideInfo) {
            switch (notification.getFeatureID(HideInfo.class)) {
            case DisplaymodelPackage.HIDE_INFO__UNUSED_COLUMNS_HIDDEN:
            case DisplaymodelPackage.HIDE_INFO__SORT_MAPPING:
                refreshChildren();
                break;
            case DisplaymodelPackage.HIDE_INFO__SHOW_DESCRIPTION:
                notifyArguments(notification);
                break;
            }
        }
    }
    
    /**
     * Forwards the notification only to ProcArgEditPart children; other child types are passed
     * over.
     */
    private void notifyArguments(Notification notification) {
        Iterator<?> it = getChildren().iterator();
        while (it.hasNext()) {
            EditPart child = (EditPart) it.next();
            if (child instanceof ProcArgEditPart) {
                ((ProcArgEditPart) child).handleDisplayNotification(notification);
            }
        }
        
    }
    
    private ListFigure getListFigure(){
        return (ListFigure)getFigure();
    }
    
    private Procedure getProcedureModel(){
        return (Procedure) getModel();
    }

    /**
     * The procedure takes part in connections only as a target. Source anchors are always null,
     * and incoming connections attach to the list header's anchor.
     */
    @Override
    public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
        return null;
    }

    @Override
    public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
        return getListFigure().getListHeaderFigure().getAnchor();
    }

    @Override
    public ConnectionAnchor getSourceConnectionAnchor(Request request) {
        return null;
    }

    @Override
    public ConnectionAnchor getTargetConnectionAnchor(Request request) {
        return null;
    }

    
}
