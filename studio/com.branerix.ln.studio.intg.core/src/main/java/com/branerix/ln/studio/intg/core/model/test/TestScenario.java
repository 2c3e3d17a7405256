/*
 * Groups a list of regression tests with the results of running them, under a name, description,
 * version and schema version. Both lists have no setters, so callers change them through the
 * ELists the getters return.
 */
package com.branerix.ln.studio.intg.core.model.test;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.version.Version;

import org.eclipse.emf.common.util.EList;

public interface TestScenario extends EModelObject {

	String getName();

	void setName(String value);

	String getDescription();

	void setDescription(String value);

	String getVersionID();

	void setVersionID(String value);

	Version getVersion();

	void setVersion(Version value);

	EList<RegressionTest> getRegressionTest();

	EList<ScenarioResult> getResult();

	@Override
	String getId();

	void setId(String value);

	String getSchemaVersion();

	void setSchemaVersion(String value);

} // TestScenario
