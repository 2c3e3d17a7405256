/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 */
package com.branerix.stubs.erpserver.handlers;

import com.branerix.stubs.erpserver.Bde;
import com.branerix.stubs.erpserver.Handler;
import com.branerix.stubs.erpserver.Reply;
import com.branerix.stubs.erpserver.Request;
import com.branerix.stubs.erpserver.Xml;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Element;

/**
 * The runtime methods of the table and domain editors on DR_Table (ExecuteSpecificMethod):
 * ExecRetrieveProperties (permission to convert to runtime (ttadv5215m000) and to create tables
 * (ttaad4230m000), not a tools package); ExecGetFieldDependencies, execCreateTables and
 * execConvertToRuntime start a process and answer its execID; ExecRetrieveResults reports a known
 * process finished (progress 100), an unknown one as errMsg; ExecCancel ends it.
 */
public class TableRuntimeMethodsHandler implements Handler {

	private static final String PROCESSES = "DR_Table.processes";

	@Override
	public String[] keys() {
		return new String[] {"bde:DR_Table.ExecRetrieveProperties", "bde:DR_Table.ExecGetFieldDependencies",
				"bde:DR_Table.execCreateTables", "bde:DR_Table.execConvertToRuntime", "bde:DR_Table.ExecRetrieveResults",
				"bde:DR_Table.ExecCancel"};
	}

	@Override
	public Reply handle(Request iRequest) throws Exception {
		Bde bde = new Bde(iRequest);
		Element object = bde.getBdeElement();
		Element answer = Xml.newDocument().createElement("DR_Table");
		@SuppressWarnings("unchecked")
		Map<String, String> processes = (Map<String, String>) iRequest.getState().getEntries()
				.computeIfAbsent(PROCESSES, k -> new ConcurrentHashMap<String, String>());
		String method = iRequest.getMethod();
		if (method.equals("ExecRetrieveProperties")) {
			Xml.add(Xml.add(answer, "ttadv5215m000", null), "HasPermission", "yes");
			Xml.add(Xml.add(answer, "ttaad4230m000", null), "HasPermission", "yes");
			Xml.add(answer, "IsToolsPackage", "no");
		} else if (method.equals("ExecRetrieveResults") || method.equals("ExecCancel")) {
			String execId = object == null ? null : Xml.text(object, "execID");
			String process = execId == null ? null : processes.get(execId);
			if (process == null) {
				Xml.add(answer, "errMsg", "Process " + execId + " not found");
			} else if (method.equals("ExecCancel")) {
				processes.remove(execId);
			} else {
				Xml.add(answer, "progress", "100");
				Xml.add(answer, "progressInfo", process + " finished");
				Xml.add(answer, "executeFinished", "yes");
			}
		} else {
			String name = object == null ? null : Xml.text(object, "name");
			if (name == null || name.isEmpty()) {
				Xml.add(answer, "errMsg", "No table given");
			} else {
				String execId = Integer.toString(processes.size() + 1000);
				processes.put(execId, method + " " + name);
				Xml.add(answer, "execID", execId);
			}
		}
		bde.addData(answer);
		return bde.reply();
	}
}
