/*
 * Loads a WSDL from a URL with easywsdl and copies its top-level model elements, taken from either
 * the WSDL 2.0 description or the WSDL 1.1 definitions, into one list. It wraps every top-level
 * component of the embedded schemas, and of the schemas they import or include, as an XsdType, and
 * keeps the simple types that carry restriction facets. Each imported WSDL is loaded the same way,
 * recursively, and its elements, facet types, services and types are merged into this object.
 * Services are wrapped last, so each one sees the merged lists, and the class name comes from the
 * first service.
 */
package com.branerix.ln.studio.apps.ui.wsdl;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBElement;

import org.ow2.easywsdl.schema.SchemaFactory;
import org.ow2.easywsdl.schema.api.SchemaReader;
import org.ow2.easywsdl.schema.api.extensions.NamespaceMapperImpl;
import org.ow2.easywsdl.schema.impl.SchemaImpl;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.Annotated;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.FormChoice;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.Include;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.OpenAttrs;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.Schema;
import org.ow2.easywsdl.schema.org.w3._2001.xmlschema.TopLevelSimpleType;
import org.ow2.easywsdl.wsdl.WSDLFactory;
import org.ow2.easywsdl.wsdl.api.Description;
import org.ow2.easywsdl.wsdl.api.Import;
import org.ow2.easywsdl.wsdl.api.WSDLException;
import org.ow2.easywsdl.wsdl.api.WSDLReader;
import org.ow2.easywsdl.wsdl.api.abstractElmt.AbstractWSDLElementImpl;
import org.ow2.easywsdl.wsdl.impl.wsdl20.DescriptionImpl;
import org.ow2.easywsdl.wsdl.org.w3.ns.wsdl.DescriptionType;
import org.ow2.easywsdl.wsdl.org.w3.ns.wsdl.TypesType;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TDefinitions;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TDocumented;
import org.ow2.easywsdl.wsdl.org.xmlsoap.schemas.wsdl.TTypes;

public class WsdlObject {
	
	private Description wsdl;
	/**
	 * Simple types whose restriction has at least one facet, from this file and every import that
	 * loaded.
	 */
	private List<TopLevelSimpleType> facetTypes;
	private List<WService> services;
	/**
	 * Raw model objects, such as import, include and types entries, from this WSDL followed by
	 * those of its loaded imports.
	 */
	private List<Object> optionalElements;
	private String className;
	/**
	 * Types from this file's own schemas come first, then those of each imported WSDL in import
	 * order.
	 */
	private List<XsdType> xsdTypes;
	
	public List<WService> getServices() {
		return services;
	}
	
	public String getClassName() {
		return className;
	}
	
	public List<TopLevelSimpleType> getFacetTypes() {
		return facetTypes;
	}
	
	public List<Object> getOptionalElements() {
		return optionalElements;
	}
	
