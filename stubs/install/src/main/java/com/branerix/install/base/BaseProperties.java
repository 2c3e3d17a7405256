/*
 * Stand-in for com.branerix.install.base.BaseProperties of the installer framework (not served by
 * Maven Central): the map from Properties.txt keys to the installer variables that fill them.
 */
package com.branerix.install.base;

import java.util.Properties;

public abstract class BaseProperties {

	public abstract Properties getPropertiesMap();
}
