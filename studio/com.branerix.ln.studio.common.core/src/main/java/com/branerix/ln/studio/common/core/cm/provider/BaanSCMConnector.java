package com.branerix.ln.studio.common.core.cm.provider;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.cm.ConfigurationMgtRequestMessage;
import com.branerix.ln.studio.common.core.cm.ICMConnector;
import com.branerix.ln.studio.common.core.cm.model.Component;
import com.branerix.ln.studio.common.core.cm.model.ComponentType;
import com.branerix.ln.studio.common.core.cm.model.IApplicationServer;
import com.branerix.ln.studio.common.core.cm.model.IComponentType;
import com.branerix.ln.studio.common.core.cm.model.IContainer;
import com.branerix.ln.studio.common.core.cm.model.IModel;
import com.branerix.ln.studio.common.core.cm.model.IModule;
import com.branerix.ln.studio.common.core.cm.model.IPackage;
import com.branerix.ln.studio.common.core.cm.model.Module;
import com.branerix.ln.studio.common.core.cm.model.Package;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.cm.proxies.CmCheckIn;
import com.branerix.ln.studio.common.core.cm.proxies.CmCheckOut;
import com.branerix.ln.studio.common.core.cm.proxies.CmCreate;
import com.branerix.ln.studio.common.core.cm.proxies.CmDelete;
import com.branerix.ln.studio.common.core.cm.proxies.CmGet;
import com.branerix.ln.studio.common.core.cm.proxies.CmGetBrowseList;
import com.branerix.ln.studio.common.core.cm.proxies.CmGetRevision;
import com.branerix.ln.studio.common.core.cm.proxies.CmIsExpireAllowed;
import com.branerix.ln.studio.common.core.cm.proxies.CmPut;
import com.branerix.ln.studio.common.core.cm.proxies.CmUnCheckOut;
import com.branerix.ln.studio.common.core.cm.proxies.GetGroup;
import com.branerix.ln.studio.common.core.cm.proxies.GetListDynamicSubGroups;
import com.branerix.ln.studio.common.core.cm.proxies.GetListGroup;
import com.branerix.ln.studio.common.core.cm.response.GetGroupResponse;
import com.branerix.ln.studio.common.core.cm.response.GetGroupResponseEntry;
import com.branerix.ln.studio.common.core.cm.response.GetListGroupResponsEntry;
import com.branerix.ln.studio.common.core.cm.response.GetListGroupResponse;
import com.branerix.ln.studio.common.core.cm.response.GetListTDEResponse;
import com.branerix.ln.studio.common.core.cm.response.GetListTDEResponseEntry;
import com.branerix.ln.studio.common.core.ps.IProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.internal.CmGetModifiedComponents;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.AdditionalFileType;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;

import java.util.Iterator;
import java.util.TreeMap;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>The connector implementation for BaanSCM
 */
public class BaanSCMConnector implements ICMConnector {
	
	private static final String VERSION_TAG = "Version";
	private static final String VERSION_DOCUMENTATION_TAG = "documentation";
	private static final String COMPONENT_TYPE_BUSINESS_OBJECT = "businessobject";
	private static final String DOMAIN_DATA_TYPE_NAME = "Data Type";
	
	private String baseVRC;
	private String activityGUID;
	private String activityName;
	private String connectionPointID;
	private Element cmElementContext = null;
	private Element cmElementContextWithDoc = null;
	
	private BdeManager bdeManager = null;
	private ProjectProperties projectProperties = null;
	
	/**
	 * Creates a new instance of the connector for the given connection point.
	 * 
	 * @param connPointID
	 *            the connection point id
	 * @param baseVersionRefLevel
	 *            the base version reference level
	 * @param activityGUID
	 *            the activity guid
	 * @param activityName
	 *            the name of the activity
	 * @param projProps
	 *            the projectProperties.
	 * @throws CoreException
	 */
	public BaanSCMConnector(String connPointID, String baseVersionRefLevel, 
			String activityGUID, String activityName,ProjectProperties projProps) throws CoreException {
		this.baseVRC = baseVersionRefLevel;
		this.activityGUID = activityGUID;
		this.activityName = activityName;
		this.connectionPointID = connPointID;
		this.projectProperties = projProps;
		// Both activity contexts are read once here and reused for every request. projProps must
		// not be null.
		this.cmElementContext = this.projectProperties.getActivityID();
		this.cmElementContextWithDoc = this.projectProperties.getActivityIDWithDocumentation();
		this.bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(this.connectionPointID);
	}

	/**
	 * @see ICMConnector#checkIn(CMComponentProperties, Element, String)
	 */
	public Element checkIn(CMComponentProperties componentProperties, Element eComponent, String revisionText) 
		throws CoreException {		
		String sType = componentProperties.getType();
		CmCheckIn checkin = new CmCheckIn(sType);
		Document dom = eComponent.getOwnerDocument();
		
		// Add the Version tag if it does not exist in the provided TDE message
		Node versionNode = getFirstChildWithTagName(eComponent, VERSION_TAG);
		if (versionNode == null) {
			versionNode = dom.createElement(VERSION_TAG);
			eComponent.appendChild(versionNode);
		}
		
		if (revisionText != null) {
			// Any earlier documentation element is replaced, not added to, so exactly one revision
			// text is sent. A null revisionText leaves an existing one untouched.
			addOrReplaceNode(versionNode, VERSION_DOCUMENTATION_TAG, revisionText);
		}

		// This serialization must follow the Version edits above, otherwise the revision text
		// would not be part of the message.
		String sXmlMessage = ResponseMessage.nodeToString(eComponent);
		checkin.setCompleteTDEMessage(sXmlMessage);
		
		// when supported and the component type is a Business Object
		// then the StudioComponent BDE service will be used
		if(
				FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(
						this.projectProperties.getDevelopmentTimeRepositoryAddress()) && 
				sType.equalsIgnoreCase(COMPONENT_TYPE_BUSINESS_OBJECT)){
			checkin.setBdeName("StudioComponent");
		}

		checkin.setBdeManager(this.bdeManager,this.cmElementContext);
		return processResponse( checkin.execute() , true);
	}

