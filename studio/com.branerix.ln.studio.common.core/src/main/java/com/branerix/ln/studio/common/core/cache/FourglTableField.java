package com.branerix.ln.studio.common.core.cache;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A plain field or a group field. childFields maps sequence numbers to child field names and stays
 * null for fields without children.
 */
public class FourglTableField {

    private String name;

    private String description;

    private String type;

    private String domain;

    private SortedMap<Integer,String> childFields;

    private String defaultValue;

    private String referenceTable;

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getReferenceTable() {
        return referenceTable;
    }

    public void setReferenceTable(String referenceTable) {
        this.referenceTable = referenceTable;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public String getDescription() {
        return description;
    }


    public void setDescription(String description) {
        this.description = description;
    }


    public String getType() {
        return type;
    }


    public void setType(String type) {
        this.type = type;
    }


    public String getDomain() {
        return domain;
    }


    public void setDomain(String domain) {
        this.domain = domain;
    }


    public SortedMap<Integer,String> getChildFields() {
        return childFields;
    }


    /**
     * @param allChildFields
     *            All of this table fields child fields.
     */
    public void setChildFields(SortedMap<Integer,String> allChildFields) {
        this.childFields = allChildFields;
    }


    /**
     * This method works off the assumption that the caller can call this method
     * repeatedly for every child field.
     * 
     * @param sequenceNumber
     *            The sequence number field from the table. This is used to sort
     *            the children fields.
     * @param fieldName
     *            The name of this table fields field
     */
    public void addChildField(int sequenceNumber,String fieldName) {
        // A TreeMap keeps children ordered by sequence number whatever the call order. A repeated
        // sequence number replaces the earlier name.
        if (childFields == null) {
            childFields = new TreeMap<Integer,String>();
        }
        childFields.put(sequenceNumber,fieldName);
    }


    public boolean isSpecialField() {
        // Names starting with an underscore, such as the "_index" entries FourglTable looks up,
        // count as special. The name must not be null here.
        return name.startsWith("_");
    }


    /**
     * @param isHtml
     *            true indicates that the text is to be output in HTML format.
     */
    public String getHoverText(FourglTable table,boolean isHtml) {
        // If its a simple field return the description right off hand
        if (getType().equalsIgnoreCase("field")) {
            // A plain field shows its domain only when one is set. Otherwise the description is
            // returned untrimmed and may be null.
            if (getDomain() != null && !getDomain().equals("")) {
                if (isHtml) {
                    // E.g. description "Order " with domain "dom" gives
                    // "<header>Order</header><br><br>Domain: dom".
                    return "<header>" + getDescription().trim() + "</header><br><br>Domain: " + getDomain();
                }
                return getDescription().trim() + "\n\nDomain: " + getDomain();
            }
            return getDescription();
        }

        // Loop through the parent(group) field's child fields. We only get into
        // here if the type is not simply a "field".
        String childFieldString = "";
        // Children are listed by sequence number. A child that has children of its own is followed
        // by them in parentheses, one level deep only. Every child name must be a key in the
        // table's fields. E.g. children A and B, where B has B1 and B2, give "Child Fields: A, B
        // (B1, B2)".
        if (getChildFields() != null) {
            childFieldString = isHtml ? "<br><br>" + "Child Fields: " : "\n\n" + "Child Fields: ";
            Iterator<Integer> keys = getChildFields().keySet().iterator();
            Integer key = null;
            String fieldName = null;

            // Loop through each child field and add it to the string buffer
            while (keys.hasNext()) {
                key = keys.next();
                fieldName = getChildFields().get(key);

                if (table.getTableFields().get(fieldName).getChildFields() != null) {
                    childFieldString = childFieldString + fieldName + " (";
                    Iterator<Integer> grandChildKeys = table.getTableFields().get(fieldName).getChildFields().keySet().iterator();
                    Integer grandChildKey = null;
                    String grandChildFieldName = null;

                    // Loop through each grandchild field and add it to the string buffer
                    while (grandChildKeys.hasNext()) {
                        grandChildKey = grandChildKeys.next();
                        grandChildFieldName = table.getTableFields().get(fieldName).getChildFields().get(grandChildKey);
                        childFieldString = childFieldString + grandChildFieldName + ", ";
                    }
                    // Strips the ", " after the last grandchild. An empty grandchild map leaves "B
                    // (" unchanged, so the result reads "B ()".
                    if (childFieldString.substring(childFieldString.length() - 2, childFieldString.length()).equals(", ")) { // This if statement
                                                                                                                            // just
                                                                                                                            // takes off the
                                                                                                                            // extra ,
                        childFieldString = childFieldString.substring(0, childFieldString.length() - 2);
                    }
                    childFieldString = childFieldString + "), ";
                } else {
                    childFieldString = childFieldString + fieldName + ", ";
                }
            }
            // Removes the separator after the last child. With an empty child map the text ends in
            // ": " and is left as is.
            if (childFieldString.substring(childFieldString.length() - 2, childFieldString.length()).equals(", ")) { // This if statement just
                                                                                                                    // takes off the extra
                                                                                                                    // ,
                childFieldString = childFieldString.substring(0, childFieldString.length() - 2);
            }
        }

        // For group fields the type becomes the heading and the description is not trimmed, unlike
        // the plain-field case.
        if (isHtml) {
            return "<header>" + getType() + "</header>: " + getDescription() + childFieldString;
        }
        return getType() + ": " + getDescription() + childFieldString;
    }
}
