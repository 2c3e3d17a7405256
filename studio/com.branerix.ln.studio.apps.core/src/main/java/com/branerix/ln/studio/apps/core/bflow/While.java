package com.branerix.ln.studio.apps.core.bflow;

/**
 * Repeats its child actions as long as its condition holds. It has the shape of an If.
 */
public class While extends If
{
	public static final While PROTOTYPE = new While();

	public While()
	{
		super();
	}

	@Override
	public String getActionName()
	{
		return "While";
	}
}
