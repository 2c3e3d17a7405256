/*
 * Describes a step with an optional literal occurrence that appears in its details text. Nothing
 * here validates the occurrence.
 */
package com.branerix.ln.studio.apps.core.bflow;

import javax.xml.bind.annotation.XmlAttribute;

public class Open extends TestAction
{
    public static final Open PROTOTYPE = new Open();

    @XmlAttribute
    private Integer occ;

    public Open()
    {
        super(true, false);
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
        return "Open";
    }


    @Override
    public String getActionDetailsText()
    {
        // occ 3 gives "occ: 3"; a null occ gives an empty string.
        if (occ != null)
            return "occ: " + occ;
        return "";
    }
}
