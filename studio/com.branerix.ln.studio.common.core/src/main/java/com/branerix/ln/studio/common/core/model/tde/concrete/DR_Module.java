package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * DR_Module class is used to represent the module artifact in eclipse.
 * These include the various modules, class modules, source type modules etc.
 */
@SuppressWarnings("nls")
public class DR_Module extends TDEProperties {

	public String application;

	public String keyword;

	public String additionalInstructions;

	public String additionalConstraints;

	public List<Attachment> Attachment;

	public String documentation;

	public List<ModuleRelationship> ModuleRelationship;

	public Source Source;

	public List<Procedure> Procedure;

	public List<License> License;

	/**
	 * This is separate from Source.sourceType, which holds the dal or script type index.
	 * getSourceType and setSourceType touch only this field.
	 */
	public String sourceType;

	public List<ModuleMessage> ModuleMessage;
	
    /**
     * Holds the reference to the parent controller. Is {@code null} when the module was created without a controller.
     */
	private DR_Controller parentController;
	
	 /** The object ID as last read from the license list.
     */
    private String objectID;
    
    /** The source ID as last read from the license list.
     */
    private String sourceID;
    
    /**
     * flag used in verifying if the source id is set in the license list.
     */
    private boolean noSourceID;
    
    /**
     * flag used in verifying if the object id is set in the license list.
     */
    private boolean noObjectID;
	
    /**
     * String.split takes a regular expression, so the pipe is escaped here. The unescaped form
     * below is used when joining fields back into keyword.
     */
    private static final String KEYWORD_SEPARATOR = "\\|";
    private static final String KEYWORD_SEPARATOR_BACKEND = "|";
	
	public DR_Module() {
	}
	
	public DR_Module(DR_Controller parent) {
		this();
		
		setParentController(parent);
	}
    
    @Override
    public boolean supportsModule() {
        return true;
    }
    
    
    @Override
    public boolean supportsSource() {
    	return true;
    }

    /**
     * The batch number as saved in Content Manager, has no meaning for a local Module object.
     * @param newCMSaveBatchNr unused
     */
    @Override
    public void setCMSaveBatchNr(String newCMSaveBatchNr)  {  
        
    }
	
	/**
     * @return the parentController
     */
    public DR_Controller getParentController() {
        return parentController;
    }

    /**
     * @param parentController the parentController to set
     */
    public void setParentController(DR_Controller parentController) {
        this.parentController = parentController;
    }



	
    /**
     * Logs an error status with the given message through the plugin log.
     * @param messageText message text to log
     * @param e exception that caused the error
     */
    private void createMessage(String messageText, Exception e) {
        // we don't call setMessage! we just log once  
        IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module", IStatus.ERROR, messageText, e);
        // Only logs. The error is not stored on this object and nothing is thrown.
        LNStudioCommonCorePlugin.log(status);
    }
	
	/**
     * Return the allowed library type values for this class.
     * 
     * @return the allowed library type values for this class.
     */
    public static ArrayList<String> getAllowedLibraryTypeValues() {
    	
        // A new list is built on each call, holding item names in enum order with one index
        // excluded.
        ArrayList<String> allowedTypes = new ArrayList<String>();
        for (FourglstudioEnums.LibraryType libType : FourglstudioEnums.LibraryType.values()) {
            if (!"16".equals(libType.getIndex())) //exclude the library type with index 16
            allowedTypes.add(libType.getItemName());
        }
        return allowedTypes;
    }
    
    
	
	/**
	 * Returns one field of the pipe-separated keyword. The result is "" when keyword is null, the
	 * field does not exist, or the field is empty.
	 */
	private String getSearchKey(String keyWords, int searchKeyIndex) {
		String searchKey = "";
		if (keyWords!= null){
			// A negative limit keeps trailing empty fields, so "a||" splits into three fields and
			// index 2 reads as "" instead of being out of range.
			String[] searchkeyFields = keyWords.split(KEYWORD_SEPARATOR, -3);
			if (searchKeyIndex < searchkeyFields.length && searchkeyFields[searchKeyIndex].toString().length() != 0)
				searchKey = searchkeyFields[searchKeyIndex].toString();
		}
		return searchKey;
		
	}
	
