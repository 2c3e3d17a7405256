/*
 * Checks the messages the validator returns: a message string when a rule fails and null when the
 * entry passes. Project names must be given and be unique across the list, ignoring case. Activity
 * names must be given and be unique only within their own project.
 */
package com.branerix.ln.studio.common.ui.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProjectActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The rules every related software project and activity entered in the grid must pass.
 */
public class DefaultRelatedSoftwareProjectValidatorTest {

	private final DefaultRelatedSoftwareProjectValidator validator = new DefaultRelatedSoftwareProjectValidator();

	@Test
	public void projectNeedsAUniqueName() {
		// An empty name gives the "specify the name" message.
		RelatedSoftwareProject unnamed = new RelatedSoftwareProject("", false);
		RelatedSoftwareProject first = new RelatedSoftwareProject("PRJ1", false);
		// "prj1" differs from "PRJ1" only in case, yet it counts as a duplicate, and the message
		// quotes the name of the entry being checked.
		RelatedSoftwareProject again = new RelatedSoftwareProject("prj1", true);
		RelatedSoftwareProject other = new RelatedSoftwareProject("PRJ2", false);
		List<RelatedSoftwareProject> all = Arrays.asList(unnamed, first, again, other);

		assertEquals("Specify the name of each related software project.", validator.isValidRelatedSoftwareProject(unnamed, all));
		assertEquals("Software project prj1 is specified more than once.", validator.isValidRelatedSoftwareProject(again, all));
		// A name that appears once in the list passes with null.
		assertNull(validator.isValidRelatedSoftwareProject(other, all));
	}

	@Test
	public void activityNeedsANameUniqueWithinItsProject() {
		RelatedSoftwareProject project = new RelatedSoftwareProject("PRJ1", false);
		// A name of one space counts as missing, just like an empty one.
		RelatedSoftwareProjectActivity unnamed = new RelatedSoftwareProjectActivity(" ", false);
		RelatedSoftwareProjectActivity first = new RelatedSoftwareProjectActivity("dev-1", true);
		RelatedSoftwareProjectActivity again = new RelatedSoftwareProjectActivity("DEV-1", false);
		// Only the activity is passed to the validator, so the project named in the message and
		// the set of names it is compared against come from the link addActivity makes.
		project.addActivity(unnamed);
		project.addActivity(first);
		project.addActivity(again);
		RelatedSoftwareProject otherProject = new RelatedSoftwareProject("PRJ2", false);
		RelatedSoftwareProjectActivity sameNameElsewhere = new RelatedSoftwareProjectActivity("dev-1", false);
		otherProject.addActivity(sameNameElsewhere);

		assertEquals("Specify the name of each activity of software project PRJ1.", validator.isValidRelatedSoftwareProjectActivity(unnamed));
		// "DEV-1" collides with "dev-1" ignoring case, and the message quotes the activity's own
		// spelling.
		assertEquals("Activity DEV-1 of software project PRJ1 is specified more than once.", validator.isValidRelatedSoftwareProjectActivity(again));
		// The same name under another project passes, since uniqueness is checked per project.
		assertNull(validator.isValidRelatedSoftwareProjectActivity(sameNameElsewhere));
	}
}
