package com.branerix.ln.studio.apps.ui;

import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.ui.grid.IToolTipProvider;

import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.IAnnotationPresentation;
import org.eclipse.jface.text.source.ImageUtilities;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;

/**
 * Problem Annotation to show the errors or warnings in the grid.
 *
 */
public class ProblemAnnotation extends Annotation implements IAnnotationPresentation, IToolTipProvider {

    /** Annotation type. */
    public static final String PROBLEM_ANNOTATION = "PROBLEM_ANNOTATION";
    /** Object the problem belongs to */
    private Object object;
    /** The problem */
    private Problem problem;
    /**
     * Constructs Problem Annotation.
     * @param object
     * @param problem
     */
    public ProblemAnnotation(Object object, Problem problem) {
        // The problem must be non-null; otherwise the text expression throws before any field is
        // set. The annotation is created as non-persistent. Its text is the problem text, one
        // space, then the solution hint. For example, "Unknown field" and "Check the name" give
        // "Unknown field Check the name". A null hint is concatenated as the word "null".
        super(PROBLEM_ANNOTATION, false, problem.getProblemText() + " " + problem.getSolutionHint());
        // ProblemRuler compares this object by reference against an item's data, so it must be the
        // exact instance stored on the grid item.
        this.object = object;
        this.problem = problem;
    }

    /**
     * @return the object the problem belongs to
     */
    public Object getObject() {
        return object;
    }
    /**
     * @return the problem
     */
    public Problem getProblem() {
        return problem;
    }

    /**
     * @see org.eclipse.jface.text.source.IAnnotationPresentation#getLayer().
     * Layer of the annotation.
     */
    @Override
    public int getLayer() {
        // Every problem annotation uses the same layer, 0.
        return 0;
    }
    
    /**
     * @see org.eclipse.jface.text.source.IAnnotationPresentation#paint(org.eclipse.swt.graphics.GC,
     *      org.eclipse.swt.widgets.Canvas, org.eclipse.swt.graphics.Rectangle).
     * To draw the annotation- show error icon/warning icon..
     */
    @Override
    public void paint(GC gc, Canvas canvas, Rectangle bounds) {
        // Only error and warning problem types get an icon; any other type leaves image null and
        // nothing is drawn.
        Image image = null;
        switch (problem.getProblemType()) {
        case error:
            image =
            FourglstudioUiPlugin.getImage("error.gif"); //$NON-NLS-1$
            break;
        case warning:
            image =
            FourglstudioUiPlugin.getImage("warning.gif"); //$NON-NLS-1$
            break;
        default:
        }
        if (image != null) {
            // The icon is centred horizontally and aligned to the top of the given bounds.
            ImageUtilities.drawImage(image, gc, canvas, bounds, SWT.CENTER, SWT.TOP);
        }
    }
    
    /**
     * @see com.branerix.ln.studio.common.ui.grid.IToolTipProvider#getToolTip()
     */
    public String getToolTip() {
        // This tooltip is rebuilt on each call with the same format as the annotation text from
        // the constructor.
        return problem.getProblemText() + " " + problem.getSolutionHint();
    }

}
