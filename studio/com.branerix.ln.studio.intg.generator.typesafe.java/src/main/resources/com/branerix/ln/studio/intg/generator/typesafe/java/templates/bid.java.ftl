<#include "names.ftl">
<#assign bid = object>
<#assign className = javaName(bid.name)?cap_first>
<#if (properties.packageName!"") != "">
package ${properties.packageName};

</#if>
/**
 * Typesafe request of business interface ${bid.name}<#if bid.versionID??> (version ${bid.versionID})</#if>.
 * ${(bid.description!)?replace("*/", "* /")}
 */
public class ${className} {

	public static final String BUSINESS_INTERFACE = "${bid.name?j_string}";
<#list bid.method as method>
	public static final String METHOD_${javaName(method.name)?upper_case} = "${method.name?j_string}";
</#list>
<#list bid.attribute as attribute>

	/** ${(attribute.description!)?replace("*/", "* /")} */
	private String ${javaName(attribute.name)?uncap_first};
</#list>
<#list bid.attribute as attribute>
<#assign field = javaName(attribute.name)?uncap_first>

	public String get${field?cap_first}() {
		return ${field};
	}

	public void set${field?cap_first}(String ${field}) {
		this.${field} = ${field};
	}
</#list>

	/**
	 * The request element of the business interface, with one child per attribute that is set.
	 */
	public String toXml() {
		StringBuilder xml = new StringBuilder("<${bid.name?xml}>");
<#list bid.attribute as attribute>
<#assign field = javaName(attribute.name)?uncap_first>
		append(xml, "${attribute.name?xml?j_string}", ${field});
</#list>
		return xml.append("</${bid.name?xml}>").toString();
	}

	private static void append(StringBuilder xml, String name, String value) {
		if (value != null) {
			xml.append('<').append(name).append('>');
			xml.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
			xml.append("</").append(name).append('>');
		}
	}
}
