/*
 * Wraps a plug-in's IPreferenceStore and passes each standard preference call straight through to
 * it, so all values, defaults and listeners live in that one store. On top of this it adds string
 * and colour reads that take a caller-supplied fallback, colour writes through
 * PreferenceConverter, and a save that only persists when the wrapped store can. Code that writes
 * through this wrapper and code that uses the plug-in store directly see the same values and
 * events.
 */
package com.branerix.ln.studio.common.ui.preferences;

import java.io.IOException;

import org.eclipse.jface.preference.IPersistentPreferenceStore;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.swt.graphics.RGB;

/**
 * A preference store over the store of a studio plug-in (given by the subclass), with reads that
 * take the value to use when the key is not set, and colour values.
 */
public class StudioPreferenceStore implements IPersistentPreferenceStore {

	/**
	 * The plug-in's store all calls go to.
	 */
	private final IPreferenceStore store;

	public StudioPreferenceStore(IPreferenceStore store) {
		// A null store is kept as given, and every later call then fails with a
		// NullPointerException.
		this.store = store;
	}

	/**
	 * @return the value of the key, or defaultValue if neither a value nor a default is set
	 */
	public String getString(String name, String defaultValue) {
		// contains is true for a key with only a default, so after setDefault("k", "a"),
		// getString("k", "b") returns "a", not "b".
		return store.contains(name) ? store.getString(name) : defaultValue;
	}

	/**
	 * @return the colour of the key, or defaultValue if neither a value nor a default is set
	 */
	public RGB getRGB(String name, RGB defaultValue) {
		// PreferenceConverter parses the stored text, so the key should hold a colour written by
		// setValue or setDefault with an RGB.
		return store.contains(name) ? PreferenceConverter.getColor(store, name) : defaultValue;
	}

	public void setDefault(String name, RGB value) {
		// The colour is stored as text in the wrapped store, which is why getRGB reads it back
		// through PreferenceConverter.
		PreferenceConverter.setDefault(store, name, value);
	}

	public void setValue(String name, RGB value) {
		PreferenceConverter.setValue(store, name, value);
	}

	@Override
	public void save() throws IOException {
		// If the wrapped store is not persistent, save does nothing and raises no error, so
		// changes stay in memory.
		if (store instanceof IPersistentPreferenceStore) {
			((IPersistentPreferenceStore) store).save();
		}
	}

	@Override
	public void addPropertyChangeListener(IPropertyChangeListener listener) {
		// The listener is registered on the wrapped store, so it also hears changes made directly
		// on that store.
		store.addPropertyChangeListener(listener);
	}

	@Override
	public boolean contains(String name) {
		return store.contains(name);
	}

	@Override
	public void firePropertyChangeEvent(String name, Object oldValue, Object newValue) {
		store.firePropertyChangeEvent(name, oldValue, newValue);
	}

	@Override
	public boolean getBoolean(String name) {
		// Unlike the two-argument reads above, these getters use the wrapped store's own fallback
		// for an unset key.
		return store.getBoolean(name);
	}

	@Override
	public boolean getDefaultBoolean(String name) {
		return store.getDefaultBoolean(name);
	}

	@Override
	public double getDefaultDouble(String name) {
		return store.getDefaultDouble(name);
	}

	@Override
	public float getDefaultFloat(String name) {
		return store.getDefaultFloat(name);
	}

	@Override
	public int getDefaultInt(String name) {
		return store.getDefaultInt(name);
	}

	@Override
	public long getDefaultLong(String name) {
		return store.getDefaultLong(name);
	}

	@Override
	public String getDefaultString(String name) {
		return store.getDefaultString(name);
	}

	@Override
	public double getDouble(String name) {
		return store.getDouble(name);
	}

	@Override
	public float getFloat(String name) {
		return store.getFloat(name);
	}

	@Override
	public int getInt(String name) {
		return store.getInt(name);
	}

	@Override
	public long getLong(String name) {
		return store.getLong(name);
	}

	@Override
	public String getString(String name) {
		return store.getString(name);
	}

	@Override
	public boolean isDefault(String name) {
		return store.isDefault(name);
	}

	@Override
	public boolean needsSaving() {
		return store.needsSaving();
	}

	@Override
	public void putValue(String name, String value) {
		// Per the IPreferenceStore contract, putValue changes the value without firing a property
		// change event, unlike setValue.
		store.putValue(name, value);
	}

	@Override
	public void removePropertyChangeListener(IPropertyChangeListener listener) {
		store.removePropertyChangeListener(listener);
	}

	@Override
	public void setDefault(String name, double value) {
		store.setDefault(name, value);
	}

	@Override
	public void setDefault(String name, float value) {
		store.setDefault(name, value);
	}

	@Override
	public void setDefault(String name, int value) {
		store.setDefault(name, value);
	}

	@Override
	public void setDefault(String name, long value) {
		store.setDefault(name, value);
	}

	@Override
	public void setDefault(String name, String defaultObject) {
		store.setDefault(name, defaultObject);
	}

	@Override
	public void setDefault(String name, boolean value) {
		store.setDefault(name, value);
	}

	@Override
	public void setToDefault(String name) {
		// This resets the value in the wrapped store, so later reads return the default set there.
		store.setToDefault(name);
	}

	@Override
	public void setValue(String name, double value) {
		store.setValue(name, value);
	}

	@Override
	public void setValue(String name, float value) {
		store.setValue(name, value);
	}

	@Override
	public void setValue(String name, int value) {
		store.setValue(name, value);
	}

	@Override
	public void setValue(String name, long value) {
		store.setValue(name, value);
	}

	@Override
	public void setValue(String name, String value) {
		// Change events come from the wrapped store, so listeners added here receive them.
		store.setValue(name, value);
	}

	@Override
	public void setValue(String name, boolean value) {
		store.setValue(name, value);
	}
}
