package com.branerix.ln.rpt.wb.shared.model.design;

import com.branerix.ln.rpt.wb.shared.HasDisplayName;
import com.branerix.ln.rpt.wb.shared.HasJ4LName;

/**
 * Lists the QR FNC1 modes, each tied to a code string. findj4l turns a code string back into its
 * constant by a linear scan and returns null when nothing matches. setDisplayName supplies a
 * display name that is otherwise null.
 */
public enum QRCodeFNC1Mode implements HasDisplayName, HasJ4LName
{
  //@formatter:off
	FNC1_NO( "0" ), 
	FNC1_FIRST( "1" ), 
	FNC1_SECOND( "2" );
	//@formatter:on

	private String mDisplayName;
	private String mJ4LName;

	private QRCodeFNC1Mode(String j4lname_)
	{
		mJ4LName = j4lname_;
	}

	@Override
	public String getDisplayName()
	{
		return mDisplayName;
	}

	@Override
	public String getJ4LName()
	{
		return mJ4LName;
	}

	@Override
	public HasJ4LName findj4l(String j4lname_)
	{
		for (HasJ4LName e : values())
			if (j4lname_.equals(e.getJ4LName()))
				return e;
		return null;
	}

	public void setDisplayName(String displayName_)
	{
		assert mDisplayName == null : "Display name of enum should be set only once";
		mDisplayName = displayName_;
	}
}
