/*
 * Describes a step that names a field and an optional occurrence; validate checks the field name
 * only and leaves occ unchecked.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

public class InfoField extends TestAction
{
    public static final InfoField PROTOTYPE = new InfoField();

    @XmlAttribute(required = true)
    private String name = "";
    @XmlAttribute
    private Integer occ;

    public InfoField()
    {
        super(true, false);
    }


    public String getName()
    {
        return name;
    }


    public void setName(String name)
    {
        this.name = name;
    }


    public Integer getOcc()
    {
        return occ;
    }


    public void setOcc(Integer occ)
    {
        this.occ = occ;
    }


    @Override
    public String getActionName()
    {
        return "Info Field";
    }


    @Override
    public String getActionDetailsText()
    {
        // Name "qty" with occ 2 gives "qty, occ: 2"; with occ null, only "qty" is shown.
        String info = name;
        if (occ != null)
            info += ", occ: " + occ;
        return info;
    }


    @Override
    public List<Problem> validate()
    {
        problems.clear();
        // occ is not validated, so any Integer, including a negative one, passes.
        validateField(this, name, null);
        return problems;
    }
}
