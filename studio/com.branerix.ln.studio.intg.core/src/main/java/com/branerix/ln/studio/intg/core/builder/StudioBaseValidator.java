/*
 * Runs as an Eclipse incremental project builder that turns EMF validation results into resource
 * markers of a marker type chosen by the subclass. Each build first validates the project as a
 * whole, checking model and output folders and letting the subclass add model-specific
 * diagnostics, and keeps that result in globalDiagnostics. A full build then walks the model
 * folder, or the whole project if none is set, while an incremental build follows the resource
 * delta and also revalidates resources referencing a changed model. For each resource,
 * validateResource replaces its markers with those from the object's own validation plus matching
 * entries from globalDiagnostics.
 */
package com.branerix.ln.studio.intg.core.builder;

import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;
import com.branerix.ln.studio.intg.core.util.EModelUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.ecore.EObject;

/**
 * Validate a model using EMF validation.
 */
abstract class StudioBaseValidator extends IncrementalProjectBuilder {

  /**
   * The source of the model's diagnostics
   */
  public static final String  DIAGNOSTIC_SOURCE      = "com.branerix.ln.studio.intg.core.model.project";

  // Codes for output related problems
  public static final int     NO_OUTPUT              = 51;

  /**
   * Error code used when the model folder conflicts with the output folder; set only when both
   * folders exist.
   */
  public static final int     CONFLICT_MODEL_OUTPUT  = 52;

  public static final int     NO_MODEL               = 53;

  /**
   * The diagnostics from the project validation
   */
  private Diagnostic          globalDiagnostics;

  /**
   * The validated resources of the current validation run:
   */
  private List< IResource >   validatedResources;

  /**
   * @see org.eclipse.core.resources.IncrementalProjectBuilder#build(int, Map, IProgressMonitor)
   */
  protected IProject[] build( int anKind, Map< String, String > args, String markerId, IProgressMonitor anMonitor )
      throws CoreException {
    // Must run before either build path: validateResource reads globalDiagnostics through
    // findDiagnostics, and with a null value there no project-level entries would be added.
    globalDiagnostics = validateProject( markerId );
    if ( anKind == FULL_BUILD ) {
      fullBuild( markerId, anMonitor );
    } else {
      // A null delta means no earlier build state is available, so the code falls back to a full
      // build.
      IResourceDelta delta = getDelta( getProject() );
      if ( delta == null ) {
        fullBuild( markerId, anMonitor );
      } else {
        incrementalBuild( delta, markerId, anMonitor );
      }
    }
    // Cleared so project diagnostics from this run are not reused by a later build; returning null
    // asks the platform for no deltas of other projects.
    globalDiagnostics = null;
    return null;
  }

