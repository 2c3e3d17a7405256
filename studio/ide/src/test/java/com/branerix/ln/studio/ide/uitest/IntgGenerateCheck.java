package com.branerix.ln.studio.ide.uitest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * In the IDE: "Generate Documentation", "Generate Typesafe Java" and "Generate WSDL"
 * from the context menu of the BID that "Create Default BID and BII" made in Intg.PROJECT, each through its
 * generator's action (GenerateAction, its template package, the generator settings). Keys: generate.&lt;kind&gt; =
 * the files the action added to the project, with their sizes.
 */
public class IntgGenerateCheck implements UiCheck {

	private static final String[][] ACTIONS = { { "documentation", "com.branerix.ln.studio.intg.generator.documentation.bid.DocumentationGenerateAction.file" },
			{ "java", "com.branerix.ln.studio.intg.generator.typesafe.java.TypesafeGenerateAction.file" },
			{ "wsdl", "com.branerix.ln.studio.intg.generator.typesafe.wsdl.TypesafeGenerateAction.file" } };

	@Override
	public void run(Properties out) throws Exception {
		IProject project = Intg.project(Intg.PROJECT);
		Intg.watched(out, "generate", () -> {
			for (String[] action : ACTIONS) {
				Intg.step(out, "generate." + action[0], () -> {
					List<String> before = Arrays.asList(Intg.files(project).split(" "));
					Intg.popupAction(action[1], new StructuredSelection(project.getFile("model/Tab1.bid"))).run(null);
					List<String> added = new ArrayList<>(Arrays.asList(Intg.files(project).split(" ")));
					added.removeAll(before);
					StringBuilder files = new StringBuilder();
					for (String file : added) {
						files.append(files.length() > 0 ? " " : "").append(file).append(" (")
								.append(project.getFile(file).getLocation().toFile().length()).append(" bytes)");
					}
					return files;
				});
			}
			return null;
		});
	}
}
