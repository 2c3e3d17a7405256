package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.common.core.model.tde.concrete.ReportRelation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * Drag and drop transfer for one report relation, written as name, position and description, each
 * via writeUTF.
 */
public final class ReportTransfer extends ByteArrayTransfer {

    /**
     * Created before TYPEID is assigned, so the constructor must not rely on TYPEID.
     */
    private static ReportTransfer instance = new ReportTransfer();
    private static final String TYPE_NAME = "report-transfer-format";
    private static final int TYPEID = registerType(TYPE_NAME);

    public static ReportTransfer getInstance() {
        return instance;
    }

    private ReportTransfer() {
    }

    /**
     * Converts the given byte array to a report relation, as written by toByteArray(ReportRelation).
     * 
     * @param bytes containing report relation bytes
     * @return a report relation, or null when reading fails.
     */
    protected ReportRelation fromByteArray(byte[] bytes) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        try {
            return readReportRelation(null, in);
        }
        catch (IOException e) {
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

    /*
     * Overrides method in Transfer
     */
    @Override
    protected void javaToNative(Object object, TransferData transferData) {
        // The object must be a ReportRelation. Nothing is written when serialization fails.
        byte[] bytes = toByteArray((ReportRelation) object);
        if (bytes != null) {
            super.javaToNative(bytes, transferData);
        }
    }

    /*
     * Overrides method in Transfer
     */
    @Override
    protected Object nativeToJava(TransferData transferData) {
        byte[] bytes = (byte[]) super.nativeToJava(transferData);
        if (bytes == null) {
            return null;
        }
        return fromByteArray(bytes);
    }

    private ReportRelation readReportRelation(ReportRelation parent, DataInputStream dataIn)
            throws IOException {
        // Read the name
        String name = dataIn.readUTF();
        // Read the position
        String position = dataIn.readUTF();
        // Read the description
        String description = dataIn.readUTF();
        // The first string is used as both name and code, so a dropped relation's code equals the
        // name of the dragged one.
        ReportRelation reportRel = new ReportRelation(name);
        reportRel.setCode(name);
        reportRel.setPosition(position);
        reportRel.setDescription(description);
        return reportRel;
    }

    /**
     * Converts the report relation into a byte array.
     * 
     * @param reportRelation
     * @return byte[]
     */
    protected byte[] toByteArray(ReportRelation reportRelation) {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(byteOut);
        byte[] bytes = null;
        try {
            writeReportRelation(reportRelation, out);
            out.close();
            bytes = byteOut.toByteArray();
        }
        catch (IOException e) {
            // when an error occurs return null, otherwise return the byte[] created above
        }
        return bytes;
    }

    /**
     * Writes a report relation to a DataOutputStream.
     * 
     * @param reportRelation
     * @param dataOut
     * @throws IOException
     */
    private void writeReportRelation(ReportRelation reportRelation, DataOutputStream dataOut) throws IOException {
        // Order must match readReportRelation. None of the three values may be null, since
        // writeUTF throws on null; e.g. name "R1", position "10" and description "" take 4+4+2 =
        // 10 bytes.
        dataOut.writeUTF(reportRelation.getName());
        dataOut.writeUTF(reportRelation.getPosition());
        dataOut.writeUTF(reportRelation.getDescription());
    }

}
