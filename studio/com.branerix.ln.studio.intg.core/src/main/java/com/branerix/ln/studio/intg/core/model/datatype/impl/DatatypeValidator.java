/*
 * Checks datatype model objects and reports each problem as an error or warning on an EMF
 * DiagnosticChain, returning false if anything was reported. validateDatatypes works project-wide:
 * it finds duplicate names and runs the id check over all datatypes. validateDatatype checks a
 * single datatype. Simple datatypes are checked for relationships and facets, complex ones for
 * facets, children and recursion, and then rules common to both run. Facet checks map the
 * primitive type to one of four static facet arrays and parse facet values with Java number and
 * regex parsers. No check stops the others, so every problem found on an object is reported in one
 * pass.
 */
package com.branerix.ln.studio.intg.core.model.datatype.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypePackage;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRelationship;
import com.branerix.ln.studio.intg.core.model.datatype.Facet;
import com.branerix.ln.studio.intg.core.model.types.DatatypeTypeDT;
import com.branerix.ln.studio.intg.core.model.types.FacetTypeDT;
import com.branerix.ln.studio.intg.core.model.types.PrimitiveDatatypeDT;
import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.core.util.StudioValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EPackage;

public class DatatypeValidator extends StudioValidator {

    public static final String DIAGNOSTIC_SOURCE = "com.branerix.ln.studio.intg.core.model.datatype";

    /**
     * Diagnostic codes 401 to 417 passed to addError and addWarning below; 405 and 406 are not
     * defined in this class.
     */
    public static final int DUPLICATE_DATATYPE_NAME = 401;

    public static final int DUPLICATE_FACET = 402;

    public static final int INVALID_FACET_TYPE = 403;

    public static final int INVALID_FACET_VALUE = 404;

    public static final int NO_EMPTY_SCHEMA = 407;

    public static final int COMPLEX_DATATYPE_WITH_FACETS = 408;

    public static final int SIMPLE_DATATYPE_WITH_NON_QUALIFIER_RELATIONSHIP = 409;

    public static final int COMPLEX_DATATYPE_WITHOUT_RELATIONSHIPS = 410;

    public static final int DATATYPE_WITH_RECURSION = 411;

    public static final int TRANSLATABLE_DATATYPE_WITH_WRONG_PRIMITIVE = 412;

    public static final int COMPLEX_CHILD_AS_QUALIFIER = 413;

    public static final int QUALIFIER_IS_TRANSLATABLE_OR_REPEATABLE = 414;

    public static final int QUALIFIER_HAS_CHILDREN = 415;

    public static final int DATATYPE_NOT_USED = 416;
    
    public static final int COMPLEX_CHILD_SHOULD_HAVE_DATATYPE = 417;

    /**
     * Facets allowed for string-like primitives; LENGTH, MIN_LENGTH and MAX_LENGTH appear only
     * here and, for MAX_LENGTH, in the numeric set.
     */
    private static final FacetTypeDT[] s_stringFacets = {FacetTypeDT.ENUMERATION_LITERAL,FacetTypeDT.LENGTH_LITERAL, FacetTypeDT.MIN_LENGTH_LITERAL, FacetTypeDT.MAX_LENGTH_LITERAL,
            FacetTypeDT.PATTERN_LITERAL, FacetTypeDT.WHITESPACE_LITERAL};

    /**
     * Numeric set: the only one with TOTAL_DIGITS and FRACTION_DIGITS; it includes MAX_LENGTH but
     * not LENGTH or MIN_LENGTH.
     */
    private static final FacetTypeDT[] s_numericFacets = {FacetTypeDT.MIN_INCLUSIVE_LITERAL,FacetTypeDT.MIN_EXCLUSIVE_LITERAL, FacetTypeDT.MAX_INCLUSIVE_LITERAL, FacetTypeDT.MAX_EXCLUSIVE_LITERAL,
            FacetTypeDT.TOTAL_DIGITS_LITERAL, FacetTypeDT.FRACTION_DIGITS_LITERAL, FacetTypeDT.ENUMERATION_LITERAL, FacetTypeDT.PATTERN_LITERAL, FacetTypeDT.WHITESPACE_LITERAL, FacetTypeDT.MAX_LENGTH_LITERAL};

