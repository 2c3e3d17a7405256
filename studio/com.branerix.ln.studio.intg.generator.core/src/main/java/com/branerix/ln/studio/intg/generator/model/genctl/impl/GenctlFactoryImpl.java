/*
 * Factory for the genctl model: it instantiates each concrete model class and converts the
 * package's data types to and from text. create, createFromString and convertToString dispatch on
 * the classifier ID of the requested EClass or EDataType, so each case number has to match the ID
 * the package assigns to that classifier. Enum data types resolve literals through the enum's get
 * lookup, and the "Object" wrapper variants route back through the registered factory instance to
 * those enum cases. The remaining string-based data types all delegate to the XML Schema string
 * type conversion.
 */
package com.branerix.ln.studio.intg.generator.model.genctl.impl;

import com.branerix.ln.studio.intg.generator.model.genctl.AppliesTo;
import com.branerix.ln.studio.intg.generator.model.genctl.GenctlFactory;
import com.branerix.ln.studio.intg.generator.model.genctl.GenctlPackage;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorControlArea;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorPreferences;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorProperty;
import com.branerix.ln.studio.intg.generator.model.genctl.ModelResourceFactory;
import com.branerix.ln.studio.intg.generator.model.genctl.Template;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplateCondition;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplateEngineType;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplateHelper;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplatePackagePreferences;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplateWriterType;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.xml.type.XMLTypeFactory;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

