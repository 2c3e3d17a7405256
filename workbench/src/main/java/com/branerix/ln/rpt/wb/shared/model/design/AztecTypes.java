/*
 * Names the Aztec configuration sets with fixed J4L codes that do not follow declaration order
 * (COMPACT is "1", FULL is "2"). findj4l returns the constant whose code equals the argument
 * exactly, or null, and display names are assigned once through setDisplayName.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.branerix.ln.rpt.wb.shared.HasDisplayName;
import com.branerix.ln.rpt.wb.shared.HasJ4LName;

public enum AztecTypes implements HasDisplayName,HasJ4LName
	{
	ANY("0"),
	FULL("2"),
	COMPACT("1");
		
	private String mDisplayName;
	private String mJ4LName;
	
	private AztecTypes(String aJ4LName)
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
