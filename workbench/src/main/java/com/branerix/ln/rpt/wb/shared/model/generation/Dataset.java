package com.branerix.ln.rpt.wb.shared.model.generation;

import com.google.gwt.core.shared.GwtIncompatible;
import com.google.gwt.user.client.rpc.IsSerializable;
import com.branerix.ln.rpt.wb.shared.Formatter;
import com.branerix.ln.wb.common.shared.model.LNReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A tree of datasets. Each holds a table with its fields, name/value properties, filter conditions
 * and nested subsets. Under its parent, a subset is identified by table name plus reference field.
 * It is marshalled to XML with JAXB and sent over GWT RPC.
 */
@XmlType(name = "", propOrder = {
    "mTableName", "mReferenceField", "mFields", "mProperties", "mDatasets", "mConditions"})
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "dataset")
public class Dataset implements IsSerializable
{
    /**
     * Name of the direction property
     */
    private static final String PROPERTY_FIELDDIRECTION = "fieldDirection";
    
    /**
     * Default value for the direction property.
     */
    private static final String PROPERTY_FIELDDIRECTION_DEFAULT = FieldDirection.HORIZONTAL.getPropertyValue();

    /**
     * Name of the filterText property
     */
    private static final String PROPERTY_FILTERTEXT = "filterText";
    
    /**
     * Default value of the filterText property.
     */
    private static final String PROPERTY_FILTERTEXT_DEFAULT = "";

    /**
     * Name of the printIfNoSubgroupsPrinted property
     */
    private static final String PROPERTY_PRINTIFNOSUBGROUP = "printIfNoSubgroupsPrinted";
    
    /**
     * Default value of the printIfNoSubgroupsPrinted property
     */
    private static final String PROPERTY_PRINTIFNOSUBGROUP_DEFAULT = "true";

    private static final Logger LOG = Logger.getLogger(Dataset.class.getSimpleName());

    
   
    
    //-----------------------------------------------------------------------------------------------------------------
    // DATA
    
    @XmlElement(name = "table")
    private String mTableName;
    
    @XmlElement(name = "referenceField")
    private String mReferenceField;
		
	@XmlElementWrapper(name = "fields")
	@XmlElement(name = "field")
	private List<Field> mFields = new ArrayList<Field>();
	
    @XmlElementWrapper(name = "properties")
    @XmlElement(name = "property")
    private List<DatasetProperty> mProperties = new ArrayList<DatasetProperty>();
    
	@XmlElementWrapper(name = "datasets")
	@XmlElement(name = "dataset")
	private List<Dataset> mDatasets = new ArrayList<Dataset>();
	
    @XmlElementWrapper(name = "filter")
    @XmlElement(name = "condition")
    private List<Condition> mConditions = new ArrayList<Condition>();

    
    
    //-----------------------------------------------------------------------------------------------------------------
    // CREATION/INITIALIZATION
    
	public Dataset()
    {
        // Creates the three standard properties in this order. equals compares mProperties as a
        // list, so the order is part of equality.
        setFieldDirection(FieldDirection.HORIZONTAL);
        setFilterText("");
        setPrintIfNoSubgroupsPrinted(true);
    }

    /**
     * @param tableName
     * @param referenceField
     */
    private Dataset(String tableName, String referenceField)
    {
        this();
        mTableName = tableName;
        mReferenceField = referenceField;
    }
    
    // JAXB callback that runs after this element is read. It adds any of the three standard
    // properties the document lacks, with its default value. It is left out of GWT client code.
    @GwtIncompatible
    private void afterUnmarshal(Unmarshaller u, Object parent)
    {
        // Ensure properties are set
        findProperty(PROPERTY_FIELDDIRECTION, PROPERTY_FIELDDIRECTION_DEFAULT);
        findProperty(PROPERTY_FILTERTEXT, PROPERTY_FILTERTEXT_DEFAULT);
        findProperty(PROPERTY_PRINTIFNOSUBGROUP, PROPERTY_PRINTIFNOSUBGROUP_DEFAULT);
    }


