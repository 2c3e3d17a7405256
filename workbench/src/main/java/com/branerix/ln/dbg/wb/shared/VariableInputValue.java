package com.branerix.ln.dbg.wb.shared;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlValue;

/**
 * A new value for a variable, sent in a VariablePut or ArrayValuePut request as the text of a
 * "Variable" element.
 */
public class VariableInputValue implements Serializable {

    @XmlValue
    private String value = "";

    public VariableInputValue() {
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
