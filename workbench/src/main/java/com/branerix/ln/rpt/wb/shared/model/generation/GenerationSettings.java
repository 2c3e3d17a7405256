/*
 * Bundles report settings, session settings, the root Dataset and a version number into the object
 * JAXB maps to the generationSettings root element, which GWT RPC can also carry. copy rebuilds
 * each part through that part's own copy method. equals and hashCode both combine all four fields.
 */
package com.branerix.ln.rpt.wb.shared.model.generation;

import com.google.gwt.user.client.rpc.IsSerializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The full settings required to generate a report.
 * 
 * This includes:
 * - Generic report settings.
 * - Session settings.
 * - View (Dataset(s), Fields and filter conditions)
 */
@XmlType(name = "", propOrder = {
    "mReport", "mSession", "mDataset", "mVersion"})
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "generationSettings")
public class GenerationSettings implements IsSerializable
{
    // JAXB builds the object with the no-arg constructor, so this initializer runs first, and XML
    // without a version element reads back as version 1.
    @XmlElement(name = "version")
    private int mVersion = 1;
    
    @XmlElement(name = "report")
    private ReportSettings mReport = new ReportSettings();
    
    @XmlElement(name = "session")
    private SessionSettings mSession = new SessionSettings();
    
    // The Dataset constructor already stores the fieldDirection, filterText and
    // printIfNoSubgroupsPrinted properties, so a fresh settings object carries them from the
    // start.
    @XmlElement(name = "dataset")
    private Dataset mDataset = new Dataset();

    /**
     * @return The version of the generation settings.
     */
    public int getVersion()
    {
        return mVersion;
    }
    
    /**
     * @return the report
     */
    public ReportSettings getReport()
    {
        return mReport;
    }
    
    /**
     * @return the session
     */
    public SessionSettings getSession()
    {
        return mSession;
    }
    
    /**
     * @return the dataset
     */
    public Dataset getDataset()
    {
        return mDataset;
    }
    
    /**
     * @param dataset the dataset to set
     */
    public void setDataset(Dataset dataset)
    {
        // There is no null check here; equals and hashCode treat a null dataset as a value, but
        // copy calls mDataset.copy() and so needs it non-null.
        this.mDataset = dataset;
    }
    
    public GenerationSettings copy()
    {
        GenerationSettings ret = new GenerationSettings();
        ret.mVersion = this.mVersion;
        ret.mReport = this.mReport.copy();
        ret.mSession = this.mSession.copy();
        // Dataset.copy copies subsets and conditions recursively, but it puts the same Field
        // objects into the new field list.
        ret.mDataset = this.mDataset.copy();
        return ret;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mDataset == null) ? 0 : mDataset.hashCode());
        result = prime * result + ((mReport == null) ? 0 : mReport.hashCode());
        result = prime * result + ((mSession == null) ? 0 : mSession.hashCode());
        // The int version is added directly as the last term, without a separate hash step.
        result = prime * result + mVersion;
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof GenerationSettings))
        {
            return false;
        }
        GenerationSettings other = (GenerationSettings) obj;
        if (mDataset == null ? other.mDataset != null : !mDataset.equals(other.mDataset))
        {
            return false;
        }
        if (mReport == null ? other.mReport != null : !mReport.equals(other.mReport))
        {
            return false;
        }
        if (mSession == null ? other.mSession != null : !mSession.equals(other.mSession))
        {
            return false;
        }
        if (mVersion != other.mVersion)
        {
            return false;
        }
        return true;
    }
    
}
