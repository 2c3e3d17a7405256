package com.branerix.ln.studio.apps.ui.history;

import com.branerix.ln.studio.common.core.cm.revision.ISortRevisions;
import com.branerix.ln.studio.common.core.cm.revision.RevisionsFileRevision;
import com.branerix.ln.studio.common.core.cm.revision.RevisionsVersion;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.ui.viewer.ColumnViewerInformationControlToolTipSupport;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.LocationListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

/*
 * ContentProvider class for History View Tree table. 
 * There are 5 Columns: 
 * 	(0) VRC 		- for example "1_17 (000440)"
 * 	(1) Revision	- for example "1.1.7.1"
 * 	(2) User		- for example "jdoe"
 * 	(3) Date		- for example "02/02/2013 10:26PM"
 * 	(4) Revision Text
 */
public class RevisionsTreeContentProvider extends ArrayContentProvider
		implements ITreeContentProvider {

	/* static final variables for column number */
	private final static int COL_VERS = 0;
	/**
	 * This value and COL_VERS must match the case labels in compareColumnValue. Any other column
	 * number compares as equal.
	 */
	private final static int COL_NUMB = 1;
	
	/* static final variables for revision text column number */
	private final static int COL_VERS_NUMB = 0;
	
	/*  to determine selected revision */
	private TreeViewer treeViewer;
	/**
	 * One instance serves all five columns, so its colIndex decides which column a tooltip
	 * describes.
	 */
	private RevisionsTreeLabelProvider labelProvider;
	/**
	 * This is set only by a mouse-down on a revision row and cleared by a click on any other row.
	 */
	private TreeItem focusedItem;

	/**
	 * Check. Do the Tree Viewer Creation and format it
	 * correctly.
	 */
	public TreeViewer createTree(Composite parent) {
		// create the treeViewer with Multi selection and Full row selection style
		treeViewer = new TreeViewer(parent, SWT.MULTI | SWT.FULL_SELECTION);
		// This provider must be set before any input, since getElements and getChildren build the
		// tree.
		treeViewer.setContentProvider(this);
		// create the gridData
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		// create labelProvider to display rows of treeViewer
		labelProvider = new RevisionsTreeLabelProvider();
		// configure treeViewer with above specifications and set up columns
		Tree tree = treeViewer.getTree();
		// The layout data is grab-and-fill in both directions, so the tree takes all the space its
		// parent gives it.
		tree.setLayoutData(data);
		tree.setLinesVisible(true);
		tree.setHeaderVisible(true);
		// labelProvider and treeViewer must both be assigned before this, because addColumn reads
		// both fields for every column.
		addTreeColumns(tree);

		// Tracking the focused tree item on mouse down
		tree.addListener(SWT.MouseDown, getRowSelectionListener());
		// Each move records the hovered column on the shared label provider, so getToolTipText
		// answers for that column.
		tree.addMouseMoveListener(getMouseMoveListener());
		// initialize sorter to sort content by VRC column descending
		HistorySorter sorter = new HistorySorter(COL_VERS);
		// The VRC comparison already orders higher levels first, so reversing it puts lower levels
		// first. Version IDs without a level end up in descending order.
		sorter.setReversed(true);
		treeViewer.setSorter(sorter);
		
		// TODO: attach a listener to create urls
		ColumnViewerInformationControlToolTipSupport support =
	            new ColumnViewerInformationControlToolTipSupport(treeViewer, getLocationListener());
		return treeViewer;
	}

	/*
	 * Does the column creation and formatting. This is really the
	 * "setInput" portion of the View.
	 */
	private void addTreeColumns(Tree tree) {
		addColumn("VRC", 150, "The version ID of the revision.");
		addColumn("Revision", 80, "The number of the revision.");
		addColumn("User", 120, "The user that created the revision.");
		addColumn("Check In Date/Time", 160, "The date that the revision was created.");
		addColumn("Revision Text", 500, "Part of the revision text.");
	}
	/* add a column to the tree */
	private TreeViewerColumn addColumn(String name, int length, String tooltip) {
		TreeViewerColumn column = new TreeViewerColumn(treeViewer, SWT.LEFT);
		column.getColumn().setText(name);
		column.getColumn().setWidth(length);
		column.getColumn().setToolTipText(tooltip);
		column.setLabelProvider(labelProvider);
		return column;
	}
	/* lets the revision text column fill the width left over by the other columns */
	protected static void setDefaultTextColumnWidth(Tree tree) {
		// The tree must already have a size and at least five columns. For example, a width of
		// 1000 minus 150+80+120+160 leaves 490.
		Point pt = tree.getSize();
		int totalWidth = 0;
		for (int i = 0; i < tree.getColumnCount(); i++) {
			if (i != 4)
				totalWidth += tree.getColumn(i).getWidth();
		}
		TreeColumn col = tree.getColumn(4);
		int width = pt.x - totalWidth;
		col.setWidth(width);
	}

	/**
	 * Returns the array of elements stored in the input array list.
	 * 
	 * @param parent a list of revisions, or an element to get the children of
	 * @return array of elements stored in the list, else the children of the element
	 */
	@Override
	public Object[] getElements(Object parent) {
		// A List input gives the top-level rows. Anything else is treated as a parent element.
		if (parent instanceof List<?>)
			return ((List<?>)parent).toArray();
		else
			return getChildren(parent);
	}

	/**
	 * Returns the children for an element in the array list.
	 * 
	 * @param parentElement The element
	 * @return an Object array of children 
	 */
	@Override
	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof RevisionsVersion) {
			RevisionsVersion revisionData = (RevisionsVersion)parentElement;
			List<RevisionsFileRevision>subrevisionData = revisionData.getRevisions();
			if (subrevisionData != null)
				return subrevisionData.toArray();
		}
		// A revision with no sub-revision list gets an empty array, so hasChildren reports it as a
		// leaf.
		if (parentElement instanceof RevisionsFileRevision) {
		RevisionsFileRevision revisionData = (RevisionsFileRevision)parentElement;
		List<RevisionsFileRevision> subrevisionData = revisionData.getRevisions();
		if (subrevisionData != null)
			return subrevisionData.toArray();
		else
			return (new Object[]{});
		}
		if (parentElement instanceof Object[])
			return (Object[])parentElement;
		return (new Object[]{});
	}

	/**
	 * Returns the parent for the element.
	 * 
	 * @param element The element
	 * @return the parent element or null if no parent is available
	 */
	public Object getParent(Object element) {
		// A revision's parent is either another revision or a RevisionsVersion, the two levels
		// this tree nests.
		if (element instanceof com.branerix.ln.studio.common.core.cm.revision.RevisionsFileRevision) {
			return ((RevisionsFileRevision)element).getParent();
		} else if (element instanceof IFile) {
			return ((IFile)element).getParent();
		}
		return null;
	}

	/**
	 * Returns whether the given element has children.
	 * 
	 * @param element A revision from the list
	 * @return true, element has children
	 */
	public boolean hasChildren(Object element) {
		// This builds the full child array just to test its length.
		if (getChildren(element).length > 0)
			return true;
		else
			return false;
	}
	/** 
	 * This method returns the TreeItem that is focused
	 * @return TreeItem
	 */
	protected TreeItem getFocusedItem() {
		return focusedItem;
	}



	/**
	 * This class sorts revision data by the properties set on a single column. Only 1 column can be
	 * chosen by the user to sort on. The HistorySorter can be set to sort in ascending or descending
	 * order only.
	 */
	class HistorySorter extends ViewerSorter {

		/** Whether the order should be reversed */
		private boolean reversed = false;

		/** The column being sorted */
		private int columnNumber;

		/**
		 * The orders to be used for each column in an ascending sort. If this list of sort orders
		 * doesn't exist for a certain column, then no sort is possible for this column. All columns
		 * are sorted in descending order by just reversing the order.
		 */
		private int[][] sortOrdersByColumn = { { COL_VERS_NUMB, 1 } };
		
		/**
		 * Creates a new instance of {@link HistorySorter}.
		 * 
		 * @param columnNumber The column being sorted
		 */
		public HistorySorter(int columnNumber) {
			// sortOrdersByColumn has only a row for column 0, so columnNumber has to be COL_VERS.
			this.columnNumber = columnNumber;
		}

		/**
		 * Uses the current order and sorting properties set on the columns of the revision list to
		 * determine the order of any two revisions.
		 * 
		 * @param Viewer The revision view
		 * @param o1 The first revision
		 * @param o2 The second revision
		 * @return int The order
		 */
		@Override
		public int compare(Viewer compareViewer, Object o1, Object o2) {
			// Elements that neither are nor adapt to ISortRevisions come back as null.
			ISortRevisions e1 = adaptToFileRevision(o1);
			ISortRevisions e2 = adaptToFileRevision(o2);
			int result = 0;

			// If either of the objects are not a revision, use the default sorter.
			if (e1 == null || e2 == null) {
				// When either element is not a revision, ordering falls back to the label-based
				// comparison of ViewerSorter.
				result = super.compare(compareViewer, o1, o2);
			}
			// Compare the objects as revisions.
			else {
				/*
				 * TODO: Add ability to sort more than 1 column at a time.
				 * The sorting of the revision components will consider the column that the user
				 * has requested sorting on, as well as the ordering the columns should be sorted
				 * in. This order is stored in sortOrdersByColumn, and for each column, will contain
				 * a list of column numbers. If we are to finish this task of enabling sorting by
				 * more than 1 column. Certain column collisions, such as having one of the columns
				 * being sorted by declare a more or less column sort than another column being
				 * sorted to break ties, making the ties be broken unevenly
				 */
				int[] columnSortOrder = sortOrdersByColumn[columnNumber];

				// For each column... sort...
				for (int i = 0; i < columnSortOrder.length; i++) {
					// For column 0 the row is {0, 1}, so equal VRC values are broken by revision
					// number.
					result = compareColumnValue(columnSortOrder[i], e1, e2);
					if (result != 0) {
						break;
					}
				}
			}

			// If the order is reverse, then just reverse the results.
			if (reversed) {
				// Negating also flips the fallback comparison, so non-revisions reverse too.
				result = -result;
			}
			return result;
		}

		/**
		 * Compares two revisions based on the values in the column specified by the columnNumber.
		 * 
		 * @param colNumber The column number being compared.
		 * @param e1 The first fileRevision
		 * @param e2 The second fileRevision
		 * @return An int indicating the order of the two elements.
		 */
		private int compareColumnValue(int colNumber, ISortRevisions e1, ISortRevisions e2) {
			int ret = 0;
			switch (colNumber) {
				case COL_VERS:
					ret = compareVRCLevels(e1, e2);
					break;
				case COL_NUMB:
					ret = compareNumbers(e1, e2);
					break;
				default:
					ret = 0;
					break;
			}
			return ret;
		}
		
		// Without a VRC level, compare the version IDs.
		// Otherwise sort by VRC level, the higher level first.
		private int compareVRCLevels(ISortRevisions e1, ISortRevisions e2) {
			int ret = 0;
			// When either has no level, both elements are ordered by version ID.
			if (e1.getVRCLevel() == null || e2.getVRCLevel() == null) {
				return compareVersions(e1, e2);
			}
			// VRC levels must parse as decimal integers, or a NumberFormatException escapes from
			// compare.
			int level1 = Integer.parseInt(e1.getVRCLevel());
			int level2 = Integer.parseInt(e2.getVRCLevel());
			// Levels 3 and 5 give 1, so level 5 sorts before level 3 in ascending order.
			ret = ((level1 - level2) < 0) ? 1 : ((level1 - level2) > 0) ? -1 : 0;
			return ret;
		}

		/**
		 * Compares two revisions based on the values in the column specified by the Version ID
		 * revisions.
		 * 
		 * @param FileRevision e1 The first revision.
		 * @param FileRevision e2 The second revision.
		 * @return int An int indicator as to the ordering of the two revisions.
		 */
		private int compareVersions(ISortRevisions e1, ISortRevisions e2) {
			int ret = 0;
			String vers1 = e1.getVersionID();
			String vers2 = e2.getVersionID();
			// Identical IDs return 0 before any splitting.
			if (vers1.equals(vers2))
				return ret;
			// split into major.minor.step.sequence
			String[] v1 = vers1.split("\\.");
			String[] v2 = vers2.split("\\.");
			String[] v3 = v1;
			String[] v4 = v2;

			// For "1.10_2" this gives major "1", then minor "10" and step "2" from the second
			// segment.
			if (v1.length > 1)
				v3 = v1[1].split("_");
			if (v2.length > 1)
				v4 = v2[1].split("_");

			int vi1 = 0;
			int vi2 = 0;

			// compare 1st place: Major
			String vs1 = v1[0];
			String vs2 = v2[0];
			// if integer then compare as such, if not integer then handle alphas as before
			try {
				// Numeric parts compare as numbers, so "1.2_3" comes before "1.10_1" even though
				// "10" < "2" as strings.
				vi1 = Integer.parseInt(vs1);
				vi2 = Integer.parseInt(vs2);
				ret = ((vi1 - vi2) < 0) ? -1 : ((vi1 - vi2) > 0) ? 1 : 0;
			} catch (NumberFormatException e) {
				// A part not starting with a digit sorts before one that does. Two such parts use
				// string order. If both start with digits but fail to parse, ret stays 0 and the
				// minor part decides.
				String toMatch = "^[^\\d].*";
				if (vs1.matches(toMatch) && vs2.matches(toMatch))
					ret = Integer.signum(vs1.compareTo(vs2));
				else if (vs1.matches(toMatch))
					ret = -1;
				else if (vs2.matches(toMatch))
					ret = +1;
			}
			// compare 2nd place: Minor
			if (ret == 0) {
				vs1 = v3[0];
				vs2 = v4[0];
				try {
					vi1 = Integer.parseInt(vs1);
					vi2 = Integer.parseInt(vs2);
					ret = ((vi1 - vi2) < 0) ? -1 : ((vi1 - vi2) > 0) ? 1 : 0;
				} catch (NumberFormatException e) {
					ret = Integer.signum(vs1.compareTo(vs2));
				}

			}
			// compare 3rd place: Step
			if (ret == 0 && (v3.length < 2 || v4.length < 2))
				return Integer.signum(v3.length - v4.length);
			if (ret == 0) {
				// Reaching the step requires both second segments to contain an underscore, since
				// index 1 is read directly.
				vs1 = v3[1];
				vs2 = v4[1];
				try {
					vi1 = Integer.parseInt(vs1);
					vi2 = Integer.parseInt(vs2);
					ret = ((vi1 - vi2) < 0) ? -1 : ((vi1 - vi2) > 0) ? 1 : 0;
				} catch (NumberFormatException e) {
					ret = Integer.signum(vs1.compareTo(vs2));
				}
			}
			return ret;
		}

		/**
		 * Compares two revisions based on the values in the column specified by the column number.
		 * 
		 * @param FileRevision e1 The first revision.
		 * @param FileRevision e2 The second revision.
		 * @return int An int indicator as to the ordering of the two revisions.
		 */
		private int compareNumbers(ISortRevisions e1, ISortRevisions e2) {
			int ret = 0;
			String numb1 = e1.getNumber();
			String numb2 = e2.getNumber();
			if (numb1.equals(numb2))
				return ret;
			
			// compare as integer if possible, if not then straight string compare
			try {
				// "2" sorts before "10" here. If either is not an integer, plain string order is
				// used.
				int number1 = Integer.parseInt(numb1);
				int number2 = Integer.parseInt(numb2);
				ret = ((number1 - number2) < 0) ? -1 : ((number1 - number2) > 0) ? 1 : 0;
			} catch (NumberFormatException e) {
				ret = (numb1.compareTo(numb2) < 0) ? -1 : 1;
			}
			return ret;
		}
		
		/**
		 * Gets the columnNumber as suggested by the Eclipse documentation.
		 * 
		 * @return int the column number
		 */
		public int getColumnNumber() {
			return columnNumber;
		}

		/**
		 * Returns whether or not the comparison should be reversed as suggested by the Eclipse
		 * documentation.
		 * 
		 * @return boolean Whether the comparison will be reversed
		 */
		public boolean isReversed() {
			return reversed;
		}

		/**
		 * Sets the order for the supplied column as suggested by the Eclipse documentation.
		 * 
		 * @param boolean newReversed The order
		 */
		public void setReversed(boolean newReversed) {
			reversed = newReversed;
		}

		/**
		 * Given the object, it will adapt it to a FileRevision and return the result if possible,
		 * or it will return null if the revision could not be adapted.
		 * 
		 * @param element The element to adapt.
		 * @return FileRevision The adapted revision, or null
		 */
		private ISortRevisions adaptToFileRevision(Object element) {
			ISortRevisions entry = null;

			// A direct ISortRevisions is used as is. Otherwise the adapter mechanism is asked.
			if (element instanceof ISortRevisions) {
				entry = (ISortRevisions)element;
			} else if (element instanceof IAdaptable) {
				entry = ((IAdaptable)element).getAdapter(ISortRevisions.class);
			}
			return entry;
		}
	}// end HistorySorter

	/**
	 * This method returns a Listener that will be set to the
	 * treeviewer so we can keep track of the focused revision row.
	 * 
	 * @return Listener
	 */
	private Listener getRowSelectionListener() {

		Listener cellListener = new Listener() {

			/**
			 * Determines the row under the cursor. A revision row becomes the focused item,
			 * any other row is deselected and clears the focused item.
			 */
			public void handleEvent(Event e) {
				Tree tree = (Tree)e.widget;
				Point pt = new Point(e.x, e.y);
				TreeItem item = tree.getItem(pt);
				// A click outside any row leaves the focused item and selection unchanged.
				if (item != null) {
					// Version rows cannot be focused. They are deselected immediately so only
					// revisions stay selected.
					if (item.getData() instanceof RevisionsFileRevision) {
						focusedItem = item;
					} else {
						tree.deselect(item);
						focusedItem = null;
					}
				}
			}
		};
		return cellListener;
	}

	// sets the content tooltip based upon which column is hovered over
	private MouseMoveListener getMouseMoveListener() {

		MouseMoveListener listener = new MouseMoveListener() {

			public void mouseMove(MouseEvent e) {
				Point pt = new Point(e.x, e.y);
				ViewerCell cell = treeViewer.getCell(pt);
				if (cell != null) {
					labelProvider.setColumnIndex(cell.getColumnIndex());
				} else {
					// -1 matches no column case, so a revision's tooltip becomes an empty string.
					labelProvider.setColumnIndex(-1);
				}
			}

		};
		return listener;
	}
	
	private LocationListener getLocationListener() {
		LocationListener listener = new LocationListener() {

            public void changing(LocationEvent event) {}

            public void changed(LocationEvent event) {
            }
		};
		return listener;
	}
}
