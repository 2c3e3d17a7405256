package com.branerix.ln.studio.intg.ui.core.figures;

import com.branerix.ln.studio.intg.ui.preferences.IStudioColorPreferencePage;
import com.branerix.ln.studio.intg.ui.preferences.IStudioPreferenceStore;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

/**
 * This figure represents one entry for a ListFigure.
 * 
 * 
 * @see ListFigure
 */
public class ListEntryFigure extends Figure implements MouseListener {

    private DualIconLabel labelFigure = null;
    private IndentationFigure indentationFigure = null;
    private ConnectionAnchor anchor = null;

    private Color editableBgColor;
    private Color editableFgColor;
    private Color readOnlyBgColor;
    private Color readOnlyFgColor;
    private Color hiddenFgColor;
    private Color hiddenBgColor;

    /**
     * Constructor.
     * @param value the value
     * @param nrIndents number of indentations of the entry
     */
    public ListEntryFigure(String value, int nrIndents) {
        // Each entry has its own anchor, so connections attach to a single row instead of the
        // whole list.
        anchor = new TwoEdgeConnectionAnchor(this);

        // The indentation child exists only for a positive count. getIndentationWidth is 0
        // otherwise.
        if (nrIndents > 0) {
            indentationFigure = new IndentationFigure(nrIndents);
            add(indentationFigure);
        }
        labelFigure = new DualIconLabel(value);
        add(labelFigure);

        this.setOpaque(true);

        // The listener sits on the second icon only, and its handlers below do nothing.
        labelFigure.getAdditionalImageFigure().addMouseListener(this);
    }

    /**
     * Constructor.
     * @param value the value
     */
    public ListEntryFigure(String value) {
        this(value, 0);
    }

