package com.branerix.ln.studio.common.core.model.tde;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;

/**
 * The component XML file behind a TDEProperties: the storage, its parsed DOM and the project it
 * belongs to. The DOM is parsed on first use and again after reload().
 */
public class TDEPropertiesFile extends TDEFile {

	private Document document = null;

	public TDEPropertiesFile(IStorage file) throws CoreException {
		super(file);
	}

	/**
	 * @return the parsed XML of the file, or null (the cause is logged) when the file cannot be
	 *         read or is no XML
	 */
	public Document getDocument() {
		if (document == null) {
			try {
				reload();
			} catch (CoreException e) {
				LNStudioCommonCorePlugin.log(e.getStatus());
			}
		}
		return document;
	}

	/**
	 * Reads and parses the file again.
	 */
	public void reload() throws CoreException {
		IStorage file = getFile();
		if (file instanceof IFile && !((IFile) file).isSynchronized(IResource.DEPTH_ZERO)) {
			((IFile) file).refreshLocal(IResource.DEPTH_ZERO, null);
		}
		try (InputStream is = file.getContents()) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(is);
		} catch (CoreException e) {
			throw e;
		} catch (Exception e) {
			throw new CoreException(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", IStatus.OK,
					"Cannot read " + file.getName() + ": " + e.getMessage(), e));
		}
	}

	/**
	 * @return the project of the file: the workspace project of a file, the project of the
	 *         storage's project properties for a server component, else null
	 */
	public IProject getProject() {
		IStorage file = getFile();
		if (file instanceof IFile) {
			return ((IFile) file).getProject();
		}
		if (file instanceof TDERevisionStorage) {
			return ((TDERevisionStorage) file).getProject();
		}
		if (file instanceof TDEStorage && ((TDEStorage) file).getProjectProperties() != null) {
			return ((TDEStorage) file).getProjectProperties().getProject();
		}
		return null;
	}
}
