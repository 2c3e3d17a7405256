/*
 * Maps label texts read through JAXB, each a code with length, height and weight attributes and
 * its description as element text, grouped into named lists. pickBestMatch chooses which variant
 * fits a field of a given size.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.branerix.ln.rpt.wb.shared.Formatter;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

@XmlRootElement(name = "label")
public class LabelVariant implements IsSerializable {
    @XmlAttribute(name = "code")
    private String mLabel;

    @XmlValue
    private String mDescription;

    @XmlAttribute(name = "length")
    private int mLength;

    @XmlAttribute(name = "height")
    private int mHeight;

    @XmlAttribute(name = "weight")
    private int mWeight;

    LabelVariant() {
    }

    public String getLabel() {
        return mLabel;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getLength() {
        return mLength;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWeight() {
        return mWeight;
    }

    /**
     * Returns the heaviest variant whose length and height both fit within the given size; on
     * equal weight the earlier variant stays. For a field of length 20 and height 1 with variants
     * (30,1,w5), (15,1,w3) and (10,1,w8), the first is too long and the third wins on weight.
     * Gives null for an oversized field, a null list or no fitting variant.
     */
    public static LabelVariant pickBestMatch(List<LabelVariant> labelVariants, int length, int height) {
        // Only fields at most 3 high and 70 long get a label variant
        if(height > 3 || length > 70) {
            return null;
        }
        LabelVariant bestMatch = null;
        if (labelVariants == null) {
            return null;
        }
        for (LabelVariant variant : labelVariants) {
            if (variant.getLength() <= length && variant.getHeight() <= height) {
                if (bestMatch == null || variant.getWeight() > bestMatch.getWeight()) {
                    bestMatch = variant;
                }
            }
        }
        return bestMatch;
    }

    @Override
    public String toString() {
        return Formatter.format("LabelVariant(code={}, desc={}, length={}, height={}, weight={})", mLabel, mDescription, mLength, mHeight, mWeight);
    }

    @XmlRootElement(name = "labels")
    public static class LabelVariantList implements IsSerializable {
        @XmlAttribute(name = "name")
        public String label;

        @XmlAttribute(name = "isTableField")
        public boolean isTableField;

        @XmlElement(name = "label")
        public List<LabelVariant> variants = new ArrayList<>();

        @Override
        public String toString() {
            return Formatter.format("LabelVariantList(label={}, isTableField={}, variants={}", label, isTableField, variants);
        }
    }

}
