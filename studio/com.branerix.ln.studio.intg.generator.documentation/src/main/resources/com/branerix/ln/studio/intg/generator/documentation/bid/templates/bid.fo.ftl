<?xml version="1.0" encoding="UTF-8"?>
<#assign bid = object>
<fo:root xmlns:fo="http://www.w3.org/1999/XSL/Format">
<fo:layout-master-set>
<fo:simple-page-master master-name="page" page-height="29.7cm" page-width="21cm" margin="2cm"><fo:region-body/></fo:simple-page-master>
</fo:layout-master-set>
<fo:page-sequence master-reference="page">
<fo:flow flow-name="xsl-region-body">
<fo:block font-size="18pt" font-weight="bold" space-after="12pt">${(properties.title!)?xml} ${bid.name?xml}</fo:block>
<fo:block space-after="6pt">${(bid.description!)?xml}</fo:block>
<fo:block>Type: ${(bid.type!)?string?xml}  Status: ${(bid.status!)?string?xml}  Version: ${(bid.versionID!)?xml}</fo:block>
<fo:block space-after="12pt">${(bid.documentation!)?xml}</fo:block>
<fo:block font-size="14pt" font-weight="bold" space-after="6pt">Attributes</fo:block>
<#list bid.attribute as attribute>
<fo:block>${(attribute.name!)?xml} (${(attribute.type!)?string?xml}<#if attribute.isIdentifier>, identifier</#if><#if attribute.isMandatory>, mandatory</#if>): ${(attribute.description!)?xml}</fo:block>
</#list>
<fo:block font-size="14pt" font-weight="bold" space-before="12pt" space-after="6pt">Methods</fo:block>
<#list bid.method as method>
<fo:block font-weight="bold">${(method.name!)?xml}</fo:block>
<fo:block>${(method.description!)?xml}</fo:block>
<#list method.methodArgument as argument>
<fo:block start-indent="1cm">${(argument.name!)?xml} (${(argument.type!)?string?xml}): ${(argument.description!)?xml}</fo:block>
</#list>
</#list>
<fo:block font-size="14pt" font-weight="bold" space-before="12pt" space-after="6pt">Events</fo:block>
<#list bid.event as event>
<fo:block>${(event.name!)?string?xml}: ${(event.description!)?xml}</fo:block>
</#list>
</fo:flow>
</fo:page-sequence>
</fo:root>
