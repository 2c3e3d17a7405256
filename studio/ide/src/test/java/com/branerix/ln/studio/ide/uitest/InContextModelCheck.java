package com.branerix.ln.studio.ide.uitest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IEditorPart;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;
import com.branerix.ln.studio.apps.core.model.adapter.ModelType;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalFactory;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.ContextMessageType;
import com.branerix.ln.studio.apps.ui.multipage.InContextModelControl;
import com.branerix.ln.studio.apps.ui.multipage.icm.session.SessionModelEditor;
import com.branerix.ln.studio.common.core.ps.ERPPackage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.ui.grid.StudioGridCutCopyPasteDelete.Operation;
import com.branerix.ln.studio.common.ui.grid.StudioGridCutCopyPasteDelete.RelativeLocation;

/**
 * The in-context model of the session and of the table ComponentEditorsCheck made in its project is
 * created as the component editors' "InContext Model" link creates it (at the stand-in server, then taken into the
 * workspace), opened in its editor (pages shown), its include hook typed (left as a user leaves it: dirty) and saved
 * into the file. Keys per extension x: icm.x.file, icm.x.class, icm.x.pages (count: titles), icm.x.edit (dirty state
 * after the edit), icm.x.saved (whether the file holds the typed hook), icm.x.errors (first lines of what was logged
 * or thrown); icm.lookup (the file of the session's model, looked up by its name and class);
 * icm.sessicim.paste (the session model's context messages after a copied one is pasted).
 */
public class InContextModelCheck implements UiCheck {

	static final String TYPED = "| hooked by the check";

	/** model of the session and of the table of ComponentEditorsCheck */
	static final String[] MODELS = { "tdedt1100m000.sessicim", "tdedt001.tabicim" };

	@Override
	public void run(Properties out) throws Exception {
		IProject project = ComponentEditorsCheck.project();
		ready(project);
		List<String> logged = new ArrayList<>();
		ILogListener listener = (status, plugin) -> {
			if (Ui.error(status)) {
				synchronized (logged) {
					logged.add(ComponentEditorsCheck.firstLines(status));
				}
			}
		};
		Platform.addLogListener(listener);
		try {
			for (String model : MODELS) {
				String key = "icm." + model.substring(model.indexOf('.') + 1);
				synchronized (logged) {
					logged.clear();
				}
				try {
					editor(project, model, key, out);
				} catch (Throwable e) {
					synchronized (logged) {
						logged.add(ComponentEditorsCheck.firstLines(e));
					}
				}
				synchronized (logged) {
					out.setProperty(key + ".errors", String.join(" || ", logged));
				}
			}
			EModelObject found = ModelType.getEModelObject(project, MODELS[0], AdditionalPackage.eINSTANCE.getSessionType());
			out.setProperty("icm.lookup", found == null ? "none" : found.getResource().getName());
		} finally {
			Platform.removeLogListener(listener);
		}
	}

	/** Gives the activity what the editors' InContext Model link asks for. */
	static void ready(IProject project) throws Exception {
		ProjectProperties properties = ProjectProperties.instance(project);
		if (!properties.packageExistsInSoftwareApplication("td")) {
			// the package of the components in the activity's application, as refreshing the activity gives it
			ERPPackage td = new ERPPackage();
			td.setPackageName("td");
			td.setPackageDescription("Tools development");
			td.setIsActive("yes");
			td.setIsReadonly("false");
			List<ERPPackage> packages = new ArrayList<>(properties.getPackages());
			packages.add(td);
			properties.setPackages(packages);
		}
		if (properties.getSoftwareApplicationRefModel() == null || properties.getSoftwareApplicationRefModel().isEmpty()) {
			// the application's InContext reference model, which the editors' InContext Model link asks for
			properties.setSoftwareApplicationRefModel("tdref");
		}
	}

	private static void editor(IProject project, String model, String key, Properties out) throws Exception {
		IFile file = new InContextModelControl(project, model).createInContextModel();
		out.setProperty(key + ".file", file == null ? "none" : file.getProjectRelativePath().toString());
		IEditorPart part = ComponentEditorsCheck.open(file);
		out.setProperty(key + ".class", part.getClass().getSimpleName());
		out.setProperty(key + ".pages", ComponentEditorsCheck.pages(part));
		String edit = Ui.sync(() -> {
			List<Control> links = Ui.find(ComponentEditorsCheck.activePage(part), Control.class, InContextModelCheck::includeHook);
			if (links.isEmpty()) {
				return "no include hook link";
			}
			// the link activated as by the Enter key
			Event enter = new Event();
			enter.character = '\r';
			links.get(0).notifyListeners(SWT.KeyDown, enter);
			List<StyledText> hook = Ui.find(ComponentEditorsCheck.activePage(part), StyledText.class, StyledText::getEditable);
			if (hook.isEmpty()) {
				return "no editable hook";
			}
			hook.get(0).setText(TYPED);
			// and on, where the page takes the hook from the text
			hook.get(0).notifyListeners(SWT.FocusOut, new Event());
			return "dirty: " + part.isDirty();
		});
		out.setProperty(key + ".edit", edit);
		Ui.sync(() -> {
			part.doSave(new NullProgressMonitor());
			return null;
		});
		String content = new String(file.getContents(true).readAllBytes(), StandardCharsets.UTF_8);
		out.setProperty(key + ".saved", "dirty: " + Ui.sync(part::isDirty) + ", file holds it: " + content.contains(TYPED));
		if (part instanceof SessionModelEditor) {
			out.setProperty(key + ".paste", paste((SessionModelEditor) part));
		}
		ComponentEditorsCheck.close(part);
	}

	/**
	 * Pastes a copied context message on the Context Messages page of the session model, its context messages left
	 * out as a model file without a contextMessages element loads.
	 *
	 * @return message id and sequence number of each context message after the paste, or what was thrown
	 */
	private static String paste(SessionModelEditor editor) {
		try {
			Object page = BFlowCheck.page(editor, "Context Messages");
			return Ui.sync(() -> {
				editor.getSessionModel().getSession().setContextMessages(null);
				ContextMessageType copied = AdditionalFactory.eINSTANCE.createContextMessageType();
				copied.setMessageId("tdedt0001");
				copied.setSequenceNumber(5);
				ComponentEditorsCheck.call(Ui.get(page, "contextMessagesGridCutCopyPasteDelete"), "paste", List.of(copied), null, RelativeLocation.ON, Operation.COPY);
				List<String> messages = new ArrayList<>();
				for (ContextMessageType message : editor.getSessionModel().getSession().getContextMessages().getContextMessage()) {
					messages.add(message.getMessageId() + " " + message.getSequenceNumber());
				}
				return String.join(", ", messages);
			});
		} catch (Throwable e) {
			return ComponentEditorsCheck.firstLines(e);
		}
	}

	/** @return whether the control is the page's (forms) hyperlink "Include Hook" */
	private static boolean includeHook(Control control) {
		try {
			return control.getClass().getSimpleName().equals("Hyperlink") && "Include Hook".equals(ComponentEditorsCheck.call(control, "getText"));
		} catch (Exception e) {
			return false;
		}
	}
}
