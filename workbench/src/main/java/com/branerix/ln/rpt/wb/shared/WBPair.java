package com.branerix.ln.rpt.wb.shared;

import com.branerix.component.shared.Pair;

/**
 * A pair of the reporting tool, usable wherever the component library takes a Pair.
 */
public class WBPair<A, B> extends Pair<A, B> {

	private static final long serialVersionUID = 1L;

	/** For GWT RPC. */
	public WBPair() {
	}

	public WBPair(A left, B right) {
		super(left, right);
	}
}
