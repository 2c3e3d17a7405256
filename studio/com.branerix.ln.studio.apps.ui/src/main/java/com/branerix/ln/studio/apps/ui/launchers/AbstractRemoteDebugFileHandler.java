package com.branerix.ln.studio.apps.ui.launchers;

import com.branerix.ln.studio.apps.ui.views.ComponentResult;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;

/**
 * Base class for handlers that process files for the remote debugger.
 */
public abstract class AbstractRemoteDebugFileHandler {

	static final String COMPONENT_NODE = "Component";
	static final String SESSION_NODE = "session";
	static final String FUNCTION_NODE = "function";
	static final String FILENAME_NODE = "fileName";
	static final String NAME_NODE = "name";
	static final String TYPE_NODE = "type";
	static final String DEBUG_PREFIX = "/o";
	static final String DEBUG_SUFFIX = ".dbg";

	/**
	 * List of files whose debug entries will be added.
	 */
	List<IFile> mItems;
	/**
	 * Project being debugged.
	 */
	IProject mProject;
	/**
	 * Starts as an empty list, so it is never null; the constructor leaves it untouched.
	 */
	List<ComponentResult> componentResults = new ArrayList<ComponentResult>();
	/**
	 * Base VRC.
	 */
	String mBaseVRC;

	/**
	 * Instantiates a new Remote Debug handler.
	 * 
	 * @param items
	 *            list of files to add debugging to.
	 * @param project
	 *            Project being debugged
	 * @param baseVRC
	 *            the base VRC
	 */
	AbstractRemoteDebugFileHandler(List<IFile> items, IProject project, String baseVRC) {
		// The list is stored by reference, not copied, so later changes made by the caller are
		// visible here.
		mItems = items;
		mProject = project;
		mBaseVRC = baseVRC;

	}

	/**
	 * Does the handler's work on the files, project and base VRC given to the constructor.
	 */
	public abstract void execute();
}
