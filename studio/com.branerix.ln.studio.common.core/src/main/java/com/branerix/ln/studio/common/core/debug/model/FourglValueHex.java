/*
 * Turns a Base64 string into escaped hex text once, at construction, and serves that text as the
 * value, while the displayed value string stays the fixed word hex; a null input or a failed
 * decode leaves the value null.
 */
package com.branerix.ln.studio.common.core.debug.model;

import com.branerix.ln.studio.common.core.BinBase64;

import org.eclipse.debug.core.DebugException;

/**
 * Represents a Fourgl complex value for a hex variable
 */
public class FourglValueHex extends FourglValueComplex
{
	private String valueInHex = null;

	/**
	 * Constructs a value with a given Base64
	 */
	public FourglValueHex(final IFourglStackFrame stackFrame, final String valueInBase64)
	{
		// Scope and type are fixed to local and base64 for every instance.
		super(stackFrame, "local", "base64", valueInBase64);
		setValueInHex(valueInBase64);
	}

	@Override
	public String getReferenceTypeName() throws DebugException
	{
		return "hex";
	}

	@Override
	public String getValueString()
	{
		return "hex";
	}

	@Override
	public String getValue()
	{
		return getValueInHex();
	}

	private String getValueInHex()
	{
		return valueInHex;
	}

	private void setValueInHex(final String valueInBase64)
	{
		this.valueInHex = null;

		if(valueInBase64 != null)
		{
			try
			{
				byte[] decoded;
				decoded = BinBase64.byteArrayFromBase64String(valueInBase64);
				this.valueInHex = toHexString(decoded);
			}
			catch(final Exception e)
			{}
		}
	}

	private String toHexString(final byte[] bytes)
	{
		final StringBuffer sb = new StringBuffer(bytes.length * 2);
		String hexCharacter = null;

		for(int i = 0; i < bytes.length; i++)
		{
			sb.append("\\x");
			// Each byte becomes \x followed by two upper-case digits, high nibble first; the 0xf0
			// mask and unsigned shift keep negative bytes in range, so byte -1 gives \xFF.
			hexCharacter = String.valueOf(hexChar[(bytes[i] & 0xf0) >>> 4]);
			sb.append(hexCharacter.toUpperCase());
			hexCharacter = String.valueOf(hexChar[bytes[i] & 0x0f]);
			sb.append(hexCharacter.toUpperCase());
		}
		return sb.toString();
	}

	static char[] hexChar =
	{
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
	};
}
