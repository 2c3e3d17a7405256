/*
 * Turns model objects of the table modeler into their edit parts: a Diagram, a Table, a column, an
 * index, an index column, an interaction point, or one of the named list placeholders. It is a
 * lazily created singleton. When no edit part matches, it logs an error and returns null. Any
 * created part that provides help contexts gets help IDs computed from its model object.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.InteractionPoint;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.editparts.DiagramEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.HelpIdHelper;
import com.branerix.ln.studio.intg.ui.core.editparts.HelpIdsFactory;
import com.branerix.ln.studio.intg.ui.core.editparts.IHelpId;
import com.branerix.ln.studio.intg.ui.core.editparts.IStudioHelpContextProvider;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

public final class FormModelerEditPartFactory implements EditPartFactory {

    /**
     * Set by the first getInstance call; there is no lock around the null check.
     */
    public static FormModelerEditPartFactory instance;

    private FormModelerEditPartFactory() {
    }

    public static FormModelerEditPartFactory getInstance() {
        if (instance == null) {
            instance = new FormModelerEditPartFactory();
        }
        return instance;
    }

    public EditPart createEditPart(EditPart context, final Object model) {
        EditPart part = null;
        // Objects that are not EObjects fall through with part still null and are logged as errors
        // below.
        if (model instanceof EObject) {
            EObject modelObject = (EObject) model;
            if (model instanceof Diagram) {
                part = new TableDiagramEditPart((Diagram) model);
            } else if (model instanceof Table) {
                // A table gets a part only when it has a parent context. If the context is not a
                // DiagramEditPart, the cast throws.
                DiagramEditPart parentPart = (DiagramEditPart) context;
                if (parentPart != null)
                    part = new FormEditPart(modelObject);
            } else if (model instanceof Column) {
                part = new FormColumnEditPart(modelObject);
            } else if (model instanceof Index) {
                part = new IndexEditPart(modelObject);
            } else if (model instanceof IndexColumn) {
                part = new IndexColumnEditPart(modelObject);
            } else if (model instanceof InteractionPoint) {
                part = new InteractionPointEditPart(modelObject);
            } else if (model instanceof DummyObject) {
                // Only the three exact names set by FormEditPart match; a placeholder with any
                // other name gets no part.
                String name = ((DummyObject) model).getName();
                if ("ColumnList".equals(name))
                    part = new ColumnListEditPart(modelObject);
                else if ("InteractionPointList".equals(name))
                    part = new InteractionPointListEditPart(modelObject);
                else if ("IndexList".equals(name))
                    part = new IndexListEditPart(modelObject);
            }
        }

        if (part == null) {
            // The status uses plugin ID "com.branerix.ln.studio.intg.ui", code 5 and a localized
            // message naming the model's class. The null part is still returned to the caller.
            IStatus error = new Status(
                    IStatus.ERROR,
                    "com.branerix.ln.studio.intg.ui",
                    5,
                    IStudioUIPlugin.getString(
                            "EditPartFactory.ImpossibleToAssignEditPart", model
                                    .getClass().getName()), null);
            IStudioUIPlugin.getDefault().getLog().log(error);
        }

        if (part instanceof IStudioHelpContextProvider) {
            // The help ID is computed inside the IHelpId callback, and the model must be an
            // EModelObject for the casts to succeed.
            String[] ids = HelpIdsFactory.get(new IHelpId() {

                public String getHelpId() {
                    String id = HelpIdHelper.getHelpId((EModelObject) model);
                    // A null base ID is returned as is. Otherwise the model type extension is
                    // appended after an underscore, giving "base_extension".
                    if (id != null) {
                        id += '_';
                        id += HelpIdHelper
                                .getModelTypeExtension((EModelObject) model);
                    }
                    return id;
                }

            });
            ((IStudioHelpContextProvider) part).setHelpContextIds(ids);
        }
        return part;
    }
}
