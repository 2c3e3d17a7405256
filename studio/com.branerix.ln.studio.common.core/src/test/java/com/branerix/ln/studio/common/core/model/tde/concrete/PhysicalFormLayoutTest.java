package com.branerix.ln.studio.common.core.model.tde.concrete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branerix.ln.studio.common.core.FourglstudioEnums.SessionType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.WindowsControl;

import java.util.ArrayList;

import org.junit.Test;

/** The form definition of a session, edited as its Form Definition page edits it. */
public class PhysicalFormLayoutTest {

	@Test
	public void removedGroupTakesTheGroupHoldingItsFieldsAlong() {
		DR_Controller session = new DR_Controller();
		session.subType = SessionType.Maintain.getItemIndex();
		PhysicalFormLayout form = new PhysicalFormLayout();
		form.setParent(session);
		form.FormGroup = new ArrayList<FormGroup>();
		form.FormField = new ArrayList<FormField>();

		FormGroup top = form.createFormGroup(form, true);
		form.createFormField(top, WindowsControl.Normal, "tdsls400.orno", true);
		// a sub-group added to a group with fields moves them into a group of their own
		form.createFormGroup(top, true);
		FormGroup holder = null;
		for (FormGroup group : form.FormGroup) {
			if (group.virtualGroup.equals("true") && group.parentGroup.equals(top.groupID)) {
				holder = group;
			}
		}
		assertTrue(holder != null);

		form.removeRecursive(top);
		assertEquals(0, form.FormField.size());
		assertEquals(1, form.FormGroup.size());
		assertEquals("0", form.FormGroup.get(0).parentGroup);
	}
}
