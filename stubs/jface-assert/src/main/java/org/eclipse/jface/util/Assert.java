/*
 * Stand-in for org.eclipse.jface.util.Assert, which Eclipse 4.x no longer has and GEF/Draw2d 3.2
 * still call. Shipped as a fragment of org.eclipse.jface; holds only the members GEF calls.
 */
package org.eclipse.jface.util;

public final class Assert {

	/** Thrown when an assertion fails. */
	public static class AssertionFailedException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public AssertionFailedException(String detail) {
			super(detail);
		}
	}

	private Assert() {
	}

	public static void isNotNull(Object object) {
		isNotNull(object, ""); //$NON-NLS-1$
	}

	public static void isNotNull(Object object, String message) {
		if (object == null) {
			throw new AssertionFailedException("null argument:" + message); //$NON-NLS-1$
		}
	}

	public static boolean isTrue(boolean expression) {
		return isTrue(expression, ""); //$NON-NLS-1$
	}

	public static boolean isTrue(boolean expression, String message) {
		if (!expression) {
			throw new AssertionFailedException("Assertion failed: " + message); //$NON-NLS-1$
		}
		return expression;
	}
}
