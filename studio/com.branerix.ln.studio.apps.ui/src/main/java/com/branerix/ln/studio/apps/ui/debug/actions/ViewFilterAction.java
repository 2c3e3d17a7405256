package com.branerix.ln.studio.apps.ui.debug.actions;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;

import org.eclipse.debug.ui.IDebugView;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IActionDelegate2;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

/**
 * Toggle action of a debug view (Variables view) that filters its elements. The filter is added
 * to the view's viewer once; select() of the subclass reads the toggle state through getValue().
 * The state is kept in the UI plug-in's preference store under getPreferenceKey() (default on).
 */
public abstract class ViewFilterAction extends ViewerFilter implements IViewActionDelegate, IActionDelegate2 {

	private IViewPart view;
	private IAction action;

	@Override
	public void init(IAction anAction) {
		action = anAction;
	}

	@Override
	public void init(IViewPart aView) {
		view = aView;
		IPreferenceStore store = getPreferenceStore();
		store.setDefault(getPreferenceKey(), true);
		if (action != null) {
			action.setChecked(store.getBoolean(getPreferenceKey()));
		}
		StructuredViewer viewer = getStructuredViewer();
		if (viewer != null) {
			viewer.addFilter(this);
		}
	}

	@Override
	public void run(IAction anAction) {
		getPreferenceStore().setValue(getPreferenceKey(), anAction.isChecked());
		StructuredViewer viewer = getStructuredViewer();
		if (viewer != null) {
			viewer.refresh();
		}
	}

	@Override
	public void runWithEvent(IAction anAction, Event event) {
		run(anAction);
	}

	@Override
	public void selectionChanged(IAction anAction, ISelection selection) {
	}

	@Override
	public void dispose() {
		StructuredViewer viewer = getStructuredViewer();
		if (viewer != null && viewer.getControl() != null && !viewer.getControl().isDisposed()) {
			viewer.removeFilter(this);
		}
	}

	/**
	 * @return whether the elements this filter is about are shown
	 */
	protected boolean getValue() {
		return action != null ? action.isChecked() : getPreferenceStore().getBoolean(getPreferenceKey());
	}

	/**
	 * @return the preference key holding the state of the toggle
	 */
	protected abstract String getPreferenceKey();

	@Override
	public abstract boolean select(Viewer viewer, Object parentElement, Object element);

	private IPreferenceStore getPreferenceStore() {
		return FourglstudioUiPlugin.getDefault().getPreferenceStore();
	}

	private StructuredViewer getStructuredViewer() {
		if (view instanceof IDebugView) {
			Viewer viewer = ((IDebugView) view).getViewer();
			if (viewer instanceof StructuredViewer) {
				return (StructuredViewer) viewer;
			}
		}
		return null;
	}
}
