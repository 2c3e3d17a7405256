package com.branerix.ln.studio.apps.core.model.additional.impl;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;
import com.branerix.ln.studio.apps.core.model.adapter.EModelObjectImpl;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.ContextMessageType;
import com.branerix.ln.studio.apps.core.model.additional.HookType;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;
import com.branerix.ln.studio.apps.core.model.additional.MappingsType;
import com.branerix.ln.studio.apps.core.model.additional.OriginType;
import com.branerix.ln.studio.apps.core.model.additional.ReferencePathType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Context Message Type</b></em>'. <!--
 * end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.ContextMessageTypeImpl#getMessageId <em>Message Id
 * </em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.ContextMessageTypeImpl#getTable <em>Table</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.ContextMessageTypeImpl#getSequenceNumber <em>Sequence
 * Number</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.ContextMessageTypeImpl#getReferencePath <em>Reference
 * Path</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.ContextMessageTypeImpl#isHidden <em>Hidden</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.ContextMessageTypeImpl#isFinal <em>Final</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.ContextMessageTypeImpl#getOrigin <em>Origin</em>}
 * </li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.ContextMessageTypeImpl#isManuallyChanged <em>
 * Manually Changed</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.ContextMessageTypeImpl#getMappings <em>Mappings</em>}
 * </li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.ContextMessageTypeImpl#getConditionHook
 * <em>Condition Hook</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.ContextMessageTypeImpl#getBeforeMappingHook
 * <em>Before Mapping Hook</em>}</li>
 * <li>{@link com.branerix.ln.studio.apps.core.model.additional.impl.ContextMessageTypeImpl#getAfterMappingHook
 * <em>After Mapping Hook</em>}</li>
 * </ul>
 * </p>
 * 
 * @generated
 */
public class ContextMessageTypeImpl extends EModelObjectImpl implements ContextMessageType {
    public static final String copyright = " \r\n"
        + " NOTICE\r\n"
        + "\r\n"
        + " THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n"
        + " ACME AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n"
        + " WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n"
        + " THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n"
        + " SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n"
        + "\r\n"
        + " (c) COPYRIGHT 2012 ACME. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n"
        + " SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF ACME\r\n"
        + " AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n"
        + " TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

