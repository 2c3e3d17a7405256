/*
 * Models a solution definition stored as an XML file in the workspace. The file constructor parses
 * the file through the element-level loadXML, builds a language-code string, and registers key
 * fields for the Component, Dependency and PostDependency children in a ChangeHistory. Each setter
 * and each add or remove method records its edit in that history, and save writes a DOM built from
 * it back to the same file. Pre- and post-installation instructions live inside the details string
 * between marker lines and are parsed out lazily. Once setLongLiving registers the instance,
 * workspace changes to the file reload the model and notify its listeners, unless saving is set.
 */
package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.ps.ChangeHistory;
import com.branerix.ln.studio.common.core.ps.ERPLanguage;
import com.branerix.ln.studio.common.core.ps.IModelChangedListener;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;

public class DR_Solution extends TDEParentNode implements IResourceChangeListener
{
	/**
	 * Each status pairs the index kept in the solutionStatus field with a display name;
	 * setSolutionStatusBasedOnName maps names to indexes and getSolutionStatusName maps them back.
	 */
	protected enum SolutionStatus
	{
		InProgress ("progress", "In progress"),
		Solved ("solved", "Solved"),
		Completed ("completed", "Completed"),
		DependenciesDefined ("dependencies", "Dependencies defined"),
		Exported ("exported", "Exported"),
		Released ("released", "Released");
		
		private final String itemIndex;
		private final String itemName;

		private SolutionStatus (String index, String name)
		{
			this.itemIndex = index;
			this.itemName = name;
		}

		public String getItemIndex()
		{
			return itemIndex;
		}

		public String getItemName()
		{
			return itemName;
		}
	} 
	
	/**
	 * setDetails writes these markers and the FromDetails parsers search for them, so both sides
	 * must change together; pre "A" with post "B" gives "<<<<<\nA\n<<<<<\n>>>>>\nB\n>>>>>".
	 */
	private static final String PRE_INSTRUCTIONS_START_MARKER = "<<<<<\n";
	private static final String PRE_INSTRUCTIONS_END_MARKER = "\n<<<<<\n";
	private static final String POST_INSTRUCTIONS_START_MARKER = ">>>>>\n";
	private static final String POST_INSTRUCTIONS_END_MARKER = "\n>>>>>";
	
	
	public String solutionCode;
	
	public String baseVRC;

	public String description;
	
	public String solutionStatus;
	
	public String exportDateTime;
	
	public String exportSequence;
	
	public String exportTime;
	
	public String obsoleteSolution;
	
	public String published;
	
	public String details;
	
	public String solutionType;
	
	/**
	 * The child lists start empty; their list setters replace them without recording a change,
	 * while the add and remove methods record create and delete entries.
	 */
	public List<Component> Component = new ArrayList<Component>();
	
	public List<Dependency> Dependency = new ArrayList<Dependency>();
	
	public List<PostDependency> PostDependency = new ArrayList<PostDependency>();
	
	public List<MaintenanceHistory> MaintenanceHistory = new ArrayList<MaintenanceHistory>();
	
	/**
	 * A null cache means not yet parsed from details; the getters fill it on first use, and
	 * resourceChanged resets both caches to null so a reload parses them again.
	 */
	private String preInstallationInstruction;

	private String postInstallationInstruction;
	
	private List<IModelChangedListener> listeners = new ArrayList<IModelChangedListener>();
	
	private IFile file;

	/**
	 * While true, resourceChanged ignores every event, so a caller can set it around a save to
	 * keep the model's own write from reloading it.
	 */
	private boolean saving;
	
	private ChangeHistory changeHistory = new ChangeHistory();

	/**
	 * Concatenated language codes, primary first and then secondaries, with no separator; primary
	 * "en" and one secondary "nl" give "ennl".
	 */
	private String languages;
	
