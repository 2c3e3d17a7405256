/*
 * Holds version metadata for a model object as strings, with two checks that turn flag strings
 * into booleans.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

public class Version extends TDEParentNode {
    public String createdBy = null;
    public String creationDateTime = null;
    public String modifiedBy = null;
    public String modificationDateTime = null;
    public String isCheckedOut = null;
    public String isCheckedOutParallel = null;
    public String isExpired = null;
    public String documentation = null;
    public String checkInLabel = null;
    public String classID = null;
    public String ObjectID = null;
    public String VersionID = null;
    
    public boolean isExpired() {
    	// True only for "yes" or "1", matched case-sensitively. isExpired must be non-null.
    	if(isExpired.equals("yes") || isExpired.equals("1"))
    		return true;
    	else
    		return false;
    }
    
    public boolean isCheckedOut() {
    	// The constant is the receiver, so a null field gives false.
    	if("yes_cur_usr".equals(isCheckedOut))
    		return true;
    	else
    		return false;
    }
}
