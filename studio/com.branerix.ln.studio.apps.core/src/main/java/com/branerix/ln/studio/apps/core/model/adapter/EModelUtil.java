package com.branerix.ln.studio.apps.core.model.adapter;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceRuleFactory;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.CopyCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Utility class to implement the reusing of functional blocks. 
 */
public class EModelUtil {
	public static final String EXTRA_INFO_OBJECT_URI = "extraInfoObjectUri";

	/**
	 * Returns a copy of an EModelObject
	 * @param orgObject The EModelObject to be copied
	 * @return The copied EModelObject
	 */
	public static EModelObject copyEModelObject(EModelObject orgObject) {
		StudioEditingDomainProvider studioEditor = new StudioEditingDomainProvider();
		EditingDomain editDomain = studioEditor.getEditingDomain();
		Command copyCommand = CopyCommand.create(editDomain, orgObject);
		copyCommand.execute();

		// CopyCommand yields the copies in order, so the first is the copy of orgObject. The
		// command runs directly in a new editing domain, outside any command stack, and the copy
		// is not attached to a resource.
		return (EModelObject)(copyCommand.getResult().toArray())[0];
	}

	/**
	 * Helper method that returns the instance of an EStructuralFeature
	 * for the given type and feature name.
	 * @param a_type The EClass the feature belongs to
	 * @param a_featureName The feature name
	 * @return The requested feature instance
	 */
	public static EStructuralFeature getFeature(final EClass a_type, final String a_featureName) {
		if (a_type == null) {
			return null;
		}

		return a_type.getEStructuralFeature(a_featureName);
	}

	/**
	 * Helper method that returns the instance of an EStructuralFeature
	 * for the given item and feature name.
	 * @param a_modelObject The EModelObject the feature belongs to
	 * @param a_featureName The feature name
	 * @return The requested feature instance
	 */
	public static EStructuralFeature getFeature(final EModelObject a_modelObject, final String a_featureName) {
		return getFeature(a_modelObject != null ? a_modelObject.eClass() : null, a_featureName);
	}

	/**
	 * Helper method that returns the EStructuralFeature for the given type
	 * which holds the attribute name.
	 * @param a_type The EClass the feature belongs to
	 * @return The requested feature instance
	 */
	public static EStructuralFeature getNameFeature(final EClass a_type) {
		if (a_type == null) {
			return null;
		}

		return a_type.getEStructuralFeature("name");
	}

	/**
	 * Helper method that returns the EStructuralFeature for the given item
	 * which holds the attribute name.
	 * @param a_modelObject The ModelObject the feature belongs to
	 * @return The requested feature instance
	 */
	public static EStructuralFeature getNameFeature(final EModelObject a_modelObject) {
		return getNameFeature(a_modelObject != null ? a_modelObject.eClass() : null);
	}

