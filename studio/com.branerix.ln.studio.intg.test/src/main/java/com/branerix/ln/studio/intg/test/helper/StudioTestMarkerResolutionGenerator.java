/*
 * Offers quick fixes for test model problem markers, keyed by the integer "code" attribute each
 * marker carries. hasResolutions acts as the gate: it rejects markers on read-only files, markers
 * of another type and markers with no code, then accepts only the codes listed in
 * hasImplementedResolution. getResolutions picks its resolution classes by code range instead of
 * by that list, so a new fix needs both methods updated. An exception in either method yields no
 * resolutions.
 */
package com.branerix.ln.studio.intg.test.helper;

import com.branerix.ln.studio.intg.ui.helper.EModelObjectImplResolution;
import com.branerix.ln.studio.intg.ui.helper.EReferenceResolution;
import com.branerix.ln.studio.intg.ui.helper.VersionResolution;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.ui.IMarkerResolution;
import org.eclipse.ui.IMarkerResolutionGenerator2;

/**
 * Creates resolutions for markers.
 */
public class StudioTestMarkerResolutionGenerator implements IMarkerResolutionGenerator2 {

	@Override
	public boolean hasResolutions(final IMarker marker) {
		try {
			IResource resource = marker.getResource();
			// A fix cannot change a read-only file, so none is offered for one.
			if (resource instanceof IFile && ((IFile) resource).isReadOnly()) {
				return false;
			}
			if (!marker.getType().equals("com.branerix.ln.studio.intg.core.testModelMarker")) {
				return false;
			}
			// The cast throws if the attribute holds a non-Integer value, and the catch below
			// turns that into false.
			Integer codeObject = (Integer) marker.getAttribute("code");
			if (codeObject == null) {
				return false;
			}
			return hasImplementedResolution(codeObject);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Keep this list in step with the ranges in getResolutions; a code listed here but not handled
	 * there is shown as fixable yet gives an empty array.
	 */
	private boolean hasImplementedResolution(final int id) {
		switch (id) {

		case 15:
		case 16:
		case 76:
		case 77:
		case 809:
		case 909:
		case 1000:
			return true;
		default:
			return false;
		}
	}

	@Override
	public IMarkerResolution[] getResolutions(final IMarker anMarker) {
		try {
			if (anMarker.getType().equals("com.branerix.ln.studio.intg.core.testModelMarker")) {

				Integer codeObject = (Integer) anMarker.getAttribute("code");
				if (codeObject != null) {
					int value = codeObject;
					// Tested before the ranges, since 76 and 77 would otherwise fall into the
					// below-100 branch; each gets two VersionResolution variants that differ only
					// in the flag.
					if (value == 77 || value == 76) {
						return new IMarkerResolution[] { new VersionResolution(anMarker, value, false),
								new VersionResolution(anMarker, value, true) };
					}
					// Ranges: below 100 gives reference fixes (15, 16), 100 to 899 TestResolution
					// (809), 900 to 999 TestScenarioResolution (909), and 1000 or more
					// EModelObjectImplResolution.
					if (value < 100) {
						return new IMarkerResolution[] { new EReferenceResolution(value, anMarker.getId(), false),
								new EReferenceResolution(value, anMarker.getId(), true) };
					} else if (value < 900) {
						return new IMarkerResolution[] { new TestResolution(anMarker, value) };
					} else if (value < 1000) {
						return new IMarkerResolution[] { new TestScenarioResolution(anMarker, value) };
					} else if (value > 999) {
						return new IMarkerResolution[] { new EModelObjectImplResolution(anMarker, value) };
					}
				}
			}
		} catch (Exception e) {
			// Nothing
		}
		// Reached for other marker types, for a missing code, or after an exception.
		return new IMarkerResolution[] {};
	}

}
