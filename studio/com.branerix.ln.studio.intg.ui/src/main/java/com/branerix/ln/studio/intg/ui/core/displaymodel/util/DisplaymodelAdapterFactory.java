package com.branerix.ln.studio.intg.ui.core.displaymodel.util;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointsInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfoList;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionCollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
	 * <!-- begin-user-doc --> The <b>Adapter Factory</b> for the model. It provides an adapter <code>createXXX</code> method for
	 * each class of the model. <!-- end-user-doc -->
	 * 
	 * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage
	 */
public class DisplaymodelAdapterFactory extends AdapterFactoryImpl {
	/**
		 * The cached model package.
		 */
	protected static DisplaymodelPackage modelPackage;

	/**
		 * Creates an instance of the adapter factory.
		 */
	public DisplaymodelAdapterFactory() {
		// The package is cached in a static field on first construction and shared by every
		// instance of this factory.
		if (modelPackage == null) {
			modelPackage = DisplaymodelPackage.eINSTANCE;
		}
	}

	/**
		 * Returns whether this factory is applicable for the type of the object. <!-- begin-user-doc --> This implementation
		 * returns <code>true</code> if the object is either the model's package or is an instance object of the model. <!--
		 * end-user-doc -->
		 * 
		 * @return whether this factory is applicable for the type of the object.
		 */
	@Override
	public boolean isFactoryForType(Object object) {
		// True for the package object itself or for any EObject whose EClass belongs to this
		// package; every other object gives false.
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			if (((EObject) object).eClass().getEPackage() == modelPackage) {
				return true;
			}
		} else {
			return false;
		}
		return false;
	}

	/**
		 * The switch that delegates to the <code>createXXX</code> methods.
		 */
	protected DisplaymodelSwitch modelSwitch = new DisplaymodelSwitch() {

		// The switch tries the most specific case first and stops at the first non-null adapter,
		// so overriding a specific create method takes precedence over its supertypes' methods.
		@Override
		public Object caseDisplayInfo(DisplayInfo object) {
			return createDisplayInfoAdapter();
		}

		@Override
		public Object caseDisplayInfoList(DisplayInfoList object) {
			return createDisplayInfoListAdapter();
		}

		@Override
		public Object casePositionInfo(PositionInfo object) {
			return createPositionInfoAdapter();
		}

		@Override
		public Object caseCollapseInfo(CollapseInfo object) {
			return createCollapseInfoAdapter();
		}

		@Override
		public Object casePositionCollapseInfo(PositionCollapseInfo object) {
			return createPositionCollapseInfoAdapter();
		}

		@Override
		public Object caseEModelObject(EModelObject object) {
			return createEModelObjectAdapter();
		}

		@Override
		public Object caseDummyObject(DummyObject object) {
			return createDummyObjectAdapter();
		}

		@Override
		public Object caseBendpointsInfo(BendpointsInfo object) {
			return createBendpointsInfoAdapter();
		}

		@Override
		public Object caseHideInfo(HideInfo object) {
			return createHideInfoAdapter();
		}

		@Override
		public Object defaultCase(EObject object) {
			// Reached when every matching case returned null, or when no class in the object's
			// first-supertype chain belongs to this package.
			return createEObjectAdapter();
		}
	};

	/**
		 * Creates an adapter for the <code>target</code>.
		 * 
		 * @param target
		 *            the object to adapt.
		 * @return the adapter for the <code>target</code>.
		 */
	@Override
	public Adapter createAdapter(Notifier target) {
		// The target must be an EObject or the cast fails; with the create methods below left as
		// they are, the result is null for every object, meaning no adapter.
		return (Adapter) modelSwitch.doSwitch((EObject) target);
	}

	/**
		 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo
		 * <em>Info</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we can easily ignore cases;
		 * it's useful to ignore a case when inheritance will catch all the cases anyway. <!-- end-user-doc -->
		 * 
		 * @return the new adapter.
		 * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo
		 */
	public Adapter createDisplayInfoAdapter() {
		// Returning null lets the switch fall through to the next case, here caseEModelObject and
		// then defaultCase.
		return null;
	}

	/**
		 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfoList
		 * <em>Info List</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we can easily ignore cases;
		 * it's useful to ignore a case when inheritance will catch all the cases anyway. <!-- end-user-doc -->
		 * 
		 * @return the new adapter.
		 * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfoList
		 */
	public Adapter createDisplayInfoListAdapter() {
		return null;
	}

	/**
		 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo
		 * <em>Position Info</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we can easily ignore
		 * cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!-- end-user-doc -->
		 * 
		 * @return the new adapter.
		 * @see com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo
		 */
	public Adapter createPositionInfoAdapter() {
		// A PositionCollapseInfo also reaches this after its own method returns null, before the
		// CollapseInfo one.
		return null;
	}

	/**
		 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo
		 * <em>Collapse Info</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we can easily ignore
		 * cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!-- end-user-doc -->
		 * 
		 * @return the new adapter.
		 * @see com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo
		 */
	public Adapter createCollapseInfoAdapter() {
		// For a PositionCollapseInfo this is tried only after createPositionCollapseInfoAdapter
		// and createPositionInfoAdapter returned null.
		return null;
	}

	/**
		 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.PositionCollapseInfo
		 * <em>Position Collapse Info</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we can easily
		 * ignore cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!-- end-user-doc -->
		 * 
		 * @return the new adapter.
		 * @see com.branerix.ln.studio.intg.ui.core.displaymodel.PositionCollapseInfo
		 */
	public Adapter createPositionCollapseInfoAdapter() {
		// Checked first for a PositionCollapseInfo; a non-null result here skips all its supertype
		// adapters.
		return null;
	}

	/**
		 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.core.adapter.EModelObject
		 * <em>EModel Object</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we can easily ignore
		 * cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!-- end-user-doc -->
		 * 
		 * @return the new adapter.
		 * @see com.branerix.ln.studio.intg.core.adapter.EModelObject
		 */
	public Adapter createEModelObjectAdapter() {
		// Every class of this model falls back to this before defaultCase, so overriding it alone
		// gives adapters for all of them unless a more specific method returns non-null.
		return null;
	}

	/**
		 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject
		 * <em>Dummy Object</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we can easily ignore
		 * cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!-- end-user-doc -->
		 * 
		 * @return the new adapter.
		 * @see com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject
		 */
	public Adapter createDummyObjectAdapter() {
		return null;
	}

	/**
		 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointsInfo
		 * <em>Bendpoints Info</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we can easily ignore
		 * cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!-- end-user-doc -->
		 * 
		 * @return the new adapter.
		 * @see com.branerix.ln.studio.intg.ui.core.displaymodel.BendpointsInfo
		 */
	public Adapter createBendpointsInfoAdapter() {
		return null;
	}

	/**
		 * Creates a new adapter for an object of class '{@link com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo
		 * <em>Hide Info</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we can easily ignore
		 * cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!-- end-user-doc -->
		 * 
		 * @return the new adapter.
		 * @see com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo
		 */
	public Adapter createHideInfoAdapter() {
		return null;
	}

	/**
		 * Creates a new adapter for the default case. <!-- begin-user-doc --> This default implementation returns null. <!--
		 * end-user-doc -->
		 * 
		 * @return the new adapter.
		 */
	public Adapter createEObjectAdapter() {
		// Last resort, used also for objects of other packages reached through the switch; null
		// here means the factory yields no adapter.
		return null;
	}

} //DisplaymodelAdapterFactory
