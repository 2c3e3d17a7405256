package com.branerix.ln.studio.common.ui.xml.compare;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.CompareEditorInput;
import org.eclipse.compare.IStreamContentAccessor;
import org.eclipse.compare.ITypedElement;
import org.eclipse.compare.structuremergeviewer.Differencer;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.graphics.Image;

/**
 * Compares two versions of a component's XML, e.g. two revisions or a revision and the local
 * file. Both sides are read-only.
 */
public class XMLCompareInput extends CompareEditorInput {

	private final String type;
	private final String leftLabel;
	private final String leftContents;
	private final String rightLabel;
	private final String rightContents;

	/**
	 * @param type the file extension of the component, which chooses the compare viewers
	 * @param leftLabel the label of the left side
	 * @param leftContents the XML of the left side
	 * @param rightLabel the label of the right side
	 * @param rightContents the XML of the right side
	 */
	public XMLCompareInput(String type, String leftLabel, String leftContents, String rightLabel, String rightContents) {
		super(new CompareConfiguration());
		this.type = type;
		this.leftLabel = leftLabel;
		this.leftContents = leftContents;
		this.rightLabel = rightLabel;
		this.rightContents = rightContents;
		CompareConfiguration configuration = getCompareConfiguration();
		configuration.setLeftLabel(leftLabel);
		configuration.setRightLabel(rightLabel);
		configuration.setLeftEditable(false);
		configuration.setRightEditable(false);
		setTitle(leftLabel + " - " + rightLabel); //$NON-NLS-1$
	}

	@Override
	protected Object prepareInput(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		Side left = new Side(leftLabel, leftContents);
		Side right = new Side(rightLabel, rightContents);
		return new Differencer().findDifferences(false, monitor, null, null, left, right);
	}

	/**
	 * One side of the comparison.
	 */
	private class Side implements ITypedElement, IStreamContentAccessor {
		private final String name;
		private final String contents;

		Side(String name, String contents) {
			this.name = name;
			this.contents = contents == null ? "" : contents; //$NON-NLS-1$
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public Image getImage() {
			return null;
		}

		@Override
		public String getType() {
			return type;
		}

		@Override
		public InputStream getContents() throws CoreException {
			try {
				return new ByteArrayInputStream(contents.getBytes("UTF-8")); //$NON-NLS-1$
			} catch (UnsupportedEncodingException e) {
				return new ByteArrayInputStream(contents.getBytes());
			}
		}
	}
}
