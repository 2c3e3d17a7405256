package com.branerix.ln.studio.apps.pmc.ui.dialogs;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.apps.cm.ui.dialogs.SelectComponentDialog;
import com.branerix.ln.studio.apps.internal.ui.ListPackages;
import com.branerix.ln.studio.apps.pmc.ui.ProjectServerUiPMCPreferences;
import com.branerix.ln.studio.apps.pmc.ui.ProjectserverUiPMCPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.FourglstudioEnums.DeliveryComponentType;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.cm.model.Module;
import com.branerix.ln.studio.common.core.cm.response.GetListGroupResponsEntry;
import com.branerix.ln.studio.common.core.cm.response.GetListGroupResponse;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectServer;
import com.branerix.ln.studio.common.core.ps.internal.ListDeliveryComponents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A dialog that runs like the {@link SelectComponentDialog} dialog but with the difference that
 * not software objects but delivery components are looked up.
 */
public class SelectDeliveryComponentDialog extends SelectComponentDialog
{
   /**
    * Separates the type part of a stored search configuration from the maximum count, which is
    * read from the last part.
    */
   private static final String        SEPERATOR                     = ":";
   private ProjectServerUiPMCPreferences preferences;
   
   /**
    * Set by getComponents(CMComponentProperties[], boolean) and returned as is by
    * getSelectedDeliveryComps.
    */
   private CMComponentProperties[] selectedDeliveryComps;
   /**
    * Set by setSearchName and applied to the name tab once the contents exist.
    */
   private String searchName;

   /**
    * Create a delivery component dialog
    * 
    * @param shell The shell that launches this dialog
    * @param selectedProject The selected project
    */
   public SelectDeliveryComponentDialog( Shell shell, IProject selectedProject)
   {
      super( shell, selectedProject );
   }
   
   /**
    * Create a delivery component dialog
    * 
    * @param shell The shell that launches this dialog
    * @param selectedProject The selected project
    * @param compTypeName the component type to set as default
    */
   public SelectDeliveryComponentDialog( Shell shell, IProject selectedProject, String compTypeName)
   {
      super( shell, selectedProject, compTypeName );
   }

   @Override
   protected void configureShell( Shell shell )
   {
      super.configureShell(shell);
      shell.setText( "Select Component(s) for delivery" );
   }

   /**
    * Loads packages with their modules for the activity. A null or faulted response, or no
    * entries, leaves mPackageModules empty.
    */
   protected void getPackageList() 
   {
      mPackageModules = new ArrayList<>();  
      ProjectProperties projProp = ProjectProperties.instance(mSelectedProject);
      ListPackages packageList = new ListPackages();
      packageList.setName("tt");
      // Connects to the development environment with "_admin" appended; environment "dev" gives
      // "dev_admin".
      packageList.startDynamicConnection(projProp.getDevelopmentEnvironment()+"_admin"); 
      packageList.addCMContext(projProp.getActivityID());
      packageList.useSpecialList(true);
      ResponseMessage rspMessage = packageList.execute();
      if ((rspMessage != null) && !rspMessage.hasFault())
      {
       GetListGroupResponse listGroupResponse = new GetListGroupResponse(rspMessage);
       if (listGroupResponse.getEntries() != null)
       {
           for (int i = 0; i < listGroupResponse.getEntries().length; i++)
           {
                GetListGroupResponsEntry entry = listGroupResponse.getEntries()[i];
                com.branerix.ln.studio.common.core.cm.model.Package pack = 
                                 new com.branerix.ln.studio.common.core.cm.model.Package(entry.getName(), entry.getDescription());
                mPackageModules.add(pack);
                // Each subgroup key becomes a module of this package, with the subgroup value as
                // its description.
                Iterator<String> subGroupIter = entry.getSubGroups().keySet().iterator();
                while (subGroupIter.hasNext())
                {
                    String moduleName = subGroupIter.next();
                    String moduleDesc = entry.getSubGroups().get(moduleName);
                    pack.addContainer(new Module(moduleName, moduleDesc));
                }
   
           }
       }
      }
   }
   
