/*
 * Declares the model type for a label: text attributes, a creation time, a link to a release
 * through a ReleaseRefDT, and two many-valued lists, one of other labels and one of versions.
 * Instances come from VersionFactory.createLabel. The matching metadata sits under the LABEL ids
 * in VersionPackage.
 */
package com.branerix.ln.studio.apps.core.model.version;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;

import javax.xml.datatype.XMLGregorianCalendar;

import org.eclipse.emf.common.util.EList;

public interface Label extends EModelObject {

    /**
     * Text constant repeated in each type of this package; none of the shown methods read it.
     */
    String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";
    
    String getName();
    void setName(String value);

    String getDescription();
    void setDescription(String value);

    String getCreatedBy();
    void setCreatedBy(String value);

    XMLGregorianCalendar getCreationDateTime();
    void setCreationDateTime(XMLGregorianCalendar value);

    /**
     * The release is reached through a ReleaseRefDT wrapper, which pairs a text value with the
     * Release object it points at.
     */
    ReleaseRefDT getRelease();
    void setRelease(ReleaseRefDT value);

    String getDocumentation();
    void setDocumentation(String value);

    /**
     * Many-valued with no setter, like getVersion below: callers change the returned list in
     * place.
     */
    EList<Label> getDependentLabels();

    EList<Version> getVersion();

    /**
     * getId overrides the EModelObject method and matches the feature numbered LABEL__ID in
     * VersionPackage; setId is its setter.
     */
    @Override
    String getId();
    void setId(String value);

}
