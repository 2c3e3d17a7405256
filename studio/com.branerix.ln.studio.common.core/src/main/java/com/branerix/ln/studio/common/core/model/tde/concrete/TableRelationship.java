/*
 * Holds the data for one table relationship. Public string fields describe the target table, the
 * multiplicity and the update and delete rules, along with an optional column mapping and version
 * data. The rule, multiplicity and target-table getters return an empty string instead of null.
 * Rule codes are converted to and from display names and descriptions through the ColumnDeleteMode
 * and ColumnUpdateMode enums.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

public class TableRelationship extends TDEParentNode {
    public String name = null;
    public String description = null;
    public String postition = null;
    public String type = null;
    public String multiplicity = null;
    public String referentialIntegrityCheck = null;
    public String updateRule = null;
    public String deleteRule = null;
    public String documentation = null;
    public com.branerix.ln.studio.common.core.model.tde.concrete.TableRelationshipColumn TableRelationshipColumn = null;
    public String toTable = null;
    /**
     * The field of this table that holds the company of the referenced record; empty for a
     * reference within the same company.
     */
    public String companyField = null;

    /**
     * versionID and Version are set separately, and neither setter updates the other.
     */
    public String versionID = null;
    public Version Version = null;
   
    
    public void setDeleteRule(String rule) {
            this.deleteRule = rule;
 
    }
    public String getDeleteRule() {
            // A null field is returned as an empty string, so callers can compare the result
            // without a null check. The field itself stays null.
            return (deleteRule != null) ? deleteRule : "";
    }    
    public String getDeleteRuleDescription() {
    	// Passes the raw field, which may still be null, to the description lookup on the Nullify
    	// constant. The enum decides the text for that code.
    	return FourglstudioEnums.ColumnDeleteMode.Nullify.getItemDescription(deleteRule);
    }   
    public void setDeleteRuleForName(String deleteRule) {
            // Turns a display name into its rule code through the enum's getIndex, so deleteRule
            // holds the code rather than the name passed in.
            String rule = FourglstudioEnums.ColumnDeleteMode.Nullify.getIndex(deleteRule);
            this.deleteRule = rule;
    }        
    public String getDescription() {
            return description;
    }
    public void setDescription(String description) {
            this.description = description;
    }
    public String getDocumentation() {
            return documentation;
    }
    public void setDocumentation(String documentation) {
            this.documentation = documentation;
    }
    public String getMultiplicity() {
            // Uses the same null-to-empty rule as the rule getters.
            return (multiplicity != null) ? multiplicity : "";
    }
    public void setMultiplicity(String multiplicity) {
            this.multiplicity = multiplicity;
    }
    public String getName() {
            return name;
    }
    public void setName(String name) {
            this.name = name;
    }
    public String getPostition() {
            return postition;
    }
    public void setPostition(String postition) {
            this.postition = postition;
    }
    public String getReferentialIntegrityCheck() {
            return referentialIntegrityCheck;
    }
    public void setReferentialIntegrityCheck(String referentialIntegrityCheck) {
            this.referentialIntegrityCheck = referentialIntegrityCheck;
    }
    public TableRelationshipColumn getTableRelationshipColumn() {
            return TableRelationshipColumn;
    }
    public void setTableRelationshipColumn(TableRelationshipColumn tableRelationshipColumn) {
            TableRelationshipColumn = tableRelationshipColumn;
    }
    public String getToTable() {
            // An unset target table is returned as an empty string.
            return (toTable != null) ? toTable : "";
    }
    public void setToTable(String toTable) {
            this.toTable = toTable;
    }
    public String getType() {
            return type;
    }
    public void setType(String type) {
            this.type = type;
    }
    public void setUpdateRule(String rule) {
            this.updateRule = rule;
    }
    public String getUpdateRuleDescription() {
    	// The update-rule counterpart of getDeleteRuleDescription. It uses ColumnUpdateMode and
    	// passes the raw field, which may be null.
    	return FourglstudioEnums.ColumnUpdateMode.Nullify.getItemDescription(updateRule);
    }
    public String getUpdateRule() {
            return (updateRule != null) ? updateRule : "";
    }
    public void setUpdateRuleForName(String updateRule) {
            // Stores the code that getIndex returns for the given name, not the name itself.
            String rule = FourglstudioEnums.ColumnUpdateMode.Nullify.getIndex(updateRule);
            this.updateRule = rule;
    }    
    
    public String getCompanyField() {
        return companyField;
    }
    public void setCompanyField(String companyField) {
        this.companyField = companyField;
    }

    public Version getVersion() {
        return Version;
    }
    public void setVersion(Version version) {
        Version = version;
    }
    public String getVersionID() {
        return versionID;
    }
    public void setVersionID(String versionID) {
        this.versionID = versionID;
    }
}