   /**
    * Set the names for the component types. This depends on the caller
    */
   protected void setComponentTypeData()
   {
      Hashtable<String, String> allSelectionNames = new Hashtable<String, String>(); // Hashtable with all possible component type names
      ArrayList<String> defaultSelectionNames = new ArrayList<String>();             // default names
      String compTypeIndex = null;
      // Kept in the field because storePreferences writes back to this same object.
      preferences = ProjectServerUiPMCPreferences.getPMCPreferences();
      String searchCodeComp = preferences.getSearchCodeComponents();
      String searchDescComp = preferences.getSearchDescComponents();

      // Fill possible selection names from enum
      for (DeliveryComponentType type : DeliveryComponentType.values())
      {
         // Every enum type is both a possible and a default selection on the name tab.
         allSelectionNames.put( type.getItemIndex(), type.getItemName() );
         defaultSelectionNames.add( type.getItemIndex() );
      }

      //Retrieve ComponentType
      if(mSelectedCompTypeName != null && !mSelectedCompTypeName.equals(""))
      {
         // Only the maximum count survives from the stored name-tab configuration; the type part
         // is replaced by the preset type.
         String maxCompInSearch = null;
         try{
         String[]parts = searchCodeComp.split(SEPERATOR);
         // "abc:30" gives "30". A null or empty configuration, or a non-numeric last part, falls
         // back to 50.
         maxCompInSearch = parts[parts.length-1];
         //stop if it's not an integer
         Integer.parseInt(maxCompInSearch);
         }
         catch(Exception e)
         {
            maxCompInSearch = new Integer(50).toString();
         }
         for (DeliveryComponentType type : DeliveryComponentType.values())
         {
            // Matched on the display name, not the index. If no name matches, compTypeIndex stays
            // null and the string is built with "null".
            if( type.getItemName().equals(mSelectedCompTypeName) )
            {
               compTypeIndex = type.getItemIndex();
               break;
            }
         }
         // Index "5" and count "30" give "5:30".
         searchCodeComp = compTypeIndex + SEPERATOR + maxCompInSearch;
      }
      
      // Create selected lists for 4gl components
      mSelectedNameTypes = new SelectedComponentTypes( searchCodeComp, true, allSelectionNames, defaultSelectionNames );

      // Create selected lists for 4gl components based on description for selections
      defaultSelectionNames = new ArrayList<String>( Arrays.asList(new String[] 
         {DeliveryComponentType.ScriptLibrarySource.getItemIndex(),
          DeliveryComponentType.Message.getItemIndex(),
          DeliveryComponentType.Question.getItemIndex(),
          DeliveryComponentType.Label.getItemIndex(),
          DeliveryComponentType.Function.getItemIndex(),
          DeliveryComponentType.AdditionalFile.getItemIndex(),
          DeliveryComponentType.SubscriptionTemplate.getItemIndex(),
          DeliveryComponentType.Domain.getItemIndex()} 
         ) );
      
      //Retrieve ComponentType
      if(mSelectedCompTypeName != null && !mSelectedCompTypeName.equals(""))
      {
         // Same parsing as for the name tab, applied to the description configuration.
         String maxCompInSearch = null;
         try{
         String[]parts = searchDescComp.split(SEPERATOR);
         maxCompInSearch = parts[parts.length-1];
         //stop if it's not an integer
         Integer.parseInt(maxCompInSearch);
         }
         catch(Exception e)
         {
            maxCompInSearch = new Integer(50).toString();
         }

         // The preset type narrows the description tab only when it is one of the eight
         // description-searchable types; otherwise only the maximum count is kept.
         if( !DeliveryComponentType.ScriptLibrarySource.getItemIndex().equals(compTypeIndex) &&
            !DeliveryComponentType.Message.getItemIndex().equals(compTypeIndex) &&
            !DeliveryComponentType.Question.getItemIndex().equals(compTypeIndex) &&
            !DeliveryComponentType.Label.getItemIndex().equals(compTypeIndex) &&
            !DeliveryComponentType.Function.getItemIndex().equals(compTypeIndex) && 
            !DeliveryComponentType.AdditionalFile.getItemIndex().equals(compTypeIndex) &&
            !DeliveryComponentType.SubscriptionTemplate.getItemIndex().equals(compTypeIndex) &&
            !DeliveryComponentType.Domain.getItemIndex().equals(compTypeIndex) 
         )
         {
            searchDescComp = maxCompInSearch;
            //remove selection value to not show in the selection dialog
            defaultSelectionNames.remove(compTypeIndex);
         }
         else
            searchDescComp = compTypeIndex + SEPERATOR + maxCompInSearch;
      }
      // The description tab's default list holds only the eight types its search covers.
      mSelectedDescriptionTypes = new SelectedComponentTypes( searchDescComp, false,allSelectionNames, defaultSelectionNames );
   }
   
   public Control createContents(Composite parent)
   {
      // Applied after super.createContents because mNameTab is assigned in createTabs and the
      // preset name is written into that tab.
      Control contents = super.createContents(parent);
      if (searchName != null) {
         mNameTab.setSearchName(searchName);
      }
      return contents;
   }
   