    private static final FacetTypeDT[] s_datetimeFacets = {FacetTypeDT.MIN_INCLUSIVE_LITERAL, FacetTypeDT.MIN_EXCLUSIVE_LITERAL, FacetTypeDT.MAX_INCLUSIVE_LITERAL,
            FacetTypeDT.MAX_EXCLUSIVE_LITERAL, FacetTypeDT.ENUMERATION_LITERAL, FacetTypeDT.PATTERN_LITERAL, FacetTypeDT.WHITESPACE_LITERAL};

    /**
     * Boolean datatypes accept only pattern and whitespace facets.
     */
    private static final FacetTypeDT[] s_booleanFacets = {FacetTypeDT.PATTERN_LITERAL, FacetTypeDT.WHITESPACE_LITERAL};

    /**
     * Shared instance built when the class loads.
     */
    public static final DatatypeValidator INSTANCE = new DatatypeValidator();

    protected DatatypeValidator dataTypeValidator = INSTANCE;



    /**
     * Binds this validator to the datatype EMF package.
     */
    @Override
	protected EPackage getEPackage() {
        return DatatypePackage.eINSTANCE;
    }

    /**
     * Loads every datatype of the project through ModelType.DATATYPE. The first datatype with a
     * given name is accepted and each later one gets a DUPLICATE_DATATYPE_NAME error. For example,
     * names A, B, A give exactly one error, on the third object.
     */
    public boolean validateDatatypes(IProject iProject, DiagnosticChain diagnostics) {
    	boolean valid = true;
        EModelObject[] datatypes = ModelType.DATATYPE.getEModelObjects(iProject);
        HashSet<String> usedDatatypes = new HashSet<String>();
        for (int i = 0; i < datatypes.length; i++) {
            Datatype datatype = (Datatype) datatypes[i];
            String datatypeName = datatype.getName();
            if (usedDatatypes.contains(datatypeName)) {
                addError(diagnostics, DUPLICATE_DATATYPE_NAME, IStudioCorePlugin.getString("DatatypeValidator.DuplicateDatatypeName",
                        new Object[]{datatypeName}), datatype);
                valid = false;
            } else
                usedDatatypes.add(datatypeName);
        }
        // Using &= keeps an earlier false while still running the project-wide id check, so id
        // problems are reported even when duplicate names exist.
        valid &= validateIds(datatypes, diagnostics);
        return valid;
    }


