package com.branerix.ln.studio.ide.uitest;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.ICommand;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceDescription;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.team.core.RepositoryProvider;

import com.branerix.ln.studio.common.core.LNStudioCommonCoreConstants;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.CMProviderProxy;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.cm.revision.RevisionsFileRevision;
import com.branerix.ln.studio.common.core.cm.revision.RevisionsHistory;
import com.branerix.ln.studio.common.core.cm.revision.RevisionsVersion;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

/**
 * An activity project as the studio sets it up, at the stand-in server's "standin" connection point, and its
 * session under CM. The nature and the BIC builder; the CM team provider mapped, the session's
 * history from the server; the session created, checked in and checked out through CMFactory; the
 * session's script changed (with an error) as the editor saves it and built: put and compiled on the stand-in, the
 * error a problem marker, gone once mended. Keys: activityProject.natures, activityProject.builders, cm.provider, cm.history, cm.created,
 * cm.checkedIn, cm.checkedOut, build.markers, build.mended. Leaves the project {@link #PROJECT} with the session {@link #SESSION} for the
 * launch checks.
 */
public class ActivityProjectCheck implements UiCheck {

	static final String PROJECT = "act1";
	static final String SESSION = "tdtst1100m000";
	/** where the studio keeps the session in the project */
	static final String SESSION_FILE = "td/session/tst/" + SESSION + ".ses";
	private static final String SESSION_XML = "<DR_Controller><name>" + SESSION + "</name><type>session</type><versionID>B61</versionID><description>Test session</description>"
			+ "<DR_Module><Source><sourceName>tdtst110</sourceName><expression>function main()\n{\n}\n</expression>"
			+ "</Source></DR_Module></DR_Controller>";

	@Override
	public void run(Properties out) throws Exception {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IWorkspaceDescription settings = workspace.getDescription();
		settings.setAutoBuilding(false);
		workspace.setDescription(settings);
		IProject project = workspace.getRoot().getProject(PROJECT);
		project.create(null);
		project.open(null);
		ProjectProperties properties = ProjectProperties.instance(project);
		properties.setProjectName("tdtst");
		properties.setTaskName(PROJECT);
		properties.setTaskLabel("A1");
		properties.setApplicationBaseVRC("B61");
		properties.setDevelopmentEnvironment("dev");
		properties.setDevelopmentTimeRepositoryAddress("standin");
		properties.setRunTimeRepositoryAddress("standin");

		IProjectDescription description = project.getDescription();
		description.setNatureIds(new String[] { LNStudioCommonCoreConstants.FGL_STUDIO_NATURE_ID });
		project.setDescription(description, null);
		out.setProperty("activityProject.natures", String.join(",", project.getDescription().getNatureIds()));
		List<String> builders = new ArrayList<>();
		for (ICommand command : project.getDescription().getBuildSpec()) {
			builders.add(command.getBuilderName());
		}
		out.setProperty("activityProject.builders", String.join(",", builders));

		RepositoryProvider.map(project, CMProviderProxy.STUDIO_CMPROVIDER);
		out.setProperty("cm.provider", RepositoryProvider.getProvider(project).getID());

		ICMComponent cm = CMFactory.createCMComponent(project);
		IFile file = cm.create(new TDEFactory().getTDEProperties(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(SESSION_XML.getBytes(StandardCharsets.UTF_8))).getDocumentElement()));
		out.setProperty("cm.created", file.getProjectRelativePath() + " checked out: " + cm.isCheckedout(file));
		cm.checkin(file, "first revision");
		out.setProperty("cm.checkedIn", "checked out: " + cm.isCheckedout(file));
		cm.checkout(file);
		out.setProperty("cm.checkedOut", "checked out: " + cm.isCheckedout(file));
		List<String> revisions = new ArrayList<>();
		// as the studio's history page reads it (RevisionsHistory.getFileRevisions casts Object[] and always fails)
		RevisionsHistory history = (RevisionsHistory) RepositoryProvider.getProvider(project).getFileHistoryProvider()
				.getFileHistoryFor(file, 0, null);
		for (RevisionsVersion version : history.getRootRevisions()) {
			for (RevisionsFileRevision revision : version.getRevisions()) {
				revisions.add(version.getVersionID() + "/" + revision.getNumber() + " " + revision.getText());
			}
		}
		out.setProperty("cm.history", String.join(", ", revisions));

		DR_Controller session = (DR_Controller) new TDEFactory().getTDEProperties(file);
		session.setScriptCode("function main()\n{\n\tif a > 1 then\n\t\ta = 1\n}\n");
		session.incrementEditorSaveBatchNr();
		session.save();
		project.build(IncrementalProjectBuilder.INCREMENTAL_BUILD, null);
		List<String> problems = new ArrayList<>();
		for (IMarker marker : project.findMarkers("com.branerix.ln.studio.common.core.problem", true, IResource.DEPTH_INFINITE)) {
			problems.add(marker.getResource().getName() + ":" + marker.getAttribute(IMarker.LINE_NUMBER, -1) + ": "
					+ marker.getAttribute(IMarker.MESSAGE, ""));
		}
		out.setProperty("build.markers", String.join(" | ", problems));

		// mended (the launches run this script)
		session = (DR_Controller) new TDEFactory().getTDEProperties(file);
		session.setScriptCode("function main()\n{\n\tline = 3\n\tline = 4\n\tline = 5\n}\n");
		session.incrementEditorSaveBatchNr();
		session.save();
		project.build(IncrementalProjectBuilder.INCREMENTAL_BUILD, null);
		out.setProperty("build.mended", String.valueOf(project.findMarkers("com.branerix.ln.studio.common.core.problem", true,
				IResource.DEPTH_INFINITE).length));
	}
}
