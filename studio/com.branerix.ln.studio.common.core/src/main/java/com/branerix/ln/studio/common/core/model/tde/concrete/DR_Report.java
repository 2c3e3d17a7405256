package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.ScriptTemplate;
import com.branerix.ln.studio.common.core.model.tde.TDEPropertiesLabeledComponent;
import com.branerix.ln.studio.common.core.model.tde.TDESourceCode;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;

/**
 * This class represents the Dynamic Report and its source code.
 * <b>
 * Because the source location will have no prefix, the same
 * variable can be used to store the text. So only storage and methods for one source is required
 */
public class DR_Report extends TDEPropertiesLabeledComponent 
{
    public String application = null;
    public String additionalConstraints = null;
    public String documentation = null;
    /**
     * The capitalised public fields carry the same names as their types. In an expression a bare
     * name such as Source, Layout or PageSetup means the field, so Source.sourceName reads the
     * field, while new Source() still names the type.
     */
    public PageSetup PageSetup = null;
    public List<Layout> Layout = null;
    public List<Attachment> Attachment = null;
    public List<ModuleRelationship> ModuleRelationship = null;
    public List<InputField> InputField = null;
    public Source Source = null;
    public String SSRSDesignPresent = null;
    /**
     * The sort mode that parks an input field at sequence 99; see setReportInputFieldSortMode.
     */
    private final int SORTMODE_NO = 1;
    /**
     * Generation settings default to the item name of the first report type and to empty strings,
     * not null. GenerateOverWrite starts as false.
     */
    private String generateType = FourglstudioEnums.ReportType.type_1.getItemName();
    private String generateUsedIndex = "";
    private String generateUsedIndexName = "";
    private String generateViewFieldsPageOn = "";
    private String generateViewFieldsPageOff = "";
    private String generateTable = "";
    private boolean GenerateOverWrite;

    @Override
    public IResource createInWorkSpace(IProject aProject) throws CoreException 
    {
    	// When the development-time repository has the supportsDomDebugging capability, a hidden
    	// debug folder is created in the project before the report is saved.
    	// getDocumentManagementSource looks for its files there. An existing folder is left as it
    	// is.
    	if (FourglStudioCapabilities.Capability.supportsDomDebugging.hasCapability(ProjectProperties.instance(aProject).getDevelopmentTimeRepositoryAddress()))
    	{
   		 IFolder folderer = aProject.getFolder("debug");
   		 if(!folderer.exists()){
   		    	folderer.create(true, true, null); 
   		    	folderer.setHidden(true);
   		 }
    	}
    	return save(aProject , true);
    }

	@Override
	public boolean supportsModule()
	{
		return true;
	}

	@Override
	public Source getSource()
	{
		return Source;
	}

	@Override
	public boolean supportsSource()
	{
		return true;
	}

	@Override
	public void setCMSaveBatchNr(String newCMSaveBatchNr)
	{
	}
    
    /**
     * Returns the name of the report
     * @return report name
     */
    public String getReportName() 
    {
        // Null becomes "" here and in the other report-level getters. The Source getters below
        // return null instead when no Source exists.
        return (name == null)?"":name;
    }

    /**
     * Sets the given name as name of the report
     * @param aName
     */
    public void setReportName(String aName)
    { 
        name = aName;
    }

    /**
     * Returns the name of the application which the report should run in
     * @return application name
     */
    public String getReportApplication() 
    {
        return (application == null)?"":application;
    }

    /**
     * Sets the given application name
     * @param aApplication
     */
    public void setReportApplication(String aApplication)
    { 
        application = aApplication;
    }

    /**
     * Returns the documentation of the report
     * @return report documentation
     */
    public String getReportDocumentation() 
    {
        return (documentation == null)?"":documentation;
    }

    /**
     * Sets the given string as report documentation
     * @param aDocumentation
     */
    public void setReportDocumentation(String aDocumentation)
    { 
        documentation = aDocumentation;
    }
    
    /**
     * Returns the type of the report
     * @return report type
     */
    public String getReportType() 
    {
        return (type == null)?"":type;
    }

    /**
     * Sets the given string as report type
     * @param aType
     */
    public void setReportType(String aType)
    { 
        type = aType;
    }

    /**
     * Returns the version of the report
     * @return report versionID
     */
    public String getReportVersionID() 
    {
        return (versionID == null)?"":versionID;
    }

    /**
     * Sets the given string as report versionID
     * @param aVersionID
     */
    public void setReportVersionID(String aVersionID)
    { 
        versionID = aVersionID;
    }

    /**
     * Returns the label code of the report
     * @return report label code
     */
    public String getReportLabelCode() 
    {
        // The label code is kept as the description reference of the component.
        return getDescriptionReference();
    }

    /**
     * Sets the given label code as report label code
     * @param aReportLabelCode
     */
    public void setReportLabelCode(String aReportLabelCode)
    { 
        // Writes the description reference, so getReportLabelCode returns this value.
        setDescriptionReference(aReportLabelCode);
    }

    /**
     * Returns the description of the report
     * @return report description
     */
    public String getReportDescription() 
    {
        return (description == null)?"":description;
    }

