package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** * Model object class for <em><b>Controller Report Relationship</b></em> */
public class ControllerReportRelationship extends TDEParentNode {

public String name = null;
public String description = null;
public String descriptionReference = null;
public String group = null;
public String position = null;
public String documentation = null;
public String versionID = null;
public Version Version = null;
public String toReport = null;
public applicationSpecific applicationSpecific = null;
private DR_Controller parentController;
	 
private List<ControllerReportRelationship> reports = null;
 
public ControllerReportRelationship(){
}

public ControllerReportRelationship(DR_Controller parent){
	// parent
	this.setParentController(parent);

}

/**
 * Needs a parent controller. Returns a new list of the parent's relations. If the parent list is
 * null, the list from the previous call is returned, which is null on the first call.
 */
public List<ControllerReportRelationship> getReports() {
	if (this.getParentController().ControllerReportRelationship != null) {
	// always return a copy of the arraylist for protecting the internal list.
	reports = new ArrayList<ControllerReportRelationship>();
	Iterator iterator = this.getParentController().ControllerReportRelationship.listIterator();
	while (iterator.hasNext()) {
		ControllerReportRelationship reportRel = (ControllerReportRelationship)iterator.next();
		reports.add(reportRel);
		}
	}
	return reports;
}

/**
 * Empties the parent's list and refills it in lstReports order, setting positions to "1", "2", "3"
 * and so on. The parent list must already exist. Pass a copy such as getReports returns, because
 * passing the parent's own list would empty it before it is read.
 */
public void setReports(List<ControllerReportRelationship> lstReports) {
	  
	if (this.getParentController().ControllerReportRelationship != null) {
		this.getParentController().ControllerReportRelationship.removeAll(this.getParentController().ControllerReportRelationship);
	}
	
	Iterator iterator = lstReports.listIterator();
	int i=1;
	while(iterator.hasNext()){
		ControllerReportRelationship reportRel = (ControllerReportRelationship)iterator.next();
		reportRel.position = String.valueOf(i);
		this.getParentController().ControllerReportRelationship.add(reportRel);
		i++;
	}
	
}

/**
 * Set the Report Relation tree-based project structure.
 * @param rootNode If successful, will contain a ReportGroup element set populated with corresponding ReportRelation elements. 
 */
public void setReportRelationTree(ReportGroup rootNode) {
	
  // Each relation is placed under the group whose id matches its group field, ignoring case.
  // Groups are created on first use, in the order the relations appear.
  List<ControllerReportRelationship> relations = this.getParentController().ControllerReportRelationship;
  ControllerReportRelationship repRel;
  String strGroup; 
  
  if (relations != null) {
	  Iterator ii = relations.listIterator();
	  while(ii.hasNext()) {
		  repRel = (ControllerReportRelationship) ii.next();
		  // Name, description, description reference and position are copied into the tree node.
		  ReportRelation reportRel = new ReportRelation(repRel.name, repRel.description, repRel.getDescriptionReference(), repRel.position);
		  strGroup = repRel.group;
		  this.addReportRelation (rootNode, reportRel, strGroup);
	  }
  }
  else {
	  return;
  }
}

/**
 * Adds a ReportRelation node to the tree-based project structure in the appropiate ReportGroup node.
 * @param rootNode Contains the ReportGroup root node of the tree based-project model.
 * @param reportRel Contains the ReportRelation node to add to the appropiate ReportGroup node.
 * @param strGroup String with the id of the ReportGroup to which to attach the newly added ReportRelation node.
 */
public void addReportRelation(ReportGroup rootNode, ReportRelation reportRel, String strGroup) {
	
	// strGroup must be non-null, because the lookup calls equalsIgnoreCase on it.
	ReportGroup reportGroup = this.getReportGroup(rootNode, strGroup);
	
	if (reportGroup == null) {
		// A new group is named from its id. For example, id 2 gives "Report Group 2".
		reportGroup = new ReportGroup("Report Group " + strGroup);
		reportGroup.setGroup(strGroup);
		rootNode.addChild(reportGroup);
	}
	
	reportGroup.addChild(reportRel);

}

/**
 * Gets, from the tree-based project structure, a ReportGroup node given the corresponding ReportGroup id. 
 * @param rootNode Contains the ReportGroup root node of the tree based-project model.
 * @param groupNumber Holds the ReportGroup id of the node to find.
 * @return Contains the corresponding ReportGroup node if succesful, or null if not. 
 */
public ReportGroup getReportGroup(ReportGroup rootNode, String groupNumber) {
	
	ReportGroup rpGroup = null;

	// get all ReportGroup nodes from the tree-based project structure and compare the corresponding
	// ReportGroup id with the ReportGroup id given as parameter. 
	Object[] reportGroups = rootNode.getChildren();
	// Only direct children of the root are searched, and the first match wins.
	for (int j = 0; j < reportGroups.length; j++) {
		if (reportGroups[j] instanceof ReportGroup) {
			ReportGroup rpg = (ReportGroup) reportGroups[j];
			if (groupNumber.equalsIgnoreCase(rpg.getGroup())) {
				rpGroup = rpg;
				break;
			}
		}
	}

	return rpGroup;
}

public DR_Controller getParentController() {
	return parentController;
}


public void setParentController(DR_Controller parentController) {
	this.parentController = parentController;
}


public String getDescriptionReference() {
	return descriptionReference;
}


public void setDescriptionReference(String descriptionReference) {
	this.descriptionReference = descriptionReference;
}


public String getDescription() {
	return description;
}


public void setDescription(String description) {
	this.description = description;
}


public String getGroup() {
	return group;
}


public void setGroup(String group) {
	this.group = group;
}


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


public String getToReport() {
	return toReport;
}


public void setToReport(String toReport) {
	this.toReport = toReport;
}

}
