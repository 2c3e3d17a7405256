/*
 * Supplies a help table of contents and generated HTML pages that list the trusted functions in
 * each project's libraries, for each software project whose development connection point is valid.
 * createTocContent builds a Toc whose roots are ProjectTopic objects, filled with GroupTopic and
 * DllTopic children from FourglCache, and every topic registers itself in topicIds under an id
 * derived from names. getInputStream maps a requested href back through topicIds to a topic and
 * asks that topic to render its page. Project pages may read their children lazily and then call
 * contentChanged so the help system reads the tree again. Any JCA preference change rebuilds the
 * whole tree, while relatedComponentsByProject survives rebuilds.
 */
package com.branerix.ln.studio.apps.help;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPointProperties;
import com.branerix.ln.studio.apps.progguide.FunctionInfo;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.cache.FourglCache;
import com.branerix.ln.studio.common.core.cache.FourglScript;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.cache.TrustedApplicationInterface;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.ps.internal.ListSoftwareProject;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.help.AbstractTocProvider;
import org.eclipse.help.IHelpContentProducer;
import org.eclipse.help.IToc;
import org.eclipse.help.ITocContribution;
import org.eclipse.help.ITopic;
import org.eclipse.help.IUAElement;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Acts as both the table-of-contents provider and the page producer, so the tree and the pages
 * resolve topics through the same topicIds map.
 */
public class TrustedApplicationInterfaceProvider extends AbstractTocProvider implements IHelpContentProducer {

	private static final String TOC_LABEL = "Infor LN Trusted Application Interface";
	/**
	 * Matches the part of Topic.getHref after the plugin segment, which is the form getInputStream
	 * receives.
	 */
	private static final String BASE_URL = "help/html/trustedapplicationinterface/";

	/**
	 * Replaced, not cleared, by each createTocContent call, so a contribution that reads the field
	 * later sees the newest tree.
	 */
	private Toc toc;
	private Map<String, Topic> topicIds;
	/**
	 * Holds the names of accessible workspace projects with the studio nature; ProjectTopic checks
	 * it to decide whether to read its children eagerly.
	 */
	private Set<String> projectsWithOpenActivities;

	/**
	 * Filled lazily by createDllContent, one entry per project name, and not reset when the tree
	 * is rebuilt.
	 */
	private Map<String, RelatedComponents> relatedComponentsByProject = new HashMap<String, RelatedComponents>();

