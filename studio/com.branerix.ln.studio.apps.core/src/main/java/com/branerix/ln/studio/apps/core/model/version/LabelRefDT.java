/*
 * Declares a reference holder that pairs a text value with the Label it resolves to. It is created
 * by VersionFactory.createLabelRefDT and described by the LABEL_REF_DT ids in VersionPackage.
 */
package com.branerix.ln.studio.apps.core.model.version;

import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;

public interface LabelRefDT extends EModelObject {

    String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";
    
    String getValue();
    void setValue(String value);

    /**
     * The object behind the reference. getValue gives its text form, and the two have separate
     * setters.
     */
    Label getIdref();
    void setIdref(Label value);

}
