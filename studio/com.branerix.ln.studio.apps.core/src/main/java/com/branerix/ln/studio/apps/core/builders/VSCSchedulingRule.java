package com.branerix.ln.studio.apps.core.builders;

import org.eclipse.core.runtime.jobs.ISchedulingRule;

/**
 * One shared rule for all VSC (check out validation) jobs, so that they run one at a time.
 */
public class VSCSchedulingRule implements ISchedulingRule {

	private static final VSCSchedulingRule INSTANCE = new VSCSchedulingRule();

	private VSCSchedulingRule() {
	}

	public static VSCSchedulingRule getInstance() {
		return INSTANCE;
	}

	@Override
	public boolean contains(ISchedulingRule rule) {
		return rule == this;
	}

	@Override
	public boolean isConflicting(ISchedulingRule rule) {
		return rule == this;
	}
}
