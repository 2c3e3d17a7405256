package com.branerix.ln.studio.ide.uitest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.search.ui.text.Match;

import com.branerix.ln.studio.common.ui.search.ApplicationComponentMatch;
import com.branerix.ln.studio.common.ui.search.ApplicationSearchQuery;
import com.branerix.ln.studio.common.ui.search.ApplicationSearchResult;
import com.branerix.ln.studio.common.ui.search.ApplicationSearchType;

/**
 * A script search for "main" in package td of the activity project that {@link ActivityProjectCheck} set up
 * (its session under CM on the stand-in) runs on the server and returns its matches. Keys: search.label (the
 * result's label), search.matches (file:line: text of each match).
 */
public class ApplicationSearchCheck implements UiCheck {

	@Override
	public void run(Properties out) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(ActivityProjectCheck.PROJECT);
		ApplicationSearchQuery query = new ApplicationSearchQuery("main", false, false, true, ActivityProjectCheck.PROJECT,
				Collections.singletonList("td"), Collections.emptyList(), "", "", ApplicationSearchType.SCRIPT, project);
		query.run(new NullProgressMonitor());
		ApplicationSearchResult result = (ApplicationSearchResult) query.getSearchResult();
		out.setProperty("search.label", query.getResultLabel(result.getMatchCount()));
		List<String> matches = new ArrayList<>();
		for (Object element : result.getElements()) {
			for (Match match : result.getMatches(element)) {
				ApplicationComponentMatch found = (ApplicationComponentMatch) match;
				matches.add(((IFile) element).getProjectRelativePath() + ":" + found.getLineElement().getLineNumber() + ": "
						+ found.getLineElement().getContents().trim());
			}
		}
		out.setProperty("search.matches", String.join(" | ", matches));
	}
}
