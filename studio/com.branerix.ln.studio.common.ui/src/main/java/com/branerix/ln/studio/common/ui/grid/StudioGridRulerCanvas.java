package com.branerix.ln.studio.common.ui.grid;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.IAnnotationPresentation;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.texteditor.AnnotationPreference;
import org.eclipse.ui.texteditor.DefaultMarkerAnnotationAccess;

/**
 * A ruler beside a {@link StudioGrid}. The vertical ruler draws the annotations of each row next
 * to that row; the overview ruler draws a mark per annotated row, scaled to the whole grid, and a
 * click on a mark selects the row. The ruler description supplies the double-click action, the
 * context menu and which annotation belongs to which row.
 */
public class StudioGridRulerCanvas extends Canvas implements IStudioGridAnnotationModelListener {

	private final StudioGrid<?> grid;
	private final int width;
	private final boolean overview;
	private final IStudioGridRuler ruler;
	private final DefaultMarkerAnnotationAccess annotationAccess = new DefaultMarkerAnnotationAccess();

	private StudioGridMarkerAnnotationModel model;

	/**
	 * The grid item at the last mouse click.
	 */
	private Item mouseSelectedItem;

	/**
	 * Creates the ruler.
	 *
	 * @param parent the parent
	 * @param grid the grid the ruler belongs to
	 * @param toolkit the toolkit that paints the grid
	 * @param style the SWT style
	 * @param width the width in pixels
	 * @param overview true for an overview ruler, false for a vertical ruler
	 * @param ruler the ruler description
	 */
	public StudioGridRulerCanvas(Composite parent, StudioGrid<?> grid, FormToolkit toolkit, int style, int width,
			boolean overview, IStudioGridRuler ruler) {
		super(parent, style | SWT.NO_BACKGROUND);
		this.grid = grid;
		this.width = width;
		this.overview = overview;
		this.ruler = ruler;
		toolkit.adapt(this);

		addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent e) {
				paint(e.gc);
			}
		});

		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				mouseSelectedItem = getItemAt(e.y);
				if (mouseSelectedItem != null && StudioGridRulerCanvas.this.overview) {
					StudioGridRulerCanvas.this.grid.setSelection(mouseSelectedItem);
				}
			}

			@Override
			public void mouseDoubleClick(MouseEvent e) {
				mouseSelectedItem = getItemAt(e.y);
				IAction action = StudioGridRulerCanvas.this.ruler.getDoubleClickAction(StudioGridRulerCanvas.this.grid);
				if (action != null) {
					action.run();
				}
			}
		});

		addMouseMoveListener(new MouseMoveListener() {
			@Override
			public void mouseMove(MouseEvent e) {
				setToolTipText(getToolTip(getItemAt(e.y)));
			}
		});

		MenuManager menuManager = new MenuManager();
		menuManager.setRemoveAllWhenShown(true);
		menuManager.addMenuListener(new IMenuListener() {
			@Override
			public void menuAboutToShow(IMenuManager manager) {
				StudioGridRulerCanvas.this.ruler.fillContextMenu(StudioGridRulerCanvas.this.grid, manager);
			}
		});
		setMenu(menuManager.createContextMenu(this));
	}

	/**
	 * Sets the annotation model whose annotations are drawn.
	 */
	public void setModel(StudioGridMarkerAnnotationModel model) {
		if (this.model != null) {
			this.model.removeAnnotationModelListener(this);
		}
		this.model = model;
		if (model != null) {
			model.addAnnotationModelListener(this);
		}
		redraw();
	}

	/**
	 * The model may change on another thread (a debug event's): the ruler redraws on the UI thread.
	 */
	@Override
	public void modelChanged(StudioGridMarkerAnnotationModel changedModel) {
		if (!isDisposed()) {
			getDisplay().asyncExec(() -> {
				if (!isDisposed()) {
					redraw();
				}
			});
		}
	}

	@Override
	public void dispose() {
		if (model != null) {
			model.removeAnnotationModelListener(this);
		}
		super.dispose();
	}

	@Override
	public org.eclipse.swt.graphics.Point computeSize(int wHint, int hHint, boolean changed) {
		return new org.eclipse.swt.graphics.Point(width, hHint == SWT.DEFAULT ? 10 : hHint);
	}

	/**
	 * @return the grid item at the last mouse click on this ruler, or null
	 */
	public Item getMouseSelecteditem() {
		return mouseSelectedItem;
	}

	private void paint(GC gc) {
		Rectangle area = getClientArea();
		gc.setBackground(getBackground());
		gc.fillRectangle(area);
		if (model == null || grid.getComposite().isDisposed()) {
			return;
		}
		List<Annotation> annotations = model.getAnnotations();
		if (annotations.isEmpty()) {
			return;
		}
		if (overview) {
			List<Item> items = getRows();
			for (int i = 0; i < items.size(); i++) {
				for (Annotation annotation : annotations) {
					if (ruler.isAnnotationApplicable(annotation, items.get(i))) {
						int y = i * area.height / items.size();
						Color color = new Color(getDisplay(), getColor(annotation));
						gc.setBackground(color);
						gc.fillRectangle(2, y, area.width - 4, 3);
						color.dispose();
						break;
					}
				}
			}
		} else {
			for (Item item : getRows()) {
				Rectangle bounds = grid.getItemBounds(item);
				if (bounds.y + bounds.height < 0 || bounds.y > area.height) {
					continue;
				}
				Rectangle cell = new Rectangle(0, bounds.y, area.width, bounds.height);
				for (Annotation annotation : annotations) {
					if (ruler.isAnnotationApplicable(annotation, item)) {
						if (annotation instanceof IAnnotationPresentation) {
							((IAnnotationPresentation) annotation).paint(gc, this, cell);
						} else {
							annotationAccess.paint(annotation, gc, this, cell);
						}
					}
				}
			}
		}
	}

	private RGB getColor(Annotation annotation) {
		AnnotationPreference preference = EditorsUI.getAnnotationPreferenceLookup().getAnnotationPreference(annotation);
		if (preference != null && preference.getColorPreferenceValue() != null) {
			return preference.getColorPreferenceValue();
		}
		return new RGB(255, 0, 0);
	}

	/**
	 * @return the rows shown: every item whose ancestors are expanded, in display order
	 */
	private List<Item> getRows() {
		List<Item> rows = new ArrayList<Item>();
		for (Item item : grid.getGridItems()) {
			addRows(item, rows);
		}
		return rows;
	}

	private void addRows(Item item, List<Item> rows) {
		rows.add(item);
		if (item instanceof TreeItem && ((TreeItem) item).getExpanded()) {
			for (TreeItem child : ((TreeItem) item).getItems()) {
				addRows(child, rows);
			}
		}
	}

	private Item getItemAt(int y) {
		List<Item> rows = getRows();
		if (rows.isEmpty()) {
			return null;
		}
		if (overview) {
			int height = Math.max(1, getClientArea().height);
			int index = y * rows.size() / height;
			return rows.get(Math.max(0, Math.min(rows.size() - 1, index)));
		}
		for (Item item : rows) {
			Rectangle bounds = grid.getItemBounds(item);
			if (y >= bounds.y && y < bounds.y + bounds.height) {
				return item;
			}
		}
		return null;
	}

	private String getToolTip(Item item) {
		if (item == null || model == null) {
			return null;
		}
		StringBuilder text = new StringBuilder();
		for (Annotation annotation : model.getAnnotations()) {
			if (ruler.isAnnotationApplicable(annotation, item)) {
				String line = annotation instanceof IToolTipProvider ? ((IToolTipProvider) annotation).getToolTip() : annotation.getText();
				if (line != null) {
					if (text.length() > 0) {
						text.append('\n');
					}
					text.append(line);
				}
			}
		}
		return text.length() == 0 ? null : text.toString();
	}
}
