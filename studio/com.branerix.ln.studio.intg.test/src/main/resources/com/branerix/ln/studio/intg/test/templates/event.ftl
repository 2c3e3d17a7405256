<#-- The message template of a test of a definition's event (TestUtil.getTemplate): the event with its
	sender in the ApplicationArea and the definition's object in its DataArea. -->
<#include "attributes.ftl">
<#assign event = object>
<#assign bid = event.eContainer()>
<${event.name?xml}>
	<${bid.name?xml}Event>
		<ApplicationArea>
			<Sender>
				<LogicalID _optional="true"/>
			</Sender>
			<CreationDateTime _optional="true"/>
		</ApplicationArea>
		<DataArea>
			<${bid.name?xml} _many="true">
<@attributes bid.attribute?filter(a -> !a.isChild())/>
			</${bid.name?xml}>
		</DataArea>
	</${bid.name?xml}Event>
</${event.name?xml}>
