/*
 * Wraps an existing EReference so it can also be typed as IHelpId, forwarding every EReference and
 * EObject call written here to that single wrapped reference. Reads return the wrapped reference's
 * values and setters change it in place, so the wrapper keeps no model state and other holders of
 * the reference see each change. Being abstract, it leaves to subclasses whatever interface
 * methods are not written here.
 */
package com.branerix.ln.studio.intg.ui.core.model;

import com.branerix.ln.studio.intg.ui.core.editparts.IHelpId;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;

public abstract class EReferenceWithHelpIdImpl implements EReference, IHelpId {

    /**
     * Set once by the constructor and never checked for null, so a null argument fails only at the
     * first forwarded call.
     */
    private final EReference eReference;

    public EReferenceWithHelpIdImpl(EReference eReference) {
        this.eReference = eReference;
    }

	/**
	 * The adapter list returned is the wrapped reference's own, so adapters added through the
	 * wrapper attach to that reference and receive what eNotify below forwards.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public EList eAdapters() {
		return eReference.eAdapters();
	}

	@Override
	public TreeIterator eAllContents() {
		return eReference.eAllContents();
	}

	@Override
	public EClass eClass() {
		return eReference.eClass();
	}

	/**
	 * Containment is reported from the wrapped reference: eContainer, eContainingFeature and
	 * eContainmentFeature describe where that reference sits, not the wrapper.
	 */
	@Override
	public EObject eContainer() {
		return eReference.eContainer();
	}

	@Override
	public EStructuralFeature eContainingFeature() {
		return eReference.eContainingFeature();
	}

	@Override
	public EReference eContainmentFeature() {
		return eReference.eContainmentFeature();
	}

	@SuppressWarnings("unchecked")
	@Override
	public EList eContents() {
		return eReference.eContents();
	}

	@Override
	@SuppressWarnings("unchecked")
	public EList eCrossReferences() {
		return eReference.eCrossReferences();
	}

	@Override
	public boolean eDeliver() {
		return eReference.eDeliver();
	}

	/**
	 * Both eGet forms pass straight through; eGet(feature) uses the wrapped reference's own
	 * default rather than calling eGet(feature, true) here.
	 */
	@Override
	public Object eGet(EStructuralFeature feature) {
		return eReference.eGet(feature);
	}

	@Override
	public Object eGet(EStructuralFeature feature,
			boolean resolve) {
		return eReference.eGet(feature, resolve);
	}

	@Override
	public boolean eIsProxy() {
		return eReference.eIsProxy();
	}

	@Override
	public boolean eIsSet(EStructuralFeature feature) {
		return eReference.eIsSet(feature);
	}

	@Override
	public void eNotify(Notification notification) {
		eReference.eNotify(notification);
	}

	/**
	 * Equal to itself; otherwise the wrapped reference decides, so wrapper.equals(reference) is true
	 * and both share one hash code.
	 */
	@Override
	public boolean equals(Object obj) {
		// The identity test lets a wrapper equal itself without asking the wrapped reference; any
		// other argument, including a second wrapper around the same reference, is judged by
		// eReference.equals.
		return obj == this || eReference.equals(obj);
	}

	@Override
	public Resource eResource() {
		return eReference.eResource();
	}

	@Override
	public void eSet(EStructuralFeature feature,
			Object newValue) {
		eReference.eSet(feature, newValue);
	}

	@Override
	public void eSetDeliver(boolean deliver) {
		eReference.eSetDeliver(deliver);
	}

