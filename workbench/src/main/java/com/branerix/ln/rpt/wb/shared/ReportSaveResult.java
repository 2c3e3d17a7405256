package com.branerix.ln.rpt.wb.shared;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.branerix.ln.rpt.wb.shared.model.design.ReportCode;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Contains the result of saving a report.
 */
@XmlRootElement(name = "result")
public class ReportSaveResult implements IsSerializable {
  /**
   * The saved report
   */
  @XmlTransient
  public ReportCode reportcode;
  /**
   * Whether the save succeeded
   */
  @XmlTransient
  public boolean succeeded;
  /**
   * A list of diagnostic messages
   */
  @XmlElement(name = "error")
  public List<String> messages = new LinkedList<>();
  /**
   * The output basename used, without any directory or extension
   */
  @XmlAttribute(name = "outfile")
  public String outputBasename;
  /**
   * The raw output of the save
   */
  @XmlTransient
  public String rawoutput;
  /**
   * List of problems found while saving
   */
  @XmlTransient
  public List<Problem> problems;
}