	public TrustedApplicationInterfaceProvider() {
		// The tree is built before the listener is registered, so getTocContributions has a toc
		// from the start.
		createTocContent();

		JCAPlugin.getDefault().getPreferenceStore().addPropertyChangeListener(new IPropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent event) {
				// The tree is rebuilt before contentChanged is called, so the help system rereads
				// a tree that is already new.
				createTocContent();
				contentChanged();
			}
		});
	}

	@Override
	public ITocContribution[] getTocContributions(String locale) {
		// The locale argument is ignored; the contribution always reports en_US and returns
		// whatever toc the field holds at call time.
		ITocContribution tocContribution = new ITocContribution() {

			@Override
			public String getCategoryId() {
				return null;
			}

			@Override
			public String getContributorId() {
				return "com.branerix.ln.studio.apps.help";
			}

			@Override
			public String[] getExtraDocuments() {
				return new String[0];
			}

			@Override
			public String getId() {
				return "/com.branerix.ln.studio.apps.help/help/toc/TrustedApplicationInterface.xml";
			}

			@Override
			public String getLocale() {
				return "en_US";
			}

			@Override
			public String getLinkTo() {
				return null;
			}

			@Override
			public IToc getToc() {
				return toc;
			}

			@Override
			public boolean isPrimary() {
				return true;
			}
		};

		return new ITocContribution[] { tocContribution };
	}

	@Override
	public InputStream getInputStream(String pluginID, String href, Locale locale) {
		if (href.startsWith(BASE_URL)) {
			// For example, "tdedt.tc/index.html" splits into "tdedt.tc" and "index.html"; an href
			// equal to BASE_URL gives an empty first segment that no id matches.
			String[] parts = href.substring(BASE_URL.length()).split("/");

			// The first segment after BASE_URL is the topic id, e.g.
			// "help/html/trustedapplicationinterface/tdedt.tc/index.html" gives "tdedt.tc". Unknown ids
			// and other prefixes fall through to null.
			Topic topic = topicIds.get(parts[0]);
			// The table of contents may have read a project's children that this instance has not
			// read yet (the help system makes one instance for it and one for the pages): the
			// project reads them first.
			int dot = parts[0].lastIndexOf('.');
			// For "tdedt.tc", dot is 5 and the project id is "tdedt"; a segment with no dot, or a
			// leading dot, never triggers this lookup.
			Topic project = topic == null && dot > 0 ? topicIds.get(parts[0].substring(0, dot)) : null;
			if (project != null) {
				// Called only to read the children, and its page is discarded; if the project was
				// already loaded nothing is added, so topic stays null and the method returns
				// null.
				project.createContent(true);
				topic = topicIds.get(parts[0]);
			}

			if (topic != null) {
				// An href without "?cp=" makes the page link its subtopics under "/help/ntopic";
				// one with it links them under "/help/topic".
				boolean narrowTopic = !href.contains("?cp=");

				return new ByteArrayInputStream(topic.createContent(narrowTopic).getBytes(StandardCharsets.UTF_8));
			}
		}

		return null;
	}

	private void createTocContent() {
		toc = new Toc();
		// Must be new before any topic is built, because each Topic constructor puts itself into
		// this map.
		topicIds = new HashMap<String, Topic>();

		// Filled before the server query, because the ProjectTopic constructors in the loop below
		// read it.
		projectsWithOpenActivities = new HashSet<String>();

		IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		for (int i = 0; i < projects.length; i++) {
			IProject project = projects[i];
			try {
				// A project whose nature check throws CoreException is skipped.
				if (project.isAccessible() && project.hasNature("com.branerix.ln.studio.apps.core.fourglStudio")) {
					ProjectProperties pp = ProjectProperties.instance(project);
					projectsWithOpenActivities.add(pp.getProjectName());
				}
			} catch (CoreException e) {
				// ignore
			}
		}

		ListSoftwareProject list = new ListSoftwareProject();
		// If the connection or the query fails, or the response has a fault, the new toc stays
		// empty.
		if (list.connectionOK()) {
			BdeFilter filter = list.getBdeFilter();
			list.addSelection("Project.*");
			// Only projects whose status is "created" or "active" are returned.
			list.addFilter(
					filter.createLogicalOr(filter.createComparisonEqual("projectStatus", "created"), filter.
							createComparisonEqual("projectStatus", "active")));

			ResponseMessage rspMessage = list.execute();
			if (!rspMessage.hasFault()) {
				Document docProjects = rspMessage.getResponseMessageDataAreaAsDocument();
				NodeList devProjects = docProjects.getElementsByTagName("SoftwareProject");
				for (int i = 0; i < devProjects.getLength(); i++) {
					Element projElement = (Element) devProjects.item(i);
					// Takes the text of the first projectName element inside the SoftwareProject
					// element.
					final String projectName =
							projElement.getElementsByTagName("projectName").item(0).getFirstChild().getNodeValue();

					ConnectionPointProperties cpp =
							ConnectivityProxyPlugin.getConnectionPointPreferences(projectName + "_dev");
					// The preferences are keyed by project name plus "_dev"; a project gets a
					// topic only if that entry exists and its state equals "valid", ignoring case.
					if (cpp != null && cpp.getState().equalsIgnoreCase("valid")) {
						toc.addTopic(new ProjectTopic(projectName));
					}
				}
			}
		}
	}

	/**
	 * Renders a navigation list of the topic's subtopics; group pages and loaded project pages
	 * that have children use it.
	 */
	private String createDefaultContent(Topic topic, boolean narrowTopic) {
		StringBuilder content = new StringBuilder();
		appendHeader(content, topic);
		content.append("<h3 class=\"NavListTitle\">Contents</h3>");
		content.append("<ul class=\"NavList\">");
		for (ITopic subTopic : topic.getSubtopics()) {
			content.append("<li>");
			// The subtopic href already starts with "/", so the result is e.g.
			// "/help/ntopic/com.branerix.ln.studio.apps.help/…/tdedt.tc/index.html".
			content.append("<a href=\"/help/");
			if (narrowTopic) {
				content.append("ntopic");
			} else {
				content.append("topic");
			}
			content.append(subTopic.getHref()).append("\">");
			content.append(subTopic.getLabel()).append("</a>");
			content.append("</li>");
		}
		content.append("</ul>");
		appendFooter(content, topic);
		return content.toString();
	}

	/**
	 * Shown for a project whose children have been read but turned out empty.
	 */
	private String createNotSupportedContent(Topic topic) {
		StringBuilder content = new StringBuilder();
		appendHeader(content, topic);
		content.append("<p>");
		content.append("Trusted Application Interface is not supported for this Software Project.");
		content.append("</p>");
		appendFooter(content, topic);
		return content.toString();
	}

	/**
	 * Shown once, on the request that first reads a project's children, when at least one child
	 * was found.
	 */
	private String createRefreshContent(Topic topic) {
		StringBuilder content = new StringBuilder();
		appendHeader(content, topic);
		content.append("<p>");
		content.append("Trusted Application Interface has been loaded.");
		content.append("</p>");
		content.append("<p>");
		content.append("Refresh the Table of Contents on the left side.");
		content.append("</p>");
		appendFooter(content, topic);
		return content.toString();
	}

	private void appendHeader(StringBuilder content, Topic topic) {
		content.append("<html>");
		content.append("<head>");
		content.append("<title>").append(topic.getLabel()).append("</title>");
		// The page lives at ".../trustedapplicationinterface/<id>/index.html", so "../../"
		// resolves the stylesheet to "help/html/commonltr.css".
		content.append("<link rel='stylesheet' type='text/css' href='../../commonltr.css'>");
		content.append("<style>");
		content.append("p { margin-top: 25px; } ");
		content.append("table { font-size: 100%; border-collapse: collapse; } ");
		content.append("td { border: 1px solid grey; padding: 4px; } ");
		content.append("</style>");
		content.append("</head>");
		content.append("<body class='inforHelpContent'>");
		content.append("<h1  class='title topictitle1'>").append(topic.getLabel()).append("</h1>");
	}

	private void appendFooter(StringBuilder content, Topic topic) {
		content.append("</body>");
		content.append("</html>");
	}

	/**
	 * Writes a link list of the trusted functions, then a section per function with its syntax and
	 * usage, each section anchored by the function's name.
	 */
	private String createDllContent(DllTopic topic) {
		StringBuilder content = new StringBuilder();
		appendHeader(content, topic);
		content.append("<h3 class=\"NavListTitle\">Contains the following functions:</h3>");
		try {

			RelatedComponents relatedComponents = relatedComponentsByProject.get(topic.getProjectName());
			// Built once per project from a single RelatedSoftwareProject for that project, then
			// reused by the project's other DLL pages.
			if (relatedComponents == null) {
				List<RelatedSoftwareProject> relatedProjects = new ArrayList<RelatedSoftwareProject>();
				relatedProjects.add(new RelatedSoftwareProject(topic.getProjectName(), true));
				relatedComponents = new RelatedComponents(relatedProjects);
				relatedComponentsByProject.put(topic.getProjectName(), relatedComponents);
			}
			// The library script is found by the DLL's name; if it is null, the page holds only
			// the heading.
			FourglScript script =
					relatedComponents.getRelatedScript(FourglStudioFileExtensions.ComponentFileType.Library,
							topic.getDll().getName());
			if (script != null) {
				for (FunctionInfo functionInfo : script.getScriptFunctions().values()) {
					if (functionInfo.isTrusted()) {
						content.append("<a href='#")
								.append(functionInfo.getName())
								.append("'>")
								.append(functionInfo.getName())
								.append("</a>")
								.append("<br/>");
					}
				}
				for (FunctionInfo functionInfo : script.getScriptFunctions().values()) {
					if (functionInfo.isTrusted()) {
						content.append("<p id='")
								.append(functionInfo.getName())
								.append("'>")
								.append("<b>")
								.append(functionInfo.getName())
								.append("</b>")
								.append("</p>");
						content.append("<table>");
						content.append("<tr>");
						content.append("<td>Syntax:</td>");
						content.append("<td>")
								.append("<pre>")
								.append(functionInfo.getSyntax())
								.append("</pre>")
								.append("</td>");
						content.append("</tr>");
						content.append("<tr>");
						content.append("<td>Usage:</td>");
						content.append("<td style='font-size: 90%;'>")
								.append("<pre>")
								.append(functionInfo.getDescription())
								.append("</pre>")
								.append("</td>");
						content.append("</tr>");
						content.append("</table>");
					}
				}
			}
		} catch (Exception e) {
			// Any failure is written into the page instead of being thrown, so the footer is still
			// appended and a page is returned.
			content.append("ERROR: ").append(e.getMessage());
		}

		appendFooter(content, topic);
		return content.toString();
	}

	/**
	 * Base for all tree nodes; it holds the id that ties the tree's hrefs to getInputStream.
	 */
	private abstract class Topic implements ITopic {

		private String projectName;
		private String id;
		private List<ITopic> subtopics = new ArrayList<ITopic>();

		private Topic(String projectName, String name) {
			this.projectName = projectName;
			// Ids follow the names, not the order of construction, so a topic keeps its id when
			// createTocContent rebuilds the tree or children are read lazily: the project's name,
			// and for its groups and DLLs the project's name, a dot and the group's or DLL's name
			// (e.g. "tdedt", "tdedt.tc", "tdedt.tccomdll0001").
			this.id = name == null ? projectName : projectName + "." + name;

			// Registration here is what lets getInputStream resolve an href back to this topic.
			topicIds.put(id, this);
		}

		public String getProjectName() {
			return projectName;
		}

		@Override
		public String getHref() {
			return "/com.branerix.ln.studio.apps.help/help/html/trustedapplicationinterface/" + id + "/index.html";
		}

		@Override
		public boolean isEnabled(IEvaluationContext context) {
			return true;
		}

		@Override
		public IUAElement[] getChildren() {
			return getSubtopics();
		}

		@Override
		public ITopic[] getSubtopics() {
			// Returns a new array, so callers cannot change the subtopics list.
			return subtopics.toArray(new ITopic[0]);
		}

		/**
		 * Accepts a mixed list of groups and DLLs and ignores any other element type; null adds
		 * nothing. Because GroupTopic passes its group here, nested groups are built depth-first,
		 * and each new child registers in topicIds.
		 */
		protected void addChildren(List<Object> children) {
			if (children != null) {
				for (Object child : children) {
					if (child instanceof TrustedApplicationInterface.Group) {
						subtopics.add(new GroupTopic(projectName, (TrustedApplicationInterface.Group) child));
					} else if (child instanceof TrustedApplicationInterface.Dll) {
						subtopics.add(new DllTopic(projectName, (TrustedApplicationInterface.Dll) child));
					}
				}
			}
		}

		protected abstract String createContent(boolean narrowTopic);
	}

	private final class ProjectTopic extends Topic {

		/**
		 * Set once the children have been read, so they are never added twice.
		 */
		private boolean loaded;

		private ProjectTopic(String projectName) {
			super(projectName, null);

			// Display.getCurrent is non-null only on a UI thread, and even there the children are
			// read eagerly only if the cache already holds the project or the project is in the
			// workspace; otherwise the first page request reads them.
			if (Display.getCurrent() != null) {

				ProjectProperties pp = ProjectProperties.instance(new RelatedSoftwareProject(projectName, true));
				if (FourglCache.contains(pp) || projectsWithOpenActivities.contains(projectName)) {
					FourglCache cache = FourglCache.getDefault(pp);

					addChildren(cache.getTrustedApplicationInterface());
					loaded = true;
				}
			}
		}

		@Override
		public String getLabel() {
			return getProjectName();
		}

		@Override
		protected String createContent(boolean narrowTopic) {
			// Locks on the provider, so two concurrent page requests cannot both see loaded as
			// false and add the children twice.
			synchronized (TrustedApplicationInterfaceProvider.this) {
				if (!loaded) {
					ProjectProperties pp = ProjectProperties.instance(new RelatedSoftwareProject(getProjectName(), true));
					FourglCache cache = FourglCache.getDefault(pp);

					addChildren(cache.getTrustedApplicationInterface());
					loaded = true;
					// Tells the help system that the tree gained children, so it reads the tree
					// again.
					contentChanged();

					// With no children found, the request falls through to the not-supported page
					// instead of the refresh page.
					if (getSubtopics().length != 0) {
						return createRefreshContent(this);
					}
				}
			}

			if (getSubtopics().length != 0) {
				return createDefaultContent(this, narrowTopic);
			} else {
				return createNotSupportedContent(this);
			}
		}
	}

	private final class GroupTopic extends Topic {

		private TrustedApplicationInterface.Group group;

		private GroupTopic(String projectName, TrustedApplicationInterface.Group group) {
			// The id uses the group's name, while the label shown is the group's description.
			super(projectName, group.getName());

			this.group = group;

			addChildren(group);
		}

		@Override
		public String getLabel() {
			return group.getDescription();
		}

		@Override
		protected String createContent(boolean narrowTopic) {
			return createDefaultContent(this, narrowTopic);
		}
	}

	private final class DllTopic extends Topic {

		private TrustedApplicationInterface.Dll dll;

		private DllTopic(String projectName, TrustedApplicationInterface.Dll dll) {
			super(projectName, dll.getName());

			this.dll = dll;
		}

		@Override
		public String getLabel() {
			// For example, description "Common" and name "tccomdll0001" give "Common
			// (tccomdll0001)".
			return dll.getDescription() + " (" + dll.getName() + ")";
		}

		public TrustedApplicationInterface.Dll getDll() {
			return dll;
		}

		@Override
		protected String createContent(boolean narrowTopic) {
			// narrowTopic plays no part, since a DLL page links only to anchors within itself.
			return createDllContent(this);
		}
	}

	private class Toc implements IToc {

		private List<ITopic> topics = new ArrayList<ITopic>();

		@Override
		public String getLabel() {
			return TOC_LABEL;
		}

		@Override
		public String getHref() {
			return null;
		}

		@Override
		public boolean isEnabled(IEvaluationContext context) {
			return true;
		}

		@Override
		public IUAElement[] getChildren() {
			return getTopics();
		}

		@Override
		public ITopic[] getTopics() {
			return topics.toArray(new ITopic[0]);
		}

		/**
		 * Lookup by href is not done here; getInputStream resolves hrefs through topicIds instead.
		 */
		@Override
		public ITopic getTopic(String href) {
			return null;
		}

		/**
		 * Called only by createTocContent, on the Toc it has just created.
		 */
		private void addTopic(ITopic topic) {
			topics.add(topic);
		}
	}
}
