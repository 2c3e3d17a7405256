/*
 * Checks business interface implementation models against their interface definitions, tables,
 * columns, modules and procedures, adding one diagnostic per problem to a DiagnosticChain and
 * returning whether every check passed. validateBIIs looks across a whole project for repeated
 * implementation names. validateBII checks a single implementation in order: the definition
 * version, the event handler methods, then the root component implementation (the implementation
 * object itself), then the inherited schema and id checks. validateComponentImplementation
 * recurses into child component implementations reached through relationship implementations, and
 * the static helpers collect components and attribute implementations or walk the containment
 * chain. Nothing is kept between calls; each pass builds its own sets for duplicate detection.
 */
package com.branerix.ln.studio.intg.core.model.bii.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.bid.EventNameDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRelationship;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableRefDT;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationAttribute;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.InteractionPoint;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.types.ArgumentTypeDT;
import com.branerix.ln.studio.intg.core.model.types.AttributeImplTypeDT;
import com.branerix.ln.studio.intg.core.model.types.BusinessInterfaceDefinitionTypeDT;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.core.model.types.TableTypeDT;
import com.branerix.ln.studio.intg.core.model.types.VisibilityDT;
import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.core.util.StudioValidator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;

/**
 * StudioValidator for the BusinessInterfaceImplementation
 */
public class BusinessInterfaceImplementationValidator extends StudioValidator
{
    /**
     * Source string given to every BasicDiagnostic this class builds directly, so consumers of the
     * chain can tell these diagnostics apart from those of other validators.
     */
    public static final String DIAGNOSTIC_SOURCE = "com.branerix.ln.studio.intg.core.model.bii";

    /**
     * Diagnostic codes passed with each error or warning so a consumer can tell which rule
     * produced it; the values run from 301 to 379, and 340 and 346 are not assigned in this class.
     */
    public static final int DUPLICATE_BII_NAME = 301;
    public static final int COMPONENT_NOT_IN_BID = 302;
    public static final int INVALID_HOOK_TYPE = 303;
    public static final int MULTIPLE_ROOT_TABLES = 304;
    public static final int NO_ROOT_TABLE = 305;
    public static final int ROOT_AND_REFINT_TABLE = 306;
    public static final int MULTIPLE_REFINT_TABLES = 307;
    public static final int TABLE_FROM_DIFFERENT_APPLICATION = 308;
    public static final int INVALID_POSITION = 309;
    public static final int INVALID_ROOT_POSITION = 310;
    public static final int DUPLICATE_POSITION = 311;
    public static final int COLUMN_NOT_IN_TABLE = 312;
    public static final int COLUMN_NOT_IN_FROM_TABLE = 313;
    public static final int COLUMN_NOT_IN_TO_TABLE = 314;
    public static final int TABLE_COLUMN_SET = 315;
    public static final int TABLE_COLUMN_NOT_SET = 316;
    public static final int INTERACTIONPOINT_SET = 317;
    public static final int INTERACTIONPOINT_NOT_SET = 318;
    public static final int ASSOCIATION_SET = 319;
    public static final int ASSOCIATION_NOT_SET = 320;
    public static final int ONGETSETHOOK_SET = 321;
    public static final int ONGETSETHOOK_NOT_SET = 322;
    public static final int TABLE_NOT_IN_COMPONENTIMPLEMENTATIONTABLES = 323;
    public static final int RELATIONSHIP_NOT_IN_COMPONENT = 324;
    public static final int AGGREGATION_WITHOUT_COMPONENT_IMPLEMENTATION = 325;
    public static final int ASSOCIATION_WITHOUT_BUSINESS_INTERFACE_IMPLEMENTATION = 326;
    public static final int BII_FROM_DIFFERENT_APPLICATION = 327;
    public static final int RELATIONSHIP_WITH_DIFFERENT_IMPLEMENTATION = 328;
    public static final int INVALID_METHOD_IN_METHODIMPLEMENTATION = 329;
    public static final int PROCEDURE_NOT_SET = 330;
    public static final int IMPLEMENTATION_PROCEDURE_NOT_SET = 331;
    public static final int INVALID_ALTERNATIVE_BII = 332;
    public static final int INVALID_BID_OF_ALTERNATIVE_BII = 333;
    public static final int ALTERNATIVE_BII_WITH_ARGUMENTS = 334;
    public static final int METHOD_ARGUMENT_NOT_IN_METHOD = 335;
    public static final int PROCEDURE_ARGUMENT_NOT_IN_PROCEDURE = 336;
    public static final int RELATIONSHIP_WITH_DIFFERENT_COMPONENT = 337;
    public static final int TO_COMPONENT_IMPLEMENTATION_NOT_SET = 338;

    public static final int HOOK_REPLACED_BY_CALCULATED = 339;

    public static final int ATTRIBUTE_IMPLEMENTATION_FOR_HIDDEN_ATTRIBUTE = 341;
    public static final int ATTRIBUTE_IMPLEMENTATION_WITHOUT_DATATYPE = 342;
    public static final int RELATED_ATTRIBUTEIMPL_NOT_IN_SYNC = 343;
    public static final int RELATED_ATTRIBUTE_NOT_SIMPLE_TYPE = 344;
    public static final int ATTRIBUTEIMPL_WITH_COMPLEX_DATATYPE = 345;

    public static final int NO_IMPLEMENTATION_FOR_SPECIFIC_METHOD = 347;
    public static final int FORM_WITHOUT_ACTION = 348;
    public static final int PUBLIC_ALTERNATIVE_BII = 349;
    public static final int INTERACTIONPOINT_WITHOUT_DATATYPE = 350;
    public static final int IDENTIFIER_ATTRIBUTEIMPL_NOT_MANDATORY = 351;
    public static final int BATCH_PROCESSINGORDER_NOT_ALLOWED = 352;
    public static final int CHILD_METHIMPL_FOR_BATCH = 353;
    public static final int METHOD_ARGUMENT_RELATED_TO_SUBCOMPONENT_ATTRIBUTE = 354;
    public static final int METHOD_ARGUMENT_FROM_PARENTCOMPONENT = 355;
    public static final int METHOD_ARGUMENT_MAND_SCOPE_NOT_IN_SYNC = 356;
    public static final int REL_IMPL_ATTRIBUTE_NO_TO_SPECIFIED = 357;
    public static final int INVALID_ATTR_IMPL_RELATIONSHIP_POSITION = 358;
    public static final int ATTRIBUTE_OF_METHOD_ARGUMENT_NOT_IMPLEMENTED = 359;
    public static final int VERSIONS_NOT_IN_SYNC = 360;
    public static final int DUPLICATE_ATTRIBUTE_IMPLEMENTATION_NAME = 361;
    public static final int READONLY_ARGUMENT_IMPLEMENTATION_WITH_WRONG_SCOPE = 362;
    public static final int ATTRIBUTE_IMPLEMENTATION_HAS_WRONG_PARENT = 363;
    public static final int RELATIONSHIP_ATTRIBUTE_FROM_NOT_IN_COMPONENT = 364;
    public static final int QUALIFIER_IS_TRANSLATABLE_OR_REPEATABLE = 365;
    public static final int QUALIFIER_HAS_CHILDREN = 366;
    public static final int INCONSISTENCE_METHOD_IMPLEMENTATION_NAME = 367;
    public static final int INCONSISTENCE_RELATIONSHIP_IMPLEMENTATION_NAME = 368;
    public static final int DUPLICATE_METHOD_IMPLEMENTATION_NAME = 369;
    public static final int PROTECTED_RELATIONSHIP_MISSING_IDENTIFIERS = 370;
    public static final int PROTECTED_RELATIONSHIP_ATTRIBUTE_FROM_MISSING = 371;
    public static final int PROTECTED_RELATIONSHIP_ATTRIBUTE_TO_NO_IDENTIFIER = 372;
    public static final int PROTECTED_RELATIONSHIP_ATTRIBUTE_TO_MISSING = 373;
    public static final int ARGU_IMPL_MISSING_METH_ARG_AND_ATTR_IMPL = 374;
    public static final int NO_IMPLEMENTATION_FOR_SPECIFIC_METHOD_IN_ALT_IMPLEMENTATION = 375;
    public static final int BOD_IMPLEMENTATION_HAS_PUBLIC_METHOD_IMPLEMENTATION = 376;
    public static final int METHOD_PUBLISHEVENT_NOT_AVAILABLE = 377;
    public static final int PREDEFINED_PROTECTED_METHOD_WITHOUT_EVENT = 378;
    public static final int EVENT_WITHOUT_PROTECTED_METHOD = 379;


    /** Instance */
    public static final BusinessInterfaceImplementationValidator INSTANCE = new BusinessInterfaceImplementationValidator();


    protected BusinessInterfaceImplementationValidator bidValidator = BusinessInterfaceImplementationValidator.INSTANCE;


    /**
     * Private so that INSTANCE stays the only object this class creates; callers go through the
     * shared instance.
     */
    private BusinessInterfaceImplementationValidator()
    {
        // private constructor
    }


    /**
     * @see StudioValidator#getEPackage()
     */
    protected EPackage getEPackage()
    {
        // Reports the definition model's package instance, not an implementation package, as the
        // EPackage this validator works with.
        return BusinessinterfacedefinitionPackage.eINSTANCE;
    }


