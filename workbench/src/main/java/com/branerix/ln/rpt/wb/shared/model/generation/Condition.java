/*
 * Holds one filter condition: a field name and element, an operator, a value, a fromInput flag, a
 * concatenation operator and a matchCase flag, all as plain mutable bean state. JAXB reads and
 * writes it through the fields directly, and IsSerializable lets GWT RPC move it between client
 * and server. Dataset keeps these objects in its condition list and copies each one with copy().
 * copy, equals and hashCode all cover the same seven fields, so a copy compares equal to its
 * source and has the same hash.
 */
package com.branerix.ln.rpt.wb.shared.model.generation;

import com.google.gwt.user.client.rpc.IsSerializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Model of a filter condition for a report datasource.
 */
@XmlType(name = "", propOrder = {
    "mFieldName", "mFieldElement", "mOperator", "mFromInput", "mValue", "mCatenationOperator", "mMatchCase"})
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "condition")
public class Condition implements IsSerializable
{
    // With FIELD access, propOrder lists Java field names, so renaming any field here also means
    // renaming it in propOrder above or JAXB fails on the mismatch.
    @XmlElement(name = "fieldname")
    private String mFieldName;
    
    @XmlElement(name = "element")
    private String mFieldElement;
    
    @XmlElement(name = "conditionOperator")
    private String mOperator;
    
    // A primitive, so an XML document that lacks this element leaves it false rather than null.
    @XmlElement(name = "fromInput")
    private boolean mFromInput;
    
    @XmlElement(name = "value")
    private String mValue;
    
    // The XML element name differs from the Java name; stored documents use the annotation name,
    // so changing it stops older XML from filling this field.
    @XmlElement(name = "concatenationOperator")
    private String mCatenationOperator;
    
    // Like mFromInput, this defaults to false when the element is absent.
    @XmlElement(name = "matchCase")
    private boolean mMatchCase;
    
    
    //-----------------------------------------------------------------------------------------------------------------
    // GETTERS / SETTERS

    /**
     * @return the fieldName
     */
    public String getFieldName()
    {
        return mFieldName;
    }


    /**
     * @return the element
     */
    public String getFieldElement()
    {
        return mFieldElement;
    }


    /**
     * @return the conditionOperator
     */
    public String getOperator()
    {
        return mOperator;
    }


    /**
     * @return the fromInput
     */
    public boolean getFromInput()
    {
        return mFromInput;
    }


    /**
     * @return the value
     */
    public String getValue()
    {
        return mValue;
    }


    /**
     * @return the concatenationOperator
     */
    public String getCatenationOperator()
    {
        return mCatenationOperator;
    }


    /**
     * @return the matchCase
     */
    public boolean getMatchCase()
    {
        return mMatchCase;
    }

    public void setMatchCase(boolean matchCase)
    {
        mMatchCase = matchCase;
    }
    //-----------------------------------------------------------------------------------------------------------------
    // SETTERS

    
    
    /**
     * @param fieldName the fieldName to set
     */
    public void setFieldName(String fieldName)
    {
        this.mFieldName = fieldName;
    }

    /**
     * @param element the element to set
     */
    public void setFieldElement(String element)
    {
        this.mFieldElement = element;
    }

    /**
     * @param operator the conditionOperator to set
     */
    public void setOperator(String operator)
    {
        this.mOperator = operator;
    }

    /**
     * @param fromInput the fromInput to set
     */
    public void setFromInput(boolean fromInput)
    {
        this.mFromInput = fromInput;
    }

    /**
     * @param value the value to set
     */
    public void setValue(String value)
    {
        this.mValue = value;
    }

    /**
     * @param catenationOperator the catenationOperator to set
     */
    public void setCatenationOperator(String catenationOperator)
    {
        this.mCatenationOperator = catenationOperator;
    }

    
    //-----------------------------------------------------------------------------------------------------------------
    // FUNCTIONALITY

    public Condition copy()
    {
        // Every field is a String or a boolean, so assigning references is enough for an
        // independent copy; a field of a mutable type added later would need its own copy here.
        Condition ret = new Condition();
        ret.mCatenationOperator = mCatenationOperator;
        ret.mFieldName = mFieldName;
        ret.mFieldElement = mFieldElement;
        ret.mFromInput = mFromInput;
        ret.mOperator = mOperator;
        ret.mValue = mValue;
        ret.mMatchCase = mMatchCase;
        return ret;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Null strings add 0 and booleans add 1231 or 1237, the same values as Boolean.hashCode.
        // With all fields null or false, the result goes 1, 31, 961, 29791, 924758, 28667498,
        // 888692438, and the last step overflows int to 1779663039.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mCatenationOperator == null) ? 0 : mCatenationOperator.hashCode());
        result = prime * result + ((mFieldName == null) ? 0 : mFieldName.hashCode());
        result = prime * result + ((mFieldElement == null) ? 0 : mFieldElement.hashCode());
        result = prime * result + (mFromInput ? 1231 : 1237);
        result = prime * result + ((mOperator == null) ? 0 : mOperator.hashCode());
        result = prime * result + ((mValue == null) ? 0 : mValue.hashCode());
        result = prime * result + (mMatchCase ? 1231 : 1237);
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        // The identity check lets an object equal itself without comparing fields.
        if (this == obj)
        {
            return true;
        }
        // instanceof is also false for null, so equals(null) returns false without a separate
        // check.
        if (!(obj instanceof Condition))
        {
            return false;
        }
        Condition other = (Condition) obj;
        // Null-safe comparison: two nulls are equal, and a null against a non-null is unequal. The
        // same pattern is used for each String field below.
        if (mFieldName == null ? other.mFieldName != null : !mFieldName.equals(other.mFieldName))
        {
            return false;
        }
        if (mFieldElement == null ? other.mFieldElement != null : !mFieldElement.equals(other.mFieldElement))
        {
            return false;
        }
        if (mCatenationOperator == null ? other.mCatenationOperator != null : !mCatenationOperator
            .equals(other.mCatenationOperator))
        {
            return false;
        }
        // Keep this field list in step with hashCode; a field checked in one and not the other
        // breaks hash-based collections.
        if (mFromInput != other.mFromInput)
        {
            return false;
        }
        if (mOperator == null ? other.mOperator != null : !mOperator.equals(other.mOperator))
        {
            return false;
        }
        if (mValue == null ? other.mValue != null : !mValue.equals(other.mValue))
        {
            return false;
        }
        if (mMatchCase != other.mMatchCase)
        {
            return false;
        }
        return true;
    }

}
