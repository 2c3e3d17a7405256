/*
 * Builds a collapsible list box for draw2d diagrams: a vertical ToolbarLayout stacks a name
 * header, an optional second header line and a content figure that callers fill through
 * getListContentFigure. Name, icon, collapse-state and listener calls are forwarded to the
 * ListHeaderFigure, which fires the collapse and expand events. Each setXxxColors method creates
 * SWT colors from preference keys built from a caller prefix and disposes the colors it made
 * before, and finalize disposes any that remain.
 */
package com.branerix.ln.studio.intg.ui.core.figures;

import com.branerix.ln.studio.intg.ui.preferences.IStudioColorPreferencePage;
import com.branerix.ln.studio.intg.ui.preferences.IStudioPreferenceStore;

import java.beans.PropertyChangeListener;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public class ListFigure extends Figure implements ICollapsibleFigure {

	private ListContentFigure listContentFigure = null;
	private ListHeaderFigure listHeaderFigure = null;
	private ListHeaderFigure additionalHeaderFigure = null;
	/**
	 * Indentation level passed to the header; the additional header uses one level more.
	 */
	private int nrIndents;
	/**
	 * Anchor for connections ending on this list, which attach only on its east or west side.
	 */
	private ConnectionAnchor	anchor = new TwoEdgeConnectionAnchor(this);
	
	/**
	 * Each color field below belongs to this figure: it is created in its set method and disposed
	 * when replaced or in finalize.
	 */
	private Color editableBgColor;
	private Color editableFgColor;
	
	private Color readOnlyBgColor;
	private Color readOnlyFgColor;
	
	private Color hiddenFgColor;
	private Color hiddenBgColor;

	public ListFigure(String listName, boolean useListBorder) {
		this(listName, 0, useListBorder, null);
	}

	public ListFigure(String listName, int nrIndents, boolean useListBorder) {
		this(listName, nrIndents, useListBorder, null);
	}
	
	/**
	 * After construction the children are header, additional header, content; with a null name the
	 * header is still created, so setName, icons and listeners work, but it is never added and so
	 * never drawn.
	 */
	public ListFigure(String listName, int nrIndents, boolean useListBorder, String additionalHeaderInfo) {
		super();
		this.nrIndents = nrIndents;
		ToolbarLayout listLayout = new ToolbarLayout(false);
		listLayout.setStretchMinorAxis(true);
		setLayoutManager(listLayout);
		if (useListBorder) {
			setBorder(new ListFigureBorder());
		}
		if (listName == null) {
			listHeaderFigure = new ListHeaderFigure("", nrIndents); //$NON-NLS-1$
		} else {
			listHeaderFigure = new ListHeaderFigure(listName, nrIndents); 
			this.add(listHeaderFigure);
		}
		if (additionalHeaderInfo != null) {
			// This runs before the content is added, so the additional header lands directly after
			// the name header.
			addAdditionalHeaderFigure(additionalHeaderInfo);
		}
		listContentFigure = new ListContentFigure();
		this.add(listContentFigure);
		this.setOpaque(true);
	}
	
	protected void finalize() throws Throwable {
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

	public ListContentFigure getListContentFigure() {
		return this.listContentFigure;
	}

	public ListHeaderFigure getListHeaderFigure() {
		return listHeaderFigure;
	}
	
	public void addAdditionalHeaderFigure(String additionalHeaderInfo) {
		// The anonymous subclass consumes left-button presses, so clicks on the second line never
		// fire collapse or expand; its icon is also cleared below.
		additionalHeaderFigure = new ListHeaderFigure(additionalHeaderInfo, nrIndents + 1) {
			@Override
			public void mousePressed(MouseEvent me) {
				if (me.button == 1) {
					me.consume();
				}
			}
			
		};
	    additionalHeaderFigure.setIcon(null);
		// With header and content present, index 1 puts the new line between them; for a nameless
		// list the only child is the content, so the line is appended after it.
		if (this.getChildren().size() > 1) {
			this.add(additionalHeaderFigure, 1);
		} else {
			this.add(additionalHeaderFigure);
		}
	}
	
	public void removeAdditionalHeaderFigure() {
		this.remove(additionalHeaderFigure);
		additionalHeaderFigure = null;
	}
	
	public ListHeaderFigure getAdditionalHeaderFigure() {
		return additionalHeaderFigure;
	}
	
	public void setName(String name) {
		this.listHeaderFigure.setName(name);
	}

	/**
	 * Needs an additional header to exist; after removeAdditionalHeaderFigure the field is null.
	 */
	public void setAdditionalHeaderText(String text) {
		this.additionalHeaderFigure.setName(text);
	}

	public void setCollapsed(boolean collapsed) {
		this.listHeaderFigure.setCollapsed(collapsed);
	}

	public void setIcon(Image image) {
		listHeaderFigure.setIcon(image);
	}

	public void setMinusIcon(Image minus) {
		this.listHeaderFigure.setMinusIcon(minus);
	}
	
	public void setPlusIcon(Image plus) {
		this.listHeaderFigure.setPlusIcon(plus);
	}

	public void setEditableColors(String prefix) {
		IStudioPreferenceStore prefStore = new IStudioPreferenceStore();
		// Disposing before replacing keeps repeated calls from leaving several SWT colors alive.
		if (editableBgColor != null) {
			editableBgColor.dispose();
		}
		// Keys are the prefix plus a fixed suffix, e.g. prefix "Entity" looks up
		// "EntityBgEditable" and then "EntityFgEditable".
		editableBgColor = new Color(null, prefStore.getRGB(prefix + "BgEditable", IStudioColorPreferencePage.ENABLED_BG)); //$NON-NLS-1$
		setBackgroundColor(editableBgColor);
		if (editableFgColor != null) {
			editableFgColor.dispose();
		}
		editableFgColor = new Color(null, prefStore.getRGB(prefix + "FgEditable", IStudioColorPreferencePage.ENABLED_FG)); //$NON-NLS-1$
		setForegroundColor(editableFgColor);
	}
	
	public void setReadOnlyColors(String prefix) {
		IStudioPreferenceStore prefStore = new IStudioPreferenceStore();
		if (readOnlyBgColor != null) {
			readOnlyBgColor.dispose();
		}
		readOnlyBgColor = new Color(null, prefStore.getRGB(prefix + "BgReadOnly", IStudioColorPreferencePage.DISABLED_BG)); //$NON-NLS-1$
		setBackgroundColor(readOnlyBgColor);
		if (readOnlyFgColor != null) {
			readOnlyFgColor.dispose();
		}
		readOnlyFgColor = new Color(null, prefStore.getRGB(prefix + "FgReadOnly", IStudioColorPreferencePage.DISABLED_FG)); //$NON-NLS-1$
		setForegroundColor(readOnlyFgColor);
	}

	public void setHiddenColors(String prefix) {
		IStudioPreferenceStore prefStore = new IStudioPreferenceStore();
		if (hiddenBgColor != null) {
			hiddenBgColor.dispose();
		}
		// Reads the same keys as the editable background and the read-only foreground, but stores
		// the colors in their own fields, disposed separately.
		hiddenBgColor = new Color(null, prefStore.getRGB(prefix + "BgEditable", IStudioColorPreferencePage.ENABLED_BG)); //$NON-NLS-1$
		setBackgroundColor(hiddenBgColor);
		if (hiddenFgColor != null) {
			hiddenFgColor.dispose();
		}
		hiddenFgColor = new Color(null, prefStore.getRGB(prefix + "FgReadOnly", IStudioColorPreferencePage.DISABLED_FG)); //$NON-NLS-1$
		setForegroundColor(hiddenFgColor);
	}
	
	/**
	 * Listeners get the header's COLLAPSE and EXPAND property changes; the collapsed look changes
	 * only through setCollapsed.
	 */
	public void addCollapseListener(PropertyChangeListener listener) {
		this.listHeaderFigure.addPropertyChangeListener(listener);
	}

	public void removeCollapseListener(PropertyChangeListener listener) {
		this.listHeaderFigure.removePropertyChangeListener(listener);
	}

	public int getNrIndents() {
		return nrIndents;
	}

	public ConnectionAnchor getAnchor() {
		return anchor;
	}

}
