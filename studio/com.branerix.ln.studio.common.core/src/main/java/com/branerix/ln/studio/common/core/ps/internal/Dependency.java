/*
 * Holds one dependency of a solution on another solution at a related VRC, with a type code and a
 * manual flag. The setters for solution, VRC, type and manual record the old value in the change
 * history of the parent, which must be a DR_Solution. The description setter records nothing. The
 * enum maps type codes to display names in both directions, and each hasValid method returns an
 * error message, or "" when its value is filled.
 */
package com.branerix.ln.studio.common.core.ps.internal;

public class Dependency extends TDEParentNode {	
	
	protected enum DependencyType {
		
		PreReq("prereq", "Pre-requisite"), PostReq("postreq","Post-requisite"),
		
		CoReq("coreq","Co-requisite");
		private final String itemIndex;
		
		private final String itemName;
		
		DependencyType( final String index, final String itemName){
			this.itemIndex = index;
			this.itemName = itemName;
		}
		
		public String getItemIndex(){
			return this.itemIndex;
		}
		
		public String getItemName(){
			return this.itemName;
		}
		
	}
	
	/**
	 * Assigning these public fields directly skips the change history that the setters keep.
	 */
	public String relatedSolution;
	
	public String relatedSolutionDescription;
	
	public String relatedVRC;
	
	public String dependencyType;
	
	public String manual;

	public String getRelatedSolution() {
		return relatedSolution;
	}

	
	public void setRelatedSolution(String relatedSolution) {
		// The old value is captured before assignment so that the change entry can hold it.
		String oldValue = this.relatedSolution;
		this.relatedSolution = relatedSolution;
		((DR_Solution)this.getParent()).getChangeHistory().addChange(this,"createOrChange", "relatedSolution", oldValue);
	}
	
	public String getRelatedBaseVRC() {
		return relatedVRC;
	}

	
	public void setRelatedBaseVRC(String relatedBaseVRC) {
		String oldValue = this.relatedVRC;
		this.relatedVRC = relatedBaseVRC;
		((DR_Solution)this.getParent()).getChangeHistory().addChange(this,"createOrChange", "relatedVRC", oldValue);
	}

	
	public String getDependencyType() {
		return dependencyType;
	}

	
	/**
	 * Records a "change" entry, whereas the solution and VRC setters record "createOrChange".
	 */
	public void setDependencyType(String dependencyType) {
		String oldValue = this.dependencyType;
		this.dependencyType = dependencyType;
		((DR_Solution)this.getParent()).getChangeHistory().addChange(this, "change", "dependencyType", oldValue);
	}

	public String getManual() {
		return manual;
	}


	public void setManual(String manual) {
		String oldValue = this.manual;
		this.manual = manual;
		((DR_Solution)this.getParent()).getChangeHistory().addChange(this, "change", "manual", oldValue);
	}

	/**
	 * Null counts as not manual, and "yes" in any case counts as manual.
	 */
	public boolean isManual() {
		if(getManual()==null){
			return false;
		} else {
			return getManual().equalsIgnoreCase("yes");
		}
	}

	
	public String getRelatedSolutionDescription() {
		return relatedSolutionDescription;
	}
	
	
	/**
	 * For example, the code "coreq" returns "Co-requisite", while a null or unknown code returns
	 * "".
	 */
	public String getDependencyTypeName(){
		for (final DependencyType type : DependencyType.values()) {
			if (type.getItemIndex().equals(this.dependencyType)) {
				return type.getItemName();
			}
		}
		return "";
	}
	
	
	/**
	 * A name that matches goes through setDependencyType, so the change is recorded. An unknown
	 * name leaves the type unchanged and records nothing.
	 */
	public void setDependencyTypeBasedOnName(String dependencyTypeName){
		for(final DependencyType type : DependencyType.values()){
			if(type.getItemName().equals(dependencyTypeName)){
				setDependencyType(type.getItemIndex());
			}
		}
	}

	
	public void setRelatedSolutionDescription(String relatedSolutionDescription) {
		this.relatedSolutionDescription = relatedSolutionDescription;
	}
	
	
	/**
	 * Both null and "" fail; a result of "" means the type is valid.
	 */
	public String hasValidDependencyType() {
		if (getDependencyType() == null || getDependencyType().equals("")) {
			return "Dependency type must be filled";

		} else {
			return "";
		}
	}

	public String hasValidDependencyVRC(){
		if(getRelatedBaseVRC() == null || getRelatedBaseVRC().equals("")){
			return "Related VRC of dependency must be filled";
		} else {
			return "";
		}
	}
	
	public String hasValidSolution(){
		if(getRelatedSolution() == null || getRelatedSolution().equals("")){
			return "Related Solution of dependency must be filled";
		} else {
			return "";
		}
	}
}
