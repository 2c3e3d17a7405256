/*
 * Holds one report input field's design data: its name, domain, depth, sort settings,
 * descriptions, labels and text filter. It can be read from XML through JAXB field binding and
 * sent to the GWT client as IsSerializable. Fields marked @XmlTransient are never read from XML,
 * so an unmarshalled field keeps their defaults (sort mode NONE, sequence 0, NO_FILTER) until
 * setters change them. A depth above 1 makes the field an array: per-element descriptions, label
 * codes and label variants live in arrays of length depth, addressed by element numbers 1..depth,
 * while element 0 means the field as a whole. toPersoElement writes either the full design or only
 * the personalized text filter, and compareTo orders fields by sort sequence, then name.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.google.gwt.core.shared.GwtIncompatible;
import com.google.gwt.user.client.rpc.IsSerializable;
import com.branerix.ln.rpt.wb.server.PersonalizationWriter;
import com.branerix.ln.rpt.wb.shared.HasBackendName;
import com.branerix.ln.rpt.wb.shared.HasDisplayName;
import com.branerix.ln.rpt.wb.shared.PersonalizationElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.w3c.dom.Element;

@XmlRootElement(name = ReportInputField.TAG_FIELD)
@XmlAccessorType(XmlAccessType.FIELD)
public class ReportInputField implements IsSerializable, Comparable<ReportInputField>, PersonalizationElement {

    public static final String TAG_FIELD = "field";

    public static final String TAG_SORT_MODE     = "sortMode";
    public static final String TAG_SORT_SEQUENCE = "sortSequence";
    public static final String TAG_DOMAIN        = "domain";
    public static final String TAG_DEPTH         = "depth";
    public static final String TAG_LABEL         = "label";
    public static final String TAG_EXTENSION     = "extension";

    public static final String TAG_TEXT_FILTER   = "textFilter";

    /**
     * Maps the sort setting to and from its backend string; find is an instance method, so callers
     * reach it through any constant.
     */
    public enum SortMode implements HasBackendName {
        NONE("none"),
        ASCENDING("ascending"),
        DESCENDING("descending"),
        PRESORTED("sorted");


        private String backendName;

        // Private constructor called on enum
        SortMode(String backendName) {
            this.backendName = backendName;
        }

        @Override
        public String getBackendName() {
            return backendName;
        }

        @Override
        public SortMode find(String sortString) {
            // Matching ignores case, and both "presorted" and "sorted" give PRESORTED, while
            // getBackendName returns "sorted". Any other text, including empty, falls back to NONE
            // rather than null, and a null argument throws NullPointerException.
            switch (sortString.toLowerCase()) {
                case "ascending":
                    return ASCENDING;
                case "descending":
                    return DESCENDING;
                case "presorted":
                case "sorted":
                    return PRESORTED;
                default:
                    return NONE;
            }
        }
    }

    @XmlEnum
    public enum TextFilter implements HasDisplayName, HasBackendName {
        @XmlEnumValue("no.filter") NO_FILTER("no.filter"),
        @XmlEnumValue("show.external") SHOW_EXTERNAL("show.external"),
        @XmlEnumValue("show.internal") SHOW_INTERNAL("show.internal");

        String mBackendName;
        String mDisplayName;

        TextFilter(String backendName) {
            mBackendName = backendName;
        }

        @Override
        public String getBackendName() {
            return mBackendName;
        }

        @Override
        public String getDisplayName() {
            // Returns null until setDisplayName has been called.
            return mDisplayName;
        }

        /**
         * Enum constants are single shared instances, so a name set here is seen by every user of
         * the constant.
         */
        public void setDisplayName(String displayName) {
            // Since this is an enum, display name can only be set once
            assert mDisplayName == null : "Display name of enum should be set only once";
            mDisplayName = displayName;
        }

        @Override
        public TextFilter find(String cs) {
            // Exact, case-sensitive match on the backend name; returns null when nothing matches,
            // including for a null argument, since equals(null) is false.
            for (TextFilter v: values()) {
                if (v.mBackendName.equals(cs)) {
                    return v;
                }
            }
            return null;
        }
    }

    @XmlElement (name = "name")
    private String name = "";

    /**
     * Only the domain's name is read from XML; the Domain object itself is transient and must be
     * attached with setDomain.
     */
    @XmlElement (name = TAG_DOMAIN)
    private String domainName = "";

    @XmlTransient
    private Domain domain;

    @XmlElement (name = TAG_DEPTH)
    private int depth;

    @XmlTransient
    private SortMode sortMode = SortMode.NONE;

    @XmlTransient
    private int sortSeq;

    @XmlTransient
    private boolean fromExtension;

    /**
     * Specifies whether string values are filtered
     */
    @XmlTransient
    private TextFilter textFilter = TextFilter.NO_FILTER;

    /**
     * Has no setter; it is filled from XML and copied directly in deepCopy.
     */
    @XmlElement (name = "hint")
    private String mHintText = "";

    @XmlTransient
    private String table = "";

    @XmlTransient
    private String tableDescription = "";

    @XmlElement (name = "description")
    private String fieldDescription = "";

    @XmlElement (name = TAG_LABEL)
    private String labelCode = "";

    /**
     * Field-level label variants, returned for element 0; the array further down holds one entry
     * per element.
     */
    @XmlTransient
    private LabelVariant.LabelVariantList mLabelVariants;

    /**
     * Element i of the field (1-based) is stored at index i - 1; the "descriptions" wrapper holds
     * one "description" per element.
     */
    @XmlElementWrapper (name = "descriptions")
    @XmlElement (name = "description")
    private String[] mDescriptionByElement;

    @XmlElementWrapper (name = "labels")
    @XmlElement (name = TAG_LABEL)
    private String[] mLabelCodesByElement;

    @XmlTransient
    private LabelVariant.LabelVariantList [] mLabelVariantsByElement;

    // Needed for JAXB, do not use
    private ReportInputField() { }

    /**
     * Sizes all three per-element arrays to depth, so depth 0 gives empty arrays and a negative
     * depth throws NegativeArraySizeException. Table, descriptions, labels and text filter keep
     * their defaults.
     */
    public ReportInputField(String name,
                            int depth,
                            String domainName,
                            SortMode sortMode,
                            int sortSeq,
                            boolean fromExtension) {
        this.name = name;
        this.depth = depth;
        this.domainName = domainName;
        this.sortMode = sortMode;
        this.sortSeq = sortSeq;
        this.fromExtension = fromExtension;

        mDescriptionByElement = new String[depth];
        mLabelCodesByElement = new String[depth];
        mLabelVariantsByElement = new LabelVariant.LabelVariantList[depth];
    }

    /**
     * Copies through the constructor and setters; the Domain and the field-level label variants
     * are shared with the original, not copied.
     */
    public ReportInputField deepCopy() {
        ReportInputField ret = new ReportInputField(name,
                depth,
                domainName,
                sortMode,
                sortSeq,
                fromExtension);

        ret.setDomain(getDomain());
        ret.setTable(getTable(), getTableDescription());

        ret.setDescription(getDescription());
        ret.setTextFilter(getTextFilter());
        ret.setLabelCode(getLabelCode());
        ret.mHintText = mHintText;

        ret.setLabelVariants(mLabelVariants);
        // The setters store the arrays by reference, so a copy with depth > 1 gets its own
        // copies of the per-element arrays. With depth 1 or less, the copy keeps the empty
        // arrays its constructor made.
        if (depth > 1) {
            // clone is shallow, so the LabelVariantList objects inside the copied array are still
            // shared with the original.
            ret.setLabelCodesByElement(mLabelCodesByElement == null ? null : mLabelCodesByElement.clone());
            ret.setLabelVariantsByElement(mLabelVariantsByElement == null ? null : mLabelVariantsByElement.clone());
            ret.setDescriptionsByElement(mDescriptionByElement == null ? null : mDescriptionByElement.clone());
        }

        return ret;
    }

    public String getName() {
        return name;
    }

    public String getTable() {
        return table == null ? "" : table;
    }

    public String getTableDescription() {
        return tableDescription == null ? "" : tableDescription;
    }

    public void setTable(String table, String description) {
        // Null arguments are stored as empty strings, so getters and equals see "" rather than
        // null.
        this.table = table == null ? "" : table;
        this.tableDescription = description == null ? "" : description;
    }

    public String getDescription() {
        return fieldDescription;
    }

    public void setDescription(String description) {
        this.fieldDescription = description == null ? "" : description;
    }

    public void setDescriptionsByElement(String[] descriptions) {
        // With assertions enabled, an array whose length differs from depth is rejected; the array
        // is kept by reference, so later changes by the caller show through.
        assert descriptions.length == depth;
        mDescriptionByElement = descriptions;
    }

    public void setDescription(int element, String description) {
        // element is 1-based: element 1 writes index 0, while 0 or a number above depth throws
        // ArrayIndexOutOfBoundsException, since only the getter treats 0 as the whole field.
        mDescriptionByElement[element - 1] = description;
    }

    public String getDescription(int element) {
        // Element 0 returns the field-level description; for depth 3, element 2 reads index 1 and
        // element 3 reads index 2.
        if (element == 0) {
            return fieldDescription;
        }
        return mDescriptionByElement[element - 1];
    }

    public String getLabelCode() {
        return labelCode;
    }

    public void setLabelCode(String labelCode) {
        this.labelCode = labelCode == null ? "" : labelCode;
    }

    public void setLabelCodesByElement(String[] labels) {
        assert labels.length == depth;
        mLabelCodesByElement = labels;
    }

    public void setLabelCode(int element, String label) {
        mLabelCodesByElement[element - 1] = label;
    }

    public String getLabelCode(int element) {
        // Same numbering as getDescription(int): 0 is the field-level label code, and 1..depth
        // index the per-element array.
        if (element == 0) {
            return labelCode;
        }
        return mLabelCodesByElement[element - 1];
    }

    public void setLabelVariants(LabelVariant.LabelVariantList variants) {
        mLabelVariants = variants;
    }

    public LabelVariant.LabelVariantList getLabelVariants() {
        return mLabelVariants;
    }

    public void setLabelVariantsByElement(LabelVariant.LabelVariantList[] variants) {
        // Unlike the other per-element setters, null is accepted here; setLabelVariants(int, ...)
        // then recreates an array sized to depth.
        assert variants == null || depth == variants.length;
        mLabelVariantsByElement = variants;
    }

    public void setLabelVariants(int element, LabelVariant.LabelVariantList variants) {
        // Allocates lazily when the array was cleared by setLabelVariantsByElement(null).
        if (mLabelVariantsByElement == null) {
            mLabelVariantsByElement = new LabelVariant.LabelVariantList[depth];
        }
        mLabelVariantsByElement[element - 1] = variants;
    }

    public LabelVariant.LabelVariantList getLabelVariants(int element) {
        if (element == 0) {
            return mLabelVariants;
        }
        // Throws NullPointerException if the array was set to null and not recreated since.
        return mLabelVariantsByElement[element - 1];
    }

    public int getDepth() {
        return depth;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomain(Domain domain) {
        this.domain = domain;
    }

    public Domain getDomain() {
        return domain;
    }

    public SortMode getSortMode() {
        return sortMode;
    }

    public int getSortSequence() {
        return sortSeq;
    }

    public boolean isFromExtension() {
        return fromExtension;
    }

    public void setFromExtension(boolean isFromExtension) {
        this.fromExtension = isFromExtension;
    }

    public TextFilter getTextFilter() {
        return textFilter;
    }

    public void setTextFilter(TextFilter filter) {
        textFilter = filter;
    }

    public String getHintText() {
        return mHintText;
    }

    /**
     * Builds the name used for an output of this field: element 0 is treated as element 1, depth 1
     * or less returns the plain name, and array fields append the index. For name "amnt" and
     * element 2 of depth 3, a string domain gives "amnt(1,2)" and any other data type gives
     * "amnt(2)". The domain must be set when depth is above 1, since its data type is read.
     */
    public String getDefaultOutputName(int element) {
        int index = element == 0 ? 1 : element;
        if (depth > 1) {
            if (domain.getDataType() == Domain.DataType.STRING) {
                return name + "(1," + index + ")";
            }
            return name + "(" + index + ")";
        }


        return name;
    }

    @Override
    public String toString() {
        return "ReportInputField(name=" + name + ", description=" + getDescription() + ")";
    }

    @Override
    public int hashCode() {
        // Uses only the name, which equals also compares, so equal fields always share a hash
        // code.
        return name.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ReportInputField)) {
            return false;
        }

        ReportInputField o = (ReportInputField) other;
        // Compares design attributes only; hint text, label variants and the per-element arrays
        // take no part. A null argument fails the instanceof test and gives false.
        return Objects.equals(name, o.name) &&
                Objects.equals(domainName, o.domainName) &&
                Objects.equals(table, o.table) &&
                Objects.equals(tableDescription, o.tableDescription) &&
                Objects.equals(fieldDescription, o.fieldDescription) &&
                Objects.equals(labelCode, o.labelCode) &&
                Objects.equals(domain, o.domain) &&
                Objects.equals(depth, o.depth) &&
                Objects.equals(sortMode, o.sortMode) &&
                Objects.equals(sortSeq, o.sortSeq) &&
                Objects.equals(fromExtension, o.fromExtension) &&
                Objects.equals(textFilter, o.textFilter);
    }

    @Override
    public int compareTo(ReportInputField other) {
        // Lower sortSeq sorts first: sequences 2 and 5 give -1. On equal sequences the names
        // decide lexicographically, so two fields with sequence 0 order by name.
        switch (Integer.signum(this.sortSeq - other.sortSeq)) {
            case -1:
                return -1;
            case 1:
                return 1;
            default:
                return this.name.compareTo(other.name);
        }
    }

    @GwtIncompatible
    private void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
        // XML without the "descriptions" or "labels" wrapper leaves these arrays null, so they are
        // sized here from the unmarshalled depth for the 1-based accessors. Label variants are
        // transient, so for an unmarshalled field their array is always created here.
        if (mDescriptionByElement == null) {
            mDescriptionByElement = new String[depth];
        }
        if (mLabelCodesByElement == null) {
            mLabelCodesByElement = new String[depth];
        }
        if (mLabelVariantsByElement == null) {
            mLabelVariantsByElement = new LabelVariant.LabelVariantList[depth];
        }
    }

    @Override
    @GwtIncompatible
    public Element[] toPersoElement(PersonalizationWriter pw) {
        // Produces a single "inputfield" element carrying the field name; what else it carries
        // depends on whether the writer is in personalized mode.
        Element elem = pw.createElement("inputfield");
        pw.addProperties(elem, ReportInputField.TAG_FIELD, getName());

        if (!pw.asIfPersonalized) {
            String label = null;
            // Passes the label code without its first two characters, e.g. "abcd" becomes "cd";
            // codes of two characters or fewer give null.
            if (labelCode != null && labelCode.length() > 2) {
                label = labelCode.substring(2);
            }
            pw.addProperties(elem, ReportInputField.TAG_SORT_MODE, sortMode,
                                   ReportInputField.TAG_SORT_SEQUENCE, sortSeq,
                                   ReportInputField.TAG_DOMAIN, getDomainName(),
                                   ReportInputField.TAG_DEPTH, getDepth(),
                                   ReportInputField.TAG_LABEL, label,
                                   ReportInputField.TAG_EXTENSION, fromExtension);
        } else {
            elem.setAttribute("pers", "yes");
            // A personalized field writes only its text filter, and NO_FILTER is passed as null
            // instead of its backend name.
            String persTextFilter = textFilter == TextFilter.NO_FILTER ? null : textFilter.getBackendName();
            pw.addProperties(elem, ReportInputField.TAG_TEXT_FILTER, persTextFilter);
        }


        return new Element[] { elem };
    }

    /**
     * Reads a "filters" XML document of "field" elements, each with "name" and "filter"
     * attributes, and exposes it as a map from field name to TextFilter.
     */
    @XmlRootElement(name = "filters")
    public static class InputFieldTextFilterMap {
        @XmlElement(name = "field")
        private List<InputFieldTextFilterPair> mFields = new ArrayList<>();

        @XmlTransient
        private Map<String, TextFilter> mMap = new HashMap<>();

        /**
         * Returns the live entry set of the map, which stays empty until JAXB has run
         * afterUnmarshal.
         */
        public Set<Map.Entry<String, TextFilter>> entrySet() {
            return mMap.entrySet();
        }

        @GwtIncompatible
        private void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
            // Copies the list into the map; if a name appears twice, the later entry wins.
            for (InputFieldTextFilterPair iftfp : mFields) {
                mMap.put(iftfp.mName, iftfp.mFilter);
            }
        }
    }

    private static class InputFieldTextFilterPair {
        @XmlAttribute(name = "name")
        private String mName;
        @XmlAttribute(name = "filter")
        private TextFilter mFilter;
    }
}
