/*
 * Supplies a JUnit 3 base class whose helpers drive configuration-management operations on
 * workspace components and check the outcome. CM_TestData opens the CM connection for a project
 * and gathers the registry, component, store and project-properties handles. setTestData copies
 * these into the test so every helper uses one shared set. Most helpers first resolve a
 * CMComponentProperties name and type to an existing workspace IFile, then make one CM call and
 * judge it against a shouldBeOK flag: success when failure was expected, or a CoreException when
 * success was expected, fails the test. The check helpers compare the registry, local
 * administration, TDE properties and modified-components list against an expected state.
 */
package com.branerix.ln.studio.apps.test.cmtest;

import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.cm.administration.Administration;
import com.branerix.ln.studio.common.core.cm.administration.IAdministration;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.cm.provider.ICMLocalRegistry;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.Source;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.TDEResource;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

public class CM_TestCase extends TestCase {
	/**
	 * These fields stay null until setTestData copies them from a CM_TestData, and the no-argument
	 * constructor never sets them, so every helper below needs setTestData to have run first.
	 */
	protected IProject m_project;
	
	protected ICMLocalRegistry m_cmRegistry = null;
	protected ICMComponent m_cmComponent = null;
	protected ICMStore m_cmStore = null;
	String m_testPackage = null;
	String m_testModule = null;
	String m_testName = null;
	ProjectProperties m_projectProperties = null;

	public PrintStream m_printStream = null;
	
	/**
	 * Kept so subclasses can still reach the data that setTestData does not copy, such as
	 * m_allPackages, m_componentNamePart and m_newTestData.
	 */
	CM_TestData m_TestData = null;
	
	/**
	 * The objective of this method is to enable ability of subclasses to override and create their own sub classes of the CM_TestData that will be passed 
	 * to the CM_TestCase constructor
	 * 
	 * @throws Exception
	 */
	protected CM_TestData getCMTestData(IProject prj, PrintStream ps) throws Exception {
		// CM_TestData is an inner, non-static class, so it is created with this test as its
		// enclosing instance; building it also runs initialize and so opens the CM connection.
		return new CM_TestData(prj, ps);
	}

	/**
	 * This class provides access to information required for creating a CM_TestCase (i.e. a subclass of CM_TestCase)
	 */
	public class CM_TestData {
		 
		/**
		 * One instance can be handed to many CM_TestCase constructors, and each of them copies its
		 * references rather than its contents.
		 */
		public IProject m_project;
		
		public ICMLocalRegistry m_cmRegistry = null;
		public ICMComponent m_cmComponent = null;
		public ICMStore m_cmStore = null;
		/**
		 * initialize leaves the package, module and test-name fields null, as well as
		 * m_componentNamePart and m_newTestData; a caller or subclass must fill them in.
		 */
		public String m_testPackage = null;
		public String m_testModule = null;
		public String m_testName = null;
		public ProjectProperties m_projectProperties = null;
		/**
		 * Filled by initialize with every package and module that the store returns from
		 * getPackagesAndModules(false), kept in list order.
		 */
		public com.branerix.ln.studio.common.core.cm.model.IContainer[] m_allPackages = null;
		public String m_componentNamePart = null;
		public CM_TestData m_newTestData = null;
		public PrintStream m_printStream = null;
		

		
		/**
		 * The constructor calls initialize, so an override in a subclass of CM_TestData runs
		 * before that subclass's own field initializers and constructor body and must not rely on
		 * them.
		 */
		public CM_TestData(IProject prj, PrintStream ps) throws Exception {
			m_project = prj;
			m_printStream = ps;
			initialize();
		}
		
		
		/**
		 * 
		 * This may be overridden by subclasses.
		 * @throws Exception
		 */
		public void initialize() throws Exception {
			// Refreshes the project's CM connection before any handle is created from it.
			CMFactory.refreshConnection(m_project);
			
			m_cmRegistry = CMFactory.createCMLocalRegistry(m_project);
			m_cmComponent = CMFactory.createCMComponent(m_project);
			m_cmStore = CMFactory.createCMStore(m_project);
			m_projectProperties = ProjectProperties.instance(m_project);
			// Only failures while listing packages are rewrapped here; exceptions from the factory
			// calls above propagate unchanged.
			try {
				List<com.branerix.ln.studio.common.core.cm.model.IContainer> allPackages = m_cmStore.getPackagesAndModules(false);
				Iterator<com.branerix.ln.studio.common.core.cm.model.IContainer> li_P = allPackages.listIterator();
				// The array is sized from the list and filled in iteration order, so an empty list
				// gives a zero-length array rather than null.
				m_allPackages = new com.branerix.ln.studio.common.core.cm.model.IContainer[allPackages.size()];
				int i = 0;
				while (li_P.hasNext()) {
					com.branerix.ln.studio.common.core.cm.model.IContainer _package = li_P.next();
					m_allPackages[i++] = _package;
				}
			} catch (Exception e) {
				// The new Exception carries only the message text, not the original exception as
				// its cause.
				throw new Exception("Error initializing test; " + e.getMessage());
			}
		}
	}

	
	protected CM_TestCase() {
	}

