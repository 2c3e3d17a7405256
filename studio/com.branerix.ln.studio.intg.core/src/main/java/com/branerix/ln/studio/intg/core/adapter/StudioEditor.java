/*
 * Builds an EMF editing context without opening a diagram, so model objects can be created and
 * edited through a command stack. The constructor composes nine model adapter factories into one
 * composed factory, then wraps it with a fresh command stack in an editing domain that
 * getEditingDomain hands out.
 */
package com.branerix.ln.studio.intg.core.adapter;

import com.branerix.ln.studio.intg.core.model.application.util.ApplicationAdapterFactory;
import com.branerix.ln.studio.intg.core.model.bi.util.BiAdapterFactory;
import com.branerix.ln.studio.intg.core.model.bid.util.BusinessinterfacedefinitionAdapterFactory;
import com.branerix.ln.studio.intg.core.model.bii.util.BusinessinterfaceimplementationAdapterFactory;
import com.branerix.ln.studio.intg.core.model.datatype.util.DatatypeAdapterFactory;
import com.branerix.ln.studio.intg.core.model.module.util.ModuleAdapterFactory;
import com.branerix.ln.studio.intg.core.model.table.util.TableAdapterFactory;
import com.branerix.ln.studio.intg.core.model.types.util.TypesAdapterFactory;
import com.branerix.ln.studio.intg.core.model.version.util.VersionAdapterFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;

/**
 * Emulate a diagram/model 'editing' context to be able to create models (and 
 * model objects) without the need to really open a diagram.
 */
public class StudioEditor {

  protected AdapterFactoryEditingDomain editingDomain;
  protected ComposedAdapterFactory adapterFactory;

  public StudioEditor() {
    List<AdapterFactoryImpl> factories = new ArrayList<AdapterFactoryImpl>();
    factories.add(new ApplicationAdapterFactory());
    factories.add(new BiAdapterFactory());
    factories.add(new BusinessinterfacedefinitionAdapterFactory());
    factories.add(new BusinessinterfaceimplementationAdapterFactory());
    factories.add(new DatatypeAdapterFactory());
    factories.add(new ModuleAdapterFactory());
    factories.add(new TableAdapterFactory());
    factories.add(new TypesAdapterFactory());
    factories.add(new VersionAdapterFactory());
    
    // The composed factory passes each adapt request to whichever listed factory supports the
    // object's model, so objects of all nine models share one domain.
    adapterFactory = new ComposedAdapterFactory(factories);
    BasicCommandStack commandStack = new BasicCommandStack();
    // The empty map is the domain's resource-to-read-only map, so no resource starts out marked
    // read-only; the command stack records executed commands for undo and redo.
    editingDomain = new AdapterFactoryEditingDomain(adapterFactory, commandStack, new HashMap<>());
  }
  
  /**
   * @return the editing domain
   */
  public EditingDomain getEditingDomain() {
    // Returns the same domain on every call, created once in the constructor.
    return editingDomain;
  }

}
