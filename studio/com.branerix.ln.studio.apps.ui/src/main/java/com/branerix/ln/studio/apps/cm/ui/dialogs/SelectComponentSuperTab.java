package com.branerix.ln.studio.apps.cm.ui.dialogs;

import com.branerix.ln.studio.apps.cm.internal.ui.CMViewerImages;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.cm.model.IContainer;

import java.text.Collator;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.eclipse.jface.viewers.DecorationOverlayIcon;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.markers.internal.IField;

/**
 * A supertab class for the tabs that manages the component list
 */
public class SelectComponentSuperTab
{
	/** The data for the component list */
	protected Vector<CMComponentProperties> componentListData;

	protected IContainer mPackage;
	/** The viewer for the list */
	protected TableViewer viewer;

	/** The status text field */
	protected Text statusText;

	/** The parent dialog */
	protected SelectComponentDialog parentDialog;

	protected boolean notAllComponents = false;

	/** A column class for the component type field */
	private final class FieldComponentType implements IField {

		/**
		 * Compare objects of type 'CMComponentProperties' by type.
		 * 
		 * @param e1
		 *            First object.
		 * @param e2
		 *            Second object, compared to first one.
		 */
		public int compare(Object e1, Object e2) {
			// Both elements must be CMComponentProperties, or the casts throw ClassCastException.
			// Type values are passed to the Collator unguarded.
			CMComponentProperties c1 = (CMComponentProperties) e1;
			CMComponentProperties c2 = (CMComponentProperties) e2;
			String n1 = c1.getType();
			String n2 = c2.getType();
			// The Collator for the default locale gives a locale-aware order rather than a plain
			// code-point order.
			return Collator.getInstance().compare(n1, n2);

		}

		@Override
		public Image getColumnHeaderImage() {
			return null;
		}

		@Override
		public String getColumnHeaderText() {
			return null;
		}

		public String getDescription() {
			return null;
		}

		public Image getDescriptionImage() {
			return null;
		}

		/**
		 * Get the image for the objects of type CMComponentProperties for the
		 * component type column.
		 * 
		 * @param obj
		 *            Object of type 'CMComponentProperties'.
		 */
		public Image getImage(Object obj) {
			CMComponentProperties cp = (CMComponentProperties) obj;
			// parentDialog must be set before the table asks for labels, or this call throws
			// NullPointerException.
			return parentDialog.getImage(cp);
		}

		/**
		 * Get the value for the component type column.
		 * 
		 * @param obj
		 *            Object of type CMComponentProperties.
		 */
		public String getValue(Object obj) {
			CMComponentProperties cp = (CMComponentProperties) obj;
			// The column shows the dialog's type name, but compare sorts on the raw getType()
			// value, so the sort order can differ from the text the user sees.
			return parentDialog.getTypeName(cp);
		}

		/**
		 * Return the default sort direction for the component type column.
		 */
		public int getDefaultDirection() {
			return 0;
		}

		/**
		 * Get the preferred width for the component type column.
		 */
		public int getPreferredWidth() {
			return 0;
		}

		public boolean isShowing() {
			return false;
		}

		/**
		 * Showing state is not kept; isShowing always returns false.
		 */
		public void setShowing(boolean showing) {

		}
	}

	/** A column class for the component name field */
	private final class FieldComponentName implements IField {

		/**
		 * Compare objects of type 'CMComponentProperties' by name.
		 * 
		 * @param e1
		 *            First object.
		 * @param e2
		 *            Second object, compared to first one.
		 */
		public int compare(Object e1, Object e2) {
			CMComponentProperties c1 = (CMComponentProperties) e1;
			CMComponentProperties c2 = (CMComponentProperties) e2;
			String n1 = c1.getName();
			String n2 = c2.getName();
			return Collator.getInstance().compare(n1, n2);
		}

		@Override
		public Image getColumnHeaderImage() {
			return null;
		}

		@Override
		public String getColumnHeaderText() {
			return null;
		}

		public String getDescription() {
			return null;
		}

		public Image getDescriptionImage() {
			return null;
		}

		/**
		 * Get the image for the component name column.
		 * 
		 * @param obj Object of type 'CMComponentProperties'.
		 */
		public Image getImage(Object obj) {
			return null;
		}

		/**
		 * Get the value for the component name column.
		 * 
		 * @param obj Object of type CMComponentProperties.
		 */
		public String getValue(Object obj) {
			CMComponentProperties cp = (CMComponentProperties) obj;
			return cp.getName();
		}

		/**
		 * Return the default sort direction for the component name column.
		 */
		public int getDefaultDirection() {
			return 0;
		}