	/**
	 * The test name selects the method JUnit runs; testData must be non-null, because setTestData
	 * reads its fields directly.
	 */
	protected CM_TestCase(String testName, CM_TestData testData) {
		super(testName);
		setTestData(testData);
	}

	
	/**
	 * Copies references only, so tests built from the same CM_TestData share one registry,
	 * component and store object.
	 */
	protected void setTestData(CM_TestData testData) {
		this.m_project = testData.m_project;
		this.m_cmRegistry = testData.m_cmRegistry;
		this.m_cmComponent = testData.m_cmComponent;
		this.m_cmStore = testData.m_cmStore;
		this.m_testPackage = testData.m_testPackage;
		this.m_testModule = testData.m_testModule;
		this.m_projectProperties = testData.m_projectProperties;
		this.m_testPackage = testData.m_testPackage;
		this.m_testModule = testData.m_testModule;
		this.m_testName = testData.m_testName;
		this.m_printStream = testData.m_printStream;
		this.m_TestData = testData;
	}
	
	/**
	 * Returns the created file, or null when creation threw; with shouldBeOK true the result must
	 * also be non-null.
	 */
	public IFile create(TDEProperties newTdeComponent, boolean shouldBeOK) {
		IFile createComponent = null;
		try {
			createComponent = m_cmComponent.create(newTdeComponent);
			// fail throws an AssertionFailedError, which is not a CoreException, so it escapes the
			// catch below; the same holds in every operation helper that follows.
			if (!shouldBeOK){
				fail("Create should fail failed for " + PrintComponent(newTdeComponent));
			}
		} catch (CoreException e1) {
			if (shouldBeOK){
				fail("Create failed for " + PrintComponent(newTdeComponent) + " ; " + e1.getMessage());
			}
		}
		if (shouldBeOK){
			assertNotNull("Create component (with TDE) failed " 
					+ PrintComponent(newTdeComponent), createComponent);
		}
		return createComponent;
	}
	
	/**
	 * Like the other operation helpers, this first requires the component's file to exist in the
	 * workspace, so a missing file fails the test before any CM call, whatever shouldBeOK says.
	 */
	protected void removeFromCM (CMComponentProperties testComponent, boolean shouldBeOK) {
		String printComponent = PrintComponent(testComponent);
		
		IFile componentToRemove = getComponentFileFromProperties(testComponent);

		try {
			m_cmComponent.remove(componentToRemove);
			if (!shouldBeOK){
				fail("remove from CM should have failed for " + printComponent);
			}
		} catch (CoreException e) {
			if (shouldBeOK){
				fail("remove from CM failed for " + printComponent + " ; " + e.getMessage());
			}
		}
	}
	
	protected void undoCheckout (CMComponentProperties  testComponent, boolean shouldBeOK) {
		String printComponent = PrintComponent(testComponent);
		
		IFile componentToRemove = getComponentFileFromProperties(testComponent);

		try {
			m_cmComponent.uncheckout(componentToRemove);
			if (!shouldBeOK){
				fail("Uncheckout from CM should have failed for " + printComponent);
			}
		} catch (CoreException e) {
			if (shouldBeOK){
				fail("Uncheckout from CM failed for " + printComponent + " ; " + e.getMessage());
			}
		}
	}

	
	protected void checkOut (CMComponentProperties  testComponent, boolean shouldBeOK) {
		String printComponent = PrintComponent(testComponent);
		
		IFile component = getComponentFileFromProperties(testComponent);

		try {
			m_cmComponent.checkout(component);
			if (!shouldBeOK){
				fail("CheckOut from CM should have failed for " + printComponent);
			}
		} catch (CoreException e) {
			if (shouldBeOK){
				fail("CheckOut from CM failed for " + printComponent + " ; " + e.getMessage());
			}
		}
	}

