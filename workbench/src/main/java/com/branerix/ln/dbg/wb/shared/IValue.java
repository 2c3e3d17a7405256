package com.branerix.ln.dbg.wb.shared;

/**
 * The value of a debugger variable: the value text and how it is shown.
 */
public interface IValue {

    String getValue();

    void setValue(String value);

    /**
     * The value as the debugger shows it.
     */
    String getValueString();
}
