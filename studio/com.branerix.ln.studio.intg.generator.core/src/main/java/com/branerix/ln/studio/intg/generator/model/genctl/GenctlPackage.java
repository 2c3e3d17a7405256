/*
 * Metadata contract for the generator-control model, following the usual EMF pattern. It gives a
 * numeric ID to each class, feature and data type, and it has accessors that return the matching
 * EClass, EAttribute, EReference, EEnum and EDataType objects. Reflective code such as eGet, eSet,
 * switches and serializers uses these IDs and meta-objects, so they must stay in step with the
 * implementation classes.
 */
package com.branerix.ln.studio.intg.generator.model.genctl;

import com.branerix.ln.studio.intg.generator.model.genctl.impl.GenctlPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface GenctlPackage extends EPackage {

	String eNAME = "genctl";
	/**
	 * The namespace URI is the key EMF uses to find this package in the package registry and to
	 * tag serialized documents, so changing it breaks files that were already saved.
	 */
	String eNS_URI = "http://www.ssaglobal.com/generator/genctl";
	String eNS_PREFIX = "genctl";
	/**
	 * Reading this field runs the implementation's init, which builds and registers the package
	 * the first time the interface is used.
	 */
	GenctlPackage eINSTANCE = GenctlPackageImpl.init();
	/**
	 * Class IDs run from 0 to 8. Each class numbers its own features from 0, and its FEATURE_COUNT
	 * is one past the last of them; for example TEMPLATE is 5, its features are 0 to 6, and
	 * TEMPLATE_FEATURE_COUNT is 7.
	 */
	int APPLIES_TO = 0;
	int APPLIES_TO__CLASS_NAME = 0;
	int APPLIES_TO__APPLIES_TO_SUBCLASSES = 1;
	int APPLIES_TO_FEATURE_COUNT = 2;
	int GENERATOR_CONTROL_AREA = 1;
	int GENERATOR_CONTROL_AREA__TEMPLATE_ROOT = 0;
	int GENERATOR_CONTROL_AREA__OUTPUT_ROOT = 1;
	int GENERATOR_CONTROL_AREA__PROPERTY = 2;
	int GENERATOR_CONTROL_AREA__TEMPLATE = 3;
	int GENERATOR_CONTROL_AREA__HELPER = 4;
	int GENERATOR_CONTROL_AREA__RESOURCE_FACTORY = 5;
	int GENERATOR_CONTROL_AREA_FEATURE_COUNT = 6;
	int GENERATOR_PREFERENCES = 2;
	int GENERATOR_PREFERENCES__TEMPLATE_PACKAGE_PREFERENCES = 0;
	int GENERATOR_PREFERENCES_FEATURE_COUNT = 1;
	int GENERATOR_PROPERTY = 3;
	int GENERATOR_PROPERTY__NAME = 0;
	int GENERATOR_PROPERTY__VALUE = 1;
	int GENERATOR_PROPERTY_FEATURE_COUNT = 2;
	int MODEL_RESOURCE_FACTORY = 4;
	int MODEL_RESOURCE_FACTORY__CLASS_NAME = 0;
	int MODEL_RESOURCE_FACTORY__FILE_TYPE = 1;
	int MODEL_RESOURCE_FACTORY_FEATURE_COUNT = 2;
	int TEMPLATE = 5;
	int TEMPLATE__TEMPLATE_PATH = 0;
	int TEMPLATE__NAME_TEMPLATE_PATH = 1;
	int TEMPLATE__ENGINE = 2;
	int TEMPLATE__WRITER = 3;
	int TEMPLATE__MERGE_CLASS_NAME = 4;
	int TEMPLATE__CONDITION = 5;
	int TEMPLATE__APPLIES_TO = 6;
	int TEMPLATE_FEATURE_COUNT = 7;
	int TEMPLATE_CONDITION = 6;
	int TEMPLATE_CONDITION__PROPERTY_NAME = 0;
	int TEMPLATE_CONDITION__PROPERTY_VALUE = 1;
	int TEMPLATE_CONDITION__HELPER_NAME = 2;
	int TEMPLATE_CONDITION_FEATURE_COUNT = 3;
	int TEMPLATE_HELPER = 7;
	int TEMPLATE_HELPER__NAME = 0;
	int TEMPLATE_HELPER__HELPER_CLASS_NAME = 1;
	int TEMPLATE_HELPER__APPLIES_TO = 2;
	int TEMPLATE_HELPER_FEATURE_COUNT = 3;
	int TEMPLATE_PACKAGE_PREFERENCES = 8;
	int TEMPLATE_PACKAGE_PREFERENCES__PACKAGE_ID = 0;
	int TEMPLATE_PACKAGE_PREFERENCES__NAME = 1;
	int TEMPLATE_PACKAGE_PREFERENCES__PROPERTY = 2;
	int TEMPLATE_PACKAGE_PREFERENCES_FEATURE_COUNT = 3;
	/**
	 * The enum and data type IDs continue after the nine classes, from 9 to 17. IDs 11 to 17
	 * follow alphabetical name order, so a new type placed among them shifts the numbers after it.
	 */
	int TEMPLATE_ENGINE_TYPE = 9;
	int TEMPLATE_WRITER_TYPE = 10;
	int CLASS_NAME_DT = 11;
	int FILE_TYPE_DT = 12;
	int NAME_DT = 13;
	int PATH_DT = 14;
	int TEMPLATE_ENGINE_TYPE_OBJECT = 15;
	int TEMPLATE_WRITER_TYPE_OBJECT = 16;
	int VALUE_DT = 17;

	/**
	 * Each accessor returns the meta-object whose ID is declared above. Getters named
	 * Class_Feature return that class's attribute or reference.
	 */
	EClass getAppliesTo();

	EAttribute getAppliesTo_ClassName();

	EAttribute getAppliesTo_AppliesToSubclasses();

	EClass getGeneratorControlArea();

	EAttribute getGeneratorControlArea_TemplateRoot();

	EAttribute getGeneratorControlArea_OutputRoot();

	EReference getGeneratorControlArea_Property();

	EReference getGeneratorControlArea_Template();

	EReference getGeneratorControlArea_Helper();

	EReference getGeneratorControlArea_ResourceFactory();

	EClass getGeneratorPreferences();

	EReference getGeneratorPreferences_TemplatePackagePreferences();

	EClass getGeneratorProperty();

	EAttribute getGeneratorProperty_Name();

	EAttribute getGeneratorProperty_Value();

	EClass getModelResourceFactory();

	EAttribute getModelResourceFactory_ClassName();

	EAttribute getModelResourceFactory_FileType();

	EClass getTemplate();

	EReference getTemplate_AppliesTo();

	EClass getTemplateCondition();

	EAttribute getTemplateCondition_PropertyName();

	EAttribute getTemplateCondition_PropertyValue();

	EAttribute getTemplateCondition_HelperName();

	EAttribute getTemplate_TemplatePath();

	EAttribute getTemplate_NameTemplatePath();

	EAttribute getTemplate_Engine();

	/**
	 * This is typed as EDataType, unlike getTemplateEngineType, which returns the EEnum itself.
	 */
	EDataType getTemplateEngineTypeObject();

	EAttribute getTemplate_Writer();

	EDataType getTemplateWriterTypeObject();

	EAttribute getTemplate_MergeClassName();

	EReference getTemplate_Condition();

	EClass getTemplateHelper();

	EAttribute getTemplateHelper_Name();

	EAttribute getTemplateHelper_HelperClassName();

	EReference getTemplateHelper_AppliesTo();

	EClass getTemplatePackagePreferences();

	EAttribute getTemplatePackagePreferences_PackageId();

	EAttribute getTemplatePackagePreferences_Name();

	EReference getTemplatePackagePreferences_Property();

	EEnum getTemplateEngineType();

	EEnum getTemplateWriterType();

	EDataType getClassNameDT();

	EDataType getFileTypeDT();

	EDataType getNameDT();

	EDataType getPathDT();

	EDataType getValueDT();

	GenctlFactory getGenctlFactory();

}
