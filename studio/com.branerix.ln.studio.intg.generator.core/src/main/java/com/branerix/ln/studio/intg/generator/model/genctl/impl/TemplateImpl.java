/*
 * Holds one template entry of an EMF generator-control model: the template and name-template
 * paths, an engine and writer choice, a merge class name, an optional contained condition, and a
 * contained list of applies-to entries. Typed setters store the value and, when listeners are
 * attached, send a SET or UNSET notification. The reflective eGet, eSet, eUnset and eIsSet route
 * each feature ID to those accessors, so generic EMF code sees the same state and the same
 * notifications as direct calls. A loaded Class for the merge class sits beside the modelled
 * features and is outside the reflective routing.
 */
package com.branerix.ln.studio.intg.generator.model.genctl.impl;

import com.branerix.ln.studio.intg.generator.model.genctl.AppliesTo;
import com.branerix.ln.studio.intg.generator.model.genctl.GenctlPackage;
import com.branerix.ln.studio.intg.generator.model.genctl.Template;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplateCondition;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplateEngineType;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplateWriterType;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class TemplateImpl extends EObjectImpl implements Template {

	/**
	 * With a null default, eIsSet treats templatePath as set whenever it is non-null, so an empty
	 * string still counts as set.
	 */
	protected static final String TEMPLATE_PATH_EDEFAULT = null;

	protected String templatePath = TEMPLATE_PATH_EDEFAULT;

	protected static final String NAME_TEMPLATE_PATH_EDEFAULT = null;

	protected String nameTemplatePath = NAME_TEMPLATE_PATH_EDEFAULT;

	/**
	 * Engine and writer always hold a value, so only the separate ESet flags tell an explicit
	 * choice apart from this default.
	 */
	protected static final TemplateEngineType ENGINE_EDEFAULT = TemplateEngineType.JAMON_LITERAL;

	protected TemplateEngineType engine = ENGINE_EDEFAULT;

	/**
	 * Only set to true by setEngine and only reset by unsetEngine; eIsSet and toString read this
	 * flag rather than comparing engine with its default.
	 */
	protected boolean engineESet = false;

	protected static final TemplateWriterType WRITER_EDEFAULT = TemplateWriterType.NONE_LITERAL;

	protected TemplateWriterType writer = WRITER_EDEFAULT;

	protected boolean writerESet = false;

	protected static final String MERGE_CLASS_NAME_EDEFAULT = null;

	protected String mergeClassName = MERGE_CLASS_NAME_EDEFAULT;

	/**
	 * Contained child object, kept consistent through setCondition and basicSetCondition rather
	 * than by assigning this field.
	 */
	protected TemplateCondition condition = null;

	/**
	 * Stays null until getAppliesTo first runs, so eIsSet can report an empty feature without
	 * creating the list.
	 */
	protected EList appliesTo = null;

	protected TemplateImpl() {
		super();
	}

	protected EClass eStaticClass() {
		return GenctlPackage.eINSTANCE.getTemplate();
	}

	@Override
	public EList getAppliesTo() {
		// The containment list sets this template as the container of every AppliesTo added to it
		// and detaches it on removal.
		if (appliesTo == null) {
			appliesTo = new EObjectContainmentEList(AppliesTo.class, this, 6);
		}
		return appliesTo;
	}

	@Override
	public String getTemplatePath() {
		return templatePath;
	}

	@Override
	public void setTemplatePath(String newTemplatePath) {
		String oldTemplatePath = templatePath;
		templatePath = newTemplatePath;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, GenctlPackage.TEMPLATE__TEMPLATE_PATH, oldTemplatePath, templatePath));
	}

	@Override
	public String getNameTemplatePath() {
		return nameTemplatePath;
	}

	@Override
	public void setNameTemplatePath(String newNameTemplatePath) {
		String oldNameTemplatePath = nameTemplatePath;
		nameTemplatePath = newNameTemplatePath;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, GenctlPackage.TEMPLATE__NAME_TEMPLATE_PATH, oldNameTemplatePath, nameTemplatePath));
	}

	@Override
	public TemplateEngineType getEngine() {
		return engine;
	}

	@Override
	public void setEngine(TemplateEngineType newEngine) {
		TemplateEngineType oldEngine = engine;
		// A null argument stores the default, yet the flag below still marks the engine as
		// explicitly set, so setEngine(null) differs from unsetEngine().
		engine = newEngine == null ? ENGINE_EDEFAULT : newEngine;
		boolean oldEngineESet = engineESet;
		engineESet = true;
		// The last argument is true only when this call moves the flag from unset to set, letting
		// listeners tell a first set from a change of value.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, GenctlPackage.TEMPLATE__ENGINE, oldEngine, engine, !oldEngineESet));
	}

	@Override
	public void unsetEngine() {
		TemplateEngineType oldEngine = engine;
		boolean oldEngineESet = engineESet;
		// Restores the default and clears the flag; the notification carries the previous flag so
		// listeners know whether anything was set before.
		engine = ENGINE_EDEFAULT;
		engineESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, GenctlPackage.TEMPLATE__ENGINE, oldEngine, ENGINE_EDEFAULT, oldEngineESet));
	}

	@Override
	public boolean isSetEngine() {
		return engineESet;
	}

	@Override
	public TemplateWriterType getWriter() {
		return writer;
	}

	@Override
	public void setWriter(TemplateWriterType newWriter) {
		TemplateWriterType oldWriter = writer;
		// Same rule as the engine: null stores NONE_LITERAL but still counts as an explicit set.
		writer = newWriter == null ? WRITER_EDEFAULT : newWriter;
		boolean oldWriterESet = writerESet;
		writerESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, GenctlPackage.TEMPLATE__WRITER, oldWriter, writer, !oldWriterESet));
	}

	@Override
	public void unsetWriter() {
		TemplateWriterType oldWriter = writer;
		boolean oldWriterESet = writerESet;
		writer = WRITER_EDEFAULT;
		writerESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, GenctlPackage.TEMPLATE__WRITER, oldWriter, WRITER_EDEFAULT, oldWriterESet));
	}

	@Override
	public boolean isSetWriter() {
		return writerESet;
	}

	@Override
	public String getMergeClassName() {
		return mergeClassName;
	}

	@Override
	public void setMergeClassName(String newMergeClassName) {
		String oldMergeClassName = mergeClassName;
		mergeClassName = newMergeClassName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, GenctlPackage.TEMPLATE__MERGE_CLASS_NAME, oldMergeClassName, mergeClassName));
	}

	@Override
	public TemplateCondition getCondition() {
		return condition;
	}

	/**
	 * Changes only this side of the containment and adds the SET notification to the chain passed
	 * in, creating the chain when it is null; callers must handle the condition's container link
	 * and dispatch the returned chain.
	 */
	public NotificationChain basicSetCondition(TemplateCondition newCondition, NotificationChain msgs) {
		TemplateCondition oldCondition = condition;
		condition = newCondition;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, GenctlPackage.TEMPLATE__CONDITION, oldCondition, newCondition);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setCondition(TemplateCondition newCondition) {
		// On a real change the old condition is detached and the new one attached before the field
		// changes, and all notifications collected in one chain are dispatched together; passing
		// the current object only sends a SET whose old and new values are equal.
		if (newCondition != condition) {
			NotificationChain msgs = null;
			// The negative feature ID built from EOPPOSITE_FEATURE_BASE is how EMF marks a
			// containment held from this side, telling the child which container link to clear or
			// set.
			if (condition != null)
				msgs = ((InternalEObject) condition).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 5, null, msgs);
			if (newCondition != null)
				msgs = ((InternalEObject) newCondition).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 5, null, msgs);
			msgs = basicSetCondition(newCondition, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, GenctlPackage.TEMPLATE__CONDITION, newCondition, newCondition));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		// A non-negative ID names one of this object's own features being removed from the other
		// end; a negative ID means this object is being detached from its own container.
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
			case GenctlPackage.TEMPLATE__CONDITION:
				// Clears the field without calling back into the condition, because the inverse
				// side is already being handled by the caller.
				return basicSetCondition(null, msgs);
			case GenctlPackage.TEMPLATE__APPLIES_TO:
				return ((InternalEList) getAppliesTo()).basicRemove(otherEnd, msgs);
			default:
				return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case GenctlPackage.TEMPLATE__TEMPLATE_PATH:
			return getTemplatePath();
		case GenctlPackage.TEMPLATE__NAME_TEMPLATE_PATH:
			return getNameTemplatePath();
		case GenctlPackage.TEMPLATE__ENGINE:
			return getEngine();
		case GenctlPackage.TEMPLATE__WRITER:
			return getWriter();
		case GenctlPackage.TEMPLATE__MERGE_CLASS_NAME:
			return getMergeClassName();
		case GenctlPackage.TEMPLATE__CONDITION:
			return getCondition();
		case GenctlPackage.TEMPLATE__APPLIES_TO:
			return getAppliesTo();
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case GenctlPackage.TEMPLATE__TEMPLATE_PATH:
			setTemplatePath((String) newValue);
			return;
		case GenctlPackage.TEMPLATE__NAME_TEMPLATE_PATH:
			setNameTemplatePath((String) newValue);
			return;
		case GenctlPackage.TEMPLATE__ENGINE:
			setEngine((TemplateEngineType) newValue);
			return;
		case GenctlPackage.TEMPLATE__WRITER:
			setWriter((TemplateWriterType) newValue);
			return;
		case GenctlPackage.TEMPLATE__MERGE_CLASS_NAME:
			setMergeClassName((String) newValue);
			return;
		case GenctlPackage.TEMPLATE__CONDITION:
			setCondition((TemplateCondition) newValue);
			return;
		case GenctlPackage.TEMPLATE__APPLIES_TO:
			// Replaces the whole list in place: clearing first detaches every current entry, then
			// each element of the given collection is added and attached as a contained child.
			getAppliesTo().clear();
			getAppliesTo().addAll((Collection) newValue);
			return;
		}
		eDynamicSet(eFeature, newValue);
	}

	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case GenctlPackage.TEMPLATE__TEMPLATE_PATH:
			setTemplatePath(TEMPLATE_PATH_EDEFAULT);
			return;
		case GenctlPackage.TEMPLATE__NAME_TEMPLATE_PATH:
			setNameTemplatePath(NAME_TEMPLATE_PATH_EDEFAULT);
			return;
		case GenctlPackage.TEMPLATE__ENGINE:
			unsetEngine();
			return;
		case GenctlPackage.TEMPLATE__WRITER:
			unsetWriter();
			return;
		case GenctlPackage.TEMPLATE__MERGE_CLASS_NAME:
			setMergeClassName(MERGE_CLASS_NAME_EDEFAULT);
			return;
		case GenctlPackage.TEMPLATE__CONDITION:
			// Unsetting detaches the current condition through the full setCondition path, not
			// just basicSetCondition.
			setCondition((TemplateCondition) null);
			return;
		case GenctlPackage.TEMPLATE__APPLIES_TO:
			getAppliesTo().clear();
			return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
		case GenctlPackage.TEMPLATE__TEMPLATE_PATH:
			// Setting a path back to null through setTemplatePath or eUnset makes it read as unset
			// again.
			return TEMPLATE_PATH_EDEFAULT == null ? templatePath != null : !TEMPLATE_PATH_EDEFAULT.equals(templatePath);
		case GenctlPackage.TEMPLATE__NAME_TEMPLATE_PATH:
			return NAME_TEMPLATE_PATH_EDEFAULT == null ? nameTemplatePath != null : !NAME_TEMPLATE_PATH_EDEFAULT.equals(nameTemplatePath);
		// Unlike the string features, an engine or writer equal to its default still reads as set
		// once a setter has run.
		case GenctlPackage.TEMPLATE__ENGINE:
			return isSetEngine();
		case GenctlPackage.TEMPLATE__WRITER:
			return isSetWriter();
		case GenctlPackage.TEMPLATE__MERGE_CLASS_NAME:
			return MERGE_CLASS_NAME_EDEFAULT == null ? mergeClassName != null : !MERGE_CLASS_NAME_EDEFAULT.equals(mergeClassName);
		case GenctlPackage.TEMPLATE__CONDITION:
			return condition != null;
		case GenctlPackage.TEMPLATE__APPLIES_TO:
			return appliesTo != null && !appliesTo.isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

	@Override
	public String toString() {
		// A proxy prints only the base description, since its feature values are not loaded.
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (templatePath: ");
		result.append(templatePath);
		result.append(", nameTemplatePath: ");
		result.append(nameTemplatePath);
		result.append(", engine: ");
		// An engine never set explicitly prints as "<unset>" even though getEngine returns the
		// default.
		if (engineESet)
			result.append(engine);
		else
			result.append("<unset>");
		result.append(", writer: ");
		if (writerESet)
			result.append(writer);
		else
			result.append("<unset>");
		result.append(", mergeClassName: ");
		result.append(mergeClassName);
		result.append(')');
		return result.toString();
	}

	/**
	 * Plain field with no notification and no reflective feature, so eGet, eIsSet, toString and
	 * copy or save through EMF do not see it.
	 */
	protected Class mergeClass = null;

	@Override
	public Class getMergeClass() {
		return mergeClass;
	}

	@Override
	public void setMergeClass(Class mergeClass) {
		this.mergeClass = mergeClass;
	}
}
