/*
 * Keeps one provider per project that maps label codes to descriptions read from label files and
 * pushes new text to widgets or updater callbacks. Callers register references with
 * addLabelDescription. The provider listens for widget disposal to drop those references, and for
 * workspace POST_CHANGE events to reread changed label files and refresh the matching entries.
 * refreshDescriptions rereads all cached codes on demand, and dispose unregisters the listener and
 * removes the provider from the per-project map.
 */
package com.branerix.ln.studio.apps.ui.multipage.label;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMLocalRegistry;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;
import com.branerix.ln.studio.common.core.model.tde.concrete.LabelVariant;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Widget;

public final class LabelDescriptionProvider implements DisposeListener,
		IResourceChangeListener {

	public static String LABEL_EXTENSION = FourglStudioFileExtensions.ComponentFileType.Label
			.getItemExtension();
	public static String LABEL_TYPE = FourglStudioFileExtensions.ComponentFileType.Label
			.getItemType();


	private LabelDescriptionCache m_descriptionCache = null;
	private IProject m_projectContext;
	ICMLocalRegistry m_localRegistry = null;
	
	/**
	 * Shared across threads and guarded by synchronizing on itself in getLabelDescriptionProvider
	 * and dispose.
	 */
	private static Hashtable<IProject,LabelDescriptionProvider> m_labelDescriptionProviderPerProject = new Hashtable<IProject,LabelDescriptionProvider>();

	/**
	 * Synchronized so concurrent callers share one instance per project. An instance is removed
	 * from the map when it is disposed.
	 */
	public static LabelDescriptionProvider getLabelDescriptionProvider(IProject project)
	{
		synchronized(m_labelDescriptionProviderPerProject)
		{
			LabelDescriptionProvider l_provider = m_labelDescriptionProviderPerProject.get(project);
			if (l_provider == null)
			{
				l_provider = new LabelDescriptionProvider(project);
				m_labelDescriptionProviderPerProject.put(project, l_provider);
			}
		return l_provider;
		}
	}

	private LabelDescriptionProvider(IProject projectContext) {
		m_projectContext = projectContext;
		m_descriptionCache = new LabelDescriptionCache();
		ResourcesPlugin.getWorkspace().addResourceChangeListener(this, IResourceChangeEvent.POST_CHANGE);
		m_localRegistry = CMFactory.createCMLocalRegistry(m_projectContext);
	}

	public void dispose() {
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
		synchronized(m_labelDescriptionProviderPerProject)
		{
			// The two-argument remove deletes the entry only if it still maps to this instance, so
			// a newer provider for the same project is left in place.
			m_labelDescriptionProviderPerProject.remove(m_projectContext, this);
		}
	}

	public void addLabelDescription(Widget widget, String labelCode,
			int labelContext, String labelDescription,
			DescriptionUpdater updater) {
		if (labelCode != null) {
			labelCode = labelCode.trim();
			LabelDescription newLabelDescription = new LabelDescription(widget, labelCode, labelContext, labelDescription, updater);
			// Each registered widget gets this provider as a dispose listener, so its entries
			// leave the cache when the widget is disposed.
			widget.addDisposeListener(this);
			m_descriptionCache.putInCache(newLabelDescription, widget, labelCode, labelContext);
		}
	}

	public void widgetDisposed(DisposeEvent e) {
		Widget widget = e.widget;
		this.removeAllLabelReferences(widget);
	}
	
	public void removeAllLabelReferences(Widget widget)
	{
		m_descriptionCache.removeLabelDescriptionsForWidget(widget);
	}

	public void updateLabelReference(Widget widget, String	labelCode)
    {
        LabelDescription ld = m_descriptionCache.getLabelDescriptionforWidget(widget);
        // Only the entry's code field changes; the cache tables keep the entry under the keys it
        // was filed with.
        ld.updateLabelCode(labelCode);
    }
	
	/**
	 * Context is fixed at 2. For an uncached code, a widget-less entry is added and filled from
	 * the label file at once, so it returns the file's context-2 text, or orgDescription if no
	 * variant matches. For a known code, it returns the first context-2 entry's text, or
	 * orgDescription without caching anything.
	 */
	public String addLabelDescription(String labelCode, String orgDescription)
	{
		Vector<LabelDescription> lds = m_descriptionCache.getLabelDescription(labelCode, 2);
		if (lds == null)
		{
			LabelDescription newLabelDescription = new LabelDescription(null, labelCode, 2, orgDescription, null);
			m_descriptionCache.putInCache(newLabelDescription, null, labelCode, 2);
			refresh(newLabelDescription, null);
			return newLabelDescription.getDescription();
		}
		if (lds.size() > 0)
		{
			LabelDescription ld = lds.get(0);
			return ld.getDescription();
		}
		return orgDescription;
	}
	
	
	public void refreshDescriptions()
	{
		Vector<LabelDescription> vAllLDs = m_descriptionCache.getAllLabelDescriptions();
		DR_Label fLastFile = null;
		Iterator<LabelDescription> iter = vAllLDs.iterator();
		while (iter.hasNext())
		{
			LabelDescription ld = iter.next();
			// Passing the previous label along lets consecutive entries with the same code reuse
			// one parsed file instead of reading it again.
			fLastFile = this.refresh(ld,fLastFile);
		}
	}

	private DR_Label getLabelTDE(String sLabelCode)
	{
		// Requires at least three characters because the first two name the folder; for code
		// "abcd" the project-relative path is ab, then LABEL_TYPE, then "abcd." plus
		// LABEL_EXTENSION.
		if (sLabelCode != null && sLabelCode.length() > 2) {
			IFile fLabel = null;
			String sFileName = sLabelCode + "." //$NON-NLS-1$
					+ LABEL_EXTENSION;

			IPath pLabel = new Path(sLabelCode.substring(0, 2));
			pLabel = pLabel.append(LABEL_TYPE);
			pLabel = pLabel.append(sFileName);

			fLabel = m_projectContext.getFile(pLabel);
			// The file is parsed only if it exists and the local registry reports it changed.
			// Otherwise, or on a CoreException, null comes back and the entry keeps its text.
			if (fLabel.exists() && m_localRegistry.isChanged(fLabel)) {
				try {
					TDEFactory tdeFactory = new TDEFactory();
					TDEProperties tdeProperties = tdeFactory
							.getTDEProperties(fLabel);
					DR_Label label = (DR_Label) tdeProperties;
					return label;
				} catch (CoreException e) {
				}
			}
		}
		return null;
	}
	
	private DR_Label refresh(LabelDescription ld, DR_Label fLastFile)
	{

		String sLabelCode = ld.getLabelCode();
		if (sLabelCode.length() != 0) {
			DR_Label labelTDE = null;
			if (fLastFile != null && fLastFile.getName().equals(sLabelCode))
			{
				labelTDE = fLastFile;
			}
			else
			{
				labelTDE = getLabelTDE(sLabelCode);
			}
			if (labelTDE != null) {
				Iterator<LabelVariant> iter = labelTDE.getLabelVariants().iterator();
				while (iter.hasNext()) {
					LabelVariant variant = iter.next();
					// Contexts are compared as strings, so context 2 matches a variant whose
					// context is "2".
					if (("" + ld.getContext()).equals(variant.getContext())) {
						ld.refeshDescription(variant.getDescription());
						// The label is returned only when a variant matched; otherwise null makes
						// the next entry load its file again.
						return labelTDE;
					}
				}
			}
		}
		return null;
	}

	public void resourceChanged(IResourceChangeEvent event) {
		if (event.getType() != IResourceChangeEvent.POST_CHANGE) return;
		IResourceDelta delta = event.getDelta();
		int iChangeType = delta.getKind();

		if (iChangeType == IResourceDelta.CHANGED)
			checkDeltaRecursively(delta);
	}

	private void checkDeltaRecursively(IResourceDelta delta) {
		// A delta whose flags are exactly SYNC is skipped. A file is handled as a label file or
		// ignored, and any other resource, such as a folder or project, is descended into.
		if (delta.getFlags() == IResourceDelta.SYNC) {
			// do nothing, OR refresh the labels associated with the current
			// synced file!!!
		} else if (delta.getResource() instanceof IFile) {
			IFile resource = (IFile) delta.getResource();
			String fileExtension = resource.getFileExtension();
			if (LABEL_EXTENSION.equals(fileExtension)) {
				String sResourceName = resource.getName();
				// Drops the last four characters of the file name and takes the rest as the label
				// code used as the cache key.
				String sLabelName = sResourceName.substring(0, sResourceName.length() - 4);
				// A label file removed, or in a project just closed, has no content left to read.
				if (resource.exists() && m_localRegistry.isChanged(resource) && m_descriptionCache.isRelevantLabelFile(sLabelName)) {
					try
					{
						TDEFactory tdeFactory = new TDEFactory();
						TDEProperties tdeProperties = tdeFactory.getTDEProperties(resource);
						DR_Label label = (DR_Label) tdeProperties;

						Iterator<LabelVariant> iter = label.getLabelVariants().iterator();
						while (iter.hasNext())
						{
							LabelVariant variant = iter.next();
							int iContext = Integer.parseInt(variant.context);
							// Never null here, because isRelevantLabelFile confirmed the code is a
							// key of the code index; the vector is empty when no cached entry has
							// this context.
							Vector<LabelDescription> lDs = m_descriptionCache.getLabelDescription(sLabelName, iContext);
							Iterator<LabelDescription> iter_LD = lDs.iterator();
							while (iter_LD.hasNext())
							{
								LabelDescription ld = iter_LD.next();
								ld.refeshDescription(variant.description); //!!! Bestaat de ld nog? is dispose al gedaan?
							}
						}
						// Sent once, after all variants of the file have been pushed to their
						// entries.
						LNStudioCommonCorePlugin.getDefault().fireResourceChanged(null);
					}
					catch (CoreException e)
					{
					}

				}
			}
		} else {
			IResourceDelta[] children = delta.getAffectedChildren();
			if (children != null && children.length > 0) {
				for (IResourceDelta child : children) {
					checkDeltaRecursively(child);
				}
			}
		}
	}
}
