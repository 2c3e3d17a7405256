/*
 * Names the two Aztec encoding modes, each tied to a fixed J4L code. findj4l maps a code back to
 * its constant by exact string match and returns null when none matches. The display name stays
 * null until setDisplayName assigns it.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.branerix.ln.rpt.wb.shared.HasDisplayName;
import com.branerix.ln.rpt.wb.shared.HasJ4LName;

public enum AztecEncodingMethod implements HasDisplayName,HasJ4LName
	{
	NORMAL("0"),
	BINARY("1");
		
	private String mDisplayName;
	private String mJ4LName;
	
	private AztecEncodingMethod(String aJ4LName)
		{
		mJ4LName=aJ4LName;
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
	public HasJ4LName findj4l(String aJ4LName)
		{
		for (HasJ4LName e : values())
			{
			if (aJ4LName.equals(e.getJ4LName()))
				{
				return e;
				}
			}
		return null;
		}

	public void setDisplayName(String aName)
		{
		assert(mDisplayName == null) : "Display name of enum should be set only once";
		mDisplayName = aName;
		}
	}
