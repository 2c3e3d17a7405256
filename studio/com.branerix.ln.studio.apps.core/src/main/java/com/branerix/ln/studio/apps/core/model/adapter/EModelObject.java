package com.branerix.ln.studio.apps.core.model.adapter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;

/**
 * The EModelObject interface represents the root of the EMF metamodel 
 * containing methods to be implemented by all EMF classes.
 * <br><br>
 * Here you can find methods to:
 * <ul>
 * <li>save the EModelObject</li>
 * <li>validate the EModelObject</li>
 * <li>etc... </li>
 * </ul>
 * <br>
 */
public interface EModelObject extends EObject, IAdaptable {
	/**
	 * Id separator
	 */
	String ID_SEPARATOR = "#";

	/**
	 * Minus separator
	 */
	String MINUS_SEPARATOR = " - ";

	/**
	 * Saves this object as entry in specified IFile
	 * 
	 * @param file {@link IFile} to which this object is to be saved
	 * @return {@link EModelObject}
	 * @throws IOException Exception while saving
	 */
	EModelObject saveAs(IFile file) throws IOException;

	/**
	 * Saves this object
	 * 
	 * @throws IOException Exception while saving
	 */
	void save() throws IOException;

	/**
	 * Saves this object to the stream and URI provided.
	 * 
	 * @param oos Stream to which this object is to be saved
	 * @param baseUri URI to which this object is to be saved
	 * @throws IOException Exception while saving
	 */
	void save(final OutputStream oos, final URI baseUri) throws IOException;

	/**
	 * @return IResource of this object
	 */
	IResource getResource();

	/**
	 * @return ModelType of this object
	 */
	ModelType getModelType();

	/**
	 * @return Object based Model Type
	 */
	ModelType getObjectBasedModelType();

	/**
	 * Indicates whether this object is changed
	 * @param checkLocalFile {@link Boolean} check local file or not
	 * @return {@link Boolean} whether changed
	 */
	boolean isChanged(boolean checkLocalFile);

	/**
	 * Sets ignore changes property
	 * @param ignoreChange
	 */
	void setIgnoreChange(boolean ignoreChange);

	/**
	 * Returns ignore changes property
	 * @return {@link Boolean} ignore change
	 */
	boolean ignoreChange();

	/**
	 * Validate this object
	 * @param validateReference {@link Boolean} validate reference or not
	 * @return {@link Diagnostic} object
	 */
	Diagnostic validate(final boolean validateReference);

	/**
	 * Validate this object
	 * @param validateReference {@link Boolean} validate reference or not
	 * @param validateResource {@link Boolean} validate file resource or not
	 * @return {@link Diagnostic} object
	 */
	Diagnostic validate(final boolean validateReference, final boolean validateResource);

	/**
	 * Returns loading errors
	 * @return IStatus[] - array of loading errors
	 */
	IStatus[] getLoadErrors();

	/**
	 * Clears loading errors
	 */
	void clearLoadErrors();

	/**
	 * @return {@link String} displayName of this object
	 */
	String getDisplayName();

	/**
	 * @return {@link String} long displayName
	 */
	String getLongDisplayName();

	/**
	 * @return {@link String} ID
	 */
	String getId();

	/**
	 * @return {@link HashSet} of Knowns Ids
	 */
	HashSet<String> getKnownIds();

	/**
	 * Sets unique Id
	 * @param id {@link String} Id to be set
	 * @param knownIDs {@link HashSet} of known IDs
	 * @param listObjects {@link List} of already found objects related id
	 * @return {@link String} unique id set
	 */
	String setUniqueID(String id, HashSet<String> knownIDs, List<?> listObjects);

	/**
	 * @return boolean can this object be deleted
	 */
	boolean canDelete();

	/**
	 * Generic getter method for a feature.
	 * 
	 * @param featureID The feature ID.
	 * @param resolve The resolve flag.
	 * @param coreType The coreType flag.
	 * @return the feature value.
	 */
	Object eGet(int featureID, boolean resolve, boolean coreType);

	/**
	 * Generic setter method for a feature.
	 * 
	 * @param featureID The feature ID.
	 * @param newValue The new feature value.
	 */
	void eSet(int featureID, Object newValue);

	/**
	 * Generic "is set" method for a feature.
	 * 
	 * @param featureID The feature ID.
	 * @return true if the feature is set; false otherwise.
	 */
	boolean eIsSet(int featureID);

	/**
	 * Generic unset method for a feature.
	 * 
	 * @param featureID The feature ID.
	 */
	void eUnset(int featureID);

	/**
	 * Used to check if this EModelObject is compatible with another object.
	 * 
	 * @param other EObject to compare to
	 * 
	 * @return boolean
	 */
	boolean compatible(Object other);

	/**
	 * Return the parent EObject of this object
	 * 
	 * @return EObject
	 */
	EObject getParent();
}
