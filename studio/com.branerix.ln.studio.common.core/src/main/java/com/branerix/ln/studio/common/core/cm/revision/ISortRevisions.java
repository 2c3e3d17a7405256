/*
 * Accessors for a revision entry that holds a list of child file revisions plus number, version ID
 * and VRC level strings.
 */
package com.branerix.ln.studio.common.core.cm.revision;

import java.util.List;

public interface ISortRevisions {
	public void setRevisions(List<RevisionsFileRevision> revisions);
	public List<RevisionsFileRevision> getRevisions() ;
	public String getNumber();
	public void setNumber(String revisionNumber);
	public String getVersionID();
	public void setVersionID(String versionID);
	public String getVRCLevel();
	public void setVRCLevel(String vrcLevel);
}
