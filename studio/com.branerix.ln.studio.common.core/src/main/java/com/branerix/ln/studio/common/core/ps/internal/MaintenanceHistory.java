package com.branerix.ln.studio.common.core.ps.internal;

/**
 * One status change record. The fields are public, so values can be set without the setters.
 */
public class MaintenanceHistory extends TDEParentNode {

    public String modificationDate;
    public String newStatus;
    public String serialNumber;
    public String modificationTime;
    public String user;

    /**
     * @return the modificationDate
     */
    public String getModificationDate() {
        return this.modificationDate;
    }

    /**
     * @param modificationDate the modificationDate to set
     */
    public void setModificationDate(final String modificationDate) {
        this.modificationDate = modificationDate;
    }

    /**
     * @return the newStatus
     */
    public String getNewStatus() {
        return this.newStatus;
    }

    /**
     * @param newStatus the newStatus to set
     */
    public void setNewStatus(final String newStatus) {
        this.newStatus = newStatus;
    }

    /**
     * @return the serialNumber
     */
    public String getSerialNumber() {
        return this.serialNumber;
    }

    /**
     * @param serialNumber the serialNumber to set
     */
    public void setSerialNumber(final String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * @return the modificationTime
     */
    public String getModificationTime() {
        return this.modificationTime;
    }

    /**
     * @param modificationTime the modificationTime to set
     */
    public void setModificationTime(final String modificationTime) {
        this.modificationTime = modificationTime;
    }

    /**
     * @return the user
     */
    public String getUser() {
        return this.user;
    }

    /**
     * @param user the user to set
     */
    public void setUser(final String user) {
        this.user = user;
    }
    
    /**
     * Returns the Status Name of this History element!!
     * @return the newStatusName
     */
    public String getStatusName() {
    	String statusText = "";
    	
    	// A null status gives an empty name. A status that matches no SolutionStatus item also
    	// gives an empty name.
    	if (this.newStatus == null) {
    		return "";
    	}
    	
		for (final DR_Solution.SolutionStatus status : DR_Solution.SolutionStatus.values()) {
    		// The match ignores case. The loop does not stop at the first match, so if several
    		// items match, the last one's name wins.
    		if (status.getItemIndex().equalsIgnoreCase(this.newStatus)) {
    			statusText = status.getItemName();
    		}
    	}
		
		return statusText;
    }

}
