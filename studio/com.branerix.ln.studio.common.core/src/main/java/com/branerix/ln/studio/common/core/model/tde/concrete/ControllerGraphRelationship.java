package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** * Model object class for <em><b>Controller Graph Relationship</b></em> */
public class ControllerGraphRelationship extends TDEParentNode {

public String name = null;
public String description = null;
public String descriptionReference = null;
public String group = null;
public String position = null;
public String documentation = null;
public String versionID = null;
public Version Version = null;
public String toChart = null;
public applicationSpecific applicationSpecific = null;
private DR_Controller parentController;
	 
private List<ControllerGraphRelationship> graphs = null;
 
public ControllerGraphRelationship(){
}

public ControllerGraphRelationship(DR_Controller parent){
	// parent
	this.setParentController(parent);

}

/**
 * Needs a parent controller. Returns a new list of the parent's relations. If the parent list is
 * null, the list from the previous call is returned, which is null on the first call.
 */
public List<ControllerGraphRelationship> getGraphs() {
	if (this.getParentController().ControllerGraphRelationship != null) {
	// always return a copy of the arraylist for protecting the internal list.
	graphs = new ArrayList<ControllerGraphRelationship>();
	Iterator iterator = this.getParentController().ControllerGraphRelationship.listIterator();
	while (iterator.hasNext()) {
		ControllerGraphRelationship graphRel = (ControllerGraphRelationship)iterator.next();
		graphs.add(graphRel);
		}
	}
	return graphs;
}

/**
 * Empties the parent's list and refills it in lstGraphs order, setting positions to "1", "2", "3"
 * and so on. The parent list must already exist. Pass a copy such as getGraphs returns, because
 * passing the parent's own list would empty it before it is read.
 */
public void setGraphs(List<ControllerGraphRelationship> lstGraphs) {
	  
	if (this.getParentController().ControllerGraphRelationship != null) {
		this.getParentController().ControllerGraphRelationship.removeAll(this.getParentController().ControllerGraphRelationship);
	}
	
	Iterator iterator = lstGraphs.listIterator();
	int i=1;
	while(iterator.hasNext()){
		ControllerGraphRelationship reportGraph = (ControllerGraphRelationship)iterator.next();
		reportGraph.position = String.valueOf(i);
		this.getParentController().ControllerGraphRelationship.add(reportGraph);
		i++;
	}
	
}

/**
 * Set the Chart Relation tree-based project structure.
 * @param rootNode If successful, will contain a ChartGroup element set populated with corresponding ChartRelation elements. 
 */
public void setChartRelationTree(ChartGroup rootNode) {
	
  // Each relation is placed under the group whose id matches its group field, ignoring case.
  // Groups are created on first use, in the order the relations appear.
  List<ControllerGraphRelationship> relations = this.getParentController().ControllerGraphRelationship;
  ControllerGraphRelationship graphRel;
  String strGroup; 
  
  if (relations != null) {
	  Iterator ii = relations.listIterator();
	  while(ii.hasNext()) {
		  graphRel = (ControllerGraphRelationship) ii.next();
		  ChartRelation chartRel = new ChartRelation(graphRel.name);
		  chartRel.setCode(graphRel.name);
		  chartRel.setDescription(graphRel.description);
		  chartRel.setPosition(graphRel.position);
		  strGroup = graphRel.group;
		  this.addChartRelation (rootNode, chartRel, strGroup);
	  }
  }
  else {
	  return;
  }
}

/**
 * Adds a ChartRelation node to the tree-based project structure in the appropiate ChartGroup node.
 * @param rootNode Contains the ChartGroup root node of the tree based-project model.
 * @param chartRel Contains the ChartRelation node to add to the appropiate ChartGroup node.
 * @param strGroup String with the id of the ChartGroup to which to attach the newly added ChartRelation node.
 */
public void addChartRelation(ChartGroup rootNode, ChartRelation chartRel, String strGroup) {
	
	// strGroup must be non-null, because the lookup calls equalsIgnoreCase on it.
	ChartGroup chartGroup = this.getChartGroup(rootNode, strGroup);
	
	if (chartGroup == null) {
		// A new group is named from its id. For example, id 2 gives "Chart Group 2".
		chartGroup = new ChartGroup("Chart Group " + strGroup);
		chartGroup.setGroup(strGroup);
		rootNode.addChild(chartGroup);
	}
	
	chartGroup.addChild(chartRel);

}

/**
 * Gets, from the tree-based project structure, a ChartGroup node given the corresponding ChartGroup id. 
 * @param rootNode Contains the ChartGroup root node of the tree based-project model.
 * @param groupNumber Holds the ChartGroup id of the node to find.
 * @return Contains the corresponding ChartGroup node if succesful, or null if not. 
 */
public ChartGroup getChartGroup(ChartGroup rootNode, String groupNumber) {
	
	ChartGroup chGroup = null;

	// get all ChartGroup nodes from the tree-based project structure and compare the corresponding
	// ChartGroup id with the ChartGroup id given as parameter. 
	Object[] chartGroups = rootNode.getChildren();
	// Only direct children of the root are searched, and the first match wins.
	for (int j = 0; j < chartGroups.length; j++) {
		if (chartGroups[j] instanceof ChartGroup) {
			ChartGroup rpg = (ChartGroup) chartGroups[j];
			if (groupNumber.equalsIgnoreCase(rpg.getGroup())) {
				chGroup = rpg;
				break;
			}
		}
	}

	return chGroup;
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


public String getToChart() {
	return toChart;
}


public void setToChart(String toChart) {
	this.toChart = toChart;
}

}
