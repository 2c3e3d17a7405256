/*
 * Checks a report definition's page settings, module relationship, input fields and layouts, and
 * records each failure as a Problem in the inherited problem list. validate runs three groups in
 * order: general settings, input fields, then layouts. Most checks first call removeProblems for
 * their origin (and row, where one is given) and then call createProblem, so each check can also
 * be run on its own. Rows are list indexes, and -1 marks a problem that belongs to the whole
 * report. Domain names are looked up in the project's component store, and module relationship
 * checks reuse the superclass logic by wrapping the report's relationship in a temporary module.
 */
package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.common.core.FourglstudioEnums.MessageType;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Report;
import com.branerix.ln.studio.common.core.model.tde.concrete.InputField;
import com.branerix.ln.studio.common.core.model.tde.concrete.Layout;
import com.branerix.ln.studio.common.core.model.tde.concrete.ModuleRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;

public class ValidateReport extends ValidateTDE implements IValidateTDE {
    /**
     * The report being checked; every check method reads its values from here rather than taking
     * them as arguments.
     */
    private DR_Report mTDEReport;

    ValidateReport(DR_Report tdeReport) throws CoreException
    {
        super(tdeReport);
        // The field is set before validateComponent and validateComplete run, so any method of
        // this class reached from those calls already has the report.
        mTDEReport = tdeReport;
        validateComponent(tdeReport);

        validateComplete();
    }

    @Override
    void validate() throws CoreException
    {
        validateGeneral();
        validateInputFields();
        validateLayouts();
    }

    public void validateGeneral() throws CoreException
    {
        validateTIV();
        validateReportFootMargin();
        validateReportLength();
        validateReportWidth();
        validateModuleRelationships();
    }

    public void validateInputFields()
    {
        List<InputField> list = mTDEReport.getReportInputFields();
        if (list.size() == 0)
        {
            createProblem(ProblemOrigin.ReportNoInputFields, MessageType.error, Messages.getString("ValidateReport.noInputFieldInvalid"), "", -1);
            return;
        }
        int index = 0;
        for (InputField inputfield : list)
        {
            // The row index passed on is the field's position in the list, so problems stay tied
            // to the row that caused them.
            validateInputField(index, inputfield.getFieldName(), inputfield.getDomain());
            
            // Only fields that are neither table fields nor native data types get a domain check.
            if (!inputfield.isTableField() && !inputfield.isNativeDataType())
            {
                validateDomain(index, inputfield.getDomain());
            }
            index++;
        }
    }

    public void validateLayouts()
    {
        int index = 0;
        for (Layout layout : mTDEReport.getReportLayouts())
        {
            // Each layout row gets five independent checks, and a failure in one does not stop the
            // others.
            validateLayoutFieldName(index, layout.getInputField(), layout.getLayoutTypeName());
            validateLayoutOutputExpression(index, layout.getOutputExpression());
            validateLayoutType(index, layout.getLayoutTypeName());
            validateLayoutColumnNr(index, layout.getPositioningColumnsName());
            validateIsDuplicateLayout(index, layout.getLayoutTypeName(), layout.getInputField(), layout.getPositioningColumnsName());
            index++;
        }
    }

    public void validateTIV() throws CoreException
    {
        validateTIV(mTDEReport.getReportToolsInterfaceVersion(), mTDEReport.getReportName(), false);
    }

