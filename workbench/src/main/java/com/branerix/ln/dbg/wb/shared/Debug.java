/*
 * Holds one debug target read from XML: a script name with its source type, plus a result string
 * bound to the dbgResult attribute rather than an element, which is the only field with a setter.
 */
package com.branerix.ln.dbg.wb.shared;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "debug2")
public final class Debug implements Serializable {
    @XmlElement(name = "name")
    private String name = "";

    @XmlElement(name = "sourceType")
    private LNSourceTypes sourceType;

    @XmlAttribute(name = "dbgResult")
    private String dbgResult = "";

    private Debug() {
    }

    public String getName() {
        return this.name;
    }

    public LNSourceTypes getSourceType() {
        return this.sourceType;
    }

    public String getDbgResult() {
        return this.dbgResult;
    }

    public void setDbgResult(String dbgResult) {
        this.dbgResult = dbgResult;
    }
}
