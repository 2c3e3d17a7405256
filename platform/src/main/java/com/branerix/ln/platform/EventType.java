/*
 * Outcomes a waiter can be woken with, each with a text label; fromString matches labels ignoring
 * case, so "timeout" gives ET_TIMEOUT, and unknown text throws IllegalArgumentException.
 */
package com.branerix.ln.platform;

enum EventType 
{
	ET_NORMAL("Normal"), 
	ET_INTERRUPT("Interrupt"), 
	ET_TIMEOUT("Timeout"), 
	ET_DISPOSE("Dispose");


	private String desc;

	private EventType(String desc)
	{
		this.desc = desc;
	}

	public String getDescription()
	{
		return desc;
	}

	public static EventType fromString(String desc)
	{
		for (EventType b : EventType.values())
		{
			if (b.desc.equalsIgnoreCase(desc))
				return b;
		}
		throw new IllegalArgumentException("No constant with text " + desc + " found");
	}
};
