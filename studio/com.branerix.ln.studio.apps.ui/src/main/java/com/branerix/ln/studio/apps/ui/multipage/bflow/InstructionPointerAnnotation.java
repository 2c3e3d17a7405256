package com.branerix.ln.studio.apps.ui.multipage.bflow;

import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.IAnnotationPresentation;
import org.eclipse.jface.text.source.ImageUtilities;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;

/**
 * This class is used to mark the instruction pointer location within a BFlow XML
 * editor.
 */
public class InstructionPointerAnnotation extends Annotation implements IAnnotationPresentation {
	
	private IStackFrame stackFrame;
	private String xmlPath;
	private int lineNumber;
	/**
	 * Constructs an image instruction pointer annotation with the given
	 * stack frame and line number.
	 *
	 * @param stackFrame the stack frame whose instruction pointer
	 *  is associated with this annotation
	 * @param xmlPath the BFlow XML file containing the instruction pointer
	 * @param lineNumber the line number in the associated file to mark
	 */
	public InstructionPointerAnnotation(IStackFrame stackFrame, String xmlPath, int lineNumber) {
		// Using the debug UI's current instruction pointer type makes the editor style this like
		// the standard debugger marker. False marks the annotation as not persistent.
		super("org.eclipse.debug.ui.currentIP", false, "Debug Current Instruction Pointer");
		this.stackFrame = stackFrame;
		this.xmlPath = xmlPath;
		this.lineNumber = lineNumber;
	}
	
	/**
	 * Returns the stack frame this instruction pointer annotation is associated
	 * with, or <code>null</code> if the instruction pointer is not associated
	 * with a stack frame.
	 * 
	 * @return stack frame or <code>null</code>
	 */
	public final IStackFrame getStackFrame() {
		return stackFrame;
	}
	
	/**
	 * Returns the path of the BFlow XML file that contains the instruction pointer
	 * associated with this annotation.
	 *
	 * @return path the path of the XML file
	 */
	public final String getXmlPath() {
		return xmlPath;
	}
	
	/**
	 * Returns the line number in the XML file that this annotation should be
	 * drawn at
	 * @return a line number
	 */
	public final int getLineNumber() {
		return lineNumber;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.text.source.IAnnotationPresentation#getLayer()
	 */
	@Override
	public int getLayer() {
		// Layer 0 is the lowest, so annotations with higher layers are drawn over this one.
		return 0;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.text.source.IAnnotationPresentation#paint(org.eclipse.swt.graphics.GC, org.eclipse.swt.widgets.Canvas, org.eclipse.swt.graphics.Rectangle)
	 */
	@Override
	public void paint(GC gc, Canvas canvas, Rectangle bounds) {
		// The image may be unavailable, in which case nothing is drawn. Otherwise it is centred
		// horizontally and aligned to the top of the line's bounds.
		Image image = DebugUITools.getImage("IMG_OBJS_INSTRUCTION_POINTER_TOP");
		if (image != null) {
			ImageUtilities.drawImage(image, gc, canvas, bounds, SWT.CENTER, SWT.TOP);
		}
	}
}
