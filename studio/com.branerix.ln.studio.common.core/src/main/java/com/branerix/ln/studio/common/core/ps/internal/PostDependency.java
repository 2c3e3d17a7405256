package com.branerix.ln.studio.common.core.ps.internal;

/**
 * A solution's post dependency. Each setter logs the change to the parent DR_Solution's change
 * history; writing the public fields directly skips that log.
 */
public class PostDependency extends TDEParentNode {

    public String dependencyType;


    // Post Dependency relevant fields

    public String postSolution;
    public String postVRC;  
    public String postSolutionDescription; 
    public String manual;
    

    /**
     * @return the postSolution
     */
    public String getPostSolution() {
        return this.postSolution;
    }

    /**
     * @param postSolution the postSolution to set
     */
    public void setPostSolution(final String postSolution) {
    	// The old value is read before assignment so the history records what was replaced.
    	// getParent must return a DR_Solution, or the cast fails.
    	String oldValue = this.postSolution;
        this.postSolution = postSolution;
    	((DR_Solution) this.getParent()).getChangeHistory().addChange(this, "createOrChange",
				"postSolution", oldValue);
    }

    /**
     * @return the postVRC
     */
    public String getPostVRC() {
        return this.postVRC;
    }

    /**
     * @param postVRC the postVRC to set
     */
    public void setPostVRC(final String postVRC) {
    	String oldValue = this.postVRC;
        this.postVRC = postVRC;
    	((DR_Solution) this.getParent()).getChangeHistory().addChange(this, "createOrChange",
				"postVRC", oldValue);
    }


    /**
     * @return the manual
     */
    public String getManual() {
        return this.manual;
    }

    /**
     * @param manual the manual to set
     */
    public void setManual(final String manual) {
    	// manual and dependencyType are logged as "change", while postSolution and postVRC are
    	// logged as "createOrChange".
    	String oldValue = this.manual;
        this.manual = manual;
    	((DR_Solution) this.getParent()).getChangeHistory().addChange(this, "change", "manual", oldValue);
    }

	public String getPostSolutionDescription() {
		return this.postSolutionDescription;
	}

	/**
	 * @return the dependencyType
	 */
	public String getDependencyType() {
		return this.dependencyType;
	}

	/**
	 * @param dependencyType the dependencyType to set
	 */
	public void setDependencyType(String dependencyType) {
		String oldValue = this.dependencyType;
		this.dependencyType = dependencyType;
		((DR_Solution) this.getParent()).getChangeHistory().addChange(this,  "change",  "dependencyType",
				oldValue);
	}

	/**
	 * This setter logs nothing, so the change history never sees this field.
	 */
	public void setPostSolutionDescription(String postSolutionDescription) {
		this.postSolutionDescription = postSolutionDescription;
	}
	
	/**
     * Check if a post solution code is filled.
     * 
     * @return empty string if the post solution is filled, otherwise an error
     *         string is returned
     */
    public String hasValidSolution() {
                
        // Null and empty count as missing; a whitespace-only value counts as filled. Success
        // returns "" rather than null, so callers must test for the empty string.
        if (this.getPostSolution() != null && !this.getPostSolution().equals("")) {
            return "";
        } else {
            return "Related Solution of dependency must be filled";
        }
    }

}
