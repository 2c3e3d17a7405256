/*
 * Describes a data domain read from XML through JAXB: name, description, data type, lengths,
 * alignment, case conversion, digits around the radix, display format and length, and multibyte
 * and segmented flags, each bound to an XML attribute. Nested enums list the choices for data
 * type, conversion and alignment, with a display name set once at runtime and the icon hooks
 * IsPropertyEnum asks for. The getters mostly return stored values, but alignment, multibyte
 * status, numeric status and GUID suitability are derived from the data type and length.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.branerix.component.client.widgets.SvgIcon;
import com.branerix.ln.rpt.wb.shared.HasBackendName;
import com.branerix.ln.rpt.wb.shared.HasJ4LName;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Domain implements IsSerializable {
    
    @XmlEnum 
    public enum DataType implements IsPropertyEnum {
        /**
         * XmlEnumValue gives the attribute text each constant is read from, e.g. datatype="enum"
         * maps to ENUMERATE.
         */
        @XmlEnumValue("integer") INTEGER,
        @XmlEnumValue("float") FLOAT,
        @XmlEnumValue("string") STRING,
        @XmlEnumValue("enum") ENUMERATE,
        @XmlEnumValue("date") DATE,
        @XmlEnumValue("datetime") DATETIME,
        @XmlEnumValue("text") TEXT,
        @XmlEnumValue("raw") RAW,
        @XmlEnumValue("blob") BLOB;
        
        private String mDisplayName;
        
        /**
         * Data types carry no icons, so getSvgIcon returns null.
         */
        @Override
        public boolean hasIcons() {
            return false;
        }

        @Override
        public String getDisplayName() {
            return mDisplayName;
        }

        /**
         * Starts null; a second call trips the assertion when assertions are enabled.
         */
        public void setDisplayName(String displayName) {
            assert mDisplayName == null : "Display name of enum should be set only once";
            mDisplayName = displayName;
        }

        @Override
        public Object getSvgIcon() {
            return null;
        }
    }
    
    @XmlEnum
    public enum Conversion implements IsPropertyEnum {
        @XmlEnumValue("none") NONE,
        @XmlEnumValue("lowercase") LOWERCASE,
        @XmlEnumValue("uppercase") UPPERCASE;
        
        private String mDisplayName;
        
        @Override
        public boolean hasIcons() {
            return false;
        }

        @Override
        public String getDisplayName() {
            return mDisplayName;
        }

        public void setDisplayName(String displayName) {
            assert mDisplayName == null : "Display name of enum should be set only once";
            mDisplayName = displayName;
        }

        @Override
        public Object getSvgIcon() {
            return null;
        }
    }
    
    @XmlEnum
    public enum Alignment implements IsPropertyEnum, HasBackendName, HasJ4LName {
        /**
         * Constructor arguments are icon id, backend name and BML name; NOT has no icon, and
         * CENTER's backend name "centre" differs from its BML name "centered".
         */
        @XmlEnumValue("not") NOT(null, "none", "not"),
        @XmlEnumValue("left") LEFT("icon-left-text-align", "left", "left"),
        @XmlEnumValue("center") CENTER("icon-center-text", "centre", "centered"),
        @XmlEnumValue("right") RIGHT("icon-right-text-align", "right", "right");

        
        /**
         * Returns an element of the enum depending on the BML-value.
         */
        public static Alignment fromBMLValue(String value) {
            // Matching ignores case and every unknown or empty value falls back to NOT, so the
            // result is never null, though a null value throws on toLowerCase.
            switch (value.toLowerCase()) {
                case "left":
                    return LEFT;
                case "right":
                    return RIGHT;
                case "centered":
                    return CENTER;
                case "not applicable":
                case "not":
                case "":
                default:
                    return NOT;

            }
        }

        private String displayName;
        private String backendName;
        private String iconName;
        private String bmlName;

        private Alignment() {}

        private Alignment(String iconId, String backendName, String bmlName) {
            this.iconName = iconId;
            this.backendName = backendName;
            this.bmlName = bmlName;
        }

        public String getBackendName() {
            return backendName;
        }

        @Override
        public HasBackendName find(String name) {
            // Exact, case-sensitive match on backend names: "centre" finds CENTER while "center"
            // gives null.
            for (HasBackendName e : Alignment.values()) {
                if (name.equals(e.getBackendName())) {
                    return e;
                }
            }
            // Not found, return null
            return null;
        }

        @Override
        public String getJ4LName() {
            return bmlName;
        }

        @Override
        public HasJ4LName findj4l(String j4lname) {
            // getJ4LName returns the BML name, so LEFT gives "left" and back to LEFT; unlike find,
            // an unknown name yields NOT instead of null.
            return fromBMLValue(j4lname);
        }
        
        @Override
        public boolean hasIcons() {
            return true;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            assert this.displayName == null : "Display name of enum should be set only once";
            this.displayName = displayName;
        }

        @Override
        public Object getSvgIcon() {
            // Builds a new SvgIcon on each call; for NOT the icon name passed is null.
            return new SvgIcon(iconName);
        }
    }

    @XmlAttribute(name="name")
    private String mName;
    
    @XmlAttribute(name="description")
    private String mDescription;
    
    @XmlAttribute(name="datatype")
    private DataType mDataType;
    
    /**
     * Primitive fields stay 0 or false when the XML has no such attribute.
     */
    @XmlAttribute(name="length")
    private int mLength;
    
    @XmlAttribute(name="enumlength")
    private int mEnumLength;
    
    @XmlAttribute(name="alignment")
    private Alignment mAlignment;
    
    @XmlAttribute(name="conversion")
    private Conversion mConversion;
    
    @XmlAttribute(name="digitsbefore")
    private int mDigitsBeforeRadix;
    
    @XmlAttribute(name="digitsafter")
    private int mDigitsAfterRadix;
    
    @XmlAttribute(name="displayformat")
    private String mDisplayFormat;
    
    @XmlAttribute(name="displaylength")
    private int mDisplayLength;
    
    @XmlAttribute(name="multibyte")
    private boolean mMultiByte;
    
    @XmlAttribute(name="segmented")
    private boolean mSegmented;
    
    public String getName() {
        return mName;
    }
    
    public String getDescription() {
        return mDescription;
    }
    
    public DataType getDataType() {
        return mDataType;
    }
    
    public int getLength() {
        return mLength;
    }
    
    public int getEnumLength() {
        return mEnumLength;
    }
    
    public Alignment getAlignment() {
        // Numeric types report RIGHT whatever is stored; other types return the stored value,
        // which is null if the attribute was absent.
        if (mDataType == DataType.INTEGER || mDataType == DataType.FLOAT) {
            return Alignment.RIGHT;
        } else {
            return mAlignment;
        }
    }
    
    public Conversion getConversion() {
        return mConversion;
    }
    
    public int getDigitsBeforeRadix() {
        return mDigitsBeforeRadix;
    }
    
    public int getDigitsAfterRadix() {
        return mDigitsAfterRadix;
    }
    
    public String getDisplayFormat() {
        return mDisplayFormat;
    }
    
    public int getDisplayLength() {
        return mDisplayLength;
    }
    
    public boolean isNumeric() {
        // A null data type makes this switch throw a NullPointerException, unlike getAlignment and
        // isMultibyte, which compare with ==.
        switch (getDataType()) {
            case INTEGER:
            case FLOAT:
                return true;
            default:
                return false;
        }
    }
    
    public boolean isMultibyte() {
        // The multibyte flag only counts for STRING domains.
        return mDataType == DataType.STRING && mMultiByte;
    }

    public boolean isSegmented() {
        return mSegmented;
    }

    public boolean canBeGUID() {
        // True only for single-byte strings of length 22 or 36: a STRING of length 36 without the
        // multibyte flag qualifies, the same domain with the flag does not.
        return getDataType() == DataType.STRING && !isMultibyte() && (getLength() == 22 || getLength() == 36);
    }
}
