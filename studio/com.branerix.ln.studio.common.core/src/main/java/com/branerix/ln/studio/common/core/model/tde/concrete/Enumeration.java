package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;

/**
 * Class: Enumeration 
 * This concrete class implements an LN Enumeration constant.
 */

public class Enumeration extends TDEParentNode {

	public String				position									= null;

	/** Attribute name */
	public String				name												= null;

	/** Attribute description */
	public String				description									= null;
	
	
	/** Attribute descriptionReference */
	public String				descriptionReference					= null;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return descriptionReference
	 */
	public String getDescriptionReference() {
		return descriptionReference;
	}

	/**
	 * @param descriptionReference
	 */
	public void setDescriptionReference(String descriptionReference) {
		this.descriptionReference = descriptionReference;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
    
    public String hasValidConstant() {
        return isValidConstant(this.getPosition());
    }
    /**
     * This is the minimum parent maxTIV at which the upper limit rises from 127 to 255.
     */
    private static final int TIV_SUPPORTING_255_ENUMS = 1700;
    
    
    /**
     * Check if the provided 'constant' is a valid enumeration constant
     * 
     * @param constant
     *            the value for the enumeration constant
     * @return an error message - in case not valid, otherwise an empty string
     */
    public String isValidConstant(String constant) {
        
        String connectionPointID = this.getParent().getDevelopmentTimeRepositoryAddress();
        boolean supports255EnumConstants = FourglStudioCapabilities.Capability.supportsEnumConstantsUpTo255.hasCapability(connectionPointID);
        int maxTIV = this.getParent().getMaxTIV();
        // 255 applies only when both the connection point has the capability and the TIV is high
        // enough.
        supports255EnumConstants &= (maxTIV >= TIV_SUPPORTING_255_ENUMS);
        int maxConstant = supports255EnumConstants ? 255 : 127;

        int constantInt = 0;
        try {
            // Input that is not numeric, or is null, leaves 0, which fails the range check below.
            constantInt = Integer.parseInt(constant);
        } catch (NumberFormatException nfe) {
        }
        if (constantInt < 1 || constantInt > maxConstant) {
            // The bounds appear as the HTML entities &gt; and &lt;. An empty string means the
            // constant is valid.
            return String.format("Constant '%s' is invalid. Value should be &gt;= 1 and &lt;= %d", constant, maxConstant);
        
        }
        return "";
    }

    public String hasValidConstantName() {
        return this.isValidConstantName(this.getName());
    }
    
    public String isValidConstantName(String name) {
        VerifyText vt = new VerifyText();
        boolean match = vt.matchesDomain(name, IFourglStudioDomain.DOMAIN_ENUM_NAME);
        if (!match) {
            return new StringBuilder("Invalid Constant Name '").append(name).append("'").toString();
        }
        return "";
    }

    public String hasValidDescription() {
        return this.isValidDescription(this.getDescription());
    }

    public String isValidDescription(String desc) {
        String msg ="";
        // A null or empty desc is rejected. A returned "" means valid.
        if(desc == null || desc.equals("")){
            msg = "Description should be filled";
        }
        return msg;
    }
}
