/*
 * Carries the outcome of a generation request. Only the error messages and the skip text go into
 * XML, while the status and the numeric skip reason stay in memory.
 */
package com.branerix.ln.rpt.wb.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The result of a generation request: a status, the error messages and,
 * if skipped, the skip reason.
 */
@XmlRootElement(name="result")
public class GenerationSaveResult implements IsSerializable {
	/**
	 * These are the codes that can be stored in skipreason, which starts at 0 and so matches
	 * neither.
	 */
	public static final int SKIP_SESSION = 1;
	public static final int SKIP_REPORT  = 2;
	
	public static enum Status {SKIPPED, FAILED, SUCCEEDED};
	
        @XmlElement(name="error")
        public List<String> messages = new ArrayList<>();
        @XmlTransient
        public Status status;
        @XmlAttribute(name="skip")
        public String skipstring;
        @XmlTransient
        public int skipreason = 0;
}
