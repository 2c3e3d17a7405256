package com.branerix.ln.wb.common.shared.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.branerix.ln.wb.common.shared.model.LNTable;
import com.branerix.ln.wb.common.shared.resources.CommonLNEnums;
import com.branerix.ln.wb.common.shared.resources.CommonLNLabels;
import com.branerix.ln.wb.common.shared.resources.CommonLNMessages;
import com.branerix.ln.workbench.shared.resources.LNResources;

/**
 * Asynchronous common RPC service.
 */
public interface IWbCommonServiceAsync
{

	/**
	 * Get the common resources (labels, enums and messages). See
	 * {@link IWbCommonService#getResources(String)}
	 * 
	 * @param pLanguage
	 *            Language for the labels
	 * @param pCallback
	 *            The asynchronous callback {@link LNResources}labels,enums &
	 *            messages
	 */
	public void getResources(String pLanguage, AsyncCallback<LNResources<CommonLNLabels, CommonLNEnums, CommonLNMessages>> pCallback);

	/**
	 * Get a list of tables with reference on the source table. See
	 * {@link IWbCommonService#getTableReferences(String, String, String, String)}
	 * 
	 * @param pConnectionId
	 *            The workbench (its connection id)
	 * @param pTableName
	 *            The table name
	 * @param pParameterList
	 *            The parameter list
	 * @param pDataAreaID
	 *            The data area id
	 * @param pCallback
	 *            The asynchronous callback {@link LNTable.LNTableList}
	 */
	public void getTableReferences(String pConnectionId, String pTableName, String pParameterList, String pDataAreaID, AsyncCallback<LNTable.LNTableList> pCallback);

	/**
	 * Returns the requested table with description. See
	 * {@link IWbCommonService#getTableFields(String, String, String)}
	 * 
	 * @param pConnectionId
	 *            The workbench (its connection id)
	 * @param pTableName
	 *            The table name
	 * @param pLanguage
	 *            The language
	 * @param pCallback
	 *            The asynchronous callback {@link LNTable} with its fields
	 *            description
	 */
	public void getTableFields(String pConnectionId, String pTableName, String pLanguage, AsyncCallback<LNTable> pCallback);
}
