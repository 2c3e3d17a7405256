<#ftl output_format="HTML">
<#assign bid = object>
<html>
<head><title>${properties.title!} ${bid.name}</title></head>
<body>
<h1>${properties.title!} ${bid.name}</h1>
<p>${bid.description!}</p>
<table border="1">
<tr><th>Type</th><td>${bid.type!}</td></tr>
<tr><th>Status</th><td>${bid.status!}</td></tr>
<tr><th>Version</th><td>${bid.versionID!}</td></tr>
<tr><th>Transactional</th><td>${bid.isTransactional?c}</td></tr>
</table>
<p>${bid.documentation!}</p>
<h2>Attributes</h2>
<table border="1">
<tr><th>Name</th><th>Type</th><th>Datatype</th><th>Identifier</th><th>Mandatory</th><th>Description</th></tr>
<#list bid.attribute as attribute>
<tr><td>${attribute.name!}</td><td>${attribute.type!}</td><td>${(attribute.datatype.value)!}</td><td>${attribute.isIdentifier?c}</td><td>${attribute.isMandatory?c}</td><td>${attribute.description!}</td></tr>
</#list>
</table>
<h2>Methods</h2>
<#list bid.method as method>
<h3>${method.name!}</h3>
<p>${method.description!}</p>
<table border="1">
<tr><th>Argument</th><th>Type</th><th>Datatype</th><th>Mandatory</th><th>Description</th></tr>
<#list method.methodArgument as argument>
<tr><td>${argument.name!}</td><td>${argument.type!}</td><td>${(argument.datatype.value)!}</td><td>${argument.isMandatory?c}</td><td>${argument.description!}</td></tr>
</#list>
</table>
</#list>
<h2>Events</h2>
<ul>
<#list bid.event as event>
<li>${event.name!}: ${event.description!}</li>
</#list>
</ul>
</body>
</html>