	/**
     * return the object ID stored in the license list.
     * @return the object ID, or an empty string if none is set.
     */
    public String getObjectID() {
        
        // The objectID field is reset on every call and only holds the last result. When several
        // ObjectId entries exist, the last one wins.
        objectID = ""; //$NON-NLS-1$
        try {
            if (License != null && License.size() > 0) {
                for (int i=0; i <  License.size(); i++ ) {
                    if (License.get(i).type.equals("ObjectId")) {
                        objectID = License.get(i).id.toString();
                    }
                }

            }
        } catch (RuntimeException e) {
            
            // An entry with a null type or id throws inside the loop. The error is logged, and
            // whatever was found before it is returned.
            createMessage("Unable to get the object ID.", e);
        }
        return objectID;  
    }
    
    
    /**
     * Sets the object ID in the license list, adding an entry if none exists.
     * @param objectID the object ID to set.
     */
    public void setObjectID(String objectID) {
        // Every ObjectId entry is overwritten, so duplicates stay equal. An entry is appended only
        // when none matched, and noObjectID stays true afterwards.
        try {
            if (License != null && License.size() > 0) {
                noObjectID = true;
                for (int i=0; i <  License.size(); i++ ) {
                    if (License.get(i).type.equals("ObjectId") ) {            
                        noObjectID = false;
                        License.get(i).id = objectID;
                    }
                }
                if (noObjectID){
                    License license = new License();
                    license.type = "ObjectId";
                    license.id = objectID;
                    License.add(license);                    
                }
            }else {
                License license = new License();
                // A null or empty list is replaced by a new one, so a list obtained earlier from
                // getLicense is no longer the one held.
                License = new ArrayList<License>();                
                license.type = "ObjectId";
                license.id = objectID;
                License.add(license);
            }
        } catch (RuntimeException e) {
            createMessage("Unable to set the object ID.", e);
        }
    }
    
    /**
     * return the source ID stored in the license list.
     * @return the source ID, or an empty string if none is set.
     */
    public String getSourceID() {        
        // Same rules as getObjectID: the last SourceId entry wins, and failures are logged, not
        // thrown.
        sourceID = ""; //$NON-NLS-1$
        try {
            if (License != null && License.size() > 0) {
                for (int i=0; i <  License.size(); i++ ) {
                    if (License.get(i).type.equals("SourceId")) {
                        sourceID = License.get(i).id.toString();
                    }
                }

            }
        } catch (RuntimeException e) {
            
            createMessage("Unable to get the source ID.", e);
        }
        return sourceID;  
    }
    
    
    /**
     * Sets the source ID in the license list, adding an entry if none exists.
     * @param sourceID the source ID to set.
     */
    public void setSourceID(String sourceID) {
        // Same rules as setObjectID, applied to SourceId entries and noSourceID.
        try {
            if (License != null && License.size() > 0){
                noSourceID = true;
                for (int i=0; i <  License.size(); i++ ) {
                    if (License.get(i).type.equals("SourceId") ) {            
                        noSourceID = false;
                        License.get(i).id = sourceID;
                    }
                }
                if (noSourceID){
                    License license = new License();
                    license.type = "SourceId";
                    license.id = sourceID;
                    License.add(license);                    
                }
            }else {
                License license = new License();
                License = new ArrayList<License>();                
                license.type = "SourceId";
                license.id = sourceID;
                License.add(license);

            }
        } catch (RuntimeException e) {
            createMessage("Unable to set the source ID.", e);
        }

    }    

    /**
     * Rebuilds keyword from all three fields with one of them replaced, e.g. "a|b|c" with index 1
     * set to "x" becomes "a|x|c". A value containing "|" reads back as extra fields, and a null
     * value is written as the text "null".
     */
    private void setSearchKey(String searchKey, int searchKeyIndex ) {
		String keywords = "";
		switch (searchKeyIndex)
		{
			case 0:
				keywords = searchKey + KEYWORD_SEPARATOR_BACKEND + this.getSearchKey2() + KEYWORD_SEPARATOR_BACKEND + this.getSearchKey3();			
				break;
			case 1:
				keywords = this.getSearchKey1() + KEYWORD_SEPARATOR_BACKEND + searchKey + KEYWORD_SEPARATOR_BACKEND + this.getSearchKey3();
				break;
			case 2:
				keywords = this.getSearchKey1() + KEYWORD_SEPARATOR_BACKEND + this.getSearchKey2() + KEYWORD_SEPARATOR_BACKEND + searchKey;
				break;
			default:
				break;
		}
		this.keyword = keywords;
	}
	