  /**
   * Do an incremental build.
   * 
   * @param delta
   *          the resource delta
   * @param markerId
   *          the marker id
   * @param anMonitor
   *          an progress monitor
   */
  private void incrementalBuild( final IResourceDelta delta, final String markerId, IProgressMonitor anMonitor ) {
    final IProgressMonitor monitor = anMonitor;
    // Total work is ten units per directly affected child, e.g. 30 for three changed children,
    // while each resource validated below takes its own 10-unit share.
    monitor.beginTask( IStudioCorePlugin.getString( "ModelValidator.ValidateResources" ),
                       delta.getAffectedChildren().length * 10 );
    // Reset the list of validated resources:
    validatedResources = new ArrayList< IResource >();
    try {
      delta.accept( new IResourceDeltaVisitor() {

        public boolean visit( IResourceDelta delta ) {
          IResource resource = delta.getResource();
          // Removed resources cannot be validated, but returning true still lets the visitor reach
          // their children in the delta.
          if ( delta.getKind() == IResourceDelta.REMOVED || delta.getKind() == IResourceDelta.REMOVED_PHANTOM ) {
            return true;
          }
          IFolder modelFolder = StudioProjectSettings.getModelFolder( resource.getProject() );
          if ( modelFolder != null ) {
            // If it is a model file, check if any other model files references it and validate them too:
            if ( modelFolder.getFullPath().isPrefixOf( resource.getFullPath() ) &&
                 !validatedResources.contains( resource ) )
            {
              try {
                // A resource that does not adapt to EModelObject is skipped without its markers
                // being touched.
                EModelObject modelObject = resource.getAdapter( EModelObject.class );
                if ( modelObject != null ) {
                  // Validate all referencing objects and the changed one, too:
                  List< EObject > list = new ArrayList< EObject >();
                  // canDelete fills the list; the code treats a false result as meaning the list
                  // holds objects that reference the changed model, whose containers are
                  // revalidated below.
                  boolean hasReferences = !modelObject.canDelete( list );
                  SubProgressMonitor subMonitor = new SubProgressMonitor( monitor, 10 );
                  // One unit for the changed resource plus one per listed object, e.g. four
                  // referencing objects give five units inside the 10 taken from the main monitor.
                  subMonitor.beginTask( "", list.size() + 1 );
                  // Validate the model of the resource which changed:
                  validateResource( resource, markerId, new SubProgressMonitor( subMonitor, 1 ) );
                  // Recording the resource prevents validating it again when another delta entry
                  // or a referencing object leads back to it in this run.
                  validatedResources.add( resource );
                  // Revalidate all referencing resources:
                  if ( hasReferences ) {
                    Iterator< EObject > iter = list.iterator();
                    while ( iter.hasNext() ) {
                      EObject element = iter.next();
                      // Only objects whose container is an EModelObject lead to a resource; others
                      // just advance the progress by one unit.
                      if ( element.eContainer() instanceof EModelObject ) {
                        EModelObject usedObject = (EModelObject) element.eContainer();
                        IResource usedResource = usedObject.getResource();
                        // Null resources are skipped, and already validated ones are not redone,
                        // so a referencing file reached from several changed models is validated
                        // once per build.
                        if ( usedResource != null && !validatedResources.contains( usedResource ) )
                        {
                          validateResource( usedResource, markerId, new SubProgressMonitor( subMonitor, 1 ) );
                          validatedResources.add( usedResource );
                        }
                      }
                      subMonitor.worked( 1 );
                    }
                  }
                  subMonitor.done();
                }
              } catch ( Exception e ) {
                // ignore this resource, if it can't be validated...
                IStatus error = new Status( IStatus.ERROR, "com.branerix.ln.studio.intg.core", 5, IStudioCorePlugin.getString( "ModelValidator.ValidateResourceFailed",
                                                                                                                        resource.getName() ), e );
                IStudioCorePlugin.getPlugin().getLog().log( error );
              }
            }
          } else {
            // Without a model folder every delta entry, including folders and the project itself,
            // goes straight to validateResource, which ignores anything that is inaccessible or
            // has no model object.
            validateResource( resource, markerId, new SubProgressMonitor( monitor, 10 ) );
          }
          return true;
        }
      } );
    } catch ( CoreException e ) {
      // A failure from the delta traversal is only logged; resources already validated keep their
      // new markers.
      IStatus error = new Status( IStatus.ERROR, "com.branerix.ln.studio.intg.core", 5, IStudioCorePlugin.getString( "ModelValidator.IncrementalBuildFailed" ), e );
      IStudioCorePlugin.getPlugin().getLog().log( error );
    } finally {
      monitor.done();
    }
  }

  /**
   * Does a full build.
   * 
   * @param markerId
   *          the marker id
   * @param anMonitor
   *          a progress monitor
   */
  private void fullBuild( String markerId, IProgressMonitor anMonitor ) {
    IProject project = getProject();
    // All 1000 units go to one sub-monitor, which validateMembers splits into 10 units per member.
    anMonitor.beginTask( IStudioCorePlugin.getString( "ModelValidator.ValidateResources" ), 1000 );
    IFolder modelFolder = StudioProjectSettings.getModelFolder( project );
    // only model-folder members...
    if ( modelFolder != null ) {
      // With a model folder configured, only its contents are validated; files elsewhere in the
      // project keep whatever markers they had.
      validateMembers( modelFolder, markerId, new SubProgressMonitor( anMonitor, 1000 ) );
    } else {
      // all members...
      validateMembers( project, markerId, new SubProgressMonitor( anMonitor, 1000 ) );
    }
    anMonitor.done();
  }

