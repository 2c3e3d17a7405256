/*
 * Feeds two in-memory strings to the Eclipse compare editor. prepareInput wraps each string in a
 * CompareItem that serves its bytes as a text stream, then diffs the pair with a Differencer. The
 * file passed in is not used in the comparison; it is only kept for callers through
 * getCurrentFile.
 */
package com.branerix.ln.studio.apps.ui.script.actions;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.CompareEditorInput;
import org.eclipse.compare.IStreamContentAccessor;
import org.eclipse.compare.ITypedElement;
import org.eclipse.compare.structuremergeviewer.Differencer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.graphics.Image;

public class StringCompareInput extends CompareEditorInput {

	private String leftString;
	private String rightString;
	private IFile currentFile;

	public StringCompareInput(CompareConfiguration config, IFile currentFile, String strLeftString, String strRightString) {
		super(config);
		// The title drops the first seven characters of the configured left label, so that label
		// must be at least seven long; for example abcdefgMain yields Compare Main.
		setTitle("Compare " + config.getLeftLabel(null).substring(7));
		leftString = strLeftString;
		rightString = strRightString;
		this.currentFile = currentFile;
	}

	protected Object prepareInput(IProgressMonitor pm) {
		// Two-way comparison with no common ancestor; null is returned when the strings are equal.
		CompareItem left = new CompareItem("Left", leftString);
		CompareItem right = new CompareItem("Right", rightString);
		Object diffNode = new Differencer().findDifferences(false, pm, null, null, left, right);
		return diffNode;
	}

	public IFile getCurrentFile() {
		return currentFile;
	}

	private class CompareItem implements IStreamContentAccessor, ITypedElement {

		private String name;
		private String contents;

		CompareItem(String name, String contents) {
			this.name = name;
			this.contents = contents;
		}

		/**
		 * Bytes use the platform default charset, since getBytes is given none, and a new stream
		 * is made on each call.
		 */
		public InputStream getContents() throws CoreException {
			return new ByteArrayInputStream(contents.getBytes());
		}

		public Image getImage() {
			// Neither side shows an icon.
			return null;
		}

		public String getName() {
			return name;
		}

		/**
		 * The type txt marks the item as plain text for the compare framework's choice of viewer.
		 */
		public String getType() {
			return "txt";
		}
	}

}
