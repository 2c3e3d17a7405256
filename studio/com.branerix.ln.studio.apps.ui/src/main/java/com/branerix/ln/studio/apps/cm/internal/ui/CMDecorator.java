/*
 * Decorates workspace resources in open projects that have the studio nature. Projects get a task
 * overlay. Supported component files known to the CM registry get state overlays, an italic font
 * when expired, and description and version suffixes read from the file's XML. The same instance
 * also listens for changes: the core plugin calls stateChanged when CM state changes, and the
 * workspace calls resourceChanged when resources change. Both answer by firing
 * LabelProviderChangedEvent, so that labels are recomputed through decorate. The constructor
 * registers both listeners and dispose removes them.
 */
package com.branerix.ln.studio.apps.cm.internal.ui;

import com.branerix.ln.studio.apps.cm.ui.preferences.FourglcmPreferences;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.label.LabelDescriptionProvider;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cm.IResourceStateListener;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMLocalRegistry;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CMDecorator extends LabelProvider implements ILightweightLabelDecorator, IResourceStateListener,
		IResourceChangeListener {

	/**
	 * Fetched once at construction; decorate reads the append-version, dirty-icon and dirty-prefix
	 * settings from it.
	 */
	private FourglcmPreferences _preferences;
	/**
	 * Shared by all instances and null until the first expired component is decorated; it then
	 * holds the font taken from the JFace font registry.
	 */
	private static Font font;
	private static final String STRIKEOUT_FONT = "StrikeOutFont";

	public CMDecorator() {
		// Makes the core plugin call stateChanged on this decorator; dispose sets it back to null.
		LNStudioCommonCorePlugin.getDefault().setDecoratorResourceStateListener(this);
		// Workspace changes reach resourceChanged, which refreshes the ancestors of removed
		// resources.
		ResourcesPlugin.getWorkspace().addResourceChangeListener(this);
		_preferences = FourglcmPreferences.getCMPreferences();
	}

	@Override
	public void decorate(Object element, IDecoration dec) {
		try {
			if (element == null || dec == null) {
				return;
			}

			IResource resource = getResource(element);

			// isAccessible is checked before hasNature because hasNature throws CoreException for
			// a closed or missing project; the || chain stops at the first failed check.
			if (resource == null || resource.getProject() == null || !resource.getProject().isAccessible()
					|| !resource.getProject().hasNature("com.branerix.ln.studio.apps.core.fourglStudio")) {
				return;
			}

			// Projects get only the task overlay, while folders and unsupported files get no
			// decoration.
			if (resource instanceof IProject) {
				ImageDescriptor image = CMViewerImages.TASK;
				dec.addOverlay(image, IDecoration.TOP_RIGHT);
			} else if (resource instanceof IFile
					&& FourglStudioFileExtensions.ComponentFileType.isSupportedFile((IFile) resource)) {

				// The project properties are used further down only for the VSC check.
				ProjectProperties properties = ProjectProperties.instance(resource);
				ICMLocalRegistry cmRegistry = CMFactory.createCMLocalRegistry(resource);
				// Files the CM registry does not know get no decoration at all, not even the
				// shared overlay.
				if (cmRegistry.isPresent((IFile) resource)) {
					// Decorate CM Components with expired and modified Status
					if (cmRegistry.isExpired(resource)) {
						ImageDescriptor imageExp = CMViewerImages.EXPIRED;
						dec.addOverlay(imageExp, IDecoration.TOP_LEFT);
						// The expired font (italic: SWT fonts have no portable strike-out) is built
						// once and cached in a static field. The build runs through syncExec
						// because a lightweight decorator may be called off the UI thread.
						if (font == null) {
							PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
								@Override
								public void run() {
									// Takes the first FontData of the default font and adds italic
									// to its style, then stores it under STRIKEOUT_FONT and keeps
									// the font the registry returns for that key.
									font = JFaceResources.getFont(JFaceResources.DEFAULT_FONT);
									FontData fd = font.getFontData()[0];
									fd.setStyle(fd.getStyle() | SWT.ITALIC);

									FontRegistry fr = JFaceResources.getFontRegistry();
									fr.put(CMDecorator.STRIKEOUT_FONT, new FontData[] { fd });
									font = fr.get(STRIKEOUT_FONT);
								}
							});
						}
						// Only expired components get this font; other labels keep the viewer's
						// font.
						dec.setFont(font);
					}

					// Decorate the name of the CMComponent with description
					// from the component file
					DecoratorComponentData dcd = new DecoratorComponentData((IFile) resource);
					// A non-empty descriptionReference lets the project's LabelDescriptionProvider
					// build the shown text from reference and description; otherwise the plain
					// description is shown, e.g. an empty reference and description "Orders" give
					// the suffix " [Orders]".
					if (dcd.descriptionReference != null && dcd.descriptionReference.length() != 0) {
						LabelDescriptionProvider ldp = LabelDescriptionProvider.getLabelDescriptionProvider(resource
								.getProject());
						String descr = ldp.addLabelDescription(dcd.descriptionReference, dcd.description);
						dec.addSuffix(" [" + descr + "]");
					} else {
						dec.addSuffix(" [" + dcd.description + "]");
					}

					// The version suffix comes after the description suffix, e.g. " [Orders]
					// [1.4]".
					if (_preferences.getAppendVersionInformation()) {
						dec.addSuffix(" [" + dcd.versionID + "]");
					}
					// end of Decoration with description and VersionID

					// Decorate CM components with status information
					if (cmRegistry.isDirty(resource) && _preferences.getDirtyIcons()) {
						String sDirtyResourcePrependChar = _preferences.getDirtyResourcePrepend();
						// The prefix is added only when the preference holds exactly one
						// character; empty or longer values are ignored.
						if (sDirtyResourcePrependChar != null && sDirtyResourcePrependChar.length() == 1) {
							dec.addPrefix(sDirtyResourcePrependChar);
						}
						ImageDescriptor image = CMViewerImages.DIRTY;
						dec.addOverlay(image, IDecoration.BOTTOM_RIGHT);
					} else if (cmRegistry.isCheckedout(resource)) {
						ImageDescriptor image = CMViewerImages.CHECKED_OUT;
						dec.addOverlay(image, IDecoration.BOTTOM_RIGHT);
					} else if (cmRegistry.isChanged(resource)) {
						ImageDescriptor image = CMViewerImages.CHANGED;
						dec.addOverlay(image, IDecoration.BOTTOM_RIGHT);
					} else {
						ImageDescriptor image = CMViewerImages.SHARED;
						dec.addOverlay(image, IDecoration.BOTTOM_RIGHT);
					}

					// Decorate Components based on VSC
					if (properties.isVSCEnabled() && cmRegistry.isChanged(resource)) {
						if (cmRegistry.isVSCHappy(resource)) {
							ImageDescriptor image = CMViewerImages.VSC_HAPPY;
							dec.addOverlay(image, IDecoration.TOP_RIGHT);
						} else {
							ImageDescriptor image = CMViewerImages.VSC_UNHAPPY;
							dec.addOverlay(image, IDecoration.TOP_RIGHT);
						}
					}
					// end of VSC Decoration
				}
			}
		} catch (Exception e) {
			// Any failure, such as a CoreException from hasNature or the registry, is logged here,
			// and the decoration already added for this element stays.
			Status logStatus = new Status(IStatus.ERROR, FourglstudioUiPlugin.getDefault().getBundle()
					.getSymbolicName(), 0, "An error occurred in the CM Decorator.", e);
			ILog log = FourglstudioUiPlugin.getDefault().getLog();
			log.log(logStatus);
		}
	}

	/**
	 * Returns the element itself when it is a resource, else its IResource adapter, else null,
	 * which makes decorate skip the element.
	 */
	private IResource getResource(Object object) {
		if (object instanceof IResource)
			return (IResource) object;
		if (object instanceof IAdaptable)
			return ((IAdaptable) object).getAdapter(IResource.class);
		return null;
	}

	/**
	 * The available information/state on a resource changed, the Decorator is
	 * notified and decorates this resource
	 */
	@Override
	public void stateChanged(IResource addedResource, boolean includingChildren, boolean includingParent) {
		// Holds only addedResource; each child is handled by its own recursive call, which fires
		// its own event.
		List<IResource> resources = new ArrayList<IResource>();
		if (addedResource != null) {
			try {
				if (addedResource instanceof IProject) {
					IProject project = (IProject) addedResource;
					// Closed projects and projects without the studio nature are skipped together
					// with their children, and no event is fired for them.
					if (!project.isAccessible() || !project.hasNature("com.branerix.ln.studio.apps.core.fourglStudio")) {
						return;
					}
				}
			} catch (CoreException e) {
				// Project does probably not exits. Exit this function.
				return;
			}
			resources.add(addedResource);

			// The recursion passes includingChildren as true, so the whole subtree is refreshed
			// deepest first; e.g. a project with folder a holding two files fires four events:
			// file, file, a, then the project.
			if (includingChildren && addedResource instanceof IContainer) {
				try {
					IResource[] children = ((IContainer) addedResource).members();

					if (children != null && children.length > 0) {
						for (int i = 0; i < children.length; i++) {
							stateChanged(children[i], true, false);
						}

					}

				} catch (Exception e) {
					// If members() fails, the error is logged and the parent's own event is still
					// fired below.
					FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.OK,
							Messages.getString("CMDecorator.UnableToDecorateChildren") + addedResource.getName(), e));
				}
			}

			// Tells this label provider's listeners that the labels of the listed resources must
			// be recomputed.
			LabelProviderChangedEvent event = new LabelProviderChangedEvent(this, resources.toArray());
			fireLabelProviderChanged(event);
		}
	}

	/**
	 * Unregister the resource state listener on disposal.
	 */
	@Override
	public void dispose() {
		// Removes both registrations made in the constructor, so no further events reach this
		// decorator.
		LNStudioCommonCorePlugin.getDefault().setDecoratorResourceStateListener(null);
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);

		super.dispose();
	}

	/**
	 * Refresh all resources in the workspace.
	 */
	public void refreshAll() {
		try {
			IWorkspace workspace = ResourcesPlugin.getWorkspace();
			IWorkspaceRoot root = workspace.getRoot();
			// The workspace root is not a project, so it passes the nature check; each project
			// below it is then checked, and each resource in open studio projects gets its own
			// event.
			stateChanged(root, true, false);
		} catch (Exception e) {

		}
	}

	/**
	 * Built lazily by getXMLBuilder and shared by all DecoratorComponentData instances.
	 */
	private static DocumentBuilder documentBuilder = null;

	private static DocumentBuilder getXMLBuilder() {
		// The builder is created once; if creation fails it stays null, and the next call tries
		// again.
		if (documentBuilder == null) {
			DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
			// Comments are dropped and text and CDATA stay separate nodes; this matters because
			// DecoratorComponentData reads only the first child node of each tag.
			domFactory.setCoalescing(false);
			domFactory.setIgnoringComments(true);
			// do not resolve external entities or DTDs of the parsed files
			try {
				// An unsupported feature throws ParserConfigurationException, which is ignored so
				// that a builder is still made.
				domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				domFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (ParserConfigurationException e) {
			}
			try {
				documentBuilder = domFactory.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
			}
		}
		return documentBuilder;
	}

	/**
	 * Holds the values of the first description, versionID and descriptionReference elements
	 * directly below the root. A value that is not found stays null, and an element without
	 * children gives an empty string.
	 */
	class DecoratorComponentData {
		private final static String DESCRIPTION = "description"; //$NON-NLS-1$
		private final static String DESCRIPTION_REF = "descriptionReference"; //$NON-NLS-1$
		private final static String VERSIONID = "versionID"; //$NON-NLS-1$
		public String versionID;
		public String description;
		public String descriptionReference;

		/**
		 * Reads description, description reference and version ID from the
		 * root tags of the component file.
		 * 
		 * @param file
		 */
		DecoratorComponentData(IFile file) {
			try {
				// getContents(true) reads the file even when the workspace is out of sync with the
				// file system; any read or parse failure ends in the empty catch, leaving the
				// fields as read so far.
				Document documentTDE = getXMLBuilder().parse(file.getContents(true));
				Element eTDE = documentTDE.getDocumentElement();
				NodeList nlTDERoot = eTDE.getChildNodes();

				for (int i = 0; i < nlTDERoot.getLength(); i++) {
					// skip whitespace and other non-element nodes
					if (!(nlTDERoot.item(i) instanceof Element)) {
						continue;
					}
					Element eRootTag = (Element) nlTDERoot.item(i);
					String sRootTagName = eRootTag.getNodeName();
					// Only the first child node's value is taken, so
					// <description>Orders</description> gives "Orders"; if that first child is an
					// element, its node value is null.
					if (description == null && DESCRIPTION.equals(sRootTagName)) {
						if (eRootTag.getFirstChild() != null) {
							description = eRootTag.getFirstChild().getNodeValue();
						} else {
							description = "";
						}
					}
					if (versionID == null && VERSIONID.equals(sRootTagName)) {
						if (eRootTag.getFirstChild() != null) {
							versionID = eRootTag.getFirstChild().getNodeValue();
						} else {
							versionID = "";
						}
					}
					if (descriptionReference == null && DESCRIPTION_REF.equals(sRootTagName)) {
						if (eRootTag.getFirstChild() != null) {
							descriptionReference = eRootTag.getFirstChild().getNodeValue();
						} else {
							descriptionReference = "";
						}
					}
					// Scanning stops once all three values are found, so later duplicates are
					// never read.
					if (descriptionReference != null && versionID != null && description != null) {
						break;
					}
				}
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void resourceChanged(IResourceChangeEvent e) {
		// getDelta is null for pre-close, pre-delete and pre-refresh events; accept then throws
		// inside the try, and no event is fired.
		IResourceDelta delta = e.getDelta();
		try {
			// A set, so an ancestor shared by several removed resources is listed once.
			final Set<IResource> resources = new HashSet<IResource>();

			delta.accept(new IResourceDeltaVisitor() {
				@Override
				public boolean visit(IResourceDelta delta) throws CoreException {
					// For a removed resource, every ancestor up to and including its project is
					// collected, e.g. removing /P/a/b.x adds folder a and project P; a removed
					// project adds nothing. Returning false stops the visit below the removed
					// resource.
					if (delta.getKind() == IResourceDelta.REMOVED) {
						Object resource = delta.getResource();
						while (resource != null && !(resource instanceof IProject)) {
							resource = ((IResource) resource).getParent();
							if (resource != null) {
								resources.add((IResource) resource);
							}
						}
						return false;
					}
					return true;
				}
			});

			// Fired even when nothing was removed, with an empty element array.
			LabelProviderChangedEvent event = new LabelProviderChangedEvent(this, resources.toArray());
			fireLabelProviderChanged(event);
		} catch (Exception ex) {

		}
	}
}
