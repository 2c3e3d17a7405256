/*
 * Runs generation for the selected business interface implementations only after each one passes a
 * pre-check chosen from its properties. Each selected entry is resolved to an EObject, directly or
 * through its adapter, and only BusinessInterfaceImplementation objects are checked. An ERPLN
 * backend with related software projects opens the related-activity dialog, an identifier starting
 * with the BO package code opens the BOD environment dialog when environments are configured, and
 * any other implementation is validated against the runtime repository connection. Any cancel or
 * failed check returns before the inherited run starts, so nothing is generated. The
 * single-environment check builds an XML lookup element and sends it through the BdeManager, then
 * turns the resulting status into an error or a continue question.
 */
package com.branerix.ln.studio.intg.generator.erpln;

import com.branerix.erpln.jca.bdeclient.BdeException;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.BdeResultException;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.types.BackendReleaseDT;
import com.branerix.ln.studio.intg.generator.ui.GenerateAction;
import com.branerix.ln.studio.intg.generator.ui.GeneratorSettings;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.dialogs.QuestionDetailDialog;

import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Generate action for the ERPLN generator.
 */


public class ErplnGenerateAction extends GenerateAction
{
    /**
     * Name of the lookup root element and the backend method it is sent to; the four constants
     * below are the child element names that validateBusinessObject appends.
     */
    private static final String L_TDE_NAME    = "BusinessInterfaceImplementationLookup"; //$NON-NLS-1$
    private static final String L_TDE_METHOD  = "ValidateBeforeRegister";                //$NON-NLS-1$
    private static final String L_NAME        = "businessInterfaceDefinition";           //$NON-NLS-1$
    private static final String L_IMPL_IDENTIFIER = "implementationIdentifier";          //$NON-NLS-1$
    private static final String L_BASE_VRC    = "baseVRC";                               //$NON-NLS-1$
    private static final String L_TYPE        = "interfaceType";                         //$NON-NLS-1$
    
    /**
     * Static, so it is shared by all instances and read through getSelectedBODVersions; only the
     * BOD dialog branch of run assigns it, and run never clears it.
     */
    private static List<BodDevEnvSelectionDialog.BODVersion> selectedBODVersions;

    public ErplnGenerateAction()
    {
        super();
    }             

    public AbstractUIPlugin getExtensionPlugin()
    {
        return ErplnPlugin.getDefault();
    }   
    
    public void run(IAction action)
    {  
        // ErplnPlugin caches this list after its first call, so later runs reuse the environments
        // read the first time.
        List<String> devEnvironments = ErplnPlugin.getBodDevelopmentEnvironments(); 
        // Scan for any related activity to execute for each selected BII before starting generation.
        if (selection == null && currentWorkbenchWindow != null)
        {
            // Falls back to the active page's selection when none was supplied to the action.
            selection = currentWorkbenchWindow.getActivePage().getSelection();
        }
        if (selection instanceof StructuredSelection)
        {
            Iterator<?> i = ((StructuredSelection) selection).iterator();
            while (i.hasNext())
            {
                EObject eObject = null;
                Object object = i.next();
                // Entries that are neither EObjects nor adapt to one stay null and are skipped, as
                // are EObjects that are not implementations.
                if (object instanceof EObject)
                {
                    eObject = (EObject)object;
                } 
                else if (object instanceof IAdaptable)
                {
                    Object adaptedObject = ((IAdaptable)object).getAdapter(EObject.class);
                    if (adaptedObject instanceof EObject)
                    {
                        eObject = (EObject)adaptedObject;
                    }
                }                
                if (eObject != null && (eObject instanceof BusinessInterfaceImplementation))
                {
                    BusinessInterfaceImplementation bii = (BusinessInterfaceImplementation)eObject;
                	// The related software projects are read from the properties of the
                	// implementation's resource; their count decides whether the related-activity
                	// dialog is used.
                	List<RelatedSoftwareProject> list = ProjectProperties.instance(bii.getResource()).getRelatedSoftwareProjects();
                    //check if the Related projects size is greater than 0
                    if (bii.getReferredApplication().getBackendRelease() == BackendReleaseDT.ERPLN_LITERAL
                            && list.size() > 0 && bii.getImplementationIdentifier() != null && bii.getImplementationIdentifier().length() > 5)
                    {
                        // Taken when the backend release is ERPLN, at least one related project
                        // exists and the identifier has more than five characters; a six-character
                        // identifier qualifies. Cancel aborts the whole run, while OK lets the
                        // dialog store the edited project list.
                        RelatedActivityActionDialog dialog = new RelatedActivityActionDialog(Display.getDefault().getActiveShell(), bii, ErplnPlugin.MODE_GENERATE);
                        if (dialog.open() == Window.CANCEL)
                        {
                            return;
                        }
                    }
                    else if (devEnvironments.size() > 0 && bii.getImplementationIdentifier() != null 
                            && bii.getImplementationIdentifier().startsWith(ErplnPlugin.BO_PACKAGE_CODE))
                    {
                        // Reached only when the first branch does not apply, environments are
                        // configured and the identifier starts with "bo". A repeat call to
                        // getBodDevelopmentEnvironments returns the same cached list.
                        BodDevEnvSelectionDialog dialog = new BodDevEnvSelectionDialog(Display.getDefault().getActiveShell(), 
                                ErplnPlugin.getBodDevelopmentEnvironments(), ErplnPlugin.MODE_GENERATE, bii);
                        if (dialog.open() != Window.CANCEL)
                        {
                            selectedBODVersions = dialog.getSelectedBODVersions();
                            // An OK with no BOD version chosen stops the run just as cancel does.
                            if (selectedBODVersions.size() == 0)
                            {
                                // No BOD selected.
                                return;
                            }
                        }
                        else
                        {
                            return;
                        }
                    }
                    else if (!validateOnSingleEnvironment(bii))
                    {
                        // One failed implementation stops generation for the whole selection,
                        // including implementations already confirmed earlier in the loop.
                        return;
                    }
                }
            }
        }
        // Reached only when every implementation in the selection passed its check.
        super.run(action);
    }
    
