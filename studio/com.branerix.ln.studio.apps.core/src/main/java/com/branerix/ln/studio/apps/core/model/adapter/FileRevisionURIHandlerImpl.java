package com.branerix.ln.studio.apps.core.model.adapter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFileState;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.URIHandler;

/**
 * Handles URIs of the special "revision" scheme so that Emf can load a model
 * for a specific revision of an IFile in the workspace. The path of the URI
 * denotes the workspace file and the query denotes the modification time
 * stamp of the revision in the file's local history.
 * 
 */
public class FileRevisionURIHandlerImpl implements URIHandler {

	/**
	 * Registered handlers are asked in turn, so this claims only URIs built as
	 * "revision:<workspace path>?<timestamp>" and leaves every other scheme to the default
	 * handlers.
	 */
	public boolean canHandle(URI uri) {
		return "revision".equals(uri.scheme());
	}

	public InputStream createInputStream(URI uri, Map<?, ?> options)
			throws IOException {

		try {
			IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(
					new Path(uri.path()));
			// The query must be a decimal long. A missing or non-numeric query throws
			// NumberFormatException, which this method does not catch.
			long timestamp = Long.parseLong(uri.query());
			// The match on modification time must be exact. With no matching local history state,
			// the loop falls through and an IOException is thrown.
			for (IFileState fileState : file.getHistory(null)) {
				if (fileState.getModificationTime() == timestamp) {
					return fileState.getContents();
				}
			}
		} catch (CoreException e) {
			throw new IOException(e.getMessage(), e);
		}

		throw new IOException("No local history state found for " + uri);
	}

	public OutputStream createOutputStream(URI uri, Map<?, ?> options)
			throws IOException {
		// Revisions are read-only snapshots, so every byte written is discarded.
		return new OutputStream() {
			public void write(int b) throws IOException {
			}
		};
	}

	public void delete(URI uri, Map<?, ?> options) throws IOException {
	}

	public Map<String, ?> contentDescription(URI uri, Map<?, ?> options)
			throws IOException {
		return Collections.emptyMap();
	}

	/**
	 * Uses the same path and timestamp lookup as createInputStream, but any failure, including a
	 * bad query, just reports false.
	 */
	public boolean exists(URI uri, Map<?, ?> options) {
		try {
			IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(
					new Path(uri.path()));
			long timestamp = Long.parseLong(uri.query());
			for (IFileState fileState : file.getHistory(null)) {
				if (fileState.getModificationTime() == timestamp) {
					return true;
				}
			}
		} catch (Exception e) {
			// intentionally blank
		}

		return false;
	}

	public Map<String, ?> getAttributes(URI uri, Map<?, ?> options) {
		return Collections.emptyMap();
	}

	public void setAttributes(URI uri, Map<String, ?> attributes,
			Map<?, ?> options) throws IOException {
	}

}
