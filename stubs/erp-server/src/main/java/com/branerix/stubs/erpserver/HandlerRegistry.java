/*
 * Stand-in of the ERP application server (stubs/erp-server), for tests and local runs: not the real
 * server.
 *
 * HOW TO ADD A HANDLER
 * 1. Write one small class in com.branerix.stubs.erpserver.handlers implementing Handler:
 *      keys()   the requests it answers: "bde:<BDE name>.<method>" ("bde:*.<method>", "bde:<BDE>.*"
 *               and "bde:*" match any), "dll:<dll>.<function>", "sql", "bod", "rest";
 *      handle() computes the Reply from the Request and request.getState() (in-memory state;
 *               request.getSession().getStore() for business objects, transaction aware).
 *    Helpers: Bde (read the BdeRequest, build the BdeReply, error(...) for an error reply with an
 *    Error message, Bde.matches for filters), DllCall (read the constructor document, setReturn,
 *    out/outXml, error(...)), EventPublisher (push an event to a listening client).
 * 2. Add "new YourHandler()" to the list in HandlerRegistry.HandlerRegistry() below, or call
 *    server.getRegistry().add(handler) at run time (tests).
 * The most specific key wins: exact, then "BDE.*", then "*.method", then "*".
 */
package com.branerix.stubs.erpserver;

import com.branerix.stubs.erpserver.handlers.AddCommentsHandler;
import com.branerix.stubs.erpserver.handlers.ApplicationReleasesHandler;
import com.branerix.stubs.erpserver.handlers.ApplicationSearchHandler;
import com.branerix.stubs.erpserver.handlers.ApplicationShowHandler;
import com.branerix.stubs.erpserver.handlers.LocalizationsHandler;
import com.branerix.stubs.erpserver.handlers.BodHandler;
import com.branerix.stubs.erpserver.handlers.BuildDeliveryActivityHandler;
import com.branerix.stubs.erpserver.handlers.BusinessInterfaceDefinitionHandler;
import com.branerix.stubs.erpserver.handlers.BusinessInterfaceImplementationLookupHandler;
import com.branerix.stubs.erpserver.handlers.BusinessInterfaceLookupReadHandler;
import com.branerix.stubs.erpserver.handlers.BusinessObjectDefinitionHandler;
import com.branerix.stubs.erpserver.handlers.CheckLicenseHandler;
import com.branerix.stubs.erpserver.handlers.CloseTaskHandler;
import com.branerix.stubs.erpserver.handlers.ComponentCompileHandler;
import com.branerix.stubs.erpserver.handlers.ComponentPathHandler;
import com.branerix.stubs.erpserver.handlers.ConfigurationManagementHandler;
import com.branerix.stubs.erpserver.handlers.DataRepositoryHandler;
import com.branerix.stubs.erpserver.handlers.DebugEventsHandler;
import com.branerix.stubs.erpserver.handlers.DebugRequestHandler;
import com.branerix.stubs.erpserver.handlers.DeliveryComponentsHandler;
import com.branerix.stubs.erpserver.handlers.DevelopmentEnvironmentListHandler;
import com.branerix.stubs.erpserver.handlers.DevelopmentMachineHandler;
import com.branerix.stubs.erpserver.handlers.DynamicSubGroupsHandler;
import com.branerix.stubs.erpserver.handlers.EventPublisherHandler;
import com.branerix.stubs.erpserver.handlers.FieldFormatHandler;
import com.branerix.stubs.erpserver.handlers.FourglDebugHandler;
import com.branerix.stubs.erpserver.handlers.ImpactedModelsHandler;
import com.branerix.stubs.erpserver.handlers.IexPatchHandler;
import com.branerix.stubs.erpserver.handlers.InContextModelHandler;
import com.branerix.stubs.erpserver.handlers.LabelsHandler;
import com.branerix.stubs.erpserver.handlers.MenuPreviewHandler;
import com.branerix.stubs.erpserver.handlers.ModuleRevisionHandler;
import com.branerix.stubs.erpserver.handlers.ObjectListHandler;
import com.branerix.stubs.erpserver.handlers.ObjectStoreHandler;
import com.branerix.stubs.erpserver.handlers.PackageGroupHandler;
import com.branerix.stubs.erpserver.handlers.PingHandler;
import com.branerix.stubs.erpserver.handlers.ProjectServerHandler;
import com.branerix.stubs.erpserver.handlers.ReportToolGenerationHandler;
import com.branerix.stubs.erpserver.handlers.ReportToolPersonalizationHandler;
import com.branerix.stubs.erpserver.handlers.ReportToolRequestHandler;
import com.branerix.stubs.erpserver.handlers.RestHandler;
import com.branerix.stubs.erpserver.handlers.RuntimeRepositoryGroupHandler;
import com.branerix.stubs.erpserver.handlers.ScriptComponentsHandler;
import com.branerix.stubs.erpserver.handlers.ScriptSourceHandler;
import com.branerix.stubs.erpserver.handlers.SqlQueryHandler;
import com.branerix.stubs.erpserver.handlers.StudioCapabilitiesHandler;
import com.branerix.stubs.erpserver.handlers.StudioSessionHandler;
import com.branerix.stubs.erpserver.handlers.StudioShutdownHandler;
import com.branerix.stubs.erpserver.handlers.TablePermissionHandler;
import com.branerix.stubs.erpserver.handlers.TableRuntimeMethodsHandler;
import com.branerix.stubs.erpserver.handlers.TestToolHandler;
import com.branerix.stubs.erpserver.handlers.ToolsVersionHandler;
import com.branerix.stubs.erpserver.handlers.VscHandler;
import com.branerix.stubs.erpserver.handlers.WorkbenchTableHandler;
import com.branerix.stubs.erpserver.handlers.XDeskInitWorkbenchHandler;
import com.branerix.stubs.erpserver.handlers.XDeskPingHandler;
import com.branerix.stubs.erpserver.handlers.XDeskWorkbenchStoreHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the handler of a request by its key.
 */