  /**
   * Validates the {@link IProject} to which this builder belongs.
   * 
   * @return the project diagnostics, including those of the model-specific validation
   * @param markerId
   *          the marker id
   */
  private Diagnostic validateProject( String markerId ) {
    IProject project = getProject();
    try {
      // DEPTH_ZERO removes only markers on the project resource itself; markers on files are
      // replaced per resource in validateResource.
      project.deleteMarkers( markerId, true, IResource.DEPTH_ZERO );
    } catch ( CoreException e ) {
      IStatus error = new Status( IStatus.ERROR, "com.branerix.ln.studio.intg.core", 5, IStudioCorePlugin.getString( "ModelValidator.DeleteMarkersFailed", project.getName() ), e );
      IStudioCorePlugin.getPlugin().getLog().log( error );
    }
    BasicDiagnostic diagnostics = new BasicDiagnostic( "com.branerix.ln.studio.intg.core.builder", 0, IStudioCorePlugin.getString( "ModelValidator.DiagnosticsTitle",
                                                                                                                                  project.getName() ),
                                                       new Object[] { project } );
    // Check project folders:
    IFolder outputfolder = StudioProjectSettings.getOutputFolder( project );
    IFolder modelfolder = StudioProjectSettings.getModelFolder( project );
    // The folder checks are independent, e.g. a project with neither folder gets a NO_MODEL and a
    // NO_OUTPUT error, while the conflict check runs only when both folders exist.
    if ( modelfolder == null ) {
      diagnostics.add( new BasicDiagnostic( Diagnostic.ERROR, DIAGNOSTIC_SOURCE, NO_MODEL, IStudioCorePlugin.getString( "ProjectValidator.NoModelFolder", project.getName() ), new Object[] { project } ) );
    }
    if ( outputfolder == null ) {
      diagnostics.add( new BasicDiagnostic( Diagnostic.ERROR, DIAGNOSTIC_SOURCE, NO_OUTPUT, IStudioCorePlugin.getString( "ProjectValidator.NoOutputFolder", project.getName() ), new Object[] { project } ) );
    } else if ( modelfolder != null && StudioProjectSettings.isConflictingWithOutputFolder( project, modelfolder ) ) {
      diagnostics.add( new BasicDiagnostic( Diagnostic.ERROR, DIAGNOSTIC_SOURCE, CONFLICT_MODEL_OUTPUT, IStudioCorePlugin.getString( "ProjectValidator.ConflictModelOutputFolder", project.getName() ), new Object[] { project } ) );
    }
    // Markers are created before validateObjects runs, so this call sees the folder checks only;
    // later entries are attached to resources through findDiagnostics.
    EModelUtil.createMarkers( project, diagnostics, null, markerId );

    // dispatch the model-specific validation methods:
    validateObjects( project, diagnostics );
    return diagnostics;
  }
  
  /**
   * Calls all the type-specific validation methods. Is supposed to be overridden.
   * 
   * @param project
   *          the current project
   * @param diagnostics
   *          the diagnostic result holder
   */
  protected abstract void validateObjects( IProject project, BasicDiagnostic diagnostics );

  /**
   * This recursively traverses the given diagnostics to find those that are associated with a given object.
   * 
   * @param diagnostic
   * @param object
   * @return a diagnostic that contains only those diagnostic and their descendants that are associated with the object
   */
  private Diagnostic findDiagnostics( Diagnostic diagnostic, EModelObject object ) {
    Diagnostic result = null;
    if ( diagnostic != null ) {
      List< ? > data = diagnostic.getData();
      if ( !data.isEmpty() ) {
        // Only the first data element is taken as the diagnostic's target, and it must be the very
        // same object; equal but distinct objects do not match.
        Object target = data.get( 0 );
        if ( target instanceof EModelObject ) {
          EModelObject eObject = (EModelObject) target;
          if ( eObject == object ) {
            // The copy carries severity, source, code, message and data but none of the original
            // children, so only matching descendants are attached below.
            result = new BasicDiagnostic( diagnostic.getSeverity(), diagnostic.getSource(), diagnostic.getCode(), diagnostic.getMessage(),
                                          diagnostic.getData().toArray() );
          }
        }
      }
      for ( Iterator< Diagnostic > i = diagnostic.getChildren().iterator(); i.hasNext(); ) {
        Diagnostic childDiagnostic = i.next();
        Diagnostic childResult = findDiagnostics( childDiagnostic, object );
        if ( childResult != null ) {
          // Matches are collected under the first match found, e.g. an unmatched root with
          // matching children A and B returns a copy of A with B's result added as its child.
          if ( result != null ) {
            ((DiagnosticChain)result).add( childResult );
          } else {
            result = childResult;
          }
        }
      }
    }
    // Null means neither the diagnostic nor any descendant targets the object, including when
    // diagnostic itself is null.
    return result;
  }