    //-----------------------------------------------------------------------------------------------------------------
    // GETTERS / SETTERS
    
    public String getTableName()
	{
		return mTableName;
	}

	public void setTableName(String tableName)
    {
        mTableName = tableName;
    }

	public String getReferenceField()
	{
		return mReferenceField;
	}

    public void setReferenceField(String referenceField)
    {
        this.mReferenceField = referenceField;
    }

    // Returns a read-only view, as do the next two getters. Changes go through the add, remove and
    // move methods.
    public List<Dataset> getDatasets()
	{
		return Collections.unmodifiableList(mDatasets);
	}

	public List<Condition> getConditions()
	{
		return Collections.unmodifiableList(mConditions);
	}

	public List<Field> getFields()
	{
		return Collections.unmodifiableList(mFields);
	}
	
	/**
     * Find the given field with the given name in this dataset.
     * @param fieldName Name or A-id code of the field.
     * @param element The element in case of an array.
     * @param tableName The referred-to table.
     * @param toPath The path to reference.
     * @return The found field or null if not found. 
     */
	public Field findField(String fieldName, int element, String tableName, String toPath)
    {
	    // Field equality covers name, element, table and path, so this probe can stand for the
	    // stored field. The object returned is the probe, not the list entry.
	    Field of = new Field(fieldName, element, tableName, toPath);
        if (!mFields.contains(of))
        {
            return null;
        }
        return of;
    }

	
	/**
	 * Check if this dataset has any fields or subsets.
	 * 
	 * @return True if this dataset is empty, false otherwise.
	 */
	public boolean isEmpty()
	{
		// Conditions and properties are ignored. A subset with only filter conditions therefore
		// counts as empty, and cleanup removes it.
		return mFields.isEmpty() && mDatasets.isEmpty();
	}

	/**
	 * @return True if this dataset has any filter conditions.
	 */
	public boolean hasFilter()
	{
	    return !mConditions.isEmpty();
	}
	
	/**
	 * @return The Free format filter text.
	 */
    public String getFilterText()
    {
        return findProperty(PROPERTY_FILTERTEXT, PROPERTY_FILTERTEXT_DEFAULT).getValue();
    }

    // No default is passed. The constructor has already created the property, and a newly created
    // one gets its value at once anyway.
    public void setFilterText(String text)
    {
        findProperty(PROPERTY_FILTERTEXT, null).setValue(text);
    }

    /**
     * @return The direction in which fields are to be rendered.
     */
    public FieldDirection getFieldDirection()
    {
        // Returns null if the stored value is neither horizontal nor vertical, in any case.
        DatasetProperty p = findProperty(PROPERTY_FIELDDIRECTION, PROPERTY_FIELDDIRECTION_DEFAULT);
        return FieldDirection.fromPropertyValue(p.getValue());
    }

    public void setFieldDirection(FieldDirection direction)
    {
        findProperty(PROPERTY_FIELDDIRECTION, null).setValue(direction.getPropertyValue());
    }
    
    public boolean getPrintIfNoSubgroupsPrinted()
    {
        DatasetProperty p = findProperty(PROPERTY_PRINTIFNOSUBGROUP, PROPERTY_PRINTIFNOSUBGROUP_DEFAULT);
        return Boolean.parseBoolean(p.getValue());
    }

    public void setPrintIfNoSubgroupsPrinted(boolean printIfNoSubgroupsPrinted)
    {
        findProperty(PROPERTY_PRINTIFNOSUBGROUP, null).setValue(Boolean.toString(printIfNoSubgroupsPrinted));
    }
    
    
    //-----------------------------------------------------------------------------------------------------------------
    // SETTERS
    
    public void setConditions(List<Condition> conditions)
	{
	    // The list is stored as given, not copied, so later changes by the caller show in this
	    // dataset.
	    assert conditions != null;
	    mConditions = conditions;
	}