	protected void checkIn (CMComponentProperties  testComponent, boolean shouldBeOK) {
		String printComponent = PrintComponent(testComponent);

		IFile component = getComponentFileFromProperties(testComponent);

		try {
			// Every check-in made by these tests uses this same fixed description text.
			m_cmComponent.checkin(component, "CheckIn by regressiontest");
			if (!shouldBeOK){
				fail("CheckIn CM should have failed for " + printComponent);
			}
		} catch (CoreException e) {
			if (shouldBeOK){
				fail("CheckIn CM failed for " + printComponent + " ; " + e.getMessage());
			}
		}
	}

	
	/**
	 * Marks the file in the local administration with setDirtyOnlyIfCheckedOut(true) before
	 * copying it to the CM store; that mark is set even when the copy then fails.
	 */
	protected void put (CMComponentProperties  testComponent, boolean shouldBeOK) {
		String printComponent = PrintComponent(testComponent);
		
		IFile componentToRemove = getComponentFileFromProperties(testComponent);
		IAdministration administration = Administration.getAdministration(m_project);

		administration.setDirtyOnlyIfCheckedOut(componentToRemove, true);
		try {
			m_cmComponent.copyToCMStore(componentToRemove);
			if (!shouldBeOK){
				fail("Put to CM should have failed for " + printComponent);
			}
		} catch (CoreException e) {
			if (shouldBeOK){
				fail("Put to CM failed for " + printComponent + " ; " + e.getMessage());
			}
		}
	}

	
	/**
	 * Any CoreException fails the test; otherwise the file returned by the CM layer is handed
	 * back.
	 */
	protected IFile updateComponent(CMComponentProperties  testComponent) {
		String printComponent = PrintComponent(testComponent);
		
		IFile componentToRecover = getComponentFileFromProperties(testComponent);
		try {
			IFile file = m_cmComponent.updateComponent(componentToRecover);
			return file;
		} catch (CoreException e) {
			fail("update/recover from CM failed for " + printComponent + " ; " + e.getMessage());
		}
		return null;
	}

	
	
	/**
	 * Requires four sources to agree with bCheckedOut: the registry, the file's writability, the
	 * TDE Version flag and the modified-components list.
	 */
	protected void checkCMState (CMComponentProperties component, boolean bCheckedOut) {	
		IFile componentFile = getComponentFileFromProperties(component);
		
		m_cmRegistry.isCheckedout(componentFile);
		// assertSame on booleans compares autoboxed Boolean objects, and Boolean.valueOf returns
		// the shared TRUE and FALSE instances, so this works as an equality check.
		assertSame(bCheckedOut, m_cmRegistry.isCheckedout(componentFile));
		// A checked-out file must be writable and any other file read-only, so with bCheckedOut
		// false a writable file fails here.
		assertSame(bCheckedOut, !componentFile.isReadOnly());

		// Checked out means the component must be writable !!!
		
		IFile componentFileFromProperties = getComponentFileFromProperties(component);
		TDEFactory tdeFactory = new TDEFactory();
		
		try {
			TDEProperties properties = tdeFactory.getTDEProperties(componentFileFromProperties);
			boolean checkedOut = properties.Version.isCheckedOut();
			assertSame(bCheckedOut, checkedOut);
		} catch (CoreException e) {
			fail("checkCMState Failed");
		}
		
		// And it must be on the modified components list
		CMComponentProperties[] modifiedComponents = m_cmStore.getModifiedComponents("", component.getType());
		CMComponentProperties modComponent = null;
		for (int i = 0; i < modifiedComponents.length; i++) {
			CMComponentProperties componentProperties = modifiedComponents[i];
			String name = componentProperties.getName();
			String type = componentProperties.getType();
			
			// If several entries match both name and type, the last one found is the one checked.
			if (component.getName().equals(name) && (component.getType().equals(type))) {
				modComponent = componentProperties;
			}
		}
		assertNotNull("Component not in Modified Components", modComponent);
		assertSame(bCheckedOut, modComponent.isCheckedOut());
	}
	
	/**
	 * Fetches by name and type alone, so unlike most helpers it does not need the file to exist in
	 * the workspace first; returns null when the copy threw.
	 */
	protected IFile copyToWorkspaceComponent (CMComponentProperties  component, boolean shouldBeOK) {
		IFile copyToWorkspace = null;
		try {
			copyToWorkspace = m_cmComponent.copyToWorkspace(component.getName(),
					component.getType());
			if (!shouldBeOK){
				fail("copyToWorkspace should have failed for " + PrintComponent(component));
			}
		} catch (CoreException e) {
			if (shouldBeOK){
				fail("copyToWorkspace failed for " + PrintComponent(component) + " ; " + e.getMessage());
			}
		}
		return copyToWorkspace;
	}
	
