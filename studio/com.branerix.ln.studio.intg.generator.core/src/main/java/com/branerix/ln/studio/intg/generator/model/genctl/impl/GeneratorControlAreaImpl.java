/*
 * Root configuration object for a generator run: it holds template and output root paths, owns
 * lists of properties, templates, helpers and resource factories, and keeps references to two
 * Eclipse plug-ins. The path setters notify adapters like other model objects, and the four lists
 * are created lazily as containment lists, so adding an element makes this object its container.
 * The reflective eGet, eSet, eUnset, eIsSet and eInverseRemove methods route each feature ID to
 * those accessors and lists. The plug-in references sit outside the modeled features and are read
 * only to report bundle name, version and symbolic ID, with an empty string when no plug-in has
 * been set.
 */
package com.branerix.ln.studio.intg.generator.model.genctl.impl;

import com.branerix.ln.studio.intg.generator.model.genctl.GenctlPackage;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorControlArea;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorProperty;
import com.branerix.ln.studio.intg.generator.model.genctl.ModelResourceFactory;
import com.branerix.ln.studio.intg.generator.model.genctl.Template;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplateHelper;

import java.util.Collection;

import org.eclipse.core.runtime.Plugin;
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
import org.osgi.framework.Bundle;

public class GeneratorControlAreaImpl extends EObjectImpl implements GeneratorControlArea {

	/**
	 * Generator plug-in, set through setGeneratorPlugin and read only by the generator metadata
	 * getters.
	 */
	private Plugin m_GeneratorPlugin = null;
	/**
	 * Template plug-in, reached through getPlugin and setPlugin and read by the template metadata
	 * getters.
	 */
	private Plugin m_TemplatePlugin = null;

	protected static final String  TEMPLATE_ROOT_EDEFAULT = null;

	protected String  templateRoot = TEMPLATE_ROOT_EDEFAULT;

	protected static final String  OUTPUT_ROOT_EDEFAULT = null;

	protected String  outputRoot = OUTPUT_ROOT_EDEFAULT;

	/**
	 * Each list stays null until its getter first runs, and eIsSet checks for null so it never
	 * forces creation.
	 */
	protected EList property = null;

	protected EList template = null;

	protected EList helper = null;

	protected EList resourceFactory = null;

