/*
 * Yields a message set ready after construction: init lets the parent create the keyed message,
 * then swaps in a fixed pattern with four numbered placeholders.
 */
package com.branerix.ln.wb.common.shared.resources;

/**
 * Fake {@link CommonLNMessages}.
 * 
 */
public class FakeCommonLNMessages extends CommonLNMessages
{

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 */
	public FakeCommonLNMessages()
	{
		super();
		init();
	}

	@Override
	public void init()
	{
		super.init();

		this.mReferenceViaReference.setMessage("%1$s (%2$s) feea %3$s (%4$s)");
	}
}