	public DR_Solution(IFile inputFile)
	{
		file = inputFile;
		
		try
		{
			// A load failure is only logged here, so the object is still built with whatever
			// fields were filled before the error.
			loadXML(inputFile);
		}
		catch (CoreException exception)
		{
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Failure loading file" + inputFile.getName(), exception);
			LNStudioCommonCorePlugin.log(status);
		}
		
		// The language lookup runs even when loading failed, since it depends only on the file's
		// project.
		ProjectProperties projProp = ProjectProperties.instance(inputFile.getProject());
		ERPLanguage primaryLang = projProp.getPrimaryLanguage();
		languages = primaryLang.getLanguageCode();
		
		for (ERPLanguage lang : projProp.getSecondaryLanguages())
		{
			languages = languages + lang.getLanguageCode();
		}
		
		// A fresh key list is created before each registration rather than the old one being
		// cleared, since the change history may keep the list it was given.
		ArrayList<String> keyFields = new ArrayList<String>();
		Class<?> objectClass;
		
		try
		{
			objectClass = getClass("Component");
			keyFields.add("componentType");
			keyFields.add("name");
			changeHistory.addKeyFieldsForObject(objectClass, keyFields);
			
			keyFields = new ArrayList<String>();
			objectClass = getClass("Dependency");
			keyFields.add("relatedVRC");
			keyFields.add("relatedSolution");
			changeHistory.addKeyFieldsForObject(objectClass, keyFields);

			keyFields = new ArrayList<String>();
			objectClass = getClass("PostDependency");
			keyFields.add("postVRC");
			keyFields.add("postSolution");
			changeHistory.addKeyFieldsForObject(objectClass, keyFields);
		}
		catch (SecurityException exception)
		{
		}
		catch (CoreException exception)
		{
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Failure initialising change history for " + inputFile.getName(), exception);
			LNStudioCommonCorePlugin.log(status);
		}
	}

	/**
	 * file stays null here, so resourceChanged skips every event; the change history still exists
	 * through its field initializer.
	 */
	public DR_Solution()
	{
		// Do nothing
	}

	public String getSolutionCode()
	{
		return solutionCode;
	}

	public void setSolutionCode(String solutionCode)
	{
		// Each setter assigns first and then records the field name with the previous value, even
		// when the new value equals the old one.
		String oldValue = this.solutionCode;
		this.solutionCode = solutionCode;
		
		getChangeHistory().addChange(this, "change", "solutionCode", oldValue);
	}

	public String getBaseVRC() {
		return baseVRC;
	}

	public void setBaseVRC(String baseVRC)
	{
		String oldValue = this.baseVRC;
		this.baseVRC = baseVRC;
		
		getChangeHistory().addChange(this, "change", "baseVRC", oldValue);
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		String oldValue = this.description;
		this.description = description;
		
		getChangeHistory().addChange(this, "change", "description", oldValue);
	}

	public String getSolutionStatus()
	{
		return solutionStatus;
	}

	public void setSolutionStatus(String solutionStatus)
	{
		String oldValue = this.solutionStatus;
		this.solutionStatus = solutionStatus;
		
		getChangeHistory().addChange(this, "change", "solutionStatus", oldValue);
	}

	public String getExportDateTime()
	{
		return exportDateTime;
	}

	public void setExportDateTime(String exportDateTime)
	{
		String oldValue = this.exportDateTime;
		this.exportDateTime = exportDateTime;
		
		getChangeHistory().addChange(this, "change", "exportDateTime", oldValue);
	}

	public String getExportSequence()
	{
		return exportSequence;
	}

	public void setExportSequence(String exportSequence)
	{
		String oldValue = this.exportSequence;
		this.exportSequence = exportSequence;
		
		getChangeHistory().addChange(this, "change", "exportSequence", oldValue);
	}

	public String getExportTime()
	{
		return exportTime;
	}

	public void setExportTime(String exportTime)
	{
		String oldValue = this.exportTime;
		this.exportTime = exportTime;
		
		getChangeHistory().addChange(this, "change", "exportTime", oldValue);
	}

	public String getObsoleteSolution()
	{
		return obsoleteSolution;
	}

