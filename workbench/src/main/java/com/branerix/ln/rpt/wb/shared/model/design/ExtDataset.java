/*
 * Holds a dataset definition that JAXB reads from XML: a name, a description and a wrapped list of
 * input fields, plus a nested list type for a root element holding several datasets. After the
 * list is filled, the unmarshal callback flags each field as coming from an extension and indexes
 * it by name for findInputField.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.google.gwt.core.shared.GwtIncompatible;
import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name = "dataset")
public final class ExtDataset implements IsSerializable {
    @XmlAttribute(name = "name")
    private String mName;

    @XmlAttribute(name = "description")
    private String mDescription;

    @XmlElementWrapper(name = "fields")
    @XmlElement(name = "field")
    private List<ReportInputField> mInputFields = new ArrayList<ReportInputField>();

    @XmlTransient
    private Map<String, ReportInputField> mInputFieldMap = new HashMap<String, ReportInputField>();

    private ExtDataset() {}

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public List<ReportInputField> getInputFields() {
        return mInputFields;
    }

    public ReportInputField findInputField(String name) {
        return mInputFieldMap.get(name);
    }

    @GwtIncompatible
    private void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
        
        for (ReportInputField f : mInputFields) {
            f.setFromExtension(true);
        	mInputFieldMap.put(f.getName(), f);
        }
    }
    
    @XmlRootElement(name = "datasets")
    public static class ExtDatasetList implements IsSerializable {
        @XmlElement(name = "dataset")
        public List<ExtDataset> datasets = new ArrayList<ExtDataset>();
    }
}
