/*
 * Holds a selection flag and two text values, sort and value, with plain getters and setters.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

public class ReportRelationModel {
	private boolean selected;

	/**
	 * Both texts start as empty strings rather than null.
	 */
	private String strSort = "";
	private String strValue = "";
	
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public String getTxtSort() {
		return this.strSort;
	}
	public void setTxtSort(String txtSort) {
		this.strSort = txtSort;
	}
	public String getTxtValue() {
		return this.strValue;
	}
	public void setTxtValue(String txtValue) {
		this.strValue = txtValue;
	}
}
