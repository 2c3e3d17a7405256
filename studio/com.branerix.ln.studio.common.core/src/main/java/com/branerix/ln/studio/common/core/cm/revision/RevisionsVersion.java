/*
 * Holds the identity of one version and the list of its file revisions as plain mutable state.
 * Version ID, number, VRC level and revisions are also reachable through ISortRevisions, so code
 * can handle versions through that interface alone.
 */
package com.branerix.ln.studio.common.core.cm.revision;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;

/**
 * Groups the revisions of one component version (name, type and version ID) in the revisions
 * history.
 */
public class RevisionsVersion implements ISortRevisions {

	/**
	 * The file is fixed at construction. Every other field starts null, except revisions, which
	 * starts as an empty list.
	 */
	private final IFile file;
	private String name;
	private String type;
	private String versionID;
	private String number;
	private String vrcLevel;
	private List<RevisionsFileRevision> revisions = new ArrayList<RevisionsFileRevision>();

	public RevisionsVersion(IFile file) {
		this.file = file;
	}

	public IFile getFile() {
		return file;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String getVersionID() {
		return versionID;
	}

	@Override
	public void setVersionID(String versionID) {
		this.versionID = versionID;
	}

	@Override
	public String getNumber() {
		return number;
	}

	@Override
	public void setNumber(String number) {
		this.number = number;
	}

	@Override
	public String getVRCLevel() {
		return vrcLevel;
	}

	@Override
	public void setVRCLevel(String vrcLevel) {
		this.vrcLevel = vrcLevel;
	}

	/**
	 * Returns the live list, so a caller that adds to it changes this version directly.
	 */
	@Override
	public List<RevisionsFileRevision> getRevisions() {
		return revisions;
	}

	/**
	 * Replaces the whole list, and a null argument leaves revisions null.
	 */
	@Override
	public void setRevisions(List<RevisionsFileRevision> revisions) {
		this.revisions = revisions;
	}
}
