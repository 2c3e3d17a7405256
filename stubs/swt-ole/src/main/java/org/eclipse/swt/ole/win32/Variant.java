/*
 * Stand-in for org.eclipse.swt.ole.win32.Variant (Windows SWT only): an OLE automation value,
 * here only the string form.
 */
package org.eclipse.swt.ole.win32;

public final class Variant {

	private String string;

	public Variant(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

	public void dispose() {
		string = null;
	}
}
