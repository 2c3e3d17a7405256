/*
 * Builds a group node from a DOM element and creates a SubGroup child for each SubGroup element,
 * passing the wizard on so the subgroup can load its objects later. Two static helpers find the
 * backend connection for any node. getRelatedSoftwareProject climbs to the nearest Group or Root
 * and returns its project, and getBdeManager uses that project to choose a connection.
 */
package com.branerix.ln.studio.intg.rrimporter.model;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.core.bseruntime.IBseRuntime;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.intg.core.util.XMLUtil;
import com.branerix.ln.studio.intg.rrimporter.RRImporterPlugin;
import com.branerix.ln.studio.intg.rrimporter.wizard.RRImporterWizard;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Group extends ImporterNode {

    public Group(final ImporterNode parent, final RRImporterWizard wizard,
            final Element elem) {
        super(parent);

        for (Node child = elem.getFirstChild(); child != null; child = child.getNextSibling()) {
            String tag = child.getNodeName();
            if (tag.equals("name")) {
                setName(XMLUtil.getText(child));
            } else if (tag.equals("description")) {
                setDescription(XMLUtil.getText(child));
            } else if (tag.equals("SubGroup")) {
                new SubGroup(this, wizard, (Element) child);
            }
        }
    }

    public Group(final ImporterNode parent, final RRImporterWizard wizard,
            final Element elem,
            final RelatedSoftwareProject relatedSoftwareProject) {
        // Parsing, including the creation of subgroups, finishes before the project is set. This
        // works because descendants look the project up at the moment a connection is requested.
        this(parent, wizard, elem);
        setRelatedSoftwareProject(relatedSoftwareProject);
    }

    /**
     * With no project, the shared repository connection is returned and runtimeConnection is
     * ignored. With a project, the flag picks the runtime manager or the plain manager of its BSE
     * runtime. Any failure is logged and yields null.
     */
    public static BdeManager getBdeManager(final ImporterNode node, final boolean runtimeConnection)  {
        RelatedSoftwareProject relatedSoftwareProject = getRelatedSoftwareProject(node);

        try {
        	if (relatedSoftwareProject == null) {
        		return IStudioUIPlugin.getBdeManager("RuntimeRepositoryConnection");
        	}
        	IBseRuntime runtime = relatedSoftwareProject.getBseRuntime();
        	return runtimeConnection ? runtime.getRuntimeBdeManager() : runtime.getBdeManager();

		} catch (Exception e) {
            Status error = new Status(IStatus.ERROR,
                    "com.branerix.ln.studio.intg.RRimporter",
                    0,
                    RRImporterPlugin.getString("RRImporter.noBDEManager"),
                    null);
            RRImporterPlugin.getDefault().getLog().log(error);
		}

        return null;
    }

    /**
     * The node itself counts if it is a Group or Root. The node must have such a node at or above
     * it, or the walk runs off the top of the chain onto a null node.
     */
    public static RelatedSoftwareProject getRelatedSoftwareProject(final ImporterNode node) {
        ImporterNode currentNode = node;
        while (!(currentNode instanceof Group) && !(currentNode instanceof Root)) {
            currentNode = currentNode.getParent();
        }
        return currentNode.getRelatedSoftwareProject();
    }
}
