/*
 * An edit part for one Column shown as an entry in a column list. A PropertySet built in the
 * constructor decides which column features the four property getters report as editable or
 * read-only. Changes to a column's name or description refresh its label, and also the parent's
 * order when the editor sorts alphabetically, but only if that text is the one on display. Index
 * notifications keep the column's isPrimaryKey feature in step with primary indexes through the
 * property source.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.TablePackage;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editpolicies.LinkPropertyReferenceEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editpolicies.StudioDirectEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ListEntryFigure;
import com.branerix.ln.studio.intg.ui.core.util.PropertySet;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.table.action.CreateColumnAction;
import com.branerix.ln.studio.intg.ui.table.action.CreateInteractionPointAction;
import com.branerix.ln.studio.intg.ui.table.editpolicy.TableDeleteEditPolicy;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gef.EditPolicy;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Class: FormColumnEditPart <br>
 * <br>
 * Responsibility: Handles the Column ElementEditPart<br>
 * 
 */

public class FormColumnEditPart extends BaseTableModelerEditPart
{
    /**
     * Holds a per-feature flag; the four attribute and reference getters at the end of the class
     * return lists built from it.
     */
    private PropertySet propertySet = new PropertySet(); 

    /**
     * This name is looked up as a feature of the Column EClass to find its property id.
     */
    private static final String PRIMARYKEY_ID = "isPrimaryKey";

    /**
     * Method: FormColumnEditPart
     * <p>
     * Responsibility: Constructor.
     * 
     * @param model
     *            the column model
     */

    public FormColumnEditPart(EObject model)
    {
        super(model);

        propertySet.putProperty(TablePackage.eINSTANCE.getColumn_Description(), true);
        propertySet.putProperty(TablePackage.eINSTANCE.getColumn_Name(), true);
        propertySet.putProperty(TablePackage.eINSTANCE.getColumn_Documentation(), true);
        propertySet.putProperty(TablePackage.eINSTANCE.getColumn_Datatype(), true);
        propertySet.putProperty(TablePackage.eINSTANCE.getColumn_DefaultValue(), true);
        propertySet.putProperty(TablePackage.eINSTANCE.getColumn_IsMandatory(), true);
        // Position and primary key are flagged false; every other listed column feature is flagged
        // true.
        propertySet.putProperty(TablePackage.eINSTANCE.getColumn_Position(), false);
        propertySet.putProperty(TablePackage.eINSTANCE.getColumn_IsPrimaryKey(), false);
    }

