/*
 * Holds the project server view's filter choices: five project statuses, five activity statuses,
 * two show flags and an activity name text. The fields are package-visible so the filter dialog
 * edits them directly, and saveState and init write and read them as strings in an IMemento under
 * fixed keys. The query methods turn the status flags into either an all-enabled test or an
 * ordered list of lowercase status names.
 */
package com.branerix.ln.studio.common.ui.ps.views;

import java.util.Vector;

import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;

public class ProjectServerFilter
{
	/**
	 * Memento keys; renaming one leaves values saved under the old key unread, so they fall back
	 * to true or to an empty name.
	 */
	private static final String PROJECT_STATUS_CREATED = "PROJECTSERVER.FILTER.PROJECTSTATUS.CREATED";
	private static final String PROJECT_STATUS_ACTIVE = "PROJECTSERVER.FILTER.PROJECTSTATUS.ACTIVE";
	private static final String PROJECT_STATUS_CLOSED = "PROJECTSERVER.FILTER.PROJECTSTATUS.CLOSED";
	private static final String PROJECT_STATUS_FINALIZED = "PROJECTSERVER.FILTER.PROJECTSTATUS.FINALIZED";
	private static final String PROJECT_STATUS_CANCELLED = "PROJECTSERVER.FILTER.PROJECTSTATUS.CANCELLED";
	private static final String ACTIVITY_STATUS_CREATED = "PROJECTSERVER.FILTER.ACTIVITYSTATUS.CREATED";
	private static final String ACTIVITY_STATUS_CANCELLED = "PROJECTSERVER.FILTER.ACTIVITYSTATUS.CANCELLED";
	private static final String ACTIVITY_STATUS_OPENED = "PROJECTSERVER.FILTER.ACTIVITYSTATUS.OPENED";
	private static final String ACTIVITY_STATUS_CLOSED = "PROJECTSERVER.FILTER.ACTIVITYSTATUS.CLOSED";
	private static final String ACTIVITY_STATUS_FINALIZED = "PROJECTSERVER.FILTER.ACTIVITYSTATUS.FINALIZED";
	private static final String SHOW_EMPTY_PROJECTS = "PROJECTSERVER.FILTER.SHOWEMPTYPROJECTS";
	private static final String SHOW_ACTIVITIES_ALL_USERS = "PROJECTSERVER.FILTER.SHOWACTIVITIESALLUSERS";
	private static final String ACTIVITY_NAME_TEXT = "PROJECTSERVER.FILTER.ACTIVITYNAMETEXT";


	boolean project_status_created;
	boolean project_status_active;
	boolean project_status_closed;
	boolean project_status_finalized;
	boolean project_status_cancelled;
		
	boolean show_empty_projects;
		
	boolean activity_status_created;
	boolean activity_status_cancelled;
	boolean activity_status_opened;
	boolean activity_status_closed;
	boolean activity_status_finalized;
	
	boolean show_activities_all_users;

	/**
	 * Empty means no name filter; the dialog stores an empty string whenever its name checkbox is
	 * off.
	 */
	String activityNameFilter;
	
	/**
	 * Starts with every flag true and an empty name text, the same values init yields from a
	 * memento with no stored keys.
	 */
	public ProjectServerFilter()
	{
		project_status_created = true;
		project_status_active = true;
		project_status_closed = true;
		project_status_finalized = true;
		project_status_cancelled = true;
		
		show_empty_projects = true;
		
		activity_status_created = true;
		activity_status_cancelled = true;
		activity_status_opened = true;
		activity_status_closed = true;
		activity_status_finalized = true;
		
		show_activities_all_users = true;
		
		activityNameFilter = "";
	}

  /**
   * Booleans are stored as the strings true or false; the name text is stored as is, including an
   * empty string.
   */
  public void saveState( IMemento memento ) {
    memento.putString( PROJECT_STATUS_CREATED, String.valueOf(project_status_created) );
    memento.putString( PROJECT_STATUS_ACTIVE, String.valueOf(project_status_active) );
    memento.putString( PROJECT_STATUS_CLOSED, String.valueOf(project_status_closed) );
    memento.putString( PROJECT_STATUS_FINALIZED, String.valueOf(project_status_finalized) );
    memento.putString( PROJECT_STATUS_CANCELLED, String.valueOf(project_status_cancelled) );
    memento.putString( ACTIVITY_STATUS_CREATED, String.valueOf(activity_status_created) );
    memento.putString( ACTIVITY_STATUS_CANCELLED, String.valueOf(activity_status_cancelled) );
    memento.putString( ACTIVITY_STATUS_OPENED, String.valueOf(activity_status_opened) );
    memento.putString( ACTIVITY_STATUS_CLOSED, String.valueOf(activity_status_closed) );
    memento.putString( ACTIVITY_STATUS_FINALIZED, String.valueOf(activity_status_finalized) );
    memento.putString( SHOW_EMPTY_PROJECTS, String.valueOf(show_empty_projects) );
    memento.putString( SHOW_ACTIVITIES_ALL_USERS, String.valueOf(show_activities_all_users) );
    memento.putString( ACTIVITY_NAME_TEXT, activityNameFilter );
  }

