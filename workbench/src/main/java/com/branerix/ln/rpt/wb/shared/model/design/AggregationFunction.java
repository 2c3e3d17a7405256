/*
 * Lists the aggregation functions a design can apply. Each one carries a fixed backend name and a
 * display name that is assigned later through setDisplayName. There are two lookups: fromBMLValue
 * matches case-insensitively on its own longer spellings, while find matches exactly on backend
 * names. So "minimum" resolves only through fromBMLValue and "min" only through find.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.branerix.ln.rpt.wb.shared.HasBackendName;

public enum AggregationFunction implements IsPropertyEnum, HasBackendName
	{
	COUNT("count"), TOTAL("total"), CUMULATIVE("cumulative"), MIN("min"), MAX("max"), AVERAGE("avg");
	
	private String mDisplayName;
	private String mBackendName;
	
	AggregationFunction(String backendName)
		{
		mBackendName = backendName;
		}
	
	/**
	 * Unknown text gives null, and a null argument fails at toLowerCase.
	 */
	public static AggregationFunction fromBMLValue(String fromBMLValue)
		{
		switch (fromBMLValue.toLowerCase())
			{
			case "count":
				return COUNT;
			case "total":
				return TOTAL;
			case "cumulative":
				return CUMULATIVE;
			case "minimum":
				return MIN;
			case "maximum":
				return MAX;
			case "average":
				return AVERAGE;
			default:
				return null;
			}
		}

	@Override
	public boolean hasIcons()
		{
		return false;
		}
	
	@Override
	public Object getSvgIcon()
		{
		return null;
		}
	

	@Override
	public String getDisplayName()
		{
		return mDisplayName;
		}
	
	public void setDisplayName(String aName)
		{
		assert (mDisplayName == null) : "Display name of enum should be set only once";
		mDisplayName = aName;
		}

	@Override
	public String getBackendName()
		{
		return mBackendName;
		}

	@Override
	public HasBackendName find(String aBackendName)
		{
		for (HasBackendName e : values())
			{
			if (aBackendName.equals(e.getBackendName()))
				{
				return e;
				}
			}
		return null;
		}
	
	}