		/**
		 * Get the preferred width for the component name column.
		 */
		public int getPreferredWidth() {
			return 0;
		}

		public boolean isShowing() {
			return false;
		}

		public void setShowing(boolean showing) {

		}
	}

	/** A column class for the component description field */
	private final class FieldComponentDescription implements IField {

		/**
		 * Compare the description fields.
		 * 
		 * @param e1 First object.
		 * @param e2 Second object.
		 */
		public int compare(Object e1, Object e2) {
			CMComponentProperties c1 = (CMComponentProperties) e1;
			CMComponentProperties c2 = (CMComponentProperties) e2;
			String n1 = c1.getDescription();
			// Collator cannot compare null, so a missing description sorts as a single space.
			if (n1 == null) {
				n1 = " ";
			}
			String n2 = c2.getDescription();
			if (n2 == null) {
				n2 = " ";
			}
			return Collator.getInstance().compare(n1, n2);

		}

		@Override
		public Image getColumnHeaderImage() {
			return null;
		}

		@Override
		public String getColumnHeaderText() {
			return null;
		}

		public String getDescription() {
			return null;
		}

		public Image getDescriptionImage() {
			return null;
		}

		/**
		 * Get the image for the column.
		 * 
		 * @param obj Object of type CMComponentProperties.
		 */
		public Image getImage(Object obj) {
			return null;
		}

		/**
		 * Get the value for the component description column.
		 * 
		 * @param obj Object of type CMComponentProperties.
		 */
		public String getValue(Object obj) {
			CMComponentProperties cp = (CMComponentProperties) obj;
			return cp.getDescription();
		}

		/**
		 * Return the default sort direction for the component description column.
		 */
		public int getDefaultDirection() {
			return 0;
		}

		/**
		 * Get the preferred width for the component description column.
		 */
		public int getPreferredWidth() {
			return 0;
		}

		public boolean isShowing() {
			return false;
		}

		public void setShowing(boolean showing) {

		}
	}

	/** A column for the additional info field */
	private final class FieldComponentAdditionalInfo implements IField

	{

		/**
		 * Compare objects of type 'CMComponentProperties' by additional info.
		 * 
		 * @param e1
		 *            First object.
		 * @param e2
		 *            Second object, compared to first one.
		 */
		public int compare(Object e1, Object e2) {
			CMComponentProperties c1 = (CMComponentProperties) e1;
			CMComponentProperties c2 = (CMComponentProperties) e2;
			String n1 = c1.getAdditionalInfoText();
			// A missing additional info text sorts as a single space, for the same reason as the
			// description column.
			if (n1 == null) {
				n1 = " ";
			}
			String n2 = c2.getAdditionalInfoText();
			if (n2 == null) {
				n2 = " ";
			}
			return Collator.getInstance().compare(n1, n2);
		}

		@Override
		public Image getColumnHeaderImage() {
			return null;
		}

		@Override
		public String getColumnHeaderText() {
			return null;
		}

		public String getDescription() {
			return null;
		}

		public Image getDescriptionImage() {
			return null;
		}

		/**
		 * Get the image for the objects that will be shown in the table.
		 * 
		 * @param obj Object of type 'CMComponentProperties'.
		 */
		public Image getImage(Object obj) {
			return null;
		}

		/**
		 * Get the value for the additional info column.
		 * 
		 * @param obj Object of type CMComponentProperties.
		 */
		public String getValue(Object obj) {
			CMComponentProperties cp = (CMComponentProperties) obj;
			return cp.getAdditionalInfoText();
		}

		/**
		 * Return the default sort direction for the additional info column.
		 */
		public int getDefaultDirection() {
			return 0;
		}

		/**
		 * Get the preferred width for the additional info column.
		 */
		public int getPreferredWidth() {
			return 0;
		}

		public boolean isShowing() {
			return false;
		}

		public void setShowing(boolean showing) {

		}
	}

	/**
	 * A sorter class for the main component list
	 * 
	 */
	public class ComponentSorter extends ViewerSorter {
		private static final int ASCENDING = 0;

		private static final int DESCENDING = 1;

		/**
		 * Both fields start at 0, so until doSort is called the list sorts by component type,
		 * ascending.
		 */
		private int column;

		private int direction;

		/**
		 * Clicking the sort column again flips the direction, because 1 - direction swaps 0 and 1.
		 * Clicking a different column starts that column ascending. Example: doSort(2) twice gives
		 * column 2 descending, then doSort(1) gives column 1 ascending.
		 */
		public void doSort(int aColumn) {
			if (column == aColumn) {
				direction = 1 - direction;
			} else {
				column = aColumn;
				direction = ASCENDING;
			}
		}

