/*
 * Walks the contents of model objects and calls accept on each EModelObject found, passing the
 * configured start object and extra object. Callers first set the start object, a scope and
 * optionally a project, extras and the linked-library flag, then call visitAllChilds. Diagram
 * scope visits only the main object of the start object's resource. Project scopes visit every
 * main object of the project, and the test scope also visits referencing projects that carry the
 * test nature.
 */
package com.branerix.ln.studio.intg.core.adapter;

import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.TreeIterator;

/**
 * Base implementation of the {@link IVisitor} interface.
 */
public abstract class Visitor implements IVisitor {
  public static final int DIAGRAM_SCOPE                    = 1;

  public static final int PROJECT_SCOPE                    = 2;

  public static final int PROJECT_WITH_REFERENCING_TEST_SCOPE = 3;

  private EModelObject start;

  /**
   * Defaults to 0, which matches no scope constant, so visitAllChilds visits nothing until
   * setScope is called with one of them.
   */
  private int scope;
  
  private Object extraObject;

  private IProject project;

  /**
   * When false, main objects that are BusinessInterface instances are skipped entirely, contents
   * included.
   */
  private boolean visitLinkedLibs = true;

  public void setStart( EModelObject astart ) {
    this.start = astart;
  }

  public void setScope( int ascope ) {
    this.scope = ascope;
  }

  public void setVisitLinkedLibraries( boolean avisitLinkedLibs ) {
    this.visitLinkedLibs = avisitLinkedLibs;
  }

  public void visitAllChilds() {
    EModelObject[] mainModelObjects = null;

    if ( scope == DIAGRAM_SCOPE ) {
      EModelObject mainModelObject = ModelManager.getModelManager().getEModelObject( start.getResource(), true );
      visitObject( mainModelObject );
    } else if ( (scope == PROJECT_SCOPE) || (scope == PROJECT_WITH_REFERENCING_TEST_SCOPE) ) {
      if ( project == null ) {
        // Filled in lazily from the start object's resource and kept afterwards, so later calls
        // reuse this project even if the start object changes.
        project = start.getResource().getProject();
      }
      mainModelObjects = ModelManager.getModelManager().getEModelObjects( project, null );
      visitObjects( mainModelObjects );
      // If test-scope, the sub-scope is project, but we have to visit the
      // referencing projects, too
      if ( scope == PROJECT_WITH_REFERENCING_TEST_SCOPE ) {
        IProject[] referencingProjects = project.getReferencingProjects();
        for ( int i = 0; i < referencingProjects.length; i++ ) {
          // This local shadows the field, so the field still holds the originating project after
          // the loop.
          IProject project = referencingProjects[ i ];
          try {
            if ( project.hasNature( "com.branerix.ln.studio.intg.core.testNature" ) ) {
              mainModelObjects = ModelManager.getModelManager().getEModelObjects( project, null );
              visitObjects( mainModelObjects );
            }
          } catch ( CoreException e ) {
            // ignore this project, if the nature can't be checked...
          }
        }
      }
    }

  }

  private void visitObjects( EModelObject[] mainModelObjects ) {
    for ( int i = 0; i < mainModelObjects.length; i++ ) {
      EModelObject mainObject = mainModelObjects[ i ];
      visitObject( mainObject );
    }
  }

  private void visitObject( EModelObject mainObject ) {
    if ( !visitLinkedLibs && (mainObject instanceof BusinessInterface) ) {
      return;
    }

    // eAllContents yields descendants only, so the main object itself is never passed to accept.
    TreeIterator< ? > treeIter = mainObject.eAllContents();
    while ( treeIter.hasNext() ) {
      Object element = treeIter.next();
      if ( element instanceof EModelObject ) {
        ( (EModelObjectImpl) element ).accept( this, start, extraObject );
      }
    }
  }

  public void setExtras( Object object ) {
    this.extraObject = object;
  }

  public void setProject( IProject aproject ) {
    this.project = aproject;
  }
}
