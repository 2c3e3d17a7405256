package com.branerix.ln.rpt.wb.client.presenter.design;

import java.util.List;

import com.branerix.ln.rpt.wb.client.DesignerPerspective;
import com.branerix.ln.rpt.wb.shared.Problem;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutField;
import com.branerix.ln.rpt.wb.shared.model.design.Length;

/**
 * Controller of the report designer for LayoutField fields, called by the shared model's dispatch
 * methods. The report designer (the GWT client of the reporting tool) is not in the code; these
 * entry points are what the shared model needs of it, and they refuse to run.
 */
public final class LayoutFieldController {

	private LayoutFieldController() {
	}

	/** @return true if no problems */
	public static boolean validate(LayoutField field, List<Problem> problems) {
		throw DesignerPerspective.absent();
	}

	public static boolean previewSize(DesignerPerspective perspective, LayoutField field, int column, int line, int length, int height) {
		throw DesignerPerspective.absent();
	}

	public static boolean previewSizeForFieldSet(DesignerPerspective perspective, LayoutField field, int column, int line, int length, int height) {
		throw DesignerPerspective.absent();
	}

	public static boolean previewSize(DesignerPerspective perspective, LayoutField field, Length xpos, Length ypos, Length length, Length height) {
		throw DesignerPerspective.absent();
	}

	public static boolean previewSizeForFieldSet(DesignerPerspective perspective, LayoutField field, Length xpos, Length ypos, Length length, Length height) {
		throw DesignerPerspective.absent();
	}
}
