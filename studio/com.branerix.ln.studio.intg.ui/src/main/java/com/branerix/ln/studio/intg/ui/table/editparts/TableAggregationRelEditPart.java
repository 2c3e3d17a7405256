package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseRelationEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.EditPartPropertySource;
import com.branerix.ln.studio.intg.ui.core.figures.AssociationRelationFigure;
import com.branerix.ln.studio.intg.ui.core.figures.CompositionRelationFigure;
import com.branerix.ln.studio.intg.ui.core.figures.RelationFigure;
import com.branerix.ln.studio.intg.ui.table.editpolicy.TableConnectionEditPolicyImpl;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPolicy;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Edit part for a table aggregation connection.
 * <p>
 * It connects either two table components or a relationship column
 * with another edit part.
 */
public class TableAggregationRelEditPart extends BaseRelationEditPart {
    /**
     * This default is always replaced by the constructor argument.
     */
    boolean betweenComponents = true;
    
    private IPropertySource propertySource;
    private BaseEditPart propertiesEditPart;

    /**
     * TableAggregationRelEditPart constructor.
     *
     * @param model - EObject: aggregation model object
     * @param betweenComponents - boolean: are from and to part table components
     */
    public TableAggregationRelEditPart(EObject model, boolean betweenComponents) {
        super(model);
        this.betweenComponents = betweenComponents;
    }

    /**
     * Creates a composition figure between components, otherwise an association figure.
     *
     * @return RelationFigure
     * @see org.eclipse.gef.editparts.AbstractEditPart#createFigure()
     */
    protected IFigure createFigure() {
        RelationFigure fig = null;
        // Between two components the figure is a composition; from a relationship column it is an
        // association figure built with false.
        if (betweenComponents) {
            fig = new CompositionRelationFigure();
        } else {
            fig = new AssociationRelationFigure(false);
        }
        fig.setEditableColors("TablAggr"); //$NON-NLS-1$
        return fig;
    }
    
    /**
     * Creates edit policies for this edit part.
     */
    @Override
    protected void createEditPolicies() {
        super.createEditPolicies();
        installEditPolicy(EditPolicy.CONNECTION_ROLE, new TableConnectionEditPolicyImpl());
    }
    
    /**
     * Checks if is between components.
     *
     * @return true: is between components
     * false: not between components
     */
    public boolean isBetweenComponents() {
        return betweenComponents;
    }

    /**
     * The property source is delegated to the source or target edit part.
     *
     * @param key - Class
     * @return IPropertySource
     * @see com.branerix.ln.studio.intg.ui.core.editparts.BaseRelationEditPart#getAdapter(java.lang.Class)
     */
    @SuppressWarnings("rawtypes")
    public Object getAdapter(Class key) {
        if (key == IPropertySource.class) {
            // The property source is built on the first request and then cached. The edit part it
            // uses is fixed at that moment and later reconnections do not change it.
            if (propertySource == null) {
                if (betweenComponents) {
                    // Between components, the property sheet shows whichever end is the
                    // aggregation edit part; if the source is not one, the target is cast to it.
                    if (getSource() instanceof TableAggregationEditPart) {
                        propertiesEditPart = (TableAggregationEditPart) getSource();
                    } else {
                        propertiesEditPart = (TableAggregationEditPart) getTarget();
                    }
                } else {
                    // Otherwise the relationship column end is used, so its documentation property
                    // is shown; if the target is not one, the source is used.
                    if (getTarget() instanceof RelationshipColumnEditPart) {
                        propertiesEditPart = (BaseEditPart) getTarget();
                    } else {
                        propertiesEditPart = (BaseEditPart) getSource();
                    }
                }
                propertySource = new EditPartPropertySource(propertiesEditPart);
            }
            return propertySource;
        }
        return super.getAdapter(key);
    }
}
