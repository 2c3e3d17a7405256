package com.branerix.ln.studio.apps.ui.multipage.controller;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * Singleton transfer that carries a controller's text as one or more chunks written by
 * DataOutputStream.writeUTF.
 */
public final class FormCommandTransfer extends ByteArrayTransfer
{

    private static FormCommandTransfer instance = new FormCommandTransfer();

    private static final String TYPE_NAME = "command-transfer-format";
    /**
     * Registered once at class load. This is the only id that getTypeIds reports.
     */
    private static final int TYPEID = registerType(TYPE_NAME);

    public static FormCommandTransfer getInstance() {
        return instance;
    }

    private FormCommandTransfer() {}

    /**
     * Convert an array of bytes back into the transferred string.
     */
    protected String fromByteArray(byte[] bytes) {
    	DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));

	    try {
	      // Reads chunks until the buffer is used up and joins them in order, which reverses
	      // toByteArray. Any read error yields null.
	      String dataBack = in.readUTF();
	      while (in.available()>0) {
	    	  dataBack = dataBack.concat(in.readUTF());
	      }
	      return dataBack;

	    } catch (IOException e) {
	      return null;
	    }
    }

    /**
     * Method declared on Transfer 
     */
    protected int[] getTypeIds() {
        return new int[] { TYPEID };
    }

    /**
     * Method declared on Transfer 
     */
    protected String[] getTypeNames() {
        return new String[] { TYPE_NAME };
    }
    /**
     * Method declared on Transfer
     */
    protected void javaToNative(Object object, TransferData transferData) {
      String data = (String)object;
      byte[] bytes = toByteArray(data);
      if (bytes != null)
        super.javaToNative(bytes, transferData);
     }

     /**
     * Method declared on Transfer 
     */
    protected Object nativeToJava(TransferData transferData) {
        byte[] bytes = (byte[]) super.nativeToJava(transferData);
        if (bytes == null)
            return null;
        return fromByteArray(bytes);
    }

    /**
     * Convert the specified string into an array of bytes, written in chunks
     * of at most 20000 characters.
     * @param _data the string to convert
     * @return the bytes, or null if the conversion failed
     */
    protected byte[] toByteArray(String _data) {

        /* get the destination container ready for the conversion */
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(byteOut);

        byte[] bytes = null;
        try {
        	int currentPosition = 0;
            // writeUTF accepts at most 65535 encoded bytes and a char takes up to 3, so 20000
            // chars (at most 60000 bytes) always fit.
            int maxStringSize = 20000;
        	int len = _data.length();
        	
        	// For example, 45000 chars are written as chunks of 20000, 20000 and 5000. An empty
        	// string still writes one empty chunk.
        	while(len > maxStringSize) {
	            out.writeUTF(_data.substring(currentPosition,currentPosition + maxStringSize)); 

	            currentPosition += maxStringSize;
	            
	            len = _data.substring(currentPosition).length();
	        }
            
            out.writeUTF(_data.substring(currentPosition)); 
        
	        out.close();
	        bytes = byteOut.toByteArray();
	        return bytes; //successful!

        } catch (IOException e) {
        	// Reached only before bytes is set, so a failure returns null and javaToNative then
        	// writes nothing.
        	return bytes;
        }
    }
}