public class GenctlFactoryImpl extends EFactoryImpl implements GenctlFactory {
	public GenctlFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		// IDs 0 through 8 are the instantiable classes; any other ID ends in an
		// IllegalArgumentException that names the class.
		switch (eClass.getClassifierID()) {
			case 0: return createAppliesTo();
			case 1: return createGeneratorControlArea();
			case 2: return createGeneratorPreferences();
			case 3: return createGeneratorProperty();
			case 4: return createModelResourceFactory();
			case 5: return createTemplate();
			case 6: return createTemplateCondition();
			case 7: return createTemplateHelper();
			case 8: return createTemplatePackagePreferences();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		// Data-type IDs run from 9 to 17, after the class IDs; any ID outside that range reaches
		// the default and throws.
		switch (eDataType.getClassifierID()) {
			case 9:
				TemplateEngineType result = TemplateEngineType.get(initialValue);
				// A null from get means the text matches no literal, so the call fails instead of
				// handing null back to the caller.
				if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
				return result;
			case 10:
				TemplateWriterType result1 = TemplateWriterType.get(initialValue);
				if (result1 == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
				return result1;
			case 11:
				// Each string-typed data type is parsed by its own helper below, which ignores the
				// eDataType passed in.
				return createClassNameDTFromString(eDataType, initialValue);
			case 12:
				return createFileTypeDTFromString(eDataType, initialValue);
			case 13:
				return createNameDTFromString(eDataType, initialValue);
			case 14:
				return createPathDTFromString(eDataType, initialValue);
			case 15:
				// Wrapper form of the engine enum; it re-enters createFromString on the registered
				// factory with the enum data type, which here lands in case 9.
				return createTemplateEngineTypeObjectFromString(eDataType, initialValue);
			case 16:
				return createTemplateWriterTypeObjectFromString(eDataType, initialValue);
			case 17:
				return createValueDTFromString(eDataType, initialValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
			case 9:
				// Enum literals convert through toString; a null value stays null instead of
				// throwing.
				return instanceValue == null ? null : instanceValue.toString();
			case 10:
				return instanceValue == null ? null : instanceValue.toString();
			case 11:
				return convertClassNameDTToString(eDataType, instanceValue);
			case 12:
				return convertFileTypeDTToString(eDataType, instanceValue);
			case 13:
				return convertNameDTToString(eDataType, instanceValue);
			case 14:
				return convertPathDTToString(eDataType, instanceValue);
			case 15:
				return convertTemplateEngineTypeObjectToString(eDataType, instanceValue);
			case 16:
				return convertTemplateWriterTypeObjectToString(eDataType, instanceValue);
			case 17:
				return convertValueDTToString(eDataType, instanceValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	public AppliesTo createAppliesTo() {
		// The protected constructor of the implementation class is reachable because this factory
		// sits in the same package.
		AppliesToImpl appliesTo = new AppliesToImpl();
		return appliesTo;
	}

	public GeneratorControlArea createGeneratorControlArea() {
		GeneratorControlAreaImpl generatorControlArea = new GeneratorControlAreaImpl();
		return generatorControlArea;
	}

	public GeneratorPreferences createGeneratorPreferences() {
		GeneratorPreferencesImpl generatorPreferences = new GeneratorPreferencesImpl();
		return generatorPreferences;
	}

	public GeneratorProperty createGeneratorProperty() {
		GeneratorPropertyImpl generatorProperty = new GeneratorPropertyImpl();
		return generatorProperty;
	}

	public ModelResourceFactory createModelResourceFactory() {
		ModelResourceFactoryImpl modelResourceFactory = new ModelResourceFactoryImpl();
		return modelResourceFactory;
	}

	public Template createTemplate() {
		TemplateImpl template = new TemplateImpl();
		return template;
	}

	public TemplateCondition createTemplateCondition() {
		TemplateConditionImpl templateCondition = new TemplateConditionImpl();
		return templateCondition;
	}

	public TemplateHelper createTemplateHelper() {
		TemplateHelperImpl templateHelper = new TemplateHelperImpl();
		return templateHelper;
	}

	public TemplatePackagePreferences createTemplatePackagePreferences() {
		TemplatePackagePreferencesImpl templatePackagePreferences = new TemplatePackagePreferencesImpl();
		return templatePackagePreferences;
	}

	/**
	 * Converts using the XML type package's String type, so ClassNameDT, FileTypeDT, NameDT,
	 * PathDT and ValueDT all share one text form.
	 */
	public String createClassNameDTFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.eINSTANCE.getString(), initialValue);
	}

	public String convertClassNameDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.eINSTANCE.getString(), instanceValue);
	}

	public String createFileTypeDTFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.eINSTANCE.getString(), initialValue);
	}

	public String convertFileTypeDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.eINSTANCE.getString(), instanceValue);
	}

	public String createNameDTFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.eINSTANCE.getString(), initialValue);
	}

	public String convertNameDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.eINSTANCE.getString(), instanceValue);
	}

	public String createPathDTFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.eINSTANCE.getString(), initialValue);
	}

	public String convertPathDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.eINSTANCE.getString(), instanceValue);
	}

	public TemplateEngineType createTemplateEngineTypeObjectFromString(EDataType eDataType, String initialValue) {
		// Goes through GenctlFactory.eINSTANCE rather than this instance; the cast assumes that
		// factory returns a TemplateEngineType for the enum data type, as case 9 here does.
		return (TemplateEngineType)GenctlFactory.eINSTANCE.createFromString(GenctlPackage.eINSTANCE.getTemplateEngineType(), initialValue);
	}

	public String convertTemplateEngineTypeObjectToString(EDataType eDataType, Object instanceValue) {
		// Converts the wrapper value by delegating to the enum data type's conversion on the
		// registered factory.
		return GenctlFactory.eINSTANCE.convertToString(GenctlPackage.eINSTANCE.getTemplateEngineType(), instanceValue);
	}

	public TemplateWriterType createTemplateWriterTypeObjectFromString(EDataType eDataType, String initialValue) {
		// Same routing as the engine-type wrapper, for the writer-type enum handled in case 10.
		return (TemplateWriterType)GenctlFactory.eINSTANCE.createFromString(GenctlPackage.eINSTANCE.getTemplateWriterType(), initialValue);
	}

	public String convertTemplateWriterTypeObjectToString(EDataType eDataType, Object instanceValue) {
		return GenctlFactory.eINSTANCE.convertToString(GenctlPackage.eINSTANCE.getTemplateWriterType(), instanceValue);
	}

	public String createValueDTFromString(EDataType eDataType, String initialValue) {
		return (String)XMLTypeFactory.eINSTANCE.createFromString(XMLTypePackage.eINSTANCE.getString(), initialValue);
	}

	public String convertValueDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertToString(XMLTypePackage.eINSTANCE.getString(), instanceValue);
	}

	public GenctlPackage getGenctlPackage() {
		// getEPackage returns the package this factory is attached to; the cast assumes that
		// package is the genctl one.
		return (GenctlPackage)getEPackage();
	}

	@Deprecated
	public static GenctlPackage getPackage() {
		// Static shortcut that bypasses the factory instance and returns the package singleton
		// directly.
		return GenctlPackage.eINSTANCE;
	}
} //GenctlFactoryImpl
