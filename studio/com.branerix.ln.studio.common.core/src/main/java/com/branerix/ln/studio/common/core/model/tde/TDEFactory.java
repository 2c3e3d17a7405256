package com.branerix.ln.studio.common.core.model.tde;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Factory class for the TDE document class.
 * 
 *
 */
public class TDEFactory {

	/**
	 * Returns the first level of the TDE model object that is stored in the
	 * properties file. This TDE model object can be a <i>BODetails</i>,
	 * <i>ReportDetails</i>, or what else is supported by the TDE.
	 * 
	 * The implementation tries to determine the type from the first element in
	 * the document. If this element is not supported the function is
	 * abandoned.
	 * 
	 * @param file
	 *            the file that has the xml content.
	 * @return the model object that is stored in the properties file.
	 * @see org.eclipse.core.resources.IStorage
	 * @see IStorage
	 * @see org.eclipse.core.runtime.CoreException
	 * @see CoreException
	 */
	public TDEProperties getTDEProperties(IStorage file) throws CoreException {

		TDEProperties tdeTemplate = null;

		if (file != null) {
			// A TDEStorage already holds loaded properties, which are returned without reading the
			// file.
			if (file instanceof TDEStorage) {				
				//if this is a TDEStorage, it means that the properties have been loaded already
				return ((TDEStorage) file).getTdeProperties();
									
			} else if(FourglStudioFileExtensions.ComponentFileType.isSupportedFile(file.getFullPath().getFileExtension()) ||
					FourglStudioFileExtensions.ScriptFileType.isSupportedFile(file.getFullPath().getFileExtension())){
				
				TDEPropertiesFile tdeFile = new TDEPropertiesFile(file);
	
				Document dom = tdeFile.getDocument();
	
				// If the file yields no document, the result is null.
				if (dom != null) {
					tdeTemplate = getTemplate(dom);				
					
					if (tdeTemplate != null) {
						tdeTemplate.load(file);
					}				
					
				}
			}else {
				IStatus stat = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core",
						IStatus.OK, "Unsupported file type " + file.getName(), null);
				throw new CoreException(stat);
			}
		}
		// Return the complete model object, which is in fact the TDETemplate
		// model.
		return tdeTemplate;
	}

	/**
	 * Returns the first level of the TDE model object that is stored in the
	 * Element. This TDE model object can be a <i>BODetails</i>,
	 * <i>ReportDetails</i>, or what else is supported by the TDE.
	 * 
	 * The implementation tries to determine the type from the first element in
	 * the document. If this element is not supported the function is
	 * abandoned.
	 * 
	 * @param tdeElement the root Element of the tde section of the response.
	 * @return the model object that is stored in the Element.
	 * @see org.eclipse.core.runtime.CoreException
	 * @see CoreException
	 */
	public TDEProperties getTDEProperties(Element tdeElement) throws CoreException {

		TDEProperties tdeTemplate = getTemplate(tdeElement);
	
		if (tdeTemplate != null)
			tdeTemplate.load(tdeElement);
		
		// Return the complete model object, which is in fact the TDETemplate
		// model.
		return tdeTemplate;
	}

	
	/**
	 * Returns the first level of the TDE model object that is stored in the
	 * ResponseMessage. This TDE model object can be a <i>BODetails</i>,
	 * <i>ReportDetails</i>, or what else is supported by the TDE.
	 * 
	 * The implementation tries to determine the type from the first element in
	 * the document. If this element is not supported the function is
	 * abandoned.
	 * 
	 * @param tdeResponse the tde response message
	 * @return the model object that is stored in the ResponseMessage.
	 * @see org.eclipse.core.runtime.CoreException
	 * @see CoreException
	 */
	public TDEProperties getTDEProperties(ResponseMessage tdeResponse) throws CoreException {
		if (tdeResponse != null) {
			// The response's data area goes through the private Document overload. A null response
			// returns null.
			return getTDEProperties(tdeResponse.getDataAreaContentsAsDocument());
		}
		return null;
	}
	
	
	/**
	 * Returns the a new instance of a TDETemplate based on the type in a XML Document
	 * 
	 * @param dom Document with the xml in tde format.
	 * @return new object TDETemplate instance.
	 * @see org.eclipse.core.runtime.CoreException
	 * @see CoreException
	 */
	private TDEProperties getTemplate(Document dom) throws CoreException {
		TDEProperties tdeTemplate = null;
		
		if (dom != null) {
			TDEParentNode node = new TDEParentNode();
			// The class is chosen by the name of the document's root element.
			Class<?> c = node.getClass(dom.getDocumentElement().getNodeName());
			try {
				// The class needs an accessible no-argument constructor and must be a
				// TDEProperties. Otherwise CoreException is thrown.
				tdeTemplate = (TDEProperties) c.newInstance();
			} catch (Exception e) {
				// Unknown class.
				IStatus stat = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core",
						IStatus.OK, "Unable to instantiate class " + c.getName(), e);
				throw new CoreException(stat);
			}
		}
		
		return tdeTemplate;
	}
	
	

	/**
	 * Returns the a new instance of a TDETemplate based on the root Element tag name of a XML Element
	 * 
	 * @param elem Element with the xml in tde format.
	 * @return new object TDETemplate instance.
	 * @see org.eclipse.core.runtime.CoreException
	 * @see CoreException
	 */
	private TDEProperties getTemplate(Element elem) throws CoreException {
		TDEProperties tdeTemplate = null;
		
		if (elem != null) {
			TDEParentNode node = new TDEParentNode();
			// Unlike the Document overload, this uses the element's own name.
			Class<?> c = node.getClass(elem.getNodeName());
			try {
				tdeTemplate = (TDEProperties) c.newInstance();
			} catch (Exception e) {
				// Unknown class.
				IStatus stat = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core",
						IStatus.OK, "Unable to instantiate class " + c.getName(), e);
				throw new CoreException(stat);
			}
		}
		
		return tdeTemplate;
	}
	
	/**
	 * Returns the TDETemplate from a TDE xml Document.
	 * 
	 * @param dom Document with the xml.
	 * @return new instance of TDETemplate.
	 * @see org.eclipse.core.runtime.CoreException
	 * @see CoreException
	 */
	private TDEProperties getTDEProperties(Document dom) throws CoreException {
		TDEProperties tdeTemplate = getTemplate(dom);
		
		if (tdeTemplate != null) 
			tdeTemplate.load(dom);
		
		return tdeTemplate;
	}
	

}
