/*
 * A property source that ties a set of dependent model features to one boolean master property.
 * After a property is changed, a master value equal to masterPropertyValue forces each dependent
 * feature to its configured value and clears its flag in the edit part's property set, saving the
 * previous value. Any other master value sets the flags back and restores the saved values. Every
 * actual change then refreshes the open properties sheet. The properties object passed in must
 * also implement IConstrained.
 */
package com.branerix.ln.studio.intg.ui.table.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.ui.core.editparts.EditPartPropertySource;
import com.branerix.ln.studio.intg.ui.core.editparts.IEditPartProperties;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.PropertySheet;
import org.eclipse.ui.views.properties.PropertySheetPage;

public class ConstrainedEditPartPropertySource extends EditPartPropertySource
{
    /**
     * This is the same object as props, seen through IConstrained, and it gives access to the
     * property set and the model.
     */
    private final IConstrained parentEditPart;

    /**
     * It is compared with the changed id using equals, so it must be an Integer matching the
     * feature id.
     */
    private final Integer masterPropertyId;

    private final Boolean masterPropertyValue;

    /**
     * Maps each dependent feature to the value it is forced to while the constraint applies.
     */
    private final Map<EStructuralFeature, Object> constrainedProperties;

    /**
     * Holds each dependent feature's value from before the constraint, so removeConstraint can
     * restore it.
     */
    private final Map<EStructuralFeature, Object> savedUnconstrainedValues = new HashMap<EStructuralFeature, Object>();

    public ConstrainedEditPartPropertySource(IEditPartProperties props, Integer masterPropertyId,
            Boolean masterPropertyValue, Map<EStructuralFeature, Object> dependantProperties)
    {
        super(props);
        this.masterPropertyId = masterPropertyId;
        this.masterPropertyValue = masterPropertyValue;
        constrainedProperties = dependantProperties;

        try
        {
            // A failed cast is rethrown with a message that names the required interface.
            parentEditPart = (IConstrained) props;
        }
        catch (ClassCastException cce)
        {
            throw new ClassCastException("IEditPartProperties object should have implemnted IConstrained");
        }
    }

    /**
     * A write goes through only when the value differs from the current one. For a reference, the
     * current value is compared with the new object's name string, not with the object itself.
     */
    public void setPropertyValue(Object id, Object value)
    {
        Object propertyValue = getPropertyValue(id);
        EStructuralFeature feature = getFeature(id);
        if (feature instanceof EAttribute)
        {
            if (!propertyValue.equals(value))
            {
                performUpdate(id, value);
            }
        }
        else if (feature instanceof EReference)
        {
            String strValue = getPropertyName(value);
            if (!propertyValue.equals(strValue))
            {
                performUpdate(id, value);
            }
        }
    }

    /**
     * Returns the value of the object's "name" feature, or the empty string when the object is not
     * an EObject or has no such feature.
     */
    private String getPropertyName(Object object)
    {
        String name = "";
        if (object instanceof EObject)
        {
            EObject property = (EObject) object;
            EClass eclass = property.eClass();
            EStructuralFeature nameFeature = eclass.getEStructuralFeature("name");
            if (nameFeature != null)
            {
                name = ((String) property.eGet(nameFeature));
            }
        }
        return name;
    }

    private void performUpdate(Object id, Object value)
    {
        // The master value is stored first, then the dependent features are adjusted, then the
        // view is refreshed.
        super.setPropertyValue(id, value);
        if (id.equals(masterPropertyId))
        {
            updateConstrainedFeatures(value);
        }
        refreshPropertyView();
    }

    private void updateConstrainedFeatures(Object value)
    {
        // The value is cast to Boolean, so the master property must be boolean. For example, with
        // masterPropertyValue TRUE, writing TRUE constrains every dependent feature and writing
        // FALSE releases every one.
        if (((Boolean) value).equals(masterPropertyValue))
        {
            Iterator<Entry<EStructuralFeature, Object>> iter = constrainedProperties.entrySet().iterator();
            while (iter.hasNext())
            {
                Entry<EStructuralFeature, Object> entry = iter.next();
                setConstraint(entry.getKey(), entry.getValue());
            }
        }
        else
        {
            Iterator<EStructuralFeature> iter = constrainedProperties.keySet().iterator();
            while (iter.hasNext())
            {
                EStructuralFeature feature = iter.next();
                removeConstraint(feature);
            }
        }
    }

    private void refreshPropertyView()
    {
        IWorkbenchPage wbp = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        if (wbp != null)
        {
            // The properties view may be closed, in which case findView returns null and nothing
            // is refreshed.
            PropertySheet vp = (PropertySheet) wbp.findView(IPageLayout.ID_PROP_SHEET);
            // the properties view may not be open
            if (vp != null)
            {
                PropertySheetPage page = (PropertySheetPage) vp.getCurrentPage();
                page.refresh();
            }
        }
    }

    private void setConstraint(EStructuralFeature feature, Object constrainedValue)
    {
        parentEditPart.getPropertySet().putProperty(feature, Boolean.FALSE);
        EModelObject modelObject = (EModelObject) parentEditPart.getModel();
        // The current model value is saved before the forced value is written, so it can be put
        // back later.
        savedUnconstrainedValues.put(feature, modelObject.eGet(feature));
        modelObject.eSet(feature, constrainedValue);
    }

    private void removeConstraint(EStructuralFeature feature)
    {
        parentEditPart.getPropertySet().putProperty(feature, Boolean.TRUE);
        EModelObject modelObject = (EModelObject) parentEditPart.getModel();
        Object value = savedUnconstrainedValues.get(feature);
        // A feature with no saved value keeps its current model value; only its flag is set back
        // to TRUE.
        if (value != null)
        {
            modelObject.eSet(feature, value);
        }
    }

    private EStructuralFeature getFeature(Object id)
    {
        // Property ids are Integer feature ids of the edited object's EClass.
        int featureID = ((Integer) id).intValue();
        return getEObject().eClass().getEStructuralFeature(featureID);
    }

}