	@Override
	public void eUnset(EStructuralFeature feature) {
		eReference.eUnset(feature);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Class getContainerClass() {
		return eReference.getContainerClass();
	}

	@Override
	public Object getDefaultValue() {
		return eReference.getDefaultValue();
	}

	@Override
	public String getDefaultValueLiteral() {
		return eReference.getDefaultValueLiteral();
	}

	@Override
	public EAnnotation getEAnnotation(String source) {
		return eReference.getEAnnotation(source);
	}

	@SuppressWarnings("unchecked")
	@Override
	public EList getEAnnotations() {
		return eReference.getEAnnotations();
	}

	@Override
	public EClass getEContainingClass() {
		return eReference.getEContainingClass();
	}

	/**
	 * Returns whatever opposite the wrapped reference holds, which this class does not wrap, so
	 * navigating to the opposite leaves the wrapper behind.
	 */
	@Override
	public EReference getEOpposite() {
		return eReference.getEOpposite();
	}

	/**
	 * The reference type and getEType both come from the wrapped reference, so a type set through
	 * setEType below is what these return.
	 */
	@Override
	public EClass getEReferenceType() {
		return eReference.getEReferenceType();
	}

	@Override
	public EClassifier getEType() {
		return eReference.getEType();
	}

	@Override
	public int getFeatureID() {
		return eReference.getFeatureID();
	}

	@Override
	public int getLowerBound() {
		return eReference.getLowerBound();
	}

	@Override
	public String getName() {
		return eReference.getName();
	}

	@Override
	public int getUpperBound() {
		return eReference.getUpperBound();
	}

	/**
	 * Forwarded so it stays consistent with equals: the wrapper and its reference hash alike.
	 */
	@Override
	public int hashCode() {
		return eReference.hashCode();
	}

	@Override
	public boolean isChangeable() {
		return eReference.isChangeable();
	}

	@Override
	public boolean isContainer() {
		return eReference.isContainer();
	}

	/**
	 * isContainment, isContainer and isResolveProxies read the wrapped reference's flags;
	 * setContainment and setResolveProxies further down write them.
	 */
	@Override
	public boolean isContainment() {
		return eReference.isContainment();
	}

	@Override
	public boolean isDerived() {
		return eReference.isDerived();
	}

	@Override
	public boolean isMany() {
		return eReference.isMany();
	}

	@Override
	public boolean isOrdered() {
		return eReference.isOrdered();
	}

	@Override
	public boolean isRequired() {
		return eReference.isRequired();
	}

	@Override
	public boolean isResolveProxies() {
		return eReference.isResolveProxies();
	}

	@Override
	public boolean isTransient() {
		return eReference.isTransient();
	}

	@Override
	public boolean isUnique() {
		return eReference.isUnique();
	}

	@Override
	public boolean isUnsettable() {
		return eReference.isUnsettable();
	}

	@Override
	public boolean isVolatile() {
		return eReference.isVolatile();
	}

	/**
	 * Setters from here on change the wrapped reference in place; for example setLowerBound(1)
	 * then getLowerBound() returns 1 on both the wrapper and the reference.
	 */
	@Override
	public void setChangeable(boolean value) {
		eReference.setChangeable(value);
	}

	@Override
	public void setContainment(boolean value) {
		eReference.setContainment(value);
	}

	@Override
	public void setDefaultValue(Object value) {
		eReference.setDefaultValue(value);
	}

	@Override
	public void setDefaultValueLiteral(String value) {
		eReference.setDefaultValueLiteral(value);
	}

	@Override
	public void setDerived(boolean value) {
		eReference.setDerived(value);
	}

	@Override
	public void setEOpposite(EReference value) {
		eReference.setEOpposite(value);
	}

	@Override
	public void setEType(EClassifier value) {
		eReference.setEType(value);
	}

	@Override
	public void setLowerBound(int value) {
		eReference.setLowerBound(value);
	}

	@Override
	public void setName(String value) {
		eReference.setName(value);
	}

	@Override
	public void setOrdered(boolean value) {
		eReference.setOrdered(value);
	}

	@Override
	public void setResolveProxies(boolean value) {
		eReference.setResolveProxies(value);
	}

	@Override
	public void setTransient(boolean value) {
		eReference.setTransient(value);
	}

	@Override
	public void setUnique(boolean value) {
		eReference.setUnique(value);
	}

	@Override
	public void setUnsettable(boolean value) {
		eReference.setUnsettable(value);
	}

	@Override
	public void setUpperBound(int value) {
		eReference.setUpperBound(value);
	}

	@Override
	public void setVolatile(boolean value) {
		eReference.setVolatile(value);
	}

	/**
	 * The text comes from the wrapped reference, so the wrapper prints just as the reference does.
	 */
	@Override
	public String toString() {
		return eReference.toString();
	}
}