    //-----------------------------------------------------------------------------------------------------------------
    // FUNCTIONALITY
	public void addField(Field nf)
	{
		// A reference path must begin with the main table code, taken here as its first eight
		// characters, and must be longer than that.
		assert nf.getReferencePath() == null || 
		        (nf.getReferencePath().length() > 8 && nf.getReferencePath().substring(0, 8).equals(mTableName)) : "Path must start at the maintable";

		// Duplicates are ignored, so this method never adds a second equal field.
		if (mFields.contains(nf))
		{
		    // It is already there
		    return;
		}
		Formatter.fmt2log(LOG, "addField(set={}, field={})", mTableName, nf);
		mFields.add(nf);
	}

	/**
	 * Remove the given item from the list.
	 * @param f The item to be removed.
	 */
	public void removeField(Field f)
	{
        assert f.getReferencePath() == null || 
                (f.getReferencePath().length() > 8 && f.getReferencePath().substring(0, 8).equals(mTableName)) : "Path must start at the maintable";

        // Removes only the first equal field. A field that is absent is not an error.
        Iterator<Field> iter = mFields.iterator();
        while (iter.hasNext())
        {
            if (iter.next().equals(f))
            {
                Formatter.fmt2log(LOG, "removeField(set={}, field={})", mTableName, f);
                iter.remove();
                return;
            }
        }
    }

    public void moveField(Field field, int oldIndex, int newIndex)
	{
		assert field.equals(mFields.get(oldIndex)) : "Current field at old index is a different field";
		// newIndex counts positions after the removal. Example: in [a, b, c], moving a from 0 to 2
		// gives [b, c] and then [b, c, a]. Both indexes must be in range, or the list throws.
		Field f = mFields.remove(oldIndex);
		mFields.add(newIndex, f);
	}

    public void cleanup()
    {
        Formatter.fmt2log(LOG, "Cleaning up dataset (old): {}", this);
        cleanupImpl();
        Formatter.fmt2log(LOG, "Cleaning up dataset (new): {}", this);
    }
    
    
    /**
     * Remove all empty subsets from the dataset.
     */
    private void cleanupImpl()
    {
        // Each child is cleaned before its emptiness is tested, so a subset whose only content was
        // empty subsets is removed too. This dataset itself is never removed.
        Iterator<Dataset> iter = mDatasets.iterator();
        while (iter.hasNext())
        {
            Dataset subset = iter.next();
            subset.cleanup();
            if (subset.isEmpty())
            {
                iter.remove();
            }
        }
    }
    
    public void moveSubset(Dataset subset, int oldIndex, int newIndex)
	{
		assert subset.equals(mDatasets.get(oldIndex)) : "Current dataset at old index is a different set";
		Dataset s = mDatasets.remove(oldIndex);
		mDatasets.add(newIndex, s);
	}

	/**
	 * Find the subset matching the given path, without creating it.
	 * 
	 * @param path The tables of the references steps.
	 * @param toPath The tables to be processed. This is filled with all references which are not in the subsets
	 *     when the function returns. 
	 * @return The subset which matches all references in the path. Null if not found.
	 */
	public Dataset findSubset(LNReference.ReferencePath path, LNReference.ReferencePath toPath)
	{
	    return findSubset(path, toPath, false);
	}