  /**
   * Validates all resources in the given container, recurse to members in subcontainers.
   * 
   * @param container
   * @param markerId
   *          The marker id
   * @param monitor
   *          the progress monitor
   */
  private void validateMembers( IContainer container, String markerId, IProgressMonitor monitor ) {
    try {
      IResource[] resources = container.members();
      // Ten units per member, whether it is a file or a subfolder whose own members then share
      // those ten units.
      monitor.beginTask( IStudioCorePlugin.getString( "ModelValidator.ValidateResources" ), resources.length * 10 );
      for ( int i = 0; i < resources.length; i++ ) {
        IResource resource = resources[ i ];
        if ( resource instanceof IContainer ) {
          validateMembers( (IContainer) resource, markerId, new SubProgressMonitor( monitor, 10 ) );
        } else {
          validateResource( resource, markerId, new SubProgressMonitor( monitor, 10 ) );
        }
      }
    } catch ( CoreException e ) {
      // A failure to list a container's members is logged and leaves that container unvalidated;
      // the caller's loop goes on with its siblings.
      IStatus error = new Status( IStatus.ERROR, "com.branerix.ln.studio.intg.core", 5, IStudioCorePlugin.getString( "ModelValidator.ValidateMembersFailed", container.getName() ), e );
      IStudioCorePlugin.getPlugin().getLog().log( error );
    } finally {
      monitor.done();
    }
  }

  /**
   * Validates the top-level model object contained in the given resource and its descendants.
   * 
   * @param resource
   *          the resource
   * @param markerId
   *          the marker id
   * @param monitor
   *          the progress monitor
   */
  private void validateResource( IResource resource, String markerId, IProgressMonitor monitor ) {
    boolean markersChanged = false;
    try {
      String resourceName = resource.getName();
      // Ten units per resource: 1 for removing markers, 6 for validation, 1 for finding project
      // diagnostics and 2 for creating markers.
      monitor.beginTask( resourceName, 10 );
      if ( !resource.isAccessible() ) {
        // Inaccessible resources return early; the finally block still ends the monitor and, with
        // markersChanged false, sends no notification.
        return;
      }

      EModelObject iStudioObject = null;
      try {
        // Adapting may throw; the error is logged and the resource is treated like one without a
        // model object.
        iStudioObject = resource.getAdapter( EModelObject.class );
      } catch ( Exception e ) {
        IStatus error = new Status( IStatus.ERROR, "com.branerix.ln.studio.intg.core", 5, IStudioCorePlugin.getString( "ModelValidator.ValidateResourceFailed",
                                                                                                                resource.getName() ), e );
        IStudioCorePlugin.getPlugin().getLog().log( error );
      }
      if ( iStudioObject != null ) {
        try {
          monitor.subTask( resourceName + IStudioCorePlugin.getString( "ModelValidator.RemoveMarkers" ) );
          // Existing markers mean removing them is a visible change, so listeners are notified
          // even if validation creates no new ones.
          if ( resource.findMarkers( markerId, false, IResource.DEPTH_INFINITE ).length > 0 ) {
            markersChanged = true;
          }
          // All markers of this builder's type on the resource and below are removed before
          // recreating them, so stale problems do not survive.
          resource.deleteMarkers( markerId, true, IResource.DEPTH_INFINITE );
          monitor.worked( 1 );
        } catch ( CoreException e ) {
          IStatus error = new Status( IStatus.ERROR, "com.branerix.ln.studio.intg.core", 5, IStudioCorePlugin.getString( "ModelValidator.DeleteMarkersFailed",
                                                                                                                  resource.getName() ), e );
          IStudioCorePlugin.getPlugin().getLog().log( error );
        }
        monitor.subTask( resourceName + IStudioCorePlugin.getString( "ModelValidator.Validating" ) );
        Diagnostic diag = iStudioObject.validate( false );
        monitor.worked( 6 );
        monitor.subTask( resourceName + IStudioCorePlugin.getString( "ModelValidator.FindRelatedMarkers" ) );
        Diagnostic globalDiags = findDiagnostics( globalDiagnostics, iStudioObject );
        if ( globalDiags != null ) {
          ((DiagnosticChain) diag).add( globalDiags );
        }
        monitor.worked( 1 );
        monitor.subTask( resourceName + IStudioCorePlugin.getString( "ModelValidator.CreateMarkers" ) );
        // A true result from createMarkers also counts as a marker change.
        if ( EModelUtil.createMarkers( resource, diag, null, markerId ) ) {
          markersChanged = true;
        }
        monitor.worked( 2 );
      }
    } finally {
      if ( markersChanged ) {
        // Sent from finally so listeners learn of removed markers even if a later step throws.
        IStudioCorePlugin.getPlugin().problemChanged( resource );
      }
      monitor.done();
    }
  }
}
