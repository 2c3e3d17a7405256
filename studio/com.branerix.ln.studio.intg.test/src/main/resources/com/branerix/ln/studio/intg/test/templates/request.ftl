<#-- The request template of a test of a definition's method (TestUtil.getTemplate): the method's BDE request
	with the definition's object in its DataArea; a List method's ControlArea has a Selection of the
	attributes and a Filter. -->
<#include "attributes.ftl">
<#assign method = object>
<#assign bid = method.eContainer()>
<#assign top = bid.attribute?filter(a -> !a.isChild())>
<${method.name?xml}>
	<BdeRequest>
		<ControlArea>
<#if method.name == "List">
			<Selection>
				<selectionAttribute>${bid.name?xml}.*</selectionAttribute>
<@selection top bid.name/>
			</Selection>
			<Filter/>
</#if>
		</ControlArea>
		<DataArea>
			<${bid.name?xml} _many="true">
<@attributes top/>
			</${bid.name?xml}>
		</DataArea>
	</BdeRequest>
</${method.name?xml}>
