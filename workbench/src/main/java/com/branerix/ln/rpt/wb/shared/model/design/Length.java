package com.branerix.ln.rpt.wb.shared.model.design;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.branerix.ln.rpt.wb.shared.Formatter;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Represents a length with given unit.
 *
 */
public class Length implements IsSerializable, Comparable<Length> {
    /** Constant with the 0-length. */
    public static final Length ZERO = fromMillimeter(0);
    /** Constant with max value that a Length can have. */
    public static final Length MAX = fromMillimeter(Double.MAX_VALUE);
    /**
     * Divisors and multipliers for converting every unit through millimeters.
     */
    private static final double MILLIMETER_PER_INCH = 25.4;
    /**
     * Rounded value of 1/72 inch; for example, 10 pt gives 3.528 mm, which is stored as 3.5 mm.
     */
    private static final double MILLIMETER_PER_POINT = 0.3528;
    private static final double MILLIMETER_PER_CENTIMETER = 10;

    private double mLength;
    private Unit mUnit;

    /** Serialization constructor. */
    @SuppressWarnings("unused")
    private Length() {
        // Do not initialize
    }

    /**
     * Creates a new Length with the given unit.
     *
     * @param length
     *            the length with given unit
     * @param unit
     *            the length unit
     */
    public Length(double length, Unit unit) {
        // The value is rounded to the unit's digit count at construction. For example, 12.34 mm is
        // stored as 12.3, and 1.234 inch as 1.23.
        mLength = length;
        mUnit = unit;
        round();
    }

    /**
     * Creates a new Length with the given length in millimeters.
     *
     * @param millimeters
     *            the number of mm
     * @return the length with given value in mm
     */
    public static Length fromMillimeter(double millimeters) {
        return new Length(millimeters, Unit.MILLIMETER);
    }

    /**
     * Creates a new Length with the given length in centimeters.
     *
     * @param centimeters
     *            the number of cm
     * @return the length with given value in cm
     */
    public static Length fromCentimeter(double centimeters) {
        // The result is stored in millimeters, not centimeters: 1.234 cm becomes 12.34 mm and is
        // rounded to 12.3 mm.
        return fromMillimeter(centimeters * MILLIMETER_PER_CENTIMETER);
    }

    /**
     * Creates a new Length with the given length in inches.
     *
     * @param inches
     *            the number of inches
     * @return the length with given value in inches
     */
    public static Length fromInch(double inches) {
        return new Length(inches, Unit.INCH);
    }

    /**
     * Creates a new Length with the given length in points.
     *
     * @param points
     *            the number of pt
     * @return the length with given value in pt
     */
    public static Length fromPoints(double points) {
        return new Length(points, Unit.POINTS);
    }

    /**
     * Gets the lowest length of the two given lengths. Tolerates <b>null</b> in
     * which case it returns the other length.
     *
     * @param left
     *            one value
     * @param right
     *            other value
     * @return the smaller of both lengths, the non-null one if only one length
     *         is not null
     */
    public static Length min(Length left, Length right) {
        if (left == null) {
            return right;
        }
        if (right == null) {
            return left;
        }
        return left.le(right) ? left : right;
    }

    /**
     * Gets the highest length of the two given lengths. Tolerates <b>null</b>
     * in which case it returns the other length.
     *
     * @param left
     *            one value
     * @param right
     *            other value
     * @return the bigger of both lengths, the non-null one if only one length
     *         is not null
     */
    public static Length max(Length left, Length right) {
        if (left == null) {
            return right;
        }
        if (right == null) {
            return left;
        }
        return left.ge(right) ? left : right;
    }

    /**
     * Gets the unit of this length.
     *
     * @return the unit
     */
    public Unit getUnit() {
        return mUnit;
    }

    /**
     * Subtracts the given Length from this length, returning a new Length.
     *
     * @param toSubtract
     *            the length to subtract
     * @return (this - toSubtract) whereby this is not changed
     */
    public Length subtract(Length toSubtract) {
        // The result is always in millimeters, rounded to 0.1 mm, whatever the operand units. A
        // null argument throws NullPointerException.
        return Length.fromMillimeter(asMillimeter() - toSubtract.asMillimeter());
    }