	public String getSearchKey1(){
		return getSearchKey(keyword, 0);
	}
	
	public String getSearchKey2(){
		return getSearchKey(keyword, 1);
	}
	
	public String getSearchKey3(){
		return getSearchKey(keyword, 2);
	}
	
	public void setSearchKey1( String searchKey1 ){
		setSearchKey(searchKey1, 0);
	}
	
	public void setSearchKey2( String searchKey2 ){
		setSearchKey(searchKey2, 1);
	}

	public void setSearchKey3( String searchKey3 ){
		setSearchKey(searchKey3, 2);
	}
	
	/*
	 *Set one of the keywords by its 1-based position
	*/
	public void setKeywordForController(int position, String keyWord)
	{
		// Positions here are 1-based, unlike setSearchKey. Any position outside 1 to 3 leaves
		// keyword unchanged. The other two fields are read from the current keyword before it is
		// replaced.
		switch (position)
		{
			case 1:
				keyword = keyWord + KEYWORD_SEPARATOR_BACKEND + this.getSearchKey2() + KEYWORD_SEPARATOR_BACKEND + this.getSearchKey3();
				break;
			case 2:
				keyword = this.getSearchKey1() + KEYWORD_SEPARATOR_BACKEND + keyWord + KEYWORD_SEPARATOR_BACKEND + this.getSearchKey3();
				break;
			case 3:
				keyword = this.getSearchKey1() + KEYWORD_SEPARATOR_BACKEND + this.getSearchKey2() + KEYWORD_SEPARATOR_BACKEND + keyWord;
				break;
			default:
				break;
		}
	}
	
	public void setLibrariesForController( List<ModuleRelationship> lstLibraries)
	{
		// The list is reset before iterating, so a null argument throws after ModuleRelationship
		// has already been cleared. Positions are renumbered 1, 2, 3 in list order on the passed
		// objects themselves.
		ModuleRelationship = new ArrayList<ModuleRelationship>();
		Iterator<ModuleRelationship> iterator = lstLibraries.listIterator();
		int i = 1;
		while (iterator.hasNext())
		{
			ModuleRelationship moduleRel = iterator.next();
			moduleRel.position = String.valueOf(i);
			ModuleRelationship.add(moduleRel);
			i++;
		}
	}
	
	/*
	 *Get the dal type as string
	*/
	public String getDalType()
	{
		String dalTypeText = "";
		// A missing Source or sourceType means the None dal type. A sourceType that matches no
		// DalType index gives "".
		if( Source != null && Source.sourceType!= null)
		{
			for(FourglstudioEnums.DalType dalType : FourglstudioEnums.DalType.values())
			{
				if( dalType.getItemIndex().equalsIgnoreCase(Source.sourceType)){
					dalTypeText = dalType.getItemName();
				}
			}
			return dalTypeText;
		}
		//If there is no dal type specified in xml then this is "None" dal type.
		return FourglstudioEnums.DalType.None.getItemName();
	}
		
	/**
	 * Unlike getDalType, this returns null when Source or sourceType is missing and when no index
	 * matches. It never falls back to None.
	 */
	public FourglstudioEnums.DalType getDalTypeEnum()
	{
		FourglstudioEnums.DalType datTypeEnum = null;
		if( Source != null)
		{
			if ( Source.sourceType!= null)
			{
				for(FourglstudioEnums.DalType dalType : FourglstudioEnums.DalType.values())
				{
					if( dalType.getItemIndex().equalsIgnoreCase(Source.sourceType)){
						datTypeEnum = dalType;
					}
				}
			}
			else{
				return null;
			}		
		}
		return datTypeEnum;
	}
	
