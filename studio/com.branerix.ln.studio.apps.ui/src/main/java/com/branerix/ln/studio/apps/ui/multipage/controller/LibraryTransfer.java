package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.common.core.model.tde.concrete.ModuleRelationship;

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
 * Drag and drop transfer for module relationships. Each entry is the module name followed by the
 * description, both written with writeUTF, so each value has a 2-byte length prefix.
 */
public final class LibraryTransfer extends ByteArrayTransfer {

    /**
     * Created before TYPEID is assigned, so the constructor must not rely on TYPEID.
     */
    private static LibraryTransfer instance = new LibraryTransfer();
    private static final String TYPE_NAME = "command-transfer-format";
    private static final int TYPEID = registerType(TYPE_NAME);

    public static LibraryTransfer getInstance() {
        return instance;
    }

    private LibraryTransfer() {
    }

    /**
     * Converts the given byte array to a list of module relationships, as written by toByteArray(TreeItem[]).
     * 
     * @param bytes containing module relationship bytes
     * @return a List of module relationships, or null when reading fails.
     */
    protected List<ModuleRelationship> fromByteArray(byte[] bytes) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));

        try {
            // A truncated entry throws EOFException, which discards the whole list.
            return readLibrary(in);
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

        // The drag source must supply TreeItem[] whose data are ModuleRelationship objects.
        TreeItem[] treeItems = (TreeItem[]) object;

        byte[] bytes = toByteArray(treeItems);

        // Nothing is written when serialization fails.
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

    private List<ModuleRelationship> readLibrary(DataInputStream dataIn) throws IOException {

        List<ModuleRelationship> l_moduleRelationships = new ArrayList<ModuleRelationship>();
        // each entry holds the module name and the description as UTF strings
        while (dataIn.available() >= 4) {

            ModuleRelationship l_moduleRelation = new ModuleRelationship();
            l_moduleRelation.setModuleName(dataIn.readUTF());
            l_moduleRelation.setDescription(dataIn.readUTF());
            l_moduleRelationships.add(l_moduleRelation);
        }
        return l_moduleRelationships;
    }

    /**
     * Converts the module relationships of the tree items into a byte array.
     * 
     * @param libraries
     * @return byte[]
     */
    protected byte[] toByteArray(TreeItem[] libraries) {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(byteOut);
        byte[] bytes = null;
        try {
            writeLibrary(libraries, out);

            out.close();
            bytes = byteOut.toByteArray();

        }
        catch (IOException e) {
            // when an error occurs return null, otherwise return the byte[] created above
        }
        return bytes;
    }

    /**
     * Order of writes must match readLibrary. A null description is written as "", so it reads
     * back as empty rather than null.
     */
    private void writeLibrary(TreeItem[] libraries, DataOutputStream dataOut) throws IOException {

        for (int i = 0; i < libraries.length; i++) {
            TreeItem treeItem = libraries[i];
            ModuleRelationship l_crs = (ModuleRelationship) treeItem.getData();
            // writeUTF throws when the module name is null or when the encoded text exceeds 65535
            // bytes; the IOException case leaves toByteArray returning null.
            dataOut.writeUTF(l_crs.getModuleName());

            if (l_crs.getDescription() == null) {
                dataOut.writeUTF("");
            }
            else {
                dataOut.writeUTF(l_crs.getDescription());
            }
        }
    }

}
