/*
 * EMF validator for studio models that checks a file's schema version against the fixed model
 * version 1.3.020 and looks for duplicate ids, reporting problems into a DiagnosticChain.
 * validSchemaVersion turns a version string into one of the code constants, and validateSchema
 * maps that code to an error or a warning diagnostic. Each diagnostic carries the offending model
 * object as its data, so a marker built from it can point at that object. A null chain still lets
 * every check return its result while recording nothing.
 */
package com.branerix.ln.studio.intg.core.util;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;

import java.util.HashSet;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EObjectValidator;

public class StudioValidator extends EObjectValidator {
    
    /**
     * A constant code that defines the severities associated with Ig xml file version that identify a lower version (than current for schema schemaVersion)
     */
    public static final int LOWER_SCHEMAVERSION = 76; 
    
    /**
     * A constant code that defines the severities associated with Ig xml file version for which schema version is missing
     */
    public static final int SCHEMAVERSION_MISSING = 77;  
    
    /**
     * A constant code that defines the severities associated with Ig xml file version that identify a higher version (than current for schema schemaVersion)
     */
    public static final int HIGHER_SCHEMAVERSION = 78; 
    
    /**
     * A constant code that defines the severities associated with Ig xml file version that identify a invalid version
     */
    public static final int INVALID_SCHEMAVERSION = 79; 
    
    /**
     * A constant code that defines the severities associated with Ig xml file version that identify a valid version
     */
    public static final int VALID_SCHEMAVERSION = 80; 
    

    /**
     * A constant code that defines the severities associated with duplicate Id
     */
    public static final int DUPLICATE_ID = 1000; 
    
    
    /**
     * Check the validity of the schema version of the IntegrationFile and return a validation code
     * @param  schemaVersion the schema version to check
     * @return the validation code
     */
    public int validSchemaVersion(String schemaVersion) {
        // "1.3.020" or a numerically equal version is VALID. Other versions are split at the first and
        // last dot and compared as integers: major, then minor, then revision. Example: "1.3.19"
        // is LOWER since 19 < 20, and "1.4.0" is HIGHER.
        int valid = StudioValidator.VALID_SCHEMAVERSION;
        // A null version is reported as SCHEMAVERSION_MISSING rather than as invalid.
        if (schemaVersion == null) {
            valid = StudioValidator.SCHEMAVERSION_MISSING;
        } else if (!schemaVersion.equals("1.3.020")) {
            try {
                // The model version splits the same way, into 1, 3 and 20.
                String modelSchemaVersion = "1.3.020";
                String objectMajorSchemaVersion = schemaVersion.substring(0, schemaVersion.indexOf("."));
                String modelMajorSchemaVersion = modelSchemaVersion.substring(0, modelSchemaVersion.indexOf("."));
                String objectMinorSchemaVersion = schemaVersion.substring(schemaVersion.indexOf(".") + 1, schemaVersion
                        .lastIndexOf("."));
                String modelMinorSchemaVersion = modelSchemaVersion.substring(modelSchemaVersion.indexOf(".") + 1,
                        modelSchemaVersion.lastIndexOf("."));
                String objectRevisionSchemaVersion = schemaVersion.substring(schemaVersion.lastIndexOf(".") + 1);
                String modelRevisionSchemaVersion = modelSchemaVersion.substring(modelSchemaVersion.lastIndexOf(".") + 1);
                
                int intObjectMajorSchemaVersion = Integer.parseInt(objectMajorSchemaVersion);
                int intModelMajorSchemaVersion = Integer.parseInt(modelMajorSchemaVersion);
                int intObjectMinorSchemaVersion = Integer.parseInt(objectMinorSchemaVersion);
                int intModelMinorSchemaVersion = Integer.parseInt(modelMinorSchemaVersion);
                int intObjectRevisionSchemaVersion = Integer.parseInt(objectRevisionSchemaVersion);
                int intModelRevisionSchemaVersion = Integer.parseInt(modelRevisionSchemaVersion);
                
                // The three numbers are compared in order, so major outranks minor and minor
                // outranks revision: "2.0.0" is HIGHER and "1.2.99" is LOWER.
                if (intObjectMajorSchemaVersion < intModelMajorSchemaVersion) {
                    valid = StudioValidator.LOWER_SCHEMAVERSION;
                } else if (intObjectMajorSchemaVersion == intModelMajorSchemaVersion
                        && intObjectMinorSchemaVersion < intModelMinorSchemaVersion) {
                    valid = StudioValidator.LOWER_SCHEMAVERSION;
                } else if (intObjectMajorSchemaVersion == intModelMajorSchemaVersion
                        && intObjectMinorSchemaVersion == intModelMinorSchemaVersion
                        && intObjectRevisionSchemaVersion < intModelRevisionSchemaVersion) {
                    valid = StudioValidator.LOWER_SCHEMAVERSION;
                } else if (intObjectMajorSchemaVersion == intModelMajorSchemaVersion
                        && intObjectMinorSchemaVersion == intModelMinorSchemaVersion
                        && intObjectRevisionSchemaVersion == intModelRevisionSchemaVersion) {
                    valid = StudioValidator.VALID_SCHEMAVERSION;
                } else {
                    valid = StudioValidator.HIGHER_SCHEMAVERSION;
                }
            } catch (Exception e) {
                // String value, where could not convert to int.
                IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.core", 1, e.toString(), e);
                IStudioCorePlugin.getPlugin().getLog().log(error);
                valid = StudioValidator.INVALID_SCHEMAVERSION;
            }
        }
        return valid;
    }
    