    /**
     * The default value of the '{@link #getMessageId() <em>Message Id</em>}' attribute.
     * <p>
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getMessageId()
     * @generated
     * @ordered
     */
    protected static final String MESSAGE_ID_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getMessageId() <em>Message Id</em>}' attribute.
     * <p>
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getMessageId()
     * @generated
     * @ordered
     */
    protected String messageId = MESSAGE_ID_EDEFAULT;

    /**
     * The default value of the '{@link #getTable() <em>Table</em>}' attribute.
     * <p>
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getTable()
     * @generated
     * @ordered
     */
    protected static final String TABLE_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getTable() <em>Table</em>}' attribute.
     * <p>
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getTable()
     * @generated
     * @ordered
     */
    protected String table = TABLE_EDEFAULT;

    /**
     * The default value of the '{@link #getSequenceNumber() <em>Sequence Number</em>}' attribute.
     * <p>
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getSequenceNumber()
     * @generated
     * @ordered
     */
    protected static final int SEQUENCE_NUMBER_EDEFAULT = 0;

    /**
     * The cached value of the '{@link #getSequenceNumber() <em>Sequence Number</em>}' attribute.
     * <p>
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getSequenceNumber()
     * @generated
     * @ordered
     */
    protected int sequenceNumber = SEQUENCE_NUMBER_EDEFAULT;

    /**
     * This is true if the Sequence Number attribute has been set. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    protected boolean sequenceNumberESet;

    /**
     * The cached value of the '{@link #getReferencePath() <em>Reference Path</em>}' containment reference. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getReferencePath()
     * @generated
     * @ordered
     */
    protected ReferencePathType referencePath;

    /**
     * The default value of the '{@link #isHidden() <em>Hidden</em>}' attribute.
     * <p>
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isHidden()
     * @generated
     * @ordered
     */
    protected static final boolean HIDDEN_EDEFAULT = false;

    /**
     * The cached value of the '{@link #isHidden() <em>Hidden</em>}' attribute.
     * <p>
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isHidden()
     * @generated
     * @ordered
     */
    protected boolean hidden = HIDDEN_EDEFAULT;

    /**
     * This is true if the Hidden attribute has been set. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    protected boolean hiddenESet;

    /**
     * The default value of the '{@link #isFinal() <em>Final</em>}' attribute.
     * <p>
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isFinal()
     * @generated
     * @ordered
     */
    protected static final boolean FINAL_EDEFAULT = false;

    /**
     * The cached value of the '{@link #isFinal() <em>Final</em>}' attribute.
     * <p>
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isFinal()
     * @generated
     * @ordered
     */
    protected boolean final_ = FINAL_EDEFAULT;

    /**
     * This is true if the Final attribute has been set. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    protected boolean finalESet;

    /**
     * The default value of the '{@link #getOrigin() <em>Origin</em>}' attribute.
     * <p>
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getOrigin()
     * @generated
     * @ordered
     */
    protected static final OriginType ORIGIN_EDEFAULT = OriginType.TABLE;

    /**
     * The cached value of the '{@link #getOrigin() <em>Origin</em>}' attribute.
     * <p>
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getOrigin()
     * @generated
     * @ordered
     */
    protected OriginType origin = ORIGIN_EDEFAULT;

    /**
     * This is true if the Origin attribute has been set. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    protected boolean originESet;

    /**
     * The default value of the '{@link #isManuallyChanged() <em>Manually Changed</em>}' attribute.
     * <p>
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isManuallyChanged()
     * @generated
     * @ordered
     */
    protected static final boolean MANUALLY_CHANGED_EDEFAULT = false;

    /**
     * The cached value of the '{@link #isManuallyChanged() <em>Manually Changed</em>}' attribute.
     * <p>
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #isManuallyChanged()
     * @generated
     * @ordered
     */
    protected boolean manuallyChanged = MANUALLY_CHANGED_EDEFAULT;

    /**
     * This is true if the Manually Changed attribute has been set. <!-- begin-user-doc --> <!-- end-user-doc -->
     * 
     * @generated
     * @ordered
     */
    protected boolean manuallyChangedESet;

    /**
     * The cached value of the '{@link #getMappings() <em>Mappings</em>}' containment reference. <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * 
     * @see #getMappings()
     * @generated
     * @ordered
     */
    protected MappingsType mappings;

    /**
     * The cached value of the '{@link #getConditionHook() <em>Condition Hook</em>}' containment reference. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getConditionHook()
     * @generated
     * @ordered
     */
    protected HookType conditionHook;

    /**
     * The cached value of the '{@link #getBeforeMappingHook() <em>Before Mapping Hook</em>}' containment reference. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getBeforeMappingHook()
     * @generated
     * @ordered
     */
    protected HookType beforeMappingHook;

    /**
     * The cached value of the '{@link #getAfterMappingHook() <em>After Mapping Hook</em>}' containment reference. <!--
     * begin-user-doc --> <!-- end-user-doc -->
     * 
     * @see #getAfterMappingHook()
     * @generated
     * @ordered
     */
    protected HookType afterMappingHook;

    protected ContextMessageTypeImpl() {
        super();

    }

    @Override
    protected EClass eStaticClass() {
        return AdditionalPackage.Literals.CONTEXT_MESSAGE_TYPE;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String newMessageId) {
        String oldMessageId = messageId;
        messageId = newMessageId;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__MESSAGE_ID,
                oldMessageId, messageId));
    }

    public String getTable() {
        return table;
    }

    public void setTable(String newTable) {
        String oldTable = table;
        table = newTable;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__TABLE, oldTable, table));
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int newSequenceNumber) {
        int oldSequenceNumber = sequenceNumber;
        sequenceNumber = newSequenceNumber;
        boolean oldSequenceNumberESet = sequenceNumberESet;
        sequenceNumberESet = true;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__SEQUENCE_NUMBER,
                oldSequenceNumber, sequenceNumber, !oldSequenceNumberESet));
    }

    public void unsetSequenceNumber() {
        int oldSequenceNumber = sequenceNumber;
        boolean oldSequenceNumberESet = sequenceNumberESet;
        sequenceNumber = SEQUENCE_NUMBER_EDEFAULT;
        sequenceNumberESet = false;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__SEQUENCE_NUMBER,
                oldSequenceNumber, SEQUENCE_NUMBER_EDEFAULT, oldSequenceNumberESet));
    }

    public boolean isSetSequenceNumber() {
        return sequenceNumberESet;
    }

    public ReferencePathType getReferencePath() {
        return referencePath;
    }

    public NotificationChain basicSetReferencePath(ReferencePathType newReferencePath, NotificationChain msgs) {
        ReferencePathType oldReferencePath = referencePath;
        referencePath = newReferencePath;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__REFERENCE_PATH, oldReferencePath, newReferencePath);
            if (msgs == null) {
                msgs = notification;
            } else {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    public void setReferencePath(ReferencePathType newReferencePath) {
        if (newReferencePath != referencePath) {
            NotificationChain msgs = null;
            if (referencePath != null) {
                msgs = ((InternalEObject) referencePath).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.CONTEXT_MESSAGE_TYPE__REFERENCE_PATH, null, msgs);
            }
            if (newReferencePath != null) {
                msgs = ((InternalEObject) newReferencePath).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.CONTEXT_MESSAGE_TYPE__REFERENCE_PATH, null, msgs);
            }
            msgs = basicSetReferencePath(newReferencePath, msgs);
            if (msgs != null) {
                msgs.dispatch();
            }
        } else if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__REFERENCE_PATH, newReferencePath, newReferencePath));
        }
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean newHidden) {
        boolean oldHidden = hidden;
        hidden = newHidden;
        boolean oldHiddenESet = hiddenESet;
        hiddenESet = true;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__HIDDEN,
                oldHidden, hidden, !oldHiddenESet));
    }

    public void unsetHidden() {
        boolean oldHidden = hidden;
        boolean oldHiddenESet = hiddenESet;
        hidden = HIDDEN_EDEFAULT;
        hiddenESet = false;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__HIDDEN,
                oldHidden, HIDDEN_EDEFAULT, oldHiddenESet));
    }

    public boolean isSetHidden() {
        return hiddenESet;
    }

    public boolean isFinal() {
        return final_;
    }

    public void setFinal(boolean newFinal) {
        boolean oldFinal = final_;
        final_ = newFinal;
        boolean oldFinalESet = finalESet;
        finalESet = true;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__FINAL,
                oldFinal, final_, !oldFinalESet));
    }

    public void unsetFinal() {
        boolean oldFinal = final_;
        boolean oldFinalESet = finalESet;
        final_ = FINAL_EDEFAULT;
        finalESet = false;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__FINAL,
                oldFinal, FINAL_EDEFAULT, oldFinalESet));
    }

    public boolean isSetFinal() {
        return finalESet;
    }

    public OriginType getOrigin() {
        return origin;
    }

    public void setOrigin(OriginType newOrigin) {
        OriginType oldOrigin = origin;
        origin = newOrigin == null ? ORIGIN_EDEFAULT : newOrigin;
        boolean oldOriginESet = originESet;
        originESet = true;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__ORIGIN,
                oldOrigin, origin, !oldOriginESet));
    }

    public void unsetOrigin() {
        OriginType oldOrigin = origin;
        boolean oldOriginESet = originESet;
        origin = ORIGIN_EDEFAULT;
        originESet = false;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__ORIGIN,
                oldOrigin, ORIGIN_EDEFAULT, oldOriginESet));
    }

    public boolean isSetOrigin() {
        return originESet;
    }

    public boolean isManuallyChanged() {
        return manuallyChanged;
    }

    public void setManuallyChangedGen(boolean newManuallyChanged) {
        boolean oldManuallyChanged = manuallyChanged;
        manuallyChanged = newManuallyChanged;
        boolean oldManuallyChangedESet = manuallyChangedESet;
        manuallyChangedESet = true;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__MANUALLY_CHANGED,
                oldManuallyChanged, manuallyChanged, !oldManuallyChangedESet));
    }

    @Override
    public void setManuallyChanged(boolean newManuallyChanged) {
        setManuallyChangedGen(newManuallyChanged);
        if (newManuallyChanged) {
            // Propagate the flag to the nearest enclosing in-context implementation model
            EModelObject container = (EModelObject) eContainer();
            while (container != null) {
                if (container instanceof InContextImplementationModel) {
                    ((InContextImplementationModel) container).setManuallyChanged(newManuallyChanged);
                    break;
                }
                container = (EModelObject) container.eContainer();
            }
        }
    }

    public void unsetManuallyChanged() {
        boolean oldManuallyChanged = manuallyChanged;
        boolean oldManuallyChangedESet = manuallyChangedESet;
        manuallyChanged = MANUALLY_CHANGED_EDEFAULT;
        manuallyChangedESet = false;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__MANUALLY_CHANGED,
                oldManuallyChanged, MANUALLY_CHANGED_EDEFAULT, oldManuallyChangedESet));
    }

    public boolean isSetManuallyChanged() {
        return manuallyChangedESet;
    }

    public MappingsType getMappings() {
        return mappings;
    }

    public NotificationChain basicSetMappings(MappingsType newMappings, NotificationChain msgs) {
        MappingsType oldMappings = mappings;
        mappings = newMappings;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__MAPPINGS, oldMappings, newMappings);
            if (msgs == null) {
                msgs = notification;
            } else {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    public void setMappings(MappingsType newMappings) {
        if (newMappings != mappings) {
            NotificationChain msgs = null;
            if (mappings != null) {
                msgs = ((InternalEObject) mappings).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.CONTEXT_MESSAGE_TYPE__MAPPINGS, null, msgs);
            }
            if (newMappings != null) {
                msgs = ((InternalEObject) newMappings).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.CONTEXT_MESSAGE_TYPE__MAPPINGS, null, msgs);
            }
            msgs = basicSetMappings(newMappings, msgs);
            if (msgs != null) {
                msgs.dispatch();
            }
        } else if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__MAPPINGS, newMappings, newMappings));
        }
    }

    public HookType getConditionHook() {
        return conditionHook;
    }

    public NotificationChain basicSetConditionHook(HookType newConditionHook, NotificationChain msgs) {
        HookType oldConditionHook = conditionHook;
        conditionHook = newConditionHook;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__CONDITION_HOOK, oldConditionHook, newConditionHook);
            if (msgs == null) {
                msgs = notification;
            } else {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    public void setConditionHook(HookType newConditionHook) {
        if (newConditionHook != conditionHook) {
            NotificationChain msgs = null;
            if (conditionHook != null) {
                msgs = ((InternalEObject) conditionHook).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.CONTEXT_MESSAGE_TYPE__CONDITION_HOOK, null, msgs);
            }
            if (newConditionHook != null) {
                msgs = ((InternalEObject) newConditionHook).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.CONTEXT_MESSAGE_TYPE__CONDITION_HOOK, null, msgs);
            }
            msgs = basicSetConditionHook(newConditionHook, msgs);
            if (msgs != null) {
                msgs.dispatch();
            }
        } else if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__CONDITION_HOOK, newConditionHook, newConditionHook));
        }
    }

    public HookType getBeforeMappingHook() {
        return beforeMappingHook;
    }

    public NotificationChain basicSetBeforeMappingHook(HookType newBeforeMappingHook, NotificationChain msgs) {
        HookType oldBeforeMappingHook = beforeMappingHook;
        beforeMappingHook = newBeforeMappingHook;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__BEFORE_MAPPING_HOOK, oldBeforeMappingHook, newBeforeMappingHook);
            if (msgs == null) {
                msgs = notification;
            } else {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    public void setBeforeMappingHook(HookType newBeforeMappingHook) {
        if (newBeforeMappingHook != beforeMappingHook) {
            NotificationChain msgs = null;
            if (beforeMappingHook != null) {
                msgs = ((InternalEObject) beforeMappingHook).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.CONTEXT_MESSAGE_TYPE__BEFORE_MAPPING_HOOK, null, msgs);
            }
            if (newBeforeMappingHook != null) {
                msgs = ((InternalEObject) newBeforeMappingHook).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.CONTEXT_MESSAGE_TYPE__BEFORE_MAPPING_HOOK, null, msgs);
            }
            msgs = basicSetBeforeMappingHook(newBeforeMappingHook, msgs);
            if (msgs != null) {
                msgs.dispatch();
            }
        } else if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__BEFORE_MAPPING_HOOK, newBeforeMappingHook, newBeforeMappingHook));
        }
    }

    public HookType getAfterMappingHook() {
        return afterMappingHook;
    }

    public NotificationChain basicSetAfterMappingHook(HookType newAfterMappingHook, NotificationChain msgs) {
        HookType oldAfterMappingHook = afterMappingHook;
        afterMappingHook = newAfterMappingHook;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__AFTER_MAPPING_HOOK, oldAfterMappingHook, newAfterMappingHook);
            if (msgs == null) {
                msgs = notification;
            } else {
                msgs.add(notification);
            }
        }
        return msgs;
    }

    public void setAfterMappingHook(HookType newAfterMappingHook) {
        if (newAfterMappingHook != afterMappingHook) {
            NotificationChain msgs = null;
            if (afterMappingHook != null) {
                msgs = ((InternalEObject) afterMappingHook).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.CONTEXT_MESSAGE_TYPE__AFTER_MAPPING_HOOK, null, msgs);
            }
            if (newAfterMappingHook != null) {
                msgs = ((InternalEObject) newAfterMappingHook).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.CONTEXT_MESSAGE_TYPE__AFTER_MAPPING_HOOK, null, msgs);
            }
            msgs = basicSetAfterMappingHook(newAfterMappingHook, msgs);
            if (msgs != null) {
                msgs.dispatch();
            }
        } else if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__AFTER_MAPPING_HOOK, newAfterMappingHook, newAfterMappingHook));
        }
    }

    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__REFERENCE_PATH:
                return basicSetReferencePath(null, msgs);
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__MAPPINGS:
                return basicSetMappings(null, msgs);
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__CONDITION_HOOK:
                return basicSetConditionHook(null, msgs);
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__BEFORE_MAPPING_HOOK:
                return basicSetBeforeMappingHook(null, msgs);
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__AFTER_MAPPING_HOOK:
                return basicSetAfterMappingHook(null, msgs);
        }
        return eDynamicInverseRemove(otherEnd, featureID, msgs);
    }

    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__MESSAGE_ID:
                return getMessageId();
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__TABLE:
                return getTable();
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__SEQUENCE_NUMBER:
                return getSequenceNumber();
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__REFERENCE_PATH:
                return getReferencePath();
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__HIDDEN:
                return isHidden();
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__FINAL:
                return isFinal();
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__ORIGIN:
                return getOrigin();
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__MANUALLY_CHANGED:
                return isManuallyChanged();
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__MAPPINGS:
                return getMappings();
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__CONDITION_HOOK:
                return getConditionHook();
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__BEFORE_MAPPING_HOOK:
                return getBeforeMappingHook();
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__AFTER_MAPPING_HOOK:
                return getAfterMappingHook();
        }
        return eDynamicGet(featureID, resolve, coreType);
    }

    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__MESSAGE_ID:
                setMessageId((String) newValue);
                return;
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__TABLE:
                setTable((String) newValue);
                return;
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__SEQUENCE_NUMBER:
                setSequenceNumber((Integer) newValue);
                return;
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__REFERENCE_PATH:
                setReferencePath((ReferencePathType) newValue);
                return;
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__HIDDEN:
                setHidden((Boolean) newValue);
                return;
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__FINAL:
                setFinal((Boolean) newValue);
                return;
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__ORIGIN:
                setOrigin((OriginType) newValue);
                return;
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__MANUALLY_CHANGED:
                setManuallyChanged((Boolean) newValue);
                return;
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__MAPPINGS:
                setMappings((MappingsType) newValue);
                return;
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__CONDITION_HOOK:
                setConditionHook((HookType) newValue);
                return;
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__BEFORE_MAPPING_HOOK:
                setBeforeMappingHook((HookType) newValue);
                return;
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__AFTER_MAPPING_HOOK:
                setAfterMappingHook((HookType) newValue);
                return;
        }
        eDynamicSet(featureID, newValue);
    }

    public void eUnset(int featureID) {
        switch (featureID) {
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__MESSAGE_ID:
                setMessageId(MESSAGE_ID_EDEFAULT);
                return;
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__TABLE:
                setTable(TABLE_EDEFAULT);
                return;
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__SEQUENCE_NUMBER:
                unsetSequenceNumber();
                return;
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__REFERENCE_PATH:
                setReferencePath((ReferencePathType) null);
                return;
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__HIDDEN:
                unsetHidden();
                return;
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__FINAL:
                unsetFinal();
                return;
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__ORIGIN:
                unsetOrigin();
                return;
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__MANUALLY_CHANGED:
                unsetManuallyChanged();
                return;
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__MAPPINGS:
                setMappings((MappingsType) null);
                return;
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__CONDITION_HOOK:
                setConditionHook((HookType) null);
                return;
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__BEFORE_MAPPING_HOOK:
                setBeforeMappingHook((HookType) null);
                return;
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__AFTER_MAPPING_HOOK:
                setAfterMappingHook((HookType) null);
                return;
        }
        eDynamicUnset(featureID);
    }

    public boolean eIsSet(int featureID) {
        switch (featureID) {
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__MESSAGE_ID:
                return MESSAGE_ID_EDEFAULT == null ? messageId != null : !MESSAGE_ID_EDEFAULT.equals(messageId);
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__TABLE:
                return TABLE_EDEFAULT == null ? table != null : !TABLE_EDEFAULT.equals(table);
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__SEQUENCE_NUMBER:
                return isSetSequenceNumber();
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__REFERENCE_PATH:
                return referencePath != null;
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__HIDDEN:
                return isSetHidden();
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__FINAL:
                return isSetFinal();
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__ORIGIN:
                return isSetOrigin();
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__MANUALLY_CHANGED:
                return isSetManuallyChanged();
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__MAPPINGS:
                return mappings != null;
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__CONDITION_HOOK:
                return conditionHook != null;
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__BEFORE_MAPPING_HOOK:
                return beforeMappingHook != null;
            case AdditionalPackage.CONTEXT_MESSAGE_TYPE__AFTER_MAPPING_HOOK:
                return afterMappingHook != null;
        }
        return eDynamicIsSet(featureID);
    }

    @Override
    public String toString() {
        if (eIsProxy())
            return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (messageId: "); //$NON-NLS-1$
        result.append(messageId);
        result.append(", table: "); //$NON-NLS-1$
        result.append(table);
        result.append(", sequenceNumber: "); //$NON-NLS-1$
        if (sequenceNumberESet)
            result.append(sequenceNumber);
        else
            result.append("<unset>"); //$NON-NLS-1$
        result.append(", hidden: "); //$NON-NLS-1$
        if (hiddenESet)
            result.append(hidden);
        else
            result.append("<unset>"); //$NON-NLS-1$
        result.append(", final: "); //$NON-NLS-1$
        if (finalESet)
            result.append(final_);
        else
            result.append("<unset>"); //$NON-NLS-1$
        result.append(", origin: "); //$NON-NLS-1$
        if (originESet)
            result.append(origin);
        else
            result.append("<unset>"); //$NON-NLS-1$
        result.append(", manuallyChanged: "); //$NON-NLS-1$
        if (manuallyChangedESet)
            result.append(manuallyChanged);
        else
            result.append("<unset>"); //$NON-NLS-1$
        result.append(')');
        return result.toString();
    }

    @Override
    public String getId() {
        return new StringBuilder().append(getMessageId()).append("#").append(getTable() == null ? "" : getTable())//$NON-NLS-2$//$NON-NLS-1$
            .append("#").append(getSequenceNumber()).toString(); //$NON-NLS-1$
    }

    @Override
    public String getDisplayName() {
        return new StringBuilder().append(getMessageId()).append(" - ")//$NON-NLS-1$
            .append(getTable() == null ? "" : new StringBuilder().append(getTable()).append(" - ").toString())//$NON-NLS-1$//$NON-NLS-2$
            .append(getSequenceNumber()).toString();
    }

} // ContextMessageTypeImpl