		/**
		 * Compares two elements by the current sort column and direction.
		 * 
		 */
		public int compare(Viewer aViewer, Object e1, Object e2) {
			// A column index outside 0 to 3 leaves rc at 0, so every pair compares equal.
			int rc = 0;
			switch (column) {
			case 0:
				rc = columnComponentType.compare(e1, e2);
				break;
			case 1:
				rc = columnComponentName.compare(e1, e2);
				break;
			case 2:
				rc = columnComponentDescription.compare(e1, e2);
				break;
			case 3:
				rc = columnComponentAdditionalInfo.compare(e1, e2);
				break;
			}
			if (direction == DESCENDING) {
				rc = -rc;
			}
			return rc;
		}
	}

	/**
	 * Creates a new instance.
	 */
	protected SelectComponentSuperTab() {
		super();
	}

	/**
	 * Copies the current selection to the clipboard as tab-separated lines.
	 * 
	 */
	protected static void copyToClipboard(Clipboard clipboard, Table table) {
		// Rows follow the order of the selection indices. Every row ends with '\n', including the
		// last. A null description or info text is written as "null" by the string concatenation.
		// Example: "T\tN\tD\tI\n" for one row.
		int[] selection = table.getSelectionIndices();
		StringBuilder sb = new StringBuilder();
		for (int index : selection) {
			TableItem item = table.getItem(index);
			// Every table item's data must be a CMComponentProperties.
			CMComponentProperties msg = (CMComponentProperties) item.getData();
			String line = msg.getType() + "\t" + msg.getName() + "\t" + msg.getDescription() + "\t" + msg.getAdditionalInfoText();
			sb.append(line);
			sb.append('\n');
		}
		clipboard.setContents(new Object[] { sb.toString() }, new Transfer[] { TextTransfer.getInstance() });
	}

	boolean isSelection() {
		if (viewer.getTable().getSelectionCount() != 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Label provider for the component list
	 * 
	 */
	protected class ComponentLabelprovider extends LabelProvider implements ITableLabelProvider {

		/**
		 * Get the image for the given column; the type column is decorated
		 * for expired components.
		 */
		public Image getColumnImage(Object element, int columnIndex) {
			switch (columnIndex) {
			case 0:
				Image image = columnComponentType.getImage(element);
				Image decoratedImage = decorateImage(image, element);
				if (decoratedImage != null) {
					return decoratedImage;
				}
				return image;
			case 1:
				return columnComponentName.getImage(element);
			case 2:
				return columnComponentDescription.getImage(element);
			case 3:
				return columnComponentAdditionalInfo.getImage(element);
			default:
				return null;
			}
		}

		/**
		 * Get the text for the given column.
		 */
		public String getColumnText(Object element, int columnIndex) {
			switch (columnIndex) {
			case 0:
				return columnComponentType.getValue(element);
			case 1:
				return columnComponentName.getValue(element);
			case 2:
				return columnComponentDescription.getValue(element);
			case 3:
				return columnComponentAdditionalInfo.getValue(element);
			default:
				return null;
			}
		}
	}

	/**
	 * The sorter and the label provider map table columns 0 to 3 onto these four fields in this
	 * order, so the table columns must be created in the same order.
	 */
	private FieldComponentType columnComponentType = new FieldComponentType();

	private FieldComponentName columnComponentName = new FieldComponentName();

	private FieldComponentDescription columnComponentDescription = new FieldComponentDescription();

	private FieldComponentAdditionalInfo columnComponentAdditionalInfo = new FieldComponentAdditionalInfo();

	/** Cache of decorated images, keyed by the undecorated image */
	private static Map<Image, Image> imageMap = new HashMap<Image, Image>();

	private Image decorateImage(Image image, Object element) {
		if (element instanceof CMComponentProperties) {
			CMComponentProperties compProps = (CMComponentProperties) element;
			compProps.getType();
			if (compProps.isExpired()) {
				// An overlay descriptor is built on every call for an expired component, but it
				// becomes an SWT Image only the first time a given base image is seen.
				DecorationOverlayIcon decoratedImage = new DecorationOverlayIcon(image, CMViewerImages.EXPIRED, IDecoration.TOP_LEFT);
				if (!imageMap.containsKey(image)) {
					imageMap.put(image, decoratedImage.createImage());
				}
				return imageMap.get(image);
			}
		}
		// Components that are not expired get the base image back unchanged.
		return image;
	}

	/** Tells the user that a component search failed, with the exception's text. */
	protected static void showSearchFailure(Shell shell, Exception e) {
		MessageBox errorBox = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
		errorBox.setMessage("Component search failed: " + e.toString());
		errorBox.open();
	}
}
