package com.branerix.ln.wb.common.client.presenter;

import com.branerix.ln.wb.common.shared.model.LNReference;
import com.branerix.ln.wb.common.shared.model.LNTable;

/**
 * Class that handles the View and the Data of this component.
 *
 */
public interface ITableTreePresenter {

	/**
	 * Adds the tables referenced by the given table to the tree.
	 *
	 * @param table the table handled by this dataTreeNode.
	 * @param dataNode Reference to the dataTreeNode that contains the table.
	 */
	public void addToReferences(LNTable table, LNReference.ReferencePath dataNode);

	/**
	 * Adds the tables referencing the given table to the tree.
	 *
	 * @param table the table handled by this dataTreeNode.
	 * @param dataNode Reference to the dataTreeNode that contains the table.
	 */
	public void addFromReferences(LNTable table, LNReference.ReferencePath dataNode);

	/**
	 * Enables filter mode where user can select tables or table references.
	 *
	 * @param filter Text to filter reference tables.
	 */
	public void applyFilter(String filter);

	/**
	 * Cancels the filter, switching back to normal view.
	 */
	public void stopFilter();


}
