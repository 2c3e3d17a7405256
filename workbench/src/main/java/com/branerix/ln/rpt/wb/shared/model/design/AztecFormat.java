/*
 * Lists the Aztec symbol sizes, each with a fixed display label. Unlike the other Aztec enums, the
 * J4L name is derived from declaration position rather than stored, so getJ4LName and findj4l both
 * depend on constant order.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.branerix.ln.rpt.wb.shared.HasDisplayName;
import com.branerix.ln.rpt.wb.shared.HasJ4LName;

public enum AztecFormat implements HasDisplayName, HasJ4LName
	{
	F15X15C("15 x 15 C"),
	F19X19("19 x 19"),
	F19X19C("19 x 19 C"),
	F23X23("23 x 23"),
	F23X23C("23 x 23 C"),
	F27X27("27 x 27"),
	F27X27C("27 x 27 C"),
	F31X31("31 x 31"),
	F37X37("37 x 37"),
	F41X41("41 x 41"),
	F45X45("45 x 45"),
	F49X49("49 x 49"),
	F53X53("53 x 53"),
	F57X57("57 x 57"),
	F61X61("61 x 61"),
	F67X67("67 x 67"),
	F71X71("71 x 71"),
	F75X75("75 x 75"),
	F79X79("79 x 79"),
	F83X83("83 x 83"),
	F87X87("87 x 87"),
	F91X91("91 x 91"),
	F95X95("95 x 95"),
	F101X101("101 x 101"),
	F105X105("105 x 105"),
	F109X109("109 x 109"),
	F113X113("113 x 113"),
	F117X117("117 x 117"),
	F121X121("121 x 121"),
	F125X125("125 x 125"),
	F131X131("131 x 131"),
	F135X135("135 x 135"),
	F139X139("139 x 139"),
	F143X143("143 x 143"),
	F147X147("147 x 147"),
	F151X151("151 x 151");
		
	private String mDisplayName;
	
	private AztecFormat(String aDisplayName)
		{
		mDisplayName=aDisplayName;
		}
	
	@Override
	public String getDisplayName()
		{
		return mDisplayName;
		}
	
	@Override
	public String getJ4LName()
		{
		// The code is the ordinal as text: F15X15C gives "0", F19X19 gives "1" and F151X151 gives
		// "35". Inserting or reordering constants changes the code of every constant after that
		// point.
		return Integer.toString(ordinal());
		}

	/**
	 * Scans all 36 constants, so any code outside "0" to "35", or with a leading zero, yields
	 * null.
	 */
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
	
	}