    /**
     * Sets the given description as report description
     * @param aDescription
     */
    public void setReportDescription(String aDescription)
    { 
        description = aDescription;
    }
    
    /**
     * Returns the tools interface version of the report
     * @return report tools interface version
     */
    public String getReportToolsInterfaceVersion() 
    {
        // The tools interface version is kept in additionalConstraints.
        return (additionalConstraints == null)?"":additionalConstraints;
    }

    /**
     * Sets the given value as report tools interface version
     * @param aTIV
     */
    public void setReportToolsInterfaceVersion(String aTIV)
    { 
        additionalConstraints = aTIV;
    }
    
    /**
     * Returns the version element of the report (in TDE)
     * The version specific information is stored here
     * @return reference to Version element
     */
    public Version getReportVersion()
    {
        // Version is created on first access, so callers never get null. Setters such as
        // setReportSourceVersionCreatedBy can write into it directly.
        if (Version == null)
        {
            Version = new Version();
        }
        return Version;
    }

    /**
     * Sets the source name in the report
     * @param name
     */
    public void setReportSourceName(String name)
    {
        // The Source setters create the Source element on demand. The Source getters never create
        // it and return null when it is missing.
        if (Source == null)
        {
            Source = new Source();
        }
        Source.sourceName = name;
    }

    /**
     * Returns the source name in the report
     * @return source name
     */    
    public String getReportSourceName()
    {
        if (Source == null)
        {
            return null;
        }
        return Source.sourceName;
    }
    
    
    /**
     * Sets the source description in the report
     * @param description
     */
    public void setReportSourceDescription(String description)
    {
        if (Source == null)
        {
            Source = new Source();
        }
        Source.sourceDescription = description;
    }

    /**
     * Returns the source description in the report
     * @return source description
     */    
    public String getReportSourceDescription()
    {
        if (Source == null)
        {
            return null;
        }
        return Source.sourceDescription;
    }    

    /**
     * Sets the source type in the report
     * @param type
     */
    public void setReportSourceType(String type)
    {
        if (Source == null)
        {
            Source = new Source();
        }
        Source.sourceType = type;
    }
    
    /**
     * Returns the source type in the report
     * @return source type
     */         
    public String getReportSourceType()
    {
        if (Source == null)
        {
            return null;
        }
        return Source.sourceType;
    }  
    
    /**
     * Sets the source language in the report
     * @param language
     */
    public void setReportSourceLanguage(String language)
    {
        if (Source == null)
        {
            Source = new Source();
        }
        Source.expressionLanguageType = language;
    }
    
    /**
     * Returns the source language in the report
     * @return source language
     */     
    public String getReportSourceLanguage()
    {
        if (Source == null)
        {
            return null;
        }
        return Source.expressionLanguageType;
    }
    
    /**
     * Sets the source versionID in the report
     * @param versionID
     */
    public void setReportSourceVersionID(String versionID)
    {
        if (Source == null)
        {
            Source = new Source();
        }
        Source.sourceVersionID = versionID;
    }
    
    /**
     * Returns the source version ID in the report
     * @return source versionID
     */     
    public String getReportSourceVersionID()
    {
        if (Source == null)
        {
            return null;
        }
        return Source.sourceVersionID;
    }
    
    /**
     * Sets code in the report source
     * @param code the source code as string
     */
    public void setReportSourceCode(String code)
    {
        // recreate source element 
        if (Source == null)
        {
            Source = new Source();
        }
        // Same storage as setScriptCode, since the report has a single source.
        Source.expression = code;
    }
    
    /**
     * Returns the report source code as string
     * @return source code
     */
    public String getReportSourceCode()
    {
        if (Source == null)
        {
            return null;
        }
        return Source.expression;
    }
    
    /**
     * Returns the paper length value of the report
     * @return paper length
     */
    public String getReportLength()
    {
        // The paper, margin and font accessors all go through getReportPageSetup, which creates
        // PageSetup if needed, so they never see null.
        return getReportPageSetup().getReportPaperLength();
    }


    /**
     * This method sets the paper length value of the report
     * @param aLength
     */
    public void setReportLength(String aLength)
    {
        getReportPageSetup().setReportPaperLength(aLength);
    }


    /**
     * Returns report's paper width value
     * @return report width
     */
    public String getReportWidth()
    {
        return getReportPageSetup().getReportPaperWidth();
    }

    /**
     * This method sets the paper width value of the report
     * @param aWidth
     */
    public void setReportWidth(String aWidth)
    {
        getReportPageSetup().setReportPaperWidth(aWidth);
    }

    /**
     * Returns report's number of columns in the multi column report
     * @return number of multi columns
     */
    public String getReportPageSetupNrOfMultiColumn()
    {
        return getReportPageSetup().getNrOfMultiColumn();
    }

    /**
     * This method sets the number of multi columns in the report
     * @param aNrOfColumn
     */
    public void setReportPageSetupNrOfMultiColumn(String aNrOfColumn)
    {
        getReportPageSetup().setNrOfMultiColumn(aNrOfColumn);
    }    
    
