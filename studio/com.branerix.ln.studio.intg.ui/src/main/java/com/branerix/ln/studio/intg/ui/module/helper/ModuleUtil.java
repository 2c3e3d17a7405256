/*
 * Static helper that renumbers procedure arguments in list order.
 */
package com.branerix.ln.studio.intg.ui.module.helper;

import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.core.model.types.ScopeDT;

import java.util.Iterator;
import java.util.List;

public final class ModuleUtil {

	private ModuleUtil(){
		
	}
	
	/**
	 * Organizes the position number of arguments
	 * @param arguments
	 */
	public static void reorganizeArgumentPositionNumbers(List<ProcedureArgument> arguments) {
		// Arguments with IN, OUT or INOUT scope get consecutive positions from 1, and every other
		// scope gets 0. For scopes IN, another, OUT, the positions become 1, 0, 2.
		int curPos = 1;
		for (Iterator<ProcedureArgument> iter = arguments.iterator(); iter.hasNext();) {
			final ProcedureArgument argument = iter.next();
			if (argument.getScope() == ScopeDT.IN_LITERAL || argument.getScope() == ScopeDT.OUT_LITERAL
					|| argument.getScope() == ScopeDT.INOUT_LITERAL) {
				argument.setPosition(curPos);
				curPos++;
			} else {
				argument.setPosition(0L);
			}
		}
	}
}
