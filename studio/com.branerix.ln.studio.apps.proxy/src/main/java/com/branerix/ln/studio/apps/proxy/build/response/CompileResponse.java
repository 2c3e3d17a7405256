package com.branerix.ln.studio.apps.proxy.build.response;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parses the response of a compile request.
 */
public class CompileResponse 
{
    private static final String COMPILE_RESULT_TAG = "compileResult";
    private static final String COMPILE_FILENAME  = "rootFileName";
    private static final String COMPILE_WARNING_TAG = "warning";
    private static final String COMPILE_ERROR_TAG = "error";
    private static final String COMPILE_SUMMARY_TAG = "summary";
    private static final String COMPILE_SUMMARY_WARNINGS_ATTR = "numberOfWarnings";
    private static final String COMPILE_SUMMARY_SUPPRESSED_WARNINGS_ATTR = "numberOfSuppressedWarnings";
    private static final String COMPILE_SUMMARY_ERRORS_ATTR = "numberOfErrors";
    private static final String COMPILE_BIC_COMMAND = "bicCommand";
    
    private ResponseMessage response;
    private String rootFileName;
    private CompileResponseEntry[] compileEntries;
    private int numberOfErrors = 0;
    private int numberOfWarnings = 0;
    private int numberOfSuppressedWarnings = 0;
    
    /**
     * Create a compile response object.
     */
    public CompileResponse(ResponseMessage response) 
    {
        this.response = response;
        parseGenericResponse();
    }

    /**
     * Parse compile warnings and errors. Next compile summary will be retrieved
     *
     */
    private void parseGenericResponse()
    {
        // With a null or faulted response, entries stay null and all counts stay 0.
        if ((response != null) && !response.hasFault())
        {
            Document dom = response.getResponseMessageDataAreaAsDocument();
            NodeList list = dom.getElementsByTagName(COMPILE_RESULT_TAG);
            // Only the first compileResult element is read; any others are ignored.
            if (list.getLength() > 0)
            {
                Node root = list.item(0);
                NamedNodeMap attr = root.getAttributes();
                if (attr.getNamedItem(COMPILE_FILENAME) != null)
                {
                    setRootFileName(attr.getNamedItem(COMPILE_FILENAME).getNodeValue());
                }
                // Child nodes include text and whitespace nodes. Nodes with unmatched names fall
                // through every test.
                NodeList children = root.getChildNodes();
                List<CompileResponseEntry> entries = new ArrayList<CompileResponseEntry>();
                for (int i = 0; i < children.getLength(); i++)
                {
                    // A failure on one child, such as a missing attribute or a non-numeric count,
                    // skips only that child. Entries and counts already read are kept.
                    try
                    {
                        CompileResponseEntry entry = null;
                        if (children.item(i).getNodeName().equals(COMPILE_WARNING_TAG))
                        {
                            // An empty warning element gets a CDATA text node, because the entry
                            // constructor reads the first child's value. This changes the response
                            // DOM itself.
                            if (children.item(i).getFirstChild() == null)
                            {
                                Node message = dom.createCDATASection("No compiler message found; probably empty #pragma warning");
                                children.item(i).appendChild(message);
                            }
                            entry = new CompileResponseWarning(children.item(i));
                        }
                        if (children.item(i).getNodeName().equals(COMPILE_ERROR_TAG))
                        {
                            entry = new CompileResponseError(children.item(i));
                        }
                        if (entry != null)
                        {
                            entries.add(entry);
                        }
                        // The counts come from the summary attributes, not from the number of
                        // parsed entries, so the two can differ.
                        if (children.item(i).getNodeName().equals(COMPILE_SUMMARY_TAG))
                        {
                            parseSummaryInformation(children.item(i));
                        }
                        if (children.item(i).getNodeName().equals(COMPILE_BIC_COMMAND))
                        {
                            // A bicCommand without text fails here and is skipped by the catch
                            // below.
                            LNStudioCommonCorePlugin.getDefault().createConsoleMessage(children.item(i).getFirstChild().getNodeValue(), false, false, "", false);
                        }
                    }
                    catch (Exception e)
                    {
                        //Do nothing, just to be sure...
                    }
                }
                // An empty list leaves compileEntries null rather than an empty array.
                setCompileEntries(entries);
            }
        }
    }