    /**
     * Returns the repeat expression value of the report
     * @return repeat expression
     */
    public String getReportRepeatExpression()
    {
        return getReportPageSetup().getRepeatExpression();
    }

    /**
     * This method sets the repeat expression value of the report
     * @param aExpression
     */
    public void setReportRepeatExpression(String aExpression)
    {
        getReportPageSetup().setRepeatExpression(aExpression);
    }

    /**
     * Returns the default report size of the report
     * @return default report size
     */
    public String getReportDefaultReportSize()
    {
        return getReportPageSetup().getDefaultReportSize();
    }

    /**
     * This method sets the default report size of the report
     * @param aDefaultReportSize
     */
    public void setReportDefaultReportSize(String aDefaultReportSize)
    {
        getReportPageSetup().setDefaultReportSize(aDefaultReportSize);
    }
    
     /**
     * Returns the Page Setup Element of the report
     * @return Page setup 
     */
    public PageSetup getReportPageSetup()
    {
        // PageSetup is a public field and can be assigned without the parent link. The
        // back-reference to this report is therefore restored on every access, not only when the
        // object is first created.
        if (PageSetup == null)
        {
            PageSetup = new PageSetup(this);
            return PageSetup;
        }
        else
        {
            PageSetup.setParentReport(this);
            return PageSetup;
        }
    }

    /**
     * Returns the top margin of the report
     * @return top margin
     */
    public String getReportMarginTop()
    {
        return getReportPageSetup().getMarginTop();
    }

    /**
     * This method sets the top margin of the report
     * @param aMargin
     */
    public void setReportMarginTop(String aMargin)
    {
        getReportPageSetup().setMarginTop(aMargin);
    }

    /**
     * Returns the bottom margin of the report
     * @return bottom margin
     */
    public String getReportMarginBottom()
    {
        return getReportPageSetup().getMarginBottom();
    }

    /**
     * This method sets the bottom margin of the report
     * @param aBottomMargin
     */
    public void setReportMarginBottom(String aBottomMargin)
    {
        getReportPageSetup().setMarginBottom(aBottomMargin);
    }

    /**
     * Returns the left margin of the report
     * @return left margin
     */
    public String getReportMarginLeft()
    {
        return getReportPageSetup().getMarginLeft();
    }

    /**
     * This method sets the left margin of the report
     * @param aLeftMargin
     */
    public void setReportMarginLeft(String aLeftMargin)
    {
        getReportPageSetup().setMarginLeft(aLeftMargin);
    }

    /**
     * Returns the foot margin of the report
     * @return foot margin
     */
    public String getReportMarginFoot()
    {
        return getReportPageSetup().getMarginFoot();
    }

    /**
     * This method sets the foot margin of the report
     * @param aFootMargin
     */
    public void setReportMarginFoot(String aFootMargin)
    {
        getReportPageSetup().setMarginFoot(aFootMargin);
    }

    /**
     * Returns the default font of the report element
     * @return default font
     */
    public String getReportFontDefaultFont()
    {
        return getReportPageSetup().getDefaultFont();
    }

    /**
     * This method sets the default font of the report element
     * @param aDefaultFont
     */
    public void setReportFontDefaultFont(String aDefaultFont)
    {
        getReportPageSetup().setDefaultFont(aDefaultFont);
    }

    /**
     * Returns the fixed font value of the report element
     * @return fixed font
     */
    public boolean isReportFontFixedFont()
    {
        return getReportPageSetup().isFixedFont();
    }

    /**
     * This method sets the fixed font of the report element
     * @param aFixedFont
     */
    public void setReportFontFixedFont(boolean aFixedFont)
    {
        getReportPageSetup().setFixedFont(aFixedFont);
    }

    /**
     * This method returns the line font name for the given index
     * @param index
     * @return font name
     */
    public String getReportLineFontName(String index)
    {
      return getReportPageSetup().getLineFontName(index);
    }

    public String getReportLineFontTypeIndex(String fontName)
    {
        return getReportPageSetup().getLineFontTypeIndex(fontName);
    }

    /**
     * This method verifies if there is a SSRS Design present
     * @return SSRS availability as boolean value
     */
    public boolean isExternalDesignAvailable()
    {
        // Only the text "true", in any case, counts as present. Null or any other value gives
        // false.
        if (SSRSDesignPresent == null)
        {
            return false;
        }
        else if (SSRSDesignPresent.equalsIgnoreCase("true"))
        {
            return true;
        }
        else
            return false;
    }


    /**
     * Returns a list of Libraries of the report element
     * @return libraries list
     */
    public List<ModuleRelationship> getLibraries()
    {
        // Returns a new list holding the same relationship objects, or null when none are set.
        // Changing the returned list leaves the report alone, but changing its elements does not.
        // getModuleRelationship returns the stored list itself.
        List<ModuleRelationship> libraries = null;
        if ( ModuleRelationship != null)
        {
            libraries = new ArrayList<ModuleRelationship>();
            Iterator itr = ModuleRelationship.listIterator();
            while(itr.hasNext()) 
            {
                ModuleRelationship moduleRel = (ModuleRelationship)itr.next();
                libraries.add(moduleRel);
            }
            return libraries;
        }
        else
            return libraries;
    }

