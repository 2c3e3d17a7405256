package com.branerix.ln.wb.common.shared.resources;

import com.branerix.component.client.utils.StringUtils;
import com.branerix.ln.workbench.shared.resources.AbstractLNMessages;
import com.branerix.ln.workbench.shared.resources.LNMessage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Common messages for the client.
 * 
 */
@XmlRootElement(name = "messages")
@XmlAccessorType(XmlAccessType.FIELD)
public class CommonLNMessages extends AbstractLNMessages
{

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Reference via reference message.
	 */
	protected LNMessage mReferenceViaReference;

	/**
	 * Constructor.
	 */
	public CommonLNMessages()
	{
		super();
	}

	@Override
	public void init()
	{
		// Until this runs the field is null, and both getters depend on it.
		this.mReferenceViaReference = new LNMessage("ttpersrep0045");
	}

	/**
	 * @return the reference via reference message {@link LNMessage}
	 */
	public LNMessage getReferenceViaReference()
	{
		return this.mReferenceViaReference;
	}

	/**
	 * Returns the reference via reference message information.
	 * 
	 * @param pToDescription
	 *            To - Description
	 * @param pToCode
	 *            To - Code
	 * @param pFromDescription
	 *            From - Description
	 * @param pFromCode
	 *            From - Code
	 * @return the formatted message
	 */
	public String getReferenceViaReference(String pToDescription, String pToCode, String pFromDescription, String pFromCode)
	{
		// Arguments are passed in a fixed order: To before From, and description before code. The
		// template's placeholders refer to them by that position. Calling this before init() has
		// run fails, because the message field is still null.
		return StringUtils.convertMessage(this.mReferenceViaReference.getMessage(), new Object[]
		{ pToDescription, pToCode, pFromDescription, pFromCode });
	}
}