	/*
	 *Set the dal type as string
	*/
	public void setDalType( String scriptType)
	{
		if (Source == null)
		{
			Source src = new Source();
			Source = src;
		}
		
		// Dal type and script type are both stored in Source.sourceType, so setting one replaces
		// the other. A name that matches nothing stores "".
		Source.sourceType = getDalTypeIndex(scriptType);
	}
	
	/*Get dal type as index*/
	public String getDalTypeIndex(String dalTypeText)
	{
		String dalTypeIndex = "";
		// Matching ignores case. If several names match, the last index wins; no match returns "".
		for(FourglstudioEnums.DalType dalType : FourglstudioEnums.DalType.values())
		{
			if( dalType.getItemName().equalsIgnoreCase(dalTypeText))
				dalTypeIndex = dalType.getItemIndex();
		}
		return dalTypeIndex;
	}
	
	
	/*
	 *Get the script type as string
	*/
	public String getScriptType()
	{
		String scriptTypeText = "";
		if( Source != null)
		{
			// A blank source type returns "" without searching. An unmatched type also gives "".
			if( (Source.sourceType!= null) && (!"".equals(Source.sourceType.trim())))
			{
				for(FourglstudioEnums.ScriptType scriptType : FourglstudioEnums.ScriptType.values())
				{
					if( scriptType.getItemIndex().equalsIgnoreCase(Source.sourceType)){
						scriptTypeText = scriptType.getItemName();
					}
				}
			}
			else
			{
				//no source type set
				return "";
			}
		}
		return scriptTypeText;
	}
	
	/**
	 * A blank sourceType is searched like any other value, so it yields null unless some
	 * ScriptType index is blank.
	 */
	public FourglstudioEnums.ScriptType getScriptTypeEnum()
	{
		FourglstudioEnums.ScriptType scriptTypeEnum = null;
		if( Source != null)
		{
			if ( Source.sourceType!= null)
			{
				for(FourglstudioEnums.ScriptType scriptType : FourglstudioEnums.ScriptType.values())
				{
					if( scriptType.getItemIndex().equalsIgnoreCase(Source.sourceType)){
						scriptTypeEnum = scriptType;
					}
				}
			}
			else{
				return null;
			}		
		}
		return scriptTypeEnum;
	}
		
	
	/*
	 *Set the script type as string
	*/
	public void setScriptType( String scriptType)
	{
		if (Source == null)
		{
			Source src = new Source();
			Source = src;
		}
		
		// Writes the same field as setDalType. An unrecognised name stores "".
		Source.sourceType = getScriptTypeIndex(scriptType);
	}
	
	/*Get script type as index*/
	public String getScriptTypeIndex(String scriptTypeText)
	{
		String scriptTypeIndex = "";
		for(FourglstudioEnums.ScriptType scriptType : FourglstudioEnums.ScriptType.values())
		{
			if( scriptType.getItemName().equalsIgnoreCase(scriptTypeText))
				scriptTypeIndex = scriptType.getItemIndex();
		}
		return scriptTypeIndex;
	}
	
	
	public void setLinkedLibraries( List<ModuleRelationship> lstLibraries)
	{
		try
		{	
			// Same renumbering as setLibrariesForController, but failures are logged instead of
			// thrown. A null argument leaves an empty list.
			ModuleRelationship = new ArrayList<ModuleRelationship>();
			int i = 1;
			for( Iterator<ModuleRelationship> iterator = lstLibraries.listIterator(); iterator.hasNext();) 
			{
			    ModuleRelationship moduleRel = iterator.next();
			    moduleRel.position = String.valueOf(i);
			    i++;
				ModuleRelationship.add(moduleRel);
			}
			
		}
		catch (RuntimeException e) {
			
			createMessage("Unable to set the linked library list.", e); //$NON-NLS-1$
		}
	}
	
	public String getCompileFlags(){
		// Compile flags are kept in additionalInstructions; null reads as "".
		if( additionalInstructions != null)
			return additionalInstructions;
		return "";
	}
	
	public void setCompileFlags(String additionalInstructions){
		this.additionalInstructions = additionalInstructions;
	}
	
	
	public String getToolsInterfaceVersion(){
		// The tools interface version is kept in additionalConstraints; null reads as "".
		if( additionalConstraints != null)
			return additionalConstraints;
		return "";
	}
	
