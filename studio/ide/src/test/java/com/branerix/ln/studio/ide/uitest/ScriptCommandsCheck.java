package com.branerix.ln.studio.ide.uitest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * The script commands ScriptPageCheck leaves, on the Source page of a function made through CM for the check,
 * each run through its command as its key or menu runs it: Clean Source opens the script's clean copy (header
 * comment lines dropped, a line's marked comment cut off); Highlight Brackets (turned off, a click after a
 * bracket, turned on, the same click) annotates the bracket that matches; Mark Occurrences (turned off, a double
 * click on a word, turned on, the same double click) annotates each occurrence of the word; Show Whitespace
 * Characters installs the whitespace painter and, run again, removes it. Keys: commands.clean (the clean copy's
 * editor and text), commands.brackets, commands.occurrences (the annotations seen while off / on),
 * commands.whitespace (whether the painter is there after each run), commands.errors.
 */
public class ScriptCommandsCheck implements UiCheck {

	static final String FUNCTION = "<DR_Module><name>tdscmf0001</name><type>function</type><description>Commands function</description>"
			+ "<Source><sourceName>tdscmf0001</sourceName><expression>| header of the check\nfunction scm.one()\n{\n\tlong counted\t|#check.n\n"
			+ "\tcounted = (1 + 2)\n\treturn(counted)\n}\n</expression></Source>"
			+ "<Attachment><type>relnotes</type><contents/></Attachment></DR_Module>";

	private static final String OCCURRENCE = "com.branerix.ln.studio.common.ui.occurrence";

	@Override
	public void run(Properties out) throws Exception {
		IFile file = ComponentEditorsCheck.create(ComponentEditorsCheck.project(), FUNCTION);
		IEditorPart part = ComponentEditorsCheck.open(file);
		try {
			ITextEditor script = (ITextEditor) Ui.get(part, "mScriptEditor");
			BFlowCheck.page(part, "S&ource");
			IDocument document = script.getDocumentProvider().getDocument(script.getEditorInput());
			out.setProperty("commands.clean", clean(script, document));
			int bracket = Ui.sync(() -> document.get().indexOf('(', document.get().indexOf("counted =")) + 1);
			out.setProperty("commands.brackets", toggled(script, document, "com.branerix.ln.studio.apps.command.highlight.brackets", bracket, 1));
			int word = Ui.sync(() -> document.get().indexOf("counted") + 2);
			out.setProperty("commands.occurrences", toggled(script, document, "com.branerix.ln.studio.apps.command.mark.occurrences", word, 2));
			out.setProperty("commands.whitespace", Ui.sync(() -> {
				ITextViewer viewer = (ITextViewer) ComponentEditorsCheck.call(script, "getSourceViewer");
				command("com.branerix.ln.studio.apps.command.white.space.characters");
				String shown = "shown " + painted(viewer);
				command("com.branerix.ln.studio.apps.command.white.space.characters");
				return shown + ", again: shown " + painted(viewer);
			}));
		} catch (Throwable e) {
			out.setProperty("commands.errors", ComponentEditorsCheck.firstLines(e));
		} finally {
			ComponentEditorsCheck.close(part);
		}
		lastLineHeader(out);
	}

	/**
	 * Runs the command (the feature on by default: off), clicks at the offset; runs it again (on) and clicks again.
	 *
	 * @return the occurrence annotations after each click
	 */
	private static String toggled(ITextEditor script, IDocument document, String id, int offset, int count) throws Exception {
		Ui.sync(() -> {
			command(id);
			click(script, offset, count);
			return null;
		});
		String off = annotations(script, document);
		Ui.sync(() -> {
			command(id);
			click(script, offset, count);
			return null;
		});
		String on = annotations(script, document);
		// nothing marked yet: clicked again, as a user does
		for (int i = 0; i < 2 && "[]".equals(on); i++) {
			Ui.sync(() -> {
				click(script, offset, count);
				return null;
			});
			on = annotations(script, document);
		}
		return "off: " + off + ", on: " + on;
	}

	/** Runs the command as its key or menu does, on the active editor (call on the UI thread). */
	private static void command(String id) throws Exception {
		PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand(id, null);
	}

