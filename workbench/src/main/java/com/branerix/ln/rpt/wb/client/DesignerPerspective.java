package com.branerix.ln.rpt.wb.client;

/**
 * The designer perspective of the reporting tool's GWT client. The report designer is not in the
 * code: the shared model only passes this type on to the designer's controllers.
 */
public final class DesignerPerspective {

	private DesignerPerspective() {
	}

	/** The error the designer's entry points give, since the designer is not in the code. */
	public static UnsupportedOperationException absent() {
		return new UnsupportedOperationException("The report designer (GWT client of the reporting tool) is not in the code");
	}
}
