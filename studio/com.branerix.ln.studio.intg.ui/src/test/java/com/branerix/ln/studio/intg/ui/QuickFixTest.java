/*
 * Checks which markers StudioMarkerResolutionGenerator offers fixes for, and what those fixes are,
 * using IMarker proxies in place of workspace markers. The UI plug-in is created once before any
 * test. Each test then builds its own generator and markers, so nothing else is shared between
 * tests.
 */
package com.branerix.ln.studio.intg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branerix.ln.studio.intg.ui.bid.helper.BIDResolution;
import com.branerix.ln.studio.intg.ui.helper.StudioMarkerResolutionGenerator;
import com.branerix.ln.studio.intg.ui.helper.VersionResolution;

import java.lang.reflect.Proxy;

import org.eclipse.core.resources.IMarker;
import org.eclipse.ui.IMarkerResolution;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Quick fixes of invalid models: which problem markers offer one, and which fix they get.
 */
public class QuickFixTest {

	@BeforeClass
	public static void plugin() {
		// the plug-in object holds the message bundle the fixes take their labels from
		new IStudioUIPlugin();
	}

	/**
	 * The proxy answers only getType, getAttribute and getId; getId always gives 1, and every
	 * other call returns null.
	 */
	private static IMarker marker(String type, Integer code) {
		return (IMarker) Proxy.newProxyInstance(QuickFixTest.class.getClassLoader(), new Class<?>[] { IMarker.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getType":
						return type;
					case "getAttribute":
						// Only the first argument, the attribute key, is looked at: key "code"
						// yields the given code, which may be null to model a marker without one,
						// and any other key yields null.
						return "code".equals(args[0]) ? code : null;
					case "getId":
						return 1L;
					default:
						return null;
					}
				});
	}

	@Test
	public void modelProblemOffersItsFix() {
		StudioMarkerResolutionGenerator generator = new StudioMarkerResolutionGenerator();
		IMarker bdeWithEvents = marker("com.branerix.ln.studio.intg.core.modelMarker", 296);

		assertTrue(generator.hasResolutions(bdeWithEvents));
		IMarkerResolution[] fixes = generator.getResolutions(bdeWithEvents);
		assertEquals(1, fixes.length);
		assertTrue(fixes[0] instanceof BIDResolution);
		assertEquals("Remove the events from the BDE", fixes[0].getLabel());

		// an outdated schema version is fixed for this file or for all files
		IMarkerResolution[] versionFixes = generator.getResolutions(marker("com.branerix.ln.studio.intg.core.modelMarker", 76));
		// Two fixes are expected here, but only the first is checked to be a VersionResolution.
		assertEquals(2, versionFixes.length);
		assertTrue(versionFixes[0] instanceof VersionResolution);
	}

	@Test
	public void otherMarkersAndUnfixableCodesOfferNone() {
		StudioMarkerResolutionGenerator generator = new StudioMarkerResolutionGenerator();
		// A platform problem marker with a fixable code, a model marker with an unfixable code and
		// a model marker with no code must each report no resolutions.
		assertFalse(generator.hasResolutions(marker("org.eclipse.core.resources.problemmarker", 296)));
		assertFalse(generator.hasResolutions(marker("com.branerix.ln.studio.intg.core.modelMarker", 205)));
		assertFalse(generator.hasResolutions(marker("com.branerix.ln.studio.intg.core.modelMarker", null)));
		assertEquals(0, generator.getResolutions(marker("org.eclipse.core.resources.problemmarker", 296)).length);
	}
}