	/**
	 * Clicks (once or twice) in the script's text at the offset, as the mouse does (call on the UI thread).
	 */
	private static void click(ITextEditor script, int offset, int count) {
		StyledText text = (StyledText) script.getAdapter(Control.class);
		// no selection under the pointer (a press on one waits for a drag)
		text.setSelection(offset);
		Point at = text.getLocationAtOffset(offset);
		for (int i = 1; i <= count; i++) {
			Event down = new Event();
			down.button = 1;
			down.count = i;
			down.x = at.x;
			down.y = at.y + 2;
			text.notifyListeners(SWT.MouseDown, down);
			Event up = new Event();
			up.button = 1;
			up.count = i;
			up.x = at.x;
			up.y = at.y + 2;
			if (i == 2) {
				text.notifyListeners(SWT.MouseDoubleClick, up);
			}
			text.notifyListeners(SWT.MouseUp, up);
		}
	}

	/** @return the occurrence annotations of the script, as "text@line", waited for up to 5 s */
	private static String annotations(ITextEditor script, IDocument document) throws Exception {
		String seen = "[]";
		for (int i = 0; i < 50; i++) {
			seen = Ui.sync(() -> {
				IAnnotationModel model = script.getDocumentProvider().getAnnotationModel(script.getEditorInput());
				List<String> found = new ArrayList<>();
				for (Iterator<Annotation> it = model.getAnnotationIterator(); it.hasNext();) {
					Annotation annotation = it.next();
					Position position = model.getPosition(annotation);
					if (OCCURRENCE.equals(annotation.getType()) && position != null) {
						found.add(document.get(position.getOffset(), position.getLength()) + "@" + (document.getLineOfOffset(position.getOffset()) + 1));
					}
				}
				found.sort(null);
				return found.toString();
			});
			if (!"[]".equals(seen)) {
				return seen;
			}
			Thread.sleep(100);
		}
		return seen;
	}

	/** @return whether the viewer paints whitespace characters (call on the UI thread) */
	private static boolean painted(ITextViewer viewer) throws Exception {
		Object painters = Ui.get(Ui.get(viewer, "fPaintManager"), "fPainters");
		return painters.toString().contains("WhitespaceCharacterPainter");
	}

	/** Runs Clean Source (as Ctrl+Shift+F does). @return the editor it opened and its text */
	private static String clean(ITextEditor script, IDocument document) throws Exception {
		List<IEditorReference> before = Ui.sync(() -> {
			script.selectAndReveal(document.get().indexOf("counted ="), 0);
			return List.of(ComponentEditorsCheck.workbenchPage().getEditorReferences());
		});
		Ui.sync(() -> {
			command("com.branerix.ln.studio.apps.command.cleansource");
			return null;
		});
		return Ui.sync(() -> {
			for (IEditorReference reference : ComponentEditorsCheck.workbenchPage().getEditorReferences()) {
				if (!before.contains(reference)) {
					IEditorPart clean = reference.getEditor(true);
					String text = ((ITextEditor) clean).getDocumentProvider().getDocument(clean.getEditorInput()).get();
					String name = clean.getClass().getSimpleName() + " " + clean.getEditorInput().getName();
					ComponentEditorsCheck.workbenchPage().closeEditor(clean, false);
					return name + ": " + text.replace("\t", "\\t").replace("\n", "\\n");
				}
			}
			return "no editor opened";
		});
	}

	static final String LAST_HEADER = "<DR_Module><name>tdscmf0002</name><type>function</type><description>Commands function</description>"
			+ "<Source><sourceName>tdscmf0002</sourceName><expression>function scm.two()\n{\n\tlong counted\n\tcounted = 2\n}\n| footer of the check\n"
			+ "</expression></Source><Attachment><type>relnotes</type><contents/></Attachment></DR_Module>";

	/** Clean Source of a function whose last line is a header comment. Key: commands.clean.last (the clean copy, or the error). */
	private static void lastLineHeader(Properties out) throws Exception {
		IEditorPart part = ComponentEditorsCheck.open(ComponentEditorsCheck.create(ComponentEditorsCheck.project(), LAST_HEADER));
		try {
			ITextEditor script = (ITextEditor) Ui.get(part, "mScriptEditor");
			BFlowCheck.page(part, "S&ource");
			IDocument document = script.getDocumentProvider().getDocument(script.getEditorInput());
			out.setProperty("commands.clean.last", clean(script, document));
		} catch (Throwable e) {
			out.setProperty("commands.clean.last", ComponentEditorsCheck.firstLines(e));
		} finally {
			ComponentEditorsCheck.close(part);
		}
	}
}
