/*
 * Extends Symbol with an element index bound to the index XML attribute.
 */
package com.branerix.ln.dbg.wb.shared;

import javax.xml.bind.annotation.XmlAttribute;

public class ArrayElement extends Symbol {
    @XmlAttribute(name="index")
    private int index;

    public int getIndex() {
        return this.index;
    }

}