   /**
    * Create the tabs of the dialog box
    */
   protected void createTabs() 
   {
      // Create composites
      Composite compositeNameTab = new Composite(mTabFolder, SWT.NONE);
      mNameTab = new SelectDeliveryComponentNameTab(this);
      mNameTab.createNameTab(compositeNameTab);
      mTabItemName.setControl(compositeNameTab);

      Composite compositeDescriptionTab = new Composite(mTabFolder, SWT.NONE);
      mDescriptionTab = new SelectDeliveryComponentDescriptionTab(this);
      mDescriptionTab.createDescriptionTab(compositeDescriptionTab);
      mTabItemDescription.setControl(compositeDescriptionTab);
      
      // One GridLayout instance is shared by both tab composites.
      GridLayout layout = new GridLayout();
      layout.numColumns = 1;
      layout.marginWidth = 3;
      layout.marginHeight = 5;
      layout.verticalSpacing = 4;
      compositeNameTab.setLayout(layout);
      compositeDescriptionTab.setLayout(layout);
   }
 
   /**
    * This method stores the selected components
    * 
    * @param componentsToGet The array of all selected components
    */
   public void getComponents(CMComponentProperties[] componentsToGet, boolean sure)
   {
      // Keeps the caller's array reference as is.
      selectedDeliveryComps = componentsToGet;
   }   

   /**
    * This method will find the components and the containing packages starting with the given name
    * 
    * @param sNameInput The name to search on
    * @param comptype the type of component that must be looked for
    * @param componentListData the list where the found components must be added
    * @return true if and only if more components might exist that are not in the list
    */
   public boolean getComponents(String sNameInput, DeliveryComponentType comptype, Vector<CMComponentProperties> componentListData)
   {
      // Uses the name tab's maximum. An unselected type returns false without a backend call.
      int maxNoOfObjects = mSelectedNameTypes.getMaxComponentsInSearch();
      if (mSelectedNameTypes.isSelected( comptype.getItemName() ))
      {
         ProjectProperties projProp = ProjectProperties.instance(mSelectedProject);
         ListDeliveryComponents listDelComps = new ListDeliveryComponents(projProp);
         // The package is the first two characters of the input. Input shorter than two characters
         // is used whole.
         listDelComps.setPackageName( sNameInput.substring(0, Math.min(2, sNameInput.length())) );
         listDelComps.setComponentType( comptype.getItemIndex() );
         listDelComps.setMaxNoOfObjects(maxNoOfObjects);
         listDelComps.startDynamicConnection(projProp.getDevelopmentEnvironment()+"_admin");
         BdeFilter filter = listDelComps.getBdeFilter();
         
         //name >= sNameInput && name < LAST_POSSIBLE
         BdeFilter.Expression nameFromExpr = filter.createComparisonGreaterOrEqual("DR_SoftwareComponent.name", sNameInput);
         // The upper bound makes the range act as a prefix match. For input "tdsls", "tdsls400"
         // passes because it sorts below "tdsls" followed by fifty 'z's.
         BdeFilter.Expression nameToExpr = filter.createComparisonLess("DR_SoftwareComponent.name", sNameInput+"zzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzz");
         BdeFilter.Expression nameExpr = filter.createLogicalAnd(nameFromExpr, nameToExpr);
         listDelComps.addFilter(nameExpr);  
         
         ResponseMessage rspMessage = listDelComps.execute(); 
         // True when this type returned exactly the maximum, so more may exist.
         return handleResponse(componentListData, rspMessage, maxNoOfObjects);
      }
      else return false;
   }

   /**
    * Retrieves the found delivery components from the response and add them to the list.
    * 
    * @param allComponentsOfAllTypes A list where the found components must be added
    * @param rspMessage The response message containing the result
    * @param maxNoOfObjects The maximum number of components to retrieve per type
    * @return true if and only if their are more components, which are not added to the list
    */
   private boolean handleResponse(Vector<CMComponentProperties> allComponentsOfAllTypes, 
                                  ResponseMessage rspMessage, int maxNoOfObjects) 
   {
      // A faulted response adds nothing and returns false.
      boolean retval = false;
      if (!rspMessage.hasFault())
      {
         ArrayList<CMComponentProperties> components = new ArrayList<CMComponentProperties>();

         // Each DR_SoftwareComponent element becomes one entry. Name, type and description come
         // from its child elements; other children are ignored.
         NodeList comps = rspMessage.getResponseMessageDataAreaAsDocument().getElementsByTagName("DR_SoftwareComponent");
         String compName = null;
         String compType = null;
         String compDesc = null;
         for ( int i = 0; i < comps.getLength(); i++ )
         {
            // Reset per component so a missing child element yields null rather than the previous
            // component's value.
            compName = null;
            compType = null;
            compDesc = null;
            Node comp = comps.item( i );
            NodeList childNodes = comp.getChildNodes();
            for ( int j = 0; j < childNodes.getLength(); j++ )
            {
               Node item = childNodes.item( j );
               if ( item instanceof Element )
               {
                  Element eData = (Element)item;
                  
                  String sName = eData.getNodeName();
                  if ( "name".equals( sName ) )
                  {
                      compName = eData.getFirstChild().getNodeValue();
                  }
                  else if ( "type".equals( sName ) )
                  {
                      compType = eData.getFirstChild().getNodeValue();
                  }
                  else if ( "description".equals( sName ) )
                  {
                      // An empty description element gives "" instead of reading a missing text
                      // node.
                      compDesc = eData.getFirstChild()== null ? "" : eData.getFirstChild()
                                                                          .getNodeValue();
                  }
               }
            }
            components.add( new CMComponentProperties(compName, compType,compDesc) );
         }
         
         // Added in one step after parsing, so the list grows only if the whole response was read.
         allComponentsOfAllTypes.addAll(components);
         
         // With maximum 50, exactly 50 results returns true and 49 returns false. A maximum of 0
         // with no results also returns true.
         if (maxNoOfObjects == components.size()) {
            retval = true;
         }
      }
      return retval;
   }   
   
