/*
 * Zoom action on a named form field with an optional occurrence: the name and occurrence are XML
 * attributes, form the details text, and validation checks only the field name.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Zooms on a form field by name, optionally at a given occurrence.
 */
public class ZoomField extends TestAction
{
    public static final ZoomField PROTOTYPE = new ZoomField();

    @XmlAttribute(required = true)
    private String name = "";
    @XmlAttribute
    private Integer occ;

    public ZoomField()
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
        return "Zoom Field";
    }


    @Override
    public String getActionDetailsText()
    {
        String info = name;
        // An occ of 2 on field "item" gives "item, occ: 2"; without occ the text is just the name.
        if (occ != null)
            info += ", occ: " + occ;
        return info;
    }


    @Override
    public List<Problem> validate()
    {
        // Cleared first so that each validate call reports only its own results rather than adding
        // to earlier ones.
        problems.clear();
        validateField(this, name, null);
        return problems;
    }
}
