package com.branerix.ln.wb.common.server.rpc;

import com.branerix.ln.wb.common.server.RequestInput;
import com.branerix.ln.wb.common.shared.BMLException;
import com.branerix.ln.wb.common.shared.model.LNTable;
import com.branerix.ln.wb.common.shared.resources.CommonLNEnums;
import com.branerix.ln.wb.common.shared.resources.CommonLNLabels;
import com.branerix.ln.wb.common.shared.resources.CommonLNMessages;
import com.branerix.ln.wb.common.shared.rpc.IWbCommonService;
import com.branerix.ln.workbench.server.dll.DLLTools;
import com.branerix.ln.workbench.server.rpc.BaseService;
import com.branerix.ln.workbench.server.web.WorkbenchState;
import com.branerix.ln.workbench.shared.resources.LNResources;
import com.branerix.ln.workbench.shared.rpc.ServerRPCException;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;

/**
 * The server-side implementation of the common RPC service of the web tools ("wbcommonservice"):
 * the common labels, enums and messages, and the tables and fields of the data model. Labels come
 * from the same DLL as the tools' own labels; tables and fields from the generic request handler of
 * the workbench DLL (a RequestInput action answered by a RequestOutput).
 */
public class WbCommonService extends BaseService implements IWbCommonService {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = ESAPI.getLogger(WbCommonService.class);

	private static final String LABEL_LIBRARY = "ottdllwb.label";
	private static final String LABEL_FUNCTION = "get.labels";
	private static final String BACKEND_LIBRARY = "ottdllwb.table";
	private static final String BACKEND_FUNCTION = "RequestHandler.Execute";

	/**
	 * @param pConnectionId the workbench (the client passes its connection id)
	 */
	@Override
	public LNResources<CommonLNLabels, CommonLNEnums, CommonLNMessages> getResources(String pConnectionId)
			throws ServerRPCException {
		WorkbenchState state = getWorkbenchState(pConnectionId);
		LNResources<CommonLNLabels, CommonLNEnums, CommonLNMessages> resources =
				new LNResources<CommonLNLabels, CommonLNEnums, CommonLNMessages>(new CommonLNLabels(),
						new CommonLNEnums(), new CommonLNMessages());
		try {
			return new DLLTools(state).executeXmlMethod1(LABEL_LIBRARY, LABEL_FUNCTION, resources,
					CommonLNLabels.class, CommonLNEnums.class, CommonLNMessages.class);
		} catch (Exception e) {
			LOG.error(Logger.EVENT_FAILURE, "Loading the common resources failed", e);
			throw convertToServerRPCException(e);
		}
	}

	@Override
	public LNTable.LNTableList getTableReferences(String pConnectionId, String pTableName, String pParameterList,
			String pDataAreaID) throws ServerRPCException {
		WorkbenchState state = getWorkbenchState(pConnectionId);
		RequestInput request = new RequestInput("getTableReferences");
		request.addParam("table", pTableName);
		request.addParam("parameterList", pParameterList);
		request.addParam("dataArea", pDataAreaID);
		return convertObject(LNTable.LNTableList.class, backendCall(state, request));
	}

	@Override
	public LNTable getTableFields(String pConnectionId, String pTableName, String pLanguage)
			throws ServerRPCException {
		WorkbenchState state = getWorkbenchState(pConnectionId);
		RequestInput request = new RequestInput("getTableFields");
		request.addParam("table", pTableName);
		request.addParam("language", pLanguage);
		return convertObject(LNTable.class, backendCall(state, request));
	}

	/**
	 * Calls the request handler for the workbench of the request (its connection id, as the other
	 * services take it).
	 */
	private RequestOutput backendCall(WorkbenchState state, RequestInput request) throws ServerRPCException {
		RequestOutput result = new RequestOutput();
		try {
			result = new DLLTools(state).executeXmlMethod2(BACKEND_LIBRARY, BACKEND_FUNCTION, request, result);
		} catch (Exception e) {
			LOG.error(Logger.EVENT_FAILURE, "Backend call failed", e);
			throw convertToServerRPCException(e);
		}
		if (!result.hasSuccess()) {
			throw convertToServerRPCException(new BMLException(
					result.hasErrors() ? result.getErrors().get(0) : "Backend call returned failure"));
		}
		return result;
	}

	private <T> T convertObject(Class<T> clazz, RequestOutput result) throws ServerRPCException {
		T obj = result.convertObject(clazz);
		if (obj == null) {
			throw convertToServerRPCException(new BMLException("Backend call failed to return an object"));
		}
		return obj;
	}
}
