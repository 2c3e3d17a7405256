/*
 * Tracks an axis-aligned rectangle that grows to enclose layout fields and can then be shifted,
 * cut back, clamped or tested for overlap. It works in one of two coordinate modes that must not
 * be mixed: integer column/line cells with inclusive upper limits, or exact Length positions whose
 * upper limit is position plus size. The mode is implied by whether the exact lower X is set, and
 * mLimitsSet records whether any extent has been recorded yet. A typical flow builds a Bounds with
 * determineFieldBounds or extend, then calls restrict, clamp, move or contains, each of which
 * asserts the matching mode.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.branerix.ln.rpt.wb.shared.Formatter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Bounds {

    /**
     * False until a first extent is recorded; integer extend uses it to take the first rectangle
     * as given instead of merging it with the zero defaults.
     */
    private boolean mLimitsSet;
    /**
     * Integer-mode limits, inclusive at both ends; being public, they can be changed without the
     * checks in extend or clamp.
     */
    public int lowerX;
    public int upperX;
    public int lowerY;
    public int upperY;
    /**
     * Exact-mode limits; a non-null lowerEX is what isExact tests, and the upper values are
     * position plus size rather than the last unit covered.
     */
    private Length lowerEX;
    private Length upperEX;
    private Length lowerEY;
    private Length upperEY;

    public Bounds() {
        mLimitsSet = false;
    }
    
    /**
     * Copies every field; the Length references are shared with the source rather than duplicated.
     */
    public Bounds(Bounds other) {
        mLimitsSet = other.mLimitsSet;
        lowerX = other.lowerX;
        upperX = other.upperX;
        lowerY = other.lowerY;
        upperY = other.upperY;
        lowerEX = other.lowerEX;
        upperEX = other.upperEX;
        lowerEY = other.lowerEY;
        upperEY = other.upperEY;
    }

    /**
     * Takes the limits as given, with no check that a lower limit is not above its upper limit.
     */
    public Bounds(int lx, int ux, int ly, int uy) {
        mLimitsSet = true;
        lowerX = lx;
        upperX = ux;
        lowerY = ly;
        upperY = uy;
    }

    public Bounds(Length lx, Length ux, Length ly, Length uy) {
        mLimitsSet = true;
        lowerEX = lx;
        upperEX = ux;
        lowerEY = ly;
        upperEY = uy;
    }

    public static Bounds determineFieldBounds(Set<LayoutField> fields) {
        return determineFieldBounds(fields, true);
    }

    /**
     * An empty set returns a Bounds with no limits set, which trips the mLimitsSet assertions in
     * restrict, clamp and contains when assertions are enabled.
     */
    public static Bounds determineFieldBounds(Set<LayoutField> fields, boolean pending) {
        Bounds ret = new Bounds();
        if (fields.isEmpty()) {
            return ret;
        }
        for (LayoutField f : fields) {
            ret.extend(f, pending);
        }
        return ret;
    }

    /**
     * Goes through the one-argument determineFieldBounds, so the field's pending values are used.
     */
    public static Bounds forField(LayoutField f) {
        return determineFieldBounds(new HashSet<LayoutField>(Arrays.asList(f)));
    }

    /**
     * The first call copies the rectangle; later calls widen it to the union, e.g. X limits 2..5
     * then 4..9 give 2..9.
     */
    public void extend(int lx, int ux, int ly, int uy) {
        if (mLimitsSet) {
            assert (lowerEX == null); // don't mix exact and non-exact bounds
            lowerX = Math.min(lx, lowerX);
            upperX = Math.max(ux, upperX);
            lowerY = Math.min(ly, lowerY);
            upperY = Math.max(uy, upperY);
        } else {
            mLimitsSet = true;
            lowerX = lx;
            upperX = ux;
            lowerY = ly;
            upperY = uy;
        }
    }

    /**
     * Unlike the integer version there is no first-call branch; every call merges through
     * Length.min and Length.max.
     */
    public void extend(Length lx, Length ux, Length ly, Length uy) {
        mLimitsSet = true;
        lowerEX = Length.min(lx, lowerEX);
        upperEX = Length.max(ux, upperEX);
        lowerEY = Length.min(ly, lowerEY);
        upperEY = Length.max(uy, upperEY);
    }

    public void extend(LayoutField f, boolean pending) {
        // Integer mode takes the last occupied cell as the upper limit, so column 4 with length 3
        // covers 4..6; exact mode adds the exact size to the position, giving an exclusive end.
        if (!f.useExactPositioning()) {
            extend(f.getColumn(pending), f.getColumn(pending) + f.getLength(pending) - 1, f.getLine(pending),
                    f.getLine(pending) + f.getHeight(pending) - 1);
        } else {
            extend(f.getXPos(pending), f.getXPos(pending).add(f.getExactLength(pending)), f.getYPos(pending), f
                    .getYPos(pending).add(f.getExactHeight(pending)));
        }
    }

    /**
     * Shifts all four integer limits, keeping width and height unchanged.
     */
    public void move(int dx, int dy) {
        assert !isExact();
        lowerX += dx;
        upperX += dx;
        lowerY += dy;
        upperY += dy;
    }

    /**
     * With no exact limits set lowerEX is null and the first add would throw, so the bounds must
     * already be populated in exact mode.
     */
    public void move(Length dx, Length dy) {
        assert isExact();
        lowerEX = lowerEX.add(dx);
        upperEX = upperEX.add(dx);
        lowerEY = lowerEY.add(dy);
        upperEY = upperEY.add(dy);
    }

    /**
     * assumes that the field is already in the bounds
     */
    public boolean restrict(LayoutField f) {
        // The bounds must be populated and in the same mode as the field; the field getters are
        // called here without a pending flag.
        assert mLimitsSet;
        assert f.useExactPositioning() == isExact();
        if (!f.useExactPositioning()) {
            return restrict(f.getColumn(), f.getLine(), f.getLength(), f.getHeight());
        }
        return restrict(f.getXPos(), f.getYPos(), f.getExactLength(), f.getExactHeight());
    }

    /**
     * Cuts the upper X or upper Y limit back so the bounds end before the field, returning true
     * only if a limit changed; a field that covers the lower corner cannot be cut away.
     */
    private boolean restrict(int fx, int fy, int fw, int fh) {
        if (lowerX < fx + fw && lowerX >= fx && lowerY < fy + fh && lowerY >= fy) {
            return false; // field is lowerX/lowerY corner
        }
        // Gaps from the lower corner to the field's left and top edges, clamped to zero when the
        // field starts at or before that corner.
        int l = Math.max(0, fx - lowerX);
        int h = Math.max(0, fy - lowerY);
        if ((l * this.getHeight()) >= (h * this.getWidth())) {
            if (l == 0) {
                return false; // field is already in the bounds
            }
            // The -1 keeps the inclusive convention: l cells starting at lowerX end at lowerX+l-1.
            upperX = lowerX + l - 1;
        } else {
            if (h == 0) {
                return false; // field is already in the bounds
            }
            upperY = lowerY + h - 1;
        }
        return true;
    }

    /**
     * Same choice in exact units, with the areas compared as millimetre products; the new upper
     * limit is lower plus gap with no -1, since exact upper limits are exclusive.
     */
    private boolean restrict(Length fx, Length fy, Length fw, Length fh) {
        if (lowerEX.lt(fx.add(fw)) && lowerEX.ge(fx) && lowerEY.lt(fy.add(fh)) && lowerEY.ge(fy)) {
            return false; // field is lowerX/lowerY corner
        }
        Length l = Length.max(Length.ZERO, fx.subtract(lowerEX));
        Length h = Length.max(Length.ZERO, fy.subtract(lowerEY));
        if ((l.asMillimeter() * this.getExactHeight().asMillimeter()) >= (h.asMillimeter() * this.getExactWidth()
                .asMillimeter())) {
            if (Length.ZERO.equals(l)) {
                return false; // field is already in the bounds
            }
            upperEX = lowerEX.add(l);
        } else {
            if (Length.ZERO.equals(h)) {
                return false; // field is already in the bounds
            }
            upperEY = lowerEY.add(h);
        }
        return true;
    }

    /**
     * Intersects with the given limits; when they don't overlap the bounds, a lower limit can end
     * up above the upper one, giving a width of zero or less.
     */
    public void clamp(int minX, int maxX, int minY, int maxY) {
        assert mLimitsSet && !isExact();
        lowerX = Math.max(lowerX, minX);
        upperX = Math.min(upperX, maxX);
        lowerY = Math.max(lowerY, minY);
        upperY = Math.min(upperY, maxY);
    }

    public void clamp(Length minX, Length maxX, Length minY, Length maxY) {
        assert mLimitsSet && isExact();
        lowerEX = Length.max(lowerEX, minX);
        upperEX = Length.min(upperEX, maxX);
        lowerEY = Length.max(lowerEY, minY);
        upperEY = Length.min(upperEY, maxY);
    }

    /**
     * Uses the field's pending position through forField.
     */
    public boolean contains(LayoutField f) {
        return contains(forField(f));
    }

    /**
     * Checks if the other bounds is contained in that bounds. The other bounds also contains the <i>that</i> case where
     * the rectangles overlap, but neither is contained.
     */
    public boolean contains(Bounds b) {
        // Integer comparisons are inclusive, so rectangles sharing a single cell overlap; exact
        // comparisons are strict, so exact rectangles that only touch at an edge do not.
        assert mLimitsSet && b.mLimitsSet;
        assert isExact() == b.isExact();
        if (b.isExact()) {
            assert (lowerEX != null);
            return lowerEX.lt(b.upperEX) && b.lowerEX.lt(upperEX) && lowerEY.lt(b.upperEY) && b.lowerEY.lt(upperEY);
        } else {
            assert (lowerEX == null);
            return lowerX <= b.upperX && upperX >= b.lowerX && lowerY <= b.upperY && upperY >= b.lowerY;
        }
    }

    public int getColumn() {
        return lowerX;
    }

    public int getLine() {
        return lowerY;
    }

    /**
     * Inclusive span, so lowerX 3 and upperX 7 give a width of 5.
     */
    public int getWidth() {
        return upperX - lowerX + 1;
    }

    public int getHeight() {
        return upperY - lowerY + 1;
    }

    public Length getExactLeft() {
        return lowerEX;
    }

    public Length getExactTop() {
        return lowerEY;
    }

    /**
     * A plain difference is enough because exact upper limits are exclusive.
     */
    public Length getExactWidth() {
        return upperEX.subtract(lowerEX);
    }

    public Length getExactHeight() {
        return upperEY.subtract(lowerEY);
    }

    public boolean isExact() {
        return lowerEX != null;
    }

    @Override
    public String toString() {
        // Both modes give width, height, left and top in that order.
        if (!isExact()) {
            return Formatter.format("{}x{}+{},{}", getWidth(), getHeight(), getColumn(), getLine());
        } else {
            return Formatter.format("{}x{}+{},{}", getExactWidth(), getExactHeight(), getExactLeft(), getExactTop());
        }
    }

}