    /**
     * Adds the given Length to this length, returning the result.
     *
     * @param toAdd
     *            the length to add
     * @return (this + toAdd) whereby this is not changed
     */
    public Length add(Length toAdd) {
        // For example, 1 inch plus 0 mm gives 25.4 mm, not 1.00 inch.
        return Length.fromMillimeter(asMillimeter() + toAdd.asMillimeter());
    }

    /**
     * Gets the negative of this Length i.e. -Length. Does not modify this
     * length but returns a new one, with the same unit.
     *
     * @return the negative Length
     */
    public Length neg() {
        // Keeps the unit and the stored precision; no conversion takes place.
        return new Length(-mLength, mUnit);
    }

    /**
     * Gets the length in millimeters.
     *
     * @return the length in millimeters
     */
    public double asMillimeter() {
        return as(Unit.MILLIMETER);
    }

    /**
     * Gets the length in centimeters.
     *
     * @return the length in centimeters
     */
    public double asCentimeter() {
        return as(Unit.CENTIMETER);
    }

    /**
     * Gets the length in centimeters in two different ways.
     *
     * @param withMorePrecision
     *            flag to specify whether to use a precision of 3 decimals or 2
     *            decimals (like asCentimeter())
     * @return the length in centimeters
     */
    public double asCentimeter(boolean withMorePrecision) {
        if (withMorePrecision) {
            // Three decimals instead of two: 10 pt gives 0.353 cm here, but 0.35 cm from
            // asCentimeter().
            return as(Unit.CENTIMETER_PRECISION);
        }
        return asCentimeter();
    }

    /**
     * Gets the length in inches.
     *
     * @return the length in inches
     */
    public double asInch() {
        return as(Unit.INCH);
    }

    /**
     * Gets the length in the specified unit.
     *
     * @param unit
     *            the unit
     * @return the length in the specified unit
     */
    public double as(Unit unit) {
        // The same unit returns the stored value unchanged. Otherwise the value is converted
        // through millimeters and rounded to the target unit's digits, for example 1 inch to 25.4
        // mm or 2.54 cm.
        return (mUnit == unit) ? mLength : round(mLength * mUnit.mFactorToMm / unit.mFactorToMm, unit);
    }

    /**
     * Tests if this length is smaller than the other length, after conversion
     * to the same unit (mm).
     *
     * @param o
     *            the other length
     * @return true, if this length is &lt; o, false, else
     */
    public boolean lt(Length o) {
        return compareTo(o) < 0;
    }

    /**
     * Tests if this length is smaller then or equal to the other length, after
     * conversion to the same unit (mm).
     *
     * @param o
     *            the other length
     * @return true, if this length is &le; o, false, else
     */
    public boolean le(Length o) {
        return compareTo(o) <= 0;
    }

    /**
     * Tests if this length equals the other length, after conversion to the
     * same unit (mm).
     *
     * @param o
     *            the other length
     * @return true, if this length is = o, false, else
     */
    public boolean eq(Length o) {
        return compareTo(o) == 0;
    }

    /**
     * Tests if this length is greater then or equal to the other length, after
     * conversion to the same unit (mm).
     *
     * @param o
     *            the other length
     * @return true, if this length is &ge; o, false, else
     */
    public boolean ge(Length o) {
        return compareTo(o) >= 0;
    }