	public void setObsoleteSolution(String obsoleteSolution)
	{
		String oldValue = this.obsoleteSolution;
		this.obsoleteSolution = obsoleteSolution;
		
		getChangeHistory().addChange(this, "change", "obsoleteSolution", oldValue);
	}

	public String getPublished()
	{
		return published;
	}

	public void setPublished(String published)
	{
		String oldValue = this.published;
		this.published = published;
		
		getChangeHistory().addChange(this, "change", "published", oldValue);
	}

	public String getDetails()
	{
		return details;
	}
	
	/**
	 * Rebuilds details from the two cached instructions, not from an argument; a null or empty
	 * instruction is left out together with its markers, so two empty instructions give "".
	 */
	public void setDetails()
	{	
		String instructions = "";
		String oldValue = details;
		
		if (preInstallationInstruction != null && !preInstallationInstruction.equals(""))
		{
			instructions = PRE_INSTRUCTIONS_START_MARKER + preInstallationInstruction + PRE_INSTRUCTIONS_END_MARKER;
		}
		
		if (postInstallationInstruction != null && !postInstallationInstruction.equals(""))
		{
			instructions = instructions + POST_INSTRUCTIONS_START_MARKER + postInstallationInstruction + POST_INSTRUCTIONS_END_MARKER;
		}
		
		details = instructions;		
		getChangeHistory().addChange(this, "change", "details", oldValue);
	}
	
	public String getSolutionType()
	{
		return solutionType;
	}

	public void setSolutionType(String solutionType)
	{
		String oldValue = this.solutionType;
		this.solutionType = solutionType;
		
		getChangeHistory().addChange(this, "change", "solutionType", oldValue);
	}

	public List<Component> getComponent()
	{
		return Component;
	}

	/**
	 * Replacing a list records no change and does not set the parent of its elements.
	 */
	public void setComponents(List<Component> solComponent)
	{
		this.Component = solComponent;
	}
	
	public List<MaintenanceHistory> getMaintenanceHistory()
	{
		return MaintenanceHistory;
	}

	public void setMaintenanceHistory(List<MaintenanceHistory> MaintenanceHistory)
	{
		this.MaintenanceHistory = MaintenanceHistory;
	}
	
	public List<Dependency> getDependencies()
	{
		return Dependency;
	}

	public void setDependencies(List<Dependency> solDependencies)
	{
		this.Dependency = solDependencies;
	}
	
	public List<PostDependency> getPostDependencies()
	{
		return PostDependency;
	}

	public void setPostDependencies(List<PostDependency> solDependencies)
	{
		this.PostDependency = solDependencies;
	}
	
	public void save() throws CoreException
	{
		// Needs the file given to the constructor; the document written comes from the current
		// change history.
		CommonFunctions.saveInWorkspace(createDOM(getChangeHistory()), file.getProject(), file.getName(), false);
	}
	
	private void loadXML(IFile inputFile) throws CoreException
	{
		// Make sure the file is in sync with the file system.
		if(!inputFile.isSynchronized(IResource.DEPTH_ZERO))
		{
			inputFile.getParent().refreshLocal(IResource.DEPTH_ONE, null);			
		}
		
		Document dom = null;
		
		try
		{
			DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
			// Comments are dropped by the parser so they never appear as nodes in the loaded
			// document.
			domFactory.setIgnoringComments(true);
			// Do not resolve external entities
			domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder domBuilder = domFactory.newDocumentBuilder();
			dom = domBuilder.parse(inputFile.getContents());
		}
		catch (Exception exception)
		{
			// Every parse or read error is logged and rethrown with the same status; the file
			// constructor then catches and logs it a second time.
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Failure parsing file" + inputFile.getName(), exception);
			LNStudioCommonCorePlugin.log(status);
			throw new CoreException(status);
		}
		
		// The element-level load fills this model's fields and children, using the same change
		// history.
		loadXML(dom.getDocumentElement(), getChangeHistory());
	}
	
	/**
	 * @return the file
	 */
	public IFile getFile()
	{
		return file;
	}
	
	/**
	 * Duplicate registrations are ignored, so each listener is notified at most once per event.
	 */
	public void addModelChangedListener(IModelChangedListener listener)
	{
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}
	