   /**
    * This method will find all components whose description matches the given pattern
    * 
    * @param erpPackage The package to search in
    * @param searchPattern The description pattern to search on
    * @param compType The type of component to search
    * @param componentListData  the list where the found components must be added
    * @return true if and only if more components might exist that are not in the list
    */
   public boolean searchComponents(String erpPackage, String searchPattern, DeliveryComponentType compType, Vector<CMComponentProperties> componentListData)
   {
      // Follows the name search, but reads the description tab's maximum and takes the package as
      // given.
      int maxNoOfObjects = mSelectedDescriptionTypes.getMaxComponentsInSearch();

      if (mSelectedDescriptionTypes.isSelected( compType.getItemName() ))
      {
         ProjectProperties projProp = ProjectProperties.instance(mSelectedProject);
         ListDeliveryComponents listDelComps = new ListDeliveryComponents(projProp);
         listDelComps.setPackageName(erpPackage);
         listDelComps.setComponentType(compType.getItemIndex());
         listDelComps.setMaxNoOfObjects(maxNoOfObjects);
         listDelComps.startDynamicConnection(projProp.getDevelopmentEnvironment()+"_admin");
   
         BdeFilter filter = listDelComps.getBdeFilter();
         // description like searchPattern when wildcards are used, otherwise description >= searchPattern
         BdeFilter.Expression nameExpr = null;
         // Either '*' or '?' switches to a LIKE match on the pattern as converted by
         // ProjectServer.convertToAnsi. Without them, >= returns every description sorting at or
         // after the pattern, up to the maximum.
         if (searchPattern.contains("*") || searchPattern.contains("?")) {
            nameExpr = filter.createComparisonLike("DR_SoftwareComponent.description", ProjectServer.convertToAnsi(searchPattern));
         }else {
            nameExpr = filter.createComparisonGreaterOrEqual("DR_SoftwareComponent.description", searchPattern);
         }
         listDelComps.addFilter(nameExpr);
         
         ResponseMessage rspMessage = listDelComps.execute();
         return handleResponse(componentListData, rspMessage, maxNoOfObjects);
      }
      else
      {
         return false;
      }
   }

   /**
    * Returns the image to use to represent the given component
    * 
    * @param cp The CM component
    * @return the icon image
    */
   protected Image getImage(CMComponentProperties cp)
   {
      String sType = cp.getType();
      // The "folder" type is checked first and gets the folder image without a delivery type
      // lookup.
      if ( "folder".equals( sType ) )
      {
         return IMAGE_FOLDER;
      }
      
      DeliveryComponentType compType = DeliveryComponentType.getComponentTypeFromType(sType);
      return ProjectserverUiPMCPlugin.getDefault().getDeliveryComponentImage(compType, cp.getName());
   }
   
   /**
    * Returns the name of the type of the given component
    * 
    * @param cp The CM component
    * @return the name of the component type
    */
   public String getTypeName(CMComponentProperties cp)
   {
      // Falls back to the raw type code when the type has no known name.
      String name= DeliveryComponentType.getComponentTypeNameFromType(cp.getType());
      if (name == null)
         name = cp.getType();
      return name;
   }

   @Override
   protected void storePreferences()
   {
      // Persisted only without a preset type, because a preset rewrote both configuration strings
      // in setComponentTypeData.
      if(mSelectedCompTypeName == null || mSelectedCompTypeName.equals(""))
      {
         preferences.setSearchCodeComponents( mSelectedNameTypes.getConfigurationString() );		
         preferences.setSearchDescComponents( mSelectedDescriptionTypes.getConfigurationString() );
         preferences.persistPreferences();
      }
   }

    /**
     * @return the selected delivery components
     */
    public CMComponentProperties[] getSelectedDeliveryComps()
    {
        return selectedDeliveryComps;
    }

    /**
     * @param srchName the string to set on the search field
     */
    public void setSearchName( String srchName )
    {
        searchName = srchName;
    }
}