    /**
     * Validate all BIIs within the given project
     *
     * @param project
     * @param diagnostics
     * @return true if valid; false otherwise
     */
    public boolean validateBIIs(IProject project, DiagnosticChain diagnostics)
    {
        // Starts true and is cleared only by a duplicate name or a failed id check, so a project
        // with no implementation models is valid.
        boolean valid = true;
        // Every model object of the BII type is cast to BusinessInterfaceImplementation in the
        // loop below, so this call must return only objects of that type or the cast fails.
        EModelObject[] biis = ModelType.BII.getEModelObjects(project);

        // Names seen so far: the first implementation with a name is accepted and each later one
        // with the same name gets its own DUPLICATE_BII_NAME error, so three implementations named
        // A give two errors. A null name is tracked like any other value because HashSet accepts
        // null, so two unnamed implementations also collide.
        HashSet<String> usedBIIs = new HashSet<String>();
        for (int i = 0; i < biis.length; i++)
        {
            BusinessInterfaceImplementation bii = (BusinessInterfaceImplementation)biis[i];
            String name = bii.getName();
            if (usedBIIs.contains(name))
            {
                // The error is attached to the later implementation, not to the one that first
                // used the name, so the first occurrence is never marked.
                diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, DUPLICATE_BII_NAME,
                    IStudioCorePlugin.getString("BIIValidator.DuplicateBIIName", name), new Object[] { bii }));
                // The loop keeps going after an error so that every duplicate is reported in one
                // pass, and the id check that follows runs regardless of the outcome here.
                valid = false;
            }
            else
                usedBIIs.add(name);
        }

        // check id's
        valid &= validateIds(biis, diagnostics);

        // The result combines the name check with the inherited id check over the same array;
        // either one failing makes it false.
        return valid;
    }


    /**
     * Validate the given BII
     *
     * @param bii
     * @param diagnostics
     * @return true if valid; false otherwise
     */
    public boolean validateBII(BusinessInterfaceImplementation bii, DiagnosticChain diagnostics)
    {
        // Each check below runs whatever the earlier ones found, so one call reports every problem
        // instead of stopping at the first.
        boolean valid = true;

        // Check whether the version of the BID is in sync
        BusinessInterfaceDefinition bid = bii.getReferredBusinessInterfaceDefinition();
        // An unresolved definition, or one without a version id, is compared as an empty string,
        // so any non-blank recorded version then counts as out of sync. Both sides are trimmed, so
        // a recorded " x " matches a definition version "x" and raises nothing.
        String bidVersion = (bid == null || bid.getVersionID() == null) ? "" : bid.getVersionID().trim();
        // A null recorded version skips the comparison entirely, so an implementation that never
        // stored a version is not reported.
        if (bii.getVersionOfBid() != null && !bii.getVersionOfBid().trim().equals(bidVersion))
        {
            // Reported only as a warning, yet valid is cleared on the next line, so a version
            // mismatch alone makes validateBII return false.
            diagnostics.add(new BasicDiagnostic(Diagnostic.WARNING, DIAGNOSTIC_SOURCE, VERSIONS_NOT_IN_SYNC,
                IStudioCorePlugin.getString("BIIValidator.InconsistentVersionIDs", bii.getName()), new Object[] {bii}));
            valid = false;
        }
        
        // Check whether the event implementation methods are complete
        if (bii.getVisibility() == VisibilityDT.PUBLIC_LITERAL && bid != null)
        {
            // eventDefinitionIsComplete dereferences bid, so it is skipped while the BID is
            // unresolved.
            if (!eventDefinitionIsComplete(bii, bid, diagnostics))
                valid = false;
        }

        // validate the implementation of the root component
        if (!validateComponentImplementation(bii, bid, bii, diagnostics))
            valid = false;

        // validate the schema of the component implementation
        if (!super.validateSchema(bii, diagnostics, bii.getSchemaVersion()))
            valid = false;

        // check id's
        valid &= super.validateIds(bii, diagnostics);

        // False if any of the version, event, component, schema or id checks failed; because the
        // root call passes the implementation itself as the component implementation, the
        // recursion covers the whole tree of child component implementations.
        return valid;
    }

    
    /**
     * Returns whether the event definitions of the given BusinessInterfaceImplementation are complete
     *
     * @param bii BusinessInterfaceImplementation to validate
     * @param bid BusinessInterfaceDefinition of the given BusinessInterfaceImplementation
     * @param diagnostics DiagnosticChain (warnings and errors)
     * @return true: event definition is complete; false: at least one event needs an implementation
     */
    private boolean eventDefinitionIsComplete(BusinessInterfaceImplementation bii,
        BusinessInterfaceDefinition bid, DiagnosticChain diagnostics)
    {
        // Only errors clear this flag; the warnings below, raised for a handler whose event the
        // definition cannot receive, leave it true.
        boolean complete = true;
        
        // Names of the method implementations held directly by the root implementation; handlers
        // placed in child component implementations are not in this list and so do not count.
        List<String> implementedMethods = BIDUtil.getNames(bii.getMethodImplementation());
        
        // A definition that can send request events needs a method implementation named exactly
        // PublishEvent; List.contains compares strings with equals, so a different spelling or
        // case counts as missing.
        if (bid.canSendRequestEvent() && !implementedMethods.contains("PublishEvent"))
        {
            // BOD implementation doesn't have a PublishEvent method
            addError(diagnostics, METHOD_PUBLISHEVENT_NOT_AVAILABLE,
                IStudioCorePlugin.getString("BIIValidator.BODImplWithoutPublishEventMethod", bid.getName()), bii); //$NON-NLS-1$
            complete = false;
        }
        
        // Each receivable event is paired with one handler name and checked in both directions: a
        // handler whose event cannot be received gives a warning, an event that can be received
        // but has no handler gives an error. With only PROCESS receivable and handlers OnProcess
        // and OnSync, OnSync draws one warning and the method still returns true.
        if (implementedMethods.contains("OnProcess") && !bid.canReceiveEvent(EventNameDT.PROCESS_LITERAL))
        {
            addWarning(diagnostics, PREDEFINED_PROTECTED_METHOD_WITHOUT_EVENT, IStudioCorePlugin.getString(
                "BIIValidator.PredefinedProtectedMethodWithoutEvent", new Object[] { "OnProcess", EventNameDT.PROCESS_LITERAL.getName() }), bii); //$NON-NLS-1$
        }
        // Error side of the PROCESS pair; it is the only one of the two checks for this event that
        // makes the result false.
        if (bid.canReceiveEvent(EventNameDT.PROCESS_LITERAL) && !implementedMethods.contains("OnProcess"))
        {
            addError(diagnostics, EVENT_WITHOUT_PROTECTED_METHOD, IStudioCorePlugin.getString(
                "BIIValidator.EventWithoutProtectedMethod", new Object[] { EventNameDT.PROCESS_LITERAL.getName(), "OnProcess" }), bii); //$NON-NLS-1$
            complete = false;
        }
        
        // ACKNOWLEDGE follows the same warning-then-error pattern as PROCESS, using the handler
        // name OnAcknowledge.
        if (implementedMethods.contains("OnAcknowledge") && !bid.canReceiveEvent(EventNameDT.ACKNOWLEDGE_LITERAL))
        {
            addWarning(diagnostics, PREDEFINED_PROTECTED_METHOD_WITHOUT_EVENT, IStudioCorePlugin.getString(
                "BIIValidator.PredefinedProtectedMethodWithoutEvent", new Object[] { "OnAcknowledge", EventNameDT.ACKNOWLEDGE_LITERAL.getName() }), bii); //$NON-NLS-1$
        }
        if (bid.canReceiveEvent(EventNameDT.ACKNOWLEDGE_LITERAL) && !implementedMethods.contains("OnAcknowledge"))
        {
            addError(diagnostics, EVENT_WITHOUT_PROTECTED_METHOD, IStudioCorePlugin.getString(
                "BIIValidator.EventWithoutProtectedMethod", new Object[] { EventNameDT.ACKNOWLEDGE_LITERAL.getName(), "OnAcknowledge" }), bii); //$NON-NLS-1$
            complete = false;
        }
        
        // Same pattern for SYNC with OnSync; the warning and the error can never both fire for one
        // event, since their conditions on canReceiveEvent are opposite.
        if (implementedMethods.contains("OnSync") && !bid.canReceiveEvent(EventNameDT.SYNC_LITERAL))
        {
            addWarning(diagnostics, PREDEFINED_PROTECTED_METHOD_WITHOUT_EVENT, IStudioCorePlugin.getString(
                "BIIValidator.PredefinedProtectedMethodWithoutEvent", new Object[] { "OnSync", EventNameDT.SYNC_LITERAL.getName() }), bii); //$NON-NLS-1$
        }
        if (bid.canReceiveEvent(EventNameDT.SYNC_LITERAL) && !implementedMethods.contains("OnSync"))
        {
            addError(diagnostics, EVENT_WITHOUT_PROTECTED_METHOD, IStudioCorePlugin.getString(
                "BIIValidator.EventWithoutProtectedMethod", new Object[] { EventNameDT.SYNC_LITERAL.getName(), "OnSync" }), bii); //$NON-NLS-1$
            complete = false;
        }
        
        if (implementedMethods.contains("OnLoad") && !bid.canReceiveEvent(EventNameDT.LOAD_LITERAL))
        {
            addWarning(diagnostics, PREDEFINED_PROTECTED_METHOD_WITHOUT_EVENT, IStudioCorePlugin.getString(
                "BIIValidator.PredefinedProtectedMethodWithoutEvent", new Object[] { "OnLoad", EventNameDT.LOAD_LITERAL.getName() }), bii); //$NON-NLS-1$
        }
        if (bid.canReceiveEvent(EventNameDT.LOAD_LITERAL) && !implementedMethods.contains("OnLoad"))
        {
            addError(diagnostics, EVENT_WITHOUT_PROTECTED_METHOD, IStudioCorePlugin.getString(
                "BIIValidator.EventWithoutProtectedMethod", new Object[] { EventNameDT.LOAD_LITERAL.getName(), "OnLoad" }), bii); //$NON-NLS-1$
            complete = false;
        }
        
        // POST uses the same pairing with OnPost; an implementation missing several handlers gets
        // one error per missing handler, not a single combined error.
        if (implementedMethods.contains("OnPost") && !bid.canReceiveEvent(EventNameDT.POST_LITERAL))
        {
            addWarning(diagnostics, PREDEFINED_PROTECTED_METHOD_WITHOUT_EVENT, IStudioCorePlugin.getString(
                "BIIValidator.PredefinedProtectedMethodWithoutEvent", new Object[] { "OnPost", EventNameDT.POST_LITERAL.getName() }), bii); //$NON-NLS-1$
        }
        if (bid.canReceiveEvent(EventNameDT.POST_LITERAL) && !implementedMethods.contains("OnPost"))
        {
            addError(diagnostics, EVENT_WITHOUT_PROTECTED_METHOD, IStudioCorePlugin.getString(
                "BIIValidator.EventWithoutProtectedMethod", new Object[] { EventNameDT.POST_LITERAL.getName(), "OnPost" }), bii); //$NON-NLS-1$
            complete = false;
        }
        
        if (implementedMethods.contains("OnUpdate") && !bid.canReceiveEvent(EventNameDT.UPDATE_LITERAL))
        {
            addWarning(diagnostics, PREDEFINED_PROTECTED_METHOD_WITHOUT_EVENT, IStudioCorePlugin.getString(
                "BIIValidator.PredefinedProtectedMethodWithoutEvent", new Object[] { "OnUpdate", EventNameDT.UPDATE_LITERAL.getName() }), bii); //$NON-NLS-1$
        }
        if (bid.canReceiveEvent(EventNameDT.UPDATE_LITERAL) && !implementedMethods.contains("OnUpdate"))
        {
            addError(diagnostics, EVENT_WITHOUT_PROTECTED_METHOD, IStudioCorePlugin.getString(
                "BIIValidator.EventWithoutProtectedMethod", new Object[] { EventNameDT.UPDATE_LITERAL.getName(), "OnUpdate" }), bii); //$NON-NLS-1$
            complete = false;
        }
        
        // SHOW is paired with OnShow and is distinct from the GET checks below, which look for a
        // method named Show without the On prefix.
        if (implementedMethods.contains("OnShow") && !bid.canReceiveEvent(EventNameDT.SHOW_LITERAL))
        {
            addWarning(diagnostics, PREDEFINED_PROTECTED_METHOD_WITHOUT_EVENT, IStudioCorePlugin.getString(
                "BIIValidator.PredefinedProtectedMethodWithoutEvent", new Object[] { "OnShow", EventNameDT.SHOW_LITERAL.getName() }), bii); //$NON-NLS-1$
        }
        if (bid.canReceiveEvent(EventNameDT.SHOW_LITERAL) && !implementedMethods.contains("OnShow"))
        {
            addError(diagnostics, EVENT_WITHOUT_PROTECTED_METHOD, IStudioCorePlugin.getString(
                "BIIValidator.EventWithoutProtectedMethod", new Object[] { EventNameDT.SHOW_LITERAL.getName(), "OnShow" }), bii); //$NON-NLS-1$
            complete = false;
        }
        
        // GET is the only event that requires two handlers, Show and List, and it has no warning
        // side, so Show or List implemented without a receivable GET is accepted silently.
        if (bid.canReceiveEvent(EventNameDT.GET_LITERAL) && !implementedMethods.contains("Show"))
        {
            addError(diagnostics, EVENT_WITHOUT_PROTECTED_METHOD, IStudioCorePlugin.getString(
                "BIIValidator.EventWithoutProtectedMethod", new Object[] { EventNameDT.GET_LITERAL.getName(), "Show" }), bii); //$NON-NLS-1$
            complete = false;
        }
        // Checked separately from Show, so a definition that can receive GET but whose
        // implementation has neither method gets two errors.
        if (bid.canReceiveEvent(EventNameDT.GET_LITERAL) && !implementedMethods.contains("List"))
        {
            addError(diagnostics, EVENT_WITHOUT_PROTECTED_METHOD, IStudioCorePlugin.getString(
                "BIIValidator.EventWithoutProtectedMethod", new Object[] { EventNameDT.GET_LITERAL.getName(), "List" }), bii); //$NON-NLS-1$
            complete = false;
        }
        
        // True when every receivable event has its handler and PublishEvent is present whenever
        // the definition can send request events.
        return complete;
    }


    /**
     * Validate the given componentImplementation.
     *
     * @param bii given BusinessInterfaceImplementation
     * @param bid given BusinessInterfaceDefinition
     * @param componentImplementation given ComponentImplementation to validate
     * @param diagnostics where the errors/warnings are added to
     * @return true if valid; false otherwise
     */
    private boolean validateComponentImplementation(BusinessInterfaceImplementation bii, BusinessInterfaceDefinition bid,
        ComponentImplementation componentImplementation, DiagnosticChain diagnostics)
    {
        // Starts true; every check in both the definition block and the method block runs, and
        // each failing one clears the flag, so all problems of this component implementation and
        // its children are reported in one call.
        boolean valid = true;
        // Application of the enclosing implementation, used to require a compatible application
        // for referenced tables and target implementations; when it is null both of those checks
        // are skipped.
        Application application = bii.getReferredApplication();

        // validate the component implementation within the given bid
        if (bid != null)
        {
            // validate component
            ComponentRefDT componentRef = componentImplementation.getComponent();
            // An unset or unresolved reference leaves component null, which later skips the
            // membership check, the attribute parent check and the relationship membership check.
            Component component = componentRef != null ? componentRef.getIdref() : null;
            if (component != null)
            {
                List<Component> allSubcomponents = new ArrayList<Component>();
                // Gathers the definition plus every component reachable from it through
                // aggregation relationships, treating the definition itself as the root component,
                // so the membership test below accepts any depth of nesting.
                addComponent(allSubcomponents, bid);

                // Membership uses List.contains on the gathered components, so a component
                // belonging to a different definition is rejected even when its name matches one
                // here.
                if (!allSubcomponents.contains(component))
                {
                    // For the message, a resolved component without a name falls back to the raw
                    // value of its reference.
                    String componentName = component.getName();
                    if (componentName == null && componentRef != null)
                        componentName = componentRef.getValue();

                    diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, COMPONENT_NOT_IN_BID,
                        IStudioCorePlugin.getString("BIIValidator.ComponentNotExists", new Object[] { componentName,
                            bid.getName() }), new Object[] { componentImplementation }));
                    valid = false;
                }
            }

            String name;

            // check ComponentImplementationTables
            EList<ComponentImplementationTable> implementationTables = componentImplementation
                .getComponentImplementationTable();
            // These two flags persist across the whole table loop, so each table is judged against
            // the root and referential-integrity tables already seen before it in list order.
            boolean rootTableFound = false;
            boolean refIntTableFound = false;
            // Positions accepted so far; a position that fails the range check is never added, so
            // it cannot later cause a duplicate report for another table.
            HashSet<Long> usedPositions = new HashSet<Long>();
            // Tables referenced by this component implementation's table list; the attribute
            // checks further down require each attribute's table to be in this set, so this loop
            // has to run before them.
            HashSet<Table> usedTables = new HashSet<Table>();
            for (Iterator<ComponentImplementationTable> iter = implementationTables.iterator(); iter.hasNext();)
            {
                ComponentImplementationTable implementationTable = iter.next();

                // validate position
                long position = implementationTable.getPosition();
                Long pos = new Long(position);
                // Positions must lie in 1..n, where n is the number of implementation tables, and
                // must be unique. With three tables at positions 1, 2 and 4 the last is out of
                // range; with 1, 2 and 2 the later of the two 2s gets DUPLICATE_POSITION.
                if (position < 1 || position > implementationTables.size())
                {
                    diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, INVALID_POSITION,
                        IStudioCorePlugin.getString("BIIValidator.InvalidPosition", pos),
                            new Object[] { implementationTable }));
                    valid = false;
                }
                else if (usedPositions.contains(pos))
                {
                    diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, DUPLICATE_POSITION,
                        IStudioCorePlugin.getString("BIIValidator.DuplicatePosition", pos),
                            new Object[] { implementationTable }));
                    valid = false;
                }
                else
                    usedPositions.add(pos);

                // validate root table
                if (implementationTable.isIsRootTable())
                {
                    // Only the first table flagged as root is accepted; each further one gets
                    // MULTIPLE_ROOT_TABLES and is not position-checked as root.
                    if (rootTableFound)
                    {
                        diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, MULTIPLE_ROOT_TABLES,
                            IStudioCorePlugin.getString("BIIValidator.MultipleRootTables"),
                                new Object[] { implementationTable }));
                        valid = false;
                    }
                    else
                    {
                        rootTableFound = true;
                        // The accepted root table must sit at position 1; a root at position 0 is
                        // reported twice, here and by the range check above.
                        if (position != 1)
                        {
                            diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                                INVALID_ROOT_POSITION, IStudioCorePlugin.getString("BIIValidator.RootTablePosition"),
                                    new Object[] { implementationTable }));
                            valid = false;
                        }
                    }
                }

                // validate ref int table
                if (implementationTable.isIsReferentialIntegrityTable())
                {
                    // A table flagged as both root and referential integrity is reported, and it
                    // still counts as the referential-integrity table, so a later one also gets
                    // MULTIPLE_REFINT_TABLES.
                    if (implementationTable.isIsRootTable())
                    {
                        diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, ROOT_AND_REFINT_TABLE,
                            IStudioCorePlugin.getString("BIIValidator.RootTableIsRefIntTable",
                                implementationTable.getTable()), new Object[] { implementationTable }));
                        valid = false;
                    }
                    if (refIntTableFound)
                    {
                        diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                            MULTIPLE_REFINT_TABLES, IStudioCorePlugin.getString("BIIValidator.MultipleRefIntegrityTables"),
                                new Object[] { implementationTable }));
                        valid = false;
                    }
                    else
                        refIntTableFound = true;
                }

                // An unresolved table skips the application, form and column checks and is not
                // added to usedTables, but its position and flags were still checked above.
                Table table = implementationTable.getReferredTable();
                if (table != null)
                {
                    usedTables.add(table);

                    // check application
                    Application tableApplication = table.getReferredApplication();
                    // compatible is asked of the implementation's application with the table's
                    // application as argument; a missing implementation application skips the
                    // check.
                    if (application != null && !application.compatible(tableApplication))
                    {
                        diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                            TABLE_FROM_DIFFERENT_APPLICATION, IStudioCorePlugin.getString(
                                "BIIValidator.WrongApplication", table.getName()),
                                new Object[] { implementationTable }));
                        valid = false;
                    }

                    // check if there is an action if the table is a form.
                    if (table.getType() == TableTypeDT.FORM_LITERAL
                        && (implementationTable.getAction() == null || "".equals(implementationTable.getAction())))
                    {
                        // A form table needs an action; null and the empty string are both
                        // rejected here, while text consisting only of spaces is accepted.
                        diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, FORM_WITHOUT_ACTION,
                            IStudioCorePlugin.getString("BIIValidator.FormWithoutAction"),
                                new Object[] { implementationTable }));
                        valid = false;
                    }
                }

                // check ComponentImplementationTableDetails
                EList<ComponentImplementationTableDetail> tableDetails = implementationTable
                    .getComponentImplementationTableDetail();
                for (Iterator<ComponentImplementationTableDetail> tableDetailIter = tableDetails.iterator(); tableDetailIter
                    .hasNext();)
                {
                    ComponentImplementationTableDetail tableDetail = tableDetailIter.next();

                    // check column
                    ColumnRefDT fromColumnRef = tableDetail.getColumn();
                    // The from column must belong to the table of the enclosing implementation
                    // table; the check is skipped when either the column or that table is
                    // unresolved.
                    Column fromColumn = fromColumnRef != null ? fromColumnRef.getIdref() : null;
                    if (fromColumn != null && table != null)
                    {
                        List<Column> columns = table.getColumn();
                        if (!columns.contains(fromColumn))
                        {
                            diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                                COLUMN_NOT_IN_FROM_TABLE, IStudioCorePlugin.getString(
                                    "BIIValidator.ColumnNotInFromTable", new Object[] { fromColumn.getName(),
                                        table.getName() }), new Object[] { tableDetail }));
                            valid = false;
                        }
                    }

                    // check toColumn
                    Column toColumn = tableDetail.getReferredToColumn();
                    // The to column is checked against the table of whichever implementation table
                    // the detail points to; when that reference or its table cannot be resolved,
                    // nothing is reported.
                    if (toColumn != null)
                    {
                        ComponentImplementationTableRefDT compImplTableRef = tableDetail
                            .getToComponentImplementationTable();
                        Table toTable = null;
                        if (compImplTableRef != null && compImplTableRef.getIdref() != null)
                            toTable = compImplTableRef.getIdref().getReferredTable();
                        if (toTable != null)
                        {
                            List<Column> columns = toTable.getColumn();
                            if (!columns.contains(toColumn))
                            {
                                diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                                    COLUMN_NOT_IN_TO_TABLE,
                                    IStudioCorePlugin.getString("BIIValidator.ColumnNotInToTable", new Object[] { toColumn
                                        .getName(), toTable.getName() }), new Object[] { tableDetail }));
                                valid = false;
                            }
                        }
                    }
                }
            }

            // check whether a root table exists
            if (!rootTableFound && implementationTables.size() > 0)
            {
                // A component implementation with no tables needs no root table; with one or more
                // tables and none flagged as root there is a single error naming the component, or
                // the raw reference value when it is unresolved.
                diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, NO_ROOT_TABLE,
                    IStudioCorePlugin.getString("BIIValidator.NoRootTable", component != null ? component.getName() : (componentRef != null ? componentRef.getValue() : null)), new Object[] { componentImplementation }));
                valid = false;
            }

            // check AttributeImplementations
            HashSet<String> usedAttributeImplementationNames = new HashSet<String>();
            // Names of attribute implementations must be unique within this component
            // implementation only; attribute implementations of child component implementations
            // are not compared with these.
            EList<AttributeImplementation> attributeImplementations = componentImplementation
                .getAttributeImplementation();

            for (Iterator<AttributeImplementation> attributeIter = attributeImplementations.iterator(); attributeIter
                .hasNext();)
            {
                AttributeImplementation attributeImplementation = attributeIter.next();

                // check duplicate names
                name = attributeImplementation.getName();
                // As with implementation names, the first attribute implementation keeps the name
                // and each later one gets DUPLICATE_ATTRIBUTE_IMPLEMENTATION_NAME.
                if (usedAttributeImplementationNames.contains(name))
                {
                    addError(diagnostics, DUPLICATE_ATTRIBUTE_IMPLEMENTATION_NAME,
                        IStudioCorePlugin.getString("BIIValidator.DuplicateAttributeImplementationName",
                            new Object[] { name, componentImplementation.getDisplayName() }), new Object[] { attributeImplementation });
                    valid = false;
                }
                else
                    usedAttributeImplementationNames.add(name);

                // check attributeImplementationRelationship positions
                EList<AttributeImplementationRelationship> attrImplRelList = attributeImplementation
                    .getAttributeImplementationRelationship();
                // The position set is replaced for each attribute implementation, because
                // relationship positions are numbered separately for each one; the table positions
                // are no longer needed at this point.
                usedPositions = new HashSet<Long>();
                for (Iterator<AttributeImplementationRelationship> relIter = attrImplRelList.iterator(); relIter
                    .hasNext();)
                {
                    AttributeImplementationRelationship attrImplRel = relIter.next();
                    long position = attrImplRel.getPosition();
                    Long pos = new Long(position);
                    // Positions must run 1..n without repeats for the n relationship entries of
                    // the attribute implementation. The loop stops at the first bad entry, so each
                    // attribute implementation gets at most one such error; with positions 1 and 1
                    // the second entry triggers it.
                    if (position < 1 || position > attrImplRelList.size() || usedPositions.contains(pos))
                    {
                        diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                            INVALID_ATTR_IMPL_RELATIONSHIP_POSITION, IStudioCorePlugin.getString(
                                "BIIValidator.InvalidAttributeImplRelationPosition", attributeImplementation.getLongDisplayName()),
                                new Object[] { attributeImplementation }));
                        valid = false;
                        break;
                    }
                    usedPositions.add(pos);
                }

                // check referred attribute
                Attribute attribute = attributeImplementation.getReferredAttribute();
                // An implementation that refers to a hidden attribute of the definition is an
                // error.
                if (attribute != null && attribute.isIsHidden())
                {
                    // check attribute of implementation
                    addError(diagnostics, ATTRIBUTE_IMPLEMENTATION_FOR_HIDDEN_ATTRIBUTE, IStudioCorePlugin.getString(
                        "BIIValidator.AttributeImplForHiddenAttribute", new Object[] { attributeImplementation.getDisplayName() }),
                            new Object[] { attributeImplementation });
                }
                
                // check attribute
                if (attribute != null && component != null && !component.equals(attribute.eContainer()))
                {
                    // The attribute must be contained directly by the component this
                    // implementation refers to; an attribute owned by a sub-component or another
                    // component is reported here.
                    addError(diagnostics, ATTRIBUTE_IMPLEMENTATION_HAS_WRONG_PARENT, IStudioCorePlugin
                        .getString("BIIValidator.AttributeImplWithWrongParent", new Object[] {
                            attributeImplementation.getDisplayName(), component.getDisplayName() }),
                            new Object[] { attributeImplementation });
                }
                
                // check ComponentsImplementationTable
                AttributeImplTypeDT type = attributeImplementation.getType();
                // The referenced implementation table, its table, the column, the interaction
                // point and the association data are read once here so that the type-specific
                // checks below all compare the same resolved values.
                ComponentImplementationTable compImplTable = attributeImplementation.getReferredComponentImplementationTable();
                Table table = null;
                if (compImplTable != null)
                    table = compImplTable.getReferredTable();
                Column column = attributeImplementation.getReferredColumn();
                InteractionPoint interactionPoint = attributeImplementation.getReferredInteractionPoint();
                RelationshipImplementation association = attributeImplementation.getReferredAssociation();
                AttributeImplementation attributeFromAssociation = attributeImplementation.getReferredAttributeFromAssociation();
                Datatype datatype = attributeImplementation.getReferredDatatype();
                
                // A complex datatype is rejected for any attribute implementation; the message
                // lists the implementation, the datatype name and its type.
                if (datatype != null && datatype.isComplex()) {                	
                	diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, ATTRIBUTEIMPL_WITH_COMPLEX_DATATYPE,
                    	IStudioCorePlugin.getString("BIIValidator.ComplexDatatype",
                    	new Object[] { attributeImplementation.getDisplayName(), datatype.getName(), datatype.getType().toString() }),
                    	new Object[] { attributeImplementation }));
                    	valid = false;
                }
                
                // For qualifier attributes the datatype may be neither translatable nor repeatable
                // and may not have children; each of the two conditions gives its own error.
                if (datatype != null && attribute != null && attribute.isQualifier()) {
                	if (datatype.isIsTranslatable() || datatype.isRepeatable()) {
                		addError(diagnostics, QUALIFIER_IS_TRANSLATABLE_OR_REPEATABLE,
                   			 IStudioCorePlugin.getString("BIIValidator.QualifierIsTranslatable", attributeImplementation.getName()),
                    		new Object[] { attributeImplementation });
                    	valid = false;
                	}
                	if (datatype.hasChildren()) {
                		addError(diagnostics, QUALIFIER_HAS_CHILDREN,
                    		IStudioCorePlugin.getString("BIIValidator.QualifierHasChildren", attributeImplementation.getName()),
                    		new Object[] { attributeImplementation });
                    	valid = false;
                	}
                }
                
				// check that mandatory is set for identifier attribute
				// implementations
				if (attributeImplementation.isIsIdentifier() && !attributeImplementation.isIsMandatory()) {
					// An identifier attribute implementation must also be mandatory; an optional
					// identifier is rejected.
					diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
							IDENTIFIER_ATTRIBUTEIMPL_NOT_MANDATORY,
							IStudioCorePlugin.getString("BIIValidator.MandatoryIdentifier",
									new Object[] { attributeImplementation.getDisplayName(),
											componentImplementation.getDisplayName() }),
							new Object[] { attributeImplementation }));
					valid = false;
				}

                // check column
                if (table != null && column != null)
                {
                    EList<Column> columns = table.getColumn();
                    // The attribute's column must be one of the columns of the table taken from
                    // its implementation table.
                    if (!columns.contains(column))
                    {
                        diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                            COLUMN_NOT_IN_TABLE, IStudioCorePlugin.getString(
                                "BIIValidator.WrongAttributeColumn", new Object[] { column.getName(),
                                    table.getName() }), new Object[] { attributeImplementation }));
                        valid = false;
                    }
                }

                // make sure that all tables are available for the component
                // implementation
                if (table != null && !usedTables.contains(table))
                {
                    // The attribute's table must also appear in this component implementation's
                    // own table list, as collected into usedTables above; a table listed only in
                    // another component implementation is reported.
                    diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                        TABLE_NOT_IN_COMPONENTIMPLEMENTATIONTABLES, IStudioCorePlugin.getString(
                            "BIIValidator.NoImplementationTable", table.getName()),
                            new Object[] { attributeImplementation }));
                    valid = false;
                }

                // Check the datatype of the attribute.
                // checking for all conditions do not require a deduction of the datatype
                if (datatype == null && (type == AttributeImplTypeDT.CALCULATED_LITERAL || type == AttributeImplTypeDT.NOT_APPLICABLE_LITERAL
                    || (type == AttributeImplTypeDT.COLUMN_LITERAL && attributeImplementation.getColumn() == null)
                    || (type == AttributeImplTypeDT.INTERACTIONPOINT_LITERAL && attributeImplementation.getInteractionPoint() == null)
                    || (type == AttributeImplTypeDT.ASSOCIATION_LITERAL && attributeImplementation.getAttributeFromAssociation() == null)))
                 {
                    // A datatype is required only where none can be derived: CALCULATED and
                    // NOT_APPLICABLE always need one, while the column, interaction point and
                    // association types need one only when their source reference is unset. A
                    // COLUMN implementation with a column reference and no datatype therefore
                    // passes this check.
                    diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, ATTRIBUTE_IMPLEMENTATION_WITHOUT_DATATYPE,
                            IStudioCorePlugin.getString("BIIValidator.AttributeImplementationWithoutDatatype",
                                attributeImplementation.getLongDisplayName()), new Object[] { attributeImplementation }));
                    valid = false;
                }

                // check Hooks
                if (type != AttributeImplTypeDT.CALCULATED_LITERAL && attributeImplementation.getOnGetHookExpression() != null)
                {
                    // Only CALCULATED implementations may carry an OnGet hook; an OnSet hook on
                    // another type is not checked here.
                    diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, ONGETSETHOOK_SET,
                        IStudioCorePlugin.getString("BIIValidator.OnGetSetHookSet", type.getName()),
                            new Object[] { attributeImplementation }));
                    valid = false;
                }

                // check TableDirect
                if (type != AttributeImplTypeDT.COLUMN_LITERAL
                    && type != AttributeImplTypeDT.INTERACTIONPOINT_LITERAL && table != null) {                	
                    // A table reference is allowed only for the column and interaction point
                    // types, a column only for the column type, an interaction point only for its
                    // own type, and association data only for the association type; each breach is
                    // a separate error.
                    diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, TABLE_COLUMN_SET,
                        IStudioCorePlugin.getString("BIIValidator.TableSet", type.getName()),
                            new Object[] { attributeImplementation }));
                    valid = false;
                }
                if (type != AttributeImplTypeDT.COLUMN_LITERAL && column != null)
                {
                    diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, TABLE_COLUMN_SET,
                        IStudioCorePlugin.getString("BIIValidator.ColumnSet", type.getName()),
                            new Object[] { attributeImplementation }));
                    valid = false;
                }

                // check InteractionPoint
                if (type != AttributeImplTypeDT.INTERACTIONPOINT_LITERAL && interactionPoint != null)
                {
                    diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, INTERACTIONPOINT_SET,
                        IStudioCorePlugin.getString("BIIValidator.InteractionpointSet", type.getName()),
                            new Object[] { attributeImplementation }));
                    valid = false;
                }

                // check Association
                if (type != AttributeImplTypeDT.ASSOCIATION_LITERAL
                    && (association != null || attributeFromAssociation != null))
                {
                    diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, ASSOCIATION_SET,
                        IStudioCorePlugin.getString("BIIValidator.AssociationSet", type.getName()),
                            new Object[] { attributeImplementation }));
                    valid = false;
                }


                // The column type needs both a resolved table and a resolved column; missing
                // either gives one TABLE_COLUMN_NOT_SET error.
                if (type == AttributeImplTypeDT.COLUMN_LITERAL)
                {
                    // invalid Table and Column
                    if (table == null || column == null)
                    {
                        diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                            TABLE_COLUMN_NOT_SET, IStudioCorePlugin.getString("BIIValidator.TableOrColumnNotSet"),
                                new Object[] { attributeImplementation }));
                        valid = false;
                    }
                }
                else if (type == AttributeImplTypeDT.INTERACTIONPOINT_LITERAL)
                {
                    // invalid InteractionPoint
                    if ((interactionPoint == null) || (table == null) || (table != null && table.getType() != TableTypeDT.FORM_LITERAL)) {                    	
                        // The interaction point type needs a point and a table of type FORM; only
                        // when that holds is the point's own datatype checked, so at most one of
                        // the two errors is raised.
                        diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                            INTERACTIONPOINT_NOT_SET, IStudioCorePlugin.getString("BIIValidator.InteractionpointNotSet"),
                                new Object[] { attributeImplementation }));
                        valid = false;
                    }
                    else if ((interactionPoint != null) && (interactionPoint.getReferredDatatype() == null))
                    {                    	 
                    	diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                            INTERACTIONPOINT_WITHOUT_DATATYPE, IStudioCorePlugin.getString("BIIValidator.InteractionpointWithoutDatatype"),
                                new Object[] { attributeImplementation }));
                    	valid = false;
                    }
                }
                else if (type == AttributeImplTypeDT.CALCULATED_LITERAL)
                {
                    // invalid Hooks
                    if (attributeImplementation.getOnGetHookExpression() == null
                        && attributeImplementation.getOnSetHookExpression() == null)
                    {
                        // A calculated implementation needs at least one of its OnGet and OnSet
                        // hooks.
                        diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                            ONGETSETHOOK_NOT_SET, IStudioCorePlugin.getString("BIIValidator.OnGetSetHookNotSet"),
                                new Object[] { attributeImplementation }));
                        valid = false;
                    }
                }
                else if (type == AttributeImplTypeDT.ASSOCIATION_LITERAL)
                {
                    // invalid Association
                    if (association == null || attributeFromAssociation == null)
                    {
                        // The association type needs both the association and the attribute taken
                        // from it.
                        diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                            ASSOCIATION_NOT_SET, IStudioCorePlugin.getString("BIIValidator.AssociationNotSet"),
                                new Object[] { attributeImplementation }));
                        valid = false;
                    }
                }
                else if (type != AttributeImplTypeDT.NOT_APPLICABLE_LITERAL)
                {
                    // strange type
                }

                // check type
                Attribute referredAttribute = attributeImplementation.getReferredAttribute();
                // Only simple, qualifier or special-implementation attributes may be implemented
                // directly; any other kind gets RELATED_ATTRIBUTE_NOT_SIMPLE_TYPE. For the
                // accepted kinds the identifier, mandatory and read-only flags and the exact name
                // must all match the definition, so a mandatory attribute implemented as optional
                // gives one error.
                if (referredAttribute != null)
                {
                	// isSpecialImplementationNeeded means that it is complex but still simple.
                    if (referredAttribute.isSimple() || referredAttribute.isQualifier() || referredAttribute.isIsSpecialImplNeeded())
                    {
                        // check if attribute and implementation are in sync
                        if (!(attributeImplementation.isIsIdentifier() == referredAttribute.isIsIdentifier()
                            && attributeImplementation.isIsMandatory() == referredAttribute.isIsMandatory()
                            && attributeImplementation.isIsReadOnly() == referredAttribute.isIsReadOnly()
                            && attributeImplementation.getName().equals(referredAttribute.getName())))
                        {
                            diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                                RELATED_ATTRIBUTEIMPL_NOT_IN_SYNC, IStudioCorePlugin.getString(
                                    "BIIValidator.RelatedAttrImplNotInSync", referredAttribute
                                        .getName()), new Object[] { attributeImplementation }));
                            valid = false;
                        }
                    }
                    else
                    {
                        diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                            RELATED_ATTRIBUTE_NOT_SIMPLE_TYPE, IStudioCorePlugin.getString(
                                "BIIValidator.RelatedAttrNotSimple", new Object[] { referredAttribute.getName(),
                                    referredAttribute.getType().toString() }), new Object[] { attributeImplementation }));
                        valid = false;
                    }
                }
            }

            // check RelationshipImplementations
            EList<RelationshipImplementation> relationImplementations = componentImplementation
                .getRelationshipImplementation();
            // Each relationship implementation goes down exactly one of four paths, tried in
            // order: protected relationships, those without a definition relationship, those whose
            // relationship is not in the component, and the normal aggregation or association
            // checks.
            for (Iterator<RelationshipImplementation> relationIter = relationImplementations.iterator(); relationIter
                .hasNext();)
            {
                RelationshipImplementation relationImplementation = relationIter.next();

                BusinessInterfaceImplementation toBusinessInterfaceImplementation = relationImplementation
                    .getReferredToBusinessInterfaceImplementation();
                ComponentImplementation toComponentImplementation = relationImplementation
                    .getReferredToComponentImplementation();
                Relationship relation = relationImplementation.getReferredRelationship();

                // For a protected relationship the target is the to component implementation when
                // set, otherwise the to implementation, which is itself used as a component
                // implementation.
                if (relationImplementation.isProtectedRelationship()) {
                	
                	ComponentImplementation associatedComponentImpl = null;
                	if (toComponentImplementation != null) {
                		associatedComponentImpl = toComponentImplementation;
                	} else {
                		associatedComponentImpl = toBusinessInterfaceImplementation;
                	}
                	              	
                	// With no target at all nothing is checked, and the relationship is still
                	// skipped by the continue below.
                	if (associatedComponentImpl != null) {
                		EList<AttributeImplementation> attributes = associatedComponentImpl.getAttributeImplementation();
                		ArrayList<AttributeImplementation> toAttributes = new ArrayList<AttributeImplementation>();
                		for (Iterator<RelationshipImplementationAttribute> iterator = relationImplementation
                				.getRelationshipImplementationAttribute().iterator(); iterator.hasNext();) {
                			RelationshipImplementationAttribute relImplAttribute = iterator.next();

                			AttributeImplementation referredFrom = relImplAttribute.getReferredFrom();
                			// A missing from attribute is reported, but the entry still goes on to
                			// the checks of its to side.
                			if (referredFrom == null) {
                				addError(diagnostics, PROTECTED_RELATIONSHIP_ATTRIBUTE_FROM_MISSING,
             				       IStudioCorePlugin.getString("BIIValidator.ProtectedRelationshipAttributeFromMissingIdentifiers",
                                   new Object[] {relImplAttribute.getDisplayName(), relationImplementation.getName()}), relImplAttribute);
                				valid = false;
                			}
                			
                			AttributeImplementation referredTo = relImplAttribute.getReferredTo();
                			// An entry without a to attribute, or whose to attribute is not an
                			// identifier, is reported and skipped, so it does not count toward
                			// covering the target's identifiers.
                			if (referredTo == null) {
                				addError(diagnostics, PROTECTED_RELATIONSHIP_ATTRIBUTE_TO_MISSING,
              				       IStudioCorePlugin.getString("BIIValidator.ProtectedRelationshipAttributeToMissingIdentifiers",
                                   new Object[] {relImplAttribute.getDisplayName(), relationImplementation.getName()}), relImplAttribute);
                				valid = false;
                				continue;
                			}
                			if (!referredTo.isIsIdentifier()) {
                				addError(diagnostics, PROTECTED_RELATIONSHIP_ATTRIBUTE_TO_NO_IDENTIFIER,
                					    IStudioCorePlugin.getString("BIIValidator.ProtectedRelationshipAttributeToNoIdentifiers",
                                    new Object[] {referredTo.getName(), relImplAttribute.getDisplayName(), relationImplementation.getName() }), relImplAttribute);
                				valid = false;
                				continue;
                			}
                			toAttributes.add(referredTo);
                		}
                		
                		// Every identifier attribute of the target must be referenced as a to
                		// attribute; the first uncovered one ends the loop, so there is at most
                		// one missing-identifiers error per relationship. With target identifiers
                		// A and B and entries referencing only A, one error is raised.
                		for (Iterator<AttributeImplementation> iterator = attributes.iterator(); iterator.hasNext();) {
                			AttributeImplementation attribute = iterator.next();
                			if (attribute.isIsIdentifier()) {
                				if (!toAttributes.contains(attribute)) {
                					addError(diagnostics, PROTECTED_RELATIONSHIP_MISSING_IDENTIFIERS,
                				       IStudioCorePlugin.getString("BIIValidator.ProtectedRelationshipMissingIdentifiers", 
                				    	 new Object[] {associatedComponentImpl.getDisplayName(), relationImplementation.getName() }), relationImplementation);
                					valid = false;
                					break;
                				}
                			}
                		}
                	}
                	// Protected relationships skip the definition, aggregation and association
                	// checks below entirely.
                	continue;
                }
              
                // Without a resolved definition relationship only the child component
                // implementation, if any, is validated recursively.
                if (relation == null) {
                	ComponentImplementation childComponentImplementation = relationImplementation.getComponentImplementation();
                	
                	if (childComponentImplementation != null) {
                		if (!validateComponentImplementation(bii, bid, childComponentImplementation, diagnostics)) valid=false; 
                	}
                	continue;
                }

                // The relationship must belong to this implementation's component; when it does
                // not, the child is still validated so its own problems are reported.
                if (component != null && !component.getRelationship().contains(relation))
                {
                    addError(diagnostics, RELATIONSHIP_NOT_IN_COMPONENT,
                        IStudioCorePlugin.getString("BIIValidator.RelationshipNotInBid",
                            new Object[] { relation.getName(),
                                bid.getName() }), new Object[] {relationImplementation});
                    valid = false;
                    
                	ComponentImplementation childComponentImplementation = relationImplementation.getComponentImplementation();
                	if (childComponentImplementation != null) {
                		// The recursive result is not needed here because valid was already
                		// cleared for this relationship.
                		validateComponentImplementation(bii, bid, childComponentImplementation, diagnostics);
                	}
                	continue;
                }

                // The implementation must carry the same name as its definition relationship.
                if (!relation.getName().equals(relationImplementation.getName()))
                {
                	addError(diagnostics, INCONSISTENCE_RELATIONSHIP_IMPLEMENTATION_NAME,
                		IStudioCorePlugin.getString("BIIValidator.InconsistentRelationshipImplementationName", 
                    	   new Object[] { relationImplementation.getName(), componentImplementation.getDisplayName() }), relationImplementation);
                }

                // check for toBusinessInterfaceDefinition
                BusinessInterfaceDefinitionRefDT relationToBidRef = relation
                    .getToBusinessInterface();
                // Target definition of the relationship, null when its reference is unset or
                // unresolved; the association checks below compare against it.
                BusinessInterfaceDefinition relationToBid = (relationToBidRef != null ? relationToBidRef.getIdref()
                    : null);

                RelationshipTypeDT type = relation.getType();
                if (type == RelationshipTypeDT.AGGREGATION_LITERAL)
                {
                    // check for aggregation without implementation.
                    ComponentImplementation childComponentImplementation = relationImplementation
                        .getComponentImplementation();
                    // An aggregation must have a child component implementation; when it has one,
                    // the child is validated recursively after the entry checks.
                    if (childComponentImplementation == null)
                    {
                        diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                            AGGREGATION_WITHOUT_COMPONENT_IMPLEMENTATION, IStudioCorePlugin.getString(
                                "BIIValidator.AggregationWithoutComponentImpl", relation.getName()),
                                new Object[] { relationImplementation }));
                        valid = false;
                    }
                    
                    // check relationship implementation attributes
                	for (Iterator<RelationshipImplementationAttribute> iterator = relationImplementation.getRelationshipImplementationAttribute().iterator(); iterator.hasNext();) {
                		RelationshipImplementationAttribute relImplAttr = iterator.next();
                			
                		AttributeImplementation relImplFrom = relImplAttr.getReferredFrom();
                		// The component implementation that contains this relationship
                		// implementation; each from attribute must be contained directly by it.
                		ComponentImplementation componentImplOfRelation = (ComponentImplementation) relationImplementation.eContainer();
                		// A from attribute without a to attribute is an error; the container check
                		// runs only when a to attribute is present.
                		if (relImplFrom != null && relImplAttr.getReferredTo() == null) { 
                			diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                                REL_IMPL_ATTRIBUTE_NO_TO_SPECIFIED, IStudioCorePlugin
                                .getString("BIIValidator.RelImplAttributeNoToSpecified", relImplFrom.getName()),
                                                    new Object[] { relImplAttr }));
                			valid = false;
                		} else if (relImplFrom != null && componentImplOfRelation != null && !relImplFrom.eContainer().equals(componentImplOfRelation)) {
                   			addError(diagnostics, RELATIONSHIP_ATTRIBUTE_FROM_NOT_IN_COMPONENT,
                               IStudioCorePlugin.getString("BIIValidator.RelImplAttributeFromNotInComponent", new Object[] { relImplFrom.getName(), componentImplOfRelation.getDisplayName() }),
                				                   new Object[] { relImplAttr });
                           valid = false;
                   		}
                	}
                	
                	// The recursive call runs only for an existing child, and its failure is
                	// folded into this implementation's result.
                	if (childComponentImplementation != null && !validateComponentImplementation(bii, bid, childComponentImplementation, diagnostics)) valid=false;
                }
                else if (type == RelationshipTypeDT.ASSOCIATION_LITERAL)
                {
                    // check for invalid link
                    String refValue = "";
                    // Raw reference text for the message, kept empty when the relationship names
                    // no target definition.
                    if (relationToBidRef != null)
                    {
                        refValue = relationToBidRef.getValue();
                    }
                    // An association must name the implementation it points to; the application
                    // and definition checks need it and run only when it is set.
                    if (toBusinessInterfaceImplementation == null)
                    {
                        diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                            ASSOCIATION_WITHOUT_BUSINESS_INTERFACE_IMPLEMENTATION,
                            IStudioCorePlugin.getString(
                                "BIIValidator.AssociationWithoutBII", new Object[] {
                                    refValue, relation.getName() }),
                                    new Object[] { relationImplementation }));
                        valid = false;
                    }
                    else
                    {
                        // check application
                        Application biiApplication = toBusinessInterfaceImplementation.getReferredApplication();
                        // The target implementation must belong to an application compatible with
                        // this one; a missing application here skips the check.
                        if (application != null && !application.compatible(biiApplication))
                        {
                            diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                                BII_FROM_DIFFERENT_APPLICATION, IStudioCorePlugin.getString(
                                    "BIIValidator.BIIFromDifferentApplication", toBusinessInterfaceImplementation
                                        .getName()), new Object[] { relationImplementation }));
                            valid = false;
                        }

                        BusinessInterfaceDefinition bid2 = toBusinessInterfaceImplementation.getReferredBusinessInterfaceDefinition();
                        // Identity comparison: the target implementation must implement exactly
                        // the definition the relationship points to, so an unresolved definition
                        // on only one side also counts as a mismatch.
                        if (bid2 != relationToBid)
                        {
                            diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                                RELATIONSHIP_WITH_DIFFERENT_IMPLEMENTATION, IStudioCorePlugin.getString(
                                    "BIIValidator.RelationshipWithDifferentImplementation",
                                    toBusinessInterfaceImplementation.getName()), new Object[]
                                    { relationImplementation }));
                            valid = false;
                        }
                    }
                    
                    // check component connection
                    Component toComponent = relation.getReferredToComponent();
                    // Without a to component on the relationship, the target defaults to the
                    // target definition, which is also a Component; the chosen to component
                    // implementation must then refer to that very component.
                    if (toComponentImplementation != null)
                    {
                        if (toComponent == null)
                        {
                            toComponent = relationToBid;
                        }
                        Component component2 = toComponentImplementation.getReferredComponent();
                        if (toComponent != component2)
                        {
                            diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                                RELATIONSHIP_WITH_DIFFERENT_COMPONENT, IStudioCorePlugin.getString(
                                    "BIIValidator.RelationshipWithDifferentComponent"), new Object[]
                                    { relationImplementation }));
                            valid = false;
                        }
                    }
                    else if (toComponent != null && toComponent != relationToBid)
                    {
                        diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                            TO_COMPONENT_IMPLEMENTATION_NOT_SET, IStudioCorePlugin.getString(
                                "BIIValidator.ToComponentImplementationNotSet"), new Object[] { relationImplementation }));
                        valid = false;
                    }
                }
            }
        }

        // check MethodImplementations
        Component component = componentImplementation.getReferredComponent();
        // This part runs outside the bid != null block above; the checks that need bid are
        // skipped when it is unresolved.
        EList<Method> bidMethods = bid != null ? bid.getMethod() : null;
        // Method implementation names must be unique within this component implementation; the
        // first keeps the name and each later one is reported.
        HashSet<String> usedMethodImplementationNames = new HashSet<String>();
        EList<MethodImplementation> methodImplementations = componentImplementation.getMethodImplementation();
        
        // Check that the implementation of a BOD contains no method implementations of public methods
        if (bid != null && bid.getType() == BusinessInterfaceDefinitionTypeDT.BOD_LITERAL)
        {
        	// When the definition is of type BOD, the first method implementation that refers to a
        	// method gives a single error on the component implementation and ends the scan.
        	for (Iterator<MethodImplementation> iter = methodImplementations.iterator(); iter.hasNext();)
            {
                MethodImplementation methodImplementation = iter.next();               
                Method method = methodImplementation.getReferredMethod();
                if (method != null)
                {
                	diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, BOD_IMPLEMENTATION_HAS_PUBLIC_METHOD_IMPLEMENTATION,
                        IStudioCorePlugin.getString("BIIValidator.BODWithPublicMethodImplementation", componentImplementation.getDisplayName()),
                        new Object[] {componentImplementation}));
                    valid = false;
                    break;
                }                
            }      	
        }
        
        for (Iterator<MethodImplementation> iter = methodImplementations.iterator(); iter.hasNext();)
        {
            MethodImplementation methodImplementation = iter.next();
            Method method = methodImplementation.getReferredMethod();
            Event event = methodImplementation.getReferredEvent();

            // Both branches that follow depend on this condition: they run only when a method is
            // set and the definition is of type BDE. Then a method outside the definition's method
            // list is rejected, and otherwise the implementation's name must equal the method's
            // name; bidMethods is non-null here because bid is.
            if (method != null && bid != null && bid.getType() == BusinessInterfaceDefinitionTypeDT.BDE_LITERAL)
            if (!bidMethods.contains(method))
            {
                diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                    INVALID_METHOD_IN_METHODIMPLEMENTATION, IStudioCorePlugin.getString(
                        "BIIValidator.InvalidMethod", method.getName()),
                            new Object[] { methodImplementation }));
                valid = false;
            } else if (!method.getName().equals(methodImplementation.getName())) {
            	addError(diagnostics, INCONSISTENCE_METHOD_IMPLEMENTATION_NAME,
                   	          IStudioCorePlugin.getString("BIIValidator.InconsistentMethodImplementationName", 
                   	            new Object[] { methodImplementation.getName(), componentImplementation.getDisplayName() }), methodImplementation);
            }
            

            // check duplicate names
            String name = methodImplementation.getName();
            // Reported on the later implementation; the name is checked even when the method
            // reference is unresolved.
            if (usedMethodImplementationNames.contains(name))
            {
                addError(diagnostics, DUPLICATE_METHOD_IMPLEMENTATION_NAME,
                	IStudioCorePlugin.getString("BIIValidator.DuplicateMethodImplementationName",
                      new Object[] { name, componentImplementation.getDisplayName() }), new Object[] {methodImplementation});
                valid = false;
            }
            else
                usedMethodImplementationNames.add(name);

            // check processing order
            int procOrder = methodImplementation.getProcessingOrder().getValue();
            // Only nested component implementations take this check: if the root implementation
            // has a method implementation with processing order value 2 for the same method
            // object, an implementation of that method here is an error. The first match ends the
            // scan, and a null method never matches.
            if (componentImplementation != bii) {
                EList<MethodImplementation> miList = bii.getMethodImplementation();
                for (Iterator it = miList.iterator(); it.hasNext();) {
                    MethodImplementation mi = (MethodImplementation)it.next();
                    if (mi.getProcessingOrder().getValue() == 2) {
                        // this maybe the batch method.
                        Method meth = mi.getReferredMethod();
                        if (meth != null && meth == method) {
                            diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                                CHILD_METHIMPL_FOR_BATCH, IStudioCorePlugin.getString(
                                    "BIIValidator.ChildImplOfBatch", new Object[] {
                                        methodImplementation.getDisplayName(),
                                            componentImplementation.getDisplayName() }),
                                            new Object[] { methodImplementation }));
                            valid = false;
                            break;
                        }
                    }
                }
            }

            // check Module / Procedure
            Module module = methodImplementation.getReferredModule();
            Procedure procedure = methodImplementation.getReferredProcedure();
            // A module without a procedure is an error; a procedure without a module is not
            // reported here.
            if (module != null && procedure == null)
            {
                diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE, PROCEDURE_NOT_SET,
                    IStudioCorePlugin.getString("BIIValidator.ProcedureNotSet"),
                        new Object[] { methodImplementation }));
                valid = false;
            }

            // check ImplementationModule / ImplementationProcedure
            Module implModule = methodImplementation.getReferredImplementationModule();
            Procedure implProcedure = methodImplementation.getReferredImplementationProcedure();
            // Same rule for the implementation module and implementation procedure pair.
            if (implModule != null && implProcedure == null)
            {
                diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                    IMPLEMENTATION_PROCEDURE_NOT_SET, IStudioCorePlugin
                        .getString("BIIValidator.ImplementationProcedureNotSet"),
                        new Object[] { methodImplementation }));
                valid = false;
            }

            // check alternative implementation
            BusinessInterfaceImplementation alternativeBii = methodImplementation.getReferredAlternativeBII();

            // validate whether the methodimplementation contains an implementation
            if ((method != null && !BIDUtil.methodIsDefaultMethod(method.getName())) || event != null) {
	            // A method that is not a default method according to BIDUtil, or an event handler,
	            // needs an implementation: a module or procedure, or a non-empty OnExecute hook.
	            // Having only a module is already reported above as a missing procedure, so only
	            // having neither falls into this block.
	            if (module == null && procedure == null &&
	            		((methodImplementation.getOnExecuteHookExpression() == null || methodImplementation.getOnExecuteHookExpression().length() == 0))) {
	            	// With an alternative implementation the requirement moves there: it must hold
	            	// a method implementation for a method of the same name, or an event of the
	            	// same name, that has both a module and a procedure or a non-empty OnExecute
	            	// hook.
	            	if (alternativeBii != null) {
	            		boolean alternativeImplFound = false;
	            		for (Iterator<MethodImplementation> iterator = alternativeBii.getMethodImplementation().iterator(); iterator.hasNext();) {
	            			MethodImplementation altMethodImpl = iterator.next();
	            			if (method != null) {
	            				// Matched by method name rather than object, and only a match that
	            				// is itself implemented ends the search.
	            				if (altMethodImpl.getReferredMethod() != null && altMethodImpl.getReferredMethod().getName().equals(method.getName())) {
	            				 if (((altMethodImpl.getReferredModule() != null && altMethodImpl.getReferredProcedure() != null) ||
	            					((altMethodImpl.getOnExecuteHookExpression() != null && altMethodImpl.getOnExecuteHookExpression().length() > 0)))) {
	            					 alternativeImplFound = true;
	            					 break;
	            				 }	
	            			  }
	            			} else if (event != null) {
	            				// Events are compared by the name of their event name literal.
	            				if (altMethodImpl.getReferredEvent() != null && altMethodImpl.getReferredEvent().getName().getName().equals(event.getName().getName())) {
		            				 if (((altMethodImpl.getReferredModule() != null && altMethodImpl.getReferredProcedure() != null) ||
		            					((altMethodImpl.getOnExecuteHookExpression() != null && altMethodImpl.getOnExecuteHookExpression().length() > 0)))) {
		            					 alternativeImplFound = true;
		            					 break;
		            				 }	
	            				}
	            			}
	            		}
	            		// The error names the method, or the implementation's own name when it
	            		// handles an event.
	            		if (alternativeImplFound == false) {
	            			diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                    	    NO_IMPLEMENTATION_FOR_SPECIFIC_METHOD_IN_ALT_IMPLEMENTATION,
                    	        IStudioCorePlugin.getString("BIIValidator.NoSpecificMethodImplementationInAltImplementation",
                            	    method!=null?method.getName():methodImplementation.getName()),
                            	        new Object[] { methodImplementation }));
		                    valid = false;
	            		}	
	            	} else {
		                // Without an alternative implementation there is nowhere else to look, so
		                // the missing implementation is reported directly.
		                diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
		                    NO_IMPLEMENTATION_FOR_SPECIFIC_METHOD,
		                        IStudioCorePlugin.getString("BIIValidator.NoSpecificMethodImplementation",
		                            method!=null?method.getName():methodImplementation.getName()),
		                                new Object[] { methodImplementation }));
		                    valid = false;
	            	}
	            }
            }
            
            EList<MethodArgumentImplementation> argumentImplementations = methodImplementation.getMethodArgumentImplementation();
            if (alternativeBii != null)
            {
                // An implementation may not name itself as its alternative, and a public
                // implementation cannot serve as one.
                if (alternativeBii == bii)
                {
                    diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                        INVALID_ALTERNATIVE_BII, IStudioCorePlugin.getString(
                            "BIIValidator.InvalidAlternativeImplementation"), new Object[]
                            { methodImplementation }));
                    valid = false;
                }
                else if (alternativeBii.getVisibility() == VisibilityDT.PUBLIC_LITERAL)
                {
                    diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                        PUBLIC_ALTERNATIVE_BII, IStudioCorePlugin.getString(
                            "BIIValidator.PublicAlternativeImplementation"), new Object[]
                            { methodImplementation }));
                    valid = false;
                }
                BusinessInterfaceDefinition bid2 = alternativeBii.getReferredBusinessInterfaceDefinition();
                // The alternative must implement the same definition; an alternative whose
                // definition is unresolved passes this check.
                if (bid2 != null && bid2 != bid)
                {
                    diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                        INVALID_BID_OF_ALTERNATIVE_BII, IStudioCorePlugin.getString(
                            "BIIValidator.InvalidBIDOfAlternativeImplementation", new Object[] {
                                bid2.getName(), bid != null ? bid.getName() : null }), new Object[] { methodImplementation }));
                    valid = false;
                }

                // An implementation that delegates to an alternative must be empty: any module,
                // procedure, implementation module or procedure, non-blank before, after or
                // OnExecute hook, or argument implementation gives one error. Hooks are trimmed
                // here, so whitespace-only text is ignored, whereas the OnExecute check above
                // counts any non-empty text.
                if (module != null || procedure != null || implModule != null || implProcedure != null
                    || (methodImplementation.getBeforeExecuteHookExpression() != null && methodImplementation
                        .getBeforeExecuteHookExpression().trim().length() > 0)
                    || (methodImplementation.getAfterExecuteHookExpression() != null && methodImplementation
                        .getAfterExecuteHookExpression().trim().length() > 0)
                    || (methodImplementation.getOnExecuteHookExpression() != null && methodImplementation
                        .getOnExecuteHookExpression().trim().length() > 0) || argumentImplementations.size() > 0)
                {
                    diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                        ALTERNATIVE_BII_WITH_ARGUMENTS, IStudioCorePlugin
                            .getString("BIIValidator.AlternativeBIIWithArguments"), new Object[]
                            { methodImplementation }));
                    valid = false;
                }
            }

            // check MethodArgumentImplementations
            List<Attribute> validAttributes = getImplementedAttributesOfComponentImplementation(componentImplementation, (procOrder == 2));
            //MethodArgument
            List<MethodArgument> methodArguments;            
           	// Event handlers have no method, so their argument list is empty and the name lookups
           	// below find nothing.
           	if (method != null) {
           		methodArguments = method.getMethodArgument();
           	} else {
           		methodArguments = new ArrayList<MethodArgument>();           		
           	}
        	
           	//ProcedureArgument
            List<ProcedureArgument> procedureArguments = null;
            // Procedure arguments are read only when a procedure is set, and they are used only
            // under that same condition below.
            if (procedure != null) {
            	procedureArguments = procedure.getProcedureArgument();
            }
                        
            for (Iterator<MethodArgumentImplementation> argumentIter = argumentImplementations
                .iterator(); argumentIter.hasNext();)
            {
                MethodArgumentImplementation argumentImplementation = argumentIter.next();
                MethodArgument methodArgument = argumentImplementation.getReferredMethodArgument();
                
                // check MethodArgument                
                if (method != null && methodArgument != null) {
            		// check to see whether the argument is available in the method.
                	boolean found = false;
                	// Arguments are matched by name, and the loop scans the whole list without
                	// stopping at the first match.
                	for (Iterator iterator = methodArguments.iterator(); iterator.hasNext();) {
                		MethodArgument argInList = (MethodArgument) iterator.next();
                		if (argInList.getName().equals(methodArgument.getName())) {
                			found = true;
                		}
                	}
                	    
                    if (!found)
                    {
                        diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                            METHOD_ARGUMENT_NOT_IN_METHOD, IStudioCorePlugin.getString(
                                "BIIValidator.MethodArgumentNotInMethod", new Object[] {
                                    methodArgument.getName(), method.getName() }), new Object[]
                                    { argumentImplementation }));
                        valid = false;
                    } else {
                    	// only available for query implementation.
                    	if (methodArgument.getType() == ArgumentTypeDT.ATTRIBUTE_LITERAL && procOrder == 2) {
                    		Attribute attr = methodArgument.getReferredAttribute();
                    		if (attr != null && !validAttributes.contains(attr)) {
                    			diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                          				ATTRIBUTE_OF_METHOD_ARGUMENT_NOT_IMPLEMENTED, IStudioCorePlugin.getString(
                          					"BIIValidator.AttributeOfArgumentNotImplemented", 
                          					new Object[] {attr.getName(), methodArgument.getName()}), 
                          					new Object[] {argumentImplementation}));
                          				valid = false;
                    		}
                    	}
                    }
                    
                    // The mandatory flag, scope and name must equal those of the method argument;
                    // this runs whether or not the argument was found above.
                    if (argumentImplementation.isIsMandatory() != methodArgument.isIsMandatory() 
                    	|| argumentImplementation.getScope() != methodArgument.getScope() 
                    	|| !argumentImplementation.getName().equals(methodArgument.getName())) {
                    		diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                   			  	METHOD_ARGUMENT_MAND_SCOPE_NOT_IN_SYNC, IStudioCorePlugin.getString(
                   			  			"BIIValidator.MethodArgumentMandScopeNotInSync",new Object[] {method.getName()}),
                   			  			new Object[] {argumentImplementation}));
                    		valid = false;
                	}
                }
                
                //Attribute arguments of non query methods must reference an attribute from its own component.
                //Note: consider attribute arguments of child querys (recursive).
                if (procOrder != 2 && methodArgument != null && methodArgument.getAttribute() != null && methodArgument.getType().getValue() == 0) {
                    Attribute attr = methodArgument.getReferredAttribute();
                    if (attr != null) {
                    	Component attrComponent = (Component) attr.eContainer();
                    	// When no component is resolved, the owner of the argument's attribute
                    	// implementation is found through its container; if this component
                    	// implementation is nested below that owner, the attribute belongs to a
                    	// parent.
                    	if (component == null && argumentImplementation.getReferredAttributeImplementation() != null && isSubComponentImplementation(componentImplementation, (ComponentImplementation)argumentImplementation.getReferredAttributeImplementation().eContainer())) {
                    		diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                  				METHOD_ARGUMENT_FROM_PARENTCOMPONENT, IStudioCorePlugin.getString(
                  					"BIIValidator.MethodArgumentFromParentNotIdentifying", 
                  					new Object[] {methodArgument.getName()}), 
                  					new Object[] {argumentImplementation}));
                    		valid = false;
                    	} else if (isSubComponent(attrComponent, component)) {
	                    	diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
	                    			METHOD_ARGUMENT_RELATED_TO_SUBCOMPONENT_ATTRIBUTE, IStudioCorePlugin.getString(
	                    				"BIIValidator.MethodArgumentRelatedToSubComponentAttribute", new Object[] {methodArgument.getName()}), 
	                    				new Object[] {argumentImplementation}));
	                    	valid = false;
                    	} else if (isSubComponent(component, attrComponent)) {
	                    	diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
	                    			METHOD_ARGUMENT_FROM_PARENTCOMPONENT, IStudioCorePlugin.getString(
	                    			"BIIValidator.MethodArgumentFromParentNotIdentifying", new Object[] {methodArgument.getName()}), 
	                    			new Object[] {argumentImplementation}));
	                    	valid = false;
	                    	//if the attribute related to the argument is not from the implemented component
	                    	//then check whether it is implemented within the components.
                    	} else if (!validAttributes.contains(attr)) {
                    		diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                      				ATTRIBUTE_OF_METHOD_ARGUMENT_NOT_IMPLEMENTED, IStudioCorePlugin.getString(
                      					"BIIValidator.AttributeOfArgumentNotImplemented", 
                      					new Object[] {attr.getName(), methodArgument.getName()}), 
                      					new Object[] {argumentImplementation}));
                      				valid = false;
                    	}
                    }               	
                }
			
				// Each argument implementation must refer to a method argument or to an attribute
				// implementation; having neither is an error.
				if (argumentImplementation.getReferredMethodArgument() == null && argumentImplementation.getReferredAttributeImplementation() == null) {
					addError(diagnostics, ARGU_IMPL_MISSING_METH_ARG_AND_ATTR_IMPL,
                   	          IStudioCorePlugin.getString("BIIValidator.ArgImplMissingMethArgAndAttrImpl", 
                   	            argumentImplementation.getName()), new Object[] {argumentImplementation});
					valid = false;
				}
                
                // check ProcedureArgument
                ProcedureArgument procedureArgument = argumentImplementation.getReferredProcedureArgument();
                if (procedure != null && procedureArgument != null)
                {
            		// check to see whether the argument is available in the procedure.
                	boolean found = procedureArguments.contains(procedureArgument);                    
                    if (!found)
                    {
                        diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR, DIAGNOSTIC_SOURCE,
                            PROCEDURE_ARGUMENT_NOT_IN_PROCEDURE, IStudioCorePlugin.getString(
                                "BIIValidator.ProcedureArgumentNotInProcedure", new Object[] {
                                    procedureArgument.getName(), procedure.getName() }),
                                        new Object[] { argumentImplementation }));
                        valid = false;
                    }
                }

                // The qualifier rules also apply to arguments: the attribute is taken from the
                // referenced attribute implementation first, falling back to the method argument's
                // attribute.
                Datatype datatype = argumentImplementation.getReferredDatatype();
                if (datatype != null) {
                	Attribute referedAttr = null;
                	if (argumentImplementation.getReferredAttributeImplementation() != null) {
                		referedAttr = argumentImplementation.getReferredAttributeImplementation().getReferredAttribute();
                	}
                	if (referedAttr == null && argumentImplementation.getReferredMethodArgument() != null) {
                		referedAttr = argumentImplementation.getReferredMethodArgument().getReferredAttribute();
                	}
                	if (referedAttr != null && referedAttr.isQualifier()) {
                		if (datatype.isIsTranslatable() || datatype.isRepeatable()) {
                			addError(diagnostics, QUALIFIER_IS_TRANSLATABLE_OR_REPEATABLE,
                   			 IStudioCorePlugin.getString("BIIValidator.QualifierIsTranslatable", argumentImplementation.getName()),
                    		new Object[] { argumentImplementation });
                    		valid = false;
                		}
                		if (datatype.hasChildren()) {
                			addError(diagnostics, QUALIFIER_HAS_CHILDREN,
                    		IStudioCorePlugin.getString("BIIValidator.QualifierHasChildren", argumentImplementation.getName()),
                    		new Object[] { argumentImplementation });
                    		valid = false;
                		}
                	}
                }
            }
        }
        
        // True only if no check on this level or in any recursively validated child failed.
        return valid;
    }


    /**
	 * Get all the attributes that are implemented for the given implementation
	 * component.
	 *
	 * @param a_compImpl
	 *            the component implementation we need the attributes for.
	 * @param a_includeChildren
	 *            whether the children of the component implementation should
	 *            also be included.
	 * @return list of all the attributes for the component implementation.
	 */
	private List<Attribute> getImplementedAttributesOfComponentImplementation(ComponentImplementation a_compImpl,
			boolean a_includeChildren) {
		// Unresolved references are skipped, and an attribute implemented more than once appears
		// more than once in the list.
		List<Attribute> attrList = new ArrayList<Attribute>();
		List<AttributeImplementation> attrImplList = getAttributeImplementations(a_compImpl, a_includeChildren);
		for (Iterator<AttributeImplementation> iter = attrImplList.iterator(); iter.hasNext();) {
			AttributeImplementation attrImpl = iter.next();
			Attribute attr = attrImpl.getReferredAttribute();
			if (attr != null) {
				attrList.add(attr);
			}
		}
		return attrList;
	}


	/**
	 * Get all the attribute implementations from the given component
	 * implementation, and if needed it also adds the attribute implementations
	 * of all the sub component implementations recursively.
	 *
	 * @param a_compImpl
	 *            component implementation.
	 * @param a_includeChildren
	 *            if the children of the component implementation need to be
	 *            included too.
	 * @return list of the attribute implementations.
	 */
	private static List<AttributeImplementation> getAttributeImplementations(ComponentImplementation a_compImpl,
			boolean a_includeChildren) {
		List<AttributeImplementation> allAttrImpls = new ArrayList<AttributeImplementation>();
		// The component implementation's own attribute implementations come first, followed by
		// those of each child in relationship order, depth first.
		allAttrImpls.addAll(a_compImpl.getAttributeImplementation());
		if (a_includeChildren) {
			// children
			for (Iterator<RelationshipImplementation> iter = a_compImpl.getRelationshipImplementation().iterator(); iter
					.hasNext();) {
				RelationshipImplementation rel = iter.next();
				// Only relationship implementations that hold a child component implementation
				// contribute; the others add nothing.
				if (rel.getComponentImplementation() != null) {
					allAttrImpls.addAll(getAttributeImplementations(rel.getComponentImplementation(), true));
				}
			}
		} else {
			// no children
			return allAttrImpls;
		}
		return allAttrImpls;
	}


    /**
     * Put a component, and all it's children into a list.
     *
     * @param a_list where the components are stored in.
     * @param a_component given Component
     */
    private static void addComponent(List<Component> a_list, Component a_component)
    {
        // Adds the component before its sub-components, following only aggregation relationships,
        // so components reached through associations are never included.
        a_list.add(a_component);
        EList<Relationship> relations = a_component.getRelationship();
        for (int i = 0; i < relations.size(); i++)
        {
            Relationship relation = relations.get(i);
            if (relation.getType() == RelationshipTypeDT.AGGREGATION_LITERAL)
            {
                Component subComponent = relation.getComponent();
                if (subComponent != null)
                    addComponent(a_list, subComponent);
            }
        }
    }
    
    
    /**
     * Returns whether the given child component implementation is nested below the given parent.
     *
     * @param a_childComponent e.g. Item
     * @param a_parentComponent e.g. ItemsAboutUnitConversion
	 */
    private static boolean isSubComponentImplementation(ComponentImplementation a_childComponent, ComponentImplementation a_parentComponent) {
    	// A null argument or the same object yields false, so a component implementation is never
    	// its own sub-component.
    	if (a_childComponent == null || a_parentComponent == null || a_childComponent == a_parentComponent) {
    		return false;
    	}
    	// Climbs the containment chain two levels per step, from an object to its relationship and
    	// from the relationship to the owning object. With Item held in relationship R owned by
    	// Order, Item's container is R, R's container is Order, and the result is true.
    	EObject aggregationRelationship = a_childComponent.eContainer();
    	while (aggregationRelationship != null) {
    		EObject childsParent = aggregationRelationship.eContainer();
    		if (childsParent == a_parentComponent) {
    			return true;
    		} else {
    			// When the owner does not match, the climb continues from the owner's container;
    			// reaching the top of the chain ends the loop with false.
    			aggregationRelationship = childsParent == null ? null : childsParent.eContainer();
    		}
    	}
    	return false;
    }


    /**
     * Returns whether the given child component is nested below the given parent.
     *
     * @param a_childComponent e.g. Item
     * @param a_parentComponent e.g. ItemsAboutUnitConversion
	 */
    private static boolean isSubComponent(Component a_childComponent, Component a_parentComponent) {
    	// Same null and identity guard as for component implementations, so a component is not its
    	// own sub-component.
    	if (a_childComponent == null || a_parentComponent == null || a_childComponent == a_parentComponent) {
    		return false;
    	}
    	// Same two-level climb as above, applied to components joined by aggregation
    	// relationships.
    	EObject aggregationRelationship = a_childComponent.eContainer();
    	while (aggregationRelationship != null) {
    		EObject childsParent = aggregationRelationship.eContainer();
    		if (childsParent == a_parentComponent) {
    			return true;
    		} else {
    			aggregationRelationship = childsParent == null ? null : childsParent.eContainer();
    		}
    	}
    	return false;
    }
}