    public void validateReportWidth()
    {
        String message = "Width not allowed.";
        String hit = "Enter a value between 1-255.";

        try
        {
            removeProblems(ProblemOrigin.ReportPageWidth);

            // An empty width, a non-numeric value or a null getter result all lead to the same
            // warning, either here or through the catch block.
            if (mTDEReport.getReportWidth().equalsIgnoreCase(""))
                createProblem(ProblemOrigin.ReportPageWidth, MessageType.warning, message, hit , -1);
            else
            {
                int lValue = Integer.valueOf(mTDEReport.getReportWidth()).intValue();
                int leftMargin = Integer.valueOf(mTDEReport.getReportMarginLeft()).intValue();

                // The width must fit within 1 to 255 and exceed the left margin; with a left
                // margin of 10, a width of 10 warns because 10 < 11, while 11 passes.
                if ( lValue > 255
                        || lValue < (leftMargin+1))
                    createProblem(ProblemOrigin.ReportPageWidth, MessageType.warning, message, hit , -1);
            }            
        }
        catch (Exception e)
        {
            createProblem(ProblemOrigin.ReportPageWidth, MessageType.warning, message, hit , -1);
        }

    }

    public void validateReportLength()
    {
        String message = "Length not allowed.";
        String hit = "The total page length including top and bottom margin. If this value is -1, the report can be printed on paper types with different page length.";

        try
        {
            removeProblems(ProblemOrigin.ReportLength);

            if (mTDEReport.getReportLength().equalsIgnoreCase(""))
                createProblem(ProblemOrigin.ReportLength, MessageType.warning, message, hit, -1);
            else
            {
                int lValue = Integer.valueOf(mTDEReport.getReportLength()).intValue();
                int topMargin = Integer.valueOf(mTDEReport.getReportMarginTop()).intValue();
                int bottomMargin = Integer.valueOf(mTDEReport.getReportMarginBottom()).intValue();

                // A length of -1 always passes; otherwise it must exceed the top and bottom
                // margins together, so with top 3 and bottom 2 a length of 5 warns (5 < 6) and 6
                // passes.
                if ( lValue != -1
                        && lValue < (topMargin+bottomMargin+1))
                    createProblem(ProblemOrigin.ReportLength, MessageType.warning, message, hit , -1);
            }            
        }
        catch (Exception e)
        {
            createProblem(ProblemOrigin.ReportLength, MessageType.warning, message, hit , -1);
        }
    }

    public void validateReportFootMargin()
    {
        String message = "Foot Margin not allowed.";
        String hit = "";

        try
        {
            removeProblems(ProblemOrigin.ReportFootMargin);

            if (mTDEReport.getReportMarginFoot().equalsIgnoreCase(""))
                createProblem(ProblemOrigin.ReportFootMargin, MessageType.warning, message, hit , -1);
            else
            {
                int lValue = Integer.valueOf(mTDEReport.getReportMarginFoot()).intValue();

                // Positive values and -1 are accepted; 0 and anything below -1, such as -2, warn.
                if (lValue == 0 || lValue < -1)
                    createProblem(ProblemOrigin.ReportFootMargin, MessageType.warning, message, hit , -1);                
            }            

        }
        catch (Exception e)
        {
            createProblem(ProblemOrigin.ReportFootMargin, MessageType.warning, message, hit , -1);
        }
    }

    public void validateModuleRelationships()
    {		    		
        removeProblems(ProblemOrigin.ModuleRel);

        // A report without a module relationship is not checked, and its earlier ModuleRel
        // problems stay removed.
        if (mTDEReport.getModuleRelationship() != null)
        {
            // create module for the generic validateModuleRelationships
            DR_Module module = new DR_Module();
            // The report name becomes the module name so that problems the superclass reports
            // refer to this report.
            module.setModuleRelationship(mTDEReport.getModuleRelationship());
            module.setName(mTDEReport.getReportName());

            super.validateModuleRelationships(module);
        }
    }  

    @Override
    public String validateModuleRelationship(ModuleRelationship modRel, int row)
    {
        // A null relationship gives null straight away without reaching the superclass.
        if (modRel != null)
            return super.validateModuleRelationship(modRel, row);
        return null;
    }    

    public void validateDuplicateModuleRelationships()
    {		
        removeProblems(ProblemOrigin.ModuleRel);

        if (mTDEReport.getModuleRelationship() != null)
        {
            // create module for the generic validateModuleRelationships
            DR_Module module = new DR_Module();
            module.setModuleRelationship(mTDEReport.getModuleRelationship());
            module.setName(mTDEReport.getReportName());

            // Make sure that you start without a duplicate problem
            removeProblems(ProblemOrigin.ModuleRel);
            validateDuplicate(module);
        }
    }

