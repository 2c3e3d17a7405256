package com.branerix.ln.wb.common.shared.rpc;

import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.google.gwt.user.client.rpc.XsrfProtectedService;
import com.branerix.ln.wb.common.shared.model.LNTable;
import com.branerix.ln.wb.common.shared.resources.CommonLNEnums;
import com.branerix.ln.wb.common.shared.resources.CommonLNLabels;
import com.branerix.ln.wb.common.shared.resources.CommonLNMessages;
import com.branerix.ln.workbench.shared.resources.LNResources;
import com.branerix.ln.workbench.shared.rpc.ServerRPCException;

/**
 * Common RPC service.
 */
@RemoteServiceRelativePath("wbcommonservice")
public interface IWbCommonService extends XsrfProtectedService
{

	/**
	 * Get the common resources (labels, enums & messages).
	 * 
	 * @param pLanguage
	 *            Language for the labels
	 * @return {@link LNResources} labels,enums & messages
	 * @throws ServerRPCException
	 *             {@link ServerRPCException}
	 */
	public LNResources<CommonLNLabels, CommonLNEnums, CommonLNMessages> getResources(String pLanguage) throws ServerRPCException;

	/**
	 * Get a list of tables with reference on the source table.
	 * 
	 * @param pConnectionId
	 *            The workbench (its connection id)
	 * @param pTableName
	 *            The table name
	 * @param pParameterList
	 *            The parameter list
	 * @param pDataAreaID
	 *            The data area id
	 * @return {@link LNTable.LNTableList}
	 * @throws ServerRPCException
	 *             {@link ServerRPCException}
	 */
	public LNTable.LNTableList getTableReferences(String pConnectionId, String pTableName, String pParameterList, String pDataAreaID) throws ServerRPCException;

	/**
	 * Returns the requested table with description.
	 * 
	 * @param pConnectionId
	 *            The workbench (its connection id)
	 * @param pTableName
	 *            The table name
	 * @param pLanguage
	 *            The language
	 * @return the table {@link LNTable} with its fields description
	 * @throws ServerRPCException
	 *             {@link ServerRPCException}
	 */
	public LNTable getTableFields(String pConnectionId, String pTableName, String pLanguage) throws ServerRPCException;
}