	public void removeModelChangedListener(IModelChangedListener listener)
	{
		if (listeners.contains(listener))
		{
			listeners.remove(listener);
		}		
	}
	
	public void resourceChanged(IResourceChangeEvent event)
	{ 
		// An event whose root delta has only the MARKERS flag is skipped, since it carries no
		// content change.
		if (event.getDelta().getFlags() == IResourceDelta.MARKERS)
		{
			// If only markers were affected don't bother processing the change
			return;
		}
	
		if((file != null) && !saving && (event.getType() == IResourceChangeEvent.POST_CHANGE))
		{
			// Finds the delta for this model's file anywhere in the event's delta tree, or null
			// when the file is not affected.
			IResourceDelta delta = checkDelta(event.getDelta());
			
			if (delta != null)
			{
				// A change to
				// the file has
				// been found.
				if (delta.getKind() == IResourceDelta.CHANGED) {
					IFile changedFile = (IFile) delta.getResource();

					if (changedFile != null) {
						try
						{
							cleanChangeHistory();
							preInstallationInstruction = null;
							postInstallationInstruction = null;

							loadXML(changedFile);
							
							// A listener that throws is reported on the console, and the remaining
							// listeners are still notified.
							for (IModelChangedListener listener : listeners) {
								try {
									listener.modelChanged();
								} catch (RuntimeException exception) {
									System.out.println("Refresh page failed after file changed on disk");
									exception.printStackTrace();
								}
							}
						} catch (Exception e) {
						}	
					}
				}
				// A moved or deleted file shows up as REMOVED; each listener handles it, and an
				// exception from fileDeleted is not caught.
				if (delta.getKind() == IResourceDelta.REMOVED) {
					for (IModelChangedListener listener : listeners) {
					
						// delegate to page to handle
						// file deletion/moved etc
						listener.fileDeleted();
					}
					return;
				}
			}		
		}
	}
	
	/**
	 * Searches depth-first. A CHANGED delta whose flags are only MARKERS does not match, but its
	 * children are still searched. Paths are compared ignoring case. For /proj/src/sol.xml the
	 * search goes from root to project to folder to file, and each matching child is searched a
	 * second time to return it.
	 */
	private IResourceDelta checkDelta(IResourceDelta delta)
	{			
		if (delta != null)
		{	
			// There has been some change, so we'll have
			// to find the
			// delta for the file being edited.
			
			// Have to consider if file has been removed
			// also.
	
			if (((delta.getKind() == IResourceDelta.CHANGED) && (delta
					.getFlags() != IResourceDelta.MARKERS))
					|| (delta.getKind() == IResourceDelta.REMOVED)) 
			{
	
				if (delta.getResource() instanceof IFile) {
					String deltaPath = delta.getResource().getFullPath().toString();
					String filePath = file.getFullPath().toString();
	
					if (deltaPath.equalsIgnoreCase(filePath)) {
						return delta; // go no further here
					}
				}
			}
			// We're getting close but we aren't there yet...
	
			IResourceDelta[] children = delta.getAffectedChildren();
			
			if ((children != null) && (children.length > 0))
			{
				// Search the children recursively.
	
				for (IResourceDelta child : children)
				{
					if (checkDelta(child) != null)
					{
						return checkDelta(child);
					}
				}
			}
		}
		return null;
	}
	
	public void setLongLiving()
	{
		// Registers for POST_CHANGE only; the workspace keeps this instance as a listener until
		// dispose is called.
		ResourcesPlugin.getWorkspace().addResourceChangeListener(this, IResourceChangeEvent.POST_CHANGE);
	}
	
	public void dispose()
	{
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
	}
	
	/**
	 * Compares display names ignoring case, so "dependencies Defined" sets index "dependencies"; a
	 * null or unknown name leaves the status unchanged.
	 */
	public void setSolutionStatusBasedOnName(String solutionName)
    {
		if(solutionName != null)
		{
	        for (SolutionStatus status : SolutionStatus.values())
            {
            	if(status.getItemName().equalsIgnoreCase(solutionName))
	            {
            		setSolutionStatus(status.getItemIndex());
	            }
            }	
		}		
	}
	