    /**
     * Each failing rule adds its own diagnostic and clears valid without returning early. A simple
     * datatype can therefore collect several relationship and facet errors together with the
     * common checks further down.
     */
    public boolean validateDatatype(Datatype datatype, DiagnosticChain diagnostics) {
    	boolean valid = true;

        EList<Facet> facets = datatype.getFacet();
        EList<DatatypeRelationship> datatypeRelationships = datatype.getDatatypeRelationship();
        PrimitiveDatatypeDT primitiveType = datatype.getPrimitiveDatatype();
        
        //validate facets
        if(!datatype.isComplex()) {
        	//validate the relationships
            if(datatype.getDatatypeRelationship().size() > 0){
            	// A simple datatype may carry only qualifier relationships; each non-qualifier
            	// relationship gets its own error attached to that relationship.
            	for(int i = 0; i < datatypeRelationships.size(); i++){
            		DatatypeRelationship datatypeRel = datatypeRelationships.get(i);
            		if(!datatypeRel.isIsQualifier()) {
            			addError(diagnostics, SIMPLE_DATATYPE_WITH_NON_QUALIFIER_RELATIONSHIP, IStudioCorePlugin.getString("DatatypeValidator.SimpleWithRelationship",
        						new Object[] { datatype.getName(), datatypeRel.getName() }), datatypeRel);
        				valid = false;
            		}
            	}
            }
            
            // Tracks facet types already seen on this datatype; any type may occur only once
            // except ENUMERATION, whose repeats are allowed.
            HashSet<FacetTypeDT> usedFacets = new HashSet<FacetTypeDT>();
            Iterator<Facet> iter = facets.iterator();
            while(iter.hasNext()) {
                Facet facet = iter.next();
                FacetTypeDT facetType = facet.getType();
                if(usedFacets.contains(facetType) && facetType != FacetTypeDT.ENUMERATION_LITERAL) {
                    addError(diagnostics, DUPLICATE_FACET, IStudioCorePlugin.getString("DatatypeValidator.DuplicateRestriction",
                            new Object[]{facetType.getName()}), facet);
                    valid = false;
                } else {
                    usedFacets.add(facetType);
                }
                // The duplicate, type and value checks are independent, so one facet can produce
                // up to three errors.
                if(!validateFacetType(datatype, facetType)) {
                    addError(diagnostics, INVALID_FACET_TYPE, IStudioCorePlugin.getString("DatatypeValidator.InvalidRestrictionType",
                            new Object[]{facetType.getName(), primitiveType.getName()}), facet);
                    valid = false;
                }
                String value = facet.getValue();
                // The value is checked even when the facet type is not allowed for the primitive,
                // using the same rules as for an allowed type.
                if(!validateFacetValue(datatype, facetType, value)) {
                    addError(diagnostics, INVALID_FACET_VALUE, IStudioCorePlugin.getString("DatatypeValidator.InvalidRestrictionValue",
                            new Object[]{facetType.getName(), value}), facet);
                    valid = false;
                }
            }
        } else {
        	
        	//complex datatype with facets
        	if(facets.size() > 0) {
            // Complex datatypes must not carry facets; one error covers all of them.
            addError(diagnostics, COMPLEX_DATATYPE_WITH_FACETS, IStudioCorePlugin.getString("DatatypeValidator.ComplexWithFacets", datatype.getName()),
                    datatype);
            valid = false;
        	}
        	
        	//complex datatype without relationships
        	if(datatypeRelationships.size() == 0) {
        		// A complex datatype needs at least one relationship. With none, the recursion and
        		// child checks are skipped.
        		addError(diagnostics, COMPLEX_DATATYPE_WITHOUT_RELATIONSHIPS, IStudioCorePlugin.getString("DatatypeValidator.ComplexWithoutRelationships", datatype.getName()),
                        datatype);
                valid = false;
        	} else {
        		//datatype with a recursion
        		ArrayList<Datatype> list = new ArrayList<Datatype>();
        		// recursionInDatatype appends the path while unwinding, deepest entry first, so
        		// the loop reads it backwards. For A referring to B, B to C and C back to A, the
        		// list is [A, C, B] and the message text is "A -> B -> C -> A". A direct self
        		// reference gives "A -> A".
        		if(recursionInDatatype(datatype, datatype, list)) {
        			String recursion = datatype.getName() + " -> ";
        			for(int i = list.size(); i > 0; i--) {
        				recursion += list.get(i-1).getName();
        				if(i > 1)
        					recursion += " -> ";
        			}
        			addError(diagnostics, DATATYPE_WITH_RECURSION, IStudioCorePlugin.getString("DatatypeValidator.Recursion",
                            new Object[] {recursion, datatype.getName()}), datatype);
        			valid = false;
        		}
        		//complex child used as qualifier, or child without datatype
        		Iterator<DatatypeRelationship> iter = datatypeRelationships.iterator();
        		while(iter.hasNext()) {
        			DatatypeRelationship rel = iter.next();
        			if(rel.getReferredDatatype() != null){
            			if(rel.getReferredDatatype().isComplex() && rel.isIsQualifier()) {
            				addError(diagnostics, COMPLEX_CHILD_AS_QUALIFIER, IStudioCorePlugin.getString("DatatypeValidator.ComplexChildQualifier",
                                    new Object[] {rel.getReferredDatatype().getName()}), rel);
            				valid = false;
            			}
            		}
        			else{
        				addError(diagnostics, COMPLEX_CHILD_SHOULD_HAVE_DATATYPE, IStudioCorePlugin.getString("DatatypeValidator.ComplexChildShouldHaveDatatype",
                                new Object[] {rel.getName()}), rel);
        				valid = false;
        			}
        		}
        	}
        }
        
        //validate the relationships
        Iterator<DatatypeRelationship> iter = datatypeRelationships.iterator();
        while(iter.hasNext()) {
        	DatatypeRelationship relation = iter.next();
        	if(relation.isIsQualifier()) {
        		Datatype relDatatype = relation.getReferredDatatype();
        		if(relDatatype != null) {
        			if(relDatatype.isIsTranslatable() || relDatatype.isRepeatable()) {
                		addError(diagnostics, QUALIFIER_IS_TRANSLATABLE_OR_REPEATABLE, IStudioCorePlugin.getString("DatatypeValidator.QualifierIsTranslatable",
                                relation.getName()), new Object[] {relation});
        				valid = false;
        			}
        			if(relDatatype.hasChildren()) {
        				addError(diagnostics, QUALIFIER_HAS_CHILDREN, IStudioCorePlugin.getString("DatatypeValidator.QualifierHasChildren",
                                relation.getName()), new Object[] {relation});
        				valid = false;
        			}
        		}
        	}
        }

        // Only datatypes with a textual primitive may be translatable; this applies to complex
        // datatypes as well.
        if(!primitiveType.isTextualPrimitive()) {
            if(datatype.isIsTranslatable()) {
                addError(diagnostics, TRANSLATABLE_DATATYPE_WITH_WRONG_PRIMITIVE, IStudioCorePlugin.getString("DatatypeValidator.TranslatableNoTextualPrimitive",
                                         new Object[] { datatype.getName(), primitiveType.getName() }),
                                         datatype);
                valid = false;
            }
        }
        // A non-empty schema is expected only on ANY_TYPE datatypes. It is reported as a warning,
        // yet it still makes the result false.
        if(primitiveType != PrimitiveDatatypeDT.ANY_TYPE_LITERAL && datatype.getSchema() != null && !datatype.getSchema().equals("")) {
        	addWarning(diagnostics, NO_EMPTY_SCHEMA, IStudioCorePlugin.getString("DatatypeValidator.NoEmptySchema", datatype.getName()),
                    datatype);
        	valid = false;
        }
        
        // When canDelete() is true, a DATATYPE_NOT_USED warning is added, and like the schema
        // warning it also makes the result false.
        if(datatype.canDelete()) {
        	addWarning(diagnostics, DATATYPE_NOT_USED, IStudioCorePlugin.getString("DatatypeValidator.DatatypeNotUsed", datatype.getName()),
                    datatype);
        	valid = false;
        }
        
        // Folds in the inherited schema check, which is given the datatype's schema version.
        if(!super.validateSchema(datatype, diagnostics, datatype.getSchemaVersion())) {
        	valid = false;
        }
        
        // The inherited id check runs last, on this single datatype.
        valid &= super.validateIds(datatype, diagnostics);
        return valid;
    }
    
