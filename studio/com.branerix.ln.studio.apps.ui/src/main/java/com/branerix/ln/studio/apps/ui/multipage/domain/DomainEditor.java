/*
 * Multi-page editor for a domain definition. addPages builds an overview page, an enumeration page
 * that is shown only for enumerated or set data types, a documentation page and the inherited TDE
 * page. It then reads the domain's maximum TIV from a runtime created for the project, and picks a
 * start page from the validation problems. Saving fills in missing enumeration description
 * references with newly created labels before the superclass saves. Search matches go to the
 * superclass first, then to the overview or enum page according to the tab name.
 */
package com.branerix.ln.studio.apps.ui.multipage.domain;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.apps.ui.multipage.DocumentPage;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;
import com.branerix.ln.studio.common.core.model.tde.concrete.Enumeration;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.ui.search.MatchLocation;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class DomainEditor extends AbstractFourglEditor {

	/** Field containing the class name. */
	private static final String CLASS_NAME = "DomainEditor";

	/**
	 * Page ids. setDefaultPage uses PAGE_ID_GENERAL, and visualizeMatch also compares PAGE_ID_ENUM
	 * against a match's tab name.
	 */
	private static final String PAGE_ID_GENERAL = "General";
	private static final String PAGE_ID_ENUM = "Enum";
	private static final String PAGE_ID_DOC = "Documentation";
	
	private static final String PAGE_DESC_OVERVIEW = "O&verview"; 
	private static final String PAGE_DESC_ENUM = "Enu&m - Set Data"; 
	private static final String PAGE_DESC_DOC = "Doc&umentation"; 

	
	private DocumentPage pageDOC;
	/**
	 * Created in addPages whether or not the data type adds it as a tab, and doSave calls
	 * fileChanged on it on every save.
	 */
	private EnumPage pageEnum;
	private DomainPage pageDom;
	
	/***************************/
	/* Public Methods */
	/***************************/
	
	public DomainEditor() {
		super("com.branerix.ln.studio.apps.help.DomainEditor");
	}

	
	/***************************/
	/* Protected Methods */
	/***************************/

	/** {@inheritDoc} */
	@Override
	protected void addPages() {
		
		try {
			// Creation of the Page's
			DR_Domain domain = (DR_Domain) this.getTDE();
			// The native type enum decides whether the enum page is added below.
			FourglstudioEnums.DataType dt = domain.getDatatype().getNativeTypeEnum();

			pageDom = new DomainPage(this, PAGE_ID_GENERAL, PAGE_DESC_OVERVIEW); 
			pageEnum = new EnumPage(this, PAGE_ID_ENUM, PAGE_DESC_ENUM); 
			pageDOC = new DocumentPage(this, PAGE_ID_DOC, PAGE_DESC_DOC); 
			
			// adding the page to the md current editor
			// 1. Overview Page
			addPage(pageDom);
			
			// 2. Enum/set Page
			if(FourglstudioEnums.DataType.Enumerated==dt ||
			    FourglstudioEnums.DataType.Set==dt )
			{
				// Only enumerated and set domains get this tab, while for other types pageEnum
				// exists but is never shown.
				addPage(pageEnum);
			}
			
			// 3. documentation Page
			addPage(pageDOC);
           
			// add the TDE Page
			super.addTDEPage();
            
            // Runs after every page is added, so setDefaultPage can switch to the overview page by
            // its id.
            setMaxTivForDomain(domain);
            setDefaultPage();
		}catch (CoreException  e) {
            // A CoreException anywhere above stops the rest of the setup and is only logged, so
            // later pages, the TDE page, the max TIV and the default page may all be missing.
            FourglstudioUiPlugin.log(new Status(IStatus.ERROR,  "com.branerix.ln.studio.apps.ui",  0,  "DomainEditor: " + e.getMessage(),  e));
        }
	}


	@Override
    public void doSave(IProgressMonitor monitor)
    {
	    DR_Domain tdeDomain = (DR_Domain) this.getTDE();
        // Unlike addPages, this compares the raw native type against each data type's item index.
        if((tdeDomain.getDatatype().getNativeType().equals(FourglstudioEnums.DataType.Enumerated.getItemIndex()) ||
            tdeDomain.getDatatype().getNativeType().equals(FourglstudioEnums.DataType.Set.getItemIndex())) &&
           (tdeDomain.getEnumeration()!=null))
        {
            Iterator<Enumeration> iter = tdeDomain.getEnumeration().iterator(); 
            while(iter.hasNext())
            {
                Enumeration enumeration = iter.next();
                // Only entries with a null or empty reference get a new label, so existing
                // references are kept and repeated saves reuse them.
                if(enumeration.getDescriptionReference() == null || enumeration.getDescriptionReference().equals(""))
                {
                    // The label is created in the domain's project with the enumerate context,
                    // from the entry's description, the domain name and the entry position.
                    DR_Label enumLabel = createLabelReference(tdeDomain.getTDEPropertiesFile().getProject(), FourglstudioEnums.LabelContextType.enumerate.getIndex(), enumeration.getDescription(), tdeDomain.getName(), enumeration.getPosition(), 3);
                    
                    // If no label comes back, the entry keeps no reference and is tried again on
                    // the next save.
                    if(enumLabel!=null)
                    {
                        enumeration.setDescriptionReference(enumLabel.getName());
                    }
                }
            }
        }
        
        // Runs for every data type, including domains whose enum page is not shown.
        pageEnum.fileChanged();
        
        // call super doSave
        super.doSave(monitor);
    }
	
	protected void setDefaultPage() {

		// validateTDE fills the problem list that is read on the next line.
		super.validateTDE();
		List<Problem> problems = super.getProblems();
		if (problems.size() > 0) {
			// Set default page based on the first problem
			// Check for Display format
			Problem problem = problems.get(0);

			// Only the first problem counts. A display-format problem opens the overview page, and
			// any other origin leaves the active page as it is.
			switch (problem.getProblemOrigin()) {
				case DispFormat:
					this.setActivePage(PAGE_ID_GENERAL);
					break;
				default:
					break;
			}
		}
	}
	
	private void setMaxTivForDomain(DR_Domain domain)
	{
        if(domain!=null)
        {
            IProject project = domain.getTDEPropertiesFile().getProject();
        	if(project!=null)
        	{
        		try 
        		{
            		// A CoreException from creating the runtime or reading the value is logged as
            		// a connection failure and leaves the domain's max TIV unchanged.
            		IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(project);
        			Integer maxTIV = bseRuntime.getMaxTIV(domain.getName(), true);
        			domain.setMaxTIV(maxTIV);
				} 
        		catch (CoreException e) 
				{
					FourglstudioUiPlugin.logConnectionFailure(e, true);
				}
        	}
        }		
	}
	
	/** 
     * if the super implementation handles the match, return true
     * otherwise, if a custom tab is selected, select the page and let it handle the match
     *     (returning true or false resp. based on if there is a match or not)
     */
    @Override
    public boolean visualizeMatch(final MatchLocation location) 
    {
        boolean match = false;
        if (super.visualizeMatch(location))
        {
            match = true;
        }
        else
        {
            // The overview tab is matched by the literal "Overview" rather than its page id
            // "General", while the enum tab is matched by its id "Enum".
            String tabName = location.getTabName();
            if ("Overview".equals(tabName))
            {
                this.setActivePage(pageDom.getId());
                match = pageDom.visualizeMatch(location);
            }
            else if (PAGE_ID_ENUM.equals(tabName))
            {
                this.setActivePage(pageEnum.getId());
                match = pageEnum.visualizeMatch(location);
            }
        }
        // False when the superclass did not handle the match and either the tab name fits neither
        // page or that page found no match.
        return match;
    }
    
}
