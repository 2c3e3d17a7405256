/*
 * Holds a named table's description, last-updated text and its fields keyed by field name in
 * insertion order. The constructor creates the field map, so it is null only when setTableFields
 * is given null, the case the checks in addField and getIndexField cover. Index fields share the
 * map under names made of "_index" plus a number.
 */
package com.branerix.ln.studio.common.core.cache;

import java.util.LinkedHashMap;

public class FourglTable {

    private String name;

    private String description;

    /**
     * Starts as "" rather than null, so a table never given an update time reports an empty
     * string.
     */
    private String lastUpdated = "";

    /**
     * LinkedHashMap is used so components are kept sorted insert order and not
     * sorted by natural ordering nor their access
     */
    private LinkedHashMap<String,FourglTableField> tableFields;


    public FourglTable(String name) {
        tableFields = new LinkedHashMap<String,FourglTableField>();
        this.name = name;
    }


    public String getName() {
        return name;
    }


    public String getDescription() {
        return description;
    }


    public void setDescription(String description) {
        this.description = description;
    }


    public String getLastUpdated() {
        return lastUpdated;
    }


    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }


    public LinkedHashMap<String,FourglTableField> getTableFields() {
        return tableFields;
    }


    void setTableFields(LinkedHashMap<String,FourglTableField> tableFields) {
        this.tableFields = tableFields;
    }


    /**
     * Looks the field up twice; an unknown name gives "", while a known field without a
     * description gives null.
     */
    public String getTableFieldDescription(String tableField) {
        if (getTableFields().get(tableField) != null) {
            return getTableFields().get(tableField).getDescription();
        } else {
            return "";
        }
    }


    public void addField(String fieldName,FourglTableField tblField) {
        if (tableFields == null) {
            tableFields = new LinkedHashMap<String,FourglTableField>();
        }
        tableFields.put(fieldName,tblField);
    }


    /**
     * @return The text to use in a hover display window upon hover over the
     *         table
     */
    public String getHoverText() {
        return getDescription();
    }


    /**
     * For indexNum "1" the lookup key is "_index1"; returns null when no such field exists.
     */
    public FourglTableField getIndexField(String indexNum) {
        String indexFieldName = "_index" + indexNum;
        return tableFields == null ? null : tableFields.get(indexFieldName);
    }

}
