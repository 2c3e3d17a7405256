package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNodeLabeledComponent;

import java.util.List;

/**
 * Java Class corresponding to the infobrowser 'Index' element
 * 
 *
 */
public class Index extends TDEParentNodeLabeledComponent {

    /**
     * The flag fields hold text. The boolean setters only ever write "true" or "false", and the
     * getters convert that text back to a boolean.
     */
    public String name = null;
    public String isUnique = null; // boolean
    public String isPrimaryKey = null; // boolean
    public String isActive = null; // boolean
    public String documentation = null;
    public String versionID = null;
    
    /**
     * Null until set; the getter returns the same list, so callers that change it change this
     * index.
     */
    public List<IndexColumn> IndexColumn = null;
    public Version Version = null;
    
    /**
	 * Return the <code>string</code> containing the description (documentation) for this index.
	 * @return
	 */
	public String getDocumentation() {
		return documentation;
	}

	/**
	 * Set the <code>documentation</code>.
	 * @param documentation
	 */
    public void setDocumentation(String documentation) {
		this.documentation = documentation;
	}
    
    /**
     * Get the list of <code>IndexColumn</code>,
     * @return
     */
    public List<IndexColumn> getIndexColumn() {
		return IndexColumn;
	}

 	public void setIndexColumn(List<IndexColumn> IndexColumn) {
		this.IndexColumn = IndexColumn;
	}
    
	/**
	 * @return <code>boolean</code> is active
	 */
	public boolean getIsActive() {
		// The comparison ignores case, so "TRUE" also reads as active.
		return isActive != null && isActive.equalsIgnoreCase("true");	
	}
	
	/**
	 * Set <code>isActive</code> property (boolean).
	 * @param isActive
	 */
	public void setIsActive(boolean isActive) {
		this.isActive = isActive ? "true" : "false";
	}

	/**
	 * @return <code>boolean</code> is primary key
	 */
	public boolean getIsPrimaryKey() {
		// A flag that was never set (null) reads as false.
		return isPrimaryKey != null && isPrimaryKey.equalsIgnoreCase("true");	
	}
	
	/**
	 * Set <code>isPrimaryKey</code> property (boolean).
	 * @param isPrimaryKey
	 */
	public void setIsPrimaryKey(boolean isPrimaryKey) {
		this.isPrimaryKey = isPrimaryKey ? "true" : "false";
	}
	
	public boolean getIsUnique() {
		return isUnique != null && isUnique.equalsIgnoreCase("true");	
	}
	
	public void setIsUnique(boolean isUnique) {
		this.isUnique = isUnique ? "true" : "false";
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Get the <code>Version</code> for this index.
	 * @return
	 */
	public Version getVersion() {
		return Version;
	}

	public void setVersion(Version version) {
		this.Version = version;
	}

	/**
	 * Get the <code>versionID</code> corresponding to the version in which this index was created.
	 * @return
	 */
	public String getVersionID() {
		return versionID;
	}

	public void setVersionID(String versionID) {
		this.versionID = versionID;
	}
}
