package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.junit.Test;

/** The common UI's shared 4GL source viewer as the BII editor's hook flyout shows it, a script typed into it. */
public class ScriptViewerTest {

	private static Properties seen() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.ScriptViewerCheck"));
		return seen;
	}

	/** The viewer shows the selected element's hook and takes typing. */
	@Test
	public void viewerShowsTheHookOfTheSelection() throws Exception {
		assertEquals("Component filter hook expression, editable: true", seen().getProperty("viewer.hook"));
	}

	/** Keyword, comment, string and identifier each get their own colour. */
	@Test
	public void scriptIsColoured() throws Exception {
		String colours = seen().getProperty("viewer.colours");
		Set<String> distinct = new HashSet<>();
		for (String part : colours.split(", ")) {
			String colour = part.substring(part.indexOf(' ') + 1);
			assertTrue(colours, colour.matches("\\d+,\\d+,\\d+"));
			distinct.add(colour);
		}
		assertEquals(colours, 4, distinct.size());
	}

	/** The bodies of both functions fold. */
	@Test
	public void functionBodiesFold() throws Exception {
		assertEquals("[10-14, 3-7]", seen().getProperty("viewer.folds"));
	}

	/** "ca" in a function is completed with the script's own function and the keywords. */
	@Test
	public void contentAssistOffersProposals() throws Exception {
		assertEquals("[calc, call, case, cast]", seen().getProperty("viewer.assist"));
	}

	/** A call of the script's function hovers its signature. */
	@Test
	public void functionCallHovers() throws Exception {
		assertTrue(seen().getProperty("viewer.hover"), seen().getProperty("viewer.hover").startsWith("<header>long calc(long a)</header>"));
	}

	/** The TODO comment is a task marker of the file. */
	@Test
	public void todoCommentIsATask() throws Exception {
		assertEquals("[1: TODO: more sums]", seen().getProperty("viewer.todo"));
	}

	/** Content assist offers the 4GL code template that starts with what is typed. */
	@Test
	public void codeTemplateIsOffered() throws Exception {
		assertTrue(seen().getProperty("viewer.templates"), seen().getProperty("viewer.templates").contains("while - while loop"));
	}

	/** F3 on a call selects the script's function. */
	@Test
	public void openDeclarationSelectsTheFunction() throws Exception {
		assertEquals("[]2: calc", seen().getProperty("viewer.declaration"));
	}

	/** F3 on a local variable selects its declaration, also when pressed again. */
	@Test
	public void openDeclarationFindsTheLocalVariableAgain() throws Exception {
		assertEquals("[]4: s -> []4: s", seen().getProperty("viewer.declaration.local"));
	}

	/** Ctrl+/ comments the line and uncomments it again. */
	@Test
	public void toggleCommentCommentsAndUncomments() throws Exception {
		assertEquals("|\tcalc(1) -> calc(1)", seen().getProperty("viewer.comment"));
	}
}
