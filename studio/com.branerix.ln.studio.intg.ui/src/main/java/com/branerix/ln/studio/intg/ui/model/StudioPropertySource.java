/*
 * Shows the features of an EMF model object as read-only entries in the property sheet.
 * getPropertyDescriptors builds one descriptor for each non-ID attribute and each single-valued
 * reference of the object's class, and uses the Integer feature ID as the descriptor key. The
 * sheet later hands that key to getPropertyValue, which turns it back into a structural feature
 * and reads it. A null value is shown as an empty string, and a referenced object is shown through
 * its "value" feature. The set and reset methods do nothing, and isPropertySet always returns
 * false, so the sheet never changes the model through this source.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.ui.core.util.NameUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.IResourcePropertyConstants;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * Provides the properties of a model object for display in a property sheet view.
 *
 */
public class StudioPropertySource implements IPropertySource {

	/**
	 * the model object whose properties are shown
	 */
	private EModelObject modelObject;

	/**
	 * Creates a property source for the given model object.
	 *
	 * @param modelObject
	 *            the model object
	 */
	public StudioPropertySource(EModelObject modelObject) {
		super();
		this.modelObject = modelObject;
	}

	/**
	 * @see org.eclipse.ui.views.properties.IPropertySource#getEditableValue()
	 */
	@Override
	public Object getEditableValue() {
		// The whole model object is returned as the editable value, not a copy of one of its
		// features.
		return modelObject;
	}

	/**
	 * @see org.eclipse.ui.views.properties.IPropertySource#getPropertyDescriptors()
	 */
	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		List<PropertyDescriptor> descriptors = new ArrayList<PropertyDescriptor>();


		// getEAllAttributes includes inherited attributes, so a subclass also shows the attributes
		// of its supertypes.
		Iterator<EAttribute> it = modelObject.eClass().getEAllAttributes().iterator();
		while(it.hasNext()){
			EAttribute attr = it.next();

			// ID attributes are never listed.
			if(attr.isID()){
				continue;
			}

			// The key must stay an Integer because getPropertyValue casts the id back to Integer.
			// Feature IDs are indexes into all structural features of the class, so an attribute
			// key and a reference key cannot clash.
			PropertyDescriptor descriptor = new PropertyDescriptor(new Integer(attr.getFeatureID()), NameUtil.getPropertyName(attr));
			descriptor.setCategory(IResourcePropertyConstants.P_FILE_SYSTEM_CATEGORY);
			// An always-incompatible descriptor is hidden when the sheet shows more than one
			// selected object.
			descriptor.setAlwaysIncompatible(true);
			descriptors.add(descriptor);
		}

		Iterator<EReference> itRef = modelObject.eClass().getEAllReferences().iterator();
		while(itRef.hasNext()){
			EReference ref = itRef.next();

			// Many-valued references are skipped, so only single-valued ones need a display form
			// in getPropertyValue.
			if(ref.isMany()){
				continue;
			}

			PropertyDescriptor descriptor = new PropertyDescriptor(new Integer(ref.getFeatureID()), NameUtil.getPropertyName(ref));
			descriptor.setCategory(IResourcePropertyConstants.P_FILE_SYSTEM_CATEGORY);
			descriptor.setAlwaysIncompatible(true);
			descriptors.add(descriptor);
		}

		return descriptors.toArray(new IPropertyDescriptor[descriptors.size()]);
	}

	/**
	 * @see org.eclipse.ui.views.properties.IPropertySource#getPropertyValue(java.lang.Object)
	 */
	@Override
	public Object getPropertyValue(Object id) {
		// This cast only works for ids made by getPropertyDescriptors.
		int featureID = ((Integer)id).intValue();

		EStructuralFeature feature = modelObject.eClass().getEStructuralFeature(featureID);

		Object result = modelObject.eGet(feature);

		// The sheet gets an empty string instead of null for an unset feature.
		if(result == null){
			result = "";
		}
		else if(feature instanceof EReference && result instanceof EObject){
			EObject ref = (EObject)result;

			if(ref != null){
				EClass refType = ((EReference)feature).getEReferenceType();

				// The "value" feature is looked up on the declared reference type, not on the
				// runtime class of the target.
				EStructuralFeature valueFeature = refType.getEStructuralFeature("value");
				
				if(valueFeature != null){
					result = ref.eGet(valueFeature);
				}
				else{
					//Unable to find the value
					result = "";
				}
			}
		}

		return result;
	}

	/**
	 * @see org.eclipse.ui.views.properties.IPropertySource#isPropertySet(java.lang.Object)
	 */
	@Override
	public boolean isPropertySet(Object id) {
		// Every property is reported as unset, which matches the empty reset and set methods
		// below.
		return false;
	}

	/**
	 * @see org.eclipse.ui.views.properties.IPropertySource#resetPropertyValue(java.lang.Object)
	 */
	@Override
	public void resetPropertyValue(Object id) {
	}

	/**
	 * @see org.eclipse.ui.views.properties.IPropertySource#setPropertyValue(java.lang.Object,
	 *      java.lang.Object)
	 */
	@Override
	public void setPropertyValue(Object id, Object value) {
	}

}
