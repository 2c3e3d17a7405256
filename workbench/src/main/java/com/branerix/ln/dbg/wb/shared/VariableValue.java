/*
 * A type and value text read from XML, optionally with multi-language strings that getValue
 * flattens into one display text.
 */
package com.branerix.ln.dbg.wb.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

public class VariableValue implements Serializable
{

    @XmlAttribute(name = "type")
    private String type     = "unknown";

    @XmlAttribute(name = "value")
    private String value    = "unknown";

    @XmlElement(name = "ml_string")
    private List<Symbol.MlString> mlStrings = new ArrayList<>();

    public VariableValue()
    {
    }

    public VariableValue(String type, String value)
    {
        this.type = type;
        this.value = value;
    }

    public String getType()
    {
        return type;
    }

    public String getValue()
    {
        // When multi-language strings exist, each call overwrites both fields. Type becomes ml
        // string, and the value is rebuilt from empty with one line per string-format entry, such
        // as en : "Hi" followed by a newline. getType returns the XML type until getValue has run.
        if (mlStrings.size() > 0)
        {

            value = "";
            type = "ml string";
            for (Symbol.MlString mlStr : mlStrings)
            {
                for (Symbol.SlString slStr : mlStr.getValuesMl())
                {
                    for (Symbol.Value vle : slStr.getValueList())
                    {
                        if (vle.getFormat().equals(Variable.TYPE_STRING))
                        {
                            value += slStr.getLanguage() + " : \"" + vle.getValue() + "\"\n";
                        }
                    }
                }
            }
        }
        return value;
    }
}