    /**
     * This method sets libraries to the report element
     * @param lstLibraries
     */
    public void setLibraries(List<ModuleRelationship> lstLibraries)
    {
        // Any exception is swallowed. With a null list, the old relationships are still dropped
        // and ModuleRelationship ends up as a new empty list.
        try
        {
            if ( ModuleRelationship != null)
            {
                // The old list object is emptied in place, so a reference obtained earlier from
                // getModuleRelationship also becomes empty.
                ModuleRelationship.removeAll(ModuleRelationship);
            }
            ModuleRelationship = new ArrayList<ModuleRelationship>();
            Iterator itr = lstLibraries.listIterator();
     		int i = 1;
            while(itr.hasNext()) 
            {
                ModuleRelationship moduleRel = (ModuleRelationship)itr.next();
                // Positions are renumbered 1, 2, 3 in the order of the given list, overwriting any
                // position a relationship already carried. The relationship objects themselves are
                // stored and changed, not copied.
                moduleRel.position = String.valueOf(i);
                ModuleRelationship.add(moduleRel);
                i++;
            }
        }catch (Exception e) {
			// nothing to do
		}
    }

    /**
     * Returns a list of attachments of the report element
     * @return attachments list
     */
    public List<Attachment> getReportAttachments()
    {
        // Created on first access. The live list is returned, so additions are kept in the report.
        if ( Attachment == null)
        {
            Attachment = new ArrayList<Attachment>();
        }
        return Attachment;
    }


    /**
     * Returns a list of InputField of the report element
     * @return Input Field list
     */
    public List<InputField> getReportInputFields()
    {
        if (InputField == null)
        {
            InputField = new ArrayList<InputField>();
        }
        return InputField;
    }

    public void setReportInputFields(List<InputField> aInputFields)
    {
        // The given list is stored as it is. Passing null makes the next getReportInputFields call
        // start a new empty list.
        InputField = aInputFields;
    }

    /**
     * Returns InputField by name
     * @param aName
     * @return InputField
     */
    public InputField getInputFieldByName(String aName)
    {
        Iterator itr = getReportInputFields().listIterator();
        InputField lInputField;
        while(itr.hasNext())
        {
            lInputField = (InputField)itr.next();
            // Names are compared ignoring case, the first match wins, and null means no match.
            if (lInputField.getFieldName().equalsIgnoreCase(aName))
            {
                return lInputField;
            }
        }
        return null;
    }

