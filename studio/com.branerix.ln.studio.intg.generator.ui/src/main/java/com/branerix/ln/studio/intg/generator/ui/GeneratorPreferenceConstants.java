package com.branerix.ln.studio.intg.generator.ui;

/**
 * Preference keys for generator settings. P_PROPERTY is a prefix: a template property named "x" is
 * stored under "property.x".
 */
final public class GeneratorPreferenceConstants {
	/** Preference key that stores the usePreferences setting */
	public static final String P_USE_PREFERENCE = "usePreferences";

	/** Preference key that stores the outputRoot setting */
	public static final String P_OUTPUT_ROOT = "outputRoot";

	/** Preference key that stores the property setting */
	public static final String P_PROPERTY = "property.";

	private GeneratorPreferenceConstants() {
		// this class cannot be instantiated
	}

}