    /**
     * Tests if this length is greater then the other length, after conversion
     * to the same unit (mm).
     *
     * @param o
     *            the other length
     * @return true, if this length is greater then o, false, else
     */
    public boolean gt(Length o) {
        return compareTo(o) > 0;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        long temp;
        // hashCode and equals use the raw value and unit. Therefore 1 inch and 25.4 mm are eq()
        // but not equals(), and they hash differently.
        temp = Double.doubleToLongBits(mLength);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        result = prime * result + ((mUnit == null) ? 0 : mUnit.hashCode());
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Length)) {
            return false;
        }
        Length other = (Length) obj;
        if (Double.doubleToLongBits(mLength) != Double.doubleToLongBits(other.mLength)) {
            return false;
        }
        if (mUnit != other.mUnit) {
            return false;
        }
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Millimeter lengths show only the mm form. Other units show the value with its symbol,
        // followed by the mm equivalent.
        String fmt = mUnit == Unit.MILLIMETER ? "{2:.1f} mm" : "{0:.2f}{1} ({2:.1f} mm)";
        String unit;
        switch (mUnit) {
        case MILLIMETER:
            unit = " mm";
            break;
        case INCH:
            unit = "\"";
            break;
        case POINTS:
            unit = " pt";
            break;
        // Reached for the centimeter units, which show the enum name instead of a symbol.
        default:
            unit = mUnit.name();
            break;
        }
        return Formatter.format(fmt, mLength, unit, asMillimeter());
    }

    /**
     * Compare this length with the other length, after conversion to the same
     * unit (mm).
     *
     * @return -1 if this length is smaller than the other, 0 if they are the
     *         same and +1 if this length is larger than the other
     */
    @Override
    public int compareTo(Length o) {
        // Resolve it to the mm for comparison, but there is rounding so
        // have an epsilon to deal with that
        double epsilon = 0.01;
        // Both sides are rounded to 0.1 mm by asMillimeter(). Values within 0.01 mm of each other
        // compare as 0, so 10 pt (3.5 mm) equals 3.5 mm.
        double mm1 = this.asMillimeter();
        double mm2 = o.asMillimeter();
        if (mm1 + epsilon < mm2) {
            return -1;
        }
        if (mm2 + epsilon < mm1) {
            return 1;
        }
        return 0;
    }

    private void round() {
        mLength = round(mLength, mUnit);
    }

    private static double round(double val, Unit unit) {
        // BigDecimal.valueOf rounds on the decimal text of the double, with half-even. At one
        // digit, 0.25 becomes 0.2 and 0.35 becomes 0.4.
        return BigDecimal.valueOf(val).setScale(unit.getDigitCount(), RoundingMode.HALF_EVEN).doubleValue();
    }

    /**
     * The various units in which length can be expressed in the Web Builder.
     */
    public enum Unit {
        /** millimeter. */
        MILLIMETER(1, 1, " mm"),
        /** centimeter. */
        CENTIMETER(MILLIMETER_PER_CENTIMETER, 2, " cm"),
        /** centimeter with more precision for calculations. */
        CENTIMETER_PRECISION(MILLIMETER_PER_CENTIMETER, 3, " cm"),
        /** inch (1.0d inch = 2.54d centimeter). */
        INCH(MILLIMETER_PER_INCH, 2, "\""),
        /** points (1 cm = 28.35 point). */
        POINTS(MILLIMETER_PER_POINT, 2, " pt");

        double mFactorToMm;
        int mDigits;
        String mDisplaySymbol;

        private Unit(double factorToMm, int digits, String displaySymbol) {
            mFactorToMm = factorToMm;
            mDigits = digits;
            mDisplaySymbol = displaySymbol;
        }

        /**
         * Gets the number of digits after the decimal point. Used for rounding.
         *
         * @return the number of digits in this unit
         */
        public int getDigitCount() {
            return mDigits;
        }

        /**
         * Gets the symbol to display for this Unit.
         *
         * @return the display symbol
         */
        public String getDisplaySymbol() {
            return mDisplaySymbol;
        }

        /**
         * Find the Length Unit for the given symbol. Can return null if the
         * symbol is unknown.
         *
         * @param symbol
         *            the symbol (case insensitive)
         * @return the Unit or null, if the symbol was unknown
         */
        public static Unit forSymbol(String symbol) {
            // The symbol must be non-null. It is trimmed and lower-cased. CENTIMETER_PRECISION is
            // never returned, and unknown symbols return null.
            String s = symbol.trim().toLowerCase();
            switch (s) {
            case "mm":
                return MILLIMETER;
            case "cm":
                return CENTIMETER;
            case "in":
            case "\"":
            case "inch":
                return INCH;
            case "pt":
                return POINTS;
            default:
                return null;
            }
        }
    }
}
