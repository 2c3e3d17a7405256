package com.branerix.ln.studio.common.ui.grid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.layout.AbstractColumnLayout;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ControlEditor;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * The StudioGrid class handles a Tree or Table widget in conjunction with a content
 * and label provider. The specification of the label provider is just like a normal
 * TableViewer. The content provider is somewhat altered to support static grid
 * cell editors but otherwise also functions in a similar manner.
 *
 * @see StudioGridEditor
 * @param <E> the element type that is handled in this grid
 */
public abstract class StudioGrid<E> implements IAdaptable {

	/**
	 * Chooses whether the grid is backed by a TreeViewer or a TableViewer. Exactly one of
	 * treeViewer and tableViewer is set, and most methods branch on this value.
	 */
	public enum GridType {
		TABLE,
		TREE
	};

	/**
	 * Marks a grid item whose static editors have been set up.
	 */
	private static final String HAS_STATIC_EDITORS = "HAS_STATIC_EDITORS";

	/**
	 * The corresponding static control editor of a cell is specified with this prefix and the column index.
	 */
	private static final String STATIC_CONTROL_EDITOR = "STATIC_CONTROL_EDITOR";

	/**
	 * The corresponding static grid editor of a cell is specified with this prefix and the column index.
	 */
	private static final String STATIC_GRID_EDITOR = "STATIC_GRID_EDITOR";

	/**
	 * Background color used when we customize the item color. Depending on the platform the value needs to be reset especially
	 * when the default theme is used.
	 */
	private final static Color DEFAULT_BACKGROUND_COLOR = Display.getDefault().getSystemColor(SWT.COLOR_LIST_BACKGROUND);

	/**
	 * Default selection color applied for paths selection in the specification grid.
	 */
	private final Color defaultSelectionColor;

	/**
	 * The tree viewer if this work element grid was created with the tree style.
	 */
	private TreeViewer treeViewer;

	/**
	 * The table viewer if this work element grid was created with the table style.
	 */
	private TableViewer tableViewer;

	/**
	 * Form toolkit for painting this work element grid in a feature consistent manner.
	 */
	private FormToolkit toolkit;

	/**
	 * True only when the constructor created the toolkit itself. Only then is the toolkit disposed
	 * together with the grid control; a toolkit passed in stays with its caller.
	 */
	private boolean toolkitCreated;

	/**
	 * List containing the last selection. The list is required to decide when the selection has changed
	 * so the selection listeners can be notified accordingly.
	 */
	private List<E> lastSelection = new ArrayList<E>();

	/**
	 * A set with all registered grid listeners. If the selection of this grid changes all of these
	 * listeners are notified.
	 */
	private Set<IStudioGridListener<E>> gridListeners = new HashSet<IStudioGridListener<E>>();

	/**
	 * A map with all registered short keys. The key is the key code/accelerator and the value is the corresponding action.
	 * When the key stroke is entered by the user then the corresponding action is run.
	 */
	private Map<Integer, IAction> shortKeys = new HashMap<Integer, IAction>();

	/**
	 * The listener that displays the tool tip of a grid cell.
	 */
	private Listener toolTipListener;

	/**
	 * The type of this grid.
	 */
	private GridType gridType;

	/**
	 * The line ruler
	 */
	private StudioGridRulerCanvas verticalRulerCanvas;

	/**
	 * The overview ruler
	 */
	private StudioGridRulerCanvas overviewRulerCanvas;

	/**
	 * Ruler descriptions as passed to the constructor. Either may be null, and each non-null one
	 * adds a canvas and a layout column.
	 */
	private IStudioGridRuler verticalRuler;
	private IStudioGridRuler overviewRuler;
    /**
     * Created only when at least one ruler is given, so the annotation methods do nothing for a
     * grid without rulers.
     */
    private StudioGridMarkerAnnotationModel annotationModel;

	/**
	 * The color to be used for the next item selection.
	 */
	private Color selectionColor;

	/**
	 * Outer composite holding the optional rulers and the viewer. It carries the layout data the
	 * caller sees.
	 */
	private Composite gridComposite;

	/**
	 * Constructs a new studio grid with the specified parent composite. The style can be SWT.NONE or SWT.CHECK.
	 *
	 * @param parent the parent composite
	 * @param style the style of this grid
	 * @param gridType the grid type
	 */
	public StudioGrid(Composite parent, int style, GridType gridType) {
		this(parent, style, gridType, null);
	}

	/**
	 * Constructs a new studio grid with the specified parent composite and an optional form toolkit.
	 * The style can be SWT.NONE or SWT.CHECK.
	 * If a form toolkit already exists then it should be passed to this method. Otherwise its
	 * best to pass null.
	 *
	 * @param parent the parent composite
	 * @param style the style of this grid
	 * @param gridType the grid type
	 * @param toolkit the form toolkit or null.
	 */
	public StudioGrid(Composite parent, int style, GridType gridType, FormToolkit toolkit) {
		this(parent, style, gridType, toolkit, null, null);
	}

	/**
	 * Constructs a new studio grid with the specified parent composite and an optional form toolkit.
	 * The style can be SWT.NONE or SWT.CHECK.
	 * If a form toolkit already exists then it should be passed to this method. Otherwise its
	 * best to pass null.
	 *
	 * @param parent the parent composite
	 * @param style the style of this grid
	 * @param gridType the grid type
	 * @param toolkit the form toolkit or null.
	 * @param verticalRuler the vertical ruler sitting at the side of the grid {@link IStudioGridRuler}
	 * @param overviewRuler the overview ruler sitting at the side of the grid {@link IStudioGridRuler}
	 * @param name the name of the grid control
	 */
	public StudioGrid(Composite parent, int style, GridType gridType, FormToolkit toolkit,
			      IStudioGridRuler verticalRuler, IStudioGridRuler overviewRuler, String name) {
		this(parent, style, gridType, toolkit, verticalRuler, overviewRuler);
		// The name identifies the grid control, e.g. for UI tests.
		getComposite().setData("name", name);
	}

