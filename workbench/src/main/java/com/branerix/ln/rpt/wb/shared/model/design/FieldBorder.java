/*
 * Models an immutable cell border: which of four sides are drawn, a thickness, a line style and a
 * color. Every setter returns a new instance built through the private constructor, which copies
 * the side array, so callers must keep the returned object. Static parsers turn space-separated
 * text into a border, routing any bad token through a private unchecked exception that ends in a
 * logged null; toString writes the fields back in the sides-first order that parseWithSides reads.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.branerix.ln.rpt.wb.shared.Formatter;
import com.branerix.ln.rpt.wb.shared.WBColor;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FieldBorder implements IsSerializable {
    private static final Logger LOG = Logger.getLogger(FieldBorder.class.getSimpleName());

    private boolean mSides[];
    private Length mThickness;
    private LineStyle mStyle;
    private WBColor mColor;

    public FieldBorder() {
        // The default draws no sides, so hasBorders is false until sides are set.
        this(new boolean[] { false, false, false, false }, Length.fromMillimeter(0.1), LineStyle.SOLID, WBColor.BLACK);
    }

    private FieldBorder(boolean[] sides, Length thickness, LineStyle style, WBColor color) {
        assert sides.length == 4;

        mSides = Arrays.copyOf(sides, 4);
        mThickness = thickness;
        mStyle = style;
        mColor = color;
    }

    /**
     * Reads three tokens: thickness in millimetres, style, color. The result keeps the default
     * all-false sides, so its hasBorders is false.
     */
    public static FieldBorder parse(String s) {
        List<String> fields = Formatter.split(' ', s);
        try {
            if (fields.size() != 3) {
                LOG.info("Invalid border value \"" + s + "\"");
                return null;
            }

            Length t = parseThickness(fields.get(0));
            LineStyle ls = parseStyle(fields.get(1));
            WBColor c = parseColor(fields.get(2));

            return new FieldBorder().setThickness(t).setStyle(ls).setColor(c);
        } catch (ParseException e) {
            LOG.log(Level.INFO, "Failed to parse style \"" + s + "\"", e);
            return null;
        }
    }

    /**
     * Reads four tokens: side letters, thickness in millimetres, style and color. An empty string,
     * a wrong token count or any bad token yields null.
     */
    public static FieldBorder parseWithSides(String s) {
        if ("".equals(s)) return null;

        List<String> fields = Formatter.split(' ', s);
        try {
            if (fields.size() != 4) {
                LOG.info("Invalid border value \"" + s + "\"");
                return null;
            }

            boolean[] sides = parseSides(fields.get(0));
            Length t = parseThickness(fields.get(1));
            LineStyle ls = parseStyle(fields.get(2));
            WBColor c = parseColor(fields.get(3));

            return new FieldBorder().setThickness(t).setStyle(ls).setColor(c).setSides(sides);
        } catch (ParseException e) {
            LOG.log(Level.INFO, "Failed to parse style \"" + s + "\"", e);
            return null;
        }
    }

    /**
     * True only when the thickness is above zero and at least one side is set.
     */
    public boolean hasBorders() {
        return mThickness.gt(Length.ZERO) &&
                (mSides[0] || mSides[1] || mSides[2] || mSides[3]);
    }

    public boolean[] getSides() {
        return Arrays.copyOf(mSides, mSides.length);
    }

    /**
     * Like the other setters, this leaves the border unchanged and returns a copy holding the new
     * value.
     */
    public FieldBorder setSides(boolean[] sides) {
        assert sides.length == 4;
        return new FieldBorder(sides, mThickness, mStyle, mColor);
    }

    public Length getThickness() {
        return mThickness;
    }

    public FieldBorder setThickness(Length thickness) {
        return new FieldBorder(mSides, thickness, mStyle, mColor);
    }

    public LineStyle getStyle() {
        return mStyle;
    }

    public FieldBorder setStyle(LineStyle style) {
        return new FieldBorder(mSides, mThickness, style, mColor);
    }

    /**
     * Returns a fresh color rebuilt from red, green and blue, or null when no color is set.
     */
    public WBColor getColor() {
        if (mColor == null) {
            return null;
        }
        
        return new WBColor(mColor.getRed(), mColor.getGreen(), mColor.getBlue());
    }

    public FieldBorder setColor(WBColor color) {
        return new FieldBorder(mSides, mThickness, mStyle, color);
    }

    /**
     * Combines two borders of equal style by OR-ing their sides, keeping this border's thickness,
     * style and color; for example, sides t and b give tb. Borders whose styles differ give null.
     */
    public FieldBorder merge(FieldBorder other) {
        if (styleEquals(other)) {
            boolean mergedSides[] = new boolean[4];
            for (int i = 0; i < 4; ++i) {
                mergedSides[i] = mSides[i] || other.mSides[i];
            }
            return new FieldBorder(mergedSides, mThickness, mStyle, mColor);
        }
        else {
            return null;
        }
    }

    /**
     * Thickness is compared with compareTo rather than equals, while style and color use equals;
     * sides are ignored.
     */
    public boolean styleEquals(FieldBorder o) {
        return mThickness.compareTo(o.mThickness) == 0 &&
                Objects.equals(mStyle, o.mStyle) &&
                Objects.equals(mColor, o.mColor);
    }

    /**
     * Maps each letter to its index in "tlrb", so "tb" gives {true, false, false, true}; more than
     * four letters, an unknown letter or a repeated letter throws.
     */
    private static boolean[] parseSides(String s) {
        if (s.length() > 4) {
            throw new ParseException();
        }
        boolean sides[] = new boolean[4];
        for (char c : s.toCharArray()) {
            int idx = "tlrb".indexOf(c);
            if (idx < 0 || sides[idx]) {
                throw new ParseException();
            }
            sides[idx] = true;
        }
        return sides;
    }

    private static Length parseThickness(String s) {
        try {
            return Length.fromMillimeter(Double.parseDouble(s));
        } catch (NumberFormatException e) {
            throw new ParseException(e);
        }
    }

    private static LineStyle parseStyle(String s) {
        // A null result from find is turned into a parse failure.
        LineStyle ls = LineStyle.SOLID.find(s);
        if (ls == null) {
            throw new ParseException();
        }
        return ls;
    }

    private static WBColor parseColor(String s) {
        try {
            return WBColor.fromHexString(s);
        } catch (IllegalArgumentException e) {
            throw new ParseException(e);
        }
    }

    @Override
    public String toString() {
        // Collects the letters of the set sides in t, l, r, b order, then formats the thickness in
        // millimetres, the style's backend name and the color's hex string.
        StringBuilder tlrb = new StringBuilder();
        for (int i = 0; i < 4; ++i) {
            if (mSides[i]) {
                tlrb.append("tlrb".charAt(i));
            }
        }
        return Formatter.format("{} {:.1f} {} {}",
                tlrb,
                mThickness.asMillimeter(),
                mStyle.getBackendName(),
                mColor.toHexString());
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal borders hash alike.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mColor == null) ? 0 : mColor.hashCode());
        result = prime * result + Arrays.hashCode(mSides);
        result = prime * result + ((mStyle == null) ? 0 : mStyle.hashCode());
        result = prime * result + ((mThickness == null) ? 0 : mThickness.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FieldBorder)) return false;

        FieldBorder fb = (FieldBorder) o;
        return Arrays.equals(mSides, fb.mSides) &&
                Objects.equals(mThickness, fb.mThickness) &&
                Objects.equals(mStyle, fb.mStyle) &&
                Objects.equals(mColor, fb.mColor);
    }

    /**
     * Internal signal that a token failed to parse; parse and parseWithSides catch it, log it and
     * return null.
     */
    private static class ParseException extends RuntimeException {
        ParseException() {
        }

        ParseException(Throwable cause) {
            super(cause);
        }
    }
}