	/**
	 * fileName must parse as a URL, not a plain path; every read failure is rethrown as a plain
	 * Exception whose message includes the cause.
	 */
	public WsdlObject(String fileName) throws Exception {
		try	{
			WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
			wsdl = reader.read(new URL(fileName));
		} catch (WSDLException e) {
			throw new Exception("Cannot read WSDL (" + e + ")");
		} catch (MalformedURLException e) { 
			throw new Exception("URL " + fileName + " cannot be opened (" + e + ")");		
		} catch (IOException e) {
			throw new Exception("IO Error reading WSDL in " + fileName + " (" + e + ")");
		} catch (URISyntaxException e) {
			throw new Exception("Syntax exception in " + fileName + " (" + e + ")");
		}
		catch (Exception e) {
			throw new Exception("Error reading WSDL in " + fileName + " (" + e + ")");
		}
		
		optionalElements = new ArrayList<Object>();
		facetTypes = new ArrayList<TopLevelSimpleType>();
		services = new ArrayList<WService>();
		
		NamespaceMapperImpl namespaceMapper = wsdl.getNamespaces();
		List<org.ow2.easywsdl.wsdl.api.Service> wsdlServices = wsdl.getServices();
		
		// Keeps the directory part, including the trailing separator, for resolving relative
		// locations: "file:/a/b/x.wsdl" gives "file:/a/b/", and a name with no separator gives ""
		// because -1 + 1 is 0.
		String url = fileName.substring(0, Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
		
		AbstractWSDLElementImpl wsdlElement = (AbstractWSDLElementImpl) wsdl;

		// DescriptionImpl comes from the wsdl20 package, so this branch reads the WSDL 2.0 model
		// and the else branch reads the WSDL 1.1 definitions.
		if (wsdlElement instanceof DescriptionImpl) {
			DescriptionType wsdlObj = ((DescriptionImpl) wsdlElement).getModel();
			List<Object> optionalObjects = wsdlObj.getImportOrIncludeOrTypes();
			
			for (Object optionalObject : optionalObjects) {
				Object apo = optionalObject;
				optionalElements.add(apo);
			}
		} else {
			TDefinitions wsdlObj = (TDefinitions) ((AbstractWSDLElementImpl) wsdl).getModel();
			List<TDocumented> optionalObjects = wsdlObj.getAnyTopLevelOptionalElement();
			
			for (TDocumented aPO : optionalObjects) {
				optionalElements.add(aPO);
			}
		}
		
		// Types of this WSDL's own items are built before the imports are merged, against this
		// file's directory.
		xsdTypes = initGetTypes(optionalElements, url);
		addFacetTypes(initGetFacetTypes(xsdTypes));
		
		List<Import> wsdlImports = wsdl.getImports();
		if (wsdlImports != null) {
			for (Import imp : wsdlImports) {
				String fileNameImport = imp.getLocationURI().toString();
				
				try {
					// Only http and https locations are kept as they are; any other location is
					// prefixed with this file's directory.
					if (!fileNameImport.startsWith("http://") && !fileNameImport.startsWith("https://"))
						fileNameImport = url + fileNameImport;
					
					// If the imported WSDL, or any of its own imports, throws while loading, this
					// import is skipped and the rest are still processed.
					WsdlObject childWsdl = new WsdlObject(fileNameImport);
					addOptionalElements(childWsdl.getOptionalElements());
					addFacetTypes(childWsdl.getFacetTypes());
					// Imported services are added before this file's own services, so the first
					// service, and therefore className, can come from an imported WSDL.
					addServices(childWsdl.getServices());
					xsdTypes.addAll(childWsdl.xsdTypes);
				} catch (Exception e) {
					// Continue even if imported WSDL is not found
					continue;
				}
			}
		}
		
		// Services are built from optionalElements after the imports have been merged into it.
		addServices(initGetServices(optionalElements, xsdTypes, namespaceMapper, wsdlServices));
		className = initClassName();
	}
	
	/**
	 * Returns on the first iteration, so only the first service counts; with no services the
	 * result is "".
	 */
	private String initClassName() {
		for (WService service : services) {
			return service.getClassName();
		}
		return "";
	}
	
	/**
	 * Makes one WService per easywsdl service, and each one is given the full merged element and
	 * type lists.
	 */
	private List<WService> initGetServices(List<Object> optionalElements, List<XsdType> xsdTypes, NamespaceMapperImpl namespaceMapper, List<org.ow2.easywsdl.wsdl.api.Service> wsdlServices) throws Exception {
		List<WService> services = new ArrayList<WService>();
		
		for (org.ow2.easywsdl.wsdl.api.Service aPO : wsdlServices) {
			services.add(new WService(aPO, optionalElements, xsdTypes, namespaceMapper));
		}
		
		return services;
	}
	
	/**
	 * WSDL 1.1 types appear directly as TTypes, while WSDL 2.0 types are wrapped in a JAXBElement
	 * holding a TypesType. One processedSchemas list is shared by all schemas, so a location
	 * referenced twice is read only once.
	 */
	private List<XsdType> initGetTypes(List<Object> optionalElements, String url) {
		List<XsdType> xsdTypes = new ArrayList<XsdType>();
		List<String> processedSchemas = new ArrayList<String>();
		
		for (Object aPO : optionalElements) {
			if (aPO instanceof TTypes) {
				TTypes types = ((TTypes) aPO);
				List<Object> schemas = types.getAny();
				for (Object schemaType : schemas) {
					if (schemaType instanceof Schema) {
						List<XsdType> schemaTypes = getXsdTypesForSchema((Schema) schemaType, url, processedSchemas);
						xsdTypes.addAll(schemaTypes);
					}
				}	
			} else if (aPO instanceof JAXBElement) {
				Object value = ((JAXBElement<?>)aPO).getValue();
				if (value instanceof TypesType) { 
					List<Object> schemas = ((TypesType) value).getAny();
					for (Object schemaType : schemas) {
						if (schemaType instanceof Schema) {
							List<XsdType> schemaTypes = getXsdTypesForSchema((Schema) schemaType, url, processedSchemas);
							xsdTypes.addAll(schemaTypes);
						}
					}
				} 			
			}
		}
		
		return xsdTypes;
	}
	
	private List<TopLevelSimpleType> initGetFacetTypes(List<XsdType> xsdTypes) {
		List<TopLevelSimpleType> facetTypes = new ArrayList<TopLevelSimpleType>();

		for (XsdType xsdType : xsdTypes) {
			Object elementObject = xsdType.getType();
			if (elementObject instanceof TopLevelSimpleType) {
				TopLevelSimpleType element = (TopLevelSimpleType) elementObject;
				if (element.getRestriction() != null && !element.getRestriction().getFacets().isEmpty()) {
					facetTypes.add(element);
				}
			}
		}
		
		return facetTypes;
	}
	
	/**
	 * Works depth first: types of imported or included schemas go into the result before this
	 * schema's own components. Redefine entries carry no location here and are ignored.
	 */
	private List<XsdType> getXsdTypesForSchema(Schema schema, String url, List<String> processedSchemas) {
		List<XsdType> xsdTypes = new ArrayList<XsdType>();

		List<OpenAttrs> includesOrImportsOrRedefines = schema.getIncludeOrImportOrRedefine();
		for (OpenAttrs attrs : includesOrImportsOrRedefines) {
			String importLocation = null;
			if (attrs instanceof org.ow2.easywsdl.schema.org.w3._2001.xmlschema.Import) {
				importLocation = ((org.ow2.easywsdl.schema.org.w3._2001.xmlschema.Import) attrs).getSchemaLocation();
			}
			if (attrs instanceof Include) {
				importLocation = ((Include) attrs).getSchemaLocation();
			}
			
			if (importLocation != null) {
				String schemaLocation;
				if (importLocation.startsWith("http://") || importLocation.startsWith("https://"))
					schemaLocation = importLocation;
				else
					schemaLocation = url + importLocation;
				
				// Check for circular reference
				if (processedSchemas.contains(schemaLocation))
					continue;
				// Recorded before the read, so a location that fails to load is not tried again.
				processedSchemas.add(schemaLocation);
				
				// A schema that cannot be read or parsed is skipped, and its types are left out.
				try {
					SchemaReader reader = SchemaFactory.newInstance().newSchemaReader();	
					org.ow2.easywsdl.schema.api.Schema xsdSchema = reader.read(new URL(schemaLocation));
					Schema childSchema = ((SchemaImpl)xsdSchema).getModel();
					
					String childUrl = schemaLocation.substring(0, Math.max(schemaLocation.lastIndexOf('/'), schemaLocation.lastIndexOf('\\')) + 1);
					List<XsdType> importedXsdTypes = getXsdTypesForSchema(childSchema, childUrl, processedSchemas);
					xsdTypes.addAll(importedXsdTypes);
				} catch (Exception e) {
					// Continue
				}
			}
		}
		
		// Any form default other than QUALIFIED counts as unqualified. These flags and the target
		// namespace are copied into each XsdType made from this schema.
		boolean elementQualified = (schema.getElementFormDefault() == FormChoice.QUALIFIED);
		boolean attributeQualified = (schema.getAttributeFormDefault() == FormChoice.QUALIFIED);
		String namespace = schema.getTargetNamespace();
		List<OpenAttrs> xsdTypesInSchemaList = schema.getSimpleTypeOrComplexTypeOrGroup();
		for (Object xsdInSchema : xsdTypesInSchemaList) {
		 	xsdTypes.add(new XsdType(xsdInSchema, elementQualified, attributeQualified, namespace));
		}
		
		return xsdTypes;
	}
	
	/**
	 * When the current list is empty, the given list object itself becomes the field instead of a
	 * copy, so later additions also go into the caller's list.
	 */
	private void addServices(List<WService> aServices) {
		if (services.size() != 0) {
			for (WService aPO : aServices) {
				services.add(aPO);
			}
		} else
			services = aServices;
	}
	
	/**
	 * As with addServices, an empty current list is replaced by the argument list object itself.
	 */
	private void addFacetTypes(List<TopLevelSimpleType> aFacetTypes) {
		if (facetTypes.size() != 0) {
			for (TopLevelSimpleType aPO : aFacetTypes) {
				facetTypes.add(aPO);
			}
		} else
			facetTypes = aFacetTypes;
	}
			
	/**
	 * When empty, optionalElements becomes the imported WSDL's own list, which later additions
	 * then extend.
	 */
	private void addOptionalElements(List<Object> aOptionalElementsList) {
		if (optionalElements.size() != 0) {
			for (Object obj : aOptionalElementsList) {
				optionalElements.add(obj);
			}
		} 
		else {
			optionalElements = aOptionalElementsList;
		}
	}
}
