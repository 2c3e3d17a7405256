/*
 * Links each QR encoding method to a fixed code string, set by its constructor and returned by
 * getJ4LName. The display name starts null and is meant to be set once through setDisplayName.
 * findj4l scans all constants in declaration order and returns the matching one, or null if none
 * matches.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.branerix.ln.rpt.wb.shared.HasDisplayName;
import com.branerix.ln.rpt.wb.shared.HasJ4LName;

public enum QRCodeEncodingMethod implements HasDisplayName, HasJ4LName
{
  AUTO( "4" ), ALPHA( "0" ), NUMERIC( "2" ), BYTE( "1" ), KANJI( "3" );

  private String mDisplayName;
  private String mJ4LName;

  private QRCodeEncodingMethod( String j4lname_ )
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
      // The comparison is made on the argument, so a null argument throws NullPointerException.
      if ( j4lname_.equals( e.getJ4LName() ) )
        return e;
    }
    return null;
  }

  public void setDisplayName( String displayName_ )
  {
    assert mDisplayName == null : "Display name of enum should be set only once";
    mDisplayName = displayName_;
  }
}
