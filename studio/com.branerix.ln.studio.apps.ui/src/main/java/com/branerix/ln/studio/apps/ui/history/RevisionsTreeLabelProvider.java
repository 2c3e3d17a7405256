package com.branerix.ln.studio.apps.ui.history;

import com.branerix.ln.studio.common.core.cm.revision.RevisionsFileRevision;
import com.branerix.ln.studio.common.core.cm.revision.RevisionsVersion;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Point;

/**
 * The LabelProvider that is used to display the contents of the Tree table in History View. 
 */
public class RevisionsTreeLabelProvider extends CellLabelProvider {

	/**
	 * Set by the content provider's mouse-move listener. It applies only to tooltips, not to cell
	 * text.
	 */
	int colIndex = 0;
	// the default number of milliseconds to wait before the tool tip is displayed.
	final int defaultToolTipDelay = 3000;
	// the amount of milliseconds to wait before tool tips disappear after they've been displayed.
	final int extendedToolTipDelay = 5000;

	/**
	 * @param colIndex the index of column that the cursor was over
	 */
	public void setColumnIndex(int colIndex) {
		this.colIndex = colIndex;
	}

	/**
	 * @return String Returns the text to display as tool tip for the given element
	 */
	public String getToolTipText(Object element) {
		String text = null;
		// Only revisions get tooltips. Version rows and other elements return null, which shows
		// none.
		if (element instanceof RevisionsFileRevision) {
			text = getColumnText(element, colIndex, true);
			// Tooltip text is shown as HTML, so line breaks have to become <br> tags.
			text = text.replace("\n", "<br>");					
		}
		return text;
	}

	/**
	 * @return Point Returns the shift from the cursor location at which the tool tip shell will be
	 *         displayed
	 */
	public Point getToolTipShift(Object object) {
		return new Point(5, 5);
	}

	/**
	 * @return int Returns the number of milliseconds the mouse cursor must hover over a cell before
	 *         the cell tool tip becomes visible
	 */
	public int getToolTipDisplayDelayTime(Object object) {
		return defaultToolTipDelay;
	}

	/**
	 * @return int Returns the number of milliseconds the cell tool tip will be visible. If
	 *         <code>0</code> is returned then the tool tip will be displayed until the mouse moves
	 *         out of the cell.
	 */
	public int getToolTipTimeDisplayed(Object object) {
		return extendedToolTipDelay;
	}

	@Override
	public void update(ViewerCell cell) {
		// Cells show the summary text in column 4, while the tooltip shows the full text.
		cell.setText(getColumnText(cell.getElement(), cell.getColumnIndex(), false));
	}

	private String getColumnText(Object element, int columnIndex, boolean isToolTip) {
		if (element instanceof com.branerix.ln.studio.common.core.cm.revision.RevisionsVersion) {
			RevisionsVersion el = (RevisionsVersion)element;
			switch (columnIndex) {
				case 0:
					return el.getVersionID();
				default:
					break;
			}
		}
		if (element instanceof com.branerix.ln.studio.common.core.cm.revision.RevisionsFileRevision) {
			RevisionsFileRevision el = (RevisionsFileRevision)element;
			switch (columnIndex) {
				case 0:
					// the version ID is shown for scripts and for revisions of another version
					return (!el.getType().equals("script")
						&& getRevisionVersion(el).equalsIgnoreCase(el.getVersionID())) ? el.getType()
						: (el.getType() + " (" + el.getVersionID() + ")");
				case 1:
					return el.getNumber();
				case 2:
					return el.getUser();
				case 3:
					return el.getDateTime();
				case 4:
					if (isToolTip)
						return el.getText();
					else
						return el.getSummaryText();
				default:
					return "";
			}
		}
		// Null is returned for elements that are neither versions nor revisions.
		return null;
	}

	/**
	 * This walks up nested revisions to the nearest RevisionsVersion and returns its version ID.
	 */
	private String getRevisionVersion(RevisionsFileRevision el) {
		if (el.getParent() instanceof RevisionsFileRevision) {
			String versionID = getRevisionVersion((RevisionsFileRevision)el.getParent());
			return versionID;
		} else if (el.getParent() instanceof RevisionsVersion) {
			RevisionsVersion rv = (RevisionsVersion)el.getParent();
			return rv.getVersionID();
		}
		// An empty string is returned when the chain never reaches a RevisionsVersion.
		return "";
	}
}
