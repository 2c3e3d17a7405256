/*
 * Declares the model type for a release: name, description, a major and minor number, creation
 * data, documentation and a many-valued list of versions. Objects are made by
 * VersionFactory.createRelease, and their features are numbered by the RELEASE ids in
 * VersionPackage.
 */
package com.branerix.ln.studio.apps.core.model.version;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;

import javax.xml.datatype.XMLGregorianCalendar;

import org.eclipse.emf.common.util.EList;

public interface Release extends EModelObject {

    String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";
    
    String getName();
    void setName(String value);

    String getDescription();
    void setDescription(String value);

    /**
     * Major is unsettable: isSetMajor tells an explicit value apart from the default, which a long
     * cannot do by itself since 0 may be a real value. unsetMajor returns it to the not-set state,
     * and minor below works the same way.
     */
    long getMajor();
    void setMajor(long value);
    void unsetMajor();
    boolean isSetMajor();

    long getMinor();
    void setMinor(long value);
    void unsetMinor();
    boolean isSetMinor();

    String getCreatedBy();
    void setCreatedBy(String value);

    XMLGregorianCalendar getCreationDateTime();
    void setCreationDateTime(XMLGregorianCalendar value);

    String getDocumentation();
    void setDocumentation(String value);

    EList<Version> getVersion();

    @Override
    String getId();
    void setId(String value);

}