    protected static List<BodDevEnvSelectionDialog.BODVersion> getSelectedBODVersions()
    {
        return selectedBODVersions;
    }	

    /**
     * Returns true to let generation continue. A missing connection or a failed ping can be
     * overridden by the user. Missing major or minor versions, mismatched version IDs or an ERROR
     * status from the backend always return false.
     */
    private boolean validateOnSingleEnvironment(BusinessInterfaceImplementation bii)
    {
        BdeManager bdeMgr = null;
        try
        {
            // Both the lookup and the ping can throw; either exception lands in the catch and
            // offers the user a choice to continue.
            bdeMgr = IStudioUIPlugin.getBdeManager("RuntimeRepositoryConnection"); //$NON-NLS-1$
            if (bdeMgr != null)
            {
                // Do a connection check now.
                bdeMgr.ping();
            }
            else 
            {
                // No BdeManager found; ask for confirmation to continue or cancel the generation
                if (!MessageDialog.openQuestion(Display.getDefault().getActiveShell(),
                        ErplnPlugin.getString("ErplnGenerator.Header"), //$NON-NLS-1$
                        ErplnPlugin.getString("ErplnGenerateAction.noBDEManager"))) //$NON-NLS-1$
                {
                   // If the user continues, bdeMgr stays null, and validateBusinessObject then
                   // returns null without contacting the backend.
                   return false;
                }
            }
        }
        catch (Exception e)
        {
            // No BdeManager could be started.
            QuestionDetailDialog dialog = new QuestionDetailDialog(Display.getDefault().getActiveShell(), 
                    ErplnPlugin.getString("ErplnGenerator.Header"), //$NON-NLS-1$
                    ErplnPlugin.getString("ErplnGenerateAction.noBDEManagerStarted"), //$NON-NLS-1$
                    new Status(IStatus.ERROR, ErplnPlugin.ID, 0, e.getMessage(), e),
                    IStatus.ERROR);
            // If the lookup succeeded but ping threw, bdeMgr is still set, and
            // validateBusinessObject will still call it after the user continues.
            if (dialog.open() == Window.CANCEL)
            {
                return false;
            }
        }
        
        String major = GeneratorSettings.getPropertyValue(bii.getResource().getProject(), 
                ErplnPlugin.getDefault(), "majorVersion"); //$NON-NLS-1$
        // Both a null and an empty major version are rejected before the minor version is read.
        if (major == null || major.equals("")) //$NON-NLS-1$
        {
            MessageDialog.openError(Display.getDefault().getActiveShell(),
                    ErplnPlugin.getString("ErplnGenerator.Header"), //$NON-NLS-1$
                    ErplnPlugin.getString("ErplnGenerateAction.noMajorversion")); //$NON-NLS-1$
            return false;
        }
        else
        {
            String minor = GeneratorSettings.getPropertyValue(bii.getResource().getProject(), 
                    ErplnPlugin.getDefault(), "minorVersion"); //$NON-NLS-1$
            if (minor == null || minor.equals("")) //$NON-NLS-1$
            {
                MessageDialog.openError(Display.getDefault().getActiveShell(),
                        ErplnPlugin.getString("ErplnGenerator.Header"), //$NON-NLS-1$
                        ErplnPlugin.getString("ErplnGenerateAction.noMinorversion")); //$NON-NLS-1$
                return false;
            }
            else
            {
                // Check if BII versionID and BID versionID are equal
                BusinessInterfaceDefinition bid = bii.getReferredBusinessInterfaceDefinition();
                // A missing definition or version ID compares as an empty string.
                String bidVersion = (bid != null && bid.getVersionID() != null) ? bid.getVersionID().trim() : ""; //$NON-NLS-1$
                
                // Checked only when the implementation records a definition version; both sides
                // are trimmed, so " 2 " matches "2".
                if (bii.getVersionOfBid() != null && !bii.getVersionOfBid().trim().equals(bidVersion))
                {
                    MessageDialog.openError(Display.getDefault().getActiveShell(), 
                            ErplnPlugin.getString("ErplnGenerator.Header"), //$NON-NLS-1$
                            ErplnPlugin.getString("ErplnGenerateAction.inconsistentVersionIDs", //$NON-NLS-1$
                                    new Object[] { bii.getName(), bii.getVersionOfBid(), bidVersion }));
                    return false;
                }

                IProject project = bii.getResource().getProject();
                // With major "10", minor "6" and subordinate "a" this gives "10_6_a"; an empty
                // subordinate gives "10_6_", whose trailing underscore validateBusinessObject
                // strips.
                String baseVRC = major + "_" + minor; //$NON-NLS-1$
                baseVRC += "_" + GeneratorSettings.getPropertyValue(project, ErplnPlugin.getDefault(), "subordinateVersion"); //$NON-NLS-1$ //$NON-NLS-2$

                // Validate on single environment.
                IStatus status = validateBusinessObject(bdeMgr, bii, baseVRC);
                // A null status means no information came back, so generation proceeds. ERROR
                // aborts, and any other severity asks the user whether to continue.
                if (status != null)
                {
                    if (status.getSeverity() == IStatus.ERROR)
                    {
                        MessageDialog.openError(Display.getDefault().getActiveShell(),
                                ErplnPlugin.getString("ErplnGenerator.Header"), //$NON-NLS-1$
                                status.getMessage());
                        return false;
                    }
                    else
                    {
                        QuestionDetailDialog dialog = new QuestionDetailDialog(Display.getDefault().getActiveShell(), 
                                ErplnPlugin.getString("ErplnGenerator.Header"), //$NON-NLS-1$
                                ErplnPlugin.getString("ErplnGenerateAction.askContinue"), //$NON-NLS-1$
                                status,
                                IStatus.WARNING);
                        if (dialog.open() == Window.CANCEL)
                        {
                            return false;
                        }
                    }
                }
                return true;
            }
        }
    }
    
