package com.branerix.ln.studio.common.core.model.tde.concrete;

/**
 * Sort text, value text and a selection flag. Both strings start as "", so the getters return ""
 * until set to something else.
 */
public class TableIndexModel {
	private String strSort = "";
	private String strValue = "";
	
	private boolean selected;

    /**
     * @return the selected
     */
    public boolean isSelected() {
            return selected;
    }

    /**
     * @param selected the selected to set
     */
    public void setSelected(boolean selected) {
            this.selected = selected;
    }
    /**
     * @return sort
     */
    public String getTxtSort() {
            return strSort;
    }

    /**
     * @param txtSort the sort to set
     */
    public void setTxtSort(String txtSort) {
            this.strSort = txtSort;
    }
    /**
     * @return value
     */
    public String getTxtValue() {
            return strValue;
    }

    /**
     * @param txtValue the value to set
     */
    public void setTxtValue(String txtValue) {
            this.strValue = txtValue;
    }
}