	/**
	 * @param path The tables of the references steps.
	 * @param toPath The tables to be processed; must be empty on entry.
	 * @param create True to create a new subset if not found.
	 * @return The subset which matches the path, or null if not found and create = false.
	 */
    public Dataset findSubset(LNReference.ReferencePath path, LNReference.ReferencePath toPath, boolean create)
    {
        assert path != null;
        // toPath must be empty on entry. Afterwards it holds the steps that no subset matched.
        assert toPath != null && toPath.isEmpty();

        toPath.add(path);
        Dataset ret = this.locateSubset(toPath, create);
        assert toPath.isEmpty() || !toPath.first().isFromReference() : "locateSubset failed to remove from references";

        if (create)
        {
            Formatter.fmt2log(LOG, "findSubset dataset: {}", this);
        }
        return ret;
    }

	   
    /**
     * Locates the most specific dataset that matches the given set of tables.
     * 
     * @param toPath The tables to be processed.
     * @param create True to create a subset if it does not exist, yet.
     * @return dataset or null if not found and create = false.
     */
    private Dataset locateSubset(LNReference.ReferencePath toPath, boolean create)
    {
        if (toPath.isEmpty())
        {
            // We're done: this is the current 'subset'
            return this;
        }

        Dataset subset = null;

        LNReference step = toPath.first();
        // A step that is not a from-reference ends the descent. It and the steps after it stay in
        // toPath for the caller.
        if (!step.isFromReference())
        {
            // Remaining steps are not refering to tables in subsets : this is it
            return this;
        }

        assert step.getToTable().getCode().equals(getTableName());

        // Lookup subset matching current step
        List<Dataset> subsets = getDatasets();

        int iSubset = 0;
        while (iSubset < subsets.size())
        {
            subset = subsets.get(iSubset);
            // A subset matches when its table is the step's from table and its reference field is
            // the step's from field. Both subset values must be non-null here.
            if (subset.getTableName().equals(step.getFromTable().getCode()) && 
                    subset.getReferenceField().equals(step.getFromField().getCode()))
            {
                // Step matches subset: go deeper
                toPath.pop();
                return subset.locateSubset(toPath, create);
            }
            iSubset += 1;
        }
        
        if (!create)
        {
            // Not found and not create: no use to continue
            toPath.makeToReference();
            // Before null is returned, the remaining steps go through makeToReference. The
            // assertion in findSubset expects the first remaining step then not to be a
            // from-reference.
            return null;
        }

        LOG.info("Creating new dataset");
        // Nothing matched at this level, so any new subset starts empty and no deeper lookup could
        // match. Each remaining from-reference step gets a new subset, chained under the previous
        // one.
        Dataset set = this;
        
        do
        {
            // Check if processing from reference
            if (!toPath.first().isFromReference())
            {
                assert toPath.first().getFromTable().getCode().equals(set.getTableName());
                return set;
            }
            
            // Create new subset
            LNReference ref = toPath.pop();
            subset = new Dataset(ref.getFromTable().getCode(), ref.getFromField().getCode());
            // mDatasets is used directly because getDatasets returns a read-only view.
            set.mDatasets.add(subset);

            // Proceed to next dataset in path
            set = subset;
            
        }
        while (!toPath.isEmpty());
        
        return set;
    }

    private DatasetProperty findProperty(String name, String defaultValue)
    {
        // Linear search by name, and name must be non-null. A missing property is appended with
        // defaultValue, so even the getters can add to mProperties.
        for (DatasetProperty p : mProperties)
        {
            if (name.equals(p.getName()))
            {
                return p;
            }
        }
        
        // Does not exist: create
        DatasetProperty ret = new DatasetProperty(name, defaultValue);
        mProperties.add(ret);
        
        return ret;
    }

    public String createSubsetString()
    {
        StringBuilder sb = new StringBuilder();
        
        // Shows only table names, nested per subset. Example: table A with subsets B and C,
        // neither having subsets, gives (A ((B ()) (C ()))).
        sb.append("("); // dataset
        
        sb.append(mTableName);
        
        sb.append(" ("); // subsets
        for (int i = 0; i < mDatasets.size(); i++)
        {
            if (i > 0)
            {
                sb.append(" ");
            }
            sb.append(mDatasets.get(i).createSubsetString());
        }
        sb.append("))");
        
        return sb.toString();
    }
    
