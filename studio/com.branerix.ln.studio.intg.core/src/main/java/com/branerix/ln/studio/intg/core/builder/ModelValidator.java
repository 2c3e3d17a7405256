/*
 * Plugs the project-wide model validators into the shared builder flow of StudioBaseValidator.
 * build forwards to the base build with MARKER_ID, so this builder's markers are deleted and
 * recreated apart from the test builder's. validateObjects runs the application, definition,
 * implementation, datatype, module and table validators in that order, each adding to the same
 * project diagnostics.
 */
package com.branerix.ln.studio.intg.core.builder;

import com.branerix.ln.studio.intg.core.model.application.impl.ApplicationValidator;
import com.branerix.ln.studio.intg.core.model.bid.impl.BusinessInterfaceDefinitionValidator;
import com.branerix.ln.studio.intg.core.model.bii.impl.BusinessInterfaceImplementationValidator;
import com.branerix.ln.studio.intg.core.model.datatype.impl.DatatypeValidator;
import com.branerix.ln.studio.intg.core.model.module.impl.ModuleValidator;
import com.branerix.ln.studio.intg.core.model.table.impl.TableValidator;

import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.BasicDiagnostic;

/**
 * Validates the various project's models
 */
public class ModelValidator extends StudioBaseValidator {

  /** The builder id */
  public static final String BUILDER_ID = "com.branerix.ln.studio.intg.core.modelvalidator";

  /**
   * Marker type for every marker this builder creates or deletes.
   */
  public static final String MARKER_ID  = "com.branerix.ln.studio.intg.core.modelMarker";

  @Override
  protected IProject[] build(int anKind, Map<String, String> args, IProgressMonitor anMonitor) throws CoreException {
    return super.build(anKind, args, MARKER_ID, anMonitor);
  }

  @Override
  protected void validateObjects(IProject project, BasicDiagnostic diagnostics) {
    // Runs once per build from validateProject, before any resource is validated; results land in
    // the project diagnostics that validateResource later searches per object.
    ApplicationValidator.INSTANCE.validateApplications(project, diagnostics);
    BusinessInterfaceDefinitionValidator.INSTANCE.validateBIDs(project, diagnostics);
    BusinessInterfaceImplementationValidator.INSTANCE.validateBIIs(project, diagnostics);
    DatatypeValidator.INSTANCE.validateDatatypes(project, diagnostics);
    ModuleValidator.INSTANCE.validateModules(project, diagnostics);
    TableValidator.INSTANCE.validateTables(project, diagnostics);
  }

}
