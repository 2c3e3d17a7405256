package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.ScriptTemplate;
import com.branerix.ln.studio.common.core.model.tde.TDEPropertiesLabeledComponent;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;

/**
 * Table model whose script and source live in the attached DR_Module. List fields stay null until
 * a create or getLockGroup method first needs them, so readers must allow for null lists.
 */
public class DR_Table extends TDEPropertiesLabeledComponent {

    public String                       application           = null;
    public String                       lockGroupType           = null;
    public String                       isReadOnly            = "no";
    public String                       query                 = null;
    public DR_Module DR_Module               = null;
    public String                       keyword               = null;
    public String                       additionalInstructions= null;
    public String                       documentation        = null;
    public List<Column>                 Column              = null;
    public List<TableRelationship>      TableRelationship    = null;
    public List<Index>                  Index                = null;
    public List<InteractionPoint>       interactionPoint      = null;
    public List<LockGroup>              LockGroup             = null;
    public List<TableMessage>           TableMessage          = null;
    public List<Attachment>             Attachment          = null;
    public Source                       Source                = null;
    private static final String         SEPARATOR             = "|";
    
    private static final String 		CLASS_ID = "com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table";
    
    private String referenceMode;
    public String retrieveMainDataOnly = null;

    /* (non-Javadoc)
     * @see com.branerix.ln.studio.common.core.model.tde.TDEObject#supportsModule()
     */
    @Override
    public boolean supportsModule() {
    	return true;
    }
    
    /* (non-Javadoc)
     * @see com.branerix.ln.studio.common.core.model.tde.TDEObject#getScriptCode()
     */
    @Override
    public String getScriptCode() {
    	// Without a module there is no script, so null is returned rather than creating an empty
    	// module here.
    	if (DR_Module == null) {
    		return null;
    	}
    	return DR_Module.getScriptCode();
    }
    
    /* (non-Javadoc)
     * @see com.branerix.ln.studio.common.core.model.tde.TDEObject#setScriptCode()
     */
    @Override
    public void setScriptCode(String script) {
    	// The module is created on first write so the script always has a place to be stored.
    	if (DR_Module == null) {
    		DR_Module = new DR_Module();
    	}
    	DR_Module.setScriptCode(script);
    }
    

    /* (non-Javadoc)
     * @see com.branerix.ln.studio.common.core.model.tde.TDEObject#supportsSource()
     */
    @Override
    public boolean supportsSource() {
    	return true;
    }
    

    /* (non-Javadoc)
	 * @see com.branerix.ln.studio.common.core.model.tde.TDEModelObject#setCMSaveBatchNr(java.lang.String)
	 */
	@Override
	public void setCMSaveBatchNr(String newCMSaveBatchNr) {
		cmSaveBatchNr = newCMSaveBatchNr;
	}

	
    /**
     * Returns the column with the name columnName.
     * 
     * @param columnName
     *            - the name of the requested column
     * @return the column if found, null otherwise
     */
    public Column getColumn(String columnName) {
        // The stored name is trimmed but columnName is not, and the match is case-sensitive. A
        // null list or no match gives null.
        if (Column != null) {
            for (Column column : Column) {
                if (column.name.trim().equals(columnName)) {
                    return column;
                }
            }
        }
        return null;
    }

    /**
     * Returns the column that a form field names after the table code, for example "name" of
     * "tccom001.name". Unlike getColumn, the given name is trimmed too and the match ignores case.
     * 
     * @param columnName
     *            - the name of the requested column
     * @return the column if found, null otherwise
     */
    public Column getColumnByName(String columnName) {
        if (Column != null) {
            for (Column column : Column) {
                if (column.name.trim().equalsIgnoreCase(columnName.trim())) {
                    return column;
                }
            }
        }
        return null;
    }

    /**
     * Returns the column relationship belonging to the column with childColumn. If no columnRelationship was available in the Column
     * then it returns null.
     * 
     * @param parentColumn
     *            - the column holding the column relationships
     * @param childColumn
     *            - the column the relationship refers to
     * @return the matching column relationship, otherwise null
     */
    public ColumnRelationship getColumnRelation(Column parentColumn, Column childColumn) {
        // This lookup uses Column equality, and the Column list must be non-null. The child match
        // ignores case and trims only the stored side.
        int i = Column.indexOf(parentColumn);
        if (i >= 0) {
            Column column = Column.get(i);
            List<ColumnRelationship> columnRelations = column.getColumnRelationship();
            if (columnRelations != null) {
                for (ColumnRelationship colRel : columnRelations) {
                    if (colRel.column.trim().equalsIgnoreCase(childColumn.getName())) {
                        return colRel;
                    }
                }
            }
        }
        return null;
    }

