package com.branerix.ln.studio.intg.ui.core.figures;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;

/**
 * This figure represents a combination of label with two icons.
 * -------------------------- 
 * ICON | TEXT | 2ND ICON
 * --------------------------
 * 
 */
public class DualIconLabel extends Figure {

    private Label label;
    private ImageFigure imageFigure;
    /**
     * Gap in pixels between the text and the second icon, counted only in the size hints.
     */
    private final static int MIN_SPACING = 3;

    /**
     * Constructor.
     * @param value the value
     */
    public DualIconLabel(String value) {
        label = new Label(value);
        label.setIconAlignment(PositionConstants.LEFT);
        label.setTextAlignment(PositionConstants.LEFT);
        add(label);
        imageFigure = new ImageFigure();
        imageFigure.setAlignment(PositionConstants.CENTER);
        add(imageFigure);
    }

    /**
     * Set the icon of the label figure.
     * 
     * @param icon image to set.
     */
    public void setIcon(Image icon) {
        label.setIcon(icon);
    }

    /**
     * Get the icon of the label figure.
     * 
     * @return the image
     */
    public Image getIcon() {
        return label.getIcon();
    }

    /**
     * Get the bounds of the rectangle representing the icon (not the text).
     * 
     * @return the rectangle
     */
    public Rectangle getIconBounds() {
        return label.getIconBounds();
    }

    /**
     * Set the additional icon shown in the figure.
     * 
     * @param icon image to set.
     */
    public void setAdditionalIcon(Image icon) {
        imageFigure.setImage(icon);
    }

    /**
     * Get the additional icon which is actually shown.
     * 
     * @return the image
     */
    public Image getAdditionalIcon() {
        return imageFigure.getImage();
    }

    /**
     * Get the bounds of the rectangle representing the 2nd icon.
     * 
     * @return the rectangle
     */
    public Rectangle getAdditionalIconBounds() {
        return imageFigure.getBounds();
    }

    /**
     * Provides access to the additional image figure so tool-tips etc. can be
     * set.
     * 
     * @return ImageFigure
     */
    public ImageFigure getAdditionalImageFigure() {
        return imageFigure;
    }

    /**
     * Set the text written in the label figure.
     * 
     * @param text the text
     */
    public void setText(String text) {
        label.setText(text);
    }

    /**
     * Get the text written in the label figure.
     * 
     * @return the text
     */
    public String getText() {
        return label.getText();
    }

    /**
     * {@inheritDoc}
     */
    public void setBounds(Rectangle rect) {
        // The text gets the left part, at most its preferred width. The second icon gets a strip
        // of its image width plus 2 pixels, flush with the right edge. Example: width 100 and a
        // 16-pixel icon give an 18-pixel strip at x+82. The label is then min(82, preferred) wide.
        // Without an icon the strip is 0 wide.
        super.setBounds(rect);
        Image additionalIcon = getAdditionalIcon();
        int additionalWidth = (additionalIcon == null) ? 0 : (additionalIcon.getBounds().width + 2);
        int availableLabelWidth = rect.width - additionalWidth;
        int prefLabelWidth = label.getPreferredSize().width;

        // If the figure is narrower than the strip, the width here is negative.
        label.setBounds(new Rectangle(rect.x, rect.y, Math.min(availableLabelWidth, prefLabelWidth), rect.height));

        imageFigure.setBounds(new Rectangle(rect.x + rect.width - additionalWidth, rect.y, additionalWidth, rect.height));
    }

    /**
     * {@inheritDoc}
     */
    public Dimension getMinimumSize(int wHint, int hHint) {
        Image additionalIcon = getAdditionalIcon();
        Dimension dim = new Dimension(label.getMinimumSize(wHint, hHint));
        if (additionalIcon != null) {
            // Width is text plus 3 spacing plus icon plus 2 pixels. Height is the larger of text
            // and icon. Without an icon only the label size counts.
            dim.width += MIN_SPACING + additionalIcon.getBounds().width + 2;
            dim.height = Math.max(dim.height, additionalIcon.getBounds().height);
        }

        return dim;
    }

    /**
     * {@inheritDoc}
     */
    public Dimension getPreferredSize(int wHint, int hHint) {
        Image additionalIcon = getAdditionalIcon();
        // The label's dimension is copied, so the additions below do not change the size the label
        // returns.
        Dimension dim = new Dimension(label.getPreferredSize(wHint, hHint));
        if (additionalIcon != null) {
            dim.width += MIN_SPACING + additionalIcon.getBounds().width + 2;
            dim.height = Math.max(dim.height, additionalIcon.getBounds().height);
        }

        return dim;
    }

}
