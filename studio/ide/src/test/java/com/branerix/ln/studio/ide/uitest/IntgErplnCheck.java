package com.branerix.ln.studio.ide.uitest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IViewPart;

import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;

/**
 * Issue 12 and I-44 in the IDE, over the connection point RuntimeRepositoryConnection pointed at the stand-in: the
 * ERP generator on the BII of Intg.PROJECT's table (I-26: the 4GL library, its registration), the implementation
 * listed by the runtime-repository view (I-44), expired (I-28) and deleted (I-27) from the BII's context menu.
 * Keys: erpln.* (the view's rows after each step: name, version, type, implementation identifier, expired).
 */
public class IntgErplnCheck implements UiCheck {

	private static final String ERPLN = "com.branerix.ln.studio.intg.generator.erpln.Erpln";

	@Override
	public void run(Properties out) throws Exception {
		IProject project = Intg.project(Intg.PROJECT);
		StructuredSelection bii = new StructuredSelection(project.getFile("model/Tab1.bii"));
		Intg.watched(out, "erpln", () -> {
			Intg.step(out, "erpln.point", () -> Intg.point("RuntimeRepositoryConnection", "2"));
			Intg.step(out, "erpln.identifier", () -> {
				// an ERP implementation identifier (package, module, number), as the BII editor sets it: the default
				// BII of table tab1 has "tab1", shorter than the library names the ERP templates make of it
				BusinessInterfaceImplementation implementation = (BusinessInterfaceImplementation) ModelManager.getModelManager()
						.getEModelObject(project.getFile("model/Tab1.bii"), false);
				String identifier = implementation.getImplementationIdentifier();
				implementation.setImplementationIdentifier("tcibd001");
				implementation.save();
				return identifier + " -> " + implementation.getImplementationIdentifier();
			});
			Intg.step(out, "erpln.generate", () -> {
				List<String> before = Arrays.asList(Intg.files(project).split(" "));
				Intg.popupAction(ERPLN + "GenerateAction.file", bii).run(null);
				List<String> added = new ArrayList<>(Arrays.asList(Intg.files(project).split(" ")));
				added.removeAll(before);
				return String.join(" ", added) + "; view: " + rows();
			});
			Intg.step(out, "erpln.expire", () -> {
				Intg.popupAction(ERPLN + "ExpireAction.file", bii).run(null);
				return rows();
			});
			Intg.step(out, "erpln.delete", () -> {
				Intg.popupAction(ERPLN + "DeleteAction.file", bii).run(null);
				return rows();
			});
			return null;
		});
	}

	/** @return the runtime-repository view's rows after its refresh */
	private static String rows() throws Exception {
		IViewPart view = Intg.window().getActivePage().showView("com.branerix.ln.studio.intg.ui.views.RRBidsView");
		((IAction) Ui.get(view, "refreshRRBidsAction")).run();
		StringBuilder rows = new StringBuilder();
		for (TableItem item : ((TableViewer) Ui.get(view, "viewer")).getTable().getItems()) {
			rows.append('[');
			for (int column = 0; column < 4; column++) {
				rows.append(column > 0 ? "|" : "").append(item.getText(column));
			}
			// the expired column shows an image
			rows.append(item.getImage(4) == Ui.get(view, "EXPIRED") ? "|expired" : "|not expired");
			rows.append(']');
		}
		return rows.toString();
	}
}