    public String getAdditionalInstructions() {
        return additionalInstructions;
    }

    public void setAdditionalInstructions(String additionalInstructions) {
        this.additionalInstructions = additionalInstructions;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public List<Attachment> getAttachment() {
        return Attachment;
    }

    public void setAttachment(List<Attachment> attachment) {
        Attachment = attachment;
    }

    public List<Column> getColumn() {
        return Column;
    }

    public void setColumn(List<Column> column) {
        Column = column;
    }

    @Override
    public String getDescription() {
        return description == null ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDocumentation() {
        return documentation;
    }

    public void setDocumentation(String documentation) {
        this.documentation = documentation;
    }

    public List<Index> getIndex() {
        return Index;
    }

    public void setIndex(List<Index> index) {
        Index = index;
    }

    /**
     * Returns an index with the given name for this table
     * @param indexName
     * @return the index with indexName as name, otherwise null is returned.
     */
    public Index getIndex(String indexName) {
        // The match is exact and case-sensitive on the trimmed stored name, like getColumn.
        if(Index != null) {
        for(Index idx: Index) {
            if(idx.name.trim().equals(indexName)) {
                return idx;
            }
        }
     }
     return null;
    }
    
    /**
     * Returns an indexColumn with the given name for this table
     * @param indexName
     * @param columnName
     * @return the indexColumn with columnName as name, otherwise null is returned.
     */    
    public IndexColumn getIndexColumn(String indexName, String columnName) {
    	// The index name is matched case-sensitively but the column name is not. If an index with
    	// the same name has no matching column, the search goes on to later indexes.
    	if(Index != null) {
    		for(Index idx: Index) {
    			if(idx.name.trim().equals(indexName)) {
    				if (idx.IndexColumn != null)
    				for(IndexColumn idxCol: idx.IndexColumn) {
    					if (idxCol.column.trim().equalsIgnoreCase(columnName)) {
    						return idxCol;
    					}
    				}
    			}
    		}
    		return null;
    	}
    	return null;
    }

    public String getIsReadOnly() {
        return isReadOnly;
    }

    public void setIsReadOnly(String isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<LockGroup> getLockGroup() {
        return LockGroup;
    }

    /**
     * Returns a lockGroup with a given group name. If none is found a new lockGroup is created.
     */
    public LockGroup getLockGroup(String group) {
        // The search stops at the first name that matches without regard to case. If the list is
        // empty or nothing matches, a new group is added whose name and position are both the
        // given group string.
        LockGroup lockGroup = null;
        boolean groupExists = false;
        if (getLockGroup() == null) {
            List<LockGroup> lgList = new ArrayList<LockGroup>();
            setLockGroup(lgList);
        } else {
            Iterator it = getLockGroup().listIterator();
            while (it.hasNext() && !groupExists) {
                lockGroup = (LockGroup) it.next();
                if (lockGroup.getName().equalsIgnoreCase(group)) {
                    groupExists = true;
                }
            }
        }
        if (!groupExists) {
            lockGroup = new com.branerix.ln.studio.common.core.model.tde.concrete.LockGroup();
            lockGroup.setName(group);
            lockGroup.setPosition(group);
            getLockGroup().add(lockGroup);
        }

        // This holds for both found and new groups, so callers can add columns without a null
        // check.
        if (lockGroup.getLockGroupColumn() == null) {
            List<LockGroupColumn> lockGroupColumns = new ArrayList<LockGroupColumn>();
            lockGroup.setLockGroupColumn(lockGroupColumns);
        }
        return lockGroup;
    }

    public void setLockGroup(List<LockGroup> lockGroup) {
        LockGroup = lockGroup;
    }

    public void setTableMessage(List<TableMessage> tableMessage) {
        TableMessage = tableMessage;
    }

    public List<TableMessage> getTableMessage() {
        return TableMessage;
    }

    public String getLockGroupType() {
    	// Met enums binding wordt zowel op de index-waarde als ook op de beschrijving gebonden
    	return FourglstudioEnums.TableRelationType.None.getItemDescription(lockGroupType);
    }

    public void setLockGroupType(String lockGroupType) {
    	// Met enums binding wordt zowel op de index-waarde als ook op de beschrijving gebonden
    	String relationType = FourglstudioEnums.TableRelationType.None.getIndex(lockGroupType);
    	this.lockGroupType = relationType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public Source getSource() {
        // The source is read from the module, not from the Source field, and is null when no
        // module is attached.
        return DR_Module != null ? DR_Module.Source : null;
    }

    public void setSource(Source source) {
        Source = source;
    }

    public List<TableRelationship> getTableRelationship() {
        return TableRelationship;

    }

    public void setTableRelationship(List<TableRelationship> tableRelationship) {
        TableRelationship = tableRelationship;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getVersionID() {
        return versionID;
    }

    public void setVersionID(String versionID) {
        this.versionID = versionID;
    }

    /* (non-Javadoc)
	 * @see com.branerix.ln.studio.common.core.model.tde.TDEComponent#getRetrieveMainDataOnly()
	 */
	@Override
	public String getRetrieveMainDataOnly() {
		// Null is reported as an empty string, so callers can compare without null checks.
		return retrieveMainDataOnly == null ? "" : retrieveMainDataOnly;
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.studio.common.core.model.tde.TDEComponent#setRetrieveMainDataOnly(java.lang.String)
	 */
	@Override
	public void setRetrieveMainDataOnly(String retrieveMainDataOnly) {
		this.retrieveMainDataOnly = retrieveMainDataOnly;
	}

	/**
     * Get the table relationship searched for a given column.
     * 
     * @param column
     *            - a particular column from the current table
     * @return The reference for the specified column.
     */
    public TableRelationship getTableRelationship(Column column) {
        // tableRelation holds the last element examined even when nothing matched, so the flag
        // decides whether it is returned.
        boolean relationFound = false;
        TableRelationship tableRelation = null;
        List tdeRelations = getTableRelationship();
        if (tdeRelations != null) {
            Iterator iterator = tdeRelations.listIterator();
            while ((iterator.hasNext()) && (!relationFound)) {
                tableRelation = (TableRelationship) iterator.next();
                // Returns the first relationship whose column's 'from' value, trimmed, equals the
                // column name ignoring case. This is the link that createTableRelationship sets
                // up.
                if ((tableRelation.getTableRelationshipColumn() != null)
                    && (tableRelation.getTableRelationshipColumn().getFrom() != null)
                    && (tableRelation.getTableRelationshipColumn().getFrom().trim().equalsIgnoreCase(column.getName()))) {
                    relationFound = true;
                }
            }
        }
        return (relationFound) ? tableRelation : null;
    }

    /**
     * Get the technical documentation belonging to the current table and the given column.
     * 
     * @param column
     *            - a particular column
     * @return The technical documentation for the specified column.
     */

    public Attachment getTechnicalDoc(Column column) {
        boolean techDocFound = false;
        Attachment techAttachment = null;
        List<Attachment> tdeAttachments = getAttachment();
        if (tdeAttachments != null) {
            Iterator<Attachment> iterator = tdeAttachments.listIterator();
            while ((iterator.hasNext()) && (!techDocFound)) {
                techAttachment = iterator.next();
                // The attachment name must be "<table>.<column>", compared without regard to case.
                // For example, table "tt" and column "c1" match "TT.c1". The table name must be
                // non-null, and a name match needs a non-null type.
                if ((techAttachment.getName() != null) && (techAttachment.getName().trim().equalsIgnoreCase(name.trim() + "." + column.getName()))
                    && (techAttachment.getType().trim().equalsIgnoreCase("techdoc"))) {
                    techDocFound = true;
                }
            }
        }
        return ((techDocFound) ? techAttachment : null);
    }

    /**
     * Get the release notes belonging to the current table and the given column.
     * 
     * @param column
     *            - the table column to check the note
     * @return The notes for the specified column.
     */

    public Attachment getReleaseNotes(Column column) {
        boolean relNotesFound = false;
        Attachment techAttachment = null;
        List<Attachment> tdeAttachments = getAttachment();
        if (tdeAttachments != null) {
            Iterator<Attachment> iterator = tdeAttachments.listIterator();
            while ((iterator.hasNext()) && (!relNotesFound)) {
                techAttachment = iterator.next();
                // The same naming rule as getTechnicalDoc applies, but with type "relnotes".
                if ((techAttachment.getName() != null) && (techAttachment.getName().trim().equalsIgnoreCase(name.trim() + "." + column.getName()))
                    && (techAttachment.getType().trim().equalsIgnoreCase("relnotes"))) {
                    relNotesFound = true;
                }
            }
        }
        return ((relNotesFound) ? techAttachment : null);
    }

    /**
     * Get the tableColumnMessage associated with a column.
     * 
     * @param column
     *            - the current column
     * @return tableMessage object for the column.
     */

    public TableMessage getTableColumnMessage(Column column) {
        boolean messageFound = false;
        TableMessage tableMessage = null;
        List tdeMessages = getTableMessage();
        if (tdeMessages != null) {
            Iterator iterator = tdeMessages.listIterator();
            while ((iterator.hasNext()) && (!messageFound)) {
                tableMessage = (TableMessage) iterator.next();
                if (tableMessage.getReason() != null) {
                    // The reason format is "tablefield|<column>", as written by
                    // createColumnMessage. A position greater than 0 rejects a reason that starts
                    // with the separator.
                    int separatorPosition = tableMessage.getReason().indexOf(SEPARATOR);
                    if ((separatorPosition > 0)
                        && (tableMessage.getReason().substring(0, separatorPosition).equalsIgnoreCase("tablefield"))
                        && (tableMessage.getReason().substring(separatorPosition + 1).equalsIgnoreCase(column.getName()))) {
                        messageFound = true;
                    }
                }
            }
        }
        return ((messageFound) ? tableMessage : null);
    }

    /**
     * Create a tableMessage to be used in a given column.
     * 
     * @param tMessage
     *            - TableMessage object to be added in the table
     * @param columnName
     *            - a particular column
     */
    public void createColumnMessage(TableMessage tMessage, String columnName) {
        if (getTableMessage() == null) {
            List<TableMessage> tbMessages = new ArrayList<TableMessage>();
            setTableMessage(tbMessages);
        }
        // The message is added first and its reason is set afterwards, so the reason read back by
        // getTableColumnMessage is always the one set here.
        getTableMessage().add(tMessage);
        tMessage.setReason("tablefield" + SEPARATOR + columnName);
    }

    /**
     * Add an attachment to the table.
     * 
     * @param tAttachment
     *            - Attachment object to be added in the table
     */
    public void createAttachment(Attachment tAttachment) {
        if (getAttachment() == null) {
            List<Attachment> tbAttachments = new ArrayList<Attachment>();
            setAttachment(tbAttachments);
        }
        getAttachment().add(tAttachment);
    }

    /**
     * Get the table message with reason table|'type document'
     * 
     * @param messageType
     *            - message type that will be searched for the table.
     * @return tableMessage object for the specific message type of the table.
     */
    public TableMessage getTableMessage(String messageType) {
        boolean messageFound = false;
        TableMessage tableMessage = null;
        List<TableMessage> tdeMessages = getTableMessage();
        if (tdeMessages != null) {
            Iterator<TableMessage> iterator = tdeMessages.listIterator();
            while ((iterator.hasNext()) && (!messageFound)) {
                tableMessage = iterator.next();
                if (tableMessage.getReason() != null) {
                    // The prefix before the first separator must be "table". messageType counts if
                    // it occurs anywhere in the reason after index 0, not only in the last
                    // segment.
                    int separatorPosition = tableMessage.getReason().indexOf(SEPARATOR);
                    if ((separatorPosition > 0) && (tableMessage.getReason().substring(0, separatorPosition).equalsIgnoreCase("table"))
                        && (tableMessage.getReason().indexOf(messageType) > 0)) {
                        messageFound = true;
                    }
                }

            }
        }
        return ((messageFound) ? tableMessage : null);
    }

    /**
     * Create table message with reason table|'table name'|'message type'
     * 
     * @param tMessage
     *            - tableMessage object to be added to the table.
     * @param messageType
     *            - message type to be displayed.
     */
    public void createTableMessage(TableMessage tMessage, String messageType) {
        if (getTableMessage() == null) {
            List<TableMessage> tbMessages = new ArrayList<TableMessage>();
            setTableMessage(tbMessages);
        }
        getTableMessage().add(tMessage);
        // Builds the reason as "table|<name>|<type>". For example, table "tt" and type "doc" give
        // "table|tt|doc".
        tMessage.setReason("table" + SEPARATOR + getName() + SEPARATOR + messageType);
    }

    /**
     * Create table relationship with a column.
     * 
     * @param tRelation
     *            - the table relationship to be added.
     * @param column
     *            - the current column.
     */
    public void createTableRelationship(TableRelationship tRelation, Column column) {
        if (getTableRelationship() == null) {
            List<TableRelationship> tbRelations = new ArrayList<TableRelationship>();
            setTableRelationship(tbRelations);
        }
        // Any existing relationship column on tRelation is replaced. Its 'from' value is what
        // getTableRelationship(Column) matches on.
        com.branerix.ln.studio.common.core.model.tde.concrete.TableRelationshipColumn trColumn = new com.branerix.ln.studio.common.core.model.tde.concrete.TableRelationshipColumn();
        trColumn.setFrom(column.getName());
        tRelation.setTableRelationshipColumn(trColumn);
        getTableRelationship().add(tRelation);
    }

    public DR_Module getDR_Module() {
        return DR_Module;
    }

    public void setDR_Module(DR_Module module) {
        DR_Module = module;
    }

    /**
     * Creates the scriptFile belonging to the given Project.
     * 
     * @param aProject
     *            - given project for which the script file needs to be created.
     * @param currentUser
     *            - the user filled in in the script template.
     */

    public void createDalScriptFile(IProject aProject, String currentUser) {
        ProjectProperties projProps = ProjectProperties.instance(aProject);
        // This placeholder stays as the script when the template cannot be read. The failure is
        // logged and not rethrown.
        String script = "|* Script Template not found."; //$NON-NLS-1$
        ScriptTemplate st = new ScriptTemplate();
        st.setTemplateDirectory("ScriptTemplates");
        st.setDate(CommonFunctions.getCurrentDateTime("yyyy-MM-dd"));
        st.setTime(CommonFunctions.getCurrentDateTime("HH:mm"));
        st.setDescription(description);
        st.setName(name);
        st.setUser(currentUser);
        st.setVersion(projProps.getApplicationBaseVRC());

        try {
            script = st.getScriptFromTemplate(getScriptTemplateType());
        } catch (Exception e) {
            LNStudioCommonCorePlugin.createMessage("Unable to retrieve a Dal Script Template", CLASS_ID, e);
        }

        // The module and its source are created before the name check, so they exist even when the
        // method returns early.
        if (DR_Module == null) {
            DR_Module = new DR_Module();
        }
        if (DR_Module.Source == null) {
            DR_Module.Source = new com.branerix.ln.studio.common.core.model.tde.concrete.Source();
        }

        String uiScript = name;
        // Without a table name nothing is copied, which leaves the module and source unfilled.
        if ((uiScript == null) || (uiScript.equalsIgnoreCase(""))) { //$NON-NLS-1$    
            return;
        }

        // The module and source take over the table's name, description and version, and the
        // template text becomes the source expression.
        DR_Module.name = name;
        DR_Module.description = description;
        DR_Module.type = "module";
        DR_Module.versionID = versionID;
        DR_Module.Source.sourceName = name;
        DR_Module.Source.sourceDescription = description;
        DR_Module.Source.expression = script;
        DR_Module.Source.expressionLanguageType = "Baan4C"; 
        DR_Module.Source.sourceVersionID = versionID;
    }

    private FourglstudioEnums.ScriptTemplateType getScriptTemplateType() {
		// Dal types other than Dal and Dal_SE give null.
		FourglstudioEnums.ScriptTemplateType stt = null;
		FourglstudioEnums.DalType dt = this.getDR_Module().getDalTypeEnum();
		switch (dt) {
			case Dal: // Dal script
				stt = FourglstudioEnums.ScriptTemplateType.Dal;
				break;
			case Dal_SE: // Dal script for SE method
				stt = FourglstudioEnums.ScriptTemplateType.Dal_SE;
				break;
			default:
				break;
		}		
		return stt;
	}

	/**
	 * Function returns the reference mode of the given column.
	 * 
	 * @param column
	 * @param project
	 *            the project of the table; the mode is read from the table alone
	 * @return the referenceMode of the given column
	 */
	public String getReferenceMode(Column column, IProject project) {
		// Mapping rules: oneToOne with a nullable column gives MandatoryUnlessEmpty, otherwise
		// Mandatory, and isMandatory does not change the result. zeroToOne gives NotMandatory. A
		// blank multiplicity or a null isNullable gives NotApplicable. With no relationship, or
		// any other multiplicity, the last stored referenceMode is returned, which is null at
		// first.
		TableRelationship tbs = getTableRelationship(column);
		if (tbs != null) {
			if ((tbs.getMultiplicity() != null) && (column.isNullable != null) && !tbs.getMultiplicity().trim().equalsIgnoreCase("")) {
				if (tbs.getMultiplicity().equalsIgnoreCase(FourglstudioEnums.ColumnMultiplicity.oneToOne.getName())) {
				if (column.getIsMandatory()){
					if (column.getIsNullable()) {
						referenceMode = FourglstudioEnums.ColumnReferenceMode.MandatoryUnlessEmpty.getItemDescription();
					} else {
						referenceMode = FourglstudioEnums.ColumnReferenceMode.Mandatory.getItemDescription();
					}
				} else {
					if (column.getIsNullable()){
						referenceMode = FourglstudioEnums.ColumnReferenceMode.MandatoryUnlessEmpty.getItemDescription();
					} else {
						referenceMode = FourglstudioEnums.ColumnReferenceMode.Mandatory.getItemDescription();
					}
				}
				} else if (tbs.getMultiplicity().equalsIgnoreCase(FourglstudioEnums.ColumnMultiplicity.zeroToOne.getName())) {
					referenceMode = FourglstudioEnums.ColumnReferenceMode.NotMandatory.getItemDescription();
				}
			} else {
				referenceMode = FourglstudioEnums.ColumnReferenceMode.NotApplicable.getItemDescription();
			}
		}
		return referenceMode;
	}

	/**
	 * Function sets the reference mode to the given column.
	 * 
	 * @param column
	 * @param referenceMode
	 */
	public void setReferenceMode(Column column, String referenceMode) {
		// This is the inverse of getReferenceMode. It expects a relationship for the column to
		// exist, as made by createTableRelationship. Values other than the three handled ones
		// change nothing.
		TableRelationship tbs =getTableRelationship(column);
        if (referenceMode.equalsIgnoreCase(FourglstudioEnums.ColumnReferenceMode.Mandatory.getItemDescription())) {
        	tbs.setMultiplicity(FourglstudioEnums.ColumnMultiplicity.oneToOne.getName());
        	column.setIsNullable(false);
        }
        if (referenceMode.equalsIgnoreCase(FourglstudioEnums.ColumnReferenceMode.MandatoryUnlessEmpty.getItemDescription())) {
        	tbs.setMultiplicity(FourglstudioEnums.ColumnMultiplicity.oneToOne.getName());
        	column.setIsNullable(true);
        }
        if (referenceMode.equalsIgnoreCase(FourglstudioEnums.ColumnReferenceMode.NotMandatory.getItemDescription())) {
        	tbs.setMultiplicity(FourglstudioEnums.ColumnMultiplicity.zeroToOne.getName());
        	column.setIsNullable(false);
        }
	}

	/**
     * @param compareColumn
     * @return true if compareColumn is a child field of one of the columns of this table
     */
    public boolean isChildField(Column compareColumn) {
		boolean isChildField = false;
		// The Column list must be non-null here. Child names are compared without regard to case.
		Iterator iterator = getColumn().listIterator();
		while ((iterator.hasNext()) && (!isChildField)) {
			Column column = (Column) iterator.next();
			List<ColumnRelationship> childFields = column.getColumnRelationship();
			if (childFields != null) {
				Iterator<ColumnRelationship> childIterator = childFields.listIterator();
				while ((childIterator.hasNext()) && (!isChildField)) {
					ColumnRelationship childField = childIterator.next();
					if (childField.getColumn().equalsIgnoreCase(compareColumn.getName())) {
						isChildField = true;
					}
				}
			}
		}
		return isChildField;
	}

	/**
     * @param compareColumn
     * @return true if compareColumn is part of one of the indexes of this table
     */
    public boolean isIndexField(Column compareColumn) {
		boolean isIndexField = false;
		// A null index list, or an index without columns, counts as not indexed.
		if (getIndex() != null) {
			Iterator<Index> iterator = getIndex().listIterator();
			while ((iterator.hasNext()) && (!isIndexField)) {
				Index index = iterator.next();
				List<IndexColumn> indexColumn = index.getIndexColumn();
				if (indexColumn != null) {
					Iterator<IndexColumn> childIterator = indexColumn.listIterator();
					while ((childIterator.hasNext()) && (!isIndexField)) {
						IndexColumn childField = childIterator.next();
						if (childField.getColumn().equalsIgnoreCase(compareColumn.getName())) {
							isIndexField = true;
						}
					}
				}
			}
		}
		return isIndexField;
	}

}
