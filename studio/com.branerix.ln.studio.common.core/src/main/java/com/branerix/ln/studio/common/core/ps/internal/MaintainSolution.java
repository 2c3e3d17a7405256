/*
 * Fills a server request template for a solution record and sends it as a call on the DR_Solution
 * business object. An instance can be built from a template name and filled through the setters.
 * It can also be built from a DR_Solution, which loads CreateSolution.xml and fills it from the
 * solution and its change history. Component, Dependency and PostDependency nodes are written one
 * per call, each ending with its own list placeholder so the next call can append; a call with an
 * empty first argument removes that placeholder and ends the list. execute passes the caller's
 * method name to the server call.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.ps.ChangeHistory;

public class MaintainSolution extends DynamicConnection {

    /**
     * Placeholders for the solution's scalar fields; each setter below replaces one of them.
     */
    private static final String SOLUTIONCODE = "%solutionCode";
    private static final String BASEVRC = "%baseVRC";
    private static final String SOLUTIONACTIONTYPE = "%solutionActionType";
    private static final String DESCRIPTION = "%description";
    private static final String SOLUTIONSTATUS = "%solutionStatus";
    private static final String EXPORTSEQUENCE = "%exportSequence";
    private static final String OBSOLETESOLUTION = "%obsoleteSolution";
    private static final String PUBLISHED = "%published";
    private static final String DETAILS = "%details";
    private static final String SOLUTIONTYPE = "%solutionType";

    /**
     * Pieces of a Component node; the end tag emits %Component again, and the inner tags hold the
     * placeholders that setComponent fills after inserting the node.
     */
    private static final String COMPONENT = "%Component";
    private static final String COMPONENT_TAG = "<Component>";
    private static final String COMPONENT_ACTIONTYPE_TAG = "<Component actionType=";
    private static final String COMPONENT_ENDTAG = "</Component>%Component";
    private static final String COMPONENTNAME = "%name";
    private static final String COMPONENTLANGUAGES = "%languages";
    private static final String COMPONENTTYPE = "%componentType";
    private static final String COMPONENTSEQUENCENUMBER = "%sequenceNumber";
    private static final String COMPONENTNAME_TAG = "<name>%name</name>";
    private static final String COMPONENTLANGUAGES_TAG = "<languages>%languages</languages>";
    private static final String COMPONENTTYPE_TAG = "<componentType>%componentType</componentType>";
    private static final String COMPONENTSEQUENCENUMBER_TAG = "<sequenceNumber>%sequenceNumber</sequenceNumber>";

    /**
     * Pieces of a Dependency node, built the same way as a Component; the type and manual tags are
     * also reused by PostDependency nodes.
     */
    private static final String DEPENDENCY = "%Dependency";
    private static final String DEPENDENCY_TAG = "<Dependency>";
    private static final String DEPENDENCY_ACTIONTYPE_TAG = "<Dependency actionType=";
    private static final String DEPENDENCYTYPE_TAG = "<dependencyType>%dependencyType</dependencyType>";
    private static final String DEPENDENCYVRC_TAG = "<relatedVRC>%relatedVRC</relatedVRC>";
    private static final String DEPENDENCYSOLUTION_TAG = "<relatedSolution>%relatedSolution</relatedSolution>";
    private static final String DEPENDENCYMANUAL_TAG = "<manual>%manual</manual>";
    private static final String DEPENDENCY_ENDTAG = "</Dependency>%Dependency";
    private static final String DEPENDENCYTYPE = "%dependencyType";
    private static final String DEPENDENCYVRC = "%relatedVRC";
    private static final String DEPENDENCYSOLUTION = "%relatedSolution";
    private static final String DEPENDENCYMANUAL = "%manual";
    
    /**
     * Pieces of a PostDependency node; only the VRC and solution tags belong to it alone.
     */
    private static final String POSTDEPENDENCY = "%PostDependency";
    private static final String POSTDEPENDENCY_TAG = "<PostDependency>";
    private static final String POSTDEPENDENCY_ACTIONTYPE_TAG = "<PostDependency actionType=";
    private static final String POSTDEPENDENCYVRC_TAG = "<postVRC>%postVRC</postVRC>";
    private static final String POSTDEPENDENCYSOLUTION_TAG = "<postSolution>%postSolution</postSolution>";
    private static final String POSTDEPENDENCY_ENDTAG = "</PostDependency>%PostDependency";
    private static final String POSTDEPENDENCYVRC = "%postVRC";
    private static final String POSTDEPENDENCYSOLUTION = "%postSolution";

    /**
     * Business object for every request; the method comes from the caller of execute.
     */
    private static final String BUSINESSOBJECT = "DR_Solution";

    public MaintainSolution(final String owTemplate) {
        super(LNStudioCommonCorePlugin.getDefault(), owTemplate);
    }

    /**
     *
     * @param solution the solution that has to be updated
     */
    public MaintainSolution(final DR_Solution solution) {
        // The template is the same whatever change is being made; the action type written into it
        // comes from the change history.
        super(LNStudioCommonCorePlugin.getDefault(), "CreateSolution.xml");

        ChangeHistory changeHistory = solution.getChangeHistory();

        String changeType = null;

        // The solution's own action type is the change type the history records for this object.
        changeType = changeHistory.getChangeTypeForObject(solution);
        this.setSolutionActionType(changeType);
        this.setSolutionCode(solution.getSolutionCode());
        this.setBaseVRC(solution.getBaseVRC());
        this.setDescription(solution.getDescription());
        this.setSolutionStatus(solution.getSolutionStatus());
        this.setExportSequence(solution.getExportSequence());
        this.setObsoleteSolution(solution.getObsoleteSolution());
        this.setPublished(solution.getPublished());
        this.setDetails(solution.getDetails());
        this.setSolutionType(solution.getSolutionType());

        // Comps
        if ((solution.getComponent() != null) && (solution.getComponent().size() > 0)) {
            
            for (final Component comp : solution.getComponent()) {
                changeType = changeHistory.getChangeTypeForObject(comp);

                // Components whose change type is unchanged are skipped, so the request carries
                // only children with some other change type, which becomes the node's actionType
                // attribute; the change type must not be null.
                if (!changeType.equals("unchanged")) {
                    this.setComponent(comp.getName(), comp.getLanguages(), comp
                            .getComponentType(), comp.getSequenceNumber(), changeType);
                }
            }
        }
        // initialize the NODE
        this.setComponent("", "", "", "", "");

        // By this point the empty setComponent call has removed the %Component slot; dependencies
        // follow the same pattern of changed entries first, then a closing empty call.
        if ((solution.getDependencies() != null) && (solution.getDependencies().size() > 0)) {
            
            for (final Dependency depen : solution.getDependencies()) {
                changeType = changeHistory.getChangeTypeForObject(depen);

                if (!changeType.equals("unchanged")) {
                    this.setDependency(depen.getDependencyType(), depen.getRelatedBaseVRC(), depen
                            .getRelatedSolution(), depen.getManual(), changeType);
                }
            }
        }
        // initialize the NODE
        this.setDependency("", "", "", "", "");

        // Post-dependencies follow the same pattern of changed entries first, then a closing empty
        // call.
        if ((solution.getPostDependencies() != null) && (solution.getPostDependencies().size() > 0)) {
        	for (final PostDependency depen : solution.getPostDependencies()) {
                changeType = changeHistory.getChangeTypeForObject(depen);

                if (!changeType.equals("unchanged")) {
                    this.setPostDependency(depen.getDependencyType(), depen.getPostVRC(), depen
                            .getPostSolution(), depen.getManual(), changeType);
                }
            }
        }
        // initialize the NODE
        this.setPostDependency("", "", "", "", "");
    }

    /**
     * This setter and setDetails use replaceCode; the other scalar setters use
     * replaceCodeWithoutPattern.
     */
    public void setSolutionCode(final String solutionCode) {
        super.replaceCode(SOLUTIONCODE, solutionCode);
    }

    public void setBaseVRC(final String baseVRC) {
        super.replaceCodeWithoutPattern(BASEVRC, baseVRC);
    }

    public void setDescription(final String description) {
        super.replaceCodeWithoutPattern(DESCRIPTION, description);
    }

    public void setSolutionStatus(final String solutionStatus) {
        super.replaceCodeWithoutPattern(SOLUTIONSTATUS, solutionStatus);
    }

    public void setExportSequence(final String exportSequence) {
        super.replaceCodeWithoutPattern(EXPORTSEQUENCE, exportSequence);
    }

    public void setObsoleteSolution(final String obsoleteSolution) {
        super.replaceCodeWithoutPattern(OBSOLETESOLUTION, obsoleteSolution);
    }

    public void setPublished(final String published) {
        super.replaceCodeWithoutPattern(PUBLISHED, published);
    }

    public void setDetails(final String details) {
        super.replaceCode(DETAILS, details);
    }

    public void setSolutionType(final String solutionType) {
        super.replaceCodeWithoutPattern(SOLUTIONTYPE, solutionType);
    }
    
	/**
	 * Fills the actionType of the solution node; the DR_Solution constructor calls it first with
	 * the change history's type.
	 */
	public void setSolutionActionType(final String solutionActionType) {
		super.replaceCodeWithoutPattern(SOLUTIONACTIONTYPE, solutionActionType);
	}

	/**
	 * componentName must not be null; an empty name removes the %Component slot and ends the list,
	 * and the other arguments are ignored.
	 */
	public void setComponent(final String componentName,
            final String languages, final String componentType,
            final String sequenceNumber, final String actionType) {
        String componentNode = null;

        if (componentName.equalsIgnoreCase("")) {
            componentNode = "";
            super.replaceCodeWithoutPattern(COMPONENT, "");
        } else {
            // An empty actionType gives a bare <Component> tag; otherwise, e.g. for actionType
            // add, the tag is <Component actionType='add'>.
            if (actionType.equalsIgnoreCase("")) {
                componentNode = COMPONENT_TAG;
            } else {
                componentNode = new StringBuilder(COMPONENT_ACTIONTYPE_TAG).append("'").append(actionType)
                        .append("'>").toString();
            }

            componentNode = new StringBuilder(componentNode)
                    .append(COMPONENTNAME_TAG).append(COMPONENTLANGUAGES_TAG).append(
                            COMPONENTTYPE_TAG).append(COMPONENTSEQUENCENUMBER_TAG).append(
                            COMPONENT_ENDTAG).toString();

            // The node goes in before %name, %languages, %componentType and %sequenceNumber are
            // filled, because those placeholders exist only inside it; the reverse order would
            // leave the new node's placeholders unfilled.
            super.replaceCodeWithoutPattern(COMPONENT, componentNode);
            super.replaceCodeWithoutPattern(COMPONENTNAME, componentName);
            super.replaceCodeWithoutPattern(COMPONENTLANGUAGES, languages);
            super.replaceCodeWithoutPattern(COMPONENTTYPE, componentType);
            super.replaceCodeWithoutPattern(COMPONENTSEQUENCENUMBER,
                    sequenceNumber);
        }
    }
    
    public void setDependency(final String dependencyType, final String relatedBaseVRC,
            final String relatedSolution, final String manual, final String actionType) {
        String dependencyNode = null;

        // An empty dependency type, not an empty VRC or solution, ends the list and removes
        // %Dependency.
        if (dependencyType.equalsIgnoreCase("")) {
            dependencyNode = "";
            super.replaceCodeWithoutPattern(DEPENDENCY, "");
        } else {
            if (actionType.equalsIgnoreCase("")) {
                dependencyNode = DEPENDENCY_TAG;
            } else {
                dependencyNode = new StringBuilder(DEPENDENCY_ACTIONTYPE_TAG).append("'").append(actionType)
                        .append("'>").toString();
            }

            dependencyNode = new StringBuilder(dependencyNode).append(DEPENDENCYTYPE_TAG)
                    .append(DEPENDENCYVRC_TAG).append(DEPENDENCYSOLUTION_TAG).append(
                            DEPENDENCYMANUAL_TAG).append(DEPENDENCY_ENDTAG).toString();

            // The node goes in first, then its four inner placeholders are filled, for the same
            // reason as in setComponent.
            super.replaceCodeWithoutPattern(DEPENDENCY, dependencyNode);
            super.replaceCodeWithoutPattern(DEPENDENCYTYPE, dependencyType);
            super.replaceCodeWithoutPattern(DEPENDENCYVRC, relatedBaseVRC);
            super.replaceCodeWithoutPattern(DEPENDENCYSOLUTION, relatedSolution);
            super.replaceCodeWithoutPattern(DEPENDENCYMANUAL, manual);
        }
    }
    
    /**
     * Parameters come in the same order as in setDependency: type, VRC, solution, manual, then
     * actionType; an empty type ends the list.
     */
    public void setPostDependency(final String dependencyType, final String postVRC,
            final String postSolution, final String manual, final String actionType) {
        String dependencyNode = null;

        if (dependencyType.equalsIgnoreCase("")) {
            dependencyNode = "";
            super.replaceCodeWithoutPattern(POSTDEPENDENCY, "");
        } else {
            if (actionType.equalsIgnoreCase("")) {
                dependencyNode = POSTDEPENDENCY_TAG;
            } else {
                dependencyNode = new StringBuilder(POSTDEPENDENCY_ACTIONTYPE_TAG).append("'").append(actionType)
                        .append("'>").toString();
            }

            // The type and manual tags are shared with Dependency nodes, so the same
            // %dependencyType and %manual keys are filled here; this relies on each node's
            // placeholders being filled right after it is inserted.
            dependencyNode = new StringBuilder(dependencyNode).append(DEPENDENCYTYPE_TAG)
                    .append(POSTDEPENDENCYVRC_TAG).append(POSTDEPENDENCYSOLUTION_TAG).append(
                            DEPENDENCYMANUAL_TAG).append(POSTDEPENDENCY_ENDTAG).toString();

            super.replaceCodeWithoutPattern(POSTDEPENDENCY, dependencyNode);
            super.replaceCodeWithoutPattern(DEPENDENCYTYPE, dependencyType);
            super.replaceCodeWithoutPattern(POSTDEPENDENCYVRC, postVRC);
            super.replaceCodeWithoutPattern(POSTDEPENDENCYSOLUTION, postSolution);
            super.replaceCodeWithoutPattern(DEPENDENCYMANUAL, manual);
        }
    }

    /**
     * The method name is passed straight through with the fixed DR_Solution business object; the
     * setters or the DR_Solution constructor must fill the template before this is called.
     */
    public ResponseMessage execute(final String method) {
        return super.executeBde(BUSINESSOBJECT, method);
    }

}
