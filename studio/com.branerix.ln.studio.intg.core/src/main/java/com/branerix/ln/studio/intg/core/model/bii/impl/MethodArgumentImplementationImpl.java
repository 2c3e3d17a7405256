/*
 * EMF model object for one argument of a method implementation, holding a name, a position, a
 * scope, a default value, a mandatory flag, documentation and identifiers, plus reference holders
 * that point at a declared method argument, an attribute implementation, a procedure argument, a
 * datatype and a version. Name, scope, default value and mandatory flag fall back to the referred
 * method argument when nothing is stored locally, and copy the inherited value into this object so
 * later reads return it directly. The attribute implementation reference is filled in lazily by
 * walking up to the enclosing method and component implementations and matching on the referred
 * attribute. Reflective access through eGet, eSet, eUnset and eIsSet dispatches by feature ID onto
 * the typed getters and setters, so reflective reads trigger the same fallbacks.
 */
package com.branerix.ln.studio.intg.core.model.bii.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgumentRefDT;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationFactory;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgumentRefDT;
import com.branerix.ln.studio.intg.core.model.types.ProcessingOrderDT;
import com.branerix.ln.studio.intg.core.model.types.ScopeDT;
import com.branerix.ln.studio.intg.core.model.version.Version;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class MethodArgumentImplementationImpl extends EModelObjectImpl implements MethodArgumentImplementation {

    /**
     * A null default means a freshly created argument has no stored name, and getName then derives
     * one from the referred method argument; a blank string is treated the same way as null there.
     */
    protected static final String NAME_EDEFAULT = null;
    protected String    name = NAME_EDEFAULT;

    /**
     * Reference holder for the declared method argument; its idref is the source for every
     * inherited value (name, scope, default value, mandatory flag), so when it is null or
     * unresolved those getters return only what is stored locally.
     */
    protected MethodArgumentRefDT methodArgument;
    /**
     * Starts empty and is normally populated by getAttributeImplementation, which builds a new
     * holder once it finds a matching attribute implementation in the enclosing component.
     */
    protected AttributeImplementationRefDT  attributeImplementation;
    protected ProcedureArgumentRefDT procedureArgument;

    protected static final long POSITION_EDEFAULT = 0L;
    /**
     * Zero is both the default and a legal position, so positionESet is what tells an explicit
     * position 0 apart from one never assigned.
     */
    protected long position = POSITION_EDEFAULT;
    protected boolean positionESet;
    protected DatatypeRefDT datatype;

    /**
     * Used both as the initial scope and as the value stored when setScope receives null, so scope
     * itself is never null.
     */
    protected static final ScopeDT SCOPE_EDEFAULT = ScopeDT.UNKNOWN_LITERAL;
    protected ScopeDT   scope = SCOPE_EDEFAULT;
    /**
     * While false, getScope copies the scope from the referred method argument; once any set
     * happens, including that copy, inheritance stops until unsetScope clears it.
     */
    protected boolean scopeESet;

    protected static final String DEFAULT_VALUE_EDEFAULT = null;
    protected String    defaultValue = DEFAULT_VALUE_EDEFAULT;
    protected static final boolean IS_MANDATORY_EDEFAULT = false;
    protected boolean   isMandatory = IS_MANDATORY_EDEFAULT;
    /**
     * Same role as scopeESet: only while this is false does isIsMandatory pull the flag from the
     * referred method argument.
     */
    protected boolean   isMandatoryESet;
    protected static final String DOCUMENTATION_EDEFAULT = null;
    protected String    documentation = DOCUMENTATION_EDEFAULT;
    protected static final String VERSION_ID_EDEFAULT = null;
    protected String    versionID = VERSION_ID_EDEFAULT;
    protected Version   version;
    protected static final String ID_EDEFAULT = null;
    protected String    id = ID_EDEFAULT;

    /**
     * These two values are passed as the feature ID in the notifications raised for the method
     * argument and attribute implementation references, in place of the package feature constants
     * used by the other features.
     */
    static public final int RELATED_TO_METHOD_ARGUMENT  = 1;
    static public final int RELATED_TO_ATTRIBUTE_IMPLEMENTATION  = 2;

    /**
     * Protected, so instances are created from within the package or by subclasses rather than by
     * arbitrary callers.
     */
    protected MethodArgumentImplementationImpl() {}// MethodArgumentImplementationImpl

    @Override
    protected EClass eStaticClass() {
        return BusinessinterfaceimplementationPackage.Literals.METHOD_ARGUMENT_IMPLEMENTATION;
    }//eStaticClass

    public String getNameGen() {
        return name;
    }//getNameGen

    /**
     * Returns the resolved target of the method argument holder, or null when either the holder is
     * absent or its idref has not been resolved yet.
     */
    public MethodArgument getReferredMethodArgument() {
        MethodArgumentRefDT methArgRefDT = getMethodArgument();
        if (methArgRefDT != null) {
            MethodArgument methodArg = methArgRefDT.getIdref();
            return methodArg;
        }
        return null;
    }//getReferredMethodArgument

    /**
     * Derives a name only when the stored one is null or whitespace-only; a stored non-blank name
     * always wins over the referred method argument.
     */
    public String getName() {
        String name = getNameGen();
        
        if((name == null || name.trim().equals("")))
        {
            // First choice is the resolved method argument's own name; if that name is itself
            // null, null is stored and the next call tries again.
            MethodArgument methArg = getReferredMethodArgument();
            if( methArg != null ) {
                name = methArg.getName();
                // Delivery is switched off around setName so caching a derived name raises no SET
                // notification to listeners, then restored to whatever it was, which keeps a
                // nested caller's own suppression intact.
                boolean deliver = eDeliver();
                eSetDeliver(false);
                setName(name);
                eSetDeliver(deliver);
            }//if
            else
            {
                //If the methodArgument is not resolved as yet
                MethodArgumentRefDT methArgRefDT = getMethodArgument();
                if (methArgRefDT != null){
                    // When the idref is not resolved, the holder's raw value string is used as the
                    // name, e.g. a holder with value "orderId" and no idref yields "orderId" and
                    // caches it.
                    name = methArgRefDT.getValue();
                    boolean deliver = eDeliver();
                    eSetDeliver(false);
                    setName(name);
                    eSetDeliver(deliver);                        
                }                
            }
        }//if        
        // If neither the stored name nor any method argument is available, this returns the
        // original null or blank string unchanged.
        return name;
    }//getName

    /**
     * Plain setter with no fallback; storing null or blank here only means the next getName call
     * derives a name again.
     */
    public void setName(String newName) {
        String oldName = name;
        name = newName;
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, 
                                          Notification.SET, 
                                          BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__NAME, 
                                          oldName, 
                                          name));
        }
    }//setName

    public MethodArgumentRefDT getMethodArgument() {
        return methodArgument;
    }//getMethodArgument

    /**
     * Stores the new holder without touching inverse links and appends a SET notification to the
     * chain, creating the chain if the caller passed null; setMethodArgument and eInverseRemove
     * both route through here.
     */
    public NotificationChain basicSetMethodArgument(MethodArgumentRefDT newMethodArgument, NotificationChain msgs) {
        NotificationChain result = msgs;
        MethodArgumentRefDT oldMethodArgument = methodArgument;
        methodArgument = newMethodArgument;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, 
                                                                Notification.SET, 
                                                                RELATED_TO_METHOD_ARGUMENT, 
                                                                oldMethodArgument, 
                                                                newMethodArgument);
            if (result == null)
                result = notification;
            else
                result.add(notification);
        }//if
        return result;
    }//basicSetMethodArgument

    /**
     * When the holder changes, the old holder is detached and the new one attached via inverse
     * remove and add before the field is assigned, and all resulting notifications are sent
     * together at the end.
     */
    public void setMethodArgument(MethodArgumentRefDT newMethodArgument) {
        if (newMethodArgument != methodArgument) {
            NotificationChain msgs = null;
            if (methodArgument != null)
                msgs = ((InternalEObject)methodArgument).eInverseRemove(this, -2, null, msgs);
            if (newMethodArgument != null)
                msgs = ((InternalEObject)newMethodArgument).eInverseAdd(this, -2, null, msgs);
            msgs = basicSetMethodArgument(newMethodArgument, msgs);
            // Dispatching once after all steps means listeners see the detach, attach and set only
            // after the field already holds the new holder.
            if (msgs != null) msgs.dispatch();
        }//if
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, RELATED_TO_METHOD_ARGUMENT, newMethodArgument, newMethodArgument));
    }//setMethodArgument

    public AttributeImplementationRefDT getAttributeImplementationGen() {
        return attributeImplementation;
    }//getAttributeImplementationGen

    /**
     * Returns the stored holder when it points at a resolved attribute implementation; otherwise
     * it tries to find one and store it, and if the search fails it returns whatever was stored
     * before, which may be null or a holder whose idref is null.
     */
    public AttributeImplementationRefDT getAttributeImplementation() {
        AttributeImplementationRefDT attrImpleRef = getAttributeImplementationGen();
        // A holder whose idref is null is treated the same as no holder, so an unresolved
        // reference is replaced by a freshly built one when a match is found.
        if((attrImpleRef == null) || (attrImpleRef.getIdref() == null))
        {
            MethodArgument argu = getReferredMethodArgument();
            if(argu == null) {
                return null;
            }//if

            // Precondition for the lookup: this object must sit inside a method implementation
            // that itself sits inside a component implementation, since both containers are cast
            // without a check and a null container would fail on the next call.
            MethodImplementation methodImpl = (MethodImplementation) this.eContainer();
            ComponentImplementation compImpl = (ComponentImplementation) methodImpl.eContainer();

            // Without an attribute referred to by the method argument there is nothing to match,
            // so the search returns null before touching the component's attributes.
            Attribute referedAttr = argu.getReferredAttribute();
            if(referedAttr==null) {
                return null;
            }//if

            List<AttributeImplementation> attributeImplementations;
            // For batch processing the search covers the component and every component reachable
            // through its relationship implementations; for any other processing order it covers
            // only the component's direct attribute implementations.
            if(methodImpl.getProcessingOrder() == ProcessingOrderDT.BATCH_LITERAL)
                attributeImplementations = getChildAttributeImplementations(compImpl);
            else
                attributeImplementations = compImpl.getAttributeImplementation();
            Iterator<AttributeImplementation> iter = attributeImplementations.iterator();
            AttributeImplementation attrImpl; 

            Attribute attr;

            while (iter.hasNext()){
                attrImpl = iter.next();
                attr = attrImpl.getReferredAttribute();

                // Matching is by object identity on the referred attribute, and the loop stops at
                // the first match in list order, so with nested components the outer component's
                // attribute implementation wins over a nested one referring to the same attribute.
                if(attr == referedAttr){
                    // A new holder is created rather than reusing the stored one, and its value is
                    // set to the attribute implementation's name so it still carries a readable
                    // reference if the idref is later lost.
                    attrImpleRef = BusinessinterfaceimplementationFactory.eINSTANCE.createAttributeImplementationRefDT();
                    boolean deliver = this.eDeliver();
                    this.eSetDeliver(false);
                    attrImpleRef.setIdref(attrImpl);
                    attrImpleRef.setValue(attrImpl.getName());
                    // Stored with delivery off, so filling in the reference during a read raises
                    // no notifications; the same holder object is what this call returns.
                    setAttributeImplementation(attrImpleRef);
                    this.eSetDeliver(deliver);
                    break;
                }//if                    
            }

        }//if
        return attrImpleRef;
    }//getAttributeImplementation

    /**
     * Collects attribute implementations depth-first: the given component's own list first, then,
     * for each relationship in order, the attributes of its target component and everything
     * reachable from that target.
     */
    private List<AttributeImplementation> getChildAttributeImplementations(ComponentImplementation a_compImpl) {
        List<AttributeImplementation> allAttrImpls = new ArrayList<AttributeImplementation>();
        // The result is a new list, so adding nested attributes never changes the component's own
        // attribute implementation list.
        allAttrImpls.addAll(a_compImpl.getAttributeImplementation());
        Iterator<RelationshipImplementation> iter = a_compImpl.getRelationshipImplementation().iterator();
        while(iter.hasNext()) {
            RelationshipImplementation rel = iter.next();
            // Relationships without a target component are skipped; no record of visited
            // components is kept, so a component reached through two relationships contributes its
            // attributes twice.
            if(rel.getComponentImplementation() != null)
                allAttrImpls.addAll(getChildAttributeImplementations(rel.getComponentImplementation()));
        }
        return allAttrImpls;
    }//End getChildAttributeImplementations

    /**
     * Goes through getAttributeImplementation, so calling it can trigger the lazy lookup and store
     * a new holder as a side effect.
     */
    public AttributeImplementation getReferredAttributeImplementation(){
        AttributeImplementationRefDT attrImplRefDT = getAttributeImplementation();
        if(attrImplRefDT != null){
            AttributeImplementation attrImpl = attrImplRefDT.getIdref();
            return attrImpl;
        }

        return null;
    }//End getReferredAttributeImplementation

    /**
     * Same chaining pattern as basicSetMethodArgument: assigns the field without inverse
     * bookkeeping and adds a SET notification to the given chain, or starts one when the chain is
     * null.
     */
    public NotificationChain basicSetAttributeImplementation(AttributeImplementationRefDT newAttributeImplementation, NotificationChain msgs) {
        NotificationChain result = msgs;
        AttributeImplementationRefDT oldAttributeImplementation = attributeImplementation;
        attributeImplementation = newAttributeImplementation;

        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, 
                    Notification.SET, 
                    RELATED_TO_ATTRIBUTE_IMPLEMENTATION, 
                    oldAttributeImplementation, 
                    newAttributeImplementation);
            if (result == null)
                result = notification;
            else
                result.add(notification);
        }//if

        return result;
    }//basicSetAttributeImplementation

    /**
     * Detaches the old holder and attaches the new one with encoded feature -3 before assigning;
     * setting the same holder again only raises a touch notification with equal old and new
     * values.
     */
    public void setAttributeImplementation(AttributeImplementationRefDT newAttributeImplementation) {
        if (newAttributeImplementation != attributeImplementation) {
            NotificationChain msgs = null;
            if (attributeImplementation != null)
                msgs = ((InternalEObject)attributeImplementation).eInverseRemove(this, -3, null, msgs);
            if (newAttributeImplementation != null)
                msgs = ((InternalEObject)newAttributeImplementation).eInverseAdd(this, -3, null, msgs);
            msgs = basicSetAttributeImplementation(newAttributeImplementation, msgs);
            if (msgs != null) msgs.dispatch();
        }//if
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, RELATED_TO_ATTRIBUTE_IMPLEMENTATION, newAttributeImplementation, newAttributeImplementation));
    }//setAttributeImplementation

    public ProcedureArgumentRefDT getProcedureArgument() {
        return procedureArgument;
    }//getProcedureArgument

    /**
     * Returns null both when no holder is stored and when the stored holder's idref is still
     * unresolved.
     */
    public ProcedureArgument getReferredProcedureArgument() {
        if (procedureArgument != null) {
            ProcedureArgument procArg = procedureArgument.getIdref();
            return procArg;
        }
        return null;
    }//getReferredProcedureArgument

    /**
     * Chains a SET notification for the procedure argument feature onto msgs, or returns it as a
     * new chain when msgs is null.
     */
    public NotificationChain basicSetProcedureArgument(ProcedureArgumentRefDT newProcedureArgument, NotificationChain msgs) {
        NotificationChain result = msgs;
        ProcedureArgumentRefDT oldProcedureArgument = procedureArgument;
        procedureArgument = newProcedureArgument;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, 
                                                            Notification.SET, 
                                                            BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__PROCEDURE_ARGUMENT, 
                                                            oldProcedureArgument, 
                                                            newProcedureArgument);
            if (result == null) {
                result = notification;
            }//if
            else {
                result.add(notification);
            }//else
        }//if
        return result;
    }//basicSetProcedureArgument

    /**
     * Uses encoded feature -4 for the inverse remove and add, so the holder being replaced and the
     * one being set both learn about the change before the field is updated.
     */
    public void setProcedureArgument(ProcedureArgumentRefDT newProcedureArgument) {
        if (newProcedureArgument != procedureArgument) {
            NotificationChain msgs = null;
            if (procedureArgument != null)
                msgs = ((InternalEObject)procedureArgument).eInverseRemove(this, -4, null, msgs);
            if (newProcedureArgument != null)
                msgs = ((InternalEObject)newProcedureArgument).eInverseAdd(this, -4, null, msgs);
            msgs = basicSetProcedureArgument(newProcedureArgument, msgs);
            if (msgs != null) msgs.dispatch();
        }//if
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__PROCEDURE_ARGUMENT, newProcedureArgument, newProcedureArgument));
    }//setProcedureArgument

    public long getPositionGen() {
        return position;
    }//getPositionGen

    /**
     * Unlike scope and mandatory flag, position has no fallback to the method argument; it returns
     * the stored value, which is 0 when never set.
     */
    public long getPosition() {
        long position;
        position = getPositionGen();
        return position;
    }//getPosition

    /**
     * Marks the position as set even when the new value equals the old one; the final notification
     * flag is true only on the first set after an unset state.
     */
    public void setPosition(long newPosition) {
        long oldPosition = position;
        position = newPosition;
        boolean oldPositionESet = positionESet;
        positionESet = true;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__POSITION, oldPosition, position, !oldPositionESet));
    }//setPosition

    /**
     * Resets to 0 and clears the set flag; the notification's flag reports whether the position
     * was set before, so unsetting an already unset position reports no change of set state.
     */
    public void unsetPosition() {
        long oldPosition = position;
        boolean oldPositionESet = positionESet;
        position = POSITION_EDEFAULT;
        positionESet = false;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__POSITION, oldPosition, POSITION_EDEFAULT, oldPositionESet));
    }//unsetPosition

    public boolean isSetPosition() {
        return positionESet;
    }//isSetPosition

    public DatatypeRefDT getDatatype() {
        return datatype;
    }//getDatatype

    /**
     * Returns the resolved datatype, or null when the holder is missing or unresolved.
     */
    public Datatype getReferredDatatype() {
        if (datatype != null) {
            Datatype data = datatype.getIdref();
            return data;
        }
        return null;
    }//getReferredDatatype

    /**
     * Chains a SET notification for the datatype feature onto msgs, creating the chain when msgs
     * is null.
     */
    public NotificationChain basicSetDatatype(DatatypeRefDT newDatatype, NotificationChain msgs) {
        NotificationChain result = msgs;
        DatatypeRefDT oldDatatype = datatype;
        datatype = newDatatype;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, 
                    Notification.SET, 
                    BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__DATATYPE, 
                    oldDatatype, 
                    newDatatype);
            if (result == null) {
                result = notification;
            }//if
            else {
                result.add(notification);
            }//else
        }//if
        return result;
    }//basicSetDatatype

    /**
     * Encoded feature -6 is used for the inverse links of the datatype holder.
     */
    public void setDatatype(DatatypeRefDT newDatatype) {
        if (newDatatype != datatype) {
            NotificationChain msgs = null;
            if (datatype != null)
                msgs = ((InternalEObject)datatype).eInverseRemove(this, -6, null, msgs);
            if (newDatatype != null)
                msgs = ((InternalEObject)newDatatype).eInverseAdd(this, -6, null, msgs);
            msgs = basicSetDatatype(newDatatype, msgs);
            if (msgs != null) msgs.dispatch();
        }//if
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__DATATYPE, newDatatype, newDatatype));
    }//setDatatype

    public ScopeDT getScopeGen() {
        return scope;
    }//getScopeGen


    /**
     * Copies the method argument's scope the first time it is read while unset; the copy goes
     * through setScope with delivery still on, so listeners do see a SET notification from this
     * read.
     */
    public ScopeDT getScope() {
        if (!isSetScope()) {
            MethodArgument methArg = getReferredMethodArgument();
            if( methArg != null ) {
                // After this call scopeESet is true, so even an inherited UNKNOWN_LITERAL (from a
                // null scope on the method argument) stops any further inheritance until
                // unsetScope is called.
                setScope(methArg.getScope());
            }//if
        }//if
        ScopeDT scope = null;
        scope = getScopeGen();
        return scope;
    }//getScope

    public void setScope(ScopeDT newScope) {
        ScopeDT oldScope = scope;
        // Null is replaced by UNKNOWN_LITERAL, so setScope(null) leaves the scope set to that
        // literal rather than unset.
        scope = newScope == null ? SCOPE_EDEFAULT : newScope;
        boolean oldScopeESet = scopeESet;
        scopeESet = true;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__SCOPE, oldScope, scope, !oldScopeESet));
    }//setScope

    /**
     * Returning to the unset state re-enables inheritance: the next getScope copies from the
     * referred method argument again.
     */
    public void unsetScope() {
        ScopeDT oldScope = scope;
        boolean oldScopeESet = scopeESet;
        scope = SCOPE_EDEFAULT;
        scopeESet = false;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__SCOPE, oldScope, SCOPE_EDEFAULT, oldScopeESet));
    }//unsetScope

    public boolean isSetScope() {
        return scopeESet;
    }//isSetScope

    public String getDefaultValueGen() {
        return defaultValue;
    }//getDefaultValueGen

    /**
     * Inherits only while the stored default is null; unlike getScope there is no set flag, so
     * when the method argument's default is also null the copy is attempted again on every call.
     */
    public String getDefaultValue() {
        if( defaultValue == DEFAULT_VALUE_EDEFAULT ) {
            MethodArgument methArg = getReferredMethodArgument();
            if( methArg != null ) {
                boolean deliver = eDeliver();
                eSetDeliver(false);
                // Delivery is turned off around this copy, so inheriting a default value stays
                // silent while inheriting scope or the mandatory flag does notify.
                setDefaultValue(methArg.getDefaultValue());
                eSetDeliver(deliver);
            }//if
        }//if
        String defaultValue = null;
        defaultValue = getDefaultValueGen();
        return defaultValue;
    }//getDefaultValue

    public void setDefaultValue(String newDefaultValue) {
        String oldDefaultValue = defaultValue;
        defaultValue = newDefaultValue;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__DEFAULT_VALUE, oldDefaultValue, defaultValue));
    }//setDefaultValue

    public boolean isIsMandatoryGen() {
        return isMandatory;
    }//isIsMandatoryGen

    /**
     * Copies the method argument's mandatory flag on first read while unset, with notifications
     * enabled, and from then on returns the stored flag; with no method argument it returns false.
     */
    public boolean isIsMandatory() {
        if (!isSetIsMandatory()) {
            MethodArgument methArg = getReferredMethodArgument();
            if( methArg != null ) {
                setIsMandatory(methArg.isIsMandatory());
            }//if
        }//if
        boolean isMandatory = false;
        isMandatory = isIsMandatoryGen();
        return isMandatory;
    }//isIsMandatory

    /**
     * Sets the set flag even if the value is unchanged, which ends inheritance from the method
     * argument.
     */
    public void setIsMandatory(boolean newIsMandatory) {
        boolean oldIsMandatory = isMandatory;
        isMandatory = newIsMandatory;
        boolean oldIsMandatoryESet = isMandatoryESet;
        isMandatoryESet = true;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__IS_MANDATORY, oldIsMandatory, isMandatory, !oldIsMandatoryESet));
    }//setIsMandatory

    /**
     * Resets to false and clears the set flag so the next isIsMandatory can inherit again.
     */
    public void unsetIsMandatory() {
        boolean oldIsMandatory = isMandatory;
        boolean oldIsMandatoryESet = isMandatoryESet;
        isMandatory = IS_MANDATORY_EDEFAULT;
        isMandatoryESet = false;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__IS_MANDATORY, oldIsMandatory, IS_MANDATORY_EDEFAULT, oldIsMandatoryESet));
    }//unsetIsMandatory

    public boolean isSetIsMandatory() {
        return isMandatoryESet;
    }//isSetIsMandatory

    /**
     * Plain stored value with no fallback to the method argument.
     */
    public String getDocumentation() {
        return documentation;
    }//getDocumentation

    public void setDocumentation(String newDocumentation) {
        String oldDocumentation = documentation;
        documentation = newDocumentation;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__DOCUMENTATION, oldDocumentation, documentation));
    }//setDocumentation

    public String getVersionID() {
        return versionID;
    }//getVersionID

    public void setVersionID(String newVersionID) {
        String oldVersionID = versionID;
        versionID = newVersionID;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__VERSION_ID, oldVersionID, versionID));
    }//setVersionID

    public Version getVersion() {
        return version;
    }//getVersion

    public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
        NotificationChain result = msgs;
        Version oldVersion = version;
        version = newVersion;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, 
                    Notification.SET, 
                    BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__VERSION, 
                    oldVersion, 
                    newVersion);
            if (result == null) {
                result = notification;
            }//if
            else {
                result.add(notification);
            }//else
        }//if
        return result;
    }//basicSetVersion

    /**
     * Encoded feature -12 is used for the version's inverse links, matching the -1 minus feature
     * ID convention.
     */
    public void setVersion(Version newVersion) {
        if (newVersion != version) {
            NotificationChain msgs = null;
            if (version != null)
                msgs = ((InternalEObject)version).eInverseRemove(this, -12, null, msgs);
            if (newVersion != null)
                msgs = ((InternalEObject)newVersion).eInverseAdd(this, -12, null, msgs);
            msgs = basicSetVersion(newVersion, msgs);
            if (msgs != null) msgs.dispatch();
        }//if
        else if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__VERSION, newVersion, newVersion));
    }//setVersion

    public String getId() {
        return id;
    }//getId

    public void setId(String newId) {
        String oldId = id;
        id = newId;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__ID, oldId, id));
    }//setId

    /**
     * Invoked when a contained holder or the version is detached from this object; each case
     * clears the matching field through its basicSet method so the notification joins the caller's
     * chain, and any other feature goes to the superclass.
     */
    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd,
                                            int featureID,
                                            NotificationChain msgs) {
        switch (featureID) {
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__METHOD_ARGUMENT:
                return basicSetMethodArgument(null, msgs);
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__ATTRIBUTE_IMPLEMENTATION:
                return basicSetAttributeImplementation(null, msgs);
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__PROCEDURE_ARGUMENT:
                return basicSetProcedureArgument(null, msgs);
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__DATATYPE:
                return basicSetDatatype(null, msgs);
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__VERSION:
                return basicSetVersion(null, msgs);
        }//switch
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }//eInverseRemove

    /**
     * Reflective reads go through the public getters, so reading name, attribute implementation,
     * scope, default value or mandatory flag this way can store inherited or looked-up values and,
     * for scope and mandatory flag, raise notifications.
     */
    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__NAME:
                return getName();
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__METHOD_ARGUMENT:
                return getMethodArgument();
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__ATTRIBUTE_IMPLEMENTATION:
                return getAttributeImplementation();
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__PROCEDURE_ARGUMENT:
                return getProcedureArgument();
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__POSITION:
                return getPosition();
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__DATATYPE:
                return getDatatype();
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__SCOPE:
                return getScope();
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__DEFAULT_VALUE:
                return getDefaultValue();
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__IS_MANDATORY:
                // The primitive flag is boxed into the shared Boolean constants so callers always
                // get a non-null object.
                return isIsMandatory() ? Boolean.TRUE : Boolean.FALSE;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__DOCUMENTATION:
                return getDocumentation();
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__VERSION_ID:
                return getVersionID();
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__VERSION:
                return getVersion();
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__ID:
                return getId();
        }//switch
        return super.eGet(featureID, resolve, coreType);
    }//eGet

    /**
     * Each case casts the incoming object to the feature's type; a wrong type throws
     * ClassCastException, and for position and mandatory flag a null value fails when it is
     * unboxed.
     */
    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__NAME:
                setName((String)newValue);
                return;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__METHOD_ARGUMENT:
                setMethodArgument((MethodArgumentRefDT)newValue);
                return;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__ATTRIBUTE_IMPLEMENTATION:
                setAttributeImplementation((AttributeImplementationRefDT)newValue);
                return;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__PROCEDURE_ARGUMENT:
                setProcedureArgument((ProcedureArgumentRefDT)newValue);
                return;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__POSITION:
                setPosition(((Long)newValue).longValue());
                return;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__DATATYPE:
                setDatatype((DatatypeRefDT)newValue);
                return;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__SCOPE:
                setScope((ScopeDT)newValue);
                return;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__DEFAULT_VALUE:
                setDefaultValue((String)newValue);
                return;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__IS_MANDATORY:
                setIsMandatory(((Boolean)newValue).booleanValue());
                return;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__DOCUMENTATION:
                setDocumentation((String)newValue);
                return;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__VERSION_ID:
                setVersionID((String)newValue);
                return;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__VERSION:
                setVersion((Version)newValue);
                return;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__ID:
                setId((String)newValue);
                return;
        }//switch
        super.eSet(featureID, newValue);
    }//eSet

    /**
     * Features with a set flag are truly unset; the others are reset by setting their default,
     * e.g. name becomes null, after which getName derives it again from the method argument.
     */
    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__NAME:
                setName(NAME_EDEFAULT);
                return;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__METHOD_ARGUMENT:
                setMethodArgument((MethodArgumentRefDT)null);
                return;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__ATTRIBUTE_IMPLEMENTATION:
                setAttributeImplementation((AttributeImplementationRefDT)null);
                return;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__PROCEDURE_ARGUMENT:
                setProcedureArgument((ProcedureArgumentRefDT)null);
                return;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__POSITION:
                unsetPosition();
                return;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__DATATYPE:
                setDatatype((DatatypeRefDT)null);
                return;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__SCOPE:
                unsetScope();
                return;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__DEFAULT_VALUE:
                setDefaultValue(DEFAULT_VALUE_EDEFAULT);
                return;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__IS_MANDATORY:
                unsetIsMandatory();
                return;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__DOCUMENTATION:
                setDocumentation(DOCUMENTATION_EDEFAULT);
                return;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__VERSION_ID:
                setVersionID(VERSION_ID_EDEFAULT);
                return;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__VERSION:
                setVersion((Version)null);
                return;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__ID:
                setId(ID_EDEFAULT);
                return;
        }//switch
        super.eUnset(featureID);
    }//eUnset

    /**
     * Checks the stored fields directly rather than the fallback getters, so an inherited name or
     * default value counts as set only after a getter has copied it into this object.
     */
    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__NAME:
                // With a null default this reduces to checking that a name is stored; the equals
                // branch is only reached for a non-null default.
                return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__METHOD_ARGUMENT:
                return methodArgument != null;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__ATTRIBUTE_IMPLEMENTATION:
                return attributeImplementation != null;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__PROCEDURE_ARGUMENT:
                return procedureArgument != null;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__POSITION:
                return isSetPosition();
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__DATATYPE:
                return datatype != null;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__SCOPE:
                return isSetScope();
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__DEFAULT_VALUE:
                return DEFAULT_VALUE_EDEFAULT == null ? defaultValue != null : !DEFAULT_VALUE_EDEFAULT.equals(defaultValue);
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__IS_MANDATORY:
                return isSetIsMandatory();
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__DOCUMENTATION:
                return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__VERSION_ID:
                return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__VERSION:
                return version != null;
            case BusinessinterfaceimplementationPackage.METHOD_ARGUMENT_IMPLEMENTATION__ID:
                return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
        }//switch
        return super.eIsSet(featureID);
    }//eIsSet

    /**
     * Prints the stored fields only, without triggering any fallback, and shows "<unset>" for
     * position, scope and mandatory flag while their set flags are false; a proxy prints only the
     * superclass form.
     */
    @Override
    public String toString() {
        if (eIsProxy()) 
            return super.toString();
        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (name: ");
        result.append(name);
        result.append(", position: ");
        // Printing "<unset>" instead of the field keeps an unset position from being mistaken for
        // an explicit position 0.
        if (positionESet) result.append(position); else result.append("<unset>");
        result.append(", scope: ");
        if (scopeESet) result.append(scope); else result.append("<unset>");
        result.append(", defaultValue: ");
        result.append(defaultValue);
        result.append(", isMandatory: ");
        if (isMandatoryESet) result.append(isMandatory); else result.append("<unset>");
        result.append(", documentation: ");
        result.append(documentation);
        result.append(", versionID: ");
        result.append(versionID);
        result.append(", id: ");
        result.append(id);
        result.append(')');
        return result.toString();
    }//toString

    /**
     * Uses the method argument holder's display name when a holder is stored, whether or not it is
     * resolved, and the superclass display name otherwise.
     */
    @Override
    public String getDisplayName() {
        return methodArgument == null ? super.getDisplayName() : methodArgument.getDisplayName();
    }//getDisplayName
}//MethodArgumentImplementationImpl
