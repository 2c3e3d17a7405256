/*
 * Holds name/value pairs that JAXB binds to XML. Each pair is an element whose name attribute is
 * the key and whose text content is the value. The nested setting class is the "resources" root
 * element and holds a list of "resource" elements. Lookups by name scan that list in order.
 */
package com.branerix.ln.rpt.wb.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

public class DesignerResource implements IsSerializable {
	
	@XmlAttribute private String name;

	@XmlValue 
	private String value;
	
	@SuppressWarnings("unused") // needed for JAXB
	private DesignerResource() {}
	
	public DesignerResource(String resourceName, String resourceValue) {
		name = resourceName;
		value = resourceValue;
	}
	
	public String getResourceName() {
		return name;
	}
	
	public String getResourceValue() {
		return value;
	}
	
	@XmlRootElement(name = "resources")
	public static class DesignerResourceSetting implements IsSerializable {

		@XmlElement(name = "resource")
		private List<DesignerResource> mResources = new LinkedList<DesignerResource>();

		@SuppressWarnings("unused") // needed for JAXB
		private DesignerResourceSetting() {}

		public int size() {
			return mResources.size();
		}

		public DesignerResource get(int index) {
			return mResources.get(index);
		}
		
		/**
		 * Starts the list with one entry. No public method adds more, so any further entries come
		 * from JAXB unmarshalling.
		 */
		public DesignerResourceSetting(DesignerResource r) {
			mResources.add(r);
		}
		
		
		/**
		 * Scans the list in order, skipping null entries and entries with null names, and returns
		 * the first match when names repeat. A missing name returns "" rather than null.
		 */
		public String getResource(String resource)
		{
			for(int i=0;i<mResources.size();i++){
				DesignerResource r = mResources.get(i);
				if(r!=null && r.getResourceName()!=null && r.getResourceName().equals(resource)){					
					return r.getResourceValue();
				}
			}
				
			return "";
		}
	}

}
