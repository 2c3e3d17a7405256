/*
 * Gives each QR error correction level, from LOW to HIGH, a code string from "0" to "3". findj4l
 * maps a code string back to its constant and returns null for an unknown string. The display name
 * stays null until setDisplayName fills it in once.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.branerix.ln.rpt.wb.shared.HasDisplayName;
import com.branerix.ln.rpt.wb.shared.HasJ4LName;

public enum QRCodeErrorCorrectionLevel implements HasDisplayName, HasJ4LName
{
  LOW( "0" ), MEDIUM( "1" ), QUARTILE( "2" ), HIGH( "3" );

  private String mDisplayName;
  private String mJ4LName;

  private QRCodeErrorCorrectionLevel( String j4lname_ )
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
  public HasJ4LName findj4l( String j4lname_ )
  {
    for ( HasJ4LName e : values() )
    {
      if ( j4lname_.equals( e.getJ4LName() ) )
        return e;
    }
    return null;
  }

  public void setDisplayName( String displayName_ )
  {
    // With assertions enabled, a second call fails here. Without them, the later name replaces the
    // earlier one.
    assert mDisplayName == null : "Display name of enum should be set only once";
    mDisplayName = displayName_;
  }
}