	/**
	 * Returns the parent after deleting an empty folder; returns null for a project or other
	 * non-folder, for a folder that has members, and when listing or deleting throws, which ends
	 * the caller's climb.
	 */
	private IContainer deleteFolderIfEmpty(IContainer folder) {
		if(folder instanceof IFolder) {
			try {
				IResource[] members = folder.members();
				if(members.length == 0) {
					//Delete the empty folder.
					IContainer parent = folder.getParent();
					folder.delete(true, null);
					return parent;

				}
			} catch (CoreException e) {
				//silently, no action needed.
			}
		}
		return null;
	}
	
	/**
	 * Removes the component from the local administration and deletes its file only when the
	 * administration does not report it as checked out; a checked-out component is left in place.
	 */
	protected void removeFromWorkSpace (CMComponentProperties component, boolean shouldBeOK) {
		IFile componentFileFromProperties = getComponentFileFromProperties(component);
		try {
			IAdministration admin = Administration.getAdministration(m_project);
			if (!admin.isCheckedout(componentFileFromProperties)) {
				admin.remove(componentFileFromProperties);
				IContainer parent = componentFileFromProperties.getParent();
				componentFileFromProperties.delete(IResource.FORCE, null);
				// Climbs at most three folder levels and stops at the first folder that is not
				// empty. Example: after deleting x/y/z/f.txt, z is removed if now empty, then y,
				// then x, each only if empty.
				parent = deleteFolderIfEmpty(parent);
				//cleanup empty dirs.
				if (parent != null){
					parent = deleteFolderIfEmpty(parent);
					if (parent != null){
						parent = deleteFolderIfEmpty(parent);
					}
				}
				if (!shouldBeOK){
					fail("delete from workspace should have failed for " + PrintComponent(component));
				}
			}
			else if (shouldBeOK){
				fail("delete from workspace failed for " + PrintComponent(component));
			}
		} catch (CoreException e) {
			if (shouldBeOK){
				fail("delete from workspace failed for " + PrintComponent(component) + " ; " + e.getMessage());
			}
		}
	}

	
	
	/**
	 * Maps name and type to a project-relative path through TDEResource, and an unsupported type
	 * fails the test; any file returned exists, because the assertions below fail the test
	 * otherwise.
	 */
	protected IFile getComponentFileFromProperties(CMComponentProperties component) {
		TDEResource resource = null;
		try {
			resource = new TDEResource(m_project, component.getName(), component.getType(), false);
		} catch (CoreException e1) {
			fail("Unsupported type of component "+ PrintComponent(component));
		}
		IPath filePath = resource.filePath();
		IFile file = m_project.getFile(filePath);
		assertNotNull("Get component from properties failed " + PrintComponent(component), file);
		assertTrue("Component File " + PrintComponent(component) + " does not exist", file.exists());
		return file;
	}

	
	/**
	 * Runs a full checkout, edit, save and check-in cycle; both CM steps run with shouldBeOK true,
	 * so a failing checkout or check-in fails the test.
	 */
	protected void setExpire (CMComponentProperties component, boolean bExpire) {
		
		IFile componentFile = getComponentFileFromProperties(component);

		try {
			String isExpireAllowed = m_cmComponent.isExpireAllowed(componentFile);
			// Any non-null answer leaves the component unchanged. The CoreException handler below
			// fails the test.
			if (isExpireAllowed == null) {
				
				checkOut(component, true);
				
				TDEFactory tdeFactory = new TDEFactory();
				TDEProperties tdeProperties = tdeFactory.getTDEProperties(componentFile);
				
				Source l_source = tdeProperties.getSource();

				if (bExpire == true) {
					tdeProperties.getVersion().isExpired = "yes";
					// The source version is updated only when the component has a Source, while
					// the version flag is always set to the literal yes or no.
					if (l_source != null){
						l_source.sourceVersion.isExpired = "yes";
					}
				}
				else {
					tdeProperties.getVersion().isExpired = "no";
					if (l_source != null){
						l_source.sourceVersion.isExpired = "no";
					}
				}
				tdeProperties.save();

				IAdministration administration = Administration.getAdministration(m_project);
				// The local administration flag is set apart from the saved properties, so both
				// must be written before check-in for checkExpiredState to pass.
				administration.setExpired(componentFile, bExpire);
				checkIn(component, true);
			}
		} catch (CoreException e) {
			fail("setExpire failed for " + PrintComponent(component) + " ; " + e.getMessage());
		}
	}
	
	
    /**
     * Checks the administration flag and the Version.isExpired string; the string must be exactly
     * yes or no, as setExpire writes it, with case significant.
     */
    protected void checkExpiredState(CMComponentProperties testComponent, boolean bExpired) {
    	
    	IFile componentFile = getComponentFileFromProperties(testComponent);
    	
    	boolean bAdminExpired = Administration.getAdministration(m_project).isExpired(componentFile);
		assertEquals("Component " +  PrintComponent(testComponent) + " expired state incorrect in local admin " , bExpired, bAdminExpired);
		
		TDEFactory tdeFactory = new TDEFactory();
		
		try {
			TDEProperties properties = tdeFactory.getTDEProperties(componentFile);
			String sExpired = properties.Version.isExpired;

			if (bExpired) {
				if (!sExpired.equals("yes")) {
					fail("Component " +  PrintComponent(testComponent) + " expired state incorrect in component proerties");
				}
			}
			else {
				if (!sExpired.equals("no")) {
					fail("Component " +  PrintComponent(testComponent) + " expired state incorrect in component proerties");
				}
			}
		} catch (CoreException e) {
			fail("Error in check Expired State for component " +  PrintComponent(testComponent));
		}
    }