    public void validateInputField(int aRow, String aInputField, String aDomain)
    {
        removeProblems(ProblemOrigin.ReportInputField, aRow);
        
        // An empty name is reported and the method returns, so the domain and duplicate checks are
        // skipped for that row.
        if (aInputField.equalsIgnoreCase(""))
        {
            createProblem(ProblemOrigin.ReportInputField, MessageType.error, Messages.getString("ValidateReport.inputFieldInvalid"), "", aRow);
            return;
        }
        
        // A domain of "-1" is reported, but the method goes on to the duplicate check.
        if ( aDomain.equalsIgnoreCase("-1"))
        {
            // invalid value entered
            createProblem(ProblemOrigin.ReportInputField, MessageType.error, Messages.getString("ValidateReport.inputFieldInvalid"), "", aRow);
        }

        // Also check for duplicate occurrences
        int counter = 0;
        // The field itself is in the list, so one match is expected; the loop stops at two
        // matches, which is enough to decide.
        Iterator<InputField> it = mTDEReport.getReportInputFields().listIterator();
        while (it.hasNext() && counter < 2)
        {
            InputField inputField = it.next();
            if (inputField.getFieldName().equalsIgnoreCase(aInputField))
                counter++;
        }

        // Matching ignores case, so fields "A" and "a" count as duplicates, and both rows are
        // flagged because each row runs this check.
        if (counter > 1)
        {
            createProblem(ProblemOrigin.ReportInputField, MessageType.error, Messages.getString("ValidateReport.duplicateInputField"), "", aRow);
        }
    }

    public void validateDomain(int aRow, String aDomain)
    {
        removeProblems(ProblemOrigin.ReportDomain, aRow);
        
        if (aDomain.equalsIgnoreCase(""))
        {
            createProblem(ProblemOrigin.ReportDomain, MessageType.error, Messages.getString("ValidateReport.domainInvalid"), "", aRow);
        }
        else if (!isCDFDomain(aDomain) && !checkDomainExists(aDomain))
        {
            createProblem(ProblemOrigin.ReportDomain, MessageType.error, Messages.getString("ValidateReport.domainInvalid"), "", aRow);
        }
    }

    /**
     * A domain shorter than two characters is not a CDF domain.
     * validateDomain only screens out the empty string.
     */
    private boolean isCDFDomain(String aDomain)
    {
        // A domain for a CDF field starts with cdf_ after its first two characters
        String domain = aDomain.length() < 2 ? "" : aDomain.substring(2);
        // For example, "xxcdf_name" becomes "cdf_name" after the first two characters are dropped,
        // so it is treated as a CDF domain.
        if (domain.startsWith("cdf_"))
            return true;
        return false;
    }

    private boolean checkDomainExists(String aDomain)
    {
        // A store is created for the project on each call and asked whether a Domain component
        // with this exact name exists.
        ICMStore cmStore = CMFactory.createCMStore(m_Project.getProject());
        return cmStore.exists(ComponentFileType.Domain, aDomain, false);
    }
    
    public void validateLayoutType(int aRow, String aLayoutType)
    {
        removeProblems(ProblemOrigin.ReportLayoutType, aRow);
        
        if (aLayoutType.equalsIgnoreCase(""))
        {
            createProblem(ProblemOrigin.ReportLayoutType, MessageType.error, Messages.getString("ValidateReport.LayoutTypeInvalid"), "", aRow);
        }            
    }

    public void validateLayoutOutputExpression(int aRow, String aOutputExpr)
    {
        removeProblems(ProblemOrigin.ReportLayoutOutputExpr, aRow);
        
        if (aOutputExpr.trim().equalsIgnoreCase(""))
        {
            createProblem(ProblemOrigin.ReportLayoutOutputExpr, MessageType.error, Messages.getString("ValidateReport.OutputExprInvalid"), "", aRow);
        }
    }