    public Dataset copy()
    {
        Dataset ret = new Dataset();
        ret.mTableName = mTableName;
        ret.mReferenceField = mReferenceField;
        // Field instances are shared, since Field has no setters. Subsets and conditions are
        // copied deeply.
        ret.mFields.addAll(mFields);
        for (DatasetProperty p : mProperties)
        {
            // The new dataset already holds the three standard properties. findProperty updates
            // those in place and appends any others.
            ret.findProperty(p.getName(), null).setValue(p.getValue());
        }
        for (Dataset d : mDatasets)
        {
            ret.mDatasets.add(d.copy());
        }
        for (Condition c :  mConditions)
        {
            ret.mConditions.add(c.copy());
        }
        return ret;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        // The hash covers the mutable lists, so it changes whenever fields, subsets, conditions or
        // properties change.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mConditions == null) ? 0 : mConditions.hashCode());
        result = prime * result + ((mDatasets == null) ? 0 : mDatasets.hashCode());
        result = prime * result + ((mFields == null) ? 0 : mFields.hashCode());
        result = prime * result + ((mProperties == null) ? 0 : mProperties.hashCode());
        result = prime * result + ((mReferenceField == null) ? 0 : mReferenceField.hashCode());
        result = prime * result + ((mTableName == null) ? 0 : mTableName.hashCode());
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof Dataset))
        {
            return false;
        }
        Dataset other = (Dataset) obj;
        if (mConditions == null ? other.mConditions != null : !mConditions.equals(other.mConditions))
        {
            return false;
        }
        if (mDatasets == null ? other.mDatasets != null : !mDatasets.equals(other.mDatasets))
        {
            return false;
        }
        if (mFields == null ? other.mFields != null : !mFields.equals(other.mFields))
        {
            return false;
        }
        if (mProperties == null ? other.mProperties != null : !mProperties.equals(other.mProperties))
        {
            return false;
        }
        if (mReferenceField == null ? other.mReferenceField != null : !mReferenceField.equals(other.mReferenceField))
        {
            return false;
        }
        if (mTableName == null ? other.mTableName != null : !mTableName.equals(other.mTableName))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
	{
	    // Only the table tree is printed, so cleanup logs show which subsets were removed, not
	    // fields or conditions.
	    return createSubsetString();
	}

	
	//=================================================================================================================
    // Field
	
	@XmlType(name = "", propOrder = {
	    "mName", "mElement", "mRefersToTable", "mReferencePath"})
    @XmlAccessorType(XmlAccessType.FIELD)
	public static class Field implements IsSerializable
	{
        @XmlElement(name = "name")
		private String mName;
		
        @XmlElement(name = "element")
        private Integer mElement; // Is null for scalars
        
        @XmlElement(name = "refersToTable")
        private String mRefersToTable; // Is null for root table
	
		@XmlElement(name = "referencePath")
        private String mReferencePath; // Is null for root table
		
		// No-arg constructor for JAXB and GWT serialization.
		private Field()
        {
        }
		
        public Field(String name, int element, String toTable, String path)
        {
            // A reference is either complete, with both table and path, or absent.
            assert (toTable == null) == (path == null) : "reference must be completely set, or completely cleared";
            assert path == null || !path.isEmpty() : "Path may not be empty";
            
            mRefersToTable = toTable;
            mName = name;
            // Element 0 means a scalar and is stored as null, so no element tag is written.
            // getElement maps null back to 0.
            mElement = element == 0 ?  null : Integer.valueOf(element);
            if ((path != null) && !path.isEmpty())
            {
                mReferencePath  = path;
            }
        }
        /**
         * @return the name
         */
        public String getName()
        {
            return mName;
        }
        
        /**
         * @return the element
         */
        public int getElement()
        {
            return mElement == null ? 0 :  mElement.intValue();
        }
        
        /**
         * @return the refersToTable
         */
        public String getRefersToTable()
        {
            return mRefersToTable;
        }
        
        /**
         * @return the referencePath
         */
        public String getReferencePath()
        {
            return mReferencePath;
        }
        
        @Override
        public String toString()
        {
            return "Field(name=" + mName + ", table=" + mRefersToTable + ", path=" + mReferencePath + ")";
        }
        
        /**
         * {@inheritDoc}
         */
        @Override
        public int hashCode()
        {
            // mElement is left out, which keeps equal fields hashing equal. Elements of one array
            // field share a hash.
            final int prime = 31;
            int result = 1;
            result = prime * result + ((mName == null) ? 0 : mName.hashCode());
            result = prime * result + ((mReferencePath == null) ? 0 : mReferencePath.hashCode());
            result = prime * result + ((mRefersToTable == null) ? 0 : mRefersToTable.hashCode());
            return result;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }
            if (!(obj instanceof Field))
            {
                return false;
            }
            Field other = (Field) obj;
            if (mName == null ? other.mName != null : !mName.equals(other.mName))
            {
                return false;
            }
            if (mElement == null ? other.mElement != null : !mElement.equals(other.mElement))
            {
                return false;
            }
            if (mReferencePath == null ? other.mReferencePath != null : !mReferencePath.equals(other.mReferencePath))
            {
                return false;
            }
            if (mRefersToTable == null ? other.mRefersToTable != null : !mRefersToTable.equals(other.mRefersToTable))
            {
                return false;
            }
            return true;
        }
        
	} // Field


    //=================================================================================================================
    // Property
	
    /**
     * Generic name/value property for a dataset.
     */
    @XmlType(name = "", propOrder = {"mName", "mValue"})
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlRootElement(name = "property")
    public static class DatasetProperty implements IsSerializable
    {
        @XmlElement(name = "name")
        private String mName = "";
        
        @XmlElement(name = "value")
        private String mValue = "";
        
        private DatasetProperty()
        {
        }
        
        public DatasetProperty(String name, String value)
        {
            mName = name;
            mValue = value;
        }
        
        /**
         * @return The name of the property
         */
        public String getName()
        {
            return mName;
        }

        /**
         * @return The value of the property
         */
        public String getValue()
        {
            return mValue;
        }

        /**
         * @param value The new value of the property.
         */
        public void setValue(String value)
        {
            this.mValue = value;
        }
        
        DatasetProperty copy()
        {
            return new DatasetProperty(mName, mValue);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((mName == null) ? 0 : mName.hashCode());
            result = prime * result + ((mValue == null) ? 0 : mValue.hashCode());
            return result;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }
            if (!(obj instanceof DatasetProperty))
            {
                return false;
            }
            DatasetProperty other = (DatasetProperty) obj;
            if (mName == null ? other.mName != null : !mName.equals(other.mName))
            {
                return false;
            }
            if (mValue == null ? other.mValue != null : !mValue.equals(other.mValue))
            {
                return false;
            }
            return true;
        }
        
    } // Property
    
	
	//=================================================================================================================
	// Special types
    
	@XmlEnum
    public static enum FieldDirection
	{
        @XmlEnumValue("horizontal")
		HORIZONTAL,
		
        @XmlEnumValue("vertical")
		VERTICAL;
	    
	    private String mDisplayName;
	    
	    public void setDisplayName(String displayName)
	    {
	        // Enum constants are single shared instances, so a display name set here applies
	        // everywhere. The assertion allows only one call per constant.
	        assert mDisplayName == null : "Display name of enum should be set only once";
            this.mDisplayName = displayName;
        }
	    
	    public String getDisplayName()
        {
            return mDisplayName;
        }

	    public String getPropertyValue()
	    {
	        // Example: VERTICAL gives vertical, the value stored in the fieldDirection property.
	        return this.name().toLowerCase();
	    }
	    
	    public static FieldDirection fromPropertyValue(String value)
	    {
	        // Property value is the lower case name of the enum
	        for (FieldDirection fd : FieldDirection.values())
	        {
	            // The comparison ignores case, so Vertical also matches. value must be non-null,
	            // and an unknown value returns null.
	            if (value.equalsIgnoreCase(fd.name()))
	            {
	                return fd;
	            }
	        }
	        
	        return null;
	    }
	}
	
} // Dataset