    /**
     * Starts each top-level search with a fresh visited set, so state does not carry over between
     * datatypes.
     */
    private boolean recursionInDatatype(Datatype parentDatatype, Datatype datatype, ArrayList<Datatype> list){
    	return recursionInDatatype(parentDatatype, datatype, list, new HashSet<Datatype>());
    }

    /**
     * Depth-first search from datatype for a relationship that leads back to parentDatatype. On
     * success the path is appended to list as the recursion unwinds.
     */
    private boolean recursionInDatatype(Datatype parentDatatype, Datatype datatype, ArrayList<Datatype> list, HashSet<Datatype> visited){
    	// Stops at datatypes already explored. For A referring to B, B to C and C back to B, B is
    	// reached a second time and returns false, so cycles that avoid the parent end instead of
    	// looping forever.
    	if(!visited.add(datatype)) {
    		return false;
    	}
    	
    	EList<DatatypeRelationship> datatypeRelationships = datatype.getDatatypeRelationship();
    	
    	Iterator<DatatypeRelationship> iter = datatypeRelationships.iterator();
    	while(iter.hasNext()) {
    		DatatypeRelationship rel = iter.next();
    		Datatype referredDatatype = rel.getReferredDatatype();
    		if(referredDatatype != null) {
    			// Any referred datatype equal to the parent ends the search, whatever its type.
    			// Only complex referred datatypes are descended into.
    			if(referredDatatype.equals(parentDatatype)) {
    				list.add(referredDatatype);
    				return true;
    			} else if(referredDatatype.getType() == DatatypeTypeDT.COMPLEX_LITERAL) {
    				if(recursionInDatatype(parentDatatype, referredDatatype, list, visited)) {
    					list.add(referredDatatype);
    					return true;
    				}
    			}
    		}
        }
    	return false;
    }

