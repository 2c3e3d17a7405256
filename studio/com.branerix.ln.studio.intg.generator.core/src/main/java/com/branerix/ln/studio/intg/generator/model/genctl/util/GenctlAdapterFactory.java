package com.branerix.ln.studio.intg.generator.model.genctl.util;

import com.branerix.ln.studio.intg.generator.model.genctl.AppliesTo;
import com.branerix.ln.studio.intg.generator.model.genctl.GenctlPackage;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorControlArea;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorPreferences;
import com.branerix.ln.studio.intg.generator.model.genctl.GeneratorProperty;
import com.branerix.ln.studio.intg.generator.model.genctl.ModelResourceFactory;
import com.branerix.ln.studio.intg.generator.model.genctl.Template;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplateCondition;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplateHelper;
import com.branerix.ln.studio.intg.generator.model.genctl.TemplatePackagePreferences;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> The <b>Adapter Factory</b> for the model. It provides
 * an adapter <code>createXXX</code> method for each class of the model.
 * <!-- end-user-doc -->
 * 
 * @see com.branerix.ln.studio.intg.generator.model.genctl.GenctlPackage
 */
public class GenctlAdapterFactory extends AdapterFactoryImpl {
    /**
     * The cached model package. <!-- begin-user-doc --> <!-- end-user-doc -->
     */
    protected static GenctlPackage modelPackage;

    /**
     * Creates an instance of the adapter factory. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     */
    public GenctlAdapterFactory() {
        if (modelPackage == null) {
            modelPackage = GenctlPackage.eINSTANCE;
        }
    }