	/**
	 * @see ICMConnector#checkOut(CMComponentProperties)
	 */
	public Element checkOut(CMComponentProperties componentProperties) 
		throws CoreException {		
		String sComponentName = componentProperties.getName();
		String sType = componentProperties.getType();
		CmCheckOut checkOut = new CmCheckOut(sType);
		
		checkOut.setCheckOutProperties(sComponentName, 
				sType, 
				baseVRC, 
				activityGUID, 
				activityName); 
		
		// when supported and the component type is a Business Object
		// then the StudioComponent BDE service will be used
		if(
				FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(
						this.projectProperties.getDevelopmentTimeRepositoryAddress()) && 
						sType.equalsIgnoreCase(COMPONENT_TYPE_BUSINESS_OBJECT)){
			checkOut.setBdeName("StudioComponent");
		}
		
		checkOut.setBdeManager(this.bdeManager,this.cmElementContext);
		return processResponse(checkOut.execute(), true);
	}
	
    /**
     * @see ICMConnector#create(CMComponentProperties, Element)
     */
    public Element create(CMComponentProperties componentProperties, Element eComponent) 
    	throws CoreException {       
        String sType = componentProperties.getType();
        CmCreate create = new CmCreate(sType);
        String sXmlMessage = ResponseMessage.nodeToString(eComponent);
        create.setCompleteTDEMessage(sXmlMessage);
        
		// when supported and the component type is a Business Object
		// then the StudioComponent BDE service will be used
        if(
        		FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(
        				this.projectProperties.getDevelopmentTimeRepositoryAddress()) &&
        				sType.equalsIgnoreCase(COMPONENT_TYPE_BUSINESS_OBJECT)){
        	create.setBdeName("StudioComponent");
        }
        
        // Create is the only operation that sends the activity context that includes
        // documentation. Every other request uses cmElementContext.
        create.setBdeManager(this.bdeManager,this.cmElementContextWithDoc);
        return processResponse( create.execute() , true);
    }
	
	/**
	 * @see ICMConnector#get(CMComponentProperties)
	 */
	public Element get(CMComponentProperties componentProperties)
		throws CoreException {		
		return get(componentProperties, false);
	}
	
	/**
	 * @see ICMConnector#get(CMComponentProperties, boolean)
	 */
	public Element get(CMComponentProperties componentProperties, boolean fullGet)
		throws CoreException {		
		String sComponentName = componentProperties.getName();
		String sType = componentProperties.getType();
		CmGet cmGet = new CmGet(sType, fullGet);
		cmGet.setGetProperties(sComponentName, sType);
		
		// when supported the StudioComponent BDE service will be used, 
		// else when the component type is a Business Object, 
		// then abort, since the standard Get service does not support business objects.
		if(
				FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(
						this.projectProperties.getDevelopmentTimeRepositoryAddress())){
			cmGet.setBdeName("StudioComponent");
		} else if(sType.equals(COMPONENT_TYPE_BUSINESS_OBJECT)) {
			// The method returns before any server call. This match is case-sensitive, so only the
			// exact lowercase type name is stopped.
			return null; //Prevent from sending a business object Get call to Baan.
		}
		
		cmGet.setBdeManager(this.bdeManager,this.cmElementContext);
		return processResponse( cmGet.execute(), true);
	}
	
	/**
	 * @see ICMConnector#getRevision(CMComponentProperties, String, String)
	 */
	public Element getRevision(CMComponentProperties componentProperties, String versionID, String number)
		throws CoreException {		
		String sComponentName = componentProperties.getName();
		String sType = componentProperties.getType();
		// Content is requested by default. Only additional files whose name ends with one of the
		// AdditionalFileType item extensions set the flag to false. Every other type keeps true.
		boolean optionalContent = true; // used for additional files to not retrieve content if not needed
		CmGetRevision cmGetRevision = new CmGetRevision(sType, versionID, number);
		if (sType.equals("additional")) {
			optionalContent = true;
			for (AdditionalFileType aft: AdditionalFileType.values()) {
				if (sComponentName.endsWith(aft.getItemExtension())) {
					optionalContent = false;
					break;
				}
			}
		}
		cmGetRevision.setGetProperties(sComponentName, sType, versionID, number, optionalContent);
		
		// when supported the StudioComponent BDE service will be used
		if(FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(
	    		this.projectProperties.getDevelopmentTimeRepositoryAddress())){
	    		cmGetRevision.setBdeName("StudioComponent");
		}
		
		cmGetRevision.setBdeManager(this.bdeManager,this.cmElementContext);
		return processResponse( cmGetRevision.execute(), true );
	}
	
	/**
	 * @see ICMConnector#put(CMComponentProperties, Element)
	 */
	public void put(CMComponentProperties componentProperties, Element eComponent) 
		throws CoreException {		
		String sType = componentProperties.getType();
		CmPut cmPut = new CmPut(sType);
		String sXmlMessage = ResponseMessage.nodeToString(eComponent);
		cmPut.setCompleteTDEMessage(sXmlMessage);
		
		// when supported and the component type is a Business Object
		// then the StudioComponent BDE service will be used
		if(
				FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(
						this.projectProperties.getDevelopmentTimeRepositoryAddress()) &&
						sType.equalsIgnoreCase(COMPONENT_TYPE_BUSINESS_OBJECT)){
			cmPut.setBdeName("StudioComponent");
		}
		
		cmPut.setBdeManager(this.bdeManager,this.cmElementContext);
		processResponse(cmPut.execute(), false);
	}
	
    /**
     * @see ICMConnector#remove(CMComponentProperties)
     */
    public void remove(CMComponentProperties componentProperties) 
    	throws CoreException {        
        String sComponentName = componentProperties.getName();
        String sType = componentProperties.getType();
        CmDelete delete = new CmDelete(sComponentName, sType);
        
		// when supported and the component type is a Business Object
		// then the StudioComponent BDE service will be used
        if(
        		FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(
        				this.projectProperties.getDevelopmentTimeRepositoryAddress()) &&
        				sType.equalsIgnoreCase(COMPONENT_TYPE_BUSINESS_OBJECT)){
        	delete.setBdeName("StudioComponent");
        }
        
        delete.setBdeManager(this.bdeManager,this.cmElementContext);
        processResponse(delete.execute(), false);
    }
	
