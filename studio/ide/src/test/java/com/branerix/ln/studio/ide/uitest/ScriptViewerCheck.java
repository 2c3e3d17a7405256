package com.branerix.ln.studio.ide.uitest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.jface.text.source.projection.ProjectionAnnotation;
import org.eclipse.jface.text.source.projection.ProjectionAnnotationModel;
import org.eclipse.jface.text.source.projection.ProjectionViewer;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.ide.IDE;

import com.branerix.ln.studio.common.ui.script.ScriptSourceViewer;

/**
 * The common UI's shared 4GL source viewer as the BII editor shows a hook in its "Hooks" flyout: the BII
 * that {@link IntgUiCheck} made from a table in Intg.PROJECT opened, its first element selected (viewer.hook: the
 * hook shown), a script typed into the hook
 * viewer. Through the viewer's own configuration: viewer.colours (foreground of a keyword, comment, string
 * and plain identifier), viewer.folds (lines of the projection annotations), viewer.assist (proposals
 * for "ca" in a function), viewer.hover (the hover of a call of a function of the script), viewer.todo
 * (the task markers of the file), viewer.declaration (line and text selected by F3 on the call),
 * viewer.declaration.local (the same for F3 on a local variable, twice),
 * viewer.comment (the call's line commented and uncommented by Ctrl+/), viewer.templates (proposals for "wh",
 * the code templates among them).
 */
public class ScriptViewerCheck implements UiCheck {

	static final String SCRIPT = "| sums of the check TODO: more sums\n"
			+ "function long calc(long a)\n"
			+ "{\n"
			+ "\tstring s(10)\n"
			+ "\ts = \"total\"\n"
			+ "\treturn(a + 1)\n"
			+ "}\n"
			+ "\n"
			+ "function main()\n"
			+ "{\n"
			+ "\tcalc(1)\n"
			+ "\tca\n"
			+ "\twh\n"
			+ "}\n";