    /**
     * Facet types allowed for the given datatype, chosen only by its primitive type.
     */
    private List<FacetTypeDT> getFacetTypeList(Datatype datatype) {
        return getValidFacetTypesList(datatype.getPrimitiveDatatype());
    }


    /**
     * Maps a primitive type to its allowed facets. The lists come from Arrays.asList, so they are
     * fixed-size views backed by the shared static arrays and must not be modified by callers.
     */
    public List<FacetTypeDT> getValidFacetTypesList(PrimitiveDatatypeDT primitiveType) {
        List<FacetTypeDT> result = null;
        switch(primitiveType.getValue()) {
        case PrimitiveDatatypeDT.ANY_URI:
        case PrimitiveDatatypeDT.BASE64_BINARY:
        case PrimitiveDatatypeDT.ENTITIES:
        case PrimitiveDatatypeDT.ENTITY:
        case PrimitiveDatatypeDT.HEX_BINARY:
        case PrimitiveDatatypeDT.ID:
        case PrimitiveDatatypeDT.IDREF:
        case PrimitiveDatatypeDT.IDREFS:
        case PrimitiveDatatypeDT.LANGUAGE:
        case PrimitiveDatatypeDT.NAME:
        case PrimitiveDatatypeDT.NC_NAME:
        case PrimitiveDatatypeDT.NMTOKEN:
        case PrimitiveDatatypeDT.NMTOKENS:
        case PrimitiveDatatypeDT.NORMALIZED_STRING:
        case PrimitiveDatatypeDT.NOTATION:
        case PrimitiveDatatypeDT.QNAME:
        case PrimitiveDatatypeDT.STRING:
        case PrimitiveDatatypeDT.TOKEN:
        	result = Arrays.asList(s_stringFacets);
            break;
        case PrimitiveDatatypeDT.BOOLEAN:
        	result = Arrays.asList(s_booleanFacets);
            break;
        // DOUBLE and FLOAT share the date/time set. They get range, enumeration, pattern and
        // whitespace facets, but not the digit or length facets.
        case PrimitiveDatatypeDT.DATE:
        case PrimitiveDatatypeDT.DATE_TIME:
        case PrimitiveDatatypeDT.DOUBLE:
        case PrimitiveDatatypeDT.DURATION:
        case PrimitiveDatatypeDT.FLOAT:
        case PrimitiveDatatypeDT.GDAY:
        case PrimitiveDatatypeDT.GMONTH:
        case PrimitiveDatatypeDT.GYEAR:
        case PrimitiveDatatypeDT.GYEAR_MONTH:
        case PrimitiveDatatypeDT.TIME:
        	result = Arrays.asList(s_datetimeFacets);
            break;
        // Every primitive not listed above falls here, for example DECIMAL, INT, LONG and the
        // unsigned types.
        default:
            // default is numeric
        	result = Arrays.asList(s_numericFacets);
            break;
        }
        return result;
    }


    /**
     * True only if facetType appears in the list for the datatype's primitive.
     */
    public boolean validateFacetType(Datatype datatype, FacetTypeDT facetType) {
        List<FacetTypeDT> typeList = getFacetTypeList(datatype);
        return typeList.contains(facetType);
    }