    /**
     * @see ICMConnector#isExpireAllowed(CMComponentProperties)
     */
    public String isExpireAllowed(CMComponentProperties componentProperties) 
    	throws CoreException {        
        String sComponentName = componentProperties.getName();
        String sType = componentProperties.getType();
        CmIsExpireAllowed expireAllowed = new CmIsExpireAllowed(sComponentName, sType);
        
		// when supported and the component type is a Business Object
		// then the StudioComponent BDE service will be used
        if(
        		FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(
        				this.projectProperties.getDevelopmentTimeRepositoryAddress()) &&
        				sType.equalsIgnoreCase(COMPONENT_TYPE_BUSINESS_OBJECT)){
        	expireAllowed.setBdeName("StudioComponent");
        }
        
        expireAllowed.setBdeManager(this.bdeManager,this.cmElementContext);
        ResponseMessage responseMessage = expireAllowed.execute();
        // Passing false makes this only a fault check. The data area is read directly from the
        // same response below.
        processResponse(responseMessage, false);

        // Parse result
        Document dataAreaContentsAsDocument = responseMessage.getDataAreaContentsAsDocument();
		Element rootElement = dataAreaContentsAsDocument.getDocumentElement ();
        NodeList childNodes = rootElement.getChildNodes ();
        String expiredAllowed = null;
        String reason = "";
        for (int i = 0; i < childNodes.getLength (); i++)
        {
        	Node item = childNodes.item (i);
            if (item instanceof Element)
            {
            	Element eData = (Element) item;
				String sName = eData.getNodeName ();
				if ("isExpireAllowed".equals (sName))
				{
					// An empty isExpireAllowed or reason element has no first child, and
					// getNodeValue is then called on null. Only the last matching element of each
					// name counts.
					expiredAllowed = eData.getFirstChild ().getNodeValue ();
				}
				if ("reason".equals (sName))
				{
					reason = eData.getFirstChild ().getNodeValue ();
				}
            }
        }
        // A null return means expiring is allowed. Otherwise the server's reason is returned,
        // which is an empty string when no reason element was sent.
        if ("true".equals (expiredAllowed))
        {
        	return null;
        }
        
        return reason;
    }
	
	/**
	 * @see ICMConnector#uncheckOut(CMComponentProperties)
	 */
	public Element uncheckOut(CMComponentProperties componentProperties) 
		throws CoreException {		
		String sComponentName = componentProperties.getName();
		String sType = componentProperties.getType();
		CmUnCheckOut uncheckOut = new CmUnCheckOut(sType);

		uncheckOut.setUnCheckOutProperties(sComponentName, sType); 
		
		// when supported and the component type is a Business Object
		// then the StudioComponent BDE service will be used
		if(
				FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(
						this.projectProperties.getDevelopmentTimeRepositoryAddress()) &&
						sType.equalsIgnoreCase(COMPONENT_TYPE_BUSINESS_OBJECT)){
			uncheckOut.setBdeName("StudioComponent");
		}
		
		uncheckOut.setBdeManager(this.bdeManager, this.cmElementContext);
		return processResponse(uncheckOut.execute(), true);
	}	
	