	/**
	 * create Markers.
	 */
	public static boolean createMarkers(IResource file, Diagnostic diagnostic, String parentMessage, String markerId) {
		EModelObject eObject = null;
		EModelObject eExtraInfoObject = null;
		EStructuralFeature attribute = null;
		boolean markersChanged = false;

		IResourceRuleFactory ruleFactory = file.getWorkspace().getRuleFactory();

		List<?> data = diagnostic.getData();
		if (!data.isEmpty()) {
			Object target = data.get(0);
			if (target instanceof EModelObject) {
				eObject = (EModelObject)target;
			}
			// The second data entry is either the offending feature or an additional object, never
			// both.
			if (data.size() > 1) {
				target = data.get(1);
				if (target instanceof EStructuralFeature) {
					attribute = (EStructuralFeature)target;
				} else if (target instanceof EModelObject) {
					eExtraInfoObject = (EModelObject)target;
				}
			}
		}

		if (!diagnostic.getChildren().isEmpty()) {
			String diagParentMessage = null;
			// Only a parent with a non-zero code supplies a message prefix, and it replaces the
			// one passed in, so prefixes never chain: a level with code 0 drops the prefix for its
			// children.
			if (diagnostic.getCode() != 0) {
				diagParentMessage = diagnostic.getMessage();
			}

			for (Iterator<Diagnostic> i = diagnostic.getChildren().iterator(); i.hasNext();) {
				Diagnostic childDiagnostic = i.next();
				if (createMarkers(file, childDiagnostic, diagParentMessage, markerId)) {
					markersChanged = true;
				}
			}
		} else {
			try {
				int severity = diagnostic.getSeverity();
				// Only leaves become markers, and only at WARNING or above; OK and INFO leaves
				// create none, and CANCEL maps to an error marker.
				if (severity > Diagnostic.INFO) {
					try {
						// Hold the marker rule of the file while creating the marker
						Job.getJobManager().beginRule(ruleFactory.markerRule(file), null);

						IMarker marker = file.createMarker(markerId);
						// Set as soon as the marker exists, even if setting its attributes fails
						// later.
						markersChanged = true;
						if (severity < Diagnostic.WARNING) {
							marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_INFO);
						} else if (severity < Diagnostic.ERROR) {
							marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_WARNING);
						} else {
							marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
						}
						if (parentMessage == null) {
							marker.setAttribute(IMarker.MESSAGE, diagnostic.getMessage());
						} else {
							marker.setAttribute(IMarker.MESSAGE, parentMessage + ": " + diagnostic.getMessage());
						}
						if (eObject != null) {
							marker.setAttribute(IMarker.LOCATION, EcoreUtil.getURI(eObject).fragment());
							marker.setAttribute("uri", EcoreUtil.getURI(eObject).toString());
						}
						if (attribute != null) {
							marker.setAttribute("attribute", attribute.getName());
						}
						if (eExtraInfoObject != null) {
							marker.setAttribute(EXTRA_INFO_OBJECT_URI, EcoreUtil.getURI(eExtraInfoObject).toString());
						}
						if (diagnostic.getCode() > 0) {
							marker.setAttribute("code", new Integer(diagnostic.getCode()));
						}
					} finally {
						Job.getJobManager().endRule(ruleFactory.markerRule(file));
					}
				}
			} catch (CoreException exception) {
				final IStatus error = new Status(IStatus.ERROR,
																				 "com.branerix.ln.studio.apps.core", // NON-NLS-1
		                                             5, 
																			       FourglstudioCorePlugin.getResourceString("EModelUtil.CreateMarkerFailed", file.getName()),//$NON-NLS-1$ 
																						 exception);

				// Failures are logged per leaf, so sibling diagnostics still get their markers.
				FourglstudioCorePlugin.log(error);
			}
		}

		return markersChanged;
	}

	/**
	 * Synchronize two objects through their EContainment structure
	 * 
	 * @param a_originalObject
	 * @param a_workingObject
	 */
	@SuppressWarnings("unchecked")
	public static void syncObjects(EModelObject a_originalObject, EModelObject a_workingObject) {
		Iterator<EStructuralFeature> iter = a_originalObject.eClass().getEAllStructuralFeatures().iterator();
		EStructuralFeature feature = null;

		while (iter.hasNext()) {
			feature = iter.next();
			if (feature.isMany()) {
				// Every many-valued feature must hold EModelObjects; the original list is replaced
				// with copies of the working object's elements. Features are read from the
				// original's class, so both objects must share them.
				List<EModelObject> originalList = (List<EModelObject>)a_originalObject.eGet(feature);
				List<?> dummyList = (List<?>)a_workingObject.eGet(feature);
				originalList.clear();

				Iterator<?> iterator = dummyList.iterator();
				while (iterator.hasNext()) {
					EModelObject dummyObject = (EModelObject)iterator.next();
					originalList.add(copyEModelObject(dummyObject));
				}
			} else if (feature instanceof EReference) {
				EObject dummyRef = (EObject)a_workingObject.eGet(feature);
				if (dummyRef == null) {
					a_originalObject.eSet(feature, null);
				} else {
					StudioEditingDomainProvider studioEditor = new StudioEditingDomainProvider();
					EditingDomain editDomain = studioEditor.getEditingDomain();

					// The reference target is copied, so the original never points into the
					// working object's tree.
					Command copyCommand = CopyCommand.create(editDomain, dummyRef);
					copyCommand.execute();

					EObject result = (EObject)(copyCommand.getResult().toArray())[0];
					a_originalObject.eSet(feature, result);
				}
			} else if (!feature.getName().equals("id")) {
				// Single-valued attributes are copied as values; "id" is skipped so the original
				// keeps its own id.
				a_originalObject.eSet(feature, a_workingObject.eGet(feature));
			}
		}
	}
}