    /**
     * Returns whether this factory is applicable for the type of the object.
     * <!-- begin-user-doc --> This implementation returns <code>true</code> if
     * the object is either the model's package or is an instance object of the
     * model. <!-- end-user-doc -->
     * 
     * @return whether this factory is applicable for the type of the object.
     */
    @Override
    public boolean isFactoryForType(Object object) {
        if (object == modelPackage) {
            return true;
        }
        if (object instanceof EObject) {
            if (((EObject) object).eClass().getEPackage() == modelPackage) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * The switch that delegates to the <code>createXXX</code> methods. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     */
    protected GenctlSwitch modelSwitch = new GenctlSwitch() {
        @Override
        public Object caseAppliesTo(AppliesTo object) {
            return createAppliesToAdapter();
        }

        @Override
        public Object caseGeneratorControlArea(GeneratorControlArea object) {
            return createGeneratorControlAreaAdapter();
        }

        @Override
        public Object caseGeneratorPreferences(GeneratorPreferences object) {
            return createGeneratorPreferencesAdapter();
        }

        @Override
        public Object caseGeneratorProperty(GeneratorProperty object) {
            return createGeneratorPropertyAdapter();
        }

        @Override
        public Object caseModelResourceFactory(ModelResourceFactory object) {
            return createModelResourceFactoryAdapter();
        }

        @Override
        public Object caseTemplate(Template object) {
            return createTemplateAdapter();
        }

        @Override
        public Object caseTemplateCondition(TemplateCondition object) {
            return createTemplateConditionAdapter();
        }

        @Override
        public Object caseTemplateHelper(TemplateHelper object) {
            return createTemplateHelperAdapter();
        }

        @Override
        public Object caseTemplatePackagePreferences(TemplatePackagePreferences object) {
            return createTemplatePackagePreferencesAdapter();
        }

        @Override
        public Object defaultCase(EObject object) {
            return createEObjectAdapter();
        }
    };

    /**
     * Creates an adapter for the <code>target</code>.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @param target
     *            the object to adapt.
     * @return the adapter for the <code>target</code>.
     * @generated
     */
    @Override
    public Adapter createAdapter(Notifier target) {
        return (Adapter) modelSwitch.doSwitch((EObject) target);
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.branerix.ln.studio.intg.generator.model.genctl.AppliesTo <em>Applies To</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null so that we can easily ignore cases; it's
     * useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.branerix.ln.studio.intg.generator.model.genctl.AppliesTo
     * @generated
     */
    public Adapter createAppliesToAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.branerix.ln.studio.intg.generator.model.genctl.GeneratorControlArea <em>Generator Control Area</em>}'.
     * <!-- begin-user-doc --> This default implementation returns null so that
     * we can easily ignore cases; it's useful to ignore a case when inheritance
     * will catch all the cases anyway.
     * <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.branerix.ln.studio.intg.generator.model.genctl.GeneratorControlArea
     * @generated
     */
    public Adapter createGeneratorControlAreaAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.branerix.ln.studio.intg.generator.model.genctl.GeneratorPreferences <em>Generator Preferences</em>}'.
     * <!-- begin-user-doc --> This default implementation returns null so
     * that we can easily ignore cases; it's useful to ignore a case when
     * inheritance will catch all the cases anyway. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.branerix.ln.studio.intg.generator.model.genctl.GeneratorPreferences
     * @generated
     */
    public Adapter createGeneratorPreferencesAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.branerix.ln.studio.intg.generator.model.genctl.GeneratorProperty <em>Generator Property</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases
     * anyway. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.branerix.ln.studio.intg.generator.model.genctl.GeneratorProperty
     * @generated
     */
    public Adapter createGeneratorPropertyAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.branerix.ln.studio.intg.generator.model.genctl.ModelResourceFactory <em>Model Resource Factory</em>}'. <!--
     * begin-user-doc --> This default implementation returns null so that we
     * can easily ignore cases; it's useful to ignore a case when inheritance
     * will catch all the cases anyway. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.branerix.ln.studio.intg.generator.model.genctl.ModelResourceFactory
     * @generated
     */
    public Adapter createModelResourceFactoryAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.branerix.ln.studio.intg.generator.model.genctl.Template <em>Template</em>}'. <!-- begin-user-doc --> This default
     * implementation returns null so that we can easily ignore cases; it's
     * useful to ignore a case when inheritance will catch all the cases anyway.
     * <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.branerix.ln.studio.intg.generator.model.genctl.Template
     * @generated
     */
    public Adapter createTemplateAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.branerix.ln.studio.intg.generator.model.genctl.TemplateCondition <em>Template Condition</em>}'. <!--
     * begin-user-doc --> This default implementation returns null so that we
     * can easily ignore cases; it's useful to ignore a case when inheritance
     * will catch all the cases anyway. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.branerix.ln.studio.intg.generator.model.genctl.TemplateCondition
     * @generated
     */
    public Adapter createTemplateConditionAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.branerix.ln.studio.intg.generator.model.genctl.TemplateHelper <em>Template Helper</em>}'. <!-- begin-user-doc --> This
     * default implementation returns null so that we can easily ignore cases;
     * it's useful to ignore a case when inheritance will catch all the cases
     * anyway. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @see com.branerix.ln.studio.intg.generator.model.genctl.TemplateHelper
     * @generated
     */
    public Adapter createTemplateHelperAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for an object of class '
     * {@link com.branerix.ln.studio.intg.generator.model.genctl.TemplatePackagePreferences <em>Template Package
     * Preferences</em>}'. <!-- begin-user-doc --> This default implementation
     * returns null so that we can easily ignore cases; it's useful to ignore a
     * case when inheritance will catch all the cases anyway. <!-- end-user-doc
     * -->
     * 
     * @return the new adapter.
     * @see com.branerix.ln.studio.intg.generator.model.genctl.TemplatePackagePreferences
     * @generated
     */
    public Adapter createTemplatePackagePreferencesAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for the default case. <!-- begin-user-doc --> This
     * default implementation returns null. <!-- end-user-doc -->
     * 
     * @return the new adapter.
     * @generated
     */
    public Adapter createEObjectAdapter() {
        return null;
    }

} //GenctlAdapterFactory