	/**
	 * Process the response received from the middleware
	 * 
	 * @param responseMessage the response from the server to be parsed & processed
	 * @param getContents an indicator whether the retrieved data should be returned
	 * @return the contents of the DataArea (or NULL if getContents == false)
	 * @throws CoreException
	 */
	private Element processResponse(ResponseMessage responseMessage, boolean getContents) 
		throws CoreException {		
		// A fault always becomes a CoreException carrying the server's status, whatever the value
		// of getContents.
		if (responseMessage.hasFault()) {
			IStatus faultStatus = responseMessage.getFaultStatus();
			throw(new CoreException(faultStatus));
		}
		
		if (getContents) {
			try {
				Document responseDocument = responseMessage.getResponseMessageDataAreaAsDocument();
					Element dataAreaContents;
					// The data area contents are taken as the first child of the first child. A
					// missing node or a non-element node throws, and that is logged and rethrown
					// as a CoreException.
					dataAreaContents = (Element)responseDocument.getFirstChild().getFirstChild();
				
				return dataAreaContents;
		
			} catch (Exception e) {
				Status status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "BaanSCM returned empty or invalid response, "+e.toString(), e);
				LNStudioCommonCorePlugin.log(status);
				throw new CoreException(status);
			}
		}
		return null;
	} 
	
	/**
	 * Gets the first child element which has the specified tag name.
	 * 
	 * @param parent the parent node to search the first child for
	 * @param tagName the tag name for search
	 * @return the first child node with the specified tag name or NULL if no such child exists
	 */
	private Node getFirstChildWithTagName(Node parent, String tagName) {
		
		Node childNode = parent.getFirstChild();
		while (childNode != null) {
			String nodeName = childNode.getNodeName();
			if (tagName.equals(nodeName)) break;
			childNode = childNode.getNextSibling();
		}
		return childNode;
	}
	
	/**
	 * Adds a new node under a parent with a specific tag name and value or replaces
	 * the value of an existing node with the new contents.
	 * 
	 * @param parent the parent node in which to include the XML tag
	 * @param tagName an XML tag name to be included
	 * @param value the contents of the XML tag
	 */
	private void addOrReplaceNode(Node parent, String tagName, String value) {

		Node replaceNode = getFirstChildWithTagName(parent, tagName);
		if (replaceNode != null) parent.removeChild(replaceNode);
		
		Document ownerDocument = parent.getOwnerDocument();
		Element tag = ownerDocument.createElement(tagName);
		if (value != null) {
			Node text = ownerDocument.createTextNode(value);
			tag.appendChild(text);
		}
		parent.appendChild(tag);
	}
	
    /**
     * To get a list of packages in the base version of the Component Management System.
     * 
     * @param appServer to which the packages will belong.
     * @param bTypeLevel to indicate whether to add packages at the Type level or not.
     * @return a status containing severity information (ERROR, OK)
     */
    public IStatus setPackagesAndModules(IApplicationServer appServer, boolean bTypeLevel){
    	try {
        GetListGroup listGroup = new GetListGroup();
   
        IProjectProperties projProps = ProjectProperties.instance(appServer.getProject());
        listGroup.setBaseVersion(appServer.getBaseVRC());
        listGroup.setTaskName(projProps.getTaskName());
        listGroup.setUUID(projProps.getTaskLabel());
        listGroup.setTaskContext(projProps.getRelatedSoftwareProjects());
        
        listGroup.setBdeManager(this.bdeManager,this.cmElementContext);
        ResponseMessage response = listGroup.execute();
   
        // A null response adds nothing and still ends with the OK status at the bottom.
        if (response != null){
       		if (response.hasFault()){
       			return response.getFaultStatus();
       		}else{
       			GetListGroupResponse listGroupResponse = new GetListGroupResponse(response);    			
       			if(listGroupResponse.getEntries() != null){
       				for (int i = 0; i < listGroupResponse.getEntries().length; i++){
       					GetListGroupResponsEntry entry = listGroupResponse.getEntries()[i];
       					Package pack = new Package(entry.getName(), entry.getDescription());						
       					appServer.addPackage(pack);
       					//add the sub tree's
       					if(bTypeLevel) {
       						setComponentTypes(pack);
       						//if componentstypes support modules, retrieve the modules as well
       						Iterator<IContainer> iter = pack.getComponentTypes().iterator();
       						while (iter.hasNext()){
       							ComponentType compType = (ComponentType)iter.next();
       							if(compType.supportsModules()){
       								Iterator<String> subGroupIter = entry.getSubGroups().keySet().iterator() ;
       								while(subGroupIter.hasNext()){   									
       									String moduleName =  subGroupIter.next();
       									String moduleDesc = entry.getSubGroups().get(moduleName);	
       									compType.addModule(new Module(moduleName,moduleDesc));
       								}
       							}
       						}
       					}else{
       						// Without the type level, the subgroups become modules directly under
       						// the package.
       						Iterator<String> subGroupIter = entry.getSubGroups().keySet().iterator() ;
							while(subGroupIter.hasNext()){   									
								String moduleName =  subGroupIter.next();
								String moduleDesc = entry.getSubGroups().get(moduleName);	
								pack.addContainer(new Module(moduleName,moduleDesc));
							}
       					}       						
       				}	
       			}
       		}    		
        }
    	}catch(Exception e){
    		// Any exception, including one thrown partway through the loop, becomes an ERROR
    		// status. Packages already added to appServer stay there.
    		return new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Failure retrieving packages",e);  	
    	}
		return new Status(IStatus.OK, "com.branerix.ln.studio.common.core", 0, "",null);
    }
    
    /**
     * To get the component types for a specific package in appserver.
     * 
     * @param pack the package to retrieve its component types.
     * @return a status containing severity information (ERROR, OK)
     */
    public IStatus setComponentTypes(IPackage pack){
    	// remove existing types from the package, create new ones and add them back to the package
        if (pack != null) {
        	// Existing types are removed first, so calling this again does not duplicate them. The
        	// order below is the order in which the types are added.
        	pack.removeComponentTypes();      	
			IComponentType compType = new ComponentType("library", "Libraries");
			pack.addComponentType(compType);
			compType = new ComponentType("function", "Functions");
			pack.addComponentType(compType);
			compType = new ComponentType("table", "Tables");
			pack.addComponentType(compType);
			compType = new ComponentType("session", "Sessions");
			pack.addComponentType(compType);
			compType = new ComponentType("report", "Reports");
			pack.addComponentType(compType);
			compType = new ComponentType("menu", "Menus");
			pack.addComponentType(compType);
			compType = new ComponentType("domain", "Domains");
			pack.addComponentType(compType);
			compType = new ComponentType("label", "Labels");
			pack.addComponentType(compType);
			compType = new ComponentType("question", "Questions");
			pack.addComponentType(compType);
			compType = new ComponentType("message", "Messages");
			pack.addComponentType(compType);
			compType = new ComponentType("additional", "Additional Files");
			pack.addComponentType(compType);
			compType = new ComponentType("businessobject", "Business Objects");
			pack.addComponentType(compType);
			
			return new Status(IStatus.OK, "com.branerix.ln.studio.common.core", 0, "",null);		
        }else{
        	return new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Package Is Null",null);
        }
    }
    
    /**
     * To get a list of modules for a component type
     * 
     * @param compType the component type to retrieve its modules.
     * @return a status containing severity information (ERROR, OK)
     */
    public IStatus setModules(IComponentType compType){
    	if (compType != null) {    		
    		if(compType.supportsDynamicModules()){    			
    			// The modules are cleared before the request, so any failure below leaves the type
    			// empty. The casts assume the direct parent is an IPackage and its parent is an
    			// IApplicationServer. Any other parent causes a ClassCastException, which is not
    			// caught here.
    			compType.removeModules();
    			// get the Package to which the component type belongs
    			IPackage pack = (IPackage) compType.getParent();
    			IApplicationServer appServer = (IApplicationServer)pack.getParent();
    			GetListDynamicSubGroups listDynamicGroups = new GetListDynamicSubGroups();
    			listDynamicGroups.setName(pack.getName());
    			
    			ProjectProperties projProp = ProjectProperties.instance(appServer.getProject());
    			listDynamicGroups.setBdeManager(this.bdeManager,this.cmElementContext);
    			listDynamicGroups.setProject(projProp);
    			listDynamicGroups.setCmType(compType.getName());
    			ResponseMessage response = listDynamicGroups.execute();
    			if (response == null) {
    				return new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Response document is null",null);
    			}else if(response.hasFault()){
    				return new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, response.getFaultStatus().getMessage(), response.getFaultStatus().getException());  				
    			}
    			GetListGroupResponse groupResponse = new GetListGroupResponse(response);		
				if(groupResponse.getEntries() != null){
					for (int i = 0; i < groupResponse.getEntries().length; i++){
						GetListGroupResponsEntry entry = groupResponse.getEntries()[i];
						Iterator<String> subGroupIter = entry.getSubGroups().keySet().iterator() ;
						while(subGroupIter.hasNext()){   									
							String moduleName =  subGroupIter.next();
							String moduleDesc = entry.getSubGroups().get(moduleName);	
							compType.addModule(new Module(moduleName,moduleDesc));
						}
					}	
				}
    			}else{
    				if(!compType.supportsModules()){
    					return new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Component type does not support Modules",null);
    				}else{
    			// The modules are cleared before the server is asked, so on a null or faulty
    			// response the component type is left with no modules.
    			compType.removeModules();			
    			// get the Package to which the component type belongs
			IPackage pack = (IPackage) compType.getParent();
			if(pack != null){
				GetGroup showGroup = new GetGroup();				
				showGroup.setName(pack.getName());
				showGroup.setBdeManager(this.bdeManager,this.cmElementContext);
				ResponseMessage response = showGroup.execute();
				if (response == null) {
					return new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Response Document is Null",null);
				}else if(response.hasFault()){
					return new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, response.getFaultStatus().getMessage(), response.getFaultStatus().getException());  				
				}
				GetGroupResponse groupResponse = new GetGroupResponse(response);		
				if(groupResponse.getEntries() != null){
					for (int i = 0; i < groupResponse.getEntries().length; i++){
						GetGroupResponseEntry entry = groupResponse.getEntries()[i];
						// Entries with an empty name are skipped and do not become modules.
						if(!entry.getName().equals("")){
							compType.addModule(new Module(entry.getName(),entry.getDescription()));
						}
					}	
				}
			}else{
				return new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Package is Null",null);
			}    				         		    				
    				}    					
    			}			
	        return new Status(IStatus.OK, "com.branerix.ln.studio.common.core", 0, "",null);
    	}else{
            return new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, "Component type is Null",null);
    	}
    }
    
	/**
	 * Gets the list of components for the specified container (module)
	 * 
	 * @param module the module for which to get the set of components
	 * @return a status containing severity information (ERROR, OK)
	 */
	public IStatus setComponents(IModule module) {
		
		// try to find the package, application server & the component type,
		// to check whether this module is selected under an existing tree item
		if (module == null) {
			return new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0,
			"BaanSCM, Failure Retrieving Components using GetList", null);
		}
    	IApplicationServer server = null;
    	IPackage pack = null;
    	IComponentType compType = null;
    	IModel parent = module;
    	// This walks every ancestor up to the root. If the same kind of node occurs more than once
    	// in the chain, the outermost one wins, because it is assigned last.
    	while (parent!= null) { 
    		if (parent instanceof IApplicationServer) {
    			server = (IApplicationServer)parent;
    		}
    		if (parent instanceof IPackage) {
    			pack = (IPackage)parent;
    		}
    		if (parent instanceof IComponentType) {
    			compType = (IComponentType)parent;
    		}
    		parent = parent.getParent();
    	}
    	
    	// The server must have a non-empty base VRC, and the module must sit below both a package
    	// and a component type.
    	if (server == null || server.getBaseVRC() == null || 
    		server.getBaseVRC().equals("") || pack == null || compType == null) {
                return new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0,
                                  "BaanSCM, Failure Retrieving Components using GetList", null);
    	}
		
		ResponseMessage response = null;
		
		CmGetBrowseList cmGetBrowseList = new CmGetBrowseList(compType.getName());
		cmGetBrowseList.setErpPackage(pack.getName());
		cmGetBrowseList.setBdeManager(this.bdeManager,this.cmElementContext);
		
        // Use the StudioComponent BDE service when it is supported.
        if (FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(
    		this.projectProperties.getDevelopmentTimeRepositoryAddress())){
    		cmGetBrowseList.setBdeName("StudioComponent");
    	}
		cmGetBrowseList.addSelection("name");
		cmGetBrowseList.addSelection("description");
		cmGetBrowseList.addSelection("additionalInfo");
		cmGetBrowseList.addSelection("type");
		cmGetBrowseList.addSelection("versionID");
		cmGetBrowseList.addSelection("Version.isExpired");
		cmGetBrowseList.addSelection("Version.isCheckedOut");
		cmGetBrowseList.addSelection("Version.isCheckedOutParallel");
		
		if (compType.getName().equalsIgnoreCase("label")) {
			String selection = module.getName();
			// For labels, the module name must be at least nine characters long, otherwise
			// substring throws and nothing here catches it. For example, "abcdefghi" passes "abc"
			// and "ghi" to the name filter.
			cmGetBrowseList.addNamefilter(selection.substring(0, 3), selection.substring(6, 9), false);
		} else if (compType.getName().equalsIgnoreCase("domain")) {
			// returns all the domains for the ERP package
			cmGetBrowseList.addNamefilter("", null, true);
		} else {
			// The name filter is the package name followed by the module name.
			cmGetBrowseList.addNamefilter(pack.getName() + module.getName(), null, true);
		}
		response = cmGetBrowseList.execute(0, true);
		
		// A null response is treated as success. addComponents ignores it, so the module simply
		// gets no components.
		if (response != null && response.hasFault()) {
			return new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0,
			"BaanSCM, Failure Retrieving Components using GetList", null);
		}
		else {
			addComponents(module, response);
			return new Status(IStatus.OK, "com.branerix.ln.studio.common.core", 0, "", null);
		}
	}
    
	/**
	 * Adds the information retrieved from Baan to the module provided
	 * @param module The IModule where the components must be added
	 * @param response The response message from Baan
	 */
	private void addComponents(IModule module, ResponseMessage response) {
		
		if (response == null) return;
		
		GetListTDEResponse listTDEResponse = new GetListTDEResponse(response);		
		GetListTDEResponseEntry[] listEntires = listTDEResponse.getEntries();
		if(listEntires == null) return;
		
		int nrItems = listEntires.length;
		for (int i=0; i<nrItems; i++) {
			GetListTDEResponseEntry entry = listEntires[i];
			// Entries with an empty name, type or version ID are skipped. Calling equals on a null
			// value would throw.
			if (!entry.getName().equals("") && !entry.getType().equals("") && !entry.getVersionID().equals("")) {
				String description = entry.getDescription();				
				if ("domain".equals(entry.getType()) && 
					entry.getAdditionalInfo().containsKey(DOMAIN_DATA_TYPE_NAME)) {
					// The domain's data type is appended to its description. For example, "Order
					// amount" with data type "double" shows as "Order amount - double".
					description = description + " - " + entry.getAdditionalInfo().get(DOMAIN_DATA_TYPE_NAME);
				}
				
				Component component = new Component(entry.getName(),description);
				component.setVersion(entry.getVersionID());
				component.setType(entry.getType());
				component.setCheckedOut(entry.isCheckedOut());
				component.setLocked(entry.isLocked());
				component.setChanged(entry.isChanged());
				component.setExpired(entry.isExpired());
				module.addComponent(component);
			}
		}
	}
	
	/**
	 * Search for components of a component type based on a search pattern on description.
	 * For the component types:
	 * - Library : The module keywords and modules description will be used for searching.
	 * - Label : The label keyword as well as the description will be used for searching.
	 * - Domain : The domain description will be used for searching.
	 * - Additional : The additional file keywords and description will be used for searching.
	 * - Function, Menu, Message, Question, Report, Session, Table : The component description will be used for searching.
	 * - Business Object : The description and the name of the business object will be used for searching.  
	 * 
	 * @param compType
	 *            the component type to be searched.
	 * @param erpPackage
	 *            the pre-defined ERP package for the component type.
	 * @param searchPatt
	 *            the pattern to search for.
	 * @param maxNoObjects
	 *            maximum number of components to be processed
	 * @param includeExpired
	 *            if true, includes expired components in the result. Else, does not include expired components.    
	 * @return the result array which contains Component properties
	 * @throws CoreException in case the search is not possible for the component type.
	 */
	public CMComponentProperties[] searchComponents(ComponentFileType compType, String erpPackage, String searchPatt, 
			int maxNoObjects, boolean includeExpired) throws CoreException {	
		CMComponentProperties[] components;
		String searchPattern = searchPatt;
		BdeFilter.Expression searchFilterExpression = null;
		String sType = compType.getItemType();
		
		CmBrowseComponents browseComponents = new CmBrowseComponents(sType, erpPackage, searchPattern, 0,this.projectProperties);
		browseComponents.setBdeManager(this.bdeManager,this.cmElementContext);
	    
		browseComponents.setDefaultSelectionAndFilter();
		browseComponents.setIncludeExpired(includeExpired?"yes":"no");

		// local reference for the Browse Filter
		BdeFilter filter = browseComponents.getFilter();

		// replace MS  wildcards for L type searches
		searchPattern = searchPattern.replace('*', '%');
		searchPattern = searchPattern.replace('?', '_');
		searchPattern = "%" + searchPattern + "%";
		
		switch (compType) {
		    case Domain:
		    	browseComponents.addSelection("additionalInfo");
		    	searchFilterExpression = filter.createComparisonLike("DR_Domain.description", searchPattern);
		    	break;
            case Library:
                BdeFilter.Expression searchDescrFilterExpression = 
                    filter.createComparisonLike("DR_Module.description", searchPattern);
                BdeFilter.Expression searchKeyOneFilterExpression = 
                    filter.createComparisonLike("DR_Module.keyword1", searchPattern);
                BdeFilter.Expression descrOrKeyOneFilterExpression =
                	filter.createLogicalOr(searchDescrFilterExpression, searchKeyOneFilterExpression);
                BdeFilter.Expression searchKeyTwoFilterExpression = 
                	filter.createComparisonLike("DR_Module.keyword2", searchPattern);
                BdeFilter.Expression searchKeyThreeFilterExpression = 
                	filter.createComparisonLike("DR_Module.keyword3", searchPattern);
                BdeFilter.Expression keyTwoOrKeyThreeFilterExpression =
                	filter.createLogicalOr(searchKeyTwoFilterExpression, searchKeyThreeFilterExpression);
                searchFilterExpression =
                	filter.createLogicalOr(descrOrKeyOneFilterExpression, keyTwoOrKeyThreeFilterExpression);
		    	break;
		    case Function:
		    case Session:
		    case Report:
		    case Table:
		    case Menu:
		    case Message:
		    case Question:
		    case BusinessObject:
		    	searchFilterExpression = filter.createComparisonLike(compType.getItemBdeName() + ".description", searchPattern);
		    	break;
		    case Label:
		    	browseComponents.addSelection("additionalInfo");
	   			BdeFilter.Expression searchKeyFilterExpression = filter.createComparisonLike("DR_Label.keyword", searchPattern);
				BdeFilter.Expression descrFilterExpression = filter.createComparisonLike("DR_Label.description", searchPattern);
				filter.createLogicalOr(searchKeyFilterExpression, descrFilterExpression);

	   			searchFilterExpression = filter.createLogicalOr(searchKeyFilterExpression, descrFilterExpression);
		    	break;
		    case Additional:
		    	browseComponents.addSelection("additionalInfo");

	    		BdeFilter.Expression addDescrFilterExpression = filter.createComparisonLike("DR_AdditionalFile.description", searchPattern);
	    		BdeFilter.Expression addKeyOneFilterExpression = filter.createComparisonLike("DR_AdditionalFile.keyword1", searchPattern);
	    		BdeFilter.Expression addDescrOrKeyOneFilterExpression =
	    			filter.createLogicalOr(addDescrFilterExpression, addKeyOneFilterExpression);
	    		BdeFilter.Expression addKeyTwoFilterExpression = filter.createComparisonLike("DR_AdditionalFile.keyword2", searchPattern);
	    		BdeFilter.Expression addKeyThreeFilterExpression = filter.createComparisonLike("DR_AdditionalFile.keyword3", searchPattern);
		   		BdeFilter.Expression addKeyTwoOrKeyThreeFilterExpression =
		   			filter.createLogicalOr(addKeyTwoFilterExpression, addKeyThreeFilterExpression);
		   				
	   			searchFilterExpression =
	   				filter.createLogicalOr(addDescrOrKeyOneFilterExpression, addKeyTwoOrKeyThreeFilterExpression);
	    		break;
		    // Any component type not listed above cannot be searched by description, and it is
		    // reported as a CoreException.
		    default:
		    	Status sError = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 0, 
		    		"BaanSCM, searchComponents (on Description) not implemented/possible for ComponentType " + compType.getItemName(), null);
		    	throw new CoreException(sError);
		}
		// This selection is added after the type-specific ones, so every search result carries the
		// expired flag.
		browseComponents.addSelection("isExpired");

		components = executeBrowse( compType, maxNoObjects,  browseComponents,  searchFilterExpression );

		// A business object search also matches on the business object name, so a second browse
		// runs and the results are merged.
		if( compType == ComponentFileType.BusinessObject ){

			TreeMap<String,CMComponentProperties> componentMap = new TreeMap<String,CMComponentProperties>();

			for (int i = 0; i < components.length; i++) {
				CMComponentProperties cmComponentProperties = components[i];
				componentMap.put(cmComponentProperties.getName(), cmComponentProperties);
			}

			//search name also
			searchFilterExpression = filter.createComparisonLike(compType.getItemBdeName() + ".businessObject", searchPattern);

			// This second browse reuses the same request object with only the filter replaced. The
			// maximum applies to each browse separately, so the merged business object result can
			// hold up to twice maxNoObjects entries.
			CMComponentProperties[] nameFilteredComponents = executeBrowse( compType, maxNoObjects,  browseComponents,  searchFilterExpression );

			for (int i = 0; i < nameFilteredComponents.length; i++) {
				CMComponentProperties cmComponentProperties = nameFilteredComponents[i];
				componentMap.put(cmComponentProperties.getName(), cmComponentProperties);
			}

			//merge the two
			components = componentMap.values().toArray(components);
		}

		return components;
	}

	/**
	 * @param compType
	 * @param maxNoObjects
	 * @param browseComponents
	 * @param searchFilterExpression
	 * @return the components
	 */
	private CMComponentProperties[] executeBrowse(ComponentFileType compType,
			int maxNoObjects,
			CmBrowseComponents browseComponents,
			BdeFilter.Expression searchFilterExpression) {
		// The filter and the maximum overwrite whatever an earlier call set on the same request,
		// so repeated calls do not stack filters.
		browseComponents.setResultFilterExpression(searchFilterExpression);

		// now browse all components in ERP package according to search pattern
		browseComponents.setMaxNumberOfObjects(maxNoObjects);
		ResponseMessage response = browseComponents.execute();
		// A null response is not checked here and leads to a NullPointerException.
		Document d = response.getResponseMessageDataAreaAsDocument();

		return parseResponse(d, compType);
	}

	/**
	 * List components.
	 * 
	 * @param compType
	 *            the component type to be listed.
	 * @param nameStart
	 *            the package and first letters of the name filter
	 * @param maxNoObjects
	 *            maximum number of components to be processed
	 * @param includeExpired
	 *            passed on to the browse list execution.    
	 * @return the result array which contains Component properties, or null on failure
	 */
	public CMComponentProperties[] listComponents(
			ComponentFileType compType,
			String nameStart,
			int maxNoObjects,
			boolean includeExpired) {
		CMComponentProperties[] components;
		String sType = compType.getItemType();
		try {
			CmGetBrowseList cmGetBrowseList = new CmGetBrowseList(sType);

			cmGetBrowseList.setBdeManager(this.bdeManager,this.cmElementContext);

			// A literal "*" is passed as the package and no name filter is added.
			if( nameStart.equals("*") ){
				cmGetBrowseList.setErpPackage(nameStart);
			}else{
				// nameStart must be at least two characters long unless it is "*". A shorter value
				// makes substring throw, which is logged and turns into a null result.
				cmGetBrowseList.setErpPackage(nameStart.substring(0, 2));
				cmGetBrowseList.addNamefilter(nameStart, null, true);
			}

	    	// Use the StudioComponent BDE service when it is supported.
		    if (	FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(
		    		this.projectProperties.getDevelopmentTimeRepositoryAddress())){
		    	cmGetBrowseList.setBdeName("StudioComponent"); 
		    }
			cmGetBrowseList.addSelection("name");
			cmGetBrowseList.addSelection("description");
			cmGetBrowseList.addSelection("additionalInfo");
			cmGetBrowseList.addSelection("isExpired");

			// includeExpired is passed straight to the browse. maxNoObjects limits the number of
			// objects returned.
			ResponseMessage response = cmGetBrowseList.execute(maxNoObjects,includeExpired);

			// now parse the response from Baan
			Document d = response.getResponseMessageDataAreaAsDocument();
			components = parseResponse(d, compType);

			return components;
		} catch (Exception e) {
			// Every failure, including bad input, is logged and reported to the caller as a null
			// return.
			IStatus errorStatus = new Status(Status.ERROR, "com.branerix.ln.studio.common.core", Status.ERROR, e.getMessage(), e);
			LNStudioCommonCorePlugin.log(errorStatus);
		}

		return null;
	}

	/**
	 * Get a component.
	 * 
	 * @param compType
	 *            the component type to be found.
	 * @param name
	 *            the name for the given component type.
	 * @param includeExpired
	 *            passed on to the browse list execution.    
	 * @return the component if found, else null.
	 */
	public CMComponentProperties getComponent(ComponentFileType compType, String name, boolean includeExpired) {
		CMComponentProperties[] components;
		String sType = compType.getItemType();
		try {
			CmGetBrowseList cmGetBrowseList = new CmGetBrowseList(sType);

			cmGetBrowseList.setBdeManager(this.bdeManager,this.cmElementContext);
			// name must be at least two characters long. Otherwise substring throws, and the catch
			// turns that into a logged error and a null return.
			cmGetBrowseList.setErpPackage(name.substring(0, 2));
			cmGetBrowseList.addNamefilterEq(name, true);

	    	// Use the StudioComponent BDE service when it is supported.
		    if (	FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(
		    		this.projectProperties.getDevelopmentTimeRepositoryAddress())){
		    	cmGetBrowseList.setBdeName("StudioComponent"); 
		    }
			cmGetBrowseList.addSelection("name");
			cmGetBrowseList.addSelection("description");
			cmGetBrowseList.addSelection("additionalInfo");
			cmGetBrowseList.addSelection("isExpired");

			// At most one object is requested, because only the first one is returned.
			ResponseMessage response = cmGetBrowseList.execute(1,includeExpired);

			// now parse the response from Baan
			Document d = response.getResponseMessageDataAreaAsDocument();
			components = parseResponse(d, compType);

			// When nothing matches, indexing the empty array throws. The catch below logs that,
			// and the method returns null, the same as for a connection failure.
			return components[0];
		} catch (Exception e) {
			IStatus errorStatus = new Status(Status.ERROR, "com.branerix.ln.studio.common.core", Status.ERROR, e.getMessage(), e);
			LNStudioCommonCorePlugin.log(errorStatus);
		}

		return null;
	}

	/**
	 * Parse the response from Baan
	 * 
	 * @param response
	 *            the document retrieved from the ERP system
	 * @return the array containing the component properties
	 */
	private CMComponentProperties[] parseResponse(Document response, ComponentFileType compType) {
		// Every child of the root is cast to Element, so a text node, such as whitespace, throws a
		// ClassCastException. An empty root gives a zero-length array.
		NodeList nl = response.getFirstChild().getChildNodes();
		int iLength = nl.getLength();
		CMComponentProperties[] componentList = null;
		componentList = new CMComponentProperties[iLength];
		for (int i = 0; i < iLength; i++) {
			// Each element becomes one CMComponentProperties entry of the requested component
			// type.
			componentList[i] = new CMComponentProperties((Element) nl.item(i), compType);
		}
		return componentList;
	}

	/**
	 * <p>Checks whether the component exists and returns its description.
	 * 
	 * @param sType
	 *            the component type.
	 * @param sComponentName
	 *            the name for the given component type.
	 * @param includeProjectLock
	 *            if true, components with a project lock are included.
	 * @return the description for the component when it exists, else null
	 * @throws CoreException in case an error message is returned from Baan.
	 */	
	public String exists(String sType, String sComponentName, boolean includeProjectLock)
		throws CoreException {
		String erpPackage = "";
		// Names shorter than two characters are browsed with an empty ERP package.
		if (sComponentName.length()>1)
			erpPackage = sComponentName.substring(0, 2);

		// default the browse action always to 5= Exist
		CmBrowseComponents cmBrowseComponents = new CmBrowseComponents(sType, erpPackage, sComponentName, 5, this.projectProperties);
										 	
		cmBrowseComponents.setBdeManager(this.bdeManager,this.cmElementContext);		    	
		cmBrowseComponents.setDefaultSelectionAndFilter();
		// Expired components are always included in the existence check. Only the project lock
		// depends on the caller.
		cmBrowseComponents.setIncludeProjectLock(includeProjectLock?"yes":"no");
		cmBrowseComponents.setIncludeExpired("yes");

       
		ResponseMessage response = cmBrowseComponents.execute();
		
		if (response.hasFault()) {
			// The fault's own status is discarded. Callers only see a cancel status.
			throw new CoreException(Status.CANCEL_STATUS);
		} else {
			// first check whether the component name exist and if it does then retrieve the description
			Document doc = response.getDataAreaContentsAsDocument( true );
                
			if (doc != null) {
				try {
		        	// Only the first name and first description tags in the document are examined.
		        	Node nName = doc.getElementsByTagName("name").item(0);
		        	Node nDescription = doc.getElementsByTagName("description").item(0);
		        	// if no object exist name tag will be empty
			        if (nName != null && nName.getFirstChild() == null) {
			        	return null;
					}
			        // if no name tag == null then return null as well
			        // so whatever other result, name must be equal to component name
					if (nName != null && nDescription != null && nName.getFirstChild().getNodeValue().equalsIgnoreCase(sComponentName)) {
						// component is found
						if (nDescription.getFirstChild() == null ){
							// An existing component with an empty description returns an empty
							// string rather than null, so callers can tell it apart from a missing
							// component.
							return "";								
						} else	{
							return nDescription.getFirstChild().getNodeValue();
						}
					} else {
						return null;
					}
				} catch (Exception e) {
					// Any error while reading the tags is reported as "not found".
					return null;
				}
			}
		}
		return null;
	}
    
	/**
	 * Browse components (used by wizard pages)
	 * @param sType
	 * @param erpPackage
	 * @param searchPattern
	 * @param browseAction
	 * @return browseComponents object
	 * @throws Exception
	 */
	public CmBrowseComponents browseComponents(String sType, String erpPackage, String searchPattern, int browseAction) throws Exception {
	    // The returned request has only the manager and activity context set. The caller adds the
	    // selections and filters and runs it.
	    CmBrowseComponents browseComponentsCustom = new CmBrowseComponents(sType, erpPackage, searchPattern, browseAction,this.projectProperties);
	    browseComponentsCustom.setBdeManager(this.bdeManager,this.cmElementContext);
	    return browseComponentsCustom;
	}
	
	/**
	 * To get modified components after the last connection time. 
	 *  
	 * @param timestamp since last refresh
	 * @param componentType the component level for which to search:
	 *           "*": all,"Package": package & component type  & "module": package & component type  & module level.   
	 * @throws CoreException in case of any connectivity issues or error message returned from Baan.
	 * @return the document containing the modified components.
	 */
	public Element getModifiedComponents(String timestamp, String componentType) throws CoreException {
		ConfigurationMgtRequestMessage connection = new ConfigurationMgtRequestMessage(LNStudioCommonCorePlugin.getDefault(), null);
		connection.setBdeManager(this.bdeManager,this.cmElementContext);
		CmGetModifiedComponents modifiedComponents = new CmGetModifiedComponents(timestamp, componentType, connection);

		// The DataArea contents are returned, and a fault is thrown as a CoreException.
		return processResponse(modifiedComponents.execute(), true);
	}
}