	/**
	 * The exclusions are passed straight to compare; the method returns true when compare throws
	 * nothing, and any exception from it fails the test.
	 */
	protected boolean  compareTDE(TDEProperties tdeComponent1, 
						 TDEProperties tdeComponent2, 
						 String[] exclusions) {
		try {
			tdeComponent1.compare(tdeComponent2, exclusions);
		} catch (Exception exc) {
			fail("compare Components failed, " + PrintComponent(tdeComponent1) + " And ; " + PrintComponent(tdeComponent2)
					+ " ; " + exc.getMessage());
			return false;
		}
		return true;
	}
	
	
	/**
	 * Reads the last four characters of the version ID as a number. When the project's SCM setting
	 * equals yes, ignoring case, and isSCMComponent is true, 5000 or more means checked out: an ID
	 * ending in 5003 needs bCheckedOut true, one ending in 0012 needs it false. Otherwise the
	 * ending only has to parse.
	 */
	public void checkVRCCode(CMComponentProperties component,
			boolean isSCMComponent, boolean bCheckedOut) {
		try {
			TDEFactory tdeFactory = new TDEFactory();
			String softwareApplicationUsesSCM = m_projectProperties
					.getSoftwareApplicationUsesSCM();

			IFile componentFile = getComponentFileFromProperties(component);
			TDEProperties tdeComponent = tdeFactory
					.getTDEProperties(componentFile);
			String sVersionID = tdeComponent.getVersionID();
			// An ID shorter than four characters throws here and, like an ending that is not
			// numeric, fails the test through the catch below.
			String substring = sVersionID.substring(sVersionID.length() - 4,
					sVersionID.length());
			if (softwareApplicationUsesSCM.equalsIgnoreCase("yes") && isSCMComponent) {
				int parseInt = Integer.parseInt(substring);

				// checked out components have a version number of 5000 or higher
				if (parseInt < 5000) {
					if (bCheckedOut) {
						fail("Incorrect VersionID " + sVersionID
								+ " for checkedout component "
								+ PrintComponent(component));
					}
				} else {
					if (!bCheckedOut) {
						fail("Incorrect VersionID " + sVersionID
								+ " for not checkedout component "
								+ PrintComponent(component));
					}
				}
			} else {
				Integer.parseInt(substring);

			}
		} catch (Exception e) {
			// Only Exceptions reach this catch; the AssertionFailedError from the fail calls above
			// is an Error and propagates with its own message.
			fail("Error in check VersionID for component "
					+ PrintComponent(component));
		}
	}

    
	/**
	 * Builds the label used in every failure message; a null argument yields an error text instead
	 * of a NullPointerException.
	 */
	protected String PrintComponent(CMComponentProperties  component) {
		if (component == null)
			return "Internal Error, Component Properties is null";
		else
			return "Component '" + component.getName() + "'(" + component.getType() + ")";
	}

	protected String PrintComponent(TDEProperties  tdeComponent) {
		if (tdeComponent == null)
			return "Internal Error, Component Properties is null";
		else
			return "Component '" + tdeComponent.getName() + "'(" + tdeComponent.getType() + ")";
	}

}