    /**
     * Method: createEditPolicies
     * <p>
     * Responsibility: Creation of Edit Policies
     */
    protected void createEditPolicies()
    {
        // The entry gets direct editing, deletion, drops and link-reference handling.
        installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new StudioDirectEditPolicy());
        installEditPolicy(EditPolicy.COMPONENT_ROLE, new TableDeleteEditPolicy());
        installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy());
        installEditPolicy("LinkPropertyReferenceEditPolicy", new LinkPropertyReferenceEditPolicy());
    }

    /**
     * Method: createFigure
     * <p>
     * Responsibility: Get the created figure for the column.
     * 
     * @return IFigure
     */
    protected IFigure createFigure()
    {
        // The first label is the column name; refreshVisuals later replaces it with the display
        // text, which may be the description.
        ListEntryFigure interactionPointFigure = new ListEntryFigure(((Column) getModel()).getName(), 2);
        return interactionPointFigure;
    }

    public void handleCoreNotification(Notification notification)
    {
        if (notification.getNotifier() instanceof Column)
        {
            switch (notification.getFeatureID(Column.class))
            {
                // A name change matters only while names are shown, and a description change only
                // while descriptions are shown. With alphabetic sorting the parent is refreshed so
                // the entry moves to its new place.
                case TablePackage.COLUMN__NAME:
                    if (!showDescriptionsInsteadOfNames())
                    {
                        if (UICoreUtil.isEditorDataSortedAlphabetic(this))
                        {
                            this.getParent().refresh();
                        }
                        refreshVisuals();
                    }
                    break;
                case TablePackage.COLUMN__DESCRIPTION:
                    if (showDescriptionsInsteadOfNames())
                    {
                        if (UICoreUtil.isEditorDataSortedAlphabetic(this))
                        {
                            this.getParent().refresh();
                        }
                        refreshVisuals();
                    }
                    break;
                default:
                    break;
            }

        }
        else if (notification.getNotifier() instanceof Index)
        {
            Index index = (Index) notification.getNotifier();
            Column column = (Column) getModel();
            switch (notification.getFeatureID(Index.class))
            {
                // when a column is a primary key
                case TablePackage.INDEX__IS_PRIMARY_KEY:
                    // The index columns are scanned for one that refers to this column; on the
                    // first match the column's flag is set to the index's primary flag and the
                    // loop stops.
                    EList<IndexColumn> indexColumns = index.getIndexColumn();
                    for (IndexColumn indexColumn : indexColumns)
                    {
                        Column refColumn = indexColumn.getColumn().getIdref();
                        if (column.equals(refColumn))
                        {
                            setPrimaryKey(index.isIsPrimaryKey());
                            break;
                        }
                    }
                    break;
                case TablePackage.INDEX__INDEX_COLUMN:
                    // Only a primary index is considered. A single ADD or REMOVE is matched by
                    // comparing the column name with the index column's reference value; other
                    // event types are ignored.
                    if (index.isIsPrimaryKey())
                    {
                        int eventType = notification.getEventType();
                        if (eventType == Notification.REMOVE)
                        {
                            IndexColumn indexColumn = (IndexColumn) notification.getOldValue();
                            if (column.getName().equals(indexColumn.getColumn().getValue()))
                            {
                                setPrimaryKey(false);
                            }
                        }
                        else if (eventType == Notification.ADD)
                        {
                            IndexColumn indexColumn = (IndexColumn) notification.getNewValue();
                            if (column.getName().equals(indexColumn.getColumn().getValue()))
                            {
                                setPrimaryKey(true);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // The base class handles every notification after the column-specific logic.
        super.handleCoreNotification(notification);
    }

    private void setPrimaryKey(boolean isPrimarykey)
    {
        IPropertySource propertySource = getPropertySource();

        // The flag is written through the property source, the same path an edit in the properties
        // view takes, rather than directly on the model.
        propertySource.setPropertyValue(getAttributeId(PRIMARYKEY_ID), isPrimarykey ? Boolean.TRUE : Boolean.FALSE);
    }

    private Integer getAttributeId(String name)
    {
        // Returns -1 when the name is not a feature of Column.
        EStructuralFeature feature = TablePackage.eINSTANCE.getColumn().getEStructuralFeature(name);
        if (feature != null)
        {
            return new Integer(feature.getFeatureID());
        }
        else
        {
            return new Integer(-1);
        }
    }

    protected void refreshVisuals()
    {
        ListEntryFigure columnFigure = (ListEntryFigure) getFigure();
        // The label shows getDisplayText, and the tooltip is rebuilt on each refresh.
        columnFigure.setName(getDisplayText());
        columnFigure.setToolTip(new Label(getTooltipText()));
    }

    public boolean deleteAllowed()
    {
        return true;
    }

    protected String getDescription()
    {
        // A null or empty description falls back to the column name.
        String desc = ((Column) getModel()).getDescription();
        if (desc == null || desc.equals(""))
        {
            return getName();
        }
        else
        {
            return desc;
        }
    }

    public boolean actionAllowed(Action action)
    {
        // Only creation of columns and interaction points is offered on a column entry.
        if (action instanceof CreateColumnAction || action instanceof CreateInteractionPointAction)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public List<EAttribute> getEditableEAttributes()
    {
        return propertySet.getEditableAttributes();
    }

    public List<EAttribute> getReadOnlyEAttributes()
    {
        return propertySet.getReadOnlyAttributes();
    }

    public List<EReference> getEditableEReferences()
    {
        return propertySet.getEditableReferences();
    }

    public List<EReference> getReadOnlyEReferences()
    {
        return propertySet.getReadOnlyReferences();
    }

}
