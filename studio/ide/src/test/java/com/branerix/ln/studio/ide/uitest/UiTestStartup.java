/*
 * Every entry of CHECKS runs in array order, and all of them write into one shared Properties, so
 * each check meets the IDE as the earlier ones left it. A check's exception is caught and recorded
 * under check.<simple name>, so the checks after it still run. After the loop the properties are
 * stored once, and the workbench close is queued on the UI thread.
 */
package com.branerix.ln.studio.ide.uitest;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;

/**
 * Runs the UI checks once the workbench window is open, writes what they saw to the file named by the system
 * property studio.uitest.out, and closes the workbench. Where studio.uitest.only names checks (simple class names,
 * comma-separated), only those run.
 */
public class UiTestStartup implements IStartup {

	/**
	 * Array order is run order, and each entry's simple class name is what studio.uitest.only is
	 * matched against.
	 */
	static final UiCheck[] CHECKS = {
			new WorkbenchCheck(),
			new ScriptPreferencesCheck(),
			new ConnectivityCheck(),
			new ProjectServerCheck(),
			new DevelopCheck(),
			new InitialComponentsCheck(),
			new IntgUiCheck(),
			new ScriptViewerCheck(),
			new IntgExchangeCheck(),
			new ActivityProjectCheck(),
			new LaunchCheck(),
			new ApplicationSearchCheck(),
			new AppsUiCheck(),
			new IntgGenerateCheck(),
			new IntgTestCheck(),
			new IntgErplnCheck(),
			new IntgGeneratorSettingsCheck(),
			new IntgImportersCheck(),
			new ComponentEditorsCheck(),
			new ScriptQuickFixCheck(),
			new InContextModelCheck(),
			new TableFieldsCheck(),
			new SessionFormCheck(),
			new ScriptPageCheck(),
			new ScriptCommandsCheck(),
			new IntgExplorerCheck(),
			new BFlowCheck(),
			new CommonUiCheck(),
			new FileEditorsCheck(),
			new TdePageCheck(),
			new ReportFieldsCheck(),
			new MenuEntriesCheck(),
			new KeysCheck(),
			new WsdlGenerateCheck(),
			new ScriptActionsCheck(),
			new DomainEnumCheck(),
			new WizardAnswersCheck(),
			new EditorAnswersCheck(),
			new DependentModelsCheck(),
			new AdminViewCheck(),
			new ComponentWizardsCheck(),
			new LaunchMenusCheck(),
			new HelpCheck(),
			new CheatSheetCheck(),
			new DeliveryCheck(),
			new IexPatchCheck(),
			new EditorEditsCheck(),
			new StandInJobsCheck(),
			// last: they add connection points
			new ConnectionSetupCheck(),
			new AdminSetupCheck(),
	};

	@Override
	public void earlyStartup() {
		Properties out = new Properties();
		String only = System.getProperty("studio.uitest.only", "");
		for (UiCheck check : CHECKS) {
			String name = check.getClass().getSimpleName();
			// Commas around both sides make only whole names match. For example,
			// only="TdePageCheck,KeysCheck" becomes ",TdePageCheck,KeysCheck,", which contains
			// ",KeysCheck," but not ",Check,". A space after a comma would make the next name
			// miss.
			if (!only.isEmpty() && !("," + only + ",").contains("," + name + ",")) {
				continue;
			}
			try {
				check.run(out);
				out.setProperty("check." + name, "done");
			} catch (Throwable e) {
				StringWriter trace = new StringWriter();
				e.printStackTrace(new PrintWriter(trace));
				out.setProperty("check." + name, "failed: " + trace);
			}
		}
		// If studio.uitest.out is unset, the null name makes the stream constructor throw; the
		// catch below only prints it, and the workbench is still closed.
		try (OutputStream os = new FileOutputStream(System.getProperty("studio.uitest.out"))) {
			out.store(os, "studio UI checks");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// asyncExec queues the close on the UI thread without waiting for it here.
		PlatformUI.getWorkbench().getDisplay().asyncExec(() -> PlatformUI.getWorkbench().close());
	}
}
