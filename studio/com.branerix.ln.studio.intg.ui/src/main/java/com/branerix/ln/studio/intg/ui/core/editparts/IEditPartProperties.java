package com.branerix.ln.studio.intg.ui.core.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.ui.core.commands.SetValueCommand;

import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

/**
 * Defines the properties an edit part provides to the property sheet, together
 * with the {@link IEditPartProperties#getModel()} method.
 * 
 * 
 */
public interface IEditPartProperties {

    /**
     * Returns a list containing the editable {@link EAttribute}s.
     * 
     * @return the list of EAttributes
     */
    List<EAttribute> getEditableEAttributes();

    /**
     * Returns a list containing the read-only {@link EAttribute}s.
     * 
     * @return the list of EAttributes
     */
    List<EAttribute> getReadOnlyEAttributes();

    /**
     * Returns a list containing the read-only {@link EReference}s.
     * 
     * @return the list of EReferences
     */
    List<EReference> getReadOnlyEReferences();

    /**
     * Returns a list containing the editable {@link EReference}s.
     * 
     * @return the list of EReferences
     */
    List<EReference> getEditableEReferences();

    /**
     * Returns a list containing additional property descriptors that will be
     * used by the Property Sheet view.
     * 
     * @return the list of IPropertyDescriptor
     */
    List<IPropertyDescriptor> getAdditionalPropertyDescriptors();

    /**
     * give a list of enum literals, that can be used to assign value to enum
     * 
     * @param propertyID
     *            property id of enum
     * @param anEnum
     *            enum name
     * @return list of enumeration literals
     */
    List<EEnumLiteral> getEnumLiterals(int propertyID, EEnum anEnum);

    /**
     * This function indicate the valid object type view inside property sheet
     * 
     * 
     * @param actualPropertyId
     *            feature ID which can be used to know the context of the
     *            selected feature item.
     * @param context
     *            {@link EModelObject} is the selected property item inside the
     *            property sheet.
     * 
     * @return <code>true</code> is valid object, and <code>false</code> if not
     *         valid
     */
    boolean showObject(int actualPropertyId, EModelObject context);

    /**
     * return alternative SetValueCommand for editpart
     * 
     * @param id
     *            - property description
     * @param actualPropertyId
     *            - actual property to change
     * @return SetValueCommand
     */
    SetValueCommand getSetValueCommand(String id, int actualPropertyId);

    /**
     * Return the model
     * 
     * @return the model
     */
    Object getModel();
}
