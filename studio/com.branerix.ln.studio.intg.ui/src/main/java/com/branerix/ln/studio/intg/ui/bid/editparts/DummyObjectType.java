package com.branerix.ln.studio.intg.ui.bid.editparts;

/**
 * DummyObjectType contains all types of Dummy objects which can occur as
 * elements in a diagram. These values have to be set in the
 * {@link DummyObject#setName(String)} method.
 * 
 * 
 */
public interface DummyObjectType {
    /**
     * Each value names one kind of dummy object and is compared as a plain string. The values must
     * stay distinct, or two kinds of dummy object could not be told apart.
     */
    public static final String ATTRIBUTELIST = "AttributeList"; //$NON-NLS-1$
    public static final String STANDARDMETHODLIST = "StandardMethodList"; //$NON-NLS-1$
    public static final String SPECIFICMETHODLIST = "SpecificMethodList"; //$NON-NLS-1$
    public static final String EVENTLIST = "EventList"; //$NON-NLS-1$
    public static final String INARROW = "InArrow"; //$NON-NLS-1$
    public static final String OUTARROW = "OutArrow"; //$NON-NLS-1$
    public static final String MAPPINGARROW = "MappingArrow"; //$NON-NLS-1$
    public static final String ASSOCIATIONATTRIBUTELIST = "AssociationAttributeList"; //$NON-NLS-1$
    public static final String COMPONENTANCHOR = "ComponentAnchor"; //$NON-NLS-1$
}