    /**
     * {@inheritDoc}
     */
    protected void finalize() throws Throwable {
        // The colors were created by this figure with the default device, so it disposes them when
        // finalized.
        try {
            if (editableBgColor != null) {
                editableBgColor.dispose();
                editableBgColor = null;
            }
            if (editableFgColor != null) {
                editableFgColor.dispose();
                editableFgColor = null;
            }
            if (readOnlyBgColor != null) {
                readOnlyBgColor.dispose();
                readOnlyBgColor = null;
            }
            if (readOnlyFgColor != null) {
                readOnlyFgColor.dispose();
                readOnlyFgColor = null;
            }
            if (hiddenBgColor != null) {
                hiddenBgColor.dispose();
                hiddenBgColor = null;
            }
            if (hiddenFgColor != null) {
                hiddenFgColor.dispose();
                hiddenFgColor = null;
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * Set the icon to be shown in the entry.
     * 
     * @param icon image to set
     */
    public void setIcon(Image icon) {
        labelFigure.setIcon(icon);
    }

    /**
     * Apply the editable colors stored in the preferences under the given
     * name prefix.
     * 
     * @param name preference key prefix
     */
    public void setEditableColors(String name) {
        // Each setter owns its own pair of colors and disposes only the previous pair it created.
        // Disposing never touches colors set by the other setters.
        IStudioPreferenceStore store = new IStudioPreferenceStore();
        // set editable colors
        if (editableBgColor != null) {
            editableBgColor.dispose();
        }
        // Key example: prefix "X" reads "XBgEditable". ENABLED_BG is the fallback when the key is
        // missing.
        editableBgColor = new Color(null, store.getRGB(name + "BgEditable", IStudioColorPreferencePage.ENABLED_BG));
        setBackgroundColor(editableBgColor);
        if (editableFgColor != null) {
            editableFgColor.dispose();
        }
        editableFgColor = new Color(null, store.getRGB(name + "FgEditable", IStudioColorPreferencePage.ENABLED_FG));
        setForegroundColor(editableFgColor);
    }

    /**
     * Apply the read-only colors stored in the preferences under the given
     * name prefix.
     * 
     * @param name preference key prefix
     */
    public void setReadOnlyColors(String name) {
        IStudioPreferenceStore store = new IStudioPreferenceStore();
        // set readonly colors
        if (readOnlyBgColor != null) {
            readOnlyBgColor.dispose();
        }
        readOnlyBgColor = new Color(null, store.getRGB(name + "BgReadOnly", IStudioColorPreferencePage.DISABLED_BG));
        setBackgroundColor(readOnlyBgColor);
        if (readOnlyFgColor != null) {
            readOnlyFgColor.dispose();
        }
        readOnlyFgColor = new Color(null, store.getRGB(name + "FgReadOnly", IStudioColorPreferencePage.DISABLED_FG));
        setForegroundColor(readOnlyFgColor);
    }

    /**
     * Apply the hidden colors: the editable background and the read-only
     * foreground stored in the preferences under the given name prefix.
     * 
     * @param name preference key prefix
     */
    public void setHiddenColors(String name) {
        IStudioPreferenceStore store = new IStudioPreferenceStore();
        // set hidden colors
        if (hiddenBgColor != null) {
            hiddenBgColor.dispose();
        }
        // Reuses the editable background and read-only foreground keys, but with separate Color
        // objects. This way disposing the editable or read-only colors cannot free the colors
        // shown here.
        hiddenBgColor = new Color(null, store.getRGB(name + "BgEditable", IStudioColorPreferencePage.ENABLED_BG));
        setBackgroundColor(hiddenBgColor);
        if (hiddenFgColor != null) {
            hiddenFgColor.dispose();
        }
        hiddenFgColor = new Color(null, store.getRGB(name + "FgReadOnly", IStudioColorPreferencePage.DISABLED_FG));
        setForegroundColor(hiddenFgColor);
    }

    /**
     * Get the anchor of the entry. The anchor is used by the connection tools
     * to connect the entry with other entries.
     * 
     * @return ConnectionAnchor
     */
    public ConnectionAnchor getAnchor() {
        return anchor;
    }

    /**
     * Set the name of the entry.
     * 
     * @param name name to set
     */
    public void setName(String name) {
        labelFigure.setText(name);
    }

    /**
     * Set the additional icon for this entry.
     * 
     * @param image image to set
     */
    public void setAdditionalIcon(Image image) {
        labelFigure.setAdditionalIcon(image);
    }

    /**
     * Get the indentation width of this entry: 0 when the entry has no
     * indentation, otherwise the width of its indentation figure.
     * 
     * @return int
     */
    public int getIndentationWidth() {
        if (indentationFigure != null) {
            return indentationFigure.getWidth();
        }
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    public void mousePressed(MouseEvent event) {
    }

    /**
     * {@inheritDoc}
     */
    public void mouseReleased(MouseEvent me) {
    }

    /**
     * {@inheritDoc}
     */
    public void mouseDoubleClicked(MouseEvent me) {
    }

    /**
     * {@inheritDoc}
     */
    public void setBounds(Rectangle rect) {
        super.setBounds(rect);
        // The indentation gets a zero-height strip on the left, and the label takes the rest of
        // the width. Example: a width of 200 with two indents gives the label x+32 and width 168.
        int indentWidth = getIndentationWidth();

        if (indentationFigure != null) {
            indentationFigure.setBounds(new Rectangle(rect.x, rect.y, indentWidth, 0));
        }

        labelFigure.setBounds(new Rectangle(rect.x + indentWidth, rect.y, rect.width - indentWidth, rect.height));
    }

    /**
     * {@inheritDoc}
     */
    public Dimension getMinimumSize(int wHint, int hHint) {
        int indentWidth = getIndentationWidth();
        Dimension labelDim = labelFigure.getMinimumSize(wHint, hHint);
        // Indentation width is added to the label's width. The height comes from the label alone.
        return new Dimension(labelDim.width + indentWidth, labelDim.height);
    }

    /**
     * {@inheritDoc}
     */
    public Dimension getPreferredSize(int wHint, int hHint) {
        int indentWidth = getIndentationWidth();
        Dimension labelDim = labelFigure.getPreferredSize(wHint, hHint);
        return new Dimension(labelDim.width + indentWidth, labelDim.height);
    }

}