	protected GeneratorControlAreaImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return GenctlPackage.eINSTANCE.getGeneratorControlArea();
	}

	@Override
	public String getTemplateRoot() {
		return templateRoot;
	}

	@Override
	public void setTemplateRoot(String newTemplateRoot) {
		String oldTemplateRoot = templateRoot;
		templateRoot = newTemplateRoot;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, GenctlPackage.GENERATOR_CONTROL_AREA__TEMPLATE_ROOT, oldTemplateRoot, templateRoot));
	}

	@Override
	public String getOutputRoot() {
		return outputRoot;
	}

	@Override
	public void setOutputRoot(String newOutputRoot) {
		String oldOutputRoot = outputRoot;
		outputRoot = newOutputRoot;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, GenctlPackage.GENERATOR_CONTROL_AREA__OUTPUT_ROOT, oldOutputRoot, outputRoot));
	}

	@Override
	public EList getProperty() {
		if (property == null) {
			// The third argument is the feature ID the list uses in notifications and inverse
			// calls; it has to agree with the matching GENERATOR_CONTROL_AREA constant handled in
			// eInverseRemove.
			property = new EObjectContainmentEList(GeneratorProperty.class, this, 2);
		}
		return property;
	}

	@Override
	public EList getTemplate() {
		if (template == null) {
			template = new EObjectContainmentEList(Template.class, this, 3);
		}
		return template;
	}

	@Override
	public EList getHelper() {
		if (helper == null) {
			helper = new EObjectContainmentEList(TemplateHelper.class, this, 4);
		}
		return helper;
	}

	@Override
	public EList getResourceFactory() {
		if (resourceFactory == null) {
			resourceFactory = new EObjectContainmentEList(ModelResourceFactory.class, this, 5);
		}
		return resourceFactory;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		// A non-negative ID names one of this object's lists, so the child is taken out with
		// basicRemove, which does not start another inverse call; a negative ID means this object
		// itself is leaving its container, so the container link is cleared.
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case GenctlPackage.GENERATOR_CONTROL_AREA__PROPERTY:
					return ((InternalEList)getProperty()).basicRemove(otherEnd, msgs);
				case GenctlPackage.GENERATOR_CONTROL_AREA__TEMPLATE:
					return ((InternalEList)getTemplate()).basicRemove(otherEnd, msgs);
				case GenctlPackage.GENERATOR_CONTROL_AREA__HELPER:
					return ((InternalEList)getHelper()).basicRemove(otherEnd, msgs);
				case GenctlPackage.GENERATOR_CONTROL_AREA__RESOURCE_FACTORY:
					return ((InternalEList)getResourceFactory()).basicRemove(otherEnd, msgs);
			}
			return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	@Override
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case GenctlPackage.GENERATOR_CONTROL_AREA__TEMPLATE_ROOT:
				return getTemplateRoot();
			case GenctlPackage.GENERATOR_CONTROL_AREA__OUTPUT_ROOT:
				return getOutputRoot();
			case GenctlPackage.GENERATOR_CONTROL_AREA__PROPERTY:
				return getProperty();
			case GenctlPackage.GENERATOR_CONTROL_AREA__TEMPLATE:
				return getTemplate();
			case GenctlPackage.GENERATOR_CONTROL_AREA__HELPER:
				return getHelper();
			case GenctlPackage.GENERATOR_CONTROL_AREA__RESOURCE_FACTORY:
				return getResourceFactory();
		}
		return eDynamicGet(eFeature, resolve);
	}

	@Override
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case GenctlPackage.GENERATOR_CONTROL_AREA__TEMPLATE_ROOT:
				setTemplateRoot((String)newValue);
				return;
			case GenctlPackage.GENERATOR_CONTROL_AREA__OUTPUT_ROOT:
				setOutputRoot((String)newValue);
				return;
			case GenctlPackage.GENERATOR_CONTROL_AREA__PROPERTY:
				// Replaces the list contents: clearing detaches the old children and addAll
				// attaches the new ones, so newValue must be a Collection of the list's element
				// type.
				getProperty().clear();
				getProperty().addAll((Collection)newValue);
				return;
			case GenctlPackage.GENERATOR_CONTROL_AREA__TEMPLATE:
				getTemplate().clear();
				getTemplate().addAll((Collection)newValue);
				return;
			case GenctlPackage.GENERATOR_CONTROL_AREA__HELPER:
				getHelper().clear();
				getHelper().addAll((Collection)newValue);
				return;
			case GenctlPackage.GENERATOR_CONTROL_AREA__RESOURCE_FACTORY:
				getResourceFactory().clear();
				getResourceFactory().addAll((Collection)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	@Override
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case GenctlPackage.GENERATOR_CONTROL_AREA__TEMPLATE_ROOT:
				// The roots have no set marker, so unsetting restores the null default through the
				// normal setter and its notification.
				setTemplateRoot(TEMPLATE_ROOT_EDEFAULT);
				return;
			case GenctlPackage.GENERATOR_CONTROL_AREA__OUTPUT_ROOT:
				setOutputRoot(OUTPUT_ROOT_EDEFAULT);
				return;
			case GenctlPackage.GENERATOR_CONTROL_AREA__PROPERTY:
				getProperty().clear();
				return;
			case GenctlPackage.GENERATOR_CONTROL_AREA__TEMPLATE:
				getTemplate().clear();
				return;
			case GenctlPackage.GENERATOR_CONTROL_AREA__HELPER:
				getHelper().clear();
				return;
			case GenctlPackage.GENERATOR_CONTROL_AREA__RESOURCE_FACTORY:
				getResourceFactory().clear();
				return;
		}
		eDynamicUnset(eFeature);
	}

	@Override
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case GenctlPackage.GENERATOR_CONTROL_AREA__TEMPLATE_ROOT:
				return TEMPLATE_ROOT_EDEFAULT == null ? templateRoot != null : !TEMPLATE_ROOT_EDEFAULT.equals(templateRoot);
			case GenctlPackage.GENERATOR_CONTROL_AREA__OUTPUT_ROOT:
				return OUTPUT_ROOT_EDEFAULT == null ? outputRoot != null : !OUTPUT_ROOT_EDEFAULT.equals(outputRoot);
			case GenctlPackage.GENERATOR_CONTROL_AREA__PROPERTY:
				// A list counts as set only when it exists and holds at least one element; an
				// empty list reads as unset, just like one never created.
				return property != null && !property.isEmpty();
			case GenctlPackage.GENERATOR_CONTROL_AREA__TEMPLATE:
				return template != null && !template.isEmpty();
			case GenctlPackage.GENERATOR_CONTROL_AREA__HELPER:
				return helper != null && !helper.isEmpty();
			case GenctlPackage.GENERATOR_CONTROL_AREA__RESOURCE_FACTORY:
				return resourceFactory != null && !resourceFactory.isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

	@Override
	public String toString() {
		// Proxies print only the base description, skipping the attribute listing.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (templateRoot: ");
		result.append(templateRoot);
		result.append(", outputRoot: ");
		result.append(outputRoot);
		result.append(')');
		return result.toString();
	}

	@Override
	public Plugin getPlugin() {
		// Returns the template plug-in field, not the generator one.
		return m_TemplatePlugin;
	}

	@Override
	public void setPlugin(Plugin plugin) {
		this.m_TemplatePlugin = plugin;
	}

	@Override
	public String getTemplateVersion() {
		// Starts empty so callers get "" rather than null when no template plug-in has been set.
		String version = "";
		if (m_TemplatePlugin != null) {
			Bundle bundle = m_TemplatePlugin.getBundle();
			// Reads the Bundle-Version manifest header of the template bundle and turns it into
			// text.
			version = bundle.getHeaders().get("Bundle-Version").toString();
		}
		return version;
	}

	@Override
	public String getTemplateName() {
		String name = "";
		if (m_TemplatePlugin != null) {
			Bundle bundle = m_TemplatePlugin.getBundle();
			name = bundle.getHeaders().get("Bundle-Name").toString();
		}
		return name;
	}

	@Override
	public String getTemplateID() {
		String id = "";
		if (m_TemplatePlugin != null) {
			Bundle bundle = m_TemplatePlugin.getBundle();
			// The symbolic name is the bundle's identifier from its manifest.
			id = bundle.getSymbolicName();
		}
		return id;
	}

	@Override
	public Plugin getGeneratorPlugin() {
		return m_GeneratorPlugin;
	}

	@Override
	public void setGeneratorPlugin(Plugin plugin) {
		this.m_GeneratorPlugin = plugin;
	}

	@Override
	public String getGeneratorVersion() {
		// Same pattern as the template getters but over the generator plug-in; for example, with
		// no generator plug-in set this returns "".
		String version = "";
		if (m_GeneratorPlugin != null) {
			Bundle bundle = m_GeneratorPlugin.getBundle();
			version = bundle.getHeaders().get("Bundle-Version").toString();
		}
		return version;
	}

	@Override
	public String getGeneratorID() {
		String id = "";
		if (m_GeneratorPlugin != null) {
			Bundle bundle = m_GeneratorPlugin.getBundle();
			id = bundle.getSymbolicName();
		}
		return id;
	}

	@Override
	public String getGeneratorName() {
		String name = "";
		if (m_GeneratorPlugin != null) {
			Bundle bundle = m_GeneratorPlugin.getBundle();
			// Bundle-Name manifest header of the generator bundle.
			name = bundle.getHeaders().get("Bundle-Name").toString();
		}
		return name;
	}
}
