/*
 * Wraps an existing EAttribute so it can also be typed as IHelpId, forwarding every EAttribute and
 * EObject call written here to that one wrapped instance. Reads return the wrapped attribute's
 * values and writes change it directly, so the wrapper holds no model state of its own and any
 * other holder of the attribute sees each change. Being abstract, it leaves to subclasses whatever
 * interface methods are not written here.
 */
package com.branerix.ln.studio.intg.ui.core.model;

import com.branerix.ln.studio.intg.ui.core.editparts.IHelpId;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;

public abstract class EAttributeWithHelpIdImpl implements EAttribute, IHelpId {

    /**
     * Set once in the constructor and never checked for null, so a null argument fails only at the
     * first forwarded call.
     */
    private final EAttribute eAttribute;

    public EAttributeWithHelpIdImpl(EAttribute eAttribute) {
        this.eAttribute = eAttribute;
    }

	/**
	 * Returns the wrapped attribute's own adapter list, so an adapter added through the wrapper is
	 * attached to the wrapped attribute and receives what eNotify below forwards.
	 */
	@Override
	public EList eAdapters() {
		return eAttribute.eAdapters();
	}

	@Override
	public TreeIterator eAllContents() {
		return eAttribute.eAllContents();
	}

	@Override
	public EClass eClass() {
		return eAttribute.eClass();
	}

	/**
	 * The wrapper reports the wrapped attribute's place in the model, for example its owning
	 * EClass, not a position of its own.
	 */
	@Override
	public EObject eContainer() {
		return eAttribute.eContainer();
	}

	@Override
	public EStructuralFeature eContainingFeature() {
		return eAttribute.eContainingFeature();
	}

	@Override
	public EReference eContainmentFeature() {
		return eAttribute.eContainmentFeature();
	}

	@Override
	@SuppressWarnings("unchecked")
	public EList eContents() {
		return eAttribute.eContents();
	}

	@Override
	@SuppressWarnings("unchecked")
	public EList eCrossReferences() {
		return eAttribute.eCrossReferences();
	}

	@Override
	public boolean eDeliver() {
		return eAttribute.eDeliver();
	}

	/**
	 * Both eGet forms, eSet and eUnset act on the wrapped attribute, so a reflective read of a
	 * feature returns the same value as the matching getter on this wrapper.
	 */
	@Override
	public Object eGet(EStructuralFeature feature) {
		return eAttribute.eGet(feature);
	}

	@Override
	public Object eGet(EStructuralFeature feature, boolean resolve) {
		return eAttribute.eGet(feature, resolve);
	}

	@Override
	public boolean eIsProxy() {
		return eAttribute.eIsProxy();
	}

	@Override
	public boolean eIsSet(EStructuralFeature feature) {
		return eAttribute.eIsSet(feature);
	}

	/**
	 * Delivery runs through the wrapped attribute, reaching the same adapters that eAdapters
	 * returns.
	 */
	@Override
	public void eNotify(Notification notification) {
		eAttribute.eNotify(notification);
	}

	/**
	 * Equality is decided wholly by the wrapped attribute, so wrapper.equals(attribute) gives the
	 * same answer as attribute.equals(attribute); hashCode forwards as well, so the two hash
	 * alike.
	 */
	@Override
	public boolean equals(Object obj) {
		return eAttribute.equals(obj);
	}

	@Override
	public Resource eResource() {
		return eAttribute.eResource();
	}

	@Override
	public void eSet(EStructuralFeature feature, Object newValue) {
		eAttribute.eSet(feature, newValue);
	}

	@Override
	public void eSetDeliver(boolean deliver) {
		eAttribute.eSetDeliver(deliver);
	}

