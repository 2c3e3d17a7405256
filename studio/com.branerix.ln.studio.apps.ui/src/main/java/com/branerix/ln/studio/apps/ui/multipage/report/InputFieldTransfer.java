/*
 * Defines a single SWT byte-array transfer type named InputFields for dragging input fields. On
 * the source side, javaToNative takes the TreeItem array, reads the InputField from each item and
 * writes its name, depth, domain, sort mode and sort sequence in that order. On the target side,
 * nativeToJava reads the bytes back into new InputField objects, one record at a time. The order
 * of writes in writeInputField and reads in readInputFields must stay the same.
 */
package com.branerix.ln.studio.apps.ui.multipage.report;

import com.branerix.ln.studio.common.core.model.tde.concrete.InputField;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.TreeItem;

/**
 *
 * Handles Drag 'n Drop capabilities of InputFields.
 */
public final class InputFieldTransfer extends ByteArrayTransfer {
	
	/**
	 * Shared instance returned by getInstance; the type name is registered once, when the class is
	 * initialized.
	 */
	private static InputFieldTransfer instance = new InputFieldTransfer();
	private static final String TYPE_NAME = "InputFields";	 

	/**
	 * registerType returns the platform id for this name, so the drag source and drop target agree
	 * on the same id.
	 */
	private static final int TYPEID = registerType(TYPE_NAME);
	
	public static InputFieldTransfer getInstance() {
		return instance;
	}
	
	private InputFieldTransfer() {}

	protected List<InputField> fromByteArray(byte [] bytes) {
		
	    DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
	    try {
		    List<InputField> inputfields = readInputFields(in);
		    return inputfields; 
	    }catch(IOException e) {
	        // A read error yields null rather than a partial list.
	        return null;
	    }
	}

	@Override
	protected int[] getTypeIds() {
		return new int[] { TYPEID };
	}

	@Override
	protected String[] getTypeNames() {
		return new String[] { TYPE_NAME };
	}
	
	@Override
	protected void javaToNative(Object object, TransferData transferData) {
		
		try {
			byte[] bytes = null;
			TreeItem[] treeItems = (TreeItem[])object;
			
			bytes = toByteArray(treeItems);
			
			if (bytes != null) {
				// Null bytes from a failed write leave the transfer data unset.
				super.javaToNative(bytes, transferData);
			}
		}
		catch(Exception e) {
			// Any failure, such as an object that is not a TreeItem array, is only printed, and no
			// data is set.
			System.out.println("javaToNative");
		}
	}
	
	@Override
	protected Object nativeToJava(TransferData transferData) {

		try {
			// A null byte array makes fromByteArray throw, and the catch below turns that into
			// null.
			byte[] bytes = (byte[])super.nativeToJava(transferData);
			
			return fromByteArray(bytes);
		}
		catch(Exception e) {
			System.out.println("nativeToJava");
			return null;
		}
	}
	
	
	/**
	 * This methods will read the content from a given binary input stream and will create a List of
	 *  InputFields.
	 * 
	 * @param dataIn
	 *            The byte array input stream to read the data from
	 * @return List<InputField> All InputFields which were received
	 * @throws IOException
	 *             Throws an IO exception in case of an error
	 */
	private List<InputField> readInputFields(DataInputStream dataIn) throws IOException {

		List<InputField> l_InputFields = new ArrayList<InputField>();
	    // Six bytes cover the name's two-byte length prefix and the depth int. A shorter tail ends
	    // the loop, while a record cut off later makes a read throw, so the whole result becomes
	    // null.
	    while (dataIn.available() >= 6) {
	    	
	    	// New objects are built from the bytes; the dragged InputFields themselves are not
	    	// passed through.
	    	InputField inputField = new InputField();
	    	inputField.setFieldName(dataIn.readUTF());
	    	inputField.setDepth(dataIn.readInt());
	    	inputField.setDomain(dataIn.readUTF());
	    	inputField.setSortMode(dataIn.readInt());
	    	inputField.setSortSequence(dataIn.readInt());
	    	
	    	l_InputFields.add(inputField);
	    	
	    }
	    return l_InputFields;
	}
	
	protected byte[] toByteArray(TreeItem[] inputFields) {

		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(byteOut);
		byte[] bytes = null;		
		try {
		    writeInputField(inputFields, out);
			// Closing flushes the data stream into byteOut before its bytes are taken.
			out.close();
			bytes = byteOut.toByteArray();
		} catch (IOException e) {
			// when in doubt send nothing
		}
		return bytes;
	}

	private void writeInputField(TreeItem[] inputFields, DataOutputStream dataOut) throws IOException {

		for(int i = 0; i<inputFields.length; i++) {
			
			TreeItem treeItem = inputFields[i];
			InputField inputField = (InputField)treeItem.getData();
			// writeUTF stores a two-byte length and then modified UTF-8 bytes, so a name over
			// 65535 encoded bytes throws UTFDataFormatException and toByteArray returns null.
			dataOut.writeUTF(inputField.getFieldName());
			dataOut.writeInt(inputField.getDepth());		
			dataOut.writeUTF(inputField.getDomain());
			dataOut.writeInt(inputField.getSortMode());
			dataOut.writeInt(inputField.getSortSequence());
		}
	}

}
