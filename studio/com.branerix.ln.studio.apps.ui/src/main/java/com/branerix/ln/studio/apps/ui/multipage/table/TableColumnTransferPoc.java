/*
 * Carries one string through SWT drag-and-drop or the clipboard, as the only contents of the byte
 * stream. javaToNative writes it with writeUTF and nativeToJava reads it back with readUTF, with
 * no other fields before or after it.
 */
package com.branerix.ln.studio.apps.ui.multipage.table;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * The class is for passing the table columns as a single XML string when dropping or copying it
 *
 */

public final class TableColumnTransferPoc extends ByteArrayTransfer {

    private static TableColumnTransferPoc instance = new TableColumnTransferPoc();
    /**
     * This is the same format name that TableColumnTransfer uses.
     */
    private static final String TYPE_NAME = "command-transfer-format";
    private static final int TYPEID = registerType(TYPE_NAME);

    public static TableColumnTransferPoc getInstance() {
        return instance;

    }

    private TableColumnTransferPoc() {
    }

    protected String fromByteArray(byte[] bytes) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        try {
            return readTableColumn(in);
        } catch (IOException ex) {
            // A failed read, such as on a buffer too short for the length prefix, yields null.
            return null;
        }

    }

    @Override
    protected int[] getTypeIds() {
        return new int[] {
                TYPEID
        };
    }

    @Override
    protected String[] getTypeNames() {
        return new String[] {
                TYPE_NAME
        };
    }

    @Override
    protected void javaToNative(Object object, TransferData transferData) {
        // The sender must pass a String; any other object fails this cast.
        String tdeAsXML = (String) object;

        byte[] bytes = toByteArray(tdeAsXML);
        if (bytes != null) {
            super.javaToNative(bytes, transferData);
        }
    }

    @Override
    protected Object nativeToJava(TransferData transferData) {
        byte[] bytes = (byte[]) super.nativeToJava(transferData);
        if (bytes == null) {
            return null;
        }
        return fromByteArray(bytes);
    }

    private String readTableColumn(DataInputStream dataIn) throws IOException {

        // readUTF first reads a two-byte length and then that many bytes of modified UTF-8.
        String tdeAsXML = dataIn.readUTF();

        return tdeAsXML;

    }

    protected byte[] toByteArray(String tableColumns) {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

        DataOutputStream out = new DataOutputStream(byteOut);
        byte[] bytes = null;
        try {
            writeTableColumn(tableColumns, out);
            out.close();
            bytes = byteOut.toByteArray();
        } catch (IOException e) {
            // when in doubt send nothing
        }
        return bytes;
    }

    private void writeTableColumn(String tdeAsXML, DataOutputStream dataOut) throws IOException {

        // writeUTF throws UTFDataFormatException when the encoded string exceeds 65535 bytes;
        // toByteArray catches it and returns null, so nothing is transferred.
        dataOut.writeUTF(tdeAsXML);

    }

}
