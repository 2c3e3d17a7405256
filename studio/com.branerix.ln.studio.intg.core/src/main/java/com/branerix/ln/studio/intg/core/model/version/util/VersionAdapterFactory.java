package com.branerix.ln.studio.intg.core.model.version.util;

import com.branerix.ln.studio.intg.core.model.version.Label;
import com.branerix.ln.studio.intg.core.model.version.LabelRefDT;
import com.branerix.ln.studio.intg.core.model.version.Release;
import com.branerix.ln.studio.intg.core.model.version.ReleaseRefDT;
import com.branerix.ln.studio.intg.core.model.version.Version;
import com.branerix.ln.studio.intg.core.model.version.VersionPackage;
import com.branerix.ln.studio.intg.core.model.version.VersionRefDT;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * The <b>Adapter Factory</b> for the model.
 * It provides an adapter <code>createXXX</code> method for each class of the model.
 * <!-- end-user-doc -->
 * @see com.branerix.ln.studio.intg.core.model.version.VersionPackage
 * @generated
 */
public class VersionAdapterFactory extends AdapterFactoryImpl {
	/**
	 * The cached model package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected static VersionPackage modelPackage;

	/**
	 * Creates an instance of the adapter factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public VersionAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = VersionPackage.eINSTANCE;
		}
	}

	/**
	 * Returns whether this factory is applicable for the type of the object.
	 * <!-- begin-user-doc -->
	 * This implementation returns <code>true</code> if the object is either the model's package or is an instance object of the model.
	 * <!-- end-user-doc -->
	 * @return whether this factory is applicable for the type of the object.
	 * @generated
	 */
	@Override
	public boolean isFactoryForType(final Object object) {
		if (object == modelPackage)
			return true;
		if (object instanceof EObject)
			if (((EObject) object).eClass().getEPackage() == modelPackage)
				return true;
		return false;
	}

	/**
	 * The switch that delegates to the <code>createXXX</code> methods.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected VersionSwitch<Adapter> modelSwitch = new VersionSwitch<Adapter>() {
		@Override
		public Adapter caseLabel(final Label object) {
			return createLabelAdapter();
		}
		@Override
		public Adapter caseLabelRefDT(final LabelRefDT object) {
			return createLabelRefDTAdapter();
		}
		@Override
		public Adapter caseRelease(final Release object) {
			return createReleaseAdapter();
		}
		@Override
		public Adapter caseReleaseRefDT(final ReleaseRefDT object) {
			return createReleaseRefDTAdapter();
		}
		@Override
		public Adapter caseVersion(final Version object) {
			return createVersionAdapter();
		}
		@Override
		public Adapter caseVersionRefDT(final VersionRefDT object) {
			return createVersionRefDTAdapter();
		}
		@Override
		public Adapter defaultCase(final EObject object) {
			return createEObjectAdapter();
		}
	};

	/**
	 * Creates an adapter for the <code>target</code>.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param target the object to adapt.
	 * @return the adapter for the <code>target</code>.
	 * @generated
	 */
	@Override
	public Adapter createAdapter(final Notifier target) {
		return this.modelSwitch.doSwitch((EObject) target);
	}


	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.version.Label <em>Label</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.version.Label
	 * @generated
	 */
	public Adapter createLabelAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.version.LabelRefDT <em>Label Ref DT</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.version.LabelRefDT
	 * @generated
	 */
	public Adapter createLabelRefDTAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.version.Release <em>Release</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.version.Release
	 * @generated
	 */
	public Adapter createReleaseAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.version.ReleaseRefDT <em>Release Ref DT</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.version.ReleaseRefDT
	 * @generated
	 */
	public Adapter createReleaseRefDTAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.version.Version <em>Version</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.version.Version
	 * @generated
	 */
	public Adapter createVersionAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.model.version.VersionRefDT <em>Version Ref DT</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.branerix.ln.studio.intg.core.model.version.VersionRefDT
	 * @generated
	 */
	public Adapter createVersionRefDTAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for the default case.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @generated
	 */
	public Adapter createEObjectAdapter() {
		return null;
	}

}