	@Override
	public void run(Properties out) throws Exception {
		IFile bii = Intg.project(Intg.PROJECT).getFile("model/Tab1.bii");
		IWorkbenchPage page = Intg.window().getActivePage();
		IEditorPart editor = Ui.sync(() -> IDE.openEditor(page, bii, true));
		ScriptSourceViewer hooks = (ScriptSourceViewer) Ui.get(editor, "hookViewer");
		ProjectionViewer viewer = hooks.getSourceViewer();
		out.setProperty("viewer.hook", Ui.sync(() -> {
			GraphicalViewer diagram = editor.getAdapter(GraphicalViewer.class);
			diagram.select((EditPart) diagram.getContents().getChildren().get(0));
			return ((CCombo) Ui.get(editor, "typeCombo")).getText() + ", editable: " + viewer.isEditable();
		}));
		Ui.sync(() -> {
			viewer.getTextWidget().setFocus();
			viewer.getTextWidget().setText(SCRIPT);
			return null;
		});
		// the viewer recolours and folds once typing pauses
		Thread.sleep(3000);
		Ui.sync(() -> null);

		out.setProperty("viewer.colours", Ui.sync(() -> {
			StyledText text = viewer.getTextWidget();
			return "keyword " + colour(text, SCRIPT.indexOf("function")) + ", comment " + colour(text, SCRIPT.indexOf("sums"))
					+ ", string " + colour(text, SCRIPT.indexOf("total")) + ", identifier " + colour(text, SCRIPT.indexOf("s =", 50));
		}));
		out.setProperty("viewer.folds", Ui.sync(() -> {
			ProjectionAnnotationModel model = viewer.getProjectionAnnotationModel();
			List<String> folds = new ArrayList<>();
			if (model != null) {
				IDocument document = viewer.getDocument();
				for (Iterator<?> it = model.getAnnotationIterator(); it.hasNext();) {
					Object annotation = it.next();
					if (annotation instanceof ProjectionAnnotation) {
						Position p = model.getPosition((ProjectionAnnotation) annotation);
						folds.add((document.getLineOfOffset(p.getOffset()) + 1) + "-" + (document.getLineOfOffset(p.getOffset() + p.getLength() - 1) + 1));
					}
				}
			}
			folds.sort(null);
			return model == null ? "no projection model" : folds.toString();
		}));
		SourceViewerConfiguration configuration = hooks.getSourceViewerConfiguration();
		out.setProperty("viewer.assist", Ui.sync(() -> proposals(configuration, viewer, SCRIPT.indexOf("\tca\n") + 3)));
		out.setProperty("viewer.templates", Ui.sync(() -> proposals(configuration, viewer, SCRIPT.indexOf("\twh\n") + 3)));
		out.setProperty("viewer.hover", Ui.sync(() -> {
			ITextHover hover = configuration.getTextHover(viewer, IDocument.DEFAULT_CONTENT_TYPE);
			IRegion region = hover.getHoverRegion(viewer, SCRIPT.indexOf("calc(1)") + 1);
			return String.valueOf(hover.getHoverInfo(viewer, region));
		}));
		// F3 on the call
		Action open = (Action) Ui.get(hooks, "openDeclarationSourceAction");
		out.setProperty("viewer.declaration", openDeclaration(open, viewer, SCRIPT.indexOf("calc(1)") + 2));
		// F3 on the local variable, twice
		List<String> declarations = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			declarations.add(openDeclaration(open, viewer, SCRIPT.indexOf("\ts =") + 1));
		}
		out.setProperty("viewer.declaration.local", String.join(" -> ", declarations));
		// Ctrl+/ on the call's line, twice
		int line = Ui.sync(() -> viewer.getDocument().getLineOfOffset(SCRIPT.indexOf("calc(1)")));
		Action toggle = (Action) Ui.get(hooks, "toggleCommentAction");
		List<String> lines = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			lines.addAll(Ui.drive(() -> {
				viewer.setSelectedRange(SCRIPT.indexOf("calc(1)"), 0);
				toggle.run();
			}, () -> true));
			lines.add(Ui.sync(() -> {
				IDocument document = viewer.getDocument();
				return document.get(document.getLineOffset(line), document.getLineLength(line)).trim();
			}));
		}
		out.setProperty("viewer.comment", String.join(" -> ", lines));
		Thread.sleep(1000);
		List<String> todos = new ArrayList<>();
		for (IMarker marker : bii.findMarkers("com.branerix.ln.studio.common.ui.todotask", false, IResource.DEPTH_ZERO)) {
			todos.add(marker.getAttribute(IMarker.LINE_NUMBER, -1) + ": " + marker.getAttribute(IMarker.MESSAGE, ""));
		}
		out.setProperty("viewer.todo", todos.toString());
		Ui.sync(() -> page.closeEditor(editor, false));
	}

	/** @return the dialogs that F3 at the offset brought up, then the line and text it selected */
	private static String openDeclaration(Action open, ProjectionViewer viewer, int offset) throws Exception {
		List<String> dialogs = Ui.drive(() -> {
			viewer.setSelectedRange(offset, 0);
			open.run();
		}, () -> true);
		return dialogs + Ui.sync(() -> {
			Point selected = viewer.getSelectedRange();
			return (viewer.getDocument().getLineOfOffset(selected.x) + 1) + ": " + viewer.getDocument().get(selected.x, selected.y);
		});
	}

	/** @return the display strings of what content assist (Ctrl+Space) offers at the offset */
	private static String proposals(SourceViewerConfiguration configuration, ProjectionViewer viewer, int offset) {
		IContentAssistant assistant = configuration.getContentAssistant(viewer);
		if (assistant == null) {
			return "no content assistant";
		}
		List<String> proposals = new ArrayList<>();
		for (ICompletionProposal proposal : assistant.getContentAssistProcessor(IDocument.DEFAULT_CONTENT_TYPE)
				.computeCompletionProposals(viewer, offset)) {
			proposals.add(proposal.getDisplayString());
		}
		return proposals.toString();
	}

	private static String colour(StyledText text, int offset) {
		StyleRange range = text.getStyleRangeAtOffset(offset);
		return range == null || range.foreground == null ? "none"
				: range.foreground.getRed() + "," + range.foreground.getGreen() + "," + range.foreground.getBlue();
	}
}
