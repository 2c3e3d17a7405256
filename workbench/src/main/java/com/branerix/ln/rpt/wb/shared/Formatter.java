package com.branerix.ln.rpt.wb.shared;

import com.google.gwt.core.shared.GwtIncompatible;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A collection of formatting routines.
 * <p>
 * The formatting subroutines support features that are not supported by
 * java.lang.String.format(), like internal padding.
 * <p>
 * Format and type specifiers follow Python's format specification syntax.
 * (Formatting of fields and items is not implemented. Only the format and
 * type specifiers are supported.)
 * <p>
 * Example for a format string and what it does; this string pads to 7 columns
 * with the <code>'^'</code> (center) alignment and fills empty areas with
 * underscores (<code>'_'</code>); the number is formatted as a floating point
 * number, with 6 decimal places and with a sign (<code>'+'</code>).
 * 
 * <pre>
 * {0:_^+7.6f}
 * </pre>
 * 
 * The general format of a format specifier is as follows (bracketed items are
 * optional):
 * 
 * <pre>
 * [[fill] align] [sign] [#] [0] [width] [.precision] [type] 
 * </pre>
 * 
 * <p>
 * fmt2log only formats the message if it is loggable, which is more
 * economical than calling format() beforehand.
 */
public final class Formatter {
	private static final FormatLogger LOGGER = new GWTCompatibleFormatLogger();

	private Formatter() {
		/* do not instantiate */
	};

	public static void fmt2log(Logger log, String fmt, Object... params) {
		fmt2log(log, Level.INFO, fmt, params);
	}

	public static void fmt2log(Logger log, Level level, String fmt, Object... params) {
		// The level is checked first, so the message is only formatted when it will actually be
		// logged.
		if (log.isLoggable(level)) {
			// This overload passes the logger name as the source class and an empty source method.
			LOGGER.log(log, level, log.getName(), "", format(fmt, params));
		}
	}

	public static void fmt2log(Logger log, Level level, String sourceClass, String sourceMethod, String fmt,
			Object... params) {
		if (log.isLoggable(level)) {
			LOGGER.log(log, level, sourceClass, sourceMethod, format(fmt, params));
		}
	}

	/**
	 * Each element is followed by the separator, and the last separator is then removed, e.g. [a,
	 * b] with ',' gives "a,b". An empty list gives null, not an empty string.
	 */
	public static String join(char sep, List<String> elems) {
		StringBuilder sb = new StringBuilder();
		for (String elem : elems) {
			sb.append(elem).append(sep);
		}
		if (sb.length() == 0) {
			return null;
		}
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	/**
	 * The separator goes through String.split, so it is read as a regular expression and trailing
	 * empty elements are dropped, e.g. "a,b,," gives [a, b]. A null string gives an empty list.
	 */
	public static List<String> split(char sep, String str) {
		List<String> list = new ArrayList<>();

		if (str != null) {
			for (String elem : str.split(Character.toString(sep))) {
				list.add(elem);
			}
		}

		return list;
	}

	/**
	 * Formats a sequence of elements using the given format string.
	 * <p>
	 * The arguments can be referenced by their 0-based index. Manual field
	 * specification and automatic field numbering cannot be mixed in one
	 * format string.
	 * <p>
	 * If <strong>no</strong> indices are specified, the formatting codes
	 * reference the arguments from the array in ascending order.
	 * 
	 * @param fmt
	 *            the format string
	 * @param objects
	 *            the objects to substitute for the format codes
	 * @return the formatted string
	 */
	public static String format(String fmt, Object... objects) {
		StringBuilder b = new StringBuilder();
		// Becomes true once any field has used an explicit index.
		boolean mi = false;
		int l = fmt.length();

		// Automatic number assignment: i holds the last automatically
		// assigned argument number (-1 if none has been assigned yet).
		int i = -1;

		int p = 0;
		int f;
		// Text before each '{' is copied with its "}}" pairs reduced. Then the brace either starts
		// a "{{" escape or a format spec.
		while (p < l && (f = fmt.indexOf('{', p)) >= 0) {
			b.append(checkAndReplaceClosingBraces(fmt.substring(p, f)));
			if (f == l - 1) {
				throw new IllegalArgumentException("Single '{' encountered in format string");
			}
			if (fmt.charAt(f + 1) == '{') {
				b.append('{');
				p = f + 2;
				continue;
			}
			Spec s = readFormatSpec(fmt, f);
			// Mixing is rejected both ways: an automatic field after a manual one, and a manual
			// field after an automatic one.
			if ((mi && (s.i == -1)) || (i != -1 && (s.i != -1))) {
				throw new IllegalArgumentException(
						"Cannot mix manual field specification and automatic field numbering");
			}
			if (s.i == -1) {
				// automatic field numbering
				i++;
				s.i = i;
			} else {
				// manual field numbering
				mi = true;
			}
			// An index at or beyond the argument count throws ArrayIndexOutOfBoundsException.
			b.append(format(s, objects[s.i]));
			// s.l spans '{' through '}', so scanning resumes after the closing brace; "{0:>5}" has
			// l = 6.
			p = f + s.l;
		}
		b.append(checkAndReplaceClosingBraces(fmt.substring(p)));

		return b.toString();
	}

	/**
	 * Convert "}}" to "}". Requires all occurences of "}" be repeated.
	 * 
	 * @param s
	 *            the string to convert
	 * @return the converted string
	 */
	private static String checkAndReplaceClosingBraces(String s) {
		int i = 0;
		int l = s.length();
		// Every '}' must be followed by another; the scan jumps over each pair, so "a}}b" passes
		// and "a}b" throws.
		for (int p = 0; p < l && (i = s.indexOf('}', p)) >= 0; p = i + 2) {
			if (i == l - 1 || s.charAt(i + 1) != '}') {
				throw new IllegalArgumentException("Single '}' encountered in format string");
			}
		}
		return s.replace("}}", "}");
	}

	/**
	 * A format specification.
	 * <p>
	 * The index field <code>i</code> denotes which argument is referenced by
	 * this format specification. It always holds the argument number, even in
	 * the case of automatic field numbering.
	 */
	static class Spec {
		int l = 0; // length of format specifier string
		int i = -1; // argument number

		int minw = -1; // minimum width
		int maxw = -1; // maximum width

		char t = 0; // type
		char a = 0; // align
		char f = 0; // fill
		char s = 0; // sign

		boolean h = false; // alternate form ('#' flag is present)
		boolean z = false; // pad with zeros ('0' flag is present)

		// internal padding values (filled by determinePadding())
		int pl = 0; // left
		int ps = 0; // sign-aware
		int pr = 0; // right

		// number prefix (like '0x' in hexadecimal)
		String pfx = "";

		/**
		 * The sign defaults to '-', so only negatives are marked. The '0' flag without an
		 * alignment means '=' with '0' fill, e.g. {:05d} of -42 gives "-0042".
		 */
		void applyDefaultsForNumber() {
			if (s == 0) {
				s = '-';
			}

			// fill '0' and align '=' if 'z' is set and no alignment is
			// given; otherwise the default fill is '0' if 'z' is set and
			// ' ' if it is unset.
			if (a == 0 && z) {
				a = '=';
				f = '0';
			}
			if (f == 0) {
				f = z ? '0' : ' ';
			}
		}

		/**
		 * Output order is: left padding, prefix (only with '#'), sign, sign-aware padding, integer
		 * digits, then exactly maxw fraction digits. The fraction is cut or padded with '0', never
		 * rounded, e.g. frac "5" with maxw 3 gives ".500".
		 */
		void appendNumber(StringBuilder res, boolean isneg, String significand, String frac) {
			assert significand.charAt(0) != '-';
			assert frac == null || !frac.isEmpty();

			for (int j = 0; j < pl; j++) {
				res.append(f);
			}

			if (h) {
				res.append(pfx);
			}

			// sign
			if (isneg) {
				res.append('-');
			} else if (s == ' ' || s == '+') {
				res.append(s);
			}

			for (int j = 0; j < ps; j++) {
				res.append(f);
			}
			res.append(significand);
			if (maxw > 0) {
				res.append(".");
				for (int j = 0; j < maxw; j++) {
					res.append(frac != null && frac.length() > j ? frac.charAt(j) : '0');
				}
			}

			for (int j = 0; j < pr; j++) {
				res.append(f);
			}
		}

		/**
		 * With no width (minw -1), or a value longer than minw, the counts go negative, the
		 * padding loops do nothing, and nothing is truncated. Centering gives the odd column to
		 * the right: minw 7 and len 4 give pl 1 and pr 2.
		 */
		void determinePadding(int len) {
			switch (a) {
			case 0:
			case '>':
				pl = minw - len;
				break;
			case '<':
				pr = minw - len;
				break;
			case '=':
				ps = minw - len;
				break;
			case '^':
				pl = (minw - len) / 2;
				pr = minw - len - pl;
				break;
			}
		}
	}

	/**
	 * Read a format specifier from a format string.
	 * 
	 * @param fmt
	 *            the format string
	 * @param f
	 *            the index of the opening bracket
	 * @return a format specifier
	 */
	static Spec readFormatSpec(String fmt, int f) {
		// An unterminated spec such as "{0:>5" runs off the end and throws
		// StringIndexOutOfBoundsException.
		assert fmt.charAt(f) == '{' && fmt.charAt(f + 1) != '{';

		Spec s = new Spec();

		// Manual field numbering
		int i = f + 1;
		char c;
		if (Character.isDigit(c = fmt.charAt(i))) {
			s.i = c - '0';
			while (Character.isDigit(c = fmt.charAt(++i))) {
				s.i = s.i * 10 + (c - '0');
			}
			if (c == ':' || c == '}') {
				// we are done
			} else {
				throw new IllegalArgumentException("Invalid format specifier; fields and items are not supported");
			}
		}

		// After ':' the optional parts are read in a fixed order: fill/align, sign, '#', '0',
		// width, precision, type.
		if (c == ':') {
			++i;
			c = fmt.charAt(i);

			// A one-character lookahead decides this: if the next character is an align character,
			// the current one is the fill. So the fill may itself be an align character, e.g. "<^"
			// centers and fills with '<'.
			if (c != '}' && isAlignChar(fmt.charAt(i + 1))) {
				// fill & align
				s.f = c;
				++i;
				s.a = fmt.charAt(i);
				++i;
				c = fmt.charAt(i);
			} else if (isAlignChar(c)) {
				// just align
				s.a = c;
				++i;
				c = fmt.charAt(i);
			}

			if (isSignChar(c)) {
				s.s = c;
				++i;
				c = fmt.charAt(i);
			}

			if (c == '#') {
				s.h = true;
				++i;
				c = fmt.charAt(i);
			}

			// A '0' right before the width is the zero flag, so "{:05}" means zero flag with width
			// 5, while "{:50}" means width 50.
			if (c == '0') {
				s.z = true;
				++i;
				c = fmt.charAt(i);
			}

			if (Character.isDigit(c)) {
				s.minw = c - '0';
				while (Character.isDigit(c = fmt.charAt(++i))) {
					s.minw = s.minw * 10 + (c - '0');
				}
			}

			if (c == '.') {
				// precision
				++i;
				c = fmt.charAt(i);
				if (!Character.isDigit(c)) {
					throw new IllegalArgumentException("Format specifier missing precision");
				}
				s.maxw = c - '0';
				while (Character.isDigit(c = fmt.charAt(++i))) {
					s.maxw = s.maxw * 10 + (c - '0');
				}
			}

			// Any single remaining character is taken as the type; it is validated only in
			// format(Spec, Object).
			if (c != '}') {
				// type
				s.t = c;
				++i;
				c = fmt.charAt(i);
			}
		}

		if (c != '}') {
			throw new IllegalArgumentException("Invalid format specifier");
		}

		s.l = i - f + 1;

		return s;
	}

	/**
	 * Format an argument using a format specifier.
	 * 
	 * @param s
	 *            the format specifier
	 * @param o
	 *            the argument
	 * @return the formatted argument
	 */
	static String format(Spec s, Object o) {
		// set type to default type if unspecified
		if (s.t == 0) {
			// Only Integer defaults to 'd'. Long, Short and Byte fall through to 's' and print via
			// toString.
			if (o instanceof Integer) {
				s.t = 'd';
			} else if ((o instanceof Float) || (o instanceof Double)) {
				s.t = 'g';
			} else {
				s.t = 's';
			}
		}

		switch (s.t) {
		case 'c':
		case 's':
			// 'c' is handled exactly like 's'; null prints as "(null)".
			return format(s, (o == null) ? "(null)" : o.toString());
		case 'F':
		case 'f':
			return formatFP(s, toDouble(s.t, o));
		case 'G':
		case 'g':
			// The G and g formats are handled like the f format.
			s.t = 'f';
			return formatFP(s, toDouble(s.t, o));
		case 'E':
		case 'e':
			// Formatting of floating point numbers in exponential
			// notation is not supported.
			throw new UnsupportedOperationException("Type specifiers e and E are not supported");
		case 'X':
		case 'x':
		case 'b':
		case 'o':
		case 'd':
			return format(s, toLong(s.t, o));
		case '%':
			s.t = 'f';
			// The value is scaled by 100 and formatted as 'f', and '%' is added after padding, so
			// the width excludes it: 0.5 gives "50.000000%".
			return format(s, 100 * toDouble('%', o)) + '%';
		default:
			throw new IllegalArgumentException("Invalid type specifier: " + s.t);
		}
	}

	/*
	 * Helper routine for formatting strings.
	 */
	private static String format(Spec s, String v) {
		// String padding is always spaces; the fill character is ignored. The default alignment is
		// left, and precision truncates, e.g. {:.3} of "abcdef" gives "abc".
		if (s.h) {
			throw new IllegalArgumentException("'#' not allowed in string format specifier");
		}
		if (s.s != 0) {
			throw new IllegalArgumentException("Sign not allowed in string format specifier");
		}

		int l = v.length();
		if (s.maxw != -1 && l > s.maxw) {
			l = s.maxw;
		}

		int pl = 0;
		int pr = 0;
		if (s.minw != -1) {
			switch (s.a) {
			case 0:
			case '<':
				pr = s.minw - l;
				break;
			case '=':
				throw new IllegalArgumentException("'=' alignment not allowed in string format specifier");
			case '>':
				pl = s.minw - l;
				break;
			case '^':
				pl = (s.minw - l) / 2;
				pr = s.minw - l - pl;
				break;
			}
		}

		StringBuilder res = new StringBuilder();

		// Apply leading padding
		for (int i = 0; i < pl; i++) {
			res.append(' ');
		}

		// Apply value (respect max width)
		res.append((s.maxw != -1 && v.length() > s.maxw) ? v.substring(0, s.maxw) : v);

		// Apply trailing padding
		for (int i = 0; i < pr; i++) {
			res.append(' ');
		}

		return res.toString();
	}

	/*
	 * Helper routine for formatting integers.
	 */
	private static String format(Spec s, long i) {
		if (s.maxw != -1) {
			throw new IllegalArgumentException("Precision not allowed in integer format specifier");
		}

		s.applyDefaultsForNumber();

		int base = 10;
		switch (s.t) {
		case 'X':
		case 'x':
			base = 16;
			s.pfx = "0x";
			break;
		case 'b':
			base = 2;
			s.pfx = "0b";
			break;
		case 'd':
			base = 10;
			break;
		case 'o':
			base = 8;
			s.pfx = "0o";
			break;
		}

		String n = Long.toString(i, base);
		// The '-' from Long.toString is dropped because appendNumber writes the sign itself.
		if (i < 0) {
			n = n.substring(1);
		}
		if (s.t == 'X') {
			// Only the digits are uppercased; the prefix stays "0x".
			n = n.toUpperCase();
		}

		// Length of the number as it will be output
		int l = n.length() + (s.h ? s.pfx.length() : 0);
		if (i < 0 || s.s == '+' || s.s == ' ') {
			l++;
		}

		s.determinePadding(l);

		StringBuilder res = new StringBuilder();

		s.appendNumber(res, i < 0, n, null);
		return res.toString();
	}

	private static String formatFP(Spec s, double d) {
		s.applyDefaultsForNumber();
		// '#' is cleared, so floating point output never gets a prefix.
		s.h = false;

		StringBuilder res = new StringBuilder();

		// NaN prints "nan" with no fraction; a '+' or ' ' sign is counted and printed.
		if (Double.isNaN(d)) {
			s.maxw = 0;
			s.determinePadding((s.s == '+') || (s.s == ' ') ? 4 : 3);
			s.appendNumber(res, false, "nan", null);
			return res.toString();
		}

		if (Double.isInfinite(d)) {
			s.maxw = 0;
			s.determinePadding((d < 0 || s.s == '+' || s.s == ' ') ? 4 : 3);
			s.appendNumber(res, d < 0, "inf", null);
			return res.toString();
		}

		if (s.maxw == -1) {
			// the default precision is 6
			s.maxw = 6;
		}

		// The sign bit is tested, so -0.0 is also printed with '-'.
		boolean isneg = (Double.doubleToLongBits(d) >> 63 == -1);
		// The integer part comes from a truncating cast, and the fraction digits come from
		// Double.toString, cut rather than rounded: 2.71828 at .2 gives "2.71".
		String significand = Long.toString(Math.abs((long) d));
		String num = BigDecimal.valueOf(d).toPlainString();
		String frac = null;
		int radixPos = num.indexOf('.');
		if (radixPos >= 0) {
			frac = num.substring(radixPos + 1);
		}

		// Length of the number as it will be output
		int l = significand.length();
		if (s.maxw > 0) {
			// Adds maxw digits plus the point, e.g. 3.5 with {:8.2f} gives l = 4 and "    3.50";
			// precision 0 prints no point.
			l += (s.maxw + 1);
		}
		if (isneg || s.s == '+' || s.s == ' ') {
			l++;
		}

		s.determinePadding(l);
		s.appendNumber(res, isneg, significand, frac);

		return res.toString();
	}

	/*
	 * Helper routine for converting integer types.
	 */
	private static long toLong(char t, Object o) {
		// Only Byte, Short, Integer and Long are accepted. A null argument reaches o.getClass()
		// and throws NullPointerException.
		if (o instanceof Byte) {
			return ((Byte) o).byteValue();
		}

		if (o instanceof Short) {
			return ((Short) o).shortValue();
		}

		if (o instanceof Integer) {
			return ((Integer) o).intValue();
		}

		if (o instanceof Long) {
			return ((Long) o).longValue();
		}

		throw new IllegalArgumentException("Invalid type for format code " + t + ": " + o.getClass().getName());
	}

	/*
	 * Helper routine for converting floating point types.
	 */
	private static double toDouble(char t, Object o) {
		if (o instanceof Float) {
			return ((Float) o).floatValue();
		}

		if (o instanceof Double) {
			return ((Double) o).doubleValue();
		}

		// Integer types widen to double; anything else is rejected by toLong.
		return toLong(t, o);
	}

	/*
	 * Helper routine for testing whether a character is an alignment
	 * character.
	 */
	private static boolean isAlignChar(char c) {
		switch (c) {
		case '<':
		case '=':
		case '>':
		case '^':
			return true;
		}

		return false;
	}

	/*
	 * Helper routine for testing whether a character is a sign character.
	 */
	private static boolean isSignChar(char c) {
		switch (c) {
		case '+':
		case '-':
		case ' ':
			return true;
		}

		return false;
	}

	/**
	 * Logs an already formatted message.
	 */
	private static class FormatLogger {
		public void log(Logger log, Level level, String sourceClass, String sourceMethod, String msg) {
			log.log(level, msg);
		}
	}

	/**
	 * Logs with source class and method where available; the override is
	 * not translated by the GWT compiler.
	 */
	private static class GWTCompatibleFormatLogger extends FormatLogger {
		@GwtIncompatible
		@Override
		public void log(Logger log, Level level, String sourceClass, String sourceMethod, String msg) {
			log.logp(level, sourceClass, sourceMethod, msg);
		}
	}
}
