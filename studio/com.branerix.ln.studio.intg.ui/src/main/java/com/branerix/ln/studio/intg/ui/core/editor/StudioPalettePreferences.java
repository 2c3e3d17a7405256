package com.branerix.ln.studio.intg.ui.core.editor;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.draw2d.PositionConstants;
import org.eclipse.gef.ui.palette.FlyoutPaletteComposite;
import org.eclipse.jface.preference.IPreferenceStore;

/** Implementation of the preferences used by the GEF component when
* adding a palette
*/
public class StudioPalettePreferences implements FlyoutPaletteComposite.FlyoutPreferences
{
  public static final int DEFAULT_PALETTE_WIDTH = 150;

  /**
   * These keys live in the plugin's single preference store, so every editor using this class
   * shares one palette layout.
   */
  protected static final String PALETTE_DOCK_LOCATION =
      "Dock location"; //$NON-NLS-1$
  protected static final String PALETTE_SIZE = "Palette Size"; //$NON-NLS-1$
  protected static final String PALETTE_STATE = "Palette state"; //$NON-NLS-1$

  /**
   * The way the palette should be displayed ... for e.g. PositionConstants.WEST
   */
  public int getDockLocation()
  {
    // An int preference that was never stored reads as 0, so 0 means "unset" and the palette falls
    // back to docking on the west side.
    int location = getPreferenceStore().getInt(PALETTE_DOCK_LOCATION);
    if (location == 0)
    {
      location = PositionConstants.WEST;
    }
    return location;
  }

  /**
   * The state of the palette ... for e.g. FlyoutPaletteComposite.STATE_PALETTE_VIEW
   */
  public int getPaletteState()
  {
    // There is no fallback here: an unset state reads as 0 and is handed to the palette as is.
    return getPreferenceStore().getInt(PALETTE_STATE);
  }

  /**
   * The palette width
   */
  public int getPaletteWidth()
  {
    // The same 0-means-unset rule applies: an unset width gives 150.
    int width = getPreferenceStore().getInt(PALETTE_SIZE);
    if (width == 0)
    {
      width = DEFAULT_PALETTE_WIDTH;
    }
    return width;
  }

  /**
   * {@inheritDoc}
   */
  public void setDockLocation(int location)
  {
    getPreferenceStore().setValue(PALETTE_DOCK_LOCATION, location);
  }

  /**
   * {@inheritDoc}
   */
  public void setPaletteState(int state)
  {
    getPreferenceStore().setValue(PALETTE_STATE, state);
  }

  /**
   * {@inheritDoc}
   */
  public void setPaletteWidth(int width)
  {
    getPreferenceStore().setValue(PALETTE_SIZE, width);
  }

  /**
   * get the preference store from the core plugin
   */
  private IPreferenceStore getPreferenceStore()
  {
    return IStudioUIPlugin.getDefault().getPreferenceStore();
  }
}