    /**
     * Returns true if given name does not exist in the InputFields list
     * @param aName
     * @return true if unique
     */
    public boolean isReportInputFieldUnique(String aName)
    {
        Iterator itr = getReportInputFields().listIterator();
        InputField lInputField;
        while(itr.hasNext())
        {
            lInputField = (InputField)itr.next();
            // Uses the same case-insensitive rule as getInputFieldByName, so "Item" and "ITEM"
            // count as the same name.
            if (lInputField.getFieldName().equalsIgnoreCase(aName))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns one more than the highest sort sequence in use. The value 99 is skipped, because
     * that is where fields in SORTMODE_NO are parked. Sequences 0, 2 and 99 give 3; an empty list,
     * or one holding only 99s, gives 0.
     */
    public int getFirstFreeNumberOfInputFields()
    {
        int seq, init = -1;
        Iterator itr = getReportInputFields().listIterator();
        InputField lInputField;
        while(itr.hasNext())
        {
            lInputField = (InputField)itr.next();
            seq = Integer.valueOf(lInputField.getSortSequence());
            if ((seq > init) && (seq != 99))
            {
                init = seq;
            }
        }
        return (init + 1); // create new highest position

    }
    
    /**
     * This method sets the sort mode number for the given index of the report input field
     * @param index
     * @param mode
     */
    public void setReportInputFieldSortMode(int index, int mode)
    {
        InputField lInputField = getReportInputFields().get(index);
        lInputField.setSortMode(mode);
        // The sort mode is stored first and then read back, so the branch follows what the input
        // field keeps, not the raw argument. Fields in SORTMODE_NO go to 99, which
        // getFirstFreeNumberOfInputFields ignores.
        if (lInputField.getSortMode() == (SORTMODE_NO))
        {
            // sequence has to be reset to highest value
            lInputField.setSortSequence(99);
        }
        else
        {
            // The field being changed is still in the list, so its own current sequence counts. If
            // it already holds the highest value 3, it moves to 4.
            lInputField.setSortSequence(getFirstFreeNumberOfInputFields());
        }     
    }

    /**
     * This method sets the sort sequence number for the given index of the report input field
     * @param index
     * @param aSortSequence
     */
    public void setReportInputFieldSortSequence(int index, int aSortSequence)
    {
        // Negative indexes are ignored by the index-based input field setters, and the getters
        // return a default. An index at or past the list size throws IndexOutOfBoundsException
        // from List.get.
        if (index >= 0)
        {    
            InputField lInputField = getReportInputFields().get(index);
            lInputField.setSortSequence(aSortSequence);
        }
    }
    
     /**
     * Returns the name of the report input field for the given index
     * @param aIndex
     * @return field name
     */
    public String getReportInputFieldName(int aIndex)
    {
        if (aIndex >= 0)
        {    
            InputField lInputField = getReportInputFields().get(aIndex);
            return lInputField.getFieldName();
        }
        else
        {
            return "";
        }
        
    }

    /**
     * This method returns the depth value of the report input field for the given index
     * @param aIndex
     * @return depth
     */
    public int getReportInputFieldDepth(int aIndex)
    {
        if (aIndex >= 0)
        {    
            InputField lInputField = getReportInputFields().get(aIndex);
            return lInputField.getDepth();
        }
        else
        {
            // A negative index reports depth 1, not 0.
            return 1;
        }
    }
    
    /**
     * This method sets the depth value of the report input field to the given index
     * @param aIndex
     * @param aDepth
     */
    public void setReportInputFieldDepth(int aIndex, int aDepth)
    {
        if (aIndex >= 0)
        {    
            InputField lInputField = getReportInputFields().get(aIndex);
            lInputField.setDepth(aDepth);
        }
    }
    
    /**
     * This method returns the domain of the report input field for the given index
     * @param aIndex
     * @return domain
     */
    public String getReportInputFieldDomain(int aIndex)
    {
        if (aIndex >= 0)
        {    
            InputField lInputField = getReportInputFields().get(aIndex);
            return lInputField.getDomain();
        }
        else
        {
            return "";
        }
    }

    /**
     * This method sets the domain value of the report input field to the given index
     * @param aIndex
     * @param aDomain
     */
    public void setReportInputFieldDomain(int aIndex, String aDomain)
    {
        if (aIndex >= 0)
        {    
            InputField lInputField = getReportInputFields().get(aIndex);
            lInputField.setDomain(aDomain);
        }
    }
    
    /**
     * Returns the first layout whose type name matches the given name
     * @param aName
     * @return Layout, or null if none matches
     */
    public Layout getReportLayoutByType(String aName)
    {
        // Types are compared ignoring case, and the first matching layout is returned.
        Iterator itr = getReportLayouts().listIterator();
        Layout  lLayout;
        while(itr.hasNext())
        {
            lLayout = (Layout)itr.next();
            if (lLayout.getLayoutTypeName().equalsIgnoreCase(aName))
            {
                return lLayout;
            }
        }
        return null;
    }

    /**
     * Returns the type of layout by the given index
     * @param aIndex
     * @return layout type name
     */
    public String getReportLayoutType(int aIndex)
    {
        // A negative index gives the default value. A non-negative index past the end of the
        // layout list is passed to List.get and throws IndexOutOfBoundsException.
        String name;
        if (aIndex >= 0)
        {
            Layout iLayout = getReportLayouts().get(aIndex);
            name = iLayout.getLayoutTypeName();
            if (name != null)
                return name;
            else
                return "";
        }
        else
            return "";
    }

    /**
     * Returns the type of layout by the given index
     * @param aIndex
     * @return layout type number
     */
    public int getReportLayoutTypeNumber(int aIndex)
    {
        int no;
        if (aIndex >= 0)
        {
            Layout iLayout = getReportLayouts().get(aIndex);
            no = iLayout.getLayoutType();
            return no;
        }
        else
        {
            return 0;
        }
    }

    /**
     * Retrieves input field from the layout by the given index
     * @param aIndex
     * @return input field
     */
    public String getReportLayoutInputField(int aIndex)
    {
        if (aIndex >= 0)
        {
            Layout layout = getReportLayouts().get(aIndex);
            if (layout.getInputField() != null)
            {
                return layout.getInputField();
            }
            else
                return "";
        }
        else
        {
            return "";
        }
    }

    /**
     * Returns the output expression of the layout by the given index
     * @param aIndex
     * @return output expressin
     */
    public String getReportLayoutOutputExpression(int aIndex)
    {
        if (aIndex >= 0)
        {    
            Layout  layout = getReportLayouts().get(aIndex);
            // Returns whatever the layout holds, which may be null, unlike the input field getter
            // above, which maps null to "".
            return layout.getOutputExpression();
        }
        else
            return "";
    }

    /**
     * Returns the extra lines element value of the layout by the given index
     * @param aIndex
     * @return extra lines
     */
    public String getReportLayoutExtraLines(int aIndex)
    {
        if (aIndex >= 0)
        { 
            // An empty layout list also gives "0" here. Any other index past the end still throws
            // from List.get.
            if (getReportLayouts().size() == 0)
            {
                return "0";
            }
            Layout layout = getReportLayouts().get(aIndex);
            return layout.getExtraNeed();
            
        }
        else
        {
            return "0";
        }
    }
    /**
     * This method returns positioning column of the layout for the given index
     * @param aIndex
     * @return column position
     */
    public String getReportLayoutPositionColumns(int aIndex)
    {
        if (aIndex >= 0)
        {    
            if (getReportLayouts().size() == 0)
            {
                return "";
            }
            Layout iLayout = getReportLayouts().get(aIndex);
            // The positioning columns are returned by name. setReportLayoutPositionColumns takes a
            // number; getReportLayoutPositioningColumns converts a name into that number.
            return iLayout.getPositioningColumnsName();
        }
        else
        {
            return "";
        }
    }

    /**
     * Returns true if no layout with the given type, input field and sequence exists in the layout list
     * @param aLayoutType
     * @param aInputField
     * @param aSequence
     * @return true if unique
     */
    public boolean isReportLayoutUnique(int aLayoutType, String aInputField, int aSequence)
    {
        if(getReportLayouts() != null){
	        Iterator itr = getReportLayouts().listIterator();
	        Layout  lLayout;
	        while(itr.hasNext())
	        {
	            lLayout = (Layout)itr.next();
	            // Layouts match on type, on input field ignoring case, and on sequence compared as
	            // a number, so a stored "03" equals 3. A stored sequence that is not a number
	            // makes Integer.valueOf throw NumberFormatException.
	            if (lLayout.getLayoutType() == aLayoutType && (lLayout.getInputField() == null ? "" : lLayout.getInputField()).equalsIgnoreCase(aInputField) 
	                    && (Integer.valueOf(lLayout.getSequence()).intValue() == aSequence))
	            {
	                return false;
	            }
	        }
	        return true;
        }
        return true;
    }

    /**
     * This method sets positioning column of the layout for the given index
     * @param aIndex
     * @param posColumn
     */
    public void setReportLayoutPositionColumns(int aIndex, int posColumn)
    {
        if (aIndex >= 0)
        {    
            Layout iLayout = getReportLayouts().get(aIndex);
            iLayout.setPositioningColumns(posColumn);
        }
    }

    public int getReportLayoutPositioningColumns(String aPosColumn)
    {
        // A throwaway Layout is created only to use its name-to-number conversion; the report's
        // own layouts are not touched.
        Layout layout = new Layout();
        return layout.getPositioningColumns(aPosColumn);
    }

    public int getReporLayoutType(String aLayout)
    {
        // As above, a fresh Layout only converts the given name to a layout type number.
        Layout layout = new Layout();
        return layout.getLayoutType(aLayout);
    }

    public boolean isLineFontAvailable()
    {
        return getReportPageSetup().getFont().isFontFixed();
    }

    /**
     * This method sets extra lines element of the layout by the given index
     * @param aIndex
     * @param extraLines
     */
    public void setReportLayoutExtraLines(int aIndex, int extraLines)
    {
        if (aIndex >= 0)
        {     
            Layout layout = getReportLayouts().get(aIndex);
            layout.setExtraNeed(extraLines);
        }
    }
    
    /** 
     * This method sets output expression value of the layout by the given index
     * @param aIndex
     * @param outputExpression
     */
    public void setReportLayoutOutputExpression(int aIndex, String outputExpression)
    {
        if (aIndex >= 0)
        {    
            Layout layout = getReportLayouts().get(aIndex);
            layout.setOutputExpression(outputExpression);
        }
    }

    /** 
     * This method returns the new page status of the layout by the given index
     * @param aIndex
     * @return new page status
     */
    public boolean isReportLayoutNewPageSet(int aIndex)
    {
        if (aIndex >= 0)
        {
            if (getReportLayouts().size() == 0)
            {
                return false;
            }
            Layout layout = getReportLayouts().get(aIndex);
            return layout.isNewPageSet();
        }
        else
        {
            return false;
        }
    }
    
   /**
     * This method sets the new page status of the report-layout elements to a given index 
     * @param aIndex
     * @param newPage
     */
    public void setReportLayoutNewPage(int aIndex, boolean newPage)
    {
        if (aIndex >= 0)
        {        
            Layout layout = getReportLayouts().get(aIndex);
            layout.setNewPage(newPage);
        }
   }
   

    /**
     * This method returns the line font of the layout by the given index
     * @param aIndex
     * @return line font
     */
    public String getReportLayoutLineFont(int aIndex)
    {
        if (aIndex >= 0)
        {    
            if (getReportLayouts().size() == 0)
            {
                return "";
            }            
            Layout iLayout = getReportLayouts().get(aIndex);
            return iLayout.getLineFontName();
        }
        else
        {
            return "";
        }
    }

    /**
     * This method sets the line font of the layout by the given index
     * @param aIndex
     * @param font
     */
    public void setReportLayoutLineFont(int aIndex, String font)
    {
        if (aIndex >= 0)
        {    
            Layout iLayout = getReportLayouts().get(aIndex);
            // The given font goes through the layout's getLineFontName before it is stored. The
            // stored value is what that conversion returns, not necessarily the argument.
            iLayout.setLineFont(iLayout.getLineFontName(font));
        }
    }
    
    /**
     * This method returns the sequence of the layout by the given index
     * @param aIndex
     * @return sequence
     */
    public String getReportLayoutSequence(int aIndex)
    {
        if (aIndex >= 0)
        {    
            if (getReportLayouts().size() == 0)
            {
                return "";
            }                  
            Layout iLayout = getReportLayouts().get(aIndex);
            return iLayout.getSequence();
        }
        else
        {
            return "";
        }
    }

    /**
     * This method sets the sequence of the layout by the given index
     * @param aIndex
     * @param Sequence
     */
    public void setReportLayoutSequence(int aIndex, int Sequence)
    {
        if (aIndex >= 0)
        {    
            Layout iLayout = getReportLayouts().get(aIndex);
            iLayout.setSequence(Sequence);
        }
    }

    /**
     * This method returns the rows value of the layout by the given index
     * @param aIndex
     * @return Row
     */
    public String getReportLayoutRow(int aIndex)
    {
        if (aIndex >= 0)
        {    
            if (getReportLayouts().size() == 0)
            {
                return "0";
            }
            Layout iLayout = getReportLayouts().get(aIndex);
            return iLayout.getRows();
        }
        else
        {
            return "0";
        }
    }

    /**
     * This method returns the columns value of the layout by the given index
     * @param aIndex
     * @return Column
     */
    public String getReportLayoutColumn(int aIndex)
    {
        if (aIndex >= 0)
        {    
            if (getReportLayouts().size() == 0)
            {
                return "0";
            }
            Layout iLayout = getReportLayouts().get(aIndex);
            return iLayout.getColumns();
        }
        else
        {
            return "0";
        }
    }


    /**
     * This method returns the lock status of the report 
     * @return lock status
     */
    @Deprecated
    public boolean isReportCheckedOut()
    {
        // The report counts as checked out only when isCheckedOut is "yes", in any case. Reading
        // it through getReportVersion creates an empty Version if none exists.
        if ( getReportVersion().isCheckedOut == null)
        {
            return false;
        }
        else if (getReportVersion().isCheckedOut.equalsIgnoreCase("yes"))
        {
            return true;
        }
        else
            return false;
    }

    /**
     * This method sets the created by name for the report
     * @param aName
     */
    public void setReportSourceVersionCreatedBy(String aName)
    {
        // Goes through getReportVersion, so an empty Version is created first when none exists.
        getReportVersion().createdBy = aName;
    }

    /**
     * This method sets the modified by name for the report
     * @param aName
     */
    public void setReportSourceVersionModifiedBy(String aName)
    {
        getReportVersion().modifiedBy = aName;
    }

    /**
     * Returns a list of layouts of the report element
     * @return layouts list
    */
    public List<Layout> getReportLayouts()
    {
        // Created on first access. The stored list itself is returned, so adding to it changes the
        // report.
        if ( Layout == null)
        {
            Layout = new ArrayList<Layout>();
        }
        else
            return Layout;
        return Layout;
    }


    public void setReportLayouts(List<Layout> aLayouts)
    {
        // The given list is stored as it is; null is replaced by an empty list on the next
        // getReportLayouts call.
        Layout = aLayouts;
    }

    /**
     * Sets Source attributes from TDE attributes
     * The source name is set from the report itself
     */
    private void setReportSourceInTDE()
    {
        // Name, description and version come from the report, and language and source type are
        // fixed to "Baan4C" and "PROGRAM SOURCE". The report-level getters turn null into "", so
        // these source fields are set to "" rather than null.
        String name = getReportName();
        setReportSourceName(name);
        setReportSourceDescription(getReportDescription());
        setReportSourceLanguage("Baan4C");
        setReportSourceVersionID(getReportVersionID());
        setReportSourceType("PROGRAM SOURCE");
    }

    /**
     * Fills the report source attributes from the report and stores the given source code
     * @param aFile
     * @param aSource
     */
    public void createReportSourceFile(IFile aFile, String aSource)
    {
        // Source attributes are filled before the code is stored. Both steps create Source when it
        // is missing.
        setReportSourceInTDE();
        setScriptCode(aSource);
    }

    /**
     * Returns true if code exists in the source
     * @return true if report source code is available
     */
    public boolean isReportSourceCodeAvailable()
    {
        // Availability depends on a non-empty source name, not on the code text. A Source that
        // holds code but has no name gives false.
        if ((Source != null) && 
            !(Source.sourceName == null) && !(Source.sourceName.equalsIgnoreCase("")))
        {
            return true;
        }
        else
            return false;            
    }

    /**
     * Reads the report script template from the template directory
     * @param aUserName
     * @param aProject
     * @return String returns the content of the script template
     */
    public String getReportSourceTemplate(String aUserName, IProject aProject)
    {
        ProjectProperties projProps = ProjectProperties.instance(aProject);

    	ScriptTemplate scriptTemplate;
        String userCodeTemplate;
        // Any failure while building the template is printed and null is returned, so callers must
        // handle null.
        try
        {
        	scriptTemplate = new ScriptTemplate();
        	scriptTemplate.setTemplateDirectory("ScriptTemplates");
        	scriptTemplate.setDate(dateFormat("yyyy-MM-dd"));
        	// The pattern "HH" is the 24-hour clock, so 14:05 is written as "14:05".
        	scriptTemplate.setTime(dateFormat("HH:mm"));
        	scriptTemplate.setDescription(getReportDescription());
            scriptTemplate.setName(getReportName());
            scriptTemplate.setUser(aUserName);
            // The template version is the project's application base VRC, not the report's own
            // versionID.
            scriptTemplate.setVersion(projProps.getApplicationBaseVRC());
            
            userCodeTemplate = scriptTemplate.getScriptFromTemplate(FourglstudioEnums.ScriptTemplateType.Report);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            userCodeTemplate = null;
        }
        return userCodeTemplate;
    }

    /**
     * Returns a string representation of the current date time
     * @param format
     * @return string with formatted date time
     */    
    private String dateFormat(String format){
    	// Formats the current moment with the default locale and time zone. A new SimpleDateFormat
    	// is built on every call.
    	Date today = new Date();
    	SimpleDateFormat formatter = new SimpleDateFormat (format);
    	return formatter.format(today);
    }
    
    /**
     * Returns the generated dynamic report source for debug purposes
     * if it exists
     * @return IFile reference to the file
     */    
    public IFile getReportDebugSource()
    {
        // The debug script is searched next to the report's properties file as
        // reportName.extension. Null is returned when the properties storage is not a workspace
        // file or no such member is a file. An empty report name searches for ".extension".
        IStorage reportFile = getTDEPropertiesFile().getFile();
        if (reportFile instanceof IFile)
        {
            IContainer folder = ((IFile) reportFile).getParent();
            // get source script file of report
            IResource sourceFile = folder.findMember(getReportName()
                    + "." + FourglStudioFileExtensions.ScriptFileType.ReportDebugScript.getExtension());
            if (sourceFile instanceof IFile)
            {
                return (IFile)sourceFile;
            }
        }
        return null;
    }    
    
    /**
     * Looks in the project's debug folder for componentName.extension. Returns null when the
     * folder or the file does not exist. Otherwise the file is loaded through TDESourceCode, and
     * the file held by that source code is returned.
     */
    public IFile getDocumentManagementSource(DocumentOutputManagementComponent domComp){
    	IResource domsrc = getTDEPropertiesFile().getProject().findMember("debug");
    	if(domsrc != null && domsrc instanceof IFolder){
    		IResource sourceFile = ((IFolder)domsrc).getFile(domComp.getComponentName() + "." + domComp.getComponentType().getExtension());
    		if(sourceFile != null && sourceFile instanceof IFile && ((IFile)sourceFile).exists()){
				TDESourceCode sourceCode = new TDESourceCode();
				sourceCode.load((IFile) sourceFile);
				// The returned file is taken from the loaded TDESourceCode, not from the lookup
				// result directly.
				return (IFile) sourceCode.getTDESourceCodeFile().getFile();
			
			}
    	}

    	return null;
    }

	@Override
	public void setScriptCode(String script) 
	{
	       // Writes the same Source.expression as setReportSourceCode. The report has one source,
	       // so both names reach one storage.
	       if (Source == null)
	        {
	            Source = new Source();
	        }
	       Source.expression = script;
	}

	@Override
	public String getScriptCode() 
	{
	       // Same value as getReportSourceCode; null when no Source exists.
	       if (Source == null)
	        {
	            return null;
	        }
	       return Source.expression;
	}

	public List<ModuleRelationship> getModuleRelationship() {
		return ModuleRelationship;
	}

	public void setModuleRelationship(List<ModuleRelationship> moduleRelationship) {
		ModuleRelationship = moduleRelationship;
	}

	public String getGenerateType() {
		return generateType;
	}

	public void setGenerateType(String generateType) {
		this.generateType = generateType;
	}

	public String getGenerateUsedIndex() {
		return generateUsedIndex;
	}

	public void setGenerateUsedIndex(String generateUsedIndex) {
		this.generateUsedIndex = generateUsedIndex;
	}

	public String getGenerateUsedIndexName() {
		return generateUsedIndexName;
	}

	/**
	 * Sets the index name, not the index, despite the parameter name.
	 */
	public void setGenerateUsedIndexName(String generateUsedIndex) {
		this.generateUsedIndexName = generateUsedIndex;
	}

	public String getGenerateViewFieldsPageOn() {
		return generateViewFieldsPageOn;
	}

	public void setGenerateViewFieldsPageOn(String generateViewFieldsPageOn) {
		this.generateViewFieldsPageOn = generateViewFieldsPageOn;
	}

	public String getGenerateViewFieldsPageOff() {
		return generateViewFieldsPageOff;
	}

	public void setGenerateViewFieldsPageOff(String generateViewFieldsPageOff) {
		this.generateViewFieldsPageOff = generateViewFieldsPageOff;
	}

	public String getGenerateTable() {
		return generateTable;
	}

	public void setGenerateTable(String generateTable) {
		this.generateTable = generateTable;
	}

	public boolean isGenerateOverWrite() {
		return GenerateOverWrite;
	}

	public void setGenerateOverWrite(boolean generateOverWrite) {
		GenerateOverWrite = generateOverWrite;
	} 
	

}
