package com.branerix.ln.studio.intg.ui.core.util;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * This class maintains a set of properties, each marked as editable or read only. It is intended to be used for
 * adding properties and using the setAllPropertiesReadOnly operation (e.g., to disable all properties at once).
 */
public class PropertySet {

	/**
	 * Entries have no defined order, so every list returned below comes back in hash order, not
	 * insertion order.
	 */
	private Map<EStructuralFeature, Boolean> properties = new HashMap<EStructuralFeature, Boolean>();

	/**
	 * Method which adds an {@link EStructuralFeature} in the specified map as a key and the value as the second
	 * parameter. If the key already exists, then update its value.
	 * 
	 * @param feature
	 *            key to the under lying map
	 * @param isEditable
	 *            value associated with the key
	 */
	public void putProperty(EStructuralFeature feature, Boolean isEditable) {
		// HashMap would accept a null key, so this check is what keeps null features out of the
		// set.
		if (feature == null) {
			throw new NullPointerException(IStudioUIPlugin.getString("PropertySet.FeatureShouldNotbeNull")); //$NON-NLS-1$
		}
		properties.put(feature, isEditable);
	}

	/**
	 * Method which adds an {@link EStructuralFeature} in the specified map as a key and the value as the second
	 * parameter. If the key already exists, then update its value.
	 * 
	 * @param feature
	 *            key to the under lying map
	 * @param isEditable
	 *            value associated with the key
	 */
	public void putProperty(EStructuralFeature feature, boolean isEditable) {
		// Maps the primitive onto the shared Boolean constants. Lookups compare with equals, so
		// both overloads match the same entries.
		putProperty(feature, isEditable ? Boolean.TRUE : Boolean.FALSE);
	}

	/**
	 * Removes the specified {@link EStructuralFeature} from the under lying hash map.
	 * 
	 * @param feature
	 *            key used to remove the value from hash map
	 */
	public void removeProperty(EStructuralFeature feature) {
		// Removing a feature that was never added leaves the set unchanged.
		properties.remove(feature);
	}

	/**
	 * Method which returns the {@link EAttribute} associated with a value of false.
	 * 
	 * @return list of {@link EAttribute}s
	 */
	public List<EAttribute> getReadOnlyAttributes() {
		return getAttributeProperties(Boolean.FALSE);
	}

	/**
	 * Method which returns the {@link EAttribute} associated with a value of true.
	 * 
	 * @return list of {@link EAttribute}s
	 */
	public List<EAttribute> getEditableAttributes() {
		return getAttributeProperties(Boolean.TRUE);
	}

	/**
	 * Method which returns the {@link EReference} associated with a value of false.
	 * 
	 * @return list of {@link EReference}s
	 */
	public List<EReference> getReadOnlyReferences() {
		return getReferenceProperties(Boolean.FALSE);
	}

	/**
	 * Method which returns the {@link EReference} associated with a value of true.
	 * 
	 * @return list of {@link EReference}s
	 */
	public List<EReference> getEditableReferences() {
		return getReferenceProperties(Boolean.TRUE);
	}

	/**
	 * Set all properties to read only. This is a convenience where all properties are replaced to readonly in the map.
	 */
	public void setAllPropertiesReadOnly() {
		Iterator<EStructuralFeature> iter = properties.keySet().iterator();
		while (iter.hasNext()) {
			EStructuralFeature feature = iter.next();
			// Replacing the value of an existing key is not a structural change, so the key-set
			// iterator stays valid. Adding a new key here would make it throw
			// ConcurrentModificationException.
			properties.put(feature, Boolean.FALSE);
		}
	}

	/**
	 * Method which retrieves from the map a list of {@link EAttribute}s which satisfy the condition specified.
	 * 
	 * @param isEditable
	 *            condition to be checked in the map
	 * @return List of Attributes which satisfy the given value
	 */
	private List<EAttribute> getAttributeProperties(Boolean isEditable) {
		// A new list is built on each call, so callers may change it without affecting this set.
		List<EAttribute> result = new ArrayList<EAttribute>();

		List<EStructuralFeature> props = getProperties(EAttribute.class, isEditable);
		for (EStructuralFeature attribute : props) {
			// The cast cannot fail because getProperties only returns features that are EAttribute
			// instances.
			result.add((EAttribute) attribute);
		}

		return result;
	}

	/**
	 * Method which retrieves from the map a list of {@link EReference}s which satisfy the condition specified.
	 * 
	 * @param isEditable
	 *            condition to be checked in the map
	 * @return List of {@link EReference}s which satisfy the given value
	 */
	private List<EReference> getReferenceProperties(Boolean isEditable) {
		List<EReference> result = new ArrayList<EReference>();

		List<EStructuralFeature> props = getProperties(EReference.class, isEditable);
		for (EStructuralFeature attribute : props) {
			result.add((EReference) attribute);
		}

		return result;
	}

	/**
	 * Retrieve properties from the map that are associated with the second argument. For example, this method can be
	 * used to retrieve all attributes [EStructuralFeature] that are not editable. Here the first argument specifies
	 * either {@link EAttribute} or {@link EReference}.
	 * 
	 * @param clazz
	 *            specifies either {@link EAttribute}.class or {@link EReference}.class
	 * 
	 * @param isEditable
	 *            condition to be checked in the map
	 * @return list of Features which satisfy the conditions
	 */
	private List<EStructuralFeature> getProperties(Class<?> clazz, Boolean isEditable) {
		List<EStructuralFeature> result = new ArrayList<EStructuralFeature>();

		Iterator<Map.Entry<EStructuralFeature, Boolean>> iter = properties.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<EStructuralFeature, Boolean> entry = iter.next();
			// A feature that is neither an EAttribute nor an EReference stays in the map but is
			// never returned by the public getters.
			if (clazz.isInstance(entry.getKey()) && entry.getValue().equals(isEditable)) {
				result.add(entry.getKey());
			}
		}

		return result;
	}

	/**
	 * Checks whether this {@link PropertySet} is empty.
	 * 
	 * @return true if empty
	 */
	public boolean isEmpty() {
		// Counts read-only and editable entries alike, so this stays false after
		// setAllPropertiesReadOnly on a non-empty set.
		return properties.isEmpty();
	}

}
