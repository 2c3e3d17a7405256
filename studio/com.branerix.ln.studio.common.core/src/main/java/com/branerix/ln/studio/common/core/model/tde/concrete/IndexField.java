package com.branerix.ln.studio.common.core.model.tde.concrete;

/**
 * A field of an index in the controller tree, with a check mark.
 */
public class IndexField extends ControllerTree {

	private boolean checked = false;

	public IndexField(String name) {
		super(name);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/** An index field is a leaf. */
	public boolean hasChildren() {
		return false;
	}
}