	/**
	 * Constructs a new studio grid with the specified parent composite, an optional form toolkit
	 * and optional rulers.
	 */
	public StudioGrid(Composite parent, int style, GridType gridType, FormToolkit toolkit,
			      IStudioGridRuler verticalRuler, IStudioGridRuler overviewRuler) {

		// The constructor calls overridable methods: getResource, getColumnCount, getColumnLabel,
		// getColumnWidth and isColumnVisible, plus getItems and the cell methods through refresh.
		// They run before any subclass constructor body, so overrides must not rely on fields the
		// subclass sets there.
		this.gridType = gridType;
		if (toolkit == null) {
			this.toolkit = new FormToolkit(parent.getDisplay());
			toolkitCreated = true;
		} else {
			this.toolkit = toolkit;
		}

		this.verticalRuler = verticalRuler;
		this.overviewRuler = overviewRuler;

		// The color comes from the toolkit's color registry and lives as long as that toolkit.
		defaultSelectionColor = this.toolkit.getColors().createColor("default_selection_color", 215, 233, 255);
		selectionColor = defaultSelectionColor;

		gridComposite = new Composite(parent, SWT.NONE);
		// Starts at one column for the viewer and adds one per given ruler, so passing both rulers
		// gives three columns.
		int nrColumns = 1;
		if (verticalRuler != null) {
			nrColumns++;
		}
		if (overviewRuler != null) {
			nrColumns++;
		}
		GridLayout gridLayout = new GridLayout(nrColumns, false); // one column for the grid and one per ruler
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing = 0;
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridComposite.setLayout(gridLayout);
		gridComposite.setLayoutData(data);

		if (verticalRuler != null || overviewRuler != null) {
			annotationModel = new StudioGridMarkerAnnotationModel(getResource());
		}

		// Creation order decides the layout column. The vertical ruler is created before the
		// viewer composite so it sits on the left; the overview ruler is created after it so it
		// sits on the right.
		if (verticalRuler != null) {
			verticalRulerCanvas = new StudioGridRulerCanvas(gridComposite, this, this.toolkit, SWT.NONE, 17, false, verticalRuler);
	        GridData layoutData = new GridData(SWT.FILL, SWT.FILL, false, true);
	        // Matches the width passed to the canvas so the ruler never shrinks below its drawing
	        // area.
	        layoutData.widthHint = 17;
	        layoutData.minimumWidth = 17;
	        verticalRulerCanvas.setLayoutData(layoutData);
	        verticalRulerCanvas.setModel(annotationModel);
		}

		Composite viewerComp = new Composite(gridComposite, SWT.NONE);
		GridData compData = new GridData(SWT.FILL, SWT.FILL, true, true);
		viewerComp.setLayoutData(compData);
		AbstractColumnLayout columnLayout = null;
		Layout layout;
		// The column layouts spread the client width over the columns by weight, so the pixel
		// widths set below are only starting widths.
		if (gridType == GridType.TREE) {
			layout = new TreeColumnLayout();
			viewerComp.setLayout(layout);
			treeViewer = new TreeViewer(viewerComp, style | SWT.H_SCROLL | SWT.V_SCROLL
					| SWT.BORDER | SWT.FULL_SELECTION | SWT.HIDE_SELECTION | SWT.MULTI);
			treeViewer.getTree().setHeaderVisible(isHeaderVisible());
			treeViewer.getTree().setLinesVisible(isLinesVisible());
			ItemColorListener itemColorListener = new ItemColorListener();
			treeViewer.getTree().addListener(SWT.EraseItem, itemColorListener);
			treeViewer.getTree().addListener(SWT.MouseDown, itemColorListener);
		} else {
			layout = new TableColumnLayout();
			viewerComp.setLayout(layout);
			tableViewer = new TableViewer(viewerComp, style | SWT.H_SCROLL | SWT.V_SCROLL
					| SWT.BORDER | SWT.FULL_SELECTION | SWT.HIDE_SELECTION | SWT.MULTI);
			tableViewer.getTable().setHeaderVisible(isHeaderVisible());
			tableViewer.getTable().setLinesVisible(isLinesVisible());
		}

		if (overviewRuler != null) {
			overviewRulerCanvas = new StudioGridRulerCanvas(gridComposite, this, this.toolkit, SWT.NONE, 17, true, overviewRuler);
	        GridData layoutData = new GridData(SWT.FILL, SWT.FILL, false, true);
	        layoutData.widthHint = 17;
	        layoutData.minimumWidth = 17;
	        overviewRulerCanvas.setLayoutData(layoutData);
	        overviewRulerCanvas.setModel(annotationModel);
		}

		int columnCount = getColumnCount();

		// The sum includes hidden columns too, so the visible weights may add up to less than 100.
		int totalColumnsWidth = 0;
		for (int i = 0; i < columnCount; ++i) {
			totalColumnsWidth += getColumnWidth(i);
		}

		for (int i = 0; i < columnCount; i++) {
			if (gridType == GridType.TREE) {
				final TreeColumn column = new TreeColumn(treeViewer.getTree(), SWT.LEFT);

				column.setText(getColumnLabel(i));

				// Each visible column gets its share of the total as a percentage weight, using
				// integer division; widths 100, 100 and 200 give weights 25, 25 and 50. Hidden
				// columns get width 0, weight 0 and no resizing, so the user cannot drag them
				// open.
				if (isColumnVisible(i)) {
					column.setWidth(getColumnWidth(i));
					((AbstractColumnLayout) layout).setColumnData(column, new ColumnWeightData(getColumnWidth(i) * 100 / totalColumnsWidth));
				} else {
					column.setResizable(false);
					column.setWidth(0);
					((AbstractColumnLayout) layout).setColumnData(column, new ColumnWeightData(0, 0, false));
				}
			} else {
				final TableColumn column = new TableColumn(tableViewer.getTable(), SWT.LEFT);

				column.setText(getColumnLabel(i));

				if (isColumnVisible(i)) {
					column.setWidth(getColumnWidth(i));
					((AbstractColumnLayout) layout).setColumnData(column, new ColumnWeightData(getColumnWidth(i) * 100 / totalColumnsWidth));
				} else {
					column.setResizable(false);
					column.setWidth(0);
					((AbstractColumnLayout) layout).setColumnData(column, new ColumnWeightData(0, 0, false));
				}
			}
		}

		getViewer().setContentProvider(new GridContentProvider());
		// The input object is never read, because GridContentProvider.getElements always returns
		// getItems(). The composite only serves as a non-null input.
		getViewer().setInput(gridComposite);

		getViewer().setLabelProvider(new LabelProvider());

		// Both this listener and CheckListener listen to SWT.Selection, so a check click passes
		// through both.
		getComposite().addListener(SWT.Selection, new TreeSelectionListener());

		// One listener instance handles all tool tip events. createControlEditor registers the
		// same instance on editor controls, so hovering over an editor shows the tool tip of its
		// cell.
		toolTipListener = new ToolTipListener();
		getComposite().addListener(SWT.MouseHover, toolTipListener);
		getComposite().addListener(SWT.MouseMove, toolTipListener);
		getComposite().addListener(SWT.MouseExit, toolTipListener);
		getComposite().addListener(SWT.Dispose, toolTipListener);
		getComposite().addListener(SWT.KeyDown, toolTipListener);

		getComposite().addListener(SWT.MouseDoubleClick, new MouseDoubleClickListener());

		// Static editors are separate controls placed over the cells, so they must be laid out
		// again whenever the grid scrolls vertically.
		getComposite().getVerticalBar().addSelectionListener(new ScrollBarListener());

		getComposite().addListener(SWT.KeyDown, new ShortKeyListener());
		// Newly expanded tree items get their static editors and decoration through this listener.
		// Separate instances are used for expand and collapse, but they behave the same.
		getComposite().addListener(SWT.Expand, new ExpandCollapseListener());
		getComposite().addListener(SWT.Collapse, new ExpandCollapseListener());
		getComposite().addListener(SWT.Selection, new CheckListener());

		// Disconnecting the annotation model and disposing an owned toolkit are tied to the viewer
		// control, not to gridComposite.
		getComposite().addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {
				if (annotationModel != null) {
					annotationModel.disconnect();
				}
				if (toolkitCreated) {
					StudioGrid.this.toolkit.dispose();
				}
			}
		});

		// Fill context menu

		MenuManager menuManager = new MenuManager();
		Menu menu = menuManager.createContextMenu(getComposite());
		menuManager.addMenuListener(new IMenuListener() {

			@Override
			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}
		});

		// The menu is emptied before every show, so fillContextMenu must add the full set of
		// entries each time.
		menuManager.setRemoveAllWhenShown(true);
		getComposite().setMenu(menu);

        // Connects only after all controls and listeners exist, so ruler updates triggered by the
        // model find a finished grid.
        if (annotationModel != null) {
            annotationModel.connect();
        }

		// Runs while the subclass constructor has not finished yet; see the note on overridden
		// methods at the top of this constructor.
		refresh(); // Initial refresh of the grid content
	}

	/**
	 * @return the type of this grid which can be a table or tree either
	 */
	public GridType getGridType() {
		return gridType;
	}

	/**
	 * @return true if the header line is displayed for this grid.
	 */
	public boolean isHeaderVisible() {
		return true;
	}

	/**
	 * @return true if the lines are drawn dividing the columns in the grid.
	 */
	public boolean isLinesVisible() {
		return true;
	}

	/**
	 * @return the number of columns of this grid.
	 */
	public abstract int getColumnCount();

	/**
	 * Returns true if the column is visible for the specified column index.
	 *
	 * @param columnIndex the column index
	 * @return true if visible otherwise false
	 */
	public boolean isColumnVisible(int columnIndex) {
		return true;
	}

	/**
	 * Returns the label of the column for the specified column index
	 *
	 * @param columnIndex the column index
	 * @return the label of the cell
	 */
	public abstract String getColumnLabel(int columnIndex);

	/**
	 * Returns the width of the column for the specified column index
	 *
	 * @param columnIndex the column index
	 * @return the width of the column
	 */
	public abstract int getColumnWidth(int columnIndex);

	/**
	 * Returns the root items for the grid. The items are the model objects and not the
	 * grid items. The grid items are created during the refresh.
	 *
	 * @return the root items
	 */
	public abstract E[] getItems();

	/**
	 * Returns true if the specified element has children otherwise false.
	 *
	 * @param element the parent element
	 * @return true if the element has children otherwise false
	 */
	public boolean hasChildren(E element) {
		return false;
	}

	/**
	 * Returns the resource (file) associated with this grid if any.
	 *
	 * @return the resource associated with this grid
	 */
	public IResource getResource() {
		return null;
	}

	/**
	 * Returns the children of the specified parent.
	 *
	 * @param parent the parent
	 * @return the children
	 */
	public E[] getChildren(E parent) {
		return null;
	}

	/**
	 * Returns the parent of the specified element.
	 *
	 * @param element
	 * @return the parent or null if its the root element
	 */
	public E getParent(E element) {
		return null;
	}

	/**
	 * Returns the checked state of model objects. Therefore the element is the model object of the
	 * corresponding grid item.
	 *
	 * @param element the element
	 * @return the checked state
	 */
	public boolean getChecked(E element) {
		return false;
	}

	/**
	 * Sets the checked state of model objects. Therefore the element is the model object of the
	 * corresponding grid item.
	 *
	 * @param element the element
	 * @param checked the checked state
	 */
	public void setChecked(E element, boolean checked) {
	}

	/**
	 * Returns the cell text associated with the element and the column index. The text is used to display
	 * in the represented cell.
	 *
	 * @param element the model element.
	 * @param columnIndex the index of the cell
	 * @return the text for the specified cell.
	 */
	public abstract String getCellText(E element, int columnIndex);

	/**
	 * Returns the cell image associated with the element and the column index. The image is used to display
	 * with the text in the represented cell.
	 *
	 * @param element the model element.
	 * @param columnIndex the index of the cell
	 * @return the image for the specified cell.
	 */
	public Image getCellImage(E element, int columnIndex) {
		return null;
	}

	/**
	 * Returns true if the specified cell is editable otherwise false. Editable means
	 * either a static or a normal editor is available.
	 *
	 * @param element the model element.
	 * @param columnIndex the index of the cell
	 * @return true if the cell is editable otherwise false.
	 */
	public boolean isCellEditable(E element, int columnIndex) {
		return false;
	}

	/**
	 * Creates a cell editor for the cell identified by the element object and
	 * its column index. The created editor needs to be disposed by the client. Unless
	 * you refresh the grid or create the item again by calling createItem then the
	 * cell editor associated with this method is disposed.
	 *
	 * @param element the model element.
	 * @param columnIndex the index of the cell
	 * @return the cell editor
	 */
	public StudioGridEditor<?> getCellEditor(E element, int columnIndex, Composite parent) {
		return null;
	}

	/**
	 * Creates a new item after the specified element. If the after element is null then
	 * the item is added as a root element. If null is returned then no item could be added.
	 *
	 * @param after the already existing element after we want to add the new one
	 * @return the new item otherwise null
	 */
	public E createItem(E after) {
		return null;
	}

	/**
	 * Returns the tool tip of the cell corresponding to the element object and the column index.
	 *
	 * @param element
	 * @param columnIndex
	 * @return the tool tip or null
	 */
	public String getToolTipAt(E element, int columnIndex) {
		return null;
	}

	/**
	 * Fills the context menu. By default nothing is done. Please override if you need custom context menus.
	 *
	 * @param menuManager the menu manager
	 */
	public void fillContextMenu(IMenuManager menuManager) {
	}

	/**
	 * @return the selection count. If 0 then nothing is selected.
	 */
	public int getSelectionCount() {
		// Assumes the viewer returns a StructuredSelection, which both TreeViewer and TableViewer
		// do.
		return ((StructuredSelection) getViewer().getSelection()).size();
	}

	/**
	 * Returns the selected model elements. If the returned array is empty then
	 * nothing is selected.
	 *
	 * @return the selection.
	 */
	@SuppressWarnings("unchecked")
	public List<E> getSelection() {
		// Returns a new list, so callers may change it without affecting the viewer selection.
		return new ArrayList<E>(((IStructuredSelection) getViewer().getSelection()).toList());
	}

	/**
	 * Returns the first selected model element.
	 *
	 * @return the first element
	 */
	@SuppressWarnings("unchecked")
	public E getFirstSelection() {
		return (E) ((IStructuredSelection) getViewer().getSelection()).getFirstElement();
	}

	/**
	 * Sets the selection to the given item. If it is null then the
	 * grid is deselected.
	 *
	 * @param item the item to select or null
	 */
	public void setSelection(E item) {
		List<E> selection = new ArrayList<E>();
		if (item != null) {
			selection.add(item);
		}
		setSelection(selection);
	}

	/**
	 * Sets the selection to the given item.
	 *
	 * @param item
	 */
	@SuppressWarnings("unchecked")
	public void setSelection(Item item) {
		// The item's data is its model element. An item without data clears the selection.
		setSelection((E) item.getData());
	}

	/**
	 * Sets the selection for the specified grid items.
	 *
	 * @param items
	 */
	@SuppressWarnings("unchecked")
	public void setSelection(Item[] items) {
		List<E> data = new ArrayList<E>();
		for (Item item : items) {
			data.add((E) item.getData());
		}
		setSelection(data);
	}

	/**
	 * Sets the selection to the given items.
	 *
	 * @param items the items to select or null
	 */
	public void setSelection(E[] items) {
		setSelection(Arrays.asList(items));
	}

	/**
	 * Sets the selection to the given items.
	 *
	 * @param items the items to select or null
	 */
	public void setSelection(List<E> items) {
		// Reveals the selected elements, then notifies the grid listeners only if the set of
		// selected elements has changed.
		getViewer().setSelection(new StructuredSelection(items), true);
		fireSelectionChanged();
	}

	/**
	 * Deselects everything.
	 */
	public void setSelection() {
		setSelection(new ArrayList<E>());
	}

	/**
	 * Deselects everything.
	 */
	public void clearSelection() {
		setSelection(new ArrayList<E>());
	}

	/**
	 * Adds the specified grid listener to the grid. If the selection of the
	 * grid changes then all listeners are notified.
	 *
	 * @param gridListener
	 */
	public void addGridListener(IStudioGridListener<E> gridListener) {
		gridListeners.add(gridListener);
	}

	/**
	 * Removes the specified grid listener from this grid. If this listener was not added
	 * before then nothing has to be done.
	 *
	 * @param gridListener
	 */
	public void removeGridListener(IStudioGridListener<E> gridListener) {
		gridListeners.remove(gridListener);
	}

	/**
	 * Adds the specified SWT listener to the grid and assigns the given event type to it.
	 *
	 * @param eventType
	 * @param listener
	 */
	public void addListener(int eventType, Listener listener) {
		getComposite().addListener(eventType, listener);
	}

	/**
	 * Removes the specified SWT listener from the grid. The event type
	 * identifies the listener that needs to be removed. If the listener was not registered
	 * before then nothing needs to be done.
	 *
	 * @param eventType
	 * @param listener
	 */
	public void removeListener(int eventType, Listener listener) {
		getComposite().removeListener(eventType, listener);
	}

	/**
	 * Registers the specified shortkey at this grid. The shortkey is identified by its key mask and the key code. If
	 * for this shortkey the specified action is triggered this action is run. The listener is registered for key
	 * down events.
	 *
	 * @param shortKey the short key identified by the bit mask (SWT.MOD1,SWT.MOD2,..) or the accelerator e.g. SWT.F1
	 * @param action the action to be called when the user enters this shortkey.
	 */
	public void registerShortKey(int shortKey, IAction action) {
		shortKeys.put(shortKey, action);
	}

	/**
	 * Unregisters the specified shortkey from this grid. Identifies the short key and its associated action.
	 *
	 * @param shortKey
	 */
	public void unRegisterShortKey(int shortKey) {
		shortKeys.remove(shortKey);
	}

	/**
	 * Refreshes the entire grid.
	 */
	public void refresh() {
		refresh(false);
	}

	/**
	 * Refreshes the entire grid and optionally preserves the expanded and selected state of the grid.
	 * If the grid control is disposed nothing is done.
	 *
	 * @param preserveExpandedSelectedState
	 */
	public void refresh(boolean preserveExpandedSelectedState) {
		// All refresh methods return quietly once the viewer control is disposed.
		if (getViewer().getControl().isDisposed())
			return;

		List<String> expandedState = null;
		List<List<Integer>> selectedState = null;

		// Expanded and selected state are saved as index paths before the viewer refresh and
		// reapplied after it. They follow positions, not model objects, so if the element order
		// changed, a different element at the same position is selected.
		if (preserveExpandedSelectedState) {
			expandedState = storeExpandedState();
			selectedState = storeSelectedState();
		}
		getViewer().refresh();

		if (preserveExpandedSelectedState) {
			restoreExpandedState(expandedState);
			restoreSelectedState(selectedState);
		}

		// Static editors are set up after the viewer refresh because the viewer may have created
		// items or given existing items new data.
		refresh(getGridItems());

		reLayoutStaticEditors(getGridItems()); // Lay out the static editors again

		gridComposite.layout(true, true);
		// Reselects the elements in lastSelection. When the state was restored above, this list
		// already holds the restored elements, because setSelection updated it.
		setSelection(lastSelection);
	}

	/**
	 * Refreshes the specified grid item. This method is used when the corresponding work element
	 * has changed or you need to refresh the model data from the backend.
	 *
	 * @param element the grid item
	 */
	public void refresh(E element) {
		if (getViewer().getControl().isDisposed())
			return;

		// Updates the labels first. getGridItemOfItem may then expand collapsed ancestors, which
		// triggers a full refresh.
		getViewer().update(element, null);
		refresh(new Item[] { getGridItemOfItem(element) });
	}

	/**
	 * Allows the user to style the grid item for a specific element. By default nothing is done.
	 *
	 * @param gridItem the grid item
	 * @param element the element corresponding to the grid item
	 */
	protected void decorateGridItem(Item gridItem, E element) {
	}

	/**
	 * Overwrites the layout data for this grid. This should be done before setting the input or refreshing
	 * the grid. Otherwise it might be that the grid items are not visible.
	 *
	 * <p>Typically you pass a grid layout data here to get specific size of the grid</p>
	 *
	 * @param layoutData the layout data to set
	 */
	public void setLayoutData(Object layoutData) {
		gridComposite.setLayoutData(layoutData);
	}

	/**
	 * @return true if the grid is enabled
	 */
	public boolean isEnabled() {
		return getComposite().isEnabled();
	}

	/**
	 * Sets the grid to enabled/disabled according to the specified boolean.
	 *
	 * @param enabled
	 */
	public void setEnabled(boolean enabled) {
		getComposite().setEnabled(enabled);
	}

	/**
	 * Returns the work element that lies under the mouse cursor. If no item is found
	 * null is returned.
	 *
	 * @return the work element at the mouse cursor position or null
	 */
	@SuppressWarnings("unchecked")
	public E getItemAtCursor() {
		// Uses the global cursor position, so the result only means something on the UI thread
		// while the mouse is over the grid.
		Point p = getComposite().toControl(Display.getCurrent().getCursorLocation());
        ViewerCell cell = getViewer().getCell(p);
        if (cell != null && cell.getItem() != null) {
        	Item gridItem = (Item) cell.getItem();
        	return (E) gridItem.getData();
        }
        return null;
	}

	/**
	 * Returns the work element that lies under the mouse cursor coordiantes of the event. This information
	 * is obtained from the specified event. If no item is found null is returned.
	 *
	 * @return the work element at the mouse cursor position of the event
	 * @param event the event containing the coordinates
	 */
	@SuppressWarnings("unchecked")
	public E getItem(Event event) {
        // The event may come from an editor control over a cell, so its coordinates are converted
        // to grid coordinates first.
        ViewerCell cell = getViewer().getCell(getEventPointRelativeToGrid(event));
        if (cell != null && cell.getItem() != null) {
        	Item gridItem = (Item) cell.getItem();
        	return (E) gridItem.getData();
        }
        return null;
	}

	/**
	 * Returns the column index of the cell that lies under the mouse cursor coordinates of the specified event.
	 *
	 * @param event the event containing the coordinates
	 * @return the column index under the specified point or -1
	 */
	public int getColumnIndex(Event event) {
		ViewerCell cell = getViewer().getCell(getEventPointRelativeToGrid(event));
		if (cell != null) {
			return cell.getColumnIndex();
		}
		return -1;
	}

	/**
	 * Starts the editing process of the first editable column for the specified item. If no item
	 * is specified or the grid does not contain the specified item then nothing is done.
	 *
	 * @param item the element
	 */
	public void startEditing(E item) {
		// Selecting first and laying out the static editors keeps their placement current before
		// focus moves. Only the first visible editable column is edited.
		setSelection(item);
		reLayoutStaticEditors(getGridItems());
		Item gridItem = getGridItemOfItem(item);
		if (gridItem == null)
			return; // Stop the editing process

		for (int i = 0; i < getColumnCount(); i++) {
			if (isColumnVisible(i) && isCellEditable(item, i)) {
				startCellEditing(item, i, gridItem);
				break; // one we found an editable cell we can stop
			}
		}
	}

	/**
	 * Starts the editing process of the specified column for the specified item, if that cell is
	 * visible and editable.
	 *
	 * @param item the element
	 * @param columnIndex the column index
	 */
	public void startEditing(E item, int columnIndex) {
		setSelection(item);
		reLayoutStaticEditors(getGridItems());
		Item gridItem = getGridItemOfItem(item);
		if (gridItem != null && isColumnVisible(columnIndex) && isCellEditable(item, columnIndex)) {
			startCellEditing(item, columnIndex, gridItem);
		}
	}

	/**
	 * Returns true if the specified element is expanded otherwise false. If the specified
	 * element is not element of this grid then either false is returned.
	 *
	 * @param item the item which may be currently expanded
	 * @return true if the element is expanded otherwise false
	 */
	public boolean isExpanded(E item) {
		if (gridType == GridType.TREE) {
			// Looking up the item expands its collapsed ancestors, so even this query can change
			// the tree and refresh it.
			Item gridItem = getGridItemOfItem(item);
			return gridItem != null && ((TreeItem) gridItem).getExpanded();
		}
		return false;
	}

	/**
	 * Expands the specified element. If the element does not belong to the grid then nothing needs
	 * to be done also if applied to a table grid.
	 *
	 * @param item the item that needs to be expanded
	 */
	public void expand(E item) {
		// A programmatic expansion does not create the child items. The element is therefore
		// refreshed in the viewer to build them, then in the grid to set up their static editors.
		if (gridType == GridType.TREE && !isExpanded(item)) {
			TreeItem treeItem = (TreeItem) getGridItemOfItem(item);
			if (treeItem != null) {
				treeItem.setExpanded(true);
				treeViewer.refresh(item);
				refresh(item);
			}
		}
	}

	/**
	 * Expands all specified elements. Applied only for tree grids.
	 */
	public void expandAll() {
		if (gridType == GridType.TREE) {
			expandAll(treeViewer.getTree().getItems());
		}
	}

	/**
	 * Expands all specified elements. Applied only for tree grids. This method is called recursively
	 * therefore every sub method call the array might be null.
	 */
	@SuppressWarnings("unchecked")
	private void expandAll(TreeItem[] treeItems) {
		// Expands all items of a level first and descends afterwards, so each item's children
		// exist before the recursion reads getItems(). Items without data are expanded but not
		// refreshed. An item whose element stands again above it closes a cycle and stays collapsed.
		if (treeItems != null) {
			for (TreeItem treeItem : treeItems) {
				if (!treeItem.getExpanded() && !isRepeatedAbove(treeItem)) {
					treeItem.setExpanded(true);
					if (treeItem.getData() != null) {
						treeViewer.refresh(treeItem.getData());
						refresh((E) treeItem.getData());
					}
				}
			}
			for (TreeItem treeItem : treeItems) {
				expandAll(treeItem.getItems());
			}
		}
	}

	private static boolean isRepeatedAbove(TreeItem treeItem) {
		for (TreeItem parent = treeItem.getParentItem(); parent != null; parent = parent.getParentItem()) {
			if (treeItem.getData() != null && treeItem.getData().equals(parent.getData())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Collapses all elements. Applied only for tree grids.
	 */
	public void collapseAll() {
		if (gridType == GridType.TREE) {
			treeViewer.collapseAll();
			refresh();
		}
	}

	/**
	 * Collapse the specified element. If the element does not belong to the grid then nothing needs
	 * to be done also if applied to a table grid.
	 *
	 * @param item the item that needs to be collapsed
	 */
	public void collapse(E item) {
		// Mirrors expand: the viewer refresh rebuilds the children, and the grid refresh updates
		// editors and decoration.
		if (gridType == GridType.TREE && isExpanded(item)) {
			((TreeItem) getGridItemOfItem(item)).setExpanded(false);
			treeViewer.refresh(item);
			refresh(item);
		}
	}

	/**
	 * This method is called every time the selection changes of the last one.
	 * It is responsible to fire the changes event to all registered listeners.
	 */
	@SuppressWarnings("unchecked")
	private void fireSelectionChanged() {
		List<E> oldSelection = lastSelection;
		List<E> newSelection = ((IStructuredSelection) getViewer().getSelection()).toList();
		// The lists are compared as sets, so a change only in order or in duplicates does not
		// notify. Listeners receive the previous list and the viewer's new list, which also
		// becomes lastSelection.
		if (!new HashSet<E>(newSelection).equals(new HashSet<E>(oldSelection))) {
			lastSelection = newSelection;
			for (IStudioGridListener<E> gridListener : gridListeners) {
				gridListener.selectionChanged(oldSelection, newSelection);
			}
		}
	}

	/**
	 * Refreshes the all of the specified items.
	 *
	 * @param gridItems
	 */
	@SuppressWarnings("unchecked")
	private <T> void refresh(Item[] gridItems) {
		// Also used recursively for tree children, so an empty or null array ends the recursion.
		if (gridItems == null || gridItems.length == 0)
			return;

		for (Item gridItem : gridItems) {
			if (gridItem == null) {
				continue; // no grid item to refresh
			}

			// Items without data get no editors, but they still reach decorateGridItem below with
			// a null element.
			E item = (E) gridItem.getData();
			if (item != null) {
				// Create all static grid editors of the visible columns.
				for (int columnIndex = 0; columnIndex < getColumnCount(); columnIndex++) {
					if (isColumnVisible(columnIndex)) {
						StudioGridEditor<T> gridEditor = null;
						// Editors are stored on the item under the key plus the column index, e.g.
						// "STATIC_GRID_EDITOR2" for column 2. The control editor is stored
						// alongside it under the matching STATIC_CONTROL_EDITOR key.
						StudioGridEditor<T> oldGridEditor = (StudioGridEditor<T>) gridItem.getData(STATIC_GRID_EDITOR + columnIndex);

						boolean initGridEditor = false;
						if (oldGridEditor != null) {
							// After a viewer refresh an item can carry a different element. In
							// that case both stored editors are disposed and replaced. The
							// comparison is by identity.
							if (oldGridEditor.getEditableItem() == item) { // Reuse old editor if it maps to the same item
								gridEditor = oldGridEditor;
							} else {
								// Dispose old editor.
								oldGridEditor.dispose();
								ControlEditor oldControlEditor = (ControlEditor) gridItem.getData(STATIC_CONTROL_EDITOR + columnIndex);
								oldControlEditor.dispose();
								// Create and init a new editor of the new element.
								gridEditor = (StudioGridEditor<T>) getCellEditor(item, columnIndex, getComposite());
								initGridEditor = true;
							}
						} else { // Create a new grid editor
							gridEditor = (StudioGridEditor<T>) getCellEditor(item, columnIndex, getComposite());
							initGridEditor = true;
						}

						if (gridEditor != null) {
	    					// Only static editors are kept on the item. A non-static editor
	    					// returned here is not used for the cell, and its control is disposed
	    					// at once; non-static editors are created on demand in
	    					// startCellEditing instead.
	    					if (gridEditor.isStatic()) { // Create a control editor

	    						if (initGridEditor) { // Only do init and setup if the grid editor was not initialized before.
	    							gridEditor.init(getComposite());
	    							gridEditor.setEditableItem(item);

		    						final ControlEditor controlEditor = createControlEditor(gridEditor, item, columnIndex, gridItem);

		    						gridItem.setData(STATIC_CONTROL_EDITOR + columnIndex, controlEditor); // Store control editor in grid item
		    						gridItem.setData(STATIC_GRID_EDITOR + columnIndex, gridEditor);
		    						gridEditor.getControl().addControlListener(new ControlAdapter() {
										@Override
										public void controlMoved(ControlEvent e) {
											if (controlEditor.getEditor().getLocation().x == 0) { // not drawn yet it seems
												// Move the editor out of sight
												controlEditor.getEditor().setLocation(-100, -100);
											}
										}
									});
	    						}
	    						// Runs on every refresh, also for a reused editor, so the editor
	    						// always shows the current model value.
	    						gridEditor.setEditorValue(gridEditor.getModelValue());
	    					} else {
	    						Control control = gridEditor.getControl();
	    						if (control != null) {
	        					    control.dispose();
	    						}
	    					}
						}
					}
				}
				boolean firstSetup = gridItem.getData(HAS_STATIC_EDITORS) == null;
				// The value is only a marker; reLayoutStaticEditors checks for non-null.
				gridItem.setData(HAS_STATIC_EDITORS, ""); // Mark that the static editors of this grid item were set up
				if (firstSetup) {
					// The keys are cleared before disposing, so any later pass over the same item
					// finds nothing left to dispose.
					gridItem.addDisposeListener(new DisposeListener() {

						@Override
						public void widgetDisposed(DisposeEvent e) {
							Item source = (Item) e.getSource();
							for (int i = 0; i < getColumnCount(); i++) {
								ControlEditor controlEditor = (ControlEditor) source.getData(STATIC_CONTROL_EDITOR + i);
								StudioGridEditor<?> gridEditor = (StudioGridEditor<?>) source.getData(STATIC_GRID_EDITOR + i);
								source.setData(STATIC_CONTROL_EDITOR + i, null);
								source.setData(STATIC_GRID_EDITOR + i, null);
								if (controlEditor != null) { // Dispose static editor when grid item is disposed.
									gridEditor.dispose();
									controlEditor.dispose();
								}
							}
						}
					});
				}
			}

			// Editor visibility is synced on every refresh, also for items whose data is now null.
			for (int columnIndex = 0; columnIndex < getColumnCount(); columnIndex++) {
				StudioGridEditor<?> gridEditor = (StudioGridEditor<?>) gridItem.getData(STATIC_GRID_EDITOR + columnIndex);
				if (gridEditor != null) {
					gridEditor.getControl().setVisible(gridEditor.isVisible());
				}
			}

			decorateGridItem(gridItem, (E) gridItem.getData()); // Allow the user to decorate the entire grid item

			if (gridItem instanceof TreeItem) {
				if (item != null) {
					// Check state is only pushed to tree items, and only when the tree has the
					// SWT.CHECK style.
					if ((((Tree) getComposite()).getStyle() & SWT.CHECK) != 0) { // Only update check state when grid has check style set.
						((TreeItem) gridItem).setChecked(getChecked(item));
					}
				}
				// Recurses into all existing child items, collapsed or not. Each recursive call
				// also redraws the rulers below.
				refresh(((TreeItem) gridItem).getItems()); // recursion to handle all children items
			}
		}

		// redraw the vertical and overview rulers.
		if (verticalRulerCanvas != null)
			verticalRulerCanvas.redraw();
		if (overviewRulerCanvas != null)
			overviewRulerCanvas.redraw();
	}

	/**
	 * Stores the expanded state of the specified tree and returns it as a list of strings.
	 * The paths indicate which treeitems are expanded.
	 *
	 * @return a list of expanded paths
	 */
	private List<String> storeExpandedState() {
		List<String> expandedState = new ArrayList<String>();
		if (gridType == GridType.TREE) {
			// Paths are indices joined with "|": "1" is the second root item and "1|0" is its
			// first child. Only expanded items are stored, and their subtrees are visited only
			// because they are expanded.
			storeExpandedState(treeViewer.getTree().getItems(), "", expandedState);
		}
		return expandedState;
	}

	/**
	 * Stores expanded state recursively for the specified grid items, parent path and storage.
	 *
	 * @param treeItems the tree items of which we want to store the expanded/collapsed state
	 * @param path the current path including the index number e.g. 1|2|3
	 * @param expandedState the storage object collecting the expanded paths
	 */
	private void storeExpandedState(TreeItem[] treeItems, String path, List<String> expandedState) {
		int idx = 0;
		for (TreeItem treeItem : treeItems) {
			if (treeItem.getExpanded()) { // Store only expanded items
				expandedState.add(path + idx);
				// recursion invoke this method with the subtree
				storeExpandedState(treeItem.getItems(), path + idx + "|", expandedState);
			}
			idx++;
		}
	}

	/**
	 * Restores the expanded state of the specified tree. If the specified paths don't exist then
	 * they are simply skipped.
	 */
	private void restoreExpandedState(List<String> expandedState) {
		if (gridType == GridType.TREE) {
			restoreExpandedState(treeViewer.getTree().getItems(), "", expandedState);
		}
	}

	/**
	 * Restores recursively the expanded state of the specified tree items starting with the specified path.
	 * If the specified paths don't exist then they are simply skipped.
	 */
	private void restoreExpandedState(TreeItem[] treeItems, String path, List<String> expandedState) {
		int idx = 0;
		for (TreeItem treeItem : treeItems) {
			// The whole path string must match, so a stored "1|0" matches only the first child of
			// the second root item.
			if (expandedState.contains(path + idx)) {
				treeItem.setExpanded(true);
				// Refreshing the element builds the child items that a programmatic expansion does
				// not create, before the recursion reads them.
				treeViewer.refresh(treeItem.getData());
				// recursion invoke this method with the subtree
				restoreExpandedState(treeItem.getItems(), path + idx + "|", expandedState);
			}
			idx++;
		}
	}

	/**
	 * Stores the selected state of the specified tree and returns it as a list of integers.
	 * The paths indicate which treeitems are selected.
	 *
	 * @return a list of selected paths (e.g. [[0,0],[1,1]])
	 */
	private List<List<Integer>> storeSelectedState() {
		List<List<Integer>> selectedItems = new ArrayList<List<Integer>>();
		if (gridType == GridType.TREE) {
			// Each path lists indices from the root down; the second child of the third root item
			// gives [2, 1].
			for (TreeItem treeItem : treeViewer.getTree().getSelection()) {
				List<Integer> path = new ArrayList<Integer>();
				path.add(getTreeItemIndex(treeItem));
				TreeItem parent = treeItem.getParentItem();
				while (parent != null) {
					path.add(0, getTreeItemIndex(parent));
					parent = parent.getParentItem();
				}
				selectedItems.add(path);
			}
		} else if (gridType == GridType.TABLE) {
			for (TableItem tableItem : tableViewer.getTable().getSelection()) {
				// Table rows are flat, so each path holds a single row index.
				for (int i = 0; i < tableViewer.getTable().getItems().length; i++) {
					if (tableViewer.getTable().getItems()[i] == tableItem) {
						List<Integer> path = new ArrayList<Integer>();
						path.add(i);
						selectedItems.add(path);
						break;
					}
				}
			}
		}
		return selectedItems;
	}

	/**
	 * Returns the index of the specified treeItem relative to its parent.
	 *
	 * @param treeItem the treeItem
	 * @return the index of the specified treeItem or 0 if it is not found
	 */
	private int getTreeItemIndex(TreeItem treeItem) {
		TreeItem parent = treeItem.getParentItem();
		TreeItem[] treeItems = null;
		if (parent == null) {
			treeItems = treeViewer.getTree().getItems();
		} else {
			treeItems = parent.getItems();
		}
		for (int i = 0; i < treeItems.length; i++) {
			if (treeItems[i] == treeItem) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Restores the selected state of the specified tree. If the specified paths don't exist then
	 * they are simply skipped.
	 */
	private void restoreSelectedState(List<List<Integer>> selectedItems) {
		if (gridType == GridType.TREE) {
			List<TreeItem> selection = new ArrayList<TreeItem>();
			for (List<Integer> path : selectedItems) {
				TreeItem treeItem = null;
				TreeItem[] treeItems = treeViewer.getTree().getItems();
				// The stored lists are consumed here. If an index is out of range, the walk stops
				// and the deepest item found so far is selected; e.g. [1, 5] selects the second
				// root item when it has only three children. An empty path selects nothing.
				while (!path.isEmpty()) {
					int index = path.remove(0);
					if (index >= 0 && index < treeItems.length) {
						treeItem = treeItems[index];
						treeItems = treeItem.getItems();
					} else {
						break;
					}
				}
				if (treeItem != null) {
					selection.add(treeItem);
				}
			}
			setSelection(selection.toArray(new TreeItem[0]));
		} else if (gridType == GridType.TABLE) {
			List<TableItem> selection = new ArrayList<TableItem>();
			for (List<Integer> path : selectedItems) {
				TableItem[] tableItems = tableViewer.getTable().getItems();
				// Each table path holds exactly one index, as written by storeSelectedState.
				int index = path.remove(0);
				if (index >= 0 && index < tableItems.length) {
					selection.add(tableItems[index]);
				}
			}
			setSelection(selection.toArray(new TableItem[0]));
		}
	}

	/**
	 * Starts the editing process of the cell identified by the element and the specified column index.
	 * If the specified cell is not editable then nothing needs to be done.
	 *
	 * @param element the element
	 * @param columnIndex the column index
	 */
	private void startCellEditing(E element, int columnIndex, Item gridItem) {

		if (gridItem == null || gridItem.isDisposed())
			return;

		// A cell with a static editor only gets focus; no new editor is created for it.
		ControlEditor staticEditor = (ControlEditor) gridItem.getData(STATIC_CONTROL_EDITOR + columnIndex);
		if (staticEditor != null) {
			staticEditor.getEditor().setFocus();
		} else {
			// A non-static editor is never stored on the item. It lives only until it loses focus,
			// when it and its control editor are disposed.
			final StudioGridEditor<?> cellEditor = getCellEditor(element, columnIndex, getComposite());
			if (cellEditor != null) {
				cellEditor.init(getComposite());
				final ControlEditor controlEditor = createControlEditor(cellEditor, element, columnIndex, gridItem);
				Control editorControl = cellEditor.getControl();
				editorControl.addFocusListener(new FocusAdapter() {

					@Override
					public void focusLost(FocusEvent event) {
						cellEditor.dispose();
						controlEditor.dispose();
					}
				});
				editorControl.setFocus();
			}
		}
	}

	/**
	 * Starts editing the next editable cell after the specified one, moving on to the next
	 * element or creating a new one if needed.
	 *
	 * @param element
	 * @param columnIndex
	 * @param gridItem
	 * @return true if a next cell is being edited
	 */
	@SuppressWarnings("unchecked")
	private boolean selectNextCell(E element, int columnIndex, Item gridItem) {
		// First tries the visible editable columns to the right in the same row.
		for (int i = columnIndex + 1; i < getColumnCount(); i++) {
			if (isColumnVisible(i) && isCellEditable(element, i)) {
				startCellEditing(element, i, gridItem);
				return true;
			}
		}

		// If this line of code is reached then no more cells could be found in
		// this row.
		E nextItem = null;
		// Then moves down in tree order: to the first child, otherwise to the next sibling of the
		// element or of its nearest ancestor that has one.
		Object[] children = getChildren(element);
		if (children != null && children.length > 0) {
			nextItem = (E) children[0];
		} else {
			// If there are no more children (but still no more cells) then we
			// try to find the next sibling of the current element.
			nextItem = findNextSibling(element);
		}

		// At the end of the data a new element is created after the current one via createItem.
		// The default returns null, which ends the search.
		if (nextItem == null) { // If still no item was found we create a new one
			nextItem = createItem(element);
			if (nextItem != null) {
				refresh();
			}
		}

		if (nextItem != null) {
			Item nextGridItem = getGridItemOfItem(nextItem);
			if (nextGridItem != null) {
				setSelection(nextItem);
				// The search continues recursively, so rows without an editable cell are passed
				// over, and further rows may be created along the way.
				return selectNextCell(nextItem, 0, nextGridItem);
			}
		}
		return false;
	}

	/**
	 * Finds the next sibling of the specified element and returns it.
	 *
	 * @param item the element
	 * @return the sibling or null if not found
	 */
	@SuppressWarnings("unchecked")
	private E findNextSibling(E item) {
		E nextItem = null;
		// Siblings are matched by identity. For children [A, B] of P, the next sibling of B is the
		// next sibling of P; at root level the last item has none.
		E parent = getParent(item);
		if (parent == null) {
			Object[] children = getItems();
			for (int i = 0; i < children.length - 1; i++) {
				if (children[i] == item) {
					nextItem = (E) children[i + 1];
					break;
				}
			}
		} else {
			Object[] children = getChildren(parent);
			for (int i = 0; i < children.length - 1; i++) {
				if (children[i] == item) {
					nextItem = (E) children[i + 1];
					break;
				}
			}
			if (nextItem == null) {
				nextItem = findNextSibling(parent);
			}
		}
		return nextItem;
	}

	/**
	 * Starts editing the previous editable cell before the specified one, moving back to the
	 * previous element if needed.
	 *
	 * @param element
	 * @param columnIndex
	 * @param gridItem
	 * @return true if a previous cell is being edited
	 */
	@SuppressWarnings("unchecked")
	private boolean selectPreviousCell(E element, int columnIndex, Item gridItem) {
		// First tries the visible editable columns to the left in the same row.
		for (int i = columnIndex - 1; i >= 0; i--) {
			if (isColumnVisible(i) && isCellEditable(element, i)) {
				startCellEditing(element, i, gridItem);
				return true;
			}
		}

		// If this line of code is reached then no more cells could be found in
		// this row.
		E prevItem = null;
		// Then moves up in tree order: to the deepest last descendant of the previous sibling,
		// otherwise to the parent.
		E parent = getParent(element);
		if (parent == null) {
			Object[] children = getItems();
			for (int i = 1; i < children.length; i++) {
				if (children[i] == element) {
					prevItem = (E) children[i - 1];
					break;
				}
			}
		} else {
			Object[] children = getChildren(parent);
			for (int i = 1; i < children.length; i++) {
				if (children[i] == element) {
					prevItem = (E) children[i - 1];
					break;
				}
			}
		}

		// find last child of previous items until an item has no more children.
		if (prevItem != null) {
			prevItem = getLastChild(prevItem);
		} else {
			prevItem = getParent(element); // if no previous item was found then
										  // we use the parent.
		}

		if (prevItem != null) {
			Item prevGridItem = getGridItemOfItem(prevItem);
			if (prevGridItem != null) {
				setSelection(prevItem);
				// Passing getColumnCount() starts the column search at the last column of that
				// row.
				return selectPreviousCell(prevItem, getColumnCount(), prevGridItem);
			}
		}
		return false;
	}

	/**
	 * Retrieves the last child of the specified element. If the element does not have children then
	 * it is returned.
	 *
	 * @param item the previous item
	 * @return the last child of the specified element
	 */
	@SuppressWarnings("unchecked")
	private E getLastChild(E item) {
		// Follows the model's children whether or not the items are expanded in the tree.
		Object[] children = getChildren(item);
		if (children != null && children.length > 0) {
			return getLastChild((E) children[children.length - 1]);
		}
		return item; // no more children available, so the element itself is the last one
	}

	/**
	 * Creates a control editor of the specified cell editor for the specified element and column index.
	 * It is assuming that a grid item exists for this specified element. Otherwise it doesn't work.
	 *
	 * @param cellEditor the studio grid editor
	 * @param item the element of the studio grid editor
	 * @param columnIndex the corresponding column index
	 * @param gridItem the grid item where to create the cell editor
	 */
	private <T> ControlEditor createControlEditor(final StudioGridEditor<T> cellEditor, final E item, final int columnIndex, Item gridItem) {
		Control editorControl = cellEditor.getControl();
		// Paints the editor control in the toolkit's style.
		toolkit.adapt(editorControl, true, true);
		ControlEditor editor;
		if (gridType == GridType.TREE) {
			editor = new TreeEditor(treeViewer.getTree());
			((TreeEditor) editor).setEditor(editorControl, (TreeItem) gridItem, columnIndex);
		} else {
			editor = new TableEditor(tableViewer.getTable());
			((TableEditor) editor).setEditor(editorControl, (TableItem) gridItem, columnIndex);
		}
		editor.horizontalAlignment = cellEditor.getHorizontalAlignment();
		editor.verticalAlignment = cellEditor.getVerticalAlignment();
		editor.grabHorizontal = cellEditor.isGrabHorizontal();
		editor.grabVertical = cellEditor.isGrabVertical();
		editor.minimumWidth = cellEditor.getMinimumWidth();
		editor.minimumHeight = cellEditor.getMinimumHeight();
		// Tab and Escape in the editor are handled by ControlEditorTraverseListener. The tool tip
		// listener is added so tool tips also work over the editor.
		editorControl.addTraverseListener(new ControlEditorTraverseListener(item, columnIndex, gridItem));
		editorControl.addListener(SWT.MouseHover, toolTipListener); // track changes
		editorControl.addListener(SWT.MouseMove, toolTipListener); // track changes
		editorControl.addListener(SWT.MouseExit, toolTipListener); // track changes
		editorControl.addListener(SWT.Dispose, toolTipListener); // track changes

		cellEditor.setEditorValue(cellEditor.getModelValue());
		cellEditor.setValueChangeListener(new Listener() {

			@Override
			public void handleEvent(Event event) {
				Object editorValue = cellEditor.getEditorValue();
				Object modelValue = cellEditor.getModelValue();
				// Writes back only when the cell is still editable and the value differs, with
				// null counting as a value. A cell that is no longer editable has its editor reset
				// to the model value. The element is refreshed after each write so labels and
				// static editors match the model.
				if (isCellEditable(item, columnIndex)) {
					if (editorValue == null) {
						if (modelValue != null) {
							cellEditor.setModelValue(cellEditor.getEditorValue());
							refresh(item);
						}
					} else if (!editorValue.equals(modelValue)) {
						cellEditor.setModelValue(cellEditor.getEditorValue());
						refresh(item);
					}
				} else {
					cellEditor.setEditorValue(cellEditor.getModelValue());
				}
			}
		});
		// Places the editor over the cell right away instead of waiting for the next resize.
		editor.layout();
		return editor;
	}

	/**
	 * Returns the swt widget representing the specified element. Collapsed parent tree items
	 * are expanded on the way.
	 *
	 * @param element the element whose corresponding grid item must be found
	 * @return the grid item or null if the item is not part of the grid.
	 */
	private Item getGridItemOfItem(E element) {
		// The path runs from the root down, e.g. [A, B, C] for C under B under A. When getParent
		// returns null, as the default does, the element is looked up among the root items only,
		// which suits tables.
		List<E> path = new ArrayList<E>();
		path.add(element);
		E parent = getParent(element);
		while (parent != null) { // Run through list and find corresponding
			// parents.
			path.add(0, parent);
			parent = getParent(parent);
		}
		return getGridItemOfItem(path, getGridItems());
	}

	/**
	 * Returns the grid item of the specified work element. The specified path needs to be
	 * the path from the visible root to the actual item so the method can search
	 * the item for the element.
	 *
	 * @param path the path
	 * @param gridItems the grid items
	 * @return the grid item or null
	 */
	private Item getGridItemOfItem(List<E> path, Item[] gridItems) {

		if (path.isEmpty())
			return null;

		// The path list is consumed, and elements are matched by identity with the item data.
		E item = path.remove(0);
		for (Item gridItem : gridItems) {
			if (item == gridItem.getData()) {
				if (path.isEmpty()) {
					// everything found therefore we can return the grid item because none of the grid items
					// have the same model element.
					return gridItem;
				} else if (gridItem instanceof TreeItem) {
					TreeItem treeItem = (TreeItem) gridItem;
					if (!treeItem.getExpanded()) {
						treeItem.setExpanded(true);
						// Expanding a collapsed ancestor refreshes the whole grid, so looking up
						// an element can change expansion and rebuild static editors.
						refresh(); // Refresh the grid because we had to make this item visible by
						// expanding its parents
					}
					// Model item found and parent item expanded therefore we can continue in the next
					// sublist.
					return getGridItemOfItem(path, treeItem.getItems());
				}
				break; // if the last item of the path is not found or its not a tree item then no item could be found.
			}
		}
		return null;
	}

	/**
	 * @return the grid composite
	 */
	Composite getComposite() {
		if (gridType == GridType.TREE)
			return treeViewer.getTree();
		else
			return tableViewer.getTable();
	}

	/**
	 * @return the grid viewer
	 */
	ColumnViewer getViewer() {
		if (gridType == GridType.TREE)
			return treeViewer;
		else
			return tableViewer;
	}

	/**
	 * Returns the event point relative to the grid control.
	 *
	 * @param e
	 * @return the event point relative to the grid control
	 */
	private Point getEventPointRelativeToGrid(Event e) {
		Control control = (Control) e.widget;
        Point point;
		// Events from editor controls carry coordinates relative to that control. Converting them
		// through display coordinates puts them in grid coordinates.
		if (e.widget != getComposite()) {
			Point tmpPoint = control.toDisplay(e.x, e.y);
        	point = getComposite().toControl(tmpPoint);
        } else {
        	point = new Point(e.x, e.y);
        }
        return point;
	}

	/**
	 * Returns all root items of the tree. This array may be empty but is never null.
	 *
	 * @return the root items.
	 */
	Item[] getGridItems() {
		if (gridType == GridType.TREE)
			return treeViewer.getTree().getItems();
		else
			return tableViewer.getTable().getItems();
	}

	/**
	 * Returns all items of the tree. This array may be empty but is never null.
	 * This method should be used if an easy access to the varying grid item
	 * is required. Expandable and collapsible grid items are still in the
	 * array even if they are not visible.
	 *
	 * @return the all root items.
	 */
	Item[] getAllGridItems() {
		if (gridType == GridType.TREE) {
			List<Item> allItems = new ArrayList<Item>();
			// Order is all root items first, then each root item's subtree, with every level's
			// siblings listed before their own children: R0, R1, R0's children followed by their
			// descendants, then R1's children. Items without data are included.
			getAll(treeViewer.getTree().getItems(), allItems);
			return allItems.toArray(new Item[allItems.size()]);
		} else {
			return tableViewer.getTable().getItems();
		}
	}

	/**
	 * Returns all grid items for the specified grid items and adds them to the specified list.
	 * This method is called recursively.
	 *
	 * @param treeItems the treeItems
	 * @param allItems where we collect all grid items
	 */
	private void getAll(TreeItem[] treeItems, List<Item> allItems) {
		if (treeItems != null) {
			for (TreeItem treeItem : treeItems) {
				allItems.add(treeItem);
			}
			for (TreeItem treeItem : treeItems) {
				getAll(treeItem.getItems(), allItems);
			}
		}
	}

	/**
	 * The IContentProvider and ILabelProvider delegate the job of
	 * creating the view to the corresponding specification item.
	 */

	private class GridContentProvider implements ITreeContentProvider {

		@Override
		public Object[] getElements(Object inputElement) {
			// The input element is ignored; the roots always come from getItems().
			return getItems();
		}

		@Override
		@SuppressWarnings("unchecked")
		public boolean hasChildren(Object element) {
			return StudioGrid.this.hasChildren((E) element);
		}

		@Override
		@SuppressWarnings("unchecked")
		public Object[] getChildren(Object parentElement) {
			return StudioGrid.this.getChildren((E) parentElement);
		}

		@Override
		@SuppressWarnings("unchecked")
		public Object getParent(Object element) {
			return StudioGrid.this.getParent((E) element);
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}

		@Override
		public void dispose() {
		}
	}

	private class LabelProvider implements ITableLabelProvider {

		@SuppressWarnings("unchecked")
		@Override
		public String getColumnText(Object element, int columnIndex) {
			return StudioGrid.this.getCellText((E) element, columnIndex);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return StudioGrid.this.getCellImage((E) element, columnIndex);
		}

		@Override
		public void addListener(ILabelProviderListener listener) {
		}

		@Override
		public void removeListener(ILabelProviderListener listener) {
		}

		@Override
		public void dispose() {
		}

		@Override
		public boolean isLabelProperty(Object element, String property) {
			return false;
		}
	}

	private class TreeSelectionListener implements Listener {

		@Override
		public void handleEvent(Event e) {
			fireSelectionChanged();
		}
	}

	/**
	 * The tool tip listener.
	 */
	private class ToolTipListener implements Listener {


		@Override
		@SuppressWarnings("unchecked")
		public void handleEvent(Event e) {
			Control control = (Control) e.widget;
			switch (e.type) {
			case SWT.MouseHover: {
				Point point = getEventPointRelativeToGrid(e);
				ViewerCell cell = getViewer().getCell(point);

				if (cell != null && cell.getItem() != null) {
					Item gridItem = (Item) cell.getItem();
					int columnIndex = cell.getColumnIndex();
					E item = (E) gridItem.getData();

			        String toolTipText = getToolTipAt(item, columnIndex);
			        // When getToolTipAt gives no text, the cell text becomes the tool tip only if
			        // it is wider than its bounds.
			        if (toolTipText == null) {
			         	int availableWidth;
			         	String text;
			         	if (gridType == GridType.TREE) {
			         		// For example, text bounds 80 pixels wide allow 79, or 84 in column 0,
			         		// so text measuring 90 pixels gets a tool tip.
			         		availableWidth = ((TreeItem) gridItem).getTextBounds(columnIndex).width - 1;
			         		if (columnIndex == 0) { // due to the tree control
			         			availableWidth += 5;
			         		}
			         		text = ((TreeItem) gridItem).getText(columnIndex);
			         	} else {
			         		availableWidth = ((TableItem) gridItem).getTextBounds(columnIndex).width - 1;
			         		if (columnIndex == 0) { // due to the tree control
			         			availableWidth += 5;
			         		}
			         		text = ((TableItem) gridItem).getText(columnIndex);
			         	}

			         	GC gc = new GC(getComposite());
			         	int neededWidth = gc.stringExtent(text).x;
			         	gc.dispose();
			         	if (neededWidth > availableWidth) {
			         		toolTipText = text;
			         	}
				    }
			        // The tool tip is set on the control that received the hover, which may be an
			        // editor control.
			        control.setToolTipText(toolTipText);
				}
				break;
			}
			case SWT.KeyDown:
			case SWT.MouseMove:
			case SWT.MouseExit:
			case SWT.Dispose: {
				// A key press, mouse move, mouse exit or dispose clears the grid's tool tip, so
				// the text does not outlive the hover.
				getComposite().setToolTipText("");
				break;
			}
			}
		}
	}

	/**
	 * The tree mouse double click listener.
	 */
	private class MouseDoubleClickListener implements Listener {
		@Override
		@SuppressWarnings("unchecked")
		public void handleEvent(Event e) {
			ViewerCell cell = getViewer().getCell(new Point(e.x, e.y));
			if (cell != null) {
				Item gridItem = (Item) cell.getItem();
				int columnIndex = cell.getColumnIndex();
				// Cells with a static editor already show it, so a double click there starts
				// nothing.
				if (gridItem.getData(STATIC_GRID_EDITOR + columnIndex) != null)
					return; // Don't start an editor for the cell of a static grid editor
				E item = (E) gridItem.getData();
				if (isCellEditable(item, columnIndex)) {
					startCellEditing(item, columnIndex, gridItem);
				}
			}
		}
	}

	/**
	 * The traverse listener of cell editors that handles the escape key and tab traversal between cells.
	 */
	private final class ControlEditorTraverseListener implements TraverseListener {
		private E item;
		private int columnIndex;
		private Item gridItem;

		private ControlEditorTraverseListener(E item, int columnIndex, Item gridItem) {
			this.item = item;
			this.columnIndex = columnIndex;
			this.gridItem = gridItem;
		}

		@Override
		public void keyTraversed(TraverseEvent e) {
			switch (e.detail) {
			// Only non-static editors are hidden on Escape; static ones stay in their cells.
			case SWT.TRAVERSE_ESCAPE:
				// Hide non-static editors on ESC.
				if (gridItem.getData(STATIC_CONTROL_EDITOR + columnIndex) == null) {
					((Control) e.getSource()).setVisible(false);
				}
				break;
			case SWT.TRAVERSE_TAB_PREVIOUS:
				if (selectPreviousCell(item, columnIndex, gridItem)) {
					// When no cell could be reached, doit stays true and normal focus traversal
					// happens.
					e.doit = false; // done with traversal
				}
				break;
			case SWT.TRAVERSE_TAB_NEXT:
				if (selectNextCell(item, columnIndex, gridItem)) {
					e.doit = false; // done with traversal
				}
				break;
			}
		}
	}

	private class ScrollBarListener extends SelectionAdapter {

		@Override
		public void widgetSelected(SelectionEvent e) {
			reLayoutStaticEditors(getGridItems());
			if (verticalRulerCanvas != null) {
				verticalRulerCanvas.redraw();
			}
		}
	}

	/**
	 * Listener that paints the selected tree items with the current selection color
	 * during the erase phase of a grid item.
	 */
	private class ItemColorListener implements Listener {

		@Override
		public void handleEvent(Event event) {
			switch (event.type) {
			case SWT.MouseDown: {
				// A color set by setSelectionColor only lasts until the next mouse click in the
				// tree.
				selectionColor = defaultSelectionColor; // a new click uses the default selection color again
				break;
			}
			case SWT.EraseItem: {
				if (event.type != SWT.EraseItem)
					return;
				// This listener is only attached to trees, so event.item is always a TreeItem.
				if ((event.detail & SWT.SELECTED) == 0) {
					TreeItem item = (TreeItem) event.item;
					item.setBackground(DEFAULT_BACKGROUND_COLOR); // when theme used then this needs to be set for customize painting to be active
				} else {
					Tree tree = (Tree) event.widget;
					int clientWidth = tree.getClientArea().width;
					GC gc = event.gc;
					Color oldBackground = gc.getBackground();
					gc.setBackground(selectionColor);
					// Fills the full client width so the row is painted across all columns.
					// Clearing SWT.SELECTED stops the native selection highlight from being drawn
					// over it.
					gc.fillRectangle(0, event.y, clientWidth, event.height);
					gc.setBackground(oldBackground);
					event.detail &= ~SWT.SELECTED;
				}
				break;
			}
			}
		}
	}

	/**
	 * Lays out all static editors of the specified grid items and their children again so that
	 * they stay at the position of their cells.
	 *
	 * @param gridItems the grid items
	 */
	private void reLayoutStaticEditors(Item[] gridItems) {
		if (gridItems == null)
			return;

		for (Item gridItem : gridItems) {
			// Only items marked by refresh have stored editors; children are visited either way.
			if (gridItem.getData(HAS_STATIC_EDITORS) != null) {
				for (int i = 0; i < getColumnCount(); i++) {
					ControlEditor controlEditor = (ControlEditor) gridItem.getData(STATIC_CONTROL_EDITOR + i);
					if (controlEditor != null) {
						controlEditor.layout();
					}
				}
			}

			if (gridItem instanceof TreeItem) {
				reLayoutStaticEditors(((TreeItem) gridItem).getItems());
			}
		}
	}


	/**
	 * Listener that executes the specified actions when a specified short key is entered.
	 * The listener listens on key down events of the grid.
	 */
	private class ShortKeyListener implements Listener {

		@Override
		public void handleEvent(Event e) {
			// The lookup key is the modifier mask OR'ed with the typed character, or else with
			// the key code, so keys passed to registerShortKey must be built one of these ways.
			IAction action = shortKeys.get(e.stateMask | e.character);
			if (action == null) {
				action = shortKeys.get(e.stateMask | e.keyCode);
			}
			if (action != null) {
				action.run();
			}
		}
	}

	/**
	 * Listener that listens to expand / collapse events on the tree, grid.
	 */
	private class ExpandCollapseListener implements Listener {

		@Override
		public void handleEvent(Event e) {
			// Only trees send these events. Refreshing the item sets up editors and decoration for
			// its child items.
			refresh(new TreeItem[] { (TreeItem) e.item });
		}
	}

	/**
	 * Check listener that updates the checked state of model objects.
	 */
	private class CheckListener implements Listener {

		@Override
		@SuppressWarnings("unchecked")
		public void handleEvent(Event event) {
			if (event.detail == SWT.CHECK) { // Only interested in check events
				TreeItem treeItem = (TreeItem) event.item;
				E item = (E) treeItem.getData();
				if (item != null) {
					// The model is given the new state, and the item then shows whatever the model
					// reports, so setChecked can refuse a change.
					setChecked(item, treeItem.getChecked());
					treeItem.setChecked(getChecked(item));
				}
			}
		}
	}

	/**
	 * Returns the bounds of the specified grid item, independent of the SWT Item specific type (table or tree item).
	 *
	 * @param item
	 * @return the bounds of the item
	 */
	public Rectangle getItemBounds(Item item) {
        if (gridType.equals(GridType.TABLE)) {
            return ((TableItem) item).getBounds();
        }

        Rectangle bounds = ((TreeItem) item).getBounds();

        // Tree item bounds are shifted down by the header height when the header is visible; table
        // bounds are returned unchanged.
        bounds.y = bounds.y + (isHeaderVisible() ? treeViewer.getTree().getHeaderHeight() : 0);

        return bounds;
	}

	/**
	 * Get the first item of the grid, depending if is a table or tree. Could be visible or not, depending on the amount
	 * of elements and scrolling.
	 *
	 * @return the first item
	 */
	public Item getFirstItem() {
        if (gridType.equals(GridType.TREE)) {
            // Assumes the grid has at least one root item.
            return treeViewer.getTree().getItems()[0];
        }
        return tableViewer.getTable().getItem(0);
	}

	/**
	 * Get the very last visible item of a tree grid. Children of collapsed items and items without data
	 * are not returned. For a table grid null is returned.
	 *
	 * @return the last visible item or null
	 */
	public Item getLastVisibleItem() {
		Item lastVisibleItem = null;
        if (gridType.equals(GridType.TREE)) {
        	int rootChildren = treeViewer.getTree().getItemCount();
            // Assumes the tree has at least one root item. Tables always give null.
            lastVisibleItem = treeViewer.getTree().getItem(rootChildren - 1);
            lastVisibleItem = getLastVisibleItem((TreeItem) lastVisibleItem);
        }

        return lastVisibleItem;
	}

	private TreeItem getLastVisibleItem(TreeItem item) {
		TreeItem lastVisibleItem = null;

		int directChildren = item.getItemCount();
		// A collapsed item, or one without children, is itself the last visible item.
		if (directChildren == 0 || !item.getExpanded()) {
			return item;
        }

		TreeItem lastDirectChildren = item.getItem(directChildren - 1);

		if (lastDirectChildren.getData() == null){
			// this is a dummy node
			lastVisibleItem = item;
    	} else if (lastDirectChildren.getExpanded()) {
			lastVisibleItem = getLastVisibleItem(lastDirectChildren);
	    } else {
	    	lastVisibleItem = lastDirectChildren;
	    }
		return lastVisibleItem;
	}

	@Override
	public Object getAdapter(Class required) {
		// Adapters come only from the platform adapter manager.
		return Platform.getAdapterManager().getAdapter(this, required);
	}

	/*
	 * Returns the active editor of the Eclipse workbench
	 */
	public final IWorkbenchPart getWorkbenchPart() {
		// Returns the active editor of the active page, which need not be the part that contains
		// this grid.
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
	}

	/*
	 * Return the selected item on the vertical/overview ruler
	 */
	public Item getRulerSelecedItem() {
		// The vertical ruler takes precedence when both rulers exist.
		if (verticalRuler != null) {
			return verticalRulerCanvas.getMouseSelecteditem();
		} else if (overviewRuler != null) {
			return overviewRulerCanvas.getMouseSelecteditem();
		} else {
			return null;
		}
	}

    public void setSelectionColor(Color selectionColor) {
        // Used for painting selected tree rows until the next mouse down resets it to the default.
        this.selectionColor = selectionColor;
    }

    public void resetSelectionColor() {
        this.selectionColor = defaultSelectionColor;
    }

    /**
     * The annotation methods do nothing when the grid was created without rulers.
     */
    public void addAnnotation(Annotation annotation) {
        if (annotationModel != null) {
            annotationModel.addAnnotation(annotation, true);
        }
    }

    public void addAnnotations(Collection<Annotation> annotations) {
        if (annotationModel != null) {
            annotationModel.addAnnotations(annotations, true);
        }
    }

    public void removeAnnotations(String annotationType) {
        if (annotationModel != null) {
            annotationModel.removeAnnotations(annotationType);
        }
    }
}