  /**
   * Reads every key back through the two helpers, so a missing or blank entry yields true for a
   * flag and an empty string for the name; the site argument is not read.
   */
  public void init( IViewSite site, IMemento memento ) throws PartInitException {
    project_status_created = getStoredValue(memento, PROJECT_STATUS_CREATED);
    project_status_active = getStoredValue(memento, PROJECT_STATUS_ACTIVE);
    project_status_closed = getStoredValue(memento, PROJECT_STATUS_CLOSED);
    project_status_finalized = getStoredValue(memento, PROJECT_STATUS_FINALIZED);
    project_status_cancelled = getStoredValue(memento, PROJECT_STATUS_CANCELLED);

    activity_status_created = getStoredValue(memento, ACTIVITY_STATUS_CREATED);
    activity_status_cancelled = getStoredValue(memento, ACTIVITY_STATUS_CANCELLED);
    activity_status_opened = getStoredValue(memento, ACTIVITY_STATUS_OPENED);
    activity_status_closed = getStoredValue(memento, ACTIVITY_STATUS_CLOSED);
    activity_status_finalized = getStoredValue(memento, ACTIVITY_STATUS_FINALIZED);

    show_empty_projects = getStoredValue(memento, SHOW_EMPTY_PROJECTS);
    show_activities_all_users = getStoredValue(memento, SHOW_ACTIVITIES_ALL_USERS);
    
    activityNameFilter = getStoredStringValue(memento, ACTIVITY_NAME_TEXT );
  }

  private String getStoredStringValue( IMemento memento, String key )
  { 
    String value = memento.getString( key );
    
    // Whitespace-only text is treated like a missing key, so a saved name made only of spaces
    // comes back empty.
    if( value == null || value.trim().equals("") ) {
      // new memento
      return "";
    }
    return value;
  }

  private boolean getStoredValue( IMemento memento, String key )
  { 
    boolean result;
    
    String value = memento.getString( key );
    
    // A missing or blank value means the key was never saved, so the flag defaults to true.
    if( value == null || value.trim().equals("") ) {
      // new memento
      result = true;
    } else {
      // Boolean.valueOf accepts true in any letter case; any other text, such as yes, gives false.
      result = Boolean.valueOf( value ).booleanValue();
    }
    return result;
  }

  /**
   * True only when all five project status flags are set; clearing any one, for example closed,
   * makes it false.
   */
  public boolean viewAllProjectStatuses() {
    boolean result;

    if( project_status_created == true &&
        project_status_active == true &&
        project_status_closed == true &&
        project_status_finalized == true &&
        project_status_cancelled == true )
    {
      result = true;
    } else {
      result = false;
    }
    return result;
  }
  
  /**
   * Returns enabled statuses as lowercase names in the fixed order created, active, closed,
   * finalized, cancelled; with only active and cancelled set the result is {active, cancelled},
   * and with none set it is an empty array.
   */
  public String[] getEnabledProjectStatuses() {
    Vector<String> enabledProjectStatuses = new Vector<String>();

    if( project_status_created == true ) {
      enabledProjectStatuses.add( "created" );
    }
    if( project_status_active == true ) {
      enabledProjectStatuses.add( "active" );
    }
    if( project_status_closed == true ) {
      enabledProjectStatuses.add( "closed" );
    }
    if( project_status_finalized == true ) {
      enabledProjectStatuses.add( "finalized" );
    }
    if( project_status_cancelled == true ) {
      enabledProjectStatuses.add( "cancelled" );
    }
    // copyInto fills an array sized to the vector, keeping insertion order.
    String[] result = new String[ enabledProjectStatuses.size() ];
    enabledProjectStatuses.copyInto( result );
    return result;
  }
  
  /**
   * The same all-five test as for projects, over the activity status flags.
   */
  public boolean viewAllActivityStatuses()
  {
    boolean result;

    if( activity_status_created == true &&
        activity_status_cancelled == true &&
        activity_status_opened == true &&
        activity_status_closed == true &&
        activity_status_finalized == true )
    {
      result = true;
    } else {
      result = false;
    }
    return result;
  }
  
  /**
   * The order here is created, cancelled, opened, closed, finalized, which differs from the
   * project list; with all flags off the result is an empty array.
   */
  public String[] getEnabledActivityStatuses() {
    Vector<String> enabledActivityStatuses = new Vector<String>();

    if( activity_status_created == true ) {
      enabledActivityStatuses.add( "created" );
    }
    if( activity_status_cancelled == true ) {
      enabledActivityStatuses.add( "cancelled" );
    }
    if( activity_status_opened == true ) {
      enabledActivityStatuses.add( "opened" );
    }
    if( activity_status_closed == true ) {
      enabledActivityStatuses.add( "closed" );
    }
    if( activity_status_finalized == true ) {
      enabledActivityStatuses.add( "finalized" );
    }
    String[] result = new String[ enabledActivityStatuses.size() ];
    enabledActivityStatuses.copyInto( result );
    return result;
  }
}