    public void validateLayoutFieldName(int aRow, String aFieldName, String aLayoutType)
    {
        removeProblems(ProblemOrigin.ReportLayoutFieldName, aRow);

        // Only "Before Field" and "After Field" layouts, in any letter case, need a field name;
        // all other types skip this check.
        if (aLayoutType.equalsIgnoreCase("Before Field") || aLayoutType.equalsIgnoreCase("After Field"))
        {
            // Blank and whitespace-only names are rejected the same way as names that match no
            // usable input field.
            if ( aFieldName.trim().equalsIgnoreCase(""))
            {
                createProblem(ProblemOrigin.ReportLayoutFieldName, MessageType.error, Messages.getString("ValidateReport.LayoutFieldNameInvalid"), "", aRow);                    
            }
            else if (!isValidInputField(aFieldName))
            {
                createProblem(ProblemOrigin.ReportLayoutFieldName, MessageType.error, Messages.getString("ValidateReport.LayoutFieldNameInvalid"), "", aRow);                    
            }
        }
    }

    private boolean isValidInputField(String aFieldName)
    {
        for (InputField l_inputField : mTDEReport.getReportInputFields())
        {
            if (l_inputField.getFieldName().equalsIgnoreCase(aFieldName))
            {
                // A field with sort mode 1 does not count, and the search moves on, so a name
                // passes only if some field with that name has a different sort mode.
                if (l_inputField.getSortMode() == 1)
                    continue;
                else
                    return true;
            }
        }
        return false;
    }
    
    public void validateLayoutColumnNr(int aRow, String aColumnNr)
    {
        removeProblems(ProblemOrigin.ReportLayoutNumber, aRow);
        
        // Only the exact strings "" and "0" are rejected; the value is not parsed as a number
        // here.
        if (aColumnNr.equalsIgnoreCase("") || aColumnNr.equalsIgnoreCase("0"))
        {
            createProblem(ProblemOrigin.ReportLayoutNumber, MessageType.error, Messages.getString("ValidateReport.LayoutColumnNrInvalid"), "", aRow);
        }
    }

    /**
     * Returns true when this row duplicates another layout, so callers can react as well as
     * reading the recorded problem.
     */
    public boolean validateIsDuplicateLayout(int aRow, String aLayoutType, String aFieldName, String aColumnNr)
    {
        removeProblems(ProblemOrigin.ReportLayout, aRow);
        
        // Also check for duplicate occurrences
        int counter = 0;
        Iterator<Layout> it = mTDEReport.getReportLayouts().listIterator();
        // The current layout matches itself, so a counter above 1 means a second layout has the
        // same type, field and positioning column. The loop stops at 2 because that is enough to decide.
        while (it.hasNext() && counter < 2)
        {
            Layout l_Layout = it.next();
            if ( l_Layout.getLayoutTypeName().equalsIgnoreCase(aLayoutType)
                    && l_Layout.getInputField().equalsIgnoreCase(aFieldName)
                    && l_Layout.getPositioningColumnsName().equalsIgnoreCase(aColumnNr) )
            {
                counter++;
            }
        }
        
        if (counter > 1)
            {
            createProblem(ProblemOrigin.ReportLayout, MessageType.error, Messages.getString("ValidateReport.LayoutDuplicate"), "", aRow);                    
            return true;
            }
        return false;
    }
    
    public void createProblem (ProblemOrigin aOrigin, MessageType aType, String aProblemText, String aHint, int aRow)
    {		
        Problem problem = new Problem(aProblemText, aHint, aType, aOrigin);
        // A row of -1 leaves the problem without an index, which marks it as belonging to the
        // whole report rather than to one row.
        if (aRow != -1)
            problem.setProblemIndex(aRow);
        m_problems.add(problem);
    }	

}