	/**
	 * The index must not be null. "progress", "dependencies" and "exported" each allow In progress
	 * and Dependencies defined; any other index gives an empty array.
	 */
	public String[] getAllowedSolutionStatusValues(String solutionStatusIndex)
	{
		ArrayList<String> allowedStatuses = new ArrayList<String>();
		
		
		if(solutionStatusIndex.equals(SolutionStatus.InProgress.getItemIndex()) ||
			solutionStatusIndex.equals(SolutionStatus.DependenciesDefined.getItemIndex()) ||
			solutionStatusIndex.equals(SolutionStatus.Exported.getItemIndex()))
		{
			allowedStatuses.add(SolutionStatus.InProgress.getItemName());
			allowedStatuses.add(SolutionStatus.DependenciesDefined.getItemName());
		}
		return allowedStatuses.toArray(new String[allowedStatuses.size()]);
	}
	
	
	/**
	 * Compares indexes ignoring case; a null status or an unknown index yields "".
	 */
	public String getSolutionStatusName(){
		
		String statusText = "";
		
		if(solutionStatus == null)
		{
			return "";
		}
		
		for (SolutionStatus status : SolutionStatus.values())
        {
        	if(status.getItemIndex().equalsIgnoreCase(solutionStatus))
            {
        		statusText = status.getItemName();
            }
        }	

		return statusText;
		
	}

	public void setSaving(boolean saving)
	{
		this.saving = saving;			
	}
	
	public Component addComponent()
	{
		Component newComponent = null;
		
		// The list may be null after setComponents(null), so it is recreated before adding.
		if(getComponent() == null)
		{
			Component = new ArrayList<Component>();
		}
		
		newComponent = new Component();
		newComponent.setParent(this);
		
		// The parent is set before the creation is recorded, and the new component joins the list
		// only after its sequence number is set to "0".
		getChangeHistory().addChange(newComponent, "createOrChange", null, null);
				
		newComponent.setSequenceNumber("0");
				
		Component.add(newComponent);
		
		return newComponent;		
	}
	
	public void removeComponent(Component compToRemove)
	{
		// The delete is recorded whether or not the object was in the list; remove matches by
		// equals.
		if(Component != null && compToRemove != null)
		{
			Component.remove(compToRemove);
			getChangeHistory().addChange(compToRemove, "delete", null, null);
		}
	}
	
	public Dependency addDependency()
	{
		Dependency newDependency = null;
		
		if(getDependencies() == null)
		{
			Dependency = new ArrayList<Dependency>();
		}
		
		newDependency = new Dependency();
		newDependency.setParent(this);
		
		getChangeHistory().addChange(newDependency, "createOrChange", null, null);
		
		// New dependencies default to the PreReq type, take this solution's base VRC as their
		// related base VRC, and are marked manual.
		newDependency.setDependencyType(com.branerix.ln.studio.common.core.ps.internal.Dependency.DependencyType.PreReq.getItemIndex());
		newDependency.setRelatedBaseVRC(getBaseVRC());
		newDependency.setManual("yes");
		
		Dependency.add(newDependency);
		
		return newDependency;		
	}
	
	public void removeDependency(Dependency depenToRemove)
	{
		if(Dependency != null && depenToRemove != null)
		{
			Dependency.remove(depenToRemove);
			getChangeHistory().addChange(depenToRemove, "delete", null, null);
		}
	}
		

	public PostDependency addPostDependency()
	{
		PostDependency newPostDependency = null;
		
		if(getPostDependencies() == null)
		{
			PostDependency = new ArrayList<PostDependency>();
		}
		
		newPostDependency = new PostDependency();
		newPostDependency.setParent(this);
		
		getChangeHistory().addChange(newPostDependency, "createOrChange", null, null);
		
		// Post dependencies take the PostReq type from Dependency.DependencyType, and this
		// solution's base VRC becomes their post VRC.
		newPostDependency.setDependencyType(com.branerix.ln.studio.common.core.ps.internal.Dependency.DependencyType.PostReq.getItemIndex());
		newPostDependency.setPostVRC(getBaseVRC());
		newPostDependency.setManual("yes");
		
		PostDependency.add(newPostDependency);
		
		return newPostDependency;		
	}
	