public class HandlerRegistry {

	private final Map<String, Handler> mHandlers = new ConcurrentHashMap<String, Handler>();

	public HandlerRegistry() {
		Handler[] builtIn = {
			new ObjectStoreHandler(),
			new CheckLicenseHandler(),
			new PingHandler(),
			new EventPublisherHandler(),
			new ToolsVersionHandler(),
			new XDeskPingHandler(),
			new SqlQueryHandler(),
			new BodHandler(),
			new RestHandler(),
			new StudioCapabilitiesHandler(),
			new ProjectServerHandler(),
			new DevelopmentEnvironmentListHandler(),
			new ApplicationSearchHandler(),
			new ConfigurationManagementHandler(),
			new FourglDebugHandler(),
			new ComponentCompileHandler(),
			new VscHandler(),
			new StudioSessionHandler(),
			new InContextModelHandler(),
			new BusinessInterfaceImplementationLookupHandler(),
			new ModuleRevisionHandler(),
			new XDeskInitWorkbenchHandler(),
			new XDeskWorkbenchStoreHandler(),
			new LabelsHandler(),
			new DebugRequestHandler(),
			new DebugEventsHandler(),
			new ReportToolRequestHandler(),
			new WorkbenchTableHandler(),
			new ReportToolPersonalizationHandler(),
			new ReportToolGenerationHandler(),
			new TestToolHandler(),
			new TableRuntimeMethodsHandler(),
			new FieldFormatHandler(),
			new DeliveryComponentsHandler(),
			new ApplicationReleasesHandler(),
			new LocalizationsHandler(),
			new ApplicationShowHandler(),
			new StudioShutdownHandler(),
			new ScriptComponentsHandler(),
			new TablePermissionHandler(),
			new RuntimeRepositoryGroupHandler(),
			new DataRepositoryHandler(),
			new BusinessInterfaceDefinitionHandler(),
			new BusinessObjectDefinitionHandler(),
			new BusinessInterfaceLookupReadHandler(),
			new DevelopmentMachineHandler(),
			new PackageGroupHandler(),
			new DynamicSubGroupsHandler(),
			new BuildDeliveryActivityHandler(),
			new ScriptSourceHandler(),
			new MenuPreviewHandler(),
			new ComponentPathHandler(),
			new ImpactedModelsHandler(),
			new IexPatchHandler(),
			new AddCommentsHandler(),
			new ObjectListHandler(),
			new CloseTaskHandler(),
		};
		for (Handler handler : builtIn) {
			add(handler);
		}
	}

	/** Registers the handler under its keys, replacing earlier ones. */
	public void add(Handler iHandler) {
		for (String key : iHandler.keys()) {
			mHandlers.put(key, iHandler);
		}
	}

	/** @return the key of the request, e.g. "bde:DR_Session.Compile" */
	public static String key(Request iRequest) {
		switch (iRequest.getKind()) {
			case BDE:
				return "bde:" + iRequest.getName() + "." + iRequest.getMethod();
			case DLL:
				return "dll:" + iRequest.getName() + "." + iRequest.getMethod();
			default:
				return iRequest.getKind().name().toLowerCase();
		}
	}

	/** @return the handler of the request, or null */
	public Handler find(Request iRequest) {
		Handler handler = mHandlers.get(key(iRequest));
		if (handler == null && iRequest.getKind() == Request.Kind.BDE) {
			handler = mHandlers.get("bde:" + iRequest.getName() + ".*");
			if (handler == null) {
				handler = mHandlers.get("bde:*." + iRequest.getMethod());
			}
			if (handler == null) {
				handler = mHandlers.get("bde:*");
			}
		}
		return handler;
	}
}
