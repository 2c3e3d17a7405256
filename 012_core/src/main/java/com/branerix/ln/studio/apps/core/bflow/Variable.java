/*
 * Holds one test variable: its name, type, scope, optional enum domain, value and description, all
 * mapped as XML attributes. A call to validate(test) empties the problem list and refills it. It
 * checks the variable against the test's other variables and the test's usage, checks the value's
 * format for its type, and checks the name's length. Each finding becomes a Problem carrying
 * marker attributes for its location and severity.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.FourglstudioEnums.MessageType;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlEnum;

public class Variable implements Cloneable {

	/**
	 * These patterns appear only in error messages; the parsing itself uses the formats below.
	 */
	private static final String DATE_FORMAT_PATTERN = "YYYY-MM-DD";
	private static final String TIME_FORMAT_PATTERN = "HH:MM[:SS]";

	/**
	 * SimpleDateFormat is not thread-safe. Every use of these shared instances below goes through
	 * TestAction.parseStrict, which synchronizes on the instance.
	 */
	private static final DateFormat DATE_FORMAT = new SimpleDateFormat( "yyyy-MM-dd" );
	/**
	 * The Time case tries the minutes-only format first and falls back to the form with seconds.
	 */
	private static final DateFormat TIME_FORMAT_1 = new SimpleDateFormat( "HH:mm" );
	private static final DateFormat TIME_FORMAT_2 = new SimpleDateFormat( "HH:mm:ss" );

	private static final int MAX_LENGHTH = 100;

	@XmlEnum
	public static enum Type {
		Boolean, Date, Double, Enum, Long, String, Time;
	}

	@XmlEnum
	public static enum Scope {
		In, Out, InOut, Internal;
	}

	/**
	 * Defaults to an empty string, so validate can call equals and length on a name that was never
	 * set.
	 */
	@XmlAttribute(required=true)
	private String name = "";

	@XmlAttribute(required=true)
	private Type type = Type.String;

	@XmlAttribute
	private String domain;

	@XmlAttribute(required=true)
	private Scope scope = Scope.In;

	@XmlAttribute
	private String value;

	@XmlAttribute
	private String description;

	/**
	 * Refilled by validate and handed out as the same live list by getProblems.
	 */
	private List<Problem> problems = new ArrayList<Problem>();

	public String getName() {
		return name;
	}

	public void setName( String name ) {
		this.name = name;
	}

	public Type getType() {
		return type;
	}

	public void setType( Type type ) {
		this.type = type;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain( String domain ) {
		this.domain = domain;
	}

	public Scope getScope() {
		return scope;
	}

	public void setScope( Scope scope ) {
		this.scope = scope;
	}

	public String getValue() {
		return value;
	}

	public void setValue( String value ) {
		this.value = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription( String description ) {
		this.description = description;
	}

	public boolean isInput() {
		// A null scope counts as neither input nor output.
		if( Scope.In.equals( scope ) || Scope.InOut.equals( scope ) ) {
			return true;
		}
		return false;
	}

	public boolean isOutput() {
		if( Scope.Out.equals( scope ) || Scope.InOut.equals( scope ) ) {
			return true;
		}
		return false;
	}

	public List<Problem> getProblems() {
		return problems;
	}

	public List<Problem> validate( Test test ) {
		problems.clear();
		// Only variables listed before this one are compared, so for [x, y, x] only the second x
		// reports a duplicate, and the scan stops at the first match.
		for( Variable v : test.getVariables() ) {
			if( v == this ) {
				break;
			}
			if( name.equals( v.getName() ) ) {
				createProblem( test, MessageType.error, "Duplicate variable '" + name + "'." );
				break;
			}
		}
		if( type == null ) {
			createProblem( test, MessageType.error, "Type of variable '" + name + "' is not specified." );
		}
		if( type == Type.Enum && domain == null ) {
			createProblem( test, MessageType.warning, "Domain of variable '" + name + "' is not specified." );
		}
		if( scope == null ) {
			createProblem( test, MessageType.error, "Scope of variable '" + name + "' is not specified." );
		}
		// The extra subType pair lets a marker consumer pick out unused-variable warnings.
		if( !test.isVariableUsed( name ) ) {
			createProblem( test, MessageType.warning, "Variable '" + name + "' is not used.", "subType", "unusedVariable" );
		}
		// Boolean, Enum and String values get no format check, and a null value or a null type
		// skips this step.
		if( value != null && type != null ) {
			switch( type ) {
			case Date:
				try {
					// A leading sign marks a relative value, and only the digits after it are
					// parsed. The "0" prefix makes "+5" parse as "05", which is 5, and lets a bare
					// "+" or "-" parse as 0. Text that overflows an int raises an exception that
					// the catch below reports.
					if( !value.startsWith( "+" ) && !value.startsWith( "-" ) ) {
						TestAction.parseStrict( DATE_FORMAT, value );
					} else {
						Integer.parseInt( "0" + value.substring( 1 ) );
					}
				} catch( Exception e ) {
					createProblem( test, MessageType.error, "Value '" + value + "' of variable '" + name + "' does not match expected format: " + DATE_FORMAT_PATTERN + "." );
				}
				break;
			// Unparsable Double and Long values are only warnings, while a bad Date or Time value
			// is an error.
			case Double:
				try {
					Double.parseDouble( value );
				} catch( NumberFormatException e ) {
					createProblem( test, MessageType.warning, "Value '" + value + "' of variable '" + name + "' is not a Double." );
				}
				break;
			case Long:
				try {
					Long.parseLong( value );
				} catch( NumberFormatException e ) {
					createProblem( test, MessageType.warning, "Value '" + value + "' of variable '" + name + "' is not a Long." );
				}
				break;
			case Time:
				try {
					if( !value.startsWith( "+" ) && !value.startsWith( "-" ) ) {
						try {
							TestAction.parseStrict( TIME_FORMAT_1, value );
						} catch( ParseException e ) {
							// If this second format also fails, its ParseException reaches the
							// outer catch and is reported as an error.
							TestAction.parseStrict( TIME_FORMAT_2, value );
						}
					} else {
						Integer.parseInt( "0" + value.substring( 1 ) );
					}
				} catch( Exception e ) {
					createProblem( test, MessageType.error, "Value '" + value + "' of variable '" + name + "' does not match expected format: " + TIME_FORMAT_PATTERN + "." );
				}
				break;
			}
		}
		// Length is counted in chars, and names longer than 100 are rejected.
		if( name.length() > MAX_LENGHTH ) {
			createProblem( test, MessageType.error, "Name of variable '" + name + "' is too long." );
		}
		return problems;
	}

	/**
	 * markerAttributes must come in key/value pairs, because each step reads index i and index i +
	 * 1.
	 */
	private void createProblem( Test test, MessageType messageType, String problemText, String...markerAttributes ) {
		Problem problem = new Problem( ProblemOrigin.BFlowTest );
		problem.setProblemObject( this );
		problem.setProblemType( messageType );
		problem.setProblemText( problemText );
		problem.setSolutionHint( "" );
		// marker severity: 2 = error, 1 = warning
		problem.addMarkerAttribute( "severity", (messageType == MessageType.error) ? 2 : 1 );
		problem.addMarkerAttribute( "message", problemText );
		problem.addMarkerAttribute( "location", "variable: '" + name + "'" );
		problem.addMarkerAttribute( "variableName", name );
		for( int i = 0; i < markerAttributes.length; i += 2 ) {
			problem.addMarkerAttribute( markerAttributes[i], markerAttributes[i + 1] );
		}
		problems.add( problem );
	}

	@Override
	public Object clone() {
		try {
			// The copy is shallow, so the clone and the original share one problems list. Because
			// the class implements Cloneable, Object.clone does not throw here.
			return super.clone();
		} catch( CloneNotSupportedException e ) {
			return null;
		}
	}
}