    /**
     * Checks facet values in four groups. Digit and length facets need an int. Whitespace needs
     * one of three keywords. Pattern needs a compilable regex. All other facets need a value the
     * datatype's primitive can parse.
     */
    public boolean validateFacetValue(Datatype datatype, FacetTypeDT type, String value) {
        switch(type.getValue()) {
        case FacetTypeDT.TOTAL_DIGITS:
        case FacetTypeDT.FRACTION_DIGITS:
        case FacetTypeDT.LENGTH:
        case FacetTypeDT.MIN_LENGTH:
        case FacetTypeDT.MAX_LENGTH:
            // facets whose value must be an integer
            try {
                // Anything Integer.parseInt rejects fails, including null, "1.5" and values
                // outside the int range such as "3000000000".
                Integer.parseInt(value);
            } catch(NumberFormatException ex) {
                return false;
            }
            break;
        case FacetTypeDT.WHITESPACE:
            // The match is exact and case-sensitive, so "Preserve" fails.
            if(!(value.equals("preserve") || value.equals("replace") || value.equals("collapse"))) {
                return false;
            }
            break;
        case FacetTypeDT.PATTERN:
            // use the RegEx class to validate pattern
            try {
                // The pattern is compiled with java.util.regex, so validity follows Java's pattern
                // syntax.
                Pattern.compile(value);
            } catch(PatternSyntaxException ex) {
                return false;
            }
            break;
        default:
            // the value must fit the primitive type of the datatype
            try {
                // Any exception from parsing or from an explicit range check makes the value
                // invalid. Primitives with no case here, such as STRING, DATE or DOUBLE, accept
                // any value. For example, minInclusive "1.5" on INT fails, while enumeration "abc"
                // on STRING passes.
                switch(datatype.getPrimitiveDatatype().getValue()) {
                case PrimitiveDatatypeDT.BYTE:
                    Byte.parseByte(value);
                    break;
                case PrimitiveDatatypeDT.DECIMAL:
                    // DECIMAL is parsed as a double, so forms like "1e3" are accepted.
                    Double.parseDouble(value);
                    break;
                case PrimitiveDatatypeDT.INT:
                case PrimitiveDatatypeDT.INTEGER:
                	Integer.parseInt(value);
                    break;
                case PrimitiveDatatypeDT.LONG:
                    Long.parseLong(value);
                    break;
                case PrimitiveDatatypeDT.NEGATIVE_INTEGER:
                    // Sign checks run after parsing. For example, NEGATIVE_INTEGER rejects "0",
                    // while NON_POSITIVE_INTEGER accepts it.
                    if(Integer.parseInt(value) >= 0) {
                        throw new Exception("not a negative value");
                    }
                    break;
                case PrimitiveDatatypeDT.NON_NEGATIVE_INTEGER:
                    if(Integer.parseInt(value) < 0) {
                        throw new Exception("negative value not allowed");
                    }
                    break;
                case PrimitiveDatatypeDT.NON_POSITIVE_INTEGER:
                    if(Integer.parseInt(value) > 0) {
                        throw new Exception("positive value not allowed");
                    }
                    break;
                case PrimitiveDatatypeDT.POSITIVE_INTEGER:
                    if(Integer.parseInt(value) <= 0) {
                        throw new Exception("not a positive value");
                    }
                    break;
                case PrimitiveDatatypeDT.SHORT:
                    Short.parseShort(value);
                    break;
                // Unsigned variants parse with the signed Java type of the same width and then
                // reject negatives. For UNSIGNED_BYTE, "5" passes while "-1" and "200" fail.
                case PrimitiveDatatypeDT.UNSIGNED_BYTE:
                    if(Byte.parseByte(value) < 0)
                        throw new Exception("negative value not allowed");
                    break;
                case PrimitiveDatatypeDT.UNSIGNED_INT:
                    if(Integer.parseInt(value) < 0)
                        throw new Exception("negative value not allowed");
                    break;
                case PrimitiveDatatypeDT.UNSIGNED_LONG:
                    if(Long.parseLong(value) < 0)
                        throw new Exception("negative value not allowed");
                    break;
                case PrimitiveDatatypeDT.UNSIGNED_SHORT:
                    if(Short.parseShort(value) < 0)
                        throw new Exception("negative value not allowed");
                    break;
                default:
                    break;
                }

                // Leaves the outer switch from inside the try once parsing has succeeded.
                break;
            } catch(Exception e) {
                return false;
            }
        }
        // Reached only when none of the branches above rejected the value.
        return true;
    }



}
