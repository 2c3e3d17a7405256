/*
 * Base of the importer tree: each node keeps a parent link, a child list, a name, a description
 * and a related software project. Constructing a node with a non-null parent appends it to that
 * parent's list, so subclasses need no separate add step; a null parent makes a root.
 */
package com.branerix.ln.studio.intg.rrimporter.model;

import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the importer tree. A new node adds itself to the children of its parent.
 */
public abstract class ImporterNode {

    private ImporterNode parent;
    /**
     * Every read and write locks on this list itself; the parent's constructor call from a child
     * takes the same lock.
     */
    private List<ImporterNode> children = new ArrayList<ImporterNode>();
    private String name;
    private String description;
    private RelatedSoftwareProject relatedSoftwareProject;

    public ImporterNode(final ImporterNode parent) {
        this.parent = parent;
        if (parent != null) {
            // Children are added while loader threads may read the list, so access is locked.
            synchronized (parent.children) {
                parent.children.add(this);
            }
        }
    }

    public ImporterNode getParent() {
        return parent;
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate it while other threads keep
     * adding children.
     */
    public Object[] getChildren() {
        synchronized (children) {
            return children.toArray();
        }
    }

    public boolean hasChildren() {
        synchronized (children) {
            return !children.isEmpty();
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public RelatedSoftwareProject getRelatedSoftwareProject() {
        return relatedSoftwareProject;
    }

    public void setRelatedSoftwareProject(RelatedSoftwareProject relatedSoftwareProject) {
        this.relatedSoftwareProject = relatedSoftwareProject;
    }
}
