/*
 * Binds to an XML root named enums with field access and declares no entries of its own, leaving
 * all content to the parent.
 */
package com.branerix.ln.wb.common.shared.resources;

import com.branerix.ln.workbench.shared.resources.AbstractLNEnums;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Common enums for the client.
 * 
 */
@XmlRootElement(name = "enums")
@XmlAccessorType(XmlAccessType.FIELD)
public class CommonLNEnums extends AbstractLNEnums
{

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 */
	public CommonLNEnums()
	{
		super();
	}

	/**
	 * Kept empty since no fields here need setting.
	 */
	@Override
	public void init()
	{
	}
}