    /**
     * Returns true only for a valid version. A missing version adds a warning, and lower, higher
     * or invalid versions add errors whose messages hold the given version, the object's resource
     * name and the model version. In those error cases eObject.getResource() is dereferenced.
     */
    public boolean validateSchema(
            EModelObject eObject,
            DiagnosticChain diagnostics,
            String schemaVersion) {
        boolean valid = true;
        switch (validSchemaVersion(schemaVersion)) {
        case StudioValidator.LOWER_SCHEMAVERSION:
            addError(diagnostics, StudioValidator.LOWER_SCHEMAVERSION, IStudioCorePlugin
                    .getString("Validator.LowerSchemaVersion",
                    new Object[] { schemaVersion, eObject.getResource().getName(), "1.3.020" }),
                    new Object[] { eObject });
            valid = false;
            break;
        case StudioValidator.SCHEMAVERSION_MISSING:
            addWarning(diagnostics, StudioValidator.SCHEMAVERSION_MISSING, IStudioCorePlugin
                    .getString("Validator.SchemaVersionMissing"), new Object[] { eObject });
            valid = false;
            break;
        case StudioValidator.HIGHER_SCHEMAVERSION:
            addError(diagnostics, StudioValidator.HIGHER_SCHEMAVERSION, IStudioCorePlugin
                    .getString("Validator.HigherSchemaVersion",
                    new Object[] { schemaVersion, eObject.getResource().getName(), "1.3.020" }),
                    new Object[] { eObject });
            valid = false;
            break;
        case StudioValidator.INVALID_SCHEMAVERSION:
            addError(diagnostics, StudioValidator.INVALID_SCHEMAVERSION, IStudioCorePlugin
                    .getString("Validator.InvalidSchemaVersion",
                    new Object[] { schemaVersion, eObject.getResource().getName(), "1.3.020" }),
                    new Object[] { eObject });
            valid = false;
            break;
        default:
            break;
        }
        return valid;
    }
         
    /**
     * A single data object is wrapped in an array, which becomes the diagnostic's data list.
     */
    protected void addError(DiagnosticChain diagnostics, int code,
            String message, Object data) {
        addError(diagnostics, code, message, new Object[] { data });
    }
    
    protected void addError(DiagnosticChain diagnostics, int code,
            String message, Object[] data) {
        // Nothing is recorded when no chain is given; all three add methods use the EMF core
        // plugin id as the diagnostic source.
        if (diagnostics != null)
            diagnostics.add(new BasicDiagnostic(Diagnostic.ERROR,
                    "org.eclipse.emf.ecore", code, message, data));
    }

    protected void addWarning(DiagnosticChain diagnostics, int code,
            String message, Object data) {
        addWarning(diagnostics, code, message, new Object[] { data });
    }
    
    protected void addWarning(DiagnosticChain diagnostics, int code,
            String message, Object[] data) {
        if (diagnostics != null)
            diagnostics.add(new BasicDiagnostic(Diagnostic.WARNING,
                    "org.eclipse.emf.ecore", code, message, data));
    }

    protected void addInformation(DiagnosticChain diagnostics, int code,
            String message, Object data) {
        addInformation(diagnostics, code, message, new Object[] { data });
    }
    
    protected void addInformation(DiagnosticChain diagnostics, int code,
            String message, Object[] data) {
        if (diagnostics != null)
            diagnostics.add(new BasicDiagnostic(Diagnostic.INFO,
                    "org.eclipse.emf.ecore", code, message, data));
    }
    
    
    /**
     * Walks every object below value, excluding the root itself, and reports each repeat of an id
     * already seen: ids A, B, A, A give two errors, one for each later A. Objects without an id
     * are ignored, and each content object is cast to EModelObject, so the tree must hold only
     * such objects.
     */
    public boolean validateIds(
            EObject value,
            DiagnosticChain diagnostics) {
        boolean valid = true;
        TreeIterator<EObject> iterator = value.eAllContents();
        HashSet<String> ids = new HashSet<String>();  
        while (iterator.hasNext()) {
             EModelObject modelObject = (EModelObject)iterator.next();
             String id = modelObject.getId();
             if(id == null) {
                 // objects without an id are skipped
             } else if (ids.contains(id)) {
                 addError(diagnostics, StudioValidator.DUPLICATE_ID, IStudioCorePlugin
                         .getString("Validator.DuplicateId", new Object[] { id, modelObject.getLongDisplayName() }),
                         new Object[] { modelObject });
                 valid = false;
             } else {
                 ids.add(id);
             }                       
        }

        return valid;
    }
    
    /**
     * Same check over a flat array with its own message key: the first object with a given id is
     * kept, and each later object with that id is reported.
     */
    public boolean validateIds(EModelObject[] modelObjects, DiagnosticChain diagnostics) {
        boolean valid = true;
        HashSet<String> ids = new HashSet<String>();  
        for (int i = 0; i < modelObjects.length; i++) {            
            EModelObject  modelObject = modelObjects[i];
            String id = modelObject.getId();
            if(id != null) {
                if (ids.contains(id)) {
                    addError(diagnostics, StudioValidator.DUPLICATE_ID, IStudioCorePlugin
                            .getString("Validator.DuplicateMainId", new Object[] { id, modelObject.getLongDisplayName() }),
                            new Object[] { modelObject });
                    valid = false;
                } else {
                    ids.add(id);
                }
            }
        }
        return valid;
    }
    
 
}
