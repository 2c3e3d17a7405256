/*
 * Loads the objects under a subgroup lazily. The node is built from its name and description
 * elements, and the first request for its children starts a background thread that asks the wizard
 * to load them while a loading placeholder is returned. The loaded flag, set once under the node's
 * lock, keeps the load from starting twice.
 */
package com.branerix.ln.studio.intg.rrimporter.model;

import com.branerix.ln.studio.intg.core.util.XMLUtil;
import com.branerix.ln.studio.intg.rrimporter.RRImporterPlugin;
import com.branerix.ln.studio.intg.rrimporter.wizard.RRImporterWizard;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SubGroup extends ImporterNode {

    /**
     * Set when loading starts, not when it ends, and never reset.
     */
    private boolean loaded = false;
    private RRImporterWizard wizard;

    public SubGroup(final ImporterNode parent, final RRImporterWizard wizard, final Element elem) {
        super(parent);
        this.wizard = wizard;

        for (Node child = elem.getFirstChild(); child != null; child = child.getNextSibling()) {
            String tag = child.getNodeName();
            if (tag.equals("subGroupName")) {
                setName(XMLUtil.getText(child));
            } else if (tag.equals("subGroupDescription")) {
                setDescription(XMLUtil.getText(child));
            }
        }
    }

    /**
     * The first call returns a one-element array holding the localized loading text. Later calls
     * return the inherited children, which hold whatever the load has added so far, and none if it
     * failed, since a failure is only logged.
     */
    public Object[] getChildren() {
        synchronized (this) {
            if (loaded) {
                return super.getChildren();
            }
            loaded = true;
        }

        // Children are loaded in the background; a placeholder is shown meanwhile
        new Thread(new Runnable() {
            public void run() {
                try {
                    getWizard().loadObjects(SubGroup.this);
                } catch (Exception e) {
                    Status error = new Status(IStatus.ERROR,
                            "com.branerix.ln.studio.intg.RRimporter",
                            0,
                            e.getMessage(),
                            e);
                    RRImporterPlugin.getDefault().getLog().log(error);
                }
            }
        }).start();

        return new Object[] {RRImporterPlugin.getString("RRImporter.loading")};
    }

    /**
     * Before loading, true is reported so the node appears expandable; afterwards the inherited
     * answer is used.
     */
    public boolean hasChildren() {
        if (loaded) {
            return super.hasChildren();
        }
        return true;
    }

    public RRImporterWizard getWizard() {
        return wizard;
    }
}
