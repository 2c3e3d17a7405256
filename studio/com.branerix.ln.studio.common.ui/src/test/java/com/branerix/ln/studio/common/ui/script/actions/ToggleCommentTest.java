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
		Document document = new Document("a\r\nb\r\nc\r\n");
		ISelection[] selection = { new TextSelection(document, 3, 0) };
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
		assertEquals("a\r\n|b\r\nc\r\n", document.get());
	}
}
