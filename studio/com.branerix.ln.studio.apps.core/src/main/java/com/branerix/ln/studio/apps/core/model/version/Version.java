/*
 * Declares the model type for one version of an object: who created and last changed it and when,
 * check-out and expiry state, documentation, several identifier strings, a check-in label and a
 * link to the version it derives from. Labels and releases hold lists of these.
 * VersionFactory.createVersion makes them, and the VERSION ids in VersionPackage number their
 * fourteen features.
 */
package com.branerix.ln.studio.apps.core.model.version;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;

import javax.xml.datatype.XMLGregorianCalendar;

public interface Version extends EModelObject {

    String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";
    
    String getCreatedBy();
    void setCreatedBy(String value);

    XMLGregorianCalendar getCreationDateTime();
    void setCreationDateTime(XMLGregorianCalendar value);

    String getModifiedBy();
    void setModifiedBy(String value);

    XMLGregorianCalendar getModificationDateTime();
    void setModificationDateTime(XMLGregorianCalendar value);

    /**
     * Check-out state is held as a string, not a boolean, as are the expiry and parallel check-out
     * flags below, so callers compare text.
     */
    String getIsCheckedOut();
    void setIsCheckedOut(String value);

    String getIsExpired();
    void setIsExpired(String value);

    String getDocumentation();
    void setDocumentation(String value);

    /**
     * The parent version is reached through a VersionRefDT, which pairs a text value with the
     * target Version.
     */
    VersionRefDT getDerivedFrom();
    void setDerivedFrom(VersionRefDT value);

    String getClassID();
    void setClassID(String value);

    String getObjectID();
    void setObjectID(String value);

    String getVersionID();
    void setVersionID(String value);

    String getCheckInLabel();
    void setCheckInLabel(String value);

    String getIsCheckedOutParallel();
    void setIsCheckedOutParallel(String value);

    /**
     * Overrides the EModelObject id getter and matches the feature numbered VERSION__ID, the last
     * of the fourteen.
     */
    @Override
    String getId();
    void setId(String value);

}
