package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.common.core.model.tde.concrete.ChartRelation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * Data Transfer class used for the drag and drop operation of a chart relation
 * to the Drop Adapter of Chart Relation tree view. 
 */

public final class ChartTransfer extends ByteArrayTransfer {

    /**
     * Created when the class loads. Every drag source and drop target shares this one instance.
     */
    private static ChartTransfer instance = new ChartTransfer();
    private static final String TYPE_NAME = "chart-transfer-format"; //$NON-NLS-1$
    /**
     * registerType maps the name to a platform type id. getTypeIds and getTypeNames must keep
     * their entries in matching order.
     */
    private static final int TYPEID = registerType(TYPE_NAME);

    /**
     * Returns the singleton chart transfer instance.
     */
    public static ChartTransfer getInstance() {
        return instance;
    }
    /**
     * Private constructor for the singleton.
     */
    private ChartTransfer() {}

    /**
     * Converts a byte array into a ChartRelation.
     */
    protected ChartRelation fromByteArray(byte[] bytes) {
        //try to read the bytes
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        try {
            // readChartRelation does not use the parent argument, so passing null has no effect.
            ChartRelation chartRel = readChartRelation(null, in);
            return chartRel;
        } catch (IOException e) {
            // A truncated or malformed byte stream yields null instead of an exception.
            return null;
        }
    }

    /**
     * Returns the type ids that are supported for this transfer, which is <i>TYPEID</i>.
     */
    protected int[] getTypeIds() {
        return new int[] { TYPEID };
    }

    /**
     * Returns the type names that are supported for this transfer, which is <i>TYPE_NAME</i>.
     */
    protected String[] getTypeNames() {
        return new String[] { TYPE_NAME };
    }

    /**
     * Override javaToNative of superclass in order to convert our chart relation to an array of bytes.
     */
    protected void javaToNative(Object object, TransferData transferData) {
        // The object must be a ChartRelation. When serialization fails, bytes is null and nothing
        // is handed to the platform.
        byte[] bytes = toByteArray((ChartRelation) object);
        if (bytes != null) {
            super.javaToNative(bytes, transferData);
        }
    }

    /**
     * Override nativeToJava of superclass in order to convert our array of bytes to a chart relation.
     */
    protected Object nativeToJava(TransferData transferData) {
        byte[] bytes = (byte[]) super.nativeToJava(transferData);
        if (bytes == null) {
            return null;
        }
        return fromByteArray(bytes);
    }

    /**
     * Reads a ChartRelation object from a data stream.
     */
    private ChartRelation readChartRelation(ChartRelation parent, DataInputStream dataIn) throws IOException {
        // The fields are read in the order writeChartRelation writes them: name, position,
        // description. Changing one order without the other breaks the transfer.
        String name = dataIn.readUTF();
        String position = dataIn.readUTF();
        String description = dataIn.readUTF();
        // The name serves as both the constructor argument and the code. No other state of the
        // dragged relation is carried across.
        ChartRelation chartRel = new ChartRelation(name);
        chartRel.setCode(name);
        chartRel.setPosition(position);
        chartRel.setDescription(description);
        return chartRel;
    }

    /**
     * Converts a ChartRelation Object into a byte array
     */
    protected byte[] toByteArray(ChartRelation chartRelation) {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(byteOut);
        byte[] bytes = null;
        try {
            writeChartRelation(chartRelation, out);
            // Closing flushes the DataOutputStream before the buffer is read.
            out.close();
            bytes = byteOut.toByteArray();
        } catch (IOException e) {
            //when in doubt send nothing
        }
        return bytes;
    }

    /*
     * Writes a ChartRelation object to a data stream.
     */
    private void writeChartRelation(ChartRelation chartRelation, DataOutputStream dataOut) throws IOException {
        // writeUTF throws UTFDataFormatException when a string encodes to more than 65535 bytes,
        // and toByteArray then returns null.
        dataOut.writeUTF(chartRelation.getName());
        dataOut.writeUTF(chartRelation.getPosition());
        dataOut.writeUTF(chartRelation.getDescription());
    }
}
