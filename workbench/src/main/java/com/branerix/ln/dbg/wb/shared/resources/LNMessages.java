/*
 * Holds the debugger's message entries and is bound as the JAXB root "messages". init creates
 * every entry from a fixed message code, and each getter and setter pair then lets callers read or
 * replace one entry. Callers should run init before reading, because until then a getter returns
 * whatever its field already holds.
 */
package com.branerix.ln.dbg.wb.shared.resources;

import com.branerix.ln.workbench.shared.resources.AbstractLNMessages;
import com.branerix.ln.workbench.shared.resources.LNMessage;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "messages")
public class LNMessages extends AbstractLNMessages {

	/**
	 * Each of these fields stays null until init or its setter assigns it.
	 */
	private LNMessage notFound;
	private LNMessage dataChanged;
	private LNMessage noSourceFound;
	private LNMessage attachSource;
	private LNMessage retrieveSource;
	private LNMessage srcAuthenticate;
	private LNMessage srcAuthenticate2;
	private LNMessage diffModel;
	private LNMessage breakpointsRemoved;

	/**
	 * Creates all nine messages. The codes run in sequence from 0000001 to 0000009, but the order
	 * of assignment differs from the order of the fields: for example, notFound gets the fourth
	 * code and retrieveSource gets the ninth.
	 */
	public void init() {

		dataChanged = new LNMessage("ttdbg0000001");
		noSourceFound = new LNMessage("ttdbg0000002");
		attachSource = new LNMessage("ttdbg0000003");

		notFound = new LNMessage("ttdbg0000004");

		srcAuthenticate = new LNMessage("ttdbg0000005");

		// Goes through the setter instead of a direct assignment; the setter only stores the
		// value, so the effect is the same.
		setSrcAuthenticate2(new LNMessage("ttdbg0000006"));

		diffModel = new LNMessage("ttdbg0000007");

		breakpointsRemoved = new LNMessage("ttdbg0000008");

		retrieveSource = new LNMessage("ttdbg0000009");
	}

	/**
	 * @return the notFound Message
	 */
	public LNMessage getNotFound() {
		return notFound;
	}

	/**
	 * @param notFound the notFound Message to set
	 */
	public void setNotFound(LNMessage notFound) {
		// Replaces the message that init created; a later init call overwrites it again.
		this.notFound = notFound;
	}

	/**
	 * @return the noSourceFound Message
	 */
	public LNMessage getNoSourceFound() {
		return noSourceFound;
	}

	/**
	 * @param noSourceFound the noSourceFound Message to set
	 */
	public void setNoSourceFound(LNMessage noSourceFound) {
		this.noSourceFound = noSourceFound;
	}

	/**
	 * @return the attachSource Message
	 */
	public LNMessage getAttachSource() {
		return attachSource;
	}

	/**
	 * @param attachSource the attachSource Message to set
	 */
	public void setAttachSource(LNMessage attachSource) {
		this.attachSource = attachSource;
	}

	/**
	 * @return the dataChanged Message
	 */
	public LNMessage getDataChanged() {
		return dataChanged;
	}

	/**
	 * @param dataChanged the dataChanged Message to set
	 */
	public void setDataChanged(LNMessage dataChanged) {
		this.dataChanged = dataChanged;
	}

	/**
	 * The pairs below follow the same pattern: a plain read and a plain store with no null check,
	 * so passing null clears the entry.
	 */
	public LNMessage getSrcAuthenticate() {
		return srcAuthenticate;
	}

	public void setSrcAuthenticate(LNMessage srcAuthenticate) {
		this.srcAuthenticate = srcAuthenticate;
	}

	public LNMessage getSrcAuthenticate2() {
		return srcAuthenticate2;
	}

	public void setSrcAuthenticate2(LNMessage srcAuthenticate2) {
		this.srcAuthenticate2 = srcAuthenticate2;
	}

	public LNMessage getDiffModel() {
		return diffModel;
	}

	public void setDiffModel(LNMessage diffModel) {
		this.diffModel = diffModel;
	}

	public LNMessage getBreakpointsRemoved() {
		return breakpointsRemoved;
	}

	public void setBreakpointsRemoved(LNMessage breakpointsRemoved) {
		this.breakpointsRemoved = breakpointsRemoved;
	}

	public LNMessage getRetrieveSource() {
		return retrieveSource;
	}

	public void setRetrieveSource(LNMessage retrieveSource) {
		this.retrieveSource = retrieveSource;
	}

}
