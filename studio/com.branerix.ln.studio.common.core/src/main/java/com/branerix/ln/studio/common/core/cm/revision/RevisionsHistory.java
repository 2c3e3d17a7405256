/*
 * Builds an Eclipse Team file history for one workspace file from a revisions XML document
 * supplied by the BSE runtime. refresh reads the file's name, type and versionID from its TDE
 * properties and passes them to listRevisions. addRevisions then rebuilds rootRevisions with one
 * RevisionsVersion per distinct name/type/versionID triple. Each group holds its top-level
 * RevisionsFileRevision entries, and each entry holds its nested Revision elements.
 * getFileRevisions flattens the top-level entries of every group; contributor, target and id
 * lookups return null.
 */
package com.branerix.ln.studio.common.core.cm.revision;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.bseruntime.BseRuntimeFactory;
import com.branerix.ln.studio.common.core.bseruntime.IBseRuntime;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.team.core.history.IFileRevision;
import org.eclipse.team.core.history.provider.FileHistory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RevisionsHistory extends FileHistory {
	private IFile file;
	/**
	 * Null until a refresh obtains a document, so getRootRevisions can return null; a refresh
	 * whose runtime call fails leaves the previous list in place.
	 */
	private List<RevisionsVersion> rootRevisions;

	public RevisionsHistory(IFile file) {
		this.file = file;
	}
	
	@Override
	public IFileRevision[] getContributors(IFileRevision revision) {
		return null;
	}

	public List<RevisionsVersion> getRootRevisions() {
		return rootRevisions;
	}

	@Override
	public IFileRevision getFileRevision(String id) {
		return null;
	}
	
	@Override
	public RevisionsFileRevision[] getFileRevisions() {
		// Only the top-level entries of each group are collected; sub-revisions attached to each
		// entry are not added to the array.
		List<RevisionsFileRevision> revisions = new ArrayList<RevisionsFileRevision>();
		if (rootRevisions == null) {
			return new RevisionsFileRevision[0];
		}
		for (RevisionsVersion version : rootRevisions) {
			revisions.addAll(version.getRevisions());
		}
		return revisions.toArray(new RevisionsFileRevision[revisions.size()]);
	}

	@Override
	public IFileRevision[] getTargets(IFileRevision revision) {
		return null;
	}

	/**
	 * Must run before getRootRevisions or getFileRevisions return data; a CoreException while
	 * reading the TDE properties is swallowed and leaves the earlier state untouched.
	 */
	public void refresh(IProgressMonitor monitor) {
		try {
			TDEFactory tdeFactory = new TDEFactory();
			TDEProperties tdeProperties = tdeFactory.getTDEProperties(file);
			String name = tdeProperties.getName();
			String type = tdeProperties.getType();
			String versionID = tdeProperties.getVersionID();
			Document revisionsDoc = listRevisions(name, type, versionID);
			addRevisions(revisionsDoc);
		} catch (CoreException e) {

		}

	}

	private void addRevisions(Document revisionsDoc) {
		if (revisionsDoc != null) {
			// The document must contain a Revisions element; only the first one is read, and its
			// direct children are the entries.
			NodeList revisionsList = revisionsDoc.getElementsByTagName("Revisions");
		    NodeList revisionList =  revisionsList.item(0).getChildNodes();
		    
		    rootRevisions =new ArrayList<RevisionsVersion>();
		    List<RevisionsFileRevision> versionrevisions = null;
		    for (int i = 0; i < revisionList.getLength(); i++) {
		    	// Every direct child is cast to Element, so the Revisions element is expected to
		    	// contain element children only.
		    	Element revisionElement = (Element) revisionList.item(i);
		    	RevisionsVersion version = fillRevisionVersion(revisionList, revisionElement);
		    	// Entries are grouped by equal name, type and versionID; for example, two entries
		    	// with the same triple but numbers 1 and 2 end up in one group's list in document
		    	// order.
		    	RevisionsVersion rootrevision = getRevisionInRevisionVersions(rootRevisions, version);
		        if (rootrevision == null){
		        	rootRevisions.add(version);
		        	// The list is attached to the new group before the first entry is added, so
		        	// later matching entries fetched through getRevisions append to this same
		        	// list.
		        	versionrevisions = new ArrayList<RevisionsFileRevision>();
		        	version.setRevisions(versionrevisions);
		        	RevisionsFileRevision revision = fillRevision(revisionElement, version);
		        	versionrevisions.add(revision);
		        	// The entry's sub-revisions are built from its nested Revision elements, each
		        	// with this entry as parent.
		        	List<RevisionsFileRevision> subrevisions = addSubRevisions(versionrevisions, revisionElement, revision);
		        	revision.setRevisions(subrevisions);
		        } else {
		        	
		        	// Existing group: the entry is appended to the list created when the group was
		        	// first seen, with the existing group object as parent.
		        	versionrevisions = rootrevision.getRevisions();
		        	RevisionsFileRevision revision = fillRevision(revisionElement, rootrevision);
		        	versionrevisions.add(revision);
		        	List<RevisionsFileRevision> subrevisions = addSubRevisions(versionrevisions, revisionElement, revision);
		        	revision.setRevisions(subrevisions);
		        }
		    }
		}	
	}

	private List<RevisionsFileRevision> addSubRevisions(
			List<RevisionsFileRevision> versionrevisions,
			Element revisionElement, RevisionsFileRevision revision) {
		// getElementsByTagName searches all descendants, so Revision elements at any depth below
		// the entry are collected into one flat list.
		NodeList subRevisionList = revisionElement.getElementsByTagName("Revision");
		List<RevisionsFileRevision> typerevisions =  new ArrayList<RevisionsFileRevision>();
		for (int j = 0; j < subRevisionList.getLength(); j++) {
			Element subrevisionElement = (Element)subRevisionList.item(j);
			RevisionsFileRevision typeRevision = fillRevision(subrevisionElement, revision);
			typerevisions.add(typeRevision);
		}
		return typerevisions;
	}

	/**
	 * Linear search with nested equality checks on name, type and versionID; the stored values
	 * must be non-null, and null is returned when no group matches.
	 */
	private RevisionsVersion getRevisionInRevisionVersions(
			List<RevisionsVersion> versions, RevisionsVersion version) {
		for (RevisionsVersion existingVersion : versions) {
			if (existingVersion.getName().equals(version.getName())){
				if (existingVersion.getType().equals(version.getType())){
					if (existingVersion.getVersionID().equals(version.getVersionID())){
						return existingVersion;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Each tag lookup takes the first matching descendant in document order. name, type, versionID
	 * and number must be present with text content, while VRCLevel is optional and stays unset
	 * when absent.
	 */
	private RevisionsVersion fillRevisionVersion(NodeList nodeList, Element revisionElement) {
		RevisionsVersion newRevision = new RevisionsVersion(file);
		Node node;
    	node = revisionElement.getElementsByTagName("name").item(0).getFirstChild();
    	newRevision.setName(node.getNodeValue());
		
	    node = revisionElement.getElementsByTagName("type").item(0).getFirstChild();
    	newRevision.setType(node.getNodeValue());
		
	    node = revisionElement.getElementsByTagName("versionID").item(0).getFirstChild();
    	newRevision.setVersionID(node.getNodeValue());
		
	    node = revisionElement.getElementsByTagName("number").item(0).getFirstChild();
    	newRevision.setNumber(node.getNodeValue());
    
	    if (revisionElement.getElementsByTagName("VRCLevel").item(0) != null) {
	    	node = revisionElement.getElementsByTagName("VRCLevel").item(0).getFirstChild();
	    	newRevision.setVRCLevel(node.getNodeValue());
	    }
		return newRevision;
	}

	/**
	 * parent is a RevisionsVersion for top-level entries and a RevisionsFileRevision for nested
	 * ones. name, type, versionID, number and date must carry text content.
	 */
	private RevisionsFileRevision fillRevision(Element revisionElement, Object parent) {
		RevisionsFileRevision newRevision = new RevisionsFileRevision(file);
		Node node;
    	node = revisionElement.getElementsByTagName("name").item(0).getFirstChild();
    	newRevision.setName(node.getNodeValue());
		
	    node = revisionElement.getElementsByTagName("type").item(0).getFirstChild();
    	newRevision.setType(node.getNodeValue());

	    node = revisionElement.getElementsByTagName("versionID").item(0).getFirstChild();
    	newRevision.setVersionID(node.getNodeValue());
		
	    node = revisionElement.getElementsByTagName("number").item(0).getFirstChild();
    	newRevision.setNumber(node.getNodeValue());
    
    	node = revisionElement.getElementsByTagName("user").item(0).getFirstChild();
    	// An empty user element has no text child, so the user becomes an empty string instead of
    	// null.
    	if (node != null){
    		newRevision.setUser(node.getNodeValue());
    	}
    	else
    	{
    		newRevision.setUser("");
    	}
    	
	    if (revisionElement.getElementsByTagName("VRCLevel").item(0) != null) {
	    	node = revisionElement.getElementsByTagName("VRCLevel").item(0).getFirstChild();
	    	newRevision.setVRCLevel(node.getNodeValue());
	    }

    	node = revisionElement.getElementsByTagName("date").item(0).getFirstChild();
    	newRevision.setDateTime(node.getNodeValue());
		
    	node = revisionElement.getElementsByTagName("text").item(0).getFirstChild();
    	// An empty text element is likewise mapped to an empty string.
    	if (node != null){ 
    		newRevision.setText(node.getNodeValue());
    	}
    	else{
    		newRevision.setText("");
    	}
    	// summarytext may be missing altogether, in which case the summary is an empty string;
    	// when present, its first child supplies the value.
    	Node summary = revisionElement.getElementsByTagName("summarytext").item(0);
    	if (summary == null) {
    		newRevision.setSummaryText("");
    	}
    	else{
    	    node = summary.getFirstChild();
    	    newRevision.setSummaryText(node.getNodeValue());
    	}
	    newRevision.setParent( parent);
		return newRevision;
	}

	/**
	 * A runtime is created per call for the file's project; on CoreException the status is logged
	 * and null is returned, which addRevisions treats as no data.
	 */
	private Document listRevisions(String name, String type, String versionID) {
		try {
			IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(file.getProject());
			return bseRuntime.getRevisions(name, type, versionID);
		}
		catch (CoreException e) {
			IStatus status = e.getStatus();
			LNStudioCommonCorePlugin.log(status);
			return null;
		}
	}

}
