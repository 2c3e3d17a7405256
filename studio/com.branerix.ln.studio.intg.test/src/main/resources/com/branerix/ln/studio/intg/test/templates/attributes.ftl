<#-- The attributes of a definition as template elements (request.ftl, event.ftl): an identifier is marked
	_identifier, an attribute neither mandatory nor identifier _optional; a group or complex attribute holds
	its children. Lines are indented by tabs only: TestUtil.getTemplate drops tabs and line ends. -->
<#macro attributes list>
<#list list as attribute>
<#local optional = !attribute.isMandatory && !attribute.isIdentifier>
<#if attribute.isGroup() || attribute.isComplex()>
<${attribute.name?xml}<#if optional> _optional="true"</#if>>
<@attributes attribute.children/>
</${attribute.name?xml}>
<#else>
<${attribute.name?xml}<#if attribute.isIdentifier> _identifier="true"</#if><#if optional> _optional="true"</#if>/>
</#if>
</#list>
</#macro>
<#macro selection list prefix>
<#list list as attribute>
<#if attribute.isGroup() || attribute.isComplex()>
<selectionAttribute>${prefix?xml}.${attribute.name?xml}.*</selectionAttribute>
<@selection attribute.children prefix + "." + attribute.name/>
<#else>
<selectionAttribute>${prefix?xml}.${attribute.name?xml}</selectionAttribute>
</#if>
</#list>
</#macro>
