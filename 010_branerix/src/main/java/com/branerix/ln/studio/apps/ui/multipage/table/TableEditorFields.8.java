package com.branerix.ln.studio.apps.ui.multipage.table;

import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemGrid;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.ui.search.ApplicationSearchType;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;
import com.branerix.ln.studio.common.ui.search.MatchLocation;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class TableEditorFields extends AbstractComponentFormPage implements
		IMovableGridItemListener, IMatchLocator {

	private CTabFolder propertiesTabFolder;

	private Hyperlink hplFDE;

	private Text txtReferenceTableName;

	private Text txtReferenceMessageName;

	private MovableItemGrid migColumns = new MovableItemGrid(true);

	/**
	 * Field initializers run after the superclass constructor, so this reads whatever TDE the
	 * superclass has set by then.
	 */
	private DR_Table tdeTable = (DR_Table) super.getTDE();

	private CTabItem tabReference;

	private boolean newFieldDepGeneration = true;

	@Override
	public void itemEscaped(int origin, TreeItem item, int gridRow,
			int gridColumn) {
		switch (origin) {
		case 1:
			// An empty top-level row is removed together with its problems
			if (item.getText(0).trim().equalsIgnoreCase("")
					&& item.getText(2).trim().equalsIgnoreCase("")
					&& item.getText(1).trim().equalsIgnoreCase("")
					&& item.getText(4).trim().equalsIgnoreCase("")
					&& item.getParentItem() == null) {

				Column columnData = ((ColumnRelations) item.getData())
						.getColumn();
				tdeTable.getColumn().remove(columnData);

				// Problems are keyed by grid row, so they are removed while gridRow still refers
				// to this row, and the markers are refreshed before the item is disposed.
				getEditor().getTdeValidationFactory().removeProblems(
						ProblemOrigin.FieldName, gridRow);

				getEditor().getTdeValidationFactory().removeProblems(
						ProblemOrigin.DomainName, gridRow);

				setProblemMarkers(getEditor().getProblems());
				item.dispose();
			}
			break;
		}
	}

	@Override
	public void executePaste(int origin, String clipboardData) {

	}

	@Override
	public String getTdeAsString(int origin) {
		return null;
	}

	// -------------------------------------------------------------------------
	// Public methods
	// -------------------------------------------------------------------------

	public void focusField(String fieldName) {

		Tree fields = migColumns.getGridMovableItems();

		// Only top-level rows are searched, names match ignoring case, and the first match wins.
		// With no match, or a null name, the selection stays as it was.
		for (TreeItem field : fields.getItems()) {
			if (field.getText(0).equalsIgnoreCase(fieldName)) {
				fields.setFocus();
				fields.setSelection(field);
				fields.showItem(field);
				field.setExpanded(true);
				// setSelection does not fire a Selection event in SWT, so the event is sent by
				// hand to let selection listeners react as if the user had clicked the row.
				fields.notifyListeners(SWT.Selection, new Event());
				break;
			}
		}
	}

	/**
	 * Determines if the FDE hyperlink should be enabled or disabled on the form
	 * and sets the value accordingly.
	 */
	public void setFDEHyperlink() {

		boolean isEnabled = false;

		if (hplFDE != null) {

			// A missing module or DAL type leaves the link disabled.
			if (tdeTable.getDR_Module() != null
					&& tdeTable.getDR_Module().getDalTypeEnum() != null) {
				switch (tdeTable.getDR_Module().getDalTypeEnum()) {
				case Dal:
					isEnabled = false;
					break;
				case Dal_SE:
					isEnabled = true;
					break;
				case None:
					isEnabled = false;
					break;
				}
			}

			// In this mode a Dal_SE table also needs its properties file to be an IFile checked
			// out in the local registry. Any other file type leaves the link disabled.
			if (isEnabled && newFieldDepGeneration) {

				boolean isCheckedOut = false;
				if (tdeTable.getTDEPropertiesFile().getFile() instanceof IFile) {

					IResource tableFile = (IFile) tdeTable
							.getTDEPropertiesFile().getFile();

					isCheckedOut = CMFactory.createCMLocalRegistry(tableFile)
							.isCheckedout(tableFile);
				}

				if (!isCheckedOut) {
					isEnabled = false;
				}
			}

			hplFDE.setEnabled(isEnabled);
			// Underlining follows the enabled state, so the link only looks clickable when it can
			// be used.
			hplFDE.setUnderlined(isEnabled);
		}
	}

	@Override
	public void setUpDownControls() {
		// When the context menu is disabled, move and remove are blocked everywhere. Otherwise the
		// current button states are left unchanged.
		if (!migColumns.getContextMenu().isEnabled()) {
			migColumns.getBtnUp().setEnabled(false);
			migColumns.getBtnDown().setEnabled(false);
			migColumns.getContextMenuItemUp().setEnabled(false);
			migColumns.getContextMenuItemDown().setEnabled(false);
			migColumns.getContextMenuItemRemove().setEnabled(false);
		}
	}

	// -------------------------------------------------------------------------
	// Navigation location methods
	// -------------------------------------------------------------------------

	/**
	 * Stored navigation location:
	 * 
	 * - navigationSelectedColumn: (memento.putString) The top-level column of
	 * the current selection
	 */
	@Override
	public void storeNavigationLocation(IMemento memento) {
		Tree fields = migColumns.getGridMovableItems();
		if (fields.getSelectionCount() > 0) {
			// A selected child row is stored under its parent's name, because focusField can only
			// find top-level rows.
			TreeItem treeItem = fields.getSelection()[0];
			if (treeItem.getParentItem() != null) {
				treeItem = treeItem.getParentItem();
			}
			memento.putString("navigationSelectedColumn", treeItem.getText(0));
		}
	}

	@Override
	public void restoreNavigationLocation(IMemento memento) {
		focusField(memento.getString("navigationSelectedColumn"));
	}

	// -------------------------------------------------------------------------
	// IMatchLocator methods
	// -------------------------------------------------------------------------

	@Override
	public boolean visualizeMatch(MatchLocation location) {
		// Only matches on the Fields tab are handled here.
		if (!location.getTabName().equals("Fields")) {
			return false;
		}

		switch (location.getType()) {

		case APPLICATION_SEARCH:

			if (location.getSearchType() == ApplicationSearchType.WHERE_USED_MESSAGE) {
				String fieldName = location.getDetailName();
				if (fieldName != null) {
					focusField(fieldName);
					propertiesTabFolder.setSelection(tabReference);
					propertiesTabFolder.showSelection();
					txtReferenceMessageName.setFocus();
					return true;
				}
			}

			if (location.getSearchType() == ApplicationSearchType.WHERE_USED_TABLES) {
				String fieldName = location.getDetailName();
				if (fieldName != null) {
					focusField(fieldName);
					propertiesTabFolder.setSelection(tabReference);
					propertiesTabFolder.showSelection();
					txtReferenceTableName.setFocus();
					return true;
				}
			}

			break;

		case OPEN_DECLARATION:

			String fieldName = location.getDetailName();
			if (fieldName != null) {
				focusField(fieldName);
			}
			break;

		}

		// Only where-used matches with a field name return true. An open-declaration match still
		// returns false after focusing the field.
		return false;
	}

	// -------------------------------------------------------------------------
	// Inner classes
	// -------------------------------------------------------------------------

	private final class RowWithErrors {

		public TreeItem row;

		public Image image;

		public boolean presentOnForm = false;

		private RowWithErrors(TreeItem row, Image image) {
			this.row = row;
			this.image = image;
			this.presentOnForm = false;
		}
	}

}
