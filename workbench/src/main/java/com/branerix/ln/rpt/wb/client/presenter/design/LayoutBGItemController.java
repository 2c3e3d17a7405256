package com.branerix.ln.rpt.wb.client.presenter.design;

import java.util.List;

import com.branerix.ln.rpt.wb.client.DesignerPerspective;
import com.branerix.ln.rpt.wb.shared.Problem;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutBGItem;
import com.branerix.ln.rpt.wb.shared.model.design.PropertyName;

/**
 * Controller of the report designer for LayoutBGItem fields, called by the shared model's dispatch
 * methods. The report designer (the GWT client of the reporting tool) is not in the code; these
 * entry points are what the shared model needs of it, and they refuse to run.
 */
public final class LayoutBGItemController {

	private LayoutBGItemController() {
	}

	public static void setProperty(DesignerPerspective perspective, LayoutBGItem field, PropertyName property, Object value) {
		throw DesignerPerspective.absent();
	}

	/** @return true if no problems */
	public static boolean validate(LayoutBGItem field, List<Problem> problems) {
		throw DesignerPerspective.absent();
	}
}
