/*
 * Feeds a JFace tree viewer with report groups and their report relations, and links the
 * description of each relation to a LabelDescriptionProvider. The first time getChildren returns a
 * relation, an updater is registered for it. The updater writes a new description into the
 * relation and refreshes that relation's row in the tree viewer. m_labelDescriptions records which
 * relations are already registered. initialize creates an empty-named ReportGroup as the invisible
 * root.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.apps.ui.multipage.label.DescriptionUpdater;
import com.branerix.ln.studio.apps.ui.multipage.label.LabelDescriptionProvider;
import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerTree;
import com.branerix.ln.studio.common.core.model.tde.concrete.ReportGroup;
import com.branerix.ln.studio.common.core.model.tde.concrete.ReportRelation;

import java.util.Hashtable;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Widget;

public class ReportRelationContentProvider implements IStructuredContentProvider, ITreeContentProvider {

    private ReportGroup invisibleRoot;

    private Widget m_widget;
    private LabelDescriptionProvider m_provider;
    private TreeViewer m_treeView;
    /**
     * Used as a set: only the keys matter, each value is 0, and entries are never removed.
     */
    private Hashtable<ControllerTree, Integer> m_labelDescriptions = new Hashtable<ControllerTree, Integer>();

    public ReportRelationContentProvider(Widget a_widget, LabelDescriptionProvider a_provider, TreeViewer a_treeView) {

        m_treeView = a_treeView;
        m_widget = a_widget;
        m_provider = a_provider;
    }

    public void inputChanged(Viewer v, Object oldInput, Object newInput) {
    }

    public void dispose() {
    }

    public Object[] getElements(Object parent) {
        return getChildren(parent);
    }

    public Object getParent(Object child) {
        if (child instanceof ControllerTree) {
            return ((ControllerTree) child).getParent();
        }
        return null;
    }

    public Object[] getChildren(Object parent) {

        if (parent instanceof ReportGroup) {
            ControllerTree[] l_children = ((ReportGroup) parent).getChildren();
            // register a label description once for each report relation
            for (int i = 0; i < l_children.length; i++) {
                // Skipping known relations keeps repeated getChildren calls for the same group
                // from registering a relation twice.
                if (l_children[i] instanceof ReportRelation && !m_labelDescriptions.containsKey(l_children[i])) {
                    // Final so that the anonymous updater below can capture it.
                    final ReportRelation l_reportRelation = (ReportRelation) l_children[i];
                    if (m_provider != null) {

                        m_provider.addLabelDescription(m_widget, l_reportRelation.getDescriptionReference(),
                                2, l_reportRelation.getDescription(),
                                new DescriptionUpdater() {

                                    @Override
                                    public void updateDescription(String a_newDescription) {
                                        // Updates the model first, then asks the viewer to redraw
                                        // only this element's label.
                                        l_reportRelation.setDescription(a_newDescription);
                                        m_treeView.update(l_reportRelation, null);
                                    }
                                });
                    }
                    // Marked even when there is no provider, so the relation is not registered on
                    // a later call either.
                    m_labelDescriptions.put(l_reportRelation, 0);
                }
            }

            if (m_provider != null) {
                // Runs on every getChildren call for a ReportGroup, after any new registrations.
                m_provider.refreshDescriptions();
            }

            return l_children;
        }
        else {
            // Elements that are not groups, relations included, return no children here.
            return new Object[0];
        }
    }

    public boolean hasChildren(Object parent) {
        if (parent instanceof ReportGroup) {
            return ((ReportGroup) parent).hasChildren();
        }
        if (parent instanceof ReportRelation) {
            return ((ReportRelation) parent).hasChildren();
        }
        return false;
    }

    public ControllerTree initialize() {
        setInvisibleRoot(new ReportGroup(""));
        return getInvisibleRoot();
    }

    public ReportGroup getInvisibleRoot() {
        return invisibleRoot;
    }

    public void setInvisibleRoot(ReportGroup invisibleRoot) {
        this.invisibleRoot = invisibleRoot;
    }

}
