/*
 * Checks what an IDE run recorded of the Develop perspective, read as one Properties set from
 * IdeRun.result(). Each test goes through seen() directly or through assertHas, and seen() first
 * requires check.DevelopCheck to be "done", so a run that stopped early fails there instead of on
 * a missing key. Keys are compared either exactly or, through assertHas, by containment of a part.
 * The dialogs keys are expected to be empty, so any dialog text the check recorded fails the test.
 */
package com.branerix.ln.studio.ide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.Test;

/**
 * The Develop perspective in the IDE against the stand-in server (keys of DevelopCheck).
 */
public class DevelopTest {

	private static Properties seen() throws Exception {
		Properties seen = IdeRun.result();
		assertEquals("done", seen.getProperty("check.DevelopCheck"));
		return seen;
	}

	/**
	 * Reads the result afresh through seen() on each call; the null check turns a missing key into
	 * an assertion failure that names it, e.g. "develop.vsc=null", instead of a
	 * NullPointerException.
	 */
	private static void assertHas(String key, String part) throws Exception {
		String value = seen().getProperty(key);
		assertTrue(key + "=" + value, value != null && value.contains(part));
	}

	@Test
	public void perspectiveOpensWithItsViews() throws Exception {
		assertEquals("com.branerix.ln.studio.apps.develop", seen().getProperty("develop.perspective"));
		// Each view id is checked on its own by containment, so develop.views may list them in any
		// order and may hold other views too.
		for (String view : new String[] { "apps.ui.views.TaskExplorer", "apps.ui.cmview", "apps.ui.views.VSCMarkerView",
				"org.eclipse.ui.views.ContentOutline", "org.eclipse.ui.views.ProblemView" }) {
			assertHas("develop.views", view);
		}
		assertEquals("", seen().getProperty("develop.dialogs"));
	}

	@Test
	public void openActivityWizardMakesTheActivityProject() throws Exception {
		// One string carries four facts: the project was made (true), its nature list, its CM
		// provider, and that it was opened.
		assertEquals("true [com.branerix.ln.studio.apps.core.fourglStudio] com.branerix.ln.studio.apps.core.cmprovider opened",
				seen().getProperty("openActivity.project"));
		assertEquals("", seen().getProperty("openActivity.activity"));
		assertEquals("", seen().getProperty("openActivity.dialogs"));
	}

	@Test
	public void newComponentWizardCreatesTheMessage() throws Exception {
		assertHas("newComponent.created", "td/message/tddvl0001.msg");
		assertEquals("", seen().getProperty("newComponent.dialogs"));
	}

	@Test
	public void taskExplorerShowsTheActivityAndItsComponents() throws Exception {
		// Containment on the start of the rendered tree: activity dvact in project uiproj, holding
		// .settings and then td with the message folder and tddvl0001.msg.
		assertHas("taskExplorer.tree", "dvact [uiproj][.settings, td[message[tddvl0001.msg");
	}

	@Test
	public void doubleClickInTheTaskExplorerOpensTheComponentsEditor() throws Exception {
		assertEquals("com.branerix.ln.studio.apps.ui.multipage.message.MessageEditor tddvl0001.msg", seen().getProperty("taskExplorer.open"));
	}

	@Test
	public void taskExplorerRecoverRestoresADeletedComponent() throws Exception {
		assertHas("taskExplorer.toolbar", "Recover activity");
		assertHas("taskExplorer.recover", "enabled: true, restored: true");
	}

	@Test
	public void checkInCheckOutAndUndoFollowedByTheDecorator() throws Exception {
		// The decoration after check-in, check-out and undo is the same but for its last part,
		// "changed" or "checked out", which follows the checked-out state.
		assertHas("cmActions.checkin", "checked out: false, decoration: [suffix [Message of the develop check], suffix [10.8], changed");
		assertHas("cmActions.checkout", "checked out: true, decoration: [suffix [Message of the develop check], suffix [10.8], checked out");
		assertHas("cmActions.undo", "checked out: false, decoration: [suffix [Message of the develop check], suffix [10.8], changed");
	}

	@Test
	public void verifyMakesTheComponentVscHappy() throws Exception {
		assertHas("develop.vsc", "happy: true");
	}

	@Test
	public void duplicateWizardCopiesTheMessage() throws Exception {
		assertHas("duplicate.created", "td/message/tddvl0002.msg");
	}

	@Test
	public void formCommandWizardMakesTheCommand() throws Exception {
		assertHas("develop.formCommand", "dvl.command 5 3");
	}

	@Test
	public void labelVariantWizardAddsTheVariant() throws Exception {
		assertHas("develop.labelVariant", " Short contexts");
	}

	@Test
	public void createSolutionWizardMakesTheDeliveryActivityWithItsSolution() throws Exception {
		assertHas("solution.created", "dvsol1.pmc");
		assertEquals("com.branerix.ln.studio.apps.pmc.ui.multipage.SolutionEditor dvsol1.pmc", seen().getProperty("solution.editor"));
	}

	@Test
	public void cmViewListsTheLabelsQuestionsAndMessagesBySubgroup() throws Exception {
		assertHas("cmView.types", "> [Check label [tddvl.check] [1]] / Questions [dvl [Module dvl]] > [tddvl0010 [Develop question] [1]] / "
				+ "Messages [dvl [Module dvl]] > [tddvl0001 [Message of the develop check] [1], tddvl0002 [Duplicated message] [1]]");
	}

	@Test
	public void cmViewBrowsesToTheSessionOfTheModule() throws Exception {
		// Levels of the browsed path are joined with " > "; only the first two levels are checked
		// here, and the session at the end is checked separately through endsWith.
		assertHas("cmView.tree", "[Libraries, Functions, Tables, Sessions, Reports, Menus, Domains, Labels, Questions, Messages, Additional Files, "
				+ "Business Objects] > [dvl [Module dvl], edt [Module edt], tst [Module tst]] > ");
		assertTrue(seen().getProperty("cmView.tree"), seen().getProperty("cmView.tree").endsWith(" > [tddvl1100m000 [Develop session] [1]]"));
	}

	@Test
	public void duplicateWizardRefusesTheSourceNameItOpensWith() throws Exception {
		// The wizard opens with its source name, tddvl0001, which already exists, so its page is
		// not complete and gives that message.
		assertEquals("complete: false, Message tddvl0001 already exists.", seen().getProperty("duplicate.prefilled"));
	}
}
