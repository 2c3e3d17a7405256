/*
 * Validates an in-context table model in two steps. First, the drillback session named by the
 * table is looked up in the component store; it must exist, be of Maintain or Display type and
 * have this table as its main table. Then each visible referenced table needs a model in the BSE
 * runtime that can be loaded and is not newer than the version stored in the reference. Its field
 * mappings must name from and to fields that exist in the cached table definitions. Findings are
 * added as Problem objects, most tagged with the reference or mapping they concern, and each check
 * first calls removeProblems for the origins it can report.
 */
package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.model.additional.FieldMappingType;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;
import com.branerix.ln.studio.apps.core.model.additional.ReferencedTableType;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.FourglCache;
import com.branerix.ln.studio.common.core.cache.FourglTable;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.io.IOException;
import java.util.List;

import javax.xml.transform.TransformerException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ValidateTableModel extends ValidateTDE implements
		IValidateTDE {

	private InContextImplementationModel mIcTable;

	ValidateTableModel(InContextImplementationModel iciTable) {
		super(iciTable);
		
		// Stored before validating so that the overridden validate() can rerun both checks later
		// on the same model.
		mIcTable = iciTable;
		
		validate(iciTable);

		validateComplete();
	}

	@Override
	void validate() throws CoreException {

		validate(mIcTable);
	}

	private void validate(InContextImplementationModel table) {

		// V2.Validate drillBack
		validateDrillbackSession(table);

		// V3.Validate Referenced Table Models
		validateReferencedTableModels(table);
	}
	
	
	public void validateDrillbackSession(InContextImplementationModel table){

		// These three origins are exactly those this method can add, so a rerun does not keep
		// results from an earlier session name.
		removeProblems(ProblemOrigin.DrillbackSession);
		removeProblems(ProblemOrigin.DrillbackSessionType);
		removeProblems(ProblemOrigin.DrillbackSessionMainTable);

		// With no drillback or no session name there is nothing to check. A table without a
		// resource is also skipped, since the component store is created from it.
		if( table.getTable().getDrillback() != null && table.getTable().getDrillback().getSession() != null ){
			if( table.getResource() != null ){
				
				String sessionName = table.getTable().getDrillback().getSession();

				// Names of five characters or fewer are reported as not found without querying the
				// store: "abcde" fails here, "abcdef" is browsed.
				if(sessionName.length() > 5){
				
					ICMStore cmStore = CMFactory.createCMStore(table.getResource());

					try {
						//query properties from CM
						CmBrowseComponents browseComponents = cmStore.browseComponents(FourglStudioFileExtensions.ComponentFileType.Session.getItemType(), sessionName.substring(0, 2), sessionName, 5);
						// The browse call passes the first two characters of the name as a
						// separate argument, for example "ab" for "abcdef". subType and the
						// controller table relationship name are added to the selection because
						// the checks below read exactly those elements.
						browseComponents.setDefaultSelectionAndFilter();
						browseComponents.addSelection("subType");
						browseComponents.addSelection("ControllerTableRelationship.name");

						// A null response adds no problem at all.
						Document browseResponse = browseComponents.execute().getResponseMessageDataAreaAsDocument();

						if( browseResponse != null ){

							// No DR_Controller element in the response means the store holds no
							// session of that name.
							NodeList controllerNode = browseResponse.getElementsByTagName("DR_Controller");

							// V1 Session not found;
							if( controllerNode.getLength() == 0 ){
								Problem problem = new Problem(ProblemOrigin.DrillbackSession);
								problem.setProblemText(String.format("Unable to find Session %s ", sessionName));
								problem.setSolutionHint("Check the Drillback Session name.");
								m_problems.add(problem);

							}
							else {

								// Only the first subType element is read. Its text is compared
								// with the item index of the Maintain and Display session types,
								// not with their names.
								String sessionType = browseResponse.getElementsByTagName("subType").item(0).getFirstChild().getNodeValue();

								// V2 Session must be maintain or display
								if( ! FourglstudioEnums.SessionType.Maintain.getItemIndex().equals(sessionType) && ! FourglstudioEnums.SessionType.Display.getItemIndex().equals(sessionType) ){
									Problem problem = new Problem(ProblemOrigin.DrillbackSessionType);
									problem.setProblemText("Session type must be Maintain or Display");
									problem.setSolutionHint("Select another Drillback Session.");
									m_problems.add(problem);
								}

								//V3 Session must have main Table as Current Model Table
								NodeList mainTableNode = browseResponse.getElementsByTagName("ControllerTableRelationship");
								// Stays empty when the response has no ControllerTableRelationship
								// or no name child. The comparison below then fails unless the
								// table's own name is empty too.
								String tableName = ""; 

								if( mainTableNode.getLength() != 0 ){

									NodeList tableAttributes = mainTableNode.item(0).getChildNodes();

									for(int i=0; i < tableAttributes.getLength(); i++){
										Node tableAttribute = tableAttributes.item(i);
										// Takes the first child named name under the first
										// relationship and stops looking.
										if( "name".equals( tableAttribute.getNodeName()) ){
											tableName = tableAttribute.getFirstChild().getNodeValue();
											break;
										}
									}
								}


								if( ! tableName.equals(table.getTable().getName())){
									Problem problem = new Problem(ProblemOrigin.DrillbackSessionMainTable);
									problem.setProblemText("Session's main table does not match current table");
									problem.setSolutionHint("Select another Drillback Session.");
									m_problems.add(problem);
								}
							}
						}

					} catch (Exception e) {
						// Any failure while browsing or reading the response is only logged and
						// adds no problem, so the drillback passes in that case.
						FourglstudioCorePlugin.log(new Status( 	IStatus.ERROR, 
								"com.branerix.ln.studio.apps.core", 
								IStatus.OK,
								getClass().getSimpleName() + ": " + e.getMessage(), 
								e));
					}
	
				}
				else{
					Problem problem = new Problem(ProblemOrigin.DrillbackSession);
					problem.setProblemText(String.format("Unable to find Session %s ", sessionName));
					problem.setSolutionHint("Check the Drillback Session name.");
					m_problems.add(problem);
				}
			}
		}
	}
	

	public void validateReferencedTableModels(InContextImplementationModel table){

		// Clears, without scoping to a reference, every origin the per-reference checks can add,
		// including IncorrectFieldMapping, before visiting the references one by one.
		removeProblems(ProblemOrigin.ReferencedTableName);
		removeProblems(ProblemOrigin.InvalidICModel);
		removeProblems(ProblemOrigin.ActualModelVersion);
		removeProblems(ProblemOrigin.ReferencedTableFieldMapping);
		removeProblems(ProblemOrigin.IncorrectFieldMapping);

		if( table.getTable() != null && table.getTable().getReferencedTables() != null ){

			List<ReferencedTableType> referencedTables = table.getTable().getReferencedTables().getReferencedTable();

			for ( ReferencedTableType referencedTable : referencedTables){
				// Hidden references are skipped, and each visible one is compared against the
				// model version it recorded itself.
				if( ! referencedTable.isHidden() ){
					validateReferencedTableModel(table, referencedTable, referencedTable.getModelVersion());
				}				
			}
		}


	}

	public void validateReferencedTableModel(InContextImplementationModel table, ReferencedTableType referencedTableType, int currentModelVersion) {

		String modelName = referencedTableType.getName();
		
		// These removals are scoped to this reference, so running the method for one reference
		// leaves the results of the others in place. IncorrectFieldMapping is handled per mapping
		// in validateTableReferenceFieldMapping.
		removeProblems(ProblemOrigin.ReferencedTableName, referencedTableType);
		removeProblems(ProblemOrigin.InvalidICModel, referencedTableType);
		removeProblems(ProblemOrigin.ActualModelVersion, referencedTableType);
		removeProblems(ProblemOrigin.ReferencedTableFieldMapping, referencedTableType);

		// The hidden check is repeated because this public method can also be called directly for
		// a single reference.
		if( ! referencedTableType.isHidden() ){
			if( table.getResource() != null ){
				try {
					// -> Try to Find the Table Model in the Default Database Instance
					IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(table.getResource());
					
					InContextImplementationModel actualModel = bseRuntime.getTableModelData(modelName);

					// -> Table Model File not found
					if ( actualModel == null ){			
						// When no model is found, the field mappings of this reference are not
						// checked, so their problems appear only once the model exists.
						createMissingReferencedTableModelProblem(modelName, referencedTableType);
					}
					else{
						// -> Model Version is newer 
						if ( actualModel.getModelVersion() > currentModelVersion ){
							// As for the main table, only a strictly higher found version counts;
							// for example, found 4 against recorded 3.
							createReferencedTableModelVersionProblem(modelName, referencedTableType);
						}
	
						//validate the tablereference field mapping
						validateTableReferenceFieldMapping(table, referencedTableType);							
					}
				} catch (Exception e) {
					// -> Table Model File can't be parsed
				    if ( e instanceof TransformerException || e instanceof IOException) {
						// Same split as for the main table: a read or transform failure is
						// reported as an unreadable model with the exception text, and any other
						// exception as a missing model.
						createCannotParseModelProblem(modelName, referencedTableType, e);
					} else {
						// -> Due to errors in getModelData table model can't be found
						createMissingReferencedTableModelProblem(modelName, referencedTableType);
					}
					// Logged in every case, whichever problem was added.
					FourglstudioCorePlugin.log(new Status( 	IStatus.ERROR, 
															"com.branerix.ln.studio.apps.core", 
															IStatus.OK,
															getClass().getSimpleName() + ": " + e.getMessage(), 
															e));
				}	
			}
		}
	}

	
	/** V4.Validate FK/Root Mapping */
	public void validateTableReferenceFieldMapping(InContextImplementationModel table, ReferencedTableType referencedTableType){
		//V1 - remove the invalid field mappings of this reference and of mappings no longer in the table
		for( Problem problem : getProblems(ProblemOrigin.IncorrectFieldMapping) ){
			// The create methods below attach the field mapping as the problem object of this
			// origin, hence the cast to EObject.
			EObject fieldMapping = (EObject) problem.getProblemObject();
			// A mapping under this reference is about to be rechecked, and one no longer inside
			// the table model has been removed from it, so both lose their old problem. Mappings
			// of other references keep theirs.
			if( EcoreUtil.isAncestor(referencedTableType, fieldMapping) || ! EcoreUtil.isAncestor(table, fieldMapping) ){
				removeProblems(ProblemOrigin.IncorrectFieldMapping, fieldMapping);
			}
		}
		removeProblems(ProblemOrigin.ReferencedTableFieldMapping, referencedTableType);	

		if( ! referencedTableType.isHidden() ){

			EList<FieldMappingType> fieldMapping = null;

			//Field Mapping is defined as sub element
			if( referencedTableType.getRefers() != null && referencedTableType.getRefers().getFieldMappings() != null ){
				// Only the first of refers, where and nestedQuery that carries a fieldMappings
				// element is used; the later ones are not looked at.
				fieldMapping = referencedTableType.getRefers().getFieldMappings().getFieldMapping();
			}
			else if( referencedTableType.getWhere() != null && referencedTableType.getWhere().getFieldMappings() != null){
				fieldMapping = referencedTableType.getWhere().getFieldMappings().getFieldMapping();
			}
			else if( referencedTableType.getNestedQuery() != null && referencedTableType.getNestedQuery().getFieldMappings() != null){
				fieldMapping = referencedTableType.getNestedQuery().getFieldMappings().getFieldMapping();
			}

			//Referenced Table with a read table hook needs no field mapping
			else if( referencedTableType.getReadTableHook() != null ){
				// A read table hook exempts the reference only when none of the three carries
				// field mappings. A hook next to an empty mapping list still gets the
				// missing-mapping problem.
				return;
			}

			// A null list and an empty list both yield the reference-level
			// ReferencedTableFieldMapping problem.
			if( fieldMapping == null || ( fieldMapping != null &&  fieldMapping.size() == 0 ) ){
				//V2 - display a problem only if no field mapping is defined
				createMissingOrIncompleteTableReferenceFieldMappingProblem(referencedTableType.getName(), referencedTableType);
			}
			else {
				// The boolean result of each mapping check is not used; the check records its own
				// problems, and every mapping is checked even after one fails.
				for(FieldMappingType fieldMappingType : fieldMapping ){
					
					//V3 - check if fieldmapping is correct
					isValidTableReferenceFieldMapping(table, fieldMappingType, referencedTableType);
				}
			}		
		}		
	}	
	
	public boolean isValidTableReferenceFieldMapping(InContextImplementationModel table, FieldMappingType fieldMapping, ReferencedTableType referencedTableType){
					
		// A mapping without a container is reported as valid without any check.
		if (fieldMapping.eContainer() != null) {
			// Climbs three containers: from the mapping through its fieldMappings list and the
			// refers, where or nestedQuery element to the owning referenced table. That table's
			// name is used in the messages.
			ReferencedTableType referencedTable = (ReferencedTableType) fieldMapping.eContainer().eContainer().eContainer();

			// Removal is scoped to this mapping, so the method can be run on a single mapping and
			// leave the others' problems alone.
			removeProblems(ProblemOrigin.IncorrectFieldMapping, fieldMapping);			

			//V1 From- and ToTable Fields must be filled
			if (isMissingOrIncompleteFieldMapping(fieldMapping)) {
				
				// Each failed step adds a problem on the mapping plus a reference-level problem,
				// then returns false. At most one mapping problem is recorded per call, and an
				// incomplete mapping is never looked up in the cache.
				createIncompleteTableReferenceFieldMappingProblem(fieldMapping);
				createMissingOrIncompleteTableReferenceFieldMappingProblem(referencedTable.getName(), referencedTableType);
				return false;
			}

			//V2 From Table Field must exist
			FourglTable tableDetails = FourglCache.getDefault(m_Project).getTableWithDetails(table.getTable().getName());
			
			// The from field is looked up in the cached definition of the main table, the to field
			// in that of the referenced table. A table missing from the cache fails the check just
			// as a missing field does.
			if(tableDetails == null || ! tableDetails.getTableFields().containsKey(fieldMapping.getFieldFrom())){			
				createTableReferenceFieldMappingFromProblem(table.getTable().getName(), fieldMapping);
				createMissingOrIncompleteTableReferenceFieldMappingProblem(referencedTable.getName(), referencedTableType);
				return false;
			}

			//V3 To Table Field must exist
			FourglTable refTableDetails = FourglCache.getDefault(m_Project).getTableWithDetails(referencedTable.getName());

			if( refTableDetails == null || ! refTableDetails.getTableFields().containsKey(fieldMapping.getFieldTo())
				){
				createTableReferenceFieldMappingToProblem(referencedTable.getName(), fieldMapping);
				createMissingOrIncompleteTableReferenceFieldMappingProblem(referencedTable.getName(),referencedTableType);
				return false;
			}
		}		
		return true;		
	}	
	
	private boolean isMissingOrIncompleteFieldMapping(FieldMappingType fieldMappingType){
		// The mapping counts as incomplete when either the from or the to field is an empty
		// string.
		if(	fieldMappingType.getFieldFrom().isEmpty() || 
			fieldMappingType.getFieldTo().isEmpty()
			){
			return true;
		}
		return false;
	}

	private void createMissingReferencedTableModelProblem(String tableName, ReferencedTableType referencedTableType) {
		Problem problem = new Problem(ProblemOrigin.ReferencedTableName);
		problem.setProblemText(String.format("Unable to find InContext Model for Referenced Table %s ", tableName));
		problem.setSolutionHint("Check the Referenced Table name.");
		// The reference is attached as the problem object so that the scoped removeProblems calls
		// in validateReferencedTableModel match it on the next run.
		problem.setProblemObject(referencedTableType);
		m_problems.add(problem);
	}

	private void createCannotParseModelProblem(String tableName, ReferencedTableType referencedTableType, Exception e) {
		Problem problem = new Problem(ProblemOrigin.InvalidICModel);
		problem.setProblemText(e.getMessage());
		problem.setSolutionHint("Check the XML content of the Referenced Table.");
		problem.setProblemObject(referencedTableType);
		m_problems.add(problem);
	}	
	
	private void createReferencedTableModelVersionProblem(String tableName, ReferencedTableType referencedTableType) {
		Problem problem = new Problem(ProblemOrigin.ActualModelVersion);
		problem.setProblemText(String.format("InContext Model of Table %s is newer than the one currently used; refresh of Context Messages is needed.", tableName));
		problem.setSolutionHint("Refresh the Context Messages.");
		problem.setProblemObject(referencedTableType);
		m_problems.add(problem);
	}

	private void createMissingOrIncompleteTableReferenceFieldMappingProblem(String tableName, ReferencedTableType referencedTableType) {
		Problem problem = new Problem(ProblemOrigin.ReferencedTableFieldMapping);
		problem.setProblemText(String.format("Field Mapping is missing or incorrect for Table %s; Update the Table Reference.", tableName));
		problem.setSolutionHint("Update the Table Reference.");
		problem.setProblemObject(referencedTableType);
		m_problems.add(problem);
	}	

	private void createIncompleteTableReferenceFieldMappingProblem(FieldMappingType fieldMapping) {
		Problem problem = new Problem(ProblemOrigin.IncorrectFieldMapping);
		problem.setProblemText("Field Mapping is incomplete. From- and To fields must be filled.");
		problem.setSolutionHint("From- and To fields must be filled.");
		// The mapping is attached as the problem object; validateTableReferenceFieldMapping reads
		// it back to decide which of these problems to drop.
		problem.setProblemObject(fieldMapping);
		m_problems.add(problem);
	}

	private void createTableReferenceFieldMappingFromProblem(String tableName, FieldMappingType fieldMapping) {
		Problem problem = new Problem(ProblemOrigin.IncorrectFieldMapping);
		problem.setProblemText(String.format("Field Mapping is incorrect. From field %s does not exist in Table %s.", fieldMapping.getFieldFrom(), tableName));
		problem.setSolutionHint("Enter a correct From field.");
		problem.setProblemObject(fieldMapping);
		m_problems.add(problem);
	}
	
	private void createTableReferenceFieldMappingToProblem(String refTableName, FieldMappingType fieldMapping) {
		Problem problem = new Problem(ProblemOrigin.IncorrectFieldMapping);
		problem.setProblemText(String.format("Field Mapping is incorrect. To field %s does not exist in Reference Table %s.", fieldMapping.getFieldTo(), refTableName));
		problem.setSolutionHint("Enter a correct To field.");
		problem.setProblemObject(fieldMapping);
		m_problems.add(problem);
	}	
}
