/*
 * Yields a label set with fixed texts right after construction: the constructor calls init, which
 * builds the keyed labels via the parent and then replaces each text.
 */
package com.branerix.ln.wb.common.shared.resources;

/**
 * Fake {@link CommonLNLabels}.
 * 
 */
public class FakeCommonLNLabels extends CommonLNLabels
{

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 */
	public FakeCommonLNLabels()
	{
		super();
		init();
	}

	@Override
	public void init()
	{
		// Must come first, since it creates the labels that these setText calls change.
		super.init();

		this.mField.setText("Feeeld");

		this.mDescription.setText("Descreepshun");

		this.mElement.setText("Ilement");

		this.mSelected.setText("Selected-a");

		this.mByName.setText("By Neme-a");

		this.mByDescription.setText("By Descreepshun");

		this.mRefersTo.setText("Reffers tu");

		this.mReferredBy.setText("Refferred by");

		this.mLoadingReferences.setText("Luedeeng refferences");
	}
}
