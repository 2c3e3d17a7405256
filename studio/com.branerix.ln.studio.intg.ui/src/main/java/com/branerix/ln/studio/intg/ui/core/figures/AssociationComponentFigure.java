package com.branerix.ln.studio.intg.ui.core.figures;

/**
 * Figure representing a component on an association canvas.
 * 
 */
public class AssociationComponentFigure extends ComponentFigure {

    /**
     * Constructor.
     */
    public AssociationComponentFigure(String name) {
        this(name, null);
    }

    /**
     * Constructor.
     */
    public AssociationComponentFigure(String name, String additionalInfo) {
        super(name, additionalInfo);
        // Replaces the plain LineBorder that ComponentFigure installs.
        setBorder(new AssociationComponentBorder());
    }

}