	public void removePostDependency(PostDependency depenToRemove)
	{
		if(PostDependency != null && depenToRemove != null)
		{
			PostDependency.remove(depenToRemove);
			getChangeHistory().addChange(depenToRemove, "delete", null, null);
		}
	}

	/**
	 * Once cached, the value is not read from details again until resourceChanged clears it; null
	 * details give "".
	 */
	public String getPreInstallationInstruction()
	{
		if (preInstallationInstruction == null)
		{
			if (details == null)
			{
				preInstallationInstruction = "";
			}
			else
			{
				preInstallationInstruction = getPreInstallInstrFromDetails();
			}
		}
		
		return preInstallationInstruction; 
	}
					
	/**
	 * Returns the text between the start marker and the first end marker after it; if either
	 * marker is missing, the result is "". With details "<<<<<\nA\n<<<<<\n", the start is found at
	 * 0, text begins at 6, the end is found at 7, and the result is "A".
	 */
	private String getPreInstallInstrFromDetails()
	{
		String preInstr = "";
		if (details == null || details.equals(""))
		{
			preInstr = "";
		}
		else
		{
			int posStart = details.indexOf(PRE_INSTRUCTIONS_START_MARKER);
			if (posStart > -1)
			{
				posStart = posStart + PRE_INSTRUCTIONS_START_MARKER.length();

				int posEnd = details.indexOf(PRE_INSTRUCTIONS_END_MARKER, posStart);
				if (posEnd > -1)
				{
					preInstr = details.substring(posStart, posEnd);
				}
			}
		}
		
		return preInstr;
	}

	/**
	 * Setting either instruction first reads the other one from details if not yet read, then
	 * rebuilds details from both instructions.
	 */
	public void setPreInstallationInstruction(String installationInstruction)
	{
		// Without this call, a still-null post cache would make setDetails drop the post
		// instructions from details.
		getPostInstallationInstruction();
		this.preInstallationInstruction = installationInstruction;
		setDetails();
	}
	
	public String getPostInstallationInstruction()
	{
		if (postInstallationInstruction == null)
		{
			if (details == null)
			{
				postInstallationInstruction = "";
			}
			else
			{
				postInstallationInstruction = getPostInstallInstrFromDetails();
			}
		}
		
		return postInstallationInstruction;
	}
	
	
	/**
	 * Works like the pre-instruction parser but with the post markers; text found before the post
	 * start marker is ignored.
	 */
	private String getPostInstallInstrFromDetails()
	{
		String postInstr = "";
		
		if (details == null || details.equals(""))
		{
			postInstr = "";
		}
		else
		{
			int posStart = details.indexOf(POST_INSTRUCTIONS_START_MARKER);
			if (posStart > -1)
			{
				posStart = posStart + POST_INSTRUCTIONS_START_MARKER.length();

				int posEnd = details.indexOf(POST_INSTRUCTIONS_END_MARKER, posStart);
				if (posEnd > -1)
				{
					postInstr = details.substring(posStart, posEnd);
				}
			}
		}		
		return postInstr;
	}

	public void setPostInstallationInstruction(String installationInstruction)
	{
		// Loads the pre instructions first so setDetails keeps them when rebuilding details.
		getPreInstallationInstruction();
		this.postInstallationInstruction = installationInstruction;
		setDetails();
	}

	public ChangeHistory getChangeHistory()
	{
		return changeHistory;
	}

	public void cleanChangeHistory()
	{
		// Used before a reload from disk, so edits recorded against the old content are discarded.
		changeHistory.clean();			
	}

	/**
	 * @return the languages
	 */
	protected String getLanguages()
	{
		return languages;
	}
}
