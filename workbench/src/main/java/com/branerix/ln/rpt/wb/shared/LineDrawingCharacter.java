/*
 * Models the box-drawing glyphs that the workbench can place. Each constant holds a light and a
 * heavy Unicode code point, four flags for which line ends it can close, and an SVG path on an 18
 * by 18 grid for its icon. find maps either code point back to a constant, and getLeftEnds and
 * getRightEnds filter the constants by flag. getRTL mirrors the corners and T-joints, and
 * getSvgIcon wraps the path in a symbol element. The display name is the only mutable state, and
 * every user of a constant shares it.
 */
package com.branerix.ln.rpt.wb.shared;

import com.branerix.component.client.widgets.SvgIcon;
import com.branerix.ln.rpt.wb.shared.model.design.IsPropertyEnum;

import java.util.LinkedList;
import java.util.List;

/**
 * This enumeration implements the line drawing characters.
 * Each character has its light and heavy code point and an SVG icon definition
 */
public enum LineDrawingCharacter implements IsPropertyEnum {
  /**
   * Flags run left, right, up, down. The left flag is set where the path runs to the right edge (H
   * 18), and the up flag where it runs to the bottom edge (V 18), so DOWN_AND_RIGHT sets left and
   * up.
   */
  HORIZONTAL(0x2500, 0x2501, true, true, false, false, "M 0 8.5 H 18"), VERTICAL(0x2502, 0x2503, false, false, true,
      true, "M 8.5 0 V 18"), DOWN_AND_RIGHT(0x250c, 0x250f, true, false, true, false, "M 8.5 8.5 V 18 M 8.5 8.5 H 18"), DOWN_AND_LEFT(
      0x2510, 0x2513, false, true, true, false, "M 8.5 8.5 V 18 M 8.5 8.5 H 0"), UP_AND_RIGHT(0x2514, 0x2517, true,
      false, false, true, "M 8.5 8.5 V 0 M 8.5 8.5 H 18"), UP_AND_LEFT(0x2518, 0x251b, false, true, false, true,
      "M 8.5 8.5 V 0 M 8.5 8.5 H 0"), VERTICAL_AND_RIGHT(0x251c, 0x2523, true, false, true, true,
      "M 8.5 0 V 18 M 8.5 8.5 H 18"), VERTICAL_AND_LEFT(0x2524, 0x252b, false, true, true, true,
      "M 8.5 0 V 18 M 8.5 8.5 H 0"), DOWN_AND_HORIZONTAL(0x252c, 0x2533, true, true, true, false,
      "M 8.5 8.5 V 18 M 0 8.5 H 18"), UP_AND_HORIZONTAL(0x2534, 0x253b, true, true, false, true,
      "M 8.5 8.5 V 0 M 0 8.5 H 18"), VERTICAL_AND_HORIZONTAL(0x253c, 0x254b, true, true, true, true,
      "M 8.5 0 V 18 M 0 8.5 H 18");

  private int mCodePoint;
  private int mHeavyCodePoint;
  private boolean mAttachesLeft;
  private boolean mAttachesRight;
  private boolean mAttachesUp;
  private boolean mAttachesDown;
  private String mSVGPath;
  private String mDisplayName;

  LineDrawingCharacter(int codePoint, int heavyCodePoint, boolean attachesLeft, boolean attachesRight,
      boolean attachesUp, boolean attachesDown, String path) {
    this.mCodePoint = codePoint;
    this.mHeavyCodePoint = heavyCodePoint;
    this.mAttachesLeft = attachesLeft;
    this.mAttachesRight = attachesRight;
    this.mAttachesUp = attachesUp;
    this.mAttachesDown = attachesDown;
    this.mSVGPath = path;
  }

  @Override
  public String getDisplayName() {
    return mDisplayName;
  }

  public void setDisplayName(String displayName) {
    // The assertion only fires when assertions are enabled at run time; otherwise a second call
    // replaces the name.
    assert mDisplayName == null : "Display name of enums should be set only once";
    this.mDisplayName = displayName;
  }

  @Override
  public boolean hasIcons() {
    return true;
  }

  /**
   * @return The SVG symbol definition of this character's icon
   */
  private String getSvgString() {
    // Each id is LDC_ plus the constant name, for example LDC_HORIZONTAL, so ids are unique per
    // constant; strokes meet at 8.5 in the 0 to 18 view box.
    return "<symbol class=\"LDCIcon\" id=\"LDC_" + name()
        + "\" viewBox=\"0 0 18 18\"><path d=\"" + mSVGPath + "\"/></symbol>";
  }

  @Override
  public Object getSvgIcon() {
    return new SvgIcon(false, getSvgString());
  }

  public boolean attachesLeft() {
    return mAttachesLeft;
  }

  public boolean attachesRight() {
    return mAttachesRight;
  }

  public boolean attachesUp() {
    return mAttachesUp;
  }

  public boolean attachesDown() {
    return mAttachesDown;
  }

  /**
   * Swaps left and right for the six one-sided corners and T-joints. HORIZONTAL, VERTICAL and the
   * three AND_HORIZONTAL glyphs are symmetric and return themselves.
   */
  public LineDrawingCharacter getRTL() {
    switch (this) {
      case DOWN_AND_LEFT:
        return DOWN_AND_RIGHT;
      case DOWN_AND_RIGHT:
        return DOWN_AND_LEFT;
      case UP_AND_LEFT:
        return UP_AND_RIGHT;
      case UP_AND_RIGHT:
        return UP_AND_LEFT;
      case VERTICAL_AND_LEFT:
        return VERTICAL_AND_RIGHT;
      case VERTICAL_AND_RIGHT:
        return VERTICAL_AND_LEFT;
      default:
        return this;
    }
  }

  public static LineDrawingCharacter find(int codePoint) {
    // Values outside the box-drawing block U+2500 to U+257F are rejected before the scan; in-range
    // points that no constant lists, such as 0x2550, also give null.
    if (codePoint < 0x2500 || codePoint > 0x257f) {
      return null;
    }
    for (LineDrawingCharacter lcd : LineDrawingCharacter.values()) {
      // A heavy code point maps to the same constant as its light one, for example 0x2501 gives
      // HORIZONTAL, so the weight is not kept.
      if (lcd.mCodePoint == codePoint || lcd.mHeavyCodePoint == codePoint) {
        return lcd;
      }
    }
    return null;
  }

  /**
   * Order follows declaration order. Each of the two end lists has seven entries, and HORIZONTAL
   * and the three AND_HORIZONTAL glyphs appear in both.
   */
  public static LineDrawingCharacter[] getLeftEnds() {
    List<LineDrawingCharacter> ret = new LinkedList<>();

    for (LineDrawingCharacter ldc : LineDrawingCharacter.values()) {
      if (ldc.attachesLeft()) {
        ret.add(ldc);
      }
    }

    return ret.toArray(new LineDrawingCharacter[0]);
  }

  public static LineDrawingCharacter[] getRightEnds() {
    List<LineDrawingCharacter> ret = new LinkedList<>();

    for (LineDrawingCharacter ldc : LineDrawingCharacter.values()) {
      if (ldc.attachesRight()) {
        ret.add(ldc);
      }
    }

    return ret.toArray(new LineDrawingCharacter[0]);
  }

  @Override
  public String toString() {
    // Always yields the light glyph, so HORIZONTAL prints U+2500 even if it was found by its heavy
    // point; the char cast holds because each code point here fits in one UTF-16 unit.
    return String.valueOf((char) mCodePoint);
  }

}
