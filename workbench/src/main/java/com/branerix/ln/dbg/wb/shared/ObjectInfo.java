package com.branerix.ln.dbg.wb.shared;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

/**
 * What the server knows of a compiled object (the object a script is compiled into): its name,
 * source file, compile date and whether it was compiled in debug mode.
 */
public class ObjectInfo implements Serializable {

    @XmlElement(name = "name")
    private String name = "";

    @XmlElement(name = "sourcefile")
    private String sourceFile = "";

    @XmlElement(name = "date")
    private String date = "";

    @XmlElement(name = "debug")
    private boolean debug;

    public ObjectInfo() {
    }

    public String getName() {
        return this.name;
    }

    public String getSourceFile() {
        return this.sourceFile;
    }

    public String getDate() {
        return this.date;
    }

    public boolean isDebug() {
        return this.debug;
    }
}
