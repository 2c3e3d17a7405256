/*
 * Gives four versions only an ID, sorts them with the sorter's compare, and checks the resulting
 * order as one string: letter majors before digit majors, and a version before its _n steps.
 */
package com.branerix.ln.studio.apps.ui.history;

import static org.junit.Assert.assertEquals;

import com.branerix.ln.studio.common.core.cm.revision.RevisionsVersion;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The History view's order of versions, as its VRC column's sorter gives it. */
public class RevisionsTreeContentProviderTest {

	@Test
	public void versionsSortByMajorMinorAndStep() {
		// HistorySorter is an inner class, so it needs an enclosing provider instance to be
		// created.
		RevisionsTreeContentProvider.HistorySorter sorter = new RevisionsTreeContentProvider().new HistorySorter(0);
		List<RevisionsVersion> versions = new ArrayList<RevisionsVersion>();
		List<String> ids = new ArrayList<String>();
		for (String id : new String[] { "1.2_1", "1.2", "A.1_2", "A.1_1" }) {
			RevisionsVersion version = new RevisionsVersion(null);
			version.setVersionID(id);
			versions.add(version);
		}
		// The viewer argument is null; only the two versions are passed to compare.
		versions.sort((v1, v2) -> sorter.compare(null, v1, v2));
		for (RevisionsVersion version : versions) {
			ids.add(version.getVersionID());
		}
		assertEquals("[A.1_1, A.1_2, 1.2, 1.2_1]", ids.toString());
	}
}
