/*
 * Holds shared integer codes and string keys for validation: one set numbers form-field properties
 * from 0 to 24, a second numbers table properties from 0 to 4, and a third set of strings names a
 * problem marker and its attributes.
 */
package com.branerix.ln.studio.apps.core.validation;

public abstract class ValidationConstants {
	
	//Formvalidation
	
	public static final int DEFAULT_VALUE=0;
	/**
	 * Form codes are consecutive from DEFAULT_VALUE at 0, so a new code should take the next
	 * unused number after 24.
	 */
	public static final int DESCRIPTION_FIELD=1;
	public static final int DISPLAY_DIGITS_BEFORE=2;
	public static final int DISPLAY_FORMAT=3;
	public static final int DISPLAY_HEIGHT=4;
	public static final int DOMAIN=5;
	public static final int ELEMENT=6;
	public static final int FIELD_LABEL=7;
	public static final int FIELD_NAME=8;
	public static final int FIELD_TYPE=9;
	public static final int ICON_NAME=10;
	public static final int INPUT_DIGITS_BEFORE=11;
	public static final int INPUT_REFERENCE_EXPRESSION=12;
	public static final int LABEL_HEIGHT_DETAIL=13;
	public static final int LABEL_HEIGHT_OVERVIEW=14;
	public static final int LABEL_LENGTH_DETAIL=15;
	public static final int LABEL_LENGTH_OVERVIEW=16;
	public static final int LABEL_POSITION=17;
	public static final int LANGUAGE_UNIT_EXPRESSION=18;
	public static final int MESSAGE=19;
	public static final int MINIMUM_INPUT_LENGTH=20;
	public static final int START_POSITION_STRING=21;
	public static final int XPOSITION_LABEL=22;
	public static final int ZOOM_PROGRAM=23;
	public static final int ZOOM_RETURN_FIELD=24;
	
	//Table validation
	
	public static final int GROUP_HEADER=0;
	/**
	 * Table codes reuse 0 to 4, so the same integer means different properties in each set and
	 * must be read with its set in mind.
	 */
	public static final int NR_SUBGROUPS=1;
	public static final int PARENT_TABLE=2;
	public static final int REPEATING=3;
	public static final int SELECTION_GROUP=4;
	
	/**
	 * At -1, this falls outside both sets.
	 */
	public static final int NONE=-1;
	
	//Marker
	
	public static final String FORM_DEFINITION_MARKER_ID="com.branerix.ln.studio.apps.core.formdefinitionproblemmarker";
	
	/**
	 * Keys for attributes stored on a form-definition problem marker.
	 */
	public static final String FORM_DEFINITION_MARKER_PROBLEM_OBJECT_ID="problemObject";
	public static final String FORM_DEFINITION_MARKER_PROBLEM_FIELD_ID="problemField";
	
}