	public void setToolsInterfaceVersion(String additionalConstraints){
		this.additionalConstraints = additionalConstraints;
	}
	/**
  * @param name the name to set
  */
 public void setName(String name) {
  this.name = name;
 }
 
 /**
  * @return the description
  */
 @Override
 public String getDescription() {
  if(description!=null)
   return description;
  else
   return "";
 }
 
 /**
  * @param description the description to set
  */
 public void setDescription(String description) {
  this.description = description;
 }
 
 /**
  * @param type the type to set
  */
 public void setType(String type) {
  this.type = type;
 }
 
 /**
  * @return the application
  */
 public String getApplication() {
  return application;
 }
 
 /**
  * @param application the application to set
  */
 public void setApplication(String application) {
  this.application = application;
 }
 
 /**
  * @return the attachment
  */
 public List<Attachment> getAttachment() {
  return Attachment;
 }
 
 /**
  * @param attachment the attachment to set
  */
 public void setAttachment(List<Attachment> attachment) {
  Attachment = attachment;
 }
 
 /**
  * @return the documentation
  */
 public String getDocumentation() {
  return documentation;
 }
 
 /**
  * @param documentation the documentation to set
  */
 public void setDocumentation(String documentation) {
  this.documentation = documentation;
 }
 
 /**
  * @return the license
  */
 public List<License> getLicense() {
  return License;
 }
 
 /**
  * @param license the license to set
  */
 public void setLicense(List<License> license) {
  License = license;
 }
 
 /**
  * @return the moduleMessage
  */
 public List<ModuleMessage> getModuleMessage() {
  return ModuleMessage;
 }
 
 /**
  * @param moduleMessage the moduleMessage to set
  */
 public void setModuleMessage(List<ModuleMessage> moduleMessage) {
  ModuleMessage = moduleMessage;
 }
 
 /**
  * @return the moduleRelationship
  */
 public List<ModuleRelationship> getModuleRelationship() {
  return ModuleRelationship;
 }
 
 /**
  * @param moduleRelationship the moduleRelationship to set
  */
 public void setModuleRelationship(List<ModuleRelationship> moduleRelationship) {
  ModuleRelationship = moduleRelationship;
 }
 
 /**
  * @return the noObjectID
  */
 public boolean isNoObjectID() {
  return noObjectID;
 }
 
 /**
  * @param noObjectID the noObjectID to set
  */
 public void setNoObjectID(boolean noObjectID) {
  this.noObjectID = noObjectID;
 }
 

/**
  * @return the noSourceID
  */
 public boolean isNoSourceID() {
  return noSourceID;
 }
 
 /**
  * @param noSourceID the noSourceID to set
  */
 public void setNoSourceID(boolean noSourceID) {
  this.noSourceID = noSourceID;
 }
 
 /**
  * @return the procedure
  */
 public List<Procedure> getProcedure() {
  return Procedure;
 }
 
 /**
  * @param procedure the procedure to set
  */
 public void setProcedure(List<Procedure> procedure) {
  Procedure = procedure;
 }
 
 /**
  * @return the source
  */
 @Override
 public Source getSource() {
  return Source;
 }
 
 /**
  * @param source the source to set
  */
 public void setSource(Source source) {
  Source = source;
 }
 
 /**
  * @return the sourceType
  */
 public String getSourceType() {
  return sourceType;
 }
 
 /**
  * @param sourceType the sourceType to set
  */
 public void setSourceType(String sourceType) {
  this.sourceType = sourceType;
 }
 

 /**
  * @return the versionID
  */
 @Override
 public String getVersionID() {
  return versionID;
 }
 
 /**
  * @param versionID the versionID to set
  */
 public void setVersionID(String versionID) {
  this.versionID = versionID;
 }
 
 @Override
 public void setScriptCode(String script)
 {
	 // Writing script code creates a Source if needed. Reading without a Source returns null, not
	 // "".
	 if(Source == null)
		 Source = new Source();
	 Source.expression = script;
 }
 
 @Override
 public String getScriptCode()
 {
	 if(Source == null)
	 {
		 return null;
	 }
	 
	 return Source.expression;
 }


 }