	/**
	 * Returns null when there is no manager or the backend reported nothing. A BdeResultException
	 * yields its status, and otherwise the status is built from the manager's collected
	 * information.
	 */
	protected static  IStatus validateBusinessObject(BdeManager baseBdeManager, BusinessInterfaceImplementation aBii, String baseVRC)
	{
	    IStatus result = null;
	    String identifier = aBii.getImplementationIdentifier();
	    String tempVRC = baseVRC;
	    // Strips every trailing underscore, so "10_6_" becomes "10_6" and "10__" becomes "10".
	    while (tempVRC.endsWith("_")) //$NON-NLS-1$
	    {
	        tempVRC = tempVRC.substring(0, tempVRC.length()-1);
	    }

	    // The element lives in a fresh DOM document, and the children below are created through
	    // that owner document.
	    Element lookupElement = createElement(L_TDE_NAME);

	    appendTextNode(lookupElement, L_NAME, aBii.getBusinessName());
	    appendTextNode(lookupElement, L_BASE_VRC, tempVRC);
	    appendTextNode(lookupElement, L_IMPL_IDENTIFIER, identifier);
	    // Sends the interface type literal of the referred definition, or an empty string when
	    // there is none.
	    appendTextNode(lookupElement, L_TYPE, aBii.getReferredBusinessInterfaceDefinition() != null ? aBii.getReferredBusinessInterfaceDefinition().getType().getLiteral() : ""); //$NON-NLS-1$
	    
	    if (baseBdeManager == null)
	    {
	        // The element has already been built at this point, but without a manager nothing is
	        // sent.
	        return null;
	    }

		try
		{
		    baseBdeManager.executeMethod(lookupElement, L_TDE_METHOD);
		}
        catch (BdeResultException e)
        {
            return e.getStatusFromBdeException();
    	}
		catch (BdeException e)
		{
		}
		
        // Reached after a normal call or after a BdeException that is not a BdeResultException;
        // information held by the manager becomes the result.
        if (baseBdeManager.hasInformation())
        {
        	result = baseBdeManager.getStatusFromInformation();
        }
        
    	return result;
	}
	
    /**
     * Builds a namespace-aware document and returns its unattached root-candidate element; returns
     * null if no parser can be configured or the name is null.
     */
    private static Element createElement(String elementName)
    {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        dbf.setIgnoringElementContentWhitespace(true);
        DocumentBuilder db = null;
        
        try
        {
            db = dbf.newDocumentBuilder();
        }
        catch (ParserConfigurationException e)
        {
            return null;
        }
        
        // Create document
        Document doc = db.newDocument();
        Element returnElement = null;
        
        if (elementName != null)
        {
            returnElement = doc.createElement(elementName);
        }

        return returnElement;
    }

	/**
	 * Adds a child element named aName holding aValue as text, created in the parent's own
	 * document so it can be appended.
	 */
	private static void appendTextNode(Element anElement, String aName, String aValue)
	{
		Element name = anElement.getOwnerDocument().createElement(aName);
		Text textNode= anElement.getOwnerDocument().createTextNode(aValue);
		name.appendChild(textNode);
		anElement.appendChild(name);
	}
}