	@Override
	public void eUnset(EStructuralFeature feature) {
		eAttribute.eUnset(feature);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Class getContainerClass() {
		return eAttribute.getContainerClass();
	}

	@Override
	public Object getDefaultValue() {
		return eAttribute.getDefaultValue();
	}

	@Override
	public String getDefaultValueLiteral() {
		return eAttribute.getDefaultValueLiteral();
	}

	@Override
	public EAnnotation getEAnnotation(String source) {
		return eAttribute.getEAnnotation(source);
	}

	@Override
	@SuppressWarnings("unchecked")
	public EList getEAnnotations() {
		return eAttribute.getEAnnotations();
	}

	/**
	 * The data type comes straight from the wrapped attribute, as does getEType below, so a type
	 * set through setEType is what both return.
	 */
	@Override
	public EDataType getEAttributeType() {
		return eAttribute.getEAttributeType();
	}

	@Override
	public EClass getEContainingClass() {
		return eAttribute.getEContainingClass();
	}

	@Override
	public EClassifier getEType() {
		return eAttribute.getEType();
	}

	@Override
	public int getFeatureID() {
		return eAttribute.getFeatureID();
	}

	@Override
	public int getLowerBound() {
		return eAttribute.getLowerBound();
	}

	@Override
	public String getName() {
		return eAttribute.getName();
	}
	
	@Override
	public int getUpperBound() {
		return eAttribute.getUpperBound();
	}

	@Override
	public int hashCode() {
		return eAttribute.hashCode();
	}

	@Override
	public boolean isChangeable() {
		return eAttribute.isChangeable();
	}

	@Override
	public boolean isDerived() {
		return eAttribute.isDerived();
	}

	@Override
	public boolean isID() {
		return eAttribute.isID();
	}

	@Override
	public boolean isMany() {
		return eAttribute.isMany();
	}

	@Override
	public boolean isOrdered() {
		return eAttribute.isOrdered();
	}

	@Override
	public boolean isRequired() {
		return eAttribute.isRequired();
	}

	@Override
	public boolean isTransient() {
		return eAttribute.isTransient();
	}

	@Override
	public boolean isUnique() {
		return eAttribute.isUnique();
	}

	@Override
	public boolean isUnsettable() {
		return eAttribute.isUnsettable();
	}

	@Override
	public boolean isVolatile() {
		return eAttribute.isVolatile();
	}

	/**
	 * Setters from here on change the wrapped attribute in place; for example setName("code")
	 * makes getName() return "code" on both the wrapper and the attribute.
	 */
	@Override
	public void setChangeable(boolean value) {
		eAttribute.setChangeable(value);
	}

	@Override
	public void setDefaultValue(Object value) {
		eAttribute.setDefaultValue(value);
	}

	@Override
	public void setDefaultValueLiteral(String value) {
		eAttribute.setDefaultValueLiteral(value);
	}

	@Override
	public void setDerived(boolean value) {
		eAttribute.setDerived(value);
	}

	@Override
	public void setEType(EClassifier value) {
		eAttribute.setEType(value);
	}

	@Override
	public void setID(boolean value) {
		eAttribute.setID(value);
	}

	@Override
	public void setLowerBound(int value) {
		eAttribute.setLowerBound(value);
	}

	@Override
	public void setName(String value) {
		eAttribute.setName(value);
	}

	@Override
	public void setOrdered(boolean value) {
		eAttribute.setOrdered(value);
	}

	@Override
	public void setTransient(boolean value) {
		eAttribute.setTransient(value);
	}

	@Override
	public void setUnique(boolean value) {
		eAttribute.setUnique(value);
	}

	@Override
	public void setUnsettable(boolean value) {
		eAttribute.setUnsettable(value);
	}

	@Override
	public void setUpperBound(int value) {
		eAttribute.setUpperBound(value);
	}

	@Override
	public void setVolatile(boolean value) {
		eAttribute.setVolatile(value);
	}

	/**
	 * The text comes from the wrapped attribute, so logs show the wrapper exactly as they show the
	 * attribute.
	 */
	@Override
	public String toString() {
		return eAttribute.toString();
	}    
}
