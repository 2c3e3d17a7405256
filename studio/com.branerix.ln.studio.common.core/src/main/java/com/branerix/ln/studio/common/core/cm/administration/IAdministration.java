/*
 * Declares the per-project record of component CM state, queried and updated one IFile at a time,
 * with flags for being recorded, checked out, created, dirty, expired and VSC, plus queries and
 * clears over the whole project.
 */
package com.branerix.ln.studio.common.core.cm.administration;

import org.eclipse.core.resources.IFile;

/**
 * The local record of the CM states of a project's components (kept by Administration).
 */
public interface IAdministration {

	void destroy();

	void add(IFile resource, boolean isNewfile);

	void remove(IFile resource);

	void remove(String filePath);

	boolean isCheckedout(IFile file);

	boolean isCreatedOrCheckedIn(IFile file);

	boolean isInAdministration(IFile resource);

	boolean isDirty(IFile resource);

	boolean isChangedInProject(IFile file);

	boolean isCreated(IFile resource);

	void setDirtyOnlyIfCheckedOut(IFile resource, boolean isDirty);

	/**
	 * Sets three states of one file in a single call instead of through separate setters.
	 */
	void updateComponent(IFile file, boolean isCheckedOut, boolean isDirty, boolean isEverCheckedIn);

	boolean containsCheckOutComponent();

	void removeAllComponents();

	String[] listAllComponents();

	void setVSCHappy(IFile resource, boolean happy);

	boolean isVSCHappy(IFile resource);

	boolean isExpired(IFile file);

	void setExpired(IFile file, boolean expired);

	boolean containsDirtyComponents();

	void setCreated(IFile file, boolean created);
}
