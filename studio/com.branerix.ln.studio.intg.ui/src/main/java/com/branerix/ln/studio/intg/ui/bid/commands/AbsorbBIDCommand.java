/*
 * Turns a separate business interface definition into an aggregated child component of a parent
 * and deletes its file, and undo restores the file. setBidToAbsorb must be called before execute.
 * Execute copies every EMF attribute and reference of the BID into a new Component and links it to
 * the parent through a new aggregation relationship. It then adds the component and its children
 * to the diagram and deletes the BID's resource and a sibling file, after keeping the sibling's
 * bytes. Undo detaches everything, copies the features back into the BID, saves it to its original
 * file and rewrites the sibling.
 */
package com.branerix.ln.studio.intg.ui.bid.commands;

import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.commands.Command;

public class AbsorbBIDCommand extends Command {
	
	
	private Component parent;
	private BusinessInterfaceDefinition bidToAbsorb;
	private IFile bidToAbsorbFile; 
	private Diagram diagram;
	private List<Component> childComponents;
	private Relationship newRelation;
	private Component component;
	/**
	 * A null siblingFileContent means the sibling did not exist or could not be read, and undo
	 * then does not recreate it.
	 */
	private File siblingFile;
	private byte[] siblingFileContent;

	
	public AbsorbBIDCommand(Component parent, Diagram diagram) {
		this.parent = parent;
		this.diagram = diagram;
	}

	
	public void setBidToAbsorb(BusinessInterfaceDefinition bidToAbsorb) {
		this.bidToAbsorb = bidToAbsorb;		
	}
	
	@Override
	public void execute() {
		newRelation = BusinessinterfacedefinitionFactory.eINSTANCE.createRelationship();
		// Captured before the resource is deleted, so that undo can save the BID back to the same
		// workspace file.
		bidToAbsorbFile = (IFile) bidToAbsorb.getResource();

		component = transformIntoComponent(bidToAbsorb);
		newRelation.setComponent(component);
		newRelation.setType(RelationshipTypeDT.AGGREGATION_LITERAL);	
		newRelation.setName("AggRelTo" + bidToAbsorb.getName()); //$NON-NLS-1$
		parent.getRelationship().add(newRelation );
		// Taken from the new component after the copy, so it reflects the copied references; undo
		// removes exactly this list from the diagram.
		childComponents = BIDUtil.getChildComponents(component);
		diagram.getContents().addAll(childComponents);
		diagram.add(component);
		
		try {			
			IPath path = bidToAbsorb.getResource().getRawLocation();				
			String ext = bidToAbsorb.getResource().getFileExtension() ;
			// For a resource at /p/order.xyz the sibling path becomes /p/order.gxyz, because the
			// extension is replaced by "g" followed by the original extension.
			IPath path2 = (path.removeFileExtension()).addFileExtension("g"+ ext); //$NON-NLS-1$
			siblingFile = path2.toFile();
			siblingFileContent = readIfExists(siblingFile);
			
			// The workspace delete is forced, so it goes ahead even if the workspace is out of
			// sync with the disk; the sibling is removed directly on the file system through
			// java.io.
			bidToAbsorb.getResource().delete(true, null);
			siblingFile.delete();
			
		} catch (CoreException e) {
			IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1, //$NON-NLS-1$
	        		IStudioUIPlugin.getString("UnExpectedError", e.getMessage()), e); //$NON-NLS-1$
	        IStudioUIPlugin.getDefault().getLog().log(error);
		}

	}

	private static byte[] readIfExists(File file) {
		try {
			return file.exists() ? Files.readAllBytes(file.toPath()) : null;
		} catch (IOException e) {
			return null;
		}
	}

	private Component transformIntoComponent(BusinessInterfaceDefinition toTransform) {
		Component component = null;
		component = BusinessinterfacedefinitionFactory.eINSTANCE.createComponent();
		addAttributesAndReferences(component, toTransform);
		return component; 
	}
	
	private void transformIntoBID(BusinessInterfaceDefinition bid, Component component) {
		addAttributesAndReferences(bid, component);
	}


	/**
	 * Copies by EMF reflection over every attribute and reference of the source's class. A feature
	 * the target rejects throws and is skipped, so the rest still copy. An EMF object has only one
	 * container, so copying a containment reference moves its contents into the target; that is
	 * why undo copies them back.
	 */
	private void addAttributesAndReferences(Component component, Component toTransform) {
		// attributes
		Iterator<EAttribute> it = toTransform.eClass().getEAllAttributes().iterator();
		while (it.hasNext()) {
			EAttribute attribute = it.next();
			Object value = toTransform.eGet(attribute);
			try{
				component.eSet(attribute, value);
			}catch(Exception e){
				
			}
		}
		
		// references
		Iterator<EReference> referenceIterator = toTransform.eClass().getEAllReferences().iterator();
		while (referenceIterator.hasNext()) {
			EReference reference = referenceIterator.next();
			Object value = toTransform.eGet(reference);
			try {
				component.eSet(reference, value);
			} catch (Exception e) {
				
			}
		}
	}

	@Override
	public void undo() {
		parent.getRelationship().remove(newRelation);
		diagram.getContents().removeAll(childComponents);		
		diagram.remove(component);
		transformIntoBID(bidToAbsorb, component);
		try {
			bidToAbsorb.saveAs(bidToAbsorbFile);
			if (siblingFileContent != null) {
				Files.write(siblingFile.toPath(), siblingFileContent);
			}
		} catch (IOException e) {
			IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1, //$NON-NLS-1$
	        		IStudioUIPlugin.getString("UnExpectedError", e.getMessage()), e); //$NON-NLS-1$
	        IStudioUIPlugin.getDefault().getLog().log(error);
		}
	}
}
