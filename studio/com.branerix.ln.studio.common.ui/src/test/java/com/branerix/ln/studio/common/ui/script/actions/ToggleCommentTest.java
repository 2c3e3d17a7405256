package com.branerix.ln.studio.common.ui.script.actions;

import static org.junit.Assert.assertEquals;

import com.branerix.ln.studio.common.ui.script.ISourceEditor;

import java.lang.reflect.Proxy;
import java.util.ListResourceBundle;

import org.eclipse.core.resources.IStorage;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.junit.Test;

/** Toggle Comment on a script editor's document, run as the editor's action runs it. */
public class ToggleCommentTest {

	/** A line after the first one of a CR LF document gets its bar and keeps its delimiter. */
	@Test
	public void commentKeepsCrLfOfALaterLine() {
		assertEquals("a\r\n|b\r\nc\r\n", toggle("a\r\nb\r\nc\r\n", 3, 0));
	}

	/** Uncommenting several lines of a CR LF document keeps CR LF between them. */
	@Test
	public void uncommentKeepsCrLf() {
		assertEquals("x\r\na\r\nb\r\n", toggle("x\r\n|a\r\n|b\r\n", 4, 5));
	}

	/** Uncommenting several lines of a CR-only document keeps CR between them. */
	@Test
	public void uncommentKeepsCr() {
		assertEquals("x\ra\rb\r", toggle("x\r|a\r|b\r", 3, 4));
	}

	/** Indented comment lines lose their bar instead of getting a second one. */
	@Test
	public void uncommentIndentedLines() {
		assertEquals("x\n\ta\n\tb\n", toggle("x\n\t|a\n\t|b\n", 4, 5));
	}

	/** Selecting whole lines down to and including an empty one keeps that line when uncommenting. */
	@Test
	public void uncommentKeepsTrailingEmptyLine() {
		assertEquals("a\nb\n\nc", toggle("|a\n|b\n\nc", 0, 7));
	}

	/** @return the document's text after Toggle Comment ran on the selection */
	private String toggle(String text, int offset, int length) {
		Document document = new Document(text);
		ISelection[] selection = { new TextSelection(document, offset, length) };
		ISelectionProvider provider = (ISelectionProvider) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ISelectionProvider.class },
				(proxy, method, args) -> method.getName().equals("getSelection") ? selection[0] : null);
		IStorage file = (IStorage) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IStorage.class }, (proxy, method, args) -> false);
		ISourceEditor editor = (ISourceEditor) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ISourceEditor.class },
				(proxy, method, args) -> method.getName().equals("getDocument") ? document
						: method.getName().equals("getFile") ? file : method.getName().equals("getSelectionProvider") ? provider : null);
		ListResourceBundle bundle = new ListResourceBundle() {

			@Override
			protected Object[][] getContents() {
				return new Object[0][];
			}
		};
		new ToggleComment(bundle, "toggle.comment", editor).run();
		return document.get();
	}
}
