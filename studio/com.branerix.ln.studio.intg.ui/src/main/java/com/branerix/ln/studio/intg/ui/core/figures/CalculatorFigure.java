/*
 * Shows calculation nodes as a fixed calculator image framed by a two-pixel line border.
 */
package com.branerix.ln.studio.intg.ui.core.figures;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.swt.graphics.Image;

/**
 * A figure for the calculation nodes.
 * 
 */
public class CalculatorFigure extends ImageFigure {

    /**
     * Loaded once when the class initialises and shared by every instance.
     */
    private static final Image CALC_IMAGE = IStudioUIPlugin.getImage("calculator.jpg");

    /**
     * Constructor.
     */
    public CalculatorFigure() {
        super(CALC_IMAGE);
        setBorder(new LineBorder(2));
    }

}
