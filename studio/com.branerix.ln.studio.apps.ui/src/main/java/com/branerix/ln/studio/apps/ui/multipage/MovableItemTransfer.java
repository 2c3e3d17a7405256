/*
 * Lets SWT drag and drop carry a String under a single custom type name, registered once when the
 * class loads, and a single shared instance serves every caller. On the way out, javaToNative
 * writes the String as a series of length-prefixed UTF-8 chunks. On the way back, nativeToJava
 * reads the chunks and joins them again.
 */
package com.branerix.ln.studio.apps.ui.multipage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * Transfer type for moving string data by drag and drop.
 */
public final class MovableItemTransfer extends ByteArrayTransfer {
	/**
	 * Callers get this one instance through getInstance; the private constructor blocks any other.
	 */
	private static MovableItemTransfer instance = new MovableItemTransfer();
	
	private static final String TYPE_NAME = "MovableItem";
	private static final int TYPEID = registerType(TYPE_NAME);
	
	public static MovableItemTransfer getInstance () {
	   return instance;
	 }
	private MovableItemTransfer() {}
	
	/**
	 * Chunks written by toByteArray are read back in order until the stream is empty, so three
	 * chunks of 20000, 20000 and 5000 characters rebuild the original 45000-character string. An
	 * IOException yields null.
	 */
	protected String fromByteArray(byte[] bytes) 
	{
		try
		{
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
			String dataBack = readData(in);
			while (in.available() > 0) {
				dataBack = dataBack.concat(readData(in));
			}
			return dataBack;
		} catch (IOException e) {
		}
		return null;
	}

	@Override
	protected int[] getTypeIds() {
		return new int[] {TYPEID};
	}

	@Override
	protected String[] getTypeNames() {
		return new String[] {TYPE_NAME};
	}

	@Override
	protected void javaToNative(Object object, TransferData transferData) 
	{
		try
		{
			// The object is cast to String, so only String payloads can be dragged with this type.
			String data = (String) object;
			byte[] bytes = toByteArray(data);
			if (bytes != null)
				super.javaToNative(bytes, transferData);
		}
		catch (Exception e) {System.out.println("javaToNative");}
	}

	@Override
	protected Object nativeToJava(TransferData transferData) 
	{
		try
		{
			byte[] bytes = (byte[]) super.nativeToJava(transferData);
			return fromByteArray(bytes); 
		}
		catch (Exception e) {System.out.println("nativeToJava");}
		return null;
	}

  	private String readData(DataInputStream dataIn) throws IOException 
  	{
  		return dataIn.readUTF();
  	}

  	protected byte[] toByteArray(String data)
  	{
  		// write data to a byte array and return the array
  		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();				
  		DataOutputStream out = new DataOutputStream(byteOut);
  		byte[] bytes = null;
  		try 
  		{		
  			// writeUTF is limited to 65535 bytes and a character may take up to 3 bytes,
  			// so long data is written in chunks of at most 20000 characters.
  			int currentPosition = 0; 
  			int maximumStringLength = 20000;
  			int remainingLengthOfData = data.length();
  			while (remainingLengthOfData > maximumStringLength) 
  			{
  				out.writeUTF(data.substring(currentPosition, currentPosition+maximumStringLength));
  				currentPosition = currentPosition+maximumStringLength;
  				// After each full chunk the remaining length is recomputed from the current
  				// position; for 45000 characters it goes from 25000 to 5000, and the last 5000 are
  				// written after the loop.
  				remainingLengthOfData = data.substring(currentPosition).length();
  			}
  			out.writeUTF(data.substring(currentPosition));

  			out.close();
  			bytes = byteOut.toByteArray();
  		}
  		catch (IOException e)
  		{
  		}
  		return bytes;		
	}
}
