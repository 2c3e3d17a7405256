/*
 * A leaf tree node for one report relation, holding a code, a description, a description reference
 * and a position. It can also search a tree array for a given relation and report that relation's
 * index within its group.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

public class ReportRelation extends ControllerTree{
	
	private String code;
	private String description;
	private String m_descriptionReference;
	private String position;
	
	public ReportRelation(String name) {
		super(name);
	}
	
	public ReportRelation(String a_code, String a_description, String a_descriptionReference, String a_position) {
		// The node name is the code, a space, then the description; for example, "R01" and "Sales"
		// give "R01 Sales". A null part appears as "null" in the name.
		super(a_code + " " + a_description);
		this.code = a_code;
		this.description = a_description;
		this.m_descriptionReference = a_descriptionReference;
		this.position = a_position;
	}
	
	/**
	 * Always false, because a relation node has no children of its own.
	 */
	public boolean hasChildren() {
		return false;
	}
	
	public String getPosition() {
		return this.position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescriptionReference() {
		return this.m_descriptionReference;
	}

	/**
	 * Searches the children of every ReportGroup in ctree for selectedReportRelation, matching by
	 * identity, and stops at the first match. The result is the position inside that group's
	 * children, not in ctree; for example, the third child of the second group gives 2. A relation
	 * that is not found also gives 0.
	 */
	public int getReportRelationPosition(ControllerTree[] ctree, ReportRelation selectedReportRelation){
		int index = 0;
		boolean found = false;
		for(int j = 0; j < ctree.length && !found; j++){
			if(ctree[j]  instanceof ReportGroup){
				Object[] reportRelations = ((ReportGroup)ctree[j]).getChildren();
				for (int i = 0; i < reportRelations.length && !found; i++) {
					if(reportRelations[i]  instanceof ReportRelation){
						ReportRelation rpRel = (ReportRelation)reportRelations[i];
						if(selectedReportRelation == rpRel){
							index = i;
							found = true;
						}
					}
				}
			}
		}
		return index;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
