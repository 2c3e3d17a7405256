/*
 * Runs one ProjectValidate through three failing names and one valid name. After each false
 * result, getErrorMessage holds the reason for that failure.
 */
package com.branerix.ln.studio.common.ui.ps.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branerix.ln.studio.common.core.ps.internal.ProjectValidate;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The activity name check the New Activity wizard page runs (TaskNewPageInit.isTaskNameValid)
 * and the message it shows.
 */
public class ActivityNameTest {

	/**
	 * The names an entered name is compared against.
	 */
	private final List<String> existing = Arrays.asList("dev-1", "sol-22");

	@Test
	public void wrongActivityNamesGetTheCodesMessage() {
		ProjectValidate check = new ProjectValidate();
		assertFalse(check.isValidTaskName("", existing));
		assertEquals("Please specify an Activity Name.", check.getErrorMessage());
		assertFalse(check.isValidTaskName("dev-1", existing));
		assertEquals("Activity already exists for this Project.", check.getErrorMessage());
		// "dev 2" is not in the list and fails only because of the space, which counts as an
		// invalid character.
		assertFalse(check.isValidTaskName("dev 2", existing));
		assertEquals("Activity name contains invalid characters.", check.getErrorMessage());
		// A hyphen is allowed, and a new name passes.
		assertTrue(check.isValidTaskName("dev-2", existing));
	}
}