    /**
     * Parse summary information for errors, warnings and suppressed warnings
     * @param summary node where to read information from
     */
    private void parseSummaryInformation( Node summary )
    {
        NamedNodeMap attr = summary.getAttributes();
        if (attr.getNamedItem(COMPILE_SUMMARY_ERRORS_ATTR) != null)
        {
            setNumberOfErrors( attr.getNamedItem(COMPILE_SUMMARY_ERRORS_ATTR).getNodeValue() );
        }
        if (attr.getNamedItem(COMPILE_SUMMARY_SUPPRESSED_WARNINGS_ATTR) != null)
        {
            setNumberOfSuppressedWarnings( attr.getNamedItem(COMPILE_SUMMARY_SUPPRESSED_WARNINGS_ATTR).getNodeValue() );
        }
        if (attr.getNamedItem(COMPILE_SUMMARY_WARNINGS_ATTR) != null)
        {
            setNumberOfWarnings( attr.getNamedItem(COMPILE_SUMMARY_WARNINGS_ATTR).getNodeValue() );
        }
    }


    /**
     * Set name of the compiled file.
     * @param fileName name of the compiled file
     */
    private void setRootFileName(String fileName)
    {
        this.rootFileName = fileName;
    }

    /**
     * Get the compiled file name.
     * @return root file name 
     */
    public String getRootFileName()
    {
        return rootFileName;
    }

    /**
     * Set compile entries (Errors and warnings).
     * @param list with compile entries
     */
    private void setCompileEntries(List list)
    {
        this.compileEntries = null;
        // A null or empty list gives a null array, which callers of getCompileEntries() must
        // handle.
        if (list != null && list.size() > 0)
        {
            compileEntries = new CompileResponseEntry[list.size()];
            for (int i = 0; i < list.size(); i++)
            {
                compileEntries[i] = (CompileResponseEntry) list.get(i);
            }
        }
    }

    /**
     * Get list of all compile record rntries  
     * @return list with compile entries
     */
    public CompileResponseEntry[] getCompileEntries()
    {
        // Returns null when there were no warnings or errors, or the response was null or faulted.
        return compileEntries;
    }

    /**
     * Returns the number of errors
     */
    public int getNumberOfErrors()
    {
        return numberOfErrors;
    }

    /**
     * Set the number of errors
     * @param numberOfErrors the number of errors
     */
    private void setNumberOfErrors(String numberOfErrors)
    {
        // Integer.valueOf throws NumberFormatException on non-numeric text. The caller's catch
        // then leaves this count at its previous value.
        this.numberOfErrors = Integer.valueOf(numberOfErrors).intValue();
    }

    /**
     * Returns the number of warnings.
     */
    public int getNumberOfWarnings()
    {
        return numberOfWarnings;
    }

    /**
     * Set the number of warnings.
     * @param numberOfWarnings the number of warnings
     */
    private void setNumberOfWarnings(String numberOfWarnings)
    {
        this.numberOfWarnings = Integer.valueOf(numberOfWarnings).intValue();
    }

    /**
     * Returns the total number of problems (e.g. errors and warnings).
     */
    public int getNumberOfProblems()
    {
        // Suppressed warnings are not included; for example, 2 errors, 3 warnings and 4 suppressed
        // gives 5.
        return getNumberOfErrors() + getNumberOfWarnings();
    }

    /**
     * Returns the total number of suppressed warnings.
     */
    public int getNumberOfSuppressedWarnings()
    {
        return numberOfSuppressedWarnings;
    }

    /**
     * Set the number of suppressed warnings
     * @param numberOfSuppressedWarnings the number of suppressed warnings
     */
    private void setNumberOfSuppressedWarnings(String numberOfSuppressedWarnings)
    {
        this.numberOfSuppressedWarnings = Integer.valueOf(numberOfSuppressedWarnings).intValue();
    }
}
