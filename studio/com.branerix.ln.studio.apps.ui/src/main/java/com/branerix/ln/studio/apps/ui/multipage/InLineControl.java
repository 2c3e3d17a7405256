package com.branerix.ln.studio.apps.ui.multipage;

import com.branerix.ln.studio.common.core.verify.Domain;

/**
 * <p>
 * Class that used for the inline control instantiation request from any form control
 * </p>
 * 
 *
 */
public class InLineControl {
    
	/*
	 * member variables
	 */
	private int type = 0;
	private int style = 0;
	/**
	 * Starts empty, but setTooltip accepts any value, including null.
	 */
	private String tooltip = "";
	/**
	 * Null until setDomain is called; the setter describes it as the combobox domain.
	 */
	private Domain domain = null;
	
	
	
	/**
	 * Constants for inline control type
	 */
	public static final int typeComboBox = 1;
	/**
	 * The values are not in declaration order: checkbox is 3, button 4, hyperlink 5. The default
	 * type 0 matches none of them.
	 */
	public static final int typeTextBox = 2;
	public static final int typeHyperlink = 5;
	public static final int typeCheckBox = 3;
	public static final int typeButton = 4;

   
   /**
    * <p>
    * gets the inline control type
    * </p>
    * 
    * @return integer
    */
    public int getType() {
		return type;
	}

    /**
     * <p>
     * sets the inline control type
     * </p>
     * @param type
     */
	public void setType(int type) {
		// No range check: any int is stored, including values that match none of the type
		// constants.
		this.type = type;
	}

    /**
     * <p>
     * gets the style of the inline control
     * </p>
     * @return integer
     */
	public int getStyle() {
		return style;
	}

    /**
     *<p>
     * sets the style of inlinecontrol
     * </p>
     * @param style
     */
	public void setStyle(int style) {
		this.style = style;
	}

    /**
     * <p>
     * gets the domain object
     * </p>
     * @return Domain instance
     */
	public Domain getDomain() {
		return domain;
	}

    /**
     * <p>
     * sets the domain object for combobox
     * </p>
     * @param a_domain object
     */
	public void setDomain(Domain a_domain) {
		domain = a_domain;
	}

    /**
     * <p>
     * returns the tooltip text
     * </p>
     * @return string
     */

	public String getTooltip() {
		return tooltip;
	}

    /**
     * <p>
     * sets the tooltip text
     * </p>
     * @param a_tooltip
     */
	public void setTooltip(String a_tooltip) {
		this.tooltip = a_tooltip;
	}
	
	
	
}
