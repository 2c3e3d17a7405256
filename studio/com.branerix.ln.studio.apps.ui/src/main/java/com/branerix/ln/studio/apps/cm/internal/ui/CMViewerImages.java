/*
 * Holds the image descriptors used by the CM decorators and the label provider as constants, built
 * once when the class is first loaded. They come from the Team UI plugin's images, the workbench
 * shared images or this plugin's icons. Callers create the Images themselves, through createImage
 * or FourglstudioUiPlugin.getImage.
 */
package com.branerix.ln.studio.apps.cm.internal.ui;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.team.ui.TeamImages;
import org.eclipse.ui.PlatformUI;

/**
 * Helper functions that return the Images for the CM Viewer Label- and
 * Decorators
 * 
 */
@SuppressWarnings("restriction")
public final class CMViewerImages {

	/**
	 * Private, so the class serves only as a holder of constants.
	 */
	private CMViewerImages() {
	}

	// CM Viewer Labels
	public static final ImageDescriptor CHECKED_OUT = TeamImages.getImageDescriptor("ovr/checkedout_ov.gif"); //$NON-NLS-1$
	/**
	 * CMDecorator places this overlay top left on expired CM components; CHECKED_OUT, DIRTY and
	 * SHARED are its bottom-right state overlays.
	 */
	public static final ImageDescriptor EXPIRED = FourglstudioUiPlugin.getImageDescriptor("ovr16/deprecated_ovr.gif"); //$NON-NLS-1$
	public static final ImageDescriptor DIRTY = TeamImages.getImageDescriptor("ovr/dirty_ov.gif"); //$NON-NLS-1$
	public static final ImageDescriptor SHARED = TeamImages.getImageDescriptor("ovr/version_controlled.gif"); //$NON-NLS-1$
	/**
	 * The server, progress, folder and problem icons are full images that CMViewerLabelProvider
	 * picks for tree nodes.
	 */
	public static final ImageDescriptor ACTIVE_SERVER = FourglstudioUiPlugin.getImageDescriptor("obj16/appl_active.gif"); //$NON-NLS-1$
	public static final ImageDescriptor INACTIVE_SERVER = FourglstudioUiPlugin.getImageDescriptor("obj16/appl_inactive.gif"); //$NON-NLS-1$
	public static final ImageDescriptor PROGRESS = FourglstudioUiPlugin.getImageDescriptor("progress_task.gif"); //$NON-NLS-1$
	/**
	 * PlatformUI.getWorkbench throws IllegalStateException when no workbench is running, so this
	 * class can only be loaded inside a running workbench.
	 */
	public static final ImageDescriptor FOLDER = PlatformUI.getWorkbench().getSharedImages()
			.getImageDescriptor("IMG_OBJ_FOLDER"); //$NON-NLS-1$
	public static final ImageDescriptor PROBLEM = PlatformUI.getWorkbench().getSharedImages()
			.getImageDescriptor("IMG_OBJS_ERROR_TSK"); //$NON-NLS-1$
	public static final ImageDescriptor REFRESH = FourglstudioUiPlugin.getImageDescriptor("refresh.gif"); //$NON-NLS-1$
	public static final ImageDescriptor FILTER = FourglstudioUiPlugin.getImageDescriptor("filter.gif"); //$NON-NLS-1$

	// Component Explorer Labels
	public static final ImageDescriptor COMPONENT_EXPLORER_BLANC = FourglstudioUiPlugin
			.getImageDescriptor("elcl16/blanc_co.gif"); //$NON-NLS-1$
	/**
	 * The COMPONENT_EXPLORER descriptors are full component icons, not overlays; CMViewerDecorator
	 * builds one Image from each state variant, and the label provider uses the blank one for leaf
	 * nodes.
	 */
	public static final ImageDescriptor COMPONENT_EXPLORER_EXPIRED = FourglstudioUiPlugin
			.getImageDescriptor("elcl16/expired_co.gif");		 //$NON-NLS-1$
	public static final ImageDescriptor COMPONENT_EXPLORER_LOCKED = FourglstudioUiPlugin
			.getImageDescriptor("elcl16/locked.gif"); //$NON-NLS-1$
	public static final ImageDescriptor COMPONENT_EXPLORER_LOCKED_EXPIRED = FourglstudioUiPlugin
			.getImageDescriptor("elcl16/locked_expired.gif"); //$NON-NLS-1$
	public static final ImageDescriptor COMPONENT_EXPLORER_CHANGED = FourglstudioUiPlugin
			.getImageDescriptor("elcl16/changed.gif"); //$NON-NLS-1$
	public static final ImageDescriptor COMPONENT_EXPLORER_CHANGED_EXPIRED = FourglstudioUiPlugin
			.getImageDescriptor("elcl16/changed_expired.gif"); //$NON-NLS-1$
	public static final ImageDescriptor COMPONENT_EXPLORER_CHECKEDOUT = FourglstudioUiPlugin
			.getImageDescriptor("elcl16/checkedout.gif"); //$NON-NLS-1$

	/**
	 * CMDecorator shows one of these two top right for changed components in VSC-enabled projects,
	 * depending on the registry's VSC check.
	 */
	public static final ImageDescriptor VSC_UNHAPPY = FourglstudioUiPlugin
			.getImageDescriptor("vsc_decor_error.gif"); //$NON-NLS-1$
	public static final ImageDescriptor VSC_HAPPY = FourglstudioUiPlugin
			.getImageDescriptor("vsc_decor_ok.gif"); //$NON-NLS-1$
	public static final ImageDescriptor CHANGED = FourglstudioUiPlugin
			.getImageDescriptor("changed_in_project.gif"); //$NON-NLS-1$

	// Studio Project Decorator
	public static final ImageDescriptor TASK = FourglstudioUiPlugin
			.getImageDescriptor("task.gif"); //$NON-NLS-1$
}
